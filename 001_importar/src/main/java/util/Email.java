/*
 * Carries one e-mail's sender name, recipient address, subject, body and attachment files as plain
 * fields with a getter and setter each. Nothing is checked or defaulted, so each value stays null
 * until its setter runs.
 */
package util;

import java.io.File;
import java.util.List;

/**
 * Dados de um e-mail enviado pela TelaEnviarEmail.
 */
public class Email {

    private String nomeFrom;
    private String emailDestino;
    private String assuntoEmail;
    private String mensagemEmail;
    /**
     * The setter keeps the given list reference and the getter returns that same reference, so
     * later changes to the caller's list show up here.
     */
    private List<File> arquivosAnexo;

    public String getNomeFrom() {
        return nomeFrom;
    }

    public void setNomeFrom(String nomeFrom) {
        this.nomeFrom = nomeFrom;
    }

    public String getEmailDestino() {
        return emailDestino;
    }

    public void setEmailDestino(String emailDestino) {
        this.emailDestino = emailDestino;
    }

    public String getAssuntoEmail() {
        return assuntoEmail;
    }

    public void setAssuntoEmail(String assuntoEmail) {
        this.assuntoEmail = assuntoEmail;
    }

    public String getMensagemEmail() {
        return mensagemEmail;
    }

    public void setMensagemEmail(String mensagemEmail) {
        this.mensagemEmail = mensagemEmail;
    }

    public List<File> getArquivosAnexo() {
        return arquivosAnexo;
    }

    public void setArquivosAnexo(List<File> arquivosAnexo) {
        this.arquivosAnexo = arquivosAnexo;
    }
}
