/*
 * Handles variable costs the same way fixed costs are handled, keyed by cod_custo_variavel and
 * descricao_custo_variavel. Inserts and updates refuse a description already used by another
 * record with code 2. Otherwise they call GenericDao save or update and turn its Mensagem into 1
 * for success or 0 with the error text. Exceptions are caught, printed and handed to ErroUtils, so
 * callers get a Mensagem instead.
 */
package calvedor.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calvedor.model.entity.CustoVariavel;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class CustoVariavelDAO extends GenericDao<CustoVariavel> {

	public Mensagem inserirNovoCustoVariavel(CustoVariavel cv) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			// The empty-string check guards the duplicate lookup, so an empty description is never
			// treated as a duplicate. A null description throws NullPointerException and is
			// reported as code 0.
			if((!cv.getDescricao_custo_variavel().equals("")) && descCustoVariavelEncontrado(cv.getDescricao_custo_variavel(), cv.getCod_custo_variavel())){
				mensagem.setMensagem("Custo Variável já cadastrado.");
				mensagem.setCod_mensagem(2);
			}else{
				Mensagem msgDao = save(cv);
				if(msgDao.getCod_mensagem() == 0){
					mensagem.setCod_mensagem(0);
					mensagem.setMensagem("Erro ao gravar Custo Variável:\n"+msgDao.getMensagem());
				}else{
					mensagem.setCod_mensagem(1);
					mensagem.setMensagem("Custo Variável gravado com sucesso.");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Custo Variável:\n"+e.getMessage());
		}
		return mensagem;
	}	
	
	public Mensagem atualizaCustoVariavel(CustoVariavel cv) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			// The record's own code is passed so that an unchanged description on update is not
			// flagged.
			if((!cv.getDescricao_custo_variavel().equals("")) && descCustoVariavelEncontrado(cv.getDescricao_custo_variavel(), cv.getCod_custo_variavel())){
				mensagem.setMensagem("Custo Variável já cadastrado.");
				mensagem.setCod_mensagem(2);
			}else{
				// update's failure code 0 is kept, and its message is appended after the fixed
				// prefix.
				Mensagem msgDao = update(cv);
				if(msgDao.getCod_mensagem() == 0){
					mensagem.setCod_mensagem(0);
					mensagem.setMensagem("Erro ao gravar Custo Variável:\n"+msgDao.getMensagem());
				}else{
					mensagem.setCod_mensagem(1);
					mensagem.setMensagem("Custo Variável gravado com sucesso.");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Custo Variável:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public Mensagem excluirCustoVariavel(CustoVariavel cv){
		Mensagem mensagem = new Mensagem();
		try{
			// Success is reported whenever delete returns without throwing.
			delete(cv.getCod_custo_variavel());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Custo Variável excluído com sucesso.");
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Custo Variável:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public boolean descCustoVariavelEncontrado(String desc, int codProprio) throws Exception{
		CustoVariavel cv = new CustoVariavel();
		cv.setDescricao_custo_variavel(desc);
		CustoVariavel custV = pesquisaCustoVariavel(cv);
		// True only for a match that belongs to a different record. For example, a description
		// used by code 8 while saving code 8 returns false.
		return custV != null && custV.getCod_custo_variavel() != codProprio;
	}
	
	public CustoVariavel pesquisaCustoVariavel(CustoVariavel cv) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		// A blank description and a zero code are left out of the criteria, so the lookup built in
		// descCustoVariavelEncontrado searches by description only.
		if((cv.getDescricao_custo_variavel() != null) && (!cv.getDescricao_custo_variavel().equals("")))
			params.put("descricao_custo_variavel", cv.getDescricao_custo_variavel());
		if(cv.getCod_custo_variavel() != 0)
			params.put("cod_custo_variavel", cv.getCod_custo_variavel());
		return buscaUnicoPorCriterio(params);
	}
	
	public List<CustoVariavel> pesquisaCustosVariaveis(CustoVariavel cv) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		if((cv.getDescricao_custo_variavel() != null) && (!cv.getDescricao_custo_variavel().equals("")))
			params.put("descricao_custo_variavel", cv.getDescricao_custo_variavel());
		if(cv.getCod_custo_variavel() != 0)
			params.put("cod_custo_variavel", cv.getCod_custo_variavel());
		// Uses the same criteria but returns every match as a list instead of a single result.
		return buscaPorCriterio(params);
	}
	
	public List<CustoVariavel> pesquisaCustoVariaveis(){
		return listarTodos();
	}

}
