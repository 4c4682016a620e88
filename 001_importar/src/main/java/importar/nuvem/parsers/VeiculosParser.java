/*
 * Converts vehicles between cloud JSON and local Veiculo entities. parseJSON_Veiculos filters the
 * entries by the logged-in member and resolves each owner through ClienteDAO by cloud id. It fills
 * the text fields with "" when they are absent and parses the next service date only when one is
 * given. parseVeiculo_JSONObject writes a vehicle back with the owner's cloud id, and
 * parseListaVeiculos_JSONObject keys the results by list position.
 */
package importar.nuvem.parsers;

import clientes.model.dao.ClienteDAO;
import clientes.model.entity.Cliente;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

import veiculo.model.entity.Veiculo;

public class VeiculosParser {

    private static final Funcoes FN = new Funcoes();

    /* Le os Veiculos vindos da Nuvem (só os do membro logado); o cliente é pesquisado pelo id da nuvem */
    public static List<Veiculo> parseJSON_Veiculos(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        // One ClienteDAO is reused for every owner lookup, one query per vehicle that has a
        // non-zero id_cliente.
        ClienteDAO cli_dao = new ClienteDAO();

        List<Veiculo> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objVeiculo = objData.getJSONObject(key);

            // id_membro is required on every entry. Vehicles of other members are skipped before
            // any other field is read.
            if (!id_membro_logado.equals(objVeiculo.getString("id_membro"))) {
                continue;
            }

            Veiculo veiculo = new Veiculo();
            veiculo.setId_nuvem(objVeiculo.isNull("id_veiculo") ? 0 : Integer.parseInt(objVeiculo.getString("id_veiculo")));
            // Unlike the other fields, placa_veiculo has no isNull guard, so an entry without it
            // makes getString throw and the whole parse fails.
            veiculo.setPlaca_veiculo(objVeiculo.getString("placa_veiculo"));

            Cliente cliente = null;
            // Zero or null leaves the vehicle without a client. Otherwise the client whose
            // id_nuvem matches is searched, for example "15" searches for id_nuvem 15.
            int id_cliente = objVeiculo.isNull("id_cliente") ? 0 : Integer.parseInt(objVeiculo.getString("id_cliente"));
            if (id_cliente != 0) {
                Cliente client_pesq = new Cliente();
                client_pesq.setId_nuvem(id_cliente);
                cliente = cli_dao.pesquisaClientePorCriterio(client_pesq);
            }
            veiculo.setCliente(cliente);

            veiculo.setMarca_veiculo(objVeiculo.isNull("marca_veiculo") ? "" : objVeiculo.getString("marca_veiculo"));
            veiculo.setModelo_veiculo(objVeiculo.isNull("modelo_veiculo") ? "" : objVeiculo.getString("modelo_veiculo"));
            veiculo.setCor_veiculo(objVeiculo.isNull("cor_veiculo") ? "" : objVeiculo.getString("cor_veiculo"));
            veiculo.setAno_veiculo(objVeiculo.isNull("ano_veiculo") ? "" : objVeiculo.getString("ano_veiculo"));
            veiculo.setChassi_veiculo(objVeiculo.isNull("chassi_veiculo") ? "" : objVeiculo.getString("chassi_veiculo"));
            veiculo.setObservacoes_veiculo(objVeiculo.isNull("observacoes_veiculo") ? "" : objVeiculo.getString("observacoes_veiculo"));
            // The category arrives as numeric text and is stored as an int. It defaults to 0 when
            // absent, and non-numeric text throws.
            veiculo.setCategoria_veiculo(objVeiculo.isNull("categoria_veiculo") ? 0 : Integer.parseInt(objVeiculo.getString("categoria_veiculo")));
            // When the date is absent, proxima_revisao is left at whatever the new Veiculo holds,
            // with no current-date fallback here.
            if (!objVeiculo.isNull("proxima_revisao")) {
                veiculo.setProxima_revisao(FN.stringParaDate("yyyy-MM-dd", objVeiculo.getString("proxima_revisao")));
            }
            // Absent means active, and only "1" counts as active otherwise.
            veiculo.setAtivo(objVeiculo.isNull("status_veiculo") || objVeiculo.getString("status_veiculo").equals("1"));

            lista.add(veiculo);
        }

        return lista;
    }

    /* Codifica um Veiculo em um JSONObject para enviar para Nuvem (a placa volta na resposta) */
    public static JSONObject parseVeiculo_JSONObject(Veiculo veiculo) {

        JSONObject objVeiculo = new JSONObject();

        // The cloud id always goes out as 0, and the plate is sent as it is stored locally.
        objVeiculo.put("id_veiculo", 0);
        objVeiculo.put("placa_veiculo", veiculo.getPlaca_veiculo());

        // Vehicles without a client send 0, which the reader maps back to no client.
        int id_cliente = 0;
        if (veiculo.getCliente() != null) {
            id_cliente = veiculo.getCliente().getId_nuvem();
        }
        objVeiculo.put("id_cliente", id_cliente);

        objVeiculo.put("marca_veiculo", veiculo.getMarca_veiculo());
        objVeiculo.put("modelo_veiculo", veiculo.getModelo_veiculo());
        objVeiculo.put("cor_veiculo", veiculo.getCor_veiculo());
        objVeiculo.put("ano_veiculo", veiculo.getAno_veiculo());
        objVeiculo.put("chassi_veiculo", veiculo.getChassi_veiculo());
        objVeiculo.put("observacoes_veiculo", veiculo.getObservacoes_veiculo());
        objVeiculo.put("categoria_veiculo", veiculo.getCategoria_veiculo());

        // With no review date, the key is omitted, since org.json removes a key put with null.
        String proxima_revisao = null;
        if (veiculo.getProxima_revisao() != null) {
            proxima_revisao = FN.formataDataStrFormat(veiculo.getProxima_revisao(), "yyyy-MM-dd");
        }
        objVeiculo.put("proxima_revisao", proxima_revisao);

        // Null ativo is sent as "1".
        boolean ativo = veiculo.getAtivo() == null || veiculo.getAtivo();
        objVeiculo.put("status_veiculo", ativo ? "1" : "0");

        return objVeiculo;
    }

    public static JSONObject parseListaVeiculos_JSONObject(List<Veiculo> lista) {

        JSONObject obj = new JSONObject();

        // Positions become the keys, for example "0" for the first vehicle.
        int count = 0;
        for (Veiculo v : lista) {
            obj.put("" + count, parseVeiculo_JSONObject(v));
            count++;
        }
        return obj;
    }
}
