package administrador.model.entity;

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
 * Registro das ações feitas pelos usuários em cada módulo.
 */
@Entity
public class Historico implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_historico;
    private String modulo;
    @Temporal(TemporalType.TIMESTAMP)
    private Date data_hora;
    private String usuario;
    @Column(length = 1000)
    private String descricao_acao;
    private String referencia;

    public int getCod_historico() {
        return cod_historico;
    }

    public void setCod_historico(int cod_historico) {
        this.cod_historico = cod_historico;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public Date getData_hora() {
        return data_hora;
    }

    public void setData_hora(Date data_hora) {
        this.data_hora = data_hora;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getDescricao_acao() {
        return descricao_acao;
    }

    public void setDescricao_acao(String descricao_acao) {
        this.descricao_acao = descricao_acao;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

}
