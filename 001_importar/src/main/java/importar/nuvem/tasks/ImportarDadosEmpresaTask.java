/*
 * Reads company data from backup_nuvem_temp/dados_empresa.json on a background SwingWorker, turns
 * it into DadosEmpresa objects and sorts them by id_nuvem. When that worker ends, a second worker
 * saves the first object to the database, or the screen is told there is nothing to insert. Both
 * paths finish by resetting the screen's loading state and calling dadosEmpresaDoneImport. The
 * call chain is iniciar, then the parse worker, then importarListaNuvem, then save, and the screen
 * is updated at each step.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.DadosEmpresaParser;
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

import utilitarios.model.dao.DadosEmpresaDAO;
import utilitarios.model.entity.DadosEmpresa;

public class ImportarDadosEmpresaTask {
	
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	/**
	 * Obtained once in the constructor and used by every save call made through this task.
	 */
	private final EntityManager em;
	private JSONObject obj_json;

	public ImportarDadosEmpresaTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.em = EntityManagerUtil.getEntityManager();
		this.dadosAcesso = dadosAcesso;
	}
	

	public void iniciar(){
		parseJsonDadosEmpresa();
	}
	
	
	/************** Obtem Information de um arquivo JSON e faz o parsing para Objetos Java ***********/
	public void parseJsonDadosEmpresa() {
		// doInBackground reads and parses off the event thread; done runs after it and decides
		// whether to chain into importarListaNuvem.
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// Filled inside doInBackground and read in done, which SwingWorker runs only after
			// doInBackground has returned.
			List<DadosEmpresa> dados_empresa_importar = new ArrayList<DadosEmpresa>();
			
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					//-- Monta a lista de Dados da Empresa
					tela.appendMsgPainelImport("Obtendo dados do arquivo...");
					String resourceName = "backup_nuvem_temp/dados_empresa.json";			    
			        InputStream is = new FileInputStream(resourceName);
			        if (is == null) {
			            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
			        }
			        JSONTokener tokener = new JSONTokener(is);
			        // The whole file is read as a single JSON object, and DadosEmpresaParser
			        // builds the entities from it together with dadosAcesso.
			        obj_json = new JSONObject(tokener);
								
					dados_empresa_importar.addAll(DadosEmpresaParser.parseJSON_DadosEmpresa(dadosAcesso, obj_json));
					
					is.close();
					
					//Sort a lista de Objetos pelo id_nuvem antes de importar
					Collections.sort(dados_empresa_importar, new Comparator<DadosEmpresa>() {
						@Override
						public int compare(DadosEmpresa m1, DadosEmpresa m2) {
							// Sorts ascending by id_nuvem, so ids 7 and 3 become 3 then 7, and
							// element 0 is the lowest id.
							return m1.getId_nuvem() - m2.getId_nuvem();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// If the failure comes before the parser result is added, the list stays empty
					// and done takes the nothing-to-insert branch.
					tela.appendErroPainelImport(e.getMessage());
				}
				return false;
			}
			
			@Override
			protected void done() {
				// done reads the list size and ignores the worker's return value.
				if(dados_empresa_importar.size() > 0)
					importarListaNuvem(dados_empresa_importar);
				else{
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainelImport("(Não há mais Dados da Empresa para Inserir)");
					tela.dadosEmpresaDoneImport();
				}
				
			}
		};
		worker.execute();
	}
	
	/************** Importa os JSONS para o Banco de Dados ************/
	public void importarListaNuvem(List<DadosEmpresa> dados_empresa_importar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			Mensagem msg = new Mensagem();
			
			protected Boolean doInBackground() {
				try {
					
					tela.appendMsgPainelImport("Importando DadosEmpresa...");
					
					//Salva apenas o primeiro DadosEmpresa da lista
					msg = save(dados_empresa_importar.get(0));
										
					// save returns code 0 on failure, with the exception text as the message.
					if (msg.getCod_mensagem() == 0) {
						tela.appendErroPainelImport(msg.getMensagem());
						return false;
					}
					
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir DadosEmpresa:\n" + e.getMessage(), "Inserir DadosEmpresa", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			@Override
			protected void done() {

				// This runs whether the save worked or not, so the screen is always reset and told
				// that this import step has finished.
				tela.setarCamposLoadingDefault();
				tela.appendMsgPainelImport("(Não há mais Dados da Empresa para Inserir)");
				
				tela.dadosEmpresaDoneImport();
			}
		};
		worker.execute();
	}


	//Inseri um DadosEmpresa no BD 
	protected Mensagem save(DadosEmpresa entity) {
		Mensagem txMsgs = new Mensagem();
		em.joinTransaction();
		EntityTransaction tx = em.getTransaction();
		try {
			// The lookup and the write run inside the same transaction, so a failure rolls both
			// back together.
			tx.begin();
			
			//Salva DadosEmpresa: a linha que ja existe (o login exige uma) recebe os dados, com a imagem local
			DadosEmpresa atual = new DadosEmpresaDAO().pesquisaDadosEmpresa();
			if (atual != null) {
				// Taking the existing cod_empresa makes merge update that row, and keeping the
				// current caminho_imagem leaves the local image path unchanged.
				entity.setCod_empresa(atual.getCod_empresa());
				entity.setCaminho_imagem(atual.getCaminho_imagem());
				em.merge(entity);
			} else {
				// With no row present, the imported object is inserted as a new one.
				em.persist(entity);
			}
			
			tx.commit();
			
			txMsgs.setCod_mensagem(1);
			txMsgs.setMensagem("Sucesso");
			return txMsgs;
		    
		} catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
			
			// Code 0 tells importarListaNuvem to show this message as an import error.
			txMsgs.setCod_mensagem(0);
			txMsgs.setMensagem(t.getMessage());
			return txMsgs;
		}
	}
	
}
