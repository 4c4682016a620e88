/*
 * Lets the user list, search, add, rename and delete fixed-cost entries in a modal dialog, passing
 * every change to CalvedorController and reloading the table afterward. When the window opens,
 * consultarCustosFixos fills the table; a single click on a filled row maps its code back to an
 * entry of listaCustosFixos and enables Editar and Excluir. Each action handler reads the Mensagem
 * code the controller returns: 0 shows an error, 2 a warning, and 1 clears the selection and
 * search text and reloads the list. The loaded list and the selected entry are the state the
 * handlers share.
 */
package calvedor.view;

import estoque.view.TelaAdicionarMarca;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

/**
 * 
 * Tela de Custos Fixos do Software, para poder adicionar, editar ou excluir os custos fixos padrão dos planejamentos
 * 
 */
public class TelaAdicionarCustoFixo extends JDialog {
    
    /**
     * Result of the last consultarCustosFixos call, in the same order as the filled table rows;
     * the click handler searches it to turn a row's code back into an entity.
     */
    private List<CustoFixo> listaCustosFixos;
    /**
     * Entry the Editar and Excluir handlers act on; set by a table click, reset to null after a
     * successful save or deletion, and null makes both handlers show a warning instead of calling
     * the controller.
     */
    private CustoFixo custoFixoSelecionado;
    private CustoFixo custoFixoRemovido;
    private final CalvedorController pc;
    /**
     * Set to true only after a successful deletion; the new and edit handlers leave it as it is,
     * so a caller reading isGravouBanco after the dialog closes sees only deletions.
     */
    private boolean gravouBanco;
    
    private JButton btnEditar;
    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnNovo;
    private JLabel lblNomeCustoFixo;
    private JPanel pnlConsulta;
    private JPanel pnlPrincipal;
    private JScrollPane scrTabelaCustosFixos;
    private JTable tabelaCustosFixos;
    private JToolBar tbOpcoes;
    private JTextField txtDescricao;

    
    /**
     * The controller is created after the components are built, which works because no handler
     * that uses pc can run before the dialog is shown and windowOpened fires.
     */
    public TelaAdicionarCustoFixo(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addKeyBindings();
        this.pc = new CalvedorController();
        
        //colocando icone padrao do sistema na janela
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        // The icon path comes from MediaUtils and is resolved on the classpath, so the dialog
        // shares the icon used by the other windows that call the same helper.
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    private void initComponents() {

        pnlPrincipal = new JPanel();
        pnlConsulta = new JPanel();
        scrTabelaCustosFixos = new JScrollPane();
        tabelaCustosFixos = new JTable();
        lblNomeCustoFixo = new JLabel();
        txtDescricao = new JTextField();
        tbOpcoes = new JToolBar();
        btnNovo = new JButton();
        btnEditar = new JButton();
        btnExcluir = new JButton();
        btnFechar = new JButton();

        // Closing the window only disposes this dialog; the owner frame and the rest of the
        // application keep running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Custos Fixos");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                // Loading is deferred to windowOpened so the first query runs once the dialog is
                // visible and the controller field is assigned.
                formWindowOpened(evt);
            }
        });

        //formatando a tabela de Custos Fixos
        tabelaCustosFixos.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The model starts with 15 rows of nulls so the table looks filled before any data
        // arrives; consultarCustosFixos later replaces them with empty strings and adds rows when
        // more results come back.
        tabelaCustosFixos.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Cód.", "Nome Custo Fixo"
            }
        ) {
            // Indexed by column, so both the code and the name column are read-only; all changes
            // go through the Novo and Editar dialogs.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaCustosFixos.setRowHeight(21);
        tabelaCustosFixos.getTableHeader().setReorderingAllowed(false);
        tabelaCustosFixos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabelaCustosFixosMouseClicked(evt);
            }
        });
        // Header cells are drawn by the project's own renderer instead of the look-and-feel
        // default, with black text on a grey background.
        tabelaCustosFixos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer ("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color (212,208,192)));
        scrTabelaCustosFixos.setViewportView(tabelaCustosFixos);
        // The model above always has two columns, so this check passes and both columns get fixed
        // widths of 60 and 250 pixels.
        if (tabelaCustosFixos.getColumnModel().getColumnCount() > 0) {
            tabelaCustosFixos.getColumnModel().getColumn(0).setResizable(false);
            tabelaCustosFixos.getColumnModel().getColumn(0).setPreferredWidth(60);
            tabelaCustosFixos.getColumnModel().getColumn(1).setResizable(false);
            tabelaCustosFixos.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        lblNomeCustoFixo.setFont(new Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblNomeCustoFixo.setText("Pesquisar Custo Fixo:");

        txtDescricao.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDescricao.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtDescricaoKeyTyped(evt);
            }
        });

        tbOpcoes.setFloatable(false);
        tbOpcoes.setRollover(true);

        btnNovo.setFont(new Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnNovo.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnNovo.setText("Novo");
        btnNovo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnNovo.setFocusable(false);
        btnNovo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNovoActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnNovo);

        btnEditar.setFont(new Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnEditar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_dados_16.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnEditar.setEnabled(false);
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnEditar);

        btnExcluir.setFont(new Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnExcluir.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnExcluir.setEnabled(false);
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnExcluir);

        btnFechar.setFont(new Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnFechar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });
        tbOpcoes.add(btnFechar);

        // The toolbar spans the full width at a fixed 44-pixel height, followed by the search
        // label, a 25-pixel search field and the table scroll pane fixed at 342 pixels high.
        GroupLayout pnlConsultaLayout = new GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tbOpcoes, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(lblNomeCustoFixo)
            .addComponent(scrTabelaCustosFixos, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
            .addComponent(txtDescricao))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlConsultaLayout.createSequentialGroup()
            .addComponent(tbOpcoes, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lblNomeCustoFixo)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(scrTabelaCustosFixos, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
            .addComponent(pnlConsulta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlConsulta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes set by the layouts; since resizing is disabled
        // this is the final size.
        pack();
    }

    private void tabelaCustosFixosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabelaCustosFixosMouseClicked
        // Only single clicks change the selection; a double click reaches this method with a count
        // of 2 and is ignored.
        if(evt.getClickCount() == 1){
            int linhaSelecionada = tabelaCustosFixos.getSelectedRow();
            // Rows blanked by consultarCustosFixos hold empty strings in both columns, so clicks
            // on them leave the selection and the buttons as they are.
            if(!tabelaCustosFixos.getValueAt(linhaSelecionada, 0).equals("") && !tabelaCustosFixos.getValueAt(linhaSelecionada, 1).equals("")){
                // Column 0 holds the Integer set from getCod_custo, so it is turned back into an
                // int through its text, e.g. 7 becomes "7" and then 7.
                int cod_cf_selec = Integer.parseInt(tabelaCustosFixos.getValueAt(linhaSelecionada, 0).toString());
                // The loop does not stop at the first match, so if two entries shared a code the
                // last one in the list would be selected.
                for(CustoFixo cf : listaCustosFixos){
                    if(cod_cf_selec == cf.getCod_custo()){
                        setCustoFixoSelecionado(cf);
                    }
                }
                if(getCustoFixoSelecionado() != null){
                    btnExcluir.setEnabled(true);
                    btnEditar.setEnabled(true);
                }else{
                    btnExcluir.setEnabled(false);
                    btnEditar.setEnabled(false);
                }
            }
        }
    }

    private void btnExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        // The wait cursor is shown before the checks, so every early return below must restore the
        // default cursor itself.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if(getCustoFixoSelecionado() == null){
            JOptionPane.showMessageDialog(this, "Selecione um Custo Fixo.","Excluir", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        Object[] options = {"Sim","Não"};
        // "Sim" is option 0, matching YES_OPTION, and the default button is "Não"; choosing "Não"
        // or closing the dialog returns a value with no case in the switch, so nothing is deleted.
        int n = JOptionPane.showOptionDialog(this,
                "Aviso: O Planejamento que possuir este Custo Fixo será alterados. Confirma exclusão?",
                "Excluir",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,options[1]);
        switch(n){
            case JOptionPane.YES_OPTION:
                try {
                    // Deletion runs in two controller steps by code and then by entity; a 0 code
                    // from the first step stops before the second is attempted.
                    Mensagem mensagem = pc.excluirCustoFixoAddicionado(getCustoFixoSelecionado().getCod_custo());
                    if(mensagem.getCod_mensagem() == 0){
                        JOptionPane.showMessageDialog(this, mensagem.getMensagem(),"Excluir",JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }else{
                        mensagem = pc.excluirCustoFixo(getCustoFixoSelecionado());
                        if(mensagem.getCod_mensagem() == 0){
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }else if(mensagem.getCod_mensagem() == 2){
                            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }else if(mensagem.getCod_mensagem() == 1){
                            // Clearing the search text before reloading makes consultarCustosFixos
                            // list every entry instead of the previous filter's results.
                            setCustoFixoSelecionado(null);
                            txtDescricao.setText("");
                            btnExcluir.setEnabled(false);
                            btnEditar.setEnabled(false);
                            consultarCustosFixos();
                            // Marks that a deletion succeeded, so the caller can detect the change
                            // after this dialog is closed.
                            this.setGravouBanco(true);
                        }
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this,"Erro ao Excluir Custo Fixo:\n"+e.getMessage(),"Excluir",JOptionPane.ERROR_MESSAGE);
                }
            break;
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        // Also reached through the Ctrl+F binding set in addKeyBindings, which passes a null
        // event.
        this.dispose();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void txtDescricaoKeyTyped(KeyEvent evt) {}

    private void btnNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNovoActionPerformed
        // A cancelled dialog returns null and an empty answer is also skipped, so in both cases
        // nothing is created and the cursor is never changed.
        String descricao = JOptionPane.showInputDialog(this, "Descrição custo fixo", "Novo custo fixo", JOptionPane.INFORMATION_MESSAGE);
        if(descricao != null && !descricao.equals("")){
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            CustoFixo cf = new CustoFixo();
            cf.setDescricao_custo(descricao);

            try {
                // New entries are saved with the flag true, while the edit handler passes false
                // for an existing entry.
                Mensagem mensagem = pc.gravarCustoFixo(cf, true);
                if(mensagem.getCod_mensagem() == 0){
                    JOptionPane.showMessageDialog(this,mensagem.getMensagem(),"Gravar",JOptionPane.ERROR_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }else if(mensagem.getCod_mensagem() == 2){
                    JOptionPane.showMessageDialog(this,mensagem.getMensagem(),"Gravar",JOptionPane.WARNING_MESSAGE);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }else if(mensagem.getCod_mensagem() == 1){
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    txtDescricao.setText("");
                    btnExcluir.setEnabled(false);
                    btnEditar.setEnabled(false);
                    setCustoFixoSelecionado(null);
                    consultarCustosFixos();
                }
            } catch (Exception e) {
                Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this,"Erro ao Gravar Custo fixo:\n"+e.getMessage(),"Gravar",JOptionPane.ERROR_MESSAGE);
                ErroUtils.processaErro(e);
            }
        }
    }//GEN-LAST:event_btnNovoActionPerformed

    /**
     * Editar is only enabled after a row is selected, but the null check still guards calls made
     * while no entry is selected.
     */
    private void btnEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
            if(this.getCustoFixoSelecionado() == null){
                JOptionPane.showMessageDialog(this, "Selecione um custo fixo", "Editar custo fixo", JOptionPane.WARNING_MESSAGE);
                return;
            }
            String descricao = JOptionPane.showInputDialog(this, "Descrição custo fixo", "Editar custo fixo", JOptionPane.INFORMATION_MESSAGE);
            if(descricao != null && !descricao.equals("")){
                this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The selected entry is the same object held in listaCustosFixos, so its
                // description is changed in place before the controller answers.
                CustoFixo cf = this.getCustoFixoSelecionado();
                cf.setDescricao_custo(descricao);

                try {
                    // The flag false is passed here, while the Novo handler passes true for a new
                    // entity.
                    Mensagem mensagem = pc.gravarCustoFixo(cf, false);
                    if(mensagem.getCod_mensagem() == 0){
                        JOptionPane.showMessageDialog(this,mensagem.getMensagem(),"Gravar",JOptionPane.ERROR_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }else if(mensagem.getCod_mensagem() == 2){
                        JOptionPane.showMessageDialog(this,mensagem.getMensagem(),"Gravar",JOptionPane.WARNING_MESSAGE);
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }else if(mensagem.getCod_mensagem() == 1){
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        txtDescricao.setText("");
                        btnExcluir.setEnabled(false);
                        btnEditar.setEnabled(false);
                        setCustoFixoSelecionado(null);
                        consultarCustosFixos();
                    }
                } catch (Exception e) {
                    Logger.getLogger(TelaAdicionarMarca.class.getName()).log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(this,"Erro ao Gravar Custo fixo:\n"+e.getMessage(),"Gravar",JOptionPane.ERROR_MESSAGE);
                    ErroUtils.processaErro(e);
                }
            }
    }//GEN-LAST:event_btnEditarActionPerformed

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Fills the table once when the dialog first opens; later reloads are triggered only by
        // successful saves and deletions.
        consultarCustosFixos();
    }//GEN-LAST:event_formWindowOpened

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread with a fresh owner frame, as
        // Swing components must be created there.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                TelaAdicionarCustoFixo dialog = new TelaAdicionarCustoFixo(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Ends the JVM when the standalone window is closed with its title bar,
                        // since nothing else keeps this launch running.
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Binds Ctrl+F to closing the dialog; WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever
     * component in the dialog has focus.
     */
    public final void addKeyBindings(){
        tbOpcoes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "fechar");//O atalho será Ctrl + F
            tbOpcoes.getActionMap().put("fechar", new AbstractAction() {//Quando a tecla for precionada essa açao será realizada

                @Override
                public void actionPerformed(ActionEvent e) {
                    btnFecharActionPerformed(null);
                }
            });
    }
    
    /**
     * Reloads listaCustosFixos from the controller and writes it into the table, reusing existing
     * rows and adding rows only when the result is longer than the table.
     */
    public void consultarCustosFixos(){
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            CustoFixo cf = new CustoFixo();
            // A non-empty search text queries by description; an empty one lists every entry.
            if(!txtDescricao.getText().equals("")){
                cf.setDescricao_custo(txtDescricao.getText());
                listaCustosFixos = pc.listarCustosFixosParam(cf);
            }else{
                listaCustosFixos = pc.listarCustosFixos();
            }
            
            int linhas = tabelaCustosFixos.getRowCount();
            // All existing rows are blanked first so rows left over from a longer earlier result
            // do not keep old data.
            for (int i = 0; i < linhas; i++) {
                tabelaCustosFixos.setValueAt("", i, 0);
                tabelaCustosFixos.setValueAt("", i, 1);
            }
            //vendo se o número de linhas da tabela aumentou
            int num_linhas = tabelaCustosFixos.getRowCount();
            int linhas_inserir = listaCustosFixos.size();
            // The model only grows and never shrinks: with 15 rows and 18 results, 3 blank rows
            // are added; with 5 results, rows 5 to 14 remain blank.
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                DefaultTableModel dtm = (DefaultTableModel) tabelaCustosFixos.getModel();
                for (int i = 0; i < dif; i++) {
                    dtm.addRow(new Object[]{ "", "" });
                }
            }
            //inserindo os dados na tabela
            for (int i = 0; i < listaCustosFixos.size(); i++) {
                // Row i shows entry i of the list, which lets the click handler map a row's code
                // back to the loaded entity.
                tabelaCustosFixos.setValueAt(listaCustosFixos.get(i).getCod_custo(), i, 0);
                tabelaCustosFixos.setValueAt(listaCustosFixos.get(i).getDescricao_custo(), i, 1);
            }
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Scrolls back to the top so the first results are visible after each reload.
            scrTabelaCustosFixos.getVerticalScrollBar().setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de CustosFixos:\n"+e.getMessage(), "Consultar CustosFixos", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reports whether a deletion succeeded while the dialog was open; the flag is never reset back
     * to false here.
     */
    public boolean isGravouBanco() {
        return gravouBanco;
    }

    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    public CustoFixo getCustoFixoSelecionado() {
        return custoFixoSelecionado;
    }

    public void setCustoFixoSelecionado(CustoFixo custoFixoSelecionado) {
        this.custoFixoSelecionado = custoFixoSelecionado;
    }

    public CustoFixo getCustoFixoRemovido() {
        return custoFixoRemovido;
    }

    public void setCustoFixoRemovido(CustoFixo custoFixoRemovido) {
        this.custoFixoRemovido = custoFixoRemovido;
    }
}
