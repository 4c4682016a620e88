/*
 * Plain bean with one row of an accounts-payable report: payee, description, dates, amount,
 * payment method and status. It has no persistence mapping. Every field is a String, so whoever
 * fills it must format the dates and amounts beforehand.
 */
package financeiro.model.entity;

/**
 * Not an entity, so instances exist only in memory for as long as the report is being built.
 */
public class ContasPagarRel {
    private String pagar_para;
    private String descricao_conta;
    private String data_conta;
    private String data_vencimento;
    /**
     * The amount is held as text. Sorting or summing these values needs them parsed back to
     * numbers first.
     */
    private String valor_conta;
    private String forma_pagamento;
    private String situacao;

    public String getPagar_para() {
        return pagar_para;
    }

    public void setPagar_para(String pagar_para) {
        this.pagar_para = pagar_para;
    }

    public String getDescricao_conta() {
        return descricao_conta;
    }

    public void setDescricao_conta(String descricao_conta) {
        this.descricao_conta = descricao_conta;
    }

    public String getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(String data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getData_conta() {
        return data_conta;
    }

    public void setData_conta(String data_conta) {
        this.data_conta = data_conta;
    }

    public String getValor_conta() {
        return valor_conta;
    }

    public void setValor_conta(String valor_conta) {
        this.valor_conta = valor_conta;
    }

    public String getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(String forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }
    
    
}
