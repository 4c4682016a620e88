/*
 * A modal Swing dialog that creates or edits one vehicle record linked to a client. Callers first
 * call setDadosAcesso, then either novoVeiculo, or setVeiculoSelecionado followed by
 * preencheCamposConsulta, and then show the dialog. btnGravarDadosActionPerformed builds a Veiculo
 * from the fields, passes it to VeiculoController and disposes the dialog when the result code is
 * 1. Brand, model and year are suggestion fields chained by document listeners: opening the dialog
 * or changing category fetches brands over HTTPS in a SwingWorker, picking a brand fetches its
 * models, and picking a model fetches its years. Actions are queued in listaAcoes as Historico
 * entries and written out by gravarHistoricosVeiculo once a vehicle exists.
 */
package veiculo.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;
import administrador.view.TelaHistoricoAcoes;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.view.TelaConsultaRapidaCliente;
import clientes.view.TelaDadosCliente;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.HttpUtils;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.JSuggestField;
import util.JTextFieldGb;
import util.MediaUtils;
import util.Mensagem;
import util.view.TelaConsultaHistOSVendas;

import veiculo.controller.VeiculoController;
import veiculo.model.entity.Veiculo;

/**
 * The dialog keeps its own state between calls (the selected vehicle and client, the new-or-edit
 * flag and the lists from the remote catalogue), so callers must set it up in the order described
 * by the public methods below before showing it.
 */
public class TelaDadosVeiculo extends JDialog {

    /**
     * The field is final and is assigned after initComponents and the listener setup in the
     * constructor; the listeners only read it when an event arrives, so they never see it
     * unassigned.
     */
    private final Funcoes fn;
    private final VeiculoController vc;
    /**
     * This is the vehicle being edited, or null for a new one. It is replaced by the saved
     * instance after a successful save, and the history methods use its plate as the reference for
     * entries.
     */
    private Veiculo veiculoSelecionado;
    /**
     * This is the owner chosen through the code field, the search dialog or the client editor. The
     * save refuses to run while it is null.
     */
    private Cliente clienteSelecionado;
    /**
     * novoRegistro chooses between building a new Veiculo and updating veiculoSelecionado on save.
     * gravouBanco turns true only after a save returns code 1.
     */
    private boolean novoRegistro, gravouBanco;
    /**
     * addHistoricoVeiculo reads the user name from this object without a null check, and it is
     * passed on to the client editor and the history dialog, so it must be set before the user can
     * trigger any logged action.
     */
    private DadosAcesso dadosAcesso;
    /**
     * These are catalogue entries from the last fetch at each level. Each fetch method replaces
     * its list with a new empty one before its worker starts, so a lookup made while a request is
     * in flight sees only the entries added so far.
     */
    private List<MarcaVeiculo> marcas_veiculo;
    private List<ModeloVeiculo> modelos_veiculo;
    private List<AnoModeloVeiculo> anos_modelo;
    /**
     * These hold the numeric codes of the brand and model last picked from the suggestions. Both
     * stay 0 when the picked text matches no entry, and both are used to build the next request
     * path.
     */
    private int marca_atual, modelo_atual, ano_modelo_atual;
    /**
     * Actions waiting to be stored, in the order they happened. The list is emptied only after
     * gravarHistoricosVeiculo walks through it completely.
     */
    private final List<Historico> listaAcoes;    
    
    /**
     * The order matters here: initComponents must create every component before the key bindings
     * and the three suggestion listeners are attached to them.
     */
    public TelaDadosVeiculo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        GuiUtils.fixDateChooser(super.getContentPane());
        // With this client property, Swing's basic combo UI lets the arrow keys move through the
        // open popup without committing each item. The brand reload in
        // comboCategoriaItemStateChanged then runs only once the user settles on a choice.
        comboCategoria.putClientProperty( "JComboBox.isTableCellEditor", Boolean.TRUE );
        addKeyBindings();
        addSuggestMarca();
        addSuggestModelos();
        addSuggestAnoModelos();
        fn = new Funcoes();
        vc = new VeiculoController();
        listaAcoes = new ArrayList<>();
        // The window icon path comes from MediaUtils and is resolved against this class's
        // resources.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * The component creation and the GroupLayout below are generated by the form designer.
     * Components are built first and then placed, and each event is forwarded to a named handler
     * method further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCampos = new JPanel();
        lblPlaca = new JLabel();
        txtPlaca = new JTextFieldGb();
        lblMarca = new JLabel();
        txtCodCliente = new JTextFieldGb();
        lblCodCliente = new JLabel();
        txtCliente = new JTextFieldGb();
        lblCliente = new JLabel();
        btnPesqCliente = new JButton();
        lblModelo = new JLabel();
        lblCor = new JLabel();
        txtCor = new JTextFieldGb();
        lblAno = new JLabel();
        btnGravarDados = new JToggleButton();
        btnFechar = new JToggleButton();
        lblChassi = new JLabel();
        txtChassi = new JTextFieldGb();
        scrObservacoes = new JScrollPane();
        txtObservacoes = new JTextArea();
        lblObservacoes = new JLabel();
        // The three suggestion fields receive this dialog as their first argument, together with a
        // white background and a size.
        txtMarca = new JSuggestField(this,Color.white,new Dimension(151,200));
        comboCategoria = new JComboBox<>();
        lblCategoria = new JLabel();
        txtModelo = new JSuggestField(this,Color.white,new Dimension(397,200));
        txtAno = new JSuggestField(this,Color.white,new Dimension(151,200));
        jdcDataRevisao = new JDateChooser();
        lblRevisao = new JLabel();
        btnDadosCliente = new JButton();
        btnHistOrdens = new JToggleButton();

        // With DISPOSE_ON_CLOSE, the modal setVisible call returns to the caller once the dialog
        // is closed, and the caller can then read isGravouBanco and getVeiculoSelecionado from the
        // disposed instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Veículo - Dados do Veículo");
        setMinimumSize(new Dimension(577, 399));
        setResizable(false);
        // The brand list is first fetched when the window opens, using whatever category the combo
        // shows at that moment (Carros unless a caller changed it).
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlCampos.setMinimumSize(new Dimension(577, 390));
        pnlCampos.setPreferredSize(new Dimension(577, 390));

        lblPlaca.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPlaca.setText("Placa :");

        txtPlaca.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPlaca.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtPlaca.setPreferredSize(new Dimension(120, 25));
        // Enter moves the focus to the brand field, and keyTyped enforces the length limit.
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtPlacaKeyTyped(evt);
            }
        });

        lblMarca.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblMarca.setText("Marca :");

        txtCodCliente.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCodCliente.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // The client code field reacts only to Enter, which runs the lookup in
        // txtCodClienteKeyPressed.
        txtCodCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodClienteKeyPressed(evt);
            }
        });

        lblCodCliente.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCodCliente.setText("Código :");

        // The client name is read-only; it is filled only from the selected Cliente.
        txtCliente.setEditable(false);
        txtCliente.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCliente.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtCliente.setMinimumSize(new Dimension(371, 25));
        txtCliente.setPreferredSize(new Dimension(371, 25));

        lblCliente.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCliente.setText("Nome Cliente (Proprietário do Veículo) :");

        btnPesqCliente.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesqCliente.setToolTipText("Pesquisar Cliente");
        btnPesqCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesqClienteActionPerformed(evt);
            }
        });

        lblModelo.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblModelo.setText("Modelo :");

        lblCor.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCor.setText("Cor :");

        txtCor.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCor.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtCor.setMinimumSize(new Dimension(162, 25));
        txtCor.setPreferredSize(new Dimension(162, 25));
        // Enter in the colour field moves the focus to the chassis field, and keyTyped enforces
        // the length limit.
        txtCor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCorKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtCorKeyTyped(evt);
            }
        });

        lblAno.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblAno.setText("Ano :");

        btnGravarDados.setFont(new Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnGravarDados.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravarDados.setText("Gravar Dados");
        btnGravarDados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarDadosActionPerformed(evt);
            }
        });

        btnFechar.setFont(new Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        lblChassi.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblChassi.setText("Chassi :");

        txtChassi.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtChassi.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtChassi.setMinimumSize(new Dimension(322, 25));
        txtChassi.setPreferredSize(new Dimension(322, 25));
        // Enter in the chassis field moves the focus to the save button rather than saving
        // straight away.
        txtChassi.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChassiKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtChassiKeyTyped(evt);
            }
        });

        txtObservacoes.setColumns(20);
        txtObservacoes.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtObservacoes.setRows(5);
        txtObservacoes.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtObservacoes.setMaximumSize(new Dimension(557, 99));
        txtObservacoes.setMinimumSize(new Dimension(557, 99));
        txtObservacoes.setPreferredSize(new Dimension(557, 99));
        txtObservacoes.setLineWrap(true);
        // The observations area only enforces the length limit; Enter inserts a line break as
        // usual.
        txtObservacoes.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtObservacoesKeyTyped(evt);
            }
        });
        scrObservacoes.setViewportView(txtObservacoes);

        lblObservacoes.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblObservacoes.setText("Observações :");

        txtMarca.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtMarca.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtMarca.setMinimumSize(new Dimension(151, 25));
        txtMarca.setPreferredSize(new Dimension(151, 25));

        comboCategoria.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The order of these labels is what maps them to categories: getCategoriaSelecionada turns
        // index 0..3 into 1..4, and setComboCategoriaSelec does the reverse.
        comboCategoria.setModel(new DefaultComboBoxModel<>(new String[] { "Carros", "Motos", "Caminhões", "Outro" }));
        comboCategoria.setMinimumSize(new Dimension(183, 25));
        comboCategoria.setPreferredSize(new Dimension(183, 25));
        // Every committed category change fetches brands again, because the catalogue paths depend
        // on the category.
        comboCategoria.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboCategoriaItemStateChanged(evt);
            }
        });

        lblCategoria.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCategoria.setText("Categoria :");

        txtModelo.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtModelo.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtModelo.setMinimumSize(new Dimension(397, 25));
        txtModelo.setPreferredSize(new Dimension(397, 25));

        txtAno.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtAno.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAno.setMinimumSize(new Dimension(151, 25));
        txtAno.setPreferredSize(new Dimension(151, 25));

        jdcDataRevisao.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The date text editor is made non-editable, so a date can be entered only through the
        // calendar popup. That keeps every change going through jdcDataRevisaoPropertyChange.
        JTextFieldDateEditor editor = (JTextFieldDateEditor) jdcDataRevisao.getDateEditor();
        editor.setEditable(false);
        editor.setBackground(Color.white);
        jdcDataRevisao.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jdcDataRevisaoPropertyChange(evt);
            }
        });

        lblRevisao.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblRevisao.setText("Próxima Revisão:");

        btnDadosCliente.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_20.png"))); // NOI18N
        btnDadosCliente.setToolTipText("Dados do Cliente");
        // The client details button stays disabled until a client is known, because its handler
        // opens the client editor on clienteSelecionado.
        btnDadosCliente.setEnabled(false);
        btnDadosCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDadosClienteActionPerformed(evt);
            }
        });

        btnHistOrdens.setFont(new Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnHistOrdens.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        btnHistOrdens.setText("Histórico Veículo");
        btnHistOrdens.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHistOrdensActionPerformed(evt);
            }
        });

        // The horizontal layout has rows for observations, brand/model/colour/chassis/year, client
        // code/name with its two buttons, plate/category/revision and the action buttons.
        GroupLayout pnlCamposLayout = new GroupLayout(pnlCampos);
        pnlCampos.setLayout(pnlCamposLayout);
        pnlCamposLayout.setHorizontalGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(scrObservacoes)
                        .addContainerGap())
                    .addGroup(Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(txtMarca, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                            .addGroup(Alignment.LEADING, pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(lblMarca, Alignment.LEADING)
                                    .addComponent(txtAno, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblAno, Alignment.LEADING))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(lblModelo)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblCor)
                                    .addComponent(txtCor, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblChassi)
                                    .addComponent(txtChassi, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                            .addComponent(txtModelo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblCodCliente)
                                    .addComponent(txtCodCliente, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblCliente)
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addComponent(txtCliente, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(btnPesqCliente, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(btnDadosCliente, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(lblObservacoes)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblPlaca)
                            .addComponent(txtPlaca, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(comboCategoria, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblCategoria))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(jdcDataRevisao, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                            .addComponent(lblRevisao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(btnGravarDados)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnHistOrdens)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnFechar)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // The vertical layout stacks the client row, plate and category, brand and model,
        // colour/chassis/year, the observations area and the buttons. The revision chooser is
        // aligned beside the plate row.
        pnlCamposLayout.setVerticalGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(lblCodCliente)
                    .addComponent(lblCliente))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(txtCodCliente, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCliente, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlCamposLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(btnPesqCliente, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnDadosCliente, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblPlaca)
                            .addComponent(lblCategoria)
                            .addComponent(lblRevisao))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(comboCategoria, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addComponent(txtPlaca, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(lblModelo)
                                    .addComponent(lblMarca))
                                .addPreferredGap(ComponentPlacement.RELATED))
                            .addGroup(Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdcDataRevisao, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addGap(27, 27, 27)))
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtMarca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtModelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblCor)
                            .addComponent(lblChassi)
                            .addComponent(lblAno))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtCor, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtChassi, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtAno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblObservacoes)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scrObservacoes, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnGravarDados)
                    .addComponent(btnFechar)
                    .addComponent(btnHistOrdens))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlCampos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlCampos, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
        );

        // pack sizes the dialog from the preferred sizes set above, bounded by the 577 by 399
        // minimum.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnGravarDadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGravarDadosActionPerformed
        // The wait cursor is set before validation, and every exit path below resets it to the
        // default.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // A client is required before anything else is checked, so this warning appears even when
        // other required fields are also empty.
        if (getClienteSelecionado() == null) {
            JOptionPane.showMessageDialog(this, "Selecione o Cliente.","Gravar",JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // Plate, brand, model, year and colour are required; chassis, observations and revision
        // date are optional. Every empty required field gets a red border before the single
        // warning, so the user sees all of them at once.
        boolean falta_campo = false;        
        if (txtPlaca.getText().equals("")) {
            txtPlaca.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtMarca.getText().equals("")) {
            txtMarca.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtModelo.getText().equals("")) {
            txtModelo.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtAno.getText().equals("")) {
            txtAno.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtCor.getText().equals("")) {
            txtCor.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.","Gravar",JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        try {
            Veiculo veiculo;
            // A new record gets a fresh Veiculo marked active. An edit changes veiculoSelecionado
            // in place, so the same object carries its existing identity into the controller.
            if (novoRegistro) {
                veiculo = new Veiculo();
                // Only the plate is trimmed; the other text fields are stored exactly as typed.
                veiculo.setPlaca_veiculo(txtPlaca.getText().trim());
                veiculo.setCliente(getClienteSelecionado());
                veiculo.setMarca_veiculo(txtMarca.getText());
                veiculo.setModelo_veiculo(txtModelo.getText());
                veiculo.setCor_veiculo(txtCor.getText());
                veiculo.setAno_veiculo(txtAno.getText());
                veiculo.setChassi_veiculo(txtChassi.getText());
                veiculo.setObservacoes_veiculo(txtObservacoes.getText());
                veiculo.setCategoria_veiculo(getCategoriaSelecionada());
                if (jdcDataRevisao.getDate() != null) {
                    veiculo.setProxima_revisao(jdcDataRevisao.getDate());
                } else {
                    veiculo.setProxima_revisao(null);
                }
                veiculo.setAtivo(true);
            } else {
                veiculo = getVeiculoSelecionado();
                if (getVeiculoSelecionado().getOrdens_veiculo() != null) {
                    getVeiculoSelecionado().getOrdens_veiculo();
                }
                veiculo.setPlaca_veiculo(txtPlaca.getText().trim());
                veiculo.setCliente(getClienteSelecionado());
                veiculo.setMarca_veiculo(txtMarca.getText());
                veiculo.setModelo_veiculo(txtModelo.getText());
                veiculo.setCor_veiculo(txtCor.getText());
                veiculo.setAno_veiculo(txtAno.getText());
                veiculo.setChassi_veiculo(txtChassi.getText());
                veiculo.setCategoria_veiculo(getCategoriaSelecionada());
                veiculo.setObservacoes_veiculo(txtObservacoes.getText());
                if (jdcDataRevisao.getDate() != null) {
                    veiculo.setProxima_revisao(jdcDataRevisao.getDate());
                } else {
                    veiculo.setProxima_revisao(null);
                }
            }
            // The returned code picks the branch: 0 shows an error, 2 shows a warning and keeps
            // the dialog open for correction, and 1 is success.
            Mensagem mensagem = vc.gravarVeiculo(novoRegistro, veiculo);
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                // veiculoSelecionado must be set before gravarHistoricosVeiculo runs, because that
                // method skips everything while it is null and takes each entry's reference from
                // its plate.
                setVeiculoSelecionado(veiculo);
                setGravouBanco(true);
                if (isNovoRegistro()) {
                    // The "new vehicle" entry is added only once: novoRegistro is cleared right
                    // after, so a second save on the same instance would take the update branch.
                    addHistoricoVeiculo("Novo Veículo adicionado (" + getVeiculoSelecionado().getVeiculoTexto() + ")");
                    setNovoRegistro(false);
                }
                // The whole queue is written out here, including client changes made before the
                // first save of a new vehicle, which could not be stored until a plate was saved.
                gravarHistoricosVeiculo();
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Veículo:\n"+e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_btnGravarDadosActionPerformed

    /**
     * Opens the quick search. A chosen client replaces the current one and logs either a change
     * (old code and name --> new) or a first assignment. Cancelling, which returns null, clears
     * the current client and the name fields.
     */
    private void btnPesqClienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPesqClienteActionPerformed
        Cliente cli_anterior = null;
        if (getClienteSelecionado() != null) {
            cli_anterior = getClienteSelecionado();
        }
        TelaConsultaRapidaCliente cr = new TelaConsultaRapidaCliente(null, true);
        cr.setLocationRelativeTo(null);
        cr.setModal(true);
        cr.setVisible(true);
        if (cr.getClienteSelecionado() != null) {
            setClienteSelecionado(cr.getClienteSelecionado());
            if (cli_anterior != null) {
                addHistoricoVeiculo("Cliente/Proprietário alterado no Veículo (" + cli_anterior.getCod_cliente() + " - " + cli_anterior.getNome_cliente() + " --> " + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
            } else {
                addHistoricoVeiculo("Novo Cliente/Proprietário adicionado ao Veículo (" + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
            }
            txtCliente.setEnabled(true);
            // The code is shown through string concatenation, so a numeric code such as 42 appears
            // as "42".
            txtCodCliente.setText("" + getClienteSelecionado().getCod_cliente());
            txtCliente.setText(getClienteSelecionado().getNome_cliente());
            btnDadosCliente.setEnabled(true);
        } else {
            txtCodCliente.setText("");
            txtCliente.setText("");
            txtCodCliente.requestFocus();
            setClienteSelecionado(null);
            btnDadosCliente.setEnabled(false);
        }
    }//GEN-LAST:event_btnPesqClienteActionPerformed

    private void txtCorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtChassi.requestFocus();
        }
    }//GEN-LAST:event_txtCorKeyPressed

    /**
     * Enter looks up a client by the typed code. Text that fn.intValido rejects clears the fields
     * and the selection. When the trimmed code is empty, only the two text fields are cleared and
     * clienteSelecionado is left as it was.
     */
    private void txtCodClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.intValido(txtCodCliente.getText())) {
                String txtCod = txtCodCliente.getText().trim();
                if (txtCod.equals("")) {
                    txtCodCliente.setText("");
                    txtCliente.setText("");
                } else {
                    Cliente cli_anterior = null;
                    if (getClienteSelecionado() != null) {
                        cli_anterior = getClienteSelecionado();
                    }
                    int cod_cliente = Integer.parseInt(txtCod);
                    ClienteController cc = new ClienteController();
                    // If nothing is found for the code, clienteSelecionado is not touched. When a
                    // previous client exists, the fields below show it again: with client 7
                    // selected, typing 99 with no match brings back 7 and its name.
                    Cliente cli = cc.pesquisarClientePorCodigo(cod_cliente);
                    if (cli != null) {
                        setClienteSelecionado(cli);
                        if (cli_anterior != null) {
                            addHistoricoVeiculo("Cliente/Proprietário alterado no Veículo (" + cli_anterior.getCod_cliente() + " - " + cli_anterior.getNome_cliente() + " --> " + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
                        } else {
                            addHistoricoVeiculo("Novo Cliente/Proprietário adicionado ao Veículo (" + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
                        }
                    }
                    // This branch looks at the current selection and not at the lookup result, so
                    // it also covers a failed lookup that still has an earlier client.
                    if (getClienteSelecionado() != null) {
                        txtCodCliente.setText("" + getClienteSelecionado().getCod_cliente());
                        txtCliente.setEnabled(true);
                        txtCliente.setText(getClienteSelecionado().getNome_cliente());
                        txtPlaca.requestFocus();
                        btnDadosCliente.setEnabled(true);
                    } else {
                        txtCodCliente.setText("");
                        txtCliente.setText("");
                        txtCodCliente.requestFocus();
                        btnDadosCliente.setEnabled(false);
                    }
                }
            } else {
                txtCodCliente.setText("");
                txtCliente.setText("");
                txtCodCliente.requestFocus();
                setClienteSelecionado(null);
            }
        }
    }//GEN-LAST:event_txtCodClienteKeyPressed

    private void txtPlacaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMarca.requestFocus();
        }
    }//GEN-LAST:event_txtPlacaKeyPressed

    private void txtChassiKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtChassiKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnGravarDados.requestFocus();
        }
    }//GEN-LAST:event_txtChassiKeyPressed

    /**
     * At 254 or more characters, the typed character is replaced by a form-feed character and a
     * console line is printed. The same check is repeated below for the colour, observations and
     * chassis fields.
     */
    private void txtPlacaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyTyped
        if (txtPlaca.getText().length() >= 254) {
            System.out.println("Limite de caracteres do Campo Placa atingido..."+txtPlaca.getText().length());
            evt.setKeyChar('\f');
        }
    }//GEN-LAST:event_txtPlacaKeyTyped

    private void txtCorKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtCorKeyTyped
        if (txtCor.getText().length() >= 254) {
            System.out.println("Limite de caracteres do Campo txtCor atingido..."+txtCor.getText().length());
            evt.setKeyChar('\f');
        }
    }//GEN-LAST:event_txtCorKeyTyped

    private void txtObservacoesKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtObservacoesKeyTyped
        if (txtObservacoes.getText().length() >= 254) {
            System.out.println("Limite de caracteres do Campo txtObservacoes atingido..."+txtObservacoes.getText().length());
            evt.setKeyChar('\f');
        }
    }//GEN-LAST:event_txtObservacoesKeyTyped

    private void txtChassiKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtChassiKeyTyped
        if (txtChassi.getText().length() >= 254) {
            System.out.println("Limite de caracteres do Campo txtChassi atingido..."+txtChassi.getText().length());
            evt.setKeyChar('\f');
        }
    }//GEN-LAST:event_txtChassiKeyTyped

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        getDataApiMarcas();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Only SELECTED events trigger the reload; the matching DESELECTED event for the previous item
     * is ignored, so each change sends one request.
     */
    private void comboCategoriaItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_comboCategoriaItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            getDataApiMarcas();            
        }
    }//GEN-LAST:event_comboCategoriaItemStateChanged

    private void jdcDataRevisaoPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jdcDataRevisaoPropertyChange
        // A "date" change can also come from setDate calls, such as the one in
        // preencheCamposConsulta. The chooser's private dateSelected flag, read by reflection,
        // decides whether the change counts as a user pick that is logged.
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            boolean isDateSelectedByUser = false;
            // Get the "dateSelected" private  field from the date chooser
            try {
                // If the field cannot be read, the exception is swallowed and isDateSelectedByUser
                // stays false, so the change is simply not logged.
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            } catch (Exception e) {
            }
            if (isDateSelectedByUser) {
                addHistoricoVeiculo("Data Próxima Revisão alterada para " + fn.formataData(jdcDataRevisao.getDate()));
                // For an existing vehicle the revision change is stored at once, before any save.
                // For a new vehicle veiculoSelecionado is still null, so the entry waits in
                // listaAcoes until the first successful save.
                gravarHistoricosVeiculo();
            }
            // Reset the "dateSelected" field to "false"
            try {
                // The flag is reset afterwards so that a later programmatic setDate is not taken
                // for a user pick.
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception e) {
            }
        }
    }//GEN-LAST:event_jdcDataRevisaoPropertyChange

    /**
     * Opens the client editor on the current client and takes back whatever client it holds when
     * it closes. A log entry is written even if the same client comes back: with client 7 it reads
     * "7 - name --> 7 - name". A null result clears the selection.
     */
    private void btnDadosClienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDadosClienteActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Cliente cli_anterior = null;
        if (getClienteSelecionado() != null) {
            cli_anterior = getClienteSelecionado();
        }
        TelaDadosCliente dc = new TelaDadosCliente(null, true);
        // The editor gets the same access data and is filled before it is shown, so it opens on
        // the current client's record.
        dc.setDadosAcesso(getDadosAcesso());
        dc.setClienteSelecionado(getClienteSelecionado());
        dc.preencheCamposConsulta();
        dc.setLocationRelativeTo(null);
        dc.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dc.setVisible(true);
        if (dc.getClienteSelecionado() != null) {
            setClienteSelecionado(dc.getClienteSelecionado());
            if (cli_anterior != null) {
                addHistoricoVeiculo("Cliente/Proprietário alterado no Veículo (" + cli_anterior.getCod_cliente() + " - " + cli_anterior.getNome_cliente() + " --> " + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
            } else {
                addHistoricoVeiculo("Novo Cliente/Proprietário adicionado ao Veículo (" + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente() + ")");
            }
            txtCliente.setEnabled(true);
            txtCodCliente.setText("" + getClienteSelecionado().getCod_cliente());
            txtCliente.setText(getClienteSelecionado().getNome_cliente());
            btnDadosCliente.setEnabled(true);
        } else {
            txtCodCliente.setText("");
            txtCliente.setText("");
            txtCodCliente.requestFocus();
            setClienteSelecionado(null);
            btnDadosCliente.setEnabled(false);
        }
    }//GEN-LAST:event_btnDadosClienteActionPerformed

    /**
     * Shows the service order and sales history for veiculoSelecionado. The button is enabled only
     * by preencheCamposConsulta, so the dialog is opened only for a vehicle that already exists.
     */
    private void btnHistOrdensActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHistOrdensActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaConsultaHistOSVendas to = new TelaConsultaHistOSVendas((Frame) getParent(), true);
        to.setDadosAcesso(getDadosAcesso());
        to.setVeiculoSelecionado(getVeiculoSelecionado());
        to.consultarRegistros();
        to.setLocationRelativeTo(null);
        to.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        to.setVisible(true);
    }//GEN-LAST:event_btnHistOrdensActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // This standalone launcher uses a throwaway frame as the parent and ends the JVM
                // when the dialog closes. No access data or vehicle is set on this path.
                TelaDadosVeiculo dialog = new TelaDadosVeiculo(new JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Builds a MaskFormatter that fills empty positions with spaces. If the mask is rejected, the
     * error is reported and a formatter without a mask is returned instead of throwing.
     */
    public MaskFormatter pegaMascara(String Mascara) {
        MaskFormatter F_Mascara = new MaskFormatter();
        try {
            F_Mascara.setMask(Mascara); //Atribuo a mascara
            F_Mascara.setPlaceholderCharacter(' '); //Caracter para preencimento
        } catch (Exception excecao) {
            ErroUtils.processaErro(excecao);
            excecao.printStackTrace();
        }
        return F_Mascara;
    }

    /**
     * Clears the text inputs only. The category combo and the revision date keep their current
     * values.
     */
    public void limparCampos() {        
        txtCodCliente.setText("");
        txtCliente.setText("");
        txtPlaca.setText("");
        txtMarca.setText(""); 
        txtModelo.setText(""); 
        txtCor.setText("");
        txtAno.setText("");
        txtChassi.setText("");
        txtObservacoes.setText("");
    }

    /**
     * Enables or disables the same seven inputs. Chassis, observations, category and revision date
     * are not touched here or in habilitaCampos.
     */
    public void desabilitaCampos() {
        txtCodCliente.setEnabled(false);
        txtCliente.setEnabled(false);
        txtPlaca.setEnabled(false);
        txtMarca.setEnabled(false);
        txtModelo.setEnabled(false);
        txtCor.setEnabled(false);
        txtAno.setEnabled(false);
    }

    public void habilitaCampos() {
        txtCodCliente.setEnabled(true);
        txtCliente.setEnabled(true);
        txtPlaca.setEnabled(true);
        txtMarca.setEnabled(true);
        txtModelo.setEnabled(true);
        txtCor.setEnabled(true);
        txtAno.setEnabled(true);
    }

    /**
     * Restores the lowered bevel border on six of the fields, removing the red highlight that save
     * validation puts on empty required fields.
     */
    public void normalizaCampos() {
        txtCodCliente.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtCliente.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtMarca.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtModelo.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtCor.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtAno.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));                        
    }

    /**
     * Prepares the dialog for a new vehicle. A client preset by the caller through
     * setClienteSelecionado is shown and the focus goes to the plate; otherwise the focus goes to
     * the client code. The history button is disabled because no saved vehicle exists yet.
     */
    public void novoVeiculo() {
        limparCampos();        
        setTitle("Veículo - Novo");
        txtPlaca.setText("");
        habilitaCampos();
        if (getClienteSelecionado() != null) {
            txtCodCliente.setText("" + getClienteSelecionado().getCod_cliente());
            txtCliente.setText(getClienteSelecionado().getNome_cliente());
            txtPlaca.requestFocus();
        } else {
            txtCodCliente.requestFocus();
        }
        txtPlaca.setEnabled(true);
        txtPlaca.setEditable(true);
        btnGravarDados.setEnabled(true);
        btnHistOrdens.setEnabled(false);
        setNovoRegistro(true);
    }

    /**
     * Requires veiculoSelecionado to be set; it is dereferenced without a check. The vehicle's own
     * client replaces any client selected earlier, and the record is then shown for editing.
     */
    public void preencheCamposConsulta() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        limparCampos();
        setTitle("Veículo - " + getVeiculoSelecionado().getVeiculoTexto());
        setClienteSelecionado(getVeiculoSelecionado().getCliente());
        if (getClienteSelecionado() != null) {
            txtCodCliente.setText("" + getClienteSelecionado().getCod_cliente());
            txtCliente.setText(getClienteSelecionado().getNome_cliente());
            btnDadosCliente.setEnabled(true);
        } else {
            txtCodCliente.setText("");
            txtCliente.setText("");
            btnDadosCliente.setEnabled(false);
        }
        // Concatenating with an empty string shows a null plate as the text "null" instead of
        // failing.
        txtPlaca.setText(""+getVeiculoSelecionado().getPlaca_veiculo());        
        txtMarca.setText(getVeiculoSelecionado().getMarca_veiculo());
        txtModelo.setText(getVeiculoSelecionado().getModelo_veiculo());
        txtCor.setText(getVeiculoSelecionado().getCor_veiculo());
        txtAno.setText(getVeiculoSelecionado().getAno_veiculo());
        txtChassi.setText(getVeiculoSelecionado().getChassi_veiculo());
        txtObservacoes.setText(getVeiculoSelecionado().getObservacoes_veiculo());
        // Setting a different index fires comboCategoriaItemStateChanged, which starts a fresh
        // brand fetch for the vehicle's category. Unknown category codes select index 0.
        comboCategoria.setSelectedIndex(setComboCategoriaSelec(getVeiculoSelecionado().getCategoria_veiculo()));
        // With no saved revision date the chooser is left unchanged, so it does not clear a date
        // shown earlier.
        if (getVeiculoSelecionado().getProxima_revisao() != null) {
            jdcDataRevisao.setDate(getVeiculoSelecionado().getProxima_revisao());
        }
        habilitaCampos();
        btnGravarDados.setEnabled(true);
        btnHistOrdens.setEnabled(true);        
        txtPlaca.setEnabled(true);
        // The plate stays visible but read-only for existing vehicles. It is also the reference
        // under which history entries are stored and looked up.
        txtPlaca.setEditable(false);
        setNovoRegistro(false);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * The shortcuts are registered with WHEN_IN_FOCUSED_WINDOW, so they fire from any focused
     * child of the dialog. Ctrl+S saves, Ctrl+F closes and Ctrl+Shift+H shows the stored action
     * history. The handlers receive a null event, which they never read.
     */
    public final void addKeyBindings() {
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
        pnlCampos.getActionMap().put("gravar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnGravarDadosActionPerformed(null);
            }
        });
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlCampos.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), "historico");
        pnlCampos.getActionMap().put("historico", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The action history is looked up by the module name and the vehicle's plate, the
                // same pair gravarHistoricosVeiculo writes. Without a selected vehicle the
                // shortcut does nothing.
                if (getVeiculoSelecionado() != null) {
                    getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    TelaHistoricoAcoes ha = new TelaHistoricoAcoes(null, true);
                    ha.setModulo_texto("Veículo");
                    ha.setModulo("Veiculo");
                    ha.setReferencia("" + getVeiculoSelecionado().getPlaca_veiculo());
                    ha.pesquisaHistorico();
                    ha.setLocationRelativeTo(getParent());
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    ha.setVisible(true);
                }
            }
        });
    }

    /**
     * insertUpdate and removeUpdate share one logic; changedUpdate only reports attribute changes
     * and is left empty. An empty text hides the suggestions. Typed text not taken from the list
     * opens the suggestions, but only while the field is editable and enabled.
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
                } else if (!txtMarca.getText().equals("") && !txtMarca.isFromList()) {
                    try {
                        if (!txtMarca.getText().equals("") && txtMarca.isEditable() && txtMarca.isEnabled()) {
                            txtMarca.showSuggest();
                            txtMarca.setForeground(Color.black);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // When the text came from the list, the brand code is found by exact name match in
                // marcas_veiculo (the last match wins, and no match leaves 0). Models are then
                // fetched for that code and the focus moves on to the model field.
                if (txtMarca.getListSelectedIndex() != -1 && txtMarca.isFromList()) {
                    marca_atual = 0;
                    for (MarcaVeiculo mv : marcas_veiculo) {
                        if (txtMarca.getText().equals(mv.nome_marca)) {
                            marca_atual = mv.cod_marca;
                        }
                    }
                    getDataApiModelos(marca_atual);
                    txtModelo.requestFocus();
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                if (txtMarca.getText().equals("")) {
                    txtMarca.clearSuggestions();
                    txtMarca.hideSuggest();
                    return;
                } else if (!txtMarca.getText().equals("") && !txtMarca.isFromList()) {
                    try {
                        if (!txtMarca.getText().equals("") && txtMarca.isEditable() && txtMarca.isEnabled()) {
                            txtMarca.showSuggest();
                            txtMarca.setForeground(Color.black);
                        }                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (txtMarca.getListSelectedIndex() != -1 && txtMarca.isFromList()) {
                    marca_atual = 0;
                    for (MarcaVeiculo mv : marcas_veiculo) {
                        if (txtMarca.getText().equals(mv.nome_marca)) {
                            marca_atual = mv.cod_marca;
                        }
                    }
                    getDataApiModelos(marca_atual);
                    txtModelo.requestFocus();
                }
            }
        });
    }
    
    /**
     * Works like the brand listener one level down: a listed model name is turned into
     * modelo_atual, and the years are fetched for that model together with the brand picked
     * earlier.
     */
    public final void addSuggestModelos() {
        txtModelo.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (txtModelo.getText().equals("")) {
                    txtModelo.clearSuggestions();
                    txtModelo.hideSuggest();
                    return;
                } else if (!txtModelo.getText().equals("") && !txtModelo.isFromList()) {
                    try {
                        if (!txtModelo.getText().equals("") && txtModelo.isEditable() && txtModelo.isEnabled()) {
                            txtModelo.showSuggest();
                            txtModelo.setForeground(Color.black);
                        }                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (txtModelo.getListSelectedIndex() != -1 && txtModelo.isFromList()) {
                    modelo_atual = 0;
                    for (ModeloVeiculo mv : modelos_veiculo) {
                        // The match is on the exact description text, so a model typed by hand
                        // that happens to equal a listed name without coming from the list does
                        // not trigger the year fetch.
                        if (txtModelo.getText().equals(mv.descricao_modelo)) {
                            modelo_atual = mv.cod_modelo;
                        }
                    }
                    getDataApiAnoModelos(modelo_atual, marca_atual);
                    txtAno.requestFocus();
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                if (txtModelo.getText().equals("")) {
                    txtModelo.clearSuggestions();
                    txtModelo.hideSuggest();
                    return;
                } else if (!txtModelo.getText().equals("") && !txtModelo.isFromList()) {
                    try {
                        if (!txtModelo.getText().equals("") && txtModelo.isEditable() && txtModelo.isEnabled()) {
                            txtModelo.showSuggest();
                            txtModelo.setForeground(Color.black);
                        }                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (txtModelo.getListSelectedIndex() != -1 && txtModelo.isFromList()) {
                    modelo_atual = 0;
                    for (ModeloVeiculo mv : modelos_veiculo) {
                        if (txtModelo.getText().equals(mv.descricao_modelo)) {
                            modelo_atual = mv.cod_modelo;
                        }
                    }
                    getDataApiAnoModelos(modelo_atual, marca_atual);
                    txtAno.requestFocus();
                }
            }
        });
    }
    
    /**
     * The year field ends the chain: choosing a listed year only moves the focus to the colour
     * field. No code is looked up, because the field's text itself is what gets saved.
     */
    public final void addSuggestAnoModelos() {
        txtAno.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (txtAno.getText().equals("")) {
                    txtAno.clearSuggestions();
                    txtAno.hideSuggest();
                    return;
                } else if (!txtAno.getText().equals("") && !txtAno.isFromList()) {
                    try {
                        if (!txtAno.getText().equals("") && txtAno.isEditable() && txtAno.isEnabled()) {
                            txtAno.showSuggest();
                            txtAno.setForeground(Color.black);
                        }                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (txtAno.getListSelectedIndex() != -1 && txtAno.isFromList()) {                    
                    txtCor.requestFocus();
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                if (txtAno.getText().equals("")) {
                    txtAno.clearSuggestions();
                    txtAno.hideSuggest();
                    return;
                } else if (!txtAno.getText().equals("") && !txtAno.isFromList()) {
                    try {
                        if (!txtAno.getText().equals("") && txtAno.isEditable() && txtAno.isEnabled()) {
                            txtAno.showSuggest();
                            txtAno.setForeground(Color.black);
                        }                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                        JOptionPane.showMessageDialog(null, "Erro na Consulta:\n" + ex.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (txtAno.getListSelectedIndex() != -1 && txtAno.isFromList()) {                    
                    txtCor.requestFocus();
                }
            }
        });
    }
    
    /**
     * Fetches the brands of the current category in a background worker and hands the names to the
     * brand suggestions when it finishes. Called when the window opens and on every category
     * change.
     */
    public void getDataApiMarcas() {
        // The list is replaced before the worker starts, so the brand listener never resolves
        // names against a previous category's codes.
        marcas_veiculo = new ArrayList<>();
        final SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem m = new Mensagem();
            List<String> data = new ArrayList<>();
            @Override
            protected Boolean doInBackground() {
                try {
                    HttpEntity entity;
                    String result;
                    HttpResponse httpResponse;
                    JSONObject objMarca;
                    JSONArray dataArray;
                    m.setMensagem("Consultando api...");
                    // The label shows loading text and an animated icon until done restores "Marca
                    // :".
                    lblMarca.setText("Carregando Marcas");
                    lblMarca.setIcon(new MediaUtils().pegaImagemGif("img_gif_rolling_loading.gif"));
                    HttpClient httpclient = HttpClientBuilder.create().build();
                    // Each request builds a new HttpClient aimed at the catalogue host on port 443
                    // over https.
                    HttpHost target = HttpUtils.hostServico("parallelum.com.br", 443, "https");
                    // The category segment comes from the combo: index 1 gives code 2, which
                    // getCategoriaTexto turns into "motos", so the request asks for the motorcycle
                    // brands.
                    HttpGet getRequest = new HttpGet("/fipe/api/v1/"+getCategoriaTexto(getCategoriaSelecionada())+"/marcas");
                    httpResponse = httpclient.execute(target, getRequest);
                    entity = httpResponse.getEntity();
                    // An empty body becomes "", which the JSONArray parse rejects. The exception
                    // is reported and the lists stay empty, so done installs no suggestions.
                    result = (entity != null ? EntityUtils.toString(entity) : "");
                    dataArray = new JSONArray(result);
                    data.clear();
                    int size = dataArray.length();
                    for (int i = 0; i < size; i++) {
                        objMarca = dataArray.getJSONObject(i);
                        MarcaVeiculo mv = new MarcaVeiculo();
                        // Brand codes arrive as strings and are parsed as int. A non-numeric code
                        // throws and stops the loop, keeping the entries added before it.
                        mv.cod_marca = Integer.parseInt(objMarca.getString("codigo"));
                        mv.nome_marca = objMarca.getString("nome");
                        marcas_veiculo.add(mv);
                        data.add(objMarca.getString("nome"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    txtMarca.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                return false;
            }

            @Override
            protected void done() {
                lblMarca.setIcon(null);
                lblMarca.setText("Marca :");
                txtMarca.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtMarca.setSuggestData(data);
            }
        };
        worker.execute();
    }
    
    /**
     * Fetches the models of one brand in the current category, using cod_marca in the path. A
     * brand code of 0 from a failed name match is still sent as it is.
     */
    public void getDataApiModelos(int cod_marca) {
        modelos_veiculo = new ArrayList<>();
        final SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem m = new Mensagem();
            List<String> data = new ArrayList<>();
            @Override
            protected Boolean doInBackground() {
                try {
                    HttpEntity entity;
                    String result;
                    HttpResponse httpResponse;
                    JSONObject objModelo;                    
                    JSONObject jsonRetorno;
                    JSONArray jsonArrayModelos;                      
                    m.setMensagem("Consultando api...");
                    lblModelo.setText("Carregando Modelos");
                    lblModelo.setIcon(new MediaUtils().pegaImagemGif("img_gif_rolling_loading.gif"));
                    HttpClient httpclient = HttpClientBuilder.create().build();
                    HttpHost target = HttpUtils.hostServico("parallelum.com.br", 443, "https");
                    HttpGet getRequest = new HttpGet("/fipe/api/v1/"+getCategoriaTexto(getCategoriaSelecionada())+"/marcas/"+cod_marca+"/modelos");
                    httpResponse = httpclient.execute(target, getRequest);
                    entity = httpResponse.getEntity();
                    result = (entity != null ? EntityUtils.toString(entity) : "");
                    // The models response is parsed as a JSON object whose "modelos" array holds
                    // the entries, unlike the plain arrays returned by the brand and year
                    // requests.
                    jsonRetorno = new JSONObject(result);
                    jsonArrayModelos = jsonRetorno.getJSONArray("modelos");
                    data.clear();
                    int size = jsonArrayModelos.length();
                    for (int i = 0; i < size; i++) {
                        objModelo = jsonArrayModelos.getJSONObject(i);
                        ModeloVeiculo mv = new ModeloVeiculo();
                        // Model codes are read directly as JSON integers, with no string parsing.
                        mv.cod_modelo = objModelo.getInt("codigo");
                        mv.descricao_modelo = objModelo.getString("nome");
                        modelos_veiculo.add(mv);
                        data.add(objModelo.getString("nome"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    txtModelo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                return false;
            }

            @Override
            protected void done() {
                lblModelo.setIcon(null);
                lblModelo.setText("Modelo :");
                txtModelo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtModelo.setSuggestData(data);
            }
        };
        worker.execute();
    }
    
    /**
     * Fetches the years for one model. The path carries both the brand and the model code, plus
     * the category that is current when the worker runs.
     */
    public void getDataApiAnoModelos(int cod_modelo, int cod_marca) {
        anos_modelo = new ArrayList<>();
        final SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem m = new Mensagem();
            List<String> data = new ArrayList<>();
            @Override
            protected Boolean doInBackground() {
                try {
                    HttpEntity entity;
                    String result;
                    HttpResponse httpResponse;
                    JSONObject objAnoModelo;                    
                    JSONArray dataArray;                    
                    m.setMensagem("Consultando api...");
                    lblAno.setText("Carregando Anos");
                    lblAno.setIcon(new MediaUtils().pegaImagemGif("img_gif_rolling_loading.gif"));
                    HttpClient httpclient = HttpClientBuilder.create().build();
                    HttpHost target = HttpUtils.hostServico("parallelum.com.br", 443, "https");
                    HttpGet getRequest = new HttpGet("/fipe/api/v1/"+getCategoriaTexto(getCategoriaSelecionada())+"/marcas/"+cod_marca+"/modelos/"+cod_modelo+"/anos");
                    httpResponse = httpclient.execute(target, getRequest);
                    entity = httpResponse.getEntity();
                    result = (entity != null ? EntityUtils.toString(entity) : "");
                    dataArray = new JSONArray(result);
                    data.clear();
                    int size = dataArray.length();
                    for (int i = 0; i < size; i++) {
                        objAnoModelo = dataArray.getJSONObject(i);
                        AnoModeloVeiculo am = new AnoModeloVeiculo();
                        // Year codes are kept as strings. Only the year names are offered as
                        // suggestions and stored in the vehicle.
                        am.cod_ano_modelo = objAnoModelo.getString("codigo");
                        am.nome_ano_modelo = objAnoModelo.getString("nome");
                        anos_modelo.add(am);
                        data.add(objAnoModelo.getString("nome"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    txtAno.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                return false;
            }

            @Override
            protected void done() {
                lblAno.setText("Ano :");
                lblAno.setIcon(null);
                txtAno.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtAno.setSuggestData(data);
            }
        };
        worker.execute();
    }
    
    /**
     * Turns the combo index 0..3 into category codes 1..4. Any other index, including -1 when
     * nothing is selected, falls back to 1.
     */
    public int getCategoriaSelecionada() {
        int categoria_selecionada = 0;
        switch (comboCategoria.getSelectedIndex()) {
            case 0:
                categoria_selecionada = 1;
                break;
            case 1:
                categoria_selecionada = 2;
                break;
            case 2:
                categoria_selecionada = 3;
                break;
            case 3:
                categoria_selecionada = 4;
                break;
            default:
                categoria_selecionada = 1;
                break;
        }
        return categoria_selecionada;
    }
    
    /**
     * Turns a category code into the path segment used in the catalogue requests. Codes outside
     * 1..4 fall back to "carros", matching the fallback in getCategoriaSelecionada.
     */
    public String getCategoriaTexto(int cat) {        
        switch (cat) {
            case 1:
                return "carros";
            case 2:
                return "motos";
            case 3:
                return "caminhoes";
            case 4:
                return "outros";            
        }
        return "carros";        
    }
    
    /**
     * The inverse of getCategoriaSelecionada: code 3 gives combo index 2 (Caminhões). An unknown
     * code gives 0.
     */
    public int setComboCategoriaSelec(int cat) {        
        switch (cat) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
        }
        return 0;        
    }
    
    /**
     * Only queues the entry, stamped with the current time and the logged-in user's name. The
     * reference is filled in later from the plate, when the entry is written.
     */
    public void addHistoricoVeiculo(String msg) {
        Historico h = new Historico();
        h.setModulo("Veiculo");
        h.setData_hora(new Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        listaAcoes.add(h);
    }
    
    /**
     * Does nothing until a vehicle is selected, so entries queued for an unsaved vehicle survive
     * until the first save. A result code of 0 shows an error and returns at once, leaving the
     * list uncleared. An exception is reported and the loop moves on to the next entry.
     */
    public void gravarHistoricosVeiculo() {
        if (getVeiculoSelecionado() != null && listaAcoes != null) {
            AdministradorController ac = new AdministradorController();
            for (Historico h : listaAcoes) {
                try {
                    // The plate read at write time becomes the reference, so all queued entries
                    // are attached to the vehicle's current plate.
                    h.setReferencia("" + getVeiculoSelecionado().getPlaca_veiculo());
                    Mensagem m = ac.gravarHistorico(h);
                    if (m.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
            // Clearing happens only after the loop has run to the end, so entries are not written
            // twice on later flushes within the same dialog.
            listaAcoes.clear();
        }
    }
    
    /**
     * The flag is set by novoVeiculo and cleared by preencheCamposConsulta and after the first
     * successful save.
     */
    public boolean isNovoRegistro() {
        return novoRegistro;
    }

    public void setNovoRegistro(boolean novoRegistro) {
        this.novoRegistro = novoRegistro;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Lets the caller tell, after the modal dialog closes, whether a save succeeded; it is set
     * only in the code 1 branch.
     */
    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public Veiculo getVeiculoSelecionado() {
        return veiculoSelecionado;
    }

    /**
     * Must be set before preencheCamposConsulta. It is also replaced by the saved vehicle after a
     * successful save.
     */
    public void setVeiculoSelecionado(Veiculo veiculoSelecionado) {
        this.veiculoSelecionado = veiculoSelecionado;
    }

    public Cliente getClienteSelecionado() {
        return clienteSelecionado;
    }

    /**
     * Setting this before novoVeiculo pre-fills the owner of the new vehicle.
     */
    public void setClienteSelecionado(Cliente clienteSelecionado) {
        this.clienteSelecionado = clienteSelecionado;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnDadosCliente;
    private JToggleButton btnFechar;
    private JToggleButton btnGravarDados;
    private JToggleButton btnHistOrdens;
    private JButton btnPesqCliente;
    /**
     * The combo's index order defines the category mapping used by the catalogue requests and by
     * the save.
     */
    private JComboBox<String> comboCategoria;
    private JDateChooser jdcDataRevisao;
    private JLabel lblAno;
    private JLabel lblCategoria;
    private JLabel lblChassi;
    private JLabel lblCliente;
    private JLabel lblCodCliente;
    private JLabel lblCor;
    private JLabel lblMarca;
    private JLabel lblModelo;
    private JLabel lblObservacoes;
    private JLabel lblPlaca;
    private JLabel lblRevisao;
    private JPanel pnlCampos;
    private JScrollPane scrObservacoes;
    /**
     * Year, brand and model are suggestion fields; their document listeners drive the chained
     * catalogue fetches.
     */
    private JSuggestField txtAno;
    private JTextField txtChassi;
    private JTextField txtCliente;
    private JTextField txtCodCliente;
    private JTextField txtCor;
    private JSuggestField txtMarca;
    private JSuggestField txtModelo;
    private JTextArea txtObservacoes;
    private JTextField txtPlaca;
    // End of variables declaration//GEN-END:variables
}
