package utilitarios.view;

import principal.view.TelaTasksExecutando;

/**
 * Aviso de envio de email em andamento (a tela de tarefa em execução com o
 * texto do envio), mostrado pela TelaEnviarEmail enquanto o servidor responde
 */
public class TelaEnviandoEmail extends TelaTasksExecutando {

    public TelaEnviandoEmail(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Enviar Email");
        setaDescricaoTask("Enviando Email, aguarde...");
    }
}
