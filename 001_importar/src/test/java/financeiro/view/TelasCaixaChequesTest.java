/*
 * Tests the financial screens opened from the main window. These are cash control with its reports
 * and chart, the monthly balance chart, cheque registration and editing, and activation of payment
 * forms. It also tests the receivables query and the spreadsheet export. Fixtures such as a paid
 * bill, or a one-installment sale with its receivable and optional cheque, are written directly
 * through the controllers. The screens are then driven through components looked up by name, with
 * actions run on the Swing event thread and results polled until they appear. The database is
 * prepared once for the class and windows are closed after every test, so tests that create data
 * use their own client names to find their rows.
 */
package financeiro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;

import com.toedter.calendar.JDateChooser;

import financeiro.controller.FinanceiroController;
import financeiro.model.dao.ContasReceberDAO;
import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import principal.view.TelaPrincipal;

import util.DialogImpressaoPadrao;
import util.dao.OperacoesHSQLDB;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;
import vendas.view.TelaVendas;

/**
 * Controle de caixa, balanço financeiro, cheques e formas de pagamento
 * abertos da Tela Principal, e as consultas e a exportação das contas a
 * receber que os apoiam.
 */
public class TelasCaixaChequesTest {

    @Rule
    public Timeout tempo = Timeout.seconds(120);

    /**
     * Used only for direct fixture writes and database checks, never through a screen.
     */
    private static final FinanceiroController FC = new FinanceiroController();

    @BeforeClass
    public static void banco() throws Exception {
        // Runs once for the whole class, so rows created by one test stay visible to the later
        // ones.
        prepararBanco();
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * Logs in as admin with every module enabled and opens the main window that the menu-driven
     * tests start from.
     */
    private static TelaPrincipal principal() throws Exception {
        return abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
    }

    /**
     * Waits until the button is enabled before clicking, because doClick on a disabled button
     * fires no action and the click would be silently lost.
     */
    private static void clicar(Object tela, String botao) throws Exception {
        final JButton b = campo(tela, botao);
        esperar(b::isEnabled);
        naTela(b::doClick);
    }

    private static void noEdt(Runnable r) throws Exception {
        // invokeAndWait blocks the test thread until the runnable has finished on the event
        // thread, so component reads and writes happen in order with the UI; it throws if called
        // from the event thread itself.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Wraps the checked exception from campo so that lookups can be made inside Runnable and
     * supplier lambdas.
     */
    private static <T> T c(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls up to 300 times with 100 ms pauses, about 30 seconds, evaluating the condition on the
     * event thread each time, and fails with an AssertionError if it never becomes true.
     */
    private static void esperar(java.util.function.BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 300; i++) {
            // A one-element array carries the result out of the lambda, because captured locals
            // must be effectively final.
            final boolean[] ok = new boolean[1];
            noEdt(() -> ok[0] = condicao.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("A tela não terminou");
    }

    /**
     * Returns the first row whose cell in the column equals the text, or -1; comparison uses
     * equals, so a non-String cell never matches.
     */
    private static int linha(JTable t, int coluna, String texto) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (texto.equals(t.getValueAt(i, coluna))) {
                return i;
            }
        }
        return -1;
    }

    private static void selecionar(JTable t, int coluna, String texto) throws Exception {
        // Waits for the row to appear, then looks up the index again inside the event-thread task,
        // because rows can be reloaded between the two steps.
        esperar(() -> linha(t, coluna, texto) >= 0);
        naTela(() -> {
            int i = linha(t, coluna, texto);
            t.setRowSelectionInterval(i, i);
            // After selecting the row, a single MOUSE_CLICKED (click count 1) at point 5,5 is
            // dispatched so that the table's click listeners run as well as its selection
            // listeners.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
    }

    /**
     * Months are 1-based here and converted to Calendar's 0-based field (passing 3 sets month 2,
     * March); the time is fixed at 10:00:00 so the value stays well inside that day.
     */
    private static Date dia(int ano, int mes, int dia) {
        Calendar cal = Calendar.getInstance();
        cal.set(ano, mes - 1, dia, 10, 0, 0);
        return cal.getTime();
    }

    /**
     * One month back from now, used as the start of cheque searches so that cheques dated today
     * fall inside the range.
     */
    private static Date mesPassado() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        return cal.getTime();
    }

    /**
     * Writes a paid bill (situation 2) whose entry, due and settlement dates are all the given
     * day, with one installment of the full amount in payment form 1, so it counts as an outflow
     * in that day's month.
     */
    private static void contaPaga(String pagarPara, double valor, Date baixa) throws Exception {
        ContaPagar cp = new ContaPagar();
        cp.setData_conta(baixa);
        cp.setData_vencimento(baixa);
        cp.setData_baixa(baixa);
        cp.setSituacao_conta(2);
        cp.setPagar_para(pagarPara);
        cp.setDescricao_conta("Conta de " + pagarPara);
        cp.setValor_total(valor);
        Parcela p = new Parcela();
        p.setConta_pagar(cp);
        p.setValor_parcela(valor);
        p.setForma_pagamento(FC.encontraForma(1));
        cp.setParcela_referente(p);
        FC.gravarContaPagar(true, cp);
    }

    /** Venda de uma parcela em dinheiro (recebida na baixa dada) com a conta a receber e o cheque dados */
    private static Venda venda(String cliente, double valor, Date baixa, Cheque cheque) throws Exception {
        Cliente c = new Cliente();
        c.setNome_cliente(cliente);
        c.setAtivo(true);
        c.setData_cadastro(new Date());
        // The client is saved, then re-read by its generated id so that the sale refers to the
        // persisted record.
        c = new ClienteController().pesquisarClientePorCodigo(new ClienteController().gravarCliente(true, c).getId_gerado_obj());
        Venda v = new Venda();
        v.setCliente(c);
        v.setData_venda(new Date());
        v.setStatus_venda(2);
        v.setItens_adicionados(new ArrayList<>());
        v.setValor_total_pagar(valor);
        Pagamento pag = new Pagamento();
        Parcela parc = new Parcela();
        // With no settlement date, the installment falls due today.
        parc.setData_vencimento(baixa != null ? baixa : new Date());
        parc.setValor_parcela(valor);
        parc.setValor_final(valor);
        parc.setForma_pagamento(FC.encontraForma(1));
        parc.setCheque(cheque);
        ContaReceber cr = new ContaReceber();
        cr.setData_conta(parc.getData_vencimento());
        cr.setData_vencimento(parc.getData_vencimento());
        cr.setData_baixa(baixa);
        // Situation 1 without a settlement date and 2 with one, so passing null produces an open
        // receivable.
        cr.setSituacao_conta(baixa == null ? 1 : 2);
        cr.setDescricao_conta("Venda - " + cliente);
        cr.setValor_total(valor);
        cr.setValor_final(valor);
        cr.setParcela_referente(parc);
        // The links are set in both directions (installment and receivable, payment and
        // installment, sale and payment) before gravarVenda saves the whole graph.
        parc.setConta_receber(cr);
        parc.setPagamento_referente(pag);
        pag.setParcelas(new ArrayList<>(Arrays.asList(parc)));
        pag.setVenda_referente(v);
        v.setPagamento(pag);
        // Returns the sale re-read by its generated id, so getCod_venda holds the stored number.
        return new VendaController().pesquisarVendaPorCodigo(new VendaController().gravarVenda(true, v).getId_gerado_obj());
    }

    /**
     * Joins the text of every text element on every page of the displayed report, each followed by
     * '|'. An assertion such as "Entradas - Dinheiro|R$ 300,00" therefore checks that the label
     * element is directly followed by its value element in print order.
     */
    private static String texto(DialogImpressaoPadrao di) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage pg : di.getDocumento().getPages()) {
            for (JRPrintElement e : pg.getElements()) {
                if (e instanceof JRPrintText) {
                    sb.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Opens the reports dialog from cash control, clicks the chosen report and waits until the
     * dialog has closed; the caller then waits for the window the report opens.
     */
    private static void relatorioCaixa(TelaControleCaixa tc, String botao) throws Exception {
        clicar(tc, "btnRelatorios");
        TelaRelatoriosCaixa tr = esperarJanela(TelaRelatoriosCaixa.class);
        clicar(tr, botao);
        esperar(() -> !tr.isShowing());
    }

    @Test
    public void itensDoFinanceiroSeguemOsModulosDoPlano() throws Exception {
        // Only the two financial modules are granted: every other financial item must be enabled,
        // while cash control stays disabled with this set.
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", "ModuloFinanceiro", "ModuloBalancoFinanceiro"));
        for (String item : new String[]{"mniContasPagar", "mniContasReceber", "mniCheques", "mniNovoCheque", "mniFormasPagamento", "mniBalancoFinanceiro"}) {
            assertTrue(item, ((JMenuItem) campo(tp, item)).isEnabled());
        }
        assertTrue(!((JMenuItem) campo(tp, "mniControleCaixa")).isEnabled());
    }

    @Test
    public void controleDeCaixaDoMesMostraEntradasESaidasComRelatoriosEGrafico() throws Exception {
        // Receives 300 and pays 100 today, so the current month shows inflows of 300, outflows of
        // 100 and a balance of 300 − 100 = 200.
        venda("Caixa Entrada", 300, new Date(), null);
        contaPaga("Caixa Saída", 100, new Date());
        TelaControleCaixa tc = abrirDoMenu(principal(), "mniControleCaixa", TelaControleCaixa.class);
        assertTrue(linha((JTable) campo(tc, "tabelaEntradas"), 1, "Venda - Caixa Entrada") >= 0);
        assertTrue(linha((JTable) campo(tc, "tabelaSaidas"), 2, "Caixa Saída") >= 0);
        assertEquals("Entradas: R$ 300,00", ((JLabel) campo(tc, "lblTotalEntradas")).getText());
        assertEquals("Saídas: R$ 100,00", ((JLabel) campo(tc, "lblTotalSaidas")).getText());
        assertEquals("Saldo: R$ 200,00", ((JLabel) campo(tc, "lblSaldo")).getText());

        relatorioCaixa(tc, "btnRelatorioCaixa");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        String t = texto(di);
        assertTrue(t, t.contains("Entrada|") && t.contains("Venda - Caixa Entrada") && t.contains("Saída|") && t.contains("Caixa Saída"));
        assertTrue(t.contains("Saldo: R$ 200,00"));
        noEdt(di::dispose);

        relatorioCaixa(tc, "btnRelFormasPag");
        di = esperarJanela(DialogImpressaoPadrao.class);
        t = texto(di);
        assertTrue(t, t.contains("Entradas - Dinheiro|R$ 300,00") && t.contains("Saídas - Dinheiro|R$ 100,00"));
        noEdt(di::dispose);

        relatorioCaixa(tc, "btnGraficoCaixa");
        CaixaGrafico g = esperarJanela(CaixaGrafico.class);
        // The chart window's content pane is the ChartPanel. The cash chart is expected to have a
        // single column, with total inflows of 300 and a balance of 200.
        CategoryDataset ds = ((ChartPanel) g.getContentPane()).getChart().getCategoryPlot().getDataset();
        assertEquals(1, ds.getColumnCount());
        assertEquals(300.0, ds.getValue("Total Entradas", ds.getColumnKey(0)).doubleValue(), 0.001);
        assertEquals(200.0, ds.getValue("Saldo", ds.getColumnKey(0)).doubleValue(), 0.001);
    }

    @Test
    public void balancoFinanceiroMostraMesesSoComEntradasOuSoComSaidas() throws Exception {
        // The inflow and the outflow fall in two different past months, so each month has only one
        // side. The chart must show 0 for the missing side, and the outflow-only month must show a
        // balance of 0 − 100 = −100.
        venda("Balanço Só Entrada", 300, dia(2019, 3, 10), null);
        contaPaga("Balanço Só Saída", 100, dia(2019, 4, 10));
        CaixaGrafico g = abrirDoMenu(principal(), "mniBalancoFinanceiro", CaixaGrafico.class);
        CategoryDataset ds = ((ChartPanel) g.getContentPane()).getChart().getCategoryPlot().getDataset();
        // Column keys are built as the test expects the chart to name them: short month name,
        // slash and year, upper-cased, in the default locale.
        SimpleDateFormat mesAno = new SimpleDateFormat("MMM'/'yyyy");
        String marco = mesAno.format(dia(2019, 3, 1)).toUpperCase();
        String abril = mesAno.format(dia(2019, 4, 1)).toUpperCase();
        assertEquals(300.0, ds.getValue("Total Entradas", marco).doubleValue(), 0.001);
        assertEquals(0.0, ds.getValue("Total Saídas", marco).doubleValue(), 0.001);
        assertEquals(100.0, ds.getValue("Total Saídas", abril).doubleValue(), 0.001);
        assertEquals(-100.0, ds.getValue("Saldo", abril).doubleValue(), 0.001);
        assertTrue("meses em ordem", ds.getColumnIndex(marco) < ds.getColumnIndex(abril));
    }

    @Test
    public void chequeCadastradoComSituacaoAlteradaEExcluido() throws Exception {
        TelaCadastrarCheques tc = abrirDoMenu(principal(), "mniCheques", TelaCadastrarCheques.class);
        // Flow: create a cheque through the form, search from a month back, select it, mark it
        // cleared and save. The test then checks through the controller, searches again and
        // deletes.
        clicar(tc, "btnNovoCheque");
        noEdt(() -> {
            ((JTextField) c(tc, "txtBanco")).setText("Banco do Brasil");
            ((JTextField) c(tc, "txtNumCheque")).setText("000123");
            ((JTextField) c(tc, "txtNomeTitular")).setText("Hugo Titular");
            ((JTextField) c(tc, "txtNomeCliente")).setText("Hugo Cheque");
            ((JTextField) c(tc, "txtValorCheque")).setText("450,00");
            ((JDateChooser) c(tc, "jdcDataCheque")).setDate(new Date());
            ((JDateChooser) c(tc, "jdcDataDeposito")).setDate(new Date());
        });
        clicar(tc, "btnGravarCheque");
        assertTrue(responderMensagem(0).contains("gravado com sucesso"));
        noEdt(() -> ((JDateChooser) c(tc, "jdcDataInicial")).setDate(mesPassado()));
        clicar(tc, "btnPesquisar");
        JTable tabela = campo(tc, "tabelaCheques");
        selecionar(tabela, 2, "Hugo Cheque");
        // Waits until the form shows the selected cheque's bank before changing its status;
        // otherwise the radio button would act on an empty form.
        esperar(() -> "Banco do Brasil".equals(((JTextField) c(tc, "txtBanco")).getText()));
        noEdt(((JRadioButton) c(tc, "rdChequeCompensado"))::doClick);
        clicar(tc, "btnGravarCheque");
        assertTrue(responderMensagem(0).contains("gravado com sucesso"));
        Cheque filtro = new Cheque();
        filtro.setNome_cliente("Hugo Cheque");
        // Polled rather than read once, so the check tolerates the save finishing after the
        // success message. Situation 2 and the value 450 come from the typed "450,00" with a comma
        // decimal.
        esperar(() -> {
            try {
                List<Cheque> l = FC.listarChequesPorPeriodo(filtro, null, null);
                return l.size() == 1 && l.get(0).getSituacao() == 2 && l.get(0).getValor() == 450;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        noEdt(() -> ((JDateChooser) c(tc, "jdcDataInicial")).setDate(mesPassado()));
        clicar(tc, "btnPesquisar");
        selecionar(tabela, 2, "Hugo Cheque");
        clicar(tc, "btnExcluirCheque");
        // The first answer confirms the deletion, and the second returns the success message.
        responderMensagem(0);
        assertTrue(responderMensagem(0).contains("excluído com sucesso"));
        assertTrue(FC.listarChequesPorPeriodo(filtro, null, null).isEmpty());
    }

    @Test
    public void chequeDeUmaVendaLevaAVenda() throws Exception {
        // The cheque has no number, is attached to the sale's installment and has no settlement
        // date. The cheque list must then offer "Ir para Venda..." and open the sales screen
        // titled with that sale's number.
        Cheque ch = new Cheque();
        ch.setBanco("Caixa");
        ch.setNome_cliente("Irene Cheque da Venda");
        ch.setNome_titular("Irene");
        ch.setData_cheque(new Date());
        ch.setData_deposito(new Date());
        ch.setValor(80);
        Venda v = venda("Irene Cheque da Venda", 80, null, ch);
        TelaCadastrarCheques tc = abrirDoMenu(principal(), "mniCheques", TelaCadastrarCheques.class);
        noEdt(() -> ((JDateChooser) c(tc, "jdcDataInicial")).setDate(mesPassado()));
        clicar(tc, "btnPesquisar");
        selecionar((JTable) campo(tc, "tabelaCheques"), 2, "Irene Cheque da Venda");
        JButton ir = campo(tc, "btnIrOrdemServico");
        esperar(() -> ir.isEnabled() && ir.getText().equals("Ir para Venda..."));
        clicar(tc, "btnIrOrdemServico");
        TelaVendas tv = esperarJanela(TelaVendas.class);
        assertEquals("Venda Nº " + v.getCod_venda(), ((JLabel) campo(tv, "lblTitulo")).getText());
    }

    @Test
    public void chequeAdicionadoFicaEmCaixa() throws Exception {
        TelaAdicionarCheques ta = abrirDoMenu(principal(), "mniNovoCheque", TelaAdicionarCheques.class);
        noEdt(() -> {
            ((JTextField) c(ta, "txtBanco")).setText("Itaú");
            ((JTextField) c(ta, "txtNomeTitular")).setText("Joana Titular");
            ((JTextField) c(ta, "txtNomeCliente")).setText("Joana Em Caixa");
            ((JTextField) c(ta, "txtValorCheque")).setText("75,00");
            ((JDateChooser) c(ta, "jdcDataCheque")).setDate(new Date());
            ((JDateChooser) c(ta, "jdcDataDeposito")).setDate(new Date());
        });
        clicar(ta, "btnGravarCheque");
        assertTrue(responderMensagem(0).contains("gravado com sucesso"));
        Cheque filtro = new Cheque();
        filtro.setNome_cliente("Joana Em Caixa");
        List<Cheque> l = FC.listarChequesPorPeriodo(filtro, null, null);
        assertEquals(1, l.size());
        // A cheque added from this menu item must be stored with situation 5, the state this
        // test's name calls in cash, and the typed value of 75.
        assertEquals(5, l.get(0).getSituacao());
        assertEquals(75.0, l.get(0).getValor(), 0.001);
    }

    /** Cheque que o banco recusa (nome do banco maior que a coluna): o erro aparece e a tela sai da espera */
    @Test
    public void chequeRecusadoPeloBancoDeixaATelaForaDaEspera() throws Exception {
        TelaAdicionarCheques ta = abrirDoMenu(principal(), "mniNovoCheque", TelaAdicionarCheques.class);
        noEdt(() -> {
            ((JTextField) c(ta, "txtBanco")).setText(new String(new char[300]).replace('\0', 'x'));
            ((JTextField) c(ta, "txtNomeTitular")).setText("Lia Titular");
            ((JTextField) c(ta, "txtNomeCliente")).setText("Lia Recusada");
            ((JTextField) c(ta, "txtValorCheque")).setText("30,00");
            ((JDateChooser) c(ta, "jdcDataCheque")).setDate(new Date());
            ((JDateChooser) c(ta, "jdcDataDeposito")).setDate(new Date());
        });
        clicar(ta, "btnGravarCheque");
        assertTrue(responderMensagem(0).startsWith("Erro"));
        assertEquals(Cursor.DEFAULT_CURSOR, ((JTextField) campo(ta, "txtBanco")).getCursor().getType());
    }

    @Test
    public void formaDePagamentoInativadaSaiDaListaDasAtivas() throws Exception {
        TelaAdicionarFormaPagamento tf = abrirDoMenu(principal(), "mniFormasPagamento", TelaAdicionarFormaPagamento.class);
        JTable tabela = campo(tf, "tabelaFormasPagamento");
        // Toggles the credit-card form: selects it by name in column 1, clicks the status button
        // and answers the prompt. The test then waits until the form leaves the active list.
        selecionar(tabela, 1, "Cartão Crédito");
        clicar(tf, "btnAlterarStatus");
        responderMensagem(0);
        esperar(() -> linha(tabela, 1, "Cartão Crédito") == -1);
        for (FormaPagamento fp : new OrdemServicoController().listarTodasFormasPagamento()) {
            // The expected flag is "name differs from the toggled form", so every other stored
            // form must still be active.
            assertEquals(fp.getNome_forma_pagamento(), !fp.getNome_forma_pagamento().equals("Cartão Crédito"), fp.isAtiva());
        }

        // With inactive forms shown, the toggled form returns with "Inativa" in column 2.
        noEdt(((JCheckBox) c(tf, "chkExibirInativas"))::doClick);
        esperar(() -> linha(tabela, 1, "Cartão Crédito") >= 0);
        noEdt(() -> {
            // The selection is cleared so that the selection colour does not override the
            // background read from prepareRenderer. An inactive row is then expected to render
            // with a light red background (255, 204, 204) and an active row with a white one.
            tabela.clearSelection();
            int i = linha(tabela, 1, "Cartão Crédito");
            assertEquals("Inativa", tabela.getValueAt(i, 2));
            Component inativa = tabela.prepareRenderer(tabela.getCellRenderer(i, 1), i, 1);
            assertEquals(new Color(255, 204, 204), inativa.getBackground());
            int d = linha(tabela, 1, "Dinheiro");
            assertEquals(Color.white, tabela.prepareRenderer(tabela.getCellRenderer(d, 1), d, 1).getBackground());
        });
    }

    @Test
    public void contasRecebidasPorFormaEClienteEExportacaoComTodasAsColunas() throws Exception {
        // The filter asks for paid receivables (situation 2) in payment form 1 whose sale client
        // has this name, within the settlement month. Exactly the one receivable saved here is
        // expected.
        venda("Lia Consulta", 60, dia(2019, 5, 12), null);
        ContaReceber filtro = new ContaReceber();
        filtro.setSituacao_conta(2);
        Parcela p = new Parcela();
        p.setForma_pagamento(FC.encontraForma(1));
        Pagamento pag = new Pagamento();
        Venda v = new Venda();
        Cliente c = new Cliente();
        c.setNome_cliente("Lia Consulta");
        v.setCliente(c);
        pag.setVenda_referente(v);
        p.setPagamento_referente(pag);
        filtro.setParcela_referente(p);
        // forma e pagamento de venda: um só alias da parcela, sem OS de referência
        List<ContaReceber> l = FC.listarContasReceberPorPeriodoBaixa(filtro, dia(2019, 5, 1), dia(2019, 5, 31));
        assertEquals(1, l.size());
        assertEquals("Venda - Lia Consulta", l.get(0).getDescricao_conta());
        // forma e cliente da OS
        OrdemServico os = new OrdemServico();
        os.setCliente(c);
        // The same filter pointed at a service order of that client must return nothing, because
        // the receivable belongs to a sale.
        pag.setVenda_referente(null);
        pag.setOs_referente(os);
        assertTrue(FC.listarContasReceberPorPeriodoBaixa(filtro, dia(2019, 5, 1), dia(2019, 5, 31)).isEmpty());

        // getLastCellNum is the last cell index plus one, so both the header row and the first
        // data row must have one more cell than the table has columns. Row 1 exists because
        // earlier sale fixtures left receivables.
        int colunas = new OperacoesHSQLDB().executarQuery("SELECT * FROM CONTARECEBER").getMetaData().getColumnCount();
        HSSFWorkbook wb = new ContasReceberDAO().exportaContasReceberExcel(new HSSFWorkbook());
        assertEquals(colunas + 1, wb.getSheet("Contas a Receber").getRow(0).getLastCellNum());
        assertEquals(colunas + 1, wb.getSheet("Contas a Receber").getRow(1).getLastCellNum());
    }
}
