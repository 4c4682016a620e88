/*
 * Drives the client and vehicle screens through the menus of TelaPrincipal, with the postal-code
 * and vehicle-brand lookups answered by a local HTTP server. The class setup prepares the
 * database, starts the server and points both lookup hosts in redeconfig.properties at it. Each
 * test logs in, opens a screen from the menu, fills fields and clicks buttons on the Swing thread,
 * answers message dialogs, and then checks the tables, printed reports or controllers. Data that a
 * test only needs as a precondition is written straight through the controllers by the static
 * gravar helpers. The static helpers at the end are public and also usable from other test
 * classes.
 */
package clientes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.OrdemServico;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import principal.view.TelaPrincipal;
import servidor.ServidorMinhaOficina;
import util.ArquivoUtils;
import util.DialogImpressaoPadrao;
import util.view.TelaConsultaHistOSVendas;
import veiculo.controller.VeiculoController;
import veiculo.model.dao.VeiculoDAO;
import veiculo.model.entity.Veiculo;
import veiculo.model.entity.VeiculosUtil;
import veiculo.view.TelaCadastroDeVeiculos;
import veiculo.view.TelaConfiguracoesVeiculos;
import veiculo.view.TelaConsultarVeiculos;
import veiculo.view.TelaDadosVeiculo;
import veiculo.view.TelaVeiculos;
import vendas.controller.VendaController;
import vendas.model.entity.Venda;

/** Clientes e veículos, abertos do menu Clientes da TelaPrincipal (CEP e FIPE pelo substituto do servidor). */
public class TelasClientesVeiculosTest {

    /**
     * Shared by all tests of the class: started once in iniciar and stopped in parar.
     */
    private static HttpServer servidor;

    @BeforeClass
    public static void iniciar() throws Exception {
        prepararBanco();
        servidor = ServidorMinhaOficina.iniciar(0, new File("servidor-teste"));
        String host = "http://127.0.0.1:" + servidor.getAddress().getPort();
        // Both lookup hosts are redirected to the same local server, so the postal-code and brand
        // lookups never leave the machine.
        new ArquivoUtils().salvarArquivoProperties("db/config/redeconfig.properties", "host.apps.widenet.com.br", host);
        new ArquivoUtils().salvarArquivoProperties("db/config/redeconfig.properties", "host.parallelum.com.br", host);
    }

    @AfterClass
    public static void parar() {
        servidor.stop(0);
        FileUtils.deleteQuietly(new File("servidor-teste"));
    }

    /**
     * Closes every window after each test, so that esperarJanela in the next test cannot find one
     * left open.
     */
    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    @Test
    public void clienteGravadoNaFichaEListadoAchadoImpressoEExcluido() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeClientes lista = abrirDoMenu(tp, "mniClientes", TelaCadastroDeClientes.class);
        clicar(lista, "btnNovo");
        TelaDadosCliente dc = esperarJanela(TelaDadosCliente.class);
        escrever(dc, "txtNome", "Joana Prado");
        escrever(dc, "txtTelefone", "41 3222-1111");
        clicar(dc, "btnGravarDados");
        // The returned text is the message that was answered, which confirms that the save went
        // through.
        assertEquals("Cliente gravado com sucesso.", responderMensagem(0));
        clicar(dc, "btnFechar");
        // The list is refreshed only after the form closes, so the test waits for the new name in
        // column 1.
        esperar(() -> linhaCom(lista, "tabelaClientes", 1, "Joana Prado") >= 0);

        // The lowercase term still finds the client, so the search does not depend on letter case.
        escrever(lista, "txtPesquisa", "joana");
        clicar(lista, "btnPesquisar");
        JTable tabela = campo(lista, "tabelaClientes");
        esperar(() -> tabela.getRowCount() == 1);
        // Column 6 holds the client's status.
        assertEquals("Ativo", tabela.getValueAt(0, 6));

        naTela(() -> tabela.setRowSelectionInterval(0, 0));
        clicar(lista, "btnEditar");
        TelaDadosCliente edita = esperarJanela(TelaDadosCliente.class);
        clicar(edita, "btnImprimirDadosCliente");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        String impresso = textoImpresso(di);
        assertTrue(impresso, impresso.contains("Joana Prado") && impresso.contains("41 3222-1111"));
        // Closing the report must bring the edit form back before the form itself is disposed.
        naTela(di::dispose);
        esperarJanela(TelaDadosCliente.class);
        naTela(edita::dispose);

        naTela(() -> tabela.setRowSelectionInterval(0, 0));
        clicar(lista, "btnExcluir");
        // The first message asks for confirmation of the deletion; the second reports the result.
        responderMensagem(0);
        assertEquals("Cliente excluído com sucesso.", responderMensagem(0));
        Cliente filtro = new Cliente();
        filtro.setNome_cliente("Joana Prado");
        // The controller, not only the table, must no longer know the name.
        assertTrue(new ClienteController().listarClientes(filtro).isEmpty());
    }

    /**
     * CPF repetido é conferido pelo número inteiro: um CPF contido no de outro cliente é gravado, e o de outro cliente é
     * recusado também ao alterar um cliente gravado sem CPF
     */
    @Test
    public void cpfRepetidoConferidoPeloNumeroInteiro() throws Exception {
        ClienteController cc = new ClienteController();
        // The client is reloaded by its generated code, so that the save with false updates the
        // stored row.
        Cliente ana = cc.pesquisarClientePorCodigo(gravarCliente("Ana Documento").getCod_cliente());
        ana.setCpf_cliente("123.456.789-01");
        assertEquals(1, cc.gravarCliente(false, ana).getCod_mensagem());
        Cliente bia = new Cliente();
        bia.setNome_cliente("Bia Documento");
        bia.setData_cadastro(new Date());
        bia.setAtivo(true);
        bia.setTipo_pessoa(ana.getTipo_pessoa());
        // This CPF is a part of the first client's CPF, yet it is accepted because the whole
        // number differs.
        bia.setCpf_cliente("456.789");
        // A code of 1 is what an accepted save returns in these tests.
        assertEquals(1, cc.gravarCliente(true, bia).getCod_mensagem());
        // The third client was saved without a CPF, and it is only given the first client's CPF on
        // update.
        Cliente caio = cc.pesquisarClientePorCodigo(gravarCliente("Caio Documento").getCod_cliente());
        caio.setCpf_cliente("123.456.789-01");
        // The update is refused with the duplicate message even though the stored row had no CPF.
        assertEquals("CPF (123.456.789-01) já cadastrado.", cc.gravarCliente(false, caio).getMensagem());
    }

    /** O CEP preenche o endereço pelo substituto; um CEP que a consulta não acha deixa o endereço digitado */
    @Test
    public void cepPreencheEnderecoEFalhaNaoApagaODigitado() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeClientes lista = abrirDoMenu(tp, "mniClientes", TelaCadastroDeClientes.class);
        clicar(lista, "btnNovo");
        TelaDadosCliente dc = esperarJanela(TelaDadosCliente.class);
        // This CEP is answered by the local server with a full address.
        consultarCep(dc, "80010-000");
        assertEquals("Praça Tiradentes", texto(dc, "txtEndereco"));
        assertEquals("Curitiba", texto(dc, "txtCidade"));
        assertEquals("PR", ((JComboBox) campo(dc, "comboEstados")).getSelectedItem());

        escrever(dc, "txtEndereco", "Rua das Flores, 10");
        // This CEP is not found, and the typed address and the earlier city must survive the
        // failed lookup.
        consultarCep(dc, "99999-999");
        assertEquals("Rua das Flores, 10", texto(dc, "txtEndereco"));
        assertEquals("Curitiba", texto(dc, "txtCidade"));
    }

    /** Aniversariantes do dia; clientes mais fiéis somam as OS e as vendas finalizadas de cada cliente */
    @Test
    public void aniversariantesEClientesMaisFieis() throws Exception {
        Calendar nasc = Calendar.getInstance();
        // Thirty years before today keeps the day and the month of today, so this client has a
        // birthday today.
        nasc.add(Calendar.YEAR, -30);
        Cliente aniversariante = gravarCliente("Caio Aniversário", nasc.getTime());
        gravarCliente("Bia Sem Festa");
        // Status 2 is the status this class also uses for the orders that the history shows as
        // Finalizada.
        gravarOS(aniversariante, null, 100);
        Venda v = new Venda();
        v.setCliente(aniversariante);
        v.setData_venda(new Date());
        v.setStatus_venda(2);
        // One order of 100 plus this sale of 50 give the totals 2 and 150,00 that are checked in
        // the report.
        v.setValor_total_pagar(50);
        new VendaController().gravarVenda(true, v);

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeClientes lista = abrirDoMenu(tp, "mniClientes", TelaCadastroDeClientes.class);
        clicar(lista, "btnAniversariantes");
        JTable tabela = campo(lista, "tabelaClientes");
        esperar(() -> linhaCom(lista, "tabelaClientes", 1, "Caio Aniversário") >= 0);
        // A client with no birth date must not be listed among the birthdays.
        assertTrue(linhaCom(lista, "tabelaClientes", 1, "Bia Sem Festa") < 0);

        clicar(lista, "btnClientesFieis");
        // The report lists name, count of orders and sales, and total in one text line per client.
        String impresso = textoImpresso(esperarJanela(DialogImpressaoPadrao.class));
        assertTrue(impresso, impresso.contains("Caio Aniversário 2 R$ 150,00"));
    }

    /** Veículo gravado com o dono (marcas da FIPE pelo substituto) fica ativo na lista e aparece no histórico do cliente */
    @Test
    public void veiculoGravadoComDonoListadoAtivoENoHistoricoDoCliente() throws Exception {
        Cliente dono = gravarCliente("Rui Dono");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeVeiculos lista = abrirDoMenu(tp, "mniVeiculos", TelaCadastroDeVeiculos.class);
        clicar(lista, "btnNovo");
        TelaDadosVeiculo dv = esperarJanela(TelaDadosVeiculo.class);
        util.JSuggestField marca = campo(dv, "txtMarca");
        // The brand suggestions come from the local server, and the test waits until they hold the
        // brand it types below.
        esperar(() -> marca.getSuggestData() != null && marca.getSuggestData().contains("Fiat"));
        escrever(dv, "txtCodCliente", "" + dono.getCod_cliente());
        // Enter on the code field loads the owner into the form.
        teclar(campo(dv, "txtCodCliente"), KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        escrever(dv, "txtPlaca", "RUI-2024");
        escrever(dv, "txtMarca", "Fiat");
        escrever(dv, "txtModelo", "Palio 1.0 Fire Flex");
        escrever(dv, "txtAno", "2014");
        escrever(dv, "txtCor", "Prata");
        clicar(dv, "btnGravarDados");
        assertEquals("Veículo gravado com sucesso.", responderMensagem(0));
        esperar(() -> linhaCom(lista, "tabelaVeiculos", 0, "RUI-2024") >= 0);
        JTable tabela = campo(lista, "tabelaVeiculos");
        int linha = linhaCom(lista, "tabelaVeiculos", 0, "RUI-2024");
        // Column 4 shows the owner's name and column 5 the status.
        assertEquals("Rui Dono", tabela.getValueAt(linha, 4));
        assertEquals("Ativo", tabela.getValueAt(linha, 5));

        // The order is linked to the new vehicle, so it appears in the owner's history with the
        // plate.
        gravarOS(dono, new VeiculoDAO().pesquisaVeiculoPorPlaca("RUI-2024"), 80);
        naTela(() -> tabela.setRowSelectionInterval(linha, linha));
        clicar(lista, "btnEditar");
        TelaDadosVeiculo edita = esperarJanela(TelaDadosVeiculo.class);
        clicar(edita, "btnDadosCliente");
        TelaDadosCliente dc = esperarJanela(TelaDadosCliente.class);
        // The path to the history runs from the vehicle, to its owner, to the history screen.
        clicar(dc, "btnHistOsVenda");
        TelaConsultaHistOSVendas hist = esperarJanela(TelaConsultaHistOSVendas.class);
        JTable historico = campo(hist, "tabelaHistorico");
        // Only the one order exists for this client, so the history has a single row.
        assertEquals(1, historico.getRowCount());
        assertEquals("Ordem de Serviço", historico.getValueAt(0, 0));
        // Column 3 begins with the plate and may carry more text after it.
        assertTrue(historico.getValueAt(0, 3).toString().startsWith("RUI-2024"));
        assertEquals("Finalizada", historico.getValueAt(0, 5));
    }

    /** Revisões próximas incluem as marcadas para hoje */
    @Test
    public void revisaoDeHojeEntraNosVeiculosComRevisaoProxima() throws Exception {
        Cliente dono = gravarCliente("Lia Revisão");
        gravarVeiculo("HOJ-0001", dono, new Date());
        Calendar longe = Calendar.getInstance();
        // Ten days ahead must fall outside the upcoming-revision window, while today falls inside
        // it.
        longe.add(Calendar.DATE, 10);
        gravarVeiculo("LON-0010", dono, longe.getTime());
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeVeiculos lista = abrirDoMenu(tp, "mniVeiculos", TelaCadastroDeVeiculos.class);
        clicar(lista, "btnRevisao");
        esperar(() -> linhaCom(lista, "tabelaVeiculos", 0, "HOJ-0001") >= 0);
        assertTrue(linhaCom(lista, "tabelaVeiculos", 0, "LON-0010") < 0);
    }

    /** Cadastro rápido: cliente pela consulta rápida, veículo novo ativo; ao editar, a placa não muda e Excluir apaga o veículo e suas OS */
    @Test
    public void cadastroRapidoDeVeiculoGravaAtivoEExcluiComAsOrdens() throws Exception {
        Cliente dono = gravarCliente("Téo Rápido");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        // The quick vehicle form has no list; clients and vehicles are picked in separate search
        // dialogs.
        TelaVeiculos tv = abrirDoMenu(tp, "mniCadastroRapidoVeiculos", TelaVeiculos.class);
        clicar(tv, "btnAddNovo");
        clicar(tv, "btnPesquisarCliente");
        TelaConsultaRapidaCliente cr = esperarJanela(TelaConsultaRapidaCliente.class);
        escrever(cr, "txtPesquisa", "Téo");
        clicar(cr, "btnPesquisar");
        // A double click on the first result returns the client to the quick form.
        escolherPrimeiraLinha(cr, "tabelaClientes");
        esperar(() -> texto(tv, "txtCliente").equals("Téo Rápido"));
        escrever(tv, "txtPlacaVeiculo", "TEO-1234");
        escrever(tv, "txtModeloVeiculo", "Gol");
        escrever(tv, "txtCorVeiculo", "Azul");
        clicar(tv, "btnGravar");
        assertEquals("Veículo gravado com sucesso.", responderMensagem(0));
        // The vehicle is stored as active without the test setting any status.
        assertTrue(new VeiculoDAO().pesquisaVeiculoPorPlaca("TEO-1234").getAtivo());

        gravarOS(dono, new VeiculoDAO().pesquisaVeiculoPorPlaca("TEO-1234"), 60);
        clicar(tv, "btnPesquisar");
        TelaConsultarVeiculos cv = esperarJanela(TelaConsultarVeiculos.class);
        escrever(cv, "txtPesquisa", "TEO");
        clicar(cv, "btnPesquisar");
        // Picking a saved vehicle puts the form in edit mode.
        escolherPrimeiraLinha(cv, "tabelaVeiculos");
        esperar(() -> texto(tv, "txtPlacaVeiculo").equals("TEO-1234"));
        // The plate cannot be changed while editing, and Excluir becomes available.
        assertFalse(((JTextComponent) campo(tv, "txtPlacaVeiculo")).isEditable());
        assertTrue(((AbstractButton) campo(tv, "btnExcluir")).isEnabled());

        clicar(tv, "btnExcluir");
        responderMensagem(0);
        assertEquals("Veículo excluído com sucesso.", responderMensagem(0));
        // The search by plate gives null once the vehicle is deleted.
        assertNull(new VeiculoDAO().pesquisaVeiculoPorPlaca("TEO-1234"));
        OrdemServico os = new OrdemServico();
        os.setCliente(dono);
        // The order linked to the vehicle is deleted with it, so the client has none left.
        assertTrue(new OrdemServicoController().listarOrdensCliente(os, null, null, true).isEmpty());
    }

    @Test
    public void iconeEscolhidoFicaNasConfiguracoesDosVeiculos() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaConfiguracoesVeiculos tc = abrirDoMenu(tp, "mniIconeVeiculos", TelaConfiguracoesVeiculos.class);
        JComboBox combo = campo(tc, "comboTipoImagem");
        // Choosing the item alone stores the setting; there is no save button.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("Moto 1"));
        assertEquals("Moto 1", VeiculosUtil.getTipoIcone());
    }

    //---------------------------------------------------------------------------------------------

    public static Cliente gravarCliente(String nome) throws Exception {
        // Same as the two-argument form, with no birth date.
        return gravarCliente(nome, null);
    }

    /**
     * Writes an active client with type code 1 and a fixed phone straight through the controller.
     * The client's code is set from the generated id, so callers can reload the client or link
     * records to it.
     */
    public static Cliente gravarCliente(String nome, Date nascimento) throws Exception {
        Cliente c = new Cliente();
        c.setNome_cliente(nome);
        c.setData_nascimento(nascimento);
        c.setTelefone_cliente("41 3000-0000");
        c.setData_cadastro(new Date());
        c.setAtivo(true);
        TipoPessoa fisica = new TipoPessoa();
        fisica.setCod_tipo(1);
        c.setTipo_pessoa(fisica);
        c.setCod_cliente(new ClienteController().gravarCliente(true, c).getId_gerado_obj());
        return c;
    }

    /**
     * Writes an active vehicle with fixed make, model, colour and year; only the plate, the owner
     * and the revision date vary.
     */
    public static void gravarVeiculo(String placa, Cliente dono, Date revisao) throws Exception {
        Veiculo v = new Veiculo();
        v.setPlaca_veiculo(placa);
        v.setCliente(dono);
        v.setMarca_veiculo("VW");
        v.setModelo_veiculo("Gol");
        v.setCor_veiculo("Branco");
        v.setAno_veiculo("2012");
        v.setProxima_revisao(revisao);
        v.setAtivo(true);
        new VeiculoController().gravarVeiculo(true, v);
    }

    /**
     * Writes a dated order for the client and the optional vehicle, with status 2 and the given
     * total.
     */
    public static void gravarOS(Cliente c, Veiculo v, double total) throws Exception {
        OrdemServico os = new OrdemServico();
        os.setCliente(c);
        os.setVeiculo(v);
        os.setData_os(new Date());
        os.setStatus_os(2);
        os.setValor_total_pagar(total);
        new OrdemServicoController().gravarOS(true, os);
    }

    /**
     * Sets the text on the Swing thread and returns only after it has been applied.
     */
    public static void escrever(Object tela, String nome, String valor) throws Exception {
        final JTextComponent t = campo(tela, nome);
        SwingUtilities.invokeAndWait(() -> t.setText(valor));
    }

    /**
     * Checked exceptions become AssertionError, so the method can be called inside BooleanSupplier
     * lambdas.
     */
    public static String texto(Object tela, String nome) {
        try {
            return ((JTextComponent) campo(tela, nome)).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a synthetic key event with no modifiers and no character on the Swing thread.
     */
    public static void teclar(final Component c, int tipo, int tecla) {
        naTela(() -> c.dispatchEvent(new KeyEvent(c, tipo, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Digita o CEP e espera a consulta terminar (o done() do worker devolve o cursor padrão ao campo) */
    public static void consultarCep(Object tela, String cep) throws Exception {
        final JComponent txtCep = campo(tela, "txtCep");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) txtCep).setText(cep);
            txtCep.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        });
        // The key release is sent after the text is set, so the lookup sees the full CEP.
        teclar(txtCep, KeyEvent.KEY_RELEASED, KeyEvent.VK_0);
        esperar(() -> txtCep.getCursor().getType() == Cursor.DEFAULT_CURSOR);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Waits for at least one row, then selects row 0 and sends a double click at (5, 5), a point
     * inside the first row.
     */
    public static void escolherPrimeiraLinha(Object tela, String nomeTabela) throws Exception {
        final JTable t = campo(tela, nomeTabela);
        esperar(() -> t.getRowCount() > 0);
        naTela(() -> {
            t.setRowSelectionInterval(0, 0);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
    }

    /**
     * Values are compared through String.valueOf, so numbers match by their text and an empty cell
     * only matches "null". The result is the first matching row, or -1 if there is none.
     */
    public static int linhaCom(Object tela, String nomeTabela, int coluna, String valor) {
        try {
            JTable t = campo(tela, nomeTabela);
            for (int i = 0; i < t.getRowCount(); i++) {
                if (valor.equals(String.valueOf(t.getValueAt(i, coluna)))) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Evaluates the condition on the Swing thread, up to 300 times at 100 ms intervals, so it
     * gives up after about 30 seconds. The one-element array carries the result out of the lambda.
     */
    public static void esperar(BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 300; i++) {
            final boolean[] ok = new boolean[1];
            // invokeAndWait blocks until the check has run, so ok[0] is set before it is read.
            SwingUtilities.invokeAndWait(() -> ok[0] = condicao.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Condição não ocorreu");
    }

    /** Os textos da primeira página do relatório mostrado, separados por espaço */
    public static String textoImpresso(DialogImpressaoPadrao di) {
        StringBuilder sb = new StringBuilder();
        JRPrintPage pagina = di.getDocumento().getPages().get(0);
        for (JRPrintElement e : pagina.getElements()) {
            if (e instanceof JRPrintText && ((JRPrintText) e).getFullText() != null) {
                sb.append(((JRPrintText) e).getFullText()).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
