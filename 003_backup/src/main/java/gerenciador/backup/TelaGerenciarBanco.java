/*
 * Swing window that backs up and restores a folder named "db", resolved against the working
 * directory, through zip files, and sends commands typed in its text area to UtilsDAO. The two
 * buttons run their handlers on the event thread, and those handlers use ArquivoUtils dialogs with
 * getPai() as the parent. A restore can come from three places: the import button, the constructor
 * that takes a File, or an import.properties file checked when the window first opens. Each of
 * these unzips into "db", starts MinhaOficina.exe and calls System.exit(0); the button path does
 * so only after the user confirms. pai and the widget fields are shared state, and initComponents
 * must run before any other code touches the widgets.
 */
package gerenciador.backup;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import util.ArquivoUtils;
import util.Compactador;
import gerenciador.backup.utils.ErroUtils;
import gerenciador.backup.utils.Mensagem;
import gerenciador.backup.utils.UtilsDAO;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

import org.apache.commons.io.FileUtils;

public class TelaGerenciarBanco extends JFrame {

    /**
     * Parent frame for the file dialogs. It is null until formWindowOpened sets it to this frame,
     * so any dialog opened before the first show gets a null owner.
     */
    private Frame pai;
    /**
     * Created in both constructors and used only by executarComando.
     */
    private final UtilsDAO dao;

    /**
     * Only this constructor installs the Ctrl+Enter command binding. A window built with the File
     * constructor has none.
     */
    public TelaGerenciarBanco(){
        initComponents();
        addKeyBindings();
        dao = new UtilsDAO();
        // Define o icone para a janela
        URL url = this.getClass().getResource("/gerenciador/backup/imagens/img_database_20.png");
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Imprime mensagem na area de log
        txtAreaConsole.append("--------------------------------------------------\n");
        txtAreaConsole.append("Gerenciador de Banco de Dados\n");
        txtAreaConsole.append("--------------------------------------------------\n");
        txtAreaConsole.append("Use os bot\u00f5es para realizar Backup e Importar Backup...\n");
        // These calls run after initComponents, so they override the YaHei 13 font set there with
        // Monospaced 11. Moving them before initComponents would fail, because the text area would
        // not exist yet.
        txtAreaConsole.setBackground(Color.white);
        txtAreaConsole.setFont(new java.awt.Font("Monospaced", 0, 11));
        txtAreaConsole.revalidate();
    }

    /**
     * Restores arq while the frame is still being constructed and before it is shown.
     * restaurarBackup ends with System.exit(0), so on success the caller's setVisible is never
     * reached. restaurarBackup has no try block, so an exception it throws leaves this
     * constructor.
     */
    public TelaGerenciarBanco(File arq){
        initComponents();
        dao = new UtilsDAO();
        // Define o icone para a janela
        URL url = this.getClass().getResource("/gerenciador/backup/imagens/img_database_20.png");
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Imprime mensagem na area de log
        txtAreaConsole.append("--------------------------------------------------\n");
        txtAreaConsole.append("Gerenciador de Banco de Dados\n");
        txtAreaConsole.append("--------------------------------------------------\n");
        txtAreaConsole.append("Use os bot\u00f5es para realizar Backup e Importar Backup...\n");
        txtAreaConsole.setBackground(Color.white);
        txtAreaConsole.setFont(new java.awt.Font("Monospaced", 0, 11));
        txtAreaConsole.revalidate();

        restaurarBackup(arq);
    }

    /**
     * Creates every widget field. All other methods assume this has already run, because the
     * fields stay null until then.
     */
    private void initComponents() {

        lblGerenciador = new JLabel();
        scrTxtAreaConsole = new JScrollPane();
        txtAreaConsole = new JTextArea();
        btnFazerBackup = new JButton();
        btnImportarBackup = new JButton();

        // Closing the window disposes the frame instead of exiting the JVM; exits happen only
        // through the explicit System.exit calls after a restore.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gerenciar Banco de Dados");
        setMinimumSize(new java.awt.Dimension(646, 567));
        setResizable(false);
        // windowOpened fires on the first show, and that is where pai is set and the automatic
        // import is checked.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblGerenciador.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblGerenciador.setText("Gerenciador do Banco de Dados");
        
        txtAreaConsole.setColumns(20);
        txtAreaConsole.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        txtAreaConsole.setRows(5);
        txtAreaConsole.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));    
        // The area is editable so the user can type commands into it; Ctrl+Enter then runs the
        // whole text.
        txtAreaConsole.setEditable(true);
        txtAreaConsole.setLineWrap(true);
        scrTxtAreaConsole.setViewportView(txtAreaConsole);

        btnFazerBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        btnFazerBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gerenciador/backup/imagens/img_database_48.png"))); // NOI18N
        btnFazerBackup.setText("Fazer Backup");
        btnFazerBackup.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFazerBackup.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFazerBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFazerBackupActionPerformed(evt);
            }
        });

        btnImportarBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        btnImportarBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gerenciador/backup/imagens/img_rest_48.png"))); // NOI18N
        btnImportarBackup.setText("Importar Backup");
        btnImportarBackup.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnImportarBackup.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnImportarBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportarBackupActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnFazerBackup, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnImportarBackup))
                            .addComponent(lblGerenciador))
                        .addGap(0, 551, Short.MAX_VALUE))
                    .addComponent(scrTxtAreaConsole))
                .addContainerGap())
        );
        // The console keeps a fixed height of 364, so the layout gives it no extra vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblGerenciador)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnFazerBackup, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnImportarBackup))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTxtAreaConsole, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Runs on the event thread, so zipping blocks the UI while it works. The wait cursor set first
     * is reset at the end on both the success path and the catch path.
     */
    private void btnFazerBackupActionPerformed(ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            txtAreaConsole.append("\n>> Solicitando backup do banco de dados - " + sdf.format(new Date()) + "\n");
            // A null result means no target file was chosen, and the handler then only logs the
            // request line.
            File arq = ArquivoUtils.salvarArquivoZip(getPai());
            if (arq != null) {
                Compactador c = new Compactador();
                File origem = new File("db");
                // Removing ".zip" and then appending it keeps a single extension: "dados.zip"
                // becomes "dados" and then "dados.zip", and "dados" becomes "dados.zip". The
                // source is the absolute path of "db" in the working directory.
                c.zip(origem.getAbsolutePath(), arq.getAbsolutePath().replace(".zip", "") + ".zip");
                JOptionPane.showMessageDialog(this, "Backup efetuado com sucesso. Arquivo salvo em:\n" + arq.getAbsolutePath() + ".zip",
                        "Backup", JOptionPane.INFORMATION_MESSAGE);
                // After a successful backup this handler leaves the button disabled; nothing in
                // this handler turns it back on.
                btnFazerBackup.setEnabled(false);

                txtAreaConsole.append("--------------------------------------------------\n");
                txtAreaConsole.append("OK...Backup executado com sucesso!\n");
                txtAreaConsole.append("Backup salvo na pasta: " + arq.getAbsolutePath() + ".zip\n");
                txtAreaConsole.append("--------------------------------------------------\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Processa o erro coletando os dados da classe para encaminhar a equipe de suporte.
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao tentar efetuar Backup. " + e.getMessage(), 
                    "Backup", JOptionPane.ERROR_MESSAGE);

            txtAreaConsole.append("--------------------------------------------------\n");
            txtAreaConsole.append("ERRO...Backup abortado, ocorreu um problema\n");
            txtAreaConsole.append("Mensagem de erro: " + e.getMessage() + "\n");
            txtAreaConsole.append("--------------------------------------------------\n");
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }                                               

    /**
     * Import with confirmation, run synchronously on the event thread. The chosen zip is validated
     * first, and the matching entries in "db" are deleted before extraction.
     */
    private void btnImportarBackupActionPerformed(ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            txtAreaConsole.append("\n>> Solicitando importação de backup do banco de dados - " + sdf.format(new Date()) + "\n");
            File arq = ArquivoUtils.abrirArquivoZip(getPai());
            if (arq != null) {
                // Files rejected by arquivoDentroZip go to the "invalid file" branch without
                // touching "db".
                if (ArquivoUtils.arquivoDentroZip(arq)) {

                    Object[] options = {"Sim", "Não"};
                    // showOptionDialog returns the index of the chosen label. "Sim" is index 0,
                    // which equals YES_OPTION. "Não" (1) and closing the dialog (-1) reach the
                    // default branch and leave the data untouched. "Não" is the preselected
                    // default.
                    int n = JOptionPane.showOptionDialog(this, "Atenção: Os dados anteriores serão substituídos por estes selecionados.\n Confirma a importação do Banco de Dados?",
                            "Importar Backup", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                    switch (n) {
                        case JOptionPane.YES_OPTION:
                            // Every top-level item in "db" whose name equals an entry name in the
                            // zip is removed first, so extraction replaces those items instead of
                            // merging into them. Items in "db" that are not in the zip are kept.
                            List<String> names = ArquivoUtils.arquivosDentroZip(arq);
                            File pasta_db = new File("db");
                            File[] files = pasta_db.listFiles();
                            // listFiles returns null when "db" is missing or is not a directory.
                            // An empty array makes the deletion loop a no-op, and extraction still
                            // runs.
                            if (files == null)
                                files = new File[0];
                            for(String nome : names){
                                for(File f : files){
                                    if(f.getName().equals(nome)){
                                        // Directories need FileUtils.deleteDirectory because
                                        // File.delete only removes empty ones. The boolean that
                                        // delete returns is ignored, so a file that could not be
                                        // deleted is not reported.
                                        if(f.isDirectory())
                                            FileUtils.deleteDirectory(f);
                                        else
                                            f.delete();
                                    }
                                }
                            }
                            ArquivoUtils.descompactarZip(arq.getAbsolutePath(), "db");

                            JOptionPane.showMessageDialog(this, "Importação de Backup efetuada com sucesso.", "Importar Backup", JOptionPane.INFORMATION_MESSAGE);
                            btnFazerBackup.setEnabled(false);

                            txtAreaConsole.append("--------------------------------------------------\n");
                            txtAreaConsole.append("OK...Importação de Backup executada com sucesso!\n");
                            txtAreaConsole.append("--------------------------------------------------\n");

                            // Carregar o MinhaOficina.exe
                            ArquivoUtils.rodarArquivo("MinhaOficina.exe");
                            System.exit(0);
                            break;
                        case JOptionPane.CANCEL_OPTION:
                            return;
                        default:
                            break;
                    }
                } else {
                    // The invalid-file branch only reports the problem; "db" is not modified.
                    JOptionPane.showMessageDialog(this, "Arquivo inválido.", "Importar Backup", JOptionPane.ERROR_MESSAGE);

                    txtAreaConsole.append("--------------------------------------------------\n");
                    txtAreaConsole.append("ERRO...Importação de Backup abortada, o arquivo escolhido é inválido\n");
                    txtAreaConsole.append("Mensagem de erro: Arquivo não reconhecido como arquivo de Backup\n");
                    txtAreaConsole.append("Importe novamente um arquivo válido\n");
                    txtAreaConsole.append("--------------------------------------------------\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Processa o erro coletando os dados da classe para encaminhar a equipe de suporte.
            ErroUtils.processaErro(e);

            JOptionPane.showMessageDialog(this, "Erro ao tentar efetuar Importação de Backup. " + e.getMessage(),
                    "Backup", JOptionPane.ERROR_MESSAGE);

            txtAreaConsole.append("--------------------------------------------------\n");
            txtAreaConsole.append("ERRO...Importação de Backup abortada, ocorreu um problema\n");
            txtAreaConsole.append("Mensagem de erro: " + e.getMessage() + "\n");
            txtAreaConsole.append("--------------------------------------------------\n");
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }                                               

    /**
     * Sets pai, then runs the automatic import if import.properties exists and its "arquivo" key
     * names an existing file that passes arquivoDentroZip.
     */
    private void formWindowOpened(WindowEvent evt) {                                  
        pai = this;

        // Verifica se existe o arquivo de importacao automatica de backup
        File f = new File("import.properties");
        if(f.exists()){
            String arquivo = ArquivoUtils.lerArquivoProperties("import.properties", "arquivo");
            File backup = new File(arquivo);
            // If the named backup file does not exist, nothing is shown and import.properties is
            // left in place, so the same check repeats on the next start.
            if(backup.exists()){
                if(ArquivoUtils.arquivoDentroZip(backup))
                    importarAutomatico(backup);
                else {
                    JOptionPane.showMessageDialog(this, "Arquivo de Backup inválido!", "Importar Backup", JOptionPane.ERROR_MESSAGE);
                    // An invalid backup causes the properties file to be deleted, so the error
                    // does not repeat on later starts. The invalid backup file itself is kept.
                    f.delete();
                }
            }
        }
    }                                 
    
    /**
     * Separate entry point that, unlike Backup.main, builds the frame on the event thread through
     * invokeLater. It always uses the constructor without arguments.
     */
    public static void main(String args[]) {
        try {
            // Seta o Look And Feel para o Windows
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            // Configura os frames e dialogs para terem os botões e barra de titulo no Look And Feel
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        } catch (Exception e) {
            // Processa o erro coletando os dados para encaminhar a equipe de suporte
            ErroUtils.processaErro(e);
            // Exibe a mensagem de erro em console.
            System.out.println("A definição do LookAndFeel 'Jgoodies', falhou.");
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaGerenciarBanco tg = new TelaGerenciarBanco();
                // Centralizar o formulario de acordo com a resolução
                tg.setLocationRelativeTo(null);
                // Exibe o formulario em tela
                tg.setVisible(true);
            }
        });
    }

    /**
     * Unzips arq into "db" with no confirmation and no deletion of existing entries, unlike the
     * button path. It then starts MinhaOficina.exe and exits. It runs on the calling thread, and
     * when called from the constructor the frame has not been shown yet.
     */
    public final void restaurarBackup(File arq){
        // Travar botoes
        btnFazerBackup.setEnabled(false);
        btnImportarBackup.setEnabled(false);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        txtAreaConsole.append("\n>> Solicitando importa\u00e7\u00e3o de backup do banco de dados - " + sdf.format(new Date()) + "\n");
        // An exception here skips everything below, including the exit, and leaves both buttons
        // disabled.
        ArquivoUtils.descompactarZip(arq.getAbsolutePath(), "db");

        btnFazerBackup.setEnabled(false);

        txtAreaConsole.append("--------------------------------------------------\n");
        txtAreaConsole.append("OK...Importa\u00e7\u00e3o de Backup executada com sucesso!\n");
        txtAreaConsole.append("--------------------------------------------------\n");
        // Liberar botoes
        btnFazerBackup.setEnabled(true);
        btnImportarBackup.setEnabled(true);
        // Carregar o MinhaOficina.exe
        ArquivoUtils.rodarArquivo("MinhaOficina.exe");
        System.exit(0);
    }
    
    /**
     * WHEN_IN_FOCUSED_WINDOW makes Ctrl+Enter work whenever this window has focus, not only when
     * the text area does. The action runs on the event thread, so a slow command blocks the UI.
     */
    public final void addKeyBindings(){
        txtAreaConsole.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "executarComando");
        txtAreaConsole.getActionMap().put("executarComando", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                txtAreaConsole.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // String.split drops trailing empty strings: "A; B;" gives ["A", " B"], and each
                // piece is sent as is, including its spaces. "A;;B" still produces an empty middle
                // piece that is passed to the DAO.
                String[] comandos = txtAreaConsole.getText().split(";");
                // The typed text is cleared before execution, so the area then holds only the log.
                // Pressing Ctrl+Enter again would split and send that log text.
                txtAreaConsole.setText("");
                int sucesso = 0;
                int erros = 0;
                for(String comando : comandos){
                    Mensagem msg = executarComando(comando);
                    txtAreaConsole.append("\n--------------------------------------------------------------------------------\n");
                    txtAreaConsole.append("Comando SQL: " + comando + "\n");

                    // Code 0 counts as an error and code 1 as a success. Any other code prints
                    // only the command header and is not counted in either total.
                    if (msg.getCod_mensagem()== 0) {
                        txtAreaConsole.append("!! -- Erro ao executar comando no Banco de Dados...\n");
                        txtAreaConsole.append(msg.getMensagem() + "...\n");
                        txtAreaConsole.append("--------------------------------------------------------------------------------\n");
                        erros++;
                    }
                    if (msg.getCod_mensagem()== 1) {
                        txtAreaConsole.append("OK...Comando executado com sucesso no Banco de Dados...\n");
                        txtAreaConsole.append(msg.getMensagem() + "...\n");
                        txtAreaConsole.append("--------------------------------------------------------------------------------\n");
                        sucesso++;
                    }
                }
                txtAreaConsole.append("\n--------------------------------------------------------------------------------\n");
                txtAreaConsole.append("Comandos executados com sucesso: "+sucesso+"  //  Erros: "+erros+"\n");
                txtAreaConsole.append("--------------------------------------------------------------------------------\n");
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtAreaConsole.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
    }

    /**
     * Runs the unzip on a SwingWorker background thread. doInBackground, process and done all
     * share the msg object, whose code records the outcome. Once the worker finishes, the program
     * starts MinhaOficina.exe and exits.
     */
    public void importarAutomatico(File arquivo){
        SwingWorker importarWorker = new SwingWorker<Boolean, Mensagem>(){

            // The code is 2 while importing, stays 2 on success and becomes 0 on failure. done
            // reads it to decide whether to delete the files.
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground(){
                try {
                    msg.setCod_mensagem(2);
                    msg.setMensagem("Importando arquivo de backup...");
                    publish(msg);
                    ArquivoUtils.descompactarZip(arquivo.getAbsolutePath(), "db");

                    btnFazerBackup.setEnabled(false);

                    txtAreaConsole.append("--------------------------------------------------\n");
                    txtAreaConsole.append("OK...Importação de Backup executada com sucesso!\n");
                    txtAreaConsole.append("--------------------------------------------------\n");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Processa o erro coletando os dados da classe para encaminhar a equipe de suporte.
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao importar Backup:\n"+e.getMessage(),
                            "Importar Backup", JOptionPane.ERROR_MESSAGE);
                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    publish(msg);
                }
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs){
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                txtAreaConsole.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                btnFazerBackup.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                btnImportarBackup.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                btnFazerBackup.setEnabled(false);
                btnImportarBackup.setEnabled(false);
            }

            @Override
            protected void done(){
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtAreaConsole.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnFazerBackup.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnImportarBackup.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnFazerBackup.setEnabled(true);
                btnImportarBackup.setEnabled(true);

                File f = new File("import.properties");
                if(f.exists() && msg.getCod_mensagem() != 0){
                    f.delete();
                    arquivo.delete();
                }

                // Carregar o MinhaOficina.exe
                ArquivoUtils.rodarArquivo("MinhaOficina.exe");
                System.exit(0);
            }

        };
        importarWorker.execute();
    }

    /**
     * Delegates to dao.atualizarBanco. The returned code drives the success and error counts in
     * the Ctrl+Enter action.
     */
    public Mensagem executarComando(String comando){
        Mensagem msg = dao.atualizarBanco(comando);
        return msg;
    }
    
    public Frame getPai() {
        return pai;
    }

    /**
     * A parent set here is replaced with this frame when the window first opens.
     */
    public void setPai(Frame pai) {
        this.pai = pai;
    }

    /**
     * Widget fields are assigned in initComponents and are null before it runs.
     */
    private JButton btnFazerBackup;
    private JButton btnImportarBackup;
    private JLabel lblGerenciador;
    private JScrollPane scrTxtAreaConsole;
    private JTextArea txtAreaConsole;
}
