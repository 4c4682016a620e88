/*
 * JPA entity for a registered variable cost, holding only a database-generated integer key and a
 * description, with no links to other entities.
 */
package calvedor.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CustoVariavel implements Serializable {
    
    /**
     * With the identity strategy the key stays 0 until the row is inserted, when the database
     * supplies it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_custo_variavel;
    
    private String descricao_custo_variavel;

    public int getCod_custo_variavel() {
        return cod_custo_variavel;
    }

    public void setCod_custo_variavel(int cod_custo_variavel) {
        this.cod_custo_variavel = cod_custo_variavel;
    }

    public String getDescricao_custo_variavel() {
        return descricao_custo_variavel;
    }

    public void setDescricao_custo_variavel(String descricao_custo_variavel) {
        this.descricao_custo_variavel = descricao_custo_variavel;
    }

    
}
