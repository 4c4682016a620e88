/*
 * Writes lists of entities through one shared Hibernate session and reports progress to an import
 * screen. Callers set the screen and import name on the singleton first, because both methods
 * write messages through them. Each list runs in one transaction with periodic flushes; saves roll
 * back and rethrow failures, while updates roll back and report them to the screen.
 */
package importar.nuvem.tasks;

import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.Transaction;

import util.ErroUtils;
import util.dao.EntityManagerUtil;

public class ImportTransactionUtil {

	private ImportTransactionUtil() {
	}

	private static final ImportTransactionUtil INSTANCIA = new ImportTransactionUtil();

	private String nome_import;

	private TelaEnviarDadosNuvem tela;

	private Session session;

	public static ImportTransactionUtil getInstance() {
		return INSTANCIA;
	}

	public EntityManager getEntityManager() {
		return EntityManagerUtil.getEntityManager();
	}

	/**
	 * Reuses the cached session until it closes, then takes a new one from the delegate of a fresh
	 * EntityManager.
	 */
	public Session getSession() {
		if (session == null || !session.isOpen()) {
			session = (Session) getEntityManager().getDelegate();
		}
		return session;
	}

	public void saveObjects(List<Object> objetos) throws Exception {
		Transaction tx = getSession().beginTransaction();
		try {
			int count = 0, bloco = 0;
			for (int i = 0; i < objetos.size(); i++) {
				// Fires whenever count reaches the next multiple of 100, so 250 objects log the
				// ranges 0-100, 100-200 and 200-300.
				if (count == bloco) {
					bloco = bloco + 100;
					getTela().appendMsgPainelImport("Importando " + getNome_import() + " " + count + "-" + bloco);
				}
				getSession().save(objetos.get(i));

				// Flushes at i = 0, 20, 40 and so on, then clears so saved entities don't pile up
				// in the session cache.
				if (i % 20 == 0) {
					getSession().flush();
					getSession().clear();
				}
				count++;
			}

			tx.commit();
		} catch (Exception e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			throw e;
		}

	}

	public void updateObjects(List<Object> objetos) {
		Transaction tx = null;
		try {
			tx = getSession().beginTransaction();
			int count = 0, bloco = 0;
			for (int i = 0; i < objetos.size(); i++) {
				if (count == bloco) {
					bloco = bloco + 100;
					getTela().appendMsgPainelImport("Atualizando " + getNome_import() + " " + count + "-" + bloco);
				}
				getSession().merge(objetos.get(i));

				if (i % 20 == 0) {
					getSession().flush();
					getSession().clear();
				}
				count++;
			}

			tx.commit();
		} catch (Exception e) {
			// tx is still null if beginTransaction itself threw, so it is checked before rollback.
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			e.printStackTrace();
			ErroUtils.processaErro(e);
			getTela().appendErroPainelImport(e.getMessage());
		}

	}

	public String getNome_import() {
		return nome_import;
	}

	public void setNome_import(String nome_import) {
		this.nome_import = nome_import;
	}

	public TelaEnviarDadosNuvem getTela() {
		return tela;
	}

	public void setTela(TelaEnviarDadosNuvem tela) {
		this.tela = tela;
	}

}
