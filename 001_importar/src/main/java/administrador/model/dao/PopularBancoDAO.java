/*
 * Fills the application's database in two ways: with generated sample records and with records
 * copied between databases. The importar* methods that take an inicio/total range build random
 * clients, suppliers, brands, products, vehicles, employees and service orders from word lists
 * loaded in the constructor, and hand each record to the matching entity DAO. The parameterless
 * importar* methods read rows from an H2 database through OperacoesH2 and write them into HSQLDB
 * tables as INSERT text through OperacoesHSQLDB. Both connection wrappers are created lazily by
 * their getters and shared by all methods until fecharConexoes drops them. Each import, backup,
 * cleanup and close method reports through a Mensagem whose code is 1 on success and 0 on failure.
 */
package administrador.model.dao;

import administrador.model.entity.Usuario;

import clientes.model.dao.ClienteDAO;
import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;

import estoque.model.dao.CategoriaDAO;
import estoque.model.dao.CategoriaFornecedorDAO;
import estoque.model.dao.EntradaSaidaDAO;
import estoque.model.dao.FornecedorDAO;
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

import financeiro.model.dao.TipoContaDAO;
import financeiro.model.entity.Cheque;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.model.entity.TipoConta;
import financeiro.model.entity.TipoMovimento;

import funcionarios.model.dao.FuncionarioDAO;
import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;

import java.io.File;
import java.io.Serializable;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordemservico.model.dao.OrdemServicoDAO;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Item;
import ordemservico.model.entity.OrdemServico;
import ordemservico.model.entity.Pagamento;
import ordemservico.model.entity.Parcela;

import calvedor.model.dao.CustoFixoDAO;
import calvedor.model.dao.CustoVariavelDAO;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavelAdd;
import calvedor.model.entity.Planejamento;

import util.ArquivoUtils;
import util.Compactador;
import util.ErroUtils;
import util.Funcoes;
import util.Mensagem;
import util.dao.GenericDao;
import util.dao.OperacoesH2;
import util.dao.OperacoesHSQLDB;

import utilitarios.model.entity.Compromisso;
import utilitarios.model.entity.DadosEmpresa;

import veiculo.model.dao.VeiculoDAO;
import veiculo.model.entity.Veiculo;

/**
 * Extends GenericDao to get getEntityManager(), which importarOrdensDeServico uses to load
 * clients, employees and products by primary key. Vehicle, product and order generation refer to
 * clients, brands, suppliers, employees and products only by numeric code, so the order in which
 * the generators are called decides what those codes point to.
 */
public class PopularBancoDAO extends GenericDao<Serializable> {

    /**
     * H2 connection wrapper, the source side of the copy methods and of pegaPagamentoOS and
     * pegaComissaoOS. It stays null until getH2Database first runs, and fecharConexoes sets it
     * back to null.
     */
    private OperacoesH2 h2Database;

    /**
     * HSQLDB connection wrapper, the target of the copy methods and of limparBanco. It is created
     * lazily and reset the same way as h2Database.
     */
    private OperacoesHSQLDB hsqlDatabase;

    /**
     * Shared helper for random integers, doubles, dates and names, for rounding and for the
     * margin-based sale price. Every generator draws from this one instance.
     */
    private final Funcoes fn;

    /**
     * First-name pool read from Nomes.txt. fn.nomeAleatorio combines it with sobrenomes to build
     * people's names and street names.
     */
    private final List<String> nomes;

    /**
     * Surname pool. It is also used on its own for legal-entity and supplier names and as the
     * suffix of generated bairros.
     */
    private final List<String> sobrenomes;

    /**
     * Brand words. importarMarcas joins two random entries into each brand name.
     */
    private final List<String> marcas;

    /**
     * Vehicle model words appended to product and service descriptions. importarOrdensDeServico
     * later picks products for a vehicle by looking for the vehicle's model inside those
     * descriptions.
     */
    private final List<String> veiculos_modelos;

    /**
     * Product names. Each entry becomes a Categoria in importarProdutos and is also the first part
     * of every physical product description.
     */
    private final List<String> produtos;

    /**
     * Service names, used as the first part of type-2 product descriptions.
     */
    private final List<String> servicos;

    /**
     * Company suffixes appended to legal-entity client names and supplier names.
     */
    private final String[] emp = {"Ltda", "ME", "SA"};

    /**
     * Street-type prefixes for generated addresses.
     */
    private final String[] end = {"Rua", "Avenida", "Praça", "Alameda"};

    /**
     * Bairro prefixes. When "Centro" is drawn first it is used alone; in every other case a new
     * prefix is drawn and a surname is appended to it.
     */
    private final String[] bai = {"Jardim", "Parque", "Chácara", "Centro"};

    private final String[] forn = {"Auto Peças", "Peças", "Peças Automotivas"};

    /**
     * Email domain suffixes appended to generated client and supplier addresses.
     */
    private final String[] mails = {"@gmail.com", "@hotmail.com", "@yahoo.com", "@yahoo.com.br", "@bol.com.br"};

    /**
     * Reads text files as lists of lines. Besides the constructor, it is called once per record
     * for vehicle brands, models and colours and once per order for the problem list.
     */
    private final ArquivoUtils au;

    /**
     * Loads all six word pools once from files under texto/Testes, so every generator call reuses
     * the same lists. The per-vehicle and per-order lists are read later, inside their loops.
     */
    public PopularBancoDAO() {
        this.fn = new Funcoes();
        au = new ArquivoUtils();
        nomes = au.lerArquivoTextoList("texto/Testes/Nomes.txt");
        sobrenomes = au.lerArquivoTextoList("texto/Testes/Sobrenomes.txt");
        marcas = au.lerArquivoTextoList("texto/Testes/Produtos-Marcas.txt");
        veiculos_modelos = au.lerArquivoTextoList("texto/Testes/Modelos-Veículos.txt");
        produtos = au.lerArquivoTextoList("texto/Testes/Produtos.txt");
        servicos = au.lerArquivoTextoList("texto/Testes/Serviços.txt");
    }

    /**
     * Zips the "db" directory, resolved against the process's working directory, into pasta. The
     * file name is stamped with the current day, month, four-digit year, hour and minute (pattern
     * ddMMyyyyHHmm), so two backups made in the same minute to the same folder get the same name.
     * Any exception, including one from Compactador, is logged and turned into a code-0 Mensagem.
     * No database connection is opened or closed here.
     */
    public Mensagem executarBackup(String pasta) {
        Mensagem mensagem = new Mensagem();
        try {
            Compactador c = new Compactador();
            File origem = new File("db");
            c.zip(origem.getAbsolutePath(), pasta + "/Backup_MinhaOficina_" + new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()) + ".zip");
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Backup do Banco de Dados efetuado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar efetuar Backup.");
            return mensagem;
        }
    }

    /**
     * Generates one client per index from inicio up to but not including total. With inicio 0 and
     * total 50 it makes 50 clients; when total is not above inicio it makes none and still reports
     * success. All clients are built in memory first and then inserted one at a time through a new
     * ClienteDAO. The first code-0 result stops the loop, closes the connections and returns that
     * DAO's message; clients inserted before it stay stored.
     */
    public Mensagem importarClientes(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {

            List<Cliente> listaClientes = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                Cliente cli = new Cliente();

                // The name, CPF and RG set next are first drafts. The natural-person branch below
                // draws all three again, while the legal-entity branch replaces only the name and
                // keeps this CPF and RG alongside its CNPJ.
                cli.setData_cadastro(fn.dataAleatoria(2012, 2015));
                cli.setNome_cliente(fn.nomeAleatorio(nomes, sobrenomes, fn.randInt(2, 4)));

                cli.setCpf_cliente(fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(10, 99));
                cli.setRg_cliente(fn.randInt(10, 99) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(0, 9));

                cli.setData_nascimento(fn.dataAleatoria(1940, 1995));

                TipoPessoa tp = new TipoPessoa();

                // The draw is 1 to 5. Values 1, 3, 4 and 5 produce a natural person (code 1,
                // "Física") and only 2 produces a legal entity (code 2, "Jurídica"), so natural
                // persons are the common case.
                int cod_tipo = fn.randInt(1, 5);
                if (cod_tipo == 1 || cod_tipo == 3 || cod_tipo == 4 || cod_tipo == 5) {
                    tp.setCod_tipo(1);
                    tp.setNome_tipo("Física");
                    cli.setTipo_pessoa(tp);
                    cli.setNome_cliente(fn.nomeAleatorio(nomes, sobrenomes, fn.randInt(2, 4)));
                    cli.setCpf_cliente(fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(10, 99));
                    cli.setRg_cliente(fn.randInt(10, 99) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(0, 9));
                } else {
                    tp.setCod_tipo(2);
                    tp.setNome_tipo("Jurídica");
                    cli.setTipo_pessoa(tp);
                    // A legal-entity name is one surname followed by a company suffix such as
                    // "Ltda". This gives the name at least two space-separated words, which the
                    // email step below reads.
                    cli.setNome_cliente(sobrenomes.get(fn.randInt(0, sobrenomes.size() - 1)) + " " + emp[fn.randInt(0, emp.length - 1)]);
                    cli.setCnpj_cliente(fn.randInt(10, 99) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 990) + "/0001-" + fn.randInt(10, 99));
                }

                cli.setEndereco_cliente(end[fn.randInt(0, end.length - 1)] + " " + fn.nomeAleatorio(nomes, sobrenomes, 2) + ", Número " + fn.randInt(1, 9999));
                // A first draw of "Centro" is stored as it is. Any other first draw is discarded,
                // and a second draw from bai, which may itself be "Centro", is combined with a
                // surname.
                String bairro = bai[fn.randInt(0, bai.length - 1)];
                if (bairro.equals("Centro")) {
                    cli.setBairro_cliente(bairro);
                } else {
                    cli.setBairro_cliente(bai[fn.randInt(0, bai.length - 1)] + " " + sobrenomes.get(fn.randInt(0, sobrenomes.size() - 1)));
                }
                cli.setCidade_cliente("Amparo");
                cli.setEstado_cliente("SP");
                // CEP, landline and mobile are fixed-prefix patterns filled with random digit
                // groups; only their format is relevant, not their validity.
                cli.setCep_cliente("13" + fn.randInt(100, 999) + "-" + fn.randInt(100, 999));

                cli.setTelefone_cliente("(19) 380" + fn.randInt(7, 8) + "-" + fn.randInt(1000, 9999));
                cli.setCelular_cliente("(19) 99" + fn.randInt(100, 999) + "-" + fn.randInt(1000, 9999));
                // The contact field repeats the client's own final name.
                cli.setContato_cliente(cli.getNome_cliente());

                // The email's local part is the first two words of the name, lowercased,
                // optionally followed by a number 0–99 when aux's second entry is drawn. A name "A
                // B C" gives "ab" or, for example, "ab42". A name of a single word makes split("
                // ")[1] throw, and the catch then reports the error.
                String nome = cli.getNome_cliente();
                String[] aux = {"", "" + fn.randInt(0, 99)};
                String email = nome.split(" ")[0] + nome.split(" ")[1] + aux[fn.randInt(0, aux.length - 1)];
                email = email.toLowerCase();

                cli.setEmails_cliente(email + mails[fn.randInt(0, mails.length - 1)]);

                cli.setObservacoes_cliente("Observações sobre " + cli.getNome_cliente() + "...");

                listaClientes.add(cli);
            }

            Mensagem msgDao;
            // Insertion happens only after every client is built, so a failure while generating
            // leaves nothing stored from this call. A failure while inserting keeps the clients
            // inserted before it.
            for (Cliente c : listaClientes) {
                msgDao = new ClienteDAO().inserirNovoCliente(c);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Clientes importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Clientes: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Follows the same range rule and build-then-insert flow as importarClientes. Records go
     * through FornecedorDAO, and the first code-0 result closes the connections and returns that
     * message.
     */
    public Mensagem importarFornecedores(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {
            List<Fornecedor> listaFornecedores = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                Fornecedor f = new Fornecedor();

                f.setData_cadastro(fn.dataAleatoria(2012, 2015));

                // Every supplier gets the supplier category with code 1, fetched again through a
                // new CategoriaFornecedorDAO on each iteration. That category's name becomes the
                // middle part of the supplier name.
                CategoriaFornecedor cf = new CategoriaFornecedorDAO().buscarPorCodigo("cod_categoria_fornecedor", 1);
                f.setCategoria_fornecedor(cf);

                f.setNome_fornecedor(sobrenomes.get(fn.randInt(0, sobrenomes.size() - 1)) + " " + cf.getNome_categoria_fornecedor() + " " + emp[fn.randInt(0, forn.length - 1)]);
                String nf = f.getNome_fornecedor();
                // The trade name keeps the first two words of the full name: the surname and the
                // first word of the category name.
                f.setNome_fantasia(nf.split(" ")[0] + " " + nf.split(" ")[1]);

                f.setTelefone_fornecedor("(19) 380" + fn.randInt(7, 8) + "-" + fn.randInt(1000, 9999));
                f.setCelular_fornecedor("(19) 99" + fn.randInt(100, 999) + "-" + fn.randInt(1000, 9999));

                f.setEndereco_fornecedor(end[fn.randInt(0, end.length - 1)] + " " + fn.nomeAleatorio(nomes, sobrenomes, 2) + ", Número " + fn.randInt(1, 9999));
                String bairro = bai[fn.randInt(0, bai.length - 1)];
                if (bairro.equals("Centro")) {
                    f.setBairro_fornecedor("Centro");
                } else {
                    f.setBairro_fornecedor(bai[fn.randInt(0, bai.length - 1)] + " " + sobrenomes.get(fn.randInt(0, sobrenomes.size() - 1)));
                }
                f.setCidade_fornecedor("Amparo");
                f.setEstado_fornecedor("SP");
                f.setCep_fornecedor("13" + fn.randInt(100, 999) + "-" + fn.randInt(100, 999));

                f.setCnpj_fornecedor(fn.randInt(10, 99) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 990) + "/0001-" + fn.randInt(10, 99));
                f.setInsc_estadual_fornecedor(fn.randInt(10, 99) + "." + fn.randInt(10, 99) + "." + fn.randInt(100, 990) + ".0001-" + fn.randInt(10, 99));

                f.setContato_fornecedor(f.getNome_fornecedor());

                String nome = f.getNome_fantasia();
                String email = nome.split(" ")[0] + nome.split(" ")[1];
                email = email.toLowerCase();

                f.setSite_fornecedor("www." + email + ".com.br");
                f.setEmail_fornecedor(email + mails[fn.randInt(0, mails.length - 1)]);

                f.setObservacoes_fornecedor("Observações sobre " + f.getNome_fornecedor());

                listaFornecedores.add(f);
            }

            Mensagem msgDao;
            for (Fornecedor f : listaFornecedores) {
                msgDao = new FornecedorDAO().inserirNovoFornecedor(f);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Fornecedores importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Fornecedores: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Builds total − inicio brands, each named from two random entries of marcas joined by a
     * space. Nothing here prevents two brands from getting the same name. The brands are then
     * inserted one at a time through MarcaDAO, stopping at the first code-0 result.
     */
    public Mensagem importarMarcas(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {
            List<Marca> listaMarcas = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                Marca m = new Marca();

                m.setNome_marca(marcas.get(fn.randInt(0, marcas.size() - 1)) + " " + marcas.get(fn.randInt(0, marcas.size() - 1)));

                listaMarcas.add(m);
            }

            Mensagem msgDao;
            for (Marca m : listaMarcas) {
                msgDao = new MarcaDAO().inserirNovaMarca(m);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Marcas importadas com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Marcas: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Works in stages. It first submits the category set to CategoriaDAO, then builds total −
     * inicio products, which are either physical items with a matching stock entry or services. It
     * then gives repeated descriptions a suffix, inserts all products, and finally inserts the
     * stock entries. Each call submits the full category set again.
     */
    public Mensagem importarProdutos(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {
            List<Categoria> listaCategorias = new ArrayList<>();

            // The fixed first category "Serviços Gerais Oficina" comes before one category per
            // line of Produtos.txt, kept in file order.
            Categoria cat = new Categoria();
            cat.setNome_categoria("Serviços Gerais Oficina");
            listaCategorias.add(cat);

            for (String s : produtos) {
                cat = new Categoria();
                cat.setNome_categoria(s);

                listaCategorias.add(cat);
            }

            Mensagem msgDaoCat;
            for (Categoria c : listaCategorias) {
                msgDaoCat = new CategoriaDAO().inserirNovaCategoria(c);
                if (msgDaoCat.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDaoCat.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            List<Produto> listaProdutos = new ArrayList<>();
            List<EntradaSaida> listaEntradasSaidas = new ArrayList<>();

            for (int i = inicio; i < total; i++) {

                Produto p = new Produto();
                p.setData_cadastro(fn.dataAleatoria(2012, 2015));

                // Values 1, 3 and 4 give a physical product (tipo 1); the value 2 gives a service
                // (tipo 2).
                int tipo_produto = fn.randInt(1, 4);

                if (tipo_produto == 1 || tipo_produto == 3 || tipo_produto == 4) {

                    p.setTipo(1);

                    String produto = produtos.get(fn.randInt(0, produtos.size() - 1));
                    p.setDescricao_produto(produto + " " + veiculos_modelos.get(fn.randInt(0, veiculos_modelos.size() - 1)));
                    // For each physical product, unit code 1 is loaded through UnidadeDAO. The
                    // service branch instead only sets code 1 on a new Unidade.
                    Unidade u = new UnidadeDAO().buscarPorCodigo("cod_unidade", 1);
                    p.setUnidade(u);
                    // Every product name also became a category above, so at least one category
                    // matches. If a name appears more than once in the file, the last matching
                    // category is kept.
                    for (Categoria c1 : listaCategorias) {
                        if (produto.equals(c1.getNome_categoria())) {
                            p.setCategoria(c1);
                        }
                    }
                    // One to three brands with codes 1–20 and one to three suppliers with codes
                    // 1–5 are attached by code only, without a lookup. The same code may be drawn
                    // twice for one product.
                    int num_marcas = fn.randInt(1, 3);
                    List<Marca> marcasAdd = new ArrayList<>();
                    for (int j = 0; j < num_marcas; j++) {
                        Marca m = new Marca();
                        int cod_marca = fn.randInt(1, 20);
                        m.setCodigo_marca(cod_marca);
                        marcasAdd.add(m);
                    }

                    int num_fornecedores = fn.randInt(1, 3);
                    List<Fornecedor> fornecedores = new ArrayList<>();
                    for (int j = 0; j < num_fornecedores; j++) {
                        Fornecedor f = new Fornecedor();
                        int cod_fornecedor = fn.randInt(1, 5);
                        f.setCod_fornecedor(cod_fornecedor);
                        fornecedores.add(f);
                    }
                    p.setMarcas(marcasAdd);
                    p.setFornecedores(fornecedores);

                    // Cost is 2–100 and margin 10–50 percent, both rounded to two decimal places.
                    // The sale price is computed by fn.calculaPrecoComMargem from these rounded
                    // values, so it agrees with what is stored.
                    double valor_custo = fn.randDouble(2.00, 100.00);
                    p.setValor_custo(fn.round(valor_custo, 2));
                    double porc = fn.randDouble(10.00, 50.00);
                    p.setData_validade(fn.dataAleatoria(2015, 2016));
                    p.setPorcentagem_lucro(fn.round(porc, 2));
                    p.setValor_venda(fn.calculaPrecoComMargem(p.getValor_custo(), p.getPorcentagem_lucro()));
                    // Appending the loop index makes each observation text different within one
                    // batch, even when descriptions repeat.
                    p.setObservacoes("Observações sobre " + p.getDescricao_produto() + "..." + i);
                    // Stock is 0–30. The EntradaSaida built next records the same quantity as a
                    // type-1 movement by "admin", dated within 2015, with the product's cost and
                    // sale price. This keeps the stored stock and its entry movement equal.
                    int qtd_estoque = fn.randInt(0, 30);
                    p.setQuantidade_estoque(qtd_estoque);

                    EntradaSaida es = new EntradaSaida();
                    es.setData_entrada_saida(fn.dataAleatoria(2015, 2015));
                    es.setReferencia("");
                    es.setProduto(p);
                    es.setQuantidade(qtd_estoque);
                    es.setTipo_entrada_saida(1);
                    Usuario user = new Usuario();
                    user.setNome_usuario("admin");
                    es.setUsuario(user.getNome_usuario());
                    es.setValor_custo(p.getValor_custo());
                    es.setValor_venda(p.getValor_venda());

                    listaProdutos.add(p);
                    listaEntradasSaidas.add(es);

                } else {
                    // Services carry no stock, no validity date and no EntradaSaida. Their
                    // category and unit are both given as code 1, without any lookup.
                    p.setTipo(2);
                    Categoria c = new Categoria();
                    c.setCod_categoria(1);
                    p.setCategoria(c);
                    Unidade u = new Unidade();
                    u.setCod_unidade(1);
                    p.setUnidade(u);
                    String servico = servicos.get(fn.randInt(0, servicos.size() - 1));
                    p.setDescricao_produto(servico + " " + veiculos_modelos.get(fn.randInt(0, veiculos_modelos.size() - 1)));
                    double valor_custo = fn.randDouble(2.00, 100.00);
                    p.setValor_custo(fn.round(valor_custo, 2));
                    double porc = fn.randDouble(10.00, 50.00);
                    p.setPorcentagem_lucro(fn.round(porc, 2));
                    p.setValor_venda(fn.calculaPrecoComMargem(p.getValor_custo(), p.getPorcentagem_lucro()));
                    p.setObservacoes("Observações sobre " + p.getDescricao_produto() + "..." + i);

                    listaProdutos.add(p);
                }
            }

            /* Acrescenta um sufixo aleatório às descrições repetidas */
            for (int i = 0; i < listaProdutos.size(); i++) {
                String produto = listaProdutos.get(i).getDescricao_produto();
                // For each description, counts its matches across the whole list. The earliest
                // occurrence keeps its text, and every later one gets a suffix. With descriptions
                // [X, X, X], pass i=0 leaves index 0 alone and renames indexes 1 and 2. The suffix
                // is a space, two characters drawn from alfa and a number 1–20, for example "X
                // AB7".
                int count = 0;
                for (int j = 0; j < listaProdutos.size(); j++) {
                    if (produto.equals(listaProdutos.get(j).getDescricao_produto())) {
                        count++;
                        if (count > 1) {
                            String alfa = "ABCDEFGKOTEUIWAYR";
                            String novo_prod = listaProdutos.get(j).getDescricao_produto() + " " + alfa.charAt(fn.randInt(0, alfa.length() - 1)) + alfa.charAt(fn.randInt(0, alfa.length() - 1)) + fn.randInt(1, 20);
                            listaProdutos.get(j).setDescricao_produto(novo_prod);
                        }
                    }
                }
            }

            // All products are inserted before any EntradaSaida. The entry list holds these same
            // Produto objects, so each entry reaches EntradaSaidaDAO carrying a product that has
            // already passed through inserirNovoProduto.
            Mensagem msgDao;
            for (Produto p : listaProdutos) {
                msgDao = new ProdutoDAO().inserirNovoProduto(p);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            // A failure here returns after all products were stored. Those products remain, and
            // the entries after the failing one are not inserted.
            Mensagem msgDaoEntrada;
            for (EntradaSaida es : listaEntradasSaidas) {
                msgDaoEntrada = new EntradaSaidaDAO().inserirEntradaSaida(es);
                if (msgDaoEntrada.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDaoEntrada.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Produtos importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Produtos: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Builds total − inicio vehicles. Each one is owned by a client code drawn from 1–30 and set
     * on a bare Cliente, without a lookup. The vehicles are then inserted through VeiculoDAO,
     * stopping at the first code-0 result.
     */
    public Mensagem importarVeiculos(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {

            List<Veiculo> listaVeiculos = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                Veiculo v = new Veiculo();

                String alfa = "ABCDEFGHIJKLMNOPQRSTUVXWYZ";
                // The plate is three letters from alfa, a hyphen and four digits 0–9, for example
                // "ABC-1234". Plates are drawn independently, so repeats within a batch are
                // possible.
                String placa
                        = "" + alfa.charAt(fn.randInt(0, alfa.length() - 1))
                        + alfa.charAt(fn.randInt(0, alfa.length() - 1))
                        + alfa.charAt(fn.randInt(0, alfa.length() - 1)) + "-"
                        + fn.randInt(0, 9) + fn.randInt(0,9) + fn.randInt(0, 9) + fn.randInt(0, 9);
                v.setPlaca_veiculo(placa);

                int cod_cliente = fn.randInt(1, 30);
                Cliente cli = new Cliente();
                cli.setCod_cliente(cod_cliente);
                v.setCliente(cli);

                // The brand list, the brand's own model file and the colour list are read from
                // disk again for every vehicle. The model file name is built as "Modelos-" + brand
                // + ".txt", so every line of Marcas-Veículos.txt needs a file of that name.
                List<String> marcas_veiculos = au.lerArquivoTextoList("texto/Testes/Marcas-Veículos.txt");
                String marca = marcas_veiculos.get(fn.randInt(0, marcas_veiculos.size() - 1));
                List<String> modelos = au.lerArquivoTextoList("texto/Testes/Modelos-" + marca + ".txt");
                String modelo = modelos.get(fn.randInt(0, modelos.size() - 1));
                List<String> cores = au.lerArquivoTextoList("texto/Testes/Cores-Veículos.txt");
                String cor = cores.get(fn.randInt(0, cores.size() - 1));

                v.setMarca_veiculo(marca);
                v.setModelo_veiculo(modelo);
                v.setCor_veiculo(cor);

                // The year is drawn from 1990–2012 and stored as text.
                v.setAno_veiculo("" + fn.randInt(1990, 2012));

                listaVeiculos.add(v);
            }

            Mensagem msgDao;
            for (Veiculo v : listaVeiculos) {
                msgDao = new VeiculoDAO().inserirNovoVeiculo(v);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Veículos importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Veículos: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Follows the same range and build-then-insert pattern, using FuncionarioDAO. Every employee
     * has the role "Mecânico" and service and product commission values of 1–20.
     */
    public Mensagem importarFuncionarios(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {
            List<Funcionario> listaFuncionarios = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                Funcionario f = new Funcionario();

                f.setData_cadastro(fn.dataAleatoria(2012, 2015));

                f.setNome_funcionario(fn.nomeAleatorio(nomes, sobrenomes, fn.randInt(2, 4)));

                f.setData_nascimento(fn.dataAleatoria(1980, 1993));

                f.setCpf_funcionario(fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(10, 99));
                f.setRg_funcionario(fn.randInt(10, 99) + "." + fn.randInt(100, 999) + "." + fn.randInt(100, 999) + "-" + fn.randInt(0, 9));

                f.setEndereco_funcionario(end[fn.randInt(0, end.length - 1)] + " " + fn.nomeAleatorio(nomes, sobrenomes, 2) + ", Número " + fn.randInt(1, 9999));
                String bairro = bai[fn.randInt(0, bai.length - 1)];
                if (bairro.equals("Centro")) {
                    f.setBairro_funcionario(bairro);
                } else {
                    f.setBairro_funcionario(bai[fn.randInt(0, bai.length - 1)] + " " + sobrenomes.get(fn.randInt(0, sobrenomes.size() - 1)));
                }
                f.setCidade_funcionario("Amparo");
                f.setEstado_funcionario("SP");
                f.setCep_funcionario("13" + fn.randInt(100, 999) + "-" + fn.randInt(100, 999));

                f.setTelefones_funcionario("(19) 380" + fn.randInt(7, 8) + "-" + fn.randInt(1000, 9999));

                // The email is the full name with its spaces removed and lowercased, plus a number
                // 0–99, at a domain made of "mail" followed by the loop index. Index 7 gives an
                // address ending in "@mail7.com.br", so the domains differ across the batch.
                String email = f.getNome_funcionario().replace(" ", "");
                email = email.toLowerCase();
                f.setEmail_funcionario(email + fn.randInt(0, 99) + "@mail" + i + ".com.br");

                f.setCargo_funcionario("Mecânico");

                f.setComissao_servico(fn.randInt(1, 20));
                f.setComissao_produto(fn.randInt(1, 20));

                listaFuncionarios.add(f);
            }

            Mensagem msgDao;
            for (Funcionario f : listaFuncionarios) {
                msgDao = new FuncionarioDAO().inserirNovoFuncionario(f);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Funcionários importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Funcionários: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    public Mensagem importarServicos(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Serviços importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Serviços: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Builds total − inicio service orders from data already stored, using
     * getEntityManager().find. Each order gets a random client that owns at least one vehicle, a
     * random existing employee, a problem text and items chosen from stored products. All orders
     * are inserted through OrdemServicoDAO. Then each order whose status is 2 gets its payment and
     * commission loaded from H2 by its code, and is updated. This method closes the connections on
     * success as well as on failure.
     */
    public Mensagem importarOrdensDeServico(int inicio, int total) {
        Mensagem mensagem = new Mensagem();
        try {

            List<OrdemServico> listaOrdens = new ArrayList<>();

            for (int i = inicio; i < total; i++) {
                OrdemServico os = new OrdemServico();

                os.setData_os(fn.dataAleatoria(2012, 2015));

                // Retries client codes 1–499 until one exists and has a non-empty vehicle list.
                // The loop ends only when such a client is found, so at least one client in that
                // range must own a vehicle.
                int cod_cliente = fn.randInt(1, 499);
                Cliente cli = getEntityManager().find(Cliente.class, cod_cliente);
                while (cli == null || cli.getVeiculos() == null || cli.getVeiculos().isEmpty()) {
                    cod_cliente = fn.randInt(1, 499);
                    cli = (Cliente) getEntityManager().find(Cliente.class, cod_cliente);
                }
                // One of that client's own vehicles is chosen, so the order's vehicle always
                // belongs to the client that was found.
                Veiculo v = cli.getVeiculos().get(fn.randInt(0, cli.getVeiculos().size() - 1));
                os.setVeiculo(v);

                // Employee codes 1–10 are retried the same way until find returns an employee.
                int cod_func = fn.randInt(1, 10);
                Funcionario f = (Funcionario) getEntityManager().find(Funcionario.class, cod_func);
                while (f == null) {
                    cod_func = fn.randInt(1, 10);
                    f = (Funcionario) getEntityManager().find(Funcionario.class, cod_func);
                }
                os.setFuncionario(f);

                // Problems.txt is read for each order. One to ten lines are drawn, with repeats
                // allowed, and joined with ", " after a prefix that names the vehicle through
                // getVeiculoTexto.
                List<String> problemas = au.lerArquivoTextoList("texto/Testes/Problemas.txt");
                List<String> problemas_escolhidos = new ArrayList<>();
                int num_prob = fn.randInt(1, 10);
                for (int j = 0; j < num_prob; j++) {
                    problemas_escolhidos.add(problemas.get(fn.randInt(0, problemas.size() - 1)));
                }
                String delim = "";
                String problema = "Os seguintes problemas foram detectados no veículo " + os.getVeiculo().getVeiculoTexto() + ": ";
                for (int j = 0; j < problemas_escolhidos.size(); j++) {
                    problema = problema + delim + problemas_escolhidos.get(j);
                    delim = ", ";
                }
                os.setDescricao_problema(problema);

                List<Produto> produtos_os = new ArrayList<>();

                for (int j = 0; j < problemas_escolhidos.size(); j++) {
                    Map<String, Object> params = new HashMap<>();
                    String[] parts = problemas_escolhidos.get(j).split(" ");
                    for (int k = 0; k < parts.length; k++) {
                        params.put("descricao_produto", parts[k]);
                    }

                    // Products returned by the criterion search are kept only when their
                    // description contains the vehicle's model. importarProdutos builds
                    // descriptions as an item name followed by a model from Modelos-Veículos.txt,
                    // which is what lets this containment test succeed.
                    List<Produto> prods = new ProdutoDAO().buscaPorCriterio(params);

                    for (int k = 0; k < prods.size(); k++) {
                        if (prods.get(k).getDescricao_produto().contains(os.getVeiculo().getModelo_veiculo())) {
                            produtos_os.add(prods.get(k));
                        }
                    }
                }

                // When no product matched, one random existing product with a code from 1–498 is
                // taken per problem, retrying codes until find returns one. An order therefore
                // always ends up with at least one item.
                if (produtos_os.isEmpty()) {
                    for (int j = 0; j < problemas_escolhidos.size(); j++) {
                        int cod_prod = fn.randInt(1, 498);
                        Produto p = (Produto) getEntityManager().find(Produto.class, cod_prod);
                        while (p == null) {
                            cod_prod = fn.randInt(1, 498);
                            p = (Produto) getEntityManager().find(Produto.class, cod_prod);
                        }
                        produtos_os.add(p);
                    }
                }

                // Each selected product becomes one item of quantity 1, linked back to the order.
                // The item's cost and price are copied from the product at this moment.
                List<Item> itens = new ArrayList<>();
                for (Produto p : produtos_os) {
                    Item it = new Item();
                    it.setProduto(p);
                    it.setOrdem_referente(os);
                    it.setQuantidade_adicionada(1);
                    it.setValor_custo_produto(p.getValor_custo());
                    it.setValor_produto(p.getValor_venda());
                    itens.add(it);
                }
                os.setItens_adicionados(itens);

                listaOrdens.add(os);
            }

            Mensagem msgDao;
            for (OrdemServico os : listaOrdens) {
                msgDao = new OrdemServicoDAO().inserirNovaOS(os);
                if (msgDao.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgDao.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            // The status test runs after inserirNovaOS, so it sees whatever status the insertion
            // left on the object. Only status-2 orders get a payment and commission, both read
            // from H2 through the cod_os the order now holds.
            for (OrdemServico os : listaOrdens) {
                if (os.getStatus_os() == 2) {
                    os.setPagamento(pegaPagamentoOS(os));
                    os.setComissao(pegaComissaoOS(os));
                    Mensagem msgOSDao = new OrdemServicoDAO().atualizarOS(os);
                    if (msgOSDao.getCod_mensagem() == 0) {
                        mensagem.setCod_mensagem(0);
                        mensagem.setMensagem(msgOSDao.getMensagem());
                        return mensagem;
                    }
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Ordens de Serviço importadas com sucesso...");
            fecharConexoes();
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Ordens de Serviço: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Rebuilds a Pagamento for an order from H2. Each PAGAMENTO row with the order's code becomes
     * one Parcela with its own ContaReceber, and the CONTAS_RECEBER rows then supply situation and
     * write-off date to those receivables by position. On any exception it logs the error, closes
     * the connections and returns null.
     */
    public Pagamento pegaPagamentoOS(OrdemServico os) {
        Pagamento pag = new Pagamento();
        try {
            String query = "SELECT * FROM PAGAMENTO WHERE COD_OS = " + os.getCod_os();
            ResultSet rs = getH2Database().executarQuery(query);
            List<Parcela> parcelas = new ArrayList<>();
            while (rs.next()) {
                // Condition code 1 becomes "À Vista"; any other code becomes code 2, "Parcelado".
                // The condition, troco and received amount are set again from every row, so the
                // last row's values are the ones kept.
                if (rs.getInt("cod_condicao") == 1) {
                    CondicaoPagamento cp = new CondicaoPagamento();
                    cp.setCod_condicao(1);
                    cp.setNome_condicao("À Vista");
                    pag.setCondicao_pagamento(cp);
                } else {
                    CondicaoPagamento cp = new CondicaoPagamento();
                    cp.setCod_condicao(2);
                    cp.setNome_condicao("Parcelado");
                    pag.setCondicao_pagamento(cp);
                }
                Parcela parc = new Parcela();
                parc.setData_vencimento(rs.getDate("data_vencimento"));
                // Payment codes 1 to 4 map to Dinheiro, Cartão Débito, Cartão Crédito and Cheque.
                // Any other code leaves the installment without a payment form.
                if (rs.getInt("cod_tipo_pagamento") == 1) {
                    FormaPagamento fp = new FormaPagamento();
                    fp.setCod_forma_pagamento(1);
                    fp.setNome_forma_pagamento("Dinheiro");
                    parc.setForma_pagamento(fp);
                }
                if (rs.getInt("cod_tipo_pagamento") == 2) {
                    FormaPagamento fp = new FormaPagamento();
                    fp.setCod_forma_pagamento(2);
                    fp.setNome_forma_pagamento("Cartão Débito");
                    parc.setForma_pagamento(fp);
                }
                if (rs.getInt("cod_tipo_pagamento") == 3) {
                    FormaPagamento fp = new FormaPagamento();
                    fp.setCod_forma_pagamento(3);
                    fp.setNome_forma_pagamento("Cartão Crédito");
                    parc.setForma_pagamento(fp);
                }
                if (rs.getInt("cod_tipo_pagamento") == 4) {
                    FormaPagamento fp = new FormaPagamento();
                    fp.setCod_forma_pagamento(4);
                    fp.setNome_forma_pagamento("Cheque");
                    parc.setForma_pagamento(fp);
                }
                parc.setPagamento_referente(pag);
                parc.setValor_parcela(rs.getDouble("valor_pagamento"));

                // The receivable is dated with the order's finalization date, falls due with the
                // installment, uses movement type 1 "Entrada" and holds exactly the installment
                // value.
                ContaReceber cr = new ContaReceber();
                cr.setData_conta(os.getData_finalizacao());
                cr.setData_vencimento(parc.getData_vencimento());
                cr.setDescricao_conta("Referente à OS Número " + os.getCod_os());
                cr.setParcela_referente(parc);
                TipoMovimento tp = new TipoMovimento();
                tp.setCod_tipo_movimento(1);
                tp.setNome_tipo_movimento("Entrada");
                cr.setTipo_movimento(tp);
                cr.setValor_total(parc.getValor_parcela());

                parc.setConta_receber(cr);

                parcelas.add(parc);

                pag.setTroco(rs.getDouble("troco"));
                pag.setValor_recebido(rs.getDouble("entrada_dinheiro"));
            }

            query = "SELECT * FROM CONTAS_RECEBER WHERE COD_ORDEM = " + os.getCod_os();
            rs = getH2Database().executarQuery(query);
            List<Integer> lsSit = new ArrayList<>();
            List<Date> lsDataBaixa = new ArrayList<>();
            while (rs.next()) {
                lsSit.add(rs.getInt("situacao_conta"));
                lsDataBaixa.add(rs.getDate("data_baixa"));
            }
            // Pairs rows by index: the j-th receivable row updates the j-th installment. Three
            // installments and two rows leave the third receivable without situation or write-off
            // date. Rows beyond the number of installments are ignored.
            for (int j = 0; j < parcelas.size(); j++) {
                if (j < lsSit.size()) {
                    parcelas.get(j).getConta_receber().setSituacao_conta(lsSit.get(j));
                    parcelas.get(j).getConta_receber().setData_baixa(lsDataBaixa.get(j));
                }
            }

            pag.setOs_referente(os);
            pag.setParcelas(parcelas);

            return pag;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            fecharConexoes();
            return null;
        }
    }

    /**
     * Reads the COMISSAO rows for the order from H2. Each row overwrites the date and value, so
     * the last row wins. With no rows, an empty Comissao is returned rather than null. On error it
     * closes the connections and returns null.
     */
    public Comissao pegaComissaoOS(OrdemServico os) {
        Comissao com = new Comissao();
        try {
            String query = "SELECT * FROM COMISSAO WHERE COD_OS = " + os.getCod_os();
            ResultSet rs = getH2Database().executarQuery(query);
            while (rs.next()) {

                com.setData_comissao(rs.getDate("data_comissao"));
                com.setOrdem(os);
                com.setValor(rs.getDouble("valor"));
            }

            return com;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            fecharConexoes();
            return null;
        }
    }

    /**
     * Copies every TIPO_CONTA row from H2 into HSQLDB's TIPOCONTA, in code order, keeping the
     * original codes. Like the other copy methods, it closes the connections only on failure, so
     * after a success the caller closes them through fecharConexoes.
     */
    public Mensagem importarTipoConta() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM TIPO_CONTA ORDER BY COD_TIPO_CONTA";
            ResultSet rs = getH2Database().executarQuery(query);

            List<TipoConta> listaTipos = new ArrayList<>();

            while (rs.next()) {
                TipoConta tp = new TipoConta();
                tp.setCod_tipo_conta(rs.getInt("cod_tipo_conta"));
                tp.setNome_tipo_conta(rs.getString("nome_tipo_conta"));

                listaTipos.add(tp);
            }

            Mensagem msgHSQL;
            for (TipoConta tp : listaTipos) {
                // Names pass through escaparAspas, so a quote inside a name such as "d'água" is
                // written as "d''água" and the SQL literal stays closed.
                String comando = "INSERT INTO TIPOCONTA (COD_TIPO_CONTA,NOME_TIPO_CONTA) VALUES (" + tp.getCod_tipo_conta() + ",'" + escaparAspas(tp.getNome_tipo_conta()) + "');";
                msgHSQL = getHsqlDatabase().executarComando(comando);
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Tipos de Contas a Pagar importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Tipos de Contas a Pagar: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Copies payables from H2's CONTAS_PAGAR into HSQLDB's CONTAPAGAR, keeping their original
     * codes. The account type is resolved through TipoContaDAO from the tipo_conta column, and
     * every payable is marked with movement type 2, "Despesa".
     */
    public Mensagem importarContasPagar() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM CONTAS_PAGAR ORDER BY COD_CONTA";
            ResultSet rs = getH2Database().executarQuery(query);

            List<ContaPagar> listaContasPagar = new ArrayList<>();

            while (rs.next()) {
                ContaPagar cp = new ContaPagar();
                cp.setCod_conta(rs.getInt("cod_conta"));
                cp.setData_baixa(rs.getDate("data_baixa"));
                cp.setData_conta(rs.getDate("data_conta"));
                cp.setData_vencimento(rs.getDate("data_vencimento"));
                cp.setDescricao_conta(rs.getString("descricao_conta"));
                cp.setPagar_para(rs.getString("pagar_para"));
                cp.setSituacao_conta(rs.getInt("situacao_conta"));
                cp.setTipo_conta(new TipoContaDAO().buscarPorCodigo("cod_tipo_conta", rs.getInt("tipo_conta")));
                TipoMovimento tm = new TipoMovimento();
                tm.setCod_tipo_movimento(2);
                tm.setNome_tipo_movimento("Despesa");
                cp.setTipo_movimento(tm);
                cp.setValor_total(rs.getDouble("valor_total"));

                listaContasPagar.add(cp);
            }

            Mensagem msgHSQL;
            for (ContaPagar cp : listaContasPagar) {
                String comando = "";
                // A null write-off date is written as an unquoted NULL; otherwise its toString
                // text is written in quotes. This is the only difference between the two branches.
                // data_conta and data_vencimento are quoted without a null check, so a null in
                // either raises an exception that ends in the catch.
                if (cp.getData_baixa() == null) {
                    comando = "INSERT INTO CONTAPAGAR (COD_CONTA,DATA_BAIXA,DATA_CONTA,DATA_VENCIMENTO,DESCRICAO_CONTA,PAGAR_PARA,SITUACAO_CONTA,VALOR_TOTAL,TIPO_CONTA,TIPO_MOVIMENTO_COD_TIPO_MOVIMENTO) VALUES (" + cp.getCod_conta() + ",NULL,'" + cp.getData_conta().toString() + "','" + cp.getData_vencimento().toString() + "','" + escaparAspas(cp.getDescricao_conta()) + "','" + escaparAspas(cp.getPagar_para()) + "'," + cp.getSituacao_conta() + "," + cp.getValor_total() + "," + cp.getTipo_conta().getCod_tipo_conta() + "," + cp.getTipo_movimento().getCod_tipo_movimento() + ");";
                } else {
                    comando = "INSERT INTO CONTAPAGAR (COD_CONTA,DATA_BAIXA,DATA_CONTA,DATA_VENCIMENTO,DESCRICAO_CONTA,PAGAR_PARA,SITUACAO_CONTA,VALOR_TOTAL,TIPO_CONTA,TIPO_MOVIMENTO_COD_TIPO_MOVIMENTO) VALUES (" + cp.getCod_conta() + ",'" + cp.getData_baixa().toString() + "','" + cp.getData_conta().toString() + "','" + cp.getData_vencimento().toString() + "','" + escaparAspas(cp.getDescricao_conta()) + "','" + escaparAspas(cp.getPagar_para()) + "'," + cp.getSituacao_conta() + "," + cp.getValor_total() + "," + cp.getTipo_conta().getCod_tipo_conta() + "," + cp.getTipo_movimento().getCod_tipo_movimento() + ");";
                }
                // Each command is printed to standard output before it runs.
                System.out.println(comando);
                msgHSQL = getHsqlDatabase().executarComando(comando);
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Contas a Pagar importadas com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Contas a Pagar: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Copies cheques from H2 into HSQLDB, keeping their codes. The status column becomes SITUACAO
     * and obs becomes OBSERVACOES, and COD_OS is always written as NULL. A null deposit date is
     * written as NULL, while the cheque date is converted without a check and must be present.
     */
    public Mensagem importarCheques() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM CHEQUE ORDER BY COD_CHEQUE";
            ResultSet rs = getH2Database().executarQuery(query);

            List<Cheque> listaCheques = new ArrayList<>();

            while (rs.next()) {
                Cheque c = new Cheque();
                c.setCod_cheque(rs.getInt("cod_cheque"));
                c.setBanco(rs.getString("banco"));
                c.setNome_titular(rs.getString("nome_titular"));
                c.setNome_cliente(rs.getString("nome_cliente"));
                c.setTelefone(rs.getString("telefone"));
                c.setNum_cheque(rs.getString("num_cheque"));
                c.setValor(rs.getDouble("valor"));
                c.setData_cheque(rs.getDate("data_cheque"));
                c.setData_deposito(rs.getDate("data_deposito"));
                c.setSituacao(rs.getInt("status"));
                c.setObservacoes(rs.getString("obs"));

                listaCheques.add(c);
            }

            Mensagem msgHSQL;
            for (Cheque c : listaCheques) {
                String comando = "INSERT INTO CHEQUE (COD_CHEQUE,BANCO,COD_OS,DATA_CHEQUE,DATA_DEPOSITO,NOME_CLIENTE,NOME_TITULAR,NUM_CHEQUE,OBSERVACOES,SITUACAO,TELEFONE,VALOR) VALUES (" + c.getCod_cheque() + ",'" + escaparAspas(c.getBanco()) + "',NULL,'" + c.getData_cheque().toString() + "'," + (c.getData_deposito() == null ? "NULL" : "'" + c.getData_deposito().toString() + "'") + ",'" + escaparAspas(c.getNome_cliente()) + "','" + escaparAspas(c.getNome_titular()) + "','" + escaparAspas(c.getNum_cheque()) + "','" + escaparAspas(c.getObservacoes()) + "'," + c.getSituacao() + ",'" + escaparAspas(c.getTelefone()) + "'," + c.getValor() + ");";
                msgHSQL = getHsqlDatabase().executarComando(comando);
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Cheques importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Cheques: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Copies plans from H2 into HSQLDB, together with each plan's fixed and variable cost
     * additions, which the pega helpers fetch from CF_PLANEJAMENTO and CV_PLANEJAMENTO. hora1 to
     * hora4 are converted with toString without a check, so a null there aborts through the catch.
     * hora5 to hora8 may be null and reach the INSERT as NULL through horaSql.
     */
    public Mensagem importarPlanejamentos() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM PLANEJAMENTO ORDER BY COD_PLAN";
            ResultSet rs = getH2Database().executarQuery(query);

            List<Planejamento> listaPlan = new ArrayList<>();

            while (rs.next()) {
                Planejamento p = new Planejamento();
                p.setCod_planejamento(rs.getInt("cod_plan"));

                p.setHora1(rs.getTime("hora1").toString());
                p.setHora2(rs.getTime("hora2").toString());
                p.setHora3(rs.getTime("hora3").toString());
                p.setHora4(rs.getTime("hora4").toString());

                if (rs.getTime("hora5") != null) {
                    p.setHora5(rs.getTime("hora5").toString());
                } else {
                    p.setHora5(null);
                }
                if (rs.getTime("hora6") != null) {
                    p.setHora6(rs.getTime("hora6").toString());
                } else {
                    p.setHora6(null);
                }
                if (rs.getTime("hora7") != null) {
                    p.setHora7(rs.getTime("hora7").toString());
                } else {
                    p.setHora7(null);
                }
                if (rs.getTime("hora8") != null) {
                    p.setHora8(rs.getTime("hora8").toString());
                } else {
                    p.setHora8(null);
                }

                p.setNumero_mecanicos(rs.getInt("num_mecanicos"));

                p.setLucro_previsto(rs.getDouble("lucro_planejado"));
                p.setFaturamento_realizado(rs.getDouble("faturamento_realizado"));

                // Both helpers return null on failure. The null checks before the cost inserts
                // below skip a plan's costs in that case instead of failing.
                p.setCustosFixosAdicionados(pegaCustosFixosAdicionados(rs.getInt("cod_plan")));

                p.setCustosVariaveisAdicionados(pegaCustosVariaveisAdicionados(rs.getInt("cod_plan")));

                listaPlan.add(p);
            }

            Mensagem msgHSQL;
            for (Planejamento p : listaPlan) {
                String comando = "";
                comando = "INSERT INTO PLANEJAMENTO (COD_PLANEJAMENTO,FATURAMENTO_REALIZADO,HORA1,HORA2,HORA3,HORA4,HORA5,HORA6,HORA7,HORA8,LUCRO_PREVISTO,NUMERO_MECANICOS) VALUES (" + p.getCod_planejamento() + "," + p.getFaturamento_realizado() + ",'" + p.getHora1() + "','" + p.getHora2() + "','" + p.getHora3() + "','" + p.getHora4() + "'," + horaSql(p.getHora5()) + "," + horaSql(p.getHora6()) + "," + horaSql(p.getHora7()) + "," + horaSql(p.getHora8()) + "," + p.getLucro_previsto() + "," + p.getNumero_mecanicos() + ");";
                msgHSQL = getHsqlDatabase().executarComando(comando);
                // A failure on any insert returns right away. Plans and costs inserted before it
                // stay stored, and the remaining plans are not copied.
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }

                if (p.getCustosFixosAdicionados() != null && !p.getCustosFixosAdicionados().isEmpty()) {
                    for (CustoFixoAdd cf : p.getCustosFixosAdicionados()) {
                        // Each fixed-cost addition is inserted with its value and the code of the
                        // CustoFixo it refers to. The variable-cost loop below does the same with
                        // the percentage and the CustoVariavel code.
                        String cmdCf = "INSERT INTO CUSTOFIXOADD (VALOR,CUSTO_FIXO_COD_CUSTO) VALUES (" + cf.getValor() + "," + cf.getCusto_fixo().getCod_custo() + ");";
                        msgHSQL = getHsqlDatabase().executarComando(cmdCf);
                        if (msgHSQL.getCod_mensagem() == 0) {
                            mensagem.setCod_mensagem(0);
                            mensagem.setMensagem(msgHSQL.getMensagem());
                            fecharConexoes();
                            return mensagem;
                        }
                    }
                }

                if (p.getCustosVariaveisAdicionados() != null && !p.getCustosVariaveisAdicionados().isEmpty()) {
                    for (CustoVariavelAdd cv : p.getCustosVariaveisAdicionados()) {
                        String cmdCf = "INSERT INTO CUSTOVARIAVELADD (PORCENTAGEM,CUSTO_VARIAVEL_COD_CUSTO_VARIAVEL) VALUES (" + cv.getPorcentagem() + "," + cv.getCusto_variavel().getCod_custo_variavel() + ");";
                        msgHSQL = getHsqlDatabase().executarComando(cmdCf);
                        if (msgHSQL.getCod_mensagem() == 0) {
                            mensagem.setCod_mensagem(0);
                            mensagem.setMensagem(msgHSQL.getMensagem());
                            fecharConexoes();
                            return mensagem;
                        }
                    }
                }

            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Planejamento importado com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Planejamento: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Builds the fixed-cost additions of one plan. Each CF_PLANEJAMENTO row supplies a value and a
     * cod_custo that CustoFixoDAO resolves to the cost entity. It returns an empty list when the
     * plan has none, and null after logging and closing the connections on error.
     */
    public List<CustoFixoAdd> pegaCustosFixosAdicionados(int cod_plan) {
        try {
            String query = "SELECT * FROM CF_PLANEJAMENTO WHERE COD_PLAN = " + cod_plan;
            ResultSet rs = getH2Database().executarQuery(query);

            List<CustoFixoAdd> custosAdicionados = new ArrayList<>();

            while (rs.next()) {
                CustoFixoAdd cfAdd = new CustoFixoAdd();

                cfAdd.setCusto_fixo(new CustoFixoDAO().buscarPorCodigo("cod_custo", rs.getInt("cod_custo")));
                cfAdd.setValor(rs.getDouble("valor"));

                custosAdicionados.add(cfAdd);
            }

            return custosAdicionados;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            fecharConexoes();
            return null;
        }
    }

    /**
     * Builds the variable-cost additions of one plan in the same way: CV_PLANEJAMENTO's cod_custo
     * column is resolved through CustoVariavelDAO, and its porcentagem is copied. It returns an
     * empty list when there are none, and null on error.
     */
    public List<CustoVariavelAdd> pegaCustosVariaveisAdicionados(int cod_plan) {
        try {
            String query = "SELECT * FROM CV_PLANEJAMENTO WHERE COD_PLAN = " + cod_plan;
            ResultSet rs = getH2Database().executarQuery(query);

            List<CustoVariavelAdd> custosAdicionados = new ArrayList<>();

            while (rs.next()) {
                CustoVariavelAdd cvAdd = new CustoVariavelAdd();

                cvAdd.setCusto_variavel(new CustoVariavelDAO().buscarPorCodigo("cod_custo", rs.getInt("cod_custo")));
                cvAdd.setPorcentagem(rs.getDouble("porcentagem"));

                custosAdicionados.add(cvAdd);
            }

            return custosAdicionados;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            fecharConexoes();
            return null;
        }
    }

    /**
     * Copies appointments from H2 into HSQLDB, keeping their codes. Contact and description are
     * escaped. Date and time are converted with toString without a check, so both must be
     * non-null.
     */
    public Mensagem importarCompromissos() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM COMPROMISSO ORDER BY COD_COMPROMISSO";
            ResultSet rs = getH2Database().executarQuery(query);

            List<Compromisso> listaCompromissos = new ArrayList<>();

            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setCod_compromisso(rs.getInt("cod_compromisso"));
                c.setContato_compromisso(rs.getString("contato_compromisso"));
                c.setData_compromisso(rs.getDate("data_compromisso"));
                c.setDescricao_compromisso(rs.getString("descricao_compromisso"));
                c.setHora_compromisso(rs.getTime("hora_compromisso"));

                listaCompromissos.add(c);
            }

            Mensagem msgHSQL;
            for (Compromisso c : listaCompromissos) {
                String comando = "INSERT INTO COMPROMISSO (COD_COMPROMISSO,CONTATO_COMPROMISSO,DATA_COMPROMISSO,DESCRICAO_COMPROMISSO,HORA_COMPROMISSO) VALUES (" + c.getCod_compromisso() + ",'" + escaparAspas(c.getContato_compromisso()) + "','" + c.getData_compromisso().toString() + "','" + escaparAspas(c.getDescricao_compromisso()) + "','" + c.getHora_compromisso().toString() + "');";
                msgHSQL = getHsqlDatabase().executarComando(comando);
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Compromissos importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Importar Compromissos: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Copies every DADOS_EMPRESA row into HSQLDB's DADOSEMPRESA. The H2 column cod_dado becomes
     * COD_EMPRESA, and every text column passes through escaparAspas.
     */
    public Mensagem importarDadosEmpresa() {
        Mensagem mensagem = new Mensagem();
        try {
            String query = "SELECT * FROM DADOS_EMPRESA";
            ResultSet rs = getH2Database().executarQuery(query);

            List<DadosEmpresa> listaDados = new ArrayList<>();

            while (rs.next()) {
                DadosEmpresa de = new DadosEmpresa();

                de.setCod_empresa(rs.getInt("cod_dado"));
                de.setCaminho_imagem(rs.getString("caminho_imagem"));
                de.setCidade(rs.getString("cidade"));
                de.setBairro(rs.getString("bairro"));
                de.setEmail(rs.getString("email"));
                de.setEndereco_completo(rs.getString("endereco_completo"));
                de.setEstado(rs.getString("estado"));
                de.setInfos_adicionais(rs.getString("infos_adicionais"));
                de.setNome_empresa(rs.getString("nome_empresa"));
                de.setTelefone_1(rs.getString("telefone_1"));
                de.setTelefone_2(rs.getString("telefone_2"));

                listaDados.add(de);
            }

            Mensagem msgHSQL;
            for (DadosEmpresa de : listaDados) {
                String comando = "INSERT INTO DADOSEMPRESA (COD_EMPRESA,BAIRRO,CAMINHO_IMAGEM,CIDADE,EMAIL,ENDERECO_COMPLETO,ESTADO,INFOS_ADICIONAIS,NOME_EMPRESA,TELEFONE_1,TELEFONE_2) VALUES (" + de.getCod_empresa() + ",'" + escaparAspas(de.getBairro()) + "','" + escaparAspas(de.getCaminho_imagem()) + "','" + escaparAspas(de.getCidade()) + "','" + escaparAspas(de.getEmail()) + "','" + escaparAspas(de.getEndereco_completo()) + "','" + escaparAspas(de.getEstado()) + "','" + escaparAspas(de.getInfos_adicionais()) + "','" + escaparAspas(de.getNome_empresa()) + "','" + escaparAspas(de.getTelefone_1()) + "','" + escaparAspas(de.getTelefone_2()) + "');";
                msgHSQL = getHsqlDatabase().executarComando(comando);
                if (msgHSQL.getCod_mensagem() == 0) {
                    mensagem.setCod_mensagem(0);
                    mensagem.setMensagem(msgHSQL.getMensagem());
                    fecharConexoes();
                    return mensagem;
                }
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Dados da Empresa importados com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Dados da Empresa: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /* Duplica as aspas simples para uso seguro dentro de literais SQL */
    private String escaparAspas(String valor) {
        // A null value passes through as null; otherwise "a'b" becomes "a''b".
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Turns an optional time text into an SQL value: null becomes an unquoted NULL, and "08:00:00"
     * becomes '08:00:00'.
     */
    private String horaSql(String hora) {
        return hora == null ? "NULL" : "'" + hora + "'";
    }

    /**
     * Closes each wrapper that was opened and sets its field to null, so the next getter call
     * opens a new one. Wrappers that were never opened are skipped, so calling this twice does no
     * harm. If closing H2 throws, the HSQLDB wrapper is not touched, and the method returns a
     * code-0 message.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            if (h2Database != null) {
                getH2Database().fecharConexoes();
                h2Database = null;
            }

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

    /**
     * Empties the listed HSQLDB tables with DELETE statements joined into one string and run by a
     * single executarComando call, so the whole batch gets one status. WHERE 1=1 matches every
     * row. The list places payment, commission, item and cheque tables ahead of ORDEMSERVICO, and
     * PRODUTO_FORNECEDOR and PRODUTO_MARCA ahead of PRODUTO, FORNECEDOR and MARCA. A code-0 result
     * closes the connections and returns that message.
     */
    public Mensagem limparBanco() {
        Mensagem mensagem = new Mensagem();
        try {
            String comando = "DELETE FROM CONTARECEBER WHERE 1=1;"
                    + "DELETE FROM PARCELA WHERE 1=1;"
                    + "DELETE FROM PAGAMENTO WHERE 1=1;"
                    + "DELETE FROM COMISSAO WHERE 1=1;"
                    + "DELETE FROM PRODUTOADICIONADO WHERE 1=1;"
                    + "DELETE FROM SERVICOADICIONADO WHERE 1=1;"
                    + "DELETE FROM CHEQUE WHERE 1=1;"
                    + "DELETE FROM ORDEMSERVICO WHERE 1=1;"
                    + "DELETE FROM PRODUTO_FORNECEDOR WHERE 1=1;"
                    + "DELETE FROM PRODUTO_MARCA WHERE 1=1;"
                    + "DELETE FROM PRODUTO WHERE 1=1;"
                    + "DELETE FROM CATEGORIA WHERE 1=1;"
                    + "DELETE FROM FORNECEDOR WHERE 1=1;"
                    + "DELETE FROM MARCA WHERE 1=1;"
                    + "DELETE FROM SERVICO WHERE 1=1;"
                    + "DELETE FROM VEICULO WHERE 1=1;"
                    + "DELETE FROM FUNCIONARIO WHERE 1=1;"
                    + "DELETE FROM CLIENTE WHERE 1=1;"
                    + "DELETE FROM COMPROMISSO WHERE 1=1;"
                    + "DELETE FROM CONTAPAGAR WHERE 1=1;"
                    + "DELETE FROM TIPOCONTA WHERE 1=1;"
                    + "DELETE FROM CUSTOFIXOADD WHERE 1=1;"
                    + "DELETE FROM CUSTOVARIAVELADD WHERE 1=1;"
                    + "DELETE FROM PLANEJAMENTO WHERE 1=1;";
            Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);
            if (msgHSQL.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem(msgHSQL.getMensagem());
                fecharConexoes();
                return mensagem;
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Banco limpo com sucesso...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro limpar Banco de Dados: " + e.getMessage());
            fecharConexoes();
            return mensagem;
        }
    }

    /**
     * Opens the H2 wrapper on first use and returns the same instance afterwards. Every query in
     * this class goes through it until fecharConexoes clears it.
     */
    public OperacoesH2 getH2Database() {
        if (h2Database == null) {
            h2Database = new OperacoesH2();
        }
        return h2Database;
    }

    /**
     * Replaces the H2 wrapper, for example with one already prepared elsewhere. A wrapper set here
     * is closed and dropped by fecharConexoes just like a lazily created one.
     */
    public void setH2Database(OperacoesH2 h2Database) {
        this.h2Database = h2Database;
    }

    /**
     * Opens the HSQLDB wrapper on first use and returns the same instance until fecharConexoes
     * clears it. All INSERTs and limparBanco's DELETEs go through it.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    /**
     * Replaces the HSQLDB wrapper. A wrapper set here is closed and set to null by fecharConexoes
     * like one created by the getter.
     */
    public void setHsqlDatabase(OperacoesHSQLDB hsqlDatabase) {
        this.hsqlDatabase = hsqlDatabase;
    }

}
