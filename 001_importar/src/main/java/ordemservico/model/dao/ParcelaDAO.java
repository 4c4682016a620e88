/*
 * Persists Parcela through the inherited GenericDao save and update. Each outcome is reported as a
 * Mensagem with code 1 for success or 0 for failure, plus a screen message. The insert also hands
 * back the parcel's cod_parcela as the generated id. The lookups find a parcel by id_nuvem or by
 * local code, and list the parcels whose enviado_nuvem is 0 in key order.
 */
package ordemservico.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import ordemservico.model.entity.Parcela;
import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class ParcelaDAO extends GenericDao<Parcela> {

    public Mensagem inserirNovaParcela(Parcela parcela) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // A code-0 reply from save is passed on with its own text appended. A thrown exception
            // is logged and becomes code 0 in the catch below.
            Mensagem msgDao = save(parcela);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Parcela:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            // Reports the parcel's key, read after save, as the generated id.
            mensagem.setId_gerado_obj(parcela.getCod_parcela());
            mensagem.setMensagem("Parcela gravada com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Parcela:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Same pattern as the insert, without a generated id.
     */
    public Mensagem atualizarParcela(Parcela parcela) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(parcela);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Parcela:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Parcela gravada com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Parcela:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Parcela pesquisaParcela(Parcela parcela) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // Looks up by id_nuvem only; the local key of the argument is not used.
        params.put("id_nuvem", parcela.getId_nuvem());
        return this.buscaUnicoPorCriterio(params);
    }

    public Parcela pesquisarParcelaPorCodigo(int cod_parcela) {
        // The first argument names the key property and must match the entity field.
        return this.buscarPorCodigo("cod_parcela", cod_parcela);
    }

    public List<Parcela> pesquisaParcelasNaoEnviadasNuvem() throws Exception {
        // The Hibernate Session comes from the JPA EntityManager. The property names must match
        // the Parcela fields exactly.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Parcela.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_parcela"));
        return criterio.list();
    }
}
