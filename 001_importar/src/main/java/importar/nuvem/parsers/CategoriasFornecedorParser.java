/*
 * Converts supplier categories between the cloud's JSON and local CategoriaFornecedor objects, in
 * both directions. Reading walks every entry of a JSON object whose values are category records
 * and keeps only those whose id_membro equals the member id of the licence in DadosAcesso. Writing
 * builds one record per category, and the list method nests them under keys "0", "1", "2" and so
 * on, in list order. The two directions do not mirror each other: the cloud id read from
 * id_categoria is never sent back, because outgoing records always carry 0 there.
 */
package importar.nuvem.parsers;

import estoque.model.entity.CategoriaFornecedor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class CategoriasFornecedorParser {

    /* Le as Categorias de Fornecedor vindas da Nuvem (só as do membro logado) */
    public static List<CategoriaFornecedor> parseJSON_CategoriasFornecedor(DadosAcesso dadosAcesso, JSONObject objData) {

        List<CategoriaFornecedor> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objCategoriaFornecedor = objData.getJSONObject(key);

            // A record with no id_membro makes getString throw, which ends the whole parse rather
            // than skipping that one record.
            if (!id_membro_logado.equals(objCategoriaFornecedor.getString("id_membro"))) {
                continue;
            }

            CategoriaFornecedor categoria = new CategoriaFornecedor();
            categoria.setId_nuvem(objCategoriaFornecedor.isNull("id_categoria") ? 0 : Integer.parseInt(objCategoriaFornecedor.getString("id_categoria")));
            categoria.setNome_categoria_fornecedor(objCategoriaFornecedor.isNull("nome_categoria") ? "" : objCategoriaFornecedor.getString("nome_categoria"));

            lista.add(categoria);
        }

        return lista;
    }

    /* Codifica uma Categoria de Fornecedor em um JSONObject para enviar para Nuvem */
    public static JSONObject parseCategoriaFornecedor_JSONObject(CategoriaFornecedor categoria) {

        JSONObject objCategoriaFornecedor = new JSONObject();

        objCategoriaFornecedor.put("id_categoria", 0);
        objCategoriaFornecedor.put("num_categoria", categoria.getCod_categoria_fornecedor());
        objCategoriaFornecedor.put("nome_categoria", categoria.getNome_categoria_fornecedor());

        return objCategoriaFornecedor;
    }

    public static JSONObject parseListaCategoriasFornecedor_JSONObject(List<CategoriaFornecedor> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (CategoriaFornecedor categoria : lista) {
            obj.put("" + count, parseCategoriaFornecedor_JSONObject(categoria));
            count++;
        }
        return obj;
    }
}
