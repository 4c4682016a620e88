/*
 * Shows a modal registration form that collects where the user heard of the program, a business
 * name, a phone and an email, then posts them to a remote endpoint. The save button runs a fixed
 * chain of local checks, asks for a free-text description when the last combo option is chosen,
 * and compares the email with the one stored in local activation record 1. If all of that passes,
 * `enviarDados` starts a `SwingWorker` that builds a form-encoded POST off the event thread and
 * locks the inputs through `process`. Its `done` step reads the JSON reply's "Retorno" field. The
 * phone field switches between a 10-digit and an 11-digit mask as digits are typed, with
 * `MASCARA_CEL_ATUAL` tracking which mask is active.
 */
package util.view;

import ativacao.dao.AtivacaoDAO;
import ativacao.model.entity.Ativacao;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import principal.model.entity.DadosCadastro;

import util.ArquivoUtils;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;

import utilitarios.view.TelaDescOndeConheceu;

/**
 * Callers must call `setHost_valido` before the user presses save, because the request URL is
 * built by prefixing that value to a fixed endpoint path.
 */
public class TelaCadastroMembro extends javax.swing.JDialog {

    private int PROGRESSO = 0;
    /**
     * Set to true when the background send starts, and back to false on an exception or in every
     * branch of `done`.
     */
    private boolean ENVIANDO_DADOS = false;
    private final Funcoes fn;
    private DadosCadastro dadosCadastro;
    /**
     * Base address the endpoint path is appended to when building the POST URL in `enviarDados`.
     */
    private String host_valido;
    private final ArquivoUtils au;
    /**
     * Filled only after a successful reply, from the "email" field of the reply's "Dados" object,
     * so a caller can read it once the dialog has closed.
     */
    private String email_acesso;
    private String user_acesso;
    /**
     * Free text for the "Outro" choice (combo index 6), set from `TelaDescOndeConheceu` either
     * when that item is selected or when the save check finds it missing or too short; sent only
     * when non-empty.
     */
    private String desc_onde_conheceu;

    /**
     * `initComponents` must run first, because `addKeyBindings` registers on `pnlPrincipal` and
     * the icon is set on the already-built dialog.
     */
    public TelaCadastroMembro(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The icon path comes from `MediaUtils`, and the window icon is loaded from that classpath
        // resource.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        fn = new Funcoes();
        au = new ArquivoUtils();
        addKeyBindings();
        txtNome.setEnabled(true);
        txtNome.setEditable(true);
    }

    /**
     * Builds every widget, wires each listener to its handler method and lays the panel out with
     * `GroupLayout`, ending in `pack()` to size the dialog.
     */
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblDadosEmpresa = new javax.swing.JLabel();
        lblOnde = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        lblEmail = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        btnGravarDados = new javax.swing.JButton();
        lblNome1 = new javax.swing.JLabel();
        comboOndeConheceu = new javax.swing.JComboBox<>();
        // The phone field starts with the 10-digit landline mask. PERSIST keeps whatever was typed
        // when focus leaves, even if the mask is incomplete, so the save checks see the raw text
        // rather than a reverted value.
        txtTelefone = new javax.swing.JFormattedTextField(pegaMascara(MASCARA_CEL_1));
        JFormattedTextField tfTel = (JFormattedTextField) txtTelefone;
        tfTel.setFocusLostBehavior(JFormattedTextField.PERSIST);
        lblTelefone = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Acesso");
        setResizable(false);

        pnlPrincipal.setPreferredSize(new java.awt.Dimension(718, 433));

        lblDadosEmpresa.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblDadosEmpresa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/icone_minha2.png"))); // NOI18N
        lblDadosEmpresa.setText("Cadastrar Acesso ao Programa");

        lblOnde.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblOnde.setText("Onde conheceu o programa MinhaOficina?");

        txtNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNome.setEditable(true);
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });

        lblEmail.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblEmail.setText("Email da Oficina :");

        txtEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEmail.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtEmail.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtEmailFocusLost(evt);
            }
        });
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });

        btnGravarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnGravarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravarDados.setText("Gravar Dados");
        btnGravarDados.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnGravarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarDadosActionPerformed(evt);
            }
        });

        lblNome1.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblNome1.setText("Nome da Oficina :");

        comboOndeConheceu.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The handlers depend on the order of these items. Index 0 ("--") counts as no choice,
        // index 6 ("Outro") triggers the description dialog, and `getValorComboOndeConheceu` maps
        // each index to the value that is posted.
        comboOndeConheceu.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"--", "Anúncio no Google", "Youtube", "Facebook", "Instagram", "Indicação", "Outro"}));
        comboOndeConheceu.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboOndeConheceuItemStateChanged(evt);
            }
        });

        txtTelefone.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTelefone.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNome.setEditable(true);
        txtTelefone.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTelefoneFocusGained(evt);
            }
        });
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyTyped(evt);
            }
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });

        lblTelefone.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTelefone.setText("Telefone :");

        // Stacks the title, the combo, the name, phone and email fields and the save button
        // vertically, with the fields stretching to the panel width.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(txtNome, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(comboOndeConheceu, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                                        .addGap(0, 4, Short.MAX_VALUE)
                                        .addComponent(lblOnde)
                                        .addGap(63, 63, 63))
                                .addComponent(btnGravarDados, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtTelefone, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(txtEmail, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(lblDadosEmpresa)
                                                .addComponent(lblNome1)
                                                .addComponent(lblTelefone)
                                                .addComponent(lblEmail))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(lblDadosEmpresa)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblOnde)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(comboOndeConheceu, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblNome1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblTelefone)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtTelefone, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblEmail)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnGravarDados)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only the main panel, fixed at 351 by 345.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 351, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 345, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Checks run in a fixed order, and the first failure shows a warning and returns without
     * sending. The order is: combo choice, name, phone blank, email blank, '@' present, email
     * length, forbidden email characters, forbidden phone characters, phone digit count, and then
     * the "Outro" description.
     */
    private void btnGravarDadosActionPerformed(java.awt.event.ActionEvent evt) {
         if (comboOndeConheceu.getSelectedIndex() == 0) {
            JOptionPane.showMessageDialog(this, "Por favor, nos informe onde encontrou o programa", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (txtNome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Por favor informe o Nome", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A masked field with no digits typed shows the mask literals padded with spaces, so it is
        // compared against those blank renderings as well as the empty string.
        if (txtTelefone.getText().equals("") || txtTelefone.getText().equals("(  )     -    ") || txtTelefone.getText().equals("(  )    -    ")) {
            JOptionPane.showMessageDialog(this, "Por favor informe o Telefone", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (txtEmail.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Por favor informe o Email", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!txtEmail.getText().contains("@")) {
            JOptionPane.showMessageDialog(this, "Email com formato inválido", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (txtEmail.getText().length() < 13) {
            JOptionPane.showMessageDialog(this, "Email com formato inválido", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Each listed character found anywhere in the email stops the save, and the message names
        // the first one found in array order.
        char caracteres_especiais[] = new char[]{'<', '(', '[', '{', '\\', '^', '=', '$', '!', '|', ']', '}', ')', '?', '*', '+', '>', '%', '#'};
        for (char c : caracteres_especiais) {
            if (txtEmail.getText().contains("" + c)) {
                JOptionPane.showMessageDialog(this, "Email com caractere inválido (" + c + ")", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // Parentheses, hyphen and space are left out of this list because the phone masks
        // themselves insert them.
        char caracteres_especiais_tel[] = new char[]{'<', '[', '{', '\\', '^', '=', '$', '!', '|', ']', '}', '?', '*', '+', '>', '_', '%'};
        for (char c : caracteres_especiais_tel) {
            if (txtTelefone.getText().contains("" + c)) {
                JOptionPane.showMessageDialog(this, "Telefone com caractere inválido (" + c + ")", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // Removes the mask literals to count digits only. For example, "(11) 2345-6789" becomes
        // "1123456789" (10 digits) and passes, while "(11) 2345-67  " leaves 8 digits and is
        // rejected.
        String tel_somente_num = txtTelefone.getText();
        tel_somente_num = tel_somente_num.replace("(", "");
        tel_somente_num = tel_somente_num.replace(")", "");
        tel_somente_num = tel_somente_num.replace("-", "");
        tel_somente_num = tel_somente_num.replace(" ", "");
        if (tel_somente_num.length() < 10) {
            JOptionPane.showMessageDialog(this, "Telefone com formato inválido", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        } else if (comboOndeConheceu.getSelectedIndex() == 6 && (getDesc_onde_conheceu() == null ||
                getDesc_onde_conheceu().equals("") || getDesc_onde_conheceu().length() < 5)) {
            TelaDescOndeConheceu td = new TelaDescOndeConheceu((Frame) getParent(), true);
            td.setLocationRelativeTo(this);
            td.setVisible(true);
            if (td.getTexto() != null && !td.getTexto().equals("")) {
                setDesc_onde_conheceu(td.getTexto());
            }
        }
        // Shows a wait cursor while the local activation record is read, and the cursor is reset
        // on both exit paths below.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Blocks registration when activation record 1 already holds a non-empty email that
        // differs from the one typed; a matching email or no record lets the send go ahead.
        Ativacao a = new AtivacaoDAO().pesquisarAtivacaoPorCodigo(1);
        if (a != null && !a.getEmail_registro().equals("") && !a.getEmail_registro().equals(txtEmail.getText())) {
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "<html>Já existe um email diferente registrado neste banco de dados : <br><br><b>" + a.getEmail_registro() + "</b>",
                    "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Every check has passed at this point, so the network send starts on a background worker.
        enviarDados();
    }

    private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {
       
    }

    /**
     * Deferred with `invokeLater` so the selection runs after the current focus event has been
     * processed; this lets a user retype the whole number on entry.
     */
    private void txtTelefoneFocusGained(java.awt.event.FocusEvent evt) {
        SwingUtilities.invokeLater(() -> {
            txtTelefone.requestFocus();
            txtTelefone.selectAll();
        });
    }

    // Switches to the mobile mask when the 11th digit is typed, and back to the landline mask below 10 digits
    private void txtTelefoneKeyTyped(java.awt.event.KeyEvent evt) {
        String dig = txtTelefone.getText();
        dig = dig.replace("(", "");
        dig = dig.replace(")", "");
        dig = dig.replace("-", "");
        dig = dig.replace(" ", "");
        // Worked example: the field holds 10 digits "1123456789" under the landline mask, and
        // typing '9' makes 11 digits. The field then switches to the mobile mask and the 11 digits
        // are written back into it. Only digit keys trigger the switch.
        if (fn.intValido("" + evt.getKeyChar()) && (dig + evt.getKeyChar()).length() == 11) {
            mudaMascara((JFormattedTextField) txtTelefone, MASCARA_CEL_2);
            txtTelefone.setText(dig + evt.getKeyChar());
            MASCARA_CEL_ATUAL = 2;
        } else if (dig.length() < 10 && MASCARA_CEL_ATUAL == 2) {
            mudaMascara((JFormattedTextField) txtTelefone, MASCARA_CEL_1);
            txtTelefone.setText(dig);
            MASCARA_CEL_ATUAL = 1;
        }
    }

    /**
     * Only SELECTED events are handled, because changing the selection also fires a DESELECTED
     * event for the previous item, which would otherwise open the dialog twice.
     */
    private void comboOndeConheceuItemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED && comboOndeConheceu.getSelectedIndex() == 6) {
            TelaDescOndeConheceu td = new TelaDescOndeConheceu((Frame) getParent(), true);
            td.setLocationRelativeTo(this);
            td.setVisible(true);
            if (td.getTexto() != null && !td.getTexto().equals("")) {
                setDesc_onde_conheceu(td.getTexto());
            }
        }
    }

    /**
     * Standalone launcher: sets the Windows look and feel, opens the dialog on the event thread,
     * and ends the JVM when the window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(() -> {
            try {
                // If the look and feel cannot be set, the error is logged and the dialog still
                // opens with the default look.
                javax.swing.UIManager.setLookAndFeel(new WindowsLookAndFeel());
                UIManager.put("Table.gridColor", new Color(240, 240, 240));
                JFrame.setDefaultLookAndFeelDecorated(true);
                JDialog.setDefaultLookAndFeelDecorated(true);
            } catch (Exception e) {
                ErroUtils.processaErro(e);
                System.out.println("A definição do LookAndFeel 'Jgoodies', falhou.");
            }
            TelaCadastroMembro dialog = new TelaCadastroMembro(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        });
    }

    /**
     * Ctrl+Shift+F disposes the dialog. WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever
     * field has focus.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    /**
     * Sends the form on a background worker. `doInBackground` performs the HTTP POST and parses
     * the reply, `process` locks the form on the event thread, and `done` unlocks it and reacts to
     * the reply.
     */
    public void enviarDados() {
        // Kept in a variable because inside the anonymous worker, `this` refers to the worker
        // rather than the dialog.
        final javax.swing.JDialog esta_tela = this;
        SwingWorker<Boolean, Mensagem> envioWorker = new SwingWorker<Boolean, Mensagem>() {
            // Starts as an empty object, so after a failed request `optString("Retorno")` returns
            // "" and `done` falls through to the error branch.
            JSONObject objResponse = new JSONObject();
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    ENVIANDO_DADOS = true;
                    PROGRESSO = 0;
                    // Publishing once makes `process` run on the event thread, disabling the
                    // inputs for the duration of the request.
                    publish(msg);
                    String url = getHost_valido() + "/esadmin/app/minhaoficina/autocadastrotestedesk.php";

                    HttpClient client = HttpClientBuilder.create().build();
                    HttpPost post = new HttpPost(url);

                    // The User-Agent reports the running Java version taken from the runtime
                    // package.
                    String java_version = Runtime.class.getPackage().getImplementationVersion();
                    post.setHeader("User-Agent", "Java " + java_version + " (Apache HttpClient 4.5)");

                    List<NameValuePair> urlParameters = new ArrayList<>();
                    // The combo index is posted as its mapped value, not as its text, and the
                    // phone is sent as typed, mask literals included.
                    urlParameters.add(new BasicNameValuePair("onde_conheceu", "" + getValorComboOndeConheceu(comboOndeConheceu.getSelectedIndex())));
                    urlParameters.add(new BasicNameValuePair("nome", txtNome.getText()));
                    urlParameters.add(new BasicNameValuePair("telefone", txtTelefone.getText()));
                    urlParameters.add(new BasicNameValuePair("email", txtEmail.getText()));
                    if (getDesc_onde_conheceu() != null && !getDesc_onde_conheceu().equals("")) {
                        urlParameters.add(new BasicNameValuePair("desc_onde_conheceu", getDesc_onde_conheceu()));
                    }

                    // Encodes the parameters as an application/x-www-form-urlencoded body in
                    // UTF-8, so accented names are posted intact.
                    post.setEntity(new UrlEncodedFormEntity(urlParameters, "utf-8"));
                    String result = null;
                    System.out.println("Executando requisição para: " + post);

                    HttpResponse response = client.execute(post);

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        // Reads the whole reply body into a string through `ArquivoUtils` and
                        // closes the stream afterwards.
                        result = au.convertStreamToString(instream);
                        System.out.println("RESPONSE: " + result);
                        instream.close();
                    }
                    // Any exception in the request or the parsing is caught below, which leaves
                    // `objResponse` as the empty object and sets the message code to 0.
                    objResponse = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    msg.setCod_mensagem(0);
                    ENVIANDO_DADOS = false;
                }
                // `done` does not look at this result; it decides the outcome only from
                // `objResponse`.
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
            
                    getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    comboOndeConheceu.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    txtNome.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    txtTelefone.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    txtEmail.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    btnGravarDados.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    comboOndeConheceu.setEnabled(false);
                    txtNome.setEnabled(false);
                    txtTelefone.setEnabled(false);
                    txtEmail.setEnabled(false);
                    btnGravarDados.setEnabled(false);
               
            }

            @Override
            protected void done() {
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                comboOndeConheceu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtNome.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtTelefone.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtEmail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnGravarDados.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                comboOndeConheceu.setEnabled(true);
                txtNome.setEnabled(true);
                txtTelefone.setEnabled(true);
                txtEmail.setEnabled(true);
                btnGravarDados.setEnabled(true);
                if (objResponse.optString("Retorno").equals("1")) {
                    ENVIANDO_DADOS = false;
                    esta_tela.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    // On success the reply must contain a "Dados" object with an "email" string,
                    // since `getJSONObject` and `getString` throw a `JSONException` when a key is
                    // missing.
                    JSONObject objDados = objResponse.getJSONObject("Dados");
                    setEmail_acesso(objDados.getString("email"));
                    JOptionPane.showMessageDialog(null, "<html>Cadastro efetuado com sucesso!<br><br>Anote o seu usuário e senha:<br>"
                            + "<br><b>Usuario: </b>" + "admin" + "<br><b>Senha: </b>" + "root", "Gravar",
                            JOptionPane.INFORMATION_MESSAGE);
                    dispose();
                } else if (objResponse.optString("Retorno").equals("2")) {
                    ENVIANDO_DADOS = false;
                    esta_tela.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    JOptionPane.showMessageDialog(null, objResponse.getString("Mensagem"), "Gravar", JOptionPane.WARNING_MESSAGE);
                } else {
                    ENVIANDO_DADOS = false;
                    esta_tela.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    JOptionPane.showMessageDialog(null, objResponse.optString("Mensagem", "Não foi possível enviar o cadastro. Verifique a sua conexão."), "Gravar", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        envioWorker.execute();
    }

    /**
     * Maps combo positions to the numeric codes sent as "onde_conheceu"; for example, index 3
     * gives 21. Index 0 and any index outside 0 to 6 give 0.
     */
    public int getValorComboOndeConheceu(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 19;
            case 2:
                return 20;
            case 3:
                return 21;
            case 4:
                return 22;
            case 5:
                return 23;
            case 6:
                return 24;
        }
        return 0;
    }

    /**
     * Installs a new mask and clears the value, so callers must set the text afterwards, as
     * `txtTelefoneKeyTyped` does. A bad mask pattern is printed and the old formatter stays in
     * place.
     */
    public void mudaMascara(javax.swing.JFormattedTextField txt, String mascara) {
        try {
            txt.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(mascara)));
            txt.setValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the formatter used when the phone field is created, with blanks shown as spaces; this
     * is what produces the blank renderings compared in the save check. If the pattern is
     * rejected, the error is printed and a formatter with no mask is returned.
     */
    public MaskFormatter pegaMascara(String Mascara) {
        MaskFormatter F_Mascara = new MaskFormatter();
        try {
            F_Mascara.setMask(Mascara);
            F_Mascara.setPlaceholderCharacter(' ');
        } catch (Exception excecao) {
            excecao.printStackTrace();
        }
        return F_Mascara;
    }

    /**
     * In `MaskFormatter` patterns, '#' accepts one digit: 10 digits for the landline form and 11
     * for the mobile form.
     */
    private final String MASCARA_CEL_1 = "(##) ####-####";
    private final String MASCARA_CEL_2 = "(##) #####-####";
    /**
     * 1 while the landline mask is installed and 2 while the mobile mask is installed; only
     * `txtTelefoneKeyTyped` changes it.
     */
    private int MASCARA_CEL_ATUAL = 1;
    private javax.swing.JButton btnGravarDados;
    private javax.swing.JComboBox<String> comboOndeConheceu;
    private javax.swing.JLabel lblDadosEmpresa;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblNome1;
    private javax.swing.JLabel lblOnde;
    private javax.swing.JLabel lblTelefone;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtTelefone;

    public DadosCadastro getDadosCadastro() {
        return dadosCadastro;
    }

    public void setDadosCadastro(DadosCadastro dadosCadastro) {
        this.dadosCadastro = dadosCadastro;
    }

    /**
     * Read in the background worker when the request URL is built, so it must be set before the
     * user presses save.
     */
    public String getHost_valido() {
        return host_valido;
    }

    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    public String getEmail_acesso() {
        return email_acesso;
    }

    public void setEmail_acesso(String email_acesso) {
        this.email_acesso = email_acesso;
    }

    public String getUser_acesso() {
        return user_acesso;
    }

    public void setUser_acesso(String user_acesso) {
        this.user_acesso = user_acesso;
    }

    /**
     * Read both by the save check (to decide whether to ask again) and by the worker (to decide
     * whether to add the parameter).
     */
    public String getDesc_onde_conheceu() {
        return desc_onde_conheceu;
    }

    public void setDesc_onde_conheceu(String desc_onde_conheceu) {
        this.desc_onde_conheceu = desc_onde_conheceu;
    }
}
