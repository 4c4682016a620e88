/*
 * Downloads a zip from a URL on a SwingWorker background thread. It reports speed and megabytes in
 * the updater window, unzips into the target folder and deletes the zip. doInBackground does the
 * work. done reports success with jreDone(1, true) only when the task was not cancelled. Any
 * exception calls cancel(true) and reports jreDone(2, false), so done then stays silent.
 */
package atualizador.tasks;

import atualizador.util.HTTPDownloadUtil;
import atualizador.view.TelaPrincipalAtualizadorMinha;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import javax.swing.SwingWorker;

import util.ArquivoUtils;

public class JreTask extends SwingWorker<Void, Void> {

    /**
     * Bytes read per step. Cancellation and the progress text are checked once per block.
     */
    private static final int BUFFER_SIZE = 4096;

    private final String downloadURL;
    private final String saveDirectory;
    private final TelaPrincipalAtualizadorMinha gui;
    private final ArquivoUtils au = new ArquivoUtils();

    public JreTask(TelaPrincipalAtualizadorMinha gui, String downloadURL, String saveDirectory) {
        this.gui = gui;
        this.downloadURL = downloadURL;
        this.saveDirectory = saveDirectory;
    }

    @Override
    protected Void doInBackground() throws Exception {

        try {
            gui.setaCursoresEspera();
            long downloadStartTime = System.currentTimeMillis();

            HTTPDownloadUtil util = new HTTPDownloadUtil();
            util.downloadFile(downloadURL);

            // The bar is indeterminate because no total size is used to compute a percentage.
            gui.setBarraInderterminate(true);
            gui.setLabelTarefa("Baixando atualização do runtime...");

            File sf = new File(saveDirectory);
            sf.mkdirs();
            File zip = new File(sf, util.getFileName());

            InputStream inputStream = util.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(zip);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            long totalBytesRead = 0;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Checked on every block. A cancelled download closes the stream and connection
                // and returns before unzipping.
                if (isCancelled()) {
                    setProgress(0);
                    outputStream.close();
                    util.disconnect();
                    gui.setLabelTarefa("Download cancelado");
                    gui.setaCursoresNormal();
                    return null;
                } else {
                    outputStream.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    // Math.max(1, ...) avoids dividing by zero in the first millisecond. Example:
                    // 2,048,000 bytes after 4000 ms gives 2000 KB / 4 s = 500 Kb/s. That is 1.95
                    // MB, which the "0" pattern shows as "2".
                    double time_sec = Math.max(1, System.currentTimeMillis() - downloadStartTime) / 1000.0;
                    double downSpeed = totalBytesRead / 1024.0 / time_sec;
                    double total_baixado_mb = totalBytesRead / 1024.0 / 1024.0;
                    DecimalFormat df = new DecimalFormat("0");
                    gui.setLabelTarefa("<html>Baixando atualização runtime | Velocidade: " + df.format(downSpeed) + " Kb/s | Baixados " + df.format(total_baixado_mb) + " MBs");
                }
            }

            // The stream must be closed before unzipping, so the zip is complete on disk.
            outputStream.close();
            util.disconnect();
            gui.setBarraInderterminate(false);
            gui.setValorProgresso(100);
            gui.setLabelTarefa("Instalando atualização...");

            // Extracts into the same folder the zip was saved in, then removes the zip.
            au.descompactarZip(zip.getPath(), sf.getPath());
            zip.delete();

        } catch (Exception ex) {
            ex.printStackTrace();
            setProgress(0);
            // Marks the worker as cancelled, so done() skips the success report after jreDone(2,
            // false).
            cancel(true);
            gui.setaCursoresNormal();
            gui.jreDone(2, false);
        }

        return null;
    }

    @Override
    protected void done() {
        // Runs on the event thread after doInBackground. The success path is the only one that
        // reaches it uncancelled.
        if (!isCancelled()) {
            gui.setaCursoresNormal();
            gui.jreDone(1, true);
        }
    }

}
