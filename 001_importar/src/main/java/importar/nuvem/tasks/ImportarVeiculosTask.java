/*
 * Imports vehicles (Veiculo) from veiculos.json in a local folder in two chained SwingWorker
 * steps. iniciar starts parseJsonVeiculos, which parses the file in VeiculosParser's order, with
 * no sorting. Its done() either closes out the screen when nothing was parsed or calls
 * importarListaNuvem. That worker hands the whole list to the shared ImportTransactionUtil
 * labelled "Veículos". Either way the import ends with veiculosDoneImport on the screen.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VeiculosParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

import veiculo.model.entity.Veiculo;

public class ImportarVeiculosTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;    
    /**
     * Set by the parse step; read only within that step.
     */
    private JSONObject obj_json;    
    
    public ImportarVeiculosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso){
        this.tela = tela;        
        this.dadosAcesso = dadosAcesso;
    }
    
    public void iniciar(){                
        parseJsonVeiculos();                
    }    
    
    public void parseJsonVeiculos(){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // A worker field, so done() can decide whether anything is left to save.
            List<Veiculo> veiculos_importar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                
                try{
                    
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // A relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/veiculos.json";                    
                                        
                    InputStream is =
                            new FileInputStream(resourceName);
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener( is );
                    
                    obj_json = new JSONObject( tokener );
                    
                    // The list keeps the parser's order, since this step does no sorting.
                    veiculos_importar.addAll( VeiculosParser.parseJSON_Veiculos(dadosAcesso, obj_json) );                          
                    
                    is.close();
                    
                }catch(Exception e){                    
                    
                    e.printStackTrace();
                    tela.appendErroPainelImport( e.getMessage() );                
                    
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                // An empty list skips the save step.
                if( veiculos_importar.size() > 0 ){
                    
                    importarListaNuvem(veiculos_importar);
                    
                }else{
                    
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport( "(Não há mais Veiculos para Inserir)" );            
                    tela.veiculosDoneImport();                
                }
                
            }
        };
        
        worker.execute();
    
    }    
        
    /**
     * Saves the whole list in one call and then resets the screen, whether the save succeeded or
     * failed.
     */
    public void importarListaNuvem(final List<Veiculo> veiculos_importar){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem msg = new Mensagem();
                        
            @Override
            protected Boolean doInBackground() {
                
                try{   
                    
                    // The list is copied into a List<Object> to pass to saveObjects.
                    List<Object> objetos = new ArrayList<>();
                    objetos.addAll(veiculos_importar);
                    
                    // A shared instance: the screen and import name are set on it right before
                    // saveObjects, which may use them for its progress messages.
                    ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);                                                    
                    tx.setNome_import("Veículos");
                    tx.saveObjects(objetos);         
                    
                    // Reached only when saveObjects returns without throwing.
                    return true;
                    
                }catch(Exception e){                    
                    e.printStackTrace();
                    // Failures are logged through ErroUtils and also shown to the user in a
                    // dialog.
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null,"Erro ao Inserir Veiculo:\n" + e.getMessage() ,"Inserir Veiculo", JOptionPane.ERROR_MESSAGE);
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                // Runs after success or failure, so the screen always ends with the same closing
                // message.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport( "(Não há mais Veiculos para Inserir)" );            
                tela.veiculosDoneImport();              
                        
            }
        };
        
        worker.execute();
        
    }
    
    
}
