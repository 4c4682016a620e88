/*
 * Orders Produto objects for any Comparator-based sort, choosing the attribute and direction from
 * one key string fixed at construction. Unknown keys fall back to ascending product code. The two
 * quantity keys also overwrite stock values on the products being compared.
 */
package estoque.model.entity;

import java.util.Comparator;

public class ProdutoSorter implements Comparator<Produto> {

    /**
     * Must not be null, because a switch on a null String throws NullPointerException inside
     * compare.
     */
    private final String campo_ordernar;

    public ProdutoSorter(String campoOrdenar) {
        this.campo_ordernar = campoOrdenar;
    }

    @Override
    public int compare(Produto p1, Produto p2) {

        switch (campo_ordernar) {
            case "cod_asc":
                // The sign of the difference decides the order: codes 3 and 7 give -4, so code 3
                // sorts first.
                return p1.getCod_produto() - p2.getCod_produto();
            case "cod_desc":
                return p2.getCod_produto() - p1.getCod_produto();
            case "quantidade_asc":
                // A product of tipo 2, or one with no stock, gets 0 written into the object itself
                // before the subtraction. Those quantities therefore stay changed after the sort.
                if (p1.getTipo() == 2 || p1.getQuantidade_estoque() == null) {
                    p1.setQuantidade_estoque(0);
                }
                if (p2.getTipo() == 2 || p2.getQuantidade_estoque() == null) {
                    p2.setQuantidade_estoque(0);
                }
                return p1.getQuantidade_estoque() - p2.getQuantidade_estoque();
            case "quantidade_desc":
                if (p1.getTipo() == 2 || p1.getQuantidade_estoque() == null) {
                    p1.setQuantidade_estoque(0);
                }
                if (p2.getTipo() == 2 || p2.getQuantidade_estoque() == null) {
                    p2.setQuantidade_estoque(0);
                }
                return p2.getQuantidade_estoque() - p1.getQuantidade_estoque();
            case "descricao_asc":
                // String.compareTo is case-sensitive, so uppercase descriptions sort before
                // lowercase ones.
                return p1.getDescricao_produto().compareTo(p2.getDescricao_produto());
            case "descricao_desc":
                return p2.getDescricao_produto().compareTo(p1.getDescricao_produto());
            case "categoria_asc":
                return p1.getCategoria().getNome_categoria().compareTo(p2.getCategoria().getNome_categoria());
            case "categoria_desc":
                return p2.getCategoria().getNome_categoria().compareTo(p1.getCategoria().getNome_categoria());
            case "tipo":
                return p1.getTipo() - p2.getTipo();
            case "status":
                // Boolean.compareTo puts false before true, so inactive products come first.
                return p1.isAtivo().compareTo(p2.isAtivo());
            default:
                return p1.getCod_produto() - p2.getCod_produto();
        }

    }

}
