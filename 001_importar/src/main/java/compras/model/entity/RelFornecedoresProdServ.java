/*
 * Holds three text values read from a supplier-oriented listing: a supplier name, a number and a
 * total. Each is set and read through plain accessors, with no checks or conversion.
 */
package compras.model.entity;

public class RelFornecedoresProdServ {

	private String nome_fornecedor;
	private String numero;
	private String total;

	public String getNome_fornecedor() {
		return nome_fornecedor;
	}
	public void setNome_fornecedor(String nome_fornecedor) {
		this.nome_fornecedor = nome_fornecedor;
	}
	public String getNumero() {
		return numero;
	}
	public void setNumero(String numero) {
		this.numero = numero;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

}
