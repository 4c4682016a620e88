/*
 * Persists a named checklist that may belong to an OrdemServico and owns a list of ItemChecklist
 * rows plus a free-text problems field. The items hold the foreign key back to it. A link is
 * stored only when each ItemChecklist has its checklist_referente set, and Hibernate fills this
 * list from those rows on load.
 */
package ordemservico.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Type;

@Entity
public class Checklist implements Serializable {

    /**
     * The database assigns this key on insert, so it stays 0 on a new object until it is persisted
     * and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_checklist;

    /**
     * May be null; with lazy fetching the order is loaded on first access, which needs an open
     * persistence session.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "ORDEM_REFERENTE_COD_OS")
    private OrdemServico ordem_referente;

    private String nome_checklist;

    /**
     * Cascade ALL repeats persist, merge and remove on each item, and orphan removal deletes an
     * item row once it leaves this list, so edit the loaded list in place rather than swapping in
     * a new one.
     */
    @OneToMany(mappedBy = "checklist_referente", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ItemChecklist> itens_checklist;

    /**
     * Hibernate's "text" type maps the string to a long text column; 1200 is only a size hint for
     * generated DDL.
     */
    @Column(length = 1200)
    @Type(type = "text")
    private String problemas_encontrados;
    /**
     * Plain int columns with no logic here; a new object starts them at 0.
     */
    private int enviado_nuvem;
    private int id_nuvem;
    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">

    public int getCod_checklist() {
        return cod_checklist;
    }

    public void setCod_checklist(int cod_checklist) {
        this.cod_checklist = cod_checklist;
    }

    public OrdemServico getOrdem_referente() {
        return ordem_referente;
    }

    public void setOrdem_referente(OrdemServico ordem_referente) {
        this.ordem_referente = ordem_referente;
    }

    public String getNome_checklist() {
        return nome_checklist;
    }

    public void setNome_checklist(String nome_checklist) {
        this.nome_checklist = nome_checklist;
    }

    public List<ItemChecklist> getItens_checklist() {
        return itens_checklist;
    }

    public void setItens_checklist(List<ItemChecklist> itens_checklist) {
        this.itens_checklist = itens_checklist;
    }

    public String getProblemas_encontrados() {
        return problemas_encontrados;
    }

    public void setProblemas_encontrados(String problemas_encontrados) {
        this.problemas_encontrados = problemas_encontrados;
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
