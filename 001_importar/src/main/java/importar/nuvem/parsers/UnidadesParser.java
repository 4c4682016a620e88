/*
 * Maps measurement units between cloud JSON and local Unidade objects. parseJSON_Unidades keeps
 * the entries of the logged-in member only, reading the cloud id and the name.
 * parseUnidade_JSONObject and parseListaUnidade_JSONObject build the outgoing objects, the list
 * keyed by position.
 */
package importar.nuvem.parsers;

import estoque.model.entity.Unidade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class UnidadesParser {

    /* Le as Unidades vindas da Nuvem (só as do membro logado) */
    public static List<Unidade> parseJSON_Unidades(DadosAcesso dadosAcesso, JSONObject objData) {

        List<Unidade> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objUnidade = objData.getJSONObject(key);

            // Every entry must carry id_membro, or getString throws. Units of other members are
            // ignored.
            if (!id_membro_logado.equals(objUnidade.getString("id_membro"))) {
                continue;
            }

            Unidade unidade = new Unidade();
            // Integer.parseInt on the string id throws for non-numeric text. A null id gives 0,
            // and a null name gives "".
            unidade.setId_nuvem(objUnidade.isNull("id_unidade") ? 0 : Integer.parseInt(objUnidade.getString("id_unidade")));
            unidade.setNome_unidade(objUnidade.isNull("nome_unidade") ? "" : objUnidade.getString("nome_unidade"));

            lista.add(unidade);
        }

        return lista;
    }

    /* Codifica uma Unidade em um JSONObject para enviar para Nuvem */
    public static JSONObject parseUnidade_JSONObject(Unidade unidade) {

        JSONObject objUnidade = new JSONObject();

        // The cloud id goes out as 0, with the local code in num_unidade.
        objUnidade.put("id_unidade", 0);
        objUnidade.put("num_unidade", unidade.getCod_unidade());
        objUnidade.put("nome_unidade", unidade.getNome_unidade());

        return objUnidade;
    }

    public static JSONObject parseListaUnidade_JSONObject(List<Unidade> lista) {

        JSONObject obj = new JSONObject();

        // For example, two units become keys "0" and "1".
        int count = 0;
        for (Unidade unidade : lista) {
            obj.put("" + count, parseUnidade_JSONObject(unidade));
            count++;
        }
        return obj;
    }
}
