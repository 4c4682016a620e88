/*
 * Stores, updates, deletes and searches Cheque entities on top of GenericDao, turning the generic
 * save, update and delete results into user-facing Mensagem objects with code 1 for success and 0
 * for failure. Searches either go through GenericDao helpers or build Hibernate Criteria queries
 * on the session obtained from the JPA EntityManager.
 */
package financeiro.model.dao;

import financeiro.model.entity.Cheque;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class ChequeDAO extends GenericDao<Cheque> {
    
    /**
     * A failure reported by save (code 0) and one thrown by it both end in a code-0 Mensagem
     * carrying the underlying text; on success the id is read from the cheque after save returns
     * and placed in id_gerado_obj.
     */
    public Mensagem inserirNovoCheque(Cheque cheque) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = save(cheque);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Cheque :\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setId_gerado_obj(cheque.getCod_cheque());
            mensagem.setMensagem("Cheque gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            // Exceptions are logged and handed to ErroUtils, then converted to a returned message
            // rather than rethrown from here.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Cheque:\n" + e.getMessage());
            return mensagem;
        }
    }
    
    /**
     * Same flow as the insert, but the success message carries no generated id.
     */
    public Mensagem atualizarCheque(Cheque cheque) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(cheque);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Cheque :\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Cheque gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Cheque:\n" + e.getMessage());
            return mensagem;
        }
    }
    
    public Mensagem excluirCheque(Cheque cheque) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletes by the cheque's cod_cheque key only; the rest of the entity is ignored.
            Mensagem msgDao = delete(cheque.getCod_cheque());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Cheque :\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Cheque excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Cheque:\n" + e.getMessage());
            return mensagem;
        }
    }
    
    /**
     * Builds exact-match criteria only from filled fields: a null or empty name and a code of 0
     * are skipped, so a cheque with only cod_cheque 5 yields the single criterion cod_cheque = 5.
     */
    public Cheque pesquisaCheque(Cheque cheque) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        
        if (cheque.getNome_cliente() != null && !cheque.getNome_cliente().equals("")) {
            params.put("nome_cliente", cheque.getNome_cliente());
        }
        if (cheque.getCod_cheque() != 0) {
            params.put("cod_cheque", cheque.getCod_cheque());
        }
        
        return this.buscaUnicoPorCriterio(params);
    }
    
    public List<Cheque> pesquisaChequesPorPeriodo(Cheque cheque, Date dataInicial, Date dataFinal) throws Exception {
        // Gets the Hibernate Session behind the JPA EntityManager so the Criteria API can be used.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Cheque.class);
        if (cheque.getNome_cliente() != null && !cheque.getNome_cliente().equals("")) {
            // Case-insensitive substring match, so a name filter of abc also matches XABCY.
            criterio.add(Restrictions.ilike("nome_cliente", "%" + cheque.getNome_cliente() + "%"));
        }
        if (cheque.getCod_cheque() != 0) {
            criterio.add(Restrictions.eq("cod_cheque", cheque.getCod_cheque()));
        }
        // Both dates must be set for the date filter; between includes both ends, and ordering by
        // data_cheque is applied only in this case, so otherwise the row order is left to the
        // database.
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_cheque", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_cheque"));
        }
        return criterio.list();
    }
    
    public List<Cheque> pesquisarTodos() throws Exception {
        return this.listarTodos();
    }
    
    public List<Cheque> pesquisaChequesNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Cheque.class);
        // Pending cheques are those with enviado_nuvem equal to 0, returned in ascending code
        // order.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_cheque"));
        
        return criterio.list();
    }
    
}
