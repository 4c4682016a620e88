package atualizador.util;

import java.io.File;
import java.util.List;

public class Teste {

    // A BIBLIOTECA JA ESTA NA PASTA lib LOCAL?
    public static boolean libEncontradaLocal(String nome) {
        return new File("lib", nome).isFile();
    }

    // A BIBLIOTECA LOCAL CONSTA NA LISTA DO SERVIDOR?
    public static boolean libEncontradaRemoto(String nomeArquivoLocal, List<String> nomesRemotos) {
        return nomesRemotos.contains(nomeArquivoLocal);
    }
}
