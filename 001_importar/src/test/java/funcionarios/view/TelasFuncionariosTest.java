/*
 * GUI tests for the professional screens. The first test creates a record through
 * TelaCadastroDeFuncionarios and TelaDadosFuncionario, edits it, prints it and deletes it. At each
 * step it checks the table, the saved Funcionario read through FuncionarioController, or the text
 * of DialogImpressaoPadrao. The second test fills TelaReciboFuncionario and checks the generated
 * receipt text. Both tests share the setup started once by TelasClientesVeiculosTest.iniciar, and
 * every window is closed after each test.
 */
package funcionarios.view;

import static clientes.view.TelasClientesVeiculosTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static principal.view.AcessoTeste.*;

import clientes.view.TelasClientesVeiculosTest;

import com.toedter.calendar.JDateChooser;

import funcionarios.controller.FuncionarioController;
import funcionarios.model.entity.Funcionario;

import java.util.GregorianCalendar;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import principal.view.TelaPrincipal;
import util.DialogImpressaoPadrao;

/** Profissionais, abertos do menu Profissionais da TelaPrincipal (CEP pelo substituto do servidor). */
public class TelasFuncionariosTest {

    /**
     * Runs once for the whole class, so both tests use the same setup from
     * TelasClientesVeiculosTest.
     */
    @BeforeClass
    public static void iniciarServidor() throws Exception {
        TelasClientesVeiculosTest.iniciar();
    }

    @AfterClass
    public static void pararServidor() {
        TelasClientesVeiculosTest.parar();
    }

    /**
     * Closing every window after each test keeps leftover windows out of the esperarJanela lookups
     * in the next test.
     */
    @After
    public void fechar() throws Exception {
        fecharJanelas();
    }

    /** Novo profissional com endereço pelo CEP; a comissão editada como "5%" é gravada com a outra já exibida como "10 %" */
    @Test
    public void profissionalGravadoComissaoEditadaImpressoEExcluido() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaCadastroDeFuncionarios lista = abrirDoMenu(tp, "mniProfissionais", TelaCadastroDeFuncionarios.class);
        clicar(lista, "btnNovo");
        TelaDadosFuncionario df = esperarJanela(TelaDadosFuncionario.class);
        escrever(df, "txtNome", "Ana Mecânica");
        escrever(df, "txtCpf", "123.456.789-00");
        escrever(df, "txtCargo", "Mecânica");
        escrever(df, "txtComissaoProdutos", "10%");
        // The city is checked right away to confirm the CEP lookup filled the address before the
        // save. The street is only checked later, in the printed text.
        consultarCep(df, "80010-000");
        assertEquals("Curitiba", texto(df, "txtCidade"));
        clicar(df, "btnGravarDados");
        assertEquals("Profissional gravado com sucesso.", responderMensagem(0));
        clicar(df, "btnFechar");
        // The list is searched by column 1 (name) after the data window closes, and the test waits
        // until the row shows up. Column 4 shows the products commission in display form, with a
        // space before the percent sign.
        esperar(() -> linhaCom(lista, "tabelaFuncionarios", 1, "Ana Mecânica") >= 0);
        JTable tabela = campo(lista, "tabelaFuncionarios");
        int linha = linhaCom(lista, "tabelaFuncionarios", 1, "Ana Mecânica");
        assertEquals("10 %", tabela.getValueAt(linha, 4));

        // The selection is made through naTela, because btnEditar acts on the selected row.
        naTela(() -> tabela.setRowSelectionInterval(linha, linha));
        clicar(lista, "btnEditar");
        TelaDadosFuncionario edita = esperarJanela(TelaDadosFuncionario.class);
        // The edit window shows the stored value in display form ("10 %"), not as typed ("10%").
        // The save below must read this form back as 10, which the controller check at the end
        // confirms.
        assertEquals("10 %", texto(edita, "txtComissaoProdutos"));
        escrever(edita, "txtComissaoServicos", "5%");
        clicar(edita, "btnGravarDados");
        assertEquals("Profissional gravado com sucesso.", responderMensagem(0));
        Funcionario filtro = new Funcionario();
        filtro.setNome_funcionario("Ana Mecânica");
        // The stored integers are read through the controller, not the screen. get(0) takes the
        // first professional matched by the name filter.
        Funcionario gravado = new FuncionarioController().listarFuncionarios(filtro).get(0);
        assertEquals(10, gravado.getComissao_produto());
        assertEquals(5, gravado.getComissao_servico());

        clicar(edita, "btnImprimirDados");
        DialogImpressaoPadrao di = esperarJanela(DialogImpressaoPadrao.class);
        String impresso = textoImpresso(di);
        // The printed text must include the street filled by the CEP lookup and the services
        // commission with two decimals, so 5 is printed as "5,00 %".
        assertTrue(impresso, impresso.contains("Ana Mecânica") && impresso.contains("Praça Tiradentes") && impresso.contains("5,00 %"));
        naTela(di::dispose);
        // After the print dialog is disposed, the test waits until the data window is found again,
        // then disposes it as well.
        esperarJanela(TelaDadosFuncionario.class);
        naTela(edita::dispose);

        // The list may be reloaded after the edit, so the row index is looked up again by name
        // instead of reusing linha.
        esperar(() -> tabela.getRowCount() > 0);
        int nova = linhaCom(lista, "tabelaFuncionarios", 1, "Ana Mecânica");
        naTela(() -> tabela.setRowSelectionInterval(nova, nova));
        // Delete raises two messages in turn. The first is answered without checking its text, and
        // only the second is expected to be the success message.
        clicar(lista, "btnExcluir");
        responderMensagem(0);
        assertEquals("Profissional excluído com sucesso.", responderMensagem(0));
        // The same name filter must now return nothing, so the row is gone from the database and
        // not only from the table.
        assertTrue(new FuncionarioController().listarFuncionarios(filtro).isEmpty());
    }

    @Test
    public void reciboDoProfissionalPreencheOsDadosDoPagamento() throws Exception {
        TelaPrincipal tp = abrirTelaPrincipal(entrar("admin", "root", TODOS_MODULOS));
        TelaReciboFuncionario tr = abrirDoMenu(tp, "mniReciboProfissional", TelaReciboFuncionario.class);
        escrever(tr, "txtEmpresa", "Oficina Teste");
        escrever(tr, "txtProfissional", "Ana Mecânica");
        escrever(tr, "txtValor", "150,00");
        escrever(tr, "txtDescricao", "comissões de maio");
        JDateChooser data = campo(tr, "jdcData");
        // The date is set on the event thread and waited for. GregorianCalendar months are
        // zero-based, so 4 is the fifth month, which matches "maio" in the expected text.
        SwingUtilities.invokeAndWait(() -> data.setDate(new GregorianCalendar(2024, 4, 31).getTime()));
        clicar(tr, "btnGerarRecibo");
        String impresso = textoImpresso(esperarJanela(DialogImpressaoPadrao.class));
        // The amount typed as "150,00" must also come out written in words inside the same
        // sentence as the payer and the description.
        assertTrue(impresso, impresso.contains("Recebi de Oficina Teste a importância de 150,00 (Cento E Cinquenta Reais), referente a comissões de maio."));
        assertTrue(impresso, impresso.contains("Curitiba, 31 de maio de 2024") && impresso.contains("Ana Mecânica"));
    }
}
