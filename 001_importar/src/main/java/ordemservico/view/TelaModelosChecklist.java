/*
 * A dialog that loads the checklist models from OrdemServicoController into a combo box and lets
 * the user confirm one or delete it. The constructor builds the widgets, sets the window icon and
 * then calls preencheComboModelos, which stores the list in listaModelos and puts the model names
 * in the combo in the same order. The combo's item listener maps the selected index back into
 * listaModelos, sets modeloSelecionado and enables both buttons. Selecionar sets confirmou and
 * disposes the dialog, so a caller can read isConfirmou and getModeloSelecionado afterwards.
 * Excluir asks for confirmation, calls the controller and reloads the list when it reports
 * success.
 */
package ordemservico.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.ModeloChecklist;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

public class TelaModelosChecklist extends javax.swing.JDialog {

    /**
     * Filled by preencheComboModelos in the same order as the combo entries, so a combo index is
     * also a valid index into this list.
     */
    private List<ModeloChecklist> listaModelos;
    /**
     * Set only through the item listener or cleared when the list comes back empty; both buttons
     * are enabled only while it is non-null.
     */
    private ModeloChecklist modeloSelecionado;
    private final OrdemServicoController oc;
    /**
     * Starts false and is set to true only by the Selecionar button just before dispose, so
     * closing the window or deleting a model leaves it false.
     */
    private boolean confirmou;
    
    public TelaModelosChecklist (java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // In the standard Swing combo UI this property keeps arrow-key moves in the popup from
        // committing a selection, so the item listener runs for a chosen entry rather than for
        // each key press.
        comboModelos.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        
        // Must be created before preencheComboModelos runs, because that method calls the
        // controller.
        oc = new OrdemServicoController();
        
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        
        // The combo is filled and a first model selected while the dialog is being built, before
        // it is ever shown.
        preencheComboModelos();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        // The background is a vertical gradient from light gray at the top to a lighter gray at
        // half the height. Below that point the non-cyclic GradientPaint keeps the second colour,
        // and arcs of 0 make the round rectangle a plain one. Drawing happens on a copy of the
        // Graphics so the paint change does not leak to later painting.
        pnlPrincipal = new JPanel(){

            @Override
            public void paintComponent(Graphics g){

                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight()/2, color2);

                g2d.setPaint(gp);
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.dispose();
                // Marking the panel non-opaque before super.paintComponent stops the panel's own
                // background fill from covering the gradient.
                this.setOpaque(false);

                super.paintComponent(g);
            }
        };
        btnSelecionarModelo = new javax.swing.JButton();
        lblModelos = new javax.swing.JLabel();
        comboModelos = new javax.swing.JComboBox<>();
        lblSelecionarModelo = new javax.swing.JLabel();
        btnExcluirModelo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Modelos de Checklist");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        btnSelecionarModelo.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnSelecionarModelo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_20.png"))); // NOI18N
        btnSelecionarModelo.setText("Selecionar");
        // Stays disabled until the item listener has a selected model.
        btnSelecionarModelo.setEnabled(false);
        btnSelecionarModelo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarModeloActionPerformed(evt);
            }
        });

        lblModelos.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblModelos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        lblModelos.setText("Modelos de Checklist");

        comboModelos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // These placeholder entries are replaced by preencheComboModelos in the constructor.
        comboModelos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboModelos.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboModelosItemStateChanged(evt);
            }
        });

        lblSelecionarModelo.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblSelecionarModelo.setText("Selecione um Modelo:");

        btnExcluirModelo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluirModelo.setToolTipText("Excluir uma Marca da Lista...");
        btnExcluirModelo.setEnabled(false);
        btnExcluirModelo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirModeloActionPerformed(evt);
            }
        });

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(comboModelos, Alignment.LEADING, 0, -1, Short.MAX_VALUE)
                            .addComponent(lblModelos, Alignment.LEADING))
                        .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(btnExcluirModelo, -2, 26, -2))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(btnSelecionarModelo)
                            .addComponent(lblSelecionarModelo))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblModelos)
                .addGap(12, 12, 12)
                .addComponent(lblSelecionarModelo)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(comboModelos, -2, -1, -2)
                    .addComponent(btnExcluirModelo))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnSelecionarModelo)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlPrincipal, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlPrincipal, -2, -1, -2)
        );

        pack();
    }// </editor-fold>

    private void btnSelecionarModeloActionPerformed(ActionEvent evt) {
        setConfirmou(true);
        dispose();
    }

    private void formWindowOpened(WindowEvent evt) {
        
    }

    private void comboModelosItemStateChanged(ItemEvent evt) {
        // Each selection change fires DESELECTED then SELECTED, and only SELECTED is handled. The
        // count check skips events fired while the combo is being refilled: with three models, the
        // first addItem auto-selects entry 0 while the count is 1, not 3, so that event is
        // ignored.
        if(evt.getStateChange() == ItemEvent.SELECTED && listaModelos != null && !listaModelos.isEmpty() && comboModelos.getItemCount() == listaModelos.size()){ 
            // The index is used directly because the combo entries were added in list order.
            setModeloSelecionado(listaModelos.get(comboModelos.getSelectedIndex()));
            // The else branch runs when the list entry at that index is null.
            if(getModeloSelecionado() != null){
                btnSelecionarModelo.setEnabled(true);
                btnExcluirModelo.setEnabled(true);
            }else{
                btnSelecionarModelo.setEnabled(false);
                btnExcluirModelo.setEnabled(false);
            }        
        }
    }

    private void btnExcluirModeloActionPerformed(ActionEvent evt) {
        if(getModeloSelecionado() == null){
            JOptionPane.showMessageDialog(this, "Selecione o Modelo.", "Excluir", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        
        // With these two custom options the dialog returns 0 for Sim (YES_OPTION) and 1 for Não
        // (NO_OPTION). Closing it returns CLOSED_OPTION (-1), which matches no case, so nothing is
        // done. Não is the default button.
        Object[] options = {"Sim", "Não"};
        int n = JOptionPane.showOptionDialog(this, "Deseja Remover este Modelo de Checklist?", "Excluir", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                
        switch(n){            
            
            case JOptionPane.YES_OPTION:
                try {
                    getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    
                    // The selected object is changed in place, so if the deletion does not
                    // succeed, modeloSelecionado remains without its item list.
                    getModeloSelecionado().setItens_modelo_checklist(null);
                    Mensagem mensagem = oc.excluirModeloChecklist(getModeloSelecionado());
                    
                    // Code 0 shows the controller's message as an error and code 2 as a warning.
                    // Code 1 reloads the combo, which reselects the first model or disables the
                    // buttons if none remain. Any other code only resets the cursor.
                    if(mensagem.getCod_mensagem() == 0){
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }else if(mensagem.getCod_mensagem() == 2){
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }else{
                        if(mensagem.getCod_mensagem() == 1){
                            preencheComboModelos();
                        }
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Excluir Checklist da OS:\n"+e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
                }
                break;
                
            case JOptionPane.NO_OPTION:
                
                break;

        } 
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The standalone launcher builds the dialog on the event thread with a throwaway frame and
        // exits the JVM when the window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                TelaModelosChecklist dialog = new TelaModelosChecklist(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnExcluirModelo;
    private javax.swing.JButton btnSelecionarModelo;
    private javax.swing.JComboBox<String> comboModelos;
    private javax.swing.JLabel lblModelos;
    private javax.swing.JLabel lblSelecionarModelo;
    private javax.swing.JPanel pnlPrincipal;
    // End of variables declaration

    public final void preencheComboModelos(){
        try {
            // listaModelos is replaced before any addItem, so the listener's size check compares
            // against the new list.
            listaModelos = oc.listarTodosModelos();

            comboModelos.removeAllItems();

            for (ModeloChecklist mc : listaModelos) {                    
                comboModelos.addItem(mc.getNome_modelo_checklist());
            }

            // With two or more items, entry 0 was already auto-selected by the first addItem and
            // that event was ignored. Selecting it again alone would fire nothing. Going to index
            // 1 and back to 0 fires SELECTED while the count equals the list size: with models A,
            // B and C the listener first sets B, then A.
            if(comboModelos.getItemCount() > 1){
                comboModelos.setSelectedIndex(1);
                comboModelos.setSelectedIndex(0);
            }else if(comboModelos.getItemCount() > 0){
                comboModelos.setSelectedIndex(0);
            }else{
                // No SELECTED event comes for an empty combo, so the selection and the buttons are
                // cleared here instead.
                setModeloSelecionado(null);
                btnSelecionarModelo.setEnabled(false);
                btnExcluirModelo.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Modelos de Checklist:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public ModeloChecklist getModeloSelecionado() {
        return modeloSelecionado;
    }

    public void setModeloSelecionado(ModeloChecklist modeloSelecionado) {
        this.modeloSelecionado = modeloSelecionado;
    }

    public boolean isConfirmou() {
        return confirmou;
    }

    public void setConfirmou(boolean confirmou) {
        this.confirmou = confirmou;
    }
}
