/*
 * Unmapped holder pairing a "feito" string with an item description, with nothing beyond plain
 * accessors for both.
 */
package ordemservico.model.entity;

public class ChecklistImpressao {

    private String feito, descricao_item;

    public String getFeito() {
        return feito;
    }

    public void setFeito(String feito) {
        this.feito = feito;
    }

    public String getDescricao_item() {
        return descricao_item;
    }

    public void setDescricao_item(String descricao_item) {
        this.descricao_item = descricao_item;
    }

}
