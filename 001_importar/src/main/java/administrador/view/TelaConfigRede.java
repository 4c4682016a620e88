/*
 * A modal Swing dialog that switches the program between three database modes: local, server and
 * client. Each button writes keys into properties files through ArquivoUtils, then on success
 * relaunches "MinhaOficina.exe" and ends the JVM. The local and client buttons first open another
 * modal dialog and act only on what it reports after it closes. History entries are queued in
 * listaAcoes by addHistoricoRede and persisted by gravarHistoricosRede. Closing the window after
 * configAlterada was set shows a restart notice and exits, and Ctrl+Shift+H opens the last 30 days
 * of "Rede" history.
 */
package administrador.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

public class TelaConfigRede extends javax.swing.JDialog {

	/**
	 * Owner frame captured by the constructor; used as the parent of the server confirmation
	 * prompt.
	 */
	private Frame pai;

	/**
	 * Read by formWindowClosed to decide whether closing the dialog must restart the program; the
	 * local and server paths set it, the client path does not.
	 */
	private boolean configAlterada;

	/**
	 * Not set by the constructor, so setDadosAcesso must be called before addHistoricoRede runs or
	 * before closing with configAlterada true, since both dereference it.
	 */
	private DadosAcesso dadosAcesso;

	/**
	 * History records waiting to be saved; addHistoricoRede appends and gravarHistoricosRede
	 * clears only after a full pass with no zero result code.
	 */
	private final List<Historico> listaAcoes;

	private final ArquivoUtils au;

	/**
	 * Components must exist before the icon and key bindings are applied, hence initComponents
	 * runs first and addKeyBindings last.
	 */
	public TelaConfigRede(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		this.initComponents();
		URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
		super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

		this.pai = parent;

		this.listaAcoes = new ArrayList<Historico>();
		this.au = new ArquivoUtils();

		// addKeyBindings is final, so this constructor call cannot reach an override in a
		// subclass.
		addKeyBindings();
	}

	@SuppressWarnings("static-access")
	private void initComponents() {

		lblConfigRede = new javax.swing.JLabel();
		lblModoBanco = new javax.swing.JLabel();
		btnBancoLocal = new javax.swing.JButton();
		btnBancoServidor = new javax.swing.JButton();
		btnBancoClient = new javax.swing.JButton();
		lblLocal = new javax.swing.JLabel();
		lblServidor = new javax.swing.JLabel();
		lblClient = new javax.swing.JLabel();
		lblServidor1 = new javax.swing.JLabel();

		// DISPOSE_ON_CLOSE makes closing dispose the dialog, which is what fires windowClosed and
		// therefore formWindowClosed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Configura\u00e7\u00f5es de Rede");
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {

			@Override
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});

		lblConfigRede.setFont(new java.awt.Font("Microsoft YaHei", 1, 18));
		lblConfigRede.setText("Configura\u00e7\u00f5es de Rede/Banco de Dados");

		lblModoBanco.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
		lblModoBanco.setText("-- Selecione o Modo do Banco de Dados --");

		btnBancoLocal.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
		btnBancoLocal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_48.png")));
		btnBancoLocal.setText("Local");
		btnBancoLocal.setToolTipText("Banco de Dados Local. Os Dados ficam neste Computador. Sem Rede.");
		btnBancoLocal.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBancoLocal.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBancoLocal.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBancoLocalActionPerformed(evt);
			}
		});

		btnBancoServidor.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
		btnBancoServidor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_data_verde_48.png")));
		btnBancoServidor.setText("Servidor");
		btnBancoServidor.setToolTipText("Modo Rede. Est\u00e9 ser\u00e1 o computador principal. Os dados ficar\u00e3o aqui.");
		btnBancoServidor.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBancoServidor.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBancoServidor.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBancoServidorActionPerformed(evt);
			}
		});

		btnBancoClient.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
		btnBancoClient.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_rede_client_48.png")));
		btnBancoClient.setText("Client");
		btnBancoClient.setToolTipText("Modo Rede. Os dados ser\u00e3o acessados em outro computador.");
		btnBancoClient.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBancoClient.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBancoClient.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBancoClientActionPerformed(evt);
			}
		});

		lblLocal.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));
		lblLocal.setText("<html><b>1. Local - </b> Banco de Dados neste Computador. Sem Rede.");

		lblServidor.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));
		lblServidor.setText("<html><b>2. Servidor - </b> Configurar este computador como principal.");

		lblClient.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));
		lblClient.setText("<html><b>3. Client - </b> Acessar os Dados em outro computador da rede.");

		lblServidor1.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));
		lblServidor1.setText("Permite que outros computadores acessem os dados aqui.");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// One leading column holds every component; the three mode buttons sit side by side in a
		// nested row, each fixed at 123 pixels wide.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(lblServidor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(lblModoBanco)
						.addGroup(layout.createSequentialGroup()
							.addComponent(btnBancoLocal, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnBancoServidor, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnBancoClient, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addComponent(lblConfigRede)
						.addComponent(lblLocal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(lblClient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(lblServidor1))
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// The buttons share a non-resizable parallel group, so all three take the height of the
		// tallest one.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblConfigRede)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(lblModoBanco)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
						.addComponent(btnBancoLocal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnBancoServidor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnBancoClient, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGap(18, 18, 18)
					.addComponent(lblLocal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGap(11, 11, 11)
					.addComponent(lblServidor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGap(1, 1, 1)
					.addComponent(lblServidor1)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(lblClient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Sizes the dialog to its preferred layout; with setResizable(false) this stays its final
		// size.
		pack();
	}

	/**
	 * Runs after dispose; when a mode change was flagged it informs the user, starts the relaunch,
	 * stops the database server when getModoBanco() is 1, and exits.
	 */
	private void formWindowClosed(java.awt.event.WindowEvent evt) {
		if (this.isConfigAlterada()) {
			JOptionPane.showMessageDialog(this, "Configura\u00e7\u00f5es de Rede foram alteradas. O MinhaOficina ser\u00e1 reiniciado.", "Conex\u00e3o de Rede", JOptionPane.INFORMATION_MESSAGE);
			this.au.rodarArquivo("MinhaOficina.exe");
			if (this.getDadosAcesso().getModoBanco() == 1) {
				this.au.finalizarDbserver();
			}
			System.exit(0);
		}
	}

	private void btnBancoLocalActionPerformed(java.awt.event.ActionEvent evt) {

		// Seta o cursor para WAIT
		this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

		// A null owner plus setLocationRelativeTo(null) centers the chooser on screen; being
		// modal, setVisible below blocks until it closes.
		TelaBancoLocal tb = new TelaBancoLocal(null, true);
		tb.setLocationRelativeTo(null);
		tb.setModal(true);

		// Seta o cursor para DEFAULT
		this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		tb.setVisible(true);

		// Se banco de dados foi configurado
		if ((tb.getLocalBanco() != null) && (!tb.getLocalBanco().equals(""))) {
			// Seta o cursor para WAIT
			this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
			// Resets the network keys to local mode (bd.rede 0, server 0, empty name and IP)
			// before writing the database folder and JDBC URL.
			try {
				// Grava no arquivo de configuração. db/config/redeconfig.properties
				this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "bd.rede", "0");
				this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "server", "0");
				this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "nome.server", "");
				this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "ip.server", "");

				// For a chosen folder "C:/dados" this yields
				// "jdbc:hsqldb:file:C:/dados/minhaoficina", an HSQLDB file-mode URL.
				String url = "jdbc:hsqldb:file:" + tb.getLocalBanco() + "/minhaoficina";
				System.out.println(url);

				// Grava no arquivo de configuração (db/config/userconfig.properties) o local do banco de dados
				this.au.salvarArquivoProperties(this.ARQ_CONFIG_USER, "pasta.banco", tb.getLocalBanco());

				// Seta o url de conexao com o banco de dados HSQLDB
				this.au.salvarArquivoProperties(DBCONFIG_STANDALONE, "hibernate.connection.url", url);

				// Set before the history and shutdown steps, so if one of those throws, the flag
				// stays true and a later close still goes through the restart path.
				this.setConfigAlterada(true);

				// Grava o histórico.
				this.addHistoricoRede("Modo de Rede alterado para LOCAL");
				this.gravarHistoricosRede();

				// Envia o shutdown para o servidor.
				new TelaProcurarServidor(null, true).enviarShutdown();

				// Relaunch is started before exit, so the new process comes up while this one
				// terminates.
				this.au.rodarArquivo("MinhaOficina.exe");
				System.exit(0);
			} catch (Exception e) {
				// Any exception in the sequence lands here under the "Banco não encontrado"
				// message; keys already written are not rolled back, and the cursor is restored so
				// the dialog stays usable.
				e.printStackTrace();
				ErroUtils.processaErro(e);
				JOptionPane.showMessageDialog(this, "Banco n\u00e3o encontrado:\n[" + e.getMessage() + "]", "Conex\u00e3o de Rede", JOptionPane.ERROR_MESSAGE);

				// Seta o cursor para DEFAULT
				this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
		}
	}

	private void btnBancoServidorActionPerformed(java.awt.event.ActionEvent evt) {
		Object[] options = {"Sim", "N\u00e3o"};
		// The two custom options map to return values by index: "Sim" gives 0 (YES_OPTION), "Não"
		// gives 1 (NO_OPTION). Closing the prompt gives CLOSED_OPTION (-1), which no case handles,
		// so nothing happens. "Não" is the default button.
		int n = JOptionPane.showOptionDialog(this.getPai(), "<html>Deseja realmente definir esse computador como <b>SERVIDOR</b>?",
			"Configura\u00e7\u00e3o Rede", JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1]);

		switch (n) {
			case JOptionPane.YES_OPTION:
				try {
					// The host name and address of this machine are stored as nome.server and
					// ip.server, alongside bd.rede 1 and server 1.
					InetAddress localhost = InetAddress.getLocalHost();
					this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "bd.rede", "1");
					this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "server", "1");
					this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "nome.server", localhost.getHostName());
					this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "ip.server", localhost.getHostAddress());
					this.setConfigAlterada(true);

					// Grava o histórico.
					this.addHistoricoRede("Modo de Rede alterado para SERVIDOR");
					this.gravarHistoricosRede();

					this.au.rodarArquivo("MinhaOficina.exe");
					System.exit(0);
				} catch (UnknownHostException ex) {
					ex.printStackTrace();
					ErroUtils.processaErro(ex);
				}

				// Reached only when the try throws, since success ends in System.exit; if
				// getLocalHost was what failed, no key was written, yet the flag still makes
				// closing the dialog restart.
				this.setConfigAlterada(true);
				break;
			case JOptionPane.NO_OPTION:
				break;
		}
	}

	/**
	 * Opens the server search dialog and reads its outcome after it closes: a found and connected
	 * server selects client mode, a request for local mode resets the keys, and anything else
	 * leaves everything unchanged.
	 */
	private void btnBancoClientActionPerformed(java.awt.event.ActionEvent evt) {

		// Seta o cursor para WAIT
		this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

		TelaProcurarServidor ts = new TelaProcurarServidor(null, true);
		ts.setLocationRelativeTo(null);
		ts.setModal(true);

		// Seta o cursor para DEFAULT
		this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		ts.setVisible(true);
		// Client mode writes only bd.rede 1 and server 0 here; nome.server and ip.server are not
		// touched by this method.
		if (ts.isEncontrou() && ts.isConectou()) {
			// Grava no arquivo de configuração db/config/redeconfig.properties
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "bd.rede", "1");
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "server", "0");

			// Grava o histórico.
			this.addHistoricoRede("Modo de Rede alterado para CLIENTE");
			this.gravarHistoricosRede();
			this.au.rodarArquivo("MinhaOficina.exe");
			System.exit(0);
		} else if (ts.isModoLocal()) {
			// This branch resets to local mode without recording history or setting configAlterada
			// before relaunching.
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "bd.rede", "0");
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "server", "0");
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "nome.server", "");
			this.au.salvarArquivoProperties(this.ARQ_CONFIGREDE, "ip.server", "");
			this.au.rodarArquivo("MinhaOficina.exe");
			System.exit(0);
		}
	}

	/**
	 * Standalone launch with a throwaway JFrame owner and no DadosAcesso set; closing the window
	 * through its frame exits the JVM.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				TelaConfigRede dialog = new TelaConfigRede(new javax.swing.JFrame(), true);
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
	 * Collects every address of every network interface on this machine, loopback included, and
	 * prints each one; the subnet argument does not affect the result. On SocketException it
	 * returns whatever was gathered so far, possibly an empty list.
	 */
	public static List<InetAddress> checkHosts(String subnet) {
		List<InetAddress> listaINA = new ArrayList<InetAddress>();
		try {
			Enumeration nis = NetworkInterface.getNetworkInterfaces();
			while (nis.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) nis.nextElement();
				Enumeration ias = ni.getInetAddresses();
				while (ias.hasMoreElements()) {
					InetAddress ia = (InetAddress) ias.nextElement();
					listaINA.add(ia);
					System.out.println(ia.getHostAddress());
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
			ErroUtils.processaErro(ex);
		}
		return listaINA;
	}

	/**
	 * Only queues the record, stamped with the current time and the logged user's name; nothing is
	 * persisted until gravarHistoricosRede.
	 */
	public void addHistoricoRede(String msg) {
		Historico h = new Historico();
		h.setModulo("Rede");
		h.setData_hora(new Date());
		h.setUsuario(this.getDadosAcesso().getUsuario().getNome_usuario());
		h.setDescricao_acao(msg);
		this.listaAcoes.add(h);
	}

	/**
	 * Each record gets reference "Geral" before saving. A nonzero cod_mensagem counts as success
	 * and moves on. A zero code shows an error and returns without clearing, so with two queued
	 * records where the first returns 0, the second is never tried and both stay queued. An
	 * exception shows an error but continues with the next record, and the list is still cleared
	 * at the end.
	 */
	public void gravarHistoricosRede() {
		if (this.listaAcoes != null) {
			AdministradorController ac = new AdministradorController();
			for (Historico h : this.listaAcoes) {
				try {
					h.setReferencia("Geral");
					Mensagem m = ac.gravarHistorico(h);
					if (m.getCod_mensagem() != 0) {
						continue;
					}
					JOptionPane.showMessageDialog(this, "Erro ao Gravar Hist\u00f3rico.", "Gravar", JOptionPane.ERROR_MESSAGE);
					this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(this, "Erro ao Gravar Hist\u00f3rico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
					this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				}
			}
			this.listaAcoes.clear();
		}
	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW lets the shortcut fire no matter which component inside the dialog
	 * has focus.
	 */
	@SuppressWarnings("serial")
	public final void addKeyBindings() {
		// Ctrl + Shift + H
		JRootPane jr = this.getRootPane();
		jr.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK), "historico");
		jr.getActionMap().put("historico", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Seta o cursor para WAIT
				TelaConfigRede.this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

				// The owner is a Frame or null because the constructor only accepts a Frame, so
				// this cast holds.
				TelaHistoricoAcoes ha = new TelaHistoricoAcoes((Frame) TelaConfigRede.this.getParent(), true);
				ha.setModulo_texto("Configura\u00e7\u00f5es de Rede");
				ha.setModulo("Rede");
				ha.setReferencia("Geral");

				// Two separate Calendar instances give end = now and start = now minus 30 days;
				// adding to DAY_OF_MONTH rolls back across month boundaries.
				Calendar cal = Calendar.getInstance();
				Date data_final = cal.getTime();

				cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, -30);
				Date data_inicial = cal.getTime();

				ha.setDataInicial(data_inicial);
				ha.setDataFinal(data_final);

				// The search must run before setVisible, because the modal dialog blocks there
				// until it is closed.
				ha.pesquisaHistorico();
				ha.setLocationRelativeTo(TelaConfigRede.this.getParent());

				// Seta o cursor para DEFAULT
				TelaConfigRede.this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

				ha.setVisible(true);

			}
		});
	}
	/**
	 * Key pairs written to this file per mode, as bd.rede/server: local 0/0, server 1/1, client
	 * 1/0.
	 */
	private final String ARQ_CONFIGREDE = "db/config/redeconfig.properties";
	private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
	/**
	 * Holds hibernate.connection.url, rewritten only by the local mode path.
	 */
	private static final String DBCONFIG_STANDALONE = "db/config/dbconfig_standalone.properties";
// Variables declaration - do not modify
	private javax.swing.JButton btnBancoClient;

	private javax.swing.JButton btnBancoLocal;

	private javax.swing.JButton btnBancoServidor;

	private javax.swing.JLabel lblClient;

	private javax.swing.JLabel lblConfigRede;

	private javax.swing.JLabel lblLocal;

	private javax.swing.JLabel lblModoBanco;

	private javax.swing.JLabel lblServidor;

	/**
	 * Second line of the server description, shown directly under lblServidor with a 1-pixel gap.
	 */
	private javax.swing.JLabel lblServidor1;

// End of variables declaration

	public java.awt.Frame getPai() {
		return pai;
	}

	public void setPai(java.awt.Frame pai) {
		this.pai = pai;
	}

	public boolean isConfigAlterada() {
		return configAlterada;
	}

	/**
	 * Setting this to true means any later close of the dialog triggers the restart notice and
	 * System.exit in formWindowClosed.
	 */
	public void setConfigAlterada(boolean configAlterada) {
		this.configAlterada = configAlterada;
	}

	public DadosAcesso getDadosAcesso() {
		return dadosAcesso;
	}

	public void setDadosAcesso(DadosAcesso dadosAcesso) {
		this.dadosAcesso = dadosAcesso;
	}
}
