/*
 * Reads product items of service orders from a local JSON file and hands the ones that have a
 * product to ImportTransactionUtil for saving, in two SwingWorker stages. In the first stage,
 * parseJsonItens parses the file through ItemOS_ProdutoParser and sorts the items by cloud id. Its
 * done() starts importarListaNuvem, or, when nothing was parsed, resets the screen and signals
 * completion. The second stage filters the items, configures the shared utility and delegates all
 * persistence to it. Progress, errors and the final completion call go to the TelaEnviarDadosNuvem
 * passed in.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.ItemOS_ProdutoParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ordemservico.model.entity.Item;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

/**
 * Holds only the screen and the access data; unlike the other import tasks, it keeps no
 * EntityManager, since saving is delegated.
 */
public class ImportarItensOS_ProdutoTask {

    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private JSONObject obj_json;

    public ImportarItensOS_ProdutoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
    }
    
    public void iniciar() {
        parseJsonItens();     
    }

    public void parseJsonItens() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
             
            // Written on the background thread and read in done(), which runs on the event
            // dispatch thread after doInBackground returns.
            List<Item> itens_importar = new ArrayList<>();

            // Etapa 1 - Parsear JSON de Itens da Nuvem para o Local
            @Override
            protected Boolean doInBackground() {
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    tela.appendMsgPainelImport("Obtendo dados do arquivo...");
                    
                    // Relative path, resolved against the process working directory.
                    String resourceName = "backup_nuvem_temp/itens_produto_os.json";
                    
                    InputStream is = new FileInputStream(resourceName); // Inputstream para o arquivo json local

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }
                    
                    JSONTokener tokener = new JSONTokener(is); // JSONTokener recebendo o json do arquivo
                    
                    obj_json = new JSONObject(tokener); // Criando JSONObject e instanciando com o JSONTokener
                    
                    itens_importar.addAll(ItemOS_ProdutoParser.parseJSON_ItensOS_Prod(dadosAcesso, obj_json));
                    
                    is.close();
                    
                    // Orders the items by ascending cloud id, so ids 12, 4, 9 are handed on as 4,
                    // 9, 12.
                    Collections.sort(itens_importar, new Comparator<Item>() {
                        @Override
                        public int compare(Item p1, Item p2) {
                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is only displayed; done() then checks the list, and if it is
                    // empty it takes the completion branch.
                    tela.appendErroPainelImport(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                // A non-empty list starts stage two; otherwise the same reset and completion call
                // as after a full import is made here.
                if (itens_importar.size() > 0) {
                    importarListaNuvem(itens_importar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                    tela.itensOs_ProdutoDoneImport();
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
                    List<Object> objetos = new ArrayList<>();
                    for (Item it : itens_importar) {
                        // Items without a product are left out, so only those with a product reach
                        // saveObjects.
                        if (it.getProduto() != null) { 
                           objetos.add(it);
                        }
                    }
                    // The screen and the import label are set on the utility before saveObjects is
                    // called.
                    ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);
                    tx.setNome_import("Itens de Produto");
                    tx.saveObjects(objetos);
                    
                    // Reached only when saveObjects returns without throwing; any exception is
                    // logged, processed and shown in a dialog below.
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
                // Runs however doInBackground ended, so the screen is reset and completion
                // signalled after success or error alike.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Itens para Inserir)");
                tela.itensOs_ProdutoDoneImport();
            }
        };
        worker.execute();
    }
    
}
