/*
 * Converts accounts receivable between the cloud JSON payload and ContaReceber entities.
 * parseJSON_ContasReceber iterates an object keyed by arbitrary strings and keeps the entries
 * whose id_membro equals the licence's member id. It builds a ContaReceber from each, including
 * the fee and the final amount alongside the total. parseContaReceber_JSONObject produces the
 * outgoing object for one account with the same keys, and parseListaContasReceber_JSONObject
 * places several under index keys. Dates travel as yyyy-MM-dd text in both directions through the
 * shared static Funcoes helper.
 */
package importar.nuvem.parsers;

import financeiro.model.entity.ContaReceber;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.Parcela;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ContasReceberParser {
	
	private static final Funcoes FN = new Funcoes();

	public ContasReceberParser() {
		super();
	}
	
	// ****************************
	// PARSERS CONTAS A RECEBER
	// ****************************
	
    public static List<ContaReceber> parseJSON_ContasReceber(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        
        List<ContaReceber> listaContasReceber = new ArrayList<>();
        
        //percorre os registros recebidos
        Iterator iter = objData.keys();       
          
        //id membro licenca
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        // Entries are visited in the order JSONObject.keys() yields, which is not guaranteed. An
        // empty payload returns an empty list, and a parse exception on any entry ends the method
        // without a list.
        while (iter.hasNext()) {
            String key = (String) iter.next();

            //pega a conta
            JSONObject objContaReceber = objData.getJSONObject(key);
            
            //verifica se conta pertence ao membro logado
            String id_membro_data = objContaReceber.getString("id_membro");
            // id_membro is read with getString and compared as text, and entries belonging to
            // other members are skipped silently.
            if (id_membro_logado.equals(id_membro_data)) {
            
	        //conta 
	        ContaReceber cr = new ContaReceber();   

	        //id_nuvem
	        int id_nuvem = 0;
                if (!objContaReceber.isNull("id_conta")) {
                    // The id must be numeric text, since a JSON number fails the cast. An absent
                    // or null id leaves 0.
                    id_nuvem = Integer.parseInt((String) objContaReceber.get("id_conta"));
                }
                cr.setId_nuvem(id_nuvem);                

	        //id_parcela
	        //objeto parcela
	        Parcela parcela = null;
                  if (!objContaReceber.isNull("id_parcela")) {
                      int id_parcela = Integer.parseInt(objContaReceber.getString("id_parcela"));
	              // Zero means no instalment, so parcela stays null. Any other id becomes a bare
	              // Parcela carrying only that cloud id, with no lookup.
	              if (id_parcela != 0) { //trava zerado                 
            	          parcela = new Parcela();
	                  parcela.setId_nuvem(id_parcela);
                      }
                  }                
                  cr.setParcela_referente(parcela);
	    
	        //data_conta
                Date data_conta = null;
                if (!objContaReceber.isNull("data_conta")) {
                    // Each date is optional and parsed separately with yyyy-MM-dd, and a missing
                    // date stays null.
                    data_conta = FN.stringParaDate("yyyy-MM-dd", objContaReceber.get("data_conta").toString());
                }		   
		cr.setData_conta(data_conta);	                    
                
	        //data_vencimento
		Date data_vencimento = null;
		if (!objContaReceber.isNull("data_vencimento")) {
		   data_vencimento = FN.stringParaDate("yyyy-MM-dd", objContaReceber.get("data_vencimento").toString());
                }
		cr.setData_vencimento(data_vencimento);

	        //data_baixa
		Date bata_baixa = null;
		if (!objContaReceber.isNull("data_baixa")) {
		   bata_baixa = FN.stringParaDate("yyyy-MM-dd", objContaReceber.get("data_baixa").toString());
                }		   
		cr.setData_baixa(bata_baixa);

	        //descricao_conta
		String descricao_conta = "";
		// The description defaults to an empty string, not null, when absent.
		if (!objContaReceber.isNull("descricao_conta")) {
		    descricao_conta = (String)objContaReceber.get("descricao_conta");
                }		
		cr.setDescricao_conta(descricao_conta);
                
	        //valor_total
		double valor_total = 0.00;		
		if (!objContaReceber.isNull("valor_total")) {		   
		   // valor_total, taxa and valor_final are each read from their own field as decimal text,
		   // and each defaults to 0.00. valor_final is taken as sent and not derived from the
		   // other two. For example, total "100.00", taxa "5.00" and final "95.00" give 100.0, 5.0
		   // and 95.0.
		   valor_total = Double.parseDouble((String)objContaReceber.get("valor_total"));
                }		    
		cr.setValor_total(valor_total);

	        //taxa
		double taxa = 0.00;
		if (!objContaReceber.isNull("taxa")) {		   
		   taxa = Double.parseDouble((String)objContaReceber.get("taxa"));
                }		    
		cr.setTaxa(taxa);
                
	        //valor_final
		double valor_final = 0.00;
		if (!objContaReceber.isNull("valor_final")) {		   
		   valor_final = Double.parseDouble((String)objContaReceber.get("valor_final"));
                }		    
		cr.setValor_final(valor_final);
  	
	        //status_conta
		int status_conta = 0;		
		if (!objContaReceber.isNull("status_conta")) {		   
		   // status_conta must be numeric text and is stored as the account's situacao.
		   status_conta = Integer.parseInt((String)objContaReceber.get("status_conta"));
                }		    
		cr.setSituacao_conta(status_conta);

                //add lista conta a receber
		listaContasReceber.add(cr);
                
            }
            
        } //fim loop parser de contas a receber         
          
        return listaContasReceber; 
    }
	
    /**
     * Uses the reader's keys and date format. id_conta is always 0, the local code goes in
     * num_conta, and a null instalment is written as 0, which the reader turns back into a null
     * parcela. Null dates are passed to put as null and so are removed. The three amounts are
     * written unchanged as JSON numbers, so valor_final is not recomputed.
     */
    public static JSONObject parseContaReceber_JSONObject(ContaReceber cr) {

        JSONObject objContaReceber = new JSONObject();
	                
        //id_conta
        objContaReceber.put("id_conta", 0);

        //numero da conta
        objContaReceber.put("num_conta", cr.getCod_conta());
        
        //id (parcela referente)
        int id_parcela = 0;
        if (cr.getParcela_referente() != null) {
            id_parcela = cr.getParcela_referente().getId_nuvem();
        }       
        objContaReceber.put("id_parcela", id_parcela);
        
        //data da conta
        String data_conta = null;
        if (cr.getData_conta() != null) {
            data_conta = FN.formataDataStrFormat(cr.getData_conta(), "yyyy-MM-dd");
        }	        
        objContaReceber.put("data_conta", data_conta);	
        
        //data vencimento
        String data_vencimento = null;
        if (cr.getData_vencimento() != null) {
            data_vencimento = FN.formataDataStrFormat(cr.getData_vencimento(), "yyyy-MM-dd");
        }	        
        objContaReceber.put("data_vencimento", data_vencimento);	
        
        //data baixa
        String data_baixa = null;
        if (cr.getData_baixa() != null) {
            data_baixa = FN.formataDataStrFormat(cr.getData_baixa(), "yyyy-MM-dd");
        }	        
        objContaReceber.put("data_baixa", data_baixa);	        
        
        //descricao conta
        String descricao_conta = "";
        // A null description is sent as an empty string, so the key is always present.
        if (cr.getDescricao_conta() != null) {
            descricao_conta = cr.getDescricao_conta();
        }	        
        objContaReceber.put("descricao_conta", descricao_conta);
        
        //VALOR TOTAL
        objContaReceber.put("valor_total", cr.getValor_total());
        
        //taxa
        objContaReceber.put("taxa", cr.getTaxa());        
        
        //VALOR FINAL
        objContaReceber.put("valor_final", cr.getValor_final());
        
        //STATUS CONTA
        objContaReceber.put("status_conta", cr.getSituacao_conta());
	        
        return objContaReceber;
               
    }
    
    public static JSONObject parseListaContasReceber_JSONObject(List<ContaReceber>listaContasReceber) {
    
        JSONObject objContasReceber = new JSONObject();
        
        int count = 0;
        for (ContaReceber cr: listaContasReceber) {
                        
            JSONObject objContaReceber = parseContaReceber_JSONObject(cr);
            // Accounts are stored under their list positions as text, starting at "0". An empty
            // list gives an empty object.
            objContasReceber.put(""+count, objContaReceber);
            
            count++;
        }
        
        return objContasReceber;
        
    }
    
}
