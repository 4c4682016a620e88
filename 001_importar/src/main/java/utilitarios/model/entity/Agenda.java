package utilitarios.model.entity;

/**
 * Agenda selecionada nas telas de compromissos (somente o tipo é usado).
 */
public class Agenda {

    public Agenda() {
    }

}
