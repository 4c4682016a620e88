package calvedor.view;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoVariavel;
import calvedor.model.entity.Planejamento;

import principal.model.entity.DadosAcesso;
import util.Funcoes;

public class TelaCalvedorFinanceiro extends javax.swing.JDialog {

    private DadosAcesso dadosAcesso;
    private CustoFixo custoFixoSelecionado;
    private CustoVariavel custoVariavelSelecionado;

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    public CustoFixo getCustoFixoSelecionado() {
        return custoFixoSelecionado;
    }

    public void setCustoFixoSelecionado(CustoFixo custoFixoSelecionado) {
        this.custoFixoSelecionado = custoFixoSelecionado;
    }

    public CustoVariavel getCustoVariavelSelecionado() {
        return custoVariavelSelecionado;
    }

    public void setCustoVariavelSelecionado(CustoVariavel custoVariavelSelecionado) {
        this.custoVariavelSelecionado = custoVariavelSelecionado;
    }

    public Planejamento getPlanejamentoSelecionado() {
        return planejamentoSelecionado;
    }

    public void setPlanejamentoSelecionado(Planejamento planejamentoSelecionado) {
        this.planejamentoSelecionado = planejamentoSelecionado;
    }

    public final void addKeyBindings() {

        tabPanelCalvedor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "gravar");
        tabPanelCalvedor.getActionMap().put("gravar", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnGravarDadosActionPerformed(null);
            }
        });
        tabPanelCalvedor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");
        tabPanelCalvedor.getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                TelaCalvedorFinanceiro.this.dispose();
            }
        });
        tabPanelCalvedor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "mudarAba");
        tabPanelCalvedor.getActionMap().put("mudarAba", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                tabPanelCalvedor.setSelectedIndex(proximoTabLivre(tabPanelCalvedor.getSelectedIndex()));
            }
        });

    }

    public int proximoTabLivre(int tabIndexAtual) {

        if (tabIndexAtual == tabPanelCalvedor.getTabCount() - 1) {
            int proxTabLivre = 0;
            if (tabPanelCalvedor.isEnabledAt(proxTabLivre)) {
                return proxTabLivre;
            } else {
                do {
                    proxTabLivre++;
                } while (!tabPanelCalvedor.isEnabledAt(proxTabLivre));
                return proxTabLivre;
            }

        } else {
            int proxTabLivre = tabIndexAtual + 1;
            if (proxTabLivre > tabPanelCalvedor.getTabCount() - 1) {
                proxTabLivre = 0;
            }
            if (tabPanelCalvedor.isEnabledAt(proxTabLivre)) {
                return proxTabLivre;
            } else {
                do {
                    proxTabLivre++;
                    if (proxTabLivre > tabPanelCalvedor.getTabCount() - 1) {
                        proxTabLivre = 0;
                    }
                } while (!tabPanelCalvedor.isEnabledAt(proxTabLivre));
                return proxTabLivre;
            }

        }
    }

    //Custos fixos
    private double total_custos_fixos = 0.0;
    //Custos variaveis
    private double total_custos_variaveis = 0.0;
    //Datas para horarios de funcionamento
    private DateTime hora_1;
    private DateTime hora_2;
    private DateTime hora_3;
    private DateTime hora_4;
    private DateTime hora_5;
    private DateTime hora_6;
    private DateTime hora_7;
    private DateTime hora_8;
    //Variaveis de período para horas de funcionamento
    private Period periodo_1;
    private Period periodo_2;
    private Period periodo_3;
    private Period periodo_4;
    //Formatador para horas
    private final SimpleDateFormat horaFormat;
    //Formatador para datas
    private final DateTimeFormatter dtFormatter;
    //Formatador para numeros
    private final DecimalFormat decimalFormat;
    private final DecimalFormat df4;

    //Horas planejadas
    private double total_horas_semana = 0.0;
    private double total_horas_mes = 0.0;
    private double hora_mecanico_mes = 0.0;

    //Custo da hora do mecanico
    private double custo_hora_mecanico = 0.0;

    //Calvedor financeiro
    private double lucro_planejado = 0.0;
    private double margem_cont_reais = 0.0;
    private double margem_cont_porc = 0.0;
    private double meta_faturamento_reais = 0.0;
    private double meta_faturamento_porc = 0.0;
    private double lucro_porc = 0.0;

    //Calvedor de servicos
    private double markup = 0.0;
    private double ponto_equilibrio = 0.0;
    private double ponto_equilibrio_porc = 0.0;
    private double divisor = 0.0;
    private double multiplicador = 0.0;
    private double custo_hora_mecanico_com_lucro = 0.0;

    //Controllers:
    private final CalvedorController pc;

    //Objetos:
    private Planejamento planejamentoSelecionado;

    //Realizado
    private double faturamento_realizado = 0.0;
    private double margem_realizado_reais = 0.0;
    private double margem_realizado_porc = 0.0;
    private double meta_fat_realizado_porc = 0.0;
    private double lucro_realizado_reais = 0.0;
    private double lucro_realizado_porc = 0.0;
    private double custo_hora_mec_realizado_lucro = 0.0;
    private double markup_realizado = 0.0;
    private double divisor_realizado = 0.0;
    private double multiplicador_realizado = 0.0;

    //Preco de servicos:
    private double tempo_execucao = 0.0;
    private double preco_custo_servico = 0.0;
    private double preco_servico_cliente = 0.0;
    private double tempo_execucao_horas = 0.0;
    private double tempo_execucao_minutos = 0.0;
    private double impostos_servico = 0.0;
    private double lucro_servico = 0.0;

    //Calculos preco de venda pecas
    private double markup_peca = 0.0;
    private double lucro_porc_peca = 0.0;
    private double divisor_peca = 0.0;
    private double multiplicador_peca = 0.0;
    private double valor_venda_peca = 0.0;
    private double val_custo_peca = 0.0;

    //Funcoes
    private final Funcoes fn = new Funcoes();

    // Variables declaration - do not modify
    private javax.swing.JButton btnAdicionarCustoFixo;
    private javax.swing.JButton btnAdicionarCustoVariavel;
    private javax.swing.JButton btnAvancarCusVari;
    private javax.swing.JButton btnAvancarInfoContas;
    private javax.swing.JButton btnCadastrarNovoCustoFixo;
    private javax.swing.JButton btnCadastrarNovoCustoVariavel;
    private javax.swing.JButton btnGravarDados;
    private javax.swing.JButton btnGravarDadosCf;
    private javax.swing.JButton btnGravarDadosPlan;
    private javax.swing.JButton btnGravarDadosRea;
    private javax.swing.JButton btnLimpar;
    private javax.swing.JButton btnLimpar1;
    private javax.swing.JButton btnRemoverCustoFixo;
    private javax.swing.JButton btnRemoverCustoVariavel;
    private javax.swing.JComboBox comboCustoVariaveis;
    private javax.swing.JComboBox comboCustosFixos;
    private javax.swing.JSpinner jspHoraEntradaManha;
    private javax.swing.JSpinner jspHoraEntradaManhaSab;
    private javax.swing.JSpinner jspHoraEntradaTarde;
    private javax.swing.JSpinner jspHoraEntradaTardeSab;
    private javax.swing.JSpinner jspHoraSaidaManha;
    private javax.swing.JSpinner jspHoraSaidaManhaSab;
    private javax.swing.JSpinner jspHoraSaidaTarde;
    private javax.swing.JSpinner jspHoraSaidaTardeSab;
    private javax.swing.JLabel lblAddCustoFixo;
    private javax.swing.JLabel lblAddCustoVariavel;
    private javax.swing.JLabel lblChFunc;
    private javax.swing.JLabel lblChf2;
    private javax.swing.JLabel lblChf2Luc;
    private javax.swing.JLabel lblChfLuc;
    private javax.swing.JLabel lblCustoHoraFuncionario;
    private javax.swing.JLabel lblCustoPeca;
    private javax.swing.JLabel lblCustoServ;
    private javax.swing.JLabel lblEntradaManha;
    private javax.swing.JLabel lblEntradaManhaSab;
    private javax.swing.JLabel lblEntradaTarde;
    private javax.swing.JLabel lblEntradaTardeSab;
    private javax.swing.JLabel lblHoraFuncionarioMes;
    private javax.swing.JLabel lblHorario;
    private javax.swing.JLabel lblImpostosPeca;
    private javax.swing.JLabel lblImpostosServ;
    private javax.swing.JLabel lblLucroPeca;
    private javax.swing.JLabel lblLucroServ;
    private javax.swing.JLabel lblNumFunc;
    private javax.swing.JLabel lblPorc;
    private javax.swing.JLabel lblSabado;
    private javax.swing.JLabel lblSaidaManha;
    private javax.swing.JLabel lblSaidaManhaSab;
    private javax.swing.JLabel lblSaidaTarde;
    private javax.swing.JLabel lblSaidaTardeSab;
    private javax.swing.JLabel lblSegSexta;
    private javax.swing.JLabel lblSegSexta1;
    private javax.swing.JLabel lblSegSexta10;
    private javax.swing.JLabel lblSegSexta11;
    private javax.swing.JLabel lblSegSexta12;
    private javax.swing.JLabel lblSegSexta13;
    private javax.swing.JLabel lblSegSexta14;
    private javax.swing.JLabel lblSegSexta17;
    private javax.swing.JLabel lblSegSexta18;
    private javax.swing.JLabel lblSegSexta2;
    private javax.swing.JLabel lblSegSexta20;
    private javax.swing.JLabel lblSegSexta21;
    private javax.swing.JLabel lblSegSexta22;
    private javax.swing.JLabel lblSegSexta24;
    private javax.swing.JLabel lblSegSexta25;
    private javax.swing.JLabel lblSegSexta26;
    private javax.swing.JLabel lblSegSexta27;
    private javax.swing.JLabel lblSegSexta29;
    private javax.swing.JLabel lblSegSexta31;
    private javax.swing.JLabel lblSegSexta32;
    private javax.swing.JLabel lblSegSexta33;
    private javax.swing.JLabel lblSegSexta34;
    private javax.swing.JLabel lblSegSexta35;
    private javax.swing.JLabel lblSegSexta36;
    private javax.swing.JLabel lblSegSexta37;
    private javax.swing.JLabel lblSegSexta38;
    private javax.swing.JLabel lblSegSexta39;
    private javax.swing.JLabel lblSegSexta40;
    private javax.swing.JLabel lblSegSexta41;
    private javax.swing.JLabel lblSegSexta48;
    private javax.swing.JLabel lblSegSexta5;
    private javax.swing.JLabel lblSegSexta6;
    private javax.swing.JLabel lblSegSexta7;
    private javax.swing.JLabel lblSegSexta8;
    private javax.swing.JLabel lblSegSexta9;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JLabel lblTotal2;
    private javax.swing.JLabel lblTotalHorasMes;
    private javax.swing.JLabel lblTotalHorasSemana;
    private javax.swing.JLabel lblValorCf;
    private javax.swing.JLabel lblVendaPeca;
    private javax.swing.JLabel lblVendaServ;
    private javax.swing.JPanel pnlCustosFixos;
    private javax.swing.JPanel pnlInfosOficina;
    private javax.swing.JPanel pnlPlanejamento;
    private javax.swing.JPanel pnlPrecos;
    private javax.swing.JPanel pnlRealizado;
    private javax.swing.JScrollPane scrTabelaCustosFixos;
    private javax.swing.JScrollPane scrTabelaCustosVariaveis;
    private javax.swing.JTabbedPane tabPanelCalvedor;
    private javax.swing.JTable tabelaCustosFixos;
    private javax.swing.JTable tabelaCustosVariaveis;
    private javax.swing.JTextField txtCustoFixoMenRealizado;
    private javax.swing.JTextField txtCustoFixoMensal;
    private javax.swing.JTextField txtCustoHoraFunc;
    private javax.swing.JTextField txtCustoHoraFuncLuc;
    private javax.swing.JTextField txtCustoHoraFuncionario;
    private javax.swing.JTextField txtCustoHrFuncLucroRealizado;
    private javax.swing.JTextField txtCustoHrFuncRealizado;
    private javax.swing.JTextField txtDescPeca;
    private javax.swing.JTextField txtDespPlanPorc;
    private javax.swing.JTextField txtDespPlanVal;
    private javax.swing.JTextField txtDespReaPorc;
    private javax.swing.JTextField txtDespReaVal;
    private javax.swing.JTextField txtDespesasMensaisPorc;
    private javax.swing.JTextField txtDespesasMensaisVal;
    private javax.swing.JTextField txtFarReaVal;
    private javax.swing.JTextField txtFatPlanPorc;
    private javax.swing.JTextField txtFatPlanVal;
    private javax.swing.JTextField txtFatReaPorc;
    private javax.swing.JTextField txtFaturamentoMinPorc;
    private javax.swing.JTextField txtFaturamentoMinVal;
    private javax.swing.JTextField txtFaturamentoRealizado;
    private javax.swing.JTextField txtHoraFuncionarioMes;
    private javax.swing.JTextField txtImpPlanPorc;
    private javax.swing.JTextField txtImpPlanVal;
    private javax.swing.JTextField txtImpTaxReaPorc;
    private javax.swing.JTextField txtImpTaxReaVal;
    private javax.swing.JTextField txtImpostosTaxasPorc;
    private javax.swing.JTextField txtImpostosTaxasVal;
    private javax.swing.JTextField txtLucPlanPorc;
    private javax.swing.JTextField txtLucPlanVal;
    private javax.swing.JTextField txtLucReaPorc;
    private javax.swing.JTextField txtLucReaVal;
    private javax.swing.JTextField txtLucroPlanPorc;
    private javax.swing.JTextField txtLucroPlanVal;
    private javax.swing.JTextField txtLucroPlanejado;
    private javax.swing.JTextField txtMargemContPorc;
    private javax.swing.JTextField txtMargemContReaPorc;
    private javax.swing.JTextField txtMargemContReaVal;
    private javax.swing.JTextField txtMargemContVal;
    private javax.swing.JTextField txtMarkupPeca;
    private javax.swing.JTextField txtMetaFatPorc;
    private javax.swing.JTextField txtMetaFatVal;
    private javax.swing.JTextField txtMkd;
    private javax.swing.JTextField txtMkm;
    private javax.swing.JTextField txtNomeServico;
    private javax.swing.JTextField txtNumFunc;
    private javax.swing.JTextField txtPontoEquilibrio;
    private javax.swing.JTextField txtPorcLucroPeca;
    private javax.swing.JTextField txtPorcentagemCustoVariavel;
    private javax.swing.JTextField txtPrecoCliente;
    private javax.swing.JTextField txtRecBrutaRea;
    private javax.swing.JTextField txtReceitaBruta;
    private javax.swing.JTextField txtTempoExecucaoHora;
    private javax.swing.JTextField txtTempoExecucaoMinuto;
    private javax.swing.JTextField txtTotalCustosFixos;
    private javax.swing.JTextField txtTotalCustosVariaveis;
    private javax.swing.JTextField txtTotalHorasMes;
    private javax.swing.JTextField txtTotalHorasSemana;
    private javax.swing.JTextField txtValCustoPeca;
    private javax.swing.JTextField txtValorCustoFixo;
    private javax.swing.JTextField txtValorVendaPeca;
    // End of variables declaration
}
