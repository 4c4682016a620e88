/*
 * Appointment persistence built on GenericDao. Queries reach the Hibernate Session behind the JPA
 * EntityManager and use Criteria. Writes call the inherited save, update and delete. The three
 * write methods wrap every outcome in a Mensagem where cod_mensagem 1 means success and 0 failure,
 * with readable text. Exceptions from the write calls are caught, printed and reported through
 * ErroUtils instead of being thrown. Day filters use half-open ranges from midnight up to the next
 * midnight.
 */
package utilitarios.model.dao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import utilitarios.model.entity.Compromisso;

public class CompromissoDAO extends GenericDao<Compromisso> {

    /** Compromissos do dia informado, em ordem de hora. */
    public List<Compromisso> pesquisaCompromissosDoDia(Date dia) throws Exception {
        // Truncating to midnight and querying from that midnight up to the next one covers the
        // whole day whatever time data_compromisso holds. Example: 2 pm on a day becomes that
        // day's midnight, and the upper bound is excluded.
        Date inicio = DateUtils.truncate(dia, Calendar.DATE);
        // getDelegate exposes the Hibernate Session, so the Criteria API can be used.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compromisso.class);
        criterio.add(Restrictions.ge("data_compromisso", inicio));
        criterio.add(Restrictions.lt("data_compromisso", DateUtils.addDays(inicio, 1)));
        criterio.addOrder(Order.asc("hora_compromisso"));
        return (List<Compromisso>) criterio.list();
    }

    public Mensagem inserirCompromisso(Compromisso c) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(c);
            // The inherited save reports failure through its own Mensagem with code 0 instead of
            // throwing; that text is prefixed and passed on.
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Compromisso: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Compromisso gravado com sucesso.");
            // The key is read from the entity after save and returned in id_gerado_obj for the
            // caller.
            mensagem.setId_gerado_obj(c.getCod_compromisso());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Compromisso: \n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarCompromisso(Compromisso c) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // Same result rules as inserirCompromisso; id_gerado_obj carries the existing key.
            Mensagem msgDao = update(c);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Compromisso: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Compromisso gravado com sucesso.");
            mensagem.setId_gerado_obj(c.getCod_compromisso());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Compromisso: \n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirCompromisso(Compromisso c) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion uses the key only; the other fields of c are not read.
            Mensagem msgDao = delete(c.getCod_compromisso());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Compromisso: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Compromisso excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Compromisso: \n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Compromissos pelo contato (parte do texto) e pela hora do filtro, e do
     * dia inicial ao final inteiros quando as duas datas são dadas.
     */
    public List<Compromisso> pesquisaCompromissosPorPeriodo(Compromisso filtro, Date inicio, Date fim) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compromisso.class);
        // The contact filter applies only when non-empty; ilike with % on both sides makes it a
        // case-insensitive substring match.
        if (filtro.getContato_compromisso() != null && !filtro.getContato_compromisso().equals("")) {
            criterio.add(Restrictions.ilike("contato_compromisso", "%" + filtro.getContato_compromisso() + "%"));
        }
        if (filtro.getHora_compromisso() != null) {
            criterio.add(Restrictions.eq("hora_compromisso", filtro.getHora_compromisso()));
        }
        // The dates apply only when both are given, and one alone is ignored. Example: inicio and
        // fim on the same day give that day's midnight up to the next midnight, so the whole fim
        // day is included.
        if (inicio != null && fim != null) {
            criterio.add(Restrictions.ge("data_compromisso", DateUtils.truncate(inicio, Calendar.DATE)));
            criterio.add(Restrictions.lt("data_compromisso", DateUtils.addDays(DateUtils.truncate(fim, Calendar.DATE), 1)));
        }
        criterio.addOrder(Order.asc("data_compromisso"));
        criterio.addOrder(Order.asc("hora_compromisso"));
        return (List<Compromisso>) criterio.list();
    }

    public List<Compromisso> pesquisaCompromissosNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compromisso.class);
        // Pending records have enviado_nuvem equal to 0, and they are returned in ascending key
        // order.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_compromisso"));
        return (List<Compromisso>) criterio.list();
    }
}
