/*
 * Downloads one archive from downloadURL on a background thread and shows the transfer speed and
 * size through gui. After the copy it passes any dbserver.exe in the working directory to au to be
 * renamed with an _old suffix and moved to old. It then has au.descompactarZip unpack the archive
 * into the working directory and deletes the archive. gui learns the outcome through
 * exeDbserverDone, with 1 and true on success or 2 and false on failure.
 */
package atualizador.tasks;

import util.ArquivoUtils;
import atualizador.util.HTTPDownloadUtil;
import atualizador.view.TelaPrincipalAtualizadorMinha;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import javax.swing.SwingWorker;

public class ExeDbserverTask extends SwingWorker<Void, Void> {

    private static final int BUFFER_SIZE = 4096;

    private final String downloadURL;
    private final String saveDirectory;
    private final TelaPrincipalAtualizadorMinha gui;
    private final ArquivoUtils au = new ArquivoUtils();

    public ExeDbserverTask(TelaPrincipalAtualizadorMinha gui, String downloadURL, String saveDirectory) {
        this.gui = gui;
        this.downloadURL = downloadURL;
        this.saveDirectory = saveDirectory;
    }

    @Override
    protected Void doInBackground() throws Exception {

        try {
            gui.setaCursoresEspera();
            // The clock starts before downloadFile, so connection time lowers the reported speed.
            long downloadStartTime = System.currentTimeMillis();

            HTTPDownloadUtil util = new HTTPDownloadUtil();
            util.downloadFile(downloadURL);

            gui.setBarraInderterminate(true);
            gui.setLabelTarefa("Baixando atualização do dbserver...");

            // saveDirectory is joined to the name with no separator. The later unpack and delete
            // use the bare name relative to the working directory.
            String saveFilePath = saveDirectory + util.getFileName();

            InputStream inputStream = util.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            long totalBytesRead = 0;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // A cancel found here returns early with the partial file kept and nothing
                // installed, and done() then sends no callback.
                if (isCancelled()) {

                    setProgress(0);
                    outputStream.close();
                    util.disconnect();
                    gui.setLabelTarefa("Download cancelado");
                    return null;

                } else {

                    outputStream.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    long elapsedTime = System.currentTimeMillis() - downloadStartTime;
                    // Each division is integer division. For example, 524,288 bytes after 1,999 ms
                    // gives time_sec 1, total_read_kb 512, speed 512 and 0 MB, since 512/1024
                    // truncates to 0.
                    double time_sec = elapsedTime / 1000;
                    double total_read_kb = totalBytesRead / 1024;
                    double downSpeed = total_read_kb / time_sec;
                    double total_baixado_mb = totalBytesRead / 1024 / 1024;
                    DecimalFormat df = new DecimalFormat("0");
                    gui.setLabelTarefa("<html>Baixando atualização dbserver | Velocidade: " + df.format(downSpeed) + " Kb/s | Baixados " + df.format(total_baixado_mb) + " MBs");

                }
            }

            outputStream.close();
            util.disconnect();
            gui.setBarraInderterminate(false);
            gui.setValorProgresso(100);
            gui.setLabelTarefa("Instalando atualização...");

            // user.dir is the JVM's working directory at startup. Only the existence check uses
            // this absolute path.
            String app_dir = System.getProperty("user.dir");
            File exe_atual = new File(app_dir + "/dbserver.exe");
            // The old executable is passed to au before the archive is unpacked, so it is handled
            // first.
            if (exe_atual.exists()) {
                String nome_renomeado = "dbserver_old.exe";
                au.renomearArquivo("dbserver.exe", nome_renomeado);
                au.moverArquivo(nome_renomeado, "old");
            }

            au.descompactarZip(util.getFileName(), app_dir);
            File f = new File(util.getFileName());
            f.delete();

        } catch (Exception ex) {
            ex.printStackTrace();
            setProgress(0);
            // Setting the cancelled state here keeps done() from also sending exeDbserverDone(1,
            // true) after the failure code.
            cancel(true);
            gui.setaCursoresNormal();
            gui.exeDbserverDone(2, false);
        }

        return null;
    }

    @Override
    protected void done() {
        if (!isCancelled()) {
            gui.setaCursoresNormal();
            gui.exeDbserverDone(1, true);
        }
    }

}
