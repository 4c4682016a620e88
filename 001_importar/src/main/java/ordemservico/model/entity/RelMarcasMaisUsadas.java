/*
 * Plain bean pairing a brand name with a total that is kept as text.
 */
package ordemservico.model.entity;

public class RelMarcasMaisUsadas {

	private String marca;
	private String total;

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
