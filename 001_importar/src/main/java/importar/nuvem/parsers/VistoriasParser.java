/*
 * Converts inspection records (Vistoria) between the cloud JSON format and entity objects, in both
 * directions. parseJSON_Vistorias walks every key of an incoming object whose values are
 * per-inspection objects and builds one Vistoria per key. For each one it resolves the linked
 * OrdemServico with an OrdemServicoDAO lookup by cloud id. parseVistoria_JSONObject does the
 * reverse for one entity, and parseListaVistorias_JSONObject calls it for each list element to
 * build one object keyed by position. Flags travel as strings: the equipment items use "1" or "0",
 * while damage part N uses its own digit N for true and "0" for false, and the reader and writer
 * apply the same per-part digit.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Vistoria;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

/**
 * Has only static methods and no fields, so calls need no instance and share no state with each
 * other.
 */
public class VistoriasParser {

    /**
     * The key of each entry is only used to fetch its object, so keys may be any strings, such as
     * the "0", "1", ... written by parseListaVistorias_JSONObject. An empty objData yields an
     * empty list. Numeric fields are cast to String before parsing, so a value sent as a JSON
     * number raises ClassCastException and non-numeric text raises NumberFormatException. Nothing
     * is caught, so either one aborts the whole batch.
     */
    public static List<Vistoria> parseJSON_Vistorias(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        // One DAO instance serves every order lookup made inside the loop.
        OrdemServicoDAO os_dao = new OrdemServicoDAO();
        List<Vistoria> listaVistorias = new ArrayList<>();

        // Iterando o JSONObject para criar as entidades de Vistoria
        Iterator iter = objData.keys();

        // org.json does not promise any key order, so the returned list need not follow the
        // numeric order of keys such as "0", "1", "2".
        while (iter.hasNext()) {

            // Cria as entidades:
            String key = (String) iter.next();
            // getJSONObject throws when a value is not a JSON object, so every top-level value
            // must be an inspection object.
            JSONObject objVistoria = objData.getJSONObject(key);
            Vistoria vistoria = new Vistoria();

            // id_nuvem da Vistoria:
            int id_nuvem = 0;

            // isNull is true both for a missing key and for an explicit JSON null, and either case
            // leaves id_nuvem at 0.
            if (!objVistoria.isNull("id_vistoria")) {
                id_nuvem = Integer.parseInt((String) objVistoria.get("id_vistoria"));
            }
            vistoria.setId_nuvem(id_nuvem);

            // OrdemServico da Vistoria:
            OrdemServico ordem = null;

            // An absent or null id_os, or one equal to "0", leaves the order null without a
            // database call. Otherwise a probe OrdemServico carrying only the cloud id goes to the
            // DAO, and whatever the DAO returns is stored as the link.
            if (!objVistoria.isNull("id_os")) {
                int id_os = Integer.parseInt(objVistoria.getString("id_os"));

                if (id_os != 0) {
                    OrdemServico os_pesq = new OrdemServico();
                    os_pesq.setId_nuvem(id_os);
                    ordem = os_dao.pesquisaOrdemServico(os_pesq);
                }
            }
            vistoria.setOrdem(ordem);

            // Booleanos dos elementos da vistoria:
            boolean tem_extintor = false;

            // Only the exact string "1" marks the item as present. The strings "0", "true" or "
            // 1", and a missing or null key, all give false.
            if (!objVistoria.isNull("tem_extintor")) {
                tem_extintor = ((String) objVistoria.get("tem_extintor")).equals("1");
            }
            vistoria.setTemExtintor(tem_extintor);

            // The remaining equipment items, triangle through hubcaps, follow the same rule: "1"
            // means true and anything else means false.
            boolean tem_triangulo = false;

            if (!objVistoria.isNull("tem_triangulo")) {
                tem_triangulo = ((String) objVistoria.get("tem_triangulo")).equals("1");
            }
            vistoria.setTemTriangulo(tem_triangulo);

            boolean tem_macaco = false;

            if (!objVistoria.isNull("tem_macaco")) {
                tem_macaco = ((String) objVistoria.get("tem_macaco")).equals("1");
            }
            vistoria.setTemMacaco(tem_macaco);

            boolean tem_chave_roda = false;

            if (!objVistoria.isNull("tem_chave_roda")) {
                tem_chave_roda = ((String) objVistoria.get("tem_chave_roda")).equals("1");
            }
            vistoria.setTemChaveRoda(tem_chave_roda);

            boolean tem_tapetes = false;

            if (!objVistoria.isNull("tem_tapetes")) {
                tem_tapetes = ((String) objVistoria.get("tem_tapetes")).equals("1");
            }
            vistoria.setTemTapetes(tem_tapetes);

            boolean tem_radio_cd = false;

            if (!objVistoria.isNull("tem_radio_cd")) {
                tem_radio_cd = ((String) objVistoria.get("tem_radio_cd")).equals("1");
            }
            vistoria.setTemRadioCd(tem_radio_cd);

            boolean tem_acendedor = false;

            if (!objVistoria.isNull("tem_acendedor")) {
                tem_acendedor = ((String) objVistoria.get("tem_acendedor")).equals("1");
            }
            vistoria.setTemAcendedor(tem_acendedor);

            boolean tem_antena = false;

            if (!objVistoria.isNull("tem_antena")) {
                tem_antena = ((String) objVistoria.get("tem_antena")).equals("1");
            }
            vistoria.setTemAntena(tem_antena);

            boolean tem_documentos = false;

            if (!objVistoria.isNull("tem_documentos")) {
                tem_documentos = ((String) objVistoria.get("tem_documentos")).equals("1");
            }
            vistoria.setTemDocumentos(tem_documentos);

            boolean tem_manual = false;

            if (!objVistoria.isNull("tem_manual")) {
                tem_manual = ((String) objVistoria.get("tem_manual")).equals("1");
            }
            vistoria.setTemManual(tem_manual);

            boolean tem_pneu_step = false;

            if (!objVistoria.isNull("tem_pneu_step")) {
                tem_pneu_step = ((String) objVistoria.get("tem_pneu_step")).equals("1");
            }
            vistoria.setTemPneuStep(tem_pneu_step);

            boolean tem_calotas = false;

            if (!objVistoria.isNull("tem_calotas")) {
                tem_calotas = ((String) objVistoria.get("tem_calotas")).equals("1");
            }
            vistoria.setTemCalotas(tem_calotas);

            // Posicao do ponteiro do combustível
            int posicao_combustivel = 0;

            // A missing or null value leaves 0. Otherwise the parsed number is stored as is, with
            // no range check.
            if (!objVistoria.isNull("posicao_combustivel")) {
                posicao_combustivel = Integer.parseInt((String) objVistoria.get("posicao_combustivel"));
            }
            vistoria.setPosicao_combustivel(posicao_combustivel);

            // Dados das avarias da vistoria:
            boolean parte1_ok = false;

            // Part 1 counts as true only for "1", which is also its part number, the same per-part
            // rule used below.
            if (!objVistoria.isNull("parte1_ok")) {
                parte1_ok = ((String) objVistoria.get("parte1_ok")).equals("1");
            }
            vistoria.setParte1_ok(parte1_ok);

            boolean parte1_avaria = false;

            if (!objVistoria.isNull("parte1_avaria")) {
                parte1_avaria = ((String) objVistoria.get("parte1_avaria")).equals("1");
            }
            vistoria.setParte1_avaria(parte1_avaria);

            String parte1_observacao = "";

            // The text is copied verbatim. A missing or null field becomes "" rather than null, so
            // the setter never receives null from this path.
            if (!objVistoria.isNull("parte1_observacao")) {
                parte1_observacao = (String) objVistoria.get("parte1_observacao");
            }
            vistoria.setParte1_observacao(parte1_observacao);

            // Avaria 2
            boolean parte2_ok = false;

            // From here on the true marker is the part's own number. For part 2 only "2" means
            // true, so a parte2_ok of "1" reads as false. This matches the writer, which emits "2"
            // or "0" for this part.
            if (!objVistoria.isNull("parte2_ok")) {
                parte2_ok = ((String) objVistoria.get("parte2_ok")).equals("2");
            }
            vistoria.setParte2_ok(parte2_ok);

            boolean parte2_avaria = false;

            if (!objVistoria.isNull("parte2_avaria")) {
                parte2_avaria = ((String) objVistoria.get("parte2_avaria")).equals("2");
            }
            vistoria.setParte2_avaria(parte2_avaria);

            String parte2_observacao = "";

            if (!objVistoria.isNull("parte2_observacao")) {
                parte2_observacao = (String) objVistoria.get("parte2_observacao");
            }
            vistoria.setParte2_observacao(parte2_observacao);

            // Avaria 3
            boolean parte3_ok = false;

            if (!objVistoria.isNull("parte3_ok")) {
                // Example for part 3: "3" gives true, while "1", "0" or a missing key give false.
                parte3_ok = ((String) objVistoria.get("parte3_ok")).equals("3");
            }
            vistoria.setParte3_ok(parte3_ok);

            boolean parte3_avaria = false;

            if (!objVistoria.isNull("parte3_avaria")) {
                parte3_avaria = ((String) objVistoria.get("parte3_avaria")).equals("3");
            }
            vistoria.setParte3_avaria(parte3_avaria);

            String parte3_observacao = "";

            if (!objVistoria.isNull("parte3_observacao")) {
                parte3_observacao = (String) objVistoria.get("parte3_observacao");
            }
            vistoria.setParte3_observacao(parte3_observacao);

            // Avaria 4
            boolean parte4_ok = false;

            if (!objVistoria.isNull("parte4_ok")) {
                // Parts 4 to 8 repeat the same three fields with markers "4" through "8". A change
                // to a part's digit must be made both here and in parseVistoria_JSONObject, or
                // that flag will always read back as false.
                parte4_ok = ((String) objVistoria.get("parte4_ok")).equals("4");
            }
            vistoria.setParte4_ok(parte4_ok);

            boolean parte4_avaria = false;

            if (!objVistoria.isNull("parte4_avaria")) {
                parte4_avaria = ((String) objVistoria.get("parte4_avaria")).equals("4");
            }
            vistoria.setParte4_avaria(parte4_avaria);

            String parte4_observacao = "";

            if (!objVistoria.isNull("parte4_observacao")) {
                parte4_observacao = (String) objVistoria.get("parte4_observacao");
            }
            vistoria.setParte4_observacao(parte4_observacao);

            // Avaria 5
            boolean parte5_ok = false;

            if (!objVistoria.isNull("parte5_ok")) {
                parte5_ok = ((String) objVistoria.get("parte5_ok")).equals("5");
            }
            vistoria.setParte5_ok(parte5_ok);

            boolean parte5_avaria = false;

            if (!objVistoria.isNull("parte5_avaria")) {
                parte5_avaria = ((String) objVistoria.get("parte5_avaria")).equals("5");
            }
            vistoria.setParte5_avaria(parte5_avaria);

            String parte5_observacao = "";

            if (!objVistoria.isNull("parte5_observacao")) {
                parte5_observacao = (String) objVistoria.get("parte5_observacao");
            }
            vistoria.setParte5_observacao(parte5_observacao);

            // Avaria 6
            boolean parte6_ok = false;

            if (!objVistoria.isNull("parte6_ok")) {
                // Part 6 takes "6" as true. Its observation text below is read with the same
                // missing-or-null-to-"" default.
                parte6_ok = ((String) objVistoria.get("parte6_ok")).equals("6");
            }
            vistoria.setParte6_ok(parte6_ok);

            boolean parte6_avaria = false;

            if (!objVistoria.isNull("parte6_avaria")) {
                parte6_avaria = ((String) objVistoria.get("parte6_avaria")).equals("6");
            }
            vistoria.setParte6_avaria(parte6_avaria);

            String parte6_observacao = "";

            if (!objVistoria.isNull("parte6_observacao")) {
                parte6_observacao = (String) objVistoria.get("parte6_observacao");
            }
            vistoria.setParte6_observacao(parte6_observacao);

            // Avaria 7
            boolean parte7_ok = false;

            if (!objVistoria.isNull("parte7_ok")) {
                parte7_ok = ((String) objVistoria.get("parte7_ok")).equals("7");
            }
            vistoria.setParte7_ok(parte7_ok);

            boolean parte7_avaria = false;

            if (!objVistoria.isNull("parte7_avaria")) {
                parte7_avaria = ((String) objVistoria.get("parte7_avaria")).equals("7");
            }
            vistoria.setParte7_avaria(parte7_avaria);

            String parte7_observacao = "";

            if (!objVistoria.isNull("parte7_observacao")) {
                parte7_observacao = (String) objVistoria.get("parte7_observacao");
            }
            vistoria.setParte7_observacao(parte7_observacao);

            // Avaria 8
            boolean parte8_ok = false;

            // Part 8 is the last one read; JSON keys for any further parts are ignored.
            if (!objVistoria.isNull("parte8_ok")) {
                parte8_ok = ((String) objVistoria.get("parte8_ok")).equals("8");
            }
            vistoria.setParte8_ok(parte8_ok);

            boolean parte8_avaria = false;

            if (!objVistoria.isNull("parte8_avaria")) {
                parte8_avaria = ((String) objVistoria.get("parte8_avaria")).equals("8");
            }
            vistoria.setParte8_avaria(parte8_avaria);

            String parte8_observacao = "";

            if (!objVistoria.isNull("parte8_observacao")) {
                parte8_observacao = (String) objVistoria.get("parte8_observacao");
            }
            vistoria.setParte8_observacao(parte8_observacao);

            // Adiciona a vistoria na lista
            listaVistorias.add(vistoria);
        }
        // The list holds one entity per top-level key, in the order the keys were iterated.
        return listaVistorias;
    }

    /**
     * Builds the outgoing object for one entity. id_vistoria is always written as the number 0,
     * whatever the entity holds, and the entity's cod_vistoria travels under num_vistoria.
     */
    public static JSONObject parseVistoria_JSONObject(Vistoria vistoria) {
        JSONObject objVistoria = new JSONObject();

        objVistoria.put("id_vistoria", 0);
        objVistoria.put("num_vistoria", vistoria.getCod_vistoria());

        // A null order is written as id_os 0, the same value the reader treats as "no order".
        int id_os = 0;
        if (vistoria.getOrdem() != null) {
            id_os = vistoria.getOrdem().getId_nuvem();
        }
        objVistoria.put("id_os", id_os);

        // Equipment flags are written as the strings "1" or "0", the form the reader compares
        // against.
        objVistoria.put("tem_extintor", (vistoria.temExtintor() ? "1" : "0"));
        objVistoria.put("tem_triangulo", (vistoria.temTriangulo() ? "1" : "0"));
        objVistoria.put("tem_macaco", (vistoria.temMacaco() ? "1" : "0"));
        objVistoria.put("tem_chave_roda", (vistoria.temChaveRoda() ? "1" : "0"));
        objVistoria.put("tem_tapetes", (vistoria.temTapetes() ? "1" : "0"));
        objVistoria.put("tem_radio_cd", (vistoria.temRadioCd() ? "1" : "0"));
        objVistoria.put("tem_acendedor", (vistoria.temAcendedor() ? "1" : "0"));
        objVistoria.put("tem_antena", (vistoria.temAntena() ? "1" : "0"));
        objVistoria.put("tem_documentos", (vistoria.temDocumentos() ? "1" : "0"));
        objVistoria.put("tem_manual", (vistoria.temManual() ? "1" : "0"));
        objVistoria.put("tem_pneu_step", (vistoria.temPneuStep() ? "1" : "0"));
        objVistoria.put("tem_calotas", (vistoria.temCalotas() ? "1" : "0"));

        // Written as the raw int, not as a string.
        objVistoria.put("posicao_combustivel", vistoria.getPosicao_combustivel());

        // Part 1 writes "1" for true, which is both the item convention and its part number.
        objVistoria.put("parte1_ok", (vistoria.isParte1_ok() ? "1" : "0"));
        objVistoria.put("parte1_avaria", (vistoria.isParte1_avaria() ? "1" : "0"));
        // A null observation becomes "" so the key is always present, because org.json's put with
        // a null value removes the key instead of storing it.
        String parte1_observacao = "";
        if (vistoria.getParte1_observacao() != null) {
            parte1_observacao = vistoria.getParte1_observacao();
        }
        objVistoria.put("parte1_observacao", parte1_observacao);

        // Part 2 writes "2" for true and "0" for false, mirroring the reader, which accepts only
        // "2" here.
        objVistoria.put("parte2_ok", (vistoria.isParte2_ok() ? "2" : "0"));
        objVistoria.put("parte2_avaria", (vistoria.isParte2_avaria() ? "2" : "0"));
        String parte2_observacao = "";
        if (vistoria.getParte2_observacao() != null) {
            parte2_observacao = vistoria.getParte2_observacao();
        }
        objVistoria.put("parte2_observacao", parte2_observacao);

        objVistoria.put("parte3_ok", (vistoria.isParte3_ok() ? "3" : "0"));
        objVistoria.put("parte3_avaria", (vistoria.isParte3_avaria() ? "3" : "0"));
        String parte3_observacao = "";
        if (vistoria.getParte3_observacao() != null) {
            parte3_observacao = vistoria.getParte3_observacao();
        }
        objVistoria.put("parte3_observacao", parte3_observacao);

        objVistoria.put("parte4_ok", (vistoria.isParte4_ok() ? "4" : "0"));
        objVistoria.put("parte4_avaria", (vistoria.isParte4_avaria() ? "4" : "0"));
        String parte4_observacao = "";
        if (vistoria.getParte4_observacao() != null) {
            parte4_observacao = vistoria.getParte4_observacao();
        }
        objVistoria.put("parte4_observacao", parte4_observacao);

        // Part 5 follows the same pattern with "5". A true flag becomes "5" and is read back as
        // true only by the matching check in parseJSON_Vistorias.
        objVistoria.put("parte5_ok", (vistoria.isParte5_ok() ? "5" : "0"));
        objVistoria.put("parte5_avaria", (vistoria.isParte5_avaria() ? "5" : "0"));
        String parte5_observacao = "";
        if (vistoria.getParte5_observacao() != null) {
            parte5_observacao = vistoria.getParte5_observacao();
        }
        objVistoria.put("parte5_observacao", parte5_observacao);

        objVistoria.put("parte6_ok", (vistoria.isParte6_ok() ? "6" : "0"));
        objVistoria.put("parte6_avaria", (vistoria.isParte6_avaria() ? "6" : "0"));
        String parte6_observacao = "";
        if (vistoria.getParte6_observacao() != null) {
            parte6_observacao = vistoria.getParte6_observacao();
        }
        objVistoria.put("parte6_observacao", parte6_observacao);

        objVistoria.put("parte7_ok", (vistoria.isParte7_ok() ? "7" : "0"));
        objVistoria.put("parte7_avaria", (vistoria.isParte7_avaria() ? "7" : "0"));
        String parte7_observacao = "";
        if (vistoria.getParte7_observacao() != null) {
            parte7_observacao = vistoria.getParte7_observacao();
        }
        objVistoria.put("parte7_observacao", parte7_observacao);

        // Part 8 closes the object with "8" as its marker. There is no further field, so the
        // object carries 51 keys in all.
        objVistoria.put("parte8_ok", (vistoria.isParte8_ok() ? "8" : "0"));
        objVistoria.put("parte8_avaria", (vistoria.isParte8_avaria() ? "8" : "0"));
        String parte8_observacao = "";
        if (vistoria.getParte8_observacao() != null) {
            parte8_observacao = vistoria.getParte8_observacao();
        }
        objVistoria.put("parte8_observacao", parte8_observacao);

        return objVistoria;
    }

    /**
     * Keys are decimal positions, so a list of three gives keys "0", "1" and "2", each holding one
     * parseVistoria_JSONObject result, and an empty list yields an empty object. Positions come
     * from a counter rather than from any id, so equal entities still get distinct keys.
     */
    public static JSONObject parseListaVistorias_JSONObject(List<Vistoria> listaVistorias) {
        JSONObject objVistorias = new JSONObject();

        int count = 0;
        for (Vistoria vistoria : listaVistorias) {
            // The concatenation "" + count turns the int position into the string key that
            // JSONObject requires.
            objVistorias.put("" + count, parseVistoria_JSONObject(vistoria));
            count++;
        }
        // The caller receives one object whose values are the inspection objects, the same nesting
        // that parseJSON_Vistorias iterates over.
        return objVistorias;
    }

}
