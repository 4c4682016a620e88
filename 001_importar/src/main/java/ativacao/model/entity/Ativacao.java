/*
 * JPA entity recording one activation row: a generated integer key, a registration email and name,
 * a status code, a count of used machines and two calendar dates, linked to one Plano. The
 * accessors only read and write fields, and no value is checked or derived here.
 */
package ativacao.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Ativacao implements Serializable{
   
  /**
   * The database assigns the key on insert as an identity column, so a new instance holds 0 until
   * it is persisted and flushed.
   */
  @Id
  @GeneratedValue(strategy=GenerationType.IDENTITY)
  private int cod_ativacao;  
  
  private String email_registro;
  
  /**
   * Many activations may point at the same Plano row, and the foreign key column lives in this
   * entity's table.
   */
  @ManyToOne
  private Plano plano;
  
  /**
   * TemporalType.DATE stores only the day, so any time of day set here is lost after a round trip
   * through the database.
   */
  @Temporal(TemporalType.DATE)
  private Date data_registro;
  
  @Temporal(TemporalType.DATE)
  private Date data_expiracao;
  
  private String nome_registro;
  private int status_registro;
  private int pcs_utilizados;

    public int getCod_ativacao() {
        return cod_ativacao;
    }

    public void setCod_ativacao(int cod_ativacao) {
        this.cod_ativacao = cod_ativacao;
    }

    public String getEmail_registro() {
        return email_registro;
    }

    public void setEmail_registro(String email_registro) {
        this.email_registro = email_registro;
    }

    public Plano getPlano() {
        return plano;
    }

    public void setPlano(Plano plano) {
        this.plano = plano;
    }

    public Date getData_registro() {
        return data_registro;
    }

    public void setData_registro(Date data_registro) {
        this.data_registro = data_registro;
    }

    public Date getData_expiracao() {
        return data_expiracao;
    }

    public void setData_expiracao(Date data_expiracao) {
        this.data_expiracao = data_expiracao;
    }

    public String getNome_registro() {
        return nome_registro;
    }

    public void setNome_registro(String nome_registro) {
        this.nome_registro = nome_registro;
    }

    public int getStatus_registro() {
        return status_registro;
    }

    public void setStatus_registro(int status_registro) {
        this.status_registro = status_registro;
    }

    public int getPcs_utilizados() {
        return pcs_utilizados;
    }

    public void setPcs_utilizados(int pcs_utilizados) {
        this.pcs_utilizados = pcs_utilizados;
    }

   
  
}
