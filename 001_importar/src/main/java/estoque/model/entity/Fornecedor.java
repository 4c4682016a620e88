/*
 * JPA entity for a supplier: registration and contact fields as strings, a date-only registration
 * date, an optional category link, an active flag and two int columns. Besides being persisted,
 * the class doubles as a search filter. The supplier list creates an empty instance, sets the
 * active flag and at most one other field from the search box, and hands it to the controller. The
 * list then reads code, name, category name, phone, city, state and active flag back from each
 * result to build its table rows.
 */
package estoque.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Fornecedor (também é o JavaBean do relatório de dados do fornecedor).
 */
@Entity
public class Fornecedor implements Serializable {

    /**
     * Generated by the database on insert, so a new instance holds 0. The list's Código search
     * sets this field to the parsed number to filter by code.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_fornecedor;
    private String nome_fornecedor;
    private String nome_fantasia;
    private String contato_fornecedor;
    /**
     * CNPJ, phone, mobile, city and state are free strings with no format check here. The list
     * copies the trimmed search text into whichever one the combo selects.
     */
    private String cnpj_fornecedor;
    private String insc_estadual_fornecedor;
    private String endereco_fornecedor;
    private String bairro_fornecedor;
    private String cidade_fornecedor;
    private String estado_fornecedor;
    private String cep_fornecedor;
    private String telefone_fornecedor;
    private String celular_fornecedor;
    private String site_fornecedor;
    private String email_fornecedor;
    @Column(length = 500)
    private String observacoes_fornecedor;
    /**
     * Stored as a date only, so the time of day is not kept.
     */
    @Temporal(TemporalType.DATE)
    private Date data_cadastro;
    /**
     * Optional many-to-one link: rows without a category show an empty cell in the supplier table.
     * In a search filter it carries an unsaved CategoriaFornecedor with only its name set.
     */
    @ManyToOne
    private CategoriaFornecedor categoria_fornecedor;
    /**
     * A Boolean wrapper, so it may be null, and the supplier table shows null the same as false,
     * as Inativo. In a filter it is always set from the Somente ativos checkbox.
     */
    private Boolean ativo;
    /**
     * Plain int columns with no logic in this class; a new instance holds 0 in both.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_fornecedor() {
        return cod_fornecedor;
    }

    public void setCod_fornecedor(int cod_fornecedor) {
        this.cod_fornecedor = cod_fornecedor;
    }

    public String getNome_fornecedor() {
        return nome_fornecedor;
    }

    public void setNome_fornecedor(String nome_fornecedor) {
        this.nome_fornecedor = nome_fornecedor;
    }

    public String getNome_fantasia() {
        return nome_fantasia;
    }

    public void setNome_fantasia(String nome_fantasia) {
        this.nome_fantasia = nome_fantasia;
    }

    public String getContato_fornecedor() {
        return contato_fornecedor;
    }

    public void setContato_fornecedor(String contato_fornecedor) {
        this.contato_fornecedor = contato_fornecedor;
    }

    public String getCnpj_fornecedor() {
        return cnpj_fornecedor;
    }

    public void setCnpj_fornecedor(String cnpj_fornecedor) {
        this.cnpj_fornecedor = cnpj_fornecedor;
    }

    public String getInsc_estadual_fornecedor() {
        return insc_estadual_fornecedor;
    }

    public void setInsc_estadual_fornecedor(String insc_estadual_fornecedor) {
        this.insc_estadual_fornecedor = insc_estadual_fornecedor;
    }

    public String getEndereco_fornecedor() {
        return endereco_fornecedor;
    }

    public void setEndereco_fornecedor(String endereco_fornecedor) {
        this.endereco_fornecedor = endereco_fornecedor;
    }

    public String getBairro_fornecedor() {
        return bairro_fornecedor;
    }

    public void setBairro_fornecedor(String bairro_fornecedor) {
        this.bairro_fornecedor = bairro_fornecedor;
    }

    public String getCidade_fornecedor() {
        return cidade_fornecedor;
    }

    public void setCidade_fornecedor(String cidade_fornecedor) {
        this.cidade_fornecedor = cidade_fornecedor;
    }

    public String getEstado_fornecedor() {
        return estado_fornecedor;
    }

    public void setEstado_fornecedor(String estado_fornecedor) {
        this.estado_fornecedor = estado_fornecedor;
    }

    public String getCep_fornecedor() {
        return cep_fornecedor;
    }

    public void setCep_fornecedor(String cep_fornecedor) {
        this.cep_fornecedor = cep_fornecedor;
    }

    public String getTelefone_fornecedor() {
        return telefone_fornecedor;
    }

    public void setTelefone_fornecedor(String telefone_fornecedor) {
        this.telefone_fornecedor = telefone_fornecedor;
    }

    public String getCelular_fornecedor() {
        return celular_fornecedor;
    }

    public void setCelular_fornecedor(String celular_fornecedor) {
        this.celular_fornecedor = celular_fornecedor;
    }

    public String getSite_fornecedor() {
        return site_fornecedor;
    }

    public void setSite_fornecedor(String site_fornecedor) {
        this.site_fornecedor = site_fornecedor;
    }

    public String getEmail_fornecedor() {
        return email_fornecedor;
    }

    public void setEmail_fornecedor(String email_fornecedor) {
        this.email_fornecedor = email_fornecedor;
    }

    public String getObservacoes_fornecedor() {
        return observacoes_fornecedor;
    }

    public void setObservacoes_fornecedor(String observacoes_fornecedor) {
        this.observacoes_fornecedor = observacoes_fornecedor;
    }

    public Date getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(Date data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public CategoriaFornecedor getCategoria_fornecedor() {
        return categoria_fornecedor;
    }

    public void setCategoria_fornecedor(CategoriaFornecedor categoria_fornecedor) {
        this.categoria_fornecedor = categoria_fornecedor;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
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
