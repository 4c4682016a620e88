/*
 * JPA static metamodel for Ativacao, used to build type-safe Criteria queries. The persistence
 * provider fills these fields at startup, so each name and type must keep matching the entity's
 * fields.
 */
package ativacao.model.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Ativacao.class)
public abstract class Ativacao_ {
    
    public static volatile SingularAttribute<Ativacao, String> email_registro;
    public static volatile SingularAttribute<Ativacao, Date> data_expiracao;
    public static volatile SingularAttribute<Ativacao, String> nome_registro;
    /**
     * The entity's int fields appear as Integer here because metamodel attribute types are boxed.
     */
    public static volatile SingularAttribute<Ativacao, Integer> cod_ativacao;
    public static volatile SingularAttribute<Ativacao, Integer> status_registro;
    public static volatile SingularAttribute<Ativacao, Integer> pcs_utilizados;
    public static volatile SingularAttribute<Ativacao, Plano> plano;
    public static volatile SingularAttribute<Ativacao, Date> data_registro;



}
