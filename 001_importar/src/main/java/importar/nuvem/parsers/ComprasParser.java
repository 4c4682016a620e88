/*
 * Converts purchase records between the cloud service's JSON payload and Compra entities, in both
 * directions. parseJSON_Compras walks an object whose keys are arbitrary strings. It keeps only
 * the entries whose id_membro matches the licence's member and builds a Compra from each one,
 * resolving the supplier through FornecedorDAO. parseCompra_JSONObject does the reverse for one
 * purchase, and parseListaCompras_JSONObject puts several of those under index keys. Both
 * directions use the static Funcoes helper, and dates are always yyyy-MM-dd text.
 */
package importar.nuvem.parsers;

import compras.model.entity.Compra;

import estoque.model.dao.FornecedorDAO;
import estoque.model.entity.Fornecedor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ComprasParser {

    /**
     * One helper instance is shared by every static method of the class and supplies date parsing
     * and formatting.
     */
    private static final Funcoes FN = new Funcoes();

    public ComprasParser() {    
        super();
    }

    // ****************************
    // PARSERS COMPRAS
    // ****************************

    public static List<Compra> parseJSON_Compras(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {

        // A single DAO serves the whole payload, so every supplier lookup in the loop reuses it.
        FornecedorDAO dao = new FornecedorDAO();

        List<Compra> listaCompras = new ArrayList<>();

        //percorre os registros recebidos
        Iterator iter = objData.keys();

        //id membro licenca
        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        // Entries are visited in the order JSONObject.keys() yields, so the list has no guaranteed
        // order. An empty objData gives an empty list, and an exception on any entry abandons the
        // whole list.
        while (iter.hasNext()) {
            String key = (String) iter.next();

            JSONObject objCompra = objData.getJSONObject(key);

            //verifica se a compra é do membro logado (id_membro pode vir como numero ou texto)
            String id_membro_data = ((objCompra.get("id_membro") instanceof Integer) ? ("" + objCompra.getInt("id_membro")) : objCompra.getString("id_membro"));
            // id_membro may arrive as a JSON number or as text. A number is turned into its
            // decimal text first, so 7 becomes "7" and can be compared with the licence's string
            // id. Entries for any other member are skipped without error.
            if (id_membro_logado.equals(id_membro_data)) {

                //novo modelo compra
                Compra compra = new Compra();

                //id compra
                int id_nuvem = 0;
		if (!objCompra.isNull("id_compra")) {
		    // The id must be a JSON string such as "42". A numeric value fails the cast, a
		    // non-numeric string fails parseInt, and either exception leaves the method. An absent
		    // or null id keeps 0.
		    id_nuvem = Integer.parseInt((String) objCompra.get("id_compra"));
		}
		compra.setId_nuvem(id_nuvem);

		//data compra
		Date data_compra = null;
		if (!objCompra.isNull("data_compra")) {
		   // toString() accepts the value whatever JSON type it came as. An absent or null date
		   // leaves the purchase's date null.
		   data_compra = FN.stringParaDate("yyyy-MM-dd", objCompra.get("data_compra").toString());
		}		   
		compra.setData_compra(data_compra);	      

		//id fornecedor
		Fornecedor fornecedor = null;	
		if (!objCompra.isNull("id_fornecedor")) {

		    int id_fornecedor = Integer.parseInt(objCompra.getString("id_fornecedor"));
		    // An id of 0 means no supplier, so the DAO is not queried and the purchase keeps a
		    // null fornecedor. Any other id is put on a probe Fornecedor that carries only the
		    // cloud id, and whatever the DAO returns is stored.
		    if (id_fornecedor != 0) { //trava zerado      	
			Fornecedor forn_pesq = new Fornecedor();
			forn_pesq.setId_nuvem(id_fornecedor);		    
			fornecedor = dao.pesquisaFornecedor(forn_pesq);
		    }
		}   
		compra.setFornecedor(fornecedor);    

		//valor total compra
		double total_compra = 0.00;	      
		if (!objCompra.isNull("valor_total_pagar")) {	   
		   // Expects decimal text, so "150.50" gives 150.5. An absent or null value gives 0.00.
		   total_compra = Double.parseDouble((String)objCompra.get("valor_total_pagar"));
		}		    
		compra.setValor_total_pagar(total_compra);

		//status compra
		int status_compra = 0;	      
		if (!objCompra.isNull("status_compra")) {	        
		    // Status must also come as numeric text. An absent or null status stays 0.
		    status_compra = Integer.parseInt((String)objCompra.get("status_compra"));
		}
		compra.setStatus_compra(status_compra);    

		//ADICIONA COMPRAS NA LISTA DE COMPRAS
		listaCompras.add(compra);

            }

        }

        return listaCompras;
    }

    /**
     * id_compra is always written as 0, whatever id_nuvem the purchase holds, and the local code
     * travels in num_compra. Null dates and texts are passed to put as null, and org.json removes
     * a key whose value is null, so those fields are left out of the object.
     */
    public static JSONObject parseCompra_JSONObject(Compra compra) {
        JSONObject objCompra = new JSONObject();

        //id compra
        objCompra.put("id_compra", 0);

        objCompra.put("num_compra", compra.getCod_compra());

        //data compra
        String data_compra = null;
        if (compra.getData_compra() != null) {
            data_compra = FN.formataDataStrFormat(compra.getData_compra(), "yyyy-MM-dd");
        }		         
        objCompra.put("data_compra", data_compra);

        //data finalizacao 
        String data_finalizacao = null;
        if (compra.getData_finalizacao() != null) {
            data_finalizacao = FN.formataDataStrFormat(compra.getData_finalizacao(), "yyyy-MM-dd");
        }
        objCompra.put("data_finalizacao", data_finalizacao);

        //id fornecedor
        int id_fornecedor = 0;
        // A purchase without a supplier is sent with id_fornecedor 0, the same value the reader
        // treats as no supplier.
        if (compra.getFornecedor() != null) {
            id_fornecedor = compra.getFornecedor().getId_nuvem();
        }
        objCompra.put("id_fornecedor", id_fornecedor);

        //observacoes
        String observacoes_compra = null;
        if (compra.getObservacoes() != null) {
            observacoes_compra = compra.getObservacoes();
        }
        objCompra.put("observacoes", observacoes_compra);

        //descricao garantia
        String descricao_garantia = null;
        if (compra.getDescricao_garantia() != null) {
            descricao_garantia = compra.getDescricao_garantia();
        }
        objCompra.put("descricao_garantia", descricao_garantia);

        //descricao_pagamento
        String descricao_pagamento = null;
        if (compra.getDescricao_pagamento() != null) {
            descricao_pagamento = compra.getDescricao_pagamento();
        }				
        objCompra.put("descricao_pagamento", descricao_pagamento);

        //total_produto
        objCompra.put("total_produtos", compra.getTotal_produtos());

        //valor total impostos
        objCompra.put("impostos", compra.getImpostos());

        //desconto (R$)
        objCompra.put("desconto_dinheiro", compra.getDesconto_dinheiro());

        //desconto (%)
        objCompra.put("desconto_porcentagem", compra.getDesconto_porcentagem());			

        //valor_total: valor total a pagar
        objCompra.put("valor_total_pagar", compra.getValor_total_pagar());

        //status compra
        objCompra.put("status_compra", compra.getStatus_compra());

        return objCompra;                                  
    }

    public static JSONObject parseListaCompras_JSONObject(List<Compra> listaCompras) {
        JSONObject objCompras = new JSONObject();

        int count = 0;
        for (Compra c : listaCompras) {

            JSONObject objCompra = parseCompra_JSONObject(c);
            // Keys are the list positions as text, so three purchases become "0", "1" and "2". An
            // empty list yields an empty object.
            objCompras.put("" + count, objCompra);

            count++;
        }

        return objCompras;
    }


}
