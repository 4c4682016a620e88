/*
 * Lets a user compose an email with optional file attachments in a Swing dialog and sends it as
 * JSON in an HTTP POST to a server endpoint. A caller supplies an Email and access data, and can
 * prefill the fields with preencheCamposTela. The send button checks the fields, copies them into
 * that Email and hands it to iniciarEnvioEmail. That method builds the JSON payload on a
 * SwingWorker thread and posts it through enviarPostRequest while a modal progress dialog is
 * shown, then done() re-enables the form and reports the reply. The enviando flag blocks window
 * closing while a send runs, and arquivoSelecionado decides whether attachment files are deleted
 * after a successful send.
 */
package utilitarios.view;

import importar.nuvem.util.API_Response;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.Email;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

/**
 * Callers must call setDadosAcesso and setEmailSelecionado before the send button is used, because
 * the send path dereferences both without null checks. Call preencheCamposTela after
 * setEmailSelecionado so the fields show that Email's data.
 */
public class TelaEnviarEmail extends javax.swing.JDialog {

    /**
     * Creates new form TelaEnviarEmail
     *
     * @param parent
     * @param modal
     */
    public TelaEnviarEmail(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The window icon is loaded from the classpath location returned by MediaUtils.
        java.net.URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Keeps the owner frame so the attach handler can pass it to ArquivoUtils.abrirArquivo.
        this.pai = parent;
        au = new ArquivoUtils();
        // The progress dialog is created once with no owner and reused for every send. Because it
        // is modal, showing it blocks the caller until done() hides it, and
        // setLocationRelativeTo(null) centres it on the screen.
        this.telaEnviando = new TelaEnviandoEmail(null, true);
        this.telaEnviando.setLocationRelativeTo(null);
        this.telaEnviando.setModal(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Panel painted with a vertical gradient from light grey to a slightly lighter grey; arc
        // sizes of 0 make fillRoundRect draw a plain rectangle.
        pnlPrincipal = new javax.swing.JPanel() {
            public void paintComponent(java.awt.Graphics g) {
                // Drawing on a copy of the Graphics and disposing it afterwards keeps the paint
                // and colour changes from leaking into the rest of the component's painting.
                Graphics2D g2d = (Graphics2D) g.create();

                Color c1 = new Color(240, 240, 240);
                Color c2 = new Color(245, 245, 245);

                GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight(), c2);

                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Marking the component non-opaque makes super.paintComponent skip its own
                // background fill, so the gradient drawn above stays visible under the children.
                setOpaque(false);
                super.paintComponent(g);
            }

        };
        // Subject field with the same gradient scheme, fading from grey to its brighter shade,
        // with a black outline drawn over the edge.
        txtAssunto = new javax.swing.JTextField() {
            public void paintComponent(java.awt.Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();

                Color c1 = new Color(245, 245, 245);
                Color c2 = c1.brighter();

                GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight(), c2);

                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                setOpaque(false);
                super.paintComponent(g);
            }

        };
        lblEmailDestino = new javax.swing.JLabel();
        lblArquivoAnexo = new javax.swing.JLabel();
        scrMensagem = new javax.swing.JScrollPane();
        txtMensagem = new javax.swing.JTextArea() {
            public void paintComponent(java.awt.Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();

                Color c1 = new Color(245, 245, 245);
                Color c2 = c1.brighter();

                // The gradient end point sits at twice the component height, so only the first
                // half of the fade is visible and the area stays close to the starting grey.
                GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight() * 2, c2);

                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                setOpaque(false);
                super.paintComponent(g);
            }

        };
        lblMensagem = new javax.swing.JLabel();
        bfOpcoes = new javax.swing.JToolBar();
        btnEnviarEmail = new javax.swing.JButton();
        btnAnexarArquivo = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        // Destination email field, painted the same way as the subject field.
        txtEmail = new javax.swing.JTextField() {
            public void paintComponent(java.awt.Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();

                Color c1 = new Color(245, 245, 245);
                Color c2 = c1.brighter();

                GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight(), c2);

                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                setOpaque(false);
                super.paintComponent(g);
            }

        };
        lblAssuntoEmail = new javax.swing.JLabel();

        // Closing through the window frame does nothing by itself; formWindowClosing decides
        // whether to dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Enviar Email");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        txtAssunto.setBackground(new java.awt.Color(255, 255, 204));
        txtAssunto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAssunto.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        this.txtEmail.setEditable(true);
        txtAssunto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAssuntoKeyPressed(evt);
            }
        });

        lblEmailDestino.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblEmailDestino.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_email_16.png"))); // NOI18N
        lblEmailDestino.setText("Email de Destino :");

        lblArquivoAnexo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        lblArquivoAnexo.setText("Aquivo Anexado:");

        txtMensagem.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem.setColumns(20);
        txtMensagem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtMensagem.setRows(5);
        txtMensagem.setLineWrap(true);
        txtMensagem.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        scrMensagem.setViewportView(txtMensagem);

        lblMensagem.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblMensagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        lblMensagem.setText("Mensagem :");

        bfOpcoes.setFloatable(false);
        bfOpcoes.setRollover(true);

        btnEnviarEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEnviarEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_sendemail_20.png"))); // NOI18N
        btnEnviarEmail.setText("Enviar Email");
        btnEnviarEmail.setFocusable(false);
        btnEnviarEmail.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEnviarEmail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEnviarEmailActionPerformed(evt);
            }
        });
        bfOpcoes.add(btnEnviarEmail);

        btnAnexarArquivo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnAnexarArquivo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_anexo_48.png"))); // NOI18N
        btnAnexarArquivo.setText("Anexar Arquivo");
        btnAnexarArquivo.setFocusable(false);
        btnAnexarArquivo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAnexarArquivo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAnexarArquivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnexarArquivoActionPerformed(evt);
            }
        });
        bfOpcoes.add(btnAnexarArquivo);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_48.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        bfOpcoes.add(btnFechar);

        txtEmail.setBackground(new java.awt.Color(255, 255, 204));
        txtEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEmail.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        this.txtEmail.setEditable(true);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });

        lblAssuntoEmail.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblAssuntoEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_opcoes_16.png"))); // NOI18N
        lblAssuntoEmail.setText("Assunto do Email :");

        // Vertical order in the main panel is toolbar, destination email, subject, message area at
        // a fixed 242 pixels, then the attachment label. The message area's fixed 698 pixel width
        // also sets the dialog's width after pack.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblArquivoAnexo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblAssuntoEmail)
                    .addComponent(lblMensagem)
                    .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(lblEmailDestino, javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(txtEmail, javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(txtAssunto, javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(scrMensagem, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 698, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(bfOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                .addComponent(bfOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblEmailDestino)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblAssuntoEmail)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAssunto, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblMensagem)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, 242, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblArquivoAnexo, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the dialog to the preferred layout, and since the dialog is not resizable
        // that size stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Key code 10 is the Enter key; pressing it moves focus from the email field to the subject
     * field instead of submitting anything.
     */
    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == 10) {
            txtAssunto.requestFocus();
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * Enter in the subject field moves focus to the message area. Enter inside the text area
     * itself is not intercepted, so it inserts a line break.
     */
    private void txtAssuntoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAssuntoKeyPressed
        if (evt.getKeyCode() == 10) {
            txtMensagem.requestFocus();
        }
    }//GEN-LAST:event_txtAssuntoKeyPressed

    /**
     * Checks the three fields in order and stops at the first empty one, showing a notice and
     * restoring the cursor. The wait cursor is set first so it stays up through the checks and the
     * send.
     */
    private void btnEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEnviarEmailActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Only an exactly empty text is rejected; a field holding just spaces passes the check.
        if (txtEmail.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe o Email de destino.",
                    "Enviar Email", JOptionPane.INFORMATION_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        if (txtAssunto.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe o Assunto do Email.",
                    "Enviar Email", JOptionPane.INFORMATION_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        if (txtMensagem.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Excreva uma Mensagem.",
                    "Enviar Email", JOptionPane.INFORMATION_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // The sender name comes from the company in the access data, so getDadosAcesso() must be
        // set before this runs, as must the Email returned by getEmailSelecionado().
        getEmailSelecionado().setNomeFrom(getDadosAcesso().getDadosEmpresa().getNome_empresa());
        getEmailSelecionado().setEmailDestino(txtEmail.getText());
        getEmailSelecionado().setAssuntoEmail(txtAssunto.getText());
        getEmailSelecionado().setMensagemEmail(txtMensagem.getText());

        // getAnexosSelecionado() creates an empty list when none exists, so it never returns null
        // here. The Email is therefore always given the dialog's current list, which is empty when
        // nothing was attached.
        if (getAnexosSelecionado() != null) {
            getEmailSelecionado().setArquivosAnexo(getAnexosSelecionado());
        }

        // iniciarEnvioEmail returns only after the modal progress dialog is hidden, so the default
        // cursor comes back once the send has finished.
        iniciarEnvioEmail(getEmailSelecionado());
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_btnEnviarEmailActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        // Disposes without consulting enviando; while a send runs the worker has disabled this
        // button.
        this.dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Opens a file picker through ArquivoUtils using the owner frame. A chosen file is appended to
     * the attachment list, and the label is rebuilt from the whole list.
     */
    private void btnAnexarArquivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnexarArquivoActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        File anexo = au.abrirArquivo(this.getPai());
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (anexo != null) {
            // Records that the user picked a file from disk; this later stops done() from deleting
            // attachments after a successful send.
            this.setArquivoSelecionado(true);
            getAnexosSelecionado().add(anexo);
            // For example, with report.pdf and notes.txt attached, the label text holds two
            // entries, each made of a bold "Anexo:" prefix, the attachment icon and the file name
            // followed by two non-breaking spaces.
            StringBuilder sb = new StringBuilder();
            java.net.URL url = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_anexo_20.png");
            for (File f : getAnexosSelecionado()) {
                sb.append("<html><b>Anexo:</b> ").append("<img src=\"").append(url.toString()).append("\">")
                        .append("&nbsp;").append(f.getName()).append("&nbsp;").append("&nbsp;");
            }
            lblArquivoAnexo.setText(sb.toString());
        } else {
            // When abrirArquivo returns null, every attachment chosen so far is dropped, not just
            // the last one; the getter starts a fresh empty list on next use.
            this.setAnexosSelecionado(null);
            lblArquivoAnexo.setText("Arquivo Anexo:");
        }
    }//GEN-LAST:event_btnAnexarArquivoActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // só fecha a tela quando não houver envio de email em andamento
        if(!enviando){
            this.dispose();
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // Standalone launch with a throwaway owner frame; no access data or Email is supplied
            // here.
            TelaEnviarEmail dialog = new TelaEnviarEmail(new javax.swing.JFrame(), true);
            // This listener exits the JVM on window close alongside formWindowClosing, so the
            // process ends even though the dialog itself ignores close requests during a send.
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        });
    }

    /**
     * Copies the current Email into the fields and rebuilds the attachment label from its files.
     * Does nothing when no Email has been set.
     */
    public void preencheCamposTela() {
        if (getEmailSelecionado() != null) {
            txtEmail.setText(getEmailSelecionado().getEmailDestino());
            txtAssunto.setText(getEmailSelecionado().getAssuntoEmail());
            txtMensagem.setText(getEmailSelecionado().getMensagemEmail());
            // Moves the caret to the start so a long prefilled message shows from its first line
            // rather than scrolled to the end.
            txtMensagem.setCaretPosition(0);
            if (getEmailSelecionado().getArquivosAnexo()!= null) {
                // arquivoSelecionado is left unchanged here, so attachments loaded this way are
                // deleted after a successful send unless the user has also attached a file through
                // the button.
                this.setAnexosSelecionado(getEmailSelecionado().getArquivosAnexo());
                StringBuilder sb = new StringBuilder();
                java.net.URL url = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_anexo_20.png");
                for (File f : getEmailSelecionado().getArquivosAnexo()) {
                    sb.append("<html><b>Anexo:</b> ").append("<img src=\"").append(url.toString()).append("\">")
                            .append("&nbsp;").append(f.getName()).append("&nbsp;").append("&nbsp;");
                }
                lblArquivoAnexo.setText(sb.toString());
            } else {
                // Without attachments the label shows only a bold heading.
                lblArquivoAnexo.setText("<html><b>Arquivo Anexo:</b>");
            }
            lblArquivoAnexo.requestFocus();
        }
    }

    /**
     * Runs the send in a SwingWorker. doInBackground disables the form, builds the JSON and posts
     * it; done() restores the form and reports the server's reply.
     */
    public void iniciarEnvioEmail(final Email email) {

        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {

            // Carries the reply between threads: doInBackground writes it and done() reads it. If
            // building or posting throws before the assignment, it keeps the freshly constructed
            // API_Response.
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {
                try {
                    getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    btnEnviarEmail.setEnabled(false);
                    btnAnexarArquivo.setEnabled(false);
                    btnFechar.setEnabled(false);
                    txtAssunto.setEnabled(false);
                    txtEmail.setEnabled(false);
                    txtMensagem.setEnabled(false);

                    // montando o objeto JSON do email
                    JSONObject objEmail = new JSONObject();
                    // In the payload, the licence's registered email identifies the member, the
                    // sender address and name come from the company data, and nome_destino is sent
                    // as an empty string.
                    objEmail.put("email_membro", getDadosAcesso().getLicenca().getEmail_registro());
                    objEmail.put("email_remetente", getDadosAcesso().getDadosEmpresa().getEmail());
                    objEmail.put("nome_remetente", getDadosAcesso().getDadosEmpresa().getNome_empresa());
                    objEmail.put("email_destino", email.getEmailDestino());
                    objEmail.put("nome_destino", "");
                    objEmail.put("assunto", email.getAssuntoEmail());
                    objEmail.put("corpo_email", email.getMensagemEmail());
                    // rotina para montar o objeto json com os anexos do email
                    JSONObject objAnexos = new JSONObject();
                    if (email.getArquivosAnexo() != null) {
                        int count = 0;
                        for (File f : email.getArquivosAnexo()) {
                            JSONObject objAnexo = new JSONObject();
                            // Each file is read whole and Base64-encoded into the payload, so the
                            // request grows by about four bytes for every three bytes of
                            // attachment.
                            String arq_base64 = au.encodeFileToBase64(f.getAbsolutePath());
                            objAnexo.put("nome_arquivo", f.getName());
                            objAnexo.put("conteudo_arquivo", arq_base64);
                            objAnexos.put("" + count, objAnexo);
                            count++;
                        }
                    }
                    // The anexos key is always present, even when it is an empty object.
                    objEmail.put("anexos", objAnexos);

                    // enviando a requisição POST
                    response = enviarPostRequest(objEmail);
                } catch (Exception e) {
                    // exibe a mensagem recebida
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Enviar Email", JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace(); // estamos apenas imprimindo o erro na prática essa linha não é necessária
                }
                return false; // é necessário o retorno, mesmo não usado aqui
            }

            @Override
            protected void done() {
                // done() runs on the Swing event thread once doInBackground returns, so this reset
                // happens after every send. Clearing enviando first lets the window close again.
                enviando = false;
                // Hiding the progress dialog also releases the modal setVisible call in
                // iniciarEnvioEmail.
                telaEnviando.setVisible(false);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                btnEnviarEmail.setEnabled(true);
                btnAnexarArquivo.setEnabled(true);
                btnFechar.setEnabled(true);
                txtAssunto.setEnabled(true);
                txtEmail.setEnabled(true);
                txtMensagem.setEnabled(true);
                // Only status 200 counts as success. Any other code, including the 500 set when no
                // body came back, shows the server message as an error.
                if (response.getStatus_code() == 200) {
                    // A null attachment list is replaced by an empty one, so the loop simply does
                    // nothing.
                    for (File f : email.getArquivosAnexo() != null ? email.getArquivosAnexo() : new ArrayList<File>()) {
                        // Files are deleted only when the user never picked one with the attach
                        // button, meaning they came with the Email; the result of delete is
                        // ignored.
                        if (!isArquivoSelecionado()) {
                            f.delete();
                        }
                    }
                    JOptionPane.showMessageDialog(null, response.getMensagem(), "Enviar Email", JOptionPane.INFORMATION_MESSAGE);
                }else{
                    JOptionPane.showMessageDialog(null, response.getMensagem(), "Enviar Email", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        // inicia a execução em segundo plano
        enviando = true;
        // execute must come before setVisible, because showing the modal dialog blocks this call.
        // In the other order, the worker would not start until the dialog was closed.
        worker.execute();
        telaEnviando.setVisible(true);
    }

    /**
     * Posts the JSON to the server and maps the reply into an API_Response holding the HTTP status
     * and the "mensagem" field of the JSON body.
     */
    public API_Response enviarPostRequest(JSONObject postBody) {
        API_Response res = new API_Response();
        try {
            // criando o cliente HTTP
            HttpClient client = HttpClientBuilder.create().build();

            // montando a Url para o request, baseada na empresa do usuário logado
            String url = getDadosAcesso().getHost_valido() + "/membros2/sendemail.php";
            // The URL is the host from getHost_valido in the access data plus a fixed path, so
            // that host must be set before sending.
            HttpPost post = new HttpPost(url);

            // setando Cabeçalhos
            String java_version = Runtime.class.getPackage().getImplementationVersion();

            // The User-Agent reports the Java version taken from the runtime package. That version
            // can be null, in which case the header reads "Java null".
            post.setHeader("User-Agent", "Java " + java_version + " (Apache HttpClient 4.5)");
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-Type", "application/json");

            // setando o corpo da requisição
            String json = postBody.toString();
            // ContentType.APPLICATION_JSON encodes the body as UTF-8, so non-ASCII subject and
            // message text is sent as UTF-8 bytes.
            StringEntity strEntity = new StringEntity(json, ContentType.APPLICATION_JSON);
            post.setEntity(strEntity);

            System.out.println("Executando requisição para: " + url);

            // fazendo a chamada e armazenando a resposta
            HttpResponse response = client.execute(post);
            // obtendo o conteúdo do stream retornado
            HttpEntity entity = response.getEntity();
            // Without a response body, the method falls through to a fixed 500 status and a
            // generic message.
            if (entity != null) {
                try (InputStream instream = entity.getContent()) {
                    // obtendo o corpo do resultado como texto
                    String result = convertStreamToString(instream);
                    // The text is turned back into bytes with the platform default charset, and
                    // those bytes are decoded as UTF-8.
                    byte[] bytesResponse = result.getBytes();
                    result = new String(bytesResponse, "UTF-8");
                    // só para fins de teste...
                    System.out.println("---------------------------------------------------------------------------");
                    System.out.println("RESPONSE:\n");
                    System.out.println(response.getStatusLine().toString() + "\n" + result);
                    System.out.println("---------------------------------------------------------------------------");
                    // informando o erro original retornado pelo erro do servidor
                    if (response.getStatusLine().getStatusCode() != 200) {
                        JSONObject jsonObject = new JSONObject(result);
                        res.setStatus_code(response.getStatusLine().getStatusCode());
                        res.setMensagem((String) jsonObject.get("mensagem"));
                        return res;
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        res.setStatus_code(response.getStatusLine().getStatusCode());
                        res.setMensagem((String) jsonObject.get("mensagem"));
                        return res;
                    }
                }
            }
            res.setStatus_code(500);
            res.setMensagem("Erro ao executar requisição");
            return res;
        } catch (Exception e) {
            // Errors are passed to ErroUtils, and the method returns res as constructed, with no
            // status code or message set here.
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        return res;
    }

    /**
     * Reads the stream line by line with the platform default charset and ends every line with
     * "\n"; for example, "a\r\nb" becomes "a\nb\n". An IOException partway through returns the
     * text read so far.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in every case; a failing close is only printed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    /**
     * Set on the event thread before the worker starts and cleared in done(); while it is true,
     * closing the window is ignored.
     */
    private boolean enviando = false;
    /**
     * Modal progress dialog shown for the whole duration of a send.
     */
    private TelaEnviandoEmail telaEnviando;
    /**
     * Source of the member licence, company name, sender email and server host; it must be set
     * before sending.
     */
    private DadosAcesso dadosAcesso;
    /**
     * File helper used both to pick attachments and to Base64-encode them for the payload.
     */
    private final ArquivoUtils au;
    // variavel para identificar quando será enviado um arquivo já salvo para o servidor
    // serve para evitar que o ao enviá-lo ele seja removido o arquivo
    private boolean arquivoSelecionado;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar bfOpcoes;
    private javax.swing.JButton btnAnexarArquivo;
    private javax.swing.JButton btnEnviarEmail;
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblArquivoAnexo;
    private javax.swing.JLabel lblAssuntoEmail;
    private javax.swing.JLabel lblEmailDestino;
    private javax.swing.JLabel lblMensagem;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrMensagem;
    private javax.swing.JTextField txtAssunto;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextArea txtMensagem;
    // End of variables declaration//GEN-END:variables
    private Frame pai;
    /**
     * Files attached through this dialog. It becomes null after a pick that returns no file and is
     * recreated empty by the getter.
     */
    private List<File> anexosSelecionado;
    /**
     * Email being edited. The send handler writes the form values into it and passes it to
     * iniciarEnvioEmail.
     */
    private Email emailSelecionado;

    public Email getEmailSelecionado() {
        return emailSelecionado;
    }

    public void setEmailSelecionado(Email emailSelecionado) {
        this.emailSelecionado = emailSelecionado;
    }

    public java.awt.Frame getPai() {
        return pai;
    }

    public void setPai(java.awt.Frame pai) {
        this.pai = pai;
    }

    public TelaEnviandoEmail getTelaEnviando() {
        return telaEnviando;
    }

    public void setTelaEnviando(TelaEnviandoEmail telaEnviando) {
        this.telaEnviando = telaEnviando;
    }

    public List<File> getAnexosSelecionado() {
        // Creates the list lazily so callers can add to it directly; this getter never returns
        // null.
        if (anexosSelecionado == null) {
            anexosSelecionado = new ArrayList<>();
        }
        return anexosSelecionado;
    }

    public void setAnexosSelecionado(List<File> anexosSelecionado) {
        this.anexosSelecionado = anexosSelecionado;
    }
    
    /**
     * Lets other code close the dialog; like the close button, it does not consult enviando.
     */
    public void fecharEsta(){
        this.dispose();
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    public boolean isArquivoSelecionado() {
        return arquivoSelecionado;
    }

    /**
     * Nothing in this class resets the flag to false, so once a file is attached through the
     * button, later successful sends in this dialog keep their attachment files.
     */
    public void setArquivoSelecionado(boolean arquivoSelecionado) {
        this.arquivoSelecionado = arquivoSelecionado;
    }
    
}
