/*
 * Shows one day's appointments in a read-only table and lets the user add, delete, search, view
 * and set alarms on them through child dialogs. The date chooser drives the day:
 * `preencheTableCompromissos` asks `UtilitariosController` for that date's list, keeps it in
 * `listaCompromissos`, and writes it into fixed table rows. Clicking a row maps its "#" cell back
 * to an entry of that list to set `compSelec`, which the delete and view paths then use.
 * Successful adds and deletes queue a `Historico` entry and flush the queue at once through
 * `AdministradorController`. `setDadosAcesso` must be called before any add or delete, because the
 * history entry reads the user name from it.
 */
package utilitarios.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;
import administrador.view.TelaHistoricoAcoes;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.GuiUtils;
import util.MediaUtils;
import util.Mensagem;
import util.SimpleHeaderRenderer;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Agenda;
import utilitarios.model.entity.Compromisso;

/**
 * Modal dialog whose state is the selected day's appointment list plus one selected appointment.
 * Every child dialog is opened modally, so each handler continues only after the child closes and
 * then reloads the table.
 */
public class TelaAgenda extends javax.swing.JDialog {

    /**
     * Controller used to load the day's appointments and to delete one; created once in the
     * constructor.
     */
    private final UtilitariosController uc;
    /**
     * Formatting helper for dates and date-times; it must exist before `setDataHoje` runs, since
     * that method formats the label with it.
     */
    private final Funcoes fn;
    /**
     * Agenda handed to the add dialog; this class only stores it and passes it on.
     */
    private Agenda agendaSelecionada;
    /**
     * Result of the last load for the chosen day. Table rows follow its order, so row i shows
     * element i, and click handling searches it by code.
     */
    private List<Compromisso> listaCompromissos;
    /**
     * Appointment that delete and view act on. It is set by a table click or a search result and
     * cleared after a delete that reaches the end of the success path.
     */
    private Compromisso compSelec;
    private boolean close;
    /**
     * Login context supplied by the caller; the history entries and the add and alarm dialogs read
     * it.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Queue of history entries waiting to be written; `gravarHistoricosAgenda` drains it.
     */
    private final List<Historico> listaAcoes;
    
    /**
     * The order matters here: components must exist before key bindings and the date are set, and
     * `fn` and `uc` must exist before `setDataHoje` and `preencheTableCompromissos` use them. The
     * table is filled here explicitly, because setting today's date does not by itself trigger a
     * reload (see the date listener).
     */
    public TelaAgenda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        GuiUtils.fixDateChooser(super.getContentPane()); 
        this.uc = new UtilitariosController();
        this.fn = new Funcoes();
        this.listaAcoes = new ArrayList<>();    
        this.addKeyBindings();
        this.setDataHoje();
        this.preencheTableCompromissos();        
        // Window icon loaded from the path that `MediaUtils` supplies.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());    
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }
    
   
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblAgenda = new javax.swing.JLabel();
        scrTabelaComp = new javax.swing.JScrollPane();
        tabelaCompromissos = new javax.swing.JTable();
        jdcDataSelecionada = new com.toedter.calendar.JDateChooser();
        lblDataAtual = new javax.swing.JLabel();
        btnPesquisar = new javax.swing.JButton();
        btnAdicionar = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();
        btnAlarmes = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Agenda");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblAgenda.setFont(new java.awt.Font("Microsoft YaHei", 0, 18)); // NOI18N
        lblAgenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_20.png"))); // NOI18N
        lblAgenda.setText("Agenda");

        tabelaCompromissos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The model starts with 16 blank rows of four columns. Rows are reused and only ever
        // added, never removed.
        tabelaCompromissos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "#", "Assunto", "Data", "Hora"
            }
        ) {
            // All four columns are non-editable, so the table is display-only and clicks only
            // select rows.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaCompromissos.setGridColor(new java.awt.Color(240, 240, 240));
        tabelaCompromissos.setRowHeight(26);
        tabelaCompromissos.setShowVerticalLines(false);
        tabelaCompromissos.getTableHeader().setReorderingAllowed(false);
        tabelaCompromissos.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new java.awt.Color(212, 208, 192)));
        // Single and double clicks both go to one handler that branches on the click count.
        tabelaCompromissos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaCompromissosMouseClicked(evt);
            }
        });
        scrTabelaComp.setViewportView(tabelaCompromissos);
        // Preferred widths of 50, 300, 80 and 60 pixels give the description column most of the
        // 490 pixels.
        if (tabelaCompromissos.getColumnModel().getColumnCount() > 0) {
            tabelaCompromissos.getColumnModel().getColumn(0).setPreferredWidth(50);
            tabelaCompromissos.getColumnModel().getColumn(1).setPreferredWidth(300);
            tabelaCompromissos.getColumnModel().getColumn(2).setPreferredWidth(80);
            tabelaCompromissos.getColumnModel().getColumn(3).setPreferredWidth(60);
        }

        jdcDataSelecionada.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        jdcDataSelecionada.setMinimumSize(new java.awt.Dimension(124, 27));
        jdcDataSelecionada.setPreferredSize(new java.awt.Dimension(124, 27));
        // The chooser fires this for every bound property change; the handler acts only on "date".
        jdcDataSelecionada.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdcDataSelecionadaPropertyChange(evt);
            }
        });

        lblDataAtual.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDataAtual.setText("Data Selecionada :");

        btnPesquisar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img15_pesquisar_16.png"))); // NOI18N
        btnPesquisar.setText("Pesquisar");
        btnPesquisar.setFocusable(false);
        btnPesquisar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnPesquisar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        btnAdicionar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAdicionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnAdicionar.setText("Adicionar");
        btnAdicionar.setFocusable(false);
        btnAdicionar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAdicionar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAdicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        btnExcluir.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluir.setText("Excluir");
        // Delete starts disabled and is enabled only once a click resolves a row to an
        // appointment.
        btnExcluir.setEnabled(false);
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnExcluir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
        btnFechar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnAlarmes.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnAlarmes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relogio_16.png"))); // NOI18N
        btnAlarmes.setText("Alarmes");
        btnAlarmes.setFocusable(false);
        btnAlarmes.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAlarmes.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAlarmes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlarmesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(scrTabelaComp, javax.swing.GroupLayout.PREFERRED_SIZE, 614, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblAgenda)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDataAtual)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdcDataSelecionada, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnAdicionar)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(btnPesquisar)
                        .addComponent(btnExcluir, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnFechar, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnAlarmes, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblAgenda)
                    .addComponent(lblDataAtual)
                    .addComponent(jdcDataSelecionada, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrTabelaComp, javax.swing.GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnAdicionar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExcluir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPesquisar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAlarmes)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {                                  

    }  
    /**
     * Closing only disposes the dialog; history has already been written after each add or delete.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }                                        

    /**
     * Deletes `compSelec` after confirmation and reports the controller's result code.
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {   
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // With no selection, the handler warns and restores the cursor before returning.
        if (this.getCompSelec() == null) {
            JOptionPane.showMessageDialog(this, "Selecione um Compromisso.", "Excluir", JOptionPane.WARNING_MESSAGE);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // `showOptionDialog` returns the index of the chosen button, so "Sim" gives 0, which
        // equals YES_OPTION. "Não" gives 1 and closing the dialog gives -1, and both fall to the
        // default branch.
        Object[] options = {"Sim", "Não"};
        int resposta = JOptionPane.showOptionDialog(this, "Deseja excluir este compromisso?", "Excluir", 
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        switch (resposta) {
            case JOptionPane.YES_OPTION:
                this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                try {
                    Mensagem m = this.uc.excluirCompromisso(this.getCompSelec());
                    // Result code 0 is shown as an error and code 2 as a warning. Both return
                    // early, keeping the selection and the enabled Delete button.
                    if (m.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, m.getMensagem(), "Excluir", JOptionPane.ERROR_MESSAGE);   
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    if (m.getCod_mensagem() == 2) {
                        JOptionPane.showMessageDialog(this, m.getMensagem(), "Excluir", JOptionPane.WARNING_MESSAGE);  
                        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    // The history text is built from `compSelec` before the selection is cleared
                    // further down; reversing that order would dereference null.
                    if (m.getCod_mensagem() == 1) {   
                        this.addHistoricoAgenda("Compromisso (" + this.getCompSelec().getDescricao_compromisso() 
                                + " " + this.fn.formataDateHora(this.getCompSelec().getHora_compromisso()) + ") Excluído");
                        this.gravarHistoricosAgenda();
                        JOptionPane.showMessageDialog(this, m.getMensagem(), "Excluir", JOptionPane.INFORMATION_MESSAGE);  
                        // The reload drops the deleted row, so the selection and the button are
                        // reset right after to match.
                        this.preencheTableCompromissos();
                    }
                    this.btnExcluir.setEnabled(false);
                    this.setCompSelec(null);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Excluir Compromisso:\n" + e.getMessage(), "Excluir", JOptionPane.ERROR_MESSAGE);  
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                break;
            default:
                break;
        }
    }    
    
    /**
     * Hands the login, agenda, current list and chosen date to the add dialog, then blocks until
     * it closes.
     */
    private void btnAdicionarActionPerformed(java.awt.event.ActionEvent evt) { 
        TelaAdicionarCompromisso addC = new TelaAdicionarCompromisso(null, true);
        addC.setDadosAcesso(this.getDadosAcesso());
        addC.setAgendaSelecionada(this.getAgendaSelecionada());
        addC.setListaCompromissos(this.listaCompromissos);
        addC.setDataSelecionada(this.jdcDataSelecionada.getDate());
        addC.preencheData();
        addC.setLocationRelativeTo(null);
        addC.setModal(true);
        addC.setVisible(true);
        // A non-null `getCompSelec` on the closed dialog is taken as a saved appointment and is
        // logged. The table is reloaded in either case.
        if (addC.getCompSelec() != null) {
            Compromisso c = addC.getCompSelec();
            this.addHistoricoAgenda("Novo compromisso adicionado (" + c.getDescricao_compromisso() 
                    + " " + this.fn.formataDateHora(c.getHora_compromisso()) + ")");
            this.gravarHistoricosAgenda();
        }
        this.preencheTableCompromissos();
    }                                              
                
    /**
     * Opens the search dialog. A chosen result becomes `compSelec` and opens straight into the
     * view dialog, after which the day's table is reloaded.
     */
    private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TelaConsultarCompromissos tcc = new TelaConsultarCompromissos(null, true);
        tcc.setLocationRelativeTo(null);
        tcc.setModal(true);
        tcc.setVisible(true);
        if (tcc.getCompromissoSelecionado() != null) {
            this.setCompSelec(tcc.getCompromissoSelecionado());
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            TelaVisualizarCompromisso tv = new TelaVisualizarCompromisso(null, true);
            tv.setCompromissoSelecionado(this.getCompSelec());
            tv.setLocationRelativeTo(null);
            tv.setModal(true);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            tv.setVisible(true);
            this.preencheTableCompromissos();
        }
    }                                            

    /**
     * Reloads the table only for date changes the chooser marks as user-made, then clears that
     * mark.
     */
    private void jdcDataSelecionadaPropertyChange(java.beans.PropertyChangeEvent evt) {                                                  
        if ("date".equals(evt.getPropertyName())) {
            JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            boolean isDateSelectedByUser = false;

            // Use reflection to check for the privately defined `dateSelected` field.
            try {
                // Reads the chooser's private `dateSelected` flag by reflection. If the field
                // cannot be read, the change counts as not user-made and no reload happens.
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                isDateSelectedByUser = dateSelectedField.getBoolean(aDateChooser);
            } catch (Exception ex) {
                // field not accessible: treated as not selected by the user
            }

            // Now we may proceed if the date change was initiated by user action.
            if (isDateSelectedByUser) {
                this.preencheTableCompromissos();                
            }

            // Use reflection to reset the privately defined `dateSelected` field.
            try {
                Field dateSelectedField = JDateChooser.class.getDeclaredField("dateSelected");
                dateSelectedField.setAccessible(true);
                dateSelectedField.setBoolean(aDateChooser, false);
            } catch (Exception ex) {
                // field not accessible: nothing to reset
            }
        }
    }                                                 

    /**
     * On a single click, Swing delivers an event with count 1. On a double click, it delivers that
     * event and then one with count 2, so the selection branch runs before the view branch.
     */
    private void tabelaCompromissosMouseClicked(java.awt.event.MouseEvent evt) {                                                
        if (evt.getClickCount() == 1) {
            int linhaSelecionada = this.tabelaCompromissos.getSelectedRow();
            // Cleared rows hold "" in the "#" column, so blank rows are skipped and Delete is
            // disabled for them.
            if (linhaSelecionada != -1 && !this.tabelaCompromissos.getValueAt(linhaSelecionada, 0).equals("")) {
                // The "#" cell holds the appointment code written by `preencheTableCompromissos`;
                // its text is parsed back to an int and matched against `listaCompromissos`.
                int cod_comp = Integer.parseInt(this.tabelaCompromissos.getValueAt(linhaSelecionada, 0).toString());
                for (Compromisso c : this.listaCompromissos) {
                    if (cod_comp == c.getCod_compromisso()) {
                        this.setCompSelec(c);
                    }
                }
                if (this.getCompSelec() != null) {
                    this.btnExcluir.setEnabled(true);
                } else {
                    this.btnExcluir.setEnabled(false);
                }
            } else {
                this.btnExcluir.setEnabled(false);
            }
        }
        // A double click resolves the row the same way and opens the view dialog for it, then
        // reloads the day.
        if (evt.getClickCount() == 2) {
            int linhaSelecionada = this.tabelaCompromissos.getSelectedRow();
            if (linhaSelecionada != -1 && !this.tabelaCompromissos.getValueAt(linhaSelecionada, 0).equals("")) {
                int cod_comp = Integer.parseInt(this.tabelaCompromissos.getValueAt(linhaSelecionada, 0).toString());
                for (Compromisso c : this.listaCompromissos) {
                    if (cod_comp == c.getCod_compromisso()) {
                        this.setCompSelec(c);
                    }
                }
                if (this.getCompSelec() != null) {
                    this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    TelaVisualizarCompromisso tv = new TelaVisualizarCompromisso(null, true);
                    tv.setCompromissoSelecionado(this.getCompSelec());
                    tv.setLocationRelativeTo(null);
                    tv.setModal(true);
                    this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    tv.setVisible(true);
                    this.preencheTableCompromissos();
                }
            }
        }
    }                                               

    /**
     * Opens the alarms dialog with the login context; nothing is reloaded afterwards.
     */
    private void btnAlarmesActionPerformed(java.awt.event.ActionEvent evt) {                                           
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAlarmesSetados ta = new TelaAlarmesSetados(null, true);
        ta.setDadosAcesso(this.getDadosAcesso());
        ta.setLocationRelativeTo(null);
        ta.setModal(true);
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ta.setVisible(true);
    }                                          

    /**
     * Standalone launcher with no parent and no login context set.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaAgenda ta = new TelaAgenda(null, true);
                ta.setLocationRelativeTo(null);
                ta.setVisible(true);
            }
        });
    }
    
    private JButton btnAdicionar;
    private JButton btnAlarmes;
    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnPesquisar;
    private com.toedter.calendar.JDateChooser jdcDataSelecionada;
    private JLabel lblAgenda;
    private JLabel lblDataAtual;
    private JPanel pnlPrincipal;
    private JScrollPane scrTabelaComp;
    private JTable tabelaCompromissos;
    
    /**
     * Rebuilds the table for the chooser's date. It loads the list, blanks every existing row,
     * grows the model if the list is longer, then writes row i from element i.
     */
    public final void preencheTableCompromissos() {
        try {
            Date dataSelecionada = this.jdcDataSelecionada.getDate();
            this.lblAgenda.setText("<html><b>Agenda do Dia: </b>"
                    + fn.formataData(this.jdcDataSelecionada.getDate()));
            // The list is replaced on every call, so selections are always resolved against the
            // latest load.
            this.listaCompromissos = this.uc.pesquisarCompromissosDoDia(dataSelecionada);
            int num_linhas = this.tabelaCompromissos.getRowCount();
            // Every existing row is blanked first, so rows left over from a longer earlier day
            // show as empty.
            for (int i = 0; i < num_linhas; i++) {
                this.tabelaCompromissos.setValueAt("", i, 0);
                this.tabelaCompromissos.setValueAt("", i, 1);
                this.tabelaCompromissos.setValueAt("", i, 2);
                this.tabelaCompromissos.setValueAt("", i, 3);
            }
            int linhas_inserir = this.listaCompromissos.size();
            // The model only grows. With 16 rows and 20 appointments, dif is 4 and four rows are
            // added; a later day with 3 appointments shows rows 3 to 19 blank.
            if (linhas_inserir > num_linhas) {
                int dif = linhas_inserir - num_linhas;
                DefaultTableModel dtm = (DefaultTableModel) this.tabelaCompromissos.getModel();
                for (int i = 0; i < dif; i++) {
                    // The two-element row is padded to the model's four columns, and the loop
                    // below overwrites all of them.
                    dtm.addRow(new Object[]{"",""});
                }
            }
            // Only the time part of `getHora_compromisso` is shown, e.g. 14:05.
            SimpleDateFormat hf = new SimpleDateFormat("HH:mm");
            for (int i = 0; i < this.listaCompromissos.size(); i++) {
                StringBuilder sb = new StringBuilder();
                URL url = this.getClass().getResource(MediaUtils.pegaPastaImagens() + "img_agenda_16.png");
                // Column "Assunto" is an HTML cell with a small agenda icon followed by the
                // appointment's contact text.
                sb.append("<html>").append("<img src=\"").append(url.toString()).append("\">").append("&nbsp;").append(this.listaCompromissos.get(i).getContato_compromisso());
                this.tabelaCompromissos.setValueAt(this.listaCompromissos.get(i).getCod_compromisso(), i, 0);
                this.tabelaCompromissos.setValueAt(sb.toString(), i, 1);
                this.tabelaCompromissos.setValueAt(this.fn.formataData(this.listaCompromissos.get(i).getData_compromisso()), i, 2);
                this.tabelaCompromissos.setValueAt(hf.format(this.listaCompromissos.get(i).getHora_compromisso()), i, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Compromissos:\n" + e.getMessage(), "Consultar Compromissos", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Sets the chooser to now and updates the header label. It does not reload the table; the
     * constructor does that separately.
     */
    public final void setDataHoje() {
        this.jdcDataSelecionada.setDate(new Date());
        this.lblAgenda.setText("<html><b>Agenda do Dia: </b>"
                + fn.formataData(this.jdcDataSelecionada.getDate()));
    }
    
    /**
     * Registers two shortcuts that work while the dialog's window has focus.
     */
    public final void addKeyBindings() {
        //DELETAR COMPROMISSO SELECIONADO
        InputMap im = this.tabelaCompromissos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = this.tabelaCompromissos.getActionMap();
        // Delete works from anywhere in the window, but only when the Delete button is enabled,
        // i.e. when a row is resolved to an appointment.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        am.put("delete", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (btnExcluir.isEnabled()) {
                    btnExcluirActionPerformed(null);
                }
            }
        });

        // The history shortcut is bound on the root pane so it does not depend on which component
        // has focus.
        JRootPane jr = this.getRootPane();
        InputMap im2 = jr.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am2 = jr.getActionMap();
        //HISTORICO DE ALTERAÇÕES
        int vk_h = KeyEvent.VK_H;
        // Ctrl+Shift+H opens the action history for the "Agenda" module.
        int modificadores = KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK;
        im2.put(KeyStroke.getKeyStroke(vk_h, modificadores), "historico");
        am2.put("historico", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {  
                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                TelaHistoricoAcoes h = new TelaHistoricoAcoes((Frame) getParent(), true);  
                h.setModulo_texto("Agenda");
                h.setModulo("Agenda");
                h.setReferencia("Geral");
                // The range runs from 30 days before the current moment up to now. For example,
                // opened on day 31 of a month, it starts on day 1 at the same time.
                Calendar cal = Calendar.getInstance();
                Date data_final = cal.getTime();
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -30);
                Date data_inicial = cal.getTime();
                h.setDataInicial(data_inicial);
                h.setDataFinal(data_final);
                // The search runs before the dialog is shown, so it opens with results already
                // listed.
                h.pesquisaHistorico();
                h.setLocationRelativeTo(getParent());
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                h.setVisible(true);
            }
        });
    }
    
    /**
     * Queues one history entry stamped with the current time and the logged-in user's name;
     * nothing is written until `gravarHistoricosAgenda`.
     */
    public void addHistoricoAgenda(String msg) {
        Historico h = new Historico();
        h.setModulo("Agenda");
        h.setData_hora(new Date());
        // It needs `dadosAcesso` and its user to be set; otherwise this dereference throws.
        h.setUsuario(this.getDadosAcesso().getUsuario().getNome_usuario());
        h.setDescricao_acao(msg);
        this.listaAcoes.add(h);
    }
    
    /**
     * Writes every queued entry with reference "Geral" and then empties the queue.
     */
    public void gravarHistoricosAgenda() {
        if (this.listaAcoes != null) {
            AdministradorController ac = new AdministradorController();
            for (Historico h : this.listaAcoes) {
                try {
                    h.setReferencia("Geral");
                    Mensagem m = ac.gravarHistorico(h);
                    // A code 0 result stops the loop and returns before the clear, so the queue
                    // keeps its entries, including ones already written, for the next call.
                    if (m.getCod_mensagem() == 0) {
                        JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico.", "Gravar", JOptionPane.ERROR_MESSAGE);
                        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(this, "Erro ao Gravar Histórico:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
            this.listaAcoes.clear();
        }
    }

    /**
     * Agenda the caller set; passed unchanged to the add dialog.
     */
    public Agenda getAgendaSelecionada() {
        return agendaSelecionada;
    }

    public void setAgendaSelecionada(Agenda agendaSelecionada) {
        this.agendaSelecionada = agendaSelecionada;
    }

    /**
     * Current selection used by delete, view and the Delete key.
     */
    public Compromisso getCompSelec() {
        return compSelec;
    }

    public void setCompSelec(Compromisso compSelec) {
        this.compSelec = compSelec;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    /**
     * Login context the caller supplies; it must be set before history entries are queued.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    
}
