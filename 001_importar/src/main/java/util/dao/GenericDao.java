/*
 * Generic data access base for one entity type T, taken from the type argument a subclass gives.
 * The write methods (save, update and the two deletes) each run a resource-local transaction on
 * the instance's single EntityManager. They report the outcome through a Mensagem: code 1 with
 * "Sucesso", or code 0 with the failure's message. Afterwards they clear the persistence context
 * if the manager is open. The read methods unwrap the Hibernate Session from that same manager and
 * build Criteria queries on T.
 */
package util.dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;

import util.Mensagem;

public class GenericDao<T extends Serializable> {

	/**
	 * Taken from EntityManagerUtil when the instance is built and reused by every method of this
	 * object, so all calls share one persistence context.
	 */
	@PersistenceContext(unitName = "minhaoficina")
    private final EntityManager entityManager = EntityManagerUtil.getEntityManager();

	/**
	 * Needs a concrete subclass declared as extends GenericDao<X>, which yields X.class;
	 * constructing GenericDao directly fails with ClassCastException, because its generic
	 * superclass is plain Object.
	 */
	private final Class<T> persistentClass = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

	public EntityManager getEntityManager() {
		return entityManager;
	}

	/**
	 * Salva um objeto do tipo T.
	 * 
	 * @param entity
	 *            Objeto do tipo T.
	 */
    protected Mensagem save(T entity) {
        Mensagem txMsgs = new Mensagem();
		// This call is outside the try, so anything it throws reaches the caller instead of
		// becoming a code 0 message.
		getEntityManager().joinTransaction();
        EntityTransaction tx = getEntityManager().getTransaction();
		try {
			tx.begin();
			getEntityManager().persist(entity);
			tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            return txMsgs;
        } catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
            return txMsgs;
		} finally {
			// Runs on both outcomes, so no entity stays managed between calls and later reads go
			// back to the database.
			close();
		}
	}

	/**
	 * Atualiza um objeto do tipo T.
	 * 
	 * @param entity
	 *            Objeto do tipo T.
	 */
    protected Mensagem update(T entity) {
        Mensagem txMsgs = new Mensagem();
		getEntityManager().joinTransaction();
        EntityTransaction tx = getEntityManager().getTransaction();
		try {
			tx.begin();
			// merge copies the given object's state onto a managed instance; the object passed in
			// is not itself made managed.
			getEntityManager().merge(entity);
			tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            return txMsgs;
        } catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
            return txMsgs;
		} finally {
			close();
		}
	}

	/**
	 * Deleta um objeto do tipo T através do seu respectivo id.
	 * 
	 * @param id
	 *            Identificador do objeto
	 */

    protected Mensagem delete(int id) {
        Mensagem txMsgs = new Mensagem();
		getEntityManager().joinTransaction();
        EntityTransaction tx = getEntityManager().getTransaction();
		try {
			tx.begin();
            // getReference only builds a proxy. The refresh below forces the row to load, so an id
            // with no row, or an id of the wrong type, fails inside the try and returns code 0.
            T objectToBeRemoved = getEntityManager().getReference(persistentClass, id);

			getEntityManager().refresh(objectToBeRemoved);
			getEntityManager().remove(objectToBeRemoved);

			tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            return txMsgs;
        } catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
            return txMsgs;
		} finally {
			close();
		}
	}

	/**
	 * Deleta um objeto do tipo T através do seu respectivo id.
	 * 
	 * @param id
	 *            Identificador do objeto
	 */

    protected Mensagem delete(String id) {
        Mensagem txMsgs = new Mensagem();
		getEntityManager().joinTransaction();
        EntityTransaction tx = getEntityManager().getTransaction();
		try {
			tx.begin();
            // Same flow as the int overload, for entities whose id is a String.
            T objectToBeRemoved = getEntityManager().getReference(persistentClass, id);

			getEntityManager().refresh(objectToBeRemoved);
			getEntityManager().remove(objectToBeRemoved);

			tx.commit();
            txMsgs.setCod_mensagem(1);
            txMsgs.setMensagem("Sucesso");
            return txMsgs;
        } catch (Throwable t) {
			t.printStackTrace();
			tx.rollback();
            txMsgs.setCod_mensagem(0);
            txMsgs.setMensagem(t.getMessage());
            return txMsgs;
		} finally {
			close();
		}
	}

	/**
	 * Obtém todas as instâncias da classe T.
	 * 
	 * @return Lista de todas as instâncias de T.
	 */
	public List<T> listarTodos() {
        // The cast works only when Hibernate is the JPA provider behind this manager.
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
		Criteria criterio = session.createCriteria(persistentClass);
		// Collapses repeated root rows that joined collections would otherwise produce, keeping
		// each entity once.
		criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criterio.list();

    }

    public int pegaMaxColuna(String nomeAtributoCodigo) {
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        org.hibernate.Criteria criteria = session.createCriteria(persistentClass).setProjection(
                org.hibernate.criterion.Projections.max(nomeAtributoCodigo));
        // The cast requires the attribute to be mapped as Integer. For example, codes 1, 5, 3 give
        // 5, and an empty table gives null, which becomes 0.
        Integer maximo = (Integer) criteria.uniqueResult();
        if (maximo == null) {
            maximo = 0;
        }
        return maximo;
    }

    public List<T> buscaPorCriterio(Map<String, Object> params) throws Exception {
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(persistentClass);

        // Restrictions are ANDed. String values match as case-insensitive substrings, so
        // {"nome":"ana"} also matches "Mariana"; other values must be equal. An empty map returns
        // every row, without the duplicate removal listarTodos applies.
        Iterator<String> keys = params.keySet().iterator();
        String key;
        Object param;
        while (keys.hasNext()) {
            key = keys.next();
            param = params.get(key);
            if (param instanceof String) {
                criterio.add(org.hibernate.criterion.Restrictions.ilike(key, "%" + param + "%"));
            } else {
                criterio.add(org.hibernate.criterion.Restrictions.eq(key, param));
            }
        }

        return criterio.list();
    }

    public T buscaUnicoPorCriterio(Map<String, Object> params) throws Exception {
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(persistentClass);

        Iterator<String> keys = params.keySet().iterator();
        String key;
        Object param;
        while (keys.hasNext()) {
            key = keys.next();
            param = params.get(key);
            if (param instanceof String) {
                criterio.add(org.hibernate.criterion.Restrictions.ilike(key, "%" + param + "%"));
            } else {
                criterio.add(org.hibernate.criterion.Restrictions.eq(key, param));
            }
        }
        // Returns null when nothing matches. Because of the substring matching, more than one hit
        // is likely, and uniqueResult then throws NonUniqueResultException.
        return (T) (criterio.uniqueResult());
    }

	/**
	 * Obtém um objeto do tipo T.
	 * 
	 * @return objeto do tipo T correspondente a pesquisa.
	 */
    public T buscarPorAtributoString(String attributo, String pesquisa) {
        // Exact equality, unlike the ilike used for strings in the map-based searches; null when
        // no row matches.
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
		return (T) session.createCriteria(persistentClass)
                .add(org.hibernate.criterion.Restrictions.eq(attributo, pesquisa))
                .uniqueResult();
	}

    public T buscarPorCodigo(String atributo, int cod) {
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        // cod is boxed to Integer, so the attribute must be integer-typed.
        return (T) session.createCriteria(persistentClass)
                .add(org.hibernate.criterion.Restrictions.eq(atributo, cod))
                .uniqueResult();
    }

    public T buscarPorPkString(String atributo, String pk) {
        Session session = (org.hibernate.Session) getEntityManager().getDelegate();
        return (T) session.createCriteria(persistentClass)
                .add(org.hibernate.criterion.Restrictions.eq(atributo, pk))
                .uniqueResult();
    }

    private void close() {
        // Only clears; the manager is not closed and stays usable for the next call on this
        // object.
        if (getEntityManager().isOpen()) {
            getEntityManager().clear();
        }
    }
}
