/*
 * Lists, creates, renames and activates or deactivates payment forms in a modal dialog, working
 * through an OrdemServicoController that returns a Mensagem code for each save. Opening the window
 * runs consultarFormasPagamento, which fills listaFormas from the controller and copies it into a
 * fixed grid of table rows. A single click on a row looks up the matching FormaPagamento in
 * listaFormas by its code and stores it in formaSelecionada, which the Editar and status buttons
 * then act on. Each successful save clears the search field and the selection, disables those
 * buttons and runs the query again. The status change also needs setDadosAcesso to have been
 * called, because it reads the user's cancel permission.
 */
package financeiro.view;

import estoque.view.TelaAdicionarMarca;

import financeiro.util.TabelaFormasPagamentoColorRenderer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Modal dialog that keeps the last queried list, the clicked entry and the controller as instance
 * state shared by every event handler below.
 */
public class TelaAdicionarFormaPagamento extends javax.swing.JDialog {

    /**
     * Result of the latest query in consultarFormasPagamento; the click handler scans it to turn a
     * table code back into an object, so it must be loaded before any row is clicked.
     */
    private List<FormaPagamento> listaFormas;
    /**
     * Entry picked by the last row click; Editar and the status toggle change this same object in
     * place before saving it, and a successful save sets it back to null.
     */
    private FormaPagamento formaSelecionada;
    private FormaPagamento formaRemovida;
    /**
     * Created once per dialog and used by every query and save.
     */
    private final OrdemServicoController oc;
    private boolean gravouBanco;
    /**
     * Supplies the logged-in user whose cancel permission is checked before any status change; it
     * has to be set from outside before that button is used.
     */
    private DadosAcesso dadosAcesso;

    /**
     * initComponents must run first because addKeyBindings registers on tbOpcoes, which
     * initComponents creates.
     */
    public TelaAdicionarFormaPagamento(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addKeyBindings();
        // Assigned after the components exist but before the dialog is shown, so the windowOpened
        // query that needs it always finds it set.
        oc = new OrdemServicoController();
        // Loads the window icon from the classpath path that MediaUtils returns.
        java.net.URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        pnlConsulta = new javax.swing.JPanel();
        scrTabelaFormas = new javax.swing.JScrollPane();
        tabelaFormasPagamento = new javax.swing.JTable();
        lblNomeForma = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        tbOpcoes = new javax.swing.JToolBar();
        btnNova = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnAlterarStatus = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        chkExibirInativas = new javax.swing.JCheckBox();

        // Closing the dialog only disposes it, so a caller holding the instance can still read its
        // getters afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Formas de Pagamento");
        setResizable(false);
        // The first query runs when the window is actually shown, not in the constructor.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        tabelaFormasPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Starts with fifteen empty placeholder rows and three columns (code, name, status);
        // consultarFormasPagamento overwrites these rows in place and adds rows only when the list
        // is longer than the grid.
        tabelaFormasPagamento.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "C\u00f3d.", "Nome Forma Pagamento", "Status"
            }
        ) {
            // Every column is read-only, so the user can change data only through the toolbar
            // buttons.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaFormasPagamento.setRowHeight(21);
        tabelaFormasPagamento.getTableHeader().setReorderingAllowed(false);
        // Row clicks drive the selection; there is no selection listener, so selecting with the
        // keyboard alone does not update formaSelecionada.
        tabelaFormasPagamento.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaFormasPagamentoMouseClicked(evt);
            }
        });
        // Custom header renderer with a fixed font, black text and a gray background.
        tabelaFormasPagamento.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212,208,192)));
        scrTabelaFormas.setViewportView(tabelaFormasPagamento);
        // Widths are set only when the model has columns, which the three-column model above
        // always provides.
        if (tabelaFormasPagamento.getColumnModel().getColumnCount() > 0) {
            tabelaFormasPagamento.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaFormasPagamento.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        lblNomeForma.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNomeForma.setText("Pesquisar Forma Pagamento :");

        txtNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Typing in the search field triggers nothing by itself; its text is read only the next
        // time consultarFormasPagamento runs.
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeKeyTyped(evt);
            }
        });

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNova.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnNova.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnNova.setText("Nova");
        btnNova.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnNova.setFocusable(false);
        btnNova.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNova.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNova.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNova);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Editar and the status toggle start disabled and are enabled only after a click on a row
        // that maps to a known entry.
        btnEditar.setEnabled(false);
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnAlterarStatus.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAlterarStatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/icone_cancelar_16.png"))); // NOI18N
        btnAlterarStatus.setText("Inativar");
        btnAlterarStatus.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnAlterarStatus.setEnabled(false);
        btnAlterarStatus.setFocusable(false);
        btnAlterarStatus.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAlterarStatus.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAlterarStatus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarStatusActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnAlterarStatus);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        chkExibirInativas.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        chkExibirInativas.setText("Exibir Inativas");
        // Toggling the checkbox runs the query again so the grid shows or hides inactive entries
        // right away.
        chkExibirInativas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkExibirInativasActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlConsultaLayout = new javax.swing.GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlConsultaLayout.createSequentialGroup()
                        .addComponent(lblNomeForma)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkExibirInativas))
                    .addComponent(txtNome)
                    .addComponent(scrTabelaFormas, javax.swing.GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addComponent(tbOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNomeForma)
                    .addComponent(chkExibirInativas))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaFormas, javax.swing.GroupLayout.PREFERRED_SIZE, 342, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(pnlConsulta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Maps a single click on a row to the FormaPagamento it shows, enables or disables the action
     * buttons to match, and relabels the status button for the entry's current state.
     */
    private void tabelaFormasPagamentoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaFormasPagamentoMouseClicked
        if (evt.getClickCount() == 1) {
            int linhaSelecionada = tabelaFormasPagamento.getSelectedRow();
            // Rows that consultarFormasPagamento blanked hold empty strings, so clicking one
            // disables both buttons instead of trying to parse a code.
            if (tabelaFormasPagamento.getValueAt(linhaSelecionada, 0).equals("") || tabelaFormasPagamento.getValueAt(linhaSelecionada, 1).equals("")) {

                btnAlterarStatus.setEnabled(false);
                btnEditar.setEnabled(false);

            } else {
                // Column 0 holds the code as the value written by the query; it is read back
                // through toString and parsed, so a row showing 7 finds the entry whose code is 7.
                int cod_forma_selec = Integer.parseInt(tabelaFormasPagamento.getValueAt(linhaSelecionada, 0).toString());
                // Linear scan over the last query result; if no entry matches, the earlier value
                // of formaSelecionada stays in place.
                for (FormaPagamento fp : listaFormas) {
                    if (cod_forma_selec == fp.getCod_forma_pagamento()) {
                        setFormaSelecionada(fp);
                    }
                }
                // Buttons follow whether a selection exists, whether it came from this click or
                // from before.
                if (formaSelecionada != null) {
                    btnAlterarStatus.setEnabled(true);
                    btnEditar.setEnabled(true);
                } else {
                    btnAlterarStatus.setEnabled(false);
                    btnEditar.setEnabled(false);
                }
                
                // Active entries get the "Inativar" label with the cancel icon, inactive ones
                // "Ativar" with the other icon, so the button always offers the opposite of the
                // current state.
                boolean ativo = getFormaSelecionada().isAtiva();
                String nome_icone = (ativo ? "icone_cancelar_16.png" : "img_baixa_16.png");
                String texto = (ativo ? "Inativar" : "Ativar");
                btnAlterarStatus.setIcon(new MediaUtils().pegaImageIcon(nome_icone));
                btnAlterarStatus.setText(texto);

            }
        }

    }//GEN-LAST:event_tabelaFormasPagamentoMouseClicked

    /**
     * Also reached through the Ctrl+F binding, which passes a null event.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void txtNomeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyTyped
        
    }//GEN-LAST:event_txtNomeKeyTyped

    /**
     * Asks for a name, saves a new active entry through the controller with the insert flag true,
     * and on success resets the selection and reloads the list.
     */
    private void btnNovaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaActionPerformed
        String nome = JOptionPane.showInputDialog(this, "Nome da forma de pagamento", "Nova forma de pagamento", JOptionPane.INFORMATION_MESSAGE);
        // A cancelled prompt returns null and an empty answer is skipped, so neither reaches the
        // controller.
        if (nome != null && !nome.equals("")) {
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            FormaPagamento fp = new FormaPagamento();
            fp.setNome_forma_pagamento(nome);
            // New entries are always created active.
            fp.setAtiva(true);
            try {
                // The Mensagem code picks the outcome: 0 shows an error dialog, 2 a warning, 1
                // means saved; each failure path restores the cursor and returns before reloading.
                Mensagem mensagem = oc.gravarFormaPagamento(fp, true);
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) {

                    // The search text is cleared before reloading, so after a save the full list
                    // comes back instead of the old filtered one.
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    txtNome.setText("");
                    btnAlterarStatus.setEnabled(false);
                    btnEditar.setEnabled(false);
                    // Clearing the selection here matches the disabled buttons, since the entry it
                    // pointed at is replaced by a fresh query result.
                    this.setFormaSelecionada(null);
                    consultarFormasPagamento();
                }

            } catch (Exception ex) {
                Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, ex);

                JOptionPane.showMessageDialog(this, "Erro ao Gravar Forma de Pagamento:\n" + ex.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                ErroUtils.processaErro(ex);
            }
        }
    }//GEN-LAST:event_btnNovaActionPerformed

    /**
     * Renames the selected entry: asks for a new name, writes it onto the selected object and
     * saves it with the insert flag false.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Both buttons are disabled when nothing is selected, so this warning is reached only if
        // the handler runs some other way.
        if (getFormaSelecionada() != null) {
            String nome_forma = JOptionPane.showInputDialog(this, "Nome forma pagamento", "Editar forma", JOptionPane.INFORMATION_MESSAGE);
            if (nome_forma != null && !nome_forma.equals("")) {
                this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The object is the same one held in listaFormas, so the new name is visible in
                // that list before the save result is known.
                FormaPagamento fp = getFormaSelecionada();
                fp.setNome_forma_pagamento(nome_forma);
                try {
                    // Same result handling as btnNova: 0 error, 2 warning, 1 success followed by a
                    // reset and reload.
                    Mensagem mensagem = oc.gravarFormaPagamento(fp, false);
                    if (mensagem.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 2) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 1) {

                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        txtNome.setText("");
                        btnAlterarStatus.setEnabled(false);
                        btnEditar.setEnabled(false);
                        this.setFormaSelecionada(null);
                        consultarFormasPagamento();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Forma:\n" + ex.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    ErroUtils.processaErro(ex);
                }
            }
        }else{
            JOptionPane.showMessageDialog(this, "Selecione uma forma de pagamento", "Editar forma", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    /**
     * Loads the list the first time the dialog becomes visible.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        consultarFormasPagamento();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Flips the active flag of the selected entry after a permission check and a confirmation,
     * then saves it and reloads.
     */
    private void btnAlterarStatusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarStatusActionPerformed
        if (getFormaSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma FormaPagamento.", "Cancelar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Needs dadosAcesso and its user to be set; a user without the cancel permission gets a
        // warning naming them and nothing changes.
        if (!this.getDadosAcesso().getUsuario().isPermCancelar()) {
            JOptionPane.showMessageDialog(this, "<html>O usuário <b>" + this.getDadosAcesso().getUsuario().getNome_usuario() + "</b>"
                    + " não tem permissão para <b>Cancelar Registros</b>.", "Cancelar", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // The confirmation text uses the lowercase verb for the opposite of the current state, for
        // example "inativar" for an active entry.
        boolean ativo = getFormaSelecionada().isAtiva();
        String texto = (ativo ? "inativar" : "ativar");
        Object[] options = {"Sim", "Não"};
        // Only two custom options are given, so the result is 0 for "Sim", 1 for "Não", or the
        // closed-dialog value when the window is dismissed; "Não" is the default button.
        int n = JOptionPane.showOptionDialog(this, "Deseja " + texto + " esta Forma de Pagamento?", "Alterar Status", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        // Only 0 changes anything; "Não" and closing the dialog both fall through without effect.
        switch (n) {
            case 0:
                this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The flag is flipped on the shared object before saving, so listaFormas reflects
                // the new state even while the save is still running.
                if (getFormaSelecionada().isAtiva()) {
                    getFormaSelecionada().setAtiva(false);
                } else {
                    getFormaSelecionada().setAtiva(true);
                }
                try {
                    // The insert flag is false because this updates an existing entry; the
                    // Mensagem codes are handled as in the other save handlers.
                    Mensagem mensagem = oc.gravarFormaPagamento(getFormaSelecionada(), false);
                    if (mensagem.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 2) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 1) {

                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        txtNome.setText("");
                        btnAlterarStatus.setEnabled(false);
                        btnEditar.setEnabled(false);
                        this.setFormaSelecionada(null);
                        consultarFormasPagamento();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Forma:\n" + ex.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    ErroUtils.processaErro(ex);
                }
                break;
            case 1:
                break;
            default:
                break;
        }


    }//GEN-LAST:event_btnAlterarStatusActionPerformed

    /**
     * The query keeps using the current search text, so the filter by name and the active-only
     * filter combine.
     */
    private void chkExibirInativasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkExibirInativasActionPerformed
       consultarFormasPagamento();
    }//GEN-LAST:event_chkExibirInativasActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher that builds the dialog on the event thread with a throwaway parent
        // frame.
        java.awt.EventQueue.invokeLater(() -> {
            TelaAdicionarFormaPagamento dialog = new TelaAdicionarFormaPagamento(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Exits the JVM when this test dialog is closed, since nothing else holds the
                    // process open.
                    System.exit(0);
                }
            });
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterarStatus;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNova;
    private javax.swing.JCheckBox chkExibirInativas;
    private javax.swing.JLabel lblNomeForma;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaFormas;
    private javax.swing.JTable tabelaFormasPagamento;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextField txtNome;
    // End of variables declaration//GEN-END:variables

    public void consultarFormasPagamento() {
        // Queries by name when the search field has text and otherwise fetches all entries, then
        // rewrites the table grid from the result and resets the renderer and the scroll position.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            FormaPagamento fp = new FormaPagamento();
            // An empty search field means no filter; otherwise the text is sent in a
            // FormaPagamento template to the filtered listing.
            if (!txtNome.getText().equals("")) {
                fp.setNome_forma_pagamento(txtNome.getText());
                listaFormas = oc.listarFormasPagamento(fp);
            } else {
                listaFormas = oc.listarTodasFormasPagamento();
            }
            // Blanks every existing row first so no row keeps data from a longer earlier result;
            // the click handler relies on these empty strings to spot unused rows.
            int linhas = tabelaFormasPagamento.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaFormasPagamento.setValueAt("", i, 0);
                tabelaFormasPagamento.setValueAt("", i, 1);
                tabelaFormasPagamento.setValueAt("", i, 2);
            }
            // Rows are added only when the result is longer than the grid and never removed; for
            // example 20 entries on the initial 15 rows adds 5, and a later 3-entry result leaves
            // 17 blank rows.
            int num_linhas = tabelaFormasPagamento.getRowCount();
            int linhas_inserir = listaFormas.size();
            if (linhas_inserir > num_linhas) {
                int dif = (linhas_inserir - num_linhas);
                DefaultTableModel dtm = (DefaultTableModel) tabelaFormasPagamento.getModel();
                for (int i = 0; i < dif; i++) {
                    dtm.addRow(new Object[]{"", ""});
                }
            }
            // Row i always holds list entry i; with inactive entries hidden, their rows stay blank
            // instead of being packed, so a list of active, inactive, active fills rows 0 and 2.
            boolean exibir_inativas = chkExibirInativas.isSelected();
            for (int i = 0; i < listaFormas.size(); i++) {
                if (exibir_inativas) {
                    tabelaFormasPagamento.setValueAt(listaFormas.get(i).getCod_forma_pagamento(), i, 0);
                    tabelaFormasPagamento.setValueAt(listaFormas.get(i).getNome_forma_pagamento(), i, 1);
                    tabelaFormasPagamento.setValueAt((listaFormas.get(i).isAtiva()?"Ativa":"Inativa"), i, 2);
                } else {
                    if (listaFormas.get(i).isAtiva()) {
                        tabelaFormasPagamento.setValueAt(listaFormas.get(i).getCod_forma_pagamento(), i, 0);
                        tabelaFormasPagamento.setValueAt(listaFormas.get(i).getNome_forma_pagamento(), i, 1);
                        tabelaFormasPagamento.setValueAt((listaFormas.get(i).isAtiva()?"Ativa":"Inativa"), i, 2);
                    }
                }
            }
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The color renderer is installed again after every query, for all Object-typed
            // columns.
            tabelaFormasPagamento.setDefaultRenderer(Object.class, new TabelaFormasPagamentoColorRenderer());
            // Scrolls back to the top so a fresh result starts at its first row.
            scrTabelaFormas.getVerticalScrollBar().setValue(0);
        } catch (Exception ex) {
            // Any failure from the controller or the table update ends here; the trace is printed,
            // passed to ErroUtils and shown to the user.
            ex.printStackTrace();
            ErroUtils.processaErro(ex);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Formas de Pagamento:\n" + ex.getMessage(), "Consultar Formas de Pagamento", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Binds Ctrl+F to the close handler; it is called from the constructor and must follow
     * initComponents because tbOpcoes must already exist.
     */
    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component in the dialog has
        // focus.
        tbOpcoes.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");
        // The action key "fechar" links the keystroke above to this action.
        tbOpcoes.getActionMap().put("fechar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Null until a row that maps to a known entry is clicked, and null again after every
     * successful save.
     */
    public FormaPagamento getFormaSelecionada() {
        return formaSelecionada;
    }

    /**
     * The handlers in this dialog set it from row clicks and clear it after saves.
     */
    public void setFormaSelecionada(FormaPagamento formaSelecionada) {
        this.formaSelecionada = formaSelecionada;
    }

    public FormaPagamento getFormaRemovida() {
        return formaRemovida;
    }

    public void setFormaRemovida(FormaPagamento formaRemovida) {
        this.formaRemovida = formaRemovida;
    }

    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called before the status button is used, since that handler reads the user from it
     * without a null check.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

}
