package veiculo.view;

/**
 * classe para manipular apenas as informações do ano modelo do veiculo.
 */
class AnoModeloVeiculo {

	String cod_ano_modelo;
	String nome_ano_modelo;

}
