package calvedor.view;

import java.awt.Cursor;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavelAdd;
import util.Funcoes;

public class TelaCalvedorFinanceiro extends JDialog {

    private List<CustoFixoAdd> custosFixosAdicionados;
    private List<CustoVariavelAdd> custosVariaveisAdicionados;
    private final DecimalFormat decimalFormat;
    private double lucro_planejado = 0,  faturamento_realizado = 0;
    private final Funcoes fn = new Funcoes();

    private void btnRemoverCustoVariavelActionPerformed(java.awt.event.ActionEvent evt) {
        if (!getDadosAcesso().getUsuario().isPermExcluir()) {
            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, "<html>O usuário <b>" + getDadosAcesso().getUsuario().getNome_usuario()
                    + "</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        int linha_seleciona = tabelaCustosVariaveis.getSelectedRow();
        String custo_selecionado = tabelaCustosVariaveis.getValueAt(linha_seleciona, 0).toString();
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            if (custo_selecionado.equals(custosVariaveisAdicionados.get(i).getCusto_variavel().getDescricao_custo_variavel())) {
                custosVariaveisAdicionados.remove(i);
            }
        }
        int linhas = tabelaCustosVariaveis.getRowCount();

        for (int i = 0; i < linhas; i++) {
            tabelaCustosVariaveis.setValueAt("", i, 0);
            tabelaCustosVariaveis.setValueAt("", i, 1);
        }
        int num_linhas = tabelaCustosVariaveis.getRowCount();
        int linhas_inserir = custosVariaveisAdicionados.size();
        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosVariaveis.getModel();
            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[]{"", ""});
            }
        }
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            tabelaCustosVariaveis.setValueAt(custosVariaveisAdicionados.get(i).getCusto_variavel().getDescricao_custo_variavel(), i, 0);
            tabelaCustosVariaveis.setValueAt(decimalFormat.format(custosVariaveisAdicionados.get(i).getPorcentagem()) + "%", i, 1);
        }
        if(custosVariaveisAdicionados.isEmpty()){
            btnRemoverCustoVariavel.setEnabled(false);
        }
        calcularValores();
    }

    private void btnCadastrarNovoCustoVariavelActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));//Muda o mouse para o estado de carregando

        TelaAdicionarCustoVariavel cv = new TelaAdicionarCustoVariavel(null, true);
        cv.setLocationRelativeTo(null);
        cv.setModal(true);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));//Muda o mouse para o estado normal
        cv.setVisible(true);

        //Atualiza o combobox dos custos variáveis
        preencheComboCustosVariaveis();
        preencheCamposConsulta();
    }

    private void jspHoraEntradaTardeFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jspHoraSaidaTardeFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jspHoraEntradaManhaSabFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jspHoraSaidaManhaSabFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jspHoraEntradaTardeSabFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jspHoraSaidaTardeSabFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void btnLimparActionPerformed(java.awt.event.ActionEvent evt) {
        txtNomeServico.setText("");
        txtTempoExecucaoHora.setText("");
        txtTempoExecucaoMinuto.setText("");
        txtPrecoCliente.setText("");
        lblVendaServ.setText("Venda:  ");
        lblCustoServ.setText("Custo:  ");
        lblImpostosServ.setText("Impostos:  ");
        lblLucroServ.setText("Lucro:  ");
    }

    private void btnLimpar1ActionPerformed(java.awt.event.ActionEvent evt) {
        txtDescPeca.setText("");
        txtValCustoPeca.setText("");
        txtPorcLucroPeca.setText("");
        txtMarkupPeca.setText("");
        txtMkd.setText("");
        txtMkm.setText("");
        txtValorVendaPeca.setText("");
        lblVendaPeca.setText("Venda:  ");
        lblCustoPeca.setText("Custo:  ");
        lblImpostosPeca.setText("Impostos:  ");
        lblLucroPeca.setText("Lucro: ");
    }

    public void preencheCamposConsulta() {
        if (custosFixosAdicionados == null) {
            custosFixosAdicionados = new ArrayList<>();
        }
        custosFixosAdicionados.clear();
        custosFixosAdicionados.addAll(getPlanejamentoSelecionado().getCustosFixosAdicionados());
        if (custosVariaveisAdicionados == null) {
            custosVariaveisAdicionados = new ArrayList<>();
        }
        custosVariaveisAdicionados.clear();
        custosVariaveisAdicionados.addAll(getPlanejamentoSelecionado().getCustosVariaveisAdicionados());
        //Atualiza a tabela de custos fixos
        int linhas = tabelaCustosFixos.getRowCount();

        for (int i = 0; i < linhas; i++) {
            tabelaCustosFixos.setValueAt("", i, 0);
            tabelaCustosFixos.setValueAt("", i, 1);
        }
        int num_linhas = tabelaCustosFixos.getRowCount();
        int linhas_inserir = custosFixosAdicionados.size();
        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosFixos.getModel();
            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[]{"", ""});
            }
        }
        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            tabelaCustosFixos.setValueAt(custosFixosAdicionados.get(i).getCusto_fixo().getDescricao_custo(), i, 0);
            tabelaCustosFixos.setValueAt("R$ " + decimalFormat.format(custosFixosAdicionados.get(i).getValor()), i, 1);
        }

        jspHoraEntradaManha.setEnabled(true);
        jspHoraSaidaManha.setEnabled(true);
        jspHoraEntradaTarde.setEnabled(true);
        jspHoraSaidaTarde.setEnabled(true);

        jspHoraEntradaManhaSab.setEnabled(true);
        jspHoraSaidaManhaSab.setEnabled(true);
        jspHoraEntradaTardeSab.setEnabled(true);
        jspHoraSaidaTardeSab.setEnabled(true);

        String horat1 = getPlanejamentoSelecionado().getHora1();
        String horat2 = getPlanejamentoSelecionado().getHora2();
        String horat3 = getPlanejamentoSelecionado().getHora3();
        String horat4 = getPlanejamentoSelecionado().getHora4();

        String horat5 = getPlanejamentoSelecionado().getHora5();
        String horat6 = getPlanejamentoSelecionado().getHora6();
        String horat7 = getPlanejamentoSelecionado().getHora7();
        String horat8 = getPlanejamentoSelecionado().getHora8();

        if (horat1 != null) {
            jspHoraEntradaManha.setValue(fn.converteParaDateHora(horat1));
        }
        if (horat2 != null) {
            jspHoraSaidaManha.setValue(fn.converteParaDateHora(horat2));
        }
        if (horat3 != null) {
            jspHoraEntradaTarde.setValue(fn.converteParaDateHora(horat3));
        }
        if (horat4 != null) {
            jspHoraSaidaTarde.setValue(fn.converteParaDateHora(horat4));
        }
        if (horat5 != null) {
            jspHoraEntradaManhaSab.setValue(fn.converteParaDateHora(horat5));
        }
        if (horat6 != null) {
            jspHoraSaidaManhaSab.setValue(fn.converteParaDateHora(horat6));
        }
        if (horat7 != null) {
            jspHoraEntradaTardeSab.setValue(fn.converteParaDateHora(horat7));
        }
        if (horat8 != null) {
            jspHoraSaidaTardeSab.setValue(fn.converteParaDateHora(horat8));
        }
        txtNumFunc.setText("" + getPlanejamentoSelecionado().getNumero_mecanicos());
        //Atualiza a tabela de custos variáveis
        linhas = tabelaCustosVariaveis.getRowCount();
        for (int i = 0; i < linhas; i++) {
            tabelaCustosVariaveis.setValueAt("", i, 0);
            tabelaCustosVariaveis.setValueAt("", i, 1);
        }
        num_linhas = tabelaCustosVariaveis.getRowCount();
        linhas_inserir = custosVariaveisAdicionados.size();
        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosVariaveis.getModel();
            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[]{"", ""});
            }
        }
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            tabelaCustosVariaveis.setValueAt(custosVariaveisAdicionados.get(i).getCusto_variavel().getDescricao_custo_variavel(), i, 0);
            tabelaCustosVariaveis.setValueAt(decimalFormat.format(custosVariaveisAdicionados.get(i).getPorcentagem()) + "%", i, 1);
        }

        lucro_planejado = getPlanejamentoSelecionado().getLucro_previsto();
        faturamento_realizado = getPlanejamentoSelecionado().getFaturamento_realizado();
        txtLucroPlanejado.setText("R$ " + decimalFormat.format(lucro_planejado));
        txtFaturamentoRealizado.setText("R$ " + decimalFormat.format(faturamento_realizado));

        tabPanelCalvedor.setEnabledAt(0, true);
        tabPanelCalvedor.setEnabledAt(1, true);
        calcularValores();
    }

    // Variables declaration - do not modify                     
    private JButton btnRemoverCustoVariavel;
    private JSpinner jspHoraEntradaManha;
    private JSpinner jspHoraEntradaManhaSab;
    private JSpinner jspHoraEntradaTarde;
    private JSpinner jspHoraEntradaTardeSab;
    private JSpinner jspHoraSaidaManha;
    private JSpinner jspHoraSaidaManhaSab;
    private JSpinner jspHoraSaidaTarde;
    private JSpinner jspHoraSaidaTardeSab;
    private JLabel lblCustoPeca;
    private JLabel lblCustoServ;
    private JLabel lblImpostosPeca;
    private JLabel lblImpostosServ;
    private JLabel lblLucroPeca;
    private JLabel lblLucroServ;
    private JLabel lblVendaPeca;
    private JLabel lblVendaServ;
    private JTabbedPane tabPanelCalvedor;
    private JTable tabelaCustosFixos;
    private JTable tabelaCustosVariaveis;
    private JTextField txtDescPeca;
    private JTextField txtFaturamentoRealizado;
    private JTextField txtLucroPlanejado;
    private JTextField txtMarkupPeca;
    private JTextField txtMkd;
    private JTextField txtMkm;
    private JTextField txtNomeServico;
    private JTextField txtNumFunc;
    private JTextField txtPorcLucroPeca;
    private JTextField txtPrecoCliente;
    private JTextField txtTempoExecucaoHora;
    private JTextField txtTempoExecucaoMinuto;
    private JTextField txtValCustoPeca;
    private JTextField txtValorVendaPeca;
    // End of variables declaration                   

}
