/*
 * Typed JPA static metamodel for Parcela. When the persistence unit starts, the provider fills
 * each static attribute with the matching mapped field of Parcela. Criteria queries then refer to
 * Parcela's fields through these typed objects instead of attribute name strings.
 */
package ordemservico.model.entity;

import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Parcela.class)
public abstract class Parcela_ {

	/**
	 * Each attribute must keep the same name and Java type as the Parcela field it stands for.
	 * References to other entities, such as Cheque or ContaPagar, also appear here as
	 * single-valued attributes.
	 */
	public static volatile SingularAttribute<Parcela, Double> taxa;
	public static volatile SingularAttribute<Parcela, FormaPagamento> forma_pagamento;
	public static volatile SingularAttribute<Parcela, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Parcela, ContaReceber> conta_receber;
	public static volatile SingularAttribute<Parcela, Integer> cod_parcela;
	public static volatile SingularAttribute<Parcela, Cheque> cheque;
	public static volatile SingularAttribute<Parcela, Double> valor_final;
	public static volatile SingularAttribute<Parcela, Double> valor_parcela;
	public static volatile SingularAttribute<Parcela, Pagamento> pagamento_referente;
	public static volatile SingularAttribute<Parcela, Date> data_vencimento;
	public static volatile SingularAttribute<Parcela, ContaPagar> conta_pagar;
	public static volatile SingularAttribute<Parcela, Integer> id_nuvem;

}
