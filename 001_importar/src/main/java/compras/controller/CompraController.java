/*
 * Hands purchase requests to data-access objects: each method builds a new DAO for the call and
 * returns that call's result unchanged, so the controller keeps no state and its methods can be
 * called in any order. Saving a purchase or an installment picks insert or update from a flag. The
 * other methods delete or list purchases, payment forms, payment conditions and installments, or
 * fetch date-range report rows. One returns a JFreeChart dataset for charting.
 */
package compras.controller;

import compras.model.dao.CompraDAO;
import compras.model.entity.Compra;
import compras.model.entity.RelFornecedoresProdServ;
import compras.model.entity.RelProdCategoriasMaisUsadas;

import estoque.model.dao.ItemDAO;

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
import ordemservico.model.entity.RelMarcasMaisUsadas;
import ordemservico.model.entity.RelProdMaisUsados;
import ordemservico.model.entity.RelProdMarcasMaisUsadas;

import org.jfree.data.category.DefaultCategoryDataset;

import util.Mensagem;

public class CompraController {

    /**
     * novoRegistro alone picks the path: true goes to the insert call, false to the update call. A
     * purchase that was never stored but is passed with false still goes to the update call. The
     * DAO's Mensagem comes back as is.
     */
    public Mensagem gravarCompra(boolean novoRegistro, Compra compra) throws Exception {
        if (novoRegistro) {
            return new CompraDAO().inserirNovaCompra(compra);
        } else {
            return new CompraDAO().atualizarCompra(compra);
        }
    }

    /**
     * Uses the same insert-or-update split as gravarCompra, applied to a Parcela through
     * ParcelaDAO.
     */
    public Mensagem gravarParcela(boolean novoRegistro, Parcela p) throws Exception {
        if (novoRegistro) {
            return new ParcelaDAO().inserirNovaParcela(p);
        } else {
            return new ParcelaDAO().atualizarParcela(p);
        }
    }

    public Mensagem excluirCompra(Compra compra) {
        return new CompraDAO().excluirCompra(compra);
    }

    public Mensagem excluirPagamento(Pagamento pag) {
        return new PagamentoDAO().excluirPagamento(pag);
    }

    /**
     * Has only the insert path, unlike gravarCompra and gravarParcela, which can also update.
     */
    public Mensagem gravarFormaPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().inserirNovaFormaPagamento(fp);
    }

    public Mensagem excluirFormaPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().excluirFormaPagamento(fp);
    }

    /**
     * Installments are looked up through CompraDAO here, not through ParcelaDAO, so changes to
     * this query belong in CompraDAO.
     */
    public List<Parcela> listaParcelasPorForma(Parcela p) throws Exception {
        return new CompraDAO().pesquisaParcelasForma(p);
    }

    public List<FormaPagamento> listarFormasPagamento(FormaPagamento fp) throws Exception {
        return new FormaPagamentoDAO().pesquisaFormasPagamento(fp);
    }

    /**
     * All four arguments are passed on unchanged. Any filtering by the sample Compra, the two
     * dates or exibirCanceladas happens inside CompraDAO.
     */
    public List<Compra> listarCompraPorPeriodo(Compra c, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        return new CompraDAO().pesquisaCompraPorPeriodo(c, dataInicial, dataFinal, exibirCanceladas);
    }

    public List<Compra> listarComprasNaoEnviadasNuvem() throws Exception {
        return new CompraDAO().pesquisaComprasNaoEnviadasNuvem();
    }

    public Compra pesquisarCompraPorCodigo(int cod) {
        return new CompraDAO().pesquisaCompraPorCodigo(cod);
    }

    public List<FormaPagamento> listarTodasFormasPagamento() throws Exception {
        return new FormaPagamentoDAO().pesquisarTodasFormasPagamento();
    }

    public List<CondicaoPagamento> listarTodasCondicoesPagamento() throws Exception {
        return new CondicaoPagamentoDAO().pesquisarTodasCondicoesPagamento();
    }

    /**
     * Returns a JFreeChart DefaultCategoryDataset built by CompraDAO, which a category chart can
     * use directly.
     */
    public DefaultCategoryDataset pesquisaCompras(
            Date dataInicial, Date dataFinal) {
        return new CompraDAO().pesquisaComprasGrafico(dataInicial, dataFinal);
    }

    /**
     * This method and the four below take the same date range and somenteFinalizadas flag, and
     * each passes them unchanged to its own CompraDAO query.
     */
    public List<RelProdMaisUsados> pesqProdsMaisUsadosCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new CompraDAO().pesqProdMaisUsadosCompra(dataInicial, dataFinal, somenteFinalizadas);
    }
    
    public List<RelProdMarcasMaisUsadas> pesqProdsMarcasMaisUsadasCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new CompraDAO().pesqProdMarcasMaisUsadosCompra(dataInicial, dataFinal, somenteFinalizadas);
    }
    
    public List<RelProdCategoriasMaisUsadas> pesqProdsCategoriasMaisUsadasCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new CompraDAO().pesqProdCategoriasMaisUsadasCompra(dataInicial, dataFinal, somenteFinalizadas);
    }
    
    public List<RelMarcasMaisUsadas> pesqMarcasMaisUsadasCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new CompraDAO().pesqMarcasMaisUsadasCompra(dataInicial, dataFinal, somenteFinalizadas);
    }
    
    
    public List<RelFornecedoresProdServ> pesqFornecedoresProd(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        return new CompraDAO().pesqFornecedoresProd(dataInicial, dataFinal, somenteFinalizadas);
    }
    
    
    
    /**
     * Reads through the stock ItemDAO rather than CompraDAO and returns Item entities from the
     * ordemservico package.
     */
    public List<Item> listarItensProdutoNaoEnviadosNuvem() throws Exception {
        return new ItemDAO().pesquisarItensCompra_ProdutoNaoEnviadosNuvem();
    }
}
