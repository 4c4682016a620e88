/*
 * Persists a line item that ties a required Produto to an optional order, sale or purchase, with
 * quantity, price, cost, margin and commission values. It also holds an approval flag. Every
 * relation is lazy, so reading one outside an open session can fail. The two status helpers turn
 * the approval flag into an icon file name and a label for display. The id sits on a field, so JPA
 * uses field access and ignores getters that have no backing field.
 */
package ordemservico.model.entity;

import compras.model.entity.Compra;

import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import funcionarios.model.entity.Funcionario;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import vendas.model.entity.Venda;

@Entity
public class Item implements Serializable {

    /**
     * Database-generated on insert; reads 0 until the item is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_item;
    /**
     * Required relation: Hibernate checks for a non-null product at flush and may use an inner
     * join to load it.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Produto produto;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Fornecedor fornecedor;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Marca marca;
    /**
     * These three parent links each have an explicit foreign-key column and may be null. Nothing
     * in this class limits how many of them are set at once.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "ORDEM_REFERENTE_COD_OS")
    private OrdemServico ordem_referente;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "VENDA_REFERENTE_COD_VENDA")
    private Venda venda_referente;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "COMPRA_REFERENTE_COD_COMPRA")
    private Compra compra_referente;
    /**
     * Item owns this one-to-one through SAIDA_COD_ENTRADA_SAIDA. Cascade ALL saves the
     * EntradaSaida with the item and deletes it when the item is deleted.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "SAIDA_COD_ENTRADA_SAIDA")
    private EntradaSaida saida;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Funcionario funcionario;
    /**
     * The SQL defaults apply only to generated DDL and to inserts that skip the column; in Java
     * these doubles already start at 0.0.
     */
    @Column(columnDefinition = "double default 0")
    private double porc_comissao;
    private int quantidade_adicionada;
    @Column(columnDefinition = "double default 0")
    private double valor_produto;
    @Column(columnDefinition = "double default 0")
    private double margem;
    @Column(columnDefinition = "double default 0")
    private double valor_custo_produto;
    /**
     * Stored as given; nothing here keeps the values unique or contiguous.
     */
    private int item_index;
    /**
     * The DDL default is 1, but a new Item holds false and Hibernate writes that on insert, so it
     * saves as not approved unless setAprovado(true) is called.
     */
    @Column(columnDefinition = "tinyint default 1")
    private boolean aprovado;
    private int enviado_nuvem;
    private int id_nuvem;
    //<editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public Item() {
    }

    public int getCod_item() {
        return cod_item;
    }

    public void setCod_item(int cod_item) {
        this.cod_item = cod_item;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public int getQuantidade_adicionada() {
        return quantidade_adicionada;
    }

    public void setQuantidade_adicionada(int quantidade_adicionada) {
        this.quantidade_adicionada = quantidade_adicionada;
    }

    public double getValor_produto() {
        return valor_produto;
    }

    public void setValor_produto(double valor_produto) {
        this.valor_produto = valor_produto;
    }

    public OrdemServico getOrdem_referente() {
        return ordem_referente;
    }

    public void setOrdem_referente(OrdemServico ordem_referente) {
        this.ordem_referente = ordem_referente;
    }

    public Venda getVenda_referente() {
        return venda_referente;
    }

    public void setVenda_referente(Venda venda_referente) {
        this.venda_referente = venda_referente;
    }

    public Compra getCompra_referente() {
        return compra_referente;
    }

    public void setCompra_referente(Compra compra_referente) {
        this.compra_referente = compra_referente;
    }

    public EntradaSaida getSaida() {
        return saida;
    }

    public void setSaida(EntradaSaida saida) {
        this.saida = saida;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public Marca getMarca() {
        return marca;
    }

    public void setMarca(Marca marca) {
        this.marca = marca;
    }

    public double getValor_custo_produto() {
        return valor_custo_produto;
    }

    public void setValor_custo_produto(double valor_custo_produto) {
        this.valor_custo_produto = valor_custo_produto;
    }

    public int getItem_index() {
        return item_index;
    }

    public void setItem_index(int item_index) {
        this.item_index = item_index;
    }

    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public double getMargem() {
        return margem;
    }

    public void setMargem(double margem) {
        this.margem = margem;
    }

    public boolean isAprovado() {
        return aprovado;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
    }

    public double getPorc_comissao() {
        return porc_comissao;
    }

    public void setPorc_comissao(double porc_comissao) {
        this.porc_comissao = porc_comissao;
    }

    /**
     * No field backs this getter, so it is not persisted; approved gives "img_aprove_16.png",
     * otherwise "img_recusar_16.png".
     */
    public String getStatusIcone() {
        if (isAprovado()) {
            return "img_aprove_16.png";
        } else {
            return "img_recusar_16.png";
        }
    }

    /**
     * Computed, not stored: true gives "Aprovado", false gives "Reprovado", matching the icon
     * above.
     */
    public String getStatusTexto() {
        if (isAprovado()) {
            return "Aprovado";
        } else {
            return "Reprovado";
        }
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

    //</editor-fold>
}
