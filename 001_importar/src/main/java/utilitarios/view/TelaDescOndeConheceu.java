/*
 * Dialog that asks for a free-text description and returns it through getTexto. Pressing OK trims
 * the text and rejects anything shorter than five characters with a warning. Otherwise it stores
 * the text in texto and disposes the window. Escape and the window's close button both dispose
 * without touching texto. So a caller that reads getTexto after setVisible returns on a modal
 * instance gets null when nothing was confirmed.
 */
package utilitarios.view;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import util.MediaUtils;

/**
 * Cadastro de membro, opção "Outros" de onde conheceu: pede a descrição (mínimo 5 letras).
 */
public class TelaDescOndeConheceu extends javax.swing.JDialog {

    /**
     * Written only by btnOkActionPerformed after the length check passes, so it is either null or
     * a trimmed string of at least five characters.
     */
    private String texto;

    public TelaDescOndeConheceu(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Runs after initComponents because it registers on pnlPrincipal, which does not exist
        // before that call.
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblPergunta = new javax.swing.JLabel();
        scrollTexto = new javax.swing.JScrollPane();
        txtTexto = new javax.swing.JTextArea();
        btnOk = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE the title-bar close behaves like the Escape binding: the dialog
        // goes away and texto keeps whatever value it had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Onde nos conheceu?");
        setResizable(false);

        lblPergunta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblPergunta.setText("Conte-nos onde conheceu o MinhaOficina:");

        // Thirty columns by four rows with word wrapping; the vertical layout below pins the
        // scroll pane at 90 pixels high, so longer text scrolls instead of growing the dialog.
        txtTexto.setColumns(30);
        txtTexto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTexto.setLineWrap(true);
        txtTexto.setRows(4);
        txtTexto.setWrapStyleWord(true);
        scrollTexto.setViewportView(txtTexto);

        btnOk.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_16.png"))); // NOI18N
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lblPergunta, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollTexto, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(btnOk))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPergunta)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollTexto, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOk)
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
        String digitado = txtTexto.getText().trim();
        // The length counts every character of the trimmed text, inner spaces included: '  ab cd
        // ' trims to 'ab cd', length 5, and is accepted, while 'abcd' has length 4, shows the
        // warning and leaves the dialog open for another try.
        if (digitado.length() < 5) {
            JOptionPane.showMessageDialog(this, "Descreva com pelo menos 5 letras.", "Onde nos conheceu?", JOptionPane.WARNING_MESSAGE);
            return;
        }
        texto = digitado;
        // Disposing lets a modal setVisible call in the caller return, and by then texto already
        // holds the accepted value.
        dispose();
    }

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire while focus is anywhere in the dialog,
        // including inside the text area, not only when the panel itself has focus.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    public String getTexto() {
        return texto;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel lblPergunta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrollTexto;
    private javax.swing.JTextArea txtTexto;
    // End of variables declaration//GEN-END:variables
}
