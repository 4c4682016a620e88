/*
 * A Swing window runs a chain of update steps for several components, then starts the main
 * executable and exits. When the window opens, one background worker loads the version data, and
 * another sweeps the progress bar until the shared flag TAREFA_COMPLETA becomes true. The sweep
 * then calls exePrograma. Each step compares the remote "versao" with the value stored in
 * versoes.properties and either starts a download task that receives this frame, or calls its own
 * done method directly. Each done method continues on status 1 and shows an error on status 2,
 * giving the fixed order program, backup, dbserver, libraries, support, JRE, launch. Any error
 * stops the chain and reveals the close button.
 */
package atualizador.view;

import atualizador.tasks.BibliotecasTask;
import atualizador.tasks.ExeBackupTask;
import atualizador.tasks.ExeDbserverTask;
import atualizador.tasks.ExeProgramaTask;
import atualizador.tasks.ExeSuporteTask;
import atualizador.tasks.JreTask;
import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;
import atualizador.util.InfosVersoes;
import atualizador.util.InfosVersoesUtil;
import util.Mensagem;
import atualizador.util.Teste;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import net.sf.json.JSONObject;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Configurations;

public class TelaPrincipalAtualizadorMinha extends JFrame {

    /**
     * Set to false when version loading starts and true in that worker's done(); the progress
     * worker reads it to change speed and to choose between sweeping again and starting
     * exePrograma.
     */
    private boolean TAREFA_COMPLETA = false;
    /**
     * Milliseconds slept per percent step. At 100 a full 0 to 100 sweep takes about 10 s; once
     * loading is complete it drops to 5, so from 40% the remaining 60 steps take about 300 ms. It
     * is static, so every instance shares it.
     */
    private static int TIME_MILS = 0;
    /**
     * Shared helper for creating the properties file, reading and saving single properties,
     * reading the local JSON and launching the executable.
     */
    private final ArquivoUtils au;

    /**
     * Relative path, so it resolves against the process working directory; the version-reading
     * helpers below are given the same name.
     */
    private static final String ARQ_VERSAO = "versoes.properties";
    /**
     * Stays null until the version worker stores a result; exePrograma checks for null, while the
     * later steps read it without checking.
     */
    private InfosVersoes infosVersoes;

    public TelaPrincipalAtualizadorMinha() {
        initComponents();
        // The icon is looked up on the classpath using the path returned by MediaUtils.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url)); // ICONE DA JANELA
        au = new ArquivoUtils();
    }

    private void initComponents() {
        lblAtualizando = new JLabel();
        barraProgresso = new JProgressBar();
        lblTarefa = new JLabel();
        btnFechar = new JButton();

        // Clicking the window's close control does nothing, so the process ends only through
        // btnFechar (exit 0) or jreDone (exit 1).
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("MinhaOficina");
        setResizable(false);
        // The whole update chain is started from windowOpened, so nothing runs until the frame is
        // actually shown.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblAtualizando.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblAtualizando.setText("Atualizando o MinhaOficina");

        lblTarefa.setFont(new java.awt.Font("Microsoft YaHei", 0, 9)); // NOI18N
        // Hidden in formWindowOpened and shown again by the version worker, which replaces this
        // text.
        lblTarefa.setText("Atualizando o MinhaOficina");

        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Generated GroupLayout: the progress bar is fixed at 441 px wide and 30 px tall, and the
        // close button sits at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(barraProgresso, javax.swing.GroupLayout.PREFERRED_SIZE, 441, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblAtualizando, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(100, 100, 100))
                        .addComponent(lblTarefa, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFechar)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAtualizando)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barraProgresso, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTarefa)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                .addComponent(btnFechar)
                .addContainerGap())
        );
        pack();
    }

    // <editor-fold defaultstate="collapsed" desc="EVENTOS DE TELA">
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // The button stays hidden until exibeMensagemErro shows it, so during a normal run the
        // user has no way to close the window.
        btnFechar.setVisible(false);
        lblTarefa.setVisible(false);
        obtemJsonVersoes(); // OBTENDO AS INFOS DE VERSOES
    }

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // Exit code 0 here, unlike the 1 used by jreDone after launching the executable.
        System.exit(0);
    }
    // </editor-fold>

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Configura o programa de acordo com o SO que está rodando  
        try {
            // Uses the native look and feel of the running OS; if this fails the error is logged
            // and startup continues with Swing's default.
            String lf = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(lf);
            UIManager.put("Table.gridColor", new Color(240, 240, 240));
            javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
            javax.swing.JDialog.setDefaultLookAndFeelDecorated(true);

        } catch (Exception e) {
            ErroUtils.processaErro(e);
            System.out.println("A definição do LookAndFeel 'Jgoodies', falhou.");
        }
        // INICIANDO NA THREAD PADRAO DA AWT
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaPrincipalAtualizadorMinha tpa = new TelaPrincipalAtualizadorMinha();
                // Passing null centres the window on the screen.
                tpa.setLocationRelativeTo(null); // CENTRALIZANDO A JANELA
                tpa.toFront();
                tpa.setVisible(true);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="PROGRESSO">
    public void iniciarBarraProgresso() {
        // Raises the bar from 0 to 100, sleeping TIME_MILS between steps. done() starts a fresh
        // worker for as long as loading is unfinished, so the bar cycles. After the flag turns
        // true, the current sweep finishes quickly and exePrograma runs once.
        SwingWorker<Boolean, Mensagem> progressWorker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                // Each new sweep starts from zero, so restarts show as the bar refilling.
                barraProgresso.setValue(0);
                try {
                    while (barraProgresso.getValue() < 100) {
                        // The flag is checked on every step, so a change in the middle of a sweep
                        // speeds up only the steps that remain.
                        if (TAREFA_COMPLETA) {
                            TIME_MILS = 5;
                        }
                        barraProgresso.setValue(barraProgresso.getValue() + 1);
                        Thread.sleep(TIME_MILS);
                    }
                } catch (Exception e) {
                    // If the sleep is interrupted, the loop ends early; done() still runs and
                    // applies the same flag check.
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
                return false;
            }

            // terminado o progresso
            @Override
            protected void done() {
                // This is not stack recursion: done() runs later on the event thread and only
                // schedules a new worker.
                if (!TAREFA_COMPLETA) {
                    iniciarBarraProgresso();
                    return;
                }
                // Reached only once the flag is true, and no further progress worker is created
                // after this, so the chain starts exactly once.
                exePrograma();
            }

        };
        progressWorker.execute();
    }
    // </editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="VERSAO">

    // VERIFICANDO SE O ARQUIVO DE CONFIGURACAO .PROPERTIES EXISTE E SUAS INFORMACOES
    public void checkPropertiesVersao() {
        try {
            File propertiesFile = new File(ARQ_VERSAO);
            if (!propertiesFile.exists()) {
                // The file is created through the helper and the File is rebuilt so that the
                // builder below reads the new file.
                au.criarArquivo(ARQ_VERSAO); // CRIA O ARQUIVO TEXTO.
                propertiesFile = new File(ARQ_VERSAO);
            }
            Configurations configs = new Configurations();
            // The builder is bound to this file; each builder.save() writes the whole
            // configuration back to it.
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.exe";
            // null and "" are both treated as missing, so a line such as "versao.exe=" is
            // overwritten with the default.
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "4.8");
                builder.save();
            }
            prop = "versao.atualizador";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "4.8");
                builder.save();
            }
            prop = "versao.dbserver";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "3.34");
                builder.save();
            }
            prop = "versao.backup";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "3.3");
                builder.save();
            }
            prop = "versao.suporte";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "4.55");
                builder.save();
            }
            prop = "versao.jre";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "8.172");
                builder.save();
            }
            // This key picks the version source in obtemJsonVersoes when there is no local JSON
            // file; ensuring it here means that later read finds a value.
            prop = "modo.programa";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "2");
                builder.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    /**
     * Runs the version loading in a SwingWorker; its done() is what releases the progress worker.
     */
    public void obtemJsonVersoes() {

        SwingWorker<Boolean, Mensagem> versaoOwrker = new SwingWorker<Boolean, Mensagem>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    // Reset before the progress worker starts, so that worker keeps cycling until
                    // this worker's done() sets the flag.
                    TAREFA_COMPLETA = false;
                    // Slow speed, 100 ms per percent, while loading is in progress.
                    TIME_MILS = 100;
                    setaCursoresEspera();
                    lblTarefa.setVisible(true);
                    lblTarefa.setText("Preparando para receber Atualização...");
                    // Started from inside this worker, so the bar animates while the properties
                    // check and the download below run.
                    iniciarBarraProgresso();
                    // Must run before modo.programa is read below, so the key exists with at least
                    // its default "2".
                    checkPropertiesVersao(); // Verifica de o arquivo de properties existe e se tem informacoes

                    // A local infos_versoes.json in the working directory takes priority over the
                    // mode setting.
                    File f = new File("infos_versoes.json");
                    if (f.exists()) { // PEGA PELO JSON LOCAL
                        String json_str = au.lerArquivoTexto("infos_versoes.json");
                        InfosVersoesUtil iu = new InfosVersoesUtil();
                        // Parsed with json-lib; InfosVersoesUtil turns the object into
                        // InfosVersoes.
                        JSONObject jsonObject = JSONObject.fromObject(json_str);
                        setInfosVersoes(iu.parseJSON_InfosVersoes(jsonObject));
                    } else { // PEGA DE ACORDO COM O QUE CONSTA NO ARQUIVO
                        InfosVersoesUtil iu = new InfosVersoesUtil();
                        String VERSOES_ARQ = "versoes.properties";
                        String PROP_MODO = "modo.programa";
                        // The mode string read from versoes.properties chooses where the version
                        // data comes from.
                        String modo = au.lerArquivoProperties(VERSOES_ARQ, PROP_MODO);
                        InfosVersoes infos;
                        // "0" reads versions through obterVersoesFromLocal; "1" and "2" both pass
                        // the mode string to obterInfosVersoes; any other value stores null, which
                        // exePrograma later reports as an error.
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
                            default:
                                infos = null;
                                break;
                        }
                        setInfosVersoes(infos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    exibeMensagemErro("Erro ao baixar informações da versão atual!");
                }
                return false;
            }

            @Override
            protected void done() {
                // done() runs after doInBackground whether or not it threw, so the flag is always
                // set and the progress loop is always released.
                TAREFA_COMPLETA = true;
                setaCursoresNormal();
            }
        };
        versaoOwrker.execute();
    }
    // </editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="EXE PROGRAMA">
    public void exePrograma() {

        try {
            // This null guard covers the whole chain; later steps read getInfosVersoes() without
            // checking it again.
            if (getInfosVersoes() == null || getInfosVersoes().getObjExePrograma() == null) { exibeMensagemErro("Erro ao baixar informações da versão atual!"); return; }
            JSONObject objExePrograma = getInfosVersoes().getObjExePrograma();
            String vExe = (String) objExePrograma.get("versao");
            /* CHECAR SE O .PROPERTIES TEM A VERSAO */
            File propertiesFile = new File(ARQ_VERSAO);
            Configurations configs = new Configurations();
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.exe";
            // Unlike checkPropertiesVersao, the default here is "0", so with the key missing any
            // positive remote version counts as newer.
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "0");
                builder.save();
            }
            String vExe_local = au.lerArquivoProperties(ARQ_VERSAO, "versao.exe");
            // Both strings are read as a single decimal number: remote "4.9" against local "4.8"
            // gives 4.9 > 4.8 and starts the download. Equal or lower skips the step, and a
            // non-numeric string throws and goes to the catch below.
            double versao_exe = Double.parseDouble(vExe);
            double versao_exe_local = Double.parseDouble(vExe_local);
            if (versao_exe > versao_exe_local) {
                String link = (String) objExePrograma.get("link");
                // Switches the bar to determinate before the task starts.
                barraProgresso.setIndeterminate(false);
                ExeProgramaTask task = new ExeProgramaTask(this, link, "");
                task.execute();
            } else {
                // Already up to date: the chain moves on with updPropVersao false, so the stored
                // version is not rewritten.
                exeDone(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualização para o MinhaOficina!");
        }

    }

    /**
     * Status 1 optionally saves the remote version and then continues with the backup step. Status
     * 2 shows an error and ends the chain. Any other status does nothing.
     */
    public void exeDone(int status, boolean updPropVersao) {
        if (status == 1) { // PROXIMA ETAPA
            if (updPropVersao) {
                JSONObject objExePrograma = getInfosVersoes().getObjExePrograma();
                String vExe = (String) objExePrograma.get("versao");
                // The version is saved only when this step reports success, so a failed download
                // keeps the old local value and the comparison repeats on the next run.
                au.salvarArquivoProperties(ARQ_VERSAO, "versao.exe", vExe);
            }
            exeBackup();
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar o MinhaOficina!");
        }
    }
    //</editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="EXE BACKUP">
    public void exeBackup() {

        try {
            JSONObject objExeBackup = getInfosVersoes().getObjExeBackup();
            String vExeBackup = (String) objExeBackup.get("versao");
            /* CHECAR SE O .PROPERTIES TEM A VERSAO */
            File propertiesFile = new File(ARQ_VERSAO);
            Configurations configs = new Configurations();
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.backup";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "0");
                builder.save();
            }

            String vExeBackup_local = au.lerArquivoProperties(ARQ_VERSAO, "versao.backup");
            double versao_exe = Double.parseDouble(vExeBackup);
            double versao_exe_local = Double.parseDouble(vExeBackup_local);
            if (versao_exe > versao_exe_local) {
                String link = (String) objExeBackup.get("link");
                barraProgresso.setIndeterminate(false);
                ExeBackupTask task = new ExeBackupTask(this, link, "");
                task.execute();
            } else {
                exeBackupDone(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualização para a ferramenta de backup!");
        }
    }

    /**
     * On success this chains to the dbserver step; on error the chain stops here.
     */
    public void exeBackupDone(int status, boolean updPropVersao) {
        if (status == 1) { // PROXIMA ETAPA
            if (updPropVersao) {
                JSONObject objExeBackup = getInfosVersoes().getObjExeBackup();
                String vExeBackup = (String) objExeBackup.get("versao");
                au.salvarArquivoProperties(ARQ_VERSAO, "versao.backup", vExeBackup);
            }
            exeDbserver();
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar a ferramenta de backup!");
        }
    }
    //</editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="EXE DBSERVER">
    public void exeDbserver() {

        try {
            JSONObject objExeDbserver = getInfosVersoes().getObjExeDbserver();
            String vExeDbserver = (String) objExeDbserver.get("versao");
            /* CHECAR SE O .PROPERTIES TEM A VERSAO */
            File propertiesFile = new File(ARQ_VERSAO);
            Configurations configs = new Configurations();
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.dbserver";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "0");
                builder.save();
            }

            String vExeDbserver_local = au.lerArquivoProperties(ARQ_VERSAO, "versao.dbserver");
            double versao_exe = Double.parseDouble(vExeDbserver);
            double versao_exe_local = Double.parseDouble(vExeDbserver_local);
            if (versao_exe > versao_exe_local) {
                String link = (String) objExeDbserver.get("link");
                barraProgresso.setIndeterminate(false);
                ExeDbserverTask task = new ExeDbserverTask(this, link, "");
                task.execute();
            } else {
                exeDbserverDone(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualização para o dbserver!");
        }
    }

    /**
     * On success this chains to the library check, which has no version property of its own.
     */
    public void exeDbserverDone(int status, boolean updPropVersao) {
        if (status == 1) { // PROXIMA ETAPA
            if (updPropVersao) {
                JSONObject objExeDbserver = getInfosVersoes().getObjExeDbserver();
                String vExeDbserver = (String) objExeDbserver.get("versao");
                au.salvarArquivoProperties(ARQ_VERSAO, "versao.dbserver", vExeDbserver);
            }
            bibliotecasCheck();
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar o dbserver!");
        }
    }
    //</editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="BIBLIOTECAS">
    public void bibliotecasCheck() {

        try {
            List<String> libs_remoto = new ArrayList<>();
            List<String> libs_baixar = new ArrayList<>();
            JSONObject objLib = getInfosVersoes().getObjBibliotecas();
            Iterator<?> keys = objLib.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Only entries whose value is a JSON object count; entries of any other type, such
                // as plain strings, are skipped.
                if (objLib.get(key) instanceof JSONObject) {
                    JSONObject obj = (JSONObject) objLib.get(key);
                    libs_remoto.add((String) obj.get("nome"));//LIB REMOTA INFO
                    if (!Teste.libEncontradaLocal((String) obj.get("nome"))) { // CASO NAO EXISTA NO LOCAL CONSTE NO ARRAY P DOWNLOAD
                        libs_baixar.add((String) obj.get("link"));
                    }
                }
            }
            // RETIRA DA PASTA LOCAL LIBS QUE NÃO EXISTEM NO REMOTO
            File folder = new File("lib");
            // listFiles returns null when "lib" does not exist or is not a directory, which the
            // next check handles.
            File[] local_libs = folder.listFiles();
            if (local_libs != null) { // PASTA LIB PODE NAO EXISTIR AINDA
                for (File f : local_libs) {
                    if (!Teste.libEncontradaRemoto(f.getName(), libs_remoto)) {//PESQUISAR SE EXISTE LIB LOCAL NA REMOTA
                        // Deletion happens before any download, so the folder ends up holding only
                        // remote names. A failed delete is ignored.
                        f.delete(); // DELETA ARQUIVO NA PASTA LIB LOCAL QUE NÃO EXISTE NA REMOTA 
                    }
                }
            }
            if (libs_baixar.size() > 0) { // SE TIVER ALGUMA BIB NA LISTA PARA BAIXAR
                barraProgresso.setIndeterminate(false);
                // The queued links are downloaded into the "lib" folder.
                BibliotecasTask task = new BibliotecasTask(this, libs_baixar, "lib");
                task.execute();
            } else {
                bibliotecasDone(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualizações para dependências!");
        }

    }

    /**
     * No properties update here: the library state is given by the folder contents, not by a
     * stored version.
     */
    public void bibliotecasDone(int status) {
        if (status == 1) { // PROXIMA ETAPA
            exeSuporte();
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar as dependências!");
        }
    }
    //</editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="EXE SUPORTE">
    public void exeSuporte() {

        try {
            JSONObject objData = getInfosVersoes().getObjExeSuporte();
            String vExeSuporte = (String) objData.get("versao");
            /* CHECAR SE O .PROPERTIES TEM A VERSAO */
            File propertiesFile = new File(ARQ_VERSAO);
            Configurations configs = new Configurations();
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.suporte";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "0");
                builder.save();
            }

            String vExeSuporte_local = au.lerArquivoProperties(ARQ_VERSAO, "versao.suporte");
            double versao_exe_suporte = Double.parseDouble(vExeSuporte);
            double versao_exe_suporte_local = Double.parseDouble(vExeSuporte_local);
            if (versao_exe_suporte > versao_exe_suporte_local) {
                String link = (String) objData.get("link");
                barraProgresso.setIndeterminate(false);
                ExeSuporteTask task = new ExeSuporteTask(this, link, "remoto");
                task.execute();
            } else {
                exeSuporteDone(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualização para o utilitário de suporte!");
        }

    }

    public void exeSuporteDone(int status, boolean updPropVersao) {
        if (status == 1) { // PROXIMA ETAPA
            if (updPropVersao) {
                JSONObject objData = getInfosVersoes().getObjExeSuporte();
                String vExeSuporte = (String) objData.get("versao");
                au.salvarArquivoProperties(ARQ_VERSAO, "versao.suporte", vExeSuporte);
            }
            jre();
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar o utilitário de suporte!");
        }
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc="JRE">
    public void jre() {

        try {
            
            JSONObject objData = getInfosVersoes().getObjJre();
            String vJre = (String) objData.get("versao");
            /* CHECAR SE O .PROPERTIES TEM A VERSAO */
            File propertiesFile = new File(ARQ_VERSAO);
            Configurations configs = new Configurations();
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
            PropertiesConfiguration config = builder.getConfiguration();
            String prop = "versao.jre";
            if (config.getString(prop) == null || config.getString(prop).equals("")) {
                config.setProperty(prop, "0");
                builder.save();
            }

            String vJre_local = au.lerArquivoProperties(ARQ_VERSAO, "versao.jre");
            double versao_jre = Double.parseDouble(vJre);
            double versao_jre_local = Double.parseDouble(vJre_local);
            if (versao_jre > versao_jre_local) {
                String link = (String) objData.get("link");
                barraProgresso.setIndeterminate(false);
                // Removes every dot: "8.172" becomes "8172", giving the target "runtime/jre8172".
                String vStr = vJre.replace(".", "");
                JreTask task = new JreTask(this, link, "runtime/jre" + vStr);
                task.execute();
            } else {
                jreDone(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            exibeMensagemErro("Erro ao procurar atualização para o runtime!");
        }

    }

    /**
     * Final step: on success it optionally saves the runtime version, launches the executable and
     * ends the process with status 1.
     */
    public void jreDone(int status, boolean updPropVersao) {
        if (status == 1) { // PROXIMA ETAPA
            if (updPropVersao) {
                JSONObject objData = getInfosVersoes().getObjJre();
                String vJre = (String) objData.get("versao");
                au.salvarArquivoProperties(ARQ_VERSAO, "versao.jre", vJre);
            }
            au.rodarArquivo("MinhaOficina.exe");
            // Exits as soon as the launch call returns, so this window closes after handing over
            // to the executable.
            System.exit(1);
        }
        if (status == 2) { // ERRO
            exibeMensagemErro("Erro ao atualizar o runtime!");
        }
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="MENSAGEM">
    // <editor-fold defaultstate="collapsed" desc="MENSAGEM - ERRO">
    public void exibeMensagemErro(String mensagem) {
        // The "<html>" prefix makes JLabel render the text as HTML, which is how the red colour is
        // applied.
        lblTarefa.setText("<html><span style=\"color: red\">" + mensagem + "</span>");
        barraProgresso.setIndeterminate(false);
        barraProgresso.setValue(100);
        btnFechar.setVisible(true);
        btnFechar.setEnabled(true);
    }
    // </editor-fold>
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="SETA CURSORES">
    public void setaCursoresEspera() {
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        barraProgresso.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        lblAtualizando.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        btnFechar.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void setaCursoresNormal() {
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        barraProgresso.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        lblAtualizando.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnFechar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    
    
    // VARIAVEIS DE COMPONENTES
    private JProgressBar barraProgresso;
    private JButton btnFechar;
    private JLabel lblAtualizando;
    private JLabel lblTarefa;
    // FIM DE VARIAVEIS DE COMPONENTES

    //<editor-fold defaultstate="collapsed" desc="GET SET">
    public void setLabelTarefa(String txt) {
        lblTarefa.setText(txt);
    }

    public void setValorProgresso(int progress) {
        barraProgresso.setValue(progress);
    }

    public void setBarraInderterminate(boolean flag) {
        barraProgresso.setIndeterminate(flag);
    }

    /**
     * Returns null until the version worker has stored a result.
     */
    public InfosVersoes getInfosVersoes() {
        return infosVersoes;
    }

    public void setInfosVersoes(InfosVersoes infosVersoes) {
        this.infosVersoes = infosVersoes;
    }
    //</editor-fold>
}
