/*
 * Serves as the stock layer's single entry point: each public method builds a fresh DAO for its
 * entity, makes one call on it and returns that result unchanged, so the controller keeps no
 * fields and shares no state between calls. Write methods hand back the Mensagem the DAO builds,
 * and the gravar methods choose insert or update from a novoRegistro flag. Read methods pass an
 * example entity, a code or nothing to the matching DAO query. A set of ...NaoEnviad...Nuvem
 * methods forwards to per-entity DAO queries; for Categoria that query keeps only rows whose
 * enviado_nuvem is 0.
 */
package estoque.controller;

import estoque.model.dao.CategoriaDAO;
import estoque.model.dao.CategoriaFornecedorDAO;
import estoque.model.dao.EntradaSaidaDAO;
import estoque.model.dao.FornecedorDAO;
import estoque.model.dao.ItemDAO;
import estoque.model.dao.MarcaDAO;
import estoque.model.dao.ProdutoDAO;
import estoque.model.dao.UnidadeDAO;
import estoque.model.entity.Categoria;
import estoque.model.entity.CategoriaFornecedor;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import estoque.model.entity.Unidade;

import java.util.Date;
import java.util.List;

import ordemservico.model.entity.Item;

import util.Mensagem;

public class EstoqueController {

	/**
	 * Returns whatever highest supplier code the DAO reports; like every method here it creates a
	 * new DAO instance per call rather than reusing one.
	 */
	public int maxCodFornecedor(){
		FornecedorDAO fDao = new FornecedorDAO();
		return fDao.pegaMaxCodFornecedor();
	}

	public int maxCodProduto() {
		return new ProdutoDAO().pegaMaxCodProduto();
	}

	/**
	 * A true novoRegistro inserts and a false one updates the existing row; gravarFornecedor and
	 * gravarProduto take the flag first, while the other gravar methods take it last, so check
	 * argument order when calling.
	 */
	public Mensagem gravarFornecedor(boolean novoRegistro, Fornecedor fornecedor) throws Exception {
		if (novoRegistro)
			return new FornecedorDAO().inserirNovoFornecedor(fornecedor);
		else
			return new FornecedorDAO().atualizarFornecedor(fornecedor);
	}

	public Mensagem gravarProduto(boolean novoRegistro, Produto produto) throws Exception {
		if (novoRegistro)
			return new ProdutoDAO().inserirNovoProduto(produto);
		else
			return new ProdutoDAO().atualizarProduto(produto);
	}

	/**
	 * With novoRegistro false this routes to the same DAO call as atualizarEntrada below.
	 */
	public Mensagem gravarEntradaSaida(EntradaSaida es, boolean novoRegistro) throws Exception {
		if (novoRegistro)
			return new EntradaSaidaDAO().inserirEntradaSaida(es);
		else
			return new EntradaSaidaDAO().atualizarEntrada(es);

	}

	/**
	 * Same effect as gravarEntradaSaida(es, false).
	 */
	public Mensagem atualizarEntrada(EntradaSaida es) throws Exception {
		return new EntradaSaidaDAO().atualizarEntrada(es);
	}

	/**
	 * Item comes from the ordemservico package but is updated through the stock package's ItemDAO.
	 */
	public Mensagem atualizarItem(Item item) throws Exception {
		return new ItemDAO().atualizarItem(item);
	}


	/**
	 * This overload takes a list of codes and goes to removerEntradaSaida; the entity overload
	 * below uses excluirEntradaSaida, a separate DAO method.
	 */
	public Mensagem excluirEntradaSaida(List<Integer> cods) throws Exception {
		return new EntradaSaidaDAO().removerEntradaSaida(cods);
	}

	public Mensagem excluirEntradaSaida(EntradaSaida es) throws Exception {
		return new EntradaSaidaDAO().excluirEntradaSaida(es);
	}

	public Mensagem gravarCategoriaFornecedor(CategoriaFornecedor cat, boolean novoRegistro) throws Exception {
		CategoriaFornecedorDAO dao = new CategoriaFornecedorDAO();
		return novoRegistro ? dao.inserirNovaCategoriaFornecedor(cat) : dao.atualizarCategoriaFornecedor(cat);
	}

	public Mensagem excluirCategoriaFornecedor(CategoriaFornecedor cat) throws Exception {
		return new CategoriaFornecedorDAO().excluirCategoria(cat);
	}

	/**
	 * Declares no checked exception, so FornecedorDAO.excluirFornecedor cannot throw one; failures
	 * must come back in the Mensagem or as unchecked exceptions.
	 */
	public Mensagem excluirFornecedor(Fornecedor fornecedor){
		return new FornecedorDAO().excluirFornecedor(fornecedor);
	}

	public Mensagem excluirProduto(Produto produto){
		return new ProdutoDAO().excluirProduto(produto);
	}

	public Mensagem gravarUnidade(Unidade u, boolean novoRegistro) throws Exception{
		UnidadeDAO dao = new UnidadeDAO();
		return novoRegistro ? dao.inserirNovaUnidade(u) : dao.atualizarUnidade(u);
	}

	public Mensagem excluirUnidade(Unidade u) throws Exception{
		return new UnidadeDAO().excluirUnidade(u);
	}

	/**
	 * Searches by the filled fields of the example supplier; pesqFornecedoresNome below is the
	 * separate name-based search.
	 */
	public List<Fornecedor> listarFornecedores(Fornecedor f) throws Exception{
		return new FornecedorDAO().pesquisaFornecedores(f);
	}

	public List<Fornecedor> pesqFornecedoresNome(Fornecedor f){
		return new FornecedorDAO().pesqFornecedoresNome(f);
	}

	/**
	 * Looks one product up by its numeric code; pesquisarProduto below finds it from an example
	 * entity instead.
	 */
	public Produto pesquisarProdutoPorCodigo(int cod){
		return new ProdutoDAO().pesquisarProdutoPorCodigo(cod);
	}

	public List<Produto> pesqProdutoDescricao(Produto p){
		return new ProdutoDAO().pesquisaProdutosDescricao(p);
	}

	public Marca pesquisarMarcaPorCodigo(int cod){
		return new MarcaDAO().pesquisaMarcaPorCodigo(cod);
	}

	/**
	 * Returns a single product matched from the example entity rather than a list.
	 */
	public Produto pesquisarProduto(Produto p) throws Exception {
		return new ProdutoDAO().pesquisaProduto(p);
	}

	public Categoria pesquisarCategoriaPorCodigo(int cod){
		return new CategoriaDAO().pesquisaCategoriaPorCodigo(cod);
	}

	/**
	 * For Categoria the DAO adds a filter for each of id_nuvem, cod_categoria and nome_categoria
	 * that is non-zero or non-empty, then asks for a single match.
	 */
	public Categoria pesquisarCategoria(Categoria cat) throws Exception {
		return new CategoriaDAO().pesquisaCategoria(cat);
	}
	public Unidade pesquisarUnidade(Unidade uni) throws Exception {
		return new UnidadeDAO().pesquisaUnidade(uni);
	}

	public Marca pesquisarMarca(Marca m) throws Exception {
		return new MarcaDAO().pesquisaMarca(m);
	}

	public Fornecedor pesquisarFornecedor(Fornecedor f) throws Exception {
		return new FornecedorDAO().pesquisaFornecedor(f);
	}

	public CategoriaFornecedor pesquisarCategoriaFornecedor(CategoriaFornecedor cat) throws Exception {
		return new CategoriaFornecedorDAO().pesquisaCategoriaFornecedor(cat);
	}

	public Unidade pesquisarUnidadePorCodigo(int cod){
		return new UnidadeDAO().pesquisaUnidadePorCodigo(cod);
	}

	public Fornecedor pesquisarFornecedorPorCodigo(int cod){
		return new FornecedorDAO().pesquisaFornecedorPorCodigo(cod);
	}

	public List<Produto> listarProdutos(Produto prod) throws Exception{
		return new ProdutoDAO().pesquisaProdutos(prod);
	}
	/**
	 * Takes no filter argument; the selection rule lives entirely in ProdutoDAO.
	 */
	public List<Produto> listarProdutosEstoqueMinimo() throws Exception{
		return new ProdutoDAO().pesquisaProdutosEstoqueMinimo();
	}

	/**
	 * The example entity and both dates go to the DAO unchanged.
	 */
	public List<EntradaSaida> listarEntradasSaidas(EntradaSaida es, Date dataInicial, Date dataFinal) throws Exception {
		return new EntradaSaidaDAO().pesquisaEntradaSaidaPorPeriodo(es, dataInicial, dataFinal);
	}

	public List<EntradaSaida> listarEntradasSaidasNaoEnviadasNuvem() throws Exception {
		return new EntradaSaidaDAO().pesquisaEntradaSaidaNaoEnviadasNuvem();
	}

	public List<Produto> listarProdutosCat(Produto p) throws Exception{
		return new ProdutoDAO().pesquisaProdutosCat(p);
	}

	public List<Produto> listarProdutosUnidade(Produto p) throws Exception{
		return new ProdutoDAO().pesquisaProdutosUnidade(p);
	}

	public List<Fornecedor> listarFornecedoresCat(Fornecedor f) throws Exception{
		return new FornecedorDAO().pesquisarFornecedorCat(f);
	}

	public List<Fornecedor> listarTodosFornecedores() throws Exception{
		return new FornecedorDAO().pesquisarTodosFornecedores();
	}

	public List<CategoriaFornecedor> listarCategoriasFornecedor(CategoriaFornecedor cf) throws Exception{
		return new CategoriaFornecedorDAO().pesquisaCategorias(cf);
	}

	public List<CategoriaFornecedor> listarTodasCategoriasFornecedor() throws Exception{
		return new CategoriaFornecedorDAO().pesquisaTodasCategorias();
	}

	public List<CategoriaFornecedor> listarCategoriasFornecedorNaoEnviadasNuvem() throws Exception {
		return new CategoriaFornecedorDAO().pesquisaCategoriasFornecedorNaoEnviadasNuvem();
	}

	/**
	 * Returns categories whose enviado_nuvem is 0, ordered by ascending cod_categoria.
	 */
	public List<Categoria> listarCategoriasNaoEnviadasNuvem() throws Exception {
		return new CategoriaDAO().pesquisaCategoriasNaoEnviadosNuvem();
	}

	public List<Fornecedor> listarFornecedoresNaoEnviadosNuvem() throws Exception {
		return new FornecedorDAO().pesquisaFornecedoresNaoEnviadosNuvem();
	}

	public List<Marca> listarMarcasNaoEnviadasNuvem() throws Exception {
		return new MarcaDAO().pesquisaMarcasNaoEnviadasNuvem();
	}

	public List<Unidade> listarUnidadesNaoEnviadasNuvem() throws Exception {
		return new UnidadeDAO().pesquisaUnidadesNaoEnviadasNuvem();
	}

	public List<Produto> listarProdutosNaoEnviadosNuvem() throws Exception {
		return new ProdutoDAO().pesquisaProdutosNaoEnviadosNuvem();
	}

	/**
	 * Services and products both come from ProdutoDAO, through two separate queries.
	 */
	public List<Produto> listarServicosNaoEnviadosNuvem() throws Exception {
		return new ProdutoDAO().pesquisaServicosNaoEnviadosNuvem();
	}

	/**
	 * The limit flag goes to pesquisarTodosProdutos unchanged.
	 */
	public List<Produto> listarTodosProdutos(boolean limit) throws Exception {
		return new ProdutoDAO().pesquisarTodosProdutos(limit);
	}

	public Mensagem gravarMarca(Marca marca, boolean novoRegistro) throws Exception {
		MarcaDAO dao = new MarcaDAO();
		return novoRegistro ? dao.inserirNovaMarca(marca) : dao.atualizarMarca(marca);
	}

	/**
	 * Same call as gravarMarca(marca, false).
	 */
	public Mensagem atualizarMarca(Marca marca) throws Exception{
		return new MarcaDAO().atualizarMarca(marca);
	}

	public Mensagem excluirMarca(Marca marca){
		return new MarcaDAO().excluirMarca(marca);
	}

	public List<Marca> listarMarcas(Marca marca) throws Exception {
		return new MarcaDAO().pesquisaMarcas(marca);
	}

	public List<Marca> listarTodasMarcas() throws Exception {
		return new MarcaDAO().pesquisaTodasMarcas();
	}

	public List<Unidade> listarTodasUnidades() throws Exception {
		return new UnidadeDAO().pesquisaTodasUnidades();
	}

	/**
	 * On insert, a successful result carries the saved entity's code in id_gerado_obj; on update,
	 * code 2 comes back without saving when another category already has the same non-empty name.
	 */
	public Mensagem gravarCategoria(Categoria categoria, boolean novoRegistro) throws Exception {
		CategoriaDAO dao = new CategoriaDAO();
		return novoRegistro ? dao.inserirNovaCategoria(categoria) : dao.atualizarCategoria(categoria);
	}

	/**
	 * CategoriaDAO.excluirCategoria catches every exception and returns code 0 with the error
	 * text, so nothing is thrown here.
	 */
	public Mensagem excluirCategoria(Categoria categoria){
		return new CategoriaDAO().excluirCategoria(categoria);
	}

	/**
	 * Filters only on cod_categoria and nome_categoria; id_nuvem is ignored here, unlike
	 * pesquisarCategoria.
	 */
	public List<Categoria> listarCategorias(Categoria categoria) throws Exception {
		return new CategoriaDAO().pesquisaCategorias(categoria);
	}

	public List<Unidade> listarUnidades(Unidade u) throws Exception{
		return new UnidadeDAO().pesquisaUnidades(u);
	}

	public List<Categoria> listarTodasCategorias() throws Exception{
		return new CategoriaDAO().pesquisaTodasCategorias();
	}
}
