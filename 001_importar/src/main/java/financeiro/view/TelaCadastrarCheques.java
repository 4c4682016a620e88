/*
 * Manages cheque records in a modal Swing dialog with a form for one cheque, a five-column results
 * table, and a search by client name and date range; saving and deleting go through
 * FinanceiroController. Each search puts its results in listaCheques and copies them into the
 * table. A click on a row finds the matching code in listaCheques, stores that cheque in
 * chequeSelecionado and fills the form, and saving and deleting then act on that cheque. The
 * novoRegistro flag is set by the new-cheque action and cleared after a cheque is loaded or first
 * saved; it decides whether a save sends the code shown on screen. Deleting reads the user's
 * permission from dadosAcesso, so setDadosAcesso must be called before the user can delete.
 */
package financeiro.view;

import compras.view.TelaCompras;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.Cheque;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import ordemservico.view.TelaOrdemDeServico;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import vendas.view.TelaVendas;

/**
 * The dialog owns all of its form state: the latest query result, the selected cheque, the
 * insert-or-update flag and the access data. Its handlers run on the Swing event thread and read
 * and write these fields directly.
 */
public class TelaCadastrarCheques extends javax.swing.JDialog {

    /** Creates new form TelaCadastrarCheques */
    public TelaCadastrarCheques(java.awt.Frame parent, boolean modal) {
        // The steps run in a fixed order. The components must exist before fixDateChooser,
        // addKeyBindings and the fill methods touch them. fn and fc must be assigned before
        // preencheTabelaCheques, which uses both. preencheCheques runs first so the first load
        // reads the current month's range back from the two date choosers.
        super(parent, modal);        
        initComponents();   
        GuiUtils.fixDateChooser(this.getContentPane());
        addKeyBindings();        
        fn = new Funcoes();
        fc = new FinanceiroController();
        // The icon path from MediaUtils is resolved against this class's resources, and the URL is
        // passed to the default toolkit to load the window icon.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        preencheCheques();
        preencheTabelaCheques(jdcDataInicial.getDate(),jdcDataFinal.getDate());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        barraFerramentas = new javax.swing.JToolBar();
        btnNovoCheque = new javax.swing.JButton();
        btnGravarCheque = new javax.swing.JButton();
        btnExcluirCheque = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        scrTabelaCheques = new javax.swing.JScrollPane();
        tabelaCheques = new javax.swing.JTable();
        txtPesquisaPorNome = new javax.swing.JTextField();
        lblPesquisaNome = new javax.swing.JLabel();
        btnPesquisar = new javax.swing.JButton();
        lblCodCheque = new javax.swing.JLabel();
        txtCodigoCheque = new javax.swing.JTextField();
        lblBanco = new javax.swing.JLabel();
        txtBanco = new javax.swing.JTextField();
        lblNomeTitular = new javax.swing.JLabel();
        txtNomeTitular = new javax.swing.JTextField();
        lblNumCheque = new javax.swing.JLabel();
        txtNumCheque = new javax.swing.JTextField();
        lblDataCheque = new javax.swing.JLabel();
        lblValorCheque = new javax.swing.JLabel();
        txtValorCheque = new javax.swing.JTextField();
        pnlSituacao = new javax.swing.JPanel();
        rdChequeDepositado = new javax.swing.JRadioButton();
        rdChequeCompensado = new javax.swing.JRadioButton();
        rdChequeDevolvido = new javax.swing.JRadioButton();
        rdChequeRepassado = new javax.swing.JRadioButton();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblPesquisaData = new javax.swing.JLabel();
        lblDataFinal = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        jdcDataCheque = new com.toedter.calendar.JDateChooser();
        lblTelefoneContato = new javax.swing.JLabel();
        txtTelefoneContato = new javax.swing.JTextField();
        lblNomeCliente = new javax.swing.JLabel();
        txtNomeCliente = new javax.swing.JTextField();
        lblDataDeposito = new javax.swing.JLabel();
        jdcDataDeposito = new com.toedter.calendar.JDateChooser();
        lblNumCheque1 = new javax.swing.JLabel();
        txtObs = new javax.swing.JTextField();
        btnIrOrdemServico = new javax.swing.JButton();

        // Closing the window disposes the dialog, as the Fechar button and Ctrl+F do. The size is
        // fixed at 717 by 578 with resizing off, so the GroupLayout below always gets the same
        // space.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cheques");
        setMaximumSize(new java.awt.Dimension(717, 578));
        setMinimumSize(new java.awt.Dimension(717, 578));
        setResizable(false);

        barraFerramentas.setFloatable(false);
        barraFerramentas.setRollover(true);

        // All four toolbar buttons share this layout: a fixed font, a 48-pixel icon loaded from
        // the classpath, the text under the icon, and no focus, so clicking one leaves focus in
        // the form field.
        btnNovoCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnNovoCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_48.png"))); // NOI18N
        btnNovoCheque.setText("Novo Cheque");
        btnNovoCheque.setFocusable(false);
        btnNovoCheque.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNovoCheque.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNovoCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovoChequeActionPerformed(evt);
            }
        });
        barraFerramentas.add(btnNovoCheque);

        btnGravarCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnGravarCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_48.png"))); // NOI18N
        btnGravarCheque.setText("Gravar Dados");
        // Gravar and Excluir start disabled. Only the new-cheque action or loading a cheque from
        // the table enables them. The handlers still check isEnabled themselves because the Ctrl+S
        // binding calls the save handler directly.
        btnGravarCheque.setEnabled(false);
        btnGravarCheque.setFocusable(false);
        btnGravarCheque.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGravarCheque.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGravarCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarChequeActionPerformed(evt);
            }
        });
        barraFerramentas.add(btnGravarCheque);

        btnExcluirCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnExcluirCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_48.png"))); // NOI18N
        btnExcluirCheque.setText("Excluir Cheque");
        btnExcluirCheque.setEnabled(false);
        btnExcluirCheque.setFocusable(false);
        btnExcluirCheque.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnExcluirCheque.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluirCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirChequeActionPerformed(evt);
            }
        });
        barraFerramentas.add(btnExcluirCheque);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_48.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        barraFerramentas.add(btnFechar);

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(barraFerramentas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(barraFerramentas, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        tabelaCheques.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // The model starts with seven rows of null cells. The fill methods set every existing row
        // to empty strings before writing results and add rows when a result list is longer. They
        // never remove rows, so the table only grows while the dialog is open.
        tabelaCheques.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "Código", "Banco", "Nome", "Data do Cheque", "Valor"
            }
        ) {
            // Every column is read-only, so the table is only for picking a row; all editing
            // happens in the form fields above it.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The table starts disabled. tabelaChequesMouseClicked ignores clicks until a fill method
        // enables it, so a click never reaches the still-null placeholder cells.
        tabelaCheques.setEnabled(false);
        tabelaCheques.setRowHeight(15);
        tabelaCheques.getTableHeader().setReorderingAllowed(false);
        tabelaCheques.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaChequesMouseClicked(evt);
            }
        });
        tabelaCheques.getTableHeader().setDefaultRenderer(
            new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK,new Color(240, 240, 240)));
        scrTabelaCheques.setViewportView(tabelaCheques);
        // The column count is five here because the model above has just been set. Only the code,
        // bank and name columns get preferred widths, and every column is fixed in size.
        if (tabelaCheques.getColumnModel().getColumnCount() > 0) {
            tabelaCheques.getColumnModel().getColumn(0).setResizable(false);
            tabelaCheques.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaCheques.getColumnModel().getColumn(1).setResizable(false);
            tabelaCheques.getColumnModel().getColumn(1).setPreferredWidth(200);
            tabelaCheques.getColumnModel().getColumn(2).setResizable(false);
            tabelaCheques.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabelaCheques.getColumnModel().getColumn(3).setResizable(false);
            tabelaCheques.getColumnModel().getColumn(4).setResizable(false);
        }

        txtPesquisaPorNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisaPorNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Pressing Enter in the search field runs the same search as the Pesquisar button.
        txtPesquisaPorNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaPorNomeKeyPressed(evt);
            }
        });

        lblPesquisaNome.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPesquisaNome.setText("Pesquisar pelo Nome do Cliente :");

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        lblCodCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblCodCheque.setText("Cód. Cadastro :");

        txtCodigoCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtCodigoCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // The code field can't be edited. It shows the stored code, or "---" for a new cheque. The
        // save handler parses it back to an integer only when it updates an existing cheque.
        txtCodigoCheque.setEnabled(false);
        txtCodigoCheque.setEditable(false);

        lblBanco.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblBanco.setText("Banco :");

        txtBanco.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtBanco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtBanco.setEnabled(false);
        // The bank field has two handlers. Enter moves focus to the cheque number, and each typed
        // character first passes the length check in txtBancoKeyTyped.
        txtBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBancoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtBancoKeyTyped(evt);
            }
        });

        lblNomeTitular.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNomeTitular.setText("Nome do Titular :");

        txtNomeTitular.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNomeTitular.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeTitular.setEnabled(false);
        txtNomeTitular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeTitularKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeTitularKeyTyped(evt);
            }
        });

        lblNumCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNumCheque.setText("Nº Cheque :");

        txtNumCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNumCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNumCheque.setEnabled(false);
        txtNumCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumChequeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumChequeKeyTyped(evt);
            }
        });

        lblDataCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataCheque.setText("Data do Cheque :");

        lblValorCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblValorCheque.setText("Valor do Cheque :");

        txtValorCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Enter in the value field checks the text and rewrites it in price format before moving
        // on. An invalid value is cleared in place.
        txtValorCheque.setToolTipText("Pressione ENTER para Confirmar o Valor do Cheque");
        txtValorCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorCheque.setEnabled(false);
        txtValorCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorChequeKeyPressed(evt);
            }
        });

        // The four situation buttons are not in a ButtonGroup. Each one's action handler clears
        // the other three so that at most one is selected, and a selected button can be clicked
        // off again.
        pnlSituacao.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Situação", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 11))); // NOI18N
        pnlSituacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N

        rdChequeDepositado.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        rdChequeDepositado.setText("Depositado");
        rdChequeDepositado.setEnabled(false);
        rdChequeDepositado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdChequeDepositadoActionPerformed(evt);
            }
        });

        rdChequeCompensado.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        rdChequeCompensado.setText("Compensado");
        rdChequeCompensado.setEnabled(false);
        rdChequeCompensado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdChequeCompensadoActionPerformed(evt);
            }
        });

        rdChequeDevolvido.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        rdChequeDevolvido.setText("Devolvido");
        rdChequeDevolvido.setEnabled(false);
        rdChequeDevolvido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdChequeDevolvidoActionPerformed(evt);
            }
        });

        rdChequeRepassado.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        rdChequeRepassado.setText("Repassado");
        rdChequeRepassado.setEnabled(false);
        rdChequeRepassado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdChequeRepassadoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlSituacaoLayout = new javax.swing.GroupLayout(pnlSituacao);
        pnlSituacao.setLayout(pnlSituacaoLayout);
        pnlSituacaoLayout.setHorizontalGroup(
            pnlSituacaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSituacaoLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rdChequeDepositado)
                .addGap(18, 18, 18)
                .addComponent(rdChequeCompensado)
                .addGap(18, 18, 18)
                .addComponent(rdChequeDevolvido)
                .addGap(18, 18, 18)
                .addComponent(rdChequeRepassado))
        );
        pnlSituacaoLayout.setVerticalGroup(
            pnlSituacaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSituacaoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSituacaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rdChequeDepositado)
                    .addComponent(rdChequeCompensado)
                    .addComponent(rdChequeDevolvido)
                    .addComponent(rdChequeRepassado))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N

        lblPesquisaData.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPesquisaData.setText("Pesquisar por Data do Cheque :");

        lblDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N

        // The cheque and deposit date choosers stay disabled until habilitaCampos runs. The save
        // handler requires both dates.
        jdcDataCheque.setEnabled(false);
        jdcDataCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        jdcDataCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jdcDataChequeKeyPressed(evt);
            }
        });

        lblTelefoneContato.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblTelefoneContato.setText("Telefone para Contato :");

        txtTelefoneContato.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTelefoneContato.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTelefoneContato.setEnabled(false);
        txtTelefoneContato.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneContatoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefoneContatoKeyTyped(evt);
            }
        });

        lblNomeCliente.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNomeCliente.setText("Nome do Cliente :");

        txtNomeCliente.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtNomeCliente.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeCliente.setEnabled(false);
        txtNomeCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeClienteKeyTyped(evt);
            }
        });

        lblDataDeposito.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblDataDeposito.setText("Data para Depósito :");

        jdcDataDeposito.setEnabled(false);
        jdcDataDeposito.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblNumCheque1.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNumCheque1.setText("Obs :");

        txtObs.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtObs.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtObs.setEnabled(false);
        txtObs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtObsKeyTyped(evt);
            }
        });

        btnIrOrdemServico.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnIrOrdemServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        btnIrOrdemServico.setText("Ir para referência...");
        // The reference button starts disabled. The row-click handler sets its label and enables
        // it depending on whether the cheque's payment points to a service order, a sale or a
        // purchase.
        btnIrOrdemServico.setEnabled(false);
        btnIrOrdemServico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIrOrdemServicoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaCheques)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtPesquisaPorNome, javax.swing.GroupLayout.PREFERRED_SIZE, 265, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblPesquisaNome))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblPesquisaData)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDataFinal)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnPesquisar))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtNomeTitular, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNomeCliente)
                            .addComponent(txtNomeCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblValorCheque)
                            .addComponent(txtValorCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtTelefoneContato, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblTelefoneContato))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdcDataCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblDataCheque))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblDataDeposito)
                            .addComponent(jdcDataDeposito, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblNomeTitular)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtCodigoCheque)
                            .addComponent(lblCodCheque, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtBanco, javax.swing.GroupLayout.PREFERRED_SIZE, 288, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblBanco))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblNumCheque)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtNumCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnIrOrdemServico, javax.swing.GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlSituacao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNumCheque1)
                            .addComponent(txtObs, javax.swing.GroupLayout.PREFERRED_SIZE, 283, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCodCheque)
                    .addComponent(lblBanco)
                    .addComponent(lblNumCheque))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtCodigoCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBanco, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNumCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnIrOrdemServico))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblNomeTitular)
                    .addComponent(lblNomeCliente))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtNomeTitular, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNomeCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblValorCheque)
                    .addComponent(lblTelefoneContato)
                    .addComponent(lblDataCheque)
                    .addComponent(lblDataDeposito))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtValorCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTelefoneContato, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcDataCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcDataDeposito, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(pnlSituacao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblNumCheque1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtObs, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scrTabelaCheques, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPesquisaNome)
                    .addComponent(lblPesquisaData))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtPesquisaPorNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDataFinal)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar))
                .addContainerGap())
        );

        // pack sizes the dialog to the layout's preferred size; the fixed minimum and maximum
        // sizes set above still apply.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter moves focus through the form in this order: bank, cheque number, holder name, client
     * name, value, phone, cheque date, deposit date. This handler moves from holder name to client
     * name.
     */
    private void txtNomeTitularKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeTitularKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            txtNomeCliente.requestFocus();
        }
    }//GEN-LAST:event_txtNomeTitularKeyPressed

    /**
     * Enter moves focus from the bank field to the cheque number, the second step of the Enter
     * chain.
     */
    private void txtBancoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBancoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            txtNumCheque.requestFocus();
        }
    }//GEN-LAST:event_txtBancoKeyPressed

    /**
     * A single click on a row looks the cheque up by its code, picks where the reference button
     * leads, and loads the form. A click on a blank row clears and locks the form instead.
     */
    private void tabelaChequesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaChequesMouseClicked
         // Clicks do nothing while the table is disabled. That is the case before the first fill
         // and during new-cheque entry.
         if (tabelaCheques.isEnabled()) {
            if (evt.getClickCount() == 1) {
                int linhaSelecionada = tabelaCheques.getSelectedRow();
                // A row whose code or bank cell holds the empty string is a padding row left by
                // the fill methods. Clicking one takes the else branch below.
                if(! (tabelaCheques.getValueAt(linhaSelecionada, 0).equals("") ||
                     tabelaCheques.getValueAt(linhaSelecionada, 1).equals("") ) ){
                    // The fill methods store column 0 as the cheque's integer code. toString then
                    // parseInt turns it back into an int, and a linear scan of listaCheques finds
                    // the cheque. This only works while the table and listaCheques come from the
                    // same query.
                    int cod_cheque_selec = Integer.parseInt(tabelaCheques.getValueAt(linhaSelecionada, 0).toString());                                  
                    for (int i = 0; i < listaCheques.size(); i++) {
                         if (cod_cheque_selec == listaCheques.get(i).getCod_cheque()) {
                             setChequeSelecionado(listaCheques.get(i));
                             // The label is chosen in priority order: service order, then sale,
                             // then purchase. btnIrOrdemServicoActionPerformed uses the same order
                             // to decide which screen to open. With none of the three set, the
                             // button is reset and disabled.
                             Parcela par = getChequeSelecionado().getParcela_referente();
                             if(par != null){
                                 if(par.getPagamento_referente() != null){
                                     Pagamento pag = par.getPagamento_referente();
                                     if(pag.getOs_referente() != null){
                                         btnIrOrdemServico.setText("Ir para Ordem de Serviço...");
                                         btnIrOrdemServico.setEnabled(true);
                                     } else if(pag.getVenda_referente() != null){
                                         btnIrOrdemServico.setText("Ir para Venda...");
                                         btnIrOrdemServico.setEnabled(true);
                                     } else if(pag.getCompra_referente() != null){
                                         btnIrOrdemServico.setText("Ir para Compra...");
                                         btnIrOrdemServico.setEnabled(true);
                                     } else {
                                         btnIrOrdemServico.setText("Ir para referência...");
                                         btnIrOrdemServico.setEnabled(false);
                                     }
                                 } 
                             } 
                         }
                     } 
                    // Loads the chosen cheque into the form and enables editing. A ParseException
                    // declared by preencheCamposConsulta is reported through ErroUtils and
                    // printed.
                    try {
                        preencheCamposConsulta();
                    } catch (ParseException ex) {
                        ErroUtils.processaErro(ex);
                        ex.printStackTrace();
                    }
                } else {
                    // Empties every form field, clears all situation buttons and disables the
                    // inputs, Gravar and Excluir. Unlike limparCampos, it leaves the search
                    // field's text in place.
                    txtCodigoCheque.setText("");
                    txtBanco.setText("");
                    txtNomeTitular.setText("");
                    txtNumCheque.setText("");
                    txtNomeCliente.setText("");
                    txtValorCheque.setText("");
                    txtTelefoneContato.setText("");
                    jdcDataCheque.setDate(null);
                    jdcDataDeposito.setDate(null);
                    txtObs.setText("");
                    rdChequeCompensado.setSelected(false);
                    rdChequeDepositado.setSelected(false);
                    rdChequeDevolvido.setSelected(false);
                    rdChequeRepassado.setSelected(false);
                    txtCodigoCheque.setEnabled(false);
                    txtCodigoCheque.setEnabled(false);
                    txtBanco.setEnabled(false);
                    txtNomeTitular.setEnabled(false);
                    txtNumCheque.setEnabled(false);
                    txtNomeCliente.setEnabled(false);
                    txtValorCheque.setEnabled(false);
                    txtTelefoneContato.setEnabled(false);
                    jdcDataCheque.setEnabled(false);
                    jdcDataDeposito.setEnabled(false);
                    txtObs.setEnabled(false);
                    rdChequeCompensado.setEnabled(false);
                    rdChequeDepositado.setEnabled(false);
                    rdChequeDevolvido.setEnabled(false);
                    rdChequeRepassado.setEnabled(false);
                    txtCodigoCheque.setEnabled(false);
                    txtBanco.setEnabled(false);
                    txtNomeTitular.setEnabled(false);
                    btnGravarCheque.setEnabled(false);
                    btnExcluirCheque.setEnabled(false);   
                    // The reference button goes back to its neutral label, so a blank row never
                    // offers navigation.
                    btnIrOrdemServico.setText("Ir para referência...");
                    btnIrOrdemServico.setEnabled(false);                    
                }
            }
        }
    }//GEN-LAST:event_tabelaChequesMouseClicked

    /**
     * Runs the search with the date choosers and the name field as filters. The result replaces
     * listaCheques and the table contents.
     */
    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        try {            
            Date dataInicial = null;
            Date dataFinal = null;
            Cheque cheque = new Cheque(); 
            // Dates are chosen as follows. If both are set, they are used as given. If only the
            // first is set, it is used for both ends; for example, a first date on the 5th and an
            // empty second date search only the 5th. If the first is empty, both stay null even
            // when the second is set.
            if (jdcDataInicial.getDate() != null) { 
                if (jdcDataFinal.getDate() != null){
                    dataInicial = jdcDataInicial.getDate(); 
                    dataFinal = jdcDataFinal.getDate(); 
                } else {
                    dataInicial = jdcDataInicial.getDate();
                    dataFinal = jdcDataInicial.getDate();                     
                }
            }                    
            // A name filter goes on the probe Cheque only when the field has text. An empty field
            // leaves nome_cliente unset on the new Cheque.
            if (!txtPesquisaPorNome.getText().equals("")){
                cheque.setNome_cliente(txtPesquisaPorNome.getText());
            }
            // The new list replaces listaCheques. Row clicks search this list by code, so it must
            // stay in step with what the table shows.
            listaCheques = fc.listarChequesPorPeriodo(cheque, dataInicial, dataFinal); 
            // Every existing row is set to empty strings first, so rows past the end of the new
            // result show as blank and the click handler treats them as padding.
            int linhas = tabelaCheques.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaCheques.setValueAt("", i, 0);
                tabelaCheques.setValueAt("", i, 1);
                tabelaCheques.setValueAt("", i, 2);
                tabelaCheques.setValueAt("", i, 3);
                tabelaCheques.setValueAt("", i, 4);
            }                                    
            int num_linhas = tabelaCheques.getRowCount();
            int linhas_inserir = listaCheques.size();
            // The table grows when needed. With 7 rows and 10 results, dif is 3 and three rows are
            // added. DefaultTableModel pads the two-value arrays to the five columns, and the loop
            // below fills each added row.
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                DefaultTableModel dtm = (DefaultTableModel) tabelaCheques.getModel();
                for (int i = 0; i < dif; i++) {
                    dtm.addRow(new Object[]{"", ""});
                }
            }
            // Row i shows list element i: the code as an integer, the bank, the client name, the
            // cheque date through formataData and the value through doubleParaPreco.
            for (int i = 0; i < listaCheques.size(); i++) {
                tabelaCheques.setValueAt(listaCheques.get(i).getCod_cheque(), i, 0);
                tabelaCheques.setValueAt(listaCheques.get(i).getBanco(), i, 1);
                tabelaCheques.setValueAt(listaCheques.get(i).getNome_cliente(), i, 2);
                tabelaCheques.setValueAt(fn.formataData(listaCheques.get(i).getData_cheque()), i, 3);
                tabelaCheques.setValueAt(fn.doubleParaPreco(listaCheques.get(i).getValor()), i, 4);
            }                               
            // Enabling the table lets row clicks load cheques from the new result.
            tabelaCheques.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Cheques:\n" + e.getMessage(), "Consultar Cheques", JOptionPane.ERROR_MESSAGE);                       
        } 
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaPorNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaPorNomeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            // A null event is passed because the search handler never reads its argument.
            btnPesquisarActionPerformed(null);
        }
    }//GEN-LAST:event_txtPesquisaPorNomeKeyPressed

    /**
     * Starts a blank entry. The form is cleared and enabled, Gravar is on and Excluir off, the
     * table is reloaded for the current month and locked, and the next save becomes an insert.
     */
    private void btnNovoChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovoChequeActionPerformed
        // limparCampos also clears the search field, so the reload below runs without a name
        // filter.
        limparCampos();
        // The code field shows "---" for an unsaved cheque. The save handler never parses it
        // because novoRegistro is true until the first successful save.
        txtCodigoCheque.setText("---");
        habilitaCampos();
        btnGravarCheque.setEnabled(true);
        btnExcluirCheque.setEnabled(false);
        int linhas = tabelaCheques.getRowCount();         
        // Clears any row selection across every row of the table.
        tabelaCheques.removeRowSelectionInterval(0, linhas - 1);            
        // Resets the search range to the current month and reloads the unfiltered list, so the
        // table shows the default view while the new cheque is typed.
        preencheCheques();
        preencheTabelaCheques(jdcDataInicial.getDate(),jdcDataFinal.getDate());
        // This step must follow preencheTabelaCheques, which enables the table. Disabling the
        // table afterwards stops a row click from loading another cheque over the new entry.
        tabelaCheques.setEnabled(false);
        txtBanco.requestFocus();
        // The flag is set last. It makes the next save an insert with cod_cheque left unset.
        novoRegistro = true;
    }//GEN-LAST:event_btnNovoChequeActionPerformed

    /**
     * Checks the required fields and the value, builds a Cheque from the form, and hands it to the
     * controller as an insert or an update. On success it shows the message and refreshes the
     * table.
     */
    private void btnGravarChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGravarChequeActionPerformed
        // This guard matters because the Ctrl+S binding calls the handler directly. Without it,
        // the shortcut would save even when the Gravar button is disabled.
        if (btnGravarCheque.isEnabled()) {
            // The wait cursor is set before validation, and every branch below sets the default
            // cursor back.
            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            // Bank, holder name, client name, both dates and the value are required. Each empty
            // one gets a red 2-pixel border. All six are checked before the warning, so every
            // missing field is marked at once. Cheque number, phone and notes may be empty.
            boolean falta_campo = false;
            if (txtBanco.getText().equals("")) {
                txtBanco.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }
            if (txtNomeTitular.getText().equals("")) {
                txtNomeTitular.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }
            if (txtNomeCliente.getText().equals("")) {
                txtNomeCliente.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }
            if (jdcDataCheque.getDate() == null) {
                jdcDataCheque.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }
            if (jdcDataDeposito.getDate() == null) {
                jdcDataDeposito.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }
            if (txtValorCheque.getText().equals("")) {
                txtValorCheque.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0),2));
                falta_campo = true;
            }           
            if (falta_campo) {
                JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
                this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            } else if (!txtValorCheque.getText().equals("") && !fn.doubleValido(txtValorCheque.getText())) {
                JOptionPane.showMessageDialog(this, "Valor do Cheque deve ser numérico.", "Gravar", JOptionPane.WARNING_MESSAGE);
                this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            } else {
                try {
                    Cheque cheque = new Cheque();
                    // When editing, the code comes from the code field, which
                    // preencheCamposConsulta or a first save filled with the stored code.
                    if (!novoRegistro) {
                        cheque.setCod_cheque(Integer.parseInt(txtCodigoCheque.getText()));
                    }
                    cheque.setBanco(txtBanco.getText());
                    cheque.setNome_titular(txtNomeTitular.getText());
                    cheque.setNome_cliente(txtNomeCliente.getText());
                    cheque.setNum_cheque(txtNumCheque.getText());
                    cheque.setData_cheque(jdcDataCheque.getDate());
                    cheque.setData_deposito(jdcDataDeposito.getDate());
                    // precoTextoParaDouble reads the value back, so a value already rewritten in
                    // price format by the Enter handler is accepted.
                    cheque.setValor(fn.precoTextoParaDouble(txtValorCheque.getText()));
                    cheque.setTelefone(txtTelefoneContato.getText());
                    cheque.setObservacoes(txtObs.getText());
                    // Situation codes are 0 for none, 1 Depositado, 2 Compensado, 3 Devolvido and
                    // 4 Repassado. For example, with only Devolvido selected, status ends as 3.
                    // The radio handlers keep at most one selected.
                    int status = 0;
                    if (rdChequeDepositado.isSelected()) {
                        status = 1;
                    }
                    if (rdChequeCompensado.isSelected()) {
                        status = 2;
                    }
                    if (rdChequeDevolvido.isSelected()) {
                        status = 3;
                    }
                    if (rdChequeRepassado.isSelected()) {
                        status = 4;
                    }
                    cheque.setSituacao(status);
                    // The controller's message code picks the dialog: 0 shows an error, 2 a
                    // warning and 1 a success. With 0 or 2 the form keeps its contents so the user
                    // can correct them and save again.
                    Mensagem mensagem = fc.gravarCheque(novoRegistro, cheque);
                    if (mensagem.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    } else if (mensagem.getCod_mensagem() == 2) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    } else if (mensagem.getCod_mensagem() == 1) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        // The red borders are reset only on success; after a warning they stay
                        // marked.
                        normalizarCampos();
                        // After a first insert, the generated id becomes the cheque's code, is
                        // shown in the code field and the cheque becomes the selection. Clearing
                        // the flag makes a second save of the same form update that record.
                        if (novoRegistro) {
                            cheque.setCod_cheque(mensagem.getId_gerado_obj());
                            txtCodigoCheque.setText("" + cheque.getCod_cheque());
                            setChequeSelecionado(cheque);
                            novoRegistro = false;
                        }

                        // With both search dates set, the table reloads for that range. Otherwise
                        // preencheCheques first resets the range to the current month. The name
                        // filter in the search field is not applied again.
                        if (jdcDataInicial.getDate() != null && jdcDataFinal.getDate() != null) {
                            preencheTabelaCheques(jdcDataInicial.getDate(), jdcDataFinal.getDate());
                        } else {
                            preencheCheques();
                            preencheTabelaCheques(jdcDataInicial.getDate(), jdcDataFinal.getDate());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Cheque:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
            }
        }
    }//GEN-LAST:event_btnGravarChequeActionPerformed

    /**
     * Deletes the selected cheque. The steps are a permission check, a check for a selection, a
     * confirmation dialog, the controller call, and on success clearing the form and reloading the
     * table.
     */
    private void btnExcluirChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirChequeActionPerformed
        if(btnExcluirCheque.isEnabled()){            
            // Permission is checked before the selection, and the user's name appears in the
            // refusal message. This needs dadosAcesso and its user to have been set through
            // setDadosAcesso.
            if(! getDadosAcesso().getUsuario().isPermExcluir()){
                JOptionPane.showMessageDialog(this,"<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.","Excluir registros",JOptionPane.WARNING_MESSAGE);
                this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            }                            
            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            // With no cheque selected the handler warns and stops. A selection comes from a row
            // click or a first save.
            if(getChequeSelecionado() == null){
                JOptionPane.showMessageDialog(this, "Selecione um Cheque.",
                                                   "Excluir", JOptionPane.WARNING_MESSAGE);
                this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            }
            // The buttons are Sim and Não, with Não focused by default. showOptionDialog returns
            // the index of the clicked option, so 0 is Sim and 1 is Não. Closing the dialog
            // returns JOptionPane.CLOSED_OPTION, which matches no case.
            Object[] options = {"Sim","Não"};
            int n = JOptionPane.showOptionDialog(this,"Deseja realmente excluir este Cheque?","Excluir",
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
            switch (n) {
                case 0 :
                    try{
                        // The controller uses the same message codes as saving: 0 is an error, 2 a
                        // warning and 1 success. After an error or a warning the form stays as it
                        // was.
                        Mensagem mensagem = fc.excluirCheque(getChequeSelecionado());
                        if(mensagem.getCod_mensagem() == 0){
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(),
                                                          "Excluir", JOptionPane.ERROR_MESSAGE);
                            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                            return;
                        } else if (mensagem.getCod_mensagem() == 2){
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(),
                                                          "Excluir", JOptionPane.WARNING_MESSAGE);
                            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                            return;
                        } else if (mensagem.getCod_mensagem() == 1){
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(),
                                                          "Excluir", JOptionPane.INFORMATION_MESSAGE);
                            // On success the form is cleared, borders reset, inputs disabled and
                            // both action buttons turned off. The table then reloads by the same
                            // rules the save handler uses.
                            limparCampos();
                            normalizarCampos();
                            desabilitaCampos();
                            btnGravarCheque.setEnabled(false);
                            btnExcluirCheque.setEnabled(false); 
                            if (jdcDataInicial.getDate() != null && jdcDataFinal.getDate() != null) {
                                preencheTabelaCheques(jdcDataInicial.getDate(), jdcDataFinal.getDate());
                            } else {
                                preencheCheques();
                                preencheTabelaCheques(jdcDataInicial.getDate(), jdcDataFinal.getDate());
                            }
                            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        ErroUtils.processaErro(e);
                        JOptionPane.showMessageDialog(this, "Erro ao Excluir Cheque:\n" + e.getMessage(),
                                                                                    "Excluir", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    }
                    break;
                case 1:
                      break;
            }
        }
    }//GEN-LAST:event_btnExcluirChequeActionPerformed

    /**
     * Closes and disposes the dialog. The Ctrl+F binding calls this too, with a null event.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Each situation handler only acts when its button becomes selected, and then clears the other
     * three. Clicking the selected button again leaves none selected, which saves as situation 0.
     */
    private void rdChequeDepositadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdChequeDepositadoActionPerformed
        if (rdChequeDepositado.isSelected()) {
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
    }//GEN-LAST:event_rdChequeDepositadoActionPerformed

    private void rdChequeCompensadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdChequeCompensadoActionPerformed
        if (rdChequeCompensado.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
    }//GEN-LAST:event_rdChequeCompensadoActionPerformed

    private void rdChequeDevolvidoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdChequeDevolvidoActionPerformed
        if (rdChequeDevolvido.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
    }//GEN-LAST:event_rdChequeDevolvidoActionPerformed

    /**
     * On Enter, a value that passes doubleValido is parsed and written back in price format, and
     * focus moves to the phone field. Any other text is cleared and focus stays, so the user
     * retypes it.
     */
    private void txtValorChequeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorChequeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            if (fn.doubleValido(txtValorCheque.getText())) {
                double valor = fn.precoTextoParaDouble(txtValorCheque.getText());
                txtValorCheque.setText(fn.doubleParaPreco(valor));
                txtTelefoneContato.requestFocus();
            } else {
                txtValorCheque.setText("");
            }            
        }
    }//GEN-LAST:event_txtValorChequeKeyPressed

    /**
     * Enter moves focus from the cheque number to the holder name in the Enter chain.
     */
    private void txtNumChequeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumChequeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            txtNomeTitular.requestFocus();
        }
    }//GEN-LAST:event_txtNumChequeKeyPressed

    /**
     * Enter moves focus from the cheque date to the deposit date, the last step of the Enter
     * chain.
     */
    private void jdcDataChequeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdcDataChequeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            jdcDataDeposito.requestFocus();
        }
    }//GEN-LAST:event_jdcDataChequeKeyPressed

    /**
     * Enter moves focus from the phone field to the cheque date.
     */
    private void txtTelefoneContatoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneContatoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            jdcDataCheque.requestFocus();
        }
    }//GEN-LAST:event_txtTelefoneContatoKeyPressed

    /**
     * keyTyped runs before the character goes into the field, so the test counts characters
     * already there. With 43 characters a key still goes in and makes 44; with 44, the next typed
     * character is replaced by the VK_CLEAR control character and a notice is printed. The other
     * caps work the same way: bank 199, holder and client names 299, cheque number and notes 44.
     */
    private void txtTelefoneContatoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneContatoKeyTyped
        if(txtTelefoneContato.getText().length() >= 44){
            System.out.println("Limite de caracteres do Campo Telefone atingido..." + txtTelefoneContato.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtTelefoneContatoKeyTyped

    /**
     * The bank field is capped the same way, at 199 existing characters.
     */
    private void txtBancoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBancoKeyTyped
        if(txtBanco.getText().length() >= 199){
            System.out.println("Limite de caracteres do Campo Banco atingido..." + txtBanco.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtBancoKeyTyped

    /**
     * The holder name is capped at 299 existing characters.
     */
    private void txtNomeTitularKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeTitularKeyTyped
        if(txtNomeTitular.getText().length() >= 299){
            System.out.println("Limite de caracteres do Campo Nome atingido..." + txtNomeTitular.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtNomeTitularKeyTyped

    /**
     * The cheque number is capped at 44 existing characters.
     */
    private void txtNumChequeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumChequeKeyTyped
        if(txtNumCheque.getText().length() >= 44){
            System.out.println("Limite de caracteres do Campo Numero Cheque atingido..." + txtNumCheque.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtNumChequeKeyTyped

    /**
     * Enter moves focus from the client name to the value field.
     */
    private void txtNomeClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeClienteKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            txtValorCheque.requestFocus();
        }
    }//GEN-LAST:event_txtNomeClienteKeyPressed

    /**
     * The client name is capped at 299 existing characters, like the holder name.
     */
    private void txtNomeClienteKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeClienteKeyTyped
        if(txtNomeCliente.getText().length() >= 299){
            System.out.println("Limite de caracteres do Campo Nome Cliente atingido..." + txtNomeCliente.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtNomeClienteKeyTyped

    /**
     * Repassado keeps the same single-selection rule as the other three situation handlers.
     */
    private void rdChequeRepassadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdChequeRepassadoActionPerformed
        if (rdChequeRepassado.isSelected()) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
        }        
    }//GEN-LAST:event_rdChequeRepassadoActionPerformed

    /**
     * The notes field is capped at 44 existing characters. It has no Enter handler, so it is not
     * part of the focus chain.
     */
    private void txtObsKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObsKeyTyped
        if(txtObs.getText().length() >= 44){
            System.out.println("Limite de caracteres do Campo Obs atingido..." + txtObs.getText().length());
            evt.setKeyChar((char)KeyEvent.VK_CLEAR);
        }
    }//GEN-LAST:event_txtObsKeyTyped

    /**
     * Opens the record that the selected cheque's payment refers to, checking service order, then
     * sale, then purchase, the order the row-click handler uses to label the button. Each target
     * screen opens modal with no parent window and receives the same access data.
     */
    private void btnIrOrdemServicoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIrOrdemServicoActionPerformed
        if(getChequeSelecionado() != null) {            
            Parcela par = getChequeSelecionado().getParcela_referente();
            if(par != null){
                if(par.getPagamento_referente() != null){
                    Pagamento pag = par.getPagamento_referente();
                    if(pag.getOs_referente() != null){
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                        // The service order screen gets the access data and the order from the
                        // cheque's payment, then loads it with preencheConsultaOrdem before it is
                        // shown.
                        TelaOrdemDeServico ordem = new TelaOrdemDeServico(null, true);
                        ordem.setDadosAcesso(getDadosAcesso());            
                        ordem.setOrdemSelecionada(getChequeSelecionado().getParcela_referente().getPagamento_referente().getOs_referente());
                        ordem.preencheConsultaOrdem();            
                        ordem.setLocationRelativeTo(null);
                        ordem.setModal(true);                            
                        // The cursor is reset before setVisible because setVisible on a modal
                        // dialog does not return until that dialog closes.
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        ordem.setVisible(true);                               
                    } else if(pag.getVenda_referente() != null){
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                        // The sale path follows the same steps: access data, the referenced sale,
                        // preencheConsultaVenda, then the cursor reset before the blocking
                        // setVisible.
                        TelaVendas venda = new TelaVendas(null, true);
                        venda.setDadosAcesso(getDadosAcesso());                
                        venda.setVendaSelecionada(getChequeSelecionado().getParcela_referente().getPagamento_referente().getVenda_referente());
                        venda.preencheConsultaVenda();            
                        venda.setLocationRelativeTo(null);
                        venda.setModal(true);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        venda.setVisible(true);
                    } else if(pag.getCompra_referente() != null){
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                        // The purchase path loads the referenced purchase with
                        // preencheConsultaCompra in the same way.
                        TelaCompras compra = new TelaCompras(null, true);
                        compra.setDadosAcesso(getDadosAcesso());            
                        compra.setCompraSelecionada(getChequeSelecionado().getParcela_referente().getPagamento_referente().getCompra_referente());
                        compra.preencheConsultaCompra();           
                        compra.setLocationRelativeTo(null);
                        compra.setModal(true);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        compra.setVisible(true);                    
                    }
                } 
            } 
        } 
    }//GEN-LAST:event_btnIrOrdemServicoActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Starts the dialog on its own on the event thread with no parent. No access data is set
        // on this path.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaCadastrarCheques cadCli = new TelaCadastrarCheques(null,true);
                cadCli.setVisible(true);
                cadCli.setLocationRelativeTo(null);
            }
        });
    }

    /**
     * Copies chequeSelecionado into the form, which requires a non-null selection. It then enables
     * the inputs, Gravar, Excluir and the table, and clears novoRegistro so the next save updates
     * by code.
     */
    public void preencheCamposConsulta() throws ParseException {
        // The form is cleared first, including the search field. A situacao value outside 0 to 4
        // therefore leaves all four situation buttons off, as 0 does.
        limparCampos();
        txtTelefoneContato.setText(getChequeSelecionado().getTelefone());
        txtCodigoCheque.setText("" + getChequeSelecionado().getCod_cheque());
        txtBanco.setText(getChequeSelecionado().getBanco());
        txtNomeTitular.setText(getChequeSelecionado().getNome_titular());
        txtNomeCliente.setText(getChequeSelecionado().getNome_cliente());
        txtNumCheque.setText(getChequeSelecionado().getNum_cheque());
        jdcDataCheque.setDate(getChequeSelecionado().getData_cheque());
        jdcDataDeposito.setDate(getChequeSelecionado().getData_deposito());
        // The value is shown through doubleParaPreco, the same format precoTextoParaDouble reads
        // back when saving.
        txtValorCheque.setText(fn.doubleParaPreco(getChequeSelecionado().getValor()));
        // Each situation code selects exactly one button and clears the others; for example,
        // situacao 2 selects only Compensado. Code 0 clears all four.
        if (getChequeSelecionado().getSituacao() == 1) {
            rdChequeDepositado.setSelected(true);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
        if (getChequeSelecionado().getSituacao() == 2) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(true);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
        if (getChequeSelecionado().getSituacao() == 3) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(true);
            rdChequeRepassado.setSelected(false);
        }
        if (getChequeSelecionado().getSituacao() == 4) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(true);
        }
        if (getChequeSelecionado().getSituacao() == 0) {
            rdChequeDepositado.setSelected(false);
            rdChequeCompensado.setSelected(false);
            rdChequeDevolvido.setSelected(false);
            rdChequeRepassado.setSelected(false);
        }
        txtObs.setText(getChequeSelecionado().getObservacoes());
        habilitaCampos();
        btnGravarCheque.setEnabled(true);
        btnExcluirCheque.setEnabled(true);
        tabelaCheques.setEnabled(true);
        novoRegistro = false;
    }

    /**
     * Restores the lowered soft bevel border on the six fields the save check can mark red. The
     * cheque number, phone and notes fields are never marked, so they are not reset here.
     */
    public void normalizarCampos(){
        txtBanco.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeTitular.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeCliente.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorCheque.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jdcDataCheque.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jdcDataDeposito.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
    }

    /**
     * Clears every input, the situation buttons and the search field. It does not change enabled
     * state, borders, chequeSelecionado or novoRegistro, so callers handle those separately.
     */
    public void limparCampos(){
        txtCodigoCheque.setText("");
        txtBanco.setText("");
        txtNumCheque.setText("");
        txtNomeTitular.setText("");
        txtNomeCliente.setText("");
        txtValorCheque.setText("");
        txtTelefoneContato.setText("");
        jdcDataCheque.setDate(null);
        jdcDataDeposito.setDate(null);
        txtObs.setText("");
        rdChequeDepositado.setSelected(false);
        rdChequeCompensado.setSelected(false);
        rdChequeDevolvido.setSelected(false);
        rdChequeRepassado.setSelected(false);
        txtPesquisaPorNome.setText("");
    }

    /**
     * Disables the code field, every editable input and all four situation buttons. Gravar,
     * Excluir and the table are left for the callers to set.
     */
    public void desabilitaCampos(){
        txtCodigoCheque.setEnabled(false);
        txtTelefoneContato.setEnabled(false);
        txtBanco.setEnabled(false);
        txtNomeTitular.setEnabled(false);
        txtNomeCliente.setEnabled(false);
        txtNumCheque.setEnabled(false);
        jdcDataCheque.setEnabled(false);
        jdcDataDeposito.setEnabled(false);
        txtValorCheque.setEnabled(false);
        txtObs.setEnabled(false);
        rdChequeDepositado.setEnabled(false);
        rdChequeCompensado.setEnabled(false);
        rdChequeDevolvido.setEnabled(false);
        rdChequeRepassado.setEnabled(false);
    }

    /**
     * Enables the same set of components that desabilitaCampos disables. The code field stays
     * non-editable because setEditable(false) in initComponents is separate from enabling it.
     */
    public void habilitaCampos(){
        txtCodigoCheque.setEnabled(true);
        txtTelefoneContato.setEnabled(true);
        txtBanco.setEnabled(true);
        txtNomeTitular.setEnabled(true);
        txtNomeCliente.setEnabled(true);
        txtNumCheque.setEnabled(true);
        jdcDataCheque.setEnabled(true);
        jdcDataDeposito.setEnabled(true);
        txtValorCheque.setEnabled(true);
        txtObs.setEnabled(true);
        rdChequeDepositado.setEnabled(true);
        rdChequeCompensado.setEnabled(true);
        rdChequeDevolvido.setEnabled(true);
        rdChequeRepassado.setEnabled(true);
    }

    /**
     * Reloads the table the same way as the search button but with an empty probe Cheque, so no
     * name filter is applied. The two dates go to the controller as given, including null.
     */
    @SuppressWarnings("static-access")
    public final void preencheTabelaCheques(Date dataInicial, Date dataFinal) {
        try {            
            // A new, empty Cheque is the filter, so only the date range limits the list.
            Cheque cheque = new Cheque();                   
            listaCheques = fc.listarChequesPorPeriodo(cheque,dataInicial,dataFinal);                        
            // As in the search, all rows are blanked before writing, and rows past the result stay
            // as empty-string padding the click handler skips.
            int linhas = tabelaCheques.getRowCount();
            for(int i=0; i < linhas; i++){                         
                tabelaCheques.setValueAt("",i,0);
                tabelaCheques.setValueAt("",i,1);
                tabelaCheques.setValueAt("",i,2);
                tabelaCheques.setValueAt("",i,3);
                tabelaCheques.setValueAt("",i,4);
            }                                    
            int num_linhas = tabelaCheques.getRowCount();
            int linhas_inserir = listaCheques.size();
            // Rows are added only when the result is longer than the table. For example, 12
            // results in a 7-row table add 5 rows; a shorter result leaves the extra rows blank.
            if(linhas_inserir > num_linhas) {
            	int dif = linhas_inserir - num_linhas;
            	DefaultTableModel dtm = (DefaultTableModel)tabelaCheques.getModel();
            	for(int i=0; i < dif; i++){
            		dtm.addRow(new Object[]{"",""});
            	}
            }
            for (int i = 0; i < listaCheques.size(); i++) {                
                tabelaCheques.setValueAt(listaCheques.get(i).getCod_cheque(), i, 0);
                tabelaCheques.setValueAt(listaCheques.get(i).getBanco(), i, 1);
                tabelaCheques.setValueAt(listaCheques.get(i).getNome_cliente(), i, 2);
                tabelaCheques.setValueAt(fn.formataData(listaCheques.get(i).getData_cheque()), i, 3);
                tabelaCheques.setValueAt(fn.doubleParaPreco(listaCheques.get(i).getValor()), i, 4);
            }                          
            // The table becomes clickable again. The new-cheque handler relies on this and
            // disables it again right after calling this method.
            tabelaCheques.setEnabled(true);            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Cheques:\n" + e.getMessage(), "Consultar Cheques", JOptionPane.ERROR_MESSAGE);            
        }
    }
    
    /**
     * Sets the search range to the current month so far. The first date is day 1 of this month and
     * the last date is now; for example, on the 17th the range runs from the 1st to the 17th. Only
     * the day field is changed, so both dates keep the current time of day.
     */
    public final void preencheCheques() {
        Calendar calHoje = Calendar.getInstance();
        calHoje.setTime(new Date());
        
        Calendar calAnterior = Calendar.getInstance();
        calAnterior.setTime(new Date());
        calAnterior.set(Calendar.DATE,1);        
        
        Date dataInicial = calAnterior.getTime();
        Date dataFInal = calHoje.getTime();
        
        jdcDataInicial.setDate(dataInicial);
        jdcDataFinal.setDate(dataFInal);
    }

    /**
     * Registers Ctrl+S for save, Ctrl+F for close and Ctrl+N for a new cheque on the toolbar with
     * WHEN_IN_FOCUSED_WINDOW, so they work whichever field has focus. Each action calls its
     * handler with a null event, which those handlers never read.
     */
    public final void addKeyBindings() {
        barraFerramentas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
        barraFerramentas.getActionMap().put("gravar", new AbstractAction() {            
            @Override
            public void actionPerformed(ActionEvent e) {
                btnGravarChequeActionPerformed(null);
            }
        });     
        barraFerramentas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        barraFerramentas.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });  
        barraFerramentas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK), "novoCheque");
        barraFerramentas.getActionMap().put("novoCheque", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovoChequeActionPerformed(null);
            }
        });
    }
    
    /**
     * Holds the latest query result, or null before the first fill. The row-click handler maps a
     * table code back to its Cheque through this list.
     */
    private List<Cheque> listaCheques = null;   
    /**
     * Holds the cheque the form is editing. A row click or a first save sets it, and delete,
     * navigation and preencheCamposConsulta read it.
     */
    private Cheque chequeSelecionado;
    /**
     * Helper for price formatting, number checks and date formatting. It is created once in the
     * constructor.
     */
    private final Funcoes fn;
    /**
     * Controller for listing, saving and deleting cheques, also created in the constructor before
     * the first table load.
     */
    private final FinanceiroController fc;
    /**
     * True from the new-cheque action until the first successful save. While true, a save inserts
     * and does not parse the code field. It starts false.
     */
    private boolean novoRegistro;
    /**
     * Access data supplied by the caller. It is read for the delete permission and passed on to
     * the referenced-record screens.
     */
    private DadosAcesso dadosAcesso;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar barraFerramentas;
    private javax.swing.JButton btnExcluirCheque;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnGravarCheque;
    private javax.swing.JButton btnIrOrdemServico;
    private javax.swing.JButton btnNovoCheque;
    private javax.swing.JButton btnPesquisar;
    private com.toedter.calendar.JDateChooser jdcDataCheque;
    private com.toedter.calendar.JDateChooser jdcDataDeposito;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblCodCheque;
    private javax.swing.JLabel lblDataCheque;
    private javax.swing.JLabel lblDataDeposito;
    private javax.swing.JLabel lblDataFinal;
    private javax.swing.JLabel lblNomeCliente;
    private javax.swing.JLabel lblNomeTitular;
    private javax.swing.JLabel lblNumCheque;
    private javax.swing.JLabel lblNumCheque1;
    private javax.swing.JLabel lblPesquisaData;
    private javax.swing.JLabel lblPesquisaNome;
    private javax.swing.JLabel lblTelefoneContato;
    private javax.swing.JLabel lblValorCheque;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JPanel pnlSituacao;
    private javax.swing.JRadioButton rdChequeCompensado;
    private javax.swing.JRadioButton rdChequeDepositado;
    private javax.swing.JRadioButton rdChequeDevolvido;
    private javax.swing.JRadioButton rdChequeRepassado;
    private javax.swing.JScrollPane scrTabelaCheques;
    private javax.swing.JTable tabelaCheques;
    private javax.swing.JTextField txtBanco;
    private javax.swing.JTextField txtCodigoCheque;
    private javax.swing.JTextField txtNomeCliente;
    private javax.swing.JTextField txtNomeTitular;
    private javax.swing.JTextField txtNumCheque;
    private javax.swing.JTextField txtObs;
    private javax.swing.JTextField txtPesquisaPorNome;
    private javax.swing.JTextField txtTelefoneContato;
    private javax.swing.JTextField txtValorCheque;
    // End of variables declaration//GEN-END:variables

    public Cheque getChequeSelecionado() {
        return chequeSelecionado;
    }

    public void setChequeSelecionado(Cheque chequeSelecionado) {
        this.chequeSelecionado = chequeSelecionado;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }    
    
}
