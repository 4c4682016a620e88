/*
 * Checks that a migration announced in the server's versions JSON is downloaded, run against the
 * local database and recorded exactly once. The test publishes a beltavik entry whose link names a
 * SQL file under arquivos/. It then calls checkBeltavik twice with freshly fetched info and once
 * with null. A row count of 1 in the created table shows that the script ran a single time, and
 * MigracaoDAO finds the recorded file name.
 */
package atualizador.util;

import static org.junit.Assert.assertEquals;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import beltavik.banco.MigracaoDAO;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import servidor.ServidorMinhaOficina;
import util.dao.EntityManagerUtil;

/** Migrações anunciadas pelo stand-in: aplicadas uma vez e registradas (banco novo em db/ da pasta de testes). */
public class MigracoesUtilTest {

    private final File dados = new File("teste-migracoes-servidor");
    private HttpServer servidor;

    @After
    public void limpar() {
        // The database is shut down and the EntityManager reset before db/ is deleted, so the next
        // test opens a fresh database rather than a closed one.
        EntityManager em = EntityManagerUtil.getEntityManager();
        em.getTransaction().begin();
        em.createNativeQuery("SHUTDOWN").executeUpdate();
        EntityManagerUtil.resetEntityManager();
        servidor.stop(0);
        FileUtils.deleteQuietly(dados);
        FileUtils.deleteQuietly(new File("db"));
        FileUtils.deleteQuietly(new File("log"));
        new File("versoes.properties").delete();
    }

    @Test
    public void migracaoAplicadaUmaVezERegistrada() throws Exception {
        servidor = ServidorMinhaOficina.iniciar(0, dados);
        FileUtils.writeStringToFile(new File("versoes.properties"), "url.versoes = http://127.0.0.1:"
                + servidor.getAddress().getPort() + "/versoes/infos_versoes.json\n", UTF_8);
        // The announcement pairs the name to record (arquivo) with the file to fetch (link).
        FileUtils.writeStringToFile(new File(dados, "versoes.json"),
                "{\"beltavik\":{\"migracoes\":[{\"arquivo\":\"migracao_17_teste\",\"link\":\"migracao_17.sql\"}]}}", UTF_8);
        // The script creates a table and inserts one row, so each run of it is visible in the row
        // count.
        FileUtils.writeStringToFile(new File(dados, "arquivos/migracao_17.sql"),
                "CREATE TABLE TESTE_MIGRACAO (ID INTEGER);\nINSERT INTO TESTE_MIGRACAO VALUES (1);\n", UTF_8);

        MigracoesUtil mu = new MigracoesUtil();
        // Creates the table before the first checkBeltavik call.
        mu.createTabelaBeltavik();
        mu.checkBeltavik(new InfosVersoesUtil().obterInfosVersoes("2").getObjBeltavik());
        // The second check carries the same announcement; the script must not run again, or the
        // INSERT would raise the count to 2.
        mu.checkBeltavik(new InfosVersoesUtil().obterInfosVersoes("2").getObjBeltavik());
        // A null announcement must pass without error and change nothing.
        mu.checkBeltavik(null);

        EntityManager em = EntityManagerUtil.getEntityManager();
        assertEquals(1, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM TESTE_MIGRACAO").getSingleResult()).intValue());
        em.close();
        // The migration is recorded under its arquivo name, not under the SQL file name.
        assertTrue(new MigracaoDAO().buscarPorAtributoString("arquivo_migracao", "migracao_17_teste").isSucesso());
    }
}
