/*
 * Converts installments between the cloud's JSON and Parcela entities. parseJSON_Parcelas reads
 * every entry and attaches its payment as a placeholder Pagamento holding only id_nuvem. It parses
 * the due date with FN and resolves the payment method through FormaPagamentoDAO by id_nuvem.
 * parseParcela_JSONObject writes one installment back with its references reduced to id_nuvem, and
 * parseListaParcelas_JSONObject wraps a list under positional keys.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.FormaPagamentoDAO;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ParcelasParser {
    
    //VARIAVEIS
    private static final Funcoes FN = new Funcoes();

    /* Funcao que le um JSONObject contendo as Parcelas da Nuvem e retorna-as em uma lista
       os atributos serao setados, a FormaPagamento sera pesquisada */
    public static List<Parcela> parseJSON_Parcelas(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        //INSTANCIA
        FormaPagamentoDAO fp_dao = new FormaPagamentoDAO();
        
        List<Parcela> listaParcelas = new ArrayList<>();
        // No member filter is applied: each key's object becomes one Parcela, and any parse
        // failure aborts the whole list.
        final Iterator iter = objData.keys();
        
        while(iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objParcela = objData.getJSONObject(key);
            
            Parcela parcela = new Parcela();
            
            int id_nuvem = 0;
            if (!objParcela.isNull("id_parcela")) {
                id_nuvem = Integer.parseInt((String) objParcela.get("id_parcela"));
            }
            parcela.setId_nuvem(id_nuvem);
            
            Pagamento pag = null;
            // The payment is not looked up; only its id_nuvem is carried, and a missing key or 0
            // leaves it null.
            if(!objParcela.isNull("id_pagamento")) {
                int id_pagamento = Integer.parseInt(objParcela.getString("id_pagamento"));
                if(id_pagamento != 0) {
                    pag = new Pagamento();
                    pag.setId_nuvem(id_pagamento);
                }
            }
            parcela.setPagamento_referente(pag);
            
            Date data_vencimento = null;
            // A missing or null date stays null; otherwise its text is parsed with the yyyy-MM-dd
            // pattern.
            if(! objParcela.isNull("data_vencimento")) {
                data_vencimento = FN.stringParaDate("yyyy-MM-dd", objParcela.get("data_vencimento").toString());
            }
            parcela.setData_vencimento(data_vencimento);
            
            double valor_parcela = 0;
            // valor_parcela, taxa and valor_final are copied independently as sent, and
            // valor_final is not derived from the other two. Each must be a numeric JSON string
            // such as "33.33", and a missing value becomes 0.
            if (!objParcela.isNull("valor_parcela")) {
                valor_parcela = Double.parseDouble((String) objParcela.get("valor_parcela"));
            }
            parcela.setValor_parcela(valor_parcela);
            
            double taxa = 0;
            if (!objParcela.isNull("taxa")) {
                taxa = Double.parseDouble((String) objParcela.get("taxa"));
            }
            parcela.setTaxa(taxa);
            
            double valor_final = 0;
            if (!objParcela.isNull("valor_final")) {
                valor_final = Double.parseDouble((String) objParcela.get("valor_final"));
            }
            parcela.setValor_final(valor_final);
            
            FormaPagamento forma = null;
            // Matched by id_nuvem through pesquisaForma, unlike the payment condition in
            // PagamentoParser, which is matched by cod_condicao.
            if (!objParcela.isNull("id_forma_pagamento")) {
                int id_forma_pagamento = Integer.parseInt(objParcela.getString("id_forma_pagamento"));
                if(id_forma_pagamento != 0) {
                    FormaPagamento fp_pesq = new FormaPagamento();
                    fp_pesq.setId_nuvem(id_forma_pagamento);
                    forma = fp_dao.pesquisaForma(fp_pesq);
                }
            }
            parcela.setForma_pagamento(forma);
            
            listaParcelas.add(parcela);
        }
        
        return listaParcelas;
    }
    
    /* Funcao que codifica uma Parcela em um JSONObject para enviar para Nuvem */
    public static JSONObject parseParcela_JSONObject(Parcela parcela) {
        JSONObject objParcela = new JSONObject();
        
        // id_parcela is always 0; the local code goes in num_parcela.
        objParcela.put("id_parcela", 0);
        objParcela.put("num_parcela", parcela.getCod_parcela());
        
        // A missing payment or method is sent as 0, which parseJSON_Parcelas reads back as no
        // reference.
        int id_pagamento = 0;
        if(parcela.getPagamento_referente() != null) {
            id_pagamento = parcela.getPagamento_referente().getId_nuvem();
        }
        objParcela.put("id_pagamento", id_pagamento);
        
        String data_vencimento = null;
        if(parcela.getData_vencimento() != null) {
            data_vencimento = FN.formataDataStrFormat(parcela.getData_vencimento(), "yyyy-MM-dd");
        }
        // A null due date leaves the key out, because put with a null value removes it.
        objParcela.put("data_vencimento", data_vencimento);
        
        objParcela.put("valor_parcela", parcela.getValor_parcela());
        
        objParcela.put("taxa", parcela.getTaxa());
        
        objParcela.put("valor_final", parcela.getValor_final());
        
        int id_forma_pagamento = 0;
        if(parcela.getForma_pagamento() != null) {
            id_forma_pagamento = parcela.getForma_pagamento().getId_nuvem();
        }
        objParcela.put("id_forma_pagamento", id_forma_pagamento);
        
        return objParcela;
    }
    
    /* Funcao que percorre uma lista de Parcelas e monta um JSONObject indexado pela posicao */
    public static JSONObject parseListaParcelas_JSONObject(List<Parcela> listaParcelas) {
        JSONObject objParcelas = new JSONObject();
        
        // Positional string keys: three installments yield keys "0", "1" and "2".
        int count = 0;
        for(Parcela p : listaParcelas) {
            objParcelas.put("" + count, parseParcela_JSONObject(p));
            count++;
        }
        
        return objParcelas;
    }
}
