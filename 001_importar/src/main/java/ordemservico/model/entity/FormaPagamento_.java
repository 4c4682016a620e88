/*
 * Static metamodel for FormaPagamento, filled by the JPA provider at startup. Criteria queries use
 * it to name the fields in a type-checked way.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FormaPagamento.class)
public abstract class FormaPagamento_ {

    public static volatile ListAttribute<FormaPagamento, Parcela> parcelas;
    public static volatile SingularAttribute<FormaPagamento, Integer> enviado_nuvem;
    public static volatile SingularAttribute<FormaPagamento, Integer> cod_forma_pagamento;
    /**
     * Typed as Boolean to match the primitive boolean field ativa.
     */
    public static volatile SingularAttribute<FormaPagamento, Boolean> ativa;
    public static volatile SingularAttribute<FormaPagamento, String> nome_forma_pagamento;
    public static volatile SingularAttribute<FormaPagamento, Integer> id_nuvem;
}
