/*
 * Sends stock entry/exit records that are not yet marked as sent from the local database to the
 * cloud service, in batches of up to 100, and marks each accepted record locally. Four SwingWorker
 * stages run in a chain: list pending records, cut a batch, post it, and update local rows. Each
 * stage is started from the previous stage's done(), so they run one after another. The shared
 * pending list field carries the work between rounds, and the chain loops until that list is empty
 * or a stage fails.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;

import importar.nuvem.parsers.EntradaSaidasParser;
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

public class EnviarEntradaSaidaTask {

    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final EstoqueController ec;
    /**
     * Entries/exits still waiting to be sent. The listing stage replaces this list, and each batch
     * cut removes the records it takes.
     */
    private List<EntradaSaida> entradas_saidas_nao_enviados;

    public EnviarEntradaSaidaTask(TelaEnviarDadosNuvem tela,
            DadosAcesso dadosAcesso) {

        this.tela = tela;
        this.ec = new EstoqueController();
        this.dadosAcesso = dadosAcesso;
        this.entradas_saidas_nao_enviados = new ArrayList<>();
    }

    /**
     * Starts the chain. The end of the work is reported to the screen through entradaSaidaDone,
     * not by a return value.
     */
    public void iniciar() {

        this.listarEntradasSaidasNaoEnviados();
    }

    /**
     * Loads the pending records in the background. If the controller throws, the field keeps its
     * current value (an empty list on a new task), so batching finds nothing and the screen is
     * told no records remain. done() always moves on to batching; the Boolean result is not read.
     */
    public void listarEntradasSaidasNaoEnviados() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {

                    entradas_saidas_nao_enviados = ec.listarEntradasSaidasNaoEnviadasNuvem();

                } catch (Exception e) {

                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }

                return false;
            }

            @Override
            protected void done() {

                enviarEntradasSaidas();
            }
        };

        worker.execute();
    }

    /**
     * Cuts the next batch. Example: 230 pending records give batches of 100, 100 and 30. After the
     * third update the list is empty and the chain finishes.
     */
    public void enviarEntradasSaidas() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Batch owned by this worker. It is created in init() because an anonymous class
            // cannot declare a constructor, and init() returns the worker so execute() can be
            // chained.
            List<EntradaSaida> entradas_saidas_enviar;

            public SwingWorker<Boolean, Void> init() {
                entradas_saidas_enviar = new ArrayList<>();
                return this;
            }

            @Override
            protected Boolean doInBackground() {

                try {

                    tela.setarCamposLoadingWait();

                    // Sorts ascending by entry/exit code. For example, 12 and 5 give 12-5=7, so 5
                    // is placed first. The batch is therefore a run of the lowest codes, and its
                    // first and last elements bound the range shown in the panel.
                    Collections.sort(entradas_saidas_nao_enviados, new Comparator<EntradaSaida>() {
                        @Override
                        public int compare(EntradaSaida c1, EntradaSaida c2) {
                            return c1.getCod_entrada_saida() - c2.getCod_entrada_saida();
                        }
                    });

                    // envia em lotes de até 100 registros
                    for (int i = 0; i < entradas_saidas_nao_enviados.size() && i < 100; i++) {
                        entradas_saidas_enviar.add(entradas_saidas_nao_enviados.get(i));
                    }

                    // Removes the batched records from the pending list by matching code, so the
                    // next round starts after them.
                    for (EntradaSaida c : entradas_saidas_enviar) {

                        for (int i = 0; i < entradas_saidas_nao_enviados.size(); i++) {
                            if (c.getCod_entrada_saida() == entradas_saidas_nao_enviados.get(i).getCod_entrada_saida()) {
                                entradas_saidas_nao_enviados.remove(i);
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

                // No records in the batch means the work is done. The screen is reset and
                // notified, and nothing is posted.
                if (entradas_saidas_enviar.size() > 0) {

                    enviaListaNuvem(entradas_saidas_enviar);

                } else {

                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Entradas/Saídas para Inserir)");
                    tela.entradaSaidaDone();
                }
            }
        }.init();

        worker.execute();
    }
    
    /**
     * Posts one batch to the service. On status 200, the records the reply confirms go to the
     * local update stage.
     */
    public void enviaListaNuvem(final List<EntradaSaida> entradas_saidas_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Created before doInBackground runs so the catch block has an object to mark with
            // status 400 and the error message.
            API_Response response;

            {
                response = new API_Response();
            }

            @Override
            protected Boolean doInBackground() {

                try {

                    // The list is sorted, so this reports the lowest and highest codes of the
                    // batch, e.g. "Enviando Entradas/Saídas 101-200".
                    String msg = "Enviando Entradas/Saídas "
                            + entradas_saidas_enviar.get(0).getCod_entrada_saida()
                            + "-"
                            + entradas_saidas_enviar.get(entradas_saidas_enviar.size() - 1).getCod_entrada_saida();

                    tela.appendMsgPainel(msg);

                    JSONObject objEntradasSaidas = EntradaSaidasParser.parseListaEntradaSaida_JSONObject(entradas_saidas_enviar);
                    response = inserirListaEntradaSaida(dadosAcesso, objEntradasSaidas);

                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Entradas/Saídas:\n" + e.getMessage(), "Inserir Entradas/Saídas", JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());

                    return false;
                }
            }

            @Override
            protected void done() {

                // Only 200 continues. Every other code, including the 400 set on exception, resets
                // the screen, shows the message and ends the chain.
                switch (response.getStatus_code()) {

                    case 200:

                        try {

                            List<EntradaSaida> entradas_saidas_inseridos = new ArrayList<>();

                            JSONObject objData = response.getData();
                            Iterator iter = objData.keys();
                            // Keeps only reply records whose id_membro matches the logged member.
                            // The int from the JSON becomes text via "" +, so 7 becomes "7" and
                            // equals the license id string.
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

                            while (iter.hasNext()) {

                                String key = (String) iter.next();
                                JSONObject objEntradaSaida = objData.getJSONObject(key);
                                String id_membro_data = "" + objEntradaSaida.getInt("id_membro");

                                if (id_membro_logado.equals(id_membro_data)) {

                                    EntradaSaida entrada_saida = new EntradaSaida();
                                    // The server's id_entrada_saida becomes ID_NUVEM, and
                                    // num_entrada_saida carries the local code that selects the
                                    // row to mark.
                                    entrada_saida.setId_nuvem(objEntradaSaida.getInt("id_entrada_saida"));
                                    entrada_saida.setCod_entrada_saida(objEntradaSaida.getInt("num_entrada_saida"));
                                    entradas_saidas_inseridos.add(entrada_saida);

                                }
                            }

                            atualizarEnviadoNuvem(entradas_saidas_inseridos);

                        } catch (Exception e) {

                            // If reading the reply fails, only the error is shown. The update
                            // stage and the screen reset do not run, so the chain stops here.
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
     * Builds the request with service PRODUTOS, function INSERIR_LISTA_ENTRADAS_SAIDAS, the member
     * id and the batch under es_insert_data, and posts it with the token through the client gate.
     * If anything throws, it returns the blank API_Response created at the start.
     */
    public API_Response inserirListaEntradaSaida(DadosAcesso dadosAcesso, JSONObject objEntradasSaidas) {

        API_Response response = new API_Response();

        try {

            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "PRODUTOS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_ENTRADAS_SAIDAS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("es_insert_data", objEntradasSaidas);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        return response;
    }

    /**
     * Sets ENVIADO_NUVEM = 1 and the cloud id on each confirmed local row, then decides whether
     * another round is needed.
     */
    public void atualizarEnviadoNuvem(final List<EntradaSaida> entradas_saidas) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem mensagem = new Mensagem();
            
            // Remains true when the list is null or empty, so a reply with no matching records
            // still lets the chain continue.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {

                if (entradas_saidas != null && entradas_saidas.size() > 0) {

                    for (EntradaSaida c : entradas_saidas) {
                        
                        String sql = "UPDATE ENTRADASAIDA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_ENTRADA_SAIDA = " + c.getCod_entrada_saida();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        
                        // Only result code 1 counts as success. The first failure stops the loop,
                        // leaves the remaining rows of the batch unmarked and clears the flag, so
                        // done() does nothing further.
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

                    // If anything is still pending, another batch is cut. Otherwise the screen
                    // returns to its default state and is told this stage finished.
                    if (entradas_saidas_nao_enviados.size() > 0) {

                        enviarEntradasSaidas();

                    } else {

                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Entradas/Saídas para Inserir)");
                        tela.entradaSaidaDone();

                    }

                }

            }
        };

        worker.execute();
    }
    
    /**
     * Creates the local database helper on first use and keeps it for later updates.
     */
    public OperacoesHSQLDB getHsqlDatabase() {

        if (hsqlDatabase == null) {

            hsqlDatabase = new OperacoesHSQLDB();
        }

        return hsqlDatabase;
    }

    /**
     * Closes the helper only if one exists, then clears the field so getHsqlDatabase creates a new
     * one if needed. Returns code 1 with a confirmation, or 0 with the exception text.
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

            return mensagem;
        }
    }    
}
