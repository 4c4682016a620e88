/*
 * A TimerTask that launches MinhaOficina.exe through ArquivoUtils and then ends the running JVM
 * with status 0, so a fresh process takes over.
 */
package administrador.util;

import java.util.TimerTask;

import util.ArquivoUtils;

//Tarefa que reinicia o programa
public class ReiniciarProgramaTask extends TimerTask {

    private final ArquivoUtils au = new ArquivoUtils();

    @Override
    public void run() {
        System.out.println("---------------------------------------------------");
        System.out.println("00:00:00 - Meia Noite, Hora de Reiniciar!!");
        System.out.println("---------------------------------------------------");

        au.rodarArquivo("MinhaOficina.exe");

        System.exit(0);
    }
}
