/*
 * Runs the login sequence in front of a maximized frame whose only content is a label showing a
 * configurable background image. The image path is read from a properties file and rescaled to the
 * label on every resize, so it follows the maximized window size. main shows the frame, then a
 * company data dialog only while its table is not filled, then the access dialog; a successful
 * access hides the frame, otherwise the process ends. Closing either dialog while the network
 * config has server set to "1" stops the database server and exits.
 */
package principal.view;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;

import utilitarios.view.TelaDadosEmpresa;

public class TelaAcesso extends javax.swing.JFrame {

    /**
     * Only the key server is read from it; the value "1" makes closing a dialog stop the database
     * server before exiting.
     */
    private static final String ARQ_CONFIG_REDE = "db/config/redeconfig.properties";
    /**
     * Holds the background image path under the key bg.acesso.
     */
    private static final String ARQ_CONFIG_IMGFUNDO = "db/config/fundo_atual.properties";

    private final ArquivoUtils au;
    private final MediaUtils mu;

    private JLabel lblBackgroundAcesso;

    public TelaAcesso() {
        this.initComponents();

        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

        // au and mu are set before the resize listener is added, because setaImagemBackground uses
        // both.
        au = new ArquivoUtils();
        mu = new MediaUtils();
        // no X11 a janela maximizada ganha o seu tamanho depois de aberta: a imagem de fundo acompanha o tamanho
        lblBackgroundAcesso.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                setaImagemBackground();
            }
        });

        // Maximizing produces the resize events that reload the background at the final size.
        super.setExtendedState(MAXIMIZED_BOTH);
        super.revalidate();

        super.setTitle("MinhaOficina - Tela de Acesso");
    }

    private void initComponents() {
        lblBackgroundAcesso = new JLabel();
        
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle("Tela de Acesso");
        setBackground(new java.awt.Color(153, 153, 153));
        
        lblBackgroundAcesso.setBackground(new java.awt.Color(153, 153, 153));
        
        getContentPane().add(lblBackgroundAcesso, BorderLayout.CENTER);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        final ArquivoUtils au = new ArquivoUtils();
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                TelaAcesso ta = new TelaAcesso();
                ta.setVisible(true);
                ta.revalidate();
                // Loads the background once explicitly after the frame is shown and laid out,
                // without waiting for a resize event.
                ta.setaImagemBackground();
                // This wait cursor stays until setaImagemBackground runs again and restores the
                // default cursor.
                ta.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

                TelaDadosEmpresa tde = new TelaDadosEmpresa(ta, true);
                // Modal, so setVisible below blocks until this dialog is closed; a filled table
                // skips it entirely.
                if (!tde.isTabelaPreenchida()) {
                    tde.setLocationRelativeTo(ta);

                    tde.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent evt) {
                            String modo_server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "server");
                            // A missing or empty server key, or any value other than "1", leaves
                            // the process running.
                            if (modo_server != null && !modo_server.equals("")) {
                                if (modo_server.equals("1")) {
                                    au.finalizarDbserver();

                                    System.exit(0);
                                }
                            }
                        }
                    });
                    tde.setVisible(true);
                }

                DialogDadosAcesso da = new DialogDadosAcesso(ta, true);
                da.setLocationRelativeTo(ta);
                // Modal: execution resumes after this line only once the access dialog is hidden
                // or disposed.
                da.setVisible(true);

                da.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent evt) {
                        String modo_server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "server");
                        if (modo_server != null && !modo_server.equals("")) {
                            if (modo_server.equals("1")) {
                                au.finalizarDbserver();

                                System.exit(0);
                            }
                        }
                    }
                });

                // On success both windows are hidden but not disposed; on failure the process
                // exits.
                if (da.isAcessoOk()) {
                    da.setVisible(false);
                    ta.setVisible(false);
                } else {
                    System.exit(0);
                }
            }
        });
    }
    
    
    
    /*funcao para setar a imagem de background da tela*/
    public final void setaImagemBackground() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        getContentPane().setBackground(new java.awt.Color(153, 153, 153));

        String arquivo = ARQ_CONFIG_IMGFUNDO;
        String fundo_atual = au.lerArquivoProperties(arquivo, "bg.acesso");

        File f;
        if (fundo_atual != null && !fundo_atual.equals("")) {
            // Backslashes become forward slashes, so a path such as C:\img\bg.jpg becomes
            // C:/img/bg.jpg, which java.io.File accepts on Windows and on platforms where
            // backslash is not a separator.
            f = new File(fundo_atual.replace("\\", "/"));
        } else {
            f = null;
        }

        if (f != null && f.exists()) {
            try {
                BufferedImage img = ImageIO.read(f);
                // The target size is the label's current width and height, which is why this must
                // run again after each resize.
                BufferedImage img_redmensionada = mu.redimensionarJPG(img, lblBackgroundAcesso.getWidth(), lblBackgroundAcesso.getHeight());

                ImageIcon icon = new ImageIcon(img_redmensionada);
                lblBackgroundAcesso.setIcon(icon);
            } catch (Exception e) {
                ErroUtils.processaErro(e);

                e.printStackTrace();
            }

        } else {
            lblBackgroundAcesso.setIcon(null);
        }

        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
