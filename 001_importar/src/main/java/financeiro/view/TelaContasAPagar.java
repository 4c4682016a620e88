/*
 * Modal Swing dialog for browsing and maintaining accounts payable. Each search goes through
 * consultaContasPag: it builds a blank ContaPagar as a filter from the search text, adds the date
 * range from the choosers and one status keyword from the situation combo, and asks
 * FinanceiroController for the list. That list is kept in listaContas and drawn row by row by
 * preencheTabela. The edit, write-off and alter/delete actions map the selected table row back to
 * the same list index, act through a child dialog or the controller, and then search again.
 * Reports and charts reuse the dialog's date range, and setDadosAcesso must be called before the
 * actions that read the user data.
 */
package financeiro.view;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContasPagarRel;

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

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Contas a Pagar: pesquisa por período de vencimento (pagas: de baixa) e
 * situação, as contas vencidas, nova conta, edição, baixa, modelos de conta e
 * os relatórios e gráficos de contas a pagar
 */
public class TelaContasAPagar extends javax.swing.JDialog {

    /**
     * Results of the last query, in the same order as the table rows. It stays null until the
     * first query, which getContaSelecionada checks.
     */
    private List<ContaPagar> listaContas;
    /**
     * Set from outside after construction. It is passed to the child dialogs and read for the
     * delete permission check, which dereferences it without a null check.
     */
    private DadosAcesso dadosAcesso;
    private final Funcoes fn;
    private final FinanceiroController fc;

    /**
     * initComponents must run first because addKeyBindings and setaPeriodoConsulta use the panel
     * and date choosers it creates. No query runs here, so the table stays empty until the user
     * searches.
     */
    public TelaContasAPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        fc = new FinanceiroController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        addKeyBindings();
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
        btnNovaConta = new javax.swing.JButton();
        btnEditarConta = new javax.swing.JButton();
        btnAlterarExcluir = new javax.swing.JButton();
        btnBaixarConta = new javax.swing.JButton();
        btnModelos = new javax.swing.JButton();
        btnRelatorios = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE makes closing the window behave like the Fechar button, which also
        // calls dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Contas a Pagar");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_pagar_32.png"))); // NOI18N
        lblTitulo.setText("Contas a Pagar");

        lblPeriodo.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPeriodo.setText("Período :");
        lblPeriodo.setToolTipText("Vencimento (contas pagas: data da baixa)");

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblSituacao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblSituacao.setText("Situação :");

        comboSituacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The order of these items is the index consultaContasPag uses into its status keywords: 0
        // becomes "abertas", 1 "baixadas" and 2 "canceladas". Reordering them here without
        // changing that array sends the wrong status. The combo has no listener, so changing it
        // does not re-run the search.
        comboSituacao.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Em Aberto", "Pagas", "Canceladas" }));

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Index 0 makes the search text filter the payee; any other index filters the description.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Pagar Para", "Descrição" }));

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
        // The seven columns must match, in order, the seven values preencheTabela adds per row.
        // canEdit is all false, so a double click never starts cell editing and reaches the mouse
        // listener instead.
        tabelaContas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Nº", "Vencimento", "Pagar Para", "Descrição", "Forma Pag.", "Valor", "Situação"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaContas.setRowHeight(22);
        tabelaContas.getTableHeader().setReorderingAllowed(false);
        tabelaContas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaContasMouseClicked(evt);
            }
        });
        tabelaContas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaContas.setViewportView(tabelaContas);
        // Preferred widths add up to 930, leaving room inside the 940-pixel scroll pane set in the
        // layout below.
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

        btnNovaConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnNovaConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnNovaConta.setText("Nova Conta");
        btnNovaConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaContaActionPerformed(evt);
            }
        });

        btnEditarConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnEditarConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnEditarConta.setText("Editar");
        btnEditarConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarContaActionPerformed(evt);
            }
        });

        btnAlterarExcluir.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlterarExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png"))); // NOI18N
        btnAlterarExcluir.setText("Alterar / Excluir");
        btnAlterarExcluir.setToolTipText("Alterar ou excluir a conta (duplo clique na lista)");
        btnAlterarExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarExcluirActionPerformed(evt);
            }
        });

        btnBaixarConta.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnBaixarConta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_20.png"))); // NOI18N
        btnBaixarConta.setText("Baixar Conta");
        btnBaixarConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBaixarContaActionPerformed(evt);
            }
        });

        btnModelos.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnModelos.setText("Modelos");
        btnModelos.setToolTipText("Modelos de Conta a Pagar");
        btnModelos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnModelosActionPerformed(evt);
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
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 360, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblNumRegistros))
                    .addComponent(scrTabelaContas, javax.swing.GroupLayout.PREFERRED_SIZE, 940, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnNovaConta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditarConta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlterarExcluir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBaixarConta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnModelos)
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
                    .addComponent(btnNovaConta)
                    .addComponent(btnEditarConta)
                    .addComponent(btnAlterarExcluir)
                    .addComponent(btnBaixarConta)
                    .addComponent(btnModelos)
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        // Null dates make consultaContasPag fall back to the range in the date choosers.
        consultaContasPag(null, null);
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultaContasPag(null, null);
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void btnVencidasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVencidasActionPerformed
        // The range is set to today before the query, but listaContasPagarVenc takes no dates. The
        // change matters afterwards: any later refresh, such as after a write-off, searches only
        // today's range.
        setaPeriodoHoje();
        consultaContasPagarVenc();
    }//GEN-LAST:event_btnVencidasActionPerformed

    private void tabelaContasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaContasMouseClicked
        // Only a double click opens the alter/delete flow; the first click of the pair has already
        // selected the row being acted on.
        if (evt.getClickCount() == 2) {
            btnAlterarExcluirActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaContasMouseClicked

    private void btnNovaContaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaContaActionPerformed
        // The wait cursor covers only the child dialog's construction. It is reset before
        // setVisible, because the modal dialog blocks here until it is closed.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarContaPagar ta = new TelaAdicionarContaPagar(null, true);
        ta.setDadosAcesso(getDadosAcesso());
        ta.setNovoRegistro(true);
        ta.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ta.setVisible(true);
        // The list is reloaded only when the child dialog reports that it saved; cancelling leaves
        // the table untouched.
        if (ta.isGravouBanco()) {
            consultaContasPag(null, null);
        }
    }//GEN-LAST:event_btnNovaContaActionPerformed

    private void btnEditarContaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarContaActionPerformed
        ContaPagar cp = getContaSelecionada("Editar Conta");
        if (cp == null) {
            return;
        }
        // Only status 1 passes. A freshly built entity with status 0 would be shown as "Em Aberto"
        // but still rejected here.
        if (cp.getSituacao_conta() != 1) {
            JOptionPane.showMessageDialog(this, "Somente contas em aberto podem ser editadas.", "Editar Conta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAdicionarContaPagar ta = new TelaAdicionarContaPagar(null, true);
        ta.setDadosAcesso(getDadosAcesso());
        ta.setNovoRegistro(false);
        // The list element itself is handed to the dialog, so the dialog works on the same object
        // shown in the table until the next refresh replaces the list.
        ta.setContaSelecionada(cp);
        ta.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ta.setVisible(true);
        if (ta.isGravouBanco()) {
            consultaContasPag(null, null);
        }
    }//GEN-LAST:event_btnEditarContaActionPerformed

    private void btnAlterarExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarExcluirActionPerformed
        ContaPagar cp = getContaSelecionada("Alterar / Excluir");
        if (cp == null) {
            return;
        }
        // This flow needs an installment with a payment method; accounts without one are sent to
        // Editar instead. Reading the installment may trigger its lazy load.
        if (cp.getParcela_referente() == null || cp.getParcela_referente().getForma_pagamento() == null) {
            JOptionPane.showMessageDialog(this, "Conta sem forma de pagamento: use Editar.", "Alterar / Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        TelaAlterarContaPagar ta = new TelaAlterarContaPagar(null, true);
        ta.setContaSelecionada(cp);
        ta.preencheDadosConta();
        ta.setLocationRelativeTo(this);
        ta.setVisible(true);
        try {
            Mensagem mensagem;
            // After the modal dialog closes, its flags choose the action, and the same cp instance
            // given to the dialog is saved. Closing without choosing returns before the refresh at
            // the end.
            if (ta.isAlterar()) {
                mensagem = fc.atualizaContaPagar(cp);
            } else if (ta.isExcluir()) {
                // The permission check happens after the dialog has closed, so a user without
                // delete permission still sees the dialog before being refused.
                if (!getDadosAcesso().getUsuario().isPermExcluir()) {
                    JOptionPane.showMessageDialog(this, "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir registros", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                Object[] options = {"Sim", "Não"};
                // The two custom options make the result 0 for "Sim" and 1 for "Não". Closing the
                // box returns -1, so only an explicit "Sim" leads to deletion; the default button
                // is "Não".
                int n = JOptionPane.showOptionDialog(this, "Deseja realmente excluir esta Conta a Pagar?", "Excluir",
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                if (n != 0) {
                    return;
                }
                mensagem = fc.excluirContaPagar(cp);
            } else {
                return;
            }
            // Message code 1 is treated as success and shown as information; any other code is
            // shown as an error.
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Contas a Pagar",
                    mensagem.getCod_mensagem() == 1 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Conta a Pagar:\n" + e.getMessage(), "Contas a Pagar", JOptionPane.ERROR_MESSAGE);
        }
        // This refresh runs after both a controller reply and a caught exception, but not after
        // the early returns above.
        consultaContasPag(null, null);
    }//GEN-LAST:event_btnAlterarExcluirActionPerformed

    private void btnBaixarContaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBaixarContaActionPerformed
        ContaPagar cp = getContaSelecionada("Baixar Conta");
        if (cp == null) {
            return;
        }
        // As with editing, only status 1 can be settled.
        if (cp.getSituacao_conta() != 1) {
            JOptionPane.showMessageDialog(this, "Somente contas em aberto podem ser baixadas.", "Baixar Conta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        // The confirmation shows the formatted total and the payee; as in the delete flow, only
        // the "Sim" button (index 0) continues.
        int n = JOptionPane.showOptionDialog(this, "Confirma o pagamento de " + fn.doubleParaPreco(cp.getValor_total())
                + " para " + cp.getPagar_para() + "?", "Baixar Conta",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n != 0) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Status 2 and the current date are set on the in-memory object before saving. If the
            // save fails, the refresh at the end reloads the list and discards that changed copy.
            cp.setSituacao_conta(2);
            cp.setData_baixa(new Date());
            Mensagem mensagem = fc.atualizaContaPagar(cp);
            // The cursor is reset before the result box so it does not show a wait cursor while
            // the box is open; the reset after the catch covers the exception path.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, "Conta a Pagar baixada com sucesso.", "Baixar Conta", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Baixar Conta", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Baixar Conta a Pagar:\n" + e.getMessage(), "Baixar Conta", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        consultaContasPag(null, null);
    }//GEN-LAST:event_btnBaixarContaActionPerformed

    private void btnModelosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnModelosActionPerformed
        // The models dialog is opened with no follow-up refresh, so the table keeps its current
        // rows.
        TelaModelosContaPagar tm = new TelaModelosContaPagar(null, true);
        tm.setLocationRelativeTo(this);
        tm.setVisible(true);
    }//GEN-LAST:event_btnModelosActionPerformed

    private void btnRelatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosActionPerformed
        abrirTelaRelatorios();
    }//GEN-LAST:event_btnRelatoriosActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW lets Ctrl+N (new) and Ctrl+F (close) fire whichever component has
        // focus. They call the handlers with a null event, which those handlers never read.
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_DOWN_MASK), "nova");
        pnlPrincipal.getActionMap().put("nova", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovaContaActionPerformed(null);
            }
        });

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
        // Both choosers get the current moment; getDataInicial and getDataFinal later widen this
        // to 00:00:00 through 23:59:59 of today.
        jdcDataInicial.setDate(new Date());
        jdcDataFinal.setDate(new Date());
    }

    /**
     * Período padrão da consulta: o mês atual
     */
    public final void setaPeriodoConsulta() {
        // The day is set to 1 and then to the month's actual maximum, which gives day 1 to day 30
        // in a 30-day month and day 1 to day 29 in a leap-year February. The time of day is kept,
        // but the date getters truncate it.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        jdcDataInicial.setDate(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        jdcDataFinal.setDate(cal.getTime());
    }

    /**
     * Contas em aberto vencidas até hoje
     */
    public void consultaContasPagarVenc() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // The overdue list replaces listaContas, so later row selections index into it.
            listaContas = fc.listaContasPagarVenc();
            // The combo is moved to "Em Aberto" to match the open accounts being shown. This does
            // not trigger a search, since the combo has no listener.
            comboSituacao.setSelectedIndex(0);
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Contas a Pagar:\n" + e.getMessage(), "Consultar Contas", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Contas da situação escolhida no período dado (nulo: o período da tela),
     * pelo texto pesquisado
     */
    public void consultaContasPag(Date dataInicial, Date dataFinal) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // A blank entity is used as the filter: only the payee or the description is set, and
            // only when the trimmed search text is not empty. Every other field keeps its default
            // of 0 or null.
            ContaPagar cp = new ContaPagar();
            if (!txtPesquisa.getText().trim().equals("")) {
                if (comboParametros.getSelectedIndex() == 0) {
                    cp.setPagar_para(txtPesquisa.getText().trim());
                } else {
                    cp.setDescricao_conta(txtPesquisa.getText().trim());
                }
            }
            String[] situacoes = {"abertas", "baixadas", "canceladas"};
            // An argument that is null is replaced by the choosers' range. If the start chooser is
            // empty, both getters return null and the controller receives no period.
            listaContas = fc.listarContasPagarPorPeriodo(cp,
                    dataInicial != null ? dataInicial : getDataInicial(),
                    dataFinal != null ? dataFinal : getDataFinal(),
                    Arrays.asList(situacoes[comboSituacao.getSelectedIndex()]));
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Contas a Pagar:\n" + e.getMessage(), "Consultar Contas", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void preencheTabela() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaContas.getModel();
        // All existing rows are cleared so the table is rebuilt from listaContas alone, keeping
        // row index equal to list index.
        dtm.setRowCount(0);
        for (ContaPagar cp : listaContas) {
            dtm.addRow(new Object[]{
                "" + cp.getCod_conta(),
                cp.getData_vencimento() != null ? fn.formataData(cp.getData_vencimento()) : "",
                cp.getPagar_para(),
                cp.getDescricao_conta(),
                formaPagamento(cp),
                fn.doubleParaPreco(cp.getValor_total()),
                situacao(cp)});
        }
        // The counter label shows the number of accounts and the controller's sum of the listed
        // totals, formatted as a price.
        lblNumRegistros.setText(listaContas.size() + " conta(s) - " + fn.doubleParaPreco(fc.somarTotalContasPagar(listaContas)));
        // The scroll bar returns to the top so a new result set is not shown partly scrolled.
        scrTabelaContas.getVerticalScrollBar().setValue(0);
    }

    /**
     * Returns the installment's payment method name, or an empty string when there is no
     * installment or no method. It is shared by the table and the report rows.
     */
    private String formaPagamento(ContaPagar cp) {
        if (cp.getParcela_referente() != null && cp.getParcela_referente().getForma_pagamento() != null) {
            return cp.getParcela_referente().getForma_pagamento().getNome_forma_pagamento();
        }
        return "";
    }

    private String situacao(ContaPagar cp) {
        // Only 2 and 3 get their own labels, so 1, 0 and any other code all show "Em Aberto".
        switch (cp.getSituacao_conta()) {
            case 2:
                return "Paga";
            case 3:
                return "Cancelada";
            default:
                return "Em Aberto";
        }
    }

    private ContaPagar getContaSelecionada(String titulo) {
        // The view row is used directly as a list index. This holds only because rows are added in
        // list order and the table has no sorter. With no selection the index is -1.
        int linha = tabelaContas.getSelectedRow();
        if (linha == -1 || listaContas == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma conta da lista.", titulo, JOptionPane.WARNING_MESSAGE);
            return null;
        }
        return listaContas.get(linha);
    }

    /**
     * Abre a tela de relatórios de contas a pagar e executa a opção escolhida,
     * sobre o período da tela
     */
    public void abrirTelaRelatorios() {
        // The relatories dialog is modal, so execution resumes here only after it closes. The
        // chosen option is then read, and any option outside 1 to 6 does nothing.
        TelaRelatoriosContaPagar tr = new TelaRelatoriosContaPagar(null, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);

        // The range is read once, after the dialog closes, from the same choosers the searches
        // use.
        Date di = getDataInicial();
        Date df = getDataFinal();
        try {
            switch (tr.getOpcaoSelecionada()) {
                case 1:
                    // Options 1 and 2 reload the settled or open accounts for the range, ignoring
                    // the search text, and convert them to report rows. Options 3 and 4 pass the
                    // controller's per-method results straight to the report, and options 5 and 6
                    // open charts.
                    montaRelatorio("RelatorioContasPagar", "Relatório de Contas Pagas",
                            relContas(fc.listarContasPagarPorPeriodo(new ContaPagar(), di, df, Arrays.asList("baixadas"))));
                    break;
                case 2:
                    montaRelatorio("RelatorioContasPagar", "Relatório de Contas a Pagar",
                            relContas(fc.listarContasPagarPorPeriodo(new ContaPagar(), di, df, Arrays.asList("abertas"))));
                    break;
                case 3:
                    montaRelatorio("RelatorioFormasPagamento", "Contas a Pagar por Forma de Pagamento", fc.pesqPagarFormas(di, df));
                    break;
                case 4:
                    montaRelatorio("RelatorioFormasPagamento", "Contas Pagas por Forma de Pagamento", fc.pesqPagasFormas(di, df));
                    break;
                case 5:
                    mostraGrafico(new ContasPagasGrafico("Contas Pagas", "Total de Contas Pagas por Mês", di, df));
                    break;
                case 6:
                    mostraGrafico(new ContasPagarGrafico("Contas a Pagar", "Total de Contas a Pagar por Mês", di, df));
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
     * Builds one report row per account with every value already formatted as text. Missing dates
     * become empty strings, and the payment method and status labels use the same helpers as the
     * table.
     */
    private List<ContasPagarRel> relContas(List<ContaPagar> contas) {
        List<ContasPagarRel> lista = new ArrayList<>();
        for (ContaPagar cp : contas) {
            ContasPagarRel rel = new ContasPagarRel();
            rel.setPagar_para(cp.getPagar_para());
            rel.setDescricao_conta(cp.getDescricao_conta());
            rel.setData_conta(cp.getData_conta() != null ? fn.formataData(cp.getData_conta()) : "");
            rel.setData_vencimento(cp.getData_vencimento() != null ? fn.formataData(cp.getData_vencimento()) : "");
            rel.setValor_conta(fn.doubleParaPreco(cp.getValor_total()));
            rel.setForma_pagamento(formaPagamento(cp));
            rel.setSituacao(situacao(cp));
            lista.add(rel);
        }
        return lista;
    }

    private void mostraGrafico(JDialog grafico) {
        // Whatever the chart dialog was built with, it is made modal, sized to its contents and
        // centered on this dialog before being shown.
        grafico.setModal(true);
        grafico.pack();
        grafico.setLocationRelativeTo(this);
        grafico.setVisible(true);
    }

    public void montaRelatorio(String arquivo, String titulo, List<?> lista) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
            // The report receives three parameters: the title, the period text and a pt-BR locale
            // for its own formatting.
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("titulo", titulo);
            String periodo = "Todo o período";
            if (getDataInicial() != null) {
                periodo = fn.formataData(getDataInicial()) + " à " + fn.formataData(getDataFinal());
            }
            parametros.put("periodo", periodo);
            parametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));

            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, ds));
            // The cursor is reset before the preview is shown; the reset after the catch covers a
            // failure while filling the report.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao gerar Relatório:\n" + e.getMessage(), "Relatórios", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Início do dia da data inicial (nula: sem período)
     */
    public Date getDataInicial() {
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // Truncating to the day gives 00:00:00 of the chosen date, whatever time the chooser
        // holds.
        return DateUtils.truncate(jdcDataInicial.getDate(), Calendar.DATE);
    }

    /**
     * Fim do dia da data final (sem data final, o dia da inicial)
     */
    public Date getDataFinal() {
        // The start date is checked here, not the end date: with no start date the range is open
        // even if an end date is chosen.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // When only the start date is set, its own day is used as the end. The date is truncated,
        // moved one day ahead and then back one second; for example, a chosen 10th at 14:30
        // becomes the 10th at 00:00, then the 11th at 00:00, and finally the 10th at 23:59:59.
        Date fim = jdcDataFinal.getDate() != null ? jdcDataFinal.getDate() : jdcDataInicial.getDate();
        return DateUtils.addSeconds(DateUtils.addDays(DateUtils.truncate(fim, Calendar.DATE), 1), -1);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called before the new, edit, delete-permission and report actions, which pass or
     * read this value.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterarExcluir;
    private javax.swing.JButton btnBaixarConta;
    private javax.swing.JButton btnEditarConta;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnModelos;
    private javax.swing.JButton btnNovaConta;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRelatorios;
    private javax.swing.JButton btnVencidas;
    private javax.swing.JComboBox<String> comboParametros;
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
    private javax.swing.JTable tabelaContas;
    private javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
