/*
 * Holds one reply from the cloud API: the status code, where 0 means the request was not
 * completed, a message and an optional JSON payload. Only plain getters and setters are present.
 */
package importar.nuvem.util;

import org.json.JSONObject;

/**
 * Resposta da API da nuvem (status 0 = requisição não concluída)
 */
public class API_Response {

    private int status_code;
    private String mensagem;
    private JSONObject data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
