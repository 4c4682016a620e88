package util;

import java.util.List;

/**
 * Classe para armazenar as mensagens de retrono dos processos como criar dados,
 * alterar dados, excluir dados, etc.
 *
 *
 */
public class Mensagem {

    private String mensagem;
    private int cod_mensagem;
    private int id_gerado_obj;
    private Object obj;
    private int progresso;
    private List<String> listaEventos;

    public Mensagem() {
    }

    /**
     * @return a mensagem
     */
    public String getMensagem() {
        return mensagem;
    }

    /**
     * @param mensagem a mensagem para armazenar
     */
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * @return o cod_mensagem (0-Erro;1-Sucesso;2-Violação de Regra de Negócio)
     * @see 0 Erro
     * @see 1 Sucesso
     * @see 2 Violou Regra de Negócio
     */
    public int getCod_mensagem() {
        return cod_mensagem;
    }

    /**
     * @param cod_mensagem o cod_mensagem para armazenar (use 0-Erro;1-Sucesso;2-Violação
     * de Regra de Negócio)
     */
    public void setCod_mensagem(int cod_mensagem) {
        this.cod_mensagem = cod_mensagem;
    }

    public int getId_gerado_obj() {
        return id_gerado_obj;
    }

    public void setId_gerado_obj(int id_gerado_obj) {
        this.id_gerado_obj = id_gerado_obj;
    }

    public int getProgresso() {
        return progresso;
    }

    public void setProgresso(int progresso) {
        this.progresso = progresso;
    }

    /**
     * @return the listaEventos
     */
    public List<String> getListaEventos() {
        return listaEventos;
    }

    /**
     * @param listaEventos the listaEventos to set
     */
    public void setListaEventos(List<String> listaEventos) {
        this.listaEventos = listaEventos;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getStatusTexto() {
        if (cod_mensagem == 0) {
            return "Erro";
        } else if (cod_mensagem == 2) {
            return "Violação de Regra de Negócio";
        } else if (cod_mensagem == 1) {
            return "Sucesso";
        } else {
            return "";
        }

    }
}
