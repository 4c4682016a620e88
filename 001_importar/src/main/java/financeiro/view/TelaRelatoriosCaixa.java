/*
 * Shows a dialog with three cash-report buttons and returns the user's choice as a numeric code.
 * The caller builds it, passes access data through setDadosAcesso and then shows it. When the
 * window first opens, formWindowOpened reads the licence plan id from that data. It enables the
 * payment-forms report and the chart only for plan ids 7, 8, 9 and 11, and leaves the first button
 * as it is. Pressing an enabled button stores its code in opcaoSelecionada and hides the dialog,
 * so a caller waiting on a modal setVisible(true) resumes and reads the choice with
 * getOpcaoSelecionada.
 */
package financeiro.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;

public class TelaRelatoriosCaixa extends javax.swing.JDialog {

    /**
     * Code of the last button pressed: 1 for the cash control report, 2 for the payment-forms
     * report, 3 for the cash chart. A new dialog holds 0. Closing from the window frame assigns
     * nothing, so the value stays whatever it was before.
     */
    private int opcaoSelecionada;
    /**
     * Access data whose licence plan decides which buttons formWindowOpened enables; it must be
     * set before the dialog is first shown.
     */
    private DadosAcesso dadosAcesso;
    private javax.swing.JButton btnGraficoCaixa;
    private javax.swing.JButton btnRelFormasPag;
    private javax.swing.JButton btnRelatorioCaixa;
    private javax.swing.JPanel pnlPrincipal;

    public TelaRelatoriosCaixa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The window icon path comes from MediaUtils and is resolved through this class's
        // resources; Toolkit.getImage loads the image lazily rather than right away.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));


    }

    private void initComponents() {

        // Anonymous panel subclass that paints its own gradient background under the buttons.
        pnlPrincipal = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Paints on a copy of the Graphics so the paint and colour set below do not carry
                // over into super.paintComponent or child painting; the copy is disposed once the
                // background is done.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248); // Cinza claro
                // Vertical gradient from grey 240 at the top to 248 at half the height.
                // GradientPaint is acyclic by default, so for a panel 200 pixels tall the shade
                // changes over rows 0 to 100 and is flat 248 from 100 down.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);
                g2d.setPaint(gp);
                // Arc width and height of 0 turn the rounded rectangle into a plain rectangle
                // covering the whole panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                // Desenhar a borda do painel com a cor do contorno
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Marking the panel non-opaque before calling the superclass stops the
                // look-and-feel from filling the background over the gradient just drawn.
                super.setOpaque(false);
                super.paintComponent(g);
            }
        };
        btnRelatorioCaixa = new javax.swing.JButton();
        btnRelFormasPag = new javax.swing.JButton();
        btnGraficoCaixa = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog without setting a code, whereas the
        // buttons only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Relatórios Caixa");
        setResizable(false);
        // windowOpened fires only the first time the dialog becomes visible, so the plan check
        // runs once and needs dadosAcesso already set.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Cash control report, code 1. It starts enabled, and no plan check changes it.
        btnRelatorioCaixa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorioCaixa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controlecaixa_20.png"))); // NOI18N
        btnRelatorioCaixa.setText("Relatório Controle de Caixa");
        btnRelatorioCaixa.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelatorioCaixa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioCaixaActionPerformed(evt);
            }
        });

        btnRelFormasPag.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelFormasPag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png"))); // NOI18N
        btnRelFormasPag.setText("Relatório por Formas de Pagamento");
        // Starts disabled; formWindowOpened enables it only for the allowed plans.
        btnRelFormasPag.setEnabled(false);
        btnRelFormasPag.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelFormasPag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelFormasPagActionPerformed(evt);
            }
        });

        btnGraficoCaixa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGraficoCaixa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/grafico_lucros_ordem_20.png"))); // NOI18N
        btnGraficoCaixa.setText("Gráfico Controle de Caixa");
        btnGraficoCaixa.setEnabled(false);
        btnGraficoCaixa.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGraficoCaixa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoCaixaActionPerformed(evt);
            }
        });

        // All three buttons share one column and stretch to a common width (maximum
        // Short.MAX_VALUE). They are stacked top to bottom with related-size gaps and container
        // margins.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(btnRelatorioCaixa, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnRelFormasPag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnGraficoCaixa, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap()));
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnRelatorioCaixa)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnRelFormasPag)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnGraficoCaixa)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The content pane holds the panel at its preferred size both ways, so pack() fits the
        // non-resizable dialog tightly around the buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));

        pack();
    }

    /**
     * Each handler stores its code and then hides the dialog instead of disposing it, so the
     * object and its code stay readable after a modal setVisible(true) returns.
     */
    private void btnRelatorioCaixaActionPerformed(ActionEvent evt) {

        setOpcaoSelecionada(1);
        setVisible(false);
    }

    private void btnRelFormasPagActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(2);
        setVisible(false);
    }

    private void btnGraficoCaixaActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(3);
        setVisible(false);
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Follows dadosAcesso to licence to plan; a null at any link throws a NullPointerException
        // here.
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();
        // Plan ids 7, 8, 9 and 11 unlock both restricted buttons. Any other id, for example 5,
        // falls through to the lines below and leaves both disabled.
        if (plano == 7 || plano == 8 || plano == 9 || plano == 11) {
            btnRelFormasPag.setEnabled(true);
            btnGraficoCaixa.setEnabled(true);
            return;
        }
        // Disables again even though initComponents already did, so an earlier habilitarOrcamento
        // call cannot leave the button enabled for another plan.
        btnRelFormasPag.setEnabled(false);
        btnGraficoCaixa.setEnabled(false);
    }

    public static void main(String args[]) {

        // Standalone launch on the event-dispatch thread with a throwaway parent frame; closing
        // the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {

                TelaRelatoriosCaixa dialog = new TelaRelatoriosCaixa(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Toggles only the cash control report button (code 1), which formWindowOpened never touches,
     * so this setting holds.
     */
    public void habilitarRecusar() {
        btnRelatorioCaixa.setEnabled(true);
    }

    public void desabilitarRecusar() {
        btnRelatorioCaixa.setEnabled(false);
    }

    /**
     * Toggles the payment-forms report button. A call made before the window first opens is
     * overridden by the plan check in formWindowOpened.
     */
    public void habilitarOrcamento() {
        btnRelFormasPag.setEnabled(true);
    }

    public void desabilitarOrcamento() {
        btnRelFormasPag.setEnabled(false);
    }

    /**
     * Read after the modal dialog has been hidden to learn which report was chosen.
     */
    public int getOpcaoSelecionada() {
        return opcaoSelecionada;
    }

    public void setOpcaoSelecionada(int opcaoSelecionada) {
        this.opcaoSelecionada = opcaoSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
