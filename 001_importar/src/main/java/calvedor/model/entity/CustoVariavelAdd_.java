/*
 * JPA static metamodel for CustoVariavelAdd; the provider populates these four typed attributes,
 * whose names match the entity's fields, for use in Criteria queries.
 */
package calvedor.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CustoVariavelAdd.class)
public abstract class CustoVariavelAdd_ {

    public static volatile SingularAttribute<CustoVariavelAdd, Integer> cod_custovar_add;
    public static volatile SingularAttribute<CustoVariavelAdd, CustoVariavel> custo_variavel;
    public static volatile SingularAttribute<CustoVariavelAdd, Double> porcentagem;
    public static volatile SingularAttribute<CustoVariavelAdd, Planejamento> plan_referente;
}
