/*
 * Exercises the utility screens opened from the main screen's menus. Each test logs in through the
 * shared AcessoTeste helpers, opens a screen, and reaches its Swing components by field name
 * through reflection. It then checks either the properties files under db/config or what the local
 * HTTP server recorded. That server and its data folder are started once for the whole class and
 * shared by every test. Windows are closed after each test, and the created files are removed once
 * at the end.
 */
package utilitarios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import administrador.view.TelaConfigRede;

import com.sun.net.httpserver.HttpServer;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;
import util.Email;

/**
 * Utilitários a partir da Tela Principal: configurações de impressão,
 * imagens de fundo, envio de email pelo servidor do fornecedor, IP do acesso
 * remoto e dados de cadastro do membro.
 */
public class TelasUtilitariosTest {

    /**
     * Print settings file that the print screen reads when it opens and writes on Ok. The test
     * seeds it first, so the screen's starting state is known.
     */
    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    /**
     * Holds the keys bg.principal and bg.acesso with the absolute path of the chosen image. An
     * empty string means the default background.
     */
    private static final String ARQ_CONFIG_IMGFUNDO = "db/config/fundo_atual.properties";
    /**
     * Data folder handed to the server. The email test counts the folders it creates under
     * "emails".
     */
    private static final File DADOS = new File("servidor-utilitarios");
    /**
     * Static because it is started once in iniciar and stopped in parar. host is built from the
     * port it actually got.
     */
    private static HttpServer servidor;
    private static String host;
    private final ArquivoUtils au = new ArquivoUtils();

    /**
     * Every test is limited to 120 seconds, so a dialog left waiting for an answer fails that test
     * instead of blocking the run.
     */
    @Rule
    public Timeout tempo = Timeout.seconds(120);

    @BeforeClass
    public static void iniciar() throws Exception {
        prepararBanco();
        // Leftovers from an earlier run are deleted before the server starts. Otherwise the email
        // test would count old email folders.
        FileUtils.deleteQuietly(DADOS);
        servidor = ServidorMinhaOficina.iniciar(0, DADOS);
        host = "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    @AfterClass
    public static void parar() {
        // The server stops without delay. Then the files the tests created are removed: server
        // data, the "fundos" images written by fundo, and the attachment.
        servidor.stop(0);
        FileUtils.deleteQuietly(DADOS);
        FileUtils.deleteQuietly(new File("fundos"));
        FileUtils.deleteQuietly(new File("anexo-teste.txt"));
    }

    @After
    public void fechar() throws Exception {
        // Runs after every test, pass or fail, so a screen left open cannot be picked up by the
        // next test.
        fecharJanelas();
    }

    @Test
    public void configuracoesDeImpressaoGravadasERelidas() throws Exception {
        // Seeded as small size ("P") and warranty off ("0"). The screen must show exactly these
        // two states when it opens.
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao", "P");
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia", "0");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaConfiguracoes tc = abrirDoMenu(tp, "mniConfiguracoesImpressao", TelaConfiguracoes.class);
        assertTrue(((JRadioButton) get(tc, "rdTamanhoPequeno")).isSelected());
        assertTrue(!((JCheckBox) get(tc, "chkMostrarGarantia")).isSelected());
        // All three clicks run in one block with Ok last, so the saved file reflects both changes.
        // Choosing large and toggling the box from off gives "G" and "1".
        naTelaEsperar(() -> {
            ((AbstractButton) get(tc, "rdTamanhoGrande")).doClick();
            ((AbstractButton) get(tc, "chkMostrarGarantia")).doClick();
            ((AbstractButton) get(tc, "btnOk")).doClick();
        });
        assertEquals("G", au.lerArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao"));
        assertEquals("1", au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia"));

        // Reopening the screen rereads the file, which checks the full write-then-read round trip.
        TelaConfiguracoes tc2 = abrirDoMenu(tp, "mniConfiguracoesImpressao", TelaConfiguracoes.class);
        assertTrue(((JRadioButton) get(tc2, "rdTamanhoGrande")).isSelected());
        assertTrue(!((JRadioButton) get(tc2, "rdTamanhoPequeno")).isSelected());
        assertTrue(((JCheckBox) get(tc2, "chkMostrarGarantia")).isSelected());
    }

    @Test
    public void fundoDaTelaPrincipalAplicadoETiradoSemApagarOFundoDaPasta() throws Exception {
        // fundo writes a real JPEG under "fundos", which is the folder the image combo lists.
        File a = fundo("fundo_a.jpg");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaImagemFundoPrincipal tf = abrirDoMenu(tp, "mniImagemFundoPrincipal", TelaImagemFundoPrincipal.class);
        // The item is chosen by absolute path, the same form later expected in bg.principal.
        naTelaEsperar(() -> ((JComboBox) get(tf, "comboImagens")).setSelectedItem(a.getAbsolutePath()));
        clicar(tf, "btnAplicarImagem");
        final JLabel fundo = (JLabel) get(tp, "lblBackground");
        // Applying the image finishes after the click returns. The test therefore waits until the
        // dialog is hidden and the label has an icon before reading the file.
        esperarAte(() -> !tf.isShowing() && fundo.getIcon() != null, "fundo aplicado na tela principal");
        assertEquals(a.getAbsolutePath(), au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal"));

        // sem imagem: volta ao fundo padrão, e a imagem da pasta fundos fica
        final TelaImagemFundoPrincipal tf2 = abrirDoMenu(tp, "mniImagemFundoPrincipal", TelaImagemFundoPrincipal.class);
        // Index 0 is the no-image entry. Applying it must leave bg.principal empty and the label
        // without an icon.
        naTelaEsperar(() -> ((JComboBox) get(tf2, "comboImagens")).setSelectedIndex(0));
        clicar(tf2, "btnAplicarImagem");
        esperarAte(() -> !tf2.isShowing() && fundo.getIcon() == null, "fundo tirado da tela principal");
        assertEquals("", au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal"));
        // Removing the background only clears the setting; the image file in "fundos" must
        // survive.
        assertTrue(a.exists());
    }

    @Test
    public void fundoDoAcessoFicaAoExcluirOutraImagem() throws Exception {
        // Two images: c is applied to the login screen, and d is deleted afterwards. Deleting d
        // must not touch the saved bg.acesso.
        File a = fundo("fundo_c.jpg");
        File b = fundo("fundo_d.jpg");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaImagemFundoAcesso tf = abrirDoMenu(tp, "mniImagemFundoAcesso", TelaImagemFundoAcesso.class);
        naTelaEsperar(() -> ((JComboBox) get(tf, "comboImagens")).setSelectedItem(a.getAbsolutePath()));
        clicar(tf, "btnAplicarImagem");
        esperarAte(() -> !tf.isShowing(), "fundo do acesso aplicado");
        assertEquals(a.getAbsolutePath(), au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.acesso"));

        final TelaImagemFundoAcesso tf2 = abrirDoMenu(tp, "mniImagemFundoAcesso", TelaImagemFundoAcesso.class);
        naTelaEsperar(() -> ((JComboBox) get(tf2, "comboImagens")).setSelectedItem(b.getAbsolutePath()));
        clicar(tf2, "btnExcluirImagem");
        // Answers the delete confirmation with option 0.
        responderMensagem(0);
        // Deletion is awaited by polling for the file to disappear, because it happens after the
        // dialog is answered.
        esperarAte(() -> !b.exists(), "imagem excluída");
        assertEquals(a.getAbsolutePath(), au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.acesso"));
    }

    @Test
    public void emailsComESemAnexoChegamAoServidor() throws Exception {
        // Written in the working folder with accented UTF-8 text, so the server copy can be
        // compared byte for byte. parar deletes it.
        File anexo = new File("anexo-teste.txt");
        Files.write(anexo.toPath(), "orçamento 123".getBytes(StandardCharsets.UTF_8));
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // host_valido points the email sending at the local server instead of a remote one.
        da.setHost_valido(host);
        da.getDadosEmpresa().setNome_empresa("Oficina Teste");
        da.getDadosEmpresa().setEmail("contato@oficina.local");
        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaEnviarEmail te = abrirDoMenu(tp, "mniEnviarEmail", TelaEnviarEmail.class);
        naTelaEsperar(() -> {
            texto(te, "txtEmail", "cliente@teste.local");
            texto(te, "txtAssunto", "Orçamento");
            texto(te, "txtMensagem", "Segue o orçamento.");
        });
        // The attach button opens a file chooser. escolherArquivo answers it, and the label
        // showing the file name confirms it was accepted.
        clicar(te, "btnAnexarArquivo");
        escolherArquivo(anexo);
        esperarAte(() -> ((JLabel) get(te, "lblArquivoAnexo")).getText().contains("anexo-teste.txt"), "anexo na tela");

        // A one-element array lets the anonymous listener set a flag. The listener is attached
        // before sending, so the opening of the "sending" window is caught.
        final boolean[] avisoEnviando = {false};
        ((Window) get(te, "telaEnviando")).addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent e) {
                avisoEnviando[0] = true;
            }
        });
        clicar(te, "btnEnviarEmail");
        // The message returned by responderMensagem must mention success. Only then is the email
        // folder on the server read.
        assertTrue(responderMensagem(0).contains("sucesso"));
        assertTrue(avisoEnviando[0]);
        // The server keeps each email as a folder holding email.json plus the attached files. So
        // one send means exactly one folder.
        File[] emails = new File(DADOS, "emails").listFiles();
        assertEquals(1, emails.length);
        JSONObject em = new JSONObject(new String(Files.readAllBytes(new File(emails[0], "email.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("Orçamento", em.getString("assunto"));
        assertEquals("oficina@teste.local", em.getString("email_membro"));
        assertEquals("orçamento 123", new String(Files.readAllBytes(new File(emails[0], "anexo-teste.txt").toPath()), StandardCharsets.UTF_8));
        // Sending must not delete the user's original attachment.
        assertTrue(anexo.exists());

        // um email sem lista de anexos, como outra tela o passa
        final Email semAnexo = new Email();
        semAnexo.setEmailDestino("fornecedor@teste.local");
        semAnexo.setAssuntoEmail("Pedido");
        semAnexo.setMensagemEmail("Duas pastilhas.");
        naTela(() -> te.iniciarEnvioEmail(semAnexo));
        assertTrue(responderMensagem(0).contains("fornecedor@teste.local"));
        assertEquals(2, new File(DADOS, "emails").listFiles().length);
    }

    @Test
    public void ipDoAcessoRemotoMostradoECopiado() throws Exception {
        // The clipboard is seeded with "nada", so the final assertion proves the button really
        // copied.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("nada"), null);
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaDadosAcessoRemoto tr = abrirDoMenu(tp, "mniAcessoRemoto", TelaDadosAcessoRemoto.class);
        String ip = ((JTextComponent) get(tr, "txtIP")).getText();
        // um IPv4 da rede, não o 127.0.0.1 (o getLocalHost só vale numa máquina sem rede)
        boolean temRede = TelaConfigRede.checkHosts(null).stream().anyMatch(ia -> ia instanceof Inet4Address && !ia.isLoopbackAddress());
        InetAddress mostrado = InetAddress.getByName(ip);
        assertEquals(ip, temRede, mostrado instanceof Inet4Address && !mostrado.isLoopbackAddress());
        naTelaEsperar(((AbstractButton) get(tr, "btnCopiarIP"))::doClick);
        // Reads the clipboard as a plain string after the copy button has run.
        assertEquals(ip, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void dadosDeCadastroDoServidorPreenchemATelaEVoltamCompletos() throws Exception {
        // Registers the member on the server first. "Retorno" equal to "1" confirms the
        // registration before the desktop side is exercised.
        assertEquals("1", postar("/esadmin/app/minhaoficina/autocadastrotestedesk.php",
                "email=membro@teste.local&nome=Maria+Membro&telefone=41-3333-4444&onde_conheceu=1").getString("Retorno"));
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        da.setHost_valido(host);
        // This email ties the licence to the registered member. The main screen then opens the
        // registration screen by itself, which esperarJanela waits for.
        da.getLicenca().setEmail_registro("membro@teste.local");
        abrirTelaPrincipal(da);
        final TelaEnviarDadosCadastro ec = esperarJanela(TelaEnviarDadosCadastro.class);
        assertEquals("membro@teste.local", ((JTextComponent) get(ec, "txtEmail")).getText());
        assertEquals("Maria Membro", ((JTextComponent) get(ec, "txtNome")).getText());
        assertEquals("41-3333-4444", ((JTextComponent) get(ec, "txtTelefone")).getText());
        naTelaEsperar(() -> {
            texto(ec, "txtDocumento", "123.456.789-09");
            texto(ec, "txtCidade", "Curitiba");
        });
        clicar(ec, "btnEnviar");
        assertTrue(responderMensagem(0).contains("sucesso"));
        // Reads the record back from the server. The fields typed on screen must be stored, and
        // the name from the first registration must be kept.
        JSONObject u = postar("/membros2/getdadoscadastro.php", "email=membro@teste.local").getJSONArray("dados_user").getJSONObject(0);
        assertEquals("123.456.789-09", u.getString("documentos"));
        assertEquals("Curitiba", u.getString("cidade"));
        assertEquals("Maria Membro", u.getString("nome_real"));
    }

    // ---------- apoio ----------
    private static File fundo(String nome) throws Exception {
        // Writes an all-black 64x48 RGB JPEG. mkdirs creates "fundos" the first time.
        File f = new File("fundos/" + nome);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Sends a form POST to the local server and parses the reply as JSON. For an error status,
     * getInputStream throws instead of returning a body.
     */
    private static JSONObject postar(String caminho, String corpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host + caminho).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(corpo.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Escolhe o arquivo na janela de abrir arquivo (JFileChooser) que está aberta */
    private static void escolherArquivo(final File f) throws Exception {
        // Up to 300 attempts 100 ms apart, about 30 seconds, for the chooser dialog to show.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                // A chooser dialog is recognised by a showing JDialog whose first content
                // component is a JFileChooser.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    final JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    // Runs on the event thread. approveSelection closes the dialog as if Open had
                    // been pressed, with the absolute file selected.
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(f.getAbsoluteFile());
                        fc.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("A janela de abrir arquivo não apareceu");
    }

    private static void texto(Object tela, String nome, String valor) {
        ((JTextComponent) get(tela, nome)).setText(valor);
    }

    /**
     * Wraps the checked exceptions from campo as unchecked ones, so the lambdas above can call get
     * directly.
     */
    private static Object get(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
