/*
 * Stores, updates and deletes EntradaSaida records through the inherited GenericDao operations and
 * reports each outcome as a Mensagem whose code is 1 on success and 0 on failure. Searches use
 * Hibernate Criteria queries built on the Session taken from the entity manager. Bulk removal
 * instead sends DELETE commands through a lazily created OperacoesHSQLDB. fecharConexoes closes
 * that object and clears it.
 */
package estoque.model.dao;

import estoque.model.entity.EntradaSaida;

import java.util.Calendar;
import java.util.Date;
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
import util.dao.OperacoesHSQLDB;

public class EntradaSaidaDAO extends GenericDao<EntradaSaida> {

	/**
	 * Created on first use by getHsqlDatabase and set back to null by fecharConexoes, so every use
	 * after closing opens a new one.
	 */
	private OperacoesHSQLDB hsqlDatabase;

	/**
	 * Exceptions are caught here, so the caller only sees a failure as code 0 with the exception
	 * message after the fixed text.
	 */
	public Mensagem inserirEntradaSaida(EntradaSaida es) throws Exception {

		Mensagem mensagem = new Mensagem();

		try {

			save(es);

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Dados gravados com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Dados:\n" + e.getMessage());
			return mensagem;
		}

	}

	public Mensagem atualizarEntrada(EntradaSaida es) throws Exception {

		Mensagem mensagem = new Mensagem();

		try {

			update(es);

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Dados gravados com sucesso.");
			return mensagem;

		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Dados:\n" + e.getMessage());
			return mensagem;
		}

	}

	public Mensagem excluirEntradaSaida(EntradaSaida es) {

		Mensagem mensagem = new Mensagem();

		try {

			// Only the key reaches delete, so the other fields of es have no effect.
			delete(es.getCod_entrada_saida());

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Dados excluídos com sucesso.");
			return mensagem;

		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Dados:\n"
					+ e.getMessage());
			return mensagem;
		}

	}

	/**
	 * Each filter is added only when its field in es is non-zero or non-empty, and all of them are
	 * combined with AND. The date range is also inside the es != null block, so a null es returns
	 * every record, unordered, even when dates are given.
	 */
	@SuppressWarnings("unchecked")
	public List<EntradaSaida> pesquisaEntradaSaidaPorPeriodo(EntradaSaida es,
			Date dataInicial, Date dataFinal) throws Exception {

		org.hibernate.Session session = (org.hibernate.Session) this
				.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(EntradaSaida.class);
		// createAlias uses an inner join by default, so records without a produto never match any
		// search made here.
		criterio.createAlias("produto", "p");

		if (es != null) {

			if (es.getCod_entrada_saida() != 0) {
				criterio.add(Restrictions.eq("cod_entrada_saida",
						es.getCod_entrada_saida()));
			}

			if (es.getTipo_entrada_saida() != 0) {
				criterio.add(Restrictions.eq("tipo_entrada_saida",
						es.getTipo_entrada_saida()));
			}

			if (es.getProduto() != null && es.getProduto().getCod_produto() != 0) {
				// DISTINCT_ROOT_ENTITY removes EntradaSaida rows that the joins repeat.
				criterio.add(
						Restrictions.eq("p.cod_produto", es.getProduto().getCod_produto()))
						.setResultTransformer(
								Criteria.DISTINCT_ROOT_ENTITY);
			}

			if (es.getProduto() != null && es.getProduto().getDescricao_produto() != null
					&& !es.getProduto().getDescricao_produto().equals("")) {
				criterio.add(
						Restrictions.ilike("p.descricao_produto", "%"
								+ es.getProduto().getDescricao_produto() + "%"))
						.setResultTransformer(
								Criteria.DISTINCT_ROOT_ENTITY);
			}

			if (es.getProduto() != null && es.getProduto().getCategoria() != null) {
				criterio.createAlias("p.categoria", "cat")
						.add(Restrictions.ilike("cat.nome_categoria", "%"
								+ es.getProduto().getCategoria()
										.getNome_categoria() + "%"))
						.setResultTransformer(
								Criteria.DISTINCT_ROOT_ENTITY);
			}
			
			if (es.getProduto() != null && es.getProduto().getMarcas() != null
					&& !es.getProduto().getMarcas().isEmpty()) {
				// Only the first brand's name is used: with marcas [A, B] the filter is like %A%.
				criterio.createAlias("p.marcas", "m")
						.add(Restrictions.ilike("m.nome_marca", "%"
								+ es.getProduto().getMarcas().get(0).getNome_marca() + "%"))
						.setResultTransformer(
								Criteria.DISTINCT_ROOT_ENTITY);
			}
			

			// The range applies only when both dates are set, and between includes both ends. The
			// results are sorted by date only in that case.
			if (dataInicial != null && dataFinal != null) {
				criterio.add(Restrictions.between("data_entrada_saida",
						dataInicial, dataFinal));
				criterio.addOrder(Order.asc("data_entrada_saida"));
			}

			// Status is filtered only when it equals 1. Any other value, including 0, leaves
			// status unrestricted.
			if (es.getStatus() == 1) {
				criterio.add(Restrictions.eq("status", es.getStatus()));
			}
		}

		return criterio.list();
	}

	/**
	 * Returns records whose product has tipo 1, that are dated from three months before the
	 * current moment up to now, and whose enviado_nuvem is 0, sorted by code ascending.
	 */
	@SuppressWarnings("unchecked")
	public List<EntradaSaida> pesquisaEntradaSaidaNaoEnviadasNuvem()
			throws Exception {
		org.hibernate.Session session = (org.hibernate.Session) this
				.getEntityManager().getDelegate();
		
		Criteria criterio = session.createCriteria(EntradaSaida.class);
		
		java.util.Date hoje = new java.util.Date();
		Calendar cal3meses = Calendar.getInstance();
		cal3meses.add(Calendar.MONTH, -3);
	
		
		criterio.createAlias("produto", "prod")
		.add(Restrictions.eq("prod.tipo", 1))
		.setResultTransformer(
				Criteria.DISTINCT_ROOT_ENTITY);
		
		criterio.add(Restrictions.between("data_entrada_saida", cal3meses.getTime(), hoje));
		
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_entrada_saida"));

		return criterio.list();
	}

	public EntradaSaida pesquisaEntradaSaidaPorCodigo(int cod) {
		return buscarPorCodigo("cod_entrada_saida",
				Integer.valueOf(cod));
	}

	/**
	 * Each code gets its own DELETE command. The loop stops at the first command that returns code
	 * 0 and passes its text on. Commands already run before that point stay applied. The
	 * connections are closed on both paths.
	 */
	public Mensagem removerEntradaSaida(List<Integer> entradas_saidas) {

		Mensagem mensagem = new Mensagem();
		String comando;
		Mensagem msgHSQL;

		for (Integer cod : entradas_saidas) {
			comando = "DELETE FROM ENTRADASAIDA WHERE COD_ENTRADA_SAIDA = "
					+ cod;

			msgHSQL = this.getHsqlDatabase().executarComando(comando);

			if (msgHSQL.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem(msgHSQL.getMensagem());
				this.fecharConexoes();

				return mensagem;
			}
		}

		mensagem.setCod_mensagem(1);
		mensagem.setMensagem("");
		this.fecharConexoes();

		return mensagem;
	}

	public OperacoesHSQLDB getHsqlDatabase() {

		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();
		}

		return hsqlDatabase;
	}

	/**
	 * Clearing the field after closing makes the next getHsqlDatabase call create a new instance
	 * instead of reusing a closed one.
	 */
	public Mensagem fecharConexoes() {

		Mensagem mensagem = new Mensagem();

		try {

			if (hsqlDatabase != null) {
				this.getHsqlDatabase().fecharConexoes();
				hsqlDatabase = null;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conexões fechadas...");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "
					+ e.getMessage());
			return mensagem;
		}

	}

	/**
	 * Only id_nuvem becomes a criterion. When it is 0 the map stays empty.
	 */
	public EntradaSaida pesquisaEntradaSaida(EntradaSaida es) throws Exception {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		if (es.getId_nuvem() != 0) {
			params.put("id_nuvem", es.getId_nuvem());
		}
		
		return buscaUnicoPorCriterio(params);
	}
}
