/*
 * Uploads checklist items that have not yet been sent to the cloud, in batches, and marks them as
 * sent in the local HSQLDB database. The steps run as a chain of SwingWorkers, and each worker's
 * done() starts the next: load the pending items, select a batch, post it, then update the local
 * rows and loop back to select again. Only one worker is active at a time, so the pending list
 * shared by all steps is never touched by two of them at once. The chain stops when no eligible
 * items are left, when the server answers with anything but 200, or when a local update fails.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItensChecklistsParser;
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
import ordemservico.model.entity.Item;
import ordemservico.model.entity.ItemChecklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarItensChecklistTask {
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final OrdemServicoController oc;
    /**
     * Shared queue of pending items. It is filled once by listarItensNaoEnviados, and enviarItens
     * removes each batch it takes, so the list shrinks with every round.
     */
    private List<ItemChecklist> itens_nao_enviados;
    
    public EnviarItensChecklistTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.oc = new OrdemServicoController();
        this.dadosAcesso = dadosAcesso;
        this.itens_nao_enviados = new ArrayList<>();
    }
    
    public void iniciar() {
        listarItensNaoEnviados();
    }
    
    /**
     * done() calls enviarItens even when the load throws, leaving the list as it was, which is
     * empty on the first run; the chain then reports that nothing is left.
     */
    public void listarItensNaoEnviados() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                try {
                    itens_nao_enviados = oc.listarItemChecklistsNaoEnviadosNuvem();
                } catch(Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }
            @Override
            protected void done() {
                enviarItens();
            }
        };
        worker.execute();
    }
    
    public void enviarItens() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            // The batch is held in the worker so that done() can decide whether there is anything
            // to post.
            List<ItemChecklist> itens_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    
                    // Sorting by cod_item_checklist in ascending order makes each batch a
                    // contiguous range of codes, which the progress message in enviaListaNuvem
                    // relies on.
                    Collections.sort(itens_nao_enviados, new Comparator<ItemChecklist>(){
                        @Override
                        public int compare(ItemChecklist it1, ItemChecklist it2){
                            return it1.getCod_item_checklist() - it2.getCod_item_checklist();
                        }
                    });
                    
                    // lote de até 100 itens, só os que têm checklist e ordem vinculados
                    for(int i=0; i<itens_nao_enviados.size() && itens_enviar.size()<100; i++){
                        if( 
                            itens_nao_enviados.get(i).getChecklist_referente() != null &&
                            itens_nao_enviados.get(i).getChecklist_referente().getOrdem_referente() != null
                        ) {
                            itens_enviar.add(itens_nao_enviados.get(i));
                        }
                    }
                    
                    // Removes the chosen items from the shared queue by code. For example, 250
                    // eligible pending items give batches of 100, 100 and 50. After the third
                    // batch the list is empty, so atualizarEnviadoNuvem finishes without another
                    // pass.
                    for(ItemChecklist it : itens_enviar){
                        for(int i=0; i<itens_nao_enviados.size(); i++){
                            if(it.getCod_item_checklist() == itens_nao_enviados.get(i).getCod_item_checklist()) {
                                itens_nao_enviados.remove(i);
                            }
                        }
                    }


                } catch(Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainel(e.getMessage());
                }
                return false;
            }
            @Override
            protected void done() {
                // With an empty batch nothing is posted and the screen is told the checklist items
                // are done.
                if(itens_enviar.size() > 0){
                    enviaListaNuvem(itens_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Itens para Inserir)");
                    tela.itensChecklistsDone();
                }
            }
        };
        worker.execute();
    }
    
    public void enviaListaNuvem(List<ItemChecklist> itens_enviar){
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    // Shows the code range of the batch, from its first to its last element. This
                    // is valid only because the batch is non-empty and sorted.
                    String msg = "Enviando Itens "+
                            itens_enviar.get(0).getCod_item_checklist()+"-"+
                            itens_enviar.get(itens_enviar.size()-1).getCod_item_checklist();
                    tela.appendMsgPainel(msg);
                    JSONObject objItens = ItensChecklistsParser.parseListaItensChecklist_JSONObject(itens_enviar);
                    response = inserirListaItem(dadosAcesso, objItens);
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Itens:\n"+e.getMessage(), "Inserir Itens", 0);
                    // A failure is mapped to status 400 so that done() takes the error branch and
                    // the chain stops.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            @Override
            protected void done() {
                // Only status 200 continues the chain. Any other code resets the screen and shows
                // the server message, and no further batches are sent.
                switch(response.getStatus_code()){
                    case 200:
                        try {
                            List<Item> itens_inseridos = new ArrayList<Item>();
                            JSONObject objData = response.getData();
                            
                            // The data object is keyed by entry. Each value carries the cloud id,
                            // the local item number and the owning member.
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            
                            while(iter.hasNext()){
                                String key = (String) iter.next();
                                JSONObject objItem = objData.getJSONObject(key);
                                
                                // id_membro arrives as an int and is turned into a string so it
                                // can be compared with the logged-in member's id. Entries for
                                // other members are ignored.
                                String id_membro_data = ""+objItem.getInt("id_membro");
                                
                                if(id_membro_logado.equals(id_membro_data)){
                                    Item item = new Item();
                                    // A generic Item carries the pair: id_nuvem takes the cloud id
                                    // and cod_item takes the local COD_ITEM_CHECKLIST used in the
                                    // UPDATE.
                                    item.setId_nuvem(objItem.getInt("id_item_checklist"));
                                    item.setCod_item(objItem.getInt("num_item_checklist"));
                                    itens_inseridos.add(item);
                                }
                            }
                            atualizarEnviadoNuvem(itens_inseridos);
                            
                        } catch(Exception e) {
                            // A parsing failure on a 200 response is reported, and
                            // atualizarEnviadoNuvem is not called, so the chain stops here.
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
     * Builds the request body that names the CHECKLISTS service and the bulk insert function, with
     * the member id and the parsed items. It posts the body through the session's HTTP gate with
     * the session token. On an exception it returns a new, unfilled API_Response.
     */
    public API_Response inserirListaItem(DadosAcesso dadosAcesso, JSONObject objItens){
        API_Response response = new API_Response();
        try {
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "CHECKLISTS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_ITENS_CHECKLIST");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("itens_insert_data", objItens);
            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();
            response = gate.enviarPostRequest(token, jObjPost);
            return response;
            
        } catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        return response;
    }
    
    public void atualizarEnviadoNuvem(List<Item> itens) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            // Starts as true so that a null or empty list still counts as success and lets done()
            // move on to the next batch.
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                if(itens != null && itens.size() > 0) {
                    for(Item it : itens){
                        // One UPDATE for each item stores its cloud id and marks it as sent, so it
                        // should not be listed as unsent again.
                        String sql = "UPDATE ITEMCHECKLIST SET ENVIADO_NUVEM = 1, ID_NUVEM = "+it.getId_nuvem()+
                                     " WHERE COD_ITEM_CHECKLIST = "+it.getCod_item();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // A code other than 1 counts as failure. The loop stops at the first
                        // failing row, and rows already updated stay updated.
                        if(mensagem.getCod_mensagem() != 1){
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
                // When an update has failed, done() does nothing, and the chain ends with the
                // error already shown.
                if(atualizou){
                    // Loops back while items remain in the queue. The next enviarItens pass ends
                    // the chain if none of them is eligible.
                    if(itens_nao_enviados.size()>0){
                        enviarItens();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Itens para Inserir)");
                        tela.itensChecklistsDone();
                    }
                }
            }
        };
        worker.execute();
    }
    
    /**
     * The database helper is created lazily on first use and then reused by every update.
     */
    public OperacoesHSQLDB getHsqlDatabase() {    
        if(hsqlDatabase == null){
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes the connections only if the helper was created. It then clears the field, so a later
     * getHsqlDatabase call opens a new one. Code 1 means success and code 0 means failure.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            if(hsqlDatabase != null){
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
        } catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
        }
        return mensagem;
    }
}
