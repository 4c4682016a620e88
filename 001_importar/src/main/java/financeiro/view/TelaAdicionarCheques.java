/*
 * Builds a modal Swing form for creating or editing one cheque record and saves it through a
 * background worker. A caller first calls novoCheque for a blank form, or sets chequeSelecionado
 * and calls preencheCamposConsulta to load an existing record; either call sets novoRegistro,
 * which decides the save path. Pressing Enter in each field moves focus along a fixed chain: bank,
 * cheque number, holder, client, value, phone, cheque date, deposit date. Saving checks the
 * required fields, copies the form into a Cheque and hands it to gravarDados. gravarDados calls
 * FinanceiroController off the Swing thread and reloads the form from the stored record when the
 * save succeeds.
 */
package financeiro.view;

import com.toedter.calendar.JDateChooser;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.Cheque;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;

/**
 * Dialog whose state is the form widgets plus the record being edited and the new-or-existing flag
 * that the save handler and the worker read.
 */
public class TelaAdicionarCheques extends JDialog {

    /**
     * Record shown in edit mode; the save handler changes this same object in place, and after a
     * new record is saved the worker stores that record here.
     */
    private Cheque chequeSelecionado;
    /**
     * Helper used to check the value text, turn it into a double and format a double back as text.
     */
    private final Funcoes fn;
    /**
     * Controller that stores the cheque; gravarDados calls it from the worker thread.
     */
    private final FinanceiroController fc;
    /**
     * True selects the insert path, where a new Cheque is built and the default situation is 5;
     * false edits chequeSelecionado in place. The flag is also passed to the controller. It stays
     * false until novoCheque sets it, so a caller must set chequeSelecionado before saving in edit
     * mode, or the save handler calls setters on null.
     */
    private boolean novoRegistro;
    /**
     * Only stored and returned through its accessors in this class.
     */
    private DadosAcesso dadosAcesso;

    /**
     * initComponents must run first, because addKeyBindings registers shortcuts on pnlPrincipal
     * and fixDateChooser walks the content pane, and both need the widgets to exist. fn and fc are
     * created later; this works because they are only used from event handlers.
     */
    public TelaAdicionarCheques(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url;
        // The window icon path comes from MediaUtils and is resolved as a classpath resource
        // relative to this class.
        url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        addKeyBindings();
        fn = new Funcoes();
        fc = new FinanceiroController();
        // Called after initComponents has added both date choosers, so GuiUtils receives the full
        // content pane that holds them.
        GuiUtils.fixDateChooser(super.getContentPane());
    }

    /**
     * Creates every widget, wires its listener to the matching handler method, and lays the whole
     * form out with nested GroupLayouts. It ends with pack, which sizes the window.
     */
    private void initComponents() {

        pnlPrincipal = new JPanel();
        lblBanco = new JLabel();
        txtBanco = new JTextField();
        lblNomeTitular = new JLabel();
        txtNomeTitular = new JTextField();
        lblNumCheque = new JLabel();
        txtNumCheque = new JTextField();
        lblDataCheque = new JLabel();
        lblValorCheque = new JLabel();
        txtValorCheque = new JTextField();
        pnlSituacao = new JPanel();
        rdChequeDepositado = new JRadioButton();
        rdChequeCompensado = new JRadioButton();
        rdChequeDevolvido = new JRadioButton();
        rdChequeRepassado = new JRadioButton();
        rdChequeCaixa = new JRadioButton();
        jdcDataCheque = new JDateChooser();
        lblTelefoneContato = new JLabel();
        txtTelefoneContato = new JTextField();
        lblNomeCliente = new JLabel();
        txtNomeCliente = new JTextField();
        lblDataDeposito = new JLabel();
        jdcDataDeposito = new JDateChooser();
        lblNumCheque1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtAreaObservacoes = new JTextArea();
        btnGravarCheque = new JButton();
        btnFechar = new JButton();

        // DISPOSE_ON_CLOSE releases the dialog when its window is closed, the same effect as the
        // Fechar button's dispose call.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cheques");
        setResizable(false);
        // The window-opened hook forwards to formWindowOpened, which has an empty body.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Font style 1 is Font.BOLD, used for labels; the input fields below use style 0,
        // Font.PLAIN, at size 14.
        lblBanco.setFont(new Font("Microsoft YaHei", 1, 11));
        lblBanco.setText("Banco :");

        txtBanco.setFont(new Font("Microsoft YaHei", 0, 14));
        txtBanco.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // Each text field gets two listeners: keyTyped enforces a length limit and keyPressed
        // moves focus to the next field when Enter is pressed.
        txtBanco.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtBancoKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt) {
                txtBancoKeyPressed(evt);
            }
        });

        lblNomeTitular.setFont(new Font("Microsoft YaHei", 1, 11));
        lblNomeTitular.setText("Nome do Titular :");

        txtNomeTitular.setFont(new Font("Microsoft YaHei", 0, 14));
        txtNomeTitular.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtNomeTitular.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNomeTitularKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt) {
                txtNomeTitularKeyPressed(evt);
            }
        });

        lblNumCheque.setFont(new Font("Microsoft YaHei", 1, 11));
        lblNumCheque.setText("Nº Cheque :");

        txtNumCheque.setFont(new Font("Microsoft YaHei", 0, 14));
        txtNumCheque.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtNumCheque.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNumChequeKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt) {
                txtNumChequeKeyPressed(evt);
            }
        });

        lblDataCheque.setFont(new Font("Microsoft YaHei", 1, 11));
        lblDataCheque.setText("Data do Cheque :");

        lblValorCheque.setFont(new Font("Microsoft YaHei", 1, 11));
        lblValorCheque.setText("Valor do Cheque :");

        txtValorCheque.setFont(new Font("Microsoft YaHei", 0, 14));
        // The value field has no keyTyped limit. Its Enter handler both validates and reformats
        // the amount, which is why the tooltip asks for Enter.
        txtValorCheque.setToolTipText("Pressione ENTER para Confirmar o Valor do Cheque");
        txtValorCheque.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtValorCheque.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorChequeKeyPressed(evt);
            }
        });

        // The situation panel holds five radio buttons that are not put in a ButtonGroup. The five
        // ActionPerformed handlers enforce the single choice by clearing the other four buttons.
        pnlSituacao.setBorder(BorderFactory.createTitledBorder(null, "Situação", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Microsoft YaHei", 1, 11)));
        pnlSituacao.setFont(new Font("Microsoft YaHei", 0, 11));

        rdChequeDepositado.setFont(new Font("Microsoft YaHei", 0, 11));
        rdChequeDepositado.setText("Depositado");
        rdChequeDepositado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdChequeDepositadoActionPerformed(evt);
            }
        });

        rdChequeCompensado.setFont(new Font("Microsoft YaHei", 0, 11));
        rdChequeCompensado.setText("Compensado");
        rdChequeCompensado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdChequeCompensadoActionPerformed(evt);
            }
        });

        rdChequeDevolvido.setFont(new Font("Microsoft YaHei", 0, 11));
        rdChequeDevolvido.setText("Devolvido");
        rdChequeDevolvido.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdChequeDevolvidoActionPerformed(evt);
            }
        });

        rdChequeRepassado.setFont(new Font("Microsoft YaHei", 0, 11));
        rdChequeRepassado.setText("Repassado");
        rdChequeRepassado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdChequeRepassadoActionPerformed(evt);
            }
        });

        rdChequeCaixa.setFont(new Font("Microsoft YaHei", 0, 11));
        rdChequeCaixa.setText("Em Caixa");
        rdChequeCaixa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdChequeCaixaActionPerformed(evt);
            }
        });

        // Lays the situation buttons out in one row: Em Caixa first, followed by a gap of at least
        // 18 that may grow, then the other four buttons spaced 18 apart.
        GroupLayout pnlSituacaoLayout = new GroupLayout(pnlSituacao);
        pnlSituacao.setLayout(pnlSituacaoLayout);
        pnlSituacaoLayout.setHorizontalGroup(
                pnlSituacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlSituacaoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rdChequeCaixa)
                                .addGap(18, 18, Short.MAX_VALUE)
                                .addComponent(rdChequeDepositado)
                                .addGap(18, 18, 18)
                                .addComponent(rdChequeCompensado)
                                .addGap(18, 18, 18)
                                .addComponent(rdChequeDevolvido)
                                .addGap(18, 18, 18)
                                .addComponent(rdChequeRepassado))
        );
        pnlSituacaoLayout.setVerticalGroup(
                pnlSituacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlSituacaoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlSituacaoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(rdChequeDepositado)
                                        .addComponent(rdChequeCompensado)
                                        .addComponent(rdChequeDevolvido)
                                        .addComponent(rdChequeRepassado).addComponent(rdChequeCaixa))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jdcDataCheque.setFont(new Font("Microsoft YaHei", 0, 14));
        // Enter is handled on the cheque date chooser, which moves focus on to the deposit date.
        // The deposit date chooser gets no key listener, so the Enter chain ends there.
        jdcDataCheque.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdcDataChequeKeyPressed(evt);
            }
        });

        lblTelefoneContato.setFont(new Font("Microsoft YaHei", 1, 11));
        lblTelefoneContato.setText("Telefone para Contato :");

        txtTelefoneContato.setFont(new Font("Microsoft YaHei", 0, 14));
        txtTelefoneContato.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtTelefoneContato.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtTelefoneContatoKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt) {
                txtTelefoneContatoKeyPressed(evt);
            }
        });

        lblNomeCliente.setFont(new Font("Microsoft YaHei", 1, 11));
        lblNomeCliente.setText("Nome do Cliente :");

        txtNomeCliente.setFont(new Font("Microsoft YaHei", 0, 14));
        txtNomeCliente.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtNomeCliente.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNomeClienteKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt) {
                txtNomeClienteKeyPressed(evt);
            }
        });

        lblDataDeposito.setFont(new Font("Microsoft YaHei", 1, 11));
        lblDataDeposito.setText("Data para Depósito :");

        jdcDataDeposito.setFont(new Font("Microsoft YaHei", 0, 14));

        lblNumCheque1.setFont(new Font("Microsoft YaHei", 1, 11));
        lblNumCheque1.setText("Observações :");

        // The observations area is 20 columns by 5 rows and wraps long lines; it has no character
        // limit and no Enter handling.
        txtAreaObservacoes.setColumns(20);
        txtAreaObservacoes.setRows(5);
        txtAreaObservacoes.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtAreaObservacoes.setLineWrap(true);
        jScrollPane1.setViewportView(txtAreaObservacoes);

        btnGravarCheque.setFont(new Font("Microsoft YaHei", 1, 14));
        // The icon is loaded by classpath path, so a missing image file makes getResource return
        // null before the ImageIcon is built.
        btnGravarCheque.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png")));
        btnGravarCheque.setText("Gravar Dados");
        // A non-focusable button is not given keyboard focus when clicked, so the caret stays in
        // the field being edited; Ctrl+S runs the same handler without a click.
        btnGravarCheque.setFocusable(false);
        btnGravarCheque.setHorizontalAlignment(SwingConstants.LEADING);
        btnGravarCheque.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGravarCheque.setMargin(new Insets(2, 4, 2, 4));
        btnGravarCheque.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnGravarChequeActionPerformed(evt);
            }
        });

        btnFechar.setFont(new Font("Microsoft YaHei", 1, 14));
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png")));
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalAlignment(SwingConstants.LEADING);
        btnFechar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnFechar.setMargin(new Insets(2, 4, 2, 4));
        btnFechar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Horizontal layout: bank and cheque number share a row, holder and client share a row,
        // value, phone, cheque date and deposit date share a row, then observations, situation,
        // and finally the two buttons. Widths are fixed preferred sizes such as 327 for the name
        // fields and 166 for the value field.
        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jScrollPane1)
                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                                        .addComponent(txtNomeTitular, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(lblNomeCliente)
                                                                                .addComponent(txtNomeCliente, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)))
                                                                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(lblValorCheque)
                                                                                .addComponent(txtValorCheque, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(txtTelefoneContato, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(lblTelefoneContato))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(lblDataCheque)
                                                                                .addComponent(jdcDataCheque, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(lblDataDeposito)
                                                                                .addComponent(jdcDataDeposito, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                                                                .addComponent(lblNomeTitular)
                                                                .addComponent(lblNumCheque1)
                                                                .addComponent(pnlSituacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(31, 31, 31)))
                                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                .addComponent(btnGravarCheque)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(btnFechar))
                                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtBanco, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblBanco))
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblNumCheque)
                                                        .addComponent(txtNumCheque, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout stacks those rows as a label row followed by a field row. Text fields
        // are fixed at 25 pixels high, date choosers at 27, and the situation panel at 59; the
        // buttons share a baseline at the bottom.
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblBanco)
                                        .addComponent(lblNumCheque))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(txtBanco, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtNumCheque, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblNomeTitular)
                                        .addComponent(lblNomeCliente))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(txtNomeTitular, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtNomeCliente, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblValorCheque)
                                        .addComponent(lblTelefoneContato)
                                        .addComponent(lblDataCheque)
                                        .addComponent(lblDataDeposito))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(txtValorCheque, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtTelefoneContato, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdcDataCheque, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdcDataDeposito, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblNumCheque1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(pnlSituacao, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnGravarCheque)
                                        .addComponent(btnFechar))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only pnlPrincipal, stretched to fill both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Enter in the holder name moves focus to the client name, the next step in the entry chain.
     */
    private void txtNomeTitularKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNomeCliente.requestFocus();
        }
    }

    /**
     * Enter in the bank field moves to the cheque number; the bank field is where the chain
     * starts, and novoCheque focuses it.
     */
    private void txtBancoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumCheque.requestFocus();
        }
    }
    /**
     * Validates the form and then saves it. Empty bank, holder, client, value, or either missing
     * date gets a 2-pixel red border and stops the save with a single warning; the cheque number,
     * phone and observations may be empty. Then the value must pass fn.doubleValido. On the
     * new-record path a fresh Cheque is filled in; otherwise chequeSelecionado is overwritten
     * field by field. Either way the result goes to gravarDados.
     */
    private void btnGravarChequeActionPerformed(ActionEvent evt) {
        // Collects every missing field before returning, so the user sees all red borders at once
        // rather than one per attempt.
        boolean falta_campo = false;
        if (txtBanco.getText().equals("")) {
            txtBanco.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtNomeTitular.getText().equals("")) {
            txtNomeTitular.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtNomeCliente.getText().equals("")) {
            txtNomeCliente.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (jdcDataCheque.getDate() == null) {
            jdcDataCheque.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (jdcDataDeposito.getDate() == null) {
            jdcDataDeposito.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtValorCheque.getText().equals("")) {
            txtValorCheque.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // Reached only with non-empty value text, because the check above returns when it is
        // empty.
        if (!txtValorCheque.getText().equals("")) {
            if (!fn.doubleValido(txtValorCheque.getText())) {
                JOptionPane.showMessageDialog(this, "Valor do Cheque deve ser numérico.", "Gravar", JOptionPane.WARNING_MESSAGE);
                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }
        Cheque cheque;
        // novoRegistro is read here, on the Swing thread, and read again by the worker when it
        // calls the controller.
        if (isNovoRegistro()) {
            cheque = new Cheque();
            cheque.setBanco(txtBanco.getText());
            cheque.setNome_titular(txtNomeTitular.getText());
            cheque.setNome_cliente(txtNomeCliente.getText());
            cheque.setNum_cheque(txtNumCheque.getText());
            cheque.setData_cheque(jdcDataCheque.getDate());
            cheque.setData_deposito(jdcDataDeposito.getDate());
            // The value is parsed with the same helper that the Enter handler uses, so a value
            // typed without pressing Enter is still converted here.
            cheque.setValor(fn.precoTextoParaDouble(txtValorCheque.getText()));
            cheque.setTelefone(txtTelefoneContato.getText());
            cheque.setObservacoes(txtAreaObservacoes.getText());
            // Starts at 5, the Em Caixa code, so a new cheque with no button checked is saved as
            // Em Caixa. The ifs run in order and the last checked button wins; for example, with
            // Devolvido checked, situacao ends as 3.
            int situacao = 5;
            if (rdChequeCaixa.isSelected()) {
                situacao = 5;
            }
            if (rdChequeDepositado.isSelected()) {
                situacao = 1;
            }
            if (rdChequeCompensado.isSelected()) {
                situacao = 2;
            }
            if (rdChequeDevolvido.isSelected()) {
                situacao = 3;
            }
            if (rdChequeRepassado.isSelected()) {
                situacao = 4;
            }
            cheque.setSituacao(situacao);
        } else {
            // Edits the stored object in place, so the caller's reference to chequeSelecionado
            // sees the new values even if the save then fails.
            cheque = getChequeSelecionado();
            cheque.setBanco(txtBanco.getText());
            cheque.setNome_titular(txtNomeTitular.getText());
            cheque.setNome_cliente(txtNomeCliente.getText());
            cheque.setNum_cheque(txtNumCheque.getText());
            cheque.setData_cheque(jdcDataCheque.getDate());
            cheque.setData_deposito(jdcDataDeposito.getDate());
            cheque.setValor(fn.precoTextoParaDouble(txtValorCheque.getText()));
            cheque.setTelefone(txtTelefoneContato.getText());
            cheque.setObservacoes(txtAreaObservacoes.getText());
            // Unlike the new-record path, the default here is 0 and Em Caixa has no branch, so an
            // edited cheque with Em Caixa or nothing checked is saved as 0. preencheCamposConsulta
            // shows both 0 and 5 as Em Caixa.
            int situacao = 0;
            if (rdChequeDepositado.isSelected()) {
                situacao = 1;
            }
            if (rdChequeCompensado.isSelected()) {
                situacao = 2;
            }
            if (rdChequeDevolvido.isSelected()) {
                situacao = 3;
            }
            if (rdChequeRepassado.isSelected()) {
                situacao = 4;
            }
            cheque.setSituacao(situacao);

        }
        // The save is asynchronous: this returns right away, and the worker's done method reports
        // the outcome.
        gravarDados(cheque);
    }

    /**
     * Disposes the dialog without saving, and without asking about unsaved changes. Ctrl+F also
     * reaches this method.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {

        dispose();

    }

    /**
     * Only acts when the click left the button checked. Clicking an already checked button clears
     * it, and the other four then stay clear, so no button is checked.
     */
    private void rdChequeDepositadoActionPerformed(ActionEvent evt) {
        if (rdChequeDepositado.isSelected()) {
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
    }

    /**
     * Same exclusive-selection rule as Depositado: checking Compensado clears the other four
     * buttons.
     */
    private void rdChequeCompensadoActionPerformed(ActionEvent evt) {
        if (rdChequeCompensado.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }

    }

    /**
     * Checking Devolvido clears the other four situation buttons.
     */
    private void rdChequeDevolvidoActionPerformed(ActionEvent evt) {
        if (rdChequeDevolvido.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
    }

    /**
     * On Enter, text accepted by doubleValido is parsed and rewritten in the format
     * doubleParaPreco produces, and focus moves on to the phone. Rejected text is cleared and
     * focus stays, so Enter never moves past an invalid value.
     */
    private void txtValorChequeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (fn.doubleValido(txtValorCheque.getText())) {
                double valor = fn.precoTextoParaDouble(txtValorCheque.getText());
                txtValorCheque.setText(fn.doubleParaPreco(valor));
                txtTelefoneContato.requestFocus();
            } else {
                txtValorCheque.setText("");
            }
        }
    }

    /**
     * Enter in the cheque number moves focus to the holder name.
     */
    private void txtNumChequeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNomeTitular.requestFocus();
        }
    }

    /**
     * This listener is attached to the JDateChooser itself, so it only fires when that component
     * holds focus.
     */
    private void jdcDataChequeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jdcDataDeposito.requestFocus();
        }
    }

    /**
     * Enter in the phone field moves to the cheque date, continuing the chain after the value
     * field.
     */
    private void txtTelefoneContatoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jdcDataCheque.requestFocus();
        }
    }

    /**
     * Caps the phone field at 44 characters. keyTyped runs before the character reaches the field,
     * so when the field already holds 44 characters the length check passes and the typed key is
     * swapped for the VK_CLEAR code instead of the character pressed. The check does not apply to
     * pasted text.
     */
    private void txtTelefoneContatoKeyTyped(KeyEvent evt) {
        if (txtTelefoneContato.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Telefone atingido..." + txtTelefoneContato.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }

    /**
     * Same swap rule with a cap of 199: once the bank text reaches 199 characters, each further
     * typed key is replaced and a message with the current length is printed to standard output.
     */
    private void txtBancoKeyTyped(KeyEvent evt) {
        if (txtBanco.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Banco atingido..." + txtBanco.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }

    /**
     * Holder name is capped the same way at 299 characters.
     */
    private void txtNomeTitularKeyTyped(KeyEvent evt) {
        if (txtNomeTitular.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Nome atingido..." + txtNomeTitular.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }

    /**
     * The cheque number is capped at 44 characters, the same limit as the phone field.
     */
    private void txtNumChequeKeyTyped(KeyEvent evt) {
        if (txtNumCheque.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Numero Cheque atingido..." + txtNumCheque.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }

    /**
     * Enter in the client name moves focus to the value field, where the amount is checked on its
     * own Enter.
     */
    private void txtNomeClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorCheque.requestFocus();
        }
    }

    /**
     * Client name is capped at 299 characters, the same limit as the holder name.
     */
    private void txtNomeClienteKeyTyped(KeyEvent evt) {
        if (txtNomeCliente.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Nome Cliente atingido..." + txtNomeCliente.getText().length());
            evt.setKeyChar((char) KeyEvent.VK_CLEAR);
        }
    }

    /**
     * Checking Repassado clears the other four situation buttons.
     */
    private void rdChequeRepassadoActionPerformed(ActionEvent evt) {
        if (rdChequeRepassado.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
    }

    private void formWindowOpened(WindowEvent evt) {
    }

    /**
     * Checking Em Caixa clears the other four situation buttons.
     */
    private void rdChequeCaixaActionPerformed(ActionEvent evt) {
        if (rdChequeCaixa.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
        }
    }
    /**
     * Starts the dialog on its own on the Swing event thread, with no owner window and as a modal
     * dialog. Neither novoCheque nor preencheCamposConsulta is called, so novoRegistro is false
     * and chequeSelecionado is null.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(() -> {
            TelaAdicionarCheques cadCli = new TelaAdicionarCheques(null, true);
            cadCli.setVisible(true);
            cadCli.setLocationRelativeTo(null);
        });
    }
    /**
     * Loads chequeSelecionado into the form and switches to edit mode; the caller must set
     * chequeSelecionado first. It first clears every field, so values left from an earlier record
     * do not remain.
     */
    public void preencheCamposConsulta() {
        this.setTitle("Dados do Cheque");
        this.limparCampos();
        txtTelefoneContato.setText(this.getChequeSelecionado().getTelefone());
        this.txtBanco.setText(this.getChequeSelecionado().getBanco());
        this.txtNomeTitular.setText(this.getChequeSelecionado().getNome_titular());
        this.txtNomeCliente.setText(this.getChequeSelecionado().getNome_cliente());
        this.txtNumCheque.setText(this.getChequeSelecionado().getNum_cheque());
        this.jdcDataCheque.setDate(this.getChequeSelecionado().getData_cheque());
        this.jdcDataDeposito.setDate(this.getChequeSelecionado().getData_deposito());
        // The stored double is shown with the same formatter that the value field's Enter handler
        // uses, so it passes doubleValido when saved again.
        txtValorCheque.setText(fn.doubleParaPreco(this.getChequeSelecionado().getValor()));
        // Maps the stored situation code to exactly one checked button: 1 Depositado, 2
        // Compensado, 3 Devolvido, 4 Repassado, and 0 or 5 Em Caixa. Any other code leaves the
        // buttons as limparCampos left them.
        if (this.getChequeSelecionado().getSituacao() == 1) {
            rdChequeDepositado.setSelected(true);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
        if (this.getChequeSelecionado().getSituacao() == 2) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(true);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
        if (this.getChequeSelecionado().getSituacao() == 3) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(true);
            rdChequeRepassado.setSelected(false);
            rdChequeCaixa.setSelected(false);
        }
        if (this.getChequeSelecionado().getSituacao() == 4) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(true);
            rdChequeCaixa.setSelected(false);
        }
        if (this.getChequeSelecionado().getSituacao() == 0) {
            rdChequeCaixa.setSelected(true);
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
        if (this.getChequeSelecionado().getSituacao() == 5) {
            rdChequeCaixa.setSelected(true);
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
        txtAreaObservacoes.setText(this.getChequeSelecionado().getObservacoes());
        // Re-enables save, so the loaded record can be edited and saved again.
        btnGravarCheque.setEnabled(true);
        // Called after a successful insert too, so the next save of the same form takes the edit
        // path and does not insert a duplicate.
        this.setNovoRegistro(false);
    }
    /**
     * Empties every text field and both date choosers and unchecks four of the situation buttons.
     * Em Caixa is not touched here; novoCheque checks it afterwards and preencheCamposConsulta
     * sets it from the stored code.
     */
    public void limparCampos() {
        txtBanco.setText("");
        txtNumCheque.setText("");
        txtNomeTitular.setText("");
        txtNomeCliente.setText("");
        txtValorCheque.setText("");
        this.txtTelefoneContato.setText("");
        jdcDataCheque.setDate(null);
        jdcDataDeposito.setDate(null);
        txtAreaObservacoes.setText("");
        rdChequeDepositado.setSelected(false);
        rdChequeCompensado.setSelected(false);
        rdChequeDevolvido.setSelected(false);
        rdChequeRepassado.setSelected(false);
    }
    /**
     * WHEN_IN_FOCUSED_WINDOW makes both shortcuts fire whichever child of the dialog has focus.
     * The input map ties each keystroke to a name, and the action map ties that name to the
     * handler.
     */
    public final void addKeyBindings() {
        //Tecla atalho CTRL + S para botão GRAVAR DADOS
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK),
                        "gravar"
                );
        pnlPrincipal.getActionMap().put("gravar",
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Passing null is enough, since the save handler never reads its event.
                        btnGravarChequeActionPerformed(null);
                    }
                }
        );
        //Tecla atalho CTRL + F para botão FECHAR
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK),
                        "fechar"
                );
        pnlPrincipal.getActionMap().put("fechar",
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        btnFecharActionPerformed(null);
                    }
                }
        );
    }
    /**
     * Resets the form for a new record: clears it, focuses the bank field, switches to the insert
     * path and checks Em Caixa, which matches the insert path's default code of 5.
     */
    public void novoCheque() {
        limparCampos();
        this.setTitle("Cheque - Novo Cheque");
        txtBanco.requestFocus();
        this.setNovoRegistro(true);
        rdChequeCaixa.setSelected(true);
    }
    /**
     * Runs the save on a SwingWorker. doInBackground turns on the loading state and calls the
     * controller, and the result is kept in msg. done runs on the Swing thread, turns the loading
     * state off and shows msg with a dialog type chosen by its code.
     */
    public void gravarDados(Cheque cheque) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Starts as an empty Mensagem and is replaced by the controller's result. If the
            // controller throws, the initial object is what done inspects.
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                try {
                    // The loading state is applied to the whole dialog and is undone in done.
                    GuiUtils.camposLoadingWait(getThisTela());
                    // The worker reads novoRegistro when it reaches this call, not when the save
                    // was clicked, and passes it with the cheque so the controller can choose
                    // between insert and update.
                    msg = fc.gravarCheque(novoRegistro, cheque);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Cheque:\n" + e.getMessage(),
                            "Inserir Cheque", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            @Override
            protected void done() {
                // Undoes the loading state before any dialog is shown, whatever the outcome.
                GuiUtils.camposLoadingDefault(getThisTela());
                // Code 0 is shown as an error and code 2 as a warning; both leave the form as it
                // is. Only code 1 counts as success, and any other code shows nothing.
                if (msg.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(getParent(), msg.getMensagem(),
                            "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else if (msg.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(getParent(), msg.getMensagem(),
                            "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else if (msg.getCod_mensagem() == 1) {
                    JOptionPane.showMessageDialog(getParent(), msg.getMensagem(),
                            "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    // Only a new record needs the generated id, and it must become
                    // chequeSelecionado before preencheCamposConsulta runs, because that method
                    // reads every field from chequeSelecionado.
                    if (novoRegistro) {
                        // The controller returns the new key through the message, so later saves
                        // of this form update that row.
                        cheque.setCod_cheque(msg.getId_gerado_obj());
                        setChequeSelecionado(cheque);
                        novoRegistro = false;
                    }
                    // Reloads the form from the stored record. This also sets novoRegistro to
                    // false and formats the value field again.
                    preencheCamposConsulta();
                }
            }
        };
        // execute queues the worker and returns at once; the dialog stays responsive while the
        // controller runs.
        worker.execute();
    }
    // Variables declaration - do not modify

    private JButton btnFechar;
    private JButton btnGravarCheque;
    private JScrollPane jScrollPane1;
    private JDateChooser jdcDataCheque;
    private JDateChooser jdcDataDeposito;
    private JLabel lblBanco;
    private JLabel lblDataCheque;
    private JLabel lblDataDeposito;
    private JLabel lblNomeCliente;
    private JLabel lblNomeTitular;
    private JLabel lblNumCheque;
    private JLabel lblNumCheque1;
    private JLabel lblTelefoneContato;
    private JLabel lblValorCheque;
    private JPanel pnlPrincipal;
    private JPanel pnlSituacao;
    private JRadioButton rdChequeCaixa;
    private JRadioButton rdChequeCompensado;
    private JRadioButton rdChequeDepositado;
    private JRadioButton rdChequeDevolvido;
    private JRadioButton rdChequeRepassado;
    private JTextArea txtAreaObservacoes;
    private JTextField txtBanco;
    private JTextField txtNomeCliente;
    private JTextField txtNomeTitular;
    private JTextField txtNumCheque;
    private JTextField txtTelefoneContato;
    private JTextField txtValorCheque;
    // End of variables declaration

    public Cheque getChequeSelecionado() {
        // Null until a caller sets it or a new record is saved.
        return chequeSelecionado;
    }
    /**
     * Must be called before preencheCamposConsulta; the worker also calls it after a successful
     * insert.
     */
    public void setChequeSelecionado(Cheque chequeSelecionado) {
        this.chequeSelecionado = chequeSelecionado;
    }
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
    /**
     * Read by the save handler to choose between building a new Cheque and editing the stored one.
     */
    public boolean isNovoRegistro() {
        return novoRegistro;
    }
    /**
     * novoCheque and preencheCamposConsulta set this flag; a caller that only sets it, without
     * either method, leaves the form and the situation default out of step.
     */
    public void setNovoRegistro(boolean novoRegistro) {
        this.novoRegistro = novoRegistro;
    }
    /**
     * Returns the dialog itself, for use inside the anonymous SwingWorker, where this refers to
     * the worker and not to the dialog.
     */
    public Window getThisTela() {
        return this;
    }
}
