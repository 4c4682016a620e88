package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A pasta do banco escolhida em TelaBancoLocal vale também para o JPA (o SQL direto já a usa) */
public class PastaBancoTest {

    @Test
    public void urlDoBancoLocalSegueAPastaDoBanco() throws Exception {
        principal.view.AcessoTeste.prepararBanco();
        ArquivoUtils au = new ArquivoUtils();
        try {
            // Writes the folder choice to the user file. Calling iniciar must then rewrite the JPA
            // URL as that folder plus minhaoficina.
            au.salvarArquivoProperties(ConfiguracoesProperties.USER_CONFIG_ARQ, "pasta.banco", "/dados/oficina");
            new ConfiguracoesProperties().iniciar();
            assertEquals("jdbc:hsqldb:file:/dados/oficina/minhaoficina",
                    au.lerArquivoProperties(ConfiguracoesProperties.STANDALONE_DBCONFIG_ARQ, "hibernate.connection.url"));
        } finally {
            // Restores "./db" and regenerates the configuration, even on failure, so later tests
            // open the default database.
            au.salvarArquivoProperties(ConfiguracoesProperties.USER_CONFIG_ARQ, "pasta.banco", "./db");
            new ConfiguracoesProperties().iniciar();
        }
    }
}
