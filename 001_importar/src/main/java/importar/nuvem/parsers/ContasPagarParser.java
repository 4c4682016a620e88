/*
 * Converts accounts payable between the cloud JSON payload and ContaPagar entities.
 * parseJSON_ContasPagar walks an object keyed by arbitrary strings and keeps the entries whose
 * id_membro matches the licence's member id. From each one it fills a ContaPagar, parsing numeric
 * text, yyyy-MM-dd dates and the linked instalment id. parseContaPagar_JSONObject writes one
 * account back with the same field names and date format. parseListaContaPagar_JSONObject collects
 * several under index keys "0", "1" and so on, and the static Funcoes helper handles dates in both
 * directions.
 */
package importar.nuvem.parsers;

import financeiro.model.entity.ContaPagar;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.Parcela;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ContasPagarParser {
	
    private static final Funcoes FN = new Funcoes();

    public ContasPagarParser() {
        super();
    }	
	
    // ****************************
    // PARSERS CONTAS A PAGAR
    // ****************************

    public static List<ContaPagar> parseJSON_ContasPagar(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        
        List<ContaPagar> listaContasPagar = new ArrayList<>();
        
        //percorre os registros recebidos
        Iterator iter = objData.keys();       
          
        //id membro licenca
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        // Entries are visited in the order JSONObject.keys() yields, which is not guaranteed. An
        // empty payload returns an empty list, and an exception while reading any one entry
        // abandons the whole list.
        while (iter.hasNext()) {
            String key = (String) iter.next();

            //pega a conta
            JSONObject objContaPagar = objData.getJSONObject(key);

            //verifica se pagamento pertence ao membro logado
            String id_membro_data = objContaPagar.getString("id_membro");
            // id_membro is read with getString and compared as text. Only entries for the
            // licence's member become accounts, and the rest are skipped.
            if (id_membro_logado.equals(id_membro_data)) {
            
	        //conta 
	        ContaPagar cp = new ContaPagar();

                //id conta
                int id_nuvem = 0;
		if (!objContaPagar.isNull("id_conta")) {
		    // The id must arrive as numeric text like "15", because a JSON number fails the cast.
		    // An absent or null id leaves 0.
		    id_nuvem = Integer.parseInt((String) objContaPagar.get("id_conta"));
		}
		cp.setId_nuvem(id_nuvem);

		//parcela 
		Parcela parcela = null;
		if (!objContaPagar.isNull("id_parcela")) {		    		    
		    int id_parcela = Integer.parseInt(objContaPagar.getString("id_parcela"));
		    // An instalment id of 0 means none, so the account's parcela stays null. Any other id
		    // produces a bare Parcela holding only that cloud id. No lookup is made, so its other
		    // fields stay at their defaults.
		    if (id_parcela != 0) { //trava zerado                 
			parcela = new Parcela();
			parcela.setId_nuvem(id_parcela);                
		    }
		}   
		cp.setParcela_referente(parcela);

		//Data conta
		Date data_conta = null;
		if (!objContaPagar.isNull("data_conta")) {
		   // Each of the three dates is optional and parsed on its own with yyyy-MM-dd, and a
		   // missing one stays null.
		   data_conta = FN.stringParaDate("yyyy-MM-dd", objContaPagar.get("data_conta").toString());
		}		    
		cp.setData_conta(data_conta);	
          
		//Data vencimento
		Date data_vencimento = null;
		if (!objContaPagar.isNull("data_vencimento")) {
		   data_vencimento = FN.stringParaDate("yyyy-MM-dd", objContaPagar.get("data_vencimento").toString());
		}		   
		cp.setData_vencimento(data_vencimento);
          
		//Data baixa
		Date bata_baixa = null;
		if (!objContaPagar.isNull("data_baixa")) {
		   bata_baixa = FN.stringParaDate("yyyy-MM-dd", objContaPagar.get("data_baixa").toString());
		}		   
		cp.setData_baixa(bata_baixa);                             
          
		//Pagar para 
		String pagar_para = "";
		// pagar_para and descricao_conta default to an empty string, while observacoes below
		// defaults to null.
		if (!objContaPagar.isNull("pagar_para")) {
		    pagar_para = (String)objContaPagar.get("pagar_para");
		}	       	      
		cp.setPagar_para(pagar_para);                
          
		//Descricao conta
		String descricao_conta = "";
		if (!objContaPagar.isNull("descricao_conta")) {
		    descricao_conta = (String)objContaPagar.get("descricao_conta");
		}	
		cp.setDescricao_conta(descricao_conta);                                   
          
		//Valor total da conta
		double valor_total = 0.00;
		if (!objContaPagar.isNull("valor_total")) {
		   // Decimal text such as "99.90" becomes 99.9. An absent or null value gives 0.00.
		   valor_total = Double.parseDouble((String)objContaPagar.get("valor_total"));
		}		    
		cp.setValor_total(valor_total);

		//Observacoes
		String observacoes = null;	
		if (!objContaPagar.isNull("observacoes")) {
		  observacoes = (String)objContaPagar.get("observacoes");
		}		    
		cp.setObservacoes(observacoes);                

		//situacao conta
		int status_conta = 0;
		if (!objContaPagar.isNull("status_conta")) {
		   // The payload's status_conta is stored as the account's situacao, and an absent or null
		   // value leaves 0.
		   status_conta = Integer.parseInt((String)objContaPagar.get("status_conta"));
		}		    
		cp.setSituacao_conta(status_conta);
                
                listaContasPagar.add(cp);                                                
                
            }
            
        } //fim loop parser de contas a pagar
          
        return listaContasPagar;         
          
    }

    /**
     * Follows the reader's field names and date format. id_conta is always 0 and the local code
     * goes in num_conta. A missing instalment is written as 0, which the reader maps back to a
     * null parcela. Null dates and observacoes are passed to put as null, which org.json treats as
     * removing the key, so those fields are left out.
     */
    public static JSONObject parseContaPagar_JSONObject(ContaPagar cp) {
	                  
		JSONObject objContaPagar = new JSONObject();                

		//id conta pagar      
		objContaPagar.put("id_conta", 0);                

		//Número conta   
		objContaPagar.put("num_conta", cp.getCod_conta());                

		//id parcela   
		int id_parcela = 0;
                if (cp.getParcela_referente() != null) {
                    id_parcela = cp.getParcela_referente().getId_nuvem();
                }		            
		objContaPagar.put("id_parcela", id_parcela);                

		//Data conta   
		String data_conta = null;
		if (cp.getData_conta() != null) {
		   data_conta = FN.formataDataStrFormat(cp.getData_conta(), "yyyy-MM-dd");
		}		           
		objContaPagar.put("data_conta", data_conta);
                
		//Data vencimento   
		String data_vencimento = null;
		if (cp.getData_vencimento() != null) {
		   data_vencimento = FN.formataDataStrFormat(cp.getData_vencimento(), "yyyy-MM-dd");
		}		           
		objContaPagar.put("data_vencimento", data_vencimento); 

		//Data baixa   
		String data_baixa = null;
		if (cp.getData_baixa() != null) {
		   data_baixa = FN.formataDataStrFormat(cp.getData_baixa(), "yyyy-MM-dd");
		}		           
		objContaPagar.put("data_baixa", data_baixa); 

		//Pagar para  
		String pagar_para = "";
                // The two texts the reader defaults to an empty string are also written as an
                // empty string when null, so these keys are always present.
                if (cp.getPagar_para() != null) {
                    pagar_para = cp.getPagar_para();
                }		           
		objContaPagar.put("pagar_para", pagar_para);                                

		//Descricao conta  
		String descricao_conta = "";
                if (cp.getDescricao_conta() != null) {
                    descricao_conta = cp.getDescricao_conta();
                }		           
		objContaPagar.put("descricao_conta", descricao_conta);                                                                                                                                                
                
		//Valor total 
		objContaPagar.put("valor_total", cp.getValor_total());                
                
		//Observações
		String observacoes = null;
                if (cp.getObservacoes() != null) {
                   observacoes = cp.getObservacoes();
                }		           
		objContaPagar.put("observacoes", observacoes);


		//Status conta  
		objContaPagar.put("status_conta", cp.getSituacao_conta());                                                


		return objContaPagar;
    }

    public static JSONObject parseListaContaPagar_JSONObject(List<ContaPagar> listaContas) {

	JSONObject objContas = new JSONObject();
	
        int count = 0;
	for(ContaPagar cp: listaContas) {                 
	    // Each account goes under its list position as text, so the third one sits under "2".
	    objContas.put(""+count, parseContaPagar_JSONObject(cp));
            count++;
	}

	return objContas;

    }	
		
}
