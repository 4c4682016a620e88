/*
 * A modal Swing dialog that lets the user pick one of eight vehicle icon labels for the vehicles
 * module, previews the matching 64-pixel image and writes the label under the key tipo.icone in a
 * properties file through ArquivoUtils. The constructor builds the components, then syncs the
 * combo box to VeiculosUtil.getTipoIcone(), and that sync can itself fire the selection handler.
 * Each successful selection change saves at once and raises the configChanged flag, which the
 * owner reads through isConfigChanged after the dialog closes. The save button writes nothing
 * itself; it only raises the flag and disposes the dialog.
 */
package veiculo.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import util.ArquivoUtils;
import util.MediaUtils;

import veiculo.model.entity.VeiculosUtil;

public class TelaConfiguracoesVeiculos extends JDialog {

    /**
     * Properties file handed to ArquivoUtils.salvarArquivoProperties on every successful icon
     * selection; the same path and the key tipo.icone appear in each switch case.
     */
    private final String ARQ_CONFIG_VEICULOS = "db/config/veiculos.properties";
    private final ArquivoUtils au;
    /**
     * Starts false and is only ever set to true here, by the save button or by any successful icon
     * change, so a caller sees true even if the window was closed with its title-bar button after
     * picking an icon.
     */
    private boolean configChanged;

    /**
     * Meant to be read by the owner after a modal setVisible(true) returns, to decide whether the
     * vehicle icon needs reloading.
     */
    public boolean isConfigChanged() {
        return configChanged;
    }

    public void setConfigChanged(boolean configChanged) {
        this.configChanged = configChanged;
    }

    /**
     * Order matters: initComponents must run first because it creates lblImagem and
     * comboTipoImagem, and au must be assigned before the setSelectedItem call, since that call
     * can run the item listener, which uses au.
     */
    public TelaConfiguracoesVeiculos(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

        au = new ArquivoUtils();
        // Initial preview comes from VeiculosUtil at size 64; if the sync below changes the
        // selection, the listener replaces it with the image read for that label.
        lblImagem.setIcon(VeiculosUtil.pegaIconeModulo(64));
        // A JComboBox fires item events only when the selection really changes, so a stored value
        // of "Carro 1" (already selected by default) triggers nothing, while "Barco" fires the
        // handler, which rewrites the same value to the file and sets configChanged to true before
        // the dialog is even shown. On this non-editable combo, a value that matches no entry
        // leaves the selection unchanged.
        comboTipoImagem.setSelectedItem(VeiculosUtil.getTipoIcone());

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Panel painted with a vertical gradient from (240,240,240) at the top to (248,248,248) at
        // half height; below that point GradientPaint keeps the second color because the paint is
        // not cyclic.
        pnlPrincipal = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Painting goes through a copy of the Graphics so the paint and color set here do
                // not leak into super.paintComponent, and the copy is disposed right after use.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);
                g2d.setPaint(gp);
                // Arc sizes of 0 make these plain rectangles, filling and outlining the whole
                // panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Marking the panel non-opaque before calling super stops the default UI from
                // filling the background over the gradient just drawn.
                super.setOpaque(false);

                super.paintComponent(g);
            }
        };
        btnGravarConfig = new JButton();
        lblIconeVeiculos = new JLabel();
        lblConfigModulo = new JLabel();
        pnlImgIcone = new JPanel();
        lblImagem = new JLabel();
        comboTipoImagem = new JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações Veículos");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // In java.awt.Font the style value 1 is bold and 0 (used for the combo box) is plain.
        btnGravarConfig.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravarConfig.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravarConfig.setText("Gravar Configurações");
        btnGravarConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarConfigActionPerformed(evt);
            }
        });

        lblIconeVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblIconeVeiculos.setText("Icone Veículos:");

        lblConfigModulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblConfigModulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_config_20.png"))); // NOI18N
        lblConfigModulo.setText("Configurações Módulo Veículos");

        lblImagem.setHorizontalAlignment(SwingConstants.CENTER);
        lblImagem.setBorder(BorderFactory.createEtchedBorder());
        // Minimum, maximum and preferred sizes are all 100x100, so the 64-pixel icons sit centered
        // with a fixed margin and the layout never resizes the preview box.
        lblImagem.setMaximumSize(new Dimension(100, 100));
        lblImagem.setMinimumSize(new Dimension(100, 100));
        lblImagem.setPreferredSize(new Dimension(100, 100));

        GroupLayout pnlImgIconeLayout = new GroupLayout(pnlImgIcone);
        pnlImgIcone.setLayout(pnlImgIconeLayout);
        pnlImgIconeLayout.setHorizontalGroup(
            pnlImgIconeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblImagem, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
        );
        pnlImgIconeLayout.setVerticalGroup(
            pnlImgIconeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlImgIconeLayout.createSequentialGroup()
                .addComponent(lblImagem, GroupLayout.PREFERRED_SIZE,100, 
                GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        comboTipoImagem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // These labels are the display text, the value saved to the properties file and the switch
        // keys in comboTipoImagemItemStateChanged all at once; renaming one means changing its
        // case too, and a value saved earlier under the old name will no longer match any entry.
        comboTipoImagem.setModel(new DefaultComboBoxModel<>(new String[]{"Carro 1", "Carro 2", "Moto 1", "Moto 2", "Caminhão", "Trator 1", "Trator 2", "Barco"}));
        // The listener is added after setModel, so installing the model does not run the handler;
        // only later selection changes do.
        comboTipoImagem.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                comboTipoImagemItemStateChanged(evt);
            }
        });

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                pnlPrincipalLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(lblIconeVeiculos)
                                                .addComponent(lblConfigModulo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                        .addComponent(pnlImgIcone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(comboTipoImagem, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addComponent(btnGravarConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(180, 180, 180))
        );
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                pnlPrincipalLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lblConfigModulo)
                                        .addGap(13, 13, 13)
                                        .addComponent(lblIconeVeiculos)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                        .addComponent(pnlImgIcone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(btnGravarConfig))
                                                .addComponent(comboTipoImagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGap(117, 117, 117))
        );

        // The content pane holds only pnlPrincipal at a fixed 331x222, and with
        // setResizable(false) the dialog stays at the size pack() computes from these values.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    /**
     * Closes without writing anything; the icon choice has already been saved by the selection
     * handler, so this only guarantees the flag is true for the owner.
     */
    private void btnGravarConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarConfigActionPerformed
        setConfigChanged(true);
        dispose();

    }//GEN-LAST:event_btnGravarConfigActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    }//GEN-LAST:event_formWindowOpened

    /**
     * Saves and previews the icon whenever the user or the constructor picks a different entry.
     */
    private void comboTipoImagemItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboTipoImagemItemStateChanged

        // A selection change fires DESELECTED for the old item and SELECTED for the new one, so
        // reacting only to SELECTED does the read and save once per change.
        if(evt.getStateChange() == ItemEvent.SELECTED){
            // Wait cursor on the content pane covers the image read and the file write; it is
            // reset after the switch.
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            BufferedImage img;
            ImageIcon icon;
            
            // Each case maps one label to a 64-pixel PNG under the folder from
            // MediaUtils.pegaPastaImagens(). For example, choosing "Moto 2" reads
            // img_moto2_64.png, shows it in lblImagem, writes tipo.icone=Moto 2 and sets
            // configChanged.
            switch (comboTipoImagem.getSelectedItem().toString()) {
                case "Carro 1":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_carros_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        // The save happens only after the image has been read and shown, so an
                        // IOException from ImageIO.read skips the file write and leaves
                        // configChanged unchanged.
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        // This break leaves the whole switch on success; the break after the catch
                        // block is reached only when the read failed.
                        break;
                    } catch (IOException ex) {
                        // A failed read is only printed; the previous preview stays in lblImagem
                        // and the combo still shows the new label.
                        ex.printStackTrace();
                    }
                    break;
                case "Carro 2":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_carro2_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Moto 1":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_moto_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Moto 2":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_moto2_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Caminhão":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_caminhao_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Trator 1":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_trator_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Trator 2":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_trator2_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Barco":
                    try {
                        img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_barco_64.png"));
                        icon = new ImageIcon(img);
                        lblImagem.setIcon(icon);
                        au.salvarArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone", comboTipoImagem.getSelectedItem().toString());
                        setConfigChanged(true);
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                default:
                    break;
            }
            // Restores the normal cursor once the selected case has run, whether the read
            // succeeded or failed.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_comboTipoImagemItemStateChanged

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Launches the dialog by itself, owned by a new, never-shown JFrame, for running
                // this screen outside the main application.
                TelaConfiguracoesVeiculos dialog = new TelaConfiguracoesVeiculos(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window with its title-bar button ends the JVM so this
                        // standalone run does not keep going after the dialog goes away.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnGravarConfig;
    /**
     * Holds the eight icon labels; its selected string is the value written to the properties
     * file.
     */
    private JComboBox<String> comboTipoImagem;
    private JLabel lblConfigModulo;
    private JLabel lblIconeVeiculos;
    /**
     * Preview of the chosen icon, replaced on each successful selection change.
     */
    private JLabel lblImagem;
    private JPanel pnlImgIcone;
    /**
     * Created in initComponents as an anonymous JPanel subclass that paints the gradient
     * background.
     */
    private JPanel pnlPrincipal;
    // End of variables declaration//GEN-END:variables
}
