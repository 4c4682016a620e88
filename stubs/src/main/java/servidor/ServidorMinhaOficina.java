/*
 * STAND-IN do servidor web do fornecedor do MinhaOficina (informações de versões e downloads,
 * membros2/*: verificação do host, licença, e-mail, dados de cadastro, backups na nuvem, e o
 * autocadastro), e das consultas de fora que o programa faz (CEP em /busca-cep/api/cep/<cep>.json e a
 * tabela FIPE em /fipe/api/v1/...), respondidas dos arquivos servidor/ceps.json e servidor/fipe.json.
 * Escuta só em 127.0.0.1. A licença é SEMPRE recusada.
 *
 * Uso: java -cp <classes do MinhaOficina>:<lib/*> servidor.ServidorMinhaOficina [porta=8090] [pasta=servidor-dados]
 *
 * Pasta de dados:
 *   versoes.json     (opcional) chaves que substituem as do documento padrão (PADRAO abaixo); links relativos
 *                    ("MinhaOficina.zip") apontam para arquivos/
 *   arquivos/        arquivos baixáveis em /arquivos/<nome>; todo .jar daqui entra em "bibliotecas"
 *   banco_limpo/     (opcional) arquivos de um banco novo; se arquivos/banco_limpo.zip faltar, é gerado daqui
 *   cadastros/       gravada pelo servidor (autocadastro)
 *   backups/<email>/ gravada pelo servidor (backups enviados), baixáveis em /backups/<email>/<nome>
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServidorMinhaOficina {

    /** Versões de uma instalação nova (as mesmas que o MinhaOficina grava): nada é mais novo. */
    private static final String PADRAO = "{"
            + "\"exe_programa\":{\"versao\":\"4.8\",\"link\":\"MinhaOficina.zip\"},"
            + "\"exe_atualizador\":{\"versao\":\"4.8\",\"link\":\"atualizador.zip\"},"
            + "\"exe_backup\":{\"versao\":\"3.3\",\"link\":\"backup-master.zip\"},"
            + "\"exe_dbserver\":{\"versao\":\"3.34\",\"link\":\"dbserver.zip\"},"
            + "\"exe_suporte\":{\"versao\":\"4.55\",\"link\":\"suporte.zip\"},"
            + "\"jre\":{\"versao\":\"8.172\",\"link\":\"jre.zip\"},"
            + "\"termos\":{\"versao\":\"1.00\"},"
            + "\"banco_vazio\":{\"link\":\"banco_limpo.zip\"},"
            + "\"beltavik\":{\"migracoes\":[]},"
            + "\"bibliotecas\":{}}";

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File pasta = new File(args.length > 1 ? args[1] : "servidor-dados");
        iniciar(porta, pasta);
        System.out.println("Servidor MinhaOficina (stand-in) em http://127.0.0.1:" + porta + " - dados em " + pasta.getAbsolutePath());
    }

    /** Inicia o servidor; porta 0 escolhe uma porta livre (getAddress().getPort()). Parar com stop(0). */
    public static HttpServer iniciar(int porta, File pasta) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext("/", t -> {
            try {
                atender(t, pasta, servidor.getAddress().getPort());
            } catch (Exception e) {
                e.printStackTrace();
                responder(t, 500, "Erro: " + e);
            } finally {
                t.close();
            }
        });
        servidor.start();
        return servidor;
    }

    private static void atender(HttpExchange t, File pasta, int porta) throws IOException {
        String caminho = t.getRequestURI().getPath();
        Map<String, String> campos = new HashMap<>();
        Map<String, byte[]> arquivos = new HashMap<>();
        lerCampos(t, campos, arquivos);
        String email = campos.getOrDefault("email", "").trim().toLowerCase();
        File cadastro = new File(pasta, "cadastros/" + seguro(email) + ".json");

        switch (caminho) {
            case "/versoes/infos_versoes.json":
                responder(t, 200, infosVersoes(pasta, porta).toString());
                return;
            case "/membros2/check.php":
                responder(t, 200, "OK MEMBROS");
                return;
            case "/membros2/licenca.php":
                responder(t, 200, new JSONObject().put("acesso_autorizado", "0").put("status_licenca", "Não Encontrada")
                        .put("mensagem", "Licença não encontrada para " + email + ".").toString());
                return;
            case "/membros2/verificaremail.php":
                responder(t, 200, new JSONObject().put("email_cadastrado", cadastro.isFile() ? email : "0").toString());
                return;
            case "/esadmin/app/minhaoficina/autocadastrotestedesk.php":
                JSONObject r = new JSONObject().put("Dados", new JSONObject().put("email", email));
                if (email.isEmpty()) {
                    r.put("Retorno", "0").put("Mensagem", "Informe o e-mail.");
                } else if (cadastro.isFile()) {
                    r.put("Retorno", "2").put("Mensagem", "O e-mail " + email + " já está cadastrado.");
                } else {
                    cadastro.getParentFile().mkdirs();
                    Files.write(cadastro.toPath(), new JSONObject(campos).toString().getBytes(StandardCharsets.UTF_8));
                    r.put("Retorno", "1").put("Mensagem", "Cadastro efetuado com sucesso.");
                }
                responder(t, 200, r.toString());
                return;
            case "/membros2/getdadoscadastro.php":
                JSONObject d = new JSONObject().put("dados_encontrados", "0").put("mensagem", "Dados não encontrados.")
                        .put("dados_user", new JSONArray());
                if (cadastro.isFile()) {
                    JSONObject c = new JSONObject(new String(Files.readAllBytes(cadastro.toPath()), StandardCharsets.UTF_8));
                    JSONObject u = new JSONObject().put("user_email", email).put("tipo_pessoa", "1").put("nome_real", c.optString("nome"))
                            .put("telefones", c.optString("telefone"));
                    for (String k : new String[]{"data_nascimento", "documentos", "razao_social", "cep", "endereco", "numero", "bairro", "cidade", "estado", "celular"}) {
                        u.put(k, "");
                    }
                    d.put("dados_encontrados", "1").put("mensagem", "Dados encontrados.").put("dados_user", new JSONArray().put(u));
                }
                responder(t, 200, d.toString());
                return;
            case "/membros2/backup/backup.php":
                File pastaBackup = new File(pasta, "backups/" + (email.isEmpty() ? "sem_email" : seguro(email)));
                pastaBackup.mkdirs();
                for (Map.Entry<String, byte[]> a : arquivos.entrySet()) {
                    Files.write(new File(pastaBackup, seguro(a.getKey())).toPath(), a.getValue());
                }
                responder(t, arquivos.isEmpty() ? 400 : 200, arquivos.isEmpty() ? "Nenhum arquivo enviado" : "OK");
                return;
            case "/membros2/backup/backup_reorg.php":
                responder(t, 200, "OK");
                return;
            case "/membros2/backup/listabackups.php":
                JSONArray lista = new JSONArray();
                File[] backups = new File(pasta, "backups/" + seguro(email)).listFiles();
                for (int i = 0; !email.isEmpty() && backups != null && i < backups.length; i++) {
                    lista.put(new JSONObject().put("nome", backups[i].getName())
                            .put("link", "http://127.0.0.1:" + porta + "/backups/" + url(seguro(email)) + "/" + url(backups[i].getName()))
                            .put("data", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(backups[i].lastModified())))
                            .put("tamanho", (backups[i].length() / 1024) + " KB"));
                }
                responder(t, 200, new JSONObject().put("Status", lista.length() > 0 ? "1" : "0").put("Arquivos", lista).toString());
                return;
            default:
                if (caminho.startsWith("/arquivos/")) {
                    if (caminho.equals("/arquivos/banco_limpo.zip")) {
                        gerarBancoLimpo(pasta);
                    }
                    enviarArquivo(t, new File(pasta, "arquivos"), caminho.substring("/arquivos/".length()));
                } else if (caminho.startsWith("/busca-cep/api/cep/")) {
                    JSONObject ceps = new JSONObject(recurso("ceps.json"));
                    String cep = caminho.substring("/busca-cep/api/cep/".length()).replace(".json", "").replaceAll("\\D", "");
                    for (String k : ceps.keySet()) {
                        if (k.replaceAll("\\D", "").equals(cep)) {
                            responder(t, 200, ceps.getJSONObject(k).put("status", 1).put("code", k).toString());
                            return;
                        }
                    }
                    responder(t, 404, new JSONObject().put("status", 0).put("message", "CEP não encontrado").toString());
                } else if (caminho.startsWith("/fipe/api/v1/")) {
                    responder(t, 200, fipe(caminho.substring("/fipe/api/v1/".length()).split("/")));
                } else if (caminho.startsWith("/backups/")) {
                    enviarArquivo(t, new File(pasta, "backups"), caminho.substring("/backups/".length()));
                } else {
                    responder(t, 404, "Não encontrado: " + caminho);
                }
        }
    }

    /** Documento de versões: PADRAO + versoes.json + os .jar de arquivos/, com hosts e links absolutos. */
    public static JSONObject infosVersoes(File pasta, int porta) throws IOException {
        JSONObject doc = new JSONObject(PADRAO);
        File f = new File(pasta, "versoes.json");
        if (f.isFile()) {
            JSONObject dados = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String k : dados.keySet()) {
                doc.put(k, dados.get(k));
            }
        }
        JSONObject libs = doc.getJSONObject("bibliotecas");
        File[] jars = new File(pasta, "arquivos").listFiles((d, n) -> n.endsWith(".jar"));
        for (int i = 0; jars != null && i < jars.length; i++) {
            if (!libs.toString().contains("\"" + jars[i].getName() + "\"")) {
                libs.put(jars[i].getName().replace(".jar", ""), new JSONObject().put("nome", jars[i].getName()));
            }
        }
        doc.put("hosts", new JSONArray().put("127.0.0.1:" + porta));
        completarLinks(doc, "http://127.0.0.1:" + porta + "/arquivos/");
        return doc;
    }

    private static void completarLinks(Object o, String base) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            if (obj.has("nome") && !obj.has("link")) {
                obj.put("link", url(obj.getString("nome")));
            }
            if (obj.has("link") && !obj.getString("link").startsWith("http")) {
                obj.put("link", base + obj.getString("link"));
            }
            for (String k : obj.keySet()) {
                completarLinks(obj.get(k), base);
            }
        } else if (o instanceof JSONArray) {
            for (Object item : (JSONArray) o) {
                completarLinks(item, base);
            }
        }
    }

    /** Tabela FIPE: <tipo>/marcas, .../marcas/<m>/modelos, .../marcas/<m>/modelos/<mod>/anos */
    private static String fipe(String[] p) throws IOException {
        JSONArray marcas = new JSONObject(recurso("fipe.json")).optJSONArray(p[0]);
        JSONArray lista = new JSONArray();
        for (int i = 0; marcas != null && i < marcas.length(); i++) {
            JSONObject marca = marcas.getJSONObject(i);
            if (p.length == 2) {
                lista.put(new JSONObject().put("codigo", marca.getString("codigo")).put("nome", marca.getString("nome")));
            } else if (marca.getString("codigo").equals(p[2])) {
                JSONArray modelos = marca.getJSONArray("modelos");
                for (int j = 0; j < modelos.length(); j++) {
                    JSONObject modelo = modelos.getJSONObject(j);
                    if (p.length == 4) {
                        lista.put(new JSONObject().put("codigo", modelo.getInt("codigo")).put("nome", modelo.getString("nome")));
                    } else if (String.valueOf(modelo.getInt("codigo")).equals(p[4])) {
                        lista = modelo.getJSONArray("anos");
                    }
                }
            }
        }
        return p.length == 4 ? new JSONObject().put("modelos", lista).put("anos", new JSONArray()).toString() : lista.toString();
    }

    private static String recurso(String nome) throws IOException {
        try (InputStream in = ServidorMinhaOficina.class.getResourceAsStream(nome)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Zip de um banco novo (entradas relativas a db/), feito de banco_limpo/ quando ainda não existe. */
    private static void gerarBancoLimpo(File pasta) throws IOException {
        File zip = new File(pasta, "arquivos/banco_limpo.zip");
        File[] db = new File(pasta, "banco_limpo").listFiles(File::isFile);
        if (zip.exists() || db == null) {
            return;
        }
        zip.getParentFile().mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File a : db) {
                zos.putNextEntry(new ZipEntry(a.getName()));
                Files.copy(a.toPath(), zos);
                zos.closeEntry();
            }
        }
    }

    private static void enviarArquivo(HttpExchange t, File pasta, String nome) throws IOException {
        File f = new File(pasta, nome);
        if (nome.contains("..") || !f.isFile()) {
            responder(t, 404, "Arquivo não encontrado: " + nome);
            return;
        }
        t.getResponseHeaders().set("Content-Type", "application/octet-stream");
        t.sendResponseHeaders(200, f.length());
        try (OutputStream os = t.getResponseBody()) {
            Files.copy(f.toPath(), os);
        }
    }

    private static void responder(HttpExchange t, int status, String texto) throws IOException {
        byte[] b = texto.getBytes(StandardCharsets.UTF_8);
        t.getResponseHeaders().set("Content-Type", texto.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        t.sendResponseHeaders(status, b.length);
        try (OutputStream os = t.getResponseBody()) {
            os.write(b);
        }
    }

    /** Campos da query, do formulário urlencoded e do multipart (arquivos: nome do arquivo -> conteúdo). */
    private static void lerCampos(HttpExchange t, Map<String, String> campos, Map<String, byte[]> arquivos) throws IOException {
        String tipo = String.valueOf(t.getRequestHeaders().getFirst("Content-Type"));
        byte[] corpo;
        try (InputStream in = t.getRequestBody()) {
            corpo = in.readAllBytes();
        }
        String query = t.getRequestURI().getRawQuery();
        String texto = (query == null ? "" : query) + (tipo.startsWith("application/x-www-form-urlencoded") ? "&" + new String(corpo, StandardCharsets.ISO_8859_1) : "");
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                campos.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
            }
        }
        int b = tipo.indexOf("boundary=");
        if (!tipo.startsWith("multipart/") || b < 0) {
            return;
        }
        String limite = "--" + tipo.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String parte : new String(corpo, StandardCharsets.ISO_8859_1).split(limite)) {
            int fimCab = parte.indexOf("\r\n\r\n");
            if (fimCab < 0 || !parte.endsWith("\r\n")) {
                continue;
            }
            String cab = parte.substring(0, fimCab);
            String valor = parte.substring(fimCab + 4, parte.length() - 2);
            String nome = entre(cab, "name=\"");
            String arquivo = entre(cab, "filename=\"");
            if (arquivo != null) {
                arquivos.put(arquivo, valor.getBytes(StandardCharsets.ISO_8859_1));
            } else if (nome != null) {
                campos.put(nome, new String(valor.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String entre(String texto, String inicio) {
        int i = texto.indexOf(inicio);
        return i < 0 ? null : texto.substring(i + inicio.length(), texto.indexOf('"', i + inicio.length()));
    }

    private static String seguro(String nome) {
        return nome.replaceAll("[^A-Za-z0-9@._-]", "_");
    }

    private static String url(String nome) {
        try {
            return URLEncoder.encode(nome, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return nome;
        }
    }
}
