/*
 * Converts checklist templates between the cloud's keyed JSON payload and ModeloChecklist
 * entities. Import reads only each nested object's cloud id and name, with no DAO lookups. Export
 * sends id 0 with the local code and the name, and the list form keys templates by position.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.ModeloChecklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ModelosChecklistParser {

    /**
     * Every value under objData must be a JSON object, and the list follows keys() order. A null
     * id becomes 0 and a null name becomes "", while a non-numeric id throws
     * NumberFormatException.
     */
    public static List<ModeloChecklist> parseJSON_ModelosChecklist(DadosAcesso dadosAcesso, JSONObject objData) {

        //pegando e tratando lista de modelos checklist do objData
        List<ModeloChecklist> listaModelosChecklist = new ArrayList<>();

        Iterator iter = objData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objModeloChecklist = objData.getJSONObject(key);

            ModeloChecklist modelo_checklist = new ModeloChecklist();

            int id_nuvem = 0;
            if (!objModeloChecklist.isNull("id_modelo_checklist")) {
                id_nuvem = Integer.parseInt((String) objModeloChecklist.get("id_modelo_checklist"));
            }
            modelo_checklist.setId_nuvem(id_nuvem);

            String nome_modelo_checklist = "";
            if (!objModeloChecklist.isNull("nome_modelo_checklist")) {
                nome_modelo_checklist = (String) objModeloChecklist.get("nome_modelo_checklist");
            }
            modelo_checklist.setNome_modelo_checklist(nome_modelo_checklist);

            listaModelosChecklist.add(modelo_checklist);

        }

        return listaModelosChecklist;
    }

    /**
     * id_modelo_checklist is always sent as 0, with the local code in num_modelo_checklist. A null
     * name goes out as "" rather than as JSON null.
     */
    public static JSONObject parseModeloChecklist_JSONObject(ModeloChecklist modelo_checklist) {

        JSONObject objModeloChecklist = new JSONObject();

        objModeloChecklist.put("id_modelo_checklist", 0);
        objModeloChecklist.put("num_modelo_checklist", modelo_checklist.getCod_modelo_checklist());

        //nome do modelo checklist  
        String nome_modelo_checklist = "";
        if (modelo_checklist.getNome_modelo_checklist() != null) {
            nome_modelo_checklist = modelo_checklist.getNome_modelo_checklist();
        }
        objModeloChecklist.put("nome_modelo_checklist", nome_modelo_checklist);

        return objModeloChecklist;
    }

    /**
     * Keys templates "0", "1", ... in list order, which is the layout the import iterates; an
     * empty list gives an empty object.
     */
    public static JSONObject parseListaModelosChecklist_JSONObject(List<ModeloChecklist> listaModelos) {

        JSONObject objModelos = new JSONObject();

        int count = 0;
        for (ModeloChecklist modelo : listaModelos) {
            objModelos.put("" + count, parseModeloChecklist_JSONObject(modelo));
            count++;
        }
        return objModelos;
    }
}
