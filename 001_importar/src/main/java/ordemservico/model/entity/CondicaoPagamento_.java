/*
 * Static metamodel for CondicaoPagamento, filled by the JPA provider at startup for Criteria
 * queries.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CondicaoPagamento.class)
public abstract class CondicaoPagamento_ {

    public static volatile SingularAttribute<CondicaoPagamento, Integer> cod_condicao;
    public static volatile SingularAttribute<CondicaoPagamento, String> nome_condicao;
}
