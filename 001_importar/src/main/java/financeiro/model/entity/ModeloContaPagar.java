/*
 * JPA entity that stores a reusable payable-account record: description, payee, due day, amount
 * and a payment-method code, under a database-generated key. It has no relationships; the payment
 * method is kept as a bare int code, not a mapped entity.
 */
package financeiro.model.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class ModeloContaPagar implements Serializable {
    
    /**
     * Identity-generated key; it stays 0 on a new instance until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_modelo;
    private String descricao;
    private String pagar_para;
    /**
     * Stored as a plain int, and the setter accepts any value without range checks.
     */
    private int dia_vencimento;
    private double valor;
    /**
     * Bare integer code with no foreign-key mapping. The column default of 0 applies only to
     * schema generated from this definition, and new Java instances also start at 0.
     */
    @Column(columnDefinition = "int default 0")
    private int cod_forma;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_modelo() {
        return cod_modelo;
    }

    public void setCod_modelo(int cod_modelo) {
        this.cod_modelo = cod_modelo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPagar_para() {
        return pagar_para;
    }

    public void setPagar_para(String pagar_para) {
        this.pagar_para = pagar_para;
    }

    public int getDia_vencimento() {
        return dia_vencimento;
    }

    public void setDia_vencimento(int dia_vencimento) {
        this.dia_vencimento = dia_vencimento;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getCod_forma() {
        return cod_forma;
    }

    public void setCod_forma(int cod_forma) {
        this.cod_forma = cod_forma;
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
