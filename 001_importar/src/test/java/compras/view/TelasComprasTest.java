/*
 * Tests purchases end to end against a real database. Suppliers, products and purchases are
 * created through EstoqueController and CompraController, and the purchase, item, payment, cheque,
 * status, list and report windows are driven by their field names. Results are then checked
 * through the controllers, through JPQL on accounts payable and through report text. The data
 * builders save an entity and then re-read it by the generated id from the save result. The UI
 * helpers wrap field lookup, text entry and ENTER dispatch so they can be used inside
 * naTelaEsperar lambdas. Tests share one database, and each uses its own supplier and product
 * names so its searches and counts stay apart from the others.
 */
package compras.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;

import compras.controller.CompraController;
import compras.model.entity.Compra;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.view.TelaAlterarEstoque;
import estoque.view.TelaCadastroDeProdutosServicos;

import financeiro.model.entity.ContaPagar;
import financeiro.view.TelaChequeParcela;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Parcela;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import util.DialogImpressaoPadrao;
import util.dao.EntityManagerUtil;

/**
 * Compras a partir da Tela Principal: a compra com itens, o pagamento
 * (parcelas automáticas, manuais com cheque e à vista), o status, a lista e
 * os relatórios/gráfico.
 */
public class TelasComprasTest {

    /**
     * The database is prepared once for the whole class, not per test, so rows written by one test
     * remain visible to the next.
     */
    @BeforeClass
    public static void banco() throws Exception {
        prepararBanco();
    }

    /**
     * Closes every window after each test, including after an assertion failure.
     */
    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    @Test
    public void compraDeDoisFornecedoresParceladaEmTresVezesEntraNoEstoqueAoFinalizar() throws Exception {
        // Becomes the purchase header supplier. The product starts with 3 in stock and receives a
        // different supplier of its own.
        novoFornecedor("Auto Peças Sul Teste");
        Produto pastilha = novoProduto("Pastilha Teste Compra", 3);
        List<Fornecedor> doProduto = new ArrayList<>();
        doProduto.add(novoFornecedor("Distribuidora Norte Teste"));
        pastilha.setFornecedores(doProduto);
        // The supplier list is saved as an update (false). When the product is later chosen from
        // the search, its item shows that supplier instead of the purchase's.
        new EstoqueController().gravarProduto(false, pastilha);
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeCompras lista = abrirDoMenu(tp, "mniControleCompras", TelaCadastroDeCompras.class);
        clicar(lista, "btnNovaCompra");
        final TelaCompras tc = esperarJanela(TelaCompras.class);

        naTelaEsperar(() -> texto(tc, "txtFornecedor", "Auto Peças Sul Teste"));
        // produto novo (criado pela tela do item) com o fornecedor da compra
        TelaAdicionarItemCompra ti = abrirItem(tc);
        naTelaEsperar(() -> texto(ti, "txtDescricaoItem", "Filtro Teste Compra"));
        // 4 units at 10,00 make 40,00 for this item. Margin and sale price are fixed by
        // preencheItem.
        preencheItem(ti, "Fram", "10,00", "4");
        esperarAte(() -> linhas(tc, "tabelaItens") == 1, "primeiro item na compra");

        // produto já cadastrado, escolhido na pesquisa de produtos: vem com o seu fornecedor
        final TelaAdicionarItemCompra ti2 = abrirItem(tc);
        clicar(ti2, "btnPesqProduto");
        final TelaCadastroDeProdutosServicos ps = esperarJanela(TelaCadastroDeProdutosServicos.class);
        naTelaEsperar(() -> {
            texto(ps, "txtPesquisa", "Pastilha Teste Compra");
            botao(ps, "btnPesquisar").doClick();
            JTable t = (JTable) get(ps, "tabelaProdutos");
            t.setRowSelectionInterval(0, 0);
            // A double click (clickCount 2) at (5,5) on the selected first row picks the product
            // into the item window that opened the search.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
        // 2 units at 25,00 make 50,00; with the earlier 40,00 the total is the 90,00 asserted
        // next.
        preencheItem(ti2, "Bosch", "25,00", "2");
        esperarAte(() -> linhas(tc, "tabelaItens") == 2, "segundo item na compra");
        assertEquals("R$ 90,00", ((JTextComponent) get(tc, "txtTotalPagar")).getText());
        // Column 3 holds the item's supplier: the first item takes the purchase supplier, the
        // second the product's own.
        assertEquals("Auto Peças Sul Teste", ((JTable) get(tc, "tabelaItens")).getValueAt(0, 3));
        assertEquals("Distribuidora Norte Teste", ((JTable) get(tc, "tabelaItens")).getValueAt(1, 3));

        clicar(tc, "btnFinalizar");
        final TelaPagamentoCompra pg = esperarJanela(TelaPagamentoCompra.class);
        // Choosing "Parcelado", setting 3 and confirming it with ENTER come first. The form of
        // payment for the first installment is set in a separate later block.
        naTelaEsperar(() -> {
            ((JComboBox) get(pg, "comboCondicaoPagamento")).setSelectedItem("Parcelado");
            texto(pg, "txtNumVezes", "3");
            enter((JTextComponent) get(pg, "txtNumVezes"));
        });
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPagParc1")).setSelectedItem("Dinheiro"));
        clicar(pg, "btnFinalizarParcelado");
        assertTrue(responderMensagem(0).contains("Compra finalizada"));

        // Reloads the purchase by its code so the checks read stored data, not the window's
        // object.
        Compra c = new CompraController().pesquisarCompraPorCodigo(tc.getCompraSelecionada().getCod_compra());
        assertEquals(2, c.getStatus_compra());
        assertNotNull(c.getData_finalizacao());
        assertEquals(2, c.getItens_adicionados().size());
        assertEquals(90.0, c.getValor_total_pagar(), 0.001);
        // 90,00 over 3 installments gives 30,00 each, which is checked on each installment's
        // account below.
        assertEquals(3, c.getPagamento().getParcelas().size());
        List<ContaPagar> contas = contasDaCompra(c);
        assertEquals(3, contas.size());
        for (ContaPagar cp : contas) {
            assertEquals(30.0, cp.getParcela_referente().getValor_parcela(), 0.001);
            assertEquals("conta a pagar da compra é despesa", 2, cp.getTipo_movimento().getCod_tipo_movimento());
            assertEquals(30.0, cp.getValor_total(), 0.001);
            // Open installments have situation 1, while the cash payment test expects 2.
            assertEquals(1, cp.getSituacao_conta());
            assertEquals("Auto Peças Sul Teste", cp.getPagar_para());
        }

        EstoqueController ec = new EstoqueController();
        // Stock 3 plus the 2 bought gives 5. The product created by the item window ends at 4.
        assertEquals(Integer.valueOf(5), ec.pesquisarProdutoPorCodigo(pastilha.getCod_produto()).getQuantidade_estoque());
        Produto filtro = ec.pesqProdutoDescricao(produto("Filtro Teste Compra")).get(0);
        assertEquals(Integer.valueOf(4), filtro.getQuantidade_estoque());
        EntradaSaida es = new EntradaSaida();
        es.setProduto(filtro);
        // Filters movements only by product, with no date limits. Exactly one entry must exist,
        // referring to the purchase number.
        List<EntradaSaida> entradas = ec.listarEntradasSaidas(es, null, null);
        assertEquals(1, entradas.size());
        assertEquals("Compra Nº " + c.getCod_compra(), entradas.get(0).getReferencia());
    }

    /** Quem não vê custo, margem e venda (campos com "---") adiciona o produto com os valores do cadastro */
    @Test
    public void usuarioSemPermissaoDeValoresAdicionaOProdutoComOsValoresDoCadastro() throws Exception {
        novoFornecedor("Peças Sem Valores Teste");
        final Produto correia = novoProduto("Correia Sem Valores Teste", 0);
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // The three permissions are turned off on the logged-in user before the main window opens,
        // so the item window hides the values.
        da.getUsuario().setPermValoresCusto(false);
        da.getUsuario().setPermPorcMargem(false);
        da.getUsuario().setPermValoresVenda(false);
        TelaCadastroDeCompras lista = abrirDoMenu(abrirTelaPrincipal(da), "mniControleCompras", TelaCadastroDeCompras.class);
        clicar(lista, "btnNovaCompra");
        final TelaCompras tc = esperarJanela(TelaCompras.class);
        naTelaEsperar(() -> texto(tc, "txtFornecedor", "Peças Sem Valores Teste"));
        final TelaAdicionarItemCompra ti = abrirItem(tc);
        naTelaEsperar(() -> {
            // The product is set directly and its fields filled through preencheCamposProduto,
            // bypassing the search window.
            ti.setProdutoSelecionado(correia);
            ti.preencheCamposProduto();
            texto(ti, "txtMarca", "Gates");
            texto(ti, "txtQuantidade", "2");
        });
        assertEquals("---", ((JTextComponent) get(ti, "txtValorCusto")).getText());
        clicar(ti, "btnConfirmar");
        esperarAte(() -> linhas(tc, "tabelaItens") == 1, "item na compra");
        // The item keeps the cost of 10 that novoProduto gives every product, even though the
        // field showed "---".
        assertEquals(10.0, tc.getCompraSelecionada().getItens_adicionados().get(0).getValor_custo_produto(), 0.001);
    }

    @Test
    public void pedidoDeCompraDoEstoqueGravaOrcamentoSemMexerNoEstoque() throws Exception {
        Produto vela = novoProduto("Vela Pedido Teste", 2);
        novoFornecedor("Fornecedor Pedido Teste");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroDeProdutosServicos ps = abrirDoMenu(tp, "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);
        naTelaEsperar(() -> {
            texto(ps, "txtPesquisa", "Vela Pedido Teste");
            botao(ps, "btnPesquisar").doClick();
            JTable t = (JTable) get(ps, "tabelaProdutos");
            t.setRowSelectionInterval(0, 0);
            // A single click (clickCount 1) only selects the row, so the product list stays open
            // for the stock button.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        clicar(ps, "btnAlterarEstoque");
        final TelaAlterarEstoque ae = esperarJanela(TelaAlterarEstoque.class);
        naTelaEsperar(() -> ((javax.swing.JSpinner) get(ae, "jspnQtdeEstoque")).setValue(5));
        clicar(ae, "btnControleCompras");
        // The dialog says stock changes only when the purchase is finalized; once it is answered,
        // a purchase window opens with the product as its item.
        assertTrue(responderMensagem(0).contains("somente quando a Compra for Finalizada"));

        final TelaCompras tc = esperarJanela(TelaCompras.class);
        assertEquals("Vela Pedido Teste", ((JTable) get(tc, "tabelaItens")).getValueAt(0, 1));
        naTelaEsperar(() -> texto(tc, "txtFornecedor", "Fornecedor Pedido Teste"));
        clicar(tc, "btnGravar");
        assertEquals("Compra gravada com sucesso.", responderMensagem(0));
        clicar(tc, "btnFechar");
        // Closing the purchase window must also close the stock window; the test polls until the
        // stock window is no longer showing.
        esperarAte(() -> !ae.isShowing(), "tela de estoque fecha depois do pedido gravado");

        Compra filtro = new Compra();
        filtro.setFornecedor(tc.getCompraSelecionada().getFornecedor());
        // The filter sets only the supplier, whose name is unique to this test, so exactly one
        // purchase is expected.
        List<Compra> compras = new CompraController().listarCompraPorPeriodo(filtro, null, null, false);
        assertEquals(1, compras.size());
        assertEquals("Orçamento", compras.get(0).getStatusTexto());
        // The spinner value 5 becomes the quantity, and 5 times the cost of 10 gives 50,00. The
        // product's stock stays at 2 because the purchase is only a quote.
        assertEquals(5, compras.get(0).getItens_adicionados().get(0).getQuantidade_adicionada());
        assertEquals(50.0, compras.get(0).getValor_total_pagar(), 0.001);
        assertEquals(Integer.valueOf(2), new EstoqueController().pesquisarProdutoPorCodigo(vela.getCod_produto()).getQuantidade_estoque());
    }

    @Test
    public void listaPesquisaOrdenaEReabreACompraQueMudaDeStatus() throws Exception {
        criarCompra("Alfa Peças Lista", "Produto Alfa Lista", "Marca Alfa", 10.0, 1, new Date(), 1, 1);
        Compra beta = criarCompra("Beta Peças Lista", "Produto Beta Lista", "Marca Beta", 20.0, 2, new Date(), 1, 1);
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroDeCompras lista = abrirDoMenu(tp, "mniControleCompras", TelaCadastroDeCompras.class);
        final JTable tabela = (JTable) get(lista, "tabelaCompras");

        naTelaEsperar(() -> {
            // "Peças Lista" matches both suppliers. Sorting by supplier in descending order puts
            // Beta before Alfa in column 2.
            texto(lista, "txtPesquisa", "Peças Lista");
            botao(lista, "btnPesquisar").doClick();
            ((JComboBox) get(lista, "comboOrdenacao")).setSelectedItem("Fornecedor");
            ((JComboBox) get(lista, "comboTipoOrdenacao")).setSelectedItem("Decrescente");
        });
        assertEquals(2, tabela.getRowCount());
        assertEquals("Beta Peças Lista", tabela.getValueAt(0, 2));
        assertEquals("Alfa Peças Lista", tabela.getValueAt(1, 2));

        naTelaEsperar(() -> {
            texto(lista, "txtPesquisa", "Beta Peças");
            botao(lista, "btnPesquisar").doClick();
            tabela.setRowSelectionInterval(0, 0);
        });
        assertEquals(1, tabela.getRowCount());
        // Column 4 shows the status; criarCompra was given status 1, which the list shows as
        // "Orçamento".
        assertEquals("Orçamento", tabela.getValueAt(0, 4));

        clicar(lista, "btnAbrirCompra");
        final TelaCompras tc = esperarJanela(TelaCompras.class);
        assertEquals("Compra Nº " + beta.getCod_compra(), ((javax.swing.JLabel) get(tc, "lblTitulo")).getText());
        assertEquals("Produto Beta Lista", ((JTable) get(tc, "tabelaItens")).getValueAt(0, 1));

        clicar(tc, "btnAlterarStatus");
        final TelaAlterarStatusCompra ts = esperarJanela(TelaAlterarStatusCompra.class);
        // The purchase is already a quote, so the button that returns it to quote status is
        // disabled.
        assertFalse("orçamento não volta para orçamento", botao(ts, "btnVoltarOrcamento").isEnabled());
        clicar(ts, "btnRecusarCompra");
        assertEquals("Compra gravada com sucesso.", responderMensagem(0));
        // Refusing stores status 3, which the list later shows as "Recusada".
        assertEquals(3, new CompraController().pesquisarCompraPorCodigo(beta.getCod_compra()).getStatus_compra());

        clicar(tc, "btnFechar");
        // The list updates only after the purchase window closes, so the test polls column 4 of
        // the first row.
        esperarAte(() -> "Recusada".equals(tabela.getValueAt(0, 4)), "lista atualizada com o novo status");
    }

    /** Compra sem fornecedor (como a que vem da nuvem sem ele) entra na ordenação pelo fornecedor */
    @Test
    public void compraSemFornecedorOrdenadaPeloFornecedor() {
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Beta");
        Compra comFornecedor = new Compra();
        comFornecedor.setFornecedor(f);
        // Its supplier is never set, so the sorter must handle a purchase whose supplier is null.
        Compra semFornecedor = new Compra();
        List<Compra> compras = new ArrayList<>(java.util.Arrays.asList(comFornecedor, semFornecedor));
        java.util.Collections.sort(compras, new compras.model.entity.CompraSorter("fornecedor_asc"));
        // With "fornecedor_asc", the purchase without a supplier must come before the one named
        // "Beta".
        assertSame(semFornecedor, compras.get(0));
    }

    @Test
    public void parcelasManuaisComChequeGeramContasLigadasAsParcelas() throws Exception {
        // 2 units at 45,00 give a total of 90,00, which the two manual installments must match.
        Compra gama = criarCompra("Gama Peças Manual", "Produto Gama Manual", "Marca Gama", 45.0, 2, new Date(), 1, 1);
        final TelaPagamentoCompra pg = abrirPagamento(gama);
        // Holds the very purchase object the payment window works on, so object links can be
        // checked after finalizing.
        final Compra emPagamento = pg.getCompraSelecionada();

        naTelaEsperar(() -> {
            ((JComboBox) get(pg, "comboCondicaoPagamento")).setSelectedItem("Parcelado");
            ((javax.swing.JTabbedPane) get(pg, "tabPanelPagamentos")).setSelectedIndex(2);
        });
        parcelaManual(pg, "50,00", "30", "Cheque");
        // Cheque details are entered before the installment is added, so it is stored together
        // with its cheque.
        clicar(pg, "btnChequeParc");
        final TelaChequeParcela ch = esperarJanela(TelaChequeParcela.class);
        naTelaEsperar(() -> {
            texto(ch, "txtBanco", "Banco Teste");
            texto(ch, "txtNumCheque", "000123");
            texto(ch, "txtValorCheque", "50,00");
        });
        clicar(ch, "btnConfirmar");
        esperarAte(() -> !ch.isShowing(), "tela do cheque fechada");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        parcelaManual(pg, "40,00", "60", "Dinheiro");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        // 50,00 plus 40,00 equals the total of 90,00, and only then does finalizing become
        // possible; the test polls until it is enabled.
        esperarAte(() -> botao(pg, "btnFinalizarParceladoManual").isEnabled(), "parcelas somam o total");
        clicar(pg, "btnFinalizarParceladoManual");
        assertTrue(responderMensagem(0).contains("Compra finalizada"));

        for (Parcela p : emPagamento.getPagamento().getParcelas()) {
            // The private conta_pagar field is read by reflection and must point back to the same
            // Parcela instance (assertSame), not only to an equal one.
            assertSame("conta a pagar ligada à sua parcela", p, ((ContaPagar) get(p, "conta_pagar")).getParcela_referente());
        }
        List<Parcela> parcelas = new CompraController().pesquisarCompraPorCodigo(gama.getCod_compra()).getPagamento().getParcelas();
        assertEquals(2, parcelas.size());
        // The stored order of the installments is not assumed: whichever one carries a cheque is
        // taken.
        Parcela comCheque = parcelas.get(0).getCheque() != null ? parcelas.get(0) : parcelas.get(1);
        assertEquals(50.0, comCheque.getValor_parcela(), 0.001);
        assertEquals("000123", comCheque.getCheque().getNum_cheque());
        assertEquals("Banco Teste", comCheque.getCheque().getBanco());
        for (ContaPagar cp : contasDaCompra(gama)) {
            assertEquals(2, cp.getTipo_movimento().getCod_tipo_movimento());
        }
    }

    /** Parcelado automático em 3 vezes depois de uma parcela manual: só as 3 parcelas, e as contas somam o total da compra */
    @Test
    public void parcelasAutomaticasSomamOTotalSemAsManuaisDeAntes() throws Exception {
        // 2 units at 50,00 give a total of 100,00.
        Compra eps = criarCompra("Epsilon Peças Parcelas", "Produto Epsilon Parcelas", "Marca Epsilon", 50.0, 2, new Date(), 1, 1);
        final TelaPagamentoCompra pg = abrirPagamento(eps);
        naTelaEsperar(() -> {
            ((JComboBox) get(pg, "comboCondicaoPagamento")).setSelectedItem("Parcelado");
            ((javax.swing.JTabbedPane) get(pg, "tabPanelPagamentos")).setSelectedIndex(2);
        });
        // A manual installment of 10,00 is added before switching to tab 1 for 3 automatic
        // installments.
        parcelaManual(pg, "10,00", "30", "Dinheiro");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        naTelaEsperar(() -> {
            ((javax.swing.JTabbedPane) get(pg, "tabPanelPagamentos")).setSelectedIndex(1);
            texto(pg, "txtNumVezes", "3");
            enter((JTextComponent) get(pg, "txtNumVezes"));
        });
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPagParc1")).setSelectedItem("Dinheiro"));
        clicar(pg, "btnFinalizarParcelado");
        assertTrue(responderMensagem(0).contains("Compra finalizada"));

        // Only the 3 automatic installments remain, and their accounts sum to 100,00, not 110,00,
        // so the earlier manual one was dropped.
        assertEquals(3, pg.getCompraSelecionada().getPagamento().getParcelas().size());
        double soma = 0;
        for (ContaPagar cp : contasDaCompra(eps)) {
            soma += cp.getValor_total();
        }
        assertEquals(100.0, soma, 0.001);
    }

    @Test
    public void pagamentoAVistaRegistraOValorNoHistorico() throws Exception {
        // 3 units at 30,00 give the 90,00 expected in the history entry.
        Compra delta = criarCompra("Delta Peças Vista", "Produto Delta Vista", "Marca Delta", 30.0, 3, new Date(), 1, 1);
        final TelaPagamentoCompra pg = abrirPagamento(delta);
        // ENTER confirms the down payment field with whatever it already holds; no value is typed.
        naTelaEsperar(() -> enter((JTextComponent) get(pg, "txtEntrada")));
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPagVista")).setSelectedItem("Dinheiro"));
        clicar(pg, "btnFinalizarVista");
        assertTrue(responderMensagem(0).contains("Compra finalizada"));

        boolean achou = false;
        // History is searched by entity "Compra" and the purchase code as a string; any entry
        // whose description starts with the expected text is enough.
        for (Historico h : new AdministradorController().listarHistorico("Compra", "" + delta.getCod_compra(), null, null)) {
            achou |= h.getDescricao_acao().startsWith("Pagamento À Vista de R$ 90,00");
        }
        assertTrue("histórico com o valor pago à vista", achou);
        ContaPagar cp = contasDaCompra(delta).get(0);
        // A cash payment stores situation 2, while installment accounts stay at 1.
        assertEquals("paga à vista", 2, cp.getSituacao_conta());
        assertEquals(2, cp.getTipo_movimento().getCod_tipo_movimento());
    }

    @Test
    public void relatoriosEGraficoDoPeriodoMostramACompra() throws Exception {
        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // The purchase is dated 15/03/2020 with status 2 and category 3. The category report is
        // expected to contain "Amortecedor" for it.
        criarCompra("Epsilon Peças Relatório", "Correia Relatório", "Marca Epsilon", 30.0, 3, df.parse("15/03/2020"), 2, 3);
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaCadastroDeCompras lista = abrirDoMenu(tp, "mniControleCompras", TelaCadastroDeCompras.class);
        naTelaEsperar(() -> {
            // The date chooser throws on parse, so the range 01/03/2020 to 31/03/2020 is set
            // inside a try that rethrows unchecked.
            try {
                ((com.toedter.calendar.JDateChooser) get(lista, "jdcDataInicial")).setDate(df.parse("01/03/2020"));
                ((com.toedter.calendar.JDateChooser) get(lista, "jdcDataFinal")).setDate(df.parse("31/03/2020"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            botao(lista, "btnPesquisar").doClick();
        });

        // Each pair gives a report button and a text its printed report must contain.
        String[][] opcoes = {
            {"btnRelatorioGeral", "Epsilon Peças Relatório"},
            {"btnRelProdsMaisUsados", "Correia Relatório"},
            {"btnRelMarcasUsadas", "Marca Epsilon"},
            {"btnRelProdMarcasUsadas", "Marca Epsilon"},
            {"btnRelComprasForn", "R$ 90,00"},
            {"btnRelProdCategorias", "Amortecedor"}};
        // For each report, the menu window is opened again, the report is clicked, its text is
        // gathered and its dialog is disposed before the next one.
        for (String[] op : opcoes) {
            clicar(lista, "btnRelatorios");
            clicar(esperarJanela(TelaRelatoriosCompras.class), op[0]);
            final DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
            String texto = textoDoRelatorio(di.getDocumento());
            assertTrue(op[0] + ": " + texto, texto.contains(op[1]));
            naTelaEsperar(di::dispose);
        }

        clicar(lista, "btnRelatorios");
        clicar(esperarJanela(TelaRelatoriosCompras.class), "btnGraficoCompra");
        final ComprasGrafico g = esperarJanela(ComprasGrafico.class);
        // The chart window's content pane is cast to ChartPanel. The dataset must have one column
        // whose first value is 90, the single purchase in range.
        CategoryDataset ds = ((ChartPanel) g.getContentPane()).getChart().getCategoryPlot().getDataset();
        assertEquals(1, ds.getColumnCount());
        assertEquals(90.0, ds.getValue(0, 0).doubleValue(), 0.001);
        naTelaEsperar(g::dispose);

        // plano sem os relatórios extras: só o geral fica disponível
        da.getLicenca().getPlano().setId_plano(1);
        try {
            clicar(lista, "btnRelatorios");
            final TelaRelatoriosCompras tr = esperarJanela(TelaRelatoriosCompras.class);
            assertTrue(botao(tr, "btnRelatorioGeral").isEnabled());
            assertFalse(botao(tr, "btnRelProdsMaisUsados").isEnabled());
            assertFalse(botao(tr, "btnGraficoCompra").isEnabled());
        } finally {
            // The license's plan id is set back to 9 in the finally block, even when an assertion
            // above fails.
            da.getLicenca().getPlano().setId_plano(9);
        }
    }

    // ---------------------------------------------------------------- apoio

    /** Abre a compra pela lista da Tela Principal e clica em Pagamento / Finalizar */
    private static TelaPagamentoCompra abrirPagamento(Compra c) throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroDeCompras lista = abrirDoMenu(tp, "mniControleCompras", TelaCadastroDeCompras.class);
        naTelaEsperar(() -> {
            ((JComboBox) get(lista, "comboParametros")).setSelectedItem("Número da Compra");
            texto(lista, "txtPesquisa", "" + c.getCod_compra());
            botao(lista, "btnPesquisar").doClick();
            ((JTable) get(lista, "tabelaCompras")).setRowSelectionInterval(0, 0);
        });
        clicar(lista, "btnAbrirCompra");
        clicar(esperarJanela(TelaCompras.class), "btnFinalizar");
        return esperarJanela(TelaPagamentoCompra.class);
    }

    /**
     * Value and days are each confirmed with ENTER, and the form of payment is chosen afterwards
     * in its own block.
     */
    private static void parcelaManual(final TelaPagamentoCompra pg, final String valor, final String dias, final String forma) throws Exception {
        naTelaEsperar(() -> {
            texto(pg, "txtValorParc", valor);
            enter((JTextComponent) get(pg, "txtValorParc"));
            texto(pg, "txtDiasParcela", dias);
            enter((JTextComponent) get(pg, "txtDiasParcela"));
        });
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPag")).setSelectedItem(forma));
    }

    private static TelaAdicionarItemCompra abrirItem(TelaCompras tc) throws Exception {
        clicar(tc, "btnAdicionarItem");
        return esperarJanela(TelaAdicionarItemCompra.class);
    }

    /**
     * Margin and sale price are fixed at 50 and 99,00; only brand, cost and quantity vary between
     * calls.
     */
    private static void preencheItem(final TelaAdicionarItemCompra ti, final String marca, final String custo,
            final String qtde) throws Exception {
        naTelaEsperar(() -> {
            texto(ti, "txtMarca", marca);
            texto(ti, "txtValorCusto", custo);
            texto(ti, "txtMargem", "50");
            texto(ti, "txtValorVenda", "99,00");
            texto(ti, "txtQuantidade", qtde);
        });
        clicar(ti, "btnConfirmar");
    }

    /** Compra gravada direto pelo controller (um item aprovado) */
    private static Compra criarCompra(String fornecedor, String produto, String marca, double custo, int qtde,
            Date data, int status, int categoria) throws Exception {
        EstoqueController ec = new EstoqueController();
        Fornecedor f = novoFornecedor(fornecedor);
        Marca m = new Marca();
        m.setNome_marca(marca);
        // gravarMarca returns the generated id, and the brand is re-read by it so the item
        // references the stored entity.
        m = ec.pesquisarMarcaPorCodigo(ec.gravarMarca(m, true).getId_gerado_obj());
        Produto p = novoProduto(produto, 0);
        // The category is looked up by code and stored on the product, which is then saved again
        // as an update.
        p.setCategoria(ec.pesquisarCategoriaPorCodigo(categoria));
        ec.gravarProduto(false, p);

        Compra c = new Compra();
        c.setData_compra(data);
        c.setStatus_compra(status);
        c.setFornecedor(f);
        Item it = new Item();
        it.setProduto(p);
        it.setMarca(m);
        it.setFornecedor(f);
        it.setQuantidade_adicionada(qtde);
        it.setValor_custo_produto(custo);
        it.setAprovado(true);
        it.setCompra_referente(c);
        List<Item> itens = new ArrayList<>();
        itens.add(it);
        c.setItens_adicionados(itens);
        // Both totals are cost times quantity; for example 30,00 times 3 gives 90,00.
        c.setTotal_produtos(custo * qtde);
        c.setValor_total_pagar(custo * qtde);
        // The save is asserted inside the helper, so every caller gets a purchase that was stored
        // with code 1 and has its code set.
        assertEquals(1, new CompraController().gravarCompra(true, c).getCod_mensagem());
        return c;
    }

    private static List<ContaPagar> contasDaCompra(Compra c) {
        // Accounts are matched by the description built from the purchase number and ordered by
        // cod_conta, so get(0) is the one with the lowest code.
        return EntityManagerUtil.getEntityManager()
                .createQuery("select cp from ContaPagar cp where cp.descricao_conta = :d order by cp.cod_conta", ContaPagar.class)
                .setParameter("d", "Compra identificada pelo Número " + c.getCod_compra()).getResultList();
    }

    private static Fornecedor novoFornecedor(String nome) throws Exception {
        EstoqueController ec = new EstoqueController();
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor(nome);
        f.setData_cadastro(new Date());
        f.setEndereco_fornecedor("---");
        f.setCidade_fornecedor("---");
        f.setEstado_fornecedor("PR");
        f.setAtivo(true);
        // Address fields get "---" and state PR. The result is re-read by the generated id
        // returned from the save.
        return ec.pesquisarFornecedorPorCodigo(ec.gravarFornecedor(true, f).getId_gerado_obj());
    }

    private static Produto novoProduto(String descricao, int estoque) throws Exception {
        EstoqueController ec = new EstoqueController();
        Produto p = produto(descricao);
        p.setTipo(1);
        p.setValor_custo(10);
        p.setAtivo(true);
        p.setQuantidade_estoque(estoque);
        p.setData_cadastro(new Date());
        // Every product gets type 1 and cost 10; other tests rely on that cost of 10 for their
        // totals.
        return ec.pesquisarProdutoPorCodigo(ec.gravarProduto(true, p).getId_gerado_obj());
    }

    private static Produto produto(String descricao) {
        // Builds an unsaved product with only a description. It serves both as the start of
        // novoProduto and as a search filter.
        Produto p = new Produto();
        p.setDescricao_produto(descricao);
        return p;
    }

    /**
     * Concatenates the full text of every text element on every page, separated by '|', so checks
     * can use contains on one string.
     */
    private static String textoDoRelatorio(JasperPrint jp) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage pagina : jp.getPages()) {
            for (JRPrintElement e : pagina.getElements()) {
                if (e instanceof JRPrintText) {
                    sb.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        return sb.toString();
    }

    private static int linhas(Object tela, String tabela) {
        return ((JTable) get(tela, tabela)).getRowCount();
    }

    private static void enter(JTextComponent t) {
        t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    }

    private static void texto(Object tela, String nome, String valor) {
        ((JTextComponent) get(tela, nome)).setText(valor);
    }

    private static AbstractButton botao(Object tela, String nome) {
        return (AbstractButton) get(tela, nome);
    }

    /**
     * Wraps campo and rethrows any checked exception unchecked, so lookups can run inside lambdas.
     */
    private static Object get(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
