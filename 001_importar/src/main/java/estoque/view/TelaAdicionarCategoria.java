/*
 * A modal dialog that shows product categories in a two-column table (code and name), filters them
 * by the name typed in the search field, and lets the user create, rename and delete categories
 * through EstoqueController. Opening the window and each keystroke in the search field call
 * consultarCategorias, which reloads listaCategorias and rewrites the table cells in list order. A
 * click on a row finds the matching Categoria in listaCategorias by code, stores it as
 * categoriaSelecionada and enables Editar and Excluir, which both act on that selection. Excluir
 * first moves every product of the category to another category, then deletes it, and leaves
 * categoriaRemovida and gravouBanco for the caller to read after the dialog closes. setDadosAcesso
 * is expected before Excluir is used with a selection, because the permission check reads the user
 * from it.
 */
package estoque.view;

import estoque.controller.EstoqueController;
import estoque.model.entity.Categoria;
import estoque.model.entity.Produto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * The dialog keeps its state in fields between events: the last query result, the clicked
 * category, the last deleted category and a flag telling the opener that a delete reached the
 * database.
 */
public class TelaAdicionarCategoria extends javax.swing.JDialog {

    /**
     * Builds the components, registers the Ctrl+F shortcut, creates the controller and sets the
     * window icon; ec is created after initComponents, but the only listener that uses it at
     * startup fires when the window opens, by which time ec exists.
     */
    public TelaAdicionarCategoria(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addKeyBindings();
        ec = new EstoqueController();
        // The icon path comes from MediaUtils and is resolved on the classpath relative to this
        // class.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * Builds the layout: a toolbar with Nova, Editar, Excluir and Fechar, a search label and
     * field, and the category table inside a scroll pane.
     */
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        pnlConsulta = new javax.swing.JPanel();
        scrTabelaStatus = new javax.swing.JScrollPane();
        tabelaCategorias = new javax.swing.JTable();
        lblCategoria = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        tbOpcoes = new javax.swing.JToolBar();
        btnNova = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // Disposing on close hands control back to a caller that opened the modal dialog, which
        // can then read getCategoriaRemovida and isGravouBanco.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Categorias Produto/Serviço");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        tabelaCategorias.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        // The table starts with 15 placeholder rows; consultarCategorias writes "" into them and
        // reuses them instead of removing rows, so the visible grid keeps a fixed number of lines.
        tabelaCategorias.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Código", "Nome Categoria"
            }
        ) {
            // Both columns are read-only, so clicks select rows instead of starting an edit; names
            // change only through the Nova and Editar prompts.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaCategorias.setRowHeight(21);
        // Columns cannot be dragged, because the click handler always reads the category code from
        // column index 0.
        tabelaCategorias.getTableHeader().setReorderingAllowed(false);
        // Selection is driven by mouse clicks only; moving the selection with the keyboard does
        // not update categoriaSelecionada.
        tabelaCategorias.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaCategoriasMouseClicked(evt);
            }
        });
        tabelaCategorias.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212,208,192)));
        scrTabelaStatus.setViewportView(tabelaCategorias);
        // The guard keeps the width setup from touching columns when the model has none; with the
        // two-column model above, the code column is capped at 60 pixels.
        if (tabelaCategorias.getColumnModel().getColumnCount() > 0) {
            tabelaCategorias.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaCategorias.getColumnModel().getColumn(0).setMaxWidth(60);
            tabelaCategorias.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        lblCategoria.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblCategoria.setText("Pesquisar Categoria :");

        txtNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Every typed character triggers a new query through txtNomeKeyTyped.
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeKeyTyped(evt);
            }
        });

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNova.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnNova.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnNova.setText("Nova");
        btnNova.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnNova.setFocusable(false);
        btnNova.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNova.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNova.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNova);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Editar and Excluir start disabled and are enabled only after a click on a row that holds
        // a category.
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

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir ");
        btnExcluir.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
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

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        javax.swing.GroupLayout pnlConsultaLayout = new javax.swing.GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblCategoria)
                    .addComponent(scrTabelaStatus, javax.swing.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                    .addComponent(txtNome))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addComponent(tbOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCategoria)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 342, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(pnlConsulta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
    }

    /**
     * Reads the code in column 0 of the clicked row and looks it up in listaCategorias; for
     * example, a row showing 7 is parsed to 7, the loop finds the Categoria whose code is 7, and
     * both action buttons are enabled.
     */
    private void tabelaCategoriasMouseClicked(java.awt.event.MouseEvent evt) {                                              
       if (evt.getClickCount() == 1) {
            int linhaSelecionada = tabelaCategorias.getSelectedRow();
            // consultarCategorias writes "" into every row beyond the current result, so an empty
            // code cell marks a row with no category and clears the selection.
            if (!tabelaCategorias.getValueAt(linhaSelecionada, 0).equals("")) {
                // Going through toString lets the parse work whether the cell holds a number
                // written by consultarCategorias or text.
                int cod_categoria_selec = Integer.parseInt(tabelaCategorias.getValueAt(linhaSelecionada, 0).toString());
                // The loop does not stop at the first match and the selection is not reset before
                // it, so with duplicate codes the last match wins and with no match the earlier
                // selection is kept.
                for (Categoria c:listaCategorias) {
                    if (cod_categoria_selec == c.getCod_categoria()) {
                        setCategoriaSelecionada(c);
                    }
                }
                if (getCategoriaSelecionada() != null) {
                    btnExcluir.setEnabled(true);
                    btnEditar.setEnabled(true);
                } else {
                    btnExcluir.setEnabled(false);
                    btnEditar.setEnabled(false);
                }
            } else {
                setCategoriaSelecionada(null);
                btnExcluir.setEnabled(false);
                btnEditar.setEnabled(false);
            }
        }
    }                                             

    /**
     * Closes the dialog; also reached from the Ctrl+F binding, which passes a null event that this
     * method does not read.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {                                          
        dispose();
    }                                         

    /**
     * A key-typed event arrives before the character is inserted into the text field, so the query
     * is queued with invokeLater to read the field after it has been updated.
     */
    private void txtNomeKeyTyped(java.awt.event.KeyEvent evt) {                                 
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                consultarCategorias();
            }
        });
    }                                

    /**
     * Asks for a name and saves a new category; a cancelled prompt returns null and an empty
     * answer is ignored, so nothing is saved in either case.
     */
    private void btnNovaActionPerformed(java.awt.event.ActionEvent evt) {                                        
        String nome_categoria = JOptionPane.showInputDialog(this, "Nome da categoria", "Nova categoria", JOptionPane.INFORMATION_MESSAGE);
        if (nome_categoria != null && !nome_categoria.equals("")){
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Categoria categoria = new Categoria();
            categoria.setNome_categoria(nome_categoria);
            try {
                // The second argument is true here and false in btnEditarActionPerformed; that
                // flag is the only difference between the two save calls.
                Mensagem mensagem = ec.gravarCategoria(categoria, true);
                // 0 = erro, 2 = restrição, 1 = sucesso
                if (mensagem.getCod_mensagem()==0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }else{
                    if (mensagem.getCod_mensagem()==2) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    } else {
                        // On success the search field, selection and buttons are reset and the
                        // list is reloaded without a filter, so the new category appears without a
                        // confirmation message.
                        if (mensagem.getCod_mensagem() == 1) {
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            txtNome.setText("");
                            btnExcluir.setEnabled(false);
                            btnEditar.setEnabled(false);
                            setCategoriaSelecionada(null);
                            consultarCategorias();
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is logged, shown to the user and then passed to
                // ErroUtils.processaErro.
                Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, "Erro ao Gravar Categoria:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                ErroUtils.processaErro(e);
            }
        }
    }                                       

    /**
     * Renames the selected category; the prompt opens empty rather than showing the current name.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // This check repeats the rule behind the button state, since Editar is only enabled while
        // a category is selected.
        if (getCategoriaSelecionada()== null) {
            JOptionPane.showMessageDialog(this, "Selecione uma categoria", "Editar categoria", JOptionPane.WARNING_MESSAGE);
        } else {
            String nome_categoria = JOptionPane.showInputDialog(this, "Nome da categoria", "Editar categoria", JOptionPane.INFORMATION_MESSAGE);
            if (nome_categoria != null && !nome_categoria.equals("")){
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The new name is set on the same object held in listaCategorias, so that list
                // entry carries the typed name from here on, whatever the save returns.
                Categoria categoria = getCategoriaSelecionada();
                categoria.setNome_categoria(nome_categoria);
                try {
                    Mensagem mensagem = ec.gravarCategoria(categoria, false);
                    if (mensagem.getCod_mensagem()==0) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }else{
                        if (mensagem.getCod_mensagem()==2) {
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        } else {
                            // After a successful rename the filter and selection are cleared and
                            // the table is reloaded from the controller.
                            if (mensagem.getCod_mensagem() == 1) {
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                txtNome.setText("");
                                btnExcluir.setEnabled(false);
                                btnEditar.setEnabled(false);
                                setCategoriaSelecionada(null);
                                consultarCategorias();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Categoria:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    ErroUtils.processaErro(e);
                }
            }
        }
    }                                         

    /**
     * The first load happens when the window opens, which replaces the null placeholder cells with
     * "" or category data.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {                                  
        consultarCategorias();
    }                                 

    /**
     * Deletes the selected category in three gates: a selection must exist, the logged user must
     * have delete permission, and the user must confirm; only then are its products moved and the
     * category removed.
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {                                           
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (getCategoriaSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma Categoria.", "Excluir", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } else if (!getDadosAcesso().getUsuario().isPermExcluir()) {
            // The message is HTML so the user name and the missing permission are shown in bold.
            JOptionPane.showMessageDialog(this, "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else {
            Object[] options = {"Sim", "Não"};
            // With custom options the dialog returns the index of the chosen button, so "Sim" at
            // index 0 matches YES_OPTION; "Não" is the default, and both "Não" and closing the
            // dialog fall outside the switch.
            int n = JOptionPane.showOptionDialog(this, "\"Aviso: Todos os Produtos que possuem esta Categoria serão alterados. Confirma exclusão da Categoria?\"", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            switch (n) {
                case JOptionPane.YES_OPTION:
                    try {
                        // This Produto is only a filter carrying the category, used to ask the
                        // controller for the products that belong to it.
                        Produto p = new Produto();
                        p.setCategoria(getCategoriaSelecionada());
                        List<Produto> produtos = ec.listarProdutosCat(p);
                        // The replacement category is the first one in the full list unless that
                        // is the one being deleted, in which case the second is used; with codes
                        // [1, 4, 9], deleting 1 moves products to 4 and deleting 4 moves them to
                        // 1.
                        List<Categoria> todasCategorias = ec.listarTodasCategorias();
                        // move os produtos para outra categoria antes de excluir
                        for (Produto prod : produtos) {
                            if (todasCategorias.get(0).getCod_categoria() != getCategoriaSelecionada().getCod_categoria()) {
                                prod.setCategoria(todasCategorias.get(0));
                            } else {
                                prod.setCategoria(todasCategorias.get(1));
                            }
                            // Each product is saved on its own; the first error or restriction
                            // stops the loop and returns, so products saved before it keep their
                            // new category and the category is not deleted.
                            Mensagem mensagem = ec.gravarProduto(false, prod);
                            if (mensagem.getCod_mensagem() == 0) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return;
                            } else if (mensagem.getCod_mensagem() == 2) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return;
                            }
                        }
                        // The category is deleted only after every product has been saved with its
                        // new category.
                        Mensagem mensagem = ec.excluirCategoria(getCategoriaSelecionada());
                        if (mensagem.getCod_mensagem() == 0) {
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        } else {
                            if (mensagem.getCod_mensagem() == 2) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            } else {
                                if (mensagem.getCod_mensagem() == 1) {
                                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                                    // The removed category and the gravouBanco flag are kept so
                                    // the opener can react after the dialog closes.
                                    setCategoriaRemovida(getCategoriaSelecionada());
                                    setCategoriaSelecionada(null);
                                    consultarCategorias();
                                    txtNome.setText("");
                                    btnEditar.setEnabled(false);
                                    btnExcluir.setEnabled(false);
                                    setGravouBanco(true);
                                }
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }
                        }
                    } catch (Exception e) {
                        // The stack trace is printed, the error is passed to
                        // ErroUtils.processaErro, and the message is shown to the user.
                        e.printStackTrace();
                        ErroUtils.processaErro(e);
                        JOptionPane.showMessageDialog(this, "Erro ao Excluir Categoria:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
                    }
            }
        }
    }                                          

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch on the event thread with a throwaway parent frame; closing the dialog
        // ends the JVM, and no DadosAcesso is set on this path.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaAdicionarCategoria dialog = new TelaAdicionarCategoria(new javax.swing.JFrame(), true);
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
     * Fills the table from the controller: a filtered list when the search field has text, the
     * full list otherwise; the table grows when needed but never shrinks, so with 15 rows and 20
     * categories 5 rows are added, and a later search returning 3 fills rows 0 to 2 and leaves
     * rows 3 to 19 blank.
     */
    public void consultarCategorias() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Categoria categoria = new Categoria();
            // An empty search field means no filter, so every category is listed.
            if (!txtNome.getText().equals("")) {
                categoria.setNome_categoria(txtNome.getText());
                listaCategorias = ec.listarCategorias(categoria);
            } else {
                listaCategorias = ec.listarTodasCategorias();
            }

            // Every existing row is blanked first, so rows left over from a longer earlier result
            // do not show stale data.
            int linhas = tabelaCategorias.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaCategorias.setValueAt("", i, 0);
                tabelaCategorias.setValueAt("", i, 1);
            }
            int num_linhas = tabelaCategorias.getRowCount();
            int linhas_inserir = listaCategorias.size();
            // adiciona linhas à tabela se faltarem
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir-num_linhas;
                // The cast holds because initComponents installs an anonymous subclass of
                // DefaultTableModel.
                DefaultTableModel dtm = (DefaultTableModel) tabelaCategorias.getModel();
                for(int i = 0 ; i < dif ; i++){
                    dtm.addRow(new Object[]{"",""});
                }    
            }
            
            // Row i shows element i of listaCategorias, which is the order the click handler
            // relies on when it looks a code up in the list.
            for (int i = 0; i < listaCategorias.size(); i++) {
                tabelaCategorias.setValueAt(listaCategorias.get(i).getCod_categoria(), i, 0);
                tabelaCategorias.setValueAt(listaCategorias.get(i).getNome_categoria(), i, 1);
            }
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The scroll position is reset so a new result is seen from its first row.
            scrTabelaStatus.getVerticalScrollBar().setValue(0);    
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Categoria:\n" + e.getMessage(), "Consultar Categorias",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Ctrl+F is bound on the toolbar with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
     * whichever component inside it has focus; being final, the method cannot be overridden, so
     * the constructor always runs this version.
     */
    public final void addKeyBindings() {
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
     * Result of the last query; null until consultarCategorias first succeeds.
     */
    private List<Categoria> listaCategorias = null;
    /**
     * Set by a row click and cleared after a successful save or delete; Editar and Excluir act on
     * it.
     */
    private Categoria categoriaSelecionada;
    /**
     * Last category deleted in this dialog, left for the opener to read.
     */
    private Categoria categoriaRemovida;
    private final EstoqueController ec;
    /**
     * Set to true only after a successful delete and never reset in this class; creating or
     * renaming a category does not set it.
     */
    private boolean gravouBanco;
    /**
     * Supplied by the caller; Excluir reads the user's name and delete permission from it.
     */
    private DadosAcesso dadosAcesso;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNova;
    private javax.swing.JLabel lblCategoria;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaStatus;
    private javax.swing.JTable tabelaCategorias;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextField txtNome;

    public Categoria getCategoriaSelecionada() {
        return categoriaSelecionada;
    }

    public void setCategoriaSelecionada(Categoria categoriaSelecionada) {
        this.categoriaSelecionada = categoriaSelecionada;
    }

    /**
     * Returns null until a delete succeeds while the dialog is open.
     */
    public Categoria getCategoriaRemovida() {
        return categoriaRemovida;
    }

    public void setCategoriaRemovida(Categoria categoriaRemovida) {
        this.categoriaRemovida = categoriaRemovida;
    }

    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Expected before the user deletes a selected category, because the permission check calls
     * getUsuario on this value.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
