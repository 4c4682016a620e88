/*
 * Imports products, their supplier links and services from JSON files in a local folder, then
 * saves them all, as a chain of background workers. iniciar starts parseJsonProdutos, and each
 * step's done() starts the next: supplier links, then services, then importarListaNuvem, which
 * hands the whole list to ImportTransactionUtil. The steps share produtos_servicos_importar and
 * obj_json, so each one relies on the previous worker having finished. A failed step only writes
 * its error to the screen and the chain goes on. At the end the screen leaves its waiting state
 * and produtosServicosDoneImport is called.
 */
package importar.nuvem.tasks;

import estoque.model.dao.FornecedorDAO;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Produto;

import importar.nuvem.parsers.ProdutosParser;
import importar.nuvem.parsers.ServicosParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

public class ImportarProdutosTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Holds the JSON of whichever file was parsed last; each step overwrites it, so it only means
     * something inside the step that just set it.
     */
    private JSONObject obj_json;
    
    /**
     * Products are appended first, the supplier step then edits those same objects in place, and
     * services are appended later, so the order of the steps matters.
     */
    private final List<Produto> produtos_servicos_importar;     
    
    public ImportarProdutosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso){
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;        
        produtos_servicos_importar = new ArrayList<>();
    }
    
    /**
     * Returns at once; all the work runs on SwingWorker threads chained through their done()
     * methods.
     */
    public void iniciar(){                
        parseJsonProdutos();
    }
    
    /**
     * First step of the chain: fills the shared list with products before the supplier step reads
     * it.
     */
    public void parseJsonProdutos(){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                
                try{
                    
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados dos arquivos...");
                    
                    // A relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/produtos.json";                    
                                        
                    InputStream is =
                            new FileInputStream(resourceName);
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener( is );
                    
                    obj_json = new JSONObject( tokener );
                    
                    // Appends rather than replaces, so the services step can add to the same list
                    // later.
                    produtos_servicos_importar.addAll( 
                            ProdutosParser.parseJSON_Produtos(dadosAcesso, obj_json) );
                           
                    is.close();
                    
                    //organiza a lista por data de cadastro
                    Collections.sort(produtos_servicos_importar, new Comparator<Produto>() {
                        @Override
                        public int compare(Produto p1, Produto p2) {
                            return p1.getData_cadastro().compareTo(p2.getData_cadastro());
                        }
                    });                  
                    
                }catch( Exception e ){                    
                    
                    e.printStackTrace();
                    tela.appendErroPainelImport( e.getMessage() );                
                    
                }
                                
                // done() never reads this result, so the chain goes on whatever happened.
                return false;
            }

            @Override
            protected void done() {
                // done() runs on the event thread after doInBackground finishes, so the supplier
                // step always sees the fully loaded product list.
                parseJsonProdutosFornecedores();
            }
        };
        
        worker.execute();
    
    }
    
    /**
     * Second step: attaches to each loaded product the local suppliers listed for it in
     * produto_fornecedor.json.
     */
    public void parseJsonProdutosFornecedores(){
   
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {

                try {

                    tela.setarCamposLoadingWait();
                   
                    String resourceName = "backup_nuvem_temp/produto_fornecedor.json";
                    InputStream is
                            = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);
                    
                    // One DAO serves every supplier lookup in the loop.
                    FornecedorDAO dao = new FornecedorDAO();
                    
                    //percorre produtos a importar e cria uma lista de fornecedores para cada um
                    for(Produto p : produtos_servicos_importar){
                        
                        List<Fornecedor> fornecedores = new ArrayList<>();
                        
                        // A fresh key iterator is needed for each product because the previous one
                        // has been used up.
                        Iterator iter = obj_json.keys();
                        while( iter.hasNext() ){
                            
                            String key = (String)iter.next();            
                            JSONObject objProdutoFornecedor = obj_json.getJSONObject(key);

                            // Ids are stored as strings in the file. A non-numeric value throws,
                            // which ends the whole step, and the products not yet visited keep
                            // their current suppliers.
                            int id_produto = Integer.parseInt( objProdutoFornecedor.getString("id_produto") );                                                                                    
                            
                            if( p.getId_nuvem() == id_produto ){
                                                                
                                int id_fornecedor = Integer.parseInt( objProdutoFornecedor.getString("id_fornecedor") );                                                                                    
                            
                                // A Fornecedor carrying only id_nuvem serves as the search
                                // criterion.
                                Fornecedor forn_pesq = new Fornecedor();
                                forn_pesq.setId_nuvem(id_fornecedor);
                                
                                Fornecedor f = dao.pesquisaFornecedor(forn_pesq);         
                                
                                // Links whose supplier is not found are dropped without notice.
                                if(f != null){
                                    fornecedores.add(f);
                                }
                                
                            }
                            
                        }
                        
                        // Always replaces the product's list, so a product with no matching link
                        // gets an empty list.
                        p.setFornecedores(fornecedores);
                        
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    tela.appendErroPainelImport( e.getMessage() );

                }

                return false;
            }

            @Override
            protected void done() {
                // Services are loaded only after the suppliers are set, so ServicosParser results
                // never go through the supplier matching.
                parseJsonServicos();
            }
        };

        worker.execute();      
        
    } 
    
    /**
     * Third step: adds services, built as Produto objects, to the same list, then decides whether
     * anything is left to save.
     */
    public void parseJsonServicos(){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                
                try{
                    
                    tela.setarCamposLoadingWait();
                    
                    String resourceName = "backup_nuvem_temp/servicos.json";                    
                                        
                    InputStream is =
                            new FileInputStream(resourceName);
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener( is );
                    
                    obj_json = new JSONObject( tokener );
                    
                    // Appended after the products, so the list now holds both kinds.
                    produtos_servicos_importar.addAll( 
                            ServicosParser.parseJSON_Produtos(dadosAcesso, obj_json) );
                           
                    //organiza a lista por data de cadastro
                    Collections.sort(produtos_servicos_importar, new Comparator<Produto>() {
                        @Override
                        public int compare(Produto p1, Produto p2) {
                            return p1.getData_cadastro().compareTo(p2.getData_cadastro());
                        }
                    });                  
                    
                }catch( Exception e ){                    
                    
                    e.printStackTrace();
                    tela.appendErroPainelImport( e.getMessage() );                
                    
                }
                                
                return false;
            }

            @Override
            protected void done() {
                
                // When nothing was parsed, the save step is skipped and the screen is closed out
                // directly.
                if( produtos_servicos_importar.size() > 0 ){
                    
                    importarListaNuvem(produtos_servicos_importar);
                    
                }else{
                    
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport( "(Não há mais Produtos/Serviços para Inserir)" );            
                    tela.produtosServicosDoneImport();                
                }
                
            }
        };
        
        worker.execute();
    
    }
    
    
    /**
     * Last step: saves the whole list in one call and then resets the screen.
     */
    public void importarListaNuvem(final List<Produto> produtos_importar){
    
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem msg = new Mensagem();
                        
            @Override
            protected Boolean doInBackground() {
                                
                try{   
                    
                    // The list is copied into a List<Object> to pass to saveObjects.
                    List<Object> objetos = new ArrayList<>();
                    objetos.addAll(produtos_importar);
                    
                    // A shared instance: the screen and the import name must be set on it before
                    // saveObjects runs.
                    ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);                                                    
                    tx.setNome_import("Produtos/Serviços");
                    tx.saveObjects(objetos);                                    
                    
                    // Reached only when saveObjects returns without throwing.
                    return true;
                    
                }catch(Exception e){                    
                    
                    e.printStackTrace();
                    // Failures are logged through ErroUtils and also shown to the user in a
                    // dialog.
                    ErroUtils.processaErro(e);                    
                    JOptionPane.showMessageDialog(null,"Erro ao Inserir Produtos/Serviços:\n" + e.getMessage() ,"Inserir Produtos/Serviços", JOptionPane.ERROR_MESSAGE);
                    
                }                                 
                                
                return false;
            }

            @Override
            protected void done() {
                
                // Runs after success or failure alike, so the screen always ends with the same
                // closing message.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport( "(Não há mais Produtos/Serviços para Inserir)" );            
                tela.produtosServicosDoneImport();
                        
            }
        };
        
        worker.execute();
        
    }    
    
}
