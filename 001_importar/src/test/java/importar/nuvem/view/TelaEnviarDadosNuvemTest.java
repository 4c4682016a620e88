/*
 * Tests sending local data to a cloud server. The server is started on the local machine over a
 * scratch folder whose id counters start at different values for each table. The class setup saves
 * a client, a vehicle, a product, and an OS with one item, a payment and one installment, plus a
 * payables template. The tests then drive the send tab of TelaEnviarDadosNuvem. They inspect the
 * local ENVIADO_NUVEM and ID_NUVEM columns and the JSON files the server writes for member 7. The
 * package-level helpers vermelho and contar are also used by ImportarDadosNuvemTest.
 */
package importar.nuvem.view;

import static clientes.view.TelasClientesVeiculosTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.model.entity.Cliente;

import com.sun.net.httpserver.HttpServer;

import estoque.controller.EstoqueController;
import estoque.model.entity.Produto;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ModeloContaPagar;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;

import servidor.ServidorMinhaOficina;

import util.dao.EntityManagerUtil;

import veiculo.controller.VeiculoController;
import veiculo.model.entity.Veiculo;

/**
 * Envio dos dados para a nuvem (Administrador > Enviar Dados para Nuvem) ao substituto do servidor do
 * fornecedor: toda a cadeia das tarefas, com o membro e o host que o login aceito daria.
 */
public class TelaEnviarDadosNuvemTest {

    @Rule
    public Timeout tempo = Timeout.seconds(120);

    /**
     * Shared by both tests and stopped in parar. membroComHost reads its actual port.
     */
    private static HttpServer servidor;
    private static final File PASTA_SERVIDOR = new File("servidor-nuvem-teste");
    /**
     * Kept so the tests can look up the server copies by the codes that were generated when these
     * rows were saved.
     */
    private static Cliente cliente;
    private static OrdemServico os;

    @BeforeClass
    public static void iniciar() throws Exception {
        prepararBanco();
        // The folder is deleted first, so files from an earlier run cannot change the counters or
        // the stored records.
        FileUtils.deleteQuietly(PASTA_SERVIDOR);
        // ids de outros membros já dados pelo servidor: cada tabela começa num ponto diferente
        FileUtils.writeStringToFile(new File(PASTA_SERVIDOR, "nuvem/sequencias.json"),
                "{\"clientes\":100,\"veiculos\":200,\"produtos\":300,\"ordens_servico\":400,\"pagamentos\":500}", StandardCharsets.UTF_8);
        // Port 0 is passed, and membroComHost builds the host address from the port the server
        // reports.
        servidor = ServidorMinhaOficina.iniciar(0, PASTA_SERVIDOR);

        cliente = gravarCliente("Cliente da Nuvem");
        Veiculo veiculo = new Veiculo();
        veiculo.setPlaca_veiculo("NUV-2024");
        veiculo.setCliente(cliente);
        veiculo.setAtivo(true);
        assertEquals(1, new VeiculoController().gravarVeiculo(true, veiculo).getCod_mensagem());
        EstoqueController ec = new EstoqueController();
        Produto p = new Produto();
        p.setDescricao_produto("Filtro da Nuvem");
        p.setTipo(1);
        p.setValor_venda(50);
        p.setAtivo(true);
        p.setData_cadastro(new Date());
        // gravarProduto returns the generated id, and the product is read back by that id, so the
        // item refers to the saved row.
        p = ec.pesquisarProdutoPorCodigo(ec.gravarProduto(true, p).getId_gerado_obj());

        // The totals agree: 2 × 50 = 100 for total_produtos, valor_total_pagar, valor_recebido and
        // the installment. The item, payment and installment each point back to their parent
        // before the OS is saved.
        os = new OrdemServico();
        os.setCliente(cliente);
        os.setVeiculo(veiculo);
        os.setData_os(new Date());
        os.setStatus_os(2);
        Item it = new Item();
        it.setProduto(p);
        it.setQuantidade_adicionada(2);
        it.setValor_produto(50);
        it.setAprovado(true);
        it.setOrdem_referente(os);
        os.setItens_adicionados(new ArrayList<>(Arrays.asList(it)));
        os.setTotal_produtos(100);
        os.setValor_total_pagar(100);
        CondicaoPagamento aVista = new CondicaoPagamento();
        // The condition and the form are set by code only. The later check on the form table
        // expects forms 1 to 4 to be the defaults of a new database.
        aVista.setCod_condicao(1);
        FormaPagamento dinheiro = new FormaPagamento();
        dinheiro.setCod_forma_pagamento(1);
        Pagamento pg = new Pagamento();
        pg.setCondicao_pagamento(aVista);
        pg.setValor_recebido(100);
        pg.setOs_referente(os);
        Parcela parc = new Parcela();
        parc.setData_vencimento(new Date());
        parc.setValor_parcela(100);
        parc.setValor_final(100);
        parc.setForma_pagamento(dinheiro);
        parc.setPagamento_referente(pg);
        pg.setParcelas(new ArrayList<>(Arrays.asList(parc)));
        os.setPagamento(pg);
        assertEquals(1, new OrdemServicoController().gravarOS(true, os).getCod_mensagem());
        ModeloContaPagar modelo = new ModeloContaPagar();
        modelo.setPagar_para("Imobiliária");
        modelo.setDescricao("Aluguel da oficina");
        modelo.setDia_vencimento(10);
        modelo.setValor(900);
        // Form 2 is what the template must later carry as the cloud id of form 2 in
        // modelos_conta_pagar.
        modelo.setCod_forma(2);
        assertEquals(1, new FinanceiroController().gravarModeloContaPagar(true, modelo).getCod_mensagem());
    }

    @AfterClass
    public static void parar() {
        // Stops the server with no delay for requests still in progress.
        servidor.stop(0);
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * Token e "Iniciar": cada linha fica marcada como enviada com o id da nuvem, e o servidor guarda os
     * registros sob o membro, com as chaves estrangeiras nos ids da nuvem; um segundo envio não manda nada.
     */
    @Test
    public void envioMarcaTudoEServidorGuardaComIdsDaNuvem() throws Exception {
        final DadosAcesso da = membroComHost();
        TelaEnviarDadosNuvem tela = abrirDoMenu(abrirTelaPrincipal(da), "mniEnviarDadosNuvem", TelaEnviarDadosNuvem.class);
        escrever(tela, "txtTokenAcesso", "token-do-sistema-web");
        clicar(tela, "btnIniciarEnvio");
        // Waits until the send chain sets importou_nuvem on the license, then checks that the
        // panel holds no red error text.
        esperarEnvio(tela, da);
        assertEquals("", vermelho((JTextPane) campo(tela, "painelEnvio")));

        // Every row of each table must be flagged as sent and must have a cloud id other than 0.
        // The table name is the assert message, so a failure names the table.
        for (String tabela : new String[]{"CLIENTE", "VEICULO", "PRODUTO", "ORDEMSERVICO", "ITEM", "PAGAMENTO", "PARCELA", "FORMAPAGAMENTO"}) {
            assertEquals(tabela, 0, contar("SELECT COUNT(*) FROM " + tabela + " WHERE ENVIADO_NUVEM = 0 OR ID_NUVEM = 0"));
        }
        // as formas de pagamento ganham ids depois dos 1-4 das formas padrão de todo banco novo (que a nuvem já tem)
        assertEquals(0, contar("SELECT COUNT(*) FROM FORMAPAGAMENTO WHERE ID_NUVEM <= 4"));
        // The local cloud ids are used as keys into the server files, where each table is an
        // object keyed by cloud id written as a string.
        int idCliente = contar("SELECT ID_NUVEM FROM CLIENTE WHERE COD_CLIENTE = " + cliente.getCod_cliente());
        int idOs = contar("SELECT ID_NUVEM FROM ORDEMSERVICO WHERE COD_OS = " + os.getCod_os());
        JSONObject osNuvem = nuvem("ordens_servico").getJSONObject("" + idOs);
        // The server copy keeps the local OS number in num_os, and its client and vehicle links
        // must be cloud ids.
        assertEquals(os.getCod_os(), osNuvem.getInt("num_os"));
        assertEquals(idCliente, osNuvem.getInt("id_cliente"));
        assertEquals("Cliente da Nuvem", nuvem("clientes").getJSONObject("" + idCliente).getString("nome_cliente"));
        assertEquals(contar("SELECT ID_NUVEM FROM VEICULO WHERE PLACA_VEICULO = 'NUV-2024'"), osNuvem.getInt("id_veiculo"));
        JSONObject item = primeiro(nuvem("itens_produto_os"));
        assertEquals(idOs, item.getInt("id_os"));
        assertEquals(contar("SELECT ID_NUVEM FROM PRODUTO WHERE DESCRICAO_PRODUTO = 'Filtro da Nuvem'"), item.getInt("id_produto"));
        JSONObject pagamento = primeiro(nuvem("pagamentos"));
        assertEquals(idOs, pagamento.getInt("id_os"));
        // The installment must point at the payment by the payment's cloud id.
        assertEquals(pagamento.getInt("id_pagamento"), primeiro(nuvem("parcelas")).getInt("id_pagamento"));
        assertEquals("o modelo de conta a pagar leva a forma de pagamento pelo id da nuvem",
                contar("SELECT ID_NUVEM FROM FORMAPAGAMENTO WHERE COD_FORMA_PAGAMENTO = 2"), primeiro(nuvem("modelos_conta_pagar")).getInt("id_forma"));
        assertEquals("1", nuvem("membro").getString("importou_nuvem"));

        // um novo login em que a licença ainda não diz importou_nuvem: nada mais a enviar
        String sequencias = new String(Files.readAllBytes(new File(PASTA_SERVIDOR, "nuvem/sequencias.json").toPath()));
        da.getLicenca().setImportou_nuvem(false);
        clicar(tela, "btnIniciarEnvio");
        esperarEnvio(tela, da);
        assertEquals(sequencias, new String(Files.readAllBytes(new File(PASTA_SERVIDOR, "nuvem/sequencias.json").toPath())));
    }

    /** Sem token, ou com os dados já importados para o membro, "Iniciar" avisa e nada chega ao servidor */
    @Test
    public void semTokenOuJaImportadoNadaEEnviado() throws Exception {
        final DadosAcesso da = membroComHost();
        TelaEnviarDadosNuvem tela = abrirDoMenu(abrirTelaPrincipal(da), "mniEnviarDadosNuvem", TelaEnviarDadosNuvem.class);
        File sequencias = new File(PASTA_SERVIDOR, "nuvem/sequencias.json");
        // The counter file's modification time is the baseline; the file must not change in this
        // test.
        long antes = sequencias.lastModified();
        clicar(tela, "btnIniciarEnvio");
        assertEquals("Informe o token de acesso.", responderMensagem(0));

        // The flag is set only for the second check and is put back afterwards, so the shared
        // login data does not keep it.
        boolean importou = da.getLicenca().isImportou_nuvem();
        da.getLicenca().setImportou_nuvem(true);
        escrever(tela, "txtTokenAcesso", "token-do-sistema-web");
        clicar(tela, "btnIniciarEnvio");
        assertEquals("Já foi realizada uma importação de dados para: oficina@teste.local", responderMensagem(0));
        da.getLicenca().setImportou_nuvem(importou);
        // Neither refusal writes to the panel or reaches the server.
        assertEquals("", textoPainel(tela));
        assertEquals(antes, sequencias.lastModified());
    }

    //---------------------------------------------------------------------------------------------

    private static DadosAcesso membroComHost() throws Exception {
        // Member "7" matches the nuvem/7 folder that the helper nuvem reads. The host points at
        // the server started in iniciar.
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        da.getLicenca().setId_membro("7");
        da.setHost_valido("http://127.0.0.1:" + servidor.getAddress().getPort());
        return da;
    }

    /** Espera a cadeia chegar ao fim (a chamada AUTH marca importou_nuvem na licença) */
    private static void esperarEnvio(TelaEnviarDadosNuvem tela, DadosAcesso da) throws Exception {
        JTextPane painel = campo(tela, "painelEnvio");
        // Stops on the first of three events: importou_nuvem is set, red text appears, or about 60
        // seconds (600 × 100 ms) pass. The assert then uses the panel text as its failure message,
        // and the method finally waits until the screen is no longer busy.
        for (int i = 0; i < 600 && !da.getLicenca().isImportou_nuvem() && vermelho(painel).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(textoPainel(tela), da.getLicenca().isImportou_nuvem());
        esperar(() -> !tela.isBusy());
    }

    private static String textoPainel(TelaEnviarDadosNuvem tela) {
        return texto(tela, "painelEnvio");
    }

    /** O texto escrito em vermelho (erros) no painel */
    static String vermelho(JTextPane painel) throws Exception {
        // Checks each character's foreground color one by one. An empty result means no error text
        // was written.
        StyledDocument doc = painel.getStyledDocument();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < doc.getLength(); i++) {
            Element e = doc.getCharacterElement(i);
            if (Color.RED.equals(StyleConstants.getForeground(e.getAttributes()))) {
                sb.append(doc.getText(i, 1));
            }
        }
        return sb.toString();
    }

    static int contar(String sql) {
        // Opens a new EntityManager for each query and closes it in finally. The query must return
        // exactly one row whose first column is numeric, either a count or a single id.
        EntityManager em = EntityManagerUtil.getEntityManager();
        try {
            return ((Number) em.createNativeQuery(sql).getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    private static JSONObject nuvem(String tabela) throws Exception {
        // Reads the file the server wrote for member 7 and the given table as UTF-8 JSON.
        return new JSONObject(new String(Files.readAllBytes(new File(PASTA_SERVIDOR, "nuvem/7/" + tabela + ".json").toPath()), StandardCharsets.UTF_8));
    }

    private static JSONObject primeiro(JSONObject tabela) {
        // Asserts the table holds exactly one record, with the whole JSON as the failure message,
        // and returns that record whatever its key is.
        assertEquals(tabela.toString(), 1, tabela.length());
        return tabela.getJSONObject(tabela.keys().next());
    }
}
