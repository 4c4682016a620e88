/*
 * Persists a payment method with a name, an active flag, two integer columns and the Parcela rows
 * that point to it. The Parcela side owns the foreign key through its forma_pagamento field, so
 * this list only reflects rows whose Parcela names this method.
 */
package ordemservico.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class FormaPagamento implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_forma_pagamento;
    private String nome_forma_pagamento;
    /**
     * Cascade ALL carries persist, merge and remove to the parcels, so deleting a method deletes
     * its parcels. With orphan removal off, dropping a parcel from this list leaves its row and
     * foreign key unchanged.
     */
    @OneToMany(mappedBy = "forma_pagamento", cascade = CascadeType.ALL, orphanRemoval = false)
    private List<Parcela> parcelas;
    /**
     * The default true only lands in generated DDL; Hibernate writes the field on every insert, so
     * a new object saves false unless setAtiva(true) is called.
     */
    @Column(columnDefinition = "boolean default true")
    private boolean ativa;
    private int enviado_nuvem;
    private int id_nuvem;

    //<editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public int getCod_forma_pagamento() {
        return cod_forma_pagamento;
    }

    public void setCod_forma_pagamento(int cod_forma_pagamento) {
        this.cod_forma_pagamento = cod_forma_pagamento;
    }

    public String getNome_forma_pagamento() {
        return nome_forma_pagamento;
    }

    public void setNome_forma_pagamento(String nome_forma_pagamento) {
        this.nome_forma_pagamento = nome_forma_pagamento;
    }

    public List<Parcela> getParcelas() {
        return parcelas;
    }

    public void setParcelas(List<Parcela> parcelas) {
        this.parcelas = parcelas;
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

    public boolean isAtiva() {
        return ativa;
    }

    public void setAtiva(boolean ativa) {
        this.ativa = ativa;
    }

    //</editor-fold>
}
