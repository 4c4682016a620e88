/*
 * JPA entity for an item that is either a product or a service, keyed by a generated integer. It
 * carries description, reference, ncm, observations, two dates, prices, optional stock numbers and
 * an active flag. It owns the many-to-one links to Categoria and Unidade and the many-to-many join
 * tables to Marca and Fornecedor, while its order items and stock movements are mapped from their
 * own side. The class only carries data: nothing here derives the sale value from cost and profit
 * percentage, or keeps the stock count in step with movements.
 */
package estoque.model.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import ordemservico.model.entity.Item;

/**
 * Produto (tipo 1) ou serviço (tipo 2).
 */
@Entity
public class Produto implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_produto;
    /**
     * Plain int with no range check. A new instance holds 0, which is neither of the two
     * documented kinds.
     */
    private int tipo;
    private String descricao_produto;
    private String referencia;
    private String ncm;
    private String observacoes;
    /**
     * Both dates use TemporalType.DATE, so only the calendar day is stored.
     */
    @Temporal(TemporalType.DATE)
    private Date data_cadastro;
    @Temporal(TemporalType.DATE)
    private Date data_validade;
    /**
     * Cost, profit percentage and sale value are independent columns, and setting one does not
     * update the others.
     */
    private double valor_custo;
    private double porcentagem_lucro;
    private double valor_venda;
    // nulos quando não informados: as pesquisas filtram pelo que não for nulo
    private Integer quantidade_estoque;
    private Integer estoque_minimo;
    /**
     * A Boolean wrapper that may be null, so callers that unbox isAtivo() directly throw a
     * NullPointerException for a product whose flag was never set.
     */
    private Boolean ativo;
    @ManyToOne
    private Categoria categoria;
    @ManyToOne
    private Unidade unidade;
    /**
     * Owning side of the many-to-many with Marca, so changes to this list are what get written to
     * the join table. Marca.equals matches by code, which lets a brand from another load be found
     * and removed here.
     */
    @ManyToMany
    private List<Marca> marcas;
    /**
     * Also an owning side, of the many-to-many with Fornecedor, which has no back reference in its
     * own class.
     */
    @ManyToMany
    private List<Fornecedor> fornecedores;
    /**
     * Both collections are inverse sides, mapped by the produto field of Item and of EntradaSaida.
     * Their foreign keys are set on those entities.
     */
    @OneToMany(mappedBy = "produto")
    private List<Item> itens;
    @OneToMany(mappedBy = "produto")
    private List<EntradaSaida> entradas_saidas;
    // pesquisa: somente produtos com estoque maior que zero
    @Transient
    private boolean no_estoque;
    /**
     * Plain int columns; a new instance holds 0 in both.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_produto() {
        return cod_produto;
    }

    public void setCod_produto(int cod_produto) {
        this.cod_produto = cod_produto;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getDescricao_produto() {
        return descricao_produto;
    }

    public void setDescricao_produto(String descricao_produto) {
        this.descricao_produto = descricao_produto;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Date getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(Date data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public Date getData_validade() {
        return data_validade;
    }

    public void setData_validade(Date data_validade) {
        this.data_validade = data_validade;
    }

    public double getValor_custo() {
        return valor_custo;
    }

    public void setValor_custo(double valor_custo) {
        this.valor_custo = valor_custo;
    }

    public double getPorcentagem_lucro() {
        return porcentagem_lucro;
    }

    public void setPorcentagem_lucro(double porcentagem_lucro) {
        this.porcentagem_lucro = porcentagem_lucro;
    }

    public double getValor_venda() {
        return valor_venda;
    }

    public void setValor_venda(double valor_venda) {
        this.valor_venda = valor_venda;
    }

    public Integer getQuantidade_estoque() {
        return quantidade_estoque;
    }

    public void setQuantidade_estoque(Integer quantidade_estoque) {
        this.quantidade_estoque = quantidade_estoque;
    }

    public Integer getEstoque_minimo() {
        return estoque_minimo;
    }

    public void setEstoque_minimo(Integer estoque_minimo) {
        this.estoque_minimo = estoque_minimo;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    public List<Marca> getMarcas() {
        return marcas;
    }

    public void setMarcas(List<Marca> marcas) {
        this.marcas = marcas;
    }

    public List<Fornecedor> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(List<Fornecedor> fornecedores) {
        this.fornecedores = fornecedores;
    }

    public List<Item> getItens() {
        return itens;
    }

    public void setItens(List<Item> itens) {
        this.itens = itens;
    }

    public List<EntradaSaida> getEntradas_saidas() {
        return entradas_saidas;
    }

    public void setEntradas_saidas(List<EntradaSaida> entradas_saidas) {
        this.entradas_saidas = entradas_saidas;
    }

    public boolean isNo_estoque() {
        return no_estoque;
    }

    public void setNo_estoque(boolean no_estoque) {
        this.no_estoque = no_estoque;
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
