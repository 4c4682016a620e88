/*
 * Swing dialog for entering and editing one sale, held as a Venda in vendaSelecionada and shown in
 * the form fields and the item table. Child dialogs pick the client, add or edit items, change the
 * status and collect the payment, and each result is written back onto that Venda. gravarVenda
 * checks the sale, copies the form fields into it, saves it through VendaController and then
 * replaces it with a fresh copy read by code. Finalizing saves, takes the payment, builds stock
 * exits and the commission, and saves again with status 2. Only after that second save succeeds
 * does it lower product stock through EstoqueController.
 */
package vendas.view;

import clientes.view.TelaConsultaRapidaCliente;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;

import funcionarios.model.entity.Comissao;
import estoque.model.entity.Produto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import vendas.controller.VendaController;
import vendas.model.entity.TabProdListCellRendererV;
import vendas.model.entity.Venda;

/**
 * Uma venda: cliente (TelaConsultaRapidaCliente), itens
 * (TelaAdicionarItemVenda), status (TelaAlterarStatusVenda) e pagamento
 * (TelaPagamentoVenda). Ao finalizar, os produtos saem do estoque.
 */
public class TelaVendas extends javax.swing.JDialog {

    /**
     * The sale being edited, read by every handler through getVendaSelecionada. Each successful
     * gravarVenda swaps in the instance reloaded from the database, so any Venda or Item reference
     * taken before a save points to the old object afterwards.
     */
    private Venda vendaSelecionada;
    /**
     * Passed to the item dialog. When finalizing, the user name is read from it, so the caller
     * must set it before the dialog is used.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Set to true after any successful save and never cleared here. After the dialog closes,
     * callers can read isGravouBanco to learn whether anything was persisted.
     */
    private boolean gravouBanco;
    /**
     * Used for two-decimal rounding and for converting between prices and text in every total and
     * table cell.
     */
    private final Funcoes fn;
    /**
     * Saves sales and reloads them by code in gravarVenda.
     */
    private final VendaController vc;
    /**
     * Used only by baixarEstoque to reload and save products.
     */
    private final EstoqueController ec;

    /**
     * Components must exist before the renderer, key bindings and novaVenda touch them. novaVenda
     * runs last because preencheCampos needs fn and the table already set up.
     */
    public TelaVendas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        vc = new VendaController();
        ec = new EstoqueController();
        // The icon path comes from MediaUtils and is resolved as a classpath resource of this
        // class.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        // A single renderer for Object covers every cell, because all the table's values are
        // strings.
        tabelaItens.setDefaultRenderer(Object.class, new TabProdListCellRendererV(new Color(240, 240, 240)));
        addKeyBindings();
        novaVenda();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        lblData = new javax.swing.JLabel();
        jdcDataVenda = new com.toedter.calendar.JDateChooser();
        lblCliente = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        btnPesqCliente = new javax.swing.JButton();
        scrTabelaItens = new javax.swing.JScrollPane();
        tabelaItens = new javax.swing.JTable();
        btnAdicionarItem = new javax.swing.JButton();
        btnAlterarItem = new javax.swing.JButton();
        btnRemoverItem = new javax.swing.JButton();
        lblTotalProdutos = new javax.swing.JLabel();
        txtTotalProdutos = new util.JTextFieldGb();
        lblDesconto = new javax.swing.JLabel();
        txtDesconto = new javax.swing.JTextField();
        lblTotalPagar = new javax.swing.JLabel();
        txtTotalPagar = new util.JTextFieldGb();
        lblPagamento = new javax.swing.JLabel();
        lblObservacoes = new javax.swing.JLabel();
        scrObservacoes = new javax.swing.JScrollPane();
        txtObservacoes = new util.JTextAreaGb();
        btnAlterarStatus = new javax.swing.JButton();
        btnGravar = new javax.swing.JButton();
        btnFinalizar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // Closing the window disposes it, the same as the Fechar button and Ctrl+F.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Venda");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setText("Nova Venda");

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblStatus.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblData.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblData.setText("Data da Venda :");

        jdcDataVenda.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblCliente.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblCliente.setText("Cliente :");

        txtCliente.setEditable(false);
        txtCliente.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        btnPesqCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesqCliente.setToolTipText("Pesquisar Cliente");
        btnPesqCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesqClienteActionPerformed(evt);
            }
        });

        tabelaItens.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // The ten column headers fix the order of the row arrays built in preencheTabelaItens.
        // Column 2 holds the product description that the remove confirmation reads.
        tabelaItens.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Item", "Código", "Produto", "Marca", "Fornecedor", "Vendedor", "Qtde", "Valor Unit.", "Total", "Status"
            }
        ) {
            // No cell is editable, so item changes go only through the item dialog and the list in
            // the Venda.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaItens.setRowHeight(21);
        // Columns cannot be dragged, so view column 2 stays the product column. No sorter is
        // installed, so a selected row index equals the index into getItens_adicionados(), which
        // the alter and remove handlers rely on.
        tabelaItens.getTableHeader().setReorderingAllowed(false);
        tabelaItens.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaItensMouseClicked(evt);
            }
        });
        tabelaItens.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 13, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaItens.setViewportView(tabelaItens);
        // Widths are applied only when the model has columns, which the ten-header model above
        // always has.
        if (tabelaItens.getColumnModel().getColumnCount() > 0) {
            tabelaItens.getColumnModel().getColumn(0).setPreferredWidth(40);
            tabelaItens.getColumnModel().getColumn(1).setPreferredWidth(50);
            tabelaItens.getColumnModel().getColumn(2).setPreferredWidth(220);
            tabelaItens.getColumnModel().getColumn(3).setPreferredWidth(90);
            tabelaItens.getColumnModel().getColumn(4).setPreferredWidth(120);
            tabelaItens.getColumnModel().getColumn(5).setPreferredWidth(120);
            tabelaItens.getColumnModel().getColumn(6).setPreferredWidth(45);
            tabelaItens.getColumnModel().getColumn(7).setPreferredWidth(90);
            tabelaItens.getColumnModel().getColumn(8).setPreferredWidth(90);
            tabelaItens.getColumnModel().getColumn(9).setPreferredWidth(80);
        }

        btnAdicionarItem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAdicionarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnAdicionarItem.setText("Adicionar Produto");
        btnAdicionarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarItemActionPerformed(evt);
            }
        });

        btnAlterarItem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAlterarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAlterarItem.setText("Alterar Produto");
        btnAlterarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarItemActionPerformed(evt);
            }
        });

        btnRemoverItem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnRemoverItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnRemoverItem.setText("Remover Produto");
        btnRemoverItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoverItemActionPerformed(evt);
            }
        });

        lblTotalProdutos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalProdutos.setText("Total Produtos :");

        txtTotalProdutos.setEditable(false);
        txtTotalProdutos.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtTotalProdutos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        lblDesconto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDesconto.setText("Desconto :");

        txtDesconto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDesconto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The discount is parsed only when Enter is pressed or when gravarVenda calls
        // calculaTotais, so text typed without Enter still counts at save time.
        txtDesconto.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtDesconto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescontoKeyPressed(evt);
            }
        });

        lblTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalPagar.setText("Total a Pagar :");

        txtTotalPagar.setEditable(false);
        txtTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 16)); // NOI18N
        txtTotalPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        lblPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblPagamento.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblObservacoes.setText("Observações :");

        txtObservacoes.setColumns(20);
        txtObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        txtObservacoes.setLineWrap(true);
        txtObservacoes.setRows(3);
        txtObservacoes.setWrapStyleWord(true);
        scrObservacoes.setViewportView(txtObservacoes);

        btnAlterarStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlterarStatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_aprove_20.png"))); // NOI18N
        btnAlterarStatus.setText("Alterar Status");
        btnAlterarStatus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarStatusActionPerformed(evt);
            }
        });

        btnGravar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.setToolTipText("Gravar (Ctrl+S)");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        btnFinalizar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnFinalizar.setText("Pagamento / Finalizar");
        btnFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarActionPerformed(evt);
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
                        .addComponent(lblTitulo, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblData)
                            .addComponent(jdcDataVenda, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCliente)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(txtCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnPesqCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(scrTabelaItens, javax.swing.GroupLayout.PREFERRED_SIZE, 960, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnAdicionarItem)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlterarItem)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemoverItem))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblObservacoes)
                            .addComponent(scrObservacoes, javax.swing.GroupLayout.PREFERRED_SIZE, 480, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(30, 30, 30)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblTotalProdutos)
                            .addComponent(lblDesconto)
                            .addComponent(lblTotalPagar))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtTotalProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDesconto, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnAlterarStatus)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnGravar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFinalizar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTitulo)
                    .addComponent(lblStatus))
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblData)
                    .addComponent(lblCliente))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jdcDataVenda, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesqCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addComponent(scrTabelaItens, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAdicionarItem)
                    .addComponent(btnAlterarItem)
                    .addComponent(btnRemoverItem))
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblObservacoes)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrObservacoes, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblTotalProdutos)
                            .addComponent(txtTotalProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblDesconto)
                            .addComponent(txtDesconto, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblTotalPagar)
                            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblPagamento)))
                .addGap(18, 18, 18)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAlterarStatus)
                    .addComponent(btnGravar)
                    .addComponent(btnFinalizar)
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

        // Sizes the dialog to the fixed preferred widths above; resizing is disabled, so this size
        // is final.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The client dialog is modal, so setVisible blocks until it closes. A null selection means no
     * choice was made and leaves the current client unchanged. The dialog is disposed only after
     * its selection has been read.
     */
    private void btnPesqClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesqClienteActionPerformed
        TelaConsultaRapidaCliente cr = new TelaConsultaRapidaCliente(null, true);
        cr.setLocationRelativeTo(this);
        cr.setModal(true);
        cr.setVisible(true);
        if (cr.getClienteSelecionado() != null) {
            getVendaSelecionada().setCliente(cr.getClienteSelecionado());
            txtCliente.setText(cr.getClienteSelecionado().getNome_cliente());
        }
        cr.dispose();
    }//GEN-LAST:event_btnPesqClienteActionPerformed

    private void btnAdicionarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionarItemActionPerformed
        // The wait cursor covers only the dialog's construction. It is reset before setVisible,
        // because the modal call blocks until the user is done.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarItemVenda ti = new TelaAdicionarItemVenda(null, true);
        ti.setDadosAcesso(getDadosAcesso());
        ti.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ti.setVisible(true);

        // A null result means nothing was added. Otherwise the item is linked to this sale and
        // appended, then the table and totals are rebuilt.
        Item item = ti.getItemSelecionado();
        if (item != null) {
            item.setVenda_referente(getVendaSelecionada());
            // The index is the list size before the append. With two items already present the new
            // item gets index 2 and is shown as row "3".
            item.setItem_index(getVendaSelecionada().getItens_adicionados().size());
            getVendaSelecionada().getItens_adicionados().add(item);
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnAdicionarItemActionPerformed

    private void btnAlterarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarItemActionPerformed
        // The selected row is used directly as the list index; -1 means no selection.
        int linha = tabelaItens.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um produto da lista.", "Alterar Produto", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Item atual = getVendaSelecionada().getItens_adicionados().get(linha);

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarItemVenda ti = new TelaAdicionarItemVenda(null, true);
        ti.setDadosAcesso(getDadosAcesso());
        // The dialog starts from the current item. Only when it returns a different instance is
        // the list entry replaced; null or the same instance leaves the list and the table as they
        // were.
        ti.setItemSelecionado(atual);
        ti.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ti.setVisible(true);

        Item item = ti.getItemSelecionado();
        if (item != null && item != atual) {
            //o item alterado toma o lugar do anterior (mesmo código no banco)
            item.setCod_item(atual.getCod_item());
            // The stock-exit record and the list index are carried over as well, so the
            // replacement occupies the same slot and keeps the same links as the item it replaces.
            item.setSaida(atual.getSaida());
            item.setVenda_referente(getVendaSelecionada());
            item.setItem_index(atual.getItem_index());
            getVendaSelecionada().getItens_adicionados().set(linha, item);
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnAlterarItemActionPerformed

    private void btnRemoverItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoverItemActionPerformed
        int linha = tabelaItens.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um produto da lista.", "Remover Produto", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The default button is "Não". "Sim" is the first option, so choosing it returns
        // YES_OPTION.
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Remover o produto \"" + tabelaItens.getValueAt(linha, 2) + "\" da venda?",
                "Remover Produto", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n == JOptionPane.YES_OPTION) {
            // The item is removed only from the in-memory list. The change reaches the database on
            // the next save.
            getVendaSelecionada().getItens_adicionados().remove(linha);
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnRemoverItemActionPerformed

    private void tabelaItensMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaItensMouseClicked
        // Checking the Alterar button's enabled state makes double-click follow the same lock that
        // preencheStatus applies to finalized sales.
        if (evt.getClickCount() == 2 && btnAlterarItem.isEnabled()) {
            btnAlterarItemActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaItensMouseClicked

    private void txtDescontoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescontoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calculaTotais();
        }
    }//GEN-LAST:event_txtDescontoKeyPressed

    private void btnAlterarStatusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarStatusActionPerformed
        // Each disable call removes the option that would set the status the sale already has,
        // using the status codes named in the comment below.
        int status = getVendaSelecionada().getStatus_venda();
        TelaAlterarStatusVenda ts = new TelaAlterarStatusVenda(null, true);
        // Recusar (3), Reabrir/Em Aberto (4) e Voltar para Orçamento (1): só os que mudam o status atual
        if (status == 3) {
            ts.desabilitarRecusar();
        }
        if (status == 4) {
            ts.desabilitarReabrir();
        }
        if (status == 1) {
            ts.desabilitarOrcamento();
        }
        ts.setLocationRelativeTo(this);
        ts.setVisible(true);

        // A zero result is treated as no choice. Otherwise the new status is set and saved at
        // once, with a message. If the save fails, the old status goes back on the same object,
        // since a failed save does not reload it.
        if (ts.getStatusSelecionado() != 0) {
            int anterior = getVendaSelecionada().getStatus_venda();
            getVendaSelecionada().setStatus_venda(ts.getStatusSelecionado());
            if (!gravarVenda(true)) {
                getVendaSelecionada().setStatus_venda(anterior);
            }
            // On success gravarVenda has already redrawn everything through preencheCampos. This
            // call matters for the failure path, where the label and buttons must reflect the
            // restored status.
            preencheStatus();
        }
    }//GEN-LAST:event_btnAlterarStatusActionPerformed

    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarActionPerformed
        // Saves and reports success in a dialog. Failures are reported by gravarVenda itself
        // either way.
        gravarVenda(true);
    }//GEN-LAST:event_btnGravarActionPerformed

    private void btnFinalizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarActionPerformed
        // grava antes, para o pagamento e as contas a receber levarem o número da venda
        if (!gravarVenda(false)) {
            return;
        }
        // The check uses the total after the discount, so 100.00 of products with a 100.00
        // discount gives 0 and stops here.
        if (getVendaSelecionada().getValor_total_pagar() <= 0) {
            JOptionPane.showMessageDialog(this, "Valor Total da Venda deve ser maior que 0 (zero).", "Finalizar", JOptionPane.WARNING_MESSAGE);
            return;
        }

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Keeps the payment reference from before the payment dialog, so the rollback below can
        // put it back if the final save fails.
        Pagamento anterior = getVendaSelecionada().getPagamento();
        TelaPagamentoVenda tp = new TelaPagamentoVenda(null, true);
        // The payment dialog receives the sale object itself rather than a copy.
        tp.setVendaSelecionada(getVendaSelecionada());
        tp.preencheValorTotal();
        tp.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tp.setVisible(true);

        // If the dialog was not confirmed, the method ends. The sale stays saved with the status
        // it had.
        if (!tp.isFinalizar()) {
            return;
        }

        // a venda finalizada tira do estoque os produtos aprovados
        List<Item> baixados = new ArrayList<>();
        // Only approved items whose product type is 1 get a stock exit, dated now and referencing
        // the sale number, which exists because of the save above. The exit is attached to the
        // item so the next save persists it with the item.
        for (Item it : getVendaSelecionada().getItens_adicionados()) {
            if (it.isAprovado() && it.getProduto().getTipo() == 1) {
                EntradaSaida es = new EntradaSaida();
                es.setData_entrada_saida(new Date());
                es.setTipo_entrada_saida(2);
                es.setProduto(it.getProduto());
                es.setQuantidade(it.getQuantidade_adicionada());
                es.setReferencia("Venda Nº " + getVendaSelecionada().getCod_venda());
                es.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
                es.setValor_custo(it.getValor_custo_produto());
                es.setValor_venda(it.getValor_produto());
                es.setStatus(1);
                it.setSaida(es);
                baixados.add(it);
            }
        }
        // comissão da venda: soma da comissão de cada item aprovado, como na OS
        double valor_comissao = 0;
        // The commission is summed over approved items of any product type, as value times
        // quantity times percent divided by 100. For example, 50.00 x 2 at 5% gives 5.00 and 30.00
        // x 1 at 10% gives 3.00, for 8.00, then rounded to two decimals.
        for (Item it : getVendaSelecionada().getItens_adicionados()) {
            if (it.isAprovado()) {
                valor_comissao += it.getValor_produto() * it.getQuantidade_adicionada() * it.getPorc_comissao() / 100;
            }
        }
        // An existing commission object is reused and updated in place; a new one is created only
        // when the sale has none.
        Comissao com = getVendaSelecionada().getComissao() != null ? getVendaSelecionada().getComissao() : new Comissao();
        com.setData_comissao(new Date());
        com.setValor(fn.round(valor_comissao, 2));
        com.setVenda(getVendaSelecionada());
        getVendaSelecionada().setComissao(com);
        // Status 2 is one of the two values preencheStatus treats as locked, so after the reload
        // the form becomes read-only.
        getVendaSelecionada().setStatus_venda(2);
        getVendaSelecionada().setData_finalizacao(new Date());
        // If the final save fails, the status goes back to 1, the finalization date and payment
        // are restored, and the stock exits are detached from the items. The form is then redrawn,
        // and no stock is touched.
        if (!gravarVenda(false)) {
            getVendaSelecionada().setStatus_venda(1);
            getVendaSelecionada().setData_finalizacao(null);
            getVendaSelecionada().setPagamento(anterior);
            for (Item it : baixados) {
                it.setSaida(null);
            }
            preencheCampos();
            return;
        }

        // Stock is lowered only after the sale is saved as finalized. A failure here is reported
        // but leaves the sale finalized.
        Mensagem m = baixarEstoque(baixados);
        if (m.getCod_mensagem() == 1) {
            JOptionPane.showMessageDialog(this, "Venda finalizada. Estoque dos produtos atualizado.", "Finalizar", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, m.getMensagem(), "Finalizar", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnFinalizarActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * WHEN_IN_FOCUSED_WINDOW makes both shortcuts fire from any focused component in the dialog.
     * Ctrl+S respects the Gravar button's enabled state, while Ctrl+F always closes.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK), "gravar");
        pnlPrincipal.getActionMap().put("gravar", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (btnGravar.isEnabled()) {
                    btnGravarActionPerformed(null);
                }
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
     * Começa uma venda nova (Orçamento, data de hoje, sem itens)
     */
    public final void novaVenda() {
        Venda v = new Venda();
        v.setData_venda(new Date());
        v.setStatus_venda(1);
        v.setItens_adicionados(new ArrayList<Item>());
        setVendaSelecionada(v);
        preencheCampos();
    }

    /**
     * Mostra a venda selecionada, já gravada
     */
    public void preencheConsultaVenda() {
        preencheCampos();
    }

    /**
     * A null item list is replaced with an empty one so that the table, totals and save code can
     * iterate and size it without checks. A sale code of 0 is shown as a new sale.
     */
    public void preencheCampos() {
        Venda v = getVendaSelecionada();
        if (v.getItens_adicionados() == null) {
            v.setItens_adicionados(new ArrayList<Item>());
        }
        lblTitulo.setText(v.getCod_venda() == 0 ? "Nova Venda" : "Venda Nº " + v.getCod_venda());
        jdcDataVenda.setDate(v.getData_venda());
        txtCliente.setText(v.getCliente() != null ? v.getCliente().getNome_cliente() : "");
        // The discount field is filled from the sale before calculaTotais runs, so the totals
        // re-parse the stored discount instead of stale text left from another sale.
        txtDesconto.setText(fn.doubleParaPreco(v.getDesconto_dinheiro()));
        txtObservacoes.setText(v.getObservacoes() != null ? v.getObservacoes() : "");
        preencheTabelaItens();
        calculaTotais();
        preenchePagamento();
        preencheStatus();
    }

    /**
     * The model is cleared and rebuilt from the list on every call. Row i shows number i+1, null
     * brand, supplier or seller show as empty text, and each item's product must be non-null.
     */
    public void preencheTabelaItens() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaItens.getModel();
        dtm.setRowCount(0);
        List<Item> itens = getVendaSelecionada().getItens_adicionados();
        for (int i = 0; i < itens.size(); i++) {
            Item it = itens.get(i);
            dtm.addRow(new Object[]{
                "" + (i + 1),
                "" + it.getProduto().getCod_produto(),
                it.getProduto().getDescricao_produto(),
                it.getMarca() != null ? it.getMarca().getNome_marca() : "",
                it.getFornecedor() != null ? it.getFornecedor().getNome_fornecedor() : "",
                it.getFuncionario() != null ? it.getFuncionario().getNome_funcionario() : "",
                "" + it.getQuantidade_adicionada(),
                fn.doubleParaPreco(it.getValor_produto()),
                fn.doubleParaPreco(it.getValor_produto() * it.getQuantidade_adicionada()),
                it.getStatusTexto()});
        }
    }

    /**
     * Soma os itens aprovados e aplica o desconto
     */
    public void calculaTotais() {
        Venda v = getVendaSelecionada();
        double total = 0;
        for (Item it : v.getItens_adicionados()) {
            if (it.isAprovado()) {
                total += it.getValor_produto() * it.getQuantidade_adicionada();
            }
        }
        v.setTotal_produtos(fn.round(total, 2));
        if (fn.doubleValido(txtDesconto.getText())) {
            v.setDesconto_dinheiro(fn.precoTextoParaDouble(txtDesconto.getText()));
        }
        // When the product total is 0 the percentage is set to 0, which avoids dividing by zero.
        v.setDesconto_porcentagem(v.getTotal_produtos() > 0 ? fn.round(v.getDesconto_dinheiro() * 100 / v.getTotal_produtos(), 2) : 0);
        // Nothing caps the discount, so a discount above the total gives a negative amount to pay.
        // Finalizing refuses any amount that is 0 or less.
        v.setValor_total_pagar(fn.round(v.getTotal_produtos() - v.getDesconto_dinheiro(), 2));
        txtDesconto.setText(fn.doubleParaPreco(v.getDesconto_dinheiro()));
        txtTotalProdutos.setText(fn.doubleParaPreco(v.getTotal_produtos()));
        txtTotalPagar.setText(fn.doubleParaPreco(v.getValor_total_pagar()));
    }

    /**
     * The label is blank when there is no payment or no installment list. A condition with code 1
     * shows as paid in cash, and anything else shows the installment count, so three installments
     * read "Parcelado em 3 vez(es)".
     */
    public void preenchePagamento() {
        Pagamento pag = getVendaSelecionada().getPagamento();
        if (pag == null || pag.getParcelas() == null) {
            lblPagamento.setText("");
        } else if (pag.getCondicao_pagamento() != null && pag.getCondicao_pagamento().getCod_condicao() == 1) {
            lblPagamento.setText("Pago à vista");
        } else {
            lblPagamento.setText("Parcelado em " + pag.getParcelas().size() + " vez(es)");
        }
    }

    /**
     * Mostra o status; venda finalizada (ou cancelada) não se altera mais
     */
    public void preencheStatus() {
        Venda v = getVendaSelecionada();
        lblStatus.setText(v.getStatusTexto());
        lblStatus.setIcon(new MediaUtils().pegaImageIcon(v.getStatusIcone20()));
        boolean editavel = v.getStatus_venda() != 2 && v.getStatus_venda() != 0;
        jdcDataVenda.setEnabled(editavel);
        btnPesqCliente.setEnabled(editavel);
        txtDesconto.setEditable(editavel);
        txtObservacoes.setEditable(editavel);
        btnAdicionarItem.setEnabled(editavel);
        btnAlterarItem.setEnabled(editavel);
        btnRemoverItem.setEnabled(editavel);
        btnAlterarStatus.setEnabled(editavel && v.getCod_venda() != 0);
        btnGravar.setEnabled(editavel);
        btnFinalizar.setEnabled(editavel);
    }

    /**
     * Passa os campos da tela para a venda e grava; depois recarrega a venda
     * gravada (com os códigos gerados)
     */
    public boolean gravarVenda(boolean mostrarMensagem) {
        Venda v = getVendaSelecionada();
        if (v.getCliente() == null) {
            JOptionPane.showMessageDialog(this, "Selecione o Cliente da venda.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (v.getItens_adicionados().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Adicione ao menos um produto à venda.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Recalculating here picks up a discount typed without Enter, so the saved totals
            // match the form.
            calculaTotais();
            // An empty date chooser falls back to the current date.
            v.setData_venda(jdcDataVenda.getDate() != null ? jdcDataVenda.getDate() : new Date());
            v.setObservacoes(txtObservacoes.getText());
            // o vendedor da venda é o do primeiro produto
            if (v.getFuncionario() == null) {
                v.setFuncionario(v.getItens_adicionados().get(0).getFuncionario());
            }

            boolean novoRegistro = v.getCod_venda() == 0;
            Mensagem m = vc.gravarVenda(novoRegistro, v);
            if (m.getCod_mensagem() != 1) {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }
            // For a new sale the controller returns the generated code; an existing sale keeps its
            // own. The reloaded copy then carries every code assigned by the database.
            int cod = novoRegistro ? m.getId_gerado_obj() : v.getCod_venda();
            setVendaSelecionada(vc.pesquisarVendaPorCodigo(cod));
            setGravouBanco(true);
            preencheCampos();
            // The cursor is reset on each path after the wait cursor is set: error message,
            // success and exception.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (mostrarMensagem) {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Venda:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
    }

    /**
     * Venda finalizada: tira do estoque a quantidade vendida de cada produto
     * (a saída já foi gravada com o item)
     */
    public Mensagem baixarEstoque(List<Item> itens) {
        Mensagem m = new Mensagem();
        try {
            for (Item it : itens) {
                Produto p = ec.pesquisarProdutoPorCodigo(it.getProduto().getCod_produto());
                int estoque = p.getQuantidade_estoque() != null ? p.getQuantidade_estoque() : 0;
                p.setQuantidade_estoque(estoque - it.getQuantidade_adicionada());
                m = ec.gravarProduto(false, p);
                if (m.getCod_mensagem() != 1) {
                    return m;
                }
            }
            // With an empty list this is still the newly created Mensagem, so no items also counts
            // as success.
            m.setCod_mensagem(1);
            return m;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            // Code 0 marks the failure. The caller shows any code other than 1 as an error.
            m.setCod_mensagem(0);
            m.setMensagem("Erro ao Atualizar Estoque:\n" + e.getMessage());
            return m;
        }
    }

    public Venda getVendaSelecionada() {
        return vendaSelecionada;
    }

    /**
     * Only stores the reference. Call preencheConsultaVenda afterwards to redraw the form from it.
     */
    public void setVendaSelecionada(Venda vendaSelecionada) {
        this.vendaSelecionada = vendaSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * True once any save in this dialog has succeeded, including a save followed by a failed
     * finalization.
     */
    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdicionarItem;
    private javax.swing.JButton btnAlterarItem;
    private javax.swing.JButton btnAlterarStatus;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnFinalizar;
    private javax.swing.JButton btnGravar;
    private javax.swing.JButton btnPesqCliente;
    private javax.swing.JButton btnRemoverItem;
    private com.toedter.calendar.JDateChooser jdcDataVenda;
    private javax.swing.JLabel lblCliente;
    private javax.swing.JLabel lblData;
    private javax.swing.JLabel lblDesconto;
    private javax.swing.JLabel lblObservacoes;
    private javax.swing.JLabel lblPagamento;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JLabel lblTotalPagar;
    private javax.swing.JLabel lblTotalProdutos;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrObservacoes;
    private javax.swing.JScrollPane scrTabelaItens;
    private javax.swing.JTable tabelaItens;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDesconto;
    private javax.swing.JTextArea txtObservacoes;
    private javax.swing.JTextField txtTotalPagar;
    private javax.swing.JTextField txtTotalProdutos;
    // End of variables declaration//GEN-END:variables
}
