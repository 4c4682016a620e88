/*
 * Reads clientes from a local JSON file and stores them in two chained background steps. The first
 * SwingWorker loads backup_nuvem_temp/clientes.json, converts it through ClientesParser into
 * Cliente entities and orders them by registration date. When that list has entries, its done()
 * passes it to a second worker. Otherwise it resets the screen and signals clientesDoneImport
 * directly. The second worker saves the list through the shared ImportTransactionUtil and then
 * gives the screen the same completion signal, whether saving succeeded or not.
 */
package importar.nuvem.tasks;

import clientes.model.entity.Cliente;

import importar.nuvem.parsers.ClientesParser;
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

public class ImportarClientesTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Holds the parsed file content; it is written on the worker thread.
	 */
	private JSONObject obj_json;
	
	public ImportarClientesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}
	
	public void iniciar() {
		parseJsonClientes();
	}
	
	public void parseJsonClientes() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			// Shared between doInBackground and done(). It stays empty if reading or parsing
			// throws, which leads done() to report that no clientes remain.
			List<Cliente> clientes_importar = new ArrayList<>();
			@Override protected Boolean doInBackground(){
				try {					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
								
					String resourceName = "backup_nuvem_temp/clientes.json";
					InputStream is = new FileInputStream(resourceName);
					if (is == null) {
						throw new NullPointerException("Arquivo não encontrado: " + resourceName);
					}
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					clientes_importar.addAll( ClientesParser.parseJSON_Clientes(dadosAcesso, obj_json) );
					is.close();
					// Oldest data_cadastro first, using the date type's natural ordering: entries
					// from March, January and February are saved as January, February, March.
					Collections.sort(clientes_importar, new Comparator<Cliente>() {
						@Override
						public int compare(Cliente c1, Cliente c2) {
							return c1.getData_cadastro().compareTo(c2.getData_cadastro());
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}			
			@Override protected void done() {
				// This runs on the Swing event thread only after the worker has finished, so the
				// list is complete when it is checked here.
				if(clientes_importar.size() > 0){
					importarListaNuvem(clientes_importar);
				}else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Clientes para Inserir)");
					tela.clientesDoneImport();
				}
			}
		};
		worker.execute();		
	}
	
	public void importarListaNuvem(List<Cliente> clientes_importar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem msg = new Mensagem();
			@Override protected Boolean doInBackground(){
				try{			
					// saveObjects takes a List<Object>, so the typed list is copied into one.
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(clientes_importar);
					
					// This singleton is also used by the cheques and compras tasks, which is why
					// the screen and the "Clientes" label are set again before saving.
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					tx.setTela(tela);
					tx.setNome_import("Clientes");
					tx.saveObjects(objetos);		
					return true;
					
				}catch(Exception e){
					e.printStackTrace();
					// Errors are logged, passed to ErroUtils and shown in a dialog. Afterwards
					// done() still restores the screen and signals completion.
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Cliente:\n" + e.getMessage(),
							"Inserir Cliente", JOptionPane.ERROR_MESSAGE);			
					return false;
				}
			}			
			@Override protected void done(){
				tela.setarCamposLoadingDefault();			
				tela.appendMsgPainelImport("(Não há mais Clientes para Inserir)");
				tela.clientesDoneImport();
			}
		};
		worker.execute();
	}
	
}
