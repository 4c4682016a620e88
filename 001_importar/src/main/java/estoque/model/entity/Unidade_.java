/*
 * Declares the JPA static metamodel for Unidade, one typed attribute per persistent field, which
 * the provider fills in at startup for Criteria queries.
 */
package estoque.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Unidade.class)
public abstract class Unidade_ {
  public static volatile SingularAttribute<Unidade, Integer> enviado_nuvem;
  public static volatile SingularAttribute<Unidade, Integer> cod_unidade;
  public static volatile SingularAttribute<Unidade, String> nome_unidade;
  public static volatile SingularAttribute<Unidade, Integer> id_nuvem;
}
