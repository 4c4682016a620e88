/*
 * Plain bean holding a product description, its brand and a total, all kept as text, with no JPA
 * mapping.
 */
package ordemservico.model.entity;

public class RelProdMarcasMaisUsadas {

	private String descricao_produto;
	private String marca;
	private String total;

	public String getDescricao_produto() {
		return descricao_produto;
	}
	public void setDescricao_produto(String descricao_produto) {
		this.descricao_produto = descricao_produto;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

}
