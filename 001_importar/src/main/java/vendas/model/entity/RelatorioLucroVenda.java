/*
 * Plain holder for one row of a per-sale profit report: six text values with a getter and setter
 * each and no logic. Every value, including amounts such as discounts, commissions, fees and total
 * profit, is a String. Whoever fills it must format numbers before setting them and parse them
 * again before any arithmetic.
 */
package vendas.model.entity;

public class RelatorioLucroVenda {

    private String descricao_venda;
    private String descricao_produtos;
    private String descontos;
    private String comissoes;
    private String taxas;
    /**
     * Kept as text like the other fields, so no rounding or currency handling happens here.
     */
    private String total_lucro_venda;

    public String getDescricao_produtos() {
        return descricao_produtos;
    }

    public void setDescricao_produtos(String descricao_produtos) {
        this.descricao_produtos = descricao_produtos;
    }

    public String getDescricao_venda() {
        return descricao_venda;
    }

    public void setDescricao_venda(String descricao_venda) {
        this.descricao_venda = descricao_venda;
    }

    public String getTotal_lucro_venda() {
        return total_lucro_venda;
    }

    public void setTotal_lucro_venda(String total_lucro_venda) {
        this.total_lucro_venda = total_lucro_venda;
    }

    public String getDescontos() {
        return descontos;
    }

    public void setDescontos(String descontos) {
        this.descontos = descontos;
    }

    public String getComissoes() {
        return comissoes;
    }

    public void setComissoes(String comissoes) {
        this.comissoes = comissoes;
    }

    public String getTaxas() {
        return taxas;
    }

    public void setTaxas(String taxas) {
        this.taxas = taxas;
    }
}
