/*
 * Fetches, on a SwingWorker, the registration data for an e-mail address from the server at
 * host_valido. If the returned document field is empty, it opens a modal TelaEnviarDadosCadastro
 * filled with that data. Host, e-mail and parent frame must be set through the setters before
 * execute, because doInBackground and done both use the parent's cursor. doInBackground sets the
 * wait cursor, posts the e-mail as a form field, parses the JSON reply into a DadosCadastro and
 * returns null; done restores the default cursor. Exceptions are printed and handed to
 * ErroUtils.processaErro instead of being propagated.
 */
package principal.model.entity;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import util.ArquivoUtils;
import util.ErroUtils;

import utilitarios.view.TelaEnviarDadosCadastro;

public class ObtemDadosCadastro extends SwingWorker<Void, Void> {

    private String host_valido;
    private String email;
    private Frame parent;

    private final ArquivoUtils au;

    public ObtemDadosCadastro() {
        this.au = new ArquivoUtils();
    }

    @Override
    protected Void doInBackground() {
        try {
            
            this.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            // host_valido is used as the URL prefix exactly as stored, with no check for a
            // separator or scheme.
            String url = this.getHost_valido() + "/membros2/getdadoscadastro.php";

            HttpClient client = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost(url);

            // add header
            String java_version = Runtime.class.getPackage().getImplementationVersion();
            // The version comes from the package of Runtime; if getImplementationVersion returns
            // null, the header carries the text "Java null".
            post.setHeader("User-Agent", "Java " + java_version + " (Apache HttpClient 4.5)");

            List<NameValuePair> urlParameters = new ArrayList<>();

            urlParameters.add(new BasicNameValuePair("email", this.getEmail()));

            // The e-mail is sent as an application/x-www-form-urlencoded body encoded in UTF-8.
            post.setEntity(new UrlEncodedFormEntity(urlParameters, "utf-8"));

            String result = null;
            HttpResponse response = client.execute(post);

            HttpEntity entity = response.getEntity();

            // If the response has no body, result stays null, and the JSONObject constructor then
            // throws, sending control to the catch block.
            if (entity != null) {

                InputStream instream = entity.getContent();
                result = au.convertStreamToString(instream);

                instream.close();
            }

            JSONObject jsonObject = new JSONObject(result);

            // Both values must be JSON strings; a number in either field would make the cast throw
            // ClassCastException.
            String dados_encontrados = (String) jsonObject.get("dados_encontrados");
            String mensagemJSON = (String) jsonObject.get("mensagem");

            byte[] ptext = mensagemJSON.getBytes();
            String value = new String(ptext, "UTF-8");

            mensagemJSON = value;

            // Read before the check below, so the reply must contain the dados_user array even
            // when dados_encontrados is "0"; otherwise a JSONException ends the work in the catch
            // block.
            JSONArray dataArray = jsonObject.getJSONArray("dados_user");

            // "0" means no record, and the worker ends without opening the form. Any other value
            // assumes dataArray holds at least one object, and only the first object is used.
            if (dados_encontrados.equals("0")) {
                return null;
            } else {

                JSONObject objData = dataArray.getJSONObject(0);
                DadosCadastro dc = new DadosCadastro();

                dc.setEmail(objData.getString("user_email"));
                // tipo_pessoa arrives as a string and must hold an integer, or parseInt throws
                // NumberFormatException.
                dc.setTipo_pessoa(Integer.parseInt(objData.getString("tipo_pessoa")));
                dc.setData_nascimento(objData.getString("data_nascimento"));
                dc.setDocumento(objData.getString("documentos"));
                dc.setNome(objData.getString("nome_real"));
                dc.setRazao_social(objData.getString("razao_social"));
                dc.setCep(objData.getString("cep"));
                dc.setEndereco(objData.getString("endereco"));
                dc.setNumero(objData.getString("numero"));
                dc.setBairro(objData.getString("bairro"));
                dc.setCidade(objData.getString("cidade"));
                dc.setEstado(objData.getString("estado"));
                dc.setTelefone(objData.getString("telefones"));
                dc.setCelular(objData.getString("celular"));

                // Se ainda não existir o documento, abrir o dialog de preenchimento...
                if (dc.getDocumento().equals("")) {

                    // The cursor is reset before the modal dialog opens, and setVisible then
                    // blocks this worker until the dialog is closed.
                    this.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    TelaEnviarDadosCadastro ec = new TelaEnviarDadosCadastro(this.getParent(), true);
                    ec.setDadosCadastro(dc);
                    ec.setHost_valido(this.getHost_valido());
                    ec.preencheCamposCadastro();

                    ec.setLocationRelativeTo(this.getParent());
                    ec.setVisible(true);
                    
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // After an error the method still reaches return null, so done runs as usual and
            // restores the cursor.
            ErroUtils.processaErro(e);
        }

        return null;
    }

    @Override
    protected void done() {
        // Runs after doInBackground finishes, whether it returned early or caught an exception, so
        // the wait cursor set at the start is cleared.
        this.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public String getHost_valido() {
        return host_valido;
    }

    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Frame getParent() {
        return parent;
    }

    public void setParent(Frame parent) {
        this.parent = parent;
    }

}
