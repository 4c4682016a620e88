/*
 * Keeps one shared JDBC connection and runs raw SQL strings on it through new Statements.
 * conectarBanco reads driver, URL, user and password from versoes.properties, with built-in
 * defaults, and opens the connection once. Later calls reuse it. abrirSessao, executarQuery and
 * executarComando all go through conectarBanco.
 */
package util.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.ArquivoUtils;
import util.ErroUtils;

public class FabricaConexao {

    private final static String ARQ_VERSOES = "versoes.properties";
    /**
     * Once opened, it is returned to every caller; nothing here closes or replaces it.
     */
    private static Connection con = null;
    private static String DRIVER_JDBC = "";
    private static String URL_BANCO = "";
    private static String USER = "";
    private static String PASS = "";
    /**
     * Assigned only by the constructor, so an instance must be created before any static method
     * runs.
     */
    private static ArquivoUtils au;


    public FabricaConexao() {
        au = new ArquivoUtils();
    }

    public static Connection conectarBanco() {
        // A missing or empty key falls back to the default; the same rule applies to the URL, user
        // and password below.
        String driver = au.lerArquivoProperties(ARQ_VERSOES, "driver.h2");
        if (driver != null && !driver.equals("")) {
            DRIVER_JDBC = driver;
        } else {
            DRIVER_JDBC = "org.h2.Driver";
        }

        String url = au.lerArquivoProperties(ARQ_VERSOES, "url.h2");
        if (url != null && !url.equals("")) {
            URL_BANCO = url;
        } else {
            URL_BANCO = "jdbc:h2:banco/banco_sistema";
        }

        String user = au.lerArquivoProperties(ARQ_VERSOES, "user.h2");
        if (user != null && !user.equals("")) {
            USER = user;
        } else {
            USER = "root";
        }

        String pass = au.lerArquivoProperties(ARQ_VERSOES, "pass.h2");
        if (pass != null && !pass.equals("")) {
            PASS = pass;
        } else {
            PASS = "root";
        }

        // Settings are reread on every call but only take effect when no connection exists yet.
        if (con != null) {
            return con;
        }
        try {
            Class.forName(DRIVER_JDBC);
            con = DriverManager.getConnection(URL_BANCO, USER, PASS);
            return con;
        } catch (Exception exc) {
            ErroUtils.processaErro(exc);
            exc.printStackTrace();
            return null;
        }
    }

    public static Statement abrirSessao() {
        try {
            return conectarBanco().createStatement();
        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static ResultSet executarQuery(String sql) {
        try {
            // Each call opens a new Statement; the returned ResultSet depends on it staying open.
            Statement stmt = abrirSessao();
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static int executarComando(String cmd) {
        try {
            Statement stmt = abrirSessao();
            return stmt.executeUpdate(cmd);
        } catch (SQLException e) {
            ErroUtils.processaErro(e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Zero on error is indistinguishable from a command that affected no rows.
            return 0;
        }
    }
}
