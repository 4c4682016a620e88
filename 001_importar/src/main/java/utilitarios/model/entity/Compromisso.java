/*
 * JPA entity for an agenda appointment. Its date and time of day are kept in two separate columns.
 * It also holds a contact, a description of up to 300 characters, two cloud markers and an alarm
 * flag. Because the mapping annotations sit on fields, the persistence provider reads the fields
 * directly and not the accessors.
 */
package utilitarios.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Compromisso da agenda (data, hora, assunto e descrição), com alarme opcional.
 */
@Entity
public class Compromisso implements Serializable {

    /**
     * Filled by the database's identity column on insert; it stays at the int default 0 until
     * then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_compromisso;
    /**
     * Only the calendar day is stored, so any time part set here is dropped on persistence.
     */
    @Temporal(TemporalType.DATE)
    private Date data_compromisso;
    /**
     * Only the time of day is stored, so a full moment needs both this and data_compromisso.
     */
    @Temporal(TemporalType.TIME)
    private Date hora_compromisso;
    private String contato_compromisso;
    /**
     * The column is declared 300 characters long.
     */
    @Column(length = 300)
    private String descricao_compromisso;
    private int enviado_nuvem;
    private int id_nuvem;
    private boolean alarme;

    public int getCod_compromisso() {
        return cod_compromisso;
    }

    public void setCod_compromisso(int cod_compromisso) {
        this.cod_compromisso = cod_compromisso;
    }

    public Date getData_compromisso() {
        return data_compromisso;
    }

    public void setData_compromisso(Date data_compromisso) {
        this.data_compromisso = data_compromisso;
    }

    public Date getHora_compromisso() {
        return hora_compromisso;
    }

    public void setHora_compromisso(Date hora_compromisso) {
        this.hora_compromisso = hora_compromisso;
    }

    public String getContato_compromisso() {
        return contato_compromisso;
    }

    public void setContato_compromisso(String contato_compromisso) {
        this.contato_compromisso = contato_compromisso;
    }

    public String getDescricao_compromisso() {
        return descricao_compromisso;
    }

    public void setDescricao_compromisso(String descricao_compromisso) {
        this.descricao_compromisso = descricao_compromisso;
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

    /**
     * The accessor is named temAlarme rather than isAlarme, so tools that look for bean-style
     * getters won't see it; field access keeps persistence unaffected.
     */
    public boolean temAlarme() {
        return alarme;
    }

    public void setAlarme(boolean alarme) {
        this.alarme = alarme;
    }

}
