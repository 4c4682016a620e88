/*
 * Persists one line of a ModeloChecklist: a description, an ordering index and two integer
 * columns. This side owns the foreign key, so ModeloChecklist's item list only shows rows whose
 * modelo_checklist_referente points to that template.
 */
package ordemservico.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class ItemModeloChecklist implements Serializable {

    /**
     * Database-generated on insert; 0 on an unsaved object.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_item_modelo;

    /**
     * Foreign key column COD_MODELO_CHECKLIST, nullable. Setting it is what stores the link, since
     * the parent's list is mapped by this field.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "COD_MODELO_CHECKLIST")
    private ModeloChecklist modelo_checklist_referente;

    private String descricao_item_modelo;
    /**
     * Plain column; JPA does not use it to order the parent's list, and nothing here keeps it
     * unique.
     */
    private int item_index;
    private int enviado_nuvem;
    private int id_nuvem;

    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public int getCod_item_modelo() {
        return cod_item_modelo;
    }

    public void setCod_item_modelo(int cod_item_modelo) {
        this.cod_item_modelo = cod_item_modelo;
    }

    public ModeloChecklist getModelo_checklist_referente() {
        return modelo_checklist_referente;
    }

    public void setModelo_checklist_referente(ModeloChecklist modelo_checklist_referente) {
        this.modelo_checklist_referente = modelo_checklist_referente;
    }

    public String getDescricao_item_modelo() {
        return descricao_item_modelo;
    }

    public void setDescricao_item_modelo(String descricao_item_modelo) {
        this.descricao_item_modelo = descricao_item_modelo;
    }

    public int getItem_index() {
        return item_index;
    }

    public void setItem_index(int item_index) {
        this.item_index = item_index;
    }

    public int getEnviado_nuvem() {
        return enviado_nuvem;
    }

    public void setEnviado_nuvem(int enviado_nuvem) {
        this.enviado_nuvem = enviado_nuvem;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }

    // </editor-fold>
}
