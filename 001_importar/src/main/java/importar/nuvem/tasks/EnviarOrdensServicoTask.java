/*
 * Sends local service orders not yet marked as sent to a cloud API, at most 100 per request, and
 * records each accepted order's cloud id in the local HSQLDB table. Chained SwingWorkers run one
 * at a time, each started from the previous one's done(). The list step fills the shared pending
 * list, and the batch step sorts it by order code and removes the next 100. The upload posts them,
 * and the update step marks them locally and then loops back or tells the screen the orders are
 * finished. A rejected upload, an unreadable reply or a failed local update stops the loop without
 * that completion callback.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.OrdemServicoParser;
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
import ordemservico.model.entity.OrdemServico;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

/**
 * Entry point is iniciar; later steps are started only by the done() of the step before, so they
 * never overlap.
 */
public class EnviarOrdensServicoTask {

    /**
     * Lazily created by getHsqlDatabase and cleared by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    
    private final TelaEnviarDadosNuvem tela;
    private final OrdemServicoController oc;
    
    /**
     * Orders still to send, shared by all steps. The list step replaces it, each batch step
     * removes what it takes, and the update step checks whether any remain.
     */
    private List<OrdemServico> ordens_servico_nao_enviadas;
    
    public EnviarOrdensServicoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.oc = new OrdemServicoController();
        this.dadosAcesso = dadosAcesso;
        this.ordens_servico_nao_enviadas = new ArrayList();
    }
    
    public void iniciar(){
        listarOrdensServicoNaoEnviados();
    }
    
    /**
     * Fetches the unsent orders off the event thread, then always moves on to the batch step. If
     * the fetch throws, the list keeps its earlier contents (empty right after construction), and
     * the batch step ends with the "nothing left" message.
     */
    public void listarOrdensServicoNaoEnviados(){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try{
                        
                    ordens_servico_nao_enviadas = oc.listarOrdensNaoEnviadasNuvem();
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                // The result is not read in done(); success and failure both return false.
                return false;
            }

            @Override
            protected void done() {
                enviarOrdensServico();
            }
            
        };worker.execute();
    }
    
    /**
     * Builds the next batch of up to 100 orders, lowest codes first, and removes them from the
     * pending list so they are not sent twice. Example: 130 pending gives a batch of 100, then one
     * of 30, and then the loop ends.
     */
    public void enviarOrdensServico(){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {
            
            // Filled in doInBackground, read in done() of the same worker.
            List<OrdemServico> ordens_servico_enviar = new ArrayList();

            @Override
            protected Boolean doInBackground() {

                try{
                    
                    tela.setarCamposLoadingWait();
                    
                    // Ascending order lets the progress message in enviaListaNuvem show the batch
                    // as a first-to-last code range.
                    Collections.sort(ordens_servico_nao_enviadas, new Comparator<OrdemServico>() {
                    @Override
                        public int compare(OrdemServico os1, OrdemServico os2)  
                        {  
                          return os1.getCod_os() - os2.getCod_os();  
                        }
                    });
                    
                    // Stops at 100 entries or at the end of the list, whichever comes first.
                    for (int i = 0; i < ordens_servico_nao_enviadas.size() && i < 100; i++) {
                        ordens_servico_enviar.add(ordens_servico_nao_enviadas.get(i));
                    }
                    
                    for (OrdemServico os : ordens_servico_enviar) {
                        for (int i = 0; i < ordens_servico_nao_enviadas.size(); i++) {
                            if(os.getCod_os()== ordens_servico_nao_enviadas.get(i).getCod_os()){
                                ordens_servico_nao_enviadas.remove(i);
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
                
                // No orders to send, so the API is skipped and the screen gets its default state,
                // a message and the completion callback.
                if(ordens_servico_enviar.size() > 0){
                    
                    enviaListaNuvem(ordens_servico_enviar);
                    
                }else{
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Ordens de Serviço para Inserir)");
                    tela.ordensServicoDone();
                }
                
            }
            
        };worker.execute();
    }
    
    /**
     * Uploads one batch, and on status 200 gathers the cloud ids of orders owned by the logged-in
     * member for atualizarEnviadoNuvem. Other statuses reset the screen, show the response message
     * and end the loop; the batch has already left the pending list, so it is not retried in this
     * run.
     */
    public void enviaListaNuvem(List<OrdemServico> ordens_servico_enviar){
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {

            // Overwritten with the server reply, or set to status 400 with the exception text if
            // building or sending fails.
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {

                try{
                    
                    // With a sorted, non-empty batch this shows e.g. "Enviando Ordens de Serviço
                    // 5-104" when codes 5 to 104 are sent.
                    String msg = "Enviando Ordens de Serviço " + ordens_servico_enviar.get(0).getCod_os() + "-" + ordens_servico_enviar.get(ordens_servico_enviar.size() - 1).getCod_os();
                    tela.appendMsgPainel(msg);
                    
                    JSONObject objOrdensServico = OrdemServicoParser.parseListaOrdensServico_JSONObject(ordens_servico_enviar);                    
                    response = inserirListaOrdemServico(dadosAcesso, objOrdensServico);
                    
                    return true;
                    
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // The dialog is shown here, while the status 400 below also sends the text to
                    // the panel through done().
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Ordens de Serviço:\n" + e.getMessage(), "Inserir Ordens de Serviço", JOptionPane.ERROR_MESSAGE);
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
                            List<OrdemServico> ordens_servico_inseridos = new ArrayList();
                            
                            // Each value under data describes one inserted order by id_membro,
                            // id_os and num_os.
                            JSONObject objData = response.getData();
                            
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while(iter.hasNext()){
                                String key = (String)iter.next();
                                JSONObject objOrdemServico = objData.getJSONObject(key);

                                // The numeric id_membro is turned into a string so it can equal
                                // the licence's string id. Orders of other members are ignored and
                                // left unmarked locally.
                                String id_membro_data = "" + objOrdemServico.getInt("id_membro");
                                if(id_membro_logado.equals(id_membro_data)){
                                    OrdemServico ordem_servico = new OrdemServico();
                                    // id_os is stored as the cloud id, and num_os selects the
                                    // local row by COD_OS.
                                    ordem_servico.setId_nuvem(objOrdemServico.getInt("id_os"));
                                    ordem_servico.setCod_os(objOrdemServico.getInt("num_os"));
                                    ordens_servico_inseridos.add(ordem_servico);
                                }
                            }
                            
                            atualizarEnviadoNuvem(ordens_servico_inseridos);
                            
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
     * Builds the request envelope naming the service, the function and the member, puts the parsed
     * orders under os_insert_data, and posts it with the token through the access data's gate. If
     * that throws, the blank response created at the start is returned.
     */
    public API_Response inserirListaOrdemServico(DadosAcesso dadosAcesso, JSONObject objOrdensServico) {
        
        API_Response response = new API_Response();
        
        try{
            
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "ORDENS_SERVICO");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_ORDEM_SERVICO");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("os_insert_data", objOrdensServico);
            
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
     * Marks each order as sent and saves its cloud id, stopping at the first UPDATE whose code is
     * not 1. On success, done() loops back to enviarOrdensServico while orders remain, or else
     * finishes. On failure it does nothing, which ends the loop.
     */
    public void atualizarEnviadoNuvem(List<OrdemServico> ordens_servico){
        
        SwingWorker<Boolean, Void> worker;
        worker = new SwingWorker<Boolean, Void>() {
            
            // Result of the most recent UPDATE; code 1 means it succeeded.
            Mensagem mensagem = new Mensagem();
            
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {

                // With a null or empty list nothing is updated and atualizou stays true, so done()
                // still continues the loop.
                if(ordens_servico != null && ordens_servico.size() > 0){
                    
                    for (OrdemServico os : ordens_servico) {
                        String sql = "UPDATE ORDEMSERVICO SET ENVIADO_NUVEM = 1, ID_NUVEM = " + os.getId_nuvem() + " WHERE COD_OS = " + os.getCod_os();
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
                    if(ordens_servico_nao_enviadas.size() > 0){

                        enviarOrdensServico();

                    }else{
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Ordens de Serviço para Inserir)");
                        tela.ordensServicoDone();
                    }
                }
            }
            
        };worker.execute();
    }
    
    /**
     * Returns the same helper on every call, creating it only the first time.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes and forgets the helper only when one exists, so the next use creates a new one.
     * Reports code 1 when done, or code 0 with the exception text.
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
