/*
 * Converts brands between the cloud's keyed JSON payload and Marca entities. On import, only
 * brands belonging to the logged-in member, as given by the access data's license, are kept. On
 * export, each brand is written with cloud id 0, its local code and an active status.
 */
package importar.nuvem.parsers;

import estoque.model.entity.Marca;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class MarcasParser {

    public static List<Marca> parseJSON_Marcas(DadosAcesso dadosAcesso, JSONObject objData) {

        //pegando e tratando lista de marcas do objData
        List<Marca> listaMarcas = new ArrayList<>();

        Iterator iter = objData.keys();
        // The member id is read once, before the loop, and compared against every brand.
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objMarca = objData.getJSONObject(key);

            // A brand is kept only when its id_membro string exactly equals the license's member
            // id. Other brands are dropped without error, so the result can be shorter than
            // objData, or empty.
            String id_membro_data = (String) objMarca.get("id_membro");
            //só adicionará a marca se o id membro dela for igual ao membro logado
            if (id_membro_logado.equals(id_membro_data)) {

                Marca marca = new Marca();

                int id_nuvem = 0;
                if (!objMarca.isNull("id_marca")) {
                    id_nuvem = Integer.parseInt((String) objMarca.get("id_marca"));
                }
                marca.setId_nuvem(id_nuvem);

                String nome_marca = "";
                if (!objMarca.isNull("nome_marca")) {
                    nome_marca = (String) objMarca.get("nome_marca");
                }
                marca.setNome_marca(nome_marca);

                listaMarcas.add(marca);
            }
        }
        return listaMarcas;
    }

    /**
     * id_marca is always 0 and status_marca is always "1". A null name is sent as "". No member id
     * is written.
     */
    public static JSONObject parseMarca_JSONObject(Marca marca) {

        JSONObject objMarca = new JSONObject();

        //id marca
        objMarca.put("id_marca", 0);

        //codigo da marca
        objMarca.put("num_marca", marca.getCodigo_marca());

        //nome marca
        String nome_marca = "";
        if (marca.getNome_marca() != null) {
            nome_marca = marca.getNome_marca();
        }
        objMarca.put("nome_marca", nome_marca);

        //status
        objMarca.put("status_marca", "1");

        return objMarca;
    }

    /**
     * Keys brands "0", "1", ... by list position; an empty list gives an empty object.
     */
    public static JSONObject parseListaMarca_JSONObject(List<Marca> listaMarca) {

        JSONObject objMarca = new JSONObject();

        int count = 0;
        for (Marca m : listaMarca) {
            objMarca.put("" + count, parseMarca_JSONObject(m));
            count++;
        }
        return objMarca;
    }
}
