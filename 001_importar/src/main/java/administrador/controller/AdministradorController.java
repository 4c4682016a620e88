package administrador.controller;

import administrador.model.dao.HistoricoDAO;
import administrador.model.dao.TelaDAO;
import administrador.model.dao.UsuarioDAO;
import administrador.model.entity.Historico;
import administrador.model.entity.Tela;
import administrador.model.entity.Usuario;
import administrador.util.BackupUtil;

import beltavik.banco.Migracao;
import beltavik.banco.MigracaoDAO;

import java.util.Date;
import java.util.List;

import util.Mensagem;

public class AdministradorController {

    //==================== Usuários ====================
    public boolean usuarioEncontrado(String nome) throws Exception {
        return new UsuarioDAO().usuarioEncontrado(nome);
    }

    public List<Usuario> buscarUsuario(String nome, String senha) throws Exception {
        return new UsuarioDAO().pesquisaUsuarioSenha(nome, senha);
    }

    public List<Usuario> listarUsuarios(Usuario u) throws Exception {
        return new UsuarioDAO().pesquisaUsuarios(u);
    }

    public List<Usuario> listarTodosUsuarios() throws Exception {
        return new UsuarioDAO().pesquisarTodos();
    }

    public Mensagem gravarUsuario(boolean novoRegistro, Usuario u) throws Exception {
        if (novoRegistro) {
            return new UsuarioDAO().inserirNovoUsuario(u);
        } else {
            return new UsuarioDAO().atualizarUsuario(u);
        }
    }

    public Mensagem excluirUsuario(Usuario u) throws Exception {
        return new UsuarioDAO().excluirUsuario(u);
    }

    public List<Tela> listarTodasTelas() {
        return new TelaDAO().pesquisarTodas();
    }

    //==================== Histórico ====================
    public Mensagem gravarHistorico(Historico h) throws Exception {
        return new HistoricoDAO().inserirNovoHistorico(h);
    }

    public List<Historico> listarHistorico(String modulo, String referencia, Date dataInicial, Date dataFinal) throws Exception {
        return new HistoricoDAO().pesquisaHistorico(modulo, referencia, dataInicial, dataFinal);
    }

    //==================== Backup ====================
    public Mensagem executarBackup(String pasta) throws Exception {
        return new BackupUtil().executarBackup(pasta);
    }

    public void executarBackupSeguranca() {
        new BackupUtil().executarBackupSeguranca();
    }

    //==================== Migrações (Beltavik) ====================
    public Mensagem gravarMigracao(boolean novoRegistro, Migracao m) throws Exception {
        if (novoRegistro) {
            return new MigracaoDAO().inserirNovaMigracao(m);
        } else {
            return new MigracaoDAO().atualizarMigracao(m);
        }
    }

    public Mensagem excluirMigracao(Migracao m) throws Exception {
        return new MigracaoDAO().excluirMigracao(m);
    }

    public List<Migracao> listarTodasBeltavik() throws Exception {
        return new MigracaoDAO().pesquisaTodasBeltavik();
    }
}
