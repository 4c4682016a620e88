/*
 * Converts service orders between the cloud's JSON and OrdemServico entities in both directions.
 * parseJSON_Ordens walks each entry of the incoming object and keeps only those whose id_membro
 * matches the logged-in license's member. For each kept entry it copies the scalar fields and
 * resolves the client and vehicle references through ClienteDAO and VeiculoDAO.
 * parseOrdemServico_JSONObject flattens one order back to JSON with its references reduced to
 * id_nuvem, and parseListaOrdensServico_JSONObject wraps a list of those under positional keys.
 * The shared FN instance handles the yyyy-MM-dd date conversion in both directions.
 */
package importar.nuvem.parsers;

import clientes.model.dao.ClienteDAO;
import clientes.model.entity.Cliente;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.OrdemServico;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

import veiculo.model.dao.VeiculoDAO;
import veiculo.model.entity.Veiculo;

/**
 * All three methods are static and share the single FN instance; the class keeps no other state.
 */
public class OrdemServicoParser {
    
    //VARIAVEIS
    private static final Funcoes FN = new Funcoes();
    
    /* Funcao que le um JSONObject contendo as Ordens de Servico vindas da Nuvem e retorna-as em uma lista
       os atributos serao setados, alguns especiais serao pesquisados para notar os objetos Cliente e Veiculo */
    public static List<OrdemServico> parseJSON_Ordens(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        //INSTANCIA
        ClienteDAO cli_dao = new ClienteDAO();
        VeiculoDAO veic_dao = new VeiculoDAO();
                
        List<OrdemServico> listaOrdens = new ArrayList<>();
        // Each top-level key holds one order object, and the key is used only to fetch it, so keys
        // need not be sequential. A JSON object is unordered, so the returned list need not follow
        // the order the cloud sent.
        final Iterator iter = objData.keys();
        
        final String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
        
        while(iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objOrdem = objData.getJSONObject(key);
            
            //VALIDA ID_MEMBRO
            String id_membro_data = objOrdem.getString("id_membro");
            // Entries of another member are skipped rather than failing the import. id_membro is
            // required, since getString on a missing key throws JSONException and aborts the whole
            // call.
            if(!id_membro_logado.equals(id_membro_data)) {
               continue; 
            }
            
            OrdemServico ordem = new OrdemServico();
           
            int id_nuvem = 0;
            // isNull is true for a missing key and for an explicit JSON null, and either leaves
            // id_nuvem at 0. A present value must be a JSON string such as "42": a JSON number
            // fails the String cast, and non-numeric text makes parseInt throw, which discards the
            // whole list.
            if (!objOrdem.isNull("id_os")) {
                id_nuvem = Integer.parseInt((String) objOrdem.get("id_os"));
            }
            ordem.setId_nuvem(id_nuvem);
            
            Date data_os = null;
            // Missing or null dates stay null. Present values are read with toString, so unlike
            // the numeric fields they need not be JSON strings; the text is handed to
            // FN.stringParaDate with the yyyy-MM-dd pattern.
            if(! objOrdem.isNull("data_os")) {
                data_os = FN.stringParaDate("yyyy-MM-dd", objOrdem.get("data_os").toString());
            }
            ordem.setData_os(data_os);
            
            Date data_previsao = null;
            if (!objOrdem.isNull("data_previsao")) {
                data_previsao = FN.stringParaDate("yyyy-MM-dd", objOrdem.get("data_previsao").toString());
            }
            ordem.setPrevisao_entrega(data_previsao);
            
            Date data_finalizacao = null;
            if (!objOrdem.isNull("data_finalizacao")) {
                data_finalizacao = FN.stringParaDate("yyyy-MM-dd", objOrdem.get("data_finalizacao").toString());
            }
            ordem.setData_finalizacao(data_finalizacao);
            
            Cliente cliente = null;
            // An id of 0 is treated like an absent client: no lookup is made and the order keeps a
            // null client. Otherwise a probe Cliente carrying only id_nuvem is passed to
            // pesquisaClientePorCriterio, and whatever that search returns is attached, not the
            // probe.
            if(!objOrdem.isNull("id_cliente")) {
                int id_cliente = Integer.parseInt(objOrdem.getString("id_cliente"));
                if(id_cliente != 0) {
                    Cliente client_pesq = new Cliente();
                    client_pesq.setId_nuvem(id_cliente);
                    cliente = cli_dao.pesquisaClientePorCriterio(client_pesq);
                }
            }
            ordem.setCliente(cliente);
            
            Veiculo veiculo = null;
            // Same rule as for the client: a missing key or 0 means no vehicle, and any other id
            // is searched by id_nuvem through pesquisaVeiculo.
            if(!objOrdem.isNull("id_veiculo")) {
                int id_veiculo = Integer.parseInt(objOrdem.getString("id_veiculo"));
                if(id_veiculo != 0) {
                    Veiculo veiculo_pesq = new Veiculo();
                    veiculo_pesq.setId_nuvem(id_veiculo);
                    veiculo = veic_dao.pesquisaVeiculo(veiculo_pesq);
                }
            }
            ordem.setVeiculo(veiculo);       
            
            // Text fields default to the empty string rather than null; a present value must be a
            // JSON string or the cast throws.
            String quilometragem = "";
            if(!objOrdem.isNull("quilometragem")) {
                quilometragem = (String) objOrdem.get("quilometragem");
            }
            ordem.setQuilometragem(quilometragem);
            
            String descricao_problema = "";
            if(!objOrdem.isNull("descricao_problema")) {
                descricao_problema = (String) objOrdem.get("descricao_problema");
            }
            ordem.setDescricao_problema(descricao_problema);
            
            String descricao_garantia = "";
            if(!objOrdem.isNull("descricao_garantia")) {
                descricao_garantia = (String) objOrdem.get("descricao_garantia");
            }
            ordem.setDescricao_garantia(descricao_garantia);
            
            String observacoes_os = "";
            if(!objOrdem.isNull("observacoes")) {
                observacoes_os = (String) objOrdem.get("observacoes");
            }
            ordem.setObservacoes(observacoes_os);
            
            String descricao_pagamento = "";
            if(!objOrdem.isNull("descricao_pagamento")) {
                descricao_pagamento = (String) objOrdem.get("descricao_pagamento");
            }
            ordem.setDescricao_pagamento(descricao_pagamento);
            
            // Money fields arrive as numeric strings, so "150.50" becomes 150.5, and missing or
            // null values become 0. Totals, discounts and valor_total_pagar are copied as sent,
            // with no check that they agree.
            double total_servicos = 0;
            if(!objOrdem.isNull("total_servicos")) {
                total_servicos = Double.parseDouble((String) objOrdem.get("total_servicos"));
            }
            ordem.setTotal_servicos(total_servicos);
            
            double total_produtos = 0;
            if(!objOrdem.isNull("total_produtos")) {
                total_produtos = Double.parseDouble((String) objOrdem.get("total_produtos"));
            }
            ordem.setTotal_produtos(total_produtos);
            
            double desconto_dinheiro = 0;
            if(!objOrdem.isNull("desconto_dinheiro")) {
                desconto_dinheiro = Double.parseDouble((String)objOrdem.get("desconto_dinheiro"));
            }
            ordem.setDesconto_dinheiro(desconto_dinheiro);
            
            double desconto_porcentagem = 0;
            if(!objOrdem.isNull("desconto_porcentagem")) {
                desconto_porcentagem = Double.parseDouble((String)objOrdem.get("desconto_porcentagem"));
            }
            ordem.setDesconto_porcentagem(desconto_porcentagem);
            
            double valor_total_pagar = 0;
            if(!objOrdem.isNull("valor_total_pagar")) {
                valor_total_pagar = Double.parseDouble((String)objOrdem.get("valor_total_pagar"));
            }
            ordem.setValor_total_pagar(valor_total_pagar);
            
            // status_os has no isNull guard, so it is required: a missing key makes get throw
            // JSONException, and a JSON null fails the String cast.
            ordem.setStatus_os(Integer.parseInt((String)objOrdem.get("status_os")));
            
            listaOrdens.add(ordem);
        }
        
        return listaOrdens;
    }
    
    /* Funcao que codifica uma Ordem de Servico em um JSONObject para enviar para Nuvem */
    public static JSONObject parseOrdemServico_JSONObject(OrdemServico ordem) {
        JSONObject objOrdem = new JSONObject();
        
        // id_os is always sent as 0 whatever the order's id_nuvem is; the local code travels as
        // num_os.
        objOrdem.put("id_os", 0);
        objOrdem.put("num_os", ordem.getCod_os());
        
        String data_os = null;
        if(ordem.getData_os() != null) {
            data_os = FN.formataDataStrFormat(ordem.getData_os(), "yyyy-MM-dd");
        }
        // org.json's put removes the key when the value is null, so an order without this date
        // produces no data_os entry at all instead of a JSON null.
        objOrdem.put("data_os", data_os);
        
        String data_previsao = null;
        if(ordem.getPrevisao_entrega() != null) {
            data_previsao = FN.formataDataStrFormat(ordem.getPrevisao_entrega(), "yyyy-MM-dd");
        }
        objOrdem.put("data_previsao", data_previsao);
        
        String data_finalizacao = null;
        if(ordem.getData_finalizacao()!= null) {
            data_finalizacao = FN.formataDataStrFormat(ordem.getData_finalizacao(), "yyyy-MM-dd");
        }
        objOrdem.put("data_finalizacao", data_finalizacao);
        
        // A missing client or vehicle is sent as 0, the same value parseJSON_Ordens reads as no
        // reference.
        int id_cliente = 0;
        if(ordem.getCliente() != null) {
            id_cliente = ordem.getCliente().getId_nuvem();
        }
        objOrdem.put("id_cliente", id_cliente);
        
        int id_veiculo = 0;
        if(ordem.getVeiculo() != null) {
            id_veiculo = ordem.getVeiculo().getId_nuvem();
        }
        objOrdem.put("id_veiculo", id_veiculo);
        
        // quilometragem defaults to the empty string and so is always present, while the text
        // fields below stay null when unset and their keys are left out by put.
        String quilometragem = "";
        if(ordem.getQuilometragem() != null) {
            quilometragem = ordem.getQuilometragem();
        }
        objOrdem.put("quilometragem", quilometragem);
        
        String descricao_problema = null;
        if(ordem.getDescricao_problema() != null) {
            descricao_problema = ordem.getDescricao_problema();
        }
        objOrdem.put("descricao_problema", descricao_problema);
        
        String observacoes_os = null;
        if(ordem.getObservacoes() != null) {
            observacoes_os = ordem.getObservacoes();
        }
        objOrdem.put("observacoes", observacoes_os);
        
        String descricao_garantia = null;
        if(ordem.getDescricao_garantia() != null) {
            descricao_garantia = ordem.getDescricao_garantia();
        }
        objOrdem.put("descricao_garantia", descricao_garantia);
        
        String descricao_pagamento = null;
        if(ordem.getDescricao_pagamento() != null) {
            descricao_pagamento = ordem.getDescricao_pagamento();
        }
        objOrdem.put("descricao_pagamento", descricao_pagamento);
        // Written as JSON numbers, not as the numeric strings that parseJSON_Ordens reads.
        objOrdem.put("total_produtos", ordem.getTotal_produtos());
        objOrdem.put("total_servicos", ordem.getTotal_servicos());
        objOrdem.put("desconto_dinheiro", ordem.getDesconto_dinheiro());
        objOrdem.put("desconto_porcentagem", ordem.getDesconto_porcentagem());
        objOrdem.put("valor_total_pagar", ordem.getValor_total_pagar());
        objOrdem.put("status_os", ordem.getStatus_os());
        
        return objOrdem;
    }
    
    /* Funcao que percorre uma lista de Ordens de Servico e monta um JSONObject indexado pela posicao */
    public static JSONObject parseListaOrdensServico_JSONObject(List<OrdemServico> listaOrdensServico) {
        JSONObject objOrdensServico = new JSONObject();
        
        // Keys are list positions as strings: two orders yield {"0": {...}, "1": {...}}, and an
        // empty list yields an empty object.
        int count = 0;
        for(OrdemServico c : listaOrdensServico) {
            objOrdensServico.put("" + count, parseOrdemServico_JSONObject(c));
            count++;
        }
        
        return objOrdensServico;
    }
}
