/*
 * Data access for accounts receivable (ContaReceber), in two styles. The first saves, updates and
 * deletes entities through the GenericDao entity manager and searches them with Hibernate Criteria
 * built from a filled-in example object. The second builds report SQL by hand over the
 * CONTARECEBER and CONTAPAGAR tables and runs it through one lazily created OperacoesHSQLDB,
 * turning the rows into JFreeChart datasets, report rows or an Excel sheet. Account state lives in
 * situacao_conta, which the code uses as 1 for open, 2 for settled (baixa) and 3 for cancelled.
 * Report methods catch their own errors and return whatever they had built so far.
 */
package financeiro.model.dao;

import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.RelCaixaFormasPagamento;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordemservico.model.entity.Parcela;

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

public class ContasReceberDAO extends GenericDao<ContaReceber>{
	
	/**
	 * Created on first use by getHsqlDatabase() and then reused by every SQL report method of this
	 * instance, so callers should reach it through that getter rather than read the field.
	 */
	private OperacoesHSQLDB hsqlDatabase;
	
	public ContasReceberDAO()
	{		
	}
	
	/**
	 * Saves a new account and reports the outcome in a Mensagem: code 1 with the new key on
	 * success, or code 0 with the exception text on failure. Exceptions are handled here rather
	 * than thrown to the caller.
	 */
	public Mensagem inserirNovaContaReceber(ContaReceber cr) throws Exception
	{
		Mensagem mensagem = new Mensagem();
		
		try
		{			
			save(cr);
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conta a Receber gravada com sucesso.");
			// The generated key is read back from the entity after save(), so this relies on
			// save() filling cod_conta on the object passed in.
			mensagem.setId_gerado_obj(cr.getCod_conta());
			
			return mensagem;
		}
		catch(Exception e)
		{				
			e.printStackTrace();
			ErroUtils.processaErro(e);
			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Conta a Receber:\n" + e.getMessage());
			
			return mensagem;
		}
		
	}
	
	/**
	 * Same result contract as inserirNovaContaReceber, except that no key is returned, since the
	 * account already has one.
	 */
	public Mensagem atualizarContaReceber(ContaReceber cr) throws Exception
	{
		Mensagem mensagem = new Mensagem();
		try
		{			
			update(cr);			
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conta a Receber gravada com sucesso.");
			
			return mensagem;
		}
		catch(Exception e)
		{				
			e.printStackTrace();
			ErroUtils.processaErro(e);
			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar Conta a Receber:\n" + e.getMessage());
			
			return mensagem;
		}
	}
	
	/**
	 * Deletes an account inside one explicit transaction, detaching its installment first, and
	 * reports the result in a Mensagem (1 ok, 0 error).
	 */
	@SuppressWarnings("deprecation")
	public Mensagem excluirContaReceber(ContaReceber cr)
	{
		Mensagem mensagem = new Mensagem();
		
		try
		{			
			getEntityManager().getTransaction().begin();
			
			// The PARCELA row holds the account's key (CONTA_RECEBER_COD_CONTA in the report SQL
			// below). The link is cleared on both sides before the remove, so the installment no
			// longer points at a row that is about to disappear.
			if(cr.getParcela_referente()!=null)
			{
				Parcela p  = cr.getParcela_referente();
				p.setConta_receber(null);
				
				cr.setParcela_referente(null);
				// Merging writes the cleared link on the installment in the same transaction as
				// the delete, so both changes commit or roll back together.
				getEntityManager().merge(p);
			}
			
			// JPA remove accepts only a managed instance, so the possibly detached cr is merged
			// first and the managed copy returned by merge is what gets removed.
			getEntityManager().remove(
					getEntityManager().merge(cr));		
			
			getEntityManager().getTransaction().commit();
						
			mensagem.setCod_mensagem(1);
			mensagem.setMensagem("Conta a Receber excluída com sucesso.");
			
			return mensagem;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErroUtils.processaErro(e);
			
			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao tentar excluir Conta a Receber:\n" + e.getMessage());
			
			// The failure may have happened before begin() or after the transaction ended, so
			// rollback is attempted only while a transaction is still active.
			if (getEntityManager().getTransaction().isActive())
				getEntityManager().getTransaction().rollback();
			
			return mensagem;
		}
	}
	
	/**
	 * Open accounts (situacao 1) whose due date is not after now, earliest due first.
	 */
	@SuppressWarnings("rawtypes")
	public List<ContaReceber> listaContasReceberVenc() throws Exception
	{
		Session session = (Session) getEntityManager().getDelegate();		
	    Criteria criterio = session.createCriteria(ContaReceber.class);
	    
	    @SuppressWarnings("deprecation")
		Date hoje = new Date();
	    
	    criterio.add( Restrictions.eq("situacao_conta", 1) );
	    // hoje carries the current time of day, so an account due today is included when its
	    // stored due time is at or before that moment.
	    criterio.add( Restrictions.le("data_vencimento",hoje) );
        criterio.addOrder( Order.asc("data_vencimento"));
                
        return criterio.list();
	}
	
	/**
	 * Builds a Criteria search from the non-empty fields of cr plus a status list and a date
	 * range. tipo selects which client path is filtered: 1 goes through the service order, and 2
	 * goes through the sale.
	 */
	@SuppressWarnings("rawtypes")
	public List<ContaReceber> pesqContasRecPorPeriodo(int tipo,
			ContaReceber cr, Date dataInicial, Date dataFinal,
			List<String> params) throws Exception {

		Session session = (Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(ContaReceber.class);

		// A key of 0 is treated as "no key given"; dates and the description are filtered only
		// when set.
		if (cr.getCod_conta() != 0)
			criterio.add(Restrictions.eq("cod_conta", cr.getCod_conta()));

		if (cr.getData_conta() != null)
			criterio.add(Restrictions.eq("data_conta", cr.getData_conta()));

		if (cr.getData_vencimento() != null)
			criterio.add(Restrictions.eq("data_vencimento",
					cr.getData_vencimento()));

		if (cr.getData_baixa() != null)
			criterio.add(Restrictions.eq("data_baixa", cr.getData_baixa()));

		if (cr.getParcela_referente() != null) {
			// createAlias joins with an inner join by default, so once an example installment is
			// given, only accounts that have an installment can match.
			criterio.createAlias("parcela_referente", "p");

			if (cr.getParcela_referente().getForma_pagamento() != null) {

				// Joining through aliases can return the same account once per joined row;
				// DISTINCT_ROOT_ENTITY collapses those repeats to one ContaReceber each.
				criterio.createAlias("p.forma_pagamento", "fp")
						.add(Restrictions
								.ilike("fp.nome_forma_pagamento",
										"%"
												+ cr.getParcela_referente()
														.getForma_pagamento()
														.getNome_forma_pagamento()
												+ "%")).setResultTransformer(
								Criteria.DISTINCT_ROOT_ENTITY);
			}

			if (cr.getParcela_referente().getPagamento_referente() != null) {
				criterio.createAlias("p.pagamento_referente", "pag");

				// A tipo other than 1 or 2 still joins the payment alias but adds no client
				// filter.
				if (tipo == 1) {

					if (cr.getParcela_referente().getPagamento_referente()
							.getOs_referente() != null) {

						criterio.createAlias("pag.os_referente", "os")
								.createAlias("os.cliente", "c")
								.add(Restrictions.ilike(
										"c.nome_cliente",
										"%"
												+ cr.getParcela_referente()
														.getPagamento_referente()
														.getOs_referente()
														.getCliente()
														.getNome_cliente()
												+ "%")).setResultTransformer(
										Criteria.DISTINCT_ROOT_ENTITY);
					}
				}

				if (tipo == 2) {

					if (cr.getParcela_referente().getPagamento_referente()
							.getVenda_referente() != null) {

						criterio.createAlias("pag.venda_referente", "venda")
								.createAlias("venda.cliente", "cli")
								.add(Restrictions.ilike(
										"cli.nome_cliente",
										"%"
												+ cr.getParcela_referente()
														.getPagamento_referente()
														.getVenda_referente()
														.getCliente()
														.getNome_cliente()
												+ "%")).setResultTransformer(
										Criteria.DISTINCT_ROOT_ENTITY);
					}
				}

			}
		}

		if (cr.getDescricao_conta() != null)
			if (!cr.getDescricao_conta().equals(""))
				criterio.add(Restrictions.ilike("descricao_conta",
						"%" + cr.getDescricao_conta() + "%"));

		boolean por_vencimento = false;
		boolean por_data_baixa = false;

		// Each recognised word adds a status and chooses the date column: "abertas" and
		// "canceladas" use the due date, while "baixadas" uses the settlement date, and unknown
		// words are ignored. A null list instead filters on the exact situacao of cr, even when
		// that is 0.
		if (params != null) {

			List<Integer> situacoes = new ArrayList<Integer>();

			for (String s : params) {
				if (s.equals("canceladas")) {
					situacoes.add(Integer.valueOf(3));
					por_vencimento = true;
				}

				if (s.equals("abertas")) {
					situacoes.add(Integer.valueOf(1));
					por_vencimento = true;
				}

				if (s.equals("baixadas")) {
					situacoes.add(Integer.valueOf(2));
					por_data_baixa = true;
				}
			}

			// A non-null but empty list, or one with only unknown words, adds no status filter. It
			// also leaves both flags false, so no date range is applied either.
			if (!situacoes.isEmpty())
				criterio.add(Restrictions.in("situacao_conta", situacoes));
		} else
			criterio.add(Restrictions
					.eq("situacao_conta", cr.getSituacao_conta()));

		// When both kinds are asked for, each account is tested on its own column. For example,
		// with ["abertas","baixadas"], an open account matches by due date and a settled one by
		// settlement date, inside the same range.
		if (dataInicial != null && dataFinal != null && por_vencimento && por_data_baixa) {

			criterio.add(Restrictions.or(
					Restrictions.and(Restrictions.ne("situacao_conta", Integer.valueOf(2)),
							Restrictions.between("data_vencimento", dataInicial, dataFinal)),
					Restrictions.and(Restrictions.eq("situacao_conta", Integer.valueOf(2)),
							Restrictions.between("data_baixa", dataInicial, dataFinal))));
			criterio.addOrder(Order.asc("data_vencimento"));
			criterio.addOrder(Order.asc("data_baixa"));
		} else if (dataInicial != null && dataFinal != null) {

			// Reached when only one kind of status was requested, so only one column, and one
			// ordering, applies to the range.
			if (por_vencimento) {
				criterio.add(Restrictions.between("data_vencimento",
						dataInicial, dataFinal));
				criterio.addOrder(Order.asc("data_vencimento"));
			}

			if (por_data_baixa) {
				criterio.add(Restrictions.between("data_baixa", dataInicial,
						dataFinal));
				criterio.addOrder(Order.asc("data_baixa"));
			}
		}

		return criterio.list();
	}
		
	/**
	 * Variant search that always applies the range to the settlement date. It matches the payment
	 * form by code rather than by name, and it filters status only when cr has a non-zero
	 * situacao.
	 */
	@SuppressWarnings("unchecked")
	public List<ContaReceber> pesquisaContasReceberPorPeriodoBaixa(ContaReceber cr, Date dataInicial, Date dataFinal) throws Exception
	{
		Session session = (Session) getEntityManager().getDelegate();
	    Criteria criterio = session.createCriteria(ContaReceber.class);
	    
	    if(cr.getCod_conta()!= 0)
	    	criterio.add( Restrictions.eq("cod_conta", cr.getCod_conta()) );
	    
	    if(cr.getData_conta() != null)
	    	criterio.add( Restrictions.eq("data_conta", cr.getData_conta()) );
	    
	    if(cr.getData_vencimento() != null)
	    	criterio.add( Restrictions.eq("data_vencimento", cr.getData_vencimento()) );
	    
	    if(cr.getData_baixa() != null)
	    	criterio.add( Restrictions.eq("data_baixa", cr.getData_baixa()) );
	    
	    if(cr.getParcela_referente()!= null){	    	
	    	//um só alias da parcela para a forma e o pagamento
	    	criterio.createAlias("parcela_referente", "pf");
	    	if(cr.getParcela_referente().getForma_pagamento()!= null){
	    		criterio.createAlias("pf.forma_pagamento","fp").
	    	    add( Restrictions.eq("fp.cod_forma_pagamento",cr.getParcela_referente().getForma_pagamento().getCod_forma_pagamento()) ).
	    	    setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
	    	}
	    	
	    	if(cr.getParcela_referente().getPagamento_referente()!= null
	    			&& cr.getParcela_referente().getPagamento_referente().getOs_referente()!= null){
	    		
	    		// The client is reached through the order's vehicle. ilike is given the name
	    		// without % wildcards, so it matches the whole name case-insensitively rather than
	    		// a fragment of it.
	    		criterio.createAlias("pf.pagamento_referente","pag").
	    		createAlias("pag.os_referente","os").
	    		createAlias("os.veiculo","v").
	    		createAlias("v.cliente","c").
	    		add( Restrictions.ilike("c.nome_cliente",cr.getParcela_referente().getPagamento_referente().getOs_referente().getCliente().getNome_cliente()) ).
	    		setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
	    	}
	    }
	    
	    if(cr.getDescricao_conta() != null)
	    	if(!cr.getDescricao_conta().equals(""))
	    		criterio.add( Restrictions.ilike("descricao_conta", "%" + cr.getDescricao_conta() + "%"));
	    	
	    if(cr.getSituacao_conta() != 0)
	    	criterio.add( Restrictions.eq("situacao_conta", cr.getSituacao_conta()));
	    
	    // The range is applied only when both bounds are given; with one or none, the results are
	    // left unordered.
	    if(dataInicial!= null && dataFinal!=null){
	    	criterio.add( Restrictions.between("data_baixa", dataInicial, dataFinal) );
		    criterio.addOrder(Order.asc("data_baixa"));
	    }
	    
	    return criterio.list();
	}
	
	/**
	 * Plain sum of valor_final over the list; an empty list gives 0.
	 */
	public double somaTotalContasAReceber(List<ContaReceber> lista)
	{
		double total = 0;
		
		for(ContaReceber cr : lista)
		{
			total += cr.getValor_final(); 
		}
		
		return total;
	}
	
	public ContaReceber pesquisarContaReceberPorCodigo(int codigo)
	{															 
		return buscarPorCodigo("cod_conta",codigo);
	}	
	
	/**
	 * Chart data for open accounts (situacao 1), summed per due month, with one category per month
	 * in year-then-month order.
	 */
	public DefaultCategoryDataset pesquisaContasReceberGrafico(Date dataInicial, Date dataFinal)
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sql;
		
		// Callers must pass both dates or neither. The range branch formats both bounds as
		// yyyy-MM-dd before the try block, so a single null bound is not handled here.
		if(dataInicial == null && dataFinal==null)	{
			sql = "SELECT YEAR(DATA_VENCIMENTO) as ano,MONTH(DATA_VENCIMENTO) as mes,SUM(VALOR_FINAL) AS total FROM CONTARECEBER WHERE SITUACAO_CONTA = 1 ";
		    sql+= "GROUP BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO) ORDER BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO);";
		}
		else{			
			sql = "SELECT YEAR(DATA_VENCIMENTO) as ano,MONTH(DATA_VENCIMENTO) as mes,SUM(VALOR_FINAL) AS total FROM CONTARECEBER WHERE SITUACAO_CONTA = 1 AND DATA_VENCIMENTO BETWEEN '" 
	    		   + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
		    sql+= "GROUP BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO) ORDER BY YEAR(DATA_VENCIMENTO), MONTH(DATA_VENCIMENTO);";
		}
		try{
			
			ResultSet rs    = getHsqlDatabase().executarQuery(sql);
			SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
			Calendar cal = Calendar.getInstance();
			
			while(rs.next()){
				
				// MONTH receives the 1-based SQL month as Calendar's 0-based index, so it points
				// one month ahead, and day 0 of that month rolls back to the last day of the month
				// before. For example, mes 3 selects April's index, and day 0 gives the end of
				// March, so the label reads March.
				cal.set(Calendar.DAY_OF_MONTH, 0);
		    	cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));  
		    	cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
		    	
		    	dataset.addValue(rs.getDouble("total"), "Total Contas a Receber",mesAnoFormat.format(cal.getTime()).toUpperCase());
			}
			
		}catch(Exception e){
			// On any error the dataset is returned with only the rows added before the failure,
			// possibly none.
			e.printStackTrace();
		}	
		
		return dataset;
	}
	
	/**
	 * Same as pesquisaContasReceberGrafico, but for settled accounts (situacao 2), grouped by
	 * settlement month.
	 */
	public DefaultCategoryDataset pesquisaContasRecebidasGrafico(Date dataInicial, Date dataFinal)
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sql;
		
		if(dataInicial == null && dataFinal==null)	{
			sql = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_FINAL) AS total FROM CONTARECEBER WHERE SITUACAO_CONTA = 2 ";
		    sql+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		}
		else{			
			sql = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_FINAL) AS total FROM CONTARECEBER WHERE SITUACAO_CONTA = 2 AND DATA_BAIXA BETWEEN '" 
	    		   + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
		    sql+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		}
		try{
			
			ResultSet rs    = getHsqlDatabase().executarQuery(sql);
			SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
			Calendar cal = Calendar.getInstance();
			
			while(rs.next()){
				
				cal.set(Calendar.DAY_OF_MONTH, 0);
		    	cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));  
		    	cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));
		    		    	
		    	dataset.addValue(rs.getDouble("total"), "Total Contas Recebidas",mesAnoFormat.format(cal.getTime()).toUpperCase());
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return dataset;
	}
	
	/**
	 * Per settlement month, builds three series: money received (settled receivables), money paid
	 * (settled payables) and their difference. Months that appear in only one of the two tables
	 * still appear in the chart.
	 */
	public DefaultCategoryDataset pesquisaSaldoCaixa(Date dataInicial, Date dataFinal)
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sql_rec,sql_pag;
				
		if(dataInicial == null && dataFinal==null){
			
			sql_rec = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_FINAL) AS total_entrada FROM CONTARECEBER WHERE SITUACAO_CONTA = 2 ";
		    sql_rec+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		    
		    // Payables are summed from VALOR_TOTAL in CONTAPAGAR, while receivables use
		    // VALOR_FINAL in CONTARECEBER.
		    sql_pag = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_TOTAL) AS total_saida FROM CONTAPAGAR WHERE SITUACAO_CONTA = 2 ";
		    sql_pag+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		}
		else{			
			sql_rec = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_FINAL) AS total_entrada FROM CONTARECEBER WHERE SITUACAO_CONTA = 2 AND DATA_BAIXA BETWEEN '" 
	    		   + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";
		    sql_rec+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		    
		    sql_pag = "SELECT YEAR(DATA_BAIXA) as ano,MONTH(DATA_BAIXA) as mes,SUM(VALOR_TOTAL) AS total_saida FROM CONTAPAGAR WHERE SITUACAO_CONTA = 2 AND DATA_BAIXA BETWEEN '" 
	    		   + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' ";			    
		    sql_pag+= "GROUP BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA) ORDER BY YEAR(DATA_BAIXA), MONTH(DATA_BAIXA);";
		}
		
		try{	
			
			System.out.println(sql_rec);
			ResultSet rs    = getHsqlDatabase().executarQuery(sql_rec);
			SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
			Calendar cal = Calendar.getInstance();
			
			List<CaixaRel> listaEntradas = new ArrayList<CaixaRel>();
			List<CaixaRel> listaSaidas   = new ArrayList<CaixaRel>();
			
			while(rs.next()){
				
				cal.set(Calendar.DAY_OF_MONTH, 0);
		    	cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));  
		    	cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));		    	
		    	
		    	CaixaRel rel = new CaixaRel();
		    	
		    	rel.tipo = 1;
		    	// The numeric key ano*100+mes sorts chronologically. Month 3 of year Y becomes
		    	// Y*100+3, which comes after Y*100+2 and before (Y+1)*100+1.
		    	rel.mes = Integer.parseInt(rs.getString("ano")) * 100 + Integer.parseInt(rs.getString("mes"));
		    	rel.periodo = mesAnoFormat.format(cal.getTime()).toUpperCase();
		    	rel.total   = rs.getDouble("total_entrada");
		    	
		    	System.out.println("Total Entrada: " +  rs.getDouble("total_entrada"));		    	
		    	listaEntradas.add(rel);
			}
			
			// rs is reassigned to the payables result; the receivables rows were already copied
			// into listaEntradas.
			rs = getHsqlDatabase().executarQuery(sql_pag);
			
			while(rs.next()){
				
				cal.set(Calendar.DAY_OF_MONTH, 0);
		    	cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));  
		    	cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));		    	
		    	
		    	CaixaRel rel = new CaixaRel();
		    	
		    	rel.tipo = 2;
		    	rel.mes = Integer.parseInt(rs.getString("ano")) * 100 + Integer.parseInt(rs.getString("mes"));
		    	rel.periodo = mesAnoFormat.format(cal.getTime()).toUpperCase();
		    	rel.total   = rs.getDouble("total_saida");
		    	
		    	System.out.println("Total Saida: " +  rs.getDouble("total_saida"));		    	
		    	listaSaidas.add(rel);
			}
						
			//todo mês com entradas ou saídas (o que falta vale 0), em ordem de ano e mês
			java.util.TreeMap<Integer, CaixaRel[]> meses = new java.util.TreeMap<Integer, CaixaRel[]>();
			for(CaixaRel ent : listaEntradas){
				// Slot 0 holds the month's receipts and slot 1 its payments, so a month present in
				// both lists shares one array.
				meses.computeIfAbsent(ent.mes, m -> new CaixaRel[2])[0] = ent;
			}
			for(CaixaRel sa : listaSaidas){
				meses.computeIfAbsent(sa.mes, m -> new CaixaRel[2])[1] = sa;
			}
			// TreeMap iteration follows ascending keys, which adds the categories in chronological
			// order. For example, a month with only payments of 150 yields entrada 0, saida 150
			// and saldo -150.
			for(CaixaRel[] mes : meses.values()){
				double entrada = mes[0] != null ? mes[0].total : 0;
				double saida = mes[1] != null ? mes[1].total : 0;
				// At least one slot is filled for every key in the map, so the label comes from
				// whichever side exists.
				String periodo = mes[0] != null ? mes[0].periodo : mes[1].periodo;
				// DefaultCategoryDataset orders series by first insertion, so the chart shows
				// Saídas, then Entradas, then Saldo.
				dataset.addValue(saida, "Total Saídas", periodo);
				dataset.addValue(entrada, "Total Entradas", periodo);
				dataset.addValue(entrada-saida, "Saldo", periodo);
			}			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return dataset;
	}
	
	/**
	 * Totals of open accounts (situacao 1) per payment form, with the optional range on the due
	 * date, largest total first.
	 */
	public List<RelCaixaFormasPagamento> pesqReceberFormas(Date dataInicial, Date dataFinal)
	{
		List<RelCaixaFormasPagamento> lista = new ArrayList<RelCaixaFormasPagamento>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Funcoes fn = new Funcoes();
		String sql;
		
		if(dataInicial == null && dataFinal==null){
			
			// Accounts are tied to a payment form through PARCELA, so only accounts with an
			// installment are counted. An account with several installments is counted once for
			// each installment.
			sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CR.VALOR_FINAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTARECEBER CR, PARCELA P WHERE CR.COD_CONTA = P.CONTA_RECEBER_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CR.SITUACAO_CONTA = 1";
			sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";			
		}
		else{			
			
			sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CR.VALOR_FINAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTARECEBER CR, PARCELA P WHERE CR.COD_CONTA = P.CONTA_RECEBER_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CR.SITUACAO_CONTA = 1 AND CR.DATA_VENCIMENTO BETWEEN '" 
			          + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
			sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";						
		}
		
		try{
			
			ResultSet rs    = getHsqlDatabase().executarQuery(sql);
						
			while(rs.next()){
				
				RelCaixaFormasPagamento rel = new RelCaixaFormasPagamento();
				
				rel.setForma_pagamento(rs.getString("NOME_FORMA_PAGAMENTO"));
				// The total is stored as the text that Funcoes.doubleParaPreco produces, not as a
				// number.
				rel.setTotal(fn.doubleParaPreco(rs.getDouble("TOTAL")));
				
				lista.add(rel);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return lista;
	}	
	
	/**
	 * Same as pesqReceberFormas, but for settled accounts (situacao 2), with the optional range on
	 * the settlement date.
	 */
	public List<RelCaixaFormasPagamento> pesqRecebidasFormas(Date dataInicial, Date dataFinal)
	{
		List<RelCaixaFormasPagamento> lista = new ArrayList<RelCaixaFormasPagamento>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Funcoes fn = new Funcoes();
		String sql;
		
		if(dataInicial == null && dataFinal==null){
			
			sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CR.VALOR_FINAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTARECEBER CR, PARCELA P WHERE CR.COD_CONTA = P.CONTA_RECEBER_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CR.SITUACAO_CONTA = 2";
			sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";			
		}
		else{			
			
			sql = "SELECT F.NOME_FORMA_PAGAMENTO, SUM(CR.VALOR_FINAL) AS TOTAL FROM FORMAPAGAMENTO F, CONTARECEBER CR, PARCELA P WHERE CR.COD_CONTA = P.CONTA_RECEBER_COD_CONTA AND F.COD_FORMA_PAGAMENTO = P.FORMA_PAGAMENTO_COD_FORMA_PAGAMENTO AND CR.SITUACAO_CONTA = 2 AND CR.DATA_BAIXA BETWEEN '" 
			          + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
			sql+= " GROUP BY F.NOME_FORMA_PAGAMENTO ORDER BY TOTAL DESC;";						
		}
		
		try{
			
			ResultSet rs    = getHsqlDatabase().executarQuery(sql);
						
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
	 * Adds a "Contas a Receber" sheet to the given workbook with one header row of column names
	 * and one row per table row, with every value written as a string. It returns the same
	 * workbook, or null if anything fails, including a sheet with that name already existing in
	 * the workbook.
	 */
	public HSSFWorkbook exportaContasReceberExcel(HSSFWorkbook workbook)
	{
		String sql = "SELECT * FROM CONTARECEBER";
		try{
			ResultSet rs = getHsqlDatabase().executarQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			
			HSSFSheet sheet = workbook.createSheet("Contas a Receber");
			
			// Gerando o cabecalho
			HSSFRow rowhead = sheet.createRow((short) 0);
			// Cell indexes reuse the 1-based JDBC column numbers, so the sheet's first column
			// stays empty.
			for(int i=1;i<=rsmd.getColumnCount();i++){
				rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));			
			}
			
			// Gerando resultados
			int count = 1;
			// Data rows start at 1, below the header row; count gives the next row index.
			while(rs.next()){
				HSSFRow row = sheet.createRow((short) count);
				
				for(int i=1;i<=rsmd.getColumnCount();i++)				
					row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
											
				count++;
			}
					
			return workbook;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	/**
	 * Lazy getter: the first call creates the connection helper and every later call returns that
	 * same instance.
	 */
	public OperacoesHSQLDB getHsqlDatabase(){
		if(hsqlDatabase == null)
			hsqlDatabase = new OperacoesHSQLDB();
		
		return hsqlDatabase;
	}		
	
	/**
	 * Accounts whose enviado_nuvem flag is 0, in ascending key order.
	 */
	public List<ContaReceber> pesquisaContasReceberNaoEnviadasNuvem() throws Exception{
		
		Session session = (Session) getEntityManager().getDelegate();
	    Criteria criterio = session.createCriteria(ContaReceber.class);
	    
	    criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder( Order.asc("cod_conta"));
                
        return criterio.list();
	}
	
	/**
	 * One monthly total used while merging receipts and payments in pesquisaSaldoCaixa.
	 */
	class CaixaRel{
		int tipo;
		/**
		 * Year*100+month key used to match and sort months.
		 */
		int mes;
		/**
		 * Summed amount for that month, from VALOR_FINAL for receipts or VALOR_TOTAL for payments.
		 */
		double total;
		String periodo;
	}

}
