package calvedor.view;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoFixoAdd;
import util.Funcoes;

public class TelaCalvedorFinanceiro extends javax.swing.JDialog {

    // Lista de Custos Fixos cadastrados
    private List<CustoFixo> listaCustosFixos;
    // Lista de Custos Fixos que estão adicionados ao planejamento
    private List<CustoFixoAdd> custosFixosAdicionados;

    // Soma de todos os Custos Fixos

    private double total_custos_fixos = 0.0;
    private final DecimalFormat decimalFormat;

    // Total de horas de trabalho dos Funcionarios no mês.
    private double total_horas_mes = 0.0;

    // Soma das horas de todos os Funcionarios trabalharam no mês.
    private double hora_mecanico_mes = 0.0;

    // Valor da hora de trabalho prestado por um Funcionario (mecânico).
    private double custo_hora_mecanico = 0.0;

    // Lucro almejado
    private double lucro_planejado = 0.0;

    // Objeto Calvedor Controller.
    private final CalvedorController pc;

    // Faturamento realizado
    private double faturamento_realizado = 0.0;

    // Tempo de execução do serviço especificado pelo usuário.
    private double tempo_execucao_horas = 0.0;

    // Valor estipulado pelo usuário para o lucro das Peças
    private double lucro_porc_peca = 0.0;

    // Valor de Custo de Peça especificado pelo usuário.
    private double val_custo_peca = 0.0;

    // Objeto com funções úteis.
    private final Funcoes fn = new Funcoes();

    // Valor de acordo com o número de mecânicos.
    private void txtNumFuncKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtNumFunc.getText().equals("")) {
                try {
                    Integer.parseInt(txtNumFunc.getText());
                } catch (Exception ex) {
                    txtNumFunc.setText("");
                    return;
                }
            }

            if (!txtNumFunc.getText().equals("")) {

                hora_mecanico_mes = 0.0;
                custo_hora_mecanico = 0.0;

                int numero_mecanicos = Integer.parseInt(txtNumFunc.getText());

                hora_mecanico_mes = total_horas_mes * numero_mecanicos;
                custo_hora_mecanico = total_custos_fixos / hora_mecanico_mes;
                if (Double.isInfinite(custo_hora_mecanico)) {
                    custo_hora_mecanico = 0.0;
                }
                txtHoraFuncionarioMes.setText(decimalFormat.format(hora_mecanico_mes));
                txtCustoHoraFuncionario.setText("R$ " + decimalFormat.format(custo_hora_mecanico));
                btnAvancarCusVari.setEnabled(true);
                calcularValores();

            } else {
                hora_mecanico_mes = 0.0;
                custo_hora_mecanico = 0.0;

                int numero_mecanicos = 0;

                hora_mecanico_mes = total_horas_mes * numero_mecanicos;
                custo_hora_mecanico = total_custos_fixos / hora_mecanico_mes;
                if (Double.isInfinite(custo_hora_mecanico)) {
                    custo_hora_mecanico = 0.0;
                }
                txtNumFunc.setText("0");
                txtHoraFuncionarioMes.setText(decimalFormat.format(hora_mecanico_mes));
                txtCustoHoraFuncionario.setText("R$ " + decimalFormat.format(custo_hora_mecanico));
                btnAvancarCusVari.setEnabled(true);
                calcularValores();

            }

        }
    }

    private void txtLucroPlanejadoKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtLucroPlanejado.getText().equals("")) {
                try {
                    fn.precoTextoParaDouble(txtLucroPlanejado.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtLucroPlanejado.setText("");
                    return;
                }
            }

            if (!txtLucroPlanejado.getText().equals("")) {
                // Se o campo estiver preenchido, transforma/converte em double.
                lucro_planejado = fn.precoTextoParaDouble(txtLucroPlanejado.getText());
                txtLucroPlanejado.setText(fn.doubleParaPreco(lucro_planejado));
                calcularValores();
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                lucro_planejado = 0.0;
                txtLucroPlanejado.setText("R$ " + df.format(lucro_planejado));
                calcularValores();

            }

        }
    }

    private void txtFaturamentoRealizadoKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtFaturamentoRealizado.getText().equals("")) {
                try {
                    fn.precoTextoParaDouble(txtFaturamentoRealizado.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtFaturamentoRealizado.setText("");
                    return;
                }
            }

            if (!txtFaturamentoRealizado.getText().equals("")) {
                // Se o campo estiver preenchido, transforma/converte em double.
                faturamento_realizado = fn.precoTextoParaDouble(txtFaturamentoRealizado.getText());
                txtFaturamentoRealizado.setText(fn.doubleParaPreco(faturamento_realizado));
                calcularValores();
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                faturamento_realizado = 0.0;
                txtFaturamentoRealizado.setText("R$ " + df.format(faturamento_realizado));
                calcularValores();
            }
        }
    }

    private void txtNomeServicoKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTempoExecucaoHora.requestFocus();
        }
    }

    private void txtTempoExecucaoHoraKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                Integer.parseInt(txtTempoExecucaoHora.getText());
            } catch (Exception ex) {
                ex.printStackTrace();
                txtTempoExecucaoHora.setText("");
                return;
            }
            tempo_execucao_horas = 0.0;
            tempo_execucao_horas = Double.parseDouble(txtTempoExecucaoHora.getText());
            txtTempoExecucaoMinuto.requestFocus();
        }
    }

// Valor do lucro sobre o custo da peça
    private void txtPorcLucroPecaKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtPorcLucroPeca.getText().equals("")) {
                try {
                    fn.porcTextoParaDouble(txtPorcLucroPeca.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtPorcLucroPeca.setText("");
                    return;
                }
            }

            if (!txtPorcLucroPeca.getText().equals("")) {
                // Se o campo estiver preenchido, transforma/converte em double.
                lucro_porc_peca = fn.porcTextoParaDouble(txtPorcLucroPeca.getText());
                txtPorcLucroPeca.setText(fn.doubleParaPorcentagem(lucro_porc_peca));
                calculaPrecoPeca();
            } else {
                lucro_porc_peca = 0.0;
                txtPorcLucroPeca.setText(decimalFormat.format(lucro_porc_peca) + "%");
                calculaPrecoPeca();
            }

        }
    }

    private void txtDescPecaKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValCustoPeca.requestFocus();
        }
    }

    private void txtValCustoPecaKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtValCustoPeca.getText().equals("")) {
                try {
                    fn.precoTextoParaDouble(txtValCustoPeca.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtValCustoPeca.setText("");
                    return;
                }
            }

            if (!txtValCustoPeca.getText().equals("")) {
                // Se o campo estiver preenchido, transforma/converte em double.
                val_custo_peca = fn.precoTextoParaDouble(txtValCustoPeca.getText());
                txtValCustoPeca.setText(fn.doubleParaPreco(val_custo_peca));
                txtPorcLucroPeca.requestFocus();
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                val_custo_peca = 0.0;
                txtValCustoPeca.setText("R$ " + df.format(val_custo_peca));
                txtPorcLucroPeca.requestFocus();
            }

        }
    }

    private void txtValorCustoFixoKeyPressed(java.awt.event.KeyEvent evt) {
// Método executado ao pressionar tecla no campo.

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtValorCustoFixo.getText().equals("")) {
                try {
                    fn.precoTextoParaDouble(txtValorCustoFixo.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtValorCustoFixo.setText("");
                    return;
                }
            }

            if (!txtValorCustoFixo.getText().equals("")) {
                double valorVenda = fn.precoTextoParaDouble(txtValorCustoFixo.getText());
                txtValorCustoFixo.setText(fn.doubleParaPreco(valorVenda));
                btnAdicionarCustoFixo.setEnabled(true);
                btnAdicionarCustoFixo.requestFocus();
            } else {
                btnAdicionarCustoFixo.setEnabled(false);
            }
        }
    }

// Janela para cadastrar um novo Custo Fixo.
    private void btnCadastrarNovoCustoFixoActionPerformed(java.awt.event.ActionEvent evt) {
// Abre uma nova janela para cadastrar um Custo Fixo.

        // Seta o Cursor como Aguarde antes de abrir Janela.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        TelaAdicionarCustoFixo cf = new TelaAdicionarCustoFixo(null, true);
        cf.setLocationRelativeTo(null);
        cf.setModal(true);

// Restaura o Cursor padrão antes de exibir a Janela.
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        cf.setVisible(true);

// Repreenche a ComboBox com os dados atualizados.
        preencheComboCustosFixos();

// Preenche os campos de consulta.
        preencheCamposConsulta();
    }

// Método executado ao selecionar um item da Combobox de Custos Fixos.
    private void comboCustosFixosActionPerformed(java.awt.event.ActionEvent evt) {
        if (comboCustosFixos.getSelectedItem() != null && !comboCustosFixos.getSelectedItem().equals("")) {

            setCustoFixoSelecionado(this.listaCustosFixos.get(comboCustosFixos.getSelectedIndex()));

            System.out.println("Custo fixo selecionado: " + this.listaCustosFixos.get(comboCustosFixos.getSelectedIndex()).getDescricao_custo());

            txtValorCustoFixo.setEnabled(true);
            txtValorCustoFixo.setText("");
            txtValorCustoFixo.requestFocus();
        }
    }

// Executado ao clicar no botão Adicionar.
    private void btnAdicionarCustoFixoActionPerformed(java.awt.event.ActionEvent evt) {
// Inicializa a Lista de CustoFixoAdd.
        if (custosFixosAdicionados == null) {
            custosFixosAdicionados = new ArrayList<>();
        }

        if (getCustoFixoSelecionado() == null) {
            JOptionPane.showMessageDialog(null, "Nenhum Custo Fixo foi selecionado.", "Adicionar Custo Fixo", JOptionPane.INFORMATION_MESSAGE);
            comboCustosFixos.requestFocus();
            return;
        }

        double valor_custo_fixo = fn.precoTextoParaDouble(txtValorCustoFixo.getText());

        boolean enc = false;

        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            if (getCustoFixoSelecionado().getCod_custo() == custosFixosAdicionados.get(i).getCusto_fixo().getCod_custo()) {
                custosFixosAdicionados.get(i).setValor(valor_custo_fixo);
                enc = true;
            }
        }

        if (!enc) {
            CustoFixoAdd cfAdd = new CustoFixoAdd();
            cfAdd.setCusto_fixo(getCustoFixoSelecionado());
            cfAdd.setValor(valor_custo_fixo);
            custosFixosAdicionados.add(cfAdd);
        }

        int num_linhas = tabelaCustosFixos.getRowCount();
        int linhas_inserir = custosFixosAdicionados.size();

        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosFixos.getModel();

            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[]{"", ""});
            }
        }

        int linhas = tabelaCustosFixos.getRowCount();

        for (int i = 0; i < linhas; i++) {
            tabelaCustosFixos.setValueAt("", i, 0);
            tabelaCustosFixos.setValueAt("", i, 1);
        }

        DecimalFormat df = new DecimalFormat("0.00");

        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            String vs = df.format(custosFixosAdicionados.get(i).getValor());
            vs = "R$ " + vs;
            tabelaCustosFixos.setValueAt(custosFixosAdicionados.get(i).getCusto_fixo().getDescricao_custo(), i, 0);
            tabelaCustosFixos.setValueAt(vs, i, 1);
        }

        double tot_custos = 0.0;

        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            tot_custos += custosFixosAdicionados.get(i).getValor();
        }

        total_custos_fixos = tot_custos;

        if (custosFixosAdicionados.isEmpty()) {
            total_custos_fixos = 0.0;
        }

        txtTotalCustosFixos.setEnabled(true);
        txtTotalCustosFixos.setText("R$ " + df.format(total_custos_fixos));

        txtValorCustoFixo.setText("");
        btnAdicionarCustoFixo.setEnabled(false);
        comboCustosFixos.requestFocus();
        btnAvancarInfoContas.setEnabled(true);
        tabPanelCalvedor.setEnabledAt(1, true);
        jspHoraEntradaManha.setEnabled(true);
        jspHoraSaidaManha.setEnabled(true);
        jspHoraEntradaTarde.setEnabled(true);
        jspHoraSaidaTarde.setEnabled(true);
        jspHoraEntradaManhaSab.setEnabled(true);
        jspHoraSaidaManhaSab.setEnabled(true);
        jspHoraEntradaTardeSab.setEnabled(true);
        jspHoraSaidaTardeSab.setEnabled(true);

        calcularValores();
    }

// Método executado ao pressionar o Botão Avançar, para ir para a próxima Aba.
    private void btnAvancarInfoContasActionPerformed(java.awt.event.ActionEvent evt) {
        tabPanelCalvedor.setSelectedIndex(1);
    }

// Método executado à abertura da janela.
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
//Pega o planejamento 1.
        setPlanejamentoSelecionado(this.pc.pegaPlanejamento(1));

// Se o planejamento existir, o método preencheCamposConsulta é executado.
// Caso contrário, a Tab é desabilitada.
        if (getPlanejamentoSelecionado() != null) {
            preencheCamposConsulta();
        } else {
            desabilitaTabPanel();
        }

    }

// Método executado ao clicar em Custo Fixo da tabela.
    private void tabelaCustosFixosMouseClicked(java.awt.event.MouseEvent evt) {
// Só funciona quando a tabela estiver habilitada.

        if (tabelaCustosFixos.isEnabled()) {
            int linhaSelecionada = tabelaCustosFixos.getSelectedRow();

// Se não houver linha selecionada ou ela estiver vazia.
            if (linhaSelecionada == -1 || tabelaCustosFixos.getValueAt(linhaSelecionada, 0).equals("") || tabelaCustosFixos.getValueAt(linhaSelecionada, 1).equals("")) {
                btnRemoverCustoFixo.setEnabled(false);
                return;
            }

// Se a linha selecionada estiver preenchida, Clique da mouse é validado.
            if (evt.getClickCount() == 1) {
                if (tabelaCustosFixos.getValueAt(linhaSelecionada, 0).equals("") || tabelaCustosFixos.getValueAt(linhaSelecionada, 1).equals("")) {
                    btnRemoverCustoFixo.setEnabled(false);
                    return;
                }
                String desc_custo = tabelaCustosFixos.getValueAt(linhaSelecionada, 0).toString();
                for (int i = 0; i < custosFixosAdicionados.size(); i++) {
                    if (desc_custo.equals(custosFixosAdicionados.get(i).getCusto_fixo().getDescricao_custo())) {
                        setCustoFixoSelecionado(custosFixosAdicionados.get(i).getCusto_fixo());
                    }
                }
                btnRemoverCustoFixo.setEnabled(true);

            }
        }
    }

    private void btnGravarDadosCfActionPerformed(ActionEvent evt) {
        btnGravarDadosActionPerformed(null);
    }

    private javax.swing.JButton btnAdicionarCustoFixo;
    private javax.swing.JButton btnAvancarCusVari;
    private javax.swing.JButton btnAvancarInfoContas;
    private javax.swing.JButton btnRemoverCustoFixo;
    private javax.swing.JComboBox comboCustosFixos;
    private javax.swing.JSpinner jspHoraEntradaManha;
    private javax.swing.JSpinner jspHoraEntradaManhaSab;
    private javax.swing.JSpinner jspHoraEntradaTarde;
    private javax.swing.JSpinner jspHoraEntradaTardeSab;
    private javax.swing.JSpinner jspHoraSaidaManha;
    private javax.swing.JSpinner jspHoraSaidaManhaSab;
    private javax.swing.JSpinner jspHoraSaidaTarde;
    private javax.swing.JSpinner jspHoraSaidaTardeSab;
    private javax.swing.JTabbedPane tabPanelCalvedor;
    private javax.swing.JTable tabelaCustosFixos;
    private javax.swing.JTextField txtCustoHoraFuncionario;
    private javax.swing.JTextField txtFaturamentoRealizado;
    private javax.swing.JTextField txtHoraFuncionarioMes;
    private javax.swing.JTextField txtLucroPlanejado;
    private javax.swing.JTextField txtNumFunc;
    private javax.swing.JTextField txtPorcLucroPeca;
    private javax.swing.JTextField txtTempoExecucaoHora;
    private javax.swing.JTextField txtTempoExecucaoMinuto;
    private javax.swing.JTextField txtTotalCustosFixos;
    private javax.swing.JTextField txtValCustoPeca;
    private javax.swing.JTextField txtValorCustoFixo;
}
