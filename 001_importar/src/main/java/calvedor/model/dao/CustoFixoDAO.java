/*
 * Persists fixed costs through GenericDao and keeps descriptions unique. Before an insert or
 * update, it looks for another record with the same description and refuses with code 2 if one
 * exists. Results come back as a Mensagem: 1 for success, 0 for an error with the cause appended,
 * 2 for a duplicate. Exceptions are caught, printed and passed to ErroUtils rather than rethrown.
 */
package calvedor.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calvedor.model.entity.CustoFixo;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class CustoFixoDAO extends GenericDao<CustoFixo>{
	
	public Mensagem inserirNovoCustoFixo(CustoFixo cf) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			// An empty description skips the duplicate check. A null one throws here and ends in
			// the catch block with code 0.
			if((!cf.getDescricao_custo().equals("")) && descCustoFixoEncontrado(cf.getDescricao_custo(), cf.getCod_custo())){
				mensagem.setMensagem("Custo Fixo já cadastrado.");
				mensagem.setCod_mensagem(2);
			}else{
				// save reports failure through its own Mensagem code 0, whose text is copied into
				// the error message.
				Mensagem msgDao = save(cf);
				if(msgDao.getCod_mensagem() == 0){
					mensagem.setCod_mensagem(0);
					mensagem.setMensagem("Erro ao gravar Custo Fixo:\n"+msgDao.getMensagem());
				}else{
					mensagem.setCod_mensagem(1);
					mensagem.setMensagem("Custo Fixo gravado com sucesso.");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Custo Fixo:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public Mensagem atualizarCustoFixo(CustoFixo cf) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			// Passing the record's own code lets it keep its current description, because a match
			// on that same code is not a duplicate.
			if((!cf.getDescricao_custo().equals("")) && descCustoFixoEncontrado(cf.getDescricao_custo(), cf.getCod_custo())){
				mensagem.setMensagem("Custo Fixo já cadastrado.");
				mensagem.setCod_mensagem(2);
			}else{
				Mensagem msgDao = update(cf);
				if(msgDao.getCod_mensagem() == 0){
					mensagem.setCod_mensagem(0);
					mensagem.setMensagem("Erro ao gravar Custo Fixo:\n"+msgDao.getMensagem());
				}else{
					mensagem.setCod_mensagem(1);
					mensagem.setMensagem("Custo Fixo gravado com sucesso.");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Custo Fixo:\n"+e.getMessage());
		}
		return mensagem;
	}

	public Mensagem excluirCustoFixo(CustoFixo cf){
		Mensagem mensagem = new Mensagem();
		try{
			// Success depends only on delete not throwing.
			delete(cf.getCod_custo());
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Custo Fixo excluído com sucesso.");
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Custo Fixo:\n"+e.getMessage());
		}
		return mensagem;
	}

	public boolean descCustoFixoEncontrado(String desc, int codProprio) throws Exception{
		CustoFixo cf = new CustoFixo();
		cf.setDescricao_custo(desc);
		CustoFixo custF = pesquisaCustoFixo(cf);
		// Example: inserting with code 0 while "Aluguel" exists as code 3 gives 3 != 0, so the
		// result is true; updating code 3 itself gives false.
		return custF != null && custF.getCod_custo() != codProprio;
	}

	public CustoFixo pesquisaCustoFixo(CustoFixo cf) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		// Only non-empty fields become criteria, so a lookup object whose code is 0 filters by
		// description alone.
		if((cf.getDescricao_custo() != null) && (!cf.getDescricao_custo().equals("")))
			params.put("descricao_custo", cf.getDescricao_custo());
		if(cf.getCod_custo() != 0)
			params.put("cod_custo", cf.getCod_custo());
		return buscaUnicoPorCriterio(params);
	}
	
	public List<CustoFixo> pesquisaCustosFixos(CustoFixo cf) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		if((cf.getDescricao_custo() != null) && (!cf.getDescricao_custo().equals("")))
			params.put("descricao_custo", cf.getDescricao_custo());
		if(cf.getCod_custo() != 0)
			params.put("cod_custo", cf.getCod_custo());
		return buscaPorCriterio(params);
	}
	
	public List<CustoFixo> pesquisaCustoFixos(){
		return listarTodos();
	}
	
}
