/*
 * Groups six package-private text fields, each starting as an empty string.
 */
package util.view;

class HistoricoServVenda {

    String tipo = "";
    String referencia = "";
    String data = "";
    String descricao = "";
    String total = "";
    String status = "";
}
