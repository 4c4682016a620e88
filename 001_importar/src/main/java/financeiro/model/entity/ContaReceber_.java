/*
 * Static JPA metamodel for ContaReceber, with one typed attribute per persistent field. The
 * persistence provider fills these static fields at startup, and Criteria queries use them to
 * refer to attributes with type checks instead of string names. Each field name and type must
 * match the entity field it describes.
 */
package financeiro.model.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.Parcela;

@StaticMetamodel(ContaReceber.class)
public abstract class ContaReceber_ {
    public static volatile SingularAttribute<ContaReceber,Integer> situacao_conta;
    public static volatile SingularAttribute<ContaReceber,Double> taxa;
    public static volatile SingularAttribute<ContaReceber,Integer> enviado_nuvem;
    public static volatile SingularAttribute<ContaReceber,Integer> cod_conta;
    /**
     * Typed as a singular attribute because the entity maps Parcela as one-to-one, and it can be
     * used in joins from ContaReceber to Parcela.
     */
    public static volatile SingularAttribute<ContaReceber,Parcela> parcela_referente;
    public static volatile SingularAttribute<ContaReceber,String> descricao_conta;
    public static volatile SingularAttribute<ContaReceber,Double> valor_final;
    public static volatile SingularAttribute<ContaReceber,Date> data_baixa;
    public static volatile SingularAttribute<ContaReceber,Date> data_vencimento;
    public static volatile SingularAttribute<ContaReceber,TipoMovimento> tipo_movimento;
    public static volatile SingularAttribute<ContaReceber,Double> valor_total;
    public static volatile SingularAttribute<ContaReceber,Date> data_conta;
    public static volatile SingularAttribute<ContaReceber,Integer> id_nuvem;
}
