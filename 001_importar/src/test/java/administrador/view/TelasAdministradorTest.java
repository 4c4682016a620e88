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

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Test;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;

public class TelasAdministradorTest {

    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    private static <T extends java.awt.Window> T abrirDoMenu(TelaPrincipal tp, String item, Class<T> tela) throws Exception {
        final JMenuItem mi = campo(tp, item);
        naTela(mi::doClick);
        return esperarJanela(tela);
    }

    private static void clicarMouse(final JComponent c) {
        naTela(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    private static void atalho(final JComponent c, String acao) {
        naTela(() -> c.getActionMap().get(acao).actionPerformed(null));
    }

    @Test
    public void usuarioCriadoNoCadastroEntraNoLogin() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroUsuario tu = abrirDoMenu(tp, "mniUsuarios", TelaCadastroUsuario.class);
        assertNotNull("Ctrl+Shift+H (histórico) ligado", tu.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK)));
        naTela(() -> {
            ((javax.swing.JButton) campoSemErro(tu, "btnAddUsuario")).doClick();
            ((JTextField) campoSemErro(tu, "txtLogin")).setText("joao");
            ((JTextField) campoSemErro(tu, "txtSenha")).setText("123");
            ((JComboBox) campoSemErro(tu, "comboGrupoUsuario")).setSelectedItem("Profissional");
            ((javax.swing.JButton) campoSemErro(tu, "btnGravarDados")).doClick();
        });
        responderMensagem(0);
        assertEquals(1, new AdministradorController().buscarUsuario("joao", "123").size());
    }

    @Test
    public void acessoRetiradoNoControleDesabilitaOModuloNaTelaPrincipal() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Usuario maria = new Usuario();
        maria.setNome_usuario("maria");
        maria.setSenha_usuario("abc");
        maria.setData_cadastro(new Date());
        GrupoUsuario g = new GrupoUsuario();
        g.setCod_grupo_usuario(2);
        g.setNome_grupo_usuario("Profissional");
        maria.setGrupo_usuario(g);
        maria.setTelas(new AdministradorController().listarTodasTelas());
        new AdministradorController().gravarUsuario(true, maria);

        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaControleAcesso tc = abrirDoMenu(tp, "mniControleAcesso", TelaControleAcesso.class);
        final java.awt.List liberado = campo(tc, "LiberadoAcesso");
        naTela(() -> {
            ((JComboBox) campoSemErro(tc, "comboUsuarios")).setSelectedItem("maria");
            for (int i = 0; i < liberado.getItemCount(); i++) {
                if (liberado.getItem(i).equals("ModuloRedes")) {
                    liberado.select(i);
                }
            }
        });
        clicarMouse(campo(tc, "btnBloquearUma"));
        clicarMouse(campo(tc, "btnGravar"));
        responderMensagem(0);
        fecharJanelas();

        TelaPrincipal tpMaria = abrirTelaPrincipal(entrar("maria", "abc", TODOS_MODULOS));
        assertFalse(((JMenu) campo(tpMaria, "mnuRede")).isEnabled());
        assertTrue(((JMenu) campo(tpMaria, "mnuAdministrador")).isEnabled());
    }

    @Test
    public void backupGeraZipQueOGerenciadorRestauraEFicaNoHistorico() throws Exception {
        File pasta = new File("backups-teste");
        pasta.mkdirs();
        new ArquivoUtils().salvarArquivoProperties(ARQ_CONFIG_USER, "pasta.backup", pasta.getAbsolutePath());
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
        naTela(((javax.swing.JButton) campo(tb, "btnFazerBackup"))::doClick);
        responderMensagem(0);
        File[] zips = pasta.listFiles((d, n) -> n.endsWith(".zip"));
        assertEquals(1, zips.length);
        //o gerenciador de backup (003) descompacta o zip dentro de db/
        File restaurado = new File("restaurado-teste");
        ArquivoUtils.descompactarZip(zips[0].getAbsolutePath(), restaurado.getPath());
        assertTrue(new File(restaurado, "minhaoficina.script").isFile());
        assertTrue(new File(restaurado, "config/userconfig.properties").isFile());

        atalho(tb.getRootPane(), "historico");
        TelaHistoricoAcoes ha = esperarJanela(TelaHistoricoAcoes.class);
        JTable tabela = campo(ha, "tabelaHistorico");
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
        javax.swing.JProgressBar barra = campo(te, "barraProgresso");
        for (int i = 0; i < 300 && barra.getValue() < 100; i++) {
            Thread.sleep(100);
        }
        File xls = new File(System.getProperty("user.home"), "Desktop/Dados_Exportados_" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".xls");
        try (FileInputStream in = new FileInputStream(xls); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            assertNotNull(wb.getSheet("Clientes"));
        }
    }

    @Test
    public void backupAgendadoGravaCopiaDeSegurancaDoDia() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        BackupTask b = new BackupTask(null, "10:00:00");
        b.setDadosAcesso(da);
        b.run();
        assertTrue(b.isFeito());
        File dia = new File(System.getProperty("user.home"), "Documents/MinhaOficina_Backups/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        assertTrue(dia.listFiles((d, n) -> n.endsWith(".zip")).length > 0);
    }

    @Test
    public void backupEnviadoParaANuvemApareceNaProcuraDeBackups() throws Exception {
        File dados = new File("servidor-teste");
        HttpServer servidor = ServidorMinhaOficina.iniciar(0, dados);
        try {
            DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
            da.setHost_valido("http://127.0.0.1:" + servidor.getAddress().getPort());
            File zip = new File("nuvem-teste.zip");
            new util.Compactador().zip(new File("db/config").getAbsolutePath(), zip.getAbsolutePath());
            assertEquals(1, new BackupUtil().backupNuvem("oficina@teste.local", zip, da.getHost_valido()).getCod_mensagem());

            TelaPrincipal tp = abrirTelaPrincipal(da);
            TelaBackup tb = abrirDoMenu(tp, "mniBackup", TelaBackup.class);
            atalho(tb.getRootPane(), "procurarBackups");
            TelaProcurarBackups pb = esperarJanela(TelaProcurarBackups.class);
            JList<String> lista = campo(pb, "listaBackups");
            for (int i = 0; i < 100 && lista.getModel().getSize() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, lista.getModel().getSize());
        } finally {
            servidor.stop(0);
            org.apache.commons.io.FileUtils.deleteQuietly(dados);
        }
    }

    private static Object campoSemErro(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
