/*
 * Reads compras from a local JSON file and stores them through two chained SwingWorkers. The parse
 * worker reads backup_nuvem_temp/compras.json, builds Compra entities with ComprasParser and sorts
 * them by purchase date. Its done() starts the save worker with that list, or resets the screen
 * and calls comprasDoneImport when the list is empty. The save worker gives the list to
 * ImportTransactionUtil and then calls the same completion methods. The screen therefore learns
 * that the compras step ended on each path.
 */
package importar.nuvem.tasks;

import compras.model.entity.Compra;

import importar.nuvem.parsers.ComprasParser;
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

public class ImportarComprasTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Holds the parsed file content; it is written on the worker thread.
	 */
	private JSONObject obj_json;
	
	public ImportarComprasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}
	
	public void iniciar() {
		parseJsonCompras();
	}
	
	public void parseJsonCompras() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			// Written in doInBackground and read in done(). Any exception before addAll leaves it
			// empty, and done() then takes the no-data branch.
			List<Compra> compras_importar = new ArrayList<>();
			@Override protected Boolean doInBackground(){
				try {					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					String resourceName = "backup_nuvem_temp/compras.json";					
					InputStream is = new FileInputStream(resourceName);
					if (is == null) {
						throw new NullPointerException("Arquivo não encontrado: " + resourceName);
					}
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					compras_importar.addAll(ComprasParser.parseJSON_Compras(dadosAcesso, obj_json) );
					is.close();
					
					// Ascending by data_compra with its natural compareTo: dates 10, 2 and 5 of
					// one month are ordered 2, 5, 10 before saving.
					Collections.sort(compras_importar, new Comparator<Compra>() {
						@Override
						public int compare(Compra p1, Compra p2) {
							return p1.getData_compra().compareTo(p2.getData_compra());
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}			
			@Override protected void done() {
				// done() executes on the Swing event thread after parsing has completed. The save
				// worker is therefore only created once the list is final.
				if(compras_importar.size() > 0 ){
					importarListaNuvem(compras_importar);
				}else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Compras para Inserir)");
					tela.comprasDoneImport();
				}
			}
		};
		worker.execute();
	}
	
	public void importarListaNuvem(List<Compra> compras_importar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem msg = new Mensagem();
			@Override protected Boolean doInBackground(){
				try {
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(compras_importar);
					
					// The same getInstance() result serves the other import tasks, so setTela and
					// setNome_import must come before saveObjects.
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					tx.setTela(tela);
					tx.setNome_import("Compras");
					tx.saveObjects(objetos);				
					return true;					
		
				} catch (Exception e) {
					e.printStackTrace();
					// A failure is logged, sent to ErroUtils and shown in a modal dialog. done()
					// then runs anyway and reports the compras step as finished.
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Compra:\n" + e.getMessage(),
							"Inserir Compra", JOptionPane.ERROR_MESSAGE);			
					return false;
				}
			}			
			@Override protected void done(){
				tela.setarCamposLoadingDefault();			
				tela.appendMsgPainelImport("(Não há mais Compras para Inserir)");
				tela.comprasDoneImport();
			}
		};
		worker.execute();
	}
}
