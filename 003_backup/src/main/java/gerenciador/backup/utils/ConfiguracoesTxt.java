/*
 * Names, as relative paths under db/config, the garantia text file, the purchase, sale and OS
 * observation text files, and the Google credentials folder.
 */
package gerenciador.backup.utils;

public class ConfiguracoesTxt {

    public static final String GARANTIA_ARQ = "db/config/garantia.txt";
    public static final String COMPRA_OBS_ARQ = "db/config/observacoesCompra.txt";
    public static final String VENDA_OBS_ARQ = "db/config/observacoesVenda.txt";
    public static final String OS_OBS_ARQ = "db/config/observacoesOS.txt";
    public static final String GOOGLE_CREDENTIALS_PASTA = "db/config/.credentials";
}
