/*
 * Data access for Marca entities on top of GenericDao, returning Mensagem results for writes and
 * entities or lists for reads. Insert, update and delete map a GenericDao code of 0 or a thrown
 * exception to code 0 and success to code 1. Update also returns code 2, without writing, when the
 * new name already belongs to another brand. Lookups build an equality map only from the fields
 * that are set, so pesquisaMarca serves both that name check and nomeMarcarEncontrado, while a
 * separate Criteria query lists brands with enviado_nuvem 0.
 */
package estoque.model.dao;

import estoque.model.entity.Marca;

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

public class MarcaDAO extends GenericDao<Marca> {

	// Inserir
	public Mensagem inserirNovaMarca(Marca marca) throws Exception {
		Mensagem mensagem = new Mensagem();
		try {
			// codigo_marca is read from the same object after save and returned in id_gerado_obj
			// as the generated id.
			Mensagem msgDao = save(marca);
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Marca:\n" + msgDao.getMensagem());
				return mensagem;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setId_gerado_obj(marca.getCodigo_marca());
			mensagem.setMensagem("Marca gravada com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Marca:\n" + e.getMessage());
			return mensagem;
		}
	}

	// Atualizar
	public Mensagem atualizarMarca(Marca marca) throws Exception {
		Mensagem mensagem = new Mensagem();
		try {
			// Recusa o nome se ele já pertence a outra marca
			if (!marca.getNome_marca().equals("")) {
				Marca filtro = new Marca();
				filtro.setNome_marca(marca.getNome_marca());
				// The lookup is by name alone, so a hit with a different codigo_marca means
				// another brand owns the name: renaming brand 5 to a name held by brand 7 returns
				// code 2 and nothing is updated. A hit on the brand itself passes, so saving it
				// with its name unchanged works.
				Marca existente = pesquisaMarca(filtro);
				if (existente != null && existente.getCodigo_marca() != marca.getCodigo_marca()) {
					mensagem.setMensagem("Uma Marca com o nome (" + marca.getNome_marca() + ") já está cadastrada.");
					mensagem.setCod_mensagem(2);
					return mensagem;
				}
			}

			Mensagem msgDao = update(marca);
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Marca:\n" + msgDao.getMensagem());
				return mensagem;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Marca gravada com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Marca:\n" + e.getMessage());
			return mensagem;
		}
	}

	// Excluir
	public Mensagem excluirMarca(Marca m) {
		Mensagem mensagem = new Mensagem();
		try {
			Mensagem msgDao = delete(m.getCodigo_marca());
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Marca:\n" + msgDao.getMensagem());
				return mensagem;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Marca excluída com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Marca:\n" + e.getMessage());
			return mensagem;
		}
	}

	// Verificar se uma marca existe
	public boolean nomeMarcarEncontrado(String nomeMarca) throws Exception {
		Marca m = new Marca();
		m.setNome_marca(nomeMarca);
		// A null or empty nomeMarca puts no name filter into the lookup at all.
		Marca marca = pesquisaMarca(m);

		if (marca == null) {
			return false;
		} else {
			return true;
		}
	}

	// Pesquisar Marca
	public Marca pesquisaMarca(Marca m) throws Exception {
		// Only set fields go into the map: a zero id or a null or empty name counts as absent, so
		// a brand cannot be looked up by id 0.
		Map<String, Object> params = new HashMap<String, Object>();

		if (m.getId_nuvem() != 0) {
			params.put("id_nuvem", m.getId_nuvem());
		}

		if (m.getCodigo_marca() != 0) {
			params.put("codigo_marca", m.getCodigo_marca());
		}

		if (m.getNome_marca() != null && !m.getNome_marca().equals("")) {
			params.put("nome_marca", m.getNome_marca());
		}

		return buscaUnicoPorCriterio(params);
	}

	// Pesquisar Marca por Codigo
	public Marca pesquisaMarcaPorCodigo(int cod) {
		// Looks up by the codigo_marca column and, unlike pesquisaMarca, declares no checked
		// exception.
		return buscarPorCodigo("codigo_marca", cod);
	}

	// Pesquisa todas as marcas que não foram enviadas para nuvem
	public List<Marca> pesquisaMarcasNaoEnviadasNuvem() throws Exception {
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Marca.class);
		// Only brands whose enviado_nuvem is 0, lowest codigo_marca first.
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("codigo_marca"));
		return criterio.list();
	}

	// Pesquisar marcas
	public List<Marca> pesquisaMarcas(Marca m) throws Exception {
		// Same field handling as pesquisaMarca but without id_nuvem, returning every matching
		// brand as a list.
		Map<String, Object> params = new HashMap<String, Object>();

		if (m.getCodigo_marca() != 0) {
			params.put("codigo_marca", m.getCodigo_marca());
		}

		if (m.getNome_marca() != null && !m.getNome_marca().equals("")) {
			params.put("nome_marca", m.getNome_marca());
		}

		return buscaPorCriterio(params);
	}

	// Pesquisa todos as marcas
	public List<Marca> pesquisaTodasMarcas() throws Exception {
		return this.listarTodos();
	}
}
