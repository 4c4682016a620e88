/*
 * Builds InfosVersoes in one of two ways. Online, it reads the document URL from
 * versoes.properties (or uses the built-in default), downloads and parses the JSON, and asks
 * HttpUtils to choose a host from its "hosts" array. Offline, it builds a document from the
 * installed version keys in versoes.properties and the file names in the lib folder. The online
 * path never throws: any failure is printed and an empty document with a null host is returned.
 */
package atualizador.util;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import util.ArquivoUtils;
import util.HttpUtils;

/**
 * Obtém as informações de versões: do servidor (endereço na configuração
 * url.versoes do versoes.properties) ou, no modo "0", da própria instalação.
 */
public class InfosVersoesUtil {

    /**
     * The properties file read for both the document URL and the installed versions.
     */
    private static final String ARQ_VERSOES = "versoes.properties";
    private static final String PROP_URL = "url.versoes";
    private static final String URL_PADRAO = "https://www.minhaoficina.example/versoes/infos_versoes.json";

    /**
     * Wraps an already parsed document; no host is chosen, so it is null.
     */
    public InfosVersoes parseJSON_InfosVersoes(JSONObject json) {
        return new InfosVersoes(json, null);
    }

    // MODOS "1" E "2": PERGUNTA AO SERVIDOR; SEM RESPOSTA, INFOS VAZIAS E HOST NULO
    public InfosVersoes obterInfosVersoes(String modo) {
        String url = ArquivoUtils.lerArquivoProperties(ARQ_VERSOES, PROP_URL);
        // A missing or blank setting falls back to the built-in address.
        if (url == null || url.trim().equals("")) {
            url = URL_PADRAO;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url.trim()).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(20000);
            String texto;
            try (InputStream in = con.getInputStream()) {
                // The whole body is read as UTF-8. getInputStream throws for HTTP error statuses,
                // which the catch below turns into empty infos.
                texto = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject json = JSONObject.fromObject(texto);
            List<String> hosts = new ArrayList<>();
            JSONArray arr = json.optJSONArray("hosts");
            // A missing "hosts" array leaves the list empty; that list is still passed to
            // getHostValido.
            for (int i = 0; arr != null && i < arr.size(); i++) {
                hosts.add(arr.getString(i));
            }
            String host = new HttpUtils().getHostValido(hosts);
            // An empty answer or "RESPONSE_ERROR" counts as no usable host, so callers only need
            // to check for null.
            if (host == null || host.equals("") || host.equals("RESPONSE_ERROR")) {
                host = null;
            }
            return new InfosVersoes(json, host);
        } catch (Exception e) {
            System.err.println(">> Sem informações de versões de " + url + ": " + e);
            return new InfosVersoes(new JSONObject(), null);
        }
    }

    // MODO "0": SEM REDE; AS VERSOES INSTALADAS E AS BIBLIOTECAS DA PASTA lib (NADA MAIS NOVO)
    public InfosVersoes obterVersoesFromLocal() {
        JSONObject json = new JSONObject();
        json.put("exe_programa", versaoLocal("versao.exe"));
        json.put("exe_atualizador", versaoLocal("versao.atualizador"));
        json.put("exe_backup", versaoLocal("versao.backup"));
        json.put("exe_dbserver", versaoLocal("versao.dbserver"));
        json.put("exe_suporte", versaoLocal("versao.suporte"));
        json.put("jre", versaoLocal("versao.jre"));
        json.put("termos", versaoLocal("versao.termos"));
        JSONObject libs = new JSONObject();
        // listFiles returns null when lib is missing, and then bibliotecas stays an empty object.
        File[] arquivos = new File("lib").listFiles();
        for (int i = 0; arquivos != null && i < arquivos.length; i++) {
            JSONObject lib = new JSONObject();
            lib.put("nome", arquivos[i].getName());
            // Keys are lib0, lib1 and so on, by position in the listing, whose order
            // File.listFiles does not define.
            libs.put("lib" + i, lib);
        }
        json.put("bibliotecas", libs);
        return new InfosVersoes(json, null);
    }

    private JSONObject versaoLocal(String chave) {
        String versao = ArquivoUtils.lerArquivoProperties(ARQ_VERSOES, chave);
        JSONObject obj = new JSONObject();
        // A missing or empty version is stored as "0".
        obj.put("versao", (versao == null || versao.equals("")) ? "0" : versao);
        return obj;
    }
}
