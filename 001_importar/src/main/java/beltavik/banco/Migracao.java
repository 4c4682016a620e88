/*
 * Persists one record per import run as a JPA entity, holding a database-generated integer key,
 * the run's date, a file name and a success flag. The DAO in this package saves, updates, deletes
 * and looks up these records.
 */
package beltavik.banco;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Migracao implements Serializable {
	
	/**
	 * Filled in by the database's identity column on insert; the lookup in MigracaoDAO treats zero
	 * as "no code given".
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int cod_migracao;
	/**
	 * Stored as a date only, so any time of day in the assigned Date is dropped when persisted.
	 */
	@Temporal(TemporalType.DATE)
	private Date data_migracao;
	private String arquivo_migracao;
	private boolean sucesso;
	
	public Date getData_migracao() {
		return data_migracao;
	}
	public void setData_migracao(Date data_migracao) {
		this.data_migracao = data_migracao;
	}
	public String getArquivo_migracao() {
		return arquivo_migracao;
	}
	public void setArquivo_migracao(String arquivo_migracao) {
		this.arquivo_migracao = arquivo_migracao;
	}
	public boolean isSucesso() {
		return sucesso;
	}
	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}
	public int getCod_migracao() {
		return cod_migracao;
	}
	public void setCod_migracao(int cod_migracao) {
		this.cod_migracao = cod_migracao;
	}
	
}
