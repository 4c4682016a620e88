/*
 * Opens an HTTP GET for a file and stops with an IOException on any status other than 200. On
 * success it takes the file name from the Content-Disposition header, or else from the last
 * segment of the URL path, and keeps the declared length and the body stream. A caller must call
 * downloadFile first, then read getInputStream, then call disconnect. The fields are null or zero
 * until downloadFile succeeds.
 */
package atualizador.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Abre o download de um arquivo por HTTP GET: nome do arquivo, tamanho e fluxo
 * de leitura para quem grava o arquivo.
 */
public class HTTPDownloadUtil {

    private HttpURLConnection httpConn;
    private InputStream inputStream;
    private String fileName;
    private long contentLength;

    public void downloadFile(String fileURL) throws IOException {
        httpConn = (HttpURLConnection) new URL(fileURL).openConnection();
        // Connecting may take up to 15 seconds; each read may wait up to 60 seconds.
        httpConn.setConnectTimeout(15000);
        httpConn.setReadTimeout(60000);
        int responseCode = httpConn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // The connection is dropped before throwing, since no stream will be handed out.
            httpConn.disconnect();
            throw new IOException("Arquivo não encontrado no servidor (HTTP " + responseCode + "): " + fileURL);
        }
        String disposition = httpConn.getHeaderField("Content-Disposition");
        int i = (disposition == null) ? -1 : disposition.indexOf("filename=");
        if (i >= 0) {
            // 9 is the length of "filename=". For example, attachment; filename="setup.zip" gives
            // "setup.zip" once the quotes are removed.
            fileName = disposition.substring(i + 9).replace("\"", "").trim();
        } else {
            String caminho = httpConn.getURL().getPath();
            // A path of /dl/setup.zip gives setup.zip; a path ending in "/" gives an empty name.
            fileName = caminho.substring(caminho.lastIndexOf("/") + 1);
        }
        // -1 when the server sends no length.
        contentLength = httpConn.getContentLengthLong();
        inputStream = httpConn.getInputStream();
    }

    /**
     * Closes the stream before the connection and needs a successful downloadFile beforehand.
     */
    public void disconnect() throws IOException {
        inputStream.close();
        httpConn.disconnect();
    }

    public String getFileName() {
        return fileName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
