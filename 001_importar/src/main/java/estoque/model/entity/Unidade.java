/*
 * Persists a Unidade record as a JPA entity with a generated key, a name and two int columns, each
 * exposed through a plain getter and setter.
 */
package estoque.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Unidade implements Serializable {

    /**
     * The database assigns cod_unidade on insert. Before the entity is persisted, the int field
     * holds its default value of 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_unidade;
    private String nome_unidade;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_unidade() {
        return cod_unidade;
    }

    public void setCod_unidade(int cod_unidade) {
        this.cod_unidade = cod_unidade;
    }

    public String getNome_unidade() {
        return nome_unidade;
    }

    public void setNome_unidade(String nome_unidade) {
        this.nome_unidade = nome_unidade;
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
