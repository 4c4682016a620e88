/*
 * Shows a read-only two-column table of the backups held by a DadosAcesso, marking each one as
 * done or scheduled with an icon and a label, next to its time text. The caller sets the data with
 * setDadosAcesso before showing the dialog. The window-opened listener registered in
 * initComponents then calls preencheBackups, which blanks the table, grows the model if there are
 * more backups than rows, and writes one row per backup in list order. If no data is set, the
 * table stays blank. backupSelecionado and cancelou are plain properties read and written through
 * their accessors.
 */
package administrador.view;

import administrador.util.BackupTask;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

/**
 * When built with modal set to true, setVisible blocks the caller until the dialog closes, after
 * which its properties can be read.
 */
public class TelaBackupsAgendados extends JDialog {
    
    private BackupTask backupSelecionado;
    private boolean cancelou;
    /**
     * Source of the backup list; when it or its backup list is null, preencheBackups leaves every
     * row blank.
     */
    private DadosAcesso dadosAcesso;
    private final Funcoes f;

    //Variaveis Locais de Formulario
    private JPanel pnlConsulta;
    private JPanel pnlPrincipal;
    private JScrollPane scrTabelaBackups;
    private JTable tabelaBackups;
    
    /**
     * Construtor da tela
     * @param pai    Janela pai
     * @param modal  Modal
     */
    public TelaBackupsAgendados(Frame pai, boolean modal) {
        super(pai, modal);
        // Components are built before the icon is set; the window-opened listener added inside
        // initComponents is what later fills the table.
        initComponents();
        this.f = new Funcoes();
        //icone da tela
        URL icone = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(icone));
    }
    
    private void initComponents() {
        pnlPrincipal = new JPanel();
        pnlConsulta = new JPanel();
        scrTabelaBackups = new JScrollPane();
        tabelaBackups = new JTable();

        // Closing disposes the dialog's native resources instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Backups Agendados");
        setResizable(false);
        // Filling waits until windowOpened so the caller can call setDadosAcesso between
        // construction and setVisible.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        tabelaBackups.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        // Starts with 15 blank rows so the table looks full even with few backups; preencheBackups
        // adds rows only when there are more backups than this.
        tabelaBackups.setModel(new javax.swing.table.DefaultTableModel(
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
                    "Assunto", "Hora"
                }
        ) {
            // isCellEditable indexes this array by column, so it needs one entry per column; both
            // entries are false, so no cell can be edited.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabelaBackups.setRowHeight(21);
        // Columns cannot be dragged into a new order, which keeps column 0 as the subject and
        // column 1 as the time that preencheBackups writes by index.
        tabelaBackups.getTableHeader().setReorderingAllowed(false);
        tabelaBackups.getTableHeader().setDefaultRenderer(new SimpleHeaderRenderer("Microsoft Ya-Hei",false,false,14,Color.BLACK,new Color(212,208,192)));
        scrTabelaBackups.setViewportView(tabelaBackups);
        // Widens the subject column, which holds the icon and label, to 250 of the 376 pixels
        // given to the scroll area.
        if (tabelaBackups.getColumnModel().getColumnCount() > 0) {
            tabelaBackups.getColumnModel().getColumn(0).setPreferredWidth(250);
        }

        GroupLayout pnlConsultaLayout = new GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        // The scroll pane is fixed at 376 by 342 pixels inside container gaps, and the dialog
        // itself is not resizable.
        pnlConsultaLayout.setHorizontalGroup(
                pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrTabelaBackups, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlConsultaLayout.setVerticalGroup(
                pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrTabelaBackups, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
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
                .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addComponent(pnlConsulta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Configurações Layout Tela Inteira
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
        pack();
    }
    //Eventos de tela
    private void formWindowOpened(WindowEvent evt)//GEN-FIRST:event_formWindowOpened
    {//GEN-HEADEREND:event_formWindowOpened
        // Runs when the window first opens, on the event dispatch thread, so the table is filled
        // with whatever DadosAcesso was set by then.
        preencheBackups();
    }//GEN-LAST:event_formWindowOpened
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Stand-alone launcher: builds the dialog on the event dispatch thread over a new
            // empty frame and exits the JVM when its window is closed.
            public void run() {
                TelaBackupsAgendados dialog = new TelaBackupsAgendados(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Preenche os backups na tabela
     */
    public void preencheBackups()
    {
        try
        {
            //limpar tabela
            int linhas=tabelaBackups.getRowCount();
            // Blanks every existing row instead of removing rows, so the row count never shrinks
            // between calls.
            for (int i=0;i<linhas;i++)
            {
                tabelaBackups.setValueAt("",i, 0);
                tabelaBackups.setValueAt("",i, 1);
            }
            //sem backups nao se faz nada
            if (getDadosAcesso()==null||getDadosAcesso().getBackups()==null)
            {
                return;
            }
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            //garante que ha linhas no suficientes...
            int num_linhas=tabelaBackups.getRowCount();
            int linhas_inserir=getDadosAcesso().getBackups().size();
            // Example: 20 backups against 15 rows adds 5 blank rows; 10 backups adds none, and
            // rows 10 to 14 stay blank from the clearing loop above.
            if (linhas_inserir > num_linhas)
            {
                int dif=linhas_inserir-num_linhas;
                // This cast holds because the model installed in initComponents is an anonymous
                // DefaultTableModel subclass.
                DefaultTableModel dtm=(DefaultTableModel)tabelaBackups.getModel();
                for(int i=0;i<dif;i++)
                {
                    dtm.addRow(new Object[]{"",""});
                }
            }
            for (int i=0;i<getDadosAcesso().getBackups().size();i++)
            {
                StringBuilder sb=new StringBuilder();
                // The isFeito flag picks both the icon file and the subject text, so a done backup
                // always pairs the ok icon with "Backup Feito".
                String icone=getDadosAcesso().getBackups().get(i).isFeito()?"img_ok_16.png":"img_relogio_16.png";
                String assunto=getDadosAcesso().getBackups().get(i).isFeito()?"Backup Feito":"Backup Agendado";

                // The images folder string from MediaUtils is joined directly to the file name,
                // with no separator added here.
                URL url=this.getClass().getResource(MediaUtils.pegaPastaImagens()+icone);
                // The cell text starts with <html>, and the table's default JLabel-based renderer
                // draws it as HTML, so the img tag pointing at the classpath URL shows the icon
                // inline before the subject.
                sb.append("<html>").
                   append("<img src=\"").append(url.toString()).append("\">").
                   append("&nbsp;").append(assunto);
                tabelaBackups.setValueAt(sb.toString(),i,0);
                // Column 1 gets the backup's time text exactly as the backup supplies it.
                tabelaBackups.setValueAt(getDadosAcesso().getBackups().get(i).getHora_texto(),i,1);
            }
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            //colocar a barra de rolagem para o ínicio:
            scrTabelaBackups.getVerticalScrollBar().setValue(0);
        } catch (Exception e)
        {
            // Any failure is printed, passed to ErroUtils and then shown to the user in an error
            // dialog over this window.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro na Consulta de Categoria:\n" + e.getMessage(), "Consultar Categorias", JOptionPane.ERROR_MESSAGE);
        }
    }

    public DadosAcesso getDadosAcesso()
    {
        return dadosAcesso;
    }

    /**
     * Set this before the dialog is shown so the table is filled on open; setting it later needs
     * an explicit call to preencheBackups.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso)
    {
        this.dadosAcesso=dadosAcesso;
    }

    public boolean isCancelou()
    {
        return cancelou;
    }

    public void setCancelou(boolean cancelou)
    {
        this.cancelou=cancelou;
    }

    public BackupTask getBackupSelecionado()
    {
        return backupSelecionado;
    }

    public void setBackupSelecionado(BackupTask backupSelecionado)
    {
        this.backupSelecionado=backupSelecionado;
    }
    
}
