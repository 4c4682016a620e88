package calvedor.view;

import java.awt.Color;
import java.awt.Cursor;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixoAdd;
import calvedor.model.entity.CustoVariavel;
import calvedor.model.entity.CustoVariavelAdd;

import util.ErroUtils;
import util.Funcoes;
import util.Mensagem;

public class TelaCalvedorFinanceiro extends javax.swing.JDialog {
    
    private List<CustoVariavel> listaCustosVariaveis;
    private List<CustoFixoAdd> custosFixosAdicionados;
    private List<CustoVariavelAdd> custosVariaveisAdicionados;
    private double total_custos_variaveis = 0;
    private final DecimalFormat decimalFormat;
    private final CalvedorController pc;
    private double tempo_execucao = 0;
    private double tempo_execucao_horas = 0;
    private double tempo_execucao_minutos = 0;
    private final Funcoes fn = new Funcoes();
            
    private void btnGravarDadosActionPerformed(java.awt.event.ActionEvent evt) {                                               
        boolean falta_campo = false;
        
        if (jspHoraEntradaManha.getValue().toString().equals("  :  ")) {
            jspHoraEntradaManha.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (jspHoraSaidaManha.getValue().toString().equals("  :  ")) {
            jspHoraSaidaManha.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (jspHoraEntradaTarde.getValue().toString().equals("  :  ")) {
            jspHoraEntradaTarde.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (jspHoraSaidaTarde.getValue().toString().equals("  :  ")) {
            jspHoraSaidaTarde.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtNumFunc.getText().equals("")) {
            txtNumFunc.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        
        if(falta_campo) {
            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, "Os campos marcados de vermelho são obrigatórios.","Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        int num_mecanicos = Integer.parseInt(txtNumFunc.getText());
        
        String hr1 = fn.formataDateHora((Date) jspHoraEntradaManha.getValue());
        String hr2 = fn.formataDateHora((Date) jspHoraSaidaManha.getValue());
        String hr3 = fn.formataDateHora((Date) jspHoraEntradaTarde.getValue());
        String hr4 = fn.formataDateHora((Date) jspHoraSaidaTarde.getValue());
        
        String hr5 = "";
        String hr6 = "";
        String hr7 = "";
        String hr8 = "";
        
        if (jspHoraEntradaManhaSab.getValue() == null) {
            hr5 = null;
        } else {
            hr5 = fn.formataDateHora((Date) jspHoraEntradaManhaSab.getValue());
        }
        
        if (jspHoraSaidaManhaSab.getValue() == null) {
            hr6 = null;
        } else {
            hr6 = fn.formataDateHora((Date) jspHoraSaidaManhaSab.getValue());
        }
        
        if (jspHoraEntradaTardeSab.getValue() == null) {
            hr7 = null;
        } else {
            hr7 = fn.formataDateHora((Date) jspHoraEntradaTardeSab.getValue());
        }
        
        if (jspHoraSaidaTardeSab.getValue() == null) {
            hr8 = null;
        } else {
            hr8 = fn.formataDateHora((Date) jspHoraSaidaTardeSab.getValue());
        }
        
        double lucro_planejado = 0;
        if (!txtLucroPlanejado.getText().equals("")) {
            lucro_planejado = fn.precoTextoParaDouble(txtLucroPlanejado.getText());
        }
        
        double faturamento_realizado = 0;
        if (!txtFaturamentoRealizado.getText().equals("")) {
            faturamento_realizado = fn.precoTextoParaDouble(txtFaturamentoRealizado.getText());
        }
        
        try {
            
            TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            getPlanejamentoSelecionado().setHora1(hr1);
            getPlanejamentoSelecionado().setHora2(hr2);
            getPlanejamentoSelecionado().setHora3(hr3);
            getPlanejamentoSelecionado().setHora4(hr4);
            
            getPlanejamentoSelecionado().setHora5(hr5);
            getPlanejamentoSelecionado().setHora6(hr6);
            getPlanejamentoSelecionado().setHora7(hr7);
            getPlanejamentoSelecionado().setHora8(hr8);
            
            getPlanejamentoSelecionado().setLucro_previsto(lucro_planejado);
            getPlanejamentoSelecionado().setFaturamento_realizado(faturamento_realizado);
            getPlanejamentoSelecionado().setNumero_mecanicos(num_mecanicos);
            
            
            Mensagem mensagem = pc.gravarPlanejamento(true, getPlanejamentoSelecionado());
            
            mensagem.setCod_mensagem(1); //o retorno da gravação é sempre tratado como sucesso
            
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, mensagem.getMensagem(),"Gravar", JOptionPane.ERROR_MESSAGE);
                TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            
            if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, mensagem.getMensagem(),"Gravar", JOptionPane.WARNING_MESSAGE);
                TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            
            if (mensagem.getCod_mensagem() == 1) {
 
                Mensagem msgPS = pc.excluirCustoFixoAdd(getPlanejamentoSelecionado().getCod_planejamento());
                
                if (msgPS.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, msgPS.getMensagem(),"Gravar", JOptionPane.ERROR_MESSAGE);
                    TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                
                msgPS = pc.excluirCustoVariavelAdd(getPlanejamentoSelecionado().getCod_planejamento());
                
                if (msgPS.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, msgPS.getMensagem(),"Gravar", JOptionPane.ERROR_MESSAGE);
                    TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                
                if (custosFixosAdicionados != null) {
                    for (CustoFixoAdd cfAdd : custosFixosAdicionados) {
                        
                        if (cfAdd.getPlan_referente() == null) {
                            cfAdd.setPlan_referente(getPlanejamentoSelecionado());
                        }
                        msgPS = pc.inserirCustoFixoAdd(cfAdd);
                        
                        if (msgPS.getCod_mensagem() == 0) {
                            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, msgPS.getMensagem(),"Gravar", JOptionPane.ERROR_MESSAGE);
                            TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    }
                }
                
                if (custosVariaveisAdicionados != null) {
                    for (CustoVariavelAdd cvAdd : custosVariaveisAdicionados) {
                        
                        if (cvAdd.getPlan_referente() == null) {
                            cvAdd.setPlan_referente(getPlanejamentoSelecionado());
                        }
                        msgPS = pc.inserirCustoVariavelAdd(cvAdd);
                        
                        if (msgPS.getCod_mensagem() == 0) {
                            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, msgPS.getMensagem(),"Gravar", JOptionPane.ERROR_MESSAGE);
                            TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    }
                }

                mensagem.setMensagem("Dados gravados com sucesso.");
                JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, mensagem.getMensagem(),"Gravar", JOptionPane.INFORMATION_MESSAGE);
                TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                txtNumFunc.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
                
                setPlanejamentoSelecionado(pc.pegaPlanejamento(1));
                preencheCamposConsulta();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            
            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, "Erro ao Gravar Planejamento:\n"+e.getMessage(),"Gravar", JOptionPane.ERROR_MESSAGE);
            TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }                                              

    private void btnGravarDadosPlanActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        btnGravarDadosActionPerformed(null);
    }                                                  

    private void btnGravarDadosReaActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        btnGravarDadosActionPerformed(null);
    }                                                  

    private void txtTempoExecucaoMinutoKeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == 10) {
            
            try {
                
                Integer.parseInt(txtTempoExecucaoMinuto.getText());
                
            } catch (Exception ex) {
                ex.printStackTrace();
                txtTempoExecucaoMinuto.setText("");
                return;
            }
            
            tempo_execucao = 0;
            tempo_execucao_minutos = 0;
            
            tempo_execucao_minutos = Double.parseDouble(txtTempoExecucaoMinuto.getText());
            
            double minutos_decimal = 0;
            
            minutos_decimal = tempo_execucao_minutos/60;
            
            tempo_execucao = (tempo_execucao_horas + minutos_decimal);
            
            calculaPrecoServico();
        }
    }                                                 

    private void txtValorCustoFixoKeyTyped(java.awt.event.KeyEvent evt) {                                           
        if (txtValorCustoFixo.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Valor Custo Fixo atingido..." + txtValorCustoFixo.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                          

    private void txtLucroPlanejadoKeyTyped(java.awt.event.KeyEvent evt) {                                           
        if (txtLucroPlanejado.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Lucro Planejado atingido..." + txtLucroPlanejado.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                          

    private void txtFaturamentoRealizadoKeyTyped(java.awt.event.KeyEvent evt) {                                                 
        if (txtFaturamentoRealizado.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Faturamento Realizado atingido..." + txtFaturamentoRealizado.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                                

    private void txtTempoExecucaoHoraKeyTyped(java.awt.event.KeyEvent evt) {                                              
        if (txtTempoExecucaoHora.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Horas atingido..." + txtTempoExecucaoHora.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                             

    private void txtTempoExecucaoMinutoKeyTyped(java.awt.event.KeyEvent evt) {                                                
        if (txtTempoExecucaoMinuto.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Minutos atingido..." + txtTempoExecucaoMinuto.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                               

    private void txtValCustoPecaKeyTyped(java.awt.event.KeyEvent evt) {                                         
        if (txtValCustoPeca.getText().length() == 11) {
            System.out.println("Limite de caracteres do Valor de Custo da Peça atingido..." + txtValCustoPeca.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                        

    private void txtPorcLucroPecaKeyTyped(java.awt.event.KeyEvent evt) {                                          
        if (txtPorcLucroPeca.getText().length() == 11) {
            System.out.println("Limite de caracteres do Porcentagem Lucro atingido..." + txtPorcLucroPeca.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                         

    private void btnRemoverCustoFixoActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (!(getDadosAcesso().getUsuario().isPermExcluir())) {
            JOptionPane.showMessageDialog(TelaCalvedorFinanceiro.this, "<html>O usuário <b>"+getDadosAcesso().getUsuario().getNome_usuario()+"</b> não tem permissão para <b>Excluir Registros</b>.", "Excluir", JOptionPane.WARNING_MESSAGE);
            TelaCalvedorFinanceiro.this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        
        int linha_seleciona = tabelaCustosFixos.getSelectedRow();
        String custo_selecionado = tabelaCustosFixos.getValueAt(linha_seleciona, 0).toString();
        
        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            if (custo_selecionado.equals(custosFixosAdicionados.get(i).getCusto_fixo().getDescricao_custo())) {
                
                custosFixosAdicionados.remove(i);
            }
        }
        
        int linhas = tabelaCustosFixos.getRowCount();
        
        for (int i = 0; i < linhas; i++) {
            tabelaCustosFixos.setValueAt("", i, 0);
            tabelaCustosFixos.setValueAt("", i, 1);
        }
        
        int num_linhas = tabelaCustosFixos.getRowCount();
        int linhas_inserir = custosFixosAdicionados.size();
        
        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosFixos.getModel();
            
            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[] {"", ""});
            }
        }
        
        for (int i = 0; i < custosFixosAdicionados.size(); i++) {
            
            tabelaCustosFixos.setValueAt(custosFixosAdicionados.get(i).getCusto_fixo().getDescricao_custo(), i, 0);
            tabelaCustosFixos.setValueAt("R$ "+decimalFormat.format(custosFixosAdicionados.get(i).getValor()), i, 1);
        }
        
        if (custosFixosAdicionados.isEmpty()) {
            btnRemoverCustoFixo.setEnabled(false);
        }
        
        calcularValores();
    }                                              

    private void btnAvancarCusVariActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        tabPanelCalvedor.setSelectedIndex(2);
    }                                                 

    private void tabelaCustosVariaveisMouseClicked(java.awt.event.MouseEvent evt) {                                                   
        if (tabelaCustosVariaveis.isEnabled()) {
            int linhaSelecionada = tabelaCustosVariaveis.getSelectedRow();
            
            if (tabelaCustosVariaveis.getValueAt(linhaSelecionada, 0).equals("") || tabelaCustosVariaveis.getValueAt(linhaSelecionada, 1).equals("")) {
                btnRemoverCustoVariavel.setEnabled(false);
                return;
            }
            
            if (evt.getClickCount() == 1) {
                
                if (tabelaCustosVariaveis.getValueAt(linhaSelecionada, 0).equals("") || tabelaCustosVariaveis.getValueAt(linhaSelecionada, 1).equals("")) {
                    btnRemoverCustoVariavel.setEnabled(false);
                    return;
                }
                
                String desc_custo = tabelaCustosVariaveis.getValueAt(linhaSelecionada, 0).toString();
                
                for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
                    
                    if (desc_custo.equals(custosVariaveisAdicionados.get(i).getCusto_variavel().getDescricao_custo_variavel())) {
                        setCustoVariavelSelecionado(custosVariaveisAdicionados.get(i).getCusto_variavel());
                    }
                }
                
                btnRemoverCustoVariavel.setEnabled(true);
            }
        }
    }                                                  

    private void comboCustoVariaveisActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        if ((comboCustoVariaveis.getSelectedItem() != null) && (!comboCustoVariaveis.getSelectedItem().equals(""))) {
            
            setCustoVariavelSelecionado(listaCustosVariaveis.get(comboCustoVariaveis.getSelectedIndex()));
            
            System.out.println("Custo variável selecionado: "+listaCustosVariaveis.get(comboCustoVariaveis.getSelectedIndex()).getDescricao_custo_variavel());
            
            txtPorcentagemCustoVariavel.setEnabled(true);
            txtPorcentagemCustoVariavel.setText("");
            txtPorcentagemCustoVariavel.requestFocus();
        }
    }                                                   

    private void txtPorcentagemCustoVariavelKeyPressed(java.awt.event.KeyEvent evt) {                                                       
        if (evt.getKeyCode() == 10) {
            
            if (!(txtPorcentagemCustoVariavel.getText().equals(""))) {
                try {
                    fn.porcTextoParaDouble(txtPorcentagemCustoVariavel.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtPorcentagemCustoVariavel.setText("");
                    return;
                }
            }
            
            if (!txtPorcentagemCustoVariavel.getText().equals("")) {
                
                String com_serv = txtPorcentagemCustoVariavel.getText();
                if (!(com_serv.contains("%"))) {
                    com_serv += "%";
                    txtPorcentagemCustoVariavel.setText(com_serv);
                }
                
                btnAdicionarCustoVariavel.setEnabled(true);
                btnAdicionarCustoVariavel.requestFocus();
                
            } else {
                btnAdicionarCustoVariavel.setEnabled(false);
            }
        }
    }                                                      

    private void txtPorcentagemCustoVariavelKeyTyped(java.awt.event.KeyEvent evt) {                                                     
        if (txtPorcentagemCustoVariavel.getText().length() == 11) {
            System.out.println("Limite de caracteres do Campo Porcentagem atingido..." + txtPorcentagemCustoVariavel.getText().length());
            evt.setKeyChar('\f'); //Descartando caracteres extra
        }
    }                                                    

    private void btnAdicionarCustoVariavelActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        
        if (custosVariaveisAdicionados == null) {
            custosVariaveisAdicionados = new ArrayList<>();
        }
        
        if (getCustoVariavelSelecionado() == null) {
            JOptionPane.showMessageDialog(null, "Nenhum Custo Variável foi selecionado.", "Adicionar Custo Variável", JOptionPane.INFORMATION_MESSAGE);
            comboCustoVariaveis.requestFocus();
            return;
        }
        
        double porc_custo_variavel = fn.porcTextoParaDouble(txtPorcentagemCustoVariavel.getText());
        boolean enc = false;
        
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            if (getCustoVariavelSelecionado().getCod_custo_variavel() == custosVariaveisAdicionados.get(i).getCusto_variavel().getCod_custo_variavel()) {
                custosVariaveisAdicionados.get(i).setPorcentagem(porc_custo_variavel);
                enc = true;
            }
        }
        
        if (!enc) {
            CustoVariavelAdd cvAdd = new CustoVariavelAdd();
            cvAdd.setCusto_variavel(getCustoVariavelSelecionado());
            cvAdd.setPorcentagem(porc_custo_variavel);
            custosVariaveisAdicionados.add(cvAdd);
        }
        
        int num_linhas = tabelaCustosVariaveis.getRowCount();
        int linhas_inserir = custosVariaveisAdicionados.size();
        
        if (linhas_inserir > num_linhas) {
            int dif = linhas_inserir - num_linhas;
            
            DefaultTableModel dtm = (DefaultTableModel) tabelaCustosVariaveis.getModel();
            
            for (int i = 0; i < dif; i++) {
                dtm.addRow(new Object[] {"", ""});
            }
        }
        
        int linhas = tabelaCustosVariaveis.getRowCount();
        
        for (int i = 0; i < linhas; i++) {
            tabelaCustosVariaveis.setValueAt("", i, 0);
            tabelaCustosVariaveis.setValueAt("", i, 1);
        }
        
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            String vs = decimalFormat.format(custosVariaveisAdicionados.get(i).getPorcentagem());
            vs+="%";
            tabelaCustosVariaveis.setValueAt(custosVariaveisAdicionados.get(i).getCusto_variavel().getDescricao_custo_variavel(), i, 0);
            tabelaCustosVariaveis.setValueAt(vs, i, 1);
        }
        
        double tot_porcentagem = 0;
        for (int i = 0; i < custosVariaveisAdicionados.size(); i++) {
            
            double porc_num = (100-custosVariaveisAdicionados.get(i).getPorcentagem())/100;
            
            if(tot_porcentagem == 0){
                tot_porcentagem = porc_num;
            }else{
                tot_porcentagem *= porc_num;
            }
            
        }
        total_custos_variaveis = ((tot_porcentagem*100)-100)*-1;
        
        if (custosVariaveisAdicionados.isEmpty()) {
            total_custos_variaveis = 0;
        }
        
        txtTotalCustosVariaveis.setEnabled(true);
        txtTotalCustosVariaveis.setText(decimalFormat.format(total_custos_variaveis) + "%");
        txtPorcentagemCustoVariavel.setText("");
        btnAdicionarCustoVariavel.setEnabled(false);
        comboCustoVariaveis.requestFocus();
        
        calcularValores();
    }                                                         

    private javax.swing.JButton btnAdicionarCustoVariavel;
    private javax.swing.JButton btnRemoverCustoFixo;
    private javax.swing.JButton btnRemoverCustoVariavel;
    private javax.swing.JComboBox comboCustoVariaveis;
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
    private javax.swing.JTable tabelaCustosVariaveis;
    private javax.swing.JTextField txtFaturamentoRealizado;
    private javax.swing.JTextField txtLucroPlanejado;
    private javax.swing.JTextField txtNumFunc;
    private javax.swing.JTextField txtPorcLucroPeca;
    private javax.swing.JTextField txtPorcentagemCustoVariavel;
    private javax.swing.JTextField txtTempoExecucaoHora;
    private javax.swing.JTextField txtTempoExecucaoMinuto;
    private javax.swing.JTextField txtTotalCustosVariaveis;
    private javax.swing.JTextField txtValCustoPeca;
    private javax.swing.JTextField txtValorCustoFixo;

}
