/*
 * In-memory report row pairing a payment method with its total. Both are already-formatted
 * strings, so the caller does the summing.
 */
package financeiro.model.entity;

public class RelCaixaFormasPagamento {
    private String forma_pagamento;
    private String total;

    public String getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(String forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    
    
}
