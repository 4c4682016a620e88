/*
 * Provides a modal form for entering an appointment's date, hour, subject, description and alarm
 * flag. On Gravar, the form validates the fields, builds a Compromisso, and sends it to
 * UtilitariosController.gravarCompromisso, then branches on the code in the returned Mensagem. On
 * success it schedules the alarms through TimerTasksUtil with the held DadosAcesso, stores the
 * saved appointment with its generated code in compSelec, and hides itself. A caller that showed
 * the dialog can then read getCompSelec. A caller sets dataSelecionada and calls preencheData to
 * preset the date, and sets dadosAcesso before saving when alarms are wanted.
 */
package utilitarios.view;

import administrador.util.TimerTasksUtil;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Agenda;
import utilitarios.model.entity.Compromisso;

public class TelaAdicionarCompromisso extends JDialog {

    /**
     * Set only after a save returns code 1. It stays null if the dialog is closed, the input is
     * rejected or the save fails.
     */
    private Compromisso compSelec;
    /**
     * Handed to TimerTasksUtil only when a saved appointment has an alarm. It is null unless the
     * caller set it.
     */
    private DadosAcesso dadosAcesso;
    private List<Compromisso> listaCompromissos;
    private Agenda agendaSelecionada;
    /**
     * Reaches the date chooser only when preencheData is called. Setting it alone changes nothing
     * on screen.
     */
    private Date dataSelecionada;
    /**
     * Both helpers are created in the constructor after initComponents. The listeners that use
     * them fire only on user events, which come after construction.
     */
    private final Funcoes fn;
    private final UtilitariosController uc;
    // Variables declaration - do not modify                     
    private JButton btnFechar;
    private JButton btnGravar;
    private JCheckBox chkAlarme;
    private JDateChooser jdcDataCompromisso;
    private JSpinner jsHora;
    private JLabel lblAssunto;
    private JLabel lblCompromisso;
    private JLabel lblData;
    private JLabel lblHora;
    private JPanel pnlPrincipal;
    private JScrollPane scrTxtAreaCompromisso;
    private JTextArea txtAreaCompromisso;
    private JTextField txtAssunto;
    // End of variables declaration                   

    /**
     * Creates new form TelaAdicionarCompromisso
     */
    public TelaAdicionarCompromisso(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // initComponents must run first, because this step receives the content pane and its
        // components must already exist.
        GuiUtils.fixDateChooser(getContentPane()); //Ajusta o tamanho do DateChooser
        fn = new Funcoes();
        uc = new UtilitariosController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela()); 
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url)); 
        
    }
    

    private void initComponents() {

        pnlPrincipal = new JPanel();
        lblHora = new JLabel();
        lblData = new JLabel();
        scrTxtAreaCompromisso = new JScrollPane();
        txtAreaCompromisso = new JTextArea();
        lblCompromisso = new JLabel();
        lblAssunto = new JLabel();
        txtAssunto = new JTextField();
        btnGravar = new JButton();
        btnFechar = new JButton();
        jdcDataCompromisso = new JDateChooser();
        jsHora = new JSpinner();
        chkAlarme = new JCheckBox();

        // Closing with the window button disposes the dialog without saving, the same as Fechar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar Compromisso");
        setResizable(false);
        // windowOpened fires once, when the dialog is first shown. formWindowOpened replaces the
        // spinner's fixed initial value with the current time and puts the focus on the subject
        // field.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // The style argument 1 is Font.BOLD. The 0 used for the input fields is Font.PLAIN.
        lblHora.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblHora.setText("Hora:");

        lblData.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblData.setText("Data:");

        txtAreaCompromisso.setColumns(20);
        txtAreaCompromisso.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAreaCompromisso.setRows(5);
        txtAreaCompromisso.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        txtAreaCompromisso.setLineWrap(true);
        txtAreaCompromisso.setWrapStyleWord(true);
        // keyTyped enforces the 299-character limit on the description.
        txtAreaCompromisso.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtAreaCompromissoKeyTyped(evt);
            }
        });
        scrTxtAreaCompromisso.setViewportView(txtAreaCompromisso);

        lblCompromisso.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblCompromisso.setText("Descrição Compromisso:");

        lblAssunto.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblAssunto.setText("Assunto:");

        txtAssunto.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAssunto.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // keyPressed moves focus to the description on Enter, and keyTyped enforces the
        // 199-character limit on the subject.
        txtAssunto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAssuntoKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtAssuntoKeyTyped(evt);
            }
        });

        btnGravar.setFont(new Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnGravar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_16.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        btnFechar.setFont(new Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnFechar.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_20.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        jdcDataCompromisso.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // jdcDataCompromissoPropertyChange has an empty body, so date changes trigger nothing
        // here.
        jdcDataCompromisso.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jdcDataCompromissoPropertyChange(evt);
            }
        });

        jsHora.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The model has no minimum or maximum (null bounds). The fixed starting Date is replaced
        // with the current time in formWindowOpened.
        jsHora.setModel(new SpinnerDateModel(new Date(1447984800000L), null, null, Calendar.DAY_OF_MONTH));
        // The editor shows only 24-hour hours and minutes, but the spinner value stays a full Date
        // that also carries a day part.
        jsHora.setEditor(new JSpinner.DateEditor(jsHora, "HH:mm"));
        ((JSpinner.DefaultEditor) jsHora.getEditor()).getTextField().setBackground(Color.white);

        chkAlarme.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Starts ticked, so a new appointment gets an alarm unless the user unticks it.
        chkAlarme.setSelected(true);
        chkAlarme.setText("Alarme");

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Horizontally, the subject field and the description area span the full width. Above
        // them, the date column (chooser fixed at 124 px) sits beside the hour column (spinner at
        // 86 px plus the alarm box). The two buttons sit below at 172 and 175 px.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtAssunto, Alignment.TRAILING)
                    .addComponent(scrTxtAreaCompromisso)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblAssunto)
                            .addComponent(lblCompromisso)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblData)
                                    .addComponent(jdcDataCompromisso, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblHora)
                                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                        .addComponent(jsHora, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(chkAlarme))))
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(btnGravar, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnFechar, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically: the date and hour row, then the subject label and field (27 px), then the
        // description label and area (115 px), then the buttons aligned on their text baseline.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblData)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jdcDataCompromisso, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblHora)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jsHora, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(chkAlarme))))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblAssunto)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtAssunto, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblCompromisso)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scrTxtAreaCompromisso, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnGravar)
                    .addComponent(btnFechar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only pnlPrincipal, stretched in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to the preferred sizes above. setResizable(false) then keeps that
        // size.
        pack();
    }

    private void btnGravarActionPerformed(ActionEvent evt) {

        // The early returns, the three result branches and the catch block put back the default
        // cursor.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Every empty field is checked and marked before any message, so all missing fields turn
        // red at once and one warning is shown.
        boolean falta_campo = false;

        if (jdcDataCompromisso.getDate() == null) {

            // A red border 2 pixels wide marks the field as required.
            jdcDataCompromisso.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // Covers a spinner with no value, and one whose value prints as an empty string.
        if (jsHora.getValue() == null || jsHora.getValue().toString().equals("")) {

            jsHora.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // Only an exactly empty string fails, so a subject of only spaces passes.
        if (txtAssunto.getText().equals("")) {

            txtAssunto.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtAreaCompromisso.getText().equals("")) {
            txtAreaCompromisso.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // This runs before falta_campo is looked at, so an unusable hour gets its own warning and
        // returns without the required-fields message, even when other fields are empty.
        if (fn.formataDateHora((Date) jsHora.getValue()) == null) {
            JOptionPane.showMessageDialog(this, "Hora inválida.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // Nothing is sent to the controller while any required field is missing.
        if (falta_campo == true) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        } else {
            try {
                Compromisso comp = new Compromisso();

                comp.setData_compromisso(jdcDataCompromisso.getDate());
                // The spinner Date goes through Funcoes formatting and then conversion back to a
                // Date before it is stored as the hour.
                comp.setHora_compromisso(fn.converteParaDateHora(fn.formataDateHora((Date) jsHora.getValue())));
                comp.setContato_compromisso(txtAssunto.getText());
                comp.setDescricao_compromisso(txtAreaCompromisso.getText());

                // When the box is unticked, the alarm flag is left at whatever Compromisso sets by
                // default.
                if (chkAlarme.isSelected()) {
                    comp.setAlarme(true);
                }
                // Code 0 shows an error and code 2 shows a warning; both keep the dialog open for
                // another try. Code 1 shows the success message and continues below.
                Mensagem mensagem = uc.gravarCompromisso(comp);
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Cria os alarmes depois de gravado o compromisso
                    if (comp.temAlarme()) {
                        TimerTasksUtil t = new TimerTasksUtil();
                        t.setDadosAcesso(getDadosAcesso());
                        t.seta_alarmes_compromisso(comp);
                    }
                    // The generated code is assigned after seta_alarmes_compromisso has already
                    // received comp, so the alarm setup sees comp without it.
                    comp.setCod_compromisso(mensagem.getId_gerado_obj());
                    setCompSelec(comp);
                    // Hiding, not disposing, ends the modal wait in the caller's setVisible(true).
                    // The caller can then read compSelec.
                    this.setVisible(false);
                }

            } catch (Exception e) {
                // Any exception from building or saving is printed, passed to ErroUtils, and shown
                // with its message. The dialog stays open and compSelec is unchanged.
                e.printStackTrace();
                ErroUtils.processaErro(e);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                JOptionPane.showMessageDialog(this, "Erro ao Gravar Compromisso:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            }

        }

    }

    private void btnFecharActionPerformed(ActionEvent evt) {
        // Disposes without saving, so compSelec keeps its earlier value, which is null for a fresh
        // dialog.
        dispose();
    }

    private void txtAssuntoKeyPressed(KeyEvent evt) {
        // Enter in the single-line subject moves focus to the description, so the user does not
        // need the mouse.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtAreaCompromisso.requestFocus();
        }
    }

    /**
     * Empty handler for date chooser property changes.
     */
    private void jdcDataCompromissoPropertyChange(PropertyChangeEvent evt) {

    }

    private void txtAssuntoKeyTyped(KeyEvent evt) {

        // Troca o caractere digitado por um de controle para bloquear a digitação
        if (txtAssunto.getText().length() >= 199) {
            // Example: at 198 characters a typed key is accepted, making 199. At 199 each key
            // becomes a form-feed control character, which the text field does not insert. Pasting
            // raises no keyTyped event, so it is not limited here.
            evt.setKeyChar('\f');
            System.out.println("Limite de caracteres do Campo Contato atingido..." + txtAssunto.getText().length());
        }

    }

    private void txtAreaCompromissoKeyTyped(KeyEvent evt) {
        // Same rule as the subject, with a cap of 299: typing stops once the text holds 299
        // characters.
        if (txtAreaCompromisso.getText().length() >= 299) {
            evt.setKeyChar('\f');
            System.out.println("Limite de caracteres do Campo Compromisso atingido..." + txtAreaCompromisso.getText().length());
        }
    }

    private void formWindowOpened(WindowEvent evt) {
        // Presets the hour to the moment the dialog opens, so an untouched spinner saves the
        // current time.
        jsHora.setValue(new Date());
        txtAssunto.requestFocus();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            // Builds and shows the dialog on the event dispatch thread with a throwaway parent
            // frame, for running the form by itself.
            @Override
            public void run() {
                TelaAdicionarCompromisso dialog = new TelaAdicionarCompromisso(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the dialog in this stand-alone run ends the whole JVM.
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks until the dialog is hidden or
                // disposed.
                dialog.setVisible(true);
            }
        });
    }

    public void preencheData() {
        // Copies dataSelecionada into the chooser. Call it after setDataSelecionada, since the
        // value is read at this moment.
        jdcDataCompromisso.setDate(getDataSelecionada());
    }

    public Agenda getAgendaSelecionada() {
        return agendaSelecionada;
    }

    public void setAgendaSelecionada(Agenda agendaSelecionada) {
        this.agendaSelecionada = agendaSelecionada;
    }

    public List<Compromisso> getListaCompromissos() {
        return listaCompromissos;
    }

    public void setListaCompromissos(List<Compromisso> listaCompromissos) {
        this.listaCompromissos = listaCompromissos;
    }

    public Date getDataSelecionada() {
        return dataSelecionada;
    }

    public void setDataSelecionada(Date dataSelecionada) {
        this.dataSelecionada = dataSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    public Compromisso getCompSelec() {
        return compSelec;
    }

    public void setCompSelec(Compromisso compSelec) {
        this.compSelec = compSelec;
    }
}
