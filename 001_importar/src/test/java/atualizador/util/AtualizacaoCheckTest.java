/*
 * Checks the update lookup against a local HTTP server on a free port. A properties file points
 * url.versoes at that server, InfosVersoesUtil fetches the version info, and AtualizacaoCheck
 * compares it with the local versions. With nothing published, the check gives 0 and no
 * infos_versoes.json is saved. After a newer exe version is published, it gives 1 and the saved
 * JSON carries the download link joined to the server's host.
 */
package atualizador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import servidor.ServidorMinhaOficina;

/** Verificação de atualização do MinhaOficina contra o stand-in do servidor. */
public class AtualizacaoCheckTest {

    private final File dados = new File("teste-atualizacao-servidor");
    private HttpServer servidor;

    /**
     * Stops the server and deletes its data folder plus the two files the test writes in the
     * working directory.
     */
    @After
    public void limpar() {
        servidor.stop(0);
        FileUtils.deleteQuietly(dados);
        new File("versoes.properties").delete();
        new File("infos_versoes.json").delete();
    }

    @Test
    public void versaoNovaNoServidorPedeAtualizacao() throws Exception {
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        // Port 0 lets the system pick a free port, so the real one is read back here.
        String porta = "" + servidor.getAddress().getPort();
        FileUtils.writeStringToFile(new File("versoes.properties"), "url.versoes = http://127.0.0.1:" + porta + "/versoes/infos_versoes.json\n"
                + "versao.exe = 4.8\nversao.backup = 3.3\nversao.dbserver = 3.34\nversao.suporte = 4.55\nversao.jre = 8.172\n", StandardCharsets.UTF_8);

        InfosVersoes infos = new InfosVersoesUtil().obterInfosVersoes("2");
        // host_atual keeps only the scheme, address and port of url.versoes, without its path.
        assertEquals("http://127.0.0.1:" + porta, infos.getHost_atual());
        // The server has no versoes.json yet, so there is nothing newer than the local versions.
        assertEquals(0, new AtualizacaoCheck(infos).temAtualizacao());
        assertFalse(new File("infos_versoes.json").exists());

        // 4.9 is above the local 4.8 written to versoes.properties, and the link is relative.
        FileUtils.writeStringToFile(new File(dados, "versoes.json"), "{\"exe_programa\":{\"versao\":\"4.9\",\"link\":\"MinhaOficina.zip\"}}", StandardCharsets.UTF_8);
        infos = new InfosVersoesUtil().obterInfosVersoes("2");
        assertEquals(1, new AtualizacaoCheck(infos).temAtualizacao());
        String json = new String(Files.readAllBytes(new File("infos_versoes.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"versao\":\"4.9\""));
        // The relative link is stored as host plus /arquivos/ plus the file name.
        assertTrue(json.contains("http://127.0.0.1:" + porta + "/arquivos/MinhaOficina.zip"));
    }

}
