/*
 * Brings payable-account templates from backup_nuvem_temp/modelos_conta_pagar.json into the local
 * database. A first SwingWorker reads the file, builds ModeloContaPagar objects through
 * ModelosContaPagarParser and orders them by cloud id. When that worker finishes, a non-empty list
 * goes to importarListaNuvem, whose second worker persists each template in its own transaction
 * via save on the shared EntityManager. Every path ends with the screen restored, a closing
 * message and modelosContaPagarDoneImport.
 */
package importar.nuvem.tasks;

import financeiro.model.entity.ModeloContaPagar;

import importar.nuvem.parsers.ModelosContaPagarParser;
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

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarModelosContaPagarTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final EntityManager em;
	/**
	 * Parsed root object, assigned from the background thread.
	 */
	private JSONObject obj_json;

	public ImportarModelosContaPagarTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.em = EntityManagerUtil.getEntityManager();
		this.dadosAcesso = dadosAcesso;
	}

	public void iniciar() {
		
		parseJsonModelosModeloContaPagar();
		
	}

	public void parseJsonModelosModeloContaPagar() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Populated in doInBackground and read in done(), which runs on the event dispatch
			// thread after the background work completes.
			List<ModeloContaPagar> contas_pagar_importar = new ArrayList<ModeloContaPagar>();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					// Relative to the working directory of the application.
					String resourceName = "backup_nuvem_temp/modelos_conta_pagar.json";
					InputStream is = new FileInputStream(resourceName);

	                if (is == null) {  
	                    throw new NullPointerException("Arquivo não encontrado: " + resourceName);
	                }
	                JSONTokener tokener = new JSONTokener(is);
	                obj_json = new JSONObject(tokener);            
	                // parse JSON em lista de Objetos
	                contas_pagar_importar.addAll(ModelosContaPagarParser.parseJSON_ModelosContaPagar(dadosAcesso,obj_json));	
	                is.close();
	
	                // Ascending getId_nuvem order; templates with ids 12 and 4 are saved as 4,
	                // then 12.
	                Collections.sort(contas_pagar_importar,new Comparator<ModeloContaPagar>() {
	
						@Override
						public int compare(ModeloContaPagar m1, ModeloContaPagar m2) {
							
							return (m1.getId_nuvem()-m2.getId_nuvem());
						}
	                	
	                });
					
				} catch (Exception e) {
		            e.printStackTrace();
		            // Only logs and reports the error. Templates already in the list, for example
		            // when the sort throws, are still imported by done().
		            tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
	        protected void done() {
				// Picks the branch by list size; the worker's result value is not read.
				if (contas_pagar_importar.size()>0) {
					// importar a lista de Objetos para o sistema local
					importarListaNuvem(contas_pagar_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Modelos para Inserir)");
					tela.modelosContaPagarDoneImport();
				}

	        }
		
		};
		worker.execute();
	}

	public void importarListaNuvem(List<ModeloContaPagar> contas_pagar_importar) {
	
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					tela.appendMsgPainelImport("Importando ModelosModeloContaPagar...");
	
					// Saved in sorted order, each in its own transaction. A failure ends the loop
					// with earlier templates already committed and the later ones skipped.
					for (ModeloContaPagar m: contas_pagar_importar) {
						
						msg = save(m);

					    if (msg.getCod_mensagem() == 0) {
					    	tela.appendErroPainelImport(msg.getMensagem());
					    	return false;
					    }

					}
					return true;
					
				} catch (Exception e) {			
					e.printStackTrace();
					// Covers exceptions raised outside save, which handles its own persistence
					// errors.
					ErroUtils.processaErro(e);
		        	JOptionPane.showMessageDialog(null,"Erro ao Inserir ModeloContaPagar:\n"+e.getMessage(),"Inserir ModeloContaPagar",JOptionPane.ERROR_MESSAGE);									
				}
				
				return false;
				
			}
			
			@Override
	        protected void done() {
				
				// Executes whatever the worker returned, so the screen always leaves the loading
				// state.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Modelos para Inserir)");
				tela.modelosContaPagarDoneImport();

	        }
		
		};
		worker.execute();
	}

	/**
	 * Persists one template between begin and commit. It returns code 1 and "Sucesso" on success,
	 * or code 0 with the throwable's message after rolling back.
	 */
	protected Mensagem save(ModeloContaPagar entity) {
		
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
		    // Discards the pending insert of this template only; earlier commits are untouched.
		    tx.rollback();
		    txMsgs.setCod_mensagem(0);
		    txMsgs.setMensagem(t.getMessage());
		    return txMsgs;
		    
		}

	}
}
