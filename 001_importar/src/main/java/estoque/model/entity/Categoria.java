/*
 * JPA entity for a product category: a database-generated integer key, a name and two int columns,
 * all exposed through plain getters and setters. Produto points to it through a many-to-one link.
 */
package estoque.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Categoria de produtos e serviços.
 */
@Entity
public class Categoria implements Serializable {

    /**
     * IDENTITY lets the database assign the key on insert, so the field reads 0 on a new instance
     * until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_categoria;
    private String nome_categoria;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_categoria() {
        return cod_categoria;
    }

    public void setCod_categoria(int cod_categoria) {
        this.cod_categoria = cod_categoria;
    }

    public String getNome_categoria() {
        return nome_categoria;
    }

    public void setNome_categoria(String nome_categoria) {
        this.nome_categoria = nome_categoria;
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
