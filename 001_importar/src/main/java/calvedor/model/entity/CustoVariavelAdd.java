/*
 * JPA entity that ties a variable cost (CustoVariavel) to one planning record (Planejamento) with
 * a porcentagem for that planning. It mirrors CustoFixoAdd, which stores a valor instead.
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
public class CustoVariavelAdd implements Serializable {
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_custovar_add;
    
    /**
     * Default many-to-one mapping, so the link is optional and eagerly fetched, unlike
     * plan_referente below.
     */
    @ManyToOne
    private CustoVariavel custo_variavel;
    
    /**
     * Every row must have a planning, and the Planejamento is loaded only on first access.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)    
    private Planejamento plan_referente;
    
    private double porcentagem;

    public CustoVariavel getCusto_variavel() {
        return custo_variavel;
    }

    public void setCusto_variavel(CustoVariavel custo_variavel) {
        this.custo_variavel = custo_variavel;
    }    

    public double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public int getCod_custovar_add() {
        return cod_custovar_add;
    }

    public void setCod_custovar_add(int cod_custovar_add) {
        this.cod_custovar_add = cod_custovar_add;
    }

    public Planejamento getPlan_referente() {
        return plan_referente;
    }

    public void setPlan_referente(Planejamento plan_referente) {
        this.plan_referente = plan_referente;
    }
    
}
