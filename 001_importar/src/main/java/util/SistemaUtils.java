package util;

/* Métodos utéis relacionados ao sistema operacional/aplicação em execução. */
public class SistemaUtils {

    private final long MEGABYTE = 1024L * 1024L;
    private final Runtime runtime = Runtime.getRuntime();

    public SistemaUtils() {
    }

    public void printMemoriaUsada(String ponto) {
        System.out.println("\n-----------------------------");
        System.out.println(">> " + ponto);
        long memory = runtime.totalMemory() - runtime.freeMemory();
        System.out.println("Memória usada: " + bytesToMegabytes(memory) + " MB");
        System.out.println("-----------------------------\n");
    }

    public long bytesToMegabytes(long bytes) {
        return bytes / MEGABYTE;
    }

}
