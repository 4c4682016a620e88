/*
 * Shows fixed, read-only HTML setup instructions in a non-resizable dialog with a scrolling text
 * pane. The constructor builds the widgets through initComponents, then loads the window icon from
 * a resource path supplied by MediaUtils. Right-clicking the pane opens a popup whose single item
 * copies the selection. preenchePainel can replace the built-in text with a UTF-8 file, and main
 * shows the dialog on its own.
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

/**
 * View que exibe um painel com as instruções do produto.
 */
public class DialogInstrucoes extends javax.swing.JDialog {

	private JPopupMenu jmpOpcoes;
	private JScrollPane scrPanl;
	private JTextPane txtPnl;

	public DialogInstrucoes(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		URL url = this.getClass()
				.getResource(MediaUtils.pegaCaminhoIconeTela());
		super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
	}

	private void initComponents() {
		jmpOpcoes = new JPopupMenu();
		scrPanl = new JScrollPane();
		txtPnl = new JTextPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Instruções");
		setResizable(false);

		txtPnl.setEditable(false);
		txtPnl.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		txtPnl.setContentType("text/html");
		txtPnl.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
		// The string mixes \r\n and \n line endings. The HTML parser treats both as whitespace, so
		// lines break only at the br tags.
		txtPnl
				.setText("<html>\r\n  <head>\n    \n  </head>\r\n<body>\r\n<center>\n<h1>MINHA OFICINA</h1>\n\nOlá, obrigado por escolher o MinhaOficina !!<br><br>\n\nINSTRUÇÕES<br><br>\n\nLogo após instalar o programa, Preencha os Dados da sua Empresa na Tela: <br> Dados da Empresa.<br><br>\n\n-------------------------------------------------------------------<br><br>\n\nNo campo de email você deve informar o Email que você usou na compra do plano MinhaOficina.<br><br>\n\n-------------------------------------------------------------------<br><br>\n\nPronto! Agora seu MinhaOficina está pronto para usar. Será <br> \nsoliciado um usuário e senha para acessar:<br><br>\n\nO usuário e senha padrão do MinhaOficina é:<br><br>\n\n<b>usuario:</b> admin<br>\n<b>senha:</b> root<br><br>\n\nCaso queira adicionar outro usuario e senha, acesse a opção Administrador > Cadastro de Usuário na Tela Principal do\nMinha Oficina<br><br>\nPara mais informações, acesse: <a href=\"http://www.produto-exemplo.example\">www.produto-exemplo.example</a><br><br>\n</center>\n  </body>\r\n</html>\r\n");
		// Scrolls the view back to the first line after the long text is set.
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
		// Preferred size is 590 by 493 pixels plus container gaps. pack applies that size, and
		// setResizable(false) keeps it.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(scrPanl,
												GroupLayout.DEFAULT_SIZE, 590,
												Short.MAX_VALUE)
										.addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(scrPanl,
												GroupLayout.DEFAULT_SIZE, 493,
												Short.MAX_VALUE)
										.addContainerGap()));

		pack();
	}

	private void txtPnlMouseClicked(java.awt.event.MouseEvent evt) {
		// Left and middle clicks are ignored. The popup is emptied first, so each right-click
		// shows exactly one copy item.
		if (SwingUtilities.isRightMouseButton(evt)) {
			jmpOpcoes.removeAll();
			JMenuItem itemCopiar = new JMenuItem("Copiar     ");
			itemCopiar.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Copies only the text selected in the pane to the system clipboard.
					DialogInstrucoes.this.txtPnl.copy();
				}
			});
			jmpOpcoes.add(itemCopiar);
			jmpOpcoes.show(txtPnl, evt.getX(), evt.getY());
		}
	}

	/**
	 * Standalone launcher that builds the modal dialog on the event thread with a throwaway parent
	 * frame. Closing the window exits the JVM through the window listener.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				DialogInstrucoes dialog = new DialogInstrucoes(
						new javax.swing.JFrame(), true);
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
		// A new ArquivoUtils is created on every call, so the dialog keeps no reader object
		// between calls.
		ArquivoUtils au = new ArquivoUtils();
		String texto = au.lerArquivoTexto("texto/Instruções.txt", "UTF-8");

		StringBuilder sb = new StringBuilder();
		sb.append(texto);

		// Replaces the whole built-in text. Because the content type stays text/html, markup in
		// the file is rendered rather than shown as plain text.
		this.txtPnl.setText(sb.toString());
	}
}
