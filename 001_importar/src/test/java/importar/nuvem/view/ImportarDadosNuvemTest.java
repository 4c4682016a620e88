/*
 * Tests importing a cloud backup. The test writes a zip with one JSON file for each name in
 * ARQUIVOS, chooses it in the import tab of TelaEnviarDadosNuvem and starts the import. It then
 * polls the import panel for the success text. The records in the zip point at each other through
 * their cloud ids, and the checks confirm that these links come out as local entities. The checks
 * use OrdemServicoDAO, native queries through TelaEnviarDadosNuvemTest.contar, and
 * UtilitariosController. The class setup saves a company row with a logo, so the test can check
 * that the import updates that row.
 */
package importar.nuvem.view;

import static clientes.view.TelasClientesVeiculosTest.*;
import static importar.nuvem.view.TelaEnviarDadosNuvemTest.contar;
import static importar.nuvem.view.TelaEnviarDadosNuvemTest.vermelho;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.view.TelaCadastroDeClientes;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Parcela;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;

/**
 * Importação de um backup da nuvem (zip com os .json que os parsers leem), escolhido na aba "Importar
 * Dados" da tela aberta em Administrador > Enviar Dados para Nuvem.
 */
public class ImportarDadosNuvemTest {

    /**
     * A waiting loop that never finishes fails the test after 120 seconds instead of blocking the
     * run.
     */
    @Rule
    public Timeout tempo = Timeout.seconds(120);

    /** Os 42 arquivos do backup; os que o teste não preenche vão vazios ({}) */
    private static final String[] ARQUIVOS = {"clientes", "compromissos", "categorias_fornecedor", "categorias_produto",
        "categorias_servico", "marcas", "unidades", "formas_pagamento", "veiculos", "profissionais", "fornecedores", "produtos",
        "produto_fornecedor", "servicos", "entradas_saidas", "ordens_servico", "vendas", "compras", "itens_servico_os",
        "itens_produto_os", "itens_vendas", "itens_compras", "pagamentos_os", "pagamentos_vendas", "pagamentos_compras",
        "parcelas_os", "parcelas_vendas", "parcelas_compras", "parcelas_recebidas_caixa", "parcelas_pagas_caixa",
        "parcelas_cheques", "contas_receber", "contas_pagar", "modelos_conta_pagar", "cheques", "planejamentos", "checklists",
        "itens_checklist", "modelos_checklist", "itens_modelo_checklist", "vistorias", "dados_empresa"};

    /**
     * Saves a local company row with a logo path before any import. The later checks need exactly
     * this one row to be updated and its logo kept. A cod_mensagem of 1 is the value the test
     * takes as a successful save.
     */
    @BeforeClass
    public static void preparar() throws Exception {
        prepararBanco();
        DadosEmpresa empresa = new DadosEmpresa();
        empresa.setNome_empresa("Oficina Local");
        empresa.setCaminho_imagem("logo.png");
        assertEquals(1, new UtilitariosController().gravarDadosEmpresa(true, empresa).getCod_mensagem());
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * O cliente, o veículo e a OS com item e pagamento (parcela e conta a receber) do zip entram no banco e o
     * cliente aparece na lista de clientes; a conta a receber e o compromisso guardam o id da nuvem,
     * o modelo de conta a pagar a sua forma e os dados da empresa atualizam a linha que já havia.
     */
    @Test
    public void zipDaNuvemImportadoEClienteNaLista() throws Exception {
        File zip = new File("backup-nuvem-teste.zip");
        // dados[i] is written as ARQUIVOS[i] + ".json", so each index picks its file: 0 clientes,
        // 1 compromissos, 8 veiculos, 11 produtos, 15 ordens_servico, 19 itens_produto_os, 22
        // pagamentos_os, 25 parcelas_os, 31 contas_receber, 33 modelos_conta_pagar, 41
        // dados_empresa.
        JSONObject[] dados = new JSONObject[ARQUIVOS.length];
        // The records form a chain of cloud ids. Vehicle 21 and OS 41 point at client 11, and OS
        // 41 also points at vehicle 21. Item 51 points at product 31 and OS 41, payment 61 at OS
        // 41, installment 71 at payment 61, and receivable 91 at installment 71. The amounts
        // agree: 2 × 80.0 = 160.0.
        dados[0] = registro("id_cliente", "11", "nome_cliente", "Cliente Importado", "data_cadastro", "2020-05-04", "tipo_pessoa", "1");
        dados[1] = registro("id_compromisso", "81", "data_compromisso", "2020-06-01", "hora_compromisso", "2020-06-01 09:30:00",
                "descricao_compromisso", "Revisão", "contato_compromisso", "Cliente Importado", "alarme", "0");
        dados[8] = registro("id_veiculo", "21", "placa_veiculo", "IMP-1234", "id_cliente", "11", "marca_veiculo", "Fiat", "modelo_veiculo", "Uno");
        dados[11] = registro("id_produto", "31", "descricao_produto", "Pastilha Importada", "data_cadastro", "2020-05-04", "valor_venda", "80.0",
                "status_produto", "1");
        dados[15] = registro("id_os", "41", "data_os", "2020-06-02", "id_cliente", "11", "id_veiculo", "21", "total_produtos", "160.0",
                "valor_total_pagar", "160.0", "status_os", "2");
        dados[19] = registro("id_item", "51", "id_produto", "31", "id_os", "41", "quantidade_adicionada", "2", "valor_venda", "80.0",
                "status_item", "1");
        dados[22] = registro("id_pagamento", "61", "id_os", "41", "id_condicao_pagamento", "1", "valor_recebido", "160.0");
        dados[25] = registro("id_parcela", "71", "id_pagamento", "61", "data_vencimento", "2020-06-02", "valor_parcela", "160.0",
                "valor_final", "160.0", "id_forma_pagamento", "1");
        dados[31] = registro("id_conta", "91", "id_parcela", "71", "data_conta", "2020-06-02", "data_vencimento", "2020-06-02",
                "descricao_conta", "OS 41", "valor_total", "160.0", "valor_final", "160.0", "status_conta", "1");
        // id_forma 2 is the value that the query on MODELOCONTAPAGAR expects to find as COD_FORMA
        // after the import.
        dados[33] = registro("id_modelo", "95", "pagar_para", "Aluguel", "descricao", "Aluguel da oficina", "dia_vencimento", "10",
                "valor", "900.0", "id_forma", "2");
        // The company record has no image path. The import must update the existing row with the
        // new name while the logo saved in preparar stays.
        dados[41] = registro("id_empresa", "99", "nome_empresa", "Oficina da Nuvem", "cidade", "Curitiba");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < ARQUIVOS.length; i++) {
                zos.putNextEntry(new ZipEntry(ARQUIVOS[i] + ".json"));
                // Any file the test does not fill is written as an empty object, so the zip always
                // holds all the names in ARQUIVOS.
                zos.write((dados[i] == null ? "{}" : dados[i].toString()).getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }

        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        // The member id is the same "7" that registro puts in every record.
        da.getLicenca().setId_membro("7");
        TelaPrincipal tp = abrirTelaPrincipal(da);
        TelaEnviarDadosNuvem tela = abrirDoMenu(tp, "mniEnviarDadosNuvem", TelaEnviarDadosNuvem.class);
        clicar(tela, "btnSelecionarArquivo");
        escolherArquivo(zip);
        // The import only starts once the screen holds the chosen zip.
        esperar(() -> tela.getArquivoBackupNuvem() != null);
        clicar(tela, "btnIniciarImportacao");
        // Polls up to 600 × 100 ms, about 60 seconds, for the success text in the import panel.
        for (int i = 0; i < 600 && !texto(tela, "painelImportDados").contains("IMPORTADOS COM SUCESSO"); i++) {
            Thread.sleep(100);
        }
        JTextPane painel = campo(tela, "painelImportDados");
        assertTrue(painel.getText(), painel.getText().contains("IMPORTADOS COM SUCESSO"));
        // No red text means no errors were written to the panel. The temporary folder must be gone
        // once the import ends.
        assertEquals("", vermelho(painel));
        assertTrue(!new File("backup_nuvem_temp").exists());

        OrdemServico busca = new OrdemServico();
        // The OS is searched by its cloud id 41. The links checked below only hold if client 11,
        // vehicle 21 and product 31 were resolved to the imported local rows.
        busca.setId_nuvem(41);
        OrdemServico os = new OrdemServicoDAO().pesquisaOrdemServico(busca);
        assertEquals("Cliente Importado", os.getCliente().getNome_cliente());
        assertEquals("IMP-1234", os.getVeiculo().getPlaca_veiculo());
        assertEquals("Cliente Importado", os.getVeiculo().getCliente().getNome_cliente());
        assertEquals(1, os.getItens_adicionados().size());
        assertEquals("Pastilha Importada", os.getItens_adicionados().get(0).getProduto().getDescricao_produto());
        Parcela parcela = os.getPagamento().getParcelas().get(0);
        assertEquals(160.0, parcela.getValor_final(), 0.001);
        // The receivable linked to the installment keeps its cloud id 91.
        assertEquals(91, parcela.getConta_receber().getId_nuvem());
        // contar returns the first column of the single result row as an int, so here it reads an
        // id, 81, and on the next line a form code, 2, not a count of rows.
        assertEquals(81, contar("SELECT ID_NUVEM FROM COMPROMISSO WHERE DESCRICAO_COMPROMISSO = 'Revisão'"));
        assertEquals(2, contar("SELECT COD_FORMA FROM MODELOCONTAPAGAR WHERE PAGAR_PARA = 'Aluguel'"));
        // One row after the import means the company data replaced the existing row instead of
        // adding a second one.
        assertEquals(1, contar("SELECT COUNT(*) FROM DADOSEMPRESA"));
        DadosEmpresa empresa = new UtilitariosController().pesquisarDadosEmpresa();
        assertEquals("Oficina da Nuvem", empresa.getNome_empresa());
        assertEquals("logo.png", empresa.getCaminho_imagem());

        fecharJanelas();
        // Opens the main window again with the same login and checks that the imported client
        // appears in the clients list.
        TelaCadastroDeClientes lista = abrirDoMenu(abrirTelaPrincipal(da), "mniClientes", TelaCadastroDeClientes.class);
        esperar(() -> linhaCom(lista, "tabelaClientes", 1, "Cliente Importado") >= 0);
    }

    //---------------------------------------------------------------------------------------------

    /** {"0": {id_membro: "7", chave: valor, ...}}, como os arquivos do backup da nuvem (valores em texto) */
    private static JSONObject registro(String... chavesValores) {
        // The arguments are key-value pairs. An odd count makes chavesValores[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last key.
        JSONObject r = new JSONObject().put("id_membro", "7");
        for (int i = 0; i < chavesValores.length; i += 2) {
            r.put(chavesValores[i], chavesValores[i + 1]);
        }
        // The record goes under the key "0", so each file holds one record inside an outer object.
        return new JSONObject().put("0", r);
    }

    /** Escolhe o arquivo na janela de abrir arquivo (JFileChooser) que está aberta */
    private static void escolherArquivo(final File f) throws Exception {
        // Polls up to 300 × 100 ms, about 30 seconds, for a visible JDialog whose first content
        // component is a JFileChooser.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    final JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    // The file is set and approved on the event thread, as if the user pressed the
                    // approve button in the chooser.
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(f.getAbsoluteFile());
                        fc.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        // Reached only when no chooser dialog appears within the polling limit.
        throw new AssertionError("A janela de abrir arquivo não apareceu");
    }
}
