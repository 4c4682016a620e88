/*
 * Runs the database generator as a separate JVM in an empty working folder, then opens the HSQLDB
 * file it produced and checks the seed rows. The child process gets the test's own Java executable
 * and classpath. It writes its combined output to saida.txt in that folder and must exit with code
 * 0 within two minutes. The folder is deleted before the run and again after the test.
 */
package util.dao;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

/** O passo de instalação: "java -cp ... util.dao.GeraBanco" numa pasta nova cria db/ com os dados iniciais. */
public class GeraBancoTest {

    /**
     * Absolute, so the child's working directory and the JDBC file path below resolve to the same
     * place.
     */
    private final File pasta = new File("gerabanco-teste").getAbsoluteFile();

    @After
    public void limpar() {
        // deleteQuietly does not throw on a missing folder or a failed delete, so cleanup cannot
        // mask the test result.
        FileUtils.deleteQuietly(pasta);
    }

    @Test
    public void criaBancoComDadosIniciais() throws Exception {
        FileUtils.deleteQuietly(pasta);
        pasta.mkdirs();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Reusing the test classpath lets the child find GeraBanco and the HSQLDB driver just as
        // the test does.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "util.dao.GeraBanco")
                .directory(pasta).redirectErrorStream(true).redirectOutput(new File(pasta, "saida.txt")).start();
        // On timeout the process is killed, and the test then fails at the exit-code check instead
        // of waiting.
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        assertEquals(0, p.exitValue());

        // ifexists=true makes the connection fail when no database was created, instead of
        // creating an empty one; shutdown=true closes the file database with the last connection.
        String url = "jdbc:hsqldb:file:" + new File(pasta, "db/minhaoficina").getPath() + ";ifexists=true;shutdown=true";
        try (Connection c = DriverManager.getConnection(url, "SA", "DB_PASSWORD_PLACEHOLDER"); Statement s = c.createStatement()) {
            // One user row: name, password, group name and the count of linked screens, 15 being
            // every screen listed next.
            assertEquals(Arrays.asList("admin|root|Administrador|15"), linhas(s, "SELECT U.NOME_USUARIO, U.SENHA_USUARIO, G.NOME_GRUPO_USUARIO, "
                    + "(SELECT COUNT(*) FROM USUARIO_TELA UT WHERE UT.USUARIO_COD_USUARIO = U.COD_USUARIO) "
                    + "FROM USUARIO U JOIN GRUPOUSUARIO G ON U.GRUPO_USUARIO_COD_GRUPO_USUARIO = G.COD_GRUPO_USUARIO"));
            assertEquals(Arrays.asList("ModuloClientes", "ModuloFuncionarios", "ModuloProdutosServicos", "ModuloOrdemDeServico",
                    "ModuloVendas", "ModuloCompras", "ModuloChecklistVeiculo", "ModuloFinanceiro", "ModuloCalvedor", "ModuloControleCaixa",
                    "ModuloBalancoFinanceiro", "ModuloUtilitarios", "ModuloAdministrador", "ModuloRedes", "ModuloGoogleDrive"),
                    linhas(s, "SELECT NM_TELA FROM TELA ORDER BY COD_TELA"));
            assertEquals(Arrays.asList("Dinheiro", "Cartão Débito", "Cartão Crédito", "Cheque"),
                    linhas(s, "SELECT NOME_FORMA_PAGAMENTO FROM FORMAPAGAMENTO ORDER BY COD_FORMA_PAGAMENTO"));
            assertEquals(Arrays.asList("1|Física", "2|Jurídica"), linhas(s, "SELECT COD_TIPO, NOME_TIPO FROM TIPOPESSOA ORDER BY COD_TIPO"));
            // o item do checklist semeado (GeraBanco:453-462)
            assertEquals(Arrays.asList("Checklist 1|Item Checklist 1"), linhas(s, "SELECT C.NOME_CHECKLIST, I.DESCRICAO_ITEM_CHECKLIST "
                    + "FROM ITEMCHECKLIST I JOIN CHECKLIST C ON I.CHECKLIST_REFERENTE_COD_CHECKLIST = C.COD_CHECKLIST"));
        }
    }

    /**
     * Flattens each row into its column values joined by '|', e.g. 1 and Física become "1|Física";
     * rows keep the order of the query, and a null in a later column is appended as the text null.
     */
    private static List<String> linhas(Statement s, String sql) throws Exception {
        List<String> lista = new ArrayList<>();
        try (ResultSet rs = s.executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= n; i++) {
                    b.append('|').append(rs.getString(i));
                }
                lista.add(b.toString());
            }
        }
        return lista;
    }
}
