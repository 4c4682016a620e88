/*
 * Dialog that shows a member's registration data, lets the user edit it and posts it to a server.
 * Before showing it, the caller must call setDadosCadastro and setHost_valido, then
 * preencheCamposCadastro to copy the DadosCadastro values into the fields. Enviar checks that the
 * document field is not blank and calls enviarDados, which turns the field values into form
 * parameters and posts them on a SwingWorker thread so the window stays responsive. When the
 * worker finishes, done shows the server's message and closes the dialog only for HTTP status 200;
 * any other outcome leaves it open for another attempt.
 */
package utilitarios.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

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
import util.MediaUtils;

/**
 * Dados de cadastro do membro (CPF/CNPJ, endereço, telefones) que o servidor
 * ainda não tem: preenchidos com o que ele já tem (ObtemDadosCadastro) e
 * enviados a ele
 */
public class TelaEnviarDadosCadastro extends javax.swing.JDialog {

    /**
     * Source for preencheCamposCadastro, which must not run before this is set because it calls
     * the getters without a null check. Sending reads the fields, not this object, so edits are
     * never written back into it.
     */
    private DadosCadastro dadosCadastro;
    /**
     * Base address prefixed to the endpoint path in enviarDados; a value ending in a slash would
     * give a double slash before membros2.
     */
    private String host_valido;
    /**
     * Used only inside the background send, to read the response body into a string.
     */
    private final ArquivoUtils au;

    public TelaEnviarDadosCadastro(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        au = new ArquivoUtils();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblDadosCadastro = new javax.swing.JLabel();
        lblInfo = new javax.swing.JLabel();
        lblEmail = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        lblTipoPessoa = new javax.swing.JLabel();
        comboTipoPessoa = new javax.swing.JComboBox<>();
        lblDocumento = new javax.swing.JLabel();
        txtDocumento = new javax.swing.JTextField();
        lblDataNascimento = new javax.swing.JLabel();
        txtDataNascimento = new javax.swing.JTextField();
        lblNome = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        lblRazaoSocial = new javax.swing.JLabel();
        txtRazaoSocial = new javax.swing.JTextField();
        lblCep = new javax.swing.JLabel();
        txtCep = new javax.swing.JTextField();
        lblEndereco = new javax.swing.JLabel();
        txtEndereco = new javax.swing.JTextField();
        lblNumero = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        lblBairro = new javax.swing.JLabel();
        txtBairro = new javax.swing.JTextField();
        lblCidade = new javax.swing.JLabel();
        txtCidade = new javax.swing.JTextField();
        lblEstado = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        lblTelefone = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        lblCelular = new javax.swing.JLabel();
        txtCelular = new javax.swing.JTextField();
        btnEnviar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // Closing with the title bar disposes the dialog just as Fechar does; no data is sent on
        // close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dados de Cadastro");
        setResizable(false);

        lblDadosCadastro.setFont(new Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblDadosCadastro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        lblDadosCadastro.setText("Complete seus Dados de Cadastro");

        lblInfo.setFont(new Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblInfo.setText("Informe o CPF ou CNPJ e o endereço do titular da licença.");

        // rotulos and textos pair up by index, and the layout loop below pairs rotulos with
        // valores the same way, so a new row needs an entry at the same position in all three
        // arrays.
        javax.swing.JLabel[] rotulos = {lblEmail, lblTipoPessoa, lblDocumento, lblDataNascimento, lblNome, lblRazaoSocial,
            lblCep, lblEndereco, lblNumero, lblBairro, lblCidade, lblEstado, lblTelefone, lblCelular};
        String[] textos = {"Email:", "Tipo Pessoa:", "CPF / CNPJ:", "Data Nascimento:", "Nome:", "Razão Social:",
            "CEP:", "Endereço:", "Número:", "Bairro:", "Cidade:", "Estado:", "Telefone:", "Celular:"};
        for (int i = 0; i < rotulos.length; i++) {
            rotulos[i].setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
            rotulos[i].setText(textos[i]);
        }

        // comboTipoPessoa is left out because it is not a JTextField; it gets its font separately
        // below.
        javax.swing.JTextField[] campos = {txtEmail, txtDocumento, txtDataNascimento, txtNome, txtRazaoSocial, txtCep,
            txtEndereco, txtNumero, txtBairro, txtCidade, txtEstado, txtTelefone, txtCelular};
        for (javax.swing.JTextField c : campos) {
            c.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
            c.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        }
        // Email is shown but not editable, so the email parameter sent is whatever
        // preencheCamposCadastro loaded into it.
        txtEmail.setEditable(false);

        comboTipoPessoa.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Index 0 is Física and 1 is Jurídica; preencheCamposCadastro and enviarDados both
        // translate between this index and the numeric tipo_pessoa, so the order of the items
        // matters.
        comboTipoPessoa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Física", "Jurídica" }));

        btnEnviar.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnEnviar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnEnviar.setText("Enviar");
        btnEnviar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEnviarActionPerformed(evt);
            }
        });

        btnFechar.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Labels share one column aligned on their right edge and inputs another aligned on the
        // left, so every input starts at the same x regardless of label width.
        javax.swing.GroupLayout.ParallelGroup colRotulos = pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING);
        javax.swing.GroupLayout.ParallelGroup colCampos = pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING);
        // The vertical sequence starts with the heading and the info text; the loop appends one
        // row per label, and the buttons are appended after it.
        javax.swing.GroupLayout.SequentialGroup linhas = pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDadosCadastro)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblInfo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED);
        java.awt.Component[] valores = {txtEmail, comboTipoPessoa, txtDocumento, txtDataNascimento, txtNome, txtRazaoSocial,
            txtCep, txtEndereco, txtNumero, txtBairro, txtCidade, txtEstado, txtTelefone, txtCelular};
        for (int i = 0; i < rotulos.length; i++) {
            colRotulos.addComponent(rotulos[i]);
            // Each input is fixed at 300 pixels wide and, in its row, 27 pixels high, so the combo
            // box lines up with the text fields.
            colCampos.addComponent(valores[i], javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE);
            // BASELINE alignment keeps each label's text on the same line as the text inside its
            // input.
            linhas.addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rotulos[i])
                    .addComponent(valores[i], javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED);
        }
        linhas.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEnviar)
                    .addComponent(btnFechar))
                .addContainerGap();
        // The button pair is right-aligned as a group under the form, with Enviar first and Fechar
        // last.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDadosCadastro)
                    .addComponent(lblInfo)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(colRotulos)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(colCampos))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnEnviar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(linhas)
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
    }// </editor-fold>

    private void btnEnviarActionPerformed(java.awt.event.ActionEvent evt) {
        // Only the CPF/CNPJ is required; trimming means a field holding only spaces counts as
        // empty. The red border marks the field, and nothing is sent.
        if (txtDocumento.getText().trim().equals("")) {
            txtDocumento.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            JOptionPane.showMessageDialog(this, "Informe o CPF ou o CNPJ.", "Enviar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        enviarDados();
    }

    /**
     * Preenche os campos com os dados que o servidor já tem
     */
    public void preencheCamposCadastro() {
        // Reads from the object given to setDadosCadastro; calling this before that setter fails
        // on a null reference.
        DadosCadastro dc = getDadosCadastro();
        txtEmail.setText(dc.getEmail());
        // Tipo 2 selects index 1 (Jurídica); any other value, 1 or 0 alike, selects index 0
        // (Física).
        comboTipoPessoa.setSelectedIndex(dc.getTipo_pessoa() == 2 ? 1 : 0);
        txtDocumento.setText(dc.getDocumento());
        txtDataNascimento.setText(dc.getData_nascimento());
        txtNome.setText(dc.getNome());
        txtRazaoSocial.setText(dc.getRazao_social());
        txtCep.setText(dc.getCep());
        txtEndereco.setText(dc.getEndereco());
        txtNumero.setText(dc.getNumero());
        txtBairro.setText(dc.getBairro());
        txtCidade.setText(dc.getCidade());
        txtEstado.setText(dc.getEstado());
        txtTelefone.setText(dc.getTelefone());
        txtCelular.setText(dc.getCelular());
    }

    /**
     * Envia os dados dos campos ao servidor (membros2/setdadoscadastro.php),
     * com os mesmos nomes com que getdadoscadastro.php os devolve
     */
    public void enviarDados() {
        // The parameters are built here on the event dispatch thread, before the worker starts, so
        // the background thread never reads Swing components.
        final List<NameValuePair> parametros = new ArrayList<>();
        parametros.add(new BasicNameValuePair("email", txtEmail.getText()));
        // The index is shifted by one: Física (index 0) is sent as 1 and Jurídica (index 1) as 2,
        // the same codes preencheCamposCadastro reads back.
        parametros.add(new BasicNameValuePair("tipo_pessoa", "" + (comboTipoPessoa.getSelectedIndex() + 1)));
        parametros.add(new BasicNameValuePair("documentos", txtDocumento.getText()));
        parametros.add(new BasicNameValuePair("data_nascimento", txtDataNascimento.getText()));
        parametros.add(new BasicNameValuePair("nome_real", txtNome.getText()));
        parametros.add(new BasicNameValuePair("razao_social", txtRazaoSocial.getText()));
        parametros.add(new BasicNameValuePair("cep", txtCep.getText()));
        parametros.add(new BasicNameValuePair("endereco", txtEndereco.getText()));
        parametros.add(new BasicNameValuePair("numero", txtNumero.getText()));
        parametros.add(new BasicNameValuePair("bairro", txtBairro.getText()));
        parametros.add(new BasicNameValuePair("cidade", txtCidade.getText()));
        parametros.add(new BasicNameValuePair("estado", txtEstado.getText()));
        parametros.add(new BasicNameValuePair("telefones", txtTelefone.getText()));
        parametros.add(new BasicNameValuePair("celular", txtCelular.getText()));

        // The wait cursor and the disabled Enviar button mark a send in progress and keep a second
        // click from starting a parallel post; done restores both whatever the outcome.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        btnEnviar.setEnabled(false);
        SwingWorker<Void, Void> envio = new SwingWorker<Void, Void>() {
            // Stays 0 unless a response status is read, so any failure before that point,
            // including an exception, sends done to the error branch.
            int status;
            // Default text shown when the send fails or the reply has no mensagem field; only the
            // JSON parse below replaces it.
            String mensagem = "Não foi possível enviar os dados. Verifique a sua conexão.";

            @Override
            protected Void doInBackground() {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    // The endpoint path is appended to host_valido as is, so a host value h gives
                    // h/membros2/setdadoscadastro.php.
                    HttpPost post = new HttpPost(getHost_valido() + "/membros2/setdadoscadastro.php");
                    String java_version = Runtime.class.getPackage().getImplementationVersion();
                    post.setHeader("User-Agent", "Java " + java_version + " (Apache HttpClient 4.5)");
                    // Form-encoded as UTF-8 so accented names and addresses are sent as typed.
                    post.setEntity(new UrlEncodedFormEntity(parametros, "utf-8"));
                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();
                    // A response without a body keeps the default message but still sets status
                    // below.
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        String result = au.convertStreamToString(instream);
                        instream.close();
                        // optString keeps the default when the JSON has no mensagem key. A body
                        // that is not JSON throws and skips the status line, so even a 200 reply
                        // then ends with status 0 and the error dialog.
                        mensagem = new JSONObject(result).optString("mensagem", mensagem);
                    }
                    // Read after the body, so status is set only when the body step completed.
                    status = response.getStatusLine().getStatusCode();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event dispatch thread after doInBackground returns, so the
                // cursor, the button and the message dialogs can be touched here.
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnEnviar.setEnabled(true);
                // Only HTTP 200 counts as success; a 500 with a JSON mensagem, for example, shows
                // that text as an error and keeps the dialog open with the fields intact.
                if (status == 200) {
                    JOptionPane.showMessageDialog(TelaEnviarDadosCadastro.this, mensagem, "Enviar", JOptionPane.INFORMATION_MESSAGE);
                    // The dialog closes only after the user dismisses the success message.
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(TelaEnviarDadosCadastro.this, mensagem, "Enviar", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        // execute returns at once, so the method ends before the post finishes.
        envio.execute();
    }

    public DadosCadastro getDadosCadastro() {
        return dadosCadastro;
    }

    public void setDadosCadastro(DadosCadastro dadosCadastro) {
        this.dadosCadastro = dadosCadastro;
    }

    public String getHost_valido() {
        return host_valido;
    }

    /**
     * Must be set before Enviar is pressed; enviarDados puts it into the URL unchanged.
     */
    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnEnviar;
    private javax.swing.JButton btnFechar;
    private javax.swing.JComboBox<String> comboTipoPessoa;
    private javax.swing.JLabel lblBairro;
    private javax.swing.JLabel lblCelular;
    private javax.swing.JLabel lblCep;
    private javax.swing.JLabel lblCidade;
    private javax.swing.JLabel lblDadosCadastro;
    private javax.swing.JLabel lblDataNascimento;
    private javax.swing.JLabel lblDocumento;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblEndereco;
    private javax.swing.JLabel lblEstado;
    private javax.swing.JLabel lblInfo;
    private javax.swing.JLabel lblNome;
    private javax.swing.JLabel lblNumero;
    private javax.swing.JLabel lblRazaoSocial;
    private javax.swing.JLabel lblTelefone;
    private javax.swing.JLabel lblTipoPessoa;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JTextField txtBairro;
    private javax.swing.JTextField txtCelular;
    private javax.swing.JTextField txtCep;
    private javax.swing.JTextField txtCidade;
    private javax.swing.JTextField txtDataNascimento;
    private javax.swing.JTextField txtDocumento;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtEndereco;
    private javax.swing.JTextField txtEstado;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtRazaoSocial;
    private javax.swing.JTextField txtTelefone;
    // End of variables declaration
}
