/*
 * Converts sales between cloud JSON and local Venda entities. parseJSON_Vendas keeps the logged-in
 * member's sales, parsing the dates, the money fields and the status. It resolves the client and
 * the professional with one lookup each by cloud id. parseVenda_JSONObject writes a sale back,
 * with the linked records reduced to their cloud ids, and parseListaVendas_JSONObject indexes many
 * sales by position.
 */
package importar.nuvem.parsers;

import clientes.model.dao.ClienteDAO;
import clientes.model.entity.Cliente;

import funcionarios.model.dao.FuncionarioDAO;
import funcionarios.model.entity.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

import vendas.model.entity.Venda;

public class VendasParser {

    private static final Funcoes FN = new Funcoes();

    /* Le as Vendas vindas da Nuvem (só as do membro logado); cliente e profissional são pesquisados pelo id da nuvem */
    public static List<Venda> parseJSON_Vendas(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        // Both DAOs are created once per call and reused. Each sale can trigger up to two queries,
        // one for a non-zero client id and one for a non-zero professional id.
        ClienteDAO cli_dao = new ClienteDAO();
        FuncionarioDAO func_dao = new FuncionarioDAO();

        List<Venda> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objVenda = objData.getJSONObject(key);

            // id_membro must be present on every sale. Sales of other members are skipped.
            if (!id_membro_logado.equals(objVenda.getString("id_membro"))) {
                continue;
            }

            Venda venda = new Venda();
            // A null or absent id gives 0, and non-numeric text throws NumberFormatException,
            // which aborts the parse.
            venda.setId_nuvem(objVenda.isNull("id_venda") ? 0 : Integer.parseInt(objVenda.getString("id_venda")));

            // a importacao ordena pela data da venda: nunca nula
            Date data_venda = null;
            if (!objVenda.isNull("data_venda")) {
                data_venda = FN.stringParaDate("yyyy-MM-dd", objVenda.getString("data_venda"));
            }
            // A missing or unparseable sale date falls back to the current date and time.
            venda.setData_venda(data_venda != null ? data_venda : new Date());

            // The finalization date is set only when present. Open sales keep the value of a fresh
            // Venda.
            if (!objVenda.isNull("data_finalizacao")) {
                venda.setData_finalizacao(FN.stringParaDate("yyyy-MM-dd", objVenda.getString("data_finalizacao")));
            }

            Cliente cliente = null;
            // A value of 0 or null means no client. For example, "42" searches for the client
            // whose id_nuvem is 42.
            int id_cliente = objVenda.isNull("id_cliente") ? 0 : Integer.parseInt(objVenda.getString("id_cliente"));
            if (id_cliente != 0) {
                Cliente client_pesq = new Cliente();
                client_pesq.setId_nuvem(id_cliente);
                cliente = cli_dao.pesquisaClientePorCriterio(client_pesq);
            }
            venda.setCliente(cliente);

            Funcionario funcionario = null;
            // The cloud field is named id_profissional, but the lookup goes through FuncionarioDAO
            // by id_nuvem. 0 or null leaves no employee.
            int id_profissional = objVenda.isNull("id_profissional") ? 0 : Integer.parseInt(objVenda.getString("id_profissional"));
            if (id_profissional != 0) {
                Funcionario func_pesq = new Funcionario();
                func_pesq.setId_nuvem(id_profissional);
                funcionario = func_dao.pesquisaFuncionario(func_pesq);
            }
            venda.setFuncionario(funcionario);

            venda.setObservacoes(objVenda.isNull("observacoes") ? "" : objVenda.getString("observacoes"));
            venda.setDescricao_garantia(objVenda.isNull("descricao_garantia") ? "" : objVenda.getString("descricao_garantia"));
            venda.setDescricao_pagamento(objVenda.isNull("descricao_pagamento") ? "" : objVenda.getString("descricao_pagamento"));
            // Money and percentage values arrive as text and are parsed as doubles, defaulting to
            // 0 when null. For example, "150.00" gives 150.0.
            venda.setTotal_produtos(objVenda.isNull("total_produtos") ? 0 : Double.parseDouble(objVenda.getString("total_produtos")));
            venda.setDesconto_dinheiro(objVenda.isNull("desconto_dinheiro") ? 0 : Double.parseDouble(objVenda.getString("desconto_dinheiro")));
            venda.setDesconto_porcentagem(objVenda.isNull("desconto_porcentagem") ? 0 : Double.parseDouble(objVenda.getString("desconto_porcentagem")));
            venda.setValor_total_pagar(objVenda.isNull("valor_total_pagar") ? 0 : Double.parseDouble(objVenda.getString("valor_total_pagar")));
            // status_venda has no null guard: it must be present and numeric, or the parse throws.
            venda.setStatus_venda(Integer.parseInt(objVenda.getString("status_venda")));

            lista.add(venda);
        }

        return lista;
    }

    /* Codifica uma Venda em um JSONObject para enviar para Nuvem */
    public static JSONObject parseVenda_JSONObject(Venda venda) {

        JSONObject objVenda = new JSONObject();

        // The cloud id is sent as 0, with the local code in num_venda.
        objVenda.put("id_venda", 0);
        objVenda.put("num_venda", venda.getCod_venda());

        // Both dates use yyyy-MM-dd. A null date omits its key, because org.json removes keys put
        // with null.
        String data_venda = null;
        if (venda.getData_venda() != null) {
            data_venda = FN.formataDataStrFormat(venda.getData_venda(), "yyyy-MM-dd");
        }
        objVenda.put("data_venda", data_venda);

        String data_finalizacao = null;
        if (venda.getData_finalizacao() != null) {
            data_finalizacao = FN.formataDataStrFormat(venda.getData_finalizacao(), "yyyy-MM-dd");
        }
        objVenda.put("data_finalizacao", data_finalizacao);

        // Absent links send 0 for both the client and the professional, which the reader treats as
        // no link.
        int id_cliente = 0;
        if (venda.getCliente() != null) {
            id_cliente = venda.getCliente().getId_nuvem();
        }
        objVenda.put("id_cliente", id_cliente);

        int id_profissional = 0;
        if (venda.getFuncionario() != null) {
            id_profissional = venda.getFuncionario().getId_nuvem();
        }
        objVenda.put("id_profissional", id_profissional);

        objVenda.put("observacoes", venda.getObservacoes());
        objVenda.put("descricao_garantia", venda.getDescricao_garantia());
        objVenda.put("descricao_pagamento", venda.getDescricao_pagamento());
        objVenda.put("total_produtos", venda.getTotal_produtos());
        objVenda.put("desconto_dinheiro", venda.getDesconto_dinheiro());
        objVenda.put("desconto_porcentagem", venda.getDesconto_porcentagem());
        objVenda.put("valor_total_pagar", venda.getValor_total_pagar());
        // The status is sent as the entity holds it, with no mapping.
        objVenda.put("status_venda", venda.getStatus_venda());

        return objVenda;
    }

    public static JSONObject parseListaVendas_JSONObject(List<Venda> lista) {

        JSONObject obj = new JSONObject();

        // The keys are list positions, so two sales become "0" and "1".
        int count = 0;
        for (Venda v : lista) {
            obj.put("" + count, parseVenda_JSONObject(v));
            count++;
        }
        return obj;
    }
}
