/*
 * Shows a small fixed-size dialog with a title, a status line and a progress bar while an
 * ExportadorDados built with this dialog runs. The export starts only when the window opens. The
 * window listener calls formWindowOpened, which makes sure a Desktop folder exists under the
 * user's home and then calls iniciar. The exporter reports back through setaProgresso and
 * setaLabel, which are the only public ways to change the bar and the status text.
 */
package administrador.view;

import administrador.util.ExportadorDados;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import util.MediaUtils;

/**
 * Exporta os dados do programa para uma planilha na Área de Trabalho
 */
public class TelaExportador extends JDialog {

    private JLabel lblTitulo;
    private JLabel lblStatus;
    private JProgressBar barraProgresso;

    /**
     * The window icon is loaded from the classpath path returned by
     * MediaUtils.pegaCaminhoIconeTela. This runs after initComponents, so every component already
     * exists when the icon is set.
     */
    public TelaExportador(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    private void initComponents() {
        lblTitulo = new JLabel();
        lblStatus = new JLabel();
        barraProgresso = new JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Exportar Dados");
        setResizable(false);
        // Swing fires windowOpened only the first time the dialog becomes visible, so each dialog
        // instance starts at most one export.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_20.png"))); // NOI18N
        lblTitulo.setText("Exportar Dados para Excel");

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // Placeholder text, shown until the exporter first calls setaLabel.
        lblStatus.setText("Preparando exportação...");

        // Paints the percentage inside the bar. The bar keeps the JProgressBar default range of 0
        // to 100, so values given to setaProgresso act as percentages.
        barraProgresso.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblTitulo)
                                .addComponent(lblStatus)
                                .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblTitulo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblStatus)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Creates the Desktop folder under user.home before the exporter runs. mkdirs does nothing
     * when the folder already exists, and its boolean result is ignored, so a failure to create
     * the folder is not reported here.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        //a planilha é gravada na Área de Trabalho do usuário
        new File(System.getProperty("user.home"), "Desktop").mkdirs();
        // The exporter receives this dialog so it can call setaProgresso and setaLabel while it
        // works.
        new ExportadorDados(this).iniciar();
    }

    /**
     * Passes the value straight to the bar. The bar's model clamps anything below 0 or above 100.
     */
    public void setaProgresso(int progresso) {
        barraProgresso.setValue(progresso);
    }

    /**
     * Replaces the text of the status line shown above the bar.
     */
    public void setaLabel(String texto) {
        lblStatus.setText(texto);
    }
}
