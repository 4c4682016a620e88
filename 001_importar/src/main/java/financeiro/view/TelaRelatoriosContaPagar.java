/*
 * Shows a dialog with six accounts-payable reports and charts as buttons and returns the user's
 * pick as a numeric code. The caller passes access data through setDadosAcesso before showing it.
 * When the window first opens, formWindowOpened reads the licence plan id and enables the two
 * payment-form reports and the two charts only for plan ids 7, 8, 9 and 11. It leaves the paid and
 * payable reports untouched. A button press stores its code in opcaoSelecionada and hides the
 * dialog, so a caller blocked on a modal setVisible(true) continues and reads the choice through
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

public class TelaRelatoriosContaPagar extends javax.swing.JDialog {

    /**
     * Code of the chosen button: 1 paid report, 2 payable report, 3 payable by payment form, 4
     * paid by payment form, 5 paid chart, 6 payable chart. A new dialog holds 0. Nothing resets
     * it, so closing from the frame or reusing the dialog keeps the previous code.
     */
    private int opcaoSelecionada;
    /**
     * Access data whose licence plan controls the four restricted buttons; it must be set before
     * the dialog is first shown.
     */
    private DadosAcesso dadosAcesso;
    private javax.swing.JButton btnGraficoContasAPagar;
    private javax.swing.JButton btnGraficoContasPagas;
    private javax.swing.JButton btnRelPagarForma;
    private javax.swing.JButton btnRelPagasForma;
    private javax.swing.JButton btnRelatorioContasAPagar;
    private javax.swing.JButton btnRelatorioContasPagas;
    private javax.swing.JPanel pnlPrincipal;

    /**
     * Creates new form TelaRelatoriosContaPagar
     */
    public TelaRelatoriosContaPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The window icon path comes from MediaUtils and is resolved through this class's
        // resources; Toolkit.getImage loads the image lazily.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));


    }

    private void initComponents() {

        // Anonymous panel subclass that paints a gradient background behind the six buttons.
        pnlPrincipal = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Draws on a copy of the Graphics so the paint and colour changes below stay out
                // of the superclass and child painting; the copy is disposed after the background
                // is drawn.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248); // Cinza claro
                // Vertical gradient from grey 240 at the top to 248 at half the height. Being
                // acyclic by default, it turns the lower half flat 248: on a 300-pixel panel the
                // shade varies only over rows 0 to 150.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);
                g2d.setPaint(gp);
                // Arc sizes of 0 make this a plain rectangle filling the whole panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                // Desenhar a borda do painel com a cor do contorno
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Non-opaque before the superclass call, so the look-and-feel does not fill the
                // background over the gradient.
                super.setOpaque(false);
                super.paintComponent(g);
            }
        };
        // The buttons are created first, then each one is styled, wired and placed. From top to
        // bottom the screen shows paid, payable, payable by form, paid by form, payable chart and
        // paid chart.
        btnRelatorioContasPagas = new javax.swing.JButton();
        btnRelatorioContasAPagar = new javax.swing.JButton();
        btnGraficoContasPagas = new javax.swing.JButton();
        btnGraficoContasAPagar = new javax.swing.JButton();
        btnRelPagarForma = new javax.swing.JButton();
        btnRelPagasForma = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog and sets no code; the buttons only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Relatórios de Contas a Pagar/Pagas");
        setResizable(false);
        // windowOpened fires only on the first showing, so the plan check runs once and depends on
        // dadosAcesso being set by then.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Paid accounts report, code 1. It starts enabled and is outside the plan check.
        btnRelatorioContasPagas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorioContasPagas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/relatorio_contas_pagas_20.png"))); // NOI18N
        btnRelatorioContasPagas.setText("Relatório de Contas Pagas");
        btnRelatorioContasPagas.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelatorioContasPagas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioContasPagasActionPerformed(evt);
            }
        });

        // Payable accounts report, code 2. It also starts enabled and is outside the plan check.
        btnRelatorioContasAPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorioContasAPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/relatorio_contas_a_pagar_20.png"))); // NOI18N
        btnRelatorioContasAPagar.setText("Relatório de Contas a Pagar");
        btnRelatorioContasAPagar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelatorioContasAPagar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioContasAPagarActionPerformed(evt);
            }
        });

        btnGraficoContasPagas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGraficoContasPagas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/graficos_contas_pagas_20.png"))); // NOI18N
        btnGraficoContasPagas.setText("Gráfico de Contas Pagas");
        // Paid chart starts disabled until formWindowOpened finds an allowed plan.
        btnGraficoContasPagas.setEnabled(false);
        btnGraficoContasPagas.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGraficoContasPagas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoContasPagasActionPerformed(evt);
            }
        });

        btnGraficoContasAPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGraficoContasAPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/graficos_contas_pagar_20.png"))); // NOI18N
        btnGraficoContasAPagar.setText("Gráfico de Contas a Pagar");
        // Payable chart starts disabled until formWindowOpened finds an allowed plan.
        btnGraficoContasAPagar.setEnabled(false);
        btnGraficoContasAPagar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGraficoContasAPagar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoContasAPagarActionPerformed(evt);
            }
        });

        // Payable-by-payment-form report, code 3. Its tooltip gives the full name the short label
        // leaves out, and it starts disabled pending the plan check.
        btnRelPagarForma.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelPagarForma.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png"))); // NOI18N
        btnRelPagarForma.setText("Contas a Pagar por Forma");
        btnRelPagarForma.setToolTipText("Relatórios de Contas a Pagar por Forma de Pagamento");
        btnRelPagarForma.setEnabled(false);
        btnRelPagarForma.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelPagarForma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelPagarFormaActionPerformed(evt);
            }
        });

        // Paid-by-payment-form report, code 4. It uses the same icon file as the button above and
        // starts disabled pending the plan check.
        btnRelPagasForma.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelPagasForma.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png"))); // NOI18N
        btnRelPagasForma.setText("Contas Pagas por Forma");
        btnRelPagasForma.setToolTipText("Relatórios de Contas Pagas por Forma de Pagamento");
        btnRelPagasForma.setEnabled(false);
        btnRelPagasForma.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelPagasForma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelPagasFormaActionPerformed(evt);
            }
        });

        // The four report and chart buttons sit in a non-resizable parallel group (the false
        // argument), so they all take the width of the widest one. A trailing gap from zero to
        // unlimited soaks up any extra space. The two payment-form buttons instead stretch across
        // the full column between the container margins.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(btnRelatorioContasAPagar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnGraficoContasPagas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnGraficoContasAPagar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnRelatorioContasPagas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(btnRelPagarForma, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnRelPagasForma, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap()));
        // Vertical stacking with related gaps. The payable chart (code 6) sits above the paid
        // chart (code 5), so the codes follow screen order except in the last two rows.
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnRelatorioContasPagas)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnRelatorioContasAPagar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnRelPagarForma)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnRelPagasForma)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnGraficoContasAPagar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnGraficoContasPagas)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The content pane keeps the panel at its preferred size both ways, so pack() wraps the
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
     * Each handler stores its code and then hides rather than disposes the dialog, so the code is
     * still readable once a modal setVisible(true) returns.
     */
    private void btnRelatorioContasPagasActionPerformed(ActionEvent evt) {

        setOpcaoSelecionada(1);
        setVisible(false);
    }

    private void btnRelatorioContasAPagarActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(2);
        setVisible(false);
    }

    /**
     * Code 5 belongs to the paid chart even though it is the bottom button; codes are tied to
     * handlers, not to positions.
     */
    private void btnGraficoContasPagasActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(5);
        setVisible(false);
    }

    /**
     * Code 6 for the payable chart, shown one row above the paid chart.
     */
    private void btnGraficoContasAPagarActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(6);
        setVisible(false);
    }

    /**
     * Code 3 for payable by payment form.
     */
    private void btnRelPagarFormaActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(3);
        setVisible(false);
    }

    /**
     * Code 4 for paid by payment form.
     */
    private void btnRelPagasFormaActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(4);
        setVisible(false);
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Follows dadosAcesso to licence to plan; a null at any link throws a NullPointerException
        // before any button is changed.
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();
        // Plan ids 7, 8, 9 and 11 enable all four restricted buttons at once. Any other id, for
        // example 3, falls through and disables the same four.
        if (plano == 7 || plano == 8 || plano == 9 || plano == 11) {
            btnRelPagarForma.setEnabled(true);
            btnRelPagasForma.setEnabled(true);
            btnGraficoContasAPagar.setEnabled(true);
            btnGraficoContasPagas.setEnabled(true);
            return;
        }
        // Disables again even though the buttons start disabled, so the result depends only on the
        // plan and not on earlier calls.
        btnRelPagarForma.setEnabled(false);
        btnRelPagasForma.setEnabled(false);
        btnGraficoContasAPagar.setEnabled(false);
        btnGraficoContasPagas.setEnabled(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Standalone launch on the event-dispatch thread with a throwaway parent frame; closing
        // the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {

                TelaRelatoriosContaPagar dialog = new TelaRelatoriosContaPagar(new javax.swing.JFrame(), true);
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
     * Toggles only the paid accounts report (code 1). formWindowOpened never touches it, so the
     * setting holds across the first showing.
     */
    public void habilitarRecusar() {
        btnRelatorioContasPagas.setEnabled(true);
    }

    public void desabilitarRecusar() {
        btnRelatorioContasPagas.setEnabled(false);
    }

    /**
     * Toggles only the payable accounts report (code 2). This button is also outside the plan
     * check, so the setting holds.
     */
    public void habilitarOrcamento() {
        btnRelatorioContasAPagar.setEnabled(true);
    }

    public void desabilitarOrcamento() {
        btnRelatorioContasAPagar.setEnabled(false);
    }

    /**
     * Read after the hidden dialog returns control, to learn which report or chart was chosen.
     */
    public int getOpcaoSelecionada() {
        return opcaoSelecionada;
    }

    /**
     * Handlers call this with codes 1 to 6; the value is never cleared between showings.
     */
    public void setOpcaoSelecionada(int opcaoSelecionada) {
        this.opcaoSelecionada = opcaoSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called before the dialog is first made visible, because formWindowOpened
     * dereferences this data right away.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
