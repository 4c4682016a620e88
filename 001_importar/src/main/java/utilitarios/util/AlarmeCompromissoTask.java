/*
 * Schedules a one-shot reminder and, when it fires, shows a TelaAlarmeCompromisso popup filled
 * with the task's tempo, assunto and hora_texto. The setters load the fields first. agendar then
 * starts a new Timer that runs this task once at hora_alarme. run places the popup, then searches
 * the DadosAcesso alarm list for entries with the same id, cancels their timers and removes them.
 */
package utilitarios.util;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import principal.model.entity.DadosAcesso;

import util.Funcoes;

import utilitarios.view.TelaAlarmeCompromisso;

public class AlarmeCompromissoTask extends TimerTask {

    /**
     * run uses this id to find this alarm's entry in the shared DadosAcesso alarm list. It must be
     * non-null by then, because equals is called on it.
     */
    private String id;
    private Timer timer;
    private Date hora_alarme;
    private String tempo;
    private String assunto;
    private String hora_texto;
    private DadosAcesso dadosAcesso;

    @Override
    public void run() {
        TelaAlarmeCompromisso ta = new TelaAlarmeCompromisso();
//        Calcula os limites do monitor na qual o usuário está usando.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice defaultScreen = ge.getDefaultScreenDevice();
        Rectangle rect = defaultScreen.getDefaultConfiguration ().getBounds();
//     A tela irá aparecer no lado direito do monitor em sua metade vertical.
        
        int x = (int) rect.getMaxX() - ta.getWidth();
        // Example: on a 1920x1080 screen at the origin, a popup 300 pixels wide gets x = 1920 -
        // 300 = 1620 and y = 1080 / 2 = 540, so it touches the right edge halfway down.
        int y = (int) rect.getMaxY() / 2;

        ta.setLocation(x, y);
        ta.setTempo(getTempo());
        ta.setAssunto(getAssunto());
        ta.setHora(getHora_texto());
        ta.preencheCampos();
        // Remove o Alarme da lista depois de disparado
        if (getDadosAcesso() != null) {
            if (getDadosAcesso().getAlarmes() != null) {
                for (int i = 0; i < getDadosAcesso().getAlarmes().size(); i++) {
                    if (getDadosAcesso().getAlarmes().get(i) != null) {
                        // Each non-null list element is cast to AlarmeCompromissoTask, so the list
                        // must hold only these tasks or nulls. A Timer may be cancelled from
                        // inside its own task: this run still finishes, and no later execution
                        // happens.
                        if (getId().equals(((AlarmeCompromissoTask) getDadosAcesso().getAlarmes().get(i)).getId())) {
                            ((AlarmeCompromissoTask) getDadosAcesso().getAlarmes().get(i)).getTimer().cancel();
                            getDadosAcesso().getAlarmes().remove(i);
                        }
                    }
                }
            }
        }
    }

    public void agendar() {
        // Criar novo Timer
        timer = new Timer();
        // A TimerTask can be scheduled only once, so a second agendar on the same instance throws
        // IllegalStateException. A hora_alarme that has already passed makes the task run at once.
        timer.schedule(this, getHora_alarme());
        System.out.println("---------------------------------------------------");
        System.out.println("Setado alarme para " + new Funcoes().formataDateHora(getHora_alarme()) + " !!");
        System.out.println("---------------------------------------------------");

    }

    public String getTempo() {
        return tempo;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getHora_texto() {
        return hora_texto;
    }

    public void setHora_texto(String hora) {
        this.hora_texto = hora;
    }

    public Date getHora_alarme() {
        return hora_alarme;
    }

    public void setHora_alarme(Date hora_alarme) {
        this.hora_alarme = hora_alarme;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
