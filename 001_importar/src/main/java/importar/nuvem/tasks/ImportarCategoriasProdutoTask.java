/*
 * Imports product categories from backup_nuvem_temp/categorias_produto.json into the database and
 * reports each stage on the TelaEnviarDadosNuvem panel. Two SwingWorkers run in sequence. The
 * first parses and sorts the file, and its done() hands a non-empty list to importarListaNuvem.
 * The second persists the list item by item through save, which shares the task's single
 * EntityManager. Whether the list is empty, the saving succeeds or a save fails,
 * categoriasProdutoDoneImport is called once at the end.
 */
package importar.nuvem.tasks;

import estoque.model.entity.Categoria;

import importar.nuvem.parsers.CategoriasProdutoParser;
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

public class ImportarCategoriasProdutoTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * One EntityManager per task instance, shared by all save calls.
     */
    private final EntityManager em;
    /**
     * The document most recently parsed by the reading worker.
     */
    private JSONObject obj_json;

    public ImportarCategoriasProdutoTask(TelaEnviarDadosNuvem tela,
            DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.em = EntityManagerUtil.getEntityManager();
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Inicia importando os dados de CategoriaProdutos.
     */
    public void iniciar() {
        parseJsonCategoriasProduto();
    }

    public void parseJsonCategoriasProduto() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Worker-owned list: the background step fills it and done() reads it. An exception
            // before addAll leaves it empty.
            List<Categoria> categorias_produto_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");

                    // Resolved relative to the working directory of the process.
                    String resourceName = "backup_nuvem_temp" + "/" + "categorias_produto.json";
                    InputStream is = new FileInputStream(resourceName);
                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // The parser receives the access data together with the whole document and
                    // returns the Categoria entities to import.
                    categorias_produto_importar.addAll(CategoriasProdutoParser.parseJSON_CategoriasProduto(dadosAcesso, obj_json));
                    is.close();

                    // Orders by id_nuvem ascending; with ids 2 and 10, compare gives -8, so 2 is
                    // saved first.
                    Collections.sort(categorias_produto_importar, new Comparator<Categoria>() {
                        @Override
                        public int compare(Categoria c1, Categoria c2) {
                            return c1.getId_nuvem() - c2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are only shown on the panel; the import still moves on to done().
                    tela.appendErroPainelImport(e.getMessage());
                }
                // Ignored by done(), which looks only at the list.
                return false;
            }

            @Override
            protected void done() {
                // On the event thread: a non-empty list continues to the saving worker; an empty
                // one ends the step immediately.
                if (categorias_produto_importar.size() > 0) {
                    importarListaNuvem(categorias_produto_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Categorias de Produto para Inserir)");
                    tela.categoriasProdutoDoneImport();
                }
            }
        };

        worker.execute();
    }

    /**
     * Persists the list in a background worker. Because every save commits on its own, earlier
     * categories stay saved if a later one fails.
     */
    public void importarListaNuvem(final List<Categoria> categorias_produto_importar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.appendMsgPainelImport("Importando CategoriasProduto...");

                    for (Categoria c : categorias_produto_importar) {
                        msg = save(c);
                        // Code 0 from save means the transaction was rolled back; the loop ends
                        // there and the remaining categories are skipped.
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }                        
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Categoria:\n"
                            + e.getMessage(),
                            "Inserir Categoria", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            @Override
            protected void done() {
                // Always executed, whatever doInBackground returned, so the screen is released and
                // notified in every case.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Categorias de Produto para Inserir)");
                tela.categoriasProdutoDoneImport();
            }
        };

        worker.execute();
    }

    /**
     * ********************************************************************
     * * CRUD
     **********************************************************************
     */
    /**
     * Persiste o objeto no BD.
     *
     * @param entity
     * @return Mensagem, contendo o status da operação.
     */
    protected Mensagem save(final Categoria entity) {
        Mensagem txMsgs = new Mensagem();
        em.joinTransaction();
        // Every call wraps one persist in its own begin/commit. Any Throwable triggers a rollback
        // and yields code 0 with the throwable's message; success yields code 1 with "Sucesso".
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
