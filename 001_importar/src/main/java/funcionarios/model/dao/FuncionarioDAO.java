/*
 * Data access for employees on top of GenericDao. It handles inserts and updates guarded by CPF
 * and RG uniqueness checks, and lookups and searches that build field maps from a template
 * Funcionario. It also runs a Hibernate Criteria query for rows flagged as not sent to the cloud
 * and exports employees to a spreadsheet through a separate HSQLDB connection. Write methods
 * return a Mensagem whose code is 1 on success, 2 when a CPF or RG is already taken and 0 on other
 * failures. The export connection is created lazily by getHsqlDatabase and released only by
 * fecharConexoes.
 */
package funcionarios.model.dao;

import funcionarios.model.entity.Funcionario;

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

public class FuncionarioDAO extends GenericDao<Funcionario> {

    /**
     * Opened on first use by getHsqlDatabase and reset to null by fecharConexoes; the Excel export
     * is the only query that goes through it here.
     */
    private OperacoesHSQLDB hsqlDatabase;

    public int pegaMaxCodFuncionario() {
        return pegaMaxColuna("cod_funcionario");
    }

    public Mensagem inserirNovoFuncionario(Funcionario funcionario) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // Uniqueness checks run only for non-empty values, so a blank CPF or RG can repeat
            // across employees. CPF is checked first, so when both collide the message names the
            // CPF.
            if (funcionario.getCpf_funcionario() != null && !funcionario.getCpf_funcionario().equals("")) {
                if (cpfFuncionarioEncontrado(funcionario.getCpf_funcionario())) {
                    mensagem.setMensagem("CPF já cadastrado.");
                    mensagem.setCod_mensagem(2);
                    return mensagem;
                }
            }
            if (funcionario.getRg_funcionario() != null && !funcionario.getRg_funcionario().equals("")) {
                if (rgFuncionarioEncontrado(funcionario.getRg_funcionario())) {
                    mensagem.setMensagem("RG já cadastrado.");
                    mensagem.setCod_mensagem(2);
                    return mensagem;
                }
            }
            Mensagem msgDao = save(funcionario);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Profissional:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Profissional gravado com sucesso.");
            // The code is read back from the entity after save returns, so callers get the new
            // employee's code without another query.
            mensagem.setId_gerado_obj(funcionario.getCod_funcionario());
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Profissional:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarFuncionario(Funcionario f) throws Exception {
        Mensagem mensagem = new Mensagem();
        // The stored row is fetched before the try, so an exception from this lookup reaches the
        // caller instead of becoming a code-0 Mensagem. When no row is found, both duplicate
        // checks are skipped and update is still attempted.
        Funcionario funcBanco = buscarPorCodigo("cod_funcionario", f.getCod_funcionario());
        try {
            if (funcBanco != null) {
                if (f.getCpf_funcionario() != null && !f.getCpf_funcionario().equals("")) {
                    // Comparing with the stored value lets an employee keep their own CPF. Only a
                    // changed CPF is looked up; otherwise the lookup would find this same row and
                    // report a clash.
                    if (!f.getCpf_funcionario().equals(funcBanco.getCpf_funcionario())) {
                        if (cpfFuncionarioEncontrado(f.getCpf_funcionario())) {
                            mensagem.setMensagem("O CPF para o qual você quer alterar já está cadastrado.");
                            mensagem.setCod_mensagem(2);
                            return mensagem;
                        }
                    }
                }

                if (f.getRg_funcionario() != null && !f.getRg_funcionario().equals("")) {
                    if (!f.getRg_funcionario().equals(funcBanco.getRg_funcionario())) {
                        if (rgFuncionarioEncontrado(f.getRg_funcionario())) {
                            mensagem.setMensagem("O RG para o qual você quer alterar já está cadastrado.");
                            mensagem.setCod_mensagem(2);
                            return mensagem;
                        }
                    }
                }

            }

            Mensagem msgDao = update(f);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Profissional:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Profissional gravado com sucesso.");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Profissional:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirFuncionario(Funcionario f) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion uses only the primary key of the given Funcionario.
            Mensagem msgDao = delete(f.getCod_funcionario());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Profissional:\n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Profissional excluído com sucesso.");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Profissional:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Builds a template holding only the CPF, so pesquisaFuncionario sends a one-entry map, and
     * any non-null single result counts as a match.
     */
    public boolean cpfFuncionarioEncontrado(final String cpf) throws Exception {
        Funcionario f = new Funcionario();
        f.setCpf_funcionario(cpf);
        Funcionario func = pesquisaFuncionario(f);
        if (func != null) {
            return true;
        }
        return false;
    }

    public boolean rgFuncionarioEncontrado(final String rg) throws Exception {
        Funcionario f = new Funcionario();
        f.setRg_funcionario(rg);
        Funcionario func = pesquisaFuncionario(f);
        if (func != null) {
            return true;
        }
        return false;
    }

    public Funcionario pesquisarFuncionarioPorCodigo(final int cod) {
        return buscarPorCodigo("cod_funcionario", cod);
    }

    /**
     * Only set fields become criteria: id_nuvem and cod_funcionario when non-zero, and CPF and RG
     * when non-null and non-empty. For example, a template with only cod_funcionario 7 yields the
     * map {cod_funcionario=7}. An empty template yields an empty map, which is handed to
     * buscaUnicoPorCriterio as is.
     */
    public Funcionario pesquisaFuncionario(Funcionario f) throws Exception {
        Map<String, Object> params = new HashMap<>();
        if (f.getId_nuvem() != 0) {
            params.put("id_nuvem", f.getId_nuvem());
        }
        if (f.getCod_funcionario() != 0) {
            params.put("cod_funcionario", f.getCod_funcionario());
        }
        if (f.getCpf_funcionario() != null && !f.getCpf_funcionario().equals("")) {
            params.put("cpf_funcionario", f.getCpf_funcionario());
        }
        if (f.getRg_funcionario() != null && !f.getRg_funcionario().equals("")) {
            params.put("rg_funcionario", f.getRg_funcionario());
        }
        return buscaUnicoPorCriterio(params);
    }

    /**
     * Uses the same template approach as pesquisaFuncionario over a wider set of fields and
     * returns every match. ativo is added only when true, so a template with ativo false or null
     * returns active and inactive employees alike, not only inactive ones.
     */
    public List<Funcionario> pesquisaFuncionarios(Funcionario f) throws Exception {
        Map<String, Object> params = new HashMap<>();
        if (f.getNome_funcionario() != null && !f.getNome_funcionario().equals("")) {
            params.put("nome_funcionario", f.getNome_funcionario());
        }
        if (f.getCod_funcionario() != 0) {
            params.put("cod_funcionario", f.getCod_funcionario());
        }
        if (f.getCpf_funcionario() != null && !f.getCpf_funcionario().equals("")) {
            params.put("cpf_funcionario", f.getCpf_funcionario());
        }
        if (f.getTelefones_funcionario() != null && !f.getTelefones_funcionario().equals("")) {
            params.put("telefones_funcionario", f.getTelefones_funcionario());
        }
        if (f.getCidade_funcionario() != null && !f.getCidade_funcionario().equals("")) {
            params.put("cidade_funcionario", f.getCidade_funcionario());
        }
        if (f.getEstado_funcionario() != null && !f.getEstado_funcionario().equals("")) {
            params.put("estado_funcionario", f.getEstado_funcionario());
        }
        if (f.getCargo_funcionario() != null && !f.getCargo_funcionario().equals("")) {
            params.put("cargo_funcionario", f.getCargo_funcionario());
        }
        if (f.getAtivo() != null && f.getAtivo()) {
            params.put("ativo", f.getAtivo());
        }
        return buscaPorCriterio(params);
    }

    public List<Funcionario> pesquisarTodos() throws Exception {
        return listarTodos();
    }

    /**
     * Selects rows whose enviado_nuvem equals 0, in ascending cod_funcionario order.
     */
    public List<Funcionario> pesquisaFuncionariosNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();

        Criteria criterio = session.createCriteria(Funcionario.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_funcionario"));
        return criterio.list();
    }

    /**
     * The template is built with ativo true, so the check always passes and the map always holds
     * just ativo=true.
     */
    public List<Funcionario> listaFuncionariosAtivos() throws Exception {
        Funcionario f = new Funcionario();
        f.setAtivo(true);
        Map<String, Object> params = new HashMap<>();
        if (f.getAtivo()) {
            params.put("ativo", f.getAtivo());
        }
        return buscaPorCriterio(params);
    }

    /**
     * Reads every FUNCIONARIO row through the HSQLDB connection and writes the rows into a new
     * Funcionarios sheet of the given workbook, with a header row of column names.
     */
    public HSSFWorkbook exportaFuncionariosExcel(HSSFWorkbook workbook) {
        String sql = "SELECT * FROM FUNCIONARIO";
        try {
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();

            HSSFSheet sheet = workbook.createSheet("Funcionarios");
            // The loops use JDBC's 1-based column numbers as cell indexes, so the sheet's first
            // column stays empty; a table with 3 columns fills cells 1 to 3.
            HSSFRow rowhead = sheet.createRow(0);
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));
            }
            int count = 1;
            // count starts at 1 so the first record lands directly under header row 0. Each value
            // is read as a string by column name, so numbers and dates are written as text cells.
            while (rs.next()) {
                HSSFRow row = sheet.createRow((short) count);
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
                }
                count++;
            }
            return workbook;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null instead of the workbook, so the caller must check for null.
            return null;
        }

    }

    /**
     * On the first call this creates the OperacoesHSQLDB; later calls reuse it until
     * fecharConexoes clears it.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    /**
     * Closes the export connection only if one was opened, and still returns code 1 when none was
     * open. Setting the field to null makes the next getHsqlDatabase call open a fresh instance.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            if (hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
            return mensagem;
        }
    }

}
