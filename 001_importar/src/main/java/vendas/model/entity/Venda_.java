/*
 * Declares the JPA static metamodel for the Venda entity. A persistence provider fills each static
 * field at runtime with an attribute descriptor. Criteria API queries then use those descriptors
 * to refer to Venda's properties with checked types instead of strings.
 */
package vendas.model.entity;

import clientes.model.entity.Cliente;

import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;

/**
 * The annotation binds this abstract, never-instantiated class to Venda; only its static fields
 * are ever read.
 */
@StaticMetamodel(Venda.class)
public abstract class Venda_ {

	public static volatile SingularAttribute<Venda, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Venda, Double> valor_total_pagar;
	public static volatile SingularAttribute<Venda, Integer> cod_venda;
	public static volatile SingularAttribute<Venda, Date> data_venda;
	public static volatile SingularAttribute<Venda, Integer> status_venda;
	/**
	 * This is the only collection-valued attribute here, a ListAttribute of Item, so Criteria
	 * joins to the added items go through it rather than through a SingularAttribute.
	 */
	public static volatile ListAttribute<Venda, Item> itens_adicionados;
	public static volatile SingularAttribute<Venda, Double> desconto_porcentagem;
	public static volatile SingularAttribute<Venda, String> descricao_pagamento;
	public static volatile SingularAttribute<Venda, Cliente> cliente;
	public static volatile SingularAttribute<Venda, String> observacoes;
	public static volatile SingularAttribute<Venda, Comissao> comissao;
	public static volatile SingularAttribute<Venda, Double> desconto_dinheiro;
	public static volatile SingularAttribute<Venda, Double> total_produtos;
	public static volatile SingularAttribute<Venda, Date> data_finalizacao;
	public static volatile SingularAttribute<Venda, Funcionario> funcionario;
	public static volatile SingularAttribute<Venda, Pagamento> pagamento;
	public static volatile SingularAttribute<Venda, String> descricao_garantia;
	public static volatile SingularAttribute<Venda, Integer> id_nuvem;

}
