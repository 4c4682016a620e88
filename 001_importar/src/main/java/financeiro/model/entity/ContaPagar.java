/*
 * JPA entity for one account payable, with its issue, due and settlement dates, payee,
 * description, total, a numeric status, long notes and two integer fields. It also links to a
 * category (TipoConta), a movement type (TipoMovimento) and the installment (Parcela) that owns
 * the relationship. Every persistent field is reached through a plain getter and setter pair with
 * no checks, except enviado_nuvem, which has neither. Callers rely on these setters to change
 * status and settlement date before saving the entity through their controller.
 */
package financeiro.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;

import ordemservico.model.entity.Parcela;

import org.hibernate.annotations.Type;

@Entity
public class ContaPagar implements Serializable {

    /**
     * Assigned by the database identity column on insert, so a freshly constructed instance holds
     * 0 until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_conta;
    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set on this value is
     * dropped when it is stored.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_conta;
    /**
     * mappedBy makes this the inverse side: the foreign key lives in Parcela's conta_pagar field,
     * and setting this field alone does not link the rows. CascadeType.ALL carries persist, merge
     * and remove from this account to its installment. FetchType.LAZY means the installment is
     * loaded only when first accessed.
     */
    @OneToOne(mappedBy = "conta_pagar", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private Parcela parcela_referente;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_vencimento;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_baixa;
    /**
     * Joined through the TIPO_CONTA column; a ManyToOne without a fetch setting is fetched eagerly
     * by default.
     */
    @ManyToOne
    @JoinColumn(name = "TIPO_CONTA")
    private TipoConta tipo_conta;
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoMovimento tipo_movimento;
    /**
     * Payee and description are the two text fields the contas a pagar screen copies into a blank
     * instance to filter searches.
     */
    private String pagar_para;
    private String descricao_conta;
    /**
     * Stored as a double, so totals summed from many accounts can carry binary rounding residue
     * before they are formatted.
     */
    private double valor_total;
    /**
     * A new instance starts at 0, which is none of the listed codes; the screen's status label
     * treats any code other than 2 or 3 as open.
     */
    private int situacao_conta; // 1 - aberta (padrão)  /   2 - paga   /   3 - cancelada
    /**
     * Stored as a text column through the Hibernate type override, with the JPA length declared as
     * 600.
     */
    @Column(length = 600)
    @Type(type = "text")
    private String observacoes;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_conta() {
        return cod_conta;
    }

    public void setCod_conta(int cod_conta) {
        this.cod_conta = cod_conta;
    }

    public Date getData_conta() {
        return data_conta;
    }

    public void setData_conta(Date data_conta) {
        this.data_conta = data_conta;
    }

    public Parcela getParcela_referente() {
        return parcela_referente;
    }

    public void setParcela_referente(Parcela parcela_referente) {
        this.parcela_referente = parcela_referente;
    }

    public Date getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(Date data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public Date getData_baixa() {
        return data_baixa;
    }

    public void setData_baixa(Date data_baixa) {
        this.data_baixa = data_baixa;
    }

    public TipoConta getTipo_conta() {
        return tipo_conta;
    }

    public void setTipo_conta(TipoConta tipo_conta) {
        this.tipo_conta = tipo_conta;
    }

    public TipoMovimento getTipo_movimento() {
        return tipo_movimento;
    }

    public void setTipo_movimento(TipoMovimento tipo_movimento) {
        this.tipo_movimento = tipo_movimento;
    }

    public String getPagar_para() {
        return pagar_para;
    }

    public void setPagar_para(String pagar_para) {
        this.pagar_para = pagar_para;
    }

    public String getDescricao_conta() {
        return descricao_conta;
    }

    public void setDescricao_conta(String descricao_conta) {
        this.descricao_conta = descricao_conta;
    }

    public double getValor_total() {
        return valor_total;
    }

    public void setValor_total(double valor_total) {
        this.valor_total = valor_total;
    }

    public int getSituacao_conta() {
        return situacao_conta;
    }

    public void setSituacao_conta(int situacao_conta) {
        this.situacao_conta = situacao_conta;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
