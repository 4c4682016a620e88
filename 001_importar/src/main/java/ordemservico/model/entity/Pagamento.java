/*
 * JPA entity for a payment that can belong to a service order, a sale or a purchase. mappedBy
 * shows that each of those owns the link through its own pagamento field, while this side only
 * maps back. It owns its installments through a cascading list, so saving the payment, or an order
 * that cascades to it, also writes new Parcela rows. It also records the amount received and the
 * change given.
 */
package ordemservico.model.entity;

import compras.model.entity.Compra;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import vendas.model.entity.Venda;

/**
 * Pagamento de uma OS, venda ou compra, com as suas parcelas.
 */
@Entity
public class Pagamento implements Serializable {

    /**
     * Generated key, 0 until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_pagamento;
    /**
     * The payment condition; there is no cascade, so the condition must already be stored.
     */
    @ManyToOne
    private CondicaoPagamento condicao_pagamento;
    /**
     * Inverse side of Parcela.pagamento_referente. A Parcela must have that field pointing to this
     * payment for its foreign key to be written. Cascade ALL saves new parcels together with the
     * payment.
     */
    @OneToMany(mappedBy = "pagamento_referente", cascade = CascadeType.ALL)
    private List<Parcela> parcelas;
    /**
     * Inverse sides only. Which one is set depends on who owns the payment, and setting them here
     * writes nothing to the database.
     */
    @OneToOne(mappedBy = "pagamento")
    private OrdemServico os_referente;
    @OneToOne(mappedBy = "pagamento")
    private Venda venda_referente;
    @OneToOne(mappedBy = "pagamento")
    private Compra compra_referente;
    /**
     * Amount handed over and change returned. Callers set both; nothing here derives one from the
     * other.
     */
    private double valor_recebido;
    private double troco;
    /**
     * Tested for 0 by the DAO listing of payments still to be sent.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_pagamento() {
        return cod_pagamento;
    }

    public void setCod_pagamento(int cod_pagamento) {
        this.cod_pagamento = cod_pagamento;
    }

    public CondicaoPagamento getCondicao_pagamento() {
        return condicao_pagamento;
    }

    public void setCondicao_pagamento(CondicaoPagamento condicao_pagamento) {
        this.condicao_pagamento = condicao_pagamento;
    }

    public List<Parcela> getParcelas() {
        return parcelas;
    }

    public void setParcelas(List<Parcela> parcelas) {
        this.parcelas = parcelas;
    }

    public OrdemServico getOs_referente() {
        return os_referente;
    }

    public void setOs_referente(OrdemServico os_referente) {
        this.os_referente = os_referente;
    }

    public Venda getVenda_referente() {
        return venda_referente;
    }

    public void setVenda_referente(Venda venda_referente) {
        this.venda_referente = venda_referente;
    }

    public Compra getCompra_referente() {
        return compra_referente;
    }

    public void setCompra_referente(Compra compra_referente) {
        this.compra_referente = compra_referente;
    }

    public double getValor_recebido() {
        return valor_recebido;
    }

    public void setValor_recebido(double valor_recebido) {
        this.valor_recebido = valor_recebido;
    }

    public double getTroco() {
        return troco;
    }

    public void setTroco(double troco) {
        this.troco = troco;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
