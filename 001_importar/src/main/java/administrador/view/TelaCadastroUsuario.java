/*
 * Swing modal dialog for listing, creating, editing and deleting application users, with all data
 * access going through an AdministradorController. A search fills a fixed-column table from
 * listaUsuario. Clicking a row copies that user into the edit fields and enables them only as far
 * as the logged-in user in dadosAcesso is allowed. Saving or deleting sends the user to the
 * controller, queues a history entry in listaAcoes, writes that queue, and then reruns the search
 * to refresh the table. setDadosAcesso must be called before rows are clicked or anything is saved
 * or deleted, because those paths read the logged-in user from it.
 */
package administrador.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.GrupoUsuario;
import administrador.model.entity.Historico;
import administrador.model.entity.Tela;
import administrador.model.entity.Usuario;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

/**
 * State shared by the handlers below: the last search result, the user last clicked, whether the
 * edit fields describe a new record, and the history entries still waiting to be written.
 */
public class TelaCadastroUsuario extends javax.swing.JDialog {

    /**
     * Controller used for every user lookup, save, delete and screen listing made by this dialog;
     * gravarHistoricosUsuarios creates its own separate instance.
     */
    private final AdministradorController uc;
    /**
     * The element of listaUsuario matching the last non-blank row clicked; save and delete act on
     * this same object.
     */
    private Usuario usuarioSelecionado;
    /**
     * Result of the last search, in table-row order, so that list index i and table row i always
     * describe the same user.
     */
    private List<Usuario> listaUsuario;
    /**
     * True from the moment "Novo Usuário" is pressed until a save succeeds; it tells the
     * controller whether to insert or update, and it picks the wording of the history entry.
     */
    private boolean novoRegistro;
    /**
     * Session of the logged-in user, supplied by the caller; the click, delete and history paths
     * dereference it without a null check.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Queue of history entries built by addHistoricoUsuarios and written and emptied by
     * gravarHistoricosUsuarios.
     */
    private final List<Historico> listaAcoes;

    /**
     * Builds the widgets, wires the controller and key bindings, fills the group combo and runs an
     * unfiltered search, so the dialog opens already listing every user.
     */
    public TelaCadastroUsuario(java.awt.Frame parent, boolean modal) {

        super(parent, modal);
        // Must run first: every later step reads or writes the widgets this call creates.
        initComponents();
        uc = new AdministradorController();
        listaAcoes = new ArrayList<>();
        // A null argument centers the dialog on the screen rather than on its owner.
        super.setLocationRelativeTo(null);
        super.setResizable(false);

        // The icon path comes from MediaUtils and is resolved on the classpath relative to this
        // class.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

        addKeyBindings();
        // Blanks the placeholder rows before the first search so that column 0 holds "" rather
        // than null, which the row-click check relies on.
        initTable();
        preencheComboGrupo();
        // Called last because it needs both the controller and the table; the null event is
        // ignored by the handler.
        btnPesquisarActionPerformed(null);

    }

    /**
     * Creates and lays out every component: a filter panel with the search field, button and user
     * table on top, a one-tab pane with the login, password and group fields, and a row of four
     * action buttons. The edit fields, the save and delete buttons and the tab pane all start
     * disabled; the search and row-click handlers enable them later.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPesquisa = new JPanel();
        scrTabelaUsuarios = new JScrollPane();
        tabelaUsuarios = new JTable();
        txtPesquisaUsuario = new JTextField();
        lblUsuarioPesquisa = new JLabel();
        btnPesquisar = new JButton();
        tabPanelDados = new JTabbedPane();
        pnlDadosUsuario = new JPanel();
        pnlDados = new JPanel();
        lblLogin = new JLabel();
        txtLogin = new JTextField();
        lblSenha = new JLabel();
        txtSenha = new JTextField();
        lblGrupo = new JLabel();
        comboGrupoUsuario = new JComboBox<>();
        btnFechar = new JButton();
        btnExcluirUsuario = new JButton();
        btnGravarDados = new JButton();
        btnAddUsuario = new JButton();

        setTitle("Cadastro de Usuário");
        setResizable(false);

        pnlPesquisa.setBorder(BorderFactory.createTitledBorder(null, "Filtros", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Microsoft YaHei", 1, 14))); // NOI18N

        tabelaUsuarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The model starts with five rows of nulls across four columns; searches later overwrite
        // these rows and append more rows when needed.
        tabelaUsuarios.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Usuário", "Grupo", "Data Cadastro", "Permissão Excluir"
            }
        ) {
            // Every column reports false, so the table is read-only and users can only be picked
            // by clicking rows.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaUsuarios.setOpaque(false);
        tabelaUsuarios.setRowHeight(21);
        tabelaUsuarios.getTableHeader().setReorderingAllowed(false);
        // A mouse click, not a selection listener, drives loading a user into the edit fields.
        tabelaUsuarios.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaUsuariosMouseClicked(evt);
            }
        });
        scrTabelaUsuarios.setViewportView(tabelaUsuarios);
        // Always true at this point because the model above was just created with four columns.
        if (tabelaUsuarios.getColumnModel().getColumnCount() > 0) {
            tabelaUsuarios.getColumnModel().getColumn(0).setPreferredWidth(160);
            tabelaUsuarios.getColumnModel().getColumn(0).setMaxWidth(160);
            tabelaUsuarios.getColumnModel().getColumn(1).setPreferredWidth(150);
            tabelaUsuarios.getColumnModel().getColumn(1).setMaxWidth(150);
            tabelaUsuarios.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabelaUsuarios.getColumnModel().getColumn(2).setMaxWidth(200);
            tabelaUsuarios.getColumnModel().getColumn(3).setPreferredWidth(120);
            tabelaUsuarios.getColumnModel().getColumn(3).setMaxWidth(120);
        }
        tabelaUsuarios.getColumnModel().getColumn(1).setPreferredWidth(500);

        txtPesquisaUsuario.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisaUsuario.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // Enter in the search field runs a search, and typed characters go through the length
        // check in txtPesquisaUsuarioKeyTyped.
        txtPesquisaUsuario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaUsuarioKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtPesquisaUsuarioKeyTyped(evt);
            }
        });

        lblUsuarioPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblUsuarioPesquisa.setText("Usuário:");
        lblUsuarioPesquisa.setVerticalAlignment(SwingConstants.TOP);

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png")));
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        GroupLayout pnlPesquisaLayout = new GroupLayout(pnlPesquisa);
        pnlPesquisa.setLayout(pnlPesquisaLayout);
        pnlPesquisaLayout.setHorizontalGroup(
            pnlPesquisaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPesquisaLayout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(lblUsuarioPesquisa)
                .addGap(4, 4, 4)
                .addComponent(txtPesquisaUsuario, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPesquisar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(scrTabelaUsuarios, GroupLayout.Alignment.TRAILING)
        );
        pnlPesquisaLayout.setVerticalGroup(
            pnlPesquisaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPesquisaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPesquisaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(txtPesquisaUsuario, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblUsuarioPesquisa)
                    .addComponent(btnPesquisar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(25, 25, 25)
                .addComponent(scrTabelaUsuarios, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabPanelDados.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Kept disabled until the first search finishes, which re-enables it.
        tabPanelDados.setEnabled(false);
        tabPanelDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblLogin.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblLogin.setText("Nome de Usuário:");
        lblLogin.setVerticalAlignment(SwingConstants.TOP);

        txtLogin.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtLogin.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // The login, password and group fields stay disabled until "Novo Usuário" or a row click
        // turns them on.
        txtLogin.setEnabled(false);
        txtLogin.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtLoginKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtLoginKeyTyped(evt);
            }
        });

        lblSenha.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblSenha.setText("Senha:");
        lblSenha.setVerticalAlignment(SwingConstants.TOP);

        txtSenha.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtSenha.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtSenha.setEnabled(false);
        txtSenha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtSenhaKeyTyped(evt);
            }
        });

        lblGrupo.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblGrupo.setText("Grupo:");
        lblGrupo.setVerticalAlignment(SwingConstants.TOP);

        comboGrupoUsuario.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        comboGrupoUsuario.setEnabled(false);
        comboGrupoUsuario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                comboGrupoUsuarioKeyPressed(evt);
            }
        });

        GroupLayout pnlDadosLayout = new GroupLayout(pnlDados);
        pnlDados.setLayout(pnlDadosLayout);
        pnlDadosLayout.setHorizontalGroup(
            pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDadosLayout.createSequentialGroup()
                .addGap(59, 59, 59)
                .addGroup(pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblLogin)
                    .addComponent(lblSenha)
                    .addComponent(lblGrupo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(comboGrupoUsuario, GroupLayout.Alignment.LEADING, 0, 311, Short.MAX_VALUE)
                    .addComponent(txtLogin, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                    .addComponent(txtSenha, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))
                .addGap(132, 132, 132))
        );
        pnlDadosLayout.setVerticalGroup(
            pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDadosLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addGroup(pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtLogin, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLogin))
                .addGap(3, 3, 3)
                .addGroup(pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtSenha, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSenha))
                .addGap(3, 3, 3)
                .addGroup(pnlDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(comboGrupoUsuario, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblGrupo))
                .addContainerGap(48, Short.MAX_VALUE))
        );

        GroupLayout pnlDadosUsuarioLayout = new GroupLayout(pnlDadosUsuario);
        pnlDadosUsuario.setLayout(pnlDadosUsuarioLayout);
        pnlDadosUsuarioLayout.setHorizontalGroup(
            pnlDadosUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlDados, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlDadosUsuarioLayout.setVerticalGroup(
            pnlDadosUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlDados, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabPanelDados.addTab("Usuário", pnlDadosUsuario);

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png")));
        btnFechar.setText("Fechar");
        btnFechar.setToolTipText("Fechar");
        btnFechar.setMargin(new Insets(2, 4, 2, 4));
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnExcluirUsuario.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluirUsuario.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_25.png")));
        btnExcluirUsuario.setText("Excluir Usuário");
        btnExcluirUsuario.setToolTipText("Excluir");
        // Delete and save start disabled; only the row-click and new-user handlers enable them,
        // according to the logged-in user's rights.
        btnExcluirUsuario.setEnabled(false);
        btnExcluirUsuario.setMargin(new Insets(2, 4, 2, 4));
        btnExcluirUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirUsuarioActionPerformed(evt);
            }
        });

        btnGravarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravarDados.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_25.png")));
        btnGravarDados.setText("Gravar Dados");
        btnGravarDados.setToolTipText("Gravar");
        btnGravarDados.setEnabled(false);
        btnGravarDados.setMargin(new Insets(2, 4, 2, 4));
        btnGravarDados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarDadosActionPerformed(evt);
            }
        });

        btnAddUsuario.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAddUsuario.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img13_add_25.png")));
        btnAddUsuario.setText("Novo Usuário");
        btnAddUsuario.setToolTipText("Adicionar novo");
        btnAddUsuario.setMargin(new Insets(2, 4, 2, 4));
        btnAddUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddUsuarioActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlPesquisa, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnAddUsuario)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGravarDados, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExcluirUsuario)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(tabPanelDados, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabPanelDados, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(btnAddUsuario, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGravarDados, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExcluirUsuario, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFechar, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tabPanelDados.getAccessibleContext().setAccessibleName("Usuário");
        getAccessibleContext().setAccessibleName("CadastroTema");

        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Searches users by name when the search box has text, and otherwise lists all users, then
     * rewrites the table so that row i shows listaUsuario element i.
     */
    private void btnPesquisarActionPerformed(ActionEvent evt) {

        // The wait cursor is reset both at the end of the try block and in the catch block.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {

            Usuario usuario = new Usuario();

            // An empty search box lists every user; any other text is passed to the controller as
            // the name filter.
            if (!txtPesquisaUsuario.getText().equals("")) {
                usuario.setNome_usuario(txtPesquisaUsuario.getText());
                listaUsuario = uc.listarUsuarios(usuario);
            } else {
                listaUsuario = uc.listarTodosUsuarios();
            }

            // Blanks every cell first, so rows left over from a longer earlier result do not keep
            // old values; those rows then read as blank to the click handler.
            int linhas = tabelaUsuarios.getRowCount();
            for (int i = 0; i < linhas; i++) {
                tabelaUsuarios.setValueAt("", i, 0);
                tabelaUsuarios.setValueAt("", i, 1);
                tabelaUsuarios.setValueAt("", i, 2);
                tabelaUsuarios.setValueAt("", i, 3);
            }

            int num_linhas = tabelaUsuarios.getRowCount();
            int linhas_inserir = listaUsuario.size();
            // The table only grows. For example, with 5 rows and 8 users, dif is 3 and three rows
            // are appended; with 3 users nothing is removed and rows 3 and 4 stay blank.
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                DefaultTableModel dtm = (DefaultTableModel) tabelaUsuarios.getModel();
                for (int i = 0; i < dif; i++) {
                    // Only two cells are supplied here; the loop below writes all four columns for
                    // every row that holds a user.
                    dtm.addRow(new Object[]{"", ""});
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            // Rows are written in list order from index 0, which is what lets the click handler
            // use the selected row as a list index.
            for (int i = 0; i < listaUsuario.size(); i++) {

                tabelaUsuarios.setValueAt(listaUsuario.get(i).getNome_usuario(), i, 0);

                // A user with no group keeps the blank "" written above in the group column.
                if (listaUsuario.get(i).getGrupo_usuario() != null) {

                    // Group code 1 shows as "Administrador" and any other code shows as
                    // "Profissional"; for example, code 2 gives "Profissional".
                    String nome_grupo = listaUsuario.get(i).getGrupo_usuario().getCod_grupo_usuario() == 1 ? "Administrador" : "Profissional";

                    tabelaUsuarios.setValueAt(nome_grupo, i, 1);

                }
                // Creation date shown as day/month/year with a 24-hour time including seconds.
                tabelaUsuarios.setValueAt(sdf.format(listaUsuario.get(i).getData_cadastro()), i, 2);

                if (listaUsuario.get(i).isPermExcluir() == true) {
                    tabelaUsuarios.setValueAt("Sim", i, 3);
                } else {
                    tabelaUsuarios.setValueAt("Não", i, 3);
                }

            }

            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The box is cleared after each search, so pressing Pesquisar again without typing
            // lists all users.
            txtPesquisaUsuario.setText("");
            btnAddUsuario.setEnabled(true);
            tabPanelDados.setEnabled(true);
            // Scrolls back to the top so the first results are visible after a refresh.
            scrTabelaUsuarios.getVerticalScrollBar().setValue(0);

        } catch (Exception e) {
            // Failures are printed, passed to ErroUtils, and shown in a dialog; the table keeps
            // whatever it held before the failing step.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Usuários:\n" + e.getMessage(), "Consultar Usuários", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }


    }

    /**
     * Validates the edit fields, builds or updates a Usuario from them, adjusts its screens and
     * permission flags to match the chosen group, and asks the controller to store it. On success
     * it logs history, resets the form and refreshes the table.
     */
    private void btnGravarDadosActionPerformed(ActionEvent evt) {

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The warning text mentions only the name and password, but an empty group selection also
        // blocks the save.
        if (txtLogin.getText().equals("") || txtSenha.getText().equals("") || comboGrupoUsuario.getSelectedItem().equals("")) {

            JOptionPane.showMessageDialog(this, "Preencha o nome de usuário e senha.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } else {

            try {

                Usuario usuario;

                // A new user gets the current time as its creation date and no delete permission.
                // An existing user is the selected object itself, so its other fields (screens,
                // flags, date) carry over and are changed in place.
                if (novoRegistro) {

                    usuario = new Usuario();
                    usuario.setData_cadastro(new Date());
                    usuario.setPermExcluir(false);

                } else {
                    usuario = getUsuarioSelecionado();
                }

                usuario.setNome_usuario(txtLogin.getText());
                usuario.setSenha_usuario(txtSenha.getText());

                // The combo holds plain strings, so the group is matched by its exact display
                // text.
                if (comboGrupoUsuario.getSelectedItem().equals("Administrador")) {

                    GrupoUsuario grupo = new GrupoUsuario();

                    grupo.setCod_grupo_usuario(1);
                    grupo.setNome_grupo_usuario("Administrador");
                    usuario.setGrupo_usuario(grupo);

                    // The group code was just set to 1, so the check inside setPermissoesAdmin
                    // passes and the user receives every screen and every permission flag.
                    setPermissoesAdmin(usuario);
                }

                if (comboGrupoUsuario.getSelectedItem().equals("Profissional")) {

                    // Read before the group is replaced. For example, an administrator moved to
                    // Profissional gives eraAdmin true, while a new user, who has no group yet,
                    // gives false.
                    boolean eraAdmin = usuario.getGrupo_usuario() != null && usuario.getGrupo_usuario().getCod_grupo_usuario() == 1;

                    GrupoUsuario grupo = new GrupoUsuario();

                    grupo.setCod_grupo_usuario(2);
                    grupo.setNome_grupo_usuario("Profissional");
                    usuario.setGrupo_usuario(grupo);

                    // Only a downgrade from administrator strips screens and flags; an existing
                    // Profissional keeps whatever permissions it already had.
                    if (eraAdmin) {
                        usuario.setTelas(new ArrayList<>());
                        usuario.setPermAlterarDatas(false);
                        usuario.setPermAlterarEstoque(false);
                        usuario.setPermAlterarStatus(false);
                        usuario.setPermBaixarContas(false);
                        usuario.setPermExcluir(false);
                        usuario.setPermFinalizarReabrir(false);
                        usuario.setPermCancelar(false);
                        usuario.setPermValoresCusto(false);
                        usuario.setPermValoresVenda(false);
                        usuario.setPermPorcMargem(false);
                        usuario.setPermLucro(false);
                        usuario.setPermFaturamento(false);
                    }

                }

                // novoRegistro tells the controller whether to insert a new user or update the
                // existing one.
                Mensagem mensagem = uc.gravarUsuario(novoRegistro, usuario);

                // Result codes handled here: 0 shows an error, 2 shows a warning, and 1 is
                // success, which triggers the history write, form reset and refresh.
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else if (mensagem.getCod_mensagem() == 1) {

                    // novoRegistro is read here, before the reset below sets it back to false.
                    if (novoRegistro) {
                        addHistoricoUsuarios("Novo Usuário cadastrado (" + usuario.getNome_usuario() + ")");
                    } else {
                        addHistoricoUsuarios("Usuário (" + usuario.getNome_usuario() + ") Dados alterados");
                    }

                    // Writes every queued entry, including any left over from an earlier failed
                    // write.
                    gravarHistoricosUsuarios();
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Returns the form to its idle state: fields cleared and disabled, save and
                    // delete off, and no new record pending.
                    txtLogin.setText("");
                    txtSenha.setText("");
                    txtLogin.setEnabled(false);
                    txtSenha.setEnabled(false);
                    comboGrupoUsuario.setSelectedItem("");
                    comboGrupoUsuario.setEnabled(false);
                    btnExcluirUsuario.setEnabled(false);
                    btnGravarDados.setEnabled(false);
                    novoRegistro = false;
                    tabPanelDados.setEnabled(true);
                    tabPanelDados.setSelectedIndex(0);
                    // Reloads the table so it shows the saved values.
                    btnPesquisarActionPerformed(null);

                }

            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                JOptionPane.showMessageDialog(this, "Erro ao Gravar Usuário:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            }

        }

    }

    /**
     * Switches the form into new-record mode: it clears and enables the edit fields and the save
     * button and puts focus on the login field.
     */
    private void btnAddUsuarioActionPerformed(ActionEvent evt) {

        // Stays true until a successful save, so a save from this state inserts rather than
        // updates.
        novoRegistro = true;
        txtLogin.setEnabled(true);
        txtSenha.setEnabled(true);
        comboGrupoUsuario.setEnabled(true);
        txtLogin.setText("");
        txtSenha.setText("");
        comboGrupoUsuario.setSelectedItem("");
        btnGravarDados.setEnabled(true);
        tabPanelDados.setEnabled(true);
        txtLogin.requestFocus();
        tabPanelDados.setEnabled(true);

    }

    /**
     * Loads the clicked user into the edit fields and enables controls according to who is logged
     * in. Single clicks only; other click counts do nothing.
     */
    private void tabelaUsuariosMouseClicked(MouseEvent evt) {

        int linhaSelecionada = tabelaUsuarios.getSelectedRow();

        if (evt.getClickCount() == 1) {

            // Rows past the end of listaUsuario hold "" in column 0, written by initTable or the
            // search, and are treated as empty.
            if (tabelaUsuarios.getValueAt(linhaSelecionada, 0).equals("")) {

                btnExcluirUsuario.setEnabled(false);
                txtSenha.setEnabled(false);
                comboGrupoUsuario.setEnabled(false);
                btnGravarDados.setEnabled(false);
                btnExcluirUsuario.setEnabled(false);
                txtLogin.setText("");
                txtSenha.setText("");
            } else {

                // The row index is used directly as the list index, which holds because the search
                // writes rows in list order.
                setUsuarioSelecionado(listaUsuario.get(linhaSelecionada));

                if (getUsuarioSelecionado() != null) {

                    // The account named "admin" is handled separately from every other user.
                    if (getUsuarioSelecionado().getNome_usuario().equals("admin")) {

                        // Only a logged-in "admin" can edit the admin account, and only its
                        // password: the group combo and delete stay locked.
                        if (getDadosAcesso().getUsuario().getNome_usuario().equals("admin")) {

                            txtSenha.setEnabled(true);
                            comboGrupoUsuario.setEnabled(false);
                            btnGravarDados.setEnabled(true);
                            btnExcluirUsuario.setEnabled(false);
                            txtLogin.setText(getUsuarioSelecionado().getNome_usuario());
                            txtSenha.setText(getUsuarioSelecionado().getSenha_usuario());
                            // Here the combo is set from the stored group name, while the other
                            // branches derive the name from the group code.
                            comboGrupoUsuario.setSelectedItem(getUsuarioSelecionado().getGrupo_usuario().getNome_grupo_usuario());
                            novoRegistro = false;

                        } else {

                            // Any other logged-in user sees the admin account read-only, with a
                            // fixed mask in place of the password.
                            txtSenha.setEnabled(false);
                            comboGrupoUsuario.setEnabled(false);
                            btnGravarDados.setEnabled(false);
                            btnExcluirUsuario.setEnabled(false);
                            txtLogin.setText(getUsuarioSelecionado().getNome_usuario());
                            txtSenha.setText("************");

                            String nome_grupo = getUsuarioSelecionado().getGrupo_usuario().getCod_grupo_usuario() == 1 ? "Administrador" : "Profissional";

                            comboGrupoUsuario.setSelectedItem(nome_grupo);
                            novoRegistro = false;
                        }

                    } else {

                        // A logged-in user in group 1 may change another user's password and group
                        // and may delete that user.
                        if (getDadosAcesso().getUsuario().getGrupo_usuario().getCod_grupo_usuario() == 1) {

                            txtSenha.setEnabled(true);
                            txtSenha.setText(getUsuarioSelecionado().getSenha_usuario());
                            comboGrupoUsuario.setEnabled(true);
                            btnGravarDados.setEnabled(true);
                            btnExcluirUsuario.setEnabled(true);
                            txtLogin.setText(getUsuarioSelecionado().getNome_usuario());

                        } else {

                            // Users outside group 1 get a read-only view with the password masked.
                            txtSenha.setText("************");
                            txtSenha.setEnabled(false);
                            comboGrupoUsuario.setEnabled(false);
                            btnGravarDados.setEnabled(false);
                            btnExcluirUsuario.setEnabled(false);
                            txtLogin.setText(getUsuarioSelecionado().getNome_usuario());
                        }

                        // Group name derived from the code, as in the table: 1 means
                        // "Administrador", anything else means "Profissional".
                        String nome_grupo = getUsuarioSelecionado().getGrupo_usuario().getCod_grupo_usuario() == 1 ? "Administrador" : "Profissional";

                        comboGrupoUsuario.setSelectedItem(nome_grupo);
                        novoRegistro = false;
                    }

                } else {

                    // Reached when the list holds a null element at the clicked index; the form is
                    // cleared and locked.
                    txtSenha.setEnabled(false);
                    comboGrupoUsuario.setEnabled(false);
                    btnGravarDados.setEnabled(false);
                    btnExcluirUsuario.setEnabled(false);
                    txtLogin.setText("");
                    txtSenha.setText("");
                }

            }

        }
    }

    /**
     * Deletes the selected user after checking that one is selected, that the logged-in user has
     * the delete flag, and that the user confirms.
     */
    private void btnExcluirUsuarioActionPerformed(ActionEvent evt) {

        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (getUsuarioSelecionado() == null) {
            JOptionPane.showMessageDialog(this, "Informe um usuário.", "Excluir", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else {

            // The right to delete comes from the logged-in user's permExcluir flag, not from the
            // group.
            if (getDadosAcesso().getUsuario().isPermExcluir() == false) {

                JOptionPane.showMessageDialog(this, "<html><b>Aviso:</b> O usuário " + getDadosAcesso().getUsuario().getNome_usuario() + " não tem permissão para excluir registros.", "Excluir", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            } else {

                Object[] options = {"Sim", "Não"};
                // The custom options replace the standard buttons, so only "Sim" and "Não" appear,
                // with "Não" preselected; n is the index of the chosen option, or -1 if the dialog
                // is closed.
                int n = JOptionPane.showOptionDialog(this, "Deseja excluir este usuário?", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

                switch (n) {

                    // Index 0 is "Sim"; "Não" and closing the dialog both fall to default and do
                    // nothing.
                    case 0:

                        try {

                            Mensagem mensagem = uc.excluirUsuario(getUsuarioSelecionado());

                            if (mensagem.getCod_mensagem() == 0) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            } else if (mensagem.getCod_mensagem() == 2) {
                                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            } else {

                                // Only code 1 logs history and resets the form; any other code
                                // just restores the cursor.
                                if (mensagem.getCod_mensagem() == 1) {

                                    // The name is read from usuarioSelecionado before the refresh
                                    // below replaces listaUsuario.
                                    addHistoricoUsuarios("Usuário (" + getUsuarioSelecionado().getNome_usuario() + ") foi Excluído");
                                    gravarHistoricosUsuarios();
                                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                                    txtLogin.setText("");
                                    txtSenha.setText("");
                                    txtLogin.setEnabled(false);
                                    txtSenha.setEnabled(false);
                                    comboGrupoUsuario.setSelectedItem("");
                                    comboGrupoUsuario.setEnabled(false);
                                    btnExcluirUsuario.setEnabled(false);
                                    btnGravarDados.setEnabled(false);
                                    btnPesquisarActionPerformed(evt);

                                }

                                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            JOptionPane.showMessageDialog(this, "Erro ao Excluir Usuário:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
                            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }

                        break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * Hides the dialog without disposing it, so the fields and lists keep their state if it is
     * shown again.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {
        setVisible(false);

    }

    /**
     * Once the login text has exactly 10 characters, the typed key character is replaced with
     * (char) 12 instead of being delivered as typed.
     */
    private void txtLoginKeyTyped(KeyEvent evt) {

        evt.getKeyChar();

        if (txtLogin.getText().length() == 10) {
            evt.setKeyChar((char) 12);
        }

    }

    /**
     * Same 10-character check as the login field, applied to the search box.
     */
    private void txtPesquisaUsuarioKeyTyped(KeyEvent evt) {

        evt.getKeyChar();

        if (txtPesquisaUsuario.getText().length() == 10) {
            evt.setKeyChar((char) 12);
        }

    }

    /**
     * Same 10-character check, applied to the password field.
     */
    private void txtSenhaKeyTyped(KeyEvent evt) {

        evt.getKeyChar();

        if (txtSenha.getText().length() == 10) {
            evt.setKeyChar((char) 12);
        }

    }

    /**
     * Enter moves focus along the form: login, then password, then group, then the save button.
     */
    private void txtLoginKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.requestFocus();
        }
    }

    private void txtSenhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            comboGrupoUsuario.requestFocus();
        }
    }

    private void comboGrupoUsuarioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnGravarDados.requestFocus();
        }
    }

    /**
     * Enter in the search box runs the same search as the Pesquisar button.
     */
    private void txtPesquisaUsuarioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnPesquisarActionPerformed(null);
        }
    }

    /**
     * Opens the dialog on the event thread with no owner frame; being modal, setVisible blocks
     * until the dialog is hidden.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TelaCadastroUsuario(null, true).setVisible(true);
            }
        });
    }
    private JButton btnAddUsuario;
    private JButton btnExcluirUsuario;
    private JButton btnFechar;
    private JButton btnGravarDados;
    private JButton btnPesquisar;
    /**
     * Raw combo holding the two group names as plain strings, compared by text when saving.
     */
    private JComboBox comboGrupoUsuario;
    private JLabel lblGrupo;
    private JLabel lblLogin;
    private JLabel lblSenha;
    private JLabel lblUsuarioPesquisa;
    private JPanel pnlDados;
    private JPanel pnlDadosUsuario;
    private JPanel pnlPesquisa;
    private JScrollPane scrTabelaUsuarios;
    private JTabbedPane tabPanelDados;
    private JTable tabelaUsuarios;
    private JTextField txtLogin;
    private JTextField txtPesquisaUsuario;
    private JTextField txtSenha;
    // End of variables declaration//GEN-END:variables

    public final void initTable() {

        // Overwrites the null placeholder cells in the first two columns with "", so the click
        // handler's comparison on column 0 finds a string.
        int linhas = tabelaUsuarios.getRowCount();
        for (int i = 0; i < linhas; i++) {
            tabelaUsuarios.setValueAt("", i, 0);
            tabelaUsuarios.setValueAt("", i, 1);
        }
    }

    /**
     * These two strings must match the literals compared in btnGravarDadosActionPerformed.
     */
    public final void preencheComboGrupo() {
        comboGrupoUsuario.removeAllItems();
        comboGrupoUsuario.addItem("Administrador");
        comboGrupoUsuario.addItem("Profissional");
    }

    /**
     * Grants a group-1 user every screen returned by the controller and sets every permission flag
     * to true; users in any other group are left unchanged.
     */
    public void setPermissoesAdmin(Usuario user) {

        if (user.getGrupo_usuario().getCod_grupo_usuario() == 1) {

            List<Tela> telas = uc.listarTodasTelas();

            user.setTelas(telas);
            user.setPermAlterarDatas(true);
            user.setPermAlterarEstoque(true);
            user.setPermAlterarStatus(true);
            user.setPermBaixarContas(true);
            user.setPermExcluir(true);
            user.setPermFinalizarReabrir(true);
            user.setPermCancelar(true);
            user.setPermValoresCusto(true);
            user.setPermValoresVenda(true);
            user.setPermPorcMargem(true);
            user.setPermLucro(true);
            user.setPermFaturamento(true);
        }

    }

    /**
     * Builds a history entry stamped with the current time, the module "Usuario" and the logged-in
     * user's name, and only queues it; nothing is written until gravarHistoricosUsuarios runs.
     */
    public void addHistoricoUsuarios(String msg) {

        Historico h = new Historico();

        h.setModulo("Usuario");
        h.setData_hora(new Date());
        h.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);

        listaAcoes.add(h);

    }

    /**
     * Writes each queued history entry through a separate controller, then empties the queue.
     */
    public void gravarHistoricosUsuarios() {

        if (listaAcoes != null) {

            AdministradorController ac = new AdministradorController();
            Mensagem m;

            for (Historico h : listaAcoes) {

                try {

                    // The reference "Geral" and module "Usuario" are the same values the
                    // Ctrl+Shift+H history viewer filters on.
                    h.setReferencia("Geral");
                    m = ac.gravarHistorico(h);

                    // Returning here skips the clear below, so every queued entry, including ones
                    // already written in this pass, stays in the list for the next call.
                    if (m.getCod_mensagem() == 0) {

                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;

                    }

                } catch (Exception e) {
                    // An exception is reported and the loop moves on to the next entry; the queue
                    // is still cleared afterwards.
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

            }
            listaAcoes.clear();

        }
    }

    /**
     * Binds Ctrl+Shift+H on the root pane to open the history viewer for this module.
     */
    public final void addKeyBindings() {

        JRootPane jr = getRootPane();

        // WHEN_IN_FOCUSED_WINDOW makes the shortcut fire whichever component inside the dialog has
        // focus.
        jr.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK), "historico");

        jr.getActionMap().put("historico", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

                TelaHistoricoAcoes ha = new TelaHistoricoAcoes((java.awt.Frame) getParent(), true);

                ha.setModulo_texto("Usuários");
                ha.setModulo("Usuario");
                ha.setReferencia("Geral");
                // The viewer's range runs from 30 days ago to now, both taken from the current
                // clock.
                Calendar cal = Calendar.getInstance();
                Date data_final = cal.getTime();
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -30);
                Date data_inicial = cal.getTime();
                ha.setDataInicial(data_inicial);
                ha.setDataFinal(data_final);
                // The search runs before setVisible, because showing the modal viewer blocks until
                // it closes.
                ha.pesquisaHistorico();
                ha.setLocationRelativeTo(getParent());
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ha.setVisible(true);
            }
        });
    }

    public Usuario getUsuarioSelecionado() {
        return usuarioSelecionado;
    }

    public void setUsuarioSelecionado(Usuario usuarioSelecionado) {
        this.usuarioSelecionado = usuarioSelecionado;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be set by the caller before rows are clicked or anything is saved or deleted, since
     * those paths read the logged-in user from here.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

}
