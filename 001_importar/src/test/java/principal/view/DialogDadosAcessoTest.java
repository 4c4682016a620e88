/*
 * Drives the login dialog against a local HTTP server with its own data folder. Each test fills
 * the e-mail, user and password fields by reflection, clicks Entrar and watches for the outcome.
 * preparar deletes db/, starts the server, records user admin/root and opens the dialog non-modal;
 * limpar shuts the database down and removes its files so the next test starts from nothing. An
 * unknown user and a wrong password show up in the status label, while correct credentials lead to
 * the unauthorized dialog.
 */
package principal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import administrador.controller.AdministradorController;
import administrador.model.entity.Usuario;

import ativacao.view.DialogNaoAutorizado;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import servidor.ServidorMinhaOficina;
import util.dao.EntityManagerUtil;

/** Login pelo DialogDadosAcesso (usuário, senha e licença no stand-in, que sempre recusa); banco novo em db/. */
public class DialogDadosAcessoTest {

    private final File dados = new File("teste-login-servidor");
    private HttpServer servidor;
    private DialogDadosAcesso dialog;

    @Before
    public void preparar() throws Exception {
        FileUtils.deleteQuietly(new File("db"));
        // Port 0 lets the system choose a free port; the real port is read back from getAddress to
        // build the dialog's host.
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        Usuario u = new Usuario();
        u.setNome_usuario("admin");
        u.setSenha_usuario("root");
        u.setData_cadastro(new Date());
        // The user is recorded before the dialog opens so the login has someone to find.
        assertEquals(1, new AdministradorController().gravarUsuario(true, u).getCod_mensagem());
        SwingUtilities.invokeAndWait(() -> {
            // false makes the dialog non-modal, so setVisible returns and invokeAndWait does not
            // block the test.
            dialog = new DialogDadosAcesso(new javax.swing.JFrame(), false);
            dialog.setHost_valido("http://127.0.0.1:" + servidor.getAddress().getPort());
            dialog.setVisible(true);
        });
    }

    @After
    public void limpar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        // The native SHUTDOWN runs inside an open transaction so the database closes its files
        // before db/ is deleted.
        EntityManager em = EntityManagerUtil.getEntityManager();
        em.getTransaction().begin();
        em.createNativeQuery("SHUTDOWN").executeUpdate();
        EntityManagerUtil.resetEntityManager();
        servidor.stop(0);
        FileUtils.deleteQuietly(dados);
        FileUtils.deleteQuietly(new File("db"));
        FileUtils.deleteQuietly(new File("log"));
    }

    @Test
    public void usuarioDesconhecidoRecusado() throws Exception {
        entrar("fulano", "root");
        assertTrue(esperarLabel("Usuário Não Encontrado"));
        assertFalse(dialog.isAcessoOk());
    }

    @Test
    public void senhaErradaRecusada() throws Exception {
        entrar("admin", "errada");
        assertTrue(esperarLabel("Senha Incorreta"));
        assertFalse(dialog.isAcessoOk());
    }

    @Test
    public void licencaRecusadaPeloServidor() throws Exception {
        entrar("admin", "root");
        DialogNaoAutorizado dn = null;
        // Polls up to 300 times at 100 ms, about 30 s, and stops once the dialog shows. The result
        // must be a refusal without a connection error, meaning the server did answer.
        for (int i = 0; i < 300 && dn == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof DialogNaoAutorizado && w.isShowing()) {
                    dn = (DialogNaoAutorizado) w;
                }
            }
        }
        assertNotNull("DialogNaoAutorizado não apareceu", dn);
        assertFalse(dialog.isAcessoOk());
        assertFalse(dialog.getRegistro().isErro_conexao());
        assertFalse(dialog.getRegistro().isAcessoAutorizado());
    }

    private void entrar(String usuario, String senha) throws Exception {
        // All fields are set and the click is made on the event thread; the result of the click is
        // then awaited by polling.
        SwingUtilities.invokeAndWait(() -> {
            campo("txtEmail", JTextField.class).setText("oficina@teste.local");
            campo("txtUsuario", JTextField.class).setText(usuario);
            campo("txtSenha", JTextField.class).setText(senha);
            campo("btnEntrar", JButton.class).doClick();
        });
    }

    private boolean esperarLabel(String texto) throws Exception {
        // Sleeps before each check, for 100 rounds of 100 ms, about 10 s. It returns false instead
        // of failing so the caller's assertTrue reports the miss.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            if (campo("lblTelaAcesso", JLabel.class).getText().contains(texto)) {
                return true;
            }
        }
        return false;
    }

    private <T> T campo(String nome, Class<T> tipo) {
        try {
            // Reflection errors are wrapped in an unchecked exception so campo can be used inside
            // the lambda given to invokeAndWait, which cannot throw checked exceptions.
            Field f = DialogDadosAcesso.class.getDeclaredField(nome);
            f.setAccessible(true);
            return tipo.cast(f.get(dialog));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
