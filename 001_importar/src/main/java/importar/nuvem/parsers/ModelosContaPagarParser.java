/*
 * Converts payable-bill templates between the cloud JSON format and local ModeloContaPagar
 * entities. Inbound, it walks every key of a JSON object whose values are template objects. It
 * keeps only those owned by the logged-in member, parses their string-encoded numbers, and
 * resolves the cloud payment-method id to a local code through FormaPagamentoDAO. Outbound, it
 * builds one JSON object per template, mapping the local payment code back to its cloud id. The
 * list version wraps these objects under positional keys.
 */
package importar.nuvem.parsers;

import financeiro.model.entity.ModeloContaPagar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.FormaPagamentoDAO;
import ordemservico.model.entity.FormaPagamento;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ModelosContaPagarParser {

    /**
     * Output order follows the iterator of objData.keys(). Fields are read as strings, so a
     * non-string value fails the cast and non-numeric text fails parseInt or parseDouble. Either
     * exception propagates to the caller.
     */
    public static List<ModeloContaPagar> parseJSON_ModelosContaPagar(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        FormaPagamentoDAO forma_dao = new FormaPagamentoDAO();

        //pegando e tratando lista de modelos de conta a pagar do objData
        List<ModeloContaPagar> listaModelosContaPagar = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado =  dadosAcesso.getLicenca().getId_membro();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objModeloContaPagar = objData.getJSONObject(key);

            String id_membro_data = (String) objModeloContaPagar.get("id_membro");
            //só adicionará o modelo se o id membro dele for igual ao membro logado
            if(id_membro_logado.equals(id_membro_data)){
                
                ModeloContaPagar modelo = new ModeloContaPagar();

                // An absent or JSON-null id_modelo leaves id_nuvem at 0, while a value such as
                // "17" becomes 17.
                int id_nuvem = 0;
                if (!objModeloContaPagar.isNull("id_modelo")) {
                    id_nuvem = Integer.parseInt((String) objModeloContaPagar.get("id_modelo"));
                }
                modelo.setId_nuvem(id_nuvem);

                String pagar_para = "";
                if (!objModeloContaPagar.isNull("pagar_para")) {
                    pagar_para = (String) objModeloContaPagar.get("pagar_para");
                }
                modelo.setPagar_para(pagar_para);

                String descricao = "";
                if (!objModeloContaPagar.isNull("descricao")) {
                    descricao = (String) objModeloContaPagar.get("descricao");
                }
                modelo.setDescricao(descricao);

                int dia_vencimento = 0;
                if (!objModeloContaPagar.isNull("dia_vencimento")) {
                    dia_vencimento = Integer.parseInt((String) objModeloContaPagar.get("dia_vencimento"));
                }
                modelo.setDia_vencimento(dia_vencimento);

                double valor = 0;
                if (!objModeloContaPagar.isNull("valor")) {
                    // The value arrives as text, so "12.50" parses to 12.5, and an absent value
                    // stays 0.
                    valor = Double.parseDouble((String) objModeloContaPagar.get("valor"));
                }
                modelo.setValor(valor);

                // forma de pagamento pelo id da nuvem ("id_forma", como o envio grava); Dinheiro (1) se não houver
                FormaPagamento forma = null;
                if (!objModeloContaPagar.isNull("id_forma")) {
                    FormaPagamento forma_pesq = new FormaPagamento();
                    forma_pesq.setId_nuvem(Integer.parseInt((String) objModeloContaPagar.get("id_forma")));
                    // The lookup goes by cloud id only, so if no local record matches, forma stays
                    // null and the fallback code below applies.
                    forma = forma_dao.pesquisaForma(forma_pesq);
                }
                modelo.setCod_forma(forma != null ? forma.getCod_forma_pagamento() : 1);

                listaModelosContaPagar.add(modelo);
            }

        }

        return listaModelosContaPagar;
    }

    public static JSONObject parseModeloContaPagar_JSONObject(ModeloContaPagar modelo) {

        JSONObject objModeloContaPagar = new JSONObject();

        // Outbound, id_modelo is always sent as 0 and the local key travels as num_modelo. Numbers
        // are written as JSON numbers, not as the strings the inbound parser casts to.
        objModeloContaPagar.put("id_modelo", 0);
        objModeloContaPagar.put("num_modelo", modelo.getCod_modelo());

        //pagar para   
        String pagar_para = "";
        if (modelo.getPagar_para() != null) {
            pagar_para = modelo.getPagar_para();
        }
        objModeloContaPagar.put("pagar_para", pagar_para);

        //descricao da conta
        String descricao_conta = "";
        if (modelo.getDescricao() != null) {
            descricao_conta = modelo.getDescricao();
        }
        objModeloContaPagar.put("descricao", descricao_conta);

        //dia vencimento
        objModeloContaPagar.put("dia_vencimento", modelo.getDia_vencimento());

        //valor da conta
        objModeloContaPagar.put("valor", modelo.getValor());

        //id_forma (id da forma de pagamento na nuvem)
        FormaPagamento forma = new FormaPagamentoDAO().buscarPorCodigo("cod_forma_pagamento", modelo.getCod_forma());
        objModeloContaPagar.put("id_forma", forma != null ? forma.getId_nuvem() : JSONObject.NULL);

        return objModeloContaPagar;
    }
    
    public static JSONObject parseListaModelos_JSONObject(List<ModeloContaPagar> listaModelos){
        
        JSONObject objModelos = new JSONObject();
        
        int count=0;
        for (ModeloContaPagar modelo: listaModelos) {
            // Keys are the list positions "0", "1" and so on, and an empty list yields an empty
            // object.
            objModelos.put(""+count, parseModeloContaPagar_JSONObject(modelo));
            count++;
        }
        return objModelos;
    }
}
