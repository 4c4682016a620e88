/*
 * Shows the sales in a date range in a modal dialog, filtered by client name, sale number or
 * seller and by status, and sorted in memory. From there the user can open one sale or a report or
 * chart. A search builds a probe Venda from the filter widgets and sends it with both dates to
 * VendaController. The result, with repeated sale codes removed, becomes listaVendas, which
 * ordenaVendas sorts and preencheTabelaVendas copies into the table. Table row i is listaVendas
 * element i, so every path that sorts refills the table right after. The general and profit
 * reports reuse listaVendas, while the other reports and the charts query by dates only.
 * dadosAcesso must be set through setDadosAcesso before the new-sale, open or report actions,
 * because they read it.
 */
package vendas.view;

import clientes.model.entity.Cliente;

import funcionarios.model.entity.Funcionario;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Parcela;

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

import vendas.controller.VendaController;
import vendas.model.entity.RelatorioLucroVenda;
import vendas.model.entity.TabelaListaVendasRenderer;
import vendas.model.entity.Venda;
import vendas.model.entity.VendaParam;
import vendas.model.entity.VendaRel;
import vendas.model.entity.VendaSorter;

/**
 * Lista de vendas: pesquisa por período (cliente, número, vendedor, status),
 * ordenação, abre a venda (TelaVendas) e os relatórios e gráficos de vendas.
 */
public class TelaCadastroDeVendas extends javax.swing.JDialog {

    /**
     * Each text is both an entry in the report combo and a case label in abrirRelatorio's switch,
     * so editing one string changes both. Switch case labels must be compile-time constants, which
     * is why these are static final.
     */
    private static final String REL_GERAL = "Relatório Geral de Vendas";
    private static final String REL_LUCRO = "Relatório de Lucro por Venda";
    private static final String REL_PRODUTOS = "Relatório de Produtos mais Vendidos";
    private static final String REL_MARCAS = "Relatório de Marcas mais Vendidas";
    private static final String REL_PROD_MARCAS = "Relatório Prod/Marcas mais Vendidos";
    private static final String REL_CLIENTES = "Relatório de Clientes mais Fiéis";
    private static final String REL_VENDEDORES = "Relatório de Vendas por Vendedor";
    private static final String GRAF_VENDAS = "Gráfico de Vendas por Mês";
    private static final String GRAF_LUCRO = "Gráfico de Produtos / Lucro por Mês";

    /**
     * Sales currently listed, in the same order as the table rows. It starts empty, so the open
     * action only warns until a search runs, and each search replaces it with a new list.
     */
    private List<Venda> listaVendas = new ArrayList<>();
    /**
     * Holds the last search's probe sale and the chosen sort field and direction. ordenaVendas
     * creates it if sorting happens before any search.
     */
    private VendaParam vendaParam;
    /**
     * Session data read by the new-sale, open and report actions. It stays null until
     * setDadosAcesso is called.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Formatting and validation helpers for dates, prices, integers and rounding used by the table
     * and reports.
     */
    private final Funcoes fn;
    /**
     * Controller that every database query in this dialog goes through: the period search,
     * reloading one sale and the ranking reports.
     */
    private final VendaController vc;

    /**
     * initComponents must run first, because the renderer, the date defaults and the key bindings
     * all touch widgets it creates.
     */
    public TelaCadastroDeVendas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        vc = new VendaController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        // Replaces the table's default cell renderer for every column with the sales renderer,
        // using a light grey colour.
        tabelaVendas.setDefaultRenderer(Object.class, new TabelaListaVendasRenderer(new Color(240, 240, 240)));
        // The default period runs from day 1 of the current month to now. For example, on day 17
        // the start becomes day 1 of the same month, at the same time of day, and the end becomes
        // the current moment.
        Calendar cal = Calendar.getInstance();
        jdcDataFinal.setDate(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        jdcDataInicial.setDate(cal.getTime());
        // Binds Ctrl+N and Ctrl+F on the main panel, which exists only after initComponents.
        addKeyBindings();
    }

    /**
     * Builds and lays out every widget of the dialog with GroupLayout. Text in the combos here is
     * matched by code elsewhere.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblPeriodo = new javax.swing.JLabel();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblAte = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        lblStatusVenda = new javax.swing.JLabel();
        comboStatus = new javax.swing.JComboBox<>();
        lblOrdenar = new javax.swing.JLabel();
        comboOrdenacao = new javax.swing.JComboBox<>();
        chkExibirCanceladas = new javax.swing.JCheckBox();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaVendas = new javax.swing.JScrollPane();
        tabelaVendas = new javax.swing.JTable();
        lblTotalVendas = new javax.swing.JLabel();
        btnNovaVenda = new javax.swing.JButton();
        btnAbrirVenda = new javax.swing.JButton();
        btnRelatorios = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Vendas");
        setResizable(false);

        lblPeriodo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPeriodo.setText("Período :");

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N

        lblAte.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblAte.setText("até");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // consultarVendas switches on these exact texts, so renaming an entry without editing that
        // switch drops its filter silently.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nome do Cliente", "Número da Venda", "Vendedor" }));

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });

        lblStatusVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblStatusVenda.setText("Status :");

        comboStatus.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        comboStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Todos", "Orçamento", "Finalizada", "Recusada", "Em Aberto" }));

        lblOrdenar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblOrdenar.setText("Ordenar por :");

        comboOrdenacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // ordenaVendas reads the selected position, not the text, so reordering these entries
        // changes which sort each one runs.
        comboOrdenacao.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Data (crescente)", "Data (decrescente)", "Número (crescente)", "Número (decrescente)", "Cliente (A-Z)", "Cliente (Z-A)", "Status" }));
        // Item listeners fire for both the deselected and the selected item. The handler reacts
        // only to SELECTED, so one change sorts once.
        comboOrdenacao.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboOrdenacaoItemStateChanged(evt);
            }
        });

        chkExibirCanceladas.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkExibirCanceladas.setText("Exibir canceladas");

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        tabelaVendas.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // Column order must match the arrays built in preencheTabelaVendas. No cell is editable,
        // so a double-click reaches the mouse handler instead of starting an edit.
        tabelaVendas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Número", "Data", "Cliente", "Total", "Status", "Produtos"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaVendas.setRowHeight(21);
        // Columns stay in their declared order, matching the fixed row layout.
        tabelaVendas.getTableHeader().setReorderingAllowed(false);
        tabelaVendas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaVendasMouseClicked(evt);
            }
        });
        tabelaVendas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 13, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaVendas.setViewportView(tabelaVendas);
        // Preferred widths are applied only when the model has columns. The six widths follow the
        // header order.
        if (tabelaVendas.getColumnModel().getColumnCount() > 0) {
            tabelaVendas.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaVendas.getColumnModel().getColumn(1).setPreferredWidth(90);
            tabelaVendas.getColumnModel().getColumn(2).setPreferredWidth(230);
            tabelaVendas.getColumnModel().getColumn(3).setPreferredWidth(100);
            tabelaVendas.getColumnModel().getColumn(4).setPreferredWidth(110);
            tabelaVendas.getColumnModel().getColumn(5).setPreferredWidth(300);
        }

        lblTotalVendas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalVendas.setText("0 venda(s)");

        btnNovaVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnNovaVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnNovaVenda.setText("Nova Venda");
        btnNovaVenda.setToolTipText("Nova Venda (Ctrl+N)");
        btnNovaVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaVendaActionPerformed(evt);
            }
        });

        btnAbrirVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAbrirVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAbrirVenda.setText("Abrir Venda");
        btnAbrirVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbrirVendaActionPerformed(evt);
            }
        });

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
        btnFechar.setToolTipText("Fechar (Ctrl+F)");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPeriodo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblAte)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lblStatusVenda)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(chkExibirCanceladas))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 280, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblOrdenar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrTabelaVendas)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblTotalVendas)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnNovaVenda)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAbrirVenda)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRelatorios)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPeriodo)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblAte)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblStatusVenda)
                    .addComponent(comboStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkExibirCanceladas))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPesquisarPor)
                    .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar)
                    .addComponent(lblOrdenar)
                    .addComponent(comboOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addComponent(scrTabelaVendas, javax.swing.GroupLayout.PREFERRED_SIZE, 360, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTotalVendas)
                    .addComponent(btnNovaVenda)
                    .addComponent(btnAbrirVenda)
                    .addComponent(btnRelatorios)
                    .addComponent(btnFechar))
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

        // Sizes the dialog to the layout's preferred sizes. The dialog cannot be resized.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the same search as pressing Enter in the text field.
     */
    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarVendas();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    /**
     * Enter in the search box searches at once. Other keys only edit the text.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarVendas();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Re-sorts the sales already loaded and redraws the table, without querying the database
     * again.
     */
    private void comboOrdenacaoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboOrdenacaoItemStateChanged
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            ordenaVendas();
            preencheTabelaVendas();
        }
    }//GEN-LAST:event_comboOrdenacaoItemStateChanged

    /**
     * A double-click opens the row. The null event is fine because the open handler never reads
     * it.
     */
    private void tabelaVendasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaVendasMouseClicked
        if (evt.getClickCount() == 2) {
            btnAbrirVendaActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaVendasMouseClicked

    /**
     * The wait cursor is reset before setVisible, because on a modal dialog setVisible blocks
     * until it closes. The list is searched again only when TelaVendas reports that it wrote to
     * the database.
     */
    private void btnNovaVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaVendaActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaVendas tv = new TelaVendas(null, true);
        tv.setDadosAcesso(getDadosAcesso());
        tv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tv.setVisible(true);
        if (tv.isGravouBanco()) {
            consultarVendas();
        }
    }//GEN-LAST:event_btnNovaVendaActionPerformed

    private void btnAbrirVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAbrirVendaActionPerformed
        int linha = tabelaVendas.getSelectedRow();
        // The selected row is used directly as an index into listaVendas. This works because this
        // code installs no row sorter and fills rows in list order. No selection gives -1 and only
        // shows a warning.
        if (linha == -1 || linha >= listaVendas.size()) {
            JOptionPane.showMessageDialog(this, "Selecione uma venda da lista.", "Abrir Venda", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaVendas tv = new TelaVendas(null, true);
        tv.setDadosAcesso(getDadosAcesso());
        // Loads the sale again by its code through the controller and hands that object, not the
        // list entry, to TelaVendas. preencheConsultaVenda must come after the sale is set,
        // because it fills the dialog from it.
        tv.setVendaSelecionada(vc.pesquisarVendaPorCodigo(listaVendas.get(linha).getCod_venda()));
        tv.preencheConsultaVenda();
        tv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tv.setVisible(true);
        // After the modal dialog closes, the period is searched again if TelaVendas saved
        // something, so the table shows the new data.
        if (tv.isGravouBanco()) {
            consultarVendas();
        }
    }//GEN-LAST:event_btnAbrirVendaActionPerformed

    /**
     * Opens the report chooser for the dates currently on screen.
     */
    private void btnRelatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosActionPerformed
        abrirTelaRelatorios();
    }//GEN-LAST:event_btnRelatoriosActionPerformed

    /**
     * Only disposes of this dialog. No state is saved.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * WHEN_IN_FOCUSED_WINDOW makes the shortcuts work wherever the focus is inside the dialog.
     * Ctrl+N runs the new-sale handler and Ctrl+F the close handler, both with a null event.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_DOWN_MASK), "novaVenda");
        pnlPrincipal.getActionMap().put("novaVenda", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovaVendaActionPerformed(null);
            }
        });

        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Pesquisa as vendas do período com o filtro da tela
     */
    public void consultarVendas() {
        // Sets the wait cursor for the whole search. Both the normal end and the catch reach the
        // reset at the bottom, and the early return resets it itself.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Venda v = new Venda();
            // After trimming, blank text means no text filter. The status, date and
            // cancelled-sales filters still apply.
            String texto = txtPesquisa.getText().trim();
            if (!texto.equals("")) {
                // Chooses which field of the probe Venda receives the text, matching on the
                // combo's displayed text.
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Nome do Cliente": {
                        Cliente c = new Cliente();
                        c.setNome_cliente(texto);
                        v.setCliente(c);
                        break;
                    }
                    case "Número da Venda":
                        // A number that fails fn.intValido clears the field and returns without
                        // querying. The table keeps its previous rows, and the cursor is reset
                        // here because the return skips the final reset.
                        if (!fn.intValido(texto)) {
                            txtPesquisa.setText("");
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        // parseInt runs only after intValido accepts the text.
                        v.setCod_venda(Integer.parseInt(texto));
                        break;
                    // Sets the seller name on the sale and on a single probe item. The item list
                    // only carries the name to the controller and holds no real products.
                    case "Vendedor": {
                        // vendedor da venda ou de algum produto dela
                        Funcionario f = new Funcionario();
                        f.setNome_funcionario(texto);
                        v.setFuncionario(f);
                        Item it = new Item();
                        it.setFuncionario(f);
                        List<Item> itens = new ArrayList<>();
                        itens.add(it);
                        v.setItens_adicionados(itens);
                        break;
                    }
                    default:
                        break;
                }
            }
            switch (comboStatus.getSelectedIndex()) {
                case 1:
                    v.setStatus_venda(1);
                    break;
                case 2:
                    v.setStatus_venda(2);
                    break;
                case 3:
                    v.setStatus_venda(3);
                    break;
                case 4:
                    v.setStatus_venda(4);
                    break;
                default:
                    break;
            }

            // Dates come straight from the choosers and may be null if cleared. The checkbox
            // decides whether cancelled sales come back.
            List<Venda> lista = vc.listarVendasPorPeriodo(v, jdcDataInicial.getDate(), jdcDataFinal.getDate(), chkExibirCanceladas.isSelected());

            // a mesma venda pode vir das duas buscas (vendedor da venda e dos produtos)
            Map<Integer, Venda> semRepetidas = new LinkedHashMap<>();
            // Filters by status again in memory: a probe status of 0 lets every sale through, and
            // otherwise only an equal status is kept. Keying by sale code keeps each code at its
            // first position, with a later copy replacing the object in that slot. For example,
            // codes 5, 7, 5 give the list 5, 7.
            for (Venda venda : lista) {
                if (v.getStatus_venda() == 0 || venda.getStatus_venda() == v.getStatus_venda()) {
                    semRepetidas.put(venda.getCod_venda(), venda);
                }
            }
            // The list is replaced only after the query and the filtering both succeed. A failure
            // leaves the previous list in place.
            listaVendas = new ArrayList<>(semRepetidas.values());

            // A fresh VendaParam stores this search's probe. ordenaVendas then adds the sort the
            // combo selects.
            vendaParam = new VendaParam();
            vendaParam.setVenda(v);
            ordenaVendas();
            preencheTabelaVendas();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Vendas:\n" + e.getMessage(), "Consultar Vendas", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Ordena a lista pelo campo e tipo escolhidos (VendaSorter)
     */
    public void ordenaVendas() {
        // Sorting can run from the combo before any search, so the parameter object is created on
        // demand.
        if (vendaParam == null) {
            vendaParam = new VendaParam();
        }
        // Maps the sort combo's position to a field and a direction. Position 0, and anything not
        // listed, sorts by date ascending.
        switch (comboOrdenacao.getSelectedIndex()) {
            case 1:
                vendaParam.setCampo_ordenacao("data");
                vendaParam.setTipo_ordenacao("desc");
                break;
            case 2:
                vendaParam.setCampo_ordenacao("cod");
                vendaParam.setTipo_ordenacao("asc");
                break;
            case 3:
                vendaParam.setCampo_ordenacao("cod");
                vendaParam.setTipo_ordenacao("desc");
                break;
            case 4:
                vendaParam.setCampo_ordenacao("cliente");
                vendaParam.setTipo_ordenacao("asc");
                break;
            case 5:
                vendaParam.setCampo_ordenacao("cliente");
                vendaParam.setTipo_ordenacao("desc");
                break;
            case 6:
                vendaParam.setCampo_ordenacao("status");
                vendaParam.setTipo_ordenacao("");
                break;
            default:
                vendaParam.setCampo_ordenacao("data");
                vendaParam.setTipo_ordenacao("asc");
                break;
        }
        // Builds the key passed to VendaSorter. For example, position 3 gives "cod" and "desc", so
        // the key is "cod_desc". Status has an empty direction, so its key stays "status".
        String campo = vendaParam.getCampo_ordenacao();
        if (!vendaParam.getTipo_ordenacao().equals("")) {
            campo = campo + "_" + vendaParam.getTipo_ordenacao();
        }
        // Sorts listaVendas in place, so the table must be refilled afterwards to match.
        Collections.sort(listaVendas, new VendaSorter(campo));
    }

    /**
     * Clears every row, then adds one per sale in list order. The label shows the count and the
     * sum of each sale's total to pay. For example, totals of 100 and 50.5 give "2 venda(s)" and a
     * total of 150.5, formatted as a price.
     */
    public void preencheTabelaVendas() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaVendas.getModel();
        dtm.setRowCount(0);
        double total = 0;
        for (Venda v : listaVendas) {
            // The number goes in as text, and a sale with no client gets an empty client cell.
            dtm.addRow(new Object[]{
                "" + v.getCod_venda(),
                fn.formataData(v.getData_venda()),
                v.getCliente() != null ? v.getCliente().getNome_cliente() : "",
                fn.doubleParaPreco(v.getValor_total_pagar()),
                v.getStatusTexto(),
                v.getResumoVenda()});
            // The sum uses unrounded doubles and is formatted only once, for the label.
            total += v.getValor_total_pagar();
        }
        lblTotalVendas.setText(listaVendas.size() + " venda(s) - Total " + fn.doubleParaPreco(total));
    }

    /**
     * Escolha dos relatórios e gráficos de vendas do período da tela; além do
     * geral e do lucro, só nos planos 7, 8, 9 e 11
     */
    public void abrirTelaRelatorios() {
        // The general and profit reports are always offered. The rest are added only for plan ids
        // 7, 8, 9 or 11, read through dadosAcesso's licence.
        List<String> opcoes = new ArrayList<>();
        opcoes.add(REL_GERAL);
        opcoes.add(REL_LUCRO);
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();
        if (plano == 7 || plano == 8 || plano == 9 || plano == 11) {
            opcoes.add(REL_PRODUTOS);
            opcoes.add(REL_MARCAS);
            opcoes.add(REL_PROD_MARCAS);
            opcoes.add(REL_CLIENTES);
            opcoes.add(REL_VENDEDORES);
            opcoes.add(GRAF_VENDAS);
            opcoes.add(GRAF_LUCRO);
        }
        // The combo always has at least the two fixed entries, so its selection is never empty.
        JComboBox<String> comboRelatorios = new JComboBox<>(opcoes.toArray(new String[0]));
        comboRelatorios.setFont(new java.awt.Font("Microsoft YaHei", 0, 13));
        JCheckBox chkSomenteFinalizadas = new JCheckBox("Somente vendas finalizadas");
        chkSomenteFinalizadas.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));

        // The message array stacks a period label, the report combo and the checkbox in one
        // dialog. The label formats whatever dates the choosers hold.
        int r = JOptionPane.showConfirmDialog(this, new Object[]{"Relatório do período " + fn.formataData(jdcDataInicial.getDate())
            + " a " + fn.formataData(jdcDataFinal.getDate()) + " :", comboRelatorios, chkSomenteFinalizadas},
                "Relatórios de Vendas", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel or closing the dialog returns without building anything.
        if (r != JOptionPane.OK_OPTION) {
            return;
        }
        abrirRelatorio(comboRelatorios.getSelectedItem().toString(), chkSomenteFinalizadas.isSelected());
    }

    /**
     * If either date is missing, both become null, so the queries and charts get no range at all
     * rather than a half-open one.
     */
    private void abrirRelatorio(String relatorio, boolean somenteFinalizadas) {
        Date dataInicial = jdcDataInicial.getDate();
        Date dataFinal = jdcDataFinal.getDate();
        if (dataInicial == null || dataFinal == null) {
            dataInicial = null;
            dataFinal = null;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Each report pairs a report file name with its data list. The general and profit
            // reports use listaVendas in memory, so they reflect the last search's text and status
            // filters. The ranking reports query the controller by dates and the checkbox only.
            switch (relatorio) {
                case REL_GERAL:
                    mostraRelatorio("RelatorioGeralVendas", relatorio, relatorioGeral(somenteFinalizadas));
                    break;
                case REL_LUCRO:
                    mostraRelatorio("RelatorioLucroVenda", relatorio, relatorioLucro(somenteFinalizadas));
                    break;
                case REL_PRODUTOS:
                    mostraRelatorio("RelatorioProdMaisUsados", relatorio, vc.pesqProdsMaisUsadosVenda(dataInicial, dataFinal, somenteFinalizadas));
                    break;
                case REL_MARCAS:
                    mostraRelatorio("RelatorioMarcasMaisUsadas", relatorio, vc.pesqMarcasMaisUsadasVenda(dataInicial, dataFinal, somenteFinalizadas));
                    break;
                case REL_PROD_MARCAS:
                    mostraRelatorio("RelatorioProdMarcasMaisUsadas", relatorio, vc.pesqProdsMarcasMaisUsadasVenda(dataInicial, dataFinal, somenteFinalizadas));
                    break;
                case REL_CLIENTES:
                    mostraRelatorio("RelatorioClientesFieis", relatorio, vc.pesqClientesMaisFieisVenda(dataInicial, dataFinal, somenteFinalizadas));
                    break;
                case REL_VENDEDORES:
                    mostraRelatorio("RelatorioFuncionariosProdServ", relatorio, vc.pesqFuncionariosProd(dataInicial, dataFinal, somenteFinalizadas));
                    break;
                // Both charts receive the same dates and checkbox and are shown through
                // mostraGrafico.
                case GRAF_VENDAS: {
                    VendasGraficos g = new VendasGraficos("Soma das Vendas", "Valor Total de Vendas por Mês", dataInicial, dataFinal, somenteFinalizadas);
                    mostraGrafico(g);
                    break;
                }
                case GRAF_LUCRO: {
                    VendasGraficoProdLucro g = new VendasGraficoProdLucro("Soma do Total de Produtos / Lucro Vendido",
                            "Valor Total de Produtos / Lucro por Mês", dataInicial, dataFinal, somenteFinalizadas);
                    mostraGrafico(g);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao gerar o relatório:\n" + e.getMessage(), "Relatórios", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Shows a chart as a modal dialog that is disposed of on close. The cursor is reset before
     * setVisible because a modal setVisible blocks until the chart closes.
     */
    private void mostraGrafico(JDialog grafico) {
        grafico.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        grafico.setModal(true);
        grafico.pack();
        grafico.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        grafico.setVisible(true);
    }

    /**
     * Fills the report file with three parameters and shows it in the print dialog. nomeEmpresa is
     * an empty string when the company data or its name is null.
     */
    private void mostraRelatorio(String arquivo, String titulo, List<?> dados) throws Exception {
        Map<String, Object> parametros = new HashMap<>();
        String nomeEmpresa = "";
        if (getDadosAcesso().getDadosEmpresa() != null && getDadosAcesso().getDadosEmpresa().getNome_empresa() != null) {
            nomeEmpresa = getDadosAcesso().getDadosEmpresa().getNome_empresa();
        }
        parametros.put("nomeEmpresa", nomeEmpresa);
        parametros.put("titulo", titulo);
        String periodo = "Todo o período";
        if (jdcDataInicial.getDate() != null && jdcDataFinal.getDate() != null) {
            periodo = fn.formataData(jdcDataInicial.getDate()) + " a " + fn.formataData(jdcDataFinal.getDate());
        }
        parametros.put("periodo", periodo);

        // The bean list is wrapped as the report's data source. Exceptions from filling the report
        // propagate to abrirRelatorio's catch, and the cursor is reset before the blocking
        // display.
        DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, new JRBeanCollectionDataSource(dados)));
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        di.setVisible(true);
    }

    /**
     * Uma linha por venda da lista (VendaRel)
     */
    private List<VendaRel> relatorioGeral(boolean somenteFinalizadas) {
        // Builds one report row per listed sale, already formatted as text. Missing client or
        // seller names become empty strings, and an empty list gives a report with no rows.
        List<VendaRel> lista = new ArrayList<>();
        for (Venda v : listaVendas) {
            // With the checkbox ticked, only status 2, "Finalizada" in the status combo, is kept.
            if (somenteFinalizadas && v.getStatus_venda() != 2) {
                continue;
            }
            VendaRel rel = new VendaRel();
            rel.setNumero_venda("" + v.getCod_venda());
            rel.setData_venda(fn.formataData(v.getData_venda()));
            rel.setCliente(v.getCliente() != null ? v.getCliente().getNome_cliente() : "");
            rel.setFuncionario(v.getFuncionario() != null ? v.getFuncionario().getNome_funcionario() : "");
            rel.setTotal_venda(fn.doubleParaPreco(v.getValor_total_pagar()));
            rel.setStatus_venda(v.getStatusTexto());
            lista.add(rel);
        }
        return lista;
    }

    /**
     * Lucro de cada venda da lista: venda dos produtos menos custo, descontos,
     * comissões e taxas das parcelas (RelatorioLucroVenda)
     */
    private List<RelatorioLucroVenda> relatorioLucro(boolean somenteFinalizadas) {
        // Each listed sale becomes one profit row. Profit is product sales minus product cost,
        // minus the cash discount, minus commissions, minus instalment fees.
        List<RelatorioLucroVenda> lista = new ArrayList<>();
        for (Venda v : listaVendas) {
            if (somenteFinalizadas && v.getStatus_venda() != 2) {
                continue;
            }
            double comissoes = 0;
            if (v.getItens_adicionados() != null) {
                for (Item it : v.getItens_adicionados()) {
                    // Only approved items count toward commission: price times quantity times
                    // percentage over 100. For example, 50 × 2 × 10 / 100 gives 10.
                    if (it.isAprovado()) {
                        comissoes += it.getValor_produto() * it.getQuantidade_adicionada() * it.getPorc_comissao() / 100;
                    }
                }
            }
            double taxas = 0;
            // Each instalment's fee is its value minus its final value. For example, 100 and 97
            // give 3. No payment or no instalments gives 0.
            if (v.getPagamento() != null && v.getPagamento().getParcelas() != null) {
                for (Parcela p : v.getPagamento().getParcelas()) {
                    taxas += p.getValor_parcela() - p.getValor_final();
                }
            }
            double custo = v.getTotalCustoProdutos();
            double venda = v.getTotalVendaProdutos();
            // For example, sales 300, cost 180, discount 10, commissions 10 and fees 3 give a
            // profit of 97. The parts are summed unrounded, and only the displayed values are
            // rounded to 2 decimals.
            double lucro = venda - custo - v.getDesconto_dinheiro() - comissoes - taxas;

            RelatorioLucroVenda rel = new RelatorioLucroVenda();
            // The client part is added only when the sale has a client.
            rel.setDescricao_venda("Venda Nº " + v.getCod_venda() + " - " + fn.formataData(v.getData_venda())
                    + (v.getCliente() != null ? " - " + v.getCliente().getNome_cliente() : ""));
            rel.setDescricao_produtos("Custo " + fn.doubleParaPreco(custo) + " / Venda " + fn.doubleParaPreco(venda));
            rel.setDescontos(fn.doubleParaPreco(v.getDesconto_dinheiro()));
            rel.setComissoes(fn.doubleParaPreco(fn.round(comissoes, 2)));
            rel.setTaxas(fn.doubleParaPreco(fn.round(taxas, 2)));
            rel.setTotal_lucro_venda(fn.doubleParaPreco(fn.round(lucro, 2)));
            lista.add(rel);
        }
        return lista;
    }

    /**
     * Read by the new-sale, open and report actions. It is null until the setter runs.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called by whoever opens this dialog before those actions are used.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAbrirVenda;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovaVenda;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRelatorios;
    private javax.swing.JCheckBox chkExibirCanceladas;
    private javax.swing.JComboBox<String> comboOrdenacao;
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JComboBox<String> comboStatus;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblAte;
    private javax.swing.JLabel lblOrdenar;
    private javax.swing.JLabel lblPeriodo;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblStatusVenda;
    private javax.swing.JLabel lblTotalVendas;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaVendas;
    private javax.swing.JTable tabelaVendas;
    private javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
