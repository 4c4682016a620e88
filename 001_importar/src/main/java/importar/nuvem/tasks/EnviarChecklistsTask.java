/*
 * Uploads locally stored checklists that have not yet reached the cloud, in batches of up to 100,
 * and marks each accepted one as sent in the local HSQLDB database. iniciar loads the pending list
 * in a background worker, whose done step calls enviarChecklists; that sorts the list, takes up to
 * 100 checklists that have an ordem referente out of it, and passes them to enviaListaNuvem. That
 * method posts the batch as JSON through the access data's HTTP gate and, on status 200, passes
 * the returned entries for the logged-in member to atualizarEnviadoNuvem, which writes the cloud
 * id and sent flag back. After a successful update the cycle repeats while the shared pending list
 * is not empty, and the screen is told when nothing sendable is left.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ChecklistsParser;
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
import ordemservico.model.entity.Checklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarChecklistsTask {
    //BANCO DE DADOS

    private OperacoesHSQLDB hsqlDatabase;
    /**
     * Supplies the member id, the token and the HTTP gate used for every cloud request.
     */
    private final DadosAcesso dadosAcesso;
    
    //VIEW
    private final TelaEnviarDadosNuvem tela;
    
    //CONTROLLER
    private final OrdemServicoController oc;
    
    //MODEL
    private List<Checklist> checklists_nao_enviados;
    
    public EnviarChecklistsTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.oc = new OrdemServicoController();
        this.dadosAcesso = dadosAcesso;
        // Starts empty, so if the first load fails the upload cycle finds no batch and ends with
        // the "no more checklists" message.
        checklists_nao_enviados = new ArrayList<>();
    }
    //Método para iniciar o envio dos checklists já cadastrados
    public void iniciar() {
        listarChecklistsNaoEnviados();
    }

    //Método para fazer a consulta no banco de dados local dos checklists que ainda não foram enviados
    public void listarChecklistsNaoEnviados() {
        // The load runs off the Swing event thread; done always moves on to enviarChecklists, even
        // after an error, with the list left as it was.
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                try {
                    // Replaces the shared list field that the later workers read and shrink batch
                    // by batch.
                    checklists_nao_enviados = oc.listarChecklistsNaoEnviadosNuvem();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    
                    //mostra mensagem de erro para o usuário
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }
            
            @Override
            protected void done() {
                
                enviarChecklists();
                
            }
        };
        worker.execute();
    }

    //Método para enviar um número específico de checklists pra cada vez
    public void enviarChecklists() {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            List<Checklist> checklists_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();

                    //ORDENA A LISTA DE FORMA CRESCENTE PELO COD_CHECKLIST
                    Collections.sort(checklists_nao_enviados, new Comparator<Checklist>() {
                        @Override
                        public int compare(Checklist c1, Checklist c2) {
                            // Orders by ascending cod_checklist, so codes 9, 2, 5 become 2, 5, 9
                            // and each batch holds the lowest pending codes.
                            return c1.getCod_checklist() - c2.getCod_checklist();
                        }
                    });
                    
                    int i;
                    // Stops once 100 checklists are collected or the list runs out; checklists
                    // with a null ordem referente are skipped and stay pending, so if only those
                    // remain the batch comes out empty.
                    for (i = 0; i < checklists_nao_enviados.size() && checklists_enviar.size() < 100; i++) {
                        //SÓ ENVIA O CHECKLIST SE ELE TIVER UMA ORDEM REFERENTE
                        //OS DEMAIS CONTINUAM NA LISTA DE NÃO ENVIADOS
                        if (checklists_nao_enviados.get(i).getOrdem_referente() != null) {
                            checklists_enviar.add(checklists_nao_enviados.get(i));
                        }
                    }
                    // Taking the batched checklists out of the pending list keeps the next round
                    // from picking them again.
                    for (Checklist c : checklists_enviar) {
                        for (i = 0; i < checklists_nao_enviados.size(); i++) {
                            if (c.getCod_checklist() == checklists_nao_enviados.get(i).getCod_checklist()) {
                                checklists_nao_enviados.remove(i);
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
                // An empty batch means nothing sendable is left, which ends the cycle here.
                if (checklists_enviar.size() > 0) {
                    enviaListaNuvem(checklists_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Checklists para Inserir)");
                    tela.checklistsDone();;
                }
                
            }
        };
        worker.execute();
    }

    //Método para estabelecer conexão com a nuvem para enviar a lista de checklists
    public void enviaListaNuvem(final List<Checklist> checklists_enviar) {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    // Relies on the batch being non-empty and sorted, so the message shows the
                    // first and last codes, for example "Enviando Checklists 2-150".
                    String msg = "Enviando Checklists " + checklists_enviar.get(0).getCod_checklist() + "-" + checklists_enviar.get(checklists_enviar.size() - 1).getCod_checklist();
                    tela.appendMsgPainel(msg);

                    JSONObject objChecklists = ChecklistsParser.parseListaChecklists_JSONObject(checklists_enviar);
                    // inserirListaChecklist catches its own errors and still returns a response
                    // object, so this call does not throw for request failures.
                    response = inserirListaChecklist(dadosAcesso, objChecklists);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    
                    //mostra mensagem de erro para o usuário
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Checklist:\n" + e.getMessage(), "Inserir Checklist", JOptionPane.ERROR_MESSAGE);
                    // Forcing a non-200 code sends done into the default branch, which resets the
                    // screen and shows the error text.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                }
                return false;
            }
            
            @Override
            protected void done() {
                // Only status 200 leads to the local update and the next batch; any other code
                // stops the cycle after showing the returned message.
                switch (response.getStatus_code()) {
                    case 200:
                        try {
                            List<Checklist> checklists_inseridos = new ArrayList<>();
                            
                            JSONObject objData = response.getData();
                            // Each value in the data object describes one stored checklist with
                            // id_membro, id_checklist and num_checklist fields.
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while (iter.hasNext()) {
                                String key = (String) iter.next();
                                
                                JSONObject objChecklist = objData.getJSONObject(key);
                                // The numeric member id is turned into text to compare with the
                                // logged-in id, for example 42 becomes "42"; entries of other
                                // members are ignored.
                                String id_membro_data = objChecklist.getInt("id_membro") + "";
                                
                                if (id_membro_logado.equals(id_membro_data)) {
                                    Checklist checklist = new Checklist();
                                    // num_checklist is mapped back to the local cod_checklist,
                                    // which the update uses to find the row.
                                    checklist.setId_nuvem(objChecklist.getInt("id_checklist"));
                                    checklist.setCod_checklist(objChecklist.getInt("num_checklist"));
                                    checklists_inseridos.add(checklist);
                                }
                            }
                            // If reading the response throws before this call, no local row is
                            // marked and the cycle stops.
                            atualizarEnviadoNuvem(checklists_inseridos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //mostra mensagem de erro para o usuário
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

    //Método para enviar à nuvem a lista de checklists
    public API_Response inserirListaChecklist(DadosAcesso dadosAcesso, JSONObject objChecklists) {
        
        API_Response response = new API_Response();
        try {
            
            JSONObject jObjPost = new JSONObject();
            // The service and function names select the cloud operation; the checklists go under
            // checklists_insert_data together with the sender's member id.
            jObjPost.put("servico", "CHECKLISTS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_CHECKLIST");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("checklists_insert_data", objChecklists);
            
            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            // The access token is passed with the request so the cloud can authenticate the
            // sender.
            response = gate.enviarPostRequest(token, jObjPost);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            
            //mostra mensagem de erro para o usuário
            ErroUtils.processaErro(e);
            
        }
        return response;
    }

    //Método para atualizar o status do envio dos checklists no banco de dados local
    public void atualizarEnviadoNuvem(final List<Checklist> checklists) {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                if (checklists != null && checklists.size() > 0) {
                    for (Checklist c : checklists) {
                        // One UPDATE per checklist stores the cloud id and sets the sent flag,
                        // matched by the local code.
                        String sql = "UPDATE CHECKLIST SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " " + "WHERE COD_CHECKLIST = " + c.getCod_checklist();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // Code 1 is taken as success; the first failure stops the loop, leaves
                        // rows already updated as sent, and clears atualizou so no further batch
                        // is started.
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
                    // The shared pending list decides whether another batch is prepared or the
                    // screen is told the upload is finished.
                    if (checklists_nao_enviados.size() > 0) {
                        enviarChecklists();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Checklists para Inserir)");
                        tela.checklistsDone();;
                    }
                }
            }
        };
        worker.execute();
        
    }

    //FUNÇÕES AUXILIARES

    //Função para abrir conexão com o banco de dados local, através da classe OperacoesHSQLDB (parâmetro global)
    public OperacoesHSQLDB getHsqlDatabase() {
        // Created lazily and reused across updates until fecharConexoes clears it.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    //Função para fechar as conexões com o banco de dados local
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Closes only a connection that was opened, then clears the field so a later
            // getHsqlDatabase call opens a fresh one.
            if (hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }
            
            // Returns code 1 on success and 0 on failure, with the exception text added to the
            // message.
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
        }
        return mensagem;
    }
}
