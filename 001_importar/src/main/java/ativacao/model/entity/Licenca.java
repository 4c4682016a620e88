/*
 * Plain holder of license state for one user: plan, dates, name, status code, message text,
 * remaining days, machine count and several yes/no flags. It is not a JPA entity and not
 * Serializable, and no setter validates or derives anything, so callers must keep related fields
 * consistent.
 */
package ativacao.model.entity;

import java.util.Date;

/**
 * Unset fields keep Java defaults (booleans false, ints 0, references null), so a fresh instance
 * reads as not authorized, with no connection error and zero remaining days.
 */
public class Licenca {        
    private String id_membro;
    private String email_registro;
    private boolean importou_nuvem;    
    private Plano plano;
    private Date data_registro;
    private Date data_expiracao;  
    private String nome_registro;        
    private int status_licenca;
    private String mensagem_retornada;    
    /**
     * Held separately from data_expiracao, and nothing here computes one from the other, so
     * whoever fills the object must set both.
     */
    private int dias_restantes;
    /**
     * Only its setter writes this flag; the class itself never looks at status_licenca or
     * dias_restantes to decide it.
     */
    private boolean acessoAutorizado;
    private int pcs_cadastrados_usuario;     
    /**
     * This flag is independent of acessoAutorizado, so an instance can hold acessoAutorizado false
     * with this flag either true or false.
     */
    private boolean erro_conexao;
    

    public Date getData_registro() {
        return data_registro;
    }

    public void setData_registro(Date data_registro) {
        this.data_registro = data_registro;
    }

    public Date getData_expiracao() {
        return data_expiracao;
    }

    public void setData_expiracao(Date data_expiracao) {
        this.data_expiracao = data_expiracao;
    }

    public int getDias_restantes() {
        return dias_restantes;
    }

    public void setDias_restantes(int dias_restantes) {
        this.dias_restantes = dias_restantes;
    }

    public String getNome_registro() {
        return nome_registro;
    }

    public void setNome_registro(String nome_registro) {
        this.nome_registro = nome_registro;
    }

    public boolean isAcessoAutorizado() {
        return acessoAutorizado;
    }

    public void setAcessoAutorizado(boolean acessoAutorizado) {
        this.acessoAutorizado = acessoAutorizado;
    }

    public Plano getPlano() {
        return plano;
    }

    public void setPlano(Plano plano) {
        this.plano = plano;
    }
    
    public String getEmail_registro() {
        return email_registro;
    }

    public void setEmail_registro(String email_registro) {
        this.email_registro = email_registro;
    }

    public int getStatus_licenca() {
        return status_licenca;
    }

    public void setStatus_licenca(int status_licenca) {
        this.status_licenca = status_licenca;
    }

    public String getMensagem_retornada() {
        return mensagem_retornada;
    }

    public void setMensagem_retornada(String mensagem_retornada) {
        this.mensagem_retornada = mensagem_retornada;
    }
    
    public int getPcs_cadastrados_usuario() {
        return pcs_cadastrados_usuario;
    }

    public void setPcs_cadastrados_usuario(int pcs_cadastrados_usuario) {
        this.pcs_cadastrados_usuario = pcs_cadastrados_usuario;
    }

    public boolean isErro_conexao() {
        return erro_conexao;
    }

    public void setErro_conexao(boolean erro_conexao) {
        this.erro_conexao = erro_conexao;
    }   

    public String getId_membro() {
        return id_membro;
    }

    public void setId_membro(String id_membro) {
        this.id_membro = id_membro;
    }  
    
    public boolean isImportou_nuvem() {
        return importou_nuvem;
    }

    public void setImportou_nuvem(boolean importou_nuvem) {
        this.importou_nuvem = importou_nuvem;
    } 
}
