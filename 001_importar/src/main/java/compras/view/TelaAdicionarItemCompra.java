/*
 * Runs a modal dialog that collects one purchase item: product, brand, supplier, cost, margin,
 * sale price, quantity and approval status. The constructor builds the widgets, loads the brand
 * and supplier lists, attaches suggestion listeners to the three JSuggestField inputs and resolves
 * the access data. A caller may set itemSelecionado (edit mode), fornecedorSelecionado or
 * dadosAcesso before showing it, and formWindowOpened fills the fields from them. Pressing Enter
 * in a price field recalculates the other prices. On confirm, the product, supplier and brand are
 * looked up or created through EstoqueController and linked to the product, and a new Item is left
 * in itemSelecionado before the dialog disposes itself.
 */
package compras.view;

import administrador.model.entity.Tela;

import estoque.controller.EstoqueController;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.view.TelaCadastroDeProdutosServicos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ordemservico.model.entity.Item;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.JSuggestField;
import util.MediaUtils;
import util.Mensagem;

/**
 * Dialog that holds its chosen Produto, Fornecedor, Marca and resulting Item in fields with public
 * getters and setters, so the opener can preset them and read them back. Closing without
 * confirming leaves itemSelecionado as it was: null when adding, the original item when editing.
 */
public class TelaAdicionarItemCompra extends JDialog {
    
	/**
	 * Current product: set by a pick from the description suggestions, by the search dialog or by
	 * the edited item. On confirm it is dropped when the description text no longer matches it,
	 * and when it is null a product is found by description or created.
	 */
	private Produto produtoSelecionado;
	/**
	 * Active suppliers, loaded once by getFornecedores. Their names feed the supplier suggestions,
	 * and a picked name is matched back to its object by scanning this list.
	 */
	private List<Fornecedor> listaFornecedores = new ArrayList<>();
	/**
	 * Results of the latest product query. The description listener replaces this list on every
	 * keystroke that refreshes the suggestions. A later pick from the list is resolved against it,
	 * so it must be the list that produced the shown suggestions.
	 */
	private List<Produto> listaProdutos;
	/**
	 * Supplier for the item. It may come from the caller, a list pick or a picked product's first
	 * supplier. When it is null on confirm, the supplier is looked up by the field's name or
	 * created.
	 */
	private Fornecedor fornecedorSelecionado;
	/**
	 * Both input and output: a non-null value before the window opens switches the dialog to edit
	 * mode and fills the fields, and confirm overwrites it with the newly built Item.
	 */
	private Item itemSelecionado;
	/**
	 * Brand for the item, set from a suggestion pick or a product's first brand. When it is null
	 * on confirm, a brand is looked up by the field's text or created.
	 */
	private Marca marcaSelecionada;
	/**
	 * Every brand returned by listarTodasMarcas, used as suggestion data and for mapping a picked
	 * name back to a Marca.
	 */
	private List<Marca> listaMarcas = new ArrayList<>();
	private final Funcoes fn;
	private final EstoqueController ec;
	/**
	 * Set to true whenever a suggestion listener refreshes its list from typed text, and to false
	 * after a product is picked from the description list.
	 */
	private boolean txtDigitado;
	/**
	 * Access data whose user permission flags decide whether cost, margin and sale values are
	 * shown as numbers or as the placeholder "---". If a caller has not set it, the constructor
	 * fills it from DadosAcesso.getInstance().
	 */
	private DadosAcesso dadosAcesso;
	/**
	 * Set to true by controlaPermissoesTela when the user's screen list contains
	 * "ModuloFuncionarios". Nothing resets it to false.
	 */
	private boolean acessaComissoes;
	
    /**
     * The order of steps matters: initComponents must create the widgets before the suggestion
     * methods touch them, and ec must exist before getMarcas and getFornecedores query through it.
     * controlaPermissoesTela runs last and installs the singleton access data if none is set, so a
     * caller's later setDadosAcesso replaces it.
     */
    public TelaAdicionarItemCompra(Frame parent, boolean modal) {
        super(parent, modal);
		initComponents();
		fn = new Funcoes();
		ec = new EstoqueController();
		addSuggestProdutos();
		getMarcas();
		addSuggestMarca();
		getFornecedores();
		addSuggestFornecedor();
		addKeyBindings();
		// Loads the window icon from the classpath resource path that MediaUtils returns.
		URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
		super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
		controlaPermissoesTela();
    }
	
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlPrincipal = new JPanel();
        txtQuantidade = new JTextField();
        lblQuantidade = new JLabel();
        lblFornecedor = new JLabel();
        lblItem = new JLabel();
        btnConfirmar = new JButton();
        lblMarca = new JLabel();
        lblDescricao = new JLabel();
        txtDescricaoItem = new JSuggestField(this, new Color(242, 216, 255), new Dimension(546, 240));
        lblValorCusto = new JLabel();
        txtValorCusto = new JTextField();
        txtMargem = new JTextField();
        lblMargem = new JLabel();
        txtValorVenda = new JTextField();
        lblValorVenda = new JLabel();
        txtMarca = new JSuggestField(this, new Color(244, 248, 253),
                new Dimension(200, 180));
        txtFornecedor = new JSuggestField(this, new Color(244, 248, 253),
                new Dimension(290, 170));
        comboStatus = new JComboBox<>();
        lblStatus = new JLabel();
        btnPesqProduto = new JButton();
        chkAtualizarCadastro = new JCheckBox();

        // DISPOSE_ON_CLOSE releases only this dialog. The standalone main adds its own listener to
        // end the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar Produto");
        setResizable(false);
        // The fields are filled in formWindowOpened, not in the constructor, because that runs
        // after the caller has had the chance to set itemSelecionado and fornecedorSelecionado.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        txtQuantidade
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtQuantidade
                .setToolTipText("Pressione ENTER para Confirmar a Quantidade");
        txtQuantidade.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // keyPressed handles Enter validation, and keyTyped enforces the length cap.
        txtQuantidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtQuantidadeKeyTyped(evt);
            }
        });

        lblQuantidade
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblQuantidade.setText("Quantidade :");

        lblFornecedor
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblFornecedor.setText("Fornecedor :");

        lblItem.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblItem.setIcon(new ImageIcon(
                getClass().getResource("/recursos/imagens/img_estoque_20.png"))); // NOI18N
        lblItem.setText("Adicionar Produto");

        btnConfirmar
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnConfirmar.setIcon(new ImageIcon(
                getClass().getResource("/recursos/imagens/img_ok_20.png"))); // NOI18N
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnConfirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        lblMarca.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblMarca.setText("Marca Produto:");

        lblDescricao
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDescricao.setText("Descrição :");

        txtDescricaoItem.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtDescricaoItem.setForeground(new Color(102, 102, 102));
        txtDescricaoItem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblValorCusto
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblValorCusto.setText("Valor Custo :");

        txtValorCusto
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorCusto
                .setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValorCusto.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // Enter in the cost field triggers the margin and sale price recalculation in
        // txtValorCustoKeyPressed.
        txtValorCusto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorCustoKeyPressed(evt);
            }
        });

        txtMargem
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtMargem.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtMargem.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // Enter in the margin field recomputes the sale price from cost and margin.
        txtMargem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMargemKeyPressed(evt);
            }
        });

        lblMargem.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblMargem.setText("Margem :");

        txtValorVenda
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorVenda
                .setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValorVenda.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // Enter in the sale field back-calculates the margin and moves on to the quantity.
        txtValorVenda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorVendaKeyPressed(evt);
            }
        });

        lblValorVenda
                .setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblValorVenda.setText("Valor Venda :");

        txtMarca.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtMarca.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtMarca.setMinimumSize(new Dimension(151, 25));
        txtMarca.setPreferredSize(new Dimension(151, 25));

        // The supplier field starts read-only, and this class never makes it editable. Its text is
        // therefore set only by code: from the edited item, from a preset fornecedorSelecionado,
        // or from a picked product's first supplier.
        txtFornecedor.setEditable(false);
        txtFornecedor.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtFornecedor
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtFornecedor.setMinimumSize(new Dimension(151, 25));
        txtFornecedor.setPreferredSize(new Dimension(151, 25));

        comboStatus
                .setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The index order matters: index 0 ("Aprovado") maps to aprovado true in
        // btnConfirmarActionPerformed, and formWindowOpened selects 0 or 1 from isAprovado.
        comboStatus.setModel(new DefaultComboBoxModel<>(
                new String[]{"Aprovado", "Reprovado"}));

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblStatus.setText("Status :");

        btnPesqProduto.setIcon(new ImageIcon(getClass().getResource(
                "/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesqProduto
                .setToolTipText("Pesquisar Produtos/Serviços");
        btnPesqProduto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPesqProdutoActionPerformed(evt);
            }
        });
        
        // When checked and an existing product is selected, confirm copies the typed cost, margin
        // and sale values that pass doubleValido into the product and saves it.
        chkAtualizarCadastro.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        chkAtualizarCadastro.setText("Atualizar Cadastro");
        
        // The horizontal layout is a column of rows: title, description plus search button, brand
        // and supplier, cost, margin and sale with the checkbox, quantity and status, then the
        // confirm button. Each widget has a fixed width.
        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout
                .setHorizontalGroup(pnlPrincipalLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                pnlPrincipalLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                lblItem,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                lblDescricao)
                                                        .addComponent(
                                                                btnConfirmar,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                546,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                lblQuantidade)
                                                                                        .addComponent(
                                                                                                txtQuantidade,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                125,
                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(
                                                                                ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                comboStatus,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                113,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblStatus)))
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                lblMarca)
                                                                                        .addComponent(
                                                                                                txtMarca,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                198,
                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(
                                                                                ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                lblFornecedor)
                                                                                        .addComponent(
                                                                                                txtFornecedor,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                290,
                                                                                                GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                lblValorCusto)
                                                                                        .addComponent(
                                                                                                txtValorCusto,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                125,
                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(
                                                                                ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                lblMargem)
                                                                                        .addComponent(
                                                                                                txtMargem,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                125,
                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(
                                                                                ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(lblValorVenda)
                                                                                        .addGroup(
                                                                                        pnlPrincipalLayout.createSequentialGroup()
                                                                                        .addComponent(
                                                                                                txtValorVenda,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                125,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                        .addComponent(
                                                                                                chkAtualizarCadastro))))
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                txtDescricaoItem,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                513,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                btnPesqProduto,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                28,
                                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap()));
        // The vertical layout stacks the same rows top to bottom with fixed gaps. The flexible
        // container gap at the top absorbs any extra height.
        pnlPrincipalLayout
                .setVerticalGroup(pnlPrincipalLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                Alignment.TRAILING,
                                pnlPrincipalLayout
                                        .createSequentialGroup()
                                        .addContainerGap(
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(lblItem)
                                        .addGap(18, 18, 18)
                                        .addComponent(lblDescricao)
                                        .addPreferredGap(
                                                ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                txtDescricaoItem,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                26,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(
                                                                btnPesqProduto,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                26,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                ComponentPlacement.RELATED)
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addGroup(
                                                                Alignment.TRAILING,
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                lblMarca)
                                                                        .addGap(2,
                                                                                2,
                                                                                2)
                                                                        .addComponent(
                                                                                txtMarca,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE))
                                        .addGroup(
                                                GroupLayout.Alignment.TRAILING,
                                                pnlPrincipalLayout
                                                        .createSequentialGroup()
                                                        .addComponent(
                                                                lblFornecedor)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                txtFornecedor,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addGap(10, 10, 10)
                                        .addGroup(
                                        pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(
                                        pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createSequentialGroup()
                                                        .addComponent(lblValorCusto)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                txtValorCusto,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                26,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addGroup(
                                                GroupLayout.Alignment.TRAILING,
                                                pnlPrincipalLayout
                                                        .createSequentialGroup()
                                                        .addComponent(lblValorVenda)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(
                                        pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtValorVenda,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                26,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(chkAtualizarCadastro))))
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createSequentialGroup()
                                                        .addComponent(lblMargem)
                                                        .addPreferredGap(
                                                                ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                txtMargem,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                26,
                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addGap(9, 9, 9)
                                        .addGroup(
                                                pnlPrincipalLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(25,
                                                                                25,
                                                                                25)
                                                                        .addGroup(
                                                                                pnlPrincipalLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.CENTER)
                                                                                        .addComponent(
                                                                                                txtQuantidade,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                26,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                comboStatus,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                26,
                                                                                                GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(
                                                                pnlPrincipalLayout
                                                                        .createParallelGroup(
                                                                                Alignment.BASELINE)
                                                                        .addComponent(
                                                                                lblQuantidade)
                                                                        .addComponent(
                                                                                lblStatus)))
                                        .addGap(18, 18, 18)
                                        .addComponent(btnConfirmar,
                                                GroupLayout.PREFERRED_SIZE, 32,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));

        // The content pane holds only the main panel at its preferred size, with a stretchable gap
        // to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addComponent(pnlPrincipal,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).
                addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        // pack sizes the dialog to the preferred sizes computed by the layouts; the window is not
        // resizable afterwards.
        pack();
    }      

    /**
     * On Enter, a valid integer sends focus to the confirm button; otherwise the field is cleared
     * so the user types it again.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.intValido(txtQuantidade.getText())) {
                btnConfirmar.requestFocus();
            } else {
                txtQuantidade.setText("");
            }
        }
    }

    /**
     * Caps the quantity at 11 characters. Once the text is that long, the typed character is
     * replaced with the control character '\f'. A text component's default key-typed action does
     * not insert control characters, so the key adds nothing, and a console message is printed.
     */
    private void txtQuantidadeKeyTyped(KeyEvent evt) {
        if (txtQuantidade.getText().length() == 11) {
            evt.setKeyChar('\f');
            System.out.println("Limite de caracteres do Campo Quantidade do Produto atingido..." + txtQuantidade.getText().length());
        }
    }

    /**
     * Confirms in phases, and an early return leaves the dialog open. First it checks for empty
     * fields, then it validates the numbers. Next it resolves the product, the supplier and the
     * brand, creating any that are missing and linking them to the product. Finally it builds the
     * Item and disposes the dialog.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        boolean falta_campo = false;
		
		// Each empty required field gets a red border. Every field is checked before returning, so
		// the user sees all missing fields at once.
		if (txtDescricaoItem.getText().equals("")){
			txtDescricaoItem.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
		if (txtMarca.getText().equals("")){
			txtMarca.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
		if (txtFornecedor.getText().equals("")){
			txtFornecedor.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
        if (txtValorCusto.getText().equals("")){
			txtValorCusto.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
        if (txtMargem.getText().equals("")){
			txtMargem.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
        if (txtValorVenda.getText().equals("")){
			txtValorVenda.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
        if (txtQuantidade.getText().equals("")){
			txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
			falta_campo = true;
		}
       
        // A single warning (message type 2, WARNING_MESSAGE) covers all missing fields. The method
        // then stops before anything is saved.
        if(falta_campo){
			JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", 2);
			getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
        
        // "---" is the placeholder shown when the user lacks permission to see a value, so it
        // bypasses numeric validation. Any other text must pass doubleValido, or the field is
        // cleared and focused.
        if (!txtValorCusto.getText().equals("---") && !fn.doubleValido(txtValorCusto.getText())) {
            JOptionPane.showMessageDialog(null, "Valor de custo inválido.", "Adicionar", 2);
            txtValorCusto.setText("");
            txtValorCusto.requestFocus();
            return;
        }

        if (!txtMargem.getText().equals("---") && !fn.doubleValido(txtMargem.getText())) {
            JOptionPane.showMessageDialog(null, "Valor de margem inválido.", "Adicionar", 2);
            txtMargem.setText("");
            txtMargem.requestFocus();
            return;
        }

        if (!txtValorVenda.getText().equals("---") && !fn.doubleValido(txtValorVenda.getText())) {
            JOptionPane.showMessageDialog(null, "Valor de venda inválido.", "Adicionar", 2);
            txtValorVenda.setText("");
            txtValorVenda.requestFocus();
            return;
        }

        if (txtQuantidade.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe a Quantidade.", "Adicionar", 1);
            txtQuantidade.requestFocus();
            return;
        }

        // A non-integer quantity is cleared without a message, and confirm stops.
        if (!fn.intValido(txtQuantidade.getText())) {
            txtQuantidade.setText("");
            return;
        }

        // A quantity of 0 is stored as 1, so "0" yields an item with quantity 1.
        int quantidade_item = Integer.parseInt(txtQuantidade.getText());
        if (quantidade_item == 0) {
            quantidade_item = 1;
        }

        // The wait cursor shows while the controller calls run. It is set back to default just
        // before dispose.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            Item item = new Item();

            // Suggestion text carries a " [Cód. N]" suffix. The suffix is stripped and the rest
            // compared with the stored description; a mismatch means the text was edited after the
            // pick, so the selection is dropped. Example: product 42 "Parafuso" shows "Parafuso
            // [Cód. 42]", which strips to "Parafuso", so it is kept; "Parafuso M6 [Cód. 42]"
            // strips to "Parafuso M6", so it is cleared.
            if (getProdutoSelecionado() != null && !txtDescricaoItem.getText()
                    .replace(" [Cód. " + getProdutoSelecionado().getCod_produto() + "]", "")
                    .equals(getProdutoSelecionado().getDescricao_produto())) {
                setProdutoSelecionado(null);
            }

            // With no product selected, the full description text is searched. The first result is
            // used, and if there are none, a new product is created.
            if (getProdutoSelecionado() == null) {
                Produto prod_pesq = new Produto();
                prod_pesq.setDescricao_produto(txtDescricaoItem.getText());
                List<Produto> prods = ec.pesqProdutoDescricao(prod_pesq);

                if (prods.isEmpty()) {
                    // The new product takes its values from the three fields, gets tipo 1 (the
                    // same value the suggestion query filters on), zero stock and active status,
                    // and is saved as a new record.
                    Produto p = new Produto();
                    p.setData_cadastro(new Date());
                    p.setDescricao_produto(txtDescricaoItem.getText());
                    p.setTipo(1);
                    p.setValor_custo(fn.precoTextoParaDouble(txtValorCusto.getText()));
                    p.setPorcentagem_lucro(fn.porcTextoParaDouble(txtMargem.getText()));
                    p.setValor_venda(fn.precoTextoParaDouble(txtValorVenda.getText()));
                    p.setQuantidade_estoque(0);
                    p.setAtivo(true);

                    // A cod_mensagem of 0 from the controller is treated as failure: the message
                    // goes to stderr and confirm stops with the dialog still open. On success, the
                    // generated id is used to reload the full product.
                    Mensagem m = ec.gravarProduto(true, p);
                    if (m.getCod_mensagem() == 0) {
                        System.err.println(m.getMensagem());
                        return;
                    }

                    Produto novo_prod = ec.pesquisarProdutoPorCodigo(m.getId_gerado_obj());
                    setProdutoSelecionado(novo_prod);
                } else {
                    // When several products share the searched description, the first one returned
                    // is used.
                    setProdutoSelecionado(prods.get(0));
                }

                item.setProduto(getProdutoSelecionado());
            } else {
                item.setProduto(getProdutoSelecionado());
                
                // Only values that pass doubleValido are written back, so a field the user could
                // not see keeps the product's stored value. The product is then saved as an
                // existing record (false).
                if (chkAtualizarCadastro.isSelected()) {
                    if (fn.doubleValido(txtValorCusto.getText())) {
                        getProdutoSelecionado().setValor_custo(fn.precoTextoParaDouble(txtValorCusto.getText()));
                    }
                    if (fn.doubleValido(txtMargem.getText())) {
                        getProdutoSelecionado().setPorcentagem_lucro(fn.porcTextoParaDouble(txtMargem.getText()));
                    }
                    if (fn.doubleValido(txtValorVenda.getText())) {
                        getProdutoSelecionado().setValor_venda(fn.precoTextoParaDouble(txtValorVenda.getText()));
                    }

                    Mensagem m = ec.gravarProduto(false, getProdutoSelecionado());
                    if (m.getCod_mensagem() == 0) {
                        System.err.println(m.getMensagem());
                        return;
                    }
                }
            }

            // The supplier is resolved the same way as the product: search by the field's name,
            // take the first match, or create a new active supplier with "---" for address, city
            // and state.
            if (getFornecedorSelecionado() == null) {
                Fornecedor forn_pesq = new Fornecedor();
                forn_pesq.setNome_fornecedor(txtFornecedor.getText());
                List<Fornecedor> forns = ec.pesqFornecedoresNome(forn_pesq);

                if (forns.isEmpty()) {
                    Fornecedor f = new Fornecedor();
                    f.setData_cadastro(new Date());
                    f.setNome_fornecedor(txtFornecedor.getText());
                    f.setEndereco_fornecedor("---");
                    f.setCidade_fornecedor("---");
                    f.setEstado_fornecedor("---");
                    f.setAtivo(true);

                    Mensagem m = ec.gravarFornecedor(true, f);
                    if (m.getCod_mensagem() == 0) {
                        System.err.println(m.getMensagem());
                        return;
                    }

                    Fornecedor novo_forn = ec.pesquisarFornecedorPorCodigo(m.getId_gerado_obj());
                    setFornecedorSelecionado(novo_forn);
                } else {
                    setFornecedorSelecionado(forns.get(0));
                }

                item.setFornecedor(getFornecedorSelecionado());
            } else {
                item.setFornecedor(getFornecedorSelecionado());
            }

            // When the product is not yet linked to this supplier, the link is added and the
            // product saved. addFornProduto also installs an empty list when the product has none,
            // so the add always has a list to go into.
            if (addFornProduto(getProdutoSelecionado(), getFornecedorSelecionado())) {
                getProdutoSelecionado().getFornecedores().add(getFornecedorSelecionado());

                Mensagem m = ec.gravarProduto(false, getProdutoSelecionado());
                if (m.getCod_mensagem() == 0) {
                    System.err.println(m.getMensagem());
                    return;
                }
            }

            // The brand follows the same lookup-or-create pattern. listarMarcas filters by the
            // typed name, the first result wins, and a new brand needs only its name.
            if (getMarcaSelecionada() == null) {
                Marca marca_pesq = new Marca();
                marca_pesq.setNome_marca(txtMarca.getText());
                List<Marca> marcas = ec.listarMarcas(marca_pesq);

                if (marcas.isEmpty()) {
                    Marca marca = new Marca();
                    marca.setNome_marca(txtMarca.getText());

                    Mensagem m = ec.gravarMarca(marca, true);
                    if (m.getCod_mensagem() == 0) {
                        System.err.println(m.getMensagem());
                        return;
                    }

                    Marca nova_marca = ec.pesquisarMarcaPorCodigo(m.getId_gerado_obj());
                    setMarcaSelecionada(nova_marca);
                } else {
                    setMarcaSelecionada(marcas.get(0));
                }

                item.setMarca(getMarcaSelecionada());
            } else {
                item.setMarca(getMarcaSelecionada());
            }

            // Links the brand to the product when missing, using the same rule as for suppliers.
            if (addMarcaProduto(getProdutoSelecionado(), getMarcaSelecionada())) {
                getProdutoSelecionado().getMarcas().add(getMarcaSelecionada());

                Mensagem m = ec.gravarProduto(false, getProdutoSelecionado());
                if (m.getCod_mensagem() == 0) {
                    System.err.println(m.getMensagem());
                    return;
                }
            }
            
            // o campo que o usuário sem a permissão vê como "---" fica com o valor escondido: o do item alterado ou o do produto
            boolean doItem = getItemSelecionado() != null && getItemSelecionado().getProduto().getCod_produto() == getProdutoSelecionado().getCod_produto();
            // doItem is true only when editing and the product code is unchanged. Example: editing
            // an item with cost 10.00 for product 42 while the field shows "---". If the product
            // is still 42, the item keeps 10.00; if the user switched to product 57, product 57's
            // stored valor_custo is used.
            item.setValor_custo_produto(txtValorCusto.getText().equals("---") ? (doItem ? getItemSelecionado().getValor_custo_produto() : getProdutoSelecionado().getValor_custo())
                    : fn.precoTextoParaDouble(txtValorCusto.getText()));
            item.setMargem(txtMargem.getText().equals("---") ? (doItem ? getItemSelecionado().getMargem() : getProdutoSelecionado().getPorcentagem_lucro())
                    : fn.porcTextoParaDouble(txtMargem.getText()));
            item.setValor_produto(txtValorVenda.getText().equals("---") ? (doItem ? getItemSelecionado().getValor_produto() : getProdutoSelecionado().getValor_venda())
                    : fn.precoTextoParaDouble(txtValorVenda.getText()));
            // The quantity has already been validated and raised from 0 to 1 above.
            item.setQuantidade_adicionada(quantidade_item);

            // Index 0 of the combo means approved; any other index means not approved.
            if (comboStatus.getSelectedIndex() == 0) {
                item.setAprovado(true);
            } else {
                item.setAprovado(false);
            }            

            // A new Item replaces the reference, so the item passed in for editing is not modified
            // here. The opener reads the result from getItemSelecionado.
            setItemSelecionado(item);
            
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            dispose();
        } catch (Exception e) {
            e.printStackTrace();
			ErroUtils.processaErro(e);           
        }
    }

    /**
     * Runs once when the window first appears. A preset item switches the titles to edit mode and
     * loads its values; otherwise the dialog is in add mode.
     */
    private void formWindowOpened(WindowEvent evt) {
        if (getItemSelecionado() != null) {
            setTitle("Alterar Item Produto");
            lblItem.setText("Alterar Item Produto");
            
            // Copying the item's product into the selection means confirm keeps that product
            // unless the description text is later edited.
            if(getItemSelecionado().getProduto() != null){
               setProdutoSelecionado(getItemSelecionado().getProduto()); 
            }
            
            txtDescricaoItem.setText(getItemSelecionado().getProduto().getDescricao_produto());
            // Each price field shows the item's stored value only when a user is present and holds
            // the matching permission; otherwise it shows "---". On confirm, "---" resolves back
            // to the item's own value while the product is unchanged.
            String valor_custo = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresCusto()){
                valor_custo = fn.doubleParaPreco(getItemSelecionado().getValor_custo_produto());
            }
            txtValorCusto.setText(valor_custo);
            String margem = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermPorcMargem()){
                margem = fn.doubleParaPorcentagem(getItemSelecionado().getMargem());
            }
            txtMargem.setText(margem);
            String valor_venda = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresVenda()){
                valor_venda = fn.doubleParaPreco(getItemSelecionado().getValor_produto());
            }
            txtValorVenda.setText(valor_venda);
            // The quantity is shown as plain digits so it passes intValido on confirm.
            txtQuantidade.setText("" + getItemSelecionado().getQuantidade_adicionada());

            // A supplier taken from the item is shown in the read-only field.
            // fornecedorSelecionado is not set here, so confirm looks the supplier up by this
            // name.
            if (getItemSelecionado().getFornecedor() != null) {
                txtFornecedor.setText(getItemSelecionado().getFornecedor().getNome_fornecedor());
                txtFornecedor.setEditable(false);
            }

            // The brand name is shown but marcaSelecionada is not set, so confirm resolves the
            // brand by name unless the user picks one from the list.
            if (getItemSelecionado().getMarca() != null) {
                txtMarca.setText(getItemSelecionado().getMarca().getNome_marca());
            }

            // Maps isAprovado back onto the combo: true gives index 0 and false gives index 1.
            comboStatus.setSelectedIndex(getItemSelecionado().isAprovado() ? 0 : 1);

            // Editing normally starts at the prices, so the cost is focused with its text selected
            // for overwriting.
            txtValorCusto.requestFocus();
            txtValorCusto.selectAll();
        } else {
            setTitle("Adicionar Item Produto");
            lblItem.setText("Adicionar Produto");

            // In add mode, a supplier preset by the caller is shown and fixed.
            if (getFornecedorSelecionado() != null) {
                txtFornecedor.setText(getFornecedorSelecionado().getNome_fornecedor());
                txtFornecedor.setEditable(false);
            }

            txtDescricaoItem.requestFocus();
        }
    }

    /**
     * On Enter with a valid cost, the cost is reformatted and the other prices recomputed. A
     * non-zero sale price takes precedence: the margin is derived from it first, and then the sale
     * price is recomputed from that margin. Example: cost 10 and sale 15 give margin
     * (15-10)/10*100 = 50, then sale 10 + 0.5*10 = 15. With sale 0 and margin 20, only the second
     * step runs: sale = 12.
     */
    private void txtValorCustoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.doubleValido(txtValorCusto.getText())) {
                double valor_custo = fn.precoTextoParaDouble(txtValorCusto.getText());
                double valor_venda = fn.precoTextoParaDouble(txtValorVenda.getText());
                double margem = fn.porcTextoParaDouble(txtMargem.getText());

                txtValorCusto.setText(fn.doubleParaPreco(valor_custo));

                if (valor_venda != 0) {
                    margem = ((valor_venda - valor_custo) / valor_custo) * 100;
                    txtMargem.setText(fn.doubleParaPorcentagem(margem));
                }

                if (margem != 0) {
                    valor_venda = (valor_custo + ((margem / 100) * valor_custo));
                    txtValorVenda.setText(fn.doubleParaPreco(valor_venda));
                }

                // Focus moves to the margin with its text selected, continuing the cost, margin,
                // sale order.
                txtMargem.requestFocus();
                txtMargem.selectAll();
            } else {
                txtValorCusto.setText("");
            }
        }
    }

    /**
     * On Enter with a valid margin, both margin and cost are reformatted. If the cost is non-zero,
     * the sale price comes from fn.calculaPrecoComMargem; with a zero or invalid cost, the sale
     * field is left unchanged.
     */
    private void txtMargemKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.doubleValido(txtMargem.getText())) {
                double porc = fn.porcTextoParaDouble(txtMargem.getText());
                txtMargem.setText(fn.doubleParaPorcentagem(porc));

                double val_custo = 0;

                if (fn.doubleValido(txtValorCusto.getText())) {
                    val_custo = fn.precoTextoParaDouble(txtValorCusto.getText());
                    txtValorCusto.setText(fn.doubleParaPreco(val_custo));
                } else {
                    txtValorCusto.setText("");
                }

                if (val_custo != 0) {
                    double val_venda = fn.calculaPrecoComMargem(val_custo, porc);

                    txtValorVenda.setText(fn.doubleParaPreco(val_venda));
                }

                txtValorVenda.requestFocus();
                txtValorVenda.selectAll();
            } else {
                // An invalid margin is replaced with 0, and the sale price is recomputed from the
                // cost with that zero margin. Focus then moves to the sale field.
                double porc = 0;

                double val_custo = fn.precoTextoParaDouble(txtValorCusto.getText());
                txtMargem.setText(fn.doubleParaPorcentagem(porc));
                double val_venda = fn.calculaPrecoComMargem(val_custo, porc);
                txtValorVenda.setText(fn.doubleParaPreco(val_venda));
                txtValorVenda.requestFocus();
            }
        }
    }

    /**
     * On Enter with a valid sale price, the margin is recalculated as (sale-cost)/cost*100 when
     * the cost is non-zero. Example: sale 13 and cost 10 give 30. The cost field is not
     * reformatted here.
     */
    private void txtValorVendaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.doubleValido(txtValorVenda.getText())) {
                double valorVenda = fn.precoTextoParaDouble(txtValorVenda.getText());
                txtValorVenda.setText(fn.doubleParaPreco(valorVenda));

                double valor_custo = fn.precoTextoParaDouble(txtValorCusto.getText());

                if (valor_custo != 0) {
                    double margem = ((valorVenda - valor_custo) / valor_custo) * 100;
                    txtMargem.setText(fn.doubleParaPorcentagem(margem));
                }

                // Focus moves to the quantity, which is overwritten with a preselected "1" so
                // typing replaces it.
                txtQuantidade.requestFocus();
                txtQuantidade.setText("1");
                txtQuantidade.selectAll();
            } else {
                txtValorVenda.setText("");
            }
        }
    }
    
    /**
     * Opens the product registry dialog limited to products. Because it is modal, setVisible
     * blocks until it closes, which is why the cursor is reset before it. If a product was chosen
     * there, it becomes the selection and the fields are filled from it.
     */
    private void btnPesqProdutoActionPerformed(ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        TelaCadastroDeProdutosServicos cp = new TelaCadastroDeProdutosServicos(null, true);
        cp.setDadosAcesso(getDadosAcesso());
        cp.setComboSomenteProdutos();
        cp.setLocationRelativeTo(null);
        cp.setModal(true);
        
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        cp.setVisible(true);

        if (cp.getProdutoSelecionado() != null) {
            setProdutoSelecionado(cp.getProdutoSelecionado());
            preencheCamposProduto();
        }        
    }    

    /**
     * Launches the dialog on the Swing event thread with a throwaway parent frame, and exits the
     * program when the window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {

                TelaAdicionarItemCompra dialog = new TelaAdicionarItemCompra(new javax.swing.JFrame(),
                        true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Both removeUpdate and insertUpdate run the same logic, so deleting and typing behave alike.
     * Empty text clears and hides the suggestions. Typed text, when the field is editable and
     * enabled, reloads all supplier names as suggestion data. A value chosen from the list is
     * mapped back to its Fornecedor.
     */
    public final void addSuggestFornecedor() {        
        txtFornecedor.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                
                if (txtFornecedor.getText().equals("")) {
                    txtFornecedor.clearSuggestions();
                    txtFornecedor.hideSuggest();
                    return;
                }

                if (!txtFornecedor.getText().equals("") && !txtFornecedor.isFromList()) {
                    try {
                        if (!txtFornecedor.getText().equals("")) {
                            if (txtFornecedor.isEditable() && txtFornecedor.isEnabled()) {
                                List<String> data = new ArrayList<>();

                                for (Fornecedor f : listaFornecedores) {
                                    data.add(f.getNome_fornecedor());
                                }
                                
                                txtFornecedor.setSuggestData(data);
                                txtFornecedor.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);                        
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n"
                                + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }

                // The selection is reset before the scan, so text matching no supplier leaves it
                // null. The loop does not stop at the first hit, so when two suppliers share a
                // name, the last one in the list wins.
                if (txtFornecedor.getListSelectedIndex() != -1 && txtFornecedor.isFromList()) {
                    setFornecedorSelecionado(null);
                    
                    for (Fornecedor f : listaFornecedores) {
                        if (txtFornecedor.getText().equals(f.getNome_fornecedor())) {
                            setFornecedorSelecionado(f);
                        }
                    }

                    // After a supplier is picked, focus jumps to the cost field.
                    txtValorCusto.requestFocus();
                    txtValorCusto.selectAll();                    
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                
                if (txtFornecedor.getText().equals("")) {                    
                    txtFornecedor.clearSuggestions();
                    txtFornecedor.hideSuggest();
                    return;
                }

                if (!txtFornecedor.getText().equals("") && !txtFornecedor.isFromList()) {
                    try {
                        if (!txtFornecedor.getText().equals("")) {
                            if (txtFornecedor.isEditable() && txtFornecedor.isEnabled()) {
                                List<String> data = new ArrayList<>();                                
                                
                                for (Fornecedor f : listaFornecedores) {
                                    data.add(f.getNome_fornecedor());
                                }
                                
                                txtFornecedor.setSuggestData(data);
                                txtFornecedor.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);                        
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n"
                                + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }

                if (txtFornecedor.getListSelectedIndex() != -1 && txtFornecedor.isFromList()) {
                    setFornecedorSelecionado(null);
                    
                    for (Fornecedor f : listaFornecedores) {
                        if (txtFornecedor.getText().equals(f.getNome_fornecedor())) {                            
                            setFornecedorSelecionado(f);
                        }
                    }

                    txtValorCusto.requestFocus();
                    txtValorCusto.selectAll();                    
                }
            }
        });
    }
    
    /**
     * Loads only active suppliers. setSuggestData runs on each pass with the growing list, so the
     * last call carries every name; an empty result never calls it. Errors go to ErroUtils, and
     * the list stays as the controller left it or empty.
     */
    public final void getFornecedores() {        
        try {
            Fornecedor forn = new Fornecedor();
            forn.setAtivo(true);
            listaFornecedores = ec.listarFornecedores(forn);
            
            List<String> forns_str = new ArrayList<>();
            for(Fornecedor f : listaFornecedores){
                forns_str.add(f.getNome_fornecedor());
                txtFornecedor.setSuggestData(forns_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);            
        }
    }    
    
    /**
     * Mirrors the supplier listener for brands: the same empty, typed and picked cases, identical
     * in both update events. After a pick, focus goes to the cost field if a supplier is already
     * chosen, or to the supplier field otherwise.
     */
    public final void addSuggestMarca() {
        txtMarca.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                
            }

            @Override
            public void removeUpdate(DocumentEvent e) {               
                
                if (txtMarca.getText().equals("")) {
                    txtMarca.clearSuggestions();
                    txtMarca.hideSuggest();
                    return;
                }

                if (!txtMarca.getText().equals("") && !txtMarca.isFromList()) {
                    try {
                        if (!txtMarca.getText().equals("")) {
                            if (txtMarca.isEditable() && txtMarca.isEnabled()) {
                                List<String> data = new ArrayList<>();                                
                                
                                for (Marca m : listaMarcas) {
                                    data.add(m.getNome_marca());
                                }
                                txtMarca.setSuggestData(data);
                                txtMarca.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n"
                                + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }

                // The selection is cleared first and the last brand with the same name wins, as
                // with suppliers.
                if (txtMarca.getListSelectedIndex() != -1 && txtMarca.isFromList()) {
                    setMarcaSelecionada(null);
                    
                    for (Marca m : listaMarcas) {
                        if (txtMarca.getText().equals(m.getNome_marca())) {
                            setMarcaSelecionada(m);
                        }
                    }

                    if (getFornecedorSelecionado() != null) {
                        txtValorCusto.requestFocus();
                        txtValorCusto.selectAll();
                    } else {
                        txtFornecedor.requestFocus();
                        txtFornecedor.selectAll();
                    }
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                
                if (txtMarca.getText().equals("")) {
                    txtMarca.clearSuggestions();
                    txtMarca.hideSuggest();
                    return;
                }

                if (!txtMarca.getText().equals("") && !txtMarca.isFromList()) {
                    try {
                        if (!txtMarca.getText().equals("")) {
                            if (txtMarca.isEditable() && txtMarca.isEnabled()) {
                                List<String> data = new ArrayList<>();                                
                                
                                for (Marca m : listaMarcas) {
                                    data.add(m.getNome_marca());
                                }
                                txtMarca.setSuggestData(data);
                                txtMarca.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n"
                                + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                
                if (txtMarca.getListSelectedIndex() != -1 && txtMarca.isFromList()) {
                    setMarcaSelecionada(null);
                    
                    for (Marca m : listaMarcas) {
                        if (txtMarca.getText().equals(m.getNome_marca())) {
                            setMarcaSelecionada(m);
                        }
                    }

                    if (getFornecedorSelecionado() != null) {
                        txtValorCusto.requestFocus();
                        txtValorCusto.selectAll();
                    } else {
                        txtFornecedor.requestFocus();
                        txtFornecedor.selectAll();
                    }
                }
            }
        });
    }
    
    /**
     * Loads every brand with no active filter, unlike suppliers. The suggestion data is set once
     * per brand with the growing list, ending with all names.
     */
    public final void getMarcas() {        
        try {
            listaMarcas = ec.listarTodasMarcas();
            
            List<String> marcas_str = new ArrayList<>();
            for(Marca m : listaMarcas){
                marcas_str.add(m.getNome_marca());
                txtMarca.setSuggestData(marcas_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }
    
    /**
     * Queries products on each edit of the description. Digits-only text is searched as a product
     * code and anything else as a description, always filtered to active products of tipo 1.
     * Suggestions are shown as "description [Cód. code]". A pick from the list selects the product
     * and fills the price, brand and supplier fields.
     */
    public final void addSuggestProdutos() {
        txtDescricaoItem.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void removeUpdate(DocumentEvent e) {

                // Empty text clears and hides the suggestions and returns, so no query runs on an
                // empty string.
                if (txtDescricaoItem.getText().equals("")) {
                    txtDescricaoItem.clearSuggestions();
                    txtDescricaoItem.hideSuggest();
                    return;
                }

                if (!txtDescricaoItem.getText().equals("") && !txtDescricaoItem.isFromList()) {
                    try {
                        if (!txtDescricaoItem.getText().equals("")) {
                            if (txtDescricaoItem.isEditable() && txtDescricaoItem.isEnabled()) {
                                Produto p = new Produto();
                                p.setAtivo(true);
                                p.setTipo(1);
                                
                                if(listaProdutos == null){
                                    listaProdutos = new ArrayList<>();
                                }

                                // Example: "123" is searched as cod_produto 123, while "123a" and
                                // "parafuso" are searched by description.
                                if (fn.intValido(txtDescricaoItem.getText())) {
                                    p.setCod_produto(Integer.parseInt(txtDescricaoItem.getText()));
                                } else {
                                    p.setDescricao_produto(txtDescricaoItem.getText());
                                }

                                // The list is replaced with each query's results; the later pick
                                // is matched against this exact list.
                                listaProdutos = ec.listarProdutos(p);

                                List<String> data = new ArrayList<>();

                                for (Produto prod : listaProdutos) {
                                    data.add(prod.getDescricao_produto() + " [Cód. " + prod.getCod_produto() + "]");
                                }

                                txtDescricaoItem.setSuggestData(data);
                                txtDescricaoItem.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);

                        JOptionPane.showMessageDialog(null, "Erro na Consulta de Produtos:\n"
                                + ex.getMessage(), "Consultar Produtos", JOptionPane.ERROR_MESSAGE);
                    }
                }

                // For a pick, each product's own code suffix is stripped before comparing
                // descriptions, so only the product whose code is in the text matches. Example:
                // "Tinta [Cód. 5]" stripped with code 6 stays unchanged and fails, but stripped
                // with code 5 gives "Tinta" and matches.
                if (txtDescricaoItem.getListSelectedIndex() != -1 && txtDescricaoItem.isFromList()) {                    
                   setProdutoSelecionado(null);

                    for (Produto prod : listaProdutos) {
                        String desc_prod = txtDescricaoItem.getText();
                        desc_prod = desc_prod.replace(" [Cód. " + prod.getCod_produto() + "]", "");
                        
                        if (prod.getDescricao_produto().equals(desc_prod)) {
                            setProdutoSelecionado(prod);
                            
                            // Each price shows the product's stored value only for a user holding
                            // that permission, and "---" otherwise. Confirm later resolves "---"
                            // to the product's value.
                            String valor_custo = "---";
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresCusto()){
                                valor_custo = fn.doubleParaPreco(getProdutoSelecionado().getValor_custo());
                            }
                            txtValorCusto.setText(valor_custo);
                    
                            String margem = "---";
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermPorcMargem()){
                                margem = fn.doubleParaPorcentagem(getProdutoSelecionado().getPorcentagem_lucro());
                            }
                            txtMargem.setText(margem);
                    
                            String valor_venda = "---"; 
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresVenda()){
                                valor_venda = fn.doubleParaPreco(getProdutoSelecionado().getValor_venda());
                            }                          
                            txtValorVenda.setText(valor_venda);
                            
                            // The product's first brand and first supplier are loaded when
                            // present. When it has none, any earlier brand or supplier selection
                            // is kept.
                            if(getProdutoSelecionado().getMarcas() != null){
                                List<Marca> marcas = getProdutoSelecionado().getMarcas();
                                
                                if(!marcas.isEmpty() && marcas.get(0) != null){
                                    txtMarca.setText(marcas.get(0).getNome_marca());
                                    setMarcaSelecionada(marcas.get(0));
                                }
                            }
                            
                            if(getProdutoSelecionado().getFornecedores() != null){
                                List<Fornecedor> forns = getProdutoSelecionado().getFornecedores();
                                
                                if(!forns.isEmpty() && forns.get(0) != null){
                                    txtFornecedor.setText(forns.get(0).getNome_fornecedor());
                                    setFornecedorSelecionado(forns.get(0));
                                }
                            }
                        }
                    }

                    // Focus goes to the first empty step: the brand if none is set, then the
                    // supplier, then the cost.
                    if (getMarcaSelecionada() != null) {
                        if (getFornecedorSelecionado() != null) {
                            txtValorCusto.requestFocus();
                            txtValorCusto.selectAll();
                        } else {
                            txtFornecedor.requestFocus();
                            txtFornecedor.selectAll();
                        }
                    } else {
                        txtMarca.requestFocus();
                        txtMarca.selectAll();
                    }

                    // Marks the text as chosen from the list rather than typed.
                    setTxtDigitado(false);
                }
            }

            // Same logic as removeUpdate, so typing and deleting refresh or resolve the product
            // identically.
            @Override
            public void insertUpdate(DocumentEvent e) {

                if (txtDescricaoItem.getText().equals("")) {
                    txtDescricaoItem.clearSuggestions();
                    txtDescricaoItem.hideSuggest();
                    return;
                }

                if (!txtDescricaoItem.getText().equals("") && !txtDescricaoItem.isFromList()) {
                    try {
                        if (!txtDescricaoItem.getText().equals("")) {
                            if (txtDescricaoItem.isEditable() && txtDescricaoItem.isEnabled()) {
                                Produto p = new Produto();
                                p.setAtivo(true);
                                p.setTipo(1);
                                
                                if(listaProdutos == null){
                                    listaProdutos = new ArrayList<>();
                                }

                                if (fn.intValido(txtDescricaoItem.getText())) {
                                    p.setCod_produto(Integer.parseInt(txtDescricaoItem.getText()));
                                } else {
                                    p.setDescricao_produto(txtDescricaoItem.getText());
                                }

                                listaProdutos = ec.listarProdutos(p);

                                List<String> data = new ArrayList<>();

                                for (Produto prod : listaProdutos) {
                                    data.add(prod.getDescricao_produto() + " [Cód. " + prod.getCod_produto() + "]");
                                }

                                txtDescricaoItem.setSuggestData(data);
                                txtDescricaoItem.setForeground(Color.black);
                                setTxtDigitado(true);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);

                        JOptionPane.showMessageDialog(null, "Erro na Consulta de Clientes:\n"
                                + ex.getMessage(), "Consultar Clientes", JOptionPane.ERROR_MESSAGE);
                    }
                }

                if (txtDescricaoItem.getListSelectedIndex() != -1 && txtDescricaoItem.isFromList()) {                    
                   setProdutoSelecionado(null);

                    for (Produto prod : listaProdutos) {
                        String desc_prod = txtDescricaoItem.getText();
                        desc_prod = desc_prod.replace(" [Cód. " + prod.getCod_produto() + "]", "");
                        
                        if (prod.getDescricao_produto().equals(desc_prod)) {
                            setProdutoSelecionado(prod);
                                                        
                            String valor_custo = "---";
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresCusto()){
                                valor_custo = fn.doubleParaPreco(getProdutoSelecionado().getValor_custo());
                            }
                            txtValorCusto.setText(valor_custo);
                    
                            String margem = "---";
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermPorcMargem()){
                                margem = fn.doubleParaPorcentagem(getProdutoSelecionado().getPorcentagem_lucro());
                            }
                            txtMargem.setText(margem);
                    
                            String valor_venda = "---";
                            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresVenda()){
                                valor_venda = fn.doubleParaPreco(getProdutoSelecionado().getValor_venda());
                            }
                            txtValorVenda.setText(valor_venda);
                            
                            if(getProdutoSelecionado().getMarcas() != null){
                                List<Marca> marcas = getProdutoSelecionado().getMarcas();
                                
                                if(!marcas.isEmpty() && marcas.get(0) != null){
                                    txtMarca.setText(marcas.get(0).getNome_marca());
                                    setMarcaSelecionada(marcas.get(0));
                                }
                            }
                            
                            if(getProdutoSelecionado().getFornecedores() != null){
                                List<Fornecedor> forns = getProdutoSelecionado().getFornecedores();
                                
                                if(!forns.isEmpty() && forns.get(0) != null){
                                    txtFornecedor.setText(forns.get(0).getNome_fornecedor());
                                    setFornecedorSelecionado(forns.get(0));
                                }
                            }
                        }
                    }

                    if (getMarcaSelecionada() != null) {
                        if (getFornecedorSelecionado() != null) {
                            txtValorCusto.requestFocus();
                            txtValorCusto.selectAll();
                        } else {
                            txtFornecedor.requestFocus();
                            txtFornecedor.selectAll();
                        }
                    } else {
                        txtMarca.requestFocus();
                        txtMarca.selectAll();
                    }

                    setTxtDigitado(false);
                }
            }
        });
    }
    
    /**
     * Fills the fields from produtoSelecionado after the search dialog, applying the same
     * permission masking and first-brand, first-supplier rules as a list pick. The description is
     * set without the code suffix, which still matches on confirm because there is nothing to
     * strip. Nothing happens when no product is selected.
     */
    public void preencheCamposProduto(){
        if (getProdutoSelecionado() != null){
            txtDescricaoItem.setText(getProdutoSelecionado().getDescricao_produto());
                    
            String valor_custo = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresCusto()){
                valor_custo = fn.doubleParaPreco(getProdutoSelecionado().getValor_custo());
            }
            txtValorCusto.setText(valor_custo);
                    
            String margem = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermPorcMargem()){
                margem = fn.doubleParaPorcentagem(getProdutoSelecionado().getPorcentagem_lucro());
            }
            txtMargem.setText(margem);
                    
            String valor_venda = "---";
            if(getDadosAcesso().getUsuario() != null && getDadosAcesso().getUsuario().isPermValoresVenda()){
                valor_venda = fn.doubleParaPreco(getProdutoSelecionado().getValor_venda());
            }
            txtValorVenda.setText(valor_venda);

            if(getProdutoSelecionado().getMarcas() != null){
                List<Marca> marcas = getProdutoSelecionado().getMarcas();

                if(!marcas.isEmpty() && marcas.get(0) != null){
                    txtMarca.setText(marcas.get(0).getNome_marca());
                    setMarcaSelecionada(marcas.get(0));
                }
            }

            if(getProdutoSelecionado().getFornecedores() != null){
                List<Fornecedor> forns = getProdutoSelecionado().getFornecedores();

                if(!forns.isEmpty() && forns.get(0) != null){
                    txtFornecedor.setText(forns.get(0).getNome_fornecedor());
                    setFornecedorSelecionado(forns.get(0));
                }
            }

            // Focus follows the same chain as after a list pick: brand, then supplier, then cost.
            if (getMarcaSelecionada() != null) {
                if (getFornecedorSelecionado() != null) {
                    txtValorCusto.requestFocus();
                    txtValorCusto.selectAll();
                } else {
                    txtFornecedor.requestFocus();
                    txtFornecedor.selectAll();
                }
            } else {
                txtMarca.requestFocus();
                txtMarca.selectAll();
            }
        }
    }
    
    /**
     * Binds Ctrl+F to closing the dialog without confirming. WHEN_IN_FOCUSED_WINDOW makes it work
     * from any field inside the window.
     */
    public final void addKeyBindings() {
		pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");

		pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
    }
    
    /**
     * Returns true when the supplier's code is not yet in the product's list, telling the caller
     * to add it. Example: codes [3, 7] with supplier 7 give false; with supplier 9 they give true.
     * A null list is replaced by an empty one and the method returns true, so the caller's add has
     * a list to go into.
     */
    public boolean addFornProduto(Produto p, Fornecedor f) {
        if (p.getFornecedores() == null) {
            List<Fornecedor> forns = new ArrayList<>();
            p.setFornecedores(forns);
            return true;
        }

        boolean addForn = true;
        for (Fornecedor forn : p.getFornecedores()) {
            if (forn.getCod_fornecedor() == f.getCod_fornecedor()) {
                return false;
            }
        }

        return addForn;
    }

    /**
     * Same rule as addFornProduto, comparing brands by getCodigo_marca and installing an empty
     * list when the product has none.
     */
    public boolean addMarcaProduto(Produto p, Marca m) {
        if (p.getMarcas() == null) {
            List<Marca> marcas = new ArrayList<>();
            p.setMarcas(marcas);
            return true;
        }

        boolean addMarca = true;
        for (Marca marca : p.getMarcas()) {
            if (marca.getCodigo_marca() == m.getCodigo_marca()) {
                return false;
            }
        }

        return addMarca;
    }
    
    /**
     * Uses the DadosAcesso singleton when no access data was set. It then scans the user's screens
     * and sets acessaComissoes when any is named "ModuloFuncionarios".
     */
    public final void controlaPermissoesTela() {
        if(getDadosAcesso() == null) {
            setDadosAcesso(DadosAcesso.getInstance());
        }
                
        List<Tela> telas_user = getDadosAcesso().getUsuario().getTelas();
        
        for(Tela t : telas_user) {
            if(t.getNm_tela().equals("ModuloFuncionarios")) {
                setAcessaComissoes(true);
            }
        }
    }

    public Fornecedor getFornecedorSelecionado() {
		return fornecedorSelecionado;
	}

    /**
     * Setting this before the window opens in add mode fills the read-only supplier field with
     * this supplier.
     */
    public void setFornecedorSelecionado(Fornecedor fornecedorSelecionado) {
        this.fornecedorSelecionado = fornecedorSelecionado;
    }

    public Produto getProdutoSelecionado() {
        return produtoSelecionado;
    }

    public void setProdutoSelecionado(Produto produtoSelecionado) {
        this.produtoSelecionado = produtoSelecionado;
    }

    public Item getItemSelecionado() {
        return itemSelecionado;
    }

    /**
     * Set before showing to edit an existing item. After confirm, it holds the newly built Item.
     */
    public void setItemSelecionado(Item itemSelecionado) {
        this.itemSelecionado = itemSelecionado;
    }

    public Marca getMarcaSelecionada() {
        return marcaSelecionada;
    }

    public void setMarcaSelecionada(Marca marcaSelecionada) {
        this.marcaSelecionada = marcaSelecionada;
    }

    public boolean isTxtDigitado() {
        return txtDigitado;
    }

    public void setTxtDigitado(boolean txtDigitado) {
        this.txtDigitado = txtDigitado;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Replaces the access data the constructor installed; it must be called before the window
     * opens for the permission masking to use it.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }   

    public boolean isAcessaComissoes() {
        return acessaComissoes;
    }

    public void setAcessaComissoes(boolean acessaComissoes) {
        this.acessaComissoes = acessaComissoes;
    }
      
    /**
     * Widget fields created by initComponents. Description, brand and supplier are JSuggestField
     * inputs with popup suggestions; the price and quantity fields are plain text fields parsed
     * through Funcoes.
     */
    private JButton btnConfirmar;
    private JButton btnPesqProduto;
    private JCheckBox chkAtualizarCadastro;
    private JComboBox<String> comboStatus;
    private JLabel lblDescricao;
    private JLabel lblFornecedor;
    private JLabel lblItem;
    private JLabel lblMarca;
    private JLabel lblMargem;
    private JLabel lblQuantidade;
    private JLabel lblStatus;
    private JLabel lblValorCusto;
    private JLabel lblValorVenda;
    private JPanel pnlPrincipal;
    private JSuggestField txtDescricaoItem;
    private JSuggestField txtFornecedor;
    private JSuggestField txtMarca;
    private JTextField txtMargem;
    private JTextField txtQuantidade;
    private JTextField txtValorCusto;
    private JTextField txtValorVenda;    
}
