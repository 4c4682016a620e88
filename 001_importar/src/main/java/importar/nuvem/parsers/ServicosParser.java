/*
 * Converts services between cloud JSON and local Produto entities, which are always marked as type
 * 2. parseJSON_Produtos keeps only the entries whose id_membro equals the logged-in licence's
 * member. It fills prices and texts with defaults when they are absent, and looks up the category
 * by its cloud id. parseServico_JSONObject serializes one service, and
 * parseListaProdutos_JSONObject indexes a list under "0", "1", … for upload.
 */
package importar.nuvem.parsers;

import estoque.model.dao.CategoriaDAO;
import estoque.model.entity.Categoria;
import estoque.model.entity.Produto;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ServicosParser {

    private static final Funcoes FN = new Funcoes();

    /* Le os Servicos vindos da Nuvem (só os do membro logado): Produtos de tipo 2 */
    public static List<Produto> parseJSON_Produtos(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        // One DAO serves every category lookup in the loop, which runs a query only for entries
        // with a non-zero id_categoria.
        CategoriaDAO cat_dao = new CategoriaDAO();

        List<Produto> lista = new ArrayList<>();

        Iterator iter = objData.keys();
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objServico = objData.getJSONObject(key);

            // id_membro is read with getString and must exist on every entry. Services belonging
            // to other members are skipped.
            if (!id_membro_logado.equals(objServico.getString("id_membro"))) {
                continue;
            }

            Produto servico = new Produto();
            // The cloud id is parsed from a string, and a null or absent id gives 0. Non-numeric
            // text throws and ends the whole parse.
            servico.setId_nuvem(objServico.isNull("id_servico") ? 0 : Integer.parseInt(objServico.getString("id_servico")));

            // tipo é sempre 2=servico
            servico.setTipo(2);

            Categoria categoria = null;
            // Zero or null means no category. Otherwise the local Categoria whose id_nuvem matches
            // is fetched, for example "3" leads to a lookup with id_nuvem 3.
            int id_categoria = objServico.isNull("id_categoria") ? 0 : Integer.parseInt(objServico.getString("id_categoria"));
            if (id_categoria != 0) {
                Categoria cat_pesq = new Categoria();
                cat_pesq.setId_nuvem(id_categoria);
                categoria = cat_dao.pesquisaCategoria(cat_pesq);
            }
            servico.setCategoria(categoria);

            // a importacao ordena pela data de cadastro: nunca nula
            Date data_cadastro = null;
            if (!objServico.isNull("data_cadastro")) {
                data_cadastro = FN.stringParaDate("yyyy-MM-dd", objServico.getString("data_cadastro"));
            }
            servico.setData_cadastro(data_cadastro != null ? data_cadastro : new Date());

            servico.setDescricao_produto(objServico.isNull("descricao_servico") ? "" : objServico.getString("descricao_servico"));
            // Money and percentage values are parsed with Double.parseDouble from their string
            // form. Absent values default to 0, for example "12.50" gives 12.5.
            servico.setValor_custo(objServico.isNull("valor_custo") ? 0 : Double.parseDouble(objServico.getString("valor_custo")));
            servico.setPorcentagem_lucro(objServico.isNull("porc_margem") ? 0 : Double.parseDouble(objServico.getString("porc_margem")));
            servico.setValor_venda(objServico.isNull("valor_venda") ? 0 : Double.parseDouble(objServico.getString("valor_venda")));
            servico.setObservacoes(objServico.isNull("observacoes_servico") ? "" : objServico.getString("observacoes_servico"));
            // An absent status means active. Any value other than "1" means inactive.
            servico.setAtivo(objServico.isNull("status_servico") || objServico.getString("status_servico").equals("1"));

            lista.add(servico);
        }

        return lista;
    }

    /* Codifica um Servico em um JSONObject para enviar para Nuvem */
    public static JSONObject parseServico_JSONObject(Produto servico) {

        JSONObject objServico = new JSONObject();

        // The cloud id is sent as 0, and the local product code travels as num_servico.
        objServico.put("id_servico", 0);
        objServico.put("num_servico", servico.getCod_produto());

        int id_categoria = 0;
        if (servico.getCategoria() != null) {
            id_categoria = servico.getCategoria().getId_nuvem();
        }
        objServico.put("id_categoria", id_categoria);

        // A null date leaves data_cadastro unset, because org.json removes keys put with null.
        String data_cadastro = null;
        if (servico.getData_cadastro() != null) {
            data_cadastro = FN.formataDataStrFormat(servico.getData_cadastro(), "yyyy-MM-dd");
        }
        objServico.put("data_cadastro", data_cadastro);

        objServico.put("descricao_servico", servico.getDescricao_produto());
        objServico.put("valor_custo", servico.getValor_custo());
        objServico.put("porc_margem", servico.getPorcentagem_lucro());
        objServico.put("valor_venda", servico.getValor_venda());
        objServico.put("observacoes_servico", servico.getObservacoes());

        // A null flag is sent as "1", mirroring the reader's default of active.
        boolean ativo = servico.isAtivo() == null || servico.isAtivo();
        objServico.put("status_servico", ativo ? "1" : "0");

        return objServico;
    }

    public static JSONObject parseListaProdutos_JSONObject(List<Produto> lista) {

        JSONObject obj = new JSONObject();

        // The keys follow the list order, "0" for the first service. An empty list yields {}.
        int count = 0;
        for (Produto p : lista) {
            obj.put("" + count, parseServico_JSONObject(p));
            count++;
        }
        return obj;
    }
}
