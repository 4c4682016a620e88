/*
 * Shows the migration records returned by AdministradorController in a four-column table and lets
 * the user add one, change the file name of a selected one, or delete it. consultarBeltavik loads
 * the list on a SwingWorker thread and then refills the table on the event thread. It runs when
 * the window opens and after every successful save or delete. A click on a filled row stores the
 * matching list element in migracaoSelecionada, which the save handler edits in place unless
 * novoRegistro was set by the Nova button. Deleting also reads the user from dadosAcesso, so
 * setDadosAcesso must be called before the Excluir button is used.
 */
package administrador.view;

import administrador.controller.AdministradorController;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import beltavik.banco.Migracao;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;

/**
 * The dialog's state lives in the fields below. They are touched from Swing event handlers and the
 * worker's callbacks, except listaBeltavik, which the worker's background thread assigns.
 */
public class TelaControleBeltavik extends javax.swing.JDialog {

    /**
     * One controller serves the whole life of the dialog; every query, save and delete goes
     * through it.
     */
    private final AdministradorController ac;
    /**
     * Holds the row picked by a click on the table. consultarBeltavik resets it to null after each
     * reload, so save and delete act on a row clicked after the latest refresh.
     */
    private Migracao migracaoSelecionada;
    /**
     * Result of the latest query. Element i is shown in table row i, which lets the click handler
     * map a row index straight to a Migracao.
     */
    private List<Migracao> listaBeltavik;
    /**
     * True after Nova, so that Gravar builds a fresh Migracao. A row click or a successful save
     * sets it back to false, and Gravar then updates migracaoSelecionada instead.
     */
    private boolean novoRegistro;
    /**
     * Session data supplied through setDadosAcesso. The delete handler reads the user's delete
     * permission and name from it, so it must be set before a deletion is attempted.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Used by done to turn each migration date into the text of column 1.
     */
    private final Funcoes fn;

    public TelaControleBeltavik(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Components must be built first, because every line after this one uses them. The window
        // is not shown yet, so the list is loaded later by formWindowOpened.
        initComponents();
        ac = new AdministradorController();
        fn = new Funcoes();
        // A null argument centers the dialog on the screen rather than over the parent frame.
        super.setLocationRelativeTo(null);
        super.setResizable(false);
        //Icone da Tela
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        // Loads the window icon from the classpath path that MediaUtils supplies.
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPesquisa = new javax.swing.JPanel();
        scrTabelaBeltavik = new javax.swing.JScrollPane();
        tabelaBeltavik = new javax.swing.JTable();
        tabPanelDados = new javax.swing.JTabbedPane();
        pnlDadosUsuario = new javax.swing.JPanel();
        pnlDados = new javax.swing.JPanel();
        lblLogin = new javax.swing.JLabel();
        txtNomeArquivo = new javax.swing.JTextField();
        btnNovaMigracao = new javax.swing.JButton();
        btnGravarMigracao = new javax.swing.JButton();
        btnExcluirMigracao = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setTitle("Tela Controle Migrações");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlPesquisa.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Migrações", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N

        tabelaBeltavik.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Starts with nine empty rows so the table has visible height before data arrives. done
        // later overwrites these rows and adds more when the list is longer, but it never removes
        // any.
        tabelaBeltavik.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Cód.", "Data Migração", "Arquivo Migração", "Resultado"
            }
        ) {
            // Every column is read-only for the user. This only blocks editing through the UI, so
            // setValueAt in done still fills the cells.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaBeltavik.setOpaque(false);
        tabelaBeltavik.setRowHeight(21);
        // Column reordering is disabled so that indexes 0 to 3, used by done and by the click
        // handler, keep meaning code, date, file and result.
        tabelaBeltavik.getTableHeader().setReorderingAllowed(false);
        // Selection is handled on click rather than through a selection listener; see
        // tabelaBeltavikMouseClicked.
        tabelaBeltavik.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaBeltavikMouseClicked(evt);
            }
        });
        scrTabelaBeltavik.setViewportView(tabelaBeltavik);
        if (tabelaBeltavik.getColumnModel().getColumnCount() > 0) {
            tabelaBeltavik.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaBeltavik.getColumnModel().getColumn(0).setMaxWidth(60);
            tabelaBeltavik.getColumnModel().getColumn(1).setPreferredWidth(100);
            tabelaBeltavik.getColumnModel().getColumn(1).setMaxWidth(100);
            tabelaBeltavik.getColumnModel().getColumn(2).setPreferredWidth(300);
            tabelaBeltavik.getColumnModel().getColumn(2).setMaxWidth(300);
            tabelaBeltavik.getColumnModel().getColumn(3).setPreferredWidth(120);
            tabelaBeltavik.getColumnModel().getColumn(3).setMaxWidth(120);
        }
        tabelaBeltavik.getColumnModel().getColumn(1).setPreferredWidth(500);

        javax.swing.GroupLayout pnlPesquisaLayout = new javax.swing.GroupLayout(pnlPesquisa);
        pnlPesquisa.setLayout(pnlPesquisaLayout);
        pnlPesquisaLayout.setHorizontalGroup(
            pnlPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrTabelaBeltavik, javax.swing.GroupLayout.PREFERRED_SIZE, 580, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        pnlPesquisaLayout.setVerticalGroup(
            pnlPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrTabelaBeltavik, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
        );

        tabPanelDados.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        // The lower tab starts disabled and is enabled by Nova or after a successful save.
        tabPanelDados.setEnabled(false);
        tabPanelDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblLogin.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblLogin.setText("Nome Arquivo:");
        lblLogin.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        txtNomeArquivo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNomeArquivo.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // The file name field stays disabled until Nova is pressed or a filled row is clicked.
        txtNomeArquivo.setEnabled(false);
        // Typed characters pass through txtNomeArquivoKeyTyped, which caps the length.
        txtNomeArquivo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeArquivoKeyTyped(evt);
            }
        });

        btnNovaMigracao.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnNovaMigracao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_25.png"))); // NOI18N
        btnNovaMigracao.setText("Nova");
        btnNovaMigracao.setToolTipText("Adicionar novo");
        btnNovaMigracao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaMigracaoActionPerformed(evt);
            }
        });

        btnGravarMigracao.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravarMigracao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_25.png"))); // NOI18N
        btnGravarMigracao.setText("Gravar");
        btnGravarMigracao.setToolTipText("Gravar");
        // Gravar starts disabled and becomes usable only once a record is being created or has
        // been selected.
        btnGravarMigracao.setEnabled(false);
        btnGravarMigracao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarMigracaoActionPerformed(evt);
            }
        });

        btnExcluirMigracao.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluirMigracao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_25.png"))); // NOI18N
        btnExcluirMigracao.setText("Excluir");
        btnExcluirMigracao.setToolTipText("Excluir");
        // Excluir starts disabled and is enabled only by clicking a filled row.
        btnExcluirMigracao.setEnabled(false);
        btnExcluirMigracao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirMigracaoActionPerformed(evt);
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setToolTipText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlDadosLayout = new javax.swing.GroupLayout(pnlDados);
        pnlDados.setLayout(pnlDadosLayout);
        pnlDadosLayout.setHorizontalGroup(
            pnlDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtNomeArquivo)
                    .addGroup(pnlDadosLayout.createSequentialGroup()
                        .addGroup(pnlDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlDadosLayout.createSequentialGroup()
                                .addComponent(btnNovaMigracao)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnGravarMigracao)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnExcluirMigracao, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnFechar, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblLogin))
                        .addGap(0, 119, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlDadosLayout.setVerticalGroup(
            pnlDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblLogin)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNomeArquivo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNovaMigracao, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGravarMigracao, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExcluirMigracao, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFechar, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlDadosUsuarioLayout = new javax.swing.GroupLayout(pnlDadosUsuario);
        pnlDadosUsuario.setLayout(pnlDadosUsuarioLayout);
        pnlDadosUsuarioLayout.setHorizontalGroup(
            pnlDadosUsuarioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlDados, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlDadosUsuarioLayout.setVerticalGroup(
            pnlDadosUsuarioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlDados, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabPanelDados.addTab("Nova Migração", pnlDadosUsuario);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabPanelDados, javax.swing.GroupLayout.PREFERRED_SIZE, 592, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tabPanelDados, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabPanelDados.getAccessibleContext().setAccessibleName("Nova Migração");
        getAccessibleContext().setAccessibleName("CadastroTema");

        // pack sizes the dialog to the preferred sizes fixed in the layouts above, and the
        // constructor then disables resizing.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Validates the file name, builds or updates a Migracao and hands it to the controller
     * together with novoRegistro, which tells the controller whether the record is new. The
     * returned Mensagem code picks the outcome: 0 shows an error and 2 a warning, and both leave
     * the form as it is so the user can retry. Code 1 reports success, resets the form and reloads
     * the table. Any other code shows nothing and leaves the form unchanged.
     */
    private void btnGravarMigracaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarMigracaoActionPerformed
        // The wait cursor is set before validation, so each early return below must restore the
        // default cursor itself.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //Verifica campos
        if (txtNomeArquivo.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    "Preencha o nome do arquivo de migração.",
                    "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        //Grava migração
        try {
            Migracao migracao;
            if (novoRegistro) {
                // Only the date, set to the current moment, and the file name are filled in here
                // for a new record.
                migracao = new Migracao();
                migracao.setData_migracao(new Date());
                migracao.setArquivo_migracao(txtNomeArquivo.getText());
            } else {
                // An existing record is changed in place. It is the same object held in
                // listaBeltavik, so the list element carries the new name even before the save
                // succeeds, while the table shows the old name until the reload.
                migracao = getMigracaoSelecionada();
                migracao.setArquivo_migracao(txtNomeArquivo.getText());
            }
            Mensagem mensagem = ac.gravarMigracao(novoRegistro, migracao);
            if (mensagem.getCod_mensagem() == 0) { //Erro
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (mensagem.getCod_mensagem() == 2) { //Aviso
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else {
                if (mensagem.getCod_mensagem() == 1) { // Sucesso
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // After a success the form returns to its idle state, with an empty, disabled
                    // field and both action buttons off, until Nova or a row click enables them
                    // again.
                    txtNomeArquivo.setText("");
                    txtNomeArquivo.setEnabled(false);
                    btnExcluirMigracao.setEnabled(false);
                    btnGravarMigracao.setEnabled(false);
                    novoRegistro = false;
                    // The tab is re-enabled and selected so the form stays visible for the next
                    // entry.
                    tabPanelDados.setEnabled(true);
                    tabPanelDados.setSelectedIndex(0);
                    //Consulta Migrações
                    consultarBeltavik();
                }
            }
        } catch (Exception e) {
            // Exceptions from the controller are logged, passed to ErroUtils and shown to the
            // user; the form keeps its contents.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Migração:\n" + e.getMessage(), "Gravar",
                    JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnGravarMigracaoActionPerformed

    /**
     * Switches the form to creation mode: it clears the name, enables the field and Gravar, and
     * moves focus into the field. Excluir is not touched, so if a row was selected before, that
     * button stays enabled and still acts on migracaoSelecionada.
     */
    private void btnNovaMigracaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaMigracaoActionPerformed
        novoRegistro = true;
        txtNomeArquivo.setEnabled(true);
        txtNomeArquivo.setText("");
        btnGravarMigracao.setEnabled(true);
        tabPanelDados.setEnabled(true);
        txtNomeArquivo.requestFocus();
        tabPanelDados.setEnabled(true);
    }//GEN-LAST:event_btnNovaMigracaoActionPerformed

    /**
     * Loads the clicked row into the form. After a reload, rows past the end of the list hold
     * empty strings in columns 0 and 1, and the check below uses that to tell a real migration
     * from filler. For a real row, the row index doubles as the list index. Example: with three
     * migrations loaded, a click on row 1 selects listaBeltavik.get(1), while a click on row 5
     * disables the buttons and clears the field.
     */
    private void tabelaBeltavikMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaBeltavikMouseClicked
        int linhaSelecionada = tabelaBeltavik.getSelectedRow();
        // Only single clicks are handled. The second event of a double click has count 2 and is
        // ignored, but the first event has already selected the row.
        if (evt.getClickCount() == 1) {
            if (!(tabelaBeltavik.getValueAt(linhaSelecionada, 0).equals("")) && (!(tabelaBeltavik.getValueAt(linhaSelecionada, 1).equals("")))) {
                //Seleciona Migração
                setMigracaoSelecionada(listaBeltavik.get(linhaSelecionada));
                // Preenche dados
                if (getMigracaoSelecionada() != null) {
                    btnGravarMigracao.setEnabled(true);
                    btnExcluirMigracao.setEnabled(true);
                    txtNomeArquivo.setEnabled(true);
                    txtNomeArquivo.setEditable(true);
                    txtNomeArquivo.setText(getMigracaoSelecionada().getArquivo_migracao());
                    // Clearing the flag makes the next Gravar update this record instead of
                    // inserting a new one, even if Nova was pressed earlier.
                    novoRegistro = false;
                }
            } else {
                // On a filler row the buttons are switched off, but migracaoSelecionada keeps its
                // previous value.
                btnExcluirMigracao.setEnabled(false);
                btnGravarMigracao.setEnabled(false);
                btnExcluirMigracao.setEnabled(false);
                txtNomeArquivo.setText("");
            }
        }
    }//GEN-LAST:event_tabelaBeltavikMouseClicked

    /**
     * Deletes migracaoSelecionada only after three checks pass: something must be selected, the
     * user in dadosAcesso must have delete permission, and the user must answer Sim. The
     * controller's Mensagem code then decides the outcome as in the save handler: 0 is an error, 2
     * a warning, and 1 a success followed by a form reset and a reload.
     */
    private void btnExcluirMigracaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirMigracaoActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (getMigracaoSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Seleciona uma migração.", "Excluir",
                    JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        } else {
            if (!getDadosAcesso().getUsuario().isPermExcluir()) {
                JOptionPane.showMessageDialog(this, "<html>"
                        + "<b>Aviso:</b> O usuário " + getDadosAcesso().getUsuario().getNome_usuario() + " não tem permissão para excluir registros.",
                        "Excluir", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else {
                // Only two buttons are supplied, so showOptionDialog returns 0 for Sim, 1 for Não
                // and -1 if the dialog is closed. Não is the default button, so pressing Enter
                // does not delete.
                Object[] options = {"Sim", "Não"};
                int resposta = JOptionPane.showOptionDialog(this, "Deseja excluir esta migração?",
                        "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                // A closed dialog returns -1, which matches no case, so nothing is deleted.
                switch (resposta) {
                    case 0: // Sim
                        try {
                            Mensagem mensagem = ac.excluirMigracao(getMigracaoSelecionada());
                            if (mensagem.getCod_mensagem() == 0) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir",
                                        JOptionPane.ERROR_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return;
                            } else {
                                if (mensagem.getCod_mensagem() == 2) {
                                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir",
                                            JOptionPane.WARNING_MESSAGE);
                                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                    return;
                                } else {
                                    if (mensagem.getCod_mensagem() == 1) {
                                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir",
                                                JOptionPane.INFORMATION_MESSAGE);
                                        txtNomeArquivo.setText("");
                                        txtNomeArquivo.setEnabled(false);
                                        btnExcluirMigracao.setEnabled(false);
                                        btnGravarMigracao.setEnabled(false);
                                        // Once the worker finishes, the reload also sets
                                        // migracaoSelecionada to null and clears the table
                                        // selection.
                                        consultarBeltavik();
                                    }
                                }
                            }
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            JOptionPane.showMessageDialog(this, "Erro ao Excluir Migração:\n" + e.getMessage(),
                                    "Excluir", JOptionPane.ERROR_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                        break;
                    case 1: // Não
                        break;
                }
            }
        }
    }//GEN-LAST:event_btnExcluirMigracaoActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        // Only hides the dialog; the instance and its state remain, so a caller can show it again.
        // windowOpened fires only the first time the window is shown, so showing it again does not
        // reload the list by itself.
        setVisible(false);
    }//GEN-LAST:event_btnFecharActionPerformed

    private void txtNomeArquivoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeArquivoKeyTyped
        // Limita o tamanho do nome trocando o caractere digitado por um de controle
        if (txtNomeArquivo.getText().length() == 254) {
            evt.setKeyChar('\f');
        }
    }//GEN-LAST:event_txtNomeArquivoKeyTyped

    /**
     * Loads the list only when the window first becomes visible, so the dialog appears at once
     * while the query runs in the background.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Consulta Migrações
        consultarBeltavik();
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread, as Swing requires. No parent
        // frame and no dadosAcesso are supplied.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TelaControleBeltavik(null, true).setVisible(true);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private javax.swing.JButton btnExcluirMigracao;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnGravarMigracao;
    private javax.swing.JButton btnNovaMigracao;
    private javax.swing.JLabel lblLogin;
    private javax.swing.JPanel pnlDados;
    private javax.swing.JPanel pnlDadosUsuario;
    private javax.swing.JPanel pnlPesquisa;
    private javax.swing.JScrollPane scrTabelaBeltavik;
    private javax.swing.JTabbedPane tabPanelDados;
    private javax.swing.JTable tabelaBeltavik;
    private javax.swing.JTextField txtNomeArquivo;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    public void consultarBeltavik() {
        // Queries all migrations without blocking the event thread. doInBackground fetches the
        // list on a worker thread and publishes progress through a Mensagem, and process shows the
        // wait cursor while the query runs. Back on the event thread, done blanks every row, adds
        // rows if the list is longer than the table, writes the list into rows 0 onward and clears
        // the selection. Rows beyond the list are left blank rather than removed.
        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {

            // One Mensagem instance is reused for every publish, so process reads whatever fields
            // it holds at that moment rather than a snapshot of each call.
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    // Code 3 marks the in-progress state; process gives special handling only to
                    // code 0.
                    msg.setCod_mensagem(3);
                    msg.setMensagem("Consultando Migrações...");
                    publish(msg);

                    // The list field is replaced here, off the event thread, and read in done,
                    // which Swing runs after doInBackground returns.
                    listaBeltavik = ac.listarTodasBeltavik();

                    msg.setCod_mensagem(1);
                    msg.setMensagem("Consulta concluida...");
                    publish(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro na Consulta de Migrações:\n" + e.getMessage(),
                            "Consultar Migrações", JOptionPane.ERROR_MESSAGE);
                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    publish(msg);
                }
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Several publish calls may be merged into one process call, so only the last
                // message in the batch is looked at.
                Mensagem mensagem = msgs.get(msgs.size() - 1);
                if (mensagem.getCod_mensagem() == 0) {
                    System.err.println(mensagem.getMensagem());
                }
                revalidate();
                repaint();
            }

            @Override
            protected void done() {
                // Every row is blanked first so old data does not linger when the new list is
                // shorter than the previous one. Example: a table of 12 rows refilled with 5
                // migrations shows rows 0 to 4 filled and rows 5 to 11 as empty strings, which the
                // click handler treats as filler.
                int linhas = tabelaBeltavik.getRowCount();
                for (int i = 0; i < linhas; i++) {
                    // Limpa as linhas
                    tabelaBeltavik.setValueAt("", i, 0);
                    tabelaBeltavik.setValueAt("", i, 1);
                    tabelaBeltavik.setValueAt("", i, 2);
                    tabelaBeltavik.setValueAt("", i, 3);
                }
                // Tamanho da lista
                int num_linhas = tabelaBeltavik.getRowCount();
                int linhas_inserir = listaBeltavik.size();
                int dif;
                // Rows are only ever added. With the nine initial rows and a list of 12, dif is 3
                // and three rows are appended.
                if (linhas_inserir > num_linhas) {
                    // Insere linhas na Tabela
                    dif = linhas_inserir - num_linhas;
                    DefaultTableModel dtm = (DefaultTableModel) tabelaBeltavik.getModel();
                    for (int i = 0; i < dif; i++) {
                        // Two values are given for four columns, and DefaultTableModel pads the
                        // row to four. The loop below writes all four cells of every list row
                        // anyway.
                        dtm.addRow(new Object[]{"", ""});
                    }
                }
                // The column order here must match the header: code, formatted date, file name,
                // and Sucesso or Falhou from the result flag.
                for (int i = 0; i < listaBeltavik.size(); i++) {
                    tabelaBeltavik.setValueAt(listaBeltavik.get(i).getCod_migracao(), i, 0);
                    tabelaBeltavik.setValueAt(fn.formataData(listaBeltavik.get(i).getData_migracao()), i, 1);
                    tabelaBeltavik.setValueAt(listaBeltavik.get(i).getArquivo_migracao(), i, 2);
                    tabelaBeltavik.setValueAt(listaBeltavik.get(i).isSucesso() ? "Sucesso" : "Falhou", i, 3);
                }
                tabelaBeltavik.clearSelection();
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                
                // Scrolls back to the top and drops the selection so the view and
                // migracaoSelecionada agree that nothing is selected after a reload. Excluir is
                // disabled to match, while Gravar keeps its current state.
                scrTabelaBeltavik.getVerticalScrollBar().setValue(0);
                tabelaBeltavik.clearSelection();
                btnExcluirMigracao.setEnabled(false);
                setMigracaoSelecionada(null);
            }
        };
        worker.execute();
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

    /**
     * @return the migracaoSelecionada
     */
    public Migracao getMigracaoSelecionada() {
        return migracaoSelecionada;
    }

    /**
     * @param migracaoSelecionada the migracaoSelecionada to set
     */
    public void setMigracaoSelecionada(Migracao migracaoSelecionada) {
        this.migracaoSelecionada = migracaoSelecionada;
    }
}
