/*
 * JPA entity for a workshop professional, holding a database-generated key, text fields for
 * identity and contact, two integer commission rates, two dates, an active flag and two integer
 * cloud fields. It has only getters and setters with no validation. The list dialog reads it to
 * fill table rows. That dialog also builds near-empty instances as search filters by setting a
 * single field.
 */
package funcionarios.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Profissional da oficina; comissões em porcentagem inteira.
 */
@Entity
public class Funcionario implements Serializable {

    /**
     * Filled by the database identity column on insert. A newly built instance holds the int
     * default 0, as the search filters do, since they set no other field.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_funcionario;
    private String nome_funcionario;
    private String cargo_funcionario;
    private String cpf_funcionario;
    private String rg_funcionario;
    private String endereco_funcionario;
    private String bairro_funcionario;
    private String cidade_funcionario;
    private String estado_funcionario;
    private String cep_funcionario;
    private String telefones_funcionario;
    private String email_funcionario;
    /**
     * No range check is applied, so any int is stored as given. The list dialog shows it through
     * Funcoes.intParaPorcentagem rather than printing the raw number.
     */
    private int comissao_produto;
    private int comissao_servico;
    /**
     * Both dates map to date-only columns, so hours and minutes are not kept.
     */
    @Temporal(TemporalType.DATE)
    private Date data_cadastro;
    @Temporal(TemporalType.DATE)
    private Date data_nascimento;
    /**
     * This is a Boolean wrapper rather than a primitive, so it can be null. The list dialog shows
     * a null value the same as false, as "Inativo".
     */
    private Boolean ativo;
    /**
     * Defaults to 0 on every new instance. Nothing in this class changes it except its setter.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_funcionario() {
        return cod_funcionario;
    }

    /**
     * The search dialog calls this with the parsed search text when filtering by code.
     */
    public void setCod_funcionario(int cod_funcionario) {
        this.cod_funcionario = cod_funcionario;
    }

    public String getNome_funcionario() {
        return nome_funcionario;
    }

    public void setNome_funcionario(String nome_funcionario) {
        this.nome_funcionario = nome_funcionario;
    }

    public String getCargo_funcionario() {
        return cargo_funcionario;
    }

    public void setCargo_funcionario(String cargo_funcionario) {
        this.cargo_funcionario = cargo_funcionario;
    }

    public String getCpf_funcionario() {
        return cpf_funcionario;
    }

    public void setCpf_funcionario(String cpf_funcionario) {
        this.cpf_funcionario = cpf_funcionario;
    }

    public String getRg_funcionario() {
        return rg_funcionario;
    }

    public void setRg_funcionario(String rg_funcionario) {
        this.rg_funcionario = rg_funcionario;
    }

    public String getEndereco_funcionario() {
        return endereco_funcionario;
    }

    public void setEndereco_funcionario(String endereco_funcionario) {
        this.endereco_funcionario = endereco_funcionario;
    }

    public String getBairro_funcionario() {
        return bairro_funcionario;
    }

    public void setBairro_funcionario(String bairro_funcionario) {
        this.bairro_funcionario = bairro_funcionario;
    }

    public String getCidade_funcionario() {
        return cidade_funcionario;
    }

    public void setCidade_funcionario(String cidade_funcionario) {
        this.cidade_funcionario = cidade_funcionario;
    }

    public String getEstado_funcionario() {
        return estado_funcionario;
    }

    public void setEstado_funcionario(String estado_funcionario) {
        this.estado_funcionario = estado_funcionario;
    }

    public String getCep_funcionario() {
        return cep_funcionario;
    }

    public void setCep_funcionario(String cep_funcionario) {
        this.cep_funcionario = cep_funcionario;
    }

    public String getTelefones_funcionario() {
        return telefones_funcionario;
    }

    public void setTelefones_funcionario(String telefones_funcionario) {
        this.telefones_funcionario = telefones_funcionario;
    }

    public String getEmail_funcionario() {
        return email_funcionario;
    }

    public void setEmail_funcionario(String email_funcionario) {
        this.email_funcionario = email_funcionario;
    }

    public int getComissao_produto() {
        return comissao_produto;
    }

    /**
     * Any int is accepted, including negatives or values above 100, because no bounds are checked.
     */
    public void setComissao_produto(int comissao_produto) {
        this.comissao_produto = comissao_produto;
    }

    public int getComissao_servico() {
        return comissao_servico;
    }

    public void setComissao_servico(int comissao_servico) {
        this.comissao_servico = comissao_servico;
    }

    public Date getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(Date data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public Date getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(Date data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    /**
     * May return null. Callers must test for null before unboxing, as consultarFuncionarios does.
     */
    public Boolean getAtivo() {
        return ativo;
    }

    /**
     * Passing null is allowed and leaves the status unknown. The list dialog will show it as
     * inactive.
     */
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
