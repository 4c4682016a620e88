/*
 * Static JPA metamodel for ModeloContaPagar, filled by the persistence provider at startup. It
 * lets Criteria queries refer to the entity's eight persistent fields by type instead of by name.
 * Field names and types must stay in line with the entity.
 */
package financeiro.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModeloContaPagar.class)
public abstract class ModeloContaPagar_ {
    public static volatile SingularAttribute<ModeloContaPagar,Integer> cod_forma;
    public static volatile SingularAttribute<ModeloContaPagar,Integer> dia_vencimento;
    public static volatile SingularAttribute<ModeloContaPagar,Integer> enviado_nuvem;
    public static volatile SingularAttribute<ModeloContaPagar,String> pagar_para;
    public static volatile SingularAttribute<ModeloContaPagar,Double> valor;
    public static volatile SingularAttribute<ModeloContaPagar,Integer> cod_modelo;
    public static volatile SingularAttribute<ModeloContaPagar,String> descricao;
    public static volatile SingularAttribute<ModeloContaPagar,Integer> id_nuvem;
}
