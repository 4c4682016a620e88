package administrador.model.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Usuário do sistema, com seu grupo, as telas (módulos) liberadas e as permissões.
 */
@Entity
public class Usuario implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_usuario;
    private String nome_usuario;
    private String senha_usuario;
    @Temporal(TemporalType.DATE)
    private Date data_cadastro;
    @ManyToOne
    private GrupoUsuario grupo_usuario;
    // lidas depois de fechado o EntityManager (controle de acesso das telas)
    @ManyToMany(fetch = FetchType.EAGER)
    private List<Tela> telas;
    private boolean permExcluir;
    private boolean permAlterarDatas;
    private boolean permAlterarEstoque;
    private boolean permAlterarStatus;
    private boolean permBaixarContas;
    private boolean permFinalizarReabrir;
    private boolean permCancelar;
    private boolean permValoresCusto;
    private boolean permValoresVenda;
    private boolean permPorcMargem;
    private boolean permLucro;
    private boolean permFaturamento;

    public int getCod_usuario() {
        return cod_usuario;
    }

    public void setCod_usuario(int cod_usuario) {
        this.cod_usuario = cod_usuario;
    }

    public String getNome_usuario() {
        return nome_usuario;
    }

    public void setNome_usuario(String nome_usuario) {
        this.nome_usuario = nome_usuario;
    }

    public String getSenha_usuario() {
        return senha_usuario;
    }

    public void setSenha_usuario(String senha_usuario) {
        this.senha_usuario = senha_usuario;
    }

    public Date getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(Date data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public GrupoUsuario getGrupo_usuario() {
        return grupo_usuario;
    }

    public void setGrupo_usuario(GrupoUsuario grupo_usuario) {
        this.grupo_usuario = grupo_usuario;
    }

    public List<Tela> getTelas() {
        return telas;
    }

    public void setTelas(List<Tela> telas) {
        this.telas = telas;
    }

    public boolean isPermExcluir() {
        return permExcluir;
    }

    public void setPermExcluir(boolean permExcluir) {
        this.permExcluir = permExcluir;
    }

    public boolean isPermAlterarDatas() {
        return permAlterarDatas;
    }

    public void setPermAlterarDatas(boolean permAlterarDatas) {
        this.permAlterarDatas = permAlterarDatas;
    }

    public boolean isPermAlterarEstoque() {
        return permAlterarEstoque;
    }

    public void setPermAlterarEstoque(boolean permAlterarEstoque) {
        this.permAlterarEstoque = permAlterarEstoque;
    }

    public boolean isPermAlterarStatus() {
        return permAlterarStatus;
    }

    public void setPermAlterarStatus(boolean permAlterarStatus) {
        this.permAlterarStatus = permAlterarStatus;
    }

    public boolean isPermBaixarContas() {
        return permBaixarContas;
    }

    public void setPermBaixarContas(boolean permBaixarContas) {
        this.permBaixarContas = permBaixarContas;
    }

    public boolean isPermFinalizarReabrir() {
        return permFinalizarReabrir;
    }

    public void setPermFinalizarReabrir(boolean permFinalizarReabrir) {
        this.permFinalizarReabrir = permFinalizarReabrir;
    }

    public boolean isPermCancelar() {
        return permCancelar;
    }

    public void setPermCancelar(boolean permCancelar) {
        this.permCancelar = permCancelar;
    }

    public boolean isPermValoresCusto() {
        return permValoresCusto;
    }

    public void setPermValoresCusto(boolean permValoresCusto) {
        this.permValoresCusto = permValoresCusto;
    }

    public boolean isPermValoresVenda() {
        return permValoresVenda;
    }

    public void setPermValoresVenda(boolean permValoresVenda) {
        this.permValoresVenda = permValoresVenda;
    }

    public boolean isPermPorcMargem() {
        return permPorcMargem;
    }

    public void setPermPorcMargem(boolean permPorcMargem) {
        this.permPorcMargem = permPorcMargem;
    }

    public boolean isPermLucro() {
        return permLucro;
    }

    public void setPermLucro(boolean permLucro) {
        this.permLucro = permLucro;
    }

    public boolean isPermFaturamento() {
        return permFaturamento;
    }

    public void setPermFaturamento(boolean permFaturamento) {
        this.permFaturamento = permFaturamento;
    }

}
