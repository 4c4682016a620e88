package administrador.model.dao;

import administrador.model.entity.Historico;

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
            criterio.add(Restrictions.ge("data_hora", DateUtils.truncate(dataInicial, Calendar.DATE)));
        }
        if (dataFinal != null) {
            criterio.add(Restrictions.lt("data_hora", DateUtils.addDays(DateUtils.truncate(dataFinal, Calendar.DATE), 1)));
        }
        criterio.addOrder(Order.desc("data_hora"));
        return (List<Historico>) criterio.list();
    }
}
