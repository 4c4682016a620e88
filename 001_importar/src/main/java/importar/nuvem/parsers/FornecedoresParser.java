/*
 * Converts supplier records between the cloud's JSON and local Fornecedor entities, in both
 * directions. parseJSON_Fornecedores walks every entry of the received object and keeps only those
 * whose id_membro matches the logged-in licence. It fills each Fornecedor, using defaults for
 * absent fields, and resolves the category through a database lookup by cloud id.
 * parseFornecedor_JSONObject does the reverse for one entity, and
 * parseListaFornecedores_JSONObject wraps many of them under the keys "0", "1", and so on, for
 * sending.
 */
package importar.nuvem.parsers;

import estoque.model.dao.CategoriaFornecedorDAO;
import estoque.model.entity.CategoriaFornecedor;
import estoque.model.entity.Fornecedor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class FornecedoresParser {

    /**
     * One static Funcoes instance does all date parsing and formatting for the class's static
     * methods.
     */
    private static final Funcoes FN = new Funcoes();

    /* Le os Fornecedores vindos da Nuvem (só os do membro logado); a categoria é pesquisada pelo id da nuvem */
    public static List<Fornecedor> parseJSON_Fornecedores(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        // A single DAO is created per call and reused for every category lookup in the loop, one
        // query per supplier that has a non-zero category.
        CategoriaFornecedorDAO cat_dao = new CategoriaFornecedorDAO();

        List<Fornecedor> lista = new ArrayList<>();

        // Every value under objData must be a JSON object, or getJSONObject throws. The returned
        // list follows the order of objData.keys().
        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objFornecedor = objData.getJSONObject(key);

            // id_membro must be present on every entry, because getString throws on a missing key.
            // Entries of other members are skipped before anything else is read from them.
            if (!id_membro_logado.equals(objFornecedor.getString("id_membro"))) {
                continue;
            }

            Fornecedor fornecedor = new Fornecedor();
            // Ids arrive as strings and go through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException and aborts the whole parse. A null or absent id becomes 0.
            fornecedor.setId_nuvem(objFornecedor.isNull("id_fornecedor") ? 0 : Integer.parseInt(objFornecedor.getString("id_fornecedor")));
            // isNull is true both for a JSON null and for a missing key. Either case yields ""
            // rather than null for each text field.
            fornecedor.setNome_fornecedor(objFornecedor.isNull("nome_fornecedor") ? "" : objFornecedor.getString("nome_fornecedor"));
            fornecedor.setNome_fantasia(objFornecedor.isNull("nome_fantasia") ? "" : objFornecedor.getString("nome_fantasia"));
            fornecedor.setContato_fornecedor(objFornecedor.isNull("contato_fornecedor") ? "" : objFornecedor.getString("contato_fornecedor"));
            fornecedor.setCnpj_fornecedor(objFornecedor.isNull("cnpj_fornecedor") ? "" : objFornecedor.getString("cnpj_fornecedor"));
            fornecedor.setInsc_estadual_fornecedor(objFornecedor.isNull("insc_estadual_fornecedor") ? "" : objFornecedor.getString("insc_estadual_fornecedor"));
            fornecedor.setEndereco_fornecedor(objFornecedor.isNull("endereco_fornecedor") ? "" : objFornecedor.getString("endereco_fornecedor"));
            fornecedor.setBairro_fornecedor(objFornecedor.isNull("bairro_fornecedor") ? "" : objFornecedor.getString("bairro_fornecedor"));
            fornecedor.setCidade_fornecedor(objFornecedor.isNull("cidade_fornecedor") ? "" : objFornecedor.getString("cidade_fornecedor"));
            fornecedor.setEstado_fornecedor(objFornecedor.isNull("estado_fornecedor") ? "" : objFornecedor.getString("estado_fornecedor"));
            fornecedor.setCep_fornecedor(objFornecedor.isNull("cep_fornecedor") ? "" : objFornecedor.getString("cep_fornecedor"));
            fornecedor.setTelefone_fornecedor(objFornecedor.isNull("telefone_fornecedor") ? "" : objFornecedor.getString("telefone_fornecedor"));
            fornecedor.setCelular_fornecedor(objFornecedor.isNull("celular_fornecedor") ? "" : objFornecedor.getString("celular_fornecedor"));
            fornecedor.setSite_fornecedor(objFornecedor.isNull("site_fornecedor") ? "" : objFornecedor.getString("site_fornecedor"));
            fornecedor.setEmail_fornecedor(objFornecedor.isNull("email_fornecedor") ? "" : objFornecedor.getString("email_fornecedor"));
            fornecedor.setObservacoes_fornecedor(objFornecedor.isNull("observacoes_fornecedor") ? "" : objFornecedor.getString("observacoes_fornecedor"));

            // a importacao ordena pela data de cadastro: nunca nula
            Date data_cadastro = null;
            if (!objFornecedor.isNull("data_cadastro")) {
                data_cadastro = FN.stringParaDate("yyyy-MM-dd", objFornecedor.getString("data_cadastro"));
            }
            // If data_cadastro is absent, or the parse returns null, the supplier is stamped with
            // the current date and time.
            fornecedor.setData_cadastro(data_cadastro != null ? data_cadastro : new Date());

            CategoriaFornecedor categoria = null;
            // A category id of 0 or null leaves the supplier without a category. For example, "7"
            // leads to a lookup for the local category whose id_nuvem is 7, and whatever
            // pesquisaCategoriaFornecedor returns is stored.
            int id_categoria = objFornecedor.isNull("id_categoria") ? 0 : Integer.parseInt(objFornecedor.getString("id_categoria"));
            if (id_categoria != 0) {
                CategoriaFornecedor cat_pesq = new CategoriaFornecedor();
                cat_pesq.setId_nuvem(id_categoria);
                categoria = cat_dao.pesquisaCategoriaFornecedor(cat_pesq);
            }
            fornecedor.setCategoria_fornecedor(categoria);

            // A missing status counts as active. Only the exact string "1" is active otherwise, so
            // "0" and "2" both give false.
            fornecedor.setAtivo(objFornecedor.isNull("status_fornecedor") || objFornecedor.getString("status_fornecedor").equals("1"));

            lista.add(fornecedor);
        }

        return lista;
    }

    /* Codifica um Fornecedor em um JSONObject para enviar para Nuvem */
    public static JSONObject parseFornecedor_JSONObject(Fornecedor fornecedor) {

        JSONObject objFornecedor = new JSONObject();

        // The cloud id is always sent as 0, and the local code goes in num_fornecedor.
        objFornecedor.put("id_fornecedor", 0);
        objFornecedor.put("num_fornecedor", fornecedor.getCod_fornecedor());
        objFornecedor.put("nome_fornecedor", fornecedor.getNome_fornecedor());
        objFornecedor.put("nome_fantasia", fornecedor.getNome_fantasia());
        objFornecedor.put("contato_fornecedor", fornecedor.getContato_fornecedor());
        objFornecedor.put("cnpj_fornecedor", fornecedor.getCnpj_fornecedor());
        objFornecedor.put("insc_estadual_fornecedor", fornecedor.getInsc_estadual_fornecedor());
        objFornecedor.put("endereco_fornecedor", fornecedor.getEndereco_fornecedor());
        objFornecedor.put("bairro_fornecedor", fornecedor.getBairro_fornecedor());
        objFornecedor.put("cidade_fornecedor", fornecedor.getCidade_fornecedor());
        objFornecedor.put("estado_fornecedor", fornecedor.getEstado_fornecedor());
        objFornecedor.put("cep_fornecedor", fornecedor.getCep_fornecedor());
        objFornecedor.put("telefone_fornecedor", fornecedor.getTelefone_fornecedor());
        objFornecedor.put("celular_fornecedor", fornecedor.getCelular_fornecedor());
        objFornecedor.put("site_fornecedor", fornecedor.getSite_fornecedor());
        objFornecedor.put("email_fornecedor", fornecedor.getEmail_fornecedor());
        objFornecedor.put("observacoes_fornecedor", fornecedor.getObservacoes_fornecedor());

        // org.json drops a key whose value is put as null. A supplier without a date is therefore
        // sent with no data_cadastro key, which the reader above turns into the current date.
        String data_cadastro = null;
        if (fornecedor.getData_cadastro() != null) {
            data_cadastro = FN.formataDataStrFormat(fornecedor.getData_cadastro(), "yyyy-MM-dd");
        }
        objFornecedor.put("data_cadastro", data_cadastro);

        // Without a category, 0 is sent, which the reader treats as having no category.
        int id_categoria = 0;
        if (fornecedor.getCategoria_fornecedor() != null) {
            id_categoria = fornecedor.getCategoria_fornecedor().getId_nuvem();
        }
        objFornecedor.put("id_categoria", id_categoria);

        // A null ativo is sent as active ("1"), matching how the reader treats a missing status.
        boolean ativo = fornecedor.getAtivo() == null || fornecedor.getAtivo();
        objFornecedor.put("status_fornecedor", ativo ? "1" : "0");

        return objFornecedor;
    }

    public static JSONObject parseListaFornecedores_JSONObject(List<Fornecedor> lista) {

        JSONObject obj = new JSONObject();

        // The keys are positions in the list, for example three suppliers become "0", "1" and "2".
        // An empty list gives an empty object.
        int count = 0;
        for (Fornecedor f : lista) {
            obj.put("" + count, parseFornecedor_JSONObject(f));
            count++;
        }
        return obj;
    }
}
