/*
 * Uploads local sales not yet marked as sent to the cloud service, in batches of at most 100.
 * Listing loads the pending sales; each batch step takes the lowest codes and posts them as JSON;
 * the sales the server confirms are then marked as sent in the local HSQLDB database. Each worker
 * starts the next one from its done() method, so the steps run one after another and share the
 * pending list held by the task. The loop repeats until that list is empty, and a failed post or
 * local update stops it with an error on the screen panel. Call iniciar() to start and
 * fecharConexoes() to release the database.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VendasParser;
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

import vendas.controller.VendaController;
import vendas.model.entity.Venda;

public class EnviarVendasTask {

	/**
	 * Created lazily by getHsqlDatabase() and set back to null by fecharConexoes().
	 */
	private OperacoesHSQLDB hsqlDatabase;

	private final DadosAcesso dadosAcesso;

	private final TelaEnviarDadosNuvem tela;

	private final VendaController vc;

	/**
	 * Sales still to upload: replaced by the listing worker, shrunk by each batch step, and its
	 * size decides in atualizarEnviadoNuvem whether another batch follows.
	 */
	private List<Venda> vendas_nao_enviadas;

	public EnviarVendasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
		this.tela = tela;
		vc = new VendaController();
		this.dadosAcesso = dadosAcesso;

		this.vendas_nao_enviadas = new ArrayList<Venda>();
	}

	public void iniciar() {
		listarVendasNaoEnviados();
	}

	/**
	 * If the load throws, the list keeps its earlier contents (empty on the first run), so the
	 * next step finds nothing and ends the upload.
	 */
	public void listarVendasNaoEnviados() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {
				try {
					vendas_nao_enviadas = vc.listarVendasNaoEnviadasNuvem();
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					return false;
				}

				return false;
			}

			@Override
			protected void done() {
				// done() runs on the Swing event thread after the load, whatever its outcome, and
				// starts the first batch.
				enviarVendas();
			}
		};
		worker.execute();
	}

	public void enviarVendas() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			List<Venda> vendas_enviar = new ArrayList<Venda>();

			protected Boolean doInBackground() {
				try {
					tela.setarCamposLoadingWait();
					// Sorting by code ascending makes each batch the lowest pending codes; for
					// codes 1 to 250 the batches are 1-100, 101-200 and 201-250.
					Collections.sort(vendas_nao_enviadas, new Comparator<Venda>() {
						@Override
						public int compare(Venda v1, Venda v2) {
							return v1.getCod_venda() - v2.getCod_venda();
						}
					});

					for (int i = 0; i < vendas_nao_enviadas.size() && i < 100; i++) {
						vendas_enviar.add(vendas_nao_enviadas.get(i));
					}

					// exclui vendas enviadas da lista de nao enviados
					for (Venda v : vendas_enviar) {
						for (int i = 0; i < vendas_nao_enviadas.size(); i++) {
							if (v.getCod_venda() == vendas_nao_enviadas.get(i).getCod_venda()) {
								vendas_nao_enviadas.remove(i);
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
				// envia vendas
				if (vendas_enviar.size() > 0) {
					// An empty batch means nothing is left, so the screen is reset and notified
					// instead of posting.
					enviaListaNuvem(vendas_enviar);
				} else {
					tela.setarCamposLoadingDefault();
					tela.appendMsgPainel("(Não há mais Vendas para Inserir)");
					tela.vendasDone();
				}
			}
		};
		worker.execute();
	}

	public void enviaListaNuvem(final List<Venda> vendas_enviar) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			// variaveis
			API_Response response = new API_Response();

			protected Boolean doInBackground() {
				try {
					// Because the batch is sorted, this names its lowest and highest code, for
					// example "Enviando Vendas 101-200".
					String msg = "Enviando Vendas " + vendas_enviar.get(0).getCod_venda() + "-"
							+ vendas_enviar.get(vendas_enviar.size() - 1).getCod_venda();

					tela.appendMsgPainel(msg);

					// tratamentos
					JSONObject objVendas = VendasParser.parseListaVendas_JSONObject(vendas_enviar);

					// insert data
					response = inserirListaVenda(dadosAcesso, objVendas);

					return true;
				} catch (Exception e) {
					e.printStackTrace();
					ErroUtils.processaErro(e);
					JOptionPane.showMessageDialog(null, "Erro ao Inserir Vendas:\n" + e.getMessage(),
							"Inserir Vendas", JOptionPane.ERROR_MESSAGE);

					// A local failure is recorded as status 400, so done() takes the error branch
					// and nothing is marked as sent.
					response.setStatus_code(400);
					response.setMensagem(e.getMessage());

					return false;
				}
			}

			@Override
			protected void done() {
				// Only status 200 continues the chain; any other code resets the screen, shows the
				// server message and stops sending.
				switch (response.getStatus_code()) {
					case 200 :
						try {
							// obtém os dados recém-inseridos
							List<Venda> vendas_inseridos = new ArrayList<Venda>();
							JSONObject objData = response.getData();
							// Each value under data describes one inserted sale, and only its
							// id_membro, id_venda and num_venda fields are read.
							Iterator iter = objData.keys();
							String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

							while (iter.hasNext()) {
								String key = (String) iter.next();
								JSONObject objVenda = objData.getJSONObject(key);

								// confere id membro
								String id_membro_data = "" + objVenda.getInt("id_membro");

								// The member id arrives as an int and is turned into text to
								// compare with the licence id, e.g. 42 becomes "42"; entries of
								// another member are skipped and stay unmarked locally.
								if (!id_membro_logado.equals(id_membro_data)) {
									continue;
								}

								Venda venda = new Venda();
								// id_venda becomes the local ID_NUVEM, and num_venda is matched to
								// the local COD_VENDA.
								venda.setId_nuvem(objVenda.getInt("id_venda"));
								venda.setCod_venda(objVenda.getInt("num_venda"));

								vendas_inseridos.add(venda);
							}

							// atualiza os dados inseridos
							atualizarEnviadoNuvem(vendas_inseridos);

						} catch (Exception e) {
							// A malformed reply ends the chain here with the error on the panel,
							// before any local row is updated.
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
	 * Wraps the batch in a request naming the VENDAS service, its INSERIR_LISTA_VENDAS function
	 * and the logged-in member id, and posts it with the session token through the client gate
	 * held by dadosAcesso. If anything throws, the unfilled response created at the start is
	 * returned.
	 */
	public API_Response inserirListaVenda(DadosAcesso dadosAcesso, JSONObject objVendas) {
		API_Response response = new API_Response();

		try {
			/*
			 * prepara requisicao
			 */
			JSONObject jObjPost = new JSONObject();
			jObjPost.put("servico", "VENDAS");
			jObjPost.put("funcao_servico", "INSERIR_LISTA_VENDAS");
			jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
			jObjPost.put("vendas_insert_data", objVendas);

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
	 * Issues one UPDATE per confirmed sale, keyed by COD_VENDA, and stops at the first command
	 * whose result code is not 1; only a full success lets done() send the next batch.
	 */
	public void atualizarEnviadoNuvem(final List<Venda> vendas) {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			Mensagem mensagem = new Mensagem();
			boolean atualizou = true;

			protected Boolean doInBackground() {

				if (vendas != null && vendas.size() > 0) {
					for (Venda v : vendas) {
						String sql = "UPDATE VENDA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + v.getId_nuvem()
								+ " WHERE COD_VENDA = " + v.getCod_venda();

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
					// Sales the server did not confirm were already taken off the pending list, so
					// they are not sent again in this run.
					if (vendas_nao_enviadas.size() > 0) {
						enviarVendas();
					} else {
						tela.setarCamposLoadingDefault();
						tela.appendMsgPainel("(Não há mais Vendas para Inserir)");
						tela.vendasDone();
					}
				}
			}
		};
		worker.execute();
	}

	/**
	 * Opens the database wrapper on first use and reuses it afterwards.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {
		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();

		}
		return hsqlDatabase;
	}

	/**
	 * Clearing the field means a later getHsqlDatabase() opens a new wrapper; returns code 1 on
	 * success or code 0 with the error text.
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
