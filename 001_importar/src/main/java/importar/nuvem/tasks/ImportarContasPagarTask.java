/*
 * Imports accounts payable from the local file backup_nuvem_temp/contas_pagar.json into the
 * database, in two chained SwingWorker stages. The first worker reads the JSON and turns it into
 * ContaPagar objects through ContasPagarParser. It then sorts them by id_nuvem. Its done() hands a
 * non-empty list to importarListaNuvem, whose worker saves each record in its own transaction.
 * That worker also links a found Parcela back to the saved record. The screen (tela) and the
 * single EntityManager are shared by both stages and by save and updateParcela.
 */
package importar.nuvem.tasks;

import financeiro.model.entity.ContaPagar;

import importar.nuvem.parsers.ContasPagarParser;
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

import ordemservico.model.dao.ParcelaDAO;
import ordemservico.model.entity.Parcela;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarContasPagarTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * A single EntityManager is taken once at construction and reused for every record. save and
	 * updateParcela each begin and commit their own transaction on it.
	 */
	private final EntityManager em;
	/**
	 * Holds the root object of the file most recently parsed; it is written only inside the parse
	 * worker.
	 */
	private JSONObject obj_json;

	public ImportarContasPagarTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.em = EntityManagerUtil.getEntityManager();
		this.dadosAcesso = dadosAcesso;
	}
	

	/**
	 * Only the parse stage is started here; the import stage is started from that worker's done().
	 */
	public void iniciar(){
		parseJsonContasPagar();
	}
	
	
	/************** Obtem Information de um arquivo JSON e faz o parsing para Objetos Java ***********/
	public void parseJsonContasPagar() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Filled on the background thread and read in done(), which SwingWorker runs after
			// doInBackground has returned.
			List<ContaPagar> contas_pagar_importar = new ArrayList<ContaPagar>();
			
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					//-- Monta a lista de Contas a Pagar
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					// A relative path, so it resolves against the process's working directory.
					String resourceName = "backup_nuvem_temp/contas_pagar.json";			    
			        InputStream is = new FileInputStream(resourceName);
			        if (is == null) {
			            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
			        }
			        JSONTokener tokener = new JSONTokener(is);
			        obj_json = new JSONObject(tokener);
								
					contas_pagar_importar.addAll(ContasPagarParser.parseJSON_ContasPagar(dadosAcesso, obj_json));
					
					is.close();
					
					//Sort a lista de Objetos pelo id_nuvem antes de importar
					Collections.sort(contas_pagar_importar, new Comparator<ContaPagar>() {
						@Override
						public int compare(ContaPagar m1, ContaPagar m2) {
							// Orders records by ascending id_nuvem. For example, ids 3 and 7 give
							// -4, so 3 is saved first.
							return m1.getId_nuvem() - m2.getId_nuvem();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
			protected void done() {
				// The worker's Boolean result is not consulted; only the list size decides whether
				// importing starts.
				if(contas_pagar_importar.size() > 0)
					importarListaNuvem(contas_pagar_importar);
				else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Contas a Pagar para Inserir)");
				}
				
			}
		};
		worker.execute();
	}
	
	/************** Importa os JSONS para o Banco de Dados ************/
	public void importarListaNuvem(List<ContaPagar> contas_pagar_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			Mensagem msg = new Mensagem();
			
			protected Boolean doInBackground() {
				try {
					
					ParcelaDAO parc_dao = new ParcelaDAO();
					
					// count is the number of records processed so far; bloco is the upper bound of
					// the current block of 100.
					int count = 0, bloco = 0;
					for(ContaPagar cp : contas_pagar_importar){

						// Logs progress once per 100 records. At count 0 the message reads
						// "0-100", and at count 100 it reads "100-200".
						if(count == bloco){
							bloco += 100;
							tela.appendMsgPainelImport("Importando Contas a Pagar "+((count))+"-"+(bloco));
						}
						
						//1) Pesquisa a Parcela referente e guarda
						Parcela parcela = null;
						// The Parcela is looked up by its cloud id before the save, because the
						// reference on cp is cleared next.
						if(cp.getParcela_referente() != null){
							Parcela parc_pesq = new Parcela();
							parc_pesq.setId_nuvem(cp.getParcela_referente().getId_nuvem());
							parcela = parc_dao.pesquisaParcela(parc_pesq);
						}
						
						//Zera a Parcela de Referencia da ContaPagar importada p/ evitar def.JPA
						cp.setParcela_referente(null);
						//2) Salva a ContaPagar
						msg = save(cp);
						
						//3) Se a ContaPagar tiver parcela de referencia, salva a Parcela atualizada com a Referencia a ContaPagar
						if(parcela != null){
							// The link is set from the Parcela side after cp has been persisted,
							// so the merge points at a stored row.
							parcela.setConta_pagar(cp);
							updateParcela(parcela);
						}
						
						// The loop stops at the first record whose save returned code 0. Earlier
						// records stay in the database, because each save commits on its own.
						if (msg.getCod_mensagem() == 0) {
							tela.appendErroPainelImport(msg.getMensagem());
							return false;
						}
						count++;
					}
					
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir ContaPagar:\n" + e.getMessage(), "Inserir ContaPagar", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			@Override
			protected void done() {
				
				// Runs after success, after an early stop and after an exception alike, restoring
				// the screen's default state.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Contas a Pagar para Inserir)");
			}
		};
		worker.execute();
	}


	//Inseri uma ContaPagar no BD 
	protected Mensagem save(ContaPagar entity) {
		// Code 1 with "Sucesso" means committed; code 0 carries the Throwable's message.
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();
		EntityTransaction tx = em.getTransaction();
		try {
			tx.begin();
			
			//Salva ContaPagar
			em.persist(entity);
			
			tx.commit();
			
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;
		    
		} catch (Throwable t) {
			t.printStackTrace();
			// Rolling back leaves no transaction active, so the next record's tx.begin() can start
			// cleanly.
			tx.rollback();
			
			txMsgs.setCod_mensagem(0);
			txMsgs.setMensagem(t.getMessage());
			return txMsgs;
		}
	}
	
	/**************************************
	 * Salva as alteracoes de uma parcela
	 **************************************/
	protected Mensagem updateParcela(Parcela entity) {
		// merge copies the Parcela's state, including its new conta_pagar link, into the
		// persistence context, and the commit writes it.
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();
		EntityTransaction tx = em.getTransaction();
		try {
			tx.begin();
			
			em.merge(entity);
			
			tx.commit();
			
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;
		    
		} catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
			
			txMsgs.setCod_mensagem(0);
			txMsgs.setMensagem(t.getMessage());
			return txMsgs;
		}
	}
	
}
