package util.dao;

import util.ArquivoUtils;

public class ModoBancoUtils {

    private final String ARQ_CONFIGREDE = "db/config/redeconfig.properties";

    // Intâncias de Objetos.
    private final ArquivoUtils au = new ArquivoUtils();

    private final String modo_rede = au.lerArquivoProperties(ARQ_CONFIGREDE, "bd.rede");
    private final String server = au.lerArquivoProperties(ARQ_CONFIGREDE, "server");

    /**
     * Configuração de modo de conexão do banco, sendo: (Independente: 0, Servidor:
     * 1, Cliente: 2)
     *
     * @return (Configuração de modo: 0, 1, 2).
     */
    public int getModoBanco() {

        // MODO DE EXECUÇÃO: INDEPENDENTE
        if ((null == modo_rede) || modo_rede.equals("")) {
            return 0;
        } else if ((null == server) || server.equals("")) {
            return 0;
        } else {
            if (modo_rede.equals("0") && server.equals("0")) { // INDEPENDENTE
                return 0;
            } else if (modo_rede.equals("0") && server.equals("1")) { // INDEPENDENTE
                return 0;
            } else if (modo_rede.equals("1") && server.equals("1")) { // SERVIDOR
                return 1;
            } else if (modo_rede.equals("1") && server.equals("0")) { // CLIENTE
                return 2;
            } else { // INDEPENDENTE
                return 0;
            }
        }
    }
}
