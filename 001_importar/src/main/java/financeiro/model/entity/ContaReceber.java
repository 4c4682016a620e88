/*
 * JPA entity for an account receivable: its dates, amounts, a status code, the installment
 * (Parcela) it belongs to and its movement type. The Parcela link is the inverse side of a
 * one-to-one, so Parcela holds the join column. getSituacaoTexto and getSituacaoIcone turn the
 * status code into a label and an icon file name. getNomeCliente walks from the installment
 * through its payment to the service order or sale to find the client's name.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;

import ordemservico.model.entity.Parcela;

@Entity
public class ContaReceber implements Serializable {
    
    /**
     * Generated by the database identity column, so a new instance keeps the int default 0 until
     * it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_conta;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_conta;
    /**
     * mappedBy makes Parcela's conta_receber field the owner of the relationship, so setting only
     * this side does not write the foreign key. CascadeType.ALL carries persist, merge and remove
     * on this account to the linked Parcela.
     */
    @OneToOne(mappedBy = "conta_receber",cascade = CascadeType.ALL,fetch = FetchType.LAZY)
    private Parcela parcela_referente;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_vencimento;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_baixa;
    /**
     * Lazy many-to-one, so the TipoMovimento row is loaded only when it is first accessed through
     * the getter.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoMovimento tipo_movimento;
    private String descricao_conta;
    private double valor_total;
    private int situacao_conta; // 1 - aberta (padrão)  /   2 - recebida   /   3 - cancelada
    /**
     * The column default of 0 only takes effect when the provider generates the schema from this
     * definition; on the Java side the double already starts at 0.
     */
    @Column(columnDefinition = "double default 0")
    private double taxa;
    @Column(columnDefinition = "double default 0")
    private double valor_final;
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

    public String getDescricao_conta() {
        return descricao_conta;
    }

    public void setDescricao_conta(String descricao_conta) {
        this.descricao_conta = descricao_conta;
    }

    public Date getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(Date data_vencimento) {
        this.data_vencimento = data_vencimento;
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

    public Date getData_baixa() {
        return data_baixa;
    }

    public void setData_baixa(Date data_baixa) {
        this.data_baixa = data_baixa;
    }

    public Parcela getParcela_referente() {
        return parcela_referente;
    }

    public void setParcela_referente(Parcela parcela_referente) {
        this.parcela_referente = parcela_referente;
    }

    public TipoMovimento getTipo_movimento() {
        return tipo_movimento;
    }

    public void setTipo_movimento(TipoMovimento tipo_movimento) {
        this.tipo_movimento = tipo_movimento;
    }
    
    /**
     * Label for situacao_conta: 1 gives "Aberta", 2 gives "Baixada" and 3 gives "Cancelada". The
     * zero check comes first because 0 would otherwise fall into default. So 0 gives an empty
     * string, and any other value, such as 7, gives "Aberta".
     */
    public String getSituacaoTexto(){
        if (situacao_conta!=0){
            switch(situacao_conta){
                case 1:
                    return "Aberta";
                case 2:
                    return "Baixada";
                case 3:
                    return "Cancelada";
                default:
                    return "Aberta";
            }
        }else{
            return "";
        }
    }
    
    /**
     * Icon counterpart of getSituacaoTexto with the same branch layout: 0 gives an empty string,
     * and unknown nonzero codes fall back to the open-account icon. A new status code should be
     * added to both methods.
     */
    public String getSituacaoIcone(){
        if (situacao_conta!=0){
            switch(situacao_conta){
                case 1:
                    return "img_contas_receber_16.png";
                case 2:
                    return "img_baixa_16.png";
                case 3:
                    return "icone_cancelar_16.png";
                default:
                    return "img_contas_receber_16.png";
            }
        }else{
            return "";
        }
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
    
    /**
     * Follows parcela_referente, then its payment, then the service order, falling back to the
     * sale. If both a service order and a sale are set, the service order wins. The result is an
     * empty string when the installment, the payment, or both the service order and the sale are
     * null. Each step may load lazy associations.
     */
    public String getNomeCliente(){
        if (parcela_referente!=null&&parcela_referente.getPagamento_referente()!=null){
            if (parcela_referente.getPagamento_referente().getOs_referente()!=null){
                return parcela_referente.getPagamento_referente().getOs_referente().getCliente().getNome_cliente();
            }else if (parcela_referente.getPagamento_referente().getVenda_referente()!=null){
                return parcela_referente.getPagamento_referente().getVenda_referente().getCliente().getNome_cliente();
            }else{
                return "";
            }
        }else{
            return "";
        }
        
    }
    
    public int getEnviado_nuvem() {
        return enviado_nuvem;
    }

    public void setEnviado_nuvem(int enviado_nuvem) {
        this.enviado_nuvem = enviado_nuvem;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
