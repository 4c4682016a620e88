/*
 * Sends local clients that have not yet been uploaded to the cloud service, 100 at a time, through
 * a chain of SwingWorkers that run one after another. listarClientesNaoEnviados fills the shared
 * clientes_nao_enviados list, and enviarClientes sorts it by client code and moves the first block
 * into a batch. enviaListaNuvem then posts the batch and collects the cloud ids returned for the
 * logged-in member, and atualizarEnviadoNuvem records them in the CLIENTE table. After a
 * successful update the chain returns to enviarClientes until the list is empty, then resets the
 * screen and calls clientesDone. Each stage is launched only from the done() of the one before,
 * which keeps the calls in this order.
 */
package importar.nuvem.tasks;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;

import importar.nuvem.parsers.ClientesParser;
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

public class EnviarClientesTask {
   
    /**
     * Opened lazily by getHsqlDatabase and released by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Controller used only to read the clients still marked as not uploaded.
     */
    private final ClienteController cc;
    
    /**
     * Clients still to send, shared by all workers. It is replaced once by the loaded list and
     * then shortened by every batch.
     */
    private List<Cliente> clientes_nao_enviados;
    
    public EnviarClientesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.cc = new ClienteController();
        this.dadosAcesso = dadosAcesso;
        
        this.clientes_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Public starting call. The rest of the upload proceeds through done() callbacks on the event
     * thread.
     */
    public void iniciar() {
        listarClientesNaoEnviados();
    }
    
    public void listarClientesNaoEnviados() {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    System.out.println("==== Listando Clientes não enviados para Nuvem =====");
                    // Overwrites the empty list from the constructor. If the call throws, the
                    // catch leaves the field as it was, and sending still starts from done().
                    clientes_nao_enviados = cc.listarClientesNaoEnviadosNuvem();
                    
                }
                catch (Exception e) {
                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                    
                }
                
                // Nothing reads the worker's result, because done() does not call get(), so both
                // paths return false without effect.
                return false;
            }
            
            @Override
            protected void done() {
                // Runs after the background load has ended, whether or not it succeeded, and
                // starts the first batch.
                enviarClientes();
            }
        };
        
        worker.execute();
        
    }
    
    public void enviarClientes() {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            // Kept as a worker field so that done(), which runs after doInBackground, can decide
            // whether to send it.
            List<Cliente> clientes_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    System.out.println("==== Selecionando 100 da Lista =====");
                    tela.setarCamposLoadingWait();
                    
                    // ordenar lista das que faltam enviar
                    Collections.sort(clientes_nao_enviados, new Comparator<Cliente>() {
                        @Override
                        public int compare(Cliente c1, Cliente c2) {
                            // Sorts by client code, lowest first. Comparing codes 12 and 5 gives
                            // 7, so 5 is placed before 12.
                            return c1.getCod_cliente() - c2.getCod_cliente();
                        }
                    });
                    
                    // obter lista temporária com máximo de 100 registros
                    for(int i = 0; i < clientes_nao_enviados.size() && i < 100; i++) {
                        // Copies up to the first 100 sorted clients. With 30 pending, the single
                        // batch holds all 30.
                        clientes_enviar.add(clientes_nao_enviados.get(i));
                    }
                    
                    // remover sublista da lista principal
                    for(Cliente c : clientes_enviar) {
                        // Finds pending entries by matching code and removes them, so the next
                        // call to enviarClientes starts after this batch.
                        for(int i = 0; i < clientes_nao_enviados.size(); i++) {
                            if(c.getCod_cliente() == clientes_nao_enviados.get(i).getCod_cliente()) {
                                clientes_nao_enviados.remove(i);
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
                
                // When the batch is empty no request is made. The screen is reset and the client
                // upload is reported as done.
                if(clientes_enviar.size() > 0) {
                    enviaListaNuvem(clientes_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Clientes para Inserir)");
                    
                    tela.clientesDone();
                }
            }
            
        };
        
        worker.execute();
        
    }
    
    public void enviaListaNuvem(List<Cliente> clientes_enviar) {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {
                
                try {
                    
                    // The log text shows the code range of the batch, for example "Enviando
                    // Clientes 1-100". The list is not empty because the caller checks its size.
                    String msg = "Enviando Clientes " + clientes_enviar.get(0).getCod_cliente() + "-" + clientes_enviar.get(clientes_enviar.size() - 1).getCod_cliente();
                    tela.appendMsgPainel(msg);
                    
                    System.out.println("==== Parsear lista para JSON =====");
                    // Converts the whole batch into one JSON object that goes in the request's
                    // clientes_insert_data field.
                    JSONObject objClientes = ClientesParser.parseListaClientes_JSONObject(clientes_enviar);
                    
                    System.out.println("==== Enviar Bloco de 100 para Nuvem =====");
                    // fazer service request
                    response = inserirListaCliente(dadosAcesso, objClientes);
                    
                    System.out.println("==== Recebeu response =====");
                    // Success or failure of the request is decided in done() from the response's
                    // status code.
                    return true;
                }
                catch (Exception e) {
                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Cliente:\n" + e.getMessage(), "Inserir Cliente", JOptionPane.ERROR_MESSAGE);
                    
                    // Setting status 400 makes done() take the default branch, so the chain ends
                    // after the error is shown.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    
                    return false;
                }
                
            }
            
            @Override
            protected void done() {
                
                // Status 200 leads to the local update and possibly another batch. Any other
                // status ends the upload with the server's message.
                switch(response.getStatus_code()) {
                    case 200:
                        
                        try {
                            
                            System.out.println("==== Obter resposta dos registros inseridos =====");
                            List<Cliente> clientes_inseridos = new ArrayList<>();
                            
                            JSONObject objData = response.getData();
                            // Walks every entry of the data object returned by the service, one
                            // object per inserted client.
                            Iterator iter = objData.keys();
                            
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            
                            while (iter.hasNext()) {
                                
                                String key = (String) iter.next();
                                JSONObject objCliente = objData.getJSONObject(key);
                                
                                // The int id_membro becomes a string so it can be compared with
                                // the license's member id. Entries for other members are skipped.
                                String id_membro_data = "" + objCliente.getInt("id_membro");
                                
                                if(id_membro_logado.equals(id_membro_data)) {
                                    
                                    Cliente cliente  = new Cliente();
                                    // id_cliente from the cloud is saved as id_nuvem.
                                    cliente.setId_nuvem(objCliente.getInt("id_cliente"));
                                    // num_cliente from the response is used as the local
                                    // cod_cliente that selects the row to update.
                                    cliente.setCod_cliente(objCliente.getInt("num_cliente"));
                                    clientes_inseridos.add(cliente);

                                }
                            }
                            
                            // Only here does the chain go on. An exception while reading the
                            // response is shown on the screen, and no more batches are sent.
                            atualizarEnviadoNuvem(clientes_inseridos);
                            
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            tela.appendErroPainel(e.getMessage());
                        }
                        
                        break;
                    default:
                        
                        tela.setarCamposLoadingDefault();
                        // The loading state returns to default and the error message is appended,
                        // which stops the upload.
                        tela.appendErroPainel(response.getMensagem());
                        break;
                }
                
            }
        };
        
        worker.execute();
        
    }
    
    /**
     * Builds the request with the service name CLIENTES, the function INSERIR_LISTA_CLIENTES, the
     * member id and the batch data, then posts it with the token through the gateway stored in
     * dadosAcesso. An exception is handled here, and the response created before the try is
     * returned.
     */
    public API_Response inserirListaCliente(DadosAcesso dadosAcesso, JSONObject objClientes) {
        
        API_Response response = new API_Response();
        
        try {
            
            JSONObject jObjPost = new JSONObject();
            
            jObjPost.put("servico", "CLIENTES");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_CLIENTES");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("clientes_insert_data", objClientes);
            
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
    
    public void atualizarEnviadoNuvem(List<Cliente> clientes) {
        
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                
                if(clientes != null && clientes.size() > 0) {
                    
                    for(Cliente c : clientes) {
                        
                        // Marks one client as sent and stores its cloud id, with one UPDATE
                        // statement per inserted client.
                        String sql = "UPDATE CLIENTE SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_CLIENTE = " + c.getCod_cliente();
                        mensagem = getHsqlDatabase().executarComando(sql);

                        // A cod_mensagem other than 1 counts as failure. The loop stops there, so
                        // clients later in the list keep their previous state in the database.
                        if(mensagem.getCod_mensagem() != 1) {
                            String msg = "Erro ao atualizar banco local";

                            tela.setarCamposLoadingDefault();
                            tela.appendErroPainel(msg);

                            // With this flag false, done() neither sends another batch nor calls
                            // clientesDone.
                            atualizou = false;
                            return false;
                        }
                    }
                    
                }
                
                // A null or empty list skips the updates, and atualizou stays true, so done()
                // still goes on.
                return false;
            }
            
            @Override
            protected void done() {
                
                if(atualizou) {
                    // Sends the next batch while clients remain. Otherwise it resets the screen
                    // and reports that the client upload is finished.
                    if(clientes_nao_enviados.size() > 0) {
                        enviarClientes();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Clientes para Inserir)");
                            
                        tela.clientesDone();
                    }
                }
                
            }
            
        };
        
        worker.execute();
        
    }
    
    
    //  #################################################################################
    //  ############################## Connection -----------  ##########################
    //  #################################################################################
    public OperacoesHSQLDB getHsqlDatabase() {
        
        // Reuses one helper for all local updates and creates it only when first needed.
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
                // Setting the field to null after closing makes the next getHsqlDatabase call
                // build a fresh helper.
                hsqlDatabase = null;
            }

            // 1 signals success, the same value checked after each UPDATE. The catch returns 0
            // with the error text.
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
