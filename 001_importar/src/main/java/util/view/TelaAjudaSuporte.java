/*
 * Builds a fixed-size help dialog that shows a support message, a read-only contact email with a
 * copy button, and two clickable link labels. The constructor first runs initComponents, which
 * creates every widget, wires listeners that forward each event to a private handler, lays
 * everything out with GroupLayout and packs the dialog; only then is the window icon set from the
 * path MediaUtils supplies. Each link handler opens a fixed address in the desktop browser with a
 * wait cursor shown meanwhile, and the copy handler puts the email text on the system clipboard.
 * main shows the dialog on its own and ends the process when it is closed.
 */
package util.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import util.ErroUtils;
import util.MediaUtils;

@SuppressWarnings("ClassWithoutLogger")
public class TelaAjudaSuporte extends JDialog {

    /**
     * Stored by setDias_exp and returned by getDias_exp; it stays 0 until set.
     */
    private int dias_exp;

    private JButton btnCopiar;
    private JPopupMenu jmpOpcoes;
    private JLabel lblAjudaSuporte;
    private JLabel lblMailCont;
    private JLabel lblRen;
    private JLabel lblSit;
    private JLabel lblSiteContato;
    private JLabel lblSitePrecos;
    private JLabel lblSuporte;
    private JTextField txtEmailSuporte;

    /**
     * Creates new form TelaAjudaSuporte
     */
    public TelaAjudaSuporte(Frame parent, boolean modal) {
        // Parent and modal flag go straight to JDialog, so with modal true setVisible blocks the
        // caller until the dialog closes.
        super(parent, modal);
        // Assigns every component field the handlers read, so it must run before the dialog can
        // receive any event.
        initComponents();

        // The path comes from MediaUtils and is resolved against the classpath; url is null if no
        // such resource exists.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jmpOpcoes = new JPopupMenu();
        lblAjudaSuporte = new JLabel();
        lblMailCont = new JLabel();
        lblSit = new JLabel();
        lblSiteContato = new JLabel();
        lblRen = new JLabel();
        lblSitePrecos = new JLabel();
        lblSuporte = new JLabel();
        txtEmailSuporte = new JTextField();
        btnCopiar = new JButton();

        // Closing releases the dialog's native resources instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ajuda e Suporte");
        setResizable(false);
        // This adapter, like the others below, only forwards the event to a private handler
        // method, keeping the logic out of the builder.
        addWindowListener(new WindowAdapter() {

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN: headings and captions are bold at 14 to
        // 18 points, body text and links plain at 14.
        lblAjudaSuporte.setFont(new Font("Microsoft YaHei", 1, 18));
        // A leading '/' makes the lookup start at the classpath root; a missing image makes
        // getResource return null and the ImageIcon constructor fail.
        lblAjudaSuporte.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_help_20.png")));
        lblAjudaSuporte.setText("Ajuda e Suporte");

        lblMailCont.setFont(new Font("Microsoft YaHei", 1, 14));
        lblMailCont.setText("Email:");

        lblSit.setFont(new Font("Microsoft YaHei", 1, 14));
        lblSit.setText("Suporte (Chat) :");

        lblSiteContato.setFont(new Font("Microsoft YaHei", 0, 14));
        // The HTML anchor only styles the text as a link; a Swing label does not follow hrefs, so
        // opening the page is done by the mouse listener below.
        lblSiteContato.setText("<html><a href=\"https://chat.suporte.example/chat/?id=CHAT_ID&ac=CHAT_AC\">Clique Aqui</a>");
        lblSiteContato.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblSiteContato.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                lblSiteContatoMouseClicked(evt);
            }
        });

        lblRen.setFont(new Font("Microsoft YaHei", 1, 14));
        lblRen.setText("Renovar Plano:");

        lblSitePrecos.setFont(new Font("Microsoft YaHei", 0, 14));
        lblSitePrecos.setText("<html><a href=\"http://www.empresa.example/precos\">www.empresa.example/precos</a>");
        lblSitePrecos.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblSitePrecos.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                lblSitePrecosMouseClicked(evt);
            }
        });

        lblSuporte.setFont(new Font("Microsoft YaHei", 0, 14));
        // The leading html tag lets the sentence wrap inside the 373-pixel width the layout gives
        // it, and TOP alignment keeps it at the top of its 46-pixel height.
        lblSuporte.setText("<html>Precisando de ajuda e suporte, entre em contato e responderemos o mais rápido possível !");
        lblSuporte.setVerticalAlignment(SwingConstants.TOP);

        // Read-only so the user can select and copy the address but cannot change what the copy
        // button places on the clipboard.
        txtEmailSuporte.setEditable(false);
        txtEmailSuporte.setBackground(new Color(255, 255, 255));
        txtEmailSuporte.setFont(new Font("Microsoft YaHei", 0, 14));
        txtEmailSuporte.setText("contato@empresa.example");
        txtEmailSuporte.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

        btnCopiar.setFont(new Font("Microsoft YaHei", 0, 14));
        btnCopiar.setText("Copiar");
        btnCopiar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCopiarActionPerformed(evt);
            }
        });

        // Every row is left-aligned after a container gap; the trailing gap up to Short.MAX_VALUE
        // absorbs spare width, while the message label and email field keep fixed widths of 373
        // and 276 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblRen)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lblSitePrecos))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(lblSit)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lblSiteContato))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblAjudaSuporte)
                                                                .addComponent(lblSuporte, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblMailCont)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addComponent(txtEmailSuporte, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(btnCopiar)))
                                                        .addGap(0, 0, Short.MAX_VALUE)))))
        );
        // Rows stack as title, 46-pixel message, email caption, then field and button on one
        // baseline at 27 pixels high, then the chat and plan rows; UNRELATED puts a wider gap
        // before the two link rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(lblAjudaSuporte)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblSuporte, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblMailCont)
                                .addGap(3, 3, 3)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtEmailSuporte, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnCopiar, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblSit)
                                        .addComponent(lblSiteContato, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblRen)
                                        .addComponent(lblSitePrecos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes set above; with setResizable(false) that size
        // stays fixed.
        pack();
    }

    private void lblSiteContatoMouseClicked(MouseEvent evt) {
        // The handler runs on the event dispatch thread, so the wait cursor covers the browse call
        // and is reset once it returns or fails.
        lblSiteContato.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://chat.suporte.example/chat/?id=CHAT_ID&ac=CHAT_AC");

            // getDesktop throws UnsupportedOperationException where desktop actions are
            // unsupported, and browse throws IOException when no browser can be launched; both end
            // up in the catch below.
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // The error is printed to standard error and also passed to ErroUtils.processaErro;
            // execution then goes on, so the cursor is still restored.
            ErroUtils.processaErro(e);
        }

        lblSiteContato.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Same flow as the chat link handler, with the pricing page as target.
     */
    private void lblSitePrecosMouseClicked(MouseEvent evt) {
        lblSitePrecos.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://www.empresa.example/precos/");

            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        lblSitePrecos.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void formWindowOpened(WindowEvent evt) {

    }

    private void btnCopiarActionPerformed(ActionEvent evt) {
        // Copies whatever text the field holds, which is the address set in initComponents since
        // the field cannot be edited.
        StringSelection selection = new StringSelection(txtEmailSuporte.getText());

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        // The selection also acts as ClipboardOwner; StringSelection does nothing when it loses
        // ownership, so no callback is needed.
        clipboard.setContents(selection, selection);

        // Deferred to a later event so focus and selection are applied after the button finishes
        // handling its click; the highlighted text shows the user what was copied.
        SwingUtilities.invokeLater(() -> {
            txtEmailSuporte.requestFocus();
            txtEmailSuporte.selectAll();
        });
    }

    /**
     * Standalone entry point that builds the dialog on the event dispatch thread with a new,
     * never-shown JFrame as parent.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                TelaAjudaSuporte dialog = new TelaAjudaSuporte(new JFrame(), true);

                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Ends the whole process when the user closes the dialog, since it is the
                        // only window shown in this standalone run.
                        System.exit(0);
                    }
                });
                // With modal true this call blocks inside the Runnable until the dialog closes,
                // while Swing keeps dispatching events.
                dialog.setVisible(true);
            }
        });
    }

    public int getDias_exp() {
        return dias_exp;
    }

    public void setDias_exp(int dias_exp) {
        this.dias_exp = dias_exp;
    }
}
