/*
 * A modal dialog offering three status changes for a service order. Each button stores a numeric
 * code and hides the dialog. The caller enables or disables the buttons through the paired
 * habilitar and desabilitar methods, shows the dialog, and after setVisible returns reads
 * getStatusSelecionado. The codes are 3 for Recusar, 1 for Voltar para Orçamento and 4 for
 * Reabrir. A fresh dialog closed from the title bar reports 0.
 */
package ordemservico.view;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import util.MediaUtils;

public class TelaAlterarStatus extends javax.swing.JDialog {

   /**
    * Set only by the buttons and never reset, so a reused instance closed from the title bar still
    * reports its previous choice.
    */
   private int statusSelecionado;

   public TelaAlterarStatus(java.awt.Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();
      URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
      this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
   }

   private void initComponents() {
      btnRecusarOS = new JButton();
      btnReabrirOS = new JButton();
      btnVoltarOrcamento = new JButton();
      // Closing from the title bar disposes the dialog without touching statusSelecionado.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setTitle("Tela Alterar Status Ordem de Serviço");
      setResizable(false);
      btnRecusarOS.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
      btnRecusarOS.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_recusar_640.png")));
      btnRecusarOS.setText("Recusar O.S.");
      btnRecusarOS.setHorizontalTextPosition(SwingConstants.CENTER);
      btnRecusarOS.setVerticalTextPosition(SwingConstants.BOTTOM);
      btnRecusarOS.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnRecusarOSActionPerformed(evt);
         }
      });
      btnReabrirOS.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
      btnReabrirOS.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_reabrir_atend _64.png")));
      btnReabrirOS.setText("Reabrir O.S.");
      btnReabrirOS.setHorizontalTextPosition(SwingConstants.CENTER);
      btnReabrirOS.setVerticalTextPosition(SwingConstants.BOTTOM);
      btnReabrirOS.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnReabrirOSActionPerformed(evt);
         }
      });
      btnVoltarOrcamento.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
      btnVoltarOrcamento.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_dados_iniciais_64.png")));
      btnVoltarOrcamento.setText("Voltar para Orçamento");
      btnVoltarOrcamento.setHorizontalTextPosition(SwingConstants.CENTER);
      btnVoltarOrcamento.setVerticalTextPosition(SwingConstants.BOTTOM);
      btnVoltarOrcamento.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnVoltarOrcamentoActionPerformed(evt);
         }
      });

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(btnRecusarOS)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnVoltarOrcamento)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnReabrirOS)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
               .addComponent(btnRecusarOS, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(btnReabrirOS)
               .addComponent(btnVoltarOrcamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );

      pack();
   }

   /**
    * Hides instead of disposing, so the caller's modal setVisible(true) returns and the same
    * instance can be read or shown again with its state intact.
    */
   private void btnRecusarOSActionPerformed(ActionEvent evt) {
      this.setStatusSelecionado(3);
      setVisible(false);
   }

   private void btnReabrirOSActionPerformed(ActionEvent evt) {
      this.setStatusSelecionado(4);
      setVisible(false);
   }

   private void btnVoltarOrcamentoActionPerformed(ActionEvent evt) {
      this.setStatusSelecionado(1);
      setVisible(false);
   }

   /**
    * Standalone launcher. Closing the window exits the JVM, while a button press only hides the
    * dialog and leaves the process running.
    */
   public static void main(String args[]) {
      java.awt.EventQueue.invokeLater(new Runnable() {
         @Override
         public void run() {
            TelaAlterarStatus dialog = new TelaAlterarStatus(new javax.swing.JFrame(), true);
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

   private JButton btnReabrirOS;
   private JButton btnRecusarOS;
   private JButton btnVoltarOrcamento;
   
   /**
    * The caller decides which choices are offered through these paired methods; the dialog itself
    * applies no rule about which status changes are valid.
    */
   public void habilitarRecusar() {
      btnRecusarOS.setEnabled(true);
   }
   
   public void desabilitarRecusar() {
      btnRecusarOS.setEnabled(false);
   }
   
   public void habilitarReabrir() {
      btnReabrirOS.setEnabled(true);
   }
   
   public void desabilitarReabrir() {
      btnReabrirOS.setEnabled(false);
   }
   
   public void habilitarOrcamento() {
      btnVoltarOrcamento.setEnabled(true);
   }
   
   public void desabilitarOrcamento() {
      btnVoltarOrcamento.setEnabled(false);
   }

   /**
    * Meaningful once the modal dialog has returned from setVisible(true).
    */
   public int getStatusSelecionado() {
      return statusSelecionado;
   }

   public void setStatusSelecionado(int statusSelecionado) {
      this.statusSelecionado = statusSelecionado;
   }

}
