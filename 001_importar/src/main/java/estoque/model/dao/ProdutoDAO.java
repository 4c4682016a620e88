/*
 * Stores and queries Produto entities through the inherited GenericDao helpers, and wraps insert,
 * update and delete results in a Mensagem whose cod_mensagem is 0 for error, 1 for success and 2
 * for a duplicate reference. Searches build Hibernate Criteria from the Session behind the entity
 * manager, combining filters from whichever fields of an example Produto are filled. Insert and
 * update check the reference for duplicates with pesquisaProdutosReferencia before writing. Excel
 * export reads the PRODUTO table through a lazily created OperacoesHSQLDB, which fecharConexoes
 * closes and discards so the next export opens a new one.
 */
package estoque.model.dao;

import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesHSQLDB;

public class ProdutoDAO extends GenericDao<Produto>{
	/**
	 * Created on first use by getHsqlDatabase and set back to null by fecharConexoes; read
	 * directly only to decide whether there is anything to close.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	
	public int pegaMaxCodProduto() {
		return pegaMaxColuna("cod_produto");		
	}	
	
	public Mensagem inserirNovoProduto (Produto produto) throws Exception {
		Mensagem mensagem = new Mensagem();
		try{
			// Each Marca and Fornecedor passed in is swapped for an entity-manager reference built
			// from its code alone, so the save links existing rows by id instead of using the
			// objects the caller built.
			if ( produto.getMarcas() != null ){
				List<Marca> marcas = new ArrayList<Marca>();
				for(Marca m : produto.getMarcas()  ){
					Marca mAtach = getEntityManager().getReference(Marca.class, m.getCodigo_marca());						
					marcas.add(mAtach);
				}			
				produto.setMarcas(marcas);	
			}	
			if ( produto.getFornecedores() != null ){
				List<Fornecedor> fornecedores = new ArrayList<Fornecedor>();
				for(Fornecedor f : produto.getFornecedores()  ){
					Fornecedor fAtach = getEntityManager().getReference(Fornecedor.class, f.getCod_fornecedor());						
					fornecedores.add(fAtach);
				}			
				produto.setFornecedores(fornecedores);
			}
			// A null or empty reference skips the duplicate check, so any number of products may
			// have no reference; any existing match returns code 2 without saving.
			if ( produto.getReferencia() !=null && !produto.getReferencia().equals("") ) {
				List<Produto> prods = pesquisaProdutosReferencia(produto);
				if ( prods != null && !prods.isEmpty() ) {
					mensagem.setCod_mensagem(2);
					mensagem.setMensagem("Referência \""+produto.getReferencia()+"\" já cadastrada.");	
					return mensagem;
				}
			}			
			// Only code 0 from save counts as failure; every other code is treated as success.
			Mensagem msgDao = save(produto);
			if ( msgDao.getCod_mensagem() == 0 ) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Produto/Serviço:\n" + msgDao.getMensagem());			
				return mensagem;
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Produto/Serviço gravado com sucesso.");
				// The id is read back from produto after save, so the caller receives cod_produto
				// as save left it.
				mensagem.setId_gerado_obj(produto.getCod_produto());
				return mensagem;
			}			
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Produto/Serviço:\n" + e.getMessage());
			return mensagem;
		}
	}
	
	public Mensagem atualizarProduto(Produto produto) throws Exception {
		Mensagem mensagem = new Mensagem();
		try{
			// The stored row is loaded so the duplicate check runs only when the reference
			// changed; saving "A1" over a stored "A1" cannot match itself, while changing to "B2"
			// already used elsewhere returns code 2 naming that other product's code and
			// description.
			Produto p_atual = buscarPorCodigo("cod_produto", produto.getCod_produto());
			if ( produto.getReferencia() !=null && !produto.getReferencia().equals("") && !produto.getReferencia().equals(p_atual.getReferencia()) ) {
				List<Produto> prods = pesquisaProdutosReferencia(produto);
				if ( prods != null && !prods.isEmpty() ) {
					mensagem.setCod_mensagem(2);
					mensagem.setMensagem("<html><center>Referência \""+produto.getReferencia()+"\" já cadastrada para o Produto: <br/>"+prods.get(0).getCod_produto()+" - "+prods.get(0).getDescricao_produto()+"</center>");	
					return mensagem;
				}
			}			
			Mensagem msgDao = update(produto);
			if ( msgDao.getCod_mensagem() == 0 ) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Produto/Serviço:\n" + msgDao.getMensagem());			
				return mensagem;
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Produto/Serviço gravado com sucesso.");
				return mensagem;
			}			
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Produto/Serviço:\n" + e.getMessage());
			return mensagem;
		}
	}
	
	public Mensagem excluirProduto(Produto p){
		Mensagem mensagem = new Mensagem();
		try{	
			// Deletion is by cod_produto only; other fields of p are ignored.
			Mensagem msgDao = delete(p.getCod_produto());
			if ( msgDao.getCod_mensagem() == 0 ){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Produto/Serviço:\n"+msgDao.getMensagem());			
				return mensagem;
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Produto/Serviço excluído com sucesso.");			
				return mensagem;				
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Produto/Serviço:\n"+e.getMessage());
			return mensagem;
		}
	}	
	
	public Produto pesquisarProdutoPorCodigo(int cod){
		return buscarPorCodigo("cod_produto", cod);
	}
	
	/**
	 * Returns rows with tipo 1 and enviado_nuvem 0 in ascending code order; the next method is
	 * identical except for tipo 2.
	 */
	public List<Produto> pesquisaProdutosNaoEnviadosNuvem() throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		criterio.add(Restrictions.eq("tipo", 1));
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_produto"));
		return criterio.list();		
	}
	
	public List<Produto> pesquisaServicosNaoEnviadosNuvem() throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		criterio.add(Restrictions.eq("tipo", 2));
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_produto"));
		return criterio.list();		
	}	
	
	/**
	 * Every filled field adds a restriction and all are combined with AND; text fields match
	 * case-insensitively as substrings, so "par" finds "Parafuso". If no filter clears limit, only
	 * the 100 highest codes are returned, newest first. A null prod adds nothing and returns every
	 * row unordered.
	 */
	public List<Produto> pesquisaProdutos(Produto prod) throws Exception {
		boolean limit = true;
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		if ( prod !=null ){
			if ( prod.getDescricao_produto() != null && !prod.getDescricao_produto().equals("") ){
				criterio.add(Restrictions.ilike("descricao_produto", "%"+prod.getDescricao_produto()+"%"));
				limit = false;
			}
			if ( prod.getReferencia() != null && !prod.getReferencia().equals("") ){
				criterio.add(Restrictions.ilike("referencia", "%"+prod.getReferencia()+"%"));
				limit = false;
			}
			if ( prod.getNcm() != null && !prod.getNcm().equals("") ){
				criterio.add(Restrictions.ilike("ncm", "%"+prod.getNcm()+"%"));
				limit = false;
			}
			if ( prod.getObservacoes() != null && !prod.getObservacoes().equals("") ){
				criterio.add(Restrictions.ilike("observacoes", "%"+prod.getObservacoes()+"%"));
				limit = false;
			}			
			if ( prod.getCod_produto() != 0 ){
				criterio.add(Restrictions.eq("cod_produto", prod.getCod_produto()));
				limit = false;
			}
			if ( prod.getMarcas() != null && !prod.getMarcas().isEmpty() ){
				// Only the first Marca's name is used; the join can repeat a product once per
				// matching brand, which DISTINCT_ROOT_ENTITY folds back to one.
				criterio.createCriteria("marcas").add(Restrictions.ilike("nome_marca", "%"+prod.getMarcas().get(0).getNome_marca()+"%")).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
				limit = false;
			}
			if ( prod.getCategoria() != null ){
				criterio.createCriteria("categoria").add(Restrictions.ilike("nome_categoria", "%"+prod.getCategoria().getNome_categoria()+"%")).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
				limit = false;
			}
			if ( prod.getTipo() != 0 ){
				criterio.add(Restrictions.eq("tipo", prod.getTipo()));
				limit = false;
			}
			if ( prod.getQuantidade_estoque() != null ){
				criterio.add(Restrictions.eq("quantidade_estoque", prod.getQuantidade_estoque()));
				limit = false;
			}
			
			// Only true adds a filter; false or null leaves ativo unrestricted, and this filter
			// does not clear limit, so an ativo-only search still gets the 100-row cap.
			if ( prod.isAtivo() !=null && prod.isAtivo() ){
				criterio.add(Restrictions.eq("ativo", prod.isAtivo()));
			}
			
			// Restricts to quantity above zero, so products with zero or negative stock are left
			// out.
			if ( prod.isNo_estoque() ){
				criterio.add(Restrictions.gt("quantidade_estoque", 0));
				limit = false;
			}
			if ( limit ){
				criterio.setMaxResults(100);
				criterio.addOrder(Order.desc("cod_produto"));
			}
		}
		return criterio.list();		
	}
	
	public List<Produto> pesquisaProdutosCat(Produto p) throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		// A null categoria adds no restriction and returns all products.
		if ( p.getCategoria() != null ){
			criterio.add(Restrictions.eq("categoria", p.getCategoria()));
		}	
		return criterio.list();		
	}	
	
	public List<Produto> pesquisaProdutosUnidade(Produto p) throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		criterio.add(Restrictions.eq("unidade", p.getUnidade()));
		return criterio.list();		
	}	
	
	public List<Produto> pesquisaProdutosReferencia(Produto p) throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		// With a blank reference no restriction is added and every product comes back, so callers
		// pass only non-blank references.
		if ( p.getReferencia() != null && !p.getReferencia().equals("") ){
			criterio.add(Restrictions.eq("referencia", p.getReferencia())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		return criterio.list();		
	}
	
	public List<Produto> pesquisaProdutosEstoqueMinimo() throws Exception {
		List<Produto> produtos = pesquisarTodosProdutos(false);
		List<Produto> produtosEstoqueMinimo = new ArrayList<Produto>();
		for( Produto p : produtos ){
			// The filter runs in memory over all products. Minimum 5 with stock 5 is included;
			// minimum 0 is always excluded; a null in either value skips the product.
			if ( (p.getEstoque_minimo() != null && p.getQuantidade_estoque() != null) && p.getEstoque_minimo() >= p.getQuantidade_estoque() && p.getEstoque_minimo() != 0 ){
				produtosEstoqueMinimo.add(p);
			}
		}	
		return produtosEstoqueMinimo;
	}	
	
	/**
	 * Results are ordered by descending code, so with limit true the 100 newest codes are kept.
	 */
	public List<Produto> pesquisarTodosProdutos(boolean limit) throws Exception{
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.addOrder(Order.desc("cod_produto"));
		if ( limit ) {
			criterio.setMaxResults(100);
		}		
		return criterio.list();
	}	
	
	/**
	 * True when any product with exactly the same description has another code; a match only on
	 * prodParam's own code gives false, so re-saving a product is not flagged.
	 */
	public boolean descricaoProdutoEncontrada(Produto prodParam) throws Exception {
		boolean enc = false;
		List<Produto> p = pesquisaProdutosDescricao(prodParam);
		if ( p != null && p.size() > 0 ){
			for ( Produto prod : p ){
				if ( prod.getCod_produto() != prodParam.getCod_produto() ){
					enc =  true;
				}
			}	
		}else{
			enc = false;
		}
		return enc;
	}
	
	public List<Produto> pesquisaProdutosDescricao(Produto p){		
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Produto.class);
		criterio.add(Restrictions.eq("descricao_produto", p.getDescricao_produto())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criterio.list();
	}		
	
	public Produto pesquisaProduto(Produto p) throws Exception {
		Map<String,Object> params = new HashMap<String, Object>();
		// With id_nuvem 0 the map stays empty and no criterion is passed.
		if ( p.getId_nuvem() != 0 ){
			params.put("id_nuvem", p.getId_nuvem());
		}
		return buscaUnicoPorCriterio(params);
	}
    
    /**
     * Fills a new "Produtos-Serviços" sheet in the given workbook: row 0 holds column names, then
     * one row per record, each value read as a string by column name. On any error it prints the
     * trace and returns null instead of the workbook.
     */
    public HSSFWorkbook exportaProdutosExcel(HSSFWorkbook workbook){        	   	    
		String sql = "SELECT * FROM PRODUTO";        
	    try{     
	    	ResultSet rs = getHsqlDatabase().executarQuery(sql);
	    	ResultSetMetaData rsmd = rs.getMetaData();		        
	        HSSFSheet sheet = workbook.createSheet("Produtos-Serviços");		        
				// Criando linha
		    HSSFRow rowhead = sheet.createRow((short) 0);				        			       		
	        // Create Cells and fill it with desired data
	        for (int i = 1; i <= rsmd.getColumnCount(); i++){
	        	// Cells start at index 1 because i follows the 1-based JDBC column numbering, so
	        	// column 0 of every row stays empty.
	        	rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));
	        }
	        // Data rows start at 1, just under the header row.
	        int count = 1;
	        while (rs.next()){		        	
	        		HSSFRow row = sheet.createRow((short) count);		        		
	        		for (int i = 1; i <= rsmd.getColumnCount(); i++){
	        			row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
	            }
	            count++;
	        }
	        return workbook;
    	} catch (Exception e) {
            e.printStackTrace();   
            return null;
        } 			    	      
    }  
    
    public OperacoesHSQLDB getHsqlDatabase() {
		// Opens the connection object only when needed; later calls reuse the same instance until
		// fecharConexoes clears it.
		if ( hsqlDatabase == null ){
			hsqlDatabase = new OperacoesHSQLDB();
		}
		return hsqlDatabase;
	}
	
	public Mensagem fecharConexoes() {
		Mensagem mensagem = new Mensagem();
    	try{
    		// Closes only when a connection was created; setting the field to null makes the next
    		// getHsqlDatabase call build a fresh one. Code 1 is returned even when nothing was
    		// open.
    		if ( hsqlDatabase != null ){
    			getHsqlDatabase().fecharConexoes();
    			hsqlDatabase = null;
    		}
    		mensagem.setCod_mensagem(1);
    		mensagem.setMensagem("Conexões fechadas...");
    		return mensagem;
    	}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
			return mensagem;
		}
    }   
	
	
}
