/*
 * Modal Swing dialog for registering and deleting fixed costs through CalvedorController. When the
 * window first opens, preencheCombo loads the stored costs into listaCustosFixos and into the
 * combo. Both delete and the reload after a save depend on the combo holding a blank entry ahead
 * of the list. Typing enables the add button, which saves a new CustoFixo, reloads the combo and
 * hides the dialog on success. A combo selection enables delete only for users whose DadosAcesso
 * allows it.
 */
package calvedor.view;

import financeiro.model.entity.TipoConta;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;

import calvedor.controller.CalvedorController;
import calvedor.model.entity.CustoFixo;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

public class TelaAddCustoFixo extends JDialog {
    
    /**
     * Controller used for every listing, save and delete. It is assigned in the constructor,
     * before the window can open and trigger preencheCombo.
     */
    private final CalvedorController pc;
    /**
     * Last list loaded by preencheCombo, kept in the same order as the combo entries that follow
     * the leading blank one.
     */
    private List<CustoFixo> listaCustosFixos;
    private TipoConta tpSelec;    
    /**
     * Read on every combo item change, and filling the combo fires such changes, so it must be set
     * through setDadosAcesso before the dialog is shown.
     */
    private DadosAcesso dadosAcesso;
    
    private JButton btnAdicionar;
    private JButton btnExcluir;
    private JComboBox comboCustosCadastrados;
    private JLabel lblAddCustoFixo;
    private JLabel lblCadastrados;
    private JLabel lblDescricaoCustoFixo;
    private JTextField txtDescricao;
    
    /**
     * Creates new form TelaAddCustoFixo
     */
    public TelaAddCustoFixo(Frame parent, boolean modal) {
        super(parent, modal);
        // Components are built first and the controller is assigned afterwards. This works because
        // the window-opened handler that needs the controller cannot run until the dialog is
        // shown.
        initComponents();
        pc = new CalvedorController();
        
        //Icone
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        Image icone = Toolkit.getDefaultToolkit().getImage(url);
        setIconImage(icone);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnAdicionar = new JButton();
        lblDescricaoCustoFixo = new JLabel();
        txtDescricao = new JTextField();
        lblAddCustoFixo = new JLabel();
        comboCustosCadastrados = new JComboBox<>();
        btnExcluir = new JButton();
        lblCadastrados = new JLabel();

        // Closing the window disposes of the dialog, while a successful add only hides it with
        // setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar Custo Fixo");
        setResizable(false);
        // The combo is first filled when the window opens, not in the constructor.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        btnAdicionar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btnAdicionar.setText("Adicionar");
        btnAdicionar.setEnabled(false);
        btnAdicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        lblDescricaoCustoFixo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDescricaoCustoFixo.setText("Descrição :");
        lblDescricaoCustoFixo.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyTyped(evt);
            }
        });

        lblAddCustoFixo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblAddCustoFixo.setText("Adicionar Custo Fixo");
        lblAddCustoFixo.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        comboCustosCadastrados.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        comboCustosCadastrados.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboCustosCadastradosItemStateChanged(evt);
            }
        });

        btnExcluir.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.setEnabled(false);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        lblCadastrados.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblCadastrados.setText("Cadastrados :");
        lblCadastrados.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // GroupLayout with fixed preferred sizes: buttons 115 px wide, a 349 px text field, 23 px
        // rows and a 28 px combo.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(comboCustosCadastrados, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(btnExcluir, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblAddCustoFixo, GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(lblDescricaoCustoFixo)
                            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(lblCadastrados)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnAdicionar, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAddCustoFixo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDescricaoCustoFixo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnAdicionar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCadastrados))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(comboCustosCadastrados, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnExcluir, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes, and with setResizable(false) that size
        // is final.
        pack();
    }

    /**
     * keyTyped listeners run before the typed character reaches the field, so getText() here
     * returns the text as it was before this keystroke.
     */
    private void txtDescricaoKeyTyped(KeyEvent evt) {
        // Example: typing 'a' into an empty field sees "" and disables the button. Typing 'b' next
        // sees "a", which has length 1, and enables it.
        if (txtDescricao.getText().equals("")) btnAdicionar.setEnabled(false);
        if (txtDescricao.getText().length() == 1) btnAdicionar.setEnabled(true);
        // Once 44 or more characters are present, the typed character is replaced with a form
        // feed. The text field's default typing action does not insert control characters, so the
        // keystroke adds nothing.
        if (txtDescricao.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Descrição atingido..." + txtDescricao.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Saves a new fixed cost from the description and maps the controller's Mensagem code to a
     * dialog: 0 is an error, 2 a warning and 1 a success. Only code 1 reloads the combo and hides
     * the dialog, and any other code shows nothing.
     */
    private void btnAdicionarActionPerformed(ActionEvent evt) {
        //Validações
        if (txtDescricao.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Informe uma Descrição.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        //Chama a controller para gravar um custo fixo
        try {
            // Only the description is set, because the key is assigned by the database on insert.
            CustoFixo cf = new CustoFixo();
            cf.setDescricao_custo(txtDescricao.getText());
            
            Mensagem mensagem = pc.gravarCustoFixo(cf, true);
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Reloading keeps listaCustosFixos and the combo indexes aligned, with the newly
                // saved cost included.
                comboCustosCadastrados.removeAllItems();
                preencheCombo();
                setVisible(false);
            }            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Custo Fixo:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Deletes the selected fixed cost through two controller calls, then reports the Mensagem from
     * the second one using the same 0/2/1 codes as the add handler.
     */
    private void btnExcluirActionPerformed(ActionEvent evt) {
        //Apagar um Custo Fixo
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //Validações
        if (comboCustosCadastrados.getSelectedItem().toString().equals("")) {
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        //Chama a controller para excluir um custo fixo
        try {
            // The combo index maps to a list index: with entries "", A and B, selecting B (index
            // 2) uses listaCustosFixos.get(1). This first call receives only the cost's code and
            // its result is not read. If it throws, excluirCustoFixo never runs and the catch
            // block reports the error.
            pc.excluirCustoFixoAddicionado(listaCustosFixos.get(comboCustosCadastrados.getSelectedIndex() - 1).getCod_custo());
            // Only this call's Mensagem decides the feedback. On success the combo is rebuilt from
            // a fresh listing so the indexes stay aligned.
            Mensagem mensagem = pc.excluirCustoFixo(listaCustosFixos.get(comboCustosCadastrados.getSelectedIndex() - 1));
            if (mensagem.getCod_mensagem() == 0) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (mensagem.getCod_mensagem() == 2) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                comboCustosCadastrados.removeAllItems();
                preencheCombo();
            }            
            // Restores the cursor for every outcome that does not throw, including codes other
            // than 0, 1 and 2.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Excluir Custo Fixo:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }         
    }

    /**
     * Any selection change enables delete for users with delete permission, including the change
     * addItem fires when preencheCombo fills an empty combo. Nothing here disables the button
     * again, and a null dadosAcesso throws here.
     */
    private void comboCustosCadastradosItemStateChanged(ItemEvent evt) {
        if (dadosAcesso.getUsuario().isPermExcluir()) btnExcluir.setEnabled(true);
    }

    /**
     * windowOpened fires only the first time the dialog becomes visible, so later showings reuse
     * the combo as it was last filled.
     */
    private void formWindowOpened(WindowEvent evt) {
        preencheCombo();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Launches the dialog on its own, on the event dispatch thread with a throwaway parent
        // frame. Closing the dialog ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaAddCustoFixo dialog = new TelaAddCustoFixo(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Fetches all fixed costs and rebuilds the combo with a blank entry at index 0, then one
     * description per list element in list order. The blank entry makes index 0 mean no selection
     * and is the reason for the -1 offset in the delete handler.
     */
    public final void preencheCombo() {
        try {
            // The list is replaced before the combo is cleared. If the listing throws, both the
            // previous list and the previous combo contents are kept, so the two stay in step.
            listaCustosFixos = pc.listarCustosFixos();
            comboCustosCadastrados.removeAllItems();
            comboCustosCadastrados.addItem("");
            for (CustoFixo cf : listaCustosFixos)
                comboCustosCadastrados.addItem(cf.getDescricao_custo());
            
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Listar Custo Fixo:\n" + e.getMessage(), "Pesquisar", JOptionPane.ERROR_MESSAGE);
        } 
    }    

    public TipoConta getTpSelec() {
        return tpSelec;
    }

    public void setTpSelec(TipoConta tpSelec) {
        this.tpSelec = tpSelec;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}
