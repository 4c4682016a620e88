/*
 * Typed JPA static metamodel for Vistoria. The persistence provider fills each static attribute at
 * start-up, and criteria queries use them to name Vistoria's fields with their Java types checked
 * at compile time.
 */
package ordemservico.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The class is abstract and never instantiated; only its static fields are used. Their declaration
 * order has no meaning, so it need not follow Vistoria.
 */
@StaticMetamodel(Vistoria.class)
public abstract class Vistoria_ {

	public static volatile SingularAttribute<Vistoria, String> parte8_observacao;
	/**
	 * Primitive boolean and int fields of Vistoria appear here as Boolean and Integer because
	 * generic type arguments cannot be primitives.
	 */
	public static volatile SingularAttribute<Vistoria, Boolean> temAntena;
	public static volatile SingularAttribute<Vistoria, Boolean> temExtintor;
	/**
	 * Identifier attribute for the generated key; like every attribute here, it must keep the same
	 * name and type as the field in Vistoria.
	 */
	public static volatile SingularAttribute<Vistoria, Integer> cod_vistoria;
	public static volatile SingularAttribute<Vistoria, String> parte5_observacao;
	public static volatile SingularAttribute<Vistoria, String> parte1_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> temMacaco;
	public static volatile SingularAttribute<Vistoria, Boolean> temAcendedor;
	public static volatile SingularAttribute<Vistoria, Boolean> temManual;
	public static volatile SingularAttribute<Vistoria, Boolean> parte7_ok;
	public static volatile SingularAttribute<Vistoria, String> parte7_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> parte8_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> temTapetes;
	/**
	 * The one-to-one link to OrdemServico is a single-valued attribute like the plain columns,
	 * even though it refers to the inverse side whose key is held by OrdemServico.
	 */
	public static volatile SingularAttribute<Vistoria, OrdemServico> ordem;
	public static volatile SingularAttribute<Vistoria, Boolean> parte5_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> temChaveRoda;
	public static volatile SingularAttribute<Vistoria, Boolean> parte3_ok;
	public static volatile SingularAttribute<Vistoria, String> parte4_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> parte6_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> parte4_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> parte5_ok;
	public static volatile SingularAttribute<Vistoria, Boolean> parte7_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> temRadioCd;
	/**
	 * Fuel code attribute. The metamodel records only its type, not the 1 to 5 range that the
	 * entity's switch methods interpret.
	 */
	public static volatile SingularAttribute<Vistoria, Integer> posicao_combustivel;
	public static volatile SingularAttribute<Vistoria, Boolean> parte1_ok;
	public static volatile SingularAttribute<Vistoria, Boolean> temTriangulo;
	public static volatile SingularAttribute<Vistoria, Integer> enviado_nuvem;
	public static volatile SingularAttribute<Vistoria, Boolean> parte1_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> parte2_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> parte3_avaria;
	public static volatile SingularAttribute<Vistoria, Boolean> temPneuStep;
	public static volatile SingularAttribute<Vistoria, String> parte3_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> temDocumentos;
	public static volatile SingularAttribute<Vistoria, Boolean> parte8_ok;
	public static volatile SingularAttribute<Vistoria, String> parte2_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> parte6_ok;
	public static volatile SingularAttribute<Vistoria, Boolean> parte2_ok;
	public static volatile SingularAttribute<Vistoria, Boolean> parte4_ok;
	public static volatile SingularAttribute<Vistoria, String> parte6_observacao;
	public static volatile SingularAttribute<Vistoria, Boolean> temCalotas;
	public static volatile SingularAttribute<Vistoria, Integer> id_nuvem;

}
