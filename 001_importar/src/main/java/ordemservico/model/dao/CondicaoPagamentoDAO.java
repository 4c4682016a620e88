/*
 * Reads payment conditions. pesquisaCondicaoPagamento expects a unique match on cod_condicao, and
 * pesquisarTodasCondicoesPagamento lists all of them in ascending code order through the Hibernate
 * Criteria API.
 */
package ordemservico.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

import ordemservico.model.entity.CondicaoPagamento;
import util.dao.GenericDao;

public class CondicaoPagamentoDAO extends GenericDao<CondicaoPagamento> {

    public CondicaoPagamento pesquisaCondicaoPagamento(CondicaoPagamento condicao) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cod_condicao", condicao.getCod_condicao());
        return this.buscaUnicoPorCriterio(params);
    }

    public List<CondicaoPagamento> pesquisarTodasCondicoesPagamento() throws Exception {
        // The EntityManager's delegate is cast to a Hibernate Session to build the Criteria query.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(CondicaoPagamento.class);
        criterio.addOrder(Order.asc("cod_condicao"));
        return criterio.list();
    }
}
