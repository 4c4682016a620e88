/*
 * JPA static metamodel for CustoVariavel, giving Criteria queries typed handles on its description
 * and integer key.
 */
package calvedor.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CustoVariavel.class)
public abstract class CustoVariavel_ {

    public static volatile SingularAttribute<CustoVariavel, String> descricao_custo_variavel;
    public static volatile SingularAttribute<CustoVariavel, Integer> cod_custo_variavel;
}
