/*
 * A dialog that lets the user search, pick, create, rename and delete Marca records, with
 * EstoqueController instances doing every query and save. Opening the window runs consultarMarcas,
 * and so does each key released in the search field. That method refills listaMarcas and copies
 * each brand's code and name into a table that only grows, leaving unused rows as empty strings. A
 * click on a row maps its code back to the matching object in listaMarcas, stores it in
 * marcaSelecionada and enables the action buttons. A double click or the select button then closes
 * the dialog so the caller can read getMarcaSelecionada. Deletion requires the user from
 * setDadosAcesso to have delete permission and the brand to have no linked items, and the deleted
 * brand is kept in marcaRemovida.
 */
package estoque.view;

import estoque.controller.EstoqueController;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import ordemservico.model.entity.Item;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;
import util.view.TelaExibirLigacoes;

/**
 * The dialog's results are read through its getters rather than returned, so a caller shows it
 * and, once control comes back, checks getMarcaSelecionada and getMarcaRemovida.
 */
public class TelaAdicionarMarca extends javax.swing.JDialog {

    //<editor-fold defaultstate="collapsed" desc="CONSTRUTOR">
    /**
     * Cria uma nova instância de TelaAdicionarMarca
     *
     * @param parent
     * @param modal
     */
    public TelaAdicionarMarca(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before addKeyBindings, because the binding is installed on
        // tbOpcoes, which only exists after the components are built.
        initComponents();
        addKeyBindings();
        // ec is assigned here, before the window can open, so the first consultarMarcas triggered
        // by formWindowOpened already has a controller to call.
        ec = new EstoqueController();
        // The icon resource path comes from MediaUtils and is resolved against this class's
        // classpath location.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Componentes">
    private void initComponents() {

        pnlPrincipal = new JPanel();
        pnlConsulta = new JPanel();
        scrTabelaFornecedores = new JScrollPane();
        tabelaMarcas = new JTable();
        lblPesquisa = new JLabel();
        txtNome = new JTextField();
        btnSelecionarMarca = new javax.swing.JButton();
        tbOpcoes = new JToolBar();
        btnNova = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, which, like Fechar, ends a caller's
        // blocking setVisible(true) on a modal instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar Marca");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        tabelaMarcas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        // The table starts with eight rows of null cells. consultarMarcas overwrites every cell
        // with an empty string or data and appends rows when needed, so the row count never drops
        // below eight.
        tabelaMarcas.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Código", "Nome da Marca"
                }
        ) {
            // Both columns are read-only, so a click only selects a row and the cells are never
            // edited in place.
            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // columnIndex is a model index of 0 or 1, matching the two entries of canEdit.
                return canEdit[columnIndex];
            }
        });
        tabelaMarcas.setRowHeight(21);
        // Column order must stay fixed, because the handlers read the code from view column 0 and
        // the name from view column 1.
        tabelaMarcas.getTableHeader().setReorderingAllowed(false);
        tabelaMarcas.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaMarcasMouseClicked(evt);
            }
        });
        // The header is drawn by SimpleHeaderRenderer in black text on a light beige-grey fill.
        tabelaMarcas.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaFornecedores.setViewportView(tabelaMarcas);
        // Column widths are capped at 60 and 356 pixels. With the dialog not resizable, the table
        // keeps this layout.
        if (tabelaMarcas.getColumnModel().getColumnCount() > 0) {
            tabelaMarcas.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaMarcas.getColumnModel().getColumn(0).setMaxWidth(60);
            tabelaMarcas.getColumnModel().getColumn(1).setPreferredWidth(356);
            tabelaMarcas.getColumnModel().getColumn(1).setMaxWidth(356);
        }

        lblPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblPesquisa.setText("Pesquisar Marca :");

        txtNome.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNome.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Every released key re-runs the query, including keys such as Shift or the arrows, so
        // each keystroke costs one controller call.
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNomeKeyReleased(evt);
            }
        });

        btnSelecionarMarca.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        btnSelecionarMarca.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnSelecionarMarca.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Select, Editar and Excluir all start disabled. Only a click on a row whose code matches
        // a loaded brand turns them on.
        btnSelecionarMarca.setEnabled(false);
        btnSelecionarMarca.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarMarcaActionPerformed(evt);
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNova);

        btnEditar.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnEditar.setEnabled(false);
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnExcluir.setEnabled(false);
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnExcluir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        // The toolbar spans the top at 44 pixels high, followed by the label, the search field
        // with the select button, and the table, fixed at 417 by 195 pixels.
        javax.swing.GroupLayout pnlConsultaLayout = new javax.swing.GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
                pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlConsultaLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(pnlConsultaLayout.createSequentialGroup()
                                        .addComponent(txtNome)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnSelecionarMarca))
                                .addGroup(pnlConsultaLayout.createSequentialGroup()
                                        .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(scrTabelaFornecedores, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblPesquisa))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlConsultaLayout.setVerticalGroup(
                pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlConsultaLayout.createSequentialGroup()
                        .addComponent(tbOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblPesquisa)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnSelecionarMarca))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrTabelaFornecedores, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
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

        // pack sizes the dialog to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>

//<editor-fold defaultstate="collapsed" desc="Eventos Tabela de Marcas">
    private void tabelaMarcasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaMarcasMouseClicked

        // A double click first delivers a click-count 1 event, so this branch also runs, and
        // enables the buttons, before the count 2 branch below.
        if (evt.getClickCount() == 1) {
            int linhaSelecionada = tabelaMarcas.getSelectedRow();

            // Rows past the current result hold "" in column 0 after consultarMarcas. Clicking one
            // clears the selection and disables the three actions.
            if (tabelaMarcas.getValueAt(linhaSelecionada, 0).equals("")) {
                setMarcaSelecionada(null);
                btnSelecionarMarca.setEnabled(false);
                btnExcluir.setEnabled(false);
                btnEditar.setEnabled(false);
                return;
            }

            // Column 0 holds the object stored from getCodigo_marca. Converting it with toString
            // and then parseInt yields an int that can be compared with each brand in listaMarcas.
            int cod_marca_selec = Integer.parseInt(tabelaMarcas.getValueAt(linhaSelecionada, 0).toString());

            // The loop has no break, so if two brands shared a code, the last one in the list
            // would become the selection.
            for (int i = 0; i < listaMarcas.size(); i++) {
                if (cod_marca_selec == listaMarcas.get(i).getCodigo_marca()) {
                    setMarcaSelecionada(listaMarcas.get(i));
                }
            }

            // The buttons follow the selection, so Select, Excluir and Editar are enabled only
            // while marcaSelecionada holds an object.
            if (getMarcaSelecionada() != null) {
                btnSelecionarMarca.setEnabled(true);
                btnExcluir.setEnabled(true);
                btnEditar.setEnabled(true);
            } else {
                btnSelecionarMarca.setEnabled(false);
                btnExcluir.setEnabled(false);
                btnEditar.setEnabled(false);
            }
        }

        if (evt.getClickCount() == 2) {
            int linhaSelecionada = tabelaMarcas.getSelectedRow();

            // A double click acts only on a row where both the code and the name cells are filled.
            if (tabelaMarcas.getValueAt(linhaSelecionada, 0).equals("") || tabelaMarcas.getValueAt(linhaSelecionada, 1).equals("")) {
                return;
            }

            int cod_marca_selec = Integer.parseInt(tabelaMarcas.getValueAt(linhaSelecionada, 0).toString());

            for (int i = 0; i < listaMarcas.size(); i++) {
                if (cod_marca_selec == listaMarcas.get(i).getCodigo_marca()) {
                    setMarcaSelecionada(listaMarcas.get(i));
                }
            }

            if (getMarcaSelecionada() != null) {
                // marcaRemovida is cleared when a brand is picked by double click, so after this
                // close only marcaSelecionada carries a value.
                setMarcaRemovida(null);
                // setVisible(false) hides the dialog instead of disposing it. For a modal dialog,
                // this still returns control to the caller's setVisible(true).
                setVisible(false);
            }
        }
    }//GEN-LAST:event_tabelaMarcasMouseClicked

    private void btnSelecionarMarcaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelecionarMarcaActionPerformed
        // The same code lookup as a single click, repeated here so the object chosen is the one
        // for the row selected at the moment the button is pressed.
        int linhaSelecionada = tabelaMarcas.getSelectedRow();
        int cod_marca_selec = Integer.parseInt(tabelaMarcas.getValueAt(linhaSelecionada, 0).toString());

        for (int i = 0; i < listaMarcas.size(); i++) {
            if (cod_marca_selec == listaMarcas.get(i).getCodigo_marca()) {
                setMarcaSelecionada(listaMarcas.get(i));
            }
        }
        if (getMarcaSelecionada() != null) {
            // dispose closes the dialog and releases a modal caller. marcaSelecionada stays
            // readable through the getter afterwards.
            dispose();
        }
    }//GEN-LAST:event_btnSelecionarMarcaActionPerformed
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Campo pesquisar Marca (KEY)">    
    private void txtNomeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyReleased
        // The table is filtered live by re-querying on every key release, not by filtering rows
        // already loaded.
        consultarMarcas();
    }//GEN-LAST:event_txtNomeKeyReleased
//</editor-fold>

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed

        // This guard also covers a call made without a row selected, even though the button is
        // normally disabled in that state.
        if (getMarcaSelecionada() == null) {
            JOptionPane.showMessageDialog(this,
                    "Selecione uma Marca.",
                    "Excluir",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // setDadosAcesso must have been called before Excluir is used, since this line reads the
        // user and its isPermExcluir flag from it.
        if (!getDadosAcesso().getUsuario().isPermExcluir()) {
            JOptionPane.showMessageDialog(this,
                    "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario() + "</b> não tem permissão para <b>Excluir Registros</b>.",
                    "Excluir",
                    JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // A brand that still has items blocks deletion entirely. A null item list counts as having
        // no items.
        if (getMarcaSelecionada().getItens() != null && !getMarcaSelecionada().getItens().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    "<html><center><b>Atenção:</b> Esta Marca está ligada a itens de OS, Venda ou Compra.<br>Para excluir a marca, primeiro você deve remover ela dos itens.",
                    "Excluir",
                    JOptionPane.WARNING_MESSAGE);
            // For example, with one item from OS 5 and one from Venda 7, the text becomes "Marca
            // ligada a itens da:" followed by a blank line, "[Ordem de Serviço Nº 5]", a newline
            // and "[Venda Nº 7]".
            String itens = "";
            String delim = "";
            itens += "Marca ligada a itens da:\n\n";

            for (Item i : getMarcaSelecionada().getItens()) {
                // delim is empty for the first item, so the list starts right after the header,
                // and each later item begins on a new line.
                itens += "" + delim;
                // An item tied to more than one document gets every matching bracket on the same
                // line.
                if (i.getOrdem_referente() != null) {
                    itens += "[Ordem de Serviço Nº " + i.getOrdem_referente().getCod_os() + "]";
                }
                if (i.getVenda_referente() != null) {
                    itens += "[Venda Nº " + i.getVenda_referente().getCod_venda() + "]";
                }
                if (i.getCompra_referente() != null) {
                    itens += "[Compra Nº " + i.getCompra_referente().getCod_compra() + "]";
                }
                delim = "\n";
            }

            // The list of links is shown in a modal TelaExibirLigacoes, centered on the screen
            // with no parent, and this handler waits until it closes.
            TelaExibirLigacoes li = new TelaExibirLigacoes(null, true);
            li.setLocationRelativeTo(null);
            li.setLigacoes(itens);
            li.setModal(true);
            li.setVisible(true);
        } else {
            // Only the two custom buttons appear, so the returned index is 0 for Sim and 1 for
            // Não, with Não as the default focus.
            Object[] options = {"Sim", "Não"};
            int n = JOptionPane.showOptionDialog(this,
                    "Confirma exclusão da Marca?",
                    "Excluir",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null, //do not use a custom Icon
                    options, //the titles of buttons
                    options[1]); //default button title

            // Only case 0 (Sim) acts. Não returns 1 and closing the box returns -1
            // (CLOSED_OPTION), and both fall through with nothing done.
            switch (n) {
                case 0:
                    try {
                        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        btnExcluir.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                        // Products that still list this brand are detached and saved one by one
                        // before the brand itself is deleted. If the save of one product fails,
                        // the products before it are already saved without the brand, and the
                        // brand is not deleted.
                        if (getMarcaSelecionada().getProdutos() != null && !getMarcaSelecionada().getProdutos().isEmpty()) {
                            Mensagem msgProd;
                            for (Produto p : getMarcaSelecionada().getProdutos()) {
                                p.getMarcas().remove(getMarcaSelecionada());
                                // Each product is saved through a new EstoqueController, passing
                                // false as the first argument.
                                msgProd = new EstoqueController().gravarProduto(false, p);
                                if (msgProd.getCod_mensagem() == 0) {
                                    JOptionPane.showMessageDialog(this,
                                            msgProd.getMensagem(),
                                            "Excluir",
                                            JOptionPane.ERROR_MESSAGE);
                                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                    return;
                                }
                            }
                        }

                        // The existing comments give the meaning of the returned codes: 0 for an
                        // error, 2 for a blocked action and 1 for success.
                        Mensagem mensagem = ec.excluirMarca(getMarcaSelecionada());

                        if (mensagem.getCod_mensagem() == 0) {//0: Erro.
                            JOptionPane.showMessageDialog(this,
                                    mensagem.getMensagem(),
                                    "Excluir",
                                    JOptionPane.ERROR_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            btnExcluir.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        } else if (mensagem.getCod_mensagem() == 2) {//2: Ação bloqueada. 
                            JOptionPane.showMessageDialog(this,
                                    mensagem.getMensagem(),
                                    "Excluir",
                                    JOptionPane.WARNING_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            btnExcluir.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        } else if (mensagem.getCod_mensagem() == 1) {//1: Excluído com sucesso.
                            // The deleted brand is kept in marcaRemovida for the caller. The
                            // search text is cleared so the following consultarMarcas lists all
                            // brands.
                            setMarcaRemovida(getMarcaSelecionada());
                            setMarcaSelecionada(null);
                            txtNome.setText("");
                            btnSelecionarMarca.setEnabled(false);
                            btnExcluir.setEnabled(false);
                            btnEditar.setEnabled(false);
                            consultarMarcas();
                        }
                        // For a code other than 0, 1 or 2, resetting the cursors is the only
                        // effect.
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        btnExcluir.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErroUtils.processaErro(e);
                        JOptionPane.showMessageDialog(this,
                                "Erro ao Excluir Marca:\n" + e.getMessage(),
                                "Excluir",
                                JOptionPane.ERROR_MESSAGE);
                    }
                    break;
            }
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnNovaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaActionPerformed
        // showInputDialog returns null when the user cancels, and the empty string when the user
        // confirms a blank field.
        String nome_marca = JOptionPane.showInputDialog(this, "Nome da marca", "Nova marca", JOptionPane.INFORMATION_MESSAGE);
        // Null and "" are skipped without a message. Any other text, including only spaces, goes
        // to the controller unchanged.
        if (nome_marca != null && !nome_marca.equals("")) {
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Marca marca = new Marca();
            marca.setNome_marca(nome_marca);
            try {
                // true is passed when creating a brand here, while Editar passes false for the
                // same call.
                Mensagem mensagem = ec.gravarMarca(marca, true);
                if (mensagem.getCod_mensagem() == 0) { //Mensagem de erro.
                    JOptionPane.showMessageDialog(this,
                            mensagem.getMensagem(),
                            "Gravar",
                            JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this,
                            mensagem.getMensagem(),
                            "Gravar",
                            JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) { //Gravação bem sucedida.
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    // After a save, the search is cleared, the selection dropped and the list
                    // reloaded, so the new brand appears in the full list.
                    txtNome.setText("");
                    btnSelecionarMarca.setEnabled(false);
                    btnExcluir.setEnabled(false);
                    btnEditar.setEnabled(false);
                    setMarcaSelecionada(null);
                    consultarMarcas();
                }
            } catch (Exception e) {
                // Errors are logged, shown in a dialog and then passed to ErroUtils.
                Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this,
                        "Erro ao Gravar Marca:\n" + e.getMessage(),
                        "Gravar",
                        JOptionPane.ERROR_MESSAGE);
                ErroUtils.processaErro(e);
            }
        }
    }//GEN-LAST:event_btnNovaActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Editing works on the brand stored by the last row click, not on a row re-read from the
        // table.
        if (getMarcaSelecionada() == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma marca", "Editar marca", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The input box opens empty and is not pre-filled with the current name, so the user types
        // the full new name.
        String nome_marca = JOptionPane.showInputDialog(this, "Nome da marca", "Editar marca", JOptionPane.INFORMATION_MESSAGE);
        if (nome_marca != null && !nome_marca.equals("")) {
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // This is the same instance held in listaMarcas, so the new name is set in memory
            // before the controller is called.
            Marca marca = getMarcaSelecionada();
            marca.setNome_marca(nome_marca);
            try {
                // Unlike Nova, this call passes false, reusing the selected brand and its existing
                // code.
                Mensagem mensagem = ec.gravarMarca(marca, false);
                if (mensagem.getCod_mensagem() == 0) { //Mensagem de erro.
                    JOptionPane.showMessageDialog(this,
                            mensagem.getMensagem(),
                            "Gravar",
                            JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this,
                            mensagem.getMensagem(),
                            "Gravar",
                            JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) { //Gravação bem sucedida.
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    // On success, everything is reset as after a creation, and the buttons stay
                    // disabled until a row is clicked again.
                    txtNome.setText("");
                    btnSelecionarMarca.setEnabled(false);
                    btnExcluir.setEnabled(false);
                    btnEditar.setEnabled(false);
                    setMarcaSelecionada(null);
                    consultarMarcas();
                }
            } catch (Exception e) {
                Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this,
                        "Erro ao Gravar Marca:\n" + e.getMessage(),
                        "Gravar",
                        JOptionPane.ERROR_MESSAGE);
                ErroUtils.processaErro(e);
            }
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // This is the first load. It also replaces the initial null cells with empty strings,
        // which the click handlers compare against.
        consultarMarcas();
    }//GEN-LAST:event_formWindowOpened

    /**
     * This runs the dialog on its own, with a throwaway parent frame, on the event thread. Closing
     * the window ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                TelaAdicionarMarca dialog = new TelaAdicionarMarca(new javax.swing.JFrame(), true);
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

    //<editor-fold defaultstate="collapsed" desc="CONSULTA">
    public void consultarMarcas() {
        // The wait cursor is set only on the content pane and is reset once the table has been
        // filled.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Marca marca = new Marca();
            // An empty field lists every brand. Otherwise, a Marca carrying only the typed name is
            // passed as the filter.
            if (!(txtNome.getText().equals(""))) {
                marca.setNome_marca(txtNome.getText());
                listaMarcas = ec.listarMarcas(marca);
            } else {
                listaMarcas = ec.listarTodasMarcas();
            }

            // Every existing row is blanked first, so rows left over from a longer earlier result
            // do not keep stale brands.
            int linhas = tabelaMarcas.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaMarcas.setValueAt("", i, 0);
                tabelaMarcas.setValueAt("", i, 1);
            }

            int num_linhas = tabelaMarcas.getRowCount();
            int linhas_inserir = listaMarcas.size();

            // For example, with 8 rows and 12 results, dif is 4 and four blank rows are appended.
            // If a later search returns 3 results, rows 0 to 2 are filled and rows 3 to 11 remain
            // "".
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                // The cast holds because the model installed in initComponents is an anonymous
                // subclass of DefaultTableModel.
                DefaultTableModel dtm = (DefaultTableModel) tabelaMarcas.getModel();
                for (int i = 0; i < dif; i++) {
                    dtm.addRow(new Object[]{"", ""});
                }
            }

            // Table row i holds listaMarcas entry i, which keeps the row-to-brand mapping used by
            // the click handlers.
            for (int i = 0; i < listaMarcas.size(); i++) {
                // The code is stored as the value returned by getCodigo_marca, not as text. The
                // click handlers convert it back with toString.
                tabelaMarcas.setValueAt(listaMarcas.get(i).getCodigo_marca(), i, 0);
                tabelaMarcas.setValueAt(listaMarcas.get(i).getNome_marca(), i, 1);
            }

            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The table scrolls back to the top so that the first results are visible after each
            // query.
            scrTabelaFornecedores.getVerticalScrollBar().setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this,
                    "Erro na Consulta de Marca:\n" + e.getMessage(),
                    "Consultar Marca",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
//</editor-fold>

    public final void addKeyBindings() {
        // Ctrl+F closes the dialog. WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever
        // component in the dialog has focus.
        tbOpcoes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        tbOpcoes.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null event is passed because the close handler never reads its argument.
                btnFecharActionPerformed(null);
            }
        });
    }

    //<editor-fold defaultstate="collapsed" desc="Variáveis - Declaração">
    private java.util.List<Marca> listaMarcas = null;
    /**
     * This is the brand chosen by a row click, which the caller reads after the dialog closes. It
     * is set to null after a create, edit or delete.
     */
    private Marca marcaSelecionada;
    /**
     * This holds the brand deleted in this dialog. It is cleared when a brand is picked by double
     * click.
     */
    private Marca marcaRemovida;
    /**
     * A single controller, created in the constructor, handles the queries and the brand saves and
     * deletion.
     */
    private final EstoqueController ec;
    /**
     * This is the access data set by the caller. Excluir reads its user for the delete permission
     * and the name shown in the warning.
     */
    private DadosAcesso dadosAcesso;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNova;
    private javax.swing.JButton btnSelecionarMarca;
    private javax.swing.JLabel lblPesquisa;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaFornecedores;
    private javax.swing.JTable tabelaMarcas;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextField txtNome;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GETTERS E SETTERS">
    public Marca getMarcaSelecionada() {
        return marcaSelecionada;
    }

    public void setMarcaSelecionada(Marca marcaSelecionada) {
        this.marcaSelecionada = marcaSelecionada;
    }

    public Marca getMarcaRemovida() {
        // The value is null unless a deletion succeeded in this dialog and no double-click pick
        // happened after it.
        return marcaRemovida;
    }

    public void setMarcaRemovida(Marca marcaRemovida) {
        this.marcaRemovida = marcaRemovida;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
//</editor-fold>
}
