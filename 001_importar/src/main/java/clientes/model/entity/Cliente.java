/*
 * JPA entity for a workshop client. It holds identity, address, documents, contacts, notes, dates,
 * a TipoPessoa link and an active flag, plus three inverse relations to vehicles, service orders
 * and sales. Only the vehicle list cascades and removes orphans, so saving a client also saves its
 * vehicles and deletes those dropped from the list. Orders and sales must be saved through their
 * own entities.
 */
package clientes.model.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ordemservico.model.entity.OrdemServico;
import veiculo.model.entity.Veiculo;
import vendas.model.entity.Venda;

/**
 * Cliente da oficina (também é o JavaBean do relatório de dados do cliente).
 */
@Entity
public class Cliente implements Serializable {

    /**
     * Identity key generated on insert. It stays 0 until the client is first saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_cliente;
    /**
     * The name and address allow 300 characters and the observations 500. Every other string
     * column gets the JPA default length of 255.
     */
    @Column(length = 300)
    private String nome_cliente;
    @Column(length = 300)
    private String endereco_cliente;
    private String contato_cliente;
    private String bairro_cliente;
    private String cidade_cliente;
    private String estado_cliente;
    private String cep_cliente;
    private String cpf_cliente;
    private String cnpj_cliente;
    private String rg_cliente;
    private String telefone_cliente;
    private String celular_cliente;
    private String emails_cliente;
    private String site_cliente;
    @Column(length = 500)
    private String observacoes_cliente;
    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the Date is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date data_nascimento;
    @Temporal(TemporalType.DATE)
    private Date data_cadastro;
    /**
     * Many clients may share one TipoPessoa. There is no cascade, so the referenced type has to be
     * persistent already when the client is saved.
     */
    @ManyToOne
    private TipoPessoa tipo_pessoa;
    /**
     * Boxed Boolean, so ativo can be null and getAtivo may return null. Code testing it with a
     * plain boolean check has to handle that case.
     */
    private Boolean ativo;
    /**
     * Primitive ints that default to 0 for a new client.
     */
    private int enviado_nuvem;
    private int id_nuvem;
    // excluir um veículo = retirá-lo da lista e gravar o cliente (TelaVeiculos)
    @OneToMany(mappedBy = "cliente", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Veiculo> veiculos;
    /**
     * The orders and sales lists map back through each record's cliente field with no cascade.
     * Adding to them does not link a record; the link is stored only from the order or sale side.
     */
    @OneToMany(mappedBy = "cliente")
    private List<OrdemServico> ordens;
    @OneToMany(mappedBy = "cliente")
    private List<Venda> vendas;

    public int getCod_cliente() {
        return cod_cliente;
    }

    public void setCod_cliente(int cod_cliente) {
        this.cod_cliente = cod_cliente;
    }

    public String getNome_cliente() {
        return nome_cliente;
    }

    public void setNome_cliente(String nome_cliente) {
        this.nome_cliente = nome_cliente;
    }

    public String getEndereco_cliente() {
        return endereco_cliente;
    }

    public void setEndereco_cliente(String endereco_cliente) {
        this.endereco_cliente = endereco_cliente;
    }

    public String getContato_cliente() {
        return contato_cliente;
    }

    public void setContato_cliente(String contato_cliente) {
        this.contato_cliente = contato_cliente;
    }

    public String getBairro_cliente() {
        return bairro_cliente;
    }

    public void setBairro_cliente(String bairro_cliente) {
        this.bairro_cliente = bairro_cliente;
    }

    public String getCidade_cliente() {
        return cidade_cliente;
    }

    public void setCidade_cliente(String cidade_cliente) {
        this.cidade_cliente = cidade_cliente;
    }

    public String getEstado_cliente() {
        return estado_cliente;
    }

    public void setEstado_cliente(String estado_cliente) {
        this.estado_cliente = estado_cliente;
    }

    public String getCep_cliente() {
        return cep_cliente;
    }

    public void setCep_cliente(String cep_cliente) {
        this.cep_cliente = cep_cliente;
    }

    public String getCpf_cliente() {
        return cpf_cliente;
    }

    public void setCpf_cliente(String cpf_cliente) {
        this.cpf_cliente = cpf_cliente;
    }

    public String getCnpj_cliente() {
        return cnpj_cliente;
    }

    public void setCnpj_cliente(String cnpj_cliente) {
        this.cnpj_cliente = cnpj_cliente;
    }

    public String getRg_cliente() {
        return rg_cliente;
    }

    public void setRg_cliente(String rg_cliente) {
        this.rg_cliente = rg_cliente;
    }

    public String getTelefone_cliente() {
        return telefone_cliente;
    }

    public void setTelefone_cliente(String telefone_cliente) {
        this.telefone_cliente = telefone_cliente;
    }

    public String getCelular_cliente() {
        return celular_cliente;
    }

    public void setCelular_cliente(String celular_cliente) {
        this.celular_cliente = celular_cliente;
    }

    public String getEmails_cliente() {
        return emails_cliente;
    }

    public void setEmails_cliente(String emails_cliente) {
        this.emails_cliente = emails_cliente;
    }

    public String getSite_cliente() {
        return site_cliente;
    }

    public void setSite_cliente(String site_cliente) {
        this.site_cliente = site_cliente;
    }

    public String getObservacoes_cliente() {
        return observacoes_cliente;
    }

    public void setObservacoes_cliente(String observacoes_cliente) {
        this.observacoes_cliente = observacoes_cliente;
    }

    public Date getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(Date data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public Date getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(Date data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public TipoPessoa getTipo_pessoa() {
        return tipo_pessoa;
    }

    public void setTipo_pessoa(TipoPessoa tipo_pessoa) {
        this.tipo_pessoa = tipo_pessoa;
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

    /**
     * The relation is owned by Veiculo.cliente, so a vehicle added to this list also needs its
     * cliente set before the client is saved.
     */
    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    /**
     * With orphanRemoval on, every vehicle missing from the list when the client is saved is
     * deleted. The list passed here must therefore hold every vehicle that should remain.
     */
    public void setVeiculos(List<Veiculo> veiculos) {
        this.veiculos = veiculos;
    }

    public List<OrdemServico> getOrdens() {
        return ordens;
    }

    public void setOrdens(List<OrdemServico> ordens) {
        this.ordens = ordens;
    }

    public List<Venda> getVendas() {
        return vendas;
    }

    public void setVendas(List<Venda> vendas) {
        this.vendas = vendas;
    }

}
