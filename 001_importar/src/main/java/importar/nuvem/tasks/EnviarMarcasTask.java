/*
 * Sends local brands that are not yet flagged as sent to the cloud, in batches of at most 100,
 * through a chain of SwingWorkers in which each done() starts the next step. iniciar lists the
 * pending brands into marcas_nao_enviados. enviarMarcas sorts that list by code, cuts a batch off
 * its front and hands it to enviaListaNuvem, which posts it. On a 200 reply, the returned items
 * owned by the logged-in member are flagged in the local HSQLDB, and the cycle restarts while the
 * list still has items. The pending list is shared by all the workers, which never overlap because
 * each one starts from the previous one's done(); a failure stops the chain after being shown on
 * the screen.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Marca;

import importar.nuvem.parsers.MarcasParser;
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

public class EnviarMarcasTask {

    /**
     * Created lazily by getHsqlDatabase and dropped again by fecharConexoes.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    
    private final EstoqueController ec;
    
    /**
     * Queue of brands still to send: it is replaced by the listing, shrinks with each batch, and
     * its being empty ends the cycle.
     */
    private List<Marca> marcas_nao_enviados;
    
    public EnviarMarcasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.ec = new EstoqueController();
        this.dadosAcesso = dadosAcesso;
        
        marcas_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Entry point; the rest of the run is driven by worker callbacks, so this returns at once.
     */
    public void iniciar(){
        listarMarcasNaoEnviadas();
    }
    
    // Lista as marcas ainda nao enviadas e inicia o envio para a nuvem
    public void listarMarcasNaoEnviadas() {
        
        // The listing runs off the event thread. If it throws, the list keeps its earlier contents
        // (empty on a fresh task), and done() still calls enviarMarcas, which then reports that
        // nothing is left. The Boolean result is never read.
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                try {
                    marcas_nao_enviados = ec.listarMarcasNaoEnviadasNuvem();
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErroUtils.processaErro(ex);
                    return false;
                }
                
                return false;
            }
            
            @Override
            protected void done() {                
                enviarMarcas();
            }
            
        };
        
        worker.execute();
    }
    
    public void enviarMarcas() {
        
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            List<Marca> marcas_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {  
                
                try {
                    tela.setarCamposLoadingWait();
                    
                    // Ordena as marcas pelo codigo e separa um lote de ate 100 para envio
                    Collections.sort(marcas_nao_enviados, new Comparator<Marca>() {
                        public int compare(Marca c1, Marca c2) {
                            return (c1.getCodigo_marca() - c2.getCodigo_marca());
                        }
                    });
                    
                    // Takes the first 100 after sorting; for example, 250 pending brands yield
                    // batches of the brands ranked 1–100, 101–200 and 201–250.
                    for(int i = 0; (i < marcas_nao_enviados.size() && i < 100); i++){
                        marcas_enviar.add(marcas_nao_enviados.get(i));
                    }
                    
                    // Drops the batch members from the queue by code, so the next call to
                    // enviarMarcas starts with the following 100 and a batch is not resent in this
                    // run.
                    for(Marca c : marcas_enviar){
                        for(int i = 0; i < marcas_nao_enviados.size(); i++){
                            if(c.getCodigo_marca() == marcas_nao_enviados.get(i).getCodigo_marca()){
                                marcas_nao_enviados.remove(i);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The error is only shown; done() still runs with whatever batch was already
                    // built.
                    tela.appendErroPainel(ex.getMessage());
                }
                
                return false;
            }
            
            @Override
            protected void done() {                                
                // An empty batch means the queue was already empty, so the run ends with
                // marcasDone.
                if(marcas_enviar.size() > 0){
                    enviaListaNuvem(marcas_enviar);
                    
                }else{
                    // NAO HA MAIS MARCAS PARA INSERIR
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Marcas de Produto para Inserir)");
                    tela.marcasDone();
                }
            }
            
        };
        
        worker.execute();
    }
    
    public void enviaListaNuvem(List<Marca> marcas_enviar){
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            API_Response response = new API_Response();
            
            @Override
            protected Boolean doInBackground() {                  
                try{
                    // The batch is sorted, so its first and last codes give its range, e.g.
                    // "Enviando Marcas de Produto 1-100"; get(0) relies on enviarMarcas passing
                    // only non-empty lists.
                    String msg = "Enviando Marcas de Produto " + marcas_enviar.get(0).getCodigo_marca() + "-" + marcas_enviar.get(marcas_enviar.size()-1).getCodigo_marca();
                    tela.appendMsgPainel(msg); 

                    // Monta o JSONObject com a lista de Marcas
                    JSONObject objMarcas = MarcasParser.parseListaMarca_JSONObject(marcas_enviar);
                    response = inserirListaMarca(dadosAcesso, objMarcas);
                    
                    return true;
                }catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Marca:\n" + e.getMessage(), "Inserir Marca", JOptionPane.ERROR_MESSAGE);
                    // Forcing status 400 sends done() to the default branch, which ends the cycle.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            
            @Override
            protected void done() {
                // Any status other than 200 resets the screen and shows the server message, ending
                // the cycle with the rest of the queue unsent.
                switch(response.getStatus_code()){
                    case 200: // OK
                        try{
                            List<Marca> marcas_inseridos = new ArrayList<>();

                            JSONObject objData = response.getData(); 
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while(iter.hasNext()){
                                String key = (String) iter.next();
                                JSONObject objMarca = objData.getJSONObject(key);

                                // The server's id_membro is read as an int and prefixed with "" so
                                // it can be compared as text with the license's member id.
                                String id_membro_data = ""+objMarca.getInt("id_membro");
                                if(id_membro_logado.equals(id_membro_data)){
                                    // Somente marcas do membro logado sao marcadas como enviadas
                                    Marca marca = new Marca();
                                    // id_marca becomes the local cloud id, and num_marca is the
                                    // local code that the UPDATE matches on.
                                    marca.setId_nuvem(objMarca.getInt("id_marca"));
                                    marca.setCodigo_marca(objMarca.getInt("num_marca"));

                                    marcas_inseridos.add(marca);
                                }
                            }

                            // Brands in the batch that are missing from the reply or owned by
                            // another member are not flagged. They have already left the queue, so
                            // they are not retried in this run. An empty list still lets the cycle
                            // continue.
                            atualizarEnviadoNuvem(marcas_inseridos);
                        }catch(Exception e){
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            // After an error while reading the reply, the chain stops here and the
                            // loading state is not reset.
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
     * Builds the request from the service and function names, the member id and the parsed batch,
     * then posts it with the access token. If anything throws, the exception is logged and the
     * freshly built response is returned, so the caller's switch sees its default status.
     */
    public API_Response inserirListaMarca(final DadosAcesso dadosAcesso, final JSONObject objMarcas){
        API_Response response = new API_Response();
        
        try{
            
            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "MARCAS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_MARCAS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("marcas_insert_data", objMarcas);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        
        return response;
    }
    
    // Marca as marcas como enviadas para a nuvem no banco HSQLDB local
    public void atualizarEnviadoNuvem(final List<Marca> marcas){        
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            
            @Override
            protected Boolean doInBackground() {
                if(marcas != null && marcas.size() > 0){
                    for(Marca c : marcas){
                        // Cloud ids and codes are ints, so the statement is built by plain
                        // concatenation.
                        String sql = "UPDATE MARCA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE CODIGO_MARCA = " + c.getCodigo_marca();

                        mensagem = getHsqlDatabase().executarComando(sql);

                        // A result code other than 1 counts as failure. The loop stops at that
                        // brand, earlier rows stay updated, and atualizou=false keeps done() from
                        // starting another batch.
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
                if(atualizou){
                    // All updates succeeded: loop to the next batch while the queue has items,
                    // otherwise finish.
                    if(marcas_nao_enviados.size() > 0){
                        enviarMarcas();
                        
                    }else{
                        // NAO HA MAIS MARCAS PARA INSERIR
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Marcas de Produto para Inserir)");
                        tela.marcasDone();
                    }
                }
            }
        };
        
        worker.execute();
    }
    
    /**
     * Opens the HSQLDB helper on first use and reuses it afterwards.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes the helper only if one was opened, then nulls it so a later getHsqlDatabase opens a
     * fresh one. Returns code 1 on success, or code 0 with the exception text on failure.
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
