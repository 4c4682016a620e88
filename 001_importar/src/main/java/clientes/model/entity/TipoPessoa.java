/*
 * JPA entity for one person type: an integer key that the database generates, plus a name, exposed
 * through plain getters and setters and marked Serializable.
 */
package clientes.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Tipo de pessoa do cliente: 1 - Física, 2 - Jurídica.
 */
@Entity
public class TipoPessoa implements Serializable {

    /**
     * IDENTITY lets the database assign the key on insert, so a new instance holds 0 here until it
     * is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_tipo;
    private String nome_tipo;

    public int getCod_tipo() {
        return cod_tipo;
    }

    public void setCod_tipo(int cod_tipo) {
        this.cod_tipo = cod_tipo;
    }

    public String getNome_tipo() {
        return nome_tipo;
    }

    public void setNome_tipo(String nome_tipo) {
        this.nome_tipo = nome_tipo;
    }

}
