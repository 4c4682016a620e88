/*
 * Stores and lists person types through the GenericDao base, wrapping save results in a Mensagem
 * where code 1 means success and 0 means failure.
 */
package clientes.model.dao;

import clientes.model.entity.TipoPessoa;

import java.util.List;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class TipoPessoaDAO extends GenericDao<TipoPessoa> {

	public List<TipoPessoa> listarTipos() throws Exception {
		return (List<TipoPessoa>) this.listarTodos();
	}

	public Mensagem inserirNovoTipoPessoa(TipoPessoa tp)
			throws Exception {

		Mensagem mensagem = new Mensagem();

		try {

			Mensagem msgDao = this.save(tp);
			// A zero code from save is passed on, with its text appended to the error message.
			if (msgDao.getCod_mensagem() == 0) {
				mensagem.setCod_mensagem(0);
				mensagem.setMensagem("Erro ao gravar TipoPessoa:\n"
						+ msgDao.getMensagem());
				return mensagem;
			}

			mensagem.setCod_mensagem(1);
			// Reports the entity's cod_tipo as read after save.
			mensagem.setId_gerado_obj(tp.getCod_tipo());
			mensagem.setMensagem("TipoPessoa gravado com sucesso.");

			return mensagem;

		} catch (Exception e) {

			e.printStackTrace();
			ErroUtils.processaErro(e);

			mensagem.setCod_mensagem(0);
			mensagem.setMensagem("Erro ao gravar TipoPessoa:\n"
					+ e.getMessage());
			return mensagem;
		}

	}

}
