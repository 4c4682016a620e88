/*
 * Shows the registered license of the current installation in a modal-capable dialog, and offers
 * two clickable labels that open the support chat and the pricing page in the system browser. The
 * caller stores a DadosAcesso with setDadosAtivacao, and when the window first opens,
 * formWindowOpened calls preencheCampos, which copies the license email, name, plan, dates,
 * remaining days, computer counts and unlocked modules into the value labels and the combo box. So
 * setDadosAtivacao must run before setVisible, or the dialog opens with its empty-data branch. The
 * value labels and combo start with placeholder text and items that preencheCampos replaces.
 */
package ativacao.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.net.URI;
import java.net.URL;

import javax.swing.ImageIcon;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

/**
 * Dialog whose static layout is built once in initComponents and whose values are refreshed from
 * dadosAtivacao by preencheCampos; the standalone main shows it without any license data.
 */
public class DialogInfosRegistro extends javax.swing.JDialog {

    /**
     * License data shown by the dialog, held only as a reference; it is set from outside through
     * setDadosAtivacao and read only through getDadosAtivacao, and may be null.
     */
    private DadosAcesso dadosAtivacao;

    /**
     * Construtor
     *
     * @param parent Janela parente
     * @param modal tipo de modal
     */
    public DialogInfosRegistro(java.awt.Frame parent, boolean modal) {
        // The parent and the modal flag go straight to JDialog; with modal true, setVisible(true)
        // blocks the caller until the dialog is closed.
        super(parent, modal);
        // Components must exist before anything else touches them, so initComponents runs first;
        // it also packs the dialog to its preferred size.
        initComponents();

        // Resolves the window icon from the classpath path given by MediaUtils; Toolkit.getImage
        // loads the image lazily, so the icon appears once it has been read.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * Metodo inicializa componentes
     *
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creates every label, the combo and the panel, then sets their fonts, texts and icons,
        // and finally lays them out with two GroupLayouts: one for the bordered panel with the
        // license values and one for the content pane with the contact lines.
        lblMailCont = new javax.swing.JLabel();
        lblAtivacaoSistema2 = new javax.swing.JLabel();
        lblEmailContato = new javax.swing.JLabel();
        lblSit = new javax.swing.JLabel();
        lblSiteContato = new javax.swing.JLabel();
        // Anonymous panel subclass so the license block gets a vertical gradient background
        // instead of a flat color.
        pnlMensagem = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Paints on a copy of the Graphics so the paint and color changes below don't
                // carry over into super.paintComponent or later painting on the original context.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color2 = new Color(227, 233, 254);
                Color  color1 = new Color(255,255,255);
                // The gradient runs from white at y = 0 to light blue at the panel height; for a
                // 300-pixel-high panel, the middle row at y = 150 is about halfway between the two
                // colors.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
                g2d.setPaint(gp);
                // Arc width and height of 0 make the round rectangle a plain rectangle covering
                // the whole panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(Color.BLACK);
                // A black outline is drawn at the panel edges; the etched border set later is
                // painted by Swing after paintComponent and lies over it.
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                // Releases the copied context; the original g stays untouched for the superclass
                // call.
                g2d.dispose();
                // Marking the panel non-opaque stops the superclass painting from filling the
                // background color over the gradient just drawn.
                setOpaque(false);
                // Called last so the default painting runs on top of the gradient rather than
                // under it.
                super.paintComponent(g);
            }
        };
        lblEm = new javax.swing.JLabel();
        lblDatReg = new javax.swing.JLabel();
        lblDatExp = new javax.swing.JLabel();
        lblDias = new javax.swing.JLabel();
        lblEmailValor = new javax.swing.JLabel();
        lblDataRegistroValor = new javax.swing.JLabel();
        lblDataExpiracaoValor = new javax.swing.JLabel();
        lblDiasValor = new javax.swing.JLabel();
        lblNmPlan = new javax.swing.JLabel();
        lblModulosLib = new javax.swing.JLabel();
        lblNumPcs = new javax.swing.JLabel();
        lblNumPcsVal = new javax.swing.JLabel();
        lblPcsUsados = new javax.swing.JLabel();
        lblPcsUsadosVal = new javax.swing.JLabel();
        comboModulosLiberados = new javax.swing.JComboBox<>();
        lblNome = new javax.swing.JLabel();
        lblNomeVal = new javax.swing.JLabel();
        lblRen = new javax.swing.JLabel();
        lblSitePrecos = new javax.swing.JLabel();

        // Closing the dialog disposes it without ending the program; main adds its own listener to
        // exit when run standalone.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Informações Licença");
        // The dialog is not resizable, so it keeps the size set by pack at the end of
        // initComponents, and the fixed label widths in the layout stay as they are.
        setResizable(false);
        // The window-opened event is the only place in this class that triggers preencheCampos on
        // its own, so the data shown is the data held when the window first opens.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // In these Font calls, style 1 is bold and 0 is plain, so captions are bold and values and
        // links are plain; the last argument is the point size.
        lblMailCont.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblMailCont.setText("Email:");

        lblAtivacaoSistema2.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblAtivacaoSistema2.setText("Qualquer Dúvida Entre em contado com o nosso Suporte:");

        lblEmailContato.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblEmailContato.setText("contato@garage-app.example");

        lblSit.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblSit.setText("Suporte (Chat) :");

        lblSiteContato.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // JLabel renders the HTML anchor only as styled text and does not follow it, so the mouse
        // listener below does the actual browser opening.
        lblSiteContato.setText("<html><a href=\"https://chat.garage-app.example/chat/?id=CHAT_ID&ac=CHAT_ACCESS_CODE\">Clique Aqui</a>");
        lblSiteContato.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Clicks are forwarded to lblSiteContatoMouseClicked; any click on the label counts, not
        // only clicks on the underlined text.
        lblSiteContato.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSiteContatoMouseClicked(evt);
            }
        });

        pnlMensagem.setBackground(new java.awt.Color(255, 255, 255));
        // Etched border in gray and light gray around the license panel, painted over the black
        // outline from paintComponent.
        pnlMensagem.setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(153, 153, 153), java.awt.Color.lightGray));

        lblEm.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblEm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_16.png"))); // NOI18N
        lblEm.setText("Email:");

        lblDatReg.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDatReg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_16.png"))); // NOI18N
        lblDatReg.setText("Data de Registro:");

        lblDatExp.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDatExp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_16.png"))); // NOI18N
        lblDatExp.setText("Data de Expiração:");

        lblDias.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relogio_20.png"))); // NOI18N
        lblDias.setText("Dias Restantes:");

        // Value labels start with placeholder text that preencheCampos overwrites when license
        // data is present.
        lblEmailValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblEmailValor.setText("Email:");

        lblDataRegistroValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblDataRegistroValor.setText("Email:");

        lblDataExpiracaoValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblDataExpiracaoValor.setText("Email:");

        lblDiasValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblDiasValor.setText("Email:");

        // Larger bold label that preencheCampos fills with the plan name and plan icon; it spans
        // the full panel width in the layout.
        lblNmPlan.setFont(new java.awt.Font("Microsoft YaHei", 1, 24)); // NOI18N
        lblNmPlan.setText("Nome do Plano:");

        lblModulosLib.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblModulosLib.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        lblModulosLib.setText("Módulos Liberados para o Plano:");

        lblNumPcs.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblNumPcs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/Network-icon_20.png"))); // NOI18N
        lblNumPcs.setText("Nº de Computadores Permitidos:");

        lblNumPcsVal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblNumPcsVal.setText("Email:");

        lblPcsUsados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblPcsUsados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/Network-icon_20.png"))); // NOI18N
        lblPcsUsados.setText("Computadores Usados:");

        lblPcsUsadosVal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblPcsUsadosVal.setText("Email:");

        comboModulosLiberados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Placeholder items only; preencheCampos clears them with removeAllItems before adding the
        // plan modules.
        comboModulosLiberados.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblNome.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblNome.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_16.png"))); // NOI18N
        lblNome.setText("Nome:");

        lblNomeVal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblNomeVal.setText("Email:");

        // Layout for the license panel: each caption label sits left of its value label in one
        // row, and the rows are stacked top to bottom.
        javax.swing.GroupLayout pnlMensagemLayout = new javax.swing.GroupLayout(pnlMensagem);
        pnlMensagem.setLayout(pnlMensagemLayout);
        // Value labels get fixed preferred widths (264 for email, 350 for name, 156, 117, 72, 63,
        // 205 for the others, 348 for the combo); JLabel cuts longer text with an ellipsis instead
        // of growing.
        pnlMensagemLayout.setHorizontalGroup(
            pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMensagemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblNmPlan, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlMensagemLayout.createSequentialGroup()
                        .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblEm)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblEmailValor, javax.swing.GroupLayout.PREFERRED_SIZE, 264, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblDatReg)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDataRegistroValor, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblNome)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblNomeVal, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblModulosLib)
                            .addComponent(comboModulosLiberados, javax.swing.GroupLayout.PREFERRED_SIZE, 348, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblDatExp)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDataExpiracaoValor, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblDias)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDiasValor, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblNumPcs)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblNumPcsVal, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlMensagemLayout.createSequentialGroup()
                                .addComponent(lblPcsUsados)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblPcsUsadosVal, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 81, Short.MAX_VALUE)))
                .addGap(13, 13, 13))
        );
        // Vertical order is plan name, email, name, registration date, expiration date, remaining
        // days, allowed computers, used computers, then the modules caption and combo; BASELINE
        // keeps each caption aligned with its value text.
        pnlMensagemLayout.setVerticalGroup(
            pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlMensagemLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNmPlan)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblEm)
                    .addComponent(lblEmailValor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNome)
                    .addComponent(lblNomeVal))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDatReg)
                    .addComponent(lblDataRegistroValor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDatExp)
                    .addComponent(lblDataExpiracaoValor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDias)
                    .addComponent(lblDiasValor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNumPcs)
                    .addComponent(lblNumPcsVal))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMensagemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPcsUsados)
                    .addComponent(lblPcsUsadosVal))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblModulosLib)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(comboModulosLiberados, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Caption for the pricing link row below the license panel.
        lblRen.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblRen.setText("Renovar Plano:");

        lblSitePrecos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // As with the chat link, the href here is only shown as text; the URI actually opened is
        // the one in lblSitePrecosMouseClicked.
        lblSitePrecos.setText("<html><a href=\"http://www.garage-app.example/precos\">www.garage-app.example/precos</a>");
        lblSitePrecos.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Clicks are forwarded to lblSitePrecosMouseClicked.
        lblSitePrecos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSitePrecosMouseClicked(evt);
            }
        });

        // Content-pane layout: the license panel and the support headline at the top, then the
        // contact email, the chat link and the pricing link, indented 10 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The trailing gaps of 0 to Short.MAX_VALUE let the shorter rows leave free space on the
        // right, so the widest component decides the dialog width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblAtivacaoSistema2)
                            .addComponent(pnlMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblSit)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblSiteContato))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblRen)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblSitePrecos))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblMailCont)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblEmailContato, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Vertical order is panel, headline, a fixed 18-pixel gap, then the email, chat and
        // pricing rows, with at least 32 pixels below.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblAtivacaoSistema2)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMailCont)
                    .addComponent(lblEmailContato))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSit)
                    .addComponent(lblSiteContato, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblRen)
                    .addComponent(lblSitePrecos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(32, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes computed by both layouts; any component added
        // after this call would need another pack.
        pack();
    }// </editor-fold>                        

    /**
     * Metodo acionado quando o link do site de chat e clicado
     *
     * @param evt
     */
    private void lblSiteContatoMouseClicked(java.awt.event.MouseEvent evt) {                                            
        // The wait cursor is shown while the browser is being launched; the call runs on the event
        // thread, so the dialog does not respond until browse returns or fails.
        lblSiteContato.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try{            
            // The URI opened here is hard-coded and is independent of the href text shown in the
            // label.
            URI uri = URI.create("https://chat.garage-app.example/chat/?id=CHAT_ID&ac=CHAT_ACCESS_CODE");
            // Desktop.getDesktop throws UnsupportedOperationException on platforms without desktop
            // support, and browse can throw IOException; both are caught below.
            Desktop.getDesktop().browse(uri);
        }catch(Exception e){
            // Any failure is printed and handed to ErroUtils.processaErro, so the click never
            // throws back into the Swing event dispatch.
            e.printStackTrace();
            ErroUtils.processaErro(e);            
        }                        
        // Reached on success and on failure alike because the catch swallows the exception, so the
        // cursor is always restored.
        lblSiteContato.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }                                           

    /**
     * Metodo acionado quando o link do site de preços e clicado
     *
     * @param evt
     */
    private void lblSitePrecosMouseClicked(java.awt.event.MouseEvent evt) {                                           
        // Same sequence as the chat link: wait cursor, open the pricing URI in the browser, report
        // any error, restore the cursor.
        lblSitePrecos.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try{            
            // Hard-coded pricing URI; it is the one opened, whatever the label's href shows.
            URI uri = URI.create("https://www.garage-app.example/precos/");
            Desktop.getDesktop().browse(uri);
        }catch(Exception e){
            e.printStackTrace();
            // Errors are reported through ErroUtils rather than rethrown, so the cursor reset
            // below still runs.
            ErroUtils.processaErro(e);            
        }                        
        // Restores the default cursor whether browse succeeded or not.
        lblSitePrecos.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));        
    }                                          

    /**
     * Metodo acionado quando a janela e aberta
     *
     * @param evt
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Fills the fields from whatever dadosAtivacao holds at the moment the window opens.
        this.preencheCampos();
    }

    /**
     * Metodo main
     *
     * @param args
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a fresh hidden JFrame as parent and modal true; no data
                // is set, so preencheCampos takes its empty branch.
                DialogInfosRegistro dialog = new DialogInfosRegistro(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the JVM when the window is closed, because the hidden parent frame
                        // would otherwise keep the program running.
                        System.exit(0);
                    }
                });
                // A null reference centers the dialog on the screen.
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);

            }
        });
    }

    /**
     * Preenche os campos do form
     */
    public final void preencheCampos() {
        // Helper used only for formatting the registration and expiration dates below.
        Funcoes fn = new Funcoes();

        // The license block is filled only when both the access data and its license are present;
        // otherwise the else branch blanks the email, dates and days.
        if ((this.getDadosAtivacao() != null) && (this.getDadosAtivacao().getLicenca() != null)) {
            // Each text field is copied when non-null and set to an empty string when null, so a
            // missing value shows as a blank label rather than a placeholder.
            if (this.getDadosAtivacao().getLicenca().getEmail_registro() != null) {
                lblEmailValor.setText(this.getDadosAtivacao().getLicenca().getEmail_registro());
            } else {
                lblEmailValor.setText("");
            }

            if (this.getDadosAtivacao().getLicenca().getNome_registro() != null) {
                lblNomeVal.setText(this.getDadosAtivacao().getLicenca().getNome_registro());
            } else {
                lblNomeVal.setText("");
            }

            // The plan name and icon are shown only when the plan icon name is a non-empty string;
            // with an empty name, the plan label text is cleared.
            if (!this.getDadosAtivacao().getIconePlanoDialogInfo().equals("")) {
                // The resource path is the folder from MediaUtils.pegaPastaImagens() followed
                // directly by the icon name, with no separator added, so the folder string must
                // end with one.
                URL url = this.getClass().getResource(MediaUtils.pegaPastaImagens() + this.getDadosAtivacao().getIconePlanoDialogInfo());
                ImageIcon icon = new ImageIcon(url);
                // The text comes from the license's plan object, while the icon name comes from
                // the access data itself.
                lblNmPlan.setText(this.getDadosAtivacao().getLicenca().getPlano().getNome_plano());
                lblNmPlan.setIcon(icon);
            } else {
                lblNmPlan.setText("");
            }

            // Dates are formatted by Funcoes.formataData before display; a null date leaves the
            // label empty.
            if (this.getDadosAtivacao().getLicenca().getData_registro() != null) {
                lblDataRegistroValor.setText(fn.formataData(this.getDadosAtivacao().getLicenca().getData_registro()));
            } else {
                lblDataRegistroValor.setText("");
            }
            
            if (this.getDadosAtivacao().getLicenca().getData_expiracao() != null) {
                lblDataExpiracaoValor.setText(fn.formataData(this.getDadosAtivacao().getLicenca().getData_expiracao()));
            } else {
                lblDataExpiracaoValor.setText("");
            }
            
            //Preenche o combo de modulos do plano
            this.comboModulosLiberados.removeAllItems();
            // This condition guards only the for loop, which has no braces; a statement added
            // after the loop would run unguarded. With a plan listing three modules, the combo
            // ends with exactly those three items in list order.
            if (this.getDadosAtivacao().getLicenca().getPlano() != null && this.getDadosAtivacao().getLicenca().getPlano().getModulos_liberados() != null)
            for (String mod : this.getDadosAtivacao().getLicenca().getPlano().getModulos_liberados()) {
                comboModulosLiberados.addItem(mod);
            }
            
            // Concatenating with an empty string turns the day count into text; for example, 30
            // remaining days shows as "30".
            lblDiasValor.setText("" + this.getDadosAtivacao().getLicenca().getDias_restantes());            
            
            // The allowed count is read from the plan and the used count from the license; both
            // are ints.
            int num_pcs = this.getDadosAtivacao().getLicenca().getPlano().getNumero_pcs_permitidos();
            // Number of computers already registered to this user, shown together with the allowed
            // count below.
            int pcs_usados = this.getDadosAtivacao().getLicenca().getPcs_cadastrados_usuario();
            //Preenche o numero de pcs permitidos
            lblNumPcsVal.setText(""+num_pcs);
            //Preenche o numero de pcs usados
            lblPcsUsadosVal.setText("" + pcs_usados+"/"+num_pcs);
            
        } else {
            // Without access data or a license, only the email, dates and remaining days are
            // cleared; the other labels keep the text they already had.
            lblEmailValor.setText("");
            lblDataRegistroValor.setText("");
            lblDataExpiracaoValor.setText("");
            lblDiasValor.setText("");            
        }
    }    

    /**
     * Metodo get retorna dados da ativacao
     *
     * @return the dadosAtivacao
     */
    public DadosAcesso getDadosAtivacao() {
        // Returns the stored reference itself; preencheCampos reads every value through this
        // getter.
        return dadosAtivacao;
    }

    /**
     * Metodo set seta dados da ativacao
     *
     * @param dadosAtivacao the dadosAtivacao to set
     */
    public void setDadosAtivacao(DadosAcesso dadosAtivacao) {
        // Only stores the reference; the labels change only on the next preencheCampos call, which
        // happens automatically only when the window opens.
        this.dadosAtivacao = dadosAtivacao;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JComboBox comboModulosLiberados;
    /**
     * Components created in initComponents; the labels whose names end in Val or Valor receive
     * data in preencheCampos, and the others are fixed captions and links.
     */
    private javax.swing.JLabel lblAtivacaoSistema2;
    private javax.swing.JLabel lblDatExp;
    private javax.swing.JLabel lblDatReg;
    private javax.swing.JLabel lblDataExpiracaoValor;
    private javax.swing.JLabel lblDataRegistroValor;
    private javax.swing.JLabel lblDias;
    private javax.swing.JLabel lblDiasValor;
    private javax.swing.JLabel lblEm;
    private javax.swing.JLabel lblEmailContato;
    private javax.swing.JLabel lblEmailValor;
    private javax.swing.JLabel lblMailCont;
    private javax.swing.JLabel lblModulosLib;
    private javax.swing.JLabel lblNmPlan;
    private javax.swing.JLabel lblNome;
    private javax.swing.JLabel lblNomeVal;
    private javax.swing.JLabel lblNumPcs;
    private javax.swing.JLabel lblNumPcsVal;
    private javax.swing.JLabel lblPcsUsados;
    private javax.swing.JLabel lblPcsUsadosVal;
    private javax.swing.JLabel lblRen;
    private javax.swing.JLabel lblSit;
    private javax.swing.JLabel lblSiteContato;
    private javax.swing.JLabel lblSitePrecos;
    private javax.swing.JPanel pnlMensagem;
    // End of variables declaration                   
}
