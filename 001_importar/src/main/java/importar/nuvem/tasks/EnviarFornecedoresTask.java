/*
 * Sends suppliers not yet marked as sent to the cloud in groups of up to 100 through SwingWorkers
 * that start one another from done(). The chain runs load, then batch selection, then upload and
 * reply mapping, then the local HSQLDB update, and repeats from batch selection while the shared
 * pending list is non-empty. Completion is reported through the screen's fornecedoresDone
 * callback; an error stops the chain after writing to the screen's error panel.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Fornecedor;

import importar.nuvem.parsers.FornecedoresParser;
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

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarFornecedoresTask {

	/**
	 * Created on first use and discarded by fecharConexoes.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	
	private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final EstoqueController rc;
    
    /**
     * Working queue read and mutated by successive workers; it is never touched by two workers at
     * once because each is launched from the previous one's done().
     */
    private List<Fornecedor> fornecedores_nao_enviados;
    	    
	public EnviarFornecedoresTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {				
		this.tela	     = tela;
		this.rc			 = new EstoqueController();		
		this.dadosAcesso = dadosAcesso;
        this.fornecedores_nao_enviados	= new ArrayList<Fornecedor>();
	}		
	
	public void iniciar() {
		listarFornecedoresNaoEnviados();
	}
	
	public void listarFornecedoresNaoEnviados(){

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

        	@Override
            protected Boolean doInBackground() {
        		try {
        			// On exception the queue stays as it was, empty on a first run, and done()
        			// still proceeds, ending the chain as "nothing to send".
        			fornecedores_nao_enviados = rc.listarFornecedoresNaoEnviadosNuvem();				
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}
        		
                return false;
            }
            
        	@Override
            protected void done() {
        		enviarFornecedores();
            }
        };
        worker.execute();	
	}
	
	/*
	 * Carrega blocos de 100 fornecedores para serem enviados, por exemplo:
	 * Se a lista estiver composta de 250 fornecedores nao enviados
	 * serao enviados primeiramente os 100 de menor cod_fornecedor...
	 */
	public void enviarFornecedores(){
    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
    		List<Fornecedor> fornecedores_enviar = new ArrayList<Fornecedor>(); 

        	@Override
            protected Boolean doInBackground() {
        		try {
					tela.setarCamposLoadingWait();

	        		// Sorting by cod_fornecedor means, with 250 pending, the first upload covers
	        		// the 100 lowest codes, the next covers the following 100 and the last covers
	        		// the final 50.
	        		Collections.sort(fornecedores_nao_enviados, new Comparator<Fornecedor>() {
	        			@Override
	        		    public int compare(Fornecedor c1, Fornecedor c2) {
	        				return c1.getCod_fornecedor() - c2.getCod_fornecedor();
	        		    }
	        		});
	        		
	        		for(int i = 0; i < fornecedores_nao_enviados.size() && i < 100; i++)
	        			fornecedores_enviar.add(fornecedores_nao_enviados.get(i));
	        		
	        		// Removes the chosen suppliers from the queue by code, so the loop in
	        		// atualizarEnviadoNuvem's done() sees only what is still unsent.
	        		for(Fornecedor c:fornecedores_enviar){
	        			for(int i = 0; i < fornecedores_nao_enviados.size(); i ++){
	        				if(c.getCod_fornecedor() == fornecedores_nao_enviados.get(i).getCod_fornecedor()){
	        					fornecedores_nao_enviados.remove(i);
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
        		// Zero selected means the queue was empty: the loading state is cleared and the
        		// supplier step is reported done.
        		if(fornecedores_enviar.size() > 0){
            		enviaListaNuvem(fornecedores_enviar);
        		}else{
        			tela.setarCamposLoadingDefault();
        			tela.appendMsgPainel("(Não há mais Fornecedores para Inserir)");
        			tela.fornecedoresDone();
        		}
            }
        };
        worker.execute();	
	}
	
	public void enviaListaNuvem(final List<Fornecedor> fornecedores_enviar) {

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();
    		
        	@Override
            protected Boolean doInBackground() {
        		try {
        			// The first and last codes of the sorted, non-empty batch give the range shown
        			// in the panel.
        			String msg = "Enviando Fornecedores " + fornecedores_enviar.get(0).getCod_fornecedor() + "-" +
        					     fornecedores_enviar.get(fornecedores_enviar.size() - 1).getCod_fornecedor();
        			tela.appendMsgPainel(msg);
		
        			JSONObject objFornecedores = FornecedoresParser.parseListaFornecedores_JSONObject(fornecedores_enviar);
                    response  = inserirListaFornecedor(dadosAcesso, objFornecedores);
    						
                    return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					// Errors are shown in a dialog and recorded as a 400 status so that done()
					// reports them instead of reading data.
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Fornecedor:\n" + e.getMessage(), "Inserir Fornecedor", JOptionPane.ERROR_MESSAGE);
					response.setStatus_code(HttpURLConnection.HTTP_BAD_REQUEST);
					response.setMensagem(e.getMessage());
					return false;
				}
            }
            
        	@Override
            protected void done() {
        		// Anything other than HTTP 200 ends the chain with the error message and no
        		// fornecedoresDone call.
        		switch (response.getStatus_code()){
        		case HttpURLConnection.HTTP_OK : {
        			try{
        				List<Fornecedor> fornecedores_inseridos = new ArrayList<Fornecedor>();
        				JSONObject objData = response.getData();
        				Iterator iter = objData.keys();
        	        	
        	        	String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
        	        	// Keeps only reply records belonging to the logged member, comparing the
        	        	// int id_membro as text, and pairs the cloud id_fornecedor with the local
        	        	// num_fornecedor.
        	        	while(iter.hasNext()){
        	        	    String key = (String)iter.next();
        	        	    JSONObject objFornecedor = objData.getJSONObject(key);
        	        	    String id_membro_data = "" + objFornecedor.getInt("id_membro");
        	        	    if(id_membro_logado.equals(id_membro_data)){
	        	        	    Fornecedor fornecedor = new Fornecedor();   	          	
	        	        		fornecedor.setId_nuvem(objFornecedor.getInt("id_fornecedor"));
	        	        		fornecedor.setCod_fornecedor(objFornecedor.getInt("num_fornecedor"));
	        	        		fornecedores_inseridos.add(fornecedor);
        	        	    }
        	        	}
    	            	
    	            	atualizarEnviadoNuvem(fornecedores_inseridos);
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
     * Posts the supplier batch with service and function names and the member id, authenticated by
     * the session token; exceptions are logged and yield an unfilled response.
     */
    public API_Response inserirListaFornecedor(DadosAcesso dadosAcesso,JSONObject objFornecedores) {        
    	API_Response response = new API_Response();
    	
        try {                
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico","FORNECEDORES");
            jObjPost.put("funcao_servico","INSERIR_LISTA_FORNECEDORES");

            jObjPost.put("id_membro",dadosAcesso.getLicenca().getId_membro());            
            jObjPost.put("fornecedores_insert_data", objFornecedores);            
            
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
	
	public void atualizarEnviadoNuvem(final List<Fornecedor> fornecedores){

    	final SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
    		
    		Mensagem mensagem = new Mensagem();
    		boolean atualizou = true;
    		
        	@Override
            protected Boolean doInBackground() {
    			
            	if(fornecedores != null && fornecedores.size() > 0){
    				for(Fornecedor c:fornecedores){
    					// Flags the supplier row as sent and stores its cloud id, located by local
    					// code.
    					String sql = "UPDATE FORNECEDOR SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_FORNECEDOR = " + c.getCod_fornecedor();
    					mensagem = getHsqlDatabase().executarComando(sql);
    					// Stops at the first update whose result code is not 1, leaving the later
    					// rows unflagged, and clears atualizou to halt the chain.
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
        		if(atualizou){
	        		// A remaining queue triggers another batch; an empty one finishes the step.
	        		if(fornecedores_nao_enviados.size() > 0)
	            		enviarFornecedores();
	    			else{
	    				tela.setarCamposLoadingDefault();
	        			tela.appendMsgPainel("(Não há mais Fornecedores para Inserir)");
	        			tela.fornecedoresDone();
	    			}
        		}
            }
        };
		
        worker.execute();	
	}
	
	public OperacoesHSQLDB getHsqlDatabase(){
		if(hsqlDatabase == null)
			hsqlDatabase = new OperacoesHSQLDB();
		
		return hsqlDatabase;
	}
	
	/**
	 * Returns 1 when closing succeeds or nothing was open, and 0 with the exception text
	 * otherwise.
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
