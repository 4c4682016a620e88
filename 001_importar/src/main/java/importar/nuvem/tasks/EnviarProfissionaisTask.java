/*
 * Uploads local employees not yet sent to the cloud service, up to 100 per request, and stores the
 * cloud id each one gets back. Each stage is a SwingWorker whose done() starts the next stage:
 * load the pending list, cut a batch, POST it, update the local rows, then loop back.
 * funcionarios_nao_enviados is the queue all stages share; it is loaded once and shrinks by one
 * batch per round. The rounds end with funcionariosDone() when nothing is left. They end early,
 * with an error in the panel, after a failed POST or local update.
 */
package importar.nuvem.tasks;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import importar.nuvem.parsers.ProfissionaisParser;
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

public class EnviarProfissionaisTask {

	/*Atributos*/
	private OperacoesHSQLDB hsqlDatabase;

	final private DadosAcesso dadosAcesso;

	final private TelaEnviarDadosNuvem tela;

	final private FuncionarioController fc;
	
	/**
	 * Queue of employees still to send. The workers reach it one after another, since each worker
	 * is started from the previous worker's done().
	 */
	private List<Funcionario> funcionarios_nao_enviados;

	/*Construtor*/
	public EnviarProfissionaisTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		this.fc = new FuncionarioController();
		this.dadosAcesso = dadosAcesso;
		this.funcionarios_nao_enviados = new ArrayList<>();
	}

	/*Metodos*/
	public void iniciar() {
		listarProfissionaisNaoEnviados();
	}

	public void listarProfissionaisNaoEnviados(){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() {
				try{

					// If this throws, the field keeps its earlier list (empty on a first run), so
					// done() still runs and the batch step finishes at once.
					funcionarios_nao_enviados = fc.listarFuncionariosNaoEnviadosNuvem();

				}catch(Exception e){
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}

				return false;
			}

			protected void done() {
				enviarProfissionais();
			}
		};
		worker.execute();
	} 


	public void enviarProfissionais(){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			List<Funcionario> funcionarios_enviar = new ArrayList<>();

			@Override
			protected Boolean doInBackground() {
				try{

					tela.setarCamposLoadingWait();

					// Ascending order by code makes each batch the lowest remaining codes, so its
					// first and last elements give the range in the progress message.
					Collections.sort(funcionarios_nao_enviados, new Comparator<Funcionario>() {
						@Override
						public int compare(Funcionario f1, Funcionario f2) {
							return f1.getCod_funcionario() - f2.getCod_funcionario();
						}
					});

					//separando Profissionais somente 100 p.r.Vez
					for(int i = 0; i<funcionarios_nao_enviados.size() && i<100;i++){
						funcionarios_enviar.add(funcionarios_nao_enviados.get(i));
					}

					//removendo Profissionais da lista
					for(Funcionario f : funcionarios_enviar){
						for(int i = 0; i<funcionarios_nao_enviados.size();i++){
							if(f.getCod_funcionario() == funcionarios_nao_enviados.get(i).getCod_funcionario()){
								funcionarios_nao_enviados.remove(i);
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
				// An empty batch means the queue was already empty, so the screen is reset and
				// completion is reported.
				if(funcionarios_enviar.size() > 0){
					enviaListaNuvem(funcionarios_enviar);
				}else{

					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Profissionais para Inserir)");
					tela.funcionariosDone();

				}
			}
		};
		worker.execute();
	}


	public void enviaListaNuvem(List<Funcionario> funcionarios_enviar){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			API_Response response = new API_Response();
			@Override
			protected Boolean doInBackground() {
				try{
					
					// Reading the first and last elements relies on done() of the batch step
					// calling this only with a non-empty list.
					String msg = "Enviando Profissionais " + funcionarios_enviar.get(0).getCod_funcionario() + "-" + funcionarios_enviar.get(funcionarios_enviar.size()-1).getCod_funcionario();
					tela.appendMsgPainel(msg);

					JSONObject objProfissionais = ProfissionaisParser.parseListaFuncionarios_JSONObject(funcionarios_enviar);

					response = inserirListaFuncionario(dadosAcesso, objProfissionais);

				}catch(Exception e){
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Profissional:\n"+e.getMessage(), "Inserir Profissional", JOptionPane.ERROR_MESSAGE);
					// A 400 status sends done() to its default branch, which shows this exception
					// message and starts no further batch.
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

						List<Funcionario> funcionarios_inseridos = new ArrayList<>();

						// Each value in data is one inserted record. Only records whose id_membro,
						// turned from int to text (42 becomes "42"), equals the licence's member
						// id are kept. Each kept record becomes a Funcionario holding just the
						// cloud id and the local code.
						JSONObject objData = response.getData();
						Iterator iter = objData.keys();
						String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

						while (iter.hasNext()) {
							String key = (String)iter.next();
							JSONObject objFuncionario = objData.getJSONObject(key);
							String id_membro_data = "" + objFuncionario.getInt("id_membro");

							if(id_membro_logado.equals(id_membro_data)){
								Funcionario funcionario = new Funcionario();
								
								funcionario.setId_nuvem(objFuncionario.getInt("id_profissional"));
								funcionario.setCod_funcionario(objFuncionario.getInt("num_profissional"));
								funcionarios_inseridos.add(funcionario);
							}

						}

						//APOS ENVIAR RECEBE DO SERVIDOR IDNUVEM POR ISSO ATUALIZA BANCO LOCAL
						atualizarEnviadoNuvem(funcionarios_inseridos);

					} catch (Exception e) {
						e.printStackTrace();
						ErroUtils.processaErro(e);
						tela.appendErroPainel(e.getMessage());
					}
					break;

				default:
					// Any status other than 200 resets the screen and shows the server message; no
					// next batch is started, so the remaining employees stay queued.
					tela.setarCamposLoadingDefault();
					tela.appendErroPainel(response.getMensagem());
					break;
				}
			}
		};
		worker.execute();
	}


	/**
	 * Builds the POST body from the service and operation names, the member id and the parsed
	 * batch, then sends it with the session token. If this throws, the newly created response is
	 * returned.
	 */
	public API_Response inserirListaFuncionario(DadosAcesso dadosAcesso, JSONObject objProfissionais){
		API_Response response = new API_Response();
		try{

			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "PROFISSIONAIS");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_PROFISSIONAIS");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("profissionais_insert_data", objProfissionais);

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


	public void atualizarEnviadoNuvem(List<Funcionario> funcionarios){
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			@Override
			protected Boolean doInBackground(){
				// Marks each returned employee as sent and stores its cloud id; a Mensagem code
				// other than 1 counts as a failure. A null or empty list updates nothing and still
				// leads to the next round.
				if(funcionarios != null && funcionarios.size() > 0){
					for(Funcionario f : funcionarios){
						String sql = "UPDATE FUNCIONARIO "+
								"SET "+
								"ENVIADO_NUVEM = 1, "+
								"ID_NUVEM = " + f.getId_nuvem() + " "+
								"WHERE COD_FUNCIONARIO = " + f.getCod_funcionario();
						mensagem = getHsqlDatabase().executarComando(sql);
						// Stops at the first failed row; atualizou false makes done() skip both
						// branches, so funcionariosDone() is never called.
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
					// Loops back to cut the next batch while the queue has items, otherwise
					// finishes.
					if(funcionarios_nao_enviados.size() > 0){
						enviarProfissionais();	
					}else{
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Profissionais para Inserir)");
						tela.funcionariosDone();
					}
				}
			}
		};
		worker.execute();
	}


	//conexoes---------------------------------------------
	public OperacoesHSQLDB getHsqlDatabase() {
		// Created on first use and reused for every update until fecharConexoes clears it.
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
				// Cleared so a later getHsqlDatabase() opens a fresh instance.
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
