/*
 * Collects how a sale will be paid and attaches the result to the sale object passed in. The
 * constructor fills the condition and form combos from VendaController. The caller then sets the
 * sale, shows the total and opens the modal dialog. Generating splits the sale's total into
 * monthly parcels held in parcelasPag, which the table mirrors with each row's list index in a
 * hidden first column, so a double-click can open the parcel editor. Finishing checks that the
 * parcels add up to the total, builds one Pagamento and a ContaReceber per Parcela, links them to
 * the sale, sets the finalizar flag and closes; closing any other way leaves the flag false.
 */
package vendas.view;

import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.TipoMovimento;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;

/**
 * Pagamento da Venda: à vista ou parcelado. Monta o Pagamento, as Parcelas e
 * uma Conta a Receber por parcela; cada parcela gerada pode ser alterada ou
 * excluída na TelaAlterarParcelaVenda. A venda é gravada por quem abriu a tela.
 */
public class TelaPagamentoVenda extends javax.swing.JDialog {

    /**
     * Sale being paid; the caller must set it before the total is shown, parcels are generated or
     * the payment is finished, since those paths dereference it without a null check.
     */
    private Venda vendaSelecionada;
    /**
     * Loaded in the constructor; the combo holds only names, so getCondicaoSelecionada maps the
     * selected name back to an object through this list.
     */
    private List<CondicaoPagamento> listaCondicaoPagamento;
    /**
     * All forms from the controller, inactive ones included; only active ones reach the combo, but
     * getFormaSelecionada searches this whole list by name.
     */
    private List<FormaPagamento> listaFormasPagamento;
    /**
     * Working parcel list shown by the table; it is replaced by a new list, not cleared, whenever
     * the condition changes or parcels are regenerated, and it is handed to the Pagamento on
     * finish.
     */
    private List<Parcela> parcelasPag = new ArrayList<>();
    /**
     * Read by the opener after the modal dialog returns; set to true only by a successful finish.
     */
    private boolean finalizar;
    private final Funcoes fn;
    private final VendaController vc;

    /**
     * Creates new form TelaPagamentoVenda
     */
    public TelaPagamentoVenda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // fn and vc must exist before the combos are filled: filling the condition combo selects
        // its first item, which fires the item listener and reaches refreshTabelaParcelas, and
        // that method uses fn.
        fn = new Funcoes();
        vc = new VendaController();
        // Window icon loaded from the resource path that MediaUtils supplies.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(getContentPane());
        tabelaParcelas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        preencheComboCondicaoPagamento();
        preencheComboFormaPagamento();
        addKeyBindings();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTotalPagar = new javax.swing.JLabel();
        txtTotalPagar = new javax.swing.JTextField();
        lblCondicao = new javax.swing.JLabel();
        comboCondicaoPagamento = new javax.swing.JComboBox<>();
        lblFormaPagamento = new javax.swing.JLabel();
        comboFormaPagamento = new javax.swing.JComboBox<>();
        lblNumParcelas = new javax.swing.JLabel();
        txtNumParcelas = new javax.swing.JTextField();
        lblPrimeiroVencimento = new javax.swing.JLabel();
        jdcPrimeiroVencimento = new com.toedter.calendar.JDateChooser();
        btnGerarParcelas = new javax.swing.JButton();
        scrTabelaParcelas = new javax.swing.JScrollPane();
        tabelaParcelas = new javax.swing.JTable();
        lblTotalParcelas = new javax.swing.JLabel();
        txtTotalParcelas = new javax.swing.JTextField();
        btnFinalizarPagamento = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pagamento da Venda");
        setResizable(false);

        lblTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalPagar.setText("Total a Pagar :");

        txtTotalPagar.setEditable(false);
        txtTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtTotalPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalPagar.setText("R$ 0,00");

        lblCondicao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblCondicao.setText("Condição :");

        comboCondicaoPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        comboCondicaoPagamento.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboCondicaoPagamentoItemStateChanged(evt);
            }
        });

        lblFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormaPagamento.setText("Forma Pagamento :");

        comboFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N

        lblNumParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblNumParcelas.setText("Nº Parcelas :");

        txtNumParcelas.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        txtNumParcelas.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtNumParcelas.setText("1");

        lblPrimeiroVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPrimeiroVencimento.setText("1º Vencimento :");

        // Defaults the first due date to today.
        jdcPrimeiroVencimento.setDate(new Date());
        jdcPrimeiroVencimento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N

        btnGerarParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnGerarParcelas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_16.png"))); // NOI18N
        btnGerarParcelas.setText("Gerar Parcelas");
        btnGerarParcelas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGerarParcelasActionPerformed(evt);
            }
        });

        tabelaParcelas.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // Column 0 carries each row's index into parcelasPag as text; every cell is read-only, so
        // a double-click reaches the mouse listener instead of starting an edit.
        tabelaParcelas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "Parcela", "Vencimento", "Forma Pagamento", "Valor"
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaParcelas.setToolTipText("Clique duas vezes na parcela para alterar ou excluir");
        tabelaParcelas.setRowHeight(22);
        // Columns must stay in place: the click handler reads getValueAt(row, 0), which uses view
        // column order, so a dragged column would move the hidden index away from position 0.
        tabelaParcelas.getTableHeader().setReorderingAllowed(false);
        tabelaParcelas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaParcelasMouseClicked(evt);
            }
        });
        scrTabelaParcelas.setViewportView(tabelaParcelas);
        // Zero min, preferred and max width hide the index column while keeping it in the model.
        if (tabelaParcelas.getColumnModel().getColumnCount() > 0) {
            tabelaParcelas.getColumnModel().getColumn(0).setMinWidth(0);
            tabelaParcelas.getColumnModel().getColumn(0).setPreferredWidth(0);
            tabelaParcelas.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        lblTotalParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalParcelas.setText("Total das Parcelas :");

        txtTotalParcelas.setEditable(false);
        txtTotalParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtTotalParcelas.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalParcelas.setText("R$ 0,00");

        btnFinalizarPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFinalizarPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnFinalizarPagamento.setText("Finalizar Pagamento");
        btnFinalizarPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarPagamentoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaParcelas)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTotalPagar)
                            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCondicao)
                            .addComponent(comboCondicaoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblFormaPagamento)
                            .addComponent(comboFormaPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNumParcelas)
                            .addComponent(txtNumParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblPrimeiroVencimento)
                            .addComponent(jdcPrimeiroVencimento, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnGerarParcelas))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblTotalParcelas)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTotalParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFinalizarPagamento)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTotalPagar)
                    .addComponent(lblCondicao)
                    .addComponent(lblFormaPagamento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboCondicaoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboFormaPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNumParcelas)
                    .addComponent(lblPrimeiroVencimento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtNumParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcPrimeiroVencimento, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGerarParcelas))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scrTabelaParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTotalParcelas)
                    .addComponent(txtTotalParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFinalizarPagamento))
                .addContainerGap())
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

    private void comboCondicaoPagamentoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboCondicaoPagamentoItemStateChanged
        // Only SELECTED events are handled, since a selection change also fires DESELECTED for the
        // previous item.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            //À vista: uma parcela só, recebida hoje
            if (getCondicaoSelecionada() != null && getCondicaoSelecionada().getCod_condicao() == 1) {
                // Code 1 is treated as à vista here and in the finish handler; forcing one parcel
                // and disabling the date keeps an instalment plan from being generated under that
                // condition.
                txtNumParcelas.setText("1");
                txtNumParcelas.setEnabled(false);
                jdcPrimeiroVencimento.setDate(new Date());
                jdcPrimeiroVencimento.setEnabled(false);
            } else {
                txtNumParcelas.setEnabled(true);
                jdcPrimeiroVencimento.setEnabled(true);
            }
            //parcelas geradas em outra condição precisam ser geradas novamente
            parcelasPag = new ArrayList<>();
            // Clears the table and resets Total das Parcelas to zero, so finishing is refused
            // until parcels are generated again.
            refreshTabelaParcelas();
        }
    }//GEN-LAST:event_comboCondicaoPagamentoItemStateChanged

    private void btnGerarParcelasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGerarParcelasActionPerformed
        // Validation runs in the order form, count, date; each failure warns and returns without
        // touching the current parcels.
        FormaPagamento forma = getFormaSelecionada();
        if (forma == null) {
            JOptionPane.showMessageDialog(this, "Selecione a Forma de Pagamento.", "Pagamento", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The || means parseInt runs only on text that intValido accepted; counts below 1 are
        // rejected here, which also keeps the division below from dividing by zero.
        if (!fn.intValido(txtNumParcelas.getText()) || Integer.parseInt(txtNumParcelas.getText().trim()) < 1) {
            JOptionPane.showMessageDialog(this, "Número de parcelas inválido.", "Pagamento", JOptionPane.WARNING_MESSAGE);
            txtNumParcelas.requestFocus();
            return;
        }
        if (jdcPrimeiroVencimento.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Informe a data do 1º vencimento.", "Pagamento", JOptionPane.WARNING_MESSAGE);
            return;
        }

        int np = Integer.parseInt(txtNumParcelas.getText().trim());
        // Every parcel but the last gets the rounded share: a total of 100.00 in 3 parcels gives
        // valor_parcela 33.33.
        double total = fn.round(getVendaSelecionada().getValor_total_pagar(), 2);
        double valor_parcela = fn.round(total / np, 2);

        parcelasPag = new ArrayList<>();
        // Starts from the chosen first due date and steps one calendar month per parcel;
        // Calendar.add clamps a day missing from the next month to that month's last day, and
        // later parcels keep the clamped day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(jdcPrimeiroVencimento.getDate());
        for (int i = 0; i < np; i++) {
            Parcela parc = new Parcela();
            // getTime returns a fresh Date, so parcels do not share one mutable date object.
            parc.setData_vencimento(cal.getTime());
            parc.setForma_pagamento(forma);
            //a última parcela leva a diferença dos centavos
            if (i == np - 1) {
                // Continuing the example, 100.00 - 33.33 × 2 = 33.34, so the parcels sum exactly
                // to the total; with one parcel this is the whole total.
                parc.setValor_parcela(fn.round(total - valor_parcela * (np - 1), 2));
            } else {
                parc.setValor_parcela(valor_parcela);
            }
            parcelasPag.add(parc);
            cal.add(Calendar.MONTH, 1);
        }

        refreshTabelaParcelas();
    }//GEN-LAST:event_btnGerarParcelasActionPerformed

    private void tabelaParcelasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaParcelasMouseClicked
        // Single clicks only select; a double-click opens the editor for the selected row.
        if (evt.getClickCount() == 2) {
            int linhaSelecionada = tabelaParcelas.getSelectedRow();
            // Nothing happens when no row is selected or the row lies beyond the list.
            if (linhaSelecionada == -1 || linhaSelecionada >= parcelasPag.size()) {
                return;
            }
            // The list index comes from the hidden column 0 rather than from the row number.
            int index_parcela = Integer.parseInt(tabelaParcelas.getValueAt(linhaSelecionada, 0).toString());

            // The editor receives the Parcela object itself and is modal, so setVisible blocks
            // here until it closes; afterward only isExcluir is read back.
            TelaAlterarParcelaVenda ap = new TelaAlterarParcelaVenda(null, true);
            ap.setParcela_index(index_parcela);
            ap.setParcelaSelecionada(parcelasPag.get(index_parcela));
            ap.preencheDadosParcela();
            ap.setLocationRelativeTo(this);
            ap.setModal(true);
            ap.setVisible(true);

            // Removing shifts later parcels down; the rebuild below renumbers the rows and
            // rewrites the hidden indexes to match.
            if (ap.isExcluir()) {
                parcelasPag.remove(index_parcela);
            }
            // Runs even without a deletion, so values or dates held by the Parcela objects are
            // redisplayed and the total is recomputed.
            refreshTabelaParcelas();
        }
    }//GEN-LAST:event_tabelaParcelasMouseClicked

    private void btnFinalizarPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarPagamentoActionPerformed
        // Stops a finish with no plan, for example right after opening or after a condition change
        // emptied the list.
        if (parcelasPag.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Gere as parcelas do pagamento.", "Pagamento", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Both sides are rounded to two decimals, so the exact comparison compares cent amounts;
        // editor changes that alter the sum block the finish, and the message shows both values.
        double total = fn.round(getVendaSelecionada().getValor_total_pagar(), 2);
        double tot_parc = totalParcelas();
        if (tot_parc != total) {
            JOptionPane.showMessageDialog(this, "O total das parcelas (" + fn.doubleParaPreco(tot_parc)
                    + ") é diferente do Total a Pagar (" + fn.doubleParaPreco(total) + ").", "Pagamento", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Same code-1 test as the condition listener; a null condition counts as instalments.
        boolean aVista = getCondicaoSelecionada() != null && getCondicaoSelecionada().getCod_condicao() == 1;

        Pagamento pag = new Pagamento();
        pag.setCondicao_pagamento(getCondicaoSelecionada());
        // Only à vista records the full total as received with zero change; otherwise these fields
        // are left unset here.
        if (aVista) {
            pag.setValor_recebido(total);
            pag.setTroco(0);
        }

        // One description is shared by every account, with the client name appended only when the
        // sale has a client.
        String descricao = "Venda Nº " + getVendaSelecionada().getCod_venda();
        if (getVendaSelecionada().getCliente() != null) {
            descricao += " - " + getVendaSelecionada().getCliente().getNome_cliente();
        }

        for (Parcela parc : parcelasPag) {
            // Final value equals the parcel value; the parcel's taxa goes to the account
            // separately and is not added in here.
            parc.setValor_final(parc.getValor_parcela());

            //gera uma conta a receber para a parcela
            ContaReceber cr = new ContaReceber();
            // The account's own date is now, independent of the parcel's due date.
            cr.setData_conta(new Date());
            cr.setData_vencimento(parc.getData_vencimento());
            cr.setDescricao_conta(descricao);
            // À vista accounts are created already settled, with a baixa date of now; otherwise
            // they stay open until received.
            if (aVista) {
                cr.setSituacao_conta(2);//recebida
                cr.setData_baixa(new Date());
            } else {
                cr.setSituacao_conta(1);//a receber
            }
            // A new TipoMovimento with code 1 named Entrada is built for each account rather than
            // loaded.
            TipoMovimento tp = new TipoMovimento();
            tp.setCod_tipo_movimento(1);
            tp.setNome_tipo_movimento("Entrada");
            cr.setTipo_movimento(tp);
            cr.setValor_total(parc.getValor_parcela());
            cr.setTaxa(parc.getTaxa());
            cr.setValor_final(parc.getValor_final());
            // Parcel and account point at each other, and each parcel points at the shared
            // Pagamento, which points at the sale, so the opener can reach the whole graph from
            // the Venda.
            cr.setParcela_referente(parc);

            parc.setPagamento_referente(pag);
            parc.setConta_receber(cr);
        }

        // Linking ends here; this handler makes no controller call.
        pag.setParcelas(parcelasPag);
        pag.setVenda_referente(getVendaSelecionada());
        getVendaSelecionada().setPagamento(pag);

        // The flag is set before dispose so the opener, whose modal setVisible call returns on
        // dispose, sees true.
        setFinalizar(true);
        dispose();
    }//GEN-LAST:event_btnFinalizarPagamentoActionPerformed

    public final void preencheComboCondicaoPagamento() {
        try {
            // The list is assigned before the combo is refilled, because adding the first name
            // selects it and fires the condition listener, which resolves the name through this
            // list.
            listaCondicaoPagamento = vc.listarTodasCondicoesPagamento();
            comboCondicaoPagamento.removeAllItems();
            for (CondicaoPagamento cp : listaCondicaoPagamento) {
                comboCondicaoPagamento.addItem(cp.getNome_condicao());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Condições de Pagamento:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
    }

    public final void preencheComboFormaPagamento() {
        try {
            listaFormasPagamento = vc.listarTodasFormasPagamento();
            comboFormaPagamento.removeAllItems();
            // A blank entry heads the combo and is the initial selection, so the user has to pick
            // a form explicitly.
            comboFormaPagamento.addItem("");
            for (FormaPagamento fp : listaFormasPagamento) {
                // Inactive forms stay in the list but are not offered.
                if (fp.isAtiva()) {
                    comboFormaPagamento.addItem(fp.getNome_forma_pagamento());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Formas de Pagamento:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void preencheValorTotal() {
        // Needs vendaSelecionada set first; shows the unrounded total formatted as a price.
        txtTotalPagar.setText(fn.doubleParaPreco(getVendaSelecionada().getValor_total_pagar()));
    }

    public void refreshTabelaParcelas() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaParcelas.getModel();
        // Clears all rows before re-adding them, so the table mirrors parcelasPag in list order.
        dtm.setRowCount(0);
        for (int i = 0; i < parcelasPag.size(); i++) {
            Parcela p = parcelasPag.get(i);
            // Column 0 stores the list index i as text for the click handler; the visible label is
            // 1-based.
            dtm.addRow(new Object[]{"" + i, "Parcela " + (i + 1), fn.formataData(p.getData_vencimento()),
                p.getForma_pagamento() != null ? p.getForma_pagamento().getNome_forma_pagamento() : "",
                fn.doubleParaPreco(p.getValor_parcela())});
        }
        txtTotalParcelas.setText(fn.doubleParaPreco(totalParcelas()));
    }

    private double totalParcelas() {
        // Summing cent amounts in double can land a tiny fraction away from the exact value, for
        // example 33.33 + 33.33 + 33.34 against 100.00; rounding the sum to two decimals removes
        // that before display and before the finish comparison.
        double tot_parc = 0.0;
        for (Parcela p : parcelasPag) {
            tot_parc += p.getValor_parcela();
        }
        return fn.round(tot_parc, 2);
    }

    public final void addKeyBindings() {
        // Ctrl+F anywhere in the window closes the dialog without finishing, so finalizar stays
        // false.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    public CondicaoPagamento getCondicaoSelecionada() {
        // Matches by name and returns the first condition whose name equals the selected text, or
        // null when the list is not loaded, nothing is selected or no name matches.
        if (listaCondicaoPagamento != null && comboCondicaoPagamento.getSelectedItem() != null) {
            for (CondicaoPagamento cp : listaCondicaoPagamento) {
                if (cp.getNome_condicao().equals(comboCondicaoPagamento.getSelectedItem())) {
                    return cp;
                }
            }
        }
        return null;
    }

    public FormaPagamento getFormaSelecionada() {
        // Same name lookup over all forms, inactive ones included; a duplicate name resolves to
        // the first match in list order.
        if (listaFormasPagamento != null && comboFormaPagamento.getSelectedItem() != null) {
            for (FormaPagamento fp : listaFormasPagamento) {
                if (fp.getNome_forma_pagamento().equals(comboFormaPagamento.getSelectedItem())) {
                    return fp;
                }
            }
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFinalizarPagamento;
    private javax.swing.JButton btnGerarParcelas;
    private javax.swing.JComboBox<String> comboCondicaoPagamento;
    private javax.swing.JComboBox<String> comboFormaPagamento;
    private com.toedter.calendar.JDateChooser jdcPrimeiroVencimento;
    private javax.swing.JLabel lblCondicao;
    private javax.swing.JLabel lblFormaPagamento;
    private javax.swing.JLabel lblNumParcelas;
    private javax.swing.JLabel lblPrimeiroVencimento;
    private javax.swing.JLabel lblTotalPagar;
    private javax.swing.JLabel lblTotalParcelas;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaParcelas;
    private javax.swing.JTable tabelaParcelas;
    private javax.swing.JTextField txtNumParcelas;
    private javax.swing.JTextField txtTotalParcelas;
    private javax.swing.JTextField txtTotalPagar;
    // End of variables declaration//GEN-END:variables

    public Venda getVendaSelecionada() {
        return vendaSelecionada;
    }

    /**
     * Call before preencheValorTotal and before the user can generate parcels or finish.
     */
    public void setVendaSelecionada(Venda vendaSelecionada) {
        this.vendaSelecionada = vendaSelecionada;
    }

    public boolean isFinalizar() {
        return finalizar;
    }

    public void setFinalizar(boolean finalizar) {
        this.finalizar = finalizar;
    }
}
