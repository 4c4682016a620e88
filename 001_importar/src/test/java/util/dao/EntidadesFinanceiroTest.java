/*
 * Saves financial records through the project's DAOs and controllers into the fresh database from
 * BancoNovoTeste, then reads them back to check that relations survive the round trip. The
 * service-order test builds one graph, order → payment → installment → receivable and cheque, sets
 * links both ways and saves it with a single insert. The payable test also checks a filter by
 * partial type name and a direct-SQL report by payment method. The planning test adds a fixed cost
 * to plan 1. Codes 1, 2 and 4 refer to rows created by GeraBanco.
 */
package util.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;


import org.junit.Test;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.Planejamento;
import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import financeiro.model.dao.ChequeDAO;
import financeiro.model.dao.ContasPagarDAO;
import financeiro.model.dao.ContasReceberDAO;
import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.RelCaixaFormasPagamento;
import financeiro.model.entity.TipoConta;
import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;
import util.Mensagem;

/** OS com pagamento/parcela/conta a receber/cheque, conta a pagar e planejamento: gravar e ler de volta pelos DAOs do projeto. */
public class EntidadesFinanceiroTest extends BancoNovoTeste {

    /**
     * Only the code is set; the row must already exist, so reading back yields its stored name.
     */
    private static FormaPagamento forma(int cod) {
        FormaPagamento f = new FormaPagamento();
        f.setCod_forma_pagamento(cod);
        return f;
    }

    @Test
    public void ordemServicoComPagamentoParcelaContaReceberECheque() throws Exception {
        Cliente c = new Cliente();
        c.setNome_cliente("Carlos Cliente");
        c.setAtivo(true);
        // The client is saved first so the order refers to a stored client.
        assertEquals(1, new ClienteController().gravarCliente(true, c).getCod_mensagem());

        OrdemServico os = new OrdemServico();
        os.setData_os(new Date());
        os.setCliente(c);
        // Status 2 must read back as "Finalizada" through getStatusTexto.
        os.setStatus_os(2);
        os.setValor_total_pagar(300);
        Pagamento pag = new Pagamento();
        CondicaoPagamento avista = new CondicaoPagamento();
        avista.setCod_condicao(1); // "À Vista" do GeraBanco
        pag.setCondicao_pagamento(avista);
        Parcela par = new Parcela();
        par.setData_vencimento(new Date());
        par.setValor_parcela(300);
        par.setForma_pagamento(forma(4)); // "Cheque"
        // Links are set in both directions (installment to payment, payment to order, order to
        // payment) so the whole graph is connected before the single insert.
        par.setPagamento_referente(pag);
        ContaReceber cr = new ContaReceber();
        cr.setDescricao_conta("OS Carlos");
        cr.setValor_total(300);
        cr.setSituacao_conta(1);
        par.setConta_receber(cr);
        Cheque ch = new Cheque();
        ch.setNum_cheque("000123");
        ch.setValor(300);
        par.setCheque(ch);
        // Copied into an ArrayList because Arrays.asList alone returns a fixed-size list.
        pag.setParcelas(new ArrayList<>(Arrays.asList(par)));
        pag.setOs_referente(os);
        os.setPagamento(pag);
        Mensagem m = new OrdemServicoDAO().inserirNovaOS(os);
        assertEquals(1, m.getCod_mensagem());

        // The order is read back by the id that the insert reported in its Mensagem.
        OrdemServico lida = new OrdemServicoDAO().pesquisaOSPorCodigo(m.getId_gerado_obj());
        assertEquals("Carlos Cliente", lida.getCliente().getNome_cliente());
        assertEquals("Finalizada", lida.getStatusTexto());
        assertEquals("À Vista", lida.getPagamento().getCondicao_pagamento().getNome_condicao());
        Parcela parLida = lida.getPagamento().getParcelas().get(0);
        assertEquals("Cheque", parLida.getForma_pagamento().getNome_forma_pagamento());
        // a conta a receber chega ao cliente pela parcela, o pagamento e a OS (ContaReceber.getNomeCliente)
        ContaReceber crLida = new ContasReceberDAO().pesquisarContaReceberPorCodigo(parLida.getConta_receber().getCod_conta());
        assertEquals("Carlos Cliente", crLida.getNomeCliente());
        // TelaCadastrarCheques: do cheque à OS de origem
        Cheque filtro = new Cheque();
        // Only the cheque code is set on the filter, and the lookup must lead back through
        // installment, payment and order to the same order code.
        filtro.setCod_cheque(parLida.getCheque().getCod_cheque());
        Cheque chLido = new ChequeDAO().pesquisaCheque(filtro);
        assertEquals(lida.getCod_os(), chLido.getParcela_referente().getPagamento_referente().getOs_referente().getCod_os());
    }

    @Test
    public void contaPagarComParcelaNoRelatorioPorForma() throws Exception {
        ContaPagar cp = new ContaPagar();
        cp.setData_conta(new Date());
        cp.setData_vencimento(new Date());
        cp.setPagar_para("Distribuidora");
        cp.setDescricao_conta("Peças");
        cp.setValor_total(150);
        cp.setSituacao_conta(1);
        TipoConta tc = new TipoConta();
        tc.setCod_tipo_conta(1); // "Compra de Peça"
        cp.setTipo_conta(tc);
        Parcela par = new Parcela();
        par.setValor_parcela(150);
        par.setForma_pagamento(forma(2)); // "Cartão Débito"
        par.setConta_pagar(cp);
        // Both directions are set between the payable and its installment before saving.
        cp.setParcela_referente(par);
        assertEquals(1, new ContasPagarDAO().inserirNovaContaPagar(cp).getCod_mensagem());

        ContaPagar filtro = new ContaPagar();
        TipoConta tcFiltro = new TipoConta();
        // The partial name "Compra" must match the type "Compra de Peça" and return exactly one
        // payable.
        tcFiltro.setNome_tipo_conta("Compra");
        filtro.setTipo_conta(tcFiltro);
        List<ContaPagar> lidas = new ContasPagarDAO().pesquisaContasPagar(filtro);
        assertEquals(1, lidas.size());
        assertEquals("Cartão Débito", lidas.get(0).getParcela_referente().getForma_pagamento().getNome_forma_pagamento());

        // relatório em SQL direto: CONTAPAGAR x PARCELA x FORMAPAGAMENTO
        List<RelCaixaFormasPagamento> rel = new ContasPagarDAO().pesqPagarForma(null, null);
        // Called with both arguments null, the report must still hold exactly one row: the
        // debit-card installment, with its total formatted as Brazilian currency, so 150 becomes
        // "R$ 150,00".
        assertEquals(1, rel.size());
        assertEquals("Cartão Débito", rel.get(0).getForma_pagamento());
        assertEquals("R$ 150,00", rel.get(0).getTotal());
    }

    @Test
    public void planejamentoComCustoFixoAdicionado() throws Exception {
        CalvedorController cc = new CalvedorController();
        Planejamento plan = cc.pegaPlanejamento(1); // criado pelo GeraBanco
        CustoFixo aluguel = new CustoFixo();
        aluguel.setDescricao_custo("Aluguel");
        CustoFixoAdd add = new CustoFixoAdd();
        // The fixed cost is looked up by description, and get(0) takes the first match for
        // "Aluguel"; an empty result throws.
        add.setCusto_fixo(cc.listarCustosFixosParam(aluguel).get(0));
        add.setPlan_referente(plan);
        add.setValor(800);
        assertEquals(1, cc.inserirCustoFixoAdd(add).getCod_mensagem());

        // Plan 1 is fetched again through a new controller and must list exactly one added cost.
        List<CustoFixoAdd> lidos = new CalvedorController().pegaPlanejamento(1).getCustosFixosAdicionados();
        assertEquals(1, lidos.size());
        assertEquals("Aluguel", lidos.get(0).getCusto_fixo().getDescricao_custo());
        // The value is compared as a double with a tolerance of 0.001.
        assertEquals(800, lidos.get(0).getValor(), 0.001);
    }
}
