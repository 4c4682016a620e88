/*
 * Persists one line of a Checklist: a description, an integer status, an ordering index and two
 * integer columns. This side owns the foreign key to the checklist. The link reaches the database
 * only through checklist_referente, whatever the parent's item list holds.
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
public class ItemChecklist implements Serializable {

    /**
     * Assigned by the database on insert; 0 until persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_item_checklist;

    /**
     * Maps to CHECKLIST_REFERENTE_COD_CHECKLIST and may be null. Checklist.itens_checklist uses
     * mappedBy on this field, so leaving it unset leaves the item detached from any checklist.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "CHECKLIST_REFERENTE_COD_CHECKLIST")
    private Checklist checklist_referente;

    private String descricao_item_checklist;
    /**
     * Any int is accepted; this class gives the values no meaning or range check.
     */
    private int status_item_checklist;
    /**
     * Stored as set; JPA does not use it to order Checklist.itens_checklist.
     */
    private int item_index;
    private int enviado_nuvem;
    private int id_nuvem;
    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">

    public int getCod_item_checklist() {
        return cod_item_checklist;
    }

    public void setCod_item_checklist(int cod_item_checklist) {
        this.cod_item_checklist = cod_item_checklist;
    }

    public String getDescricao_item_checklist() {
        return descricao_item_checklist;
    }

    public void setDescricao_item_checklist(String descricao_item_checklist) {
        this.descricao_item_checklist = descricao_item_checklist;
    }

    public int getStatus_item_checklist() {
        return status_item_checklist;
    }

    public void setStatus_item_checklist(int status_item_checklist) {
        this.status_item_checklist = status_item_checklist;
    }

    public Checklist getChecklist_referente() {
        return checklist_referente;
    }

    public void setChecklist_referente(Checklist checklist_referente) {
        this.checklist_referente = checklist_referente;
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
