/*
 * Imports staff records (Funcionario) from profissionais.json in a local folder and saves them one
 * at a time. iniciar starts parseJsonProfissionais, which parses the file on a SwingWorker and
 * sorts the records by registration date. Its done() either closes out the screen or calls
 * importarListaNuvem. That second worker calls save for each record and stops at the first
 * failure. Each save call runs its own transaction on the EntityManager taken once in the
 * constructor.
 */
package importar.nuvem.tasks;

import funcionarios.model.entity.Funcionario;

import importar.nuvem.parsers.ProfissionaisParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarProfissionaisTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Taken once when the task is built and shared by every save call.
     */
    private final EntityManager em;
    private JSONObject obj_json;
    
    public ImportarProfissionaisTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso){
        this.tela = tela;
        em = EntityManagerUtil.getEntityManager();        
        this.dadosAcesso = dadosAcesso;
    }
    
    public void iniciar(){
                
        parseJsonProfissionais();
                
    }

    public void parseJsonProfissionais(){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // A worker field, so done() can see the list that doInBackground filled.
            List<Funcionario> profissionais_importar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                
                try{
                    
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // A relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/profissionais.json";                    
                                        
                    InputStream is =
                            new FileInputStream(resourceName);
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener( is );
                    
                    obj_json = new JSONObject( tokener );
                    
                    profissionais_importar.addAll( ProfissionaisParser.parseJSON_Profissionais(dadosAcesso, obj_json) );
                    
                    is.close();
                    
                    //organiza a lista por data de cadastro
                    Collections.sort(profissionais_importar, new Comparator<Funcionario>() {
                        @Override
                        public int compare(Funcionario f1, Funcionario f2) {
                            return f1.getData_cadastro().compareTo(f2.getData_cadastro());
                        }
                    });                                        
                    
                }catch(Exception e){                    
                    e.printStackTrace();
                    tela.appendErroPainelImport( e.getMessage() );                
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                // An empty list skips the save step entirely.
                if( profissionais_importar.size() > 0 ){
                    
                    importarListaNuvem(profissionais_importar);
                    
                }else{
                    
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport( "(Não há mais Profissionais para Inserir)" );            
                    tela.funcionariosDoneImport();
                    
                }
                
            }
        };
        
        worker.execute();
    
    }
    
    /**
     * Saves the records in list order and then resets the screen, whether or not the saves
     * succeeded.
     */
    public void importarListaNuvem(final List<Funcionario> profissionais_importar){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem msg = new Mensagem();
            
            @Override
            protected Boolean doInBackground() {
                
                try{   
                    
                    tela.appendMsgPainelImport("Importando Profissionais...");
                    
                    // Each record is committed before the next one starts. For example, if the 7th
                    // of 10 records fails, records 1 to 6 stay saved and 8 to 10 are never tried.
                    for(Funcionario f : profissionais_importar){
                        
                        msg = save(f);
                        
                        //codigo 0 indica falha ao salvar
                        if(msg.getCod_mensagem() == 0){
                            
                            tela.appendErroPainelImport( msg.getMensagem() );
                            // Stops the loop; done() still runs and shows the usual closing
                            // message.
                            return false;
                            
                        }                        
                        
                    }                    
                                    
                    return true;
                    
                }catch(Exception e){                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    
                    // Reached only for failures outside save, because save turns its own failures
                    // into a message.
                    JOptionPane.showMessageDialog(null,"Erro ao Inserir Funcionario:\n" + e.getMessage() ,"Inserir Funcionario", JOptionPane.ERROR_MESSAGE);
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport( "(Não há mais Profissionais para Inserir)" );            
                tela.funcionariosDoneImport();
                        
            }
        };
        
        worker.execute();
        
    }
   
       
    /**
     * Saves one entity in its own transaction and reports the result as a Mensagem: code 1 with
     * "Sucesso", or code 0 with the failure text.
     */
    protected Mensagem save(Funcionario entity){
    
        Mensagem txMsgs = new Mensagem();
      
        em.joinTransaction();
        EntityTransaction tx = em.getTransaction();
        
        try{
            
            tx.begin();
            em.persist(entity);
            tx.commit();
            
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            
            return txMsgs;
            
        }catch(Throwable t){            
            
            t.printStackTrace();            
            // Undoes this entity's insert only; entities committed earlier are not affected.
            tx.rollback();
            
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem( t.getMessage() ); 
            
            return txMsgs;
                     
        }
    
    }
    
}
