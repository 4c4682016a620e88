package administrador.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Grupo do usuário: 1 - Administrador, 2 - Profissional.
 */
@Entity
public class GrupoUsuario implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_grupo_usuario;
    private String nome_grupo_usuario;

    public int getCod_grupo_usuario() {
        return cod_grupo_usuario;
    }

    public void setCod_grupo_usuario(int cod_grupo_usuario) {
        this.cod_grupo_usuario = cod_grupo_usuario;
    }

    public String getNome_grupo_usuario() {
        return nome_grupo_usuario;
    }

    public void setNome_grupo_usuario(String nome_grupo_usuario) {
        this.nome_grupo_usuario = nome_grupo_usuario;
    }

}
