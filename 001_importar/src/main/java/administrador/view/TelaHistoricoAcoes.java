/*
 * Lists the recorded actions of one module, and optionally of one record, in a read-only table.
 * Callers fill the filter fields through the setters and then call pesquisaHistorico. That method
 * sets the title and period label and asks AdministradorController.listarHistorico for the rows.
 * The constructor loads nothing, so the table stays empty until pesquisaHistorico is called. Each
 * search clears the old rows before adding new ones, so it can be repeated with different filters.
 */
package administrador.view;

import administrador.controller.AdministradorController;
import administrador.model.entity.Historico;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import util.ErroUtils;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

/**
 * Histórico das ações de um módulo (ou de um registro do módulo)
 */
public class TelaHistoricoAcoes extends JDialog {

    /**
     * Display name of the module, used in the title. When it is null, the raw modulo value is
     * shown instead.
     */
    private String modulo_texto;
    /**
     * Module key passed to listarHistorico. Like the other filter fields, it is read only when
     * pesquisaHistorico runs, so setting it afterwards has no effect until the next search.
     */
    private String modulo;
    /**
     * Optional record reference, passed to listarHistorico unchanged. How a null value filters is
     * decided there.
     */
    private String referencia;
    /**
     * Start of the period. The period label is filled only when both this and dataFinal are set.
     */
    private Date dataInicial;
    private Date dataFinal;

    //Variaveis Locais de Formulario
    private JLabel lblTitulo;
    private JLabel lblPeriodo;
    private JScrollPane scrTabelaHistorico;
    private JTable tabelaHistorico;

    public TelaHistoricoAcoes(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    private void initComponents() {
        lblTitulo = new JLabel();
        lblPeriodo = new JLabel();
        scrTabelaHistorico = new JScrollPane();
        tabelaHistorico = new JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Histórico de Ações");
        setResizable(false);

        lblTitulo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relogio_20.png"))); // NOI18N
        lblTitulo.setText("Histórico de Ações");

        lblPeriodo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        // A single space instead of empty text gives the label a line height when pack sizes the
        // dialog.
        lblPeriodo.setText(" ");

        tabelaHistorico.setFont(new java.awt.Font("Microsoft YaHei", 0, 13)); // NOI18N
        tabelaHistorico.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Data/Hora", "Usuário", "Ação", "Referência"
                }
        ) {
            // Every cell is read-only, so rows change only through pesquisaHistorico.
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelaHistorico.setRowHeight(21);
        tabelaHistorico.getTableHeader().setReorderingAllowed(false);
        tabelaHistorico.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei", false, false, 14, Color.BLACK, new Color(212, 208, 192)));
        scrTabelaHistorico.setViewportView(tabelaHistorico);
        // The preferred widths 140, 100, 420 and 80 add up to 740, the width given to the scroll
        // pane, with most of the room going to the action text.
        tabelaHistorico.getColumnModel().getColumn(0).setPreferredWidth(140);
        tabelaHistorico.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaHistorico.getColumnModel().getColumn(2).setPreferredWidth(420);
        tabelaHistorico.getColumnModel().getColumn(3).setPreferredWidth(80);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblTitulo)
                                .addComponent(lblPeriodo)
                                .addComponent(scrTabelaHistorico, GroupLayout.PREFERRED_SIZE, 740, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblTitulo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblPeriodo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(scrTabelaHistorico, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Pesquisa o histórico do módulo (e referência) no período informado
     */
    public void pesquisaHistorico() {
        // The wait cursor covers the whole query. It is restored after the try on success and on
        // failure, because every exception is caught inside.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // For example, with modulo_texto null and modulo "X", the title reads "Histórico de Ações
        // - X".
        lblTitulo.setText("Histórico de Ações - " + (getModulo_texto() != null ? getModulo_texto() : getModulo()));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // When either date is null, the label keeps its previous text, which is a single space on
        // the first search.
        if (getDataInicial() != null && getDataFinal() != null) {
            lblPeriodo.setText("Período: " + sdf.format(getDataInicial()) + " a " + sdf.format(getDataFinal()));
        }
        try {
            List<Historico> lista = new AdministradorController().listarHistorico(getModulo(), getReferencia(), getDataInicial(), getDataFinal());
            SimpleDateFormat sdfHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            DefaultTableModel dtm = (DefaultTableModel) tabelaHistorico.getModel();
            // Clears rows from any earlier search, but only after the list has arrived. If
            // listarHistorico fails, the previous rows stay on screen.
            dtm.setRowCount(0);
            for (Historico h : lista) {
                // Rows follow the order of the returned list. A null data_hora shows as an empty
                // cell, and the other three columns are added as returned.
                dtm.addRow(new Object[]{
                    h.getData_hora() != null ? sdfHora.format(h.getData_hora()) : "",
                    h.getUsuario(), h.getDescricao_acao(), h.getReferencia()});
            }
        } catch (Exception e) {
            // Each failure is printed, passed to ErroUtils.processaErro and shown to the user in
            // an error box with the exception message.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao pesquisar Histórico:\n" + e.getMessage(), "Histórico", JOptionPane.ERROR_MESSAGE);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public String getModulo_texto() {
        return modulo_texto;
    }

    public void setModulo_texto(String modulo_texto) {
        this.modulo_texto = modulo_texto;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }
}
