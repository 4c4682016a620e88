/*
 * Swing dialog for one OrdemServico: header, products and services, checklist, vehicle inspection,
 * advances, status, finishing with commission and stock output, and printing. The screen keeps its
 * own working state: the chosen client, two item lists split by product type, and the loaded
 * checklist. It copies that state into the entity in gravar. Every change to the order ends in
 * gravarOrdem, which saves through OrdemServicoController, saves the checklist, reloads the order
 * by code and refills the screen. After each save, ordemSelecionada is therefore the stored copy.
 * Until setDadosAcesso is called, permission checks treat the absent access data as granting
 * everything.
 */
package ordemservico.view;

import administrador.model.entity.Tela;

import clientes.model.entity.Cliente;
import clientes.view.TelaConsultaRapidaCliente;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Produto;

import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.TipoMovimento;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.type.OrientationEnum;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.ChecklistImpressao;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.ItemChecklist;
import ordemservico.model.entity.ItemModeloChecklist;
import ordemservico.model.entity.ModeloChecklist;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import ordemservico.model.entity.Vistoria;
import ordemservico.util.TabProdListCellRenderer;
import ordemservico.util.TabServListCellRenderer;
import ordemservico.util.TabelaChecklistRenderer;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import vendas.view.TelaAdicionarItemVenda;

import veiculo.model.entity.Veiculo;

/**
 * Uma Ordem de Serviço: cliente e veículo, produtos e serviços, checklist e
 * vistoria, adiantamentos, status, pagamento, comissão e impressão.
 */
public class TelaOrdemDeServico extends javax.swing.JDialog {

    /**
     * Path of the properties file passed to ArquivoUtils.lerArquivoProperties. It supplies the
     * print size, the orientation and which report sections to show.
     */
    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    /**
     * Null while the order has never been saved. After each successful gravarOrdem it is replaced
     * by a fresh copy loaded by code, so earlier references to the old object no longer match the
     * screen.
     */
    private OrdemServico ordemSelecionada;
    /**
     * The client whose getVeiculos list feeds comboVeiculos in the same order. gravar maps the
     * combo index straight back into that list, so the two must not diverge.
     */
    private Cliente clienteSelecionado;
    /**
     * The first checklist of the loaded order, or null. When it is set, gravarChecklist updates it
     * instead of creating a new Checklist.
     */
    private Checklist checklistAtual;
    private DadosAcesso dadosAcesso;
    /**
     * Row i of tabelaProdutos shows listaProdutos.get(i), so the selected row index is used
     * directly as a list index. The table must not be sorted or filtered.
     */
    private List<Item> listaProdutos;
    /**
     * Same row-to-index rule as listaProdutos, for the items whose product type is 2.
     */
    private List<Item> listaServicos;
    /**
     * Active employees in combo order, shifted by one. Combo index 0 is the blank entry, so combo
     * index i+1 is listaFuncionarios.get(i).
     */
    private List<Funcionario> listaFuncionarios;
    /**
     * The tabs gated by module; the list is rebuilt on each controlaTelasAcesso call.
     */
    private List<Componentes> componentesTela;
    private final Funcoes fn;
    private final OrdemServicoController oc;
    private final ArquivoUtils au;

    /**
     * initComponents must create the widgets before anything else runs. The helpers fn, oc and au
     * are created before novaOrdem, because novaOrdem formats values with fn. dadosAcesso is still
     * null here, so the first refresh shows cost and margin and enables every button;
     * setDadosAcesso later re-applies the permissions.
     */
    public TelaOrdemDeServico(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        oc = new OrdemServicoController();
        au = new ArquivoUtils();
        // The window icon comes from a classpath resource whose path MediaUtils supplies.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        // Each table gets its own renderer, built with the same light background colour. They are
        // installed for Object.class, so they serve columns whose class resolves to Object. The
        // checklist's Boolean column keeps JTable's own checkbox renderer.
        tabelaProdutos.setDefaultRenderer(Object.class, new TabProdListCellRenderer(new Color(240, 245, 250)));
        tabelaServicos.setDefaultRenderer(Object.class, new TabServListCellRenderer(new Color(240, 245, 250)));
        tabelaChecklist.setDefaultRenderer(Object.class, new TabelaChecklistRenderer(new Color(240, 245, 250)));
        // Must run before novaOrdem, which selects combo index 0 and needs at least the blank
        // entry to exist.
        preencheComboResponsavel();
        novaOrdem();
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblNumeroOS = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        lblDataOS = new javax.swing.JLabel();
        jdcDataOS = new com.toedter.calendar.JDateChooser();
        lblPrevisao = new javax.swing.JLabel();
        jdcPrevisaoEntrega = new com.toedter.calendar.JDateChooser();
        lblCliente = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        btnPesquisarCliente = new javax.swing.JButton();
        lblVeiculo = new javax.swing.JLabel();
        comboVeiculos = new javax.swing.JComboBox<>();
        lblQuilometragem = new javax.swing.JLabel();
        txtQuilometragem = new javax.swing.JTextField();
        lblResponsavel = new javax.swing.JLabel();
        comboResponsavel = new javax.swing.JComboBox<>();
        tabPanelOS = new javax.swing.JTabbedPane();
        pnlProdutos = new javax.swing.JPanel();
        scrTabelaProdutos = new javax.swing.JScrollPane();
        tabelaProdutos = new javax.swing.JTable();
        pnlBotoesProdutos = new javax.swing.JPanel();
        btnAdicionarProduto = new javax.swing.JButton();
        btnAlterarProduto = new javax.swing.JButton();
        btnRemoverProduto = new javax.swing.JButton();
        pnlServicos = new javax.swing.JPanel();
        scrTabelaServicos = new javax.swing.JScrollPane();
        tabelaServicos = new javax.swing.JTable();
        pnlBotoesServicos = new javax.swing.JPanel();
        btnAdicionarServico = new javax.swing.JButton();
        btnAlterarServico = new javax.swing.JButton();
        btnRemoverServico = new javax.swing.JButton();
        pnlDescricoes = new javax.swing.JPanel();
        lblDescricaoProblema = new javax.swing.JLabel();
        scrDescricaoProblema = new javax.swing.JScrollPane();
        txtDescricaoProblema = new javax.swing.JTextArea();
        lblDescricaoServico = new javax.swing.JLabel();
        scrDescricaoServico = new javax.swing.JScrollPane();
        txtDescricaoServico = new javax.swing.JTextArea();
        lblObservacoes = new javax.swing.JLabel();
        scrObservacoes = new javax.swing.JScrollPane();
        txtObservacoes = new javax.swing.JTextArea();
        pnlChecklist = new javax.swing.JPanel();
        scrTabelaChecklist = new javax.swing.JScrollPane();
        tabelaChecklist = new javax.swing.JTable();
        txtItemChecklist = new javax.swing.JTextField();
        btnAdicionarItemChecklist = new javax.swing.JButton();
        btnRemoverItemChecklist = new javax.swing.JButton();
        btnCarregarModelo = new javax.swing.JButton();
        btnSalvarModelo = new javax.swing.JButton();
        btnImprimirChecklist = new javax.swing.JButton();
        lblProblemasEncontrados = new javax.swing.JLabel();
        scrProblemasEncontrados = new javax.swing.JScrollPane();
        txtProblemasEncontrados = new javax.swing.JTextArea();
        pnlVistoria = new javax.swing.JPanel();
        pnlItensVistoria = new javax.swing.JPanel();
        chkExtintor = new javax.swing.JCheckBox();
        chkTriangulo = new javax.swing.JCheckBox();
        chkMacaco = new javax.swing.JCheckBox();
        chkChaveRoda = new javax.swing.JCheckBox();
        chkTapetes = new javax.swing.JCheckBox();
        chkRadioCd = new javax.swing.JCheckBox();
        chkAcendedor = new javax.swing.JCheckBox();
        chkAntena = new javax.swing.JCheckBox();
        chkDocumentos = new javax.swing.JCheckBox();
        chkManual = new javax.swing.JCheckBox();
        chkPneuStep = new javax.swing.JCheckBox();
        chkCalotas = new javax.swing.JCheckBox();
        lblCombustivel = new javax.swing.JLabel();
        comboCombustivel = new javax.swing.JComboBox<>();
        pnlPartesVistoria = new javax.swing.JPanel();
        // Eight-element arrays for the inspection parts. The loop further down fills them, and
        // preencheVistoria and pegaVistoria both assume element i is part i+1.
        chkParteOk = new javax.swing.JCheckBox[8];
        chkParteAvaria = new javax.swing.JCheckBox[8];
        txtParteObservacao = new javax.swing.JTextField[8];
        pnlPagamento = new javax.swing.JPanel();
        scrTabelaParcelas = new javax.swing.JScrollPane();
        tabelaParcelas = new javax.swing.JTable();
        pnlBotoesPagamento = new javax.swing.JPanel();
        btnInserirAdiantamento = new javax.swing.JButton();
        lblDescricaoPagamento = new javax.swing.JLabel();
        pnlTotais = new javax.swing.JPanel();
        lblTotalProdutos = new javax.swing.JLabel();
        txtTotalProdutos = new javax.swing.JTextField();
        lblTotalServicos = new javax.swing.JLabel();
        txtTotalServicos = new javax.swing.JTextField();
        lblDesconto = new javax.swing.JLabel();
        txtDescontoDinheiro = new javax.swing.JTextField();
        txtDescontoPorcentagem = new javax.swing.JTextField();
        lblTotalPagar = new javax.swing.JLabel();
        txtTotalPagar = new javax.swing.JTextField();
        pnlBotoes = new javax.swing.JPanel();
        btnNovaOS = new javax.swing.JButton();
        btnPesquisarOS = new javax.swing.JButton();
        btnGravar = new javax.swing.JButton();
        btnFinalizar = new javax.swing.JButton();
        btnAlterarStatus = new javax.swing.JButton();
        btnCancelarOS = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();

        // Closing disposes the dialog; nothing is saved on close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ordem de Serviço");

        lblNumeroOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblNumeroOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        lblNumeroOS.setText("Nova Ordem de Serviço");

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblStatus.setText("Status: Orçamento");

        lblDataOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataOS.setText("Data :");

        jdcDataOS.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblPrevisao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPrevisao.setText("Previsão de Entrega :");

        jdcPrevisaoEntrega.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblCliente.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblCliente.setText("Cliente :");

        // Read-only, because the client is set only through the search button.
        txtCliente.setEditable(false);
        txtCliente.setBackground(java.awt.Color.white);
        txtCliente.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCliente.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        btnPesquisarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisarCliente.setToolTipText("Pesquisar Cliente");
        btnPesquisarCliente.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarClienteActionPerformed(evt);
            }
        });

        lblVeiculo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblVeiculo.setText("Veículo :");

        comboVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblQuilometragem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblQuilometragem.setText("Km :");

        txtQuilometragem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtQuilometragem.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        lblResponsavel.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblResponsavel.setText("Responsável :");

        comboResponsavel.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        tabPanelOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N

        pnlProdutos.setLayout(new java.awt.BorderLayout());

        tabelaProdutos.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // Read-only model whose twelve columns line up with the Object[] that refreshTabelas
        // builds for each product. Adding or moving a column means changing both.
        tabelaProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Item", "Cód.", "Descrição", "Marca", "Fornecedor", "Qtde", "Custo", "Margem", "Valor Unit.", "Total", "Profissional", "Status"
            }
        ) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaProdutos.setRowHeight(21);
        tabelaProdutos.getTableHeader().setReorderingAllowed(false);
        tabelaProdutos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 12, Color.BLACK, new Color(212, 208, 192)));
        tabelaProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click reuses the Alterar handler with a null event. That handler checks
                // whether the button is enabled, so a finished or cancelled order cannot be edited
                // this way.
                if (evt.getClickCount() == 2) {
                    btnAlterarProdutoActionPerformed(null);
                }
            }
        });
        scrTabelaProdutos.setViewportView(tabelaProdutos);
        if (tabelaProdutos.getColumnModel().getColumnCount() > 0) {
            tabelaProdutos.getColumnModel().getColumn(0).setPreferredWidth(35);
            tabelaProdutos.getColumnModel().getColumn(1).setPreferredWidth(45);
            tabelaProdutos.getColumnModel().getColumn(2).setPreferredWidth(220);
        }

        pnlProdutos.add(scrTabelaProdutos, java.awt.BorderLayout.CENTER);

        pnlBotoesProdutos.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btnAdicionarProduto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAdicionarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnAdicionarProduto.setText("Adicionar Produto");
        btnAdicionarProduto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarProdutoActionPerformed(evt);
            }
        });
        pnlBotoesProdutos.add(btnAdicionarProduto);

        btnAlterarProduto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAlterarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAlterarProduto.setText("Alterar");
        btnAlterarProduto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarProdutoActionPerformed(evt);
            }
        });
        pnlBotoesProdutos.add(btnAlterarProduto);

        btnRemoverProduto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnRemoverProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnRemoverProduto.setText("Remover");
        btnRemoverProduto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoverProdutoActionPerformed(evt);
            }
        });
        pnlBotoesProdutos.add(btnRemoverProduto);

        pnlProdutos.add(pnlBotoesProdutos, java.awt.BorderLayout.SOUTH);

        tabPanelOS.addTab("Produtos", pnlProdutos);

        pnlServicos.setLayout(new java.awt.BorderLayout());

        tabelaServicos.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // Eight read-only columns matching the service rows in refreshTabelas. Services show a
        // single value column, with no quantity and no line total.
        tabelaServicos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Item", "Cód.", "Descrição", "Custo", "Margem", "Valor", "Profissional", "Status"
            }
        ) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaServicos.setRowHeight(21);
        tabelaServicos.getTableHeader().setReorderingAllowed(false);
        tabelaServicos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 12, Color.BLACK, new Color(212, 208, 192)));
        tabelaServicos.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    btnAlterarServicoActionPerformed(null);
                }
            }
        });
        scrTabelaServicos.setViewportView(tabelaServicos);
        if (tabelaServicos.getColumnModel().getColumnCount() > 0) {
            tabelaServicos.getColumnModel().getColumn(0).setPreferredWidth(35);
            tabelaServicos.getColumnModel().getColumn(1).setPreferredWidth(45);
            tabelaServicos.getColumnModel().getColumn(2).setPreferredWidth(260);
        }

        pnlServicos.add(scrTabelaServicos, java.awt.BorderLayout.CENTER);

        pnlBotoesServicos.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btnAdicionarServico.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAdicionarServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnAdicionarServico.setText("Adicionar Serviço");
        btnAdicionarServico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarServicoActionPerformed(evt);
            }
        });
        pnlBotoesServicos.add(btnAdicionarServico);

        btnAlterarServico.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAlterarServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAlterarServico.setText("Alterar");
        btnAlterarServico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarServicoActionPerformed(evt);
            }
        });
        pnlBotoesServicos.add(btnAlterarServico);

        btnRemoverServico.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnRemoverServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnRemoverServico.setText("Remover");
        btnRemoverServico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoverServicoActionPerformed(evt);
            }
        });
        pnlBotoesServicos.add(btnRemoverServico);

        pnlServicos.add(pnlBotoesServicos, java.awt.BorderLayout.SOUTH);

        tabPanelOS.addTab("Serviços", pnlServicos);

        lblDescricaoProblema.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDescricaoProblema.setText("Descrição do Problema :");

        txtDescricaoProblema.setColumns(20);
        txtDescricaoProblema.setLineWrap(true);
        txtDescricaoProblema.setRows(3);
        txtDescricaoProblema.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        scrDescricaoProblema.setViewportView(txtDescricaoProblema);

        lblDescricaoServico.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDescricaoServico.setText("Descrição do Serviço :");

        txtDescricaoServico.setColumns(20);
        txtDescricaoServico.setLineWrap(true);
        txtDescricaoServico.setRows(3);
        txtDescricaoServico.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        scrDescricaoServico.setViewportView(txtDescricaoServico);

        lblObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblObservacoes.setText("Observações :");

        txtObservacoes.setColumns(20);
        txtObservacoes.setLineWrap(true);
        txtObservacoes.setRows(3);
        txtObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        scrObservacoes.setViewportView(txtObservacoes);

        javax.swing.GroupLayout pnlDescricoesLayout = new javax.swing.GroupLayout(pnlDescricoes);
        pnlDescricoes.setLayout(pnlDescricoesLayout);
        pnlDescricoesLayout.setHorizontalGroup(
            pnlDescricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDescricoesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDescricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrDescricaoProblema)
                    .addComponent(scrDescricaoServico)
                    .addComponent(scrObservacoes)
                    .addComponent(lblDescricaoProblema)
                    .addComponent(lblDescricaoServico)
                    .addComponent(lblObservacoes))
                .addContainerGap())
        );
        pnlDescricoesLayout.setVerticalGroup(
            pnlDescricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDescricoesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDescricaoProblema)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrDescricaoProblema, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDescricaoServico)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrDescricaoServico, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblObservacoes)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrObservacoes, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabPanelOS.addTab("Problema / Serviço", pnlDescricoes);

        tabelaChecklist.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        tabelaChecklist.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Feito", "Item do Checklist"
            }
        ) {
            // Declaring column 0 as Boolean makes JTable render and edit it as a checkbox. Only
            // that column is editable, so a description changes only by removing the row and
            // adding it again.
            Class[] types = new Class [] {
                java.lang.Boolean.class, java.lang.String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnIndex == 0;
            }
        });
        tabelaChecklist.setRowHeight(21);
        tabelaChecklist.getTableHeader().setReorderingAllowed(false);
        tabelaChecklist.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 12, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaChecklist.setViewportView(tabelaChecklist);
        if (tabelaChecklist.getColumnModel().getColumnCount() > 0) {
            tabelaChecklist.getColumnModel().getColumn(0).setMaxWidth(60);
        }

        txtItemChecklist.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtItemChecklist.setToolTipText("Descrição do item e ENTER para adicionar");
        txtItemChecklist.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Pressing ENTER in the text field adds the item exactly as the add button does.
        txtItemChecklist.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    btnAdicionarItemChecklistActionPerformed(null);
                }
            }
        });

        btnAdicionarItemChecklist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnAdicionarItemChecklist.setToolTipText("Adicionar Item ao Checklist");
        btnAdicionarItemChecklist.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarItemChecklistActionPerformed(evt);
            }
        });

        btnRemoverItemChecklist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnRemoverItemChecklist.setToolTipText("Remover Item Selecionado");
        btnRemoverItemChecklist.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoverItemChecklistActionPerformed(evt);
            }
        });

        btnCarregarModelo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnCarregarModelo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnCarregarModelo.setText("Carregar Modelo");
        btnCarregarModelo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCarregarModeloActionPerformed(evt);
            }
        });

        btnSalvarModelo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnSalvarModelo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnSalvarModelo.setText("Salvar como Modelo");
        btnSalvarModelo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarModeloActionPerformed(evt);
            }
        });

        btnImprimirChecklist.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnImprimirChecklist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_16.png"))); // NOI18N
        btnImprimirChecklist.setText("Imprimir Checklist");
        btnImprimirChecklist.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirChecklistActionPerformed(evt);
            }
        });

        lblProblemasEncontrados.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblProblemasEncontrados.setText("Problemas Encontrados :");

        txtProblemasEncontrados.setColumns(20);
        txtProblemasEncontrados.setLineWrap(true);
        txtProblemasEncontrados.setRows(2);
        txtProblemasEncontrados.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        scrProblemasEncontrados.setViewportView(txtProblemasEncontrados);

        javax.swing.GroupLayout pnlChecklistLayout = new javax.swing.GroupLayout(pnlChecklist);
        pnlChecklist.setLayout(pnlChecklistLayout);
        pnlChecklistLayout.setHorizontalGroup(
            pnlChecklistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlChecklistLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlChecklistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaChecklist)
                    .addComponent(scrProblemasEncontrados)
                    .addComponent(lblProblemasEncontrados)
                    .addGroup(pnlChecklistLayout.createSequentialGroup()
                        .addComponent(txtItemChecklist)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAdicionarItemChecklist)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemoverItemChecklist)
                        .addGap(18, 18, 18)
                        .addComponent(btnCarregarModelo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSalvarModelo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnImprimirChecklist)))
                .addContainerGap())
        );
        pnlChecklistLayout.setVerticalGroup(
            pnlChecklistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlChecklistLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlChecklistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtItemChecklist, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAdicionarItemChecklist)
                    .addComponent(btnRemoverItemChecklist)
                    .addComponent(btnCarregarModelo)
                    .addComponent(btnSalvarModelo)
                    .addComponent(btnImprimirChecklist))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaChecklist, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblProblemasEncontrados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrProblemasEncontrados, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        tabPanelOS.addTab("Checklist", pnlChecklist);

        pnlVistoria.setLayout(new java.awt.BorderLayout());

        pnlItensVistoria.setBorder(javax.swing.BorderFactory.createTitledBorder("Itens do Veículo"));
        // Zero rows and seven columns: the grid adds rows as needed. The twelve checkboxes plus
        // the fuel label and combo fill two rows of seven.
        pnlItensVistoria.setLayout(new java.awt.GridLayout(0, 7));

        chkExtintor.setText("Extintor");
        pnlItensVistoria.add(chkExtintor);

        chkTriangulo.setText("Triângulo");
        pnlItensVistoria.add(chkTriangulo);

        chkMacaco.setText("Macaco");
        pnlItensVistoria.add(chkMacaco);

        chkChaveRoda.setText("Chave de Roda");
        pnlItensVistoria.add(chkChaveRoda);

        chkTapetes.setText("Tapetes");
        pnlItensVistoria.add(chkTapetes);

        chkRadioCd.setText("Rádio/CD");
        pnlItensVistoria.add(chkRadioCd);

        chkAcendedor.setText("Acendedor");
        pnlItensVistoria.add(chkAcendedor);

        chkAntena.setText("Antena");
        pnlItensVistoria.add(chkAntena);

        chkDocumentos.setText("Documentos");
        pnlItensVistoria.add(chkDocumentos);

        chkManual.setText("Manual");
        pnlItensVistoria.add(chkManual);

        chkPneuStep.setText("Pneu Estepe");
        pnlItensVistoria.add(chkPneuStep);

        chkCalotas.setText("Calotas");
        pnlItensVistoria.add(chkCalotas);

        lblCombustivel.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblCombustivel.setText("Combustível:");
        pnlItensVistoria.add(lblCombustivel);

        // Five fuel levels at indexes 0 to 4. The entity stores index + 1, so Reserva is 1 and
        // Cheio is 5.
        comboCombustivel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Reserva", "1/4", "1/2", "3/4", "Cheio" }));
        pnlItensVistoria.add(comboCombustivel);

        pnlVistoria.add(pnlItensVistoria, java.awt.BorderLayout.NORTH);

        pnlPartesVistoria.setBorder(javax.swing.BorderFactory.createTitledBorder("Partes do Veículo (OK / Avaria / Observação)"));
        pnlPartesVistoria.setLayout(new java.awt.GridLayout(8, 1));
        // Builds the eight part rows at run time: a label with OK and Avaria checkboxes on the
        // left, and an observation field filling the rest. OK and Avaria are independent
        // checkboxes, so both may be ticked.
        for (int i = 0; i < 8; i++) {
            javax.swing.JPanel pnlParte = new javax.swing.JPanel(new java.awt.BorderLayout());
            javax.swing.JPanel pnlChecks = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));
            javax.swing.JLabel lblParte = new javax.swing.JLabel("Parte " + (i + 1));
            lblParte.setPreferredSize(new java.awt.Dimension(60, 20));
            pnlChecks.add(lblParte);
            chkParteOk[i] = new javax.swing.JCheckBox("OK");
            pnlChecks.add(chkParteOk[i]);
            chkParteAvaria[i] = new javax.swing.JCheckBox("Avaria");
            pnlChecks.add(chkParteAvaria[i]);
            txtParteObservacao[i] = new javax.swing.JTextField();
            pnlParte.add(pnlChecks, java.awt.BorderLayout.WEST);
            pnlParte.add(txtParteObservacao[i], java.awt.BorderLayout.CENTER);
            pnlPartesVistoria.add(pnlParte);
        }

        pnlVistoria.add(pnlPartesVistoria, java.awt.BorderLayout.CENTER);

        tabPanelOS.addTab("Vistoria", pnlVistoria);

        pnlPagamento.setLayout(new java.awt.BorderLayout());

        tabelaParcelas.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // Seven read-only columns, filled in refreshTabelas from the parcels of the order's
        // Pagamento.
        tabelaParcelas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Parcela", "Vencimento", "Forma de Pagamento", "Valor", "Taxa", "Valor Final", "Situação"
            }
        ) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaParcelas.setRowHeight(21);
        tabelaParcelas.getTableHeader().setReorderingAllowed(false);
        tabelaParcelas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 12, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaParcelas.setViewportView(tabelaParcelas);

        pnlPagamento.add(scrTabelaParcelas, java.awt.BorderLayout.CENTER);

        pnlBotoesPagamento.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btnInserirAdiantamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnInserirAdiantamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png"))); // NOI18N
        btnInserirAdiantamento.setText("Inserir Adiantamento");
        btnInserirAdiantamento.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInserirAdiantamentoActionPerformed(evt);
            }
        });
        pnlBotoesPagamento.add(btnInserirAdiantamento);

        lblDescricaoPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        pnlBotoesPagamento.add(lblDescricaoPagamento);

        pnlPagamento.add(pnlBotoesPagamento, java.awt.BorderLayout.SOUTH);

        tabPanelOS.addTab("Pagamento", pnlPagamento);

        lblTotalProdutos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalProdutos.setText("Produtos :");

        // Read-only totals, written by calculaTotais and parsed back by gravar.
        txtTotalProdutos.setEditable(false);
        txtTotalProdutos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTotalProdutos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        lblTotalServicos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotalServicos.setText("Serviços :");

        txtTotalServicos.setEditable(false);
        txtTotalServicos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTotalServicos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        lblDesconto.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDesconto.setText("Desconto (R$ / %) :");

        txtDescontoDinheiro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDescontoDinheiro.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDescontoDinheiro.setToolTipText("Pressione ENTER para Confirmar o Valor");
        // The R$ discount takes effect only when ENTER recalculates the totals. Otherwise the
        // typed value waits until gravar calls calculaTotais.
        txtDescontoDinheiro.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    calculaTotais();
                }
            }
        });

        txtDescontoPorcentagem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDescontoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDescontoPorcentagem.setToolTipText("Pressione ENTER para Confirmar o Valor");
        // Same ENTER-to-apply behaviour for the percentage discount.
        txtDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    calculaTotais();
                }
            }
        });

        lblTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTotalPagar.setText("Total a Pagar :");

        txtTotalPagar.setEditable(false);
        txtTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 16)); // NOI18N
        txtTotalPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        javax.swing.GroupLayout pnlTotaisLayout = new javax.swing.GroupLayout(pnlTotais);
        pnlTotais.setLayout(pnlTotaisLayout);
        pnlTotaisLayout.setHorizontalGroup(
            pnlTotaisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTotaisLayout.createSequentialGroup()
                .addComponent(lblTotalProdutos)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtTotalProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(lblTotalServicos)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtTotalServicos, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(lblDesconto)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescontoDinheiro, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescontoPorcentagem, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalPagar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlTotaisLayout.setVerticalGroup(
            pnlTotaisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addComponent(lblTotalProdutos)
            .addComponent(txtTotalProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(lblTotalServicos)
            .addComponent(txtTotalServicos, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(lblDesconto)
            .addComponent(txtDescontoDinheiro, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescontoPorcentagem, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(lblTotalPagar)
            .addComponent(txtTotalPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pnlBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));

        btnNovaOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnNovaOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnNovaOS.setText("Nova");
        btnNovaOS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaOSActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnNovaOS);

        btnPesquisarOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnPesquisarOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisarOS.setText("Pesquisar OS");
        btnPesquisarOS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarOSActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnPesquisarOS);

        btnGravar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnGravar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnGravar);

        btnFinalizar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_caixa_20.png"))); // NOI18N
        btnFinalizar.setText("Finalizar / Pagamento");
        btnFinalizar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnFinalizar);

        btnAlterarStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAlterarStatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnAlterarStatus.setText("Alterar Status");
        btnAlterarStatus.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarStatusActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnAlterarStatus);

        btnCancelarOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnCancelarOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnCancelarOS.setText("Cancelar OS");
        btnCancelarOS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarOSActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnCancelarOS);

        btnImprimir.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_16.png"))); // NOI18N
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnImprimir);

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblNumeroOS)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblStatus))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblDataOS)
                            .addComponent(lblCliente)
                            .addComponent(lblVeiculo))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(jdcDataOS, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(lblPrevisao)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jdcPrevisaoEntrega, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(lblResponsavel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(comboResponsavel, 0, 200, Short.MAX_VALUE))
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(txtCliente)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnPesquisarCliente))
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(comboVeiculos, 0, 400, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addComponent(lblQuilometragem)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtQuilometragem, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(tabPanelOS, javax.swing.GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
                    .addComponent(pnlTotais, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlBotoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblNumeroOS)
                    .addComponent(lblStatus))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblDataOS)
                    .addComponent(jdcDataOS, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrevisao)
                    .addComponent(jdcPrevisaoEntrega, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblResponsavel)
                    .addComponent(comboResponsavel, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCliente)
                    .addComponent(txtCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisarCliente))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblVeiculo)
                    .addComponent(comboVeiculos, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblQuilometragem)
                    .addComponent(txtQuilometragem, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tabPanelOS, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTotais, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlBotoes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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

        // Sizes the dialog from the preferred sizes set in the layouts above.
        pack();
    }// </editor-fold>

    /**
     * Opens the quick client search modally and blocks until it closes. A chosen client replaces
     * the current one, and the vehicle combo is refilled with no particular vehicle requested.
     * Products, services and the stored order stay as they are until the next save.
     */
    private void btnPesquisarClienteActionPerformed(java.awt.event.ActionEvent evt) {
        TelaConsultaRapidaCliente cr = new TelaConsultaRapidaCliente(null, true);
        cr.setLocationRelativeTo(this);
        cr.setVisible(true);
        if (cr.getClienteSelecionado() != null) {
            setClienteSelecionado(cr.getClienteSelecionado());
            preencheCamposCliente(null);
        }
    }

    /**
     * Appends the item returned by the modal add dialog to listaProdutos. The list reaches the
     * order only when gravar copies it.
     */
    private void btnAdicionarProdutoActionPerformed(java.awt.event.ActionEvent evt) {
        TelaAdicionarItemVenda ai = new TelaAdicionarItemVenda(null, true);
        ai.setDadosAcesso(getDadosAcesso());
        ai.setLocationRelativeTo(this);
        ai.setVisible(true);
        if (ai.getItemSelecionado() != null) {
            listaProdutos.add(ai.getItemSelecionado());
            refreshTabelas();
        }
    }

    private void btnAlterarProdutoActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = tabelaProdutos.getSelectedRow();
        // Stops when no row is selected or when the button is disabled; the second case covers
        // double-clicks on a finished or cancelled order.
        if (linha == -1 || !btnAlterarProduto.isEnabled()) {
            return;
        }
        TelaAdicionarItemVenda ai = new TelaAdicionarItemVenda(null, true);
        ai.setDadosAcesso(getDadosAcesso());
        ai.setItemSelecionado(listaProdutos.get(linha));
        ai.setLocationRelativeTo(this);
        ai.setVisible(true);
        // Only a different object returned by the dialog replaces the row. It takes over the
        // original cod_item, so the replacement keeps the key of the item it replaces.
        if (ai.getItemSelecionado() != null && ai.getItemSelecionado() != listaProdutos.get(linha)) {
            ai.getItemSelecionado().setCod_item(listaProdutos.get(linha).getCod_item());
            listaProdutos.set(linha, ai.getItemSelecionado());
            refreshTabelas();
        }
    }

    private void btnRemoverProdutoActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = tabelaProdutos.getSelectedRow();
        if (linha != -1) {
            // Removing the item from the screen list is enough. gravar rebuilds the order's item
            // collection from these lists, and with orphanRemoval on that mapping an item left out
            // is deleted when the order is saved.
            listaProdutos.remove(linha);
            refreshTabelas();
        }
    }

    private void btnAdicionarServicoActionPerformed(java.awt.event.ActionEvent evt) {
        // Same flow as adding a product, but through the service dialog and into listaServicos.
        TelaAdicionarItemServico as = new TelaAdicionarItemServico(null, true);
        as.setDadosAcesso(getDadosAcesso());
        as.setLocationRelativeTo(this);
        as.setVisible(true);
        if (as.getItemSelecionado() != null) {
            listaServicos.add(as.getItemSelecionado());
            refreshTabelas();
        }
    }

    private void btnAlterarServicoActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = tabelaServicos.getSelectedRow();
        if (linha == -1 || !btnAlterarServico.isEnabled()) {
            return;
        }
        TelaAdicionarItemServico as = new TelaAdicionarItemServico(null, true);
        as.setDadosAcesso(getDadosAcesso());
        as.setItemSelecionado(listaServicos.get(linha));
        as.setLocationRelativeTo(this);
        as.setVisible(true);
        // Same replacement rule as for products: a new object takes over the original cod_item.
        if (as.getItemSelecionado() != null && as.getItemSelecionado() != listaServicos.get(linha)) {
            as.getItemSelecionado().setCod_item(listaServicos.get(linha).getCod_item());
            listaServicos.set(linha, as.getItemSelecionado());
            refreshTabelas();
        }
    }

    private void btnRemoverServicoActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = tabelaServicos.getSelectedRow();
        if (linha != -1) {
            // As with products, a dropped service is removed from the database on the next save
            // through orphanRemoval.
            listaServicos.remove(linha);
            refreshTabelas();
        }
    }

    private void btnAdicionarItemChecklistActionPerformed(java.awt.event.ActionEvent evt) {
        // Blank or whitespace-only text is ignored. The trimmed text becomes a new unchecked row,
        // and the field is cleared and refocused for the next entry. The row is stored only when
        // the order is saved.
        if (!txtItemChecklist.getText().trim().equals("")) {
            ((DefaultTableModel) tabelaChecklist.getModel()).addRow(new Object[]{false, txtItemChecklist.getText().trim()});
            txtItemChecklist.setText("");
            txtItemChecklist.requestFocus();
        }
    }

    private void btnRemoverItemChecklistActionPerformed(java.awt.event.ActionEvent evt) {
        // Removes the selected row from the table only; gravarChecklist rewrites the whole item
        // list on the next save.
        int linha = tabelaChecklist.getSelectedRow();
        if (linha != -1) {
            ((DefaultTableModel) tabelaChecklist.getModel()).removeRow(linha);
        }
    }

    private void btnCarregarModeloActionPerformed(java.awt.event.ActionEvent evt) {
        TelaModelosChecklist mc = new TelaModelosChecklist(null, true);
        mc.setLocationRelativeTo(this);
        mc.setVisible(true);
        // Continues only when the dialog was confirmed with a model selected. The model is then
        // reloaded by code before its items are read.
        if (mc.isConfirmou() && mc.getModeloSelecionado() != null) {
            ModeloChecklist modelo = oc.pesquisarModeloChecklistPorCodigo(mc.getModeloSelecionado().getCod_modelo_checklist());
            DefaultTableModel dtm = (DefaultTableModel) tabelaChecklist.getModel();
            // Loading a model replaces every current row, and each model item starts unchecked. A
            // model with a null item list leaves the table empty.
            dtm.setRowCount(0);
            if (modelo.getItens_modelo_checklist() != null) {
                for (ItemModeloChecklist im : modelo.getItens_modelo_checklist()) {
                    dtm.addRow(new Object[]{false, im.getDescricao_item_modelo()});
                }
            }
        }
    }

    private void btnSalvarModeloActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty checklist cannot be saved as a model.
        if (tabelaChecklist.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Adicione os itens do Checklist.", "Salvar Modelo", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String nome = JOptionPane.showInputDialog(this, "Nome do Modelo de Checklist:", "Salvar Modelo", JOptionPane.QUESTION_MESSAGE);
        // Cancel returns null, and a blank name is ignored; both leave without saving.
        if (nome == null || nome.trim().equals("")) {
            return;
        }
        ModeloChecklist modelo = new ModeloChecklist();
        modelo.setNome_modelo_checklist(nome.trim());
        List<ItemModeloChecklist> itens = new ArrayList<>();
        // Each row becomes an ItemModeloChecklist whose item_index is its row position. Every item
        // gets the back reference to the new model.
        for (int i = 0; i < tabelaChecklist.getRowCount(); i++) {
            ItemModeloChecklist im = new ItemModeloChecklist();
            im.setDescricao_item_modelo(tabelaChecklist.getValueAt(i, 1).toString());
            im.setItem_index(i);
            im.setModelo_checklist_referente(modelo);
            itens.add(im);
        }
        modelo.setItens_modelo_checklist(itens);
        try {
            // The Mensagem code picks the dialog icon: 1 shows information, and any other code
            // shows an error.
            Mensagem m = oc.gravarModeloChecklist(true, modelo);
            JOptionPane.showMessageDialog(this, m.getMensagem(), "Salvar Modelo", m.getCod_mensagem() == 1 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Modelo de Checklist:\n" + e.getMessage(), "Salvar Modelo", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnImprimirChecklistActionPerformed(java.awt.event.ActionEvent evt) {
        List<ChecklistImpressao> itens = new ArrayList<>();
        for (int i = 0; i < tabelaChecklist.getRowCount(); i++) {
            ChecklistImpressao ci = new ChecklistImpressao();
            // Boolean.TRUE.equals turns a checked box into Sim and anything else, null included,
            // into Não.
            ci.setFeito(Boolean.TRUE.equals(tabelaChecklist.getValueAt(i, 0)) ? "Sim" : "Não");
            ci.setDescricao_item(tabelaChecklist.getValueAt(i, 1).toString());
            itens.add(ci);
        }
        // The header values come from the screen, so the checklist can be printed before the order
        // is saved, with an empty order number.
        Map<String, Object> parametros = parametrosCabecalho();
        parametros.put("problemas", txtProblemasEncontrados.getText());
        imprimir("ImpressaoChecklist", "Checklist - " + lblNumeroOS.getText(), parametros, itens);
    }

    private void btnInserirAdiantamentoActionPerformed(java.awt.event.ActionEvent evt) {
        // An advance needs a client, because the receivable's description includes the client's
        // name.
        if (getClienteSelecionado() == null) {
            JOptionPane.showMessageDialog(this, "Selecione o Cliente da OS.", "Adiantamento", JOptionPane.WARNING_MESSAGE);
            return;
        }
        TelaInserirAdiantamento ia = new TelaInserirAdiantamento(null, true);
        ia.setLocationRelativeTo(this);
        ia.setVisible(true);
        if (!ia.isConfirmado()) {
            return;
        }
        // Saves the screen first, so the order has a cod_os for the description and the advance
        // attaches to the stored order. After this call, getOrdemSelecionada returns the reloaded
        // copy.
        if (!gravar(false)) {
            return;
        }
        OrdemServico os = getOrdemSelecionada();
        // The dialog returns the advance as a Parcela; its due date and amounts feed the
        // receivable built below.
        Parcela adiantamento = ia.getAdiantamentoSelecionado();
        //adiantamento já recebido: conta a receber baixada
        ContaReceber cr = new ContaReceber();
        // The receivable is created already settled, with today as both its entry date and its
        // settlement date. Its situação is 2, which refreshTabelas shows as Recebida.
        cr.setData_conta(new Date());
        cr.setData_vencimento(adiantamento.getData_vencimento());
        cr.setData_baixa(new Date());
        cr.setDescricao_conta("Adiantamento OS Nº " + os.getCod_os() + " - " + getClienteSelecionado().getNome_cliente());
        cr.setSituacao_conta(2);
        // A new TipoMovimento carrying key 1 and the name Entrada is attached directly, without
        // being loaded through a controller.
        TipoMovimento tp = new TipoMovimento();
        tp.setCod_tipo_movimento(1);
        tp.setNome_tipo_movimento("Entrada");
        cr.setTipo_movimento(tp);
        // The amounts are copied unchanged from the advance parcel: value, fee and final value.
        cr.setValor_total(adiantamento.getValor_parcela());
        cr.setTaxa(adiantamento.getTaxa());
        cr.setValor_final(adiantamento.getValor_final());
        // Both ends of the parcel–receivable link are set; the Parcela side cascades the save of
        // the ContaReceber.
        cr.setParcela_referente(adiantamento);
        adiantamento.setConta_receber(cr);
        Pagamento pag = os.getPagamento();
        // An order without a payment gets a new one, with an empty parcel list and the condition
        // whose cod_condicao is 2. If listing the conditions fails, the error is logged and the
        // payment goes on with no condition.
        if (pag == null) {
            pag = new Pagamento();
            pag.setParcelas(new ArrayList<Parcela>());
            try {
                for (CondicaoPagamento cp : oc.listarTodasCondicoesPagamento()) {
                    if (cp.getCod_condicao() == 2) {
                        pag.setCondicao_pagamento(cp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
            }
            // Links payment and order both ways. The order's side holds the foreign key and
            // cascades the save.
            pag.setOs_referente(os);
            os.setPagamento(pag);
        }
        // Parcela.pagamento_referente owns the foreign key, so it must be set for the parcel to be
        // stored under this payment.
        adiantamento.setPagamento_referente(pag);
        pag.getParcelas().add(adiantamento);
        // Saving the order cascades to the payment, the parcel and the receivable, then reloads
        // the screen. The success text shows the final value formatted as a price.
        gravarOrdem(os, "Adiantamento de " + fn.doubleParaPreco(adiantamento.getValor_final()) + " gravado com sucesso.");
    }

    private void btnNovaOSActionPerformed(java.awt.event.ActionEvent evt) {
        // Discards any unsaved edits without asking.
        novaOrdem();
    }

    private void btnPesquisarOSActionPerformed(java.awt.event.ActionEvent evt) {
        TelaConsultarOrdemDeServico co = new TelaConsultarOrdemDeServico(null, true);
        co.setLocationRelativeTo(this);
        co.setVisible(true);
        if (co.getOrdemSelecionada() != null) {
            // Reloads the chosen order by code so the screen works on a full copy from the
            // controller, then fills every field from it.
            setOrdemSelecionada(oc.pesquisarOSPorCodigo(co.getOrdemSelecionada().getCod_os()));
            preencheConsultaOrdem();
        }
    }

    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {
        // Validates, saves and reloads, then shows the success message.
        gravar(true);
    }

    private void btnFinalizarActionPerformed(java.awt.event.ActionEvent evt) {
        // An order with no products and no services cannot be finished.
        if (listaProdutos.isEmpty() && listaServicos.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Adicione os Produtos ou Serviços da OS.", "Finalizar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Saves the current edits first; if that fails, nothing else happens.
        if (!gravar(false)) {
            return;
        }
        TelaPagamentoOS tp = new TelaPagamentoOS(null, true);
        // The payment dialog receives the freshly reloaded order. Closing it without finishing
        // leaves the order saved, with its status unchanged.
        tp.setOrdemSelecionada(getOrdemSelecionada());
        tp.setDadosAcesso(getDadosAcesso());
        tp.setLocationRelativeTo(this);
        tp.setVisible(true);
        if (!tp.isFinalizar()) {
            return;
        }
        OrdemServico os = getOrdemSelecionada();
        // Status 2 is Finalizada, and the finish date is set to today.
        os.setStatus_os(2);
        os.setData_finalizacao(new Date());
        //comissão da OS: soma da comissão de cada item aprovado
        double valor_comissao = 0;
        // Each approved item adds unit value × quantity × porc_comissao / 100. For example, R$ 100
        // × 2 at 5% gives 10 and a service of R$ 50 × 1 at 10% gives 5, so the commission is 15.
        // The sum is rounded to two places below.
        for (Item item : os.getItens_adicionados()) {
            if (item.isAprovado()) {
                valor_comissao += item.getValor_produto() * item.getQuantidade_adicionada() * item.getPorc_comissao() / 100;
            }
        }
        // Reuses the existing commission when there is one, so finishing the order again updates
        // it instead of attaching a new one.
        Comissao com = os.getComissao() != null ? os.getComissao() : new Comissao();
        com.setData_comissao(new Date());
        com.setValor(fn.round(valor_comissao, 2));
        com.setOrdem(os);
        os.setComissao(com);
        //saída do estoque dos produtos aprovados que ainda não saíram
        List<Item> saidas = new ArrayList<>();
        for (Item item : os.getItens_adicionados()) {
            // Only approved items of product type 1 that have no saida yet get a stock movement.
            // Setting saida on the item marks it, so finishing the same order again does not
            // create a second movement for that item.
            if (item.isAprovado() && item.getProduto().getTipo() == 1 && item.getSaida() == null) {
                EntradaSaida es = new EntradaSaida();
                es.setData_entrada_saida(new Date());
                // Movement type 2 and status 1 are fixed values. The reference, user, cost and
                // sale value record where the output came from.
                es.setTipo_entrada_saida(2);
                es.setProduto(item.getProduto());
                es.setQuantidade(item.getQuantidade_adicionada());
                es.setReferencia("Saída OS Nº " + os.getCod_os());
                // The user name comes from dadosAcesso, which must be set before an order is
                // finished.
                es.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
                es.setValor_custo(item.getValor_custo_produto());
                es.setValor_venda(item.getValor_produto());
                es.setStatus(1);
                item.setSaida(es);
                saidas.add(item);
            }
        }
        // Stock is touched only after the order has been stored. No success text is passed here,
        // because one is shown at the end.
        if (!gravarOrdem(os, null)) {
            return;
        }
        EstoqueController ec = new EstoqueController();
        try {
            // The collected items are still the objects from before the reload. Only their product
            // code and quantity are read, so the reload in gravarOrdem does not affect this loop.
            for (Item item : saidas) {
                Produto p = ec.pesquisarProdutoPorCodigo(item.getProduto().getCod_produto());
                // Reads the product fresh and subtracts the quantity used. A null stock counts as
                // 0, so a product with no stock value and 3 units used ends at -3.
                int estoque = p.getQuantidade_estoque() != null ? p.getQuantidade_estoque() : 0;
                p.setQuantidade_estoque(estoque - item.getQuantidade_adicionada());
                Mensagem m = ec.gravarProduto(false, p);
                // A rejected product update is reported and the loop goes on. An exception, by
                // contrast, stops the remaining updates.
                if (m.getCod_mensagem() != 1) {
                    JOptionPane.showMessageDialog(this, m.getMensagem(), "Finalizar", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Atualizar o Estoque:\n" + e.getMessage(), "Finalizar", JOptionPane.ERROR_MESSAGE);
        }
        JOptionPane.showMessageDialog(this, "Ordem de Serviço finalizada com sucesso.", "Finalizar", JOptionPane.INFORMATION_MESSAGE);
    }

    private void btnAlterarStatusActionPerformed(java.awt.event.ActionEvent evt) {
        if (getOrdemSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Grave a Ordem de Serviço primeiro.", "Alterar Status", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int status = getOrdemSelecionada().getStatus_os();
        TelaAlterarStatus as = new TelaAlterarStatus(null, true);
        // The options depend on the current status. Recusar is offered only from 1 or 4, Reabrir
        // from anything but 4, and Orçamento from anything but 1 or 2. For a finished order (2),
        // Recusar and Orçamento are off and Reabrir is on.
        if (status == 1 || status == 4) {
            as.habilitarRecusar();
        } else {
            as.desabilitarRecusar();
        }
        if (status != 4) {
            as.habilitarReabrir();
        } else {
            as.desabilitarReabrir();
        }
        if (status != 1 && status != 2) {
            as.habilitarOrcamento();
        } else {
            as.desabilitarOrcamento();
        }
        as.setLocationRelativeTo(this);
        as.setVisible(true);
        // A result of 0, or the current status, changes nothing. The && short-circuits, so gravar
        // saves the screen only for a real change. The new status is then set on the copy that
        // gravar reloaded, and that copy is saved again.
        if (as.getStatusSelecionado() != 0 && as.getStatusSelecionado() != status && gravar(false)) {
            getOrdemSelecionada().setStatus_os(as.getStatusSelecionado());
            gravarOrdem(getOrdemSelecionada(), "Status alterado para " + getOrdemSelecionada().getStatusTexto() + ".");
        }
    }

    private void btnCancelarOSActionPerformed(java.awt.event.ActionEvent evt) {
        if (getOrdemSelecionada() == null) {
            return;
        }
        Object[] options = {"Sim", "Não"};
        // With custom Sim/Não buttons, choosing the first still returns YES_OPTION. Não is the
        // default button.
        int n = JOptionPane.showOptionDialog(this, "Deseja Cancelar esta Ordem de Serviço?", "Cancelar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n == JOptionPane.YES_OPTION) {
            // Sets status 0 and saves the stored copy without calling gravar, so unsaved screen
            // edits are not written. The reload afterwards refills the fields from the database.
            getOrdemSelecionada().setStatus_os(0);
            gravarOrdem(getOrdemSelecionada(), "Ordem de Serviço cancelada.");
        }
    }

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        // Printing reads the stored order, so an order must have been saved.
        if (getOrdemSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Grave a Ordem de Serviço primeiro.", "Imprimir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        imprimirOrdem();
    }

    /**
     * Limpa a tela para uma nova OS
     */
    public final void novaOrdem() {
        // Drops every reference to the previous order, client and checklist. The item lists become
        // new instances, so any object still pointing at the old lists is not touched.
        setOrdemSelecionada(null);
        setClienteSelecionado(null);
        checklistAtual = null;
        listaProdutos = new ArrayList<>();
        listaServicos = new ArrayList<>();
        lblNumeroOS.setText("Nova Ordem de Serviço");
        lblStatus.setText("Status: Orçamento");
        // The order date defaults to today, and the delivery forecast is left empty.
        jdcDataOS.setDate(new Date());
        jdcPrevisaoEntrega.setDate(null);
        txtCliente.setText("");
        comboVeiculos.removeAllItems();
        txtQuilometragem.setText("");
        // Index 0 is the blank entry for the responsible employee.
        comboResponsavel.setSelectedIndex(0);
        txtDescricaoProblema.setText("");
        txtDescricaoServico.setText("");
        txtObservacoes.setText("");
        txtProblemasEncontrados.setText("");
        ((DefaultTableModel) tabelaChecklist.getModel()).setRowCount(0);
        // A null inspection resets every check and field to the defaults of a new Vistoria.
        preencheVistoria(null);
        // The discounts restart at zero, written in the same formats that calculaTotais parses.
        txtDescontoDinheiro.setText(fn.doubleParaPreco(0));
        txtDescontoPorcentagem.setText(fn.doubleParaPorcentagem(0));
        // With no order selected, refreshTabelas clears the parcels and recalculates zero totals.
        // habilitaCamposStatus treats the absent order as status 1, so editing is enabled.
        refreshTabelas();
        habilitaCamposStatus();
    }

    /**
     * Preenche a tela com a OS selecionada
     */
    public void preencheConsultaOrdem() {
        OrdemServico os = getOrdemSelecionada();
        // Without an order there is nothing to show, and the screen keeps whatever it had.
        if (os == null) {
            return;
        }
        lblNumeroOS.setText("Ordem de Serviço Nº " + os.getCod_os());
        lblStatus.setText("Status: " + os.getStatusTexto());
        jdcDataOS.setDate(os.getData_os());
        jdcPrevisaoEntrega.setDate(os.getPrevisao_entrega());
        setClienteSelecionado(os.getCliente());
        // Refills the vehicle combo and selects the order's vehicle by plate.
        preencheCamposCliente(os.getVeiculo());
        txtQuilometragem.setText(os.getQuilometragem());
        // Starts at the blank entry, then moves to the employee with the matching code; the index
        // is offset by one because of that blank entry. When no employee matches, the combo stays
        // blank, and a later save stores no responsible employee.
        comboResponsavel.setSelectedIndex(0);
        if (os.getFuncionario() != null) {
            for (int i = 0; i < listaFuncionarios.size(); i++) {
                if (listaFuncionarios.get(i).getCod_funcionario() == os.getFuncionario().getCod_funcionario()) {
                    comboResponsavel.setSelectedIndex(i + 1);
                }
            }
        }
        txtDescricaoProblema.setText(os.getDescricao_problema());
        txtDescricaoServico.setText(os.getDescricao_servico());
        txtObservacoes.setText(os.getObservacoes());
        // Rebuilds both working lists from the stored items, in their stored order. Product type 2
        // goes to services, and every other type goes to products.
        listaProdutos = new ArrayList<>();
        listaServicos = new ArrayList<>();
        if (os.getItens_adicionados() != null) {
            for (Item item : os.getItens_adicionados()) {
                if (item.getProduto().getTipo() == 2) {
                    listaServicos.add(item);
                } else {
                    listaProdutos.add(item);
                }
            }
        }
        txtDescontoDinheiro.setText(fn.doubleParaPreco(os.getDesconto_dinheiro()));
        txtDescontoPorcentagem.setText(fn.doubleParaPorcentagem(os.getDesconto_porcentagem()));
        //checklist da OS
        checklistAtual = null;
        DefaultTableModel dtm = (DefaultTableModel) tabelaChecklist.getModel();
        dtm.setRowCount(0);
        txtProblemasEncontrados.setText("");
        // Only the first checklist of the order is shown and edited. An item with status 1 shows
        // as checked; any other value shows as unchecked.
        if (os.getChecklists() != null && !os.getChecklists().isEmpty()) {
            checklistAtual = os.getChecklists().get(0);
            if (checklistAtual.getItens_checklist() != null) {
                for (ItemChecklist ic : checklistAtual.getItens_checklist()) {
                    dtm.addRow(new Object[]{ic.getStatus_item_checklist() == 1, ic.getDescricao_item_checklist()});
                }
            }
            txtProblemasEncontrados.setText(checklistAtual.getProblemas_encontrados());
        }
        // A null inspection resets the tab.
        preencheVistoria(os.getVistoria());
        // Refreshes the tables and totals from the new lists, then enables or locks the controls
        // for the loaded status.
        refreshTabelas();
        habilitaCamposStatus();
    }

    /**
     * Preenche o cliente e o combo com os veículos dele
     */
    public void preencheCamposCliente(Veiculo veiculoSelecionado) {
        // Empties the combo first, so switching clients never leaves another client's vehicles
        // behind.
        comboVeiculos.removeAllItems();
        if (getClienteSelecionado() == null) {
            txtCliente.setText("");
            return;
        }
        txtCliente.setText(getClienteSelecionado().getNome_cliente());
        if (getClienteSelecionado().getVeiculos() != null) {
            // Vehicles are added in list order, which keeps the combo index equal to the list
            // index that gravar uses. Adding to an empty combo selects the first entry. So when no
            // plate matches, the first vehicle stays selected, and the selected index is -1 only
            // when the client has no vehicles.
            for (Veiculo v : getClienteSelecionado().getVeiculos()) {
                comboVeiculos.addItem(v.getPlaca_veiculo() + " - " + v.getVeiculoTextoSemPlaca());
                // Matches by plate text, so the vehicle passed in need not be the same object as
                // the one in the client's list.
                if (veiculoSelecionado != null && v.getPlaca_veiculo().equals(veiculoSelecionado.getPlaca_veiculo())) {
                    comboVeiculos.setSelectedIndex(comboVeiculos.getItemCount() - 1);
                }
            }
        }
    }

    private void preencheComboResponsavel() {
        // The blank first entry means no responsible employee.
        comboResponsavel.removeAllItems();
        comboResponsavel.addItem("");
        try {
            listaFuncionarios = new FuncionarioController().listarFuncionariosAtivos();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            listaFuncionarios = new ArrayList<>();
        }
        for (Funcionario f : listaFuncionarios) {
            comboResponsavel.addItem(f.getNome_funcionario());
        }
    }

    private void preencheVistoria(Vistoria v) {
        // A null inspection is shown through a fresh Vistoria, so the boxes and fields take its
        // default values.
        Vistoria vis = v != null ? v : new Vistoria();
        chkExtintor.setSelected(vis.temExtintor());
        chkTriangulo.setSelected(vis.temTriangulo());
        chkMacaco.setSelected(vis.temMacaco());
        chkChaveRoda.setSelected(vis.temChaveRoda());
        chkTapetes.setSelected(vis.temTapetes());
        chkRadioCd.setSelected(vis.temRadioCd());
        chkAcendedor.setSelected(vis.temAcendedor());
        chkAntena.setSelected(vis.temAntena());
        chkDocumentos.setSelected(vis.temDocumentos());
        chkManual.setSelected(vis.temManual());
        chkPneuStep.setSelected(vis.temPneuStep());
        chkCalotas.setSelected(vis.temCalotas());
        // Stored fuel levels 1 to 5 map to combo indexes 0 to 4, and 0 or less selects Reserva.
        // For example, a stored 4 selects index 3, which is 3/4. The stored value must not exceed
        // 5, the number of options.
        comboCombustivel.setSelectedIndex(vis.getPosicao_combustivel() > 0 ? vis.getPosicao_combustivel() - 1 : 0);
        // Gathers the eight parts into arrays so that one loop can copy them, in order, to the row
        // controls.
        boolean[] ok = {vis.isParte1_ok(), vis.isParte2_ok(), vis.isParte3_ok(), vis.isParte4_ok(), vis.isParte5_ok(), vis.isParte6_ok(), vis.isParte7_ok(), vis.isParte8_ok()};
        boolean[] avaria = {vis.isParte1_avaria(), vis.isParte2_avaria(), vis.isParte3_avaria(), vis.isParte4_avaria(), vis.isParte5_avaria(), vis.isParte6_avaria(), vis.isParte7_avaria(), vis.isParte8_avaria()};
        String[] obs = {vis.getParte1_observacao(), vis.getParte2_observacao(), vis.getParte3_observacao(), vis.getParte4_observacao(), vis.getParte5_observacao(), vis.getParte6_observacao(), vis.getParte7_observacao(), vis.getParte8_observacao()};
        for (int i = 0; i < 8; i++) {
            chkParteOk[i].setSelected(ok[i]);
            chkParteAvaria[i].setSelected(avaria[i]);
            txtParteObservacao[i].setText(obs[i]);
        }
    }

    private void pegaVistoria(OrdemServico os) {
        // Reuses the order's inspection when there is one, so its key is kept and the save updates
        // that row.
        Vistoria v = os.getVistoria() != null ? os.getVistoria() : new Vistoria();
        v.setTemExtintor(chkExtintor.isSelected());
        v.setTemTriangulo(chkTriangulo.isSelected());
        v.setTemMacaco(chkMacaco.isSelected());
        v.setTemChaveRoda(chkChaveRoda.isSelected());
        v.setTemTapetes(chkTapetes.isSelected());
        v.setTemRadioCd(chkRadioCd.isSelected());
        v.setTemAcendedor(chkAcendedor.isSelected());
        v.setTemAntena(chkAntena.isSelected());
        v.setTemDocumentos(chkDocumentos.isSelected());
        v.setTemManual(chkManual.isSelected());
        v.setTemPneuStep(chkPneuStep.isSelected());
        v.setTemCalotas(chkCalotas.isSelected());
        // Stores index + 1, so the screen never writes 0; Reserva is saved as 1.
        v.setPosicao_combustivel(comboCombustivel.getSelectedIndex() + 1);
        v.setParte1_ok(chkParteOk[0].isSelected());
        v.setParte2_ok(chkParteOk[1].isSelected());
        v.setParte3_ok(chkParteOk[2].isSelected());
        v.setParte4_ok(chkParteOk[3].isSelected());
        v.setParte5_ok(chkParteOk[4].isSelected());
        v.setParte6_ok(chkParteOk[5].isSelected());
        v.setParte7_ok(chkParteOk[6].isSelected());
        v.setParte8_ok(chkParteOk[7].isSelected());
        v.setParte1_avaria(chkParteAvaria[0].isSelected());
        v.setParte2_avaria(chkParteAvaria[1].isSelected());
        v.setParte3_avaria(chkParteAvaria[2].isSelected());
        v.setParte4_avaria(chkParteAvaria[3].isSelected());
        v.setParte5_avaria(chkParteAvaria[4].isSelected());
        v.setParte6_avaria(chkParteAvaria[5].isSelected());
        v.setParte7_avaria(chkParteAvaria[6].isSelected());
        v.setParte8_avaria(chkParteAvaria[7].isSelected());
        v.setParte1_observacao(txtParteObservacao[0].getText());
        v.setParte2_observacao(txtParteObservacao[1].getText());
        v.setParte3_observacao(txtParteObservacao[2].getText());
        v.setParte4_observacao(txtParteObservacao[3].getText());
        v.setParte5_observacao(txtParteObservacao[4].getText());
        v.setParte6_observacao(txtParteObservacao[5].getText());
        v.setParte7_observacao(txtParteObservacao[6].getText());
        v.setParte8_observacao(txtParteObservacao[7].getText());
        // Sets both sides of the link. The order holds the foreign key and cascades the save of
        // the inspection.
        v.setOrdem(os);
        os.setVistoria(v);
    }

    /**
     * Preenche as tabelas de produtos, serviços e parcelas e os totais
     */
    public void refreshTabelas() {
        // The cost and margin columns are shown when no access data is set yet, or when the user
        // has the matching permission. Otherwise they read ---.
        boolean custo = getDadosAcesso() == null || getDadosAcesso().getUsuario().isPermValoresCusto();
        boolean margem = getDadosAcesso() == null || getDadosAcesso().getUsuario().isPermPorcMargem();
        DefaultTableModel dtm = (DefaultTableModel) tabelaProdutos.getModel();
        dtm.setRowCount(0);
        for (int i = 0; i < listaProdutos.size(); i++) {
            Item item = listaProdutos.get(i);
            // The column order must match the product header: line number from 1, code,
            // description, brand, supplier, quantity, cost, margin, unit value, unit × quantity,
            // professional and status. A missing brand, supplier or professional shows as empty
            // text. For example, 3 units at 10.00 show 30.00 as the total.
            dtm.addRow(new Object[]{i + 1, item.getProduto().getCod_produto(), item.getProduto().getDescricao_produto(),
                item.getMarca() != null ? item.getMarca().getNome_marca() : "",
                item.getFornecedor() != null ? item.getFornecedor().getNome_fornecedor() : "",
                item.getQuantidade_adicionada(),
                custo ? fn.doubleParaPreco(item.getValor_custo_produto()) : "---",
                margem ? fn.doubleParaPorcentagem(item.getMargem()) : "---",
                fn.doubleParaPreco(item.getValor_produto()),
                fn.doubleParaPreco(item.getValor_produto() * item.getQuantidade_adicionada()),
                item.getFuncionario() != null ? item.getFuncionario().getNome_funcionario() : "",
                item.getStatusTexto()});
        }
        dtm = (DefaultTableModel) tabelaServicos.getModel();
        dtm.setRowCount(0);
        for (int i = 0; i < listaServicos.size(); i++) {
            Item item = listaServicos.get(i);
            // Service rows leave out brand, supplier, quantity and line total.
            dtm.addRow(new Object[]{i + 1, item.getProduto().getCod_produto(), item.getProduto().getDescricao_produto(),
                custo ? fn.doubleParaPreco(item.getValor_custo_produto()) : "---",
                margem ? fn.doubleParaPorcentagem(item.getMargem()) : "---",
                fn.doubleParaPreco(item.getValor_produto()),
                item.getFuncionario() != null ? item.getFuncionario().getNome_funcionario() : "",
                item.getStatusTexto()});
        }
        dtm = (DefaultTableModel) tabelaParcelas.getModel();
        dtm.setRowCount(0);
        lblDescricaoPagamento.setText("");
        // Parcels come from the order's Pagamento, so they appear only for a saved order. Each is
        // numbered by its position in the list, and it shows Recebida only when it has a
        // receivable with situação 2.
        if (getOrdemSelecionada() != null && getOrdemSelecionada().getPagamento() != null) {
            Pagamento pag = getOrdemSelecionada().getPagamento();
            if (pag.getParcelas() != null) {
                for (int i = 0; i < pag.getParcelas().size(); i++) {
                    Parcela p = pag.getParcelas().get(i);
                    dtm.addRow(new Object[]{"Parcela " + (i + 1), fn.formataData(p.getData_vencimento()),
                        p.getForma_pagamento() != null ? p.getForma_pagamento().getNome_forma_pagamento() : "",
                        fn.doubleParaPreco(p.getValor_parcela()), fn.doubleParaPorcentagemTaxa(p.getTaxa()),
                        fn.doubleParaPreco(p.getValor_final()),
                        p.getConta_receber() != null && p.getConta_receber().getSituacao_conta() == 2 ? "Recebida" : "A Receber"});
                }
            }
            // The condition name goes into the label beside the advance button.
            if (pag.getCondicao_pagamento() != null) {
                lblDescricaoPagamento.setText("   Condição: " + pag.getCondicao_pagamento().getNome_condicao());
            }
        }
        // The totals are recalculated on every refresh, which also rewrites the discount fields in
        // their formatted form.
        calculaTotais();
    }

    /**
     * Totais dos itens aprovados, desconto em R$ e % e total a pagar
     */
    public void calculaTotais() {
        // Only approved items count toward the totals, products and services alike, each as unit
        // value × quantity.
        double total_produtos = 0, total_servicos = 0;
        for (Item item : listaProdutos) {
            if (item.isAprovado()) {
                total_produtos += item.getValor_produto() * item.getQuantidade_adicionada();
            }
        }
        for (Item item : listaServicos) {
            if (item.isAprovado()) {
                total_servicos += item.getValor_produto() * item.getQuantidade_adicionada();
            }
        }
        // Discount text that cannot be parsed counts as 0 and is written back formatted, so a typo
        // in a discount field is replaced by zero.
        double desconto = fn.doubleValido(txtDescontoDinheiro.getText()) ? fn.precoTextoParaDouble(txtDescontoDinheiro.getText()) : 0;
        double porc = fn.doubleValido(txtDescontoPorcentagem.getText()) ? fn.porcTextoParaDouble(txtDescontoPorcentagem.getText()) : 0;
        txtDescontoDinheiro.setText(fn.doubleParaPreco(desconto));
        txtDescontoPorcentagem.setText(fn.doubleParaPorcentagem(porc));
        double total = total_produtos + total_servicos;
        txtTotalProdutos.setText(fn.doubleParaPreco(total_produtos));
        txtTotalServicos.setText(fn.doubleParaPreco(total_servicos));
        // The percentage applies to the gross total, not to the amount left after the R$ discount.
        // For example, products 200 and services 100 with R$ 20 and 10% give 300 − 20 − 30 = 250,
        // rounded to two places.
        txtTotalPagar.setText(fn.doubleParaPreco(fn.round(total - desconto - (total * porc / 100), 2)));
    }

    /**
     * OS finalizada ou cancelada: itens e pagamento não se alteram mais
     */
    private void habilitaCamposStatus() {
        // An unsaved order counts as status 1. Items, advances and discounts stay editable unless
        // the status is 2 or 0.
        int status = getOrdemSelecionada() != null ? getOrdemSelecionada().getStatus_os() : 1;
        boolean editavel = status != 2 && status != 0;
        btnAdicionarProduto.setEnabled(editavel);
        btnAlterarProduto.setEnabled(editavel);
        btnRemoverProduto.setEnabled(editavel);
        btnAdicionarServico.setEnabled(editavel);
        btnAlterarServico.setEnabled(editavel);
        btnRemoverServico.setEnabled(editavel);
        btnInserirAdiantamento.setEnabled(editavel);
        txtDescontoDinheiro.setEnabled(editavel);
        txtDescontoPorcentagem.setEnabled(editavel);
        //permissões do usuário
        boolean perm = getDadosAcesso() != null;
        // Without access data, each permission counts as granted. Finishing also needs an editable
        // order. Changing the status needs only a saved order, which lets a finished or cancelled
        // order reach the status dialog. Cancelling is switched off once the status is already 0.
        btnFinalizar.setEnabled(editavel && (!perm || getDadosAcesso().getUsuario().isPermFinalizarReabrir()));
        btnAlterarStatus.setEnabled(getOrdemSelecionada() != null && (!perm || getDadosAcesso().getUsuario().isPermAlterarStatus()));
        btnCancelarOS.setEnabled(getOrdemSelecionada() != null && status != 0 && (!perm || getDadosAcesso().getUsuario().isPermCancelar()));
    }

    /**
     * Passa os dados da tela para a OS e a grava; depois a recarrega do banco
     *
     * @param mostrarMensagem mostra a mensagem de sucesso
     * @return se gravou
     */
    public boolean gravar(boolean mostrarMensagem) {
        // Client and vehicle are required. With the combo filled as in preencheCamposCliente, the
        // vehicle index is -1 only when the client has no vehicles.
        if (getClienteSelecionado() == null || comboVeiculos.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "Selecione o Cliente e o Veículo da OS.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Recalculates first, because the totals below are parsed back from the text fields, and
        // the discount fields may hold text not yet confirmed with ENTER.
        calculaTotais();
        OrdemServico os = getOrdemSelecionada() != null ? getOrdemSelecionada() : new OrdemServico();
        // Only a new order gets status 1. An existing order keeps its status, which changes only
        // through finishing, the status dialog or cancelling.
        if (os.getCod_os() == 0) {
            os.setStatus_os(1);
        }
        // An empty order date falls back to today.
        os.setData_os(jdcDataOS.getDate() != null ? jdcDataOS.getDate() : new Date());
        os.setPrevisao_entrega(jdcPrevisaoEntrega.getDate());
        os.setCliente(getClienteSelecionado());
        // Maps the combo index straight into the client's vehicle list, relying on
        // preencheCamposCliente having added the vehicles in that order.
        os.setVeiculo(getClienteSelecionado().getVeiculos().get(comboVeiculos.getSelectedIndex()));
        // Combo index 0 is the blank entry and stores no responsible employee; index n maps to
        // listaFuncionarios.get(n - 1).
        os.setFuncionario(comboResponsavel.getSelectedIndex() > 0 ? listaFuncionarios.get(comboResponsavel.getSelectedIndex() - 1) : null);
        os.setQuilometragem(txtQuilometragem.getText());
        os.setDescricao_problema(txtDescricaoProblema.getText());
        os.setDescricao_servico(txtDescricaoServico.getText());
        os.setObservacoes(txtObservacoes.getText());
        // The amounts are parsed from the formatted fields, so what is stored is the displayed
        // value, already rounded.
        os.setTotal_produtos(fn.precoTextoParaDouble(txtTotalProdutos.getText()));
        os.setTotal_servicos(fn.precoTextoParaDouble(txtTotalServicos.getText()));
        os.setDesconto_dinheiro(fn.precoTextoParaDouble(txtDescontoDinheiro.getText()));
        os.setDesconto_porcentagem(fn.porcTextoParaDouble(txtDescontoPorcentagem.getText()));
        os.setValor_total_pagar(fn.precoTextoParaDouble(txtTotalPagar.getText()));
        // Products come first and services after; item_index is the position in that joint list.
        // For example, two products and one service get indexes 0, 1 and 2, with the service last.
        List<Item> itens = new ArrayList<>();
        itens.addAll(listaProdutos);
        itens.addAll(listaServicos);
        for (int i = 0; i < itens.size(); i++) {
            itens.get(i).setOrdem_referente(os);
            itens.get(i).setItem_index(i);
        }
        // The existing collection is cleared and refilled rather than replaced, which keeps the
        // list instance that the orphanRemoval mapping tracks. Items left out are deleted on save.
        if (os.getItens_adicionados() == null) {
            os.setItens_adicionados(itens);
        } else {
            os.getItens_adicionados().clear();
            os.getItens_adicionados().addAll(itens);
        }
        // Copies the inspection tab into the order before saving.
        pegaVistoria(os);
        // Passing null suppresses the success dialog; errors are shown either way.
        return gravarOrdem(os, mostrarMensagem ? "Ordem de Serviço gravada com sucesso." : null);
    }

    /**
     * Grava a OS e o checklist dela e recarrega a OS gravada na tela
     */
    private boolean gravarOrdem(OrdemServico os, String mensagemSucesso) {
        // Shows the wait cursor; each exit path below restores the default cursor.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // A cod_os of 0 means insert. For an insert, the new code comes back in the Mensagem's
            // id_gerado_obj.
            boolean novo = os.getCod_os() == 0;
            Mensagem m = oc.gravarOS(novo, os);
            // Any code other than 1 is a failure: its text is shown and nothing else runs.
            if (m.getCod_mensagem() != 1) {
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            int cod_os = novo ? m.getId_gerado_obj() : os.getCod_os();
            // The checklist is saved after the order so that it can reference the order's code,
            // including a code that was just generated.
            gravarChecklist(cod_os);
            // Reloads the stored order and refills the whole screen from it, dropping the
            // in-memory object. Afterwards, callers must use getOrdemSelecionada rather than the
            // object they passed in.
            setOrdemSelecionada(oc.pesquisarOSPorCodigo(cod_os));
            preencheConsultaOrdem();
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (mensagemSucesso != null) {
                JOptionPane.showMessageDialog(this, mensagemSucesso, "Gravar", JOptionPane.INFORMATION_MESSAGE);
            }
            return true;
        } catch (Exception e) {
            // An exception reaching this point may come after the order itself was stored, for
            // example while saving the checklist or reloading. It still returns false.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Ordem de Serviço:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private void gravarChecklist(int cod_os) throws Exception {
        // There is nothing to store when the table is empty and the order had no checklist. An
        // existing checklist emptied on screen is still saved, with no items.
        if (tabelaChecklist.getRowCount() == 0 && checklistAtual == null) {
            return;
        }
        Checklist c = checklistAtual != null ? checklistAtual : new Checklist();
        // The checklist references the order through a new object carrying only its code, not the
        // full order instance.
        OrdemServico os = new OrdemServico();
        os.setCod_os(cod_os);
        c.setOrdem_referente(os);
        // The name is rebuilt from the order code on every save.
        c.setNome_checklist("Checklist OS Nº " + cod_os);
        c.setProblemas_encontrados(txtProblemasEncontrados.getText());
        List<ItemChecklist> itens = new ArrayList<>();
        // The items are rebuilt from the rows each time: the description, status 1 for checked and
        // 0 otherwise, and an item_index equal to the row position.
        for (int i = 0; i < tabelaChecklist.getRowCount(); i++) {
            ItemChecklist ic = new ItemChecklist();
            ic.setDescricao_item_checklist(tabelaChecklist.getValueAt(i, 1).toString());
            ic.setStatus_item_checklist(Boolean.TRUE.equals(tabelaChecklist.getValueAt(i, 0)) ? 1 : 0);
            ic.setItem_index(i);
            ic.setChecklist_referente(c);
            itens.add(ic);
        }
        // Clears and refills an existing item collection instead of replacing it, as is done for
        // the order's items.
        if (c.getItens_checklist() == null) {
            c.setItens_checklist(itens);
        } else {
            c.getItens_checklist().clear();
            c.getItens_checklist().addAll(itens);
        }
        // A cod_checklist of 0 means insert. A failure is shown but not thrown, so gravarOrdem
        // carries on and still reports success for the order.
        Mensagem m = oc.gravarChecklist(c.getCod_checklist() == 0, c);
        if (m.getCod_mensagem() != 1) {
            JOptionPane.showMessageDialog(this, m.getMensagem(), "Gravar Checklist", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Parâmetros comuns das impressões: empresa, OS, cliente e veículo
     */
    private Map<String, Object> parametrosCabecalho() {
        // Header values shared by both reports. The date, client and vehicle come from the screen
        // and the order number from the stored order; absent values become empty strings.
        Map<String, Object> parametros = new HashMap<>();
        OrdemServico os = getOrdemSelecionada();
        parametros.put("nomeEmpresa", getDadosAcesso() != null && getDadosAcesso().getDadosEmpresa() != null
                ? getDadosAcesso().getDadosEmpresa().getNome_empresa() : "");
        parametros.put("numeroOS", os != null ? "" + os.getCod_os() : "");
        parametros.put("dataOS", fn.formataData(jdcDataOS.getDate()));
        parametros.put("cliente", txtCliente.getText());
        parametros.put("veiculo", comboVeiculos.getSelectedItem() != null ? comboVeiculos.getSelectedItem().toString() : "");
        return parametros;
    }

    /**
     * Imprime a OS com as configurações de impressão do usuário
     * (utilitarios.view.TelaConfiguracoes)
     */
    public void imprimirOrdem() {
        // Needs a stored order with a client, because several values are read from it; btnImprimir
        // checks that an order exists. The values come from the stored order, so unsaved screen
        // edits are not printed. The exception is the item lists, which come from the screen when
        // the separate-list option is on.
        OrdemServico os = getOrdemSelecionada();
        Map<String, Object> parametros = parametrosCabecalho();
        parametros.put("status", os.getStatusTexto());
        parametros.put("previsao", fn.formataData(os.getPrevisao_entrega()));
        parametros.put("quilometragem", os.getQuilometragem());
        parametros.put("telefone", os.getCliente().getTelefone_cliente());
        parametros.put("descricaoProblema", os.getDescricao_problema());
        parametros.put("descricaoServico", os.getDescricao_servico());
        parametros.put("observacoes", os.getObservacoes());
        parametros.put("garantia", os.getDescricao_garantia());
        // The payment text starts with the stored description and adds one line per parcel, in the
        // form: Parcela n, due date, method, value. trim removes the leading line break when there
        // is no description.
        String pagamento = os.getDescricao_pagamento() != null ? os.getDescricao_pagamento() : "";
        if (os.getPagamento() != null && os.getPagamento().getParcelas() != null) {
            for (int i = 0; i < os.getPagamento().getParcelas().size(); i++) {
                Parcela p = os.getPagamento().getParcelas().get(i);
                pagamento += "\nParcela " + (i + 1) + ": " + fn.formataData(p.getData_vencimento()) + " - "
                        + (p.getForma_pagamento() != null ? p.getForma_pagamento().getNome_forma_pagamento() : "") + " - " + fn.doubleParaPreco(p.getValor_parcela());
            }
        }
        parametros.put("formaPagamento", pagamento.trim());
        parametros.put("totalProdutos", fn.doubleParaPreco(os.getTotal_produtos()));
        parametros.put("totalServicos", fn.doubleParaPreco(os.getTotal_servicos()));
        // The printed discount is the difference between the gross total and the final total, so
        // both kinds of discount are merged into one figure. For example, 300 − 250 gives 50.
        parametros.put("desconto", fn.doubleParaPreco(os.getTotal_produtos() + os.getTotal_servicos() - os.getValor_total_pagar()));
        parametros.put("totalPagar", fn.doubleParaPreco(os.getValor_total_pagar()));
        String tamanho = au.lerArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao");
        // A missing or empty size setting falls back to G.
        parametros.put("tamanho", tamanho != null && !tamanho.equals("") ? tamanho : "G");
        // Each show flag is true only when its property reads exactly 1; a missing key gives
        // false.
        parametros.put("mostrarCliente", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes")));
        parametros.put("mostrarLista", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos")));
        boolean separada = "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaseparada"));
        parametros.put("listaSeparada", separada);
        parametros.put("mostrarProblema", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.descricaoproblema")));
        parametros.put("mostrarFormaPagamento", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.formapagamento")));
        parametros.put("mostrarGarantia", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia")));
        parametros.put("mostrarObservacoes", "1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.observacoes")));
        //itens aprovados; na lista separada, primeiro os produtos e depois os serviços
        List<Item> itens = new ArrayList<>();
        // With the separate-list option, the approved products from the screen come first and the
        // approved services follow. Otherwise the approved items keep the order of the stored
        // collection.
        for (Item item : separada ? listaProdutos : os.getItens_adicionados()) {
            if (item.isAprovado()) {
                itens.add(item);
            }
        }
        if (separada) {
            for (Item item : listaServicos) {
                if (item.isAprovado()) {
                    itens.add(item);
                }
            }
        }
        imprimir("ImpressaoOS", "Ordem de Serviço Nº " + os.getCod_os(), parametros, itens);
    }

    private void imprimir(String arquivo, String titulo, Map<String, Object> parametros, List<?> beans) {
        // Fills the named report with the parameters and a bean data source. The data source's
        // second argument tells it to use field descriptions as property names.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            JasperPrint jasperPrint = DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, new JRBeanCollectionDataSource(beans, true));
            //orientação da impressão: R - retrato, P - paisagem
            if ("P".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao"))) {
                // For landscape, width and height are swapped before the orientation flag is set,
                // so a page 600 wide and 800 high becomes 800 wide and 600 high. Any other setting
                // keeps the report's own page size.
                int largura = jasperPrint.getPageWidth();
                jasperPrint.setPageWidth(jasperPrint.getPageHeight());
                jasperPrint.setPageHeight(largura);
                jasperPrint.setOrientation(OrientationEnum.LANDSCAPE);
            }
            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, jasperPrint);
            // The cursor is restored before the preview opens and again after the try, so both the
            // success path and the error path leave the default cursor.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Imprimir:\n" + e.getMessage(), "Imprimir", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Checklist e Vistoria só com o módulo ModuloChecklistVeiculo no plano e
     * nas telas do usuário
     */
    public void controlaTelasAcesso() {
        // Rebuilt on every call, with each entry pairing a tab panel with the module name it
        // needs. It reads dadosAcesso, its licence and the plan, so it must run only after a
        // non-null setDadosAcesso.
        componentesTela = new ArrayList<>();
        componentesTela.add(new Componentes(pnlChecklist, true, "ModuloChecklistVeiculo"));
        componentesTela.add(new Componentes(pnlVistoria, true, "ModuloChecklistVeiculo"));
        // A tab qualifies only when its module name appears in the plan's liberated modules and
        // the user also has a screen with that same name. A match sets planoHabilitado to true.
        for (Componentes c : componentesTela) {
            for (String s : getDadosAcesso().getLicenca().getPlano().getModulos_liberados()) {
                if (c.getTela_relacionada().equals(s)) {
                    for (Tela t : getDadosAcesso().getUsuario().getTelas()) {
                        if (t.getNm_tela().equals(c.getTela_relacionada())) {
                            c.setPlanoHabilitado(true);
                        }
                    }
                }
            }
        }
        for (Componentes c : componentesTela) {
            // Each tab's enabled state is taken from its flag. The tab index is looked up by
            // component, so the tab order does not matter.
            tabPanelOS.setEnabledAt(tabPanelOS.indexOfComponent(c.getComponenteTela()), c.isPlanoHabilitado());
        }
    }

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+S work from any focused field. It runs the same save
        // as the Gravar button, success message included.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
        pnlPrincipal.getActionMap().put("gravar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                btnGravarActionPerformed(null);
            }
        });
        // Ctrl+F closes the dialog at once, without saving.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                dispose();
            }
        });
    }

    public OrdemServico getOrdemSelecionada() {
        return ordemSelecionada;
    }

    /**
     * Only stores the reference; callers refill the screen with preencheConsultaOrdem.
     */
    public void setOrdemSelecionada(OrdemServico ordemSelecionada) {
        this.ordemSelecionada = ordemSelecionada;
    }

    public Cliente getClienteSelecionado() {
        return clienteSelecionado;
    }

    /**
     * Only stores the client; preencheCamposCliente must run to update the name field and the
     * vehicle combo.
     */
    public void setClienteSelecionado(Cliente clienteSelecionado) {
        this.clienteSelecionado = clienteSelecionado;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        // Re-applies everything that depends on access data: cost and margin visibility, button
        // permissions and module tabs. The argument must not be null, because controlaTelasAcesso
        // reads its licence.
        this.dadosAcesso = dadosAcesso;
        refreshTabelas();
        habilitaCamposStatus();
        controlaTelasAcesso();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnAdicionarItemChecklist;
    private javax.swing.JButton btnAdicionarProduto;
    private javax.swing.JButton btnAdicionarServico;
    private javax.swing.JButton btnAlterarProduto;
    private javax.swing.JButton btnAlterarServico;
    private javax.swing.JButton btnAlterarStatus;
    private javax.swing.JButton btnCancelarOS;
    private javax.swing.JButton btnCarregarModelo;
    private javax.swing.JButton btnFinalizar;
    private javax.swing.JButton btnGravar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnImprimirChecklist;
    private javax.swing.JButton btnInserirAdiantamento;
    private javax.swing.JButton btnNovaOS;
    private javax.swing.JButton btnPesquisarCliente;
    private javax.swing.JButton btnPesquisarOS;
    private javax.swing.JButton btnRemoverItemChecklist;
    private javax.swing.JButton btnRemoverProduto;
    private javax.swing.JButton btnRemoverServico;
    private javax.swing.JButton btnSalvarModelo;
    private javax.swing.JCheckBox chkAcendedor;
    private javax.swing.JCheckBox chkAntena;
    private javax.swing.JCheckBox chkCalotas;
    private javax.swing.JCheckBox chkChaveRoda;
    private javax.swing.JCheckBox chkDocumentos;
    private javax.swing.JCheckBox chkExtintor;
    private javax.swing.JCheckBox chkMacaco;
    private javax.swing.JCheckBox chkManual;
    /**
     * Indexed 0 to 7 for parts 1 to 8, and built in initComponents.
     */
    private javax.swing.JCheckBox[] chkParteAvaria;
    private javax.swing.JCheckBox[] chkParteOk;
    private javax.swing.JCheckBox chkPneuStep;
    private javax.swing.JCheckBox chkRadioCd;
    private javax.swing.JCheckBox chkTapetes;
    private javax.swing.JCheckBox chkTriangulo;
    private javax.swing.JComboBox<String> comboCombustivel;
    private javax.swing.JComboBox<String> comboResponsavel;
    private javax.swing.JComboBox<String> comboVeiculos;
    private com.toedter.calendar.JDateChooser jdcDataOS;
    private com.toedter.calendar.JDateChooser jdcPrevisaoEntrega;
    private javax.swing.JLabel lblCliente;
    private javax.swing.JLabel lblCombustivel;
    private javax.swing.JLabel lblDataOS;
    private javax.swing.JLabel lblDesconto;
    private javax.swing.JLabel lblDescricaoPagamento;
    private javax.swing.JLabel lblDescricaoProblema;
    private javax.swing.JLabel lblDescricaoServico;
    private javax.swing.JLabel lblNumeroOS;
    private javax.swing.JLabel lblObservacoes;
    private javax.swing.JLabel lblPrevisao;
    private javax.swing.JLabel lblProblemasEncontrados;
    private javax.swing.JLabel lblQuilometragem;
    private javax.swing.JLabel lblResponsavel;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblTotalPagar;
    private javax.swing.JLabel lblTotalProdutos;
    private javax.swing.JLabel lblTotalServicos;
    private javax.swing.JLabel lblVeiculo;
    private javax.swing.JPanel pnlBotoes;
    private javax.swing.JPanel pnlBotoesPagamento;
    private javax.swing.JPanel pnlBotoesProdutos;
    private javax.swing.JPanel pnlBotoesServicos;
    private javax.swing.JPanel pnlChecklist;
    private javax.swing.JPanel pnlDescricoes;
    private javax.swing.JPanel pnlItensVistoria;
    private javax.swing.JPanel pnlPagamento;
    private javax.swing.JPanel pnlPartesVistoria;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JPanel pnlProdutos;
    private javax.swing.JPanel pnlServicos;
    private javax.swing.JPanel pnlTotais;
    private javax.swing.JPanel pnlVistoria;
    private javax.swing.JScrollPane scrDescricaoProblema;
    private javax.swing.JScrollPane scrDescricaoServico;
    private javax.swing.JScrollPane scrObservacoes;
    private javax.swing.JScrollPane scrProblemasEncontrados;
    private javax.swing.JScrollPane scrTabelaChecklist;
    private javax.swing.JScrollPane scrTabelaParcelas;
    private javax.swing.JScrollPane scrTabelaProdutos;
    private javax.swing.JScrollPane scrTabelaServicos;
    private javax.swing.JTabbedPane tabPanelOS;
    private javax.swing.JTable tabelaChecklist;
    private javax.swing.JTable tabelaParcelas;
    private javax.swing.JTable tabelaProdutos;
    private javax.swing.JTable tabelaServicos;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDescontoDinheiro;
    private javax.swing.JTextField txtDescontoPorcentagem;
    private javax.swing.JTextArea txtDescricaoProblema;
    private javax.swing.JTextArea txtDescricaoServico;
    private javax.swing.JTextField txtItemChecklist;
    private javax.swing.JTextArea txtObservacoes;
    private javax.swing.JTextField[] txtParteObservacao;
    private javax.swing.JTextArea txtProblemasEncontrados;
    private javax.swing.JTextField txtQuilometragem;
    private javax.swing.JTextField txtTotalPagar;
    private javax.swing.JTextField txtTotalProdutos;
    private javax.swing.JTextField txtTotalServicos;
    // End of variables declaration
}
