/*
 * Imports checklists stored in backup_nuvem_temp/checklists.json into the database, showing
 * progress on the TelaEnviarDadosNuvem panel. A first SwingWorker reads the file, converts it to
 * Checklist entities and sorts them by id_nuvem. Its done() either starts importarListaNuvem or
 * finishes the step when no entity was produced. The saving worker persists one entity per
 * transaction through save, using the EntityManager taken at construction. It prints a progress
 * line every 100 records and calls checklistsDoneImport when it ends.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ChecklistsParser;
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

import ordemservico.model.entity.Checklist;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarChecklistsTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Last document parsed by the reading worker.
     */
    private JSONObject obj_json;
    /**
     * Shared by every save call of this task.
     */
    private final EntityManager em;

    public ImportarChecklistsTask(TelaEnviarDadosNuvem tela,
            DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
        this.em = EntityManagerUtil.getEntityManager();
    }

    /**
     * Inicia importando os dados de Checklist.
     */
    public void iniciar() {
        parseJsonChecklists();
    }

    public void parseJsonChecklists() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Written by the background step and read by done(). It remains empty if anything
            // before addAll throws, and that makes done() finish without saving.
            List<Checklist> checklists_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");

                    // A relative path, so it depends on the working directory.
                    String resourceName = "backup_nuvem_temp" + "/" + "checklists.json";
                    InputStream is = new FileInputStream(resourceName);
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // Entities are added only once the parser returns successfully.
                    checklists_importar.addAll(ChecklistsParser.parseJSON_Checklists(dadosAcesso, obj_json));
                    is.close();

                    // Ascending id_nuvem order; for ids 15 and 6, compare returns 9, so 6 goes
                    // first.
                    Collections.sort(checklists_importar, new Comparator<Checklist>() {
                        @Override
                        public int compare(Checklist c1, Checklist c2) {
                            return c1.getId_nuvem() - c2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is shown on the panel only; done() still runs and checks the
                    // list.
                    tela.appendErroPainelImport(e.getMessage());
                }
                // Not used by done(), which branches on the list size.
                return false;
            }

            @Override
            protected void done() {
                // Event-thread step: a non-empty list moves on to saving; an empty list ends the
                // import with the closing message.
                if (checklists_importar.size() > 0) {
                    importarListaNuvem(checklists_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Checklists para Inserir)");
                    tela.checklistsDoneImport();
                }
            }
        };

        worker.execute();
    }

    /**
     * Saves the list in a worker. Each save is a separate commit, so checklists saved before a
     * failure are kept.
     */
    public void importarListaNuvem(final List<Checklist> checklists_importar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {

                    // count is the number of records saved so far. bloco is the upper bound of the
                    // range announced last.
                    int count = 0;
                    int bloco = 0;

                    for (Checklist c : checklists_importar) {
                        // informa o progresso a cada bloco de 100 registros
                        if (count == bloco) {
                            // When count reaches the bound, the bound moves up by 100. For 250
                            // records this prints 0-100, 100-200 and 200-300, so the last range
                            // can exceed the real total.
                            bloco += 100;
                            tela.appendMsgPainelImport("Importando Checklists " + count + "-" + bloco);
                        }
                        msg = save(c);
                        // A code-0 result stops the loop, and the remaining checklists are not
                        // saved.
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                        // Incremented only after a successful save.
                        count++;
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Checklist:\n"
                            + e.getMessage(),
                            "Inserir Checklist", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            @Override
            protected void done() {
                // Runs regardless of the boolean result, so the screen is restored and notified
                // after both success and failure.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Checklists para Inserir)");
                tela.checklistsDoneImport();
            }
        };

        worker.execute();
    }

    /**
     * ********************************************************************
     * <p/>
     * CRUD
     *
     *********************************************************************
     */
    /**
     * Persiste o objeto no BD.
     *
     * @param entity
     * @return Mensagem, contendo o status da operação.
     */
    protected Mensagem save(final Checklist entity) {
        Mensagem txMsgs = new Mensagem();
        em.joinTransaction();
        // Wraps a single persist in its own transaction. Any Throwable is rolled back and returned
        // as code 0 with its message; code 1 signals success.
        EntityTransaction tx = em.getTransaction();
        try {
            tx.begin();
            em.persist(entity);
            tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            return txMsgs;
        } catch (Throwable t) {
            t.printStackTrace();
            tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
            return txMsgs;
        }
    }
}
