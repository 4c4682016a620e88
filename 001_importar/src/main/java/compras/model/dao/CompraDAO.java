/*
 * Persists Compra entities and runs the purchase searches, charts, reports and spreadsheet export
 * built on them. Saves, updates, deletes and lookups by key go through the inherited GenericDao
 * methods, and filtered searches build Hibernate Criteria from the session behind the entity
 * manager. Aggregate reports, the monthly chart and the export instead run hand-built SQL through
 * one lazily created OperacoesHSQLDB kept in a field. fecharConexoes closes that object and resets
 * the field to null, so a later query opens a fresh one. Write methods report their outcome as a
 * Mensagem with code 1 for success and 0 for failure, while report methods print errors and return
 * whatever they collected.
 */
package compras.model.dao;

import compras.model.entity.Compra;
import compras.model.entity.RelFornecedoresProdServ;
import compras.model.entity.RelProdCategoriasMaisUsadas;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordemservico.model.entity.Parcela;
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

public class CompraDAO extends GenericDao<Compra> {

    /**
     * Shared by every SQL-based query in this class. It stays null until getHsqlDatabase first
     * runs and is set back to null by fecharConexoes, so query methods must reach it only through
     * getHsqlDatabase.
     */
    private OperacoesHSQLDB hsqlDatabase;

    /**
     * Saves a new purchase and wraps the outcome in a Mensagem. A save result with code 0 becomes
     * an error message carrying the DAO's text, any other code becomes success, and a thrown
     * exception also becomes code 0, so callers check getCod_mensagem rather than catching.
     */
    public Mensagem inserirNovaCompra(Compra compra) throws Exception {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = save(compra);

            if (msgDao.getCod_mensagem() == 0) {

                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Compra:\n" + msgDao.getMensagem());
                return mensagem;

            } else {

                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Compra gravada com sucesso.");
                // The key is read back from the entity after save, so the caller gets the code of
                // the row just written in id_gerado_obj. This is the only write method here that
                // fills that field.
                mensagem.setId_gerado_obj(compra.getCod_compra());
                return mensagem;
            }

        } catch (Exception e) {
            // Errors are printed, handed to ErroUtils and returned as a code 0 message holding the
            // exception text.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Compra:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Uses the same success and failure mapping as inserirNovaCompra but goes through update, and
     * sets no generated key on the message.
     */
    public Mensagem atualizarCompra(Compra compra) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {

            Mensagem msgDao = update(compra);

            if (msgDao.getCod_mensagem() == 0) {

                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Compra:\n" + msgDao.getMensagem());
                return mensagem;

            } else {

                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Compra gravada com sucesso.");
                return mensagem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Compra:\n" + e.getMessage());
            return mensagem;
        }
    }

    /**
     * Deletes by the purchase's cod_compra alone, so the rest of the passed entity is not used.
     * The result is mapped to code 1 or 0 like the other write methods.
     */
    public Mensagem excluirCompra(Compra compra) {

        Mensagem mensagem = new Mensagem();

        try {

            Mensagem msgDao = delete(compra.getCod_compra());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Compra:\n" + msgDao.getMensagem());
                return mensagem;

            } else {
                mensagem.setCod_mensagem(1);
                mensagem.setMensagem("Compra excluída com sucesso.");
                return mensagem;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Compra:\n" + e.getMessage());
            return mensagem;
        }


    }

    /**
     * Looks up a single purchase by its cod_compra column through the inherited buscarPorCodigo.
     */
    public Compra pesquisaCompraPorCodigo(int cod) {
        return buscarPorCodigo("cod_compra", cod);
    }


    @SuppressWarnings("unchecked")
    public List<Compra> pesquisaCompraPorPeriodo(Compra c, Date dataInicial, Date dataFinal, boolean exibirCanceladas) throws Exception {
        // Criteria queries need the native Hibernate Session, which is obtained by unwrapping the
        // JPA entity manager's delegate.
        org.hibernate.Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compra.class);

        // Each filter below is added only when its field is set, and all added restrictions are
        // combined with AND. A code or status of 0 means no filter, so status 0 can never be
        // searched for through c.
        if (c.getCod_compra()!= 0) {
            criterio.add(Restrictions.eq("cod_compra", c.getCod_compra()));
        }

        if (c.getStatus_compra() != 0) {
            criterio.add(Restrictions.eq("status_compra", c.getStatus_compra()));
        }

        if (c.getFornecedor() != null) {
            // Joins the supplier under alias f and matches its name case-insensitively anywhere in
            // the text. The distinct-root transformer keeps the join from returning the same
            // purchase more than once.
            criterio.createAlias("fornecedor", "f").add(Restrictions.ilike("f.nome_fornecedor", "%" + c.getFornecedor().getNome_fornecedor() + "%")).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }

        // The range is applied only when both dates are given, and only then are results ordered
        // by date. If either date is missing, the range is dropped and the order is left to the
        // database.
        if (dataInicial != null && dataFinal != null) {
            criterio.add(Restrictions.between("data_compra", dataInicial, dataFinal));
            criterio.addOrder(Order.asc("data_compra"));
        }

        // Unless exibirCanceladas is true, rows with status_compra 0 are excluded. This adds to
        // any status filter taken from c: status 2 plus this rule still gives status 2 only.
        if (exibirCanceladas == false) {
            criterio.add(Restrictions.ne("status_compra", 0));
        }

        return criterio.list();

    }

    /**
     * Lists installments, narrowed to payment forms whose name contains the given form's name,
     * ignoring case, when p carries a form. With no form on p, every Parcela row is returned.
     */
    @SuppressWarnings("unchecked")
    public List<Parcela> pesquisaParcelasForma(Parcela p) throws Exception {
        org.hibernate.Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Parcela.class);


        if (p.getForma_pagamento() != null) {
            criterio.createAlias("forma_pagamento", "f").add(Restrictions.ilike("f.nome_forma_pagamento", "%" + p.getForma_pagamento().getNome_forma_pagamento() + "%")).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }


        return criterio.list();

    }


    // para não dar erro de nullpointer quando tentar executar a primeira query, já deixa o método
    //getHsqlDatabase() inicializado!!!
    public OperacoesHSQLDB getHsqlDatabase() {

        // Later calls reuse this one instance until fecharConexoes clears the field.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    /**
     * este método deve ser sempre chamado quando a tela ou formulário que
     * esteja utilizando as consultas for fechado
     */
    public Mensagem fecharConexoes() {

        Mensagem mensagem = new Mensagem();

        try {
            // Checks the field directly so that closing when nothing was opened does not create an
            // object just to close it. Success is still reported in that case.
            if (hsqlDatabase != null) {
                //fecha as conexoes do hsql database
                getHsqlDatabase().fecharConexoes();
                // Clearing the field makes the next query method build a new OperacoesHSQLDB
                // through getHsqlDatabase instead of reusing the closed one.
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

    //Total de Compras por mês
    public DefaultCategoryDataset pesquisaComprasGrafico(Date dataInicial, Date dataFinal) {

        // Builds one series, Total Compras, with one category for each year and month that has
        // purchases. Months with no purchases produce no category rather than a zero.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql = "";
        // The whole table is summed only when both dates are null. Otherwise the BETWEEN branch
        // formats both dates as yyyy-MM-dd literals, so callers must pass both dates or neither.
        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT YEAR(DATA_COMPRA) as ano,MONTH(DATA_COMPRA) as mes,SUM(VALOR_TOTAL_PAGAR) AS total "
                    + "FROM COMPRA GROUP BY YEAR(DATA_COMPRA), MONTH(DATA_COMPRA) ORDER BY YEAR(DATA_COMPRA), MONTH(DATA_COMPRA);";
        } else {
            sql = "SELECT YEAR(DATA_COMPRA) as ano,MONTH(DATA_COMPRA) as mes,SUM(VALOR_TOTAL_PAGAR) AS total"
                    + " FROM COMPRA WHERE DATA_COMPRA BETWEEN '" + sdf.format(dataInicial)
                    + "' AND '" + sdf.format(dataFinal) + "' GROUP BY YEAR(DATA_COMPRA), MONTH(DATA_COMPRA) ORDER BY YEAR(DATA_COMPRA), MONTH(DATA_COMPRA);";
        }

        try {

            // Errors from the query or the parsing below are only printed, and any categories
            // already added stay in the returned dataset.
            ResultSet rs = getHsqlDatabase().executarQuery(sql);

            SimpleDateFormat mesAnoFormat = new SimpleDateFormat("MMM'/'yyyy");
            Calendar cal = Calendar.getInstance();


            while (rs.next()) {
                // dia 0 do mês seguinte (mês do SQL é 1-based) = último dia do mês consultado
                cal.set(Calendar.DAY_OF_MONTH, 0);
                // Worked example: mes 3 stored in the 0-based MONTH field means April, and the day
                // 0 set above rolls back to the last day of March. The label therefore shows March
                // of that year as MMM/yyyy in the default locale.
                cal.set(Calendar.MONTH, Integer.parseInt(rs.getString("mes")));
                cal.set(Calendar.YEAR, Integer.parseInt(rs.getString("ano")));

                // Rows arrive sorted by year and month from the ORDER BY, and categories are added
                // in that order.
                dataset.addValue(rs.getDouble("total"), "Total Compras", mesAnoFormat.format(cal.getTime()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return dataset;
    }


    // relatorios
    public List<RelProdMaisUsados> pesqProdMaisUsadosCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        // Counts item rows per product description, for items with APROVADO 1 on products with
        // TIPO 1, joining each item to its purchase and product. Results are sorted by that count,
        // highest first.
        List<RelProdMaisUsados> lista = new ArrayList<RelProdMaisUsados>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String sql;

        // The two branches differ only by the BETWEEN on C.DATA_COMPRA, so a change to the shared
        // clauses must be made in both. The second branch needs both dates.
        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P "
                    + "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA AND P.TIPO = 1";

            // When somenteFinalizadas is set, only purchases with STATUS_COMPRA 2 are counted.
            // This clause has to be appended before GROUP BY, which is why the SQL is built in
            // this order.
            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }
            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";

        } else {

            sql = "SELECT P.DESCRICAO_PRODUTO, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P "
                    + "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA "
                    + "AND C.DATA_COMPRA BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' "
                    + "AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }

            sql += " GROUP BY P.DESCRICAO_PRODUTO ORDER BY TOTAL DESC;";

        }

        // Each row becomes one report object, with the count turned into a String. On any error
        // the exception is printed and the rows read so far are returned, so an empty list can
        // mean either no data or a failure.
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

    // relatorios
    public List<RelProdMarcasMaisUsadas> pesqProdMarcasMaisUsadosCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        // Counts like pesqProdMaisUsadosCompra but groups by product and brand together, joining
        // MARCA through the item's brand code. A product bought under two brands yields two rows,
        // and items whose brand has no MARCA row are left out by the join.
        List<RelProdMarcasMaisUsadas> lista = new ArrayList<RelProdMarcasMaisUsadas>();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String sql;

        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA AND P.TIPO = 1";
            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }
            sql += " GROUP BY P.DESCRICAO_PRODUTO, M.NOME_MARCA ORDER BY TOTAL DESC;";
        } else {

            sql = "SELECT P.DESCRICAO_PRODUTO, M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA "
                    + "AND C.DATA_COMPRA BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "' "
                    + "AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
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

    // relatorios
    public List<RelProdCategoriasMaisUsadas> pesqProdCategoriasMaisUsadasCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        // Groups approved items by their product's category. For each category it returns the item
        // count and the sum of VALOR_CUSTO_PRODUTO, ordered by count rather than by value.
        List<RelProdCategoriasMaisUsadas> lista = new ArrayList<RelProdCategoriasMaisUsadas>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Funcoes fn = new Funcoes();

        String sql;

        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT CAT.NOME_CATEGORIA, COUNT(*) AS TOTAL, "
                    + "SUM(IT.VALOR_CUSTO_PRODUTO) AS TOTAL_VALOR "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P, CATEGORIA CAT "
                    + "WHERE IT.APROVADO = 1 AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND "
                    + "P.CATEGORIA_COD_CATEGORIA = CAT.COD_CATEGORIA AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }
            sql += " GROUP BY CAT.NOME_CATEGORIA ORDER BY TOTAL DESC;";

        } else {

            sql = "SELECT CAT.NOME_CATEGORIA, COUNT(*) AS TOTAL, SUM(IT.VALOR_CUSTO_PRODUTO) AS TOTAL_VALOR "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P, CATEGORIA CAT "
                    + "WHERE IT.APROVADO = 1 "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO "
                    + "AND P.CATEGORIA_COD_CATEGORIA = CAT.COD_CATEGORIA "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA "
                    + "AND C.DATA_COMPRA BETWEEN '" + sdf.format(dataInicial) + "' "
                    + "AND '" + sdf.format(dataFinal) + "' AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }

            sql += " GROUP BY CAT.NOME_CATEGORIA ORDER BY TOTAL DESC;";


        }
        try {
            ResultSet rs = getHsqlDatabase().executarQuery(sql);

            while (rs.next()) {
                RelProdCategoriasMaisUsadas rel = new RelProdCategoriasMaisUsadas();
                rel.setCategoria(rs.getString("NOME_CATEGORIA"));
                rel.setTotal("" + rs.getInt("TOTAL"));
                // Funcoes.doubleParaPreco turns the summed cost into display text. A NULL sum
                // reads as 0.0 through getDouble.
                rel.setTotal_valor(fn.doubleParaPreco(rs.getDouble("TOTAL_VALOR")));
                lista.add(rel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lista;
    }

    // relatorios
    public List<RelMarcasMaisUsadas> pesqMarcasMaisUsadasCompra(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        // Counts approved items per brand name alone, across all products with TIPO 1, with the
        // same date and status options as the other item reports.
        List<RelMarcasMaisUsadas> lista = new ArrayList<RelMarcasMaisUsadas>();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String sql;

        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL "
                    + "FROM ITEM IT, COMPRA C, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }
            sql += " GROUP BY M.NOME_MARCA ORDER BY TOTAL DESC;";
        } else {

            sql = "SELECT M.NOME_MARCA, COUNT(*) AS TOTAL FROM ITEM IT, COMPRA C, PRODUTO P, MARCA M "
                    + "WHERE IT.APROVADO = 1 "
                    + "AND IT.PRODUTO_COD_PRODUTO = P.COD_PRODUTO AND IT.MARCA_CODIGO_MARCA = M.CODIGO_MARCA "
                    + "AND IT.COMPRA_REFERENTE_COD_COMPRA = C.COD_COMPRA "
                    + "AND C.DATA_COMPRA BETWEEN '" + sdf.format(dataInicial) + "' "
                    + "AND '" + sdf.format(dataFinal) + "' "
                    + "AND P.TIPO = 1";

            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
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

    public List<RelFornecedoresProdServ> pesqFornecedoresProd(Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        // Works on whole purchases rather than items. For each supplier it counts purchases and
        // sums VALOR_TOTAL_PAGAR, ordered by the count, with no TIPO or APROVADO filter.
        List<RelFornecedoresProdServ> lista = new ArrayList<RelFornecedoresProdServ>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Funcoes fn = new Funcoes();

        String sql;

        if (dataInicial == null && dataFinal == null) {
            sql = "SELECT F.NOME_FORNECEDOR, COUNT(*) AS NUMERO, SUM(C.VALOR_TOTAL_PAGAR) AS TOTAL "
                    + "FROM FORNECEDOR F, COMPRA C WHERE C.FORNECEDOR_COD_FORNECEDOR = F.COD_FORNECEDOR";
            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }
            sql += " GROUP BY F.NOME_FORNECEDOR ORDER BY NUMERO DESC;";

        } else {
            sql = "SELECT F.NOME_FORNECEDOR, COUNT(*) AS NUMERO, SUM(C.VALOR_TOTAL_PAGAR) AS TOTAL "
                    + "FROM FORNECEDOR F, COMPRA C WHERE C.FORNECEDOR_COD_FORNECEDOR = F.COD_FORNECEDOR "
                    + "AND C.DATA_COMPRA BETWEEN '" + sdf.format(dataInicial) + "' AND '" + sdf.format(dataFinal) + "'";
            if (somenteFinalizadas) {
                sql += " AND C.STATUS_COMPRA = 2 ";
            }

            sql += " GROUP BY F.NOME_FORNECEDOR ORDER BY NUMERO DESC;";

        }

        try {
            ResultSet rs = getHsqlDatabase().executarQuery(sql);

            while (rs.next()) {
                RelFornecedoresProdServ rel = new RelFornecedoresProdServ();
                rel.setNome_fornecedor(rs.getString("NOME_FORNECEDOR"));
                // NUMERO is read as a String straight from the COUNT column, while TOTAL goes
                // through doubleParaPreco for display.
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
     * Adds a sheet named Compras to the given workbook holding every column and row of the COMPRA
     * table. Column names come from the result metadata, so new columns appear without code
     * changes. It returns the same workbook, or null if anything fails.
     */
    public HSSFWorkbook exportaComprasExcel(HSSFWorkbook workbook) {


        String sql = "SELECT * FROM COMPRA";

        try {
            ResultSet rs = getHsqlDatabase().executarQuery(sql);

            ResultSetMetaData rsmd = rs.getMetaData();

            HSSFSheet sheet = workbook.createSheet("Compras");

            short rowNum = 0;

            // Row 0 holds the column names, and data rows start at 1 through count.
            HSSFRow rowhead = sheet.createRow((short) rowNum);

            // JDBC columns are 1-based, and the same index is used as the cell index, so cells
            // start at column 1 and column 0 of every row stays empty. The header and data loops
            // must use the same indexing to stay aligned.
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                rowhead.createCell((short) i).setCellValue(rsmd.getColumnName(i));
            }

            int count = 1;

            while (rs.next()) {

                HSSFRow row = sheet.createRow((short) count);

                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // Every value is written as text through getString, so numbers and dates land
                    // in the sheet as strings.
                    row.createCell((short) i).setCellValue(rs.getString(rsmd.getColumnName(i)));
                }

                count++;
            }

            return workbook;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so callers must check for null before using the
        // workbook.
        return null;
    }

    /**
     * Returns purchases whose enviado_nuvem flag is 0, in ascending cod_compra order.
     */
    @SuppressWarnings("unchecked")
    public List<Compra> pesquisaComprasNaoEnviadasNuvem() throws Exception {
        org.hibernate.Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Compra.class);
        criterio.add(Restrictions.eq("enviado_nuvem", 0));
        criterio.addOrder(Order.asc("cod_compra"));
        return criterio.list();
    }


    public Compra pesquisaCompra(Compra c) throws Exception {

        // Builds a property-to-value map for buscaUnicoPorCriterio. Only a nonzero id_nuvem is
        // added, so with id_nuvem 0 the map is passed empty.
        Map<String, Object> params = new HashMap<String, Object>();

        if (c.getId_nuvem() != 0) {
            params.put("id_nuvem", c.getId_nuvem());
        }

        return buscaUnicoPorCriterio(params);

    }

}
