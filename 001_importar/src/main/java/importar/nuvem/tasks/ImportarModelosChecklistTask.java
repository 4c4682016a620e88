/*
 * Imports checklist models from backup_nuvem_temp/modelos_checklist.json into the local database
 * in two SwingWorker stages. The first worker parses the file through ModelosChecklistParser and
 * sorts the models by cloud id. Its done() then either starts importarListaNuvem or, when nothing
 * was parsed, restores the screen and calls modelosChecklistDoneImport. The second worker saves
 * the models one by one through save, each in its own transaction on the EntityManager taken in
 * the constructor. It writes a progress line to the panel for every block of one hundred models.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ModelosChecklistParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ordemservico.model.entity.ModeloChecklist;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarModelosChecklistTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Root of the parsed file, written by the parsing worker.
	 */
	private JSONObject obj_json;
	
	private final EntityManager em;
	
	public ImportarModelosChecklistTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
		em = EntityManagerUtil.getEntityManager();
	}

	public void iniciar() {
		
		parseJsonModelosModeloChecklist();
		
	}

	public void parseJsonModelosModeloChecklist() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Shared between doInBackground on the worker thread and done() on the event dispatch
			// thread. SwingWorker guarantees done() runs after the background step finishes.
			List<ModeloChecklist> modelos_modelo_checklist_importar = new ArrayList<ModeloChecklist>();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					// Relative path, looked up from the process working directory.
					String resourceName = "backup_nuvem_temp/modelos_checklist.json";
					InputStream is = new FileInputStream(resourceName);

	                if (is == null) {  
	                    throw new NullPointerException("Arquivo não encontrado: " + resourceName);
	                }
	                JSONTokener tokener = new JSONTokener(is);
	                obj_json = new JSONObject(tokener);            
	                // parse JSON em lista de Objetos
	                modelos_modelo_checklist_importar.addAll(ModelosChecklistParser.parseJSON_ModelosChecklist(dadosAcesso,obj_json));	
	                is.close();
	
	                // Sorts by getId_nuvem ascending, so the models are persisted in cloud id
	                // order.
	                Collections.sort(modelos_modelo_checklist_importar,new Comparator<ModeloChecklist>() {
	
						@Override
						public int compare(ModeloChecklist c1, ModeloChecklist c2) {
							
							return (c1.getId_nuvem()-c2.getId_nuvem());
						}
	                	
	                });
					
				} catch (Exception e) {
		            e.printStackTrace();
		            // The error reaches the panel only. Models already added to the list are still
		            // imported by done(), while an empty list ends the import with the "no more"
		            // message.
		            tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
	        protected void done() {
				// The boolean from doInBackground is not consulted; only the list size picks the
				// branch.
				if (modelos_modelo_checklist_importar.size()>0) {
					// importar a lista de Objetos para o sistema local
					importarListaNuvem(modelos_modelo_checklist_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Modelos de Checklist para Inserir)");
					tela.modelosChecklistDoneImport();
				}

	        }
		
		};
		worker.execute();
	}

	public void importarListaNuvem(List<ModeloChecklist> modelos_modelo_checklist_importar) {
	
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					// count is the index of the model about to be saved, and bloco is the upper
					// bound of the range already announced.
					int count = 0;
					int bloco = 0;
					for (ModeloChecklist c: modelos_modelo_checklist_importar) {
						
						// Announces a new range every hundred models. At count 0 bloco becomes 100
						// and "0-100" is shown; at count 100 it becomes 200 and "100-200" is
						// shown. Indexes 1 to 99 print nothing.
						if (count==bloco) {
							bloco += 100;
							tela.appendMsgPainelImport("Importando ModelosModeloChecklist "+count+"-"+bloco);
						}
						
						msg = save(c);
						
						// Stops at the first failure. Earlier models stay committed, and done()
						// still restores the screen.
						if (msg.getCod_mensagem() == 0) {
							tela.appendErroPainelImport(msg.getMensagem());
							return false;
						}
						
						count++;
					}
					return true;
					
				} catch (Exception e) {			
					e.printStackTrace();
					// Reached only by exceptions outside save, because save turns its own failures
					// into a code 0 Mensagem.
					ErroUtils.processaErro(e);
		        	JOptionPane.showMessageDialog(null,"Erro ao Inserir ModeloChecklist:\n"+e.getMessage(),"Inserir ModeloChecklist",JOptionPane.ERROR_MESSAGE);									
				}
				
				return false;
				
			}
			
			@Override
	        protected void done() {
				
				// Runs on every outcome of the saving worker, so the completion callback always
				// fires.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Modelos de Checklist para Inserir)");
				tela.modelosChecklistDoneImport();
				
	        }
		
		};
		worker.execute();
	}

	/**
	 * One begin/commit per model. A failure rolls back that single model and returns code 0 with
	 * the error text; success returns code 1 with "Sucesso".
	 */
	protected Mensagem save(ModeloChecklist entity) {
		
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();		
		EntityTransaction tx = em.getTransaction();
		try {
			tx.begin();

			em.persist(entity);

			tx.commit();
			
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;
		        
		} catch (Throwable t) {
			
		    t.printStackTrace();
		    tx.rollback();
		    txMsgs.setCod_mensagem(0);
		    txMsgs.setMensagem(t.getMessage());
		    return txMsgs;
		    
		}

	}
}
