/*
 * Reads brand records from backup_nuvem_temp/marcas.json, turns them into Marca entities through
 * MarcasParser, sorts them by cloud id and persists them one at a time in the local database,
 * reporting progress to the TelaEnviarDadosNuvem screen. iniciar starts a first SwingWorker that
 * only parses. Its done() either hands the list to importarListaNuvem, which saves on a second
 * worker, or ends at once when the list is empty. Both paths finish with
 * setarCamposLoadingDefault, a closing message and marcasDoneImport. The EntityManager taken in
 * the constructor is shared by every save call.
 */
package importar.nuvem.tasks;

import estoque.model.entity.Marca;

import importar.nuvem.parsers.MarcasParser;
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

public class ImportarMarcasTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final EntityManager em;
	/**
	 * Root object of the parsed file, assigned on the background thread.
	 */
	private JSONObject obj_json;

	public ImportarMarcasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.em = EntityManagerUtil.getEntityManager();
		this.dadosAcesso = dadosAcesso;
	}

	public void iniciar() {
		
		parseJsonMarcas();
		
	}

	public void parseJsonMarcas() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Filled on the worker thread and read in done(), which SwingWorker runs on the event
			// dispatch thread only after doInBackground has returned.
			List<Marca> marcas_importar = new ArrayList<Marca>();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					// Relative path, resolved against the working directory of the running
					// process.
					String resourceName = "backup_nuvem_temp/marcas.json";
					InputStream is = new FileInputStream(resourceName);

	                if (is == null) {  
	                    throw new NullPointerException("Arquivo não encontrado: " + resourceName);
	                }
	                JSONTokener tokener = new JSONTokener(is);
	                obj_json = new JSONObject(tokener);            
	                // parse JSON em lista de Objetos
	                marcas_importar.addAll(MarcasParser.parseJSON_Marcas(dadosAcesso,obj_json));	
	                is.close();
	
	                // Ascending order of getId_nuvem, so ids 7, 3, 5 are saved as 3, 5, 7.
	                Collections.sort(marcas_importar,new Comparator<Marca>() {
	
						@Override
						public int compare(Marca m1, Marca m2) {
							
							return (m1.getId_nuvem()-m2.getId_nuvem());
						}
	                	
	                });
					
				} catch (Exception e) {
		            // Any failure is only reported on the panel. If it happens after addAll, for
		            // example in the sort, the list is not empty and done() still imports it.
		            e.printStackTrace();
		            tela.appendErroPainelImport(e.getMessage());
				}
				// done() ignores this value and decides by the list size alone.
				return false;
			}
			
			@Override
	        protected void done() {
				if (marcas_importar.size()>0) {
					// importar a lista de Objetos para o sistema local
					importarListaNuvem(marcas_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Marcas para Inserir)");
					tela.marcasDoneImport();
				}

	        }
		
		};
		worker.execute();
	}

	public void importarListaNuvem(List<Marca> marcas_importar) {
	
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					tela.appendMsgPainelImport("Importando Marcas...");
	
					// Each entity gets its own transaction. The first failed save stops the loop,
					// so entities saved earlier stay committed and the rest are never tried.
					for (Marca m: marcas_importar) {
						
						msg = save(m);

					    if (msg.getCod_mensagem() == 0) {
					    	tela.appendErroPainelImport(msg.getMensagem());
					    	return false;
					    }

					}
					return true;
					
				} catch (Exception e) {			
					e.printStackTrace();
					// save catches its own failures, so this branch handles exceptions thrown
					// elsewhere in the loop, such as in the screen calls.
					ErroUtils.processaErro(e);
		        	JOptionPane.showMessageDialog(null,"Erro ao Inserir Marca:\n"+e.getMessage(),"Inserir Marca",JOptionPane.ERROR_MESSAGE);									
				}
				
				return false;
				
			}
			
			@Override
	        protected void done() {
				
				// Runs after success, an early false and an exception alike, so the screen is
				// always restored and the completion callback always fires.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Marcas para Inserir)");
				tela.marcasDoneImport();

	        }
		
		};
		worker.execute();
	}

	/**
	 * Persists one entity in its own begin/commit and reports the outcome as a Mensagem instead of
	 * throwing: code 1 with "Sucesso", or code 0 with the throwable's message.
	 */
	protected Mensagem save(Marca entity) {
		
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
		    // Undoes the persist so the failed entity is not written before the code 0 result goes
		    // back to the loop.
		    tx.rollback();
		    txMsgs.setCod_mensagem(0);
		    txMsgs.setMensagem(t.getMessage());
		    return txMsgs;
		    
		}

	}
}
