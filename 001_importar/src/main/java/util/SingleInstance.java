package util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Impede duas cópias do programa abertas ao mesmo tempo: trava um arquivo até o processo acabar.
 */
public class SingleInstance {

    private final String nomeApp;
    private static FileLock trava;

    public SingleInstance(String nomeApp) {
        this.nomeApp = nomeApp;
    }

    /** true se outra instância já tem a trava; senão fica com ela para este processo. */
    public boolean isAppActive() throws Exception {
        File arq = new File(System.getProperty("java.io.tmpdir"), nomeApp + ".lock");
        FileChannel canal = new RandomAccessFile(arq, "rw").getChannel();
        FileLock lock = canal.tryLock();
        if (lock == null) {
            canal.close();
            return true;
        }
        trava = lock;
        return false;
    }
}
