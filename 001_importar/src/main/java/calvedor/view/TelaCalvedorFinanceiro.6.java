package calvedor.view;
import java.awt.EventQueue;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoVariavel;

import util.ErroUtils;
import util.Funcoes;

@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class TelaCalvedorFinanceiro extends JDialog {
    private List<CustoFixo> listaCustosFixos;
    private List<CustoVariavel> listaCustosVariaveis;
    private DateTime hora_1;
    private DateTime hora_2;
    private DateTime hora_3;
    private DateTime hora_4;
    private DateTime hora_5;
    private DateTime hora_6;
    private DateTime hora_7;
    private DateTime hora_8;
    private Period periodo_1;
    private Period periodo_2;
    private Period periodo_3;
    private Period periodo_4;
    private final SimpleDateFormat horaFormat;
    private final DateTimeFormatter dtFormatter;
    private final DecimalFormat decimalFormat;
    private double total_horas_semana = 0;
    private double total_horas_mes = 0;
    private final CalvedorController pc;
    private final Funcoes fn = new Funcoes();
    private JComboBox comboCustoVariaveis;
    private JComboBox comboCustosFixos;
    private JSpinner jspHoraEntradaManha;
    private JSpinner jspHoraEntradaManhaSab;
    private JSpinner jspHoraEntradaTarde;
    private JSpinner jspHoraEntradaTardeSab;
    private JSpinner jspHoraSaidaManha;
    private JSpinner jspHoraSaidaManhaSab;
    private JSpinner jspHoraSaidaTarde;
    private JSpinner jspHoraSaidaTardeSab;
    private JTabbedPane tabPanelCalvedor;
    private JTextField txtTotalHorasMes;
    private JTextField txtTotalHorasSemana;
       
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new TelaCalvedorFinanceiro(null, true).setVisible(true);
            }
        });
    }
    
    public final void preencheComboCustosFixos() {
       try {
            listaCustosFixos = pc.listarCustosFixos();
            
            comboCustosFixos.removeAllItems();
            for (CustoFixo cf : listaCustosFixos) {                
                comboCustosFixos.addItem(cf.getDescricao_custo());
            }
       } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                JOptionPane.showMessageDialog(this, "Erro ao Listar Custo Fixo:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);            
       }
    }
        
    public final void preencheComboCustosVariaveis() {
       try {
            listaCustosVariaveis = pc.listarCustosVariaveis();
            
            comboCustoVariaveis.removeAllItems();
            for (CustoVariavel cv : listaCustosVariaveis) {                
                comboCustoVariaveis.addItem(cv.getDescricao_custo_variavel());
            }
       } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
                JOptionPane.showMessageDialog(this, "Erro ao Listar Custo Variável:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);            
       }
    }
    
    public void desabilitaTabPanel() {
        tabPanelCalvedor.setEnabledAt(1, false);
    }
    
    public MaskFormatter pegaMascara(String Mascara){
     MaskFormatter F_Mascara = new MaskFormatter();
        try{
            F_Mascara.setMask(Mascara);//Atribui a mascara
            F_Mascara.setPlaceholderCharacter(' ');// Caracter para preencimento
        }
        catch (Exception excecao) {
            ErroUtils.processaErro(excecao);
            excecao.printStackTrace();
        }
        return F_Mascara;
    }
    
    public void somaHoras() {
 
        total_horas_semana = 0;
        total_horas_mes = 0;
               
        if (periodo_1 != null) {
            double horas = periodo_1.getHours();
            double minutos = periodo_1.getMinutes();
            double minutos_decimal = 0;
            if (minutos > 0)
                minutos_decimal = minutos / 60;
            double horas_p1 = horas + minutos_decimal;
            total_horas_semana += horas_p1;
        }
        
        if (periodo_2 != null) {
            double horas = periodo_2.getHours();
            double minutos = periodo_2.getMinutes();
            double minutos_decimal = 0;
            if (minutos > 0)
                minutos_decimal = minutos / 60;
            double horas_p2 = horas + minutos_decimal;
            total_horas_semana += horas_p2;
            total_horas_semana = (total_horas_semana * 5);
        }
                
        if (periodo_3 != null) {
            double horas = periodo_3.getHours();
            double minutos = periodo_3.getMinutes();
            double minutos_decimal = 0;
            if (minutos > 0)
                minutos_decimal = minutos / 60;
            double horas_p3 = horas + minutos_decimal;
            total_horas_semana += horas_p3;
        }
                
         if (periodo_4 != null) {
            double horas = periodo_4.getHours();
            double minutos = periodo_4.getMinutes();
            double minutos_decimal = 0;
            if (minutos > 0)
                minutos_decimal = minutos / 60;
            double horas_p4 = horas + minutos_decimal;
            total_horas_semana += horas_p4;
        }
        
       total_horas_mes = total_horas_semana * 4;
        
       txtTotalHorasSemana.setText(decimalFormat.format(total_horas_semana));
       txtTotalHorasMes.setText(decimalFormat.format(total_horas_mes));
     
    }
    
    public final void spinnerListeners() {
        
        //---------------------------Hora Entrada Manha---------------------------
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)  jspHoraEntradaManha.getEditor();
        JTextField textField = editor.getTextField();
        
        textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                         
                    if (!fn.formataDateHora((Date) jspHoraEntradaManha.getValue()).equals("00:00")) {
                       try {
                                hora_1 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaManha.getValue()));
                                System.out.println("Hora 1: " + horaFormat.format(hora_1.toDate()));                             
                                somaHoras();
                                calcularValores();
                                periodo_1 = null;
                                periodo_2 = null;
                                periodo_3 = null;
                                periodo_4 = null;
                                
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_1 = null;
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
        
        //---------------------------Hora Saida Manha---------------------------
        editor = (JSpinner.DefaultEditor)  jspHoraSaidaManha.getEditor();
        textField = editor.getTextField();
        
        textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (jspHoraSaidaManha != null) {
                        if (!fn.formataDateHora((Date) jspHoraSaidaManha.getValue()).equals("00:00")) {
                           try {
                                    hora_2 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaManha.getValue()));
                                    System.out.println("Hora 1: " + horaFormat.format(hora_2.toDate()));
                                    periodo_1 = new Period(hora_1, hora_2);
                                    periodo_2 = null;
                                    periodo_3 = null;
                                    periodo_4 = null;
                                    hora_3 = null;
                                    hora_4 = null;
                                    hora_5 = null;
                                    hora_6 = null;
                                    hora_7 = null;
                                    hora_8 = null;
                                    somaHoras();
                                    calcularValores();
                                    
                           } catch (Exception ex) {
                                    JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                    System.out.println(ex.getMessage());
                           }
                        } else {
                            hora_2 = null;
                            periodo_1 = null;
                            somaHoras();
                            calcularValores();
                        }
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
        
        //---------------------------Hora Entrada Tarde---------------------------
        editor = (JSpinner.DefaultEditor) jspHoraEntradaTarde.getEditor();
        textField = editor.getTextField();
        
        textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraEntradaTarde.getValue()).equals("00:00")) {
                       try {
                                hora_3 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaTarde.getValue()));
                                System.out.println("Hora 3: " + horaFormat.format(hora_3.toDate()));
                                somaHoras();
                                calcularValores();
                                periodo_2 = null;
                                periodo_3 = null;
                                periodo_4 = null;
                                                                
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_3 = null;
                    }
                    
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
        
        //---------------------------Hora Saida Tarde---------------------------
        editor = (JSpinner.DefaultEditor)  jspHoraSaidaTarde.getEditor();
        textField = editor.getTextField();
        
        textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraSaidaTarde.getValue()).equals("00:00")) {
                       try {
                                hora_4 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaTarde.getValue()));
                                System.out.println("Hora 4: " + horaFormat.format(hora_4.toDate()));
                                periodo_2 = new Period(hora_3, hora_4);
                                periodo_3 = null;
                                periodo_4 = null;
                                hora_5 = null;
                                hora_6 = null;
                                hora_7 = null;
                                hora_8 = null;
                                somaHoras();
                                calcularValores();
                          
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_4 = null;
                        periodo_2 = null;
                        somaHoras();
                        calcularValores();
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
        
       //---------------------------Hora Entrada Manha Sabado---------------------------
       editor = (JSpinner.DefaultEditor)  jspHoraEntradaManhaSab.getEditor();
       textField = editor.getTextField();
        
       textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraEntradaManhaSab.getValue()).equals("00:00")) {
                       try {
                                hora_5 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaManhaSab.getValue()));
                                System.out.println("Hora 5: " + horaFormat.format(hora_5.toDate()));
                                somaHoras();
                                calcularValores();
                                periodo_3 = null;
                                periodo_4 = null;
                                
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_5 = null;
                    }  
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
       
       //---------------------------Hora Saida Manha Sabado---------------------------
       editor = (JSpinner.DefaultEditor)  jspHoraSaidaManhaSab.getEditor();
       textField = editor.getTextField();
        
       textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraSaidaManhaSab.getValue()).equals("00:00")) {
                       try {
                                hora_6 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaManhaSab.getValue()));
                                System.out.println("Hora 6: " + horaFormat.format(hora_6.toDate()));
                                periodo_3 = new Period(hora_5, hora_6);
                                periodo_4 = null;
                                hora_7 = null;
                                hora_8 = null;
                                somaHoras();
                                calcularValores();
                          
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_6 = null;
                        periodo_3 = null;
                        somaHoras();
                        calcularValores();
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
       
       //---------------------------Hora Entrada Tarde Sabado---------------------------
       editor = (JSpinner.DefaultEditor)  jspHoraEntradaTardeSab.getEditor();
       textField = editor.getTextField();
        
       textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraEntradaTardeSab.getValue()).equals("00:00")) {
                       try {
                                hora_7 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraEntradaTardeSab.getValue()));
                                System.out.println("Hora 7: " + horaFormat.format(hora_7.toDate()));
                                somaHoras();
                                calcularValores();
                                periodo_4 = null;
                          
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }
                    } else {
                        hora_7 = null;
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
       
       //---------------------------Hora Saida Tarde Sabado---------------------------
       editor = (JSpinner.DefaultEditor)  jspHoraSaidaTardeSab.getEditor();
       textField = editor.getTextField();
        
       textField.getDocument().addDocumentListener( new DocumentListener() {
           
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!fn.formataDateHora((Date) jspHoraSaidaTardeSab.getValue()).equals("00:00")) {
                       try {
                                hora_8 = dtFormatter.parseDateTime(fn.formataDateHora((Date) jspHoraSaidaTardeSab.getValue()));
                                System.out.println("Hora 8: " + horaFormat.format(hora_8.toDate()));
                                periodo_4 = new Period(hora_7, hora_8);
                                somaHoras();
                                calcularValores();
                          
                       } catch (Exception ex) {
                                JOptionPane.showMessageDialog(null, "Hora inválida. Informe novamente.", "Calvedor", JOptionPane.ERROR_MESSAGE);
                                System.out.println(ex.getMessage());
                       }    
                    } else {
                        hora_8 = null;
                        periodo_4 = null;
                        somaHoras();
                        calcularValores();
                    }
                }
                         
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changedUpdate(e);
                }
        });
       
     
    }
    
}
