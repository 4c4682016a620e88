/*
 * Names, as relative paths, the properties files for versions, user, network, background image and
 * the standalone, server and client database setups; all but the versions file sit under
 * db/config.
 */
package gerenciador.backup.utils;

public class ConfiguracoesProperties {

    public static final String VERSOES_ARQ = "versoes.properties";
    public static final String USER_CONFIG_ARQ = "db/config/userconfig.properties";
    public static final String REDE_CONFIG_ARQ = "db/config/redeconfig.properties";
    public static final String IMGFUNDO_CONFIG_ARQ = "db/config/fundo_atual.properties";
    public static final String STANDALONE_DBCONFIG_ARQ = "db/config/dbconfig_standalone.properties";
    public static final String SERVER_DBCONFIG_ARQ = "db/config/dbconfig_server.properties";
    public static final String CLIENT_DBCONFIG_ARQ = "db/config/dbconfig_client.properties";
}
