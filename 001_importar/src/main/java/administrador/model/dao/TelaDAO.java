package administrador.model.dao;

import administrador.model.entity.Tela;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

import util.dao.GenericDao;

public class TelaDAO extends GenericDao<Tela> {

    public List<Tela> pesquisarTodas() {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Tela.class);
        criterio.addOrder(Order.asc("cod_tela"));
        return (List<Tela>) criterio.list();
    }
}
