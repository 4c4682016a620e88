/*
 * Sorts OrdemServico objects by a key string fixed at construction. The key picks code, date,
 * client name or status, in ascending or descending order.
 */
package ordemservico.util;

import java.util.Comparator;

import ordemservico.model.entity.OrdemServico;

//classe comparada usada para ordernar ordens de serviço
public class OrdemServicoSorter implements Comparator<OrdemServico> {
    
    /**
     * Sort key checked in compare. It must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private final String campo_ordernar;
    
    public OrdemServicoSorter(String campoOrdenar){
        this.campo_ordernar = campoOrdenar;
    }

    @Override
    public int compare(OrdemServico o1, OrdemServico o2) {

        // Descending cases swap the two operands instead of negating the ascending result.
        switch (campo_ordernar) {	
            case "cod_asc":
                return o1.getCod_os() - o2.getCod_os();
            case "cod_desc":
                return o2.getCod_os() - o1.getCod_os();
            case "data_asc":
                return o1.getData_os().compareTo(o2.getData_os());
            case "data_desc":
                return o2.getData_os().compareTo(o1.getData_os());
            case "cliente_asc":
                // Names are compared with String.compareTo, which is case-sensitive: "Zeca" sorts
                // before "ana" because 'Z' (90) is lower than 'a' (97).
                return o1.getCliente().getNome_cliente().compareTo(o2.getCliente().getNome_cliente());
            case "cliente_desc":
                return o2.getCliente().getNome_cliente().compareTo(o1.getCliente().getNome_cliente());
            case "status":
                return o1.getStatus_os() - o2.getStatus_os();
        }
        // Any key not matched above falls back to ascending code order, the same as cod_asc.
        return o1.getCod_os() - o2.getCod_os();
    }
}
