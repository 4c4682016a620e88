/*
 * Provides a modal dialog that edits one payable account (ContaPagar) in place or marks it for
 * deletion. The code needs this order of calls: setContaSelecionada, then preencheDadosConta to
 * copy the account's description, payee, total, due date and payment-method name into the
 * controls, then showing the dialog, then reading isAlterar and isExcluir once it has closed. The
 * payment-method combo is filled once in the constructor, and its listener turns the chosen name
 * back into a FormaPagamento object. Pressing Enter moves focus from description to payee to
 * value, and then opens the payment-method list.
 */
package financeiro.view;

import com.toedter.calendar.JDateChooser;

import financeiro.model.entity.ContaPagar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

public class TelaAlterarContaPagar extends javax.swing.JDialog {

    /**
     * Helper behind every price check, parse, rounding and formatting step in the dialog.
     */
    private final Funcoes fn;
    /**
     * Holds every payment method returned by the controller, inactive ones included, so that a
     * name picked in the combo can be mapped back to its object.
     */
    private List<FormaPagamento> listaFormasPagamento;
    /**
     * Stays null until a non-blank combo entry matches a listed name, and Alterar refuses to save
     * while it is null.
     */
    private FormaPagamento formaSelecionada;
    private int parcela_index;
    /**
     * The account being edited: the date listener and Alterar write into this same object, and
     * each handler does nothing while it is null.
     */
    private ContaPagar contaSelecionada;
    /**
     * These two flags report the outcome and are both false until Alterar or Excluir closes the
     * dialog, so closing the window leaves both false.
     */
    private boolean alterar;
    private boolean excluir;
    
    /**
     * initComponents must run first because preencheComboFormaPagamento fills a combo that
     * initComponents creates.
     */
    public TelaAlterarContaPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        // Loads the window icon as a class resource, from the path MediaUtils supplies.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        preencheComboFormaPagamento();
    }

    
    /**
     * Creates the controls, sends each listener to a private handler below, and lays them out as
     * two rows: description and payee on top, then value, due date, payment method and the two
     * buttons.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        txtValor = new javax.swing.JTextField();
        lblValor = new javax.swing.JLabel();
        jdcVenc = new com.toedter.calendar.JDateChooser();
        lblVencimento = new javax.swing.JLabel();
        comboFormaPag = new javax.swing.JComboBox();
        lblFormaPagamento = new javax.swing.JLabel();
        btnAlterarConta = new javax.swing.JButton();
        btnExcluirConta = new javax.swing.JButton();
        txtDescricao = new javax.swing.JTextField();
        lblDescricao = new javax.swing.JLabel();
        txtPagarPara = new javax.swing.JTextField();
        lblPagarPara = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Alterar Conta a Pagar");
        setResizable(false);

        txtValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValor.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValor.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValor.setMaximumSize(new java.awt.Dimension(146, 31));
        txtValor.setMinimumSize(new java.awt.Dimension(146, 31));
        txtValor.setPreferredSize(new java.awt.Dimension(146, 31));
        // Focus on the value field runs txtValorFocusGained, which may clear the text that is
        // already there.
        txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorFocusGained(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        lblValor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValor.setText("Valor :");

        jdcVenc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The chooser reports new values through property changes; jdcVencPropertyChange filters
        // these down to the "date" property.
        jdcVenc.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcVencPropertyChange(evt);
            }
        });

        lblVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblVencimento.setText("Vencimento :");

        comboFormaPag.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboFormaPag.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagItemStateChanged(evt);
            }
        });

        lblFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormaPagamento.setText("Forma Pagamento :");

        btnAlterarConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlterarConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnAlterarConta.setText("Alterar");
        btnAlterarConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarContaActionPerformed(evt);
            }
        });

        btnExcluirConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluirConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnExcluirConta.setText("Excluir");
        btnExcluirConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirContaActionPerformed(evt);
            }
        });

        txtDescricao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDescricao.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDescricao.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtDescricao.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDescricao.setMaximumSize(new java.awt.Dimension(146, 31));
        txtDescricao.setMinimumSize(new java.awt.Dimension(146, 31));
        txtDescricao.setPreferredSize(new java.awt.Dimension(146, 31));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });

        lblDescricao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDescricao.setText("Descrição :");

        txtPagarPara.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPagarPara.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPagarPara.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtPagarPara.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtPagarPara.setMaximumSize(new java.awt.Dimension(146, 31));
        txtPagarPara.setMinimumSize(new java.awt.Dimension(146, 31));
        txtPagarPara.setPreferredSize(new java.awt.Dimension(146, 31));
        txtPagarPara.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPagarParaKeyPressed(evt);
            }
        });

        lblPagarPara.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPagarPara.setText("Pagar para :");

        // Description has a fixed width of 357, while the payee field and the date chooser stretch
        // to fill the remaining width; the vertical gap between the two rows can grow.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblValor)
                            .addComponent(txtValor, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblVencimento)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(jdcVenc, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblFormaPagamento)
                                .addGap(70, 70, 70))
                            .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlterarConta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExcluirConta))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblDescricao)
                            .addComponent(txtDescricao, javax.swing.GroupLayout.PREFERRED_SIZE, 357, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblPagarPara)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(txtPagarPara, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblDescricao)
                    .addComponent(lblPagarPara))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtPagarPara, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDescricao, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblValor)
                    .addComponent(lblVencimento)
                    .addComponent(lblFormaPagamento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtValor, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcVenc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAlterarConta)
                    .addComponent(btnExcluirConta))
                .addContainerGap())
        );

        // pack sizes the dialog from the preferred sizes above, and setResizable(false) keeps it
        // at that size.
        pack();
    }

    private void txtValorFocusGained(java.awt.event.FocusEvent evt) {
        // Only text that contains "Parcela" is erased on focus; any other value stays so it can be
        // edited.
        if (txtValor.getText().contains("Parcela")) {
            txtValor.selectAll();
            txtValor.setText("");
        }
    }

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter confirms the value: invalid text is cleared and nothing else happens, and focus
        // stays in the field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!fn.doubleValido(txtValor.getText())) {
                txtValor.setText("");
                return;
            }
            // The text is parsed, rounded to two places and written back in price format, so the
            // field always shows the normalized amount.
            double valor = fn.precoTextoParaDouble(txtValor.getText());
            valor = fn.round(valor,2);
            txtValor.setText(fn.doubleParaPreco(valor));
            // A missing due date is filled with the current date, so Alterar's date check passes
            // after a value has been confirmed. This setDate is not treated as a user pick, so it
            // does not reach the account until Alterar.
            if (jdcVenc.getDate() == null) {
                jdcVenc.setDate(new Date());
            }
            // Opening the popup and moving focus are queued to run after the current key event has
            // been handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    comboFormaPag.showPopup();
                    comboFormaPag.requestFocus();
                }
            });
        }
    }

    private void jdcVencPropertyChange(java.beans.PropertyChangeEvent evt) {
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();

            // Only react to dates picked by the user, read from the chooser's private flag
            boolean isDateSelectedByUser = false;
            try {
                // If the field lookup or read fails, the flag stays false and the pick is ignored.
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            } catch (Exception e) {
            }

            // A date the user picks is written to the account at once, before Alterar, so closing
            // the dialog afterwards still leaves that date on the account.
            if (isDateSelectedByUser && getContaSelecionada()!=null) {
                getContaSelecionada().setData_vencimento(jdcVenc.getDate());
                comboFormaPag.setEnabled(true);
            }
            // The flag is cleared after every date event, so a later programmatic setDate, such as
            // the one in preencheDadosConta or after Enter in the value field, is not taken as a
            // user pick.
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception e) {
            }
        }
    }

    private void comboFormaPagItemStateChanged(java.awt.event.ItemEvent evt) {
        // 1 is ItemEvent.SELECTED, so the matching DESELECTED event that comes with each change is
        // ignored.
        if (evt.getStateChange() == 1) {
            // The blank first entry is skipped, so picking it leaves formaSelecionada as it was.
            if (!comboFormaPag.getSelectedItem().equals("")) {
                String selec = comboFormaPag.getSelectedItem().toString();
                // The match is on the display name. For example, if "Dinheiro" is chosen, the
                // FormaPagamento whose name equals "Dinheiro" becomes the selection; if several
                // share that name, the last one in the list wins.
                for (FormaPagamento fp : listaFormasPagamento) {
                    if (selec.equals(fp.getNome_forma_pagamento())) {
                        setFormaSelecionada(fp);
                        btnAlterarConta.requestFocus();
                        btnAlterarConta.setEnabled(true);
                    }
                }
            }
        }
    }
    
    /**
     * Checks run in a fixed order: payment method, due date, empty value, the red-bordered
     * required fields, then numeric value. The first failure shows a warning, resets the cursor
     * and returns without changing the account.
     */
    private void btnAlterarContaActionPerformed(java.awt.event.ActionEvent evt) {
        if(getContaSelecionada()!=null){
            if(getFormaSelecionada()==null){
                JOptionPane.showMessageDialog(this, "Selecione a Forma de Pagamento.", "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            if(jdcVenc.getDate()==null){
                JOptionPane.showMessageDialog(this, "Informe a Data de Vencimento.", "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            
            if(txtValor.getText().equals("")){
                JOptionPane.showMessageDialog(this, "Informe o Valor.", "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // Every missing required field is outlined in red before the single warning, so the
            // user sees all of them at once.
            boolean falta_campo = false;
            if (txtDescricao.getText().equals("")) {
                txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
                falta_campo = true;
            }
            if (txtPagarPara.getText().equals("")) {
                txtPagarPara.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
                falta_campo = true;
            }
            if (txtValor.getText().equals("")) {
                txtValor.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
                falta_campo = true;
            }
            if (falta_campo) {
                JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if (!fn.doubleValido(txtValor.getText())) {
                JOptionPane.showMessageDialog(this, "Valor deve ser numérico.", "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // The edits are written straight into the caller's ContaPagar, and the payment method
            // is set on its parcela_referente, which must not be null here.
            getContaSelecionada().setData_vencimento(jdcVenc.getDate());
            getContaSelecionada().setValor_total(fn.precoTextoParaDouble(txtValor.getText()));
            getContaSelecionada().setDescricao_conta(txtDescricao.getText());
            getContaSelecionada().setPagar_para(txtPagarPara.getText());
            getContaSelecionada().getParcela_referente().setForma_pagamento(getFormaSelecionada());
            // The flags are set before dispose, so the caller sees alterar true and excluir false
            // once the modal call returns.
            setAlterar(true);
            setExcluir(false);
            this.dispose();
        }
    }
    
    /**
     * Deletion is only reported through the flags; this dialog asks for no confirmation and
     * removes nothing itself.
     */
    private void btnExcluirContaActionPerformed(java.awt.event.ActionEvent evt) {
        if(getContaSelecionada()!=null){
            setAlterar(false);
            setExcluir(true);
            this.dispose();
        }
    }
    
    /**
     * Enter moves focus to the payee field and selects its text, so typing there replaces the old
     * value.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPagarPara.requestFocus();
            txtPagarPara.selectAll();
        }

    }

    /**
     * Enter moves on to the value field, whose own Enter handler then opens the payment-method
     * list.
     */
    private void txtPagarParaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.requestFocus();
            txtValor.selectAll();
        }
    }
    
    /**
     * Runs the dialog on its own with a new, empty parent frame and exits the JVM when the window
     * closes. No account is set here, so both buttons do nothing.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaAlterarContaPagar dialog = new TelaAlterarContaPagar(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * The list is assigned before the combo is refilled, so any selection event fired while the
     * items are added already sees the new list.
     */
    public final void preencheComboFormaPagamento() {
        try {
            listaFormasPagamento = new OrdemServicoController().listarTodasFormasPagamento();
            comboFormaPag.removeAllItems();
            // Adding the blank item to the empty combo selects it and fires a selection event,
            // which the blank check in the item listener ignores.
            comboFormaPag.addItem("");
            for (FormaPagamento fp : listaFormasPagamento) {
                // Only active methods appear in the combo, though inactive ones stay in the list.
                if (fp.isAtiva()) {
                    comboFormaPag.addItem(fp.getNome_forma_pagamento());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Formas de Pagamento:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE); 
        }
    }
    
    /**
     * Does nothing unless setContaSelecionada has been called first.
     */
    public void preencheDadosConta(){
        if(getContaSelecionada()!=null){
            txtDescricao.setText(getContaSelecionada().getDescricao_conta());
            txtPagarPara.setText(getContaSelecionada().getPagar_para());
            txtValor.setText(fn.doubleParaPreco(getContaSelecionada().getValor_total()));
            // Setting the date here fires a "date" change, but the user-pick flag is false, so the
            // account is not written back.
            jdcVenc.setDate(getContaSelecionada().getData_vencimento());
            // Choosing the name fires the item listener, which sets formaSelecionada. On this
            // non-editable combo, a name that is not listed, such as an inactive method, leaves
            // the selection unchanged, and Alterar then asks for a payment method. The account's
            // parcela and its payment method must both be non-null.
            comboFormaPag.setSelectedItem(getContaSelecionada().getParcela_referente().getForma_pagamento().getNome_forma_pagamento());
            txtDescricao.requestFocus();
            txtDescricao.selectAll();
        }
    }

    /**
     * True only after Alterar passed every check and closed the dialog.
     */
    public boolean isAlterar() {
        return alterar;
    }

    public void setAlterar(boolean alterar) {
        this.alterar = alterar;
    }

    /**
     * True only after Excluir closed the dialog while an account was set.
     */
    public boolean isExcluir() {
        return excluir;
    }

    public void setExcluir(boolean excluir) {
        this.excluir = excluir;
    }

    public int getParcela_index() {
        return parcela_index;
    }

    public void setParcela_index(int parcela_index) {
        this.parcela_index = parcela_index;
    }

    public ContaPagar getContaSelecionada() {
        return contaSelecionada;
    }

    /**
     * Stores the reference without copying it, so every edit made by the dialog shows up on the
     * caller's object.
     */
    public void setContaSelecionada(ContaPagar contaSelecionada) {
        this.contaSelecionada = contaSelecionada;
    }

    public FormaPagamento getFormaSelecionada() {
        return formaSelecionada;
    }

    /**
     * Also called by the combo listener each time a listed name is picked.
     */
    public void setFormaSelecionada(FormaPagamento formaSelecionada) {
        this.formaSelecionada = formaSelecionada;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAlterarConta;
    private javax.swing.JButton btnExcluirConta;
    private javax.swing.JComboBox comboFormaPag;
    private com.toedter.calendar.JDateChooser jdcVenc;
    private javax.swing.JLabel lblDescricao;
    private javax.swing.JLabel lblFormaPagamento;
    private javax.swing.JLabel lblPagarPara;
    private javax.swing.JLabel lblValor;
    private javax.swing.JLabel lblVencimento;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtPagarPara;
    private javax.swing.JTextField txtValor;
    // End of variables declaration                   
}
