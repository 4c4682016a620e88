/*
 * Imports units (Unidade) from unidades.json in a local folder and saves them one at a time.
 * iniciar starts parseJsonUnidades, which parses the file on a SwingWorker and sorts the units by
 * id_nuvem. Its done() either closes out the screen or calls importarListaNuvem. That second
 * worker calls save for each unit and stops at the first failure. Each save call commits its own
 * transaction on the EntityManager taken in the constructor.
 */
package importar.nuvem.tasks;

import estoque.model.entity.Unidade;

import importar.nuvem.parsers.UnidadesParser;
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

public class ImportarUnidadesTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Taken once at construction and reused by every save call.
     */
    private final EntityManager em;
    private JSONObject obj_json;
    
    public ImportarUnidadesTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso){
        this.tela = tela;
        em = EntityManagerUtil.getEntityManager();        
        this.dadosAcesso = dadosAcesso;
    }
    
    public void iniciar(){
                
        parseJsonUnidades();
                
    }

    public void parseJsonUnidades(){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // A worker field, so done() can read what doInBackground collected.
            List<Unidade> unidades_importar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                
                try{
                    
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // A relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/unidades.json";                    
                                        
                    InputStream is =
                            new FileInputStream(resourceName);
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener( is );
                    
                    obj_json = new JSONObject( tokener );
                    
                    unidades_importar.addAll( UnidadesParser.parseJSON_Unidades(dadosAcesso, obj_json) );
                    
                    is.close();
                    
                    //organiza a lista por id nuvem
                    Collections.sort(unidades_importar, new Comparator<Unidade>() {
                        @Override
                        public int compare(Unidade m1, Unidade m2) {
                            // A negative result puts m1 first. For example, ids 3 and 7 give 3 - 7
                            // = -4, so unit 3 comes before unit 7.
                            return m1.getId_nuvem() - m2.getId_nuvem();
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
                
                // With nothing parsed, the save step is skipped.
                if( unidades_importar.size() > 0 ){
                    
                    importarListaNuvem(unidades_importar);
                    
                }else{
                    
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport( "(Não há mais Unidades para Inserir)" );            
                    tela.unidadesDoneImport();                
                }
                
            }
        };
        
        worker.execute();
    
    }
    
    
    /**
     * Saves the units in list order, then resets the screen whether the saves succeeded or failed.
     */
    public void importarListaNuvem(final List<Unidade> unidades_importar){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem msg = new Mensagem();
                        
            @Override
            protected Boolean doInBackground() {
                
                try{   
                    
                    tela.appendMsgPainelImport("Importando Unidades...");
                    
                    // Each unit is committed before the next one. If a later unit fails, the
                    // earlier units stay saved and the rest are never tried.
                    for(Unidade u : unidades_importar){
                        
                        msg = save(u);
                        
                        //codigo 0 indica falha ao salvar
                        if(msg.getCod_mensagem() == 0){
                            
                            tela.appendErroPainelImport( msg.getMensagem() );
                            // Ends the loop early; done() still shows the closing message.
                            return false;
                            
                        }                        
                        
                    }                    
                    
                    return true;
                    
                }catch(Exception e){                    
                    
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    
                    // Only failures outside save reach this dialog, because save reports its own
                    // failures as code 0.
                    JOptionPane.showMessageDialog(null,"Erro ao Inserir Unidade:\n" + e.getMessage() ,"Inserir Unidade", JOptionPane.ERROR_MESSAGE);
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport( "(Não há mais Unidades para Inserir)" );            
                tela.unidadesDoneImport();                
                        
            }
        };
        
        worker.execute();
        
    }
    
    /**
     * Saves one unit in its own transaction and returns code 1 with "Sucesso", or code 0 with the
     * failure text.
     */
    protected Mensagem save(Unidade entity){
    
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
            // Undoes this unit's insert only; units committed earlier remain.
            tx.rollback();
            
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem( t.getMessage() ); 
            
            return txMsgs;
                     
        }
    
    }
    
    
}
