/*
 * Represents one notification: a number, a type string, a description, a date and an extra
 * espaco_tabela string. getNotificacaoIcone matches the exact type text and returns the classpath
 * URL of a 32-pixel image as a string, so it can be embedded in HTML. One type delegates to
 * VeiculosUtil instead.
 */
package principal.model.entity;

import java.net.URL;

import util.MediaUtils;

import veiculo.model.entity.VeiculosUtil;

public class Notificacao {
    
    private int numero_notificacao;
    private String tipo_notificacao;
    private String descricao_notificacao;
    private String data_notificacao;
    private String espaco_tabela;

    /**
     * espaco_tabela is not set here and stays null until setEspaco_tabela is called.
     */
    public Notificacao(int num, String tp, String desc, String data) {
        this.numero_notificacao        = num;
        this.tipo_notificacao          = tp;
        this.descricao_notificacao     = desc;
        this.data_notificacao          = data;
    }
    
    public int getNumero_notificacao() {
        return numero_notificacao;
    }

    public void setNumero_notificacao(int numero_notificacao) {
        this.numero_notificacao = numero_notificacao;
    }

    public String getDescricao_notificacao() {
        return descricao_notificacao;
    }

    public void setDescricao_notificacao(String descricao_notificacao) {
        this.descricao_notificacao = descricao_notificacao;
    }

    public String getTipo_notificacao() {
        return tipo_notificacao;
    }

    public void setTipo_notificacao(String tipo_notificacao) {
        this.tipo_notificacao = tipo_notificacao;
    }
    
    /**
     * tipo_notificacao must be non-null, because a switch on a null String throws
     * NullPointerException. Matching is exact, including case and accents, so "aviso" or "Licenca
     * do Programa" without the cedilla fall to default and return the empty string.
     */
    public String getNotificacaoIcone() {
        
        String pasta_imagens = MediaUtils.pegaPastaImagens();
        
        switch (this.tipo_notificacao) {

            case "Conta a Pagar":
                // The resource must exist on the classpath, because the returned URL is converted
                // with toString without a null check.
                URL url = getClass().getResource(pasta_imagens + "img_contas_pagar_32.png");                
                return url.toString();

            case "Conta a Receber":
                URL url2 = getClass().getResource(pasta_imagens + "img_contas_receber_32.png");                
                return url2.toString();

            case "Compromisso":
                URL url3 = getClass().getResource(pasta_imagens + "img_agenda_32.png");
                return url3.toString();

            case "Licença do Programa":
                // Licença do Programa and Aviso share this image, just as Aniversário Clientes and
                // Relatórios Clientes share img_clientes_32.png.
                URL url4 = getClass().getResource(pasta_imagens + "minhaoficina_azul_32.png");
                return url4.toString();

            case "Estoque Mínimo":
                URL url5 = getClass().getResource(pasta_imagens + "img_estoque_32.png");
                return url5.toString();

            case "Aviso":
                URL url6 = getClass().getResource(pasta_imagens + "minhaoficina_azul_32.png");
                return url6.toString();

            case "Aniversário Clientes":
                URL url7 = getClass().getResource(pasta_imagens + "img_clientes_32.png");
                return url7.toString();

            case "Relatórios e Gráficos":
                URL url8 = getClass().getResource(pasta_imagens + "img_relatorios_graficos_32.png");
                return url8.toString();

            case "Relatórios Clientes":
                URL url9 = getClass().getResource(pasta_imagens + "img_clientes_32.png");
                return url9.toString();

            case "Aviso Revisão":
                // Returns whatever string VeiculosUtil builds for size 32 instead of a URL from
                // the image folder.
                return VeiculosUtil.pegaStringIconeModulo(32);

            case "Previsão Entrega":
                URL url10 = getClass().getResource(pasta_imagens + "img_os_32.png");
                return url10.toString();

            case "Gmail":
                URL url11 = getClass().getResource(pasta_imagens + "img_gmail_32.png");                
                return url11.toString();

            case "Google Drive":
                URL url12 = getClass().getResource(pasta_imagens + "img_googdrive_32.png");                
                return url12.toString();
                
            case "Novas Atualizações":
                URL url13 = getClass().getResource(pasta_imagens + "img_updates_32.png");                
                return url13.toString();
                
            default:
                return "";
        }
    }

    public String getData_notificacao() {
        return data_notificacao;
    }

    public void setData_notificacao(String data_notificacao) {
        this.data_notificacao = data_notificacao;
    }
    
    /**
     * Neither the constructor nor getNotificacaoIcone uses this value; only this getter and its
     * setter touch it.
     */
    public String getEspaco_tabela() {
        return espaco_tabela;
    }

    public void setEspaco_tabela(String espaco_tabela) {
        this.espaco_tabela = espaco_tabela;
    }
    
    
}
