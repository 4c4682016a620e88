/*
 * JPA entity for one stock movement of a product: its date, kind, quantity, reference text, user
 * name, cost and sale values, a status code and two int columns. Each movement points to one
 * Produto through a many-to-one foreign key, and Produto lists its movements on the inverse side
 * of that link. The class only carries data, and nothing here ties the quantity or values to the
 * product's own stock or prices.
 */
package estoque.model.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Movimento de estoque de um produto: tipo 1 - entrada, 2 - saída; status 1 - válido.
 */
@Entity
public class EntradaSaida implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_entrada_saida;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date passed in is
     * dropped when it is stored.
     */
    @Temporal(TemporalType.DATE)
    private Date data_entrada_saida;
    private int tipo_entrada_saida;
    /**
     * Owning side of the relation: this field, not Produto.entradas_saidas, decides which foreign
     * key gets written.
     */
    @ManyToOne
    private Produto produto;
    private int quantidade;
    private String referencia;
    private String usuario;
    /**
     * Cost and sale values are stored on the movement itself, as columns separate from the
     * product's own price fields.
     */
    private double valor_custo;
    private double valor_venda;
    private int status;
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_entrada_saida() {
        return cod_entrada_saida;
    }

    public void setCod_entrada_saida(int cod_entrada_saida) {
        this.cod_entrada_saida = cod_entrada_saida;
    }

    public Date getData_entrada_saida() {
        return data_entrada_saida;
    }

    public void setData_entrada_saida(Date data_entrada_saida) {
        this.data_entrada_saida = data_entrada_saida;
    }

    public int getTipo_entrada_saida() {
        return tipo_entrada_saida;
    }

    public void setTipo_entrada_saida(int tipo_entrada_saida) {
        this.tipo_entrada_saida = tipo_entrada_saida;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public double getValor_custo() {
        return valor_custo;
    }

    public void setValor_custo(double valor_custo) {
        this.valor_custo = valor_custo;
    }

    public double getValor_venda() {
        return valor_venda;
    }

    public void setValor_venda(double valor_venda) {
        this.valor_venda = valor_venda;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
