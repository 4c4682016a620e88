/*
 * Persists ModeloChecklist through the inherited GenericDao save, update and delete, and wraps
 * each outcome in a Mensagem with code 1 for success or 0 for failure, plus a text for the screen.
 * All three writes follow one pattern: a code-0 reply from the DAO call and a caught exception
 * both become code 0. An exception is also printed and passed to ErroUtils. The lookups find a
 * model by id_nuvem or by local code, list all models by name, and list the models whose
 * enviado_nuvem is 0.
 */
package ordemservico.model.dao;

import ordemservico.model.entity.ModeloChecklist;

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

public class ModeloChecklistDAO extends GenericDao<ModeloChecklist> {

    public Mensagem inserirNovoModeloChecklist(ModeloChecklist modelo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // save reports failure through its own Mensagem rather than by throwing, so its code
            // is checked before success is claimed. Its text is appended below the local heading.
            Mensagem msgDao = save(modelo);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Modelo de Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            // The key is read from the entity after save and handed back as the generated id, for
            // callers that need the new row's code.
            mensagem.setId_gerado_obj(modelo.getCod_modelo_checklist());
            mensagem.setMensagem("Modelo de Checklist gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Modelo de Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Same flow as the insert, but no generated id is returned.
     */
    public Mensagem atualizarModeloChecklist(ModeloChecklist modelo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = update(modelo);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Modelo de Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Modelo de Checklist gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Modelo de Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirModeloChecklist(ModeloChecklist modelo) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion goes by key only, so the object passed in needs only cod_modelo_checklist
            // filled.
            Mensagem msgDao = delete(modelo.getCod_modelo_checklist());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Modelo de Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Modelo de Checklist excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Modelo de Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    public ModeloChecklist pesquisaModeloChecklist(ModeloChecklist modelo) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // Matches on id_nuvem alone; the local code in the argument plays no part.
        params.put("id_nuvem", modelo.getId_nuvem());
        return this.buscaUnicoPorCriterio(params);
    }

    public List<ModeloChecklist> pesquisaTodosModelos() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ModeloChecklist.class);
        // Lists every model, sorted by name for display.
        criterio.addOrder(Order.asc("nome_modelo_checklist"));
        return criterio.list();
    }

    public ModeloChecklist pesquisarModeloChecklistPorCodigo(int codigo) {
        // The first argument names the key property and must match the entity field name.
        return this.buscarPorCodigo("cod_modelo_checklist", codigo);
    }

    public List<ModeloChecklist> pesquisaModelosChecklistNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ModeloChecklist.class);
        // Only rows whose flag equals 0 are returned, in key order.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_modelo_checklist"));
        return criterio.list();
    }
}
