package clientes.model.entity;

import java.util.Comparator;

/**
 *    Classe responsável pela ordenação de clientes pelo campo informado
 */
public class ClienteSorter implements Comparator<Cliente>{

    private final String campo_ordernar;
    
    public ClienteSorter(String campo_ordenar) {
        this.campo_ordernar = campo_ordenar;
    }

    @Override
    public int compare(Cliente c1, Cliente c2) {

        switch(campo_ordernar){
            case "cod_asc":
                return (c1.getCod_cliente() - c2.getCod_cliente());
            case "cod_desc":
                return (c2.getCod_cliente() - c1.getCod_cliente());
            case "nome_asc":
                return (c1.getNome_cliente().compareTo(c2.getNome_cliente()));
            case "nome_desc":
                return (c2.getNome_cliente().compareTo(c1.getNome_cliente()));
            case "telefone_asc":
                return (c1.getTelefone_cliente().compareTo(c2.getTelefone_cliente()));
            case "telefone_desc":
                return (c2.getTelefone_cliente().compareTo(c1.getTelefone_cliente()));
            case "celular_asc":
                return (c1.getCelular_cliente().compareTo(c2.getCelular_cliente()));
            case "celular_desc":
                return (c2.getCelular_cliente().compareTo(c1.getCelular_cliente()));
            case "email_asc":
                return (c1.getEmails_cliente().compareTo(c2.getEmails_cliente()));
            case "email_desc":
                return (c2.getEmails_cliente().compareTo(c1.getEmails_cliente()));
            case "status":
                return (c1.getAtivo().compareTo(c2.getAtivo()));
            default: 
                // ORDENA PELO CÓDIGO DO CLIENTE - ASC
                return (c1.getCod_cliente() - c2.getCod_cliente());
        }
    }

}
