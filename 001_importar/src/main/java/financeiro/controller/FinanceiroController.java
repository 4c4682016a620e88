/*
 * Passes every financial operation of the screens straight to one data-access object for cheques,
 * payables, receivables, payable templates, account types, payments or instalments, and returns
 * that object's answer unchanged. Each method creates a new DAO instance for its single call, so
 * the controller keeps no state and its methods can be called in any order. Writes and deletes
 * return a Mensagem built by the DAO, while queries return entity lists, single entities, sums or
 * JFreeChart datasets. Methods that take a novoRegistro flag use it to choose between an insert
 * and an update.
 */
package financeiro.controller;

import financeiro.model.dao.ChequeDAO;
import financeiro.model.dao.ContasPagarDAO;
import financeiro.model.dao.ContasReceberDAO;
import financeiro.model.dao.ModeloContaPagarDAO;
import financeiro.model.dao.TipoContaDAO;
import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.ModeloContaPagar;
import financeiro.model.entity.RelCaixaFormasPagamento;
import financeiro.model.entity.TipoConta;

import java.util.Date;
import java.util.List;

import ordemservico.model.dao.FormaPagamentoDAO;
import ordemservico.model.dao.PagamentoDAO;
import ordemservico.model.dao.ParcelaDAO;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import org.jfree.data.category.DefaultCategoryDataset;

import util.Mensagem;

public class FinanceiroController {
    
    /**
     * A true novoRegistro sends the payable to the insert method and a false one to the update
     * method; the caller must know whether the record already exists, as nothing here checks it.
     */
    public Mensagem gravarContaPagar(boolean novoRegistro, ContaPagar cp) throws Exception {
        if (novoRegistro) {
            return new ContasPagarDAO().inserirNovaContaPagar(cp);
        }
        return new ContasPagarDAO().atualizarContaPagar(cp);
    }
    
    public Mensagem gravarCheque(boolean novoRegistro, Cheque cheque) throws Exception {
        if (novoRegistro) {
            return new ChequeDAO().inserirNovoCheque(cheque);
        }
        return new ChequeDAO().atualizarCheque(cheque);
    }
    
    /**
     * Payments can only be updated through this controller; no insert method for Pagamento is
     * exposed here.
     */
    public Mensagem atualizarPagamento(Pagamento pag) throws Exception {
        return new PagamentoDAO().atualizarPagamento(pag);
    }
    
    /**
     * Instalments are always inserted by this method, whatever their state; changes to an existing
     * one go through atualizaParcela instead.
     */
    public Mensagem gravarParcela(Parcela par) throws Exception {
        return new ParcelaDAO().inserirNovaParcela(par);
    }
    
    public Mensagem gravarContaReceber(ContaReceber cr) throws Exception {
        return new ContasReceberDAO().inserirNovaContaReceber(cr);
    }
    
    /**
     * Calls the same DAO method as atualizaContaReceber, so the two are interchangeable for
     * callers.
     */
    public Mensagem atualizarContaReceber(ContaReceber cr) throws Exception {
        return new ContasReceberDAO().atualizarContaReceber(cr);
    }
    
    /**
     * Same effect as gravarContaPagar with novoRegistro false.
     */
    public Mensagem atualizaContaPagar(ContaPagar cp) throws Exception {
        return new ContasPagarDAO().atualizarContaPagar(cp);
    }
    
    public Mensagem atualizaContaReceber(ContaReceber cr) throws Exception {
        return new ContasReceberDAO().atualizarContaReceber(cr);
    }
    
    public Mensagem atualizaParcela(Parcela par) throws Exception {
        return new ParcelaDAO().atualizarParcela(par);
    }
    
    public Mensagem gravarModeloContaPagar(boolean novoRegistro, ModeloContaPagar mc) throws Exception {
        if (novoRegistro) {
            return new ModeloContaPagarDAO().inserirNovoModeloConta(mc);
        }
        return new ModeloContaPagarDAO().atualizarModeloConta(mc);
    }
    
    /**
     * The delete methods, unlike the inserts and updates, declare no checked exception, so callers
     * are not forced to catch one and read the outcome from the returned Mensagem.
     */
    public Mensagem excluirModeloContaPagar(ModeloContaPagar mc) {
        return new ModeloContaPagarDAO().excluirModeloConta(mc);
    }
    
    /**
     * Account types have only an insert path here, with no update counterpart.
     */
    public Mensagem gravarTipoConta(TipoConta tc) throws Exception {
        return new TipoContaDAO().inserirNovoTipoConta(tc);
    }
    
    public Mensagem excluirContaPagar(ContaPagar cp) {
        return new ContasPagarDAO().excluirContaPagar(cp);
    }
    
    public Mensagem excluirCheque(Cheque cheque) {
        return new ChequeDAO().excluirCheque(cheque);
    }
    
    public Mensagem excluirContaReceber(ContaReceber cr) {
        return new ContasReceberDAO().excluirContaReceber(cr);
    }
    
    public Mensagem excluirTipoConta(TipoConta tc) {
        return new TipoContaDAO().excluirTipoConta(tc);
    }
    
    /**
     * Both overloads forward the sample payable and the date range to the DAO's period search; the
     * second also forwards a list of extra string parameters unchanged.
     */
    public List<ContaPagar> listarContasPagarPorPeriodo(ContaPagar cp, Date dataInicial, Date dataFinal) throws Exception {
        return new ContasPagarDAO().pesquisaContasPagarPorPeriodo(cp, dataInicial, dataFinal);
    }
    
    public List<ContaPagar> listarContasPagarPorPeriodo(ContaPagar cp, Date dataInicial, Date dataFinal, List<String> params) throws Exception {
        return new ContasPagarDAO().pesquisaContasPagarPorPeriodo(cp, dataInicial, dataFinal, params);
    }
    
    public List<Cheque> listarChequesPorPeriodo(Cheque cheque, Date dataInicial, Date datafinal) throws Exception {
        return new ChequeDAO().pesquisaChequesPorPeriodo(cheque, dataInicial, datafinal);
    }
    
    public List<Cheque> listarTodosCheques() throws Exception {
        return new ChequeDAO().pesquisarTodos();
    }
    
    public List<ModeloContaPagar> listarTodosModelosContaPagar() throws Exception {
        return new ModeloContaPagarDAO().pesquisaTodosModelosConta();
    }
    
    /**
     * The six NaoEnviadasNuvem methods below each return the pending-for-upload records of one
     * entity type; for cheques that means enviado_nuvem equal to 0, ordered by code.
     */
    public List<Pagamento> listarPagamentosNaoEnviadosNuvem() throws Exception {
        return new PagamentoDAO().pesquisaPagamentosNaoEnviadosNuvem();
    }
    
    public List<Parcela> listarParcelasNaoEnviadasNuvem() throws Exception {
        return new ParcelaDAO().pesquisaParcelasNaoEnviadasNuvem();
    }
    
    public List<ContaReceber> listarContasReceberNaoEnviadasNuvem() throws Exception {
        return new ContasReceberDAO().pesquisaContasReceberNaoEnviadasNuvem();
    }
    
    public List<ContaPagar> listarContasPagarNaoEnviadasNuvem() throws Exception {
        return new ContasPagarDAO().pesquisaContasPagarNaoEnviadasNuvem();
    }
    
    public List<ModeloContaPagar> listarModelosContaPagarNaoEnviadasNuvem() throws Exception {
        return new ModeloContaPagarDAO().pesquisaModelosContaPagarNaoEnviadosNuvem();
    }
    
    public List<Cheque> listarChequesNaoEnviadasNuvem() throws Exception {
        return new ChequeDAO().pesquisaChequesNaoEnviadosNuvem();
    }
    
    public List<ModeloContaPagar> listarModelosContaPagar(ModeloContaPagar m) throws Exception {
        return new ModeloContaPagarDAO().pesquisaModelosContaPagar(m);
    }
    
    /**
     * Looks up one template by its integer code; what comes back when no template has that code is
     * decided by the DAO.
     */
    public ModeloContaPagar pesquisaModeloPorCodigo(int codigo) {
        return new ModeloContaPagarDAO().pesquisaModelosPorCodigo(codigo);
    }
    
    public List<ContaPagar> listarContasPagarPorPeriodoBaixa(ContaPagar cp, Date dataInicial, Date dataFinal) throws Exception {
        return new ContasPagarDAO().pesquisaContasPagarPorPeriodoBaixa(cp, dataInicial, dataFinal);
    }
    
    /**
     * Takes no arguments, so which due payables are returned is decided entirely inside the DAO.
     */
    public List<ContaPagar> listaContasPagarVenc() throws Exception {
        return new ContasPagarDAO().listaContasPagarVenc();
    }
    
    public List<ContaReceber> listaContasReceberVenc() throws Exception {
        return new ContasReceberDAO().listaContasReceberVenc();
    }
    
    public List<ContaPagar> listarContasPagar(ContaPagar cp) throws Exception {
        return new ContasPagarDAO().pesquisaContasPagar(cp);
    }
    
    /**
     * The extra int tipo is passed through unchanged to the DAO, which alone gives it meaning; the
     * payables period search has no such argument.
     */
    public List<ContaReceber> listarContasRecPorPeriodo(int tipo, ContaReceber cr, Date dataInicial, Date dataFinal, List<String> params) throws Exception {
        return new ContasReceberDAO().pesqContasRecPorPeriodo(tipo, cr, dataInicial, dataFinal, params);
    }
    
    public List<ContaReceber> listarContasReceberPorPeriodoBaixa(ContaReceber cr, Date dataInicial, Date dataFinal) throws Exception {
        return new ContasReceberDAO().pesquisaContasReceberPorPeriodoBaixa(cr, dataInicial, dataFinal);
    }
    
    public Parcela pesquisaParcelaPorCodigo(int cod) {
        return new ParcelaDAO().pesquisarParcelaPorCodigo(cod);
    }
    
    public ContaReceber pesquisaContaReceberPorCodigo(int cod) {
        return new ContasReceberDAO().pesquisarContaReceberPorCodigo(cod);
    }
    
    public List<TipoConta> listarTiposConta() throws Exception {
        return new TipoContaDAO().pesquisaTiposConta();
    }
    
    /**
     * Takes a list the caller already holds, for example the result of listarContasRecPorPeriodo,
     * and returns the DAO's total for it as a double.
     */
    public double somarTotalContasReceber(List<ContaReceber> ls) {
        return new ContasReceberDAO().somaTotalContasAReceber(ls);
    }
    
    public double somarTotalContasPagar(List<ContaPagar> ls) {
        return new ContasPagarDAO().somaTotalContasAPagar(ls);
    }
    
    /**
     * The four chart methods below return JFreeChart category datasets for a date range, split
     * into payables due, payables paid, receivables due and receivables received by the DAO method
     * each one calls.
     */
    public DefaultCategoryDataset pesquisaContasPagarGrafico(Date dataInicial, Date dataFinal) {
        return new ContasPagarDAO().pesquisaContasPagarGrafico(dataInicial, dataFinal);
    }
    
    public DefaultCategoryDataset pesquisaContasPagasGrafico(Date dataInicial, Date dataFinal) {
        return new ContasPagarDAO().pesquisaContasPagasGrafico(dataInicial, dataFinal);
    }
    
    public DefaultCategoryDataset pesquisaContasReceberGrafico(Date dataInicial, Date dataFinal) {
        return new ContasReceberDAO().pesquisaContasReceberGrafico(dataInicial, dataFinal);
    }
    
    public DefaultCategoryDataset pesquisaContasRecebidasGrafico(Date dataInicial, Date dataFinal) {
        return new ContasReceberDAO().pesquisaContasRecebidasGrafico(dataInicial, dataFinal);
    }
    
    /**
     * The cash-balance chart comes from the receivables DAO's pesquisaSaldoCaixa; the payables DAO
     * is not consulted here.
     */
    public DefaultCategoryDataset pesquisaCaixaGrafico(Date dataInicial, Date dataFinal) {
        return new ContasReceberDAO().pesquisaSaldoCaixa(dataInicial, dataFinal);
    }
    
    /**
     * Passes the field name cod_forma_pagamento along with the code to the generic lookup.
     */
    public FormaPagamento encontraForma(int cod) {
        return new FormaPagamentoDAO().buscarPorCodigo("cod_forma_pagamento", cod);
    }
    
    /**
     * The four RelCaixaFormasPagamento queries split report rows by payment method for receivables
     * due, receivables received, payables due and payables paid; the payables ones call
     * pesqPagarForma and pesqPagasForma, with singular Forma.
     */
    public List<RelCaixaFormasPagamento> pesqReceberFormas(Date dataInicial, Date dataFinal) {
        return new ContasReceberDAO().pesqReceberFormas(dataInicial, dataFinal);
    }
    
    public List<RelCaixaFormasPagamento> pesqRecebidasFormas(Date dataInicial, Date dataFinal) {
        return new ContasReceberDAO().pesqRecebidasFormas(dataInicial, dataFinal);
    }
    
    public List<RelCaixaFormasPagamento> pesqPagarFormas(Date dataInicial, Date dataFinal) {
        return new ContasPagarDAO().pesqPagarForma(dataInicial, dataFinal);
    }
    
    public List<RelCaixaFormasPagamento> pesqPagasFormas(Date dataInicial, Date dataFinal) {
        return new ContasPagarDAO().pesqPagasForma(dataInicial, dataFinal);
    }
}
