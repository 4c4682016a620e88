/*
 * Static metamodel for ModeloChecklist, filled by the JPA provider at startup. Criteria queries
 * use these attributes, including the list of template lines.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModeloChecklist.class)
public abstract class ModeloChecklist_ {

	public static volatile SingularAttribute<ModeloChecklist, Integer> enviado_nuvem;
	public static volatile SingularAttribute<ModeloChecklist, Integer> cod_modelo_checklist;
	public static volatile SingularAttribute<ModeloChecklist, String> nome_modelo_checklist;
	public static volatile ListAttribute<ModeloChecklist, ItemModeloChecklist> itens_modelo_checklist;
	public static volatile SingularAttribute<ModeloChecklist, Integer> id_nuvem;

}
