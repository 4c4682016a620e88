/*
 * Dialog listing the service orders and sales tied to one client, vehicle or professional. The
 * caller sets one selection, then calls consultarRegistros, which checks client, vehicle and
 * professional in that order and uses the first one set. It fetches the records through the
 * controllers, turns each into a row of formatted text (OS rows first, then sales) and replaces
 * the table contents with them. Errors are reported, and whatever rows were gathered are still
 * shown. Ctrl+F or the Fechar button disposes the dialog.
 */
package util.view;

import clientes.model.entity.Cliente;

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

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.OrdemServico;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.SimpleHeaderRenderer;
import util.TabelaHistOSVendaRenderer;

import veiculo.model.entity.Veiculo;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;

/**
 * Histórico de Ordens de Serviço e Vendas de um Cliente, Veículo ou
 * Profissional.
 */
public class TelaConsultaHistOSVendas extends javax.swing.JDialog {

    private DadosAcesso dadosAcesso;
    /**
     * Only one of the three selections is used per query; if several are set, the client wins,
     * then the vehicle, then the professional.
     */
    private Cliente clienteSelecionado;
    private Veiculo veiculoSelecionado;
    private Funcionario funcionarioSelecionado;
    /**
     * Formats dates and money for the table rows; set in the constructor and needed by
     * consultarRegistros.
     */
    private final Funcoes fn;

    /**
     * Creates new form TelaConsultaHistOSVendas
     * @param parent
     * @param modal
     */
    public TelaConsultaHistOSVendas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before addKeyBindings, which registers the shortcut on pnlPrincipal created
        // here.
        initComponents();
        addKeyBindings();
        fn = new Funcoes();
        // The icon path is taken from the classpath.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblReferencia = new javax.swing.JLabel();
        scrTabelaHistorico = new javax.swing.JScrollPane();
        tabelaHistorico = new javax.swing.JTable();
        lblTotal = new javax.swing.JLabel();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Histórico de Ordens de Serviço e Vendas");

        lblReferencia.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblReferencia.setText("Histórico");

        tabelaHistorico.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Six text columns whose order must match the array added per row in consultarRegistros.
        tabelaHistorico.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tipo", "Referência", "Data", "Descrição", "Total", "Status"
            }
        ) {
            // All false, so no cell can be edited and the table stays read-only.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaHistorico.setRowHeight(22);
        tabelaHistorico.getTableHeader().setReorderingAllowed(false);
        // Every row value is a String, so this renderer set for Object draws every body cell.
        tabelaHistorico.setDefaultRenderer(Object.class, new TabelaHistOSVendaRenderer(new Color(240, 240, 240)));
        tabelaHistorico.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color(212,208,192)));
        scrTabelaHistorico.setViewportView(tabelaHistorico);
        // Widths are set only when the model has created its columns, by fixed index 0 to 5.
        if (tabelaHistorico.getColumnModel().getColumnCount() > 0) {
            tabelaHistorico.getColumnModel().getColumn(0).setPreferredWidth(150);
            tabelaHistorico.getColumnModel().getColumn(1).setPreferredWidth(80);
            tabelaHistorico.getColumnModel().getColumn(2).setPreferredWidth(90);
            tabelaHistorico.getColumnModel().getColumn(3).setPreferredWidth(280);
            tabelaHistorico.getColumnModel().getColumn(4).setPreferredWidth(100);
            tabelaHistorico.getColumnModel().getColumn(5).setPreferredWidth(120);
        }

        lblTotal.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // A single space keeps the label's height before the first query fills in the count.
        lblTotal.setText(" ");

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        // The shortcut named here is the one registered in addKeyBindings.
        btnFechar.setToolTipText("Fechar (Ctrl+F)");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // The table and lblTotal stretch with the dialog, which keeps btnFechar at the right edge.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaHistorico, javax.swing.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
                    .addComponent(lblReferencia, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblTotal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblReferencia)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTabelaHistorico, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblTotal)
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

    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        // Disposing matches DISPOSE_ON_CLOSE, so the button and the window's close box end the
        // dialog the same way.
        dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Lista as OS e Vendas do Cliente, Veículo ou Profissional selecionado.
     */
    public void consultarRegistros() {
        // The cursor is reset at the end; the catch does not return, so it is also reset after an
        // error.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Declared outside the try so the table is refilled even when a query fails partway, with
        // the rows gathered so far.
        List<HistoricoServVenda> historico = new ArrayList<>();
        try {
            OrdemServicoController oc = new OrdemServicoController();
            VendaController vc = new VendaController();
            List<OrdemServico> ordens = new ArrayList<>();
            List<Venda> vendas = new ArrayList<>();
            // With no selection both lists stay empty, the table is cleared and the total reads "0
            // registro(s)".
            if (getClienteSelecionado() != null) {
                lblReferencia.setText("Cliente: " + getClienteSelecionado().getCod_cliente() + " - " + getClienteSelecionado().getNome_cliente());
                OrdemServico os = new OrdemServico();
                os.setCliente(getClienteSelecionado());
                // Passes an OrdemServico carrying only the client as the filter.
                ordens = oc.listarOrdensCliente(os, null, null, true);
                Venda v = new Venda();
                v.setCliente(getClienteSelecionado());
                vendas = vc.listarVendasCliente(v, null, null, true);
            } else if (getVeiculoSelecionado() != null) {
                lblReferencia.setText("Veículo: " + getVeiculoSelecionado().getVeiculoTexto());
                OrdemServico os = new OrdemServico();
                os.setVeiculo(getVeiculoSelecionado());
                ordens = oc.listarOrdensVeiculo(os, null, null, true);
            } else if (getFuncionarioSelecionado() != null) {
                lblReferencia.setText("Profissional: " + getFuncionarioSelecionado().getCod_funcionario() + " - " + getFuncionarioSelecionado().getNome_funcionario());
                OrdemServico os = new OrdemServico();
                os.setFuncionario(getFuncionarioSelecionado());
                ordens = oc.listarOrdensFuncionario(os, null, null, true);
                Venda v = new Venda();
                v.setFuncionario(getFuncionarioSelecionado());
                vendas = vc.listarVendasFuncionario(v, null, null, true);
            }
            // Rows are not sorted by date; OS rows come first in the order the controller returns
            // them, then sales.
            for (OrdemServico os : ordens) {
                HistoricoServVenda h = new HistoricoServVenda();
                h.tipo = "Ordem de Serviço";
                h.referencia = "" + os.getCod_os();
                h.data = fn.formataData(os.getData_os());
                // For an OS the description is the vehicle text; for a sale it is the client's
                // name, so each column's meaning depends on Tipo.
                h.descricao = os.getVeiculo() != null ? os.getVeiculo().getVeiculoTexto() : "";
                // Shown in R$ form, for example 1234.5 becomes "R$ 1.234,50".
                h.total = fn.doubleParaPreco(os.getValor_total_pagar());
                h.status = os.getStatusTexto();
                historico.add(h);
            }
            for (Venda v : vendas) {
                HistoricoServVenda h = new HistoricoServVenda();
                h.tipo = "Venda";
                h.referencia = "" + v.getCod_venda();
                h.data = fn.formataData(v.getData_venda());
                h.descricao = v.getCliente() != null ? v.getCliente().getNome_cliente() : "";
                h.total = fn.doubleParaPreco(v.getValor_total_pagar());
                h.status = v.getStatusTexto();
                historico.add(h);
            }
        } catch (Exception e) {
            // The error is logged and shown, then the method continues so the table and count
            // still update.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta do Histórico:\n" + e.getMessage(), "Consultar", JOptionPane.ERROR_MESSAGE);
        }

        // The cast holds because initComponents installed a DefaultTableModel subclass.
        DefaultTableModel dtm = (DefaultTableModel) tabelaHistorico.getModel();
        // Clearing first makes each call replace the previous result instead of adding to it.
        dtm.setRowCount(0);
        for (HistoricoServVenda h : historico) {
            dtm.addRow(new Object[]{h.tipo, h.referencia, h.data, h.descricao, h.total, h.status});
        }
        lblTotal.setText(historico.size() + " registro(s)");
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public final void addKeyBindings() {
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work whichever component in the dialog has focus.
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        pnlPrincipal.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The handler ignores its event, so null is passed.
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

    public Cliente getClienteSelecionado() {
        return clienteSelecionado;
    }

    /**
     * Setting one selection does not clear the others; the precedence in consultarRegistros
     * decides which is used.
     */
    public void setClienteSelecionado(Cliente clienteSelecionado) {
        this.clienteSelecionado = clienteSelecionado;
    }

    public Veiculo getVeiculoSelecionado() {
        return veiculoSelecionado;
    }

    public void setVeiculoSelecionado(Veiculo veiculoSelecionado) {
        this.veiculoSelecionado = veiculoSelecionado;
    }

    public Funcionario getFuncionarioSelecionado() {
        return funcionarioSelecionado;
    }

    public void setFuncionarioSelecionado(Funcionario funcionarioSelecionado) {
        this.funcionarioSelecionado = funcionarioSelecionado;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblReferencia;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaHistorico;
    private javax.swing.JTable tabelaHistorico;
    // End of variables declaration//GEN-END:variables
}
