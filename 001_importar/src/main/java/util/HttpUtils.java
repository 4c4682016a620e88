/*
 * Finds the first reachable server in a list by requesting "/membros2/check.php" on each host and
 * looking for "OK MEMBROS" in a 200 reply, using getPrefixUrl to choose https or http for each
 * host. hostServico separately resolves the host of an outside service from a properties file,
 * falling back to a default given in code.
 */
package util;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    
    public String getHostValido(List<String> hosts){
        
        String host_retorno = "";
        
        if(hosts != null && !hosts.isEmpty()){
        
            HttpClient httpclient = HttpClientBuilder.create().build();
            
            int count = 1;
            int erro_status_response = 0;
            
            for (String host : hosts ) {
                
                System.out.println(">> Verificando host "+count+"...");
                
                // Each host costs an extra request here, before the check itself.
                String prefix = getPrefixUrl(host);
                String url = prefix+host+"/membros2/check.php";
                
                HttpGet get_req = new HttpGet(url);
                
                System.out.println("Executando requisição para: "+get_req);
                
                try{
                    
                    HttpResponse httpResponse = httpclient.execute(get_req);
                    
                    int code  = httpResponse.getStatusLine().getStatusCode();
                    
                    if( code == 200 ){
                        
                        HttpEntity entity = httpResponse.getEntity();
                        
                        String content = EntityUtils.toString(entity);
                        
                        if(content.contains("OK MEMBROS")){
                            
                            System.out.println(">> Host "+count+" OK!");
                            host_retorno = (prefix+host);
                        
                            // The body is consumed before returning so that the connection is
                            // released.
                            EntityUtils.consume(entity);
                            
                            return host_retorno;
                        
                        }else{

                            System.err.println(">> Host "+count+" Invalido! (" + code+" Response).");
                            erro_status_response++;
                            EntityUtils.consume(entity);
                        
                        }
                        
                    }else{
                        
                        System.err.println(">> Host "+count+" Invalido! (" + code+" Response).");
                        erro_status_response++;
                        
                    }
                    
                }catch(IOException ex){
                    System.err.println(">> Sem comunicação com Host "+count+" (IOException). ");
                }
                
                count++;
                
            }
            
            if(erro_status_response == 3)
                host_retorno = "RESPONSE_ERROR";
            
        }
        
        return host_retorno;
        
    }
    
    public String getPrefixUrl(String host){
        
        HttpClient httpclient = HttpClientBuilder.create().build();
        
        try{
            
            String url = "https://www."+host;
            
            HttpGet get_req = new HttpGet(url);
                    
            HttpResponse httpResponse = httpclient.execute(get_req);

            HttpEntity entity = httpResponse.getEntity();

            EntityUtils.consume(entity);
            
            return "https://";
            
        }catch(SSLException e){
            return "http://";
        }catch (Exception e){
            return "http://";
        }
        
    }
    
    /**
     * Host de um serviço de fora (busca de CEP, tabela FIPE): o endereço da chave
     * "host.<nome>" de db/config/redeconfig.properties (ex.: http://127.0.0.1:8090)
     * ou, sem ela, o próprio host do código
     */
    public static HttpHost hostServico(String nome, int porta, String esquema) {
        String url = ArquivoUtils.lerArquivoProperties("db/config/redeconfig.properties", "host." + nome);
        return url == null || url.trim().isEmpty() ? new HttpHost(nome, porta, esquema) : HttpHost.create(url.trim());
    }
}
