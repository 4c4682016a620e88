/*
 * Loads sales from backup_nuvem_temp/vendas.json on a background thread, turns them into Venda
 * objects through VendasParser and sorts them by sale date. When that worker finishes, a non-empty
 * list goes to importarListaNuvem, which starts a second worker that saves all the sales in one
 * call to the shared ImportTransactionUtil. An empty list resets the screen straight away. Both
 * paths end with the same three screen calls, which close the sales step with vendasDoneImport.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VendasParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

import vendas.model.entity.Venda;

public class ImportarVendasTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Holds the root object of the file last read; it is written from the worker thread.
	 */
	private JSONObject obj_json;
	
	public ImportarVendasTask(final TelaEnviarDadosNuvem tela,final DadosAcesso dadosAcesso) {
		this.tela=tela;
		this.dadosAcesso=dadosAcesso;
	}
	
	public void iniciar() {
		parseJsonVendas();
	}
	
	public void parseJsonVendas(){

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>(){

			// Filled in doInBackground and read in done, which SwingWorker runs on the event
			// thread only after the background work has finished.
			List<Venda> vendas_importar = new ArrayList<Venda>();
			
			@Override
			protected Boolean doInBackground() {
				try{
					
					tela.setarCamposLoadingWait();
					
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					String RESOURCE = "backup_nuvem_temp/vendas.json";
					InputStream is = new FileInputStream(RESOURCE);
					if (is == null) {
					    throw new NullPointerException("Arquivo não "
					    		+ "encontrado: " + RESOURCE);
					}
					// The tokener reads the stream as a single root JSON object, so the whole file
					// must be one object.
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					vendas_importar.addAll(VendasParser.parseJSON_Vendas(dadosAcesso, obj_json));
					is.close();
					// Sorts ascending by getData_venda, so earlier sales are handed to the save
					// step first.
					Collections.sort(vendas_importar, new Comparator<Venda>() {
						@Override
						public int compare(Venda venda1, Venda venda2) {
							return venda1.getData_venda().compareTo(venda2.getData_venda());
						}
					});
				}
				
				catch(Exception e){
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}

			@Override
			protected void done(){
				if(vendas_importar.size()>0) {
					importarListaNuvem(vendas_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Vendas para Inserir)");
					tela.vendasDoneImport();
				}
			}

		};

		worker.execute();

	}

	public void importarListaNuvem(final List<Venda> vendas_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();

			@Override
			protected Boolean doInBackground() {

				try {
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(vendas_importar);
					// The screen and import name are set on the shared instance before saveObjects
					// receives the sales as a List<Object>.
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					tx.setTela(tela);
					tx.setNome_import("Vendas");
					tx.saveObjects(objetos);
					return true;
				} 

				catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null,
							"Erro ao Inserir Venda:\n" + e.getMessage(),
							"Inserir Venda", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}


			@Override
			protected void done() {
				// Runs after both success and failure, so the screen always leaves the loading
				// state.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Vendas para Inserir)");
	        	tela.vendasDoneImport();
			}
		};

		worker.execute();
	}
	
}
