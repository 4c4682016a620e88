/*
 * Converts cheques between cloud JSON and local Cheque objects. Reading filters records by the
 * licence's member id, turns text fields into numbers and into yyyy-MM-dd dates through the shared
 * Funcoes helper, and uses empty strings or 0 for missing values. Writing emits the same field
 * names, with the local code under cod_cheque and a cloud id of 0. The list method nests each
 * encoded cheque under its position in the list, starting at "0".
 */
package importar.nuvem.parsers;

import financeiro.model.entity.Cheque;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ChequesParser {

    /**
     * One instance shared by every static method here for date parsing and formatting.
     */
    private static final Funcoes FN = new Funcoes();

    /* Le os Cheques vindos da Nuvem (só os do membro logado) */
    public static List<Cheque> parseJSON_Cheques(DadosAcesso dadosAcesso, JSONObject objData) {

        List<Cheque> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objCheque = objData.getJSONObject(key);

            if (!id_membro_logado.equals(objCheque.getString("id_membro"))) {
                continue;
            }

            Cheque cheque = new Cheque();
            cheque.setId_nuvem(objCheque.isNull("id_cheque") ? 0 : Integer.parseInt(objCheque.getString("id_cheque")));
            cheque.setBanco(objCheque.isNull("banco") ? "" : objCheque.getString("banco"));
            cheque.setNome_titular(objCheque.isNull("nome_titular") ? "" : objCheque.getString("nome_titular"));
            cheque.setNome_cliente(objCheque.isNull("nome_cliente") ? "" : objCheque.getString("nome_cliente"));
            cheque.setNum_cheque(objCheque.isNull("num_cheque") ? "" : objCheque.getString("num_cheque"));
            cheque.setTelefone(objCheque.isNull("telefone") ? "" : objCheque.getString("telefone"));
            cheque.setObservacoes(objCheque.isNull("observacoes") ? "" : objCheque.getString("observacoes"));
            // The amount comes as text with a dot as the decimal separator: "150.50" gives 150.5,
            // while "150,50" makes Double.parseDouble throw and stops the parse.
            cheque.setValor(objCheque.isNull("valor") ? 0 : Double.parseDouble(objCheque.getString("valor")));
            // Dates are set only when present, so a missing date leaves whatever value a new
            // Cheque starts with.
            if (!objCheque.isNull("data_cheque")) {
                cheque.setData_cheque(FN.stringParaDate("yyyy-MM-dd", objCheque.getString("data_cheque")));
            }
            if (!objCheque.isNull("data_deposito")) {
                cheque.setData_deposito(FN.stringParaDate("yyyy-MM-dd", objCheque.getString("data_deposito")));
            }
            // situacao is copied as a plain number, with 0 for missing; this class gives its
            // values no meaning.
            cheque.setSituacao(objCheque.isNull("situacao") ? 0 : Integer.parseInt(objCheque.getString("situacao")));

            lista.add(cheque);
        }

        return lista;
    }

    /* Codifica um Cheque em um JSONObject para enviar para Nuvem */
    public static JSONObject parseCheque_JSONObject(Cheque cheque) {

        JSONObject objCheque = new JSONObject();

        objCheque.put("id_cheque", 0);
        objCheque.put("cod_cheque", cheque.getCod_cheque());
        objCheque.put("banco", cheque.getBanco());
        objCheque.put("nome_titular", cheque.getNome_titular());
        objCheque.put("nome_cliente", cheque.getNome_cliente());
        objCheque.put("num_cheque", cheque.getNum_cheque());
        objCheque.put("telefone", cheque.getTelefone());
        objCheque.put("observacoes", cheque.getObservacoes());
        objCheque.put("valor", cheque.getValor());

        // An absent date stays null, and org.json's put with a null value removes the key, so the
        // record then has no data_cheque at all rather than a null entry.
        String data_cheque = null;
        if (cheque.getData_cheque() != null) {
            data_cheque = FN.formataDataStrFormat(cheque.getData_cheque(), "yyyy-MM-dd");
        }
        objCheque.put("data_cheque", data_cheque);

        String data_deposito = null;
        if (cheque.getData_deposito() != null) {
            data_deposito = FN.formataDataStrFormat(cheque.getData_deposito(), "yyyy-MM-dd");
        }
        objCheque.put("data_deposito", data_deposito);

        objCheque.put("situacao", cheque.getSituacao());

        return objCheque;
    }

    public static JSONObject parseListaCheques_JSONObject(List<Cheque> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (Cheque c : lista) {
            obj.put("" + count, parseCheque_JSONObject(c));
            count++;
        }
        return obj;
    }
}
