/*
 * Thin facade over the DAOs for plans, fixed costs and variable costs. Each method creates a fresh
 * DAO for that one call and forwards the request to it, so no state is kept between calls. Writes
 * and deletes return the DAO's Mensagem unchanged, and callers read its cod_mensagem. Queries
 * return entity lists or a single Planejamento.
 */
package calvedor.controller;

import java.util.List;

import calvedor.model.dao.CustoFixoDAO;
import calvedor.model.dao.CustoVariavelDAO;
import calvedor.model.dao.PlanejamentoDAO;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavel;
import calvedor.model.entity.CustoVariavelAdd;
import calvedor.model.entity.Planejamento;

import util.Mensagem;

public class CalvedorController {

	public  CalvedorController() {
		
	}
	
	public Mensagem gravarPlanejamento(boolean temRegistro, Planejamento plan) throws Exception{		
		// temRegistro true means the plan already exists, so it is updated; false inserts it.
		if(temRegistro)
			return new PlanejamentoDAO().atualizarPlanejamento(plan);
		else
			return new PlanejamentoDAO().inserirNovoPlanejamento(plan);
	}
	
	public Mensagem excluirPlanejamento(Planejamento plan) throws Exception{
		return new PlanejamentoDAO().excluirPlanejamento(plan);
	}
	
	public Mensagem excluirCustoFixoAddicionado(int cod_custo_fixo) throws Exception{
		// Removes every CUSTOFIXOADD row tied to this fixed cost across all plans, not a single
		// link row.
		return new PlanejamentoDAO().removerCustoFixoAdd(cod_custo_fixo);			
	}

	public Mensagem excluirCustoVarAdd(int cod_custo_var) throws Exception{
		return new PlanejamentoDAO().removerCustoVariavelAdd(cod_custo_var);			
	}


	
	public List<Planejamento> listarPlanejamentos() throws Exception{
		return new PlanejamentoDAO().pesquisaPlanejamentos();
	}
	
	public List<Planejamento> listarPlanejamentosNaoEnviadosNuvem() throws Exception{
		return new PlanejamentoDAO().pesquisaPlanejamentosNaoEnviadosNuvem();
	}
	
	//Metodos que trabalham com custos variaveis:
	
	public Mensagem gravarCustoVariavel(CustoVariavel cv, boolean novoRegistro) throws Exception{
		CustoVariavelDAO dao = new CustoVariavelDAO();
		// The flag here works the other way round from gravarPlanejamento: novoRegistro true
		// inserts and false updates.
		return (novoRegistro) ? dao.inserirNovoCustoVariavel(cv) : dao.atualizaCustoVariavel(cv); 
	}

	
	public Mensagem excluirCustoVariavel(CustoVariavel cv) throws Exception {
		return new CustoVariavelDAO().excluirCustoVariavel(cv);
	}
	
	public List<CustoVariavel> listarCustosVariaveis() throws Exception{
		return new CustoVariavelDAO().pesquisaCustoVariaveis();
	}
	
	//Metodos que trabalham com Custos Fixos
	
	public Mensagem gravarCustoFixo(CustoFixo cf, boolean novoRegistro) throws Exception{
		CustoFixoDAO dao = new CustoFixoDAO();
		return (novoRegistro) ? dao.inserirNovoCustoFixo(cf) : dao.atualizarCustoFixo(cf); 
	}
	
	public Mensagem excluirCustoFixo(CustoFixo cf) throws Exception{
		return new CustoFixoDAO().excluirCustoFixo(cf);
	}
	
	public List<CustoFixo> listarCustosFixosParam(CustoFixo cf) throws Exception{
		// The filter object is passed through as is; only its non-empty description and non-zero
		// code become criteria.
		return new CustoFixoDAO().pesquisaCustosFixos(cf);
	}
	
	public List<CustoVariavel> listarCustosVarParam(CustoVariavel cv) throws Exception{
		return new CustoVariavelDAO().pesquisaCustosVariaveis(cv);
	}
	
	public List<CustoFixo> listarCustosFixos() throws Exception{
		return new CustoFixoDAO().pesquisaCustoFixos();
	}

	public Mensagem excluirCustoFixoAdd(int cod_cfAdd) {
		// The argument is used as a plan code, so every fixed-cost link of that plan is removed.
		return new PlanejamentoDAO().removerCustoFixoAdicionado(cod_cfAdd);
	}
	
	public Mensagem inserirCustoFixoAdd(CustoFixoAdd cfAdd){
		return new PlanejamentoDAO().inserirCustoFixoAdicionado(cfAdd);
	}
	
	public Mensagem inserirCustoVariavelAdd(CustoVariavelAdd cvAdd){
		return new PlanejamentoDAO().inserirCustoVarAdicionado(cvAdd);
	}

	public Mensagem excluirCustoVariavelAdd(int cod_cvAdd) {
		// As with fixed-cost links, the argument is matched against the plan code, removing all
		// variable-cost links of that plan.
		return new PlanejamentoDAO().removerCustoVariavelAdicionado(cod_cvAdd);
	}

	public Planejamento pegaPlanejamento(int cod_plan) {
		// Looks the plan up through its cod_planejamento property.
		return new PlanejamentoDAO().pegaPlanejamento(cod_plan);
	}
	
}
