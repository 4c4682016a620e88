/*
 * Manages Fornecedor records. Inserts and updates first check that the CNPJ is not already in use
 * (result code 2), then call GenericDao's save, update or delete. A Mensagem code of 0 from those
 * calls is passed on with its text, and 1 means success. Several Criteria searches filter
 * suppliers by text, category, active flag or sync flag. A lazily created OperacoesHSQLDB runs raw
 * SQL to export the FORNECEDOR table into an Excel sheet, and it stays open until fecharConexoes
 * closes it and clears the field.
 */
package estoque.model.dao;

import estoque.model.entity.Fornecedor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesHSQLDB;

public class FornecedorDAO extends GenericDao<Fornecedor> {

	private OperacoesHSQLDB hsqlDatabase;
	
	/**
	 * Delegates to pegaMaxColuna on the cod_fornecedor column.
	 */
	public int pegaMaxCodFornecedor() {
		return pegaMaxColuna("cod_fornecedor");
	}

	public Mensagem inserirNovoFornecedor(Fornecedor fornecedor) throws Exception {

		Mensagem mensagem = new Mensagem();

		try {
			// A null or empty CNPJ skips the uniqueness check, so any number of suppliers can be
			// saved without a CNPJ.
			if (fornecedor.getCnpj_fornecedor() != null
					&& !fornecedor.getCnpj_fornecedor().equals("")
					&& cnpjFornecedorEncontrado(fornecedor.getCnpj_fornecedor())) {

				mensagem.setMensagem("CNPJ "
						+ fornecedor.getCnpj_fornecedor() + " já cadastrado.");
				mensagem.setCod_mensagem(2);

				return mensagem;
			}

			Mensagem msgDao = save(fornecedor);

			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Fornecedor:\n" + msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			// The code is read from the entity after save, so it carries whatever key save set on
			// it.
			mensagem.setId_gerado_obj(fornecedor.getCod_fornecedor());
			mensagem.setMensagem("Fornecedor gravado com sucesso.");
			return mensagem;
		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Fornecedor:\n"
					+ e.getMessage());
			return mensagem;
		}

	}

	public Mensagem atualizarFornecedor(Fornecedor fornecedor) throws Exception {

		Mensagem mensagem = new Mensagem();

		// This lookup is outside the try, so exceptions it throws reach the caller instead of
		// becoming a code 0 Mensagem.
		Fornecedor fornBanco = buscarPorCodigo("cod_fornecedor",
				fornecedor.getCod_fornecedor());

		try {

			if (fornBanco != null) {

				// The duplicate check runs only when the CNPJ differs from the stored one. This
				// keeps a supplier that keeps its own CNPJ from matching itself. When no stored
				// record is found, the check is skipped and update runs anyway.
				if (fornecedor.getCnpj_fornecedor() != null
						&& (!fornecedor.getCnpj_fornecedor().equals("")
								&& !fornecedor.getCnpj_fornecedor().equals(
										fornBanco.getCnpj_fornecedor()) && cnpjFornecedorEncontrado(fornecedor
								.getCnpj_fornecedor()))) {
					mensagem.setMensagem("O CNPJ para o qual você quer alterar já está cadastrado.");
					mensagem.setCod_mensagem(2);

					return mensagem;
				}

			}

			Mensagem msgDao = update(fornecedor);

			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Fornecedor:\n" + msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Fornecedor gravado com sucesso.");
			return mensagem;

		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Fornecedor:\n"
					+ e.getMessage());
			return mensagem;
		}

	}

	public Mensagem excluirFornecedor(Fornecedor f) {

		Mensagem mensagem = new Mensagem();

		try {

			// delete returns a Mensagem. A code of 0 is turned into this method's failure message
			// with the inner text appended.
			Mensagem msgDao = delete(f.getCod_fornecedor());

			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Fornecedor:\n"
						+ msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Fornecedor excluído com sucesso.");
			return mensagem;

		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Fornecedor:\n"
					+ e.getMessage());
			return mensagem;
		}

	}

	/**
	 * Returns true when buscarPorAtributoString finds a supplier with this CNPJ.
	 */
	public boolean cnpjFornecedorEncontrado(String cnpj) throws Exception {

		Fornecedor forn = buscarPorAtributoString("cnpj_fornecedor", cnpj);

		if (forn != null) {
			return true;
		} else {
			return false;
		}

	}

	public Fornecedor pesquisaFornecedorPorCodigo(int cod) {
		return buscarPorCodigo("cod_fornecedor",
				Integer.valueOf(cod));
	}

	/**
	 * Each non-default field becomes one entry in the criteria map passed to
	 * buscaUnicoPorCriterio. The second id_nuvem check overwrites the same key with the same
	 * value.
	 */
	public Fornecedor pesquisaFornecedor(Fornecedor f) throws Exception {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		if (f.getId_nuvem() != 0) {        
			params.put("id_nuvem", f.getId_nuvem());
		}
		
		if (f.getCod_fornecedor() != 0) {
			params.put("cod_fornecedor",f.getCod_fornecedor());
		}

		if (f.getCnpj_fornecedor() != null
				&& !f.getCnpj_fornecedor().equals("")) {
			params.put("cnpj_fornecedor", f.getCnpj_fornecedor());
		}
		
		if (f.getId_nuvem() != 0) {
			params.put("id_nuvem", f.getId_nuvem());
		} 

		return buscaUnicoPorCriterio(params);
	}

	/**
	 * Text fields use case-insensitive substring matching, so a name of "sil" matches "Silva". All
	 * conditions are combined with AND, and an object with every field empty returns all
	 * suppliers.
	 */
	@SuppressWarnings("unchecked")
	public List<Fornecedor> pesquisaFornecedores(Fornecedor f)
			throws Exception {

		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Fornecedor.class);

		if (f.getNome_fornecedor() != null
				&& !f.getNome_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("nome_fornecedor", "%"
					+ f.getNome_fornecedor() + "%"));
		}

		if (f.getCod_fornecedor() != 0) {
			criterio.add(Restrictions.eq("cod_fornecedor",
					f.getCod_fornecedor()));
		}

		if (f.getCnpj_fornecedor() != null
				&& !f.getCnpj_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("cnpj_fornecedor", "%"
					+ f.getCnpj_fornecedor() + "%"));
		}

		if (f.getTelefone_fornecedor() != null
				&& !f.getTelefone_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("telefone_fornecedor", "%"
					+ f.getTelefone_fornecedor() + "%"));
		}

		if (f.getCelular_fornecedor() != null
				&& !f.getCelular_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("celular_fornecedor", "%"
					+ f.getCelular_fornecedor() + "%"));
		}

		if (f.getCidade_fornecedor() != null
				&& !f.getCidade_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("cidade_fornecedor", "%"
					+ f.getCidade_fornecedor() + "%"));
		}

		if (f.getEstado_fornecedor() != null
				&& !f.getEstado_fornecedor().equals("")) {
			criterio.add(Restrictions.ilike("estado_fornecedor", "%"
					+ f.getEstado_fornecedor() + "%"));
		}

		// Joins the category under the alias cf and matches its name as a substring.
		// DISTINCT_ROOT_ENTITY removes repeated suppliers.
		if (f.getCategoria_fornecedor() != null
				&& !f.getCategoria_fornecedor().getNome_categoria_fornecedor()
						.equals("")) {
			criterio.createAlias("categoria_fornecedor", "cf")
					.add(Restrictions.ilike(
							"cf.nome_categoria_fornecedor",
							"%"
									+ f.getCategoria_fornecedor()
											.getNome_categoria_fornecedor()
									+ "%"))
					.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}

		// Only true narrows the results. Both false and null leave inactive and active suppliers
		// alike.
		if (f.getAtivo() != null && f.getAtivo() == true) {
			criterio.add(Restrictions.eq("ativo", f.getAtivo()));
		}

		return criterio.list();

	}
	
	/**
	 * Compares the whole categoria_fornecedor association for equality. A null category returns
	 * every supplier.
	 */
	@SuppressWarnings("unchecked")
	public List<Fornecedor> pesquisarFornecedorCat(Fornecedor f)
			throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Fornecedor.class);
		
		if (f.getCategoria_fornecedor() != null) {
			criterio.add(Restrictions.eq("categoria_fornecedor", f.getCategoria_fornecedor()));
		}

		return criterio.list();
	}

	/**
	 * Unlike pesquisaFornecedores, this matches the name exactly and is case-sensitive as the
	 * database compares it.
	 */
	@SuppressWarnings("unchecked")
	public List<Fornecedor> pesqFornecedoresNome(Fornecedor f) {

		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Fornecedor.class);

		criterio.add(
				Restrictions.eq("nome_fornecedor", f.getNome_fornecedor()))
				.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return criterio.list();
	}

	/**
	 * Returns only suppliers whose ativo is true.
	 */
	public List<Fornecedor> pesquisarTodosFornecedores() throws Exception {

		@SuppressWarnings("unchecked")
		org.hibernate.Session session = (org.hibernate.Session) this
				.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Fornecedor.class);
		
		criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.add(Restrictions.eq("ativo", true));

		return criterio.list();

	}

	/**
	 * Returns suppliers with enviado_nuvem 0, sorted by code ascending.
	 */
	@SuppressWarnings("unchecked")
	public List<Fornecedor> pesquisaFornecedoresNaoEnviadosNuvem()
			throws Exception {
		org.hibernate.Session session = (org.hibernate.Session) this
				.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Fornecedor.class);

		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_fornecedor"));

		return criterio.list();
	}

	/**
	 * Adds a "Fornecedores" sheet to the given workbook. Row 0 holds the column names, and each
	 * result row goes below it from row 1. Cells start at index 1 to match JDBC's 1-based columns,
	 * so column 0 stays empty. For example, a 3-column table with 2 rows fills cells 1–3 of rows
	 * 0–2. Any exception returns null instead of the workbook.
	 */
	public HSSFWorkbook exportaFornecedoresExcel(HSSFWorkbook workbook) {
		String sql = "SELECT * FROM FORNECEDOR";

		try {
			// This query opens the HSQLDB connection through getHsqlDatabase, and it stays open
			// until fecharConexoes is called.
			ResultSet rs = this.getHsqlDatabase().executarQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			HSSFSheet sheet = workbook.createSheet("Fornecedores");
			HSSFRow rowhead = sheet.createRow((short) 0);

			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				rowhead.createCell((short) i).setCellValue(
						rsmd.getColumnName(i));
			}

			int count = 1;

			while (rs.next()) {
				HSSFRow row = sheet.createRow((short) count);

				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					row.createCell((short) i).setCellValue(
							rs.getString(rsmd.getColumnName(i)));
				}

				count++;
			}

			return workbook;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Created on first use. exportaFornecedoresExcel uses it, and fecharConexoes releases it.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {

		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();
		}

		return hsqlDatabase;
	}

	/**
	 * After closing, the field is set to null so a later export creates a new connection object.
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

}
