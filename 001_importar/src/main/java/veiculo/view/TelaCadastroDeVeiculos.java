package veiculo.view;

import clientes.model.entity.Cliente;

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
import util.SimpleHeaderRenderer;

import veiculo.controller.VeiculoController;
import veiculo.model.entity.TabelaVeiculosColorRenderer;
import veiculo.model.entity.Veiculo;

/**
 * Lista de Veículos: pesquisa e veículos com revisão próxima; abre a
 * TelaDadosVeiculo.
 */
public class TelaCadastroDeVeiculos extends javax.swing.JDialog {

    private DadosAcesso dadosAcesso;
    private List<Veiculo> listaVeiculos = new ArrayList<>();
    private final VeiculoController vc;
    private final Funcoes fn;

    /**
     * Creates new form TelaCadastroDeVeiculos
     * @param parent
     * @param modal
     */
    public TelaCadastroDeVeiculos(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addKeyBindings();
        vc = new VeiculoController();
        fn = new Funcoes();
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
        btnRevisao = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        lblPesquisarPor = new javax.swing.JLabel();
        comboParametros = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        btnPesquisar = new javax.swing.JButton();
        scrTabelaVeiculos = new javax.swing.JScrollPane();
        tabelaVeiculos = new javax.swing.JTable();
        lblTotal = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Veículos");

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_25.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setToolTipText("Novo Veículo (Ctrl+N)");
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
        btnEditar.setToolTipText("Dados do Veículo selecionado");
        btnEditar.setFocusable(false);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnRevisao.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnRevisao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relogio_20.png"))); // NOI18N
        btnRevisao.setText("Revisões Próximas");
        btnRevisao.setToolTipText("Veículos com revisão nos próximos 3 dias");
        btnRevisao.setFocusable(false);
        btnRevisao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRevisaoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnRevisao);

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
        comboParametros.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Placa do Veículo", "Nome do Cliente", "Marca", "Modelo", "Cor", "Ano" }));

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

        tabelaVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        tabelaVeiculos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Placa", "Veículo", "Cor", "Ano", "Cliente", "Status", "Próxima Revisão"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaVeiculos.setRowHeight(22);
        tabelaVeiculos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabelaVeiculos.getTableHeader().setReorderingAllowed(false);
        tabelaVeiculos.setDefaultRenderer(Object.class, new TabelaVeiculosColorRenderer());
        tabelaVeiculos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color(212,208,192)));
        tabelaVeiculos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaVeiculosMouseClicked(evt);
            }
        });
        scrTabelaVeiculos.setViewportView(tabelaVeiculos);
        if (tabelaVeiculos.getColumnModel().getColumnCount() > 0) {
            tabelaVeiculos.getColumnModel().getColumn(0).setPreferredWidth(100);
            tabelaVeiculos.getColumnModel().getColumn(1).setPreferredWidth(220);
            tabelaVeiculos.getColumnModel().getColumn(2).setPreferredWidth(90);
            tabelaVeiculos.getColumnModel().getColumn(3).setPreferredWidth(60);
            tabelaVeiculos.getColumnModel().getColumn(4).setPreferredWidth(220);
            tabelaVeiculos.getColumnModel().getColumn(5).setPreferredWidth(70);
            tabelaVeiculos.getColumnModel().getColumn(6).setPreferredWidth(120);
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
                    .addComponent(scrTabelaVeiculos, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblPesquisarPor)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboParametros, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                .addComponent(scrTabelaVeiculos, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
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
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosVeiculo dv = new TelaDadosVeiculo(null, true);
        dv.setDadosAcesso(getDadosAcesso());
        dv.novoVeiculo();
        dv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dv.setVisible(true);
        if (dv.isGravouBanco()) {
            consultarVeiculos();
        }
    }//GEN-LAST:event_btnNovoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        int linha = tabelaVeiculos.getSelectedRow();
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione um Veículo.", "Editar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaDadosVeiculo dv = new TelaDadosVeiculo(null, true);
        dv.setDadosAcesso(getDadosAcesso());
        dv.setVeiculoSelecionado(listaVeiculos.get(linha));
        dv.preencheCamposConsulta();
        dv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dv.setVisible(true);
        if (dv.isGravouBanco()) {
            consultarVeiculos();
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    private void btnRevisaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRevisaoActionPerformed
        consultarVeiculosRevisao();
    }//GEN-LAST:event_btnRevisaoActionPerformed

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
        consultarVeiculos();
    }//GEN-LAST:event_btnPesquisarActionPerformed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            consultarVeiculos();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tabelaVeiculosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaVeiculosMouseClicked
        if (evt.getClickCount() == 2) {
            btnEditarActionPerformed(null);
        }
    }//GEN-LAST:event_tabelaVeiculosMouseClicked

    /**
     * Pesquisa os veículos pelo parâmetro escolhido (os últimos 100, se a
     * pesquisa estiver vazia).
     */
    public void consultarVeiculos() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            Veiculo veiculo = new Veiculo();
            String texto = txtPesquisa.getText().trim();
            if (!texto.equals("")) {
                switch (comboParametros.getSelectedItem().toString()) {
                    case "Nome do Cliente":
                        Cliente cliente = new Cliente();
                        cliente.setNome_cliente(texto);
                        veiculo.setCliente(cliente);
                        break;
                    case "Marca":
                        veiculo.setMarca_veiculo(texto);
                        break;
                    case "Modelo":
                        veiculo.setModelo_veiculo(texto);
                        break;
                    case "Cor":
                        veiculo.setCor_veiculo(texto);
                        break;
                    case "Ano":
                        veiculo.setAno_veiculo(texto);
                        break;
                    default:
                        veiculo.setPlaca_veiculo(texto);
                        break;
                }
            }
            listaVeiculos = vc.listarVeiculos(veiculo);
            setTitle("Veículos");
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Veículos:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Lista os veículos com revisão marcada para os próximos 3 dias.
     */
    public void consultarVeiculosRevisao() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            listaVeiculos = vc.listarVeiculosRevisao();
            setTitle("Veículos - Revisões Próximas");
            preencheTabela();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Veículos:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void preencheTabela() {
        DefaultTableModel dtm = (DefaultTableModel) tabelaVeiculos.getModel();
        dtm.setRowCount(0);
        for (Veiculo v : listaVeiculos) {
            dtm.addRow(new Object[]{v.getPlaca_veiculo(), v.getMarca_veiculo() + " " + v.getModelo_veiculo(),
                v.getCor_veiculo(), v.getAno_veiculo(), v.getCliente() != null ? v.getCliente().getNome_cliente() : "",
                v.getAtivoTexto(), fn.formataData(v.getProxima_revisao())});
        }
        lblTotal.setText(listaVeiculos.size() + " veículo(s)");
        scrTabelaVeiculos.getVerticalScrollBar().setValue(0);
    }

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

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnNovo;
    private javax.swing.JButton btnPesquisar;
    private javax.swing.JButton btnRevisao;
    private javax.swing.JComboBox<String> comboParametros;
    private javax.swing.JLabel lblPesquisarPor;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaVeiculos;
    private javax.swing.JTable tabelaVeiculos;
    private javax.swing.JTextField txtPesquisa;
    private javax.swing.JToolBar tbOpcoes;
    // End of variables declaration//GEN-END:variables
}
