/*
 * Shows a dialog that finds a download link for an empty database, downloads it as a zip file and
 * records its path for import. It then launches an external program and ends the application.
 * Opening the window starts a search worker, and that worker's done step starts a download worker.
 * The search also starts a progress-bar worker that keeps looping. The workers share link_banco,
 * TAREFA_COMPLETA and TIME_MILS: finishing the download sets TAREFA_COMPLETA, which speeds up the
 * bar and makes its last cycle launch the program. setDadosAcesso must be called before the dialog
 * is shown, because the search reads it as soon as the window opens.
 */
package administrador.view;

import administrador.controller.AdministradorController;

import atualizador.util.HTTPDownloadUtil;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

public class TelaLimparBanco extends javax.swing.JDialog {

    /**
     * Version information that holds the empty-database link; it is read by the search worker.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Used by the download's done step to write import.properties and by the progress worker to
     * launch the executable.
     */
    private final ArquivoUtils au;

    /**
     * Creates new form TelaLimparBanco
     */
    public TelaLimparBanco(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The icon path is resolved as a classpath resource relative to this class.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        au = new ArquivoUtils();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblBackups = new JLabel();
        barraProgresso = new JProgressBar();

        // Closing the window only disposes the dialog; workers that are already running keep
        // going.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Limpar Banco de Dados");
        setResizable(false);
        // The window-opened listener is the only entry point into the search, download and launch
        // chain.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblBackups.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblBackups.setHorizontalAlignment(SwingConstants.LEFT);
        lblBackups.setText("Procurando Backups...");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblBackups, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                                        .addComponent(barraProgresso, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblBackups, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        procurarBackupVazio();
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs on the event thread with a throwaway parent frame.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaLimparBanco dialog = new TelaLimparBanco(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Written by the search worker; a null value tells its done step to show an error instead of
     * downloading.
     */
    private String link_banco;

    public void procurarBackupVazio() {
        SwingWorker backupsWorker = new SwingWorker<Boolean, Mensagem>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {

                try {
                    msg.setCod_mensagem(2);
                    msg.setMensagem("Procurando Backup vazio...");
                    this.publish(msg);

                    try {

                        // Resets the shared flags before the bar starts: one step per 100 ms means
                        // a full 0–100 cycle takes about 10 seconds until the download finishes.
                        TAREFA_COMPLETA = false;
                        TIME_MILS = 100;
                        iniciarBarraProgresso();

                        // Without version information there is no link, so done shows the error
                        // dialog.
                        if (getDadosAcesso().getInfos_versoes() == null) {
                            link_banco = null;
                            return false;
                        }

                        JSONObject objBancoVazio = getDadosAcesso().getInfos_versoes().getObjBancoVazio();

                        if (objBancoVazio.getString("link") == null) {
                            link_banco = null;
                            return false;
                        } else {
                            link_banco = objBancoVazio.getString("link");
                            return true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao procurar banco vazio" + e.getMessage(), "Procurar Banco Zerado", JOptionPane.ERROR_MESSAGE);
                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    this.publish(msg);
                }
                // done ignores this result and decides from link_banco alone.
                return false;
            }

            @Override
            protected void process(java.util.List<Mensagem> msgs) {

                // The published message's content is not used; every batch just sets the wait
                // cursor and a fixed label.
                TelaLimparBanco.this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                lblBackups.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                lblBackups.setText("Obtendo link do banco zerado...");

            }

            @Override
            protected void done() {
                TelaLimparBanco.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                lblBackups.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                // done runs on the event thread after doInBackground returns, so the download
                // starts only after the search has finished.
                if (link_banco != null) {
                    baixarBackup();
                } else {
                    JOptionPane.showMessageDialog(null, "Erro. Não foi possível procurar um banco vazio.", "Procurar Banco Zerado", JOptionPane.ERROR_MESSAGE);
                }
            }

        };

        backupsWorker.execute();
    }

    public void baixarBackup() {
        SwingWorker baixarWorker = new SwingWorker<Boolean, Mensagem>() {

            // Set only after the copy loop ends and the stream is closed without an exception.
            // done reads this flag because the worker's own result is always false.
            boolean baixado = false;

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {

                try {
                    msg.setCod_mensagem(2);
                    msg.setMensagem("Baixando banco zerado...");
                    this.publish(msg);

                    try {

                        // The download is copied in 4096-byte chunks.
                        int BUFFER_SIZE = 4096;
                        HTTPDownloadUtil downloadUtil = new HTTPDownloadUtil();
                        downloadUtil.downloadFile(link_banco);

                        // A relative path, resolved against the working directory; opening with
                        // append set to false overwrites any earlier file.
                        String saveFilePath = "banco_limpo.zip";

                        InputStream inputStream = downloadUtil.getInputStream();

                        FileOutputStream outputStream = new FileOutputStream(saveFilePath, false);

                        byte[] buffer = new byte[BUFFER_SIZE];
                        int bytesRead = -1;
                        long totalBytesRead = 0;
                        int percentCompleted = 0;
                        long fileSize = downloadUtil.getContentLength();
                        long totalBaixado = 0;

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            if (!isCancelled()) {
                                outputStream.write(buffer, 0, bytesRead);

                                totalBytesRead += bytesRead;
                                // The multiplication is done in long before the division, so large
                                // sizes neither overflow nor truncate to 0. For example, 2048
                                // bytes read of 8192 gives 2048*100/8192 = 25.
                                percentCompleted = (int) (totalBytesRead * 100 / fileSize);

                                // No property listener is registered in this class; the visible
                                // bar is driven by the separate progress worker.
                                setProgress(percentCompleted);
                                totalBaixado = totalBaixado + bytesRead;
                                lblBackups.setText("Baixando Backup..." + percentCompleted + "%");
                            } else {
                                setProgress(0);
                                outputStream.close();
                                downloadUtil.disconnect();
                                System.out.println("Download cancelado...");
                            }
                        }

                        // On normal completion the stream and connection are closed before the
                        // download is marked successful.
                        outputStream.close();
                        downloadUtil.disconnect();
                        baixado = true;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErroUtils.processaErro(ex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao baixar Backup:\n" + e.getMessage(), "Baixar Backup", JOptionPane.ERROR_MESSAGE);
                    msg.setCod_mensagem(0);
                    msg.setMensagem("Erro...");
                    this.publish(msg);
                }
                return false;
            }

            @Override
            protected void process(java.util.List<Mensagem> msgs) {

                TelaLimparBanco.this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                lblBackups.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            }

            @Override
            protected void done() {
                TelaLimparBanco.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                lblBackups.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Success needs both the flag and the zip file actually present on disk.
                File f = new File("banco_limpo.zip");
                if (baixado && f.exists()) {
                    lblBackups.setText("Backup baixado com sucesso...");
                    File imp = new File("import.properties");
                    // Creates an empty properties file so the save below has a file to write into.
                    if (!imp.exists()) {
                        try {
                            imp.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            ErroUtils.processaErro(ex);
                        }
                    }

                    // The controller's executarBackupSeguranca runs before the new file's path is
                    // recorded.
                    new AdministradorController().executarBackupSeguranca();
                    // Stores the zip's absolute path under the key "arquivo" for the import step.
                    au.salvarArquivoProperties("import.properties", "arquivo", f.getAbsolutePath());
                    // The progress worker checks this flag on each step and then sleeps only 5 ms
                    // per step. At 40%, the remaining 60 steps take about 0.3 s before the launch.
                    TAREFA_COMPLETA = true;
                }
            }

        };

        baixarWorker.execute();
    }

    /**
     * Animates the bar from 0 to 100 on a background thread. Its done step either starts a new
     * cycle or, once the task is complete, launches the program and exits.
     */
    public void iniciarBarraProgresso() {

        SwingWorker<Boolean, Mensagem> progressWorker = new SwingWorker<Boolean, Mensagem>() {

            Mensagem msg = new Mensagem();

            @Override
            protected Boolean doInBackground() {

                // Every cycle restarts from 0, including the cycles started again from done.
                barraProgresso.setValue(0);
                try {
                    while (barraProgresso.getValue() < 100) {
                        // The flag is read on each step, so a completion during a cycle shortens
                        // the rest of that cycle.
                        if (TAREFA_COMPLETA) {
                            TIME_MILS = 5;
                        }
                        barraProgresso.setValue(barraProgresso.getValue() + 1);
                        Thread.sleep(TIME_MILS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                }

                return false;
            }

            @Override
            protected void done() {
                // While the task is unfinished, a new worker starts another cycle of about 10 s,
                // repeating until the flag is true. Once it is true, the executable starts and
                // System.exit ends the whole JVM, not just this dialog.
                if (!TAREFA_COMPLETA) {
                    iniciarBarraProgresso();
                } else {
                    au.rodarArquivo("backup-master.exe");
                    System.exit(0);
                }

            }
        };
        progressWorker.execute();
    }

    /**
     * Reset to false by the search worker, set to true by the download's done step, and read by
     * the progress worker.
     */
    private boolean TAREFA_COMPLETA = false;
    /**
     * Milliseconds between bar steps: 100 while waiting, and 5 once the task is complete.
     */
    private int TIME_MILS;
    private JProgressBar barraProgresso;
    private JLabel lblBackups;

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called before the dialog becomes visible, because opening the window immediately
     * reads this value.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
