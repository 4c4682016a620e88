/*
 * Exercises the persistence layer against a freshly generated database: each test writes entities
 * with their relations through a controller or DAO, then reads them back through another call of
 * the same layer and checks both the relations and derived results. The tests depend on seed rows
 * that the database generator writes. These are group code 2, person type 2 named Jurídica,
 * category 1 named Padrão Produtos and a screen list that starts with ModuloClientes and
 * ModuloFuncionarios. Every write is checked by the Mensagem code 1 that these calls return on
 * success.
 */
package util.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import org.hibernate.Hibernate;
import org.junit.Test;

import administrador.controller.AdministradorController;
import administrador.model.entity.GrupoUsuario;
import administrador.model.entity.Tela;
import administrador.model.entity.Usuario;
import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;
import compras.model.dao.CompraDAO;
import compras.model.entity.Compra;
import compras.model.entity.RelProdCategoriasMaisUsadas;
import estoque.model.dao.FornecedorDAO;
import estoque.model.dao.MarcaDAO;
import estoque.model.dao.ProdutoDAO;
import estoque.model.entity.Categoria;
import estoque.model.entity.Fornecedor;
import estoque.model.entity.Marca;
import estoque.model.entity.Produto;
import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;
import ordemservico.model.entity.Item;
import util.Mensagem;
import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;
import veiculo.model.dao.VeiculoDAO;
import veiculo.model.entity.Veiculo;
import vendas.model.dao.VendaDAO;
import vendas.model.entity.Venda;

/** Gravar e ler de volta, com as relações, pelos DAOs/controllers do projeto, num banco novo do GeraBanco em db/. */
public class EntidadesTest extends BancoNovoTeste {

    @Test
    public void usuarioComGrupoETelas() throws Exception {
        AdministradorController ac = new AdministradorController();
        Usuario u = new Usuario();
        u.setNome_usuario("maria");
        u.setSenha_usuario("abc");
        u.setData_cadastro(new Date());
        GrupoUsuario g = new GrupoUsuario();
        // Only the key is set, so group 2 must already exist in the seed data; the read-back
        // expects the same code.
        g.setCod_grupo_usuario(2);
        u.setGrupo_usuario(g);
        // The first two screens are copied out of the subList view into an independent list, and
        // the set check below expects them to be ModuloClientes and ModuloFuncionarios.
        u.setTelas(new ArrayList<>(ac.listarTodasTelas().subList(0, 2)));
        // The boolean is true when inserting, while the client test passes false to save a record
        // that already exists.
        assertEquals(1, ac.gravarUsuario(true, u).getCod_mensagem());

        // Looks the user up by name and password and takes the first match; an empty result throws
        // here instead of failing an assertion.
        Usuario lido = ac.buscarUsuario("maria", "abc").get(0);
        assertEquals(2, lido.getGrupo_usuario().getCod_grupo_usuario());
        // Iterating an uninitialized collection after the session ends raises Hibernate's
        // lazy-initialization error, so this check pins the eager fetch before the loop.
        assertTrue(Hibernate.isInitialized(lido.getTelas())); // lidas com o EntityManager já fechado
        // Compared as a set, so the order in which the screens come back does not matter.
        Set<String> nomes = new HashSet<>();
        for (Tela t : lido.getTelas()) {
            nomes.add(t.getNm_tela());
        }
        assertEquals(new HashSet<>(Arrays.asList("ModuloClientes", "ModuloFuncionarios")), nomes);
    }

    @Test
    public void clienteComTipoPessoaEVeiculos() throws Exception {
        ClienteController cc = new ClienteController();
        Cliente c = new Cliente();
        c.setNome_cliente("Auto Peças Teste");
        c.setAtivo(true);
        TipoPessoa tp = new TipoPessoa();
        // Type code 2 is seeded as Jurídica, the name asserted on read-back.
        tp.setCod_tipo(2);
        c.setTipo_pessoa(tp);
        Mensagem m = cc.gravarCliente(true, c);
        assertEquals(1, m.getCod_mensagem());
        Veiculo v = new Veiculo();
        v.setPlaca_veiculo("ABC1D23");
        // The owner is the client reloaded by the id generated on save, not the unsaved instance
        // c.
        v.setCliente(cc.pesquisarClientePorCodigo(m.getId_gerado_obj()));
        assertEquals(1, new VeiculoDAO().inserirNovoVeiculo(v).getCod_mensagem());

        Cliente lido = cc.pesquisarClientePorCodigo(m.getId_gerado_obj());
        assertEquals("Jurídica", lido.getTipo_pessoa().getNome_tipo());
        assertEquals("ABC1D23", lido.getVeiculos().get(0).getPlaca_veiculo());
        // TelaVeiculos exclui o veículo retirando-o da lista do cliente e gravando o cliente
        lido.getVeiculos().remove(0);
        // Saving the client without the vehicle has to remove the vehicle row itself, so the plate
        // lookup returns null.
        assertEquals(1, cc.gravarCliente(false, lido).getCod_mensagem());
        assertNull(new VeiculoDAO().pesquisaVeiculoPorPlaca("ABC1D23"));
    }

    @Test
    public void produtoComMarcaFornecedorECategoriaNoRelatorioDeCompras() throws Exception {
        Marca marca = new Marca();
        marca.setNome_marca("Bosch");
        // Brand and supplier are inserted first so the product can link to them; the same
        // instances are reused in the purchase item.
        assertEquals(1, new MarcaDAO().inserirNovaMarca(marca).getCod_mensagem());
        Fornecedor f = new Fornecedor();
        f.setNome_fornecedor("Distribuidora Teste");
        f.setAtivo(true);
        assertEquals(1, new FornecedorDAO().inserirNovoFornecedor(f).getCod_mensagem());
        Categoria cat = new Categoria();
        cat.setCod_categoria(1); // "Padrão Produtos" do GeraBanco
        Produto p = new Produto();
        p.setTipo(1);
        p.setDescricao_produto("Filtro de Óleo");
        p.setAtivo(true);
        p.setQuantidade_estoque(5);
        p.setCategoria(cat);
        p.setMarcas(Arrays.asList(marca));
        p.setFornecedores(Arrays.asList(f));
        assertEquals(1, new ProdutoDAO().inserirNovoProduto(p).getCod_mensagem());

        // A probe product holding only a brand name is the search filter; the single hit expected
        // shows that pesquisaProdutos matches the brand by name, since this Marca was never saved.
        Produto filtro = new Produto();
        Marca mFiltro = new Marca();
        mFiltro.setNome_marca("Bosch");
        filtro.setMarcas(Arrays.asList(mFiltro));
        List<Produto> achados = new ProdutoDAO().pesquisaProdutos(filtro);
        assertEquals(1, achados.size());
        assertEquals("Padrão Produtos", achados.get(0).getCategoria().getNome_categoria());
        assertEquals("Distribuidora Teste", achados.get(0).getFornecedores().get(0).getNome_fornecedor());

        Compra compra = new Compra();
        compra.setData_compra(new Date());
        compra.setFornecedor(f);
        compra.setStatus_compra(2);
        Item it = new Item();
        it.setProduto(p);
        it.setMarca(marca);
        it.setAprovado(true);
        it.setQuantidade_adicionada(2);
        it.setValor_custo_produto(10);
        // Both sides of the association are set: the item points to its purchase and the purchase
        // lists the item.
        it.setCompra_referente(compra);
        compra.setItens_adicionados(Arrays.asList(it));
        CompraDAO dao = new CompraDAO();
        assertEquals(1, dao.inserirNovaCompra(compra).getCod_mensagem());
        // With both dates null, the report must give one row for Padrão Produtos whose total is
        // the string "1", even though the item added 2 units.
        List<RelProdCategoriasMaisUsadas> rel = new CompraDAO().pesqProdCategoriasMaisUsadasCompra(null, null, true);
        assertEquals(1, rel.size());
        assertEquals("Padrão Produtos", rel.get(0).getCategoria());
        assertEquals("1", rel.get(0).getTotal());
    }

    @Test
    public void comissaoDaVendaDoProfissional() throws Exception {
        FuncionarioController fc = new FuncionarioController();
        Funcionario f = new Funcionario();
        f.setNome_funcionario("João Mecânico");
        f.setAtivo(true);
        f.setComissao_produto(10);
        assertEquals(1, fc.gravarFuncionario(true, f).getCod_mensagem());
        Comissao com = new Comissao();
        com.setData_comissao(new Date());
        com.setValor(12.5);
        Venda v = new Venda();
        v.setData_venda(new Date());
        v.setFuncionario(f);
        // The commission travels with the sale and is stored through inserirNovaVenda, with no
        // separate save.
        v.setComissao(com);
        assertEquals(1, new VendaDAO().inserirNovaVenda(v).getCod_mensagem());

        // The filter is a chain Comissao to Venda to Funcionario holding only the employee code,
        // which f carries after gravarFuncionario.
        Funcionario doFiltro = new Funcionario();
        doFiltro.setCod_funcionario(f.getCod_funcionario());
        Venda vFiltro = new Venda();
        vFiltro.setFuncionario(doFiltro);
        Comissao filtro = new Comissao();
        filtro.setVenda(vFiltro);
        // The commission found must come with its sale and the sale's employee loaded, as the name
        // check reads through both.
        List<Comissao> lista = fc.listarComissoes(filtro, null, null);
        assertEquals(1, lista.size());
        // A delta of 0.001 absorbs rounding in the double comparison.
        assertEquals(12.5, lista.get(0).getValor(), 0.001);
        assertEquals("João Mecânico", lista.get(0).getVenda().getFuncionario().getNome_funcionario());
    }

    @Test
    public void dadosDaEmpresa() throws Exception {
        UtilitariosController uc = new UtilitariosController();
        // The database starts with no company data; the same call returns true once a record is
        // saved.
        assertFalse(uc.dadosEmpresaPreenchidos());
        DadosEmpresa d = new DadosEmpresa();
        d.setNome_empresa("Oficina Teste");
        d.setCidade("Curitiba");
        assertEquals(1, uc.gravarDadosEmpresa(true, d).getCod_mensagem());
        assertTrue(uc.dadosEmpresaPreenchidos());
        assertEquals("Curitiba", uc.pesquisarDadosEmpresa().getCidade());
    }
}
