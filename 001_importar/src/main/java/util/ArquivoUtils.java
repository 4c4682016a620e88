/*
 * Handles file work relative to the process working directory. It reads and writes properties keys
 * through Commons Configuration, creates, moves and reads text files, appends to the
 * authentication log and prunes old error logs. It also lists and extracts zip entries, opens
 * Swing file choosers, starts other programs as detached processes and shuts down a local HSQLDB
 * server. Most failures are printed and swallowed, returning null, an empty string or an empty
 * list; renaming, moving, base64 encoding and unzipping rethrow as RuntimeException instead.
 * Writers call criarArquivo first so that parent folders exist before anything is written.
 */
package util;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Configurations;
import org.apache.commons.io.FileUtils;

/**
 * Operações com arquivos da pasta do programa: properties, textos, zips,
 * seletores de arquivos e execução dos outros programas do MinhaOficina
 * (MinhaOficina.exe, atualizador.exe, backup-master.exe, dbserver.exe).
 *
 * Usada pelo programa principal, pelo atualizador e pelo gerenciador de backup;
 * os membros que o gerenciador de backup chama sem instância são estáticos.
 */
public class ArquivoUtils {

    /**
     * Relative path, so it resolves against the working directory; salvarTextoArquivo replaces its
     * whole content on every call.
     */
    private static final String ARQ_GARANTIA = "db/config/garantia.txt";
    private static final String ARQ_LOG_AUTH = "log/auth/log_autenticacao.txt";
    private static final String PASTA_LOG_ERROS = "log/erros";
    /**
     * Used by deletaLogErrosAntigos; the millisecond limit is computed there in long arithmetic.
     */
    private static final int DIAS_LOG_ERROS = 30;

    // ------------------------------------------------------------------ properties

    public static String lerArquivoProperties(String arquivo, String chave) {
        // Returns null in three cases that callers cannot tell apart: the file is absent, reading
        // fails, or the key is missing (getString yields null for an absent key).
        try {
            File f = new File(arquivo);
            if (!f.exists()) {
                return null;
            }
            // The file is loaded again on every call; nothing is cached between reads.
            PropertiesConfiguration config = new Configurations().properties(f);
            return config.getString(chave);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void salvarArquivoProperties(String arquivo, String chave, String valor) {
        // The file and its folders are created first so the builder has a file to load and save;
        // other keys already in the file are kept.
        try {
            File f = new File(arquivo);
            if (!f.exists()) {
                criarArquivo(arquivo);
            }
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = new Configurations().propertiesBuilder(f);
            PropertiesConfiguration config = builder.getConfiguration();
            config.setProperty(chave, valor);
            // Without save the change stays in memory only; save writes the whole configuration
            // back to the same file.
            builder.save();
        } catch (Exception e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    public void deletarProperty(String arquivo, String chave) {
        // A missing file is left missing rather than created, since there is no key to remove.
        try {
            File f = new File(arquivo);
            if (!f.exists()) {
                return;
            }
            FileBasedConfigurationBuilder<PropertiesConfiguration> builder = new Configurations().propertiesBuilder(f);
            PropertiesConfiguration config = builder.getConfiguration();
            config.clearProperty(chave);
            builder.save();
        } catch (Exception e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ arquivos e pastas

    public void criarArquivo(String caminho) {
        try {
            File f = new File(caminho);
            // The parent is taken from the absolute file because a bare name such as "x.txt" has a
            // null parent; mkdirs creates the whole chain.
            if (f.getAbsoluteFile().getParentFile() != null) {
                f.getAbsoluteFile().getParentFile().mkdirs();
            }
            // createNewFile does nothing when the file already exists, so existing content is
            // never truncated here.
            f.createNewFile();
        } catch (IOException e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    public boolean arquivoExiste(String caminho) {
        return new File(caminho).exists();
    }

    public void deletarArquivo(String caminho) {
        // The boolean result is ignored, so a missing or locked file is silently left as it is.
        new File(caminho).delete();
    }

    public void deletarPasta(String caminho) {
        // Removes the folder recursively and never throws, even if it does not exist.
        FileUtils.deleteQuietly(new File(caminho));
    }

    public void renomearArquivo(String de, String para) {
        File origem = new File(de);
        // para is a bare name placed in the source's own folder, not a path: renaming "db/a.zip"
        // to "b.zip" gives "db/b.zip".
        File destino = new File(origem.getAbsoluteFile().getParentFile(), para);
        // Any existing target is removed first because renameTo can fail on some platforms when
        // the destination exists; if the rename still fails, an unchecked exception is raised.
        destino.delete();
        if (!origem.renameTo(destino)) {
            throw new RuntimeException("Não foi possível renomear " + de + " para " + para);
        }
    }

    public void moverArquivo(String arquivo, String pasta) {
        try {
            File origem = new File(arquivo);
            File destino = new File(pasta, origem.getName());
            // The folder is created before the move, and any file of the same name is deleted,
            // because FileUtils.moveFile throws when the destination exists.
            FileUtils.forceMkdir(new File(pasta));
            FileUtils.deleteQuietly(destino);
            FileUtils.moveFile(origem, destino);
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível mover " + arquivo + " para " + pasta, e);
        }
    }

    public String lerArquivoTexto(String caminho) {
        // UTF-8 is the default charset for the two-argument overload.
        return lerArquivoTexto(caminho, "UTF-8");
    }

    public String lerArquivoTexto(String caminho, String charset) {
        try {
            // Reads the whole file into memory; an unknown charset name throws an unchecked
            // exception that is not caught here, while read failures give "".
            return new String(Files.readAllBytes(new File(caminho).toPath()), Charset.forName(charset));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public List<String> lerArquivoTextoList(String caminho) {
        try {
            // Failures return an empty list, so a missing file looks the same as an empty one.
            return Files.readAllLines(new File(caminho).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Grava o texto de garantia (lido depois com lerArquivoTexto(ARQ_GARANTIA, ...)). */
    public void salvarTextoArquivo(String texto) {
        try {
            // Creates db/config if it is missing; Files.write with no options then truncates, so
            // the previous text is replaced.
            criarArquivo(ARQ_GARANTIA);
            Files.write(new File(ARQ_GARANTIA).toPath(), texto.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    public String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        // Closing the reader also closes is. readLine strips both LF and CRLF endings, and each
        // line, the last included, gets "\n" appended.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String linha;
            while ((linha = reader.readLine()) != null) {
                sb.append(linha).append("\n");
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String encodeFileToBase64(String caminho) {
        try {
            // The whole file is held in memory before encoding; read errors are rethrown unchecked
            // rather than returning an empty string.
            return Base64.getEncoder().encodeToString(Files.readAllBytes(new File(caminho).toPath()));
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível ler o arquivo " + caminho, e);
        }
    }

    // ------------------------------------------------------------------ logs

    /** Apaga os logs de erro (ErroUtils) com mais de 30 dias. */
    public void deletaLogErrosAntigos() {
        // listFiles gives null when the folder does not exist or cannot be read, and then there is
        // nothing to prune.
        File[] logs = new File(PASTA_LOG_ERROS).listFiles();
        if (logs == null) {
            return;
        }
        // The long literal keeps the product out of int range: 30 × 24 × 60 × 60 × 1000 =
        // 2,592,000,000 ms, which is above Integer.MAX_VALUE.
        long limite = System.currentTimeMillis() - DIAS_LOG_ERROS * 24L * 60 * 60 * 1000;
        for (File f : logs) {
            // Only plain files directly inside the folder are checked; subfolders and their
            // contents are left untouched.
            if (f.isFile() && f.lastModified() < limite) {
                f.delete();
            }
        }
    }

    public void addLinhaLogAuth(String linha) {
        try {
            // Needed because APPEND without CREATE makes Files.write fail on a missing file.
            criarArquivo(ARQ_LOG_AUTH);
            // Each entry is written as day/month/year hour:minute:second, then " - ", then the
            // line, in the platform line separator.
            String data = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            Files.write(new File(ARQ_LOG_AUTH).toPath(), (data + " - " + linha + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ seletores

    public File abrirPasta(Frame pai) {
        // Each chooser returns null when the user cancels or closes the dialog; pai only parents
        // the modal dialog.
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return fc.showOpenDialog(pai) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    public File abrirArquivoImagem(Frame pai) {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new ImagemFileFilter());
        return fc.showOpenDialog(pai) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    public File abrirArquivo(Frame pai) {
        JFileChooser fc = new JFileChooser();
        return fc.showOpenDialog(pai) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    public static File abrirArquivoZip(Frame pai) {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new ZipFileFilter());
        return fc.showOpenDialog(pai) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    public static File salvarArquivoZip(Frame pai) {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new ZipFileFilter());
        // The filter only limits what is listed; the returned file is the name typed by the user,
        // with no ".zip" added.
        return fc.showSaveDialog(pai) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    // ------------------------------------------------------------------ zip

    /** Verdadeiro quando o zip é um backup do banco do MinhaOficina (contém o script do HSQLDB). */
    public static boolean arquivoDentroZip(File zip) {
        // Only top-level names are compared, so the script counts only at the zip root; an
        // unreadable zip gives false.
        for (String nome : arquivosDentroZip(zip)) {
            if (nome.equals("minhaoficina.script")) {
                return true;
            }
        }
        return false;
    }

    /** Nomes das entradas de primeiro nível do zip (arquivos e pastas). */
    public static List<String> arquivosDentroZip(File zip) {
        List<String> nomes = new ArrayList<>();
        try (ZipFile zf = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entradas = zf.entries();
            while (entradas.hasMoreElements()) {
                String nome = entradas.nextElement().getName();
                // Zip names always use '/', so "db/a.txt" and "db/" both reduce to "db"; a name
                // starting with '/' gives an empty first part and is dropped.
                int barra = nome.indexOf('/');
                String primeiro = barra >= 0 ? nome.substring(0, barra) : nome;
                // The contains check removes duplicates while keeping the order in which names
                // were first seen.
                if (!primeiro.isEmpty() && !nomes.contains(primeiro)) {
                    nomes.add(primeiro);
                }
            }
        } catch (IOException e) {
            // An unreadable zip returns the names collected so far, which is an empty list when
            // the file cannot be opened at all.
            e.printStackTrace();
        }
        return nomes;
    }

    /** Verdadeiro quando o zip é um backup da nuvem (contém os arquivos .json dos dados). */
    public boolean backupNuvemValido(File zip) {
        // Only the root-level name "clientes.json" is checked; no other file is required.
        return arquivosDentroZip(zip).contains("clientes.json");
    }

    public void descompactarZip(String zip, String destino, boolean criarPasta) {
        // Creates the destination even when the zip is empty; without it, folders appear only as
        // entries are written.
        if (criarPasta) {
            new File(destino).mkdirs();
        }
        descompactarZip(zip, destino);
    }

    public static void descompactarZip(String zip, String destino) {
        File pasta = new File(destino);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entrada;
            byte[] buffer = new byte[8192];
            while ((entrada = zis.getNextEntry()) != null) {
                File saida = new File(pasta, entrada.getName());
                // Stops the extraction with an error when an entry's canonical path falls outside
                // the destination, as with "../x". Files extracted before that entry are kept.
                if (!saida.getCanonicalFile().toPath().startsWith(pasta.getCanonicalFile().toPath())) {
                    throw new IOException("Entrada inválida no zip: " + entrada.getName());
                }
                if (entrada.isDirectory()) {
                    saida.mkdirs();
                    continue;
                }
                // File entries can arrive without a prior directory entry, so their folders are
                // created here; an existing file is overwritten.
                saida.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(saida)) {
                    int lidos;
                    // read returns -1 at the end of the current entry, not the whole zip, so this
                    // loop copies exactly one entry.
                    while ((lidos = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, lidos);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível descompactar " + zip + ": " + e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------ programas

    /**
     * Executa, sem esperar, um programa da pasta do MinhaOficina (MinhaOficina.exe,
     * atualizador.exe, backup-master.exe, dbserver.exe). Fora do Windows esses nomes
     * são scripts de inicialização, executados pelo sh.
     */
    public static void rodarArquivo(String arquivo) {
        try {
            // The absolute path is needed so the parent folder can serve as the working directory
            // of the new program.
            File f = new File(arquivo).getAbsoluteFile();
            // os.name values containing "win" run the file directly; any other system passes it to
            // sh as a script.
            ProcessBuilder pb = System.getProperty("os.name").toLowerCase().contains("win")
                    ? new ProcessBuilder(f.getPath())
                    : new ProcessBuilder("sh", f.getPath());
            // inheritIO shares this process's console; start does not wait, and the Process handle
            // is dropped.
            pb.directory(f.getParentFile()).inheritIO().start();
        } catch (IOException e) {
            ErroUtils.processaErro(e);
            e.printStackTrace();
        }
    }

    public void rodarDatabaseServer(String arquivo) {
        rodarArquivo(arquivo);
    }

    /** Encerra o servidor de banco (dbserver.exe) desta máquina, se estiver rodando. */
    public void finalizarDbserver() {
        String config = "db/config/dbconfig_server.properties";
        // Credentials come from the server config, and a missing key falls back to HSQLDB's SA
        // user with an empty password.
        String usuario = lerArquivoProperties(config, "hibernate.connection.username");
        String senha = lerArquivoProperties(config, "hibernate.connection.password");
        try (Connection con = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:9001/minha_server",
                usuario == null ? "SA" : usuario, senha == null ? "" : senha)) {
            // SHUTDOWN stops the database server itself. When nothing listens on port 9001, the
            // connection fails and only a message is printed.
            con.createStatement().execute("SHUTDOWN");
        } catch (Exception e) {
            System.out.println("Servidor de banco não está em execução: " + e.getMessage());
        }
    }
}
