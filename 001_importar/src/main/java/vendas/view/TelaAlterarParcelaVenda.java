/*
 * Modal dialog for editing one installment (Parcela) of a sale. The caller supplies a Parcela and
 * its zero-based index, calls preencheDadosParcela to show the values, and then makes the dialog
 * visible. The user works through the row in order: value, then due date, then payment form. Each
 * step writes straight into the shared Parcela object and re-enables the next control. Alterar and
 * Excluir only record which of them ended the dialog, in the alterar and excluir flags, and then
 * dispose it; the caller reads those flags after the modal call returns.
 */
package vendas.view;

import com.toedter.calendar.JDateChooser;

import financeiro.view.TelaChequeParcela;

import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import javax.swing.JOptionPane;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Parcela;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

public class TelaAlterarParcelaVenda extends javax.swing.JDialog {
    /**
     * Parsing, rounding and price-formatting helper used by the value field.
     */
    private final Funcoes fn;
    /**
     * Every payment form returned by the controller, inactive ones included. The combo shows only
     * active names, and the selection handler maps a chosen name back to its object through this
     * list.
     */
    private List<FormaPagamento> listaFormasPagamento;
    /**
     * Zero-based position of the parcel; the label and the cheque dialog title show it plus one,
     * so index 2 displays as "Parcela 3".
     */
    private int parcela_index;
    /**
     * The parcel being edited, owned by the caller and mutated in place. Most handlers call
     * methods on it without a null check, so it must be set before the user interacts.
     */
    private Parcela parcelaSelecionada;
    /**
     * Outcome flags, both false until a button sets them. Closing with the title bar runs no
     * handler and leaves them as they were.
     */
    private boolean alterar, excluir;
    /**
     * Creates new form TelaAlterarParcelaVenda
     */
    public TelaAlterarParcelaVenda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The components must exist before the combo is filled below.
        initComponents();
        fn = new Funcoes();
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Filling the combo fires item events, but its first entry is blank and the handler
        // ignores blank selections, so no Parcela is touched while none is set yet.
        preencheComboFormaPagamento();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtValorParc = new javax.swing.JTextField();
        lblValor = new javax.swing.JLabel();
        jdcVencParc = new com.toedter.calendar.JDateChooser();
        lblVencimento = new javax.swing.JLabel();
        comboFormaPag = new javax.swing.JComboBox<>();
        lblFormaPagamento = new javax.swing.JLabel();
        btnChequeParc = new javax.swing.JButton();
        btnAlterarParcela = new javax.swing.JButton();
        btnExcluirParcela = new javax.swing.JButton();
        lblNumParcela = new javax.swing.JLabel();

        // Disposing rather than exiting lets the owner keep running and read the outcome flags
        // afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Alterar Parcela Venda");
        setResizable(false);

        txtValorParc.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtValorParc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Placeholder text; the focus handler clears the field whenever its text contains
        // "Parcela", which this placeholder does.
        txtValorParc.setText("Parcela...      R$ 0,00");
        txtValorParc.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValorParc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorParc.setMaximumSize(new java.awt.Dimension(146, 31));
        txtValorParc.setMinimumSize(new java.awt.Dimension(146, 31));
        txtValorParc.setPreferredSize(new java.awt.Dimension(146, 31));
        txtValorParc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorParcFocusGained(evt);
            }
        });
        txtValorParc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorParcKeyPressed(evt);
            }
        });

        lblValor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValor.setText("Valor :");

        jdcVencParc.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        jdcVencParc.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcVencParcPropertyChange(evt);
            }
        });

        lblVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblVencimento.setText("Vencimento :");

        comboFormaPag.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        comboFormaPag.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagItemStateChanged(evt);
            }
        });

        lblFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormaPagamento.setText("Forma Pagamento :");

        btnChequeParc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png"))); // NOI18N
        btnChequeParc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChequeParcActionPerformed(evt);
            }
        });

        btnAlterarParcela.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlterarParcela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnAlterarParcela.setText("Alterar");
        btnAlterarParcela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarParcelaActionPerformed(evt);
            }
        });

        btnExcluirParcela.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluirParcela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnExcluirParcela.setText("Excluir");
        btnExcluirParcela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirParcelaActionPerformed(evt);
            }
        });

        lblNumParcela.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        // Placeholder label, replaced by preencheDadosParcela with the real number.
        lblNumParcela.setText("Parcela 1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtValorParc, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblValor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdcVencParc, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblVencimento))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblFormaPagamento)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChequeParc, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lblNumParcela)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnAlterarParcela)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExcluirParcela)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblValor)
                    .addComponent(lblVencimento)
                    .addComponent(lblFormaPagamento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtValorParc, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcVencParc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChequeParc))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblNumParcela)
                    .addComponent(btnAlterarParcela)
                    .addComponent(btnExcluirParcela))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtValorParcFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorParcFocusGained
        // Only text containing "Parcela" is cleared, so a number the user has already typed is
        // left in place for editing.
        if (txtValorParc.getText().contains("Parcela")) {
            txtValorParc.selectAll();
            txtValorParc.setText("");
        }
    }//GEN-LAST:event_txtValorParcFocusGained

    private void txtValorParcKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorParcKeyPressed
        // Only Enter commits the value; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Invalid text is wiped, the parcel keeps its previous value, and nothing else is
            // enabled.
            if (!fn.doubleValido(txtValorParc.getText())) {
                txtValorParc.setText("");
                return;
            }
            double valor_parcela = fn.precoTextoParaDouble(txtValorParc.getText());

            // The rounded value is both stored and redisplayed, so the parcel and the field agree.
            valor_parcela = fn.round(valor_parcela, 2);
            // A Parcela must have been set before Enter is pressed.
            getParcelaSelecionada().setValor_parcela(valor_parcela);
            txtValorParc.setText(fn.doubleParaPreco(valor_parcela));

            // Committing the value re-enables the due-date chooser, which is the next step of the
            // edit.
            jdcVencParc.setEnabled(true);
        }
    }//GEN-LAST:event_txtValorParcKeyPressed

    private void jdcVencParcPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jdcVencParcPropertyChange
        // JDateChooser reports several properties through this listener; only "date" carries a new
        // due date.
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            boolean isDateSelectedByUser = false;

            // the chooser's private "dateSelected" flag tells a user pick apart from a programmatic setDate
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");

                dateSelectedField.setAccessible(true);
                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            } catch (Exception e) {
            }

            // If the reflective read failed, the flag is still false and the chooser never updates
            // the parcel. Otherwise a user pick with a parcel set copies the date into it and
            // opens the payment-form combo.
            if (isDateSelectedByUser && getParcelaSelecionada() != null) {
                getParcelaSelecionada().setData_vencimento(jdcVencParc.getDate());
                
                comboFormaPag.setEnabled(true);
            }

            // Clearing the flag after every date event makes the next programmatic setDate, such
            // as the one in preencheDadosParcela, read as not user-made. A stale true would
            // otherwise copy that date as a user edit.
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");

                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception e) {
            }
        }
    }//GEN-LAST:event_jdcVencParcPropertyChange

    private void comboFormaPagItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboFormaPagItemStateChanged
        // JComboBox also fires DESELECTED for the old item, so acting only on SELECTED handles
        // each change once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Skips the blank first entry, which is selected automatically while the combo is
            // being filled.
            if (!comboFormaPag.getSelectedItem().equals("")) {
                String selec = comboFormaPag.getSelectedItem().toString();

                // Any name containing "Cheque" enables the cheque button, and every other name
                // disables it.
                if (selec.contains("Cheque")) {
                    btnChequeParc.setEnabled(true);
                } else {
                    btnChequeParc.setEnabled(false);
                }

                // Matches the name exactly against the full list. The loop does not stop at a hit,
                // so with duplicate names the last match wins. Each match assigns the form to the
                // parcel and moves focus to Alterar.
                for (FormaPagamento fp : listaFormasPagamento) {
                    if (selec.equals(fp.getNome_forma_pagamento())) {
                        getParcelaSelecionada().setForma_pagamento(fp);
                        
                        btnAlterarParcela.requestFocus();
                        btnAlterarParcela.setEnabled(true);
                    }
                }
            }
        }
    }//GEN-LAST:event_comboFormaPagItemStateChanged

    private void btnChequeParcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChequeParcActionPerformed
        TelaChequeParcela cp = new TelaChequeParcela(null, true);
        
        // An existing cheque is preloaded, so the dialog opens with its fields filled in and
        // enabled; otherwise it opens empty.
        if (getParcelaSelecionada().getCheque() != null) {
            cp.setChequeSelecionado(getParcelaSelecionada().getCheque());
            cp.preencheCamposConsulta();
            cp.habilitaCampos();
        }
        
        // Index 0 gives the title "Parcela 1".
        cp.setTitle("Parcela " + (getParcela_index() + 1));
        cp.setLocationRelativeTo(null);
        cp.setModal(true);
        // The dialog is modal, so this blocks until the cheque dialog closes and its result can be
        // read below.
        cp.setVisible(true);
        
        // A null result keeps the parcel's current cheque rather than clearing it.
        if (cp.getChequeSelecionado() != null) {
            getParcelaSelecionada().setCheque(cp.getChequeSelecionado());
        }
    }//GEN-LAST:event_btnChequeParcActionPerformed

    private void btnAlterarParcelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarParcelaActionPerformed
        // Does nothing without a parcel. Otherwise it sets alterar, clears excluir so only one
        // flag reads true, and closes the dialog.
        if (getParcelaSelecionada() != null) {
            setAlterar(true);
            setExcluir(false);
            dispose();
        }
    }//GEN-LAST:event_btnAlterarParcelaActionPerformed

    private void btnExcluirParcelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirParcelaActionPerformed
        // Mirrors Alterar by marking the outcome as delete; edits already made to the parcel stay
        // on the object.
        if (getParcelaSelecionada() != null) {
            setAlterar(false);
            setExcluir(true);
            dispose();
        }
    }//GEN-LAST:event_btnExcluirParcelaActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway owner frame; closing it ends the JVM.
                TelaAlterarParcelaVenda dialog = new TelaAlterarParcelaVenda(new javax.swing.JFrame(), true);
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
     * Final, so the constructor's call cannot be redirected by an override; public, so a caller
     * can reload the list.
     */
    public final void preencheComboFormaPagamento() {
        try {
            // The whole list is kept, inactive forms included, because the selection handler
            // searches it.
            listaFormasPagamento = new OrdemServicoController().listarTodasFormasPagamento();

            comboFormaPag.removeAllItems();
            comboFormaPag.addItem("");
            for (FormaPagamento fp : listaFormasPagamento) {
                // Inactive forms get no entry, so a parcel using one cannot have its form shown as
                // selected.
                if (fp.isAtiva()) {
                    comboFormaPag.addItem(fp.getNome_forma_pagamento());
                }
            }
        } catch (Exception e) {
            // On failure the error is printed, passed to ErroUtils and shown to the user; the
            // combo keeps whatever was added before the exception.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Formas de Pagamento:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Call this after setParcelaSelecionada and setParcela_index; the parcel's payment form must
     * be non-null.
     */
    public void preencheDadosParcela() {
        if (getParcelaSelecionada() != null) {
            lblNumParcela.setText("Parcela " + (getParcela_index() + 1));
            txtValorParc.setText(fn.doubleParaPreco(getParcelaSelecionada().getValor_parcela()));
            // This setDate fires the date listener, but the cleared flag stops it from writing
            // back to the parcel.
            jdcVencParc.setDate(getParcelaSelecionada().getData_vencimento());
            // If the selection changes, the combo handler runs: it reassigns the same form,
            // enables Alterar and sets the cheque button by name.
            comboFormaPag.setSelectedItem(getParcelaSelecionada().getForma_pagamento().getNome_forma_pagamento());
            
            // This runs after the combo handler and so decides the final button state. For
            // example, a form named with "Cheque" on a parcel with no cheque yet ends with the
            // button disabled.
            if (getParcelaSelecionada().getCheque() != null) {
                btnChequeParc.setEnabled(true);
            } else {
                btnChequeParc.setEnabled(false);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterarParcela;
    private javax.swing.JButton btnChequeParc;
    private javax.swing.JButton btnExcluirParcela;
    private javax.swing.JComboBox comboFormaPag;
    private com.toedter.calendar.JDateChooser jdcVencParc;
    private javax.swing.JLabel lblFormaPagamento;
    private javax.swing.JLabel lblNumParcela;
    private javax.swing.JLabel lblValor;
    private javax.swing.JLabel lblVencimento;
    private javax.swing.JTextField txtValorParc;
    // End of variables declaration//GEN-END:variables

    public Parcela getParcelaSelecionada() {
        return parcelaSelecionada;
    }

    public void setParcelaSelecionada(Parcela parcelaSelecionada) {
        this.parcelaSelecionada = parcelaSelecionada;
    }

    public boolean isAlterar() {
        // Read by the caller after the dialog returns; true when Alterar closed it.
        return alterar;
    }

    public void setAlterar(boolean alterar) {
        this.alterar = alterar;
    }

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
    
}
