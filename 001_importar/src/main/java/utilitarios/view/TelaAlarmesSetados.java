/*
 * Dialog listing the pending AlarmeCompromissoTask objects held by a DadosAcesso, and letting the
 * user cancel one. setDadosAcesso stores the session object and fills the table. preencheAlarmes
 * copies the live alarm list into alarmesExibidos, so table row i always maps to element i of that
 * copy, even if the live list changes afterwards. Cancelling cancels the task's timer, removes the
 * task from the live list and rebuilds the table. Right after construction the table shows only
 * the designer's blank rows, until setDadosAcesso is called.
 */
package utilitarios.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;
import util.SimpleHeaderRenderer;

import utilitarios.util.AlarmeCompromissoTask;

/**
 * Alarmes dos compromissos setados nesta sessão (DadosAcesso.getAlarmes()),
 * com o cancelamento de um deles
 */
public class TelaAlarmesSetados extends javax.swing.JDialog {

    /**
     * Null until setDadosAcesso is called; preencheAlarmes then shows no alarms.
     */
    private DadosAcesso dadosAcesso;
    // os alarmes na ordem da tabela (a lista do DadosAcesso muda quando um alarme dispara)
    private final List<AlarmeCompromissoTask> alarmesExibidos = new ArrayList<>();

    /**
     * The constructor does not fill the table, so setDadosAcesso must follow before the dialog is
     * shown.
     */
    public TelaAlarmesSetados(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblAlarmes = new javax.swing.JLabel();
        scrTabelaAlarmes = new javax.swing.JScrollPane();
        tabelaAlarmes = new javax.swing.JTable();
        btnCancelarAlarme = new javax.swing.JButton();
        btnFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Alarmes Setados");
        setResizable(false);

        lblAlarmes.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblAlarmes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relogio_16.png"))); // NOI18N
        lblAlarmes.setText("Alarmes Setados");

        tabelaAlarmes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // The twelve null rows are placeholders only; preencheAlarmes clears them, and before that
        // the cancel guard rejects them.
        tabelaAlarmes.setModel(new javax.swing.table.DefaultTableModel(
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
                {null, null, null, null}
            },
            new String [] {
                "Alarme", "Aviso", "Assunto", "Hora"
            }
        ) {
            // Every column is read-only; the table is for display and row selection only.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaAlarmes.setRowHeight(24);
        // Column dragging is disabled, so the columns stay in the order Alarme, Aviso, Assunto,
        // Hora.
        tabelaAlarmes.getTableHeader().setReorderingAllowed(false);
        tabelaAlarmes.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new java.awt.Color(212, 208, 192)));
        scrTabelaAlarmes.setViewportView(tabelaAlarmes);
        // With four model columns this is always true here; the widths 150 + 110 + 230 + 60 add up
        // to 550, the width of the scroll pane.
        if (tabelaAlarmes.getColumnModel().getColumnCount() > 0) {
            tabelaAlarmes.getColumnModel().getColumn(0).setPreferredWidth(150);
            tabelaAlarmes.getColumnModel().getColumn(1).setPreferredWidth(110);
            tabelaAlarmes.getColumnModel().getColumn(2).setPreferredWidth(230);
            tabelaAlarmes.getColumnModel().getColumn(3).setPreferredWidth(60);
        }

        btnCancelarAlarme.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnCancelarAlarme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnCancelarAlarme.setText("Cancelar Alarme");
        btnCancelarAlarme.setFocusable(false);
        btnCancelarAlarme.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarAlarmeActionPerformed(evt);
            }
        });

        btnFechar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_exit_sair_16.png"))); // NOI18N
        btnFechar.setText("Fechar");
        btnFechar.setFocusable(false);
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
                    .addComponent(lblAlarmes)
                    .addComponent(scrTabelaAlarmes, javax.swing.GroupLayout.PREFERRED_SIZE, 550, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(btnCancelarAlarme)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFechar)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAlarmes)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scrTabelaAlarmes, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancelarAlarme)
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

    private void btnCancelarAlarmeActionPerformed(java.awt.event.ActionEvent evt) {
        // No row sorter is installed, so the view row equals the model row and the index into
        // alarmesExibidos; -1 means no selection.
        int linha = tabelaAlarmes.getSelectedRow();
        // The upper bound also rejects the blank placeholder rows shown before the first fill,
        // when the snapshot is empty.
        if (linha < 0 || linha >= alarmesExibidos.size()) {
            JOptionPane.showMessageDialog(this, "Selecione um Alarme.", "Cancelar Alarme", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object[] options = {"Sim", "Não"};
        // showOptionDialog returns the index of the chosen button, so "Sim" gives 0, which equals
        // YES_OPTION; "Não" gives 1 and closing the box gives CLOSED_OPTION, and both leave the
        // alarm in place.
        int resposta = JOptionPane.showOptionDialog(this, "Deseja cancelar este alarme?", "Cancelar Alarme",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (resposta == JOptionPane.YES_OPTION) {
            // The task is taken from the snapshot, not from the live list, so it matches the
            // selected row even if another alarm fired in the meantime.
            AlarmeCompromissoTask alarme = alarmesExibidos.get(linha);
            // The timer is cancelled before the task leaves the session list.
            alarme.getTimer().cancel();
            // If the task is no longer in the live list, this removal changes nothing.
            getDadosAcesso().getAlarmes().remove(alarme);
            // Rebuilding realigns the rows and the snapshot after the removal.
            preencheAlarmes();
        }
    }

    /**
     * Preenche a tabela com os alarmes ainda por disparar
     */
    public void preencheAlarmes() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        DefaultTableModel dtm = (DefaultTableModel) tabelaAlarmes.getModel();
        // Dropping every row also clears the designer's placeholder rows.
        dtm.setRowCount(0);
        // Rows and snapshot are cleared together so their lengths stay equal.
        alarmesExibidos.clear();
        if (getDadosAcesso() != null && getDadosAcesso().getAlarmes() != null) {
            // The copy fixes the row-to-task mapping until the next fill, whatever happens to the
            // live list.
            alarmesExibidos.addAll(getDadosAcesso().getAlarmes());
            // The pattern gives day/month/year followed by a 24-hour hour:minute.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            for (AlarmeCompromissoTask a : alarmesExibidos) {
                // Columns, in order: the formatted trigger moment, the tempo text, the subject and
                // the hour text the task already holds.
                dtm.addRow(new Object[]{sdf.format(a.getHora_alarme()), a.getTempo(), a.getAssunto(), a.getHora_texto()});
            }
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Storing the session object also refreshes the table; this is the only caller that fills it
     * apart from a cancellation.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
        preencheAlarmes();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancelarAlarme;
    private javax.swing.JButton btnFechar;
    private javax.swing.JLabel lblAlarmes;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrTabelaAlarmes;
    private javax.swing.JTable tabelaAlarmes;
    // End of variables declaration
}
