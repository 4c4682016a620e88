/*
 * Wraps the update and delete of a Pagamento in Mensagem replies, code 1 for success and 0 for
 * failure, and lists the payments whose enviado_nuvem is 0 in key order. Both writes turn a code-0
 * DAO reply or a caught exception into code 0, with a message for the screen. Exceptions are also
 * printed and handed to ErroUtils.
 */
package ordemservico.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import ordemservico.model.entity.Pagamento;
import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class PagamentoDAO extends GenericDao<Pagamento> {

    public Mensagem atualizarPagamento(Pagamento pagamento) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // update signals failure through its Mensagem code rather than by throwing, so that
            // code is checked first.
            Mensagem msgDao = update(pagamento);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Pagamento:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Pagamento gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Pagamento:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirPagamento(Pagamento pagamento) {
        Mensagem mensagem = new Mensagem();
        try {
            // Only cod_pagamento is read from the argument for the delete.
            Mensagem msgDao = delete(pagamento.getCod_pagamento());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Pagamento:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Pagamento excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Pagamento:\n" + e.getMessage());
            return mensagem;
        }
    }

    public List<Pagamento> pesquisaPagamentosNaoEnviadosNuvem() throws Exception {
        // Unwraps the JPA EntityManager to the Hibernate Session to use Criteria. The string
        // property names must match the entity's fields.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Pagamento.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_pagamento"));
        return criterio.list();
    }
}
