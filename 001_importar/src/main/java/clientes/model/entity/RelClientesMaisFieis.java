package clientes.model.entity;

public class RelClientesMaisFieis {

    private String cod_cliente; 
    private String nome_cliente;
    private String total_vezes;
    private String total_valor;

    public RelClientesMaisFieis() {
    }
    
    public String getNome_cliente() {
        return nome_cliente;
    }

    public void setNome_cliente(String nome_cliente) {
        this.nome_cliente = nome_cliente;
    }

    public String getTotal_vezes() {
        return total_vezes;
    }

    public void setTotal_vezes(String total_vezes) {
        this.total_vezes = total_vezes;
    }

    public String getTotal_valor() {
        return total_valor;
    }

    public void setTotal_valor(String total_valor) {
        this.total_valor = total_valor;
    }

    public String getCod_cliente() {
        return cod_cliente;
    }

    public void setCod_cliente(String cod_cliente) {
        this.cod_cliente = cod_cliente;
    }
    
}
