/*
 * Persists and queries Categoria records through the inherited GenericDao helpers, wrapping each
 * write in a Mensagem whose cod_mensagem is 1 on success, 0 on error and 2 when an update would
 * repeat another category's name. Write methods catch every exception, print it, pass it to
 * ErroUtils.processaErro and return its text instead of rethrowing. Searches build a map from only
 * the filled fields of an example entity, and the cloud query uses a Hibernate Criteria on the
 * session behind the entity manager.
 */
package estoque.model.dao;

import estoque.model.entity.Categoria;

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

public class CategoriaDAO extends GenericDao<Categoria> {

	/**
	 * No duplicate-name check runs on insert; save's own Mensagem decides failure, and the id is
	 * read from the entity after save.
	 */
	public Mensagem inserirNovaCategoria(Categoria categoria) throws Exception{
		Mensagem mensagem = new Mensagem();
		try {
			Mensagem msgDao = save(categoria);
			if (msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Categoria:\n" + msgDao.getMensagem());
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setId_gerado_obj(categoria.getCod_categoria());
				mensagem.setMensagem("Categoria gravada com sucesso.");

			}
		}catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Categoria:\n" + e.getMessage());
		}
		return mensagem;
	}

	/**
	 * The name check is skipped for an empty name; a null name throws inside the try and comes
	 * back as code 0.
	 */
	public Mensagem atualizarCategoria(Categoria categoria) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			if (!categoria.getNome_categoria().equals("") && nomeCategoriaEncontrado(categoria.getNome_categoria(), categoria.getCod_categoria())){
				mensagem.setMensagem("Uma Categoria com este mesmo Nome já está cadastrada.");
				mensagem.setCod_mensagem(2);
				return mensagem;
			}
			// The code 0 or 1 follows update's own Mensagem, so a failure it reports without
			// throwing still reaches the caller.
			Mensagem msgDao = update(categoria);
			if (msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Categoria:\n" + msgDao.getMensagem());
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Categoria gravada com sucesso.");
			}
		}catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Categoria:\n" + e.getMessage());
		}
		return mensagem;
	}

	/**
	 * Deletes by code only; the other fields of c are not read.
	 */
	public Mensagem excluirCategoria(Categoria c){
		Mensagem mensagem = new Mensagem();
		try{
			delete(c.getCod_categoria());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Categoria excluída com sucesso.");
		}catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Categoria:\n" + e.getMessage());
		}
		return mensagem;
	}
	/**
	 * True only for a match held by another row: while editing code 5, a match with code 5 is the
	 * record itself and gives false, while a match with code 7 gives true.
	 */
	public boolean nomeCategoriaEncontrado(String nomeCategoria, int codProprio) throws Exception{
		Categoria cat = buscarPorAtributoString("nome_categoria", nomeCategoria);
		if (cat != null && cat.getCod_categoria() != codProprio){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Example: id_nuvem 0, code 3 and an empty name give the map {cod_categoria=3}.
	 */
	public Categoria pesquisaCategoria(Categoria c) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		if(c.getId_nuvem()!=0)
			params.put("id_nuvem", c.getId_nuvem());
		if(c.getCod_categoria()!=0)
			params.put("cod_categoria", c.getCod_categoria());
		if(c.getNome_categoria()!=null && !c.getNome_categoria().equals(""))
			params.put("nome_categoria", c.getNome_categoria());

		return buscaUnicoPorCriterio(params);

	}

	@SuppressWarnings("unchecked")
	public List<Categoria> pesquisaCategorias(Categoria c) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();

		if(c.getCod_categoria()!=0)
			params.put("cod_categoria", c.getCod_categoria());
		if(c.getNome_categoria()!=null && !c.getNome_categoria().equals(""))
			params.put("nome_categoria", c.getNome_categoria());

		return (List<Categoria>) buscaPorCriterio(params);
	}

	@SuppressWarnings("unchecked")
	public List<Categoria> pesquisaTodasCategorias() throws Exception {
		return listarTodos();
	}

	public Categoria pesquisaCategoriaPorCodigo(int cod){
		return buscarPorCodigo("cod_categoria", cod);
	}

	public List<Categoria> pesquisaCategoriasNaoEnviadosNuvem() throws Exception {
		// getDelegate unwraps the JPA entity manager to the Hibernate Session so the Criteria API
		// can be used.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Categoria.class);

		criterio.add(Restrictions.eq("enviado_nuvem", 0));

		criterio.addOrder(Order.asc("cod_categoria"));
		return criterio.list();
	}
}
