/*
 * Converts checklists between cloud JSON and local Checklist objects, including the link to the
 * service order each one belongs to. Reading keeps only the licence member's records and, for each
 * one with a non-zero id_os, asks OrdemServicoDAO for the order with that cloud id, so the link
 * depends on what that lookup finds at import time. Writing sends the linked order's cloud id, or
 * 0 when there is none, and the list method numbers records from "0".
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.OrdemServico;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ChecklistsParser {

    /* Le os Checklists vindos da Nuvem (só os do membro logado); a OS é pesquisada pelo id da nuvem */
    public static List<Checklist> parseJSON_Checklists(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        OrdemServicoDAO os_dao = new OrdemServicoDAO();

        List<Checklist> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objChecklist = objData.getJSONObject(key);

            if (!id_membro_logado.equals(objChecklist.getString("id_membro"))) {
                continue;
            }

            Checklist checklist = new Checklist();
            checklist.setId_nuvem(objChecklist.isNull("id_checklist") ? 0 : Integer.parseInt(objChecklist.getString("id_checklist")));
            checklist.setNome_checklist(objChecklist.isNull("nome_checklist") ? "" : objChecklist.getString("nome_checklist"));
            checklist.setProblemas_encontrados(objChecklist.isNull("problemas_encontrados") ? "" : objChecklist.getString("problemas_encontrados"));

            OrdemServico ordem = null;
            // 0 means no order: a missing or null id_os, or an explicit "0", skips the lookup and
            // leaves the checklist without an order.
            int id_os = objChecklist.isNull("id_os") ? 0 : Integer.parseInt(objChecklist.getString("id_os"));
            if (id_os != 0) {
                OrdemServico os_pesq = new OrdemServico();
                os_pesq.setId_nuvem(id_os);
                // The search object carries only the cloud id. Nothing here catches exceptions, so
                // one thrown by the lookup ends the whole parse and the partly built list is lost.
                ordem = os_dao.pesquisaOrdemServico(os_pesq);
            }
            checklist.setOrdem_referente(ordem);

            lista.add(checklist);
        }

        return lista;
    }

    /* Codifica um Checklist em um JSONObject para enviar para Nuvem */
    public static JSONObject parseChecklist_JSONObject(Checklist checklist) {

        JSONObject objChecklist = new JSONObject();

        objChecklist.put("id_checklist", 0);
        objChecklist.put("num_checklist", checklist.getCod_checklist());

        // Sends the order's id_nuvem, the same kind of value the reading side hands to the lookup,
        // with 0 standing for no order just as it does there.
        int id_os = 0;
        if (checklist.getOrdem_referente() != null) {
            id_os = checklist.getOrdem_referente().getId_nuvem();
        }
        objChecklist.put("id_os", id_os);

        objChecklist.put("nome_checklist", checklist.getNome_checklist());
        objChecklist.put("problemas_encontrados", checklist.getProblemas_encontrados());

        return objChecklist;
    }

    public static JSONObject parseListaChecklists_JSONObject(List<Checklist> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (Checklist c : lista) {
            obj.put("" + count, parseChecklist_JSONObject(c));
            count++;
        }
        return obj;
    }
}
