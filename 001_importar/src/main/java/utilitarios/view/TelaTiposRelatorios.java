/*
 * Shows a modal dialog where the user picks one of six report categories, and stores the choice as
 * an integer code. All six buttons start disabled. When the window first opens, the plan id read
 * from the injected access data decides whether all six are enabled together. Each button handler
 * stores its code and hides the dialog, so a caller blocked in setVisible(true) resumes and reads
 * the code through getOpcaoSelecionada. setDadosAcesso must be called before the dialog is shown,
 * because the open handler reads through it.
 */
package utilitarios.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.net.URL;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;

/**
 * Extends JDialog so that, when built with modal true, showing it blocks the caller until a button
 * hides it.
 */
public class TelaTiposRelatorios extends javax.swing.JDialog {

    /**
     * Selected report code: 1 OS, 2 Vendas, 3 Compras, 4 Cp, 5 Cr, 6 Caixa. It is 0 on a new
     * instance and keeps its previous value if the window is closed without a click.
     */
    private int opcaoSelecionada;
    /**
     * Read only by formWindowOpened, which walks licenca, plano and id_plano in turn; a null
     * anywhere in that chain throws when the window opens.
     */
    private DadosAcesso dadosAcesso;

    /**
     * Creates new form TelaTiposRelatorios
     */
    public TelaTiposRelatorios(java.awt.Frame parent, boolean modal) {
        // With modal true, a later setVisible(true) does not return until a handler calls
        // setVisible(false) or the window is closed.
        super(parent, modal);
        initComponents();
        // The window icon comes from a classpath path that MediaUtils supplies, so the same icon
        // can be used across screens.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Anonymous panel subclass that paints its own light vertical gradient behind the buttons.
        pnlPrincipal = new javax.swing.JPanel(){

            @Override
            public void paintComponent(Graphics g){

                // Draws on a copy of the graphics context, so the paint and colour set here do not
                // carry over to the g that super.paintComponent uses; the copy is disposed below.
                Graphics2D g2d = (Graphics2D) g.create();

                Color c1 = new Color(240, 240, 240);
                Color c2 = new Color(248, 248, 248);

                // The gradient runs from y 0 to half the height and is non-cyclic, so the lower
                // half is solid c2. For the 218 px maximum height, rows 0 to 109 blend and the
                // rest are flat.
                GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight() / 2, c2);
                g2d.setPaint(gp);

                // Arc sizes of 0 make this a plain filled rectangle covering the whole panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.setColor(new Color(240, 240, 240));
                // The outline uses the same colour as the top of the gradient, so it blends in
                // rather than forming a visible border.
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.dispose();

                // Marking the panel non-opaque before calling super stops the UI delegate from
                // filling the background over the gradient just drawn.
                setOpaque(false);
                super.paintComponent(g);

            }
        };
        btnRelatoriosVendas = new javax.swing.JButton();
        btnRelatoriosOS = new javax.swing.JButton();
        btnRelatoriosCaixa = new javax.swing.JButton();
        btnRelatoriosCr = new javax.swing.JButton();
        btnRelatoriosCompras = new javax.swing.JButton();
        btnRelatoriosCp = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE closes without setting a code, so the caller sees whatever
        // opcaoSelecionada already held.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Tipos de Relatórios");
        setResizable(false);
        // The windowOpened callback is where the plan check runs; it fires only the first time
        // this window is made visible.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlPrincipal.setMaximumSize(new java.awt.Dimension(510, 218));
        pnlPrincipal.setMinimumSize(new java.awt.Dimension(0, 0));

        btnRelatoriosVendas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosVendas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/venda_rapida_20.png"))); // NOI18N
        btnRelatoriosVendas.setText("Relatórios de Vendas");
        // Every button starts disabled; only formWindowOpened or habilitarOrcamento (OS button
        // only) enables any of them.
        btnRelatoriosVendas.setEnabled(false);
        btnRelatoriosVendas.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        // A large maximum size, together with Short.MAX_VALUE in the layout, lets each button
        // stretch to the column width.
        btnRelatoriosVendas.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosVendas.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosVendas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosVendasActionPerformed(evt);
            }
        });

        btnRelatoriosOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        btnRelatoriosOS.setText("Relatórios de Ordens de Serviço");
        btnRelatoriosOS.setEnabled(false);
        btnRelatoriosOS.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btnRelatoriosOS.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosOS.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosOSActionPerformed(evt);
            }
        });

        btnRelatoriosCaixa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosCaixa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controlecaixa_20.png"))); // NOI18N
        btnRelatoriosCaixa.setText("Relatórios Caixa");
        btnRelatoriosCaixa.setEnabled(false);
        btnRelatoriosCaixa.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btnRelatoriosCaixa.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosCaixa.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosCaixa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosCaixaActionPerformed(evt);
            }
        });

        btnRelatoriosCr.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosCr.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png"))); // NOI18N
        btnRelatoriosCr.setText("Relatórios de Contas a Receber");
        btnRelatoriosCr.setEnabled(false);
        btnRelatoriosCr.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btnRelatoriosCr.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosCr.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosCr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosCrActionPerformed(evt);
            }
        });

        btnRelatoriosCompras.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosCompras.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_compras_20.png"))); // NOI18N
        btnRelatoriosCompras.setText("Relatórios de Compras");
        btnRelatoriosCompras.setEnabled(false);
        btnRelatoriosCompras.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btnRelatoriosCompras.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosCompras.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosCompras.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosComprasActionPerformed(evt);
            }
        });

        btnRelatoriosCp.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatoriosCp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_pagar_20.png"))); // NOI18N
        btnRelatoriosCp.setText("Relatórios de Contas a Pagar");
        btnRelatoriosCp.setEnabled(false);
        btnRelatoriosCp.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btnRelatoriosCp.setMaximumSize(new java.awt.Dimension(3000, 3000));
        btnRelatoriosCp.setMinimumSize(new java.awt.Dimension(0, 0));
        btnRelatoriosCp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosCpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Vendas, Caixa and OS sit in a non-resizable parallel group that takes the widest of the
        // three, followed by a flexible gap. Cp, Compras and Cr stretch across the full column, so
        // the longest label sets the dialog width.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnRelatoriosVendas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnRelatoriosCaixa, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnRelatoriosOS, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(btnRelatoriosCp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelatoriosCompras, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelatoriosCr, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order differs from the order of declaration: OS, Vendas, Compras, Cp, Cr,
        // Caixa, top to bottom, with related gaps between them.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRelatoriosOS, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatoriosVendas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatoriosCompras, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatoriosCp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatoriosCr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatoriosCaixa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only the panel, at its preferred size, so the panel alone
        // determines the dialog's size.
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

        // pack sizes the dialog to the layout's preferred sizes; because the dialog is not
        // resizable, that size stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each handler follows the same pattern: store the code, then hide. Hiding rather than
     * disposing keeps the instance usable, so the caller can still read getOpcaoSelecionada once
     * its modal call returns.
     */
    private void btnRelatoriosOSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosOSActionPerformed
        setOpcaoSelecionada(1);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosOSActionPerformed

    private void btnRelatoriosCrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosCrActionPerformed
        // Code 5 is Contas a Receber. The codes do not follow the vertical order of the buttons.
        setOpcaoSelecionada(5);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosCrActionPerformed

    private void btnRelatoriosCaixaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosCaixaActionPerformed
        setOpcaoSelecionada(6);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosCaixaActionPerformed

    private void btnRelatoriosVendasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosVendasActionPerformed
        setOpcaoSelecionada(2);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosVendasActionPerformed

    private void btnRelatoriosComprasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosComprasActionPerformed
        setOpcaoSelecionada(3);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosComprasActionPerformed

    private void btnRelatoriosCpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosCpActionPerformed
        setOpcaoSelecionada(4);
        this.setVisible(false);
    }//GEN-LAST:event_btnRelatoriosCpActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Runs on the first opening only, so the plan is read once per instance; later changes to
        // dadosAcesso do not update the buttons.
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();
        // Plan ids 7, 8, 9 and 11 enable all six buttons at once. Any other id, for example 10,
        // leaves all six disabled.
        if (plano == 7 || plano == 8 || plano == 9 || plano == 11) {
            btnRelatoriosOS.setEnabled(true);
            btnRelatoriosVendas.setEnabled(true);
            btnRelatoriosCompras.setEnabled(true);
            btnRelatoriosCp.setEnabled(true);
            btnRelatoriosCr.setEnabled(true);
            btnRelatoriosCaixa.setEnabled(true);
        } else {
            btnRelatoriosOS.setEnabled(false);
            btnRelatoriosVendas.setEnabled(false);
            btnRelatoriosCompras.setEnabled(false);
            btnRelatoriosCp.setEnabled(false);
            btnRelatoriosCr.setEnabled(false);
            btnRelatoriosCaixa.setEnabled(false);
        }
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Create and display the dialog
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone launch uses a throwaway JFrame as the parent and a modal dialog.
                TelaTiposRelatorios dialog = new TelaTiposRelatorios(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In this standalone mode, closing the dialog ends the whole process.
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks inside the event-queue task until
                // the dialog is hidden.
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Changes only the OS button. If it is called before the dialog is first shown,
     * formWindowOpened then resets the button according to the plan.
     */
    public void habilitarOrcamento() {
        btnRelatoriosOS.setEnabled(true);
    }

    public void desabilitarOrcamento() {
        // Also affects only the OS button. When the plan is in the allowed list, the first opening
        // re-enables it.
        btnRelatoriosOS.setEnabled(false);
    }

    /**
     * Meant to be read after the modal setVisible(true) returns. Codes 1 to 6 match the handlers,
     * and 0 means nothing was chosen on a new instance.
     */
    public int getOpcaoSelecionada() {
        return opcaoSelecionada;
    }

    public void setOpcaoSelecionada(int opcaoSelecionada) {
        // Called by each button handler. No range check is done, so any int can be stored.
        this.opcaoSelecionada = opcaoSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be set before the dialog is shown, since the open handler reads the licence plan
     * through it.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRelatoriosCaixa;
    private javax.swing.JButton btnRelatoriosCompras;
    private javax.swing.JButton btnRelatoriosCp;
    private javax.swing.JButton btnRelatoriosCr;
    private javax.swing.JButton btnRelatoriosOS;
    private javax.swing.JButton btnRelatoriosVendas;
    private javax.swing.JPanel pnlPrincipal;
    // End of variables declaration//GEN-END:variables
}
