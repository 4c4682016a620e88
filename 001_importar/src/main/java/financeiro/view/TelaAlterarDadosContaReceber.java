/*
 * Swing modal dialog that lets a user edit a receivable account's three dates and its payment
 * method, then reports the edits back to the caller. The caller sets the account and the access
 * data before showing the dialog. When the window opens, the date pickers and the combo are filled
 * from that account. Each user edit is appended as a Historico entry to an in-memory list, and
 * "Confirmar" copies the chosen dates into output fields. The caller then reads confirmado, the
 * altered dates, formaSelecionada and listaAcoes, and applies or stores them itself.
 */
package financeiro.view;

import administrador.model.entity.Historico;

import com.toedter.calendar.JDateChooser;

import financeiro.model.entity.ContaReceber;

import java.awt.event.ItemEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;

public class TelaAlterarDadosContaReceber extends javax.swing.JDialog {

    /**
     * Account being edited; it is only read here, never modified. It must be set before the dialog
     * is shown, because formWindowOpened and every history message dereference it.
     */
    private ContaReceber contaSelecionada;
    /**
     * Output dates filled only by btnConfirmarActionPerformed; each stays null when its picker was
     * empty, for example when the account had no such date.
     */
    private Date data_conta_alterada, data_vencimento_alterada, data_baixa_alterada;
    /**
     * True only after Confirmar copies at least one non-null date; closing the window any other
     * way leaves it false.
     */
    private boolean confirmado;
    /**
     * Full list from the controller, inactive methods included; only active names reach the combo,
     * but name lookup in the item listener searches this whole list.
     */
    private List<FormaPagamento> listaFormasPagamento;
    private FormaPagamento formaSelecionada;
    /**
     * Accumulates one Historico per logged user edit during this dialog's life; nothing here
     * persists it.
     */
    private final List<Historico> listaAcoes;
    private DadosAcesso dadosAcesso;
    private final Funcoes fn;
    /**
     * Set only while formWindowOpened programmatically selects the account's payment method, so
     * the combo listener does not record that load as a user change.
     */
    private boolean carregandoForma;

    /**
     * Order matters: initComponents must create the combo before preencheComboFormaPagamento fills
     * it, and confirmado starts false so a dialog closed without confirming reports no change.
     */
    public TelaAlterarDadosContaReceber(java.awt.Frame parent, boolean modal) {
        
        super(parent, modal);
        
        this.setConfirmado(false);
        listaAcoes = new ArrayList<>();
        
        fn = new Funcoes();
        
        initComponents();
        GuiUtils.fixDateChooser(super.getContentPane());
        
        preencheComboFormaPagamento();
        
    }

    /**
     * GUI-builder layout code; the placeholder "Item" entries in the combo are replaced when
     * preencheComboFormaPagamento runs in the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblAlterarDatas = new javax.swing.JLabel();
        lblDataVencimento = new javax.swing.JLabel();
        btnConfirmar = new javax.swing.JButton();
        jdcDataVencimento = new com.toedter.calendar.JDateChooser();
        lblDataBaixa = new javax.swing.JLabel();
        jdcDataBaixa = new com.toedter.calendar.JDateChooser();
        lblDataBaixa1 = new javax.swing.JLabel();
        comboFormaPagamento = new javax.swing.JComboBox<>();
        jdcDataConta = new com.toedter.calendar.JDateChooser();
        lblDataConta = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Alterar Dados");
        setResizable(false);
        // windowOpened fires when the dialog is first shown, which is when the controls are loaded
        // from contaSelecionada; the account must already be set by then.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblAlterarDatas.setFont(new java.awt.Font("Microsoft YaHei", 1, 18));
        lblAlterarDatas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png")));
        lblAlterarDatas.setText("Alterar Dados Conta a Receber");

        lblDataVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblDataVencimento.setText("Data de Vencimento:");

        btnConfirmar.setFont(new java.awt.Font("Microsoft YaHei", 1, 18));
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png")));
        btnConfirmar.setText("Confirmar");
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        ((javax.swing.JTextField)jdcDataVencimento.getDateEditor()).setEditable(false);
        ((javax.swing.JTextField)jdcDataVencimento.getDateEditor()).setBackground(java.awt.Color.white);
        jdcDataVencimento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        jdcDataVencimento.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcDataVencimentoPropertyChange(evt);
            }
        });

        lblDataBaixa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblDataBaixa.setText("Data de Baixa:");

        ((javax.swing.JTextField)jdcDataBaixa.getDateEditor()).setEditable(false);
        ((javax.swing.JTextField)jdcDataBaixa.getDateEditor()).setBackground(java.awt.Color.white);
        jdcDataBaixa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        jdcDataBaixa.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcDataBaixaPropertyChange(evt);
            }
        });

        lblDataBaixa1.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblDataBaixa1.setText("Forma de Pagamento:");

        comboFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        comboFormaPagamento.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboFormaPagamento.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagamentoItemStateChanged(evt);
            }
        });

        ((javax.swing.JTextField)jdcDataConta.getDateEditor()).setEditable(false);
        ((javax.swing.JTextField)jdcDataConta.getDateEditor()).setBackground(java.awt.Color.white);
        jdcDataConta.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        jdcDataConta.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcDataContaPropertyChange(evt);
            }
        });

        lblDataConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblDataConta.setText("Data da Conta:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblAlterarDatas)
                        .addComponent(lblDataBaixa)
                        .addComponent(lblDataVencimento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(comboFormaPagamento, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnConfirmar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDataBaixa1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jdcDataBaixa, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jdcDataVencimento, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)))
                    .addComponent(lblDataConta)
                    .addComponent(jdcDataConta, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAlterarDatas)
                .addGap(18, 18, 18)
                .addComponent(lblDataConta)
                .addGap(5, 5, 5)
                .addComponent(jdcDataConta, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDataVencimento)
                .addGap(5, 5, 5)
                .addComponent(jdcDataVencimento, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDataBaixa)
                .addGap(5, 5, 5)
                .addComponent(jdcDataBaixa, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDataBaixa1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboFormaPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConfirmar)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Each picker is checked separately, so confirmado becomes true if any one date is present.
     * For example, for an account with only a due date, only data_vencimento_alterada is filled
     * and the other two outputs stay null. The payment method is not checked here; the caller
     * reads formaSelecionada directly.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (jdcDataConta.getDate() != null) {
            this.setData_conta_alterada(jdcDataConta.getDate());
            this.setConfirmado(true);            
        }
        
        if (jdcDataVencimento.getDate() != null) {
            this.setData_vencimento_alterada(jdcDataVencimento.getDate());
            this.setConfirmado(true);            
        }
        
        if (jdcDataBaixa.getDate() != null) {
            this.setData_baixa_alterada(jdcDataBaixa.getDate());
            this.setConfirmado(true);            
        }
        
        dispose();
        
    }

    /**
     * Each date present on the account enables its picker and loads the value; each missing date
     * clears and disables its picker, so a date the account lacks cannot be added here and will
     * come back null from Confirmar. These programmatic setDate calls fire "date" events, but the
     * listeners log only when the chooser's dateSelected flag reads true.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        
        // se a data da conta não é nula então coloca no jdc
        if (getContaSelecionada().getData_conta() != null) {
            jdcDataConta.setEnabled(true);
            jdcDataConta.setDate(getContaSelecionada().getData_conta());            
        }
        else {
            jdcDataConta.setDate(null);
            jdcDataConta.setEnabled(false);            
        }
        
        // se a data de vencimento não é nula então coloca no jdc
        if (getContaSelecionada().getData_vencimento() != null) {
            jdcDataVencimento.setEnabled(true);
            jdcDataVencimento.setDate(getContaSelecionada().getData_vencimento());            
        }
        else {
            jdcDataVencimento.setDate(null);
            jdcDataVencimento.setEnabled(false);            
        }
        
        // se a data de baixa não é nula então coloca no jdc
        if (getContaSelecionada().getData_baixa()!= null) {
            jdcDataBaixa.setEnabled(true);
            jdcDataBaixa.setDate(getContaSelecionada().getData_baixa());            
        }
        else {
            jdcDataBaixa.setDate(null);
            jdcDataBaixa.setEnabled(false);            
        }
        
        // se há parcela referente então coloca a forma de pagamento dela no combo
        if (getContaSelecionada().getParcela_referente() != null) {
            this.setFormaSelecionada(getContaSelecionada().getParcela_referente().getForma_pagamento());
            // The flag brackets setSelectedItem because that call fires a SELECTED item event
            // synchronously; without it, opening the dialog would log a payment-method change the
            // user never made.
            carregandoForma = true;
            comboFormaPagamento.setSelectedItem(getFormaSelecionada().getNome_forma_pagamento());
            carregandoForma = false;
        }
        
    }

    /**
     * JComboBox fires both DESELECTED and SELECTED on a change; only SELECTED is handled, so each
     * change is processed once.
     */
    private void comboFormaPagamentoItemStateChanged(java.awt.event.ItemEvent evt) {
        
        if(evt.getStateChange() == ItemEvent.SELECTED){
            
            // An empty entry clears the selection instead of matching a method.
            if (comboFormaPagamento.getSelectedItem().toString().equals("")) {
                this.setFormaSelecionada(null);
            }
            else {
                
                String selec = comboFormaPagamento.getSelectedItem().toString();
                                
                // Matching is by display name against the full list. If two methods shared a name,
                // each would be selected and logged in turn, and the last match would win.
                for (FormaPagamento fp: listaFormasPagamento) {
                    if (selec.equals(fp.getNome_forma_pagamento())) {
                        this.setFormaSelecionada(fp);
                        
                        // No history while contaSelecionada is still null, which is the case
                        // during constructor-time combo filling, or while formWindowOpened is
                        // loading the account's own method.
                        if (getContaSelecionada() != null && !carregandoForma) {
                            
                            this.addHistoricoContaReceber("Conta a Receber " + 
                                                        getContaSelecionada().getCod_conta() + 
                                                        " (" + getContaSelecionada().getDescricao_conta() + 
                                                        " de " + fn.doubleParaPreco(getContaSelecionada().getValor_total()) + ")" +
                                                        " Forma de Pagamento alterada para " +
                                                        getFormaSelecionada().getNome_forma_pagamento());
                            // Moves focus to Confirmar after a real change, so the next Enter or
                            // Space acts on it.
                            btnConfirmar.requestFocus();
                            
                        }
                    }
                }
            }
        }
        
    }

    /**
     * Distinguishes a user's calendar pick from a programmatic setDate by reading JDateChooser's
     * private boolean field "dateSelected" through reflection. The same pattern is repeated for
     * the due-date and settlement-date pickers below, differing only in the logged text.
     */
    private void jdcDataContaPropertyChange(java.beans.PropertyChangeEvent evt) {
        
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();

            boolean isDateSelectedByUser = false;

            // Any reflection failure leaves isDateSelectedByUser false, so the edit is silently
            // not logged, although the new date is still returned by Confirmar.
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");

                // Getting past the private
                dateSelectedField.setAccessible(true);

                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);

            } catch (Exception ignored) {
                // Ignore Exception
            }
            
            
            if (isDateSelectedByUser) {
                // A user has selected a date on the JDateChooser
                this.addHistoricoContaReceber("Conta a Receber " + 
                                            getContaSelecionada().getCod_conta() + 
                                            " (" + getContaSelecionada().getDescricao_conta() + 
                                            " de " + fn.doubleParaPreco(getContaSelecionada().getValor_total()) + ")" +
                                            " Data da Conta foi alterada");
            }

            // Reset dateSelected to false
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception ignored) {
                // Ignore Exception
            }
            
        }
        
    }

    /**
     * Same user-versus-program check as jdcDataContaPropertyChange, applied to the due date; only
     * the history text differs.
     */
    private void jdcDataVencimentoPropertyChange(java.beans.PropertyChangeEvent evt) {
        
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();

            boolean isDateSelectedByUser = false;

            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");

                // Getting past the private
                dateSelectedField.setAccessible(true);

                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);

            } catch (Exception ignored) {
                // Ignore Exception
            }
            
            
            if (isDateSelectedByUser) {
                // A user has selected a date on the JDateChooser
                this.addHistoricoContaReceber("Conta a Receber " + 
                                            getContaSelecionada().getCod_conta() + 
                                            " (" + getContaSelecionada().getDescricao_conta() + 
                                            " de " + fn.doubleParaPreco(getContaSelecionada().getValor_total()) + ")" +
                                            " Data de Vencimento foi alterada");
            }

            // Reset dateSelected to false
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception ignored) {
                // Ignore Exception
            }
            
        }
        
    }

    /**
     * Same check again for the settlement date, logging "Data da Baixa foi alterada" on a user
     * pick.
     */
    private void jdcDataBaixaPropertyChange(java.beans.PropertyChangeEvent evt) {
        
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();

            boolean isDateSelectedByUser = false;

            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");

                // Getting past the private
                dateSelectedField.setAccessible(true);

                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);

            } catch (Exception ignored) {
                // Ignore Exception
            }
            
            
            if (isDateSelectedByUser) {
                // A user has selected a date on the JDateChooser
                this.addHistoricoContaReceber("Conta a Receber " + 
                                            getContaSelecionada().getCod_conta() + 
                                            " (" + getContaSelecionada().getDescricao_conta() + 
                                            " de " + fn.doubleParaPreco(getContaSelecionada().getValor_total()) + ")" +
                                            " Data da Baixa foi alterada");
            }

            // Reset dateSelected to false
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception ignored) {
                // Ignore Exception
            }
            
        }
        
    }

    /**
     * Standalone launcher on the Swing event thread with a throwaway parent frame; closing the
     * dialog ends the JVM.
     */
    public static void main(String args[]) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaAlterarDadosContaReceber dialog = new TelaAlterarDadosContaReceber(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
        
    }

    private javax.swing.JButton btnConfirmar;
    private javax.swing.JComboBox<String> comboFormaPagamento;
    private com.toedter.calendar.JDateChooser jdcDataBaixa;
    private com.toedter.calendar.JDateChooser jdcDataConta;
    private com.toedter.calendar.JDateChooser jdcDataVencimento;
    private javax.swing.JLabel lblAlterarDatas;
    private javax.swing.JLabel lblDataBaixa;
    private javax.swing.JLabel lblDataBaixa1;
    private javax.swing.JLabel lblDataConta;
    private javax.swing.JLabel lblDataVencimento;

    /**
     * Called once from the constructor. The list is assigned before the combo is touched because
     * addItem into the emptied combo auto-selects the first name and fires the item listener,
     * which iterates listaFormasPagamento. Any failure is logged through ErroUtils and shown to
     * the user, and the combo is left as it was at that point.
     */
    public final void preencheComboFormaPagamento() {
        
        try {
            
            listaFormasPagamento = new OrdemServicoController().listarTodasFormasPagamento();
            // Clears the builder's placeholder items so only real method names remain.
            comboFormaPagamento.removeAllItems();
            
            for(FormaPagamento fp: listaFormasPagamento) {
                // Only active methods are offered to the user, while the full list is kept for
                // name lookup.
                if (fp.isAtiva()) {
                    comboFormaPagamento.addItem(fp.getNome_forma_pagamento());                    
                }
            }
            
            // Defaults formaSelecionada to the first element of the full list, whether or not that
            // element is active; formWindowOpened may replace it.
            if (listaFormasPagamento != null) {
                if (!listaFormasPagamento.isEmpty()) {
                    this.setFormaSelecionada(listaFormasPagamento.get(0));
                }
            }
            
        } 
        catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Formas de Pagamento:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
        
    }

    /**
     * Builds one audit entry stamped with the current time and the logged-in user's name, then
     * appends it to listaAcoes; the caller decides whether to persist the list. setDadosAcesso
     * must have been called with a user, or this throws before anything is added.
     */
    public void addHistoricoContaReceber(String msg) {
        
        Historico h = new Historico();
        
        // informações
        h.setModulo("ContaReceber");
        h.setData_hora(new Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        
        // guarda na lista de ações do form
        this.getListaAcoes().add(h);
        
    }
    
    /**
     * Read by the caller after the modal dialog returns, to decide whether to apply the altered
     * dates.
     */
    public boolean isConfirmado() {
        return confirmado;
    }

    public void setConfirmado(boolean confirmado) {
        this.confirmado = confirmado;
    }

    public ContaReceber getContaSelecionada() {
        return contaSelecionada;
    }

    public void setContaSelecionada(ContaReceber contaSelecionada) {
        this.contaSelecionada = contaSelecionada;
    }

    public Date getData_vencimento_alterada() {
        return data_vencimento_alterada;
    }

    public void setData_vencimento_alterada(Date data_vencimento_alterada) {
        this.data_vencimento_alterada = data_vencimento_alterada;
    }

    public Date getData_baixa_alterada() {
        return data_baixa_alterada;
    }

    public void setData_baixa_alterada(Date data_baixa_alterada) {
        this.data_baixa_alterada = data_baixa_alterada;
    }

    public FormaPagamento getFormaSelecionada() {
        return formaSelecionada;
    }

    /**
     * Also set from the combo listener and from formWindowOpened; null means the empty entry was
     * chosen.
     */
    public void setFormaSelecionada(FormaPagamento formaSelecionada) {
        this.formaSelecionada = formaSelecionada;
    }

    public Date getData_conta_alterada() {
        return data_conta_alterada;
    }

    public void setData_conta_alterada(Date data_conta_alterada) {
        this.data_conta_alterada = data_conta_alterada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Supplies the user name recorded in every history entry, so it must be set before any edit
     * can be logged.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Returns the live list itself, so entries the caller adds or removes affect the dialog's own
     * list.
     */
    public List<Historico> getListaAcoes() {
        return listaAcoes;
    }
    
}
