/*
 * Drives the backup manager screens inside this JVM. System.exit is blocked through the security
 * manager set by barrarSaida. The exe is a script that only writes "reiniciado.txt", so a restart
 * shows up as that file appearing. Each test starts with a fresh db folder holding a known script.
 * Buttons are clicked by their text. File choosers and message dialogs are found by walking the
 * open windows and answered on the event thread. Every wait polls for up to 20 seconds.
 */
package gerenciador.backup;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ArquivoUtils;

/**
 * Os trabalhos do gerenciador de backup, pelas telas que o Backup.main abre.
 * O System.exit do programa é barrado e o MinhaOficina.exe é um script que só
 * marca que foi executado.
 */
public class BackupTest {

    /**
     * The security manager that was in place before this class. It is restored in liberarSaida.
     */
    private static SecurityManager anterior;
    private final File db = new File("db");
    private final File reiniciado = new File("reiniciado.txt");

    @BeforeClass
    @SuppressWarnings("removal")
    public static void barrarSaida() {
        anterior = principal.view.AcessoTeste.barrarSaida();
    }

    @AfterClass
    @SuppressWarnings("removal")
    public static void liberarSaida() {
        System.setSecurityManager(anterior);
    }

    @Before
    public void prepararPasta() throws Exception {
        // A new db folder for every test, whose script reads "SCRIPT ORIGINAL". After a restore
        // the script is compared with this text.
        FileUtils.deleteQuietly(db);
        db.mkdirs();
        Files.write(new File(db, "minhaoficina.script").toPath(), "SCRIPT ORIGINAL".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(db, "minhaoficina.properties").toPath(), "modified=no".getBytes(StandardCharsets.UTF_8));
        Files.write(new File("MinhaOficina.exe").toPath(), "echo ok > reiniciado.txt\n".getBytes(StandardCharsets.UTF_8));
        // Removed first, so its presence later proves a restart happened in this test.
        reiniciado.delete();
    }

    @After
    public void limpar() throws Exception {
        // Disposes every window on the event thread, so a dialog left by a failed test is not
        // found by the next one.
        for (Window w : Window.getWindows()) {
            EventQueue.invokeAndWait(w::dispose);
        }
        FileUtils.deleteQuietly(db);
        FileUtils.deleteQuietly(new File("MinhaOficina.exe"));
        // Must be removed, otherwise opening the screen in the next test would start an automatic
        // restore.
        FileUtils.deleteQuietly(new File("import.properties"));
        reiniciado.delete();
    }

    @Test
    public void fazBackupEImportaDeVolta() throws Exception {
        TelaGerenciarBanco tela = abrir(TelaGerenciarBanco::new);
        File zip = new File("backup_teste.zip");
        zip.delete();

        clicar(tela, "Fazer Backup");
        // The name is given without an extension, and the backup is expected as backup_teste.zip.
        escolherArquivo(new File("backup_teste"));
        fecharMensagem();
        esperar(() -> texto(tela).contains("OK...Backup executado com sucesso!"));
        assertTrue(ArquivoUtils.arquivoDentroZip(zip));

        // Deleting the script before importing proves that the import restored it.
        new File(db, "minhaoficina.script").delete();
        clicar(tela, "Importar Backup");
        escolherArquivo(zip);
        // "Sim" confirms the import, and the next OK closes the message that follows.
        fecharMensagem("Sim");
        fecharMensagem();
        esperar(reiniciado::exists);
        assertEquals("SCRIPT ORIGINAL", ler(new File(db, "minhaoficina.script")));
        zip.delete();
    }

    @Test
    public void recusaArquivoQueNaoEBackup() throws Exception {
        // The zip holds only leiame.txt and not the database script, so the import must reject it
        // and leave the script alone.
        File zip = criarZip("outro.zip", "leiame.txt", "x");
        TelaGerenciarBanco tela = abrir(TelaGerenciarBanco::new);

        clicar(tela, "Importar Backup");
        escolherArquivo(zip);
        fecharMensagem();
        esperar(() -> texto(tela).contains("arquivo escolhido é inválido"));
        assertEquals("SCRIPT ORIGINAL", ler(new File(db, "minhaoficina.script")));
        assertFalse(reiniciado.exists());
        zip.delete();
    }

    @Test
    public void restauraAutomaticamenteOArquivoDoImportProperties() throws Exception {
        File zip = criarZip("nuvem.zip", "minhaoficina.script", "SCRIPT DA NUVEM");
        // A path under the "arquivo" key makes the screen restore on its own when opened. On
        // success both the zip and import.properties are deleted.
        new ArquivoUtils().salvarArquivoProperties("import.properties", "arquivo", zip.getAbsolutePath());

        abrir(TelaGerenciarBanco::new);
        esperar(reiniciado::exists);

        assertEquals("SCRIPT DA NUVEM", ler(new File(db, "minhaoficina.script")));
        assertFalse(new File("import.properties").exists());
        assertFalse(zip.exists());
    }

    @Test
    public void restauracaoAutomaticaQueFalhaGuardaOArquivo() throws Exception {
        // The "../fora.txt" entry makes the restore fail. The zip and import.properties must stay,
        // and the program still restarts.
        File zip = criarZip("quebrado.zip", "minhaoficina.script", "X", "../fora.txt", "X");
        new ArquivoUtils().salvarArquivoProperties("import.properties", "arquivo", zip.getAbsolutePath());

        abrir(TelaGerenciarBanco::new);
        fecharMensagem();
        esperar(reiniciado::exists);

        assertTrue(zip.exists());
        assertTrue(new File("import.properties").exists());
        zip.delete();
    }

    @Test
    public void restauraOArquivoPassadoComoArgumento() throws Exception {
        File zip = criarZip("argumento.zip", "minhaoficina.script", "SCRIPT DO ARGUMENTO");
        // main ends with System.exit, which the security manager turns into a SecurityException.
        // Returning normally therefore fails the test.
        try {
            Backup.main(new String[]{zip.getAbsolutePath()});
            fail("o programa deveria terminar depois de restaurar");
        } catch (SecurityException esperado) {
        }
        esperar(reiniciado::exists);
        assertEquals("SCRIPT DO ARGUMENTO", ler(new File(db, "minhaoficina.script")));
        zip.delete();
    }

    @Test
    public void consoleExecutaComandosNoBancoDaConfiguracao() throws Exception {
        File config = new File("db/config/dbconfig_standalone.properties");
        // Points the standalone configuration at an in-memory HSQLDB with an empty password, so
        // the commands never touch the files in db.
        new ArquivoUtils().salvarArquivoProperties(config.getPath(), "hibernate.connection.url", "jdbc:hsqldb:mem:console");
        new ArquivoUtils().salvarArquivoProperties(config.getPath(), "hibernate.connection.password", "");
        TelaGerenciarBanco tela = abrir(TelaGerenciarBanco::new);
        JTextArea console = (JTextArea) achar(tela, JTextArea.class, null);

        EventQueue.invokeAndWait(() -> {
            // Three statements, the last misspelled. The console runs the action "executarComando"
            // straight from its action map and must report 2 successes and 1 error.
            console.setText("CREATE TABLE TESTE (X INT); INSERT INTO TESTE VALUES (1); SELEC X FROM TESTE");
            ((JComponent) console).getActionMap().get("executarComando").actionPerformed(null);
        });

        assertTrue(texto(tela), texto(tela).contains("Comandos executados com sucesso: 2  //  Erros: 1"));
        assertEquals("SCRIPT ORIGINAL", ler(new File(db, "minhaoficina.script")));
    }

    // ------------------------------------------------------------------ apoio

    private static TelaGerenciarBanco abrir(Callable<TelaGerenciarBanco> criar) throws Exception {
        // A one-element array lets the lambda hand back the screen. Checked exceptions from the
        // constructor are rethrown unchecked.
        TelaGerenciarBanco[] tela = new TelaGerenciarBanco[1];
        EventQueue.invokeAndWait(() -> {
            try {
                tela[0] = criar.call();
                tela[0].setVisible(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return tela[0];
    }

    private static void clicar(Container tela, String texto) {
        AbstractButton b = (AbstractButton) achar(tela, AbstractButton.class, texto);
        // invokeLater rather than invokeAndWait, because the click can open a modal dialog. That
        // would block until the test answers it.
        EventQueue.invokeLater(b::doClick);
    }

    private static void escolherArquivo(File arquivo) throws Exception {
        JFileChooser fc = (JFileChooser) esperarComponente(JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            fc.setSelectedFile(arquivo.getAbsoluteFile());
            fc.approveSelection();
        });
    }

    private static void fecharMensagem() throws Exception {
        fecharMensagem(JOptionPane.OK_OPTION);
    }

    /**
     * resposta is the value the dialog returns: OK_OPTION for plain messages, or an option label
     * such as "Sim".
     */
    private static void fecharMensagem(Object resposta) throws Exception {
        JOptionPane op = (JOptionPane) esperarComponente(JOptionPane.class);
        EventQueue.invokeAndWait(() -> op.setValue(resposta));
        // Waits until the pane is gone, so the next lookup cannot find the same dialog again.
        esperar(() -> !op.isShowing());
    }

    /**
     * Searches every showing JDialog, checking every 100 ms for 20 seconds, and returns the first
     * component of the given type.
     */
    private static Component esperarComponente(Class<?> tipo) throws Exception {
        long fim = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < fim) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    Component c = achar((Container) w, tipo, null);
                    if (c != null) {
                        return c;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("janela não apareceu: " + tipo.getSimpleName());
    }

    /**
     * Depth-first search over the component tree. A non-null texto casts the match to
     * AbstractButton, so texto is only passed when looking for buttons.
     */
    private static Component achar(Container raiz, Class<?> tipo, String texto) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c) && (texto == null || texto.equals(((AbstractButton) c).getText()))) {
                return c;
            }
            if (c instanceof Container) {
                Component achado = achar((Container) c, tipo, texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /**
     * The first JTextArea is both the message area and the console, so the result of the console
     * test is read from it too.
     */
    private static String texto(Container tela) {
        return ((JTextArea) achar(tela, JTextArea.class, null)).getText();
    }

    private static void esperar(Callable<Boolean> condicao) throws Exception {
        long fim = System.currentTimeMillis() + 20000;
        // The condition is checked before the deadline, so one that is already true returns
        // immediately.
        while (!condicao.call()) {
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("tempo esgotado");
            }
            Thread.sleep(100);
        }
    }

    private static String ler(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The arguments alternate name and content. For example ("a", "1", "b", "2") writes two
     * entries, a and b.
     */
    private static File criarZip(String nome, String... entradas) throws Exception {
        File zip = new File(nome);
        try (ZipOutputStream zos = new ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (int i = 0; i < entradas.length; i += 2) {
                zos.putNextEntry(new ZipEntry(entradas[i]));
                zos.write(entradas[i + 1].getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        return zip;
    }
}
