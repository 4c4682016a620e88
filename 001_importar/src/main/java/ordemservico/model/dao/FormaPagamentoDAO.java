/*
 * Persists and queries FormaPagamento entities through GenericDao, turning each insert, update or
 * delete result into a Mensagem with cod 1 for success and 0 for failure. Exceptions are printed,
 * passed to ErroUtils.processaErro and returned as a cod 0 message. The lookups cover a unique
 * match by cloud id, a case-insensitive name search, a full list by code and the not-yet-uploaded
 * rows, where enviado_nuvem is 0.
 */
package ordemservico.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import ordemservico.model.entity.FormaPagamento;
import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class FormaPagamentoDAO extends GenericDao<FormaPagamento> {

    public Mensagem inserirNovaFormaPagamento(FormaPagamento forma) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // A cod 0 from save is passed on with GenericDao's own message appended.
            Mensagem msgDao = save(forma);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Forma de Pagamento:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            // The new id is read from the entity after save, so it relies on save having filled
            // cod_forma_pagamento.
            mensagem.setId_gerado_obj(forma.getCod_forma_pagamento());
            mensagem.setMensagem("Forma de Pagamento gravada com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Forma de Pagamento:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarFormaPagamento(FormaPagamento forma) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // Update follows the insert pattern but returns no id.
            Mensagem msgDao = update(forma);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Forma de Pagamento:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Forma de Pagamento gravada com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Forma de Pagamento:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirFormaPagamento(FormaPagamento forma) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion goes by the local code only.
            Mensagem msgDao = delete(forma.getCod_forma_pagamento());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Forma de Pagamento:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Forma de Pagamento excluída com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Forma de Pagamento:\n" + e.getMessage());
            return mensagem;
        }
    }

    public FormaPagamento pesquisaForma(FormaPagamento forma) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The match is on id_nuvem alone and expects at most one row.
        params.put("id_nuvem", forma.getId_nuvem());
        return this.buscaUnicoPorCriterio(params);
    }

    public List<FormaPagamento> pesquisaFormasPagamento(FormaPagamento forma) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(FormaPagamento.class);
        // A null or empty name adds no filter, so every payment method is returned. Otherwise
        // ilike does a case-insensitive substring match, for example "cart" finds "Cartão de
        // Crédito".
        if (forma.getNome_forma_pagamento() != null && !forma.getNome_forma_pagamento().equals("")) {
            criterio.add(Restrictions.ilike("nome_forma_pagamento", "%" + forma.getNome_forma_pagamento() + "%"));
        }
        // Results are sorted by name whether or not a filter was applied.
        criterio.addOrder(Order.asc("nome_forma_pagamento"));
        return criterio.list();
    }

    public List<FormaPagamento> pesquisarTodasFormasPagamento() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(FormaPagamento.class);
        // Listed by local code in ascending order.
        criterio.addOrder(Order.asc("cod_forma_pagamento"));
        return criterio.list();
    }

    public List<FormaPagamento> pesquisaFormasPagamentoNaoEnviadasNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(FormaPagamento.class);
        // Only rows with enviado_nuvem equal to 0 come back, ordered by code for upload.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_forma_pagamento"));
        return criterio.list();
    }
}
