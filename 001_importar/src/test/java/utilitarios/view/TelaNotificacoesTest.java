/*
 * Checks the notifications screen opened from the main window: accounts and appointments created
 * through the finance and agenda controllers must appear as rows, and a double click on a row must
 * open the screen for that area. Rows are found by the HTML fragment of type and description in
 * column 0 of tabelaNotificacoes. The reports chooser and the changelog entry are driven the same
 * way. The database is prepared once for the class, and windows are closed after each test.
 */
package utilitarios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import com.toedter.calendar.JDateChooser;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.view.TelaContasAPagar;
import financeiro.view.TelaContasAReceber;
import financeiro.view.TelaRelatoriosContaPagar;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import principal.view.DialogChangelog;
import principal.view.TelaPrincipal;
import util.ArquivoUtils;
import util.Funcoes;
import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;

/**
 * Notificações do dia e de um período a partir da Tela Principal, com o duplo
 * clique que abre a tela de cada área; relatórios e gráficos pela escolha do
 * tipo; as novidades da versão.
 */
public class TelaNotificacoesTest {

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
    public void notificacoesDeHojeListamContasAbertasECompromissoEAbremSuasTelas() throws Exception {
        FinanceiroController fc = new FinanceiroController();
        ContaPagar cp = new ContaPagar();
        cp.setData_conta(new Date());
        cp.setData_vencimento(new Date());
        // Situation 1 marks an open account, as the receivable descriptions below show; the
        // receivable saved with situation 2 must not be counted.
        cp.setSituacao_conta(1);
        cp.setPagar_para("Fornecedor Notificação");
        cp.setDescricao_conta("Aluguel do galpão");
        cp.setValor_total(900);
        fc.gravarContaPagar(true, cp);
        fc.gravarContaReceber(contaReceber("Serviço em aberto", 1));
        fc.gravarContaReceber(contaReceber("Serviço já recebido", 2));
        compromisso(new Date(), "Ligar para o cliente da pickup");

        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaNotificacoes tn = abrirDoMenu(tp, "mniNotificacoes", TelaNotificacoes.class);
        assertTrue(linha(tn, "Conta a Pagar", "1 Conta a Pagar no Período Selecionado.") >= 0);
        // Two receivables are saved, but the row reports one, so only the open one counts.
        assertTrue(linha(tn, "Conta a Receber", "1 Conta a Receber no Período Selecionado.") >= 0);
        assertTrue(linha(tn, "Compromisso", "Marcado para Data Indicada, Ligar para o cliente da pickup") >= 0);

        // An empty description matches any row of that type, since contains accepts the empty
        // string.
        duploClique(tn, linha(tn, "Compromisso", ""));
        esperarJanela(TelaAgenda.class);
        // Each double click opens another window, so all windows are closed and the notifications
        // screen is reopened before the next row is tried.
        fecharJanelas();
        tn = abrirDoMenu(tp, "mniNotificacoes", TelaNotificacoes.class);
        duploClique(tn, linha(tn, "Conta a Pagar", ""));
        TelaContasAPagar cpt = esperarJanela(TelaContasAPagar.class);
        // textoDaTabela returns the value when some cell equals it and null otherwise, so this
        // checks that the account is listed.
        assertEquals("Fornecedor Notificação", textoDaTabela((JTable) campo(cpt, "tabelaContas"), "Fornecedor Notificação"));
        fecharJanelas();
        tn = abrirDoMenu(tp, "mniNotificacoes", TelaNotificacoes.class);
        duploClique(tn, linha(tn, "Conta a Receber", ""));
        TelaContasAReceber crt = esperarJanela(TelaContasAReceber.class);
        assertEquals("Serviço em aberto", textoDaTabela((JTable) campo(crt, "tabelaContas"), "Serviço em aberto"));
    }

    @Test
    public void notificacoesDeUmPeriodoTrazemOsCompromissosDele() throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 3);
        compromisso(cal.getTime(), "Levar o carro à funilaria");
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        final TelaNotificacoes tn = abrirDoMenu(tp, "mniNotificacoes", TelaNotificacoes.class);
        // As first opened, the screen does not list an appointment three days ahead.
        assertEquals(-1, linha(tn, "Compromisso", "Marcado para Data Indicada, Levar o carro à funilaria"));
        final Date ini = diaMais(2);
        final Date fim = diaMais(4);
        // Dates and search run in one invokeAndWait, so the table is refilled before the row
        // lookup below.
        SwingUtilities.invokeAndWait(() -> {
            ((JDateChooser) get(tn, "jdcDataInicial")).setDate(ini);
            ((JDateChooser) get(tn, "jdcDataFinal")).setDate(fim);
            tn.pesquisaNotificacoes();
        });
        int i = linha(tn, "Compromisso", "Marcado para Data Indicada, Levar o carro à funilaria");
        assertTrue(i >= 0);
        // Column 0 of the row also carries the appointment's date, in the format used by Funcoes.
        assertTrue(String.valueOf(((JTable) get(tn, "tabelaNotificacoes")).getValueAt(i, 0)).contains(new Funcoes().formataData(cal.getTime())));
    }

    @Test
    public void relatoriosEGraficosAbremOsRelatoriosDaAreaEscolhida() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaTiposRelatorios tr = abrirDoMenu(tp, "mniRelatoriosGraficos", TelaTiposRelatorios.class);
        // The reports chooser opens the accounts-payable report window.
        naTela(((AbstractButton) get(tr, "btnRelatoriosCp"))::doClick);
        final TelaRelatoriosContaPagar rel = esperarJanela(TelaRelatoriosContaPagar.class);
        // Disposing the report window must then bring up the accounts-payable screen.
        naTela(rel::dispose);
        esperarJanela(TelaContasAPagar.class);
    }

    @Test
    public void novidadesDaVersaoAbremOHistoricoDeAtualizacoes() throws Exception {
        // The setting is read first and restored in finally, so forcing it to 1 does not carry
        // over to other tests even when this one fails.
        String antes = new ArquivoUtils().lerArquivoProperties("db/config/userconfig.properties", "mostrar.atualizacao");
        new ArquivoUtils().salvarArquivoProperties("db/config/userconfig.properties", "mostrar.atualizacao", "1");
        try {
            TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
            TelaNotificacoes tn = abrirDoMenu(tp, "mniNotificacoes", TelaNotificacoes.class);
            // With mostrar.atualizacao at 1 the screen lists a Novas Atualizações row, and a
            // double click on it opens the changelog dialog.
            duploClique(tn, linha(tn, "Novas Atualizações", "Veja as últimas atualizações do programa"));
            esperarJanela(DialogChangelog.class);
        } finally {
            new ArquivoUtils().salvarArquivoProperties("db/config/userconfig.properties", "mostrar.atualizacao", antes);
        }
    }

    // ---------- apoio ----------
    private static ContaReceber contaReceber(String descricao, int situacao) {
        // A receivable of 150, dated and due today, with the given situation and equal total and
        // final values.
        ContaReceber cr = new ContaReceber();
        cr.setData_conta(new Date());
        cr.setData_vencimento(new Date());
        cr.setSituacao_conta(situacao);
        cr.setDescricao_conta(descricao);
        cr.setValor_total(150);
        cr.setValor_final(150);
        return cr;
    }

    private static void compromisso(Date dia, String descricao) throws Exception {
        // Every appointment here is at 14:00 with contact Notificação; the description is what the
        // row shows after Marcado para Data Indicada.
        Compromisso c = new Compromisso();
        c.setData_compromisso(dia);
        c.setHora_compromisso(new Funcoes().converteParaDateHora("14:00"));
        c.setContato_compromisso("Notificação");
        c.setDescricao_compromisso(descricao);
        new UtilitariosController().gravarCompromisso(c);
    }

    private static Date diaMais(int dias) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, dias);
        return cal.getTime();
    }

    /** Linha da notificação do tipo dado cuja descrição começa pelo texto dado; -1 se não há */
    private static int linha(Object tela, String tipo, String descricao) {
        JTable t = (JTable) get(tela, "tabelaNotificacoes");
        // Returns the first matching row, so with an empty description it is the first row of that
        // type.
        for (int i = 0; i < t.getRowCount(); i++) {
            if (String.valueOf(t.getValueAt(i, 0)).contains("<b>" + tipo + "</b><br>" + descricao)) {
                return i;
            }
        }
        return -1;
    }

    private static String textoDaTabela(JTable t, String valor) {
        // Scans every cell and returns the searched value if any cell equals it, or null.
        for (int i = 0; i < t.getRowCount(); i++) {
            for (int j = 0; j < t.getColumnCount(); j++) {
                if (valor.equals(t.getValueAt(i, j))) {
                    return valor;
                }
            }
        }
        return null;
    }

    /** Seleciona a linha e dá o duplo clique sem esperar (abre uma janela modal) */
    private static void duploClique(Object tela, final int linha) {
        // A -1 from linha fails here as an assertion instead of as a selection error on the
        // interface thread.
        assertTrue(linha >= 0);
        final JTable t = (JTable) get(tela, "tabelaNotificacoes");
        naTela(() -> {
            t.setRowSelectionInterval(linha, linha);
            java.awt.Rectangle r = t.getCellRect(linha, 0, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
        });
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
