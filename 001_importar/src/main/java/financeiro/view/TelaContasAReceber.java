/*
 * Shows accounts receivable in a modal Swing dialog, where the user can search them, receive one,
 * view its summary, edit its dates and payment form, and open reports or charts. Each search
 * builds a probe ContaReceber from the search text and combo choices and sends it, with a period
 * and a situation, to FinanceiroController. The result is stored in listaContas, and
 * preencheTabela copies it into the table in the same order. Every action on a row looks up
 * listaContas by the selected row index, so the table and the list must stay aligned, and most
 * actions end by running the search again to refresh both. Period bounds always pass through
 * getDataInicial/getDataFinal, which widen the chosen dates to whole days.
 */
package financeiro.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;

import clientes.model.entity.Cliente;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.ContasRecRel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.time.DateUtils;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import ordemservico.view.TelaOrdemDeServico;

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;
import vendas.view.TelaVendas;

/**
 * Contas a Receber: pesquisa por período de vencimento (recebidas: de baixa)
 * e situação, as contas vencidas, recebimento, resumo da conta (e a OS ou
 * venda de origem), alteração de datas e forma, e os relatórios e gráficos
 */
public class TelaContasAReceber extends javax.swing.JDialog {

    /**
     * The rows currently shown, in table order, so table row i is listaContas.get(i). It stays
     * null until the first query and is replaced by every query that succeeds.
     */
    private List<ContaReceber> listaContas;
    /**
     * Set by whoever opens this dialog and handed unchanged to the child screens. It is null if
     * setDadosAcesso was never called.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Formatting helper used for dates, prices and tax percentages in the table, the record label
     * and the report beans.
     */
    private final Funcoes fn;
    /**
     * The single controller instance used for all listing, updating and summing of accounts
     * receivable in this dialog.
     */
    private final FinanceiroController fc;

    /**
     * initComponents must run first, because every later step touches components it creates: the
     * date-chooser fix walks the content pane, addKeyBindings uses pnlPrincipal and
     * setaPeriodoConsulta fills the date choosers. No query runs here, so the table stays empty
     * until the user searches.
     */
    public TelaContasAReceber(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        fc = new FinanceiroController();
        // The window icon is loaded from the classpath path that MediaUtils supplies.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        addKeyBindings();
        // Preloads the current month as the search period, so a first search with no date changes
        // covers this month.
        setaPeriodoConsulta();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblPeriodo = new javax.swing.JLabel();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblDataFinal = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        lblSituacao = new javax.swing.JLabel();
        comboSituacao = new javax.swing.JComboBox<>();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        btnVencidas = new javax.swing.JButton();
        scrTabelaContas = new javax.swing.JScrollPane();
        tabelaContas = new javax.swing.JTable();
        lblNumRegistros = new javax.swing.JLabel();
        btnReceberConta = new javax.swing.JButton();
        btnResumo = new javax.swing.JButton();
        btnAlterarDados = new javax.swing.JButton();
        btnRelatorios = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Contas a Receber");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png"))); // NOI18N
        lblTitulo.setText("Contas a Receber");

        lblPeriodo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPeriodo.setText("Período :");
        lblPeriodo.setToolTipText("Vencimento (contas recebidas: data da baixa)");

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblSituacao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblSituacao.setText("Situação :");

        comboSituacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Item order matters: consultaContasRec uses the selected index to pick from {"abertas",
        // "baixadas", "canceladas"}, and consultaContasReceberVenc forces index 0. Reordering
        // these items means reordering that array too.
        comboSituacao.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Em Aberto", "Recebidas", "Canceladas" }));

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The selected index is passed to the controller as the search type: 0 filters by account
        // description, 1 by the client name on the originating OS, and 2 by the client name on the
        // originating sale.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Descrição", "Cliente da OS", "Cliente da Venda" }));

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.setToolTipText("Pressione ENTER para Pesquisar");
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        btnVencidas.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnVencidas.setText("Vencidas até Hoje");
        btnVencidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVencidasActionPerformed(evt);
            }
        });

        tabelaContas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The seven columns here must match the seven values that preencheTabela puts in each row.
        tabelaContas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Nº", "Vencimento", "Cliente", "Descrição", "Forma Pag.", "Valor", "Situação"
            }
        ) {
            // Every cell is read-only, so a double click only selects the row and the mouse
            // listener can treat it as a request for the summary.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaContas.setRowHeight(22);
        tabelaContas.getTableHeader().setReorderingAllowed(false);
        // Double clicks are routed to the same handler as the "Resumo da Conta" button.
        tabelaContas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaContasMouseClicked(evt);
            }
        });
        tabelaContas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaContas.setViewportView(tabelaContas);
        // Column widths are set by model position and follow the header order above; column
        // reordering is disabled just before this.
        if (tabelaContas.getColumnModel().getColumnCount() > 0) {
            tabelaContas.getColumnModel().getColumn(0).setPreferredWidth(50);
            tabelaContas.getColumnModel().getColumn(1).setPreferredWidth(100);
            tabelaContas.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabelaContas.getColumnModel().getColumn(3).setPreferredWidth(250);
            tabelaContas.getColumnModel().getColumn(4).setPreferredWidth(120);
            tabelaContas.getColumnModel().getColumn(5).setPreferredWidth(110);
            tabelaContas.getColumnModel().getColumn(6).setPreferredWidth(100);
        }

        lblNumRegistros.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N

        btnReceberConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnReceberConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_20.png"))); // NOI18N
        btnReceberConta.setText("Receber Conta");
        btnReceberConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReceberContaActionPerformed(evt);
            }
        });

        btnResumo.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnResumo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        btnResumo.setText("Resumo da Conta");
        btnResumo.setToolTipText("Resumo da conta e da OS ou venda de origem (duplo clique na lista)");
        btnResumo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResumoActionPerformed(evt);
            }
        });

        btnAlterarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlterarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAlterarDados.setText("Alterar Dados");
        btnAlterarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarDadosActionPerformed(evt);
            }
        });

        btnRelatorios.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnRelatorios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relatorio_20.png"))); // NOI18N
        btnRelatorios.setText("Relatórios");
        btnRelatorios.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatoriosActionPerformed(evt);
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTitulo)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPeriodo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDataFinal)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lblSituacao)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboSituacao, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnVencidas))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblNumRegistros))
                    .addComponent(scrTabelaContas, javax.swing.GroupLayout.PREFERRED_SIZE, 940, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnReceberConta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnResumo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlterarDados)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRelatorios)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPeriodo)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDataFinal)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSituacao)
                    .addComponent(comboSituacao, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnVencidas))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPesquisarPor)
                    .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar)
                    .addComponent(lblNumRegistros))
                .addGap(12, 12, 12)
                .addComponent(scrTabelaContas, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnReceberConta)
                    .addComponent(btnResumo)
                    .addComponent(btnAlterarDados)
                    .addComponent(btnRelatorios)
                    .addComponent(btnFechar))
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

        // pack sizes the dialog to the layout's preferred sizes. Because resizing is off, that
        // size is final.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Null dates make consultaContasRec use the period currently on screen.
     */
    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultaContasRec(null, null);
    }//GEN-LAST:event_btnPesquisarActionPerformed

    /**
     * Enter in the search field runs the same search as the button, with the on-screen period.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultaContasRec(null, null);
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Sets the choosers to today before listing overdue open accounts. The overdue query takes no
     * dates, so this only affects later searches, refreshes after actions and reports, which will
     * all use today as their period.
     */
    private void btnVencidasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVencidasActionPerformed
        setaPeriodoHoje();
        consultaContasReceberVenc();
    }//GEN-LAST:event_btnVencidasActionPerformed

    /**
     * Only a double click opens the summary; single clicks just move the selection.
     */
    private void tabelaContasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaContasMouseClicked
        if (evt.getClickCount() == 2) {
            btnResumoActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaContasMouseClicked

    /**
     * Receives (writes off) the selected account. It is only allowed for situation 1, open; codes
     * 2 and 3 are received and cancelled, matching situacao().
     */
    private void btnReceberContaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReceberContaActionPerformed
        ContaReceber cr = getContaSelecionada("Receber Conta");
        if (cr == null) {
            return;
        }
        if (cr.getSituacao_conta() != 1) {
            JOptionPane.showMessageDialog(this, "Somente contas em aberto podem ser recebidas.", "Receber Conta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The custom options replace the standard buttons, and "Não" is the default button. Only
        // index 0, "Sim", continues; closing the box returns -1, which also cancels.
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Confirma o recebimento de " + fn.doubleParaPreco(cr.getValor_final())
                + " (" + cr.getDescricao_conta() + ")?", "Receber Conta",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n != 0) {
            return;
        }
        // The change is made on the same object held in listaContas. The refresh at the end
        // reloads the list from the controller, so if the update fails the edited in-memory copy
        // does not stay on screen, provided the reload succeeds.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            cr.setSituacao_conta(2);
            cr.setData_baixa(new Date());
            // A message code of 1 means success. Any other code shows the controller's own text as
            // an error.
            Mensagem mensagem = fc.atualizaContaReceber(cr);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, "Conta a Receber recebida com sucesso.", "Receber Conta", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Receber Conta", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Receber Conta:\n" + e.getMessage(), "Receber Conta", JOptionPane.ERROR_MESSAGE);
        }
        // The cursor is reset here as well, because the catch path skips the reset inside the try.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Reloads with the current filters. When the situation is "Em Aberto", the account just
        // received drops out of the list.
        consultaContasRec(null, null);
    }//GEN-LAST:event_btnReceberContaActionPerformed

    /**
     * Opens the summary of the selected account together with its origin. The origin is found by
     * walking parcela → pagamento → OS or sale, and either link may be null.
     */
    private void btnResumoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResumoActionPerformed
        ContaReceber cr = getContaSelecionada("Resumo da Conta");
        if (cr == null) {
            return;
        }
        Pagamento pag = cr.getParcela_referente() != null ? cr.getParcela_referente().getPagamento_referente() : null;
        // Accounts with no parcela, no pagamento, or a pagamento linked to neither an OS nor a
        // sale have no origin to show, so they stop here.
        if (pag == null || (pag.getOs_referente() == null && pag.getVenda_referente() == null)) {
            JOptionPane.showMessageDialog(this, "Esta conta não vem de uma OS nem de uma venda.", "Resumo da Conta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The summary dialog is modal, so setVisible blocks until it closes. isVisualizarOrdem
        // then reports whether the user asked to open the originating OS or sale.
        TelaResumoContaReceber tr = new TelaResumoContaReceber(null, true);
        tr.setContaRecSelecionada(cr);
        // When a pagamento has both links, the OS wins, because it is checked first both here and
        // below.
        if (pag.getOs_referente() != null) {
            tr.setOsSelecionada(pag.getOs_referente());
        } else {
            tr.setVendaSelecionada(pag.getVenda_referente());
        }
        tr.preencheCamposResumo();
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);
        if (!tr.isVisualizarOrdem()) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (pag.getOs_referente() != null) {
            TelaOrdemDeServico to = new TelaOrdemDeServico(null, true);
            to.setDadosAcesso(getDadosAcesso());
            // The OS shown is fetched again by its code through OrdemServicoController rather than
            // taken from the nested object inside the account.
            to.setOrdemSelecionada(new OrdemServicoController().pesquisarOSPorCodigo(pag.getOs_referente().getCod_os()));
            to.preencheConsultaOrdem();
            to.setLocationRelativeTo(this);
            // The cursor is reset before the modal screen opens, since setVisible does not return
            // until that screen is closed.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            to.setVisible(true);
        } else {
            TelaVendas tv = new TelaVendas(null, true);
            tv.setDadosAcesso(getDadosAcesso());
            // The sale branch mirrors the OS branch: the sale is loaded again by its code and
            // shown in the sales screen.
            tv.setVendaSelecionada(new VendaController().pesquisarVendaPorCodigo(pag.getVenda_referente().getCod_venda()));
            tv.preencheConsultaVenda();
            tv.setLocationRelativeTo(this);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            tv.setVisible(true);
        }
        // Refreshes the list after returning, because the OS or sale screen may have changed the
        // account.
        consultaContasRec(null, null);
    }//GEN-LAST:event_btnResumoActionPerformed

    /**
     * Lets the user edit the selected account's dates and payment form in a modal dialog, then
     * saves the changes and logs the dialog's history entries.
     */
    private void btnAlterarDadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarDadosActionPerformed
        ContaReceber cr = getContaSelecionada("Alterar Dados");
        if (cr == null) {
            return;
        }
        TelaAlterarDadosContaReceber ta = new TelaAlterarDadosContaReceber(null, true);
        ta.setDadosAcesso(getDadosAcesso());
        ta.setContaSelecionada(cr);
        ta.setLocationRelativeTo(this);
        ta.setVisible(true);
        // Cancelling the dialog leaves the account untouched, with no save and no refresh.
        if (!ta.isConfirmado()) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Each value returned by the dialog replaces the account's field only when it is
            // non-null, so null means "unchanged". The payment form can only be applied when the
            // account has a parcela to hold it.
            if (ta.getData_conta_alterada() != null) {
                cr.setData_conta(ta.getData_conta_alterada());
            }
            if (ta.getData_vencimento_alterada() != null) {
                cr.setData_vencimento(ta.getData_vencimento_alterada());
            }
            if (ta.getData_baixa_alterada() != null) {
                cr.setData_baixa(ta.getData_baixa_alterada());
            }
            if (cr.getParcela_referente() != null && ta.getFormaSelecionada() != null) {
                cr.getParcela_referente().setForma_pagamento(ta.getFormaSelecionada());
            }
            // History is written only when the save reports code 1. Each entry returned by the
            // dialog is tagged with this account's code as its reference before it is stored.
            Mensagem mensagem = fc.atualizarContaReceber(cr);
            if (mensagem.getCod_mensagem() == 1) {
                AdministradorController ac = new AdministradorController();
                for (Historico h : ta.getListaAcoes()) {
                    h.setReferencia("" + cr.getCod_conta());
                    ac.gravarHistorico(h);
                }
            }
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The controller's message is shown in both cases; only the icon changes, information
            // for code 1 and error otherwise.
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Alterar Dados",
                    mensagem.getCod_mensagem() == 1 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Conta a Receber:\n" + e.getMessage(), "Alterar Dados", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after both the success and exception paths. The refresh replaces the edited object
        // held in listaContas with freshly loaded data.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        consultaContasRec(null, null);
    }//GEN-LAST:event_btnAlterarDadosActionPerformed

    private void btnRelatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosActionPerformed
        abrirTelaRelatorios();
    }//GEN-LAST:event_btnRelatoriosActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Ctrl+F closes the dialog. WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component
     * inside the window has focus.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Período de hoje
     */
    public void setaPeriodoHoje() {
        // Both choosers get the current date and time; getDataInicial and getDataFinal later widen
        // this to the whole day, from 00:00:00 to 23:59:59.
        jdcDataInicial.setDate(new Date());
        jdcDataFinal.setDate(new Date());
    }

    /**
     * Período padrão da consulta: o mês atual
     */
    public final void setaPeriodoConsulta() {
        // Starts from the current date and time, moves to day 1, then to the month's last day. In
        // a 30-day month this gives days 1 to 30. The time of day carried over is discarded later
        // by the date getters.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        jdcDataInicial.setDate(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        jdcDataFinal.setDate(cal.getTime());
    }

    /**
     * Contas em aberto vencidas até hoje
     */
    public void consultaContasReceberVenc() {
        // Lists open accounts due up to today, using the controller's own criteria rather than the
        // on-screen period or search text.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            listaContas = fc.listaContasReceberVenc();
            // The situation combo is set to "Em Aberto", so it matches what is shown. A refresh
            // after an action on this list therefore runs consultaContasRec with open accounts and
            // today's period, not the overdue list.
            comboSituacao.setSelectedIndex(0);
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Contas a Receber:\n" + e.getMessage(), "Consultar Contas", JOptionPane.ERROR_MESSAGE);
        }
        // The wait cursor is cleared after both the success and the error path.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Contas da situação escolhida no período dado (nulo: o período da tela),
     * pela descrição ou pelo cliente da OS ou da venda
     */
    public void consultaContasRec(Date dataInicial, Date dataFinal) {
        // Builds a probe ContaReceber whose only filled fields act as filters. With an empty
        // search text it stays blank, leaving only the type, the period and the situation.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            ContaReceber cr = new ContaReceber();
            int tipo = comboParametros.getSelectedIndex();
            String texto = txtPesquisa.getText().trim();
            if (!texto.equals("")) {
                if (tipo == 0) {
                    cr.setDescricao_conta(texto);
                } else {
                    // The client name is placed at the end of the same chain that
                    // btnResumoActionPerformed reads: parcela → pagamento → OS (type 1) or sale
                    // (type 2) → client.
                    Cliente c = new Cliente();
                    c.setNome_cliente(texto);
                    Pagamento pag = new Pagamento();
                    if (tipo == 1) {
                        OrdemServico os = new OrdemServico();
                        os.setCliente(c);
                        pag.setOs_referente(os);
                    } else {
                        Venda v = new Venda();
                        v.setCliente(c);
                        pag.setVenda_referente(v);
                    }
                    Parcela p = new Parcela();
                    p.setPagamento_referente(pag);
                    cr.setParcela_referente(p);
                }
            }
            // These entries line up with the situation combo items by index; for example,
            // "Recebidas" at index 1 sends "baixadas".
            String[] situacoes = {"abertas", "baixadas", "canceladas"};
            // Each null argument falls back to the on-screen date. If the initial chooser is also
            // empty, both getters return null and null is passed on.
            listaContas = fc.listarContasRecPorPeriodo(tipo, cr,
                    dataInicial != null ? dataInicial : getDataInicial(),
                    dataFinal != null ? dataFinal : getDataFinal(),
                    Arrays.asList(situacoes[comboSituacao.getSelectedIndex()]));
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Contas a Receber:\n" + e.getMessage(), "Consultar Contas", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Rebuilds the table from listaContas: it clears every row, then adds one row per account in
     * list order. No row sorter is set on the table, so the view row equals the list index that
     * getContaSelecionada relies on.
     */
    public void preencheTabela() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaContas.getModel();
        dtm.setRowCount(0);
        for (ContaReceber cr : listaContas) {
            dtm.addRow(new Object[]{
                "" + cr.getCod_conta(),
                cr.getData_vencimento() != null ? fn.formataData(cr.getData_vencimento()) : "",
                cr.getNomeCliente(),
                cr.getDescricao_conta(),
                formaPagamento(cr),
                fn.doubleParaPreco(cr.getValor_final()),
                situacao(cr)});
        }
        // Shows the count and the controller's total of the listed accounts; for example, three
        // accounts give "3 conta(s) - " followed by the formatted sum.
        lblNumRegistros.setText(listaContas.size() + " conta(s) - " + fn.doubleParaPreco(fc.somarTotalContasReceber(listaContas)));
        // Scrolls back to the top so a new result set starts at its first row.
        scrTabelaContas.getVerticalScrollBar().setValue(0);
    }

    /**
     * Returns an empty string when the account has no parcela or the parcela has no payment form.
     */
    private String formaPagamento(ContaReceber cr) {
        if (cr.getParcela_referente() != null && cr.getParcela_referente().getForma_pagamento() != null) {
            return cr.getParcela_referente().getForma_pagamento().getNome_forma_pagamento();
        }
        return "";
    }

    /**
     * Code 2 maps to "Recebida" and 3 to "Cancelada"; every other code, including 1, shows "Em
     * Aberto". The report beans use the same mapping.
     */
    private String situacao(ContaReceber cr) {
        switch (cr.getSituacao_conta()) {
            case 2:
                return "Recebida";
            case 3:
                return "Cancelada";
            default:
                return "Em Aberto";
        }
    }

    /**
     * Returns the account at the selected row, or null after showing a warning titled with the
     * caller's action name. A null list means no query has run yet.
     */
    private ContaReceber getContaSelecionada(String titulo) {
        int linha = tabelaContas.getSelectedRow();
        if (linha == -1 || listaContas == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma conta da lista.", titulo, JOptionPane.WARNING_MESSAGE);
            return null;
        }
        return listaContas.get(linha);
    }

    /**
     * Abre a tela de relatórios de contas a receber e executa a opção
     * escolhida, sobre o período da tela
     */
    public void abrirTelaRelatorios() {
        // The reports dialog is modal. After it closes, getOpcaoSelecionada says what to run, and
        // any value outside 1 to 6 does nothing.
        TelaRelatoriosContaReceber tr = new TelaRelatoriosContaReceber(null, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);

        // The period is read once, after the dialog closes, so it reflects the dates on screen at
        // that moment.
        Date di = getDataInicial();
        Date df = getDataFinal();
        try {
            switch (tr.getOpcaoSelecionada()) {
                // Options 1 and 2 query with type 0 and a blank probe, so the screen's search text
                // and situation combo are ignored and only the period and the fixed situation
                // apply.
                case 1:
                    montaRelatorio("RelatorioContasReceber", "Relatório de Contas Recebidas",
                            relContas(fc.listarContasRecPorPeriodo(0, new ContaReceber(), di, df, Arrays.asList("baixadas"))));
                    break;
                case 2:
                    montaRelatorio("RelatorioContasReceber", "Relatório de Contas a Receber",
                            relContas(fc.listarContasRecPorPeriodo(0, new ContaReceber(), di, df, Arrays.asList("abertas"))));
                    break;
                case 3:
                    // Options 3 and 4 feed the controller's per-payment-form results straight to
                    // the same report layout.
                    montaRelatorio("RelatorioFormasPagamento", "Contas a Receber por Forma de Pagamento", fc.pesqReceberFormas(di, df));
                    break;
                case 4:
                    montaRelatorio("RelatorioFormasPagamento", "Contas Recebidas por Forma de Pagamento", fc.pesqRecebidasFormas(di, df));
                    break;
                case 5:
                    // Options 5 and 6 open monthly total charts over the same period instead of a
                    // report.
                    mostraGrafico(new ContasReceberGrafico("Contas a Receber", "Total de Contas a Receber por Mês", di, df));
                    break;
                case 6:
                    mostraGrafico(new ContasRecebidasGrafico("Contas Recebidas", "Total de Contas Recebidas por Mês", di, df));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao gerar Relatório:\n" + e.getMessage(), "Relatórios", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Turns each account into a report bean of preformatted strings. Missing dates become empty
     * strings, and the total, tax and final value are each formatted separately.
     */
    private List<ContasRecRel> relContas(List<ContaReceber> contas) {
        List<ContasRecRel> lista = new ArrayList<>();
        for (ContaReceber cr : contas) {
            ContasRecRel rel = new ContasRecRel();
            rel.setData_conta(cr.getData_conta() != null ? fn.formataData(cr.getData_conta()) : "");
            rel.setData_vencimento(cr.getData_vencimento() != null ? fn.formataData(cr.getData_vencimento()) : "");
            rel.setSituacao(situacao(cr));
            rel.setDescricao_conta(cr.getDescricao_conta());
            rel.setValor_conta(fn.doubleParaPreco(cr.getValor_total()));
            rel.setTaxa(fn.doubleParaPorcentagemTaxa(cr.getTaxa()));
            rel.setValor_final(fn.doubleParaPreco(cr.getValor_final()));
            rel.setForma_pagamento(formaPagamento(cr));
            lista.add(rel);
        }
        return lista;
    }

    /**
     * The chart is made modal before it is shown, so this call blocks until the chart window
     * closes.
     */
    private void mostraGrafico(JDialog grafico) {
        grafico.setModal(true);
        grafico.pack();
        grafico.setLocationRelativeTo(this);
        grafico.setVisible(true);
    }

    /**
     * Fills the named report with the given beans and shows it in a print preview. The title, the
     * period text and the pt-BR locale are passed as report parameters.
     */
    public void montaRelatorio(String arquivo, String titulo, List<?> lista) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("titulo", titulo);
            String periodo = "Todo o período";
            if (getDataInicial() != null) {
                periodo = fn.formataData(getDataInicial()) + " à " + fn.formataData(getDataFinal());
            }
            parametros.put("periodo", periodo);
            parametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));

            // The cursor is reset before the preview is shown, so it does not stay in wait mode
            // while the preview is open.
            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, ds));
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao gerar Relatório:\n" + e.getMessage(), "Relatórios", JOptionPane.ERROR_MESSAGE);
        }
        // Covers the exception path, where the reset inside the try is skipped.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Início do dia da data inicial (nula: sem período)
     */
    public Date getDataInicial() {
        // Truncating to the day sets the time to 00:00:00; for example, 14:35 on a given day
        // becomes midnight of that same day.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        return DateUtils.truncate(jdcDataInicial.getDate(), Calendar.DATE);
    }

    /**
     * Fim do dia da data final (sem data final, o dia da inicial)
     */
    public Date getDataFinal() {
        // The initial chooser decides this too: with no initial date, both bounds are null and the
        // period is dropped, even if a final date is set.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // With no final date, the period ends on the initial day. The end is then pushed to the
        // last second of that day: truncating day D gives D 00:00:00, plus one day and minus one
        // second gives D 23:59:59, so accounts on the last day are included.
        Date fim = jdcDataFinal.getDate() != null ? jdcDataFinal.getDate() : jdcDataInicial.getDate();
        return DateUtils.addSeconds(DateUtils.addDays(DateUtils.truncate(fim, Calendar.DATE), 1), -1);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be set before any action that opens a child screen; otherwise those screens receive
     * null.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterarDados;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnReceberConta;
    private javax.swing.JButton btnRelatorios;
    private javax.swing.JButton btnResumo;
    private javax.swing.JButton btnVencidas;
    private javax.swing.JComboBox<String> comboParametros;
    /**
     * Its selected index is read by consultaContasRec and forced to 0 by
     * consultaContasReceberVenc.
     */
    private javax.swing.JComboBox<String> comboSituacao;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblDataFinal;
    private javax.swing.JLabel lblNumRegistros;
    private javax.swing.JLabel lblPeriodo;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblSituacao;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaContas;
    /**
     * Row indexes of this table are used directly as indexes into listaContas.
     */
    private javax.swing.JTable tabelaContas;
    private javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
