/*
 * Drives the financial planner window through its named Swing fields, saves a plan, and then
 * checks it in two ways: through CalvedorController and by reopening the window to read the values
 * it computes on load. Every scenario writes to plan 1, so each test overwrites what an earlier
 * one stored. The cost scenarios expect a fixed cost described as "Internet" to exist already,
 * because findFirst().get() throws when it is missing. Field lookups go through campo, and its
 * checked exceptions are rethrown unchecked so the lookups can sit inside the lambdas handed to
 * naTela.
 */
package calvedor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoVariavel;
import calvedor.model.entity.Planejamento;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import principal.view.TelaPrincipal;

public class TelaCalvedorFinanceiroTest {

    /**
     * Runs after every test, including one that failed an assertion, so no planner or register
     * window carries over into the next test.
     */
    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /**
     * Logs in as admin with every module and opens the planner from its main-window menu item;
     * each call gives a new window that shows the plan as currently stored.
     */
    private static TelaCalvedorFinanceiro abrirPlanejador() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        return abrirDoMenu(tp, "mniCalvedorFinanceiro", TelaCalvedorFinanceiro.class);
    }

    /**
     * Wraps campo and rethrows any checked exception as a RuntimeException, so field lookups can
     * be used inside lambdas that may not throw.
     */
    private static Object c(Object tela, String nome) {
        try {
            return campo(tela, nome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Digita o texto no campo e tecla ENTER (os campos do planejador confirmam no ENTER) */
    private static void digitar(Object tela, String nome, String texto) {
        JTextField t = (JTextField) c(tela, nome);
        t.setText(texto);
        // The KEY_PRESSED event for VK_ENTER is dispatched straight to the field's listeners,
        // because setText by itself does not confirm the value.
        t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    }

    /**
     * Only the time of day matters here: "HH:mm" is parsed into a Date and set as the spinner
     * value. A malformed string throws ParseException, which surfaces as a RuntimeException.
     */
    private static void hora(Object tela, String spinner, String hhmm) {
        try {
            ((JSpinner) c(tela, spinner)).setValue(new SimpleDateFormat("HH:mm").parse(hhmm));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The cost is selected and its percentage confirmed before the add button is clicked, the same
     * order a user follows on screen.
     */
    private static void adicionarCustoVariavel(TelaCalvedorFinanceiro tc, String custo, String porc) {
        ((JComboBox) c(tc, "comboCustoVariaveis")).setSelectedItem(custo);
        digitar(tc, "txtPorcentagemCustoVariavel", porc);
        ((JButton) c(tc, "btnAdicionarCustoVariavel")).doClick();
    }

    private static String texto(Object tela, String nome) {
        return ((JTextField) c(tela, nome)).getText();
    }

    /** Custos fixo e variável, horário da oficina e mecânicos: grava o plano 1 e, reaberto, mostra os mesmos valores */
    @Test
    public void gravaPlanejamentoELeDeVoltaComHorasECustoPorHora() throws Exception {
        final TelaCalvedorFinanceiro tc = abrirPlanejador();
        // The planner must show exactly two tabs, and the forward button on its last tab must be
        // hidden.
        assertEquals(2, ((JTabbedPane) campo(tc, "tabPanelCalvedor")).getTabCount());
        assertFalse("Avançar da última aba levaria a uma aba removida", ((JButton) campo(tc, "btnAvancarCusVari")).isVisible());
        // All input happens in one naTela block, and the save click comes last. The stored plan
        // therefore holds one fixed cost, one variable cost, six hour spinners and two mechanics.
        naTela(() -> {
            ((JComboBox) c(tc, "comboCustosFixos")).setSelectedItem("Aluguel");
            digitar(tc, "txtValorCustoFixo", "1000");
            ((JButton) c(tc, "btnAdicionarCustoFixo")).doClick();
            adicionarCustoVariavel(tc, "Simples", "10");
            hora(tc, "jspHoraEntradaManha", "08:00");
            hora(tc, "jspHoraSaidaManha", "12:00");
            hora(tc, "jspHoraEntradaTarde", "13:00");
            hora(tc, "jspHoraSaidaTarde", "18:00");
            hora(tc, "jspHoraEntradaManhaSab", "08:00");
            hora(tc, "jspHoraSaidaManhaSab", "12:00");
            digitar(tc, "txtNumFunc", "2");
            ((JButton) c(tc, "btnGravarDados")).doClick();
        });
        // The save raises a dialog; responderMensagem(0) answers it and returns its text, which
        // must be the success message.
        assertEquals("Dados gravados com sucesso.", responderMensagem(0));
        // Windows are closed before reading back, so the values checked next come from storage and
        // not from the window that was just edited.
        fecharJanelas();

        // Reads plan 1 directly through the controller. hora1 holds the weekday morning entry and
        // hora4 the afternoon exit, matching the spinners set above.
        Planejamento p = new CalvedorController().pegaPlanejamento(1);
        assertEquals("08:00", p.getHora1());
        assertEquals("18:00", p.getHora4());
        assertEquals(2, p.getNumero_mecanicos());
        assertEquals(1, p.getCustosFixosAdicionados().size());
        assertEquals(1000.0, p.getCustosFixosAdicionados().get(0).getValor(), 0.001);
        assertEquals(10.0, p.getCustosVariaveisAdicionados().get(0).getPorcentagem(), 0.001);

        TelaCalvedorFinanceiro reaberta = abrirPlanejador();
        // The "0.00" pattern uses the default locale, so the expected strings have the same
        // decimal separator the window shows.
        DecimalFormat df = new DecimalFormat("0.00");
        // (4 h manhã + 5 h tarde) x 5 dias + 4 h no sábado = 49 h/semana, x 4 semanas, x 2 mecânicos
        assertEquals(df.format(196), texto(reaberta, "txtTotalHorasMes"));
        // 196 hours a month times 2 mechanics gives 392 worker hours a month.
        assertEquals(df.format(392), texto(reaberta, "txtHoraFuncionarioMes"));
        // Cost per worker hour is total fixed cost over worker hours: 1000 / 392 ≈ 2.55, shown
        // with an "R$ " prefix.
        assertEquals("R$ " + df.format(1000 / 392.0), texto(reaberta, "txtCustoHoraFuncionario"));
        assertEquals("R$ " + df.format(1000), texto(reaberta, "txtTotalCustosFixos"));
        // The single 10% variable cost is shown as the total percentage, with "%" appended to the
        // formatted number.
        assertEquals(df.format(10) + "%", texto(reaberta, "txtTotalCustosVariaveis"));
        assertEquals("2", texto(reaberta, "txtNumFunc"));
        // The table rows show that the cost descriptions were reloaded too, not only the totals.
        JTable fixos = campo(reaberta, "tabelaCustosFixos");
        assertEquals("Aluguel", fixos.getValueAt(0, 0));
        JTable variaveis = campo(reaberta, "tabelaCustosVariaveis");
        assertEquals("Simples", variaveis.getValueAt(0, 0));
    }

    /** Só a manhã nos dias úteis (08-12, sem tarde nem sábado): as 4 h valem os 5 dias, 20 h/semana */
    @Test
    public void semTurnoDaTardeAsHorasDaManhaContamOsCincoDias() throws Exception {
        final TelaCalvedorFinanceiro tc = abrirPlanejador();
        naTela(() -> {
            hora(tc, "jspHoraEntradaManha", "08:00");
            hora(tc, "jspHoraSaidaManha", "12:00");
            // Every spinner except the weekday morning pair is zeroed, including the Saturday
            // afternoon pair that the first test leaves untouched. Worked: 4 h times 5 weekdays is
            // 20 h a week, and times 4 weeks is 80 h a month.
            for (String s : new String[]{"jspHoraEntradaTarde", "jspHoraSaidaTarde", "jspHoraEntradaManhaSab", "jspHoraSaidaManhaSab",
                    "jspHoraEntradaTardeSab", "jspHoraSaidaTardeSab"}) {
                hora(tc, s, "00:00");
            }
            ((JButton) c(tc, "btnGravarDados")).doClick();
        });
        assertEquals("Dados gravados com sucesso.", responderMensagem(0));
        fecharJanelas();
        DecimalFormat df = new DecimalFormat("0.00");
        TelaCalvedorFinanceiro reaberta = abrirPlanejador();
        assertEquals(df.format(20), texto(reaberta, "txtTotalHorasSemana"));
        assertEquals(df.format(80), texto(reaberta, "txtTotalHorasMes"));
    }

    /**
     * Custo fixo adicionado e ainda não gravado continua no plano depois de abrir e fechar o cadastro de custos fixos,
     * e o cadastro grava um custo com a descrição que ele já tem
     */
    @Test
    public void custoNaoGravadoFicaAoVoltarDoCadastroDeCustos() throws Exception {
        final TelaCalvedorFinanceiro tc = abrirPlanejador();
        naTela(() -> {
            ((JComboBox) c(tc, "comboCustosFixos")).setSelectedItem("Internet");
            digitar(tc, "txtValorCustoFixo", "150");
            ((JButton) c(tc, "btnAdicionarCustoFixo")).doClick();
        });
        // The fixed-cost register opens while the "Internet" cost added above is still unsaved, so
        // only the window state holds it.
        clicar(tc, "btnCadastrarNovoCustoFixo");
        final TelaAdicionarCustoFixo cf = esperarJanela(TelaAdicionarCustoFixo.class);
        // Disposing the register returns to the planner, whose table must still list the unsaved
        // cost.
        naTelaEsperar(cf::dispose);
        final JTable fixos = campo(tc, "tabelaCustosFixos");
        // The table is polled until a row in column 0 reads "Internet", since it may refresh only
        // after the dispose. The message names what was awaited.
        esperarAte(() -> {
            for (int l = 0; l < fixos.getRowCount(); l++) {
                if ("Internet".equals(fixos.getValueAt(l, 0))) {
                    return true;
                }
            }
            return false;
        }, "o custo adicionado e não gravado na tabela");

        CalvedorController pc = new CalvedorController();
        CustoFixo internet = pc.listarCustosFixos().stream().filter(x -> x.getDescricao_custo().equals("Internet")).findFirst().get();
        // Saves the registered cost as an update (false) with the description it already has; code
        // 1 means accepted.
        assertEquals(1, pc.gravarCustoFixo(internet, false).getCod_mensagem());
    }

    /** Custo que o banco recusa (descrição maior que a coluna) não é dado como gravado, novo ou alterado */
    @Test
    public void custoRecusadoPeloBancoNaoEDadoComoGravado() throws Exception {
        // Builds a 300-character string of 'x' by replacing the NUL characters of a new char
        // array.
        String longa = new String(new char[300]).replace('\0', 'x');
        CalvedorController pc = new CalvedorController();
        CustoFixo novo = new CustoFixo();
        novo.setDescricao_custo(longa);
        // Each case must return code 0: a new fixed cost inserted (true), an existing one updated
        // (false) and a new variable cost inserted.
        assertEquals(0, pc.gravarCustoFixo(novo, true).getCod_mensagem());
        CustoFixo internet = pc.listarCustosFixos().stream().filter(x -> x.getDescricao_custo().equals("Internet")).findFirst().get();
        // The loaded "Internet" entity is changed in memory only and then saved as an update, so
        // the rejection concerns the update path.
        internet.setDescricao_custo(longa);
        assertEquals(0, pc.gravarCustoFixo(internet, false).getCod_mensagem());
        CustoVariavel cv = new CustoVariavel();
        cv.setDescricao_custo_variavel(longa);
        assertEquals(0, pc.gravarCustoVariavel(cv, true).getCod_mensagem());
    }

    /** Um custo variável que está no plano pode ser excluído do cadastro; o plano deixa de tê-lo */
    @Test
    public void custoVariavelDoPlanoPodeSerExcluido() throws Exception {
        final TelaCalvedorFinanceiro tc = abrirPlanejador();
        naTela(() -> {
            adicionarCustoVariavel(tc, "ICMS", "5");
            ((JButton) c(tc, "btnGravarDados")).doClick();
        });
        // Answers the save confirmation without checking its text; the plan now contains ICMS at
        // 5%.
        responderMensagem(0);
        // The field is looked up on the test side, and only the click is run through naTela.
        naTela(((JButton) campo(tc, "btnCadastrarNovoCustoVariavel"))::doClick);
        final TelaAddCustoVariavel cv = esperarJanela(TelaAddCustoVariavel.class);
        naTela(() -> {
            ((JComboBox) c(cv, "comboCustosCadastrados")).setSelectedItem("ICMS");
            ((JButton) c(cv, "btnExcluir")).doClick();
        });
        assertEquals("Custo Variável excluído com sucesso.", responderMensagem(0));
        CalvedorController pc = new CalvedorController();
        // Both the variable-cost register and plan 1 must have lost ICMS after the delete.
        assertFalse(pc.listarCustosVariaveis().stream().anyMatch(v -> v.getDescricao_custo_variavel().equals("ICMS")));
        assertFalse(pc.pegaPlanejamento(1).getCustosVariaveisAdicionados().stream()
                .anyMatch(a -> a.getCusto_variavel().getDescricao_custo_variavel().equals("ICMS")));
        // de volta ao planejador (que relê o plano), ele grava sem o custo excluído
        naTela(cv::dispose);
        JTable variaveis = campo(tc, "tabelaCustosVariaveis");
        boolean semIcms = false;
        // Polls up to 50 times at 100 ms, about 5 s, until no row in column 0 reads "ICMS".
        // semIcms is reset to true on each pass and ANDed across the rows, so an empty table also
        // counts as free of ICMS.
        for (int i = 0; i < 50 && !semIcms; i++) {
            Thread.sleep(100);
            semIcms = true;
            for (int l = 0; l < variaveis.getRowCount(); l++) {
                semIcms &= !"ICMS".equals(variaveis.getValueAt(l, 0));
            }
        }
        assertTrue("o planejador ainda mostra o custo excluído", semIcms);
        // Saving again must succeed now that the plan no longer references the deleted cost.
        naTela(((JButton) campo(tc, "btnGravarDados"))::doClick);
        assertEquals("Dados gravados com sucesso.", responderMensagem(0));
    }
}
