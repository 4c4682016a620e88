/*
 * Sends the local product units that are not yet in the cloud to the cloud API, at most 100 per
 * request, using a chain of SwingWorkers where each one is started from the previous one's done().
 * iniciar loads the pending units into the shared field unidades_nao_enviados. enviarUnidades
 * takes the next batch off that list, enviaListaNuvem posts it through inserirListaUnidade, and
 * atualizarEnviadoNuvem marks the confirmed units as sent in the local HSQLDB. While units remain,
 * the chain loops back to enviarUnidades. Because each step starts only when the previous worker
 * finishes, batches never overlap, and the screen learns the queue is empty through unidadesDone.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Unidade;

import importar.nuvem.parsers.UnidadesParser;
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

public class EnviarUnidadesTask {
    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes, so the next
     * call opens a fresh one.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final EstoqueController ec;
    /**
     * Pending queue shared by all the workers: listarUnidadesNaoEnviadas fills it once, each
     * enviarUnidades call shrinks it, and atualizarEnviadoNuvem reads its size to decide whether
     * another batch follows.
     */
    private List<Unidade> unidades_nao_enviados;
    
    public EnviarUnidadesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.ec = new EstoqueController();
        this.dadosAcesso = dadosAcesso;
        unidades_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Returns at once; the rest of the work runs from the workers' done() callbacks.
     */
    public void iniciar() {
        listarUnidadesNaoEnviadas();
    }
    
    public void listarUnidadesNaoEnviadas() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {						
                try {
                    // Replaces the empty list set by the constructor; if this call throws, the
                    // field keeps its previous content and done() still runs.
                    unidades_nao_enviados = ec.listarUnidadesNaoEnviadasNuvem();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }
            @Override
            protected void done() {
                // Runs even after a failed load, so an empty queue leads straight to the "no more
                // units" message.
                enviarUnidades();
            }
        };
        worker.execute();
    }

    public void enviarUnidades() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Kept on the worker so that done() can see the batch chosen in doInBackground.
            List<Unidade> unidades_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {						
                try {
                    tela.setarCamposLoadingWait();

                    // organizar lista unidades não enviados
                    Collections.sort(unidades_nao_enviados, new Comparator<Unidade>() {
                        @Override
                        public int compare(Unidade c1, Unidade c2) {
                            return (c1.getCod_unidade() - c2.getCod_unidade());
                        }
                    });

                    // preparar lista com 100 unidades para enviar para a nuvem
                    for (int i = 0; i < unidades_nao_enviados.size() && i < 100; i++) {
                        unidades_enviar.add(unidades_nao_enviados.get(i));	
                    }

                    // remover unidades adicionados na lista a ser enviada
                    for (Unidade c : unidades_enviar) {
                        for (int i = 0; i < unidades_nao_enviados.size(); i++) {
                            if (c.getCod_unidade() == unidades_nao_enviados.get(i).getCod_unidade()) {
                                unidades_nao_enviados.remove(i);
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
                // An empty batch only happens when nothing was pending, so the chain ends here
                // without posting.
                if (unidades_enviar.size() > 0) {
                    enviaListaNuvem(unidades_enviar);
                } else {
                    tela.setarCamposLoadingDefault();

                    tela.appendMsgPainel("(N\u00E3o h\u00E1 mais Unidades de Produto para Inserir)");
                    tela.unidadesDone();
                }
            }
        };
        worker.execute();
    }
    
    public void enviaListaNuvem(List<Unidade> unidades_enviar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {						
                try {
                    // After the sort, the first and last elements give the code range; for
                    // example, a batch of units 1 to 100 prints "Enviando Unidades de Produto
                    // 1-100". The list is never empty here because enviarUnidades only calls this
                    // method with a non-empty batch.
                    String msg = "Enviando Unidades de Produto " + unidades_enviar.get(0).getCod_unidade() + "-" + unidades_enviar.get(unidades_enviar.size() - 1).getCod_unidade();
                    tela.appendMsgPainel(msg);
                    // converter lista de unidades para json
                    JSONObject objUnidades = UnidadesParser.parseListaUnidade_JSONObject(unidades_enviar);
                    // enviar requisicao para API nuvem
                    response = inserirListaUnidade(dadosAcesso, objUnidades);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Unidade:\n" + e.getMessage(), "Inserir Unidade", JOptionPane.ERROR_MESSAGE);
                    // Forcing 400 sends done() to the default branch, which resets the screen and
                    // shows the error text.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            @Override
            protected void done() {
                // Only status 200 continues the chain; any other code resets the screen and stops.
                switch (response.getStatus_code()) {
                    case 200:
                        try {
                                List<Unidade> unidades_inseridos = new ArrayList<>();
                                JSONObject objData = response.getData();
                                // The response data holds one object per key, and each object is
                                // read for id_membro, id_unidade and num_unidade.
                                Iterator iter = objData.keys();
                                String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                                while (iter.hasNext()) {
                                    String key = (String)iter.next();
                                    JSONObject objUnidade = objData.getJSONObject(key);
                                    // getInt followed by appending "" turns the number into text
                                    // so it can be compared with the licence's string id; for
                                    // example, 42 becomes "42".
                                    String id_membro_data = objUnidade.getInt("id_membro")+"";
                                    if (id_membro_logado.equals(id_membro_data)) {
                                        Unidade unidade = new Unidade();
                                        // Only the cloud id and the local code are filled, which
                                        // is all that the UPDATE in atualizarEnviadoNuvem uses.
                                        unidade.setId_nuvem(objUnidade.getInt("id_unidade"));
                                        unidade.setCod_unidade(objUnidade.getInt("num_unidade"));
                                        unidades_inseridos.add(unidade);
                                    }
                                }
                                // If parsing above throws, the error is shown and neither the
                                // update nor the next batch runs.
                                atualizarEnviadoNuvem(unidades_inseridos);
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
     * Inserir Dados Tabela Unidade 
     * @param objUnidades
     * @param dadosAcesso
     * @return 
    */
    public API_Response inserirListaUnidade(DadosAcesso dadosAcesso, JSONObject objUnidades) {
        API_Response response = new API_Response();
        try {
            // Builds the POST body with the service, the function and the member id, with the
            // batch under unidades_insert_data, and sends it with the session token through the
            // gate held by dadosAcesso. On an exception it returns the response object created
            // above instead of throwing.
            JSONObject jObjPost = new JSONObject();

            jObjPost.put("servico", "UNIDADES");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_UNIDADES");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            
            jObjPost.put("unidades_insert_data", objUnidades);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();
            response = gate.enviarPostRequest(token, jObjPost);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            return response;
        }
    }
    
    public void atualizarEnviadoNuvem(List<Unidade> unidades) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            @Override
            protected Boolean doInBackground() {
                // A null or empty list skips the loop, and done() still decides whether to
                // continue.
                if (unidades != null && unidades.size() > 0) {        
                    for (Unidade c : unidades) {
                        // Flags each confirmed unit as sent and stores its cloud id, matching the
                        // row by cod_unidade.
                        String sql = "UPDATE UNIDADE SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_UNIDADE = " + c.getCod_unidade();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // A cod_mensagem other than 1 counts as failure, and the loop stops at the
                        // first failed row with atualizou false.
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
                // After a failed update the screen was already reset in doInBackground, so nothing
                // more runs and the chain ends.
                if (atualizou) {
                    // Loops back for another batch while the queue still has units; after the last
                    // batch it finishes here directly.
                    if (unidades_nao_enviados.size() > 0) {
                        enviarUnidades();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(N\u00E3o h\u00E1 mais Unidades de Produto para Inserir)");
                        tela.unidadesDone();
                    }
                }
            }
        };
        worker.execute();
    }
    
        //<editor-fold defaultstate="collapsed" desc="Conexoes">
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    /**
     * Returns a Mensagem with cod 1 on success, including when no connection was ever opened, or 0
     * with the error text.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            if (hsqlDatabase != null) {	
                    getHsqlDatabase().fecharConexoes();
                    hsqlDatabase = null;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conex\u00F5es fechadas...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conex\u00F5es do Banco de Dados: " + e.getMessage()); 
            return mensagem;
        }
    }
    //</editor-fold>
}
