/*
 * Stores service orders (OrdemServico), searches them, and builds the report, chart and
 * spreadsheet data derived from them. Single-record writes go through the inherited save, update
 * and delete. Their outcome is rewrapped in a Mensagem whose cod_mensagem is 1 on success and 0 on
 * failure. Filtered searches build Hibernate Criteria on the session behind the inherited entity
 * manager, adding one restriction for each filled-in field of an example OrdemServico. Aggregate
 * reports and the export instead run hand-built SQL through one lazily created OperacoesHSQLDB
 * kept in hsqlDatabase, which fecharConexoes closes and clears.
 */
package ordemservico.model.dao;

import clientes.model.entity.RelClientesMaisFieis;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordemservico.model.entity.Item;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Parcela;
import ordemservico.model.entity.RelFuncionariosProdServ;
import ordemservico.model.entity.RelMarcasMaisUsadas;
import ordemservico.model.entity.RelProdMaisUsados;
import ordemservico.model.entity.RelProdMarcasMaisUsadas;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.jfree.data.category.DefaultCategoryDataset;

import util.ErroUtils;
import util.Funcoes;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesHSQLDB;

/**
 * Typed to OrdemServico, so the inherited save, update, delete, buscarPorCodigo and
 * buscaUnicoPorCriterio all act on that entity and its mapped table.
 */
public class OrdemServicoDAO extends GenericDao<OrdemServico>{
    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes. Every SQL
     * report and the export share this one instance, so closing it affects all of them until the
     * next call builds a new one.
     */
    private OperacoesHSQLDB hsqlDatabase;
  
    /**
     * Persists a new order and reports the result as a Mensagem instead of throwing. On success,
     * id_gerado_obj carries the cod_os read from os after save returns, so any key assigned during
     * the save reaches the caller.
     */
    public Mensagem inserirNovaOS(OrdemServico os) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {
            
            Mensagem msgDao = this.save(os);

            // A failure signalled by the generic DAO (cod 0) is passed on with its own text
            // prefixed. The success branch below is reached only when the save reported something
            // other than 0.
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Ordem de Serviço:\n" + msgDao.getMensagem());
                return mensagem;
            }

            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Ordem de Serviço gravada com sucesso.");
            mensagem.setId_gerado_obj(os.getCod_os());
            return mensagem;
            
        } catch (Exception e) {

            // The exception is printed and handed to ErroUtils, then converted into a cod 0
            // message. It is not rethrown here, so callers learn of the failure only through the
            // returned Mensagem.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Ordem de Serviço:\n" + e.getMessage());
            return mensagem;
            
        }

    }

    /**
     * Follows the same flow as inserirNovaOS but calls update. No generated id is set, and success
     * uses the same text as an insert.
     */
    public Mensagem atualizarOS(OrdemServico os) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {
            
            Mensagem msgDao = this.update(os);

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Ordem de Serviço:\n" + msgDao.getMensagem());
                return mensagem;
            }

            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Ordem de Serviço gravada com sucesso.");
            
            return mensagem;
            
        } catch (Exception e) {

            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Ordem de Serviço:\n" + e.getMessage());
            return mensagem;
            
        }

    }
    
    /**
     * Deletes by cod_os alone, so only the key of os needs to be filled. The other fields of the
     * object play no part here.
     */
    public Mensagem excluirOS(OrdemServico os) {

        Mensagem mensagem = new Mensagem();

        try {

            // The inherited delete receives the key rather than the entity. A cod 0 reply is
            // turned into the error message below without throwing.
            Mensagem msgDao = this.delete(os.getCod_os());

            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Ordem de Serviço:\n" + msgDao.getMensagem());
                return mensagem;
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Ordem de Serviço excluída com sucesso.");
            return mensagem;

        } catch (Exception e) {

            e.printStackTrace();
            ErroUtils.processaErro(e);

            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Ordem de Serviço:\n" + e.getMessage());
            return mensagem;

        }

    }
    
    public OrdemServico pesquisaOSPorCodigo(int cod) {
    
        // Looks up one order whose cod_os column equals cod through the inherited lookup helper.
        return this.buscarPorCodigo("cod_os", cod);
    
    }
  
    /**
     * Runs a query-by-example search. Each filled filter in os becomes a restriction, all joined
     * with AND. Fields left at 0, null or "" are ignored. Employees set on
     * os.getItens_adicionados() trigger a second query whose results are added to the first,
     * widening the list rather than narrowing it. Example: os with cod_os 0, status 0, a client
     * named "ana" and no dates returns every order whose client name contains "ana" in any letter
     * case, without status 0 ones when exibirCanceladas is false.
     */
    public List<OrdemServico> pesquisaOSPorPeriodo(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        
        // The Criteria API belongs to native Hibernate, so the JPA entity manager's delegate is
        // cast to a Session to reach it.
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        // Zero means "no filter" for both the order code and the status. So an exact search for
        // status 0 cannot be expressed through this field.
        if (os.getCod_os() != 0) {
            criterio.add(Restrictions.eq("cod_os", os.getCod_os()));
        }
        
        if (os.getStatus_os() != 0) {
            criterio.add(Restrictions.eq("status_os", os.getStatus_os()));
        }
        
        // ilike with % on both sides gives a case-insensitive substring match. The distinct-root
        // transformer keeps each order once even if the join produces repeated rows.
        if (os.getCliente() != null) {
            criterio.createAlias("cliente", "c").
                    add(Restrictions.ilike("c.nome_cliente", "%" + os.getCliente().getNome_cliente() + "%")).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        // The plate filter applies only to a non-empty plate. With no plate, no vehicle join is
        // added, so orders without a vehicle stay in the result.
        if (os.getVeiculo() != null && os.getVeiculo().getPlaca_veiculo() != null && 
                !os.getVeiculo().getPlaca_veiculo().equals("")) {
            criterio.createAlias("veiculo", "v").
                    add(Restrictions.ilike("v.placa_veiculo", "%" + os.getVeiculo().getPlaca_veiculo() + "%")).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        if (os.getFuncionario() != null) {
            
            // A nonzero cod_funcionario selects that employee exactly. With code 0, the employee
            // name is matched as a case-insensitive substring instead.
            if (os.getFuncionario().getCod_funcionario() != 0) {
            
                criterio.createAlias("funcionario", "func").
                        add(Restrictions.eq("func.cod_funcionario", os.getFuncionario().getCod_funcionario())).
                        setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            
            } else {
            
                criterio.createAlias("funcionario", "func").
                        add(Restrictions.ilike("func.nome_funcionario", "%" + os.getFuncionario().getNome_funcionario() + "%")).
                        setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            
            }
            
        }
        
        // Substring match on the service description, skipped when it is null or empty.
        if (os.getDescricao_servico() != null && !os.getDescricao_servico().equals("")) {
            criterio.add(Restrictions.ilike("descricao_servico", "%" + os.getDescricao_servico() + "%"));
        }
        
        // Both dates are needed. If either is null, there is no date restriction and no ordering,
        // and rows come back in whatever order the database returns. Between includes both end
        // points.
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_os", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_os"));
        }
        
        // Status 0 is the value left out when exibirCanceladas is false. Any other status passes
        // this filter.
        if (!exibirCanceladas) {
            criterio.add(Restrictions.ne("status_os", 0));
        }
        
        List<OrdemServico> ordens = criterio.list();
        
        // This second, independent query looks for orders through the employees attached to their
        // items, not to the order itself. An order is therefore found even when only one of its
        // items names the employee.
        if (os.getItens_adicionados() != null && !os.getItens_adicionados().isEmpty()) {
            
            Criteria criterio2 = session.createCriteria(OrdemServico.class);
            boolean aliasCriado = false;
            
            for (Item item : os.getItens_adicionados()) {
                
                if (item.getFuncionario() != null) {
                    
                    // The item and item-employee joins are declared only on the first item that
                    // carries an employee. Later items reuse alias f instead of declaring the same
                    // joins again.
                    if (!aliasCriado) {
                        criterio2.createAlias("itens_adicionados", "item").
                            createAlias("item.funcionario", "f");
                        aliasCriado = true;
                    }
                    // Each employee name adds one more ilike on the same alias f. Criteria
                    // combines them with AND.
                    criterio2.add(Restrictions.ilike("f.nome_funcionario", "%" + item.getFuncionario().getNome_funcionario() + "%")).
                            setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                }
                
            }
            
            // The date and status filters are repeated because criterio2 shares nothing with
            // criterio. None of the other os filters (client, plate, description) are applied to
            // this second query.
            if (dataInicial != null && dataFinal != null) {
                criterio2.add(Restrictions.between("data_os", dataInicial, dataFinal));
                criterio2.addOrder(Order.asc("data_os"));
            }

            if (!exibirCanceladas) {
                criterio2.add(Restrictions.ne("status_os", 0));
            }
        
            // Merging relies on List.contains, and so on OrdemServico.equals, to skip orders the
            // first query already returned. New ones are appended after the first block, so the
            // combined list is not re-sorted by date.
            for (Object o : criterio2.list()) {
                if (!ordens.contains(o)) {
                    ordens.add((OrdemServico) o);
                }
            }
            
        }

        return ordens;

    }
    
    /**
     * Lists a client's orders by exact client code. If cliente is null or its code is 0, only the
     * date and status filters apply, and orders of every client are returned.
     */
    public List<OrdemServico> pesqOrdensCliente(OrdemServico os, Date dataInicial, Date dataFinal,  boolean exibirCanceladas) throws Exception {
        
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        if (os.getCliente() != null && os.getCliente().getCod_cliente() != 0) {
            criterio.createAlias("cliente", "c").
                    add(Restrictions.eq("c.cod_cliente", os.getCliente().getCod_cliente())).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_os", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_os"));
        }
        
        if (!exibirCanceladas) {
            criterio.add(Restrictions.ne("status_os", 0));
        }
        
        return criterio.list();

    }
    
    public List<OrdemServico> pesqOrdensVeiculo(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        // The alias is created unconditionally. A Criteria alias is an inner join by default, so
        // orders without a vehicle never appear here, even when no plate is given.
        criterio.createAlias("veiculo", "v");
        
        // When a plate is given, it narrows the already-joined vehicles by case-insensitive
        // substring.
        if (os.getVeiculo() != null && os.getVeiculo().getPlaca_veiculo() != null && 
                !os.getVeiculo().getPlaca_veiculo().equals("")) {
            criterio.add(Restrictions.ilike("v.placa_veiculo", "%" + os.getVeiculo().getPlaca_veiculo() + "%")).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_os", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_os"));
        }
        
        if (!exibirCanceladas) {
            criterio.add(Restrictions.ne("status_os", 0));
        }
        
        return criterio.list();

    }
    
    /**
     * Like pesquisaOSPorPeriodo, but employees are matched only by code, both on the order and on
     * its items. A non-null funcionario whose code is 0 filters for cod_funcionario = 0 rather
     * than being ignored.
     */
    public List<OrdemServico> pesqOrdensFuncionario(OrdemServico os, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        if (os.getFuncionario() != null) {
            criterio.createAlias("funcionario", "func").
                    add(Restrictions.eq("func.cod_funcionario", os.getFuncionario().getCod_funcionario())).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_os", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_os"));
        }
        
        if (!exibirCanceladas) {
            criterio.add(Restrictions.ne("status_os", 0));
        }
        
        // The first query's results are held so the item-employee query below can add to them.
        List<OrdemServico> ordens = criterio.list();
        
        if (os.getItens_adicionados() != null && !os.getItens_adicionados().isEmpty()) {
            
            Criteria criterio2 = session.createCriteria(OrdemServico.class);
            boolean aliasCriado = false;
            
            for (Item item : os.getItens_adicionados()) {
                
                if (item.getFuncionario() != null) {
                    
                    if (!aliasCriado) {
                        criterio2.createAlias("itens_adicionados", "item").
                            createAlias("item.funcionario", "f");
                        aliasCriado = true;
                    }
                    // Each item employee adds another equality on f.cod_funcionario, combined with
                    // AND like the other restrictions.
                    criterio2.add(Restrictions.eq("f.cod_funcionario", item.getFuncionario().getCod_funcionario())).
                            setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                }
                
            }
            
            if (dataInicial != null && dataFinal != null) {
                criterio2.add(Restrictions.between("data_os", dataInicial, dataFinal));
                criterio2.addOrder(Order.asc("data_os"));
            }

            if (!exibirCanceladas) {
                criterio2.add(Restrictions.ne("status_os", 0));
            }
        
            // Appends every row of the second query after the first list as is, with no contains
            // check.
            ordens.addAll(criterio2.list());
            
        }

        return ordens;
    
    }
    
    /**
     * Returns parcels whose payment-method name contains the given text, ignoring letter case.
     * When no forma_pagamento is set on p, no restriction is added and every Parcela is returned.
     */
    public List<Parcela> pesquisaParcelasForma(Parcela p) throws Exception {
    
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Parcela.class);
        
        if (p.getForma_pagamento() != null) {
            criterio.createAlias("forma_pagamento", "f").
                    add(Restrictions.ilike("f.nome_forma_pagamento", "%" + p.getForma_pagamento().getNome_forma_pagamento() + "%")).
                    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        return criterio.list();
    
    }
    
    // HSQLDB --------------------------------------------------------------------------------------------------------------------------------------
    
    public OperacoesHSQLDB getHsqlDatabase() {
        
        // Builds the helper on the first call, and again after fecharConexoes has cleared it.
        // Every report method obtains its connection through here rather than reading the field
        // directly.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        
        return hsqlDatabase;
    }
    
    /**
     * Closes the SQL helper only if one was created. It still answers cod 1 when nothing was open.
     */
    public Mensagem fecharConexoes() {

        Mensagem mensagem = new Mensagem();

        try {

            if (hsqlDatabase != null) {

                getHsqlDatabase().fecharConexoes();
                // Clearing the field makes the next getHsqlDatabase call create a fresh helper
                // instead of reusing the closed one.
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
    
    // Método para Preencher o Gráfico de Ordens de Serviço
    public DefaultCategoryDataset pesquisaOrdensGrafico(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {

        // Produces one chart series, the sum of VALOR_TOTAL_PAGAR for each year and month.
        // Categories are month labels built from each result row.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // Dates are formatted as yyyy-MM-dd and quoted into the SQL text. The time of day is
        // dropped, so with BETWEEN both boundary days count in full.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;

        // The unfiltered query is used only when both dates are null. Every other combination
        // takes the dated branch, which formats both dates.
        if (dataInicial == null && dataFinal == null) {

            sql = "SELECT YEAR(DATA_OS) as ano,MONTH(DATA_OS) as mes," +
                    "SUM(VALOR_TOTAL_PAGAR) AS total FROM ORDEMSERVICO ";
            
            if (somenteFinalizadas) {
                // WHERE is used here because the base query has no condition yet. The dated branch
                // below appends AND to its existing WHERE. Status 2 is the value kept when
                // somenteFinalizadas is true.
                sql += "WHERE STATUS_OS = 2 ";
            }
            
            // Grouping and ordering by year, then month, makes rows arrive in time order, so
            // categories are added to the dataset chronologically.
            sql += "GROUP BY YEAR(DATA_OS), MONTH(DATA_OS) ORDER BY YEAR(DATA_OS), MONTH(DATA_OS);";

        } else {

            sql = "SELECT YEAR(DATA_OS) as ano,MONTH(DATA_OS) as mes," +
                    "SUM(VALOR_TOTAL_PAGAR) AS total FROM ORDEMSERVICO " +
                    "WHERE DATA_OS BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
            
            if (somenteFinalizadas) {
                sql += "AND STATUS_OS = 2 ";
            }
            
            sql += "GROUP BY YEAR(DATA_OS), MONTH(DATA_OS) ORDER BY YEAR(DATA_OS), MONTH(DATA_OS);";

        }

        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");

            Calendar cal = Calendar.getInstance();
        
            while (rs.next()) {
                
                // SQL MONTH is 1-based but Calendar.MONTH is 0-based. Setting MONTH to mes points
                // one month ahead, and day 0 then rolls back, in the lenient default Calendar, to
                // the last day of the month before. Example: mes 3 gives MONTH 3 (April), day 0,
                // which resolves to the last day of March, so the label shows March. For mes 12,
                // MONTH 12 rolls into January of the next year, and day 0 brings it back to 31
                // December of ano.
                cal.set(Calendar.DAY_OF_MONTH, 0);
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                
                // The category label is the month abbreviation in the default locale, "/", and the
                // year, upper-cased. Each month gets a single value in this one series.
                dataset.addValue(rs.getDouble("total"), "Total Ordens de Serviço", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
            
            }
            
            
        } catch (Exception e) {
            
            // Query or parsing errors are only printed. The dataset is returned with whatever rows
            // were added before the failure, possibly none.
            e.printStackTrace();
            
        }

        return dataset;

    }
    
    // Método para Preencher o Gráfico de Ordens de Serviço
    public DefaultCategoryDataset pesquisaOrdensProdutosServicos(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {

        // Uses the same year/month grouping as pesquisaOrdensGrafico, but yields two series per
        // month: summed TOTAL_PRODUTOS and summed TOTAL_SERVICOS.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;

        if (dataInicial == null && dataFinal == null) {

            sql = "SELECT YEAR(DATA_OS) as ano,MONTH(DATA_OS) as mes," + 
                    "SUM(TOTAL_PRODUTOS) AS produtos,SUM(TOTAL_SERVICOS) AS servicos FROM ORDEMSERVICO ";
            
            if (somenteFinalizadas) {
                sql += "WHERE STATUS_OS = 2 ";
            }
            
            sql += "GROUP BY YEAR(DATA_OS), MONTH(DATA_OS) ORDER BY YEAR(DATA_OS), MONTH(DATA_OS);";

        } else {

            sql = "SELECT YEAR(DATA_OS) as ano,MONTH(DATA_OS) as mes," + 
                    "SUM(TOTAL_PRODUTOS) AS produtos,SUM(TOTAL_SERVICOS) AS servicos FROM ORDEMSERVICO " +
                    "WHERE DATA_OS BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
            
            if (somenteFinalizadas) {
                sql += "AND STATUS_OS = 2 ";
            }
            
            sql += "GROUP BY YEAR(DATA_OS), MONTH(DATA_OS) ORDER BY YEAR(DATA_OS), MONTH(DATA_OS);";

        }

        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");

            Calendar cal = Calendar.getInstance();
        
            while (rs.next()) {
                
                // Same Calendar roll as in pesquisaOrdensGrafico: MONTH set to the 1-based mes
                // with day 0 lands on the last day of that SQL month.
                cal.set(Calendar.DAY_OF_MONTH, 0);
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                
                // Both series share the same category label, so the product and service values for
                // one month line up on the chart.
                dataset.addValue(rs.getDouble("produtos"), "Total Produtos", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
                dataset.addValue(rs.getDouble("servicos"), "Total Serviços", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
            
            }
            
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }

        return dataset;

    }
    
    // Método para Preencher o Gráfico de Grafico do Total de produtos e o lucro obtido com os mesmos
    public DefaultCategoryDataset pesquisaOrdensProdutosLucro(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {

        // Returns three monthly series for approved product items: cost, sale value and their
        // difference. Unlike the other chart methods, amounts come from item rows rather than
        // order totals.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;

        if (dataInicial == null && dataFinal == null) {

            // Order, item and product are joined through conditions in WHERE. Only items with
            // APROVADO = 1 whose product has TIPO = 1 count. Each amount is unit value times
            // QUANTIDADE_ADICIONADA. Example: one item with cost 10, price 15 and quantity 2 gives
            // total_custo 20, total_venda 30 and lucro 10.
            sql = "SELECT YEAR(OS.DATA_OS) as ano,MONTH(OS.DATA_OS) as mes," + 
                    "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_custo," + 
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_venda," +
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) - " + 
                    "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS lucro " +
                    "FROM ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND OS.COD_OS = IT.ORDEM_REFERENTE_COD_OS AND " + 
                    "IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND P.TIPO = 1 ";
            
            if (somenteFinalizadas) {
                // The status condition starts with AND because the base query already has a WHERE
                // clause.
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += "GROUP BY YEAR(OS.DATA_OS), MONTH(OS.DATA_OS) ORDER BY YEAR(OS.DATA_OS), MONTH(OS.DATA_OS);";

        } else {

            sql = "SELECT YEAR(OS.DATA_OS) as ano,MONTH(OS.DATA_OS) as mes," + 
                    "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_custo," + 
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_venda," +
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) - " + 
                    "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS lucro " + 
                    "FROM ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND OS.COD_OS = IT.ORDEM_REFERENTE_COD_OS AND " + 
                    "IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND P.TIPO = 1 AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
            
            if (somenteFinalizadas) {
                sql += "AND OS.STATUS_OS = 2 ";
            }
            
            sql += "GROUP BY YEAR(OS.DATA_OS), MONTH(OS.DATA_OS) ORDER BY YEAR(OS.DATA_OS), MONTH(OS.DATA_OS);";

        }

        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");

            Calendar cal = Calendar.getInstance();
        
            while (rs.next()) {
                
                // Same month-label derivation as in the other chart methods: 1-based mes in a
                // 0-based field, with day 0 rolling back into the intended month.
                cal.set(Calendar.DAY_OF_MONTH, 0);
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                
                // Adds three series per month under the same label: cost, sale and profit.
                dataset.addValue(rs.getDouble("total_custo"), "Total Produtos (Preço Custo)", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
                dataset.addValue(rs.getDouble("total_venda"), "Total Produtos (Preço Venda)", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
                dataset.addValue(rs.getDouble("lucro"), "Lucro", 
                        mesAnoFormat.format(cal.getTime()).toUpperCase());
            
            }
            
            
        } catch (Exception e) {
            
            // Failures are only printed. The returned dataset keeps any months already added.
            e.printStackTrace();
            
        }

        return dataset;

    }
    
    /**
     * Ranks product descriptions by how many approved item rows use them, highest first. COUNT
     * counts rows, not quantities, so one item with quantity 5 adds 1 to TOTAL.
     */
    public List<RelProdMaisUsados> pesqProdMaisUsadosOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelProdMaisUsados> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            // TIPO = 1 limits the count to the product kind this report covers. Grouping is by
            // description, so different products sharing a description are counted together.
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P " + 
                    "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";
        
        } else {
            
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P " + 
                    "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelProdMaisUsados rel = new RelProdMaisUsados();
                
                rel.setDescricao_produto(rs.getString("DESCRICAO_PRODUTO"));
                // TOTAL is read as an int and stored as text, since the report entity takes a
                // String.
                rel.setTotal("" + rs.getInt("TOTAL"));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            // On failure the method prints the error and returns the rows collected so far, or an
            // empty list.
            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Ranks clients by their number of orders, highest first, and also sums their
     * VALOR_TOTAL_PAGAR. Grouping by code and name keeps clients that share a name apart.
     */
    public List<RelClientesMaisFieis> pesqClientesMaisFieisOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelClientesMaisFieis> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            // Only orders linked to a client appear, through the equality with C.COD_CLIENTE in
            // WHERE.
            sql = "SELECT C.COD_CLIENTE, C.NOME_CLIENTE, COUNT(*) AS TOTAL, SUM(OS.VALOR_TOTAL_PAGAR) AS TOTAL_VALOR " + 
                    "FROM ORDEMSERVICO OS, CLIENTE C WHERE OS.CLIENTE_COD_CLIENTE = C.COD_CLIENTE";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2";
            }
            
            sql += " GROUP BY C.COD_CLIENTE, C.NOME_CLIENTE ORDER BY TOTAL DESC;";
        
        } else {
            
            sql = "SELECT C.COD_CLIENTE, C.NOME_CLIENTE, COUNT(*) AS TOTAL, SUM(OS.VALOR_TOTAL_PAGAR) AS TOTAL_VALOR " + 
                    "FROM ORDEMSERVICO OS, CLIENTE C WHERE OS.CLIENTE_COD_CLIENTE = C.COD_CLIENTE AND " + 
                    "OS.DATA_OS BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2";
            }
            
            sql += " GROUP BY C.COD_CLIENTE, C.NOME_CLIENTE ORDER BY TOTAL DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelClientesMaisFieis rel = new RelClientesMaisFieis();
                
                // Every field is stored as text. The value total is formatted by
                // Funcoes.doubleParaPreco before storage.
                rel.setCod_cliente(rs.getString("COD_CLIENTE"));
                rel.setNome_cliente(rs.getString("NOME_CLIENTE"));
                rel.setTotal_vezes("" + rs.getInt("TOTAL"));
                rel.setTotal_valor(fn.doubleParaPreco(rs.getDouble("TOTAL_VALOR")));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Same query and mapping as pesqProdMaisUsadosOS, but with P.TIPO = 2. Results reuse the
     * RelProdMaisUsados entity.
     */
    public List<RelProdMaisUsados> pesqServsMaisUsadosOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelProdMaisUsados> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P " + 
                    "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND P.TIPO = 2";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";
        
        } else {
            
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P " + 
                    "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' AND P.TIPO = 2";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelProdMaisUsados rel = new RelProdMaisUsados();
                
                rel.setDescricao_produto(rs.getString("DESCRICAO_PRODUTO"));
                rel.setTotal("" + rs.getInt("TOTAL"));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Ranks product-and-brand pairs by the number of approved item rows with product TIPO 1. Items
     * whose MARCA_CODIGO_MARCA is null fail the equality join in WHERE and are left out.
     */
    public List<RelProdMarcasMaisUsadas> pesqProdMarcasMaisUsadosOS(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
    
        List<RelProdMarcasMaisUsadas> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P, " + 
                    "MARCA M WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = " + 
                    "M.CODIGO_MARCA AND IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            // Grouping by both description and brand name gives one row per pair. The same product
            // appears once for each brand it was used with.
            sql += " GROUP BY P.DESCRICAO_PRODUTO, M.NOME_MARCA ORDER BY TOTAL DESC;";
        
        } else {
            
            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P, " + 
                    "MARCA M WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = " + 
                    "M.CODIGO_MARCA AND IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY P.DESCRICAO_PRODUTO, M.NOME_MARCA ORDER BY TOTAL DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelProdMarcasMaisUsadas rel = new RelProdMarcasMaisUsadas();
                
                rel.setDescricao_produto(rs.getString("DESCRICAO_PRODUTO"));
                rel.setMarca(rs.getString("NOME_MARCA"));
                rel.setTotal("" + rs.getInt("TOTAL"));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Counts approved items per brand name only. The join with PRODUTO still limits the count to
     * TIPO 1 products, and items without a brand are excluded as in the pair report.
     */
    public List<RelMarcasMaisUsadas> pesqMarcasMaisUsadasOS(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelMarcasMaisUsadas> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P, " + 
                    "MARCA M WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = " + 
                    "M.CODIGO_MARCA AND IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY M.NOME_MARCA ORDER BY TOTAL DESC;";
        
        } else {
            
            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL FROM ITEM IT, ORDEMSERVICO OS, PRODUTO P, " + 
                    "MARCA M WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = " + 
                    "M.CODIGO_MARCA AND IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY M.NOME_MARCA ORDER BY TOTAL DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelMarcasMaisUsadas rel = new RelMarcasMaisUsadas();
                
                rel.setMarca(rs.getString("NOME_MARCA"));
                rel.setTotal("" + rs.getInt("TOTAL"));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * For each employee, counts approved items whose product has TIPO 2 and sums their
     * VALOR_PRODUTO. The value is summed as is, without the quantity factor used in
     * pesqFuncionariosProd.
     */
    public List<RelFuncionariosProdServ> pesqFuncionariosServ(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelFuncionariosProdServ> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, SUM(IT.VALOR_PRODUTO) AS TOTAL FROM " + 
                    "FUNCIONARIO F, ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND " + 
                    "IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND P.TIPO = 2";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            // Rows are grouped by employee name and ordered by item count (NUMERO), not by value.
            sql += " GROUP BY F.NOME_FUNCIONARIO ORDER BY NUMERO DESC;";
        
        } else {
            
            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, SUM(IT.VALOR_PRODUTO) AS TOTAL FROM " + 
                    "FUNCIONARIO F, ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND " + 
                    "IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "P.TIPO = 2 AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY F.NOME_FUNCIONARIO ORDER BY NUMERO DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelFuncionariosProdServ rel = new RelFuncionariosProdServ();
                
                rel.setNome_funcionario(rs.getString("NOME_FUNCIONARIO"));
                // NUMERO is read with getString, so the count is kept as the text the driver
                // produces. TOTAL goes through doubleParaPreco.
                rel.setNumero(rs.getString("NUMERO"));
                rel.setTotal(fn.doubleParaPreco(rs.getDouble("TOTAL")));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Same per-employee report for items whose product has TIPO 1, with TOTAL as price times
     * quantity. Example: two items, 15 × 2 and 5 × 1, give NUMERO 2 and TOTAL 35 before price
     * formatting.
     */
    public List<RelFuncionariosProdServ> pesqFuncionariosProd(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
    
        List<RelFuncionariosProdServ> lista = new ArrayList<>();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        
        String sql;
        
        if (dataInicial == null && dataFinal == null) {
        
            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, " + 
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS TOTAL FROM " + 
                    "FUNCIONARIO F, ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND " + 
                    "IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND P.TIPO = 1";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY F.NOME_FUNCIONARIO ORDER BY NUMERO DESC;";
        
        } else {
            
            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, " + 
                    "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS TOTAL FROM " + 
                    "FUNCIONARIO F, ORDEMSERVICO OS, ITEM IT, PRODUTO P WHERE IT.APROVADO = 1 AND " + 
                    "IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO AND " + 
                    "IT.ORDEM_REFERENTE_COD_OS = OS.COD_OS AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND " + 
                    "P.TIPO = 1 AND OS.DATA_OS BETWEEN '" + 
                    sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
            
            if (somenteFinalizadas) {
                sql += " AND OS.STATUS_OS = 2 ";
            }
            
            sql += " GROUP BY F.NOME_FUNCIONARIO ORDER BY NUMERO DESC;";
        
        }
        
        try {

            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            while (rs.next()) {
                
                RelFuncionariosProdServ rel = new RelFuncionariosProdServ();
                
                rel.setNome_funcionario(rs.getString("NOME_FUNCIONARIO"));
                rel.setNumero(rs.getString("NUMERO"));
                rel.setTotal(fn.doubleParaPreco(rs.getDouble("TOTAL")));
                
                lista.add(rel);
                
            }

        } catch (Exception e) {

            // Errors are printed. The list returned holds the rows read before the failure.
            e.printStackTrace();

        }
        
        return lista;
    
    }
    
    /**
     * Returns orders with status 4 whose previsao_entrega is at or before the current moment,
     * earliest first. Time of day counts, since hoje is the full current instant.
     */
    public List<OrdemServico> pesqOrdensPrevisao() throws Exception {
        
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        Date hoje = new Date();
        
        criterio.add(Restrictions.eq("status_os", 4));
        criterio.add(Restrictions.le("previsao_entrega", hoje));
        criterio.addOrder(Order.asc("previsao_entrega"));
        
        return criterio.list();

    }
    
    /**
     * Copies every column of ORDEMSERVICO into a new sheet added to the given workbook. Row 0
     * holds the column names and data rows follow from row 1. The same workbook is returned, or
     * null if anything fails. In that case the sheet may already have been created in the
     * workbook.
     */
    public HSSFWorkbook exportaOSExcel(HSSFWorkbook workbook) {
        
        
        String sql = "SELECT * FROM ORDEMSERVICO";
        
        try {
            
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            
            HSSFSheet sheet = workbook.createSheet("Ordens de Serviço");
            
            HSSFRow rowhead = sheet.createRow( (short) 0);
            
            // Colunas JDBC começam em 1 e vão até getColumnCount(), inclusive
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                // The cell index reuses the JDBC column index, so the first spreadsheet column
                // (index 0) stays empty and the data starts in the second.
                rowhead.createCell( (short) i).setCellValue(rsmd.getColumnName(i));
            }
            
            
            // Holds the next data row index. It starts after the header row and grows by one per
            // result row.
            int count = 1;
            
            while (rs.next()) {
            
                HSSFRow row = sheet.createRow( (short) count);
                
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    
                    // Every value is written as text through getString, looked up by column name,
                    // so numbers and dates arrive in the sheet as strings.
                    row.createCell( (short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
                    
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
     * Lists orders whose enviado_nuvem flag is 0, in ascending cod_os order.
     */
    public List<OrdemServico> pesquisaOrdensNaoEnviadasNuvem() throws Exception {
        
        Session session = (Session) this.getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(OrdemServico.class);
        
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_os"));
        
        return criterio.list();

    }
    
    /**
     * Looks up a single order by id_nuvem. Only a nonzero id_nuvem is added as a criterion, so
     * with 0 the map given to buscaUnicoPorCriterio is empty.
     */
    public OrdemServico pesquisaOrdemServico(OrdemServico os) throws Exception {
        
        Map<String, Object> params = new HashMap<>();
        
        if(os.getId_nuvem() != 0) {
            params.put("id_nuvem", os.getId_nuvem());
        }
    
        return buscaUnicoPorCriterio(params);
    
    }
    
}
