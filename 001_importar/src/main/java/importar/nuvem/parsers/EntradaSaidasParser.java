/*
 * Converts stock entries and exits between cloud JSON and local EntradaSaida objects. Reading
 * keeps only the logged-in member's records, parses numbers from text and the date as yyyy-MM-dd,
 * and resolves the product by asking ProdutoDAO for the product with the matching cloud id.
 * Writing sends the product's cloud id, or 0 without a product, together with the movement fields.
 * The list method nests each encoded movement under its position in the list.
 */
package importar.nuvem.parsers;

import estoque.model.dao.ProdutoDAO;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Produto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class EntradaSaidasParser {

    private static final Funcoes FN = new Funcoes();

    /* Le as Entradas/Saidas de estoque vindas da Nuvem (só as do membro logado); o produto é pesquisado pelo id da nuvem */
    public static List<EntradaSaida> parseJSON_EntradasSaidas(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        // A single DAO, created per call, serves every product lookup in the loop.
        ProdutoDAO prod_dao = new ProdutoDAO();

        List<EntradaSaida> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objES = objData.getJSONObject(key);

            if (!id_membro_logado.equals(objES.getString("id_membro"))) {
                continue;
            }

            EntradaSaida es = new EntradaSaida();
            es.setId_nuvem(objES.isNull("id_entrada_saida") ? 0 : Integer.parseInt(objES.getString("id_entrada_saida")));
            // The date is set only when present; otherwise the setter is not called.
            if (!objES.isNull("data_entrada_saida")) {
                es.setData_entrada_saida(FN.stringParaDate("yyyy-MM-dd", objES.getString("data_entrada_saida")));
            }
            // Type and status are copied as plain numbers, with 0 for missing; this class attaches
            // no meaning to their values.
            es.setTipo_entrada_saida(objES.isNull("tipo_entrada_saida") ? 0 : Integer.parseInt(objES.getString("tipo_entrada_saida")));

            Produto produto = null;
            int id_produto = objES.isNull("id_produto") ? 0 : Integer.parseInt(objES.getString("id_produto"));
            // An id_produto of 0, from a missing, null or "0" field, skips the lookup and leaves
            // the movement without a product.
            if (id_produto != 0) {
                Produto prod_pesq = new Produto();
                prod_pesq.setId_nuvem(id_produto);
                // Nothing here catches exceptions, so one thrown by the lookup ends the whole
                // parse.
                produto = prod_dao.pesquisaProduto(prod_pesq);
            }
            es.setProduto(produto);

            // The quantity must be a whole number: "3" gives 3, but "2.5" makes Integer.parseInt
            // throw NumberFormatException.
            es.setQuantidade(objES.isNull("quantidade") ? 0 : Integer.parseInt(objES.getString("quantidade")));
            es.setReferencia(objES.isNull("referencia") ? "" : objES.getString("referencia"));
            es.setUsuario(objES.isNull("usuario") ? "" : objES.getString("usuario"));
            // Prices use a dot as the decimal separator, so "12.90" gives 12.9.
            es.setValor_custo(objES.isNull("valor_custo") ? 0 : Double.parseDouble(objES.getString("valor_custo")));
            es.setValor_venda(objES.isNull("valor_venda") ? 0 : Double.parseDouble(objES.getString("valor_venda")));
            es.setStatus(objES.isNull("status_entrada_saida") ? 0 : Integer.parseInt(objES.getString("status_entrada_saida")));

            lista.add(es);
        }

        return lista;
    }

    /* Codifica uma Entrada/Saida em um JSONObject para enviar para Nuvem */
    public static JSONObject parseEntradaSaida_JSONObject(EntradaSaida es) {

        JSONObject objES = new JSONObject();

        objES.put("id_entrada_saida", 0);
        objES.put("num_entrada_saida", es.getCod_entrada_saida());

        String data = null;
        if (es.getData_entrada_saida() != null) {
            data = FN.formataDataStrFormat(es.getData_entrada_saida(), "yyyy-MM-dd");
        }
        // A null date is put as null, which org.json treats as removing the key.
        objES.put("data_entrada_saida", data);
        objES.put("tipo_entrada_saida", es.getTipo_entrada_saida());

        int id_produto = 0;
        if (es.getProduto() != null) {
            id_produto = es.getProduto().getId_nuvem();
        }
        objES.put("id_produto", id_produto);

        objES.put("quantidade", es.getQuantidade());
        objES.put("referencia", es.getReferencia());
        objES.put("usuario", es.getUsuario());
        objES.put("valor_custo", es.getValor_custo());
        objES.put("valor_venda", es.getValor_venda());
        objES.put("status_entrada_saida", es.getStatus());

        return objES;
    }

    public static JSONObject parseListaEntradaSaida_JSONObject(List<EntradaSaida> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (EntradaSaida es : lista) {
            obj.put("" + count, parseEntradaSaida_JSONObject(es));
            count++;
        }
        return obj;
    }
}
