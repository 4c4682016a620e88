/*
 * Persists a payment condition as a database-generated key and a name, with no relations or logic.
 */
package ordemservico.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CondicaoPagamento implements Serializable {

    /**
     * Assigned by the database on insert; a new unsaved object reads 0 here, so 0 can tell an
     * unsaved record apart.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_condicao;
    private String nome_condicao;

    //<editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public int getCod_condicao() {
        return cod_condicao;
    }

    public void setCod_condicao(int cod_condicao) {
        this.cod_condicao = cod_condicao;
    }

    public String getNome_condicao() {
        return nome_condicao;
    }

    public void setNome_condicao(String nome_condicao) {
        this.nome_condicao = nome_condicao;
    }
    //</editor-fold>
}
