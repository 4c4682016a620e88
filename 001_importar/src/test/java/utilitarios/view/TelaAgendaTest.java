/*
 * Drives the agenda screens through Swing from the main window, using the AcessoTeste helpers to
 * log in, open menus, click, answer dialogs and wait for windows. The database is prepared once
 * for the class, each test opens its own TelaPrincipal, and every window is closed after each
 * test. Some tests create appointments or alarms directly through UtilitariosController or
 * TimerTasksUtil. The checks cover both the screen tables and the alarm list held in DadosAcesso.
 * Components are fetched by field name through campo, so renaming a screen field breaks these
 * tests.
 */
package utilitarios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import administrador.util.TimerTasksUtil;
import administrador.view.TelaHistoricoAcoes;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.model.entity.DadosAcesso;
import principal.view.TelaPrincipal;
import util.Funcoes;
import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;
import utilitarios.util.AlarmeCompromissoTask;

/**
 * Agenda a partir da Tela Principal: compromisso novo com alarmes, lembrete,
 * pesquisa, alteração e exclusão de um compromisso, alarmes setados e o
 * histórico.
 */
public class TelaAgendaTest {

    /**
     * Bounds each test at two minutes, so a dialog left open cannot hang the run.
     */
    @Rule
    public Timeout tempo = Timeout.seconds(120);

    @BeforeClass
    public static void banco() throws Exception {
        prepararBanco();
    }

    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    @Test
    public void compromissoDeAmanhaListadoNoDiaComAlarmesDoDiaEHistorico() throws Exception {
        // The access data is kept because the alarms created on save are read from it afterwards.
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        TelaPrincipal tp = abrirTelaPrincipal(da);
        final TelaAgenda ag = abrirDoMenu(tp, "mniAgenda", TelaAgenda.class);
        final Date amanha = diaMais(1);
        // The date change and the table refill run together inside naTelaEsperar, like every
        // direct change to a screen here.
        naTelaEsperar(() -> {
            ((JDateChooser) get(ag, "jdcDataSelecionada")).setDate(amanha);
            ag.preencheTableCompromissos();
        });

        clicar(ag, "btnAdicionar");
        final TelaAdicionarCompromisso ad = esperarJanela(TelaAdicionarCompromisso.class);
        naTelaEsperar(() -> {
            ((JSpinner) get(ad, "jsHora")).setValue(hora(10, 0));
            texto(ad, "txtAssunto", "Revisão Frota Amanhã");
            texto(ad, "txtAreaCompromisso", "Trazer os três caminhões");
        });
        clicar(ad, "btnGravar");
        // The message answered with option 0 must contain sucesso.
        assertTrue(responderMensagem(0).contains("sucesso"));
        // The row appears asynchronously, so the test polls until tomorrow's agenda shows the
        // subject.
        esperarAte(() -> temLinha(ag, "Revisão Frota Amanhã"), "compromisso na agenda de amanhã");

        // os alarmes (na hora, 1h, 30 e 15 minutos antes) são do dia do compromisso, não de hoje
        int alarmes = 0;
        for (AlarmeCompromissoTask a : da.getAlarmes()) {
            if (a.getAssunto().equals("Revisão Frota Amanhã")) {
                alarmes++;
                assertEquals(new Funcoes().formataData(amanha), new Funcoes().formataData(a.getHora_alarme()));
            }
        }
        // Exactly four for this subject, so a missing or duplicated alarm fails; the loop has
        // already checked that each one falls on tomorrow's date.
        assertEquals(4, alarmes);

        naTelaEsperar(() -> {
            ((JDateChooser) get(ag, "jdcDataSelecionada")).setDate(new Date());
            ag.preencheTableCompromissos();
        });
        // Back on today, tomorrow's appointment must not be listed.
        assertFalse(temLinha(ag, "Revisão Frota Amanhã"));

        // Ctrl+Shift+H: o histórico da agenda tem a inclusão
        naTela(() -> ag.getRootPane().getActionMap().get("historico").actionPerformed(new ActionEvent(ag, 0, "historico")));
        TelaHistoricoAcoes h = esperarJanela(TelaHistoricoAcoes.class);
        // Column 2 of the history holds the action text, built from the description and the 10:00
        // time set above.
        assertTrue(temTexto((JTable) get(h, "tabelaHistorico"), 2, "Novo compromisso adicionado (Trazer os três caminhões 10:00)"));
    }

    @Test
    public void compromissoDeAgoraMostraOLembrete() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaAgenda ag = abrirDoMenu(tp, "mniAgenda", TelaAgenda.class);
        clicar(ag, "btnAdicionar");
        final TelaAdicionarCompromisso ad = esperarJanela(TelaAdicionarCompromisso.class);
        // data de hoje e a hora de agora, como a tela abre
        naTelaEsperar(() -> {
            texto(ad, "txtAssunto", "Cliente chegando");
            texto(ad, "txtAreaCompromisso", "Entregar o carro lavado");
        });
        clicar(ad, "btnGravar");
        assertTrue(responderMensagem(0).contains("sucesso"));
        // An appointment at the current time raises the reminder window at once, titled
        // Compromisso Agora and showing the subject.
        TelaAlarmeCompromisso aviso = esperarJanela(TelaAlarmeCompromisso.class);
        assertEquals("Cliente chegando", ((JLabel) get(aviso, "lblAssunto")).getText());
        assertEquals("Compromisso Agora", ((JLabel) get(aviso, "lblTitulo")).getText());
    }

    @Test
    public void compromissoAchadoNaPesquisaAlteradoEExcluido() throws Exception {
        Compromisso c = new Compromisso();
        c.setData_compromisso(new Date());
        c.setHora_compromisso(new Funcoes().converteParaDateHora("08:30"));
        c.setContato_compromisso("Reunião Fornecedor Agenda");
        c.setDescricao_compromisso("Discutir prazos de entrega");
        // Created through the controller, so the screen can reach it only through its own search.
        new UtilitariosController().gravarCompromisso(c);

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaAgenda ag = abrirDoMenu(tp, "mniAgenda", TelaAgenda.class);
        clicar(ag, "btnPesquisar");
        final TelaConsultarCompromissos cc = esperarJanela(TelaConsultarCompromissos.class);
        naTelaEsperar(() -> {
            ((JComboBox) get(cc, "comboParametros")).setSelectedItem("Contato");
            texto(cc, "txtPesquisa", "Fornecedor Agenda");
            ((AbstractButton) get(cc, "btnPesquisar")).doClick();
        });
        JTable t = (JTable) get(cc, "tabelaCompromissos");
        // The contact sits in column 2 of the first row, and a second row with an empty column 2
        // is expected.
        assertEquals("Reunião Fornecedor Agenda", t.getValueAt(0, 2));
        assertEquals("", t.getValueAt(1, 2));
        duploClique(cc, "tabelaCompromissos", 0);

        final TelaVisualizarCompromisso tv = esperarJanela(TelaVisualizarCompromisso.class);
        assertEquals("Discutir prazos de entrega", ((JTextComponent) get(tv, "txtAreaCompromisso")).getText());
        naTelaEsperar(() -> texto(tv, "txtAssunto", "Reunião Fornecedor Agenda (adiada)"));
        clicar(tv, "btnGravar");
        assertTrue(responderMensagem(0).contains("sucesso"));
        esperarAte(() -> temLinha(ag, "Reunião Fornecedor Agenda (adiada)"), "compromisso alterado na agenda");
        // The text edited in txtAssunto is found by a contact search, so that field is saved as
        // the contact.
        assertEquals(1, pesquisar("(adiada)"));

        // duplo clique na agenda: excluir
        final JTable tabela = (JTable) get(ag, "tabelaCompromissos");
        // The subject column holds HTML, so the row is found by how its text ends; if several rows
        // match, the last one wins.
        int linha = -1;
        for (int i = 0; i < tabela.getRowCount(); i++) {
            if (String.valueOf(tabela.getValueAt(i, 1)).endsWith("Reunião Fornecedor Agenda (adiada)")) {
                linha = i;
            }
        }
        duploClique(ag, "tabelaCompromissos", linha);
        TelaVisualizarCompromisso tv2 = esperarJanela(TelaVisualizarCompromisso.class);
        clicar(tv2, "btnExcluir");
        // Two dialogs follow the delete click: the first is answered with option 0, and the second
        // must report excluído.
        responderMensagem(0);
        assertTrue(responderMensagem(0).contains("excluído"));
        esperarAte(() -> !temLinha(ag, "Reunião Fornecedor Agenda (adiada)"), "compromisso fora da agenda");
        // The search by contact returns nothing, so the appointment left the database and not only
        // the table.
        assertEquals(0, pesquisar("Fornecedor Agenda"));
    }

    @Test
    public void alarmeSetadoCancelado() throws Exception {
        DadosAcesso da = entrar("admin", "root", TODOS_MODULOS);
        Compromisso c = new Compromisso();
        c.setData_compromisso(diaMais(2));
        c.setHora_compromisso(new Funcoes().converteParaDateHora("15:00"));
        c.setContato_compromisso("Buscar peças");
        c.setAlarme(true);
        TimerTasksUtil t = new TimerTasksUtil();
        t.setDadosAcesso(da);
        // The alarms for two days ahead go into da, the same access data the main window is opened
        // with next.
        t.seta_alarmes_compromisso(c);

        TelaPrincipal tp = abrirTelaPrincipal(da);
        TelaAgenda ag = abrirDoMenu(tp, "mniAgenda", TelaAgenda.class);
        clicar(ag, "btnAlarmes");
        final TelaAlarmesSetados ta = esperarJanela(TelaAlarmesSetados.class);
        final JTable tabela = (JTable) get(ta, "tabelaAlarmes");
        // A one-element array lets the lambda on the interface thread hand the found row back to
        // the test.
        final int[] linha = {-1};
        naTelaEsperar(() -> {
            for (int i = 0; i < tabela.getRowCount(); i++) {
                // Column 2 holds the subject and column 1 the timing, so this picks the alarm set
                // for the appointment time itself.
                if ("Buscar peças".equals(tabela.getValueAt(i, 2)) && "Agora".equals(tabela.getValueAt(i, 1))) {
                    linha[0] = i;
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
        assertTrue(linha[0] >= 0);
        // The task object is taken before cancelling, so the wait below can check that it left the
        // alarm list.
        AlarmeCompromissoTask escolhido = da.getAlarmes().stream()
                .filter(x -> x.getAssunto().equals("Buscar peças") && x.getTempo().equals("Agora")).findFirst().get();
        clicar(ta, "btnCancelarAlarme");
        responderMensagem(0);
        esperarAte(() -> !da.getAlarmes().contains(escolhido), "alarme cancelado");
        naTelaEsperar(() -> { }); // a tabela é refeita na thread da interface logo depois
        // Four alarms were set and one was cancelled, leaving three in the list and three rows in
        // the table.
        assertEquals(3, contarAlarmes(da, "Buscar peças"));
        assertEquals(3, contarLinhas(tabela, "Buscar peças"));
    }

    // ---------- apoio ----------
    private static Date diaMais(int dias) {
        // Keeps the time of day: now plus 1 is this same time tomorrow.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, dias);
        return cal.getTime();
    }

    private static Date hora(int h, int m) {
        // Seconds and milliseconds stay those of the current moment.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, m);
        return cal.getTime();
    }

    private static int pesquisar(String contato) throws Exception {
        // Counts the appointments found by a contact search with both period dates null.
        Compromisso f = new Compromisso();
        f.setContato_compromisso(contato);
        return new UtilitariosController().listarCompromissosPorPeriodo(f, null, null).size();
    }

    private static int contarAlarmes(DadosAcesso da, String assunto) {
        int n = 0;
        // Counts the alarms in the access data whose subject equals the given text exactly.
        for (AlarmeCompromissoTask a : da.getAlarmes()) {
            n += a.getAssunto().equals(assunto) ? 1 : 0;
        }
        return n;
    }

    private static int contarLinhas(JTable t, String valor) {
        int n = 0;
        // Column 2 of the alarm table holds the subject.
        for (int i = 0; i < t.getRowCount(); i++) {
            n += valor.equals(t.getValueAt(i, 2)) ? 1 : 0;
        }
        return n;
    }

    /** a coluna do assunto da agenda é html com o ícone; o texto fica no fim */
    private static boolean temLinha(Object agenda, String assunto) {
        JTable t = (JTable) get(agenda, "tabelaCompromissos");
        for (int i = 0; i < t.getRowCount(); i++) {
            // Matching the &nbsp; as well stops a subject from matching a longer one, e.g.
            // "Agenda" does not match a row ending in "Fornecedor Agenda".
            if (String.valueOf(t.getValueAt(i, 1)).endsWith("&nbsp;" + assunto)) {
                return true;
            }
        }
        return false;
    }

    private static boolean temTexto(JTable t, int coluna, String valor) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (valor.equals(t.getValueAt(i, coluna))) {
                return true;
            }
        }
        return false;
    }

    /** Seleciona a linha e dá o duplo clique sem esperar (pode abrir uma janela modal) */
    private static void duploClique(Object tela, String tabela, final int linha) {
        final JTable t = (JTable) get(tela, tabela);
        naTela(() -> {
            t.setRowSelectionInterval(linha, linha);
            java.awt.Rectangle r = t.getCellRect(linha, 0, true);
            // A synthetic MOUSE_CLICKED with click count 2, two pixels inside the row's first
            // cell, reaches the table's mouse listeners as a double click.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
        });
    }

    private static void texto(Object tela, String nome, String valor) {
        ((JTextComponent) get(tela, nome)).setText(valor);
    }

    /**
     * Wraps the checked exception from campo so get can be called inside lambdas that cannot
     * throw.
     */
    private static Object get(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
