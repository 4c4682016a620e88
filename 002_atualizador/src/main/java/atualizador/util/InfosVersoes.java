/*
 * Holds the parsed version document together with the chosen host. Each getter returns one named
 * section through optJSONObject, which gives null when the key is missing or is not an object. Two
 * sections are handed out as org.json objects; they are built by printing the json-lib object to
 * text and parsing it again. The result is a separate object, and null passes through unchanged.
 */
package atualizador.util;

import net.sf.json.JSONObject;

/**
 * Informações de versões (documento infos_versoes.json) e o host válido do
 * servidor de membros. O atualizador lê os objetos json-lib; o MinhaOficina
 * recebe os objetos que usa em org.json.
 */
public class InfosVersoes {

    /**
     * Every getter reads this object, so it must not be null; InfosVersoesUtil passes an empty
     * object when nothing could be read.
     */
    private final JSONObject json;
    /**
     * Null when no host was chosen: offline mode, failure, or no usable host.
     */
    private final String host_atual;

    public InfosVersoes(JSONObject json, String host_atual) {
        this.json = json;
        this.host_atual = host_atual;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getHost_atual() {
        return host_atual;
    }

    public JSONObject getObjExePrograma() {
        return json.optJSONObject("exe_programa");
    }

    public JSONObject getObjExeAtualizador() {
        return json.optJSONObject("exe_atualizador");
    }

    public JSONObject getObjExeBackup() {
        return json.optJSONObject("exe_backup");
    }

    public JSONObject getObjExeDbserver() {
        return json.optJSONObject("exe_dbserver");
    }

    public JSONObject getObjExeSuporte() {
        return json.optJSONObject("exe_suporte");
    }

    public JSONObject getObjJre() {
        return json.optJSONObject("jre");
    }

    public JSONObject getObjBibliotecas() {
        return json.optJSONObject("bibliotecas");
    }

    public JSONObject getObjTermos() {
        return json.optJSONObject("termos");
    }

    public org.json.JSONObject getObjBancoVazio() {
        return paraOrgJson(json.optJSONObject("banco_vazio"));
    }

    public org.json.JSONObject getObjBeltavik() {
        return paraOrgJson(json.optJSONObject("beltavik"));
    }

    private org.json.JSONObject paraOrgJson(JSONObject obj) {
        // The text round trip yields a separate org.json object; changes to it do not reach the
        // json-lib object.
        return (obj == null) ? null : new org.json.JSONObject(obj.toString());
    }
}
