/*
 * Sends local accounts receivable not yet in the cloud, in batches of at most 100, and for each
 * one the server confirms, sets ENVIADO_NUVEM and ID_NUVEM in the local CONTARECEBER table. The
 * steps run as chained SwingWorkers, each done() starting the next: load pending accounts, cut a
 * batch, POST it, update the local rows, and repeat while the shared pending list still holds
 * accounts. iniciar() begins the chain. It finishes through tela.contasReceberDone() when nothing
 * remains, and halts without that call on a request or local update error.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaReceber;

import importar.nuvem.parsers.ContasReceberParser;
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

public class EnviarContasReceberTask {

	private OperacoesHSQLDB hsqlDatabase;
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final FinanceiroController fc;

	/**
	 * Pending accounts shared across workers. Each batch cut removes its members, and the update
	 * step checks the list's size to choose between another round and the end.
	 */
	private List<ContaReceber> contas_receber_nao_enviadas;

	public EnviarContasReceberTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {

		this.tela = tela;
		fc = new FinanceiroController();
		this.dadosAcesso = dadosAcesso;

		contas_receber_nao_enviadas = new ArrayList<ContaReceber>();
	}

	public void iniciar() {

		listarContasReceberNaoEnviados();
	}

	public void listarContasReceberNaoEnviados() {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() {

				try {

					// If the query throws, done() still runs with the earlier list, empty on the
					// first run, so the next step finds no batch and reports the end.
					contas_receber_nao_enviadas = fc.listarContasReceberNaoEnviadasNuvem();

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);

					return false;
				}

				return false;
			}

			@Override
			protected void done() {

				enviarContasReceber();
			}
		};

		worker.execute();

	}

	/**
	 * Cuts the next batch from the sorted pending list. For example, exactly 100 pending form one
	 * batch and leave the list empty, and the update step then ends the chain.
	 */
	public void enviarContasReceber() {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			List<ContaReceber> contas_receber_enviar = new ArrayList<ContaReceber>();

			@Override
			protected Boolean doInBackground() {

				try {

					tela.setarCamposLoadingWait();
					
					// Sorting by cod_conta makes each batch hold the lowest remaining codes, so
					// its first and last entries bound the range shown while sending.
					Collections.sort(contas_receber_nao_enviadas, new Comparator<ContaReceber>() {

						@Override
						public int compare(ContaReceber cr1, ContaReceber cr2) {
							return cr1.getCod_conta() - cr2.getCod_conta();
						}
					});

					// -- separa um lote de no máximo 100 contas
					for (int i = 0; i < contas_receber_nao_enviadas.size(); i++) {

						if (i < 100) {

							contas_receber_enviar.add(contas_receber_nao_enviadas.get(i));
						}
					}

					for (ContaReceber cr : contas_receber_enviar) {

						for (int i = 0; i < contas_receber_nao_enviadas.size(); i++) {

							if (cr.getCod_conta() == contas_receber_nao_enviadas.get(i).getCod_conta()) {

								contas_receber_nao_enviadas.remove(i);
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

				// No batch means no accounts were pending, so nothing is posted and the receivable
				// step is marked done.
				if (contas_receber_enviar.size() > 0) {

					enviaListaNuvem(contas_receber_enviar);

				} else {

					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Contas a Receber para Inserir)");
					tela.contasReceberDone();
				}

			}
		};

		worker.execute();
	}

	/**
	 * Builds the JSON batch and posts it in the background. On status 200, it collects the
	 * confirmed accounts for the local update.
	 */
	public void enviaListaNuvem(final List<ContaReceber> contas_receber_enviar) {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			API_Response response = new API_Response();

			@Override
			protected Boolean doInBackground() {
				try {

					// get(0) and the last index assume a non-empty batch, which
					// enviarContasReceber checks before calling.
					String msg = "Enviando Contas a Receber " + contas_receber_enviar.get(0).getCod_conta() + "-"
							+ contas_receber_enviar.get(contas_receber_enviar.size() - 1).getCod_conta();
					tela.appendMsgPainel(msg);
					JSONObject objContasReceber = ContasReceberParser
							.parseListaContasReceber_JSONObject(contas_receber_enviar);
					response = inserirListaContaReceber(dadosAcesso, objContasReceber);

					return true;

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Contas a Receber:\n" + e.getMessage(),
							"Inserir Contas a Receber", JOptionPane.ERROR_MESSAGE);
					// Status 400 steers done() to the default branch, which resets the screen and
					// shows this message.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());
					return false;
				}

			}

			@Override
			protected void done() {

				switch (response.getStatus_code()) {

				case 200:

					try {

						List<ContaReceber> contas_receber_inseridos = new ArrayList<ContaReceber>();
						JSONObject objData = response.getData();
						Iterator iter = objData.keys();
						// Only entries for the logged-in license's member are kept; entries under
						// another id_membro are skipped.
						String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

						while (iter.hasNext()) {

							String key = (String) iter.next();
							JSONObject objContaReceber = objData.getJSONObject(key);
							// getInt yields a number, so it is appended to "" to compare with the
							// license's string id: 42 becomes "42".
							String id_membro_data = objContaReceber.getInt("id_membro") + "";

							if ( id_membro_logado.equals(id_membro_data) ) {
							
								ContaReceber cr = new ContaReceber();
								cr.setId_nuvem(objContaReceber.getInt("id_conta"));
								cr.setCod_conta(objContaReceber.getInt("num_conta"));
								contas_receber_inseridos.add(cr);
							}
							
						}

						atualizarEnviadoNuvem(contas_receber_inseridos);

					} catch (Exception e) {

						e.printStackTrace();
						ErroUtils.processaErro(e);
						tela.appendErroPainel(e.getMessage());
					}

					break;

				// Any non-200 status ends the chain here, with the rest of the pending accounts
				// unsent.
				default:

					tela.setarCamposLoadingDefault();
					tela.appendErroPainel(response.getMensagem());
				}
			}
		};

		worker.execute();
	}

	/**
	 * Wraps the batch with the service, function and member id, then posts it with the session
	 * token through the access data's HTTP gate. On an exception, the response created at the
	 * start is returned.
	 */
	public API_Response inserirListaContaReceber(DadosAcesso dadosAcesso, JSONObject objContasReceber) {

		API_Response response = new API_Response();

		try {

			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "CONTAS_RECEBER");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_CONTA_RECEBER");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("contas_insert_data", objContasReceber);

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

	public void atualizarEnviadoNuvem(final List<ContaReceber> contas_receber) {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			@Override
			protected Boolean doInBackground() {

				// With no accounts to mark, atualizou stays true and done() goes on to the next
				// batch or the end.
				if ( (contas_receber == null) || contas_receber.size() <= 0 ) {
					return false;
				}

				for (ContaReceber cr : contas_receber) {

					String sql = "UPDATE CONTARECEBER SET ENVIADO_NUVEM = 1, ID_NUVEM = " + cr.getId_nuvem()
							+ " WHERE COD_CONTA = " + cr.getCod_conta();
					mensagem = getHsqlDatabase().executarComando(sql);

					// Any code but 1 aborts the remaining updates and clears atualizou, so done()
					// starts no further batch.
					if ( mensagem.getCod_mensagem() != 1 ) {

						String msg = "Erro ao atualizar banco local";
						tela.setarCamposLoadingDefault();
						tela.appendErroPainel(msg);
						atualizou = false;
						break;
					}
				}

				return false;
			}

			@Override
			protected void done() {

				if ( atualizou ) {

					if ( contas_receber_nao_enviadas.size() > 0 ) {

						enviarContasReceber();

					} else { // -- acabou de enviar tudo

						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais ContasReceber para Inserir)");
						tela.contasReceberDone();
					}
				}

			}
		};

		worker.execute();

	}

	/**
	 * Lazily creates one database helper, reused by every update until fecharConexoes clears it.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {

		if ( hsqlDatabase == null ) {

			hsqlDatabase = new OperacoesHSQLDB();
		}

		return hsqlDatabase;
	}

	/**
	 * Closes the helper only if one was created, then nulls the field. Reports code 1 on success,
	 * or 0 with the exception text.
	 */
	public Mensagem fecharConexoes() {

		Mensagem mensagem = new Mensagem();

		try {

			if ( hsqlDatabase != null ) {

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
			return mensagem;
		}

	}
}
