/*
 * Reads compromissos from a local JSON file and persists them one at a time with JPA. One worker
 * reads backup_nuvem_temp/compromissos.json, builds Compromisso entities with CompromissosParser
 * and sorts them by id_nuvem. Its done() starts a second worker that calls save for each entity in
 * order and stops at the first failure. Each save uses the EntityManager obtained in the
 * constructor and commits its own transaction. Entities saved before a failure therefore stay
 * stored.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.CompromissosParser;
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

import utilitarios.model.entity.Compromisso;

public class ImportarCompromissosTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Obtained once per task and shared by every save call, so all compromissos of one import go
	 * through this single manager.
	 */
	private final EntityManager em; 
	private JSONObject obj_json;
	
	public ImportarCompromissosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.dadosAcesso = dadosAcesso;
		this.em = EntityManagerUtil.getEntityManager();
	}
	
	public void iniciar() {
		parseJsonCompromissos();
	}
	
	public void parseJsonCompromissos() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			// Stays empty if reading or parsing throws, so done() then reports that nothing
			// remains to insert.
			List<Compromisso> compromissos_importar = new ArrayList<>();
			@Override protected Boolean doInBackground(){
				try {					
					tela.setarCamposLoadingWait();
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					
					String resourceName = "backup_nuvem_temp/compromissos.json";					
					InputStream is = new FileInputStream(resourceName);
					if (is == null) {
						throw new NullPointerException("Arquivo não encontrado: " + resourceName);
					}
					JSONTokener tokener = new JSONTokener(is);
					obj_json = new JSONObject(tokener);
					compromissos_importar.addAll( CompromissosParser.parseJSON_Compromissos(dadosAcesso, obj_json) );
					is.close();
					// Sorted by id_nuvem ascending: ids 12, 4, 9 are persisted as 4, 9, 12.
					Collections.sort(compromissos_importar, new Comparator<Compromisso>() {
						@Override
						public int compare(Compromisso c1, Compromisso c2) {
							return c1.getId_nuvem() - c2.getId_nuvem();
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}			
			@Override protected void done() {
				// This runs on the Swing event thread after parsing finishes, which keeps saving
				// from starting on a partial list.
				if(compromissos_importar.size() > 0){
					importarListaNuvem(compromissos_importar);
				}else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Compromissos para Inserir)");
					tela.compromissosDoneImport();
				}
			}
		};
		worker.execute();		
	}
	
	public void importarListaNuvem(List<Compromisso> compromissos_importar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem msg = new Mensagem();
			@Override protected Boolean doInBackground(){
				try{
					tela.appendMsgPainelImport("Importando Compromissos...");
					
					// Code 1 from save means committed and 0 means rolled back. Given three
					// entities where the second fails, the first stays committed, the error is
					// shown, and the third is never attempted.
					for(Compromisso c : compromissos_importar) {
						msg = save(c);
						if(msg.getCod_mensagem() != 0) {
							continue;
						}else {
							tela.appendErroPainelImport(msg.getMensagem());
							return false;
						}
					}
					return true;
					
				}catch(Exception e){
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Compromisso:\n" + e.getMessage(),
							"Inserir Compromisso", JOptionPane.ERROR_MESSAGE);			
					return false;
				}
			}			
			// This runs after both a normal return and a failure, so the screen is reset and
			// completion is signalled either way.
			@Override protected void done(){
				tela.setarCamposLoadingDefault();			
				tela.appendMsgPainelImport("(Não há mais Compromissos para Inserir)");
				tela.compromissosDoneImport();
			}
		};
		worker.execute();
	}
	
	/**
	 * Persists one entity in a transaction of its own. It reports the outcome through the Mensagem
	 * code (1 success, 0 failure) instead of throwing.
	 */
	protected Mensagem save(Compromisso entity) {
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();
		EntityTransaction tx = em.getTransaction();
		try{
			tx.begin();			
			em.persist(entity);			
			tx.commit();
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;

		}catch(Throwable t){
			t.printStackTrace();
			tx.rollback();
			txMsgs.setCod_mensagem(0);
			txMsgs.setMensagem(t.getMessage());					
			return txMsgs;
		}
	}
	
}
