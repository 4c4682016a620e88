/*
 * Fills a new database with generated test data through PopularBanco.main, then checks the counts
 * of each kind of record it should have created. The text lists are copied from the build's
 * basedir into a working folder named texto, and a two-line problem list is written there. That
 * folder is deleted in a finally block, so a failed run does not leave it behind. All counts are
 * read only after the cleanup.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import administrador.model.dao.PopularBancoDAO;
import util.dao.BancoNovoTeste;
import util.dao.EntityManagerUtil;

/** O gerador de dados de teste, rodado como o README diz: na pasta de trabalho, com as listas de texto/Testes (a de problemas das OS escrita aqui) */
public class PopularBancoTest extends BancoNovoTeste {

    @Test
    public void preencheBancoNovoComClientesFornecedoresProdutosVeiculosProfissionaisEOrdensDeServico() throws Exception {
        FileUtils.copyDirectory(new File(System.getProperty("basedir"), "001_importar/texto"), new File("texto"));
        // Employees may already exist, so this count is taken first and the later check expects
        // exactly 10 more.
        int profissionais = contar("select count(x) from Funcionario x");
        // This file is written after the copy, so it replaces any Problemas.txt that came from the
        // copied lists.
        FileUtils.writeLines(new File("texto/Testes/Problemas.txt"), "UTF-8", java.util.Arrays.asList("Freio", "Embreagem"));
        try {
            PopularBanco.main(null);
            // Service orders are imported with arguments 0 and 3, and the call must answer with
            // message code 1; the last assertion expects 3 orders with items.
            assertEquals(1, new PopularBancoDAO().importarOrdensDeServico(0, 3).getCod_mensagem());
        } finally {
            FileUtils.deleteQuietly(new File("texto"));
        }
        assertEquals(30, contar("select count(x) from Cliente x"));
        assertEquals(5, contar("select count(x) from Fornecedor x"));
        assertEquals(100, contar("select count(x) from Produto x"));
        assertEquals(100, contar("select count(x) from Veiculo x where x.cliente is not null"));
        assertEquals(profissionais + 10, contar("select count(x) from Funcionario x"));
        // No product of tipo 1 may lack a category, a brand or a supplier.
        assertEquals(0, contar("select count(x) from Produto x where x.tipo = 1 and (x.categoria is null or x.marcas is empty or x.fornecedores is empty)"));
        assertEquals(3, contar("select count(x) from OrdemServico x where x.itens_adicionados is not empty"));
    }

    /**
     * Each count opens its own EntityManager and closes it in finally. The JPQL count result is
     * cast through Number to int, whatever numeric type the provider returns.
     */
    private static int contar(String jpql) {
        EntityManager em = EntityManagerUtil.getEntityManager();
        try {
            return ((Number) em.createQuery(jpql).getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
