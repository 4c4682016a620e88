/*
 * Downloads every URL in downloadURLs on a SwingWorker background thread and saves each one in
 * saveDirectory under the name the downloader reports, showing speed and size on the window
 * through gui. Each URL gets its own HTTPDownloadUtil: downloadFile is called first, then the name
 * and stream are read from it, the stream is copied in 4096-byte chunks, and disconnect is called.
 * Any exception ends the whole batch with code 2, and done() sends code 1 only when the worker was
 * not cancelled.
 */
package atualizador.tasks;

import atualizador.util.HTTPDownloadUtil;
import atualizador.view.TelaPrincipalAtualizadorMinha;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.SwingWorker;

public class BibliotecasTask extends SwingWorker<Void, Void> {

    private static final int BUFFER_SIZE = 4096;

    private final List<String> downloadURLs;
    private final String saveDirectory;
    private final TelaPrincipalAtualizadorMinha gui;

    public BibliotecasTask(TelaPrincipalAtualizadorMinha gui, List<String> downloadURLs, String saveDirectory) {
        this.gui = gui;
        this.downloadURLs = downloadURLs;
        this.saveDirectory = saveDirectory;
    }

    @Override
    protected Void doInBackground() throws Exception {

        try {
            gui.setaCursoresEspera();
            // The clock starts once for the whole batch, but totalBytesRead restarts for each
            // library, so a later file's speed is that file's bytes divided by the time since the
            // first download began.
            long downloadStartTime = System.currentTimeMillis();
            
            for (String downloadURL : downloadURLs) {

                HTTPDownloadUtil util = new HTTPDownloadUtil();
                System.out.println("Link lib: " + downloadURL);
                util.downloadFile(downloadURL);
                
                gui.setBarraInderterminate(true);
                gui.setLabelTarefa("Baixando dependências...");
                
                File f = new File(saveDirectory);
                // mkdirs also creates missing parent directories, which mkdir alone does not.
                if(!f.exists()){
                    f.mkdir();
                    f.mkdirs();
                }

                String saveFilePath = saveDirectory + File.separator + util.getFileName();

                InputStream inputStream = util.getInputStream();
                FileOutputStream outputStream = new FileOutputStream(saveFilePath);

                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                long totalBytesRead = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Cancellation is checked once per chunk of at most 4096 bytes. On cancel the
                    // partly written file stays on disk, and done() sends no callback.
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
                        // The operands are long, so each division truncates before the result
                        // becomes a double. For example, 3,145,728 bytes after 2,500 ms gives
                        // time_sec 2, total_read_kb 3072, a shown speed of 1536 and 3 MB.
                        double time_sec = elapsedTime / 1000;
                        double total_read_kb = totalBytesRead / 1024;
                        double downSpeed = total_read_kb / time_sec;
                        double total_baixado_mb = totalBytesRead / 1024 / 1024;
                        DecimalFormat df = new DecimalFormat("0");
                        gui.setLabelTarefa("<html>Baixando dependências | Velocidade: " + df.format(downSpeed) + " Kb/s | Baixados " + df.format(total_baixado_mb) + " MBs");
                    }
                }
                
                outputStream.close();
                util.disconnect();
                gui.setValorProgresso(100);
                gui.setLabelTarefa("Instalando dependência...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            setProgress(0);
            // cancel(true) makes isCancelled() return true, so done() skips bibliotecasDone(1) and
            // the window gets only failure code 2 for this run.
            cancel(true);
            gui.setaCursoresNormal();
            gui.bibliotecasDone(2);
        }

        return null;
    }

    @Override
    protected void done() {
        if (!isCancelled()) {
            gui.setaCursoresNormal();
            gui.bibliotecasDone(1);
        }
    }

}
