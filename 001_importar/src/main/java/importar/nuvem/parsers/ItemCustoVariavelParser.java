/*
 * Turns the variable-cost entries of a plan into JSON, mirroring the fixed-cost writer but sending
 * a percentage instead of a value. Each entry becomes an object of string fields, and a list
 * becomes an object keyed "0", "1" and so on in list order.
 */
package importar.nuvem.parsers;

import java.util.List;

import org.json.JSONObject;

import calvedor.model.entity.CustoVariavelAdd;

public class ItemCustoVariavelParser
{
    public static JSONObject parseItemCustoVariavel_JSONObject(CustoVariavelAdd item_custo_variavel)
    {
        JSONObject objCustoVariavel = new JSONObject();
        
        String descricao_custo_variavel = "";
        
        // getCusto_variavel() must not return null. A null description is sent as an empty string.
        if (item_custo_variavel.getCusto_variavel().getDescricao_custo_variavel() != null)
        {
            descricao_custo_variavel = item_custo_variavel.getCusto_variavel().getDescricao_custo_variavel();
        }
        
        objCustoVariavel.put("descricao_custo_variavel", "" + descricao_custo_variavel);
        
        int id_planejamento = 0;
        
        if (item_custo_variavel.getPlan_referente() != null)
        {
            id_planejamento = item_custo_variavel.getPlan_referente().getId_nuvem();
        }
        
        // Without a plan the id is "0". The percentage is concatenated as text, so 7.5 is sent as
        // "7.5".
        objCustoVariavel.put("id_planejamento", "" + id_planejamento);
        objCustoVariavel.put("porcentagem", "" + item_custo_variavel.getPorcentagem());
        
        return objCustoVariavel;
    }
    
    public static JSONObject parseListaItensCustosVariaveis_JSONObject(List<CustoVariavelAdd> listaItensCustosVariaveis)
    {
        JSONObject objItensCustoVariaveis = new JSONObject();
        
        int count = 0;
        
        for (CustoVariavelAdd cv : listaItensCustosVariaveis)
        {
            objItensCustoVariaveis.put("" + count, parseItemCustoVariavel_JSONObject(cv));
            count++;
        }
        
        return objItensCustoVariaveis;
    }
}
