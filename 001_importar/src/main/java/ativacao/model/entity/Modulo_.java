/*
 * JPA static metamodel for Modulo, used in Criteria queries; ListAttribute mirrors the List-typed
 * planos field, and the provider sets these at startup.
 */
package ativacao.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Modulo.class)
public abstract class Modulo_ {
    
    public static volatile ListAttribute<Modulo, Plano> planos;
    public static volatile SingularAttribute<Modulo, Integer> cod_modulo;
    public static volatile SingularAttribute<Modulo, String> nome_modulo;
}
