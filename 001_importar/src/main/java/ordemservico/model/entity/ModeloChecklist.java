/*
 * Persists a named checklist template that owns a list of ItemModeloChecklist rows, together with
 * two integer columns. The structure mirrors Checklist and ItemChecklist, but these are separate
 * tables with their own keys. Saving or deleting a template carries the same operation to its
 * lines.
 */
package ordemservico.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class ModeloChecklist implements Serializable {

    /**
     * Assigned by the database on insert; stays 0 until persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_modelo_checklist;

    private String nome_modelo_checklist;

    /**
     * Inverse side of ItemModeloChecklist.modelo_checklist_referente. Cascade ALL propagates
     * persist, merge and remove, and orphan removal deletes a line once it is removed from this
     * list.
     */
    @OneToMany(mappedBy = "modelo_checklist_referente", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ItemModeloChecklist> itens_modelo_checklist;
    private int enviado_nuvem;
    private int id_nuvem;
    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">

    public int getCod_modelo_checklist() {
        return cod_modelo_checklist;
    }

    public void setCod_modelo_checklist(int cod_modelo_checklist) {
        this.cod_modelo_checklist = cod_modelo_checklist;
    }

    public String getNome_modelo_checklist() {
        return nome_modelo_checklist;
    }

    public void setNome_modelo_checklist(String nome_modelo_checklist) {
        this.nome_modelo_checklist = nome_modelo_checklist;
    }

    public List<ItemModeloChecklist> getItens_modelo_checklist() {
        return itens_modelo_checklist;
    }

    /**
     * With orphan removal on, changing the loaded list in place keeps its removals tracked by
     * Hibernate; each new line also needs its back reference set to be linked.
     */
    public void setItens_modelo_checklist(List<ItemModeloChecklist> itens_modelo_checklist) {
        this.itens_modelo_checklist = itens_modelo_checklist;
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
