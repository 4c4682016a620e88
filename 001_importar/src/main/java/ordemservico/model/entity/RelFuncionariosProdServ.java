/*
 * Plain bean, not mapped by JPA, holding an employee name, a numero and a total, all as strings.
 * Any numeric formatting or parsing is left to whoever sets or reads them.
 */
package ordemservico.model.entity;

public class RelFuncionariosProdServ {

	private String nome_funcionario;
	private String numero;
	private String total;

	public String getNome_funcionario() {
		return nome_funcionario;
	}
	public void setNome_funcionario(String nome_funcionario) {
		this.nome_funcionario = nome_funcionario;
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
