/*
 * Sends appointments that are stored locally but not yet flagged as sent to the cloud, up to 100
 * per request, using SwingWorkers that start one another from done().
 * listarCompromissosNaoEnviados loads the pending list into the shared field
 * compromissos_nao_enviados, and enviarCompromissos orders it by code and takes out the next
 * batch. enviaListaNuvem posts that batch to the AGENDA service through the HTTP gate held by the
 * access data. A 200 reply lists the stored appointments, and those that belong to the logged-in
 * member are flagged in the local HSQLDB table; atualizarEnviadoNuvem then loops back until the
 * queue is empty and calls tela.compromissosDone(). A failed request or update stops the chain
 * after showing the error.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.CompromissosParser;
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

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;

public class EnviarCompromissosTask {

    /**
     * Opened on demand by getHsqlDatabase; fecharConexoes closes it and nulls it so that a later
     * call opens a fresh one.
     */
    private OperacoesHSQLDB hsqlDatabase;
    
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final UtilitariosController uc;
    /**
     * Pending appointments shared by every worker: the listing replaces it, each batch removes its
     * members, and the last update step checks whether any are left.
     */
    private List<Compromisso> compromissos_nao_enviados;
    
    public EnviarCompromissosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        uc = new UtilitariosController();
        this.dadosAcesso = dadosAcesso;
        compromissos_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Starts the asynchronous chain and returns before any request is made.
     */
    public void iniciar() {
        listarCompromissosNaoEnviados();
    }

    /**
     * Lista os Compromissos Locais não enviados para a Nuvem
     */
    public void listarCompromissosNaoEnviados() {

        // Because done() always calls enviarCompromissos, a listing failure still ends in the "no
        // more appointments" message, since the field then holds the empty list made in the
        // constructor.
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                try {
                    compromissos_nao_enviados = uc.listarCompromissosNaoEnviadosNuvem();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }

            @Override
            protected void done() {
                enviarCompromissos();
            }
        };

        worker.execute();
    }

    /**
     * Envia os Compromissos não enviados para a Nuvem. Cada momento envia 100
     * Compromissos, até que o banco local esteja limpo, de todos Compromissos não
     * enviados para a Nuvem
     */
    public void enviarCompromissos() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>(){

            // A new list for each batch, so the list handed to enviaListaNuvem is not touched by
            // later batches.
            List<Compromisso> compromissos_enviar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    //Ordenar respeitando a ordem crescente do Código do Compromisso
                    Collections.sort(compromissos_nao_enviados, new Comparator<Compromisso>() {
                        @Override
                        public int compare(Compromisso c1, Compromisso c2) {
                            return c1.getCod_compromisso() - c2.getCod_compromisso();
                        }
                    });

                    //Captura os primeiros 100 Compromissos para enviar
                    for (int i = 0; i < compromissos_nao_enviados.size() && i < 100; i++) {
                        compromissos_enviar.add(compromissos_nao_enviados.get(i));
                    }
                    //Remover os Compromissos já capturados
                    for (Compromisso c : compromissos_enviar) {
                        for (int i = 0; i < compromissos_nao_enviados.size(); i++) {
                            if (c.getCod_compromisso() == compromissos_nao_enviados.get(i).getCod_compromisso()) {
                                compromissos_nao_enviados.remove(i);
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

                // With an empty batch no request is made and the screen is returned to its normal
                // state.
                if (compromissos_enviar.size() > 0) {
                    enviaListaNuvem(compromissos_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Compromissos para Inserir)");
                    tela.compromissosDone();
                }
            }
        };
        worker.execute();
    }
    
    /**
     * Envia uma Lista de Compromissos para ser inserido na Nuvem.
     *
     * @param compromissos_enviar Compromissos para inserir na Nuvem
     */
    public void enviaListaNuvem(List<Compromisso> compromissos_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Set to status 400 with the exception message when preparing or sending fails, which
            // routes done() to the error branch.
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {
                try { 
                    
                    // Reads the first and last items, so the list must not be empty;
                    // enviarCompromissos only calls this method with a non-empty batch.
                    String msg = "Enviando Compromissos " + compromissos_enviar.get(0).getCod_compromisso()
                            +"-"+compromissos_enviar.get(compromissos_enviar.size() - 1).getCod_compromisso();
                    tela.appendMsgPainel(msg);
                    JSONObject objCompromissos = CompromissosParser.parseListaCompromissos_JSONObject(compromissos_enviar);
                    response = inserirListaCompromisso(dadosAcesso, objCompromissos);
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Compromisso:\n" + e.getMessage(),
                            "Inserir Compromisso", JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }

            @Override
            protected void done() {
                // Any status other than 200 shows the response message and ends the chain, with no
                // further batches.
                switch (response.getStatus_code()) {
                    case 200: {
                        try { 
                            List<Compromisso> compromissos_inseridos = new ArrayList<>();
                            // Each entry's value is one stored appointment with id_membro,
                            // id_compromisso and num_compromisso, whatever its key is.
                            JSONObject objData = response.getData();
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            
                            while(iter.hasNext()) {
                                String key = (String) iter.next();
                                JSONObject objCompromisso = objData.getJSONObject(key);
                                
                                // The numeric id_membro is turned into text to compare with the
                                // licence's id, so records for other members are left out of the
                                // local update.
                                String id_membro_data = "" + objCompromisso.getInt("id_membro");
                                
                                if(id_membro_logado.equals(id_membro_data)) {
                                    Compromisso compromisso = new Compromisso();
                                    // id_compromisso from the server becomes the local cloud id,
                                    // and num_compromisso is the local code used in the WHERE
                                    // clause.
                                    compromisso.setId_nuvem(objCompromisso.getInt("id_compromisso")); //id nuvem -> id compromisso
                                    compromisso.setCod_compromisso(objCompromisso.getInt("num_compromisso"));
                                    compromissos_inseridos.add(compromisso);
                                }
                            }
                            // Called even when no record matched, so that the step that decides
                            // whether to continue still runs.
                            atualizarEnviadoNuvem(compromissos_inseridos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            tela.appendErroPainel(e.getMessage());
                        }
                    } break;
                    
                    default: {
                        tela.setarCamposLoadingDefault();
                        tela.appendErroPainel(response.getMensagem());
                    }
                }
            }

        };
        worker.execute();
    }

    /**
     * Insere uma Lista de Compromissos no servidor da nuvem.
     *
     * @param dadosAcesso Objeto encapsulador de dados de acesso a nuvem
     * @param objCompromissos JSONObject contendo os Compromissos para inserir na nuvem
     * @return API_Response -> resposta do servidor
     */
    public API_Response inserirListaCompromisso(DadosAcesso dadosAcesso, JSONObject objCompromissos) {
        // If an exception is thrown, this fresh response is returned as it is, with no status set
        // by this method.
        API_Response response = new API_Response();
        try {
            JSONObject jObjPost = new JSONObject();
            // Selects the AGENDA service's bulk insert; the batch travels under
            // compromissos_insert_data together with the licence's member id.
            jObjPost.put("servico", "AGENDA");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_COMPROMISSOS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("compromissos_insert_data", objCompromissos);

            // The access data provides both the session token and the gate that performs the POST.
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

    /**
     * Atualiza o banco de dados local para registrar que dados foram enviados
     * para a nuvem.
     *
     * @param compromissos Compromissos para localizar no banco local, setando o status
     * ENVIADO_NUVEM
     */
    public void atualizarEnviadoNuvem(List<Compromisso> compromissos) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            // Becomes false only when an UPDATE reports failure; done() then does nothing more.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {
                if (compromissos != null && compromissos.size() > 0) {
                    for (Compromisso c : compromissos) {
                        // For example, cloud id 88 and code 5 give "UPDATE COMPROMISSO SET
                        // ENVIADO_NUVEM = 1, ID_NUVEM = 88 WHERE COD_COMPROMISSO = 5".
                        String sql = "UPDATE COMPROMISSO SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() 
                                + " WHERE COD_COMPROMISSO = " + c.getCod_compromisso();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // Any cod_mensagem other than 1 stops at that appointment, resets the
                        // screen and reports the error; earlier appointments in the batch stay
                        // flagged.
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
                // When the updates succeed, a non-empty queue starts the next batch; an empty one
                // finishes the chain.
                if(atualizou) {
                    if(compromissos_nao_enviados.size() > 0) {
                        enviarCompromissos();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Compromissos para Inserir)");
                        tela.compromissosDone();
                    }
                }
            }
        };
        worker.execute();
    }
    
    /**
     * Inicializa objeto de banco de dados local
     * @return OperacoesHSQLDB -> objeto de conexão ao banco de dados local.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        // Creates the database object on the first call and reuses it until fecharConexoes clears
        // the field.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Fecha as conexões do banco local.
     * @return Mensagem objeto de mensagem, informando sobre fechamento de conexões.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Returns code 1 whether or not a database object existed, and code 0 with the
            // exception message if closing throws.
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
