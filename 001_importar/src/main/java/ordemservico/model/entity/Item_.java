/*
 * Static metamodel for Item, filled by the JPA provider when the persistence unit starts. The
 * relation attributes carry the entity types from the estoque, compras, vendas and funcionarios
 * packages, so those classes must be present. The computed status getters have no entry because
 * they are not mapped fields.
 */
package ordemservico.model.entity;

import compras.model.entity.Compra;

import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import funcionarios.model.entity.Funcionario;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import vendas.model.entity.Venda;

@StaticMetamodel(Item.class)
public abstract class Item_ {

	public static volatile SingularAttribute<Item, Double> valor_produto;
	public static volatile SingularAttribute<Item, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Item, Integer> cod_item;
	public static volatile SingularAttribute<Item, OrdemServico> ordem_referente;
	public static volatile SingularAttribute<Item, Boolean> aprovado;
	public static volatile SingularAttribute<Item, Double> porc_comissao;
	public static volatile SingularAttribute<Item, Venda> venda_referente;
	public static volatile SingularAttribute<Item, Marca> marca;
	public static volatile SingularAttribute<Item, Integer> item_index;
	public static volatile SingularAttribute<Item, Produto> produto;
	public static volatile SingularAttribute<Item, Compra> compra_referente;
	public static volatile SingularAttribute<Item, Integer> quantidade_adicionada;
	/**
	 * Typed by EntradaSaida, so Criteria code can join from an item to its stock entry.
	 */
	public static volatile SingularAttribute<Item, EntradaSaida> saida;
	public static volatile SingularAttribute<Item, Fornecedor> fornecedor;
	public static volatile SingularAttribute<Item, Funcionario> funcionario;
	public static volatile SingularAttribute<Item, Double> margem;
	public static volatile SingularAttribute<Item, Double> valor_custo_produto;
	public static volatile SingularAttribute<Item, Integer> id_nuvem;

}
