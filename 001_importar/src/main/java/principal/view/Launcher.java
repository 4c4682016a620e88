/*
 * Runs the program's startup as a chain of steps behind a splash screen, each on a SwingWorker.
 * main first exits if another copy is already running, then sets the look and feel, shows the
 * splash and starts the folder and config-file migration. Workers hand control on through two
 * shared fields: TAREFA_COMPLETA says the current step has finished and PROXIMA_TAREFA names the
 * next one. The progress-bar worker reads both when it finishes and starts the next step. The
 * usual order is migration, updater check, terms check, update search, then either the external
 * updater or the database, and finally the login dialogs and the main window.
 */
package principal.view;

import administrador.model.entity.Usuario;
import administrador.view.TelaProcurarServidor;

import atualizador.util.AtualizacaoCheck;
import atualizador.util.InfosVersoes;
import atualizador.util.InfosVersoesUtil;
import atualizador.util.MigracoesUtil;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.thehowtotutorial.splashscreen.JSplash;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ConfiguracoesProperties;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SingleInstance;
import util.dao.EntityManagerUtil;
import util.dao.ModoBancoUtils;
import util.view.TelaCadastroMembro;
import util.view.TelaExibirStackTrace;
import util.view.TelaVerificarEmail;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;
import utilitarios.view.TelaDadosEmpresa;

public class Launcher {
    
    /**
     * Read more than once. At startup the version shown on the splash comes from here, and
     * obterInfosVersoes reads the program mode ("modo.programa") from the same file.
     */
    private static final String ARQ_VERSOES = "versoes.properties";
    /**
     * Relative path of the user settings file. It holds the one-time flags add.firewall and
     * add.descrede, where "0" means pending and "1" means done, plus the stored login email and
     * user.
     */
    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    
    /**
     * Milliseconds the progress bar sleeps between one-point steps. Each step sets it to 100,
     * which makes a full cycle take about 10 s. The bar drops it to 5 once the step is complete,
     * so the bar then finishes fast.
     */
    private static int TIME_MILS = 0;
    /**
     * Set to false when a step starts and to true when it ends. It is read by the progress-bar
     * worker on another thread, and while it stays false the bar keeps starting new cycles instead
     * of moving on.
     */
    private boolean TAREFA_COMPLETA = false;
    private boolean TEM_ATUALIZACAO = false;
    /**
     * Name of the step that iniciarBarraProgresso runs next. Only the six case labels in that
     * switch have any effect, and an unknown value makes the chain stop quietly.
     */
    private String PROXIMA_TAREFA = "";
    /**
     * Update-server host taken from infos_versoes. When it is null the update search is skipped
     * and the value reaches the login dialogs and DadosAcesso as null.
     */
    private static String host_valido;
    
    /**
     * One splash shared by every step. It is created in criarSplashScreen, so that must run before
     * any worker touches it, and it is closed only in showTelaLogin.
     */
    private static JSplash splash;
    /**
     * Version text read from versoes.properties. It is shown on the splash and later stored in
     * DadosAcesso.
     */
    private static String versao;
    /**
     * The single instance used by main. It is passed to AtualizacaoCheck and to DadosAcesso so
     * that other code can reach this launcher.
     */
    private static Launcher launcher;
    /**
     * Created only when infos_versoes is non-null. checkNovosTermos and procurarAtualizacoes use
     * it only behind checks that imply this.
     */
    private AtualizacaoCheck at;
    private static ArquivoUtils au;
    /**
     * Connection mode read in configuracoesProperties. The switch in iniciarBancoDeDados uses 0
     * for local, 1 for server and 2 for client.
     */
    private static int modo_banco;
    /**
     * Version data from obterInfosVersoes, or null when it could not be obtained. A null value
     * makes both the updater and terms steps pass straight through.
     */
    private static InfosVersoes infos_versoes;
    
    /**
     * The calls must run in this order. au has to exist before the splash reads the version, the
     * instance check has to come before any window, and the splash has to exist before
     * setProgress.
     */
    public static void main(String[] args) {
        // Switches off every log4j logger by lowering the root level.
        org.apache.log4j.Logger.getRootLogger().setLevel(Level.OFF);
        
        // Sets the static launcher before any worker starts, because the later steps hand this
        // reference on.
        launcher = new Launcher();
        au = new ArquivoUtils();
        // May end the JVM here, before any splash or window is created.
        launcher.checkProgramaAberto();
        launcher.setaLookAndFeel();
        launcher.criarSplashScreen();
        splash.setProgress(0, "Configurando Inicialização...");

        // Returns at once after starting the first worker. Every later step is started from the
        // progress bar's done(), on the event thread.
        launcher.verificarLocalPastasArquivos();
    }
    

    //Esse método seta a exibição visual do programa
    public void setaLookAndFeel() {
        // Installs the Windows look and feel and a light grey table grid, and turns on decorated
        // frames and dialogs. If anything fails it is only logged, and startup goes on with
        // whatever look and feel is active.
        try {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            UIManager.put("Table.gridColor",new Color(240, 240, 240));
            
            javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
            javax.swing.JDialog.setDefaultLookAndFeelDecorated(true);
        } catch (Exception e) {
            ErroUtils.processaErro(e);
            System.out.println("A definição do LookAndFeel 'Jgoodies', falhou.");
        }

    }

    /**
     * Ends the JVM with status 0 after a warning dialog when SingleInstance reports that an
     * instance named "MinhaOficina" is already active. It also ends the JVM after an error dialog
     * if the check itself throws, so startup continues only when the check succeeds and finds no
     * other instance.
     */
    public void checkProgramaAberto() {
        System.out.println("---------------------------------------------------------------------------");
        System.out.println(">> Verificando instâncias do programa em execução...");
        try {
            SingleInstance si = new SingleInstance("MinhaOficina");
            if (si.isAppActive()) {
                System.out.println("Resultado: MinhaOficina já está em execução.");
                JOptionPane.showMessageDialog(null, "MinhaOficina já está em execução.", "Launcher", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            } else {
                System.out.println("Resultado: Livre para executar. Abrindo MinhaOficina...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            System.err.println("Erro ao verificar instância...");
            JOptionPane.showMessageDialog(null, "Erro ao verificar única instância do programa.", "Launcher", JOptionPane.ERROR_MESSAGE);;
            System.exit(0);
        }
        
    }
    
    /**
     * Builds the splash from an image path resolved through the class loader and shows the version
     * text on it. It then brings the splash to the front with a wait cursor, which stays until
     * splashOff in showTelaLogin.
     */
    public void criarSplashScreen() {
        versao = au.lerArquivoProperties(ARQ_VERSOES, "versao.exe");
        splash = new JSplash(Launcher.class.getResource(MediaUtils.pegaPastaImagens() 
                + "splash_minha_new.png"), //URL do caminho dentro do JAR
                true,
                true,
                false,
                versao, //Versão do Programa
                new Font("Tahoma", Font.PLAIN, 14),
                Color.black,
                new Color(46, 163, 242));
        splash.splashOn();
        splash.toFront();
        splash.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
        
    /**
     * Runs in the migration worker's done(). It has to finish before iniciarBancoDeDados, because
     * it sets modo_banco, and before the firewall and network steps that read the user config.
     */
    public void configuracoesProperties() {
        au.deletaLogErrosAntigos();
        //Configuração Properties
        ConfiguracoesProperties cf = new ConfiguracoesProperties();
        cf.iniciar();
        // Read again because the migration may have just moved the old versions file to
        // versoes.properties in the root folder.
        versao = au.lerArquivoProperties(ARQ_VERSOES, "versao.exe");
        modo_banco = new ModoBancoUtils().getModoBanco();
    }
    
    /**
     * Moves files and folders from the older layout (usuario, texto, atualizador) into the current
     * one (fundos, db/config, db/img_emp, the root folder), then deletes the old folders. All
     * steps share one try, so an exception in any step skips every step after it. The exception is
     * logged, and done() still runs, so startup goes on after a partial migration.
     */
    public void verificarLocalPastasArquivos() {
        SwingWorker<Boolean, Mensagem> pastasWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                try {
                    // Starts this step as not complete with a 100 ms bar, then starts the bar that
                    // will dispatch the next step once done() marks it complete.
                    TAREFA_COMPLETA = false;
                    TIME_MILS = 100;
                    iniciarBarraProgresso();
                    //Se a Lib Json tiver menos de 2 KB, deleta e roda o atualizador
                    File lib_json_errada = new File("lib/json-20180813.jar");
                    if (lib_json_errada.exists()) {
                        double f_bytes = lib_json_errada.length();
                        double kilobytes = (f_bytes / 1024);
                        // 2 KB means 2048 bytes, so a file of 1500 bytes (about 1.46 KB) gets
                        // here. The file is deleted, atualizador.exe is launched, and the JVM ends
                        // before any other step runs.
                        if (kilobytes < 2) {
                            lib_json_errada.delete();
                            au.rodarArquivo("atualizador.exe");//Atualiza o programa
                            System.exit(0);
                        }
                    }
                    //Verifica e deleta se existe algum Arquivo ZIP
                    File[] filesZip = new File(".").listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.toLowerCase().endsWith(".zip");
                        }
                    });
                    for(File f : filesZip) {
                        f.delete();
                    }
                    //Verifica se existe a pasta 'old', se não, a cria
                    File pasta_last = new File("old");
                    // mkdir creates the folder itself. mkdirs also creates missing parent folders,
                    // and does nothing once mkdir has succeeded.
                    if (!pasta_last.exists()) {
                        pasta_last.mkdir();
                        pasta_last.mkdirs();
                    }
                    //Apaga pasta Temp
                    File pasta_temp = new File("temp");
                    // Temp is removed with everything inside it on each start.
                    if (pasta_temp.exists() && pasta_temp.isDirectory()) {
                        FileUtils.deleteDirectory(pasta_temp);
                    }
                   //Verifica se existe a pasta 'fundos', se não, a cria
                    File pasta_fundos = new File("fundos");
                    if (!pasta_fundos.exists()) {
                        pasta_fundos.mkdir();
                        pasta_fundos.mkdirs();
                    }
                    //Mover imagens de usuario/img_fundo para fundos
                    File pasta_img_fundos = new File("usuario/img_fundo");
                    // Moves only plain files. Subfolders such as ig678 are left where they are, so
                    // the config files inside ig678 are still there for the moves below, which
                    // must come before ig678 is deleted.
                    if (pasta_img_fundos.exists() && pasta_img_fundos.isDirectory()) {
                        File[] files = pasta_img_fundos.listFiles();
                        for (File f:files) {
                            if (!f.isDirectory()) {
                                File m_f = new File(pasta_fundos.getAbsolutePath() + "/" + f.getName());
                                FileUtils.moveFile(f, m_f);
                            }
                        }
                    }
                    //Mover images_empresa para db/img_emp
                    File pasta_img_emp = new File("usuario/img_emp");
                    // The whole folder moves in one step to db/img_emp.
                    if (pasta_img_emp.exists() && pasta_img_emp.isDirectory()) {
                        File img_emp = new File("db/img_emp");
                        FileUtils.moveDirectory(pasta_img_emp, img_emp);
                    }
                    //Verifica se o arquivo versoes antigo existe, caso exita, move para a raiz do programa
                    File arq_versoes_antigo = new File("atualizador/versoes/minha-versao.properties");
                    // The old versions file moves only when no versoes.properties exists yet, so
                    // an existing root file is never replaced.
                    if (arq_versoes_antigo.exists()) {
                        File arq_versoes = new File("versoes.properties");
                        if (!arq_versoes.exists()) {
                            FileUtils.moveFile(arq_versoes_antigo, arq_versoes);
                        }
                    }
                    //Verifica se a pasta de configurações existe, se não, a cria
                    File pasta_config = new File("db/config");
                    if (!pasta_config.exists()) {
                        pasta_config.mkdir();
                        pasta_config.mkdirs();
                    }
                    //Procura pelo config.properties antigo na pasta usuario e move para a pasta nova de configurações
                    File config_user_antigo = new File("usuario/config.properties");
                    // Moves the old user config to the path held in ARQ_CONFIG_USER, which the
                    // firewall, network and login steps then read.
                    if (config_user_antigo.exists()) {
                        File config_ser = new File("db/config/userconfig.properties");
                        FileUtils.moveFile(config_user_antigo, config_ser);
                    }
                    //Verifica se o redeconfig existe, se existi, move para a pasta de config
                    File config_rede_antigo = new File("usuario/img_fundo/ig678/configrede.properties");
                    if (config_rede_antigo.exists()) {
                        File config_rede = new File("db/config/redeconfig.properties");
                        FileUtils.moveFile(config_rede_antigo, config_rede);
                    }
                    //Verifica se o dbconfig_standalone existe, se existi, move para a pasta de config
                    File dbconfig_standalone_antigo = new File("usuario/img_fundo/ig678/dbconfig_standalone.properties");
                    if (dbconfig_standalone_antigo.exists()) {
                        File dbconfig_standalone = new File("db/config/dbconfig_standalone.properties");
                        FileUtils.moveFile(dbconfig_standalone_antigo, dbconfig_standalone);
                    }
                    //Verifica se o dbconfig_client existe, se existi, move para a pasta de config
                    File dbconfig_client_antigo = new File("usuario/img_fundo/ig678/dbconfig_client.properties");
                    if (dbconfig_client_antigo.exists()) {
                        File dbconfig_client = new File("db/config/dbconfig_client.properties");
                        FileUtils.moveFile(dbconfig_client_antigo, dbconfig_client);
                    }
                    //Verifica se o dbconfig_server existe, se existi, move para a pasta de config
                    File dbconfig_server_antigo = new File("usuario/img_fundo/ig678/dbconfig_server.properties");
                    if (dbconfig_server_antigo.exists()) {
                        File dbconfig_server = new File("db/config/dbconfig_server.properties");
                        FileUtils.moveFile(dbconfig_server_antigo, dbconfig_server);
                    }
                    //Verifica se o fundo_atual.properties existe, se existi, move para a pasta de config
                    File fundo_atual_antigo = new File("usuario/img_fundo/fundo_atual.properties");
                    if (fundo_atual_antigo.exists()) {
                        File fundo_atual_ = new File("db/config/fundo_atual.properties");
                        FileUtils.moveFile(fundo_atual_antigo, fundo_atual_);
                    }
                    //Verifica se o garantia.txt existe, se existi, move para a pasta de config
                    File txt_garantia_antigo = new File("usuario/garantia.txt");
                    if (txt_garantia_antigo.exists()) {
                        File txt_garantia = new File("db/config/garantia.txt");
                        FileUtils.moveFile(txt_garantia_antigo, txt_garantia);
                    }
                    //Verifica se o observacoesCompra existe, se existi, move para a pasta de config
                    File txt_obsCompra_antigo = new File("usuario/observacoesCompra.txt");
                    if (txt_obsCompra_antigo.exists()) {
                        File txt_obsCompra = new File("db/config/observacoesCompra.txt");
                        FileUtils.moveFile(txt_obsCompra_antigo, txt_obsCompra);
                    }
                    //Verifica se o observacoesVenda existe, se existi, move para a pasta de config
                    File txt_obsVenda_antigo = new File("usuario/observacoesVenda.txt");
                    if (txt_obsVenda_antigo.exists()) {
                        File txt_obsVenda = new File("db/config/observacoesVenda.txt");
                        FileUtils.moveFile(txt_obsVenda_antigo, txt_obsVenda);
                    }
                    //Verifica se o observacoesOS existe, se existi, move para a pasta de config
                    File txt_obsOrdem_antigo = new File("usuario/observacoesOS.txt");
                    if (txt_obsOrdem_antigo.exists()) {
                        File txt_obsOrdem = new File("db/config/observacoesOS.txt");
                        FileUtils.moveFile(txt_obsOrdem_antigo, txt_obsOrdem);
                    }
                    //Verifica se a pasta de credenciais antiga existe, se existir, move para pasta de config
                    File credentials_antiga = new File("usuario/.credentials");
                    if (credentials_antiga.exists() && credentials_antiga.isDirectory()) {
                        File credentials = new File("db/config/.credentials");
                        FileUtils.moveDirectory(credentials_antiga, credentials);
                    }
                    //Apaga pasta ig678
                    File pasta_ig678 = new File("usuario/img_fundo/ig678");
                    if (pasta_ig678.exists() && pasta_ig678.isDirectory()) {
                        FileUtils.deleteDirectory(pasta_ig678);
                    }
                    //Apaga pasta usuario
                    File pasta_usuarios = new File("usuario");
                    // Deletes the whole usuario tree, including anything that was not moved above.
                    if (pasta_usuarios.exists() && pasta_usuarios.isDirectory()) {
                        FileUtils.deleteDirectory(pasta_usuarios);
                    }
                    //Verifica se o arquivo de licença antigo existe, se existi, move para a raiz do programa
                    File arq_licenca_antigo = new File("texto/Licença-MinhaOficina.txt");
                    if (arq_licenca_antigo.exists()) {
                        File arq_licenca = new File("leiame.txt");
                        FileUtils.moveFile(arq_licenca_antigo, arq_licenca);
                    }
                    //Apaga a pasta texto
                    File pasta_texto = new File("texto");
                    if (pasta_texto.exists() && pasta_texto.isDirectory()) {
                    FileUtils.deleteDirectory(pasta_texto);
                    }
                    //Apaga a pasta atualizador
                    File pasta_atualizador = new File("atualizador");
                    if (pasta_atualizador.exists() && pasta_atualizador.isDirectory()) {
                    FileUtils.deleteDirectory(pasta_atualizador);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
                // The result is never read. done() moves on regardless of it.
                return false;
            }
            
            @Override
            protected void done() {
                // Done is set before the config work below. The config, firewall and network steps
                // run here on the event thread before the next step is named.
                TAREFA_COMPLETA = true;
                configuracoesProperties();
                addExcecaoFirewall();
                habilitaDescobertaRede();
                // The next step is named last. Until then the bar running on the other thread has
                // no valid step to dispatch.
                PROXIMA_TAREFA = "CHECK_ATUALIZADOR";
            }
        };
        pastasWorker.execute();
    }
    
    /**
     * Runs only when add.firewall is exactly "0". A null, empty or any other value skips the whole
     * method. It adds four inbound allow rules, then the same four as outbound, for
     * MinhaOficina.exe, dbserver.exe, atualizador.exe and runtime\bin\javaw.exe, all under the
     * working folder.
     */
    public void addExcecaoFirewall() {
        //Método que cria exceção no Firewall
        String add_firewall = au.lerArquivoProperties(ARQ_CONFIG_USER, "add.firewall");
        if (add_firewall != null && !add_firewall.equals("")) {
            if (add_firewall.equals("0")) {
                try {
                    // The program paths are built from the JVM's working folder joined with a
                    // Windows backslash. They are correct only when the program is started from
                    // its install folder.
                    String dir = System.getProperty("user.dir");
                    String cmd_Exe = "netsh advfirewall firewall add rule name=\"MinhaOficina\" dir=in action=allow program=\"" + dir + "\\MinhaOficina.exe\" enable=yes";
                    String cmd_Dbserver = "netsh advfirewall firewall add rule name=\"dbserver\" dir=in action=allow program=\"" + dir + "\\dbserver.exe\" enable=yes";
                    String cmd_Atualizador = "netsh advfirewall firewall add rule name=\"atualizador\" dir=in action=allow program=\"" + dir + "\\atualizador.exe\" enable=yes";
                    String cmd_Java = "netsh advfirewall firewall add rule name=\"Java MinhaOficina\" dir=in action=allow program=\"" + dir + "\\runtime\\bin\\javaw.exe\" enable=yes";
                    // Each command runs through cmd /c and is waited for before the next one
                    // starts, so the rules are added one after another. The exit codes returned by
                    // waitFor are not examined.
                    Process p1 = Runtime.getRuntime().exec("cmd /c " + cmd_Exe);
                    p1.waitFor();
                    Process p2 = Runtime.getRuntime().exec("cmd /c " + cmd_Dbserver);
                    p2.waitFor();
                    Process p3 = Runtime.getRuntime().exec("cmd /c " + cmd_Atualizador);
                    p3.waitFor();
                    Process p4 = Runtime.getRuntime().exec("cmd /c " + cmd_Java);
                    p4.waitFor();
                    //Outbound
                    cmd_Exe = "netsh advfirewall firewall add rule name=\"MinhaOficina\" dir=out action=allow program=\"" + dir + "\\MinhaOficina.exe\" enable=yes";
                    cmd_Dbserver = "netsh advfirewall firewall add rule name=\"dbserver\" dir=out action=allow program=\"" + dir + "\\dbserver.exe\" enable=yes";
                    cmd_Atualizador = "netsh advfirewall firewall add rule name=\"atualizador\" dir=out action=allow program=\"" + dir + "\\atualizador.exe\" enable=yes";
                    cmd_Java = "netsh advfirewall firewall add rule name=\"Java MinhaOficina\" dir=out action=allow program=\"" + dir + "\\runtime\\bin\\javaw.exe\" enable=yes";
                    p1 = Runtime.getRuntime().exec("cmd /c " + cmd_Exe);
                    p1.waitFor();
                    p2 = Runtime.getRuntime().exec("cmd /c " + cmd_Dbserver);
                    p2.waitFor();
                    p3 = Runtime.getRuntime().exec("cmd /c " + cmd_Atualizador);
                    p3.waitFor();
                    p4 = Runtime.getRuntime().exec("cmd /c " + cmd_Java);
                    p4.waitFor();
                    //Salva no config properties que a exceção foi criada
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "add.firewall", "1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErroUtils.processaErro(ex);
                }
            }
        }
    }
    
    /**
     * Same pattern as addExcecaoFirewall, using the add.descrede flag. Only "0" triggers the
     * commands, and "1" is saved after both finish without an exception.
     */
    public void habilitaDescobertaRede() {
        //Método que habilita Descoberta de Rede no Windows
        String add_descrede = au.lerArquivoProperties(ARQ_CONFIG_USER, "add.descrede");
        if (add_descrede != null && !add_descrede.equals("")) {
            if (add_descrede.equals("0")) {
                try {
                    // Enables the rule group under both the English and the Portuguese group name.
                    // Each command runs and is waited for in turn.
                    String cmd_1 = "netsh advfirewall firewall set rule group=\"Network discovery\" new enable=yes";
                    String cmd_2 = "netsh advfirewall firewall set rule group=\"Descoberta de rede\" new enable=yes";
                    Process p1 = Runtime.getRuntime().exec("cmd /c " + cmd_1);
                    p1.waitFor();
                    Process p2 = Runtime.getRuntime().exec("cmd /c " + cmd_2);
                    p2.waitFor();
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "add.descrede", "1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErroUtils.processaErro(ex);
                }
            }
        }
    }
    
    /**
     * Picks the source of version data from modo.programa in versoes.properties. "0" reads local
     * data, "1" and "2" are passed on unchanged to InfosVersoesUtil.obterInfosVersoes, and any
     * other text returns null.
     */
    public InfosVersoes obterInfosVersoes() {
        InfosVersoesUtil iu = new InfosVersoesUtil();
        final String VERSOES_ARQ = "versoes.properties";
        final String PROP_MODO = "modo.programa";
        // A switch on a null String throws NullPointerException, so this key must be present in
        // the file.
        String modo = au.lerArquivoProperties(VERSOES_ARQ, PROP_MODO);
        InfosVersoes infos;
        //0 - Ler do local
        switch (modo) {
            case "0":
                infos = iu.obterVersoesFromLocal();
                break;
            case "1":
                infos = iu.obterInfosVersoes(modo);
                break;
            case "2":
                infos = iu.obterInfosVersoes(modo);
                break;
            // An unknown mode returns null. The callers then skip the updater, terms and
            // update-search steps.
            default:
                infos = null;
                break;
        }
        return infos;
    }
    
    /**
     * Loads the version data, sets up AtualizacaoCheck and runs its updater-executable check.
     * Before returning it marks the step done and names CHECK_TERMOS only when there is no version
     * data or no host. On the path that reaches checkExeAtualizador it does not mark the step done
     * itself.
     */
    public void checkNovoAtualizador() {
        SwingWorker<Boolean, Mensagem> novoAtualizadorWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                TAREFA_COMPLETA = false;
                TIME_MILS = 100;
                iniciarBarraProgresso();
                // Stored in the static field, so the terms step, the migrations in
                // iniciarBancoDeDados and DadosAcesso all see the same data.
                infos_versoes = obterInfosVersoes();
                // taskAtualizadorComp marks the step done and names CHECK_TERMOS, which the
                // already running bar picks up.
                if (infos_versoes == null) {
                    taskAtualizadorComp();
                    return false;
                }
                // at exists from here whenever infos_versoes is non-null. Later steps depend on
                // that.
                at = new AtualizacaoCheck(infos_versoes);
                // Gives the checker the launcher and the splash, so it can reach the launcher's
                // public methods and show progress.
                at.launcher = launcher;
                at.splash = splash;
                // infos_versoes is known to be non-null at this point. A null host skips this step
                // the same way missing version data does.
                host_valido = (infos_versoes != null) ? infos_versoes.getHost_atual() : null;
                if (host_valido == null) {
                    taskAtualizadorComp();
                    return false;
                }
                System.out.println("---------------------------------------------------------------------------");
                System.out.println(">> HOST atual: " + host_valido);
                System.out.println("---------------------------------------------------------------------------");
                System.out.println(">> Procurando nova versão Atualizador");
                System.out.println("---------------------------------------------------------------------------");
                at.checkExeAtualizador();
                return true;
            }
        };
        novoAtualizadorWorker.execute();
    }
    
    /**
     * Runs the terms-of-use check on the shared AtualizacaoCheck. It marks itself done with
     * CHECK_ATUALIZACOES next only when there is no version data.
     */
    public void checkNovosTermos() {
        SwingWorker<Boolean, Mensagem> novosTermosWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                TAREFA_COMPLETA = false;
                TIME_MILS = 100;
                iniciarBarraProgresso();
                // Without version data, at was never created, so the step has to end here.
                if (infos_versoes == null) {
                    taskTermosComp();
                    return false;
                }
                // This path does not mark the step done itself.
                at.checkTermosAtualizacao();
                return true;
            }
        };
        novosTermosWorker.execute();
    }
    
    /**
     * Marks the updater step complete and queues the terms step. It is public, and
     * AtualizacaoCheck holds a reference to this launcher.
     */
    public void taskAtualizadorComp() {
        TAREFA_COMPLETA = true;
        PROXIMA_TAREFA = "CHECK_TERMOS";
    }
    
    /**
     * Marks the terms step complete and queues the update search.
     */
    public void taskTermosComp() {
        TAREFA_COMPLETA = true;
        PROXIMA_TAREFA = "CHECK_ATUALIZACOES";
    }
    
    /**
     * Asks the checker whether any part of the program has an update. The answer picks the next
     * step: 1 means ATUALIZAR, and any other result, or no host, means BANCO.
     */
    public void procurarAtualizacoes() {
        SwingWorker<Boolean, Mensagem> procAtualizacoesWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                TAREFA_COMPLETA = false;
                TIME_MILS = 100;
                iniciarBarraProgresso();
                // With no host nothing is checked, TEM_ATUALIZACAO stays false, and done() queues
                // BANCO.
                if (host_valido != null) {
                    System.out.println("---------------------------------------------------------------------------");
                    System.out.println(">> Procurando atualizações do Programa, Dbserver, Backup, JRE...etc");
                    System.out.println("---------------------------------------------------------------------------");
                    int res = at.temAtualizacao();
                    if (res == 1) {
                        TEM_ATUALIZACAO = true;
                    } else {
                        // With no update found, the downloaded infos_versoes.json in the working
                        // folder is deleted.
                        File f = new File("infos_versoes.json");
                        if (f.exists()) f.delete();//Deleta o arquivo de infos Json quando não há atualização
                    }
                }
                return true;
            }
            
            @Override
            protected void done() {
                TAREFA_COMPLETA = true;
                // done() runs after doInBackground on the event thread, so TEM_ATUALIZACAO is
                // already final when it is read here.
                PROXIMA_TAREFA = (TEM_ATUALIZACAO) ? "ATUALIZAR" : "BANCO";
            }
        };
        procAtualizacoesWorker.execute();
    }
    
    /**
     * Fills the bar, then in done() launches atualizador.exe and ends this program with status 1.
     * No new bar is started, so the step chain stops here.
     */
    public void abrirAtualizador() {
        SwingWorker<Boolean, Mensagem> abrirAtualizadorWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                splash.setProgress(100);
                splash.toFront();
                return false;
            }
            @Override
            protected void done() {
                au.rodarArquivo("atualizador.exe");
                System.exit(1);
            }
        };
        abrirAtualizadorWorker.execute();
    }
    
    /**
     * Gets the database connection ready for the mode in modo_banco, and ends or restarts the JVM
     * when it cannot. Then, for the local and server modes only, it runs the migrations before
     * queueing LOGIN.
     */
    public void iniciarBancoDeDados() {
        SwingWorker<Boolean, Mensagem> initBancoWorder = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                TAREFA_COMPLETA = false;
                TIME_MILS = 100;
                iniciarBarraProgresso();
                //Verifica modo de conexão com o banco...
                switch (modo_banco) {
                    case 0://Local
                        // A null EntityManager here is the first failed attempt. The script is
                        // then rewritten and getEntityManager is called once more as the retry.
                        if (EntityManagerUtil.getEntityManager() == null) {
                            //Prevenir registros duplicados... Dar uma chance...
                            try {
                                System.out.println("Verificando dados duplicados...");
                                File f = new File("db/minhaoficina.script");
                                // If this file is missing or unreadable, the exception skips the
                                // rewrite, and the code goes on to the retry below.
                                BufferedReader in = new BufferedReader(new FileReader(f));
                                // Keeps the first copy of each exact line, in file order. For
                                // example, the lines A, B, A and "x LOBS" become A, B.
                                Set<String> lines = new LinkedHashSet<>(); // preserva a ordem
                                String line;
                                while ((line = in.readLine()) != null) {
                                    // Lines containing "LOBS" or "BLOCKS" are dropped from the
                                    // rewritten script.
                                    if (!line.contains("LOBS") && !line.contains("BLOCKS")) {
                                        lines.add(line);
                                    }
                                }
                                in.close();
                                // The original script is deleted before the new one is written.
                                // The lines kept in memory are the only copy until out.close()
                                // completes.
                                f.delete(); //Deleta para remontar o script...
                                //Cria um novo arquivo script e coloca todas as informações verificadas acima
                                PrintWriter out = new PrintWriter("db/minhaoficina.script");
                                for (String line1 : lines) {
                                    out.println(line1);
                                }
                                out.close();
                                System.out.println("Verificação de dados duplicados concluída...");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErroUtils.processaErro(e);
                            }
                            //Não conseguiu iniciar aqui...Tentar mais uma vez...
                            au.finalizarDbserver();
                            // If the retry also returns null, a modal stack-trace dialog with code
                            // MO100 is shown over the splash, and the JVM ends with status 0 after
                            // it closes.
                            if (EntityManagerUtil.getEntityManager() == null) {
                                String erro = "Erro ao iniciar banco de dados [MO100].";
                                TelaExibirStackTrace tes = new TelaExibirStackTrace(null, true);
                                tes.setStackTrace(erro);
                                tes.setMsgErro("Ocorreu um erro ao iniciar o Banco de Dados");
                                tes.setTitulo("Erro ao iniciar Banco de Dados");
                                tes.setLocationRelativeTo(splash);
                                tes.toFront();
                                tes.setVisible(true);
                                System.exit(0);
                            }
                        }
                        break;
                    case 1://Servidor
                        //Roda o banco de dados no servidor
                        au.rodarDatabaseServer("dbserver.exe");
                        // Waits 5 s for dbserver.exe to start. In the worst case this mode waits
                        // 10 s and then relaunches MinhaOficina.exe and exits.
                        esperar(5000);
                        //Tem que verificar se a conexão foi estabelecida...
                        if (EntityManagerUtil.getEntityManager() == null) {
                            // On the first failure the server is stopped and started again, and
                            // given another 5 s.
                            au.finalizarDbserver();//Fecha o DBServer
                            au.rodarDatabaseServer("dbserver.exe");//Tenta outra vez
                            esperar(5000);
                            if (EntityManagerUtil.getEntityManager() == null) {
                                au.rodarArquivo("MinhaOficina.exe");//Reinicia o programa
                                System.exit(0);//Encerra o programa para cair fora
                            }
                        }
                        break;
                    case 2://Cliente
                        // The client cannot start a database itself. It shows the modal server
                        // search, and every path out of that dialog ends the JVM.
                        if (EntityManagerUtil.getEntityManager() == null) {
                            TelaProcurarServidor ts = new TelaProcurarServidor(null, true);
                            ts.setLocationRelativeTo(null);
                            ts.setModal(true);
                            ts.setVisible(true);
                            // When a server is found, the program relaunches itself so that the
                            // new process connects with the updated settings.
                            if (ts.isEncontrou()) {
                                au.rodarArquivo("MinhaOficina.exe");//Reinicia o programa para nova conexão
                                System.exit(0);
                            } else {
                                // When the user chose local mode, bd.rede=0 is written to
                                // redeconfig.properties before exiting, so the next start uses
                                // that setting.
                                if (ts.isModoLocal()) au.salvarArquivoProperties("db/config/redeconfig.properties", "bd.rede", "0");
                                System.exit(0);
                            }
                        }
                        break;
                }
                // Client mode (2) never runs migrations. Local and server modes create the
                // migration table and then check it against the migration data, which may be null.
                if (modo_banco == 0 || modo_banco == 1) {
                    //Verifica se existe alguma migração para executar
                    MigracoesUtil mu = new MigracoesUtil();
                    mu.createTabelaBeltavik();
                    mu.checkBeltavik(infos_versoes != null ? infos_versoes.getObjBeltavik() : null);
                }
                return true;
            }
            
            @Override
            protected void done() {
                TAREFA_COMPLETA = true;
                // Queued on the event thread. The already running bar then calls showTelaLogin
                // from its own done().
                PROXIMA_TAREFA = "LOGIN";
            }
        };
        
        initBancoWorder.execute();
    }
    
    /**
     * Runs on the event thread from the bar's done(). The steps run in this order: the login
     * window, the first-run email and admin checks, the company data, the access dialog, and
     * finally filling DadosAcesso and opening TelaPrincipal. Each dialog's result is read right
     * after its setVisible returns, so the flow depends on those dialogs blocking.
     */
    public void showTelaLogin() {
        // Asks the JVM for a garbage collection before the main windows are built. The JVM may
        // ignore the request.
        System.gc();//Chama o Garbage Collector
        TelaAcesso ta = new TelaAcesso();
        // The splash is closed only after the login window exists.
        splash.splashOff();
        ta.setVisible(true);
        ta.revalidate();
        ta.repaint();
        ta.setaImagemBackground();
        ta.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        //Verificar Email cadastrado...
        String email_acesso = au.lerArquivoProperties(ARQ_CONFIG_USER, "email.acesso");
        // Only when no email is stored does the email check run. Once an email is saved, later
        // starts skip both dialogs.
        if (email_acesso == null || email_acesso.equals("")) {
            //Chama a Tela de Verificação de Emaiil Cadastrado...
            TelaVerificarEmail vem = new TelaVerificarEmail(ta, true);
            vem.setHost_valido(host_valido);
            vem.setLocationRelativeTo(ta);
            vem.setVisible(true);
            // A null result or "0" means no registered email was confirmed, so the admin sign-up
            // dialog opens. It saves its email and sets the user to "admin" only if an email came
            // back; otherwise nothing is saved and the flow goes on.
            if (vem.getEmail_cadastrado() == null || vem.getEmail_cadastrado().equals("0")) {
                //chama Tela de Cadastro de Administrador do Programa..
                TelaCadastroMembro cm = new TelaCadastroMembro(ta, true);
                cm.setHost_valido(host_valido);
                cm.setLocationRelativeTo(ta);
                cm.setVisible(true);
                if (cm.getEmail_acesso() != null) {
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "email.acesso", cm.getEmail_acesso());
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "usuario.acesso", "admin");
                } 
            } else {
                // A confirmed email is stored, so this block is skipped on later starts.
                au.salvarArquivoProperties(ARQ_CONFIG_USER, "email.acesso", vem.getEmail());
            }
        }
        
        //Verificar Dados da Empresa preenchidos...
        TelaDadosEmpresa tde = new TelaDadosEmpresa(ta, true);
        // tde is created before the check because its getDadosEmpresa supplies the company data on
        // both branches, whether or not the dialog is shown. dadosEmpresaPreenchidos returns false
        // on any error, which also opens the dialog.
        if (!dadosEmpresaPreenchidos()) {
            tde.setLocationRelativeTo(ta);
            tde.setVisible(true);
            ta.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Closing the dialog without data ends the program. In server mode (1) the database
            // server is stopped first.
            if (tde.getDadosEmpresa() == null) {
                //Fecha o banco pois voce finalizou a conexao
                if (modo_banco == 1) au.finalizarDbserver();
                System.exit(0);
            }
        }
        //Recupera dados da empresa cadastrado
        DadosEmpresa dadosEmpresa = tde.getDadosEmpresa();
        
        // Login dialog. Only isAcessoOk decides whether the main window opens; any other outcome
        // ends the JVM with status 0.
        DialogDadosAcesso da = new DialogDadosAcesso(ta, true);
        da.setHost_valido(host_valido);
        da.setLocationRelativeTo(ta);
        da.setVisible(true);
        if (da.isAcessoOk()) {
            // isErro_conexao being true means the license check could not go online, so the login
            // is logged as local authentication. Otherwise it is logged as online. Both cases are
            // written to the console and to the auth log.
            if (da.getRegistro().isErro_conexao()) {
                System.out.println("Acesso autorizado por autenticação Local ao usuário " + da.getUsuario().getNome_usuario());
                au.addLinhaLogAuth("Acesso autorizado por autenticação Local ao usuário " + da.getUsuario().getNome_usuario());
            }else {
                System.out.println(">> Acesso autorizado por autenticação Online! ao usuário " + da.getUsuario().getNome_usuario());
                au.addLinhaLogAuth("Acesso autorizado por autenticação Online! ao usuário " + da.getUsuario().getNome_usuario());
            }
            // Both login windows are hidden, not disposed, before the main window is built.
            da.setVisible(false);//Escondem o JDialogDadosAcesso
            ta.setVisible(false);//Esconde a Tela de Login
            try {
                //Usuário logado no sistema...
                Usuario usuario = da.getUsuario();
                // Fills the shared DadosAcesso instance before TelaPrincipal is created and given
                // it. preencheStatusBar and controlaTelasAcesso run after setDadosAcesso, so they
                // can read this data.
                DadosAcesso dadosAcesso = DadosAcesso.getInstance();
                dadosAcesso.setLauncher(launcher);
                dadosAcesso.setDadosEmpresa(dadosEmpresa);
                dadosAcesso.setUsuario(usuario);
                // Pattern for the full weekday name, day number, "de", full month name, "de" and
                // four-digit year. Names use the JVM default locale, and the company city is put
                // in front with a comma.
                DateFormat dfmt = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy");
                dadosAcesso.setData(dadosEmpresa.getCidade() + ", " + dfmt.format(new Date()));
                dadosAcesso.setLicenca(da.getRegistro());
                dadosAcesso.setVersaoPrograma(versao);
                dadosAcesso.setHost_valido(host_valido);
                dadosAcesso.setInfos_versoes(infos_versoes);
                dadosAcesso.setModoBanco(modo_banco);
                // Any exception while building the main window is only logged. The program is not
                // ended, and the login window stays hidden.
                TelaPrincipal tp = new TelaPrincipal();
                tp.setDadosAcesso(dadosAcesso);
                tp.preencheStatusBar();
                tp.controlaTelasAcesso();
                tp.setVisible(true);
                tp.revalidate();
                tp.setaImagemBackground();
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
            }
        } else {
            System.exit(0);
        }
    }
    
    /**
     * Advances the splash bar by one point every TIME_MILS ms until it reaches 100. When it
     * finishes, it either starts a new cycle, because the step is still running, or starts the
     * step named in PROXIMA_TAREFA. Each step starts one bar, and that bar or its successors drive
     * the whole chain.
     */
    public void iniciarBarraProgresso() {
        SwingWorker<Boolean, Mensagem> progressWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                // Each cycle starts from 0. A long step makes the bar run from 0 to 100 over and
                // over, about 10 s per pass.
                splash.setProgress(0);
                try {
                    while (splash.getProgressBar().getValue() < 100) {
                        // Checked on every point. For example, if the step finishes at 40, the
                        // remaining 60 points take about 60 × 5 ms = 0.3 s.
                        if (TAREFA_COMPLETA) {
                           TIME_MILS = 5;
                        }
                        splash.setProgress(splash.getProgressBar().getValue() + 1);
                        Thread.sleep(TIME_MILS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();ErroUtils.processaErro(e);
                }
                return false;
            }
            @Override
            protected void done() {
                // done() runs on the event thread. A step that never sets TAREFA_COMPLETA keeps
                // the bar restarting for as long as the program runs.
                if (!TAREFA_COMPLETA) {
                    iniciarBarraProgresso();
                } else {
                    // Resets the bar with the next step's label, then starts that step, which in
                    // turn starts a new bar. An unknown or empty PROXIMA_TAREFA matches no case
                    // and ends the chain.
                    switch (PROXIMA_TAREFA) {
                        case "CHECK_ATUALIZADOR":
                            splash.setProgress(0, "Procurando novas Atualizações");
                            checkNovoAtualizador();
                            break;
                        case "CHECK_TERMOS":
                            splash.setProgress(0, "Procurando Atualização de Termos de Uso");
                            checkNovosTermos();
                            break;
                        case "CHECK_ATUALIZACOES":
                            splash.setProgress(0, "Procurando novas Atualizações");
                            procurarAtualizacoes();
                            break;
                        case "BANCO":
                            splash.setProgress(0, "Iniciando Banco de Dados do MinhaOficina");
                            iniciarBancoDeDados();
                            break;
                        case "LOGIN":
                            splash.setProgress(0, "Abrindo Tela de Login");
                            showTelaLogin();
                            break;
                        case "ATUALIZAR":
                            splash.setProgress(0, "Atualizações Encontradas! Preparando para Baixar");
                            abrirAtualizador();
                            break;
                    }
                }
            }
        };
        progressWorker.execute();
    }
    
    /**
     * Asks UtilitariosController whether the company data is filled in.
     */
    public boolean dadosEmpresaPreenchidos() {
        UtilitariosController uc = new UtilitariosController();
        try {
            return uc.dadosEmpresaPreenchidos();
        } catch (Exception ex) {
            ex.printStackTrace();
            ErroUtils.processaErro(ex);
            // Treats any error as "not filled", so showTelaLogin shows the company-data dialog.
            return false;
        }
    }
    
    /**
     * Blocks the calling thread for the given number of milliseconds. The database step calls it
     * from its worker thread.
     */
    public void esperar(long mils) {
        try {
            Thread.sleep(mils);
        } catch (InterruptedException ex) {
            // An interrupt ends the wait early. It is only printed, and the interrupt status is
            // not restored.
            ex.printStackTrace();
        }
    }

}
