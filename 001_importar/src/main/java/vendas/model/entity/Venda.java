/*
 * JPA/Hibernate entity for a sale. It ties a client and an employee to a list of items, one
 * payment and one commission, and adds monetary totals, a status code and cloud sync markers.
 * Items, payment and commission cascade all operations with orphan removal, so saving or deleting
 * a Venda also saves or deletes them. The rest is derived on read: status text and icon names come
 * from status_venda, while cost, sale totals and a short summary are computed from the current
 * item list every time they are called.
 */
package vendas.model.entity;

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

import ordemservico.model.entity.Item;
import ordemservico.model.entity.Pagamento;

import org.hibernate.annotations.Type;

@Entity
public class Venda implements Serializable {

    /**
     * IDENTITY lets the database assign the key on insert. Until then the int stays 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_venda;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day set here is not stored.
     */
    @Temporal(TemporalType.DATE)
    private Date data_venda;
    @ManyToOne(optional = true, fetch = FetchType.LAZY) // @ManyToOne significa que MUITAS VENDAS TEREM UM CLIENTE
    private Cliente cliente;
    @ManyToOne(optional = true, fetch = FetchType.LAZY) // @ManyToOne significa que MUITAS VENDAS TEREM UM FUNCIONARIO
    private Funcionario funcionario;
    @Temporal(TemporalType.DATE)
    private Date data_finalizacao;
    /**
     * mappedBy makes Item's venda_referente the owning side. An item added to this list is linked
     * in the database only if that field also points to this sale. orphanRemoval deletes an item
     * that is dropped from the list.
     */
    @OneToMany(mappedBy = "venda_referente", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Item> itens_adicionados;
    /**
     * Payment and commission are owned one-to-one through the named foreign key columns. Replacing
     * or clearing either makes the old row an orphan that JPA removes.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "PAGAMENTO_COD_PAGAMENTO")
    private Pagamento pagamento;
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "COMISSAO_COD_COMISSAO")
    private Comissao comissao;
    /**
     * These monetary values are stored as given. Nothing in this class recalculates them from the
     * items, so callers must keep them consistent.
     */
    private double total_produtos;
    private double desconto_dinheiro;
    private double desconto_porcentagem;
    private double valor_total_pagar;
    private int status_venda; // 0: CANCELADA | 1: ORÇAMENTO | 2: FINALIZADA | 3: RECUSADA | 4: EM ABERTO.
    /**
     * The text type maps these notes to an unbounded text column. The length attribute is kept,
     * but the column type is what takes effect.
     */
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
     * Cloud sync markers: the sync flag is an int and not a boolean, and id_nuvem holds the
     * matching record's id on the remote side.
     */
    private int enviado_nuvem;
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

    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        this.pagamento = pagamento;
    }

    /**
     * Any code outside 0–4 shows as "Orçamento", the same as 1, so a bad status value cannot be
     * told apart from a quote on screen.
     */
    public String getStatusTexto() {
        switch (status_venda) {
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
     * Same status mapping as getStatusTexto, returning icon file names; unknown codes reuse the
     * quote icon. getStatusIcone20 differs only in the _20 size suffix.
     */
    public String getStatusIcone16() {
        switch (status_venda) {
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

    public String getStatusIcone20() {
        switch (status_venda) {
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

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        this.comissao = comissao;
    }

    public List<Item> getItens_adicionados() {
        return itens_adicionados;
    }

    public void setItens_adicionados(List<Item> itens_adicionados) {
        this.itens_adicionados = itens_adicionados;
    }

    public int getCod_venda() {
        return cod_venda;
    }

    public void setCod_venda(int cod_venda) {
        this.cod_venda = cod_venda;
    }

    public Date getData_venda() {
        return data_venda;
    }

    public void setData_venda(Date data_venda) {
        this.data_venda = data_venda;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public int getStatus_venda() {
        return status_venda;
    }

    public void setStatus_venda(int status_venda) {
        this.status_venda = status_venda;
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

    /**
     * Sums product cost times quantity, only for items whose product tipo is 1; other types add
     * nothing. Example: cost 10.0 × quantity 3 plus cost 4.0 × quantity 2 gives 38.0. A null list
     * returns 0.0.
     */
    public double getTotalCustoProdutos() {
        double total_custo_produtos = 0.0;
        if (itens_adicionados != null) {
            for (Item item : itens_adicionados) {
                if (item.getProduto().getTipo() == 1) {
                    total_custo_produtos += (item.getProduto().getValor_custo() * item.getQuantidade_adicionada());
                }
            }
        }
        return total_custo_produtos;
    }

    /**
     * Like getTotalCustoProdutos, but uses the price stored on each Item rather than the product's
     * cost, so the difference between the two results is the gross margin on tipo 1 products.
     */
    public double getTotalVendaProdutos() {
        double total_venda_produtos = 0.0;
        if (itens_adicionados != null) {
            for (Item item : itens_adicionados) {
                if (item.getProduto().getTipo() == 1) {
                    total_venda_produtos += (item.getValor_produto() * item.getQuantidade_adicionada());
                }
            }
        }
        return total_venda_produtos;
    }

    public String getDescricao_garantia() {
        return descricao_garantia;
    }

    public void setDescricao_garantia(String descricao_garantia) {
        this.descricao_garantia = descricao_garantia;
    }

    /**
     * Builds a short label from the product descriptions of at most the first two non-null items,
     * joined by ", ". Null items are skipped and do not count. Example: items [A, null, B, C] give
     * "A, B". A null or empty list gives "".
     */
    public String getResumoVenda() {
        String resumo = "";
        if (itens_adicionados != null) {
            int cont = 0;
            for (Item item : itens_adicionados) {
                if (item != null) {
                    if (cont > 0) {
                        resumo += ", ";
                    }
                    resumo += item.getProduto().getDescricao_produto();
                    cont++;
                }
                // Placed outside the null check so the loop stops as soon as the second
                // description is added.
                if (cont == 2) {
                    break;
                }
            }
        }
        return resumo;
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
