/*
 * Wraps the persistence of Veiculo records behind calls that return a Mensagem instead of
 * throwing: cod_mensagem 1 means success, 0 means failure with the error text appended, and 2
 * means an insert was refused because the plate already exists. Single-record writes go through
 * the GenericDao save, update and delete helpers. Searches build Hibernate Criteria on the Session
 * taken from the EntityManager. The Excel export bypasses the ORM and reads the VEICULO table
 * through a lazily created OperacoesHSQLDB connection holder, which fecharConexoes releases.
 */
package veiculo.model.dao;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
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

import veiculo.model.entity.Veiculo;

public class VeiculoDAO extends GenericDao<Veiculo> {

    /**
     * Created on first use by getHsqlDatabase and reset to null by fecharConexoes, so a later
     * export opens a fresh holder.
     */
    private OperacoesHSQLDB hsqlDatabase;

    /**
     * inserirNovoVeiculo
     * 
     * @param veiculo
     *            - Objeto de Veiculo
     * @return Mensagem.
     */
    public Mensagem inserirNovoVeiculo(Veiculo veiculo) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // The plate is checked before saving so a duplicate returns code 2 without attempting
            // the write.
            if (placaVeiculoEncontrada(veiculo.getPlaca_veiculo())) {
                mensagem.setMensagem("Placa já cadastrada.");
                mensagem.setCod_mensagem(2);
                return mensagem;
            } else {
                Mensagem msgDao = save(veiculo);
                // The generic save reports failure as code 0; any other code is treated as success
                // and rewritten to 1 with a fixed text.
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem("Erro ao gravar Veículo:\n" + msgDao.getMensagem());
                } else {
                    mensagem.setCod_mensagem(1);
                    mensagem.setMensagem("Veículo gravado com sucesso.");
                }
            }
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are logged and turned into a code 0 message, so callers must inspect
            // cod_mensagem rather than expect the declared exception.
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Veículo:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarVeiculo(Veiculo v) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            // Unlike the insert path, no plate check is done here, since the record is expected to
            // exist already.
            Mensagem msgDao = update(v);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Veículo:\n" + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Veículo gravado com sucesso.");
            }
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Veículo:\n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirVeiculo(Veiculo v) {
        Mensagem mensagem = new Mensagem();
        try {
            // Deletion is by primary key, which is the plate, so only placa_veiculo of the
            // argument is used.
            Mensagem msgDao = delete(v.getPlaca_veiculo());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Veículo:\n" + msgDao.getMensagem());
            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Veículo excluído com sucesso.");
            }
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Veículo: \n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirVeiculoHQL(Veiculo v) {
        Mensagem mensagem = new Mensagem();
        Session session = (Session) getEntityManager().getDelegate();
        try {
            // The load uses the plate as identifier; its result is used as the entity to remove.
            Veiculo vRemov = (Veiculo) session.load(Veiculo.class, v.getPlaca_veiculo());
            if (vRemov == null) {
                throw new Exception();
            }
            // The delete runs inside an explicit EntityManager transaction so it is committed
            // immediately.
            getEntityManager().getTransaction().begin();
            session.delete(vRemov);
            getEntityManager().getTransaction().commit();
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Veículo excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            // The rollback is done only if the transaction was started, since the failure may
            // occur before begin.
            if (getEntityManager().getTransaction().isActive()) {
                getEntityManager().getTransaction().rollback();
            }
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Veículo: \n" + e.getMessage());
            return mensagem;
        }
    }

    public boolean placaVeiculoEncontrada(String placa) throws Exception {
        // The lookup treats placa_veiculo as the key, so any match means the plate is taken.
        Veiculo v = buscarPorPkString("placa_veiculo", placa);
        return (v != null);
    }

    public Veiculo pesquisaVeiculo(Veiculo v) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // An id_nuvem of 0 is treated as unset, and an empty plate is ignored, so only the filled
        // fields become equality criteria.
        if (v.getId_nuvem() != 0) {
            params.put("id_nuvem", v.getId_nuvem());
        }
        if (v.getPlaca_veiculo() != null && !v.getPlaca_veiculo().equals("")) {
            params.put("placa_veiculo", v.getPlaca_veiculo());
        }
        return buscaUnicoPorCriterio(params);
    }

    /*
     * insensitive Case
     */
    public List<Veiculo> pesquisaVeiculos(Veiculo v) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Veiculo.class);
        // Stays true only while no text filter is given; the ativo filter does not clear it. For
        // example, a search with only ativo true returns at most 100 rows, while adding a colour
        // removes the cap.
        boolean limit = true;
        if (v.getPlaca_veiculo() != null && !v.getPlaca_veiculo().equals("")) {
            // Each text field is wrapped as %value% with ilike, giving a case-insensitive
            // substring match.
            criterio.add(Restrictions.ilike("placa_veiculo", "%" + v.getPlaca_veiculo() + "%"));
            limit = false;
        }
        if (v.getCliente() != null) {
            // Filtering by client name joins the cliente association; the distinct-root
            // transformer keeps each vehicle once if the join yields repeated rows.
            criterio.createCriteria("cliente")
                    .add(Restrictions.ilike("nome_cliente", "%" + v.getCliente().getNome_cliente() + "%"))
                    .setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            limit = false;
        }
        if (v.getMarca_veiculo() != null && !v.getMarca_veiculo().equals("")) {
            criterio.add(Restrictions.ilike("marca_veiculo", "%" + v.getMarca_veiculo() + "%"));
            limit = false;
        }
        if (v.getModelo_veiculo() != null && !v.getModelo_veiculo().equals("")) {
            criterio.add(Restrictions.ilike("modelo_veiculo", "%" + v.getModelo_veiculo() + "%"));
            limit = false;
        }
        if (v.getCor_veiculo() != null && !v.getCor_veiculo().equals("")) {
            criterio.add(Restrictions.ilike("cor_veiculo", "%" + v.getCor_veiculo() + "%"));
            limit = false;
        }
        if (v.getAno_veiculo() != null && !v.getAno_veiculo().equals("")) {
            criterio.add(Restrictions.ilike("ano_veiculo", "%" + v.getAno_veiculo() + "%"));
            limit = false;
        }
        // Only a true ativo adds a filter; false or null returns both active and inactive
        // vehicles.
        if (v.getAtivo() != null && v.getAtivo()) {
            criterio.add(Restrictions.eq("ativo", v.getAtivo()));
        }

        if (limit) {
            criterio.setMaxResults(100);
        }
        return criterio.list();
    }

    /**
     * PesquisaVeiculoRevisao - Consulta de Todos os Veiculos com revisão nos próximos 3 dias.
     * 
     * @return List
     */
    public List<Veiculo> pesqVeiculoRevisao() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Veiculo.class);
        // The start is truncated to midnight while the end keeps the current time of day. Run at
        // 14:30, the range is today 00:00 up to 14:30 three days later.
        Date hoje = DateUtils.truncate(new Date(), Calendar.DATE); // a partir de 00:00 de hoje (proxima_revisao é DATE)
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 3);
        // Aqui, determinamos que uma consulta irá filtrar uma data entre um intervalo de data da seguinte maneira.
        criterio.add(Restrictions.between("proxima_revisao", hoje, cal.getTime()));
        // Aqui, determinamos uma ordem para o resutado do criterio de pesquisa (campo, ordem).
        criterio.addOrder(Order.asc("proxima_revisao"));
        return criterio.list();
    }

    public Veiculo pesquisaVeiculoPorPlaca(String placa) {
        return buscarPorPkString("placa_veiculo", placa);
    }

    public List<Veiculo> pesquisaVeiculosNaoEnviadosNuvem() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Veiculo.class);
        // A value of 0 in enviado_nuvem selects the vehicles not yet sent to the cloud.
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        return criterio.list();
    }

    public List<Veiculo> pesquisarTodos(boolean limit) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Veiculo.class);
        // With limit true the result is capped at 100 vehicles; false returns all of them.
        criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (limit) {
            criterio.setMaxResults(100);
        }
        return criterio.list();
    }

    public HSSFWorkbook exportaVeiculosExcel(HSSFWorkbook workbook) {
        String sql = "SELECT * FROM VEICULO";
        try {
            // The export reads the table with plain SQL through the HSQLDB helper rather than
            // through Hibernate.
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();

            HSSFSheet sheet = workbook.createSheet("Veiculos");
            HSSFRow rowhead = sheet.createRow((short) 0);
            // The header goes in row 0 and the cell index equals the 1-based JDBC column number,
            // so column index 0 is left empty in every row.
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));
            }
            int count = 1;

            while (rs != null && rs.next()) {
                HSSFRow row = sheet.createRow((short) count);
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // Every value is written as text, read by column name from the current row.
                    row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
                }
                count++;
            }
            return workbook;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller receives null instead of the workbook passed in.
            return null;
        }
    }

    public OperacoesHSQLDB getHsqlDatabase() {
        // Lazily creates the connection holder so the export can run without prior setup.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Closing happens only if a holder was created; setting it to null afterwards makes
            // the next getHsqlDatabase build a new one.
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
