/*
 * Data access for Item entities on top of GenericDao: wraps update and delete in Mensagem results,
 * and builds Hibernate Criteria queries over the session behind the entity manager. The wrappers
 * turn a GenericDao result code of 0, or any exception thrown inside the try, into code 0 with an
 * error text, and success into code 1. The query methods select approved items of an employee
 * inside a finalization date window, or items with enviado_nuvem 0 filtered by the referenced
 * order, sale or purchase and by the product's tipo, ordered by cod_item.
 */
package estoque.model.dao;

import java.util.Date;
import java.util.List;

import ordemservico.model.entity.Item;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class ItemDAO extends GenericDao<Item> {

	// Atualizar
	public Mensagem atualizarItem(Item item) throws Exception {
		Mensagem mensagem = new Mensagem();
		try {
			// A code 0 from GenericDao is passed on with its text prefixed; an exception takes the
			// catch branch, so the caller gets a Mensagem rather than an exception either way.
			Mensagem msgDao = update(item);
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Item:\n" + msgDao.getMensagem());
				return mensagem;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Item gravada com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Item:\n" + e.getMessage());
			return mensagem;
		}
	}

	// Excluir
	public Mensagem excluirItem(Item m) {
		Mensagem mensagem = new Mensagem();
		try {
			// Deletes by key, so only cod_item of m is read; a null m throws inside the try and
			// comes back as code 0.
			Mensagem msgDao = delete(m.getCod_item());
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Item:\n" + msgDao.getMensagem());
				return mensagem;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Item excluída com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Item:\n" + e.getMessage());
			return mensagem;
		}
	}

	// Pesquisar itens aprovados de um Funcionário em uma OrdemServico finalizada
	public List<Item> pesqItemFuncionarioOS(Item item, Date dataInicial, Date dataFinal) throws Exception {
		// The Criteria API is reached by casting the JPA entity manager's delegate to a Hibernate
		// Session.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);

		// Only approved items are returned; the optional filters below can only narrow this set.
		criterio.add(Restrictions.eq("aprovado", true));
		if (item.getFuncionario() != null) {
			// Joining funcionario under alias f can repeat root rows, so DISTINCT_ROOT_ENTITY
			// folds duplicate Item results back to one each.
			criterio.createAlias("funcionario", "f").add(Restrictions.eq("f.cod_funcionario",
					item.getFuncionario().getCod_funcionario())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		// The period and status filters need all three values; if, for example, dataFinal is null,
		// the block is skipped and approved items from any order, or from none, are returned.
		// Hibernate's between includes both end dates.
		if (item.getOrdem_referente() != null && dataFinal != null && dataInicial != null) {
			criterio.createAlias("ordem_referente", "os").add(Restrictions.between("os.data_finalizacao", dataInicial,
					dataFinal)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			// Uses the os alias created just above, so this line must stay after that createAlias
			// call.
			criterio.add(Restrictions.eq("os.status_os", 2)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		return criterio.list();
	}

	// Pesquisar itens aprovados de um Funcionário em uma Venda finalizada
	public List<Item> pesqItemFuncionarioVenda(Item item, Date dataInicial, Date dataFinal) throws Exception {
		// Same shape as pesqItemFuncionarioOS, with venda_referente, alias v and status_venda in
		// place of the order fields.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);

		criterio.add(Restrictions.eq("aprovado", true));
		if (item.getFuncionario() != null) {
			criterio.createAlias("funcionario", "f").add(Restrictions.eq("f.cod_funcionario",
					item.getFuncionario().getCod_funcionario())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		if (item.getVenda_referente() != null && dataFinal != null && dataInicial != null) {
			criterio.createAlias("venda_referente", "v").add(Restrictions.between("v.data_finalizacao", dataInicial,
					dataFinal)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			criterio.add(Restrictions.eq("v.status_venda", 2)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		return criterio.list();
	}

	// Pesquisa todos os itens
	public List<Item> pesquisaTodosItems() throws Exception {
		return this.listarTodos();
	}

	// Pesquisar itens de serviço de Ordens de Serviço não enviados para a nuvem
	public List<Item> pesquisarItensOS_ServicoNaoEnviadosNuvem() throws Exception {
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);
		// Items with an ordem_referente whose product tipo is 2 and whose enviado_nuvem is 0;
		// createAlias makes an inner join on produto, so items without a product are left out.
		criterio.add(Restrictions.isNotNull("ordem_referente"));
		criterio.createAlias("produto", "prod").add(Restrictions.eq("prod.tipo", 2)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		// Ascending cod_item keeps the result order stable between calls.
		criterio.addOrder(Order.asc("cod_item"));
		return criterio.list();
	}
	
	// Pesquisar itens de uma Ordem de Serviço
	public List<Item> pesquisarItensOS_ProdutoNaoEnviadosNuvem() throws Exception {
		// Differs from the query above only in prod.tipo being 1.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);
		criterio.add(Restrictions.isNotNull("ordem_referente"));
		criterio.createAlias("produto", "prod").add(Restrictions.eq("prod.tipo", 1)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_item"));
		return criterio.list();
	}
	
	/**
	 * Same filters as the order query for tipo 1, with venda_referente in place of
	 * ordem_referente.
	 */
	public List<Item> pesquisarItensVenda_ProdutoNaoEnviadosNuvem() throws Exception {
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);
		criterio.add(Restrictions.isNotNull("venda_referente"));
		criterio.createAlias("produto", "prod").add(Restrictions.eq("prod.tipo", 1)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_item"));
		return criterio.list();
	}
	
	/**
	 * Same filters again, with compra_referente as the required reference.
	 */
	public List<Item> pesquisarItensCompra_ProdutoNaoEnviadosNuvem() throws Exception {
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Item.class);
		criterio.add(Restrictions.isNotNull("compra_referente"));
		criterio.createAlias("produto", "prod").add(Restrictions.eq("prod.tipo", 1)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_item"));
		return criterio.list();
	}
}
