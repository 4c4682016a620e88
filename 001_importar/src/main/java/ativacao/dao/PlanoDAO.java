/*
 * Data access for Plano records on GenericDao, with the same pattern as the activation DAO. The
 * save, update and delete results are mapped to a Mensagem, where cod_mensagem 0 means failure and
 * 1 means success, and caught exceptions become failure messages as well. Lookups go through
 * inherited queries on the id_plano and nome_plano columns.
 */
package ativacao.dao;

import ativacao.model.entity.Plano;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class PlanoDAO extends GenericDao<Plano>{

    /**
     * A save code other than 0 counts as success, and id_plano is read from the entity after save
     * returns and reported as the generated id; on an exception, the stack trace is printed,
     * ErroUtils.processaErro is called and a failure message with the exception text is returned.
     */
    public Mensagem inserirNovaPlano(
            Plano p) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = save(p);

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Plano: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Plano gravado com sucesso.");
                mensagem.setId_gerado_obj(p.getId_plano());
            }
            
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Plano: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * Same mapping as the insert, but the success message carries no id.
     */
    public Mensagem atualizarPlano(
            Plano p) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = update(p);

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Plano: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Plano gravado com sucesso.");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Plano: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * Deletes by id_plano alone; the remaining fields of the argument play no part.
     */
    public Mensagem excluirPlano(
            Plano p) {

        Mensagem mensagem = new Mensagem();

        try {
            Mensagem msgDao = delete(p.getId_plano());

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Plano: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Plano excluída com sucesso.");
            }

            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Plano: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * A null or empty nome_plano and an id_plano of 0 count as unset and stay out of the criteria
     * map; if both are unset, buscaUnicoPorCriterio receives an empty map.
     */
    public Plano pesquisaPlano(Plano p) throws Exception {

        Map<String, Object> params = new HashMap<String, Object>();
        
        if (p.getNome_plano()!= null && !p.getNome_plano().equals("")) {
            params.put("nome_plano", p.getNome_plano());
        }
        if (p.getId_plano() != 0) {
            params.put("id_plano", p.getId_plano());
        }
 
        Plano plano = buscaUnicoPorCriterio(params);
        
        return plano;    
    }
    
    public Plano pesquisarPlanoPorCodigo(int cod) {
        return buscarPorCodigo("id_plano", cod);
    }
    
    public List<Plano> pesquisarTodas() throws Exception {
        return listarTodos();
    }
    
    /**
     * Delegates to the inherited pegaMaxColuna for the id_plano column and returns its result
     * unchanged.
     */
    public int pegaMaxCodPlano() {
        
        return super.pegaMaxColuna("id_plano");
    }
    
    
}
