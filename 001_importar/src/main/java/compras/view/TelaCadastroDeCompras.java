/*
 * Lists purchases for a chosen period and lets the user search, sort, open, create and report on
 * them. A search builds a filter Compra from the text field and the status combo, and asks
 * CompraController for the purchases between the day bounds from getDataInicial and getDataFinal.
 * The result is kept in listaCompras, sorted by ordenarCompras and copied row by row into the
 * table by preencheTabela. The sort combos, the open-purchase action and the "all purchases"
 * report reuse that cached list without a new query. New and opened purchases are edited in a
 * modal TelaCompras, and the list is searched again only when that dialog reports a database
 * write.
 */
package compras.view;

import compras.controller.CompraController;
import compras.model.entity.Compra;
import compras.model.entity.CompraParam;
import compras.model.entity.CompraSorter;
import compras.model.entity.TabelaListaComprasRenderer;

import estoque.model.entity.Fornecedor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import util.SimpleHeaderRenderer;

/**
 * Lista de compras: pesquisa por período, fornecedor, número e status,
 * ordenação, e os relatórios de compras
 */
public class TelaCadastroDeCompras extends javax.swing.JDialog {

    /**
     * Results of the last search, in the same order as the table rows, so a table row index is
     * also an index here. Stays null until the first search, and the sort handler, the open action
     * and the first report option check for that.
     */
    private List<Compra> listaCompras;
    private DadosAcesso dadosAcesso;
    private final Funcoes fn;
    private final CompraController cc;

    /**
     * Builds the components first, because the renderer, the date-chooser adjustment and the key
     * bindings all need them. The controller and helper are created afterwards; the component
     * setup does not use them. No search runs here, so the table starts empty until the user
     * searches.
     */
    public TelaCadastroDeCompras(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        cc = new CompraController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        GuiUtils.fixDateChooser(super.getContentPane());
        // Every cell of the purchase table goes through TabelaListaComprasRenderer, which gets a
        // light gray colour as its argument.
        tabelaCompras.setDefaultRenderer(Object.class, new TabelaListaComprasRenderer(new Color(240, 240, 240)));
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblPesquisarPorData = new javax.swing.JLabel();
        jdcDataInicial = new com.toedter.calendar.JDateChooser();
        lblDataFinal = new javax.swing.JLabel();
        jdcDataFinal = new com.toedter.calendar.JDateChooser();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        lblStatus = new javax.swing.JLabel();
        comboStatus = new javax.swing.JComboBox<>();
        lblOrdenarPor = new javax.swing.JLabel();
        comboOrdenacao = new javax.swing.JComboBox<>();
        comboTipoOrdenacao = new javax.swing.JComboBox<>();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaCompras = new javax.swing.JScrollPane();
        tabelaCompras = new javax.swing.JTable();
        lblNumRegistros = new javax.swing.JLabel();
        chkSomenteFinalizadas = new javax.swing.JCheckBox();
        btnNovaCompra = new javax.swing.JButton();
        btnAbrirCompra = new javax.swing.JButton();
        btnRelatorios = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Controle de Compras");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_compras_20.png"))); // NOI18N
        lblTitulo.setText("Controle de Compras");

        lblPesquisarPorData.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPesquisarPorData.setText("Período :");

        jdcDataInicial.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblDataFinal.setText("à");

        jdcDataFinal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblPesquisarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblPesquisarPor.setText("Pesquisar por :");

        comboParametros.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Only the first entry is compared by text in consultarCompras; any other selection makes
        // the search text a purchase number.
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nome do Fornecedor", "Número da Compra" }));

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.setToolTipText("Pressione ENTER para Pesquisar");
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });

        lblStatus.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblStatus.setText("Status :");

        comboStatus.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Todos", "Orçamento", "Finalizada", "Recusada", "Em Aberto" }));

        lblOrdenarPor.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblOrdenarPor.setText("Ordenar por :");

        comboOrdenacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The order of these entries matches the campos array in ordenarCompras ("cod", "data",
        // "fornecedor", "status"), which is indexed by the selected position.
        comboOrdenacao.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Número", "Data", "Fornecedor", "Status" }));
        // Changing either the field or the direction re-sorts the cached list through the same
        // handler, without querying again.
        comboOrdenacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboOrdenacaoActionPerformed(evt);
            }
        });

        comboTipoOrdenacao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Index 0 means ascending ("asc") and index 1 descending ("desc") in ordenarCompras.
        comboTipoOrdenacao.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Crescente", "Decrescente" }));
        comboTipoOrdenacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboOrdenacaoActionPerformed(evt);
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

        tabelaCompras.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Table model with every cell read-only, so a double click opens the purchase instead of
        // starting a cell edit.
        tabelaCompras.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Nº Compra", "Data", "Fornecedor", "Total", "Status"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaCompras.setRowHeight(22);
        tabelaCompras.getTableHeader().setReorderingAllowed(false);
        tabelaCompras.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaComprasMouseClicked(evt);
            }
        });
        tabelaCompras.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft YaHei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaCompras.setViewportView(tabelaCompras);
        // Preferred widths for the five columns; together they fill most of the 780-pixel scroll
        // pane set in the layout.
        if (tabelaCompras.getColumnModel().getColumnCount() > 0) {
            tabelaCompras.getColumnModel().getColumn(0).setPreferredWidth(90);
            tabelaCompras.getColumnModel().getColumn(1).setPreferredWidth(110);
            tabelaCompras.getColumnModel().getColumn(2).setPreferredWidth(300);
            tabelaCompras.getColumnModel().getColumn(3).setPreferredWidth(130);
            tabelaCompras.getColumnModel().getColumn(4).setPreferredWidth(130);
        }

        lblNumRegistros.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N

        chkSomenteFinalizadas.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // This box affects only the reports: it filters option 1 by status 2, is passed as a flag
        // to the other queries, and adds a note to the period text.
        chkSomenteFinalizadas.setText("Relatórios somente de compras finalizadas");
        chkSomenteFinalizadas.setOpaque(false);

        btnNovaCompra.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnNovaCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png"))); // NOI18N
        btnNovaCompra.setText("Nova Compra");
        btnNovaCompra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNovaCompraActionPerformed(evt);
            }
        });

        btnAbrirCompra.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAbrirCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        btnAbrirCompra.setText("Abrir Compra");
        btnAbrirCompra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbrirCompraActionPerformed(evt);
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
                        .addComponent(lblPesquisarPorData)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDataFinal)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lblStatus)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblOrdenarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboTipoOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblNumRegistros))
                    .addComponent(scrTabelaCompras, javax.swing.GroupLayout.PREFERRED_SIZE, 780, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkSomenteFinalizadas)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnNovaCompra)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAbrirCompra)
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
                    .addComponent(lblPesquisarPorData)
                    .addComponent(jdcDataInicial, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDataFinal)
                    .addComponent(jdcDataFinal, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblStatus)
                    .addComponent(comboStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblPesquisarPor)
                    .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPesquisar))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblOrdenarPor)
                    .addComponent(comboOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboTipoOrdenacao, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblNumRegistros))
                .addGap(12, 12, 12)
                .addComponent(scrTabelaCompras, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSomenteFinalizadas)
                .addGap(12, 12, 12)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNovaCompra)
                    .addComponent(btnAbrirCompra)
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
        consultarCompras();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        // Only Enter starts a search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarCompras();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void comboOrdenacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboOrdenacaoActionPerformed
        // Before the first search there is nothing to sort, so combo changes are ignored until
        // listaCompras exists.
        if (listaCompras != null) {
            ordenarCompras();
            preencheTabela();
        }
    }//GEN-LAST:event_comboOrdenacaoActionPerformed

    private void tabelaComprasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaComprasMouseClicked
        // A double click on a row works like the Abrir Compra button; the null event is unused by
        // that handler.
        if (evt.getClickCount() == 2) {
            btnAbrirCompraActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaComprasMouseClicked

    private void btnNovaCompraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNovaCompraActionPerformed
        // The wait cursor covers building and loading the editor. It is reset before setVisible
        // because a modal dialog blocks here until it is closed.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCompras tc = new TelaCompras(null, true);
        tc.setDadosAcesso(getDadosAcesso());
        // Puts the editor in new-purchase mode before it is shown.
        tc.novaCompra();
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
        // Runs after the modal editor closes. The list is searched again only if the editor wrote
        // to the database, so cancelling leaves the current results and their order unchanged.
        if (tc.isGravouBanco()) {
            consultarCompras();
        }
    }//GEN-LAST:event_btnNovaCompraActionPerformed

    private void btnAbrirCompraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAbrirCompraActionPerformed
        int linha = tabelaCompras.getSelectedRow();
        // Needs both a selected row and a loaded list. The row index is used directly on
        // listaCompras, which holds because preencheTabela adds rows in list order.
        if (linha == -1 || listaCompras == null) {
            JOptionPane.showMessageDialog(this, "Selecione uma compra da lista.", "Abrir Compra", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCompras tc = new TelaCompras(null, true);
        tc.setDadosAcesso(getDadosAcesso());
        // The listed purchase is used only for its code. The full record is loaded again by code
        // before being handed to the editor.
        tc.setCompraSelecionada(cc.pesquisarCompraPorCodigo(listaCompras.get(linha).getCod_compra()));
        tc.preencheConsultaCompra();
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
        if (tc.isGravouBanco()) {
            consultarCompras();
        }
    }//GEN-LAST:event_btnAbrirCompraActionPerformed

    private void btnRelatoriosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRelatoriosActionPerformed
        abrirTelaRelatorios();
    }//GEN-LAST:event_btnRelatoriosActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+N and Ctrl+F work whatever child component has the
        // focus inside this dialog.
        pnlPrincipal.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_DOWN_MASK), "nova");
        pnlPrincipal.getActionMap().put("nova", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNovaCompraActionPerformed(null);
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
     * Pesquisa as compras do período (o dia inteiro das datas escolhidas),
     * pelo fornecedor, número e status escolhidos, e as ordena
     */
    public void consultarCompras() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Compra c = new Compra();
            // Blank text adds no supplier or number filter, so only the period and the status
            // narrow the search.
            if (!txtPesquisa.getText().trim().equals("")) {
                if (comboParametros.getSelectedItem().equals("Nome do Fornecedor")) {
                    Fornecedor f = new Fornecedor();
                    f.setNome_fornecedor(txtPesquisa.getText().trim());
                    c.setFornecedor(f);
                } else {
                    // A number search with text that is not a valid integer clears the field and
                    // stops quietly, with no message and no query; the old results stay on screen.
                    if (!fn.intValido(txtPesquisa.getText())) {
                        txtPesquisa.setText("");
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    // The text is trimmed before parsing, so " 42 " searches purchase 42.
                    c.setCod_compra(Integer.parseInt(txtPesquisa.getText().trim()));
                }
            }
            switch (comboStatus.getSelectedIndex()) {
                case 1:
                    c.setStatus_compra(1);
                    break;
                case 2:
                    c.setStatus_compra(2);
                    break;
                case 3:
                    c.setStatus_compra(3);
                    break;
                case 4:
                    c.setStatus_compra(4);
                    break;
                default:
                    break;
            }

            // The final false argument goes to the controller unchanged; the dates are the day
            // bounds, both null when no start date is chosen.
            listaCompras = cc.listarCompraPorPeriodo(c, getDataInicial(), getDataFinal(), false);
            // Sorting happens here, on the client, after every query, so the table always follows
            // the sort combos.
            ordenarCompras();
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Compras:\n" + e.getMessage(), "Consultar Compras", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Builds the CompraSorter key from the two combos. A field and a direction make keys such as
     * "data_desc" (Data, Decrescente), but status has only the single key "status". For status,
     * descending order is made by sorting ascending and then reversing the list. Example: Status
     * with Decrescente gives the key "status", then Collections.reverse.
     */
    public void ordenarCompras() {
        CompraParam param = new CompraParam();
        String[] campos = {"cod", "data", "fornecedor", "status"};
        param.setCampo_ordenacao(campos[comboOrdenacao.getSelectedIndex()]);
        param.setTipo_ordenacao(comboTipoOrdenacao.getSelectedIndex() == 0 ? "asc" : "desc");
        String chave = param.getCampo_ordenacao().equals("status") ? "status" : param.getCampo_ordenacao() + "_" + param.getTipo_ordenacao();
        // Sorts listaCompras in place, so the row-to-list index match used by the open action
        // still holds after preencheTabela.
        Collections.sort(listaCompras, new CompraSorter(chave));
        if (chave.equals("status") && param.getTipo_ordenacao().equals("desc")) {
            Collections.reverse(listaCompras);
        }
    }

    public void preencheTabela() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaCompras.getModel();
        // Clears all rows before refilling, so the table shows only the current list.
        dtm.setRowCount(0);
        double total = 0;
        for (Compra c : listaCompras) {
            dtm.addRow(new Object[]{
                "" + c.getCod_compra(),
                c.getData_compra() != null ? fn.formataData(c.getData_compra()) : "",
                c.getFornecedor() != null ? c.getFornecedor().getNome_fornecedor() : "",
                fn.doubleParaPreco(c.getValor_total_pagar()),
                c.getStatusTexto()});
            // Adds each purchase's amount to pay, so the label shows the total of every listed
            // purchase. For example, 100.00 and 50.50 give 150.50 for 2 purchases.
            total += c.getValor_total_pagar();
        }
        lblNumRegistros.setText(listaCompras.size() + " compra(s) - " + fn.doubleParaPreco(total));
        // Scrolls back to the first row after each refill.
        scrTabelaCompras.getVerticalScrollBar().setValue(0);
    }

    /**
     * Abre a tela de relatórios de compras e executa a opção escolhida, sobre
     * o período da pesquisa
     */
    public void abrirTelaRelatorios() {
        // The modal dialog only records a choice; the chosen report is built here after it closes.
        TelaRelatoriosCompras tr = new TelaRelatoriosCompras(null, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);

        // The period is read once and shared by all options. Without a start date both values are
        // null.
        Date di = getDataInicial();
        Date df = getDataFinal();
        boolean finalizadas = chkSomenteFinalizadas.isSelected();

        // Options 1 to 7 each start one report or the chart; any other value does nothing.
        switch (tr.getOpcaoSelecionada()) {
            case 1:
                // Option 1 needs the on-screen list. If no search has run, it runs one; if that
                // search fails and leaves the list null, no report is built.
                if (listaCompras == null) {
                    consultarCompras();
                }
                if (listaCompras == null) {
                    break;
                }
                // Option 1 uses the current search results, so the supplier, number and status
                // filters apply too. With the box checked, only status 2 is kept: statuses 1, 2,
                // 2, 4 give 2 purchases.
                List<Compra> compras = new ArrayList<>();
                for (Compra c : listaCompras) {
                    if (!finalizadas || c.getStatus_compra() == 2) {
                        compras.add(c);
                    }
                }
                montaRelatorio("RelatorioGeralCompras", "Relatório Geral de Compras", compras);
                break;
            case 2:
                // Options 2 to 5 and 7 query the controller again with only the period and the
                // finalizadas flag, ignoring the text and status filters.
                montaRelatorio("RelatorioProdMaisUsados", "Produtos mais Comprados", cc.pesqProdsMaisUsadosCompra(di, df, finalizadas));
                break;
            case 3:
                montaRelatorio("RelatorioMarcasMaisUsadas", "Marcas mais Compradas", cc.pesqMarcasMaisUsadasCompra(di, df, finalizadas));
                break;
            case 4:
                montaRelatorio("RelatorioProdMarcasMaisUsadas", "Produtos/Marcas mais Comprados", cc.pesqProdsMarcasMaisUsadasCompra(di, df, finalizadas));
                break;
            case 5:
                montaRelatorio("RelatorioFornecedoresProdServ", "Compras por Fornecedor", cc.pesqFornecedoresProd(di, df, finalizadas));
                break;
            case 6:
                // Option 6 opens a modal chart for the same period instead of a report.
                ComprasGrafico grafico = new ComprasGrafico("Soma das Compras", "Valor Total de Compras por Mês", di, df);
                grafico.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                grafico.setModal(true);
                grafico.pack();
                grafico.setLocationRelativeTo(this);
                grafico.setVisible(true);
                break;
            case 7:
                montaRelatorio("RelatorioProdCategoriasMaisUsadas", "Compras por Categoria de Produto", cc.pesqProdsCategoriasMaisUsadasCompra(di, df, finalizadas));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the report named by arquivo from any list of beans. The report receives the title, a
     * period text and the pt-BR locale so that numbers and dates follow Brazilian format. The wait
     * cursor is reset before the print dialog is shown, and again after the try so it also clears
     * after an error.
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
            if (chkSomenteFinalizadas.isSelected()) {
                periodo += " - somente compras finalizadas";
            }
            parametros.put("periodo", periodo);
            parametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));

            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, DialogImpressaoPadrao.preencheRelatorio(arquivo, parametros, ds));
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
        // With no start date there is no period at all; getDataFinal then also returns null.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // Truncates to midnight, so a date picked as the 10th at 15:30 becomes the 10th at
        // 00:00:00.
        return DateUtils.truncate(jdcDataInicial.getDate(), Calendar.DATE);
    }

    /**
     * Fim do dia da data final (sem data final, o dia da inicial)
     */
    public Date getDataFinal() {
        // This checks the start date, not the end date: with no start date the whole period is
        // open, even if an end date is set.
        if (jdcDataInicial.getDate() == null) {
            return null;
        }
        // Without an end date the period is the single day of the start date.
        Date fim = jdcDataFinal.getDate() != null ? jdcDataFinal.getDate() : jdcDataInicial.getDate();
        // Midnight of the end day, plus one day, minus one second gives the last second of that
        // day. For example, the 10th at 15:30 becomes the 10th at 00:00, then the 11th at 00:00,
        // then the 10th at 23:59:59.
        return DateUtils.addSeconds(DateUtils.addDays(DateUtils.truncate(fim, Calendar.DATE), 1), -1);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * The caller's login data, passed on to each editor and report dialog this screen opens.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAbrirCompra;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovaCompra;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRelatorios;
    private javax.swing.JCheckBox chkSomenteFinalizadas;
    private javax.swing.JComboBox<String> comboOrdenacao;
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JComboBox<String> comboStatus;
    private javax.swing.JComboBox<String> comboTipoOrdenacao;
    private com.toedter.calendar.JDateChooser jdcDataFinal;
    private com.toedter.calendar.JDateChooser jdcDataInicial;
    private javax.swing.JLabel lblDataFinal;
    private javax.swing.JLabel lblNumRegistros;
    private javax.swing.JLabel lblOrdenarPor;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblPesquisarPorData;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaCompras;
    private javax.swing.JTable tabelaCompras;
    private javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
