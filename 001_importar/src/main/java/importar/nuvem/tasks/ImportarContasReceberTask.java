/*
 * Imports accounts receivable from backup_nuvem_temp/contas_receber.json using two SwingWorkers
 * run one after the other. The first reads the JSON, builds ContaReceber objects with
 * ContasReceberParser and sorts them by id_nuvem. Its done() passes a non-empty list to
 * importarListaNuvem. That method's worker persists each record in a separate transaction, then
 * stores the matching Parcela with its conta_receber link set. Both stages share the screen (tela)
 * and the one EntityManager that save and updateParcela use.
 */
package importar.nuvem.tasks;

import financeiro.model.entity.ContaReceber;

import importar.nuvem.parsers.ContasReceberParser;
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

public class ImportarContasReceberTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Obtained once in the constructor and shared by every save and updateParcela call. Each of
	 * those calls opens and commits its own transaction.
	 */
	private final EntityManager em;
	/**
	 * Root JSON object of the last parsed file, assigned only by the parse worker.
	 */
	private JSONObject obj_json;

	public ImportarContasReceberTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.em = EntityManagerUtil.getEntityManager();
		this.dadosAcesso = dadosAcesso;
	}
	

	/**
	 * Starts the parse stage alone; importing follows from that worker's done().
	 */
	public void iniciar(){
		parseJsonContasReceber();
	}
	
	
	/************** Obtem Information de um arquivo JSON e faz o parsing para Objetos Java ***********/
	public void parseJsonContasReceber() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Written in doInBackground on the worker thread and read afterwards in done().
			List<ContaReceber> contas_receber_importar = new ArrayList<ContaReceber>();
			
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					//-- Monta a lista de Contas a Receber
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					// Resolved relative to the current working directory of the process.
					String resourceName = "backup_nuvem_temp/contas_receber.json";			    
			        InputStream is = new FileInputStream(resourceName);
			        if (is == null) {
			            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
			        }
			        JSONTokener tokener = new JSONTokener(is);
			        obj_json = new JSONObject(tokener);
								
					contas_receber_importar.addAll(ContasReceberParser.parseJSON_ContasReceber(dadosAcesso, obj_json));
					
					is.close();
					
					//Sort a lista de Objetos pelo id_nuvem antes de importar
					Collections.sort(contas_receber_importar, new Comparator<ContaReceber>() {
						@Override
						public int compare(ContaReceber m1, ContaReceber m2) {
							// Sorts ascending by cloud id. For example, ids 12 and 5 give 7, so 5
							// goes first and is saved first.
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
				// Whether importing starts depends on the list size alone, not on the returned
				// Boolean.
				if(contas_receber_importar.size() > 0)
					importarListaNuvem(contas_receber_importar);
				else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Contas a Receber para Inserir)");
				}
				
			}
		};
		worker.execute();
	}
	
	/************** Importa os JSONS para o Banco de Dados ************/
	public void importarListaNuvem(List<ContaReceber> contas_receber_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			Mensagem msg = new Mensagem();
			
			protected Boolean doInBackground() {
				try {
					
					ParcelaDAO parc_dao = new ParcelaDAO();
					
					// bloco marks the end of the current block of 100 records; count advances
					// after each record.
					int count = 0, bloco = 0;
					for(ContaReceber cr : contas_receber_importar){

						// Progress is printed once per 100 records, as "0-100" at count 0 and
						// "200-300" at count 200.
						if(count == bloco){
							bloco += 100;
							tela.appendMsgPainelImport("Importando Contas a Receber "+((count))+"-"+(bloco));
						}
						
						//1) Pesquisa a Parcela referente e guarda
						Parcela parcela = null;
						// The referenced Parcela must be fetched now, since
						// setParcela_referente(null) below drops the only pointer to its cloud id.
						if(cr.getParcela_referente() != null){
							Parcela parc_pesq = new Parcela();
							parc_pesq.setId_nuvem(cr.getParcela_referente().getId_nuvem());
							parcela = parc_dao.pesquisaParcela(parc_pesq);
						}
						
						//Zera a Parcela de Referencia da ContaReceber importada p/ evitar def.JPA
						cr.setParcela_referente(null);
						//2) Salva a ContaReceber
						msg = save(cr);
						
						//3) Se a ContaReceber tiver parcela de referencia, salva a Parcela atualizada com a Referencia a ContaReceber
						if(parcela != null){
							// The association is written on the Parcela only after cr has been
							// persisted, so it refers to an existing row.
							parcela.setConta_receber(cr);
							updateParcela(parcela);
						}
						
						// The first failed save ends the import. Records already committed are
						// kept, because each one had its own transaction.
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
					JOptionPane.showMessageDialog(null, "Erro ao Inserir ContaReceber:\n" + e.getMessage(), "Inserir ContaReceber", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			@Override
			protected void done() {

				// Called whatever the outcome of doInBackground, so the screen always leaves the
				// loading state.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Contas a Receber para Inserir)");
			}
		};
		worker.execute();
	}


	//Inseri uma ContaReceber no BD 
	protected Mensagem save(ContaReceber entity) {
		// Code 1 signals a committed insert; code 0 carries the error text of the caught
		// Throwable.
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();
		EntityTransaction tx = em.getTransaction();
		try {
			tx.begin();
			
			//Salva ContaReceber
			em.persist(entity);
			
			tx.commit();
			
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;
		    
		} catch (Throwable t) {
			t.printStackTrace();
			// The rollback ends the failed transaction, so the next call can begin a new one on
			// the same EntityManager.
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
		// The merge carries the updated Parcela, including its conta_receber reference, into the
		// persistence context before the commit.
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
