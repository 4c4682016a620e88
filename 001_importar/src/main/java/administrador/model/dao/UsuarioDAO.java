package administrador.model.dao;

import administrador.model.entity.GrupoUsuario;
import administrador.model.entity.Usuario;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import util.ErroUtils;
import util.Mensagem;
import util.dao.GenericDao;

public class UsuarioDAO extends GenericDao<Usuario> {

    public Mensagem inserirNovoUsuario(Usuario u) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            if (usuarioEncontrado(u.getNome_usuario())) {
                mensagem.setCod_mensagem(2);
                mensagem.setMensagem("Usuário (" + u.getNome_usuario() + ") já cadastrado.");
                return mensagem;
            }
            referenciaGrupo(u);
            Mensagem msgDao = save(u);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Usuário: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Usuário gravado com sucesso.");
            mensagem.setId_gerado_obj(u.getCod_usuario());
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Usuário: \n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem atualizarUsuario(Usuario u) throws Exception {
        Mensagem mensagem = new Mensagem();
        try {
            Usuario mesmoNome = buscarPorAtributoString("nome_usuario", u.getNome_usuario());
            if (mesmoNome != null && mesmoNome.getCod_usuario() != u.getCod_usuario()) {
                mensagem.setCod_mensagem(2);
                mensagem.setMensagem("Usuário (" + u.getNome_usuario() + ") já cadastrado.");
                return mensagem;
            }
            if (mesmoNome != null) {
                getEntityManager().detach(mesmoNome);
            }
            referenciaGrupo(u);
            Mensagem msgDao = update(u);
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao gravar Usuário: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Usuário gravado com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao gravar Usuário: \n" + e.getMessage());
            return mensagem;
        }
    }

    public Mensagem excluirUsuario(Usuario u) {
        Mensagem mensagem = new Mensagem();
        try {
            Mensagem msgDao = delete(u.getCod_usuario());
            if (msgDao.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem("Erro ao tentar excluir Usuário: \n" + msgDao.getMensagem());
                return mensagem;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Usuário excluído com sucesso.");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao tentar excluir Usuário: \n" + e.getMessage());
            return mensagem;
        }
    }

    /** Nome exato. */
    public boolean usuarioEncontrado(String nome) throws Exception {
        return buscarPorAtributoString("nome_usuario", nome) != null;
    }

    /** Nome e senha exatos. */
    public List<Usuario> pesquisaUsuarioSenha(String nome, String senha) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Usuario.class);
        criterio.add(Restrictions.eq("nome_usuario", nome));
        criterio.add(Restrictions.eq("senha_usuario", senha));
        criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (List<Usuario>) criterio.list();
    }

    public List<Usuario> pesquisaUsuarios(Usuario u) throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Usuario.class);
        if (u.getNome_usuario() != null && !u.getNome_usuario().equals("")) {
            criterio.add(Restrictions.ilike("nome_usuario", "%" + u.getNome_usuario() + "%"));
        }
        criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        criterio.addOrder(Order.asc("nome_usuario"));
        return (List<Usuario>) criterio.list();
    }

    public List<Usuario> pesquisarTodos() throws Exception {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criterio = session.createCriteria(Usuario.class);
        criterio.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        criterio.addOrder(Order.asc("cod_usuario"));
        return (List<Usuario>) criterio.list();
    }

    /* O grupo vem das telas só com o código (1 Administrador, 2 Profissional). */
    private void referenciaGrupo(Usuario u) {
        if (u.getGrupo_usuario() != null) {
            u.setGrupo_usuario(getEntityManager().getReference(GrupoUsuario.class, u.getGrupo_usuario().getCod_grupo_usuario()));
        }
    }
}
