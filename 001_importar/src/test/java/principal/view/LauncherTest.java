/*
 * Runs the real start-up through Launcher.main until the login dialog appears, once with a local
 * HTTP server answering the versions URL and once with a port that has no listener. Class setup
 * blocks exit calls, builds the database once, and records the access e-mail and company data.
 * After each test, windows are closed and the server is stopped. Before starting, each test points
 * versoes.properties at its URL and gives java.io.tmpdir its own folder.
 */
package principal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static principal.view.AcessoTeste.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;
import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;

/**
 * O início do programa (Launcher.main) passa pela abertura, versões, termos,
 * atualizações e banco até o login, com o servidor do fornecedor no ar e fora dele.
 */
public class LauncherTest {

    private static SecurityManager anterior;
    private final File dados = new File("teste-launcher-servidor");
    private HttpServer servidor;

    @BeforeClass
    @SuppressWarnings("removal")
    public static void prepararInstalacao() throws Exception {
        // Exit is blocked before anything else runs, so a start-up path that calls System.exit
        // throws instead of ending the test JVM.
        anterior = barrarSaida();
        prepararBanco();
        new ArquivoUtils().salvarArquivoProperties("db/config/userconfig.properties", "email.acesso", "oficina@teste.local");
        DadosEmpresa empresa = new DadosEmpresa();
        empresa.setNome_empresa("Oficina Teste");
        empresa.setCidade("Curitiba");
        new UtilitariosController().gravarDadosEmpresa(true, empresa);
    }

    @AfterClass
    @SuppressWarnings("removal")
    public static void liberarSaida() {
        System.setSecurityManager(anterior);
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
        if (servidor != null) {
            servidor.stop(0);
        }
        FileUtils.deleteQuietly(dados);
    }

    @Test
    public void chegaAoLoginComOServidorNoAr() throws Exception {
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        String host = "http://127.0.0.1:" + servidor.getAddress().getPort();
        DialogDadosAcesso login = iniciarPrograma(host + "/versoes/infos_versoes.json", "instancia1");
        assertEquals(host, login.getHost_valido());
    }

    @Test
    public void chegaAoLoginComOServidorFora() throws Exception {
        int portaFechada;
        // The socket closes when the try ends, leaving a port that was just free and now has no
        // listener, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            portaFechada = s.getLocalPort();
        }
        DialogDadosAcesso login = iniciarPrograma("http://127.0.0.1:" + portaFechada + "/versoes/infos_versoes.json", "instancia2");
        // With the server unreachable, no valid host is found and the login dialog's host stays
        // null.
        assertNull(login.getHost_valido());
    }

    private DialogDadosAcesso iniciarPrograma(String urlVersoes, String pastaTrava) throws Exception {
        new ArquivoUtils().salvarArquivoProperties("versoes.properties", "url.versoes", urlVersoes);
        File trava = new File(pastaTrava);
        trava.mkdirs();
        System.setProperty("java.io.tmpdir", trava.getAbsolutePath());
        Launcher.main(new String[0]);
        // Start-up passes through several steps, so up to 120 s, 1200 polls, are allowed for the
        // login dialog to appear.
        return esperarJanela(DialogDadosAcesso.class, 120);
    }
}
