/*
 * Uploads local payment methods not yet flagged as sent to the cloud service in batches of at most
 * 100, as a chain of SwingWorkers where each worker's done() starts the next step. iniciar loads
 * the pending list. enviarFormasPagamento sorts that list and moves the lowest-coded batch out of
 * it. enviaListaNuvem posts the batch and maps the reply back to local codes, and
 * atualizarEnviadoNuvem flags those rows in the local HSQLDB, then loops back while items remain.
 * Since each step is started only from its predecessor's done(), the workers run one after another
 * over the shared pending list.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.FormasPagamentoParser;
import importar.nuvem.util.API_Response;
import importar.nuvem.util.HttpClientGate;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarFormasPagamentoTask {
	
	/**
	 * Opened lazily by getHsqlDatabase and set back to null by fecharConexoes, so a later call
	 * opens a fresh one.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	
	private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final OrdemServicoController oc;
    
    /**
     * Pending payment methods shared by every worker: replaced by
     * listarFormasPagamentoNaoEnviadas, shrunk by each batch in enviarFormasPagamento, and read in
     * atualizarEnviadoNuvem's done() to decide whether another batch follows.
     */
    private List<FormaPagamento> formas_pagamento_nao_enviados;
    	    
	public EnviarFormasPagamentoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {				
		this.tela	     = tela;
		this.oc			 = new OrdemServicoController();		
		this.dadosAcesso = dadosAcesso;
        this.formas_pagamento_nao_enviados	= new ArrayList<FormaPagamento>();
	}		
	
	/**
	 * Returns at once; all progress and the final result reach the user only through the screen's
	 * panel and its formasPagamentoDone callback.
	 */
	public void iniciar() {
		listarFormasPagamentoNaoEnviadas();
	}
	
	public void listarFormasPagamentoNaoEnviadas(){

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

        	@Override
            protected Boolean doInBackground() {
        		try {
        			// If this throws, the field keeps its previous value (an empty list after
        			// construction), so the next step finds nothing to send and reports
        			// completion.
        			formas_pagamento_nao_enviados = oc.listarFormasPagamentoNaoEnviadasNuvem();			
    				
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}
        		
                return false;
            }
            
        	@Override
            protected void done() {
        		// Runs on the event dispatch thread whether or not the query succeeded, so the
        		// chain always moves on to batching.
        		enviarFormasPagamento();
            }
        };
        worker.execute();	
	}
	
	/*
	 * Carrega blocos de 100 Formas de Pagamento para serem enviadas, por exemplo:
	 * Se a lista estiver composta de 250 formas de pagamento nao enviadas
	 * serao enviadas primeiramente as 100 de menor cod_forma_pagamento...
	 */
	public void enviarFormasPagamento(){
    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
    		List<FormaPagamento> formas_pagamento_enviar = new ArrayList<FormaPagamento>(); 

        	@Override
            protected Boolean doInBackground() {
        		try {
					tela.setarCamposLoadingWait();

	        		// Ascending order by cod_forma_pagamento makes each batch the lowest remaining
	        		// codes; 250 pending items go out as 100, then 100, then 50.
	        		Collections.sort(formas_pagamento_nao_enviados, new Comparator<FormaPagamento>() {
	        			@Override
	        		    public int compare(FormaPagamento c1, FormaPagamento c2) {
	        				return c1.getCod_forma_pagamento() - c2.getCod_forma_pagamento();
	        		    }
	        		});
	        		
	        		// Takes at most the first 100 sorted items, fewer when the list is shorter,
	        		// none when it is empty.
	        		for(int i = 0; i < formas_pagamento_nao_enviados.size() && i < 100; i++)
	        			formas_pagamento_enviar.add(formas_pagamento_nao_enviados.get(i));
	        		
	        		// Each batched item leaves the pending list by matching code before the
	        		// upload, so it is not picked again in this run even if the upload or the
	        		// local update fails.
	        		for(FormaPagamento c:formas_pagamento_enviar){
	        			for(int i = 0; i < formas_pagamento_nao_enviados.size(); i ++){
	        				if(c.getCod_forma_pagamento() == formas_pagamento_nao_enviados.get(i).getCod_forma_pagamento()){
	        					formas_pagamento_nao_enviados.remove(i);
	        				}
	        			}
	        		}
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainel(e.getMessage());
				}
        		
                return false;
            }
            
        	@Override
            protected void done() {
        		// An empty batch means nothing was pending, so the chain ends here and the screen
        		// is told this step is finished.
        		if(formas_pagamento_enviar.size() > 0){
            		enviaListaNuvem(formas_pagamento_enviar);
        		}else{
        			tela.setarCamposLoadingDefault();
        			tela.appendMsgPainel("(Não há mais Formas de Pagamento para Inserir)");
        			tela.formasPagamentoDone();
        		}
            }
        };
        worker.execute();	
	}
	
	public void enviaListaNuvem(final List<FormaPagamento> formas_pagamento_enviar) {

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();
    		
        	@Override
            protected Boolean doInBackground() {
        		try {
        			// The batch is sorted and never empty here, so its first and last elements
        			// give the lowest and highest code sent.
        			String msg = "Enviando Formas de Pagamento" + formas_pagamento_enviar.get(0).getCod_forma_pagamento() + "-" +
        					     formas_pagamento_enviar.get(formas_pagamento_enviar.size() - 1).getCod_forma_pagamento();
        			tela.appendMsgPainel(msg);
		
        			JSONObject objFormasPagamento = FormasPagamentoParser.parseListaFormaPagamento_JSONObject(formas_pagamento_enviar);
                    response  = inserirListaFormaPagamento(dadosAcesso, objFormasPagamento);
    						
                    return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					// Any failure while parsing or posting is shown in a dialog and turned into a
					// 400 response so done() takes the error branch.
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Forma de Pagamento:\n" + e.getMessage(), "Inserir Forma de Pagamento", JOptionPane.ERROR_MESSAGE);
					response.setStatus_code(HttpURLConnection.HTTP_BAD_REQUEST);
					response.setMensagem(e.getMessage());
					return false;
				}
            }
            
        	@Override
            protected void done() {
        		// Only HTTP 200 continues the chain; any other status resets the loading state,
        		// prints the message and stops without calling formasPagamentoDone.
        		switch (response.getStatus_code()){
        		case HttpURLConnection.HTTP_OK : {
        			try{
        				List<FormaPagamento> formas_pagamento_inseridos = new ArrayList<FormaPagamento>();
        				JSONObject objData = response.getData();
        				Iterator iter = objData.keys();
        	        	
        	        	String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
        	        	// Each key under data holds one inserted record; only records whose
        	        	// id_membro, read as an int and turned into text, equals the logged
        	        	// member's id are kept, pairing the cloud id_forma_pagamento with the
        	        	// local code num_forma_pagamento.
        	        	while(iter.hasNext()){
        	        	    String key = (String)iter.next();
        	        	    JSONObject objFormaPagamento = objData.getJSONObject(key);
        	        	    String id_membro_data = "" + objFormaPagamento.getInt("id_membro");
        	        	    if(id_membro_logado.equals(id_membro_data)){
	        	        	    FormaPagamento forma_pagamento = new FormaPagamento();   	          	
	        	        		forma_pagamento.setId_nuvem(objFormaPagamento.getInt("id_forma_pagamento"));
	        	        		forma_pagamento.setCod_forma_pagamento(objFormaPagamento.getInt("num_forma_pagamento"));
	        	        		formas_pagamento_inseridos.add(forma_pagamento);
        	        	    }
        	        	}
    	            	
    	            	// Called even when no record matched; an empty list updates no row and the
    	            	// chain still proceeds to the next batch.
    	            	atualizarEnviadoNuvem(formas_pagamento_inseridos);
        			} catch (Exception e) {
        				e.printStackTrace();
        				ErroUtils.processaErro(e);
	        			tela.appendErroPainel(e.getMessage());
        			}
        			break;
        		}
        		
        		default : {
        			tela.setarCamposLoadingDefault();
        			tela.appendErroPainel(response.getMensagem());
        			break;
        		}
        		}         		       		       		        		
            }
        };
        worker.execute();	
	}
	
    /**
     * Wraps the batch in an envelope naming the service, the function and the member id, then
     * posts it with the session token through the access data's HTTP gate; on exception the
     * freshly built response is returned unchanged.
     */
    public API_Response inserirListaFormaPagamento(DadosAcesso dadosAcesso,JSONObject objFormasPagamento) {        
    	API_Response response = new API_Response();
    	
        try {                
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico","FORMAS_PAGAMENTO");
            jObjPost.put("funcao_servico","INSERIR_LISTA_FORMAS_PAGAMENTO");

            jObjPost.put("id_membro",dadosAcesso.getLicenca().getId_membro());            
            jObjPost.put("formas_pagamento_insert_data", objFormasPagamento);            
            
            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);
         	
            return response;
        } catch (Exception e) {                    
            e.printStackTrace();            
            ErroUtils.processaErro(e);
            return response;
        }
    }
	
	public void atualizarEnviadoNuvem(final List<FormaPagamento> formas_pagamento){

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
    		
    		Mensagem mensagem = new Mensagem();
    		boolean atualizou = true;
    		
        	@Override
            protected Boolean doInBackground() {
    			
            	// A null or empty list skips the loop and leaves atualizou true, so done() still
            	// continues the chain.
            	if(formas_pagamento != null && formas_pagamento.size() > 0){
    				for(FormaPagamento c:formas_pagamento){
    					String sql = "UPDATE FORMAPAGAMENTO SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_FORMA_PAGAMENTO = " + c.getCod_forma_pagamento();
    					mensagem = getHsqlDatabase().executarComando(sql);
    					// Any result code other than 1 counts as failure: the remaining rows are
    					// skipped and atualizou is cleared so done() goes no further.
    					if(mensagem.getCod_mensagem() != 1){
    						String msg = "Erro ao atualizar banco local";
    						tela.setarCamposLoadingDefault();
    						tela.appendErroPainel(msg);
    						atualizou = false;
    		        		return false;
    					}
    				}
    			}
            	return false;
            }
            
        	@Override
            protected void done() {
        		// Loops back for the next batch while items remain; after a failed update nothing
        		// more happens, because the error was already shown.
        		if(atualizou){
	        		if(formas_pagamento_nao_enviados.size() > 0)
	            		enviarFormasPagamento();
	    			else{
	    				tela.setarCamposLoadingDefault();
	        			tela.appendMsgPainel("(Não há mais Formas de Pagamento para Inserir)");
	        			tela.formasPagamentoDone();
	    			}
        		}
            }
        };
		
        worker.execute();	
	}
	
	/**
	 * The same connection serves every UPDATE of the run until fecharConexoes clears it.
	 */
	public OperacoesHSQLDB getHsqlDatabase(){
		if(hsqlDatabase == null)
			hsqlDatabase = new OperacoesHSQLDB();
		
		return hsqlDatabase;
	}
	
	/**
	 * Closes the connection only if one was opened, then clears the field; returns code 1 on
	 * success, or 0 with the error text.
	 */
	public Mensagem fecharConexoes(){
		Mensagem mensagem = new Mensagem();
		try{
			if(hsqlDatabase!=null){
				getHsqlDatabase().fecharConexoes();
				hsqlDatabase = null;
			}
				
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
			return mensagem;
		}
	}
}
