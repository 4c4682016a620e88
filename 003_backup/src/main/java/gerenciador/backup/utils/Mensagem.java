/*
 * Carries an operation's outcome between layers: a status code, a text, a generated object id, a
 * progress value and an event list, with getStatusTexto turning the code into a label.
 */
package gerenciador.backup.utils;

import java.util.List;

public class Mensagem {

    private String mensagem;  //apenas uma descrição da mensagem
    private int cod_mensagem; //0 = Erro; 1= Sucesso; 2=Violação Regra de Negócio
    private int id_gerado_obj; //guarda o id do objeto gerado
    private int progresso;   //acompanha o progresso de uma operação
    /**
     * There is no default list, so this is null until setListaEventos is called.
     */
    private List<String> listaEventos;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public int getCod_mensagem() {
        return cod_mensagem;
    }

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

    public List<String> getListaEventos() {
        return listaEventos;
    }

    public void setListaEventos(List<String> listaEventos) {
        this.listaEventos = listaEventos;
    }

    /**
     * An unset code defaults to 0 and so reads as Erro, while any value other than 0, 1 or 2
     * yields an empty string.
     */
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
