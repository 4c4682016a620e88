/*
 * Manages products and services in a two-tab dialog: the Consulta tab searches and sorts, and the
 * Dados tab edits one record. consultarProdutos builds a filter Produto from the search controls
 * and fills listaProdutos from EstoqueController. ordenarLista and preencheTabela then show that
 * list, and pegaProdutoLinhaSelecionada maps the selected row back to it by code. produtoEdicao
 * holds the record on the Dados tab (null means a new record), while marcasProduto holds its
 * brands until btnGravar builds and saves the entity. A caller can switch the dialog into
 * selection mode before showing it; after it closes, getProdutoSelecionado holds the chosen item.
 * formWindowOpened loads the combos and runs the first search, so setDadosAcesso and the
 * selection-mode setters must be called before the dialog is shown.
 */
package estoque.view;

import estoque.controller.EstoqueController;
import estoque.model.entity.Categoria;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.model.entity.ProdutoParam;
import estoque.model.entity.ProdutoSorter;
import estoque.model.entity.TabelaProdutosColorRenderer;
import estoque.model.entity.Unidade;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Lista de Produtos e Serviços: pesquisa, ordenação, cadastro (aba Dados),
 * exclusão e alteração de estoque. Também serve de tela de seleção para os
 * itens de Compra, Venda e OS (setComboSomenteProdutos/Servicos +
 * getProdutoSelecionado).
 */
public class TelaCadastroDeProdutosServicos extends javax.swing.JDialog {

    /**
     * Creates new form TelaCadastroDeProdutosServicos
     */
    public TelaCadastroDeProdutosServicos(java.awt.Frame parent, boolean modal) {
        // The key bindings need only the components, so they are set up before the controller and
        // helper exist; the first use of ec comes later, in formWindowOpened.
        super(parent, modal);
        initComponents();
        addKeyBindings();
        ec = new EstoqueController();
        fn = new Funcoes();
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        tabPrincipal = new javax.swing.JTabbedPane();
        pnlConsulta = new javax.swing.JPanel();
        tbOpcoes = new javax.swing.JToolBar();
        btnNovo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnAlterarEstoque = new javax.swing.JButton();
        btnEstoqueMinimo = new javax.swing.JButton();
        btnSelecionar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        pnlPesquisa = new javax.swing.JPanel();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        comboTipo = new javax.swing.JComboBox<>();
        lblOrdenar = new javax.swing.JLabel();
        comboOrdenar = new javax.swing.JComboBox<>();
        comboTipoOrdem = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        chkSomenteAtivos = new javax.swing.JCheckBox();
        chkNoEstoque = new javax.swing.JCheckBox();
        scrTabelaProdutos = new javax.swing.JScrollPane();
        tabelaProdutos = new javax.swing.JTable();
        pnlDados = new javax.swing.JPanel();
        lblCodigo = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        lblTipoCadastro = new javax.swing.JLabel();
        comboTipoCadastro = new javax.swing.JComboBox<>();
        chkAtivo = new javax.swing.JCheckBox();
        lblDescricao = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        lblReferencia = new javax.swing.JLabel();
        txtReferencia = new javax.swing.JTextField();
        lblNcm = new javax.swing.JLabel();
        txtNcm = new javax.swing.JTextField();
        lblCategoria = new javax.swing.JLabel();
        comboCategoria = new javax.swing.JComboBox<>();
        btnAddCategoria = new javax.swing.JButton();
        lblUnidade = new javax.swing.JLabel();
        comboUnidade = new javax.swing.JComboBox<>();
        btnAddUnidade = new javax.swing.JButton();
        lblMarcas = new javax.swing.JLabel();
        txtMarcas = new javax.swing.JTextField();
        btnAddMarca = new javax.swing.JButton();
        btnLimparMarcas = new javax.swing.JButton();
        lblValorCusto = new javax.swing.JLabel();
        txtValorCusto = new javax.swing.JTextField();
        lblMargem = new javax.swing.JLabel();
        txtMargem = new javax.swing.JTextField();
        lblValorVenda = new javax.swing.JLabel();
        txtValorVenda = new javax.swing.JTextField();
        lblEstoqueMinimo = new javax.swing.JLabel();
        txtEstoqueMinimo = new javax.swing.JTextField();
        lblQtdeEstoque = new javax.swing.JLabel();
        txtQtdeEstoque = new javax.swing.JTextField();
        btnAlterarEstoqueDados = new javax.swing.JButton();
        lblObservacoes = new javax.swing.JLabel();
        scrObservacoes = new javax.swing.JScrollPane();
        txtAreaObs = new javax.swing.JTextArea();
        pnlBotoesDados = new javax.swing.JPanel();
        btnGravar = new javax.swing.JButton();
        btnVoltar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Produtos e Serviços");
        // Combos, permissions and the first search are run when the window opens, not in the
        // constructor, so settings made by the caller between construction and setVisible already
        // apply.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        tabPrincipal.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N

        pnlConsulta.setLayout(new java.awt.BorderLayout());

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setFocusable(false);
        btnNovo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNovo);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        // Editar, Excluir, Selecionar and Alterar Estoque start disabled;
        // tabelaProdutosMouseClicked enables them once a row is clicked, and preencheTabela
        // disables them again on each refill.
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

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setEnabled(false);
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnExcluir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnExcluir);

        btnAlterarEstoque.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAlterarEstoque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_16.png"))); // NOI18N
        btnAlterarEstoque.setText("Alterar Estoque");
        btnAlterarEstoque.setEnabled(false);
        btnAlterarEstoque.setFocusable(false);
        btnAlterarEstoque.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAlterarEstoque.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAlterarEstoque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarEstoqueActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnAlterarEstoque);

        btnEstoqueMinimo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEstoqueMinimo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_16.png"))); // NOI18N
        btnEstoqueMinimo.setText("Estoque Mínimo");
        btnEstoqueMinimo.setFocusable(false);
        btnEstoqueMinimo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEstoqueMinimo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEstoqueMinimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEstoqueMinimoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEstoqueMinimo);

        btnSelecionar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnSelecionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnSelecionar.setText("Selecionar");
        btnSelecionar.setEnabled(false);
        // Hidden unless setModoSelecao(true) is called, through setComboSomenteProdutos or
        // setComboSomenteServicos.
        btnSelecionar.setVisible(false);
        btnSelecionar.setFocusable(false);
        btnSelecionar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSelecionar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnSelecionar);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        pnlConsulta.add(tbOpcoes, java.awt.BorderLayout.PAGE_START);

        pnlPesquisa.setLayout(new java.awt.GridBagLayout());

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 2, 4);
        pnlPesquisa.add(lblPesquisarPor, gridBagConstraints);

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // consultarProdutos switches on these texts. "Descrição" has no case of its own and is
        // handled by the default branch, so renaming an entry changes which filter it sets.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Descrição", "Código", "Referência", "Marca", "Categoria", "NCM", "Observações" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 6, 2, 4);
        pnlPesquisa.add(comboParametros, gridBagConstraints);

        comboTipo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // The selected index is sent as the type filter: 0 for both, 1 for products, 2 for
        // services. 1 and 2 are the same codes stored in Produto.tipo.
        comboTipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Produtos e Serviços", "Somente Produtos", "Somente Serviços" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlPesquisa.add(comboTipo, gridBagConstraints);

        lblOrdenar.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblOrdenar.setText("Ordenar por :");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 2, 4);
        pnlPesquisa.add(lblOrdenar, gridBagConstraints);

        comboOrdenar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // The order matches the campos array in ordenarLista, which is indexed by the selected
        // position.
        comboOrdenar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Código", "Descrição", "Quantidade", "Categoria", "Tipo", "Status" }));
        comboOrdenar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboOrdenarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlPesquisa.add(comboOrdenar, gridBagConstraints);

        comboTipoOrdem.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // Index 0 is descending here, the opposite of the purchase screen; ordenarLista maps 0 to
        // "desc".
        comboTipoOrdem.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Decrescente", "Crescente" }));
        comboTipoOrdem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboOrdenarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 6);
        pnlPesquisa.add(comboTipoOrdem, gridBagConstraints);

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 6, 2, 4);
        pnlPesquisa.add(txtPesquisa, gridBagConstraints);

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 6);
        pnlPesquisa.add(btnPesquisar, gridBagConstraints);

        chkSomenteAtivos.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // Checked by default, so the first search lists only active items.
        chkSomenteAtivos.setSelected(true);
        chkSomenteAtivos.setText("Somente ativos");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
        pnlPesquisa.add(chkSomenteAtivos, gridBagConstraints);

        chkNoEstoque.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        chkNoEstoque.setText("Somente com estoque");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
        pnlPesquisa.add(chkNoEstoque, gridBagConstraints);

        tabelaProdutos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        tabelaProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Descrição", "Categoria", "Unidade", "Estoque", "Valor Venda", "Status", "Tipo"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaProdutos.setRowHeight(21);
        // Single selection, because every action works on one product found through
        // pegaProdutoLinhaSelecionada.
        tabelaProdutos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabelaProdutos.getTableHeader().setReorderingAllowed(false);
        tabelaProdutos.setDefaultRenderer(Object.class, new TabelaProdutosColorRenderer());
        tabelaProdutos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        tabelaProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaProdutosMouseClicked(evt);
            }
        });
        scrTabelaProdutos.setViewportView(tabelaProdutos);
        if (tabelaProdutos.getColumnModel().getColumnCount() > 0) {
            tabelaProdutos.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaProdutos.getColumnModel().getColumn(1).setPreferredWidth(280);
            tabelaProdutos.getColumnModel().getColumn(2).setPreferredWidth(130);
            tabelaProdutos.getColumnModel().getColumn(3).setPreferredWidth(70);
            tabelaProdutos.getColumnModel().getColumn(4).setPreferredWidth(60);
            tabelaProdutos.getColumnModel().getColumn(5).setPreferredWidth(100);
            tabelaProdutos.getColumnModel().getColumn(6).setPreferredWidth(60);
            tabelaProdutos.getColumnModel().getColumn(7).setPreferredWidth(70);
        }

        javax.swing.JPanel pnlCentroConsulta = new javax.swing.JPanel(new java.awt.BorderLayout());
        pnlCentroConsulta.add(pnlPesquisa, java.awt.BorderLayout.PAGE_START);
        pnlCentroConsulta.add(scrTabelaProdutos, java.awt.BorderLayout.CENTER);
        pnlConsulta.add(pnlCentroConsulta, java.awt.BorderLayout.CENTER);

        tabPrincipal.addTab("Consulta", pnlConsulta);

        pnlDados.setLayout(new java.awt.GridBagLayout());

        lblCodigo.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCodigo.setText("Código :");
        addCampoDados(lblCodigo, 0, 0, 1);
        txtCodigo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The code is shown only; it comes from the saved record or from the generated id after
        // insertion.
        txtCodigo.setEditable(false);
        addCampoDados(txtCodigo, 1, 0, 1);

        lblTipoCadastro.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblTipoCadastro.setText("Tipo :");
        addCampoDados(lblTipoCadastro, 2, 0, 1);
        comboTipoCadastro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Index 0 is saved as tipo 1 (product) and index 1 as tipo 2 (service);
        // preencheCamposProduto reverses this mapping.
        comboTipoCadastro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Produto", "Serviço" }));
        addCampoDados(comboTipoCadastro, 3, 0, 1);

        chkAtivo.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        chkAtivo.setSelected(true);
        chkAtivo.setText("Ativo");
        addCampoDados(chkAtivo, 4, 0, 1);

        lblDescricao.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDescricao.setText("Descrição :");
        addCampoDados(lblDescricao, 0, 1, 1);
        txtDescricao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        addCampoDados(txtDescricao, 1, 1, 5);

        lblReferencia.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblReferencia.setText("Referência :");
        addCampoDados(lblReferencia, 0, 2, 1);
        txtReferencia.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        addCampoDados(txtReferencia, 1, 2, 1);

        lblNcm.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNcm.setText("NCM :");
        addCampoDados(lblNcm, 2, 2, 1);
        txtNcm.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        addCampoDados(txtNcm, 3, 2, 3);

        lblCategoria.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCategoria.setText("Categoria :");
        addCampoDados(lblCategoria, 0, 3, 1);
        comboCategoria.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The category entries are filled by preencheComboCategoria in the order of
        // listaCategorias, so the selected index picks the Categoria object.
        addCampoDados(comboCategoria, 1, 3, 4);
        btnAddCategoria.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnAddCategoria.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAddCategoria.setText("Categorias");
        btnAddCategoria.setToolTipText("Categorias");
        btnAddCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddCategoriaActionPerformed(evt);
            }
        });
        addCampoDados(btnAddCategoria, 5, 3, 1);

        lblUnidade.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblUnidade.setText("Unidade :");
        addCampoDados(lblUnidade, 0, 4, 1);
        comboUnidade.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        addCampoDados(comboUnidade, 1, 4, 4);
        btnAddUnidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnAddUnidade.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAddUnidade.setText("Unidades");
        btnAddUnidade.setToolTipText("Unidades");
        btnAddUnidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddUnidadeActionPerformed(evt);
            }
        });
        addCampoDados(btnAddUnidade, 5, 4, 1);

        lblMarcas.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblMarcas.setText("Marcas :");
        addCampoDados(lblMarcas, 0, 5, 1);
        txtMarcas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Read-only: brands change only through the Marcas and Limpar buttons, which edit
        // marcasProduto and rewrite this text.
        txtMarcas.setEditable(false);
        addCampoDados(txtMarcas, 1, 5, 3);
        btnLimparMarcas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnLimparMarcas.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnLimparMarcas.setText("Limpar");
        btnLimparMarcas.setToolTipText("Remover as marcas do produto");
        btnLimparMarcas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLimparMarcasActionPerformed(evt);
            }
        });
        addCampoDados(btnLimparMarcas, 4, 5, 1);
        btnAddMarca.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnAddMarca.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAddMarca.setText("Marcas");
        btnAddMarca.setToolTipText("Marcas");
        btnAddMarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddMarcaActionPerformed(evt);
            }
        });
        addCampoDados(btnAddMarca, 5, 5, 1);

        lblValorCusto.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblValorCusto.setText("Valor Custo :");
        addCampoDados(lblValorCusto, 0, 6, 1);
        txtValorCusto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorCusto.setText("R$ 0,00");
        // Typing in cost or margin recalculates the sale price after each key. Leaving either
        // field reformats both as currency and percentage.
        txtValorCusto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValoresKeyReleased(evt);
            }
        });
        txtValorCusto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValoresFocusLost(evt);
            }
        });
        addCampoDados(txtValorCusto, 1, 6, 1);

        lblMargem.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblMargem.setText("Margem :");
        addCampoDados(lblMargem, 2, 6, 1);
        txtMargem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtMargem.setText("0,00 %");
        txtMargem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValoresKeyReleased(evt);
            }
        });
        txtMargem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValoresFocusLost(evt);
            }
        });
        addCampoDados(txtMargem, 3, 6, 1);

        lblValorVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblValorVenda.setText("Valor Venda :");
        addCampoDados(lblValorVenda, 0, 7, 1);
        txtValorVenda.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorVenda.setText("R$ 0,00");
        // The sale price has no listeners of its own. Typing here directly does not change the
        // margin, and the next edit to cost or margin overwrites it.
        addCampoDados(txtValorVenda, 1, 7, 1);

        lblEstoqueMinimo.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEstoqueMinimo.setText("Estoque Mínimo :");
        addCampoDados(lblEstoqueMinimo, 0, 8, 1);
        txtEstoqueMinimo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEstoqueMinimo.setText("0");
        addCampoDados(txtEstoqueMinimo, 1, 8, 1);

        lblQtdeEstoque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblQtdeEstoque.setText("Em Estoque :");
        addCampoDados(lblQtdeEstoque, 2, 8, 1);
        txtQtdeEstoque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Read-only: stock quantity changes only through TelaAlterarEstoque, and btnGravar never
        // reads this field.
        txtQtdeEstoque.setEditable(false);
        txtQtdeEstoque.setText("0");
        addCampoDados(txtQtdeEstoque, 3, 8, 1);
        btnAlterarEstoqueDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAlterarEstoqueDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_16.png"))); // NOI18N
        btnAlterarEstoqueDados.setText("Alterar Estoque");
        btnAlterarEstoqueDados.setEnabled(false);
        btnAlterarEstoqueDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Shares the toolbar handler, which uses produtoEdicao when the Dados tab is
                // showing.
                btnAlterarEstoqueActionPerformed(evt);
            }
        });
        addCampoDados(btnAlterarEstoqueDados, 4, 8, 2);

        lblObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblObservacoes.setText("Observações :");
        addCampoDados(lblObservacoes, 0, 9, 1);
        txtAreaObs.setColumns(20);
        txtAreaObs.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAreaObs.setLineWrap(true);
        txtAreaObs.setRows(3);
        scrObservacoes.setViewportView(txtAreaObs);
        addCampoDados(scrObservacoes, 1, 9, 5);

        btnGravar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnGravar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });
        pnlBotoesDados.add(btnGravar);

        btnVoltar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnVoltar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnVoltar.setText("Voltar");
        btnVoltar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltarActionPerformed(evt);
            }
        });
        pnlBotoesDados.add(btnVoltar);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        pnlDados.add(pnlBotoesDados, gridBagConstraints);

        tabPrincipal.addTab("Dados do Produto/Serviço", pnlDados);

        getContentPane().add(tabPrincipal, java.awt.BorderLayout.CENTER);

        // A fixed size is set instead of pack.
        setSize(new java.awt.Dimension(860, 560));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Places one component in the Dados grid at column x, row y, spanning largura columns. Labels
     * and buttons get no extra width (weightx 0), while fields take all extra width (weightx 1),
     * so resizing the dialog stretches only the inputs.
     */
    private void addCampoDados(javax.swing.JComponent c, int x, int y, int largura) {
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = largura;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.weightx = (c instanceof javax.swing.JLabel || c instanceof javax.swing.JButton) ? 0.0 : 1.0;
        gbc.insets = new java.awt.Insets(4, 6, 4, 6);
        pnlDados.add(c, gbc);
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Combos are filled before any record can be edited, because selecionaCategoria and
        // selecionaUnidade index into listaCategorias and listaUnidades.
        preencheCombos();
        controlaPermissoes();
        // Searches only if the caller has not already filled the list, for example through
        // consultarProdutosEstoqueMinimo before the dialog is shown.
        if (listaProdutos == null) {
            consultarProdutos();
        }
        txtPesquisa.requestFocus();
    }//GEN-LAST:event_formWindowOpened

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarProdutos();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarProdutos();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void comboOrdenarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboOrdenarActionPerformed
        // Re-sorts the cached list without querying again; ignored before the first search. Errors
        // are shown, not thrown, because this runs from a combo event.
        if (listaProdutos != null) {
            try {
                ordenarLista();
                preencheTabela();
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                JOptionPane.showMessageDialog(this, "Erro ao ordenar Produtos/Serviços:\n" + e.getMessage(), "Ordenar", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_comboOrdenarActionPerformed

    private void tabelaProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaProdutosMouseClicked
        // Every click updates the toolbar from the clicked row. Stock can be changed only for tipo
        // 1 (products), never for services.
        Produto p = pegaProdutoLinhaSelecionada();
        btnEditar.setEnabled(p != null);
        btnExcluir.setEnabled(p != null);
        btnSelecionar.setEnabled(p != null);
        btnAlterarEstoque.setEnabled(p != null && p.getTipo() == 1);
        // A double click chooses the item in selection mode; otherwise it opens the item for
        // editing.
        if (p != null && evt.getClickCount() == 2) {
            if (isModoSelecao()) {
                btnSelecionarActionPerformed(null);
            } else {
                btnEditarActionPerformed(null);
            }
        }
    }//GEN-LAST:event_tabelaProdutosMouseClicked

    private void btnSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelecionarActionPerformed
        Produto p = pegaProdutoLinhaSelecionada();
        if (p != null) {
            // Returns the listed Produto as found in listaProdutos, without reloading it. The
            // dialog closes, so the caller's modal setVisible returns and it can read
            // getProdutoSelecionado.
            setProdutoSelecionado(p);
            dispose();
        }
    }//GEN-LAST:event_btnSelecionarActionPerformed

    private void btnNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovoActionPerformed
        // A null produtoEdicao is what makes btnGravar insert instead of update.
        setProdutoEdicao(null);
        limparCampos();
        if (isModoSelecao()) {
            // In selection mode the new record takes the type being chosen: the "Somente Serviços"
            // filter (index 2) presets Serviço, and anything else presets Produto.
            comboTipoCadastro.setSelectedIndex(comboTipo.getSelectedIndex() == 2 ? 1 : 0);
        }
        tabPrincipal.setSelectedComponent(pnlDados);
        txtDescricao.requestFocus();
    }//GEN-LAST:event_btnNovoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        Produto p = pegaProdutoLinhaSelecionada();
        if (p == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Produto/Serviço.", "Editar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Loads the record again by code, so the form shows the stored data and not the row from
        // the listing.
        setProdutoEdicao(ec.pesquisarProdutoPorCodigo(p.getCod_produto()));
        preencheCamposProduto();
        tabPrincipal.setSelectedComponent(pnlDados);
    }//GEN-LAST:event_btnEditarActionPerformed

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        Produto p = pegaProdutoLinhaSelecionada();
        if (p == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Produto/Serviço.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Reads the user from dadosAcesso, so the caller must have set it. Users without delete
        // permission get a warning naming them, and nothing is deleted.
        if (!getDadosAcesso().getUsuario().isPermExcluir()) {
            JOptionPane.showMessageDialog(this, "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        // "Não" is the default button. Only choosing "Sim" (index 0, equal to YES_OPTION)
        // continues; "Não" or closing the dialog cancels.
        int n = JOptionPane.showOptionDialog(this, "Confirma exclusão de \"" + p.getCod_produto() + " - " + p.getDescricao_produto() + "\"?", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Mensagem mensagem = ec.excluirProduto(p);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The controller's message code decides the dialog: 0 is an error, 2 a warning, and
        // anything else is success. Only success searches again to drop the deleted row.
        if (mensagem.getCod_mensagem() == 0) {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
        } else if (mensagem.getCod_mensagem() == 2) {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
            consultarProdutos();
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnAlterarEstoqueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarEstoqueActionPerformed
        // Serves both stock buttons: on the Dados tab it uses the record being edited, and on the
        // Consulta tab the selected row. Services (tipo 2) and a missing selection are rejected.
        Produto p = tabPrincipal.getSelectedComponent() == pnlDados ? getProdutoEdicao() : pegaProdutoLinhaSelecionada();
        if (p == null || p.getTipo() != 1) {
            JOptionPane.showMessageDialog(this, "Selecione um Produto.", "Alterar Estoque", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAlterarEstoque tae = new TelaAlterarEstoque(null, true);
        tae.setDadosAcesso(getDadosAcesso());
        // TelaAlterarEstoque gets a freshly loaded copy of the product, so it starts from the
        // stored quantity.
        tae.setProdutoSelecionado(ec.pesquisarProdutoPorCodigo(p.getCod_produto()));
        tae.preencheProduto();
        tae.setLocationRelativeTo(null);
        tae.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tae.setVisible(true);
        if (tae.isGravouBanco()) {
            // After a stock change, the Dados tab is reloaded only when it shows the same product.
            // Then the list is searched again so the Estoque column is updated.
            if (getProdutoEdicao() != null && getProdutoEdicao().getCod_produto() == p.getCod_produto()) {
                setProdutoEdicao(ec.pesquisarProdutoPorCodigo(p.getCod_produto()));
                preencheCamposProduto();
            }
            consultarProdutos();
        }
    }//GEN-LAST:event_btnAlterarEstoqueActionPerformed

    private void btnEstoqueMinimoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEstoqueMinimoActionPerformed
        consultarProdutosEstoqueMinimo();
    }//GEN-LAST:event_btnEstoqueMinimoActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnVoltarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVoltarActionPerformed
        tabPrincipal.setSelectedComponent(pnlConsulta);
    }//GEN-LAST:event_btnVoltarActionPerformed

    private void txtValoresFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValoresFocusLost
        // Reformats both fields only when both parse. A bad value in either leaves both as typed,
        // so the user can still fix them.
        if (fn.doubleValido(txtValorCusto.getText()) && fn.doubleValido(txtMargem.getText())) {
            txtValorCusto.setText(fn.doubleParaPreco(fn.precoTextoParaDouble(txtValorCusto.getText())));
            txtMargem.setText(fn.doubleParaPorcentagem(fn.porcTextoParaDouble(txtMargem.getText())));
        }
    }//GEN-LAST:event_txtValoresFocusLost

    private void txtValoresKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValoresKeyReleased
        // Recalculates only while both cost and margin parse. The result is formatted back into
        // the sale price field, which keeps it valid for btnGravar.
        if (fn.doubleValido(txtValorCusto.getText()) && fn.doubleValido(txtMargem.getText())) {
            double custo = fn.precoTextoParaDouble(txtValorCusto.getText());
            double margem = fn.porcTextoParaDouble(txtMargem.getText());
            txtValorVenda.setText(fn.doubleParaPreco(fn.calculaPrecoComMargem(custo, margem)));
        }
    }//GEN-LAST:event_txtValoresKeyReleased

    private void btnAddCategoriaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddCategoriaActionPerformed
        TelaAdicionarCategoria tc = new TelaAdicionarCategoria(null, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(null);
        tc.setModal(true);
        tc.setVisible(true);
        // Keeps the current selection before the refill, because preencheComboCategoria removes
        // every item and the refilled combo starts on its first entry.
        Categoria atual = getItemCombo(listaCategorias, comboCategoria);
        preencheComboCategoria();
        // A category chosen in the dialog wins; otherwise the previous one is selected again if it
        // is still in the list.
        if (tc.getCategoriaSelecionada() != null) {
            selecionaCategoria(tc.getCategoriaSelecionada().getCod_categoria());
        } else if (atual != null) {
            selecionaCategoria(atual.getCod_categoria());
        }
        // A change to a category can change names shown in the listing, so the list is searched
        // again.
        if (tc.isGravouBanco()) {
            consultarProdutos();
        }
        // When the dialog wrote to the database and a record is being edited, its category is
        // reloaded from storage. If the user made no choice and the old selection is gone or
        // moved, the combo falls back to the product's stored category; code 0 leaves the combo as
        // it is when no category has that code.
        if (tc.isGravouBanco() && getProdutoEdicao() != null) {
            getProdutoEdicao().setCategoria(ec.pesquisarProdutoPorCodigo(getProdutoEdicao().getCod_produto()).getCategoria());
            Categoria noCombo = getItemCombo(listaCategorias, comboCategoria);
            if (tc.getCategoriaSelecionada() == null && (atual == null || noCombo == null || noCombo.getCod_categoria() != atual.getCod_categoria())) {
                selecionaCategoria(getProdutoEdicao().getCategoria() != null ? getProdutoEdicao().getCategoria().getCod_categoria() : 0);
            }
        }
    }//GEN-LAST:event_btnAddCategoriaActionPerformed

    private void btnAddUnidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddUnidadeActionPerformed
        TelaAdicionarUnidade tu = new TelaAdicionarUnidade(null, true);
        tu.setDadosAcesso(getDadosAcesso());
        tu.setLocationRelativeTo(null);
        tu.setModal(true);
        tu.setVisible(true);
        // Same steps as for categories. Index 0 of the unit list is the blank entry, so a lost
        // unit can fall back to "no unit" through selecionaUnidade.
        Unidade atual = getItemCombo(listaUnidades, comboUnidade);
        preencheComboUnidade();
        if (tu.getUnidadeSelecionada() != null) {
            selecionaUnidade(tu.getUnidadeSelecionada().getCod_unidade());
        } else if (atual != null) {
            selecionaUnidade(atual.getCod_unidade());
        }
        if (tu.isGravouBanco()) {
            consultarProdutos();
        }
        if (tu.isGravouBanco() && getProdutoEdicao() != null) {
            getProdutoEdicao().setUnidade(ec.pesquisarProdutoPorCodigo(getProdutoEdicao().getCod_produto()).getUnidade());
            Unidade noCombo = getItemCombo(listaUnidades, comboUnidade);
            if (tu.getUnidadeSelecionada() == null && (atual == null || noCombo == null || noCombo.getCod_unidade() != atual.getCod_unidade())) {
                selecionaUnidade(getProdutoEdicao().getUnidade() != null ? getProdutoEdicao().getUnidade().getCod_unidade() : 0);
            }
        }
    }//GEN-LAST:event_btnAddUnidadeActionPerformed

    private void btnAddMarcaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddMarcaActionPerformed
        TelaAdicionarMarca tm = new TelaAdicionarMarca(null, true);
        tm.setDadosAcesso(getDadosAcesso());
        tm.setLocationRelativeTo(null);
        tm.setModal(true);
        tm.setVisible(true);
        // Brand changes are local: they edit marcasProduto and reach the database only on Gravar.
        if (tm.getMarcaRemovida() != null) {
            marcasProduto.remove(tm.getMarcaRemovida());
        }
        // contains prevents adding the same brand twice; it relies on Marca's equality.
        if (tm.getMarcaSelecionada() != null && !marcasProduto.contains(tm.getMarcaSelecionada())) {
            marcasProduto.add(tm.getMarcaSelecionada());
        }
        preencheCampoMarcas();
    }//GEN-LAST:event_btnAddMarcaActionPerformed

    private void btnLimparMarcasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLimparMarcasActionPerformed
        // Clearing the brands of an existing record is saved as an empty list, so Gravar removes
        // them. For a new record it is saved as null.
        marcasProduto.clear();
        preencheCampoMarcas();
    }//GEN-LAST:event_btnLimparMarcasActionPerformed

    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean falta_campo = false;
        // Red borders from an earlier attempt are removed first, so only fields that are still
        // invalid stay marked.
        normalizarCampos();
        if (txtDescricao.getText().trim().equals("")) {
            txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // A category is required; a unit is not, because the blank unit entry is a valid choice.
        if (comboCategoria.getSelectedIndex() < 0) {
            comboCategoria.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (!fn.doubleValido(txtValorCusto.getText())) {
            txtValorCusto.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (!fn.doubleValido(txtMargem.getText())) {
            txtMargem.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (!fn.doubleValido(txtValorVenda.getText())) {
            txtValorVenda.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // The minimum stock may be left empty, which is saved as 0, but any other text must be an
        // integer.
        if (!txtEstoqueMinimo.getText().trim().equals("") && !fn.intValido(txtEstoqueMinimo.getText())) {
            txtEstoqueMinimo.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // All invalid fields are marked before a single warning is shown, and nothing is sent to
        // the controller.
        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        try {
            boolean novoRegistro = getProdutoEdicao() == null;
            // An update writes into the loaded produtoEdicao, so fields the form does not show,
            // such as the stock quantity, keep their stored values.
            Produto produto = novoRegistro ? new Produto() : getProdutoEdicao();
            if (novoRegistro) {
                produto.setData_cadastro(new Date());
            }
            produto.setTipo(comboTipoCadastro.getSelectedIndex() == 1 ? 2 : 1);
            produto.setAtivo(chkAtivo.isSelected());
            produto.setDescricao_produto(txtDescricao.getText().trim());
            produto.setReferencia(txtReferencia.getText().trim());
            produto.setNcm(txtNcm.getText().trim());
            produto.setObservacoes(txtAreaObs.getText());
            produto.setCategoria(getItemCombo(listaCategorias, comboCategoria));
            produto.setUnidade(getItemCombo(listaUnidades, comboUnidade));
            // A new record with no brands sends null. Otherwise a copy of marcasProduto is sent,
            // so later local edits do not change the saved entity.
            produto.setMarcas(marcasProduto.isEmpty() && novoRegistro ? null : new ArrayList<Marca>(marcasProduto));
            produto.setValor_custo(fn.precoTextoParaDouble(txtValorCusto.getText()));
            produto.setPorcentagem_lucro(fn.porcTextoParaDouble(txtMargem.getText()));
            produto.setValor_venda(fn.precoTextoParaDouble(txtValorVenda.getText()));
            // Stock fields are set only for products. A product whose quantity is still null is
            // saved with 0, so new products always start with 0 in stock.
            if (produto.getTipo() == 1) {
                produto.setEstoque_minimo(txtEstoqueMinimo.getText().trim().equals("") ? 0 : Integer.parseInt(txtEstoqueMinimo.getText().trim()));
                if (produto.getQuantidade_estoque() == null) {
                    produto.setQuantidade_estoque(0);
                }
            }
            Mensagem mensagem = ec.gravarProduto(novoRegistro, produto);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Code 0 is an error and 2 a warning, and both keep the form as it is for correction.
            // Any other code is success.
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
            // After an insert, the generated id identifies the new record; reloading it moves the
            // form into edit mode, so a second Gravar updates instead of inserting again.
            int cod = novoRegistro ? mensagem.getId_gerado_obj() : produto.getCod_produto();
            setProdutoEdicao(ec.pesquisarProdutoPorCodigo(cod));
            preencheCamposProduto();
            consultarProdutos();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Produto/Serviço:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnGravarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs the dialog alone on the event thread. No dadosAcesso is set, so controlaPermissoes
        // leaves every value field enabled, and closing the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaCadastroDeProdutosServicos dialog = new TelaCadastroDeProdutosServicos(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }

    // PESQUISA
    public void consultarProdutos() {
        // Builds a filter Produto from the search controls and replaces listaProdutos with the
        // controller's result, then sorts it and fills the table.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Produto p = new Produto();
            // The type combo index is sent directly as the type filter: 0 means both, 1 products,
            // 2 services.
            p.setTipo(comboTipo.getSelectedIndex());
            p.setAtivo(chkSomenteAtivos.isSelected());
            p.setNo_estoque(chkNoEstoque.isSelected());
            String texto = txtPesquisa.getText().trim();
            // An empty text adds no field filter, so only the type, active and in-stock flags
            // apply.
            if (!texto.equals("")) {
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Código":
                        // A code search with text that is not a valid integer warns and stops,
                        // keeping the old list.
                        if (!fn.intValido(texto)) {
                            JOptionPane.showMessageDialog(this, "Informe um código válido.", "Pesquisar", JOptionPane.WARNING_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        p.setCod_produto(Integer.parseInt(texto));
                        break;
                    case "Referência":
                        p.setReferencia(texto);
                        break;
                    case "Marca":
                        // A brand search is sent as a one-item brand list holding only the typed
                        // name.
                        Marca m = new Marca();
                        m.setNome_marca(texto);
                        List<Marca> marcas = new ArrayList<Marca>();
                        marcas.add(m);
                        p.setMarcas(marcas);
                        break;
                    case "Categoria":
                        Categoria c = new Categoria();
                        c.setNome_categoria(texto);
                        p.setCategoria(c);
                        break;
                    case "NCM":
                        p.setNcm(texto);
                        break;
                    case "Observações":
                        p.setObservacoes(texto);
                        break;
                    // "Descrição" and any other entry not listed above search by description.
                    default:
                        p.setDescricao_produto(texto);
                        break;
                }
            }
            listaProdutos = ec.listarProdutos(p);
            ordenarLista();
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Produtos/Serviços:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void consultarProdutosEstoqueMinimo() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Replaces the list with the controller's minimum-stock result, ignoring every search
            // control, and shows the Consulta tab so it is seen even when called from the Dados
            // tab.
            listaProdutos = ec.listarProdutosEstoqueMinimo();
            ordenarLista();
            preencheTabela();
            tabPrincipal.setSelectedComponent(pnlConsulta);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Produtos com Estoque Mínimo:\n" + e.getMessage(), "Estoque Mínimo", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Builds the ProdutoSorter key from the combos. Fields with a direction give keys such as
     * "quantidade_asc" (Quantidade, Crescente), while tipo and status have a single key. For those
     * two, descending order is made by sorting and then reversing. Example: Status with
     * Decrescente (index 0) gives the key "status", then Collections.reverse.
     */
    private void ordenarLista() {
        ProdutoParam param = new ProdutoParam();
        String[] campos = {"cod", "descricao", "quantidade", "categoria", "tipo", "status"};
        param.setCampo_ordenacao(campos[comboOrdenar.getSelectedIndex()]);
        param.setTipo_ordenacao(comboTipoOrdem.getSelectedIndex() == 0 ? "desc" : "asc");
        boolean semSentido = param.getCampo_ordenacao().equals("tipo") || param.getCampo_ordenacao().equals("status");
        String chave = semSentido ? param.getCampo_ordenacao() : param.getCampo_ordenacao() + "_" + param.getTipo_ordenacao();
        Collections.sort(listaProdutos, new ProdutoSorter(chave));
        if (semSentido && param.getTipo_ordenacao().equals("desc")) {
            Collections.reverse(listaProdutos);
        }
    }

    private void preencheTabela() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaProdutos.getModel();
        // Refills from scratch. Clearing the rows also clears the selection, which is why the
        // action buttons are disabled at the end.
        dtm.setRowCount(0);
        for (Produto p : listaProdutos) {
            dtm.addRow(new Object[]{
                p.getCod_produto(),
                p.getDescricao_produto(),
                p.getCategoria() != null ? p.getCategoria().getNome_categoria() : "",
                p.getUnidade() != null ? p.getUnidade().getNome_unidade() : "",
                p.getTipo() == 1 && p.getQuantidade_estoque() != null ? p.getQuantidade_estoque() : "",
                fn.doubleParaPreco(p.getValor_venda()),
                p.isAtivo() != null && p.isAtivo() ? "Ativo" : "Inativo",
                p.getTipo() == 2 ? "Serviço" : "Produto"});
        }
        btnEditar.setEnabled(false);
        btnExcluir.setEnabled(false);
        btnSelecionar.setEnabled(false);
        btnAlterarEstoque.setEnabled(false);
        scrTabelaProdutos.getVerticalScrollBar().setValue(0);
    }

    /**
     * Maps the selected row back to its Produto by the code in column 0, not by row index. Returns
     * null when nothing is selected, no list is loaded, or no product has that code.
     */
    private Produto pegaProdutoLinhaSelecionada() {
        int linha = tabelaProdutos.getSelectedRow();
        if (linha < 0 || listaProdutos == null) {
            return null;
        }
        int cod = Integer.parseInt(tabelaProdutos.getValueAt(linha, 0).toString());
        for (Produto p : listaProdutos) {
            if (p.getCod_produto() == cod) {
                return p;
            }
        }
        return null;
    }

    // DADOS DO PRODUTO
    private void preencheCombos() {
        preencheComboCategoria();
        preencheComboUnidade();
    }

    private void preencheComboCategoria() {
        try {
            listaCategorias = ec.listarTodasCategorias();
            comboCategoria.removeAllItems();
            for (Categoria c : listaCategorias) {
                // The combo holds only names, in list order, so getItemCombo can use the selected
                // index to pick the Categoria.
                comboCategoria.addItem(c.getNome_categoria());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    private void preencheComboUnidade() {
        try {
            listaUnidades = new ArrayList<Unidade>();
            // A leading null gives the combo a blank first entry, so "no unit" is position 0 and
            // getItemCombo returns null for it.
            listaUnidades.add(null);
            listaUnidades.addAll(ec.listarTodasUnidades());
            comboUnidade.removeAllItems();
            for (Unidade u : listaUnidades) {
                comboUnidade.addItem(u == null ? "" : u.getNome_unidade());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    /**
     * Returns the list element at the combo's selected index, which relies on the combo being
     * filled in list order. Returns null when the list is missing, nothing is selected, or the
     * index is past the end.
     */
    private <T> T getItemCombo(List<T> lista, javax.swing.JComboBox<String> combo) {
        int i = combo.getSelectedIndex();
        return lista == null || i < 0 || i >= lista.size() ? null : lista.get(i);
    }

    private void selecionaCategoria(int cod) {
        // Selects the entry with the given code. A code not in the list leaves the current
        // selection unchanged.
        for (int i = 0; i < listaCategorias.size(); i++) {
            if (listaCategorias.get(i).getCod_categoria() == cod) {
                comboCategoria.setSelectedIndex(i);
            }
        }
    }

    private void selecionaUnidade(int cod) {
        // Starts from the blank entry, so an unknown code, or 0 for a product with no unit, ends
        // on "no unit".
        comboUnidade.setSelectedIndex(0);
        // The loop starts at 1 because index 0 holds null.
        for (int i = 1; i < listaUnidades.size(); i++) {
            if (listaUnidades.get(i).getCod_unidade() == cod) {
                comboUnidade.setSelectedIndex(i);
            }
        }
    }

    private void preencheCampoMarcas() {
        String nomes = "";
        String delim = "";
        // Joins the brand names with ", ", so brands A and B show as "A, B"; an empty list leaves
        // the field empty.
        for (Marca m : marcasProduto) {
            nomes += delim + m.getNome_marca();
            delim = ", ";
        }
        txtMarcas.setText(nomes);
    }

    private void limparCampos() {
        normalizarCampos();
        txtCodigo.setText("");
        comboTipoCadastro.setSelectedIndex(0);
        chkAtivo.setSelected(true);
        txtDescricao.setText("");
        txtReferencia.setText("");
        txtNcm.setText("");
        // The guards avoid an index error when a combo could not be loaded and is empty.
        if (comboCategoria.getItemCount() > 0) {
            comboCategoria.setSelectedIndex(0);
        }
        if (comboUnidade.getItemCount() > 0) {
            comboUnidade.setSelectedIndex(0);
        }
        // Clears the brand list kept in the field, not a fresh one, because marcasProduto is final
        // and shared with the brand buttons.
        marcasProduto.clear();
        preencheCampoMarcas();
        txtValorCusto.setText(fn.doubleParaPreco(0));
        txtMargem.setText(fn.doubleParaPorcentagem(0));
        txtValorVenda.setText(fn.doubleParaPreco(0));
        txtEstoqueMinimo.setText("0");
        txtQtdeEstoque.setText("0");
        txtAreaObs.setText("");
        // A new record has no stored id yet, so its stock cannot be changed until it is saved.
        btnAlterarEstoqueDados.setEnabled(false);
    }

    private void preencheCamposProduto() {
        // Requires produtoEdicao to be set; callers set it before calling.
        Produto p = getProdutoEdicao();
        normalizarCampos();
        txtCodigo.setText("" + p.getCod_produto());
        comboTipoCadastro.setSelectedIndex(p.getTipo() == 2 ? 1 : 0);
        chkAtivo.setSelected(p.isAtivo() != null && p.isAtivo());
        txtDescricao.setText(p.getDescricao_produto());
        txtReferencia.setText(p.getReferencia() != null ? p.getReferencia() : "");
        txtNcm.setText(p.getNcm() != null ? p.getNcm() : "");
        selecionaCategoria(p.getCategoria() != null ? p.getCategoria().getCod_categoria() : 0);
        selecionaUnidade(p.getUnidade() != null ? p.getUnidade().getCod_unidade() : 0);
        // The product's brands are copied into marcasProduto, so brand edits do not touch the
        // loaded entity until Gravar sends a new list.
        marcasProduto.clear();
        if (p.getMarcas() != null) {
            marcasProduto.addAll(p.getMarcas());
        }
        preencheCampoMarcas();
        txtValorCusto.setText(fn.doubleParaPreco(p.getValor_custo()));
        txtMargem.setText(fn.doubleParaPorcentagem(p.getPorcentagem_lucro()));
        txtValorVenda.setText(fn.doubleParaPreco(p.getValor_venda()));
        // Missing minimum stock and quantity show as "0", the same defaults btnGravar would save.
        txtEstoqueMinimo.setText(p.getEstoque_minimo() != null ? "" + p.getEstoque_minimo() : "0");
        txtQtdeEstoque.setText(p.getQuantidade_estoque() != null ? "" + p.getQuantidade_estoque() : "0");
        txtAreaObs.setText(p.getObservacoes() != null ? p.getObservacoes() : "");
        btnAlterarEstoqueDados.setEnabled(p.getTipo() == 1);
    }

    private void normalizarCampos() {
        // Gives every field that btnGravar can mark red a plain text-field border again.
        javax.swing.JComponent[] campos = {txtDescricao, comboCategoria, txtValorCusto, txtMargem, txtValorVenda, txtEstoqueMinimo};
        for (javax.swing.JComponent c : campos) {
            c.setBorder(new javax.swing.JTextField().getBorder());
        }
        // The category combo is then left with no border instead of the text-field one.
        comboCategoria.setBorder(null);
    }

    private void controlaPermissoes() {
        // Without login data, as when run from main, every value field stays enabled.
        if (getDadosAcesso() == null) {
            return;
        }
        // Each user permission enables or disables only its own field, so a user may see a sale
        // price without being able to edit the cost.
        txtValorCusto.setEnabled(getDadosAcesso().getUsuario().isPermValoresCusto());
        txtMargem.setEnabled(getDadosAcesso().getUsuario().isPermPorcMargem());
        txtValorVenda.setEnabled(getDadosAcesso().getUsuario().isPermValoresVenda());
    }

    // TELA DE SELEÇÃO (itens de Compra, Venda e OS)
    public void setComboSomenteProdutos() {
        // Locks the type filter to products and turns on selection mode. Called before the dialog
        // is shown, so the first search in formWindowOpened already uses this filter.
        comboTipo.setSelectedIndex(1);
        comboTipo.setEnabled(false);
        setModoSelecao(true);
    }

    public void setComboSomenteServicos() {
        comboTipo.setSelectedIndex(2);
        comboTipo.setEnabled(false);
        setModoSelecao(true);
    }

    public final void addKeyBindings() {
        // Ctrl+N - Novo
        tabPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK), "novo");
        tabPrincipal.getActionMap().put("novo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovoActionPerformed(null);
            }
        });
        // Ctrl+S - Gravar
        tabPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "gravar");
        tabPrincipal.getActionMap().put("gravar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+S saves only while the Dados tab is showing; on the Consulta tab there is
                // no form to save.
                if (tabPrincipal.getSelectedComponent() == pnlDados) {
                    btnGravarActionPerformed(null);
                }
            }
        });
        // Ctrl+F - Fechar
        tabPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");
        tabPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Null until the first search; formWindowOpened and the sort handler check for that.
     */
    private List<Produto> listaProdutos = null;
    private List<Categoria> listaCategorias = null;
    private List<Unidade> listaUnidades = null;
    /**
     * Brands of the record on the Dados tab, edited in place by the brand buttons and copied into
     * the entity on Gravar.
     */
    private final List<Marca> marcasProduto = new ArrayList<Marca>();
    /**
     * Result of selection mode, set just before the dialog closes; null if the user closed it
     * without choosing.
     */
    private Produto produtoSelecionado;
    /**
     * Record shown on the Dados tab, loaded by code from the controller; null while a new record
     * is being entered.
     */
    private Produto produtoEdicao;
    private boolean modoSelecao;
    private DadosAcesso dadosAcesso;
    private final EstoqueController ec;
    private final Funcoes fn;

    public Produto getProdutoSelecionado() {
        return produtoSelecionado;
    }

    public void setProdutoSelecionado(Produto produtoSelecionado) {
        this.produtoSelecionado = produtoSelecionado;
    }

    public Produto getProdutoEdicao() {
        return produtoEdicao;
    }

    public void setProdutoEdicao(Produto produtoEdicao) {
        this.produtoEdicao = produtoEdicao;
    }

    public boolean isModoSelecao() {
        return modoSelecao;
    }

    /**
     * Also shows or hides the Selecionar button, so toggling the mode needs no other step.
     */
    public void setModoSelecao(boolean modoSelecao) {
        this.modoSelecao = modoSelecao;
        btnSelecionar.setVisible(modoSelecao);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be set before the dialog opens: the permission checks and the child dialogs read it.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddCategoria;
    private javax.swing.JButton btnAddMarca;
    private javax.swing.JButton btnAddUnidade;
    private javax.swing.JButton btnAlterarEstoque;
    private javax.swing.JButton btnAlterarEstoqueDados;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEstoqueMinimo;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnGravar;
    private javax.swing.JButton btnLimparMarcas;
    private javax.swing.JButton btnNovo;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnSelecionar;
    private javax.swing.JButton btnVoltar;
    private javax.swing.JCheckBox chkAtivo;
    private javax.swing.JCheckBox chkNoEstoque;
    private javax.swing.JCheckBox chkSomenteAtivos;
    private javax.swing.JComboBox<String> comboCategoria;
    private javax.swing.JComboBox<String> comboOrdenar;
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JComboBox<String> comboTipo;
    private javax.swing.JComboBox<String> comboTipoCadastro;
    private javax.swing.JComboBox<String> comboTipoOrdem;
    private javax.swing.JComboBox<String> comboUnidade;
    private javax.swing.JLabel lblCategoria;
    private javax.swing.JLabel lblCodigo;
    private javax.swing.JLabel lblDescricao;
    private javax.swing.JLabel lblEstoqueMinimo;
    private javax.swing.JLabel lblMarcas;
    private javax.swing.JLabel lblMargem;
    private javax.swing.JLabel lblNcm;
    private javax.swing.JLabel lblObservacoes;
    private javax.swing.JLabel lblOrdenar;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblQtdeEstoque;
    private javax.swing.JLabel lblReferencia;
    private javax.swing.JLabel lblTipoCadastro;
    private javax.swing.JLabel lblUnidade;
    private javax.swing.JLabel lblValorCusto;
    private javax.swing.JLabel lblValorVenda;
    private javax.swing.JPanel pnlBotoesDados;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlDados;
    private javax.swing.JPanel pnlPesquisa;
    private javax.swing.JScrollPane scrObservacoes;
    private javax.swing.JScrollPane scrTabelaProdutos;
    private javax.swing.JTabbedPane tabPrincipal;
    private javax.swing.JTable tabelaProdutos;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextArea txtAreaObs;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtEstoqueMinimo;
    private javax.swing.JTextField txtMargem;
    private javax.swing.JTextField txtMarcas;
    private javax.swing.JTextField txtNcm;
    private javax.swing.JTextField txtPesquisa;
    private javax.swing.JTextField txtQtdeEstoque;
    private javax.swing.JTextField txtReferencia;
    private javax.swing.JTextField txtValorCusto;
    private javax.swing.JTextField txtValorVenda;
    // End of variables declaration//GEN-END:variables
}
