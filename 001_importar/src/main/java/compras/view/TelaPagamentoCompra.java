/*
 * Runs the modal dialog that settles payment for a purchase (Compra). The caller supplies the
 * Compra and the access data. The user then picks a payment condition, and one of three tabs
 * builds a Pagamento whose Parcela list links each entry to its own ContaPagar before the
 * Pagamento is attached back to the Compra. The condition combo decides which tabs are usable:
 * condition code 1 opens the single-payment tab, and code 2 opens the automatic and manual
 * instalment tabs. Key, item and property handlers enable the next control in turn, passing state
 * through shared fields such as parcelasPag, parcelaAtual, valor_entrada and troco. History
 * messages queue in listaAcoes and are written through AdministradorController when a payment is
 * finalized.
 */
package compras.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import compras.controller.CompraController;
import compras.model.entity.Compra;

import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.TipoMovimento;
import financeiro.view.TelaChequeParcela;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Extends JDialog. When the constructor's modal flag is true, a caller's setVisible(true) returns
 * only after a finalize button hides or disposes the dialog, or the window is closed. The outcome
 * goes back only through the Compra given to setCompraSelecionada, whose setPagamento receives the
 * built Pagamento.
 */
public class TelaPagamentoCompra extends javax.swing.JDialog {

    /**
     * Last amount parsed from txtEntrada on the single-payment tab. btnFinalizarVista copies it
     * into the Pagamento as valor_recebido. It is assigned before the comparison with the total,
     * so it also holds a value that the check then rejects.
     */
    private double valor_entrada = 0;
    /**
     * Change owed: the entered amount minus the total when the entry is larger, otherwise 0. It is
     * set back to 0 on every accepted entry and stored in the Pagamento as troco.
     */
    private double troco = 0;    
    /**
     * Every payment form returned by CompraController, active or not. Handlers find the chosen
     * FormaPagamento by comparing combo text with getNome_forma_pagamento, so this list must be
     * loaded before any of the three form combos fires.
     */
    private List<FormaPagamento> listaFormasPagamento;
    /**
     * Conditions loaded into comboCondicaoPagamento. The condition handler scans this list by name
     * to set condicaoSelecionada, which each finalizer then stores in the Pagamento.
     */
    private List<CondicaoPagamento> listaCondicaoPagamento;
    /**
     * Instalments being built. It is created on first use. The single-payment and automatic
     * finalizers clear and refill it, the manual tab appends to it through btnAddParc, and the
     * empty condition clears it. Position i in this list is shown in table row i, with i written
     * in column 0.
     */
    private List<Parcela> parcelasPag;
    /**
     * Manual-tab instalment in progress. txtValorParc creates it, txtDiasParcela or the date
     * chooser sets its due date, and comboFormaPag sets its form. btnAddParc copies it into a new
     * Parcela and then sets this field back to null.
     */
    private Parcela parcelaAtual;
    /**
     * Parcel returned by the edit dialog after a double-click in the table.
     * refreshTabelaParcela(true) writes it back at index_parcela once the new sum passes the total
     * check.
     */
    private Parcela parcelaSelecionada;
    private FormaPagamento formaSelecionada;
    private CondicaoPagamento condicaoSelecionada;
    /**
     * Rounded value of the parcel just typed. On the automatic tab it is compared with the total;
     * on the manual tab it becomes parcelaAtual's value.
     */
    private double valor_parcelas;
    /**
     * Raw parsed value of the last typed parcel, before rounding to two decimals.
     */
    private double valor_p1;
    /**
     * Set to 0 whenever a condition is chosen or cleared. txtParcela1KeyPressed compares it with
     * parcela_atual.
     */
    private int num_parcelas = 0;
    /**
     * One-based number of the next manual instalment. It appears in the cheque dialog title, grows
     * by one on every successful add, and is set back to 1 when the condition changes.
     */
    private int parcela_atual = 1;
    private Compra compraSelecionada;
    /**
     * Helper used for price parsing and formatting, rounding, number checks and date text across
     * all handlers.
     */
    private final Funcoes fn;
    /**
     * Source of the payment condition and payment form lists.
     */
    private final CompraController vc;
    /**
     * Cheque chosen for a single payment. It is cleared when a form whose name lacks "Cheque" is
     * picked, so a cheque entered earlier is not kept after switching forms.
     */
    private Cheque chequeAVistaSelecionado;
    private boolean selecionado;
    /**
     * Zero-based list position taken from column 0 of the double-clicked row. refreshTabelaParcela
     * reads it to skip the old value and to replace the entry.
     */
    private int index_parcela;
    /**
     * History entries queued by addHistoricoCompra and written, then cleared, by
     * gravarHistoricosCompra.
     */
    private final List<Historico> listaAcoes;
    /**
     * Must be set before the window opens, because addHistoricoCompra reads the user name from it
     * on windowOpened.
     */
    private DadosAcesso dadosAcesso;
    private final ArquivoUtils au;
    /**
     * Relative path read as UTF-8 when the "Carregar Última" checkbox is ticked.
     */
    private final String ARQ_GARANTIA = "db/config/garantia.txt";
    
    /**
     * initComponents must run first because every line below uses its components. The combos are
     * filled last. Adding their first items makes each combo model select an item, which already
     * runs the item listeners attached in initComponents.
     */
    public TelaPagamentoCompra(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Recupera caminho completo do arquivo
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        // Altera o icone principal da janela
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
                
        fn = new Funcoes();
        vc = new CompraController();
        listaAcoes = new ArrayList<>();
        au = new ArquivoUtils();
        
        // Applied to the whole content pane once all components exist, so it reaches both date
        // choosers.
        GuiUtils.fixDateChooser(super.getContentPane());
        
        // With this client property, moving through an open popup with the arrow keys does not
        // commit each item. The selection, and with it the item listeners below, changes only when
        // the user confirms with Enter or a click.
        comboCondicaoPagamento.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        comboFormaPagVista.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        comboFormaPagParc1.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        comboFormaPag.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        
        // Conditions are loaded first. Their first entry is selected at once, so the condition
        // handler runs here and sets up the tabs before the form combos are filled.
        preencheComboCondicaoPagamento();
        preencheComboFormaPagamento();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component and lays it out. The tabs are added in a fixed order, single
        // payment (0), automatic (1), manual (2), warranty (3), and the condition handler refers
        // to them by these indices.
        painelTelaPagamento = new javax.swing.JPanel();
        lblTituloTela = new javax.swing.JLabel();
        pnlCondicaoPagamento = new javax.swing.JPanel();
        comboCondicaoPagamento = new javax.swing.JComboBox<>();
        tabPanelPagamentos = new javax.swing.JTabbedPane();
        // Paints a vertical gradient from light grey at the top to a darker grey at half height,
        // then a border. setOpaque(false) runs before super.paintComponent so the default painter
        // does not fill over the gradient. The graphics copy from g.create() is disposed so paint
        // and colour settings do not leak.
        pnlPagamentoVista = new javax.swing.JPanel(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(250, 250, 250); Color color2 = new Color(230, 230, 230); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(new Color(240, 240, 240)); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        btnFinalizarVista = new javax.swing.JButton();
        pnlValorReceber = new javax.swing.JPanel();
        // Same technique for a text field: a lilac gradient that brightens toward the bottom, with
        // a black outline, painted under the normal text.
        txtEntrada = new javax.swing.JTextField(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(242, 216, 255); Color color2 = color1.brighter(); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(Color.BLACK); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        pnlValorRecebido = new javax.swing.JPanel();
        txtValorRecebido = new util.JTextFieldGb();
        pnlTroco = new javax.swing.JPanel();
        txtTroco = new util.JTextFieldGb();
        pnlTipoPagamento = new javax.swing.JPanel();
        comboFormaPagVista = new javax.swing.JComboBox<>();
        btnChequeAVista = new javax.swing.JButton();
        // Same gradient background as pnlPagamentoVista; the manual and warranty tabs below reuse
        // it too.
        pnlPagamentoParcelado = new javax.swing.JPanel(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(250, 250, 250); Color color2 = new Color(230, 230, 230); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(new Color(240, 240, 240)); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        pnlParcelamento = new javax.swing.JPanel();
        txtParcela1 = new javax.swing.JTextField();
        jdcDataParcela1 = new com.toedter.calendar.JDateChooser();
        txtNumVezes = new javax.swing.JTextField();
        lblTitNumParc = new javax.swing.JLabel();
        lblNumParcelas = new javax.swing.JLabel();
        comboFormaPagParc1 = new javax.swing.JComboBox<>();
        lblValorParcelas = new javax.swing.JLabel();
        lblDataVenc = new javax.swing.JLabel();
        lblFormPag = new javax.swing.JLabel();
        btnFinalizarParcelado = new javax.swing.JButton();
        pnlPagamentoParceladoManual = new javax.swing.JPanel(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(250, 250, 250); Color color2 = new Color(230, 230, 230); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(new Color(240, 240, 240)); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        btnFinalizarParceladoManual = new javax.swing.JButton();
        scrTabelaParcelas = new javax.swing.JScrollPane();
        tabelaParcelas = new javax.swing.JTable();
        txtValorParc = new javax.swing.JTextField();
        jdcVencParc = new com.toedter.calendar.JDateChooser();
        comboFormaPag = new javax.swing.JComboBox<>();
        btnChequeParc = new javax.swing.JButton();
        btnAddParc = new javax.swing.JButton();
        lblValor = new javax.swing.JLabel();
        lblVencimento = new javax.swing.JLabel();
        lblFormaPagamento = new javax.swing.JLabel();
        txtValorFalta = new util.JTextFieldGb();
        txtDiasParcela = new javax.swing.JTextField();
        lblDiasParcela = new javax.swing.JLabel();
        txtTotalAdicionado = new util.JTextFieldGb();
        lblValorFalta = new javax.swing.JLabel();
        lblTotAdicionado = new javax.swing.JLabel();
        pnlGarantiaObs = new javax.swing.JPanel(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(250, 250, 250); Color color2 = new Color(230, 230, 230); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(new Color(240, 240, 240)); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        lblTextoForma = new javax.swing.JLabel();
        lblGarantia = new javax.swing.JLabel();
        scrTxtGarantia = new javax.swing.JScrollPane();
        txtGarantia = new util.JTextAreaGb();
        chkCarregarGarantia = new javax.swing.JCheckBox();
        scrTxtGarantia1 = new javax.swing.JScrollPane();
        txtTextoFormaPagamento = new util.JTextAreaGb();
        pnlTotalCompra = new javax.swing.JPanel();
        txtTotalPagar = new javax.swing.JTextField(){ public void paintComponent(Graphics g){ Graphics2D g2d = (Graphics2D) g.create(); Color color1 = new Color(242, 216, 255); Color color2 = color1.brighter(); GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2); g2d.setPaint(gp); g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.setColor(Color.BLACK); g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0); g2d.dispose(); super.setOpaque(false); super.paintComponent(g);}};
        lblFotoPag = new javax.swing.JLabel();

        // Closing the window disposes it without building a Pagamento, so the Compra is left
        // untouched on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Escolher Pagamento / Finalizar Compra");
        setResizable(false);
        // The opened event fills the total and queues the first history entry.
        // setCompraSelecionada and setDadosAcesso must therefore be called before the dialog is
        // shown.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblTituloTela.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTituloTela.setText("Pagamento/Finalizar Compra");

        pnlCondicaoPagamento.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Condição de pagamento", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlCondicaoPagamento.setOpaque(false);

        comboCondicaoPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboCondicaoPagamento.setToolTipText("Escolha a Condição de Pagamento...À Vista ou Parcelado.");
        // The item listener does all the work for the condition combo. The action listener beside
        // it calls a handler with no body.
        comboCondicaoPagamento.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboCondicaoPagamentoItemStateChanged(evt);
            }
        });
        comboCondicaoPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboCondicaoPagamentoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCondicaoPagamentoLayout = new javax.swing.GroupLayout(pnlCondicaoPagamento);
        pnlCondicaoPagamento.setLayout(pnlCondicaoPagamentoLayout);
        pnlCondicaoPagamentoLayout.setHorizontalGroup(
            pnlCondicaoPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCondicaoPagamentoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(comboCondicaoPagamento, 0, 188, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlCondicaoPagamentoLayout.setVerticalGroup(
            pnlCondicaoPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCondicaoPagamentoLayout.createSequentialGroup()
                .addComponent(comboCondicaoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabPanelPagamentos.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N

        btnFinalizarVista.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnFinalizarVista.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnFinalizarVista.setText("Finalizar Compra");
        // Stays disabled until comboFormaPagVista matches a payment form.
        btnFinalizarVista.setEnabled(false);
        btnFinalizarVista.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarVistaActionPerformed(evt);
            }
        });

        pnlValorReceber.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Digite o Valor Pago:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlValorReceber.setOpaque(false);

        txtEntrada.setBackground(new java.awt.Color(242, 216, 255));
        txtEntrada.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtEntrada.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtEntrada.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtEntrada.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enter confirms the typed amount. Other keys only edit the text.
        txtEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEntradaKeyPressed(evt);
            }
        });

        javax.swing.GroupLayout pnlValorReceberLayout = new javax.swing.GroupLayout(pnlValorReceber);
        pnlValorReceber.setLayout(pnlValorReceberLayout);
        pnlValorReceberLayout.setHorizontalGroup(
            pnlValorReceberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlValorReceberLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtEntrada, javax.swing.GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlValorReceberLayout.setVerticalGroup(
            pnlValorReceberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlValorReceberLayout.createSequentialGroup()
                .addComponent(txtEntrada)
                .addContainerGap())
        );

        pnlValorRecebido.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Valor Pago:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlValorRecebido.setOpaque(false);

        txtValorRecebido.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtValorRecebido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Display-only fields. The Enter handler of txtEntrada fills them, and the condition
        // handler resets them to "R$ 0,00".
        txtValorRecebido.setText("R$ 0,00");
        txtValorRecebido.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorRecebido.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtValorRecebido.setEditable(false);
        txtValorRecebido.setBackground(java.awt.Color.white);

        javax.swing.GroupLayout pnlValorRecebidoLayout = new javax.swing.GroupLayout(pnlValorRecebido);
        pnlValorRecebido.setLayout(pnlValorRecebidoLayout);
        pnlValorRecebidoLayout.setHorizontalGroup(
            pnlValorRecebidoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlValorRecebidoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtValorRecebido, javax.swing.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlValorRecebidoLayout.setVerticalGroup(
            pnlValorRecebidoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlValorRecebidoLayout.createSequentialGroup()
                .addComponent(txtValorRecebido)
                .addContainerGap())
        );

        pnlTroco.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Troco:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlTroco.setOpaque(false);

        txtTroco.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtTroco.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTroco.setText("R$ 0,00");
        txtTroco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTroco.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtTroco.setEditable(false);
        txtTroco.setBackground(java.awt.Color.white);

        javax.swing.GroupLayout pnlTrocoLayout = new javax.swing.GroupLayout(pnlTroco);
        pnlTroco.setLayout(pnlTrocoLayout);
        pnlTrocoLayout.setHorizontalGroup(
            pnlTrocoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTrocoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtTroco, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTrocoLayout.setVerticalGroup(
            pnlTrocoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTrocoLayout.createSequentialGroup()
                .addComponent(txtTroco)
                .addContainerGap())
        );

        pnlTipoPagamento.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Forma de Pagamento:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlTipoPagamento.setOpaque(false);

        comboFormaPagVista.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Enabled only after an amount at least equal to the total has been accepted.
        comboFormaPagVista.setEnabled(false);
        comboFormaPagVista.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagVistaItemStateChanged(evt);
            }
        });

        btnChequeAVista.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png"))); // NOI18N
        // Enabled only when the chosen form's name contains "Cheque".
        btnChequeAVista.setEnabled(false);
        btnChequeAVista.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChequeAVistaActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlTipoPagamentoLayout = new javax.swing.GroupLayout(pnlTipoPagamento);
        pnlTipoPagamento.setLayout(pnlTipoPagamentoLayout);
        pnlTipoPagamentoLayout.setHorizontalGroup(
            pnlTipoPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTipoPagamentoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(comboFormaPagVista, javax.swing.GroupLayout.PREFERRED_SIZE, 216, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnChequeAVista, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlTipoPagamentoLayout.setVerticalGroup(
            pnlTipoPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTipoPagamentoLayout.createSequentialGroup()
                .addGroup(pnlTipoPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(comboFormaPagVista, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChequeAVista))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlPagamentoVistaLayout = new javax.swing.GroupLayout(pnlPagamentoVista);
        pnlPagamentoVista.setLayout(pnlPagamentoVistaLayout);
        pnlPagamentoVistaLayout.setHorizontalGroup(
            pnlPagamentoVistaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPagamentoVistaLayout.createSequentialGroup()
                .addGap(110, 110, 110)
                .addComponent(pnlValorReceber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlTipoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(110, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoVistaLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlPagamentoVistaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoVistaLayout.createSequentialGroup()
                        .addComponent(btnFinalizarVista)
                        .addGap(269, 269, 269))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoVistaLayout.createSequentialGroup()
                        .addComponent(pnlValorRecebido, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(pnlTroco, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(138, 138, 138)))
            )
        );
        pnlPagamentoVistaLayout.setVerticalGroup(
            pnlPagamentoVistaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPagamentoVistaLayout.createSequentialGroup()
                .addGap(60, 60, 60)
                .addGroup(pnlPagamentoVistaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlValorReceber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlTipoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addComponent(btnFinalizarVista, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPagamentoVistaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlValorRecebido, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlTroco, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(62, Short.MAX_VALUE))
        );

        // Index 0. The condition handler enables this tab for condition code 1.
        tabPanelPagamentos.addTab("Pagamento À Vista", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_caixa_20.png")), pnlPagamentoVista); // NOI18N

        // The same tooltip text is repeated on the inner panel so it also shows over the bordered
        // area.
        pnlPagamentoParcelado.setToolTipText("Parcelamento Automático...Informe o Número de Parcelas Desejados...Todas as parcelas serão divididas com os Valores Iguais..");

        pnlParcelamento.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parcelamento:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlParcelamento.setToolTipText("Parcelamento Automático...Informe o Número de Parcelas Desejados...Todas as parcelas serão divididas com os Valores Iguais..");
        pnlParcelamento.setOpaque(false);

        txtParcela1.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtParcela1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtParcela1.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtParcela1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enabled only after the parcel count is confirmed in txtNumVezes. Its text is then the
        // computed per-parcel value.
        txtParcela1.setEnabled(false);
        txtParcela1.setMaximumSize(new java.awt.Dimension(163, 31));
        txtParcela1.setMinimumSize(new java.awt.Dimension(163, 31));
        txtParcela1.setPreferredSize(new java.awt.Dimension(163, 31));
        txtParcela1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtParcela1FocusGained(evt);
            }
        });
        txtParcela1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtParcela1KeyPressed(evt);
            }
        });

        // The date chooser's text editor is made read-only, so a date can only come from the
        // calendar popup or from code.
        jdcDataParcela1.setEnabled(false);
        JTextFieldDateEditor editor = (JTextFieldDateEditor) jdcDataParcela1.getDateEditor();
        editor.setEditable(false);
        editor.setBackground(Color.white);
        jdcDataParcela1.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Runs on any property change of the chooser, not just the date. Whenever a date is
        // present, the form combo is enabled.
        jdcDataParcela1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcDataParcela1PropertyChange(evt);
            }
        });

        txtNumVezes.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtNumVezes.setToolTipText("Informe o Número de Parcelas que você deseja dividir e pressione ENTER...");
        txtNumVezes.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNumVezes.setEnabled(false);
        txtNumVezes.setMaximumSize(new java.awt.Dimension(112, 31));
        txtNumVezes.setMinimumSize(new java.awt.Dimension(112, 31));
        txtNumVezes.setPreferredSize(new java.awt.Dimension(112, 31));
        // Enter with a valid whole number splits the total into that many equal parcels; Enter on
        // an empty field resets the automatic tab.
        txtNumVezes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumVezesKeyPressed(evt);
            }
        });

        lblTitNumParc.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTitNumParc.setText("Nº de parcelas:");

        lblNumParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 24)); // NOI18N
        // Replaced with the count and formatted per-parcel value once a count is confirmed.
        lblNumParcelas.setText("0 x de R$");

        comboFormaPagParc1.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboFormaPagParc1.setEnabled(false);
        comboFormaPagParc1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagParc1ItemStateChanged(evt);
            }
        });

        lblValorParcelas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValorParcelas.setText("Valor :");

        lblDataVenc.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataVenc.setText("Vencimento :");

        lblFormPag.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormPag.setText("Forma de Pagamento :");

        javax.swing.GroupLayout pnlParcelamentoLayout = new javax.swing.GroupLayout(pnlParcelamento);
        pnlParcelamento.setLayout(pnlParcelamentoLayout);
        pnlParcelamentoLayout.setHorizontalGroup(
            pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlParcelamentoLayout.createSequentialGroup()
                .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlParcelamentoLayout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTitNumParc)
                            .addComponent(txtNumVezes, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblValorParcelas)
                            .addComponent(txtParcela1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdcDataParcela1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblDataVenc))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblFormPag)
                            .addComponent(comboFormaPagParc1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlParcelamentoLayout.createSequentialGroup()
                        .addGap(299, 299, 299)
                        .addComponent(lblNumParcelas)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlParcelamentoLayout.setVerticalGroup(
            pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlParcelamentoLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTitNumParc)
                    .addComponent(lblValorParcelas)
                    .addComponent(lblDataVenc)
                    .addComponent(lblFormPag))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlParcelamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(comboFormaPagParc1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdcDataParcela1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtParcela1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNumVezes, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(48, 48, 48)
                .addComponent(lblNumParcelas)
                .addContainerGap(50, Short.MAX_VALUE))
        );

        btnFinalizarParcelado.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnFinalizarParcelado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnFinalizarParcelado.setText("Finalizar Compra");
        // Enabled by comboFormaPagParc1 once it matches a known form.
        btnFinalizarParcelado.setEnabled(false);
        btnFinalizarParcelado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarParceladoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPagamentoParceladoLayout = new javax.swing.GroupLayout(pnlPagamentoParcelado);
        pnlPagamentoParcelado.setLayout(pnlPagamentoParceladoLayout);
        pnlPagamentoParceladoLayout.setHorizontalGroup(
            pnlPagamentoParceladoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPagamentoParceladoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlParcelamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoParceladoLayout.createSequentialGroup()
                .addGap(278, 278, 278)
                .addComponent(btnFinalizarParcelado)
                .addGap(278, 278, 278))
        );
        pnlPagamentoParceladoLayout.setVerticalGroup(
            pnlPagamentoParceladoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoParceladoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlParcelamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(btnFinalizarParcelado)
                .addGap(22, 22, 22))
        );

        tabPanelPagamentos.addTab("Parcelado - Automático", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png")), pnlPagamentoParcelado); // NOI18N

        pnlPagamentoParceladoManual.setToolTipText("Parcelamento Manual...Adicione Todas as Parcelas com os Valores e Data de Vencimentos que você Deseja...");

        btnFinalizarParceladoManual.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnFinalizarParceladoManual.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnFinalizarParceladoManual.setText("Finalizar Compra");
        // Enabled only when the added parcels sum exactly to the rounded purchase total.
        btnFinalizarParceladoManual.setEnabled(false);
        btnFinalizarParceladoManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinalizarParceladoManualActionPerformed(evt);
            }
        });

        tabelaParcelas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Starts with eight blank rows. Rows are only ever added, never removed. After a deletion
        // the spare rows are blanked, and the click handler ignores rows whose column 0 is null or
        // empty.
        tabelaParcelas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "#", "Parcela","Data Vencimento", "Forma Pagamento","Valor"
            }
        ) {
            // No cell is editable, so a double-click reaches the mouse handler instead of starting
            // inline editing.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Double-click opens the edit dialog for that row's parcel.
        tabelaParcelas.setToolTipText("Clique 2 vezes em cima da parcela para editar os valores ou excluir a parcela.");
        tabelaParcelas.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        tabelaParcelas.setMinimumSize(new java.awt.Dimension(0, 0));
        tabelaParcelas.setPreferredSize(new java.awt.Dimension(300, 196));
        tabelaParcelas.setRowHeight(21);
        // Column reordering is off because the handlers address columns by fixed index, with
        // column 0 holding the list position.
        tabelaParcelas.getTableHeader().setReorderingAllowed(false);
        tabelaParcelas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212,208,192)));
        tabelaParcelas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaParcelasMouseClicked(evt);
            }
        });
        scrTabelaParcelas.setViewportView(tabelaParcelas);
        // Guarded because the widths are set only when the model already has columns.
        if (tabelaParcelas.getColumnModel().getColumnCount() > 0) {
            tabelaParcelas.getColumnModel().getColumn(0).setResizable(false);
            tabelaParcelas.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaParcelas.getColumnModel().getColumn(1).setResizable(false);
            tabelaParcelas.getColumnModel().getColumn(1).setPreferredWidth(120);
            tabelaParcelas.getColumnModel().getColumn(2).setResizable(false);
            tabelaParcelas.getColumnModel().getColumn(2).setPreferredWidth(130);
            tabelaParcelas.getColumnModel().getColumn(3).setResizable(false);
            tabelaParcelas.getColumnModel().getColumn(3).setPreferredWidth(270);
            tabelaParcelas.getColumnModel().getColumn(4).setResizable(false);
            tabelaParcelas.getColumnModel().getColumn(4).setPreferredWidth(120);
        }

        txtValorParc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtValorParc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorParc.setToolTipText("Informe o Valor da Parcela e Pressione ENTER para confirmar...");
        txtValorParc.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enabled when condition code 2 is chosen. Its Enter handler starts a new manual
        // instalment.
        txtValorParc.setEnabled(false);
        txtValorParc.setMaximumSize(new java.awt.Dimension(146, 31));
        txtValorParc.setMinimumSize(new java.awt.Dimension(146, 31));
        txtValorParc.setPreferredSize(new java.awt.Dimension(146, 31));
        txtValorParc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorParcFocusGained(evt);
            }
        });
        txtValorParc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorParcKeyPressed(evt);
            }
        });

        // Editor made read-only like the automatic tab's chooser. Programmatic date changes are
        // told apart from popup picks in jdcVencParcPropertyChange.
        jdcVencParc.setEnabled(false);
        editor = (JTextFieldDateEditor) jdcVencParc.getDateEditor();
        editor.setEditable(false);
        editor.setBackground(Color.white);
        jdcVencParc.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        jdcVencParc.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcVencParcPropertyChange(evt);
            }
        });

        comboFormaPag.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboFormaPag.setEnabled(false);
        // Each confirmed selection sets parcelaAtual's form and enables btnAddParc.
        comboFormaPag.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboFormaPagItemStateChanged(evt);
            }
        });

        btnChequeParc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png"))); // NOI18N
        // Enabled only for forms whose name contains "Cheque".
        btnChequeParc.setEnabled(false);
        btnChequeParc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChequeParcActionPerformed(evt);
            }
        });

        btnAddParc.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAddParc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnAddParc.setText("Adicionar");
        btnAddParc.setToolTipText("Adicionar uma Parcela a Lista.");
        // Enabled once a form is chosen for the current parcel, and disabled again after every
        // add.
        btnAddParc.setEnabled(false);
        btnAddParc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddParcActionPerformed(evt);
            }
        });

        lblValor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValor.setText("Valor :");

        lblVencimento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblVencimento.setText("Vencimento :");

        lblFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblFormaPagamento.setText("Forma Pagamento :");

        // Read-only totals for the manual tab: the sum of the added parcels and the amount still
        // missing.
        txtValorFalta.setEditable(false);
        txtValorFalta.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtValorFalta.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorFalta.setToolTipText("Total das Parcelas Somadas para comparar com o Total da Compra.");
        txtValorFalta.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        txtDiasParcela.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDiasParcela.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDiasParcela.setToolTipText("Informe o Valor da Parcela e Pressione ENTER para confirmar...");
        txtDiasParcela.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enabled after a parcel value is confirmed; Enter turns a day count into a due date.
        txtDiasParcela.setEnabled(false);
        txtDiasParcela.setMaximumSize(new java.awt.Dimension(146, 31));
        txtDiasParcela.setMinimumSize(new java.awt.Dimension(146, 31));
        txtDiasParcela.setPreferredSize(new java.awt.Dimension(146, 31));
        txtDiasParcela.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDiasParcelaFocusGained(evt);
            }
        });
        txtDiasParcela.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDiasParcelaKeyPressed(evt);
            }
        });

        lblDiasParcela.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDiasParcela.setText("Dias :");

        txtTotalAdicionado.setEditable(false);
        txtTotalAdicionado.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtTotalAdicionado.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalAdicionado.setToolTipText("Total das Parcelas Somadas para comparar com o Total da Compra.");
        txtTotalAdicionado.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        lblValorFalta.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblValorFalta.setText("Faltam:");

        lblTotAdicionado.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTotAdicionado.setText("Adicionado:");

        javax.swing.GroupLayout pnlPagamentoParceladoManualLayout = new javax.swing.GroupLayout(pnlPagamentoParceladoManual);
        pnlPagamentoParceladoManual.setLayout(pnlPagamentoParceladoManualLayout);
        pnlPagamentoParceladoManualLayout.setHorizontalGroup(
            pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                        .addComponent(lblTotAdicionado)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTotalAdicionado, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFinalizarParceladoManual)
                        .addGap(66, 66, 66)
                        .addComponent(lblValorFalta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtValorFalta, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrTabelaParcelas, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlPagamentoParceladoManualLayout.createSequentialGroup()
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                                .addComponent(lblValor)
                                .addGap(0, 88, Short.MAX_VALUE))
                            .addComponent(txtValorParc, javax.swing.GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblDiasParcela)
                            .addComponent(txtDiasParcela, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdcVencParc, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblVencimento))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblFormaPagamento)
                            .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                                .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChequeParc, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnAddParc)))
                .addContainerGap())
        );
        pnlPagamentoParceladoManualLayout.setVerticalGroup(
            pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPagamentoParceladoManualLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblValor)
                            .addComponent(lblVencimento)
                            .addComponent(lblFormaPagamento))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(txtValorParc, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdcVencParc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(comboFormaPag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnChequeParc)
                            .addComponent(btnAddParc)))
                    .addGroup(pnlPagamentoParceladoManualLayout.createSequentialGroup()
                        .addComponent(lblDiasParcela)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtDiasParcela, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scrTabelaParcelas, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPagamentoParceladoManualLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtValorFalta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFinalizarParceladoManual)
                    .addComponent(txtTotalAdicionado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblValorFalta)
                    .addComponent(lblTotAdicionado))
                .addGap(18, 18, 18))
        );

        // Index 2, enabled together with index 1 for condition code 2.
        tabPanelPagamentos.addTab("Parcelado - Manual", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png")), pnlPagamentoParceladoManual); // NOI18N

        lblTextoForma.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTextoForma.setText("Texto Forma de Pagamento:");
        lblTextoForma.setToolTipText("Descrever Forma de Pagamento Manualmente");

        lblGarantia.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblGarantia.setText("Texto da Garantia:");
        lblGarantia.setToolTipText("Descrever texto da Garantia");

        txtGarantia.setColumns(20);
        txtGarantia.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtGarantia.setRows(5);
        txtGarantia.setToolTipText("Descrever texto da Garantia");
        txtGarantia.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtGarantia.setLineWrap(true);
        scrTxtGarantia.setViewportView(txtGarantia);

        chkCarregarGarantia.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        chkCarregarGarantia.setText("Carregar Última");
        chkCarregarGarantia.setToolTipText("Carrega o último texto da Garantia escrito");
        // Ticking loads the text from ARQ_GARANTIA; unticking empties the warranty area.
        chkCarregarGarantia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkCarregarGarantiaActionPerformed(evt);
            }
        });

        txtTextoFormaPagamento.setColumns(20);
        txtTextoFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtTextoFormaPagamento.setRows(5);
        txtTextoFormaPagamento.setToolTipText("Descrever Forma de Pagamento Manualmente");
        txtTextoFormaPagamento.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        scrTxtGarantia1.setViewportView(txtTextoFormaPagamento);

        javax.swing.GroupLayout pnlGarantiaObsLayout = new javax.swing.GroupLayout(pnlGarantiaObs);
        pnlGarantiaObs.setLayout(pnlGarantiaObsLayout);
        pnlGarantiaObsLayout.setHorizontalGroup(
            pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlGarantiaObsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlGarantiaObsLayout.createSequentialGroup()
                        .addComponent(lblGarantia)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkCarregarGarantia))
                    .addComponent(scrTxtGarantia, javax.swing.GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTextoForma)
                    .addComponent(scrTxtGarantia1, javax.swing.GroupLayout.PREFERRED_SIZE, 348, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlGarantiaObsLayout.setVerticalGroup(
            pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGarantiaObsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTextoForma)
                    .addComponent(lblGarantia)
                    .addComponent(chkCarregarGarantia))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlGarantiaObsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTxtGarantia, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                    .addComponent(scrTxtGarantia1))
                .addContainerGap())
        );

        // Index 3. The condition handler never disables it, so warranty and payment text can be
        // typed under any condition.
        tabPanelPagamentos.addTab("Garantia / Pag.", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png")), pnlGarantiaObs); // NOI18N

        pnlTotalCompra.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Total da Compra:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N
        pnlTotalCompra.setOpaque(false);

        txtTotalPagar.setBackground(new java.awt.Color(242, 216, 255));
        txtTotalPagar.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        txtTotalPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalPagar.setText("R$ 0,00");
        txtTotalPagar.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Filled from the Compra total when the window opens.
        txtTotalPagar.setEditable(false);

        javax.swing.GroupLayout pnlTotalCompraLayout = new javax.swing.GroupLayout(pnlTotalCompra);
        pnlTotalCompra.setLayout(pnlTotalCompraLayout);
        pnlTotalCompraLayout.setHorizontalGroup(
            pnlTotalCompraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTotalCompraLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtTotalPagar, javax.swing.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTotalCompraLayout.setVerticalGroup(
            pnlTotalCompraLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTotalCompraLayout.createSequentialGroup()
                .addComponent(txtTotalPagar)
                .addContainerGap())
        );

        lblFotoPag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pagamentos_242x107.png"))); // NOI18N

        javax.swing.GroupLayout painelTelaPagamentoLayout = new javax.swing.GroupLayout(painelTelaPagamento);
        painelTelaPagamento.setLayout(painelTelaPagamentoLayout);
        painelTelaPagamentoLayout.setHorizontalGroup(
            painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                        .addComponent(tabPanelPagamentos, javax.swing.GroupLayout.PREFERRED_SIZE, 746, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                        .addGroup(painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                                .addComponent(pnlCondicaoPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlTotalCompra, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblTituloTela, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblFotoPag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        painelTelaPagamentoLayout.setVerticalGroup(
            painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(painelTelaPagamentoLayout.createSequentialGroup()
                        .addComponent(lblTituloTela)
                        .addGap(18, 18, 18)
                        .addGroup(painelTelaPagamentoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(pnlCondicaoPagamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pnlTotalCompra, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(lblFotoPag, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tabPanelPagamentos, javax.swing.GroupLayout.PREFERRED_SIZE, 353, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(painelTelaPagamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(painelTelaPagamento, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to its preferred layout. Together with setResizable(false), this fixes
        // the dialog size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Validates the typed amount against the purchase total, computes change, and moves the user
     * on to choosing a form. Pressing Enter on an empty field only resets the two display fields.
     */
    private void txtEntradaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEntradaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){

            if(txtEntrada.getText().equals("")){

                txtValorRecebido.setText("R$ 0,00");
                txtTroco.setText("R$ 0,00");

            }else{
                
                // Text rejected by fn.doubleValido is cleared and the method returns, leaving
                // Valor Pago, Troco and the form combo as they were.
                if(!fn.doubleValido(txtEntrada.getText())){
                    
                    txtEntrada.setText("");
                    return;
                
                }

                /* Valor total da compra, usado para calcular o troco */
                double valor_total_os = getCompraSelecionada().getValor_total_pagar();

                // The amount is parsed, then written back formatted so the field shows a
                // normalized price. Example: with a total of 100.00, an entry of 120 gives
                // valor_entrada 120.0 and troco 20.0; an entry of 100 gives troco 0; an entry of
                // 90 fails the check below.
                valor_entrada = fn.precoTextoParaDouble(txtEntrada.getText());

                txtEntrada.setText(fn.doubleParaPreco(valor_entrada));

                /* O valor pago não pode ser menor que o total da compra */
                if(valor_entrada < valor_total_os){

                    // On rejection the form combo is disabled and reset to "". If that changes its
                    // selection, its item listener also disables btnFinalizarVista.
                    JOptionPane.showMessageDialog(this, "Valor de Entrada menor que o Valor Total.", "Gravar", JOptionPane.WARNING_MESSAGE);
                    txtEntrada.setText("");
                    comboFormaPagVista.setEnabled(false);
                    comboFormaPagVista.setSelectedItem("");
                    return;

                }

                // Reset first so change from an earlier, larger entry is not kept when an exact
                // amount is entered.
                troco = 0.0;

                /* Se o valor pago for maior que o total, calcula o troco;
                caso contrário o troco continua 0 */
                if(valor_entrada > valor_total_os){

                    troco = valor_entrada - valor_total_os;

                }

                txtTroco.setText(fn.doubleParaPreco(troco));

                /* Preenche o campo Valor Pago com o valor digitado */
                txtValorRecebido.setText(txtEntrada.getText());

                // Accepting the amount is what unlocks the form choice.
                txtTroco.setEnabled(true);
                txtValorRecebido.setEnabled(true);
                comboFormaPagVista.setEnabled(true);
                
                // Deferred until the current key event has been handled, so the Enter press
                // completes before the popup opens and focus moves.
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        comboFormaPagVista.showPopup();
                        comboFormaPagVista.requestFocus();
                    }
                });
                

            }
        }
    }//GEN-LAST:event_txtEntradaKeyPressed

    /**
     * Clears the placeholder such as "1ª Parcela...      R$ 0,00" on focus. Any text containing
     * "Parcela" counts as placeholder; a real price is kept.
     */
    private void txtParcela1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtParcela1FocusGained
        if(txtParcela1.getText().contains("Parcela")){

            txtParcela1.selectAll();
            txtParcela1.setText("");

        }
    }//GEN-LAST:event_txtParcela1FocusGained

    /**
     * Enter re-checks a typed first-parcel value against the total. The date, form and finish
     * controls are reset each time, so they must be chosen again after any new value.
     */
    private void txtParcela1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtParcela1KeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){

            // Invalid text empties the field and resets the dependent controls.
            if(!fn.doubleValido(txtParcela1.getText())){
                    
                txtParcela1.setText("");
                limpaParc1();
                return;

            }

            limpaParc1();
            parcela_atual = 1;

            // Parsed, then rounded to two decimals before comparing. A value that would exceed the
            // purchase total on its own is rejected with a warning.
            valor_p1 = fn.precoTextoParaDouble(txtParcela1.getText());

            valor_parcelas = valor_p1;
            valor_parcelas = fn.round(valor_parcelas, 2);

            if(valor_parcelas > getCompraSelecionada().getValor_total_pagar()){
                JOptionPane.showMessageDialog(this, "Valor somado das parcelas é maior que o Valor Total da OS.", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            }else
            if(parcela_atual == num_parcelas && valor_parcelas < getCompraSelecionada().getValor_total_pagar()){
                JOptionPane.showMessageDialog(this, "Valor somado das parcelas é menor que o Valor Total da OS.", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            }

            txtParcela1.setText(fn.doubleParaPreco(valor_p1));

            // The due date defaults to today and the chooser is re-enabled after limpaParc1
            // disabled it.
            jdcDataParcela1.setDate(new Date());
            jdcDataParcela1.setEnabled(true);
            
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    comboFormaPagParc1.showPopup();
                    comboFormaPagParc1.requestFocus();
                }
            });
            
        }
    }//GEN-LAST:event_txtParcela1KeyPressed
    /**
     * Resets the first-parcel date and form and disables finishing. Setting the form combo to ""
     * also triggers its listener, which disables the same button.
     */
    public void limpaParc1() {
        jdcDataParcela1.setDate(null);
        jdcDataParcela1.setEnabled(false);
        comboFormaPagParc1.setSelectedItem("");
        comboFormaPagParc1.setEnabled(false);
        btnFinalizarParcelado.setEnabled(false);
    }
    /**
     * Builds the automatic instalment plan. The count is read from txtNumVezes, each parcel's
     * value from txtParcela1, the first due date from jdcDataParcela1, and one form from
     * comboFormaPagParc1 for all parcels. Each parcel gets its own open ContaPagar.
     */
    private void btnFinalizarParceladoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarParceladoActionPerformed
        Pagamento pag = new Pagamento();
        
        if(parcelasPag == null)
            parcelasPag = new ArrayList<>();

        // Cleared first so parcels from an earlier attempt or another tab are not mixed in.
        parcelasPag.clear();
        // Reads the count confirmed earlier with Enter in txtNumVezes.
        int np = Integer.parseInt(txtNumVezes.getText());

        Date data_vencimento = jdcDataParcela1.getDate();

        // One Calendar is reused to step each due date forward from the previous one.
        Calendar cal = Calendar.getInstance();
        
        for(int i=0; i<np; i++){
        
            Parcela parc = new Parcela();

            parc.setData_vencimento(data_vencimento);
            
            // Scans every form for the selected name. If two forms share a name, the last match
            // wins.
            for(FormaPagamento fp:listaFormasPagamento){

                String selec = comboFormaPagParc1.getSelectedItem().toString();

                if(selec.equals(fp.getNome_forma_pagamento())){

                    parc.setForma_pagamento(fp);

                }

            }

            // Every parcel starts from the displayed value, and the last one absorbs the rounding
            // difference. Example: a total of 100.00 over 3 parcels with the field reading 33,33
            // gives 33.33, 33.33 and round(100 - 66.66, 2) = 33.34, so the parcels sum exactly to
            // the total.
            double valor_parcela = fn.precoTextoParaDouble(txtParcela1.getText());
            if(i == np - 1)
                valor_parcela = fn.round(getCompraSelecionada().getValor_total_pagar() - valor_parcela * (np - 1), 2);
            parc.setValor_parcela(valor_parcela);
            
            // Each parcel gets its own payable: created today, due with the parcel, payable to the
            // supplier's name, situation 1, and movement type code 2 named "Despesa".
            ContaPagar cp = new ContaPagar();
            cp.setData_conta(new Date());
            cp.setData_vencimento(parc.getData_vencimento());
            cp.setPagar_para(getCompraSelecionada().getFornecedor().getNome_fornecedor());
            cp.setDescricao_conta("Compra identificada pelo Número " + getCompraSelecionada().getCod_compra());
            cp.setSituacao_conta(1);
            TipoMovimento tp = new TipoMovimento();
            tp.setCod_tipo_movimento(2);
            tp.setNome_tipo_movimento("Despesa");
            cp.setTipo_movimento(tp);
            cp.setValor_total(parc.getValor_parcela());
            
            // The links run both ways: the payable points to its parcel, and the parcel points to
            // the payable and to the shared Pagamento.
            cp.setParcela_referente(parc);
            
            parc.setPagamento_referente(pag);
            parc.setConta_pagar(cp);
            
            parcelasPag.add(parc);

            // Moves the next due date one month ahead. Calendar clamps to the month's last day, so
            // a due day of 31 becomes 30 or less in shorter months. Later parcels then keep that
            // smaller day, because each step starts from the previous result.
            cal.setTime(data_vencimento);
            cal.add(Calendar.MONTH, 1);
            data_vencimento = cal.getTime();
        }

        pag.setCondicao_pagamento(getCondicaoSelecionada());
        pag.setParcelas(parcelasPag);
        pag.setCompra_referente(getCompraSelecionada());
        
        // The description fields are only overwritten when text was typed; empty areas leave the
        // Compra's existing values.
        if(!txtTextoFormaPagamento.getText().equals("")){
            getCompraSelecionada().setDescricao_pagamento(txtTextoFormaPagamento.getText());
        }
        
        // The warranty text goes into the Compra and is also passed to au.salvarTextoArquivo.
        if(!txtGarantia.getText().equals("")){
            getCompraSelecionada().setDescricao_garantia(txtGarantia.getText());
            au.salvarTextoArquivo(txtGarantia.getText());
        }
        
        // The message is queued and then written together with any earlier queued entries, such as
        // the one from opening the window.
        addHistoricoCompra("Pagamento parcelado. " + parcelasPag.size() + " parcela(s) preenchidas");
        gravarHistoricosCompra();
        
        getCompraSelecionada().setPagamento(pag);
        
        // Hidden rather than disposed. The built Pagamento is already on the Compra for the caller
        // to read.
        setVisible(false);
    }//GEN-LAST:event_btnFinalizarParceladoActionPerformed

    /**
     * Enter with a valid whole number divides the total equally and pre-fills the first-parcel
     * field. Enter on an empty field resets the automatic tab to its starting state.
     */
    private void txtNumVezesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumVezesKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){

            if(!txtNumVezes.getText().equals("")){
                    
                if(!fn.intValido(txtNumVezes.getText())){
                    
                    txtNumVezes.setText("");
                    return;
                
                }

                int num = Integer.parseInt(txtNumVezes.getText());

                // Example: a total of 100.00 with 4 parcels gives 25.0, so the label shows "4 x de
                // " followed by 25 formatted as a price.
                double valor_parc = getCompraSelecionada().getValor_total_pagar() / num;

                lblNumParcelas.setText(num + " x de " + fn.doubleParaPreco(valor_parc));

                txtParcela1.setText(fn.doubleParaPreco(valor_parc));

                txtParcela1.setEnabled(true);

                jdcDataParcela1.setDate(new Date());
                jdcDataParcela1.setEnabled(true);
                comboFormaPagParc1.setEnabled(true);

                // Made read-only so the parcel value on this tab always comes from this division;
                // only the date and form stay user-chosen.
                txtParcela1.setEditable(false);
                txtParcela1.setBackground(Color.white);

                comboFormaPagParc1.setEnabled(true);
                
                // Deferred so the Enter press in the count field finishes before the form popup
                // opens and takes focus.
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        comboFormaPagParc1.setEnabled(true);
                        comboFormaPagParc1.showPopup();
                        comboFormaPagParc1.requestFocus();
                    }
                });


            }else{

                // Clearing the count restores the placeholder text and disables everything that
                // depends on it.
                lblNumParcelas.setText("0 x de R$");

                txtParcela1.setText("1ª Parcela...      R$ 0,00");
                txtParcela1.setEnabled(false);

                jdcDataParcela1.setEnabled(false);
                jdcDataParcela1.setDate(null);

                comboFormaPagParc1.setSelectedItem("");
                comboFormaPagParc1.setEnabled(false);

                btnFinalizarParcelado.setEnabled(false);

            }

        }
    }//GEN-LAST:event_txtNumVezesKeyPressed

    /**
     * Builds a single paid parcel for the whole purchase total, with the chosen form, today's date
     * and any cheque, and a payable already settled today. It then stores the Pagamento on the
     * Compra, writes history and disposes the dialog.
     */
    private void btnFinalizarVistaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarVistaActionPerformed
        Pagamento pag = new Pagamento();
        
        if(parcelasPag == null)
            parcelasPag = new ArrayList<>();
        
        parcelasPag.clear();
        pag.setCondicao_pagamento(getCondicaoSelecionada());
        // The amount typed and the change computed on Enter are kept on the Pagamento; the parcel
        // itself carries only the total.
        pag.setValor_recebido(valor_entrada);
        pag.setTroco(troco);
        
        Parcela parc = new Parcela();
        parc.setPagamento_referente(pag);
        parc.setData_vencimento(new Date());
        parc.setForma_pagamento(getFormaSelecionada());
        // The parcel value is the purchase total, not the amount received. Example: total 100,
        // received 120: the parcel is 100 and troco is 20.
        parc.setValor_parcela(getCompraSelecionada().getValor_total_pagar());

        // A cheque is attached only if one was confirmed in the cheque dialog and not cleared by a
        // later form change.
        if(getChequeAVistaSelecionado() != null){
            parc.setCheque(getChequeAVistaSelecionado());
        }
        
        ContaPagar cp = new ContaPagar();
        cp.setData_conta(new Date());
        cp.setData_vencimento(parc.getData_vencimento());
        cp.setPagar_para(getCompraSelecionada().getFornecedor().getNome_fornecedor());
        cp.setDescricao_conta("Compra identificada pelo Número " + getCompraSelecionada().getCod_compra());
        // Unlike the instalment paths, which use situation 1 with no settlement date, this payable
        // gets situation 2 and a settlement date of today.
        cp.setSituacao_conta(2);
        cp.setData_baixa(new Date());
        TipoMovimento tp = new TipoMovimento();
        tp.setCod_tipo_movimento(2);
        tp.setNome_tipo_movimento("Despesa");
        cp.setTipo_movimento(tp);
        cp.setValor_total(parc.getValor_parcela());
        
        cp.setParcela_referente(parc);
        
        parc.setConta_pagar(cp);
        
        parcelasPag.add(parc);
        
        pag.setParcelas(parcelasPag);
        pag.setCompra_referente(getCompraSelecionada());
        
        getCompraSelecionada().setPagamento(pag);
        
        if(!txtTextoFormaPagamento.getText().equals("")){
            getCompraSelecionada().setDescricao_pagamento(txtTextoFormaPagamento.getText());
        }
        
        if(!txtGarantia.getText().equals("")){
            getCompraSelecionada().setDescricao_garantia(txtGarantia.getText());
            au.salvarTextoArquivo(txtGarantia.getText());
        }
        
        // Reads the form's name, so formaSelecionada must be set; btnFinalizarVista is enabled
        // only in the same branch that sets it.
        addHistoricoCompra("Pagamento À Vista de " + fn.doubleParaPreco(parc.getValor_parcela()) + ". " + parc.getForma_pagamento().getNome_forma_pagamento() + ".");
        gravarHistoricosCompra();
        
        // Disposed, whereas the instalment paths only hide the dialog.
        dispose();
    }//GEN-LAST:event_btnFinalizarVistaActionPerformed

    private void comboCondicaoPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboCondicaoPagamentoActionPerformed
        
    }//GEN-LAST:event_comboCondicaoPagamentoActionPerformed

    /**
     * Any property change with a date present enables the form combo for the automatic tab.
     */
    private void jdcDataParcela1PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jdcDataParcela1PropertyChange
        if(jdcDataParcela1.getDate() != null){
            comboFormaPagParc1.setEnabled(true);
        }
    }//GEN-LAST:event_jdcDataParcela1PropertyChange

    /**
     * Runs once when first shown. It needs the Compra for the total and dadosAcesso for the
     * history user.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        
        preencheValorTotal();
        addHistoricoCompra("Tela de Pagamento aberta para finalizar Compra");
        
    }//GEN-LAST:event_formWindowOpened

    /**
     * The finish button is enabled only when the selected text matches a known form; choosing the
     * blank entry disables it.
     */
    private void comboFormaPagParc1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboFormaPagParc1ItemStateChanged
        
        if(evt.getStateChange() == ItemEvent.SELECTED){
        
            // The blank entry "" is the combo's reset value, used by limpaParc1 and by the
            // condition handler.
            if(!comboFormaPagParc1.getSelectedItem().equals("")){

                String selec = comboFormaPagParc1.getSelectedItem().toString();

                for(FormaPagamento fp:listaFormasPagamento){

                    if(selec.equals(fp.getNome_forma_pagamento())){

                        btnFinalizarParcelado.setEnabled(true);
                        btnFinalizarParcelado.requestFocus();
                        
                    }

                }


            }else{

                btnFinalizarParcelado.setEnabled(false);

            }
            
        }
    }//GEN-LAST:event_comboFormaPagParc1ItemStateChanged

    /**
     * Handles the single-payment form combo. The blank choice disables both finish buttons and the
     * automatic-tab inputs; a known form is stored and enables finishing, plus the cheque button
     * when its name contains "Cheque".
     */
    private void comboFormaPagVistaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboFormaPagVistaItemStateChanged
        
        if(evt.getStateChange() == ItemEvent.SELECTED){
        
            if(comboFormaPagVista.getSelectedItem().toString().equals("")){
                
                txtParcela1.setEnabled(false);
                txtNumVezes.setEnabled(false);
                btnFinalizarParcelado.setEnabled(false);

                btnFinalizarVista.setEnabled(false);

            }else{

                String selec = comboFormaPagVista.getSelectedItem().toString();

                for(FormaPagamento fp:listaFormasPagamento){

                    if(selec.equals(fp.getNome_forma_pagamento())){
                        
                        setFormaSelecionada(fp);
                        
                        // Console trace of the chosen form.
                        System.out.println("Forma selecionada: " + getFormaSelecionada().getNome_forma_pagamento());

                        btnFinalizarVista.setEnabled(true);

                        // Case-sensitive substring test. A form is treated as a cheque only if its
                        // name contains "Cheque" exactly as written.
                        if(selec.contains("Cheque")){

                            btnChequeAVista.setEnabled(true);
                            btnChequeAVista.requestFocus();

                        }else{

                            // Choosing a non-cheque form drops a cheque picked earlier, so
                            // btnFinalizarVista attaches none.
                            setChequeAVistaSelecionado(null);

                            btnChequeAVista.setEnabled(false);
                            btnFinalizarVista.requestFocus();

                        }

                    }

                }
                
            }
            
        }
    }//GEN-LAST:event_comboFormaPagVistaItemStateChanged

    /**
     * Turns the manually added parcels into payables and a Pagamento. The button is enabled only
     * after btnAddParc or refreshTabelaParcela finds the sum equal to the total, so parcelasPag
     * already exists and holds the final list.
     */
    private void btnFinalizarParceladoManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinalizarParceladoManualActionPerformed
        Pagamento pag = new Pagamento();
        
        // Each parcel keeps its own value, due date, form and cheque from the manual tab. This
        // loop only adds an open payable and the back-link to the Pagamento.
        for(int i = 0; i < parcelasPag.size(); i++){
            ContaPagar cp = new ContaPagar();
            cp.setData_conta(new Date());
            cp.setData_vencimento(parcelasPag.get(i).getData_vencimento());
            cp.setPagar_para(getCompraSelecionada().getFornecedor().getNome_fornecedor());
            cp.setDescricao_conta("Compra identificada pelo Número " + getCompraSelecionada().getCod_compra());
            cp.setSituacao_conta(1);
            TipoMovimento tp = new TipoMovimento();
            tp.setCod_tipo_movimento(2);
            tp.setNome_tipo_movimento("Despesa");
            cp.setTipo_movimento(tp);
            cp.setValor_total(parcelasPag.get(i).getValor_parcela());
            cp.setParcela_referente(parcelasPag.get(i));
            
            parcelasPag.get(i).setPagamento_referente(pag);
            parcelasPag.get(i).setConta_pagar(cp);
        }

        pag.setCondicao_pagamento(getCondicaoSelecionada());
        pag.setParcelas(parcelasPag);
        pag.setCompra_referente(getCompraSelecionada());
        
        if(!txtTextoFormaPagamento.getText().equals("")){
            getCompraSelecionada().setDescricao_pagamento(txtTextoFormaPagamento.getText());
        }
        
        if(!txtGarantia.getText().equals("")){
            getCompraSelecionada().setDescricao_garantia(txtGarantia.getText());
            au.salvarTextoArquivo(txtGarantia.getText());
        }
        
        addHistoricoCompra("Pagamento parcelado. " + parcelasPag.size() + " parcela(s) preenchidas");
        gravarHistoricosCompra();
        
        getCompraSelecionada().setPagamento(pag);
        
        // Hidden, not disposed, like the automatic path; the result is read from the Compra.
        setVisible(false);
    }//GEN-LAST:event_btnFinalizarParceladoManualActionPerformed

    /**
     * Clears placeholder text containing "Parcela" when the field gains focus; a real price stays.
     */
    private void txtValorParcFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorParcFocusGained
        if(txtValorParc.getText().contains("Parcela")){

            txtValorParc.selectAll();
            txtValorParc.setText("");

        }
    }//GEN-LAST:event_txtValorParcFocusGained

    /**
     * Enter starts or updates the manual parcel in progress. The rounded value goes into
     * parcelaAtual, and focus moves to the days field with "0" preselected for overtyping.
     */
    private void txtValorParcKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorParcKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){

            if(!fn.doubleValido(txtValorParc.getText())){
                    
                txtValorParc.setText("");
                return;

            }

            // Created here, so parcelaAtual exists before the days, date and form handlers read
            // it.
            if(getParcelaAtual() == null)
                setParcelaAtual(new Parcela());

            valor_p1 = fn.precoTextoParaDouble(txtValorParc.getText());

            valor_parcelas = valor_p1;
            // Rounded to two decimals so the sums in btnAddParc compare cleanly with the rounded
            // total.
            valor_parcelas = fn.round(valor_parcelas, 2);

            getParcelaAtual().setValor_parcela(valor_parcelas);
            txtValorParc.setText(fn.doubleParaPreco(valor_parcelas));
            
            txtDiasParcela.setEnabled(true);
            txtDiasParcela.setEditable(true);
            txtDiasParcela.setText("0");
            
            txtDiasParcela.requestFocus();
            txtDiasParcela.selectAll();

        }
    }//GEN-LAST:event_txtValorParcKeyPressed

    /**
     * Only "date" changes matter. The chooser's non-public "dateSelected" flag tells whether the
     * change came from a pick in the popup rather than from setDate in code, such as the days
     * handler or the reset after an add.
     */
    private void jdcVencParcPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jdcVencParcPropertyChange
        
        if ("date".equals(evt.getPropertyName())) {

            JDateChooser aDateChooser = (JDateChooser) evt.getSource();

            boolean isDateSelectedByUser = false;

            // Lê o campo privado do JDateChooser que indica se a data foi escolhida pelo usuário
            try {
                // Any reflection failure is ignored and isDateSelectedByUser stays false, so such
                // a change is not copied to the parcel.
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            } catch (Exception exception) {
            }

            // A date picked by the user replaces parcelaAtual's due date, but only while a parcel
            // is in progress.
            if (isDateSelectedByUser) {
                
                if(getParcelaAtual() != null){
                    getParcelaAtual().setData_vencimento(jdcVencParc.getDate());
                    comboFormaPagParc1.setEnabled(true);
                }

            }
            
            // The flag is cleared after every date change so a later setDate in code is not
            // mistaken for a user pick.
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception exception) {
            }
        }
        
    }//GEN-LAST:event_jdcVencParcPropertyChange

    /**
     * A confirmed form on the manual tab enables the cheque button for names containing "Cheque",
     * stores the form in parcelaAtual and enables adding. It relies on parcelaAtual having been
     * created by confirming a value first.
     */
    private void comboFormaPagItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboFormaPagItemStateChanged
        
        if(evt.getStateChange() == ItemEvent.SELECTED){
        
            if(!comboFormaPag.getSelectedItem().equals("")){

                String selec = comboFormaPag.getSelectedItem().toString();
                
                if(selec.contains("Cheque")){
                    
                    btnChequeParc.setEnabled(true);
                    
                }else{
                    
                    btnChequeParc.setEnabled(false);
                    
                }

                for(FormaPagamento fp:listaFormasPagamento){

                    if(selec.equals(fp.getNome_forma_pagamento())){

                        getParcelaAtual().setForma_pagamento(fp);
                        btnAddParc.requestFocus();
                        btnAddParc.setEnabled(true);

                    }

                }

            }
            
        }
    }//GEN-LAST:event_comboFormaPagItemStateChanged

    /**
     * Opens the cheque dialog modally for the current manual parcel, pre-filled with the typed
     * value and chosen due date; the title uses parcela_atual, such as "Cheque - Parcela 2".
     */
    private void btnChequeParcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChequeParcActionPerformed
        TelaChequeParcela cp = new TelaChequeParcela(null, true);

        // No client is set for this cheque.
        cp.setClienteSelecionado(null);
        cp.setValorCheque(fn.precoTextoParaDouble(txtValorParc.getText()));
        cp.setDataVencimento(jdcVencParc.getDate());
        
        cp.novoCheque();

        cp.preencheCamposIniciais();

        cp.setTitle("Cheque - Parcela " + parcela_atual);
        cp.setLocationRelativeTo(null);
        cp.setModal(true);
        cp.setVisible(true);

        // A cheque is attached only if the dialog returned one; closing it without a cheque leaves
        // the parcel unchanged.
        if(cp.getChequeSelecionado() != null){

            getParcelaAtual().setCheque(cp.getChequeSelecionado());

        }
    }//GEN-LAST:event_btnChequeParcActionPerformed

    /**
     * Adds the parcel in progress to the manual list, after checking that the new sum does not
     * exceed the total. It then updates the totals, redraws the table and resets the inputs for
     * the next parcel.
     */
    private void btnAddParcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddParcActionPerformed
        
        if(getParcelaAtual() != null){
            
            if(parcelasPag == null){
                parcelasPag = new ArrayList<>();
            }
            
            /*Validar os valores das parcelas que não podem ser maiores que 
            o valor total da OS!*/
            double tot_parc = 0.0;

            // Sums the parcels already added plus the one in progress, then rounds to two decimals
            // so sums like 33.33 + 33.33 + 33.34 compare equal to 100.00.
            for(Parcela par:parcelasPag){

                tot_parc = tot_parc + par.getValor_parcela();

            }

            tot_parc += getParcelaAtual().getValor_parcela();

            tot_parc = fn.round(tot_parc, 2);

            // Compared with the unrounded total. When the new sum is larger, the parcel is not
            // added and parcelaAtual is kept for correction.
            if(tot_parc > getCompraSelecionada().getValor_total_pagar()){
                
                JOptionPane.showMessageDialog(this, "Valor somado das parcelas é maior que o Valor Total da OS.", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;
            
            }
            
            // A fresh Parcela is stored and parcelaAtual is set to null, so the next value typed
            // starts a new object instead of changing the stored one.
            Parcela parcela = new Parcela();
            parcela.setData_vencimento(getParcelaAtual().getData_vencimento());
            parcela.setValor_parcela(getParcelaAtual().getValor_parcela());
            parcela.setForma_pagamento(getParcelaAtual().getForma_pagamento());
            
            if(getParcelaAtual().getCheque() != null)
                parcela.setCheque(getParcelaAtual().getCheque());
            
            parcelasPag.add(parcela);
            setParcelaAtual(null);
            
            // The total is rounded once so the branches below compare two two-decimal values.
            double valor_ord = fn.round(getCompraSelecionada().getValor_total_pagar(), 2);
            
            // Console trace of both totals.
            System.out.println(""+valor_ord);
            System.out.println(""+tot_parc);
            
            // An exact match clears the value field and enables finishing. Example: total 100.00
            // with parcels 40.00 and 60.00 gives 100.00, so Faltam shows 0 and finishing is
            // enabled.
            if(tot_parc == valor_ord){
                
                txtValorParc.setText("");
                btnFinalizarParceladoManual.setEnabled(true);
                btnFinalizarParceladoManual.requestFocus();
                
            }else
            if(tot_parc > valor_ord){
                JOptionPane.showMessageDialog(this, "Valor somado das parcelas é maior que o Valor Total da OS.", "Gravar", JOptionPane.WARNING_MESSAGE);
                
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        
                        btnFinalizarParceladoManual.setEnabled(false);
                        txtValorParc.requestFocus();
                        txtValorParc.selectAll();

                    }
                });
                
                return;
            }else
            if(tot_parc < valor_ord){
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        
                        btnFinalizarParceladoManual.setEnabled(false);
                        txtValorParc.requestFocus();
                        txtValorParc.selectAll();

                    }
                });
            }else
            {
                
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        
                        txtValorParc.setText("");
                        btnFinalizarParceladoManual.setEnabled(true);
                        btnFinalizarParceladoManual.requestFocus();

                    }
                });
                
            }
            
            // Adicionado shows the running sum and Faltam the rest. Example: total 100.00 after
            // one parcel of 40.00 shows 40.00 and 60.00.
            txtTotalAdicionado.setText(fn.doubleParaPreco(tot_parc));
            
            double faltam = valor_ord - tot_parc;
            txtValorFalta.setText(fn.doubleParaPreco(faltam));
            
            // Blanks the existing rows before rewriting them, so fewer parcels than rows leaves
            // empty rows below.
            int liTabParc = tabelaParcelas.getRowCount();
            for(int i = 0; i < liTabParc; i++){
                tabelaParcelas.setValueAt("", i, 0);
                tabelaParcelas.setValueAt("", i, 1);
                tabelaParcelas.setValueAt("", i, 2);
                tabelaParcelas.setValueAt("", i, 3);
            }
            
            int lin_tab = parcelasPag.size();
            
            // Adds just enough rows to fit the list. For example, nine parcels on the initial
            // eight rows add one row.
            if(lin_tab > liTabParc){
                
                int dif = lin_tab - liTabParc;
                
                DefaultTableModel dtm = (DefaultTableModel)tabelaParcelas.getModel();
                
                for(int i=0; i<dif; i++){
                    // A two-element row is enough; DefaultTableModel pads a short row to the
                    // column count.
                    dtm.addRow(new Object[] {"",""});
                }
                
            }
            
            for(int i = 0; i < parcelasPag.size(); i++){
                
                // Column 0 holds the zero-based list position as text, which the double-click
                // handler parses back into index_parcela; column 1 shows the one-based label.
                tabelaParcelas.setValueAt(""+i, i, 0);
                tabelaParcelas.setValueAt("Parcela " + (i+1), i, 1);
                tabelaParcelas.setValueAt(fn.formataData(parcelasPag.get(i).getData_vencimento()), i, 2);
                tabelaParcelas.setValueAt(parcelasPag.get(i).getForma_pagamento().getNome_forma_pagamento(), i, 3);
                tabelaParcelas.setValueAt(fn.doubleParaPreco(parcelasPag.get(i).getValor_parcela()), i, 4);
                       
            }
            
            // The counter advances only after a successful add; a rejected parcel keeps the same
            // number.
            parcela_atual++;
            
            // Date, form, cheque and add controls are disabled so the next parcel must start from
            // a confirmed value again.
            jdcVencParc.setDate(null);
            jdcVencParc.setEnabled(false);
            comboFormaPag.setSelectedItem("");
            comboFormaPag.setEnabled(false);
            btnChequeParc.setEnabled(false);
            btnAddParc.setEnabled(false);

        }

    }//GEN-LAST:event_btnAddParcActionPerformed

    /**
     * A double-click on a filled row opens the edit dialog for that parcel; afterwards the edited
     * parcel is written back, or the parcel is removed, and the table is redrawn.
     */
    private void tabelaParcelasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaParcelasMouseClicked
        if(evt.getClickCount() == 2){
            
            int linhaSelecionada = tabelaParcelas.getSelectedRow();
            
            // Blank or padding rows carry an empty or null column 0 and are ignored.
            if(linhaSelecionada != -1 && tabelaParcelas.getValueAt(linhaSelecionada, 0) != null
                    && !tabelaParcelas.getValueAt(linhaSelecionada, 0).equals("")){
                
                // The list position comes from column 0, not from the row number; the two match
                // because each redraw writes i into row i.
                index_parcela = Integer.parseInt(tabelaParcelas.getValueAt(linhaSelecionada, 0).toString());
            
                if(parcelasPag.get(index_parcela) != null){

                    // Opened modally, so the code below runs only after the dialog closes and
                    // reports whether the user changed or deleted the parcel.
                    TelaAlterarParcelaCompra ap = new TelaAlterarParcelaCompra(null, true);
                    ap.setParcela_index(index_parcela);
                    ap.setParcelaSelecionada(parcelasPag.get(index_parcela));
                    ap.preencheDadosParcela();
                    ap.setLocationRelativeTo(null);
                    ap.setModal(true);
                    ap.setVisible(true);

                    if(ap.isAlterar()){

                        if(ap.getParcelaSelecionada() != null){

                            // A change goes through refreshTabelaParcela(true), which writes it
                            // back only if the new sum does not exceed the total.
                            setParcelaSelecionada(ap.getParcelaSelecionada());
                            refreshTabelaParcela(true);

                        }

                    }else
                    if(ap.isExcluir()){

                        if(ap.getParcelaSelecionada() != null){

                            setParcelaSelecionada(ap.getParcelaSelecionada());
                            // Removed from the list first; refreshTabelaParcela(false) then
                            // renumbers the remaining rows so column 0 again matches list
                            // positions.
                            parcelasPag.remove(index_parcela);
                            refreshTabelaParcela(false);

                        }

                    }

                }
                
            }
            
        }
    }//GEN-LAST:event_tabelaParcelasMouseClicked

    /**
     * Opens the cheque dialog for a single payment, linked to the purchase's supplier, dated
     * today, with the amount typed in txtEntrada, which can exceed the total.
     */
    private void btnChequeAVistaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChequeAVistaActionPerformed
        TelaChequeParcela cp = new TelaChequeParcela(null, true);

        cp.setFornecedorSelecionado(getCompraSelecionada().getFornecedor());
        cp.setValorCheque(fn.precoTextoParaDouble(txtEntrada.getText()));
        cp.setDataVencimento(new Date());
        
        cp.novoCheque();

        cp.preencheCamposIniciais();

        cp.setTitle("Cheque À Vista");
        cp.setLocationRelativeTo(null);
        cp.setModal(true);
        cp.setVisible(true);

        if(cp.getChequeSelecionado() != null){

            // Stored only if the dialog returned a cheque; btnFinalizarVista attaches it to the
            // single parcel.
            setChequeAVistaSelecionado(cp.getChequeSelecionado());

        }
    }//GEN-LAST:event_btnChequeAVistaActionPerformed

    /**
     * Switches tabs and resets inputs by condition. The blank choice disables tabs 0 to 2 and
     * clears all payment state. Code 1 enables only the single-payment tab and focuses the amount.
     * Code 2 enables the automatic and manual tabs and clears the single-payment fields.
     */
    private void comboCondicaoPagamentoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboCondicaoPagamentoItemStateChanged
        
        if(evt.getStateChange() == ItemEvent.SELECTED){
            
            if(comboCondicaoPagamento.getSelectedItem().toString().equals("")){
                
                comboFormaPagVista.setSelectedItem("");
                comboFormaPagVista.setEnabled(false);
                
                // Tab 0 is selected even though it is disabled, so the warranty tab is never left
                // as the visible one after a reset.
                tabPanelPagamentos.setSelectedIndex(0);
                tabPanelPagamentos.setEnabledAt(0, false);
                tabPanelPagamentos.setEnabledAt(1, false);
                tabPanelPagamentos.setEnabledAt(2, false);
                
                txtEntrada.setEnabled(false);
                txtParcela1.setEnabled(false);
                txtNumVezes.setEnabled(false);
                jdcDataParcela1.setEnabled(false);

                txtEntrada.setText("");
                txtValorRecebido.setText("R$ 0,00");
                txtTroco.setText("R$ 0,00");
                txtParcela1.setText("1ª Parcela...      R$ 0,00");
                txtNumVezes.setText("");
                jdcDataParcela1.setDate(null);

                txtNumVezes.setText("");
                parcela_atual = 1;

                num_parcelas = 0;
                
                // The list may not exist yet, since it is created only on first use.
                if(parcelasPag != null){
                
                    parcelasPag.clear();
                    
                }

                btnFinalizarParcelado.setEnabled(false);
                btnFinalizarVista.setEnabled(false);
                
            }else{
                
                String selec = comboCondicaoPagamento.getSelectedItem().toString();

                // The condition is found by name. Codes 1 and 2 are tested in separate ifs; any
                // other code stores the condition but leaves the tabs as they were.
                for(CondicaoPagamento cp:listaCondicaoPagamento){

                    if(selec.equals(cp.getNome_condicao())){

                        setCondicaoSelecionada(cp);
                        
                        System.out.println("Condição selecionada: " + getCondicaoSelecionada().getNome_condicao());

                        // Code 1: only tab 0 is usable. The instalment fields are disabled and
                        // blanked, and the form combo waits for an accepted amount.
                        if(getCondicaoSelecionada().getCod_condicao() == 1){

                            tabPanelPagamentos.setSelectedIndex(0);
                            tabPanelPagamentos.setEnabledAt(0, true);
                            tabPanelPagamentos.setEnabledAt(1, false);
                            tabPanelPagamentos.setEnabledAt(2, false);
                            
                            txtValorParc.setEnabled(false);
                            
                            txtParcela1.setEnabled(false);
                            txtParcela1.setText("Val. Parcelas... R$ 0,00");
                            jdcDataParcela1.setEnabled(false);
                            jdcDataParcela1.setDate(null);
                            
                            txtNumVezes.setEnabled(false);

                            txtNumVezes.setText("");
                            btnFinalizarParcelado.setEnabled(false);
                            parcela_atual = 1;
                            num_parcelas = 0;

                            comboFormaPagVista.setEnabled(false);

                            txtEntrada.setEnabled(true);
                            txtEntrada.setEditable(true);

                            comboFormaPagParc1.setEnabled(false);
                            comboFormaPagParc1.setSelectedItem("");
                            
                            txtEntrada.requestFocus();

                        }
                        // Code 2: tabs 1 and 2 are usable and tab 1 is shown; the single-payment
                        // fields are cleared and the count field is opened for input.
                        if(getCondicaoSelecionada().getCod_condicao() == 2){

                            tabPanelPagamentos.setSelectedIndex(1);
                            tabPanelPagamentos.setEnabledAt(0, false);
                            tabPanelPagamentos.setEnabledAt(1, true);
                            tabPanelPagamentos.setEnabledAt(2, true);

                            txtValorParc.setEnabled(true);
                            
                            txtEntrada.setEnabled(false);

                            txtEntrada.setText("");
                            txtValorRecebido.setText("R$ 0,00");
                            txtTroco.setText("R$ 0,00");

                            btnFinalizarVista.setEnabled(false);
                            comboFormaPagVista.setSelectedItem("");

                            txtNumVezes.setEnabled(true);
                            txtNumVezes.setEditable(true);
                            txtNumVezes.setText("");

                            // A grey background marks the first-parcel field as unavailable until
                            // a count is confirmed.
                            txtParcela1.setBackground(new Color(240,240,240));
                            txtParcela1.setText("");
                            txtParcela1.setEnabled(false);
                            txtParcela1.setEditable(false);
                            
                        }

                    }

                }
                
            }
            
        }
        
    }//GEN-LAST:event_comboCondicaoPagamentoItemStateChanged

    private void txtDiasParcelaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDiasParcelaFocusGained
    }//GEN-LAST:event_txtDiasParcelaFocusGained

    /**
     * Enter turns a whole number of days into a due date counted from today, stores it on
     * parcelaAtual, then opens the form combo. It does nothing until a value has created
     * parcelaAtual.
     */
    private void txtDiasParcelaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDiasParcelaKeyPressed
        if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){

            if(!fn.intValido(txtDiasParcela.getText())){
                    
                txtDiasParcela.setText("");
                return;

            }
            
            if(getParcelaAtual() == null)
                return;
            
            int dias = Integer.parseInt(txtDiasParcela.getText());
            
            java.util.Calendar cal = java.util.Calendar.getInstance();
            
            // Counting always starts from today, not from a date already in the chooser. Example:
            // 30 gives today plus 30 days; 0 gives today.
            jdcVencParc.setDate(new java.util.Date());
            
            cal.setTime(jdcVencParc.getDate());
            
            cal.add(java.util.Calendar.DAY_OF_YEAR, dias);
            jdcVencParc.setDate(cal.getTime());
            
            // Written straight to the parcel because setDate from code is not treated as a user
            // pick by jdcVencParcPropertyChange.
            getParcelaAtual().setData_vencimento(cal.getTime());
            jdcVencParc.setEnabled(true);
            
            // Deferred so the Enter press finishes before the form popup opens and takes focus.
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    comboFormaPag.setEnabled(true);
                    comboFormaPag.showPopup();
                    comboFormaPag.requestFocus();

                }
            });
            
        }
    }//GEN-LAST:event_txtDiasParcelaKeyPressed

    /**
     * Ticking replaces any typed warranty text with the file's contents; unticking empties the
     * area instead of restoring the earlier text.
     */
    private void chkCarregarGarantiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkCarregarGarantiaActionPerformed
        
        if(chkCarregarGarantia.isSelected()){
            txtGarantia.setText(au.lerArquivoTexto(ARQ_GARANTIA, "UTF-8"));
        }else{
            txtGarantia.setText("");
        }
        
    }//GEN-LAST:event_chkCarregarGarantiaActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Builds the dialog on the event thread with a throwaway parent frame and shows it
            // centred.
            public void run() {
                TelaPagamentoCompra dialog = new TelaPagamentoCompra(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing this standalone window ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
                
            }
        });
    }

    /**
     * Loads the conditions and lists them by name with no blank entry, so the first condition is
     * selected as soon as it is added. The list is fetched before the combo is cleared, so a
     * failed fetch leaves the earlier items in place and shows an error dialog.
     */
    public final void preencheComboCondicaoPagamento(){
        
        try{

            listaCondicaoPagamento = vc.listarTodasCondicoesPagamento();

            comboCondicaoPagamento.removeAllItems();

            for(CondicaoPagamento cp:listaCondicaoPagamento){

                comboCondicaoPagamento.addItem(cp.getNome_condicao());

            }

        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this,"Erro ao Listar Condições de Pagamento:\n" + e.getMessage(),"Pesquisar",JOptionPane.ERROR_MESSAGE);
        }

    }
    
    /**
     * Fills the three form combos with a leading "" and the names of active forms only; the blank
     * entry is what each combo selects first. listaFormasPagamento keeps inactive forms as well,
     * but they cannot be chosen because their names are not in the combos.
     */
    public final void preencheComboFormaPagamento(){
        
        try{
            listaFormasPagamento = vc.listarTodasFormasPagamento();

            comboFormaPagVista.removeAllItems();
            comboFormaPagVista.addItem("");
            
            for(FormaPagamento fp:listaFormasPagamento){
                if(fp.isAtiva())
                    comboFormaPagVista.addItem(fp.getNome_forma_pagamento());
            }
            
            comboFormaPagParc1.removeAllItems();
            comboFormaPagParc1.addItem("");
            
            for(FormaPagamento fp:listaFormasPagamento){
                if(fp.isAtiva())
                    comboFormaPagParc1.addItem(fp.getNome_forma_pagamento());
            }

            comboFormaPag.removeAllItems();
            comboFormaPag.addItem("");
            
            for(FormaPagamento fp:listaFormasPagamento){
                if(fp.isAtiva())
                    comboFormaPag.addItem(fp.getNome_forma_pagamento());
            }
            
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this,"Erro ao Listar Formas de Pagamento:\n" + e.getMessage(),"Pesquisar",JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Shows the total and pre-fills txtEntrada with the same formatted text, so pressing Enter at
     * once accepts an exact payment with zero change.
     */
    public void preencheValorTotal(){
    
        txtTotalPagar.setText(fn.doubleParaPreco(getCompraSelecionada().getValor_total_pagar()));
        txtEntrada.setText(txtTotalPagar.getText());
        
    }

    /**
     * Re-totals and redraws the manual table after the edit dialog. With alterar true it checks
     * the edited value in place of the old one and replaces it; with false it only re-sums the
     * list after a removal. Finishing is enabled only when the rounded sum equals the rounded
     * total.
     */
    public void refreshTabelaParcela(boolean alterar){

        double tot_parc = 0.0;


        if(alterar){
            
            // Skips the old value at index_parcela so the edited parcel is counted once. Example:
            // total 100 with parcels 30, 30 and 40; editing the second to 50 gives 30 + 40 + 50 =
            // 120, which is rejected.
            for(int i = 0; i < parcelasPag.size(); i++){
                
                if(i != index_parcela)
                    tot_parc += parcelasPag.get(i).getValor_parcela();
                
            }
            
            tot_parc += getParcelaSelecionada().getValor_parcela();
            
            tot_parc = fn.round(tot_parc, 2);

            // On rejection it returns before replacing or redrawing, so the list and the table
            // keep the old parcel.
            if(tot_parc > getCompraSelecionada().getValor_total_pagar()){

                JOptionPane.showMessageDialog(this, "Valor somado das parcelas é maior que o Valor Total da Compra.", "Gravar", JOptionPane.WARNING_MESSAGE);
                return;

            }
                
            parcelasPag.set(index_parcela, getParcelaSelecionada());

            
        }else{
            
            // Deletion path: the removed parcel is already gone, so this is a plain sum. Example:
            // removing 30 from 30, 30 and 40 gives 70, Faltam 30, and finishing disabled.
            for(int i = 0; i < parcelasPag.size(); i++){
                
                tot_parc += parcelasPag.get(i).getValor_parcela();
                
            }
            
        }
        
        double valor_ord = fn.round(getCompraSelecionada().getValor_total_pagar(), 2);

        // Console trace of both totals.
        System.out.println(""+valor_ord);
        System.out.println(""+tot_parc);

        // The same three-way comparison as in btnAddParcActionPerformed, but without selecting the
        // value field's text.
        if(tot_parc == valor_ord){

            txtValorParc.setText("");
            btnFinalizarParceladoManual.setEnabled(true);
            btnFinalizarParceladoManual.requestFocus();

        }else
        if(tot_parc > valor_ord){
            JOptionPane.showMessageDialog(this, "Valor somado das parcelas é maior que o Valor Total da Compra.", "Gravar", JOptionPane.WARNING_MESSAGE);

            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {

                    btnFinalizarParceladoManual.setEnabled(false);
                    txtValorParc.requestFocus();

                }
            });

            return;
        }else
        if(tot_parc < valor_ord){
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {

                    btnFinalizarParceladoManual.setEnabled(false);
                    txtValorParc.requestFocus();

                }
            });
        }else
        {

            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {

                    txtValorParc.setText("");
                    btnFinalizarParceladoManual.setEnabled(true);
                    btnFinalizarParceladoManual.requestFocus();

                }
            });

        }

        txtTotalAdicionado.setText(fn.doubleParaPreco(tot_parc));

        double faltam = valor_ord - tot_parc;
        txtValorFalta.setText(fn.doubleParaPreco(faltam));

        // All five columns are blanked here, so rows freed by a deletion show no leftover values.
        int liTabParc = tabelaParcelas.getRowCount();
        for(int i = 0; i < liTabParc; i++){
            
            tabelaParcelas.setValueAt("", i, 0);
            tabelaParcelas.setValueAt("", i, 1);
            tabelaParcelas.setValueAt("", i, 2);
            tabelaParcelas.setValueAt("", i, 3);
            tabelaParcelas.setValueAt("", i, 4);

        }

        // Grows the table only when the list outgrows the current row count; after deletions the
        // extra rows just stay blank.
        int lin_tab = parcelasPag.size();

        if(lin_tab > liTabParc){

            int dif = lin_tab - liTabParc;

            DefaultTableModel dtm = (DefaultTableModel)tabelaParcelas.getModel();

            for(int i=0; i<dif; i++){
                dtm.addRow(new Object[] {"",""});
            }

        }

        for(int i = 0; i < parcelasPag.size(); i++){

            // Rewrites column 0 with each parcel's new list position, which keeps later
            // double-clicks pointing at the right entry.
            tabelaParcelas.setValueAt(""+i, i, 0);
            tabelaParcelas.setValueAt("Parcela " + (i+1), i, 1);
            tabelaParcelas.setValueAt(fn.formataData(parcelasPag.get(i).getData_vencimento()), i, 2);
            tabelaParcelas.setValueAt(parcelasPag.get(i).getForma_pagamento().getNome_forma_pagamento(), i, 3);
            tabelaParcelas.setValueAt(fn.doubleParaPreco(parcelasPag.get(i).getValor_parcela()), i, 4);

        }

        // The add controls are reset and disabled, as after an add; a new parcel starts from
        // txtValorParc.
        jdcVencParc.setDate(null);
        jdcVencParc.setEnabled(false);
        comboFormaPag.setSelectedItem("");
        comboFormaPag.setEnabled(false);
        btnChequeParc.setEnabled(false);
        btnAddParc.setEnabled(false);
        
    }
    
    public CondicaoPagamento getCondicaoSelecionada() {
        return condicaoSelecionada;
    }

    public void setCondicaoSelecionada(CondicaoPagamento condicaoSelecionada) {
        this.condicaoSelecionada = condicaoSelecionada;
    }

    public FormaPagamento getFormaSelecionada() {
        return formaSelecionada;
    }

    public void setFormaSelecionada(FormaPagamento formaSelecionada) {
        this.formaSelecionada = formaSelecionada;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Compra getCompraSelecionada() {
        return compraSelecionada;
    }

    public void setCompraSelecionada(Compra compraSelecionada) {
        this.compraSelecionada = compraSelecionada;
    }

    public Parcela getParcelaAtual() {
        return parcelaAtual;
    }

    public void setParcelaAtual(Parcela parcelaAtual) {
        this.parcelaAtual = parcelaAtual;
    }

    public Parcela getParcelaSelecionada() {
        return parcelaSelecionada;
    }

    public void setParcelaSelecionada(Parcela parcelaSelecionada) {
        this.parcelaSelecionada = parcelaSelecionada;
    }

    public Cheque getChequeAVistaSelecionado() {
        return chequeAVistaSelecionado;
    }

    public void setChequeAVistaSelecionado(Cheque chequeAVistaSelecionado) {
        this.chequeAVistaSelecionado = chequeAVistaSelecionado;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Queues one history entry for the Compra module with the current time and user name. It needs
     * dadosAcesso and its user to be set; the reference is filled only when the entry is written.
     */
    public void addHistoricoCompra(String msg){
        Historico h = new Historico();
        
        h.setModulo("Compra");
        h.setData_hora(new Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        
        listaAcoes.add(h);
    }
    
    /**
     * Writes every queued entry with the purchase number as reference. It does nothing if no
     * Compra is set.
     */
    public void gravarHistoricosCompra(){
    
        if(getCompraSelecionada() != null){
        
            if(listaAcoes != null){
                
                AdministradorController ac = new AdministradorController();

                for(Historico h:listaAcoes){
                
                    try{
                        // The reference is taken at write time, so entries queued before the
                        // purchase had a number still get the current one.
                        h.setReferencia(getCompraSelecionada().getCod_compra()+"");
                        
                        Mensagem m = ac.gravarHistorico(h);
                        
                        // A result code of 0 shows an error and returns before the queue is
                        // cleared, so every entry stays queued for the next call.
                        if(m.getCod_mensagem() == 0){
                            JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    }catch(Exception e){
                        // An exception is reported and the loop moves on to the next entry.
                        e.printStackTrace();
                        ErroUtils.processaErro(e);
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(),"Gravar",JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    }
                }
                // Reached only when no entry returned code 0; then the whole queue is emptied,
                // including entries that threw.
                listaAcoes.clear();
            }
        }
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddParc;
    private javax.swing.JButton btnChequeAVista;
    private javax.swing.JButton btnChequeParc;
    private javax.swing.JButton btnFinalizarParcelado;
    private javax.swing.JButton btnFinalizarParceladoManual;
    private javax.swing.JButton btnFinalizarVista;
    private javax.swing.JCheckBox chkCarregarGarantia;
    /**
     * Raw combos of plain strings: condition names here, and form names after a leading "" in the
     * three form combos. Every handler works with these texts.
     */
    private javax.swing.JComboBox comboCondicaoPagamento;
    private javax.swing.JComboBox comboFormaPag;
    private javax.swing.JComboBox comboFormaPagParc1;
    private javax.swing.JComboBox comboFormaPagVista;
    private com.toedter.calendar.JDateChooser jdcDataParcela1;
    private com.toedter.calendar.JDateChooser jdcVencParc;
    private javax.swing.JLabel lblDataVenc;
    private javax.swing.JLabel lblDiasParcela;
    private javax.swing.JLabel lblFormPag;
    private javax.swing.JLabel lblFormaPagamento;
    private javax.swing.JLabel lblFotoPag;
    private javax.swing.JLabel lblGarantia;
    private javax.swing.JLabel lblNumParcelas;
    private javax.swing.JLabel lblTextoForma;
    private javax.swing.JLabel lblTitNumParc;
    private javax.swing.JLabel lblTituloTela;
    private javax.swing.JLabel lblTotAdicionado;
    private javax.swing.JLabel lblValor;
    private javax.swing.JLabel lblValorFalta;
    private javax.swing.JLabel lblValorParcelas;
    private javax.swing.JLabel lblVencimento;
    private javax.swing.JPanel painelTelaPagamento;
    private javax.swing.JPanel pnlCondicaoPagamento;
    private javax.swing.JPanel pnlGarantiaObs;
    private javax.swing.JPanel pnlPagamentoParcelado;
    private javax.swing.JPanel pnlPagamentoParceladoManual;
    private javax.swing.JPanel pnlPagamentoVista;
    private javax.swing.JPanel pnlParcelamento;
    private javax.swing.JPanel pnlTipoPagamento;
    private javax.swing.JPanel pnlTotalCompra;
    private javax.swing.JPanel pnlTroco;
    private javax.swing.JPanel pnlValorReceber;
    private javax.swing.JPanel pnlValorRecebido;
    private javax.swing.JScrollPane scrTabelaParcelas;
    private javax.swing.JScrollPane scrTxtGarantia;
    private javax.swing.JScrollPane scrTxtGarantia1;
    private javax.swing.JTabbedPane tabPanelPagamentos;
    /**
     * Table model holding text only: the position, the label, the formatted date, the form name
     * and the formatted value.
     */
    private javax.swing.JTable tabelaParcelas;
    private javax.swing.JTextField txtDiasParcela;
    private javax.swing.JTextField txtEntrada;
    private javax.swing.JTextArea txtGarantia;
    private javax.swing.JTextField txtNumVezes;
    private javax.swing.JTextField txtParcela1;
    private javax.swing.JTextArea txtTextoFormaPagamento;
    private javax.swing.JTextField txtTotalAdicionado;
    private javax.swing.JTextField txtTotalPagar;
    private javax.swing.JTextField txtTroco;
    private javax.swing.JTextField txtValorFalta;
    private javax.swing.JTextField txtValorParc;
    private javax.swing.JTextField txtValorRecebido;
    // End of variables declaration//GEN-END:variables
}
