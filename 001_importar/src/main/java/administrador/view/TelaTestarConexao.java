/*
 * Modal dialog that asks for the name of the server computer on the network and hands the typed
 * text back to the code that opened it. When the window opens, it pre-fills the text field from
 * the key nome.server of the network properties file, but only if that value is present and not
 * empty. Pressing Enter in the field only moves focus to the Confirm button. Confirm copies the
 * field text into nomeServidor and disposes the dialog, and the caller then reads getNomeServidor.
 * The dialog reads the properties file but never writes to it.
 */
package administrador.view;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import util.ArquivoUtils;

public class TelaTestarConexao extends javax.swing.JDialog {

    /**
     * Result of the dialog: null until Confirm is pressed, then the raw field text, which is not
     * trimmed and so may be empty or padded with spaces.
     */
    private String nomeServidor;
    /**
     * Assigned after initComponents, which works because it is only used in the windowOpened
     * handler, and that handler cannot run before the constructor has returned and the dialog is
     * shown.
     */
    private final ArquivoUtils au;
    /**
     * Relative path of the properties file whose nome.server key pre-fills the field; it is passed
     * unchanged to ArquivoUtils.
     */
    private final String ARQ_CONFIG_REDE = "db/config/redeconfig.properties";
    
    /**
     * With modal true, setVisible(true) blocks the caller until Confirm or the close button
     * disposes the dialog, so getNomeServidor can be read right after that call.
     */
    public TelaTestarConexao(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        au = new ArquivoUtils();
    }
    
    /**
     * Builds the components, wires the window, key and button listeners to the handler methods
     * below, and lays everything out; these listeners are the only link between the widgets and
     * nomeServidor.
     */
    private void initComponents() {

        lblDinheiro = new javax.swing.JLabel();
        lblNomeServidor = new javax.swing.JLabel();
        txtNomeServidor = new javax.swing.JTextField();
        btnConfirmar = new javax.swing.JButton();
        lblTesteConexao = new javax.swing.JLabel();
        lblTesteConexao1 = new javax.swing.JLabel();
        lblTesteConexao2 = new javax.swing.JLabel();
        lblTesteConexao3 = new javax.swing.JLabel();
        lblTesteConexao4 = new javax.swing.JLabel();
        lblTesteConexao5 = new javax.swing.JLabel();

        // Closing with the window button only disposes the dialog and skips
        // btnConfirmarActionPerformed, so nomeServidor keeps its previous value, null on first
        // use.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Computador Servidor");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // In these Font constructors a style of 1 is Font.BOLD and 0 is Font.PLAIN, and the third
        // argument is the point size.
        lblDinheiro.setFont(new java.awt.Font("Microsoft YaHei", 1, 18));
        lblDinheiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_rede_client_20.png")));
        lblDinheiro.setText("Rede");

        lblNomeServidor.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblNomeServidor.setText("Informe o Nome do Computador Servidor:");

        txtNomeServidor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNomeServidor.setToolTipText("");
        txtNomeServidor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enter is caught on keyPressed here and routed to txtNomeServidorKeyPressed instead of
        // going through an action listener on the field.
        txtNomeServidor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeServidorKeyPressed(evt);
            }
        });

        btnConfirmar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png")));
        btnConfirmar.setText("Confirmar");
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        lblTesteConexao.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblTesteConexao.setText("Como Descubro o Nome do Computador Servidor?");
        lblTesteConexao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        lblTesteConexao1.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblTesteConexao1.setText("1. No Computador Servidor. Abra o Iniciar");
        lblTesteConexao1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        lblTesteConexao2.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblTesteConexao2.setText("2. Painel de Controle");
        lblTesteConexao2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        lblTesteConexao3.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblTesteConexao3.setText("3. Rede e Internet");
        lblTesteConexao3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        lblTesteConexao4.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblTesteConexao4.setText("4. Central de Rede e Compartilhamento");
        lblTesteConexao4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        lblTesteConexao5.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblTesteConexao5.setText("5. Copie o Nome que está acima de (Este Computador)");
        lblTesteConexao5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        // Single left-aligned column: the text field is fixed at 429 px wide and the help heading
        // at 302 px, and the trailing container gap absorbs any extra width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblNomeServidor)
                    .addComponent(lblDinheiro)
                    .addComponent(btnConfirmar)
                    .addComponent(txtNomeServidor, javax.swing.GroupLayout.PREFERRED_SIZE, 429, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblTesteConexao, javax.swing.GroupLayout.PREFERRED_SIZE, 302, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblTesteConexao1)
                    .addComponent(lblTesteConexao2)
                    .addComponent(lblTesteConexao3)
                    .addComponent(lblTesteConexao4)
                    .addComponent(lblTesteConexao5))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical stack in reading order: the title label is fixed at 24 px and the text field at
        // 30 px high, with UNRELATED gaps around the input block and RELATED gaps between the help
        // steps.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDinheiro, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblNomeServidor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNomeServidor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnConfirmar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTesteConexao)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTesteConexao1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTesteConexao2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTesteConexao3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTesteConexao4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTesteConexao5)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout; because setResizable(false) was
        // called, this packed size is the size the user gets.
        pack();
    }

    /**
     * Stores the text before dispose, so the value is already set when the modal setVisible call
     * returns to the caller.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        setNomeServidor(txtNomeServidor.getText());
        this.dispose();
    }

    /**
     * Enter does not confirm; it only moves focus to the Confirm button, so the user still has to
     * activate the button to store the name.
     */
    private void txtNomeServidorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnConfirmar.requestFocus();
        }
    }

    /**
     * Runs when the dialog is first shown; a null or empty nome.server leaves the field as it is
     * rather than filling it with nothing.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        String nome_server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "nome.server");
        if(nome_server != null && !nome_server.equals("")) {
            txtNomeServidor.setText(nome_server);
        }
    }
    
    /**
     * Standalone launcher: builds the dialog on the event dispatch thread with a new, never shown
     * JFrame as owner, and adds a windowClosing listener that ends the JVM when the close button
     * is used.
     */
    public static void main(String args[]) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaTestarConexao dialog = new TelaTestarConexao(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JButton btnConfirmar;
    private javax.swing.JLabel lblDinheiro;
    private javax.swing.JLabel lblNomeServidor;
    private javax.swing.JLabel lblTesteConexao;
    private javax.swing.JLabel lblTesteConexao1;
    private javax.swing.JLabel lblTesteConexao2;
    private javax.swing.JLabel lblTesteConexao3;
    private javax.swing.JLabel lblTesteConexao4;
    private javax.swing.JLabel lblTesteConexao5;
    private javax.swing.JTextField txtNomeServidor;

    /**
     * Meant to be read after the modal dialog returns; null means Confirm was never pressed.
     */
    public String getNomeServidor() {
        return nomeServidor;
    }

    public void setNomeServidor(String nomeServidor) {
        this.nomeServidor = nomeServidor;
    }

}
