/*
 * Shows the text a caller passes to setLigacoes in a read-only scrolling area inside a fixed-size
 * dialog. The dialog closes with the Fechar button, Ctrl+F or the title bar. The constructor
 * builds the components first, then binds the shortcut and sets the window icon. That order
 * matters because addKeyBindings reaches into pnlPrincipal, which initComponents creates. Every
 * close path ends in dispose. Callers create the dialog, set the text, then make it visible.
 */
package util.view;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import util.MediaUtils;

/**
 * Mostra as ligações de um registro (ex.: itens de OS, Venda e Compra de uma
 * Marca) que impedem a sua exclusão.
 */
public class TelaExibirLigacoes extends javax.swing.JDialog {

    /**
     * Creates new form TelaExibirLigacoes
     */
    public TelaExibirLigacoes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before addKeyBindings, because the binding is registered on
        // pnlPrincipal, which is still null until initComponents assigns it.
        initComponents();
        addKeyBindings();
        // The icon path comes from MediaUtils and is resolved on the classpath; the resulting URL
        // feeds the toolkit image set as the window icon.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblLigacoes = new javax.swing.JLabel();
        scrLigacoes = new javax.swing.JScrollPane();
        txtAreaLigacoes = new javax.swing.JTextArea();
        btnFechar = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, the same as the Fechar button and the
        // shortcut.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ligações");
        setResizable(false);

        lblLigacoes.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblLigacoes.setText("Ligações do registro :");

        // Read-only, so the listed links can be selected and copied but not changed.
        txtAreaLigacoes.setEditable(false);
        txtAreaLigacoes.setColumns(30);
        txtAreaLigacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAreaLigacoes.setRows(12);
        scrLigacoes.setViewportView(txtAreaLigacoes);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Horizontally, the label, the scroll pane and the right-aligned button share one column
        // between container gaps; the scroll pane prefers 360 pixels and may grow.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblLigacoes)
                    .addComponent(scrLigacoes, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(btnFechar, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically, the label, the text area and the button stack in that order with related
        // gaps between them; the text area prefers 240 pixels.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblLigacoes)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrLigacoes, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnFechar)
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

        // pack sizes the dialog from the preferred sizes above, and because setResizable(false)
        // was called, the user cannot change that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shared close action for the button and the Ctrl+F binding; it never reads evt, which is why
     * the binding can pass null.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * WHEN_IN_FOCUSED_WINDOW makes the shortcut fire whichever component inside the dialog has
     * focus. The string fechar links the InputMap entry to the ActionMap entry, so both keys must
     * stay equal.
     */
    public final void addKeyBindings() {
        // Ctrl+F - Fechar
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Replaces the whole text and moves the caret to the start, so a long list opens scrolled to
     * its first line instead of wherever the caret was left.
     */
    public void setLigacoes(String ligacoes) {
        txtAreaLigacoes.setText(ligacoes);
        txtAreaLigacoes.setCaretPosition(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblLigacoes;
    /**
     * Panel holding all content; it also carries the keyboard binding, so it must exist before
     * addKeyBindings runs.
     */
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrLigacoes;
    private javax.swing.JTextArea txtAreaLigacoes;
    // End of variables declaration//GEN-END:variables
}
