/*
 * JPA entity for one financial plan: eight hour values kept as text, the number of mechanics, the
 * expected profit, the realized revenue, and the fixed and variable costs attached to the plan.
 * The two cost lists are the inverse side of relations owned by plan_referente in CustoFixoAdd and
 * CustoVariavelAdd. Editing these lists alone does not change the stored links. With no cascade,
 * the cost rows are saved through their own entities.
 */
package calvedor.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * Planejamento financeiro (Calvedor): horas de trabalho, mecânicos, lucro previsto e custos.
 */
@Entity
public class Planejamento implements Serializable {

    /**
     * Identity key generated by the database on insert. It is 0 on a new object, and the setter
     * lets callers point the object at an existing row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_planejamento;
    /**
     * The eight hour values are plain strings, so any parsing or validation happens in the code
     * that reads them.
     */
    private String hora1;
    private String hora2;
    private String hora3;
    private String hora4;
    private String hora5;
    private String hora6;
    private String hora7;
    private String hora8;
    /**
     * Primitive int, so an unset count is stored as 0 rather than null.
     */
    private int numero_mecanicos;
    /**
     * Both money values are doubles, which default to 0.0 when not set.
     */
    private double lucro_previsto;
    private double faturamento_realizado;
    /**
     * Read-only from this side. To attach a cost, set the cost's plan_referente and save the cost.
     */
    @OneToMany(mappedBy = "plan_referente")
    private List<CustoFixoAdd> custosFixosAdicionados;
    @OneToMany(mappedBy = "plan_referente")
    private List<CustoVariavelAdd> custosVariaveisAdicionados;
    private int enviado_nuvem;
    /**
     * Primitive int, so a plan that never received this value stores 0.
     */
    private int id_nuvem;

    public int getCod_planejamento() {
        return cod_planejamento;
    }

    public void setCod_planejamento(int cod_planejamento) {
        this.cod_planejamento = cod_planejamento;
    }

    public String getHora1() {
        return hora1;
    }

    public void setHora1(String hora1) {
        this.hora1 = hora1;
    }

    public String getHora2() {
        return hora2;
    }

    public void setHora2(String hora2) {
        this.hora2 = hora2;
    }

    public String getHora3() {
        return hora3;
    }

    public void setHora3(String hora3) {
        this.hora3 = hora3;
    }

    public String getHora4() {
        return hora4;
    }

    public void setHora4(String hora4) {
        this.hora4 = hora4;
    }

    public String getHora5() {
        return hora5;
    }

    public void setHora5(String hora5) {
        this.hora5 = hora5;
    }

    public String getHora6() {
        return hora6;
    }

    public void setHora6(String hora6) {
        this.hora6 = hora6;
    }

    public String getHora7() {
        return hora7;
    }

    public void setHora7(String hora7) {
        this.hora7 = hora7;
    }

    public String getHora8() {
        return hora8;
    }

    public void setHora8(String hora8) {
        this.hora8 = hora8;
    }

    public int getNumero_mecanicos() {
        return numero_mecanicos;
    }

    public void setNumero_mecanicos(int numero_mecanicos) {
        this.numero_mecanicos = numero_mecanicos;
    }

    public double getLucro_previsto() {
        return lucro_previsto;
    }

    public void setLucro_previsto(double lucro_previsto) {
        this.lucro_previsto = lucro_previsto;
    }

    public double getFaturamento_realizado() {
        return faturamento_realizado;
    }

    public void setFaturamento_realizado(double faturamento_realizado) {
        this.faturamento_realizado = faturamento_realizado;
    }

    public List<CustoFixoAdd> getCustosFixosAdicionados() {
        return custosFixosAdicionados;
    }

    public void setCustosFixosAdicionados(List<CustoFixoAdd> custosFixosAdicionados) {
        this.custosFixosAdicionados = custosFixosAdicionados;
    }

    public List<CustoVariavelAdd> getCustosVariaveisAdicionados() {
        return custosVariaveisAdicionados;
    }

    public void setCustosVariaveisAdicionados(List<CustoVariavelAdd> custosVariaveisAdicionados) {
        this.custosVariaveisAdicionados = custosVariaveisAdicionados;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
