/*
 * Opens a JDBC connection whose settings depend on the network mode in redeconfig.properties, then
 * runs SQL on it. preencherInfosBanco picks one of three config files and fills the driver, URL,
 * user and password fields. conectarBanco, called once from the constructor, uses those fields to
 * connect and keeps the connection in con. The query and command methods share that connection and
 * keep their latest statement in stmt, which fecharConexoes closes before the connection.
 * executarComando reports its outcome as a Mensagem with a code and text.
 */
package util.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.ArquivoUtils;
import util.ErroUtils;
import util.Mensagem;

public class OperacoesHSQLDB {

    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    private final String ARQ_CONFIG_REDE = "db/config/redeconfig.properties";
    private final String ARQ_DBCONFIG_STANDALONE = "db/config/dbconfig_standalone.properties";
    private final String ARQ_DBCONFIG_SERVER = "db/config/dbconfig_server.properties";
    private final String ARQ_DBCONFIG_CLIENT = "db/config/dbconfig_client.properties";

    // Atributos de Conexão
    private Connection con = null;
    private Statement stmt = null;

    @SuppressWarnings("FieldMayBeFinal")
    private String DRIVER_JDBC = "";
    @SuppressWarnings("FieldMayBeFinal")
    private String URL_BANCO = "";
    @SuppressWarnings("FieldMayBeFinal")
    private String USER = "";
    @SuppressWarnings("FieldMayBeFinal")
    private String PASS = "";

    // Intâncias de Objetos.
    private final ArquivoUtils au = new ArquivoUtils();

    // Construtor (Conecta o Banco)
    public OperacoesHSQLDB() {
        this.con = conectarBanco();
    }

    /**
     * Chooses the config source: bd.rede "1" with server "1" reads the server file, and bd.rede
     * "1" with server set to another value reads the client file. A null bd.rede, or any other
     * value, uses the standalone settings, and only that branch builds the URL itself.
     */
    public final void preencherInfosBanco() {

        // Configuração de rede do banco de dados
        String bd_rede = au.lerArquivoProperties(ARQ_CONFIG_REDE, "bd.rede");
        String server = au.lerArquivoProperties(ARQ_CONFIG_REDE, "server");

        // Ambiente com Servidor Ativo...
        if (null != bd_rede && bd_rede.equals("1")) {
            if (server.equals("1")) {

                // Driver de conexão
                this.DRIVER_JDBC = au.lerArquivoProperties(ARQ_DBCONFIG_SERVER, "hibernate.connection.driver_class");

                // Url de conexão
                this.URL_BANCO = au.lerArquivoProperties(ARQ_DBCONFIG_SERVER, "hibernate.connection.url");

                // Usuário de conexão
                this.USER = au.lerArquivoProperties(ARQ_DBCONFIG_SERVER, "hibernate.connection.username");

                // Senha de conexão
                this.PASS = au.lerArquivoProperties(ARQ_DBCONFIG_SERVER, "hibernate.connection.password");
            } else {

                // Driver de conexão
                this.DRIVER_JDBC = au.lerArquivoProperties(ARQ_DBCONFIG_CLIENT, "hibernate.connection.driver_class");

                // Url de conexão
                this.URL_BANCO = au.lerArquivoProperties(ARQ_DBCONFIG_CLIENT, "hibernate.connection.url");

                // Usuário de conexão
                this.USER = au.lerArquivoProperties(ARQ_DBCONFIG_CLIENT, "hibernate.connection.username");

                // Senha de conexão
                this.PASS = au.lerArquivoProperties(ARQ_DBCONFIG_CLIENT, "hibernate.connection.password");
            }

            // Ambiente independente no modo Standalone
        } else {

            // The user config may point the database at a folder. For example, pasta.banco
            // "/dados" gives "jdbc:hsqldb:file:/dados/minhaoficina", while a null or empty value
            // keeps the file under ./db, relative to the working directory.
            String db_path = au.lerArquivoProperties(ARQ_CONFIG_USER, "pasta.banco");
            if ((null == db_path) || db_path.equals("")) {
                this.URL_BANCO = "jdbc:hsqldb:file:./db/minhaoficina";
            } else {
                this.URL_BANCO = "jdbc:hsqldb:file:" + db_path + "/minhaoficina";
            }

            // Driver de conexão
            this.DRIVER_JDBC = au.lerArquivoProperties(ARQ_DBCONFIG_STANDALONE, "hibernate.connection.driver_class");

            // Usuário de conexão
            this.USER = au.lerArquivoProperties(ARQ_DBCONFIG_STANDALONE, "hibernate.connection.username");

            // Senha de conexão
            this.PASS = au.lerArquivoProperties(ARQ_DBCONFIG_STANDALONE, "hibernate.connection.password");
        }
    }

    /**
     * preencherInfosBanco runs before con is tested, so later calls re-read every config file yet
     * still return the connection already open. A failure is reported through ErroUtils and
     * returns null, leaving con null.
     */
    public final Connection conectarBanco() {

        preencherInfosBanco();

        if (con != null) {
            return con;
        }

        // Processo de conexão.
        try {
            // Loads the driver class named in the chosen config file so DriverManager can serve
            // the URL; a missing class or refused connection is caught by the generic catch below.
            Class.forName(this.DRIVER_JDBC);
            this.con = DriverManager.getConnection(this.URL_BANCO, this.USER, this.PASS);

            System.out.println(">> Conectado ao banco: " + this.URL_BANCO);
            return this.con;
        } catch (Exception exc) {
            ErroUtils.processaErro(exc);

            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Needs the live con set by conectarBanco; each call creates a new Statement and does not
     * store it.
     */
    public Statement abrirSessao() {
        try {
            return this.con.createStatement();
        } catch (SQLException e) {
            ErroUtils.processaErro(e);

            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The returned ResultSet depends on stmt, so it has to be read before fecharConexoes closes
     * that statement.
     */
    public ResultSet executarQuery(String sql) {
        try {
            this.stmt = abrirSessao();
            return this.stmt.executeQuery(sql);
        } catch (SQLException e) {
            ErroUtils.processaErro(e);

            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Code 1 with "Sucesso." means executeUpdate finished, and code 0 carries "Erro: " plus the
     * SQLException text. The affected row count is discarded.
     */
    public Mensagem executarComando(String cmd) {
        Mensagem mensagem = new Mensagem();

        try {
            this.stmt = abrirSessao();
            this.stmt.executeUpdate(cmd);

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Sucesso.");

            return mensagem;
        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();

            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro: " + e.getMessage());

            return mensagem;
        }
    }

    /**
     * Closes the last statement before the connection; a SQLException from either close is
     * reported, not thrown.
     */
    public void fecharConexoes() {
        try {
            if (this.stmt != null) {
                this.stmt.close();
            }
            this.con.close();
        } catch (SQLException e) {
            ErroUtils.processaErro(e);

            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

}
