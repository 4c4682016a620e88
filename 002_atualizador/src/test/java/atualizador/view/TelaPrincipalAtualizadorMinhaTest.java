package atualizador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;

/** O atualizador inteiro (processo próprio, como o MinhaOficina o inicia) contra o stand-in do servidor. */
public class TelaPrincipalAtualizadorMinhaTest {

    private final File pasta = new File("teste-atualizador").getAbsoluteFile();
    private final File dados = new File("teste-atualizador-servidor").getAbsoluteFile();
    private HttpServer servidor;

    @Before
    public void preparar() throws Exception {
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        new File(pasta, "lib").mkdirs();
        new File(dados, "arquivos").mkdirs();
        escrever(new File(pasta, "versoes.properties"), "url.versoes = http://127.0.0.1:" + servidor.getAddress().getPort()
                + "/versoes/infos_versoes.json\nversao.exe = 4.8\n");
        escrever(new File(pasta, "MinhaOficina.exe"), "exit 0 # antigo\n");
        escrever(new File(pasta, "lib/comum.jar"), "jar");
        escrever(new File(dados, "arquivos/comum.jar"), "jar");
    }

    @After
    public void limpar() {
        servidor.stop(0);
        FileUtils.deleteQuietly(pasta);
        FileUtils.deleteQuietly(dados);
    }

    @Test
    public void instalaNovaVersaoENovaBiblioteca() throws Exception {
        escrever(new File(dados, "versoes.json"), "{\"exe_programa\":{\"versao\":\"4.9\",\"link\":\"MinhaOficina.zip\"}}");
        escrever(new File(dados, "arquivos/nova.jar"), "nova");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(dados, "arquivos/MinhaOficina.zip")))) {
            zos.putNextEntry(new ZipEntry("MinhaOficina.exe"));
            zos.write("exit 0 # novo\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(1, rodarAtualizador());
        assertEquals("exit 0 # novo\n", ler("MinhaOficina.exe"));
        assertEquals("exit 0 # antigo\n", ler("old/MinhaOficina_old.exe"));
        assertEquals("nova", ler("lib/nova.jar"));
        assertFalse(new File(pasta, "MinhaOficina.zip").exists());
        assertEquals("4.9", versao("versao.exe"));
        assertEquals("3.3", versao("versao.backup"));
    }

    @Test
    public void nadaMaisNovoNadaMuda() throws Exception {
        assertEquals(1, rodarAtualizador());
        assertEquals("exit 0 # antigo\n", ler("MinhaOficina.exe"));
        assertEquals("4.8", versao("versao.exe"));
        assertEquals(1, new File(pasta, "lib").list().length);
        assertFalse(new File(pasta, "old").exists());
    }

    @Test
    public void bibliotecaForaDaListaEApagada() throws Exception {
        escrever(new File(pasta, "lib/velha.jar"), "velha");
        assertEquals(1, rodarAtualizador());
        assertFalse(new File(pasta, "lib/velha.jar").exists());
        assertTrue(new File(pasta, "lib/comum.jar").exists());
    }

    /** Roda atualizador.view.TelaPrincipalAtualizadorMinha na pasta de teste; devolve o código de saída. */
    private int rodarAtualizador() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), TelaPrincipalAtualizadorMinha.class.getName())
                .directory(pasta).inheritIO().start();
        if (!p.waitFor(90, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("O atualizador não terminou (parou com mensagem de erro)");
        }
        return p.exitValue();
    }

    private String versao(String chave) {
        return ArquivoUtils.lerArquivoProperties(new File(pasta, "versoes.properties").getPath(), chave);
    }

    private String ler(String nome) throws Exception {
        return new String(Files.readAllBytes(new File(pasta, nome).toPath()), StandardCharsets.UTF_8);
    }

    private static void escrever(File f, String texto) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), texto.getBytes(StandardCharsets.UTF_8));
    }
}
