/*
 * Data access for commissions on top of GenericDao, wrapping its update and delete results in
 * user-facing Mensagem objects and building a Hibernate Criteria search. Update and delete return
 * code 1 on success and 0 on failure. A failure can arrive as a 0 code from GenericDao or as an
 * exception. An exception is logged and passed to ErroUtils before it is turned into the message.
 */
package funcionarios.model.dao;

import funcionarios.model.entity.Comissao;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class ComissaoDAO extends GenericDao<Comissao> {

    public Mensagem atualizarComissao(Comissao c) {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(c);
            // A 0 code from GenericDao is passed on with its text appended, so the caller sees
            // both this DAO's context and the underlying reason.
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar atualizar Comissão:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Comissão atualizada com sucesso.");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar atualizar Comissão:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirComissao(Comissao c) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion goes by primary key only; the other fields of the Comissao are ignored.
            Mensagem msgDao = delete(c.getCod_comissao());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Comissão:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Comissão excluída com sucesso.");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Comissão:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Filters by the employee of the linked service order and/or sale and by date. A null ordem or
     * venda skips that join. A non-null one is joined through createAlias, an inner join by
     * default, so commissions without that link drop out even when the employee code is 0.
     */
    public List<Comissao> pesquisaComissoes(Comissao com, Date dataInicial, Date dataFinal) throws Exception {

        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Comissao.class);

        if (com.getOrdem() != null) {
            criterio.createAlias("ordem", "os");
            if (com.getOrdem().getFuncionario() != null) {
                criterio.createAlias("os.funcionario", "f");
                if (com.getOrdem().getFuncionario().getCod_funcionario() != 0) {
                    // An employee code of 0 means no employee filter; distinct root entities are
                    // requested only when a code is actually applied.
                    criterio.add(Restrictions.eq("f.cod_funcionario", com.getOrdem().getFuncionario().getCod_funcionario())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                }
            }
        }

        if (com.getVenda() != null) {
            criterio.createAlias("venda", "v");
            if (com.getVenda().getFuncionario() != null) {
                // the "f" alias may already exist from the service order join
                if (com.getOrdem() == null || com.getOrdem().getFuncionario() == null) {
                    criterio.createAlias("v.funcionario", "f");
                }
                if (com.getVenda().getFuncionario().getCod_funcionario() != 0) {
                    criterio.add(Restrictions.eq("f.cod_funcionario", com.getVenda().getFuncionario().getCod_funcionario())).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                }
            }
        }

        // Both dates must be given; with either one null there is no date filter and no ordering.
        // Hibernate's between includes both end dates, so a range from the 1st to the 5th keeps
        // commissions dated on the 5th.
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_comissao", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_comissao"));
        }

        return criterio.list();
    }

    public List<Comissao> pesquisarTodas() throws Exception {
        return listarTodos();
    }
}
