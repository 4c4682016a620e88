/*
 * Imports service orders from backup_nuvem_temp/ordens_servico.json. A first SwingWorker parses
 * them through OrdemServicoParser and sorts them by service date. Its done() passes a non-empty
 * list to importarListaNuvem or closes the step directly with ordensServicoDoneImport. Unlike the
 * other import tasks here, the saving worker holds no EntityManager. It hands the whole list to
 * the ImportTransactionUtil singleton, together with the screen and a display name, and then
 * restores the screen and signals completion.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.OrdemServicoParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ordemservico.model.entity.OrdemServico;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

public class ImportarOrdensServicoTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private JSONObject obj_json;

	public ImportarOrdensServicoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}

	public void iniciar() {
		
		parseJsonOrdensServico();
		
	}

	public void parseJsonOrdensServico() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Written on the worker thread and read in done(), which SwingWorker calls on the
			// event dispatch thread after doInBackground ends.
			List<OrdemServico> ordens_servico_importar = new ArrayList<OrdemServico>();
			
			
			@Override
			protected Boolean doInBackground() {

				try {

					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					// Relative path resolved from the process working directory.
					String resourceName = "backup_nuvem_temp/ordens_servico.json";
					InputStream is = new FileInputStream(resourceName);

	                if (is == null) {  
	                    throw new NullPointerException("Arquivo não encontrado: " + resourceName);
	                }
	                JSONTokener tokener = new JSONTokener(is);
	                obj_json = new JSONObject(tokener);            
	                // parse JSON em lista de Objetos
	                ordens_servico_importar.addAll(OrdemServicoParser.parseJSON_Ordens(dadosAcesso,obj_json));	
	                is.close();
	
	                // Orders go oldest first by getData_os. A null date on the left-hand order
	                // throws NullPointerException, which the catch below reports.
	                Collections.sort(ordens_servico_importar,new Comparator<OrdemServico>() {
	
						@Override
						public int compare(OrdemServico p1, OrdemServico p2) {
							
							return (p1.getData_os().compareTo(p2.getData_os()));
						}
	                	
	                });
					
				} catch (Exception e) {
		            e.printStackTrace();
		            // The error is only shown on the panel. If the orders were already added,
		            // done() still imports them.
		            tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
	        protected void done() {
				// Chooses by list size; the worker's return value plays no part.
				if (ordens_servico_importar.size()>0) {
					// importar a lista de Objetos para o sistema local
					importarListaNuvem(ordens_servico_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Ordens de Serviço para Inserir)");
					tela.ordensServicoDoneImport();			
				}

	        }
		
		};
		worker.execute();
	}

	public void importarListaNuvem(List<OrdemServico> ordens_servico_importar) {
	
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();
			
			@Override
			protected Boolean doInBackground() {

				try {

					// Copies the orders into a List<Object> so they can be passed to saveObjects.
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(ordens_servico_importar);

					// The shared instance is set up with this screen and the "Ordens de Serviço"
					// label before saveObjects is called, so the setters must come first.
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					tx.setTela(tela);
					tx.setNome_import("Ordens de Serviço");

					tx.saveObjects(objetos);
					
					// Reached only when saveObjects returns without throwing.
					return true;	
					
				} catch (Exception e) {			
					e.printStackTrace();
					ErroUtils.processaErro(e);
		        	JOptionPane.showMessageDialog(null,"Erro ao Inserir OrdemServico:\n"+e.getMessage(),"Inserir OrdemServico",JOptionPane.ERROR_MESSAGE);									
				}
				
				return false;
				
			}
			
			@Override
	        protected void done() {
				
				// Runs after success or failure alike, so the screen is always reset and
				// ordensServicoDoneImport is always called.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Ordens de Serviço para Inserir)");
				tela.ordensServicoDoneImport();

	        }
		
		};
		worker.execute();
	}
	
}
