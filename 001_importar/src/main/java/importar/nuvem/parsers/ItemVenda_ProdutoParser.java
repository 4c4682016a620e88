/*
 * Converts sale product items between the cloud's keyed JSON payload and Item entities, in both
 * directions. On import, each nested object in the payload is read and its string fields are
 * parsed. Each referenced product, supplier, brand, sale and employee is then looked up by its
 * cloud id through the matching DAO. On export, each Item is written back with those references
 * reduced to cloud ids, with 0 meaning none. The list form keys the results "0", "1", ..., which
 * is the same keyed-object layout the import reads.
 */
package importar.nuvem.parsers;

import estoque.model.dao.FornecedorDAO;
import estoque.model.dao.MarcaDAO;
import estoque.model.dao.ProdutoDAO;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import funcionarios.model.dao.FuncionarioDAO;
import funcionarios.model.entity.Funcionario;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.Item;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import vendas.model.dao.VendaDAO;
import vendas.model.entity.Venda;

public class ItemVenda_ProdutoParser {

    /**
     * Every value under objData must itself be a JSON object. The resulting list follows whatever
     * order keys() yields, so an item's position in the list is not its order; that travels
     * separately in item_index. Any parse or lookup exception propagates, so no partial list is
     * returned.
     */
    public static List<Item> parseJSON_ItensVenda_Prod(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        // The five DAOs are created once per call and reused for every item in the loop.
        ProdutoDAO prod_dao = new ProdutoDAO();
        FornecedorDAO forn_dao = new FornecedorDAO();
        MarcaDAO marca_dao = new MarcaDAO();
        VendaDAO venda_dao = new VendaDAO();
        FuncionarioDAO func_dao = new FuncionarioDAO();

        //pegando e tratando lista de itens venda_produto do objData
        List<Item> listaItensVenda_Prod = new ArrayList<>();

        Iterator iter = objData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject objItemProd = objData.getJSONObject(key);

            Item item = new Item();
            int id_item = 0;
            // The item's own id arrives as a string and is kept only as the cloud id; no local id
            // is assigned here.
            if (objItemProd.get("id_item") != null) {
                id_item = Integer.parseInt((String) objItemProd.get("id_item"));
            }
            item.setId_nuvem(id_item);
            
            Produto p = null;
            // A reference is looked up only when its key holds a non-null, non-zero id. A search
            // object carrying just that cloud id goes to the DAO, and whatever the DAO returns is
            // stored. JSON null or "0" leaves the reference null, which is the value the export
            // writes back as 0. Example: "id_produto":"12" queries product 12, while "0" skips the
            // query.
            if (!objItemProd.isNull("id_produto")) {
                int id_produto = Integer.parseInt(objItemProd.getString("id_produto"));
                if (id_produto != 0) {
                    Produto prod_pesq = new Produto();
                    prod_pesq.setId_nuvem(id_produto);
                    p = prod_dao.pesquisaProduto(prod_pesq);
                }
            }
            item.setProduto(p);
            
            Fornecedor f = null;
            if (!objItemProd.isNull("id_fornecedor")) {
                int id_fornecedor = Integer.parseInt(objItemProd.getString("id_fornecedor"));
                if (id_fornecedor != 0) {
                    Fornecedor forn_pesq = new Fornecedor();
                    forn_pesq.setId_nuvem(id_fornecedor);
                    f = forn_dao.pesquisaFornecedor(forn_pesq);
                }
            }
            item.setFornecedor(f);
            
            Marca m = null;
            if (!objItemProd.isNull("id_marca")) {
                int id_marca = Integer.parseInt(objItemProd.getString("id_marca"));
                if (id_marca != 0) {
                    Marca marca_pesq = new Marca();
                    marca_pesq.setId_nuvem(id_marca);
                    m = marca_dao.pesquisaMarca(marca_pesq);
                }
            }
            item.setMarca(m);

            Venda venda = null;
            if (!objItemProd.isNull("id_venda")) {
                int id_venda = Integer.parseInt((String) objItemProd.getString("id_venda"));
                if (id_venda != 0) {
                    Venda venda_pesq = new Venda();
                    venda_pesq.setId_nuvem(id_venda);
                    venda = venda_dao.pesquisaVenda(venda_pesq);
                }
            }
            item.setVenda_referente(venda);

            Funcionario prof = null;
            if (!objItemProd.isNull("id_profissional")) {
                int id_prof = Integer.parseInt(objItemProd.getString("id_profissional"));
                if (id_prof != 0) {
                    Funcionario func_pesq = new Funcionario();
                    func_pesq.setId_nuvem(id_prof);
                    prof = func_dao.pesquisaFuncionario(func_pesq);
                }
            }
            item.setFuncionario(prof);

            // Numeric fields are expected as JSON strings, because the cast to String comes before
            // parsing. A null field defaults to 0, and a non-numeric string throws
            // NumberFormatException. Example: "valor_venda":"19.90" becomes 19.9.
            int quantidade_adicionada = 0;
            if (!objItemProd.isNull("quantidade_adicionada")) {
                quantidade_adicionada = Integer.parseInt((String) objItemProd.get("quantidade_adicionada"));
            }
            item.setQuantidade_adicionada(quantidade_adicionada);

            double porc_comissao = 0;
            if (!objItemProd.isNull("porc_comissao")) {
                porc_comissao = Double.parseDouble((String) objItemProd.get("porc_comissao"));
            }
            item.setPorc_comissao(porc_comissao);

            double valor_custo = 0;
            if (!objItemProd.isNull("valor_custo")) {
                valor_custo = Double.parseDouble((String) objItemProd.get("valor_custo"));
            }
            item.setValor_custo_produto(valor_custo);

            double porc_margem = 0;
            if (!objItemProd.isNull("porc_margem")) {
                porc_margem = Double.parseDouble((String) objItemProd.get("porc_margem"));
            }
            item.setMargem(porc_margem);

            double valor_venda = 0;
            if (!objItemProd.isNull("valor_venda")) {
                valor_venda = Double.parseDouble((String) objItemProd.get("valor_venda"));
            }
            item.setValor_produto(valor_venda);

            int index = 0;
            if (!objItemProd.isNull("item_index")) {
                index = Integer.parseInt((String) objItemProd.get("item_index"));
            }
            item.setItem_index(index);
            
            // Approval is true only for the exact string "1"; "0" or any other text gives false.
            // This field is read without a null check, so the key must be present as a string.
            item.setAprovado(((String) objItemProd.get("status_item")).equals("1"));

            listaItensVenda_Prod.add(item);

        }

        return listaItensVenda_Prod;
    }

    /**
     * Serializes one Item for upload. id_item is always sent as 0, while num_item carries the
     * local code. Each reference is reduced to its cloud id, or to 0 when absent, matching the
     * import's reading of 0 as no reference. Quantities and values are written as JSON numbers,
     * not strings, and status becomes "1" or "0" to match the import's check.
     */
    public static JSONObject parseItemProd_JSONObject(Item item) {

        JSONObject objItem = new JSONObject();

        objItem.put("id_item", 0);
        objItem.put("num_item", item.getCod_item());

        //produto
        int id_produto = 0;
        if (item.getProduto() != null) {
            id_produto = item.getProduto().getId_nuvem();
        }
        objItem.put("id_produto", id_produto);
        
        //fornecedor
        int id_fornecedor = 0;
        if (item.getFornecedor() != null) {
            id_fornecedor = item.getFornecedor().getId_nuvem();
        }
        objItem.put("id_fornecedor", id_fornecedor);
        
        //marca
        int id_marca = 0;
        if (item.getMarca() != null) {
            id_marca = item.getMarca().getId_nuvem();
        }
        objItem.put("id_marca", id_marca);

        //venda referente
        int id_venda = 0;
        if (item.getVenda_referente() != null) {
            id_venda = item.getVenda_referente().getId_nuvem();
        }
        objItem.put("id_venda", id_venda);

        //profissional
        int id_profssional = 0;
        if (item.getFuncionario() != null) {
            id_profssional = item.getFuncionario().getId_nuvem();
        }
        objItem.put("id_profissional", id_profssional);

        //porc comissao
        objItem.put("porc_comissao", item.getPorc_comissao());

        //valor custo
        objItem.put("valor_custo", item.getValor_custo_produto());

        //porc margem
        objItem.put("porc_margem", item.getMargem());

        //quantidade adicionada
        objItem.put("quantidade_adicionada", item.getQuantidade_adicionada());

        //valor de venda
        objItem.put("valor_venda", item.getValor_produto());

        //item_index
        objItem.put("item_index", item.getItem_index());
        
        //status item
        objItem.put("status_item", item.isAprovado() ? "1" : "0");

        return objItem;
    }

    /**
     * Keys each serialized item by its list position as a string, so three items give "0", "1" and
     * "2", and an empty list gives an empty object. This is the keyed layout the import methods
     * iterate.
     */
    public static JSONObject parseListaItens_JSONObject(List<Item> listaItens) {

        JSONObject objItens = new JSONObject();

        int count = 0;
        for (Item item : listaItens) {
            objItens.put("" + count, parseItemProd_JSONObject(item));
            count++;
        }
        return objItens;
    }
}
