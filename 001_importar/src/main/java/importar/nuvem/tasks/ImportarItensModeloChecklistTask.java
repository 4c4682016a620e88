/*
 * Reads checklist-model items from a local JSON file and saves them through JPA in two background
 * stages, each run by a SwingWorker. In the first stage, parseJsonItensItemModeloChecklist parses
 * the file, fills a list through ItensModeloChecklistParser and sorts it by cloud id. Its done()
 * then passes the list to importarListaNuvem, or, when the list is empty, resets the screen and
 * signals completion. The second stage saves the items one by one through save and stops at the
 * first failed save. Both stages report progress and errors to the shared TelaEnviarDadosNuvem,
 * and every save uses the one EntityManager taken in the constructor.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItensModeloChecklistParser;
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

import ordemservico.model.entity.ItemModeloChecklist;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

/**
 * Holds the screen, the access data and one EntityManager for a whole import run; calling iniciar
 * is enough to run both stages.
 */
public class ImportarItensModeloChecklistTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Root object of the parsed file, written on the first worker's background thread.
     */
    private JSONObject obj_json;
    /**
     * Obtained once in the constructor, so every save in this task shares the same persistence
     * context.
     */
    private final EntityManager em;

    public ImportarItensModeloChecklistTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
        this.em = EntityManagerUtil.getEntityManager();
    }
    
    /**
     * Stage two is started from stage one's done(), so this single call runs the full import.
     */
    public void iniciar() {
        parseJsonItensItemModeloChecklist();     
    }

    public void parseJsonItensItemModeloChecklist() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
             
            // Filled on the background thread and read in done(), which SwingWorker runs on the
            // event dispatch thread only after doInBackground has returned.
            List<ItemModeloChecklist> itens_modelo_checklist_importar = new ArrayList<>();

            // Etapa 1 - Parsear JSON de Itens de Modelo de Checklist da Nuvem para o Local
            @Override
            protected Boolean doInBackground() {
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/itens_modelo_checklist.json";
                    
                    InputStream is = new FileInputStream(resourceName); // Inputstream para o arquivo json local
                    
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener(is); // JSONTokener recebendo o json do arquivo
                    
                    obj_json = new JSONObject(tokener); // Criando JSONObject e instanciando com o JSONTokener
                    
                    // Parse JSON para Itens de Modelo de Checklist
                    itens_modelo_checklist_importar.addAll(ItensModeloChecklistParser.parseJSON_ItensModeloChecklist(dadosAcesso, obj_json));
                    
                    is.close();
                    
                    // Sorts by ascending cloud id, for example ids 7, 3, 5 become 3, 5, 7, so
                    // items are persisted in that order.
                    Collections.sort(itens_modelo_checklist_importar, new Comparator<ItemModeloChecklist>() {
                        @Override
                        public int compare(ItemModeloChecklist c1, ItemModeloChecklist c2) {
                            return c1.getId_nuvem() - c2.getId_nuvem();
                        }
                    });
                } catch (Exception e) {
                    // A read or parse failure is only shown on the screen; done() decides by the
                    // list contents, and if nothing was added it takes the empty branch.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                // With at least one item, stage two starts; otherwise the screen gets the same
                // reset and completion call that follows a full import.
                if (itens_modelo_checklist_importar.size() > 0) {
                    importarListaNuvem(itens_modelo_checklist_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Itens de Checklist para Inserir)");
                    tela.itensModeloChecklistDoneImport();
                }
            }
        };
        worker.execute();
    }
    
    public void importarListaNuvem(List<ItemModeloChecklist> itens_modelo_checklist_importar) {
        // Etapa 2 - Importar Lista da Nuvem para o Local
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem msg = new Mensagem();
            @Override
            protected Boolean doInBackground() {
                try {
                    // Etapa 2 - Importar
                    
                    int count = 0;
                    // bloco is the upper bound of the current batch of 100 used for progress
                    // messages: at count 0 the message reads 0-100, at count 100 it reads 100-200,
                    // and so on.
                    int bloco = 0;
                    
                    for (ItemModeloChecklist c : itens_modelo_checklist_importar) {
                        
                        if (count == bloco) {
                            bloco += 100;
                            tela.appendMsgPainelImport("Importando ItensItemModeloChecklist " + count + "-" + bloco);
                        }
                        
                        // Each item is committed in its own transaction, so items saved before a
                        // failure stay in the database.
                        msg = save(c);
                        
                        // Code 0 marks a failed save: the error is shown and the remaining items
                        // are not attempted.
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
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir ItemModeloChecklist:\n" + e.getMessage(), "Inserir ItemModeloChecklist", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            @Override
            protected void done() {
                // done() runs after doInBackground finishes, whether it succeeded, stopped on a
                // failed save or threw, so the screen is reset in every case.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Itens de Checklist para Inserir)");
                tela.itensModeloChecklistDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Persists one entity in its own transaction and turns the outcome into a Mensagem: code 1
     * with "Sucesso" after commit, or code 0 with the throwable's message after rollback.
     */
    protected Mensagem save(ItemModeloChecklist entity) {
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
            t.printStackTrace();
            tx.rollback();
            txMsgs.setCod_mensagem(0); //ERRO
            txMsgs.setMensagem(t.getMessage());
        }
        return txMsgs;
    }
    
}
