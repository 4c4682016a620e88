/*
 * End-to-end GUI tests of the administrator screens. Each test logs in through static helpers,
 * opens a screen from the main window's menu and drives Swing components it looks up by field
 * name. It then answers the dialogs that appear and checks the result in the database through
 * AdministradorController, in files on disk, or in the screen's tables. A SecurityManager is
 * swapped in before the tests and restored after them, and windows are closed after every test.
 * Some tests start a local HTTP server on an OS-chosen port or an HSQLDB server on port 9001, and
 * remove their files in finally blocks. Asynchronous work is awaited with bounded Thread.sleep
 * polling loops.
 */
package administrador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import administrador.controller.AdministradorController;
import administrador.model.entity.GrupoUsuario;
import administrador.model.entity.Usuario;
import administrador.util.BackupTask;
import administrador.util.BackupUtil;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hsqldb.server.Server;
import org.hsqldb.server.ServerConstants;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;

public class TelasAdministradorTest {

    /**
     * User configuration properties file that tests write to (pasta.backup, perguntar.sair) and
     * read back (tocar.som).
     */
    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    /**
     * Holds the manager returned by barrarSaida, so liberarSaida can reinstate it once the class's
     * tests are done.
     */
    private static SecurityManager anterior;

    @BeforeClass
    public static void barrar() {
        // Runs once before any test; the returned value is the one liberarSaida restores.
        anterior = barrarSaida();
    }

    @AfterClass
    @SuppressWarnings("removal")
    public static void liberarSaida() {
        // Puts back the manager stored by barrar after all tests have finished.
        System.setSecurityManager(anterior);
    }

    @After
    public void fechar() throws Exception {
        // Runs after every test, so windows from one test are not left open for the next.
        fecharJanelas();
    }

    private static void clicarMouse(final JComponent c) {
        // Sends one synthetic MOUSE_CLICKED event at (1,1) with no modifiers, for listeners that
        // react to clicks rather than to selection alone. Tests call it right after selecting a
        // table row or list item.
        naTela(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    private static void atalho(final JComponent c, String acao) {
        // Runs the Action stored under the given key in the component's ActionMap with a null
        // event, the way its key binding would. If no action has that key, get returns null and
        // the call throws NullPointerException.
        naTela(() -> c.getActionMap().get(acao).actionPerformed(null));
    }

    @Test
    public void usuarioCriadoNoCadastroEntraNoLogin() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroUsuario tu = abrirDoMenu(tp, "mniUsuarios", TelaCadastroUsuario.class);
        // Only checks that some binding exists for Ctrl+Shift+H in the window-wide input map, not
        // which action it names.
        assertNotNull("Ctrl+Shift+H (histórico) ligado", tu.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK)));
        // Order matters inside this block: the add button is clicked first, then the fields are
        // filled, and save is clicked last.
        naTela(() -> {
            ((javax.swing.JButton) campoSemErro(tu, "btnAddUsuario")).doClick();
            ((JTextField) campoSemErro(tu, "txtLogin")).setText("joao");
            ((JTextField) campoSemErro(tu, "txtSenha")).setText("123");
            ((JComboBox) campoSemErro(tu, "comboGrupoUsuario")).setSelectedItem("Profissional");
            ((javax.swing.JButton) campoSemErro(tu, "btnGravarDados")).doClick();
        });
        // Answers the dialog raised by saving with option index 0.
        responderMensagem(0);
        // The user counts as created only if the controller finds exactly one match for login
        // "joao" with password "123".
        assertEquals(1, new AdministradorController().buscarUsuario("joao", "123").size());
    }

    /** Um administrador passado a Profissional no cadastro perde as telas e as permissões de administrador */
    @Test
    public void administradorPassadoAProfissionalPerdeAsPermissoes() throws Exception {
        // Pedro is built in group 1 "Administrador" with every screen and two permissions on, then
        // saved straight through the controller, so the table already lists him when the screen
        // opens.
        Usuario pedro = usuarioComTodasAsTelas("pedro", "123", 1, "Administrador");
        pedro.setPermExcluir(true);
        pedro.setPermBaixarContas(true);
        new AdministradorController().gravarUsuario(true, pedro);

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroUsuario tu = abrirDoMenu(tp, "mniUsuarios", TelaCadastroUsuario.class);
        final JTable tabela = campo(tu, "tabelaUsuarios");
        // Selects the row whose first column is "pedro"; if several rows matched, the last one
        // would stay selected.
        naTelaEsperar(() -> {
            for (int i = 0; i < tabela.getRowCount(); i++) {
                if ("pedro".equals(tabela.getValueAt(i, 0))) {
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
        // The click makes the form pick up the selected row before the group is changed.
        clicarMouse(tabela);
        naTela(() -> {
            ((JComboBox) campoSemErro(tu, "comboGrupoUsuario")).setSelectedItem("Profissional");
            ((javax.swing.JButton) campoSemErro(tu, "btnGravarDados")).doClick();
        });
        responderMensagem(0);
        Usuario gravado = new AdministradorController().buscarUsuario("pedro", "123").get(0);
        // Code 2 is the same code paired with "Profissional" when maria is created in the next
        // test.
        assertEquals(2, gravado.getGrupo_usuario().getCod_grupo_usuario());
        assertFalse(gravado.isPermExcluir());
        assertFalse(gravado.isPermBaixarContas());
        // A change of group must clear both permission flags and the whole list of screens.
        assertTrue(gravado.getTelas().isEmpty());
    }

    @Test
    public void acessoRetiradoNoControleDesabilitaOModuloNaTelaPrincipal() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // Maria is saved as Profissional (code 2) with all screens before the main window opens.
        new AdministradorController().gravarUsuario(true, usuarioComTodasAsTelas("maria", "abc", 2, "Profissional"));

        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaControleAcesso tc = abrirDoMenu(tp, "mniControleAcesso", TelaControleAcesso.class);
        // LiberadoAcesso is an AWT List, not a Swing JList, so items are matched with getItem and
        // selected with select(i).
        final java.awt.List liberado = campo(tc, "LiberadoAcesso");
        naTela(() -> {
            ((JComboBox) campoSemErro(tc, "comboUsuarios")).setSelectedItem("maria");
            for (int i = 0; i < liberado.getItemCount(); i++) {
                if (liberado.getItem(i).equals("ModuloRedes")) {
                    liberado.select(i);
                }
            }
        });
        // Both buttons are driven by mouse clicks rather than doClick; the dialog raised by saving
        // is answered with option 0.
        clicarMouse(campo(tc, "btnBloquearUma"));
        clicarMouse(campo(tc, "btnGravar"));
        responderMensagem(0);
        // Closing everything first means maria's login opens a fresh main window.
        fecharJanelas();

        TelaPrincipal tpMaria = abrirTelaPrincipal(entrar("maria", "abc", TODOS_MODULOS));
        // Removing ModuloRedes must disable only the network menu; the administrator menu must
        // stay enabled.
        assertFalse(((JMenu) campo(tpMaria, "mnuRede")).isEnabled());
        assertTrue(((JMenu) campo(tpMaria, "mnuAdministrador")).isEnabled());
    }

    @Test
    public void backupGeraZipQueOGerenciadorRestauraEFicaNoHistorico() throws Exception {
        File pasta = new File("backups-teste");
        pasta.mkdirs();
        // Points pasta.backup at the test folder's absolute path, so the backup is written where
        // listFiles looks for exactly one zip.
        new ArquivoUtils().salvarArquivoProperties(ARQ_CONFIG_USER, "pasta.backup", pasta.getAbsolutePath());
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
        naTela(((javax.swing.JButton) campo(tb, "btnFazerBackup"))::doClick);
        responderMensagem(0);
        File[] zips = pasta.listFiles((d, n) -> n.endsWith(".zip"));
        assertEquals(1, zips.length);
        //o gerenciador de backup (003) descompacta o zip dentro de db/
        File restaurado = new File("restaurado-teste");
        // Unzips the archive the way the restore step in the comment above does, then checks for
        // the database script at the root and the config file under config/.
        ArquivoUtils.descompactarZip(zips[0].getAbsolutePath(), restaurado.getPath());
        assertTrue(new File(restaurado, "minhaoficina.script").isFile());
        assertTrue(new File(restaurado, "config/userconfig.properties").isFile());

        // Opens the action history through the backup screen's "historico" action.
        atalho(tb.getRootPane(), "historico");
        TelaHistoricoAcoes ha = esperarJanela(TelaHistoricoAcoes.class);
        JTable tabela = campo(ha, "tabelaHistorico");
        // Column 2 of the last row holds the description of the newest recorded action.
        assertEquals("Novo Backup Gerado", tabela.getValueAt(tabela.getRowCount() - 1, 2));
        org.apache.commons.io.FileUtils.deleteQuietly(pasta);
        org.apache.commons.io.FileUtils.deleteQuietly(restaurado);
    }

    @Test
    public void exportadorGravaPlanilhaComOsClientes() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
        atalho(tb.getRootPane(), "exportar_dados");
        TelaExportador te = esperarJanela(TelaExportador.class);
        javax.swing.JLabel status = campo(te, "lblStatus");
        // Polls the status label up to 300 times at 100 ms, about 30 s. The test continues either
        // way, and a missing file then fails when FileInputStream opens it.
        for (int i = 0; i < 300 && !status.getText().startsWith("Dados exportados"); i++) {
            Thread.sleep(100);
        }
        // The file name carries today's date as eight digits in day, month, year order with no
        // separators, under ~/Desktop.
        File xls = new File(System.getProperty("user.home"), "Desktop/Dados_Exportados_" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".xls");
        // try-with-resources closes both the workbook and the stream; only the presence of the
        // "Clientes" sheet is asserted.
        try (FileInputStream in = new FileInputStream(xls); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            assertNotNull(wb.getSheet("Clientes"));
        }
    }

    @Test
    public void backupAgendadoGravaCopiaDeSegurancaDoDia() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // run() is called directly on the test thread, not through a scheduler, so isFeito can be
        // checked as soon as it returns.
        BackupTask b = new BackupTask(null, "10:00:00");
        b.setDadosAcesso(da);
        b.run();
        assertTrue(b.isFeito());
        // Today's folder is named dd-MM-yyyy and is not cleared here, so any zip already in it
        // also satisfies the check.
        File dia = new File(System.getProperty("user.home"), "Documents/MinhaOficina_Backups/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        assertTrue(dia.listFiles((d, n) -> n.endsWith(".zip")).length > 0);
    }

    @Test
    public void backupDaNuvemEBaixadoEImportadoPeloGerenciador() throws Exception {
        File dados = new File("servidor-teste");
        // Port 0 lets the OS pick a free port, which is read back with getAddress().getPort() to
        // build the host URL.
        HttpServer servidor = ServidorMinhaOficina.iniciar(0, dados);
        // The returned file is what esperarArquivo later waits for, and it is deleted in finally.
        File rodou = programaFalso("backup-master.exe");
        // Clears today's safety-copy folder, so the final count of one zip comes from this test
        // alone.
        File dia = pastaSegurancaDoDia();
        File zip = new File("enviar-teste/Backup_nuvem_teste.zip");
        try {
            DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
            da.setHost_valido("http://127.0.0.1:" + servidor.getAddress().getPort());
            zip.getParentFile().mkdirs();
            // The contents of db/config are zipped to serve as the upload payload.
            new util.Compactador().zip(new File("db/config").getAbsolutePath(), zip.getAbsolutePath());
            // recusado pelo servidor (endereço sem o serviço), o envio dá erro e o zip fica para a próxima vez
            assertEquals(0, new BackupUtil().backupNuvem("oficina@teste.local", zip, da.getHost_valido() + "/sem-servico").getCod_mensagem());
            assertTrue(zip.exists());
            // Code 1 marks an accepted upload. The server keeps it under backups/<email>/<zip
            // name>, which the byte comparison further down relies on.
            assertEquals(1, new BackupUtil().backupNuvem("oficina@teste.local", zip, da.getHost_valido()).getCod_mensagem());

            TelaPrincipal tp = abrirTelaPrincipal(da);
            TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
            atalho(tb.getRootPane(), "procurarBackups");
            TelaProcurarBackups pb = esperarJanela(TelaProcurarBackups.class);
            final JList<String> lista = campo(pb, "listaBackups");
            // Waits up to 10 s for the list to fill. Exactly one entry is expected, since the
            // refused upload stored nothing.
            for (int i = 0; i < 100 && lista.getModel().getSize() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, lista.getModel().getSize());
            naTela(() -> lista.setSelectedIndex(0));
            clicarMouse(lista);
            naTela(((javax.swing.JButton) campo(pb, "btnBaixarBackup"))::doClick);
            responderMensagem(0);
            esperarArquivo(rodou, 30);
            // The "arquivo" key of import.properties holds the downloaded path. It must be
            // Backup_nuvem_teste.zip in the working directory and byte-identical to the server's
            // stored copy.
            File baixado = new File(ArquivoUtils.lerArquivoProperties("import.properties", "arquivo"));
            assertEquals(new File("Backup_nuvem_teste.zip").getAbsoluteFile(), baixado);
            assertTrue(org.apache.commons.io.FileUtils.contentEquals(new File(dados, "backups/oficina@teste.local/" + zip.getName()), baixado));
            // One zip in today's folder shows a safety copy was made before the import.
            assertEquals(1, dia.listFiles((d, n) -> n.endsWith(".zip")).length);
        } finally {
            servidor.stop(0);
            // Runs even when an assertion fails, removing the server data, upload folder,
            // downloaded zip, import.properties, the fake executable and its marker file.
            for (String f : new String[]{"servidor-teste", "enviar-teste", "Backup_nuvem_teste.zip", "import.properties", "backup-master.exe", rodou.getName()}) {
                org.apache.commons.io.FileUtils.deleteQuietly(new File(f));
            }
        }
    }

    @Test
    public void limparBancoBaixaOBancoVazioDoServidorEImporta() throws Exception {
        File dados = new File("servidor-teste");
        // Seeds the server with a banco_limpo folder holding a one-line database script for it to
        // hand out.
        new File(dados, "banco_limpo").mkdirs();
        java.nio.file.Files.write(new File(dados, "banco_limpo/minhaoficina.script").toPath(), "SET DATABASE\n".getBytes());
        HttpServer servidor = ServidorMinhaOficina.iniciar(0, dados);
        File rodou = programaFalso("backup-master.exe");
        File dia = pastaSegurancaDoDia();
        ArquivoUtils au = new ArquivoUtils();
        try {
            // Points url.versoes at the local server's versions JSON; the key is deleted again in
            // finally.
            au.salvarArquivoProperties("versoes.properties", "url.versoes", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/versoes/infos_versoes.json");
            DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
            da.setInfos_versoes(new atualizador.util.InfosVersoesUtil().obterInfosVersoes("2"));
            // Unlike the cloud test, the host comes from the version info the server returns
            // rather than being set directly.
            da.setHost_valido(da.getInfos_versoes().getHost_atual());
            TelaPrincipal tp = abrirTelaPrincipal(da);
            TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
            atalho(tb.getRootPane(), "zerar_banco");
            // responderMensagem returns the dialog text, and the confirmation prompt must contain
            // "ZERAR".
            assertTrue(responderMensagem(0).contains("ZERAR"));
            esperarArquivo(rodou, 60);
            File baixado = new File(ArquivoUtils.lerArquivoProperties("import.properties", "arquivo"));
            // The download must land as banco_limpo.zip in the working directory and contain the
            // minhaoficina.script entry.
            assertEquals(new File("banco_limpo.zip").getAbsoluteFile(), baixado);
            try (ZipFile z = new ZipFile(baixado)) {
                assertNotNull(z.getEntry("minhaoficina.script"));
            }
            assertEquals(1, dia.listFiles((d, n) -> n.endsWith(".zip")).length);
        } finally {
            servidor.stop(0);
            au.deletarProperty("versoes.properties", "url.versoes");
            for (String f : new String[]{"servidor-teste", "banco_limpo.zip", "import.properties", "backup-master.exe", rodou.getName()}) {
                org.apache.commons.io.FileUtils.deleteQuietly(new File(f));
            }
        }
    }

    @Test
    public void preferenciasLigamEDesligamOSom() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaPreferencias p = abrirDoMenu(tp, "mniPreferencias", TelaPreferencias.class);
        final JCheckBox som = campo(p, "chkEfeitosSom");
        // The expected values follow the initial state. If the box starts checked, the first click
        // writes "0" and the second "1"; otherwise "1" then "0". Either way the box ends as it
        // began.
        for (String esperado : som.isSelected() ? new String[]{"0", "1"} : new String[]{"1", "0"}) {
            // invokeAndWait makes the click's listener finish writing the property before it is
            // read.
            SwingUtilities.invokeAndWait(som::doClick);
            assertEquals(esperado, ArquivoUtils.lerArquivoProperties(ARQ_CONFIG_USER, "tocar.som"));
            // MediaUtils.userTocaSom must be true exactly when the property is "1".
            assertEquals(esperado.equals("1"), new util.MediaUtils().userTocaSom());
        }
    }

    @Test
    public void migracaoCriadaRenomeadaEExcluidaNaTabela() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaControleBeltavik tb = abrirDoMenu(tp, "mniControleMigracoes", TelaControleBeltavik.class);
        final JTable tabela = campo(tb, "tabelaBeltavik");
        final JTextField nome = campo(tb, "txtNomeArquivo");
        naTela(() -> {
            ((javax.swing.JButton) campoSemErro(tb, "btnNovaMigracao")).doClick();
            nome.setText("teste_nova.sql");
            ((javax.swing.JButton) campoSemErro(tb, "btnGravarMigracao")).doClick();
        });
        responderMensagem(0);
        // esperarLinha polls column 2 until the new file name shows up.
        int linha = esperarLinha(tabela, "teste_nova.sql");

        naTela(() -> tabela.setRowSelectionInterval(linha, linha));
        clicarMouse(tabela);
        naTela(() -> {
            nome.setText("teste_renomeada.sql");
            ((javax.swing.JButton) campoSemErro(tb, "btnGravarMigracao")).doClick();
        });
        responderMensagem(0);
        // Renaming must keep the migration on the same row index.
        assertEquals(linha, esperarLinha(tabela, "teste_renomeada.sql"));

        naTela(() -> tabela.setRowSelectionInterval(linha, linha));
        clicarMouse(tabela);
        naTela(((javax.swing.JButton) campo(tb, "btnExcluirMigracao"))::doClick);
        // Deleting raises two dialogs in a row, and both are answered with option 0.
        responderMensagem(0);
        responderMensagem(0);
        // Waits up to 5 s while the row still shows the old name.
        for (int i = 0; i < 50 && "teste_renomeada.sql".equals(tabela.getValueAt(linha, 2)); i++) {
            Thread.sleep(100);
        }
        // Checks the database as well as the table: no migration file starting with "teste_" may
        // remain.
        assertFalse(new AdministradorController().listarTodasBeltavik().stream().anyMatch(m -> m.getArquivo_migracao().startsWith("teste_")));
        assertEquals(-1, linhaCom(tabela, "teste_renomeada.sql"));
    }

    @Test
    public void backupsAgendadosDoDiaAparecemNaTela() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // Clearing the list lets the loop below detect when startup of the main window refills it;
        // it waits up to 5 s.
        da.setBackups(null);
        TelaPrincipal tp = abrirTelaPrincipal(da);
        for (int i = 0; i < 50 && da.getBackups() == null; i++) {
            Thread.sleep(100);
        }
        TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
        atalho(tb.getRootPane(), "backups_agendados");
        JTable tabela = campo(esperarJanela(TelaBackupsAgendados.class), "tabelaBackups");
        int agora = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        java.util.List<String> horas = new java.util.ArrayList<>();
        // Expected times are the even hours from 8 to 22 that are not before the current hour. At
        // 15h, agora=15, so 16, 18, 20 and 22 are kept, four rows. At 14h, 14:00:00 is kept too,
        // because the test is <=. Up to 8h all eight are kept, and at 23h none are.
        for (int h = 8; h < 24; h += 2) {
            if (agora <= h) {
                horas.add(String.format("%02d:00:00", h));
            }
        }
        assertEquals(horas.size(), da.getBackups().size());
        for (int i = 0; i < horas.size(); i++) {
            // Column 1 holds the time and column 0 a text containing "Backup".
            assertEquals(horas.get(i), tabela.getValueAt(i, 1));
            assertTrue(String.valueOf(tabela.getValueAt(i, 0)).contains("Backup"));
        }
    }

    @Test
    public void fecharOfereceBackupEParaOServidorDoBanco() throws Exception {
        ArquivoUtils au = new ArquivoUtils();
        // perguntar.sair=1 makes closing prompt the user; it is set back to "0" in finally.
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair", "1");
        // An in-process HSQLDB server on port 9001 serves database minha_server from
        // servidor-banco-teste as SA, with the password read from dbconfig_server.properties.
        Server banco = new Server();
        banco.setDatabaseName(0, "minha_server");
        banco.setDatabasePath(0, "file:servidor-banco-teste/minha;user=SA;password="
                + ArquivoUtils.lerArquivoProperties("db/config/dbconfig_server.properties", "hibernate.connection.password"));
        banco.setPort(9001);
        // setNoSystemExit keeps the server's shutdown from calling System.exit inside the test
        // JVM.
        banco.setNoSystemExit(true);
        banco.setSilent(true);
        banco.start();
        try {
            DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
            // With this value the test expects closing the main window to shut the database server
            // down.
            da.setModoBanco(1);
            final TelaPrincipal tp = abrirTelaPrincipal(da);
            naTela(() -> tp.dispatchEvent(new java.awt.event.WindowEvent(tp, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            // The first prompt must mention Backup. Answering 0 opens TelaBackup, which is
            // disposed so the close can proceed.
            assertTrue(responderMensagem(0).contains("Backup"));
            esperarJanela(TelaBackup.class).dispose();
            // Polls up to 10 s for the server to reach SERVER_STATE_SHUTDOWN.
            for (int i = 0; i < 100 && banco.getState() != ServerConstants.SERVER_STATE_SHUTDOWN; i++) {
                Thread.sleep(100);
            }
            assertEquals(ServerConstants.SERVER_STATE_SHUTDOWN, banco.getState());
        } finally {
            // Stopping in finally also covers a run where closing did not shut the server down.
            banco.stop();
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair", "0");
            org.apache.commons.io.FileUtils.deleteQuietly(new File("servidor-banco-teste"));
        }
    }

    /** Usuário novo, ainda não gravado, do grupo dado e com todas as telas */
    private static Usuario usuarioComTodasAsTelas(String nome, String senha, int codGrupo, String nomeGrupo) throws Exception {
        // Only builds the object; callers save it with gravarUsuario(true, ...). Its screens are
        // the full list returned by listarTodasTelas.
        Usuario u = new Usuario();
        u.setNome_usuario(nome);
        u.setSenha_usuario(senha);
        u.setData_cadastro(new Date());
        GrupoUsuario g = new GrupoUsuario();
        g.setCod_grupo_usuario(codGrupo);
        g.setNome_grupo_usuario(nomeGrupo);
        u.setGrupo_usuario(g);
        u.setTelas(new AdministradorController().listarTodasTelas());
        return u;
    }

    /** Pasta (vazia) das cópias de segurança de hoje, em ~/Documents/MinhaOficina_Backups */
    private static File pastaSegurancaDoDia() throws Exception {
        prepararBanco();
        File dia = new File(System.getProperty("user.home"), "Documents/MinhaOficina_Backups/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        // deleteQuietly ignores a missing folder, so the returned File may not exist until a
        // backup creates it.
        org.apache.commons.io.FileUtils.deleteQuietly(dia);
        return dia;
    }

    private static int linhaCom(JTable tabela, String valor) {
        // Scans column 2 only and returns the first matching row, or -1 when none matches. Calling
        // equals on valor tolerates null cells.
        for (int i = 0; i < tabela.getRowCount(); i++) {
            if (valor.equals(tabela.getValueAt(i, 2))) {
                return i;
            }
        }
        return -1;
    }

    private static int esperarLinha(JTable tabela, String valor) throws Exception {
        // Polls up to 50 times at 100 ms, then fails with a message naming the value if it is
        // still absent.
        for (int i = 0; i < 50 && linhaCom(tabela, valor) < 0; i++) {
            Thread.sleep(100);
        }
        assertTrue("Na tabela: " + valor, linhaCom(tabela, valor) >= 0);
        return linhaCom(tabela, valor);
    }

    private static Object campoSemErro(Object tela, String nome) {
        // Wraps campo's checked exceptions in RuntimeException so lookups can be made inside the
        // lambdas handed to naTela.
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
