/*
 * Static JPA metamodel for TipoMovimento, filled by the provider, giving Criteria queries typed
 * access to its code and name.
 */
package financeiro.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TipoMovimento.class)
public abstract class TipoMovimento_ {
    public static volatile SingularAttribute<TipoMovimento,Integer> cod_tipo_movimento;
    public static volatile SingularAttribute<TipoMovimento,String> nome_tipo_movimento;
}
