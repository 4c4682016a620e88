package administrador.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Módulo (tela) do sistema que pode ser liberado a um usuário, ex.: "ModuloClientes".
 */
@Entity
public class Tela implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_tela;
    private String nm_tela;

    public int getCod_tela() {
        return cod_tela;
    }

    public void setCod_tela(int cod_tela) {
        this.cod_tela = cod_tela;
    }

    public String getNm_tela() {
        return nm_tela;
    }

    public void setNm_tela(String nm_tela) {
        this.nm_tela = nm_tela;
    }

}
