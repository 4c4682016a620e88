/*
 * Persists Checklist entities through GenericDao and reports outcomes as Mensagem values. In the
 * insert, update and delete methods, cod_mensagem 1 means success and 0 means failure, so callers
 * check the code rather than catch exceptions. The lookups find a checklist by cloud id or by
 * local code. A Hibernate Criteria query lists the checklists whose enviado_nuvem is 0, in
 * ascending cod_checklist order, for upload.
 */
package ordemservico.model.dao;

import ordemservico.model.entity.Checklist;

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

public class ChecklistDAO extends GenericDao<Checklist> {

    public Mensagem inserirNovoChecklist(Checklist checklist) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // A failure reported by save is passed on as cod 0, with GenericDao's message appended
            // after a line break.
            Mensagem msgDao = save(checklist);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            // The generated id is read from the entity after save, so it depends on save having
            // filled cod_checklist.
            mensagem.setId_gerado_obj(checklist.getCod_checklist());
            mensagem.setMensagem("Checklist gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarChecklist(Checklist checklist) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // This has the same pattern as the insert, but no generated id is returned.
            Mensagem msgDao = update(checklist);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Checklist gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirChecklist(Checklist checklist) {
        Mensagem mensagem = new Mensagem();
        try {
            // The record is deleted by its local code, cod_checklist, not by the whole entity.
            Mensagem msgDao = delete(checklist.getCod_checklist());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Checklist:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Checklist excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Checklist:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Checklist pesquisaChecklist(Checklist checklist) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The search matches only on id_nuvem and expects at most one result.
        params.put("id_nuvem", checklist.getId_nuvem());
        return this.buscaUnicoPorCriterio(params);
    }

    public Checklist pesquisarChecklistPorCodigo(int codigo) {
        return this.buscarPorCodigo("cod_checklist", codigo);
    }

    public List<Checklist> pesquisaChecklistsNaoEnviadosNuvem() throws Exception {
        // The JPA EntityManager's delegate is cast to a Hibernate Session so that the Criteria API
        // can be used.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Checklist.class);
        // Only rows with enviado_nuvem equal to 0 are returned, ordered by code so the oldest
        // local records come first.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_checklist"));
        return criterio.list();
    }
}
