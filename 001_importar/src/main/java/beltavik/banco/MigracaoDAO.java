/*
 * Wraps the generic DAO's save, update, delete and query calls for Migracao records. Each write
 * returns a Mensagem whose code is 1 on success or 0 on failure, with the error text appended. The
 * three write methods catch every exception, print it, pass it to ErroUtils and report failure
 * instead of throwing. The list method returns null on error, and both single-record lookups let
 * exceptions reach the caller.
 */
package beltavik.banco;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class MigracaoDAO extends GenericDao<Migracao>{
	
	public Mensagem inserirNovaMigracao(Migracao m){
		Mensagem mensagem = new Mensagem();
		try {
			Mensagem msgDao = save(m);
			// A code of 0 from the generic save means it failed, and its text is carried into this
			// method's own message.
			if(msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Migração:\n"+msgDao.getMensagem());
			} else{
				mensagem.setCod_mensagem(1);
				// The code is read back from m after save and handed to the caller as the
				// generated id.
				mensagem.setId_gerado_obj(m.getCod_migracao());
				mensagem.setMensagem("Migração gravada com sucesso.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Migração:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public Mensagem atualizarMigracao(Migracao m){
		Mensagem mensagem = new Mensagem();
		try {
			Mensagem msgDao = update(m);
			if(msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Migração:\n"+msgDao.getMensagem());
			} else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Migração gravada com sucesso.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Migração:\n"+e.getMessage());
		}
		return mensagem;
	}

	public Mensagem excluirMigracao(Migracao m){
		Mensagem mensagem = new Mensagem();
		try {
			// Only the key is passed, so the other fields of m are ignored. Success is reported
			// whenever delete returns without throwing.
			delete(m.getCod_migracao());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Migração excluída com sucesso.");
			
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Migração:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public Migracao pesquisaMigracao(Migracao m) throws Exception{
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		// A zero code and a null or empty file name are both skipped. When both are skipped the
		// map is empty and the search runs with no criteria.
		if(m.getCod_migracao() != 0){
			params.put("cod_migracao", m.getCod_migracao());
		}
		if(m.getArquivo_migracao() != null && !m.getArquivo_migracao().equals("")){
			params.put("arquivo_migracao", m.getArquivo_migracao());
		}
		
		return buscaUnicoPorCriterio(params);
    }
	
	public List<Migracao> pesquisaTodasBeltavik(){
		try {
			return listarTodos();
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			// Null rather than an empty list signals failure here, so callers must check for it.
			return null;
		}
	}
	
	public Migracao pesquisaMigracaoPorCod(int cod) throws Exception{
		return buscarPorCodigo("cod_migracao", cod);
	}
}
