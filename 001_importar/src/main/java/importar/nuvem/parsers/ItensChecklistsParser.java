/*
 * Converts checklist items between the cloud's keyed JSON payload and ItemChecklist entities. On
 * import, each nested object's string fields are parsed and the owning Checklist is looked up by
 * cloud id through ChecklistDAO. On export, each item is written with that reference reduced to a
 * cloud id, and the list form keys the items by position.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.ChecklistDAO;
import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.ItemChecklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ItensChecklistsParser {

    /**
     * Iterates every key of objData, and each value must be a JSON object. The list order follows
     * keys(), not item_index. A lookup or parse exception propagates out of the method, and one
     * ChecklistDAO serves every lookup.
     */
    public static List<ItemChecklist> parseJSON_ItensChecklist(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        ChecklistDAO check_dao = new ChecklistDAO();

        //pegando e tratando lista de itens checklist do objData
        List<ItemChecklist> listaItensChecklist = new ArrayList<>();

        Iterator iter = objData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objItemChecklist = objData.getJSONObject(key);

            ItemChecklist item_checklist = new ItemChecklist();

            int id_nuvem = 0;
            if (!objItemChecklist.isNull("id_item_checklist")) {
                id_nuvem = Integer.parseInt((String) objItemChecklist.get("id_item_checklist"));
            }
            item_checklist.setId_nuvem(id_nuvem);

            Checklist checklist = null;
            // The checklist is fetched only for a non-null, non-zero id, by passing a search
            // object that holds just that cloud id. Otherwise the reference stays null. Example:
            // "id_checklist":"7" queries checklist 7.
            if (!objItemChecklist.isNull("id_checklist")) {
                int id_checklist = Integer.parseInt((String) objItemChecklist.getString("id_checklist"));
                if (id_checklist != 0) {
                    Checklist check_pesq = new Checklist();
                    check_pesq.setId_nuvem(id_checklist);
                    checklist = check_dao.pesquisaChecklist(check_pesq);
                }
            }
            item_checklist.setChecklist_referente(checklist);

            // A null description becomes "", so the entity never receives null from this path.
            String descricao_item_checklist = "";
            if (!objItemChecklist.isNull("descricao_item_checklist")) {
                descricao_item_checklist = (String) objItemChecklist.get("descricao_item_checklist");
            }
            item_checklist.setDescricao_item_checklist(descricao_item_checklist);

            // Status and index arrive as strings and are parsed to int, defaulting to 0 when null.
            // A non-numeric string throws NumberFormatException.
            int status_item = 0;
            if (!objItemChecklist.isNull("status_item_checklist")) {
                status_item = Integer.parseInt((String) objItemChecklist.get("status_item_checklist"));
            }
            item_checklist.setStatus_item_checklist(status_item);

            int index_item = 0;
            if (!objItemChecklist.isNull("item_index")) {
                index_item = Integer.parseInt((String) objItemChecklist.get("item_index"));
            }
            item_checklist.setItem_index(index_item);

            listaItensChecklist.add(item_checklist);

        }

        return listaItensChecklist;
    }

    /**
     * id_item_checklist is always sent as 0, with the local code in num_item_checklist. A missing
     * checklist is written as id 0 and a null description as "", so these fields never go out as
     * JSON null. Status and index are written as numbers.
     */
    public static JSONObject parseItemChecklist_JSONObject(ItemChecklist item_checklist) {

        JSONObject objItemChecklist = new JSONObject();

        objItemChecklist.put("id_item_checklist", 0);
        objItemChecklist.put("num_item_checklist", item_checklist.getCod_item_checklist());

        //checklist referente  
        int id_checklist = 0;
        if (item_checklist.getChecklist_referente() != null) {
            id_checklist = item_checklist.getChecklist_referente().getId_nuvem();
        }
        objItemChecklist.put("id_checklist", id_checklist);

        //descricao item checklist
        String descricao_item_checklist = "";
        if (item_checklist.getDescricao_item_checklist() != null) {
            descricao_item_checklist = item_checklist.getDescricao_item_checklist();
        }
        objItemChecklist.put("descricao_item_checklist", descricao_item_checklist);

        //status item checklist
        objItemChecklist.put("status_item_checklist", item_checklist.getStatus_item_checklist());
        
        //item index
        objItemChecklist.put("item_index", item_checklist.getItem_index());

        return objItemChecklist;
    }

    /**
     * Keys items by list position ("0", "1", ...), giving the layout the import iterates. An empty
     * list gives an empty object.
     */
    public static JSONObject parseListaItensChecklist_JSONObject(List<ItemChecklist> listaItensChecklist) {

        JSONObject objItensChecklist = new JSONObject();

        int count = 0;
        for (ItemChecklist item : listaItensChecklist) {
            objItensChecklist.put("" + count, parseItemChecklist_JSONObject(item));
            count++;
        }
        return objItensChecklist;
    }
}
