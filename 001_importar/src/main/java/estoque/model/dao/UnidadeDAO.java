/*
 * Reads and writes Unidade records on top of GenericDao. Insert, update and delete return a
 * Mensagem whose cod_mensagem is 1 on success and 0 on error, and update can also return 2 for a
 * duplicate name. Exceptions are printed, passed to ErroUtils.processaErro and turned into
 * messages rather than rethrown. Searches take an example Unidade, put its filled-in fields into a
 * criteria map and hand that map to GenericDao's lookups. The query for units not yet sent to the
 * cloud uses the Hibernate Session directly instead.
 */
package estoque.model.dao;

import estoque.model.entity.Unidade;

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

public class UnidadeDAO extends GenericDao<Unidade>{

	public Mensagem inserirNovaUnidade(Unidade unidade) throws Exception {
		Mensagem mensagem = new Mensagem();
		try{
			save(unidade);
			mensagem.setCod_mensagem(1);
			// The code is read after save, so the message carries whatever code the unit holds
			// once it has been saved.
			mensagem.setId_gerado_obj(unidade.getCod_unidade());
			mensagem.setMensagem("Unidade gravada com sucesso.");	
			return mensagem;
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Unidade:\n"+e.getMessage());	
			return mensagem;
		}
	}
	
	public Mensagem atualizarUnidade(Unidade unidade) throws Exception {
		try{
			Mensagem mensagem = new Mensagem();
			// An empty name skips the duplicate check. A null name throws here, and the catch
			// below reports that as code 0.
			if ( !unidade.getNome_unidade().equals("") ){
				if ( nomeUnidadeEncontrado(unidade.getNome_unidade(), unidade.getCod_unidade())  ) {
					mensagem.setMensagem("Uma Unidade com este mesmo Nome já está cadastrada.");
					mensagem.setCod_mensagem(2);
					return mensagem;
				}
			}				
			Mensagem msgDao =  update(unidade);
			// update signals failure through its own Mensagem code, not through an exception, so
			// that code has to be checked.
			if ( msgDao.getCod_mensagem() == 0 ) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Unidade:\n"+msgDao.getMensagem());	
				return mensagem;
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Unidade gravada com sucesso.");	
				return mensagem;
			}				
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			Mensagem mensagem = new Mensagem();
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Unidade:\n"+e.getMessage());	
			return mensagem;
		}
	}
	
	public Mensagem excluirUnidade(Unidade u) {
		Mensagem mensagem = new Mensagem();
		try{
			delete(u.getCod_unidade());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Unidade excluída com sucesso.");
			return mensagem;
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Unidade:\n"+e.getMessage());
			return mensagem;
		}
	}
	
	public boolean nomeUnidadeEncontrado(String nomeUnidade, int codProprio) throws Exception {
		Unidade uni = buscarPorAtributoString("nome_unidade", nomeUnidade);
		// The unit's own code is excluded so that it does not clash with itself: renaming unit 5
		// finds unit 5 and gives false, while finding unit 7 gives true.
		return (uni != null && uni.getCod_unidade() != codProprio);
	}	
	
	public Unidade pesquisaUnidade(Unidade u) throws Exception {
		Map<String,Object> params = new HashMap<String, Object>();	
		// Zero and empty values count as not set, so only filled-in fields become criteria.
		if ( u.getId_nuvem() != 0 ){
			params.put("id_nuvem", u.getId_nuvem());
		}
		if ( u.getCod_unidade() != 0 ){
			params.put("cod_unidade", u.getCod_unidade());
		}
		if ( u.getNome_unidade() != null && !u.getNome_unidade().equals("") ){
			params.put("nome_unidade", u.getNome_unidade());
		}
		return buscaUnicoPorCriterio(params);
	}	
	
	public Unidade pesquisaUnidadePorCodigo(int cod){
		return buscarPorCodigo("cod_unidade", cod);
	}	
	
	public List<Unidade> pesquisaUnidadesNaoEnviadasNuvem() throws Exception {
		// The cast only works when the JPA provider behind the entity manager is Hibernate.
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Unidade.class);
		// An enviado_nuvem of 0 selects the units not yet sent, ordered by code.
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_unidade"));
		return criterio.list();		
	}	
	
	/**
	 * Unlike pesquisaUnidade, id_nuvem is ignored here and every match is returned as a list.
	 */
	public List<Unidade> pesquisaUnidades(Unidade u) throws Exception {
		Map<String,Object> params = new HashMap<String, Object>();				
		if ( u.getCod_unidade() != 0 ){
			params.put("cod_unidade", u.getCod_unidade());
		}
		if ( u.getNome_unidade() != null && !u.getNome_unidade().equals("") ){
			params.put("nome_unidade", u.getNome_unidade());
		}
		return buscaPorCriterio(params);
	}	
	
	public List<Unidade> pesquisaTodasUnidades() throws Exception {
		return listarTodos();
	}	
	
}
