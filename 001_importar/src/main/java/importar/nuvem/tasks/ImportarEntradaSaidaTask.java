/*
 * Imports stock entries and exits from backup_nuvem_temp/entradas_saidas.json in two background
 * SwingWorker steps. The first step parses the file into EntradaSaida objects and sorts them by
 * id_nuvem. The second step passes the whole list to ImportTransactionUtil to be saved. Whether or
 * not anything was found or saved, the screen is reset and entradaSaidaDoneImport is called.
 */
package importar.nuvem.tasks;

import estoque.model.entity.EntradaSaida;

import importar.nuvem.parsers.EntradaSaidasParser;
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

public class ImportarEntradaSaidaTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Holds the last parsed document and is written from the background thread.
	 */
	private JSONObject obj_json;

	public ImportarEntradaSaidaTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
	}
	

	public void iniciar(){
		parseJsonEntradasSaidas();
	}
	
	
	/************** Obtem Information de um arquivo JSON e faz o parsing para Objetos Java ***********/
	public void parseJsonEntradasSaidas() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Filled in doInBackground and checked in done to decide whether the save step runs.
			List<EntradaSaida> entradas_saidas_importar = new ArrayList<EntradaSaida>();
			
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					//-- Monta a lista de Entradas/Saidas
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					String resourceName = "backup_nuvem_temp/entradas_saidas.json";			    
			        InputStream is = new FileInputStream(resourceName);
			        if (is == null) {
			            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
			        }
			        JSONTokener tokener = new JSONTokener(is);
			        obj_json = new JSONObject(tokener);
								
			        // EntradaSaidasParser builds the entries from the whole JSON object, using
			        // dadosAcesso.
			        entradas_saidas_importar.addAll(EntradaSaidasParser.parseJSON_EntradasSaidas(dadosAcesso, obj_json));
					
					is.close();
					
					//Sort a lista de Objetos pelo id_nuvem antes de importar
					Collections.sort(entradas_saidas_importar, new Comparator<EntradaSaida>() {
						@Override
						public int compare(EntradaSaida p1, EntradaSaida p2) {
							// Ascending id_nuvem order, for example 12, 5, 9 becomes 5, 9, 12,
							// which is the order the objects are handed to the saver.
							return p1.getId_nuvem() - p2.getId_nuvem();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// An error shown here leaves the list empty if it occurs before addAll, so
					// done reports that there is nothing to insert.
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
			protected void done() {
				if(entradas_saidas_importar.size() > 0)
					importarListaNuvem(entradas_saidas_importar);
				else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Entradas/Saidas para Inserir)");
					tela.entradaSaidaDoneImport();
				}
				
			}
		};
		worker.execute();
	}
	
	/************** Importa os JSONS para o Banco de Dados ************/
	public void importarListaNuvem(List<EntradaSaida> entradas_saidas_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			Mensagem msg = new Mensagem();
			
			protected Boolean doInBackground() {
				try {
					
					// The entries are copied into a List<Object>, the element type passed to
					// saveObjects.
					List<Object> objetos = new ArrayList<Object>();
					objetos.addAll(entradas_saidas_importar);
					
					ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
					// The screen and import name are set just before saveObjects, so its progress
					// reports go to this screen under the Entradas/Saídas label.
					tx.setTela(tela);
					tx.setNome_import("Entradas/Saídas");
					tx.saveObjects(objetos);
										
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Entradas/Saídas:\n" + e.getMessage(), "Inserir Entradas/Saídas", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			@Override
			protected void done() {

				// This runs after success or failure alike, so the next import step is always
				// signalled through entradaSaidaDoneImport.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Entradas/Saidas para Inserir)");
				
				tela.entradaSaidaDoneImport();
			}
		};
		worker.execute();
	}
}
