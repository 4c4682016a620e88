/*
 * A modal dialog for editing one installment. The caller sets the installment and its index, calls
 * preencheDadosParcela to load the fields, shows the dialog, and reads isAlterar or isExcluir
 * after it closes. Editing runs as a chain. Pressing ENTER in the value field rounds and stores
 * the value and enables the date chooser; a date picked from the calendar popup is stored and
 * enables the payment-method combo; choosing a method stores the matching FormaPagamento and
 * enables the Alterar button. Every edit is written straight into the caller's Parcela object, so
 * it takes effect even if the user then closes the window without confirming.
 */
package ordemservico.view;

import com.toedter.calendar.JDateChooser;

import financeiro.view.TelaChequeParcela;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.Parcela;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

public class TelaAlterarParcela extends javax.swing.JDialog {

   private final Funcoes fn;
   /**
    * Full list from the controller, inactive methods included. The combo shows only the names of
    * active ones, and comboFormaPagItemStateChanged maps a chosen name back to its entity by
    * searching this list.
    */
   private List<FormaPagamento> listaFormasPagamento;
   /**
    * Zero-based position of the installment, always shown as index plus one, so index 0 reads as
    * Parcela 1.
    */
   private int parcela_index;
   /**
    * The caller's own Parcela; handlers write edits into it directly, and the value-field and
    * combo handlers call it without a null check, so it must be set before the user edits.
    */
   private Parcela parcelaSelecionada;
   /**
    * Outcome flags read by the caller once the dialog closes; each button sets one true and the
    * other false, and closing the window any other way leaves both unchanged.
    */
   private boolean alterar;
   private boolean excluir;
   
   
   public TelaAlterarParcela(java.awt.Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();
      fn = new Funcoes();
      URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
      this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
      
      // Filled during construction so the combo already holds the names when preencheDadosParcela
      // tries to select the installment's method.
      preencheComboFormaPagamento();
   }
   
   
   private void initComponents() {
      txtValorParc = new JTextField();
      lblValor = new JLabel();
      jdcVencParc = new JDateChooser();
      lblVencimento = new JLabel();
      comboFormaPag = new JComboBox<>();
      lblFormaPagamento = new JLabel();
      btnChequeParc = new JButton();
      btnAlterarParcela = new JButton();
      btnExcluirParcela = new JButton();
      lblNumParcela = new JLabel();

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setTitle("Tela Alterar Parcela Ordem de Serviço");
      setResizable(false);

      txtValorParc.setFont(new Font("Microsoft YaHei", Font.PLAIN, 18));
      txtValorParc.setHorizontalAlignment(SwingConstants.RIGHT);
      txtValorParc.setToolTipText("Pressione ENTER para Confirmar o Valor");
      txtValorParc.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
      txtValorParc.setMaximumSize(new Dimension(146, 31));
      txtValorParc.setMinimumSize(new Dimension(146, 31));
      txtValorParc.setPreferredSize(new Dimension(146, 31));
      txtValorParc.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent evt) {
            txtValorParcFocusGained(evt);
         }
      });
      txtValorParc.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            txtValorParcKeyPressed(evt);
         }
      });

      lblValor.setFont(new Font("Microsoft YaHei", Font.BOLD, 12));
      lblValor.setText("Valor :");

      jdcVencParc.setFont(new Font("Microsoft YaHei", Font.PLAIN, 14));
      jdcVencParc.addPropertyChangeListener(new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
            jdcVencParcPropertyChange(evt);
         }
      });

      lblVencimento.setFont(new Font("Microsoft YaHei", Font.BOLD, 12));
      lblVencimento.setText("Vencimento :");

      comboFormaPag.setFont(new Font("Microsoft YaHei", Font.PLAIN, 14));
      comboFormaPag.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent evt) {
            comboFormaPagItemStateChanged(evt);
         }
      });

      lblFormaPagamento.setFont(new Font("Microsoft YaHei", Font.BOLD, 12));
      lblFormaPagamento.setText("Forma Pagamento :");

      btnChequeParc.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png")));
      btnChequeParc.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnChequeParcActionPerformed(evt);
         }
      });

      btnAlterarParcela.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
      btnAlterarParcela.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_ok_20.png")));
      btnAlterarParcela.setText("Alterar");
      btnAlterarParcela.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnAlterarParcelaActionPerformed(evt);
         }
      });

      btnExcluirParcela.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
      btnExcluirParcela.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_20.png")));
      btnExcluirParcela.setText("Excluir");
      btnExcluirParcela.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnExcluirParcelaActionPerformed(evt);
         }
      });

      lblNumParcela.setFont(new Font("Microsoft YaHei", Font.BOLD, 12));
      // Placeholder text; preencheDadosParcela replaces it with the real number.
      lblNumParcela.setText("Parcela 1");

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(txtValorParc, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblValor))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jdcVencParc, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblVencimento))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(lblFormaPagamento)
                     .addGroup(layout.createSequentialGroup()
                        .addComponent(comboFormaPag, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnChequeParc, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
                  .addGap(0, 0, Short.MAX_VALUE))
               .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                  .addComponent(lblNumParcela)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(btnAlterarParcela)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(btnExcluirParcela)))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(lblValor)
               .addComponent(lblVencimento)
               .addComponent(lblFormaPagamento))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
               .addComponent(txtValorParc, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
               .addComponent(jdcVencParc, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
               .addComponent(comboFormaPag, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
               .addComponent(btnChequeParc))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
               .addComponent(lblNumParcela)
               .addComponent(btnAlterarParcela)
               .addComponent(btnExcluirParcela))
            .addContainerGap())
      );

      pack();
   }

   /**
    * Empties the field only when its text contains Parcela; a formatted value already shown is
    * kept so the user can edit it.
    */
   private void txtValorParcFocusGained(FocusEvent evt) {
      if(txtValorParc.getText().contains("Parcela")) {
         txtValorParc.selectAll();
         txtValorParc.setText("");
      } 
   }

   private void txtValorParcKeyPressed(KeyEvent evt) {
      if(evt.getKeyCode() == KeyEvent.VK_ENTER) {

         // Invalid text is cleared and nothing is stored, so the installment keeps its previous
         // value and the date chooser is not enabled by this press.
         if(!fn.doubleValido(txtValorParc.getText())) {
            txtValorParc.setText("");
            return;
         }
         
         // pega o valor digitado e arredonda ele
         double valor_parcela = fn.precoTextoParaDouble(txtValorParc.getText());
         valor_parcela = fn.round(valor_parcela, 2);
         
         // grava o valor na parcela
         getParcelaSelecionada().setValor_parcela(valor_parcela);
         // Shows the rounded value back in display format, so the field matches what was stored.
         txtValorParc.setText(fn.doubleParaPreco(valor_parcela));
         // ativa o campo para escrever a data formatada de uma maneira facil
         jdcVencParc.setEnabled(true);
         
      }
   }

   /**
    * Runs for every change of the chooser's date property, including those caused by setDate in
    * preencheDadosParcela. The private dateSelected field, read by reflection, decides whether the
    * change is written to the installment.
    */
   private void jdcVencParcPropertyChange(PropertyChangeEvent evt) {
      if("date".equals(evt.getPropertyName())) {

         JDateChooser aDateChooser = (JDateChooser) evt.getSource();

         // verifica a propriedade "dateSelected" a partir do código fonte
         // da classe JDateChooser para ter certeza
         boolean isDateSelectedByUser = false;
         // Any reflection failure is swallowed and the flag stays false, so the date is simply not
         // stored.
         try {
            Field dateSelectedField = JDateChooser.class.
               getDeclaredField("dateSelected");
            dateSelectedField.setAccessible(true);
            isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
         } catch(Exception e) {
         }

         // The null check lets date changes made before an installment is set pass without effect.
         if(isDateSelectedByUser && getParcelaSelecionada() != null) {
            // realiza alguma operação somente quando o usuário seleciona
            // a data a partir do popup Calendar
            getParcelaSelecionada().setData_vencimento(jdcVencParc.getDate());
            comboFormaPag.setEnabled(true);
         }

         // notifica ao componente JDateChooser que ele não precisa invocar 
         // essa operação novamente até o usuário seleciona a data novamente 
         // a partir do popup Calendar
         try {
            Field dateSelectedField = JDateChooser.class.
               getDeclaredField("dateSelected");
            dateSelectedField.setAccessible(true);
            dateSelectedField.setBoolean(aDateChooser, false);
         } catch(Exception e) {
         }

      }
   }

   /**
    * Only SELECTED events act, and the blank first entry is skipped, so choosing it leaves the
    * installment's method and the buttons as they were.
    */
   private void comboFormaPagItemStateChanged(ItemEvent evt) {
      if(evt.getStateChange() == ItemEvent.SELECTED && 
         !comboFormaPag.getSelectedItem().equals("")) {
         
         String selec = comboFormaPag.getSelectedItem().toString();
   
         if(selec.contains("Cheque")) {
            btnChequeParc.setEnabled(true);
         } else {
            btnChequeParc.setEnabled(false);
         }
   
         // Names are compared by exact equality against the full list; if two methods shared a
         // name, each match would be written in turn and the last one would remain.
         for(FormaPagamento fp : listaFormasPagamento) {
            if(selec.equals(fp.getNome_forma_pagamento())) {
               getParcelaSelecionada().setForma_pagamento(fp);
               btnAlterarParcela.requestFocus();
               btnAlterarParcela.setEnabled(true);
            }
         }
         
      }
   }

   /**
    * Opens the cheque dialog modally, so setVisible blocks and the result is read after it closes.
    * An existing cheque is preloaded for editing. A non-null result replaces the installment's
    * cheque, and a null result leaves it untouched.
    */
   private void btnChequeParcActionPerformed(ActionEvent evt) {
      TelaChequeParcela cp = new TelaChequeParcela(null, true);
  
      if(getParcelaSelecionada().getCheque() != null) {
         cp.setChequeSelecionado(getParcelaSelecionada().getCheque());
         cp.preencheCamposConsulta();
         cp.habilitaCampos();
      }

      cp.setTitle("Parcela " + (getParcela_index() + 1));
      cp.setLocationRelativeTo(null);
      cp.setModal(true);
      cp.setVisible(true);
      
      if(cp.getChequeSelecionado() != null) {
         getParcelaSelecionada().setCheque(cp.getChequeSelecionado());
      }
   }

   /**
    * Only sets the flags and disposes; the edits were already written into the installment while
    * the user typed. Does nothing if no installment is set.
    */
   private void btnAlterarParcelaActionPerformed(ActionEvent evt) {
      if(getParcelaSelecionada() != null) {
      
         this.setAlterar(true);
         this.setExcluir(false);
         
         dispose();
         
      }
   }

   /**
    * Only marks the choice; the dialog removes nothing itself, and the caller acts on isExcluir.
    */
   private void btnExcluirParcelaActionPerformed(ActionEvent evt) {
      if(getParcelaSelecionada() != null) {
      
         this.setAlterar(false);
         this.setExcluir(true);
         
         dispose();
         
      }
   }

   /**
    * Standalone launcher that shows the dialog with no installment set, so Alterar and Excluir do
    * nothing; closing the window exits the JVM.
    */
   public static void main(String args[]) {
      java.awt.EventQueue.invokeLater(new Runnable() {
         @Override
         public void run() {
            TelaAlterarParcela dialog = new TelaAlterarParcela(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new WindowAdapter() {
               @Override
               public void windowClosing(WindowEvent e) {
                  System.exit(0);
               }
            });
            dialog.setVisible(true);
         }
      });
   }

   private JButton btnAlterarParcela;
   private JButton btnChequeParc;
   private JButton btnExcluirParcela;
   /**
    * Holds plain name strings with a blank first entry, not FormaPagamento objects.
    */
   private JComboBox comboFormaPag;
   private JDateChooser jdcVencParc;
   private JLabel lblFormaPagamento;
   private JLabel lblNumParcela;
   private JLabel lblValor;
   private JLabel lblVencimento;
   private JTextField txtValorParc;
   
   /**
    * Reloads the list from the controller and rebuilds the combo as a blank entry followed by the
    * active methods' names. On failure, the error is printed, passed to ErroUtils and shown in a
    * message box, and the combo keeps whatever items were added before the exception.
    */
   public final void preencheComboFormaPagamento() {
      try {
         listaFormasPagamento = new OrdemServicoController().listarTodasFormasPagamento();
         
         comboFormaPag.removeAllItems();
         
         // Blank first item gives a no-choice state, which the item listener ignores.
         comboFormaPag.addItem("");
         
         for(FormaPagamento fp : listaFormasPagamento) {
            if(fp.isAtiva()) {
               comboFormaPag.addItem(fp.getNome_forma_pagamento());
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErroUtils.processaErro(e);
         
         JOptionPane.showMessageDialog(this, 
                                       "Erro ao Listar Formas de Pagamento:\n" + e.getMessage(), 
                                       "Pesquisar", 
                                       JOptionPane.ERROR_MESSAGE);
      }
   }
   
   /**
    * Call after setParcelaSelecionada and setParcela_index. The installment must carry a payment
    * method, because its name is read without a null check. Selecting the name in the combo fires
    * comboFormaPagItemStateChanged, which writes the same method back, focuses and enables
    * Alterar. A name missing from the combo, such as an inactive method, leaves the selection
    * unchanged, because the combo is not editable.
    */
   public void preencheDadosParcela() {
      if(getParcelaSelecionada() != null) {
         lblNumParcela.setText("Parcela " + (getParcela_index() + 1));
         txtValorParc.setText(fn.doubleParaPreco(getParcelaSelecionada().getValor_parcela()));
         jdcVencParc.setDate(getParcelaSelecionada().getData_vencimento());
         comboFormaPag.setSelectedItem(getParcelaSelecionada().getForma_pagamento().getNome_forma_pagamento());
         
         // Runs after the combo selection on purpose: the listener set the cheque button by the
         // method's name, and this overrides it by whether a cheque actually exists.
         if(getParcelaSelecionada().getCheque() != null) {
            btnChequeParc.setEnabled(true);
         } else {
            btnChequeParc.setEnabled(false);
         }
      }
   }

   public Parcela getParcelaSelecionada() {
      return parcelaSelecionada;
   }

   public void setParcelaSelecionada(Parcela parcelaSelecionada) {
      this.parcelaSelecionada = parcelaSelecionada;
   }

   public boolean isAlterar() {
      return alterar;
   }

   public void setAlterar(boolean alterar) {
      this.alterar = alterar;
   }

   public boolean isExcluir() {
      return excluir;
   }

   public void setExcluir(boolean excluir) {
      this.excluir = excluir;
   }

   public int getParcela_index() {
      return parcela_index;
   }

   public void setParcela_index(int parcela_index) {
      this.parcela_index = parcela_index;
   }

}
