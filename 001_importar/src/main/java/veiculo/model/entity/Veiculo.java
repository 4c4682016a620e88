/*
 * JPA entity for a vehicle, keyed by its plate string, that belongs to one Cliente and owns a list
 * of OrdemServico. Besides plain accessors it builds display strings: getVeiculoTexto and
 * getVeiculoTextoSemPlaca join the descriptive fields. getAtivoTexto turns the nullable active
 * flag into the same "Ativo" or "Inativo" text the table renderer colors by, and getChassi_veiculo
 * maps null to an empty string.
 */
package veiculo.model.entity;

import clientes.model.entity.Cliente;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ordemservico.model.entity.OrdemServico;

@Entity
public class Veiculo implements Serializable {

    /**
     * The plate is the primary key with no generated value, so it must be set before persisting,
     * and a different plate means a different row.
     */
    @Id
    private String placa_veiculo;

    /**
     * Loaded lazily through the CLIENTE_COD_CLIENTE foreign key, so the Cliente is fetched only
     * when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CLIENTE_COD_CLIENTE")
    private Cliente cliente;

    // excluir o veículo exclui suas OS (e, por elas, pagamento, parcelas e contas a receber), como a TelaVeiculos avisa
    @OneToMany(mappedBy = "veiculo", cascade = CascadeType.REMOVE)
    private List<OrdemServico> ordens_veiculo;

    private String marca_veiculo;
    private String modelo_veiculo;
    private String cor_veiculo;
    private String ano_veiculo;
    private String chassi_veiculo;
    private String observacoes_veiculo;
    /**
     * These numeric fields are primitives, so an unset value reads as 0 rather than null.
     */
    private int categoria_veiculo;
    private int enviado_nuvem;
    private int id_nuvem;

    /**
     * Mapped as a date only, so any time of day held in the Date is not kept by the mapping.
     */
    @Temporal(TemporalType.DATE)
    private Date proxima_revisao;


    /**
     * The database default of true applies only when an insert leaves this column out; in Java the
     * field starts null, and getAtivoTexto reports null as "Inativo".
     */
    @Column(columnDefinition = "boolean default true")
    private Boolean ativo;

    public Veiculo() {
    }

    public String getPlaca_veiculo() {
        return placa_veiculo;
    }

    public void setPlaca_veiculo(String placa_veiculo) {
        this.placa_veiculo = placa_veiculo;
    }

    public String getMarca_veiculo() {
        return marca_veiculo;
    }

    public void setMarca_veiculo(String marca_veiculo) {
        this.marca_veiculo = marca_veiculo;
    }

    public String getModelo_veiculo() {
        return modelo_veiculo;
    }

    public void setModelo_veiculo(String modelo_veiculo) {
        this.modelo_veiculo = modelo_veiculo;
    }

    public String getCor_veiculo() {
        return cor_veiculo;
    }

    public void setCor_veiculo(String cor_veiculo) {
        this.cor_veiculo = cor_veiculo;
    }

    public String getAno_veiculo() {
        return ano_veiculo;
    }

    public void setAno_veiculo(String ano_veiculo) {
        this.ano_veiculo = ano_veiculo;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * Returns "" unless all five fields are non-null; for example plate ABC1234, Fiat, Uno, Prata
     * and 2010 give "ABC1234 - Fiat Uno Prata 2010". An empty but non-null field still passes the
     * check and leaves a double space.
     */
    public String getVeiculoTexto() {
        if (marca_veiculo != null && placa_veiculo != null && modelo_veiculo != null && cor_veiculo != null && ano_veiculo != null) {
            return placa_veiculo + " - " + marca_veiculo + " " + modelo_veiculo + " " + cor_veiculo + " " + ano_veiculo;
        } else {
            return "";
        }
    }

    /**
     * Same joining as getVeiculoTexto without the plate and dash, so only the four descriptive
     * fields need to be non-null.
     */
    public String getVeiculoTextoSemPlaca() {
        if (marca_veiculo != null && modelo_veiculo != null && cor_veiculo != null && ano_veiculo != null) {
            return marca_veiculo + " " + modelo_veiculo + " " + cor_veiculo + " " + ano_veiculo;
        } else {
            return "";
        }
    }

    public List<OrdemServico> getOrdens_veiculo() {
        return ordens_veiculo;
    }

    public void setOrdens_veiculo(List<OrdemServico> ordens_veiculo) {
        this.ordens_veiculo = ordens_veiculo;
    }

    /**
     * Never returns null, so the result can go straight into text fields or comparisons.
     */
    public String getChassi_veiculo() {
        if (chassi_veiculo != null) {
            return chassi_veiculo;
        }
        return "";
    }

    public void setChassi_veiculo(String chassi_veiculo) {
        this.chassi_veiculo = chassi_veiculo;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Only a true value yields "Ativo"; both false and null yield "Inativo".
     */
    public String getAtivoTexto() {
        if (ativo != null && ativo) {
            return "Ativo";
        }
        return "Inativo";
    }

    public String getObservacoes_veiculo() {
        return observacoes_veiculo;
    }

    public void setObservacoes_veiculo(String observacoes_veiculo) {
        this.observacoes_veiculo = observacoes_veiculo;
    }

    public int getCategoria_veiculo() {
        return categoria_veiculo;
    }

    public void setCategoria_veiculo(int categoria_veiculo) {
        this.categoria_veiculo = categoria_veiculo;
    }

    public Date getProxima_revisao() {
        return proxima_revisao;
    }

    public void setProxima_revisao(Date proxima_revisao) {
        this.proxima_revisao = proxima_revisao;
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
}
