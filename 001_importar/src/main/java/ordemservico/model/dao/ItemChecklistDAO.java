/*
 * DAO for ItemChecklist that adds, to the inherited GenericDao operations, a query listing the
 * rows whose enviado_nuvem is 0, ordered by key.
 */
package ordemservico.model.dao;

import ordemservico.model.entity.ItemChecklist;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.dao.GenericDao;

public class ItemChecklistDAO extends GenericDao<ItemChecklist> {

    public List<ItemChecklist> pesquisaItemChecklistNaoEnviadosNuvem() throws Exception {
        // Unwraps the JPA EntityManager to the Hibernate Session to reach the Criteria API. The
        // property strings must match the entity's field names, because Criteria resolves them
        // only at run time.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ItemChecklist.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_item_checklist"));
        return criterio.list();
    }
}
