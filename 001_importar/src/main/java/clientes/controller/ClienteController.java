/*
 * Routes client operations from callers to data-access objects: each method builds a new
 * ClienteDAO (or TipoPessoaDAO for person types) and returns its result unchanged, so no state is
 * kept between calls. Save results come back as Mensagem objects, and queries return lists or
 * single Cliente values.
 */
package clientes.controller;

import clientes.model.dao.ClienteDAO;
import clientes.model.dao.TipoPessoaDAO;
import clientes.model.entity.Cliente;
import clientes.model.entity.TipoPessoa;

import java.util.List;

import util.Mensagem;

public class ClienteController {

	public Mensagem gravarCliente(boolean novoRegistro, Cliente c)
			throws Exception {
		// The flag alone chooses insert versus update; the Cliente's own code is not checked here.
		if (novoRegistro) {
			return new ClienteDAO().inserirNovoCliente(c);
		} else {
			return new ClienteDAO().atualizarCliente(c);
		}
	}

	public Mensagem excluirCliente(Cliente c) throws Exception {
		return new ClienteDAO().excluirCliente(c);
	}

	public List<Cliente> listarClientes(Cliente c) throws Exception {
		return new ClienteDAO().pesquisaClientes(c);
	}

	public List<Cliente> listarClientesAniversario(Cliente c) throws Exception {
		return new ClienteDAO().pesquisaClientesAniversario(c);
	}

	public List<Cliente> listarClientesNaoEnviadosNuvem() throws Exception {
		return new ClienteDAO().pesquisaClientesNaoEnviadosNuvem();
	}

	public List<Cliente> listarTodos(boolean isLimitarPesquisa)
			throws Exception {
		return new ClienteDAO().pesquisarTodos(isLimitarPesquisa);
	}

	public List<TipoPessoa> listarTipoPessoa() throws Exception {
		return new TipoPessoaDAO().listarTipos();
	}

	/**
	 * Unlike most methods here, declares no checked exception.
	 */
	public Cliente pesquisarClientePorCodigo(int cod) {
		return new ClienteDAO().pesquisarClientePorCodigo(cod);
	}

	public Cliente pesquisarClientePorCriterio(Cliente c) throws Exception {
		return new ClienteDAO().pesquisaClientePorCriterio(c);
	}

	public int maxCodCliente() {
		return new ClienteDAO().pegaMaxCodCliente();
	}

}
