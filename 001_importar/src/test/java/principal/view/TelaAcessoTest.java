package principal.view;

import static org.junit.Assert.assertEquals;
import static principal.view.AcessoTeste.*;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ArquivoUtils;
import utilitarios.view.TelaDadosEmpresa;

/** A tela de acesso aberta pelo seu main, num banco novo ainda sem os dados da empresa (JVM própria) */
public class TelaAcessoTest {

    private static final String REDE = "db/config/redeconfig.properties";
    private static SecurityManager anterior;

    @BeforeClass
    public static void barrar() {
        anterior = barrarSaida();
    }

    @AfterClass
    @SuppressWarnings("removal")
    public static void liberarSaida() {
        System.setSecurityManager(anterior);
    }

    /** No modo servidor, gravar os dados da empresa na tela de acesso segue para o login sem encerrar o servidor de banco */
    @Test
    public void dadosDaEmpresaGravadosNoModoServidorSeguemParaOLogin() throws Exception {
        ArquivoUtils au = new ArquivoUtils();
        prepararBanco();
        au.salvarArquivoProperties(REDE, "server", "1");
        try (ServerSocket dbserver = new ServerSocket(9001)) {
            AtomicInteger pedidos = new AtomicInteger();
            Thread porta = new Thread(() -> {
                try {
                    while (true) {
                        dbserver.accept().close();
                        pedidos.incrementAndGet();
                    }
                } catch (java.io.IOException e) {
                    //porta fechada no fim do teste
                }
            });
            porta.setDaemon(true);
            porta.start();
            TelaAcesso.main(null);
            TelaDadosEmpresa tde = esperarJanela(TelaDadosEmpresa.class);
            JTextField nome = campo(tde, "txtNome");
            JTextField cidade = campo(tde, "txtCidade");
            naTelaEsperar(() -> {
                nome.setText("Oficina da Rede");
                cidade.setText("Curitiba");
            });
            clicar(tde, "btnGravar");
            assertEquals("Dados da Empresa gravados com sucesso.", responderMensagem(0));
            esperarJanela(DialogDadosAcesso.class);
            Thread.sleep(2000);
            assertEquals("pedidos de SHUTDOWN ao servidor de banco", 0, pedidos.get());
        } finally {
            au.salvarArquivoProperties(REDE, "server", "0");
            fecharJanelas();
        }
    }
}
