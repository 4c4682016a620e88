/*
 * Declares the JPA static metamodel for Produto. Each field names one persistent attribute
 * together with its owning type and value type, so Criteria queries can refer to attributes
 * without string names. The persistence provider assigns these fields when the persistence unit
 * starts, so they are null before then.
 */
package estoque.model.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.Item;

@StaticMetamodel(Produto.class)
public abstract class Produto_ {
  /**
   * SingularAttribute marks a single-valued column or reference. ListAttribute, as on itens,
   * entradas_saidas, fornecedores and marcas, marks a List-valued association that queries reach
   * through a join.
   */
  public static volatile SingularAttribute<Produto, Integer> enviado_nuvem;
  public static volatile ListAttribute<Produto, Item> itens;
  public static volatile SingularAttribute<Produto, Integer> tipo;
  public static volatile SingularAttribute<Produto, String> descricao_produto;
  public static volatile SingularAttribute<Produto, Boolean> ativo;
  public static volatile ListAttribute<Produto, EntradaSaida> entradas_saidas;
  /**
   * Categoria and Unidade are single references to other entities, so a path can go through them
   * with get.
   */
  public static volatile SingularAttribute<Produto, Categoria> categoria;
  public static volatile ListAttribute<Produto, Fornecedor> fornecedores;
  public static volatile SingularAttribute<Produto, Unidade> unidade;
  public static volatile SingularAttribute<Produto, Double> valor_custo;
  public static volatile SingularAttribute<Produto, Double> porcentagem_lucro;
  public static volatile SingularAttribute<Produto, Double> valor_venda;
  public static volatile SingularAttribute<Produto, String> observacoes;
  public static volatile SingularAttribute<Produto, Integer> cod_produto;
  public static volatile SingularAttribute<Produto, Date> data_cadastro;
  public static volatile SingularAttribute<Produto, Integer> estoque_minimo;
  public static volatile SingularAttribute<Produto, String> ncm;
  public static volatile SingularAttribute<Produto, Date> data_validade;
  public static volatile ListAttribute<Produto, Marca> marcas;
  public static volatile SingularAttribute<Produto, Integer> quantidade_estoque;
  public static volatile SingularAttribute<Produto, String> referencia;
  public static volatile SingularAttribute<Produto, Integer> id_nuvem;

}
