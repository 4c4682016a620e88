/*
 * Uploads local accounts payable not yet sent to the cloud, in batches of at most 100, and marks
 * the confirmed ones as sent in the local HSQLDB database. Each step runs in a SwingWorker whose
 * done() starts the next: load the pending list, cut a batch off it, POST the batch, update the
 * local rows, then loop while the shared pending list is non-empty. iniciar() starts the chain.
 * The chain ends with tela.contasPagarDone() when nothing remains, or stops on a request or local
 * update error.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;

import importar.nuvem.parsers.ContasPagarParser;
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

public class EnviarContasPagarTask {

	private OperacoesHSQLDB hsqlDatabase;
	private final DadosAcesso dadosAcesso;
	private final TelaEnviarDadosNuvem tela;
	private final FinanceiroController fc;

	/**
	 * Shared by every worker: the load step fills it and each batch cut shrinks it. Its size
	 * decides whether another round follows an update.
	 */
	private List<ContaPagar> contas_pagar_nao_enviadas;

	public EnviarContasPagarTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {

		this.tela = tela;
		fc = new FinanceiroController();
		this.dadosAcesso = dadosAcesso;

		contas_pagar_nao_enviadas = new ArrayList<ContaPagar>();
	}

	public void iniciar() {

		listarContasPagarNaoEnviados();
	}

	public void listarContasPagarNaoEnviados() {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() {

				try {

					// On failure the field keeps its previous list (empty on the first run) and
					// done() still runs, so the chain reports that nothing is left to insert.
					contas_pagar_nao_enviadas = fc.listarContasPagarNaoEnviadasNuvem();

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);

					return false;
				}

				return false;
			}

			@Override
			protected void done() {

				enviarContasPagar();
			}
		};

		worker.execute();

	}

	/**
	 * Moves the up to 100 lowest-coded pending accounts into a batch. For example, 250 pending
	 * give batches of 100, 100 and 50, and the chain ends after the third update.
	 */
	public void enviarContasPagar() {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			List<ContaPagar> contas_pagar_enviar = new ArrayList<ContaPagar>();

			@Override
			protected Boolean doInBackground() {

				try {

					tela.setarCamposLoadingWait();
					Collections.sort(contas_pagar_nao_enviadas, new Comparator<ContaPagar>() {

						@Override
						public int compare(ContaPagar cr1, ContaPagar cr2) {
							return cr1.getCod_conta() - cr2.getCod_conta();
						}
					});

					// -- separa um lote de no máximo 100 contas
					for (int i = 0; i < contas_pagar_nao_enviadas.size(); i++) {

						if (i < 100) {

							contas_pagar_enviar.add(contas_pagar_nao_enviadas.get(i));
						}
					}

					// Batched accounts are removed from the pending list by matching cod_conta.
					for (ContaPagar cr : contas_pagar_enviar) {

						for (int i = 0; i < contas_pagar_nao_enviadas.size(); i++) {

							if (cr.getCod_conta() == contas_pagar_nao_enviadas.get(i).getCod_conta()) {

								contas_pagar_nao_enviadas.remove(i);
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

				// An empty batch means nothing was pending, so the step is reported finished
				// instead of posting.
				if (contas_pagar_enviar.size() > 0) {

					enviaListaNuvem(contas_pagar_enviar);

				} else {

					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Contas a Pagar para Inserir)");
					tela.contasPagarDone();
				}

			}
		};

		worker.execute();
	}

	/**
	 * On status 200, keeps only the returned entries whose id_membro matches the logged-in license
	 * and passes their cloud ids and local codes to the local update.
	 */
	public void enviaListaNuvem(final List<ContaPagar> contas_pagar_enviar) {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			API_Response response = new API_Response();

			@Override
			protected Boolean doInBackground() {
				try {

					// Because the batch is sorted, codes 5 to 104 print as "Enviando Contas a
					// Pagar 5-104". get(0) relies on the caller's non-empty check.
					String msg = "Enviando Contas a Pagar " + contas_pagar_enviar.get(0).getCod_conta() + "-"
							+ contas_pagar_enviar.get(contas_pagar_enviar.size() - 1).getCod_conta();
					tela.appendMsgPainel(msg);
					JSONObject objContasPagar = ContasPagarParser.parseListaContaPagar_JSONObject(contas_pagar_enviar);
					response = inserirListaContaPagar(dadosAcesso, objContasPagar);

					return true;

				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Contas a Pagar:\n" + e.getMessage(),
							"Inserir Contas a Pagar", JOptionPane.ERROR_MESSAGE);
					// A non-200 code sends done() into the error branch, which shows this message.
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

						List<ContaPagar> contas_pagar_inseridos = new ArrayList<ContaPagar>();
						JSONObject objData = response.getData();
						Iterator iter = objData.keys();
						// Each data value carries id_membro, id_conta (the cloud id) and num_conta
						// (the local cod_conta).
						String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

						while (iter.hasNext()) {

							String key = (String) iter.next();
							JSONObject objContaPagar = objData.getJSONObject(key);
							String id_membro_data = objContaPagar.getInt("id_membro") + "";

							// The integer id_membro is compared as text, so 42 becomes "42".
							if ( id_membro_logado.equals(id_membro_data) ) {
							
								ContaPagar cr = new ContaPagar();
								cr.setId_nuvem(objContaPagar.getInt("id_conta"));
								cr.setCod_conta(objContaPagar.getInt("num_conta"));
								contas_pagar_inseridos.add(cr);
							}
							
						}

						atualizarEnviadoNuvem(contas_pagar_inseridos);

					} catch (Exception e) {

						e.printStackTrace();
						ErroUtils.processaErro(e);
						tela.appendErroPainel(e.getMessage());
					}

					break;

				// Any other status stops the chain here and leaves the remaining pending accounts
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
	 * Sends the batch with the session token through the access data's HTTP gate. If building or
	 * sending throws, the response created at the start is returned.
	 */
	public API_Response inserirListaContaPagar(DadosAcesso dadosAcesso, JSONObject objContasPagar) {

		API_Response response = new API_Response();

		try {

			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "CONTAS_PAGAR");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_CONTA_PAGAR_IMPORT");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("contas_insert_data", objContasPagar);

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

	public void atualizarEnviadoNuvem(final List<ContaPagar> contas_pagar) {

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			@Override
			protected Boolean doInBackground() {

				// A null or empty list skips the updates with atualizou still true, so done()
				// still moves on.
				if ( (contas_pagar == null) || contas_pagar.size() <= 0 ) {
					return false;
				}

				for (ContaPagar cr : contas_pagar) {

					String sql = "UPDATE CONTAPAGAR SET ENVIADO_NUVEM = 1, ID_NUVEM = " + cr.getId_nuvem()
							+ " WHERE COD_CONTA = " + cr.getCod_conta();
					mensagem = getHsqlDatabase().executarComando(sql);

					// A result code other than 1 stops the loop. Later accounts keep their unsent
					// flag, and contasPagarDone is not called.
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

					if ( contas_pagar_nao_enviadas.size() > 0 ) {

						enviarContasPagar();

					} else { // -- acabou de enviar tudo

						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais ContasPagar para Inserir)");
						tela.contasPagarDone();
					}
				}

			}
		};

		worker.execute();

	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {

		if ( hsqlDatabase == null ) {

			hsqlDatabase = new OperacoesHSQLDB();
		}

		return hsqlDatabase;
	}

	/**
	 * Closes the helper only if one exists and clears the field, so getHsqlDatabase builds a new
	 * one later. Returns code 1 on success, or 0 with the exception text.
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
