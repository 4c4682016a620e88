/*
 * Converts company details between cloud JSON and local DadosEmpresa objects. Reading returns a
 * list with one entry per record of the logged-in member, copying every text field with an empty
 * string for a missing value and parsing the cloud id from text. Writing sends the same field
 * names with a cloud id of 0 and the local code under cod_empresa. The list method nests each
 * encoded entry under its list position as a string key.
 */
package importar.nuvem.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import utilitarios.model.entity.DadosEmpresa;

public class DadosEmpresaParser {

    /* Le os Dados da Empresa vindos da Nuvem (só os do membro logado) */
    public static List<DadosEmpresa> parseJSON_DadosEmpresa(DadosAcesso dadosAcesso, JSONObject objData) {

        List<DadosEmpresa> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objEmpresa = objData.getJSONObject(key);

            // Records of other members are skipped silently; a record missing id_membro instead
            // makes getString throw and ends the parse.
            if (!id_membro_logado.equals(objEmpresa.getString("id_membro"))) {
                continue;
            }

            DadosEmpresa de = new DadosEmpresa();
            // The id is read as text and parsed, so "7" gives 7, null or missing gives 0, and
            // non-numeric text throws NumberFormatException.
            de.setId_nuvem(objEmpresa.isNull("id_empresa") ? 0 : Integer.parseInt(objEmpresa.getString("id_empresa")));
            // No field here is parsed beyond the id, so any string the cloud holds, including an
            // empty one, is stored unchanged.
            de.setNome_empresa(objEmpresa.isNull("nome_empresa") ? "" : objEmpresa.getString("nome_empresa"));
            de.setEndereco_completo(objEmpresa.isNull("endereco_completo") ? "" : objEmpresa.getString("endereco_completo"));
            de.setBairro(objEmpresa.isNull("bairro") ? "" : objEmpresa.getString("bairro"));
            de.setCidade(objEmpresa.isNull("cidade") ? "" : objEmpresa.getString("cidade"));
            de.setEstado(objEmpresa.isNull("estado") ? "" : objEmpresa.getString("estado"));
            de.setTelefone_1(objEmpresa.isNull("telefone_1") ? "" : objEmpresa.getString("telefone_1"));
            de.setTelefone_2(objEmpresa.isNull("telefone_2") ? "" : objEmpresa.getString("telefone_2"));
            de.setEmail(objEmpresa.isNull("email") ? "" : objEmpresa.getString("email"));
            de.setInfos_adicionais(objEmpresa.isNull("infos_adicionais") ? "" : objEmpresa.getString("infos_adicionais"));

            lista.add(de);
        }

        return lista;
    }

    /* Codifica os Dados da Empresa em um JSONObject para enviar para Nuvem */
    public static JSONObject parseDadosEmpresa_JSONObject(DadosEmpresa de) {

        JSONObject objEmpresa = new JSONObject();

        // Apart from cod_empresa, which reading ignores, every key matches the reading side, but
        // id_empresa is always 0 here rather than the id read in.
        objEmpresa.put("id_empresa", 0);
        objEmpresa.put("cod_empresa", de.getCod_empresa());
        objEmpresa.put("nome_empresa", de.getNome_empresa());
        objEmpresa.put("endereco_completo", de.getEndereco_completo());
        objEmpresa.put("bairro", de.getBairro());
        objEmpresa.put("cidade", de.getCidade());
        objEmpresa.put("estado", de.getEstado());
        objEmpresa.put("telefone_1", de.getTelefone_1());
        objEmpresa.put("telefone_2", de.getTelefone_2());
        objEmpresa.put("email", de.getEmail());
        objEmpresa.put("infos_adicionais", de.getInfos_adicionais());

        return objEmpresa;
    }

    public static JSONObject parseListaDadosEmpresa_JSONObject(List<DadosEmpresa> lista) {

        JSONObject obj = new JSONObject();

        int count = 0;
        for (DadosEmpresa de : lista) {
            obj.put("" + count, parseDadosEmpresa_JSONObject(de));
            count++;
        }
        return obj;
    }
}
