/*
 * Converts appointment records between the cloud JSON payload and Compromisso entities.
 * parseJSON_Compromissos reads every entry of an object keyed by arbitrary strings and keeps those
 * whose id_membro equals the licence's member id. For each one it copies the dates, texts and
 * alarm flag, using defaults when a field is absent or null. parseCompromisso_JSONObject builds
 * the outgoing form of one appointment, and parseListaCompromissos_JSONObject gathers several
 * under index keys. The static Funcoes helper parses and formats the date values in both
 * directions.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

import utilitarios.model.entity.Compromisso;

public class CompromissosParser {
    
    /**
     * One date helper is shared by the static methods below.
     */
    private static final Funcoes FN = new Funcoes();
    
    // ****************************
    // PARSERS COMPROMISSOS
    // ****************************
    
    public static List<Compromisso> parseJSON_Compromissos(DadosAcesso dadosAcesso, JSONObject  objData) {
        
        List<Compromisso> listaCompromissos = new ArrayList<>();
        
            //percorre os registros recebidos
            Iterator iter = objData.keys();
            
            //id membro licenca
            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                                        
            // The order comes from JSONObject.keys() and is not guaranteed, so the order of the
            // list is not guaranteed either. An empty payload returns an empty list.
            while (iter.hasNext()) {
                String key = (String) iter.next();            
                
                JSONObject objCompromisso = objData.getJSONObject(key);
                                
                //verifica se o membro logado é o mesmo membro do conteudo do array
                String id_membro_data = (String) objCompromisso.get("id_membro");
                // Here id_membro must be a JSON string, because the cast fails on a number and
                // that exception ends the whole parse. Only exact text matches with the licence id
                // are kept.
                if (id_membro_logado.equals(id_membro_data)) {
                                
                    Compromisso compromisso = new Compromisso();

                    //id nuvem
                    if (!objCompromisso.isNull("id_compromisso")) {
                        // Without id_compromisso no setter runs, so the entity keeps whatever id
                        // it starts with. The id must be numeric text, since a JSON number fails
                        // the cast.
                        compromisso.setId_nuvem(Integer.parseInt((String) objCompromisso.get("id_compromisso")));
                    }
                    
		    //data compromisso
		    Date data_compromisso = null;
		    if (!objCompromisso.isNull("data_compromisso")) {
		       // The date field is parsed with the date-only pattern, while the time field below
		       // uses the full date-time pattern. So hora_compromisso must carry a date as well as
		       // the time.
		       data_compromisso = FN.stringParaDate("yyyy-MM-dd", (String)objCompromisso.get("data_compromisso"));
                    }		   
		    compromisso.setData_compromisso(data_compromisso);	      

		    //hora compromisso 
		    Date hora_compromisso = null;
		    if (!objCompromisso.isNull("hora_compromisso")) {
		       hora_compromisso = FN.stringParaDate("yyyy-MM-dd HH:mm:ss", (String)objCompromisso.get("hora_compromisso"));
                    }		   
		    compromisso.setHora_compromisso(hora_compromisso);	      

		    //descricao compromisso
                    String descricao_compromisso = ""; 
		    // Both texts default to an empty string rather than null when they are absent.
		    if (!objCompromisso.isNull("descricao_compromisso")) {
		       descricao_compromisso = (String) objCompromisso.get("descricao_compromisso");
                    }		       
		    compromisso.setDescricao_compromisso(descricao_compromisso);

		    //contato - descricao participantes
		    String contato_compromisso = ""; 
		    if (!objCompromisso.isNull("contato_compromisso")) {
		       contato_compromisso = (String) objCompromisso.get("contato_compromisso");
		    }		       
		    compromisso.setContato_compromisso(contato_compromisso);

		    //alarme
                    boolean alarme = false; 
		    if (!objCompromisso.isNull("alarme")) {
		       // Only the exact text "1" turns the alarm on. "0", any other text, or a missing
		       // field leave it off, and a numeric 1 fails the cast instead.
		       alarme = ((String) objCompromisso.get("alarme")).equals("1");		       
                    }		       
		    compromisso.setAlarme(alarme);                                                                                                           

                    listaCompromissos.add(compromisso);

                }
                
            } //fim loop parser compromissos
            
            return listaCompromissos;
    }

    /**
     * On the way out, id_compromisso is always 0 and status_compromisso always 1, whatever the
     * entity holds. Dates fall back to an empty string, so those keys are always present. Null
     * texts are passed to put as null, which removes them. The alarm is written as the text "1" or
     * "0", the same form the reader tests with equals("1").
     */
    public static JSONObject parseCompromisso_JSONObject(Compromisso compromisso) {
    
        JSONObject objCompromisso = new JSONObject();
        
        //id_compromisso 
        objCompromisso.put("id_compromisso", 0);

        //numero compromisso
        objCompromisso.put("num_compromisso", compromisso.getCod_compromisso());
        
        //data compromisso
        String data_compromisso = "";
        if (compromisso.getData_compromisso() != null) {
            // The date and the time both go through the same paraFormatoDateTime call, whereas the
            // reader applies different patterns to the two fields.
            data_compromisso = FN.paraFormatoDateTime(compromisso.getData_compromisso());
        }		         
        objCompromisso.put("data_compromisso", data_compromisso);

        //hora compromisso 
        String hora_compromisso = "";
        if (compromisso.getHora_compromisso() != null) {
            hora_compromisso = FN.paraFormatoDateTime(compromisso.getHora_compromisso());
        }		         
        objCompromisso.put("hora_compromisso", hora_compromisso);
    
        //descricao compromisso
        String descricao_compromisso = null;
        if (compromisso.getDescricao_compromisso() != null) {
            descricao_compromisso = compromisso.getDescricao_compromisso();
        }		         
        objCompromisso.put("descricao_compromisso", descricao_compromisso);    

        //contato descricao participantes
        String contato_compromisso = null;
        if (compromisso.getContato_compromisso() != null) {
            contato_compromisso = compromisso.getContato_compromisso();
        }		         
        objCompromisso.put("contato_compromisso", contato_compromisso);

        //status compromisso
        objCompromisso.put("status_compromisso", 1);

        //alarme
        objCompromisso.put("alarme", ((compromisso.temAlarme()) ? "1" : "0"));  
      
        return objCompromisso;        
                
    }

    //Pacote de objetos JSONObject
    public static JSONObject parseListaCompromissos_JSONObject(List<Compromisso>listaCompromissos) {    
    
        JSONObject objCompromissos = new JSONObject();
        
        int count = 0;
        for (Compromisso c: listaCompromissos) {
                        
            JSONObject objCompromisso = parseCompromisso_JSONObject(c);
            // Index keys "0", "1" and so on follow the list order, and an empty list gives an
            // empty object.
            objCompromissos.put(""+count, objCompromisso);
            
            count++;
        }
        
        return objCompromissos;
        
    }
    
}
