/*
 * A client list dialog: a search runs through ClienteController, the result is kept in
 * listaClientes, and preencheTabela sorts that list in place by the chosen key before copying it
 * row by row into the table. Selection, edit and delete read the selected row index straight back
 * into listaClientes, so the table rows must stay in list order. New and edit open
 * TelaDadosCliente and run the last search again when it reports a save. The loyalty report merges
 * per-client totals from service orders and sales, then hands them to a report dialog. The caller
 * must call setDadosAcesso before new, edit or the report are used.
 */
package clientes.view;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.model.entity.ClienteSorter;
import clientes.model.entity.RelClientesMaisFieis;
import clientes.model.entity.TabelaClientesColorRenderer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordemservico.controller.OrdemServicoController;

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import vendas.controller.VendaController;

/**
 * Lista de Clientes: pesquisa, ordenação, exclusão, aniversariantes do dia e
 * relatório dos clientes mais fiéis; abre a TelaDadosCliente.
 */
public class TelaCadastroDeClientes extends javax.swing.JDialog {

    /**
     * Indexed by comboOrdenar's selected index, so it must keep the same count and order as that
     * combo's eight items; for example, index 2 "Nome (A-Z)" picks "nome_asc". An item added to
     * the combo without a key here makes preencheTabela throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] CHAVES_ORDENAR = {"cod_desc", "cod_asc", "nome_asc", "nome_desc",
        "telefone_asc", "celular_asc", "email_asc", "status"};

    /**
     * Passed on to TelaDadosCliente and read for the company name in the report; if it is never
     * set, the report fails inside its try block and shows the error dialog.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Holds the last query result, and after preencheTabela its order matches the table rows. Each
     * query replaces the whole list rather than adding to it.
     */
    private List<Cliente> listaClientes = new ArrayList<>();
    private final ClienteController cc;
    private final Funcoes fn;

    /**
     * Creates new form TelaCadastroDeClientes
     * @param parent
     * @param modal
     */
    public TelaCadastroDeClientes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because addKeyBindings registers its actions on
        // pnlPrincipal, which initComponents creates.
        initComponents();
        addKeyBindings();
        cc = new ClienteController();
        fn = new Funcoes();
        // The icon path comes from MediaUtils and is looked up on the classpath relative to this
        // class.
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
        btnAniversariantes = new javax.swing.JButton();
        btnClientesFieis = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        lblOrdenar = new javax.swing.JLabel();
        comboOrdenar = new javax.swing.JComboBox<>();
        scrTabelaClientes = new javax.swing.JScrollPane();
        tabelaClientes = new javax.swing.JTable();
        lblTotal = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Clientes");

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_25.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setToolTipText("Novo Cliente (Ctrl+N)");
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
        btnEditar.setToolTipText("Dados do Cliente selecionado");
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

        btnAniversariantes.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnAniversariantes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_16.png"))); // NOI18N
        btnAniversariantes.setText("Aniversariantes do Dia");
        btnAniversariantes.setFocusable(false);
        btnAniversariantes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAniversariantesActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnAniversariantes);

        btnClientesFieis.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnClientesFieis.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        btnClientesFieis.setText("Clientes mais Fiéis");
        btnClientesFieis.setFocusable(false);
        btnClientesFieis.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClientesFieisActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnClientesFieis);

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
        // consultarClientes matches these texts literally in its switch; a renamed item falls into
        // the default branch and is searched as a client name.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nome do Cliente", "Código do Cliente", "CPF do Cliente", "CNPJ do Cliente", "Telefone do Cliente", "Celular do Cliente", "Cidade", "Estado" }));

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

        lblOrdenar.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblOrdenar.setText("Ordenar por :");

        comboOrdenar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // These labels line up one-to-one with CHAVES_ORDENAR. Changing the selection only
        // re-sorts the current list, with no new query.
        comboOrdenar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Código (mais recentes)", "Código", "Nome (A-Z)", "Nome (Z-A)", "Telefone", "Celular", "E-mail", "Status" }));
        comboOrdenar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboOrdenarActionPerformed(evt);
            }
        });

        tabelaClientes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        tabelaClientes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nome do Cliente", "Telefone", "Celular", "E-mail", "Data Nascimento", "Status"
            }
        ) {
            // Every cell is read-only, so a double click reaches tabelaClientesMouseClicked and
            // opens the edit form instead of starting a cell edit.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaClientes.setRowHeight(22);
        // Single selection means getSelectedRow names exactly one client for edit and delete.
        tabelaClientes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabelaClientes.getTableHeader().setReorderingAllowed(false);
        tabelaClientes.setDefaultRenderer(Object.class, new TabelaClientesColorRenderer());
        tabelaClientes.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color(212,208,192)));
        tabelaClientes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaClientesMouseClicked(evt);
            }
        });
        scrTabelaClientes.setViewportView(tabelaClientes);
        // Always true here, since the model above defines seven columns; the widths follow the
        // same order as the array built in preencheTabela.
        if (tabelaClientes.getColumnModel().getColumnCount() > 0) {
            tabelaClientes.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaClientes.getColumnModel().getColumn(1).setPreferredWidth(250);
            tabelaClientes.getColumnModel().getColumn(2).setPreferredWidth(120);
            tabelaClientes.getColumnModel().getColumn(3).setPreferredWidth(120);
            tabelaClientes.getColumnModel().getColumn(4).setPreferredWidth(180);
            tabelaClientes.getColumnModel().getColumn(5).setPreferredWidth(110);
            tabelaClientes.getColumnModel().getColumn(6).setPreferredWidth(70);
        }

        lblTotal.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // A space rather than empty text, so the label keeps one text line of height in the layout
        // before the first total is shown.
        lblTotal.setText(" ");

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaClientes, javax.swing.GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)
                        .addGap(18, 18, 18)
                        .addComponent(lblOrdenar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboOrdenar, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE))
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
                    .addComponent(btnPesquisar)
                    .addComponent(lblOrdenar)
                    .addComponent(comboOrdenar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaClientes, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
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

    private void btnNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovoActionPerformed
        // The wait cursor covers building the dialog and is reset before setVisible, so it does
        // not stay on while the form is in use.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosCliente dc = new TelaDadosCliente(null, true);
        dc.setDadosAcesso(getDadosAcesso());
        dc.novoCliente();
        dc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dc.setVisible(true);
        // isGravouBanco is read after setVisible returns; when it reports a save, the current
        // search runs again so the new client shows in the list.
        if (dc.isGravouBanco()) {
            consultarClientes();
        }
    }//GEN-LAST:event_btnNovoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Null when no row is selected, which happens before the first search or after the table
        // is refilled.
        Cliente c = getClienteTabela();
        if (c == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Cliente.", "Editar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosCliente dc = new TelaDadosCliente(null, true);
        dc.setDadosAcesso(getDadosAcesso());
        // The client handed over is the object held in listaClientes; it is set before
        // preencheCamposConsulta, which fills the form from it.
        dc.setClienteSelecionado(c);
        dc.preencheCamposConsulta();
        dc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dc.setVisible(true);
        if (dc.isGravouBanco()) {
            consultarClientes();
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        Cliente c = getClienteTabela();
        if (c == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Cliente.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The custom options make the return value an index into this array: 0 is "Sim", 1 is
        // "Não", and closing the dialog returns -1. The default is options[1], so an accidental
        // confirm keeps the client.
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Confirma a Exclusão do Cliente " + c.getCod_cliente() + " - " + c.getNome_cliente() + "?",
                "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n == 0) {
            try {
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The wait cursor is reset on the next line only if excluirCliente returns; if it
                // throws, the catch block resets it.
                Mensagem mensagem = cc.excluirCliente(c);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // A code of 1 is handled as success, which reloads the list so the deleted row
                // disappears. Any other code shows the message as an error and leaves the list as
                // it was.
                if (mensagem.getCod_mensagem() == 1) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                    consultarClientes();
                } else {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(this, "Erro ao Excluir Cliente:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnAniversariantesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAniversariantesActionPerformed
        consultarClientesAniversariantes();
    }//GEN-LAST:event_btnAniversariantesActionPerformed

    private void btnClientesFieisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClientesFieisActionPerformed
        montaRelatorioClientesFieis();
    }//GEN-LAST:event_btnClientesFieisActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarClientes();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarClientes();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void comboOrdenarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboOrdenarActionPerformed
        // Re-sorts and redraws the clients already loaded, including a birthday list, without
        // going to the database.
        preencheTabela();
    }//GEN-LAST:event_comboOrdenarActionPerformed

    private void tabelaClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaClientesMouseClicked
        if (evt.getClickCount() == 2) {
            // Reuses the edit handler, which ignores its event argument, so null is passed.
            btnEditarActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaClientesMouseClicked

    /**
     * Pesquisa os clientes pelo parâmetro escolhido (todos, se a pesquisa
     * estiver vazia).
     */
    public void consultarClientes() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Blank or whitespace-only text loads every client; any other text is put into one
            // field of an otherwise empty Cliente that serves as the search filter.
            String texto = txtPesquisa.getText().trim();
            if (texto.equals("")) {
                listaClientes = cc.listarTodos(true);
            } else {
                Cliente cliente = new Cliente();
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Código do Cliente":
                        // Example: with "Código do Cliente" selected and "12a" typed, the box is
                        // cleared and the method returns with the current list untouched. This
                        // early return must reset the cursor itself because it skips the final
                        // line.
                        if (!fn.intValido(texto)) {
                            txtPesquisa.setText("");
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        cliente.setCod_cliente(Integer.parseInt(texto));
                        break;
                    case "CPF do Cliente":
                        cliente.setCpf_cliente(texto);
                        break;
                    case "CNPJ do Cliente":
                        cliente.setCnpj_cliente(texto);
                        break;
                    case "Telefone do Cliente":
                        cliente.setTelefone_cliente(texto);
                        break;
                    case "Celular do Cliente":
                        cliente.setCelular_cliente(texto);
                        break;
                    case "Cidade":
                        cliente.setCidade_cliente(texto);
                        break;
                    case "Estado":
                        cliente.setEstado_cliente(texto);
                        break;
                    // Covers "Nome do Cliente" and any combo text that matches none of the cases
                    // above.
                    default:
                        cliente.setNome_cliente(texto);
                        break;
                }
                listaClientes = cc.listarClientes(cliente);
            }
            // Puts back the plain title, which consultarClientesAniversariantes replaces with the
            // dated one.
            setTitle("Clientes");
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Clientes:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after both the success and the error path; only the invalid-code return above skips
        // it.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Lista os clientes que fazem aniversário hoje.
     */
    public void consultarClientesAniversariantes() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Cliente cliente = new Cliente();
            // The filter client carries today's date, and the title shows the same date in the
            // format used by fn.formataData.
            cliente.setData_nascimento(new Date());
            listaClientes = cc.listarClientesAniversario(cliente);
            setTitle("Clientes - Aniversariantes do Dia " + fn.formataData(new Date()));
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Clientes:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Relatório dos clientes mais fiéis: OS e Vendas finalizadas somadas por
     * cliente, do que mais voltou ao que menos voltou.
     */
    public void montaRelatorioClientesFieis() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // LinkedHashMap keyed by client code keeps first-seen order, with order rows before
            // sale rows, and that order decides ties after the sort below.
            Map<String, RelClientesMaisFieis> porCliente = new LinkedHashMap<>();
            // Copied into a new ArrayList so that addAll on the next line grows this list and not
            // the one the order controller returned.
            List<RelClientesMaisFieis> registros = new ArrayList<>(new OrdemServicoController().pesqClientesMaisFieisOS(null, null, true));
            registros.addAll(new VendaController().pesqClientesMaisFieisVenda(null, null, true));
            for (RelClientesMaisFieis r : registros) {
                RelClientesMaisFieis total = porCliente.get(r.getCod_cliente());
                // The first record for a client is stored as it is, and later records for the same
                // client are added into that same object. Counts and values stay as text and are
                // parsed for each sum: for example, counts "3" and "2" become "5", and values of
                // 150 and 50 become the price text for 200.
                if (total == null) {
                    porCliente.put(r.getCod_cliente(), r);
                } else {
                    total.setTotal_vezes("" + (Integer.parseInt(total.getTotal_vezes()) + Integer.parseInt(r.getTotal_vezes())));
                    total.setTotal_valor(fn.doubleParaPreco(fn.precoTextoParaDouble(total.getTotal_valor()) + fn.precoTextoParaDouble(r.getTotal_valor())));
                }
            }
            List<RelClientesMaisFieis> lista = new ArrayList<>(porCliente.values());
            // Sorts by count, highest first, since r2 is compared with r1. Collections.sort is
            // stable, so clients with equal counts keep their first-seen order.
            Collections.sort(lista, (r1, r2) -> Integer.parseInt(r2.getTotal_vezes()) - Integer.parseInt(r1.getTotal_vezes()));

            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
            Map<String, Object> parametros = new HashMap<>();
            // Needs dadosAcesso and its company data to be present; otherwise the exception is
            // caught below and shown as an error.
            parametros.put("nomeEmpresa", getDadosAcesso().getDadosEmpresa().getNome_empresa());
            DialogImpressaoPadrao di = new DialogImpressaoPadrao("Clientes mais Fiéis", DialogImpressaoPadrao.preencheRelatorio("RelatorioClientesFieis", parametros, ds));
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
        } catch (Exception ex) {
            ErroUtils.processaErro(ex);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao gerar o Relatório:\n" + ex.getMessage(), "Relatório", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Ordena a lista pelo campo escolhido e a exibe na tabela.
     */
    public void preencheTabela() {
        // Leaves the table as it is if a controller returned null instead of a list.
        if (listaClientes == null) {
            return;
        }
        // Sorts listaClientes itself, not a copy, so that row i of the table is element i of the
        // list, which getClienteTabela relies on.
        Collections.sort(listaClientes, new ClienteSorter(CHAVES_ORDENAR[comboOrdenar.getSelectedIndex()]));
        DefaultTableModel dtm = (DefaultTableModel) tabelaClientes.getModel();
        // Clears every row before the list is copied in, so the table never mixes old and new
        // results.
        dtm.setRowCount(0);
        for (Cliente c : listaClientes) {
            dtm.addRow(new Object[]{c.getCod_cliente(), c.getNome_cliente(), texto(c.getTelefone_cliente()),
                texto(c.getCelular_cliente()), texto(c.getEmails_cliente()), fn.formataData(c.getData_nascimento()),
                c.getAtivo() != null && c.getAtivo() ? "Ativo" : "Inativo"});
        }
        lblTotal.setText(listaClientes.size() + " cliente(s)");
        // Scrolls back to the top so a new result is not shown at the old scroll position.
        scrTabelaClientes.getVerticalScrollBar().setValue(0);
    }

    /**
     * Turns null into an empty string so missing phone, mobile or email fields show as blank cells
     * and not as "null".
     */
    private String texto(String s) {
        return s == null ? "" : s;
    }

    private Cliente getClienteTabela() {
        int linha = tabelaClientes.getSelectedRow();
        // The view row index is used directly as the list index, which holds because the table has
        // no row sorter and preencheTabela adds rows in list order.
        return linha < 0 ? null : listaClientes.get(linha);
    }

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+N and Ctrl+F work wherever the focus is inside the
        // dialog; Ctrl+F closes the dialog rather than searching.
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
     * Returns whatever setDadosAcesso stored, and null until that is called; it is read when a
     * form opens and when the report runs.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAniversariantes;
    private javax.swing.JButton btnClientesFieis;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovo;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JComboBox<String> comboOrdenar;
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JLabel lblOrdenar;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaClientes;
    private javax.swing.JTable tabelaClientes;
    private javax.swing.JTextField txtPesquisa;
    private javax.swing.JToolBar tbOpcoes;
    // End of variables declaration//GEN-END:variables
}
