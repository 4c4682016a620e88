/*
 * Opens a JDBC connection to an HSQLDB database from settings in a properties file and runs SQL
 * through it, using a built-in default for each setting that is missing or empty. The constructor
 * connects once, and that connection is shared by every later call. Each query or command creates
 * a new Statement and stores it in a field, which fecharConexoes closes together with the
 * connection. Commands report their outcome as a Mensagem instead of throwing.
 */
package gerenciador.backup.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.ArquivoUtils;

public class OperacoesHSQLDB {

    //guarda as informacoes de configuracao para acesso ao banco de dados
    private final String STANDALONE_CONFIG_ARQ = "db/config/dbconfig_standalone.properties";
    private Connection con = null;
    private Statement stmt = null;

    private String DRIVER_JDBC = "";
    private String URL_BANCO = "";
    private String USER = "";
    private String PASS = "";

    /**
     * The con field is still null at this point, so conectarBanco opens a new connection instead
     * of returning a cached one.
     */
    public OperacoesHSQLDB() {

        con = conectarBanco();

    }

    public final Connection conectarBanco() {

        // Each key falls back on its own. For example, a file that sets only the URL keeps the
        // default driver, user and password.
        String driver = ArquivoUtils.lerArquivoProperties(STANDALONE_CONFIG_ARQ, "hibernate.connection.driver_class");

        //se o arquivo de configuração estiver vazio, inicio com configuração default
        if ((driver == null) || (driver.equals(""))) {

            DRIVER_JDBC = "org.hsqldb.jdbcDriver";

        } else {
            DRIVER_JDBC = driver;
        }

        String url = ArquivoUtils.lerArquivoProperties(STANDALONE_CONFIG_ARQ, "hibernate.connection.url");

        //se o arquivo de configuração estiver vazio, inicio com configuração default
        if ((url == null) || (url.equals(""))) {

            URL_BANCO = "jdbc:hsqldb:file:./db/minhaoficina";

        } else {
            URL_BANCO = url;
        }

        String user = ArquivoUtils.lerArquivoProperties(STANDALONE_CONFIG_ARQ, "hibernate.connection.username");

        //se o arquivo de configuração estiver vazio, inicio com configuração default
        if ((user == null) || (user.equals(""))) {

            USER = "SA";

        } else {
            USER = user;
        }

        String pass = ArquivoUtils.lerArquivoProperties(STANDALONE_CONFIG_ARQ, "hibernate.connection.password");

        //a senha é gravada criptografada no arquivo de configuração
        try {
            // Decryption runs before the empty check. If it throws, pass keeps the text exactly as
            // read from the file.
            pass = ProtectedConfigFile.decrypt(pass);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //se o arquivo de configuração estiver vazio, inicio com configuração default
        if ((pass == null) || (pass.equals(""))) {

            PASS = "DB_PASSWORD_PLACEHOLDER";

        } else {
            PASS = pass;
        }

        // When a connection already exists, the settings are still reread, but the open connection
        // is returned unchanged.
        if (con != null) {
            return con;
        }

        try {
            // If loading the driver or connecting fails, the method returns null and con stays
            // null.
            Class.forName(DRIVER_JDBC);
            con = DriverManager.getConnection(URL_BANCO, USER, PASS);
        } catch (Exception exc) {
            ErroUtils.processaErro(exc);
            exc.printStackTrace();
            return null;
        }

        return con;

    }

    /**
     * Creates a fresh Statement on the shared connection each time, or returns null if creation
     * fails.
     */
    public Statement abrirSessao() {

        try {
            return con.createStatement();

        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public ResultSet executarQuery(String sql) {
        try {
            // This overwrites stmt, so only the latest statement is kept for fecharConexoes. The
            // returned ResultSet belongs to it and is closed along with it.
            stmt = abrirSessao();
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On success the code is 1 with "Sucesso.". On SQLException the code is 0 with "Erro: "
     * followed by the driver's message.
     */
    public Mensagem executarComando(String cmd) {
        Mensagem mensagem = new Mensagem();
        try {

            stmt = abrirSessao();
            stmt.executeUpdate(cmd);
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
     * The statement and the connection share one try block, so an exception from stmt.close skips
     * con.close.
     */
    public void fecharConexoes() {

        try {
            if (stmt != null) {
                stmt.close();
            }
            con.close();

        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }

}
