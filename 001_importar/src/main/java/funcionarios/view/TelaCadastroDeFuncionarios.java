/*
 * Swing dialog that lists professionals in a read-only table and lets the user search by one
 * chosen field, add, edit, delete and open a payment receipt. consultarFuncionarios replaces
 * listaFuncionarios with the result from FuncionarioController, then rebuilds the table rows in
 * the same order. getFuncionarioTabela relies on that order to map the selected row back to its
 * Funcionario. Add and edit open TelaDadosFuncionario and re-run the query only when it reports a
 * save. The caller supplies dadosAcesso through setDadosAcesso, which is passed on to the child
 * dialogs. The table stays empty until a query runs.
 */
package funcionarios.view;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * Lista de Profissionais e suas comissões: pesquisa e exclusão; abre a
 * TelaDadosFuncionario e o recibo de pagamento (TelaReciboFuncionario).
 */
public class TelaCadastroDeFuncionarios extends javax.swing.JDialog {

    /**
     * Stays null until setDadosAcesso is called. It is passed unchecked to TelaDadosFuncionario,
     * and it is null-checked only when reading the company name for the receipt.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Kept index-aligned with the table rows, so row i shows element i. Each query replaces the
     * whole list rather than appending to it. It starts empty, matching the empty table.
     */
    private List<Funcionario> listaFuncionarios = new ArrayList<>();
    /**
     * Assigned after initComponents and addKeyBindings. Every use is inside a user-triggered
     * handler, and those only run once construction has finished.
     */
    private final FuncionarioController fc;
    private final Funcoes fn;

    /**
     * Creates new form TelaCadastroDeFuncionarios
     * @param parent
     * @param modal
     */
    public TelaCadastroDeFuncionarios(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents because it registers bindings on pnlPrincipal, which is
        // null until initComponents creates it.
        addKeyBindings();
        fc = new FuncionarioController();
        fn = new Funcoes();
        // The window icon comes from a classpath resource whose path MediaUtils supplies.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        tbOpcoes = new javax.swing.JToolBar();
        btnNovo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnRecibo = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaFuncionarios = new javax.swing.JScrollPane();
        tabelaFuncionarios = new javax.swing.JTable();
        lblTotal = new javax.swing.JLabel();

        // Closing the window disposes the dialog, which has the same effect as the Fechar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Profissionais");

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_25.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setToolTipText("Novo Profissional (Ctrl+N)");
        btnNovo.setFocusable(false);
        btnNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNovo);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setToolTipText("Dados do Profissional selecionado");
        btnEditar.setFocusable(false);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_25.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setFocusable(false);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnExcluir);

        btnRecibo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnRecibo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        btnRecibo.setText("Recibo de Pagamento");
        btnRecibo.setToolTipText("Recibo de pagamento do Profissional selecionado");
        btnRecibo.setFocusable(false);
        btnRecibo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReciboActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnRecibo);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setToolTipText("Fechar (Ctrl+F)");
        btnFechar.setFocusable(false);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // These item texts are matched literally by the switch in consultarFuncionarios. Renaming
        // one requires changing its case label too, or that choice falls into the default branch
        // and searches by name.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nome do Profissional", "Código do Profissional", "Cargo", "CPF", "Cidade" }));

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        tabelaFuncionarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Defines the seven columns, whose order must match the Object array built per row in
        // consultarFuncionarios.
        tabelaFuncionarios.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nome do Profissional", "Cargo", "Telefones", "Comissão Produtos", "Comissão Serviços", "Status"
            }
        ) {
            // Every column is non-editable, so the table only displays and selects rows and never
            // changes the data.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaFuncionarios.setRowHeight(22);
        // Single selection guarantees getFuncionarioTabela has at most one row to resolve.
        tabelaFuncionarios.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Column dragging is disabled so the visible column order always matches the model order
        // and the widths set below.
        tabelaFuncionarios.getTableHeader().setReorderingAllowed(false);
        tabelaFuncionarios.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color(212,208,192)));
        tabelaFuncionarios.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaFuncionariosMouseClicked(evt);
            }
        });
        scrTabelaFuncionarios.setViewportView(tabelaFuncionarios);
        // Preferred widths are applied only when the model has columns, which avoids an index
        // error on an empty column model.
        if (tabelaFuncionarios.getColumnModel().getColumnCount() > 0) {
            tabelaFuncionarios.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaFuncionarios.getColumnModel().getColumn(1).setPreferredWidth(250);
            tabelaFuncionarios.getColumnModel().getColumn(2).setPreferredWidth(150);
            tabelaFuncionarios.getColumnModel().getColumn(3).setPreferredWidth(150);
            tabelaFuncionarios.getColumnModel().getColumn(4).setPreferredWidth(120);
            tabelaFuncionarios.getColumnModel().getColumn(5).setPreferredWidth(120);
            tabelaFuncionarios.getColumnModel().getColumn(6).setPreferredWidth(70);
        }

        lblTotal.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblTotal.setText(" ");

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaFuncionarios, javax.swing.GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar))
                    .addComponent(lblTotal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(tbOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPesquisarPor)
                    .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaFuncionarios, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTotal)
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

    /**
     * The wait cursor covers building the child dialog and is reset before setVisible. The
     * isGravouBanco check right after setVisible depends on that call blocking until the modal
     * child closes, so the list is refreshed only after an actual save.
     */
    private void btnNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovoActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosFuncionario df = new TelaDadosFuncionario(null, true);
        df.setDadosAcesso(getDadosAcesso());
        // Puts the child dialog in insert mode. Editing instead passes the selected Funcionario
        // and asks the child to fill its fields.
        df.novoFuncionario();
        df.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        df.setVisible(true);
        if (df.isGravouBanco()) {
            consultarFuncionarios();
        }
    }//GEN-LAST:event_btnNovoActionPerformed

    /**
     * Also reached by a double-click on a row with a null event. With no selected row it only
     * shows a warning and returns.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        Funcionario f = getFuncionarioTabela();
        if (f == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Profissional.", "Editar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosFuncionario df = new TelaDadosFuncionario(null, true);
        df.setDadosAcesso(getDadosAcesso());
        df.setFuncionarioSelecionado(f);
        df.preencheCamposConsulta();
        df.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        df.setVisible(true);
        if (df.isGravouBanco()) {
            consultarFuncionarios();
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    /**
     * Deletes only after an explicit "Sim". The default button is "Não", and closing the prompt
     * returns -1, which fails the n == 0 test, so nothing is deleted.
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        Funcionario f = getFuncionarioTabela();
        if (f == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Profissional.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Confirma a Exclusão do Profissional " + f.getCod_funcionario() + " - " + f.getNome_funcionario() + "?",
                "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n == 0) {
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Mensagem mensagem = fc.excluirFuncionario(f);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // A cod_mensagem of 1 is treated as success, which shows the message and re-queries so
            // the deleted row disappears. Any other code shows the message as an error and leaves
            // the list and table as they were.
            if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                consultarFuncionarios();
            } else {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    /**
     * The receipt opens even with no row selected. The company name is set only when both
     * dadosAcesso and its company data exist. The professional label is set only when a row is
     * selected, and only the name is passed, not the Funcionario itself.
     */
    private void btnReciboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReciboActionPerformed
        TelaReciboFuncionario tr = new TelaReciboFuncionario(null, true);
        if (getDadosAcesso() != null && getDadosAcesso().getDadosEmpresa() != null) {
            tr.setaEmpresa(getDadosAcesso().getDadosEmpresa().getNome_empresa());
        }
        Funcionario f = getFuncionarioTabela();
        if (f != null) {
            tr.setaLabelProfissional(f.getNome_funcionario());
        }
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);
    }//GEN-LAST:event_btnReciboActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarFuncionarios();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    /**
     * Pressing Enter in the search field runs the same query as the Pesquisar button.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarFuncionarios();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * A double-click reuses the edit handler. It passes null because that handler never reads its
     * event.
     */
    private void tabelaFuncionariosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaFuncionariosMouseClicked
        if (evt.getClickCount() == 2) {
            btnEditarActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaFuncionariosMouseClicked

    /**
     * Pesquisa os profissionais pelo parâmetro escolhido (todos, se a
     * pesquisa estiver vazia).
     */
    public void consultarFuncionarios() {
        // Blank search text after trimming lists every professional. Otherwise a new Funcionario
        // with only the chosen field set is used as the filter. For example, choosing "CPF" with
        // text " 123 " gives a filter with cpf "123", a null name and a code of 0.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            String texto = txtPesquisa.getText().trim();
            if (texto.equals("")) {
                listaFuncionarios = fc.listarTodosFuncionarios();
            } else {
                Funcionario funcionario = new Funcionario();
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Código do Profissional":
                        // Non-numeric code text, such as "12a", clears the field and returns early
                        // with no message, leaving the table unchanged. The cursor is reset here
                        // because this path skips the reset at the end of the method.
                        if (!fn.intValido(texto)) {
                            txtPesquisa.setText("");
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        // A NumberFormatException from parseInt would land in the catch below and
                        // be reported like any other query error.
                        funcionario.setCod_funcionario(Integer.parseInt(texto));
                        break;
                    case "Cargo":
                        funcionario.setCargo_funcionario(texto);
                        break;
                    case "CPF":
                        funcionario.setCpf_funcionario(texto);
                        break;
                    case "Cidade":
                        funcionario.setCidade_funcionario(texto);
                        break;
                    // Covers "Nome do Profissional" as well as any item text without its own case.
                    default:
                        funcionario.setNome_funcionario(texto);
                        break;
                }
                listaFuncionarios = fc.listarFuncionarios(funcionario);
            }
            DefaultTableModel dtm = (DefaultTableModel) tabelaFuncionarios.getModel();
            // Clearing the rows first keeps repeated queries from stacking results, and it keeps
            // row indexes equal to list indexes.
            dtm.setRowCount(0);
            for (Funcionario f : listaFuncionarios) {
                // Both commission columns are formatted by fn.intParaPorcentagem. Status is
                // "Ativo" only when ativo is non-null and true, so a null value shows as
                // "Inativo".
                dtm.addRow(new Object[]{f.getCod_funcionario(), f.getNome_funcionario(), f.getCargo_funcionario(),
                    f.getTelefones_funcionario(), fn.intParaPorcentagem(f.getComissao_produto()),
                    fn.intParaPorcentagem(f.getComissao_servico()), f.getAtivo() != null && f.getAtivo() ? "Ativo" : "Inativo"});
            }
            // Shows the result count, so three results give "3 profissional(is)".
            lblTotal.setText(listaFuncionarios.size() + " profissional(is)");
        } catch (Exception e) {
            // Errors are logged, passed to ErroUtils and shown to the user, but not rethrown, so
            // control still reaches the cursor reset below.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Profissionais:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }
        // Restores the normal cursor after both success and error. The invalid-code path resets it
        // separately before returning.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Uses the view row index directly as the list index. This holds because no sorter is
     * installed and rows are added in list order. No selection returns -1, which maps to null.
     */
    private Funcionario getFuncionarioTabela() {
        int linha = tabelaFuncionarios.getSelectedRow();
        // Callers treat null as "nothing selected" and warn, except the receipt, which then simply
        // omits the name.
        return linha < 0 ? null : listaFuncionarios.get(linha);
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW makes Ctrl+N and Ctrl+F work whichever component in the dialog has
     * focus. The method is final, so no subclass can override it while the constructor is calling
     * it.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK), "novo");
        pnlPrincipal.getActionMap().put("novo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovoActionPerformed(null);
            }
        });
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Returns null unless setDadosAcesso was called after construction.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovo;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRecibo;
    /**
     * Its selected text decides which Funcionario field the search filter sets.
     */
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaFuncionarios;
    /**
     * Row i always displays listaFuncionarios.get(i), and getFuncionarioTabela depends on that
     * alignment.
     */
    private javax.swing.JTable tabelaFuncionarios;
    private javax.swing.JTextField txtPesquisa;
    private javax.swing.JToolBar tbOpcoes;
    // End of variables declaration//GEN-END:variables
}
