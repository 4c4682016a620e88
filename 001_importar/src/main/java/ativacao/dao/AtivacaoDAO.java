/*
 * Data access for Ativacao records built on GenericDao. The insert, update and delete methods call
 * the inherited save, update and delete, then turn their result into a Mensagem whose cod_mensagem
 * is 0 on failure and 1 on success. Any exception they catch is turned into the same failure form.
 * The lookups delegate to inherited queries on the cod_ativacao and email_registro columns.
 */
package ativacao.dao;

import ativacao.model.entity.Ativacao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class AtivacaoDAO extends GenericDao<Ativacao>{

    /**
     * Any code from save other than 0 counts as success; the message then carries cod_ativacao as
     * read from the entity after save returns, so whatever code the entity holds at that point is
     * reported as the generated id.
     */
    public Mensagem inserirNovaAtivacao(
            Ativacao a) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = save(a);

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Ativação: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Ativação gravada com sucesso.");
                mensagem.setId_gerado_obj(a.getCod_ativacao());
            }
            
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Ativação: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * Same result mapping as the insert, except that the success message carries no generated id.
     */
    public Mensagem atualizarAtivacao(
            Ativacao a) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = update(a);

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Ativação: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Ativação gravada com sucesso.");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Ativação: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * Only cod_ativacao selects the row to delete; the other fields of the argument are ignored.
     */
    public Mensagem excluirAtivacao(
            Ativacao a) {

        Mensagem mensagem = new Mensagem();

        try {
            Mensagem msgDao = delete(a.getCod_ativacao());

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Ativação: \n"
                        + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Ativação excluída com sucesso.");
            }

            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Ativação: \n"
                    + e.getMessage());
        }
        
        return mensagem;
    }
    
    /**
     * Builds criteria only from fields that are set, treating a null or empty email and a code of
     * 0 as unset: with both set, both keys go into the map, and with neither set, an empty map is
     * passed on.
     */
    public Ativacao pesquisaAtivacao(Ativacao a) throws Exception {

        Map<String, Object> params = new HashMap<String, Object>();
        
        if (a.getEmail_registro()!= null && !a.getEmail_registro().equals("")) {
            params.put("email_registro", a.getEmail_registro());
        }
        if (a.getCod_ativacao() != 0) {
            params.put("cod_ativacao", a.getCod_ativacao());
        }
 
        Ativacao ativacao = buscaUnicoPorCriterio(params);
        
        return ativacao;    
    }
    
    public Ativacao pesquisarAtivacaoPorCodigo(int cod) {
        return buscarPorCodigo("cod_ativacao", cod);
    }
    
    public List<Ativacao> pesquisarTodas() throws Exception {
        return listarTodos();
    }
    
    /**
     * Returns whatever the inherited pegaMaxColuna gives for the cod_ativacao column.
     */
    public int pegaMaxCodAtivacao() {
        return super.pegaMaxColuna("cod_ativacao");
    }
    
    
}
