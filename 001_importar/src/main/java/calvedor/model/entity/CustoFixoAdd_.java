/*
 * JPA static metamodel for CustoFixoAdd; the persistence provider fills these attributes so
 * Criteria queries can name the entity's four fields with checked types.
 */
package calvedor.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CustoFixoAdd.class)
public abstract class CustoFixoAdd_ {
    
    public static volatile SingularAttribute<CustoFixoAdd, CustoFixo> custo_fixo;
    public static volatile SingularAttribute<CustoFixoAdd, Integer> cod_custofixo_add;
    public static volatile SingularAttribute<CustoFixoAdd, Double> valor;
    public static volatile SingularAttribute<CustoFixoAdd, Planejamento> plan_referente;
}
