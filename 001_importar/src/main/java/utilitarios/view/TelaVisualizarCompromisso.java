/*
 * Dialog for one agenda appointment. setCompromissoSelecionado stores the Compromisso and fills
 * the date chooser, time spinner, alarm box, subject and description from it. Gravar checks that
 * date, subject and description are filled, copies the field values back into that same object and
 * passes it to UtilitariosController.gravarCompromisso. Excluir asks for confirmation and passes
 * the object to excluirCompromisso. Both buttons close the dialog when the returned Mensagem has
 * cod_mensagem 1; otherwise they show its text as an error and stay open, so the setter must be
 * called before the dialog is shown.
 */
package utilitarios.view;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;

/**
 * Um compromisso da agenda: mostra, grava as alterações ou exclui
 */
public class TelaVisualizarCompromisso extends javax.swing.JDialog {

    /**
     * The caller's object itself: Gravar writes the edited values into it before the controller is
     * called, so the caller sees them even when saving fails.
     */
    private Compromisso compromissoSelecionado;
    /**
     * Used only to convert the spinner's time value before it is stored in the appointment.
     */
    private final Funcoes fn;
    /**
     * Handles both the save and the delete; the Mensagem it returns decides whether the dialog
     * closes.
     */
    private final UtilitariosController uc;

    public TelaVisualizarCompromisso(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must follow initComponents, since it receives the content pane that initComponents
        // fills, date chooser included.
        GuiUtils.fixDateChooser(getContentPane()); //Ajusta o tamanho do DateChooser
        fn = new Funcoes();
        uc = new UtilitariosController();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblData = new javax.swing.JLabel();
        jdcDataCompromisso = new JDateChooser();
        lblHora = new javax.swing.JLabel();
        jsHora = new JSpinner();
        chkAlarme = new javax.swing.JCheckBox();
        lblAssunto = new javax.swing.JLabel();
        txtAssunto = new javax.swing.JTextField();
        lblCompromisso = new javax.swing.JLabel();
        scrTxtAreaCompromisso = new javax.swing.JScrollPane();
        txtAreaCompromisso = new javax.swing.JTextArea();
        btnGravar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Compromisso");
        setResizable(false);

        lblData.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblData.setText("Data:");

        jdcDataCompromisso.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N

        lblHora.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblHora.setText("Hora:");

        jsHora.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The spinner starts at the current date and time, and that value remains when the
        // appointment has no time set. Its model holds a full Date.
        jsHora.setModel(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
        // The HH:mm pattern hides the date part of the spinner value; only hour and minute are
        // visible and editable.
        jsHora.setEditor(new JSpinner.DateEditor(jsHora, "HH:mm"));
        ((JSpinner.DefaultEditor) jsHora.getEditor()).getTextField().setBackground(Color.white);

        chkAlarme.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        chkAlarme.setText("Alarme");

        lblAssunto.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblAssunto.setText("Assunto:");

        txtAssunto.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAssunto.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        lblCompromisso.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblCompromisso.setText("Descrição Compromisso:");

        txtAreaCompromisso.setColumns(20);
        txtAreaCompromisso.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtAreaCompromisso.setRows(5);
        txtAreaCompromisso.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtAreaCompromisso.setLineWrap(true);
        txtAreaCompromisso.setWrapStyleWord(true);
        scrTxtAreaCompromisso.setViewportView(txtAreaCompromisso);

        btnGravar.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_16.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        btnExcluir.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        btnFechar.setFont(new Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtAssunto)
                    .addComponent(scrTxtAreaCompromisso, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(lblAssunto)
                    .addComponent(lblCompromisso)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblData)
                            .addComponent(jdcDataCompromisso, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblHora)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addComponent(jsHora, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chkAlarme))))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnGravar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExcluir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap())
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblData)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataCompromisso, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblHora)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jsHora, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(chkAlarme))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblAssunto)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAssunto, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblCompromisso)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrTxtAreaCompromisso, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnGravar)
                    .addComponent(btnExcluir)
                    .addComponent(btnFechar))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>

    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {
        boolean falta_campo = false;
        // Every missing field is marked before returning, so the user sees all problems at once
        // rather than one per click.
        if (jdcDataCompromisso.getDate() == null) {
            jdcDataCompromisso.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // Only an exactly empty text fails: the text is not trimmed, so a subject of spaces alone
        // passes, and the same holds for the description below.
        if (txtAssunto.getText().equals("")) {
            txtAssunto.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        if (txtAreaCompromisso.getText().equals("")) {
            txtAreaCompromisso.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
            falta_campo = true;
        }
        // With any field missing, nothing is copied into the appointment and the controller is not
        // called.
        if (falta_campo) {
            JOptionPane.showMessageDialog(this, "Os campos marcados de vermelho são obrigatórios.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Writes into the object stored by setCompromissoSelecionado; with no object stored
            // this throws, and the catch below reports it.
            Compromisso comp = getCompromissoSelecionado();
            comp.setData_compromisso(jdcDataCompromisso.getDate());
            // The spinner value is a full Date; it is formatted with formataDateHora and the
            // result is parsed back with converteParaDateHora, and the parsed value is what the
            // appointment stores as its time.
            comp.setHora_compromisso(fn.converteParaDateHora(fn.formataDateHora((Date) jsHora.getValue())));
            comp.setContato_compromisso(txtAssunto.getText());
            comp.setDescricao_compromisso(txtAreaCompromisso.getText());
            comp.setAlarme(chkAlarme.isSelected());
            // The call runs on the event dispatch thread, so the window does not repaint until it
            // returns; the wait cursor set above is the only feedback meanwhile.
            Mensagem mensagem = uc.gravarCompromisso(comp);
            // Restored before the message box opens, so the user answers the box with the normal
            // cursor.
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Code 1 means success: the message is shown as information and the dialog closes. Any
            // other code shows the same text as an error and keeps the edited fields for another
            // try.
            if (mensagem.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Compromisso:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        Object[] options = {"Sim", "Não"};
        // The options array replaces Yes/No with Sim/Não; the returned value is the index of the
        // chosen button.
        int resposta = JOptionPane.showOptionDialog(this, "Deseja excluir este compromisso?", "Excluir",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // Sim is index 0, equal to YES_OPTION, so only it continues. Não returns 1 and closing the
        // box returns CLOSED_OPTION (-1), and both leave the appointment untouched.
        if (resposta != JOptionPane.YES_OPTION) {
            return;
        }
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Deletes the stored object without reading the form, so unsaved edits in the fields
            // have no effect on which appointment is removed.
            Mensagem m = uc.excluirCompromisso(getCompromissoSelecionado());
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Same rule as Gravar: code 1 closes the dialog after the information message, and any
            // other code shows the text as an error.
            if (m.getCod_mensagem() == 1) {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, m.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Logged and reported like Gravar's failures; the dialog stays open and the
            // appointment stays selected.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Erro ao Excluir Compromisso:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the same object the setter stored; after a successful Gravar it holds the saved
     * values.
     */
    public Compromisso getCompromissoSelecionado() {
        return compromissoSelecionado;
    }

    /**
     * Guarda o compromisso e preenche os campos com ele
     */
    public void setCompromissoSelecionado(Compromisso compromissoSelecionado) {
        // The argument must not be null, since its getters are called right away.
        this.compromissoSelecionado = compromissoSelecionado;
        // A null date clears the chooser, and a later Gravar then marks the date field red.
        jdcDataCompromisso.setDate(compromissoSelecionado.getData_compromisso());
        // When the appointment has no time, the spinner keeps the value it had: the current time
        // from construction, or the one from an earlier call.
        if (compromissoSelecionado.getHora_compromisso() != null) {
            // A new java.util.Date built from getTime() is given to the spinner, because its
            // SpinnerDateModel accepts only Date values.
            jsHora.setValue(new Date(compromissoSelecionado.getHora_compromisso().getTime()));
        }
        // temAlarme sets the box; Gravar later writes isSelected back through setAlarme.
        chkAlarme.setSelected(compromissoSelecionado.temAlarme());
        txtAssunto.setText(compromissoSelecionado.getContato_compromisso());
        txtAreaCompromisso.setText(compromissoSelecionado.getDescricao_compromisso());
        // Moves the caret to the start so a long description opens scrolled to its first line, not
        // its end.
        txtAreaCompromisso.setCaretPosition(0);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnGravar;
    private javax.swing.JCheckBox chkAlarme;
    private JDateChooser jdcDataCompromisso;
    private JSpinner jsHora;
    private javax.swing.JLabel lblAssunto;
    private javax.swing.JLabel lblCompromisso;
    private javax.swing.JLabel lblData;
    private javax.swing.JLabel lblHora;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTxtAreaCompromisso;
    private javax.swing.JTextArea txtAreaCompromisso;
    private javax.swing.JTextField txtAssunto;
    // End of variables declaration
}
