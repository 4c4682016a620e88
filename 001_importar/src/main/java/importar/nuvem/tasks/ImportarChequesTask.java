/*
 * Reads cheques from a local JSON file and stores them in two chained background steps. The first
 * SwingWorker loads backup_nuvem_temp/cheques.json, turns it into Cheque entities through
 * ChequesParser and sorts them by id_nuvem. Its done() either starts the second worker with that
 * list or, when the list is empty, resets the screen and reports the cheques step as finished. The
 * second worker hands the list to the shared ImportTransactionUtil instance for saving, and then
 * ends with the same three screen calls.
 */
package importar.nuvem.tasks;

import financeiro.model.entity.Cheque;

import importar.nuvem.parsers.ChequesParser;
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

public class ImportarChequesTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Holds the parsed file content; it is written on the worker thread.
	 */
	private JSONObject obj_json;	
	
	public ImportarChequesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}
	
	public void iniciar() {
		parseJsonCheques();
	}
	
	public void parseJsonCheques() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			// Filled on the worker thread and read in done(). An exception thrown before addAll
			// leaves it empty, which sends done() to the no-data branch.
			List<Cheque> cheques_importar = new ArrayList<>();
			@Override protected Boolean doInBackground(){
				try {					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					String resourceName = "backup_nuvem_temp/cheques.json";					
					InputStream is = new FileInputStream(resourceName);
					if (is == null) {
						throw new NullPointerException("Arquivo não encontrado: " + resourceName);
					}
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					cheques_importar.addAll( ChequesParser.parseJSON_Cheques(dadosAcesso, obj_json) );
					is.close();
					// Ascending by id_nuvem: ids 7, 3, 5 become 3, 5, 7, so records reach the save
					// step in that numeric order.
					Collections.sort(cheques_importar, new Comparator<Cheque>() {
						@Override
						public int compare(Cheque m1, Cheque m2) {
							return m1.getId_nuvem() - m2.getId_nuvem();
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}			
			@Override protected void done() {
				// done() runs on the Swing event thread after doInBackground has finished, so
				// saving starts only once parsing is over.
				if(cheques_importar.size() > 0){
					importarListaNuvem(cheques_importar);
				}else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Cheques para Inserir)");
					tela.chequesDoneImport();
				}
			}
		};
		worker.execute();		
	}
	
	public void importarListaNuvem(List<Cheque> cheques_importar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem msg = new Mensagem();
			@Override protected Boolean doInBackground(){
				try {
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(cheques_importar);
					
					// The clientes and compras tasks fetch the same instance, so the screen and
					// import name must be set here each time before saveObjects.
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					tx.setTela(tela);
					tx.setNome_import("Cheques");
					tx.saveObjects(objetos);
					return true;				
						
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the error goes to ErroUtils and a modal dialog, and done() still
					// runs afterwards and reports the step as finished.
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Cheque:\n" + e.getMessage(),
							"Inserir Cheque", JOptionPane.ERROR_MESSAGE);			
					return false;
				}
			}
			@Override protected void done(){
				tela.setarCamposLoadingDefault();			
				tela.appendMsgPainelImport("(Não há mais Cheques para Inserir)");
				tela.chequesDoneImport();
			}
		};
		worker.execute();
	}
}
