/*
 * Turns the fixed-cost entries of a plan into JSON, one object per entry, and a list into an
 * object keyed by position. Every value, numbers included, is written as a string.
 */
package importar.nuvem.parsers;

import java.util.List;

import org.json.JSONObject;

import calvedor.model.entity.CustoFixoAdd;

public class ItemCustoFixoParser
{
    public static JSONObject parseItemCustoFixo_JSONObject(CustoFixoAdd cfAdd)
    {
        JSONObject objCustoFixoAdd = new JSONObject();
        
        // The entry must have a fixed cost attached, since it is dereferenced without a check.
        // Only the description may be null, and a null description becomes an empty string.
        String descricao_custo_fixo = "";
        
        if (cfAdd.getCusto_fixo().getDescricao_custo() != null)
        {
            descricao_custo_fixo = cfAdd.getCusto_fixo().getDescricao_custo();
        }
        
        objCustoFixoAdd.put("descricao_custo_fixo", "" + descricao_custo_fixo);
        
        int id_planejamento = 0;
        
        if (cfAdd.getPlan_referente() != null)
        {
            id_planejamento = cfAdd.getPlan_referente().getId_nuvem();
        }
        
        // A missing plan is sent as "0". The value goes through string concatenation, so 12.5
        // becomes "12.5".
        objCustoFixoAdd.put("id_planejamento", "" + id_planejamento);
        objCustoFixoAdd.put("valor", "" + cfAdd.getValor());
        
        return objCustoFixoAdd;
    }
    
    public static JSONObject parseListaItensCustosFixos_JSONObject(List<CustoFixoAdd> listaItensCustosFixos)
    {
        JSONObject objItensCustoFixo = new JSONObject();
        
        int count = 0;
        
        for (CustoFixoAdd cfAdd : listaItensCustosFixos)
        {
            objItensCustoFixo.put("" + count, parseItemCustoFixo_JSONObject(cfAdd));
            count++;
        }
        
        return objItensCustoFixo;
    }
}
