/*
 * JPA entity that attaches a fixed cost (CustoFixo) to one planning record (Planejamento),
 * together with a valor for that planning. Each row holds one such link, and its key comes from
 * the database's identity column on insert.
 */
package calvedor.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CustoFixoAdd implements Serializable {
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_custofixo_add;
    
    @ManyToOne
    private CustoFixo custo_fixo;
    
    /**
     * Required and lazily loaded: a row cannot be persisted without a planning, and the
     * Planejamento is fetched only when first accessed.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)    
    private Planejamento plan_referente;
    
    private double valor;

    public CustoFixo getCusto_fixo() {
        return custo_fixo;
    }

    public void setCusto_fixo(CustoFixo custo_fixo) {
        this.custo_fixo = custo_fixo;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getCod_custofixo_add() {
        return cod_custofixo_add;
    }

    public void setCod_custofixo_add(int cod_custofixo_add) {
        this.cod_custofixo_add = cod_custofixo_add;
    }

    public Planejamento getPlan_referente() {
        return plan_referente;
    }

    public void setPlan_referente(Planejamento plan_referente) {
        this.plan_referente = plan_referente;
    }    
}
