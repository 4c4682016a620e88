/*
 * Creates and prunes backups of the program's db folder. executarBackup zips db into a folder the
 * caller chooses. The two executarBackupSeguranca overloads put a zip, either copied or freshly
 * made, into a per-day folder under the user's Documents/MinhaOficina_Backups, then call
 * deletarPastaBackups so that only the six newest day folders remain. backupNuvem uploads a zip
 * over HTTP and removes the local file once the server has answered both requests. Each backup
 * path records a timestamp in the user properties file through the shared ArquivoUtils instance,
 * and the Mensagem-returning methods report 1 or 0 instead of throwing.
 */
package administrador.util;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import util.ArquivoUtils;
import util.Compactador;
import util.ErroUtils;
import util.Mensagem;

public class BackupUtil {

    /**
     * Properties file, resolved against the working directory, that holds the keys ultimo.backup
     * and data.bnuvem.
     */
    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    /**
     * Shared by every method to write those keys.
     */
    private final ArquivoUtils au = new ArquivoUtils();

     //Faz o backup do Banco, recebe o caminho para o backup como parametro
    public Mensagem executarBackup(String pasta) {
        Mensagem mensagem = new Mensagem();

        try {
            Compactador c = new Compactador();
            File origem = new File("db");

            // The name runs day, month, four-digit year, hour and minute together with no
            // separators, so two backups to the same folder within one minute get the same name.
            c.zip(origem.getAbsolutePath(), pasta + "/Backup_MinhaOficina_" + new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()) + ".zip");

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String data_backup = sdf.format(new Date());

            // The stamp is written only after zip returns normally; if zip throws, control jumps
            // to the catch and the previous value stays.
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "ultimo.backup", data_backup);

            // Code 1 means success to the caller, and the catch sets 0.
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Backup do Banco de Dados efetuado com sucesso.");

            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            util.ErroUtils.processaErro(e);

            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar efetuar Backup.");

            return mensagem;
        }

    }
    
     //Copia o arquivo de backup para a pasta do dia em
     //MinhaOficina_Backups nos documentos do usuário.
    public void executarBackupSeguranca(File backup) {

        try {
            SimpleDateFormat sdfPasta = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfConfig = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            Date hoje = new Date();

            String user_path = System.getProperty("user.home");
            // There is one folder per calendar day, so every backup made on the same day lands in
            // the same folder.
            File pasta_backup_dia = new File(user_path + "/Documents/MinhaOficina_Backups/" + sdfPasta.format(hoje));

            if (!pasta_backup_dia.exists()) {
                // mkdirs also creates Documents and MinhaOficina_Backups if they are absent.
                pasta_backup_dia.mkdirs();
            }

            // The file keeps its own name inside the day folder, and FileUtils.copyFile overwrites
            // a file of that name already there.
            File backup_pasta = new File(pasta_backup_dia.getAbsolutePath() + "/" + backup.getName());

            FileUtils.copyFile(backup, backup_pasta);

            String data_backup = sdfConfig.format(new Date());

            au.salvarArquivoProperties(ARQ_CONFIG_USER, "ultimo.backup", data_backup);

            //Deleta pastas antigas, mantendo as 6 mais recentes
            deletarPastaBackups();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are only logged and reported, and the method returns void, so the caller
            // cannot see them; if an earlier step throws, pruning is skipped.
            util.ErroUtils.processaErro(e);
        }
    }

     //Compacta a pasta db do programa na pasta do dia em
     //MinhaOficina_Backups nos documentos do usuário.
    public void executarBackupSeguranca() {

        try {
            SimpleDateFormat sdfPasta = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfConfig = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            Date hoje = new Date();

            String user_path = System.getProperty("user.home");
            File pasta_backup_dia = new File(user_path + "/Documents/MinhaOficina_Backups/" + sdfPasta.format(hoje));

            if (!pasta_backup_dia.exists()) {
                pasta_backup_dia.mkdirs();
            }

            Compactador c = new Compactador();
            File backup = new File("db");

            // Same naming rule as executarBackup, but the zip goes straight into the day folder.
            c.zip(backup.getAbsolutePath(), pasta_backup_dia.getAbsolutePath() + "/Backup_MinhaOficina_" + new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()) + ".zip");

            String data_backup = sdfConfig.format(new Date());

            au.salvarArquivoProperties(ARQ_CONFIG_USER, "ultimo.backup", data_backup);

            //Deleta pastas antigas, mantendo as 6 mais recentes
            deletarPastaBackups();

        } catch (Exception e) {
            e.printStackTrace();
            util.ErroUtils.processaErro(e);
        }
    }

     //Mantem o numero de pastas de segurança em 6.
     //As mais antigas são excluídas.
    public Mensagem deletarPastaBackups() {
        Mensagem mensagem = new Mensagem();

        String user_path = System.getProperty("user.home");

        try {
            File pasta = new File(user_path + "/Documents/MinhaOficina_Backups");

            // Only directories are counted, so loose files in the base folder are neither kept in
            // the count nor deleted.
            File[] files = pasta.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return new File(dir, name).isDirectory();
                }
            });

            // Sorts newest first by modification time rather than by name, because dd-MM-yyyy
            // names do not sort chronologically as text.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });

            // Indices 0 to 5 survive. With eight folders, indices 6 and 7, the two oldest, are
            // deleted recursively, and with six or fewer nothing is removed.
            for (int i = 0; i < files.length; i++) {
                if (i >= 6) {
                    FileUtils.deleteDirectory(files[i]);
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Pastas deletadas com sucesso.");

            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            util.ErroUtils.processaErro(e);

            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao deletar pastas de backup.");

            return mensagem;
        }

    }

     //Faz o backup na nuvem: envia o arquivo por POST e depois
     //executa um GET para reorganizar os backups no servidor.
    public Mensagem backupNuvem(String email, File backup, String host_valido) {
        Mensagem mensagem = new Mensagem();

        try {
            System.out.println("== INICIANDO BACKUP NUVEM ==");

            CloseableHttpClient httpclient = HttpClientBuilder.create().build();

            HttpClientContext context = HttpClientContext.create();
            context.setAttribute("http.protocol.version", HttpVersion.HTTP_1_1);

            // host_valido is joined as is, so it must carry the scheme and any port.
            HttpPost httppost = new HttpPost(host_valido + "/membros2/backup/backup.php");

            MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();

            ContentBody cbFile = new FileBody(backup);

            // The zip goes in the multipart part userfile and the address goes in the text field
            // email.
            mpEntity.addPart("userfile", cbFile);
            mpEntity.addTextBody("email", email);
            httppost.setEntity(mpEntity.build());

            System.out.println("Executando requisição para: " + httppost.getRequestLine());

            HttpResponse response1 = httpclient.execute(httppost);
            HttpEntity resEntity1 = response1.getEntity();

            HttpGet httpget = new HttpGet(host_valido + "/membros2/backup/backup_reorg.php");

            System.out.println("Executando requisição para: " + httpget.getRequestLine());

            // The GET runs whatever the POST returned, and both results are judged together only
            // afterwards.
            HttpResponse response2 = httpclient.execute(httpget);
            HttpEntity resEntity2 = response2.getEntity();

            // Success needs both responses to have a body and status 200. Any other status on
            // either one, such as 500, returns code 0 and keeps the local file and the old cloud
            // date.
            if (resEntity1 != null && (response1.getStatusLine().getStatusCode() == 200) && resEntity2 != null && (response2.getStatusLine().getStatusCode() == 200)) {
                System.out.println("-------------------------------------------------------------");
                System.out.println("BACKUP NA NUVEM EFETUADO COM SUCESSO!!");
                System.out.println("-------------------------------------------------------------");
            } else {
                System.err.println("-------------------------------------------------------------");
                System.err.println("ERRO AO EFETUAR BACKUP NA NUVEM!!");
                System.err.println("-------------------------------------------------------------");

                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao fazer backup na nuvem");

                return mensagem;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // The cloud stamp is date only, unlike the full timestamp stored under ultimo.backup.
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "data.bnuvem", sdf.format(new Date()));

            // The local zip is removed only after both requests succeed, and the boolean result of
            // delete is ignored.
            backup.delete();

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Backup realizado com sucesso na nuvem.");

            return mensagem;
        } catch (Exception e) {
            // Errors from reading the file or from the network end here, before the delete, so the
            // local zip remains.
            e.printStackTrace();

            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao fazer backup na nuvem");

            util.ErroUtils.processaErro(e);

            return mensagem;
        }

    }

}
