/*
 * Drives the stock screens: products and services, with their categories, units and brands; stock
 * changes; and suppliers with their categories. The screens are opened from TelaPrincipal or as a
 * standalone selection dialog. Local helpers click buttons, set text, pick combo items, click
 * table rows and answer input prompts, and each action waits for the Swing events it triggers.
 * Preconditions such as products, units and purchases are written straight through
 * EstoqueController and CompraController, and the results are checked both on screen and through
 * the controllers. One test starts a local HTTP server for the supplier's postal-code lookup and
 * stops it in a finally block.
 */
package estoque.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import estoque.controller.EstoqueController;
import estoque.model.dao.CategoriaFornecedorDAO;
import estoque.model.dao.FornecedorDAO;
import estoque.model.entity.Categoria;
import estoque.model.entity.CategoriaFornecedor;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.model.entity.Unidade;

import com.sun.net.httpserver.HttpServer;

import compras.controller.CompraController;
import compras.model.entity.Compra;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Test;

import ordemservico.model.entity.Item;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;
import util.DialogImpressaoPadrao;
import util.view.TelaExibirLigacoes;
import utilitarios.model.entity.DadosEmpresa;
import utilitarios.view.TelaDadosEmpresa;

/**
 * Estoque: produtos e serviços, categorias, unidades, marcas,
 * alteração de estoque e fornecedores, abertos a partir da TelaPrincipal.
 */
public class TelasEstoqueTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own controller.
     */
    private final EstoqueController ec = new EstoqueController();

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    // ---------- apoio ----------
    private static void clicar(Object tela, String botao) throws Exception {
        final AbstractButton b = campo(tela, botao);
        naTela(b::doClick);
        esperarEventos();
    }

    /**
     * Sets the text, unlike the texto helper in the client tests, which reads it.
     */
    private static void texto(Object tela, String nome, final String valor) throws Exception {
        final JTextComponent t = campo(tela, nome);
        SwingUtilities.invokeAndWait(() -> t.setText(valor));
    }

    /**
     * For a non-editable combo, the selection only changes if the model holds an item equal to the
     * given object.
     */
    private static void escolher(Object tela, String nome, final Object item) throws Exception {
        final JComboBox c = campo(tela, nome);
        SwingUtilities.invokeAndWait(() -> c.setSelectedItem(item));
    }

    /**
     * The first call waits for the events queued so far; events posted by those handlers are
     * queued behind it, and the second call waits for them too.
     */
    private static void esperarEventos() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Seleciona a linha cuja coluna tem o valor dado e clica nela (cliques = 1 ou 2) */
    private static void clicarLinha(Object tela, String tabela, final int coluna, final String valor, final int cliques) throws Exception {
        final JTable t = campo(tela, tabela);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < t.getRowCount(); i++) {
                if (valor.equals(String.valueOf(t.getValueAt(i, coluna)))) {
                    t.setRowSelectionInterval(i, i);
                    t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, t.getCellRect(i, 0, true).y + 5, cliques, false));
                    return;
                }
            }
            throw new AssertionError("Linha não encontrada: " + valor);
        });
        esperarEventos();
    }

    /**
     * Reads the table from the test thread without waiting, so callers first flush the events.
     */
    private static boolean temLinha(Object tela, String tabela, int coluna, String valor) throws Exception {
        JTable t = campo(tela, tabela);
        for (int i = 0; i < t.getRowCount(); i++) {
            if (valor.equals(String.valueOf(t.getValueAt(i, coluna)))) {
                return true;
            }
        }
        return false;
    }

    /** Responde à próxima caixa de entrada (JOptionPane.showInputDialog) com o texto dado */
    private static void responderEntrada(final String texto) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    final JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    if (op.getWantsInput()) {
                        SwingUtilities.invokeAndWait(() -> {
                            // The input value is set before the value, because setting the value
                            // closes the dialog and showInputDialog then returns the input value.
                            op.setInputValue(texto);
                            op.setValue(JOptionPane.OK_OPTION);
                        });
                        esperarEventos();
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Nenhuma caixa de entrada apareceu");
    }

    /**
     * Uses the first listed category, a cost of 10 and a sale price of 20. The product is reloaded
     * by its generated code, so the result is what was stored. A null stock or minimum is passed
     * through as it is.
     */
    private Produto produto(String descricao, int tipo, Unidade unidade, Integer estoque, Integer minimo) throws Exception {
        Produto p = new Produto();
        p.setDescricao_produto(descricao);
        p.setTipo(tipo);
        p.setAtivo(true);
        p.setData_cadastro(new Date());
        p.setCategoria(ec.listarTodasCategorias().get(0));
        p.setUnidade(unidade);
        p.setQuantidade_estoque(estoque);
        p.setEstoque_minimo(minimo);
        p.setValor_custo(10);
        p.setValor_venda(20);
        int cod = ec.gravarProduto(true, p).getId_gerado_obj();
        return ec.pesquisarProdutoPorCodigo(cod);
    }

    /**
     * Returns the same object that was saved, not a reloaded copy as produto returns.
     */
    private Unidade unidade(String nome) throws Exception {
        Unidade u = new Unidade();
        u.setNome_unidade(nome);
        ec.gravarUnidade(u, true);
        return u;
    }

    // ---------- trabalhos ----------
    @Test
    public void produtoComCategoriaUnidadeEMarcaNovasEhListadoEEscolhidoNaSelecaoDeProdutos() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        // A service is saved first, so the product-only selection below has something to leave
        // out.
        produto("Alinhamento", 2, null, null, null);
        TelaCadastroDeProdutosServicos tela = abrirDoMenu(tp, "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);
        clicar(tela, "btnNovo");

        clicar(tela, "btnAddCategoria");
        TelaAdicionarCategoria tc = esperarJanela(TelaAdicionarCategoria.class);
        clicar(tc, "btnNova");
        // The prompt's answer is the new category's name.
        responderEntrada("Lubrificantes");
        clicar(tc, "btnFechar");

        clicar(tela, "btnAddUnidade");
        TelaAdicionarUnidade tu = esperarJanela(TelaAdicionarUnidade.class);
        clicar(tu, "btnNova");
        responderEntrada("Litro");
        clicar(tu, "btnFechar");

        clicar(tela, "btnAddMarca");
        TelaAdicionarMarca tm = esperarJanela(TelaAdicionarMarca.class);
        clicar(tm, "btnNova");
        responderEntrada("Bosch");
        // A double click on the new brand in column 1 puts it into the product form's brand field.
        clicarLinha(tm, "tabelaMarcas", 1, "Bosch", 2);
        assertEquals("Bosch", ((JTextField) campo(tela, "txtMarcas")).getText());

        texto(tela, "txtDescricao", "Óleo 5W30");
        escolher(tela, "comboCategoria", "Lubrificantes");
        escolher(tela, "comboUnidade", "Litro");
        // Cost 30 with a 50% margin gives 30 × 1.5 = 45, the sale price typed and checked below.
        texto(tela, "txtValorCusto", "30,00");
        texto(tela, "txtMargem", "50");
        texto(tela, "txtValorVenda", "45,00");
        clicar(tela, "btnGravar");
        assertEquals("Produto/Serviço gravado com sucesso.", responderMensagem(0));
        esperarEventos();
        assertTrue(temLinha(tela, "tabelaProdutos", 1, "Óleo 5W30"));

        Produto filtro = new Produto();
        filtro.setDescricao_produto("Óleo 5W30");
        Produto gravado = ec.listarProdutos(filtro).get(0);
        assertEquals("Lubrificantes", gravado.getCategoria().getNome_categoria());
        assertEquals("Litro", gravado.getUnidade().getNome_unidade());
        assertEquals("Bosch", gravado.getMarcas().get(0).getNome_marca());
        assertEquals(45.0, gravado.getValor_venda(), 0.001);
        // No stock was entered, and the product is stored with 0.
        assertEquals(Integer.valueOf(0), gravado.getQuantidade_estoque());
        clicar(tela, "btnFechar");

        // a mesma tela como seleção do item de compra/venda: só produtos, devolve o escolhido
        final Produto[] escolhido = new Produto[1];
        // setVisible on the modal dialog blocks until it closes, so getProdutoSelecionado runs
        // only after the double click below has chosen a row.
        naTela(() -> {
            TelaCadastroDeProdutosServicos cp = new TelaCadastroDeProdutosServicos(null, true);
            cp.setDadosAcesso(DadosAcesso.getInstance());
            cp.setComboSomenteProdutos();
            cp.setVisible(true);
            escolhido[0] = cp.getProdutoSelecionado();
        });
        TelaCadastroDeProdutosServicos cp = esperarJanela(TelaCadastroDeProdutosServicos.class);
        assertFalse("serviço fora da seleção de produtos", temLinha(cp, "tabelaProdutos", 1, "Alinhamento"));
        clicarLinha(cp, "tabelaProdutos", 1, "Óleo 5W30", 2);
        // Waits up to about 5 seconds for the closed dialog to hand back its choice.
        for (int i = 0; i < 50 && escolhido[0] == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(gravado.getCod_produto(), escolhido[0].getCod_produto());
    }

    @Test
    public void entradaNoEstoqueSobeAQuantidadeEProdutoNoMinimoApareceNoEstoqueMinimo() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        // The stock starts at 0 with a minimum of 5, and two entries of 3 cross the minimum on the
        // second round.
        Produto p = produto("Pastilha dianteira", 1, null, 0, 5);
        TelaCadastroDeProdutosServicos tela = abrirDoMenu(tp, "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);

        for (int entrada : new int[]{3, 3}) {
            clicarLinha(tela, "tabelaProdutos", 1, "Pastilha dianteira", 1);
            clicar(tela, "btnAlterarEstoque");
            final TelaAlterarEstoque tae = esperarJanela(TelaAlterarEstoque.class);
            final JSpinner qtde = campo(tae, "jspnQtdeEstoque");
            // The spinner holds the quantity that the entry adds to the stock.
            SwingUtilities.invokeAndWait(() -> qtde.setValue(entrada));
            clicar(tae, "btnAlterarEstoque");
            assertEquals("Estoque alterado com sucesso.", responderMensagem(0));
            naTela(() -> tae.dispose());
            esperarEventos();
            clicar(tela, "btnEstoqueMinimo");
            boolean listado = temLinha(tela, "tabelaProdutos", 1, "Pastilha dianteira");
            int estoque = ec.pesquisarProdutoPorCodigo(p.getCod_produto()).getQuantidade_estoque();
            // After the first round the stock is 3, which is at or below 5, so the product is
            // listed; after the second it is 6, so it is not.
            assertEquals("3 <= mínimo 5 é listado, 6 não", estoque <= 5, listado);
            // Pesquisar brings back the full list, so the next round can find the row again.
            clicar(tela, "btnPesquisar");
        }
        assertEquals(Integer.valueOf(6), ec.pesquisarProdutoPorCodigo(p.getCod_produto()).getQuantidade_estoque());
        // One movement record of type 1 is expected per round for this product.
        assertEquals(2, ec.listarEntradasSaidas(null, null, null).stream()
                .filter(es -> es.getProduto().getCod_produto() == p.getCod_produto() && es.getTipo_entrada_saida() == 1).count());
    }

    @Test
    public void fornecedorComCategoriaNovaEEnderecoPeloCepEhGravadoEncontradoEImpresso() throws Exception {
        HttpServer servidor = ServidorMinhaOficina.iniciar(0, new File("servidor-estoque"));
        try {
            TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
            // Only the postal-code host is redirected here, so this test needs no brand lookup.
            new ArquivoUtils().salvarArquivoProperties("db/config/redeconfig.properties", "host.apps.widenet.com.br",
                    "http://127.0.0.1:" + servidor.getAddress().getPort());
            TelaCadastroDeFornecedores lista = abrirDoMenu(tp, "mniFornecedores", TelaCadastroDeFornecedores.class);
            clicar(lista, "btnCategorias");
            TelaAdicionarCategoriaFornecedor tc = esperarJanela(TelaAdicionarCategoriaFornecedor.class);
            clicar(tc, "btnNova");
            responderEntrada("Distribuidora");
            clicar(tc, "btnFechar");

            clicar(lista, "btnNovo");
            TelaDadosFornecedor tdf = esperarJanela(TelaDadosFornecedor.class);
            texto(tdf, "txtNome", "Auto Peças Paulista");
            final JTextField cep = campo(tdf, "txtCep");
            SwingUtilities.invokeAndWait(() -> {
                cep.setText("01310-100");
                // The key release after the text is set starts the lookup; the loop below waits up
                // to 10 seconds for the address to be filled.
                cep.dispatchEvent(new KeyEvent(cep, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
            });
            JTextField endereco = campo(tdf, "txtEndereco");
            for (int i = 0; i < 100 && endereco.getText().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals("Avenida Paulista", endereco.getText());
            assertEquals("São Paulo", ((JTextField) campo(tdf, "txtCidade")).getText());
            escolher(tdf, "comboCatFornecedor", "Distribuidora");
            clicar(tdf, "btnGravarDados");
            responderMensagem(0);
            clicar(tdf, "btnFechar");

            texto(lista, "txtPesquisa", "Paulista");
            clicar(lista, "btnPesquisar");
            assertTrue(temLinha(lista, "tabelaFornecedores", 1, "Auto Peças Paulista"));
            assertTrue(temLinha(lista, "tabelaFornecedores", 2, "Distribuidora"));
            // Column 4 shows city and state joined by " - ".
            assertTrue(temLinha(lista, "tabelaFornecedores", 4, "São Paulo - SP"));

            // The double click opens a modal form, so it is sent through naTela rather than being
            // waited on.
            naTela(() -> clicarLinhaSemErro(lista, "Auto Peças Paulista"));
            tdf = esperarJanela(TelaDadosFornecedor.class);
            clicar(tdf, "btnImprimirDadosFornecedor");
            DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
            assertTrue(di.getTitle().contains("Auto Peças Paulista"));
        } finally {
            // The server is stopped even when an assertion fails.
            servidor.stop(0);
        }
    }

    // ---------- regras e enganos corrigidos ----------
    @Test
    public void excluirUnidadeMoveSoOsProdutosDelaEAPesquisaFiltraAsUnidades() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        Unidade galao = unidade("Galão");
        Unidade par = unidade("Par");
        Produto doGalao = produto("Aditivo radiador", 1, galao, 0, 0);
        Produto doPar = produto("Palheta", 1, par, 0, 0);
        Produto semUnidade = produto("Lâmpada H4", 1, null, 0, 0);
        TelaCadastroDeProdutosServicos tela = abrirDoMenu(tp, "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);
        clicar(tela, "btnNovo");
        clicar(tela, "btnAddUnidade");
        TelaAdicionarUnidade tu = esperarJanela(TelaAdicionarUnidade.class);

        final JTextField pesquisa = campo(tu, "txtNome");
        // The filter reacts to typing, so a key event follows the text change.
        naTelaEsperar(() -> {
            pesquisa.setText("Ga");
            pesquisa.dispatchEvent(new KeyEvent(pesquisa, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'l'));
        });
        assertTrue(temLinha(tu, "tabelaUnidades", 1, "Galão"));
        // The typed prefix matches only one of the two new units.
        assertFalse("a pesquisa filtra as unidades", temLinha(tu, "tabelaUnidades", 1, "Par"));

        clicarLinha(tu, "tabelaUnidades", 1, "Galão", 1);
        clicar(tu, "btnExcluir");
        responderMensagem(0);
        esperarEventos();
        // The deleted unit is gone, and only its own product is moved to the first listed unit.
        assertEquals(null, ec.pesquisarUnidadePorCodigo(galao.getCod_unidade()));
        assertEquals(ec.listarTodasUnidades().get(0).getCod_unidade(), ec.pesquisarProdutoPorCodigo(doGalao.getCod_produto()).getUnidade().getCod_unidade());
        assertEquals(par.getCod_unidade(), ec.pesquisarProdutoPorCodigo(doPar.getCod_produto()).getUnidade().getCod_unidade());
        // A product that had no unit keeps none after the deletion.
        assertEquals(null, ec.pesquisarProdutoPorCodigo(semUnidade.getCod_produto()).getUnidade());
    }

    @Test
    public void marcaLigadaAItemDeCompraNaoEhExcluidaEAsLigacoesSaoMostradas() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        Marca mahle = new Marca();
        mahle.setNome_marca("Mahle");
        ec.gravarMarca(mahle, true);
        Compra compra = new Compra();
        compra.setData_compra(new Date());
        compra.setStatus_compra(1);
        Item item = new Item();
        item.setProduto(produto("Filtro de cabine", 1, null, 0, 0));
        // The brand is tied to a purchase item, which is the link that blocks its deletion.
        item.setMarca(mahle);
        item.setQuantidade_adicionada(1);
        item.setCompra_referente(compra);
        compra.setItens_adicionados(new ArrayList<>(Arrays.asList(item)));
        int codCompra = new CompraController().gravarCompra(true, compra).getId_gerado_obj();

        TelaCadastroDeProdutosServicos tela = abrirDoMenu(tp, "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);
        clicar(tela, "btnNovo");
        clicar(tela, "btnAddMarca");
        TelaAdicionarMarca tm = esperarJanela(TelaAdicionarMarca.class);
        clicarLinha(tm, "tabelaMarcas", 1, "Mahle", 1);
        clicar(tm, "btnExcluir");
        responderMensagem(0);
        TelaExibirLigacoes li = esperarJanela(TelaExibirLigacoes.class);
        // The links window names the purchase by its generated number.
        assertTrue(((JTextArea) campo(li, "txtAreaLigacoes")).getText().contains("[Compra Nº " + codCompra + "]"));
        // The brand remains stored after the refused deletion.
        assertNotNull(ec.pesquisarMarcaPorCodigo(mahle.getCodigo_marca()));
    }

    @Test
    public void renomearParaUmNomeContidoNoProprioEhAceitoEONomeDeOutroNao() throws Exception {
        entrar("admin", "root", TODOS_MODULOS);
        Categoria c = new Categoria();
        c.setNome_categoria("Correias dentadas");
        ec.gravarCategoria(c, true);
        c.setNome_categoria("Correias");
        // "Correias" is contained in the category's own earlier name, and the rename is accepted
        // with code 1.
        assertEquals(1, ec.gravarCategoria(c, false).getCod_mensagem());
        Categoria outra = ec.listarTodasCategorias().get(0);
        outra.setNome_categoria("Correias");
        // A different category taking the now-used name is refused with code 2.
        assertEquals(2, ec.gravarCategoria(outra, false).getCod_mensagem());

        Unidade u = unidade("Metros");
        u.setNome_unidade("Metro");
        assertEquals(1, ec.gravarUnidade(u, false).getCod_mensagem());
        // o próprio nome, contido no de outra unidade
        Unidade kit = unidade("Kit");
        unidade("Kit Embreagem");
        // Saving "Kit" unchanged is accepted even though another unit's name contains it.
        assertEquals(1, ec.gravarUnidade(kit, false).getCod_mensagem());

        CategoriaFornecedor cf = new CategoriaFornecedor();
        cf.setNome_categoria_fornecedor("Retíficas de motores");
        ec.gravarCategoriaFornecedor(cf, true);
        cf.setNome_categoria_fornecedor("Retíficas");
        assertEquals(1, ec.gravarCategoriaFornecedor(cf, false).getCod_mensagem());
    }

    /**
     * Categoria cujo nome está contido no de outra ("Filtro" e "Filtro de Ar"): gravar com o próprio nome é
     * aceito, e excluí-la move só os produtos (ou fornecedores) dela.
     */
    @Test
    public void categoriaComNomeContidoEmOutraEhRenomeadaEExcluidaSemMexerNaOutra() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Categoria filtroDeAr = new Categoria();
        filtroDeAr.setNome_categoria("Filtro de Ar");
        // The longer name is saved first, so the short name "Filtro" is contained in an existing
        // category when it is saved.
        ec.gravarCategoria(filtroDeAr, true);
        Categoria filtro = new Categoria();
        filtro.setNome_categoria("Filtro");
        ec.gravarCategoria(filtro, true);
        Produto doFiltroDeAr = produto("Filtro de ar Fiat Uno", 1, null, 0, 0);
        doFiltroDeAr.setCategoria(filtroDeAr);
        ec.gravarProduto(false, doFiltroDeAr);
        Produto doFiltro = produto("Filtro de óleo", 1, null, 0, 0);
        doFiltro.setCategoria(filtro);
        ec.gravarProduto(false, doFiltro);

        TelaCadastroDeProdutosServicos tela = abrirDoMenu(abrirTelaPrincipal(da), "mniProdutosServicos", TelaCadastroDeProdutosServicos.class);
        clicar(tela, "btnNovo");
        clicar(tela, "btnAddCategoria");
        TelaAdicionarCategoria tc = esperarJanela(TelaAdicionarCategoria.class);
        renomearEExcluir(tc, "Filtro");
        assertEquals("Categoria excluída com sucesso.", responderMensagem(0));
        esperarEventos();
        assertEquals(null, ec.pesquisarCategoriaPorCodigo(filtro.getCod_categoria()));
        assertEquals(filtroDeAr.getCod_categoria(), ec.pesquisarProdutoPorCodigo(doFiltroDeAr.getCod_produto()).getCategoria().getCod_categoria());
        // The deleted category's product moves to the first listed category, while the product of
        // "Filtro de Ar" stays where it was.
        assertEquals(ec.listarTodasCategorias().get(0).getCod_categoria(), ec.pesquisarProdutoPorCodigo(doFiltro.getCod_produto()).getCategoria().getCod_categoria());
        // The windows are closed before another TelaPrincipal is opened for the supplier part.
        fecharJanelas();

        CategoriaFornecedor autopecas = new CategoriaFornecedor();
        autopecas.setNome_categoria_fornecedor("Autopeças");
        ec.gravarCategoriaFornecedor(autopecas, true);
        CategoriaFornecedor pecas = new CategoriaFornecedor();
        pecas.setNome_categoria_fornecedor("Peças");
        ec.gravarCategoriaFornecedor(pecas, true);
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Casa das Autopeças");
        f.setData_cadastro(new Date());
        f.setAtivo(true);
        f.setCategoria_fornecedor(autopecas);
        ec.gravarFornecedor(true, f);
        TelaCadastroDeFornecedores lista = abrirDoMenu(abrirTelaPrincipal(da), "mniFornecedores", TelaCadastroDeFornecedores.class);
        clicar(lista, "btnCategorias");
        renomearEExcluir(esperarJanela(TelaAdicionarCategoriaFornecedor.class), "Peças");
        esperarEventos();
        assertEquals(null, new CategoriaFornecedorDAO().pesquisaCategoriaPorCodigo(pecas.getCod_categoria_fornecedor()));
        // The supplier in "Autopeças" keeps that category when "Peças" is deleted.
        assertEquals(autopecas.getCod_categoria_fornecedor(), ec.pesquisarFornecedorPorCodigo(f.getCod_fornecedor()).getCategoria_fornecedor().getCod_categoria_fornecedor());
    }

    /** Na tela de categorias: grava a categoria com o próprio nome (aceito: sem aviso) e a exclui */
    private static void renomearEExcluir(Object tela, String nome) throws Exception {
        clicarLinha(tela, "tabelaCategorias", 1, nome, 1);
        clicar(tela, "btnEditar");
        responderEntrada(nome);
        esperarEventos();
        // A disabled Editar button after the save is the sign that it went through without a
        // warning.
        assertFalse("gravação aceita", ((AbstractButton) campo(tela, "btnEditar")).isEnabled());
        clicarLinha(tela, "tabelaCategorias", 1, nome, 1);
        clicar(tela, "btnExcluir");
        responderMensagem(0);
    }

    @Test
    public void exportacaoDosFornecedoresTrazTodasAsColunas() throws Exception {
        entrar("admin", "root", TODOS_MODULOS);
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Exporta Ltda");
        f.setData_cadastro(new Date());
        f.setAtivo(true);
        ec.gravarFornecedor(true, f);
        // The header row of the exported sheet is compared with the columns of the FORNECEDOR
        // table.
        HSSFRow cabecalho = new FornecedorDAO().exportaFornecedoresExcel(new HSSFWorkbook()).getSheet("Fornecedores").getRow(0);
        java.sql.ResultSet rs = new util.dao.OperacoesHSQLDB().executarQuery("SELECT * FROM FORNECEDOR");
        int colunas = rs.getMetaData().getColumnCount();
        // With N table columns, header cell N must exist and hold the name of column N, which is
        // the last one, because metadata columns count from 1.
        assertNotNull("última coluna exportada", cabecalho.getCell(colunas));
        assertEquals(rs.getMetaData().getColumnName(colunas), cabecalho.getCell(colunas).getStringCellValue());
    }

    @Test
    public void imprimirFornecedorSemCategoriaMostraORelatorioESemDadosDaEmpresaNaoFalha() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // fornecedor criado sem categoria, como o item de compra/venda cria
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Sem Categoria SA");
        f.setData_cadastro(new Date());
        f.setAtivo(true);
        ec.gravarFornecedor(true, f);
        TelaPrincipal tp = abrirTelaPrincipal(da);
        TelaCadastroDeFornecedores lista = abrirDoMenu(tp, "mniFornecedores", TelaCadastroDeFornecedores.class);
        naTela(() -> clicarLinhaSemErro(lista, "Sem Categoria SA"));
        TelaDadosFornecedor tdf = esperarJanela(TelaDadosFornecedor.class);
        clicar(tdf, "btnImprimirDadosFornecedor");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        naTela(di::dispose);
        esperarJanela(TelaDadosFornecedor.class);

        DadosEmpresa empresa = da.getDadosEmpresa();
        // Company data is removed for the second print and restored in finally, so later code
        // using the same DadosAcesso sees it again.
        da.setDadosEmpresa(null);
        try {
            // listFiles gives null while the folder does not exist, and that case is counted as 0
            // files.
            File[] antes = new File("log/erros").listFiles();
            clicar(tdf, "btnImprimirDadosFornecedor");
            // Without company data, printing shows a message and opens the company data screen
            // instead of the report.
            responderMensagem(0);
            TelaDadosEmpresa tde = esperarJanela(TelaDadosEmpresa.class);
            naTela(tde::dispose);
            esperarJanela(TelaDadosFornecedor.class);
            esperarEventos();
            File[] depois = new File("log/erros").listFiles();
            assertEquals("nenhum erro gravado", antes == null ? 0 : antes.length, depois == null ? 0 : depois.length);
            for (Window w : Window.getWindows()) {
                // No report dialog may be showing after the print without company data.
                assertFalse(w instanceof DialogImpressaoPadrao && w.isShowing());
            }
        } finally {
            da.setDadosEmpresa(empresa);
        }
    }

    /** Duplo clique na linha do fornecedor (abre a TelaDadosFornecedor, modal: chamar com naTela) */
    private static void clicarLinhaSemErro(TelaCadastroDeFornecedores lista, String nome) {
        try {
            JTable t = campo(lista, "tabelaFornecedores");
            for (int i = 0; i < t.getRowCount(); i++) {
                if (nome.equals(t.getValueAt(i, 1))) {
                    t.setRowSelectionInterval(i, i);
                    t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, t.getCellRect(i, 0, true).y + 5, 2, false));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
