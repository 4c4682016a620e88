/*
 * JPA entity for a single commission, holding a generated key, a date, an amount and inverse
 * one-to-one links to a service order and a sale. Both links are declared with mappedBy
 * "comissao", so the foreign key column belongs to OrdemServico and Venda.
 */
package funcionarios.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ordemservico.model.entity.OrdemServico;
import vendas.model.entity.Venda;

/**
 * Comissão de uma ordem de serviço ou de uma venda (a chave fica na OS/venda).
 */
@Entity
public class Comissao implements Serializable {

    /**
     * The database assigns the key on insert through an identity column, so a new instance holds 0
     * until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_comissao;
    /**
     * Stored as a date only, so any time of day in the Date is dropped when persisted.
     */
    @Temporal(TemporalType.DATE)
    private Date data_comissao;
    private double valor;
    /**
     * Inverse side only: setting ordem or venda here does not write the association, because JPA
     * persists it from the owning entity.
     */
    @OneToOne(mappedBy = "comissao")
    private OrdemServico ordem;
    @OneToOne(mappedBy = "comissao")
    private Venda venda;

    public int getCod_comissao() {
        return cod_comissao;
    }

    public void setCod_comissao(int cod_comissao) {
        this.cod_comissao = cod_comissao;
    }

    public Date getData_comissao() {
        return data_comissao;
    }

    public void setData_comissao(Date data_comissao) {
        this.data_comissao = data_comissao;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public OrdemServico getOrdem() {
        return ordem;
    }

    public void setOrdem(OrdemServico ordem) {
        this.ordem = ordem;
    }

    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

}
