/*
 * Converts checklist template items between the cloud's keyed JSON payload and ItemModeloChecklist
 * entities. On import, each nested object is parsed and its parent ModeloChecklist is looked up by
 * cloud id through ModeloChecklistDAO. On export, that parent is reduced to its cloud id, and the
 * list form keys the serialized items by position.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.ModeloChecklistDAO;
import ordemservico.model.entity.ItemModeloChecklist;
import ordemservico.model.entity.ModeloChecklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ItensModeloChecklistParser {

    /**
     * Each value under objData must be a JSON object, and one DAO instance serves every lookup.
     * The result order follows keys(), with item_index kept as a separate field. Exceptions from
     * parsing or from the DAO propagate.
     */
    public static List<ItemModeloChecklist> parseJSON_ItensModeloChecklist(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        ModeloChecklistDAO mod_dao = new ModeloChecklistDAO();

        //pegando e tratando lista de itens modelo checklist do objData
        List<ItemModeloChecklist> listaItensModeloChecklist = new ArrayList<>();

        Iterator iter = objData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objItemModeloChecklist = objData.getJSONObject(key);

            ItemModeloChecklist item_modelo_checklist = new ItemModeloChecklist();

            // The item's cloud id arrives as a string; a JSON null leaves it at 0.
            int id_nuvem = 0;
            if (!objItemModeloChecklist.isNull("id_item_modelo_checklist")) {
                id_nuvem = Integer.parseInt((String) objItemModeloChecklist.get("id_item_modelo_checklist"));
            }
            item_modelo_checklist.setId_nuvem(id_nuvem);

            ModeloChecklist modelo_checklist = null;
            // The parent template is queried only for a non-null, non-zero id, through a search
            // object carrying just that cloud id. "0" or null leaves the reference null, which
            // export later writes back as 0.
            if (!objItemModeloChecklist.isNull("id_modelo_checklist")) {
                int id_modelo_checklist = Integer.parseInt((String) objItemModeloChecklist.getString("id_modelo_checklist"));
                if (id_modelo_checklist != 0) {
                    ModeloChecklist mod_pesq = new ModeloChecklist();
                    mod_pesq.setId_nuvem(id_modelo_checklist);
                    modelo_checklist = mod_dao.pesquisaModeloChecklist(mod_pesq);
                }
            }
            item_modelo_checklist.setModelo_checklist_referente(modelo_checklist);

            // A null description becomes "", so the entity never holds null from this path.
            String descricao_item_modelo_checklist = "";
            if (!objItemModeloChecklist.isNull("descricao_item_modelo_checklist")) {
                descricao_item_modelo_checklist = (String) objItemModeloChecklist.get("descricao_item_modelo_checklist");
            }
            item_modelo_checklist.setDescricao_item_modelo(descricao_item_modelo_checklist);

            // The index is parsed from its string form, and a null index defaults to 0.
            int index_item = 0;
            if (!objItemModeloChecklist.isNull("item_index")) {
                index_item = Integer.parseInt((String) objItemModeloChecklist.get("item_index"));
            }
            item_modelo_checklist.setItem_index(index_item);

            listaItensModeloChecklist.add(item_modelo_checklist);
        }

        return listaItensModeloChecklist;
    }

    /**
     * id_item_modelo_checklist always goes out as 0, while num_item_modelo_checklist carries the
     * local code. A null parent is written as 0 and a null description as "".
     */
    public static JSONObject parseItemModeloChecklist_JSONObject(ItemModeloChecklist item_modelo_checklist) {

        JSONObject objItemModeloChecklist = new JSONObject();

        objItemModeloChecklist.put("id_item_modelo_checklist", 0);
        objItemModeloChecklist.put("num_item_modelo_checklist", item_modelo_checklist.getCod_item_modelo());

        //modelo checklist referente  
        int id_modelo_checklist = 0;
        if (item_modelo_checklist.getModelo_checklist_referente() != null) {
            id_modelo_checklist = item_modelo_checklist.getModelo_checklist_referente().getId_nuvem();
        }
        objItemModeloChecklist.put("id_modelo_checklist", id_modelo_checklist);

        //descricao item modelo checklist
        String descricao_item_modelo_checklist = "";
        if (item_modelo_checklist.getDescricao_item_modelo() != null) {
            descricao_item_modelo_checklist = item_modelo_checklist.getDescricao_item_modelo();
        }
        objItemModeloChecklist.put("descricao_item_modelo_checklist", descricao_item_modelo_checklist);

        //item index
        objItemModeloChecklist.put("item_index", item_modelo_checklist.getItem_index());

        return objItemModeloChecklist;
    }

    /**
     * Keys serialized items "0", "1", ... in list order, so two items give keys "0" and "1" and an
     * empty list gives an empty object.
     */
    public static JSONObject parseListaItensModeloChecklist_JSONObject(List<ItemModeloChecklist> listaItens) {

        JSONObject objItens = new JSONObject();

        int count = 0;
        for (ItemModeloChecklist itens : listaItens) {
            objItens.put("" + count, parseItemModeloChecklist_JSONObject(itens));
            count++;
        }
        return objItens;
    }
}
