/*
 * Builds JPA entity managers for the persistence unit "minhaoficina" from one shared, lazily
 * created factory. On the first call, getEntityManager picks a properties file by the mode number
 * from ModoBancoUtils, adjusts the connection URL in mode 2, and copies every property into a map
 * passed as overrides to Persistence. That factory and map stay in static fields for later calls.
 * resetEntityManager clears both so the next call reloads configuration, and testCon clears them
 * first and always rebuilds.
 */
package util.dao;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import util.ArquivoUtils;
import util.ErroUtils;

public class EntityManagerUtil {

    private static final String ARQ_CONFIGREDE = "db/config/redeconfig.properties";
    private static final String DBCONFIG_SERVER = "db/config/dbconfig_server.properties";
    private static final String DBCONFIG_CLIENT = "db/config/dbconfig_client.properties";
    private static final String DBCONFIG_STANDALONE = "db/config/dbconfig_standalone.properties";
    private static final ArquivoUtils AU = new ArquivoUtils();

    /**
     * Shared by every caller; while non-null, the configuration is never read again.
     */
    private static EntityManagerFactory emf;
    /**
     * Set to a new map before loading begins, so a load failure still leaves it non-null, and
     * later calls skip reloading until a reset.
     */
    private static HashMap<String, String> config;

    public static EntityManager getEntityManager() {

        if (emf == null) {
            if (config == null) {
                try {
                    config = new HashMap();
                    Properties props = new Properties();
                    int modo_banco = new ModoBancoUtils().getModoBanco();//Verifica se o modo do banco vale 0, 1 ou 2
                    // A mode other than 0, 1 or 2 loads no file, so the factory is built from an
                    // empty override map.
                    switch (modo_banco) {
                        case 0:
                            props.load(new FileInputStream(DBCONFIG_STANDALONE));
                            break;
                        case 1:
                            props.load(new FileInputStream(DBCONFIG_SERVER));
                            break;
                        case 2: {
                            props.load(new FileInputStream(DBCONFIG_CLIENT));
                            String nome_server = AU.lerArquivoProperties(ARQ_CONFIGREDE, "nome.server");
                            InetAddress ip = InetAddress.getByName(nome_server);
                            String url = props.getProperty("hibernate.connection.url");
                            System.out.println("Url: "+url);
                            url = url.replace(ip.getHostName(), ip.getHostAddress());
                            System.out.println("Url: "+url);
                            props.setProperty("hibernate.connection.url", url);//Muda a url para poder localizar o banco de dados remoto
                        }
                        break;
                    }
                    // Copies the properties into a String map because the factory call takes a Map
                    // of overrides.
                    for (String key : props.stringPropertyNames()) {
                        String value = props.getProperty(key);
                        config.put(key, value);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
            }


            try {
                emf = Persistence.createEntityManagerFactory("minhaoficina", config);
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                // emf stays null, so the next call tries again to create the factory with the same
                // cached config.
                return null;
            }

        }

        return emf.createEntityManager();
    }

    /**
     * Only clears state; the old factory is not closed here, and the next getEntityManager call
     * rebuilds both.
     */
    public static void resetEntityManager() {
        emf = null;
        config = null;
    }

    //somente para testar a conexao
    public static EntityManager testCon() {
        // Clearing both fields first makes the null checks below always true, so each call rereads
        // the files and replaces the shared factory used by getEntityManager.
        emf = null;
        config = null;
        if (emf == null) {
            if (config == null) {
                try {
                    config = new HashMap();
                    Properties props = new Properties();
                    int modo_banco = new ModoBancoUtils().getModoBanco();//Verifica se o modo do banco vale 0, 1 ou 2
                    switch (modo_banco) {
                        case 0:
                            props.load(new FileInputStream(DBCONFIG_STANDALONE));
                            break;
                        case 1:
                            props.load(new FileInputStream(DBCONFIG_SERVER));
                            break;
                        case 2: {
                            props.load(new FileInputStream(DBCONFIG_CLIENT));
                            String nome_server = AU.lerArquivoProperties(ARQ_CONFIGREDE, "nome.server");
                            InetAddress ip = InetAddress.getByName(nome_server);
                            String url = props.getProperty("hibernate.connection.url");
                            System.out.println("Url: "+url);
                            url = url.replace(ip.getHostName(), ip.getHostAddress());
                            System.out.println("Url: "+url);
                            props.setProperty("hibernate.connection.url", url);//Muda a url para poder localizar o banco de dados remoto
                        }
                        break;
                    }
                    for (String key : props.stringPropertyNames()) {
                        String value = props.getProperty(key);
                        config.put(key, value);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }
            }


            try {
                emf = Persistence.createEntityManagerFactory("minhaoficina", config);
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                return null;
            }

        }

        return emf.createEntityManager();
    }
}
