/*
 * Stores plans through GenericDao and manages the link rows that attach fixed and variable costs
 * to a plan. Plan insert, update and delete use the generic methods and map their Mensagem to 1 on
 * success or to 0 with the cause. Link rows in CUSTOFIXOADD and CUSTOVARIAVELADD are written with
 * SQL text run on a lazily created OperacoesHSQLDB. Each such method closes and discards that
 * instance afterwards through fecharConexoes. Plans not yet sent to the cloud are read with a
 * Hibernate Criteria query on the session behind the entity manager.
 */
package calvedor.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavelAdd;
import calvedor.model.entity.Planejamento;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesHSQLDB;

public class PlanejamentoDAO extends GenericDao<Planejamento> {
	
	/**
	 * Created on demand by getHsqlDatabase and set back to null by fecharConexoes, so each raw SQL
	 * call works with a fresh instance.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	
	

	public Mensagem inserirNovoPlanejamento(Planejamento plan) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			// The generic save signals failure with code 0 rather than an exception, and both
			// failure paths produce code 0 here.
			Mensagem msgDao = save(plan);
			if(msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Planejamento: \n"+msgDao.getMensagem());
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Planejamento gravado com sucesso.");								
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Planejamento:\n"+e.getMessage());
		}
		return mensagem;
	}
	
	public Mensagem atualizarPlanejamento(Planejamento plan) throws Exception{
		Mensagem mensagem = new Mensagem();
		try{
			Mensagem msgDao = update(plan);
			if(msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Planejamento: \n"+msgDao.getMensagem());
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Planejamento gravado com sucesso.");								
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Planejamento:\n"+e.getMessage());
		}
		return mensagem;
	}

	public Mensagem excluirPlanejamento(Planejamento plan){
		Mensagem mensagem = new Mensagem();
		try{
			// Deletion uses only the plan code; the rest of the plan object is not read.
			Mensagem msgDao = delete(plan.getCod_planejamento());
			if(msgDao.getCod_mensagem() == 0){
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Planejamento: \n"+msgDao.getMensagem());
			}else{
				mensagem.setCod_mensagem(1);
				mensagem.setMensagem("Planejamento excluído com sucesso.");								
			}
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Planejamento:\n"+e.getMessage());
		}
		return mensagem;
	}

	public List<Planejamento> pesquisaPlanejamentos(){
		return listarTodos();
	}
	
	public Mensagem removerCustoFixoAdicionado(int cod_plan){
		Mensagem mensagem = new Mensagem();
		// The code is placed directly into the SQL text. Plan 7 gives "DELETE FROM CUSTOFIXOADD
		// WHERE PLAN_REFERENTE_COD_PLANEJAMENTO = 7", removing all fixed-cost links of that plan.
		String comando = "DELETE FROM CUSTOFIXOADD WHERE PLAN_REFERENTE_COD_PLANEJAMENTO = "+cod_plan;
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			// Closing in both branches releases the connection and clears hsqlDatabase before
			// returning.
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}

	public Mensagem removerCustoFixoAdd(int cod_custo_fixo){
		Mensagem mensagem = new Mensagem();
		// Filters by the fixed cost instead of the plan, so links to that cost are deleted in
		// every plan.
		String comando = "DELETE FROM CUSTOFIXOADD WHERE CUSTO_FIXO_COD_CUSTO = "+cod_custo_fixo;
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}

	public Mensagem inserirCustoFixoAdicionado(CustoFixoAdd cfAdd){
		Mensagem mensagem = new Mensagem();
		// Values are joined in column order: valor, cost code, plan code. For example, valor
		// 150.5, cost 3 and plan 7 yield VALUES (150.5,3,7). Both the cost and the plan reference
		// must be set, or the chained getters throw.
		String comando = "INSERT INTO CUSTOFIXOADD "
				+ "(VALOR,CUSTO_FIXO_COD_CUSTO,PLAN_REFERENTE_COD_PLANEJAMENTO) "
				+ "VALUES ("+cfAdd.getValor()+","+cfAdd.getCusto_fixo().getCod_custo()+","+cfAdd.getPlan_referente().getCod_planejamento()+")";
		// The generated statement is printed to standard output before it runs.
		System.out.println(comando);
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}
	
	/**
	 * Excluir os custo variaveis add do planejamento informado
	 */
	public Mensagem removerCustoVariavelAdicionado(int cod_plan){
		Mensagem mensagem = new Mensagem();
		// Same pattern for variable-cost links: plan 7 removes every CUSTOVARIAVELADD row whose
		// plan column equals 7.
		String comando = "DELETE FROM CUSTOVARIAVELADD WHERE PLAN_REFERENTE_COD_PLANEJAMENTO = "+cod_plan;
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}
	
	/**
	 * excluir os custo variaveis add do custo variavel informado
	 */
	public Mensagem removerCustoVariavelAdd(int cod_custo_variavel){
		Mensagem mensagem = new Mensagem();
		// Matches on the variable cost column, so the cost is unlinked from all plans at once.
		String comando = "DELETE FROM CUSTOVARIAVELADD WHERE CUSTO_VARIAVEL_COD_CUSTO_VARIAVEL = "+cod_custo_variavel;
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}

	
	public Mensagem inserirCustoVarAdicionado(CustoVariavelAdd cvAdd){
		Mensagem mensagem = new Mensagem();
		// Columns are porcentagem, variable cost code and plan code, filled in that order from
		// cvAdd and its two references.
		String comando = "INSERT INTO CUSTOVARIAVELADD "
				+ "(PORCENTAGEM,CUSTO_VARIAVEL_COD_CUSTO_VARIAVEL,PLAN_REFERENTE_COD_PLANEJAMENTO) "
				+ "VALUES ("+cvAdd.getPorcentagem()+","+cvAdd.getCusto_variavel().getCod_custo_variavel()+","+cvAdd.getPlan_referente().getCod_planejamento()+")";
		System.out.println(comando);
		Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
		if(msgHSQL.getCod_mensagem() == 0){
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem(msgHSQL.getMensagem());
			fecharConexoes();
			return mensagem;
		}else{
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Ok...");
			fecharConexoes();
			return mensagem;
		}
	}
	
	public OperacoesHSQLDB getHsqlDatabase(){
		// The first SQL call after a close gets a new OperacoesHSQLDB.
		if(hsqlDatabase == null)
			hsqlDatabase = new OperacoesHSQLDB();
		return hsqlDatabase;
	}

	
	public Mensagem fecharConexoes(){
		Mensagem mensagem = new Mensagem();
		try{
			// When nothing is open, this does nothing and still reports code 1.
			if(hsqlDatabase != null){
				getHsqlDatabase().fecharConexoes();
				// Clearing the field makes the next getHsqlDatabase call build a new instance
				// instead of reusing the closed one.
				hsqlDatabase = null;
			}
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");
		}catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
		}
		return mensagem;
	}

	public Planejamento pegaPlanejamento(int cod_plan) {
		return buscarPorCodigo("cod_planejamento", cod_plan);
	}
	
	public List<Planejamento> pesquisaPlanejamentosNaoEnviadosNuvem() throws Exception{
		// The cast assumes the JPA provider is Hibernate, whose delegate is a Session.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Planejamento.class);
		// enviado_nuvem is compared with the integer 0, so plans holding any other value are left
		// out.
		criterio.add(Restrictions.eq("enviado_nuvem",0));
		criterio.addOrder(Order.asc("cod_planejamento"));
	    // Criteria.list returns a raw List, which is returned as List<Planejamento> without a
	    // check; results are ordered by ascending plan code.
	    return criterio.list();
	}

}
