package veiculo.controller;

import java.util.List;

import util.Mensagem;

import veiculo.model.dao.VeiculoDAO;
import veiculo.model.entity.Veiculo;

/**
 * A thin layer over VeiculoDAO: each call creates a new DAO, and exceptions reach the caller.
 */
public class VeiculoController {

    public Mensagem gravarVeiculo(boolean novoRegistro, Veiculo veiculo) throws Exception {
        // The flag, not the vehicle's id, decides between insert and update.
        if (novoRegistro) {
            return new VeiculoDAO().inserirNovoVeiculo(veiculo);
        } else {
            return new VeiculoDAO().atualizarVeiculo(veiculo);
        }
    }

    public List<Veiculo> listarVeiculos(Veiculo veiculo) throws Exception {
        return new VeiculoDAO().pesquisaVeiculos(veiculo);
    }

    public List<Veiculo> listarVeiculosRevisao() throws Exception {
        return new VeiculoDAO().pesqVeiculoRevisao();
    }

    public List<Veiculo> listarVeiculosNaoEnviadosNuvem() throws Exception {
        return new VeiculoDAO().pesquisaVeiculosNaoEnviadosNuvem();
    }

    public List<Veiculo> listarTodos(boolean isLimitarPesquisa) throws Exception {
        return new VeiculoDAO().pesquisarTodos(isLimitarPesquisa);
    }

}
