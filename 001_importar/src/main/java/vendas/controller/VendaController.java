/*
 * Routes sales-screen requests to the data access layer, so a view can save, delete and query
 * sales, installments, payment methods, commissions and report data without touching a DAO. No
 * method has its own logic beyond choosing which DAO call to make. Each method builds a fresh DAO
 * on every call, so the controller keeps no state and calls can come in any order. Any exception a
 * DAO throws goes straight back to the caller, and results such as Mensagem objects, lists and
 * chart datasets are returned exactly as the DAO built them.
 */
package vendas.controller;

import clientes.model.entity.RelClientesMaisFieis;

import estoque.model.dao.ItemDAO;

import funcionarios.model.dao.ComissaoDAO;
import funcionarios.model.entity.Comissao;

import java.util.Date;
import java.util.List;

import ordemservico.model.dao.CondicaoPagamentoDAO;
import ordemservico.model.dao.FormaPagamentoDAO;
import ordemservico.model.dao.PagamentoDAO;
import ordemservico.model.dao.ParcelaDAO;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import ordemservico.model.entity.RelFuncionariosProdServ;
import ordemservico.model.entity.RelMarcasMaisUsadas;
import ordemservico.model.entity.RelProdMaisUsados;
import ordemservico.model.entity.RelProdMarcasMaisUsadas;

import org.jfree.data.category.DefaultCategoryDataset;

import util.Mensagem;

import vendas.model.dao.VendaDAO;
import vendas.model.entity.Venda;

/**
 * Stateless facade: holds no fields, so one instance can be shared or a new one made per screen
 * without any difference.
 */
public class VendaController {

    /**
     * The caller decides insert versus update through novoRegistro: true sends the Venda to
     * inserirNovaVenda, false to atualizarVenda. A wrong flag sends the object down the other
     * path.
     */
    public Mensagem gravarVenda(boolean novoRegistro, Venda os) throws Exception {
        if (novoRegistro) {
            return new VendaDAO().inserirNovaVenda(os);
        } else {
            return new VendaDAO().atualizarVenda(os);
        }
    }

    /**
     * Same insert-or-update switch as gravarVenda, applied to one Parcela through ParcelaDAO.
     */
    public Mensagem gravarParcela(boolean novoRegistro, Parcela p) throws Exception {
        if (novoRegistro) {
            return new ParcelaDAO().inserirNovaParcela(p);
        } else {
            return new ParcelaDAO().atualizarParcela(p);
        }
    }

    /**
     * The Venda is passed whole; whatever the DAO does with its related items, payment and
     * commission follows from the entity mapping and the DAO, not from this method.
     */
    public Mensagem excluirVenda(Venda os) {
        return new VendaDAO().excluirVenda(os);
    }

    public Mensagem excluirComissao(Comissao com) {
        return new ComissaoDAO().excluirComissao(com);
    }

    public Mensagem excluirPagamento(Pagamento pag) {
        return new PagamentoDAO().excluirPagamento(pag);
    }

    /**
     * There is no update path for payment methods here: every call goes to the insert method.
     */
    public Mensagem gravarFormaPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().inserirNovaFormaPagamento(fp);
    }

    public Mensagem excluirFormaPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().excluirFormaPagamento(fp);
    }

    /**
     * Installments by payment method are looked up through VendaDAO, not ParcelaDAO, with the
     * Parcela argument acting as the search example.
     */
    public List<Parcela> listaParcelasPorForma(Parcela p) throws Exception {
        return new VendaDAO().pesquisaParcelasForma(p);
    }

    public List<FormaPagamento> listarFormasPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().pesquisaFormasPagamento(fp);
    }

    /**
     * The three sales listings take the same date range and exibirCanceladas flag and differ only
     * in which DAO query filters them: by period, by the Venda's client, or by its employee.
     */
    public List<Venda> listarVendasPorPeriodo(Venda v, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        return new VendaDAO().pesquisaVendaPorPeriodo(v, dataInicial, dataFinal, exibirCanceladas);
    }

    public List<Venda> listarVendasCliente(Venda os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        return new VendaDAO().pesqVendasCliente(os, dataInicial, dataFinal, exibirCanceladas);
    }

    public List<Venda> listarVendasFuncionario(Venda os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        return new VendaDAO().pesqVendasFuncionario(os, dataInicial, dataFinal, exibirCanceladas);
    }

    /**
     * This and the next method feed the cloud sync: one fetches sales, the other product items of
     * sales, both as the DAOs select them.
     */
    public List<Venda> listarVendasNaoEnviadasNuvem() throws Exception {
        return new VendaDAO().pesquisaVendasNaoEnviadasNuvem();
    }

    public List<Item> listarItensProdutoNaoEnviadosNuvem() throws Exception {
        return new ItemDAO().pesquisarItensVenda_ProdutoNaoEnviadosNuvem();
    }

    public Venda pesquisarVendaPorCodigo(int cod) {
        return new VendaDAO().pesquisaVendaPorCodigo(cod);
    }

    public List<FormaPagamento> listarTodasFormasPagamento() throws Exception {
        return new FormaPagamentoDAO().pesquisarTodasFormasPagamento();
    }

    public List<CondicaoPagamento> listarTodasCondicoesPagamento() throws Exception {
        return new CondicaoPagamentoDAO().pesquisarTodasCondicoesPagamento();
    }

    /**
     * Builds a JFreeChart DefaultCategoryDataset for the sales chart over the date range.
     * somenteFinalizadas is passed through to decide whether only finished sales count.
     */
    public DefaultCategoryDataset pesquisaVendas(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesquisaVendasGrafico(dataInicial, dataFinal, somenteFinalizadas);
    }

    public DefaultCategoryDataset pesquisaVendasGraficoProdLucro(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesquisaVendasProdutosLucro(dataInicial, dataFinal, somenteFinalizadas);
    }

    /**
     * The ranking reports that follow all share the (dataInicial, dataFinal, somenteFinalizadas)
     * signature and return report row lists straight from VendaDAO.
     */
    public List<RelProdMaisUsados> pesqProdsMaisUsadosVenda(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesqProdMaisUsadosVenda(dataInicial, dataFinal, somenteFinalizadas);
    }

    public List<RelClientesMaisFieis> pesqClientesMaisFieisVenda(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesqClientesMaisFieisVendas(dataInicial, dataFinal, somenteFinalizadas);
    }

    public List<RelProdMarcasMaisUsadas> pesqProdsMarcasMaisUsadasVenda(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesqProdMarcasMaisUsadosVenda(dataInicial, dataFinal, somenteFinalizadas);
    }

    public List<RelMarcasMaisUsadas> pesqMarcasMaisUsadasVenda(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesqMarcasMaisUsadasVenda(dataInicial, dataFinal, somenteFinalizadas);
    }

    public List<RelFuncionariosProdServ> pesqFuncionariosProd(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new VendaDAO().pesqFuncionariosProd(dataInicial, dataFinal, somenteFinalizadas);
    }

}
