/*
 * Lets the user pick the folder of the local database and hands the choice back through
 * getLocalBanco once the dialog is disposed. On open it reads the connection URL from the
 * standalone properties file and shows the folder part of it. The folder button opens a chooser
 * through ArquivoUtils and stores the result. Confirmar stores the shown path, or "./db" when the
 * field is empty, and the default button always stores "./db"; both then dispose the dialog. The
 * dialog only reads the properties file and never writes it. If the window is simply closed,
 * localBanco stays null unless a folder was picked before.
 */
package administrador.view;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import util.ArquivoUtils;

/**
 * When modal, setVisible blocks until a button or the window close disposes the dialog, so the
 * caller can read getLocalBanco right after it returns.
 */
public class TelaBancoLocal extends JDialog {
    
    /**
     * Result of the dialog: null until a folder is picked or a button is pressed; "./db" is the
     * value for the default location.
     */
    private String localBanco;
    /**
     * Parent frame, passed to the folder chooser as its owner.
     */
    private java.awt.Frame pai;
    private final util.ArquivoUtils au;
    /**
     * Relative path of the properties file whose hibernate.connection.url names the current
     * database; ArquivoUtils resolves and reads it.
     */
    private static final String DBCONFIG_STANDALONE="db/config/dbconfig_standalone.properties";

    //Variaveis Locais de Formulario
    private JButton btnCondigPadrao;
    private JButton btnConfirmar;
    private JButton btnLocalBanco;
    private JLabel lblCaminhoBanco;
    private JLabel lblDinheiro;
    private JTextField txtCaminhoBanco;

    /**
     * Construtor
     * @param pai    Janela Pai
     * @param modal  Modal
     */
    public TelaBancoLocal(java.awt.Frame pai, boolean modal) {
        super(pai, modal);
        initComponents();
        // Stored after initComponents, which does not read it.
        this.pai=pai;
        this.au=new ArquivoUtils();
    }
    
    private void initComponents() {

        lblDinheiro = new JLabel();
        lblCaminhoBanco = new JLabel();
        txtCaminhoBanco = new JTextField();
        btnConfirmar = new JButton();
        btnLocalBanco = new JButton();
        btnCondigPadrao = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Banco Local");
        setResizable(false);
        // Opening the window triggers reading the current database path from the properties file.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblDinheiro.setFont(new java.awt.Font("Microsoft YaHei", 1, 18));
        lblDinheiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_20.png")));
        lblDinheiro.setText("Banco Local");

        lblCaminhoBanco.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        lblCaminhoBanco.setText("Escolha a Pasta do Banco de Dados...Use o botão ao lado.");

        // Not editable, so the text changes only through the folder chooser or the value read on
        // open; the key listener still receives Enter.
        txtCaminhoBanco.setEditable(false);
        txtCaminhoBanco.setBackground(new java.awt.Color(255, 255, 255));
        txtCaminhoBanco.setFont(new java.awt.Font("Microsoft YaHei", 0, 12));
        txtCaminhoBanco.setToolTipText("");
        txtCaminhoBanco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtCaminhoBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCaminhoBancoKeyPressed(evt);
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

        btnLocalBanco.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnLocalBanco.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pasta_20.png")));
        btnLocalBanco.setText("Pasta");
        btnLocalBanco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLocalBancoActionPerformed(evt);
            }
        });

        btnCondigPadrao.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnCondigPadrao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png")));
        btnCondigPadrao.setText("Configuração Padrão");
        btnCondigPadrao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCondigPadraoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // The path field stretches across the row next to the folder button, while the gap of 0 to
        // 191 to the right of the labels and buttons lets that row set the width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(txtCaminhoBanco)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnLocalBanco))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblCaminhoBanco)
                .addComponent(lblDinheiro)
                .addGroup(layout.createSequentialGroup()
                .addComponent(btnConfirmar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCondigPadrao)))
                .addGap(0, 191, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order is title, instruction, the 30-pixel path row, then the button row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDinheiro, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblCaminhoBanco)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(txtCaminhoBanco, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnLocalBanco, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnConfirmar, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                .addComponent(btnCondigPadrao, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }
    
    /**
     * Confirmar tela
     * @param evt  Evento
     */
    private void btnConfirmarActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnConfirmarActionPerformed
    {//GEN-HEADEREND:event_btnConfirmarActionPerformed
        // Empty text falls back to the relative ./db folder, as the default button does; otherwise
        // the shown path is returned unchanged, including a path filled in on open.
        if (txtCaminhoBanco.getText().equals(""))
        {
            setLocalBanco("./db");
        } else
        {
            setLocalBanco(txtCaminhoBanco.getText());
        }
        // Disposing ends the modal wait, so the caller can now read getLocalBanco.
        dispose();
    }//GEN-LAST:event_btnConfirmarActionPerformed
    
    /**
     * Tecla pressionada
     * @param evt  Evento
     */
    private void txtCaminhoBancoKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtCaminhoBancoKeyPressed
    {//GEN-HEADEREND:event_txtCaminhoBancoKeyPressed
        // Enter moves focus to Confirmar instead of confirming directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            btnConfirmar.requestFocus();
        }
    }//GEN-LAST:event_txtCaminhoBancoKeyPressed

    /**
     * Clicou em local
     * @param evt  Evento
     */
    private void btnLocalBancoActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnLocalBancoActionPerformed
    {//GEN-HEADEREND:event_btnLocalBancoActionPerformed
        // The wait cursor covers only the chooser call; a null result leaves both the stored path
        // and the field unchanged.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        File f=au.abrirPasta(getPai());
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (f!=null)
        {
            // The result and the field both get the same absolute path, so a later Confirmar
            // returns the same value.
            setLocalBanco(f.getAbsolutePath());
            txtCaminhoBanco.setText(f.getAbsolutePath());
        }
    }//GEN-LAST:event_btnLocalBancoActionPerformed
    
    private void formWindowOpened(WindowEvent evt)//GEN-FIRST:event_formWindowOpened
    {//GEN-HEADEREND:event_formWindowOpened
        //mostra a pasta atual do banco a partir da url de conexao
        String caminho=au.lerArquivoProperties(DBCONFIG_STANDALONE, "hibernate.connection.url");
        txtCaminhoBanco.setText(caminho.replace("jdbc:hsqldb:file:", "").
                        replace("/minhaoficina","")
                );
    }//GEN-LAST:event_formWindowOpened
    
    private void btnCondigPadraoActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnCondigPadraoActionPerformed
    {//GEN-HEADEREND:event_btnCondigPadraoActionPerformed
        // Stores the relative default folder without reading the field, then closes.
        setLocalBanco("./db");
        dispose();
    }//GEN-LAST:event_btnCondigPadraoActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Stand-alone launcher: shows the dialog over a new empty frame and exits the JVM
                // when its window is closed.
                TelaBancoLocal dialog = new TelaBancoLocal(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    public String getLocalBanco()
    {
        return localBanco;
    }

    /**
     * Set by the buttons and the folder chooser; the caller reads it back through getLocalBanco
     * after the dialog closes.
     */
    public void setLocalBanco(String localBanco)
    {
        this.localBanco=localBanco;
    }

    public Frame getPai()
    {
        return pai;
    }

    public void setPai(Frame pai)
    {
        this.pai=pai;
    }
}
