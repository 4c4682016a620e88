/*
 * Sends locally stored installments not yet marked as synced to a remote API in batches of at most
 * 100, as a chain of SwingWorkers where each done() starts the next step. iniciar loads the
 * pending list, enviarParcelas moves the next batch out of that list, enviaListaNuvem posts it
 * through inserirListaParcela, and atualizarEnviadoNuvem marks the accepted rows in the local
 * HSQLDB database before looping back to enviarParcelas. The shared parcelas_nao_enviadas list is
 * the queue that every round consumes, and the chain ends when it is empty or a step fails. The
 * database handle is opened lazily and released by fecharConexoes.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;

import importar.nuvem.parsers.ParcelasParser;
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

import ordemservico.model.entity.Parcela;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

/**
 * Enviar Parcelas Não Enviadas para Nuvem
 */
public class EnviarParcelasTask {

    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes, so a later
     * call opens a new one.
     */
    private OperacoesHSQLDB hsqlDatabase;

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final FinanceiroController fc;

    /**
     * Queue of pending installments: replaced by the background load, shrunk by each batch, and
     * checked in atualizarEnviadoNuvem to decide whether another round runs.
     */
    private List<Parcela> parcelas_nao_enviadas;

    public EnviarParcelasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {

        this.tela = tela;

        this.fc = new FinanceiroController();

        this.dadosAcesso = dadosAcesso;

        // Starts empty so the field is non-null until the background load replaces it.
        this.parcelas_nao_enviadas = new ArrayList<>();

    }

    /**
     * Entry point of the whole chain; the steps run one after another through each worker's
     * done().
     */
    public void iniciar() {

        listarParcelasNaoEnviados();

    }

    public void listarParcelasNaoEnviados() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    // If this throws, the list keeps its previous contents (empty on the first
                    // run), done() still runs, and enviarParcelas then finds nothing to send.
                    parcelas_nao_enviadas = fc.listarParcelasNaoEnviadasNuvem();

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                // The result travels in the list field, not in this return value, which done()
                // does not read.
                return false;

            }

            @Override
            protected void done() {

                // done() runs on the Event Dispatch Thread after doInBackground ends, even after
                // an exception, so sending always follows listing.
                enviarParcelas();

            }

        };

        worker.execute();

    }

    public void enviarParcelas() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Batch for this round, filled in the background and read in done().
            List<Parcela> parcelas_enviar = new ArrayList<>();

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    tela.setarCamposLoadingWait();

                    // verificar parcelas não enviadas
                    // mandar 100 parcelas por vez
                    Collections.sort(parcelas_nao_enviadas, new Comparator<Parcela>() {

                        @Override
                        public int compare(Parcela p1, Parcela p2) {

                            // Ascending by cod_parcela, so each batch takes the lowest codes and
                            // the range shown in enviaListaNuvem runs from first to last.
                            return p1.getCod_parcela() - p2.getCod_parcela();

                        }

                    });

                    // enviar 100 parcelas por vez
                    for (int i = 0; i < parcelas_nao_enviadas.size() && i < 100; i++) {

                        // Takes at most the first 100: with 250 pending, indices 0 to 99; with 30
                        // pending, all 30.
                        parcelas_enviar.add(parcelas_nao_enviadas.get(i));

                    }

                    // remover da lista as parcelas a serem enviadas
                    for (Parcela p : parcelas_enviar) {

                        // Matches by cod_parcela rather than object identity, taking the batch out
                        // of the queue so the next round starts after it.
                        for (int i = 0; i < parcelas_nao_enviadas.size(); i++) {

                            if (p.getCod_parcela() == parcelas_nao_enviadas.get(i).getCod_parcela()) {

                                parcelas_nao_enviadas.remove(i);

                            }

                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    // The error is only shown; whatever was already collected is still sent by
                    // done().
                    tela.appendErroPainel(e.getMessage());

                }
                return false;

            }

            @Override
            protected void done() {

                // An empty batch means the queue is exhausted, so the chain ends here and the
                // screen is told the installments step is finished.
                if (parcelas_enviar.size() > 0) {

                    enviaListaNuvem(parcelas_enviar);

                } else {

                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Parcelas para Inserir)");

                    tela.parcelasDone();

                }

            }

        };

        worker.execute();

    }

    public void enviaListaNuvem(List<Parcela> parcelas_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Read in done(); the error path below sets its code to 400 so done() takes the
            // default branch.
            API_Response response = new API_Response();

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    // Needs a non-empty batch, which enviarParcelas guarantees; a sorted batch
                    // with codes 5 to 104 gives "Enviando Parcelas 5-104".
                    String msg = "Enviando Parcelas "
                            + parcelas_enviar.get(0).getCod_parcela()
                            + "-"
                            + parcelas_enviar.get(parcelas_enviar.size() - 1).getCod_parcela();

                    tela.appendMsgPainel(msg);

                    JSONObject objParcelas = ParcelasParser.parseListaParcelas_JSONObject(parcelas_enviar);

                    // inserirListaParcela handles its own exceptions and returns the response it
                    // has, so failures there reach done() as a status code, not through this
                    // catch.
                    response = inserirListaParcela(dadosAcesso, objParcelas);

                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null,
                            "Erro ao Inserir Parcelas:\n"
                            + e.getMessage(),
                            "Inserir Parcelas",
                            JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }

            }

            @Override
            protected void done() {

                // Only status 200 continues the chain; any other code restores the fields, shows
                // the message and stops, since enviarParcelas is not called again.
                switch (response.getStatus_code()) {

                    case 200:

                        try {

                            List<Parcela> parcelas_inseridos = new ArrayList<>();

                            /**
                             * checar se cada parcela retornada pertence ao
                             * membro logado
                             */
                            JSONObject objData = response.getData();
                            // The data object is keyed by arbitrary keys, each holding one
                            // installment with id_membro, id_parcela and num_parcela.
                            Iterator iter = objData.keys();

                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

                            while (iter.hasNext()) {

                                String key = (String) iter.next();
                                JSONObject objParcela = objData.getJSONObject(key);

                                // The integer is turned into a string to compare with the
                                // licence's member id, so 42 becomes "42".
                                String id_membro_data = "" + objParcela.getInt("id_membro");

                                if (id_membro_logado.equals(id_membro_data)) {

                                    Parcela parcela = new Parcela();
                                    // The remote id_parcela becomes id_nuvem, and num_parcela maps
                                    // back to the local cod_parcela used in the UPDATE's WHERE
                                    // clause.
                                    parcela.setId_nuvem(objParcela.getInt("id_parcela"));
                                    parcela.setCod_parcela(objParcela.getInt("num_parcela"));

                                    parcelas_inseridos.add(parcela);

                                }

                            }

                            // Entries belonging to other members are skipped and stay unmarked
                            // locally; this call also continues the chain.
                            atualizarEnviadoNuvem(parcelas_inseridos);

                        } catch (Exception e) {

                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            // An error here stops the chain, because atualizarEnviadoNuvem is
                            // never reached.
                            tela.appendErroPainel(e.getMessage());

                        }

                        break;

                    default:

                        tela.setarCamposLoadingDefault();
                        tela.appendErroPainel(response.getMensagem());

                        break;

                }

            }

        };

        worker.execute();

    }

    /**
     * Wraps the batch in a service/function envelope with the member id, posts it with the access
     * token, and on exception returns a fresh API_Response instead of throwing.
     */
    public API_Response inserirListaParcela(DadosAcesso dadosAcesso, JSONObject objParcelas) {

        API_Response response = new API_Response();

        try {

            JSONObject jObjPost = new JSONObject();

            jObjPost.put("servico", "CAIXA");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_PARCELAS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("parcelas_insert_data", objParcelas);

            String token = dadosAcesso.getToken();

            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);

        } catch (Exception e) {

            e.printStackTrace();
            ErroUtils.processaErro(e);

        }

        return response;

    }

    public void atualizarEnviadoNuvem(List<Parcela> parcelas) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem mensagem = new Mensagem();

            // Stays true when the list is null or empty, so done() still moves on to the next
            // batch.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {

                if (parcelas != null && parcelas.size() > 0) {

                    for (Parcela p : parcelas) {

                        // atualizar localmente
                        String sql = "UPDATE PARCELA SET ENVIADO_NUVEM = 1, ID_NUVEM = "
                                + p.getId_nuvem()
                                + " WHERE COD_PARCELA = "
                                + p.getCod_parcela();

                        // One UPDATE per installment; a Mensagem code of 1 means success.
                        mensagem = getHsqlDatabase().executarComando(sql);

                        if (mensagem.getCod_mensagem() != 1) {

                            String msg = "Erro ao atualizar banco local";

                            tela.setarCamposLoadingDefault();
                            tela.appendErroPainel(msg);

                            atualizou = false;

                            // Stops at the first failed update; rows updated before it keep their
                            // changes, and atualizou false makes done() end the chain.
                            return false;

                        }

                    }
                }

                return false;

            }

            @Override
            protected void done() {

                if (atualizou) {

                    // Loops while the queue still holds installments; each round removes up to 100
                    // of them.
                    if (parcelas_nao_enviadas.size() > 0) {

                        enviarParcelas();

                    } else {

                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Parcelas para Inserir)");

                        tela.parcelasDone();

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

    public Mensagem fecharConexoes() {

        Mensagem mensagem = new Mensagem();

        try {

            // Closes only a handle that was opened; resetting it to null lets getHsqlDatabase open
            // a new one later.
            if (hsqlDatabase != null) {

                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;

            }

            // Code 1 signals success and 0 failure, the same convention checked when the local
            // rows are updated.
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
