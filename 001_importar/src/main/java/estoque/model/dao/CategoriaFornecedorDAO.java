/*
 * Applies the same save, update, delete and search pattern as for Categoria to supplier
 * categories, with cod_mensagem 1 for success, 0 for a caught exception and 2 for a duplicate name
 * on update. Unlike CategoriaDAO, insert and update here ignore any Mensagem returned by save and
 * update, so success is reported whenever those calls do not throw. Searches map only non-zero or
 * non-empty fields of the example entity, and the cloud query runs a Hibernate Criteria on the
 * session behind the entity manager.
 */
package estoque.model.dao;

import estoque.model.entity.CategoriaFornecedor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class CategoriaFornecedorDAO extends GenericDao<CategoriaFornecedor> {

	/**
	 * No name check runs on insert; the id placed in id_gerado_obj is read from the entity after
	 * save returns.
	 */
	public Mensagem inserirNovaCategoriaFornecedor(CategoriaFornecedor categoria) throws Exception {
		Mensagem mensagem = new Mensagem();
		try {
			save(categoria);
			mensagem.setCod_mensagem(1);
			mensagem.setId_gerado_obj(categoria.getCod_categoria_fornecedor());
			mensagem.setMensagem("Categoria gravada com sucesso.");
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Categoria:\n" + e.getMessage());
		}
		return mensagem;
	}

	public Mensagem atualizarCategoriaFornecedor(CategoriaFornecedor categoria) throws Exception {
		Mensagem mensagem = new Mensagem();
		try {		
			// An empty name skips the check; the duplicate reply also carries the category's own
			// code in id_gerado_obj.
			if (!categoria.getNome_categoria_fornecedor().equals("") && nomeCategoriaEncontrado(categoria.getNome_categoria_fornecedor(), categoria.getCod_categoria_fornecedor())){
				mensagem.setMensagem("Uma Categoria com este mesmo Nome já está cadastrada.");
				mensagem.setCod_mensagem(2);
				mensagem.setId_gerado_obj(categoria.getCod_categoria_fornecedor());
				return mensagem;
			}
			update(categoria);
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Categoria gravada com sucesso.");
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);	
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Categoria:\n" + e.getMessage());
		}
		return mensagem;

	}

	/**
	 * Deletes by code alone; only cod_categoria_fornecedor is read from c.
	 */
	public Mensagem excluirCategoria(CategoriaFornecedor c) {
		Mensagem mensagem = new Mensagem();
		try {
			delete(c.getCod_categoria_fornecedor());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Categoria excluída com sucesso.");
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);	
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Categoria:\n" + e.getMessage());
		}
		return mensagem;
	}

	/**
	 * True only when the name belongs to a different row: while editing code 4, a match with code
	 * 4 gives false and a match with code 9 gives true.
	 */
	public boolean nomeCategoriaEncontrado(String nomeCategoria, int codProprio) throws Exception {
		CategoriaFornecedor cat = buscarPorAtributoString("nome_categoria_fornecedor", nomeCategoria);
		if (cat != null && cat.getCod_categoria_fornecedor() != codProprio) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds id_nuvem when non-zero, so a record can be found by that value; pesquisaCategorias
	 * below has no such filter.
	 */
	public CategoriaFornecedor pesquisaCategoriaFornecedor(CategoriaFornecedor c) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		if(c.getCod_categoria_fornecedor()!=0)
			params.put("cod_categoria_fornecedor", c.getCod_categoria_fornecedor());

		if(c.getNome_categoria_fornecedor()!=null && !c.getNome_categoria_fornecedor().equals(""))
			params.put("nome_categoria_fornecedor", c.getNome_categoria_fornecedor());

		if(c.getId_nuvem()!=0)
			params.put("id_nuvem", c.getId_nuvem());

		return buscaUnicoPorCriterio(params);
	}

	/**
	 * Unlike the Categoria counterpart this declares throws Exception, so callers must handle it.
	 */
	public CategoriaFornecedor pesquisaCategoriaPorCodigo(int cod) throws Exception {
		return buscarPorCodigo("cod_categoria_fornecedor", cod);
	}	

	/**
	 * Keeps only rows with enviado_nuvem 0, in ascending code order, through a Criteria on the
	 * Hibernate Session taken from getDelegate.
	 */
	public List<CategoriaFornecedor> pesquisaCategoriasFornecedorNaoEnviadasNuvem() throws Exception {
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(CategoriaFornecedor.class);
		
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		
		criterio.addOrder(Order.asc("cod_categoria_fornecedor"));
		return criterio.list();
	}
	/**
	 * The cast from the generic result triggers an unchecked warning, which this annotation
	 * silences.
	 */
	@SuppressWarnings("unchecked")
	public List<CategoriaFornecedor> pesquisaCategorias(CategoriaFornecedor c) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		if(c.getCod_categoria_fornecedor()!=0)
			params.put("cod_categoria_fornecedor", c.getCod_categoria_fornecedor());

		if(c.getNome_categoria_fornecedor()!=null && !c.getNome_categoria_fornecedor().equals(""))
			params.put("nome_categoria_fornecedor", c.getNome_categoria_fornecedor());

		return (List<CategoriaFornecedor>) buscaPorCriterio(params);
	}
	
	@SuppressWarnings("unchecked")
	public List<CategoriaFornecedor> pesquisaTodasCategorias() throws Exception {
		return listarTodos();
	}
}
