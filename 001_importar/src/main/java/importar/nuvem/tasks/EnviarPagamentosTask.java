/*
 * Uploads the locally stored payments that have not yet reached the cloud, in batches of up to
 * 100, with a chain of SwingWorkers. listarPagamentosNaoEnviados loads the pending list.
 * enviarPagamentos takes the next batch out of it. enviaListaNuvem posts that batch through
 * inserirListaPagamento. atualizarEnviadoNuvem marks the accepted rows in the local HSQLDB and
 * then starts the next batch. The workers share the pending list and the screen, and each one
 * starts the next from its done() method. A run starts with iniciar, and fecharConexoes releases
 * the local database when the work is over.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;

import importar.nuvem.parsers.PagamentoParser;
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

import ordemservico.model.entity.Pagamento;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

/**
 * Enviar Pagamentos Não Enviados para Nuvem
 */
public class EnviarPagamentosTask {

    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final FinanceiroController fc;

    /**
     * Shared queue of pending payments; each batch taken by enviarPagamentos is removed from it,
     * and an empty list ends the chain.
     */
    private List<Pagamento> pagamentos_nao_enviados;

    public EnviarPagamentosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {

        this.tela = tela;

        this.fc = new FinanceiroController();

        this.dadosAcesso = dadosAcesso;

        this.pagamentos_nao_enviados = new ArrayList<>();

    }

    /**
     * Starting the listing also starts the upload chain, because each worker's done() calls the
     * next step.
     */
    public void iniciar() {

        listarPagamentosNaoEnviados();

    }

    public void listarPagamentosNaoEnviados() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    // If this call throws, the list keeps its earlier value, which is the empty
                    // list from the constructor on a first run.
                    pagamentos_nao_enviados = fc.listarPagamentosNaoEnviadosNuvem();

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;

            }

            @Override
            protected void done() {

                // Runs even after a listing error; with an empty list, enviarPagamentos finds
                // nothing to send and reports completion.
                enviarPagamentos();

            }

        };

        worker.execute();

    }

    public void enviarPagamentos() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Holds the batch for this round only; done() reads it after the background step ends.
            List<Pagamento> pagamentos_enviar = new ArrayList<>();

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    tela.setarCamposLoadingWait();

                    // verificar pagamentos não enviados
                    // mandar 100 pagamentos por vez
                    // mandar somente pagamentos linkados a alguma movimentação

                    Collections.sort(pagamentos_nao_enviados, new Comparator<Pagamento>() {

                        @Override
                        public int compare(Pagamento p1, Pagamento p2) {

                            // Sorts ascending by code, so batches go out in code order and the
                            // first and last entries give the batch's code range.
                            return p1.getCod_pagamento() - p2.getCod_pagamento();

                        }

                    });

                    // enviar 100 pagamentos por vez

                    for (int i = 0; i < pagamentos_nao_enviados.size() && pagamentos_enviar.size() < 100; i++) {

                        // Only payments linked to an OS, sale or purchase join the batch; the loop
                        // stops at 100 picked or at the end of the list, so unlinked payments stay
                        // pending but never get sent.
                        if (pagamentos_nao_enviados.get(i).getOs_referente() != null
                                || pagamentos_nao_enviados.get(i).getVenda_referente() != null
                                || pagamentos_nao_enviados.get(i).getCompra_referente() != null) {

                            pagamentos_enviar.add(pagamentos_nao_enviados.get(i));

                        }

                    }

                    // remover da lista os pagamentos a serem enviados
                    for (Pagamento p : pagamentos_enviar) {

                        // Drops every picked payment from the pending queue by code, so the next
                        // round starts after this batch.
                        for (int i = 0; i < pagamentos_nao_enviados.size(); i++) {

                            if (p.getCod_pagamento() == pagamentos_nao_enviados.get(i).getCod_pagamento()) {

                                pagamentos_nao_enviados.remove(i);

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

                // An empty batch ends the upload, for example when only unlinked payments are
                // left.
                if (pagamentos_enviar.size() > 0) {

                    enviaListaNuvem(pagamentos_enviar);

                } else {

                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Pagamentos para Inserir)");

                    tela.pagamentosDone();

                }

            }

        };

        worker.execute();

    }

    public void enviaListaNuvem(List<Pagamento> pagamentos_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            API_Response response = new API_Response();

            // em segundo plano
            @Override
            protected Boolean doInBackground() {

                try {

                    // With a sorted batch of codes 5 through 104, this shows "Enviando Pagamentos
                    // 5-104"; the batch is never empty here because done() checks its size first.
                    String msg = "Enviando Pagamentos "
                            + pagamentos_enviar.get(0).getCod_pagamento()
                            + "-"
                            + pagamentos_enviar.get(pagamentos_enviar.size() - 1).getCod_pagamento();

                    tela.appendMsgPainel(msg);

                    JSONObject objPagamentos = PagamentoParser.parseListaPagamentos_JSONObject(pagamentos_enviar);

                    // A non-200 status from the server is not an exception; done() handles it
                    // through the default branch.
                    response = inserirListaPagamento(dadosAcesso, objPagamentos);

                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null,
                            "Erro ao Inserir Pagamentos:\n"
                            + e.getMessage(),
                            "Inserir Pagamentos",
                            JOptionPane.ERROR_MESSAGE);
                    // Setting 400 sends done() to the default branch, which resets the screen and
                    // shows the error, so the chain stops.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }

            }

            @Override
            protected void done() {

                // Only status 200 continues the chain; any other status leaves the remaining
                // payments pending for a later run.
                switch (response.getStatus_code()) {

                    case 200:

                        try {

                            List<Pagamento> pagamentos_inseridos = new ArrayList<>();

                            /**
                             * checar se cada pagamento retornado pertence ao
                             * membro logado
                             */
                            JSONObject objData = response.getData();
                            // Each key of data maps to an object that carries id_membro,
                            // id_pagamento and num_pagamento.
                            Iterator iter = objData.keys();

                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

                            while (iter.hasNext()) {

                                String key = (String) iter.next();
                                JSONObject objPagamento = objData.getJSONObject(key);

                                // The member id arrives as a JSON int, so it is turned into a
                                // string to compare with the license's id; entries for other
                                // members are skipped.
                                String id_membro_data = "" + objPagamento.getInt("id_membro");

                                if (id_membro_logado.equals(id_membro_data)) {

                                    Pagamento pagamento = new Pagamento();
                                    // The rebuilt Pagamento carries only the cloud id and the
                                    // local code, which is all the local update needs.
                                    pagamento.setId_nuvem(objPagamento.getInt("id_pagamento"));
                                    pagamento.setCod_pagamento(objPagamento.getInt("num_pagamento"));

                                    pagamentos_inseridos.add(pagamento);

                                }

                            }

                            // If no entry matches, the list is empty, nothing is updated locally,
                            // and the chain goes on to the next batch.
                            atualizarEnviadoNuvem(pagamentos_inseridos);

                        } catch (Exception e) {

                            e.printStackTrace();
                            ErroUtils.processaErro(e);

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
     * Wraps the batch in a request for the CAIXA service and posts it with the session token; on
     * an exception it returns the fresh API_Response made above.
     */
    public API_Response inserirListaPagamento(DadosAcesso dadosAcesso, JSONObject objPagamentos) {

        API_Response response = new API_Response();

        try {

            JSONObject jObjPost = new JSONObject();

            jObjPost.put("servico", "CAIXA");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_PAGAMENTOS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("pagamentos_insert_data", objPagamentos);

            String token = dadosAcesso.getToken();

            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);

        } catch (Exception e) {

            e.printStackTrace();
            ErroUtils.processaErro(e);

        }

        return response;

    }

    public void atualizarEnviadoNuvem(List<Pagamento> pagamentos) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Holds the result of the last UPDATE run in the loop.
            Mensagem mensagem = new Mensagem();

            // Read by done() to decide whether to continue; it stays true when the list is empty.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {

                if (pagamentos != null && pagamentos.size() > 0) {

                    for (Pagamento p : pagamentos) {

                        // atualizar localmente
                        String sql = "UPDATE PAGAMENTO SET ENVIADO_NUVEM = 1, ID_NUVEM = "
                                + p.getId_nuvem()
                                + " WHERE COD_PAGAMENTO = "
                                + p.getCod_pagamento();

                        // One UPDATE per payment sets ENVIADO_NUVEM to 1 and stores the cloud id
                        // for the local COD_PAGAMENTO.
                        mensagem = getHsqlDatabase().executarComando(sql);

                        // A result code other than 1 counts as failure. The loop stops at the
                        // first one, so earlier rows in the batch stay updated and the chain
                        // halts.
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

                    // Starts another round while payments remain pending, otherwise reports
                    // completion to the screen.
                    if (pagamentos_nao_enviados.size() > 0) {

                        enviarPagamentos();

                    } else {

                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Pagamentos para Inserir)");

                        tela.pagamentosDone();

                    }

                }

            }

        };

        worker.execute();

    }

    /**
     * Lazily creates the local database helper, so all updates in a run share one instance until
     * fecharConexoes clears it.
     */
    public OperacoesHSQLDB getHsqlDatabase() {

        if (hsqlDatabase == null) {

            hsqlDatabase = new OperacoesHSQLDB();

        }

        return hsqlDatabase;

    }

    /**
     * Returns code 1 on success and code 0 with the error text when closing fails; when no helper
     * was ever created, it only reports success.
     */
    public Mensagem fecharConexoes() {

        Mensagem mensagem = new Mensagem();

        try {

            if (hsqlDatabase != null) {

                getHsqlDatabase().fecharConexoes();
                // Clearing the field makes a later getHsqlDatabase call create a new helper
                // instead of reusing the closed one.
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
