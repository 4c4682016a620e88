/*
 * Shows a small fixed-size dialog with a loading spinner and one line of text while a task runs.
 * Callers create it, may swap the image with setaIconeTask and the text with setaDescricaoTask,
 * and then show it. When it first opens, formWindowOpened lays it out again and sets its preferred
 * width from the description label's laid-out width.
 */
package principal.view;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import util.ErroUtils;
import util.MediaUtils;

public class TelaTasksExecutando extends JDialog {

    private JLabel lblDescricaoTask;
    private JLabel lblImgTask;
    private JPanel pnlTask;

    public TelaTasksExecutando(Frame parent, boolean modal) {
        super(parent, modal);

        this.initComponents();

        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    private void initComponents() {
        pnlTask = new JPanel();
        lblImgTask = new JLabel();
        lblDescricaoTask = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Nova tarefa em execução...");
        // The size is pinned at 464 by 100 through the maximum, preferred and explicit sizes plus
        // setResizable(false); initComponents never calls pack, so setSize gives the initial
        // bounds.
        setMaximumSize(new Dimension(464, 100));
        setPreferredSize(new Dimension(464, 100));
        setResizable(false);
        setSize(new Dimension(464, 100));
        // windowOpened fires once, the first time the dialog becomes visible.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlTask.setMaximumSize(new Dimension(424, 86));
        pnlTask.setMinimumSize(new Dimension(424, 86));
        pnlTask.setPreferredSize(new Dimension(424, 86));

        lblImgTask.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/loading_spinner_64.gif"))); // NOI18N

        // Style 1 is Font.BOLD, at 12 points.
        lblDescricaoTask.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDescricaoTask.setText("Tarefa em execução no momento...");

        GroupLayout pnlTaskLayout = new GroupLayout(pnlTask);
        pnlTask.setLayout(pnlTaskLayout);
        // Horizontally: container gap, image, an unrelated-component gap, then the stretchable
        // label and a trailing gap of at least 200 pixels.
        pnlTaskLayout.setHorizontalGroup(
                pnlTaskLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTaskLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblImgTask)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDescricaoTask, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(200, Short.MAX_VALUE))
        );
        // The image and label sit in parallel: the 48-pixel image starts 10 pixels down and the
        // label 25 pixels down, so the text lies near the image's vertical middle, with a bottom
        // gap of at least 42.
        pnlTaskLayout.setVerticalGroup(
                pnlTaskLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTaskLayout.createSequentialGroup()
                .addGroup(pnlTaskLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTaskLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblImgTask, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlTaskLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(lblDescricaoTask)))
                .addContainerGap(42, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlTask, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlTask, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );
    }

    /**
     * revalidate runs first so lblDescricaoTask has its laid-out width; that width becomes the
     * preferred width, with the height kept at 100.
     */
    private void formWindowOpened(WindowEvent evt) {
        this.revalidate();
        this.setPreferredSize(new Dimension(lblDescricaoTask.getWidth(), 100));
        this.repaint();

        this.revalidate();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Preview entry point with no owner; modal, so it blocks on the event dispatch thread
        // until closed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new TelaTasksExecutando(null, true).setVisible(true);
            }
        });
    }

    /**
     * A missing resource makes getResource return null and ImageIO.read throw
     * IllegalArgumentException; this and any other failure is reported through ErroUtils, and the
     * current image stays.
     */
    public void setaIconeTask(String caminho) {
        try {
            URL url = this.getClass().getResource(caminho);
            BufferedImage img = ImageIO.read(url);
            ImageIcon icon = new ImageIcon(img);

            lblImgTask.setIcon(icon);
        } catch (Exception e) {
            ErroUtils.processaErro(e);

            e.printStackTrace();
        }
    }

    public void setaDescricaoTask(String texto) {
        lblDescricaoTask.setText(texto);
    }
}
