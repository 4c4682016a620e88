/*
 * Converts purchase product items between Item entities and the JSON maps exchanged with the
 * remote side, in both directions. The reader walks every entry of the incoming object and parses
 * its string fields into numbers. It also resolves each nonzero foreign id (product, supplier,
 * brand, purchase) to a local entity through its DAO, matched on id_nuvem. The writers go the
 * other way: one item becomes a flat object of ids and values, and a list becomes an object keyed
 * by position "0", "1" and so on, the same keyed shape the reader iterates.
 */
package importar.nuvem.parsers;

import compras.model.dao.CompraDAO;
import compras.model.entity.Compra;

import estoque.model.dao.FornecedorDAO;
import estoque.model.dao.MarcaDAO;
import estoque.model.dao.ProdutoDAO;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.entity.Item;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ItemCompra_ProdutoParser
{
    /**
     * Each value in objData must itself be a JSON object. The key is used only to fetch it, so the
     * returned list follows the keys() iteration order rather than the numeric key, and position
     * survives only through item_index. Numeric fields are cast to String before parsing, so they
     * must arrive as JSON strings. A bare number throws ClassCastException, and text such as "2.5"
     * in an integer field throws NumberFormatException; either aborts the whole call.
     */
    public static List<Item> parseJSON_ItensCompra_Prod(DadosAcesso dadosAcesso, JSONObject objData) throws Exception
    {
        // The DAOs are created once and reused for every item's lookups.
        ProdutoDAO prod_dao = new ProdutoDAO();
        FornecedorDAO forn_dao = new FornecedorDAO();
        MarcaDAO marca_dao = new MarcaDAO();
        CompraDAO compra_dao = new CompraDAO();
        
        List<Item> listaItensVenda_Prod = new ArrayList<>();

        Iterator iter = objData.keys();
        
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            JSONObject objItemProd = objData.getJSONObject(key);
            
            Item item = new Item();

            int id_item = 0;

            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case leaves the default of 0.
            if (!objItemProd.isNull("id_item"))
            {
                id_item = Integer.parseInt((String) objItemProd.get("id_item"));
            }

            item.setId_nuvem(id_item);

            Produto p = null;

            if (!objItemProd.isNull("id_produto"))
            {
                int id_produto = Integer.parseInt(objItemProd.getString("id_produto"));
                
                // An id of "0" means no product, so the lookup runs only for a real id. It uses a
                // probe entity carrying just id_nuvem and stores its result as the item's product;
                // otherwise the product stays null.
                if (id_produto != 0)
                {
                    Produto prod_pesq = new Produto();
                    prod_pesq.setId_nuvem(id_produto);

                    p = prod_dao.pesquisaProduto(prod_pesq);
                }
            }

            item.setProduto(p);

            Fornecedor f = null;

            // Supplier, brand and purchase follow the same rule: absent, null or 0 gives null, and
            // any other id is resolved through its own DAO.
            if (!objItemProd.isNull("id_fornecedor"))
            {
                int id_fornecedor = Integer.parseInt(objItemProd.getString("id_fornecedor"));
                
                if (id_fornecedor != 0)
                {
                    Fornecedor forn_pesq = new Fornecedor();
                    forn_pesq.setId_nuvem(id_fornecedor);

                    f = forn_dao.pesquisaFornecedor(forn_pesq);
                }
            }

            item.setFornecedor(f);

            Marca m = null;

            if (!objItemProd.isNull("id_marca"))
            {
                int id_marca = Integer.parseInt(objItemProd.getString("id_marca"));
                
                if (id_marca != 0)
                {
                    Marca marca_pesq = new Marca();
                    marca_pesq.setId_nuvem(id_marca);

                    m = marca_dao.pesquisaMarca(marca_pesq);
                }
            }

            item.setMarca(m);

            Compra compra = null;

            if (!objItemProd.isNull("id_compra"))
            {
                int id_compra = Integer.parseInt(objItemProd.getString("id_compra"));
                
                if (id_compra != 0)
                {
                    Compra compra_pesq = new Compra();
                    compra_pesq.setId_nuvem(id_compra);

                    compra = compra_dao.pesquisaCompra(compra_pesq);
                }
            }

            item.setCompra_referente(compra);

            int quantidade_adicionada = 0;

            if (!objItemProd.isNull("quantidade_adicionada"))
            {
                quantidade_adicionada = Integer.parseInt((String) objItemProd.get("quantidade_adicionada"));
            }
            
            item.setQuantidade_adicionada(quantidade_adicionada);
            
            double valor_custo = 0.0;

            if (!objItemProd.isNull("valor_custo"))
            {
                valor_custo = Double.parseDouble((String) objItemProd.get("valor_custo"));
            }

            item.setValor_custo_produto(valor_custo);

            double porc_margem = 0.0;

            if (!objItemProd.isNull("porc_margem"))
            {
                porc_margem = Double.parseDouble((String) objItemProd.get("porc_margem"));
            }

            item.setMargem(porc_margem);

            double valor_venda = 0.0;

            if (!objItemProd.isNull("valor_venda"))
            {
                valor_venda = Double.parseDouble((String) objItemProd.get("valor_venda"));
            }

            item.setValor_produto(valor_venda);

            int index = 0;

            if (!objItemProd.isNull("item_index"))
            {
                index = Integer.parseInt((String) objItemProd.get("item_index"));
            }

            item.setItem_index(index);
            // status_item has no isNull guard, so it must be present as a string. Only exactly "1"
            // marks the item approved; "0", "true" or any other text leaves it unapproved.
            item.setAprovado(((String) objItemProd.get("status_item")).equals("1"));
            listaItensVenda_Prod.add(item);
        }
        
        return listaItensVenda_Prod;
    }

    /**
     * id_item is always sent as 0, not the item's id_nuvem, while num_item carries getCod_item().
     * Each linked entity is reduced to its id_nuvem, with 0 for a missing one, which matches the
     * reader's rule that 0 means no link. Ids and amounts are put as JSON numbers; only
     * status_item is written as the string "1" or "0".
     */
    public static JSONObject parseItemProd_JSONObject(Item item)
    {
        JSONObject objItem = new JSONObject();

        objItem.put("id_item", 0);
        objItem.put("num_item", item.getCod_item());
        
        int id_produto = 0;
        
        if (item.getProduto() != null)
        {
            id_produto = item.getProduto().getId_nuvem();
        }
        
        objItem.put("id_produto", id_produto);
        
        int id_fornecedor = 0;

        if (item.getFornecedor() != null)
        {
            id_fornecedor = item.getFornecedor().getId_nuvem();
        }

        objItem.put("id_fornecedor", id_fornecedor);

        int id_marca = 0;

        if (item.getMarca() != null)
        {
            id_marca = item.getMarca().getId_nuvem();
        }

        objItem.put("id_marca", id_marca);

        int id_compra = 0;

        if (item.getCompra_referente() != null)
        {
            id_compra = item.getCompra_referente().getId_nuvem();
        }

        objItem.put("id_compra", id_compra);

        // The professional id and the commission are written too, with 0 as the id when no
        // employee is set.
        int id_profssional = 0;

        if (item.getFuncionario() != null)
        {
            id_profssional = item.getFuncionario().getId_nuvem();
        }

        objItem.put("id_profissional", id_profssional);
        objItem.put("porc_comissao", item.getPorc_comissao());
        objItem.put("valor_custo", item.getValor_custo_produto());
        objItem.put("porc_margem", item.getMargem());
        objItem.put("quantidade_adicionada", item.getQuantidade_adicionada());
        objItem.put("valor_venda", item.getValor_produto());
        objItem.put("item_index", item.getItem_index());
        objItem.put("status_item", (item.isAprovado() ? "1" : "0"));
        
        return objItem;
    }
    
    /**
     * Keys are the list positions as strings, so three items give "0", "1" and "2", and an empty
     * list gives an empty object.
     */
    public static JSONObject parseListaItens_JSONObject(List<Item> listaItens)
    {
        JSONObject objItens = new JSONObject();
        
        int count = 0;
        
        for (Item item : listaItens)
        {
            objItens.put("" + count, parseItemProd_JSONObject(item));
            count++;
        }
        
        return objItens;
    }
}
