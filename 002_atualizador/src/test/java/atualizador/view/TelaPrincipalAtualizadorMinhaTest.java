/*
 * Runs the updater as a separate process in a temporary folder, against a local HTTP server.
 * versoes.properties points the updater at the server, and the folder starts with an old exe and a
 * jar the server also lists. Each test gets a fresh server and fresh folders. The test then checks
 * the exit code and the files left behind. One test starts from the shell launcher and builds the
 * main jar from this build's classes. The others launch the updater class directly with this JVM's
 * classpath.
 */
package atualizador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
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

    /**
     * Absolute paths, because the child process runs with the test folder as its working
     * directory.
     */
    private final File pasta = new File("teste-atualizador").getAbsoluteFile();
    private final File dados = new File("teste-atualizador-servidor").getAbsoluteFile();
    private HttpServer servidor;

    @Before
    public void preparar() throws Exception {
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        new File(pasta, "lib").mkdirs();
        new File(dados, "arquivos").mkdirs();
        // url.versoes uses the port the server really got, and versao.exe 4.8 is the installed
        // version the updater compares against.
        escrever(new File(pasta, "versoes.properties"), "url.versoes = http://127.0.0.1:" + servidor.getAddress().getPort()
                + "/versoes/infos_versoes.json\nversao.exe = 4.8\n");
        // The old exe's content is checked later to prove it was moved into old/ and not
        // overwritten.
        escrever(new File(pasta, "MinhaOficina.exe"), "exit 0 # antigo\n");
        // The same jar exists locally and in the server's list, so the updater must keep it.
        escrever(new File(pasta, "lib/comum.jar"), "jar");
        escrever(new File(dados, "arquivos/comum.jar"), "jar");
    }

    @After
    public void limpar() {
        servidor.stop(0);
        FileUtils.deleteQuietly(pasta);
        FileUtils.deleteQuietly(dados);
    }

    /** Pelo atualizador.exe, como o MinhaOficina o abre: o pacote novo troca o próprio MinhaOficina.jar de que o programa roda. */
    @Test
    public void instalaNovaVersaoComOutroJarPeloLancador() throws Exception {
        // The server advertises version 5.0, whose package is MinhaOficina.zip in "arquivos".
        escrever(new File(dados, "versoes.json"), "{\"exe_programa\":{\"versao\":\"5.0\",\"link\":\"MinhaOficina.zip\"}}");
        escrever(new File(dados, "arquivos/nova.jar"), "nova");
        instalarPrograma();
        // The package holds a new exe script that writes "reiniciado.txt" when run, plus a new
        // main jar. Running that script proves the restart started the new program.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(dados, "arquivos/MinhaOficina.zip")))) {
            zos.putNextEntry(new ZipEntry("MinhaOficina.exe"));
            zos.write("echo 5.0 > reiniciado.txt\n".getBytes(StandardCharsets.UTF_8));
            zos.putNextEntry(new ZipEntry("MinhaOficina.jar"));
            zos.write("jar novo".getBytes(StandardCharsets.UTF_8));
        }
        // atualizador.exe is a shell script, so it is run through sh.
        Process p = new ProcessBuilder("sh", new File(pasta, "atualizador.exe").getPath()).inheritIO().start();
        assertEquals(1, esperarFim(p));
        assertEquals("jar novo", ler("MinhaOficina.jar"));
        // The old exe is kept in old/, the new jar from the server list is added to lib, and the
        // downloaded zip is removed.
        assertEquals("exit 0 # antigo\n", ler("old/MinhaOficina_old.exe"));
        assertEquals("[comum.jar, nova.jar]", new TreeSet<>(Arrays.asList(new File(pasta, "lib").list())).toString());
        assertFalse(new File(pasta, "MinhaOficina.zip").exists());
        assertEquals("5.0", versao("versao.exe"));
        assertEquals("3.3", versao("versao.backup"));
        // The restart runs after the updater exits. The test polls up to 20 seconds for the file
        // the new exe writes.
        long fim = System.currentTimeMillis() + 20000;
        while (!new File(pasta, "reiniciado.txt").exists() && System.currentTimeMillis() < fim) {
            Thread.sleep(100);
        }
        assertEquals("5.0\n", ler("reiniciado.txt"));
    }

    @Test
    public void nadaMaisNovoNadaMuda() throws Exception {
        // With no newer version, the exe, the version and lib stay as they were, and old/ is never
        // created.
        assertEquals(1, rodarAtualizador());
        assertEquals("exit 0 # antigo\n", ler("MinhaOficina.exe"));
        assertEquals("4.8", versao("versao.exe"));
        assertEquals(1, new File(pasta, "lib").list().length);
        assertFalse(new File(pasta, "old").exists());
    }

    @Test
    public void bibliotecaForaDaListaEApagada() throws Exception {
        // velha.jar is not in the server's list, so the updater must delete it while keeping
        // comum.jar.
        escrever(new File(pasta, "lib/velha.jar"), "velha");
        assertEquals(1, rodarAtualizador());
        assertFalse(new File(pasta, "lib/velha.jar").exists());
        assertTrue(new File(pasta, "lib/comum.jar").exists());
    }

    /** Roda atualizador.view.TelaPrincipalAtualizadorMinha na pasta de teste; devolve o código de saída. */
    private int rodarAtualizador() throws Exception {
        // Same Java binary and classpath as the test, started with the test folder as the working
        // directory, so relative paths resolve there.
        String java = System.getProperty("java.home") + "/bin/java";
        return esperarFim(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), TelaPrincipalAtualizadorMinha.class.getName())
                .directory(pasta).inheritIO().start());
    }

    private static int esperarFim(Process p) throws Exception {
        // Waits at most 90 seconds. On timeout the process is killed and the test fails instead of
        // hanging.
        if (!p.waitFor(90, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("O atualizador não terminou (parou com mensagem de erro)");
        }
        return p.exitValue();
    }

    /** A pasta como o instalar.sh a monta: o MinhaOficina.jar deste build, as bibliotecas em lib/ e o atualizador.exe. */
    private void instalarPrograma() throws Exception {
        Path classes = null;
        // Classpath jars are linked into lib/. The directory named "classes" becomes the content
        // of the main jar.
        for (String c : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path item = Paths.get(c).toAbsolutePath();
            if (c.endsWith(".jar")) {
                Files.createSymbolicLink(new File(pasta, "lib/" + item.getFileName()).toPath(), item);
            } else if (item.getFileName().toString().equals("classes")) {
                classes = item;
            }
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(pasta, "MinhaOficina.jar")));
                Stream<Path> arquivos = Files.walk(classes)) {
            for (Path a : (Iterable<Path>) arquivos.filter(Files::isRegularFile)::iterator) {
                // Entry names are relative to the classes folder and use '/' separators, as zip
                // entries require.
                zos.putNextEntry(new ZipEntry(classes.relativize(a).toString().replace(File.separatorChar, '/')));
                Files.copy(a, zos);
            }
        }
        // Copies the launcher script from the project folder given by the "basedir" property.
        Files.copy(Paths.get(System.getProperty("basedir"), "stubs/bin/atualizador.exe"), new File(pasta, "atualizador.exe").toPath());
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
