/*
 * First-run dialog that asks for an email and checks its format locally. If a usable server base
 * address was supplied via setHost_valido, it then posts the email in the background to a
 * verification script on that server and records the answer. The caller must set the host, show
 * the dialog modally, and read getEmail and getEmail_cadastrado after it closes. email_cadastrado
 * ends as the server's value after a successful reply, "0" if the user chooses Não tenho cadastro,
 * and null if the dialog closes without either. The request runs in a SwingWorker, so the dialog
 * stays responsive, and its result is applied on the event thread in done.
 */
package util.view;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import util.ErroUtils;
import util.MediaUtils;

/**
 * Primeiro acesso: pergunta o email da compra e verifica no servidor de membros se ele já está cadastrado.
 * getEmail_cadastrado(): o email cadastrado, "0" se não está cadastrado, null se não foi verificado.
 */
public class TelaVerificarEmail extends javax.swing.JDialog {

    /**
     * Base address supplied by the caller; null, empty or RESPONSE_ERROR makes verificarEmail stop
     * with a no-connection warning.
     */
    private String host_valido;
    /**
     * Result read by the caller: the server's email_cadastrado value, "0" for not registered, or
     * null until a verification succeeds or the user declines.
     */
    private String email_cadastrado;
    /**
     * The typed email, stored only after a successful server reply; the Não tenho cadastro path
     * leaves it null.
     */
    private String email;

    public TelaVerificarEmail(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first, because addKeyBindings binds Escape on pnlPrincipal.
        initComponents();
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblInfo = new javax.swing.JLabel();
        lblEmail = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        btnVerificar = new javax.swing.JButton();
        btnNaoTenhoCadastro = new javax.swing.JButton();

        // Closing from the title bar disposes without setting email_cadastrado, so the caller then
        // reads null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Verificar Email");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_login_20.png"))); // NOI18N
        lblTitulo.setText("Bem-vindo ao MinhaOficina");

        lblInfo.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        // The html wrapper lets the text wrap within the label's fixed 400-pixel width.
        lblInfo.setText("<html>Informe o email do seu cadastro (ou da sua compra) para verificarmos o seu acesso.</html>");

        lblEmail.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblEmail.setText("Email:");

        txtEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEmail.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Pressing Enter in the email field runs the same check as the Verificar button.
        txtEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verificarEmail();
            }
        });

        btnVerificar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnVerificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_16.png"))); // NOI18N
        btnVerificar.setText("Verificar");
        btnVerificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verificarEmail();
            }
        });

        btnNaoTenhoCadastro.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnNaoTenhoCadastro.setText("Não tenho cadastro");
        btnNaoTenhoCadastro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Records an explicit "0" before closing, which lets the caller tell a user who
                // declined from one who just closed the window (null).
                email_cadastrado = "0";
                dispose();
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // The info label and the email field are fixed at 400 pixels; Verificar sits at the left
        // and Não tenho cadastro is pushed right by a stretchable gap.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTitulo)
                    .addComponent(lblInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblEmail)
                    .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnVerificar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnNaoTenhoCadastro)))
                .addContainerGap())
        );
        // Vertically, the email field is fixed at 27 pixels, and 18-pixel gaps separate the title,
        // the text, the field and the buttons.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addGap(18, 18, 18)
                .addComponent(lblInfo)
                .addGap(18, 18, 18)
                .addComponent(lblEmail)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnVerificar)
                    .addComponent(btnNaoTenhoCadastro))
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

    public final void addKeyBindings() {
        // Escape closes the dialog from any focused component without setting a result, leaving
        // email_cadastrado as it was.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    /**
     * Called on the event thread from the button or Enter. The format and host checks run
     * synchronously and return early with a warning; only when both pass is the background request
     * started.
     */
    private void verificarEmail() {
        // Trimmed and final, so the background task and done both use exactly the value that
        // passed the check.
        final String digitado = txtEmail.getText().trim();
        if (!digitado.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            JOptionPane.showMessageDialog(this, "Informe um email válido.", "Verificar Email", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A missing or error-marked host stops here, so no request is built from an unusable base
        // address.
        if (host_valido == null || host_valido.equals("") || host_valido.equals("RESPONSE_ERROR")) {
            JOptionPane.showMessageDialog(this, "Sem conexão com o servidor. Verifique a sua conexão com a Internet.",
                    "Verificar Email", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The wait cursor and the disabled button show that a request is running; done restores
        // both.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        btnVerificar.setEnabled(false);
        new SwingWorker<String, Void>() {
            @Override
            protected String doInBackground() throws Exception {
                // Runs off the event thread, and each check builds a new client.
                HttpClient client = HttpClientBuilder.create().build();
                // The script path is appended directly to the caller-supplied base address.
                HttpPost post = new HttpPost(host_valido + "/membros2/verificaremail.php");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("email", digitado));
                // The email is sent as a URL-encoded form with the single field email, encoded in
                // UTF-8.
                post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                // A reply without a body becomes an empty string, which the JSONObject constructor
                // rejects with an exception that surfaces in done.
                String result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                // A JSON reply lacking email_cadastrado counts as not registered, because
                // optString returns the default "0". Example: {"ok":1} yields "0".
                return new JSONObject(result).optString("email_cadastrado", "0");
            }

            @Override
            protected void done() {
                // done runs on the event thread once the request has ended, whether it succeeded
                // or failed, so the cursor and the button are restored before the outcome is
                // examined.
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnVerificar.setEnabled(true);
                try {
                    // get rethrows any failure from doInBackground, such as a network error or a
                    // body that is not JSON, wrapped in an ExecutionException for the catch below.
                    String resposta = get();
                    // Both fields are written only on success, so a failed attempt leaves the
                    // earlier values untouched.
                    email = digitado;
                    email_cadastrado = resposta;
                    // For "0" the user is told to register, but the dialog still closes; the
                    // caller reads getEmail_cadastrado to decide what comes next.
                    if (resposta.equals("0")) {
                        JOptionPane.showMessageDialog(TelaVerificarEmail.this, "Email não encontrado. Faça agora o seu cadastro.",
                                "Verificar Email", JOptionPane.INFORMATION_MESSAGE);
                    }
                    dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(TelaVerificarEmail.this, "Não foi possível verificar o email. Tente novamente.",
                            "Verificar Email", JOptionPane.ERROR_MESSAGE);
                }
            }
        }.execute();
    }

    /**
     * Must be set before the user presses Verificar; otherwise verificarEmail shows the
     * no-connection warning.
     */
    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    /**
     * Meaningful only after the dialog closes; see the email_cadastrado field for its three
     * states.
     */
    public String getEmail_cadastrado() {
        return email_cadastrado;
    }

    /**
     * Non-null only after the server has answered.
     */
    public String getEmail() {
        return email;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnNaoTenhoCadastro;
    private javax.swing.JButton btnVerificar;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblInfo;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JTextField txtEmail;
    // End of variables declaration//GEN-END:variables
}
