/*
 * Shows a dialog that lists payable-account models in a five-column table, with a live description
 * filter and toolbar actions to add, edit and delete them. consultarTodosModelos fills the table:
 * it queries FinanceiroController, stores the result in listaModelosContaPagar and writes element
 * i into row i. A click on the table maps the row's code back to an entry of that list and stores
 * it in modeloSelecionado, which the edit and delete actions then read. After a child dialog
 * closes or a deletion succeeds, the table is reloaded from the controller.
 */
package financeiro.view;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ModeloContaPagar;

import java.awt.Color;
import java.awt.Toolkit;
import java.net.URL;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/*
 * Classe que contem a Diag Modelos de Contas a Pagar
 */

public class TelaModelosContaPagar extends javax.swing.JDialog {

    /**
     * Result of the last query. Row i of the table shows element i, and the click handlers search
     * this list by code, so it is replaced whenever the table is refilled.
     */
    private List<ModeloContaPagar> listaModelosContaPagar;
    /**
     * The model that edit and delete act on. The click handlers set it, a successful deletion
     * clears it, and other code reads it through its getter.
     */
    private ModeloContaPagar modeloSelecionado;
    /**
     * Controller behind every list and delete call. It is final and is created in the constructor
     * before the first query.
     */
    private final FinanceiroController fc;
    /**
     * Becomes true only after a deletion succeeds in this dialog; adding or editing from here
     * leaves it unchanged. Callers read it through isGravouBanco.
     */
    private boolean gravouBanco;
    /**
     * Used only to format the value column during a reload.
     */
    private final Funcoes fn;


    //Construtor
    public TelaModelosContaPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Builds every widget first, because the query below writes into the table and reads the
        // search field.
        initComponents();

        // fc and fn must exist before consultarTodosModelos runs, since that method calls both of
        // them.
        fc = new FinanceiroController();
        fn = new Funcoes();

        //carrega a tabela de Modelos com os dados do Banco de Dados.
        consultarTodosModelos();

        //coloca um icone na tela
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        // Sets the window icon from the classpath resource whose path MediaUtils supplies.
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));



    }

    /**
     * Builds the toolbar, search field and table and lays them out with GroupLayout. The listeners
     * only forward events to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        pnlConsulta = new javax.swing.JPanel();
        scrTabelaModelosContaPagar = new javax.swing.JScrollPane();
        tabelaModelosContaPagar = new javax.swing.JTable();
        tbOpcoes = new javax.swing.JToolBar();
        btnAddNovo = new javax.swing.JButton();
        btnAlterarDados = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblPesquisaDescricao = new javax.swing.JLabel();
        txtPesquisaDescricao = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Modelos de Conta a Pagar");
        setResizable(false);

        tabelaModelosContaPagar.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        // The model starts with 15 placeholder rows of nulls. consultarTodosModelos replaces them
        // with empty strings on its first run from the constructor, which lets the click handlers
        // call equals("") on columns 0 and 1.
        tabelaModelosContaPagar.setModel(new javax.swing.table.DefaultTableModel(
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
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "Cód.", "Descrição", "Pagar Para", "Dia Vencimento", "Valor"
            }
        ) {
            // All five columns are read-only for the user. Programmatic setValueAt during a reload
            // still works, because isCellEditable only governs editing through the UI.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the columns keep the preferred widths set below
        // (60+250+150+120+100 = 680 pixels) instead of stretching to the viewport.
        tabelaModelosContaPagar.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tabelaModelosContaPagar.setRowHeight(21);
        // A fixed column order keeps view indices equal to model indices. The handlers rely on
        // this when they read column 0 as the code and column 1 as the description.
        tabelaModelosContaPagar.getTableHeader().setReorderingAllowed(false);
        tabelaModelosContaPagar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaModelosContaPagarMouseClicked(evt);
            }
        });
        tabelaModelosContaPagar.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaModelosContaPagar.setViewportView(tabelaModelosContaPagar);
        // Guards the width settings against a model with no columns; the model built above always
        // has five.
        if (tabelaModelosContaPagar.getColumnModel().getColumnCount() > 0) {
            tabelaModelosContaPagar.getColumnModel().getColumn(0).setResizable(false);
            tabelaModelosContaPagar.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaModelosContaPagar.getColumnModel().getColumn(1).setResizable(false);
            tabelaModelosContaPagar.getColumnModel().getColumn(1).setPreferredWidth(250);
            tabelaModelosContaPagar.getColumnModel().getColumn(2).setResizable(false);
            tabelaModelosContaPagar.getColumnModel().getColumn(2).setPreferredWidth(150);
            tabelaModelosContaPagar.getColumnModel().getColumn(3).setResizable(false);
            tabelaModelosContaPagar.getColumnModel().getColumn(3).setPreferredWidth(120);
            tabelaModelosContaPagar.getColumnModel().getColumn(4).setResizable(false);
            tabelaModelosContaPagar.getColumnModel().getColumn(4).setPreferredWidth(100);
        }

        // A fixed, non-floating toolbar with rollover highlighting on its buttons.
        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnAddNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnAddNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_20.png")));
        btnAddNovo.setText("Novo Modelo");
        btnAddNovo.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnAddNovo.setFocusable(false);
        btnAddNovo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAddNovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAddNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNovoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnAddNovo);

        btnAlterarDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnAlterarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png")));
        btnAlterarDados.setText("Alterar Modelo");
        btnAlterarDados.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Edit starts disabled and is enabled only once a click maps a row to a model, so its
        // handler normally sees a non-null selection.
        btnAlterarDados.setEnabled(false);
        btnAlterarDados.setFocusable(false);
        btnAlterarDados.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAlterarDados.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAlterarDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarDadosActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnAlterarDados);

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png")));
        btnExcluir.setText("Excluir Modelo");
        btnExcluir.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Delete starts disabled for the same reason as Edit.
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
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png")));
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

        lblPesquisaDescricao.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblPesquisaDescricao.setText("Pesquisar Modelos :");

        txtPesquisaDescricao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtPesquisaDescricao.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Every key release reruns the whole query, so the list follows the text as it is typed or
        // erased.
        txtPesquisaDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPesquisaDescricaoKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout pnlConsultaLayout = new javax.swing.GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(scrTabelaModelosContaPagar, javax.swing.GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                    .addComponent(lblPesquisaDescricao)
                    .addComponent(txtPesquisaDescricao))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The toolbar and table have fixed heights of 44 and 342 pixels; the flexible gap above
        // the table takes up any remaining space.
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addComponent(tbOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPesquisaDescricao)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPesquisaDescricao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(scrTabelaModelosContaPagar, javax.swing.GroupLayout.PREFERRED_SIZE, 342, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        // Sizes the dialog to the layout's preferred sizes; setResizable(false) above keeps it at
        // that size.
        pack();
    }

    /*
     * Método do JTable quando for clicado
     * Dois clicks abre o Modelo de Conta
     */
    private void tabelaModelosContaPagarMouseClicked(java.awt.event.MouseEvent evt) {
        // Swing delivers a click with count 1 before the count-2 event of a double click. So this
        // branch runs first on a double click too, setting the selection and button state.
        if (evt.getClickCount() == 1) {

            int linhaSelecionada = tabelaModelosContaPagar.getSelectedRow();
            // After a reload, padding rows hold empty strings, so this test tells filled rows from
            // blank ones. Clicking a blank row disables edit and delete.
            if (!tabelaModelosContaPagar.getValueAt(linhaSelecionada, 0).equals("") && !tabelaModelosContaPagar.getValueAt(linhaSelecionada, 1).equals("")) {

                //Pega o código do modelo selecionado
                int cod_modelo_selec = Integer.parseInt(tabelaModelosContaPagar.getValueAt(linhaSelecionada, 0).toString());

                //procura o Modelo na lista de Todos os Modelos
                for (ModeloContaPagar mc : listaModelosContaPagar) {
                    // The loop does not stop at the first match, so if two entries shared a code,
                    // the last one would end up selected.
                    if (cod_modelo_selec == mc.getCod_modelo()) {
                        setModeloSelecionado(mc);

                    }
                }

                // Edit and delete are enabled only while a selection exists.
                if (getModeloSelecionado() != null) {
                    btnExcluir.setEnabled(true);
                    btnAlterarDados.setEnabled(true);
                } else {
                    btnExcluir.setEnabled(false);
                    btnAlterarDados.setEnabled(false);
                }

            } else {
                btnExcluir.setEnabled(false);
                btnAlterarDados.setEnabled(false);
            }

        }
        // A double click on a filled row opens the edit dialog for that row's model.
        if (evt.getClickCount() == 2) {

            int linhaSelecionada = tabelaModelosContaPagar.getSelectedRow();
            if (!tabelaModelosContaPagar.getValueAt(linhaSelecionada, 0).equals("") && !tabelaModelosContaPagar.getValueAt(linhaSelecionada, 1).equals("")) {

                //Pega o código do modelo selecionado
                int cod_modelo_selec = Integer.parseInt(tabelaModelosContaPagar.getValueAt(linhaSelecionada, 0).toString());

                //procura o Modelo na lista de Todos os Modelos
                for (ModeloContaPagar mc : listaModelosContaPagar) {
                    if (cod_modelo_selec == mc.getCod_modelo()) {
                        setModeloSelecionado(mc);

                        //Abre Dialog do Modelo
                        TelaAdicionarModeloContaPagar tmc = new TelaAdicionarModeloContaPagar(null, true);
                        tmc.setModeloSelecionado(getModeloSelecionado());
                        // The selection is handed over before preencheCampos, which fills the
                        // child's fields from that model.
                        tmc.preencheCampos();

                        //Tela vai aparecer no centro da Tela
                        tmc.setLocationRelativeTo(null);
                        tmc.setModal(true);
                        // setVisible blocks on a modal dialog until it closes, so the reload below
                        // sees whatever the child saved.
                        tmc.setVisible(true);
                        // The reload reassigns listaModelosContaPagar, but the enclosing for-each
                        // keeps walking the iterator of the list it started with.
                        consultarTodosModelos();

                    }
                }

            } else {
                btnExcluir.setEnabled(false);
                btnAlterarDados.setEnabled(false);
            }

        }
    }

    /*
     * Método para Excluir o Modelo da lista
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows a wait cursor during the operation; each early return below restores the default
        // cursor.
        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

        // Stops here when no model has been chosen by a click.
        if (getModeloSelecionado() == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Modelo de Conta.", "Excluir", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            return;
        }

        //Pergunta de confirmação
        Object[] options = {"Sim", "Não"};
        // With a custom options array, the return value is the index of the pressed button. "Sim"
        // gives 0, which equals YES_OPTION; "Não" gives 1 and closing the window gives
        // CLOSED_OPTION (-1), and both go to default. "Não" is preselected.
        int n = JOptionPane.showOptionDialog(this, "Confirma exclusão?", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        switch (n) {
            case JOptionPane.YES_OPTION:
                //definir mensagem de retorno da operação no banco de dados
                Mensagem mensagem;
                try {
                    // The controller reports the outcome through Mensagem, whose code selects the
                    // reaction below.
                    mensagem = fc.excluirModeloContaPagar(getModeloSelecionado());

                    // Code 0 shows an error, 2 shows a warning, and 1 means success. For any other
                    // code no dialog appears and only the cursor is reset below.
                    if (mensagem.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 2) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                        return;
                    } else if (mensagem.getCod_mensagem() == 1) {
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);

                        // The selection is cleared before the reload, because the deleted model no
                        // longer appears in the refreshed list.
                        setModeloSelecionado(null);

                        //recarrega a tabela de Modelos com os dados do Banco.
                        consultarTodosModelos();

                        // Edit and delete stay disabled until a new click selects a row.
                        btnAlterarDados.setEnabled(false);
                        btnExcluir.setEnabled(false);

                        // Records for callers that the database was changed from this dialog.
                        setGravouBanco(true);
                    }

                    this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

                } catch (Exception e) {
                    // On an exception, the stack trace is printed, ErroUtils receives the
                    // exception, and the user sees its message.
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Excluir Modelo de Conta:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
                }
                break;
            default:
                break;
        }

    }

    /*
     * Método para fechar a tela
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // Releases the dialog. The exit hook set in main listens for windowClosing, which dispose
        // does not fire.
        dispose();
    }

    /*
     * Método que chama a TelaAdicionarModeloContaPagar para criar um novo Modelo
     */
    private void btnAddNovoActionPerformed(java.awt.event.ActionEvent evt) {
        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

        // Opens the child dialog in new-model mode through novoModelo, modal and with no owner
        // frame.
        TelaAdicionarModeloContaPagar mc = new TelaAdicionarModeloContaPagar(null, true);
        mc.novoModelo();

        //Tela vai aparecer no centro da Tela
        mc.setLocationRelativeTo(null);
        mc.setModal(true);

        // The cursor is restored before setVisible, because setVisible on a modal dialog blocks
        // until the child closes.
        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        mc.setVisible(true);
        // Reloads after the child closes, so a saved model appears, still filtered by the current
        // search text.
        consultarTodosModelos();
    }

    /*
     * Método que chama a TelaAdicionarModeloContaPagar para Alterar um Modelo
     */
    private void btnAlterarDadosActionPerformed(java.awt.event.ActionEvent evt) {
        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

        TelaAdicionarModeloContaPagar mc = new TelaAdicionarModeloContaPagar(null, true);
        // Passes the current selection, relying on this button being enabled only after a click
        // has set it.
        mc.setModeloSelecionado(getModeloSelecionado());
        // preencheCampos fills the child's fields from the model just handed over, so it must
        // follow setModeloSelecionado.
        mc.preencheCampos();

        //Tela vai aparecer no centro da Tela
        mc.setLocationRelativeTo(null);
        mc.setModal(true);

        this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        mc.setVisible(true);
        // Reloads after the edit dialog closes so changed values show in the table.
        consultarTodosModelos();
    }

    /*
     * Método que faz a Consulta enquando está digitando
     */
    private void txtPesquisaDescricaoKeyReleased(java.awt.event.KeyEvent evt) {
        // Reruns the query with whatever the search field holds after this key.
        consultarTodosModelos();
    }

    /*
     * Inicia a Classe
     */
    public static void main(String args[]) {

        // Standalone launch on the event dispatch thread, using a throwaway JFrame as the owner.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                TelaModelosContaPagar dialog = new TelaModelosContaPagar(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the JVM when the user closes the window through its close control.
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }

    /*
     * Método que carrega os dados para o JTable de Modelos de Contas
     * Consulta no Banco de Dados todos os Modelos e os mostra na table
     */
    public final void consultarTodosModelos() {
        // Queries the controller, blanks the table, grows it if needed, and writes the result row
        // by row.
        try {
            // An otherwise empty probe object that carries only the description as the filter.
            ModeloContaPagar modelo = new ModeloContaPagar();
            // Empty search text lists every model; any other text, even spaces, filters by
            // description.
            if (!txtPesquisaDescricao.getText().equals("")) {
                modelo.setDescricao(txtPesquisaDescricao.getText());
                listaModelosContaPagar = fc.listarModelosContaPagar(modelo);
            } else {
                listaModelosContaPagar = fc.listarTodosModelosContaPagar();
            }

            //limpa todas as informações da JTable principal
            int linhas = tabelaModelosContaPagar.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaModelosContaPagar.setValueAt("", i, 0);
                tabelaModelosContaPagar.setValueAt("", i, 1);
                tabelaModelosContaPagar.setValueAt("", i, 2);
                tabelaModelosContaPagar.setValueAt("", i, 3);
                tabelaModelosContaPagar.setValueAt("", i, 4);
            }

            int num_linhas = tabelaModelosContaPagar.getRowCount();
            int linhas_inserir = listaModelosContaPagar.size();
            // Rows are added only when the result outgrows the table. For example, 20 models
            // against the initial 15 rows adds 5.
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                DefaultTableModel dtm = (DefaultTableModel) tabelaModelosContaPagar.getModel();
                for (int i = 0; i < dif; i++) {
                    // addRow pads this two-element array with nulls up to five columns; the loop
                    // below overwrites all five cells of these rows anyway.
                    dtm.addRow(new Object[]{"", ""});
                }
            }

            // Element i goes to row i, the mapping the click handlers depend on when they look up
            // codes.
            for (int i = 0; i < listaModelosContaPagar.size(); i++) {
                tabelaModelosContaPagar.setValueAt(listaModelosContaPagar.get(i).getCod_modelo(), i, 0);
                tabelaModelosContaPagar.setValueAt(listaModelosContaPagar.get(i).getDescricao(), i, 1);
                tabelaModelosContaPagar.setValueAt(listaModelosContaPagar.get(i).getPagar_para(), i, 2);
                tabelaModelosContaPagar.setValueAt(listaModelosContaPagar.get(i).getDia_vencimento(), i, 3);
                // The value column receives the text produced by doubleParaPreco instead of the
                // raw number.
                tabelaModelosContaPagar.setValueAt(fn.doubleParaPreco(listaModelosContaPagar.get(i).getValor()), i, 4);

            }

            // Restores the default cursor, which the delete handler sets to wait before it reaches
            // this reload.
            this.getContentPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

            //volta a barra de rolagem para o topo
            scrTabelaModelosContaPagar.getVerticalScrollBar().setValue(0);

        } catch (Exception e) {
            // If the controller call fails, both the list and the table keep their previous
            // contents. The error is printed, passed to ErroUtils and shown to the user.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Modelos:\n" + e.getMessage(), "Consultar Modelos", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Widgets created in initComponents. The table and the search field are also read and written
     * by consultarTodosModelos.
     */
    private javax.swing.JButton btnAddNovo;
    private javax.swing.JButton btnAlterarDados;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblPesquisaDescricao;
    private javax.swing.JPanel pnlConsulta;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaModelosContaPagar;
    private javax.swing.JTable tabelaModelosContaPagar;
    private javax.swing.JToolBar tbOpcoes;
    private javax.swing.JTextField txtPesquisaDescricao;

    /*
     * Método para resgatar se o Banco de Dados foi gravado
     */
    public boolean isGravouBanco() {
        // Stays false until a deletion succeeds here.
        return gravouBanco;
    }

    /*
     * Método para setar se o Banco de Dados foi gravado
     */
    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    /*
     * Método para resgatar a lista para modelos de Contas
     */
    public List<ModeloContaPagar> getListaModelosContaPagar() {
        // Returns the field itself, the list backing the current table rows.
        return listaModelosContaPagar;
    }

    /*
     * Método para alterar a lista para Modelos de Conta
     */
    public void setListaModelosContaPagar(List<ModeloContaPagar> listaModelosContaPagar) {
        // Replacing the list does not refresh the table, so rows and list can disagree until the
        // next consultarTodosModelos.
        this.listaModelosContaPagar = listaModelosContaPagar;
    }

    /*
     * Método para resgatar o modelo de Conta Selecionado
     */
    public ModeloContaPagar getModeloSelecionado() {
        return modeloSelecionado;
    }

    /*
     * Método para alterar o modelo de Conta Selecionado
     */
    public void setModeloSelecionado(ModeloContaPagar modeloSelecionado) {
        // Setting a model here does not change the edit or delete buttons; only the click handler
        // and a successful deletion change them.
        this.modeloSelecionado = modeloSelecionado;
    }

}
