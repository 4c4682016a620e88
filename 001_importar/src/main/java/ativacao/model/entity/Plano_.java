/*
 * JPA static metamodel for Plano: the persistence provider fills these static attribute references
 * at startup, and Criteria API queries use them to name Plano's columns and relations with
 * compile-time types.
 */
package ativacao.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Plano.class)
public abstract class Plano_ {
    
    public static volatile SingularAttribute<Plano, Integer> id_plano;
    /**
     * A ListAttribute rather than a SingularAttribute, so criteria queries can join through it to
     * the Modulo entities in a plan.
     */
    public static volatile ListAttribute<Plano, Modulo> modulos;
    public static volatile SingularAttribute<Plano, Integer> numero_pcs_permitidos;
    public static volatile SingularAttribute<Plano, String> nome_plano;
    

    
}
