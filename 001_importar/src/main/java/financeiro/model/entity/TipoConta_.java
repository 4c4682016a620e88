/*
 * Static JPA metamodel for TipoConta, filled by the provider, giving Criteria queries typed access
 * to its two fields.
 */
package financeiro.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TipoConta.class)
public abstract class TipoConta_ {
    public static volatile SingularAttribute<TipoConta,Integer> cod_tipo_conta;
    public static volatile SingularAttribute<TipoConta,String> nome_tipo_conta;
}
