/*
 * Flat row of six sale values for report or table display, each already turned into text. Number,
 * date, total and status must be formatted before they are set, because the class does no
 * conversion and has no link back to the Venda entity.
 */
package vendas.model.entity;

public class VendaRel {

    private String numero_venda;
    private String data_venda;
    private String cliente;
    private String funcionario;
    private String total_venda;
    /**
     * Holds readable text, for example the output of Venda.getStatusTexto, rather than the int
     * status code.
     */
    private String status_venda;

    public String getNumero_venda() {
        return numero_venda;
    }

    public void setNumero_venda(String numero_venda) {
        this.numero_venda = numero_venda;
    }

    public String getData_venda() {
        return data_venda;
    }

    public void setData_venda(String data_venda) {
        this.data_venda = data_venda;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(String funcionario) {
        this.funcionario = funcionario;
    }

    public String getTotal_venda() {
        return total_venda;
    }

    public void setTotal_venda(String total_venda) {
        this.total_venda = total_venda;
    }

    public String getStatus_venda() {
        return status_venda;
    }

    public void setStatus_venda(String status_venda) {
        this.status_venda = status_venda;
    }
}
