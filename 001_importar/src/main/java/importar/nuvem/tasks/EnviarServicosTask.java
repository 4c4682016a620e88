/*
 * Sends local services, held as Produto records, that have not reached the cloud yet, at most 100
 * per request, and saves each returned cloud id into the PRODUTO table. Each stage is a
 * SwingWorker whose done() starts the next stage: list pending services, cut a batch, POST it,
 * update local rows, repeat. servicos_nao_enviados is the shared queue, read once and reduced by
 * one batch per round. Completion is signalled with servicosDone(); a failed POST or local update
 * shows an error and ends the rounds instead.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Produto;

import importar.nuvem.parsers.ServicosParser;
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

public class EnviarServicosTask {

	/*Atributos*/
	private OperacoesHSQLDB hsqlDatabase;

	final private DadosAcesso dadosAcesso;

	final private TelaEnviarDadosNuvem tela;

	final private EstoqueController ec;

	/**
	 * Pending services, read and shrunk by each worker in turn as the chain advances.
	 */
	private List<Produto> servicos_nao_enviados;

	/*Construtor*/
	public EnviarServicosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.ec = new EstoqueController();
		this.dadosAcesso = dadosAcesso;
		this.servicos_nao_enviados = new ArrayList<>();
	}

	/*Metodos*/
	public void iniciar() {
		listarServicosNaoEnviados();
	}

	public void listarServicosNaoEnviados(){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() {
				try{
					// On failure the queue keeps what it had (an empty list on a first run), so
					// enviarServicos ends at once with the nothing-left message.
					servicos_nao_enviados = ec.listarServicosNaoEnviadosNuvem();

				}catch(Exception e){
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}

				return false;
			}

			protected void done() {
				enviarServicos();
			}
		};
		worker.execute();
	} 


	public void enviarServicos(){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			List<Produto> servicos_enviar = new ArrayList<>();

			@Override
			protected Boolean doInBackground() {
				try{

					tela.setarCamposLoadingWait();

					//ordenando lista por cod_produto
					Collections.sort(servicos_nao_enviados, new Comparator<Produto>() {
						@Override
						public int compare(Produto p1, Produto p2) {
							return p1.getCod_produto() - p2.getCod_produto();
						}
					});

					//separando Servicos somente 100 p.r.Vez
					for(int i = 0; i<servicos_nao_enviados.size() && i<100;i++){
						servicos_enviar.add(servicos_nao_enviados.get(i));
					}

					//removendo Servicos da lista
					for(Produto p : servicos_enviar){
						for(int i = 0; i<servicos_nao_enviados.size();i++){
							if(p.getCod_produto() == servicos_nao_enviados.get(i).getCod_produto()){
								servicos_nao_enviados.remove(i);
							}
						}
					}

				}catch(Exception e){
					e.printStackTrace();
					tela.appendErroPainel(e.getMessage());
				}
				return false;
			}

			protected void done() {
				// No batch means the queue was already empty, so the screen is reset and
				// completion is reported.
				if(servicos_enviar.size() > 0){
					enviaListaNuvem(servicos_enviar);
				}else{

					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Serviços para Inserir)");
					tela.servicosDone();

				}
			}
		};
		worker.execute();
	}


	public void enviaListaNuvem(List<Produto> servicos_enviar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();
			@Override
			protected Boolean doInBackground() {
				try{
					
					// Indexing the first and last elements assumes a non-empty list, which the
					// caller's size check provides.
					String msg = "Enviando Serviços " + servicos_enviar.get(0).getCod_produto() + "-" + servicos_enviar.get(servicos_enviar.size()-1).getCod_produto();
					tela.appendMsgPainel(msg);

					JSONObject objServicos = ServicosParser.parseListaProdutos_JSONObject(servicos_enviar);

					response = inserirListaServico(dadosAcesso, objServicos);

				}catch(Exception e){
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Serviço:\n"+e.getMessage(), "Inserir Serviço", JOptionPane.ERROR_MESSAGE);
					// Status 400 routes done() to the default branch, which shows this message.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
					return false;
				}
				return true;
			}

			protected void done() {
				switch (response.getStatus_code()) {
				case 200:
					try {

						List<Produto> servicos_inseridos = new ArrayList<>();

						// Keeps only returned entries whose id_membro, as text, equals the licence
						// member id (7 becomes "7"). Each kept entry yields a Produto with
						// id_servico as its cloud id and num_servico as its local code.
						JSONObject objData = response.getData();
						Iterator iter = objData.keys();
						String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

						while (iter.hasNext()) {
							String key = (String)iter.next();
							JSONObject objServico = objData.getJSONObject(key);
							String id_membro_data = "" + objServico.getInt("id_membro");

							if(id_membro_logado.equals(id_membro_data)){
								Produto produto = new Produto();
								
								produto.setId_nuvem(objServico.getInt("id_servico"));
								produto.setCod_produto(objServico.getInt("num_servico"));
								servicos_inseridos.add(produto);
							}

						}

						//APOS ENVIAR RECEBE DO SERVIDOR IDNUVEM POR ISSO ATUALIZA BANCO LOCAL
						atualizarEnviadoNuvem(servicos_inseridos);

					} catch (Exception e) {
						e.printStackTrace();
						ErroUtils.processaErro(e);
						tela.appendErroPainel(e.getMessage());
					}
					break;

				default:
					// A non-200 answer resets the screen, shows the server message and starts no
					// next batch.
					tela.setarCamposLoadingDefault();
					tela.appendErroPainel(response.getMensagem());
					break;
				}
			}
		};
		worker.execute();
	}


	/**
	 * Wraps the batch with the service and operation names and the member id, then posts it with
	 * the token through the gate from dadosAcesso. An exception leaves the newly created response
	 * to be returned.
	 */
	public API_Response inserirListaServico(DadosAcesso dadosAcesso, JSONObject objServicos){
		API_Response response = new API_Response();
		try{

			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "SERVICOS");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_SERVICOS");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("servicos_insert_data", objServicos);

			String token = dadosAcesso.getToken();

			HttpClientGate gate = dadosAcesso.getClientGate();

			response = gate.enviarPostRequest(token, jObjPost);

			return response;

		}catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
		return response;
	}


	public void atualizarEnviadoNuvem(List<Produto> produtos){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			@Override
			protected Boolean doInBackground(){
				// Each returned pair flags its PRODUTO row as sent and stores its cloud id;
				// cod_mensagem 1 means success.
				if(produtos != null && produtos.size() > 0){
					for(Produto p : produtos){
						String sql = "UPDATE PRODUTO "+
								"SET "+
								"ENVIADO_NUVEM = 1, "+
								"ID_NUVEM = " + p.getId_nuvem() + " "+
								"WHERE COD_PRODUTO = " + p.getCod_produto();
						mensagem = getHsqlDatabase().executarComando(sql);
						// The first failed row ends the loop, and atualizou then keeps done() from
						// sending more.
						if(mensagem.getCod_mensagem() != 1){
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

			protected void done() {
				if(atualizou){
					// Starts the next round while services remain, otherwise finishes.
					if(servicos_nao_enviados.size() > 0){
						enviarServicos();	
					}else{
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Serviços para Inserir)");
						tela.servicosDone();
					}
				}
			}
		};
		worker.execute();
	}


	//conexoes---------------------------------------------
	public OperacoesHSQLDB getHsqlDatabase() {
		// Opened lazily and kept for all updates until fecharConexoes runs.
		if(hsqlDatabase == null){
			hsqlDatabase = new OperacoesHSQLDB();
		}
		return hsqlDatabase;
	}

	public Mensagem fecharConexoes(){
		Mensagem mensagem = new Mensagem();
		try{
			//fechando banco HSQLDB
			if(hsqlDatabase != null){
				getHsqlDatabase().fecharConexoes();
				// Nulled so the next getHsqlDatabase() call reopens it.
				hsqlDatabase = null;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");

			return mensagem;
		}catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
			return mensagem;
		}
	}
}
