/*
 * A Swing dialog that creates, edits, prints and audits one Funcionario record. Callers either
 * call novoFuncionario for a blank form, or set funcionarioSelecionado and then call
 * preencheCamposConsulta; dadosAcesso must also be set before saving a new record or printing,
 * because both read it. Saving validates the form, copies the fields into a Funcionario and sends
 * it to FuncionarioController. It then reloads the record by code and flushes the queued Historico
 * entries through AdministradorController. A complete CEP starts a background HTTP lookup that
 * fills the address fields, and printing fills a compiled JasperReports template from the selected
 * record.
 */
package funcionarios.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;
import administrador.view.TelaHistoricoAcoes;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.HttpUtils;
import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.view.TelaConsultaHistOSVendas;

import utilitarios.view.TelaDadosEmpresa;

/**
 * The dialog keeps three pieces of state between user actions. novoRegistro chooses insert or
 * update when saving, gravouBanco is raised after a successful save so the opener can check it,
 * and listaAcoes queues history entries until a save succeeds. Every form field starts disabled
 * and is enabled only through habilitaCampos, which novoFuncionario and preencheCamposConsulta
 * both call.
 */
public class TelaDadosFuncionario extends javax.swing.JDialog {

    /**
     * The order matters here. initComponents must run first because addKeyBindings and
     * preencheComboEstados use the components it creates. fn and fc are assigned after the
     * bindings are registered, which works because the bound actions read them only when a key is
     * pressed later. listaAcoes starts empty, so nothing is written to history until
     * addHistoricoProfissional queues an entry.
     */
    public TelaDadosFuncionario(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addKeyBindings();
        fn = new Funcoes();
        fc = new FuncionarioController();
        listaAcoes = new ArrayList<>();
        // This replaces the single-entry model set in initComponents with a blank item plus the
        // state codes, so no state is selected until the user or a CEP lookup picks one.
        preencheComboEstados();
        // The window icon comes from a classpath resource whose path MediaUtils supplies;
        // montaRelatorio loads the same path for the print dialog.
        java.net.URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * initComponents builds every component, wires each listener to a handler method below, and
     * lays the fields out on pnlCampos with GroupLayout. All fields are created disabled. The
     * masked fields take their MaskFormatter from pegaMascara, which is called here before the
     * constructor has set any field of its own. pegaMascara uses no instance state, so this is
     * fine.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCampos = new javax.swing.JPanel();
        lblBairro = new javax.swing.JLabel();
        txtComissaoProdutos = new util.JTextFieldGb();
        txtDataCadastro = new util.JFormattedTextFieldGb();
        txtEndereco = new util.JTextFieldGb();
        lblComissao = new javax.swing.JLabel();
        txtCpf = new util.JFormattedTextFieldGb();
        // The mask allows only digits in the '#' slots, and pegaMascara sets a space placeholder.
        // An empty date therefore reads as two spaces, slash, two spaces, slash, four spaces, and
        // the save, print and focus-lost code compares against exactly that text to mean no date.
        txtDataNasc = new util.JFormattedTextFieldGb(pegaMascara("##/##/####"));
        lblCpf = new javax.swing.JLabel();
        txtCargo = new util.JTextFieldGb();
        btnGravarDados = new javax.swing.JToggleButton();
        lblCep = new javax.swing.JLabel();
        txtNome = new util.JTextFieldGb();
        txtTelefones = new util.JFormattedTextFieldGb();
        lblDataNascimento = new javax.swing.JLabel();
        lblNomeFuncionario = new javax.swing.JLabel();
        lblCodigoFuncionario = new javax.swing.JLabel();
        txtRg = new util.JFormattedTextFieldGb();
        lblComissao1 = new javax.swing.JLabel();
        comboEstados = new javax.swing.JComboBox();
        btnHistOSVendas = new javax.swing.JToggleButton();
        lblRg = new javax.swing.JLabel();
        btnImprimirDados = new javax.swing.JToggleButton();
        lblDataCadastro = new javax.swing.JLabel();
        lblCidade = new javax.swing.JLabel();
        lblTelCel = new javax.swing.JLabel();
        btnFechar = new javax.swing.JToggleButton();
        txtBairro = new util.JTextFieldGb();
        // With a space placeholder, an empty CEP reads as five spaces, a dash and three spaces.
        // txtCepFocusLost compares against that text, and txtCepKeyReleased strips it down to
        // digits before counting them.
        txtCep = new util.JFormattedTextFieldGb(pegaMascara("#####-###"));
        lblEmail = new javax.swing.JLabel();
        lblEndereco = new javax.swing.JLabel();
        txtCidade = new util.JTextFieldGb();
        lblFuncaoCargo = new javax.swing.JLabel();
        txtComissaoServicos = new util.JTextFieldGb();
        lblEstado = new javax.swing.JLabel();
        txtEmail = new util.JTextFieldGb();
        txtCodigo = new util.JTextFieldGb();
        btnLocalizarFuncionario = new javax.swing.JButton();

        // Closing the window only disposes this dialog. The size is fixed at 765 by 360 with
        // resizing off, so the GroupLayout below is laid out for that one size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Profissional - Nome do Profissional");
        setMaximumSize(new java.awt.Dimension(765, 360));
        setMinimumSize(new java.awt.Dimension(765, 360));
        setResizable(false);

        pnlCampos.setMaximumSize(new java.awt.Dimension(760, 364));
        pnlCampos.setMinimumSize(new java.awt.Dimension(760, 364));

        lblBairro.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblBairro.setText("Bairro :");

        txtComissaoProdutos.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtComissaoProdutos.setEnabled(false);
        txtComissaoProdutos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Pressing Enter here does more than move focus: it validates and reformats the commission
        // text, as txtComissaoProdutosKeyPressed shows.
        txtComissaoProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtComissaoProdutosKeyPressed(evt);
            }
        });

        // The registration date is shown but never typed. novoFuncionario fills it with today's
        // date and preencheCamposConsulta fills it from the record, and the save reads it back
        // from this text.
        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataCadastro.setEnabled(false);
        txtDataCadastro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDataCadastro.setEditable(false);

        txtEndereco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEndereco.setEnabled(false);
        txtEndereco.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEndereco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEnderecoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtEnderecoKeyTyped(evt);
            }
        });

        lblComissao.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblComissao.setText("% Comissão Produtos:");

        txtCpf.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCpf.setEnabled(false);
        txtCpf.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCpfKeyTyped(evt);
            }
        });

        txtDataNasc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataNasc.setEnabled(false);
        txtDataNasc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDataCadastro.setEditable(false);
        // On focus loss, a date left as the bare mask is reset to an empty value so the field does
        // not keep the placeholder pattern.
        txtDataNasc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataNascFocusLost(evt);
            }
        });
        txtDataNasc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataNascKeyPressed(evt);
            }
        });

        lblCpf.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCpf.setText("CPF :");

        txtCargo.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCargo.setEnabled(false);
        txtCargo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCargo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCargoKeyPressed(evt);
            }
        });

        btnGravarDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnGravarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravarDados.setText("Gravar Dados");
        btnGravarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarDadosActionPerformed(evt);
            }
        });

        lblCep.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCep.setText("CEP :");

        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNome.setEnabled(false);
        txtNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeKeyTyped(evt);
            }
        });

        txtTelefones.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTelefones.setEnabled(false);
        txtTelefones.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTelefones.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefonesKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefonesKeyTyped(evt);
            }
        });

        lblDataNascimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataNascimento.setText("Data de Nascimento  :");

        lblNomeFuncionario.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNomeFuncionario.setText("Nome :");

        lblCodigoFuncionario.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCodigoFuncionario.setText("Código :");

        txtRg.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtRg.setEnabled(false);
        txtRg.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtRg.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtRgKeyTyped(evt);
            }
        });

        lblComissao1.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblComissao1.setText("% Comissão Serviços:");

        comboEstados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // This one-item model exists only until the constructor calls preencheComboEstados, which
        // clears it and loads the full list.
        comboEstados.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "SP" }));
        comboEstados.setEnabled(false);
        comboEstados.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                comboEstadosKeyPressed(evt);
            }
        });

        btnHistOSVendas.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnHistOSVendas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_histosvend_20.png"))); // NOI18N
        btnHistOSVendas.setText("Histórico Profissional");
        btnHistOSVendas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHistOSVendasActionPerformed(evt);
            }
        });

        lblRg.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblRg.setText("RG :");

        btnImprimirDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnImprimirDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        btnImprimirDados.setText("Imprimir Dados");
        btnImprimirDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirDadosActionPerformed(evt);
            }
        });

        lblDataCadastro.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataCadastro.setText("Data de Cadastro :");

        lblCidade.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCidade.setText("Cidade :");

        lblTelCel.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblTelCel.setText("Telefone / Celular :");

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        txtBairro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtBairro.setEnabled(false);
        txtBairro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtBairroKeyTyped(evt);
            }
        });

        txtCep.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCep.setEnabled(false);
        txtCep.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCep.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCepFocusLost(evt);
            }
        });
        // keyPressed handles the Enter key. keyReleased runs after the typed character is in the
        // field, so txtCepKeyReleased sees the complete text when it counts digits.
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCepKeyReleased(evt);
            }
        });

        lblEmail.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEmail.setText("Email :");

        lblEndereco.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEndereco.setText("Endereço :");

        txtCidade.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCidade.setEnabled(false);
        txtCidade.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCidadeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCidadeKeyTyped(evt);
            }
        });

        lblFuncaoCargo.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblFuncaoCargo.setText("Cargo :");

        txtComissaoServicos.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtComissaoServicos.setEnabled(false);
        txtComissaoServicos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtComissaoServicos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtComissaoServicosKeyPressed(evt);
            }
        });

        lblEstado.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEstado.setText("Estado :");

        txtEmail.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEmail.setEnabled(false);
        txtEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtEmailKeyTyped(evt);
            }
        });

        // The code field is display only. It shows "---" for a new record and the stored code
        // after loading or saving, and saving never reads it.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCodigo.setEnabled(false);
        txtCodigo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCodigo.setEditable(false);

        btnLocalizarFuncionario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/icone_link_20.png"))); // NOI18N
        btnLocalizarFuncionario.setToolTipText("Localizar Cliente no Google Maps");
        // The map button stays disabled until an address exists. preencheCamposConsulta, a
        // successful save and a successful CEP lookup enable it, and a failed lookup disables it.
        btnLocalizarFuncionario.setEnabled(false);
        btnLocalizarFuncionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLocalizarFuncionarioActionPerformed(evt);
            }
        });

        // Horizontally, the panel stacks these rows: code, registration date, cargo and the two
        // commissions; name and birth date; CEP and address with the map button; neighbourhood,
        // city and state; CPF and RG; phones and email; then the four action buttons. The fixed
        // widths (for example 468 for name and 548 for address) fit the 765 pixel dialog width.
        javax.swing.GroupLayout pnlCamposLayout = new javax.swing.GroupLayout(pnlCampos);
        pnlCampos.setLayout(pnlCamposLayout);
        pnlCamposLayout.setHorizontalGroup(
            pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTelCel)
                            .addComponent(txtTelefones, javax.swing.GroupLayout.PREFERRED_SIZE, 384, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(lblEmail)
                                .addGap(277, 277, 277))
                            .addComponent(txtEmail, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(btnGravarDados)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnHistOSVendas)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnImprimirDados)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnFechar))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblCpf))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblRg)
                                    .addComponent(txtRg, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 468, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtDataNasc, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblNomeFuncionario)
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(txtCodigo, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblCodigoFuncionario))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(lblDataCadastro)
                                            .addComponent(txtDataCadastro, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(lblFuncaoCargo)
                                            .addComponent(txtCargo, javax.swing.GroupLayout.PREFERRED_SIZE, 245, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addGap(13, 13, 13)
                                        .addComponent(lblDataNascimento))
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lblComissao))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(txtComissaoProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(18, 18, 18)
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(txtComissaoServicos, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblComissao1)))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblBairro)
                                    .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(7, 7, 7)
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblCidade)
                                    .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblEstado)
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(comboEstados, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCep)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(txtCep, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblEndereco)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 548, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnLocalizarFuncionario, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each row places its labels above its fields. CENTER or BASELINE alignment
        // keeps each row level, and the address column and the CEP/neighbourhood/CPF column sit
        // side by side in one TRAILING group, so both columns end at the same height.
        pnlCamposLayout.setVerticalGroup(
            pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCodigoFuncionario)
                    .addComponent(lblDataCadastro)
                    .addComponent(lblFuncaoCargo)
                    .addComponent(lblComissao)
                    .addComponent(lblComissao1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtCodigo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDataCadastro, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtComissaoProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtComissaoServicos, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCargo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNomeFuncionario)
                    .addComponent(lblDataNascimento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDataNasc, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblCep)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtCep, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblBairro)
                            .addComponent(lblCidade)
                            .addComponent(lblEstado))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(comboEstados, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblCpf)
                            .addComponent(lblRg))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtRg, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblEndereco)
                        .addGap(8, 8, 8)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnLocalizarFuncionario, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblTelCel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTelefones, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblEmail)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(btnGravarDados)
                    .addComponent(btnHistOSVendas)
                    .addComponent(btnImprimirDados)
                    .addComponent(btnFechar))
                .addContainerGap())
        );

        // The content pane holds only pnlCampos at its preferred size, and pack sizes the dialog
        // around it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }
    /**
     * Key code 10 is KeyEvent.VK_ENTER. Enter moves focus in a fixed chain: cargo, product
     * commission, service commission, name, birth date, address, neighbourhood, city, state, CEP,
     * CPF, RG, phones, email, then the save button. This handler is the state-to-CEP step.
     */
    private void comboEstadosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtCep.requestFocus();
        }
    }

    /**
     * keyTyped fires before the character is inserted. Replacing the character with the form-feed
     * control character, which Swing's default typing action does not insert, caps typed input at
     * 199 characters. At length 198 one more key is accepted; at 199 every further key is dropped.
     */
    private void txtEmailKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtEmail.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Emails atingido..." + txtEmail.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in the name field moves focus to the birth date, the next step in the Enter chain.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtDataNasc.requestFocus();
        }
    }

    /**
     * This uses the same control-character swap as the email field, so a typed name stops at 199
     * characters.
     */
    private void txtNomeKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNome.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Nome atingido..." + txtNome.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in RG moves focus to the phones field.
     */
    private void txtRgKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtTelefones.requestFocus();
        }
    }

    /**
     * RG is capped at 44 typed characters, by the same check-before-insert rule as the other text
     * fields.
     */
    private void txtRgKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtRg.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo RG atingido..." + txtRg.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in CPF moves focus to RG.
     */
    private void txtCpfKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtRg.requestFocus();
        }
    }

    /**
     * CPF is capped at 44 typed characters. The length counted includes any formatting characters
     * already in the text.
     */
    private void txtCpfKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtCpf.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo CPF atingido..." + txtCpf.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in the address field moves focus to the neighbourhood field.
     */
    private void txtEnderecoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtBairro.requestFocus();
        }
    }

    /**
     * The address is capped at 199 typed characters. The map search and the CEP lookup both write
     * to or read from this field.
     */
    private void txtEnderecoKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtEndereco.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Endereço atingido..." + txtEndereco.getText().length());
            evt.setKeyChar('\f');
        }

    }

    /**
     * Enter in the neighbourhood field moves focus to the city.
     */
    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtCidade.requestFocus();
        }
    }

    /**
     * Neighbourhood and city are capped at 99 typed characters, half the limit of name, address
     * and email.
     */
    private void txtBairroKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtBairro.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Bairro atingido..." + txtBairro.getText().length());
            evt.setKeyChar('\f');
        }

    }

    /**
     * Enter in the city field moves focus to the state combo, whose own handler continues to the
     * CEP.
     */
    private void txtCidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            comboEstados.requestFocus();
        }
    }

    /**
     * City is capped at 99 typed characters.
     */
    private void txtCidadeKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtCidade.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Cidade atingido..." + txtCidade.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in phones moves focus to email, the last text field before the save button.
     */
    private void txtTelefonesKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtEmail.requestFocus();
        }
    }

    /**
     * The phones field takes free text up to 99 typed characters.
     */
    private void txtTelefonesKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtTelefones.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Telefone/Celular atingido..." + txtTelefones.getText().length());
            evt.setKeyChar('\f');
        }

    }

    /**
     * A CEP left as the bare mask is reset to an empty value on focus loss, the same treatment
     * txtDataNasc gets.
     */
    private void txtCepFocusLost(java.awt.event.FocusEvent evt) {
        if (txtCep.getText().equals("     -   ")) {
            txtCep.setValue("");
        }

    }

    /**
     * Enter in the CEP moves focus to CPF. A successful lookup in done() also moves focus to CPF,
     * so both paths end on the same field.
     */
    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtCpf.requestFocus();
        }
    }

    /**
     * On Enter, text that fn.intValido accepts is converted with porcTextoParaInt and rewritten
     * with intParaPorcentagem, so the field shows the value in the same form
     * preencheCamposConsulta uses, and focus moves on. Text that fails the check is cleared and
     * focus stays, so the chain cannot move past an invalid commission by Enter.
     */
    private void txtComissaoProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            if (fn.intValido(txtComissaoProdutos.getText())) {
                int comProd = fn.porcTextoParaInt(txtComissaoProdutos.getText());
                txtComissaoProdutos.setText(fn.intParaPorcentagem(comProd));
                txtComissaoServicos.requestFocus();
            } else {
                txtComissaoProdutos.setText("");
            }
        }
    }

    /**
     * Saves in four phases: check required fields, check the optional formatted fields, build the
     * Funcionario, and call the controller. A successful save then reloads the record and writes
     * history. Each early return puts the cursor back first, because the wait cursor is set on
     * entry. Key bindings call this with a null event, and the handler never reads its parameter.
     */
    private void btnGravarDadosActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        boolean falta_campo = false;

        // Every required field is checked before anything returns, so all missing fields turn red
        // in one pass. A red border stays until normalizarCampos runs after a successful save,
        // even if the user fills that field in the meantime.
        if (txtDataCadastro.getText().equals("")) {
            txtDataCadastro.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtNome.getText().equals("")) {
            txtNome.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // CPF counts as missing when it is empty or equals the blank masked pattern, so both a
        // cleared field and an untouched mask fail.
        if (txtCpf.getText().equals("   .   .   -  ") || txtCpf.getText().equals("")) {
            txtCpf.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtEndereco.getText().equals("")) {
            txtEndereco.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtCidade.getText().equals("")) {
            txtCidade.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // The blank first combo item added by preencheComboEstados is what makes an unchosen state
        // fail here.
        if (comboEstados.getSelectedItem().toString().equals("")) {
            comboEstados.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtCargo.getText().equals("")) {
            txtCargo.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }


        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            return;
        }
        // Commissions are optional. An empty field passes, and only non-empty text must satisfy
        // fn.intValido.
        if (!txtComissaoProdutos.getText().equals("") && !fn.intValido(txtComissaoProdutos.getText())) {
            JOptionPane.showMessageDialog(this, "Campo Comissão Produtos deve ser numérico.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            return;
        }
        if (!txtComissaoServicos.getText().equals("") && !fn.intValido(txtComissaoServicos.getText())) {
            JOptionPane.showMessageDialog(this, "Campo Comissão Serviços deve ser numérico.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            return;
        }
        // A birth date still at the bare mask means no date and passes. Any other text must
        // satisfy fn.dataValida.
        if (!txtDataNasc.getText().equals("  /  /    ") && !fn.dataValida(txtDataNasc.getText())) {
            JOptionPane.showMessageDialog(this, "Data de Nascimento inválida.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            return;
        }
        try {
            Funcionario funcionario;
            // For a new record a fresh Funcionario is built and marked active. For an existing one
            // the selected object is edited in place, so its fields already hold the form values
            // even if the controller then rejects the save.
            if (isNovoRegistro()) {
                funcionario = new Funcionario();
                funcionario.setData_cadastro(fn.converteParaDate(txtDataCadastro.getText()));
                funcionario.setCargo_funcionario(txtCargo.getText());
                // An empty commission field leaves the property unset. In the edit branch that
                // keeps the record's previous commission rather than clearing it.
                if (!txtComissaoProdutos.getText().equals("")) {
                    funcionario.setComissao_produto(fn.porcTextoParaInt(txtComissaoProdutos.getText()));
                }
                if (!txtComissaoServicos.getText().equals("")) {
                    funcionario.setComissao_servico(fn.porcTextoParaInt(txtComissaoServicos.getText()));
                }
                funcionario.setNome_funcionario(txtNome.getText());
                // The bare mask is stored as a null birth date, matching the check in
                // preencheCamposConsulta that leaves the field empty for null.
                if (!txtDataNasc.getText().equals("  /  /    ")) {
                    funcionario.setData_nascimento(fn.converteParaDate(txtDataNasc.getText()));
                } else {
                    funcionario.setData_nascimento(null);
                }
                funcionario.setCpf_funcionario(txtCpf.getText());
                funcionario.setRg_funcionario(txtRg.getText());
                funcionario.setEndereco_funcionario(txtEndereco.getText());
                funcionario.setBairro_funcionario(txtBairro.getText());
                funcionario.setCidade_funcionario(txtCidade.getText());
                funcionario.setEstado_funcionario(comboEstados.getSelectedItem().toString());
                funcionario.setCep_funcionario(txtCep.getText());
                funcionario.setTelefones_funcionario(txtTelefones.getText());
                funcionario.setEmail_funcionario(txtEmail.getText());
                funcionario.setAtivo(true);

            } else {
                // getFuncionarioSelecionado must be non-null here. preencheCamposConsulta also
                // dereferences it, so a dialog opened for editing has one.
                funcionario = getFuncionarioSelecionado();
                funcionario.setData_cadastro(fn.converteParaDate(txtDataCadastro.getText()));
                funcionario.setCargo_funcionario(txtCargo.getText());
                if (!txtComissaoProdutos.getText().equals("")) {
                    funcionario.setComissao_produto(fn.porcTextoParaInt(txtComissaoProdutos.getText()));
                }
                if (!txtComissaoServicos.getText().equals("")) {
                    funcionario.setComissao_servico(fn.porcTextoParaInt(txtComissaoServicos.getText()));
                }
                funcionario.setNome_funcionario(txtNome.getText());
                if (!txtDataNasc.getText().equals("  /  /    ")) {
                    funcionario.setData_nascimento(fn.converteParaDate(txtDataNasc.getText()));
                } else {
                    funcionario.setData_nascimento(null);
                }
                funcionario.setCpf_funcionario(txtCpf.getText());
                funcionario.setRg_funcionario(txtRg.getText());
                funcionario.setEndereco_funcionario(txtEndereco.getText());
                funcionario.setBairro_funcionario(txtBairro.getText());
                funcionario.setCidade_funcionario(txtCidade.getText());
                funcionario.setEstado_funcionario(comboEstados.getSelectedItem().toString());
                funcionario.setCep_funcionario(txtCep.getText());
                funcionario.setTelefones_funcionario(txtTelefones.getText());
                funcionario.setEmail_funcionario(txtEmail.getText());
            }


            // The controller's message code picks the outcome: 0 shows an error, 2 shows a
            // warning, and both return leaving the form as it is; 1 is success. isNovoRegistro is
            // read again afterwards, so it must stay true until the success steps below have used
            // it.
            Mensagem mensagem = fc.gravarFuncionario(isNovoRegistro(), funcionario);
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            } else {
                if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    return;
                }
                if (mensagem.getCod_mensagem() == 1) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    normalizarCampos();

                    // After an insert, the generated id from the controller message becomes the
                    // record's code and is shown in txtCodigo. The reload on the next lines needs
                    // that code.
                    if (isNovoRegistro()) {
                        funcionario.setCod_funcionario(mensagem.getId_gerado_obj());
                        txtCodigo.setText("" + funcionario.getCod_funcionario());
                    }

                    // gravouBanco tells whoever opened the dialog that something was persisted.
                    // The selected record is then replaced by a fresh copy read back by code, so
                    // later printing and history use stored values.
                    setGravouBanco(true);
                    setFuncionarioSelecionado(fc.pesquisarFuncionarioPorCodigo(funcionario.getCod_funcionario()));
                    // The "new" history entry is queued only on insert, and novoRegistro is
                    // cleared right after. A second save from the same dialog then takes the
                    // update branch and reuses the selected record.
                    if (isNovoRegistro()) {
                        addHistoricoProfissional("Novo Profissional (" + getFuncionarioSelecionado().getCod_funcionario() + " - " + getFuncionarioSelecionado().getNome_funcionario() + ")");
                        setNovoRegistro(false);
                    }

                    // The flush runs after funcionarioSelecionado holds the saved record, because
                    // each queued entry is stamped with that record's code as its reference.
                    gravarHistoricosProfissional();
                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
            }
        } catch (Exception e) {
            // Any exception from building the object or calling the controller is logged, passed
            // to ErroUtils and shown to the user; the method then falls through to the map-button
            // update below.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Profissional:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
        // This is reached only after a success or an exception, since every other outcome returns
        // earlier. It keeps the map button in step with whether an address is present.
        if (!txtEndereco.getText().equals("")) {
            btnLocalizarFuncionario.setEnabled(true);
        } else {
            btnLocalizarFuncionario.setEnabled(false);
        }
    }

    /**
     * Closing only disposes the dialog. A key binding calls this with a null event.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * This opens the service-order and sales history dialog for the selected record.
     * consultarRegistros runs before the dialog is shown, so its data is loaded before it appears.
     */
    private void btnHistOSVendasActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        TelaConsultaHistOSVendas to = new TelaConsultaHistOSVendas((java.awt.Frame) this.getParent(), true);
        to.setDadosAcesso(getDadosAcesso());
        to.setFuncionarioSelecionado(getFuncionarioSelecionado());
        to.consultarRegistros();
        to.setLocationRelativeTo(null);
        to.setModal(true);
        // The cursor is reset before setVisible because a modal dialog's setVisible does not
        // return until that dialog closes.
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        to.setVisible(true);
    }

    /**
     * Enter in email ends the chain on the save button.
     */
    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            btnGravarDados.requestFocus();
        }
    }

    /**
     * When the access data has no company details, the user is told so and the company-data dialog
     * opens modally. montaRelatorio is called next in either case, and it reads the company name
     * from the same access data.
     */
    private void btnImprimirDadosActionPerformed(java.awt.event.ActionEvent evt) {
        if (getDadosAcesso().getDadosEmpresa() == null) {
            JOptionPane.showMessageDialog(null, "Para imprimir, preencha os dados da sua empresa.", "Dados", JOptionPane.INFORMATION_MESSAGE);
            TelaDadosEmpresa tde = new TelaDadosEmpresa(null, true);
            tde.setModal(true);
            tde.setLocationRelativeTo(null);
            tde.setVisible(true);
        }
        montaRelatorio();
    }

    /**
     * A birth date left as the bare mask is reset to an empty value when focus leaves the field.
     */
    private void txtDataNascFocusLost(java.awt.event.FocusEvent evt) {
        if (txtDataNasc.getText().equals("  /  /    ")) {
            txtDataNasc.setValue("");
        }
    }

    /**
     * Enter in the birth date moves focus to the address field.
     */
    private void txtDataNascKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtEndereco.requestFocus();
        }
    }

    /**
     * This is the same validate-and-reformat step as the product commission. On success focus
     * moves to the name field, which continues the Enter chain.
     */
    private void txtComissaoServicosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            if (fn.intValido(txtComissaoServicos.getText())) {
                int comServ = fn.porcTextoParaInt(txtComissaoServicos.getText());
                txtComissaoServicos.setText(fn.intParaPorcentagem(comServ));
                txtNome.requestFocus();
            } else {
                txtComissaoServicos.setText("");
            }
        }
    }

    /**
     * Enter in cargo moves focus to the product commission. novoFuncionario requests focus for
     * cargo last, so data entry starts here.
     */
    private void txtCargoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtComissaoProdutos.requestFocus();
        }
    }

    /**
     * This opens a maps place search in the default browser for the typed address, city and state.
     * Any failure, including a URI rejected by URI.create or a desktop without browse support,
     * goes to ErroUtils and the cursor is still restored.
     */
    private void btnLocalizarFuncionarioActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        try {
            // Only spaces are encoded, as %20, and the parts are joined with %20. For example,
            // address "Rua A 10", city "Sao Paulo" and state "SP" give
            // "Rua%20A%2010%20Sao%20Paulo%20SP".
            String endereco = txtEndereco.getText().replace(" ", "%20") + "%20" + txtCidade.getText().replace(" ", "%20") + "%20" + comboEstados.getSelectedItem().toString();
            URI uri = URI.create("https://www.google.com.br/maps/place/" + endereco);
            Desktop.getDesktop().browse(uri);

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * This runs on every key release. The text is trimmed and its dash removed, so only digits are
     * counted. For example, a partly typed "123  -   " trims to "123  -" and becomes "123  ",
     * length 5, so no lookup runs. "12345-678" becomes "12345678", length 8, so the lookup starts.
     */
    private void txtCepKeyReleased(java.awt.event.KeyEvent evt) {
        String cep = txtCep.getText();
        cep = cep.trim();
        cep = cep.replace("-", "");
        System.out.println(cep);
        if (cep.length() >= 8) {
            // The lookup receives the field text as typed, dash included, not the stripped digits.
            // Every later key release, such as an arrow key, starts another lookup while 8 digits
            // remain.
            getDataApiEndereco(txtCep.getText());
        }
    }


    /**
     * This standalone entry point opens the dialog for a new record with a throwaway parent frame,
     * and closing it ends the JVM. No DadosAcesso is set on this path.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                TelaDadosFuncionario dialog = new TelaDadosFuncionario(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.novoFuncionario();
                dialog.setVisible(true);
            }
        });
    }

    /**
     * This builds a MaskFormatter in which '#' accepts one digit and unfilled slots show a space;
     * that space is why the blank patterns compared elsewhere consist of spaces around the
     * separators. If setMask throws, the error is reported and the formatter is returned without a
     * mask.
     */
    public javax.swing.text.MaskFormatter pegaMascara(String Mascara) {
        javax.swing.text.MaskFormatter F_Mascara = new javax.swing.text.MaskFormatter();
        try {
            F_Mascara.setMask(Mascara);
            F_Mascara.setPlaceholderCharacter(' ');

        } catch (Exception excecao) {
            ErroUtils.processaErro(excecao);
            excecao.printStackTrace();
        }
        return F_Mascara;
    }

    /**
     * The model is cleared and refilled with a blank entry plus 27 two-letter codes, 28 items in
     * all. The blank entry is what save validation and limparCampos rely on to mean no state.
     */
    public final void preencheComboEstados() {
        comboEstados.removeAllItems();
        comboEstados.addItem("");
        comboEstados.addItem("AC");
        comboEstados.addItem("AL");
        comboEstados.addItem("AP");
        comboEstados.addItem("AM");
        comboEstados.addItem("BA");
        comboEstados.addItem("CE");
        comboEstados.addItem("DF");
        comboEstados.addItem("ES");
        comboEstados.addItem("GO");
        comboEstados.addItem("MA");
        comboEstados.addItem("MT");
        comboEstados.addItem("MS");
        comboEstados.addItem("MG");
        comboEstados.addItem("PA");
        comboEstados.addItem("PB");
        comboEstados.addItem("PR");
        comboEstados.addItem("PE");
        comboEstados.addItem("PI");
        comboEstados.addItem("RJ");
        comboEstados.addItem("RN");
        comboEstados.addItem("RS");
        comboEstados.addItem("RO");
        comboEstados.addItem("RR");
        comboEstados.addItem("SC");
        comboEstados.addItem("SP");
        comboEstados.addItem("SE");
        comboEstados.addItem("TO");
    }

    /**
     * This restores the lowered bevel border on every field the save validation can paint red. The
     * combo gets a null border, which lets its look and feel draw the default.
     */
    public void normalizarCampos() {
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataCadastro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCpf.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEndereco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtBairro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCidade.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCargo.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        comboEstados.setBorder(null);
    }

    /**
     * Every input is cleared and the state combo is set to its blank entry. Both novoFuncionario
     * and preencheCamposConsulta start from here, so no value from a previous record survives into
     * the next.
     */
    public void limparCampos() {
        txtCodigo.setText("");
        txtDataCadastro.setText("");
        txtComissaoProdutos.setText("");
        txtComissaoServicos.setText("");
        txtNome.setText("");
        txtDataNasc.setText("");
        txtCpf.setText("");
        txtRg.setText("");
        txtEndereco.setText("");
        txtCargo.setText("");
        txtBairro.setText("");
        txtCidade.setText("");
        txtCep.setText("");
        comboEstados.setSelectedItem("");
        txtTelefones.setText("");
        txtEmail.setText("");
    }

    /**
     * This disables every input field but leaves the buttons as they are; the dialog itself does
     * not call it.
     */
    public void desabilitaCampos() {
        txtCodigo.setEnabled(false);
        txtDataCadastro.setEnabled(false);
        txtComissaoProdutos.setEnabled(false);
        txtComissaoServicos.setEnabled(false);
        txtNome.setEnabled(false);
        txtDataNasc.setEnabled(false);
        txtCpf.setEnabled(false);
        txtRg.setEnabled(false);
        txtEndereco.setEnabled(false);
        txtCargo.setEnabled(false);
        txtBairro.setEnabled(false);
        txtCidade.setEnabled(false);
        txtCep.setEnabled(false);
        comboEstados.setEnabled(false);
        txtTelefones.setEnabled(false);
        txtEmail.setEnabled(false);
    }

    /**
     * This enables every input, including code and registration date. Those two remain
     * non-editable, so they look active but cannot be typed into.
     */
    public void habilitaCampos() {
        txtCodigo.setEnabled(true);
        txtDataCadastro.setEnabled(true);
        txtCargo.setEnabled(true);
        txtComissaoProdutos.setEnabled(true);
        txtComissaoServicos.setEnabled(true);
        txtNome.setEnabled(true);
        txtDataNasc.setEnabled(true);
        txtCpf.setEnabled(true);
        txtRg.setEnabled(true);
        txtEndereco.setEnabled(true);
        txtBairro.setEnabled(true);
        txtCidade.setEnabled(true);
        txtCep.setEnabled(true);
        comboEstados.setEnabled(true);
        txtTelefones.setEnabled(true);
        txtEmail.setEnabled(true);
    }

    /**
     * This prepares the form for an insert. The code shows "---", the registration date is today,
     * and printing and history are disabled because there is no stored record yet. novoRegistro is
     * set last, so the next save takes the insert branch.
     */
    public void novoFuncionario() {
        limparCampos();
        setTitle("Profissional - Novo Profissional");
        txtCodigo.setText("---");
        txtDataCadastro.setText(fn.formataData(new java.util.Date()));
        habilitaCampos();
        btnGravarDados.setEnabled(true);
        txtNome.requestFocus();
        btnImprimirDados.setEnabled(false);
        btnHistOSVendas.setEnabled(false);
        // Focus is requested twice. txtCargo is requested last, matching the start of the Enter
        // chain.
        txtCargo.requestFocus();
        setNovoRegistro(true);
    }

    /**
     * This loads funcionarioSelecionado into the form for editing; it must be set first or the
     * title line throws. Printing and history are enabled because the record exists, and
     * novoRegistro is cleared so a save updates instead of inserting.
     */
    public void preencheCamposConsulta() {
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        limparCampos();
        setTitle("Profissional - " + getFuncionarioSelecionado().getNome_funcionario());
        txtCodigo.setText("" + getFuncionarioSelecionado().getCod_funcionario());
        txtDataCadastro.setText(fn.formataData(getFuncionarioSelecionado().getData_cadastro()));
        txtNome.setText(getFuncionarioSelecionado().getNome_funcionario());
        txtCargo.setText(getFuncionarioSelecionado().getCargo_funcionario());
        // A null birth date leaves the field as limparCampos left it, and the save logic reads
        // that as no date.
        if (getFuncionarioSelecionado().getData_nascimento() != null) {
            txtDataNasc.setText(fn.formataData(getFuncionarioSelecionado().getData_nascimento()));
        }
        txtCpf.setText(getFuncionarioSelecionado().getCpf_funcionario());
        txtRg.setText(getFuncionarioSelecionado().getRg_funcionario());
        txtEndereco.setText(getFuncionarioSelecionado().getEndereco_funcionario());
        txtBairro.setText(getFuncionarioSelecionado().getBairro_funcionario());
        txtCidade.setText(getFuncionarioSelecionado().getCidade_funcionario());
        txtCep.setText(getFuncionarioSelecionado().getCep_funcionario());
        // A state value not in the combo list leaves the current selection, the blank entry after
        // limparCampos, unchanged, because JComboBox ignores unknown items when it is not
        // editable.
        comboEstados.setSelectedItem(getFuncionarioSelecionado().getEstado_funcionario());
        txtTelefones.setText(getFuncionarioSelecionado().getTelefones_funcionario());
        txtEmail.setText(getFuncionarioSelecionado().getEmail_funcionario());
        // Commissions are shown in the same percentage text that the Enter handlers produce, so
        // porcTextoParaInt can read them back on save.
        txtComissaoProdutos.setText(fn.intParaPorcentagem(getFuncionarioSelecionado().getComissao_produto()));
        txtComissaoServicos.setText(fn.intParaPorcentagem(getFuncionarioSelecionado().getComissao_servico()));
        
        habilitaCampos();
        btnGravarDados.setEnabled(true);
        btnImprimirDados.setEnabled(true);
        btnHistOSVendas.setEnabled(true);
        setNovoRegistro(false);
        // The map button is enabled only when the loaded record has an address.
        if (!txtEndereco.getText().equals("")) {
            btnLocalizarFuncionario.setEnabled(true);
        } else {
            btnLocalizarFuncionario.setEnabled(false);
        }
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * This prints the selected record through JasperReports. The data source is a one-element bean
     * collection holding the record, and every shown value is also passed as a named parameter.
     * Any exception, including a missing template or missing company data, is reported to
     * ErroUtils and the cursor is reset at the end.
     */
    public void montaRelatorio() {
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        try {
            List<Funcionario> lista = new ArrayList<>();
            lista.add(getFuncionarioSelecionado());
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

            // The parameter names must match the names the compiled template declares. Renaming
            // one here without changing the template leaves that value out of the report.
            Map<String, Object> parametros = new HashMap<>();

            parametros.put("nomeEmpresa", getDadosAcesso().getDadosEmpresa().getNome_empresa());
            parametros.put("codigo", "" + getFuncionarioSelecionado().getCod_funcionario());
            parametros.put("dataCadastro", fn.formataData(getFuncionarioSelecionado().getData_cadastro()));
            parametros.put("cargo", getFuncionarioSelecionado().getCargo_funcionario());
            // The commissions go through doubleParaPorcentagem here, while the form uses
            // intParaPorcentagem, so the printed text comes from a different formatter than the
            // screen.
            parametros.put("comissaoProd", fn.doubleParaPorcentagem(getFuncionarioSelecionado().getComissao_produto()));
            parametros.put("comissaoServ", fn.doubleParaPorcentagem(getFuncionarioSelecionado().getComissao_servico()));
            parametros.put("nome", getFuncionarioSelecionado().getNome_funcionario());
            parametros.put("dataNascimento", fn.formataData(getFuncionarioSelecionado().getData_nascimento()));
            parametros.put("endereco", getFuncionarioSelecionado().getEndereco_funcionario());
            parametros.put("bairro", getFuncionarioSelecionado().getBairro_funcionario());
            parametros.put("cidade", getFuncionarioSelecionado().getCidade_funcionario());
            parametros.put("estado", getFuncionarioSelecionado().getEstado_funcionario());
            parametros.put("cep", getFuncionarioSelecionado().getCep_funcionario());
            parametros.put("cpf", getFuncionarioSelecionado().getCpf_funcionario());
            parametros.put("rg", getFuncionarioSelecionado().getRg_funcionario());
            parametros.put("telefone", getFuncionarioSelecionado().getTelefones_funcionario());
            parametros.put("email", getFuncionarioSelecionado().getEmail_funcionario());
            // The template is a compiled .jasper file loaded as a classpath resource from the
            // reports folder MediaUtils names. JRLoader deserializes it, and the cast expects a
            // JasperReport.
            URL arquivo = getClass().getResource(MediaUtils.pegaPastaRelatorios() + "RelatorioDadosFuncionario.jasper");
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(arquivo);
            // fillReport merges the parameter map with the one-bean data source into a JasperPrint
            // ready to display.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, ds);
            // This dialog is hidden while the print dialog is open and shown again after the print
            // dialog's setVisible returns.
            setVisible(false);
            java.net.URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
            String titulo = "Dados do Profissional - " + getFuncionarioSelecionado().getNome_funcionario();
            java.awt.Image icone = Toolkit.getDefaultToolkit().getImage(url);
            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, icone, jasperPrint);
            getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
            setVisible(true);

        } catch (Exception ex) {
            ErroUtils.processaErro(ex);
            ex.printStackTrace();
        }
        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * These shortcuts are registered with WHEN_IN_FOCUSED_WINDOW, so they work from any field in
     * the dialog: Ctrl+S saves, Ctrl+F closes, Ctrl+R prints, Ctrl+Shift+H opens the action
     * history. They call the handlers directly with a null event, so they run whether or not the
     * matching button is enabled.
     */
    public final void addKeyBindings() {

        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
        pnlCampos.getActionMap().put("gravar", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                btnGravarDadosActionPerformed(null);
            }
        });
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlCampos.getActionMap().put("fechar", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                btnFecharActionPerformed(null);
            }
        });
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "imprimir");
        pnlCampos.getActionMap().put("imprimir", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                btnImprimirDadosActionPerformed(null);
            }
        });
        // The two modifier masks are separate bits, so adding them gives the same value as OR-ing
        // them.
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK), "historico");
        pnlCampos.getActionMap().put("historico", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                // The history view opens only when a record is selected. It is filtered by the
                // "Profissional" module and by the record's code, the same module and reference
                // that gravarHistoricosProfissional writes.
                if (getFuncionarioSelecionado() != null) {
                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                    TelaHistoricoAcoes ha = new TelaHistoricoAcoes((java.awt.Frame) getParent(), true);
                    ha.setModulo_texto("Profissional");
                    ha.setModulo("Profissional");
                    ha.setReferencia("" + getFuncionarioSelecionado().getCod_funcionario());
                    ha.pesquisaHistorico();
                    ha.setLocationRelativeTo(getParent());
                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    ha.setVisible(true);
                }
            }
        });
    }

    // Consulta o endereço pelo CEP em segundo plano e preenche os campos ao terminar
    public void getDataApiEndereco(String cep) {
        // doInBackground runs off the event thread and stores its results in the four *Api fields.
        // process and done run on the event thread, and done copies those fields into the form.
        // The Boolean result is never read.
        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {

            // The message object exists only to be published. process ignores its text and uses
            // the call only as a signal to show the wait cursor.
            Mensagem m = new Mensagem();

            @Override
            protected Boolean doInBackground() {

                try {
                    m.setMensagem("Consultando api...");
                    // publish hands the message to process on the event thread, which is how the
                    // wait cursor appears while the request runs.
                    publish((new Mensagem[]{m}));

                    HttpClient httpclient = HttpClientBuilder.create().build();

                    // The request goes over plain HTTP on port 80 to a CEP lookup service. The
                    // path is built from the CEP text exactly as passed in, plus ".json".
                    HttpHost target = HttpUtils.hostServico("apps.widenet.com.br", 80, "http");
                    HttpGet getRequest = new HttpGet("/busca-cep/api/cep/" + cep + ".json");

                    HttpResponse httpResponse = httpclient.execute(target, getRequest);
                    HttpEntity entity = httpResponse.getEntity();

                    // A response without an entity leaves the text empty. JSONObject then throws
                    // on the empty text, and the catch block below handles it like any other
                    // failure.
                    String result = "";

                    if (entity != null) {
                        result = EntityUtils.toString(entity);
                    }

                    JSONObject jo = new JSONObject(result);

                    // Four keys are read from the JSON. JSONObject.get throws when a key is
                    // absent, so any missing key sends control to the catch block, which clears
                    // all four.
                    enderecoApi = jo.get("address").toString();
                    cidadeApi = jo.get("city").toString();
                    bairroApi = jo.get("district").toString();
                    estadoApi = jo.get("state").toString();

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // All four results are cleared so that done() sees an empty state and leaves
                    // the typed address untouched.
                    enderecoApi = "";
                    cidadeApi = "";
                    bairroApi = "";
                    estadoApi = "";

                    btnLocalizarFuncionario.setEnabled(false);

                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                }

                // The return value is the same on success and failure; done() tells the two apart
                // by whether estadoApi is empty.
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
                // Both the content pane and the CEP field show the wait cursor, because the mouse
                // may be over either while the lookup runs.
                getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                txtCep.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

            }

            @Override
            protected void done() {
                // Cursors are restored on both the success and the failure path, before the
                // empty-state check can return.
                getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                txtCep.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                if (estadoApi.equals("")) {
                    return; // consulta falhou: mantém o endereço digitado
                }

                // On success the four address parts are copied in and focus jumps to CPF, the
                // field after CEP in the Enter chain. A returned state code not in the combo list
                // leaves the current selection unchanged.
                txtEndereco.setText(enderecoApi);
                txtCidade.setText(cidadeApi);
                txtBairro.setText(bairroApi);
                comboEstados.setSelectedItem(estadoApi);
                txtCpf.requestFocus();
                btnLocalizarFuncionario.setEnabled(true);
            }
        };
        // execute schedules the worker on a background thread and returns at once, so the
        // key-release handler never waits for the network.
        worker.execute();
    }

    /**
     * This queues one history entry for the "Profissional" module with the current time and user;
     * nothing is written until gravarHistoricosProfissional runs. It dereferences
     * getDadosAcesso().getUsuario(), so dadosAcesso must be set before it is called.
     */
    public void addHistoricoProfissional(String msg) {
        Historico h = new Historico();
        h.setModulo("Profissional");
        h.setData_hora(new java.util.Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        listaAcoes.add(h);
    }

    /**
     * This writes each queued entry with the selected record's code as its reference. A controller
     * reply of code 0 shows an error and returns before the clear, leaving the queue intact for
     * the next flush. An exception on one entry shows its message and the loop moves on to the
     * next entry.
     */
    public void gravarHistoricosProfissional() {
        if (getFuncionarioSelecionado() != null && listaAcoes != null) {
            AdministradorController ac = new AdministradorController();

            for (Historico h : listaAcoes) {
                try {
                    h.setReferencia("" + getFuncionarioSelecionado().getCod_funcionario());
                    Mensagem m = ac.gravarHistorico(h);
                    if (m.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
            }

            // The queue is cleared only after the loop completes, so entries are not written twice
            // by the next save.
            listaAcoes.clear();
        }
    }
    /**
     * These four fields carry the CEP lookup results from the background thread to done() on the
     * event thread. An empty estadoApi is the failure signal.
     */
    private String enderecoApi = "";
    private String cidadeApi = "";
    private String bairroApi = "";
    private String estadoApi = "";
    /**
     * funcionarioSelecionado is the record being edited or just saved. It is null until
     * preencheCamposConsulta's caller sets it or a new record is saved and reloaded.
     */
    private Funcionario funcionarioSelecionado;
    private final Funcoes fn;
    private final FuncionarioController fc;
    /**
     * novoRegistro is true after novoFuncionario and false after preencheCamposConsulta or a
     * successful insert. It decides whether the save builds a new object and queues the "new"
     * history entry.
     */
    private boolean novoRegistro;
    /**
     * gravouBanco is set by a successful save and never cleared inside the dialog, so it stays
     * true once anything has been persisted.
     */
    private boolean gravouBanco;
    /**
     * dadosAcesso is supplied by the caller. Printing, history entries and the history-of-sales
     * view read it.
     */
    private DadosAcesso dadosAcesso;
    /**
     * listaAcoes holds history entries waiting for the next successful save. It is final and is
     * emptied by clear, never replaced.
     */
    private final List<Historico> listaAcoes;
    private javax.swing.JToggleButton btnFechar;
    private javax.swing.JToggleButton btnGravarDados;
    private javax.swing.JToggleButton btnHistOSVendas;
    private javax.swing.JToggleButton btnImprimirDados;
    private javax.swing.JButton btnLocalizarFuncionario;
    private javax.swing.JComboBox comboEstados;
    private javax.swing.JLabel lblBairro;
    private javax.swing.JLabel lblCep;
    private javax.swing.JLabel lblCidade;
    private javax.swing.JLabel lblCodigoFuncionario;
    private javax.swing.JLabel lblComissao;
    private javax.swing.JLabel lblComissao1;
    private javax.swing.JLabel lblCpf;
    private javax.swing.JLabel lblDataCadastro;
    private javax.swing.JLabel lblDataNascimento;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblEndereco;
    private javax.swing.JLabel lblEstado;
    private javax.swing.JLabel lblFuncaoCargo;
    private javax.swing.JLabel lblNomeFuncionario;
    private javax.swing.JLabel lblRg;
    private javax.swing.JLabel lblTelCel;
    private javax.swing.JPanel pnlCampos;
    private util.JTextFieldGb txtBairro;
    private util.JTextFieldGb txtCargo;
    private util.JFormattedTextFieldGb txtCep;
    private util.JTextFieldGb txtCidade;
    private util.JTextFieldGb txtCodigo;
    private util.JTextFieldGb txtComissaoProdutos;
    private util.JTextFieldGb txtComissaoServicos;
    private util.JFormattedTextFieldGb txtCpf;
    private util.JFormattedTextFieldGb txtDataCadastro;
    private util.JFormattedTextFieldGb txtDataNasc;
    private util.JTextFieldGb txtEmail;
    private util.JTextFieldGb txtEndereco;
    private util.JTextFieldGb txtNome;
    private util.JFormattedTextFieldGb txtRg;
    private util.JFormattedTextFieldGb txtTelefones;

    public Funcionario getFuncionarioSelecionado() {
        return funcionarioSelecionado;
    }

    public void setFuncionarioSelecionado(Funcionario funcionarioSelecionado) {
        this.funcionarioSelecionado = funcionarioSelecionado;
    }

    public boolean isNovoRegistro() {
        return novoRegistro;
    }

    public void setNovoRegistro(boolean novoRegistro) {
        this.novoRegistro = novoRegistro;
    }

    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
