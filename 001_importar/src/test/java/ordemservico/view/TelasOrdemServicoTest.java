/*
 * Tests the service-order screens opened from the main window. These cover an order carried
 * through products, services, a checklist model, inspection, an advance and installment payment,
 * and finding it again by search. They also cover the list's delivery forecast, reports and
 * charts, printing under the user settings, the installment cheque and checklist models. Support
 * methods at the end save fixtures through the controllers: a client with a vehicle, a product, a
 * professional, a checklist model and a ready-made order. The screens are then operated by
 * component name, with changes run through naTelaEsperar and outcomes awaited with esperarAte. The
 * database is prepared once for the class, windows are closed after each test, and the printing
 * test restores the properties it edits.
 */
package ordemservico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.view.TelaConsultaRapidaCliente;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Produto;
import estoque.view.TelaCadastroDeProdutosServicos;

import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaReceber;
import financeiro.view.TelaChequeParcela;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.ItemModeloChecklist;
import ordemservico.model.entity.ModeloChecklist;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Parcela;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import util.ArquivoUtils;
import util.DialogImpressaoPadrao;
import util.dao.EntityManagerUtil;
import vendas.view.TelaAdicionarItemVenda;
import veiculo.controller.VeiculoController;
import veiculo.model.entity.Veiculo;

/**
 * Ordens de Serviço a partir da Tela Principal: a OS com produtos, serviços,
 * checklist de modelo, vistoria, adiantamento e pagamento em parcelas; a
 * pesquisa; a lista com previsão de entrega; relatórios e gráficos; a
 * impressão pelas configurações; o cheque da parcela e os modelos de
 * checklist.
 */
public class TelasOrdemServicoTest {

    /**
     * Relative path of the user settings file that the printing test edits and then restores in a
     * finally block.
     */
    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    /** uma janela modal aberta por engano não prende a suíte: o teste falha e o @After fecha as janelas */
    @Rule
    public Timeout tempo = Timeout.seconds(120);

    @BeforeClass
    public static void banco() throws Exception {
        prepararBanco();
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    @Test
    public void osComProdutoServicoChecklistEAdiantamentoFinalizadaEmParcelasEAchadaNaPesquisa() throws Exception {
        // Fixtures: a client with one vehicle, a product with stock 5 priced at 25, a
        // professional, and a model with two checklist items.
        final Cliente cli = clienteComVeiculo("Carlos Cliente OS", "OSA1B23");
        final Produto pastilha = novoProduto("Pastilha Teste OS", 5, 25.0);
        final Funcionario mecanico = novoProfissional("Marcos Mecânico OS");
        novoModelo("Revisão Teste OS", "Óleo do motor", "Freios");

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeOrdensServico lista = abrirDoMenu(tp, "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        clicar(lista, "btnNovaOS");
        final TelaOrdemDeServico to = esperarJanela(TelaOrdemDeServico.class);

        // cliente pela consulta rápida; o veículo dele entra no combo
        clicar(to, "btnPesquisarCliente");
        final TelaConsultaRapidaCliente cr = esperarJanela(TelaConsultaRapidaCliente.class);
        // Searches, selects the first row and double-clicks it (click count 2) to choose the
        // client for the order.
        naTelaEsperar(() -> {
            texto(cr, "txtPesquisa", "Carlos Cliente OS");
            botao(cr, "btnPesquisar").doClick();
            ((JTable) get(cr, "tabelaClientes")).setRowSelectionInterval(0, 0);
            duploClique((JTable) get(cr, "tabelaClientes"), 0);
        });
        esperarAte(() -> "Carlos Cliente OS".equals(((JTextComponent) get(to, "txtCliente")).getText()), "cliente na OS");
        naTelaEsperar(() -> ((JComboBox) get(to, "comboResponsavel")).setSelectedItem(mecanico.getNome_funcionario()));
        // The client's vehicle must be pre-selected in the combo, with its text starting with the
        // plate.
        assertTrue(((JComboBox) get(to, "comboVeiculos")).getSelectedItem().toString().startsWith("OSA1B23"));

        // produto escolhido na pesquisa de produtos
        clicar(to, "btnAdicionarProduto");
        final TelaAdicionarItemVenda ip = esperarJanela(TelaAdicionarItemVenda.class);
        clicar(ip, "btnPesqProduto");
        final TelaCadastroDeProdutosServicos ps = esperarJanela(TelaCadastroDeProdutosServicos.class);
        naTelaEsperar(() -> {
            texto(ps, "txtPesquisa", "Pastilha Teste OS");
            botao(ps, "btnPesquisar").doClick();
            JTable t = (JTable) get(ps, "tabelaProdutos");
            t.setRowSelectionInterval(0, 0);
            duploClique(t, 0);
        });
        // After the product is chosen, quantity 2 is set with a 5% commission; both the brand and
        // the supplier are filled in as well.
        naTelaEsperar(() -> {
            texto(ip, "txtMarca", "Marca OS Teste");
            texto(ip, "txtFornecedor", "Fornecedor OS Teste");
            texto(ip, "txtQuantidade", "2");
            texto(ip, "txtComissao", "5");
        });
        clicar(ip, "btnConfirmar");
        esperarAte(() -> linhas(to, "tabelaProdutos") == 1, "produto na OS");

        // serviço novo digitado na tela do serviço
        clicar(to, "btnAdicionarServico");
        final TelaAdicionarItemServico is = esperarJanela(TelaAdicionarItemServico.class);
        naTelaEsperar(() -> {
            texto(is, "txtDescricaoItem", "Troca de Pastilhas OS");
            texto(is, "txtValorCusto", "30,00");
            texto(is, "txtMargem", "100");
            texto(is, "txtValorVenda", "60,00");
            texto(is, "txtComissao", "10");
        });
        clicar(is, "btnConfirmar");
        esperarAte(() -> linhas(to, "tabelaServicos") == 1, "serviço na OS");
        // Total to pay is 2 × 25 for the product plus 60 for the service, which is 110.
        assertEquals("R$ 110,00", ((JTextComponent) get(to, "txtTotalPagar")).getText());

        // checklist de um modelo e vistoria
        clicar(to, "btnCarregarModelo");
        final TelaModelosChecklist mc = esperarJanela(TelaModelosChecklist.class);
        // The selected model has two items, so the checklist gets two rows. The first is marked
        // done (it is later read back with status 1), and the extinguisher box is ticked for the
        // inspection.
        naTelaEsperar(() -> ((JComboBox) get(mc, "comboModelos")).setSelectedItem("Revisão Teste OS"));
        clicar(mc, "btnSelecionarModelo");
        esperarAte(() -> linhas(to, "tabelaChecklist") == 2, "itens do modelo no checklist");
        naTelaEsperar(() -> {
            ((JTable) get(to, "tabelaChecklist")).setValueAt(true, 0, 0);
            botao(to, "chkExtintor").setSelected(true);
        });
        clicar(to, "btnGravar");
        assertEquals("Ordem de Serviço gravada com sucesso.", responderMensagem(0));
        // The order number is read only after the first save, and later steps use it to find the
        // order.
        final int cod = to.getOrdemSelecionada().getCod_os();

        // adiantamento recebido
        clicar(to, "btnInserirAdiantamento");
        final TelaInserirAdiantamento ia = esperarJanela(TelaInserirAdiantamento.class);
        // The value is confirmed with Enter before the payment form and fee are chosen in a
        // separate event-thread pass.
        naTelaEsperar(() -> {
            texto(ia, "txtValorParc", "20,00");
            enter((JTextComponent) get(ia, "txtValorParc"));
        });
        naTelaEsperar(() -> {
            ((JComboBox) get(ia, "comboFormaPag")).setSelectedItem("Dinheiro");
            texto(ia, "txtTaxa", "0");
        });
        clicar(ia, "btnConfirmarAdiantamento");
        assertEquals("Adiantamento de R$ 20,00 gravado com sucesso.", responderMensagem(0));
        assertEquals(1, linhas(to, "tabelaParcelas"));

        // pagamento do restante em duas parcelas manuais
        clicar(to, "btnFinalizar");
        final TelaPagamentoOS pg = esperarJanela(TelaPagamentoOS.class);
        // The remaining 110 − 20 = 90 is entered as two manual installments of 45, due in 30 and
        // 60 days, each added with btnAddParc. The finish button is awaited until the installments
        // cover the total.
        parcelaManual(pg, "45,00", "30", "Dinheiro");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        parcelaManual(pg, "45,00", "60", "Dinheiro");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        esperarAte(() -> botao(pg, "btnFinalizarParceladoManual").isEnabled(), "parcelas somam o total");
        clicar(pg, "btnFinalizarParceladoManual");
        assertEquals("Ordem de Serviço finalizada com sucesso.", responderMensagem(0));

        OrdemServico os = new OrdemServicoController().pesquisarOSPorCodigo(cod);
        assertEquals(2, os.getStatus_os());
        assertNotNull(os.getData_finalizacao());
        assertEquals(2, os.getItens_adicionados().size());
        assertEquals(110.0, os.getValor_total_pagar(), 0.001);
        assertEquals(mecanico.getCod_funcionario(), os.getFuncionario().getCod_funcionario());
        // Commission is 5% of 2 × 25 = 50, which is 2.5, plus 10% of 60, which is 6, giving 8.5.
        assertEquals("comissão: 5% de R$ 50,00 + 10% de R$ 60,00", 8.5, os.getComissao().getValor(), 0.001);
        assertTrue(os.getVistoria().temExtintor());
        Checklist c = os.getChecklists().get(0);
        assertEquals(2, c.getItens_checklist().size());
        assertEquals(1, c.getItens_checklist().get(0).getStatus_item_checklist());
        List<Parcela> parcelas = os.getPagamento().getParcelas();
        // Three installments: the advance plus the two manual ones, each with its own receivable.
        // Their values sum to 20 + 45 + 45 = 110, and only the advance is already paid.
        assertEquals(3, parcelas.size());
        double soma = 0;
        int recebidas = 0;
        for (Parcela p : parcelas) {
            ContaReceber cr2 = p.getConta_receber();
            assertNotNull("cada parcela tem sua conta a receber", cr2);
            assertEquals(p.getValor_parcela(), cr2.getValor_total(), 0.001);
            soma += cr2.getValor_total();
            recebidas += cr2.getSituacao_conta() == 2 ? 1 : 0;
        }
        assertEquals(110.0, soma, 0.001);
        assertEquals("só o adiantamento já foi recebido", 1, recebidas);

        // estoque baixado com a saída da OS
        EstoqueController ec = new EstoqueController();
        // Stock drops from 5 to 3. A movement of type 2 with quantity 2 must also exist, referring
        // to this order's number.
        assertEquals(Integer.valueOf(3), ec.pesquisarProdutoPorCodigo(pastilha.getCod_produto()).getQuantidade_estoque());
        EntradaSaida es = new EntradaSaida();
        es.setProduto(pastilha);
        boolean saida = false;
        for (EntradaSaida e : ec.listarEntradasSaidas(es, null, null)) {
            // The |= keeps the flag true once any movement matches.
            saida |= e.getTipo_entrada_saida() == 2 && e.getQuantidade() == 2 && ("Saída OS Nº " + cod).equals(e.getReferencia());
        }
        assertTrue("saída de estoque da OS", saida);

        // achada na pesquisa pela placa e pelo profissional, e aberta na tela
        naTelaEsperar(() -> botao(to, "btnNovaOS").doClick());
        String[][] pesquisas = {{"Placa do Veículo", "OSA1B23"}, {"Nome do Funcionário", "Marcos Mecânico"}};
        TelaConsultarOrdemDeServico co = null;
        for (final String[] p : pesquisas) {
            clicar(to, "btnPesquisarOS");
            co = esperarJanela(TelaConsultarOrdemDeServico.class);
            final TelaConsultarOrdemDeServico pesq = co;
            naTelaEsperar(() -> {
                ((JComboBox) get(pesq, "comboParametros")).setSelectedItem(p[0]);
                texto(pesq, "txtPesquisa", p[1]);
                botao(pesq, "btnPesquisar").doClick();
            });
            // "" + cod is compared with String.valueOf of the cell, so the match works whether the
            // cell holds a number or text.
            esperarAte(() -> ("" + cod).equals(String.valueOf(((JTable) get(pesq, "tabelaOrdens")).getValueAt(0, 0))), "OS achada por " + p[0]);
            // An identity comparison with the first array row, true only on the first pass.
            if (p == pesquisas[0]) {
                naTelaEsperar(pesq::dispose);
            }
        }
        final TelaConsultarOrdemDeServico pesq = co;
        naTelaEsperar(() -> {
            ((JTable) get(pesq, "tabelaOrdens")).setRowSelectionInterval(0, 0);
            duploClique((JTable) get(pesq, "tabelaOrdens"), 0);
        });
        esperarAte(() -> ("Ordem de Serviço Nº " + cod).equals(((javax.swing.JLabel) get(to, "lblNumeroOS")).getText()), "OS aberta");
        assertEquals(2, linhas(to, "tabelaChecklist"));
        // Once reopened, the finished order must keep its two checklist rows and refuse new
        // products.
        assertFalse("OS finalizada não muda de itens", botao(to, "btnAdicionarProduto").isEnabled());
    }

    /** Quem não vê custo, margem e venda ("---") adiciona o serviço com os valores do cadastro */
    @Test
    public void usuarioSemPermissaoDeValoresAdicionaOServicoComOsValoresDoCadastro() throws Exception {
        // The product sells at 80 and costs 80 − 20 = 60 (see novoProduto). The user is denied the
        // cost, margin and sale values.
        final Produto alinhamento = novoProduto("Alinhamento Sem Valores OS", 0, 80.0);
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        da.getUsuario().setPermValoresCusto(false);
        da.getUsuario().setPermPorcMargem(false);
        da.getUsuario().setPermValoresVenda(false);
        TelaCadastroDeOrdensServico lista = abrirDoMenu(abrirTelaPrincipal(da), "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        clicar(lista, "btnNovaOS");
        final TelaOrdemDeServico to = esperarJanela(TelaOrdemDeServico.class);
        clicar(to, "btnAdicionarServico");
        final TelaAdicionarItemServico is = esperarJanela(TelaAdicionarItemServico.class);
        naTelaEsperar(() -> {
            // Sets the product directly and fills the fields on the event thread, instead of going
            // through the product search.
            is.setProdutoSelecionado(alinhamento);
            is.preencheCamposProduto();
        });
        assertEquals("---", ((JTextComponent) get(is, "txtValorVenda")).getText());
        clicar(is, "btnConfirmar");
        esperarAte(() -> linhas(to, "tabelaServicos") == 1, "serviço na OS");
        // Reads the screen's service list by name. The stored item must carry the registered 80
        // and 60, although the screen showed "---".
        Item servico = ((List<Item>) get(to, "listaServicos")).get(0);
        assertEquals(80.0, servico.getValor_produto(), 0.001);
        assertEquals(60.0, servico.getValor_custo_produto(), 0.001);
    }

    @Test
    public void listaMostraNaPrevisaoDeEntregaAOsReabertaEmExecucao() throws Exception {
        // Two orders for one client. The first has quantity 1 and no delivery forecast. The second
        // has quantity 2, a forecast of today and the same status 1.
        Cliente cli = clienteComVeiculo("Paula Previsão", "PRV1A11");
        Produto p = novoProduto("Filtro Previsão", 10, 40.0);
        OrdemServico outra = criarOS(cli, p, 1, 40.0, new Date(), 1, null);
        OrdemServico os = criarOS(cli, p, 2, 40.0, new Date(), 1, new Date());

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroDeOrdensServico lista = abrirDoMenu(tp, "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        final JTable tabela = (JTable) get(lista, "tabelaOrdens");
        naTelaEsperar(() -> {
            ((JComboBox) get(lista, "comboParametros")).setSelectedItem("Nome do Cliente");
            texto(lista, "txtPesquisa", "Paula Previsão");
            botao(lista, "btnPesquisar").doClick();
            ((JComboBox) get(lista, "comboOrdenar")).setSelectedItem("Número (decrescente)");
        });
        // Sorted by number descending, the later order comes first, and its total shows 2 × 40 =
        // R$ 80,00 in column 4.
        assertEquals(2, tabela.getRowCount());
        assertEquals(os.getCod_os(), tabela.getValueAt(0, 0));
        assertEquals(outra.getCod_os(), tabela.getValueAt(1, 0));
        assertEquals("R$ 80,00", tabela.getValueAt(0, 4));

        // em orçamento ainda não aparece na previsão
        naTelaEsperar(() -> botao(lista, "btnPrevisao").doClick());
        assertFalse(contemOS(tabela, os.getCod_os()));

        // aberta da lista, reaberta (em execução) pelo Alterar Status
        naTelaEsperar(() -> botao(lista, "btnPesquisar").doClick());
        naTelaEsperar(() -> tabela.setRowSelectionInterval(0, 0));
        clicar(lista, "btnAbrirOS");
        final TelaOrdemDeServico to = esperarJanela(TelaOrdemDeServico.class);
        clicar(to, "btnAlterarStatus");
        TelaAlterarStatus as = esperarJanela(TelaAlterarStatus.class);
        // An order with the initial status cannot be sent back to that status, so the button must
        // be disabled; reopening sets it to Em Execução.
        assertFalse("orçamento não volta para orçamento", botao(as, "btnVoltarOrcamento").isEnabled());
        clicar(as, "btnReabrirOS");
        assertEquals("Status alterado para Em Execução.", responderMensagem(0));
        naTelaEsperar(to::dispose);
        // The list is expected to refresh when the order window is closed, showing the new status
        // in column 5.
        esperarAte(() -> "Em Execução".equals(tabela.getValueAt(0, 5)), "lista atualizada ao fechar a OS");

        naTelaEsperar(() -> botao(lista, "btnPrevisao").doClick());
        // Only the reopened order, which has a forecast of today, may appear in the forecast; the
        // other order has no forecast.
        assertTrue("OS em execução com entrega prevista para hoje", contemOS(tabela, os.getCod_os()));
        assertFalse(contemOS(tabela, outra.getCod_os()));

        // a outra, cancelada, só volta à lista com "Exibir Canceladas"
        naTelaEsperar(() -> botao(lista, "btnPesquisar").doClick());
        naTelaEsperar(() -> tabela.setRowSelectionInterval(1, 1));
        clicar(lista, "btnAbrirOS");
        final TelaOrdemDeServico to2 = esperarJanela(TelaOrdemDeServico.class);
        clicar(to2, "btnCancelarOS");
        // The first answer confirms the cancellation, and the second returns the result message.
        responderMensagem(0);
        assertEquals("Ordem de Serviço cancelada.", responderMensagem(0));
        naTelaEsperar(to2::dispose);
        // After cancellation the list drops to one row; with the show-cancelled box ticked, the
        // order returns in the second row as Cancelada.
        esperarAte(() -> tabela.getRowCount() == 1, "cancelada sai da lista");
        naTelaEsperar(() -> {
            botao(lista, "chkExibirCanceladas").setSelected(true);
            botao(lista, "btnPesquisar").doClick();
        });
        assertEquals("Cancelada", tabela.getValueAt(1, 5));
    }

    @Test
    public void relatoriosEGraficoDoPeriodoTrazemAOsFinalizada() throws Exception {
        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Cliente cli = clienteComVeiculo("Rita Relatório", "REL2B22");
        Produto p = novoProduto("Correia Relatório OS", 10, 50.0);
        // A finished order (status 2) on a fixed past date, with 3 units at 50 for a total of 150.
        // Each unit costs 30 (50 − 20), so the profit is 3 × 20 = 60.
        OrdemServico os = criarOS(cli, p, 3, 50.0, df.parse("10/05/2021"), 2, null);

        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaCadastroDeOrdensServico lista = abrirDoMenu(tp, "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        // The date range is set around the order's month, so the search returns exactly that
        // order.
        naTelaEsperar(() -> {
            try {
                ((com.toedter.calendar.JDateChooser) get(lista, "jdcDataInicial")).setDate(df.parse("01/05/2021"));
                ((com.toedter.calendar.JDateChooser) get(lista, "jdcDataFinal")).setDate(df.parse("31/05/2021"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            botao(lista, "btnPesquisar").doClick();
        });
        assertEquals(1, linhas(lista, "tabelaOrdens"));

        // Each row holds the report button, a text the report must contain and a value it must
        // contain.
        String[][] opcoes = {
            {"btnRelatorioLucro", "OS Nº " + os.getCod_os(), "R$ 60,00"},
            {"btnRelatorioGeral", "Rita Relatório", "R$ 150,00"},
            {"btnRelProdsMaisUsados", "Correia Relatório OS", "1"},
            {"btnRelProfOS", "Admin", "R$ 150,00"}};
        for (String[] op : opcoes) {
            clicar(lista, "btnRelatorios");
            clicar(esperarJanela(TelaRelatoriosOS.class), op[0]);
            final DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
            String texto = textoDoRelatorio(di.getDocumento());
            assertTrue(op[0] + ": " + texto, texto.contains(op[1]) && texto.contains(op[2]));
            naTelaEsperar(di::dispose);
        }

        clicar(lista, "btnRelatorios");
        clicar(esperarJanela(TelaRelatoriosOS.class), "btnGraficosOS");
        final OrdemServicoGraficos g = esperarJanela(OrdemServicoGraficos.class);
        CategoryDataset ds = ((ChartPanel) g.getContentPane()).getChart().getCategoryPlot().getDataset();
        // The first series of the monthly chart, first column, must total 150.
        assertEquals("total do mês", 150.0, ds.getValue(0, 0).doubleValue(), 0.001);
        // The first chart is closed with a WINDOW_CLOSING event. The test then expects the
        // products-and-services chart, with 150 under Total Produtos.
        naTelaEsperar(() -> g.dispatchEvent(new java.awt.event.WindowEvent(g, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        esperarAte(() -> !g.isDisplayable(), "gráfico fecha");
        final OrdemServicoGraficoProdutosServicos g2 = esperarJanela(OrdemServicoGraficoProdutosServicos.class);
        ds = ((ChartPanel) g2.getContentPane()).getChart().getCategoryPlot().getDataset();
        assertEquals("produtos do mês", 150.0, ds.getValue("Total Produtos", ds.getColumnKey(0)).doubleValue(), 0.001);
        naTelaEsperar(g2::dispose);

        // plano sem os relatórios extras
        da.getLicenca().getPlano().setId_plano(1);
        try {
            clicar(lista, "btnRelatorios");
            final TelaRelatoriosOS tr = esperarJanela(TelaRelatoriosOS.class);
            assertTrue(botao(tr, "btnRelatorioLucro").isEnabled());
            assertFalse(botao(tr, "btnRelProdsMaisUsados").isEnabled());
            assertFalse(botao(tr, "btnGraficosOS").isEnabled());
        } finally {
            da.getLicenca().getPlano().setId_plano(9);
        }
    }

    @Test
    public void osPagaAVistaSemTaxaDigitadaEImpressaConformeAsConfiguracoes() throws Exception {
        Cliente cli = clienteComVeiculo("Irene Impressão", "IMP3C33");
        Produto p = novoProduto("Vela Impressão OS", 10, 15.0);
        // An order of 4 units at 15, for a total of 60, with status 4, opened through the list.
        OrdemServico os = criarOS(cli, p, 4, 15.0, new Date(), 4, null);
        final TelaOrdemDeServico to = abrirOS(os);

        clicar(to, "btnFinalizar");
        final TelaPagamentoOS pg = esperarJanela(TelaPagamentoOS.class);
        // Enter on the down-payment field before the cash payment form is chosen. The single
        // installment must then be worth 60, and its receivable must already be paid (situation
        // 2).
        naTelaEsperar(() -> enter((JTextComponent) get(pg, "txtEntrada")));
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPagVista")).setSelectedItem("Dinheiro"));
        clicar(pg, "btnFinalizarVista");
        assertEquals("Ordem de Serviço finalizada com sucesso.", responderMensagem(0));
        Parcela vista = new OrdemServicoController().pesquisarOSPorCodigo(os.getCod_os()).getPagamento().getParcelas().get(0);
        assertEquals(60.0, vista.getValor_final(), 0.001);
        assertEquals(2, vista.getConta_receber().getSituacao_conta());

        ArquivoUtils au = new ArquivoUtils();
        clicar(to, "btnImprimir");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        String texto = textoDoRelatorio(di.getDocumento());
        assertTrue(texto, texto.contains("ORDEM DE SERVIÇO Nº " + os.getCod_os()) && texto.contains("Vela Impressão OS")
                && texto.contains("Irene Impressão") && texto.contains("R$ 60,00"));
        // With the default settings the page is taller than it is wide.
        assertTrue(di.getDocumento().getPageHeight() > di.getDocumento().getPageWidth());
        naTelaEsperar(di::dispose);

        // Sets both print flags to "0" and orientation to "P". The printout must then omit the
        // product list and the client, and be wider than tall; finally writes back "1", "1" and
        // "R".
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos", "0");
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes", "0");
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao", "P");
        try {
            clicar(to, "btnImprimir");
            di = esperarJanela(DialogImpressaoPadrao.class);
            texto = textoDoRelatorio(di.getDocumento());
            assertTrue(texto.contains("ORDEM DE SERVIÇO Nº " + os.getCod_os()));
            assertFalse("sem a lista de produtos: " + texto, texto.contains("Vela Impressão OS"));
            assertFalse("sem os dados do cliente: " + texto, texto.contains("Irene Impressão"));
            assertTrue("paisagem", di.getDocumento().getPageWidth() > di.getDocumento().getPageHeight());
        } finally {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos", "1");
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes", "1");
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao", "R");
        }
    }

    @Test
    public void chequeDaParcelaAlteradoContinuaOMesmoCheque() throws Exception {
        Cliente cli = clienteComVeiculo("Célio Cheque", "CHQ4D44");
        Produto p = novoProduto("Bateria Cheque OS", 10, 100.0);
        // One unit at 100. The installment condition is chosen, the payment tab at index 2 is
        // selected, and a 100 installment paid by cheque is entered.
        OrdemServico os = criarOS(cli, p, 1, 100.0, new Date(), 4, null);
        final TelaOrdemDeServico to = abrirOS(os);

        clicar(to, "btnFinalizar");
        final TelaPagamentoOS pg = esperarJanela(TelaPagamentoOS.class);
        naTelaEsperar(() -> {
            ((JComboBox) get(pg, "comboCondicaoPagamento")).setSelectedItem("Parcelado");
            ((javax.swing.JTabbedPane) get(pg, "tabPanelPagamentos")).setSelectedIndex(2);
        });
        parcelaManual(pg, "100,00", "30", "Cheque");
        clicar(pg, "btnChequeParc");
        final TelaChequeParcela ch = esperarJanela(TelaChequeParcela.class);
        naTelaEsperar(() -> {
            texto(ch, "txtBanco", "Banco OS");
            texto(ch, "txtNumCheque", "000111");
        });
        clicar(ch, "btnConfirmar");
        esperarAte(() -> !ch.isShowing(), "cheque preenchido");
        naTelaEsperar(() -> botao(pg, "btnAddParc").doClick());
        // Waits for at least one row whose first cell is not empty before reading the installment
        // list.
        esperarAte(() -> linhas(pg, "tabelaParcelas") > 0 && !"".equals(((JTable) get(pg, "tabelaParcelas")).getValueAt(0, 0)), "parcela na tabela");
        @SuppressWarnings("unchecked")
        final Cheque cheque = ((List<Parcela>) get(pg, "parcelasPag")).get(0).getCheque();

        // altera o número do cheque pela parcela
        naTelaEsperar(() -> ((JTable) get(pg, "tabelaParcelas")).setRowSelectionInterval(0, 0));
        // The double click opens the edit-installment dialog, and the cheque dialog opened from it
        // must show the current number before the number is changed.
        naTela(() -> duploClique((JTable) get(pg, "tabelaParcelas"), 0));
        final TelaAlterarParcela ap = esperarJanela(TelaAlterarParcela.class);
        clicar(ap, "btnChequeParc");
        final TelaChequeParcela ch2 = esperarJanela(TelaChequeParcela.class);
        assertEquals("000111", ((JTextComponent) get(ch2, "txtNumCheque")).getText());
        naTelaEsperar(() -> texto(ch2, "txtNumCheque", "000222"));
        clicar(ch2, "btnConfirmar");
        esperarAte(() -> !ch2.isShowing(), "cheque alterado");
        clicar(ap, "btnAlterarParcela");
        esperarAte(() -> !ap.isShowing(), "parcela alterada");

        @SuppressWarnings("unchecked")
        Parcela parc = ((List<Parcela>) get(pg, "parcelasPag")).get(0);
        // assertSame requires the edit to change the existing Cheque object rather than attach a
        // new one.
        assertSame("o cheque da parcela é alterado, não trocado por outro", cheque, parc.getCheque());
        assertEquals("000222", parc.getCheque().getNum_cheque());
        esperarAte(() -> botao(pg, "btnFinalizarParceladoManual").isEnabled(), "parcela soma o total");
        clicar(pg, "btnFinalizarParceladoManual");
        assertEquals("Ordem de Serviço finalizada com sucesso.", responderMensagem(0));
        // A JPQL count: exactly one stored cheque may carry this bank after finishing, and it must
        // hold the edited number.
        Long cheques = EntityManagerUtil.getEntityManager()
                .createQuery("select count(c) from Cheque c where c.banco = 'Banco OS'", Long.class).getSingleResult();
        assertEquals(Long.valueOf(1), cheques);
        assertEquals("000222", new OrdemServicoController().pesquisarOSPorCodigo(os.getCod_os()).getPagamento()
                .getParcelas().get(0).getCheque().getNum_cheque());
    }

    @Test
    public void modelosDeChecklistSoComOModuloChecklist() throws Exception {
        // Creates a model, then logs in without the checklist module. The models menu item and the
        // order's Checklist and Vistoria tabs must be disabled.
        novoModelo("Modelo Para Excluir", "Pneus");
        List<String> semChecklist = new ArrayList<>(Arrays.asList(TODOS_MODULOS));
        semChecklist.remove("ModuloChecklistVeiculo");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", semChecklist.toArray(new String[0])));
        assertFalse(botao(tp, "mniModelosChecklist").isEnabled());
        TelaCadastroDeOrdensServico lista = abrirDoMenu(tp, "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        clicar(lista, "btnNovaOS");
        TelaOrdemDeServico to = esperarJanela(TelaOrdemDeServico.class);
        javax.swing.JTabbedPane abas = (javax.swing.JTabbedPane) get(to, "tabPanelOS");
        assertFalse(abas.isEnabledAt(abas.indexOfTab("Checklist")));
        assertFalse(abas.isEnabledAt(abas.indexOfTab("Vistoria")));
        // Closes everything mid-test so the second login, with all modules, starts from a fresh
        // main window.
        fecharJanelas();

        tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaModelosChecklist mc = abrirDoMenu(tp, "mniModelosChecklist", TelaModelosChecklist.class);
        naTelaEsperar(() -> ((JComboBox) get(mc, "comboModelos")).setSelectedItem("Modelo Para Excluir"));
        clicar(mc, "btnExcluirModelo");
        responderMensagem(0);
        // Deletion is polled through the controller, and the model must also be gone from the
        // combo.
        esperarAte(() -> !temModelo("Modelo Para Excluir"), "modelo excluído");
        assertEquals(-1, indiceNoCombo((JComboBox) get(mc, "comboModelos"), "Modelo Para Excluir"));
    }

    // ---------------------------------------------------------------- apoio

    /** Abre a OS pela lista da Tela Principal (pesquisa pelo número) */
    private static TelaOrdemDeServico abrirOS(OrdemServico os) throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaCadastroDeOrdensServico lista = abrirDoMenu(tp, "mniOrdensServico", TelaCadastroDeOrdensServico.class);
        // Searches by order number and selects the first row, which is expected to be the only
        // match.
        naTelaEsperar(() -> {
            ((JComboBox) get(lista, "comboParametros")).setSelectedItem("Número da OS");
            texto(lista, "txtPesquisa", "" + os.getCod_os());
            botao(lista, "btnPesquisar").doClick();
            ((JTable) get(lista, "tabelaOrdens")).setRowSelectionInterval(0, 0);
        });
        clicar(lista, "btnAbrirOS");
        return esperarJanela(TelaOrdemDeServico.class);
    }

    /**
     * Enters the value and the days, each confirmed with Enter, then picks the payment form in a
     * second pass. The caller still has to click btnAddParc.
     */
    private static void parcelaManual(final TelaPagamentoOS pg, final String valor, final String dias, final String forma) throws Exception {
        naTelaEsperar(() -> {
            texto(pg, "txtValorParc", valor);
            enter((JTextComponent) get(pg, "txtValorParc"));
            texto(pg, "txtDiasParcela", dias);
            enter((JTextComponent) get(pg, "txtDiasParcela"));
        });
        naTelaEsperar(() -> ((JComboBox) get(pg, "comboFormaPag")).setSelectedItem(forma));
    }

    /** OS gravada direto pelo controller: um produto aprovado do Admin */
    private static OrdemServico criarOS(Cliente cli, Produto p, int qtde, double valor, Date data, int status, Date previsao) throws Exception {
        // Returns the same object passed to gravarOS, and callers read getCod_os from it.
        OrdemServico os = new OrdemServico();
        os.setData_os(data);
        os.setPrevisao_entrega(previsao);
        os.setStatus_os(status);
        os.setCliente(cli);
        // Uses the client's first vehicle, so the client must come from clienteComVeiculo.
        os.setVeiculo(cli.getVeiculos().get(0));
        Item it = new Item();
        it.setProduto(p);
        it.setQuantidade_adicionada(qtde);
        it.setValor_produto(valor);
        // Cost is always 20 below the price, which the profit and permission tests rely on.
        it.setValor_custo_produto(valor - 20);
        it.setFuncionario(new FuncionarioController().pesquisarFuncionarioPorCodigo(1));
        it.setAprovado(true);
        it.setOrdem_referente(os);
        os.setItens_adicionados(new ArrayList<>(Arrays.asList(it)));
        // Both the product total and the total to pay are price × quantity; for example 3 × 50 =
        // 150.
        os.setTotal_produtos(valor * qtde);
        os.setValor_total_pagar(valor * qtde);
        // cod_mensagem 1 is the result that every save in these helpers asserts.
        assertEquals(1, new OrdemServicoController().gravarOS(true, os).getCod_mensagem());
        return os;
    }

    private static Cliente clienteComVeiculo(String nome, String placa) throws Exception {
        ClienteController cc = new ClienteController();
        Cliente c = new Cliente();
        c.setNome_cliente(nome);
        c.setAtivo(true);
        c.setData_cadastro(new Date());
        // The client is saved, and the vehicle is linked to it as re-read by its id. The client is
        // re-read once more after the vehicle is saved, and criarOS takes getVeiculos().get(0)
        // from that copy.
        int cod = cc.gravarCliente(true, c).getId_gerado_obj();
        Veiculo v = new Veiculo();
        v.setPlaca_veiculo(placa);
        v.setMarca_veiculo("VW");
        v.setModelo_veiculo("Gol");
        v.setCor_veiculo("Prata");
        v.setAno_veiculo("2015");
        v.setAtivo(true);
        v.setCliente(cc.pesquisarClientePorCodigo(cod));
        assertEquals(1, new VeiculoController().gravarVeiculo(true, v).getCod_mensagem());
        return cc.pesquisarClientePorCodigo(cod);
    }

    private static Produto novoProduto(String descricao, int estoque, double venda) throws Exception {
        EstoqueController ec = new EstoqueController();
        Produto p = new Produto();
        p.setDescricao_produto(descricao);
        p.setTipo(1);
        // Cost is the price minus 20, with a 50 margin and type 1; the product is returned as
        // re-read by its generated id.
        p.setValor_custo(venda - 20);
        p.setPorcentagem_lucro(50);
        p.setValor_venda(venda);
        p.setAtivo(true);
        p.setQuantidade_estoque(estoque);
        p.setData_cadastro(new Date());
        return ec.pesquisarProdutoPorCodigo(ec.gravarProduto(true, p).getId_gerado_obj());
    }

    private static Funcionario novoProfissional(String nome) throws Exception {
        FuncionarioController fc = new FuncionarioController();
        Funcionario f = new Funcionario();
        f.setNome_funcionario(nome);
        f.setCpf_funcionario("--");
        f.setEndereco_funcionario("--");
        f.setCidade_funcionario("--");
        f.setEstado_funcionario("--");
        f.setCargo_funcionario("Mecânico");
        f.setData_cadastro(new Date());
        f.setAtivo(true);
        // Returns the professional re-read by its generated id, so callers compare with its stored
        // code.
        return fc.pesquisarFuncionarioPorCodigo(fc.gravarFuncionario(true, f).getId_gerado_obj());
    }

    private static void novoModelo(String nome, String... itens) throws Exception {
        ModeloChecklist m = new ModeloChecklist();
        m.setNome_modelo_checklist(nome);
        List<ItemModeloChecklist> lista = new ArrayList<>();
        for (int i = 0; i < itens.length; i++) {
            ItemModeloChecklist im = new ItemModeloChecklist();
            im.setDescricao_item_modelo(itens[i]);
            // Each item's index is its position in the argument list, starting at 0.
            im.setItem_index(i);
            im.setModelo_checklist_referente(m);
            lista.add(im);
        }
        m.setItens_modelo_checklist(lista);
        assertEquals(1, new OrdemServicoController().gravarModeloChecklist(true, m).getCod_mensagem());
    }

    /**
     * An exact name match over all stored models; controller exceptions are wrapped so the method
     * can be used inside esperarAte.
     */
    private static boolean temModelo(String nome) {
        try {
            for (ModeloChecklist m : new OrdemServicoController().listarTodosModelos()) {
                if (m.getNome_modelo_checklist().equals(nome)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares each item with equals and returns -1 when the name is absent.
     */
    private static int indiceNoCombo(JComboBox combo, String item) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (item.equals(combo.getItemAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contemOS(JTable tabela, int cod) {
        for (int i = 0; i < tabela.getRowCount(); i++) {
            // The code is boxed and compared with equals, so only an Integer cell holding the same
            // number matches.
            if (Integer.valueOf(cod).equals(tabela.getValueAt(i, 0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the text of every text element on every page, each followed by '|', so assertions can
     * search the whole printout as one string.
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

    private static void duploClique(JTable t, int linha) {
        // Dispatches a single MOUSE_CLICKED with click count 2, two pixels inside the row's first
        // cell. No press or release events are sent, so only mouseClicked listeners see it.
        java.awt.Rectangle r = t.getCellRect(linha, 0, true);
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
    }

    private static int linhas(Object tela, String tabela) {
        return ((JTable) get(tela, tabela)).getRowCount();
    }

    private static void enter(JTextComponent t) {
        // Only KEY_PRESSED is sent, with no typed or released event, so only keyPressed handlers
        // and key bindings for that event react.
        t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    }

    private static void texto(Object tela, String nome, String valor) {
        ((JTextComponent) get(tela, nome)).setText(valor);
    }

    /**
     * Casts to AbstractButton, so the same helper serves buttons, check boxes and menu items.
     */
    private static AbstractButton botao(Object tela, String nome) {
        return (AbstractButton) get(tela, nome);
    }

    /**
     * Wraps campo's checked exception so that lookups can run inside the event-thread lambdas.
     */
    private static Object get(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
