/*
 * JPA entity holding one fixed-cost description. Its identity key is generated by the database and
 * has no setter, so callers only read it after the entity has been persisted.
 */
package calvedor.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CustoFixo implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_custo;

    private String descricao_custo;

    public int getCod_custo() {
        return cod_custo;
    }

    public String getDescricao_custo() {
        return descricao_custo;
    }

    public void setDescricao_custo(String descricao_custo) {
        this.descricao_custo = descricao_custo;
    }
}
