/*
 * Comparator that orders Venda objects by a key fixed in the constructor: code, date or client
 * name, each ascending or descending, or status ascending only. Any unrecognised key falls back to
 * ascending code.
 */
package vendas.model.entity;

import java.util.Comparator;

public class VendaSorter implements Comparator<Venda> {

    private final String campo_ordernar;

    public VendaSorter(String campoOrdenar) {
        campo_ordernar = campoOrdenar;
    }

    @Override
    public int compare(Venda v1, Venda v2) {
        // Descending cases swap the operands. Example for cod_desc with codes 5 and 9: 9 − 5 = 4
        // is positive, so 9 comes before 5.
        switch (campo_ordernar) {
            case "cod_asc":
                return v1.getCod_venda() - v2.getCod_venda();
            case "cod_desc":
                return v2.getCod_venda() - v1.getCod_venda();
            case "data_asc":
                return v1.getData_venda().compareTo(v2.getData_venda());
            case "data_desc":
                return v2.getData_venda().compareTo(v1.getData_venda());
            // Client ordering reads each sale's client name, so both sales need a client with a
            // name set.
            case "cliente_asc":
                return v1.getCliente().getNome_cliente().compareTo(v2.getCliente().getNome_cliente());
            case "cliente_desc":
                return v2.getCliente().getNome_cliente().compareTo(v1.getCliente().getNome_cliente());
            case "status":
                return v1.getStatus_venda() - v2.getStatus_venda();
            default:
                return v1.getCod_venda() - v2.getCod_venda();
        }
    }
}
