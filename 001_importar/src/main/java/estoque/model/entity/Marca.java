/*
 * JPA entity for a product brand: a generated key and a name, linked many-to-many to products and
 * one-to-many to order items. Equality comes from the database key alone, so separately loaded
 * instances compare equal when their codes match.
 */
package estoque.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import ordemservico.model.entity.Item;

/**
 * Marca de produtos.
 */
@Entity
public class Marca implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int codigo_marca;
    private String nome_marca;
    private int enviado_nuvem;
    private int id_nuvem;
    /**
     * Inverse side of Produto.marcas. The join table is written from the product side, so adding a
     * product only to this list does not persist the link.
     */
    @ManyToMany(mappedBy = "marcas")
    private List<Produto> produtos;
    /**
     * Inverse side, mapped by the marca field of Item.
     */
    @OneToMany(mappedBy = "marca")
    private List<Item> itens;

    public int getCodigo_marca() {
        return codigo_marca;
    }

    public void setCodigo_marca(int codigo_marca) {
        this.codigo_marca = codigo_marca;
    }

    public String getNome_marca() {
        return nome_marca;
    }

    public void setNome_marca(String nome_marca) {
        this.nome_marca = nome_marca;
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

    public List<Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<Produto> produtos) {
        this.produtos = produtos;
    }

    public List<Item> getItens() {
        return itens;
    }

    public void setItens(List<Item> itens) {
        this.itens = itens;
    }

    // a marca é retirada da lista de um produto carregado por outro EntityManager (TelaAdicionarMarca)
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Marca)) {
            return false;
        }
        // Compares only codigo_marca, so two brands that are both still unsaved hold 0 and count
        // as equal.
        return codigo_marca == ((Marca) obj).getCodigo_marca();
    }

    /**
     * Returns the key itself, which keeps it consistent with equals. The value changes once the
     * database assigns the key.
     */
    @Override
    public int hashCode() {
        return codigo_marca;
    }

}
