/*
 * Error dialog that shows a headline message in red with an exclamation icon, a read-only
 * monospaced area for a stack trace, and buttons to copy that text or to close. Callers build it,
 * then fill it through setMsgErro, setStackTrace and optionally setTitulo before showing it. These
 * setters only change their own widget, so they can be called in any order. Copiar selects the
 * whole trace and copies it to the system clipboard. Closing by button, Escape or the title bar
 * always disposes the dialog.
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
 * Janela modal de erro: mensagem e o detalhe (stack trace) para copiar e enviar ao suporte.
 */
public class TelaExibirStackTrace extends javax.swing.JDialog {

    public TelaExibirStackTrace(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // addKeyBindings uses pnlPrincipal, so it must follow initComponents; setting the icon in
        // between does not affect that requirement.
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblMsgErro = new javax.swing.JLabel();
        scrollStackTrace = new javax.swing.JScrollPane();
        txtStackTrace = new javax.swing.JTextArea();
        btnCopiar = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // Title-bar close disposes, matching Fechar and the Escape binding.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Erro");

        lblMsgErro.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        // The dark red text and the exclamation icon mark the label as an error headline. Its
        // default text stays only until setMsgErro replaces it.
        lblMsgErro.setForeground(new java.awt.Color(167, 24, 32));
        lblMsgErro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_red_exclamacao_20.png"))); // NOI18N
        lblMsgErro.setText("Ocorreu um erro");

        // Monospaced and read-only, so the columns of a stack trace line up and the text can be
        // selected but not edited.
        txtStackTrace.setEditable(false);
        txtStackTrace.setColumns(20);
        txtStackTrace.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        txtStackTrace.setRows(10);
        scrollStackTrace.setViewportView(txtStackTrace);

        btnCopiar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnCopiar.setText("Copiar");
        btnCopiar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // selectAll is required before copy, because copy transfers only the current
                // selection; afterwards the whole trace stays highlighted.
                txtStackTrace.selectAll();
                txtStackTrace.copy();
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // The label prefers 520 pixels and drives the width. The Copiar and Fechar buttons sit
        // right-aligned, pushed by a flexible gap whose minimum is zero.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblMsgErro, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addComponent(scrollStackTrace)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCopiar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        // The stack trace area prefers 200 pixels of height and takes any extra height, because
        // this dialog is never made non-resizable. The two buttons share a baseline.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMsgErro)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollStackTrace, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCopiar)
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

        // pack computes the initial window size from the preferred sizes declared above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escape closes the dialog from any focused component, because the binding sits in the panel's
     * WHEN_IN_FOCUSED_WINDOW map. The key fechar ties the input map entry to the action map entry.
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

    /**
     * Replaces the text and sets the caret to position 0, so the view opens at the top of the
     * trace rather than where the caret last was.
     */
    public void setStackTrace(String stackTrace) {
        txtStackTrace.setText(stackTrace);
        txtStackTrace.setCaretPosition(0);
    }

    /**
     * JLabel renders plain text, or HTML when the text starts with an html tag, which lets a
     * caller wrap a long message.
     */
    public void setMsgErro(String msgErro) {
        lblMsgErro.setText(msgErro);
    }

    /**
     * Replaces the default title Erro set in initComponents.
     */
    public void setTitulo(String titulo) {
        setTitle(titulo);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCopiar;
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblMsgErro;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrollStackTrace;
    private javax.swing.JTextArea txtStackTrace;
    // End of variables declaration//GEN-END:variables
}
