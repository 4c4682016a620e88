package utilitarios.model.dao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.dao.GenericDao;
import utilitarios.model.entity.Compromisso;

public class CompromissoDAO extends GenericDao<Compromisso> {

    /** Compromissos do dia informado, em ordem de hora. */
    public List<Compromisso> pesquisaCompromissosDoDia(Date dia) throws Exception {
        Calendar inicio = Calendar.getInstance();
        inicio.setTime(dia);
        inicio.set(Calendar.HOUR_OF_DAY, 0);
        inicio.set(Calendar.MINUTE, 0);
        inicio.set(Calendar.SECOND, 0);
        inicio.set(Calendar.MILLISECOND, 0);
        Calendar fim = (Calendar) inicio.clone();
        fim.add(Calendar.DAY_OF_MONTH, 1);
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compromisso.class);
        criterio.add(Restrictions.ge("data_compromisso", inicio.getTime()));
        criterio.add(Restrictions.lt("data_compromisso", fim.getTime()));
        criterio.addOrder(Order.asc("hora_compromisso"));
        return (List<Compromisso>) criterio.list();
    }
}
