/*
 * JPA static metamodel for Planejamento, giving Criteria queries typed handles on its attributes.
 * Besides scalar fields such as eight hour strings, a mechanic count and two double values, it
 * declares two list attributes that reach the link rows CustoFixoAdd and CustoVariavelAdd. Each of
 * those rows points back to its Planejamento through plan_referente.
 */
package calvedor.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Planejamento.class)
public abstract class Planejamento_ {
    
    public static volatile SingularAttribute<Planejamento, Integer> enviado_nuvem;
    public static volatile SingularAttribute<Planejamento, Integer> cod_planejamento;
    public static volatile SingularAttribute<Planejamento, String> hora1;
    public static volatile SingularAttribute<Planejamento, String> hora2;
    public static volatile SingularAttribute<Planejamento, String> hora3;
    public static volatile SingularAttribute<Planejamento, String> hora4;
    public static volatile SingularAttribute<Planejamento, String> hora5;
    public static volatile SingularAttribute<Planejamento, String> hora6;
    public static volatile SingularAttribute<Planejamento, String> hora7;
    public static volatile SingularAttribute<Planejamento, String> hora8;
    public static volatile SingularAttribute<Planejamento, Integer> numero_mecanicos;
    /**
     * These are ListAttribute rather than SingularAttribute because they are collection-valued, so
     * Criteria queries join through them instead of comparing them directly.
     */
    public static volatile ListAttribute<Planejamento, CustoFixoAdd> custosFixosAdicionados;
    public static volatile ListAttribute<Planejamento, CustoVariavelAdd> custosVariaveisAdicionados;    
    public static volatile SingularAttribute<Planejamento, Double> lucro_previsto;
    public static volatile SingularAttribute<Planejamento, Double> faturamento_realizado; 
    public static volatile SingularAttribute<Planejamento, Integer> id_nuvem;
}
