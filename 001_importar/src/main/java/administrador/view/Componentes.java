package administrador.view;

import java.awt.Component;

/**
 * Classe padrao para definir relacao dos componentes em tela com os modulos
 *
 */
class Componentes {
    
    private Component componenteTela;
    private boolean habilitado;
    private boolean planoHabilitado;
    private String tela_relacionada;
    
    /**
     * Construtor
     * @param c
     * @param hab
     * @param tela
     */
    public Componentes(Component c, boolean hab, String tela) {
        this.componenteTela = c;
        this.habilitado = hab;
        this.tela_relacionada = tela;
    }

    /**
     * @return the componenteTela
     */
    public Component getComponenteTela() {
        return componenteTela;
    }

    /**
     * @param componenteTela the componenteTela to set
     */
    public void setComponenteTela(Component componenteTela) {
        this.componenteTela = componenteTela;
    }

    /**
     * @return the habilitado
     */
    public boolean isHabilitado() {
        return habilitado;
    }

    /**
     * @param habilitado the habilitado to set
     */
    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    /**
     * @return the tela_relacionada
     */
    public String getTela_relacionada() {
        return tela_relacionada;
    }

    /**
     * @param tela_relacionada the tela_relacionada to set
     */
    public void setTela_relacionada(String tela_relacionada) {
        this.tela_relacionada = tela_relacionada;
    }

    /**
     * @return the planoHabilitado
     */
    public boolean isPlanoHabilitado() {
        return planoHabilitado;
    }

    /**
     * @param planoHabilitado the planoHabilitado to set
     */
    public void setPlanoHabilitado(boolean planoHabilitado) {
        this.planoHabilitado = planoHabilitado;
    }
    
    
}
