/*
 * Bundles a Produto with two strings, campo_ordenacao and tipo_ordenacao, so they travel together
 * as one argument. It has no logic, so any checking of these values happens wherever they are
 * read.
 */
package estoque.model.entity;

public class ProdutoParam {

    private Produto produto;
    private String campo_ordenacao;
    private String tipo_ordenacao;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public String getCampo_ordenacao() {
        return campo_ordenacao;
    }

    public void setCampo_ordenacao(String campo_ordenacao) {
        this.campo_ordenacao = campo_ordenacao;
    }

    public String getTipo_ordenacao() {
        return tipo_ordenacao;
    }

    public void setTipo_ordenacao(String tipo_ordenacao) {
        this.tipo_ordenacao = tipo_ordenacao;
    }

}
