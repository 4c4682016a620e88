/*
 * A dialog for entering one advance payment: an amount, a due date, a payment form (with cheque
 * details when needed) and a rate, from which a final value is derived. Input moves in a set
 * order. Opening the window focuses the amount. Enter on the amount stores it, sets today's date
 * and opens the payment-form combo. Picking a form stores it and enables the rate field, plus the
 * cheque button for cheque forms. Confirmar validates everything, writes the rate and final value,
 * marks the dialog confirmed and disposes it. Every handler writes into the single Parcela
 * returned by getAdiantamentoSelecionado, which callers may supply beforehand and read back
 * afterwards.
 */
package ordemservico.view;

import com.toedter.calendar.JDateChooser;

import financeiro.view.TelaChequeParcela;

import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Parcela;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.JTextFieldGb;
import util.MediaUtils;

/**
 * Typical use: construct it, optionally pass a Parcela with setAdiantamentoSelecionado and call
 * preencheDadosAdiantamento, show it modally, then read isConfirmado and
 * getAdiantamentoSelecionado once setVisible returns.
 */
public class TelaInserirAdiantamento extends javax.swing.JDialog {

    /**
     * Helper through which every conversion between money or percentage text and double goes,
     * along with rounding and the final-value calculation.
     */
    private final Funcoes fn;
    /**
     * Every payment form returned by the controller, inactive ones included; the combo holds only
     * names, so handlers map a chosen name back to its object by searching this list.
     */
    private List<FormaPagamento> listaFormasPagamento;
    /**
     * The Parcela all handlers write into; it stays null until set by a caller or first read
     * through the getter.
     */
    private Parcela adiantamentoSelecionado;
    /**
     * Becomes true only through a successful Confirmar; closing the window any other way leaves it
     * false.
     */
    private boolean confirmado;

    /**
     * Creates new form TelaInserirAdiantamento
     *
     * @param parent janela pai
     * @param modal se o diálogo é modal
     */
    public TelaInserirAdiantamento(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // With this Swing client property, arrow keys move through the open popup without
        // committing a selection, so the item listener fires once per confirmed choice rather than
        // once per key press.
        this.comboFormaPag.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        GuiUtils.fixDateChooser(super.getContentPane());
        fn = new Funcoes();
        //pega o icone da pasta dentro do JAR                
        java.net.URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // The cheque button stays disabled until a form whose name contains "Cheque" is selected,
        // or a prefilled form is named exactly "Cheque".
        btnChequeParc.setEnabled(false);
        // Must run after initComponents, because it fills comboFormaPag, and the item listener
        // attached there receives the selection events that filling causes.
        preencheComboFormaPagamento();
    }

    private void initComponents() {

        txtValorParc = new javax.swing.JTextField();
        lblValor = new javax.swing.JLabel();
        jdcVencParc = new com.toedter.calendar.JDateChooser();
        lblVencimento = new javax.swing.JLabel();
        comboFormaPag = new javax.swing.JComboBox<>();
        lblFormaPagamento = new javax.swing.JLabel();
        btnChequeParc = new javax.swing.JButton();
        btnConfirmarAdiantamento = new javax.swing.JButton();
        txtTaxa = new JTextFieldGb();
        lblTaxa = new javax.swing.JLabel();

        // Closing from the title bar disposes the dialog without touching confirmado.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adiantamento");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        txtValorParc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorParc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Placeholder text that formWindowOpened selects, so the first keystroke replaces it.
        txtValorParc.setText("R$ 0,00");
        txtValorParc.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValorParc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorParc.setMaximumSize(new java.awt.Dimension(146, 27));
        txtValorParc.setMinimumSize(new java.awt.Dimension(146, 27));
        txtValorParc.setPreferredSize(new java.awt.Dimension(146, 27));
        txtValorParc.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorParcFocusGained(evt);
            }
        });
        txtValorParc.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorParcKeyPressed(evt);
            }
        });

        lblValor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValor.setText("Valor :");

        jdcVencParc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        jdcVencParc.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcVencParcPropertyChange(evt);
            }
        });

        lblVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblVencimento.setText("Vencimento :");

        comboFormaPag.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboFormaPag.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagItemStateChanged(evt);
            }
        });

        lblFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormaPagamento.setText("Forma Pagamento :");

        btnChequeParc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png"))); // NOI18N
        btnChequeParc.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChequeParcActionPerformed(evt);
            }
        });

        btnConfirmarAdiantamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnConfirmarAdiantamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnConfirmarAdiantamento.setText("Confirmar");
        btnConfirmarAdiantamento.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnConfirmarAdiantamento.setPreferredSize(new java.awt.Dimension(107, 30));
        btnConfirmarAdiantamento.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarAdiantamentoActionPerformed(evt);
            }
        });

        txtTaxa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTaxa.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtTaxa.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // The rate field stays disabled until comboFormaPagItemStateChanged finds a matching
        // payment form.
        txtTaxa.setEnabled(false);
        txtTaxa.setMaximumSize(new java.awt.Dimension(146, 31));
        txtTaxa.setMinimumSize(new java.awt.Dimension(146, 31));
        txtTaxa.setPreferredSize(new java.awt.Dimension(146, 31));
        txtTaxa.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTaxaKeyPressed(evt);
            }
        });

        lblTaxa.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTaxa.setText("Taxa :");

        // One row of four columns: each label sits above its control, the cheque button follows
        // the combo, and the Confirmar button follows the rate field.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblValor)
                    .addComponent(txtValorParc, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTaxa)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtTaxa, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnConfirmarAdiantamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblValor)
                    .addComponent(lblVencimento)
                    .addComponent(lblFormaPagamento)
                    .addComponent(lblTaxa))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtValorParc, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcVencParc, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChequeParc)
                    .addComponent(txtTaxa, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnConfirmarAdiantamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }//GEN-END:initComponents

    private void txtValorParcFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorParcFocusGained
        
        // Only text containing "Parcela" is cleared here; the initial "R$ 0,00" is instead handled
        // by the select-all in formWindowOpened.
        if(txtValorParc.getText().contains("Parcela")){
            txtValorParc.selectAll();
            txtValorParc.setText("");
        }           
        
    }//GEN-LAST:event_txtValorParcFocusGained

    private void txtValorParcKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorParcKeyPressed
       
        // Only Enter commits the amount; other keys just edit the text.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Invalid text is wiped and nothing is stored, so the Parcela keeps whatever amount it
            // had.
            if(!fn.doubleValido(txtValorParc.getText())){
                txtValorParc.setText("");
                return;
            }
            
            //capta o valor                        
            double valor_parcela = fn.precoTextoParaDouble(txtValorParc.getText());
            // The value passes through fn.round with 2 before being stored, so the stored value
            // and the reformatted text agree.
            valor_parcela = fn.round(valor_parcela, 2);
            
            getAdiantamentoSelecionado().setValor_parcela(valor_parcela);
            txtValorParc.setText(fn.doubleParaPreco(valor_parcela));
            
            jdcVencParc.setEnabled(true);
            // Each Enter resets the due date to today, replacing any earlier pick. This
            // programmatic setDate leaves the chooser's dateSelected flag false, so
            // jdcVencParcPropertyChange does not store it; that is why the next line stores it
            // explicitly.
            jdcVencParc.setDate(new java.util.Date());
            getAdiantamentoSelecionado().setData_vencimento(jdcVencParc.getDate());
            
            // Deferred so the Enter key event finishes before the combo opens its popup and takes
            // focus.
            SwingUtilities.invokeLater(() -> {
                //foca o combo forma de pagamento
                comboFormaPag.setEnabled(true);
                comboFormaPag.showPopup();
                comboFormaPag.requestFocus();
            });
        }        
    }//GEN-LAST:event_txtValorParcKeyPressed
    
    private void jdcVencParcPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jdcVencParcPropertyChange
        // The chooser fires other property changes as well; only "date" is handled.
        if( "date".equals(evt.getPropertyName())){
            
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            
            // Defaults to false, so if reflection fails a user's pick is not copied here, and the
            // Parcela keeps the date it already had.
            boolean isDateSelectedByUser = false;
            try
            {
               // Reads the chooser's private dateSelected field, which is raised when a day is
               // picked in its calendar popup. This tells a user's pick apart from programmatic
               // setDate calls such as those in txtValorParcKeyPressed and
               // preencheDadosAdiantamento.
               Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
               dateSelectedField.setAccessible(true);
               isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            }
            catch(Exception ignored){}
            
            // getAdiantamentoSelecionado creates a Parcela when none is set, so the second test
            // always holds and the decision rests on the flag.
            if(isDateSelectedByUser && getAdiantamentoSelecionado() != null) {
                //preenche o objeto com a data
                getAdiantamentoSelecionado().setData_vencimento(jdcVencParc.getDate());
                //habilita o combo forma pagamento
                comboFormaPag.setEnabled(true);
            }
                                    
            //zera a flag após o processamento
            try
            {
               // The flag is cleared after every date change so that a later programmatic setDate
               // is not mistaken for a user pick.
               Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
               dateSelectedField.setAccessible(true);
               dateSelectedField.setBoolean(aDateChooser, false);
            }
            catch(Exception e){}
        
        }                
    }//GEN-LAST:event_jdcVencParcPropertyChange

    private void comboFormaPagItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboFormaPagItemStateChanged
        // Each selection change also fires a DESELECTED event for the old item; acting only on
        // SELECTED runs the handler once per choice.
        if(evt.getStateChange() == ItemEvent.SELECTED){
            // The blank first item is auto-selected when preencheComboFormaPagamento adds it, and
            // it is skipped here so no form is stored for it.
            if(!comboFormaPag.getSelectedItem().equals("")){
                String selec = comboFormaPag.getSelectedItem().toString();
                // Matching is by name against the full list. If the list is empty or no name
                // matches, forma_pagamento stays as it was, and Confirmar warns while it is null.
                for(FormaPagamento fp: listaFormasPagamento){
                    if(selec.equals(fp.getNome_forma_pagamento())){
                        getAdiantamentoSelecionado().setForma_pagamento(fp);
                        btnConfirmarAdiantamento.setEnabled(true);
                        txtTaxa.setEnabled(true);
                        txtTaxa.setEditable(true);
                        txtTaxa.requestFocus();
                    }
                    // This test uses the selected text, not fp, so every pass gives the same
                    // outcome. Any name containing "Cheque" enables the cheque button and focuses
                    // it; other names disable it and move focus to the rate field.
                    if(selec.contains("Cheque")){
                        //HABILITA CAMPO BOTÃO PARA PREENCHER CHEQUE
                        btnChequeParc.setEnabled(true);
                        //foca botao para preencher dados do cheque
                        btnChequeParc.requestFocus();
                    }else{
                        btnChequeParc.setEnabled(false);
                        txtTaxa.setEnabled(true);
                        txtTaxa.setEditable(true);
                        txtTaxa.requestFocus();
                    }
                }
            }   
        }
    }//GEN-LAST:event_comboFormaPagItemStateChanged

    private void btnChequeParcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChequeParcActionPerformed
        // abre tela de cheque
        TelaChequeParcela cp = new TelaChequeParcela(null, true);
        //verifica se já possui dados preenchido
        if (getAdiantamentoSelecionado().getCheque() != null) {
            cp.setChequeSelecionado(getAdiantamentoSelecionado().getCheque());
            cp.preencheCamposConsulta();
            cp.habilitaCampos();
        } else {
            cp.novoCheque();
        }
        
        cp.setTitle("Cheque");
        cp.setLocationRelativeTo(null); 
        cp.setModal(true);
        // Because the dialog is modal, this call blocks until it closes, so the cheque can be read
        // right after.
        cp.setVisible(true);
        //pega o objeto preenchido
        if(cp.getChequeSelecionado()!= null){
            getAdiantamentoSelecionado().setCheque(cp.getChequeSelecionado());            
        }     
    }//GEN-LAST:event_btnChequeParcActionPerformed

    private void btnConfirmarAdiantamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfirmarAdiantamentoActionPerformed
        //verifica se a parcela está OK
        if(getAdiantamentoSelecionado().getForma_pagamento()== null){
            JOptionPane.showMessageDialog(this, "Selecione a Forma de Pagamento.", "Confirmar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if(txtValorParc.getText().equals("")){
            JOptionPane.showMessageDialog(this, "Preencha o valor.", "Confirmar", JOptionPane.WARNING_MESSAGE);
            return;                        
        }
        // The amount is re-read so text typed without pressing Enter is still stored; non-blank
        // invalid text passes this step, and the previously stored amount stays.
        if(fn.doubleValido(txtValorParc.getText())){
            getAdiantamentoSelecionado().setValor_parcela(fn.round(fn.precoTextoParaDouble(txtValorParc.getText()), 2));
        }
        if(jdcVencParc.getDate() == null){
            JOptionPane.showMessageDialog(this, "Preencha o vencimento.", "Confirmar", JOptionPane.WARNING_MESSAGE);
            return;            
        }
        if(txtTaxa.getText().equals("")){
            JOptionPane.showMessageDialog(this, "Preencha a taxa.", "Confirmar", JOptionPane.WARNING_MESSAGE);
            return;            
        }
        // This warning refers to the rate text, not the amount.
        if(!fn.doubleValido(txtTaxa.getText())){
            JOptionPane.showMessageDialog(this, "Valor inválido.", "Confirmar", JOptionPane.WARNING_MESSAGE);
            return;            
        }
        
        //preenche a taxa no objeto e o valor final
        getAdiantamentoSelecionado().setTaxa(fn.porcTextoParaDouble(txtTaxa.getText()));
        getAdiantamentoSelecionado().setValor_final(fn.calculaDescPorcentagem(getAdiantamentoSelecionado().getValor_parcela(), getAdiantamentoSelecionado().getTaxa()));        
        
        // The getter never returns null, so reaching this line always confirms and closes the
        // dialog.
        if(getAdiantamentoSelecionado()!= null){
            setConfirmado(true);
            dispose();
        }        
    }//GEN-LAST:event_btnConfirmarAdiantamentoActionPerformed

    private void txtTaxaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTaxaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Valid rate text is reformatted; invalid text is replaced by 0 in the same format.
            // Either way the field ends with formatted text and focus moves to Confirmar.
            if(fn.doubleValido(txtTaxa.getText())){
                double porc = fn.porcTextoParaDouble(txtTaxa.getText());
                txtTaxa.setText(fn.doubleParaPorcentagemTaxa(porc));
                btnConfirmarAdiantamento.requestFocus();
            }else{
                double porc = 0;
                txtTaxa.setText(fn.doubleParaPorcentagemTaxa(porc));
                btnConfirmarAdiantamento.requestFocus();
            }
        }
    }//GEN-LAST:event_txtTaxaKeyPressed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Selecting all lets typing replace the placeholder "R$ 0,00" at once.
        txtValorParc.requestFocus();
        txtValorParc.selectAll();
    }//GEN-LAST:event_formWindowOpened
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway owner frame; closing the dialog ends the JVM.
                TelaInserirAdiantamento dialog = new TelaInserirAdiantamento(new javax.swing.JFrame(), true);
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
      * Fetches all forms from OrdemServicoController, keeps the full list in listaFormasPagamento,
      * and shows a blank entry followed by the names of active forms only.
      */
     public final void preencheComboFormaPagamento() {
         //pega a lista de formas de pagamento ativas e adiciona no COMBO
        try {
            listaFormasPagamento = new OrdemServicoController().listarTodasFormasPagamento();
            // Clearing first lets this public method be called again without duplicating entries.
            comboFormaPag.removeAllItems();
            // Added to an empty combo, the blank item becomes selected and fires SELECTED, which
            // comboFormaPagItemStateChanged ignores through its "" check.
            comboFormaPag.addItem("");
            for(FormaPagamento fp: listaFormasPagamento) {
                //verifica se a forma de pagamento esta ativa                
                if(fp.isAtiva()){
                    comboFormaPag.addItem(fp.getNome_forma_pagamento());
                }
            }            
        } catch (Exception e) {
            // On failure the error is printed, passed to ErroUtils and shown to the user. The
            // combo may be left partly filled, and listaFormasPagamento keeps its previous value
            // if the controller call itself threw.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Formas de Pagamento:\n"+ e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }       
    }   

    /**
     * Prefills the controls from the Parcela set by setAdiantamentoSelecionado; without one, the
     * getter creates a blank Parcela and the fields show its defaults.
     */
    public void preencheDadosAdiantamento() {
        //preenche os dados do adiantamento
        if (getAdiantamentoSelecionado() != null) {
            //preenche campos da parcela
            txtValorParc.setText(fn.doubleParaPreco(getAdiantamentoSelecionado().getValor_parcela()));
            // This programmatic setDate leaves the dateSelected flag false, so the property
            // handler does not write the date back.
            jdcVencParc.setDate(getAdiantamentoSelecionado().getData_vencimento());
            //setando manualmente o item no combo
            if (getAdiantamentoSelecionado().getForma_pagamento() != null) {
                // Selecting the name fires SELECTED, so comboFormaPagItemStateChanged stores the
                // list's FormaPagamento of that name and enables the rate field. A name absent
                // from the combo, such as an inactive form, is not selected by a non-editable
                // JComboBox, so no event fires.
                comboFormaPag.setSelectedItem(getAdiantamentoSelecionado().getForma_pagamento().getNome_forma_pagamento());
                // This test is an exact match on "Cheque", whereas the combo handler enables the
                // button for any name containing it.
                if(getAdiantamentoSelecionado().getForma_pagamento().getNome_forma_pagamento().equals("Cheque")){
                    btnChequeParc.setEnabled(true);
                }
            }
            //preechendo a taxa
            txtTaxa.setText(fn.doubleParaPorcentagemTaxa(getAdiantamentoSelecionado().getTaxa()));
        }

    }

    public Parcela getAdiantamentoSelecionado() {
        // Lazy creation means this getter never returns null, so the handlers can write into it
        // without checks.
        if(adiantamentoSelecionado == null){
            adiantamentoSelecionado = new Parcela();
        }
        return adiantamentoSelecionado;
    }

    /**
     * Replacing the Parcela does not refresh the controls; call preencheDadosAdiantamento
     * afterwards to show it.
     */
    public void setAdiantamentoSelecionado(Parcela adiantamentoSelecionado) {
        this.adiantamentoSelecionado = adiantamentoSelecionado;
    }

    /**
     * Meant to be read after the modal dialog closes; false means the user left without a
     * successful Confirmar.
     */
    public boolean isConfirmado() {
        return confirmado;
    }

    public void setConfirmado(boolean confirmado) {
        this.confirmado = confirmado;
    }
   
    private javax.swing.JButton btnChequeParc;
    private javax.swing.JButton btnConfirmarAdiantamento;
    /**
     * A raw JComboBox holding String names, with a blank entry first.
     */
    private javax.swing.JComboBox comboFormaPag;
    private com.toedter.calendar.JDateChooser jdcVencParc;
    private javax.swing.JLabel lblFormaPagamento;
    private javax.swing.JLabel lblTaxa;
    private javax.swing.JLabel lblValor;
    private javax.swing.JLabel lblVencimento;
    private javax.swing.JTextField txtTaxa;
    private javax.swing.JTextField txtValorParc;
}
