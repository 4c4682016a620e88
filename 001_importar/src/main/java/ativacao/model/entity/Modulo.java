/*
 * JPA entity for a module with a generated key and a name, linked many-to-many with Plano.
 */
package ativacao.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

@Entity
public class Modulo implements Serializable {
    
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)    
    private int cod_modulo;    
    private String nome_modulo;    
    
    /**
     * Inverse side of the link: Plano.modulos owns the PLANO_MODULO join table, so a change made
     * only to this list is not written to the database, and the Plano side must be updated
     * instead.
     */
    @ManyToMany(mappedBy = "modulos")
    private List<Plano> planos;

    public int getCod_modulo() {
        return cod_modulo;
    }

    public void setCod_modulo(int cod_modulo) {
        this.cod_modulo = cod_modulo;
    }

    public String getNome_modulo() {
        return nome_modulo;
    }

    public void setNome_modulo(String nome_modulo) {
        this.nome_modulo = nome_modulo;
    }

    public List<Plano> getPlanos() {
        return planos;
    }

    public void setPlanos(List<Plano> planos) {
        this.planos = planos;
    }

    
}
