/*
 * Static metamodel for ItemModeloChecklist, filled by the JPA provider at startup. Criteria
 * queries name its fields through these attributes.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ItemModeloChecklist.class)
public abstract class ItemModeloChecklist_ {

	public static volatile SingularAttribute<ItemModeloChecklist, Integer> item_index;
	public static volatile SingularAttribute<ItemModeloChecklist, Integer> enviado_nuvem;
	public static volatile SingularAttribute<ItemModeloChecklist, Integer> cod_item_modelo;
	public static volatile SingularAttribute<ItemModeloChecklist, String> descricao_item_modelo;
	public static volatile SingularAttribute<ItemModeloChecklist, ModeloChecklist> modelo_checklist_referente;
	public static volatile SingularAttribute<ItemModeloChecklist, Integer> id_nuvem;

}
