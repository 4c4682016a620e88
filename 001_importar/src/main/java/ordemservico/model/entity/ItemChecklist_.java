/*
 * Static metamodel for ItemChecklist, filled by the JPA provider at startup for type-checked
 * Criteria queries.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ItemChecklist.class)
public abstract class ItemChecklist_ {

	public static volatile SingularAttribute<ItemChecklist, Integer> item_index;
	public static volatile SingularAttribute<ItemChecklist, Integer> enviado_nuvem;
	public static volatile SingularAttribute<ItemChecklist, Integer> cod_item_checklist;
	/**
	 * Typed by the Checklist entity, so Criteria code can join from an item to its checklist.
	 */
	public static volatile SingularAttribute<ItemChecklist, Checklist> checklist_referente;
	public static volatile SingularAttribute<ItemChecklist, Integer> status_item_checklist;
	public static volatile SingularAttribute<ItemChecklist, String> descricao_item_checklist;
	public static volatile SingularAttribute<ItemChecklist, Integer> id_nuvem;

}
