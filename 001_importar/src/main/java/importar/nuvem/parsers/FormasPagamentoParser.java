/*
 * Converts payment methods between cloud JSON and local FormaPagamento objects. Reading keeps the
 * logged-in member's records and maps the status text to the active flag. Writing sends the flag
 * back as "1" or "0", with a cloud id of 0 and the local code under num_forma_pagamento. The list
 * method nests each encoded entry under its list position.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.FormaPagamento;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class FormasPagamentoParser {

    /* Le as Formas de Pagamento vindas da Nuvem: só as do membro logado (as padrao ja existem no banco local) */
    public static List<FormaPagamento> parseJSON_FormasPagamento(DadosAcesso dadosAcesso, JSONObject objData) {

        List<FormaPagamento> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objForma = objData.getJSONObject(key);

            if (!id_membro_logado.equals(objForma.getString("id_membro"))) {
                continue;
            }

            FormaPagamento forma = new FormaPagamento();
            forma.setId_nuvem(objForma.isNull("id_forma_pagamento") ? 0 : Integer.parseInt(objForma.getString("id_forma_pagamento")));
            forma.setNome_forma_pagamento(objForma.isNull("nome_forma_pagamento") ? "" : objForma.getString("nome_forma_pagamento"));
            // A missing or null status counts as active; otherwise only the exact text "1" does,
            // so "0" and anything else yield inactive.
            forma.setAtiva(objForma.isNull("status_forma_pagamento") || objForma.getString("status_forma_pagamento").equals("1"));

            lista.add(forma);
        }

        return lista;
    }

    /* Codifica uma Forma de Pagamento em um JSONObject para enviar para Nuvem */
    public static JSONObject parseFormaPagamento_JSONObject(FormaPagamento forma) {

        JSONObject objForma = new JSONObject();

        objForma.put("id_forma_pagamento", 0);
        objForma.put("num_forma_pagamento", forma.getCod_forma_pagamento());
        objForma.put("nome_forma_pagamento", forma.getNome_forma_pagamento());
        // This reverses the reading rule: true becomes "1" and false becomes "0", so an inactive
        // method that is read back stays inactive.
        objForma.put("status_forma_pagamento", forma.isAtiva() ? "1" : "0");

        return objForma;
    }

    public static JSONObject parseListaFormaPagamento_JSONObject(List<FormaPagamento> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (FormaPagamento forma : lista) {
            obj.put("" + count, parseFormaPagamento_JSONObject(forma));
            count++;
        }
        return obj;
    }
}
