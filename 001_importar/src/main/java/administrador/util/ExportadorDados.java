/*
 * Exports data from ten DAOs into one HSSF (.xls) workbook on a SwingWorker background thread and
 * saves it to the user's Desktop, reporting progress to a TelaExportador. The background step
 * passes the workbook through each DAO in a fixed order, raising a shared progress counter and
 * publishing after each one. process() pushes that counter and a label to the screen, and done()
 * shows success or failure from the shared error flag.
 */
package administrador.util;

import administrador.view.TelaExportador;

import clientes.model.dao.ClienteDAO;

import compras.model.dao.CompraDAO;

import estoque.model.dao.FornecedorDAO;
import estoque.model.dao.ProdutoDAO;

import financeiro.model.dao.ContasPagarDAO;
import financeiro.model.dao.ContasReceberDAO;

import funcionarios.model.dao.FuncionarioDAO;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.SwingWorker;

import ordemservico.model.dao.OrdemServicoDAO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import util.ErroUtils;
import util.Mensagem;

import veiculo.model.dao.VeiculoDAO;

import vendas.model.dao.VendaDAO;

public class ExportadorDados {

    private final TelaExportador gui;

    /**
     * Written by the worker thread and read by process() on the Swing event thread; it goes from 0
     * to 100 in ten steps of 10.
     */
    private int progresso_atual;
    /**
     * Set only when the background step catches an exception; process() and done() read it to
     * choose the error label.
     */
    private boolean erro;

    public ExportadorDados(TelaExportador tela) {
        this.gui = tela;
    }

    public void iniciar() {

        SwingWorker<Boolean, Mensagem> worker = new SwingWorker<Boolean, Mensagem>() {

            // One instance is reused for every publish, so all queued chunks refer to the same
            // object; process() ignores the chunks and reads progresso_atual instead.
            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {

                try {
                    // Resetting here lets iniciar run again on the same exporter and start from
                    // zero with no stale error.
                    progresso_atual = 0;
                    erro = false;

                    // The client DAO creates the workbook; each later DAO takes it and returns the
                    // workbook handed to the next call, so the call order is the export order.
                    HSSFWorkbook workbook = new ClienteDAO().exportaClientesExcel();

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Clientes...");

                    progresso_atual += 10;
                    // Swing may merge several publish calls into one process() call, which is
                    // harmless because only the latest counter value is shown.
                    publish(msg);

                    workbook = new VeiculoDAO().exportaVeiculosExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Veiculos...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new FuncionarioDAO().exportaFuncionariosExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Funcionarios...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new ProdutoDAO().exportaProdutosExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Produtos...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new FornecedorDAO().exportaFornecedoresExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Fornecedores...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new OrdemServicoDAO().exportaOSExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Ordens...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new VendaDAO().exportaVendasExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Vendas...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new CompraDAO().exportaComprasExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Compras...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new ContasPagarDAO().exportaContasPagarExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Contas a Pagar...");

                    progresso_atual += 10;
                    publish(msg);

                    workbook = new ContasReceberDAO().exportaContasReceberExcel(workbook);

                    msg.setCod_mensagem(3);
                    msg.setMensagem("Contas a Receber...");

                    progresso_atual += 10;
                    publish(msg);

                    java.util.Date hoje = new java.util.Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                    // Builds user.home/Desktop/Dados_Exportados_ plus eight digits of day, month
                    // and year, then .xls; a second export on the same day opens the same path and
                    // FileOutputStream overwrites the file.
                    String desktop = System.getProperty("user.home") + "/Desktop/Dados_Exportados_" + sdf.format(hoje) + ".xls";

                    FileOutputStream fileOut = new FileOutputStream(desktop);

                    workbook.write(fileOut);
                    fileOut.close();

                } catch (Exception e) {
                    // Any exception skips the remaining DAOs and the file write, leaving progress
                    // where it stopped until done() forces 100.
                    e.printStackTrace();

                    util.ErroUtils.processaErro(e);
                    erro = true;
                }
                // Returns false on success and failure alike; the outcome travels through erro,
                // not through the worker result.
                return false;
            }

            @Override
            protected void process(List<Mensagem> msgs) {
                gui.setaProgresso(progresso_atual);
                gui.setaLabel("Exportando Dados...");

                if (erro) {
                    gui.setaLabel("Erro ao exportar Dados!!");
                }

            }

            @Override
            protected void done() {
                gui.setaProgresso(100);

                if (erro) {
                    gui.setaLabel("Erro ao exportar Dados!!");
                } else {
                    gui.setaLabel("Dados exportados para a Área de Trabalho!");
                }
            }
        };

        // execute() returns at once, so iniciar does not wait for the export to finish.
        worker.execute();
    }

}
