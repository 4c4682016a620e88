/*
 * Holds one screen component together with its enabled flag, a second flag set only through its
 * setter, and the name of the screen it belongs to. Every field is read and written through a
 * plain getter and setter pair.
 */
package principal.view;

import java.awt.Component;

/**
 * Classe que representa um JComponente da tela
 */
class Componentes {

    private Component componenteTela;
    private boolean habilitado;
    /**
     * The constructor does not set this flag, so it starts false until setPlanoHabilitado is
     * called.
     */
    private boolean planoHabilitado;
    private String tela_relacionada;

    public Componentes(Component c, boolean hab, String tela) {
        this.componenteTela = c;
        this.habilitado = hab;
        this.tela_relacionada = tela;
    }

    public Component getComponenteTela() {
        return componenteTela;
    }

    public void setComponenteTela(Component componenteTela) {
        this.componenteTela = componenteTela;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public String getTela_relacionada() {
        return tela_relacionada;
    }

    public void setTela_relacionada(String tela_relacionada) {
        this.tela_relacionada = tela_relacionada;
    }

	public boolean isPlanoHabilitado() {
		return planoHabilitado;
	}

	public void setPlanoHabilitado(boolean planoHabilitado) {
		this.planoHabilitado = planoHabilitado;
	}

}
