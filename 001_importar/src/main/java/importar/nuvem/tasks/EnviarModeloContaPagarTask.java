/*
 * Uploads local accounts-payable models not yet marked as sent to a cloud API in batches of at
 * most 100, then marks each accepted one as sent in the local HSQLDB database. The work is a chain
 * of SwingWorkers, each started from the previous worker's done(). Listing fills the shared
 * pending list. Each batch step sorts that list by model code and moves up to 100 entries out of
 * it. The upload posts them, and the local update either starts the next batch or tells the screen
 * the models are finished. A non-200 reply, an error reading the reply, or a failed local update
 * ends the chain without the screen's completion callback.
 */
package importar.nuvem.tasks;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ModeloContaPagar;

import importar.nuvem.parsers.ModelosContaPagarParser;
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

/**
 * Started through iniciar; each step then runs on a background thread only after the previous one
 * has finished.
 */
public class EnviarModeloContaPagarTask {

    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    
    private final TelaEnviarDadosNuvem tela;
    private final FinanceiroController fc;
    
    /**
     * Models still waiting to be sent. The listing step replaces it, and each batch step shrinks
     * it as it takes models out. The local update step reads its size to decide whether another
     * batch follows.
     */
    private List<ModeloContaPagar> modelos_nao_enviados;
    
    public EnviarModeloContaPagarTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.fc = new FinanceiroController();
        this.dadosAcesso = dadosAcesso;
        this.modelos_nao_enviados = new ArrayList();
    }
    
    public void iniciar(){
        listarModelosContaPagarNaoEnviados();
    }
    
    /**
     * Loads the unsent models in the background, and its done() always starts the batch step, even
     * if loading failed. After a failure the list keeps its earlier contents (empty after
     * construction), so the batch step reports that nothing is left.
     */
    public void listarModelosContaPagarNaoEnviados(){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try{
                        
                    modelos_nao_enviados = fc.listarModelosContaPagarNaoEnviadasNuvem();
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                // done() never reads this Boolean, so both paths return false.
                return false;
            }

            @Override
            protected void done() {
                enviarModelosContaPagar();
            }
            
        };worker.execute();
    }
    
    /**
     * Takes the next batch: sorts the pending list by ascending code, copies at most its first 100
     * entries and removes those codes from the pending list. Example: with 250 pending, batches of
     * 100, 100 and 50 follow, and after the third the list is empty.
     */
    public void enviarModelosContaPagar(){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {
            
            // Batch of this worker, filled in doInBackground and read in done().
            List<ModeloContaPagar> modelos_enviar = new ArrayList();

            @Override
            protected Boolean doInBackground() {

                try{
                    
                    tela.setarCamposLoadingWait();
                    
                    // Batches go out in code order, which lets enviaListaNuvem show the range by
                    // its first and last entry.
                    Collections.sort(modelos_nao_enviados, new Comparator<ModeloContaPagar>() {
                    @Override
                        public int compare(ModeloContaPagar m1, ModeloContaPagar m2)  
                        {  
                          return m1.getCod_modelo() - m2.getCod_modelo();  
                        }
                    });
                    
                    // The i < 100 bound caps each request at 100 models.
                    for (int i = 0; i < modelos_nao_enviados.size() && i < 100; i++) {
                        modelos_enviar.add(modelos_nao_enviados.get(i));
                    }
                    
                    for (ModeloContaPagar m : modelos_enviar) {
                        for (int i = 0; i < modelos_nao_enviados.size(); i++) {
                            if(m.getCod_modelo()== modelos_nao_enviados.get(i).getCod_modelo()){
                                modelos_nao_enviados.remove(i);
                            }
                        }
                    }
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainel(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                
                // An empty batch means nothing was pending, so the API is not called and the
                // screen is reset and notified that models are done.
                if(modelos_enviar.size() > 0){
                    
                    enviaListaNuvem(modelos_enviar);
                    
                }else{
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Modelos para Inserir)");
                    tela.modelosContaPagarDone();
                }
                
            }
            
        };worker.execute();
    }
    
    /**
     * Posts one batch. On status 200 it collects the server ids of the models that belong to the
     * logged-in member and passes them to atualizarEnviadoNuvem. Any other status shows the
     * response message and ends the chain, and this batch stays out of the pending list for the
     * rest of the run.
     */
    public void enviaListaNuvem(List<ModeloContaPagar> modelos_enviar){
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {

            // Replaced by the server reply in doInBackground, or given status 400 and the
            // exception text there, so that done() has a status to switch on.
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {

                try{
                    
                    // The batch is sorted, so this shows the code range, e.g. "Enviando Modelos
                    // 1-100" for codes 1 to 100. The list is not empty here, because done() calls
                    // this only with a non-empty batch.
                    String msg = "Enviando Modelos " + modelos_enviar.get(0).getCod_modelo() + "-" + modelos_enviar.get(modelos_enviar.size() - 1).getCod_modelo();
                    tela.appendMsgPainel(msg);
                    
                    JSONObject objModelosContaPagar = ModelosContaPagarParser.parseListaModelos_JSONObject(modelos_enviar);                    
                    response = inserirListaModeloContaPagar(dadosAcesso, objModelosContaPagar);
                    
                    return true;
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // Besides this dialog, the status 400 set below makes done() also write the
                    // message to the panel.
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Modelo:\n" + e.getMessage(), "Inserir Modelo", JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            
            @Override
            protected void done() {
                
                switch (response.getStatus_code()) {
                    case 200:
   
                        try{
                            List<ModeloContaPagar> modelos_inseridos = new ArrayList();
                            
                            // Each value in the data object is one inserted model carrying
                            // id_membro, id_modelo and num_modelo.
                            JSONObject objData = response.getData();
                            
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while(iter.hasNext()){
                                String key = (String)iter.next();
                                JSONObject objModeloContaPagar = objData.getJSONObject(key);

                                // id_membro arrives as a number and is turned into a string to
                                // compare with the licence's id. Entries of other members are
                                // skipped and so never marked as sent.
                                String id_membro_data = "" + objModeloContaPagar.getInt("id_membro");
                                if(id_membro_logado.equals(id_membro_data)){
                                    ModeloContaPagar modelo = new ModeloContaPagar();
                                    // id_modelo becomes the cloud id, and num_modelo is matched
                                    // against the local COD_MODELO in the update.
                                    modelo.setId_nuvem(objModeloContaPagar.getInt("id_modelo"));
                                    modelo.setCod_modelo(objModeloContaPagar.getInt("num_modelo"));
                                    modelos_inseridos.add(modelo);
                                }
                            }
                            
                            atualizarEnviadoNuvem(modelos_inseridos);
                            
                        }catch(Exception e){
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
        };worker.execute();
    }
    
    /**
     * Wraps the parsed batch under modelos_insert_data with the service, function and member id,
     * and posts it with the access token through the access data's HTTP gate. On an exception it
     * returns the blank API_Response created at the start.
     */
    public API_Response inserirListaModeloContaPagar(DadosAcesso dadosAcesso, JSONObject objModelosContaPagar) {
        
        API_Response response = new API_Response();
        
        try{
            
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "MODELOS_CONTA_PAGAR");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_MODELO_CONTA_PAGAR");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("modelos_insert_data", objModelosContaPagar);
            
            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);

            return response;
            
        }catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        
        return response;
    }
    
    /**
     * Writes ENVIADO_NUVEM = 1 and the cloud id, one UPDATE per model, and stops at the first
     * result code other than 1. After full success, done() starts the next batch if models remain,
     * or else reports completion. After a failure it does nothing more, so the chain stops.
     */
    public void atualizarEnviadoNuvem(List<ModeloContaPagar> modelos){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {
            
            // Result of the last UPDATE; code 1 means success.
            Mensagem mensagem = new Mensagem();
            
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {

                // A null or empty list runs no update and leaves atualizou true, so the chain
                // still goes on.
                if(modelos != null && modelos.size() > 0){
                    
                    for (ModeloContaPagar m : modelos) {
                        String sql = "UPDATE MODELOCONTAPAGAR SET ENVIADO_NUVEM = 1, ID_NUVEM = " + m.getId_nuvem() + " WHERE COD_MODELO = " + m.getCod_modelo();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        if(mensagem.getCod_mensagem() != 1){
                            String msg = "Erro ao atualizar banco local";
                            tela.setarCamposLoadingDefault();
                            tela.appendErroPainel(msg);
                            atualizou = false;
                            break;
                        }
                    }
                }
                return false;
            }
            @Override
            protected void done() {
                
                if(atualizou){
                    if(modelos_nao_enviados.size() > 0){

                        enviarModelosContaPagar();

                    }else{
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Modelos para Inserir)");
                        tela.modelosContaPagarDone();
                    }
                }
            }
            
        };worker.execute();
    }
    
    /**
     * Creates the database helper on first use and reuses it afterwards.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes the helper's connections only if one was created, then drops it so a later
     * getHsqlDatabase opens a new one. Returns code 1 on success, or code 0 with the error text.
     */
    public Mensagem fecharConexoes(){
        Mensagem mensagem = new Mensagem();
        try{
            
            if(hsqlDatabase != null){
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
            return mensagem;
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
            return mensagem;
        }
    }
}
