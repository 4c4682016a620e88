/*
 * JPA entity for the company record used in reports: name, address split into street, district,
 * city and state, two phones, email, extra notes and a logo path, plus two cloud markers. With
 * annotations on fields, persistence uses field access. DadosEmpresaDAO reads the lowest-keyed row
 * as the company. TelaDadosEmpresa edits that row, or creates one when none exists.
 */
package utilitarios.model.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Dados da oficina (nome, endereço, contatos, logotipo) usados nos relatórios.
 */
@Entity
public class DadosEmpresa implements Serializable {

    /**
     * Identity key filled by the database on insert; 0 means never saved. When several rows exist,
     * pesquisaDadosEmpresa picks the lowest.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int cod_empresa;
    private String nome_empresa;
    private String endereco_completo;
    private String bairro;
    private String cidade;
    private String estado;
    private String telefone_1;
    private String telefone_2;
    private String email;
    /**
     * The column is declared 600 characters long, larger than the default used for the other
     * strings.
     */
    @Column(length = 600)
    private String infos_adicionais;
    /**
     * TelaDadosEmpresa stores the company image folder constant plus "/" plus the file name, or
     * null when no logo was ever chosen.
     */
    private String caminho_imagem;
    /**
     * The value 0 selects the row in pesquisaDadosEmpresaNaoEnviadosNuvem; TelaDadosEmpresa writes
     * 0 on every save.
     */
    private int enviado_nuvem;
    private int id_nuvem;

    public int getCod_empresa() {
        return cod_empresa;
    }

    public void setCod_empresa(int cod_empresa) {
        this.cod_empresa = cod_empresa;
    }

    public String getNome_empresa() {
        return nome_empresa;
    }

    public void setNome_empresa(String nome_empresa) {
        this.nome_empresa = nome_empresa;
    }

    public String getEndereco_completo() {
        return endereco_completo;
    }

    public void setEndereco_completo(String endereco_completo) {
        this.endereco_completo = endereco_completo;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTelefone_1() {
        return telefone_1;
    }

    public void setTelefone_1(String telefone_1) {
        this.telefone_1 = telefone_1;
    }

    public String getTelefone_2() {
        return telefone_2;
    }

    public void setTelefone_2(String telefone_2) {
        this.telefone_2 = telefone_2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInfos_adicionais() {
        return infos_adicionais;
    }

    public void setInfos_adicionais(String infos_adicionais) {
        this.infos_adicionais = infos_adicionais;
    }

    public String getCaminho_imagem() {
        return caminho_imagem;
    }

    public void setCaminho_imagem(String caminho_imagem) {
        this.caminho_imagem = caminho_imagem;
    }

    public int getEnviado_nuvem() {
        return enviado_nuvem;
    }

    public void setEnviado_nuvem(int enviado_nuvem) {
        this.enviado_nuvem = enviado_nuvem;
    }

    public int getId_nuvem() {
        return id_nuvem;
    }

    public void setId_nuvem(int id_nuvem) {
        this.id_nuvem = id_nuvem;
    }

}
