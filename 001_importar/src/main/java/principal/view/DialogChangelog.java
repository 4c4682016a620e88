/*
 * Shows a fixed, read-only HTML release history in a non-resizable dialog whose text pane sits
 * inside a scroll pane. The constructor builds the widgets through initComponents, then sets the
 * window icon from a resource path supplied by MediaUtils. It also creates the ArquivoUtils that
 * preenchePainel reads through. A right-click on the pane opens a one-item popup that copies the
 * selection, and main opens the dialog on its own.
 */
package principal.view;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import util.ArquivoUtils;
import util.MediaUtils;

public class DialogChangelog extends javax.swing.JDialog {

    /**
     * Created in the constructor after initComponents, so preenchePainel can use it as soon as the
     * constructor returns.
     */
    public final ArquivoUtils au;
    private JPopupMenu jmpOpcoes;
    private JScrollPane scrPanl;
    private JTextPane txtPnl;

    public DialogChangelog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        au = new ArquivoUtils();
    }

    private void initComponents() {
        jmpOpcoes = new JPopupMenu();
        scrPanl = new JScrollPane();
        txtPnl = new JTextPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Changelog - MinhaOficina");
        setResizable(false);

        txtPnl.setEditable(false);
        txtPnl.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtPnl.setContentType("text/html");
        txtPnl.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // Headings write accented letters as entities such as &Oacute; and &Ccedil;, while body
        // lines carry raw accented characters. Both display correctly because the content type is
        // HTML.
        txtPnl.setText("<body>\n<font face='Lucida Sans Unicode'>\n<center>\n<h2 style=\"text-align: left;\"><strong>HIST&Oacute;RICO DE ATAULIZA&Ccedil;&Otilde;ES MINHAOFICINA - Changelog</strong></h2>\n<h2 style=\"text-align: left;\">Vers&atilde;o  5.0</h2>\n<p style=\"text-align: left;\">\n- Ajustes, correções e otimizações internas<br />\n- Novo relatório de clientes mais fiéis<br />\n- Novo relatório de Compras por Categoria de Produto<br />\n- Impressão de recibos para Pagamentos de Funcionários<br /></p>\n<h2 style=\"text-align: left;\">Vers&atilde;o  4.9</h2>\n<p style=\"text-align: left;\">- Adicionar mais de um Adiantamento na OS<br />\n- Imprimir vários recibos de uma só vez<br />\n- Ajustes, correções e otimizações internas<br /></p>\n<h2 style=\"text-align: left;\">Vers&atilde;o  4.8 - 4.81</h2>\n<p style=\"text-align: left;\">- Customização do Icone de Veículos para Oficina de Motos, Caminhões entre outros<br />\n- Customização da Imagem de Checklist/Vistoria para Oficina de Motos, Caminhões, etc.<br />\n- Campo para Observações em Contas a Pagar<br />\n- Ajustes, correções e otimizações internas<br /></p>\n</center>\n</font>\n</body>");
        // Moves the caret to the start so the scroll pane shows the top of the text rather than
        // wherever setText left the view.
        txtPnl.setCaretPosition(0);
        txtPnl.setContentType("text/html");
        txtPnl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtPnlMouseClicked(evt);
            }
        });
        scrPanl.setViewportView(txtPnl);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Preferred size is 850 by 515 pixels plus container gaps. Because the dialog is not
        // resizable, pack fixes the window at that size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrPanl, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrPanl, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private void txtPnlMouseClicked(java.awt.event.MouseEvent evt) {
        // Only the right button does anything. The menu is rebuilt on each click, and removeAll
        // keeps copy items from piling up across repeated right-clicks.
        if (SwingUtilities.isRightMouseButton(evt)) {
            jmpOpcoes.removeAll();
            JMenuItem itemCopiar = new JMenuItem("Copiar     ");
            itemCopiar.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Copies the pane's selected text to the system clipboard; copying works even
                    // though the pane is not editable.
                    DialogChangelog.this.txtPnl.copy();
                }
            });
            jmpOpcoes.add(itemCopiar);
            jmpOpcoes.show(txtPnl, evt.getX(), evt.getY());
        }
    }

    /**
     * Runs the dialog alone on the event thread with a throwaway parent frame. Closing the window
     * ends the JVM through the window listener.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                DialogChangelog dialog = new DialogChangelog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Método que preenche o painel de instruções
     */
    public final void preenchePainel() {
        // Reads the file as UTF-8 and replaces the whole built-in text with it. The content type
        // is still text/html, so the file's contents are rendered as HTML.
        String texto = au.lerArquivoTexto("texto/Instruções.txt", "UTF-8");

        StringBuilder sb = new StringBuilder();
        sb.append(texto);

        this.txtPnl.setText(sb.toString());

    }

}
