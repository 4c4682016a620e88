/*
 * JPA entity for a cheque record holding bank, holder and client names, number, phone, amount, two
 * dates, a status code and observations. It also carries an inverse one-to-one link to a Parcela
 * and the integer fields enviado_nuvem and id_nuvem. Its accessors are plain get and set methods.
 */
package financeiro.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;

import ordemservico.model.entity.Parcela;

import org.hibernate.annotations.Type;

@Entity
public class Cheque implements Serializable {

    /**
     * The database identity column assigns the key on insert, so a new instance holds 0 until it
     * is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_cheque;
    private String banco;
    private String nome_titular;
    private String nome_cliente;
    private String num_cheque;
    private String telefone;
    /**
     * Stored through Hibernate's text type, with 600 given as the column length for schema
     * generation.
     */
    @Column(length = 600)
    @Type(type = "text")
    private String observacoes;
    private double valor;
    /**
     * The DATE temporal type keeps only the calendar day, so any time part of the Date is dropped
     * when stored.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_cheque;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date data_deposito;
    private int situacao; // 0 ou 5 - em caixa / 1 - depositado / 2 - compensado / 3 - devolvido / 4 - repassado
    /**
     * Inverse side of the one-to-one: the foreign key belongs to the cheque field of Parcela, so
     * the link is written from the Parcela side.
     */
    @OneToOne(mappedBy = "cheque")
    private Parcela parcela_referente;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_cheque() {
        return cod_cheque;
    }

    public void setCod_cheque(int cod_cheque) {
        this.cod_cheque = cod_cheque;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getNome_titular() {
        return nome_titular;
    }

    public void setNome_titular(String nome_titular) {
        this.nome_titular = nome_titular;
    }

    public String getNome_cliente() {
        return nome_cliente;
    }

    public void setNome_cliente(String nome_cliente) {
        this.nome_cliente = nome_cliente;
    }

    public String getNum_cheque() {
        return num_cheque;
    }

    public void setNum_cheque(String num_cheque) {
        this.num_cheque = num_cheque;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public Date getData_cheque() {
        return data_cheque;
    }

    public void setData_cheque(Date data_cheque) {
        this.data_cheque = data_cheque;
    }

    public Date getData_deposito() {
        return data_deposito;
    }

    public void setData_deposito(Date data_deposito) {
        this.data_deposito = data_deposito;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    /**
     * Filled from the Parcela side of the mapping, and null when no Parcela references this
     * cheque.
     */
    public Parcela getParcela_referente() {
        return parcela_referente;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
