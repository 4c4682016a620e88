package administrador.model.dao;

import administrador.model.entity.Historico;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class HistoricoDAO extends GenericDao<Historico> {

    public Mensagem inserirNovoHistorico(Historico h) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(h);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Histórico: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Histórico gravado com sucesso.");
            mensagem.setId_gerado_obj(h.getCod_historico());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Histórico: \n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Ações de um módulo (e referência, se informada) entre duas datas (dias inteiros), as mais novas primeiro.
     */
    public List<Historico> pesquisaHistorico(String modulo, String referencia, Date dataInicial, Date dataFinal) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Historico.class);
        if (modulo != null && !modulo.equals("")) {
            criterio.add(Restrictions.eq("modulo", modulo));
        }
        if (referencia != null && !referencia.equals("")) {
            criterio.add(Restrictions.eq("referencia", referencia));
        }
        if (dataInicial != null) {
            criterio.add(Restrictions.ge("data_hora", inicioDia(dataInicial, 0)));
        }
        if (dataFinal != null) {
            criterio.add(Restrictions.lt("data_hora", inicioDia(dataFinal, 1)));
        }
        criterio.addOrder(Order.desc("data_hora"));
        return (List<Historico>) criterio.list();
    }

    private Date inicioDia(Date d, int diasDepois) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        c.add(java.util.Calendar.DAY_OF_MONTH, diasDepois);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
