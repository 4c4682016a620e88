/*
 * Converts professional records between the cloud JSON format and Funcionario entities. Import
 * walks every key of the received object, keeps only records of the logged-in licence member and
 * maps each *_profissional field to the matching Funcionario field. Missing or null text becomes
 * the empty string, numbers become 0 and dates become null. Export writes each employee with its
 * local code in num_profissional, and the list form keys employees by their zero-based position.
 * Dates use the yyyy-MM-dd pattern through a shared Funcoes instance in both directions.
 */
package importar.nuvem.parsers;

import funcionarios.model.entity.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ProfissionaisParser {

    /**
     * A single date helper is shared by both directions, and every conversion passes the
     * yyyy-MM-dd pattern.
     */
    private static final Funcoes FN = new Funcoes();

    /**
     * Declares no checked exceptions, so only unchecked failures end the call: a missing id_membro
     * key, a non-string value hitting a cast, or a non-numeric commission. In those cases no list
     * is returned. Records are appended in the order objData.keys() yields them.
     */
    public static List<Funcionario> parseJSON_Profissionais(DadosAcesso dadosAcesso, JSONObject objData) {

        List<Funcionario> listaProfissionais = new ArrayList<>();

        Iterator iter = objData.keys();

        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();

            JSONObject objFuncionario = objData.getJSONObject(key);

            // Records whose id_membro differs from the logged-in member's id are skipped without
            // error.
            String id_membro_data = (String) objFuncionario.get("id_membro");
            // verifica se o membro logado eh o mesmo do registro, se nao for, ignora
            if (id_membro_logado.equals(id_membro_data)) {
                Funcionario profissional = new Funcionario();

                // The cloud id arrives as a string, so "8" gives 8, and a missing or null value
                // leaves 0.
                int id_nuvem = 0;
                if (objFuncionario.isNull("id_profissional") == false) {
                    id_nuvem = Integer.parseInt((String) objFuncionario.get("id_profissional"));
                }
                profissional.setId_nuvem(id_nuvem);

                Date data_cadastro = null;
                if (objFuncionario.isNull("data_cadastro") == false) {
                    data_cadastro = FN.stringParaDate("yyyy-MM-dd", (String) objFuncionario.get("data_cadastro"));
                }
                profissional.setData_cadastro(data_cadastro);

                Date data_nascimento = null;
                if (objFuncionario.isNull("data_nascimento") == false) {
                    // This uses toString instead of a String cast, so any JSON value is handed to
                    // the date parser as text. The text fields below require real JSON strings.
                    data_nascimento = FN.stringParaDate("yyyy-MM-dd", objFuncionario.get("data_nascimento").toString());
                }
                profissional.setData_nascimento(data_nascimento);

                // All text fields follow one rule: a missing key or JSON null becomes the empty
                // string, so after import the entity never holds null for them.
                String nome_funcionario = "";
                if (objFuncionario.isNull("nome_profissional") == false) {
                    nome_funcionario = (String) objFuncionario.get("nome_profissional");
                }
                profissional.setNome_funcionario(nome_funcionario);

                String cpf = "";
                if (objFuncionario.isNull("cpf_profissional") == false) {
                    cpf = (String) objFuncionario.get("cpf_profissional");
                }
                profissional.setCpf_funcionario(cpf);

                String rg = "";
                if (objFuncionario.isNull("rg_profissional") == false) {
                    rg = (String) objFuncionario.get("rg_profissional");
                }
                profissional.setRg_funcionario(rg);

                String endereco = "";
                if (objFuncionario.isNull("endereco_profissional") == false) {
                    endereco = (String) objFuncionario.get("endereco_profissional");
                }
                profissional.setEndereco_funcionario(endereco);

                String bairro = "";
                if (objFuncionario.isNull("bairro_profissional") == false) {
                    bairro = (String) objFuncionario.get("bairro_profissional");
                }
                profissional.setBairro_funcionario(bairro);

                String cidade = "";
                if (objFuncionario.isNull("cidade_profissional") == false) {
                    cidade = (String) objFuncionario.get("cidade_profissional");
                }
                profissional.setCidade_funcionario(cidade);

                String estado = "";
                if (objFuncionario.isNull("estado_profissional") == false) {
                    estado = (String) objFuncionario.get("estado_profissional");
                }
                profissional.setEstado_funcionario(estado);

                String cep = "";
                if (objFuncionario.isNull("cep_profissional") == false) {
                    cep = (String) objFuncionario.get("cep_profissional");
                }
                profissional.setCep_funcionario(cep);

                String telefones = "";
                if (objFuncionario.isNull("telefones_profissional") == false) {
                    telefones = (String) objFuncionario.get("telefones_profissional");
                }
                profissional.setTelefones_funcionario(telefones);

                String email = "";
                if (objFuncionario.isNull("email_profissional") == false) {
                    email = (String) objFuncionario.get("email_profissional");
                }
                profissional.setEmail_funcionario(email);

                String cargo = "";
                if (objFuncionario.isNull("cargo_profissional") == false) {
                    cargo = (String) objFuncionario.get("cargo_profissional");
                }
                profissional.setCargo_funcionario(cargo);

                // Commissions are whole-number strings parsed with Integer.parseInt, so "10" gives
                // 10. A decimal such as "10.5" throws NumberFormatException and ends the import.
                int comissao_serivo = 0;
                if (objFuncionario.isNull("comissao_servico") == false) {
                    comissao_serivo = Integer.parseInt((String) objFuncionario.get("comissao_servico"));
                }
                profissional.setComissao_servico(comissao_serivo);

                int comissao_produto = 0;
                if (objFuncionario.isNull("comissao_produto") == false) {
                    comissao_produto = Integer.parseInt((String) objFuncionario.get("comissao_produto"));
                }
                profissional.setComissao_produto(comissao_produto);

                // Only the exact string "1" makes the professional active. Anything else, or no
                // value, leaves it inactive.
                boolean ativo = false;
                if (objFuncionario.isNull("status_profissional") == false) {
                    ativo = ((String) objFuncionario.get("status_profissional")).equals("1");
                }
                profissional.setAtivo(ativo);

                listaProfissionais.add(profissional);

            }

        }
        return listaProfissionais;

    }

    /**
     * Builds the upload object for one employee. Null text fields are sent as empty strings,
     * matching the defaults the import applies.
     */
    public static JSONObject parseFuncionario_JSONObject(Funcionario p) {

        JSONObject objPRof = new JSONObject();
        // o funcionario sempre vai ser novo na nuvem
        objPRof.put("id_profissional", 0);

        objPRof.put("num_profissional", p.getCod_funcionario());

        // Null dates stay null, and org.json's put leaves out a key whose value is null. An
        // employee without a registration or birth date is therefore sent without that key.
        String data_cadastro = null;
        if (p.getData_cadastro() != null) {
            data_cadastro = FN.formataDataStrFormat(p.getData_cadastro(), "yyyy-MM-dd");
        }
        objPRof.put("data_cadastro", data_cadastro);

        String data_nascimento = null;
        if (p.getData_nascimento() != null) {
            data_nascimento = FN.formataDataStrFormat(p.getData_nascimento(), "yyyy-MM-dd");
        }
        objPRof.put("data_nascimento", data_nascimento);

        String nome = "";
        if (p.getNome_funcionario() != null) {
            nome = p.getNome_funcionario();
        }
        objPRof.put("nome_profissional", nome);

        String cpf = "";
        if (p.getCpf_funcionario() != null) {
            cpf = p.getCpf_funcionario();
        }
        objPRof.put("cpf_profissional", cpf);

        String rg = "";
        if (p.getRg_funcionario() != null) {
            rg = p.getRg_funcionario();
        }
        objPRof.put("rg_profissional", rg);

        String endereco = "";
        if (p.getEndereco_funcionario() != null) {
            endereco = p.getEndereco_funcionario();
        }
        objPRof.put("endereco_profissional", endereco);

        String bairro = "";
        if (p.getBairro_funcionario() != null) {
            bairro = p.getBairro_funcionario();
        }
        objPRof.put("bairro_profissional", bairro);

        String cidade = "";
        if (p.getCidade_funcionario() != null) {
            cidade = p.getCidade_funcionario();
        }
        objPRof.put("cidade_profissional", cidade);

        String estado = "";
        if (p.getEstado_funcionario() != null) {
            estado = p.getEstado_funcionario();
        }
        objPRof.put("estado_profissional", estado);

        String cep = "";
        if (p.getCep_funcionario() != null) {
            cep = p.getCep_funcionario();
        }
        objPRof.put("cep_profissional", cep);

        String telefones = "";
        if (p.getTelefones_funcionario() != null) {
            telefones = p.getTelefones_funcionario();
        }
        objPRof.put("telefones_profissional", telefones);

        String email = "";
        if (p.getEmail_funcionario() != null) {
            email = p.getEmail_funcionario();
        }
        objPRof.put("email_profissional", email);

        String cargo = "";
        if (p.getCargo_funcionario() != null) {
            cargo = p.getCargo_funcionario();
        }
        objPRof.put("cargo_profissional", cargo);

        // Commissions are written as JSON numbers, while the import path reads them as strings.
        objPRof.put("comissao_servico", p.getComissao_servico());

        objPRof.put("comissao_produto", p.getComissao_produto());

        // A null active flag counts as inactive. The flag travels as "1" or "0" to match the
        // import's comparison.
        boolean ativo = p.getAtivo() == null ? false : p.getAtivo();
        objPRof.put("status_profissional", ativo ? "1" : "0");

        return objPRof;
    }

    /**
     * Keys each employee by its list index as a string, so two employees give "0" and "1". An
     * empty list gives an empty object.
     */
    public static JSONObject parseListaFuncionarios_JSONObject(List<Funcionario> listaFuncionarios) {

        JSONObject objFuncionarios = new JSONObject();

        int count = 0;
        for (Funcionario f : listaFuncionarios) {
            objFuncionarios.put("" + count, parseFuncionario_JSONObject(f));
            count++;
        }

        return objFuncionarios;
    }

}
