/*
 * A modal Swing dialog that edits one purchase (Compra) held in compraSelecionada. The supplier is
 * typed into a suggest field and resolved against the active suppliers loaded at construction.
 * Items are added or replaced through TelaAdicionarItemCompra and listed in the table. Totals are
 * recomputed from approved items plus taxes minus discount, and the purchase is saved through
 * CompraController. Finalizing saves, opens TelaPagamentoCompra, marks status 2, saves again and
 * then posts each approved item into stock through EstoqueController. Callers must set DadosAcesso
 * and prepare the purchase with novaCompra, preencheConsultaCompra or preencheCompraPedidoEstoque
 * before showing the dialog, because every handler dereferences compraSelecionada.
 */
package compras.view;

import compras.controller.CompraController;
import compras.model.entity.Compra;
import compras.model.entity.TabProdListCellRendererC;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Produto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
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

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Uma compra: fornecedor, itens (TelaAdicionarItemCompra), status
 * (TelaAlterarStatusCompra) e pagamento (TelaPagamentoCompra). O estoque só é
 * alterado quando a compra é finalizada.
 */
public class TelaCompras extends javax.swing.JDialog {

    /**
     * The purchase being edited. Handlers mutate it in place. After each successful gravarCompra
     * it is replaced by a copy reloaded from the database, so references taken before a save point
     * to the old object.
     */
    private Compra compraSelecionada;
    /**
     * Session data passed to the item and payment dialogs; lancarEstoque reads the user name from
     * it. It must be set before items are added or the purchase is finalized.
     */
    private DadosAcesso dadosAcesso;
    /**
     * True until the first successful save. It makes cc.gravarCompra insert rather than update,
     * makes gravarCompra take the code from the generated id, and keeps the status button
     * disabled.
     */
    private boolean novoRegistro;
    /**
     * Set to true by every successful gravarCompra and never reset here. It lets the opener ask,
     * through isGravouBanco, whether anything reached the database while the dialog was open.
     */
    private boolean gravouBanco;
    /**
     * Active suppliers loaded by getFornecedores. pegaFornecedorDigitado searches this list for
     * the typed name, so a supplier missing from it can only be matched if it is already the
     * purchase's own supplier.
     */
    private List<Fornecedor> listaFornecedores = new ArrayList<>();
    private final Funcoes fn;
    private final CompraController cc;
    private final EstoqueController ec;

    /**
     * initComponents must run first, because the later lines configure tabelaItens and
     * txtFornecedor. The supplier list and shortcuts are ready after construction, but no purchase
     * is set yet.
     */
    public TelaCompras(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        cc = new CompraController();
        ec = new EstoqueController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        // The renderer is applied to every cell, since all columns hold the Object values that
        // preencheTabelaItens adds.
        tabelaItens.setDefaultRenderer(Object.class, new TabProdListCellRendererC(new Color(240, 240, 240)));
        getFornecedores();
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        lblData = new javax.swing.JLabel();
        jdcDataCompra = new com.toedter.calendar.JDateChooser();
        lblFornecedor = new javax.swing.JLabel();
        // A suggest field whose suggestion list is filled by getFornecedores with the names of
        // active suppliers.
        txtFornecedor = new util.JSuggestField(this, new Color(244, 248, 253), new Dimension(300, 170));
        scrTabelaItens = new javax.swing.JScrollPane();
        tabelaItens = new javax.swing.JTable();
        btnAdicionarItem = new javax.swing.JButton();
        btnAlterarItem = new javax.swing.JButton();
        btnRemoverItem = new javax.swing.JButton();
        lblTotalProdutos = new javax.swing.JLabel();
        txtTotalProdutos = new util.JTextFieldGb();
        lblImpostos = new javax.swing.JLabel();
        txtImpostos = new javax.swing.JTextField();
        lblDesconto = new javax.swing.JLabel();
        txtDesconto = new javax.swing.JTextField();
        lblTotalPagar = new javax.swing.JLabel();
        txtTotalPagar = new util.JTextFieldGb();
        lblObservacoes = new javax.swing.JLabel();
        scrObservacoes = new javax.swing.JScrollPane();
        txtObservacoes = new util.JTextAreaGb();
        btnAlterarStatus = new javax.swing.JButton();
        btnGravar = new javax.swing.JButton();
        btnFinalizar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Compra");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setText("Nova Compra");

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblStatus.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblData.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblData.setText("Data da Compra :");

        jdcDataCompra.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblFornecedor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFornecedor.setText("Fornecedor :");

        txtFornecedor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        tabelaItens.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // The column order must match the array built row by row in preencheTabelaItens. No cell
        // is editable, so every change goes through the item dialog and the compra's item list.
        tabelaItens.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Item", "Produto", "Marca", "Fornecedor", "Qtde", "Valor Custo", "Total", "Status"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaItens.setRowHeight(21);
        tabelaItens.getTableHeader().setReorderingAllowed(false);
        tabelaItens.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaItensMouseClicked(evt);
            }
        });
        tabelaItens.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 13, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaItens.setViewportView(tabelaItens);
        if (tabelaItens.getColumnModel().getColumnCount() > 0) {
            tabelaItens.getColumnModel().getColumn(0).setPreferredWidth(40);
            tabelaItens.getColumnModel().getColumn(1).setPreferredWidth(230);
            tabelaItens.getColumnModel().getColumn(2).setPreferredWidth(100);
            tabelaItens.getColumnModel().getColumn(3).setPreferredWidth(150);
            tabelaItens.getColumnModel().getColumn(4).setPreferredWidth(50);
            tabelaItens.getColumnModel().getColumn(5).setPreferredWidth(100);
            tabelaItens.getColumnModel().getColumn(6).setPreferredWidth(100);
            tabelaItens.getColumnModel().getColumn(7).setPreferredWidth(90);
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

        lblImpostos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblImpostos.setText("Impostos :");

        txtImpostos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtImpostos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpostos.setToolTipText("Pressione ENTER para Confirmar o Valor");
        // Taxes and discount share one key handler. A typed value enters the totals only on Enter,
        // or when gravarCompra calls calculaTotais before saving.
        txtImpostos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValoresKeyPressed(evt);
            }
        });

        lblDesconto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDesconto.setText("Desconto :");

        txtDesconto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDesconto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDesconto.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtDesconto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValoresKeyPressed(evt);
            }
        });

        lblTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalPagar.setText("Total a Pagar :");

        txtTotalPagar.setEditable(false);
        txtTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 16)); // NOI18N
        txtTotalPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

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
                            .addComponent(jdcDataCompra, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblFornecedor)
                            .addComponent(txtFornecedor, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(scrTabelaItens, javax.swing.GroupLayout.PREFERRED_SIZE, 860, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnAdicionarItem)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlterarItem)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemoverItem))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblObservacoes)
                            .addComponent(scrObservacoes, javax.swing.GroupLayout.PREFERRED_SIZE, 420, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(30, 30, 30)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblTotalProdutos)
                            .addComponent(lblImpostos)
                            .addComponent(lblDesconto)
                            .addComponent(lblTotalPagar))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtTotalProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtImpostos, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDesconto, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(lblFornecedor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jdcDataCompra, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtFornecedor, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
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
                            .addComponent(lblImpostos)
                            .addComponent(txtImpostos, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblDesconto)
                            .addComponent(txtDesconto, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblTotalPagar)
                            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds an item only after a supplier resolves, because that supplier is handed to the item
     * dialog. The modal dialog blocks until it closes, and a null item from getItemSelecionado
     * means nothing was chosen.
     */
    private void btnAdicionarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAdicionarItemActionPerformed
        // o fornecedor do item vem da compra (ou do cadastro do produto escolhido na pesquisa)
        Fornecedor forn = pegaFornecedorDigitado();
        if (forn == null) {
            txtFornecedor.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            JOptionPane.showMessageDialog(this, "Informe o Fornecedor da compra antes de adicionar produtos.", "Adicionar Produto", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The wait cursor covers only the dialog's construction. It is reset before setVisible,
        // because the modal call blocks until the dialog closes.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarItemCompra ti = new TelaAdicionarItemCompra(null, true);
        ti.setDadosAcesso(getDadosAcesso());
        ti.setFornecedorSelecionado(forn);
        ti.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ti.setVisible(true);

        Item item = ti.getItemSelecionado();
        if (item != null) {
            item.setCompra_referente(getCompraSelecionada());
            // New items are appended, so item_index is the list size before adding. With two items
            // already present (indices 0 and 1), the new item gets 2.
            item.setItem_index(getCompraSelecionada().getItens_adicionados().size());
            getCompraSelecionada().getItens_adicionados().add(item);
            // The table is rebuilt before the totals are recalculated, and both derive from the
            // same item list.
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnAdicionarItemActionPerformed

    /**
     * Replaces the selected item with the dialog's result. The selected table row is used directly
     * as the list index, because preencheTabelaItens adds rows in list order.
     */
    private void btnAlterarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarItemActionPerformed
        int linha = tabelaItens.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um produto da lista.", "Alterar Produto", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Item atual = getCompraSelecionada().getItens_adicionados().get(linha);

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarItemCompra ti = new TelaAdicionarItemCompra(null, true);
        ti.setDadosAcesso(getDadosAcesso());
        ti.setItemSelecionado(atual);
        ti.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ti.setVisible(true);

        Item item = ti.getItemSelecionado();
        // The list slot is replaced only when the dialog returns a different object. The new
        // object keeps the old item_index and is linked back to this purchase.
        if (item != null && item != atual) {
            item.setCompra_referente(getCompraSelecionada());
            item.setItem_index(atual.getItem_index());
            getCompraSelecionada().getItens_adicionados().set(linha, item);
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnAlterarItemActionPerformed

    /**
     * Removes the selected item after a Yes/No prompt that defaults to No. The remaining items
     * keep their item_index values, while the table's first column is renumbered from list
     * position on refresh.
     */
    private void btnRemoverItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoverItemActionPerformed
        int linha = tabelaItens.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Selecione um produto da lista.", "Remover Produto", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Remover o produto \"" + tabelaItens.getValueAt(linha, 1) + "\" da compra?",
                "Remover Produto", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n == JOptionPane.YES_OPTION) {
            getCompraSelecionada().getItens_adicionados().remove(linha);
            preencheTabelaItens();
            calculaTotais();
        }
    }//GEN-LAST:event_btnRemoverItemActionPerformed

    private void tabelaItensMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaItensMouseClicked
        // A double-click edits only while btnAlterarItem is enabled. preencheStatus disables that
        // button for finalized or cancelled purchases, so they cannot be edited this way.
        if (evt.getClickCount() == 2 && btnAlterarItem.isEnabled()) {
            btnAlterarItemActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaItensMouseClicked

    /**
     * Enter in either value field applies the typed taxes or discount and rewrites every total
     * field.
     */
    private void txtValoresKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValoresKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calculaTotais();
        }
    }//GEN-LAST:event_txtValoresKeyPressed

    /**
     * Opens the status dialog with the option matching the current status disabled: 3 hides
     * refuse, 4 hides reopen and 1 hides back to quote. A selected status of 0 means the dialog
     * closed without a choice.
     */
    private void btnAlterarStatusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarStatusActionPerformed
        int status = getCompraSelecionada().getStatus_compra();
        TelaAlterarStatusCompra ts = new TelaAlterarStatusCompra(null, true);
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

        if (ts.getStatusSelecionado() != 0) {
            // The new status is saved at once. If saving fails, the previous status is restored on
            // the same object, because gravarCompra replaces compraSelecionada only on success.
            int anterior = getCompraSelecionada().getStatus_compra();
            getCompraSelecionada().setStatus_compra(ts.getStatusSelecionado());
            if (!gravarCompra(true)) {
                getCompraSelecionada().setStatus_compra(anterior);
            }
            // Runs in both outcomes, so the label and the editable state show whichever status the
            // purchase ended with.
            preencheStatus();
        }
    }//GEN-LAST:event_btnAlterarStatusActionPerformed

    /**
     * Saves with a confirmation message, and relies on gravarCompra's own validation and error
     * dialogs.
     */
    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarActionPerformed
        gravarCompra(true);
    }//GEN-LAST:event_btnGravarActionPerformed

    private void btnFinalizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarActionPerformed
        // grava antes, para o pagamento e as contas a pagar levarem o número da compra
        if (!gravarCompra(false)) {
            return;
        }
        // This check runs on the reloaded purchase, whose total was recalculated during the save.
        // A discount larger than products plus taxes gives a total of zero or less and is rejected
        // here.
        if (getCompraSelecionada().getValor_total_pagar() <= 0) {
            JOptionPane.showMessageDialog(this, "Valor Total da Compra deve ser maior que 0 (zero).", "Finalizar", JOptionPane.WARNING_MESSAGE);
            return;
        }

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaPagamentoCompra tp = new TelaPagamentoCompra(null, true);
        tp.setDadosAcesso(getDadosAcesso());
        tp.setCompraSelecionada(getCompraSelecionada());
        tp.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tp.setVisible(true);

        // A null payment after the modal dialog closes means the payment was not completed, so the
        // purchase stays in its current status.
        if (getCompraSelecionada().getPagamento() == null) {
            return;
        }

        // Status 2 with a finalization date is saved next. After a successful save, preencheStatus
        // locks every editing control.
        getCompraSelecionada().setStatus_compra(2);
        getCompraSelecionada().setData_finalizacao(new Date());
        // If the finalizing save fails, the code sets the status back to 1, clears the date and
        // the payment, and redraws the screen so it matches that state.
        if (!gravarCompra(false)) {
            getCompraSelecionada().setStatus_compra(1);
            getCompraSelecionada().setData_finalizacao(null);
            getCompraSelecionada().setPagamento(null);
            preencheCampos();
            return;
        }

        // Stock is posted only after the finalized purchase is saved. A failure here leaves the
        // purchase finalized and keeps any items already posted by lancarEstoque, and the user
        // sees that failure message.
        Mensagem m = lancarEstoque();
        if (m.getCod_mensagem() == 1) {
            JOptionPane.showMessageDialog(this, "Compra finalizada. Estoque dos produtos atualizado.", "Finalizar", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, m.getMensagem(), "Finalizar", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnFinalizarActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Both shortcuts are bound in the panel's WHEN_IN_FOCUSED_WINDOW map, so they work from any
     * field. Ctrl+S is checked against btnGravar's enabled state, so a locked purchase cannot be
     * saved from the keyboard.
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
     * Começa uma compra nova (Orçamento, data de hoje, sem itens)
     */
    public void novaCompra() {
        // Sets the flag before preencheCampos, because preencheStatus reads it to keep the status
        // button disabled until the first save. The new purchase starts at status 1, dated today,
        // with an empty item list.
        setNovoRegistro(true);
        Compra c = new Compra();
        c.setData_compra(new Date());
        c.setStatus_compra(1);
        c.setItens_adicionados(new ArrayList<Item>());
        setCompraSelecionada(c);
        preencheCampos();
    }

    /**
     * Mostra a compra selecionada, já gravada
     */
    public void preencheConsultaCompra() {
        // Expects setCompraSelecionada to have been called with a saved purchase. Clearing the
        // flag makes the next save an update and enables the status button.
        setNovoRegistro(false);
        preencheCampos();
    }

    /**
     * Mostra o pedido de compra montado pela tela de estoque (ainda não gravado)
     */
    public void preencheCompraPedidoEstoque() {
        // Unlike the other two entry points, it leaves novoRegistro unchanged. gravarCompra then
        // inserts or updates according to whatever value was set before this call.
        preencheCampos();
    }

    /**
     * Copies the purchase into every control. It is also the refresh step after each save, since
     * gravarCompra calls it on the reloaded purchase.
     */
    public void preencheCampos() {
        Compra c = getCompraSelecionada();
        // A null item list is replaced here, because the table, the totals and the add and remove
        // handlers all iterate or index it without checking.
        if (c.getItens_adicionados() == null) {
            c.setItens_adicionados(new ArrayList<Item>());
        }
        // A code of 0 is treated as not yet saved.
        lblTitulo.setText(c.getCod_compra() == 0 ? "Nova Compra" : "Compra Nº " + c.getCod_compra());
        jdcDataCompra.setDate(c.getData_compra());
        txtFornecedor.setText(c.getFornecedor() != null ? c.getFornecedor().getNome_fornecedor() : "");
        // Taxes and discount are written into the fields before calculaTotais, because
        // calculaTotais reads them back from the text rather than from the purchase.
        txtImpostos.setText(fn.doubleParaPreco(c.getImpostos()));
        txtDesconto.setText(fn.doubleParaPreco(c.getDesconto_dinheiro()));
        txtObservacoes.setText(c.getObservacoes() != null ? c.getObservacoes() : "");
        preencheTabelaItens();
        calculaTotais();
        // Status runs last so the enabled state of the controls reflects the purchase just loaded.
        preencheStatus();
    }

    /**
     * Clears and rebuilds every row from the item list. The first column is the 1-based position,
     * not item_index. Each item must have a product, because its description is read without a
     * null check.
     */
    public void preencheTabelaItens() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaItens.getModel();
        dtm.setRowCount(0);
        List<Item> itens = getCompraSelecionada().getItens_adicionados();
        for (int i = 0; i < itens.size(); i++) {
            Item it = itens.get(i);
            dtm.addRow(new Object[]{
                "" + (i + 1),
                it.getProduto().getDescricao_produto(),
                it.getMarca() != null ? it.getMarca().getNome_marca() : "",
                it.getFornecedor() != null ? it.getFornecedor().getNome_fornecedor() : "",
                "" + it.getQuantidade_adicionada(),
                fn.doubleParaPreco(it.getValor_custo_produto()),
                fn.doubleParaPreco(it.getValor_custo_produto() * it.getQuantidade_adicionada()),
                it.isAprovado() ? "Aprovado" : "Reprovado"});
        }
    }

    /**
     * Soma os itens aprovados e aplica impostos e desconto
     */
    public void calculaTotais() {
        Compra c = getCompraSelecionada();
        double total = 0;
        for (Item it : c.getItens_adicionados()) {
            // Only approved items count. For approved items 3 × 10.00 and 2 × 1.25, plus a
            // rejected 1 × 5.00, total_produtos is 32.50.
            if (it.isAprovado()) {
                total += it.getValor_custo_produto() * it.getQuantidade_adicionada();
            }
        }
        c.setTotal_produtos(fn.round(total, 2));
        // Text that fails doubleValido leaves the purchase's previous value in place, and the
        // field is then rewritten with that value, discarding the invalid entry.
        if (fn.doubleValido(txtImpostos.getText())) {
            c.setImpostos(fn.precoTextoParaDouble(txtImpostos.getText()));
        }
        if (fn.doubleValido(txtDesconto.getText())) {
            c.setDesconto_dinheiro(fn.precoTextoParaDouble(txtDesconto.getText()));
        }
        // The amount to pay is products plus taxes minus discount, rounded to 2 places. With
        // 32.50, taxes 2.00 and discount 1.50, it is 33.00.
        c.setValor_total_pagar(fn.round(c.getTotal_produtos() + c.getImpostos() - c.getDesconto_dinheiro(), 2));
        txtImpostos.setText(fn.doubleParaPreco(c.getImpostos()));
        txtDesconto.setText(fn.doubleParaPreco(c.getDesconto_dinheiro()));
        txtTotalProdutos.setText(fn.doubleParaPreco(c.getTotal_produtos()));
        txtTotalPagar.setText(fn.doubleParaPreco(c.getValor_total_pagar()));
    }

    /**
     * Mostra o status; compra finalizada (ou cancelada) não se altera mais
     */
    public void preencheStatus() {
        Compra c = getCompraSelecionada();
        lblStatus.setText(c.getStatusTexto());
        lblStatus.setIcon(new MediaUtils().pegaImageIcon(c.getStatusIcone20()));
        // Statuses 2 and 0 lock every editing control. The controls are switched each time this
        // runs, so a later status change unlocks them again.
        boolean editavel = c.getStatus_compra() != 2 && c.getStatus_compra() != 0;
        jdcDataCompra.setEnabled(editavel);
        txtFornecedor.setEditable(editavel);
        txtImpostos.setEditable(editavel);
        txtDesconto.setEditable(editavel);
        txtObservacoes.setEditable(editavel);
        btnAdicionarItem.setEnabled(editavel);
        btnAlterarItem.setEnabled(editavel);
        btnRemoverItem.setEnabled(editavel);
        // Changing status also requires a saved purchase, because the status handler saves
        // immediately.
        btnAlterarStatus.setEnabled(editavel && !isNovoRegistro());
        btnGravar.setEnabled(editavel);
        btnFinalizar.setEnabled(editavel);
    }

    /**
     * Passa os campos da tela para a compra e grava; depois recarrega a compra
     * gravada (com os códigos gerados)
     */
    public boolean gravarCompra(boolean mostrarMensagem) {
        Compra c = getCompraSelecionada();

        Fornecedor forn = pegaFornecedorDigitado();
        if (forn == null) {
            txtFornecedor.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            JOptionPane.showMessageDialog(this, "Informe um Fornecedor cadastrado.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // A purchase with no items is never saved, so finalizing also requires at least one item.
        if (c.getItens_adicionados().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Adicione ao menos um produto à compra.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Recalculates first so any taxes or discount typed without pressing Enter are saved.
            calculaTotais();
            c.setFornecedor(forn);
            // If no date is chosen, the current date is saved instead.
            c.setData_compra(jdcDataCompra.getDate() != null ? jdcDataCompra.getDate() : new Date());
            c.setObservacoes(txtObservacoes.getText());

            // Insert or update is chosen by novoRegistro, and a result code of 1 means success.
            // Any other code shows the controller's message and stops.
            Mensagem m = cc.gravarCompra(isNovoRegistro(), c);
            if (m.getCod_mensagem() != 1) {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }
            // On insert, the code comes from the generated id; on update, the purchase keeps its
            // own code.
            int cod = isNovoRegistro() ? m.getId_gerado_obj() : c.getCod_compra();
            // The purchase is reloaded so it carries database-generated values. If the reload
            // throws after the save succeeded, the catch block still reports an error and returns
            // false.
            setCompraSelecionada(cc.pesquisarCompraPorCodigo(cod));
            setNovoRegistro(false);
            setGravouBanco(true);
            // Copying the border of a fresh JTextField clears the red highlight left by a failed
            // supplier check.
            txtFornecedor.setBorder(new javax.swing.JTextField().getBorder());
            preencheCampos();
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (mostrarMensagem) {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Compra:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
    }

    /**
     * Compra finalizada: cada produto aprovado entra no estoque, com o
     * registro da entrada
     */
    public Mensagem lancarEstoque() {
        Mensagem m = new Mensagem();
        try {
            for (Item it : getCompraSelecionada().getItens_adicionados()) {
                if (!it.isAprovado()) {
                    continue;
                }
                // The product is reloaded by code, so the stock addition starts from the quantity
                // stored in the database rather than the copy inside the item.
                Produto p = ec.pesquisarProdutoPorCodigo(it.getProduto().getCod_produto());

                EntradaSaida es = new EntradaSaida();
                es.setData_entrada_saida(new Date());
                // Each movement is recorded as type 1 with status 1, carrying the item's cost,
                // sale value and quantity, the session user's name and a reference containing the
                // purchase code.
                es.setTipo_entrada_saida(1);
                es.setProduto(p);
                es.setValor_custo(it.getValor_custo_produto());
                es.setValor_venda(it.getValor_produto());
                es.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
                es.setQuantidade(it.getQuantidade_adicionada());
                es.setReferencia("Compra Nº " + getCompraSelecionada().getCod_compra());
                es.setStatus(1);
                // The movement record is written before the product's quantity, so a failure at
                // that point leaves the stock untouched for this item.
                m = ec.gravarEntradaSaida(es, true);
                if (m.getCod_mensagem() != 1) {
                    return m;
                }

                // A null stock is treated as 0. A stock of 5 plus 3 purchased units is saved as 8.
                int estoque = p.getQuantidade_estoque() != null ? p.getQuantidade_estoque() : 0;
                p.setQuantidade_estoque(estoque + it.getQuantidade_adicionada());
                m = ec.gravarProduto(false, p);
                if (m.getCod_mensagem() != 1) {
                    return m;
                }
            }
            // Reached only when every approved item succeeded, or when there was none. In the
            // latter case the fresh Mensagem is simply marked successful.
            m.setCod_mensagem(1);
            return m;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            m.setCod_mensagem(0);
            m.setMensagem("Erro ao Atualizar Estoque:\n" + e.getMessage());
            return m;
        }
    }

    /**
     * O fornecedor cadastrado com o nome digitado (nulo se não há)
     */
    public Fornecedor pegaFornecedorDigitado() {
        String nome = txtFornecedor.getText().trim();
        Compra c = getCompraSelecionada();
        if (c.getFornecedor() != null && c.getFornecedor().getNome_fornecedor().equals(nome)) {
            return c.getFornecedor();
        }
        // Otherwise the first active supplier whose name equals the text exactly, with case
        // counted, is returned. With duplicate names, the earliest one in the list wins.
        for (Fornecedor f : listaFornecedores) {
            if (f.getNome_fornecedor().equals(nome)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Loads only active suppliers, keeping the full objects for matching and their names for the
     * suggestion field. If loading fails, the list keeps its earlier contents, so it stays empty
     * when the load fails during construction.
     */
    public final void getFornecedores() {
        try {
            Fornecedor forn = new Fornecedor();
            forn.setAtivo(true);
            listaFornecedores = ec.listarFornecedores(forn);
            List<String> nomes = new ArrayList<>();
            for (Fornecedor f : listaFornecedores) {
                nomes.add(f.getNome_fornecedor());
            }
            txtFornecedor.setSuggestData(nomes);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    public Compra getCompraSelecionada() {
        return compraSelecionada;
    }

    /**
     * Only replaces the reference. The screen does not change until one of the fill methods runs.
     */
    public void setCompraSelecionada(Compra compraSelecionada) {
        this.compraSelecionada = compraSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    public boolean isNovoRegistro() {
        return novoRegistro;
    }

    public void setNovoRegistro(boolean novoRegistro) {
        this.novoRegistro = novoRegistro;
    }

    /**
     * True once any save in this dialog succeeded, including the one made by a status change or by
     * finalizing.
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
    private javax.swing.JButton btnRemoverItem;
    private com.toedter.calendar.JDateChooser jdcDataCompra;
    private javax.swing.JLabel lblData;
    private javax.swing.JLabel lblDesconto;
    private javax.swing.JLabel lblFornecedor;
    private javax.swing.JLabel lblImpostos;
    private javax.swing.JLabel lblObservacoes;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JLabel lblTotalPagar;
    private javax.swing.JLabel lblTotalProdutos;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrObservacoes;
    private javax.swing.JScrollPane scrTabelaItens;
    private javax.swing.JTable tabelaItens;
    private javax.swing.JTextField txtDesconto;
    private util.JSuggestField txtFornecedor;
    private javax.swing.JTextField txtImpostos;
    private javax.swing.JTextArea txtObservacoes;
    private javax.swing.JTextField txtTotalPagar;
    private javax.swing.JTextField txtTotalProdutos;
    // End of variables declaration//GEN-END:variables
}
