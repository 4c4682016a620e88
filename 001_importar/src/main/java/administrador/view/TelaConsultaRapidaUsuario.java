package administrador.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Usuario;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import util.ErroUtils;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

/**
 * Consulta rápida de usuários (o usuário "admin" não é listado)
 */
public class TelaConsultaRapidaUsuario extends JDialog {

    private Usuario usuarioSelecionado;
    private final List<Usuario> listaUsuarios;

    //Variaveis Locais de Formulario
    private JLabel lblPesquisa;
    private JTextField txtPesquisa;
    private JScrollPane scrTabelaUsuarios;
    private JTable tabelaUsuarios;
    private JButton btnSelecionar;
    private JButton btnCancelar;

    public TelaConsultaRapidaUsuario(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        listaUsuarios = new ArrayList<>();
        pesquisar();
    }

    private void initComponents() {
        lblPesquisa = new JLabel();
        txtPesquisa = new JTextField();
        scrTabelaUsuarios = new JScrollPane();
        tabelaUsuarios = new JTable();
        btnSelecionar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Consulta Rápida de Usuários");
        setResizable(false);

        lblPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblPesquisa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        lblPesquisa.setText("Nome do Usuário:");

        txtPesquisa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                pesquisar();
            }
        });

        tabelaUsuarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        tabelaUsuarios.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Usuário", "Grupo"
                }
        ) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaUsuarios.setRowHeight(21);
        tabelaUsuarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabelaUsuarios.getTableHeader().setReorderingAllowed(false);
        tabelaUsuarios.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        tabelaUsuarios.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    btnSelecionarActionPerformed(null);
                }
            }
        });
        scrTabelaUsuarios.setViewportView(tabelaUsuarios);

        btnSelecionar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnSelecionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_16.png"))); // NOI18N
        btnSelecionar.setText("Selecionar");
        btnSelecionar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarActionPerformed(evt);
            }
        });

        btnCancelar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                usuarioSelecionado = null;
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblPesquisa)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(txtPesquisa, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                                .addComponent(scrTabelaUsuarios, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(btnSelecionar)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnCancelar)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblPesquisa)
                                .addComponent(txtPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(scrTabelaUsuarios, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(btnSelecionar)
                                .addComponent(btnCancelar))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Preenche a tabela com os usuários cujo nome contém o texto digitado
     */
    private void pesquisar() {
        try {
            listaUsuarios.clear();
            DefaultTableModel dtm = (DefaultTableModel) tabelaUsuarios.getModel();
            dtm.setRowCount(0);
            String texto = txtPesquisa.getText().toLowerCase();
            for (Usuario u : new AdministradorController().listarTodosUsuarios()) {
                if (u.getNome_usuario().equals("admin") || !u.getNome_usuario().toLowerCase().contains(texto)) {
                    continue;
                }
                listaUsuarios.add(u);
                dtm.addRow(new Object[]{u.getNome_usuario(),
                    u.getGrupo_usuario() != null ? u.getGrupo_usuario().getNome_grupo_usuario() : ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Usuários:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnSelecionarActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = tabelaUsuarios.getSelectedRow();
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione um usuário.", "Consulta Rápida", JOptionPane.WARNING_MESSAGE);
            return;
        }
        usuarioSelecionado = listaUsuarios.get(linha);
        dispose();
    }

    public Usuario getUsuarioSelecionado() {
        return usuarioSelecionado;
    }
}
