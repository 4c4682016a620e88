/*
 * Persists and queries ModeloContaPagar entities on top of GenericDao. The three write methods
 * wrap the inherited save, update and delete calls. A failure code from those calls, or any thrown
 * exception, becomes a Mensagem with code 0 and a prefixed message, and success becomes code 1.
 * The query methods cast the EntityManager delegate to a Hibernate Session and build Criteria
 * queries, each sorted by a fixed property.
 */
package financeiro.model.dao;

import financeiro.model.entity.ModeloContaPagar;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class ModeloContaPagarDAO extends GenericDao<ModeloContaPagar> {

    /**
     * Returns code 1 with id_gerado_obj set to the entity's cod_modelo as read after save. If save
     * returns code 0, its text is kept after the prefix.
     */
    public Mensagem inserirNovoModeloConta(ModeloContaPagar modelo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(modelo);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Modelo de Conta:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setId_gerado_obj(modelo.getCod_modelo());
            mensagem.setMensagem("Modelo de Conta gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are not rethrown here, so callers must check cod_mensagem rather than
            // rely on the throws clause.
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Modelo de Conta:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Same flow as the insert but through update, and no id is placed in the returned message.
     */
    public Mensagem atualizarModeloConta(ModeloContaPagar modelo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(modelo);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Modelo de Conta:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Modelo de Conta gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Modelo de Conta:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirModeloConta(ModeloContaPagar modelo) {
        Mensagem mensagem = new Mensagem();
        try {
            // Only cod_modelo is passed to delete, so the other fields of the argument play no
            // part.
            Mensagem msgDao = delete(modelo.getCod_modelo());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Modelo de Conta:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Modelo de Conta excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Modelo de Conta:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Filters by example: a cod_modelo of 0 and a null or empty descricao each add no restriction,
     * so a blank example returns every model.
     */
    public List<ModeloContaPagar> pesquisaModelosContaPagar(ModeloContaPagar modelo) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ModeloContaPagar.class);
        if (modelo.getCod_modelo() != 0) {
            criterio.add(Restrictions.eq("cod_modelo", modelo.getCod_modelo()));
        }
        if (modelo.getDescricao() != null && !modelo.getDescricao().equals("")) {
            // Case-insensitive substring match: a descricao of "luz" becomes the pattern "%luz%"
            // and matches "Conta de Luz".
            criterio.add(Restrictions.ilike("descricao", "%" + modelo.getDescricao() + "%"));
        }
        criterio.addOrder(Order.asc("descricao"));
        return criterio.list();
    }

    public List<ModeloContaPagar> pesquisaTodosModelosConta() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ModeloContaPagar.class);
        criterio.addOrder(Order.asc("descricao"));
        return criterio.list();
    }

    /**
     * Looks the entity up by the cod_modelo property through the inherited buscarPorCodigo.
     */
    public ModeloContaPagar pesquisaModelosPorCodigo(int codigo) {
        return this.buscarPorCodigo("cod_modelo", codigo);
    }

    public List<ModeloContaPagar> pesquisaModelosContaPagarNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ModeloContaPagar.class);
        // Keeps only rows whose enviado_nuvem is 0, returned in ascending cod_modelo order.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_modelo"));
        return criterio.list();
    }
}
