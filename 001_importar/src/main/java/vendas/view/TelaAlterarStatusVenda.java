/*
 * Modal dialog that lets the user pick one of three statuses for a sale and hands the choice back
 * as an int code. Before showing it, the caller enables or disables each button through the
 * habilitar and desabilitar methods. After the modal call returns, the caller reads
 * getStatusSelecionado. Each button stores its code and disposes the dialog. Closing the window
 * instead leaves the code at whatever it held, which is 0 on a new dialog.
 */
package vendas.view;

import java.awt.Toolkit;
import java.net.URL;

import util.MediaUtils;

public class TelaAlterarStatusVenda extends javax.swing.JDialog {

    /**
     * Recusar Venda stores 3, Reabrir Venda stores 4 and Voltar para Orçamento stores 1. The value
     * is 0 until a button is pressed, so on a fresh dialog a window close can be told apart from a
     * choice.
     */
    private int statusSelecionado;
    /**
     * Creates new form TelaAlterarStatusVenda
     */
    public TelaAlterarStatusVenda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The window icon is loaded from the classpath path that MediaUtils provides.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnRecusarVenda = new javax.swing.JButton();
        btnReabrirVenda = new javax.swing.JButton();
        btnVoltarOrcamento = new javax.swing.JButton();

        // Disposing rather than exiting keeps the caller's window alive to read the result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Alterar Status Venda");
        setResizable(false);

        btnRecusarVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRecusarVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_recusar_640.png"))); // NOI18N
        btnRecusarVenda.setText("Recusar Venda");
        // The text is centered under the icon on each of the three buttons, which sit side by side
        // in the layout below.
        btnRecusarVenda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnRecusarVenda.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRecusarVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRecusarVendaActionPerformed(evt);
            }
        });

        btnReabrirVenda.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnReabrirVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_reabrir_atend _64.png"))); // NOI18N
        btnReabrirVenda.setText("Reabrir Venda");
        btnReabrirVenda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnReabrirVenda.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnReabrirVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReabrirVendaActionPerformed(evt);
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
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRecusarVenda)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnVoltarOrcamento)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReabrirVenda)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnRecusarVenda, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnReabrirVenda, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnVoltarOrcamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRecusarVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRecusarVendaActionPerformed
        // Each handler writes its code before dispose, so in modal use the value is in place when
        // the caller's blocking setVisible returns.
        setStatusSelecionado(3);
        dispose();
    }//GEN-LAST:event_btnRecusarVendaActionPerformed

    private void btnReabrirVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReabrirVendaActionPerformed
        setStatusSelecionado(4);
        dispose();
    }//GEN-LAST:event_btnReabrirVendaActionPerformed

    private void btnVoltarOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVoltarOrcamentoActionPerformed
        setStatusSelecionado(1);
        dispose();
    }//GEN-LAST:event_btnVoltarOrcamentoActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway owner frame; closing it ends the JVM.
                TelaAlterarStatusVenda dialog = new TelaAlterarStatusVenda(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * These six toggles let the caller limit which codes can come back. A disabled button cannot
     * fire its handler, so its code is never stored.
     */
    public void habilitarRecusar() {
        btnRecusarVenda.setEnabled(true);
    }
    
    public void desabilitarRecusar() {
        btnRecusarVenda.setEnabled(false);
    }
    
    public void habilitarReabrir() {
        btnReabrirVenda.setEnabled(true);
    }
    
    public void desabilitarReabrir() {
        btnReabrirVenda.setEnabled(false);
    }
    
    public void habilitarOrcamento() {
        btnVoltarOrcamento.setEnabled(true);
    }
    
    public void desabilitarOrcamento() {
        btnVoltarOrcamento.setEnabled(false);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnReabrirVenda;
    private javax.swing.JButton btnRecusarVenda;
    private javax.swing.JButton btnVoltarOrcamento;
    // End of variables declaration//GEN-END:variables

    public int getStatusSelecionado() {
        // The value persists, so reusing one instance returns the previous choice until another
        // button is pressed.
        return statusSelecionado;
    }

    public void setStatusSelecionado(int statusSelecionado) {
        this.statusSelecionado = statusSelecionado;
    }
}
