/*
 * Converts customers between cloud JSON and local Cliente objects. Reading walks every record and
 * keeps those whose id_membro matches the licence's member id. It copies the text fields with
 * empty strings for missing values, parses dates as yyyy-MM-dd through Funcoes, and builds a
 * TipoPessoa and the active flag from coded strings. Writing produces the same field names, adds
 * the local code as num_cliente, sends a cloud id of 0, and falls back to defaults for a missing
 * type or active flag. The list method nests each encoded customer under its list position as a
 * string key.
 */
package importar.nuvem.parsers;

import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ClientesParser {

    /**
     * One Funcoes instance shared by the static methods for date conversion.
     */
    private static final Funcoes FN = new Funcoes();

    /* Le os Clientes vindos da Nuvem (só os do membro logado) */
    public static List<Cliente> parseJSON_Clientes(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        List<Cliente> listaClientes = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objCliente = objData.getJSONObject(key);

            // A record lacking id_membro makes getString throw, ending the parse for every
            // customer, not only that one.
            if (!id_membro_logado.equals(objCliente.getString("id_membro"))) {
                continue;
            }

            Cliente cliente = new Cliente();
            // A cloud id such as "42" becomes 42; null or missing gives 0, and non-numeric text
            // throws NumberFormatException.
            cliente.setId_nuvem(objCliente.isNull("id_cliente") ? 0 : Integer.parseInt(objCliente.getString("id_cliente")));
            cliente.setNome_cliente(objCliente.isNull("nome_cliente") ? "" : objCliente.getString("nome_cliente"));
            cliente.setEndereco_cliente(objCliente.isNull("endereco_cliente") ? "" : objCliente.getString("endereco_cliente"));
            cliente.setContato_cliente(objCliente.isNull("contato_cliente") ? "" : objCliente.getString("contato_cliente"));
            cliente.setBairro_cliente(objCliente.isNull("bairro_cliente") ? "" : objCliente.getString("bairro_cliente"));
            cliente.setCidade_cliente(objCliente.isNull("cidade_cliente") ? "" : objCliente.getString("cidade_cliente"));
            cliente.setEstado_cliente(objCliente.isNull("estado_cliente") ? "" : objCliente.getString("estado_cliente"));
            cliente.setCep_cliente(objCliente.isNull("cep_cliente") ? "" : objCliente.getString("cep_cliente"));
            cliente.setCpf_cliente(objCliente.isNull("cpf_cliente") ? "" : objCliente.getString("cpf_cliente"));
            cliente.setCnpj_cliente(objCliente.isNull("cnpj_cliente") ? "" : objCliente.getString("cnpj_cliente"));
            cliente.setRg_cliente(objCliente.isNull("rg_cliente") ? "" : objCliente.getString("rg_cliente"));
            cliente.setTelefone_cliente(objCliente.isNull("telefone_cliente") ? "" : objCliente.getString("telefone_cliente"));
            cliente.setCelular_cliente(objCliente.isNull("celular_cliente") ? "" : objCliente.getString("celular_cliente"));
            cliente.setEmails_cliente(objCliente.isNull("emails_cliente") ? "" : objCliente.getString("emails_cliente"));
            cliente.setSite_cliente(objCliente.isNull("site_cliente") ? "" : objCliente.getString("site_cliente"));
            cliente.setObservacoes_cliente(objCliente.isNull("observacoes_cliente") ? "" : objCliente.getString("observacoes_cliente"));

            // The birth date is optional: when it is absent, the setter is not called at all.
            if (!objCliente.isNull("data_nascimento")) {
                cliente.setData_nascimento(FN.stringParaDate("yyyy-MM-dd", objCliente.getString("data_nascimento")));
            }

            // a importacao ordena pela data de cadastro: nunca nula
            Date data_cadastro = null;
            if (!objCliente.isNull("data_cadastro")) {
                data_cadastro = FN.stringParaDate("yyyy-MM-dd", objCliente.getString("data_cadastro"));
            }
            // The null check also covers the case where stringParaDate returns null for a date
            // that is present, so both cases end with the current date and time.
            cliente.setData_cadastro(data_cadastro != null ? data_cadastro : new Date());

            // 1 = Fisica, 2 = Juridica
            TipoPessoa tipo = new TipoPessoa();
            // A missing or null type defaults to 1; any other number is stored as given, so "2"
            // yields 2 without a range check.
            tipo.setCod_tipo(objCliente.isNull("tipo_pessoa") ? 1 : Integer.parseInt(objCliente.getString("tipo_pessoa")));
            cliente.setTipo_pessoa(tipo);

            // A missing or null status counts as active; otherwise only the exact text "1" does,
            // so "0", "true" or "1 " all make the customer inactive.
            cliente.setAtivo(objCliente.isNull("status_cliente") || objCliente.getString("status_cliente").equals("1"));

            listaClientes.add(cliente);
        }

        return listaClientes;
    }

    /* Codifica um Cliente em um JSONObject para enviar para Nuvem */
    public static JSONObject parseCliente_JSONObject(Cliente cliente) {

        JSONObject objCliente = new JSONObject();

        // Outgoing records always send cloud id 0; the local code goes in num_cliente.
        objCliente.put("id_cliente", 0);
        objCliente.put("num_cliente", cliente.getCod_cliente());
        objCliente.put("nome_cliente", cliente.getNome_cliente());
        objCliente.put("endereco_cliente", cliente.getEndereco_cliente());
        objCliente.put("contato_cliente", cliente.getContato_cliente());
        objCliente.put("bairro_cliente", cliente.getBairro_cliente());
        objCliente.put("cidade_cliente", cliente.getCidade_cliente());
        objCliente.put("estado_cliente", cliente.getEstado_cliente());
        objCliente.put("cep_cliente", cliente.getCep_cliente());
        objCliente.put("cpf_cliente", cliente.getCpf_cliente());
        objCliente.put("cnpj_cliente", cliente.getCnpj_cliente());
        objCliente.put("rg_cliente", cliente.getRg_cliente());
        objCliente.put("telefone_cliente", cliente.getTelefone_cliente());
        objCliente.put("celular_cliente", cliente.getCelular_cliente());
        objCliente.put("emails_cliente", cliente.getEmails_cliente());
        objCliente.put("site_cliente", cliente.getSite_cliente());
        objCliente.put("observacoes_cliente", cliente.getObservacoes_cliente());

        // A null date is put as null, which org.json treats as removing the key, so the record
        // simply lacks data_nascimento.
        String data_nascimento = null;
        if (cliente.getData_nascimento() != null) {
            data_nascimento = FN.formataDataStrFormat(cliente.getData_nascimento(), "yyyy-MM-dd");
        }
        objCliente.put("data_nascimento", data_nascimento);

        String data_cadastro = null;
        if (cliente.getData_cadastro() != null) {
            data_cadastro = FN.formataDataStrFormat(cliente.getData_cadastro(), "yyyy-MM-dd");
        }
        objCliente.put("data_cadastro", data_cadastro);

        // Mirrors the reading default: a customer without a TipoPessoa is sent as type 1.
        int tipo_pessoa = 1;
        if (cliente.getTipo_pessoa() != null) {
            tipo_pessoa = cliente.getTipo_pessoa().getCod_tipo();
        }
        objCliente.put("tipo_pessoa", tipo_pessoa);

        // getAtivo returns a Boolean here, so null is tested first and treated as active, matching
        // the reading rule where a missing status means active.
        boolean ativo = cliente.getAtivo() == null || cliente.getAtivo();
        objCliente.put("status_cliente", ativo ? "1" : "0");

        return objCliente;
    }

    public static JSONObject parseListaClientes_JSONObject(List<Cliente> listaClientes) {

        JSONObject objClientes = new JSONObject();

        int count = 0;
        for (Cliente c : listaClientes) {
            // Keys come from the running counter, so the first customer goes under "0" and the
            // second under "1", in list order.
            objClientes.put("" + count, parseCliente_JSONObject(c));
            count++;
        }
        return objClientes;
    }
}
