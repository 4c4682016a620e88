/*
 * Runs the program's login dialog, which checks email, user name and password in two background
 * stages before access is granted. Pressing Entrar validates the fields, then iniciarAuthUser
 * looks up the user and password through AdministradorController, and iniciarAuthEmail checks the
 * email's license online, or locally when there is no connection. Each stage sets the shared
 * AUTH_USER, AUTH_EMAIL and TAREFA_COMPLETA flags and starts iniciarBarraProgresso. The progress
 * bar keeps cycling until TAREFA_COMPLETA is true, then calls authUserCompleto or
 * authEmailCompleto, which picks the next step. On success the email and user name are saved to a
 * properties file, acessoOk is set and the dialog hides itself; on failure a message is shown and
 * the fields are enabled again.
 */
package principal.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Usuario;

import ativacao.model.entity.Licenca;
import ativacao.view.DialogNaoAutorizado;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import util.ArquivoUtils;
import util.ErroUtils;
import util.GradientProgressUI;
import util.JPasswordFieldGb;
import util.JTextFieldGb;
import util.MediaUtils;
import util.MembrosUtil;
import util.Mensagem;

import utilitarios.util.AnimacaoUtil;

/**
 * Callers read the result after the dialog closes, through isAcessoOk, getUsuario and getRegistro.
 */
public class DialogDadosAcesso extends javax.swing.JDialog {

    /**
     * True while the user and password stage runs. The progress bar reads it to choose its speed
     * and, when it finishes, to call authUserCompleto.
     */
    private boolean AUTH_USER = false;
    /**
     * True while the email license stage runs. When the progress bar finishes it calls
     * authEmailCompleto if this is set.
     */
    private boolean AUTH_EMAIL = false;
    /**
     * Set to false when a stage starts and to true by that stage's worker in done() or in its
     * catch block. Until then the progress bar restarts itself, so this flag is what lets the
     * result handlers run.
     */
    private boolean TAREFA_COMPLETA = false;
    /**
     * Host passed to MembrosUtil for the online email check. It is only set through
     * setHost_valido, so callers should set it before login begins.
     */
    private String host_valido;
    /**
     * Users returned for the typed user name and password. Only the first entry is used; null or
     * empty means the password did not match.
     */
    private List<Usuario> users;
    /**
     * License found for the email, either from the online check or from the local fallback. It is
     * also handed to DialogNaoAutorizado when access is refused.
     */
    private Licenca registro;
    /**
     * Controller used in the background thread to check that the user exists and to fetch the user
     * by name and password.
     */
    private final AdministradorController uc;
    /**
     * Set to true only after the license check passes. Callers read it after the dialog hides to
     * know whether login succeeded.
     */
    private boolean acessoOk;
    /**
     * Result of the existence check. authUserCompleto uses it to tell "user not found" apart from
     * "wrong password".
     */
    private boolean userEncontrado;
    /**
     * The first user from users, kept after the password matches. Its name goes into the denial
     * log line when the email check fails.
     */
    private Usuario usuario;
    /**
     * Owner frame. Its cursor is reset in camposCursorDefault and it becomes the parent of the
     * access-denied dialog.
     */
    private Frame pai;
    /**
     * Reference to this dialog, passed to the shake animation from inside timer tasks, where this
     * would point to the task.
     */
    private JDialog this_frame;
    /**
     * Reads and writes the properties files, writes the auth log and stops the database server
     * when the dialog closes.
     */
    private final ArquivoUtils au;

    public DialogDadosAcesso(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        // The components must exist before preencheEmailAcesso runs at the end of the constructor,
        // because it fills and focuses them.
        initComponents();        
        
        // Carrega ICone na tela            
            URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
            super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // FIM...
        pai = parent;
        this_frame = this;
        uc = new AdministradorController();
        au = new ArquivoUtils();
        // Done last, so saved credentials go into fields that already exist.
        preencheEmailAcesso();        
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Panel that paints its own vertical gradient, from gray 230 at the top to 240 at the
        // bottom, behind the form.
        pnlPrincipal = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();

                Color color1 = new Color(230, 230, 230);
                Color color2 = new Color(240, 240, 240);
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
                g2d.setPaint(gp);

                // An arc size of 0 makes fillRoundRect and drawRoundRect draw plain rectangles.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.setColor(new Color(240, 240, 240)); // Cor da borda
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.dispose();
                // Marking the panel non-opaque stops super.paintComponent from filling the
                // background over the gradient just drawn.
                setOpaque(false);
                super.paintComponent(g);
            }
        };
        lblAcessarSistema = new JLabel();
        lblUsuario = new JLabel();
        txtUsuario = new JTextFieldGb();
        lblSenha = new JLabel();
        btnEntrar = new JButton();
        txtSenha = new JPasswordFieldGb();
        lblInstrucoes = new JLabel();
        lblTelaAcesso = new JLabel();
        txtEmail = new JTextFieldGb();
        lblEmail = new JLabel();
        barraProgresso = new JProgressBar();

        // DISPOSE_ON_CLOSE makes closing the window fire windowClosing and then windowClosed, so
        // both server-shutdown handlers below get a chance to run.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acesso");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlPrincipal.setPreferredSize(new Dimension(394, 491));

        lblAcessarSistema.setFont(new Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblAcessarSistema.setHorizontalAlignment(SwingConstants.CENTER);
        lblAcessarSistema.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/logo_minhaoficina_transparente.png"))); // NOI18N

        lblUsuario.setFont(new Font("Microsoft YaHei", 1, 16)); // NOI18N
        lblUsuario.setText("Usuário :");
        lblUsuario.setToolTipText("Informe o Usuário cadastrado no programa MinhaOficina, para ver o usuário e senha padrão: clique no link abaixo \"Ajuda\" .");

        txtUsuario.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtUsuario.setForeground(new Color(75, 70, 70));
        txtUsuario.setToolTipText("Informe o Usuário cadastrado no programa MinhaOficina, para ver o usuário e senha padrão: clique no link abaixo \"Ajuda\" .");
        txtUsuario.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtUsuario.setMinimumSize(new Dimension(305, 30));
        txtUsuario.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUsuarioKeyPressed(evt);
            }
        });

        lblSenha.setFont(new Font("Microsoft YaHei", 1, 16)); // NOI18N
        lblSenha.setText("Senha :");
        lblSenha.setToolTipText("Informe a Senha cadastrada no programa MinhaOficina, para ver o usuário e senha padrão: clique no link abaixo \"Ajuda\" .");

        btnEntrar.setFont(new Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnEntrar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_login_20.png"))); // NOI18N
        btnEntrar.setText("Entrar");
        btnEntrar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEntrarActionPerformed(evt);
            }
        });

        txtSenha.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtSenha.setForeground(new Color(75, 70, 70));
        txtSenha.setToolTipText("Informe a Senha cadastrada no programa MinhaOficina, para ver o usuário e senha padrão: clique no link abaixo \"Ajuda\" .");
        txtSenha.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtSenha.setPreferredSize(new Dimension(305, 30));
        txtSenha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });

        lblInstrucoes.setFont(new Font("Microsoft YaHei", 0, 11)); // NOI18N
        lblInstrucoes.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_ajuda_20.png"))); // NOI18N
        lblInstrucoes.setText("Ajuda");
        lblInstrucoes.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblInstrucoes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInstrucoesMouseClicked(evt);
            }
        });

        lblTelaAcesso.setFont(new Font("Microsoft YaHei", 1, 24)); // NOI18N
        lblTelaAcesso.setHorizontalAlignment(SwingConstants.CENTER);
        lblTelaAcesso.setText("Tela de Acesso ao Programa");
        lblTelaAcesso.setPreferredSize(new Dimension(404, 33));

        txtEmail.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        txtEmail.setForeground(new Color(75, 70, 70));
        txtEmail.setToolTipText("Informe o Email que você usou na Compra do seu Plano MinhaOficina.");
        txtEmail.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtEmail.setPreferredSize(new Dimension(305, 30));
        txtEmail.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });

        lblEmail.setFont(new Font("Microsoft YaHei", 1, 16)); // NOI18N
        lblEmail.setText("Email :");
        lblEmail.setToolTipText("Informe o Email que você usou na Compra do seu Plano MinhaOficina.");

        // The bar starts full in idle blue (see formWindowOpened). Each stage then refills it as
        // an activity indicator, not as a real measure of progress.
        barraProgresso.setMaximumSize(new Dimension(32767, 30));
        barraProgresso.setPreferredSize(new Dimension(305, 30));

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addGap(120, 120, 120)
                                .addComponent(btnEntrar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblInstrucoes))
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addGap(45, 45, 45)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(lblSenha)
                                    .addComponent(lblUsuario)
                                    .addComponent(lblEmail)
                                    .addComponent(barraProgresso, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtSenha, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtUsuario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(lblAcessarSistema, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(lblTelaAcesso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The vertical order from top to bottom is logo, title and status label, progress bar,
        // email, user, password, and finally the button with the help link.
        pnlPrincipalLayout.setVerticalGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(lblAcessarSistema, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTelaAcesso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblEmail)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtEmail, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblUsuario)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtUsuario, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSenha)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSenha, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEntrar)
                    .addComponent(lblInstrucoes))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE, 404, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtUsuarioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtUsuarioKeyPressed
        // Enter moves focus from user to password, the same as email to user below, so the form
        // can be filled from the keyboard.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.requestFocus();
        }
    }//GEN-LAST:event_txtUsuarioKeyPressed

    private void btnEntrarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEntrarActionPerformed
        // The checks run in field order, email, then user, then password. The first empty field
        // shows a red message and stops, and authentication starts only when all three have text.
        if (txtEmail.getText().equals("")){
            setaLabel(4, "Informe o Email...");
            return;
        }
        if (txtUsuario.getText().equals("")) {
            setaLabel(4, "Informe o Usuário...");

        } else {
            // getPassword returns a char array, so it is turned into a String just for the empty
            // check.
            String senha_digitada = String.valueOf(txtSenha.getPassword());
            if (senha_digitada.equals("")) {
                setaLabel(4, "Informe a Senha...");
            } else {
                iniciarAuthUser();
            }
        }
    }//GEN-LAST:event_btnEntrarActionPerformed

    private void txtSenhaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSenhaKeyPressed
        // Enter in the password field only moves focus to the button. The user still has to press
        // the button to log in.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnEntrar.requestFocus();
        }
    }//GEN-LAST:event_txtSenhaKeyPressed

    /**
     * When redeconfig's "server" key is exactly "1", closing the login dialog also stops the
     * database server and ends the JVM. Any other value, missing or empty, just lets the dialog
     * close.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed

        // Quando usuario fecha o programa deve finalizar o servidor de banco
        // Se estiver em Modo Servidor
        String modo_server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "server");
        // The null and empty check comes first so that a missing key never reaches equals.
        if (modo_server!= null && !modo_server.equals("")){
            if (modo_server.equals("1")){
                au.finalizarDbserver();
                System.exit(0);
            }
        }
                 
    }//GEN-LAST:event_formWindowClosed

    private void lblInstrucoesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblInstrucoesMouseClicked
        // The help link is disabled by camposCursorEspera while authentication runs, and clicks
        // are ignored then.
        if (lblInstrucoes.isEnabled()){
            // Passing a null owner and null location centers the help dialog on the screen. It is
            // modal, so this handler waits until it is closed.
            DialogInstrucoes di = new DialogInstrucoes(null, true);
            di.setModal(true);
            di.setLocationRelativeTo(null);
            di.setVisible(true);    
        }
    }//GEN-LAST:event_lblInstrucoesMouseClicked

    private void txtEmailKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtUsuario.requestFocus();
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * Same check as formWindowClosed. Whichever handler runs first with server mode "1" stops the
     * server and calls System.exit, so the other one does not get to run.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Quando usuario fecha o programa deve finalizar o servidor de banco
        // Se estiver em Modo Servidor
        String modo_server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "server");
        if (modo_server!= null && !modo_server.equals("")){
            if (modo_server.equals("1")){
                au.finalizarDbserver();
                System.exit(0);
            }
        }
    }//GEN-LAST:event_formWindowClosing

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Paints the full bar in blue when the window opens, so it looks idle before any
        // authentication starts.
        barraProgresso.setUI(new GradientProgressUI(new Color(46, 163, 242)));
        barraProgresso.setValue(100);
    }//GEN-LAST:event_formWindowOpened
   
    /**
     * Standalone launcher that builds the dialog with an empty owner frame and exits the JVM when
     * the window is closed.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                DialogDadosAcesso dialog = new DialogDadosAcesso(new JFrame(), true);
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
     * Fills in the email and user name saved after the last successful login and puts focus on the
     * first field still empty. For example, with both saved, focus goes to the password field.
     */
    public final void preencheEmailAcesso(){
        String email_acesso = au.lerArquivoProperties(ARQ_CONFIG_USER, "email.acesso");
        if (email_acesso != null && !email_acesso.equals("")){
            txtEmail.setText(email_acesso);
            // Focus moves to the user field as soon as an email is found, and moves on to the
            // password field only if a user name was saved as well.
            txtUsuario.requestFocus();
            String usuario_acesso = au.lerArquivoProperties(ARQ_CONFIG_USER, "usuario.acesso");             
            if (usuario_acesso != null && !usuario_acesso.equals("")){                
                txtUsuario.setText(usuario_acesso);
                txtSenha.requestFocus();                
            }else{
                txtUsuario.requestFocus();
            }                             
        }else{
            txtEmail.requestFocus();
        }        
    }
    /**
     * Locks all inputs and the help link while a background stage runs, so Entrar cannot start a
     * second, overlapping authentication.
     */
    public void camposCursorEspera(){
        txtEmail.setEnabled(false);
        txtUsuario.setEnabled(false);
        txtSenha.setEnabled(false);
        btnEntrar.setEnabled(false);
        lblInstrucoes.setEnabled(false);
        this.revalidate();
        this.repaint();
    }
    /**
     * Undoes camposCursorEspera and resets the cursors on the owner frame, the content pane and
     * each input. Callers run it before showing a failure or hiding the dialog.
     */
    public void camposCursorDefault(){
        getPai().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));   
        btnEntrar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        txtEmail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        txtUsuario.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        txtSenha.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
        txtEmail.setEnabled(true);
        txtUsuario.setEnabled(true);
        txtSenha.setEnabled(true);
        btnEntrar.setEnabled(true);
        lblInstrucoes.setEnabled(true);
    }

    /**
     * Writes a status in the title label and recolors the progress bar: 1 and 4 show red error
     * text, 2 a blue loading message, 3 green success text, and any other code clears the label.
     */
    public void setaLabel(int tipo, String mensagem) {

        switch (tipo) {
            default:
                lblTelaAcesso.setText("");
                break;
            case 1:
                // ERRO
                StringBuilder sb = new StringBuilder();
                // The message is wrapped in HTML so the label can show the icon on both sides of
                // the text, for example "[icon] Senha Incorreta [icon]".
                URL url = this.getClass().getResource(MediaUtils.pegaPastaImagens() + "img_unauth_20.png");
                sb.append("<html>")
                        .append("<img src=\"").append(url.toString()).append("\">")
                        .append("&nbsp;")
                        .append(mensagem)
                        .append("&nbsp;")
                        .append("<img src=\"").append(url.toString()).append("\">")
                        .append("&nbsp;");
                lblTelaAcesso.setText(sb.toString());

                // Seta cor barra progresso
                barraProgresso.setUI(new GradientProgressUI(new Color(167, 24, 32)));
                barraProgresso.revalidate();
                barraProgresso.repaint();
                break;
            case 2:
                // AGUARDE GIF
                StringBuilder sb2 = new StringBuilder();
                // The loading status has the animated icon only on the left, with nothing after
                // the message.
                URL url2 = this.getClass().getResource(MediaUtils.pegaPastaImagens() + "img_gif_rolling_loading.gif");
                sb2.append("<html>")
                        .append("<img src=\"").append(url2.toString()).append("\">")
                        .append("&nbsp;")
                        .append(mensagem);
                // Seta cor barra progresso
                barraProgresso.setUI(new GradientProgressUI(new Color(46, 163, 242)));

                lblTelaAcesso.setText(sb2.toString());
                barraProgresso.revalidate();
                barraProgresso.repaint();

                break;
            case 3:
                // SUCESSO
                StringBuilder sb3 = new StringBuilder();
                URL url3 = this.getClass().getResource(MediaUtils.pegaPastaImagens() + "img_blink_green_22.gif");
                sb3.append("<html>")
                        .append("<img src=\"").append(url3.toString()).append("\">")
                        .append("&nbsp;")
                        .append(mensagem)
                        .append("&nbsp;")
                        .append("<img src=\"").append(url3.toString()).append("\">")
                        .append("&nbsp;");
                lblTelaAcesso.setText(sb3.toString());

                // Seta cor barra progresso
                barraProgresso.setUI(new GradientProgressUI(new Color(62, 182, 74)));
                barraProgresso.revalidate();
                barraProgresso.repaint();
                break;
            // Used for empty-field messages from btnEntrarActionPerformed. It renders exactly like
            // case 1.
            case 4:
                StringBuilder sb4 = new StringBuilder();
                URL url4 = this.getClass().getResource(MediaUtils.pegaPastaImagens() + "img_unauth_20.png");
                sb4.append("<html>")
                        .append("<img src=\"").append(url4.toString()).append("\">")
                        .append("&nbsp;")
                        .append(mensagem)
                        .append("&nbsp;")
                        .append("<img src=\"").append(url4.toString()).append("\">")
                        .append("&nbsp;");
                lblTelaAcesso.setText(sb4.toString());

                // Seta cor barra progresso
                barraProgresso.setUI(new GradientProgressUI(new Color(167, 24, 32)));
                barraProgresso.revalidate();
                barraProgresso.repaint();
                break;
        }
    }

    /**
     * First stage: runs the user lookup in a SwingWorker background thread. The result is stored
     * in fields, and the progress bar's done() later routes it to authUserCompleto.
     */
    public void iniciarAuthUser() {
        SwingWorker<Boolean, Mensagem> authUserWorker = new SwingWorker<Boolean, Mensagem>() {

            // One Mensagem object is reused for every publish. process ignores its contents and
            // only uses the call as a signal to show the waiting state.
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    // The flags are set before the bar runs out, because the bar reads AUTH_USER
                    // for its speed and for choosing which handler to call when it finishes.
                    AUTH_USER = true;
                    AUTH_EMAIL = false;
                    iniciarBarraProgresso();
                    TAREFA_COMPLETA = false;
                    msg.setCod_mensagem(3);
                    msg.setMensagem("Iniciando autenticação de usuário e senha...");
                    // The first publish reaches process on the event thread, which disables the
                    // fields and shows the "Usuário e Senha..." status.
                    publish(msg);

                    String usuario_digitado = txtUsuario.getText();
                    char senha[] = txtSenha.getPassword();
                    String senha_digitada = new String(senha);

                    // Checks that the user name exists before checking the password, so
                    // authUserCompleto can tell the two failures apart.
                    boolean usuario_encontrado = uc.usuarioEncontrado(usuario_digitado);
                    if (usuario_encontrado) {
                        userEncontrado = true;
                        users = uc.buscarUsuario(usuario_digitado, senha_digitada);
                    } else {
                        userEncontrado = false;
                        // For an unknown user the worker is cancelled. done() still runs and sets
                        // TAREFA_COMPLETA, so the bar finishes and authUserCompleto reports
                        // "Usuário Não Encontrado".
                        cancel(true);
                    }
                    msg.setCod_mensagem(1);
                    msg.setMensagem("Consulta concluida...");
                    publish(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro na Autenticação de Usuario:\n" + e.getMessage(), "Autenticar Usuário", JOptionPane.ERROR_MESSAGE);

                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    publish(msg);

                    TAREFA_COMPLETA = true;
                }
                // The Boolean result is always false and is never read. The outcome travels
                // through userEncontrado and users.
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {

                camposCursorEspera();
                setaLabel(2, "Usuário e Senha...");

            }

            @Override
            protected void done() {
                // done() runs after doInBackground returns or the worker is cancelled. Setting the
                // flag here lets the looping progress bar stop and call the result handler.
                TAREFA_COMPLETA = true;
            }

        };
        authUserWorker.execute();
    }
    
    /**
     * Called by the progress bar's done() once the user stage is complete. There are three
     * outcomes: unknown user, wrong password, or match. A match moves straight on to the email
     * stage without re-enabling the fields.
     */
    public void authUserCompleto(){
        if (!userEncontrado){
            // Failure messages are shown after a 1000 ms delay on a java.util.Timer thread, and
            // the fields come back only after that.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    camposCursorDefault();
                    setaLabel(1, "Usuário Não Encontrado");
                }
            }, 1000);  
        }else{
            if (users != null && !users.isEmpty()){             
                // Only the first returned user is kept when the list has more than one entry.
                setUsuario(users.get(0));
                iniciarAuthEmail();
            }else{
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        camposCursorDefault();
                        setaLabel(1, "Senha Incorreta");
                        // After a wrong password only that field is cleared and focused, so email
                        // and user name stay as typed.
                        txtSenha.setText("");
                        txtSenha.requestFocus();
                    }
                }, 1000); 
            }
        }        
    }       

    /**
     * Second stage: asks MembrosUtil, created with host_valido, whether the typed email has an
     * authorized license. The result goes to registro for authEmailCompleto.
     */
    public void iniciarAuthEmail() {
        SwingWorker<Boolean, Mensagem> authEmailWorker = new SwingWorker<Boolean, Mensagem>() {

            Mensagem msg = new Mensagem();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    // AUTH_USER is switched off here, so the progress bar started by this stage
                    // calls only authEmailCompleto when it finishes.
                    AUTH_USER = false;
                    AUTH_EMAIL = true;
                    iniciarBarraProgresso();
                    TAREFA_COMPLETA = false;
                    msg.setCod_mensagem(3);
                    msg.setMensagem("Iniciando Autenticação");
                    publish(msg);

                    MembrosUtil membros = new MembrosUtil(getHost_valido());
                    
                    // Sem conexao, usa a verificacao local
                    Licenca reg_online = membros.acessoAutorizado(txtEmail.getText());
                    // The online result is used unless it reports a connection error. In that case
                    // the local check for the same email decides instead.
                    if (!reg_online.isErro_conexao()){
                        setRegistro(reg_online);                        
                    } else {
                        setRegistro(membros.acessoAutorizadoLocal(txtEmail.getText()));                        
                    }
                    
                    msg.setCod_mensagem(1);
                    msg.setMensagem("Consulta concluida...");
                    publish(msg);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro na Autenticação de Email:\n" + e.getMessage(), "Autenticar Email", JOptionPane.ERROR_MESSAGE);
                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    publish(msg);
                    
                    TAREFA_COMPLETA = true;
                }
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
                camposCursorEspera();
                setaLabel(2, "Autenticando Email...");
            }

            @Override
            protected void done() {
                TAREFA_COMPLETA = true;

            }

        };

        authEmailWorker.execute();
        
    }
    
    /**
     * Called by the progress bar's done() once the email stage is complete. It grants access only
     * when registro is non-null and reports isAcessoAutorizado. Both outcomes take effect in two
     * timer steps, 1000 ms and then 2000 ms later.
     */
    public void authEmailCompleto(){
        AnimacaoUtil anim = new AnimacaoUtil();
        
        if (getRegistro()!= null && getRegistro().isAcessoAutorizado()){
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // Success sets acessoOk first, then saves the email and user name into
                    // userconfig, which preencheEmailAcesso reads to fill the form the next time.
                    setAcessoOk(true);
                    MediaUtils mu = new MediaUtils();
                    if (mu.userTocaSom()){
                        mu.playNotificationSound2();      
                    }
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "email.acesso", txtEmail.getText());
                    au.salvarArquivoProperties(ARQ_CONFIG_USER, "usuario.acesso", txtUsuario.getText());
                    setaLabel(3, "Acesso Autorizado!");
                    
                    // The success message stays up for 2000 ms. Then the fields are enabled again
                    // and the dialog is hidden, which returns control to whoever showed it
                    // modally.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            camposCursorDefault();
                            setVisible(false);
                        }
                    }, 2000);
                    
                }
            }, 1000);
        }else{            
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    setaLabel(1, "Acesso Não Autorizado!");
                    // Writes the denial and the user's name to the auth log. usuario is always set
                    // at this point, because the email stage starts only after authUserCompleto
                    // stores it.
                    au.addLinhaLogAuth("Acesso negado ao usuário " + getUsuario().getNome_usuario());
                    
                    anim.ZUMBIDO(getThis_frame());
                    
                    Timer timer = new Timer();
                    // After 2000 ms the fields come back and the modal DialogNaoAutorizado opens
                    // with the license, or with null when none was found.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            camposCursorDefault();
                            DialogNaoAutorizado dn = new DialogNaoAutorizado(getPai(), true);
                            if (getRegistro() != null){
                                dn.setLicenca(getRegistro());
                            }else{
                                dn.setLicenca(null);
                            }
                            dn.setLocationRelativeTo(null);
                            dn.setModal(true);
                            dn.setVisible(true);
                        }
                    }, 2000);                    
                }
            }, 1000);                     
        }
    }

    /**
     * Animates the bar from 0 to 100 in a background worker, one step at a time. If the stage has
     * not finished when it reaches 100, it starts over; once it has, it calls the handler chosen
     * by AUTH_USER and AUTH_EMAIL.
     */
    public void iniciarBarraProgresso() {
        barraProgresso.setVisible(true);
        SwingWorker<Boolean, Mensagem> progressWorker = new SwingWorker<Boolean, Mensagem>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                barraProgresso.setValue(0);
                try {
                    // Each step waits 20 ms for the user stage (about 2 s for a full pass) or 80
                    // ms for the email stage (about 8 s). Once TAREFA_COMPLETA is set, the
                    // remaining steps take 5 ms each, so from 40 the last 60 steps take about 300
                    // ms.
                    int TIME_MILS = (AUTH_USER) ? 20 : 80;
                    while (barraProgresso.getValue() < 100) {

                        // The flag is checked again on every step, so the bar speeds up partway
                        // through a pass as soon as the stage finishes.
                        if (TAREFA_COMPLETA) {
                            TIME_MILS = 5;
                        }
                        barraProgresso.setValue(barraProgresso.getValue() + 1);
                        Thread.sleep(TIME_MILS);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
                return false;
            }

            @Override
            protected void done() {
                // Reinicia a barra enquanto a tarefa nao terminar
                if (!TAREFA_COMPLETA) {                    
                    iniciarBarraProgresso();
                    return;
                }
                // Both flags are checked one after the other. Each stage sets exactly one of them,
                // so only one handler runs.
                if (AUTH_USER){
                    authUserCompleto();
                }
                if (AUTH_EMAIL){
                    authEmailCompleto();
                }
            }
        };
        progressWorker.execute();
    }

    // Constants
    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    /**
     * Relative path of the network config read by the close handlers, which look for key "server"
     * there. The user config above holds email.acesso and usuario.acesso.
     */
    private final String ARQ_CONFIG_REDE = "db/config/redeconfig.properties";

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JProgressBar barraProgresso;
    private JButton btnEntrar;
    private JLabel lblAcessarSistema;
    private JLabel lblEmail;
    private JLabel lblInstrucoes;
    private JLabel lblSenha;
    private JLabel lblTelaAcesso;
    private JLabel lblUsuario;
    private JPanel pnlPrincipal;
    private JTextField txtEmail;
    private JPasswordField txtSenha;
    private JTextField txtUsuario;
    // End of variables declaration//GEN-END:variables

    public boolean isAcessoOk() {
        return acessoOk;
    }

    public void setAcessoOk(boolean acessoOk) {
        this.acessoOk = acessoOk;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Licenca getRegistro() {
        return registro;
    }

    public void setRegistro(Licenca registro) {
        this.registro = registro;
    }

    public Frame getPai() {
        return pai;
    }

    public void setPai(Frame pai) {
        this.pai = pai;
    }

    public String getHost_valido() {
        return host_valido;
    }

    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    public JDialog getThis_frame() {
        return this_frame;
    }

    public void setThis_frame(JDialog this_frame) {
        this.this_frame = this_frame;
    }

}
