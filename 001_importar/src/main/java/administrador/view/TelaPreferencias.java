/*
 * A preferences dialog with one sound-effects checkbox, stored as "1" or "0" under the key
 * "tocar.som" in a properties file through ArquivoUtils. The constructor builds the components,
 * sets the window icon, creates the file helper and loads the saved value into the checkbox.
 * Opening the window loads the value again. Each click on the checkbox writes the new value at
 * once, so there is no separate save step.
 */
package administrador.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import util.ArquivoUtils;
import util.MediaUtils;

public class TelaPreferencias extends javax.swing.JDialog {
	
	/**
	 * Reads and writes the settings file. It is assigned in the constructor before the first
	 * preencheCampos call, which needs it.
	 */
	private final ArquivoUtils au;

	/**
	 * Creates new form TelaPreferencias
	 */
	public TelaPreferencias(java.awt.Frame parent, boolean modal) {
	    super(parent, modal);
	    
	    // Must run before preencheCampos, because that is where chkEfeitosSom is created.
	    initComponents();
	    
    	// The icon's resource path comes from MediaUtils, so this dialog uses the same window icon
    	// as any other caller of that method.
    	URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
		Image icone = Toolkit.getDefaultToolkit().getImage(url);
		super.setIconImage(icone);
		
		au = new ArquivoUtils();
		
		// Field initializers run before the constructor body, so ARQ_CONFIG_USER is already set
		// here even though it is declared lower in the class.
		preencheCampos();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	//<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                // An anonymous panel that paints a light vertical gradient behind its children
                // instead of a flat background.
                pnlPrincipal = new javax.swing.JPanel() {
                    @Override
                    public void paintComponent(Graphics g) {
                        // Draws on a copy of the graphics context, so the paint and colour set
                        // below do not carry over to the children's painting; the copy is released
                        // with dispose.
                        Graphics2D g2d = (Graphics2D) g.create();
                        Color color1 = new Color(240,240,240);
                        Color color2 = new Color(248,248,248);
                        // Runs from grey 240 at the top to 248 at half the height. GradientPaint
                        // is acyclic by default, so everything below the midpoint stays at 248.
                        GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() /2, color2);
                        g2d.setPaint(gp);
                        g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                        g2d.setColor(new Color(240,240,240));
                        g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                        g2d.dispose();
                        // With opaque off, the panel's own background fill is skipped, so the
                        // super call does not paint over the gradient.
                        super.setOpaque(false);
                        super.paintComponent(g);
                    }
                };
                chkEfeitosSom = new javax.swing.JCheckBox();
                lblPreferencias = new javax.swing.JLabel();

                // Closing only disposes this dialog; the standalone launcher in main adds its own
                // exit on closing.
                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                setTitle("Tela Preferências");
                setResizable(false);
                // Loads the saved value again each time the window opens, after the constructor
                // has already done so once.
                addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowOpened(java.awt.event.WindowEvent evt) {
                        formWindowOpened(evt);
                    }
                });

                chkEfeitosSom.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
                chkEfeitosSom.setText("Efeitos de Som");
                chkEfeitosSom.setOpaque(false);
                chkEfeitosSom.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        chkEfeitosSomActionPerformed(evt);
                    }
                });

                lblPreferencias.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
                lblPreferencias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_config_20.png"))); // NOI18N
                lblPreferencias.setText("Preferências");

                javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
                pnlPrincipal.setLayout(pnlPrincipalLayout);
                pnlPrincipalLayout.setHorizontalGroup(
                    pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkEfeitosSom)
                            .addComponent(lblPreferencias))
                        .addGap(353, 353, 353))
                );
                pnlPrincipalLayout.setVerticalGroup(
                    pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblPreferencias)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkEfeitosSom)
                        .addGap(261, 261, 261))
                );

                javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 337, javax.swing.GroupLayout.PREFERRED_SIZE)
                );
                layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
                );

                pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves the setting right after each toggle, so the file always matches the checkbox without a
     * confirm button.
     */
    private void chkEfeitosSomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkEfeitosSomActionPerformed
        
        if(chkEfeitosSom.isSelected()){
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "tocar.som", "1");
        }else{
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "tocar.som", "0");
        }
        
    }//GEN-LAST:event_chkEfeitosSomActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        preencheCampos();
    }//GEN-LAST:event_formWindowOpened

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
	    // Builds the dialog on the Swing event thread, with a throwaway frame as its parent, for
	    // running the dialog by itself.
	    java.awt.EventQueue.invokeLater(new Runnable() {
	        public void run() {
	            TelaPreferencias dialog = new TelaPreferencias(new javax.swing.JFrame(), true);
	            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
	                @Override
	                public void windowClosing(java.awt.event.WindowEvent e) {
	                    // Ends the whole JVM, because in this standalone run the dialog is the
	                    // only window.
	                    System.exit(0);
	                }
	            });
	            dialog.setVisible(true);
	        }
	    });
	}
        
	/**
	 * Final so that a subclass cannot override it, since the constructor calls it before the
	 * object is fully built.
	 */
	public final void preencheCampos(){
		String tocar_som = au.lerArquivoProperties(ARQ_CONFIG_USER, "tocar.som");
		
		// Only the exact text "1" checks the box. A missing key (null), an empty value, "0" or any
		// other text leaves it unchecked. For example, "1" gives checked and "true" gives
		// unchecked.
		if(tocar_som != null && !tocar_som.equals("") && tocar_som.equals("1")){
			chkEfeitosSom.setSelected(true);
		}else{
			chkEfeitosSom.setSelected(false);
		}
	}
	
	/**
	 * A relative path, so it is resolved against the process's working directory, not the class
	 * path.
	 */
	private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
        private javax.swing.JCheckBox chkEfeitosSom;
        private javax.swing.JLabel lblPreferencias;
        private javax.swing.JPanel pnlPrincipal;
}
