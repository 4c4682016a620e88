/*
 * Modal Swing dialog that lists suppliers and launches their add, edit, delete and category
 * screens. Each search builds a Fornecedor filter from the Somente ativos box, the combo and the
 * trimmed text, and passes it to EstoqueController.listarFornecedores. It keeps the result in
 * listaFornecedores and rebuilds the table from it. Clicking a row maps it back to that cached
 * list through the code in column 0, which enables Editar and Excluir. The editor and category
 * dialogs run modally, and the list is queried again only when they report a save; the caller must
 * set dadosAcesso first, since those actions read it.
 */
package estoque.view;

import estoque.controller.EstoqueController;
import estoque.model.entity.CategoriaFornecedor;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.TabelaFornecedoresColorRenderer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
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
 * Lista de Fornecedores: pesquisa e abre a TelaDadosFornecedor (novo/editar)
 * e as categorias de fornecedor.
 */
public class TelaCadastroDeFornecedores extends javax.swing.JDialog {

    /**
     * Creates new form TelaCadastroDeFornecedores
     */
    public TelaCadastroDeFornecedores(java.awt.Frame parent, boolean modal) {
        // Order matters: initComponents creates tbOpcoes before addKeyBindings registers shortcuts
        // on it. ec and fn are assigned afterwards, which works because the first query runs from
        // windowOpened, only once the dialog is shown.
        super(parent, modal);
        initComponents();
        addKeyBindings();
        ec = new EstoqueController();
        fn = new Funcoes();
        // The icon path comes from MediaUtils and is resolved against this class's resources.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        pnlPrincipal = new javax.swing.JPanel();
        tbOpcoes = new javax.swing.JToolBar();
        btnNovo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnCategorias = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        pnlPesquisa = new javax.swing.JPanel();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        chkSomenteAtivos = new javax.swing.JCheckBox();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaFornecedores = new javax.swing.JScrollPane();
        tabelaFornecedores = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Fornecedores");
        // Opening the window triggers the first search.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlPrincipal.setLayout(new java.awt.BorderLayout());

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setFocusable(false);
        btnNovo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNovo);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        // Editar and Excluir start disabled and are enabled only after a click selects a row that
        // maps to a cached supplier.
        btnEditar.setEnabled(false);
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setEnabled(false);
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnExcluir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnExcluir);

        btnCategorias.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnCategorias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_fornecedor_16.png"))); // NOI18N
        btnCategorias.setText("Categorias");
        btnCategorias.setFocusable(false);
        btnCategorias.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnCategorias.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnCategorias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCategoriasActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnCategorias);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        pnlPrincipal.add(tbOpcoes, java.awt.BorderLayout.PAGE_START);

        pnlPesquisa.setLayout(new java.awt.GridBagLayout());

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 2, 4);
        pnlPesquisa.add(lblPesquisarPor, gridBagConstraints);

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // consultarFornecedores matches these labels literally in its switch. A renamed label
        // falls into the default branch, which searches by name, just as Nome does.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nome", "Código", "CNPJ", "Telefone", "Celular", "Cidade", "Estado", "Categoria" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 6, 2, 4);
        pnlPesquisa.add(comboParametros, gridBagConstraints);

        chkSomenteAtivos.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // Checked by default, so the first query asks for active suppliers only.
        chkSomenteAtivos.setSelected(true);
        chkSomenteAtivos.setText("Somente ativos");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlPesquisa.add(chkSomenteAtivos, gridBagConstraints);

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Enter in the search box runs the same query as the Pesquisar button.
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 6, 6, 4);
        pnlPesquisa.add(txtPesquisa, gridBagConstraints);

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 6);
        pnlPesquisa.add(btnPesquisar, gridBagConstraints);

        tabelaFornecedores.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        tabelaFornecedores.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nome do Fornecedor", "Categoria", "Telefone", "Cidade", "Status"
            }
        ) {
            // No cell is editable, so a double click reaches the mouse handler that opens the
            // editor instead of starting a cell edit.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaFornecedores.setRowHeight(21);
        // Single selection keeps getSelectedRow unambiguous for pegaFornecedorLinhaSelecionada.
        tabelaFornecedores.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Columns cannot be moved, so view column 0 is always Código, which
        // pegaFornecedorLinhaSelecionada reads by index.
        tabelaFornecedores.getTableHeader().setReorderingAllowed(false);
        // Every cell goes through TabelaFornecedoresColorRenderer, since this renderer is
        // registered for Object, the base of all values.
        tabelaFornecedores.setDefaultRenderer(Object.class, new TabelaFornecedoresColorRenderer());
        tabelaFornecedores.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        tabelaFornecedores.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaFornecedoresMouseClicked(evt);
            }
        });
        scrTabelaFornecedores.setViewportView(tabelaFornecedores);
        // Preferred widths for the six columns, in header order.
        if (tabelaFornecedores.getColumnModel().getColumnCount() > 0) {
            tabelaFornecedores.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaFornecedores.getColumnModel().getColumn(1).setPreferredWidth(260);
            tabelaFornecedores.getColumnModel().getColumn(2).setPreferredWidth(130);
            tabelaFornecedores.getColumnModel().getColumn(3).setPreferredWidth(120);
            tabelaFornecedores.getColumnModel().getColumn(4).setPreferredWidth(140);
            tabelaFornecedores.getColumnModel().getColumn(5).setPreferredWidth(60);
        }

        javax.swing.JPanel pnlCentro = new javax.swing.JPanel(new java.awt.BorderLayout());
        pnlCentro.add(pnlPesquisa, java.awt.BorderLayout.PAGE_START);
        pnlCentro.add(scrTabelaFornecedores, java.awt.BorderLayout.CENTER);
        pnlPrincipal.add(pnlCentro, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlPrincipal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(800, 520));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the list as soon as the dialog appears, then focuses the search box so the user can
     * type and press Enter right away.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        consultarFornecedores();
        txtPesquisa.requestFocus();
    }//GEN-LAST:event_formWindowOpened

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarFornecedores();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarFornecedores();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Every click re-evaluates the selection, and both buttons follow whether the row maps to a
     * cached supplier. A double click on such a row acts like Editar and passes null, because that
     * handler ignores its event.
     */
    private void tabelaFornecedoresMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaFornecedoresMouseClicked
        Fornecedor f = pegaFornecedorLinhaSelecionada();
        btnEditar.setEnabled(f != null);
        btnExcluir.setEnabled(f != null);
        if (f != null && evt.getClickCount() == 2) {
            btnEditarActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaFornecedoresMouseClicked

    private void btnNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovoActionPerformed
        // The wait cursor is reset before setVisible, because on a modal dialog that call blocks
        // until the editor closes.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosFornecedor tdf = new TelaDadosFornecedor(null, true);
        tdf.setDadosAcesso(getDadosAcesso());
        tdf.novoFornecedor();
        tdf.setLocationRelativeTo(null);
        tdf.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tdf.setVisible(true);
        // Queries again only when the editor reports a database write, so cancelling leaves the
        // table and its selection as they were.
        if (tdf.isGravouBanco()) {
            consultarFornecedores();
        }
    }//GEN-LAST:event_btnNovoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Guarded again because this handler is also reached from the double click path and from
        // code, not only from the enabled button.
        Fornecedor f = pegaFornecedorLinhaSelecionada();
        if (f == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Fornecedor.", "Editar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosFornecedor tdf = new TelaDadosFornecedor(null, true);
        tdf.setDadosAcesso(getDadosAcesso());
        // The editor gets what pesquisarFornecedorPorCodigo returns for the selected code, not the
        // cached list element. It must be set before preencheCamposConsulta fills the fields from
        // it.
        tdf.setFornecedorSelecionado(ec.pesquisarFornecedorPorCodigo(f.getCod_fornecedor()));
        tdf.preencheCamposConsulta();
        tdf.setLocationRelativeTo(null);
        tdf.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tdf.setVisible(true);
        if (tdf.isGravouBanco()) {
            consultarFornecedores();
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        Fornecedor f = pegaFornecedorLinhaSelecionada();
        if (f == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Fornecedor.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Permission is checked after a row is chosen and before confirmation. The check
        // dereferences dadosAcesso and its user, so both must be set.
        if (!getDadosAcesso().getUsuario().isPermExcluir()) {
            JOptionPane.showMessageDialog(this, "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        // The two custom options return 0 and 1, with Não as the default button. Only 0 equals
        // YES_OPTION, and closing the box returns CLOSED_OPTION, so anything but Sim cancels.
        int n = JOptionPane.showOptionDialog(this, "Confirma exclusão do Fornecedor \"" + f.getNome_fornecedor() + "\"?", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // excluirFornecedor reports through a Mensagem code: 0 is shown as an error, 2 as a
        // warning, and any other value as success followed by a new query. For example, code 1
        // shows an information box and reloads the table, while code 2 leaves the row in place.
        Mensagem mensagem = ec.excluirFornecedor(f);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (mensagem.getCod_mensagem() == 0) {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
        } else if (mensagem.getCod_mensagem() == 2) {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
            consultarFornecedores();
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnCategoriasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCategoriasActionPerformed
        // Category names appear in the table, so a save in the category dialog triggers a new
        // query.
        TelaAdicionarCategoriaFornecedor cf = new TelaAdicionarCategoriaFornecedor(null, true);
        cf.setLocationRelativeTo(null);
        cf.setDadosAcesso(getDadosAcesso());
        cf.setModal(true);
        cf.setVisible(true);
        if (cf.isGravouBanco()) {
            consultarFornecedores();
        }
    }//GEN-LAST:event_btnCategoriasActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher: it never sets dadosAcesso, so Excluir, which reads the user from
        // it, cannot run from here. Closing the dialog ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaCadastroDeFornecedores dialog = new TelaCadastroDeFornecedores(new javax.swing.JFrame(), true);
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
     * Runs one search and rebuilds the table. After a successful run, listaFornecedores and the
     * table rows correspond one to one, in the same order.
     */
    public void consultarFornecedores() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // The filter always carries the active flag. At most one other field is set, chosen by
            // the combo.
            Fornecedor f = new Fornecedor();
            f.setAtivo(chkSomenteAtivos.isSelected());
            String texto = txtPesquisa.getText().trim();
            // The text is trimmed first, so a box holding only spaces counts as empty and lists
            // every supplier that passes the active flag alone.
            if (!texto.equals("")) {
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Código":
                        // An invalid code stops the search early. The cursor must be restored here
                        // because the return skips the reset at the end of the method.
                        if (!fn.intValido(texto)) {
                            JOptionPane.showMessageDialog(this, "Informe um código válido.", "Pesquisar", JOptionPane.WARNING_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        // parseInt runs only after intValido accepted the text; for example "42"
                        // filters by code 42.
                        f.setCod_fornecedor(Integer.parseInt(texto));
                        break;
                    case "CNPJ":
                        f.setCnpj_fornecedor(texto);
                        break;
                    case "Telefone":
                        f.setTelefone_fornecedor(texto);
                        break;
                    case "Celular":
                        f.setCelular_fornecedor(texto);
                        break;
                    case "Cidade":
                        f.setCidade_fornecedor(texto);
                        break;
                    case "Estado":
                        f.setEstado_fornecedor(texto);
                        break;
                    case "Categoria":
                        // The category search uses an unsaved CategoriaFornecedor that has only
                        // its name set and code 0.
                        CategoriaFornecedor cf = new CategoriaFornecedor();
                        cf.setNome_categoria_fornecedor(texto);
                        f.setCategoria_fornecedor(cf);
                        break;
                    // Nome, and any label not matched above, searches by supplier name.
                    default:
                        f.setNome_fornecedor(texto);
                        break;
                }
            }
            // The cached list is replaced before the table is rebuilt. If the controller throws,
            // both keep their previous contents.
            listaFornecedores = ec.listarFornecedores(f);
            DefaultTableModel dtm = (DefaultTableModel) tabelaFornecedores.getModel();
            // Clearing all rows also clears the selection, which is why both buttons are disabled
            // after the refill.
            dtm.setRowCount(0);
            for (Fornecedor forn : listaFornecedores) {
                // Null values become empty text. City and state join as "Campinas - SP"; a missing
                // city with state SP gives " - SP", and a missing state gives just the city. A
                // null active flag shows Inativo.
                dtm.addRow(new Object[]{
                    forn.getCod_fornecedor(),
                    forn.getNome_fornecedor(),
                    forn.getCategoria_fornecedor() != null ? forn.getCategoria_fornecedor().getNome_categoria_fornecedor() : "",
                    forn.getTelefone_fornecedor() != null ? forn.getTelefone_fornecedor() : "",
                    (forn.getCidade_fornecedor() != null ? forn.getCidade_fornecedor() : "") + (forn.getEstado_fornecedor() != null ? " - " + forn.getEstado_fornecedor() : ""),
                    forn.getAtivo() != null && forn.getAtivo() ? "Ativo" : "Inativo"});
            }
            btnEditar.setEnabled(false);
            btnExcluir.setEnabled(false);
            // Scrolls back to the top so the first row of the new result is visible.
            scrTabelaFornecedores.getVerticalScrollBar().setValue(0);
        } catch (Exception e) {
            // Any failure while building the filter, querying or filling the table is printed,
            // passed to ErroUtils and shown to the user. The cursor reset below still runs.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Fornecedores:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Maps the selected row to its cached Fornecedor by the code in column 0, scanning the list in
     * order. It returns null when nothing is selected, when no query has run yet, or when the code
     * is not in the list. No row sorter is installed, so the view row index is also the model row
     * index.
     */
    private Fornecedor pegaFornecedorLinhaSelecionada() {
        int linha = tabelaFornecedores.getSelectedRow();
        if (linha < 0 || listaFornecedores == null) {
            return null;
        }
        // Column 0 holds the Integer code, so its text parses back to the same number.
        int cod = Integer.parseInt(tabelaFornecedores.getValueAt(linha, 0).toString());
        for (Fornecedor f : listaFornecedores) {
            if (f.getCod_fornecedor() == cod) {
                return f;
            }
        }
        return null;
    }

    /**
     * Shortcuts are registered on the toolbar with WHEN_IN_FOCUSED_WINDOW, so they fire wherever
     * the focus is inside the dialog. Each one calls its button handler with a null event.
     */
    public final void addKeyBindings() {
        // Ctrl+N - Novo
        tbOpcoes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK), "novo");
        tbOpcoes.getActionMap().put("novo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovoActionPerformed(null);
            }
        });
        // Ctrl+F - Fechar
        tbOpcoes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");
        tbOpcoes.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFecharActionPerformed(null);
            }
        });
    }

    /**
     * Result of the last successful query, in table row order; null until the first query.
     */
    private List<Fornecedor> listaFornecedores = null;
    /**
     * Set by the caller, handed to every child dialog and read for the delete permission.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Controller used for listing suppliers, reloading one by code and deleting.
     */
    private final EstoqueController ec;
    /**
     * Used here only to validate the code search.
     */
    private final Funcoes fn;

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCategorias;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovo;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JCheckBox chkSomenteAtivos;
    /**
     * Its items are the strings that consultarFornecedores switches on.
     */
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JPanel pnlPesquisa;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaFornecedores;
    /**
     * Rows mirror listaFornecedores, and column 0 is the code used to find the selected supplier.
     */
    private javax.swing.JTable tabelaFornecedores;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
