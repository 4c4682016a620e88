/*
 * Shows a modal-capable menu of nine order-of-service report and chart buttons, and records which
 * one was clicked as a numeric code from 1 to 9. Each button handler stores its code and hides the
 * dialog. A caller that opened the dialog modally gets control back when setVisible(true) returns,
 * and then reads getOpcaoSelecionada. setDadosAcesso must be called before the dialog is shown,
 * because the window-opened handler reads the license plan from it. That handler enables seven of
 * the buttons only for plan ids 7, 8, 9 and 11. The first two buttons are enabled by default, and
 * only the four public habilitar/desabilitar methods change them.
 */
package ordemservico.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.net.URL;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;

public class TelaRelatoriosOS extends javax.swing.JDialog {

    /**
     * Code of the last clicked button, 1 to 9. A fresh instance holds 0, and closing the window
     * without a click leaves whatever value it already had, so 0 means no choice only on first
     * use.
     */
    private int opcaoSelecionada;

    /**
     * Access data whose license plan decides which buttons are enabled. It is read when the window
     * opens, not in the constructor, so it can be set after construction.
     */
    private DadosAcesso dadosAcesso;

    /**
     * The icon is set after initComponents, so it applies to the fully built dialog; the path
     * comes from MediaUtils and is looked up on this class's classpath.
     */
    public TelaRelatoriosOS(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Paints a vertical gradient from gray 240 at the top to gray 248 at half the height;
        // below that point the non-cyclic GradientPaint keeps the second color. With arc sizes of
        // 0 the round rectangles are plain rectangles. The copy from g.create() is disposed, so
        // paint and color changes never reach the caller's Graphics. setOpaque(false) runs before
        // super.paintComponent so the panel does not paint its own background over the gradient.
        pnlPrincipal = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);
                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                super.setOpaque(false);
                super.paintComponent(g);
            }
        };
        btnRelatorioLucro = new javax.swing.JButton();
        btnRelatorioGeral = new javax.swing.JButton();
        btnRelProdsMaisUsados = new javax.swing.JButton();
        btnRelServsMaisUsados = new javax.swing.JButton();
        btnRelMarcasUsadas = new javax.swing.JButton();
        btnRelProdMarcasUsadas = new javax.swing.JButton();
        btnGraficosLucro = new javax.swing.JButton();
        btnGraficosOS = new javax.swing.JButton();
        btnRelProfOS = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without touching opcaoSelecionada, so
        // callers must not treat the stored code as a fresh choice in that case.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Relatórios Ordem de Serviço");
        setResizable(false);
        // Plan-based enabling waits for windowOpened because dadosAcesso is normally supplied only
        // after the constructor has run.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Every button shares this bold 14-point font and puts its text to the right of a 20-pixel
        // icon loaded from /recursos/imagens; getResource returns null for a missing image.
        btnRelatorioLucro.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorioLucro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/relatorio_lucro_ordem_20.png"))); // NOI18N
        btnRelatorioLucro.setText("Relatório de Lucro por OS");
        btnRelatorioLucro.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelatorioLucro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioLucroActionPerformed(evt);
            }
        });

        btnRelatorioGeral.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorioGeral.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/relatorio_ordem_servico_20.png"))); // NOI18N
        btnRelatorioGeral.setText("Relatório Geral de OS");
        btnRelatorioGeral.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelatorioGeral.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioGeralActionPerformed(evt);
            }
        });

        btnRelProdsMaisUsados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelProdsMaisUsados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_prods_mais_usados_20.png"))); // NOI18N
        btnRelProdsMaisUsados.setText("Relatório de Produtos mais Usados");
        // Starts disabled; formWindowOpened sets the final state of this button and the six after
        // it according to the plan.
        btnRelProdsMaisUsados.setEnabled(false);
        btnRelProdsMaisUsados.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelProdsMaisUsados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProdsMaisUsadosActionPerformed(evt);
            }
        });

        btnRelServsMaisUsados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelServsMaisUsados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_servs_mais_usados_20.png"))); // NOI18N
        btnRelServsMaisUsados.setText("Relatório de Serviços mais Usados");
        btnRelServsMaisUsados.setEnabled(false);
        btnRelServsMaisUsados.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelServsMaisUsados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelServsMaisUsadosActionPerformed(evt);
            }
        });

        btnRelMarcasUsadas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelMarcasUsadas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_20.png"))); // NOI18N
        btnRelMarcasUsadas.setText("Relatório de Marcas mais Usadas");
        btnRelMarcasUsadas.setEnabled(false);
        btnRelMarcasUsadas.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelMarcasUsadas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelMarcasUsadasActionPerformed(evt);
            }
        });

        btnRelProdMarcasUsadas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelProdMarcasUsadas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_20.png"))); // NOI18N
        btnRelProdMarcasUsadas.setText("Relatório Prod/Marcas mais Usados");
        btnRelProdMarcasUsadas.setEnabled(false);
        btnRelProdMarcasUsadas.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelProdMarcasUsadas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProdMarcasUsadasActionPerformed(evt);
            }
        });

        btnGraficosLucro.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGraficosLucro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/grafico_lucros_ordem_20.png"))); // NOI18N
        btnGraficosLucro.setText("Gráfico de Lucro nos Produtos");
        btnGraficosLucro.setEnabled(false);
        btnGraficosLucro.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGraficosLucro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficosLucroActionPerformed(evt);
            }
        });

        btnGraficosOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGraficosOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/grafico_ordens_20.png"))); // NOI18N
        btnGraficosOS.setText("Gráfico Total Produtos/Serviços OS");
        btnGraficosOS.setEnabled(false);
        btnGraficosOS.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGraficosOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficosOSActionPerformed(evt);
            }
        });

        btnRelProfOS.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelProfOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_mecanico_20.png"))); // NOI18N
        btnRelProfOS.setText("Relatório de OS por Profissionais");
        btnRelProfOS.setEnabled(false);
        btnRelProfOS.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRelProfOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProfOSActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // All buttons sit in one parallel group with maximum size Short.MAX_VALUE, so they stretch
        // to the same width, the width of the widest preferred button.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnRelatorioLucro, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelProdMarcasUsadas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelMarcasUsadas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelServsMaisUsados, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelProdsMaisUsados, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelatorioGeral, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnGraficosLucro, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnGraficosOS, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRelProfOS, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The buttons are stacked in a fixed order. The gap before btnRelProfOS is the only
        // stretchable one, so any extra height opens space between the report block and the last
        // three buttons. A fixed 29-pixel gap closes the column at the bottom.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRelatorioLucro)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelatorioGeral)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelProdsMaisUsados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelServsMaisUsados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelMarcasUsadas)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRelProdMarcasUsadas)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnRelProfOS)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGraficosLucro)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGraficosOS)
                .addGap(29, 29, 29))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // The content pane gives the panel a preferred height of 330 and lets it grow without
        // limit; horizontally it keeps the panel at its preferred width.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 330, Short.MAX_VALUE)
        );

        // pack sizes the dialog from these preferred sizes; since setResizable(false) was called,
        // that size stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Code 1. Hiding the dialog instead of disposing it ends a modal setVisible(true) call in the
     * caller and keeps the instance usable for reading the code.
     */
    private void btnRelatorioLucroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatorioLucroActionPerformed
        setOpcaoSelecionada(1);
        setVisible(false);
    }//GEN-LAST:event_btnRelatorioLucroActionPerformed

    /**
     * Code 2, for the general report; handled the same way as code 1.
     */
    private void btnRelatorioGeralActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatorioGeralActionPerformed
        setOpcaoSelecionada(2);
        setVisible(false);
    }//GEN-LAST:event_btnRelatorioGeralActionPerformed

    /**
     * Codes do not follow the on-screen order. The two chart buttons at the bottom use 8 and 9,
     * while btnRelProfOS, shown just above them, uses 7. A caller mapping codes to reports must
     * use these numbers, not button positions.
     */
    private void btnGraficosLucroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGraficosLucroActionPerformed
        setOpcaoSelecionada(8);
        setVisible(false);
    }//GEN-LAST:event_btnGraficosLucroActionPerformed

    /**
     * Code 9, for the total products/services chart.
     */
    private void btnGraficosOSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGraficosOSActionPerformed
        setOpcaoSelecionada(9);
        setVisible(false);
    }//GEN-LAST:event_btnGraficosOSActionPerformed

    /**
     * Codes 3 to 6 follow the order of the four buttons placed below the general report.
     */
    private void btnRelProdsMaisUsadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelProdsMaisUsadosActionPerformed
        setOpcaoSelecionada(3);
        setVisible(false);
    }//GEN-LAST:event_btnRelProdsMaisUsadosActionPerformed

    private void btnRelServsMaisUsadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelServsMaisUsadosActionPerformed
        setOpcaoSelecionada(4);
        setVisible(false);
    }//GEN-LAST:event_btnRelServsMaisUsadosActionPerformed

    private void btnRelMarcasUsadasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelMarcasUsadasActionPerformed
        setOpcaoSelecionada(5);
        setVisible(false);
    }//GEN-LAST:event_btnRelMarcasUsadasActionPerformed

    private void btnRelProdMarcasUsadasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelProdMarcasUsadasActionPerformed
        setOpcaoSelecionada(6);
        setVisible(false);
    }//GEN-LAST:event_btnRelProdMarcasUsadasActionPerformed

    /**
     * Code 7, for the report by professional.
     */
    private void btnRelProfOSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelProfOSActionPerformed
        setOpcaoSelecionada(7);
        setVisible(false);
    }//GEN-LAST:event_btnRelProfOSActionPerformed

    /**
     * Runs each time the window is first opened. It needs dadosAcesso and its licence and plan
     * chain to be non-null, or this call throws before any button is changed.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();

        // The non-short-circuit & gives the same result as && here, because every operand is a
        // plain comparison. For example, plan 8 makes one comparison false, so the else branch
        // enables the seven buttons; plan 10 makes all four true, so they stay disabled.
        if (plano != 7 & plano != 8 & plano != 9 & plano != 11) {

            // The disabled branch repeats the defaults from initComponents. As a result, the final
            // state depends only on the plan, whatever was set before opening.
            btnRelProdsMaisUsados.setEnabled(false);
            btnRelServsMaisUsados.setEnabled(false);
            btnRelMarcasUsadas.setEnabled(false);
            btnRelProdMarcasUsadas.setEnabled(false);
            btnRelProfOS.setEnabled(false);
            btnGraficosLucro.setEnabled(false);
            btnGraficosOS.setEnabled(false);

        } else {

            // btnRelatorioLucro and btnRelatorioGeral are absent from both branches, so their
            // state comes only from the public toggle methods.
            btnRelProdsMaisUsados.setEnabled(true);
            btnRelServsMaisUsados.setEnabled(true);
            btnRelMarcasUsadas.setEnabled(true);
            btnRelProdMarcasUsadas.setEnabled(true);
            btnRelProfOS.setEnabled(true);
            btnGraficosLucro.setEnabled(true);
            btnGraficosOS.setEnabled(true);
        }
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch on the event thread, with a new hidden JFrame as owner. The
        // windowClosing listener ends the JVM, so closing the dialog also ends the program.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaRelatoriosOS dialog = new TelaRelatoriosOS(new javax.swing.JFrame(), true);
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
     * Enables btnRelatorioLucro (code 1). Calling it before or after opening works the same,
     * because formWindowOpened never changes this button.
     */
    public void habilitarRecusar() {
        btnRelatorioLucro.setEnabled(true);
    }

    /**
     * Disables btnRelatorioLucro, so code 1 cannot be chosen until habilitarRecusar is called.
     */
    public void desabilitarRecusar() {
        btnRelatorioLucro.setEnabled(false);
    }

    /**
     * Enables btnRelatorioGeral (code 2); like the lucro button, it is left untouched by the plan
     * check.
     */
    public void habilitarOrcamento() {
        btnRelatorioGeral.setEnabled(true);
    }

    /**
     * Disables btnRelatorioGeral, so code 2 cannot be chosen.
     */
    public void desabilitarOrcamento() {
        btnRelatorioGeral.setEnabled(false);
    }

    /**
     * Meant to be read after a modal setVisible(true) returns; it returns 0 on a fresh instance
     * closed without a click.
     */
    public int getOpcaoSelecionada() {
        return opcaoSelecionada;
    }

    /**
     * Used by every button handler; no range check is made, so any int a caller passes is stored
     * as is.
     */
    public void setOpcaoSelecionada(int opcaoSelecionada) {
        this.opcaoSelecionada = opcaoSelecionada;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGraficosLucro;
    private javax.swing.JButton btnGraficosOS;
    private javax.swing.JButton btnRelMarcasUsadas;
    private javax.swing.JButton btnRelProdMarcasUsadas;
    private javax.swing.JButton btnRelProdsMaisUsados;
    private javax.swing.JButton btnRelProfOS;
    private javax.swing.JButton btnRelServsMaisUsados;
    private javax.swing.JButton btnRelatorioGeral;
    private javax.swing.JButton btnRelatorioLucro;
    /**
     * The gradient-painted panel built in initComponents, which holds all nine buttons.
     */
    private javax.swing.JPanel pnlPrincipal;
    // End of variables declaration//GEN-END:variables

    /**
     * @return the dadosAcesso
     */
    public DadosAcesso getDadosAcesso() {
        // Returns the reference as stored; formWindowOpened reads the plan through this getter.
        return dadosAcesso;
    }

    /**
     * @param dadosAcesso the dadosAcesso to set
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        // Must be called before the dialog becomes visible, since the window-opened handler reads
        // the plan from this value.
        this.dadosAcesso = dadosAcesso;
    }
}
