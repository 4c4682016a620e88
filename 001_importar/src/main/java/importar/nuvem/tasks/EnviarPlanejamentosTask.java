/*
 * Sends locally stored planejamentos that have not yet gone to the cloud to the server in batches
 * of up to 100, then marks each accepted one as sent in the local HSQLDB database. The work runs
 * as a chain of SwingWorkers, each started from the previous one's done callback. The chain goes
 * from listing to batching, posting and the local update, then back to batching while records
 * remain. The pending list field is the state these stages share and shrink. The screen receives
 * progress, errors and a completion call, and the database helper is created on demand and
 * released through fecharConexoes.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.PlanejamentosParser;
import importar.nuvem.util.API_Response;
import importar.nuvem.util.HttpClientGate;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.Planejamento;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarPlanejamentosTask {
	
	/**
	 * Created on first use by getHsqlDatabase and reset to null by fecharConexoes, so a later
	 * update opens a fresh instance.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final CalvedorController pc;
	/**
	 * Pending records shared by every worker in the chain: replaced by the listing, then each
	 * batch is taken from its front and removed, and its remaining size decides whether the chain
	 * continues.
	 */
	private List<Planejamento> planejamentos_nao_enviados;
	
	public EnviarPlanejamentosTask(final TelaEnviarDadosNuvem tela, final DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.pc = new CalvedorController();
		this.dadosAcesso = dadosAcesso;
		this.planejamentos_nao_enviados = new ArrayList<>();
	}//Fim construtor
	
	
	/**
	 * Entry point only; every later stage is started from a worker's done callback, so this
	 * returns before any work is finished.
	 */
	public void iniciar() {		
		this.listarPlanejamentosNaoEnviados();		
	}//Fim método
	
	
	public void listarPlanejamentosNaoEnviados() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {
				try {
					// If this throws, the field keeps its previous value (an empty list on a fresh
					// task), and done still runs, so enviarPlanejamentos then reports that nothing
					// is left.
					planejamentos_nao_enviados = pc.listarPlanejamentosNaoEnviadosNuvem();					
				}catch(Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}//Fim try catch
				return false;
			}

			@Override
			protected void done() {
				// done runs on the Swing event thread after doInBackground ends, whatever it
				// returned, so batching starts only once the listing attempt is over.
				enviarPlanejamentos();				
			}//Fim done
		};//Fim SwingWorker
		worker.execute();		
	}//Fim método
	
	
	
	public void enviarPlanejamentos() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			// The batch belongs to this worker alone; done reads it after doInBackground has
			// filled it.
			List<Planejamento> planejamentos_enviar = new ArrayList<>();
			
			@Override
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					// Sorting by cod_planejamento ascending puts the lowest codes first, so each
					// batch is the next block of codes and the message in enviaListaNuvem shows
					// its lowest and highest code.
					Collections.sort(planejamentos_nao_enviados, new Comparator<Planejamento>() {
				        @Override
				        public int compare(Planejamento p1, Planejamento p2) {
				        	return (p1.getCod_planejamento()  - p2.getCod_planejamento());
				        }//Fim compare
				   });//Fim Collections.sort
					
					
					//Envia no máximo 100 por lote
					for(int i=0; i<planejamentos_nao_enviados.size(); i++) {
						// Only the first 100 sorted entries are taken; for example 250 pending
						// records give batches of 100, 100 and 50, one POST each.
						if(i<100) {
							planejamentos_enviar.add(planejamentos_nao_enviados.get(i));
						}//Fim if
					}//Fim for				

					
					//Removendo da lista geral
					for(Planejamento p : planejamentos_enviar) {
						// Sent entries are found in the pending list by cod_planejamento, not by
						// reference.
						for(int i=0; i<planejamentos_nao_enviados.size(); i++) {
							if(p.getCod_planejamento() == planejamentos_nao_enviados.get(i).getCod_planejamento()) {
								//Exclui da lista de planejamentos
								planejamentos_nao_enviados.remove(i);
							}//Fim if												
						}//Fim for
					}//Fim for
					
					
				}catch(Exception e){
					e.printStackTrace();
					tela.appendErroPainel(e.getMessage());					
				}//Fim try catch			
				
				return false;
			}//Fim doInBackground

			
			@Override
			protected void done() {  				
				// An empty batch means nothing was pending when this ran, so the screen is reset
				// and told the Calvedor stage is done instead of posting.
				if(planejamentos_enviar.size() > 0)  	
				enviaListaNuvem(planejamentos_enviar);
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Planejamentos para Inserir)");
					tela.calvedorDone();						
				}//Fim if else
				
			}//Fim done
		};//Fim SwingWorker
		worker.execute();
	}//Fim enviarPlanejamentos
	
	public void enviaListaNuvem(final List<Planejamento> planejamentos_enviar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();

			@Override
			protected Boolean doInBackground() {
				try {
					// Example: a batch holding codes 5 to 104 shows "Enviando Planejamentos
					// 5-104".
					String msg = "Enviando Planejamentos "+planejamentos_enviar.get(0).getCod_planejamento()+"-"+planejamentos_enviar.get(planejamentos_enviar.size()-1).getCod_planejamento();
					tela.appendMsgPainel(msg);
					JSONObject objPlanejamentos = PlanejamentosParser.parseListaPlanejamentos_JSONObject(planejamentos_enviar);
					response = inserirListaPlanejamento(dadosAcesso, objPlanejamentos);
					return true;
				}catch(Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Planejamentos:\n"+e.getMessage(), "Inserir Planejamentos", JOptionPane.ERROR_MESSAGE);								
					// Forcing 400 sends done to the default branch, which shows this message on
					// the panel.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
					return false;
				}//Fim try catch
			}//Fim doInBackground

			@Override
			protected void done() {
				// Only status 200 continues the chain; any other code resets the screen and stops,
				// leaving the remaining pending records unsent in this run.
				switch(response.getStatus_code()) {
					case 200:
						//Sucesso	
						try {
							List<Planejamento> planejamentos_inseridos = new ArrayList<>();

							JSONObject objData = response.getData();
							Iterator<?> iter = objData.keys();
							String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
							// Each value under the response data is one inserted record. Only
							// those whose id_membro, read as an int and turned into a string,
							// equals the license's member id are kept, with the cloud id and local
							// code that the update needs.
							while (iter.hasNext()) {
								String key = (String)iter.next();
								JSONObject objPlanejamento = objData.getJSONObject(key);
								String id_membro_data = ""+objPlanejamento.getInt("id_membro");
								if(id_membro_logado.equals(id_membro_data)) {
									Planejamento planejamento = new Planejamento();
									planejamento.setId_nuvem(objPlanejamento.getInt("id_planejamento"));
									planejamento.setCod_planejamento(objPlanejamento.getInt("cod_planejamento"));
									planejamentos_inseridos.add(planejamento);
								}//Fim if					
							}//Fim while

							//Atualizar enviado_nuvem para true e id_nuvem
							atualizarEnviadoNuvem(planejamentos_inseridos);
						}catch(Exception e) {
							e.printStackTrace();
							ErroUtils.processaErro(e);
							tela.appendErroPainel(e.getMessage());
						}//Fim try catch
						break;
					default:
						tela.setarCamposLoadingDefault();
						tela.appendErroPainel(response.getMensagem());
						break;
				}//Fim switch
			}//Fim done			
		};//Fim SwingWorker
		worker.execute();	
	}//Fim enviaListaNuvem
	
	
	/**
	 * Builds the POST body naming service CALVEDOR and function INSERIR_LISTA_PLANEJAMENTO with
	 * the member id and the parsed records, and sends it through the access data's gate with its
	 * token. It runs inside enviaListaNuvem's background thread, and on an exception returns the
	 * freshly built response object unchanged.
	 */
	public API_Response inserirListaPlanejamento(final DadosAcesso dadosAcesso, JSONObject objPlanejamentos) {
		API_Response response =  new API_Response();
		try {
			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "CALVEDOR");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_PLANEJAMENTO");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("planejamento_insert_data", objPlanejamentos);
			String token = dadosAcesso.getToken();
			HttpClientGate gate = dadosAcesso.getClientGate();
			response = gate.enviarPostRequest(token, jObjPost);			
			return response;
		}catch(Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			return response;
		}//Fim try catch
	}//Fim inserirListaPlanejamento
	
	public void atualizarEnviadoNuvem(final List<Planejamento> planejamentos) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;
			@Override
			protected Boolean doInBackground() {
				// A null or empty list skips the updates but leaves atualizou true, so done still
				// moves on; for example a 200 reply with no record for this member continues with
				// the next batch.
				if(planejamentos != null && planejamentos.size() > 0) {
					for(Planejamento p : planejamentos) {
						String sql = "UPDATE PLANEJAMENTO SET ENVIADO_NUVEM = 1, "+
								"ID_NUVEM = "+p.getId_nuvem()+
								" WHERE COD_PLANEJAMENTO = "+p.getCod_planejamento();
						mensagem = getHsqlDatabase().executarComando(sql);
						// Stops at the first statement whose code is not 1; atualizou false makes
						// done do nothing, ending the chain with records still pending.
						if(mensagem.getCod_mensagem() != 1) {
							String msg = "Erro ao atualizar banco local";
							tela.setarCamposLoadingDefault();
							tela.appendErroPainel(msg);
							atualizou = false;
							return false;
						}//Fim if
					}//Fim for
				}//Fim if
				return false;
			}//Fim doInBackground
			
			@Override
			protected void done() {				
				if(atualizou) {
					// Loops back while pending records remain; when the last batch has emptied the
					// list, the finishing messages are shown here instead.
					if(planejamentos_nao_enviados.size() > 0) {
						enviarPlanejamentos();					
					}else {
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Planejamentos para Inserir)");
						tela.calvedorDone();
					}//Fim if else
				}//Fim if						
			}//Fim done			
		};//Fim SwingWorker
		worker.execute();
	}//Fim atualizarEnviadoNuvem
	
	
	
	/**
	 * Lazily creates the database helper used by the update statements.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {
		if(this.hsqlDatabase == null) {
			this.hsqlDatabase = new OperacoesHSQLDB();
		}//Fim if		
		return this.hsqlDatabase;
	}//Fim método	
	
	/**
	 * Returns code 1 after closing any open helper, or code 0 with the error text; with no helper
	 * open it still returns code 1.
	 */
	public Mensagem fecharConexoes() {
		Mensagem mensagem = new Mensagem();
		try {
			if(this.hsqlDatabase != null) {
				this.getHsqlDatabase().fecharConexoes();
				this.hsqlDatabase = null;
			}//Fim if
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");
			return mensagem;
		}catch(Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
			return mensagem;
		}//Fim try catch
	}//Fim método	

}//Fim classe
