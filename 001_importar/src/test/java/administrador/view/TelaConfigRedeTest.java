/*
 * Exercises the three network modes of TelaConfigRede (server, client and local) by clicking its
 * buttons and checking what gets written to the properties files under db/config. A file created
 * by programaFalso is treated as the sign that the program restarted. Because
 * redeconfig.properties is shared, each test restores bd.rede and server to "0" in its finally
 * block. In client mode, ServidorBanco runs on a daemon thread and must answer the UDP probe
 * before the client button is clicked.
 */
package administrador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import principal.model.entity.DadosAcesso;
import servidor.ServidorBanco;
import util.ArquivoUtils;
import util.dao.EntityManagerUtil;

/**
 * Modos de rede escolhidos na TelaConfigRede (JVM própria: troca o modo do
 * banco e sobe o stand-in do dbserver.exe, HSQLDB na 9001 + resposta UDP na 8888).
 */
public class TelaConfigRedeTest {

    /**
     * Both tests read and write this same file, so a test that fails without its finally block
     * running would leave the other test starting in the wrong mode.
     */
    private static final String REDE = "db/config/redeconfig.properties";
    private static SecurityManager anterior;

    @BeforeClass
    public static void barrar() {
        // The previous security manager is kept here so liberarSaida can put it back after every
        // test in the class has run.
        anterior = barrarSaida();
    }

    @AfterClass
    @SuppressWarnings("removal")
    public static void liberarSaida() {
        System.setSecurityManager(anterior);
    }

    @Test
    public void servidorClienteELocalGravamORedeconfigEReiniciam() throws Exception {
        ArquivoUtils au = new ArquivoUtils();
        // The test deletes this file before each later step, so each esperarArquivo call passes
        // only on a fresh restart.
        File reiniciou = programaFalso("MinhaOficina.exe");
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaConfigRede tr = abrirDoMenu(abrirTelaPrincipal(da), "mniConfigRede", TelaConfigRede.class);
        try {
            //servidor: este computador serve o banco
            clicar(tr, "btnBancoServidor");
            // Answers the dialog that follows the server click with option index 0.
            responderMensagem(0);
            esperarArquivo(reiniciou, 20);
            assertEquals("1", ArquivoUtils.lerArquivoProperties(REDE, "bd.rede"));
            assertEquals("1", ArquivoUtils.lerArquivoProperties(REDE, "server"));

            //cliente: acha o servidor de banco (stand-in) pela procura em 127.0.0.1 e grava a url dele
            reiniciou.delete();
            // Pointing discovery at loopback lets the program's search find the ServidorBanco
            // thread started just below.
            au.salvarArquivoProperties(REDE, "ip.descoberta", "127.0.0.1");
            Thread dbserver = new Thread(() -> {
                try {
                    ServidorBanco.main(new String[0]);
                } catch (Exception e) {
                    System.out.println("ServidorBanco: " + e);
                }
            });
            // A daemon thread will not keep the JVM alive if the server is still running when the
            // tests end.
            dbserver.setDaemon(true);
            dbserver.start();
            // This must succeed before the click, because the program's discovery sends only one
            // request.
            esperarDbserver();
            clicar(tr, "btnBancoClient");
            // This step gets a 40-second wait instead of 20, because discovery and the write to
            // dbconfig_client.properties come before the restart.
            esperarArquivo(reiniciou, 40);
            // The expected URL joins the local host name, port 9001 and minha_server. Client mode
            // then expects bd.rede "1" and server "0".
            assertEquals("jdbc:hsqldb:hsql://" + InetAddress.getLocalHost().getHostName() + ":9001/minha_server",
                    ArquivoUtils.lerArquivoProperties("db/config/dbconfig_client.properties", "hibernate.connection.url"));
            assertEquals("1", ArquivoUtils.lerArquivoProperties(REDE, "bd.rede"));
            assertEquals("0", ArquivoUtils.lerArquivoProperties(REDE, "server"));

            //local (pasta padrão): volta ao banco desta máquina e desliga o servidor antes de reiniciar
            reiniciou.delete();
            clicar(tr, "btnBancoLocal");
            clicar(esperarJanela(TelaBancoLocal.class), "btnCondigPadrao");
            esperarArquivo(reiniciou, 20);
            assertEquals("0", ArquivoUtils.lerArquivoProperties(REDE, "bd.rede"));
            assertEquals("0", ArquivoUtils.lerArquivoProperties(REDE, "server"));
            assertEquals("./db", ArquivoUtils.lerArquivoProperties("db/config/userconfig.properties", "pasta.banco"));
            // Waits up to 10 seconds for the server thread to end, since choosing local mode shuts
            // the server down.
            dbserver.join(10000);
            // If the connection succeeds, the AssertionError thrown inside the try is not a
            // ConnectException, so the test fails. Only a refused connection passes.
            try (Socket s = new Socket("127.0.0.1", 9001)) {
                throw new AssertionError("O servidor de banco continua no ar");
            } catch (java.net.ConnectException e) {
                assertTrue(e.getMessage().contains("refused"));
            }
        } finally {
            fecharJanelas();
            au.deletarProperty(REDE, "ip.descoberta");
            au.salvarArquivoProperties(REDE, "bd.rede", "0");
            au.salvarArquivoProperties(REDE, "server", "0");
            // The database settings were changed, so the entity manager is reset before the next
            // test.
            EntityManagerUtil.resetEntityManager();
            new File("MinhaOficina.exe").delete();
            reiniciou.delete();
        }
    }

    @Test
    public void bancoLocalSemPastaEscolhidaDeixaORedeconfigComoEstava() throws Exception {
        ArquivoUtils au = new ArquivoUtils();
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaConfigRede tr = abrirDoMenu(abrirTelaPrincipal(da), "mniConfigRede", TelaConfigRede.class);
        try {
            // These values are set after the screen opens, and closing TelaBancoLocal without
            // choosing a folder must leave both of them unchanged.
            au.salvarArquivoProperties(REDE, "bd.rede", "1");
            au.salvarArquivoProperties(REDE, "nome.server", "servidor-da-oficina");
            clicar(tr, "btnBancoLocal");
            naTelaEsperar(esperarJanela(TelaBancoLocal.class)::dispose);
            // The empty second call gives work queued by the dispose a chance to finish before the
            // properties are read.
            naTelaEsperar(() -> { });
            assertEquals("1", ArquivoUtils.lerArquivoProperties(REDE, "bd.rede"));
            assertEquals("servidor-da-oficina", ArquivoUtils.lerArquivoProperties(REDE, "nome.server"));
        } finally {
            fecharJanelas();
            au.salvarArquivoProperties(REDE, "bd.rede", "0");
            au.salvarArquivoProperties(REDE, "nome.server", "");
        }
    }

    /** Espera o stand-in do dbserver.exe responder à procura (a procura do programa manda um pedido só) */
    private static void esperarDbserver() throws Exception {
        byte[] pedido = "DISCOVER_MINHASERVER_REQUEST".getBytes();
        try (DatagramSocket s = new DatagramSocket()) {
            // With a 200 ms timeout and 100 tries, the wait is bounded to about 20 seconds of
            // receiving.
            s.setSoTimeout(200);
            for (int i = 0; i < 100; i++) {
                s.send(new DatagramPacket(pedido, pedido.length, InetAddress.getLoopbackAddress(), 8888));
                try {
                    // Any reply of up to 200 bytes counts as ready, whatever its content.
                    s.receive(new DatagramPacket(new byte[200], 200));
                    return;
                } catch (java.net.SocketTimeoutException e) {
                    //ainda não está ouvindo
                }
            }
        }
        // This is reached only after all 100 requests have timed out.
        throw new AssertionError("O servidor de banco não respondeu");
    }
}
