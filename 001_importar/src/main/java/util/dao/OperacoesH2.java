/*
 * Opens and wraps one JDBC connection to an H2 database, with connection settings read from
 * versoes.properties and built-in fallbacks for any key left null or empty. The constructor calls
 * conectarBanco once, which stores the connection in con. abrirSessao, executarQuery and
 * executarComando create statements on that shared connection, and the latter two keep the latest
 * one in stmt. fecharConexoes closes that statement and then the connection, so any returned
 * ResultSet must be read first. SQL errors go to ErroUtils.processaErro and become null or 0
 * returns rather than being thrown.
 */
package util.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.ArquivoUtils;
import util.ErroUtils;

public class OperacoesH2 {
    
    private static final String ARQ_VERSOES = "versoes.properties";
    
    // Atributos de Conexão
    private Connection con = null;
    /**
     * Holds only the statement from the most recent executarQuery or executarComando call, and
     * fecharConexoes closes just this one.
     */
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
    public OperacoesH2() {
        this.con = conectarBanco();
    }
    
    /**
     * The four connection fields are filled before con is checked, so a repeated call refreshes
     * them but returns the existing connection unchanged. On a failed connect it returns null and
     * con stays null, so the later methods have no connection to use.
     */
    public final Connection conectarBanco() {
        
        // Driver de conexão
        String driver = au.lerArquivoProperties(ARQ_VERSOES, "driver.h2");
        if ((null == driver) || driver.equals("")) {
            this.DRIVER_JDBC = "org.h2.Driver";
        } else {
            this.DRIVER_JDBC = driver;
        }
        
        // Url de conexão
        String url = au.lerArquivoProperties(ARQ_VERSOES, "url.h2");
        if ((null == url) || url.equals("")) {
            this.URL_BANCO = "jdbc:h2:banco/banco_sistema";
        } else {
            this.URL_BANCO = url;
        }
        
        // Usuário de conexão
        String user = au.lerArquivoProperties(ARQ_VERSOES, "user.h2");
        if ((null == user) || user.equals("")) {
            this.USER = "root";
        } else {
            this.USER = user;
        }
        
        // Senha de conexão
        String pass = au.lerArquivoProperties(ARQ_VERSOES, "pass.h2");
        if ((null == pass) || pass.equals("")) {
            this.PASS = "root";
        } else {
            this.PASS = pass;
        }
        
        if (con != null) {
            return con;
        }

        // Processo de conexão.
        try {
            // Loading the driver class by name lets DriverManager find it; a failure here or in
            // getConnection lands in the generic catch below.
            Class.forName(this.DRIVER_JDBC);
            this.con = DriverManager.getConnection(this.URL_BANCO, this.USER, this.PASS);
            
            return this.con;
        } catch (Exception exc) {
            ErroUtils.processaErro(exc);
            
            exc.printStackTrace();
            return null;
        }
    }
    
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
     * Returns the update count from executeUpdate, or 0 on SQLException, so a failed command and
     * one that touched no rows both yield 0.
     */
    public int executarComando(String cmd) {
        try {
            this.stmt = abrirSessao();
            return this.stmt.executeUpdate(cmd);
        } catch (SQLException e) {
            ErroUtils.processaErro(e);

            System.out.println(e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }
    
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
