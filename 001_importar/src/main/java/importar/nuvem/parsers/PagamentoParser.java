/*
 * Converts payments between the cloud's JSON and Pagamento entities. parseJSON_Pagamentos reads
 * every entry without filtering by member. It links each payment to its service order, sale or
 * purchase through placeholder objects holding only id_nuvem, and it looks up only the payment
 * condition, through CondicaoPagamentoDAO. parsePagamento_JSONObject flattens one payment back to
 * JSON, and parseListaPagamentos_JSONObject wraps a list under positional keys.
 */
package importar.nuvem.parsers;

import compras.model.entity.Compra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.CondicaoPagamentoDAO;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import vendas.model.entity.Venda;

public class PagamentoParser {
    
    /* Funcao que le um JSONObject contendo os Pagamentos da Nuvem e retorna-os em uma lista
       os atributos serao setados, a CondicaoPagamento sera pesquisada */
    public static List<Pagamento> parseJSON_Pagamentos(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        //INSTANCIA
        CondicaoPagamentoDAO cond_dao = new CondicaoPagamentoDAO();
        
        List<Pagamento> listaPagamentos = new ArrayList<>();
        
        // Every value must be a JSON object, otherwise getJSONObject throws. No member filter is
        // applied, so every entry becomes a Pagamento.
        final Iterator iter = objData.keys();
        
        while(iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objPagamento = objData.getJSONObject(key);
           
            Pagamento pagamento = new Pagamento();
            
            int id_nuvem = 0;
            if (!objPagamento.isNull("id_pagamento")) {
                id_nuvem = Integer.parseInt((String) objPagamento.get("id_pagamento"));
            }
            pagamento.setId_nuvem(id_nuvem);
            
            OrdemServico ordem = null;
            // The order, sale and purchase links are not looked up: a new object with only
            // id_nuvem set is attached. A missing or null key, or a value of 0, leaves the link
            // null.
            if(!objPagamento.isNull("id_os")){
                int id_os = Integer.parseInt(objPagamento.getString("id_os"));
                if(id_os != 0) {
                    ordem = new OrdemServico();
                    ordem.setId_nuvem(id_os);
                }
            }
            pagamento.setOs_referente(ordem);
                    
            Venda venda = null;
            if (!objPagamento.isNull("id_venda")) {
                int id_venda = Integer.parseInt(objPagamento.getString("id_venda"));
                if(id_venda != 0) {
                    venda = new Venda();
                    venda.setId_nuvem(id_venda);
                }
            }
            pagamento.setVenda_referente(venda);
            
            Compra compra = null;
            if (!objPagamento.isNull("id_compra")) {
                int id_compra = Integer.parseInt(objPagamento.getString("id_compra"));
                if(id_compra != 0){
                    compra = new Compra();
                    compra.setId_nuvem(id_compra);
                }
            }
            pagamento.setCompra_referente(compra);
            
            CondicaoPagamento cond = null;
            // The condition is matched by cod_condicao rather than id_nuvem, and the DAO's result
            // is attached; the encoder writes the same cod_condicao back under
            // id_condicao_pagamento.
            if(!objPagamento.isNull("id_condicao_pagamento")){
                int cod_condicao = Integer.parseInt(objPagamento.getString("id_condicao_pagamento"));
                if(cod_condicao != 0){
                    CondicaoPagamento cond_pesq = new CondicaoPagamento();
                    cond_pesq.setCod_condicao(cod_condicao);
                    cond = cond_dao.pesquisaCondicaoPagamento(cond_pesq);
                }
            }
            pagamento.setCondicao_pagamento(cond);
            
            double valor_recebido = 0;
            // Amounts arrive as numeric strings, so "100.00" and "20.00" give valor_recebido 100.0
            // and troco 20.0; missing or null values become 0.
            if(!objPagamento.isNull("valor_recebido")){
                valor_recebido = Double.parseDouble((String) objPagamento.get("valor_recebido"));
            }
            pagamento.setValor_recebido(valor_recebido);
            
            double troco = 0;
            if(!objPagamento.isNull("troco")){
                troco = Double.parseDouble((String) objPagamento.get("troco"));
            }
            pagamento.setTroco(troco);
            
            
            listaPagamentos.add(pagamento);
        }
        
        return listaPagamentos;
    }
    
    /* Funcao que codifica um Pagamento em um JSONObject para enviar para Nuvem */
     public static JSONObject parsePagamento_JSONObject(Pagamento pagamento) {
        JSONObject objPagamento = new JSONObject();
        
        // id_pagamento is always 0; the local code is sent as num_pagamento.
        objPagamento.put("id_pagamento", 0);
        objPagamento.put("num_pagamento", pagamento.getCod_pagamento());
        
        int id_os = 0;
        // id_os, id_venda and id_compra are written only when the link exists. A payment for a
        // sale therefore carries no id_os key at all, rather than a 0, and the locals' 0 default
        // is never sent.
        if(pagamento.getOs_referente() != null) {
            id_os = pagamento.getOs_referente().getId_nuvem();
            objPagamento.put("id_os", id_os);
        }
        
        int id_venda = 0;
        if(pagamento.getVenda_referente() != null) {
            id_venda = pagamento.getVenda_referente().getId_nuvem();
            objPagamento.put("id_venda", id_venda);
        }
        
        int id_compra = 0;
        if(pagamento.getCompra_referente() != null) {
            id_compra = pagamento.getCompra_referente().getId_nuvem();
            objPagamento.put("id_compra", id_compra);
        }
        
        // The condition key, by contrast, is always present, holding 0 when no condition is set.
        int id_condicao = 0;
        if(pagamento.getCondicao_pagamento() != null) {
            id_condicao = pagamento.getCondicao_pagamento().getCod_condicao();
        }
        objPagamento.put("id_condicao_pagamento", id_condicao);
        
        objPagamento.put("valor_recebido", pagamento.getValor_recebido());
        objPagamento.put("troco", pagamento.getTroco());
        
        return objPagamento;
    }
    
    /* Funcao que percorre uma lista de Pagamentos e monta um JSONObject indexado pela posicao */
    public static JSONObject parseListaPagamentos_JSONObject(List<Pagamento> listaPagamentos) {
        JSONObject objPagamentos = new JSONObject();
        
        // Keys are list positions as strings ("0", "1", ...), and each element is encoded by
        // parsePagamento_JSONObject.
        int count = 0;
        for(Pagamento p : listaPagamentos) {
            objPagamentos.put("" + count, parsePagamento_JSONObject(p));
            count++;
        }
        
        return objPagamentos;
    }
}
