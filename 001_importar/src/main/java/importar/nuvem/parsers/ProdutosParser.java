/*
 * Converts product records between the cloud JSON format and Produto entities. Import filters
 * records to the logged-in licence member, parses string-encoded numbers and yyyy-MM-dd dates, and
 * resolves category, unit and brand cloud ids into local entities. Those links resolve to whatever
 * the CategoriaDAO, UnidadeDAO and MarcaDAO lookups return at call time. Export does the reverse:
 * it writes each linked entity as its cloud id, with 0 for none, deduplicates suppliers and always
 * sends id_produto 0. Dates in both directions go through the shared Funcoes instance.
 */
package importar.nuvem.parsers;

import estoque.model.dao.CategoriaDAO;
import estoque.model.dao.MarcaDAO;
import estoque.model.dao.UnidadeDAO;
import estoque.model.entity.Categoria;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.model.entity.Unidade;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

public class ProdutosParser {

    /**
     * A single helper is shared by both directions of date conversion, with stringParaDate on
     * import and formataDataStrFormat on export, always using the yyyy-MM-dd pattern.
     */
    private static final Funcoes FN = new Funcoes();

    /**
     * Declares throws Exception, so a failed DAO lookup, date parse or number parse propagates and
     * no partial list is returned. The three DAOs are created once per call and reused for every
     * record.
     */
    public static List<Produto> parseJSON_Produtos(DadosAcesso dadosAcesso, JSONObject objData) throws Exception {
        CategoriaDAO cat_dao = new CategoriaDAO();
        UnidadeDAO uni_dao = new UnidadeDAO();
        MarcaDAO marca_dao = new MarcaDAO();

        List<Produto> listaProdutos = new ArrayList<>();

        Iterator iter = objData.keys();

        String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

        while (iter.hasNext()) {
            String key = (String) iter.next();

            JSONObject objProduto = objData.getJSONObject(key);
            // Only records whose id_membro equals the logged-in member's id are converted, and all
            // others are skipped silently.
            String id_membro_data = objProduto.getString("id_membro");
            // verifica se o membro logado eh o mesmo do registro, se nao for, ignora
            if (id_membro_logado.equals(id_membro_data)) {
                Produto produto = new Produto();

                // The cloud id comes as a string, so "15" gives 15, and a missing or null value
                // leaves 0.
                int id_nuvem = 0;
                if (objProduto.isNull("id_produto") == false) {
                    id_nuvem = Integer.parseInt((String)objProduto.get("id_produto"));
                }
                produto.setId_nuvem(id_nuvem);
                
                // tipo é sempre 1=produto
                produto.setTipo(1);

                String cod_referencia = "";
                if (objProduto.isNull("cod_referencia") == false) {
                    cod_referencia = (String)objProduto.get("cod_referencia");
                }
                produto.setReferencia(cod_referencia);

                String ncm = "";
                if (objProduto.isNull("ncm_produto") == false) {
                    ncm = (String)objProduto.get("ncm_produto");
                }
                produto.setNcm(ncm);

                // A category id of 0, or an absent key, means no category and skips the query.
                // Otherwise the local category with that id_nuvem is looked up, and whatever
                // pesquisaCategoria returns is stored as is, unlike the brand below.
                Categoria categoria = null;
                if (objProduto.isNull("id_categoria") == false) {
                    int id_categoria = Integer.parseInt(objProduto.getString("id_categoria"));
                    if (id_categoria != 0) {
                        Categoria cat_pesq = new Categoria();
                        cat_pesq.setId_nuvem(id_categoria);
                        categoria = cat_dao.pesquisaCategoria(cat_pesq);
                    }
                }
                produto.setCategoria(categoria);

                Date data_cadastro = null;
                if (objProduto.isNull("data_cadastro") == false) {
                    data_cadastro = FN.stringParaDate("yyyy-MM-dd", (String) objProduto.get("data_cadastro"));
                }
                produto.setData_cadastro(data_cadastro);

                String descricao_problema = "";
                if (objProduto.isNull("descricao_produto") == false) {
                    descricao_problema = (String)objProduto.get("descricao_produto");
                }
                produto.setDescricao_produto(descricao_problema);

                // Unit resolution follows the same rule as category: 0 or absence means none and
                // no query is made.
                Unidade unidade = null;
                if (objProduto.isNull("id_unidade") == false) {
                    int id_unidade = Integer.parseInt(objProduto.getString("id_unidade"));
                    if (id_unidade != 0) {
                        Unidade uni_pesq = new Unidade();
                        uni_pesq.setId_nuvem(id_unidade);
                        unidade = uni_dao.pesquisaUnidade(uni_pesq);
                    }
                }
                produto.setUnidade(unidade);

                // Brands are kept as a list, but the cloud record carries a single id_marca, so
                // the list holds at most one brand. A null lookup result leaves the list empty
                // rather than adding null.
                List<Marca> marcas = new ArrayList<>();
                if (objProduto.isNull("id_marca") == false) {
                    int id_marca = Integer.parseInt(objProduto.getString("id_marca"));
                    if (id_marca != 0) {
                        Marca marca_pesq = new Marca();
                        marca_pesq.setId_nuvem(id_marca);
                        Marca marca = marca_dao.pesquisaMarca(marca_pesq);
                        if (marca != null) {
                            marcas.add(marca);
                        }
                    }
                }
                produto.setMarcas(marcas);

                Date data_validade = null;
                if (objProduto.isNull("data_validade") == false) {
                    // Unlike data_cadastro, this uses toString instead of a String cast, so a
                    // non-string JSON value is still passed to the parser as text.
                    data_validade = FN.stringParaDate("yyyy-MM-dd", objProduto.get("data_validade").toString());
                }
                produto.setData_validade(data_validade);

                // Money and percentage values are read as strings and parsed with
                // Double.parseDouble, so "12.50" gives 12.5. A value stored as a JSON number would
                // fail the String cast.
                double valor_custo = 0;
                if (objProduto.isNull("valor_custo") == false) {
                    valor_custo = Double.parseDouble((String)objProduto.get("valor_custo"));
                }
                produto.setValor_custo(valor_custo);

                double porc_margem = 0;
                if (objProduto.isNull("porc_margem") == false) {
                    porc_margem = Double.parseDouble((String)objProduto.get("porc_margem"));
                }
                produto.setPorcentagem_lucro(porc_margem);

                double valor_venda = 0;
                if (objProduto.isNull("valor_venda") == false) {
                    valor_venda = Double.parseDouble((String)objProduto.get("valor_venda"));
                }
                produto.setValor_venda(valor_venda);

                // Stock counts must be whole numbers in string form, so "3.0" throws
                // NumberFormatException.
                int quantidade_estoque = 0;
                if (objProduto.isNull("quantidade_estoque") == false) {
                    quantidade_estoque = Integer.parseInt((String)objProduto.get("quantidade_estoque"));
                }
                produto.setQuantidade_estoque(quantidade_estoque);

                int estoque_minimo = 0;
                if (objProduto.isNull("estoque_minimo") == false) {
                    estoque_minimo = Integer.parseInt((String)objProduto.get("estoque_minimo"));
                }
                produto.setEstoque_minimo(estoque_minimo);

                String obs = "";
                if (objProduto.isNull("observacoes_produto") == false) {
                    obs = (String)objProduto.get("observacoes_produto");
                }
                produto.setObservacoes(obs);

                // Only the exact string "1" marks the product active. "0", any other text or an
                // absent key gives inactive.
                boolean ativo = false;
                if (objProduto.isNull("status_produto") == false) {
                    ativo = ((String)objProduto.get("status_produto")).equals("1");
                }
                produto.setAtivo(ativo); 

                listaProdutos.add(produto);

            }

        }
        return listaProdutos;

    }

    /**
     * Builds the upload object for one product. id_produto is always 0 and the local code goes in
     * num_produto, so no existing cloud id for the product itself is sent.
     */
    public static JSONObject parseProduto_JSONObject(Produto produto) {

        JSONObject objProduto = new JSONObject();

        objProduto.put("id_produto", 0);

        objProduto.put("num_produto", produto.getCod_produto());

        String cod_referencia = "";
        if (produto.getReferencia()!= null) {
            cod_referencia = produto.getReferencia();
        }
        objProduto.put("cod_referencia", cod_referencia);

        String ncm = "";
        if (produto.getNcm() != null) {
            ncm = produto.getNcm();
        }
        objProduto.put("ncm_produto", ncm);

        // Linked entities are written by cloud id, with 0 for none, which the import side treats
        // as no link and skips the lookup.
        int categoria = 0;
        if (produto.getCategoria()!= null) {
            categoria = produto.getCategoria().getId_nuvem();
        }
        objProduto.put("id_categoria", categoria);

        // A null registration date is sent as the empty string, while a null expiry date further
        // down is sent as null.
        String data_cadastro = "";
        if (produto.getData_cadastro() != null) {
            data_cadastro = FN.formataDataStrFormat(produto.getData_cadastro(), "yyyy-MM-dd");
        }
        objProduto.put("data_cadastro", data_cadastro);

        String descricao_produto = "";
        if (produto.getDescricao_produto() != null) {
            descricao_produto = produto.getDescricao_produto();
        }
        objProduto.put("descricao_produto", descricao_produto);

        int id_unidade = 0;
        if (produto.getUnidade() != null) {
            id_unidade = produto.getUnidade().getId_nuvem();
        }
        objProduto.put("id_unidade", id_unidade);

        // Only the first brand in the list is exported, and any further brands are not written.
        int id_marca = 0;
        if (produto.getMarcas() != null) {
            if(!produto.getMarcas().isEmpty())
                id_marca = produto.getMarcas().get(0).getId_nuvem();
        }
        objProduto.put("id_marca", id_marca);

        // Suppliers are deduplicated by cod_fornecedor before export, keeping the first occurrence
        // and the original order. With suppliers coded 5, 7, 5, only two entries are written,
        // keyed "0" and "1". Each supplier is checked against all kept ones, so the cost grows
        // with the square of the list size. Each entry carries only the supplier's cloud id.
        JSONObject objFornecedores = new JSONObject();
        if (produto.getFornecedores() != null) {
            // verifica se ha fornecedores repetidos...
            List<Fornecedor> forns_prod = new ArrayList<>();
            for(Fornecedor f : produto.getFornecedores()){
                boolean enc = false;
                for(Fornecedor forn : forns_prod){
                    if(f.getCod_fornecedor() == forn.getCod_fornecedor())
                        enc = true;
                }
                if(enc == false)
                    forns_prod.add(f);
            }
            
            int count = 0;
            for(Fornecedor f : forns_prod){
                JSONObject objFornecedor = new JSONObject();
                objFornecedor.put("id_fornecedor", f.getId_nuvem());
                objFornecedores.put("" + count, objFornecedor);
                count++;
            }
        }
        objProduto.put("fornecedores", objFornecedores);

        // A null date stays null, and org.json's put leaves out a key whose value is null, so a
        // product without an expiry date has no data_validade key. The same holds for
        // observacoes_produto below.
        String data_validade = null;
        if (produto.getData_validade() != null) {
            data_validade = FN.formataDataStrFormat(produto.getData_validade(), "yyyy-MM-dd");
        }
        objProduto.put("data_validade", data_validade);

        // These values are written as JSON numbers, whereas the import path reads the same keys as
        // strings.
        objProduto.put("valor_custo", produto.getValor_custo());

        objProduto.put("porc_margem", produto.getPorcentagem_lucro());

        objProduto.put("valor_venda", produto.getValor_venda());
 
        objProduto.put("quantidade_estoque", produto.getQuantidade_estoque());
        
        // estoque_minimo can be null on the entity, and in that case it is sent as 0.
        int estoque_minimo = 0;
        if(produto.getEstoque_minimo() != null){
            estoque_minimo = produto.getEstoque_minimo();
        }
        objProduto.put("estoque_minimo", estoque_minimo);

        String obs = null;
        if (produto.getObservacoes() != null) {
            obs = produto.getObservacoes();
        }
        objProduto.put("observacoes_produto", obs);

        // A null active flag counts as inactive. The flag is sent as the string "1" or "0" to
        // match what the import compares against.
        boolean ativo = produto.isAtivo()== null ? false : produto.isAtivo();
        objProduto.put("status_produto", ativo ? "1" : "0");
        
        return objProduto;

    }

    /**
     * Keys each product by its zero-based list position as a string, so two products give "0" and
     * "1". An empty list yields an empty object.
     */
    public static JSONObject parseListaProdutos_JSONObject(List<Produto> listaProdutos) {

        JSONObject objProdutos = new JSONObject();

        int count = 0;
        for (Produto c : listaProdutos) {

            objProdutos.put("" + count, parseProduto_JSONObject(c));
            count++;
        }

        return objProdutos;
    }

}
