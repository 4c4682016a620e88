/*
 * Checks access verification when no server can be reached. The online check must report a
 * connection error and no access. The local check must refuse activations that each differ in one
 * respect from a valid one, then accept one that matches. Activations are recorded directly
 * through AtivacaoDAO, and limpar shuts the database down and deletes db/ and log/ afterwards.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ativacao.dao.AtivacaoDAO;
import ativacao.model.entity.Ativacao;
import ativacao.model.entity.Licenca;

import java.io.File;
import java.util.Date;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import util.dao.EntityManagerUtil;

/** Sem conexão: a verificação local só aceita a ativação do mesmo email, ativa e não vencida (banco novo em db/). */
public class MembrosUtilTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DIA = 86400000L;

    @After
    public void limpar() {
        EntityManager em = EntityManagerUtil.getEntityManager();
        em.getTransaction().begin();
        em.createNativeQuery("SHUTDOWN").executeUpdate();
        EntityManagerUtil.resetEntityManager();
        FileUtils.deleteQuietly(new File("db"));
        FileUtils.deleteQuietly(new File("log"));
    }

    @Test
    public void verificacaoLocalSemConexao() throws Exception {
        // Null host, so the online attempt has no server to reach.
        MembrosUtil m = new MembrosUtil(null);
        Licenca online = m.acessoAutorizado("oficina@teste.local");
        assertTrue(online.isErro_conexao());
        assertFalse(online.isAcessoAutorizado());

        assertFalse(m.acessoAutorizadoLocal("oficina@teste.local").isAcessoAutorizado());
        // Starting from no activation at all, each refused case changes one thing: expired a day
        // ago with status 1, valid for 30 days with status 0, recorded for another e-mail, and an
        // e-mail that is only a prefix of the recorded one.
        gravarAtivacao("oficina@teste.local", new Date(System.currentTimeMillis() - DIA), 1);
        assertFalse(m.acessoAutorizadoLocal("oficina@teste.local").isAcessoAutorizado());
        gravarAtivacao("oficina@teste.local", new Date(System.currentTimeMillis() + 30 * DIA), 0);
        assertFalse(m.acessoAutorizadoLocal("oficina@teste.local").isAcessoAutorizado());
        gravarAtivacao("outra.oficina@teste.local", new Date(System.currentTimeMillis() + 30 * DIA), 1);
        assertFalse(m.acessoAutorizadoLocal("oficina@teste.local").isAcessoAutorizado());
        assertFalse(m.acessoAutorizadoLocal("oficina@teste").isAcessoAutorizado());

        // An activation expiring right now with status 1 is accepted, and the local result still
        // reports isErro_conexao as true.
        gravarAtivacao("oficina@teste.local", new Date(), 1);
        Licenca local = m.acessoAutorizadoLocal("oficina@teste.local");
        assertTrue(local.isAcessoAutorizado());
        assertTrue(local.isErro_conexao());
    }

    private void gravarAtivacao(String email, Date expiracao, int status) throws Exception {
        Ativacao a = new Ativacao();
        a.setEmail_registro(email);
        a.setData_registro(new Date());
        a.setData_expiracao(expiracao);
        a.setStatus_registro(status);
        new AtivacaoDAO().inserirNovaAtivacao(a);
    }
}
