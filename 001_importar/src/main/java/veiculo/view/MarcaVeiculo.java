package veiculo.view;

/**
 * Classe para manipular as informações da marca do veiculo.
 */
class MarcaVeiculo {

	 int cod_marca;
	 String nome_marca;

}
