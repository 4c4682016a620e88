/*
 * Stores and queries sales records by two routes that share one instance. The create, update,
 * delete and filtered searches go through the inherited generic DAO and through Hibernate Criteria
 * built on the entity manager's session. The monthly charts, the ranking reports and the
 * spreadsheet export build native SQL strings and run them through an HSQLDB JDBC helper that is
 * created lazily and held in a field. The write methods turn the inherited results into a Mensagem
 * whose code is 1 on success and 0 on failure. The helper stays open across report calls until
 * fecharConexoes closes it and clears the field; after that, the next report opens a new helper.
 */
package vendas.model.dao;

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

import vendas.model.entity.Venda;

/**
 * Typed on Venda through GenericDao, so the inherited save, update, delete, buscarPorCodigo and
 * buscaUnicoPorCriterio calls below work on sales.
 */
public class VendaDAO extends GenericDao<Venda>{

    /** ACESSO AO BANCO DE DADOS HSQLDB VIA JDBC */
    private OperacoesHSQLDB hsqlDatabase;
    
    /**
     * Saves a new sale and turns the outcome into a Mensagem. If the inner result has code 0, its
     * text is passed on with a prefix. Any exception is printed, handed to ErroUtils and also
     * returned as code 0, so callers see failures through the code and not through a thrown
     * exception.
     */
    public Mensagem inserirNovaVenda(Venda ve) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            
            Mensagem msgDao = save(ve);
            if( msgDao.getCod_mensagem() == 0 ){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Venda:\n"+msgDao.getMensagem());
                return mensagem;
            }
            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Venda gravada com sucesso.");
            // The code is read from the entity after save returns, so the caller gets whatever
            // code the save left on the object. It is set only on the success path.
            mensagem.setId_gerado_obj(ve.getCod_venda());
            return mensagem;
            
        }catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Venda:\n"+e.getMessage());
            return mensagem;
        }
    }

    /**
     * Same translation as inserirNovaVenda, but it calls update and returns no generated code.
     * Either a code-0 inner result or an exception becomes code 0 with the reason appended.
     */
    public Mensagem atualizarVenda(Venda ve) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            
            Mensagem msgDao = update(ve);
            if( msgDao.getCod_mensagem() == 0 ){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Venda:\n"+msgDao.getMensagem());
                return mensagem;
            }
            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Venda gravada com sucesso.");
            return mensagem;
            
        }catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Venda:\n"+e.getMessage());
            return mensagem;
        }
    }
    
    /**
     * Deletes by the sale's code only; the rest of the passed entity is not used. A code-0 result
     * from delete and a caught exception both come back as code 0 with the reason appended after a
     * line break.
     */
    public Mensagem excluirVenda(Venda ve) {
        Mensagem mensagem = new Mensagem();
        try {
            
            Mensagem msgDao = delete(ve.getCod_venda());
            if( msgDao.getCod_mensagem() == 0 ){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Venda:\n"+msgDao.getMensagem());
                return mensagem;
            }
            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Venda excluída com sucesso.");
            return mensagem;
            
        }catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Venda:\n"+e.getMessage());
            return mensagem;
        }
    }

    /**
     * Single lookup on the cod_venda property through the inherited helper; nothing is added here
     * beyond the property name.
     */
    public Venda pesquisaVendaPorCodigo(int cod) {
        return buscarPorCodigo("cod_venda", cod);
    }

    /**
     * Searches sales with optional filters taken from a sample Venda, then adds a second, separate
     * query for sales matched through their items' employee names. The result is the first list
     * with any new matches from the second query appended. Fields left at 0 or null add no
     * restriction, so a blank sample with no dates returns every sale except those with status 0
     * (unless exibirCanceladas is true).
     */
    public List<Venda> pesquisaVendaPorPeriodo(Venda v, Date dataInicial, Date dataFinal, 
            boolean exibirCanceladas) throws Exception {
        
        // Criteria is a Hibernate API, so the JPA entity manager is unwrapped to its native
        // Session through getDelegate. Both queries in this method are built on this one session.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Venda.class);
        
        //SE FOI INFORMADO O CÓDIGO
        if( v.getCod_venda() != 0 ){
            // A code of 0 means no code filter. The same zero-means-unset rule applies to the
            // status check just below.
            criterio.add(Restrictions.eq("cod_venda", v.getCod_venda() ) );
        }
        
        if( v.getStatus_venda() != 0 ){
            criterio.add(Restrictions.eq("status_venda", v.getStatus_venda() ) );
        }
        
        if( v.getCliente() != null ){
            // createAlias joins the client association under alias c and returns the root criteria
            // itself, so the name restriction lands on the main query. The ilike pattern is a
            // case-insensitive substring match: the text sil matches a name containing Silva.
            // DISTINCT_ROOT_ENTITY keeps a Venda from appearing once per joined row.
            Criteria criterioCliente = criterio.createAlias("cliente", "c");
            criterioCliente.add(Restrictions.ilike("c.nome_cliente", "%"+v.getCliente().getNome_cliente()+"%") );
            criterioCliente.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }

        // With a seller code set, sales are filtered by that exact code. With code 0, the filter
        // falls back to a case-insensitive substring match on the seller's name.
        if( v.getFuncionario() != null ){
            //SE FOI SELECIONADO O VENDEDOR
            if( v.getFuncionario().getCod_funcionario() != 0 ){
                Criteria criterioFuncionario = criterio.createAlias("funcionario", "func");
                criterioFuncionario.add(Restrictions.eq("func.cod_funcionario", 
                    v.getFuncionario().getCod_funcionario() ) );
                criterioFuncionario.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            }else{
                Criteria criterioFuncionario = criterio.createAlias("funcionario", "func");
                criterioFuncionario.add(Restrictions.ilike("func.nome_funcionario", 
                    "%"+v.getFuncionario().getNome_funcionario()+"%") );
                criterioFuncionario.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            }
        }
        
        //EXIBI OS CANCELADOS?
        if( !exibirCanceladas ){
            // This combines with any explicit status filter above. A sample asking for status 0
            // with exibirCanceladas false therefore gets both eq 0 and ne 0, and returns nothing.
            criterio.add(Restrictions.ne("status_venda", 0) ); //EXIBI TUDO MENOS CANCELADOS
        }
        
        //SE INFORMOU ENTRE DUAS DATAS
        if(dataInicial != null && dataFinal != null){
            // The range applies only when both dates are given. Between is inclusive at both ends.
            // The date ordering is added only in this case, so without dates the row order is left
            // to the database.
            criterio.add(Restrictions.between("data_venda", dataInicial, dataFinal ) );
            criterio.addOrder(Order.asc("data_venda"));
        }
        
        // This list is extended in place by the item-based merge below and is the object returned.
        List<Venda> vendas1 = criterio.list();
        boolean filtroItem = false;
        
        //BUSCA POR FUNCIONÁRIO NO ITEM DA VENDA
        if( v.getItens_adicionados() != null && !v.getItens_adicionados().isEmpty() ){
            
            // Second, independent query over sales. It matches sales whose items were handled by
            // an employee with the given name and ignores the sale-level seller filter used above.
            Criteria criterio2 = session.createCriteria(Venda.class);
                
            for( Item i : v.getItens_adicionados() ){
                
                if( i.getFuncionario() != null ){
                    //SE FOI SELECIONADO O funcionario
                    Criteria criterioFunc = criterio2.createAlias("itens_adicionados", "item");
                    // Two-level join, from sale to its items (alias item) and from item to its
                    // employee (alias f). A sale matches when any one of its items names that
                    // employee.
                    criterioFunc.createAlias("item.funcionario", "f");
                    criterioFunc.add(Restrictions.ilike("f.nome_funcionario", 
                        "%"+i.getFuncionario().getNome_funcionario()+"%") );
                    // Records that at least one item filter was added. If no item carried an
                    // employee, the flag stays false and the second query's results are not
                    // merged.
                    filtroItem = true;
                    criterioFunc.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                
                }
            }
            
            //SE INFORMOU ENTRE DUAS DATAS
            if(dataInicial != null && dataFinal != null){
                criterio2.add(Restrictions.between("data_venda", dataInicial, dataFinal ) );
                criterio2.addOrder(Order.asc("data_venda"));
            }
            
            //EXIBI OS CANCELADOS?
            if( !exibirCanceladas ){
                criterio2.add(  Restrictions.ne("status_venda", 0) ); //EXIBI TUDO MENOS CANCELADOS
            }
            
            //ADICIONA AS VENDAS RESULTANTES DA BUSCA
            if( filtroItem ){
                // Code, status and client filters are repeated here so that item-based matches
                // respect them too. The sale-level seller filter is not copied, so a sale can
                // enter through its items even when its own seller differs.
                if( v.getCod_venda() != 0 ){
                    criterio2.add(Restrictions.eq("cod_venda", v.getCod_venda() ) );
                }
                if( v.getStatus_venda() != 0 ){
                    criterio2.add(Restrictions.eq("status_venda", v.getStatus_venda() ) );
                }
                if( v.getCliente() != null ){
                    criterio2.createAlias("cliente", "c");
                    criterio2.add(Restrictions.ilike("c.nome_cliente", "%"+v.getCliente().getNome_cliente()+"%") );
                }
                // Union step: each result of the second query that contains() does not find in the
                // first list is appended after it. The first query's date order therefore holds
                // only for its own part. Example: the first query yields sales 4 and 7 and the
                // second yields 7 and 9, so the result is 4, 7, 9.
                for( Object o : criterio2.list() ){
                    if( !vendas1.contains(o) ){
                        vendas1.add((Venda) o);
                    }
                }
            }
        }
        
        return vendas1;
    }    

    /**
     * Sales of one client by exact client code, optionally within an inclusive date range and
     * excluding status 0. A null client or a client code of 0 adds no client restriction, which
     * returns the sales of every client within the other filters.
     */
    public List<Venda> pesqVendasCliente(Venda v, Date dataInicial, Date dataFinal, 
            boolean exibirCanceladas) throws Exception {

        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Venda.class);

        //SE FOI INFORMADO O CÓDIGO
        if( v.getCliente() != null && v.getCliente().getCod_cliente() != 0 ){
            // The alias criteria is the root criteria, so this restriction filters the main query
            // even though the variable is named for employees.
            Criteria criterioFuncionario = criterio.createAlias("cliente", "c");
            criterioFuncionario.add(Restrictions.eq("c.cod_cliente", 
                v.getCliente().getCod_cliente() ) );
            criterioFuncionario.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        //SE INFORMOU ENTRE DUAS DATAS
        if(dataInicial != null && dataFinal != null){
            criterio.add(Restrictions.between("data_venda", dataInicial, dataFinal ) );
            criterio.addOrder(Order.asc("data_venda"));
        }

        //EXIBI OS CANCELADOS?
        if( !exibirCanceladas ){
            criterio.add(Restrictions.ne("status_venda", 0) ); //EXIBI TUDO MENOS CANCELADOS
        }                                
        
        //PESQUISA
        List<Venda> list = criterio.list();
        
        return list;
    }

    /**
     * Sales for one seller matched by exact code. They are then extended with sales whose items
     * were handled by the employee codes set on the sample's items. Unlike
     * pesquisaVendaPorPeriodo, items match by code and not by name, and the second query is merged
     * whenever the sample has any items.
     */
    public List<Venda> pesqVendasFuncionario(Venda v, Date dataInicial, Date dataFinal, 
            boolean exibirCanceladas) throws Exception {

        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Venda.class);

        //SE FOI INFORMADO O FUNCIONÁRIO
        if( v.getFuncionario() != null ){
                // There is no zero check here: a non-null funcionario always adds the code filter,
                // so a code of 0 filters on code 0 and does not mean "any seller".
                Criteria criterioFuncionario = criterio.createAlias("funcionario", "func");
                criterioFuncionario.add(Restrictions.eq("func.cod_funcionario", 
                    v.getFuncionario().getCod_funcionario() ) );
                criterioFuncionario.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        
        //SE INFORMOU ENTRE DUAS DATAS
        if(dataInicial != null && dataFinal != null){
            criterio.add(Restrictions.between("data_venda", dataInicial, dataFinal ) );
            criterio.addOrder(Order.asc("data_venda"));
        }

        //EXIBI OS CANCELADOS?
        if( !exibirCanceladas ){
            criterio.add(Restrictions.ne("status_venda", 0) ); //EXIBI TUDO MENOS CANCELADOS
        }
        
        //PESQUISA
        List<Venda> list = criterio.list();

        //BUSCA POR FUNCIONÁRIO NO ITEM VENDA
        if( v.getItens_adicionados() != null && !v.getItens_adicionados().isEmpty() ){
            
            // Built like the item query in pesquisaVendaPorPeriodo, with the date and status
            // filters repeated. It carries no code, status or client filter from the sample.
            Criteria criterio2 = session.createCriteria(Venda.class);
                
            for( Item i : v.getItens_adicionados() ){
                
                if( i.getFuncionario() != null ){
                    //SE FOI SELECIONADO O funcionario
                    Criteria criterioFunc = criterio2.createAlias("itens_adicionados", "item");
                    criterioFunc.createAlias("item.funcionario", "f");
                    criterioFunc.add(Restrictions.eq("f.cod_funcionario", 
                        i.getFuncionario().getCod_funcionario() ) );
                    criterioFunc.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                
                }
            }
            
            //SE INFORMOU ENTRE DUAS DATAS
            if(dataInicial != null && dataFinal != null){
                criterio2.add(Restrictions.between("data_venda", dataInicial, dataFinal ) );
                criterio2.addOrder(Order.asc("data_venda"));
            }
            
            //EXIBI OS CANCELADOS?
            if( !exibirCanceladas ){
                criterio2.add(  Restrictions.ne("status_venda", 0) ); //EXIBI TUDO MENOS CANCELADOS
            }
                        
            //ADICIONA AS Vendas (RESULTANTES DA BUSCA)
            for( Object o : criterio2.list() ){
                if( !list.contains(o) ){
                    list.add((Venda) o);
                }
            }
        }
        
        return list;
    }    

    /**
     * Lists installments whose payment-form name contains the given text, case-insensitively. When
     * the sample has no payment form, no restriction is added and every Parcela in the database is
     * returned.
     */
    public List<Parcela> pesquisaParcelasForma(Parcela p) throws Exception {
        
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Parcela.class);

        //FORMA
        if( p.getForma_pagamento() != null ){
            Criteria criterioForma = criterio.createAlias("forma_pagamento", "f");
            criterioForma.add(Restrictions.ilike("f.nome_forma_pagamento", 
                "%"+p.getForma_pagamento().getNome_forma_pagamento()+"%") );
            criterioForma.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }

        //PESQUISA
        List<Parcela> list = criterio.list();

        return list;
    }
    
    /**
     * Lazy creation: the first report or export call opens the helper, and later calls reuse the
     * same one until fecharConexoes clears the field.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Closes the JDBC helper's connections if one was opened. It returns code 1 even when nothing
     * was open. An exception from closing is printed, passed to ErroUtils and returned as code 0
     * with its message.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            
            //Fecha conexões com HSQlDB
            if( hsqlDatabase != null ){
                // The null check above reads the field directly, because calling getHsqlDatabase
                // first would create a helper only to close it. Setting the field to null
                // afterwards makes the next report open a fresh one.
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }
            
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
            return mensagem;
            
        }catch(Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: "+e.getMessage());
            return mensagem;
        }
    }    

    /**
     * Monthly sales totals for a chart. It sums VALOR_TOTAL_PAGAR per year and month, optionally
     * within a date range and only for status 2. Each result row becomes one value in the single
     * series Total Vendas, keyed by a month label. Query or parsing errors are only printed, and
     * the dataset built so far is returned.
     */
    public DefaultCategoryDataset pesquisaVendasGrafico(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;

        //DATA PADRÃO 
        if( dataInicial == null && dataFinal == null ){

            // No dates given: the whole history is grouped. The ranged branch below is taken when
            // either date is set and formats both dates, so both must be non-null there.
            sql = "SELECT YEAR(DATA_VENDA) as ano,MONTH(DATA_VENDA) as mes,"
                    + "SUM(VALOR_TOTAL_PAGAR) AS total "
                    + "FROM VENDA ";
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                // WHERE opens the clause here because this variant has no other condition. The
                // ranged variant appends the same test with AND.
                sql = sql + "WHERE STATUS_VENDA = 2 ";
            }
                    
            sql = sql + "GROUP BY YEAR(DATA_VENDA), MONTH(DATA_VENDA) "
                    + "ORDER BY YEAR(DATA_VENDA), MONTH(DATA_VENDA);";
            
        //DATA INFORMADA
        }else{
            
            // Dates go into the SQL as yyyy-MM-dd literals compared with BETWEEN, inclusive at
            // both ends. The format drops the time part of the passed dates.
            sql = "SELECT YEAR(DATA_VENDA) as ano,MONTH(DATA_VENDA) as mes,"
                    + "SUM(VALOR_TOTAL_PAGAR) AS total "
                + "FROM VENDA WHERE DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"' ";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + "AND STATUS_VENDA = 2 ";
            }
            
            sql = sql + "GROUP BY YEAR(DATA_VENDA), MONTH(DATA_VENDA) "
                + "ORDER BY YEAR(DATA_VENDA), MONTH(DATA_VENDA);";
            
        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            // The MMM'/'yyyy pattern uses the default locale's short month name, then a slash and
            // the four-digit year. The result is upper-cased when added to the dataset.
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
            Calendar cal = Calendar.getInstance();
            
            //PERCORRE RESULTADO
            while (rs.next()) {
                
                // Calendar months are zero-based while the SQL month is 1 to 12; day 0 makes up
                // the difference. Example: mes 3 sets MONTH to index 3, which is April in
                // Calendar's scheme. Day 0 then rolls back to the last day of the month before, so
                // the label shows March. The year is set after the month, and the fields are
                // resolved together when getTime is called.
                cal.set(Calendar.DAY_OF_MONTH, 0);                        
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                
                //Total vendas
                dataset.addValue( rs.getDouble("total"), "Total Vendas",
                    mesAnoFormat.format(cal.getTime()).toUpperCase() );
                
            }
        } catch (Exception e) {
            // Errors are only printed here. A caller cannot tell a failed query from a period with
            // no sales, because both return a dataset with missing or no values.
            e.printStackTrace();
        }
        return dataset;
    } 
    
    /**
     * Monthly cost, sale value and profit of product items for a chart, with three series per
     * month. Values use unit cost or unit price times quantity. Example: an item with cost 10,
     * price 15 and quantity 2 adds 20 to cost, 30 to sales and 10 to profit in its month.
     */
    public DefaultCategoryDataset pesquisaVendasProdutosLucro(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;
        
        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){
            
            // Only approved items (APROVADO = 1) of products with TIPO = 1 count. The comma joins
            // pair each item with its sale and product, so a sale with no such item adds nothing
            // to any month.
            sql = "SELECT YEAR(V.DATA_VENDA) as ano,MONTH(V.DATA_VENDA) as mes,"
                    + "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_custo,"
                    + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_venda,"
                    + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) - "
                        + "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS lucro "
                + "FROM VENDA V, ITEM IT, PRODUTO P "
                + "WHERE IT.APROVADO = 1 "
                    + "AND V.COD_VENDA = IT.VENDA_REFERENTE_COD_VENDA "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                    + "AND P.TIPO = 1 ";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                // Here the status test is appended with AND because the base query already has a
                // WHERE clause.
                sql = sql + "AND V.STATUS_VENDA = 2 ";
            }
                    
            sql = sql + "GROUP BY YEAR(V.DATA_VENDA), MONTH(V.DATA_VENDA) "
                    + "ORDER BY YEAR(V.DATA_VENDA), MONTH(V.DATA_VENDA);";
            
        //DATA INFORMADA
        }else{

            // Same query as the unranged branch, with the inclusive date range appended after the
            // TIPO condition.
            sql = "SELECT YEAR(V.DATA_VENDA) as ano,MONTH(V.DATA_VENDA) as mes,"
                    + "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_custo,"
                    + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS total_venda,"
                    + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) - "
                        + "SUM(IT.VALOR_CUSTO_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS lucro "
                + "FROM VENDA V, ITEM IT, PRODUTO P "
                + "WHERE IT.APROVADO = 1 "
                    + "AND V.COD_VENDA = IT.VENDA_REFERENTE_COD_VENDA "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                    + "AND P.TIPO = 1 "
                    + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"' ";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + "AND V.STATUS_VENDA = 2 ";
            }
            
            sql = sql + "GROUP BY YEAR(V.DATA_VENDA), MONTH(V.DATA_VENDA) "
                    + "ORDER BY YEAR(V.DATA_VENDA), MONTH(V.DATA_VENDA);";
            
        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
            Calendar cal = Calendar.getInstance();
            
            //PERCORRE RESULTADO
            while (rs.next()) {
                
                // Same month-label calculation as in pesquisaVendasGrafico. All three series share
                // the label, so a chart groups cost, sale value and profit under one month.
                cal.set(Calendar.DAY_OF_MONTH, 0);                        
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                
                //Total Produtos (Preço de Custo)
                dataset.addValue( rs.getDouble("total_custo"), "Total Produtos (Preço Custo)",
                    mesAnoFormat.format(cal.getTime()).toUpperCase() );

                //Total Produtos (Preço de Venda)
                dataset.addValue( rs.getDouble("total_venda"), "Total Produtos (Preço Venda)",
                    mesAnoFormat.format(cal.getTime()).toUpperCase() );
                            
                //Lucro
                dataset.addValue( rs.getDouble("lucro"), "Lucro",
                    mesAnoFormat.format(cal.getTime()).toUpperCase() );                
            }
        } catch (Exception e) {
            // Errors are only printed; the partly filled dataset is still returned.
            e.printStackTrace();
        }
        return dataset;
    } 

    /**
     * Ranks products by how many approved item rows of TIPO 1 reference them, highest first.
     * COUNT(*) counts rows, not quantities: a product that appears in three items of quantity 5
     * scores 3, not 15.
     */
    public List<RelProdMaisUsados> pesqProdMaisUsadosVenda(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        List<RelProdMaisUsados> lista = new ArrayList<>();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;

        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){

            // Products are grouped by description, so two products with the same description merge
            // into one entry.
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND P.TIPO = 1";

            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                // The leading space matters. The base string ends in 1 with no space, so without
                // it the condition would run into the 1.
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
                        
            sql = sql + " GROUP BY P.DESCRICAO_PRODUTO "
                        + "ORDER BY TOTAL DESC;";
            
        //DATA INFORMADA
        }else{

            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"' "
                        + "AND P.TIPO = 1";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
            
            sql = sql + " GROUP BY P.DESCRICAO_PRODUTO "
                    + "ORDER BY TOTAL DESC;";

        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            
            //PERCORRE RESULTADO
            while (rs.next()) {

                RelProdMaisUsados rel = new RelProdMaisUsados();
                
                rel.setDescricao_produto( rs.getString("DESCRICAO_PRODUTO") );
                // The count is stored as text by concatenating the int onto an empty string.
                rel.setTotal( "" +rs.getInt("TOTAL") );
                
                lista.add(rel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lista;
    }  

    /**
     * Ranks product and brand pairs by approved item rows of TIPO 1. The inner join on
     * MARCA_CODIGO_MARCA leaves out items whose brand does not match a MARCA row. A product sold
     * under two brands gives two entries.
     */
    public List<RelProdMarcasMaisUsadas> pesqProdMarcasMaisUsadosVenda(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        List<RelProdMarcasMaisUsadas> lista = new ArrayList<>();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;

        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){

            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND P.TIPO = 1";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                // As in the other rankings, the leading space keeps this condition apart from the
                // 1 that ends the base string.
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }

            sql = sql + " GROUP BY P.DESCRICAO_PRODUTO, M.NOME_MARCA "
                        + "ORDER BY TOTAL DESC;";
            
        //DATA INFORMADA
        }else{

            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                    + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"' "
                        + "AND P.TIPO = 1";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
            
            sql = sql + " GROUP BY P.DESCRICAO_PRODUTO, M.NOME_MARCA "
                        + "ORDER BY TOTAL DESC;";
            
        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            
            //PERCORRE RESULTADO
            while (rs.next()) {

                RelProdMarcasMaisUsadas rel = new RelProdMarcasMaisUsadas();
                
                rel.setDescricao_produto( rs.getString("DESCRICAO_PRODUTO") );
                rel.setMarca( rs.getString("NOME_MARCA") );
                // The count is converted to text the same way as in the product ranking.
                rel.setTotal( "" +rs.getInt("TOTAL") );
                
                lista.add(rel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lista;
    }

    /**
     * Ranks clients by number of sales, with the summed VALOR_TOTAL_PAGAR alongside. No item or
     * product join is used, so the APROVADO and TIPO rules of the other reports do not apply.
     * Sales without a matching client do not appear. The order is by count: a client with 3 sales
     * totalling 30 ranks above one with 2 sales totalling 1000.
     */
    public List<RelClientesMaisFieis> pesqClientesMaisFieisVendas(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        List<RelClientesMaisFieis> lista = new ArrayList<>();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        String sql;

        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){

            sql = "SELECT C.COD_CLIENTE, C.NOME_CLIENTE, COUNT(*) AS TOTAL,"
                        + " SUM(V.VALOR_TOTAL_PAGAR) AS TOTAL_VALOR "
                    + "FROM VENDA V, CLIENTE C "
                    + "WHERE V.CLIENTE_COD_CLIENTE = C.COD_CLIENTE";

            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
            
            // Grouping by code as well as name keeps two clients who share a name as separate
            // entries.
            sql = sql + " GROUP BY C.COD_CLIENTE, C.NOME_CLIENTE "
                        + "ORDER BY TOTAL DESC;";
            
        //DATA INFORMADA
        }else{
            
            sql = "SELECT C.COD_CLIENTE, C.NOME_CLIENTE, COUNT(*) AS TOTAL,"
                        + " SUM(V.VALOR_TOTAL_PAGAR) AS TOTAL_VALOR "
                    + "FROM VENDA V, CLIENTE C "
                    + "WHERE V.CLIENTE_COD_CLIENTE = C.COD_CLIENTE "
                        + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"'";
                        
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }

            sql = sql + " GROUP BY C.COD_CLIENTE, C.NOME_CLIENTE "
                        + "ORDER BY TOTAL DESC;";

        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            
            //PERCORRE RESULTADO
            while (rs.next()) {

                RelClientesMaisFieis rel = new RelClientesMaisFieis();
                
                // The client code is read as a string so it fits the report row's text fields.
                rel.setCod_cliente( rs.getString("COD_CLIENTE") );
                rel.setNome_cliente( rs.getString("NOME_CLIENTE") );
                rel.setTotal_vezes( "" +rs.getInt("TOTAL") );
                // The sum is formatted with Funcoes.doubleParaPreco before storing, so the row
                // holds display text and not a number to sort or add.
                rel.setTotal_valor( fn.doubleParaPreco(rs.getDouble("TOTAL_VALOR")) );
                
                lista.add(rel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lista;
    }   

    /**
     * Ranks brands by approved item rows of TIPO 1, counted across all products. Grouping is by
     * brand name only, so two MARCA rows with the same name merge into one entry.
     */
    public List<RelMarcasMaisUsadas> pesqMarcasMaisUsadasVenda(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        List<RelMarcasMaisUsadas> lista = new ArrayList<>();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;

        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){

            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND P.TIPO = 1";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
            
            // Only the name is grouped and selected, so the counts for every product of that brand
            // add up here.
            sql = sql + " GROUP BY M.NOME_MARCA "
                        + "ORDER BY TOTAL DESC;";
            
        //DATA INFORMADA
        }else{

            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, VENDA V, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"' "
                        + "AND P.TIPO = 1";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }
            
            sql = sql + " GROUP BY M.NOME_MARCA "
                        + "ORDER BY TOTAL DESC;";

        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            
            //PERCORRE RESULTADO
            while (rs.next()) {

                RelMarcasMaisUsadas rel = new RelMarcasMaisUsadas();
                
                rel.setMarca( rs.getString("NOME_MARCA") );
                rel.setTotal( "" +rs.getInt("TOTAL") );
                
                lista.add(rel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lista;
    }     
    
    /**
     * Ranks employees by the approved TIPO 1 items linked to them. NUMERO counts item rows and
     * TOTAL sums price times quantity; for example, two items of 50 times 1 and 20 times 3 give
     * NUMERO 2 and TOTAL 110. Grouping is by name, so namesakes merge. The order is by NUMERO, not
     * by TOTAL.
     */
    public List<RelFuncionariosProdServ> pesqFuncionariosProd(Date dataInicial, Date dataFinal, 
            boolean somenteFinalizadas) {
        
        List<RelFuncionariosProdServ> lista = new ArrayList<>();
        ResultSet rs;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        String sql;

        //DATA PADRÃO
        if( dataInicial == null && dataFinal == null ){

            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, "
                        + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS TOTAL "
                + "FROM FUNCIONARIO F, VENDA V, ITEM IT, PRODUTO P "
                    + "WHERE IT.APROVADO = 1 "
                        + "AND IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO "
                        + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                        + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                        + "AND P.TIPO = 1";

            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }

            sql = sql + " GROUP BY F.NOME_FUNCIONARIO "
                        + "ORDER BY NUMERO DESC;";
            
        //DATA INFORMADA
        }else{
            
            sql = "SELECT F.NOME_FUNCIONARIO, COUNT(*) AS NUMERO, "
                    + "SUM(IT.VALOR_PRODUTO * IT.QUANTIDADE_ADICIONADA) AS TOTAL "
                + "FROM FUNCIONARIO F, VENDA V, ITEM IT, PRODUTO P "
                + "WHERE IT.APROVADO = 1 "
                    + "AND IT.FUNCIONARIO_COD_FUNCIONARIO = F.COD_FUNCIONARIO "
                    + "AND IT.VENDA_REFERENTE_COD_VENDA = V.COD_VENDA "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                    + "AND P.TIPO = 1 "
                        + "AND V.DATA_VENDA BETWEEN "
                    + "'"+sdf.format(dataInicial)+"' AND '"
                    +sdf.format(dataFinal)+"'";
            
            //SE FOI SELECIONADO PESQUISAR APENAS AS FINALIZADAS
            if( somenteFinalizadas ){
                sql = sql + " AND V.STATUS_VENDA = 2 ";
            }

            sql = sql + " GROUP BY F.NOME_FUNCIONARIO "
                        + "ORDER BY NUMERO DESC;";

        }

        try {
            //EXECUTA SQL
            rs = getHsqlDatabase().executarQuery(sql);
            
            //PERCORRE RESULTADO
            while (rs.next()) {

                RelFuncionariosProdServ rel = new RelFuncionariosProdServ();
                
                rel.setNome_funcionario( rs.getString("NOME_FUNCIONARIO") );
                // NUMERO is read with getString, so the count arrives as the driver's text form of
                // the number.
                rel.setNumero( rs.getString("NUMERO") );
                // TOTAL is formatted with Funcoes.doubleParaPreco, so the row holds display text.
                rel.setTotal( fn.doubleParaPreco(rs.getDouble("TOTAL")) );
                
                lista.add(rel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lista;
    }    

    /**
     * Copies every column and row of VENDA into a new sheet named Vendas inside the given workbook
     * and returns that workbook. Any exception is printed and the method returns null, so callers
     * must check for null before writing the file. HSSFWorkbook.createSheet throws when a sheet
     * with that name already exists, so calling this twice on one workbook also returns null.
     */
    public HSSFWorkbook exportaVendasExcel(HSSFWorkbook workbook) {

        String sql = "SELECT * FROM VENDA";
        
        try {
        
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            
            // pega o modelo de metadado do resultSet rs
            ResultSetMetaData rsmd = rs.getMetaData();
            
            //SHEET
            HSSFSheet sheet = workbook.createSheet("Vendas");
            
            // Row 0 holds the column names; data rows start at 1 through count.
            HSSFRow rowhead = sheet.createRow( (short) 0 );
            
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                // The JDBC column index, which starts at 1, is used directly as the cell index. So
                // column A stays empty and the k-th result column lands in spreadsheet column k+1.
                rowhead.createCell( (short) i ).setCellValue( rsmd.getColumnName(i) );
            }
                                
            int count = 1; 
            
            while (rs.next()) {

                // The row index is cast to short, so it stays valid only up to 32767; past that
                // the cast wraps to a negative value.
                HSSFRow row = sheet.createRow( (short) count );
                
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {                    
                    // Every value is read with getString and written as a text cell, so numbers
                    // and dates lose their type in the spreadsheet.
                    row.createCell( (short) i ).setCellValue( rs.getString( rsmd.getColumnName(i) ) );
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
     * Sales with enviado_nuvem equal to 0, in ascending code order, so a consumer handles them in
     * the order they were created by code. Exceptions propagate to the caller.
     */
    public List<Venda> pesquisaVendasNaoEnviadasNuvem() throws Exception {
        
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Venda.class);
        
        //AINDA NÃO ENVIADOS PARA A NUVEM
        criterio.add(Restrictions.eq("enviado_nuvem", 0 ) );
        criterio.addOrder(Order.asc("cod_venda"));
        
        List<Venda> vendas = criterio.list();

        return vendas;
        
    }
    
    /**
     * Looks up one sale by its cloud id. An id of 0 leaves the parameter map empty, so this method
     * adds no restriction; what the inherited lookup returns then is decided by
     * buscaUnicoPorCriterio.
     */
    public Venda pesquisaVenda(Venda v) throws Exception {

        Map<String, Object> params = new HashMap<>();

        //CODIGO NA NUVEM
        if( v.getId_nuvem() != 0 ){
            // The key is the property name id_nuvem, which the inherited criteria lookup matches
            // against the entity.
            params.put("id_nuvem", v.getId_nuvem() );
        }
        
        return buscaUnicoPorCriterio(params);

    }

}
