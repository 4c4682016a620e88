/*
 * Plain bean for one row of an accounts-receivable report. Its fields match ContaReceber's dates,
 * description, status, amount, fee, final amount and payment method, but every value is a String.
 * The caller converts and formats each value before setting it, and nothing here checks that taxa
 * and valor_final agree with valor_conta.
 */
package financeiro.model.entity;

public class ContasRecRel {
    private String data_conta;
    private String data_vencimento;
    /**
     * Holds the status as text, not ContaReceber's numeric code, so a label such as the one from
     * getSituacaoTexto is expected here.
     */
    private String situacao;
    private String descricao_conta;
    private String valor_conta;
    /**
     * Like valor_final, this is a display string, so no arithmetic is done in this class.
     */
    private String taxa;
    private String valor_final;
    private String forma_pagamento;

    public String getData_conta() {
        return data_conta;
    }

    public void setData_conta(String data_conta) {
        this.data_conta = data_conta;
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

    public String getDescricao_conta() {
        return descricao_conta;
    }

    public void setDescricao_conta(String descricao_conta) {
        this.descricao_conta = descricao_conta;
    }

    public String getValor_conta() {
        return valor_conta;
    }

    public void setValor_conta(String valor_conta) {
        this.valor_conta = valor_conta;
    }

    public String getTaxa() {
        return taxa;
    }

    public void setTaxa(String taxa) {
        this.taxa = taxa;
    }

    public String getValor_final() {
        return valor_final;
    }

    public void setValor_final(String valor_final) {
        this.valor_final = valor_final;
    }

    public String getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(String forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }
    
    
}
