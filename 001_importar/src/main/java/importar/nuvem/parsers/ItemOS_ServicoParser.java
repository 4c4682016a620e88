/*
 * Converts the service items of a service order from incoming JSON to Item entities and back. The
 * reader iterates every entry of a keyed object and parses its string fields. It resolves the
 * service, the order and the professional from their nonzero cloud ids through ProdutoDAO,
 * OrdemServicoDAO and FuncionarioDAO. The writers turn one item into a flat object of ids and
 * amounts, and a list into an object keyed by position, the keyed shape the reader walks.
 */
package importar.nuvem.parsers;

import estoque.model.dao.ProdutoDAO;
import estoque.model.entity.Produto;

import funcionarios.model.dao.FuncionarioDAO;
import funcionarios.model.entity.Funcionario;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.OrdemServico;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

public class ItemOS_ServicoParser
{
    /**
     * Every entry of objData must be a JSON object whose numeric fields are JSON strings. A bare
     * number fails the String cast with ClassCastException, and unparsable text throws
     * NumberFormatException, so one bad item aborts the whole list. Order follows keys()
     * iteration, and the intended position is kept only in item_index.
     */
    public static List<Item> parseJSON_ItensOS_Serv(DadosAcesso dadosAcesso, JSONObject objData) throws Exception
    {
        ProdutoDAO prod_dao = new ProdutoDAO();
        OrdemServicoDAO os_dao = new OrdemServicoDAO();
        FuncionarioDAO func_dao = new FuncionarioDAO();
        
        List<Item> listaItensOS_Serv = new ArrayList<>();

        Iterator iter = objData.keys();
        
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            JSONObject objItemServ = objData.getJSONObject(key);
            
            Item item = new Item();

            int id_item = 0;

            if (!objItemServ.isNull("id_item"))
            {
                id_item = Integer.parseInt((String) objItemServ.get("id_item"));
            }

            item.setId_nuvem(id_item);

            // A service is stored as a Produto. id_servico is looked up with ProdutoDAO and the
            // result is set as the item's product, which is why the writer reads it back from
            // getProduto().
            Produto s = null;

            if (!objItemServ.isNull("id_servico"))
            {
                int id_servico = Integer.parseInt(objItemServ.getString("id_servico"));
                
                if (id_servico != 0)
                {
                    Produto serv_pesq = new Produto();
                    serv_pesq.setId_nuvem(id_servico);
                    
                    s = prod_dao.pesquisaProduto(serv_pesq);
                }
            }
            
            item.setProduto(s);
            
            OrdemServico ordem = null;

            // As with the service, a missing, null or 0 id leaves the link null and skips the DAO
            // call. Any other id is matched on id_nuvem.
            if (!objItemServ.isNull("id_os"))
            {
                int id_os = Integer.parseInt(objItemServ.getString("id_os"));
                
                if (id_os != 0)
                {
                    OrdemServico os_pesq = new OrdemServico();
                    os_pesq.setId_nuvem(id_os);
                    
                    ordem = os_dao.pesquisaOrdemServico(os_pesq);
                }
            }
            
            item.setOrdem_referente(ordem);
            
            Funcionario prof = null;

            if (!objItemServ.isNull("id_profissional"))
            {
                int id_prof = Integer.parseInt(objItemServ.getString("id_profissional"));
                
                if (id_prof != 0)
                {
                    Funcionario func_pesq = new Funcionario();
                    func_pesq.setId_nuvem(id_prof);

                    prof = func_dao.pesquisaFuncionario(func_pesq);
                }
            }
            
            item.setFuncionario(prof);
            
            // The commission is a percentage parsed as a double, so "10.5" gives 10.5; an absent
            // value stays 0.
            double porc_comissao = 0;
            
            if (!objItemServ.isNull("porc_comissao"))
            {
                porc_comissao = Double.parseDouble((String) objItemServ.get("porc_comissao"));
            }
            
            item.setPorc_comissao(porc_comissao);
            
            double valor_custo = 0.0;

            if (!objItemServ.isNull("valor_custo"))
            {
                valor_custo = Double.parseDouble((String) objItemServ.get("valor_custo"));
            }

            item.setValor_custo_produto(valor_custo);
            
            double porc_margem = 0.0;

            if (!objItemServ.isNull("porc_margem"))
            {
                porc_margem = Double.parseDouble((String) objItemServ.get("porc_margem"));
            }
            
            item.setMargem(porc_margem);
            
            double valor_venda = 0.0;

            if (!objItemServ.isNull("valor_venda"))
            {
                valor_venda = Double.parseDouble((String) objItemServ.get("valor_venda"));
            }

            item.setValor_produto(valor_venda);
            
            int index = 0;
            
            if (!objItemServ.isNull("item_index"))
            {
                index = Integer.parseInt((String) objItemServ.get("item_index"));
            }
            
            item.setItem_index(index);
            // Unlike the other fields, status_item is read without a null check and must be
            // present. Only "1" approves the item.
            item.setAprovado(((String) objItemServ.get("status_item")).equals("1"));
            listaItensOS_Serv.add(item);
        }
        
        return listaItensOS_Serv;
    }
    
    /**
     * id_item is always written as 0, while num_item takes getCod_item(). Service, order and
     * professional are reduced to their id_nuvem, with 0 when absent, matching the reader's rule
     * that 0 means no link. Amounts go out as JSON numbers, and status_item goes out as "1" or
     * "0".
     */
    public static JSONObject parseItemServ_JSONObject(Item item)
    {
        JSONObject objItem = new JSONObject();
        
        objItem.put("id_item", 0);
        objItem.put("num_item", item.getCod_item());
        
        int id_servico = 0;

        if (item.getProduto() != null)
        {
            id_servico = item.getProduto().getId_nuvem();
        }

        objItem.put("id_servico", id_servico);
        
        int id_os = 0;
        
        if (item.getOrdem_referente() != null)
        {
            id_os = item.getOrdem_referente().getId_nuvem();
        }
        
        objItem.put("id_os", id_os);
        
        int id_profissional = 0;

        if (item.getFuncionario() != null)
        {
            id_profissional = item.getFuncionario().getId_nuvem();
        }

        objItem.put("id_profissional", id_profissional);
        objItem.put("porc_comissao", item.getPorc_comissao());
        objItem.put("valor_custo", item.getValor_custo_produto());
        objItem.put("porc_margem", item.getMargem());
        objItem.put("valor_venda", item.getValor_produto());
        objItem.put("item_index", item.getItem_index());
        objItem.put("status_item", (item.isAprovado() ? "1" : "0"));
        
        return objItem;
    }
    
    /**
     * Each item is keyed by its list position as text, so two items give "0" and "1", and an empty
     * list gives {}.
     */
    public static JSONObject parseListaItens_JSONObject(List<Item> listaItens)
    {
        JSONObject objItens = new JSONObject();
        
        int count = 0;
        
        for (Item item : listaItens)
        {
            objItens.put("" + count, parseItemServ_JSONObject(item));
            count++;
        }
        
        return objItens;
    }
}
