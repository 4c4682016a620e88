/*
 * Helpers for Swing tests that start past the login. prepararBanco builds a fresh database the
 * first time it is called. entrar fills the DadosAcesso singleton the way a successful login
 * would, and abrirTelaPrincipal opens the main window with it on the event thread. The other
 * methods drive and watch windows from the test thread: actions that may open a modal dialog are
 * posted with invokeLater, and loops of 100 ms steps wait for windows, messages, files or
 * conditions. Private fields are reached by reflection through campo, while barrarSaida and
 * fecharJanelas keep exit calls and open windows from leaking into later tests.
 */
package principal.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Usuario;
import ativacao.model.entity.Licenca;
import ativacao.model.entity.Plano;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import principal.model.entity.DadosAcesso;
import util.ConfiguracoesProperties;
import util.dao.EntityManagerUtil;
import util.dao.GeraBanco;
import utilitarios.model.entity.DadosEmpresa;

/**
 * Apoio dos testes das telas atrás do login: monta o banco de uma
 * instalação nova e o DadosAcesso que Launcher.showTelaLogin monta depois de
 * um login aceito, e abre a TelaPrincipal como ele.
 */
public class AcessoTeste {

    /**
     * Names of every module, passed to entrar when a test needs all screens enabled; each name
     * goes into the plan's modulos_liberados list.
     */
    public static final String[] TODOS_MODULOS = {"ModuloClientes", "ModuloFuncionarios", "ModuloProdutosServicos",
        "ModuloOrdemDeServico", "ModuloVendas", "ModuloCompras", "ModuloChecklistVeiculo", "ModuloFinanceiro", "ModuloCalvedor",
        "ModuloControleCaixa", "ModuloBalancoFinanceiro", "ModuloUtilitarios", "ModuloAdministrador", "ModuloRedes", "ModuloGoogleDrive"};

    /**
     * Set only after the whole setup succeeds, so an exception midway leaves it false and the next
     * call repeats the full setup.
     */
    private static boolean bancoPronto;

    public static synchronized void prepararBanco() throws Exception {
        if (bancoPronto) {
            return;
        }
        // Anything that reads user.home later in this JVM sees the throwaway home-teste folder;
        // that folder and db are then deleted so GeraBanco starts from nothing.
        System.setProperty("user.home", new File("home-teste").getAbsolutePath());
        FileUtils.deleteQuietly(new File("home-teste"));
        FileUtils.deleteQuietly(new File("db"));
        GeraBanco.main(null);
        new ConfiguracoesProperties().iniciar();
        EntityManagerUtil.resetEntityManager();
        bancoPronto = true;
    }

    /** O DadosAcesso de um login aceito (licença do plano 9 com os módulos dados) */
    public static DadosAcesso entrar(String nome, String senha, String... modulos) throws Exception {
        // prepararBanco does nothing after its first call, so entrar can run in every test. get(0)
        // requires that the name and password match at least one user, otherwise it throws
        // IndexOutOfBoundsException.
        prepararBanco();
        Usuario usuario = new AdministradorController().buscarUsuario(nome, senha).get(0);
        // Plan id 9 with one allowed PC and exactly the given modules; with no modules the list is
        // empty.
        Plano plano = new Plano();
        plano.setId_plano(9);
        plano.setNumero_pcs_permitidos(1);
        plano.setModulos_liberados(Arrays.asList(modulos));
        Licenca licenca = new Licenca();
        licenca.setAcessoAutorizado(true);
        licenca.setEmail_registro("oficina@teste.local");
        licenca.setNome_registro("Oficina Teste");
        licenca.setDias_restantes(30);
        licenca.setPlano(plano);
        DadosEmpresa empresa = new DadosEmpresa();
        empresa.setCidade("Curitiba");
        // DadosAcesso is a singleton, so each call overwrites the same instance, and references
        // returned earlier see the new values.
        DadosAcesso da = DadosAcesso.getInstance();
        da.setDadosEmpresa(empresa);
        da.setUsuario(usuario);
        // The text is 'Curitiba, ' followed by the weekday, the day number, 'de', the month name,
        // 'de' and the four-digit year, in the words of the JVM default locale.
        da.setData(empresa.getCidade() + ", " + new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy").format(new Date()));
        da.setLicenca(licenca);
        da.setVersaoPrograma("4.8");
        // Host and version info are set to null explicitly because the singleton may still hold
        // values from an earlier test.
        da.setHost_valido(null);
        da.setInfos_versoes(null);
        da.setModoBanco(0);
        return da;
    }

    public static TelaPrincipal abrirTelaPrincipal(final DadosAcesso da) throws Exception {
        // A one-element array lets the anonymous Runnable hand the window back, since a captured
        // local must be effectively final; invokeAndWait ensures tp[0] is set before the return.
        final TelaPrincipal[] tp = new TelaPrincipal[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                tp[0] = new TelaPrincipal();
                tp[0].setDadosAcesso(da);
                tp[0].preencheStatusBar();
                tp[0].controlaTelasAcesso();
                tp[0].setVisible(true);
                tp[0].revalidate();
                tp[0].setaImagemBackground();
            }
        });
        return tp[0];
    }

    /** Executa a ação na thread da interface sem esperar (ela pode abrir uma janela modal) */
    public static void naTela(Runnable acao) {
        SwingUtilities.invokeLater(acao);
    }

    /** Clica no botão da tela sem esperar (o clique pode abrir uma janela modal) */
    public static void clicar(Object tela, String botao) throws Exception {
        // getDeclaredField searches only the exact class of tela, not its superclasses; a field
        // that is not an AbstractButton fails with ClassCastException here.
        final AbstractButton b = campo(tela, botao);
        naTela(b::doClick);
    }

    /** Executa a ação na thread da interface e espera os eventos que ela gerou */
    public static void naTelaEsperar(Runnable acao) throws Exception {
        // The empty second invokeAndWait runs only after the events the action queued, because the
        // event queue is FIFO. Do not use this for an action that opens a modal dialog, since the
        // first wait would block until the dialog closes.
        SwingUtilities.invokeAndWait(acao);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Espera a condição valer (até 30 s); senão, falha dizendo o que faltou */
    public static void esperarAte(BooleanSupplier condicao, String oQue) throws Exception {
        // Polls every 100 ms for at most 300 rounds, about 30 s. The condition is checked once
        // more for the assertion, so it still passes if it turns true right after the last sleep.
        for (int i = 0; i < 300 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        org.junit.Assert.assertTrue(oQue, condicao.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Window> T esperarJanela(Class<T> tipo) throws Exception {
        // Uses the default limit of 30 seconds.
        return esperarJanela(tipo, 30);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Window> T esperarJanela(Class<T> tipo, int segundos) throws Exception {
        // Runs segundos * 10 rounds of 100 ms, so 120 gives 1200 rounds and 0 throws at once.
        // isShowing skips windows that are hidden or disposed. The empty invokeAndWait lets events
        // already pending for the window finish before the test touches it.
        for (int i = 0; i < segundos * 10; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    SwingUtilities.invokeAndWait(() -> { });
                    return (T) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Janela não abriu: " + tipo.getSimpleName());
    }

    /** Responde à próxima mensagem (JOptionPane) com a opção de índice dado; devolve o texto dela */
    public static String responderMensagem(final int opcao) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                // A dialog made by JOptionPane holds the pane as the first component of its
                // content pane; other dialogs fail this check and are skipped.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    final JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // With custom options, opcao is an index into them, and an
                            // out-of-range index fails inside invokeAndWait. With standard
                            // buttons, the index is set as an Integer, e.g. 0 for YES/OK. Setting
                            // the value makes the pane's dialog close itself.
                            op.setValue(op.getOptions() != null ? op.getOptions()[opcao] : Integer.valueOf(opcao));
                        }
                    });
                    // Returns the message as text, read after the answer has been given.
                    return String.valueOf(op.getMessage());
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Nenhuma mensagem apareceu");
    }

    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        // Finds only fields declared by the exact class of tela. Because the cast is unchecked, a
        // wrong T fails only where the caller uses the value.
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    public static <T extends Window> T abrirDoMenu(TelaPrincipal tp, String item, Class<T> tela) throws Exception {
        // The item is clicked without waiting because the window it opens may be modal.
        final javax.swing.JMenuItem mi = campo(tp, item);
        naTela(mi::doClick);
        return esperarJanela(tela);
    }

    /** Bara System.exit (o programa sai depois de reiniciar ou chamar o gerenciador de backup); devolve o anterior */
    @SuppressWarnings("removal")
    public static SecurityManager barrarSaida() {
        SecurityManager anterior = System.getSecurityManager();
        // Exit is refused only when Runtime.exit is on the stack, as it is for System.exit; the
        // SecurityException then unwinds the caller instead of ending the JVM. Every other
        // permission check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                if (StackWalker.getInstance().walk(f -> f.anyMatch(q -> q.getClassName().equals("java.lang.Runtime") && q.getMethodName().equals("exit")))) {
                    throw new SecurityException("System.exit barrado no teste");
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        // Callers keep the previous manager so they can restore it later, as LauncherTest does in
        // its AfterClass.
        return anterior;
    }

    /** Põe na pasta de trabalho um X.exe (script, como os stand-ins) que só marca ter rodado; devolve a marca */
    public static File programaFalso(String exe) throws Exception {
        // The marker is deleted first so a leftover from an earlier run cannot satisfy
        // esperarArquivo. For "X.exe" the file holds the single line "echo ok > X.exe.rodou",
        // encoded in the default charset.
        File marca = new File(exe + ".rodou");
        marca.delete();
        java.nio.file.Files.write(new File(exe).toPath(), ("echo ok > " + marca.getName() + "\n").getBytes());
        return marca;
    }

    public static void esperarArquivo(File f, int segundos) throws Exception {
        // Polls every 100 ms for up to segundos * 10 rounds, then checks once more and throws
        // AssertionError if the file is still absent.
        for (int i = 0; i < segundos * 10 && !f.exists(); i++) {
            Thread.sleep(100);
        }
        if (!f.exists()) {
            throw new AssertionError("Não apareceu: " + f);
        }
    }

    public static void fecharJanelas() throws Exception {
        // Disposing every window on the event thread and waiting for it keeps windows from one
        // test from being found by esperarJanela or responderMensagem in the next.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
    }
}
