/*
 * Pairs a Venda with two free-form strings naming a sort field and a sort direction, as a single
 * parameter object. It only holds values; nothing here checks the strings.
 */
package vendas.model.entity;

public class VendaParam {

    private Venda venda;
    private String campo_ordenacao;
    private String tipo_ordenacao;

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

    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }
}
