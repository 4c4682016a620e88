/*
 * JPA static metamodel for Migracao. The persistence provider fills each attribute at startup so
 * that criteria queries can name the entity's fields with type checking.
 */
package beltavik.banco;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = Migracao.class)
public abstract class Migracao_ {
	public static volatile SingularAttribute<Migracao, Date> data_migracao;
	public static volatile SingularAttribute<Migracao, String> arquivo_migracao;
	public static volatile SingularAttribute<Migracao, Integer> cod_migracao;
	public static volatile SingularAttribute<Migracao, Boolean> sucesso;
	
}
