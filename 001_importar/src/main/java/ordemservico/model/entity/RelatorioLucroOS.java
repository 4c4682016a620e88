/*
 * Carries one service order's profit report as text: a description, then cost, sale and profit
 * figures kept apart for products and for services, plus commission, discount, fees and an overall
 * profit. It has no persistence annotations and no logic of its own. Callers set every value,
 * already formatted, through the setters and read it back through the getters, and any field never
 * set stays null.
 */
package ordemservico.model.entity;

public class RelatorioLucroOS {
	
	//Dados OS
	private String descricao_os;
	
	/**
	 * Product and service figures are stored as strings, so nothing here parses, checks or
	 * computes them. If a profit must equal sale minus cost, whoever fills the object has to
	 * ensure it.
	 */
	private String custo_produtos;
	private String venda_produtos;
	private String lucro_produtos;
	
	private String custo_servicos;
	private String venda_servicos;
	private String lucro_servicos;
	
	private String comissao_os;
	
	/**
	 * Not derived from the other fields; it holds whatever text the caller sets.
	 */
	private String total_lucro_os;

	private String desconto_os;

	private String taxas_os;
	
	public String getTaxas_os() {
		return taxas_os;
	}

	public void setTaxas_os(String taxas_os) {
		this.taxas_os = taxas_os;
	}

	public String getDesconto_os() {
		return desconto_os;
	}

	public void setDesconto_os(String desconto_os) {
		this.desconto_os = desconto_os;
	}

	public String getDescricao_os() {
		return descricao_os;
	}

	public void setDescricao_os(String descricao_os) {
		this.descricao_os = descricao_os;
	}

	public String getTotal_lucro_os() {
		return total_lucro_os;
	}

	public void setTotal_lucro_os(String total_lucro_os) {
		this.total_lucro_os = total_lucro_os;
	}

	public String getCusto_produtos() {
		return custo_produtos;
	}

	public void setCusto_produtos(String custo_produtos) {
		this.custo_produtos = custo_produtos;
	}

	public String getVenda_produtos() {
		return venda_produtos;
	}

	public void setVenda_produtos(String venda_produtos) {
		this.venda_produtos = venda_produtos;
	}

	public String getLucro_produtos() {
		return lucro_produtos;
	}

	public void setLucro_produtos(String lucro_produtos) {
		this.lucro_produtos = lucro_produtos;
	}

	public String getCusto_servicos() {
		return custo_servicos;
	}

	public void setCusto_servicos(String custo_servicos) {
		this.custo_servicos = custo_servicos;
	}

	public String getVenda_servicos() {
		return venda_servicos;
	}

	public void setVenda_servicos(String venda_servicos) {
		this.venda_servicos = venda_servicos;
	}

	public String getLucro_servicos() {
		return lucro_servicos;
	}

	public void setLucro_servicos(String lucro_servicos) {
		this.lucro_servicos = lucro_servicos;
	}

	public String getComissao_os() {
		return comissao_os;
	}

	public void setComissao_os(String comissao_os) {
		this.comissao_os = comissao_os;
	}

}
