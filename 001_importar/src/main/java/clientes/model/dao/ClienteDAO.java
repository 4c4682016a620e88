/*
 * Stores, updates, deletes and searches client records through Hibernate on top of GenericDao, and
 * can also dump the CLIENTE table to an XLS workbook through a raw HSQLDB query. The write methods
 * report back in a Mensagem instead of throwing: cod_mensagem 1 means success, 0 an error and 2 a
 * clash on a document number. Inserts and updates check CPF, RG and CNPJ for duplicates, in that
 * order, before calling save or update. The HSQLDB helper is created lazily by getHsqlDatabase and
 * released by fecharConexoes, which lets a later call create a fresh one.
 */
package clientes.model.dao;

import clientes.model.entity.Cliente;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesHSQLDB;

public class ClienteDAO extends GenericDao<Cliente> {

	/**
	 * Created on first use by getHsqlDatabase; fecharConexoes resets it to null after closing.
	 */
	private OperacoesHSQLDB hsqlDatabase;

	/**
	 * A null or empty document is skipped, so a client with no CPF, RG or CNPJ goes straight to
	 * save. The first document found in the database stops the insert with code 2 and a message
	 * naming that document. Any exception is logged and also returned as code 0.
	 */
	public Mensagem inserirNovoCliente(Cliente c) throws Exception {

		Mensagem mensagem = new Mensagem();
		try {
			if (c.getCpf_cliente() != null
					&& !c.getCpf_cliente().equals("")) {
				if (cpfClienteEncontrado(c.getCpf_cliente())) {
					mensagem.setMensagem("CPF ("
							+ c.getCpf_cliente()
							+ ") j\u00e1 cadastrado.");
					mensagem.setCod_mensagem(2);
					return mensagem;
				}
			}

			if (c.getRg_cliente() != null
					&& !c.getRg_cliente().equals("")) {
				if (rgClienteEncontrado(c.getRg_cliente())) {
					mensagem.setMensagem("RG ("
							+ c.getRg_cliente()
							+ ") j\u00e1 cadastrado.");
					mensagem.setCod_mensagem(2);
					return mensagem;
				}
			}

			if (c.getCnpj_cliente() != null
					&& !c.getCnpj_cliente().equals("")) {
				if (cnpjClienteEncontrado(c.getCnpj_cliente())) {
					mensagem.setMensagem("CNPJ ("
							+ c.getCnpj_cliente()
							+ ") j\u00e1 cadastrado.");
					mensagem.setCod_mensagem(2);
					return mensagem;
				}
			}

			// A code 0 from GenericDao is passed on with the DAO's own text appended to the error
			// message.
			Mensagem msgDao = this.save(c);
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Cliente: \n"
						+ msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Cliente gravado com sucesso.");
			// This is read after save, so it carries whatever key the save left on the entity.
			mensagem.setId_gerado_obj(c.getCod_cliente());

			return mensagem;

		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Cliente: \n"
					+ e.getMessage());
			return mensagem;
		}
	}

	/**
	 * A document is checked only when it differs from the stored record. For example, if the
	 * stored CPF is "111" and the incoming CPF is "111", there is no check. If it is "222" and
	 * another client already has it, the result is code 2.
	 */
	public Mensagem atualizarCliente(Cliente c) throws Exception {

		Mensagem mensagem = new Mensagem();

		// This lookup is outside the try, so an exception here reaches the caller instead of
		// becoming a code 0 Mensagem.
		Cliente cliBanco = this.buscarPorCodigo("cod_cliente",
				c.getCod_cliente());

		try {

			// When no stored record matches the code, all duplicate checks are skipped and update
			// is still attempted.
			if (cliBanco != null) {

				if (c.getCpf_cliente() != null
						&& !c.getCpf_cliente().equals("")) {
					if (!c.getCpf_cliente().equals(cliBanco.getCpf_cliente())) {
						if (cpfClienteEncontrado(c.getCpf_cliente())) {
							mensagem.setMensagem("CPF ("
									+ c.getCpf_cliente()
									+ ") j\u00e1 cadastrado.");
							mensagem.setCod_mensagem(2);
							return mensagem;
						}
					}
				}

				if (c.getRg_cliente() != null
						&& !c.getRg_cliente().equals("")) {
					if (!c.getRg_cliente().equals(cliBanco.getRg_cliente())) {
						if (rgClienteEncontrado(c.getRg_cliente())) {
							mensagem.setMensagem("RG ("
									+ c.getRg_cliente()
									+ ") j\u00e1 cadastrado.");
							mensagem.setCod_mensagem(2);
							return mensagem;
						}
					}
				}

				if (c.getCnpj_cliente() != null
						&& !c.getCnpj_cliente().equals("")) {
					if (!c.getCnpj_cliente().equals(cliBanco.getCnpj_cliente())) {
						if (cnpjClienteEncontrado(c.getCnpj_cliente())) {
							mensagem.setMensagem("CNPJ ("
									+ c.getCnpj_cliente()
									+ ") j\u00e1 cadastrado.");
							mensagem.setCod_mensagem(2);
							return mensagem;
						}
					}
				}
			}

			Mensagem msgDao = this.update(c);
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar Cliente: \n"
						+ msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Cliente gravado com sucesso.");

			return mensagem;

		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Cliente: \n"
					+ e.getMessage());
			return mensagem;
		}
	}

	/**
	 * Only the client's code is used to delete; the other fields of c are ignored.
	 */
	public Mensagem excluirCliente(Cliente c) {

		Mensagem mensagem = new Mensagem();

		try {
			Mensagem msgDao = this.delete(c.getCod_cliente());
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao tentar excluir Cliente: \n"
						+ msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Cliente exclu\u00eddo" + " com sucesso.");
			return mensagem;

		} catch (Exception e) {
			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Cliente: \n"
					+ e.getMessage());
			return mensagem;
		}
	}

	/**
	 * Returns true when at least one client has exactly this CPF, ignoring case.
	 */
	public boolean cpfClienteEncontrado(String cpf) throws Exception {
		List<Cliente> c = pesquisaPorDocumento("cpf_cliente", cpf);

		if (c != null && !c.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean rgClienteEncontrado(String rg) throws Exception {

		List<Cliente> c = pesquisaPorDocumento("rg_cliente", rg);

		if (c != null && !c.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean cnpjClienteEncontrado(String cnpj) throws Exception {

		List<Cliente> c = pesquisaPorDocumento("cnpj_cliente", cnpj);

		if (c != null && !c.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * campo is an entity property name. MatchMode.EXACT makes ilike compare the whole value
	 * without case, not as a substring. The Hibernate Session is unwrapped from the JPA
	 * EntityManager to use the Criteria API.
	 */
	private List<Cliente> pesquisaPorDocumento(String campo, String valor) {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Cliente.class);
		criterio.add(Restrictions.ilike(campo, valor, MatchMode.EXACT));
		return criterio.list();
	}

	/**
	 * Each field that is filled in adds an AND restriction, and text fields match as
	 * case-insensitive substrings. A code of 0 and a null birth date add no filter. The ativo flag
	 * filters only when it is true.
	 */
	public List<Cliente> pesquisaClientes(Cliente c)
			throws Exception {

		boolean limit = true;

		Session session = (Session) this.getEntityManager().getDelegate();

		Criteria criterio = session.createCriteria(Cliente.class);

		if (c.getNome_cliente() != null
				&& !c.getNome_cliente().equals("")) {
			criterio.add(Restrictions.ilike("nome_cliente", "%"
					+ c.getNome_cliente() + "%"));
			limit = false;
		}

		if (c.getCod_cliente() != 0) {
			criterio.add(Restrictions.eq("cod_cliente",
					c.getCod_cliente()));
			limit = false;
		}

		if (c.getCpf_cliente() != null
				&& !c.getCpf_cliente().equals("")) {
			criterio.add(Restrictions.ilike("cpf_cliente", "%"
					+ c.getCpf_cliente() + "%"));
			limit = false;
		}

		if (c.getRg_cliente() != null
				&& !c.getRg_cliente().equals("")) {
			criterio.add(Restrictions.ilike("rg_cliente", "%"
					+ c.getRg_cliente() + "%"));
			limit = false;
		}

		if (c.getCnpj_cliente() != null
				&& !c.getCnpj_cliente().equals("")) {
			criterio.add(Restrictions.ilike("cnpj_cliente", "%"
					+ c.getCnpj_cliente() + "%"));
			limit = false;
		}

		if (c.getTelefone_cliente() != null
				&& !c.getTelefone_cliente().equals("")) {
			criterio.add(Restrictions.ilike("telefone_cliente", "%"
					+ c.getTelefone_cliente() + "%"));
			limit = false;
		}

		if (c.getCelular_cliente() != null
				&& !c.getCelular_cliente().equals("")) {
			criterio.add(Restrictions.ilike("celular_cliente", "%"
					+ c.getCelular_cliente() + "%"));
			limit = false;
		}

		if (c.getCidade_cliente() != null
				&& !c.getCidade_cliente().equals("")) {
			criterio.add(Restrictions.ilike("cidade_cliente", "%"
					+ c.getCidade_cliente() + "%"));
			limit = false;
		}

		if (c.getEstado_cliente() != null
				&& !c.getEstado_cliente().equals("")) {
			criterio.add(Restrictions.ilike("estado_cliente", "%"
					+ c.getEstado_cliente() + "%"));
			limit = false;
		}

		if (c.getCnpj_cliente() != null
				&& !c.getCnpj_cliente().equals("")) {
			criterio.add(Restrictions.ilike("cnpj_cliente", "%"
					+ c.getCnpj_cliente() + "%"));
			limit = false;
		}

		// The active filter does not clear limit, so searching only for active clients still
		// returns just the newest 100.
		if (c.getAtivo() != null && c.getAtivo() == true) {
			criterio.add(Restrictions.eq("ativo",
					c.getAtivo()));
		}

		// Only the month of the birth date is used, as raw SQL on the column. Calendar.MONTH is
		// zero-based, so a March date gives 2, which is incremented to 3 to match SQL MONTH().
		if (c.getData_nascimento() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(c.getData_nascimento());
			int mes = cal.get(Calendar.MONTH);
			mes++;
			criterio.add(Restrictions.sqlRestriction("MONTH(data_nascimento)="
					+ mes));
			limit = false;
		}

		// With no field filter, the result is capped to the 100 highest codes, newest first.
		// Filtered searches have neither order nor cap.
		if (limit) {
			criterio.addOrder(Order.desc("cod_cliente"));
			criterio.setMaxResults(100);
		}

		return criterio.list();

	}

	/**
	 * Matches the month and day of the given date and ignores the year. For example, 15 March 1990
	 * selects everyone born on 15 March. A null date adds no restriction and returns every client.
	 */
	public List<Cliente> pesquisaClientesAniversario(Cliente c)
			throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();

		Criteria criterio = session.createCriteria(Cliente.class);

		if (c.getData_nascimento() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(c.getData_nascimento());
			int mes = cal.get(Calendar.MONTH);
			mes++;
			int dia = cal.get(Calendar.DAY_OF_MONTH);
			criterio.add(Restrictions.sqlRestriction("MONTH(data_nascimento)="
					+ mes));
			criterio.add(Restrictions.sqlRestriction("DAY(data_nascimento)="
					+ dia));
		}

		return criterio.list();

	}

	/**
	 * Clients whose enviado_nuvem is 0, in ascending code order.
	 */
	public List<Cliente> pesquisaClientesNaoEnviadosNuvem()
			throws Exception {
		Session session = (Session) this.getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(Cliente.class);
		criterio.add(Restrictions.eq("enviado_nuvem", 0));
		criterio.addOrder(Order.asc("cod_cliente"));

		return criterio.list();
	}

	public Cliente pesquisarClientePorCodigo(int cod) {
		return this.buscarPorCodigo("cod_cliente", cod);
	}

	public List<Cliente> pesquisarTodos(boolean isLimite)
			throws Exception {

		Session session = (Session) this.getEntityManager().getDelegate();

		Criteria criterio = session.createCriteria(Cliente.class);
		// Removes repeated root entities that joins could produce. With isLimite set, the result
		// is cut to the 100 highest codes.
		criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criterio.addOrder(Order.desc("cod_cliente"));
		if (isLimite) {
			criterio.setMaxResults(100);
		}

		return criterio.list();

	}

	/**
	 * id_nuvem is the only criterion; a value of 0 is treated as unset and adds nothing to params.
	 */
	public Cliente pesquisaClientePorCriterio(Cliente c)
			throws Exception {

		Map<String, Object> params = new HashMap<String, Object>();

		if (c.getId_nuvem() != 0) {
			params.put("id_nuvem", c.getId_nuvem());
		}

		return this.buscaUnicoPorCriterio(params);

	}

	/**
	 * Delegates to GenericDao for the largest cod_cliente value.
	 */
	public int pegaMaxCodCliente() {
		return this.pegaMaxColuna("cod_cliente");
	}

	/**
	 * Works on raw JDBC instead of Hibernate. Row 0 holds the column names, and data rows start at
	 * 1. Cells are placed at the 1-based JDBC column index. Every value is written as a string
	 * looked up by column name. Any exception is printed and null is returned.
	 */
	public HSSFWorkbook exportaClientesExcel() {

		String sql = "SELECT * FROM CLIENTE";

		try {
			ResultSet rs = getHsqlDatabase().executarQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();

			// hssf represents the XLS format
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet("Clientes");
			HSSFRow rowhead = sheet.createRow((short) 0);

			// pega os cabecalhos
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				rowhead.createCell((short) i).setCellValue(
						rsmd.getColumnName(i));
			}

			// The next sheet row index; it starts at 1 because row 0 is the header.
			int count = 1;
			// pega os itens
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
	 * Lazy creation, so a workbook export is the only path that opens an HSQLDB helper.
	 */
	public OperacoesHSQLDB getHsqlDatabase() {
		if (hsqlDatabase == null) {
			hsqlDatabase = new OperacoesHSQLDB();
		}

		return hsqlDatabase;
	}

	/**
	 * The helper is closed only if it was created, then dropped so a later export builds a new
	 * one. The result is code 1 even when there was nothing to close.
	 */
	public Mensagem fecharConexoes() {

		Mensagem mensagem = new Mensagem();
		try {

			if (hsqlDatabase != null) {
				this.getHsqlDatabase().fecharConexoes();
				hsqlDatabase = null;
			}

			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conex\u00f5es fechadas...");
			return mensagem;
		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao Fechar conex\u00f5es do Banco de Dados: "
					+ e.getMessage());
			return mensagem;
		}

	}

}
