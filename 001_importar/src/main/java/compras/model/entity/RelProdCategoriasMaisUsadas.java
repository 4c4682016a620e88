/*
 * Holds three text values for a category listing: the category, a count total and a value total.
 * Each is set and read through plain accessors, with no parsing or checks.
 */
package compras.model.entity;

public class RelProdCategoriasMaisUsadas {

	private String categoria;
	private String total;
	private String total_valor;

	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTotal_valor() {
		return total_valor;
	}
	public void setTotal_valor(String total_valor) {
		this.total_valor = total_valor;
	}

}
