/*
 * Loads supplier categories from the JSON file backup_nuvem_temp/categorias_fornecedor.json and
 * persists them one at a time, reporting progress on the TelaEnviarDadosNuvem panel. iniciar
 * starts a first SwingWorker that reads, parses and sorts the file contents. Its done() either
 * chains a second worker through importarListaNuvem or, when nothing was parsed, closes the step
 * itself. The second worker calls save for each category and always finishes by calling
 * categoriasFornecedorDoneImport, so either path notifies the screen exactly once.
 */
package importar.nuvem.tasks;

import estoque.model.entity.CategoriaFornecedor;

import importar.nuvem.parsers.CategoriasFornecedorParser;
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

public class ImportarCategoriasFornecedorTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Obtained once at construction and reused by every save call of this task.
     */
    private final EntityManager em;
    /**
     * Holds the last parsed document; written only by the parsing worker.
     */
    private JSONObject obj_json;

    public ImportarCategoriasFornecedorTask(TelaEnviarDadosNuvem tela,
            DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.em = EntityManagerUtil.getEntityManager();
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Inicia importando os dados de CategoriaFornecedors.
     */
    public void iniciar() {
        parseJsonCategoriasFornecedor();
    }

    public void parseJsonCategoriasFornecedor() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Filled in the background step and read in done(). It stays empty when reading or
            // parsing throws, so done() then ends the step without saving anything.
            List<CategoriaFornecedor> categorias_fornecedor_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");

                    // Relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp" + "/" + "categorias_fornecedor.json";
                    InputStream is = new FileInputStream(resourceName);
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // The parser's entities are appended only after it returns, so a parse
                    // exception adds nothing.
                    categorias_fornecedor_importar.addAll(CategoriasFornecedorParser.parseJSON_CategoriasFornecedor(dadosAcesso, obj_json));
                    is.close();

                    // Sorts ascending by id_nuvem so save runs in that order; for ids 9 and 4,
                    // compare returns 5, which puts 4 first.
                    Collections.sort(categorias_fornecedor_importar, new Comparator<CategoriaFornecedor>() {
                        @Override
                        public int compare(CategoriaFornecedor c1, CategoriaFornecedor c2) {
                            return c1.getId_nuvem() - c2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    // The error only reaches the panel; done() still decides the next step from
                    // the list.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                // The result is never read; done() branches on the list size instead.
                return false;
            }

            @Override
            protected void done() {
                // Runs on the Swing event thread after the background step. A non-empty list
                // starts the saving worker; otherwise the step is closed here with the same
                // message the saving worker prints.
                if (categorias_fornecedor_importar.size() > 0) {
                    importarListaNuvem(categorias_fornecedor_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Categorias de Fornecedor para Inserir)");
                    tela.categoriasFornecedorDoneImport();
                }
            }
        };

        worker.execute();
    }

    /**
     * Saves the sorted list in a second worker. Each save commits separately, so categories saved
     * before a failure remain stored.
     */
    public void importarListaNuvem(final List<CategoriaFornecedor> categorias_fornecedor_importar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.appendMsgPainelImport("Importando CategoriasFornecedor...");

                    // Stops at the first entity whose save returns code 0 and leaves the rest
                    // unsaved.
                    for (CategoriaFornecedor c : categorias_fornecedor_importar) {
                        msg = save(c);
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir CategoriaFornecedor:\n"
                            + e.getMessage(),
                            "Inserir CategoriaFornecedor", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            @Override
            protected void done() {
                // Runs after success and failure alike, because the boolean result is not checked.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Categorias de Fornecedor para Inserir)");
                tela.categoriasFornecedorDoneImport();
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
    protected Mensagem save(final CategoriaFornecedor entity) {
        Mensagem txMsgs = new Mensagem();
        em.joinTransaction();
        // Each call begins and commits its own transaction for a single entity. Any Throwable is
        // rolled back and reported as code 0 with its message; code 1 means success.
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
