/*
 * Stores and queries accounts payable (ContaPagar) in two ways: through Criteria queries built on
 * the Hibernate Session behind the inherited entity manager, and through plain SQL run on one
 * OperacoesHSQLDB instance that is created on first use and kept in a field. The write methods
 * wrap the Mensagem returned by the inherited save, update and delete into a new one, where code 0
 * means failure and 1 means success, and they turn exceptions into failure messages. The search
 * methods turn the filled fields of an example ContaPagar into restrictions and skip zero codes
 * and null or empty strings. The report methods add up totals by month or by payment form for
 * charts and report rows, or copy the whole table into an Excel sheet, and they print query errors
 * and go on.
 */
package financeiro.model.dao;

import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.RelCaixaFormasPagamento;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
 * In the queries below, situacao_conta 1 is the code that the overdue and open-total queries
 * select. Code 2 is the one whose rows are filtered and grouped by data_baixa, and params can also
 * ask for code 3.
 */
public class ContasPagarDAO extends GenericDao<ContaPagar>{
    
    /**
     * Null until the first call to getHsqlDatabase. Every SQL method reads it through that getter,
     * so they all share one instance.
     */
    private OperacoesHSQLDB hsqlDatabase;
    
    /**
     * Returns failure with the prefixed save text when save reports code 0. An exception is
     * printed, sent to ErroUtils.processaErro and turned into a code 0 message, so this method
     * does not throw it in practice.
     */
    public Mensagem inserirNovaContaPagar(ContaPagar cp) throws Exception{
        Mensagem mensagem = new Mensagem();
        try{
            Mensagem msgDao = save(cp);
            if(msgDao.getCod_mensagem()==0){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Conta a Pagar:\n" + msgDao.getMensagem());
                return mensagem;
            }
           mensagem.setCod_mensagem(1);
           mensagem.setMensagem("Conta a Pagar gravada com sucesso.");
           // Read from cp after save, so it holds whatever cod_conta the save left on the entity.
           mensagem.setId_gerado_obj(cp.getCod_conta());
           return mensagem;
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Conta a Pagar:\n" + e.getMessage());
            return mensagem;
        }
    }    
    
    /**
     * Follows the same pattern as the insert, with the same success text, but returns no generated
     * id.
     */
    public Mensagem atualizarContaPagar(ContaPagar cp) throws Exception{
        Mensagem mensagem = new Mensagem();
        try{
            Mensagem msgDao = update(cp);
            if(msgDao.getCod_mensagem()==0){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Conta a Pagar:\n" + msgDao.getMensagem());
                return mensagem;
            }
           mensagem.setCod_mensagem(1);
           mensagem.setMensagem("Conta a Pagar gravada com sucesso.");
           return mensagem;
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Conta a Pagar:\n" + e.getMessage());
            return mensagem;
        }
    }     
    
    /**
     * Deletes by cod_conta alone, so no other field of cp affects which row is removed.
     */
    public Mensagem excluirContaPagar(ContaPagar cp){
        Mensagem mensagem = new Mensagem();
        try{
            Mensagem msgDao = delete(cp.getCod_conta());
            if(msgDao.getCod_mensagem()==0){
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Conta a Pagar:\n" + msgDao.getMensagem());
                return mensagem;
            }
           mensagem.setCod_mensagem(1);
           mensagem.setMensagem("Conta a Pagar excluída com sucesso.");
           return mensagem;
        }catch(Exception e){
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Conta a Pagar:\n" + e.getMessage());
            return mensagem;
        }
    }    
    
    public List<ContaPagar> listaContasPagarVenc() throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        Date hoje;
        // Includes the current time of day, so an open account counts as overdue once its stored
        // due date-time is at or before this moment.
        hoje = new Date();
        criterio.add(Restrictions.eq("situacao_conta", 1));
        criterio.add(Restrictions.le("data_vencimento", hoje));
        criterio.addOrder(Order.asc("data_vencimento"));
        return criterio.list();
    }
    
    /**
     * Query by example: each set field of cp adds an AND restriction. With nothing set, every
     * account comes back, sorted by due date.
     */
    public List<ContaPagar> pesquisaContasPagar(ContaPagar cp) throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        // Zero counts as unset, both here and for situacao_conta below, so neither field can be
        // searched for the value 0.
        if(cp.getCod_conta()!=0){
            criterio.add(Restrictions.eq("cod_conta", cp.getCod_conta()));
        }        
        if(cp.getData_conta()!=null){
            criterio.add(Restrictions.eq("data_conta", cp.getData_conta()));
        }
        if(cp.getData_vencimento()!=null){
            criterio.add(Restrictions.eq("data_vencimento", cp.getData_vencimento()));
        }          
        if(cp.getData_baixa()!=null){
            criterio.add(Restrictions.eq("data_baixa", cp.getData_baixa()));
        }
        if(cp.getTipo_conta()!=null){
            // Joins tipo_conta and matches its name as a case-insensitive substring. The
            // distinct-root transformer keeps each ContaPagar once when the join repeats rows.
            Criteria campo = criterio.createCriteria("tipo_conta");
            campo.add(Restrictions.ilike("nome_tipo_conta", "%"+cp.getTipo_conta().getNome_tipo_conta()+"%"));
            campo.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }           
        // Null or empty text adds no filter. Any other text matches anywhere, ignoring case, so
        // "luz" matches "Conta de Luz".
        if(cp.getPagar_para()!=null && !cp.getPagar_para().equals("")){
            criterio.add(Restrictions.ilike("pagar_para", "%"+cp.getPagar_para()+"%"));
        }         
        if(cp.getDescricao_conta()!=null && !cp.getDescricao_conta().equals("")){
            criterio.add(Restrictions.ilike("descricao_conta", "%"+cp.getDescricao_conta()+"%"));
        }       
        if(cp.getSituacao_conta()!=0){
            criterio.add(Restrictions.eq("situacao_conta", cp.getSituacao_conta()));
        }            
        criterio.addOrder(Order.asc("data_vencimento"));
        return criterio.list();
    }
    
    /**
     * Takes the same example filters as pesquisaContasPagar plus an optional due-date range.
     */
    public List<ContaPagar> pesquisaContasPagarPorPeriodo(ContaPagar cp, Date dataInicial, Date dataFinal) throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        if(cp.getCod_conta()!=0){
            criterio.add(Restrictions.eq("cod_conta", cp.getCod_conta()));
        }        
        if(cp.getData_conta()!=null){
            criterio.add(Restrictions.eq("data_conta", cp.getData_conta()));
        }
        if(cp.getData_vencimento()!=null){
            criterio.add(Restrictions.eq("data_vencimento", cp.getData_vencimento()));
        }          
        if(cp.getData_baixa()!=null){
            criterio.add(Restrictions.eq("data_baixa", cp.getData_baixa()));
        }
        if(cp.getTipo_conta()!=null){
            Criteria campo = criterio.createCriteria("tipo_conta");
            campo.add(Restrictions.ilike("nome_tipo_conta", "%"+cp.getTipo_conta().getNome_tipo_conta()+"%"));
            campo.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }           
        if(cp.getPagar_para()!=null && !cp.getPagar_para().equals("")){
            criterio.add(Restrictions.ilike("pagar_para", "%"+cp.getPagar_para()+"%"));
        }         
        if(cp.getDescricao_conta()!=null && !cp.getDescricao_conta().equals("")){
            criterio.add(Restrictions.ilike("descricao_conta", "%"+cp.getDescricao_conta()+"%"));
        }        
        if(cp.getSituacao_conta()!=0){
            criterio.add(Restrictions.eq("situacao_conta", cp.getSituacao_conta()));
        }           
        // The range is used only when both bounds are non-null, and between includes both ends.
        // Without it no order is added, so the rows come back unsorted.
        if(dataInicial!=null && dataFinal!=null){
            criterio.add(Restrictions.between("data_vencimento", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_vencimento"));
        }
        return criterio.list();
    }    
    
    /**
     * In this overload the params words choose both the situations and the date field to filter
     * on, and cp's situacao_conta is ignored.
     */
    public List<ContaPagar> pesquisaContasPagarPorPeriodo(ContaPagar cp, Date dataInicial, Date dataFinal, List<String> params) throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        if(cp.getCod_conta()!=0){
            criterio.add(Restrictions.eq("cod_conta", cp.getCod_conta()));
        }        
        if(cp.getData_conta()!=null){
            criterio.add(Restrictions.eq("data_conta", cp.getData_conta()));
        }
        if(cp.getData_vencimento()!=null){
            criterio.add(Restrictions.eq("data_vencimento", cp.getData_vencimento()));
        }          
        if(cp.getData_baixa()!=null){
            criterio.add(Restrictions.eq("data_baixa", cp.getData_baixa()));
        }
        if(cp.getTipo_conta()!=null){
            Criteria campo = criterio.createCriteria("tipo_conta");
            campo.add(Restrictions.ilike("nome_tipo_conta", "%"+cp.getTipo_conta().getNome_tipo_conta()+"%"));
            campo.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }           
        if(cp.getPagar_para()!=null && !cp.getPagar_para().equals("")){
            criterio.add(Restrictions.ilike("pagar_para", "%"+cp.getPagar_para()+"%"));
        }         
        if(cp.getDescricao_conta()!=null && !cp.getDescricao_conta().equals("")){
            criterio.add(Restrictions.ilike("descricao_conta", "%"+cp.getDescricao_conta()+"%"));
        }        
        // These flags record which date column the chosen situations are filtered by. Words that
        // match none of the three strings change nothing.
        boolean por_vencimento = false;
        boolean por_data_baixa = false;
        if(params!=null){
            List<Integer> situacoes = new ArrayList<>();
                // For example, ["abertas","baixadas"] collects the codes [1, 2] and sets both
                // flags. A repeated word adds its code twice, which the IN list tolerates.
                for(String s:params){
                if(s.equals("canceladas")){
                    situacoes.add(3);
                    por_vencimento = true;
                }
                if(s.equals("abertas")){
                    situacoes.add(1);
                    por_vencimento = true;
                }  
                if(s.equals("baixadas")){
                    situacoes.add(2);
                    por_data_baixa = true;
                }                 
            }
            // If no word matched, no situation filter is added and every situation stays eligible.
            if(!situacoes.isEmpty()){
                criterio.add(Restrictions.in("situacao_conta", situacoes));
            }
        }            
        if(dataInicial!=null && dataFinal!=null){
            
            // With both flags set, settled rows (code 2) must have data_baixa in range and all
            // other rows must have data_vencimento in range, so a single period covers both kinds.
            if(por_vencimento && por_data_baixa){
                criterio.add(Restrictions.or(
                        Restrictions.and(Restrictions.ne("situacao_conta", 2), Restrictions.between("data_vencimento", dataInicial, dataFinal)),
                        Restrictions.and(Restrictions.eq("situacao_conta", 2), Restrictions.between("data_baixa", dataInicial, dataFinal))));
                criterio.addOrder(Order.asc("data_vencimento"));
            }else if(por_vencimento){
                criterio.add(Restrictions.between("data_vencimento", dataInicial, dataFinal));
                criterio.addOrder(Order.asc("data_vencimento"));
            }else if(por_data_baixa){
                // If neither flag is set, because params is null or holds no known word, the date
                // bounds are ignored entirely.
                criterio.add(Restrictions.between("data_baixa", dataInicial, dataFinal));
                criterio.addOrder(Order.asc("data_baixa"));
            }
        }
        return criterio.list();
    }

    /**
     * Works like the three-argument period search but applies the range to data_baixa, and it can
     * also filter by the payment form of the linked parcela.
     */
    public List<ContaPagar> pesquisaContasPagarPorPeriodoBaixa(ContaPagar cp, Date dataInicial, Date dataFinal) throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        if(cp.getCod_conta()!=0){
            criterio.add(Restrictions.eq("cod_conta", cp.getCod_conta()));
        }        
        if(cp.getData_conta()!=null){
            criterio.add(Restrictions.eq("data_conta", cp.getData_conta()));
        }
        if(cp.getData_vencimento()!=null){
            criterio.add(Restrictions.eq("data_vencimento", cp.getData_vencimento()));
        }          
        if(cp.getData_baixa()!=null){
            criterio.add(Restrictions.eq("data_baixa", cp.getData_baixa()));
        }
        // Aliases parcela_referente as pf and its forma_pagamento as fp, then matches the form
        // code. When parcela_referente is set, its forma_pagamento must be non-null, or the getter
        // chain throws.
        if(cp.getParcela_referente()!=null){
            Criteria campo = criterio.createAlias("parcela_referente", "pf");
            Criteria campo2 = campo.createAlias("pf.forma_pagamento", "fp");
            campo2.add(Restrictions.eq("fp.cod_forma_pagamento", cp.getParcela_referente().getForma_pagamento().getCod_forma_pagamento()));
            campo2.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }        
        if(cp.getTipo_conta()!=null){
            Criteria campo = criterio.createCriteria("tipo_conta");
            campo.add(Restrictions.ilike("nome_tipo_conta", "%"+cp.getTipo_conta().getNome_tipo_conta()+"%"));
            campo.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }           
        if(cp.getPagar_para()!=null && !cp.getPagar_para().equals("")){
            criterio.add(Restrictions.ilike("pagar_para", "%"+cp.getPagar_para()+"%"));
        }         
        if(cp.getDescricao_conta()!=null && !cp.getDescricao_conta().equals("")){
            criterio.add(Restrictions.ilike("descricao_conta", "%"+cp.getDescricao_conta()+"%"));
        }        
        if(cp.getSituacao_conta()!=0){
            criterio.add(Restrictions.eq("situacao_conta", cp.getSituacao_conta()));
        }           
        // Inclusive range on the settlement date. The rows are sorted by data_baixa only when the
        // range is applied.
        if(dataInicial!=null && dataFinal!=null){
            criterio.add(Restrictions.between("data_baixa", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_baixa"));
        }
        return criterio.list();
    }     
    
    /**
     * Plain sum of valor_total. An empty list gives 0.0, and a null list throws
     * NullPointerException.
     */
    public double somaTotalContasAPagar(List<ContaPagar> lista){
        double total = 0.0;
        for(ContaPagar cp:lista){
            total+=cp.getValor_total();
        }
        return total;
    }    
    
    /**
     * Builds one chart series of open-account totals per due month, keyed by an upper-cased
     * month/year label.
     */
    public DefaultCategoryDataset pesquisaContasPagarGrafico(Date dataInicial, Date dataFinal){
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;
        // Either both dates are null, which selects every open account, or both must be set. The
        // else branch formats both dates, and this runs outside the try block.
        if(dataInicial==null && dataFinal==null){
           sql = "SELECT YEAR(DATA_VENCIMENTO) as ano,MONTH(DATA_VENCIMENTO) as mes,SUM(VALOR_TOTAL) AS total FROM CONTAPAGAR WHERE SITUACAO_CONTA = 1 ";
           sql+= "GROUP BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO) ORDER BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO);"; 
        }else{
           // The dates go into the SQL as yyyy-MM-dd literals, and BETWEEN includes both ends.
           sql = "SELECT YEAR(DATA_VENCIMENTO) as ano,MONTH(DATA_VENCIMENTO) as mes,SUM(VALOR_TOTAL) AS total FROM CONTAPAGAR WHERE SITUACAO_CONTA = 1 AND DATA_VENCIMENTO BETWEEN '"
                +sdf.format(dataInicial)+"' AND '"+sdf.format(dataFinal)+"' ";              
           sql+= "GROUP BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO) ORDER BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO);";           
        }
        try{
            // A query or parse error is printed, and the dataset is returned with whatever rows
            // were added before it, possibly none.
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
            Calendar cal = Calendar.getInstance();
            while(rs.next()){
                // day 0 rolls back to the last day of the previous month, which offsets the 1-based month from SQL
                cal.set(Calendar.DAY_OF_MONTH, 0);
                // Calendar takes months from 0, so for mes 3 this sets April with day 0. That
                // resolves to the last day of March, formatted as "MAR/" plus the year in the
                // default locale's abbreviation, then upper-cased.
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                // The year is part of the column key, so the same month in different years gets
                // separate columns, added in SQL year/month order.
                dataset.addValue(rs.getDouble("total"), "Total Contas a Pagar",(mesAnoFormat.format(cal.getTime())).toUpperCase());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return dataset;
    }
    
    /**
     * Mirrors pesquisaContasPagarGrafico for settled accounts (code 2), grouping by the settlement
     * date instead of the due date.
     */
    public DefaultCategoryDataset pesquisaContasPagasGrafico(Date dataInicial, Date dataFinal){
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql;
        // Same rule as the open-account chart: both dates null or both set.
        if(dataInicial==null && dataFinal==null){
           sql = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_TOTAL) AS total FROM CONTAPAGAR WHERE SITUACAO_CONTA = 2 ";
           sql+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);"; 
        }else{
           sql = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_TOTAL) AS total FROM CONTAPAGAR WHERE SITUACAO_CONTA = 2 AND DATA_BAIXA BETWEEN '"
                +sdf.format(dataInicial)+"' AND '"+sdf.format(dataFinal)+"' ";              
           sql+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";           
        }
        try{
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
            Calendar cal = Calendar.getInstance();
            while(rs.next()){
                // day 0 rolls back to the last day of the previous month, which offsets the 1-based month from SQL
                cal.set(Calendar.DAY_OF_MONTH, 0);
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
                dataset.addValue(rs.getDouble("total"), "Total Contas Pagas",(mesAnoFormat.format(cal.getTime())).toUpperCase());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return dataset;
    }    
    
    /**
     * Returns open-account totals grouped by payment form name, largest first, as report rows.
     */
    public List<RelCaixaFormasPagamento> pesqPagarForma(Date dataInicial, Date dataFinal){
        List<RelCaixaFormasPagamento> lista = new ArrayList<RelCaixaFormasPagamento>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        String sql;
        if(dataInicial==null && dataFinal==null){
           // The join yields one row per PARCELA, so the sum adds the account's VALOR_TOTAL once
           // for each matching parcela.
           sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CP.VALOR_TOTAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTAPAGAR CP, PARCELA P ";
           sql+= "WHERE CP.COD_CONTA = P.CONTA_PAGAR_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CP.SITUACAO_CONTA = 1";
           sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";           
        }else{
           sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CP.VALOR_TOTAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTAPAGAR CP, PARCELA P ";
           sql+= "WHERE CP.COD_CONTA = P.CONTA_PAGAR_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CP.SITUACAO_CONTA = 1 AND CP.DATA_VENCIMENTO BETWEEN '"
                   +sdf.format(dataInicial)+"' AND '"+sdf.format(dataFinal)+"'";  
           sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";           
        }        
        try{
            // Errors are printed, and the list built so far is returned.
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            while(rs.next()){
                RelCaixaFormasPagamento rel = new RelCaixaFormasPagamento();
                rel.setForma_pagamento(rs.getString("NOME_FORMA_PAGAMENTO"));
                // The total is stored as the text that fn.doubleParaPreco produces from the summed
                // double.
                rel.setTotal(fn.doubleParaPreco(rs.getDouble("TOTAL")));
                lista.add(rel);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return lista;
    } 
    
    /**
     * Mirrors pesqPagarForma for settled accounts (code 2), filtering by DATA_BAIXA instead of the
     * due date.
     */
    public List<RelCaixaFormasPagamento> pesqPagasForma(Date dataInicial, Date dataFinal){
        List<RelCaixaFormasPagamento> lista = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Funcoes fn = new Funcoes();
        String sql;
        if(dataInicial==null && dataFinal==null){
           sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CP.VALOR_TOTAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTAPAGAR CP, PARCELA P ";
           sql+= "WHERE CP.COD_CONTA = P.CONTA_PAGAR_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CP.SITUACAO_CONTA = 2";
           sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";           
        }else{
           sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CP.VALOR_TOTAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTAPAGAR CP, PARCELA P ";
           sql+= "WHERE CP.COD_CONTA = P.CONTA_PAGAR_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CP.SITUACAO_CONTA = 2 AND CP.DATA_BAIXA BETWEEN '"
                   +sdf.format(dataInicial)+"' AND '"+sdf.format(dataFinal)+"'";  
           sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";           
        }        
        try{
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            while(rs.next()){
                RelCaixaFormasPagamento rel = new RelCaixaFormasPagamento();
                rel.setForma_pagamento(rs.getString("NOME_FORMA_PAGAMENTO"));
                rel.setTotal(fn.doubleParaPreco(rs.getDouble("TOTAL")));
                lista.add(rel);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return lista;
    } 
    
    /**
     * Lazy creation with no synchronization. Concurrent first calls on one DAO could each create
     * an instance.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if(hsqlDatabase==null){
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Adds a "Contas a Pagar" sheet to the given workbook, with column names in row 0 and one row
     * per account after that.
     */
    public HSSFWorkbook exportaContasPagarExcel(HSSFWorkbook workbook){
        String sql = "SELECT * FROM CONTAPAGAR";
        try{
            ResultSet rs = getHsqlDatabase().executarQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            HSSFSheet sheet = workbook.createSheet("Contas a Pagar");
            HSSFRow rowhead = sheet.createRow((short)0);
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                // Cells start at index 1, matching the 1-based JDBC column index, so column 0 of
                // every row stays empty.
                rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));
            }  
            int count = 1;
            while(rs.next()){
                HSSFRow row = sheet.createRow((short)count);
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // Every value is written as its string form, so numbers and dates land in the
                    // sheet as text.
                    row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
                }  
                count++;
            }            
        }catch(Exception e){
            e.printStackTrace();
            // Returns null on failure. The sheet may already have been added to the caller's
            // workbook with some rows filled.
            return null;
        }
        return workbook; 
    }
    
    /**
     * Lists the accounts whose enviado_nuvem flag is 0, in ascending cod_conta order.
     */
    public List<ContaPagar> pesquisaContasPagarNaoEnviadasNuvem() throws Exception{
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(ContaPagar.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_conta"));
        return criterio.list();
    }    
}
