/*
 * Thin facade that forwards employee, commission and item requests from callers to the matching
 * DAO, returning its Mensagem or list unchanged. Each method builds a new DAO instance per call,
 * so the controller keeps no state of its own and its methods can be called in any order; result
 * codes and error handling come from the DAOs.
 */
package funcionarios.controller;

import estoque.model.dao.ItemDAO;

import funcionarios.model.dao.ComissaoDAO;
import funcionarios.model.dao.FuncionarioDAO;
import funcionarios.model.entity.Comissao;
import funcionarios.model.entity.Funcionario;

import java.util.Date;
import java.util.List;

import ordemservico.model.entity.Item;

import util.Mensagem;

public class FuncionarioController {

    public int maxCodFuncionario() {
        return new FuncionarioDAO().pegaMaxCodFuncionario();
    }

    /**
     * The caller chooses insert or update: true routes to inserirNovoFuncionario, which also puts
     * the new employee's code in the Mensagem, while false routes to atualizarFuncionario.
     */
    public Mensagem gravarFuncionario(boolean novoRegistro, Funcionario funcionario) throws Exception {
        if (novoRegistro) {
            return new FuncionarioDAO().inserirNovoFuncionario(funcionario);
        } else {
            return new FuncionarioDAO().atualizarFuncionario(funcionario);
        }
    }

    public Mensagem excluirFuncionario(Funcionario funcionario) {
        return new FuncionarioDAO().excluirFuncionario(funcionario);
    }

    public Funcionario pesquisarFuncionarioPorCodigo(int cod) {
        return new FuncionarioDAO().pesquisarFuncionarioPorCodigo(cod);
    }

    /**
     * The Funcionario is a filter template; pesquisaFuncionarios decides which of its fields take
     * part in the search.
     */
    public List<Funcionario> listarFuncionarios(Funcionario funcionario) throws Exception {
        return new FuncionarioDAO().pesquisaFuncionarios(funcionario);
    }

    public List<Funcionario> listarFuncionariosNaoEnviadosNuvem() throws Exception {
        return new FuncionarioDAO().pesquisaFuncionariosNaoEnviadosNuvem();
    }

    public List<Funcionario> listarTodosFuncionarios() throws Exception {
        return new FuncionarioDAO().pesquisarTodos();
    }

    public List<Funcionario> listarFuncionariosAtivos() throws Exception {
        return new FuncionarioDAO().listaFuncionariosAtivos();
    }

    public List<Comissao> listarComissoes(Comissao comissao, Date dataInicial, Date dataFinal) throws Exception {
        return new ComissaoDAO().pesquisaComissoes(comissao, dataInicial, dataFinal);
    }

    public List<Comissao> listarTodasComissoes() throws Exception {
        return new ComissaoDAO().pesquisarTodas();
    }

    /**
     * Items are read through the stock module's ItemDAO, with one query for service orders and one
     * for sales, both taking the same date range arguments.
     */
    public List<Item> listarItensFuncionarioOS(Item item, Date dataInicial, Date dataFinal) throws Exception {
        return new ItemDAO().pesqItemFuncionarioOS(item, dataInicial, dataFinal);
    }

    public List<Item> listarItensFuncionarioVenda(Item item, Date dataInicial, Date dataFinal) throws Exception {
        return new ItemDAO().pesqItemFuncionarioVenda(item, dataInicial, dataFinal);
    }

}
