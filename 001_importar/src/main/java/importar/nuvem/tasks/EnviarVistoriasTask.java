/*
 * Sends inspection records that the local database lists as not yet sent to the cloud service, at
 * most 100 per request, and stores the cloud id of each one the server confirms. Background
 * workers run one after another, each starting the next from its done() method.
 * listarVistoriasNaoEnviados loads the pending list, enviarVistorias cuts the next batch,
 * enviaListaNuvem posts it and reads the reply, and atualizarEnviadoNuvem updates the local rows
 * before looping back. The chain ends when the shared pending list is empty, when the server
 * answers with a status other than 200, or when a local update fails.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VistoriasParser;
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

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.Vistoria;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarVistoriasTask {

	/**
	 * Opened on first use by getHsqlDatabase() and dropped by fecharConexoes().
	 */
	private OperacoesHSQLDB hsqlDatabase;

	private final DadosAcesso dadosAcesso;

	private final TelaEnviarDadosNuvem tela;

	private final OrdemServicoController oc;

	/**
	 * Shared by every worker in the chain; the listing replaces it, each batch step removes what
	 * it takes, and the update step checks its size to decide whether to continue.
	 */
	private List<Vistoria> vistorias_nao_enviadas;

	public EnviarVistoriasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		oc = new OrdemServicoController();
		this.dadosAcesso = dadosAcesso;

		this.vistorias_nao_enviadas = new ArrayList<Vistoria>();
	}

	public void iniciar() {
		listarVistoriasNaoEnviados();
	}

	/**
	 * On an exception the list is left as it was (empty on a first run), so enviarVistorias finds
	 * no batch and reports that nothing remains.
	 */
	public void listarVistoriasNaoEnviados() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {
				try {
					vistorias_nao_enviadas = oc.listarVistoriasNaoEnviadasNuvem();
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}

				return false;
			}

			@Override
			protected void done() {
				// Called on the event thread once loading finishes, successful or not.
				enviarVistorias();
			}
		};
		worker.execute();
	}

	public void enviarVistorias() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			List<Vistoria> vistorias_enviar = new ArrayList<Vistoria>();

			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					// Ascending code order makes every batch a contiguous run from the lowest
					// pending code; with 230 pending the batches hold 100, 100 and 30 records.
					Collections.sort(vistorias_nao_enviadas, new Comparator<Vistoria>() {
						@Override
						public int compare(Vistoria v1, Vistoria v2) {
							return v1.getCod_vistoria() - v2.getCod_vistoria();
						}
					});

					// The second condition caps the batch at 100 even when more are pending.
					for (int i = 0; i < vistorias_nao_enviadas.size() && i < 100; i++) {
						vistorias_enviar.add(vistorias_nao_enviadas.get(i));
					}

					// exclui vistorias enviadas da lista de nao enviados
					for (Vistoria v : vistorias_enviar) {
						for (int i = 0; i < vistorias_nao_enviadas.size(); i++) {
							if (v.getCod_vistoria() == vistorias_nao_enviadas.get(i).getCod_vistoria()) {
								vistorias_nao_enviadas.remove(i);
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
				// envia Vistorias
				if (vistorias_enviar.size() > 0) {
					enviaListaNuvem(vistorias_enviar);
				} else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Vistorias para Inserir)");
					tela.vistoriasDone();
				}
			}
		};
		worker.execute();
	}

	public void enviaListaNuvem(final List<Vistoria> vistorias_enviar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// variaveis
			API_Response response = new API_Response();

			protected Boolean doInBackground() {
				try {
					// The panel shows the code range of the batch, first and last after sorting,
					// e.g. "Enviando Vistorias 1-100".
					String msg = "Enviando Vistorias " + vistorias_enviar.get(0).getCod_vistoria() + "-"
							+ vistorias_enviar.get(vistorias_enviar.size() - 1).getCod_vistoria();

					tela.appendMsgPainel(msg);

					// tratamentos
					JSONObject objVistorias = VistoriasParser.parseListaVistorias_JSONObject(vistorias_enviar);

					// insert data
					response = inserirListaVistoria(dadosAcesso, objVistorias);

					return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Vistorias:\n" + e.getMessage(),
							"Inserir Vistorias", JOptionPane.ERROR_MESSAGE);

					// Forcing status 400 sends done() to its default branch, which shows this
					// message and ends the chain.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());

					return false;
				}
			}

			@Override
			protected void done() {
				// Any status except 200 resets the screen and shows the server's message, and no
				// further batch is sent.
				switch (response.getStatus_code()) {
					case 200 :
						try {
							// obtém os dados recém-inseridos
							List<Vistoria> vistorias_inseridos = new ArrayList<Vistoria>();
							JSONObject objData = response.getData();
							// Walks every entry of the returned data object, each holding one
							// inserted inspection.
							Iterator iter = objData.keys();
							String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

							while (iter.hasNext()) {
								String key = (String) iter.next();
								JSONObject objVistoria = objData.getJSONObject(key);

								// confere id membro
								String id_membro_data = "" + objVistoria.getInt("id_membro");

								// id_membro is read as an int and converted to text for the
								// comparison, e.g. 7 becomes "7"; entries for another member are
								// ignored and stay unmarked locally.
								if (!id_membro_logado.equals(id_membro_data)) {
									continue;
								}

								Vistoria vistoria = new Vistoria();
								// id_vistoria is the cloud id saved as ID_NUVEM; num_vistoria
								// identifies the local row by COD_VISTORIA.
								vistoria.setId_nuvem(objVistoria.getInt("id_vistoria"));
								vistoria.setCod_vistoria(objVistoria.getInt("num_vistoria"));

								vistorias_inseridos.add(vistoria);
							}

							// atualiza os dados inseridos
							atualizarEnviadoNuvem(vistorias_inseridos);

						} catch (Exception e) {
							// A failure while reading the reply shows the error and stops the
							// chain, since atualizarEnviadoNuvem is never called.
							e.printStackTrace();
							ErroUtils.processaErro(e);
							tela.appendErroPainel(e.getMessage());
						}

						break;
					default :
						tela.setarCamposLoadingDefault();
						tela.appendErroPainel(response.getMensagem());
						break;
				}


			}
		};
		worker.execute();
	}

	/**
	 * Builds the request for the VISTORIAS service and its INSERIR_LISTA_VISTORIA function with
	 * the member id and the batch, then posts it with the session token through the gate taken
	 * from dadosAcesso. If anything throws, the empty response object created first is returned.
	 */
	public API_Response inserirListaVistoria(DadosAcesso dadosAcesso, JSONObject objVistorias) {
		API_Response response = new API_Response();

		try {
			/*
			 * prepara requisicao
			 */
			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "VISTORIAS");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_VISTORIA");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("vistorias_insert_data", objVistorias);

			/*
			 * executa POST
			 */
			// create gate to post service
			String token = dadosAcesso.getToken();
			HttpClientGate gate = dadosAcesso.getClientGate();
			// get response
			response = gate.enviarPostRequest(token, jObjPost);

			// return response
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			return response;
		}
	}

	/**
	 * Runs one UPDATE per confirmed inspection, keyed by COD_VISTORIA, and aborts at the first
	 * result code other than 1, setting atualizou to false so done() neither continues nor reports
	 * completion.
	 */
	public void atualizarEnviadoNuvem(final List<Vistoria> vistorias) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			protected Boolean doInBackground() {

				if (vistorias != null && vistorias.size() > 0) {
					for (Vistoria v : vistorias) {
						String sql = "UPDATE VISTORIA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + v.getId_nuvem()
								+ " WHERE COD_VISTORIA = " + v.getCod_vistoria();

						mensagem = getHsqlDatabase().executarComando(sql);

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
					// Records already taken for a batch were removed from the pending list, so an
					// empty list here means every batch has been sent.
					if (vistorias_nao_enviadas.size() > 0) {
						enviarVistorias();
					} else {
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Vistorias para Inserir)");
						tela.vistoriasDone();
					}
				}
			}
		};
		worker.execute();
	}

	/**
	 * Builds the database wrapper the first time it is needed and returns the same instance later.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {
		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();

		}
		return hsqlDatabase;
	}

	/**
	 * Closes the wrapper only if it was opened and clears it so it can be reopened; the result has
	 * code 1 on success or code 0 with the exception text.
	 */
	public Mensagem fecharConexoes() {
		Mensagem mensagem = new Mensagem();
		try {

			// fecha conexoes hsql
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

			return mensagem;
		}
	}
}
