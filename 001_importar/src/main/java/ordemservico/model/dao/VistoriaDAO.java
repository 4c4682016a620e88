/*
 * GenericDao for Vistoria with one extra query: inspections whose enviado_nuvem is 0, in ascending
 * cod_vistoria order.
 */
package ordemservico.model.dao;

import ordemservico.model.entity.Vistoria;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.dao.GenericDao;

public class VistoriaDAO extends GenericDao<Vistoria> {

    public List<Vistoria> pesquisaVistoriasNaoEnviadasNuvem() throws Exception {
        // Criteria needs the Hibernate Session behind the JPA EntityManager. The property strings
        // must match the entity's field names.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Vistoria.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_vistoria"));
        return criterio.list();
    }
}
