/*
 * JPA entity with an identity-generated code and a name. ContaReceber points to it through a lazy
 * many-to-one, so one movement type can be shared by many receivables.
 */
package financeiro.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TipoMovimento implements Serializable {
 
    /**
     * Database-generated key, 0 on unsaved instances. ContaReceber's foreign key refers to this
     * value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_tipo_movimento;
    private String nome_tipo_movimento;

    public int getCod_tipo_movimento() {
        return cod_tipo_movimento;
    }

    public void setCod_tipo_movimento(int cod_tipo_movimento) {
        this.cod_tipo_movimento = cod_tipo_movimento;
    }

    public String getNome_tipo_movimento() {
        return nome_tipo_movimento;
    }

    public void setNome_tipo_movimento(String nome_tipo_movimento) {
        this.nome_tipo_movimento = nome_tipo_movimento;
    }
    
    
}
