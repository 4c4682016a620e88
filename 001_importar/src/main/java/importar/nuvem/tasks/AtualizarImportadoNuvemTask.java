/*
 * Tells the server that the logged-in member has finished importing to the cloud, then shows the
 * result on the screen. atualizarMembroImportadoNuvem starts a SwingWorker. Its doInBackground
 * posts the request through atualizaMembroImportouNuvem, and its done() branches on the response
 * status code. Only a 200 marks the local license as imported.
 */
package importar.nuvem.tasks;

import importar.nuvem.util.API_Response;
import importar.nuvem.util.HttpClientGate;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;

public class AtualizarImportadoNuvemTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	
	
	public AtualizarImportadoNuvemTask (TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}
	
	
	public void atualizarMembroImportadoNuvem() {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			// Kept as a field of the worker so that done() can read the response stored by
			// doInBackground.
			API_Response response = new API_Response();
			
			@Override
			protected Boolean doInBackground() {

				try {

					tela.setarCamposLoadingWait();
					
					String msg = "Atualizando Membro";
					tela.appendMsgPainel(msg);
					
					response = atualizaMembroImportouNuvem(dadosAcesso);
				
					return true;

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null,  "Erro ao Atualizar Dados Membro:\n" + e.getMessage(), "Atualizar Dados Membro", JOptionPane.ERROR_MESSAGE);
					// A status of 400 makes done() take its default branch, which shows this
					// exception message on the panel.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
				}
				return false;
			}

			@Override
			protected void done() {
				
				switch (response.getStatus_code()) {
					case 200:
						String msg = "Dados Atualizados. Importação Realizada com Sucesso!!";
						
						tela.setarCamposLoadingDefault();
			        			
						tela.appendMsgPainel(msg);

						tela.finalizarDone();
						
						// The license flag is set only on status 200, after the screen has been
						// told the import is done.
						dadosAcesso.getLicenca().setImportou_nuvem(true);
						
						break;
						
					default:

						tela.setarCamposLoadingDefault();
	        			
						tela.appendErroPainel(response.getMensagem());
						
						break;
				}
			}

		};

		worker.execute();
	}
	
	
	
	/**
	 * Posts a JSON body with servico AUTH, the function name and the member id, using the session
	 * token and the access data's HttpClientGate. If building or sending throws, the exception is
	 * logged and the API_Response created at the start is returned unchanged.
	 */
	public API_Response atualizaMembroImportouNuvem(DadosAcesso dadosAcesso) {
		
		API_Response response = new API_Response();
		
		try {
         
        	JSONObject jObjPost = new JSONObject();
			
		    jObjPost.put("servico", "AUTH");
		    jObjPost.put("funcao_servico", "ATUALIZAR_MEMBRO_IMPORTOU_NUVEM");
			
		    jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
		    
		    String token = dadosAcesso.getToken();
		    HttpClientGate gate = dadosAcesso.getClientGate();
		    
		    
		    response = gate.enviarPostRequest(token, jObjPost);
		    
		    return response;
        
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
        
        return response;
	}

}
