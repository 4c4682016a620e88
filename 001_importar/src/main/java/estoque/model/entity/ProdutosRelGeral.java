/*
 * Carries one row of a general product report: code, type, description, cost, margin, sale price,
 * stock and minimum stock, all held as Strings. Because every field is text, any number formatting
 * or conversion happens before the setters are called; nothing here parses or checks values.
 */
package estoque.model.entity;

public class ProdutosRelGeral {

    /**
     * Unlike in the entity, the code here is a String, so sorting rows by this field compares text
     * and puts "10" before "9".
     */
    private String cod_produto;
    private String tipo;
    private String descricao_produto;
    private String valor_custo;
    private String margem;
    private String valor_venda;
    private String quantidade_estoque;
    private String estoque_minimo;

    public String getCod_produto() {
        return cod_produto;
    }

    public void setCod_produto(String cod_produto) {
        this.cod_produto = cod_produto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescricao_produto() {
        return descricao_produto;
    }

    public void setDescricao_produto(String descricao_produto) {
        this.descricao_produto = descricao_produto;
    }

    public String getValor_custo() {
        return valor_custo;
    }

    public void setValor_custo(String valor_custo) {
        this.valor_custo = valor_custo;
    }

    public String getMargem() {
        return margem;
    }

    public void setMargem(String margem) {
        this.margem = margem;
    }

    public String getValor_venda() {
        return valor_venda;
    }

    public void setValor_venda(String valor_venda) {
        this.valor_venda = valor_venda;
    }

    public String getQuantidade_estoque() {
        return quantidade_estoque;
    }

    public void setQuantidade_estoque(String quantidade_estoque) {
        this.quantidade_estoque = quantidade_estoque;
    }

    public String getEstoque_minimo() {
        return estoque_minimo;
    }

    public void setEstoque_minimo(String estoque_minimo) {
        this.estoque_minimo = estoque_minimo;
    }

}
