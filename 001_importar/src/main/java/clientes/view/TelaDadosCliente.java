/*
 * Edits one customer record in a modal Swing dialog. The record is either a blank one prepared by
 * novoCliente or an existing one copied into the form from clienteSelecionado by
 * preencheCamposConsulta. Saving validates the form, fills a Cliente, passes it to
 * ClienteController, reloads the stored row and then flushes queued Historico entries under the
 * customer's code. A complete CEP starts a background web lookup whose results pass through four
 * shared fields into the address inputs on the event thread. The dialog also prints the record as
 * a Jasper report and opens history and map views. Callers set dadosAcesso first, since history
 * entries and the report read from it.
 */
package clientes.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;
import administrador.view.TelaHistoricoAcoes;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.text.MaskFormatter;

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
 * Modal dialog that holds both the form widgets and the edit state: the selected Cliente, the
 * insert-or-update flag, the pending history entries and the CEP lookup results. novoCliente and
 * preencheCamposConsulta put the form into its two modes. Printing and both history views read
 * clienteSelecionado, so it must be set, by the caller or by a successful save, before those
 * actions run.
 */
public class TelaDadosCliente extends javax.swing.JDialog {

    /**
     * Customer shown in the form. Callers set it before preencheCamposConsulta, and each
     * successful save replaces it with the row reloaded from ClienteController. The update path of
     * the save handler writes the form values into this same object.
     */
    private Cliente clienteSelecionado;
    /**
     * Creates new form TelaDadosCliente
     */
    public TelaDadosCliente(java.awt.Frame parent, boolean modal) {
        // initComponents must create pnlCampos before addKeyBindings registers the shortcuts on
        // it, which is why the two calls run in this order.
        super(parent, modal);
        initComponents();
        addKeyBindings();
        // fn, cc and listaAcoes are final fields assigned here. The save handler, the date
        // handling and the history methods depend on all three being set.
        fn = new Funcoes();
        cc = new ClienteController();        
        listaAcoes = new ArrayList<>();

        // Runs last and replaces the single placeholder item that each combo received in
        // initComponents with the real lists. Emptying and refilling comboTipoPessoa also fires
        // its action listener, which toggles the CPF, RG and CNPJ inputs.
        preencheCombos();

        // setando o ícone da janela
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    
    /**
     * Creates the widgets, wires each listener to a handler method of this class and lays
     * everything out in pnlCampos with GroupLayout. Nearly every input starts disabled.
     * habilitaCampos, called from novoCliente or preencheCamposConsulta, turns them on later.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        pnlCampos = new JPanel() {
            // Paints a vertical grey gradient behind the form fields instead of the panel's flat
            // background colour.
            @Override
            public void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D)g.create();
                Color color1 = new Color(242,242,242);
                Color color2 = new Color(230,230,230);
                // The colour runs from grey level 242 at y = 0 down to 230 at the bottom edge.
                // Because getHeight() is the end point, the panel darkens slightly from top to
                // bottom whatever its size.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
                g2d.setPaint(gp);
                // An arc size of 0 makes both round-rect calls draw plain rectangles that cover
                // the whole panel.
                g2d.fillRoundRect(0,0,this.getWidth(),this.getHeight(),0,0);
                g2d.setColor(new Color(240,240,240));
                g2d.drawRoundRect(0,0, this.getWidth(), this.getHeight(), 0, 0);
                // g2d is a copy made by g.create(), so disposing it leaves the Graphics passed in
                // still usable for super.paintComponent.
                g2d.dispose();
                // Marking the panel non-opaque keeps super.paintComponent from filling the
                // background colour over the gradient just drawn.
                this.setOpaque(false);
                super.paintComponent(g);
            }
        };
        btnImprimirDadosCliente = new javax.swing.JToggleButton();
        comboTipoPessoa = new javax.swing.JComboBox<>();
        lblCelular = new javax.swing.JLabel();
        lblNome = new javax.swing.JLabel();
        lblDataCadastro = new javax.swing.JLabel();
        lblEmail = new javax.swing.JLabel();
        comboEstados = new javax.swing.JComboBox<>();
        lblTipoPessoa = new javax.swing.JLabel();
        lblCep = new javax.swing.JLabel();
        txtEndereco = new util.JTextFieldGb();
        txtCodigo = new util.JTextFieldGb();
        txtCpf = new util.JFormattedTextFieldGb();
        lblTelefone = new javax.swing.JLabel();
        lblRg = new javax.swing.JLabel();
        lblContato = new javax.swing.JLabel();
        txtBairro = new util.JTextFieldGb();
        lblEndereco = new javax.swing.JLabel();
        lblCidade = new javax.swing.JLabel();
        txtNome = new util.JTextFieldGb();
        txtCidade = new util.JTextFieldGb();
        lblEstado = new javax.swing.JLabel();
        btnGravarDados = new javax.swing.JToggleButton();
        // The CEP mask takes five digits, a dash and three digits. pegaMascara pads empty
        // positions with spaces, so a blank CEP reads as five spaces, a dash and three spaces;
        // txtCepFocusLost compares against exactly that text.
        txtCep = new util.JFormattedTextFieldGb(pegaMascara("#####-###"));
        btnHistOsVenda = new javax.swing.JToggleButton();
        lblBairro = new javax.swing.JLabel();
        txtCelular = new util.JTextFieldGb();
        txtRg = new util.JFormattedTextFieldGb();
        btnFechar = new javax.swing.JToggleButton();
        txtCnpj = new util.JFormattedTextFieldGb();
        txtTelefone = new util.JTextFieldGb();
        txtContato = new util.JTextFieldGb();
        lblCnpj = new javax.swing.JLabel();
        lblDataNasc = new javax.swing.JLabel();
        // The birth date uses the ##/##/#### mask. When blank it reads "  /  /    ", and the save
        // handler and txtDataNascFocusLost both treat that text as meaning no date was given.
        txtDataNasc = new util.JFormattedTextFieldGb(pegaMascara("##/##/####"));
        lblCodCliente = new javax.swing.JLabel();
        scrTxtAreaObs = new javax.swing.JScrollPane();
        txtAreaObs = new util.JTextAreaGb();
        lblCpf = new javax.swing.JLabel();
        txtEmail = new util.JTextFieldGb();
        // The registration date shares the date mask but is never editable. novoCliente fills it
        // with today's date, and preencheCamposConsulta fills it with the stored date.
        txtDataCadastro = new util.JFormattedTextFieldGb(pegaMascara("##/##/####"));
        lblObs = new javax.swing.JLabel();
        btnLocalizarCliente = new javax.swing.JButton();

        // Closing the window disposes the dialog without exiting the program, the same result
        // btnFecharActionPerformed gives.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cliente - Nome do Cliente");
        setResizable(false);

        btnImprimirDadosCliente.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnImprimirDadosCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        btnImprimirDadosCliente.setText("Imprimir Dados");
        btnImprimirDadosCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirDadosClienteActionPerformed(evt);
            }
        });

        comboTipoPessoa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Placeholder model only. preencheCombos replaces it with the two person types before the
        // dialog is used.
        comboTipoPessoa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SP"}));
        comboTipoPessoa.setEnabled(false);
        comboTipoPessoa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboTipoPessoaActionPerformed(evt);
            }
        });

        lblCelular.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCelular.setText("Celular :");

        lblNome.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNome.setText("Nome Cliente :");

        lblDataCadastro.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataCadastro.setText("Data de Cadastro :");

        lblEmail.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEmail.setText("Email :");

        comboEstados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboEstados.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SP"}));
        comboEstados.setEnabled(false);
        comboEstados.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                comboEstadosKeyPressed(evt);
            }
        });

        lblTipoPessoa.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblTipoPessoa.setText("Pessoa :");

        lblCep.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCep.setText("CEP :");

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

        // The code comes from the database on insert and is shown here read-only. New customers
        // display "---" until a successful save writes the returned id into it.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCodigo.setEnabled(false);
        txtCodigo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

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

        lblTelefone.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblTelefone.setText("Telefone :");

        lblRg.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblRg.setText("RG :");

        lblContato.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblContato.setText("Contato :");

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

        lblEndereco.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEndereco.setText("Endere\u00e7o :");

        lblCidade.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCidade.setText("Cidade :");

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

        lblEstado.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEstado.setText("Estado :");

        btnGravarDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnGravarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravarDados.setText("Gravar Dados");
        btnGravarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarDadosActionPerformed(evt);
            }
        });

        txtCep.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCep.setEnabled(false);
        txtCep.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The CEP field has two triggers. Losing focus while only placeholders remain clears its
        // value, and releasing a key checks whether enough digits are present to start the address
        // lookup.
        txtCep.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCepFocusLost(evt);
            }
        });
        // keyReleased is used because by then the typed digit is already in the text; keyPressed
        // would see the text before the digit lands.
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCepKeyReleased(evt);
            }
        });

        btnHistOsVenda.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnHistOsVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_histosvend_20.png"))); // NOI18N
        btnHistOsVenda.setText("Hist\u00f3rico Cliente");
        btnHistOsVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHistOsVendaActionPerformed(evt);
            }
        });

        lblBairro.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblBairro.setText("Bairro :");

        txtCelular.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCelular.setEnabled(false);
        txtCelular.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCelular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCelularKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCelularKeyTyped(evt);
            }
        });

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

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 16)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        txtCnpj.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCnpj.setEnabled(false);
        txtCnpj.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnpjKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCnpjKeyTyped(evt);
            }
        });

        txtTelefone.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTelefone.setEnabled(false);
        txtTelefone.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyTyped(evt);
            }
        });

        txtContato.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtContato.setEnabled(false);
        txtContato.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtContato.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContatoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtContatoKeyTyped(evt);
            }
        });

        lblCnpj.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCnpj.setText("CNPJ :");

        lblDataNasc.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataNasc.setText("Data de Nascimento :");

        txtDataNasc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataNasc.setEnabled(false);
        txtDataNasc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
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

        lblCodCliente.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCodCliente.setText("C\u00f3digo :");

        // Observations wrap at word boundaries inside the scroll pane, so long notes break onto
        // new lines instead of widening the area.
        txtAreaObs.setColumns(20);
        txtAreaObs.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAreaObs.setRows(5);
        txtAreaObs.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtAreaObs.setEnabled(false);
        txtAreaObs.setLineWrap(true);
        txtAreaObs.setWrapStyleWord(true);
        txtAreaObs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtAreaObsKeyTyped(evt);
            }
        });
        scrTxtAreaObs.setViewportView(txtAreaObs);

        lblCpf.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCpf.setText("CPF :");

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

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataCadastro.setEnabled(false);
        txtDataCadastro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDataCadastro.setEditable(false);

        lblObs.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblObs.setText("Observa\u00e7\u00f5es :");

        btnLocalizarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/icone_link_20.png"))); // NOI18N
        btnLocalizarCliente.setToolTipText("Localizar Cliente no Google Maps");
        // The map button stays disabled until there is an address: after a save or load with a
        // non-empty address, or after a CEP lookup that returned a state.
        btnLocalizarCliente.setEnabled(false);
        btnLocalizarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLocalizarClienteActionPerformed(evt);
            }
        });

        // Widths given as PREFERRED_SIZE entries are fixed pixel sizes. Changing a field's width
        // in the horizontal group shifts the columns that follow it on the same row.
        javax.swing.GroupLayout pnlCamposLayout = new javax.swing.GroupLayout(pnlCampos);
        pnlCampos.setLayout(pnlCamposLayout);
        pnlCamposLayout.setHorizontalGroup(
            pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCep)
                            .addComponent(txtCep, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(lblEndereco)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 433, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnLocalizarCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(pnlCamposLayout.createSequentialGroup()
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblNome)
                                    .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 474, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addComponent(lblContato)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                    .addComponent(txtContato, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(lblObs)
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblTelefone)
                                        .addComponent(txtTelefone, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(txtCelular, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCelular))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblEmail)
                                        .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 314, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblCpf)
                                        .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(txtRg, javax.swing.GroupLayout.PREFERRED_SIZE, 185, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblRg))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblCnpj)
                                        .addComponent(txtCnpj, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlCamposLayout.createSequentialGroup()
                                            .addComponent(txtCodigo, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(comboTipoPessoa, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(pnlCamposLayout.createSequentialGroup()
                                            .addComponent(lblCodCliente)
                                            .addGap(42, 42, 42)
                                            .addComponent(lblTipoPessoa)))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblDataNasc)
                                        .addComponent(txtDataNasc, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(txtDataCadastro, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblDataCadastro, javax.swing.GroupLayout.Alignment.TRAILING)))
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblBairro)
                                        .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 227, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCidade))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlCamposLayout.createSequentialGroup()
                                            .addGap(1, 1, 1)
                                            .addComponent(comboEstados, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(lblEstado)))
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                    .addComponent(btnGravarDados)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(btnHistOsVenda)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(btnImprimirDadosCliente)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(btnFechar))
                                .addComponent(scrTxtAreaObs)))
                        .addContainerGap())))
        );
        pnlCamposLayout.setVerticalGroup(
            pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCodCliente)
                    .addComponent(lblDataCadastro)
                    .addComponent(lblTipoPessoa)
                    .addComponent(lblDataNasc))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(txtCodigo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDataCadastro, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(comboTipoPessoa, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDataNasc, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(1, 1, 1)
                        .addComponent(lblNome)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblContato)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtContato, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblCep)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtCep, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblEndereco)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnLocalizarCliente, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblBairro)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblCidade)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addComponent(lblEstado)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboEstados, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCpf)
                    .addComponent(lblRg)
                    .addComponent(lblCnpj))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtRg, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCnpj, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTelefone)
                    .addComponent(lblCelular)
                    .addComponent(lblEmail))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtTelefone, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCelular, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblObs)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTxtAreaObs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnGravarDados)
                    .addComponent(btnHistOsVenda)
                    .addComponent(btnImprimirDadosCliente)
                    .addComponent(btnFechar))
                .addContainerGap())
        );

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

        // Sizes the dialog to the layout's preferred size. With resizing turned off above, this
        // packed size is what the user sees.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter moves focus along a fixed chain: birth date, name, contact, CEP, address, district,
     * city, state, CPF, RG, phone, mobile, e-mail and observations. CNPJ also leads to phone. Each
     * KeyPressed handler below is one link of that chain.
     */
    private void comboEstadosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_comboEstadosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpf.requestFocus();
        }
    }//GEN-LAST:event_comboEstadosKeyPressed

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtAreaObs.requestFocus();
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * keyTyped reaches this listener before the character is inserted, so the check sees the old
     * length. At 198 characters the key is accepted and the text reaches 199; from 199 on, every
     * typed key is dropped. The e-mail field therefore stops at 199 typed characters.
     */
    private void txtEmailKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyTyped
        if (txtEmail.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Email atingido..." + txtEmail.getText().length());
            // Replacing the key char with a control character makes the text component's default
            // typed-key action skip it, so nothing is inserted. The same technique is used by each
            // of the length checks below.
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtEmailKeyTyped

    /**
     * Same rule as the e-mail check, with a limit of 499 characters for the observations area.
     */
    private void txtAreaObsKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAreaObsKeyTyped
        if (txtAreaObs.getText().length() >= 499) {
            System.out.println("Limite de caracteres do Campo Observa\u00e7\u00f5es atingido..." + txtAreaObs.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtAreaObsKeyTyped

    private void txtDataNascFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDataNascFocusLost
        // The comparison string is the date mask with every digit position still a space, meaning
        // nothing was typed.
        if (txtDataNasc.getText().equals("  /  /    ")) {
            txtDataNasc.setValue("");
        }
    }//GEN-LAST:event_txtDataNascFocusLost

    private void txtDataNascKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataNascKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNome.requestFocus();
        }
    }//GEN-LAST:event_txtDataNascKeyPressed

    private void txtRgKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRgKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.requestFocus();
        }
    }//GEN-LAST:event_txtRgKeyPressed

    /**
     * RG and CPF both stop at 44 typed characters. The CNPJ typed-key handler has an empty body,
     * so CNPJ has no such limit.
     */
    private void txtRgKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRgKeyTyped
        if (txtRg.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo RG atingido..." + txtRg.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtRgKeyTyped

    private void txtCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRg.requestFocus();
        }
    }//GEN-LAST:event_txtCpfKeyPressed

    private void txtCpfKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyTyped
        if (txtCpf.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo CPF atingido..." + txtCpf.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtCpfKeyTyped

    private void txtEnderecoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEnderecoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtBairro.requestFocus();
        }
    }//GEN-LAST:event_txtEnderecoKeyPressed

    /**
     * Address and name stop at 299 typed characters and district at 149. City, phone, mobile and
     * contact each stop at 99.
     */
    private void txtEnderecoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEnderecoKeyTyped
        if (txtEndereco.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Endere\u00e7o atingido..." + txtEndereco.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtEnderecoKeyTyped

    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBairroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCidade.requestFocus();
        }
    }//GEN-LAST:event_txtBairroKeyPressed

    private void txtBairroKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBairroKeyTyped
        if (txtBairro.getText().length() >= 149) {
            System.out.println("Limite de caracteres do Campo Bairro atingido..." + txtBairro.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtBairroKeyTyped

    private void txtCidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            comboEstados.requestFocus();
        }
    }//GEN-LAST:event_txtCidadeKeyPressed

    private void txtCidadeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCidadeKeyTyped
        if (txtCidade.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Cidade atingido..." + txtCidade.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtCidadeKeyTyped

    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtContato.requestFocus();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtNomeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyTyped
        if (txtNome.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Nome atingido..." + txtNome.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtNomeKeyTyped

    private void txtCepFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCepFocusLost
        // The comparison text is the CEP mask with all eight digit positions blank: five spaces,
        // the dash and three spaces.
        if (txtCep.getText().equals("     -   ")) {
            txtCep.setValue("");
        }
    }//GEN-LAST:event_txtCepFocusLost

    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCepKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEndereco.requestFocus();
        }
    }//GEN-LAST:event_txtCepKeyPressed

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCelular.requestFocus();
        }
    }//GEN-LAST:event_txtTelefoneKeyPressed

    private void txtTelefoneKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyTyped
        if (txtTelefone.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Telefone atingido..." + txtTelefone.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtTelefoneKeyTyped

    private void txtCelularKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCelularKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEmail.requestFocus();
        }
    }//GEN-LAST:event_txtCelularKeyPressed

    private void txtCelularKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCelularKeyTyped
        if (txtCelular.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo Celular atingido..." + txtCelular.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtCelularKeyTyped


    private void txtContatoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtContatoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCep.requestFocus();
        }
    }//GEN-LAST:event_txtContatoKeyPressed

    private void txtContatoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtContatoKeyTyped
        if (txtContato.getText().length() >= 99) {
            System.out.println("Limite de caracteres do Campo txtComplemento atingido..." + txtContato.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtContatoKeyTyped

    /**
     * Save handler, also reached through Ctrl+S with a null event. It marks empty required fields,
     * checks the birth date, builds the Cliente for insert or update and sends it to
     * ClienteController. On success it reloads the row, records history and sets gravouBanco. The
     * wait cursor is set first, so every exit path has to put the default cursor back.
     */
    private void btnGravarDadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarDadosActionPerformed
        // Mudar o cursor de acordo.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Aqui vamos verificar se existem campos vazios.
        boolean falta_campo = false;
        // Registration date, name and phone are the required fields. Each empty one gets a 2-pixel
        // red border; name and phone get their bevel back from normalizarCampos after a successful
        // save.
        if (txtDataCadastro.getText().equals("")) {
            txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtNome.getText().equals("")) {
            txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtTelefone.getText().equals("")) {
            txtTelefone.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0), 2));
            falta_campo = true;
        }

        // All missing fields are marked before the single warning appears, so the user sees every
        // problem at once rather than one per attempt.
        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho s\u00e3o obrigat\u00f3rios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        } else {
            // Aqui, vamos verificar se a Data de Nascimento é válida.
            if (!txtDataNasc.getText().equals("  /  /    ")) {
                // Only a birth date that was actually typed is validated. The all-placeholder text
                // means the date was left out, and it is stored as null further down.
                if (!fn.dataValida(txtDataNasc.getText())) {
                    JOptionPane.showMessageDialog(this, "Data de Nascimento inv\u00e1lida.", "Gravar", JOptionPane.WARNING_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
            }
            // Aqui, vamos de fato gravar os dados no banco.
            try {
                Cliente cliente;
                // Vamos primeiro verificar se é mesmo uma instância nova.
                if (isNovoRegistro()) {
                    // Insert path: a fresh Cliente with no code. The database code is copied in
                    // from the controller's reply after a successful insert.
                    cliente = new Cliente();
                    // Inserir a data de cadastro.
                    cliente.setData_cadastro(fn.converteParaDate(txtDataCadastro.getText()));
                    // Verificaremos qual é o tipo de pessoa escolhido acima para setarmos o objeto.
                    TipoPessoa tipoPessoa = new TipoPessoa();
                    // The person type is rebuilt from the combo text. Física maps to code 1 and
                    // Jurídica to code 2, and the new TipoPessoa is attached to the customer.
                    if (comboTipoPessoa.getSelectedItem().equals("F\u00edsica")) {
                        tipoPessoa.setCod_tipo(1);
                        tipoPessoa.setNome_tipo("F\u00edsica");
                        cliente.setTipo_pessoa(tipoPessoa);
                    }
                    if (comboTipoPessoa.getSelectedItem().equals("Jur\u00eddica")) {
                        tipoPessoa.setCod_tipo(2);
                        tipoPessoa.setNome_tipo("Jur\u00eddica");
                        cliente.setTipo_pessoa(tipoPessoa);
                    }
                    // Se a data de nascimento não foi informada, ela fica nula.
                    if (!txtDataNasc.getText().equals("  /  /    ")) {
                        // converteParaDate receives the masked text, for example "05/03/1990",
                        // which dataValida has already accepted above.
                        cliente.setData_nascimento(fn.converteParaDate(txtDataNasc.getText()));
                    } else {
                        cliente.setData_nascimento(null);
                    }
                    // Agora colocaremos os demais dados no objeto para em seguida lançar no banco.
                    cliente.setNome_cliente(txtNome.getText().replace("'", ""));
                    // Single quotes are stripped from each typed value before it reaches the
                    // entity, so a name typed as D'Avila is stored as DAvila.
                    cliente.setEndereco_cliente(txtEndereco.getText().replace("'", ""));
                    cliente.setContato_cliente(txtContato.getText().replace("'", ""));
                    cliente.setBairro_cliente(txtBairro.getText().replace("'", ""));
                    cliente.setCidade_cliente(txtCidade.getText().replace("'", ""));
                    // The state comes straight from the combo. If no state was chosen, the blank
                    // first entry is stored as an empty string.
                    cliente.setEstado_cliente(comboEstados.getSelectedItem().toString());
                    cliente.setCep_cliente(txtCep.getText().replace("'", ""));
                    cliente.setCpf_cliente(txtCpf.getText().replace("'", ""));
                    cliente.setCnpj_cliente(txtCnpj.getText().replace("'", ""));
                    cliente.setRg_cliente(txtRg.getText().replace("'", ""));
                    cliente.setTelefone_cliente(txtTelefone.getText().replace("'", ""));
                    cliente.setCelular_cliente(txtCelular.getText().replace("'", ""));
                    cliente.setEmails_cliente(txtEmail.getText().replace("'", ""));
                    cliente.setObservacoes_cliente(txtAreaObs.getText().replace("'", ""));
                    // New customers are created active. The update path below keeps whatever ativo
                    // value the loaded object already holds.
                    cliente.setAtivo(true);
                } else {
                    // The update path writes into the same Cliente instance held in
                    // clienteSelecionado, so that object changes even if the save is later
                    // rejected.
                    cliente = getClienteSelecionado();
                    // Inserir a data de cadastro.
                    cliente.setData_cadastro(fn.converteParaDate(txtDataCadastro.getText()));
                    // Verificaremos qual é o tipo de pessoa escolhido acima para setarmos o objeto.
                    TipoPessoa tipoPessoa = new TipoPessoa();
                    if (comboTipoPessoa.getSelectedItem().equals("F\u00edsica")) {
                        tipoPessoa.setCod_tipo(1);
                        tipoPessoa.setNome_tipo("F\u00edsica");
                        cliente.setTipo_pessoa(tipoPessoa);
                    }
                    if (comboTipoPessoa.getSelectedItem().equals("Jur\u00eddica")) {
                        tipoPessoa.setCod_tipo(2);
                        tipoPessoa.setNome_tipo("Jur\u00eddica");
                        cliente.setTipo_pessoa(tipoPessoa);
                    }
                    // Se a data de nascimento não foi informada, ela fica nula.
                    if (!txtDataNasc.getText().equals("  /  /    ")) {
                        cliente.setData_nascimento(fn.converteParaDate(txtDataNasc.getText()));
                    } else {
                        cliente.setData_nascimento(null);
                    }
                    // Agora colocaremos os demais dados no objeto para em seguida lançar no banco.
                    cliente.setNome_cliente(txtNome.getText().replace("'", ""));
                    cliente.setEndereco_cliente(txtEndereco.getText().replace("'", ""));
                    cliente.setContato_cliente(txtContato.getText().replace("'", ""));
                    cliente.setBairro_cliente(txtBairro.getText().replace("'", ""));
                    cliente.setCidade_cliente(txtCidade.getText().replace("'", ""));
                    cliente.setEstado_cliente(comboEstados.getSelectedItem().toString());
                    cliente.setCep_cliente(txtCep.getText().replace("'", ""));
                    cliente.setCpf_cliente(txtCpf.getText().replace("'", ""));
                    cliente.setRg_cliente(txtRg.getText().replace("'", ""));
                    cliente.setCnpj_cliente(txtCnpj.getText());
                    cliente.setTelefone_cliente(txtTelefone.getText().replace("'", ""));
                    cliente.setCelular_cliente(txtCelular.getText().replace("'", ""));
                    cliente.setEmails_cliente(txtEmail.getText().replace("'", ""));
                    cliente.setObservacoes_cliente(txtAreaObs.getText().replace("'", ""));
                }
                // The insert flag is passed before it is cleared below. The controller therefore
                // sees the same state that decided which branch built the object.
                Mensagem mensagem = cc.gravarCliente(isNovoRegistro(), cliente);
                // Reply codes: 0 is an error and 2 is a warning, and both end the save without
                // touching history; 1 is success. Any other code shows nothing and falls through
                // to the address check at the end.
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    // Desmarcando possíveis campos em vermelho.
                    normalizarCampos();
                    // testando se é uma nova instância para setar o código gerado.
                    if (isNovoRegistro()) {
                        // For an insert, getId_gerado_obj carries the code given to the new row.
                        // It is written into the Cliente and into the code field so the reload
                        // below can find the row.
                        cliente.setCod_cliente(mensagem.getId_gerado_obj());
                        txtCodigo.setText("" + cliente.getCod_cliente());
                    }

                    // The row is read back by its code and becomes clienteSelecionado. Later
                    // prints and updates therefore use what was stored rather than the form's
                    // text.
                    setClienteSelecionado(cc.pesquisarClientePorCodigo(cliente.getCod_cliente()));

                    // Se foi uma instância nova inserida no banco, adicionamos um histórico para registrar a operação.
                    if (isNovoRegistro()) {
                        // History for a new customer is queued only now, after the reload, because
                        // its message includes the new code and the stored name.
                        addHistoricoCliente("Novo Cliente adicionado (" + getClienteSelecionado().getCod_cliente() + " - "
                                + getClienteSelecionado().getNome_cliente() + ")");
                        // Clearing the flag here makes any further save in this dialog an update
                        // of the same row.
                        setNovoRegistro(false);
                    }

                    // Aqui, vamos realmente gravar os históricos das tarefas que realizamos no banco de dados.
                    gravarHistoricosCliente();

                    // gravouBanco stays true once any save in this dialog succeeds; nothing in
                    // this dialog resets it.
                    setGravouBanco(true);

                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            } catch (Exception e) {
                // Exceptions from date conversion or the controller calls end up here. They are
                // printed, passed to ErroUtils and shown with their message, and the form keeps
                // its contents for another attempt.
                e.printStackTrace();
                ErroUtils.processaErro(e);
                JOptionPane.showMessageDialog(this, "Erro ao Gravar Cliente:\n" + e.getMessage(),
                        "Gravar", JOptionPane.ERROR_MESSAGE);
                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }

        // Only reached by paths that did not return early: success, an unknown reply code or a
        // caught exception. The map button is enabled or disabled according to whether the address
        // field is empty.
        if (!txtEndereco.getText().equals("")) {
            btnLocalizarCliente.setEnabled(true);
        } else {
            btnLocalizarCliente.setEnabled(false);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnGravarDadosActionPerformed

    /**
     * Switches which document fields apply. Física enables CPF and RG and clears and disables
     * CNPJ; Jurídica does the opposite. This listener is the only code in this dialog that enables
     * CNPJ, because habilitaCampos leaves that field alone.
     */
    private void comboTipoPessoaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboTipoPessoaActionPerformed

        // The selection is null at the moment preencheCombos has emptied the list, and that change
        // also fires this listener.
        if (comboTipoPessoa.getSelectedItem() != null) {
            if (comboTipoPessoa.getSelectedItem().equals("F\u00edsica")) {
                // Habilitar os campos CPF e RG.
                txtCpf.setEnabled(true);
                txtRg.setEnabled(true);
                txtCnpj.setEnabled(false);
                txtCnpj.setText("");
            }

            if (comboTipoPessoa.getSelectedItem().equals("Jur\u00eddica")) {
                // Habilitar o campo CNPJ.
                txtCpf.setEnabled(false);
                txtRg.setEnabled(false);
                txtCnpj.setEnabled(true);
                txtCpf.setText("");
                txtRg.setText("");
            }
        }

    }//GEN-LAST:event_comboTipoPessoaActionPerformed

    /**
     * Disposes the dialog without asking to save, so anything typed since the last save is
     * discarded. Ctrl+F calls this as well.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Opens the order and sale history for clienteSelecionado. The button is enabled by
     * preencheCamposConsulta and disabled by novoCliente.
     */
    private void btnHistOsVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHistOsVendaActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The cast holds because the constructor takes a Frame as owner, and getParent returns a
        // window's owner.
        TelaConsultaHistOSVendas to = new TelaConsultaHistOSVendas((Frame) this.getParent(), true);
        to.setDadosAcesso(getDadosAcesso());
        to.setClienteSelecionado(getClienteSelecionado());
        // Access data and the customer must be set before consultarRegistros loads the rows.
        to.consultarRegistros();
        to.setLocationRelativeTo(null);
        to.setModal(true);
        
        // The cursor is restored before setVisible, because showing the modal dialog blocks here
        // until it closes.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        to.setVisible(true);

    }//GEN-LAST:event_btnHistOsVendaActionPerformed

    /**
     * Printing needs the company name for the report header. When no company data is loaded, the
     * company dialog opens first. montaRelatorio runs afterwards whether or not that dialog filled
     * the data in.
     */
    private void btnImprimirDadosClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirDadosClienteActionPerformed
        if(getDadosAcesso().getDadosEmpresa() == null){
            JOptionPane.showMessageDialog(null, "Para imprimir, preencha os dados da sua empresa.", "Dados",JOptionPane.INFORMATION_MESSAGE);            
            TelaDadosEmpresa tde = new TelaDadosEmpresa(null,true);
            tde.setModal(true);
            tde.setLocationRelativeTo(null);
            tde.setVisible(true);
        }
        
        montaRelatorio();


    }//GEN-LAST:event_btnImprimirDadosClienteActionPerformed

    private void txtCnpjKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCnpjKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.requestFocus();
        }
    }//GEN-LAST:event_txtCnpjKeyPressed

    private void txtCnpjKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCnpjKeyTyped
    }//GEN-LAST:event_txtCnpjKeyTyped

    /**
     * Opens the system browser on a Google Maps place page built from the address, city and state.
     * Failures from URI.create or Desktop.browse are reported through ErroUtils, and the dialog is
     * left as it was.
     */
    private void btnLocalizarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLocalizarClienteActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        try {
            // Spaces become %20 and the three parts are joined with %20. Address "Rua A 10", city
            // "Campinas" and state "SP" give "Rua%20A%2010%20Campinas%20SP". Other characters
            // reach URI.create unchanged.
            String endereco = txtEndereco.getText().replace(" ", "%20")+"%20"+
                              txtCidade.getText().replace(" ", "%20")+"%20"+
                              comboEstados.getSelectedItem().toString();
            
            URI uri = URI.create("https://www.google.com.br/maps/place/" + endereco);
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnLocalizarClienteActionPerformed

    /**
     * Starts the CEP lookup once eight digits are present. Trimming drops the trailing placeholder
     * spaces and the dash is removed. "12345-678" becomes "12345678" (length 8) and triggers the
     * lookup; "12345-6  " becomes "123456" (length 6) and does not.
     */
    private void txtCepKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCepKeyReleased
        String cep = txtCep.getText();
        cep = cep.trim();
        cep = cep.replace("-", "");
        System.out.println(cep);
        if(cep.length()>=8){
                // The raw field text, dash included, is what goes to the lookup. Every key
                // released while eight or more characters remain starts another request.
                getDataApiEndereco(txtCep.getText());
        }
    }//GEN-LAST:event_txtCepKeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher that opens the dialog in new-customer mode on the event thread, with
        // a throwaway JFrame as owner. No dadosAcesso is set on this path.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaDadosCliente dialog = new TelaDadosCliente(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window here ends the JVM, since this launcher has no other
                        // window to return to.
                        System.exit(0);
                    }
                });
                dialog.novoCliente();
                dialog.setVisible(true);
            }
        });
    }

    // formatador de máscaras
    public MaskFormatter pegaMascara(String Mascara) {
        // Builds the MaskFormatter used by the CEP and date fields. A bad mask makes setMask
        // throw, which is reported, and the method then returns a formatter without a mask.
        MaskFormatter F_Mascara = new MaskFormatter();
        try {
            F_Mascara.setMask(Mascara);
            // The space placeholder is why the blank-field checks elsewhere compare against
            // strings made only of spaces, dashes and slashes.
            F_Mascara.setPlaceholderCharacter(' ');
        } catch (Exception excecao) {
            ErroUtils.processaErro(excecao);
            excecao.printStackTrace();
        }

        return F_Mascara;
    }

    /**
         * Adiciona atalhos de teclado.
         */
        public final void addKeyBindings() {

            // Gravar
            pnlCampos.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
            // Each shortcut is registered on pnlCampos with WHEN_IN_FOCUSED_WINDOW, so it works
            // whichever field has focus. Ctrl+S saves, Ctrl+F closes, Ctrl+R prints and
            // Ctrl+Shift+H shows the action history.
            pnlCampos.getActionMap().put("gravar",new AbstractAction(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The handlers are called with a null event; none of them reads its argument.
                    // They run even when the matching button is disabled.
                    btnGravarDadosActionPerformed(null);
                }
            });   

            // Fechar
            pnlCampos.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
            pnlCampos.getActionMap().put("fechar",new AbstractAction(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    btnFecharActionPerformed(null);
                }
            });    

            // Imprimir
            pnlCampos.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "imprimir");
            pnlCampos.getActionMap().put("imprimir",new AbstractAction(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    btnImprimirDadosClienteActionPerformed(null);
                }
            });

            // Lista Histórico cliente
            pnlCampos.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                    javax.swing.KeyStroke.getKeyStroke(
                            java.awt.event.KeyEvent.VK_H, 
                            InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), 
                            "historico");

            // Action-history viewer for the loaded customer, filtered by module "Cliente" and the
            // customer code. That is the same pair that addHistoricoCliente and
            // gravarHistoricosCliente write.
            pnlCampos.getActionMap().put("historico",new AbstractAction(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    
                    // Without a customer there is no code to filter by, so the shortcut does
                    // nothing for a new record that has not been saved.
                    if(getClienteSelecionado() != null){

                        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

                        TelaHistoricoAcoes ha = new TelaHistoricoAcoes(null,true);
                        ha.setModulo_texto("Cliente");
                        ha.setModulo("Cliente");
                        ha.setReferencia(""+getClienteSelecionado().getCod_cliente());
                        ha.pesquisaHistorico();
                        ha.setLocationRelativeTo(getParent());

                        // The cursor is restored before the modal viewer blocks on setVisible.
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                        ha.setVisible(true);
                    }
                }
            });   
    }

    /**
     * Puts the lowered bevel border back on the form inputs. After a successful save this clears
     * the red outlines left on name and phone by an earlier failed attempt.
     */
    public void normalizarCampos() {
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDataNasc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCpf.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtRg.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEndereco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtBairro.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCidade.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCep.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        comboEstados.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTelefone.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtContato.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEmail.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtAreaObs.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
    }

    /**
     * Empties every input before a new customer is started or a stored one is loaded. comboEstados
     * returns to the blank entry added by preencheCombos.
     */
    public void limparCampos() {
        txtCodigo.setText("");
        txtDataCadastro.setText("");
        txtNome.setText("");
        txtDataNasc.setText("");
        txtCpf.setText("");
        txtRg.setText("");
        txtEndereco.setText("");
        txtBairro.setText("");
        txtCidade.setText("");
        txtCep.setText("");
        comboEstados.setSelectedItem("");
        txtTelefone.setText("");
        txtCelular.setText("");
        txtContato.setText("");
        txtEmail.setText("");
        txtAreaObs.setText("");
        txtContato.setText("");
        // Index 0 is Física, because preencheCombos adds it first. Changing the selection can fire
        // the type listener, which enables CPF and RG and clears CNPJ.
        comboTipoPessoa.setSelectedIndex(0);
    }

    /**
     * Turns the inputs off as a group. CNPJ is not in the list and keeps whatever state the type
     * listener gave it.
     */
    public void desabilitaCampos() {
        txtCodigo.setEnabled(false);
        txtDataCadastro.setEnabled(false);
        txtNome.setEnabled(false);
        txtDataNasc.setEnabled(false);
        txtCpf.setEnabled(false);
        txtRg.setEnabled(false);
        txtEndereco.setEnabled(false);
        txtBairro.setEnabled(false);
        txtCidade.setEnabled(false);
        txtCep.setEnabled(false);
        comboEstados.setEnabled(false);
        txtTelefone.setEnabled(false);
        txtCelular.setEnabled(false);
        txtContato.setEnabled(false);
        txtEmail.setEnabled(false);
        txtAreaObs.setEnabled(false);
        txtContato.setEnabled(false);
        comboTipoPessoa.setEnabled(false);
    }

    /**
     * Turns on every listed input, including CPF and RG, whatever type is selected. CNPJ is left
     * to comboTipoPessoa's listener.
     */
    public void habilitaCampos() {
        txtCodigo.setEnabled(true);
        txtDataCadastro.setEnabled(true);
        txtNome.setEnabled(true);
        txtDataNasc.setEnabled(true);
        txtCpf.setEnabled(true);
        txtRg.setEnabled(true);
        txtEndereco.setEnabled(true);
        txtBairro.setEnabled(true);
        txtCidade.setEnabled(true);
        txtCep.setEnabled(true);
        comboEstados.setEnabled(true);
        txtTelefone.setEnabled(true);
        txtCelular.setEnabled(true);
        txtEmail.setEnabled(true);
        txtAreaObs.setEnabled(true);
        txtContato.setEnabled(true);
        comboTipoPessoa.setEnabled(true);
    }

    /**
     * Fills both combos. The first state entry is blank, so a customer can be saved without a
     * state and limparCampos has an entry to reset to.
     */
    public final void preencheCombos() {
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

        // The order matters: limparCampos selects index 0 and so relies on Física being the first
        // entry.
        comboTipoPessoa.removeAllItems();
        comboTipoPessoa.addItem("F\u00edsica");
        comboTipoPessoa.addItem("Jur\u00eddica");
    }

    /**
     * Puts the dialog into insert mode. It clears the form, shows "---" as the code and today as
     * the registration date, enables input and sets the insert flag so the next save creates a
     * row. Print and order history stay disabled because there is no stored customer yet.
     */
    public void novoCliente() {

        limparCampos();

        setTitle("Cliente - Novo Cliente");
        txtCodigo.setText("---");
        // formataData turns today's date into text for the ##/##/#### mask, and converteParaDate
        // reads that same text back on save.
        txtDataCadastro.setText(fn.formataData(new Date()));

        habilitaCampos();

        btnGravarDados.setEnabled(true);
        btnImprimirDadosCliente.setEnabled(false);
        btnHistOsVenda.setEnabled(false);
        txtNome.requestFocus();
        setNovoRegistro(true);
        btnLocalizarCliente.setEnabled(false);
    }


    /**
     * Copies clienteSelecionado into the form for editing, so the caller must set it first or the
     * first access throws. The insert flag is cleared so the next save updates this row. The map
     * button is enabled only when the stored address is non-empty.
     */
    public void preencheCamposConsulta() {

        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        //Limpando o formulário.
        limparCampos();

        setTitle("Cliente - " + getClienteSelecionado().getNome_cliente());
        txtCodigo.setText("" + getClienteSelecionado().getCod_cliente());
        txtDataCadastro.setText(fn.formataData(getClienteSelecionado().getData_cadastro()));
        txtNome.setText(getClienteSelecionado().getNome_cliente());
        // A null birth date is not passed to formataData; the field keeps the empty state left by
        // limparCampos.
        if (getClienteSelecionado().getData_nascimento() != null) {
            txtDataNasc.setText(fn.formataData(getClienteSelecionado().getData_nascimento()));
        }

        txtCpf.setValue("");
        txtCpf.setText(getClienteSelecionado().getCpf_cliente());
        txtRg.setText(getClienteSelecionado().getRg_cliente());
        txtCnpj.setText(getClienteSelecionado().getCnpj_cliente());
        txtEndereco.setText(getClienteSelecionado().getEndereco_cliente());
        txtBairro.setText(getClienteSelecionado().getBairro_cliente());
        txtCidade.setText(getClienteSelecionado().getCidade_cliente());
        txtCep.setText(getClienteSelecionado().getCep_cliente());
        comboEstados.setSelectedItem(getClienteSelecionado().getEstado_cliente());
        txtTelefone.setText(getClienteSelecionado().getTelefone_cliente());
        txtCelular.setText(getClienteSelecionado().getCelular_cliente());
        txtContato.setText(getClienteSelecionado().getContato_cliente());
        txtEmail.setText(getClienteSelecionado().getEmails_cliente());

        // The person type is selected by its name, so only "Física" or "Jurídica" changes the
        // selection. A change can fire the listener that toggles CPF, RG and CNPJ.
        if (getClienteSelecionado().getTipo_pessoa() != null) {
            comboTipoPessoa.setSelectedItem(getClienteSelecionado().getTipo_pessoa().getNome_tipo());
        }
        txtAreaObs.setText(getClienteSelecionado().getObservacoes_cliente());

        habilitaCampos();

        btnGravarDados.setEnabled(true);
        btnImprimirDadosCliente.setEnabled(true);
        btnHistOsVenda.setEnabled(true);
        setNovoRegistro(false);

        if (!txtEndereco.getText().equals("")) {
            btnLocalizarCliente.setEnabled(true);
        } else {
            btnLocalizarCliente.setEnabled(false);
        }
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Prints clienteSelecionado through the compiled RelatorioDadosCliente report. The customer is
     * passed as a one-item bean data source, each form value also goes in as a named parameter,
     * and the company name comes from dadosAcesso. The edit dialog is hidden while the print
     * dialog is shown.
     */
    public void montaRelatorio() {

        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // As informações para o relatório vêm de uma lista e não diretamente do banco de dados.
            List<Cliente> lista = new ArrayList<>();
            // A one-element list gives the report exactly one bean record, alongside the named
            // parameters built below.
            lista.add(this.getClienteSelecionado());
            // Transformando essa lista em um JRBeanCollectionDataSource para ser reconhecido pelo relatório.
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
            // Vamos criar o mapa com os parametros que serão enviados ao relatório,
            Map<String, Object> parametros = new HashMap<>();
            // Dados de Cabeçalho da Empresa
            parametros.put("nomeEmpresa", getDadosAcesso().getDadosEmpresa().getNome_empresa());
            // Dados do cliente
            parametros.put("codigo", "" + getClienteSelecionado().getCod_cliente());
            parametros.put("dataCadastro", fn.formataData(getClienteSelecionado().getData_cadastro()));
            // Requires a stored person type, and the line above requires company data. A null in
            // either throws and ends in the catch below, so nothing is printed.
            parametros.put("tipoPessoa", getClienteSelecionado().getTipo_pessoa().getNome_tipo());
            parametros.put("nome", getClienteSelecionado().getNome_cliente());
            parametros.put("dataNascimento", fn.formataData(getClienteSelecionado().getData_nascimento()));
            parametros.put("endereco", getClienteSelecionado().getEndereco_cliente());
            parametros.put("contato", getClienteSelecionado().getContato_cliente());
            parametros.put("bairro",getClienteSelecionado().getBairro_cliente());
            parametros.put("cidade",getClienteSelecionado().getCidade_cliente());
            parametros.put("estado", getClienteSelecionado().getEstado_cliente());
            parametros.put("cep",getClienteSelecionado().getCep_cliente());
            parametros.put("cpf",getClienteSelecionado().getCpf_cliente());
            parametros.put("rg",getClienteSelecionado().getRg_cliente());
            parametros.put("telefone",getClienteSelecionado().getTelefone_cliente());
            parametros.put("celular",getClienteSelecionado().getCelular_cliente());
            parametros.put("email", getClienteSelecionado().getEmails_cliente());
            parametros.put("observacoes",getClienteSelecionado().getObservacoes_cliente());


            // The .jasper file is read from the classpath folder given by MediaUtils. JRLoader
            // loads the already compiled report, so no compilation happens at print time.
            URL arquivo = this.getClass().getResource(MediaUtils.pegaPastaRelatorios() + "RelatorioDadosCliente.jasper");

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(arquivo);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, ds);
            // The edit dialog is hidden while the print dialog is shown and is made visible again
            // once di.setVisible returns.
            this.setVisible(false);

            URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
            String titulo = "Dados do Cliente - " + getClienteSelecionado().getNome_cliente();
            java.awt.Image icone = Toolkit.getDefaultToolkit().getImage(url);

            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, icone, jasperPrint);

            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
            this.setVisible(true);
        } catch (Exception ex) {
            ErroUtils.processaErro(ex);
            ex.printStackTrace();
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public Cliente getClienteSelecionado() {
        return clienteSelecionado;
    }

    public void setClienteSelecionado(Cliente clienteSelecionado) {
        this.clienteSelecionado = clienteSelecionado;
    }
    
    /**
     * Busca os dados de CEP, caso esteja conectado à internet.
     * @param cep 
     */
    public void getDataApiEndereco(final String cep){
        // Runs the CEP lookup off the event thread. doInBackground makes the HTTP request and
        // parses the reply, process sets wait cursors, and done copies the result into the form on
        // the event thread. Results pass through the shared enderecoApi, cidadeApi, bairroApi and
        // estadoApi fields, where an empty estadoApi means failure.
        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {
            Mensagem m = new Mensagem();
            
            @Override
            protected Boolean doInBackground(){
                try{
                    // Publishing a message is what makes process run on the event thread, where
                    // the wait cursors can be set. Its text is not read.
                    m.setMensagem("Consultando api...");
                    publish(m);
                    
                    // Here we use http client to retrieve content
                    HttpClient httpclient = HttpClientBuilder.create().build();
                    // HttpUtils.hostServico supplies the host of the lookup service on port 80
                    // over plain http. The request path below is relative to that host.
                    HttpHost target = HttpUtils.hostServico("apps.widenet.com.br", 80, "http");
                    // The CEP is inserted as typed, so "12345-678" requests
                    // /busca-cep/api/cep/12345-678.json.
                    HttpGet getRequest = new HttpGet("/busca-cep/api/cep/" + cep + ".json");

                    HttpResponse httpResponse = httpclient.execute(target, getRequest);
                    HttpEntity entity = httpResponse.getEntity();
                    
                    // With no entity the body becomes "". JSONObject rejects that with a
                    // JSONException, which lands in the catch below like any other failure.
                    String result = (entity != null) ? EntityUtils.toString(entity) : "";
                    // The content is JSON and we parse it with JSONObject to read its fields.
                    JSONObject jo = new JSONObject(result);
                    
                    // get throws when a key is missing, so a reply lacking any of the four keys
                    // also takes the failure path.
                    enderecoApi = jo.get("address").toString();
                    cidadeApi   = jo.get("city").toString();
                    bairroApi   = jo.get("district").toString();
                    estadoApi   = jo.get("state").toString();                                        
                    
                }catch(Exception e){
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // All four results are blanked so that done sees an empty state and leaves
                    // whatever address the user typed.
                    enderecoApi = "";
                    cidadeApi = "";
                    bairroApi = "";
                    estadoApi = "";
                    
                    btnLocalizarCliente.setEnabled(false);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
               
                // The Boolean result is not read anywhere; done works only from the shared fields.
                return false;
            }

            // process runs on the event thread. doInBackground publishes only once, so the wait
            // cursors are set once per lookup.
            @Override
            protected void process(List<Mensagem> msgs) {
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                txtCep.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            }

            // done runs on the event thread after doInBackground returns, whether the request
            // succeeded or failed, so the cursors are always restored here.
            @Override
            protected void done() {
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtCep.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // An empty state in a reply that otherwise parsed also stops here, leaving the
                // typed address untouched.
                if (estadoApi.equals("")) {
                    return; // consulta falhou: mantém o endereço digitado
                }
                
                txtEndereco.setText(enderecoApi);
                txtCidade.setText(cidadeApi);
                txtBairro.setText(bairroApi);
                // The state is selected by its text, so the combo changes only when the reply's
                // value matches one of the two-letter codes added by preencheCombos. Focus then
                // jumps to CPF, past the fields just filled.
                comboEstados.setSelectedItem(estadoApi);   
                txtCpf.requestFocus();
                
                btnLocalizarCliente.setEnabled(true);
            }            
        };
        // execute returns at once, so the form stays usable while the request runs. A later key
        // release can start a second worker.
        worker.execute();
    }
    /**
     * Adiciona um histórico de ação a lista de ações para ser gravado posteriormente no banco de dados.
     * @param msg 
     */
    public void addHistoricoCliente(String msg) {
        // Queues one history entry in listaAcoes without saving it. Module, time and user are
        // filled in now. The reference is left for gravarHistoricosCliente, which sets it from the
        // saved customer's code.
        Historico h = new Historico();
        h.setModulo("Cliente");
        h.setData_hora(new Date());
        // dadosAcesso and its usuario must be set, otherwise this line throws.
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        
        listaAcoes.add(h);
    }
    
    /**
     * Saves the queued entries one by one through AdministradorController, each referencing
     * clienteSelecionado's code, then empties the queue. With no selected customer nothing
     * happens, and the entries stay queued.
     */
    public void gravarHistoricosCliente(){
        if((this.getClienteSelecionado()!= null) && (this.listaAcoes != null)){
            
            AdministradorController ac = new AdministradorController();

            Mensagem m;
            
            for(Historico h:this.listaAcoes){
                try{
                    // The reference is the customer code as text, which is what the Ctrl+Shift+H
                    // viewer filters on.
                    h.setReferencia(""+this.getClienteSelecionado().getCod_cliente());
                    m = ac.gravarHistorico(h);
                    
                    // A 0 reply stops the loop with an error and returns before the clear, so the
                    // queue keeps all of its entries.
                    if(m.getCod_mensagem() == 0){
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Hist\u00f3rico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                }catch(Exception e){
                    // An exception on one entry is reported and the loop continues with the next
                    // entry. The queue is still cleared afterwards, which drops the entry that
                    // failed.
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Hist\u00f3rico:\n"+e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
            
            // Limpando a lista de históricos
            this.listaAcoes.clear();
        }
    }
    
    
    // Variaveis referentes à consulta CEP Web. 
    private String enderecoApi= "", cidadeApi= "", bairroApi= "", estadoApi= "";
    // Variavel DadosAcesso
    private DadosAcesso dadosAcesso;

    /**
     * Supplies the date formatting, conversion and validation used by the date fields and the save
     * handler.
     */
    private final Funcoes fn; // referência a classe de funções
    /**
     * Performs the save and the reload of a customer by its code.
     */
    private final ClienteController cc; // referência a classe de controle do Cliente

    // Variavel para monitorar se uma Operação de insert está sendo efetuada ou não no momento.
    private boolean novoRegistro;
    
    // Variavel para exibir o tipo de pessoa selecionado para a Classe Cliente.
    private TipoPessoa TipoSelecionado;

    // Variavel para saber se foi gravado no banco ou não.
    private boolean gravouBanco;
    
    // Variaveis de Lista
    private final List<Historico> listaAcoes;

    /**
     * Must be set by whoever opens the dialog. History entries read the user from it, printing
     * reads the company data, and the order-history view receives it.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * True after novoCliente and until the first successful save; false after
     * preencheCamposConsulta. The save handler reads it to choose between insert and update and to
     * decide whether to queue the new-customer history entry.
     */
    public boolean isNovoRegistro() {
        return novoRegistro;
    }

    public void setNovoRegistro(boolean novoRegistro) {
        this.novoRegistro = novoRegistro;
    }

    /**
     * Lets the code that holds this dialog find out, after it closes, whether any save succeeded.
     */
    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public TipoPessoa getTipoSelecionado() {
        return TipoSelecionado;
    }

    public void setTipoSelecionado(TipoPessoa TipoSelecionado) {
        this.TipoSelecionado = TipoSelecionado;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToggleButton btnFechar;
    private javax.swing.JToggleButton btnGravarDados;
    private javax.swing.JToggleButton btnHistOsVenda;
    private javax.swing.JToggleButton btnImprimirDadosCliente;
    private javax.swing.JButton btnLocalizarCliente;
    private javax.swing.JComboBox comboEstados;
    private javax.swing.JComboBox comboTipoPessoa;
    private javax.swing.JLabel lblBairro;
    private javax.swing.JLabel lblCelular;
    private javax.swing.JLabel lblCep;
    private javax.swing.JLabel lblCidade;
    private javax.swing.JLabel lblCnpj;
    private javax.swing.JLabel lblCodCliente;
    private javax.swing.JLabel lblContato;
    private javax.swing.JLabel lblCpf;
    private javax.swing.JLabel lblDataCadastro;
    private javax.swing.JLabel lblDataNasc;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblEndereco;
    private javax.swing.JLabel lblEstado;
    private javax.swing.JLabel lblNome;
    private javax.swing.JLabel lblObs;
    private javax.swing.JLabel lblRg;
    private javax.swing.JLabel lblTelefone;
    private javax.swing.JLabel lblTipoPessoa;
    private javax.swing.JPanel pnlCampos;
    private javax.swing.JScrollPane scrTxtAreaObs;
    private javax.swing.JTextArea txtAreaObs;
    private util.JTextFieldGb txtBairro;
    private util.JTextFieldGb txtCelular;
    private util.JFormattedTextFieldGb txtCep;
    private util.JTextFieldGb txtCidade;
    private util.JFormattedTextFieldGb txtCnpj;
    private util.JTextFieldGb txtCodigo;
    private util.JTextFieldGb txtContato;
    private util.JFormattedTextFieldGb txtCpf;
    private util.JFormattedTextFieldGb txtDataCadastro;
    private util.JFormattedTextFieldGb txtDataNasc;
    private util.JTextFieldGb txtEmail;
    private util.JTextFieldGb txtEndereco;
    private util.JTextFieldGb txtNome;
    private util.JFormattedTextFieldGb txtRg;
    private util.JTextFieldGb txtTelefone;
    // End of variables declaration//GEN-END:variables
}
