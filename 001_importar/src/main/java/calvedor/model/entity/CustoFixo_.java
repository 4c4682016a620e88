/*
 * JPA static metamodel for CustoFixo, exposing its description and integer key as typed attributes
 * for Criteria queries.
 */
package calvedor.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CustoFixo.class)
public abstract class CustoFixo_ {
    public static volatile SingularAttribute<CustoFixo, String> descricao_custo;
    public static volatile SingularAttribute<CustoFixo, Integer> cod_custo;
}
