/*
 * JPA static metamodel for Veiculo: the persistence provider fills these static attributes when it
 * starts, and criteria queries use them to refer to Veiculo fields with type checking instead of
 * strings. Each attribute must keep the name and type of its entity field. The int fields appear
 * as Integer because metamodel attribute types are object types.
 */
package veiculo.model.entity;

import clientes.model.entity.Cliente;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.OrdemServico;

@StaticMetamodel(Veiculo.class)
public abstract class Veiculo_ {

	public static volatile SingularAttribute<Veiculo, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Veiculo, Boolean> ativo;
	public static volatile SingularAttribute<Veiculo, String> chassi_veiculo;
	public static volatile SingularAttribute<Veiculo, Integer> categoria_veiculo;
	public static volatile SingularAttribute<Veiculo, String> marca_veiculo;
	public static volatile SingularAttribute<Veiculo, String> placa_veiculo;
	public static volatile SingularAttribute<Veiculo, Cliente> cliente;
	public static volatile SingularAttribute<Veiculo, String> modelo_veiculo;
	public static volatile SingularAttribute<Veiculo, String> ano_veiculo;
	public static volatile ListAttribute<Veiculo, OrdemServico> ordens_veiculo;
	public static volatile SingularAttribute<Veiculo, String> cor_veiculo;
	public static volatile SingularAttribute<Veiculo, Date> proxima_revisao;
	public static volatile SingularAttribute<Veiculo, String> observacoes_veiculo;
	public static volatile SingularAttribute<Veiculo, Integer> id_nuvem;

}
