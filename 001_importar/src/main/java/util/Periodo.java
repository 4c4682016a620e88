package util;

/**
 * Tipo da lista DadosAcesso.preferencias_periodo (ninguém a preenche).
 */
public class Periodo {
}
