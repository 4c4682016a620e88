package util.dao;

import java.io.File;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import util.ConfiguracoesProperties;

/** Base dos testes que gravam e leem pelos DAOs: um banco novo do GeraBanco em db/, apagado no fim. */
public abstract class BancoNovoTeste {

    private static boolean criouVersoes;

    @BeforeClass
    public static void criarBanco() throws Exception {
        // The old db/ is deleted and the cached EntityManager dropped before GeraBanco, so the
        // database is built from scratch.
        FileUtils.deleteQuietly(new File("db"));
        EntityManagerUtil.resetEntityManager();
        GeraBanco.main(null);
        // True when versoes.properties is absent at this point. Only then does limpar delete it,
        // so a file that was already there is kept.
        criouVersoes = !new File("versoes.properties").exists();
        new ConfiguracoesProperties().iniciar(); // db/config, lido pelo SQL direto (OperacoesHSQLDB)
        // Reset again so the next EntityManager is built after iniciar has written the
        // configuration.
        EntityManagerUtil.resetEntityManager();
    }

    @AfterClass
    public static void limpar() {
        EntityManager em = EntityManagerUtil.getEntityManager();
        em.getTransaction().begin();
        // SHUTDOWN closes the HSQLDB files first, so db/ can be deleted. The reset then drops the
        // manager tied to the closed database.
        em.createNativeQuery("SHUTDOWN").executeUpdate();
        EntityManagerUtil.resetEntityManager();
        FileUtils.deleteQuietly(new File("db"));
        FileUtils.deleteQuietly(new File("log"));
        if (criouVersoes) {
            FileUtils.deleteQuietly(new File("versoes.properties"));
        }
    }
}
