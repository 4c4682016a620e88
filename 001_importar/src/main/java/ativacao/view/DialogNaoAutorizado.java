/*
 * Explains why a license check denied access. setLicenca turns a Licenca, or null when no answer
 * was obtained, into a headline and an HTML detail block, then resizes the dialog. Two underlined
 * labels open web pages in the system browser through abrirLink. Both the Fechar button and the
 * Escape key dispose of the dialog. The constructor builds the components, sets the window icon
 * and installs the Escape binding, so setLicenca can be called at any point after construction.
 */
package ativacao.view;

import ativacao.model.entity.Licenca;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import util.ErroUtils;
import util.MediaUtils;

/**
 * Mostra por que o acesso foi negado na verificação da licença (DialogDadosAcesso).
 */
public class DialogNaoAutorizado extends javax.swing.JDialog {

    public DialogNaoAutorizado(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        addKeyBindings();
    }

    /**
     * Builds a white panel that fills the whole dialog. Inside it are the title, the message, a
     * detail area with a fixed height of 110 pixels, and a bottom row holding the two links and
     * the close button.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblMensagem = new javax.swing.JLabel();
        lblDetalhes = new javax.swing.JLabel();
        lblSitePrecos = new javax.swing.JLabel();
        lblSiteContato = new javax.swing.JLabel();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acesso Não Autorizado");
        setResizable(false);

        pnlPrincipal.setBackground(new java.awt.Color(255, 255, 255));

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setForeground(new java.awt.Color(167, 24, 32));
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_unauth_20.png"))); // NOI18N
        lblTitulo.setText("Acesso Não Autorizado");

        lblMensagem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Default headline, replaced by setLicenca. If setLicenca is never called, the detail
        // label stays empty.
        lblMensagem.setText("Não foi possível verificar a sua licença.");

        lblDetalhes.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // Top alignment keeps short detail text at the top of its 110-pixel area instead of
        // centring it.
        lblDetalhes.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        lblSitePrecos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblSitePrecos.setForeground(new java.awt.Color(46, 163, 242));
        // The HTML underline plus the hand cursor make the label look like a link. Clicks are
        // handled by the mouse listener below, because a JLabel has no link behaviour of its own.
        lblSitePrecos.setText("<html><u>Conheça os planos e preços</u></html>");
        lblSitePrecos.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSitePrecos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Passes the clicked label so abrirLink can switch that label's cursor while the
                // browser is being opened.
                abrirLink(lblSitePrecos, "https://www.garage-app.example/precos/");
            }
        });

        lblSiteContato.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblSiteContato.setForeground(new java.awt.Color(46, 163, 242));
        lblSiteContato.setText("<html><u>Fale com o suporte (chat)</u></html>");
        lblSiteContato.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSiteContato.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Same flow as the pricing link, but opening the support chat address.
                abrirLink(lblSiteContato, "https://chat.garage-app.example/chat/?id=CHAT_ID&ac=CHAT_ACCESS_CODE");
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closes the dialog and frees its resources. The Escape binding does the same.
                dispose();
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTitulo)
                    .addComponent(lblMensagem, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(lblDetalhes, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblSitePrecos)
                        .addGap(18, 18, 18)
                        .addComponent(lblSiteContato)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addGap(18, 18, 18)
                .addComponent(lblMensagem)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDetalhes, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSitePrecos)
                    .addComponent(lblSiteContato)
                    .addComponent(btnFechar))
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

    /**
     * Asks the platform Desktop to open the address in the default browser. The cursor turns to
     * wait during the call and back to the hand cursor afterwards. Any exception, such as an
     * unsupported desktop, a malformed URI or a browser failure, is caught, printed and passed to
     * ErroUtils.processaErro. The user sees no message, and the cursor is still restored.
     */
    private void abrirLink(javax.swing.JLabel lbl, String link) {
        lbl.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Desktop.getDesktop().browse(URI.create(link));
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        lbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    /**
     * Binds Escape with WHEN_IN_FOCUSED_WINDOW, so the key closes the dialog whichever component
     * inside it has focus. Calling this again only replaces the same "fechar" entries.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    /** Preenche a tela com a resposta da verificação (null = não foi possível verificar). */
    public void setLicenca(Licenca licenca) {
        // Null means no answer was obtained. Both labels get fixed texts, and the method returns
        // before pack, so the size stays as it was.
        if (licenca == null) {
            lblMensagem.setText("Não foi possível verificar a sua licença.");
            lblDetalhes.setText("<html>Verifique a sua conexão com a Internet e tente novamente.</html>");
            return;
        }
        String msg = licenca.getMensagem_retornada();
        // A null or empty server message falls back to a default text. Wrapping the text in html
        // lets a long message break across lines in the label.
        lblMensagem.setText("<html>" + (msg == null || msg.isEmpty() ? "A licença deste email não autoriza o acesso." : msg) + "</html>");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder sb = new StringBuilder("<html>");
        // A null email is printed as an empty value, so the literal word null never appears.
        sb.append("<b>Email:</b> ").append(licenca.getEmail_registro() == null ? "" : licenca.getEmail_registro()).append("<br>");
        // Notes that the decision was made locally because the license server could not be
        // reached.
        if (licenca.isErro_conexao()) {
            sb.append("<b>Verificação:</b> local (sem conexão com o servidor de licenças)<br>");
        }
        // The plan and computer-count lines appear only when a plan is present. For example, 2
        // registered PCs on a plan allowing 3 shows "Computadores: 2 de 3".
        if (licenca.getPlano() != null) {
            sb.append("<b>Plano:</b> ").append(licenca.getPlano().getNome_plano()).append("<br>");
            sb.append("<b>Computadores:</b> ").append(licenca.getPcs_cadastrados_usuario())
                    .append(" de ").append(licenca.getPlano().getNumero_pcs_permitidos()).append("<br>");
        }
        // The expiry date is formatted as dd/MM/yyyy and left out when it is null.
        if (licenca.getData_expiracao() != null) {
            sb.append("<b>Expiração:</b> ").append(sdf.format(licenca.getData_expiracao())).append("<br>");
        }
        lblDetalhes.setText(sb.append("</html>").toString());
        // Resizes the dialog to the new texts. The detail area keeps the 110-pixel height fixed in
        // the layout, so a long detail block is cut off rather than growing the dialog.
        pack();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblDetalhes;
    private javax.swing.JLabel lblMensagem;
    private javax.swing.JLabel lblSiteContato;
    private javax.swing.JLabel lblSitePrecos;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlPrincipal;
    // End of variables declaration//GEN-END:variables
}
