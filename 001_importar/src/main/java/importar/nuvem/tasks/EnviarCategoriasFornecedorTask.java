/*
 * Sends the locally stored supplier categories not yet sent to the cloud in batches of up to 100,
 * and marks each accepted category locally. A chain of SwingWorkers carries control. The listing
 * step loads the pending categories, enviarCategoriasFornecedor cuts a batch from them,
 * enviaListaNuvem posts it and reads back cloud ids, and atualizarEnviadoNuvem records those ids
 * in HSQLDB. That last step then loops back to enviarCategoriasFornecedor. The shared field
 * categorias_fornecedor_nao_enviados is the loop state: each batch removes its entries from it.
 * When a batch comes out empty, the chain ends with categoriasFornecedorDone on the screen.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.CategoriaFornecedor;

import importar.nuvem.parsers.CategoriasFornecedorParser;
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

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarCategoriasFornecedorTask {
	
	/**
	 * Created on first use by getHsqlDatabase and set back to null by fecharConexoes.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	private final DadosAcesso dadosAcesso;
	
	private final TelaEnviarDadosNuvem tela;

	private final EstoqueController ec;
	
	/**
	 * Pending categories shared by every worker in the chain, filled once by the listing step and
	 * shrunk by each batch.
	 */
	private List<CategoriaFornecedor> categorias_fornecedor_nao_enviados;
	
	
	public EnviarCategoriasFornecedorTask (TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		ec = new EstoqueController();
		this.dadosAcesso = dadosAcesso;
		categorias_fornecedor_nao_enviados = new ArrayList<CategoriaFornecedor>();
	}
	
	
	public void iniciar() {
		listarCategoriasFornecedorNaoEnviadas();
	}
	
	
	public void listarCategoriasFornecedorNaoEnviadas() {
		
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			@Override
			protected Boolean doInBackground() {
				
				try {
					
					// If this throws, the field keeps its earlier value, on a first run the empty
					// list from the constructor. done() still starts the send step, which then
					// finishes at once with the "no more categories" message.
					categorias_fornecedor_nao_enviados = ec.listarCategoriasFornecedorNaoEnviadasNuvem();
					
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}
				return false;
			}
			
			
			@Override
			protected void done() {
				
				// done() runs on the event thread whatever doInBackground returned, so sending
				// always starts only after the listing attempt.
				enviarCategoriasFornecedor();
			}

		};

		worker.execute();
		
	}
	
	
	
	public void enviarCategoriasFornecedor() {
		
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			// A new batch list for each round, held by the worker so done() can pass it on.
			List<CategoriaFornecedor> categorias_fornecedor_enviar = new ArrayList<CategoriaFornecedor>();
			
			@Override
			protected Boolean doInBackground() {
				
				try {
				
					tela.setarCamposLoadingWait();
					
					// Lowest codes go first, so the batch message can show a range; for example,
					// pending codes 7, 3 and 12 sort to 3, 7, 12.
					Collections.sort(categorias_fornecedor_nao_enviados, new Comparator<CategoriaFornecedor>() {
						@Override
						public int compare(CategoriaFornecedor c1, CategoriaFornecedor c2) {
							return c1.getCod_categoria_fornecedor() - c2.getCod_categoria_fornecedor();
						}
					});
					
					// envia em lotes de ate 100 categorias
					for (int i = 0; i < categorias_fornecedor_nao_enviados.size() && i < 100; i++) {
						// With 250 pending, this takes the entries at positions 0 to 99 after the
						// sort.
						categorias_fornecedor_enviar.add(categorias_fornecedor_nao_enviados.get(i));
					}
					
					// Takes the batched categories out of the pending list by code, so with
					// distinct codes 250 pending become 150 for the next round.
					for (CategoriaFornecedor c : categorias_fornecedor_enviar) {
						for (int i = 0; i < categorias_fornecedor_nao_enviados.size(); i++) {
							if (c.getCod_categoria_fornecedor() == categorias_fornecedor_nao_enviados.get(i).getCod_categoria_fornecedor()) {
								categorias_fornecedor_nao_enviados.remove(i);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					tela.appendErroPainel(e.getMessage());
				}
				return false;
			}
			
			
			@Override
			protected void done() {
				
				// An empty batch means nothing was pending, and this ends the chain.
				if (categorias_fornecedor_enviar.size() > 0) {
					enviaListaNuvem(categorias_fornecedor_enviar);
				} else {
					tela.setarCamposLoadingDefault();
				
					tela.appendMsgPainel("(Não há mais Categorias de Fornecedor para Inserir)");
						
					tela.categoriasFornecedorDone();
				}
			}

		};

		worker.execute();
		
	}
	
	
	public void enviaListaNuvem(List<CategoriaFornecedor> categorias_fornecedor_enviar) {
		
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			API_Response response = new API_Response();
			
			@Override
			protected Boolean doInBackground() {

				try {
					
					// The batch is never empty here, because done() only calls this method when it
					// has entries; a batch of codes 3 to 102 prints "Enviando Categorias de
					// Fornecedor 3-102".
					String msg = "Enviando Categorias de Fornecedor " + categorias_fornecedor_enviar.get(0).getCod_categoria_fornecedor() + "-" + categorias_fornecedor_enviar.get(categorias_fornecedor_enviar.size() - 1).getCod_categoria_fornecedor();
					tela.appendMsgPainel(msg);
										
					JSONObject objCategoriasFornecedor = CategoriasFornecedorParser.parseListaCategoriasFornecedor_JSONObject(categorias_fornecedor_enviar);
					
					response = inserirListaCategoriaFornecedor(dadosAcesso, objCategoriasFornecedor);
				
					return true;

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null,  "Erro ao Inserir CategoriaFornecedor:\n" + e.getMessage(), "Inserir CategoriaFornecedor", JOptionPane.ERROR_MESSAGE);
					// Status 400 sends done() to its default branch with this message.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
				}
				return false;
			}

			@Override
			protected void done() {
				
				switch (response.getStatus_code()) {
					case 200:
						
						try {
							List<CategoriaFornecedor> categorias_fornecedor_inseridos = new ArrayList<CategoriaFornecedor>();
							
							// On 200, each value in data describes one inserted category, with
							// id_membro, id_categoria and num_categoria.
							JSONObject objData = response.getData();
							
							Iterator iter = objData.keys();
							
							String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
							
							while (iter.hasNext()) {
							    String key = (String) iter.next();
							    
							    JSONObject objCategoriaFornecedor = objData.getJSONObject(key);
							    
							    // The int id is turned into a string to compare with the license's
							    // id; entries for any other member are skipped.
							    String id_membro_data = "" + objCategoriaFornecedor.getInt("id_membro");
							    
							    if (id_membro_logado.equals(id_membro_data)) {
							    	CategoriaFornecedor categoria_fornecedor = new CategoriaFornecedor();
									// id_categoria becomes the cloud id, and num_categoria the
									// local code that the later UPDATE matches on.
									categoria_fornecedor.setId_nuvem(objCategoriaFornecedor.getInt("id_categoria"));
									categoria_fornecedor.setCod_categoria_fornecedor(objCategoriaFornecedor.getInt("num_categoria"));
								
									categorias_fornecedor_inseridos.add(categoria_fornecedor);
							    }
							    
							}
							
							// Starts the next worker in the chain; if parsing throws first, the
							// error is shown and the chain stops here.
							atualizarEnviadoNuvem(categorias_fornecedor_inseridos);
							
							
						} catch (Exception e) {
							e.printStackTrace();
							ErroUtils.processaErro(e);
							tela.appendErroPainel(e.getMessage());
						}
						
						break;
						
					default:
						// The chain stops here, and the categories not yet sent stay in the
						// pending list.
						tela.setarCamposLoadingDefault();
	        			
						tela.appendErroPainel(response.getMensagem());
						
						break;
				}
			}

		};

		worker.execute();
	}
	
	
	/**
	 * Posts the batch under categorias_insert_data with the member id and token. If anything
	 * throws, the API_Response created at the start is returned as is.
	 */
	public API_Response inserirListaCategoriaFornecedor(DadosAcesso dadosAcesso, JSONObject objCategoriasFornecedor) {
		
		API_Response response = new API_Response();
		
		try {
         
        	JSONObject jObjPost = new JSONObject();
			
		    jObjPost.put("servico", "CATEGORIAS_FORNECEDOR");
		    jObjPost.put("funcao_servico", "INSERIR_LISTA_CATEGORIAS_FORNECEDOR");
			
		    jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
		    
		    jObjPost.put("categorias_insert_data", objCategoriasFornecedor);
			
		    String token = dadosAcesso.getToken();
		    HttpClientGate gate = dadosAcesso.getClientGate();
		    
		    response = gate.enviarPostRequest(token, jObjPost);
		    
		    return response;
        
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
        
        return response;
	}
	
	
	
	public void atualizarEnviadoNuvem(List<CategoriaFornecedor> categorias_fornecedor) {
		
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			
			Mensagem mensagem = new Mensagem();
			// Records whether every UPDATE succeeded, so that done() knows whether to go on to the
			// next batch.
			boolean atualizou = true;
			
			@Override
			protected Boolean doInBackground() {
				
				// A null or empty list runs no UPDATE and leaves atualizou true, so done()
				// continues the chain.
				if (categorias_fornecedor != null && categorias_fornecedor.size() > 0) {
					
					for (CategoriaFornecedor c : categorias_fornecedor) {
						String sql = "UPDATE CATEGORIAFORNECEDOR SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_CATEGORIA_FORNECEDOR = " + c.getCod_categoria_fornecedor();
						mensagem = getHsqlDatabase().executarComando(sql);
						// Only cod_mensagem 1 is treated as success. The first other value stops
						// the loop, and rows updated before it stay updated.
						if (mensagem.getCod_mensagem() != 1) {
							String msg = "Erro ao atualizar banco local";
							tela.setarCamposLoadingDefault();
		        			
							tela.appendErroPainel(msg);
							atualizou = false;
							return false;
						}
					}
				}
				return false;
			}
			
			
			@Override
			protected void done() {
				
				if (atualizou) {
					// Loops back for the next batch while pending categories remain.
					if (categorias_fornecedor_nao_enviados.size() > 0) {
						enviarCategoriasFornecedor();
					} else {
						tela.setarCamposLoadingDefault();
						
						tela.appendMsgPainel("(Não há mais Categorias de Fornecedor para Inserir)");
							
						tela.categoriasFornecedorDone();
					}
				}
			}

		};

		worker.execute();
		
	}
	
	
	
	
	public OperacoesHSQLDB getHsqlDatabase() {
		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();
		}
		return hsqlDatabase;
	}
	
	
	
	/**
	 * Closes the HSQLDB connections only if a helper was created, then drops it so a later
	 * getHsqlDatabase builds a new one. Returns code 1 on success, or 0 with the exception
	 * message.
	 */
	public Mensagem fecharConexoes() {
		
		Mensagem mensagem = new Mensagem();
		
		try {
		
			if (hsqlDatabase != null) {
				getHsqlDatabase().fecharConexoes();
				hsqlDatabase = null;
			}
			
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");
			
			return mensagem;
		
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
		}
		return mensagem;
		
	}  

}
