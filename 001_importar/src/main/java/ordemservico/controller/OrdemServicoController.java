/*
 * Gives the user interface one entry point for service orders, parcels, checklists and their
 * templates, payment forms and conditions, commissions, payments, inspections and reports. Each
 * method builds a fresh DAO and forwards its arguments unchanged, so the class holds no state and
 * calls may come in any order. Write methods return the DAO's Mensagem. Queries return lists,
 * single entities or JFreeChart datasets for charts.
 */
package ordemservico.controller;

import clientes.model.entity.RelClientesMaisFieis;

import estoque.model.dao.ItemDAO;

import funcionarios.model.dao.ComissaoDAO;
import funcionarios.model.entity.Comissao;

import java.util.Date;
import java.util.List;

import ordemservico.model.dao.ChecklistDAO;
import ordemservico.model.dao.CondicaoPagamentoDAO;
import ordemservico.model.dao.FormaPagamentoDAO;
import ordemservico.model.dao.ItemChecklistDAO;
import ordemservico.model.dao.ItemModeloChecklistDAO;
import ordemservico.model.dao.ModeloChecklistDAO;
import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.dao.PagamentoDAO;
import ordemservico.model.dao.ParcelaDAO;
import ordemservico.model.dao.VistoriaDAO;
import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.ItemChecklist;
import ordemservico.model.entity.ItemModeloChecklist;
import ordemservico.model.entity.ModeloChecklist;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import ordemservico.model.entity.RelFuncionariosProdServ;
import ordemservico.model.entity.RelMarcasMaisUsadas;
import ordemservico.model.entity.RelProdMaisUsados;
import ordemservico.model.entity.RelProdMarcasMaisUsadas;
import ordemservico.model.entity.Vistoria;

import org.jfree.data.category.DefaultCategoryDataset;

import util.Mensagem;

public class OrdemServicoController {
	
	/**
	 * Insert or update is chosen from the caller's flag alone, so passing true for an order that
	 * already exists goes down the insert path.
	 */
	public Mensagem gravarOS(boolean novoRegistro, OrdemServico os) throws Exception{
		if(novoRegistro){
			return new OrdemServicoDAO().inserirNovaOS(os);
		} else{
			return new OrdemServicoDAO().atualizarOS(os);
		}
	}
	/**
	 * Same flag rule as gravarOS, routed to ParcelaDAO.
	 */
	public Mensagem gravarParcela(boolean novoRegistro, Parcela p) throws Exception{
		if(novoRegistro){
			return new ParcelaDAO().inserirNovaParcela(p);
		} else{
			return new ParcelaDAO().atualizarParcela(p);
		}
	}
	/**
	 * Checklists and, below, checklist templates follow the same insert-or-update flag rule and
	 * each has a matching delete.
	 */
	public Mensagem gravarChecklist(boolean novoRegistro, Checklist c) throws Exception{
		if(novoRegistro){
			return new ChecklistDAO().inserirNovoChecklist(c);
		} else{
			return new ChecklistDAO().atualizarChecklist(c);
		}
	}
	/**
	 * Delegates straight to ChecklistDAO, and any exception it raises propagates to the caller.
	 */
	public Mensagem excluirChecklist(Checklist c) throws Exception{
		return new ChecklistDAO().excluirChecklist(c);
	}
	
	public Mensagem gravarModeloChecklist(boolean novoRegistro, ModeloChecklist mc) throws Exception{
		if(novoRegistro){
			return new ModeloChecklistDAO().inserirNovoModeloChecklist(mc);
		} else{
			return new ModeloChecklistDAO().atualizarModeloChecklist(mc);
		}
	}
	public Mensagem excluirModeloChecklist(ModeloChecklist mc) throws Exception{
		return new ModeloChecklistDAO().excluirModeloChecklist(mc);
	}
	
	/**
	 * Declares no checked exceptions, unlike the checklist deletions above.
	 */
	public Mensagem excluirOS(OrdemServico os){
		return new OrdemServicoDAO().excluirOS(os);
	}
	
	/**
	 * Commission edits go through the employee module's ComissaoDAO. This class offers only update
	 * and delete for commissions, with no insert.
	 */
	public Mensagem excluirComissao(Comissao com){
		return new ComissaoDAO().excluirComissao(com);
	}
	
	public Mensagem atualizarComissao(Comissao com){
		return new ComissaoDAO().atualizarComissao(com);
	}
	
	public Mensagem excluirPagamento(Pagamento pag){
		return new PagamentoDAO().excluirPagamento(pag);
	}
	
	/**
	 * Takes the flag as the second argument, the reverse of the other gravar methods, so check the
	 * order when calling it. A single DAO instance serves either branch.
	 */
	public Mensagem gravarFormaPagamento(FormaPagamento fp, boolean novoRegistro) throws Exception{
		FormaPagamentoDAO dao = new FormaPagamentoDAO();
		return novoRegistro ? dao.inserirNovaFormaPagamento(fp) : dao.atualizarFormaPagamento(fp);
	}
	
	public Mensagem excluirFormaPagamento(FormaPagamento fp) throws Exception{
		return new FormaPagamentoDAO().excluirFormaPagamento(fp);
	}
	
	/**
	 * Parcel lookup by payment form is answered by OrdemServicoDAO rather than ParcelaDAO.
	 */
	public List<Parcela> listaParcelasPorForma(Parcela p) throws Exception{
		return new OrdemServicoDAO().pesquisaParcelasForma(p);
	}
	
	public List<FormaPagamento> listarFormasPagamento(FormaPagamento fp) throws Exception{
		return new FormaPagamentoDAO().pesquisaFormasPagamento(fp);
	}
	
	public List<FormaPagamento> listarFormasPagamentoNaoEnviadasNuvem() throws Exception{
		return new FormaPagamentoDAO().pesquisaFormasPagamentoNaoEnviadasNuvem();
	}
	
	/**
	 * The period, client, vehicle and employee order lookups all take the same four arguments and
	 * forward them unchanged to the matching OrdemServicoDAO query.
	 */
	public List<OrdemServico> listarOSPorPeriodo(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception{
		return new OrdemServicoDAO().pesquisaOSPorPeriodo(os, dataInicial, dataFinal, exibirCanceladas);
	}
	
	public List<OrdemServico> listarOrdensCliente(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception{
		return new OrdemServicoDAO().pesqOrdensCliente(os, dataInicial, dataFinal, exibirCanceladas);
	}
	public List<OrdemServico> listarOrdensVeiculo(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception{
		return new OrdemServicoDAO().pesqOrdensVeiculo(os, dataInicial, dataFinal, exibirCanceladas);
	}
	public List<OrdemServico> listarOrdensFuncionario(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception{
		return new OrdemServicoDAO().pesqOrdensFuncionario(os, dataInicial, dataFinal, exibirCanceladas);
	}
	
	public List<OrdemServico> listarOrdensNaoEnviadasNuvem() throws Exception{
		return new OrdemServicoDAO().pesquisaOrdensNaoEnviadasNuvem();
	}
	
	/**
	 * The code lookups for orders, checklists and templates declare no checked exceptions.
	 */
	public OrdemServico pesquisarOSPorCodigo(int cod){
		return new OrdemServicoDAO().pesquisaOSPorCodigo(cod);
	}
	
	public Checklist pesquisarChecklistPorCodigo(int cod){
		return new ChecklistDAO().pesquisarChecklistPorCodigo(cod);
	}
	
	public ModeloChecklist pesquisarModeloChecklistPorCodigo(int cod){
		return new ModeloChecklistDAO().pesquisarModeloChecklistPorCodigo(cod);
	}
	
	/**
	 * Returns every template without a filter, and may throw.
	 */
	public List<ModeloChecklist> listarTodosModelos() throws Exception{
		return new ModeloChecklistDAO().pesquisaTodosModelos();
	}
	
	public List<FormaPagamento> listarTodasFormasPagamento() throws Exception{
		return new FormaPagamentoDAO().pesquisarTodasFormasPagamento();
	}
	
	/**
	 * ItemDAO comes from the stock module, while Item is the order-entity type. Service items and
	 * product items are fetched by two separate DAO queries.
	 */
	public List<Item> listarItensServicoNaoEnviadosNuvem() throws Exception{
		return new ItemDAO().pesquisarItensOS_ServicoNaoEnviadosNuvem();
	}
	
	public List<Item> listarItensProdutoNaoEnviadosNuvem() throws Exception{
		return new ItemDAO().pesquisarItensOS_ProdutoNaoEnviadosNuvem();
	}
	
	public List<CondicaoPagamento> listarTodasCondicoesPagamento() throws Exception{
		return new CondicaoPagamentoDAO().pesquisarTodasCondicoesPagamento();
	}
	
	/**
	 * Returns a JFreeChart DefaultCategoryDataset for a category chart. The three chart methods
	 * differ only in which OrdemServicoDAO query fills the dataset.
	 */
	public DefaultCategoryDataset pesquisaOrdensGrafico(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesquisaOrdensGrafico(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * The controller and DAO names differ here, since this calls pesquisaOrdensProdutosServicos.
	 */
	public DefaultCategoryDataset pesquisaOrdensGraficoProdServicos(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesquisaOrdensProdutosServicos(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	public DefaultCategoryDataset pesquisaOrdensGraficoProdLucro(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesquisaOrdensProdutosLucro(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * Product and service rankings both come back as RelProdMaisUsados lists, from
	 * pesqProdMaisUsadosOS and pesqServsMaisUsadosOS respectively.
	 */
	public List<RelProdMaisUsados> pesqProdsMaisUsadosOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqProdMaisUsadosOS(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * Returns a client-module report type, although the query runs in OrdemServicoDAO.
	 */
	public List<RelClientesMaisFieis> pesqClientesMaisFieisOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqClientesMaisFieisOS(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	public List<RelProdMaisUsados> pesqServsMaisUsadosOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqServsMaisUsadosOS(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * pesqProdsMarcasMaisUsados and pesqMarcasMaisUsados return different row types,
	 * RelProdMarcasMaisUsadas and RelMarcasMaisUsadas.
	 */
	public List<RelProdMarcasMaisUsadas> pesqProdsMarcasMaisUsados(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqProdMarcasMaisUsadosOS(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	public List<RelMarcasMaisUsadas> pesqMarcasMaisUsados(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqMarcasMaisUsadasOS(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * The employee reports for services and for products share the RelFuncionariosProdServ row
	 * type.
	 */
	public List<RelFuncionariosProdServ> pesqFuncionariosServ(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqFuncionariosServ(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	public List<RelFuncionariosProdServ> pesqFuncionariosProd(Date dataInicial, Date dataFinal, boolean somenteFinalizadas){
		return new OrdemServicoDAO().pesqFuncionariosProd(dataInicial, dataFinal, somenteFinalizadas);
	}
	
	/**
	 * Takes no date range, unlike the report methods above, and may throw.
	 */
	public List<OrdemServico> pesqOrdensPrevisao() throws Exception{
		return new OrdemServicoDAO().pesqOrdensPrevisao();
	}
	
	/**
	 * These lookups, like the earlier ones for payment forms, orders and items, each call one DAO
	 * query with no arguments and pass any exception up.
	 */
	public List<Checklist> listarChecklistsNaoEnviadosNuvem() throws Exception{
		return new ChecklistDAO().pesquisaChecklistsNaoEnviadosNuvem();
	}
	
	public List<ModeloChecklist> listarModelosChecklistsNaoEnviadosNuvem() throws Exception{
		return new ModeloChecklistDAO().pesquisaModelosChecklistNaoEnviadosNuvem();
	}
	
	public List<ItemModeloChecklist> listarItensModeloChecklistsNaoEnviadosNuvem() throws Exception{
		return new ItemModeloChecklistDAO().pesquisaItemModeloChecklistNaoEnviadosNuvem();
	}
	
	public List<ItemChecklist> listarItemChecklistsNaoEnviadosNuvem() throws Exception{
		return new ItemChecklistDAO().pesquisaItemChecklistNaoEnviadosNuvem();
	}
	
	/**
	 * Inspections are only read here, and the controller has no method that writes a Vistoria.
	 */
	public List<Vistoria> listarVistoriasNaoEnviadasNuvem() throws Exception{
		return new VistoriaDAO().pesquisaVistoriasNaoEnviadasNuvem();
	}
}
