/*
 * JPA static metamodel for Checklist, used to build type-checked Criteria queries. The provider
 * fills these static fields when the persistence unit starts, so they are null before that. Each
 * name must match a field of Checklist exactly.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Checklist.class)
public abstract class Checklist_ {

	public static volatile SingularAttribute<Checklist, String> problemas_encontrados;
	public static volatile SingularAttribute<Checklist, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Checklist, OrdemServico> ordem_referente;
	public static volatile SingularAttribute<Checklist, String> nome_checklist;
	/**
	 * A ListAttribute rather than a SingularAttribute because itens_checklist is a collection, so
	 * joins go through it.
	 */
	public static volatile ListAttribute<Checklist, ItemChecklist> itens_checklist;
	public static volatile SingularAttribute<Checklist, Integer> cod_checklist;
	public static volatile SingularAttribute<Checklist, Integer> id_nuvem;

}
