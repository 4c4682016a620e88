/*
 * Sends a JSON body as an AES-encrypted POST to a fixed entry script on a given API host and turns
 * the decrypted reply into an API_Response. enviarPostRequest builds the request, encrypts the
 * body with Java_AES_Cipher, sends it, reads the reply with convertStreamToString and then
 * decrypts it. The JSON fields read from the reply depend on whether the HTTP status is 200. Every
 * failure ends in a returned API_Response rather than a thrown exception.
 */
package importar.nuvem.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONObject;

import util.ErroUtils;
import util.Java_AES_Cipher;

public class HttpClientGate {

	// DADOS GERAIS DO CLIENTE DO APP:
	private final String CLIENT_JAVA_VERSION;
	private final String CLIENT_USER_AGENT;
	private final String CLIENT_ACCEPT = "text/html";
	private final String CLIENT_CONTENT_TYPE = "text/html";
	private final String API_HOST;
	private final String API_PONTO_ENTRADA = "minhaoficina-api-php/app/entrada.php";
	
	public HttpClientGate(String host_valido){
		this.CLIENT_JAVA_VERSION = java.lang.Runtime.class.getPackage().getImplementationVersion();
		// The runtime's implementation version is put into the User-Agent, so the server sees
		// which Java version made the call.
		this.CLIENT_USER_AGENT = "Java "+CLIENT_JAVA_VERSION+" (Apache HttpClient 4.5)";
		this.API_HOST = host_valido;
	}
	
	public API_Response enviarPostRequest(String token,JSONObject postBody) {

		API_Response res = new API_Response();
		
		try{
			
			HttpClient client = HttpClientBuilder.create().build();
			// The host is joined with a slash, so host "h" gives
			// "h/minhaoficina-api-php/app/entrada.php".
			String url = API_HOST + "/" + API_PONTO_ENTRADA; 
			HttpPost post = new HttpPost(url);
			
	        // add request headers
			post.setHeader("User-Agent", CLIENT_USER_AGENT);
			post.setHeader("Accept", CLIENT_ACCEPT);
			post.setHeader("Content-Type", CLIENT_CONTENT_TYPE);
			// A null or empty token sends the request with no Authorization header.
			if(token!=null && !token.equals(""))
				post.setHeader("Authorization", "Bearer "+ token);
	        
	        // Criptografa JSON
	        String json = postBody.toString();
	        // The whole JSON text is encrypted as one string and sent as a text/html entity.
	        String cript_json = Java_AES_Cipher.encrypt(json);
			StringEntity strEntity = new StringEntity(cript_json, ContentType.TEXT_HTML);
			post.setEntity(strEntity);
			
			System.out.println("Executando requisição para: "+url);
	        HttpResponse response = client.execute(post);
	        
	        HttpEntity entity = response.getEntity();

			// Read the contents of an entity and return it as a String.
			if (entity != null) {
				try (InputStream instream = entity.getContent()) {
					String result_enc = convertStreamToString(instream);
					String result = Java_AES_Cipher.decrypt(result_enc);
					System.out.println("---------------------------------------------------------------------------");
					System.out.println("RESPONSE:\n");
				    System.out.println(response.getStatusLine().toString() + "\n" + result);
				    System.out.println("---------------------------------------------------------------------------");
				    
				    // On a non-200 reply, the code comes from the body's erro.status, not the HTTP
				    // status: HTTP 401 with erro.status "403" gives 403.
				    if(response.getStatusLine().getStatusCode()!=200) {
				    	// tratar erro neste ponto
				    	JSONObject jsonObject = new JSONObject(result);
						JSONObject objErro = jsonObject.getJSONObject("erro");
				    	
						String msgErro = objErro.get("mensagem").toString();
				    	int cod_mensagem = Integer.parseInt(objErro.get("status").toString());
				    	
				    	res.setStatus_code(cod_mensagem);
				    	res.setMensagem(msgErro);
				    	return res;
				    }
				    
					// On a 200 reply, the body must carry a "data" object and a string "mensagem",
					// or the read throws and the catch below handles it.
					JSONObject jsonObject = new JSONObject(result);
					
					JSONObject objData = jsonObject.getJSONObject("data");
					
					res.setStatus_code(response.getStatusLine().getStatusCode());
					res.setMensagem((String) jsonObject.get("mensagem"));
					res.setData(objData);
					
					return res;
				}
				
			}
			// This is reached only when the reply has no entity.
			res.setStatus_code(500);
			res.setMensagem("Erro ao executar requisição");
			return res;
		}
		
		catch(Exception e){
			// The caller gets res with only the fields that were set before the exception.
			e.printStackTrace();
			ErroUtils.processaErro(e);
			return res;
		}

	}
	
	public String convertStreamToString(InputStream is) {

	    // Decodes with the platform default charset and puts "\n" after every line. An IOException
	    // partway through returns the text read so far.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
}
