/*
 * Reads sale product items from a local JSON file and saves the ones that have a product through
 * JPA, in two SwingWorker stages. In the first stage, parseJsonItens parses the file through
 * ItemVenda_ProdutoParser and sorts the items by cloud id. Its done() then starts
 * importarListaNuvem, or resets the screen when nothing was parsed. The second stage walks the
 * list, saves each item that has a product in its own transaction through save, and stops at the
 * first failed save. The EntityManager obtained in the constructor is shared by every save, and
 * all progress goes to the TelaEnviarDadosNuvem passed in.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItemVenda_ProdutoParser;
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

public class ImportarItensVenda_ProdutoTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Obtained once per task instance and reused by each call to save.
     */
    private final EntityManager em;
    private JSONObject obj_json;

    public ImportarItensVenda_ProdutoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso; 
        this.em = EntityManagerUtil.getEntityManager();
    }
    
    public void iniciar() {
        parseJsonItens();     
    }

    public void parseJsonItens() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
             
            // Filled on the background thread and read in done() on the event dispatch thread,
            // after doInBackground has returned.
            List<Item> itens_importar = new ArrayList<>();

            // Etapa 1 - Parsear JSON de Itens da Nuvem para o Local
            @Override
            protected Boolean doInBackground() {
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/itens_vendas.json";
                    
                    InputStream is = new FileInputStream(resourceName); // Inputstream para o arquivo json local

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener(is); // JSONTokener recebendo o json do arquivo
                    
                    obj_json = new JSONObject(tokener); // Criando JSONObject e instanciando com o JSONTokener
                    
                    itens_importar.addAll(ItemVenda_ProdutoParser.parseJSON_ItensVenda_Prod(dadosAcesso, obj_json));
                    
                    is.close();
                    
                    // Sorts by ascending cloud id, so the saves happen in that order; for example
                    // 20, 5, 11 become 5, 11, 20.
                    Collections.sort(itens_importar, new Comparator<Item>() {
                        @Override
                        public int compare(Item p1, Item p2) {
                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are only displayed; done() decides from the list, which stays empty
                    // when the parser threw.
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                // Non-empty lists go on to stage two; an empty one gets the reset and completion
                // call at once.
                if (itens_importar.size() > 0) {
                    importarListaNuvem(itens_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                    tela.itensVenda_ProdutoDoneImport();
                }
            }
        };
        worker.execute();
    }
    
    public void importarListaNuvem(List<Item> itens_importar) {
        // Etapa 2 - Importar Lista da Nuvem para o Local
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                try {
                    // Etapa 2 - Importar
                    int count = 0;
                    // bloco is the end of the current batch of 100 for progress text: count 0
                    // prints 0-100, count 100 prints 100-200.
                    int bloco = 0;
                    
                    for (Item it : itens_importar) {
                        
                        if (count == bloco) {
                            bloco += 100;
                            tela.appendMsgPainelImport("Importando Itens de Produto " + count + "-" + bloco);
                        }
                        
                        // Items without a product are not saved but still count toward the
                        // progress batches.
                        if (it.getProduto() != null) { 
                            msg = save(it);
                        }
                        
                        // Checks the Mensagem from the most recent save; when the current item was
                        // skipped, it is the result of the previous save.
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                        
                        // Counts every visited item, saved or skipped, which keeps count in step
                        // with the bloco thresholds.
                        count++;
                    }
                    
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Item:\n" + e.getMessage(), "Inserir Item", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            @Override
            protected void done() {
                // Runs after success, a failed save or an exception alike, so the screen always
                // returns to its default state.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                tela.itensVenda_ProdutoDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Persists one item in its own transaction: code 1 with "Sucesso" after commit, or code 0 with
     * the throwable's message after rollback, which importarListaNuvem uses to stop the loop.
     */
    protected Mensagem save(Item entity) {
        Mensagem txMsgs = new Mensagem();
        this.em.joinTransaction();
        
        EntityTransaction tx = em.getTransaction();
        try {
            tx.begin();
            em.persist(entity);
            tx.commit();
            txMsgs.setCod_mensagem(1);//SUCESSO
            txMsgs.setMensagem("Sucesso");
        } catch (Throwable t) {
            // Catching Throwable turns errors as well as exceptions into a code 0 result instead
            // of leaving the method.
            t.printStackTrace();
            tx.rollback();
            txMsgs.setCod_mensagem(0); //ERRO
            txMsgs.setMensagem(t.getMessage());
        }
        return txMsgs;

    }
    
}
