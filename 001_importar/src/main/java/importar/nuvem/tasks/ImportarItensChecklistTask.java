/*
 * Imports checklist items from a local JSON backup file into the database using two chained
 * background steps. iniciar runs a SwingWorker that reads and parses the file and sorts the items
 * by id_nuvem. Its done() then launches a second worker that persists them one by one with save,
 * reporting progress in blocks of 100. Status and errors go to the shared TelaEnviarDadosNuvem
 * screen, and each path finishes with itensChecklistsDoneImport.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItensChecklistsParser;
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

import ordemservico.model.entity.ItemChecklist;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarItensChecklistTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Set on the worker thread to the document just parsed.
     */
    private JSONObject obj_json; 
    /**
     * Created once in the constructor; all saves of this import share it.
     */
    private final EntityManager em;
    
    public ImportarItensChecklistTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
        this.em = EntityManagerUtil.getEntityManager();
    }
     
    public void iniciar(){
        parseJsonItensItemChecklist();
    }
    
    /*
     * ITENS CHECKLIST
     */
    public void parseJsonItensItemChecklist(){
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Written in doInBackground, read in done(), which runs only after the background step
            // returns.
            List<ItemChecklist> itens_checklist_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Resolved relative to the process working directory.
                    String resourceName = "backup_nuvem_temp/itens_checklist.json";
                        InputStream is = new FileInputStream(resourceName);
                        if (is == null) {
                            throw new NullPointerException("Arquivo não encontrado: "+resourceName);
                        }
                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);
                    itens_checklist_importar.addAll( ItensChecklistsParser.parseJSON_ItensChecklist(dadosAcesso, obj_json) );                    
                    is.close();
                    
                    //ordenar pelo id_nuvem
                    Collections.sort(itens_checklist_importar, new Comparator<ItemChecklist>() {
                        public int compare(ItemChecklist c1, ItemChecklist c2) {
                            // Ascending id_nuvem: ids 10 and 4 give 6, so 4 comes first.
                            return (c1.getId_nuvem() - c2.getId_nuvem());
                        }
                    });
                } catch (Exception e) {
                    // Reading, parsing or sorting errors are printed and shown, then the method
                    // returns normally.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                // An empty list, whether the file had no items or reading failed, still closes the
                // step and notifies the screen.
                if(itens_checklist_importar.size()>0){
                    importarListaNuvem(itens_checklist_importar);
                }else{
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Itens de Checklist para Inserir)");
                    tela.itensChecklistsDoneImport();
                }
            }
        };
        worker.execute();        
    }
    
    public void importarListaNuvem(List<ItemChecklist> itens_checklist_importar) {
        javax.swing.SwingWorker<Boolean, Void> worker = new javax.swing.SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    // Progress message every 100 items: with 250 items, count reaches 0, 100 and
                    // 200, printing "0-100", "100-200" and "200-300" as bloco moves ahead.
                    int bloco = 0, count=0;
                    for(ItemChecklist c : itens_checklist_importar){
                        if(count==bloco){
                            bloco+=100;
                            
                            tela.appendMsgPainelImport("Importando ItensItemChecklist "+count+"-"+bloco);
                        }
                        msg = save(c);
                        // A failed save ends the whole import; items saved before it remain
                        // committed, since save commits per item.
                        if(msg.getCod_mensagem()==0){
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                        count++;
                    }    
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // Exceptions outside save are logged by ErroUtils and shown in a modal dialog.
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir ItemChecklist:\n" + e.getMessage(), "Inserir ItemChecklist", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }            

            @Override
            protected void done() {
                // Same closing actions regardless of how the background step ended.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Itens de Checklist para Inserir)");
                tela.itensChecklistsDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Persists one item in a dedicated transaction. On any Throwable it rolls back and returns
     * code 0 with the message; code 1 means success.
     */
    protected Mensagem save(ItemChecklist e) {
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
