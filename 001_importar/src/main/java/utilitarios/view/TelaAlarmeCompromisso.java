/*
 * Small always-on-top dialog that announces one appointment. The caller sets tempo, assunto and
 * hora through the setters, then calls preencheCampos. That method queues the label updates, a
 * repack and the display onto the Swing event thread. The runnable reads the three fields only
 * when it runs, so they must be set before the call, or at least before the event thread gets to
 * it. OK disposes the dialog.
 */
package utilitarios.view;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import util.MediaUtils;

/**
 * Aviso (alarme) de um compromisso da agenda
 */
public class TelaAlarmeCompromisso extends JDialog {

    /**
     * Raw display texts, joined into the labels as they are; a null tempo or hora prints as the
     * text "null".
     */
    private String tempo;
    private String assunto;
    private String hora;

    private JLabel lblTitulo;
    private JLabel lblAssunto;
    private JLabel lblHora;
    private JButton btnOk;

    public TelaAlarmeCompromisso() {
        initComponents();
        // The window icon comes from a classpath resource whose path is supplied by MediaUtils.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    private void initComponents() {
        lblTitulo = new JLabel();
        lblAssunto = new JLabel();
        lblHora = new JLabel();
        btnOk = new JButton();

        // Closing the window or pressing OK both dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Compromisso");
        // Kept above other windows so the notice isn't hidden behind the main screen.
        setAlwaysOnTop(true);
        // as telas do programa são modais: o aviso fica fora do bloqueio delas
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setResizable(false);

        // Style 1 is bold and 0 is plain; the sizes are points.
        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 16)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_32.png"))); // NOI18N
        lblTitulo.setText("Compromisso");

        lblAssunto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblHora.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        btnOk.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblTitulo)
                                .addComponent(lblAssunto, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblHora)
                                .addComponent(btnOk, GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblTitulo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblAssunto)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblHora)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnOk)
                        .addContainerGap())
        );

        // This first pack sizes the dialog for the empty labels; preencheCampos packs again once
        // the texts are known.
        pack();
    }

    /**
     * Preenche o aviso e o mostra (é chamado pela tarefa do alarme, fora da
     * thread da interface)
     */
    public void preencheCampos() {
        // Returns at once; the dialog appears later, when the event thread runs this.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // For example, hora "14:30" yields the line "Às 14:30", and tempo is appended
                // after "Compromisso " in the title.
                lblTitulo.setText("Compromisso " + tempo);
                lblAssunto.setText(assunto);
                lblHora.setText("Às " + hora);
                // Repacking after setting the texts grows the dialog to fit the longer title and
                // hour line.
                pack();
                setVisible(true);
            }
        });
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}
