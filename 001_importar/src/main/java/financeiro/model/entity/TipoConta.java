/*
 * JPA entity with only an identity-generated int code and a name. No relationship to any other
 * entity is declared here.
 */
package financeiro.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TipoConta implements Serializable {
 
    /**
     * Assigned by the database identity column, so it stays 0 until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_tipo_conta;
    private String nome_tipo_conta;

    public int getCod_tipo_conta() {
        return cod_tipo_conta;
    }

    public void setCod_tipo_conta(int cod_tipo_conta) {
        this.cod_tipo_conta = cod_tipo_conta;
    }

    public String getNome_tipo_conta() {
        return nome_tipo_conta;
    }

    public void setNome_tipo_conta(String nome_tipo_conta) {
        this.nome_tipo_conta = nome_tipo_conta;
    }
    
    
}
