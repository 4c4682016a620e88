/*
 * DAO for ItemModeloChecklist that adds, to the inherited GenericDao operations, one query listing
 * the rows whose enviado_nuvem is 0, in ascending cod_item_modelo order.
 */
package ordemservico.model.dao;

import ordemservico.model.entity.ItemModeloChecklist;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.dao.GenericDao;

public class ItemModeloChecklistDAO extends GenericDao<ItemModeloChecklist> {

    public List<ItemModeloChecklist> pesquisaItemModeloChecklistNaoEnviadosNuvem() throws Exception {
        // Criteria needs the Hibernate Session behind the JPA EntityManager. The property names
        // used below are checked only when the query runs, so renaming an entity field breaks the
        // query.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ItemModeloChecklist.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_item_modelo"));
        return criterio.list();
    }
}
