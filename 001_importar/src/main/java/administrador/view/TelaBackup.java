/*
 * Shows a dialog for backup settings that reads and writes three user settings (perguntar.sair,
 * pasta.backup, ultimo.backup) in a properties file through ArquivoUtils. Its buttons let the user
 * pick a folder, run a backup through AdministradorController, or start an external restore
 * program and end the JVM. Keyboard shortcuts open related dialogs for searching, exporting,
 * scheduling, clearing the database and viewing history. Each user action adds a Historico entry
 * to listaAcoes, and gravarHistoricosBackups then writes the queue through the controller.
 * dadosAcesso is not set by the constructor, so it has to be given with setDadosAcesso before any
 * action that records history or reads the access data.
 */
package administrador.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;
import administrador.model.entity.Tela;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

/**
 * Backup
 */
public class TelaBackup extends JDialog {

    /**
     * Construtor
     * @param parent
     * @param modal
     */
    public TelaBackup(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Builds the widgets first, because preencheCampos at the end of the constructor writes
        // into them and would hit null fields otherwise.
        initComponents();
        final URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Kept apart so the folder chooser, the warnings and the scheduled-backups dialog all use
        // the same owner frame.
        pai = parent;
        //instancias
        ac = new AdministradorController();
        listaAcoes = new ArrayList<Historico>();
        // Created before preencheCampos, which reads the saved settings through it.
        au = new ArquivoUtils();
        //--
        addKeyBindings();
        // dadosAcesso is still null here; it must be supplied with setDadosAcesso before the user
        // triggers history recording, the restore button or the shortcuts that read it.
        preencheCampos();
    }

    /**
     * Creates the widgets, wires each button and the checkbox to its handler, and lays them out
     * with GroupLayout; the text field is fixed at 371 px with a 26 px button beside it.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        lblConfigBack = new javax.swing.JLabel();
        lblUltimo = new javax.swing.JLabel();
        chkPerguntarBackup = new javax.swing.JCheckBox();
        lblSelecPastaBackup = new javax.swing.JLabel();
        txtPastaBackup = new javax.swing.JTextField();
        btnAbrirPasta = new javax.swing.JButton();
        btnFazerBackup = new javax.swing.JButton();
        lblUltimoBackupValor = new javax.swing.JLabel();
        btnRestaurarBackup = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações de Backup");
        setResizable(false);
        // The access check runs when the window opens rather than in the constructor, which leaves
        // time for setDadosAcesso to be called after construction.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblConfigBack.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblConfigBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_20.png"))); // NOI18N
        lblConfigBack.setText("Configurações de Backup");

        lblUltimo.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblUltimo.setText("Último Backup Realizado :");

        chkPerguntarBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        chkPerguntarBackup.setText("Lembrar de fazer Backup ao Sair do Programa");
        chkPerguntarBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPerguntarBackupActionPerformed(evt);
            }
        });

        lblSelecPastaBackup.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblSelecPastaBackup.setText("Selecione a pasta do backup (Dica: Salve em um pendrive)");

        // Read-only, so the path changes only through the folder button, which also saves it.
        txtPastaBackup.setEditable(false);
        txtPastaBackup.setBackground(new java.awt.Color(255, 255, 255));
        txtPastaBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        txtPastaBackup.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        btnAbrirPasta.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        btnAbrirPasta.setText("...");
        btnAbrirPasta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbrirPastaActionPerformed(evt);
            }
        });

        btnFazerBackup.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFazerBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnFazerBackup.setText("Fazer Backup Agora");
        btnFazerBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFazerBackupActionPerformed(evt);
            }
        });

        lblUltimoBackupValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // Placeholder only; preencheCampos replaces it with the saved ultimo.backup value during
        // construction.
        lblUltimoBackupValor.setText("dd/MM/yyyy 00:00:00");

        btnRestaurarBackup.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRestaurarBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/leftarrow.png"))); // NOI18N
        btnRestaurarBackup.setText("Restaurar Dados de Backup");
        btnRestaurarBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRestaurarBackupActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblSelecPastaBackup)
                    .addComponent(chkPerguntarBackup)
                    .addComponent(lblConfigBack)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblUltimo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblUltimoBackupValor))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtPastaBackup, javax.swing.GroupLayout.PREFERRED_SIZE, 371, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAbrirPasta, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnFazerBackup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRestaurarBackup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblConfigBack)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkPerguntarBackup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSelecPastaBackup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(btnAbrirPasta)
                    .addComponent(txtPastaBackup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnFazerBackup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRestaurarBackup, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUltimo)
                    .addComponent(lblUltimoBackupValor))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes; since resizing is turned off, that
        // size stays.
        pack();
    }// </editor-fold>                        

    /**
     * Seleciona pasta do banco de dados
     *
     * @param evt
     */
    private void btnAbrirPastaActionPerformed(ActionEvent evt) {
        // When the chooser returns an existing folder, its path is stored with forward slashes in
        // both the field and pasta.backup, so C:\dados\bkp becomes C:/dados/bkp; the history text
        // keeps the raw absolute path. A cancelled choice (null) or a folder that does not exist
        // stores an empty pasta.backup instead.
        try {
            //seta cursor de espera
            getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            //abre dlg arquivo
            File pasta = au.abrirPasta(getPai());
            //seta cursor padrao
            getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            //----------------------
            if (pasta != null) {
                //verifica se nova pasta existe
                if (pasta.exists()) {
                    //seta nova pasta no txt
                    txtPastaBackup.setText(pasta.getAbsolutePath().replace("\\", "/"));
                    //salva pasta no arquivo
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "pasta.backup", pasta.getAbsolutePath().replace("\\", "/"));
                    //adiciona historico pasta de backup alterada
                    addHistoricoBackups("Pasta do Backup alterada para --> " + pasta.getAbsolutePath());
                    // Writes the queued entry right away, so the folder change is recorded even if
                    // no other action follows.
                    gravarHistoricosBackups();
                } else {
                    //salva pasta no arquivo
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "pasta.backup", "");
                }
            } else {
                //salva pasta no arquivo
                au.salvarArquivoProperties(ARQ_CONFIG_USER, "pasta.backup", "");
            }
        } catch (Exception e) {
            // Errors are printed and passed to ErroUtils; unlike the backup button, no message box
            // is shown here.
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    /**
     * Gerar Backup do Banco de Dados
     *
     * @param evt
     */
    private void btnFazerBackupActionPerformed(ActionEvent evt) {
        // An empty field means no folder is set, so the backup is refused before the wait cursor
        // is set.
        if (txtPastaBackup.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Informe uma pasta para Realizar o backup.", "Configurações Backup", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The controller reports its outcome as a code: 0 shows the returned text as an error, 2
        // as a warning, and 1 records history, saves the time and shows it as information. Any
        // other code shows no message.
        try {
            //executar backup
            Mensagem mensagem = ac.executarBackup(txtPastaBackup.getText());
            //processa controller 
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Backup do Banco de Dados", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Backup do Banco de Dados", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (mensagem.getCod_mensagem() == 1) {
                //grava histórico de backups
                addHistoricoBackups("Novo Backup Gerado");
                gravarHistoricosBackups();
                //-----------------------
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                //salva data ultimo backup
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The pattern gives day/month/year with 24-hour time and seconds; the same string
                // goes to ultimo.backup and to the label, and preencheCampos shows it unchanged
                // the next time the dialog opens.
                String data_backup = sdf.format(new Date());
                au.salvarArquivoProperties(ARQ_CONFIG_USER, "ultimo.backup", data_backup);
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Backup do Banco de Dados", JOptionPane.INFORMATION_MESSAGE);
                lblUltimoBackupValor.setText(data_backup);
            }
        } catch (Exception e) {
            // Any exception from the controller or the history and settings calls is logged,
            // reported to the user and the cursor restored.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao executar Backup: \n" + e.getMessage(), "Backup", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }//GEN-LAST:event_btnFazerBackupActionPerformed

    /**
     * Abre o gerenciador de backup para a restauracao e encerra o programa
     *
     * @param evt
     */
    private void btnRestaurarBackupActionPerformed(ActionEvent evt) {

        // The wait cursor is set before the blocking message, so it stays visible while the user
        // reads it.
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            JOptionPane.showMessageDialog(this, "Aguarde o Gerenciador de Backup abrir.", "Backup do Banco de Dados", JOptionPane.INFORMATION_MESSAGE);
            //salva historico de importacoes
            addHistoricoBackups("Restauração de Backup soclicitada");
            // History is written before the external program starts, because the JVM ends a few
            // steps later and anything still queued would be lost.
            gravarHistoricosBackups();
            //----------------------
            //aqui abre gerenciador de backup para fazer o processo de backup e restauracao
            au.rodarArquivo("backup-master.exe");
            // Only when the access data's modoBanco is 1 is au.finalizarDbserver called before
            // exit; it also needs dadosAcesso set, or this line throws.
            if (getDadosAcesso().getModoBanco() == 1) {
                au.finalizarDbserver();
            }
            // Ends the JVM, so the cursor reset after the catch block is reached only when an
            // exception breaks off the sequence.
            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao tentar efetuar Importação de Backup. " + e.getMessage(), "Backup", JOptionPane.ERROR_MESSAGE);
            System.out.println("--------------------------------------------------\n");
            System.out.println("ERRO...Importação de Backup abortada, ocorreu um problema\n");
            System.out.println("Mensagem de erro: " + e.getMessage() + "\n");
            System.out.println("--------------------------------------------------\n");
        }
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnRestaurarBackupActionPerformed

    /**
     * Grava no arquivo de propriedades de usuario para encerrar o programa
     * pergunta-se se quer backup
     *
     * @param evt
     */
    private void chkPerguntarBackupActionPerformed(ActionEvent evt) {
        // Stores "1" when checked and "0" when not; preencheCampos reads the same key and ticks
        // the box only for 1.
        if (chkPerguntarBackup.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair", "0");
        }
    }

    /**
     * Runs the permission check once, when the window is first shown.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        controlaTelasAcesso();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Main
     *
     * @param args
     */
    public static void main(String args[]) {
        // Standalone launch on the event thread with a throwaway owner frame; closing the dialog
        // ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                TelaBackup dialog = new TelaBackup(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Preenche campos da tela a partir dos parametros passados
     */
    public final void preencheCampos() {
        //pega dados arquivo
        String ps = au.lerArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair");
        // A missing or empty perguntar.sair counts as 0 and leaves the box unticked; a value that
        // is not a number makes Integer.parseInt throw NumberFormatException, which leaves the
        // constructor.
        int perguntar_sair = 0;
        if (!(ps == null || ps.equals(""))) {
            perguntar_sair = Integer.parseInt(ps);
        }
        String pasta_backup = au.lerArquivoProperties(ARQ_CONFIG_USER, "pasta.backup");
        String ultimo_backup = au.lerArquivoProperties(ARQ_CONFIG_USER, "ultimo.backup");
        chkPerguntarBackup.setSelected(perguntar_sair == 1);
        // pasta.backup is empty after a cancelled or missing folder choice, and the backup button
        // then refuses to run.
        txtPastaBackup.setText(pasta_backup);
        lblUltimoBackupValor.setText(ultimo_backup);
        //----------------------
    }

    /**
     * Controla Telas de Acesso
     *
     */
    public void controlaTelasAcesso() {
        //prenche lista de componentes
        preencheComponentesTela();
        //--

        //verifica se plano permite a tela
        for (Componentes c : componentesTela) {
            // A component is enabled only when its tela_relacionada is among the licence plan's
            // unlocked modules and also equals the name of one of the user's telas. Example: tela
            // A with plan modules [A, B] and user telas [A] becomes visible; with user telas [B]
            // planoHabilitado keeps its default false.
            for (String s : dadosAcesso.getLicenca().getPlano().getModulos_liberados()) {
                if (c.getTela_relacionada().equals(s)) {
                    //verifica se usuario tem acesso
                    for (Tela t : dadosAcesso.getUsuario().getTelas()) {
                        if (t.getNm_tela().equals(c.getTela_relacionada())) {
                            // Only ever set to true here, so a component that no pass matched
                            // stays false and is hidden below.
                            c.setPlanoHabilitado(true);
                        }
                    }
                }
            }
        }

        //--
        for (Componentes c : componentesTela) {
            // Visibility is applied only after all matching is done, in a separate pass.
            c.getComponenteTela().setVisible(c.isPlanoHabilitado());
        }
    }

    /**
     * Preenche lista de componentes da Tela
     *
     */
    public void preencheComponentesTela() {
        // Replaces the list with a fresh empty one on each call, so a later controlaTelasAcesso
        // run does not add to entries from an earlier one.
        componentesTela = new ArrayList<Componentes>();
    }

    /**
     * Adiciona atalhos na tela
     */
    public final void addKeyBindings() {
        // Ctrl+B, Ctrl+E, Ctrl+A and Ctrl+L use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and fire while
        // focus is inside this dialog; Ctrl+Shift+H uses WHEN_IN_FOCUSED_WINDOW. Each InputMap
        // name must match its ActionMap key exactly, or the keystroke does nothing.
        final JRootPane jr = getRootPane();
        jr.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_B, java.awt.event.InputEvent.CTRL_DOWN_MASK), "procurarBackups");
        // Searching backups needs a non-empty host_valido in the access data; with none, a warning
        // is shown and nothing opens.
        jr.getActionMap().put("procurarBackups", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                //verifica se host e valido, local ou remoto(válido e banco local)
                if (getDadosAcesso().getHost_valido() == null || getDadosAcesso().getHost_valido().equals("")) {
                    JOptionPane.showMessageDialog(getPai(), "Host não encontrado. Não é possível executar essa função.", "Limpar", JOptionPane.WARNING_MESSAGE);
                    return;

                }
                //--
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Opened with a null owner and centred on the screen; the wait cursor covers only
                // construction, because setVisible on a modal dialog blocks until it closes.
                TelaProcurarBackups tb = new TelaProcurarBackups(null, true);
                tb.setDadosAcesso(getDadosAcesso());
                tb.setLocationRelativeTo(null);
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                tb.setVisible(true);

            }
        });
        jr.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK), "exportar_dados");
        jr.getActionMap().put("exportar_dados", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The exporter gets no access data, unlike the other shortcut dialogs.
                TelaExportador te = new TelaExportador(null, true);
                te.setLocationRelativeTo(null);
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                te.setVisible(true);

            }
        });
        jr.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_DOWN_MASK), "backups_agendados");
        jr.getActionMap().put("backups_agendados", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Owned by pai, while the search and clear dialogs get a null owner.
                TelaBackupsAgendados tb = new TelaBackupsAgendados(getPai(), true);
                tb.setDadosAcesso(getDadosAcesso());
                tb.setLocationRelativeTo(null);
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                tb.setVisible(true);

            }
        });
        jr.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_DOWN_MASK), "zerar_banco");
        // Clearing needs a valid host and is refused when either bd.rede or server in the network
        // settings file is "1".
        jr.getActionMap().put("zerar_banco", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                //verifica se host e valido, local ou remoto(válido e banco local)
                if (getDadosAcesso().getHost_valido() == null || getDadosAcesso().getHost_valido().equals("")) {
                    JOptionPane.showMessageDialog(getPai(), "Host não encontrado. Não é possível executar essa função.", "Limpar", JOptionPane.WARNING_MESSAGE);
                    return;

                } else {
                    String modo_rede = au.lerArquivoProperties(ARQ_CONFIGREDE, "bd.rede");
                    String server = au.lerArquivoProperties(ARQ_CONFIGREDE, "server");
                    if (modo_rede.equals("1") || server.equals("1")) {
                        JOptionPane.showMessageDialog(getPai(), "Para limpar o banco de dados, passe para Banco Local.", "Limpar", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                //--
                Object[] options = {"Sim", "Não"};
                // The custom options put Sim at index 0 and Não at index 1, with Não preselected.
                // The returned index is compared to the constants: Sim gives 0, equal to
                // OK_OPTION, and Não gives 1, equal to NO_OPTION. Closing the box returns
                // CLOSED_OPTION (-1), which matches no case, so nothing happens.
                int n = JOptionPane.showOptionDialog(getPai(),
                        "<html>Deseja realmente <b>ZERAR</b> o banco de dados?",
                        "Limpar", JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

                switch (n) {
                    case JOptionPane.OK_OPTION:
                        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        // Opens only after the explicit Sim, and receives the current access data.
                        TelaLimparBanco tb = new TelaLimparBanco(null, true);
                        tb.setDadosAcesso(getDadosAcesso());
                        tb.setLocationRelativeTo(null);
                        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        tb.setVisible(true);
                        break;
                    case JOptionPane.NO_OPTION:
                        break;
                }
            }
        });
        jr.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_H, java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.SHIFT_DOWN_MASK), "historico");
        jr.getActionMap().put("historico", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // getParent returns the Frame owner given to the constructor, which is why the
                // cast to Frame holds.
                TelaHistoricoAcoes ha = new TelaHistoricoAcoes((java.awt.Frame) getParent(), true);
                ha.setModulo_texto("Backups");
                ha.setModulo("Backup");
                ha.setReferencia("Geral");
                // data_final is now and data_inicial comes from a second Calendar moved back 30
                // days, so the search covers the last 30 days.
                Calendar cal = Calendar.getInstance();
                Date data_final = cal.getTime();
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -30);
                Date data_inicial = cal.getTime();
                ha.setDataInicial(data_inicial);
                ha.setDataFinal(data_final);
                // Results are loaded before setVisible, because the modal dialog blocks once
                // shown.
                ha.pesquisaHistorico();
                ha.setLocationRelativeTo(getParent());
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                ha.setVisible(true);
            }
        });
    }

    /**
     * Adiciona historico de ações
     *
     * @param msg
     */
    public void addHistoricoBackups(String msg) {
        // Only queues the entry; nothing is stored until gravarHistoricosBackups runs. Reading the
        // user name needs dadosAcesso with a usuario set.
        Historico h = new Historico();
        h.setModulo("Backup");
        h.setData_hora(new Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        listaAcoes.add(h);
    }

    /**
     * Grava historico de acoes
     */
    public void gravarHistoricosBackups() {
        // Each queued entry gets referencia Geral and goes to the controller. A code of 0 shows an
        // error and returns before the clear, so that entry and all later ones stay queued for the
        // next call. An exception is reported and the loop moves on, and that entry is still
        // removed by the final clear.
        if (listaAcoes != null) {
            // Uses a local controller instance rather than the ac field.
            AdministradorController ac = new AdministradorController();
            for (Historico h : listaAcoes) {
                try {
                    h.setReferencia("Geral");
                    Mensagem m = ac.gravarHistorico(h);
                    if (m.getCod_mensagem() != 0) {
                        continue;
                    } else {
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
            // Emptying the queue after a full pass keeps the next call from writing the same
            // entries again.
            listaAcoes.clear();
        }

    }
    /**
     * Relative path of the user settings file that holds perguntar.sair, pasta.backup and
     * ultimo.backup.
     */
    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    /**
     * Network settings; only bd.rede and server are read here, by the Ctrl+L shortcut.
     */
    private final String ARQ_CONFIGREDE = "db/config/redeconfig.properties";

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAbrirPasta;
    private javax.swing.JButton btnFazerBackup;
    private javax.swing.JButton btnRestaurarBackup;
    private javax.swing.JCheckBox chkPerguntarBackup;
    private javax.swing.JLabel lblConfigBack;
    private javax.swing.JLabel lblSelecPastaBackup;
    private javax.swing.JLabel lblUltimo;
    private javax.swing.JLabel lblUltimoBackupValor;
    private javax.swing.JTextField txtPastaBackup;
    // End of variables declaration              
    private java.awt.Frame pai;
    /**
     * Runs the backup for the folder in the text field.
     */
    private final AdministradorController ac;
    /**
     * Supplies the user name for history, host_valido and modoBanco checks, and the licence and
     * telas for the permission check.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Links screen components to the tela that licence and user must both allow; rebuilt by
     * preencheComponentesTela.
     */
    private List<Componentes> componentesTela;
    /**
     * Pending history entries, filled by addHistoricoBackups and emptied by
     * gravarHistoricosBackups.
     */
    private final List<Historico> listaAcoes;
    /**
     * Shared helper for properties access, the folder chooser and launching external programs.
     */
    private final ArquivoUtils au;

    /**
     * @return the pai
     */
    public java.awt.Frame getPai() {
        return pai;
    }

    /**
     * @param pai the pai to set
     */
    public void setPai(java.awt.Frame pai) {
        // Changes the owner used by the folder chooser, the warnings and the scheduled-backups
        // dialog; it starts as the constructor's parent.
        this.pai = pai;
    }

    /**
     * @return the dadosAcesso
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * @param dadosAcesso the dadosAcesso to set
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
