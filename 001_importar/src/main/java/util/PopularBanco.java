/*
 * Runs six imports in a fixed order through one PopularBancoDAO: clients, suppliers, brands,
 * products, vehicles and employees, each called with 0 and a fixed second number. After each call
 * it prints the returned message when its code is 0 or 1, then moves to the next import.
 */
package util;

import administrador.model.dao.PopularBancoDAO;

public class PopularBanco {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        PopularBancoDAO pop = new PopularBancoDAO();
        // The msg variable is reused, so each call's result replaces the one before it.
        Mensagem msg = pop.importarClientes(0, 30);
        // Codes 0 and 1 print the same way, and any other code prints nothing.
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }
        // This runs whatever the client import returned, since no result stops the sequence.
        msg = pop.importarFornecedores(0, 5);
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }
        msg = pop.importarMarcas(0, 20);
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }
        msg = pop.importarProdutos(0, 100);
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }
        msg = pop.importarVeiculos(0, 100);
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }
        msg = pop.importarFuncionarios(0, 10);
        if (msg.getCod_mensagem() == 0) {
            System.out.println(msg.getMensagem());
        }
        if (msg.getCod_mensagem() == 1) {
            System.out.println(msg.getMensagem());
        }

    }
}
