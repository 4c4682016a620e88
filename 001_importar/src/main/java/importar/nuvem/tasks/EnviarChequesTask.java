/*
 * Uploads locally stored cheques that have not yet reached the cloud service, in batches of at
 * most 100, by chaining SwingWorkers. listarChequesNaoEnviados loads the pending list, then
 * enviarCheques sorts it and moves the next batch out of it, then enviaListaNuvem posts that batch
 * as JSON and reads back the cloud ids. Last, atualizarEnviadoNuvem writes those ids to the local
 * CHEQUE table and calls enviarCheques again while entries remain. Each step is started from the
 * previous worker's done(), so the order is fixed, and all of them share the cheques_nao_enviados
 * list. Once no batch remains, the screen is reset and chequesDone is called.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.Cheque;

import importar.nuvem.parsers.ChequesParser;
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

public class EnviarChequesTask {
   
    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final FinanceiroController fc;
    
    /**
     * Pending cheques. The loaded list replaces this field, and each batch taken by enviarCheques
     * is removed from it, so its size tells when the loop is over.
     */
    private List<Cheque> cheques_nao_enviados;
    
    public EnviarChequesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.fc = new FinanceiroController();
        this.dadosAcesso = dadosAcesso;
        
        this.cheques_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Starting point of the worker chain. Everything after it runs from done() callbacks.
     */
    public void iniciar() {
        listarChequesNaoEnviados();
    }
    
    public void listarChequesNaoEnviados() {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    // Replaces the empty list set by the constructor. If the call throws, the
                    // field keeps its earlier contents.
                    cheques_nao_enviados = fc.listarChequesNaoEnviadasNuvem();
                    
                }
                catch (Exception e) {
                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                    
                }
                
                // done() never calls get(), so the value returned here has no effect on what
                // happens next.
                return false;
            }
            
            @Override
            protected void done() {
                
                // done() runs on the event thread after doInBackground ends, even after an
                // exception, so sending starts with whatever the list holds.
                enviarCheques();
            }
        };
        
        worker.execute();
        
    }
    
    public void enviarCheques() {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            // The batch is a worker field so that done() can see what doInBackground selected.
            List<Cheque> cheques_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    // ordenar lista das que faltam enviar
                    Collections.sort(cheques_nao_enviados, new Comparator<Cheque>() {
                        @Override
                        public int compare(Cheque c1, Cheque c2) {
                            // Ascending order by code. For codes 7 and 3 the result is 4, so 3
                            // comes first, and the batch's first and last items give its lowest
                            // and highest code.
                            return c1.getCod_cheque() - c2.getCod_cheque();
                        }
                    });
                    
                    // obter lista temporária com máximo de 100 registros
                    for(int i = 0; i < cheques_nao_enviados.size() && i < 100; i++) {
                        // Takes at most indexes 0 to 99. With 250 pending, successive passes send
                        // 100, 100 and 50.
                        cheques_enviar.add(cheques_nao_enviados.get(i));
                    }
                    
                    // remover sublista da lista principal
                    for(Cheque c : cheques_enviar) {
                        // Entries are matched by code, not by reference, so a cheque whose code is
                        // in the batch is taken out of the pending list.
                        for(int i = 0; i < cheques_nao_enviados.size(); i++) {
                            if(c.getCod_cheque() == cheques_nao_enviados.get(i).getCod_cheque()) {
                                cheques_nao_enviados.remove(i);
                            }
                        }
                    }
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainel(e.getMessage());
                }
                
                return false;
                
            }
            
            @Override
            protected void done() {
                
                // An empty batch means nothing is left to send, so the chain ends here instead of
                // calling the service.
                if(cheques_enviar.size() > 0) {
                    enviaListaNuvem(cheques_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Cheques para Inserir)");
                    
                    tela.chequesDone();
                }
            }
            
        };
        
        worker.execute();
        
    }
    
    public void enviaListaNuvem(List<Cheque> cheques_enviar) {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    // Builds a range label such as "Enviando Cheques 101-200" from the first and
                    // last codes of the sorted batch. The batch is never empty here because done()
                    // checks its size first.
                    String msg = "Enviando Cheques " + cheques_enviar.get(0).getCod_cheque() + "-" + cheques_enviar.get(cheques_enviar.size() - 1).getCod_cheque();
                    tela.appendMsgPainel(msg);
                    
                    JSONObject objCheques = ChequesParser.parseListaCheques_JSONObject(cheques_enviar);
                    
                    // fazer service request
                    response = inserirListaCheque(dadosAcesso, objCheques);
                    
                    // The HTTP outcome is judged in done() by the status code in response, not by
                    // this return value.
                    return true;
                }
                catch (Exception e) {
                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Cheque:\n" + e.getMessage(), "Inserir Cheque", JOptionPane.ERROR_MESSAGE);
                    
                    // Forcing status 400 sends done() into the default branch, which reports the
                    // message and stops the chain.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    
                    return false;
                }
                
            }
            
            @Override
            protected void done() {
                
                // Only status 200 goes on to the local update and the next batch. Any other status
                // ends the loop.
                switch(response.getStatus_code()) {
                    case 200:
                        
                        try {
                            
                            List<Cheque> cheques_inseridos = new ArrayList<>();
                            
                            JSONObject objData = response.getData();
                            // Each key of the data object maps to one object describing an
                            // inserted cheque.
                            Iterator iter = objData.keys();
                            
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            
                            while (iter.hasNext()) {
                                
                                String key = (String) iter.next();
                                JSONObject objCheque = objData.getJSONObject(key);
                                
                                // The server sends id_membro as an int, so it is turned into a
                                // string to compare with the license's member id. Only entries for
                                // the logged-in member are kept.
                                String id_membro_data = "" + objCheque.getInt("id_membro");
                                
                                if(id_membro_logado.equals(id_membro_data)) {
                                    
                                    Cheque cheque  = new Cheque();
                                    // The cloud id_cheque becomes id_nuvem, and cod_cheque
                                    // identifies the local row to update.
                                    cheque.setId_nuvem(objCheque.getInt("id_cheque"));
                                    cheque.setCod_cheque(objCheque.getInt("cod_cheque"));
                                    cheques_inseridos.add(cheque);

                                }
                            }
                            
                            // The only path that continues the chain. If reading the data throws,
                            // the catch reports it and no further batch is sent.
                            atualizarEnviadoNuvem(cheques_inseridos);
                            
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            tela.appendErroPainel(e.getMessage());
                        }
                        
                        break;
                    default:
                        
                        tela.setarCamposLoadingDefault();
                        // The loading state is reset, and since nothing else is called the upload
                        // stops after this batch.
                        tela.appendErroPainel(response.getMensagem());
                        break;
                }
                
            }
        };
        
        worker.execute();
        
    }
    
    /**
     * Wraps the batch in the request envelope, which holds the service name, the function, the
     * member id and the data, and posts it with the access token through the gateway held by
     * dadosAcesso. If anything throws, it returns the response created before the try instead of
     * propagating the exception.
     */
    public API_Response inserirListaCheque(DadosAcesso dadosAcesso, JSONObject objCheques) {
        
        API_Response response = new API_Response();
        
        try {
            
            JSONObject jObjPost = new JSONObject();
            
            jObjPost.put("servico", "CHEQUES");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_CHEQUE");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("cheques_insert_data", objCheques);
            
            // processar POST ---------------------------
            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();
            response = gate.enviarPostRequest(token, jObjPost);
            
            return response;
            
        }
        catch (Exception e) {
            
            e.printStackTrace();
            ErroUtils.processaErro(e);
            
            return response;
            
        }
        
    }
    
    // #################################################################################
    // ##################### CRUD LOCAL SAVE DATABASE ##################################
    // #################################################################################
    
    public void atualizarEnviadoNuvem(List<Cheque> cheques) {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                
                if(cheques != null && cheques.size() > 0) {
                    
                    for(Cheque c : cheques) {
                        
                        // One UPDATE per cheque marks the row as sent and stores its cloud id,
                        // matched by COD_CHEQUE.
                        String sql = "UPDATE CHEQUE SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_CHEQUE = " + c.getCod_cheque();
                        mensagem = getHsqlDatabase().executarComando(sql);

                        // The code treats cod_mensagem 1 as success. The first failure stops the
                        // loop, so cheques later in the list keep their old state.
                        if(mensagem.getCod_mensagem() != 1) {
                            String msg = "Erro ao atualizar banco local";

                            tela.setarCamposLoadingDefault();
                            tela.appendErroPainel(msg);

                            // done() reads this flag, and false stops the chain without sending
                            // further batches.
                            atualizou = false;
                            return false;
                        }
                    }
                    
                }
                
                // For a null or empty list nothing is written and atualizou stays true, so done()
                // still moves on.
                return false;
            }
            
            @Override
            protected void done() {
                
                if(atualizou) {
                    // Loops back to take the next batch, or finishes the upload once the pending
                    // list is empty.
                    if(cheques_nao_enviados.size() > 0) {
                        enviarCheques();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Cheques para Inserir)");
                            
                        tela.chequesDone();
                    }
                }
                
            }
            
        };
        
        worker.execute();
        
    }
    
    
    // #################################################################################
    // ############################## Connection ----------- ############################
    // #################################################################################
    public OperacoesHSQLDB getHsqlDatabase() {
        
        // The HSQLDB helper is created once and then reused for every UPDATE of the loop.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    public Mensagem fecharConexoes() {
        
        Mensagem mensagem = new Mensagem();
        
        try {
            
            if(hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                // Clearing the field makes a later getHsqlDatabase call open a new helper instead
                // of reusing a closed one.
                hsqlDatabase = null;
            }

            // Code 1 marks success, the same value the update loop checks, and 0 marks failure in
            // the catch.
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
            
            return mensagem;
        }
        
        catch (Exception e) {
            
            e.printStackTrace();
            ErroUtils.processaErro(e);
            
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
            
            return mensagem;
        }
        
    }
    
}
