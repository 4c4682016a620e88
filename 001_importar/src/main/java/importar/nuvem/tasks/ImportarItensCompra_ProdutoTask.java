/*
 * Imports purchase items linked to products from a local JSON backup file into the database in two
 * chained background steps. iniciar runs a SwingWorker that parses the file and sorts the items by
 * id_nuvem. Its done() then starts a second worker that persists the items that have a product,
 * reporting progress in blocks of 100. Status and errors go to the shared TelaEnviarDadosNuvem
 * screen, and every path ends with itensCompra_ProdutoDoneImport.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItemCompra_ProdutoParser;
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

import ordemservico.model.entity.Item;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarItensCompra_ProdutoTask {
    
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Obtained once at construction and used by every save of this import.
     */
    private final EntityManager em;        
    /**
     * Written on the worker thread with the parsed document.
     */
    private JSONObject obj_json;
    
    public ImportarItensCompra_ProdutoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;   
        this.dadosAcesso = dadosAcesso;
        this.em = EntityManagerUtil.getEntityManager();
    }
    
    public void iniciar(){
        parseJsonItens();
    }
    
    /*
     * ITENS
     */
    public void parseJsonItens(){
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Filled in the background and read in done(), which SwingWorker runs after
            // doInBackground has returned.
            List<Item> itens_importar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative to the process working directory.
                    String resourceName = "backup_nuvem_temp/itens_compras.json";
                        InputStream is = new FileInputStream(resourceName);
                        if (is == null) {
                            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                        }
                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);                    
                    itens_importar.addAll( ItemCompra_ProdutoParser.parseJSON_ItensCompra_Prod(dadosAcesso, obj_json) );                    
                    is.close();
                    
                    //ordenar pelo id_nuvem
                    Collections.sort(itens_importar, new Comparator<Item>() {
                        public int compare(Item item1, Item item2) {
                            // Ascending id_nuvem: for 20 and 15 the result is 5, so 15 is
                            // persisted first.
                            return (item1.getId_nuvem() - item2.getId_nuvem());
                        }
                    });
                } catch (Exception e) {
                    // Errors while reading, parsing or sorting are printed and shown; the method
                    // then returns normally.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }
            
            @Override
            protected void done() {
                // When nothing was parsed, or reading failed, the step is closed here and the
                // screen is still notified.
                if (itens_importar.size() > 0) {
                    importarListaNuvem(itens_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                    tela.itensCompra_ProdutoDoneImport();
                }
            }
        };
        worker.execute();        
    }
    
    public void importarListaNuvem(List<Item> itens_importar) {
        javax.swing.SwingWorker<Boolean, Void> worker = new javax.swing.SwingWorker<Boolean, Void>() {
            
            // Holds the result of the latest save; it starts as a fresh Mensagem.
            Mensagem msg = new Mensagem();
            
            @Override
            protected Boolean doInBackground() {
                try {
                    int bloco=0, count=0;
                    for (Item it : itens_importar) {
                        // Progress line every 100 items: with 150 items the counter hits 0 and
                        // 100, printing "0-100" and "100-200". Skipped items are counted too.
                        if(count==bloco){
                            bloco+=100;
                            
                            tela.appendMsgPainelImport("Importando Itens de Produto "+count+"-"+bloco);
                        }  
                        if (it.getProduto() != null) {//itens sem Produto não são salvos
                            msg = save(it);
                        }
                        // For an item without a product, msg still holds the previous save's
                        // result, or the initial Mensagem if nothing has been saved yet. That
                        // value is the one checked here.
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                        count++;
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // Exceptions outside save go to ErroUtils and a modal error dialog.
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Item:\n" + e.getMessage(), "Inserir Item", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            
            @Override
            protected void done() {
                // Runs the same way after success, a stop on failure or an exception.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                tela.itensCompra_ProdutoDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Each item is persisted and committed in its own transaction. Any Throwable triggers a
     * rollback and code 0 with the error text, while code 1 means success.
     */
    protected Mensagem save(Item e) {
        Mensagem txMsgs = new Mensagem();
        
        em.joinTransaction();
        EntityTransaction tx = em.getTransaction();
        try {
            tx.begin();
            em.persist(e);
            tx.commit();
            txMsgs.setCod_mensagem(1);//SUCESSO
            txMsgs.setMensagem("Sucesso");
        } catch (Throwable t) {
            t.printStackTrace();
            tx.rollback();
            
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
        }
        return txMsgs;
    }
}
