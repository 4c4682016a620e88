/*
 * Uploads checklist templates that are not yet flagged as sent to the cloud, 100 at a time, by
 * chaining SwingWorkers so that each step's done() starts the next. The templates are first listed
 * into modelos_nao_enviados. Each round sorts that list by template code, removes a batch from its
 * front and posts it. A 200 reply is filtered to the logged-in member's entries, which are flagged
 * with their cloud id in the local MODELOCHECKLIST table. Rounds repeat until the list is empty,
 * when the screen is reset and told through modelosChecklistDone; an error ends the chain after
 * being shown. The list is shared across workers, which never overlap since each starts from the
 * previous done().
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ModelosChecklistParser;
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
import ordemservico.model.entity.ModeloChecklist;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarModeloChecklistTask {

    /**
     * Connection helper, created lazily and released by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    
    private final OrdemServicoController oc;
    
    /**
     * Templates pending in this run; each batch taken shrinks it, and its being empty ends the
     * rounds.
     */
    private List<ModeloChecklist> modelos_nao_enviados;
    
    public EnviarModeloChecklistTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.oc = new OrdemServicoController();
        this.dadosAcesso = dadosAcesso;
        
        modelos_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Starts the asynchronous chain and returns immediately.
     */
    public void iniciar(){
        listarModelosChecklistNaoEnviados();
    }
    
    // Lista os modelos de checklist ainda nao enviados e inicia o envio para a nuvem
    public void listarModelosChecklistNaoEnviados() {
        
        // A listing failure is logged and leaves the list as it was, which is empty on a fresh
        // task. done() then runs enviarModelosChecklist, which reports that no templates are left.
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                try {
                    modelos_nao_enviados = oc.listarModelosChecklistsNaoEnviadosNuvem();
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErroUtils.processaErro(ex);
                    return false;
                }
                
                return false;
            }
            
            @Override
            protected void done() {                
                enviarModelosChecklist();
            }
            
        };
        
        worker.execute();
    }
    
    public void enviarModelosChecklist() {
        
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            List<ModeloChecklist> modelos_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {  
                
                try {
                    tela.setarCamposLoadingWait();
                    
                    // Ordena os modelos pelo codigo e separa um lote de ate 100 para envio
                    Collections.sort(modelos_nao_enviados, new Comparator<ModeloChecklist>() {
                        public int compare(ModeloChecklist m1, ModeloChecklist m2) {
                            return (m1.getCod_modelo_checklist() - m2.getCod_modelo_checklist());
                        }
                    });
                    
                    // Copies at most the first 100 sorted templates; with 30 pending, the single
                    // batch holds all 30 and the list ends empty.
                    for(int i = 0; (i < modelos_nao_enviados.size() && i < 100); i++){
                        modelos_enviar.add(modelos_nao_enviados.get(i));
                    }
                    
                    // Removes every batched template from the pending list by code, so the next
                    // round begins right after this batch.
                    for(ModeloChecklist m : modelos_enviar){
                        for(int i = 0; i < modelos_nao_enviados.size(); i++){
                            if(m.getCod_modelo_checklist() == modelos_nao_enviados.get(i).getCod_modelo_checklist()){
                                modelos_nao_enviados.remove(i);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The error is only displayed; done() continues with whatever was already
                    // copied into the batch.
                    tela.appendErroPainel(ex.getMessage());
                }
                
                return false;
            }
            
            @Override
            protected void done() {                                
                // An empty batch only happens when nothing was pending, so the run ends here.
                if(modelos_enviar.size() > 0){
                    enviaListaNuvem(modelos_enviar);
                    
                }else{
                    // NAO HA MAIS MODELOS PARA INSERIR
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Modelos para Inserir)");
                    tela.modelosChecklistDone();
                }
            }
            
        };
        
        worker.execute();
    }
    
    public void enviaListaNuvem(List<ModeloChecklist> modelos_enviar){
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {                  
                try{
                    // The first and last codes of the sorted batch give the range shown, e.g.
                    // "Enviando Modelos 101-200". The batch is never empty here, because the
                    // caller's done() checks its size.
                    String msg = "Enviando Modelos " + modelos_enviar.get(0).getCod_modelo_checklist() + "-" + modelos_enviar.get(modelos_enviar.size()-1).getCod_modelo_checklist();
                    tela.appendMsgPainel(msg); 

                    // Monta o JSONObject com a lista de Modelos
                    JSONObject objModelosChecklist = ModelosChecklistParser.parseListaModelosChecklist_JSONObject(modelos_enviar);
                    response = inserirListaModeloChecklist(dadosAcesso, objModelosChecklist);
                    
                    return true;
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Modelo:\n" + e.getMessage(), "Inserir Modelo", JOptionPane.ERROR_MESSAGE);
                    // Status 400 makes done() take the default branch and stop the rounds.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            
            @Override
            protected void done() {
                // Only status 200 continues the chain. Any other status resets the loading state,
                // shows the message and leaves the remaining templates unsent.
                switch(response.getStatus_code()){
                    case 200: // OK
                        try{
                            List<ModeloChecklist> modelos_inseridos = new ArrayList<>();

                            JSONObject objData = response.getData(); 
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while(iter.hasNext()){
                                String key = (String) iter.next();
                                JSONObject objModeloChecklist = objData.getJSONObject(key);

                                // id_membro comes back as an int and is turned into text to match
                                // the license's member id.
                                String id_membro_data = ""+objModeloChecklist.getInt("id_membro");
                                if(id_membro_logado.equals(id_membro_data)){
                                    // Somente modelos do membro logado sao marcados como enviados
                                    ModeloChecklist modelo = new ModeloChecklist();
                                    // id_modelo_checklist is the id assigned in the cloud;
                                    // num_modelo_checklist is the local code the UPDATE matches
                                    // on.
                                    modelo.setId_nuvem(objModeloChecklist.getInt("id_modelo_checklist"));
                                    modelo.setCod_modelo_checklist(objModeloChecklist.getInt("num_modelo_checklist"));

                                    modelos_inseridos.add(modelo);
                                }
                            }

                            // Templates from the batch that are missing from the reply or belong
                            // to another member stay unflagged locally. They are already out of
                            // the pending list, so this run does not resend them. An empty list
                            // still leads to the next round.
                            atualizarEnviadoNuvem(modelos_inseridos);
                        }catch(Exception e){
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            // The error is shown, but no further round starts.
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
     * Wraps the batch with the service MODELOS_CHECKLIST, the function
     * INSERIR_LISTA_MODELO_CHECKLIST and the member id, then posts it with the session token
     * through the client gate. Exceptions are logged and the new, unfilled response is returned,
     * so its default status decides the caller's branch.
     */
    public API_Response inserirListaModeloChecklist(final DadosAcesso dadosAcesso, final JSONObject objModelosChecklist){
        API_Response response = new API_Response();
        
        try{
            
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "MODELOS_CHECKLIST");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_MODELO_CHECKLIST");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("modelos_insert_data", objModelosChecklist);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        
        return response;
    }
    
    // Marca os modelos como enviados para a nuvem no banco HSQLDB local
    public void atualizarEnviadoNuvem(final List<ModeloChecklist> modelos){        
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                if(modelos != null && modelos.size() > 0){
                    for(ModeloChecklist m : modelos){
                        // The codes are ints concatenated straight into one UPDATE per template,
                        // which sets the sent flag and cloud id for the matching local code.
                        String sql = "UPDATE MODELOCHECKLIST SET ENVIADO_NUVEM = 1, ID_NUVEM = " + m.getId_nuvem() + " WHERE COD_MODELO_CHECKLIST = " + m.getCod_modelo_checklist();

                        mensagem = getHsqlDatabase().executarComando(sql);

                        // Any code other than 1 aborts the remaining updates. Rows already updated
                        // keep their flag, and atualizou=false stops done() from continuing.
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
                // After a failed update nothing happens here, because the error was already shown
                // in the background step.
                if(atualizou){
                    // Another round starts while templates remain; otherwise the loading state is
                    // reset and completion is reported.
                    if(modelos_nao_enviados.size() > 0){
                        enviarModelosChecklist();
                        
                    }else{
                        // NAO HA MAIS MODELOS PARA INSERIR
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Modelos para Inserir)");
                        tela.modelosChecklistDone();
                    }
                }
            }
        };
        
        worker.execute();
    }
    
    /**
     * Opens the HSQLDB helper on the first call and returns the same one afterwards.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes and forgets the helper if one exists, so the next access reopens it. Returns code 1
     * with a confirmation, or code 0 with the exception message.
     */
    public Mensagem fecharConexoes(){
        Mensagem mensagem = new Mensagem();
        try {
            if (hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");

            return mensagem;
            
        } catch (Exception ex) {
            ex.printStackTrace();
            ErroUtils.processaErro(ex);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + ex.getMessage());
            return mensagem;
        }
    }
}
