/*
 * Converts planning records between the cloud JSON format and Planejamento entities, in both
 * directions. Import walks every key of the received object and keeps only records whose id_membro
 * matches the logged-in licence member. It fills hora1 to hora8, numero_mecanicos and the cloud
 * id, using defaults for null or missing fields. Export builds one object per planning and nests
 * its fixed and variable cost items by delegating to ItemCustoFixoParser and
 * ItemCustoVariavelParser. The list export keys each planning by its zero-based position, and
 * since the class holds no fields, its static methods can be called in any order.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavelAdd;
import calvedor.model.entity.Planejamento;

import principal.model.entity.DadosAcesso;

public class PlanejamentosParser {

    /**
     * Returns a new list in the order objData.keys() yields its entries, and an empty objData
     * gives an empty list. Each value must be a JSON object, since getJSONObject throws otherwise.
     * dadosAcesso must carry a licence whose member id is compared against every record.
     */
    public static List<Planejamento> parseJSON_Planejamentos(DadosAcesso dadosAcesso, JSONObject objData) {

        List<Planejamento> listaPlanejamentos = new ArrayList<>();

        Iterator iter = objData.keys();

        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();

            JSONObject objPlanejamento = objData.getJSONObject(key);

            // The cast requires id_membro to be a JSON string. A record without the key makes get
            // throw, and nothing here catches it, so the whole call ends without a list. Records
            // of any other member are skipped without error.
            String id_membro_data = (String) objPlanejamento.get("id_membro");
            // verifica se o membro logado eh o mesmo do registro, se nao for, ignora
            if (id_membro_logado.equals(id_membro_data)) {
                Planejamento planejamento = new Planejamento();

                // id_planejamento arrives as a string and is parsed to int, so "42" becomes 42. A
                // missing or null value leaves 0, and a non-numeric string throws
                // NumberFormatException.
                int id_nuvem = 0;
                if (objPlanejamento.isNull("id_planejamento") == false) {
                    id_nuvem = Integer.parseInt((String) objPlanejamento.get("id_planejamento"));
                }
                planejamento.setId_nuvem(id_nuvem);

                // Each hour slot defaults to the empty string when the key is missing or JSON
                // null, so the entity is never given null for hora1 through hora8.
                String hora1 = "";
                if (objPlanejamento.isNull("hora1") == false) {
                    hora1 = objPlanejamento.getString("hora1");
                }
                planejamento.setHora1(hora1);

                String hora2 = "";
                if (objPlanejamento.isNull("hora2") == false) {
                    hora2 = objPlanejamento.getString("hora2");
                }
                planejamento.setHora2(hora2);

                String hora3 = "";
                if (objPlanejamento.isNull("hora3") == false) {
                    hora3 = objPlanejamento.getString("hora3");
                }
                planejamento.setHora3(hora3);

                String hora4 = "";
                if (objPlanejamento.isNull("hora4") == false) {
                    hora4 = objPlanejamento.getString("hora4");
                }
                planejamento.setHora4(hora4);

                String hora5 = "";
                if (objPlanejamento.isNull("hora5") == false) {
                    hora5 = objPlanejamento.getString("hora5");
                }
                planejamento.setHora5(hora5);

                String hora6 = "";
                if (objPlanejamento.isNull("hora6") == false) {
                    hora6 = objPlanejamento.getString("hora6");
                }
                planejamento.setHora6(hora6);

                String hora7 = "";
                if (objPlanejamento.isNull("hora7") == false) {
                    hora7 = objPlanejamento.getString("hora7");
                }
                planejamento.setHora7(hora7);

                String hora8 = "";
                if (objPlanejamento.isNull("hora8") == false) {
                    hora8 = objPlanejamento.getString("hora8");
                }
                planejamento.setHora8(hora8);

                // getInt accepts either a JSON number or a numeric string, so both 3 and "3" give
                // 3, and absence leaves 0.
                int numero_mecanicos = 0;
                if (objPlanejamento.isNull("numero_mecanicos") == false) {
                    numero_mecanicos = objPlanejamento.getInt("numero_mecanicos");
                }
                planejamento.setNumero_mecanicos(numero_mecanicos);

                listaPlanejamentos.add(planejamento);

            }

        }
        return listaPlanejamentos;

    }

    /**
     * Builds the upload object for one planning. It is keyed by cod_planejamento, the local code,
     * and writes no cloud id or member id. Null hours are sent as empty strings, mirroring the
     * defaults the import applies.
     */
    public static JSONObject parsePlanejamento_JSONObject(Planejamento planejamento) {

        JSONObject objPlanejamento = new JSONObject();

        objPlanejamento.put("cod_planejamento", planejamento.getCod_planejamento());

        String hora1 = "";
        if (planejamento.getHora1() != null) {
            hora1 = planejamento.getHora1();
        }
        objPlanejamento.put("hora1", hora1);

        String hora2 = "";
        if (planejamento.getHora2() != null) {
            hora2 = planejamento.getHora2();
        }
        objPlanejamento.put("hora2", hora2);

        String hora3 = "";
        if (planejamento.getHora3() != null) {
            hora3 = planejamento.getHora3();
        }
        objPlanejamento.put("hora3", hora3);

        String hora4 = "";
        if (planejamento.getHora4() != null) {
            hora4 = planejamento.getHora4();
        }
        objPlanejamento.put("hora4", hora4);

        String hora5 = "";
        if (planejamento.getHora5() != null) {
            hora5 = planejamento.getHora5();
        }
        objPlanejamento.put("hora5", hora5);

        String hora6 = "";
        if (planejamento.getHora6() != null) {
            hora6 = planejamento.getHora6();
        }
        objPlanejamento.put("hora6", hora6);

        String hora7 = "";
        if (planejamento.getHora7() != null) {
            hora7 = planejamento.getHora7();
        }
        objPlanejamento.put("hora7", hora7);

        String hora8 = "";
        if (planejamento.getHora8() != null) {
            hora8 = planejamento.getHora8();
        }
        objPlanejamento.put("hora8", hora8);

        // numero_mecanicos is written as a string, so 3 becomes "3". The import side reads it back
        // with getInt, which accepts that form.
        objPlanejamento.put("numero_mecanicos", "" + planejamento.getNumero_mecanicos());

        // Cost items are nested as an object keyed "0", "1", ... in list order, not as a JSON
        // array. A null list still yields an empty object, so the itens_custo_fixo key is always
        // present.
        JSONObject objItensCustoFixo = new JSONObject();
        if (planejamento.getCustosFixosAdicionados() != null) {
            int count = 0;
            for (CustoFixoAdd cf : planejamento.getCustosFixosAdicionados()) {
                JSONObject objItemCustoFixo = ItemCustoFixoParser.parseItemCustoFixo_JSONObject(cf);
                objItensCustoFixo.put("" + count, objItemCustoFixo);
                count++;
            }
        }
        objPlanejamento.put("itens_custo_fixo", objItensCustoFixo);

        // Variable costs follow the same scheme, so two items give keys "0" and "1" under
        // itens_custo_variavel, and a null list gives an empty object.
        JSONObject objItensCustoVariavel = new JSONObject();
        if (planejamento.getCustosVariaveisAdicionados() != null) {
            int count = 0;
            for (CustoVariavelAdd cv : planejamento.getCustosVariaveisAdicionados()) {
                JSONObject objItemCustoVariavel = ItemCustoVariavelParser.parseItemCustoVariavel_JSONObject(cv);
                objItensCustoVariavel.put("" + count, objItemCustoVariavel);
                count++;
            }

        }
        objPlanejamento.put("itens_custo_variavel", objItensCustoVariavel);

        return objPlanejamento;

    }

    /**
     * Wraps each planning under its list index as a string key, so three plannings give "0", "1"
     * and "2". An empty list gives an empty object, and a null list throws NullPointerException
     * when the loop starts.
     */
    public static JSONObject parseListaPlanejamentos_JSONObject(List<Planejamento> listaPlanejamentos) {

        JSONObject objPlanejamentos = new JSONObject();

        int count = 0;
        for (Planejamento plan : listaPlanejamentos) {

            objPlanejamentos.put("" + count, parsePlanejamento_JSONObject(plan));
            count++;
        }

        return objPlanejamentos;
    }

}
