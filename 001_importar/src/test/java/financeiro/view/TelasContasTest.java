/*
 * Drives the accounts payable and receivable screens from the main menu and checks both what the
 * tables show and what the controllers read back afterwards. Each test first seeds its own data
 * through the controllers (contaPagar, venda). It then opens a list, finds rows by the text in a
 * column, clicks buttons and answers the message dialogs through the AcessoTeste helpers. Every
 * wait polls a condition on the Swing event thread through esperar. prepararBanco runs once before
 * all tests and fecharJanelas after each one, so tests share one database but not their windows.
 */
package financeiro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import administrador.controller.AdministradorController;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;

import com.toedter.calendar.JDateChooser;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.ModeloContaPagar;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;

import util.DialogImpressaoPadrao;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;
import vendas.view.TelaVendas;

/**
 * Contas a pagar e a receber abertas da Tela Principal: conta de modelo,
 * vencidas, baixa, edição, alteração e exclusão; recebimento, resumo da
 * conta com a venda de origem, alteração de dados; relatórios e gráficos.
 */
public class TelasContasTest {

    /**
     * Each test is stopped after 120 seconds, so a screen that never finishes fails that test
     * instead of hanging the whole run.
     */
    @Rule
    public Timeout tempo = Timeout.seconds(120);

    /**
     * One controller shared by the seeding helpers and the assertions that read accounts back.
     */
    private static final FinanceiroController FC = new FinanceiroController();

    @BeforeClass
    public static void banco() throws Exception {
        prepararBanco();
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * Waits through esperar until the button is enabled, giving up after about 30 seconds, and
     * only then clicks it through naTela.
     */
    private static void clicar(Object tela, String botao) throws Exception {
        final JButton b = campo(tela, botao);
        esperar(b::isEnabled);
        naTela(b::doClick);
    }

    /**
     * invokeAndWait blocks until r has run on the Swing event thread and throws an Error if it is
     * called from that thread itself, so these helpers must run on the test thread.
     */
    private static void noEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Wraps the checked exceptions of campo so that a field can be fetched inside the Runnable
     * lambdas given to noEdt.
     */
    private static <T> T c(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks the condition on the event thread up to 300 times, 100 ms apart (about 30 seconds),
     * then fails with an AssertionError. The one-element array carries the result out of the
     * lambda, because a captured local must be effectively final.
     */
    private static void esperar(java.util.function.BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 300; i++) {
            final boolean[] ok = new boolean[1];
            noEdt(() -> ok[0] = condicao.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("A tela não terminou");
    }

    private static void esperarFechar(Window w) throws Exception {
        esperar(() -> !w.isShowing());
    }

    /** Linha da tabela com o texto na coluna (-1: não há) */
    private static int linha(JTable t, int coluna, String texto) {
        // Uses equals, so the cell must hold exactly that String, and the first matching row wins.
        for (int i = 0; i < t.getRowCount(); i++) {
            if (texto.equals(t.getValueAt(i, coluna))) {
                return i;
            }
        }
        return -1;
    }

    /** Valor da coluna na linha com o texto (nulo: não há a linha) */
    private static Object valor(JTable t, int coluna, String texto, int colunaValor) {
        // Also returns null when the row exists but the cell itself is null.
        int i = linha(t, coluna, texto);
        return i == -1 ? null : t.getValueAt(i, colunaValor);
    }

    /**
     * Waits for the row, then looks it up again inside the same event-thread step before selecting
     * it, since the table may be reloaded between the two. It then dispatches a MOUSE_CLICKED
     * event at (5, 5) with the given click count; the tests pass 2 to open the screen that a
     * double-click on a row opens.
     */
    private static void selecionar(JTable t, int coluna, String texto, int cliques) throws Exception {
        esperar(() -> linha(t, coluna, texto) >= 0);
        naTela(() -> {
            int i = linha(t, coluna, texto);
            t.setRowSelectionInterval(i, i);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, cliques, false));
        });
    }

    /**
     * Calendar months start at zero, hence mes - 1; for example, dia(2020, 2, 29) sets month 1,
     * day 29, at 10:00:00. The milliseconds are not cleared and keep the current value.
     */
    private static Date dia(int ano, int mes, int dia) {
        Calendar cal = Calendar.getInstance();
        cal.set(ano, mes - 1, dia, 10, 0, 0);
        return cal.getTime();
    }

    /**
     * Stores the conta with its date equal to its due date and exactly one parcela worth the full
     * value. The generated code is written back into the returned object so that a test can
     * compare it later.
     */
    private static ContaPagar contaPagar(String pagarPara, double valor, Date vencimento, Date baixa) throws Exception {
        ContaPagar cp = new ContaPagar();
        cp.setData_conta(vencimento);
        cp.setData_vencimento(vencimento);
        cp.setData_baixa(baixa);
        // Situation 1 when there is no payment date, 2 when one is given; the tests treat 2 as
        // paid.
        cp.setSituacao_conta(baixa == null ? 1 : 2);
        cp.setPagar_para(pagarPara);
        cp.setDescricao_conta("Conta de " + pagarPara);
        cp.setValor_total(valor);
        Parcela p = new Parcela();
        p.setConta_pagar(cp);
        p.setData_vencimento(vencimento);
        p.setValor_parcela(valor);
        p.setForma_pagamento(FC.encontraForma(1));
        cp.setParcela_referente(p);
        cp.setCod_conta(FC.gravarContaPagar(true, cp).getId_gerado_obj());
        return cp;
    }

    /** Venda finalizada de uma parcela (forma Dinheiro) com a sua conta a receber, como a TelaPagamentoVenda grava */
    private static Venda venda(String cliente, double valor, Date vencimento, Date baixa) throws Exception {
        Cliente c = new Cliente();
        c.setNome_cliente(cliente);
        c.setAtivo(true);
        c.setData_cadastro(new Date());
        // The client is stored first and read back by its generated code, so the venda refers to a
        // stored client.
        c = new ClienteController().pesquisarClientePorCodigo(new ClienteController().gravarCliente(true, c).getId_gerado_obj());
        Venda v = new Venda();
        v.setCliente(c);
        v.setData_venda(new Date());
        v.setStatus_venda(2);
        v.setItens_adicionados(new ArrayList<>());
        v.setTotal_produtos(valor);
        v.setValor_total_pagar(valor);
        Pagamento pag = new Pagamento();
        // Takes the condition whose code is 2, and the last one if several match; if none matches,
        // the pagamento has no condition.
        for (CondicaoPagamento cond : new OrdemServicoController().listarTodasCondicoesPagamento()) {
            if (cond.getCod_condicao() == 2) {
                pag.setCondicao_pagamento(cond);
            }
        }
        Parcela parc = new Parcela();
        parc.setData_vencimento(vencimento);
        parc.setValor_parcela(valor);
        parc.setValor_final(valor);
        parc.setForma_pagamento(FC.encontraForma(1));
        // The conta is linked both ways with its parcela, and the parcela with its pagamento and
        // the pagamento with the venda, so gravarVenda receives the whole graph in one call.
        ContaReceber cr = new ContaReceber();
        cr.setData_conta(new Date());
        cr.setData_vencimento(vencimento);
        cr.setData_baixa(baixa);
        cr.setSituacao_conta(baixa == null ? 1 : 2);
        cr.setDescricao_conta("Venda - " + cliente);
        cr.setValor_total(valor);
        cr.setValor_final(valor);
        cr.setParcela_referente(parc);
        parc.setConta_receber(cr);
        parc.setPagamento_referente(pag);
        pag.setParcelas(new ArrayList<>(Arrays.asList(parc)));
        pag.setVenda_referente(v);
        v.setPagamento(pag);
        // Reads the venda back so that the returned graph carries the stored codes, which
        // contaDaVenda relies on.
        int cod = new VendaController().gravarVenda(true, v).getId_gerado_obj();
        return new VendaController().pesquisarVendaPorCodigo(cod);
    }

    /**
     * Relies on the single parcela that venda builds.
     */
    private static ContaReceber contaDaVenda(Venda v) {
        return v.getPagamento().getParcelas().get(0).getConta_receber();
    }

    @Test
    public void contaDeModeloGravadaListadaComoVencidaHojeEBaixada() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaContasAPagar lista = abrirDoMenu(abrirTelaPrincipal(da), "mniContasPagar", TelaContasAPagar.class);

        clicar(lista, "btnModelos");
        TelaModelosContaPagar modelos = esperarJanela(TelaModelosContaPagar.class);
        clicar(modelos, "btnAddNovo");
        TelaAdicionarModeloContaPagar am = esperarJanela(TelaAdicionarModeloContaPagar.class);
        // The due day is today's day of the month, so the conta created from this model falls due
        // today and must appear under Vencidas.
        noEdt(() -> {
            ((JTextField) c(am, "txtDescricao")).setText("Aluguel da Oficina");
            ((JTextField) c(am, "txtPagarPara")).setText("Imobiliária Central");
            ((JTextField) c(am, "txtDiaVencimento")).setText("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            ((JTextField) c(am, "txtValor")).setText("1.500,00");
            ((JComboBox) c(am, "comboFormaPagamento")).setSelectedItem("Dinheiro");
        });
        clicar(am, "btnGravar");
        assertTrue(responderMensagem(0).contains("gravado com sucesso"));
        esperarFechar(am);
        JTable tabelaModelos = campo(modelos, "tabelaModelosContaPagar");
        esperar(() -> linha(tabelaModelos, 1, "Aluguel da Oficina") >= 0);
        clicar(modelos, "btnFechar");
        esperarFechar(modelos);

        // a escolha do modelo na sugestão do campo Modelo preenche a conta
        ModeloContaPagar modelo = FC.listarTodosModelosContaPagar().get(0);
        clicar(lista, "btnNovaConta");
        TelaAdicionarContaPagar ta = esperarJanela(TelaAdicionarContaPagar.class);
        // Sets the model and fills the fields directly instead of typing into the suggestion
        // field.
        noEdt(() -> {
            ta.setModeloSelecionado(modelo);
            ta.preencheCamposModelos();
        });
        clicar(ta, "btnGravar");
        assertTrue(responderMensagem(0).contains("gravada com sucesso"));
        esperarFechar(ta);

        clicar(lista, "btnVencidas");
        JTable tabela = campo(lista, "tabelaContas");
        selecionar(tabela, 2, "Imobiliária Central", 1);
        int i = linha(tabela, 2, "Imobiliária Central");
        assertEquals("Aluguel da Oficina", tabela.getValueAt(i, 3));
        assertEquals("Dinheiro", tabela.getValueAt(i, 4));
        assertEquals("R$ 1.500,00", tabela.getValueAt(i, 5));

        // The first answer confirms the write-off; the second dialog holds the success message.
        clicar(lista, "btnBaixarConta");
        responderMensagem(0);
        assertTrue(responderMensagem(0).contains("baixada com sucesso"));
        esperar(() -> linha(tabela, 2, "Imobiliária Central") == -1);
        ContaPagar paga = FC.listarContasPagar(new ContaPagar()).stream()
                .filter(cp -> "Imobiliária Central".equals(cp.getPagar_para())).findFirst().get();
        assertEquals(2, paga.getSituacao_conta());
        // Both sides go through java.sql.Date.toString, so only year, month and day are compared
        // and the time of day is ignored.
        assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), new java.sql.Date(paga.getData_baixa().getTime()).toString());

        // a conta paga não abre para edição (a gravação a reabriria)
        noEdt(() -> ((JComboBox) c(lista, "comboSituacao")).setSelectedIndex(1));
        clicar(lista, "btnPesquisar");
        selecionar(tabela, 2, "Imobiliária Central", 1);
        clicar(lista, "btnEditarConta");
        assertEquals("Somente contas em aberto podem ser editadas.", responderMensagem(0));
    }

    @Test
    public void contaEditadaContinuaComOMesmoCodigo() throws Exception {
        // Seeded as open and due today, so it is listed without changing the filters.
        ContaPagar cp = contaPagar("Energia Elétrica Edição", 230, new Date(), null);
        TelaContasAPagar lista = abrirDoMenu(abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS)), "mniContasPagar", TelaContasAPagar.class);
        JTable tabela = campo(lista, "tabelaContas");
        selecionar(tabela, 2, "Energia Elétrica Edição", 1);
        clicar(lista, "btnEditarConta");
        TelaAdicionarContaPagar ta = esperarJanela(TelaAdicionarContaPagar.class);
        esperar(() -> "Conta de Energia Elétrica Edição".equals(((JTextField) c(ta, "txtDescricao")).getText()));
        noEdt(() -> ((JTextField) c(ta, "txtDescricao")).setText("Energia de Março"));
        clicar(ta, "btnGravar");
        assertTrue(responderMensagem(0).contains("gravada com sucesso"));
        esperarFechar(ta);
        // The conta held by the closed dialog must keep the seeded code, and the count below must
        // stay 1, so the edit updated the record rather than inserting a second one.
        assertEquals("a conta editada devolvida guarda o seu código", cp.getCod_conta(), ta.getContaSelecionada().getCod_conta());
        // The row is still found by the unchanged pagar_para in column 2, while column 3 must show
        // the new description.
        esperar(() -> "Energia de Março".equals(valor(tabela, 2, "Energia Elétrica Edição", 3)));
        assertEquals(1, FC.listarContasPagar(cpComPagarPara("Energia Elétrica Edição")).size());
    }

    /**
     * A filter with only pagar_para set and every other field left at its default.
     */
    private static ContaPagar cpComPagarPara(String nome) {
        ContaPagar filtro = new ContaPagar();
        filtro.setPagar_para(nome);
        return filtro;
    }

    @Test
    public void contaAlteradaEExcluidaPelaLista() throws Exception {
        contaPagar("Borracharia Alteração", 90, new Date(), null);
        TelaContasAPagar lista = abrirDoMenu(abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS)), "mniContasPagar", TelaContasAPagar.class);
        JTable tabela = campo(lista, "tabelaContas");

        // A double-click opens the change screen. The value is typed with the currency prefix, and
        // column 5 must show it formatted the same way.
        selecionar(tabela, 2, "Borracharia Alteração", 2);
        TelaAlterarContaPagar alt = esperarJanela(TelaAlterarContaPagar.class);
        noEdt(() -> ((JTextField) c(alt, "txtValor")).setText("R$ 95,50"));
        clicar(alt, "btnAlterarConta");
        assertTrue(responderMensagem(0).contains("gravada com sucesso"));
        esperar(() -> "R$ 95,50".equals(valor(tabela, 2, "Borracharia Alteração", 5)));

        selecionar(tabela, 2, "Borracharia Alteração", 2);
        TelaAlterarContaPagar exc = esperarJanela(TelaAlterarContaPagar.class);
        clicar(exc, "btnExcluirConta");
        // Answers the delete confirmation first; the second dialog holds the success message.
        responderMensagem(0);
        assertTrue(responderMensagem(0).contains("excluída com sucesso"));
        esperar(() -> linha(tabela, 2, "Borracharia Alteração") == -1);
        assertTrue(FC.listarContasPagar(cpComPagarPara("Borracharia Alteração")).isEmpty());
    }

    @Test
    public void contaDaVendaRecebidaEComDadosAlterados() throws Exception {
        Venda v = venda("Cláudia Recebimento", 300, new Date(), null);
        TelaContasAReceber lista = abrirDoMenu(abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS)), "mniContasReceber", TelaContasAReceber.class);
        // Searches by the client of the venda with a partial name, and the test expects exactly
        // one row in the table.
        noEdt(() -> {
            ((JComboBox) c(lista, "comboParametros")).setSelectedItem("Cliente da Venda");
            ((JTextField) c(lista, "txtPesquisa")).setText("Cláudia");
        });
        clicar(lista, "btnPesquisar");
        JTable tabela = campo(lista, "tabelaContas");
        esperar(() -> tabela.getRowCount() == 1);
        assertEquals("Cláudia Recebimento", tabela.getValueAt(0, 2));
        selecionar(tabela, 2, "Cláudia Recebimento", 1);
        clicar(lista, "btnReceberConta");
        responderMensagem(0);
        assertTrue(responderMensagem(0).contains("recebida com sucesso"));
        // Once received, the conta leaves the default open filter, so the table empties.
        esperar(() -> tabela.getRowCount() == 0);

        noEdt(() -> ((JComboBox) c(lista, "comboSituacao")).setSelectedItem("Recebidas"));
        clicar(lista, "btnPesquisar");
        selecionar(tabela, 2, "Cláudia Recebimento", 1);
        assertEquals("Recebida", tabela.getValueAt(0, 6));
        clicar(lista, "btnAlterarDados");
        TelaAlterarDadosContaReceber ad = esperarJanela(TelaAlterarDadosContaReceber.class);
        // A fixed date that is checked later as yyyy-MM-dd on the stored conta.
        final Date novaData = dia(2024, 5, 20);
        noEdt(() -> {
            ((JDateChooser) c(ad, "jdcDataConta")).setDate(novaData);
            ((JComboBox) c(ad, "comboFormaPagamento")).setSelectedItem("Cartão Débito");
        });
        clicar(ad, "btnConfirmar");
        assertTrue(responderMensagem(0).contains("gravada com sucesso"));
        esperar(() -> "Cartão Débito".equals(tabela.getValueAt(0, 4)));

        ContaReceber cr = FC.pesquisaContaReceberPorCodigo(contaDaVenda(v).getCod_conta());
        assertEquals(2, cr.getSituacao_conta());
        assertEquals("2024-05-20", new java.sql.Date(cr.getData_conta().getTime()).toString());
        assertEquals("Cartão Débito", cr.getParcela_referente().getForma_pagamento().getNome_forma_pagamento());
        // Looks up the history entries for entity ContaReceber under this conta's code and expects
        // one that records the new payment form.
        assertTrue(new AdministradorController().listarHistorico("ContaReceber", "" + cr.getCod_conta(), null, null).stream()
                .anyMatch(h -> h.getDescricao_acao().contains("Forma de Pagamento alterada para Cartão Débito")));
    }

    @Test
    public void dataDaContaSemVencimentoPodeSerAlterada() throws Exception {
        // Seeded with no due date but with a payment date, so it is listed only under Recebidas.
        Venda v = venda("Davi Sem Vencimento", 50, null, new Date());
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaContasAReceber lista = abrirDoMenu(abrirTelaPrincipal(da), "mniContasReceber", TelaContasAReceber.class);
        noEdt(() -> ((JComboBox) c(lista, "comboSituacao")).setSelectedItem("Recebidas"));
        clicar(lista, "btnPesquisar");
        JTable tabela = campo(lista, "tabelaContas");
        selecionar(tabela, 2, "Davi Sem Vencimento", 1);
        clicar(lista, "btnAlterarDados");
        TelaAlterarDadosContaReceber ad = esperarJanela(TelaAlterarDadosContaReceber.class);
        JDateChooser dataConta = campo(ad, "jdcDataConta");
        esperar(dataConta::isEnabled);
        // Compares full Date values, so the chooser must show the stored data_conta down to the
        // millisecond.
        assertEquals(contaDaVenda(v).getData_conta(), dataConta.getDate());
        assertFalse(((JDateChooser) campo(ad, "jdcDataVencimento")).isEnabled());
    }

    @Test
    public void resumoDaContaAbreAVendaDeOrigem() throws Exception {
        Venda v = venda("Elisa Resumo", 120, new Date(), null);
        TelaContasAReceber lista = abrirDoMenu(abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS)), "mniContasReceber", TelaContasAReceber.class);
        selecionar((JTable) campo(lista, "tabelaContas"), 2, "Elisa Resumo", 2);
        TelaResumoContaReceber tr = esperarJanela(TelaResumoContaReceber.class);
        // The txtNumOS field holds the venda code, which is compared as text.
        assertEquals("" + v.getCod_venda(), ((JTextField) campo(tr, "txtNumOS")).getText());
        assertEquals("Elisa Resumo", ((JTextField) campo(tr, "txtCliente")).getText());
        clicar(tr, "btnVisualizar");
        TelaVendas tv = esperarJanela(TelaVendas.class);
        assertEquals("Venda Nº " + v.getCod_venda(), ((JLabel) campo(tv, "lblTitulo")).getText());
    }

    /**
     * Joins the full text of every text element on every page, each followed by '|', so a check
     * such as "Dinheiro|R$ 80,00" means two adjacent text elements.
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

    /** Relatórios da lista: o botão da tela de relatórios; devolve o texto do relatório ou o total do gráfico */
    private static String relatorio(JDialog lista, Class<? extends JDialog> telaRelatorios, String botao) throws Exception {
        clicar(lista, "btnRelatorios");
        JDialog tr = esperarJanela(telaRelatorios);
        clicar(tr, botao);
        esperarFechar(tr);
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                // The print dialog is checked before the chart dialog in each window.
                if (w.isShowing() && w instanceof DialogImpressaoPadrao) {
                    String t = texto((DialogImpressaoPadrao) w);
                    noEdt(w::dispose);
                    return t;
                }
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane() instanceof ChartPanel) {
                    CategoryDataset ds = ((ChartPanel) ((JDialog) w).getContentPane()).getChart().getCategoryPlot().getDataset();
                    String t = ds.getColumnCount() + " mês: " + ds.getValue(0, 0);
                    noEdt(w::dispose);
                    return t;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Relatório não abriu: " + botao);
    }

    private static void periodo(JDialog lista, Date inicio, Date fim) throws Exception {
        noEdt(() -> {
            ((JDateChooser) c(lista, "jdcDataInicial")).setDate(inicio);
            ((JDateChooser) c(lista, "jdcDataFinal")).setDate(fim);
        });
    }

    @Test
    public void relatoriosEGraficosDasContasDoPeriodo() throws Exception {
        // The four accounts seeded here cover both states on each side, one in each of the two
        // months of the period set below. The other tests seed current or later dates, which fall
        // outside this period, so only these values reach the totals.
        contaPagar("Fornecedor Relatório Pago", 120, dia(2020, 1, 10), dia(2020, 1, 15));
        contaPagar("Fornecedor Relatório Aberto", 80, dia(2020, 2, 20), null);
        venda("Cliente Relatório Recebido", 300, dia(2020, 1, 5), dia(2020, 1, 6));
        venda("Cliente Relatório Aberto", 200, dia(2020, 2, 25), null);
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));

        TelaContasAPagar pagar = abrirDoMenu(tp, "mniContasPagar", TelaContasAPagar.class);
        periodo(pagar, dia(2020, 1, 1), dia(2020, 2, 29));
        Class<TelaRelatoriosContaPagar> rp = TelaRelatoriosContaPagar.class;
        String pagas = relatorio(pagar, rp, "btnRelatorioContasPagas");
        assertTrue(pagas.contains("Fornecedor Relatório Pago") && !pagas.contains("Fornecedor Relatório Aberto"));
        assertTrue(relatorio(pagar, rp, "btnRelatorioContasAPagar").contains("Fornecedor Relatório Aberto"));
        assertTrue(relatorio(pagar, rp, "btnRelPagarForma").contains("Dinheiro|R$ 80,00"));
        assertTrue(relatorio(pagar, rp, "btnRelPagasForma").contains("Dinheiro|R$ 120,00"));
        // One column because the only paid conta in the period falls in a single month; the Number
        // value prints as 120.0.
        assertEquals("1 mês: 120.0", relatorio(pagar, rp, "btnGraficoContasPagas"));
        assertEquals("1 mês: 80.0", relatorio(pagar, rp, "btnGraficoContasAPagar"));
        // Closes the payables list before the receivables list is opened from the same main
        // screen.
        noEdt(pagar::dispose);

        TelaContasAReceber receber = abrirDoMenu(tp, "mniContasReceber", TelaContasAReceber.class);
        periodo(receber, dia(2020, 1, 1), dia(2020, 2, 29));
        Class<TelaRelatoriosContaReceber> rr = TelaRelatoriosContaReceber.class;
        String recebidas = relatorio(receber, rr, "btnRelatorioContasRecebidas");
        // These texts are the descriptions that venda builds as "Venda - " plus the client name.
        assertTrue(recebidas.contains("Venda - Cliente Relatório Recebido") && !recebidas.contains("Venda - Cliente Relatório Aberto"));
        assertTrue(relatorio(receber, rr, "btnRelatorioContasAReceber").contains("Venda - Cliente Relatório Aberto"));
        assertTrue(relatorio(receber, rr, "btnRelReceberForma").contains("Dinheiro|R$ 200,00"));
        assertTrue(relatorio(receber, rr, "btnRelRecebidasForma").contains("Dinheiro|R$ 300,00"));
        assertEquals("1 mês: 200.0", relatorio(receber, rr, "btnGraficoContasAReceber"));
        assertEquals("1 mês: 300.0", relatorio(receber, rr, "btnGraficoContasRecebidas"));
    }
}
