package calvedor.view;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavelAdd;
import util.Funcoes;

public class TelaCalvedorFinanceiro extends JDialog {

    private List<CustoFixoAdd> custosFixosAdicionados;
    private List<CustoVariavelAdd> custosVariaveisAdicionados;

    private double total_custos_fixos = 0;
    private double total_custos_variaveis = 0;

    //<editor-fold defaultstate="collapsed" desc="VARIAVEIS PARA HORA INICIO">
    private DateTime hora_1;
    private DateTime hora_2;
    private DateTime hora_3;
    private DateTime hora_4;
    private DateTime hora_5;
    private DateTime hora_6;
    private DateTime hora_7;
    private DateTime hora_8;
    private Period periodo_1;
    private Period periodo_2;
    private Period periodo_3;
    private Period periodo_4;
    //</editor-fold>

    private final DateTimeFormatter dtFormatter; // formato dos tempos de dataTime
    private final DecimalFormat decimalFormat;

    private double total_horas_mes = 0;
    private double hora_mecanico_mes = 0;
    private double custo_hora_mecanico = 0;

    private double lucro_planejado = 0;

    private double margem_cont_reais = 0;
    private double margem_cont_porc = 0;
    private double meta_faturamento_reais = 0;
    private double meta_faturamento_porc = 0;
    private double lucro_porc = 0;
    private double markup = 0;
    private double ponto_equilibrio = 0;
    private double ponto_equilibrio_porc = 0;
    private double divisor = 0;
    private double multiplicador = 0;
    private double custo_hora_mecanico_com_lucro = 0;

    private double faturamento_realizado = 0;
    private double margem_realizado_reais = 0;
    private double margem_realizado_porc = 0;
    private double lucro_realizado_reais = 0;
    private double lucro_realizado_porc = 0;
    private double custo_hora_mec_realizado_lucro = 0;

    private double markup_realizado = 0;
    private double divisor_realizado = 0;
    private double multiplicador_realizado = 0;

    private double tempo_execucao = 0;
    private double preco_custo_servico = 0;
    private double preco_servico_cliente = 0;
    private double impostos_servico = 0;
    private double lucro_servico = 0;

    private double markup_peca = 0;
    private double lucro_porc_peca = 0;
    private double divisor_peca = 0;
    private double multiplicador_peca = 0;
    private double valor_venda_peca = 0;

    private final Funcoes fn = new Funcoes();
    private JSpinner jspHoraEntradaManha;
    private JSpinner jspHoraEntradaManhaSab;
    private JSpinner jspHoraEntradaTarde;
    private JSpinner jspHoraEntradaTardeSab;
    private JSpinner jspHoraSaidaManha;
    private JSpinner jspHoraSaidaManhaSab;
    private JSpinner jspHoraSaidaTarde;
    private JSpinner jspHoraSaidaTardeSab;
    private JLabel lblCustoServ;
    private JLabel lblImpostosServ;
    private JLabel lblLucroServ;
    private JLabel lblVendaServ;
    private JTextField txtCustoFixoMenRealizado;
    private JTextField txtCustoFixoMensal;
    private JTextField txtCustoHoraFunc;
    private JTextField txtCustoHoraFuncLuc;
    private JTextField txtCustoHoraFuncionario;
    private JTextField txtCustoHrFuncLucroRealizado;
    private JTextField txtCustoHrFuncRealizado;
    private JTextField txtDespPlanPorc;
    private JTextField txtDespPlanVal;
    private JTextField txtDespReaPorc;
    private JTextField txtDespReaVal;
    private JTextField txtDespesasMensaisPorc;
    private JTextField txtDespesasMensaisVal;
    private JTextField txtFarReaVal;
    private JTextField txtFatPlanPorc;
    private JTextField txtFatPlanVal;
    private JTextField txtFatReaPorc;
    private JTextField txtFaturamentoMinPorc;
    private JTextField txtFaturamentoMinVal;
    private JTextField txtHoraFuncionarioMes;
    private JTextField txtImpPlanPorc;
    private JTextField txtImpPlanVal;
    private JTextField txtImpTaxReaPorc;
    private JTextField txtImpTaxReaVal;
    private JTextField txtImpostosTaxasPorc;
    private JTextField txtImpostosTaxasVal;
    private JTextField txtLucPlanPorc;
    private JTextField txtLucPlanVal;
    private JTextField txtLucReaPorc;
    private JTextField txtLucReaVal;
    private JTextField txtLucroPlanPorc;
    private JTextField txtLucroPlanVal;
    private JTextField txtMargemContPorc;
    private JTextField txtMargemContReaPorc;
    private JTextField txtMargemContReaVal;
    private JTextField txtMargemContVal;
    private JTextField txtMetaFatPorc;
    private JTextField txtMetaFatVal;
    private JTextField txtNumFunc;
    private JTextField txtPontoEquilibrio;
    private JTextField txtPrecoCliente;
    private JTextField txtRecBrutaRea;
    private JTextField txtReceitaBruta;
    private JTextField txtTotalCustosFixos;
    private JTextField txtTotalCustosVariaveis;

    /**
     * Recalcula custos, horas, metas planejadas e valores realizados e
     * atualiza os campos da tela.
     */
    public void calcularValores() {
        // CALCULA CUSTOS FIXOS
        if (custosFixosAdicionados == null) {
            custosFixosAdicionados = new ArrayList<>();
        }
        double tot_custos = 0;
        for (CustoFixoAdd cfAdd : custosFixosAdicionados) {
            tot_custos += cfAdd.getValor();
        }

        total_custos_fixos = tot_custos;

        if (custosFixosAdicionados.isEmpty()) {
            total_custos_fixos = 0;
        }

        txtTotalCustosFixos.setEnabled(true);
        txtTotalCustosFixos.setText("R$ " + decimalFormat.format(total_custos_fixos));

        //<editor-fold defaultstate="collapsed" desc="CALCULO DE TEMPOS">
        if (!fn.formataDateHora((Date) jspHoraEntradaManha.getValue()).equals("00:00")) {
            hora_1 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaManha.getValue()));
        }
        if (!fn.formataDateHora((Date) jspHoraSaidaManha.getValue()).equals("00:00")) {
            hora_2 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaManha.getValue()));
            periodo_1 = new Period(hora_1, hora_2);
        }
        if (!fn.formataDateHora((Date) jspHoraEntradaTarde.getValue()).equals("00:00")) {
            hora_3 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaTarde.getValue()));
        }
        if (!fn.formataDateHora((Date) jspHoraSaidaTarde.getValue()).equals("00:00")) {
            hora_4 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaTarde.getValue()));
            periodo_2 = new Period(hora_3, hora_4);
        }
        if (!fn.formataDateHora((Date) jspHoraEntradaManhaSab.getValue()).equals("00:00")) {
            hora_5 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaManhaSab.getValue()));
        }
        if (!fn.formataDateHora((Date) jspHoraSaidaManhaSab.getValue()).equals("00:00")) {
            hora_6 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaManhaSab.getValue()));
            periodo_3 = new Period(hora_5, hora_6);
        }
        if (!fn.formataDateHora((Date) jspHoraEntradaTardeSab.getValue()).equals("00:00")) {
            hora_7 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaTardeSab.getValue()));
        }
        if (!fn.formataDateHora((Date) jspHoraSaidaTardeSab.getValue()).equals("00:00")) {
            hora_8 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaTardeSab.getValue()));
            periodo_4 = new Period(hora_7, hora_8);
        }

        somaHoras();

        //</editor-fold>
        hora_mecanico_mes = 0;
        custo_hora_mecanico = 0;

        int numero_mecanicos = 0;
        if (!txtNumFunc.getText().equals("")) {
            numero_mecanicos = Integer.parseInt(txtNumFunc.getText());
        } else {
            numero_mecanicos = 0;
        }

        hora_mecanico_mes = total_horas_mes * numero_mecanicos; // total geral conforme cadastrado
        // calcula custo funcionario
        custo_hora_mecanico = total_custos_fixos / hora_mecanico_mes;

        if (Double.isInfinite(custo_hora_mecanico)) {
            custo_hora_mecanico = 0;
        }
        if (Double.isNaN(custo_hora_mecanico)) {
            custo_hora_mecanico = 0;
        }

        txtHoraFuncionarioMes.setText(decimalFormat.format(hora_mecanico_mes));
        txtCustoHoraFuncionario.setText("R$ " + decimalFormat.format(custo_hora_mecanico));

        /// CALCULA CUSTOS VARIAVEIS
        if (custosVariaveisAdicionados == null) {
            custosVariaveisAdicionados = new ArrayList<>();
        }
        double tot_porcentagem = 0;
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            double porc_num = (100 - custosVariaveisAdicionados.get(i).getPorcentagem()) / 100;
            if (tot_porcentagem == 0) {
                tot_porcentagem = porc_num;
            } else {
                tot_porcentagem = tot_porcentagem * porc_num;
            }
        }

        total_custos_variaveis = ((tot_porcentagem * 100) - 100) * -1; // ((0,7 * 100) - 100) * -1 => -(30) = 30 da 30% de custo variavel
        if (custosVariaveisAdicionados.isEmpty()) {
            total_custos_variaveis = 0;
        }
        txtTotalCustosVariaveis.setEnabled(true);
        txtTotalCustosVariaveis.setText(decimalFormat.format(total_custos_variaveis) + "%");
        // -- CALCULA META FATURAMENTO SEGUNDO MÉTODO MARGEM DE CONTRIBUIÇÃO -- \\
        margem_cont_reais = total_custos_fixos + lucro_planejado;
        margem_cont_porc = 100 - total_custos_variaveis;
        meta_faturamento_reais = (margem_cont_reais / margem_cont_porc) * 100;

        if (Double.isInfinite(meta_faturamento_reais)) {
            meta_faturamento_reais = 0;
        }
        if (Double.isNaN(meta_faturamento_reais)) {
            meta_faturamento_reais = 0;
        }

        meta_faturamento_porc = 100;
        lucro_porc = lucro_planejado / meta_faturamento_reais * 100;
        if (Double.isInfinite(lucro_porc)) {
            lucro_porc = 0;
        }
        if (Double.isNaN(lucro_porc)) {
            lucro_porc = 0;
        }

        markup = lucro_porc + total_custos_variaveis; // somatória da %lucro planejado + % custos variaveis
        if (Double.isInfinite(markup)) {
            markup = 0;
        }
        if (Double.isNaN(markup)) {
            markup = 0;
        }

        ponto_equilibrio = total_custos_fixos / (margem_cont_reais / meta_faturamento_reais);
        if (Double.isInfinite(ponto_equilibrio)) {
            ponto_equilibrio = 0;
        }
        if (Double.isNaN(ponto_equilibrio)) {
            ponto_equilibrio = 0;
        }

        ponto_equilibrio_porc = 0;
        divisor = (100 - markup) / 100; // 100 - (ex. 61%) => divisor 39%. Disso chego no novo lucro.. X veze da multiplicacao do novo lucro
        if (Double.isInfinite(divisor)) {
            divisor = 0;
        }
        if (Double.isNaN(divisor)) {
            divisor = 0;
        }

        multiplicador = (100 / divisor) / 100; // X vezes
        if (Double.isInfinite(multiplicador)) {
            multiplicador = 0;
        }
        if (Double.isNaN(multiplicador)) {
            multiplicador = 0;
        }

        custo_hora_mecanico_com_lucro = custo_hora_mecanico * multiplicador; // X vezes da multiplicação do novo lucro do dividendo acima
        if (Double.isInfinite(custo_hora_mecanico_com_lucro)) {
            custo_hora_mecanico_com_lucro = 0;
        }
        if (Double.isNaN(custo_hora_mecanico_com_lucro)) {
            custo_hora_mecanico_com_lucro = 0;
        }

        double custo_fixo_porc = total_custos_fixos / meta_faturamento_reais * 100;
        if (Double.isInfinite(custo_fixo_porc)) {
            custo_fixo_porc = 0;
        }
        if (Double.isNaN(custo_fixo_porc)) {
            custo_fixo_porc = 0;
        }

        double custo_variavel_val = (meta_faturamento_reais * total_custos_variaveis) / 100;
        if (Double.isInfinite(custo_variavel_val)) {
            custo_variavel_val = 0;
        }
        if (Double.isNaN(custo_variavel_val)) {
            custo_variavel_val = 0;
        }

        txtCustoFixoMensal.setText("R$ " + decimalFormat.format(total_custos_fixos));
        txtCustoHoraFunc.setText("R$ " + decimalFormat.format(custo_hora_mecanico));
        txtCustoHoraFuncLuc.setText("R$ " + decimalFormat.format(custo_hora_mecanico_com_lucro));

        txtMargemContPorc.setText(decimalFormat.format(margem_cont_porc) + "%");
        txtMargemContVal.setText("R$ " + decimalFormat.format(margem_cont_reais));

        txtReceitaBruta.setText("R$ " + decimalFormat.format(meta_faturamento_reais));
        txtPontoEquilibrio.setText("R$ " + decimalFormat.format(ponto_equilibrio));

        txtMetaFatPorc.setText(decimalFormat.format(meta_faturamento_porc) + "%");
        txtMetaFatVal.setText("R$ " + decimalFormat.format(meta_faturamento_reais));

        txtDespesasMensaisPorc.setText(decimalFormat.format(custo_fixo_porc) + "%");
        txtDespesasMensaisVal.setText("R$ " + decimalFormat.format(total_custos_fixos));

        txtImpostosTaxasPorc.setText(decimalFormat.format(total_custos_variaveis) + "%");
        txtImpostosTaxasVal.setText("R$ " + decimalFormat.format(custo_variavel_val));

        txtFaturamentoMinPorc.setText(decimalFormat.format(ponto_equilibrio_porc) + "%");
        txtFaturamentoMinVal.setText("R$ " + decimalFormat.format(ponto_equilibrio));

        txtLucroPlanPorc.setText(decimalFormat.format(lucro_porc) + "%");
        txtLucroPlanVal.setText("R$ " + decimalFormat.format(lucro_planejado));

        //-----/  REALIZADO  /-----\\
        double custo_variavel_realizado = (faturamento_realizado * total_custos_variaveis) / 100;
        double custo_fixo_porc_realizado = total_custos_fixos / faturamento_realizado * 100;
        if (Double.isInfinite(custo_fixo_porc_realizado)) {
            custo_fixo_porc_realizado = 0;
        }
        if (Double.isNaN(custo_fixo_porc_realizado)) {
            custo_fixo_porc_realizado = 0;
        }

        if (Double.isInfinite(custo_variavel_realizado)) {
            custo_variavel_realizado = 0;
        }
        if (Double.isNaN(custo_variavel_realizado)) {
            custo_variavel_realizado = 0;
        }
        lucro_realizado_reais = faturamento_realizado - (total_custos_fixos + custo_variavel_realizado);
        margem_realizado_reais = total_custos_fixos + lucro_realizado_reais;
        margem_realizado_porc = margem_realizado_reais / faturamento_realizado * 100;
        if (Double.isInfinite(margem_realizado_porc)) {
            margem_realizado_porc = 0;
        }
        if (Double.isNaN(margem_realizado_porc)) {
            margem_realizado_porc = 0;
        }

        lucro_realizado_porc = lucro_realizado_reais / faturamento_realizado * 100;
        if (Double.isInfinite(lucro_realizado_porc)) {
            lucro_realizado_porc = 0;
        }
        if (Double.isNaN(lucro_realizado_porc)) {
            lucro_realizado_porc = 0;
        }
        
        markup_realizado = lucro_realizado_porc + total_custos_variaveis;
        if (Double.isInfinite(markup_realizado)) {
            markup_realizado = 0;
        }
        if (Double.isNaN(markup_realizado)) {
            markup_realizado = 0;
        }
        
        divisor_realizado = (100 - markup_realizado) / 100; // 100 - (ex. 61%) => divisor 39%. Disso chego no novo lucro.. X veze da multiplicacao do novo lucro
        if (Double.isInfinite(divisor_realizado)) {
            divisor_realizado = 0;
        }
        if (Double.isNaN(divisor_realizado)) {
            divisor_realizado = 0;
        }
        
        multiplicador_realizado = (100 / divisor_realizado) / 100; // X vezes
        if (Double.isInfinite(multiplicador_realizado)) {
            multiplicador_realizado = 0;
        }
        if (Double.isNaN(multiplicador_realizado)) {
            multiplicador_realizado = 0;
        }
        
        custo_hora_mec_realizado_lucro = custo_hora_mecanico * multiplicador_realizado; // X vezes da multiplicação do novo lucro do dividendo acima
        if (Double.isInfinite(custo_hora_mec_realizado_lucro)) {
            custo_hora_mec_realizado_lucro = 0;
        }
        if (Double.isNaN(custo_hora_mec_realizado_lucro)) {
            custo_hora_mec_realizado_lucro = 0;
        }

        double fat_realizado_porc = 100;
        txtCustoFixoMenRealizado.setText("R$ " + decimalFormat.format(total_custos_fixos));
        txtCustoHrFuncRealizado.setText("R$ " + decimalFormat.format(custo_hora_mecanico));
        txtCustoHrFuncLucroRealizado.setText("R$ " + decimalFormat.format(custo_hora_mec_realizado_lucro));

        txtMargemContReaPorc.setText(decimalFormat.format(margem_realizado_porc) + "%");
        txtMargemContReaVal.setText("R$ " + decimalFormat.format(margem_realizado_reais));

        txtRecBrutaRea.setText("R$ " + decimalFormat.format(faturamento_realizado));

        txtFatReaPorc.setText(decimalFormat.format(fat_realizado_porc) + "%");
        txtFarReaVal.setText("R$ " + decimalFormat.format(faturamento_realizado));

        txtFatPlanPorc.setText(decimalFormat.format(meta_faturamento_porc) + "%");
        txtFatPlanVal.setText("R$ " + decimalFormat.format(meta_faturamento_reais));

        txtDespReaPorc.setText(decimalFormat.format(custo_fixo_porc_realizado) + "%");
        txtDespReaVal.setText("R$ " + decimalFormat.format(total_custos_fixos));

        txtDespPlanPorc.setText(decimalFormat.format(custo_fixo_porc) + "%");
        txtDespPlanVal.setText("R$ " + decimalFormat.format(total_custos_fixos));

        txtImpTaxReaPorc.setText(decimalFormat.format(total_custos_variaveis) + "%");
        txtImpTaxReaVal.setText("R$ " + decimalFormat.format(custo_variavel_realizado));

        txtImpPlanPorc.setText(decimalFormat.format(total_custos_variaveis) + "%");
        txtImpPlanVal.setText("R$ " + decimalFormat.format(custo_variavel_val));

        txtLucReaPorc.setText(decimalFormat.format(lucro_realizado_porc) + "%");
        txtLucReaVal.setText("R$ " + decimalFormat.format(lucro_realizado_reais));

        txtLucPlanPorc.setText(decimalFormat.format(lucro_porc) + "%");
        txtLucPlanVal.setText("R$ " + decimalFormat.format(lucro_planejado));

    }

    public void calculaPrecoServico() {
        if (custo_hora_mecanico == 0) {
            JOptionPane.showMessageDialog(this, "Preencha as Informações da Oficina e o Planejamento.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }

        if (custo_hora_mecanico_com_lucro == 0) {
            JOptionPane.showMessageDialog(this, "Preencha as Informações da Oficina e o Planejamento.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }
        if (tempo_execucao == 0) {
            JOptionPane.showMessageDialog(this, "Informe o tempo de execução do Serviço.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }

        preco_custo_servico = custo_hora_mecanico * tempo_execucao;
        preco_servico_cliente = custo_hora_mecanico_com_lucro * tempo_execucao;
        impostos_servico = (preco_servico_cliente * total_custos_variaveis) / 100;
        lucro_servico = preco_servico_cliente - preco_custo_servico - impostos_servico;

        txtPrecoCliente.setText("R$ " + decimalFormat.format(preco_servico_cliente));

        lblVendaServ.setText("<html><b>Venda:</b>  R$ " + decimalFormat.format(preco_servico_cliente));
        lblCustoServ.setText("<html><b>Custo:</b>  R$ " + decimalFormat.format(preco_custo_servico));
        lblImpostosServ.setText("<html><b>Impostos:</b>  R$ " + decimalFormat.format(impostos_servico));
        lblLucroServ.setText("<html><b>Lucro:</b>  R$ " + decimalFormat.format(lucro_servico));

    }

    public void calculaPrecoPeca() {
        if (total_custos_variaveis == 0) {
            JOptionPane.showMessageDialog(this, "Preencha os Custos Variáveis.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }
        if (val_custo_peca == 0) {
            JOptionPane.showMessageDialog(this, "Informe o Preço de Custo da Peça.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }
        if (lucro_porc_peca == 0) {
            JOptionPane.showMessageDialog(this, "Informe a Porcentagem de Lucro na Peça.", "Calvedor", JOptionPane.WARNING_MESSAGE);
            return; // SAIU E PROVAVELMENTE APRESENTOU MSG
        }

        markup_peca = lucro_porc_peca + total_custos_variaveis;
        divisor_peca = (100 - markup_peca) / 100;
        multiplicador_peca = (100 / divisor_peca) / 100;

        valor_venda_peca = val_custo_peca * multiplicador_peca;

        txtMarkupPeca.setText(decimalFormat.format(markup_peca) + "%");
        txtMkd.setText(decimalFormat.format(divisor_peca));
        txtMkm.setText(decimalFormat.format(multiplicador_peca));
        txtValorVendaPeca.setText("R$ " + decimalFormat.format(valor_venda_peca));
        double impostos_peca = (valor_venda_peca * total_custos_variaveis) / 100;
        double lucro_peca = valor_venda_peca - val_custo_peca - impostos_peca;

        lblVendaPeca.setText("<html><b>Venda:</b>  R$ " + decimalFormat.format(valor_venda_peca));
        lblCustoPeca.setText("<html><b>Custo:</b>  R$ " + decimalFormat.format(val_custo_peca));
        lblImpostosPeca.setText("<html><b>Impostos:</b>  R$ " + decimalFormat.format(impostos_peca));
        lblLucroPeca.setText("<html><b>Lucro:</b>  R$ " + decimalFormat.format(lucro_peca));
    }

}
