/*
 * Imports suppliers from a local JSON backup file into the database in two chained background
 * steps. iniciar starts a SwingWorker that reads and parses the file and orders the suppliers by
 * registration date. Its done() then starts a second worker that persists them one by one through
 * save. Progress and errors go to the shared TelaEnviarDadosNuvem screen, and each path ends by
 * calling fornecedoresDoneImport on it.
 */
package importar.nuvem.tasks;

import estoque.model.entity.Fornecedor;

import importar.nuvem.parsers.FornecedoresParser;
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

public class ImportarFornecedoresTask {
    
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Taken once at construction; every save in this import uses the same EntityManager.
     */
    private final EntityManager em;
    /**
     * Assigned on the background thread with the document just parsed.
     */
    private JSONObject obj_json;

    public ImportarFornecedoresTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.em = EntityManagerUtil.getEntityManager();
        this.dadosAcesso = dadosAcesso;
    }
     
    /**
     * Returns immediately; the real work runs on SwingWorker threads.
     */
    public void iniciar(){
        parseJsonFornecedores();
    }
    
    /*
     * FORNECEDORES
     */
    public void parseJsonFornecedores(){
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Shared between doInBackground and done(); done() only runs after the background step
            // has returned.
            List<Fornecedor> fornecedores_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative to the process working directory.
                    String resourceName = "backup_nuvem_temp/fornecedores.json";
                        InputStream is = new FileInputStream(resourceName);
                        if (is == null) {
                            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                        }
                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);
                    // The parser receives the access data along with the parsed object and returns
                    // the Fornecedor entities to save.
                    fornecedores_importar.addAll( FornecedoresParser.parseJSON_Fornecedores(dadosAcesso, obj_json) );                    
                    is.close();
                    
                    //ordenar pela data de cadastro
                    Collections.sort(fornecedores_importar, new Comparator<Fornecedor>() {
                        public int compare(Fornecedor f1, Fornecedor f2) {
                            // Oldest first: a supplier registered on an earlier date compares as
                            // smaller and is persisted before later ones.
                            return (f1.getData_cadastro().compareTo(f2.getData_cadastro()));
                        }
                    });
  
                } catch (Exception e) {
                    // Any failure in reading, parsing or sorting is printed and shown in the
                    // panel, then execution falls through to the return.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                // done() looks only at the list size; with nothing parsed, it closes the step and
                // still notifies the screen.
                if(fornecedores_importar.size()>0){
                    importarListaNuvem(fornecedores_importar);
                }else{
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Fornecedores para Inserir)");
                    tela.fornecedoresDoneImport();
                }
            }
        };
        worker.execute();        
    }
    
    public void importarListaNuvem(List<Fornecedor> fornecedores_importar) {
        javax.swing.SwingWorker<Boolean, Void> worker = new javax.swing.SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {   
                    tela.appendMsgPainelImport("Importando Fornecedores...");
                    // The first failed save shows its message and ends the loop; suppliers saved
                    // earlier are already committed.
                    for(Fornecedor f : fornecedores_importar){
                        msg = save(f);
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                    }    
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    // Exceptions outside save go to ErroUtils and a modal error dialog.
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Fornecedor:\n" + e.getMessage(), "Inserir Fornecedor", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }            

            @Override
            protected void done() {
                // Runs after success, a stopped loop or an exception alike.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Fornecedores para Inserir)");
                tela.fornecedoresDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Each supplier gets its own begin/persist/commit; on any Throwable the transaction is rolled
     * back and code 0 carries the error text, while code 1 means success.
     */
    protected Mensagem save(Fornecedor e) {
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
