/*
 * Imports payment data from JSON files in the backup_nuvem_temp folder as a chain of SwingWorker
 * steps. Each step reads one file in the background, adds the parsed objects to one of the shared
 * lists and, in done(), starts the next step only if its own step succeeded. The order is service
 * order payments and parcels, sale payments and parcels, accounts receivable, purchase payments
 * and parcels, accounts payable, then the database update. After the receivable and payable files
 * are read, done() links parcels, accounts and payments by id_nuvem so the parsed objects point at
 * each other. The last step finds the local service order, sale or purchase for each payment,
 * attaches the payment and hands the changed entities to ImportTransactionUtil before notifying
 * the screen.
 */
package importar.nuvem.tasks;

import compras.model.dao.CompraDAO;
import compras.model.entity.Compra;

import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;

import importar.nuvem.parsers.ContasPagarParser;
import importar.nuvem.parsers.ContasReceberParser;
import importar.nuvem.parsers.PagamentoParser;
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

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import org.json.JSONObject;
import org.json.JSONTokener;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;

import vendas.model.dao.VendaDAO;
import vendas.model.entity.Venda;

/**
 * Each step is started from the done() of the step before it, so within one chain no two workers
 * touch the lists below at the same time, and the linking code in done() sees every list the
 * earlier steps filled.
 */
public class ImportarPagamentosTask {

    /**
     * Passed unchanged to every parser call.
     */
    private final DadosAcesso dadosAcesso;

    /**
     * Receives progress text, error text and loading-state changes from both the background code
     * and the done() code of every step.
     */
    private final TelaEnviarDadosNuvem tela;
    /**
     * Collects payments from three files (service orders, sales, purchases) and is re-sorted by
     * id_nuvem after each one, so it ends with the three kinds mixed in ascending id order.
     */
    private final List<Pagamento> pagamentos_importar = new ArrayList<>();
    /**
     * Parcels are kept in one list per origin so each linking loop matches payments only against
     * parcels read from the same kind of file.
     */
    private final List<Parcela> parcelas_os_importar = new ArrayList<>();
    private final List<Parcela> parcelas_vendas_importar = new ArrayList<>();
    private final List<Parcela> parcelas_compras_importar = new ArrayList<>();
    /**
     * Filled by parseJsonContasReceber and matched against both the service order and the sale
     * parcels.
     */
    private final List<ContaReceber> contas_receber_importar = new ArrayList<>();
    /**
     * Filled by parseJsonContasPagar and matched only against the purchase parcels.
     */
    private final List<ContaPagar> contas_pagar_importar = new ArrayList<>();
    /**
     * Overwritten by each step with the file it just read; it is used only as the argument to that
     * step's parser.
     */
    private JSONObject obj_json;

    public ImportarPagamentosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Returns at once, because the work runs in the workers that parseJsonPagamentosOrdens starts
     * one after another.
     */
    public void iniciar() {
        parseJsonPagamentosOrdens();
    }

    /**
     * Called from done(), where get() does not block because the worker has already finished. A
     * false or null result, or an exception from get() (including cancellation), counts as
     * failure; the loading fields are then reset, and the caller returns so the chain stops there.
     */
    private boolean etapaConcluida(SwingWorker<Boolean, Void> worker) {
        boolean ok;
        try {
            ok = Boolean.TRUE.equals(worker.get());
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        if (!ok) {
            tela.setarCamposLoadingDefault();
        }
        return ok;
    }

    /**
     * First step of the chain: reads the service order payments.
     */
    public void parseJsonPagamentosOrdens() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    // Set again at the start of every step, because a failed step resets these
                    // fields through etapaConcluida.
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo pagamentos_os.json");

                    // A relative path, so it is resolved against the working directory; if the
                    // file is missing, FileInputStream throws FileNotFoundException, which the
                    // catch below turns into a panel error and a false result.
                    String resourceName = "backup_nuvem_temp/pagamentos_os.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);
                    pagamentos_importar.addAll(PagamentoParser.parseJSON_Pagamentos(dadosAcesso, obj_json));

                    is.close();

                    // Ascending by id_nuvem, so ids 7, 3, 5 end up as 3, 5, 7.
                    Collections.sort(pagamentos_importar, new Comparator<Pagamento>() {

                        @Override
                        public int compare(Pagamento m1, Pagamento m2) {

                            return m1.getId_nuvem() - m2.getId_nuvem();
                        }

                    });

                } catch (Exception e) {
                    // Parse errors, I/O errors and parser exceptions all end here; the message
                    // goes to the import panel, and the false result makes etapaConcluida stop the
                    // chain.
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                // On failure the chain ends, and the lists keep whatever earlier steps added.
                if (!etapaConcluida(this)) {
                    return;
                }
                parseJsonParcelasOrdens();
            }
        };

        worker.execute();

    }

    /**
     * Second step: reads the service order parcels into their own list.
     */
    public void parseJsonParcelasOrdens() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_os.json");

                    String resourceName = "backup_nuvem_temp/parcelas_os.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);

                    parcelas_os_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(parcelas_os_importar, new Comparator<Parcela>() {

                        @Override
                        public int compare(Parcela p1, Parcela p2) {

                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }
                // Starts the sale payments step only after both service order files are loaded.
                parseJsonPagamentosVendas();
            }
        };

        worker.execute();

    }

    /**
     * Sale payments go into the same list as the service order payments, not into a separate one.
     */
    public void parseJsonPagamentosVendas() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo pagamentos_vendas.json");

                    String resourceName = "backup_nuvem_temp/pagamentos_vendas.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);
                    pagamentos_importar.addAll(PagamentoParser.parseJSON_Pagamentos(dadosAcesso, obj_json));

                    is.close();

                    // Re-sorting the whole list after appending interleaves sale and service order
                    // payments, so payments 2 and 9 from service orders and 5 from sales become 2,
                    // 5, 9.
                    Collections.sort(pagamentos_importar, new Comparator<Pagamento>() {

                        @Override
                        public int compare(Pagamento m1, Pagamento m2) {

                            return m1.getId_nuvem() - m2.getId_nuvem();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }
                parseJsonParcelasVendas();
            }
        };

        worker.execute();

    }

    /**
     * Fourth step: reads the sale parcels into their own list.
     */
    public void parseJsonParcelasVendas() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_vendas.json");

                    String resourceName = "backup_nuvem_temp/parcelas_vendas.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);

                    parcelas_vendas_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(parcelas_vendas_importar, new Comparator<Parcela>() {

                        @Override
                        public int compare(Parcela p1, Parcela p2) {

                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }
                // Linking waits for the receivable step, because the done() there needs both
                // parcel lists and all accounts receivable.
                parseJsonContasReceber();
            }
        };

        worker.execute();

    }

    /**
     * Reads the accounts receivable, then in done() links them and the payments to the service
     * order and sale parcels loaded earlier.
     */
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
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }

                // Each service order parcel is compared with every account; on a match of the
                // referenced parcel id, the parcel gets the account, and the account's reference
                // is replaced by this exact parcel instance. For example, parcel id 12 and an
                // account whose parcela_referente has id 12 end up pointing at each other. If two
                // accounts match one parcel, the one later in the list stays on the parcel. The
                // cost grows as parcels times accounts.
                for (Parcela parc : parcelas_os_importar) {
                    for (ContaReceber cr : contas_receber_importar) {
                        if (cr.getParcela_referente() != null) {
                            if (cr.getParcela_referente().getId_nuvem() == parc.getId_nuvem()) {
                                parc.setConta_receber(cr); // Estabelece o relacionamento bidirecional
                                cr.setParcela_referente(parc); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                            }
                        }
                    }
                }

                // Same matching for sale parcels; because this loop runs second, an account whose
                // id matches in both lists ends with its reference on the sale parcel.
                for (Parcela parc : parcelas_vendas_importar) {
                    for (ContaReceber cr : contas_receber_importar) {
                        if (cr.getParcela_referente() != null) {
                            if (cr.getParcela_referente().getId_nuvem() == parc.getId_nuvem()) {
                                parc.setConta_receber(cr); // Estabelece o relacionamento bidirecional
                                cr.setParcela_referente(parc); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                            }
                        }
                    }
                }

                // Each payment with a service order reference gets a new list of the service order
                // parcels whose referenced payment id equals its own, and each such parcel's
                // reference is switched to this payment instance. A payment with no matching
                // parcel gets an empty list.
                for (Pagamento pag : pagamentos_importar) {
                    if (pag.getOs_referente() != null) {
                        List<Parcela> parcelas_pag = new ArrayList<>();
                        for (Parcela parc : parcelas_os_importar) {
                            if (parc.getPagamento_referente() != null) {
                                if (parc.getPagamento_referente().getId_nuvem() == pag.getId_nuvem()) {
                                    parcelas_pag.add(parc);
                                    parc.setPagamento_referente(pag); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                                }
                            }
                        }
                        pag.setParcelas(parcelas_pag);
                    }
                }

                // Same linking for payments with a sale reference, using the sale parcels; if a
                // payment refers to both a service order and a sale, this later list replaces the
                // one set above.
                for (Pagamento pag : pagamentos_importar) {
                    if (pag.getVenda_referente() != null) {
                        List<Parcela> parcelas_pag = new ArrayList<>();
                        for (Parcela parc : parcelas_vendas_importar) {
                            if (parc.getPagamento_referente() != null) {
                                if (parc.getPagamento_referente().getId_nuvem() == pag.getId_nuvem()) {
                                    parcelas_pag.add(parc);
                                    parc.setPagamento_referente(pag); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                                }
                            }
                        }
                        pag.setParcelas(parcelas_pag);
                    }
                }

                // Purchase payments are not loaded yet at this point; they are linked in
                // parseJsonContasPagar.
                parseJsonPagamentosCompras();

            }
        };

        worker.execute();
    }

    /**
     * Purchase payments are appended to the same shared list and the whole list is re-sorted, as
     * in the earlier payment steps.
     */
    public void parseJsonPagamentosCompras() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo pagamentos_compras.json");

                    String resourceName = "backup_nuvem_temp/pagamentos_compras.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);
                    pagamentos_importar.addAll(PagamentoParser.parseJSON_Pagamentos(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(pagamentos_importar, new Comparator<Pagamento>() {

                        @Override
                        public int compare(Pagamento m1, Pagamento m2) {

                            return m1.getId_nuvem() - m2.getId_nuvem();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }
                parseJsonParcelasCompras();
            }
        };

        worker.execute();

    }

    /**
     * Reads the purchase parcels into their own list.
     */
    public void parseJsonParcelasCompras() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {
                    tela.setarCamposLoadingWait();
                    tela.appendMsgPainelImport("Obtendo dados do arquivo parcelas_compras.json");

                    String resourceName = "backup_nuvem_temp/parcelas_compras.json";
                    InputStream is = new FileInputStream(resourceName);

                    if (is == null) {
                        throw new NullPointerException("Arquivo não encontrado: " + resourceName);
                    }

                    JSONTokener tokener = new JSONTokener(is);

                    obj_json = new JSONObject(tokener);

                    parcelas_compras_importar.addAll(ParcelasParser.parseJSON_Parcelas(dadosAcesso, obj_json));

                    is.close();

                    Collections.sort(parcelas_compras_importar, new Comparator<Parcela>() {

                        @Override
                        public int compare(Parcela p1, Parcela p2) {

                            return p1.getId_nuvem() - p2.getId_nuvem();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainelImport(e.getMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }
                parseJsonContasPagar();
            }
        };

        worker.execute();

    }

    /**
     * Last read step: loads accounts payable, then in done() links them and the purchase payments
     * to the purchase parcels.
     */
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
                    return false;
                }

                return true;
            }

            @Override
            protected void done() {
                if (!etapaConcluida(this)) {
                    return;
                }

                // Same pairing as for accounts receivable, setting conta_pagar on the parcel and
                // replacing the account's parcel reference with the matching parcel instance.
                for (Parcela parc : parcelas_compras_importar) {
                    for (ContaPagar cp : contas_pagar_importar) {
                        if (cp.getParcela_referente() != null) {
                            if (cp.getParcela_referente().getId_nuvem() == parc.getId_nuvem()) {
                                parc.setConta_pagar(cp); // Estabelece o relacionamento bidirecional
                                cp.setParcela_referente(parc); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                            }
                        }
                    }
                }
                // Only payments with a purchase reference are touched; payments linked earlier
                // keep their parcel lists unless they also refer to a purchase.
                for (Pagamento pag : pagamentos_importar) {
                    if (pag.getCompra_referente() != null) {
                        List<Parcela> parcelas_pag = new ArrayList<>();
                        for (Parcela parc : parcelas_compras_importar) {
                            if (parc.getPagamento_referente() != null) {
                                if (parc.getPagamento_referente().getId_nuvem() == pag.getId_nuvem()) {
                                    parcelas_pag.add(parc);
                                    parc.setPagamento_referente(pag); // Se houver mais relacionamentos, isso também deve acontecer no outro lado
                                }
                            }
                        }
                        pag.setParcelas(parcelas_pag);
                    }
                }

                // Receives the shared field, which by now holds the payments from all three
                // payment files.
                importarListaNuvem(pagamentos_importar);
            }
        };

        worker.execute();

    }

    /**
     * The parameter has the same name as the field and hides it here; the chain passes the field
     * itself.
     */
    public void importarListaNuvem(List<Pagamento> pagamentos_importar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {
                try {

                    // For each payment with a service order reference, a search object carrying
                    // only the id_nuvem is used to find the local order. A found order gets the
                    // payment, and the payment's parsed reference is replaced by that local order.
                    OrdemServicoDAO os_dao = new OrdemServicoDAO();
                    List<OrdemServico> ordens_atualizar = new ArrayList<>();
                    for (Pagamento p : pagamentos_importar) {

                        if (p.getOs_referente() != null) {

                            OrdemServico os_pesq = new OrdemServico();
                            os_pesq.setId_nuvem(p.getOs_referente().getId_nuvem());
                            OrdemServico ordem = os_dao.pesquisaOrdemServico(os_pesq);

                            // A payment whose order is not found locally is left out of the
                            // update, and its reference stays as parsed.
                            if (ordem != null) {
                                ordem.setPagamento(p);
                                p.setOs_referente(ordem);
                                ordens_atualizar.add(ordem);
                            }
                        }
                    }

                    List<Object> objetos = new ArrayList<>();
                    objetos.addAll(ordens_atualizar);
                    // The instance comes from getInstance and gets the screen and a group label
                    // before each updateObjects call, so each of the three groups is reported
                    // under its own name.
                    ImportTransactionUtil tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);
                    tx.setNome_import("Pagamentos Ordens de Serviço");

                    // The three groups are sent by separate calls in order; if a later group
                    // throws, the remaining groups are skipped, and nothing in this method reverts
                    // the calls already made.
                    tx.updateObjects(objetos);

                    // Same lookup and attach pattern for sales, matched on the sale's id_nuvem.
                    VendaDAO venda_dao = new VendaDAO();
                    List<Venda> vendas_atualizar = new ArrayList<>();
                    for (Pagamento p : pagamentos_importar) {

                        if (p.getVenda_referente() != null) {

                            Venda venda_pesq = new Venda();
                            venda_pesq.setId_nuvem(p.getVenda_referente().getId_nuvem());
                            Venda venda = venda_dao.pesquisaVenda(venda_pesq);

                            if (venda != null) {
                                venda.setPagamento(p);
                                p.setVenda_referente(venda);
                                vendas_atualizar.add(venda);
                            }
                        }
                    }

                    objetos = new ArrayList<>();
                    objetos.addAll(vendas_atualizar);
                    tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);
                    tx.setNome_import("Pagamentos Vendas");

                    tx.updateObjects(objetos);

                    // Same lookup and attach pattern for purchases, matched on the purchase's
                    // id_nuvem.
                    CompraDAO compras_dao = new CompraDAO();
                    List<Compra> compras_atualizar = new ArrayList<>();
                    for (Pagamento p : pagamentos_importar) {

                        if (p.getCompra_referente() != null) {

                            Compra compra_pesq = new Compra();
                            compra_pesq.setId_nuvem(p.getCompra_referente().getId_nuvem());
                            Compra compra = compras_dao.pesquisaCompra(compra_pesq);

                            if (compra != null) {
                                compra.setPagamento(p);
                                p.setCompra_referente(compra);
                                compras_atualizar.add(compra);
                            }
                        }
                    }

                    objetos = new ArrayList<>();
                    objetos.addAll(compras_atualizar);
                    tx = ImportTransactionUtil.getInstance();
                    tx.setTela(tela);
                    tx.setNome_import("Pagamentos Compras");

                    tx.updateObjects(objetos);

                    return true;
                } catch (Exception e) {
                    // Any failure during the lookups or updates is reported through ErroUtils and
                    // an error dialog, and the result is false.
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Pagamento:\n" + e.getMessage(), "Inserir Pagamento", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            @Override
            protected void done() {
                // Runs after both success and failure, because the result is never read here; the
                // screen is reset and pagamentosDoneImport is called either way.
                tela.setarCamposLoadingDefault();
                tela.appendMsgPainelImport("(Não há mais Pagamentos para Inserir)");
                tela.pagamentosDoneImport();
            }
        };

        worker.execute();
    }

}
