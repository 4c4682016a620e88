package principal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import ativacao.view.DialogInfosRegistro;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import principal.model.entity.DadosAcesso;

import org.junit.After;
import org.junit.Test;

import utilitarios.model.entity.Compromisso;

public class TelaPrincipalTest {

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /** Abre como Launcher depois do login: barra de status e só os módulos do plano habilitados */
    @Test
    public void abreComBarraDeStatusEOsModulosDoPlano() throws Exception {
        // All modules except ModuloRedes. So mnuRede must be disabled while mnuAdministrador stays
        // enabled.
        String[] semRede = Arrays.stream(TODOS_MODULOS).filter(m -> !m.equals("ModuloRedes")).toArray(String[]::new);
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", semRede));
        assertEquals("Usuário: admin", ((JLabel) campo(tp, "lblUsuario")).getText());
        // The 30 comes from setDias_restantes(30) in entrar.
        assertTrue(((JLabel) campo(tp, "lblStatusAtivacao")).getText().contains("30 dias restantes"));
        assertTrue(((JMenu) campo(tp, "mnuAdministrador")).isEnabled());
        assertFalse(((JMenu) campo(tp, "mnuRede")).isEnabled());
    }

    /** Clique na licença da barra de status abre os dados do registro */
    @Test
    public void cliqueNaLicencaAbreInfosRegistro() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final JLabel lbl = campo(tp, "lblStatusAtivacao");
        // A single click at (1,1) is dispatched on the event thread without waiting, because the
        // listener opens a dialog.
        naTela(() -> lbl.dispatchEvent(new MouseEvent(lbl, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
        DialogInfosRegistro ir = esperarJanela(DialogInfosRegistro.class);
        assertEquals("oficina@teste.local", ((JLabel) campo(ir, "lblEmailValor")).getText());
    }

    /** Cada item do menu Ajuda abre a sua tela */
    @Test
    public void menuAjudaAbreAsTelas() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        Object[][] itens = {{"mniAjudaSuporte", util.view.TelaAjudaSuporte.class}, {"mniVideos", TelaVideosInstrucoes.class},
            {"mniInstrucoes", DialogInstrucoes.class}, {"mniTermos", DialogTermos.class}, {"mniChangelog", DialogChangelog.class}};
        for (Object[] item : itens) {
            final JMenuItem mi = campo(tp, (String) item[0]);
            naTela(mi::doClick);
            // Each window is disposed before the next item is clicked, so only one of these
            // windows is open at a time.
            esperarJanela((Class<java.awt.Window>) item[1]).dispose();
        }
    }

    /** Ao abrir, os compromissos de hoje ainda por vir ganham alarme; os que já passaram, não */
    @Test
    public void compromissosDeHojeGanhamAlarme() throws Exception {
        String agora = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        // At exactly 00:00 the 0:00 appointment has not passed yet, and at 23:59 the 23:59 one is
        // no longer ahead. The strict comparisons skip both minutes.
        org.junit.Assume.assumeTrue("perto da meia-noite", agora.compareTo("00:00") > 0 && agora.compareTo("23:59") < 0);
        // The database must exist before the appointments are persisted.
        prepararBanco();
        gravarCompromisso("Revisão do Gol", 23, 59);
        gravarCompromisso("Já passou", 0, 0);
        abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        // The alarms are filled after the frame opens. The list stays null until then, so the test
        // waits up to 5 s.
        for (int i = 0; i < 50 && DadosAcesso.getInstance().getAlarmes() == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(DadosAcesso.getInstance().getAlarmes().stream().anyMatch(a -> a.getAssunto().equals("Revisão do Gol")));
        assertFalse(DadosAcesso.getInstance().getAlarmes().stream().anyMatch(a -> a.getAssunto().equals("Já passou")));
    }

    private void gravarCompromisso(String assunto, int hora_do_dia, int minuto) throws Exception {
        Calendar hora = Calendar.getInstance();
        // Only the hour and minute are set, so today's date and the current seconds stay.
        hora.set(Calendar.HOUR_OF_DAY, hora_do_dia);
        hora.set(Calendar.MINUTE, minuto);
        Compromisso c = new Compromisso();
        c.setData_compromisso(new java.util.Date());
        c.setHora_compromisso(hora.getTime());
        // The text goes in contato_compromisso, and the test later looks for it as the alarm's
        // assunto.
        c.setContato_compromisso(assunto);
        c.setAlarme(true);
        javax.persistence.EntityManager em = util.dao.EntityManagerUtil.getEntityManager();
        em.getTransaction().begin();
        em.persist(c);
        // Committed so the alarm loading at startup can see the rows.
        em.getTransaction().commit();
    }
}
