/*
 * JPA entity for a supplier category, shaped like Categoria: a generated key, a name and two int
 * columns. Fornecedor holds it through a many-to-one link, and the supplier list searches
 * suppliers by this name.
 */
package estoque.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Categoria de fornecedores.
 */
@Entity
public class CategoriaFornecedor implements Serializable {

    /**
     * Assigned by the database on insert through an identity column and 0 until then. It is also 0
     * in the name-only filter object that the supplier list builds for its Categoria search.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_categoria_fornecedor;
    private String nome_categoria_fornecedor;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_categoria_fornecedor() {
        return cod_categoria_fornecedor;
    }

    public void setCod_categoria_fornecedor(int cod_categoria_fornecedor) {
        this.cod_categoria_fornecedor = cod_categoria_fornecedor;
    }

    public String getNome_categoria_fornecedor() {
        return nome_categoria_fornecedor;
    }

    public void setNome_categoria_fornecedor(String nome_categoria_fornecedor) {
        this.nome_categoria_fornecedor = nome_categoria_fornecedor;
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
