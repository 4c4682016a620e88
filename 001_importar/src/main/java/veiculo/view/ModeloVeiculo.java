package veiculo.view;

/**
 * Classe para manipular as informaçoes do modelo do veiculo.
 */
class ModeloVeiculo {

	 int cod_modelo;
	 String descricao_modelo;

}
