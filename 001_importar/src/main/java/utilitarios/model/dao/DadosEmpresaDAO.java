/*
 * Reads and writes the company record through the generic DAO base. The insert and update methods
 * call the base save or update and wrap the outcome in a Mensagem. A code 0 from the base call, or
 * any exception, gives code 0 with the error text. Otherwise they return code 1 with the entity's
 * cod_empresa. The two query methods unwrap the EntityManager into a Hibernate Session and build a
 * Criteria over DadosEmpresa.
 */
package utilitarios.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import utilitarios.model.entity.DadosEmpresa;

public class DadosEmpresaDAO extends GenericDao<DadosEmpresa> {

    /**
     * Exceptions are logged, passed to ErroUtils and turned into code 0, so callers must check
     * getCod_mensagem instead of relying on a throw. The id is read from d after save returns, so
     * it is whatever key save left in the entity.
     */
    public Mensagem inserirDadosEmpresa(DadosEmpresa d) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(d);
            // Only code 0 from the base call counts as failure; any other code falls through to
            // success.
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Dados da Empresa: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Dados da Empresa gravados com sucesso.");
            mensagem.setId_gerado_obj(d.getCod_empresa());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Dados da Empresa: \n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Same contract as the insert, but through update, so the id returned is the key the entity
     * already carried.
     */
    public Mensagem atualizarDadosEmpresa(DadosEmpresa d) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(d);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Dados da Empresa: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Dados da Empresa gravados com sucesso.");
            mensagem.setId_gerado_obj(d.getCod_empresa());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Dados da Empresa: \n" + e.getMessage());
            return mensagem;
        }
    }

    /** A empresa gravada (a primeira linha), ou null. */
    public DadosEmpresa pesquisaDadosEmpresa() throws Exception {
        // The cast means the JPA provider's delegate must be a Hibernate Session, otherwise a
        // ClassCastException is thrown.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(DadosEmpresa.class);
        // Ordering by key and capping at one row keeps uniqueResult from throwing when several
        // rows exist, so the lowest cod_empresa wins; with no rows the result is null.
        criterio.addOrder(Order.asc("cod_empresa"));
        criterio.setMaxResults(1);
        return (DadosEmpresa) criterio.uniqueResult();
    }

    public List<DadosEmpresa> pesquisaDadosEmpresaNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(DadosEmpresa.class);
        // TelaDadosEmpresa sets enviado_nuvem to 0 on every save, so an edited record shows up
        // here again; the list is empty when none match.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        return (List<DadosEmpresa>) criterio.list();
    }
}
