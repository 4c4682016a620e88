/*
 * Persists, deletes and lists TipoConta entities through GenericDao, following the same pattern as
 * ModeloContaPagarDAO. Save and delete results, or any exception, are mapped to a Mensagem whose
 * code is 1 on success and 0 on failure. Listing runs a Hibernate Criteria query on the session
 * taken from the EntityManager.
 */
package financeiro.model.dao;

import financeiro.model.entity.TipoConta;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class TipoContaDAO extends GenericDao<TipoConta> {

    public Mensagem inserirNovoTipoConta(TipoConta tipo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(tipo);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Tipo de Conta:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            // The key is read back from the entity after save and returned in id_gerado_obj.
            mensagem.setId_gerado_obj(tipo.getCod_tipo_conta());
            mensagem.setMensagem("Tipo de Conta gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are absorbed rather than rethrown, and the caller learns of them only through
            // a cod_mensagem of 0.
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Tipo de Conta:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirTipoConta(TipoConta tipo) {
        Mensagem mensagem = new Mensagem();
        try {
            // Only cod_tipo_conta is passed to delete, so the other fields of the argument are
            // ignored.
            Mensagem msgDao = delete(tipo.getCod_tipo_conta());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Tipo de Conta:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Tipo de Conta excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Tipo de Conta:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Returns every TipoConta with no filter, sorted by nome_tipo_conta in ascending order.
     */
    public List<TipoConta> pesquisaTiposConta() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(TipoConta.class);
        criterio.addOrder(Order.asc("nome_tipo_conta"));
        return criterio.list();
    }
}
