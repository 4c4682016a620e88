/*
 * JPA entity for one service order. It links to a client, vehicle and employee, all optional and
 * lazily loaded. Through cascades it owns its items, payment, commission and inspection, so saving
 * the order also writes them. Checklists are mapped only from their own side and must be saved
 * separately. Money totals are plain doubles filled in by the screen, beside a numeric status and
 * several long text fields. Two derived getters turn the status, and the approved service items,
 * into display text.
 */
package ordemservico.model.entity;

import clientes.model.entity.Cliente;

import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;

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

import org.hibernate.annotations.Type;

import veiculo.model.entity.Veiculo;

/**
 * Ordem de Serviço: cliente, veículo, itens (produtos e serviços), pagamento e totais.
 */
@Entity
public class OrdemServico implements Serializable {

    /**
     * Generated by the database on insert. It stays 0 until then, which callers use to tell a new
     * order from a stored one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_os;
    /**
     * The DATE temporal type keeps only the day, without the time.
     */
    @Temporal(TemporalType.DATE)
    private Date data_os;
    @Temporal(TemporalType.DATE)
    private Date previsao_entrega;
    @Temporal(TemporalType.DATE)
    private Date data_finalizacao;
    /**
     * Optional, lazily loaded many-to-one links; several orders may point to the same client,
     * vehicle or employee.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Cliente cliente;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Veiculo veiculo;
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    private Funcionario funcionario;
    /**
     * Owned by Item.ordem_referente. With cascade ALL and orphanRemoval, an item dropped from this
     * list is deleted when the order is saved. For that reason the list instance is cleared and
     * refilled rather than replaced.
     */
    @OneToMany(mappedBy = "ordem_referente", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Item> itens_adicionados;
    /**
     * This side holds the foreign key column. orphanRemoval deletes a Pagamento once it is
     * detached from the order.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "PAGAMENTO_COD_PAGAMENTO")
    private Pagamento pagamento;
    /**
     * Same ownership as pagamento: the order holds the column, and a replaced commission is
     * removed.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "COMISSAO_COD_COMISSAO")
    private Comissao comissao;
    /**
     * Cascade ALL without orphanRemoval: saving the order saves the inspection, but replacing it
     * does not delete the old row.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "VISTORIA_COD_VISTORIA")
    private Vistoria vistoria;
    /**
     * Mapped from Checklist.ordem_referente without any cascade. Checklists are therefore written
     * on their own and only read through this list.
     */
    @OneToMany(mappedBy = "ordem_referente")
    private List<Checklist> checklists;
    /**
     * columnDefinition gives the column a database default of 0 when the schema is generated from
     * these annotations. In Java the primitive already starts at 0.
     */
    @Column(columnDefinition = "double default 0")
    private double total_produtos;
    @Column(columnDefinition = "double default 0")
    private double total_servicos;
    @Column(columnDefinition = "double default 0")
    private double desconto_dinheiro;
    /**
     * A percentage applied to the gross total of products and services, on top of
     * desconto_dinheiro.
     */
    @Column(columnDefinition = "double default 0")
    private double desconto_porcentagem;
    /**
     * The final amount after both discounts, rounded to two places by the screen before it is
     * stored.
     */
    @Column(columnDefinition = "double default 0")
    private double valor_total_pagar;
    private int status_os; // 0: CANCELADA | 1: ORÇAMENTO | 2: FINALIZADA | 3: RECUSADA | 4: EM EXECUÇÃO.
    /**
     * The length together with the text type maps long descriptions to a text column instead of a
     * short varchar.
     */
    @Column(length = 1200)
    @Type(type = "text")
    private String descricao_servico;
    @Column(length = 1200)
    @Type(type = "text")
    private String descricao_problema;
    /**
     * Kept as free text, not as a number.
     */
    private String quilometragem;
    @Column(length = 600)
    @Type(type = "text")
    private String observacoes;
    @Column(length = 600)
    @Type(type = "text")
    private String descricao_pagamento;
    @Column(length = 1200)
    @Type(type = "text")
    private String descricao_garantia;
    /**
     * Tested for 0 by the DAO queries that list rows still to be sent.
     */
    private int enviado_nuvem;
    /**
     * A second numeric key, independent of the local cod_os.
     */
    private int id_nuvem;

    public int getCod_os() {
        return cod_os;
    }

    public void setCod_os(int cod_os) {
        this.cod_os = cod_os;
    }

    public Date getData_os() {
        return data_os;
    }

    public void setData_os(Date data_os) {
        this.data_os = data_os;
    }

    public Date getPrevisao_entrega() {
        return previsao_entrega;
    }

    public void setPrevisao_entrega(Date previsao_entrega) {
        this.previsao_entrega = previsao_entrega;
    }

    public Date getData_finalizacao() {
        return data_finalizacao;
    }

    public void setData_finalizacao(Date data_finalizacao) {
        this.data_finalizacao = data_finalizacao;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public List<Item> getItens_adicionados() {
        return itens_adicionados;
    }

    public void setItens_adicionados(List<Item> itens_adicionados) {
        this.itens_adicionados = itens_adicionados;
    }

    public List<Checklist> getChecklists() {
        return checklists;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        this.pagamento = pagamento;
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        this.comissao = comissao;
    }

    public Vistoria getVistoria() {
        return vistoria;
    }

    public void setVistoria(Vistoria vistoria) {
        this.vistoria = vistoria;
    }

    public double getTotal_produtos() {
        return total_produtos;
    }

    public void setTotal_produtos(double total_produtos) {
        this.total_produtos = total_produtos;
    }

    public double getTotal_servicos() {
        return total_servicos;
    }

    public void setTotal_servicos(double total_servicos) {
        this.total_servicos = total_servicos;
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

    public int getStatus_os() {
        return status_os;
    }

    public void setStatus_os(int status_os) {
        this.status_os = status_os;
    }

    /**
     * Maps the status codes to labels. Status 1 and any value outside 0–4 fall to the default and
     * read as Orçamento; for example, 7 gives Orçamento.
     */
    public String getStatusTexto() {
        switch (status_os) {
            case 0:
                return "Cancelada";
            case 2:
                return "Finalizada";
            case 3:
                return "Recusada";
            case 4:
                return "Em Execução";
            default:
                return "Orçamento";
        }
    }

    /**
     * Descrição dos serviços executados: os serviços (Produto tipo 2) aprovados da OS.
     */
    public String getDescServicoTexto() {
        // Builds a comma-separated list of the names of approved service items. For example,
        // approved A and B with unapproved C give "A, B". A null list gives an empty string, and
        // null entries are skipped.
        String texto = "";
        if (itens_adicionados != null) {
            for (Item item : itens_adicionados) {
                if (item != null && item.isAprovado() && item.getProduto() != null && item.getProduto().getTipo() == 2) {
                    // The separator goes only between names, so the text never starts with a
                    // comma.
                    if (!texto.isEmpty()) {
                        texto += ", ";
                    }
                    texto += item.getProduto().getDescricao_produto();
                }
            }
        }
        return texto;
    }

    public String getDescricao_servico() {
        return descricao_servico;
    }

    public void setDescricao_servico(String descricao_servico) {
        this.descricao_servico = descricao_servico;
    }

    public String getDescricao_problema() {
        return descricao_problema;
    }

    public void setDescricao_problema(String descricao_problema) {
        this.descricao_problema = descricao_problema;
    }

    public String getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(String quilometragem) {
        this.quilometragem = quilometragem;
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

    public String getDescricao_garantia() {
        return descricao_garantia;
    }

    public void setDescricao_garantia(String descricao_garantia) {
        this.descricao_garantia = descricao_garantia;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }
}
