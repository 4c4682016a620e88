/*
 * Maps product and service categories between cloud JSON and local Categoria objects. Incoming
 * records are filtered by the licence's member id, and outgoing records are numbered from "0" in
 * list order.
 */
package importar.nuvem.parsers;

import estoque.model.entity.Categoria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class CategoriasProdutoParser {

    /* Le as Categorias de Produtos e Serviços vindas da Nuvem (só as do membro logado) */
    public static List<Categoria> parseJSON_CategoriasProduto(DadosAcesso dadosAcesso, JSONObject objData) {

        List<Categoria> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objCategoria = objData.getJSONObject(key);

            if (!id_membro_logado.equals(objCategoria.getString("id_membro"))) {
                continue;
            }

            Categoria categoria = new Categoria();
            // The cloud id arrives as text, so "15" becomes 15; a missing or null field gives 0,
            // while any non-numeric text throws NumberFormatException and stops the parse.
            categoria.setId_nuvem(objCategoria.isNull("id_categoria") ? 0 : Integer.parseInt(objCategoria.getString("id_categoria")));
            // A missing or null name becomes an empty string, so this setter never receives null
            // from this path.
            categoria.setNome_categoria(objCategoria.isNull("nome_categoria") ? "" : objCategoria.getString("nome_categoria"));

            lista.add(categoria);
        }

        return lista;
    }

    /* Codifica uma Categoria em um JSONObject para enviar para Nuvem */
    public static JSONObject parseCategoria_JSONObject(Categoria categoria) {

        JSONObject objCategoria = new JSONObject();

        // Outgoing records always carry cloud id 0, and the local code travels under num_categoria
        // instead.
        objCategoria.put("id_categoria", 0);
        objCategoria.put("num_categoria", categoria.getCod_categoria());
        objCategoria.put("nome_categoria", categoria.getNome_categoria());

        return objCategoria;
    }

    public static JSONObject parseListaCategoriasProduto_JSONObject(List<Categoria> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (Categoria categoria : lista) {
            obj.put("" + count, parseCategoria_JSONObject(categoria));
            count++;
        }
        return obj;
    }
}
