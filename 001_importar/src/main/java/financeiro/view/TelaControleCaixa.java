/*
 * Lists the money received and paid over a date range, filtered by settlement date: received
 * receivables fill the upper table, paid payables the lower one, and totals and a balance sit
 * below. The constructor builds the widgets, presets the range to the current month and runs the
 * first query, and the search button runs it again. The query and the reports read the range only
 * through getDataInicial and getDataFinal, which turn the two pickers into a day start and an
 * end-of-day instant. The reports button opens a chooser whose option prints table rows, prints
 * totals by payment method, or opens a monthly chart.
 */
package financeiro.view;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.RelCaixaFormasPagamento;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.time.DateUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

/**
 * Controle de Caixa: as entradas (contas recebidas) e saídas (contas pagas)
 * do período, pela data da baixa, com os totais e o saldo, e os relatórios e o
 * gráfico do caixa
 */
public class TelaControleCaixa extends javax.swing.JDialog {

    /**
     * Rows last loaded into the entries table. Every query reassigns it, and only consultaCaixa
     * reads it.
     */
    private List<ContaReceber> listaEntradas;
    /**
     * Same role for the exits table, holding the paid payables.
     */
    private List<ContaPagar> listaSaidas;
    /**
     * Access data passed in through setDadosAcesso. Its only use here is being forwarded to the
     * reports chooser, so it stays null unless the caller sets it.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Formats money and dates. Its output is what the tables and labels show, so it is also what
     * report option 1 prints, because that report copies the table cells.
     */
    private final Funcoes fn;
    /**
     * Runs every query and every sum on this screen.
     */
    private final FinanceiroController fc;

    /**
     * Builds the dialog and loads the current month, so the dialog opens already filled. The
     * widgets must exist before the icon, bindings and dates touch them. fn and fc must be set
     * before consultaCaixa formats and queries.
     */
    public TelaControleCaixa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        fc = new FinanceiroController();
        // Loads the window icon from the classpath path that MediaUtils supplies.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        addKeyBindings();
        // Must run before consultaCaixa: with empty pickers getDataInicial returns null, and the
        // first query would get no range.
        setaPeriodoMes();
        consultaCaixa();
    }

    /**
     * Creates and lays out every widget. The fields declared at the end are assigned only here, so
     * nothing that touches them may run earlier.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblPeriodo = new javax.swing.JLabel();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblDataFinal = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        btnPesquisar = new javax.swing.JButton();
        lblEntradas = new javax.swing.JLabel();
        scrTabelaEntradas = new javax.swing.JScrollPane();
        tabelaEntradas = new javax.swing.JTable();
        lblSaidas = new javax.swing.JLabel();
        scrTabelaSaidas = new javax.swing.JScrollPane();
        tabelaSaidas = new javax.swing.JTable();
        lblTotalEntradas = new javax.swing.JLabel();
        lblTotalSaidas = new javax.swing.JLabel();
        lblSaldo = new javax.swing.JLabel();
        btnRelatorios = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Controle de Caixa");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_caixa_20.png"))); // NOI18N
        lblTitulo.setText("Controle de Caixa");

        lblPeriodo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPeriodo.setText("Período :");
        lblPeriodo.setToolTipText("Data da baixa das contas");

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        lblEntradas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblEntradas.setText("Entradas (contas recebidas)");

        tabelaEntradas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Five read-only columns. movimento reads cells by index 0 to 4, and consultaCaixa adds
        // rows in the same order, so the column order must not change.
        tabelaEntradas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Data", "Descrição", "Cliente", "Forma Pag.", "Valor"
            }
        ) {
            // Every flag is false, so isCellEditable refuses editing on every cell. The array
            // length must match the column count.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaEntradas.setRowHeight(22);
        // Reordering is off because JTable.getValueAt takes view column indexes. If columns could
        // be dragged, movimento would read the wrong fields.
        tabelaEntradas.getTableHeader().setReorderingAllowed(false);
        tabelaEntradas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaEntradas.setViewportView(tabelaEntradas);
        // Widths apply only when the model has columns. They sum to 850, just under the 860 the
        // layout gives the scroll pane.
        if (tabelaEntradas.getColumnModel().getColumnCount() > 0) {
            tabelaEntradas.getColumnModel().getColumn(0).setPreferredWidth(100);
            tabelaEntradas.getColumnModel().getColumn(1).setPreferredWidth(300);
            tabelaEntradas.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabelaEntradas.getColumnModel().getColumn(3).setPreferredWidth(130);
            tabelaEntradas.getColumnModel().getColumn(4).setPreferredWidth(120);
        }

        lblSaidas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblSaidas.setText("Saídas (contas pagas)");

        tabelaSaidas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Same structure as the entries table, except the third column holds the payee instead of
        // the client.
        tabelaSaidas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Data", "Descrição", "Pagar Para", "Forma Pag.", "Valor"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Reordering is disabled here for the same view-index reason as in the entries table.
        tabelaSaidas.setRowHeight(22);
        tabelaSaidas.getTableHeader().setReorderingAllowed(false);
        tabelaSaidas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaSaidas.setViewportView(tabelaSaidas);
        if (tabelaSaidas.getColumnModel().getColumnCount() > 0) {
            tabelaSaidas.getColumnModel().getColumn(0).setPreferredWidth(100);
            tabelaSaidas.getColumnModel().getColumn(1).setPreferredWidth(300);
            tabelaSaidas.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabelaSaidas.getColumnModel().getColumn(3).setPreferredWidth(130);
            tabelaSaidas.getColumnModel().getColumn(4).setPreferredWidth(120);
        }

        lblTotalEntradas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTotalEntradas.setText("Entradas:");
        // Entries are green and exits red. The balance label gets no fixed colour here because
        // consultaCaixa sets it after each query.
        lblTotalEntradas.setForeground(new java.awt.Color(0, 128, 0));

        lblTotalSaidas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTotalSaidas.setText("Saídas:");
        lblTotalSaidas.setForeground(new java.awt.Color(204, 0, 0));

        lblSaldo.setFont(new java.awt.Font("Microsoft YaHei", 1, 16)); // NOI18N
        lblSaldo.setText("Saldo:");

        btnRelatorios.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relatorio_20.png"))); // NOI18N
        btnRelatorios.setText("Relatórios");
        btnRelatorios.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosActionPerformed(evt);
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Stacks everything in one column: title, period bar, the two tables at a fixed 860 wide,
        // the totals line, then Relatórios at the left with Fechar pushed right by a stretchable
        // gap.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTitulo)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPeriodo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDataFinal)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar))
                    .addComponent(lblEntradas)
                    .addComponent(scrTabelaEntradas, javax.swing.GroupLayout.PREFERRED_SIZE, 860, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSaidas)
                    .addComponent(scrTabelaSaidas, javax.swing.GroupLayout.PREFERRED_SIZE, 860, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblTotalEntradas)
                        .addGap(30, 30, 30)
                        .addComponent(lblTotalSaidas)
                        .addGap(30, 30, 30)
                        .addComponent(lblSaldo))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnRelatorios)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        // Vertical order matches the horizontal groups. The period bar is centre-aligned because
        // the pickers are 28 pixels tall, while text-only rows align on the baseline.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPeriodo)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDataFinal)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar))
                .addGap(12, 12, 12)
                .addComponent(lblEntradas)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaEntradas, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(lblSaidas)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaSaidas, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTotalEntradas)
                    .addComponent(lblTotalSaidas)
                    .addComponent(lblSaldo))
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnRelatorios)
                    .addComponent(btnFechar))
                .addContainerGap())
        );

        // The main panel fills the content pane. pack then sizes the dialog from the fixed sizes
        // above, and the dialog cannot be resized.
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
     * Runs the query again with whatever range the pickers hold now, including an empty start
     * date.
     */
    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultaCaixa();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void btnRelatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosActionPerformed
        abrirTelaRelatorios();
    }//GEN-LAST:event_btnRelatoriosActionPerformed

    /**
     * Ctrl+F also lands here through addKeyBindings. dispose has the same effect as the close box
     * under DISPOSE_ON_CLOSE.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work whichever component in the dialog has focus,
        // including the pickers and tables.
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The handler ignores its event argument, so passing null is enough.
                btnFecharActionPerformed(null);
            }
        });
    }

    private void setaPeriodoMes() {
        // Starts from today. The time of day stays in both dates, but the getters truncate it, so
        // it does not change the range.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        jdcDataInicial.setDate(cal.getTime());
        // getActualMaximum follows the month. On the 20th of February in a leap year, the range is
        // day 1 to day 29; in a 30-day month the end is day 30.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        jdcDataFinal.setDate(cal.getTime());
    }

    /**
     * Contas recebidas e pagas no período (data da baixa)
     */
    public final void consultaCaixa() {
        // Shows the wait cursor during the queries. It is restored after the catch, so both
        // success and a caught exception end with the normal cursor.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Each probe object carries only situation code 2 as its filter, passed to the
            // controller with the range. Both lists are fetched before either table is cleared, so
            // a failing query leaves the previous rows on screen.
            ContaReceber cr = new ContaReceber();
            cr.setSituacao_conta(2);
            listaEntradas = fc.listarContasReceberPorPeriodoBaixa(cr, getDataInicial(), getDataFinal());
            ContaPagar cp = new ContaPagar();
            cp.setSituacao_conta(2);
            listaSaidas = fc.listarContasPagarPorPeriodoBaixa(cp, getDataInicial(), getDataFinal());

            // setRowCount(0) empties the table first, so repeated searches replace rows instead of
            // stacking them.
            DefaultTableModel dtm = (DefaultTableModel) tabelaEntradas.getModel();
            dtm.setRowCount(0);
            for (ContaReceber c : listaEntradas) {
                // Cells hold formatted strings, not numbers or dates. The payment method is empty
                // when the installment or its method is missing, and the date is empty when there
                // is no settlement date.
                dtm.addRow(new Object[]{data(c.getData_baixa()), c.getDescricao_conta(), c.getNomeCliente(),
                    c.getParcela_referente() != null && c.getParcela_referente().getForma_pagamento() != null ? c.getParcela_referente().getForma_pagamento().getNome_forma_pagamento() : "",
                    fn.doubleParaPreco(c.getValor_final())});
            }
            dtm = (DefaultTableModel) tabelaSaidas.getModel();
            dtm.setRowCount(0);
            for (ContaPagar c : listaSaidas) {
                // Exits show getValor_total, whereas entries show getValor_final.
                dtm.addRow(new Object[]{data(c.getData_baixa()), c.getDescricao_conta(), c.getPagar_para(),
                    c.getParcela_referente() != null && c.getParcela_referente().getForma_pagamento() != null ? c.getParcela_referente().getForma_pagamento().getNome_forma_pagamento() : "",
                    fn.doubleParaPreco(c.getValor_total())});
            }
            // Totals come from the controller's sums over the same lists, not from the table
            // cells.
            double entradas = fc.somarTotalContasReceber(listaEntradas);
            double saidas = fc.somarTotalContasPagar(listaSaidas);
            lblTotalEntradas.setText("Entradas: " + fn.doubleParaPreco(entradas));
            lblTotalSaidas.setText("Saídas: " + fn.doubleParaPreco(saidas));
            // For example, entries of 1500.00 and exits of 1800.00 give a balance of -300.00,
            // shown in red. Zero or more is shown in dark blue.
            lblSaldo.setText("Saldo: " + fn.doubleParaPreco(entradas - saidas));
            lblSaldo.setForeground(entradas - saidas < 0 ? new Color(204, 0, 0) : new Color(0, 0, 153));
        } catch (Exception e) {
            // The error is printed, passed to ErroUtils and shown to the user. The dialog stays
            // open with whatever it already held.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta do Caixa:\n" + e.getMessage(), "Controle de Caixa", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * A null date becomes an empty cell instead of reaching formataData.
     */
    private String data(Date d) {
        return d != null ? fn.formataData(d) : "";
    }

    /**
     * Abre a tela de relatórios do caixa e executa a opção escolhida, sobre o
     * período da tela
     */
    public void abrirTelaRelatorios() {
        // The chooser has no parent and is modal, so setVisible blocks until it closes; only then
        // is the chosen option read. The access data is forwarded before the chooser is shown.
        TelaRelatoriosCaixa tr = new TelaRelatoriosCaixa(null, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);

        // Only options 1, 2 and 3 do anything; any other value returned by the chooser leaves the
        // screen as it is.
        switch (tr.getOpcaoSelecionada()) {
            case 1: {
                // Builds report rows from the table cells, entries first and then exits, each
                // tagged with its type. Nothing is queried again, so the rows are those of the
                // last search even if the pickers changed since.
                List<Map<String, ?>> movimentos = new ArrayList<>();
                for (int i = 0; i < tabelaEntradas.getRowCount(); i++) {
                    movimentos.add(movimento("Entrada", tabelaEntradas, i));
                }
                for (int i = 0; i < tabelaSaidas.getRowCount(); i++) {
                    movimentos.add(movimento("Saída", tabelaSaidas, i));
                }
                // Totals are passed as the label texts with their prefixes, for example "Saldo: "
                // followed by the formatted value.
                Map<String, Object> parametros = new HashMap<>();
                parametros.put("total_entradas", lblTotalEntradas.getText());
                parametros.put("total_saidas", lblTotalSaidas.getText());
                parametros.put("saldo", lblSaldo.getText());
                montaRelatorio("RelatorioCaixa", "Relatório Controle de Caixa", new JRMapCollectionDataSource(movimentos), parametros);
                break;
            }
            case 2: {
                // Queried fresh for the current range. Entries and exits share one data source, so
                // each method name gets a prefix: a method named Dinheiro becomes "Entradas -
                // Dinheiro". The returned beans are changed in place.
                List<RelCaixaFormasPagamento> formas = new ArrayList<>();
                for (RelCaixaFormasPagamento rel : fc.pesqRecebidasFormas(getDataInicial(), getDataFinal())) {
                    rel.setForma_pagamento("Entradas - " + rel.getForma_pagamento());
                    formas.add(rel);
                }
                for (RelCaixaFormasPagamento rel : fc.pesqPagasFormas(getDataInicial(), getDataFinal())) {
                    rel.setForma_pagamento("Saídas - " + rel.getForma_pagamento());
                    formas.add(rel);
                }
                // A mutable HashMap is needed because montaRelatorio adds titulo, periodo and the
                // locale to it.
                montaRelatorio("RelatorioFormasPagamento", "Caixa por Forma de Pagamento", new JRBeanCollectionDataSource(formas), new HashMap<>());
                break;
            }
            case 3: {
                // The chart receives the same range and is shown modal, so this method returns
                // only after the chart closes.
                CaixaGrafico grafico = new CaixaGrafico("Controle de Caixa", "Balanço Financeiro por Mês", getDataInicial(), getDataFinal());
                grafico.setModal(true);
                grafico.pack();
                grafico.setLocationRelativeTo(this);
                grafico.setVisible(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns one table row into a map for JRMapCollectionDataSource, whose keys become the report
     * fields. Reading columns 0 to 4 by view index works only because reordering is disabled.
     */
    private Map<String, ?> movimento(String tipo, javax.swing.JTable tabela, int linha) {
        Map<String, Object> m = new HashMap<>();
        m.put("tipo", tipo);
        m.put("data", tabela.getValueAt(linha, 0));
        m.put("descricao", tabela.getValueAt(linha, 1));
        m.put("nome", tabela.getValueAt(linha, 2));
        m.put("forma_pagamento", tabela.getValueAt(linha, 3));
        m.put("valor", tabela.getValueAt(linha, 4));
        return m;
    }

    /**
     * Shared report path: adds the common parameters, fills the named report through
     * DialogImpressaoPadrao and shows the result. It modifies the caller's map.
     */
    private void montaRelatorio(String arquivo, String titulo, JRDataSource ds, Map<String, Object> parametros) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            parametros.put("titulo", titulo);
            String periodo = "Todo o período";
            if (getDataInicial() != null) {
                periodo = fn.formataData(getDataInicial()) + " à " + fn.formataData(getDataFinal());
            }
            parametros.put("periodo", periodo);
            // Sets the Brazilian locale for the report's own number and date formatting.
            parametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));

            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, ds));
            // Resets the cursor before showing the report dialog so it does not stay busy while
            // the report is open. The reset after the catch covers the failure path.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao gerar Relatório:\n" + e.getMessage(), "Relatórios", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Início do dia da data inicial (nula: sem período)
     */
    public Date getDataInicial() {
        // Truncating to the day drops the time, so anything settled at any hour of the start day
        // falls inside the range.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        return DateUtils.truncate(jdcDataInicial.getDate(), Calendar.DATE);
    }

    /**
     * Fim do dia da data final (sem data final, o dia da inicial)
     */
    public Date getDataFinal() {
        // Checks the start picker, not the end one: with no start date there is no range at all,
        // even if an end date is set.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // If the end picker is empty, the range is the single start day.
        Date fim = jdcDataFinal.getDate() != null ? jdcDataFinal.getDate() : jdcDataInicial.getDate();
        // Worked example: an end of 14:30 on some day truncates to 00:00, moves to 00:00 of the
        // next day, then loses one second, giving 23:59:59 of the chosen day.
        return DateUtils.addSeconds(DateUtils.addDays(DateUtils.truncate(fim, Calendar.DATE), 1), -1);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Read only when the reports chooser opens, so it must be set before the reports button is
     * used for the chooser to receive it.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRelatorios;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblDataFinal;
    private javax.swing.JLabel lblEntradas;
    private javax.swing.JLabel lblPeriodo;
    private javax.swing.JLabel lblSaidas;
    private javax.swing.JLabel lblSaldo;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JLabel lblTotalEntradas;
    private javax.swing.JLabel lblTotalSaidas;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaEntradas;
    private javax.swing.JScrollPane scrTabelaSaidas;
    /**
     * These two tables are both the on-screen view and the data source of report option 1.
     */
    private javax.swing.JTable tabelaEntradas;
    private javax.swing.JTable tabelaSaidas;
    // End of variables declaration//GEN-END:variables
}
