/*
 * A modal Swing dialog lets the user pick a new status for a purchase by pressing one of three
 * icon buttons. Each button stores a fixed integer code in statusSelecionado and then disposes the
 * dialog. The caller is expected to enable or disable buttons with the habilitar/desabilitar
 * methods, show the dialog, and read getStatusSelecionado once it closes. Closing the window
 * without pressing a button leaves the stored code unchanged.
 */
package compras.view;

import java.awt.Toolkit;
import java.net.URL;

import util.MediaUtils;

public class TelaAlterarStatusCompra extends javax.swing.JDialog {

    /**
     * Holds the code of the last button pressed; as an int field it starts at 0, so a caller
     * reading it after the user closed the window sees 0 unless setStatusSelecionado preset
     * another value.
     */
    private int statusSelecionado;

    public TelaAlterarStatusCompra(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The icon path comes from MediaUtils and is resolved against this class's classpath,
        // after initComponents has built the window.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnRecusarCompra = new javax.swing.JButton();
        btnReabrirCompra = new javax.swing.JButton();
        btnVoltarOrcamento = new javax.swing.JButton();

        // Closing through the title bar only disposes the dialog; no status is written on that
        // path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Alterar Status Compra");
        setResizable(false);

        // Font style 1 is Font.BOLD; the same font is repeated for all three buttons.
        btnRecusarCompra.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRecusarCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_recusar_640.png"))); // NOI18N
        btnRecusarCompra.setText("Recusar Compra");
        // Centering horizontally and placing text at the bottom puts each label under its 64-pixel
        // icon.
        btnRecusarCompra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnRecusarCompra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRecusarCompra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRecusarCompraActionPerformed(evt);
            }
        });

        btnReabrirCompra.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnReabrirCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_reabrir_atend _64.png"))); // NOI18N
        btnReabrirCompra.setText("Reabrir Compra");
        btnReabrirCompra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnReabrirCompra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnReabrirCompra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReabrirCompraActionPerformed(evt);
            }
        });

        btnVoltarOrcamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnVoltarOrcamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_iniciais_64.png"))); // NOI18N
        btnVoltarOrcamento.setText("Voltar para Orçamento");
        btnVoltarOrcamento.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnVoltarOrcamento.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnVoltarOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltarOrcamentoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Buttons sit in one row, ordered Recusar, Voltar para Orçamento, Reabrir, which differs
        // from the order they are created in.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRecusarCompra)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnVoltarOrcamento)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReabrirCompra)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnRecusarCompra, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnReabrirCompra, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnVoltarOrcamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack fixes the window at the preferred size of this layout, and setResizable(false)
        // keeps it there.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRecusarCompraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRecusarCompraActionPerformed
        // The code is stored before dispose so it is already set when a modal setVisible call
        // returns control to the caller.
        setStatusSelecionado(3);
        dispose();
    }//GEN-LAST:event_btnRecusarCompraActionPerformed

    private void btnReabrirCompraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReabrirCompraActionPerformed
        // Same pattern as the other buttons, storing code 4.
        setStatusSelecionado(4);
        dispose();
    }//GEN-LAST:event_btnReabrirCompraActionPerformed

    private void btnVoltarOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVoltarOrcamentoActionPerformed
        // Same pattern, storing code 1.
        setStatusSelecionado(1);
        dispose();
    }//GEN-LAST:event_btnVoltarOrcamentoActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Standalone preview: builds the dialog with an invisible JFrame owner and modal set
            // to true.
            public void run() {
                TelaAlterarStatusCompra dialog = new TelaAlterarStatusCompra(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the JVM on window close so the preview does not leave the hidden
                        // owner frame running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * With a modal dialog, setVisible blocks the caller, so these enable/disable calls must come
     * before showing it. A disabled button fires no action, so its code cannot be chosen.
     */
    public void habilitarRecusar() {
        btnRecusarCompra.setEnabled(true);
    }

    public void desabilitarRecusar() {
        btnRecusarCompra.setEnabled(false);
    }

    public void habilitarReabrir() {
        btnReabrirCompra.setEnabled(true);
    }

    public void desabilitarReabrir() {
        btnReabrirCompra.setEnabled(false);
    }

    public void habilitarOrcamento() {
        btnVoltarOrcamento.setEnabled(true);
    }

    public void desabilitarOrcamento() {
        btnVoltarOrcamento.setEnabled(false);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnReabrirCompra;
    private javax.swing.JButton btnRecusarCompra;
    private javax.swing.JButton btnVoltarOrcamento;
    // End of variables declaration//GEN-END:variables

    public int getStatusSelecionado() {
        // Meaningful only after the dialog is closed; before any button is pressed it returns 0 or
        // the value from setStatusSelecionado.
        return statusSelecionado;
    }

    /**
     * Public so a caller can preset a value. That value then survives a window close without a
     * choice, letting the caller detect that nothing was picked.
     */
    public void setStatusSelecionado(int statusSelecionado) {
        this.statusSelecionado = statusSelecionado;
    }

}
