/*
 * Loads parcel and account data from JSON files in the backup_nuvem_temp folder and saves the
 * parcels through ImportTransactionUtil. Each step runs in its own SwingWorker whose done() starts
 * the next one, so the steps run strictly in turn: received cash parcels, paid cash parcels,
 * cheque parcels, accounts receivable, accounts payable, then the save. The three parcel files
 * feed one shared list, and the two account steps then link each account to the parcel in that
 * list with the same id_nuvem. A failed read is written to the screen's error panel, and the chain
 * still moves on to the next step.
 */
package importar.nuvem.tasks;

import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;

import importar.nuvem.parsers.ContasPagarParser;
import importar.nuvem.parsers.ContasReceberParser;
import importar.nuvem.parsers.ParcelasParser;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ordemservico.model.entity.Parcela;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

public class ImportarParcelasTask {
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    /**
     * Shared by the first three steps, which append to it in turn. It must hold every parcel
     * before the account steps look parcels up in it, and it is the list finally saved.
     */
    private final List<Parcela> parcelas_importar = new ArrayList<>();
    /**
     * Filled in the accounts receivable step and used in that step's done() to link each account
     * to its parcel. It is never added to the list that is saved.
     */
    private final List<ContaReceber> contas_receber_importar = new ArrayList<>();
    /**
     * Filled and linked in the accounts payable step, which is the last step before the save.
     */
    private final List<ContaPagar> contas_pagar_importar = new ArrayList<>();
    /**
     * Overwritten by each step with the root object of the file it reads. No step reads a value
     * left by an earlier one.
     */
    private JSONObject obj_json;

    public ImportarParcelasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Returns at once, because the chain of workers runs in the background. It ends with
     * tela.parcelasDoneImport() once the save step finishes.
     */
    public void iniciar() {
        parseJsonParcelasRecebidasCaixa();
    }

    public void parseJsonParcelasRecebidasCaixa() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {

                try {
                    // The screen is put into its waiting state at the start of every step and is
                    // only set back to default in the final save step.
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_recebidas_caixa.json");

                    // Relative path, resolved against the process working directory. A missing
                    // file makes FileInputStream throw; the catch below reports it, and done()
                    // then continues the chain.
                    String resourceName = "backup_nuvem_temp/parcelas_recebidas_caixa.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // Appends rather than replaces, so parcels from earlier files stay in the
                    // list.
                    parcelas_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    // Sorts the whole accumulated list, not just this file's parcels, ascending by
                    // id_nuvem. For ids 7 and 3 the comparator returns 4, so 3 comes first.
                    Collections.sort(parcelas_importar, new Comparator<Parcela>() {
                        @Override
                        public int compare(Parcela p1, Parcela p2) {
                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                }
                // done() never reads this result, so the chain continues the same way whether the
                // file was read or not.
                return false;
            }

            @Override
            protected void done() {
                // done() runs on the Swing event thread after doInBackground() has finished. The
                // next file is therefore read only once this file's parcels are in the list.
                parseJsonParcelasPagasCaixa();
            }
        };
        worker.execute();
    }

    public void parseJsonParcelasPagasCaixa() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_pagas_caixa.json");

                    String resourceName = "backup_nuvem_temp/parcelas_pagas_caixa.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // Paid parcels join the same list as the received ones, so both kinds are
                    // saved together.
                    parcelas_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(parcelas_importar, new Comparator<Parcela>() {
                        @Override
                        public int compare(Parcela p1, Parcela p2) {
                            return p1.getId_nuvem() - p2.getId_nuvem();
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
                // Cheque parcels are the last parcel source, and the account steps that follow
                // rely on all three files being loaded.
                parseJsonParcelasCheques();
            }
        };
        worker.execute();
    }

    public void parseJsonParcelasCheques() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_cheques.json");

                    String resourceName = "backup_nuvem_temp/parcelas_cheques.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    parcelas_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(parcelas_importar, new Comparator<Parcela>() {
                        @Override
                        public int compare(Parcela p1, Parcela p2) {
                            return p1.getId_nuvem() - p2.getId_nuvem();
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
                parseJsonContasReceber();
            }
        };
        worker.execute();
    }

    public void parseJsonContasReceber() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo contas_receber.json");

                    String resourceName = "backup_nuvem_temp/contas_receber.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    // Accounts are kept in their own list and reach the save only through the
                    // parcels they are linked to in done().
                    contas_receber_importar.addAll(ContasReceberParser.parseJSON_ContasReceber(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(contas_receber_importar, new Comparator<ContaReceber>() {
                        @Override
                        public int compare(ContaReceber m1, ContaReceber m2) {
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
                // Runs on the event thread after the parse. For each account whose
                // parcela_referente is set, every parcel in parcelas_importar with the same
                // id_nuvem gets the account, and the account's reference is replaced by that
                // parcel object. For example, an account pointing at id_nuvem 12 ends up holding
                // the loaded parcel 12; if several parcels share 12, each gets the account and the
                // last one stays in it.
                if (contas_receber_importar.size() > 0) {
                    for (ContaReceber cr : contas_receber_importar) {
                        // Accounts with no parcela_referente stay unlinked.
                        if (cr.getParcela_referente() != null) {
                            // Pesquisa por id_nuvem
                            for (Parcela p : parcelas_importar) {
                                if (p.getId_nuvem() == cr.getParcela_referente().getId_nuvem()) {
                                    p.setConta_receber(cr);
                                    cr.setParcela_referente(p);
                                }
                            }
                        }
                    }
                }
                // Starts only after the receivable links are set.
                parseJsonContasPagar();
            }
        };
        worker.execute();
    }

    public void parseJsonContasPagar() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo contas_pagar.json");

                    String resourceName = "backup_nuvem_temp/contas_pagar.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);
                    obj_json = new JSONObject(tokener);

                    contas_pagar_importar.addAll(ContasPagarParser.parseJSON_ContasPagar(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(contas_pagar_importar, new Comparator<ContaPagar>() {
                        @Override
                        public int compare(ContaPagar m1, ContaPagar m2) {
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
                // Uses the same linking as accounts receivable, but through setConta_pagar. It
                // must finish before the save so that the parcels carry their payable accounts.
                if (contas_pagar_importar.size() > 0) {
                    for (ContaPagar cp : contas_pagar_importar) {
                        if (cp.getParcela_referente() != null) {
                            // Pesquisa por id_nuvem
                            for (Parcela p : parcelas_importar) {
                                if (p.getId_nuvem() == cp.getParcela_referente().getId_nuvem()) {
                                    p.setConta_pagar(cp);
                                    cp.setParcela_referente(p);
                                }
                            }
                        }
                    }
                }
                // Insere no Banco
                importarListaNuvem(parcelas_importar);
            }
        };
        worker.execute();
    }

    /**
     * Saves the given parcels in one call to ImportTransactionUtil. It is called with
     * parcelas_importar once every link has been made.
     */
    public void importarListaNuvem(List<Parcela> parcelas_importar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {
                    List<Object> objetos = new ArrayList<>();
                    // saveObjects takes a List<Object>, so the parcels are copied into one.
                    objetos.addAll(parcelas_importar);

                    // The instance from getInstance() is given the screen and the import name on
                    // every call, before the save. Values from any earlier import are replaced.
                    ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);
                    tx.setNome_import("Parcelas Manuais");
                    tx.saveObjects(objetos);

                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure is logged via ErroUtils and shown in a dialog. false is returned
                    // and done() still runs.
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Parcela:\n" + e.getMessage(), "Inserir Parcela", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            @Override
            protected void done() {
                // Runs on success and failure alike. It restores the screen and tells it the
                // parcel import has ended.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Parcelas para Inserir)");
                tela.parcelasDoneImport();
            }
        };
        worker.execute();
    }
}
