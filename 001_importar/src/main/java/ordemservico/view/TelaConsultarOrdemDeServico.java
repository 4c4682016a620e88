/*
 * Shows a modal Swing dialog for finding service orders by one text criterion picked from a combo
 * box and an optional date range, lists the matches in a five-column table, and hands back the
 * order the user double-clicks. The Pesquisar button and the Enter key in the text field both
 * start consultarOrdensServico. That method runs a SwingWorker: its background step builds a
 * filter OrdemServico from the form and stores the controller's result in the shared listaOrdens
 * field, process switches to wait cursors, and done blanks and refills the table on the event
 * thread. A double-click maps the row's order number back to an element of listaOrdens, stores it
 * in ordemSelecionada and hides the dialog, so a caller that showed the dialog modally can read
 * getOrdemSelecionada once setVisible returns.
 */
package ordemservico.view;

import clientes.model.entity.Cliente;

import funcionarios.model.entity.Funcionario;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.OrdemServico;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import veiculo.model.entity.Veiculo;

public class TelaConsultarOrdemDeServico extends javax.swing.JDialog {

    /**
     * initComponents must run first because it creates comboParametros, which initComboParametros
     * then fills; fn and oc are final and are assigned only here.
     */
    public TelaConsultarOrdemDeServico(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        oc = new OrdemServicoController();
        initComboParametros();
       // The window icon path comes from MediaUtils and is resolved on the classpath relative to
       // this class.
       URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        setIconImage(Toolkit.getDefaultToolkit().getImage(url));        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        pnlConsulta = new javax.swing.JPanel();
        lblPesquisarPor = new javax.swing.JLabel();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaOrdens = new javax.swing.JScrollPane();
        tabelaOrdens = new javax.swing.JTable();
        comboParametros = new javax.swing.JComboBox();
        lblPesquisa = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        lblPesquisarPorData = new javax.swing.JLabel();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblDataFinal = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        lblNumRegistros = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar Ordem de Serviço");
        setResizable(false);

        lblPesquisarPor.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblPesquisarPor.setText("Pesquisar por :");

        btnPesquisar.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png")));
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        tabelaOrdens.setFont(new java.awt.Font("Tahoma", 0, 14));
        // The model starts with 13 all-null rows. done() reuses these rows and appends more when a
        // result is longer, but it never removes rows, so unused rows stay in the table as blank
        // strings.
        tabelaOrdens.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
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
                "Num. OS", "Veículo", "Cliente", "Total", "Status"
            }
        ) {
            // Indexed by column in isCellEditable; five false entries, one per header, keep every
            // cell read-only so a double-click selects a row instead of starting an edit.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaOrdens.setRowHeight(21);
        tabelaOrdens.getTableHeader().setReorderingAllowed(false);
        tabelaOrdens.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaOrdensMouseClicked(evt);
            }
        });
        tabelaOrdens.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaOrdens.setViewportView(tabelaOrdens);
        // With the five-column model set above this check always passes; the fixed widths
        // (70+200+180+100+100 = 650) roughly fill the 651-pixel scroll pane.
        if (tabelaOrdens.getColumnModel().getColumnCount() > 0) {
            tabelaOrdens.getColumnModel().getColumn(0).setResizable(false);
            tabelaOrdens.getColumnModel().getColumn(0).setPreferredWidth(70);
            tabelaOrdens.getColumnModel().getColumn(1).setResizable(false);
            tabelaOrdens.getColumnModel().getColumn(1).setPreferredWidth(200);
            tabelaOrdens.getColumnModel().getColumn(2).setResizable(false);
            tabelaOrdens.getColumnModel().getColumn(2).setPreferredWidth(180);
            tabelaOrdens.getColumnModel().getColumn(3).setResizable(false);
            tabelaOrdens.getColumnModel().getColumn(3).setPreferredWidth(100);
            tabelaOrdens.getColumnModel().getColumn(4).setResizable(false);
            tabelaOrdens.getColumnModel().getColumn(4).setPreferredWidth(100);
        }

        comboParametros.setFont(new java.awt.Font("Tahoma", 0, 14));

        lblPesquisa.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblPesquisa.setText("Pesquisa :");

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtPesquisa.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });

        lblPesquisarPorData.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblPesquisarPorData.setText("Pesquisar por Data :");

        jdcDataInicial.setFont(new java.awt.Font("Tahoma", 0, 14));

        lblDataFinal.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Tahoma", 0, 14));

        lblNumRegistros.setFont(new java.awt.Font("Tahoma", 1, 11));

        // Top to bottom: the date-range row, the row of labels including the result count, the
        // combo/text/button row, and then the 300-pixel table.
        javax.swing.GroupLayout pnlConsultaLayout = new javax.swing.GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaOrdens, javax.swing.GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                    .addGroup(pnlConsultaLayout.createSequentialGroup()
                        .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblPesquisarPorData)
                            .addGroup(pnlConsultaLayout.createSequentialGroup()
                                .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDataFinal))
                            .addComponent(lblPesquisarPor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblPesquisa)
                            .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblNumRegistros))
                    .addGroup(pnlConsultaLayout.createSequentialGroup()
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 199, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)))
                .addContainerGap())
        );
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPesquisarPorData)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblDataFinal)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPesquisarPor)
                    .addComponent(lblPesquisa)
                    .addComponent(lblNumRegistros))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar))
                .addGap(11, 11, 11)
                .addComponent(scrTabelaOrdens, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23))
        );

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(pnlConsulta, javax.swing.GroupLayout.PREFERRED_SIZE, 428, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarOrdensServico();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    /**
     * Acts only on double-clicks. Rows that were never filled hold null and rows blanked by done()
     * hold "", so the emptiness check in columns 0 and 1 filters out both kinds before the parse
     * below runs.
     */
    private void tabelaOrdensMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaOrdensMouseClicked
        if (evt.getClickCount() == 2) {
            int linhaSelecionada = tabelaOrdens.getSelectedRow();
            // Ignora linhas vazias (ainda não preenchidas pela consulta)
            if (tabelaOrdens.getValueAt(linhaSelecionada, 0) == null || tabelaOrdens.getValueAt(linhaSelecionada, 1) == null
                    || tabelaOrdens.getValueAt(linhaSelecionada, 0).equals("") || tabelaOrdens.getValueAt(linhaSelecionada, 1).equals("")) {
                return;
            }
            // Column 0 holds the Integer cod_os written by done(), so toString followed by
            // parseInt recovers it. The loop has no break, so every element is checked and the
            // last match wins. If nothing matches, ordemSelecionada keeps its earlier value and
            // the dialog still hides.
            int cod_os_selec = Integer.parseInt(tabelaOrdens.getValueAt(linhaSelecionada, 0).toString());
            for (int i = 0; i < listaOrdens.size(); i++) {
                if (cod_os_selec == listaOrdens.get(i).getCod_os()) {
                    setOrdemSelecionada(listaOrdens.get(i));
                }
            }
            // Hiding instead of disposing keeps this instance and its selection readable; for a
            // modal dialog this makes the caller's blocked setVisible(true) return.
            this.setVisible(false);
        }
    }//GEN-LAST:event_tabelaOrdensMouseClicked

    /**
     * Passes a null event, which is harmless because btnPesquisarActionPerformed never reads its
     * argument.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnPesquisarActionPerformed(null);
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Standalone launcher: opens the dialog on the event thread with a throwaway parent
            // frame and ends the JVM when the window closes.
            public void run() {
                TelaConsultarOrdemDeServico dialog = new TelaConsultarOrdemDeServico(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }

    /**
     * These strings must match the literals compared in doInBackground exactly; if one item is
     * renamed here only, that criterion no longer sets any filter field. The first item added
     * becomes the default selection. The method is final because the constructor calls it.
     */
    public final void initComboParametros() {
        comboParametros.addItem("Placa do Veículo");
        comboParametros.addItem("Nome do Cliente");
        comboParametros.addItem("Descrição do Serviço");
        comboParametros.addItem("Número da OS");
        comboParametros.addItem("Nome do Funcionário");
    }

    /**
     * Each call creates and starts a new worker. Nothing stops a second search from starting while
     * one is still running, and both would then write listaOrdens.
     */
    public void consultarOrdensServico() {

        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {

            // One Mensagem instance is reused for both publishes, so process sees the object's
            // current state. process only uses the last element of each batch.
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                // process treats only code 0 specially, printing it to stderr; codes 3 and 1 just
                // lead to the wait-cursor update.
                msg.setCod_mensagem(3);
                msg.setMensagem("Consultando Ordens de Serviço...");
                publish(msg);

                try {

                    Date dataInicial = null;
                    Date dataFinal = null;
                    OrdemServico os = new OrdemServico();

                    // Empty text leaves os blank, so the query filters on dates only, or on
                    // nothing when no date is chosen. Otherwise exactly one branch below matches,
                    // because the combo holds one selected item.
                    if (!txtPesquisa.getText().equals("")) {

                        if (comboParametros.getSelectedItem().equals("Placa do Veículo")) {
                            Veiculo v = new Veiculo();
                            v.setPlaca_veiculo(txtPesquisa.getText());
                            os.setVeiculo(v);
                        }
                        if (comboParametros.getSelectedItem().equals("Nome do Cliente")) {
                            Cliente c = new Cliente();
                            c.setNome_cliente(txtPesquisa.getText());
                            os.setCliente(c);
                        }
                        if (comboParametros.getSelectedItem().equals("Descrição do Serviço")) {
                            os.setDescricao_servico(txtPesquisa.getText());
                        }
                        // Example: "12a" throws NumberFormatException, the field is cleared and
                        // false is returned before the controller is called. listaOrdens then
                        // keeps its previous value, so done() redraws the last results, or leaves
                        // the table blank if no search has succeeded yet.
                        if (comboParametros.getSelectedItem().equals("Número da OS")) {
                            int cod = 0;
                            try {
                                cod = Integer.parseInt(txtPesquisa.getText());
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                                txtPesquisa.setText("");
                                return false;
                            }
                            os.setCod_os(cod);
                        }
                        if (comboParametros.getSelectedItem().equals("Nome do Funcionário")) {
                            Funcionario f = new Funcionario();
                            f.setNome_funcionario(txtPesquisa.getText());
                            os.setFuncionario(f);
                        }
                    }

                    // Start and end chosen: that range is used. Only a start: start and end are
                    // both the start date, giving a single-day search. Only an end: both stay
                    // null, so the end date is ignored. No dates: both stay null.
                    if (jdcDataInicial.getDate() != null) {
                        if (jdcDataFinal.getDate() != null) {
                            dataInicial = jdcDataInicial.getDate();
                            dataFinal = jdcDataFinal.getDate();
                        } else {
                            dataInicial = jdcDataInicial.getDate();
                            dataFinal = jdcDataInicial.getDate();
                        }
                    }

                    // Replaces listaOrdens only when the call returns. A failure leaves the
                    // previous list in place for done() to redisplay.
                    listaOrdens = oc.listarOSPorPeriodo(os, dataInicial, dataFinal, false);

                    msg.setCod_mensagem(1);
                    msg.setMensagem("Ok...");
                    publish(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro na Consulta de Ordens de Serviço:\n" + e.getMessage(), "Consultar Ordem de Serviço", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

                }
                // Every path returns false; done() never calls get(), so this value is not used.
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                btnPesquisar.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

                Mensagem mensagem = msgs.get(msgs.size() - 1);
                if (mensagem.getCod_mensagem() == 0) {
                    System.err.println(mensagem.getMensagem());
                }
                revalidate();
                repaint();
            }

            @Override
            protected void done() {
                //Limpa Todas as Linhas da Tabela
                int linhas = tabelaOrdens.getRowCount();
                for (int i = 0; i < linhas; i++) {
                    tabelaOrdens.setValueAt("", i, 0);
                    tabelaOrdens.setValueAt("", i, 1);
                    tabelaOrdens.setValueAt("", i, 2);
                    tabelaOrdens.setValueAt("", i, 3);
                    tabelaOrdens.setValueAt("", i, 4);

                }

                //Nenhuma consulta concluída com sucesso ainda
                if (listaOrdens == null) {
                    getContentPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    btnPesquisar.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                    return;
                }

                int num_linhas = tabelaOrdens.getRowCount();
                int linhas_inserir = listaOrdens.size();

                // Shows the number of results, not the number of table rows.
                lblNumRegistros.setText("" + listaOrdens.size());

                //Se a Quantidade de Registros Para Inserir na Tabela for Maior que seu Tamanho, Cria Novas Linhas       
                if (linhas_inserir > num_linhas) {
                    int dif = linhas_inserir - num_linhas;
                    DefaultTableModel dtm = (DefaultTableModel) tabelaOrdens.getModel();
                    for (int i = 0; i < dif; i++) {
                        dtm.addRow(new Object[]{"", ""});
                    }
                }

                //Preenche Tabela                  
                for (int i = 0; i < listaOrdens.size(); i++) {
                    tabelaOrdens.setValueAt(listaOrdens.get(i).getCod_os(), i, 0);
                    tabelaOrdens.setValueAt(listaOrdens.get(i).getVeiculo().getPlaca_veiculo() + " - " + listaOrdens.get(i).getVeiculo().getModelo_veiculo() + " " + listaOrdens.get(i).getVeiculo().getCor_veiculo(), i, 1);
                    tabelaOrdens.setValueAt(listaOrdens.get(i).getCliente().getNome_cliente(), i, 2);
                    tabelaOrdens.setValueAt(fn.doubleParaPreco(listaOrdens.get(i).getValor_total_pagar()), i, 3);
                    tabelaOrdens.setValueAt(listaOrdens.get(i).getStatusTexto(), i, 4);
                }

                // Scrolls back to the top so a new result is seen from its first row, then
                // restores the normal cursors.
                scrTabelaOrdens.getVerticalScrollBar().setValue(0);
                getContentPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                btnPesquisar.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

            }
        };
        worker.execute();
    }

    /**
     * Written by the worker's background step and read on the event thread by done() and the
     * double-click handler; it stays null until the first successful query.
     */
    private List<OrdemServico> listaOrdens = null;
    /**
     * Stays null until a double-click matches an order, and keeps that order across later searches
     * until another match replaces it.
     */
    private OrdemServico ordemSelecionada = null;
    private final Funcoes fn;
    private final OrdemServicoController oc;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JComboBox comboParametros;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblDataFinal;
    private javax.swing.JLabel lblNumRegistros;
    private javax.swing.JLabel lblPesquisa;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblPesquisarPorData;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaOrdens;
    private javax.swing.JTable tabelaOrdens;
    private javax.swing.JTextField txtPesquisa;

    /**
     * Returns null when the dialog was closed without a successful double-click selection.
     */
    public OrdemServico getOrdemSelecionada() {
        return ordemSelecionada;
    }

    public void setOrdemSelecionada(OrdemServico ordemSelecionada) {
        this.ordemSelecionada = ordemSelecionada;
    }

}
