/*
 * Sends local products not yet marked as sent to the cloud server in batches of up to 100, then
 * records each accepted product's cloud id in the local PRODUTO table. Each stage is a SwingWorker
 * started from the previous one's done callback: listing, batching, posting, local update, and
 * back to batching while products remain. The pending list field is shared and shrinks batch by
 * batch. The screen gets progress and errors and, at the end, produtosDone, and fecharConexoes
 * releases the lazily created database helper.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Produto;

import importar.nuvem.parsers.ProdutosParser;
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

public class EnviarProdutosTask {
	
	/**
	 * Built on demand by getHsqlDatabase; set back to null when fecharConexoes closes it.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final EstoqueController rc;
	/**
	 * Products still to send, filled by the listing and reduced by each batch; its size after an
	 * update decides whether another batch follows.
	 */
	private List<Produto> produtos_nao_enviados;
	
	public EnviarProdutosTask(final TelaEnviarDadosNuvem tela, final DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.rc = new EstoqueController();
		this.dadosAcesso = dadosAcesso;
		this.produtos_nao_enviados = new ArrayList<>();
	}//Fim construtor
	
	
	public void iniciar() {		
		this.listarProdutosNaoEnviados();		
	}//Fim método
	
	
	public void listarProdutosNaoEnviados() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {
				try {
					// On failure the field keeps its prior value, empty for a new task, and done
					// still calls enviarProdutos, which then reports there is nothing left.
					produtos_nao_enviados = rc.listarProdutosNaoEnviadosNuvem();					
				}catch(Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}//Fim try catch
				return false;
			}

			@Override
			protected void done() {
				enviarProdutos();				
			}//Fim done
		};//Fim SwingWorker
		worker.execute();		
	}//Fim método
	
	
	public void enviarProdutos() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			List<Produto> produtos_enviar = new ArrayList<>();
			
			@Override
			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					
					// Ascending cod_produto order makes each batch a contiguous run of the lowest
					// remaining codes.
					Collections.sort(produtos_nao_enviados, new Comparator<Produto>() {
				        @Override
				        public int compare(Produto p1, Produto p2) {
				        	return (p1.getCod_produto()  - p2.getCod_produto());
				        }//Fim compare
				   });//Fim Collections.sort
					
					
					//Envia no máximo 100 por lote
					for(int i=0; i<produtos_nao_enviados.size(); i++) {
						// Caps the batch at the first 100 entries; 30 pending products give a
						// single batch of 30.
						if(i<100) {
							produtos_enviar.add(produtos_nao_enviados.get(i));
						}//Fim if
					}//Fim for				

					
					//Removendo da lista geral
					for(Produto p : produtos_enviar) {
						// Removal matches on cod_produto so the sent products leave the shared
						// list.
						for(int i=0; i<produtos_nao_enviados.size(); i++) {
							if(p.getCod_produto() == produtos_nao_enviados.get(i).getCod_produto()) {
								//Exclui da lista de produtos
								produtos_nao_enviados.remove(i);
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
				// With no products taken, the chain ends here with the reset screen and
				// produtosDone call.
				if(produtos_enviar.size() > 0)  	
				enviaListaNuvem(produtos_enviar);
				else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Produtos para Inserir)");
					tela.produtosDone();						
				}//Fim if else
				
			}//Fim done
		};//Fim SwingWorker
		worker.execute();
	}//Fim enviarProdutos
	
	public void enviaListaNuvem(final List<Produto> produtos_enviar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();

			@Override
			protected Boolean doInBackground() {
				try {
					// Shows the first and last code of the sorted batch, such as "Enviando
					// Produtos 1-100".
					String msg = "Enviando Produtos "+produtos_enviar.get(0).getCod_produto()+"-"+produtos_enviar.get(produtos_enviar.size()-1).getCod_produto();
					tela.appendMsgPainel(msg);
					JSONObject objProdutos = ProdutosParser.parseListaProdutos_JSONObject(produtos_enviar);
					response = inserirListaProduto(dadosAcesso, objProdutos);
					return true;
				}catch(Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Produto:\n"+e.getMessage(), "Inserir Produto", JOptionPane.ERROR_MESSAGE);								
					// The 400 code routes done to its error branch with this exception text.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
					return false;
				}//Fim try catch
			}//Fim doInBackground

			@Override
			protected void done() {
				// Status 200 is the only case that updates the local table and can continue; other
				// codes show the response message and end the run.
				switch(response.getStatus_code()) {
					case 200:
						//Sucesso	
						try {
							List<Produto> produtos_inseridos = new ArrayList<>();

							JSONObject objData = response.getData();
							Iterator<?> iter = objData.keys();
							String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
							// The server returns the inserted products keyed in a JSON object;
							// num_produto is stored as cod_produto and id_produto as the cloud id,
							// keeping only entries for the logged member.
							while (iter.hasNext()) {
								String key = (String)iter.next();
								JSONObject objProduto = objData.getJSONObject(key);
								String id_membro_data = ""+objProduto.getInt("id_membro");
								if(id_membro_logado.equals(id_membro_data)) {
									Produto produto = new Produto();
									produto.setId_nuvem(objProduto.getInt("id_produto"));
									produto.setCod_produto(objProduto.getInt("num_produto"));
									produtos_inseridos.add(produto);
								}//Fim if					
							}//Fim while

							//Atualizar enviado_nuvem para true e id_nuvem
							atualizarEnviadoNuvem(produtos_inseridos);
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
	 * Posts service PRODUTOS, function INSERIR_LISTA_PRODUTOS, the member id and the parsed
	 * products with the access token. Any exception yields the newly created response object as it
	 * stands.
	 */
	public API_Response inserirListaProduto(final DadosAcesso dadosAcesso, JSONObject objProdutos) {
		API_Response response =  new API_Response();
		try {
			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "PRODUTOS");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_PRODUTOS");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("produtos_insert_data", objProdutos);
			String token = dadosAcesso.getToken();
			HttpClientGate gate = dadosAcesso.getClientGate();
			response = gate.enviarPostRequest(token, jObjPost);			
			return response;
		}catch(Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			return response;
		}//Fim try catch
	}//Fim inserirListaProduto
	
	public void atualizarEnviadoNuvem(final List<Produto> produtos) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;
			@Override
			protected Boolean doInBackground() {
				// Nothing to update leaves atualizou true, so done proceeds to the next batch or
				// to the end.
				if(produtos != null && produtos.size() > 0) {
					for(Produto p : produtos) {
						String sql = "UPDATE PRODUTO SET ENVIADO_NUVEM = 1, "+
								"ID_NUVEM = "+p.getId_nuvem()+
								" WHERE COD_PRODUTO = "+p.getCod_produto();
						mensagem = getHsqlDatabase().executarComando(sql);
						// One failed update marks the run as failed and returns at once, so done
						// neither sends more nor calls produtosDone.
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
					// More pending products start another batch; an empty list finishes the
					// products stage.
					if(produtos_nao_enviados.size() > 0) {
						enviarProdutos();					
					}else {
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Produtos para Inserir)");
						tela.produtosDone();
					}//Fim if else
				}//Fim if						
			}//Fim done			
		};//Fim SwingWorker
		worker.execute();
	}//Fim atualizarEnviadoNuvem
	
	
	
	/**
	 * Returns the shared helper, creating it the first time an update needs it.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {
		if(this.hsqlDatabase == null) {
			this.hsqlDatabase = new OperacoesHSQLDB();
		}//Fim if		
		return this.hsqlDatabase;
	}//Fim método	
	
	/**
	 * Code 1 means closed or nothing open; code 0 carries the error message.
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
