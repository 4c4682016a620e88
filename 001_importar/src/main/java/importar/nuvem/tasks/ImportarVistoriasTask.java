/*
 * Loads inspections from backup_nuvem_temp/vistorias.json on a background thread, parses them with
 * VistoriasParser and sorts them by cloud id. When that worker finishes, a non-empty list starts a
 * second worker that persists the inspections one at a time through save. Each inspection gets its
 * own transaction on the EntityManager taken at construction, and the loop stops at the first
 * result with code 0. An empty list, or the end of the save loop, resets the screen and calls
 * vistoriasDoneImport.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VistoriasParser;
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

import ordemservico.model.entity.Vistoria;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarVistoriasTask {

	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Obtained once in the constructor and reused by every save call, all of which run on the
	 * second worker's thread.
	 */
	private final EntityManager em;
	private JSONObject obj_json;
	
	public ImportarVistoriasTask(final TelaEnviarDadosNuvem tela,final DadosAcesso dadosAcesso) {
		this.tela=tela;
		this.em=EntityManagerUtil.getEntityManager();
		this.dadosAcesso=dadosAcesso;
	}
	
	public void iniciar() {
		parseJsonVistorias();
	}
	
	public void parseJsonVistorias(){

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>(){

			List<Vistoria> vistorias_importar = new ArrayList<Vistoria>();
		
			
			@Override
			protected Boolean doInBackground() {
				try{
					
					tela.setarCamposLoadingWait();
					
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					String RESOURCE = "backup_nuvem_temp/vistorias.json";
					InputStream is = new FileInputStream(RESOURCE);
					if (is == null) {
					    throw new NullPointerException("Arquivo não "
					    		+ "encontrado: " + RESOURCE);
					}
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					vistorias_importar.addAll(VistoriasParser.parseJSON_Vistorias(dadosAcesso, obj_json));
					is.close();
					// Sorts ascending by getId_nuvem. For ids 9 and 5 the comparator returns 4, so
					// 5 comes first.
					Collections.sort(vistorias_importar, new Comparator<Vistoria>() {
						@Override
						public int compare(Vistoria vistoria1, Vistoria vistoria2) {
							return vistoria1.getId_nuvem() - vistoria2.getId_nuvem();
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
				if(vistorias_importar.size()>0) {
					importarListaNuvem(vistorias_importar);
				}
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Vistorias para Inserir)");
					tela.vistoriasDoneImport();
				}
			}

		};

		worker.execute();

	}

	public void importarListaNuvem(final List<Vistoria> vistorias_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem msg = new Mensagem();

			@Override
			protected Boolean doInBackground() {

				try {

					tela.appendMsgPainelImport("Importando Vistorias...");
					// Each inspection is committed separately, so inspections saved before a
					// failure stay committed.
					for (Vistoria m : vistorias_importar) {
						msg = save(m);
						// Interrompe a importação na primeira falha
						if (msg.getCod_mensagem() == 0) {
							// The text shown is the message of the Throwable that save caught.
							tela.appendErroPainelImport(msg.getMensagem());
							return false;
						}
					}
					return true;
				} 

				catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null,
							"Erro ao Inserir Vistoria:\n" + e.getMessage(),
							"Inserir Vistoria", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}


			@Override
			protected void done() {
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Vistorias para Inserir)");
	        	tela.vistoriasDoneImport();
			}
		};

		worker.execute();
	}
	
	/**
	 * Returns code 1 with "Sucesso" after a commit, or code 0 with the error message after a
	 * rollback.
	 */
	protected Mensagem save(Vistoria entity) {

		Mensagem txMsgs = new Mensagem();
		
		// This call sits before the try, so an exception here leaves save and is handled by the
		// worker's catch, not turned into a code 0 message.
		em.joinTransaction();
		EntityTransaction tx = this.em.getTransaction();

		try {
			tx.begin();

			em.persist(entity);

			tx.commit();

			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");

			return txMsgs;
		}

		catch (Throwable t) {
			t.printStackTrace();
			// Rolls back the open transaction so a failed persist leaves nothing committed for
			// this entity.
			tx.rollback();

			txMsgs.setCod_mensagem(0);
			txMsgs.setMensagem(t.getMessage());

			return txMsgs;

		 }

	}
	
}
