/*
 * Static JPA metamodel for Compra: the persistence provider fills each static attribute when it
 * starts, and Criteria queries use them to name Compra's fields with checked types instead of
 * strings.
 */
package compras.model.entity;

import estoque.model.entity.Fornecedor;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;

@StaticMetamodel(Compra.class)
public abstract class Compra_ {
    
    /**
     * Each field here must match a persistent field of Compra in name and type, with primitives
     * boxed, so int cod_compra becomes Integer. Until the provider has initialized them, these
     * fields are null.
     */
    public static volatile SingularAttribute<Compra, Integer> enviado_nuvem;
    public static volatile SingularAttribute<Compra, Double> valor_total_pagar;
    public static volatile SingularAttribute<Compra, Integer> status_compra;
    /**
     * itens_adicionados is a ListAttribute because Compra maps it as a one-to-many List, so
     * Criteria joins over the cart go through it.
     */
    public static volatile ListAttribute<Compra, Item> itens_adicionados;
    public static volatile SingularAttribute<Compra, Double> desconto_porcentagem;
    public static volatile SingularAttribute<Compra, String> descricao_pagamento;
    public static volatile SingularAttribute<Compra, String> observacoes;
    public static volatile SingularAttribute<Compra, Integer> cod_compra; 
    public static volatile SingularAttribute<Compra, Double> desconto_dinheiro;
    public static volatile SingularAttribute<Compra, Double> total_produtos;
    public static volatile SingularAttribute<Compra, Date> data_finalizacao;
    public static volatile SingularAttribute<Compra, Fornecedor> fornecedor;    
    public static volatile SingularAttribute<Compra, Double> impostos;
    public static volatile SingularAttribute<Compra, Pagamento> pagamento;
    public static volatile SingularAttribute<Compra, Date> data_compra;
    public static volatile SingularAttribute<Compra, String> descricao_garantia;
    public static volatile SingularAttribute<Compra, Integer> id_nuvem;
}
