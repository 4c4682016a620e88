/*
 * JPA entity for one installment: due date, base value, fee, final value, payment method, and the
 * Pagamento it belongs to, which this side owns through the foreign key. Receivable, payable and
 * cheque records hang off it through cascading one-to-one links. Saving a parcel, or a payment
 * that cascades to it, therefore also writes any new account or cheque attached to it. An
 * enviado_nuvem flag and an id_nuvem key complete the row.
 */
package ordemservico.model.entity;

import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Parcela de um pagamento; gera a conta a receber (OS/venda) ou a pagar (compra).
 */
@Entity
public class Parcela implements Serializable {

    /**
     * Generated key, 0 until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_parcela;
    @Temporal(TemporalType.DATE)
    private Date data_vencimento;
    /**
     * Base amount, fee and final amount. The advance screen copies all three into the ContaReceber
     * it builds; nothing here computes valor_final.
     */
    private double valor_parcela;
    private double taxa;
    private double valor_final;
    /**
     * The payment method; there is no cascade, so it must already be stored.
     */
    @ManyToOne
    private FormaPagamento forma_pagamento;
    /**
     * Owning side of Pagamento.parcelas. This field holds the foreign key, so it must point to the
     * payment for the link to be stored.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Pagamento pagamento_referente;
    /**
     * Cascade ALL saves a new ContaReceber together with the parcel, which is how an advance's
     * receivable reaches the database.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private ContaReceber conta_receber;
    /**
     * Also cascaded; each parcel can carry its own payable account and cheque.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private ContaPagar conta_pagar;
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private Cheque cheque;
    /**
     * Tested for 0 by the DAO listing of parcels still to be sent; id_nuvem is the key the DAO
     * lookup matches on.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_parcela() {
        return cod_parcela;
    }

    public void setCod_parcela(int cod_parcela) {
        this.cod_parcela = cod_parcela;
    }

    public Date getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(Date data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public double getValor_parcela() {
        return valor_parcela;
    }

    public void setValor_parcela(double valor_parcela) {
        this.valor_parcela = valor_parcela;
    }

    public double getTaxa() {
        return taxa;
    }

    public void setTaxa(double taxa) {
        this.taxa = taxa;
    }

    public double getValor_final() {
        return valor_final;
    }

    public void setValor_final(double valor_final) {
        this.valor_final = valor_final;
    }

    public FormaPagamento getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(FormaPagamento forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }

    public Pagamento getPagamento_referente() {
        return pagamento_referente;
    }

    public void setPagamento_referente(Pagamento pagamento_referente) {
        this.pagamento_referente = pagamento_referente;
    }

    public ContaReceber getConta_receber() {
        return conta_receber;
    }

    public void setConta_receber(ContaReceber conta_receber) {
        this.conta_receber = conta_receber;
    }

    public void setConta_pagar(ContaPagar conta_pagar) {
        this.conta_pagar = conta_pagar;
    }

    public Cheque getCheque() {
        return cheque;
    }

    public void setCheque(Cheque cheque) {
        this.cheque = cheque;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
