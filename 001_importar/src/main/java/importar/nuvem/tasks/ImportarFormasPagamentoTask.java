/*
 * Imports payment methods from a local JSON backup file into the database in two chained
 * background steps. iniciar starts a SwingWorker that reads and parses the file and sorts the
 * entries by id_nuvem. Its done() starts a second worker that persists them one at a time with
 * save. Every step reports progress and errors to the shared TelaEnviarDadosNuvem screen, and each
 * path ends by calling formasPagamentoDoneImport on it.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.FormasPagamentoParser;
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

import ordemservico.model.entity.FormaPagamento;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.EntityManagerUtil;

public class ImportarFormasPagamentoTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Obtained once in the constructor and reused by every save call, so all entities of one
     * import go through the same EntityManager.
     */
    private final EntityManager em;
    /**
     * Written on the background thread; holds the last parsed document.
     */
    private JSONObject obj_json;

    public ImportarFormasPagamentoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.em = EntityManagerUtil.getEntityManager();
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Returns at once, because all reading and saving runs on SwingWorker threads.
     */
    public void iniciar(){
        parseJsonFormasPagamento();
    }
    
    /*
     * FORMAS PAGAMENTO
     */
    public void parseJsonFormasPagamento(){
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // Filled in doInBackground and read in done(); SwingWorker runs done() only after
            // doInBackground has returned.
            List<FormaPagamento> formas_pagamento_importar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/formas_pagamento.json";
                        InputStream is = new FileInputStream(resourceName);
                        if (is == null) {
                            throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                        }
                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);
                    formas_pagamento_importar.addAll( FormasPagamentoParser.parseJSON_FormasPagamento(dadosAcesso, obj_json) );                    
                    is.close();
                    
                    //ordenar pelo id_nuvem
                    Collections.sort(formas_pagamento_importar, new Comparator<FormaPagamento>() {
                        public int compare(FormaPagamento fp1, FormaPagamento fp2) {
                            // Ascending by id_nuvem: for ids 3 and 7 this returns -4, so 3 is
                            // saved first.
                            return (fp1.getId_nuvem() - fp2.getId_nuvem());
                        }
                    });
  
                } catch (Exception e) {
                    // A missing file, a parse error or a sort failure ends up here; the message
                    // goes to the panel and execution continues to the return.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                // The return value is not read; done() decides what to do from the list size
                // alone.
                return false;
            }

            @Override
            protected void done() {
                if(formas_pagamento_importar.size()>0){
                    importarListaNuvem(formas_pagamento_importar);
                }else{
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Formas de Pagamento para Inserir)");
                    tela.formasPagamentoDoneImport();
                }
            }
        };
        worker.execute();        
    }
    
    public void importarListaNuvem(List<FormaPagamento> formas_pagamento_importar) {
        javax.swing.SwingWorker<Boolean, Void> worker = new javax.swing.SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {   
                    tela.appendMsgPainelImport("Importando FormasPagamento...");
                    // Stops at the first failed save; forms saved before it stay committed, since
                    // each save commits on its own.
                    for(FormaPagamento fp : formas_pagamento_importar){
                        msg = save(fp);
                        if (msg.getCod_mensagem() == 0) {
                            tela.appendErroPainelImport(msg.getMensagem());
                            return false;
                        }
                    }    
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir FormaPagamento:\n" + e.getMessage(), "Inserir FormaPagamento", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }            

            @Override
            protected void done() {
                // Runs whether the loop finished, stopped on a failure or threw.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Formas de Pagamento para Inserir)");
                tela.formasPagamentoDoneImport();
            }
        };
        worker.execute();
    }
    
    /**
     * Persists one entity in its own transaction and turns the outcome into a Mensagem: code 1
     * with "Sucesso", or code 0 with the exception message after rollback.
     */
    protected Mensagem save(FormaPagamento e) {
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
