/*
 * Schedules timed jobs for the main program with java.util.Timer: a restart at the end of the day,
 * backup tasks across the day or in a ten-second test burst, and reminder alarms for a
 * compromisso. Backup and alarm tasks receive the shared DadosAcesso object, and the daytime
 * backups and the alarms are also recorded in its lists, so setDadosAcesso must be called before
 * those methods. Each scheduled task gets its own Timer.
 */
package administrador.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;

import util.Funcoes;

import utilitarios.model.entity.Compromisso;
import utilitarios.util.AlarmeCompromissoTask;

public class TimerTasksUtil {

    /**
     * Shared session data, read by every scheduling method except agendar_desligamento; it is null
     * until setDadosAcesso is called.
     */
    private DadosAcesso dadosAcesso;
    private final Funcoes fn = new Funcoes();

     //Agenda o reinício do programa às 23:59:59
    public void agendar_desligamento() {
        // Today's date at 23:59:59.000; if that moment has already passed, Timer runs the task
        // immediately.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);

        // new Timer() starts a non-daemon thread, which keeps the JVM alive until the task calls
        // System.exit.
        Timer time = new Timer();
        time.schedule(new ReiniciarProgramaTask(), calendar.getTime());

        System.out.println("---------------------------------------------------------------------------");
        System.out.println("Agendado para Reiniciar o Programa às 23:59:59 !!");
        System.out.println("---------------------------------------------------------------------------");
    }

     //Backups ao longo do dia, a cada 2 horas, das 8h às 24h
    public void agendar_backups_dia(TelaPrincipal gui) {
        Calendar calendar = Calendar.getInstance();

        // Only the hour is compared, so minutes are ignored: at 9:30 the 8:00 slot is skipped and
        // 10, 12, ... 22 are scheduled (seven tasks); at 8:45 the 8:00 slot is kept, lies in the
        // past, and runs at once.
        int hora_agora = calendar.get(Calendar.HOUR_OF_DAY);

        int proximo_backup = 8;

        System.out.println("---------------------------------------------------------------------------");

        List<BackupTask> backups = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        // Slots run 8, 10, ..., 22; slot 24 fails the test, so at most eight backups are
        // scheduled.
        while (proximo_backup < 24) {

            if (hora_agora <= proximo_backup) {

                final Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, proximo_backup);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);

                Timer time = new Timer();

                // The label passed in is the slot time formatted HH:mm:ss, for example 10:00:00.
                BackupTask b = new BackupTask(gui, sdf.format(c.getTime()));
                b.setDadosAcesso(getDadosAcesso());

                time.schedule(b, c.getTime());

                //Testes
                System.out.println("Agendado Backup para " + proximo_backup + ":00:00 !!");

                backups.add(b);

                proximo_backup += 2;
            } else {
                proximo_backup += 2;
            }

        }

        System.out.println("---------------------------------------------------------------------------");

        // Replaces the backup list on DadosAcesso with the tasks scheduled here; this throws
        // NullPointerException if no DadosAcesso was set.
        getDadosAcesso().setBackups(backups);
    }

     //Agenda 11 backups a cada 10 segundos, para teste
    public void agendar_backups_teste(TelaPrincipal gui) {
        int num_backups = 0;

        System.out.println("---------------------------------------------------------------------------");

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        // Runs for num_backups 0 through 10, giving eleven tasks at now, now+10s, ..., now+100s,
        // and the first fires immediately. These tasks are not stored in DadosAcesso.
        while (num_backups <= 10) {
            int hora = calendar.get(Calendar.HOUR_OF_DAY);
            int mins = calendar.get(Calendar.MINUTE);
            int segs = calendar.get(Calendar.SECOND);

            Timer time = new Timer();

            BackupTask b = new BackupTask(gui, sdf.format(calendar.getTime()));
            b.setDadosAcesso(getDadosAcesso());

            time.schedule(b, calendar.getTime());

            //Testes
            System.out.println("Agendado Backup para " + hora + ":" + mins + ":" + segs + "!!");

            calendar.add(Calendar.SECOND, 10);

            num_backups++;
        }

        System.out.println("---------------------------------------------------------------------------");
    }

     //Seta Alarmes para o compromisso informado
    public void seta_alarmes_compromisso(Compromisso comp) {

        List<AlarmeCompromissoTask> alarmes = new ArrayList<>();

        Calendar data_selec = Calendar.getInstance();
        // Only the hour and minute are taken from hora_compromisso; seconds and milliseconds are
        // zeroed below.
        data_selec.setTime(comp.getHora_compromisso());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(comp.getData_compromisso()); // o dia do compromisso, não o de hoje
        calendar.set(Calendar.HOUR_OF_DAY, data_selec.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, data_selec.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //Seta Alarme para a hora do compromisso
        AlarmeCompromissoTask ac = new AlarmeCompromissoTask();
        // The on-time alarm is always scheduled, even if its moment has already passed.
        ac.setDadosAcesso(getDadosAcesso());

        SecureRandom random = new SecureRandom();
        int num = random.nextInt(100000);
        // A random 0..99999 padded to at least four digits: 42 becomes 0042, while 12345 stays
        // 12345.
        String formatted = String.format("%04d", num);

        ac.setId(formatted);
        ac.setHora_alarme(calendar.getTime());
        ac.setTempo("Agora");
        ac.setAssunto(comp.getContato_compromisso());
        ac.setHora_texto(fn.formataDateHora(comp.getHora_compromisso()));
        ac.agendar();

        alarmes.add(ac);

        // Each earlier reminder is scheduled only if it is still in the future: for a 14:30
        // compromisso checked at 13:50, the 13:30 one is dropped while 14:00 and 14:15 are kept.
        Calendar agora = Calendar.getInstance();

        //Seta Alarme para 1h antes
        Calendar cal_1h = Calendar.getInstance();
        cal_1h.setTime(calendar.getTime());
        // Calendar.add on HOUR shifts the full timestamp and rolls back across midnight when
        // needed, so 00:30 becomes 23:30 of the previous day.
        cal_1h.add(Calendar.HOUR, -1);

        if (agora.getTime().before(cal_1h.getTime())) {

            ac = new AlarmeCompromissoTask();
            ac.setDadosAcesso(getDadosAcesso());

            num = random.nextInt(100000);
            formatted = String.format("%04d", num);

            ac.setId(formatted);
            ac.setHora_alarme(cal_1h.getTime());
            ac.setTempo("daqui 1h");
            ac.setAssunto(comp.getContato_compromisso());
            ac.setHora_texto(fn.formataDateHora(comp.getHora_compromisso()));
            ac.agendar();

            alarmes.add(ac);

        }

        //Seta Alarme para 30 mins antes
        Calendar cal_30min = Calendar.getInstance();
        cal_30min.setTime(calendar.getTime());
        cal_30min.add(Calendar.MINUTE, -30);

        if (agora.getTime().before(cal_30min.getTime())) {

            ac = new AlarmeCompromissoTask();
            ac.setDadosAcesso(getDadosAcesso());

            num = random.nextInt(100000);
            formatted = String.format("%04d", num);

            ac.setId(formatted);
            ac.setHora_alarme(cal_30min.getTime());
            ac.setTempo("daqui 30 mins.");
            ac.setAssunto(comp.getContato_compromisso());
            ac.setHora_texto(fn.formataDateHora(comp.getHora_compromisso()));
            ac.agendar();

            alarmes.add(ac);

        }

        //Seta Alarme para 15 mins antes
        Calendar cal_15min = Calendar.getInstance();
        cal_15min.setTime(calendar.getTime());
        cal_15min.add(Calendar.MINUTE, -15);

        if (agora.getTime().before(cal_15min.getTime())) {

            ac = new AlarmeCompromissoTask();
            ac.setDadosAcesso(getDadosAcesso());

            num = random.nextInt(100000);
            formatted = String.format("%04d", num);

            ac.setId(formatted);
            ac.setHora_alarme(cal_15min.getTime());
            ac.setTempo("daqui 15 mins.");
            ac.setAssunto(comp.getContato_compromisso());
            ac.setHora_texto(fn.formataDateHora(comp.getHora_compromisso()));
            ac.agendar();

            alarmes.add(ac);

        }

        // The new alarms are appended to any existing list on DadosAcesso (both non-null branches
        // add every element), or become the list when none exists yet.
        if (!alarmes.isEmpty()) {
            if (getDadosAcesso().getAlarmes() != null) {
                if (!getDadosAcesso().getAlarmes().isEmpty()) {
                    for (AlarmeCompromissoTask act : alarmes) {
                        getDadosAcesso().getAlarmes().add(act);
                    }
                } else {
                    getDadosAcesso().getAlarmes().addAll(alarmes);
                }
            } else {
                getDadosAcesso().setAlarmes(alarmes);
            }
        }
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

}
