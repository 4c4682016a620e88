package administrador.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import principal.view.TelaTasksExecutando;

import util.ArquivoUtils;
import util.Compactador;
import util.ErroUtils;
import util.MediaUtils;

/**
 * Backup automático agendado: cópia de segurança do banco nos documentos do
 * usuário e, uma vez por dia, o envio de um backup para a nuvem.
 */
public class BackupTask extends TimerTask {

    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    private final TelaPrincipal gui;
    private final String hora_texto;
    private boolean feito;
    private DadosAcesso dadosAcesso;

    public BackupTask(TelaPrincipal gui, String hora_texto) {
        this.gui = gui;
        this.hora_texto = hora_texto;
    }

    @Override
    public void run() {
        final TelaTasksExecutando[] tte = new TelaTasksExecutando[1];
        if (gui != null && gui.isVisible()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    tte[0] = new TelaTasksExecutando(gui, false);
                    tte[0].setaIconeTask(MediaUtils.pegaPastaImagens() + "img_database_48.png");
                    tte[0].setaDescricaoTask("Fazendo Backup de Segurança...");
                    tte[0].setLocationRelativeTo(gui);
                    tte[0].setVisible(true);
                }
            });
        }
        try {
            //no modo cliente o banco fica no servidor: nada a compactar aqui
            if (getDadosAcesso() == null || getDadosAcesso().getModoBanco() != 2) {
                BackupUtil bu = new BackupUtil();
                bu.executarBackupSeguranca();
                backupNuvemDia(bu);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        } finally {
            feito = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (tte[0] != null) {
                        tte[0].dispose();
                    }
                }
            });
        }
    }

    /**
     * Envia um backup para a nuvem, uma vez por dia
     */
    private void backupNuvemDia(BackupUtil bu) throws Exception {
        ArquivoUtils au = new ArquivoUtils();
        String hoje = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String email = au.lerArquivoProperties(ARQ_CONFIG_USER, "email.acesso");
        if (getDadosAcesso() == null || getDadosAcesso().getHost_valido() == null || getDadosAcesso().getHost_valido().equals("")
                || email == null || email.equals("") || hoje.equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "data.bnuvem"))) {
            return;
        }
        File pasta = new File("temp");
        pasta.mkdirs();
        File zip = new File(pasta, "Backup_MinhaOficina_" + new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()) + ".zip");
        new Compactador().zip(new File("db").getAbsolutePath(), zip.getAbsolutePath());
        bu.backupNuvem(email, zip, getDadosAcesso().getHost_valido());
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    public boolean isFeito() {
        return feito;
    }

    public String getHora_texto() {
        return hora_texto;
    }
}
