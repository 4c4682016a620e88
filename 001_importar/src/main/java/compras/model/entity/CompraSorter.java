package compras.model.entity;

import java.util.Comparator;

/**
 * Classe que serve para fazer comparações e ordenar a lista de compras
 */
public class CompraSorter implements Comparator<Compra> {

    private final String campo_ordernar;

    /**
     * Construtor padrão
     *
     * @param campoOrdenar
     */
    public CompraSorter(String campoOrdenar) {
        this.campo_ordernar = campoOrdenar;
    }

    @Override
    public int compare(Compra c1, Compra c2) {
        switch (campo_ordernar) {
            // códigos dos pedidos
            case "cod_asc":
                return c1.getCod_compra() - c2.getCod_compra();
            case "cod_desc":
                return c2.getCod_compra() - c1.getCod_compra();
            // por data dos pedidos ...
            case "data_asc":
                return c1.getData_compra().compareTo(c2.getData_compra());
            case "data_desc":
                return c2.getData_compra().compareTo(c1.getData_compra());
            // por nome de fornecedor
            case "fornecedor_asc":
                return nomeFornecedor(c1).compareTo(nomeFornecedor(c2));
            case "fornecedor_desc":
                return nomeFornecedor(c2).compareTo(nomeFornecedor(c1));
            // pelo status
            case "status":
                return c1.getStatus_compra() - c2.getStatus_compra();
            default:
                return c1.getCod_compra() - c2.getCod_compra();
        }
    }

    // compra sem fornecedor (a da nuvem pode vir sem ele) fica com o nome em branco
    private static String nomeFornecedor(Compra c) {
        return c.getFornecedor() != null ? c.getFornecedor().getNome_fornecedor() : "";
    }
}
