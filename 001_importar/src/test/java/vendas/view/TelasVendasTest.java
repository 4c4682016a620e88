/*
 * GUI tests that drive the sales screens from the main screen, using the AcessoTeste helpers to
 * log in, open menus, click and find windows. Records a test needs are saved directly through the
 * controllers (produto, cliente, vendedor, vendaGravada) before any screen opens. Swing state is
 * changed and read on the event thread through noEdt. Results that screens produce later are
 * awaited by polling: esperar and esperarFechar try 300 times at 100 ms, about 30 seconds. The
 * After method then closes the windows, so the next test's esperarJanela does not pick up a
 * leftover dialog.
 */
package vendas.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.view.TelaConsultaRapidaCliente;

import com.toedter.calendar.JDateChooser;

import estoque.controller.EstoqueController;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import financeiro.model.entity.ContaReceber;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.Test;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Parcela;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;

import util.ArquivoUtils;
import util.DialogImpressaoPadrao;

import vendas.controller.VendaController;
import vendas.model.entity.Venda;

/**
 * Vendas abertas da Tela Principal: a venda com itens, parcelas e estoque, a
 * lista (período, vendedor, ordem), relatórios e gráficos, e o item de venda.
 */
public class TelasVendasTest {

    /**
     * Runs whether the test passed or failed, since JUnit calls After methods either way.
     */
    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * Selects the row first, so the handler acts on it, then sends a MOUSE_CLICKED event at (5,5)
     * with click count 2; a listener reading getClickCount sees a double click.
     */
    private static void duploClique(final JTable tabela, final int linha) {
        naTela(() -> {
            tabela.setRowSelectionInterval(linha, linha);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
    }

    /**
     * invokeAndWait blocks until the runnable has finished on the event thread, so the next step
     * sees its effects; calling it from the event thread itself throws an Error.
     */
    private static void noEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Polls isShowing for up to 300 × 100 ms. The failure message names the window class that
     * stayed open.
     */
    private static void esperarFechar(Window w) throws Exception {
        for (int i = 0; i < 300 && w.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue("janela continuou aberta: " + w.getClass().getSimpleName(), !w.isShowing());
    }

    /** Espera a tela que abriu o diálogo terminar o que faz depois dele */
    private static void esperar(java.util.function.BooleanSupplier condicao) throws Exception {
        // The condition runs on the event thread because it reads Swing components. The
        // one-element array carries the result out of the lambda, since a captured local must be
        // effectively final.
        for (int i = 0; i < 300; i++) {
            final boolean[] ok = new boolean[1];
            noEdt(() -> ok[0] = condicao.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        // Reached after about 30 seconds without the condition becoming true.
        throw new AssertionError("A tela não terminou");
    }

    /**
     * The brand and supplier are saved first and reloaded by their generated ids, so the product
     * points to stored records. The product gets tipo 1 and a fixed porcentagem_lucro of 100,
     * whatever custo and venda are passed. For example, produto("X", 50, 100, 10) stores cost 50,
     * price 100 and stock 10.
     */
    private static Produto produto(String nome, double custo, double venda, int estoque) throws Exception {
        EstoqueController ec = new EstoqueController();
        Marca m = new Marca();
        m.setNome_marca("Marca " + nome);
        m = ec.pesquisarMarcaPorCodigo(ec.gravarMarca(m, true).getId_gerado_obj());
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Fornecedor " + nome);
        f.setAtivo(true);
        f = ec.pesquisarFornecedorPorCodigo(ec.gravarFornecedor(true, f).getId_gerado_obj());
        Produto p = new Produto();
        p.setDescricao_produto(nome);
        p.setTipo(1);
        p.setAtivo(true);
        p.setValor_custo(custo);
        p.setPorcentagem_lucro(100);
        p.setValor_venda(venda);
        p.setQuantidade_estoque(estoque);
        // Copied into an ArrayList because Arrays.asList is fixed-size and the lists may be
        // changed later.
        p.setMarcas(new ArrayList<>(Arrays.asList(m)));
        p.setFornecedores(new ArrayList<>(Arrays.asList(f)));
        return ec.pesquisarProdutoPorCodigo(ec.gravarProduto(true, p).getId_gerado_obj());
    }

    private static Cliente cliente(String nome) throws Exception {
        Cliente c = new Cliente();
        c.setNome_cliente(nome);
        c.setAtivo(true);
        c.setData_cadastro(new Date());
        // Saves, then reloads by the generated id, so the caller gets the stored client.
        return new ClienteController().pesquisarClientePorCodigo(new ClienteController().gravarCliente(true, c).getId_gerado_obj());
    }

    /** Venda gravada direto no banco: um item do produto, do vendedor dado */
    private static Venda vendaGravada(Cliente c, Produto p, Funcionario vendedor, Date data, int status) throws Exception {
        Venda v = new Venda();
        v.setCliente(c);
        v.setData_venda(data);
        v.setStatus_venda(status);
        Item it = new Item();
        it.setProduto(p);
        it.setFuncionario(vendedor);
        it.setQuantidade_adicionada(1);
        it.setValor_produto(p.getValor_venda());
        it.setValor_custo_produto(p.getValor_custo());
        // The item is approved and priced from the product, at quantity 1, so both totals below
        // equal one unit's price.
        it.setAprovado(true);
        it.setVenda_referente(v);
        v.setItens_adicionados(new ArrayList<>(Arrays.asList(it)));
        v.setTotal_produtos(p.getValor_venda());
        v.setValor_total_pagar(p.getValor_venda());
        // Saved as a new record, then reloaded by its generated code.
        int cod = new VendaController().gravarVenda(true, v).getId_gerado_obj();
        return new VendaController().pesquisarVendaPorCodigo(cod);
    }

    private static Funcionario vendedor(String nome) throws Exception {
        Funcionario f = new Funcionario();
        f.setNome_funcionario(nome);
        f.setAtivo(true);
        f.setData_cadastro(new Date());
        FuncionarioController fc = new FuncionarioController();
        return fc.pesquisarFuncionarioPorCodigo(fc.gravarFuncionario(true, f).getId_gerado_obj());
    }

    /**
     * The row count is taken before clicking, so the wait at the end can tell when exactly one new
     * item row has appeared.
     */
    private static void adicionarItem(TelaVendas tv, final Produto p, final String quantidade) throws Exception {
        final JTable itens = campo(tv, "tabelaItens");
        final int linhas = itens.getRowCount();
        clicar(tv, "btnAdicionarItem");
        final TelaAdicionarItemVenda ti = esperarJanela(TelaAdicionarItemVenda.class);
        noEdt(() -> {
            // o que a escolha na TelaCadastroDeProdutosServicos faz (btnPesqProduto)
            ti.setProdutoSelecionado(p);
            ti.preencheCamposProduto();
            ((JTextField) campoSemErro(ti, "txtQuantidade")).setText(quantidade);
        });
        // Confirmation closes the dialog; the item row is added afterwards, hence the two separate
        // waits.
        clicar(ti, "btnConfirmar");
        esperarFechar(ti);
        esperar(() -> itens.getRowCount() == linhas + 1);
    }

    /**
     * A double click on the parcel row opens the edit dialog. The Enter key event is passed
     * straight to each key listener of the value field rather than through the event queue, and
     * then the change button is clicked. The wait compares column 4 with "R$ " + valor, for
     * example "R$ 100,00".
     */
    private static void alterarParcela(TelaPagamentoVenda tp, final int linha, final String valor) throws Exception {
        final JTable parcelas = campo(tp, "tabelaParcelas");
        duploClique(parcelas, linha);
        final TelaAlterarParcelaVenda ap = esperarJanela(TelaAlterarParcelaVenda.class);
        noEdt(() -> {
            JTextField txt = campoSemErro(ap, "txtValorParc");
            txt.setText(valor);
            KeyEvent enter = new KeyEvent(txt, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener kl : txt.getKeyListeners()) {
                kl.keyPressed(enter);
            }
            ((JButton) campoSemErro(ap, "btnAlterarParcela")).doClick();
        });
        esperarFechar(ap);
        esperar(() -> parcelas.getValueAt(linha, 4).equals("R$ " + valor));
    }

    /**
     * Wraps the checked exception of campo in a RuntimeException, so it can be used inside
     * Runnable lambdas, which cannot throw checked exceptions.
     */
    private static <T> T campoSemErro(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * End-to-end sale: client chosen through quick search, two items, two parcels with edited
     * values, then checks of the stored sale, receivables, stock outputs, commission and stock
     * levels.
     */
    @Test
    public void vendaDeDoisProdutosEmDuasParcelasGravaContasAReceberEBaixaEstoqueAoFinalizar() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Cliente cli = cliente("Cliente da Venda Parcelada");
        // Both products sell at 100 with stock 10; only their costs differ (50 and 40).
        Produto filtro = produto("Filtro de Óleo Venda", 50, 100, 10);
        Produto vela = produto("Vela de Ignição Venda", 40, 100, 10);

        TelaPrincipal tp = abrirTelaPrincipal(da);
        TelaCadastroDeVendas lista = abrirDoMenu(tp, "mniControleVendas", TelaCadastroDeVendas.class);
        clicar(lista, "btnNovaVenda");
        TelaVendas tv = esperarJanela(TelaVendas.class);

        clicar(tv, "btnPesqCliente");
        final TelaConsultaRapidaCliente cr = esperarJanela(TelaConsultaRapidaCliente.class);
        noEdt(() -> {
            ((JTextField) campoSemErro(cr, "txtPesquisa")).setText("Cliente da Venda Parcelada");
            ((JButton) campoSemErro(cr, "btnPesquisar")).doClick();
        });
        // A double click on the first result picks the client and closes the search dialog.
        duploClique((JTable) campo(cr, "tabelaClientes"), 0);
        esperarFechar(cr);
        // The client name reaches the sale screen only after the search dialog closes, so it is
        // polled.
        esperar(() -> ((JTextField) campoSemErro(tv, "txtCliente")).getText().equals("Cliente da Venda Parcelada"));

        adicionarItem(tv, filtro, "2");
        adicionarItem(tv, vela, "1");
        // 2 × 100 + 1 × 100 = 300.
        assertEquals("R$ 300,00", ((JTextField) campo(tv, "txtTotalPagar")).getText());

        // Pagamento / Finalizar: grava a venda e abre o pagamento
        clicar(tv, "btnFinalizar");
        // Condition, payment form and parcel count are set on the event thread before the parcels
        // are generated.
        final TelaPagamentoVenda pag = esperarJanela(TelaPagamentoVenda.class);
        noEdt(() -> {
            ((JComboBox) campoSemErro(pag, "comboCondicaoPagamento")).setSelectedItem("Parcelado");
            ((JComboBox) campoSemErro(pag, "comboFormaPagamento")).setSelectedItem("Dinheiro");
            ((JTextField) campoSemErro(pag, "txtNumParcelas")).setText("2");
        });
        clicar(pag, "btnGerarParcelas");
        final JTable parcelas = campo(pag, "tabelaParcelas");
        esperar(() -> parcelas.getRowCount() == 2);
        // 300 split into 2 parcels gives 150 each; this reads the second row's value column.
        assertEquals("R$ 150,00", parcelas.getValueAt(1, 4));
        // The edited values 100 and 200 still add up to the 300 total.
        alterarParcela(pag, 0, "100,00");
        alterarParcela(pag, 1, "200,00");
        clicar(pag, "btnFinalizarPagamento");
        // The message shown at the end must start with "Venda finalizada".
        assertTrue(responderMensagem(0).startsWith("Venda finalizada"));

        // Reloaded from the database by the code of the sale on the screen, so the checks see what
        // was stored, not the screen's objects.
        Venda v = new VendaController().pesquisarVendaPorCodigo(tv.getVendaSelecionada().getCod_venda());
        assertEquals(2, v.getStatus_venda());
        assertEquals(cli.getCod_cliente(), v.getCliente().getCod_cliente());
        assertEquals(2, v.getItens_adicionados().size());
        List<Parcela> ps = new ArrayList<>(v.getPagamento().getParcelas());
        // Sorted by value so that index 0 is the 100 parcel and index 1 the 200 parcel, whatever
        // order getParcelas returns.
        ps.sort((a, b) -> Double.compare(a.getValor_parcela(), b.getValor_parcela()));
        assertEquals(2, ps.size());
        double[] valores = {100, 200};
        for (int i = 0; i < 2; i++) {
            ContaReceber cr2 = ps.get(i).getConta_receber();
            assertEquals(valores[i], ps.get(i).getValor_parcela(), 0.001);
            assertEquals(valores[i], cr2.getValor_total(), 0.001);
            // Each receivable must have situacao 1 and movement type 1, and its parcel must link
            // back to this sale.
            assertEquals(1, cr2.getSituacao_conta());
            assertEquals(1, cr2.getTipo_movimento().getCod_tipo_movimento());
            assertEquals(v.getCod_venda(), ps.get(i).getPagamento_referente().getVenda_referente().getCod_venda());
        }
        double comissao = 0;
        for (Item it : v.getItens_adicionados()) {
            assertNotNull(it.getSaida());
            assertEquals(2, it.getSaida().getTipo_entrada_saida());
            // Expected commission is price × quantity × the item's stored percentage / 100, summed
            // over items; for the filter item that is 100 × 2 × porc / 100.
            comissao += it.getValor_produto() * it.getQuantidade_adicionada() * it.getPorc_comissao() / 100;
        }
        assertEquals("comissão do vendedor gravada com a venda", comissao, v.getComissao().getValor(), 0.001);
        EstoqueController ec = new EstoqueController();
        // Stock after finishing: 10 − 2 = 8 for the filter and 10 − 1 = 9 for the spark plug.
        assertEquals(8, (int) ec.pesquisarProdutoPorCodigo(filtro.getCod_produto()).getQuantidade_estoque());
        assertEquals(9, (int) ec.pesquisarProdutoPorCodigo(vela.getCod_produto()).getQuantidade_estoque());
        assertTrue("venda finalizada não se altera", !((JButton) campo(tv, "btnFinalizar")).isEnabled());
    }

    /**
     * Four sales are stored: two dated today by one seller, one by the same seller a year ago, and
     * one today by another seller. Only the two current sales of that seller should be listed.
     */
    @Test
    public void listaDoPeriodoPesquisaPorVendedorSemRepetirEOrdenaPorCliente() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Produto p = produto("Pastilha Lista", 30, 60, 5);
        Funcionario joana = vendedor("Joana Vendedora");
        Calendar anoPassado = Calendar.getInstance();
        anoPassado.add(Calendar.YEAR, -1);
        vendaGravada(cliente("Aurélio Lista"), p, joana, new Date(), 1);
        vendaGravada(cliente("Zélia Lista"), p, joana, new Date(), 4);
        vendaGravada(cliente("Fora do Período"), p, joana, anoPassado.getTime(), 1);
        vendaGravada(cliente("Cliente de Outro Vendedor"), p, vendedor("Outro Vendedor"), new Date(), 1);

        TelaCadastroDeVendas lista = abrirDoMenu(abrirTelaPrincipal(da), "mniControleVendas", TelaCadastroDeVendas.class);
        final JTable tabela = campo(lista, "tabelaVendas");
        // Before filtering, at least the three sales dated today are expected; rows from other
        // tests may add more.
        assertTrue(tabela.getRowCount() >= 3);
        noEdt(() -> {
            ((JComboBox) campoSemErro(lista, "comboParametros")).setSelectedItem("Vendedor");
            ((JTextField) campoSemErro(lista, "txtPesquisa")).setText("Joana");
        });
        clicar(lista, "btnPesquisar");
        // Two rows: the year-old sale stays out of the period and the other seller's sale out of
        // the search.
        esperar(() -> tabela.getRowCount() == 2);
        // Choosing the order in the combo re-sorts the table with no new search. Column 2 holds
        // the client, and the sale saved with status 4 is expected to show "Em Aberto" in column
        // 4.
        noEdt(() -> ((JComboBox) campoSemErro(lista, "comboOrdenacao")).setSelectedItem("Cliente (Z-A)"));
        assertEquals("Zélia Lista", tabela.getValueAt(0, 2));
        assertEquals("Em Aberto", tabela.getValueAt(0, 4));
        assertEquals("Aurélio Lista", tabela.getValueAt(1, 2));
    }

    /**
     * Looks for a visible JDialog whose first content component is a JOptionPane. Its message is
     * an Object array whose element 1 is the report combo. Setting the pane's value to OK_OPTION
     * ends the dialog with OK, so the caller goes on with the chosen report.
     */
    private static void escolherRelatorio(final String relatorio) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    final JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    noEdt(() -> {
                        ((JComboBox) ((Object[]) op.getMessage())[1]).setSelectedItem(relatorio);
                        op.setValue(JOptionPane.OK_OPTION);
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        // Reached after about 30 seconds with no report chooser shown.
        throw new AssertionError("A escolha de relatórios não abriu");
    }

    /**
     * Joins the full text of every text element on every page, separated by '|', so a contains
     * check finds a value anywhere in the report.
     */
    private static String textoRelatorio(DialogImpressaoPadrao di) {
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
     * A single sale in January 2020, cost 200 and price 350, so profit 350 − 200 = 150. Each
     * report and chart is opened from the list in turn and checked against those numbers.
     */
    @Test
    public void relatoriosEGraficosDasVendasDoPeriodo() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Produto p = produto("Amortecedor Relatório", 200, 350, 5);
        Funcionario vendedor = vendedor("Rui Relatório");
        final Calendar dia = Calendar.getInstance();
        // Calendar.set keeps the current time of day; only the date changes.
        dia.set(2020, Calendar.JANUARY, 15);
        vendaGravada(cliente("Cliente Relatório"), p, vendedor, dia.getTime(), 2);

        final TelaCadastroDeVendas lista = abrirDoMenu(abrirTelaPrincipal(da), "mniControleVendas", TelaCadastroDeVendas.class);
        // período da tela: janeiro de 2020, só esta venda
        noEdt(() -> {
            // The same Calendar is reused for the start date and then the end date; each value is
            // read by getTime before the next set.
            dia.set(2020, Calendar.JANUARY, 1);
            ((JDateChooser) campoSemErro(lista, "jdcDataInicial")).setDate(dia.getTime());
            dia.set(2020, Calendar.JANUARY, 31);
            ((JDateChooser) campoSemErro(lista, "jdcDataFinal")).setDate(dia.getTime());
        });
        clicar(lista, "btnPesquisar");
        final JTable tabela = campo(lista, "tabelaVendas");
        // Only the stored sale falls in January 2020.
        esperar(() -> tabela.getRowCount() == 1);

        clicar(lista, "btnRelatorios");
        escolherRelatorio("Relatório de Produtos mais Vendidos");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        assertTrue(textoRelatorio(di).contains("Amortecedor Relatório"));
        noEdt(di::dispose);

        clicar(lista, "btnRelatorios");
        escolherRelatorio("Relatório de Vendas por Vendedor");
        di = esperarJanela(DialogImpressaoPadrao.class);
        assertTrue(textoRelatorio(di).contains("Rui Relatório"));
        noEdt(di::dispose);

        clicar(lista, "btnRelatorios");
        escolherRelatorio("Relatório de Lucro por Venda");
        di = esperarJanela(DialogImpressaoPadrao.class);
        // The profit report must show 350 − 200 = 150.
        assertTrue(textoRelatorio(di).contains("R$ 150,00"));
        noEdt(di::dispose);

        clicar(lista, "btnRelatorios");
        escolherRelatorio("Gráfico de Vendas por Mês");
        VendasGraficos g = esperarJanela(VendasGraficos.class);
        // The chart window's content pane is a ChartPanel, so its dataset can be read directly.
        CategoryDataset ds = ((ChartPanel) g.getContentPane()).getChart().getCategoryPlot().getDataset();
        assertEquals(1, ds.getColumnCount());
        // One month column, holding the sale price of 350.
        assertEquals(350.0, ds.getValue(0, 0).doubleValue(), 0.001);
        noEdt(g::dispose);

        clicar(lista, "btnRelatorios");
        escolherRelatorio("Gráfico de Produtos / Lucro por Mês");
        VendasGraficoProdLucro gl = esperarJanela(VendasGraficoProdLucro.class);
        ds = ((ChartPanel) gl.getContentPane()).getChart().getCategoryPlot().getDataset();
        // The "Lucro" row in the first column must be 150.
        assertEquals(150.0, ds.getValue("Lucro", ds.getColumnKey(0)).doubleValue(), 0.001);
        noEdt(gl::dispose);
    }

    @Test
    public void planoSemRelatoriosOfereceSoOGeralEOLucro() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // The plan id is changed on the in-memory license before the main screen opens; with plan
        // 5 the report combo must offer exactly 2 entries.
        da.getLicenca().getPlano().setId_plano(5);
        TelaCadastroDeVendas lista = abrirDoMenu(abrirTelaPrincipal(da), "mniControleVendas", TelaCadastroDeVendas.class);
        clicar(lista, "btnRelatorios");
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    JComboBox combo = (JComboBox) ((Object[]) op.getMessage())[1];
                    assertEquals(2, combo.getItemCount());
                    // Cancels the chooser so no report opens before the windows are closed.
                    noEdt(() -> op.setValue(JOptionPane.CANCEL_OPTION));
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("A escolha de relatórios não abriu");
    }

    @Test
    public void itemNovoSemAcessoAComissoesEComVendedorPadraoExcluidoUsaOPrimeiroEGuardaOsValoresEscondidos() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // func.produto is set to 9999 and the user loses the ModuloFuncionarios screen. The new
        // item is then expected to show "Admin" as professional and "---" for commission.
        new ArquivoUtils().salvarArquivoProperties("db/config/userconfig.properties", "func.produto", "9999");
        da.getUsuario().getTelas().removeIf(t -> t.getNm_tela().equals("ModuloFuncionarios"));

        TelaCadastroDeVendas lista = abrirDoMenu(abrirTelaPrincipal(da), "mniControleVendas", TelaCadastroDeVendas.class);
        clicar(lista, "btnNovaVenda");
        TelaVendas tv = esperarJanela(TelaVendas.class);
        clicar(tv, "btnAdicionarItem");
        TelaAdicionarItemVenda ti = esperarJanela(TelaAdicionarItemVenda.class);
        assertEquals("Admin", ((JTextField) campo(ti, "txtProfissional")).getText());
        assertEquals("---", ((JTextField) campo(ti, "txtComissao")).getText());

        // sem ver também custo, margem e venda ("---"), o item fica com os valores do cadastro e a comissão do profissional
        da.getUsuario().setPermValoresCusto(false);
        // With cost, margin and sale values hidden as well, the sale field shows "---", yet the
        // stored item must keep the product's price 60, cost 30 and the chosen professional's
        // product commission.
        da.getUsuario().setPermPorcMargem(false);
        da.getUsuario().setPermValoresVenda(false);
        final Produto oleo = produto("Óleo Sem Valores Venda", 30, 60, 5);
        noEdt(() -> {
            ti.setProdutoSelecionado(oleo);
            ti.preencheCamposProduto();
            ((JTextField) campoSemErro(ti, "txtQuantidade")).setText("1");
        });
        assertEquals("---", ((JTextField) campo(ti, "txtValorVenda")).getText());
        clicar(ti, "btnConfirmar");
        esperarFechar(ti);
        // Read from the sale screen's in-memory sale right after the dialog closes; nothing has
        // been saved yet.
        Item it = tv.getVendaSelecionada().getItens_adicionados().get(0);
        assertEquals(60.0, it.getValor_produto(), 0.001);
        assertEquals(30.0, it.getValor_custo_produto(), 0.001);
        assertEquals(ti.getFuncionarioSelecionado().getComissao_produto(), it.getPorc_comissao(), 0.001);
    }
}
