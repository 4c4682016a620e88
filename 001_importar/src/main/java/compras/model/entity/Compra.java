/*
 * Maps a purchase to a JPA table: the supplier, start and finish dates, the item cart, the
 * payment, stored totals, a numeric status and free-text notes. Items are owned by the Item side
 * through its compra_referente field, while the Pagamento is saved, merged and removed along with
 * the purchase. No total is computed here; each setter stores what it is given. The status code
 * drives three parallel switches that turn it into a label and into 16 and 20 pixel icon file
 * names.
 */
package compras.model.entity;

import estoque.model.entity.Fornecedor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;

import org.hibernate.annotations.Type;

/**
 * Classe Compra, entidade base do sistema de compras
 */
@Entity
public class Compra implements Serializable {

    /**
     * Código sequencial que identifica a compra, sempre será igual ao ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_compra;

    /**
     * Data em que a compra foi iniciada
     */
    @Temporal(TemporalType.DATE)
    private Date data_compra;

    /**
     * Fornecedor da compra
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Fornecedor fornecedor;

    /**
     * Data em que a compra foi finalizada
     */
    @Temporal(TemporalType.DATE)
    private Date data_finalizacao;

    /**
     * Lista que corresponde ao carrinho de compra
     */
    @OneToMany(mappedBy = "compra_referente", cascade = CascadeType.ALL, orphanRemoval = true) //Auto limpus!
    private List<Item> itens_adicionados;

    /**
     * Cascade ALL means persisting, merging or removing a Compra does the same to its Pagamento.
     * The foreign key lives in this entity's table under PAGAMENTO_COD_PAGAMENTO, and with lazy
     * fetching the Pagamento is loaded only when it is first read.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "PAGAMENTO_COD_PAGAMENTO")
    private Pagamento pagamento;

    /**
     * totais da compra
     */
    @Column(columnDefinition = "DOUBLE DEFAULT 0")
    private double total_produtos;

    /**
     * The DEFAULT 0 clause only affects generated schema and rows inserted outside JPA. A Java
     * double already starts at 0.0, so every Compra saved through JPA writes an explicit value.
     */
    @Column(columnDefinition = "DOUBLE DEFAULT 0")
    private double impostos;

    @Column(columnDefinition = "DOUBLE DEFAULT 0")
    private double desconto_dinheiro;

    @Column(columnDefinition = "DOUBLE DEFAULT 0")
    private double desconto_porcentagem;

    /**
     * Stored as given: nothing in this class derives it from total_produtos, impostos or the two
     * discounts, so code that changes any of them must also update this value.
     */
    @Column(columnDefinition = "DOUBLE DEFAULT 0")
    private double valor_total_pagar;

    /**
     * Armazena o estágio que a compra se encontra: '0 Cancelada', '1 Orçamento',
     * '2 Finalizada' '3 Recusada' '4 Em Aberto'
     */
    private int status_compra;

    /**
     * Descrição de observações genéricas para compra
     */
    @Column(length = 600)
    @Type(type = "text")
    private String observacoes;

    /**
     * Descrição sobre o pagamento da compra
     */
    @Column(length = 600)
    @Type(type = "text")
    private String descricao_pagamento;

    /**
     * Descrição de garantias da compra que serão mostradas em relatórios
     */
    @Column(length = 1200)
    @Type(type = "text")
    private String descricao_garantia;

    /**
     * Indica se a compra foi enviada para a núvem
     */
    private int enviado_nuvem;

    /**
     * ID da compra na núvem
     */
    private int id_nuvem;

    public double getTotal_produtos() {
        return total_produtos;
    }

    public void setTotal_produtos(double total_produtos) {
        this.total_produtos = total_produtos;
    }

    public double getDesconto_dinheiro() {
        return desconto_dinheiro;
    }

    public void setDesconto_dinheiro(double desconto_dinheiro) {
        this.desconto_dinheiro = desconto_dinheiro;
    }

    public double getDesconto_porcentagem() {
        return desconto_porcentagem;
    }

    public void setDesconto_porcentagem(double desconto_porcentagem) {
        this.desconto_porcentagem = desconto_porcentagem;
    }

    public double getValor_total_pagar() {
        return valor_total_pagar;
    }

    public void setValor_total_pagar(double valor_total_pagar) {
        this.valor_total_pagar = valor_total_pagar;
    }

    public Date getData_finalizacao() {
        return data_finalizacao;
    }

    public void setData_finalizacao(Date data_finalizacao) {
        this.data_finalizacao = data_finalizacao;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        this.pagamento = pagamento;
    }

    /**
     * Codes outside 0 to 4, such as 7 or -1, fall to the default and read as Orçamento, the same
     * as 1. A Compra whose status was never set holds 0 and therefore reads as Cancelada.
     */
    public String getStatusTexto() {
        switch (status_compra) {
            case 0:
                return "Cancelada";
            case 1:
                return "Orçamento";
            case 2:
                return "Finalizada";
            case 3:
                return "Recusada";
            case 4:
                return "Em Aberto";
            default:
                return "Orçamento";
        }
    }

    /**
     * Uses the same codes as getStatusTexto, and unknown codes share the icon of code 1. A new
     * status code has to be added to all three switches to keep the label and icons in step.
     */
    public String getStatusIcone16() {
        switch (status_compra) {
            case 0:
                return "icone_cancelar_16.png";
            case 1:
                return "img_dados_16.png";
            case 2:
                return "img_ok_16.png";
            case 3:
                return "img_recusar_16.png";
            case 4:
                return "img_aprove_16.png";
            default:
                return "img_dados_16.png";
        }
    }

    /**
     * Same mapping as getStatusIcone16 with the 20 pixel file names; for example, status 2 returns
     * img_ok_20.png.
     */
    public String getStatusIcone20() {
        switch (status_compra) {
            case 0:
                return "icone_cancelar_20.png";
            case 1:
                return "img_dados_20.png";
            case 2:
                return "img_ok_20.png";
            case 3:
                return "img_recusar_20.png";
            case 4:
                return "img_aprove_20.png";
            default:
                return "img_dados_20.png";
        }
    }

    /**
     * Returns the managed list itself, not a copy. Because of orphanRemoval, removing an Item from
     * it on a managed Compra deletes that Item's row when the session flushes.
     */
    public List<Item> getItens_adicionados() {
        return itens_adicionados;
    }

    /**
     * The Item side owns the relation through compra_referente, so each Item in the list must
     * point back to this Compra or its link is not written to the database.
     */
    public void setItens_adicionados(List<Item> itens_adicionados) {
        this.itens_adicionados = itens_adicionados;
    }

    public int getStatus_compra() {
        return status_compra;
    }

    public void setStatus_compra(int status_compra) {
        this.status_compra = status_compra;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public Date getData_compra() {
        return data_compra;
    }

    public void setData_compra(Date data_compra) {
        this.data_compra = data_compra;
    }

    /**
     * With IDENTITY generation the database assigns this value on insert; before the Compra is
     * persisted it holds 0.
     */
    public int getCod_compra() {
        return cod_compra;
    }

    public void setCod_compra(int cod_compra) {
        this.cod_compra = cod_compra;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getDescricao_pagamento() {
        return descricao_pagamento;
    }

    public void setDescricao_pagamento(String descricao_pagamento) {
        this.descricao_pagamento = descricao_pagamento;
    }

    public double getImpostos() {
        return impostos;
    }

    public void setImpostos(double impostos) {
        this.impostos = impostos;
    }

    public String getDescricao_garantia() {
        return descricao_garantia;
    }

    public void setDescricao_garantia(String descricao_garantia) {
        this.descricao_garantia = descricao_garantia;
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
