/*
 * Reads planejamentos.json from the backup_nuvem_temp folder, turns it into Planejamento objects
 * sorted by id_nuvem, and persists them one by one through a JPA EntityManager. The read runs in
 * one SwingWorker. Its done() either starts a second worker that saves the list or, when the list
 * is empty, finishes the screen directly. Each entity gets its own transaction in save(), the save
 * loop stops at the first failure, and both paths end with tela.calvedorDoneImport().
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.PlanejamentosParser;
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

import calvedor.model.entity.Planejamento;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarPlanejamentosTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Taken once in the constructor and used by every save(), so all persists of one task share
     * this EntityManager.
     */
    private final EntityManager em;
    private JSONObject obj_json;

    public ImportarPlanejamentosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.em = EntityManagerUtil.getEntityManager();
        this.dadosAcesso = dadosAcesso;
    }

    public void iniciar() {
        parseJsonPlanejamentos();
    }

    public void parseJsonPlanejamentos() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Belongs to the worker, so each call to parseJsonPlanejamentos() starts with an empty
            // list.
            List<Planejamento> planejamentos_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");

                    String resourceName = "backup_nuvem_temp/planejamentos.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    planejamentos_importar.addAll(PlanejamentosParser.parseJSON_Planejamentos(dadosAcesso, obj_json));

                    is.close();

                    // Ascending by id_nuvem, so entities are persisted in that order.
                    Collections.sort(planejamentos_importar, new Comparator<Planejamento>() {
                        @Override
                        public int compare(Planejamento m1, Planejamento m2) {
                            return m1.getId_nuvem() - m2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {

                // The list is also empty here when the file could not be read, because the catch
                // leaves it as it was. In that case nothing is saved and the screen is finished at
                // once.
                if (planejamentos_importar.size() > 0) {
                    // Insere no Banco
                    importarListaNuvem(planejamentos_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Planejamentos para Inserir)");
                    tela.calvedorDoneImport();
                }
            }
        };
        worker.execute();
    }

    public void importarListaNuvem(List<Planejamento> planejamentos_importar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.appendMsgPainelImport("Importando Planejamentos...");

                    // Interrompe na primeira falha de gravação
                    for (Planejamento m : planejamentos_importar) {
                        // Each save commits on its own, so entities saved before a failure stay in
                        // the database. A code of 0 marks the failure.
                        msg = save(m);
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                    }
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Planejamento:\n" + e.getMessage(), "Inserir Planejamento", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            @Override
            protected void done() {
                // Runs whether the loop finished, stopped early or threw.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Planejamentos para Inserir)");
                tela.calvedorDoneImport();
            }
        };
        worker.execute();
    }

    /**
     * Persists one entity in its own transaction. On commit it returns code 1 with "Sucesso". On
     * any Throwable from begin, persist or commit, it rolls back and returns code 0 with the error
     * message.
     */
    protected Mensagem save(Planejamento entity) {
        Mensagem txMsgs = new Mensagem();

        em.joinTransaction();

        EntityTransaction tx = em.getTransaction();

        try {

            tx.begin();
            em.persist(entity);
            tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");

        } catch (final Throwable t) {

            t.printStackTrace();
            tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());

        }
        return txMsgs;
    }
}
