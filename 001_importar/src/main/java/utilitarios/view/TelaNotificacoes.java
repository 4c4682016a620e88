/*
 * Shows a modal dialog that lists notifications for a date range as HTML rows in a one-column
 * table, and turns a double-click on a row into opening the screen that handles that kind of
 * notice. A caller can hand in a ready list through setNotificacoes, which is drawn when the
 * window opens. Otherwise a user's date pick in either chooser makes pesquisaNotificacoes rebuild
 * the list from the agenda, finance, stock, vehicle, service-order and client controllers,
 * filtered by the license plan held in dadosAcesso. The notification type text is the shared key:
 * the text written into each Notificacao must match a case label in
 * tabelaNotificacoesMouseClicked. setDadosAcesso must be called before any search or
 * click-through, since both read it.
 */
package utilitarios.view;

import clientes.controller.ClienteController;
import clientes.model.entity.Cliente;
import clientes.view.TelaCadastroDeClientes;

import com.toedter.calendar.JDateChooser;

import compras.view.TelaCadastroDeCompras;

import estoque.controller.EstoqueController;
import estoque.model.entity.Produto;
import estoque.view.TelaCadastroDeProdutosServicos;

import financeiro.controller.FinanceiroController;
import financeiro.model.entity.ContaPagar;
import financeiro.model.entity.ContaReceber;
import financeiro.view.TelaContasAPagar;
import financeiro.view.TelaContasAReceber;
import financeiro.view.TelaControleCaixa;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.time.DateUtils;

import ordemservico.controller.OrdemServicoController;
import ordemservico.model.entity.OrdemServico;
import ordemservico.view.TelaCadastroDeOrdensServico;

import principal.model.entity.DadosAcesso;
import principal.model.entity.Notificacao;
import principal.model.entity.TabelaNotificacoesRenderer;
import principal.view.DialogChangelog;

import util.ArquivoUtils;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;
import util.SimpleHeaderRenderer;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;

import veiculo.controller.VeiculoController;
import veiculo.model.entity.Veiculo;
import veiculo.view.TelaCadastroDeVeiculos;

import vendas.view.TelaCadastroDeVendas;

/**
 * Holds the notification list as state shared by the search, the table fill and the click handler.
 * The list index of a notification equals its table row, which lets the click handler look up a
 * selected row directly.
 */
public class TelaNotificacoes extends JDialog {

    /**
     * Formats dates as strings. It fills the date column of notifications and compares today with
     * the month's last day as text.
     */
    private final Funcoes fn;
    /**
     * Reads the user config properties file that decides whether the updates notice is listed.
     */
    private final ArquivoUtils au;
    /**
     * Finance controller used by the search for payables and receivables in the period.
     */
    private final FinanceiroController fc;
    /**
     * Utilities controller used by the search for appointments in the period.
     */
    private final UtilitariosController uc;
    /**
     * Notifications currently shown, in row order. The caller may set it, or pesquisaNotificacoes
     * rebuilds it in place; it stays null until one of those happens.
     */
    private List<Notificacao> notificacoes;
    /**
     * Access data whose license supplies the plan id and the remaining days, and which is passed
     * to every screen this dialog opens.
     */
    private DadosAcesso dadosAcesso;
    /**
     * Owner frame for most screens opened from here; the constructor sets it to its parent.
     */
    private Frame pai;

    /**
     * initComponents runs first because every later step touches the widgets it creates. The
     * controllers are built before setaDataMesAtual, whose setDate calls fire the choosers'
     * listeners; those changes do not start a search because they are not user picks.
     */
    public TelaNotificacoes(Frame parent,
                            boolean modal) {
        super( parent,
               modal );
        initComponents();
        this.uc = new UtilitariosController();
        this.fc = new FinanceiroController();
        this.fn = new Funcoes();
        this.au = new ArquivoUtils();
        this.pai = parent;
        setaDataMesAtual();
        // Loads the window icon from the classpath path that MediaUtils returns.
        final URL url = this.getClass().getResource( MediaUtils.pegaCaminhoIconeTela() );
        super.setIconImage( Toolkit.getDefaultToolkit().getImage( url ) );
    }

    /**
     * Builds the widgets, wires their listeners and lays them out. The table starts with six empty
     * rows under one read-only column; later fills add rows but never remove them.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        scrTabelaNotificacoes = new JScrollPane();
        tabelaNotificacoes = new JTable();
        lblNotificacoes = new JLabel();
        jdcDataInicial = new JDateChooser();
        jdcDataFinal = new JDateChooser();
        lblDataPeriodo = new JLabel();
        lblPeriodo = new JLabel();
        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Notificações do Dia" );
        setResizable( false );
        // Opening the window is the moment a caller-supplied list gets drawn.
        addWindowListener( new WindowAdapter() {
            public void windowOpened( WindowEvent evt ) {
                formWindowOpened( evt );
            }
        } );
        
        tabelaNotificacoes.setFont( new Font( "Microsoft YaHei",
                                              0,
                                              16 ) ); // NOI18N
        tabelaNotificacoes.setModel( new DefaultTableModel(
                new Object[][]{
                    {
                        null
                    },
                    {
                        null
                    },
                    {
                        null
                    },
                    {
                        null
                    },
                    {
                        null
                    },
                    {
                        null
                    }
                },
                new String[]{
                    "Notificação"
                } ) {
            // Per-column edit flags indexed by column number. The single false keeps every
            // notification cell read-only.
            boolean[] canEdit = new boolean[] {
                false
            };

            @Override
            public boolean isCellEditable( final int rowIndex,
                                           final int columnIndex ) {
                return this.canEdit[ columnIndex ];
            }
        } );
        // Tall rows leave room for the two-line HTML cell and its icon.
        tabelaNotificacoes.setRowHeight( 72 );
        tabelaNotificacoes.getTableHeader().setReorderingAllowed( false );
        // Mouse clicks go to the handler, which only acts on double-clicks.
        tabelaNotificacoes.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent evt ) {
                tabelaNotificacoesMouseClicked( evt );
            }
        } );
        
        tabelaNotificacoes.getTableHeader().setDefaultRenderer(
            new SimpleHeaderRenderer(
                "Microsoft Ya-Hei",
                false,
                false,
                14,
                Color.BLACK,
                new Color(212,208,192)
            )
        );
        
        tabelaNotificacoes.setDefaultRenderer( JLabel.class,
                                               new TabelaNotificacoesRenderer() );
        scrTabelaNotificacoes.setViewportView( tabelaNotificacoes );
        // Guarded in case the column model is empty. It fixes the lone column at a preferred width
        // of 450 pixels and stops the user resizing it.
        if ( tabelaNotificacoes.getColumnModel().getColumnCount() > 0 ) {
            tabelaNotificacoes.getColumnModel().getColumn( 0 ).setResizable( false );
            tabelaNotificacoes.getColumnModel().getColumn( 0 ).setPreferredWidth( 450 );
        }
        lblNotificacoes.setFont( new Font( "Microsoft YaHei",
                                           1,
                                           20 ) ); // NOI18N
        lblNotificacoes.setIcon( new ImageIcon( getClass().getResource( "/recursos/imagens/img_exclamacao_30.png" ) ) ); // NOI18N
        lblNotificacoes.setText( "Notificações do Mês" );
        jdcDataInicial.setFont( new Font( "Microsoft YaHei",
                                          0,
                                          14 ) ); // NOI18N
        // Each chooser forwards every property change; the handlers act only on the "date"
        // property.
        jdcDataInicial.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                jdcDataInicialPropertyChange( evt );
            }
        } );
        jdcDataFinal.setFont( new Font( "Microsoft YaHei",
                                        0,
                                        14 ) ); // NOI18N
        jdcDataFinal.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                jdcDataFinalPropertyChange( evt );
            }
        } );
        lblDataPeriodo.setFont( new Font( "Microsoft YaHei",
                                          1,
                                          14 ) ); // NOI18N
        lblDataPeriodo.setText( "à" );
        lblPeriodo.setFont( new Font( "Microsoft YaHei",
                                      1,
                                      14 ) ); // NOI18N
        lblPeriodo.setText( "Período:" );
        // GroupLayout puts the title, period label, start chooser, separator and end chooser on
        // one row above the table. The table stretches vertically from 459 pixels.
        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addComponent( lblNotificacoes ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED,
                                                                                                                                                                                                                 200,
                                                                                                                                                                                                                 Short.MAX_VALUE ).addComponent( lblPeriodo ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( jdcDataInicial,
                                                                                                                                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                      124,
                                                                                                                                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( lblDataPeriodo ).addGap( 7,
                                                                                                                                                                                                                                                                                                                                                                                                                                                        7,
                                                                                                                                                                                                                                                                                                                                                                                                                                                        7 ).addComponent( jdcDataFinal,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                          124,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                          GroupLayout.PREFERRED_SIZE ).addContainerGap() ).addComponent( scrTabelaNotificacoes,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                         GroupLayout.Alignment.TRAILING ) );
        layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.CENTER ).addComponent( lblNotificacoes ).addComponent( jdcDataInicial,
                                                                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                      26,
                                                                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE ).addComponent( lblDataPeriodo ).addComponent( jdcDataFinal,
                                                                                                                                                                                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                 26,
                                                                                                                                                                                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE ).addComponent( lblPeriodo ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( scrTabelaNotificacoes,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                459,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                Short.MAX_VALUE ) ) );
        // Sizes the dialog to the preferred sizes set above; it is not resizable afterwards.
        pack();
    }

    /**
     * Draws the list only when the caller set a non-empty one before showing the dialog. It runs
     * no query, so a dialog opened without a list shows six blank rows until the user picks a
     * date.
     */
    private void formWindowOpened( WindowEvent evt ) {
        if ( this.getNotificacoes() != null &&
             !this.getNotificacoes().isEmpty() ) {
            preencheNotificacoes();
        }
    }

    /**
     * On a double-click, maps the selected row to its notification and switches on the type text.
     * Each handled type opens the related screen with the same access data, usually after
     * disposing this dialog. Disposing comes first because setVisible(true) on a modal dialog
     * blocks until it closes, so disposing later would keep the notifications open behind it.
     * "Licença do Programa", "Aviso" and any type without a case do nothing.
     */
    private void tabelaNotificacoesMouseClicked( MouseEvent evt ) {
        if ( evt.getClickCount() == 2 ) {
            final int selec = tabelaNotificacoes.getSelectedRow();
            if ( this.notificacoes != null ) {
                // the table may have more rows than notifications
                if ( selec >= 0 && selec < this.notificacoes.size() &&
                     this.notificacoes.get( selec ) != null ) {
                    switch ( this.notificacoes.get( selec ).getTipo_notificacao() ) {
                        case "Compromisso": {
                            // The wait cursor covers building the target screen and is reset
                            // before this dialog is disposed.
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            // The agenda is owned by pai and receives the access data; no query is
                            // run on it before it is shown.
                            final TelaAgenda ag = new TelaAgenda( this.getPai(),
                                                                  true );
                            ag.setDadosAcesso( this.getDadosAcesso() );
                            ag.setLocationRelativeTo( null );
                            ag.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            ag.setVisible( true );
                            break;
                        }
                        case "Conta a Pagar": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaContasAPagar cp = new TelaContasAPagar( this.getPai(),
                                                                              true );
                            cp.setDadosAcesso( this.getDadosAcesso() );
                            cp.setLocationRelativeTo( null );
                            // The payables screen gets today's period and is queried for due
                            // accounts before it is shown, so it opens already filtered.
                            cp.setaPeriodoHoje();
                            cp.consultaContasPagarVenc();
                            cp.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            cp.setVisible( true );
                            break;
                        }
                        case "Conta a Receber": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaContasAReceber cr = new TelaContasAReceber( this.getPai(),
                                                                                  true );
                            cr.setDadosAcesso( this.getDadosAcesso() );
                            cr.setLocationRelativeTo( null );
                            // Same preparation as the payables case: today's period, then a
                            // due-accounts query, before the screen is shown.
                            cr.setaPeriodoHoje();
                            cr.consultaContasReceberVenc();
                            cr.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            cr.setVisible( true );
                            break;
                        }
                        case "Licença do Programa": {
                            break;
                        }
                        // The report-type picker has no owner, unlike the other screens, and is
                        // modal, so setVisible blocks until the user closes it. Only then is its
                        // selected option read and passed to pegaTelaRelatorio, which disposes
                        // this dialog itself.
                        case "Relatórios e Gráficos": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaTiposRelatorios tr = new TelaTiposRelatorios( null,
                                                                                    true );
                            tr.setDadosAcesso( this.getDadosAcesso() );
                            tr.setLocationRelativeTo( null );
                            tr.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            tr.setVisible( true );
                            pegaTelaRelatorio( tr.getOpcaoSelecionada() );
                            break;
                        }
                        // The Unicode escapes in these labels spell the same accented text as the
                        // literals used when the notifications are built. The two must stay
                        // identical or the row stops opening anything.
                        case "Anivers\u00e1rio Clientes": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaCadastroDeClientes cli = new TelaCadastroDeClientes( this.getPai(),
                                                                                           true );
                            cli.setDadosAcesso( this.getDadosAcesso() );
                            // Loads only clients with birthdays, so the register opens on that
                            // list.
                            cli.consultarClientesAniversariantes();
                            cli.setLocationRelativeTo( null );
                            cli.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            cli.setVisible( true );
                            break;
                        }
                        case "Aviso Revis\u00e3o": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaCadastroDeVeiculos vei = new TelaCadastroDeVeiculos( this.getPai(),
                                                                                           true );
                            vei.setDadosAcesso( this.getDadosAcesso() );
                            // Loads only vehicles due for review before the register is shown.
                            vei.consultarVeiculosRevisao();
                            vei.setLocationRelativeTo( null );
                            vei.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            vei.setVisible( true );
                            break;
                        }
                        case "Previs\u00e3o Entrega": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaCadastroDeOrdensServico cadOrd = new TelaCadastroDeOrdensServico( this.getPai(),
                                                                                                        true );
                            cadOrd.setDadosAcesso( this.getDadosAcesso() );
                            // Loads only orders with a delivery forecast before the register is
                            // shown.
                            cadOrd.consultarOrdensPrevisao();
                            cadOrd.setLocationRelativeTo( null );
                            cadOrd.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            cadOrd.setVisible( true );
                            break;
                        }
                        case "Estoque M\u00ednimo": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaCadastroDeProdutosServicos prod = new TelaCadastroDeProdutosServicos( this.getPai(),
                                                                                                            true );
                            prod.setDadosAcesso( this.getDadosAcesso() );
                            // Loads only products at minimum stock before the register is shown.
                            prod.consultarProdutosEstoqueMinimo();
                            prod.setLocationRelativeTo( null );
                            prod.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            this.dispose();
                            prod.setVisible( true );
                            break;
                        }
                        case "Aviso": {
                            break;
                        }
                        // Loads all clients and builds the most-loyal-clients report directly. The
                        // client register is never made visible, and this dialog stays open.
                        case "Relat\u00f3rios Clientes": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final TelaCadastroDeClientes cadCli = new TelaCadastroDeClientes( null,
                                                                                              true );
                            cadCli.setDadosAcesso( this.getDadosAcesso() );
                            cadCli.consultarClientes();
                            cadCli.setLocationRelativeTo( null );
                            cadCli.setModal( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            cadCli.montaRelatorioClientesFieis();
                            break;
                        }
                        // The changelog is centred on the owner frame. This dialog is disposed
                        // first, and the cursor is reset only after the changelog closes.
                        case "Novas Atualiza\u00e7\u00f5es": {
                            this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                            final DialogChangelog tex = new DialogChangelog( this.getPai(),
                                                                                           true );
                            tex.setLocationRelativeTo( this.getPai() );
                            this.dispose();
                            tex.setVisible( true );
                            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list when the start date changes, but only when the chooser's private
     * dateSelected flag, read by reflection, is true. Programmatic setDate calls such as
     * setaDataMesAtual therefore leave the list alone. If the reflection throws, the exception is
     * swallowed and the flag counts as false, so no search runs.
     */
    private void jdcDataInicialPropertyChange( PropertyChangeEvent evt ) {
        if ( "date".equals( evt.getPropertyName() ) ) {
            final JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            boolean isDateSelectedByUser = false;
            try {
                final Field dateSelectedField = JDateChooser.class.getDeclaredField( "dateSelected" );
                dateSelectedField.setAccessible( true );
                isDateSelectedByUser = dateSelectedField.getBoolean( aDateChooser );
            } catch ( Exception e ) {
            }
            if ( isDateSelectedByUser ) {
                // The title switches from day wording to period wording once the user picks a
                // date.
                this.lblNotificacoes.setText( "Notificações do Período" );
                pesquisaNotificacoes();
            }
            // Resets the flag after each event, so the next event reads a fresh value and a later
            // programmatic setDate is not taken for a user pick.
            try {
                final Field dateSelectedField = JDateChooser.class.getDeclaredField( "dateSelected" );
                dateSelectedField.setAccessible( true );
                dateSelectedField.setBoolean( aDateChooser,
                                              false );
            } catch ( Exception e ) {
            }
        }
    }

    /**
     * Same logic as the start-date handler, for the end chooser. Both call the same search, which
     * always reads both choosers.
     */
    private void jdcDataFinalPropertyChange( PropertyChangeEvent evt ) {
        if ( "date".equals( evt.getPropertyName() ) ) {
            final JDateChooser aDateChooser = (JDateChooser) evt.getSource();
            boolean isDateSelectedByUser = false;
            try {
                final Field dateSelectedField = JDateChooser.class.getDeclaredField( "dateSelected" );
                dateSelectedField.setAccessible( true );
                isDateSelectedByUser = dateSelectedField.getBoolean( aDateChooser );
            } catch ( Exception e ) {
            }
            if ( isDateSelectedByUser ) {
                this.lblNotificacoes.setText( "Notificações do Período" );
                pesquisaNotificacoes();
            }
            try {
                final Field dateSelectedField = JDateChooser.class.getDeclaredField( "dateSelected" );
                dateSelectedField.setAccessible( true );
                dateSelectedField.setBoolean( aDateChooser,
                                              false );
            } catch ( Exception e ) {
            }
        }
    }

    /**
     * Opens the dialog on its own, owned by a new frame, and ends the program when the window
     * closes. No access data is set on this path.
     */
    public static void main( String[] args ) {
        EventQueue.invokeLater( new Runnable() {
            public void run() {
                final TelaNotificacoes dialog = new TelaNotificacoes(
                        new JFrame(),
                        true );
                dialog.addWindowListener( new WindowAdapter() {
                    public void windowClosing( WindowEvent e ) {
                        System.exit( 0 );
                    }
                } );
                dialog.setVisible( true );
            }
        } );
    }

    /**
     * Resets both choosers to now and the title to day wording. The setDate calls fire the
     * property listeners, but they do not start a search because the handlers search only on a
     * user pick.
     */
    public final void setaDataMesAtual() {
        jdcDataInicial.setDate( new Date() );
        jdcDataFinal.setDate( new Date() );
        this.lblNotificacoes.setText( "Notificações do Dia" );
    }

    /**
     * Precondition: notificacoes is non-null, because its size is read without a check;
     * formWindowOpened makes sure of that. Row i always shows notificacoes.get(i). Example: with
     * six rows and eight notifications, two rows are added; with three notifications, rows 3 to 5
     * stay blank.
     */
    public void preencheNotificacoes() {
        int linhas = tabelaNotificacoes.getRowCount();
        // Blanking every row first clears text left from an earlier, longer list.
        for ( int i = 0; i < linhas; i++ ) {
            tabelaNotificacoes.setValueAt( "",
                                           i,
                                           0 );
        }
        final int num_linhas = tabelaNotificacoes.getRowCount();
        final int linhas_inserir = this.notificacoes.size();
        // The table only grows to fit; rows beyond the list stay as blank strings.
        if ( linhas_inserir > num_linhas ) {
            final int dif = linhas_inserir - num_linhas;
            final DefaultTableModel dtm = (DefaultTableModel) tabelaNotificacoes.getModel();
            for ( int i = 0; i < dif; i++ ) {
                dtm.addRow( new Object[]{
                    "",
                    ""
                } );
            }
        }
        for ( int i = 0; i < this.notificacoes.size(); i++ ) {
            final StringBuilder sb = new StringBuilder();
            // Cell HTML puts the icon image in the left cell, then the bold type, a line break,
            // the description, an arrow and the bold date on the right.
            sb.append( "<html>" ).append( "<table><tr><td><img src=\"" ).append( this.notificacoes.get( i ).getNotificacaoIcone() ).append( "\">" ).append( "&nbsp;" ).append( "</td><td><b>" ).append( this.notificacoes.get( i ).getTipo_notificacao() ).append( "</b><br>" ).append( this.notificacoes.get( i ).getDescricao_notificacao() ).append( "&nbsp;--->&nbsp;<b>" ).append( this.notificacoes.get( i ).getData_notificacao() ).append( "</b></td>" ).append( "</tr></table></html>" );
            tabelaNotificacoes.setValueAt( sb.toString(),
                                           i,
                                           0 );
        }
    }

    /**
     * Rebuilds the notification list for the chosen period and redraws the table. Every query runs
     * before the list is cleared, so an exception in any of them leaves the earlier list and table
     * untouched. Items are added in a fixed order: updates, report tips, payables, receivables,
     * appointments, minimum stock, license, vehicle reviews, service orders, then birthdays. Most
     * of them are gated on the license plan id.
     */
    public void pesquisaNotificacoes() {
        this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
        // Creates the list on the first search so clear and add have a target. An existing list is
        // reused and changed in place, including one handed in through setNotificacoes.
        if ( this.notificacoes == null ) {
            this.notificacoes = new ArrayList<>();
        }
        try {
            // The start bound is midnight of the start day.
            final Date dataInicial = DateUtils.truncate( jdcDataInicial.getDate(), Calendar.DATE );
            // The end bound is the last second of the end day: truncate to midnight, add one day,
            // subtract one second. An end pick at 14:30 becomes 23:59:59 of that same day, so
            // items dated on it are included.
            final Date dataFinal = DateUtils.addSeconds( DateUtils.addDays( DateUtils.truncate( jdcDataFinal.getDate(), Calendar.DATE ), 1 ), -1 );
            final List<Compromisso> compromissos = uc.listarCompromissosPorPeriodo( new Compromisso(),
                                                                                    dataInicial,
                                                                                    dataFinal );
            final List<ContaPagar> contasPagar = fc.listarContasPagarPorPeriodo( new ContaPagar(),
                                                                                 dataInicial,
                                                                                 dataFinal );
            final List<ContaReceber> contasReceber = fc.listarContasRecPorPeriodo( 0,
                                                                                   new ContaReceber(),
                                                                                   dataInicial,
                                                                                   dataFinal,
                                                                                   Arrays.asList( "abertas" ) );
            // The stock, vehicle and service-order queries take no dates, so their counts do not
            // follow the chosen period.
            final List<Produto> produtosEstoqueMinimo = new EstoqueController().listarProdutosEstoqueMinimo();
            final List<Veiculo> veiculosRevisao = new VeiculoController().listarVeiculosRevisao();
            final List<OrdemServico> ordensPrevisao = new OrdemServicoController().pesqOrdensPrevisao();
            // A client whose birth date is today serves as the query example for birthdays.
            final Cliente c = new Cliente();
            c.setData_nascimento( new Date() );
            final List<Cliente> clientesAniversario = new ClienteController().listarClientesAniversario( c );
            // Sequential id given to each Notificacao, starting at 0 and counting up in insertion
            // order.
            int num_not = 0;
            notificacoes.clear();
            final String mostrar = au.lerArquivoProperties( "db/config/userconfig.properties",
                                                            "mostrar.atualizacao" );
            // Only the exact value "1" turns on the updates notice; a missing, empty or any other
            // value leaves it off.
            final boolean mostrar_atualizacoes = mostrar != null && !mostrar.equals( "" ) && mostrar.equals( "1" );
            if ( mostrar_atualizacoes ) {
                notificacoes.add( new Notificacao( num_not++,
                                                   "Novas Atualizações",
                                                   "Veja as últimas atualizações do programa",
                                                   "Clique 2x" ) );
            }
            // Plan id of the current license. Reading it requires dadosAcesso, its license and its
            // plan all to be set.
            final int plano = this.getDadosAcesso().getLicenca().getPlano().getId_plano();
            // The reports tip appears only on plans 7, 8, 9 or 11, and only on the last day of the
            // current month.
            if ( plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                // Moves a calendar set to now onto the last day of the current month, for example
                // day 30 in a 30-day month, keeping the current time.
                final Calendar calUltimoDia = Calendar.getInstance();
                calUltimoDia.set( Calendar.DAY_OF_MONTH,
                                  calUltimoDia.getActualMaximum( Calendar.DAY_OF_MONTH ) );
                final Date hoje = new Date();
                final Date ultimoDia = calUltimoDia.getTime();
                // Compares formatted strings, so only the day matters and not the time. On day 29
                // of a 30-day month the strings differ and nothing is added.
                if ( fn.formataData( hoje ).equals( fn.formataData( ultimoDia ) ) ) {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Relatórios e Gráficos",
                                                       "Dica: Acompanhe os Relatórios Gráficos Disponíveis.",
                                                       fn.formataData( hoje ) ) );
                }
            }
            // Repeats the same last-day test for the loyal-clients tip, on the same plans.
            if ( plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                final Calendar calUltimoDia = Calendar.getInstance();
                calUltimoDia.set( Calendar.DAY_OF_MONTH,
                                  calUltimoDia.getActualMaximum( Calendar.DAY_OF_MONTH ) );
                final Date hoje = new Date();
                final Date ultimoDia = calUltimoDia.getTime();
                if ( fn.formataData( hoje ).equals( fn.formataData( ultimoDia ) ) ) {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Relatórios Clientes",
                                                       "Dica: Veja quem são os seus Clientes Mais Fiéis",
                                                       fn.formataData( hoje ) ) );
                }
            }
            // Payables, receivables and appointments are listed on plans 5, 6, 7, 8, 9 or 11.
            if ( plano == 6 || plano == 5 || plano == 6 || plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                if ( contasPagar.size() > 0 ) {
                    // Text is singular for one account and plural for more; zero accounts add
                    // nothing.
                    if ( contasPagar.size() == 1 ) {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Conta a Pagar",
                                                           contasPagar.size() + " Conta a Pagar no Período Selecionado.",
                                                           "Verificar" ) );
                    } else {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Conta a Pagar",
                                                           contasPagar.size() + " Contas a Pagar no Período Selecionado.",
                                                           "Verificar" ) );
                    }
                }
            }
            if ( plano == 6 || plano == 5 || plano == 6 || plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                if ( contasReceber.size() > 0 ) {
                    // Same singular and plural rule as payables, applied to open receivables in
                    // the period.
                    if ( contasReceber.size() == 1 ) {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Conta a Receber",
                                                           contasReceber.size() + " Conta a Receber no Período Selecionado.",
                                                           "Verificar" ) );
                    } else {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Conta a Receber",
                                                           contasReceber.size() + " Contas a Receber no Período Selecionado.",
                                                           "Verificar" ) );
                    }
                }
            }
            if ( plano == 6 || plano == 5 || plano == 6 || plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                // Adds one notification per appointment, with its description and time in the text
                // and its own date, formatted, in the date column.
                for ( int i = 0; i < compromissos.size(); i++ ) {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Compromisso",
                                                       "Marcado para Data Indicada, " + compromissos.get( i ).getDescricao_compromisso() + " (" + compromissos.get( i ).getHora_compromisso() + ")",
                                                       fn.formataData( compromissos.get( i ).getData_compromisso() ) ) );
                }
            }
            // A single summary row covers all products at minimum stock, on plans 7, 8, 9 or 11.
            if ( plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                if ( produtosEstoqueMinimo.size() > 0 ) {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Estoque Mínimo",
                                                       produtosEstoqueMinimo.size() + " Produto(s) no estoque Mínimo.",
                                                       "Verificar" ) );
                }
            }
            // The license warning ignores the plan. It appears when five or fewer days remain,
            // including zero and negative counts; with 3 days left it reads "Faltam 3 dias ...".
            if ( this.getDadosAcesso().getLicenca().getDias_restantes() <= 5 ) {
                notificacoes.add( new Notificacao( num_not++,
                                                   "Licença do Programa",
                                                   "Faltam " + this.getDadosAcesso().getLicenca().getDias_restantes() + " dias para sua Licença Expirar",
                                                   fn.formataData( new Date() ) ) );
            }
            if ( plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                // The vehicle and service-order results are checked for null before their size is
                // read; the other lists are sized directly.
                if ( veiculosRevisao != null &&
                     veiculosRevisao.size() > 0 ) {
                    if ( veiculosRevisao.size() == 1 ) {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Aviso Revisão",
                                                           veiculosRevisao.size() + " Veículo com Data de Revisão marcada.",
                                                           "Verificar" ) );
                    } else {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Aviso Revisão",
                                                           veiculosRevisao.size() + " Veículos com Data de Revisão marcada.",
                                                           "Verificar" ) );
                    }
                }
            }
            if ( plano == 7 || plano == 8 || plano == 9 || plano == 11 ) {
                if ( ordensPrevisao != null &&
                     ordensPrevisao.size() > 0 ) {
                    if ( ordensPrevisao.size() == 1 ) {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Previsão Entrega",
                                                           ordensPrevisao.size() + " Ordem de Serviço com Previsão de Entrega para o Período.",
                                                           "Verificar" ) );
                    } else {
                        notificacoes.add( new Notificacao( num_not++,
                                                           "Previsão Entrega",
                                                           ordensPrevisao.size() + " Ordens de Serviço com Previsão de Entrega para o Período.",
                                                           "Verificar" ) );
                    }
                }
            }
            // Birthdays are listed on every plan, in singular for one client and plural for more.
            if ( clientesAniversario.size() > 0 ) {
                if ( clientesAniversario.size() == 1 ) {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Aniversário Clientes",
                                                       clientesAniversario.size() + " Cliente faz Aniversário no Período!",
                                                       "Verificar" ) );
                } else {
                    notificacoes.add( new Notificacao( num_not++,
                                                       "Aniversário Clientes",
                                                       clientesAniversario.size() + " Clientes fazem Aniversário no Período!",
                                                       "Verificar" ) );
                }
            }
            // Redraws the table the same way as preencheNotificacoes: blank every row, grow the
            // table if needed, then write one HTML cell per notification at the same index.
            int linhas = tabelaNotificacoes.getRowCount();
            for ( int i = 0; i < linhas; i++ ) {
                tabelaNotificacoes.setValueAt( "",
                                               i,
                                               0 );
            }
            final int num_linhas = tabelaNotificacoes.getRowCount();
            final int linhas_inserir = this.notificacoes.size();
            if ( linhas_inserir > num_linhas ) {
                final int dif = linhas_inserir - num_linhas;
                final DefaultTableModel dtm = (DefaultTableModel) tabelaNotificacoes.getModel();
                for ( int i = 0; i < dif; i++ ) {
                    dtm.addRow( new Object[]{
                        "",
                        ""
                    } );
                }
            }
            for ( int i = 0; i < this.notificacoes.size(); i++ ) {
                final StringBuilder sb = new StringBuilder();
                sb.append( "<html>" ).append( "<table><tr><td><img src=\"" ).append( this.notificacoes.get( i ).getNotificacaoIcone() ).append( "\">" ).append( "&nbsp;" ).append( "</td><td><b>" ).append( this.notificacoes.get( i ).getTipo_notificacao() ).append( "</b><br>" ).append( this.notificacoes.get( i ).getDescricao_notificacao() ).append( "&nbsp;--->&nbsp;<b>" ).append( this.notificacoes.get( i ).getData_notificacao() ).append( "</b></td>" ).append( "</tr></table></html>" );
                tabelaNotificacoes.setValueAt( sb.toString(),
                                               i,
                                               0 );
            }
            // The default cursor is restored only on this success path.
            this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        } catch ( Exception e ) {
            // Failures are printed, passed to ErroUtils and shown in an error dialog; the table
            // keeps what it showed before.
            e.printStackTrace();
            ErroUtils.processaErro( e );
            JOptionPane.showMessageDialog( this,
                                           "Erro:\n" + e.getMessage(),
                                           "Notificações",
                                           JOptionPane.ERROR_MESSAGE );
        }
    }


    /**
     * Opens a register screen chosen by the picker's code and brings up that screen's report
     * window. Codes 1 to 6 map to service orders, sales, purchases, payables, receivables and cash
     * control. Each case disposes this dialog first, loads data into the target, opens its
     * reports, then shows the target modally. Any other code does nothing and leaves this dialog
     * open.
     */
    public void pegaTelaRelatorio( final int cod ) {
        switch ( cod ) {
            case 1: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                final TelaCadastroDeOrdensServico cadOrdem = new TelaCadastroDeOrdensServico( this.getPai(),
                                                                                              true );
                cadOrdem.setDadosAcesso( this.getDadosAcesso() );
                cadOrdem.setLocationRelativeTo( null );
                cadOrdem.consultarOrdens();
                cadOrdem.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                // abrirTelaRelatorios runs before setVisible, so the report window comes up before
                // the register screen itself is shown.
                cadOrdem.abrirTelaRelatorios();
                cadOrdem.setVisible( true );
                break;
            }
            case 2: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                final TelaCadastroDeVendas cadV = new TelaCadastroDeVendas( this.getPai(),
                                                                            true );
                cadV.setDadosAcesso( this.getDadosAcesso() );
                cadV.setLocationRelativeTo( null );
                // The sales list is loaded before the reports open, in the same order as the
                // service-order case.
                cadV.consultarVendas();
                cadV.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                cadV.abrirTelaRelatorios();
                cadV.setVisible( true );
                break;
            }
            case 3: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                final TelaCadastroDeCompras cadC = new TelaCadastroDeCompras( this.getPai(),
                                                                              true );
                cadC.setDadosAcesso( this.getDadosAcesso() );
                cadC.setLocationRelativeTo( null );
                // The purchases list is loaded before the reports open.
                cadC.consultarCompras();
                cadC.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                cadC.abrirTelaRelatorios();
                cadC.setVisible( true );
                break;
            }
            case 4: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                final TelaContasAPagar cPagar = new TelaContasAPagar( this.getPai(),
                                                                      true );
                cPagar.setDadosAcesso( this.getDadosAcesso() );
                cPagar.setLocationRelativeTo( null );
                // Payables set their query period first and then query with null arguments, both
                // before the reports open.
                cPagar.setaPeriodoConsulta();
                cPagar.consultaContasPag( null,
                                          null );
                cPagar.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                cPagar.abrirTelaRelatorios();
                cPagar.setVisible( true );
                break;
            }
            case 5: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                final TelaContasAReceber cRec = new TelaContasAReceber( this.getPai(),
                                                                        true );
                cRec.setDadosAcesso( this.getDadosAcesso() );
                cRec.setLocationRelativeTo( null );
                // Receivables follow the same order as payables: set the period, query with null
                // arguments, then open the reports.
                cRec.setaPeriodoConsulta();
                cRec.consultaContasRec( null,
                                        null );
                cRec.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                cRec.abrirTelaRelatorios();
                cRec.setVisible( true );
                break;
            }
            case 6: {
                this.dispose();
                this.getContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                // The cash control screen runs no query before its reports open.
                final TelaControleCaixa tCaixa = new TelaControleCaixa( this.getPai(),
                                                                        true );
                tCaixa.setDadosAcesso( this.getDadosAcesso() );
                tCaixa.setLocationRelativeTo( null );
                tCaixa.setModal( true );
                this.getContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
                tCaixa.abrirTelaRelatorios();
                tCaixa.setVisible( true );
                break;
            }
        }
    }

    public List<Notificacao> getNotificacoes() {
        return notificacoes;
    }

    /**
     * Stores the caller's list by reference. It is drawn when the window opens, and a later search
     * clears and refills this same list.
     */
    public void setNotificacoes( List<Notificacao> notificacoes ) {
        this.notificacoes = notificacoes;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be set before a search or a click-through, because the search reads the license from it
     * and every opened screen receives it.
     */
    public void setDadosAcesso( DadosAcesso dadosAcesso ) {
        this.dadosAcesso = dadosAcesso;
    }

    public Frame getPai() {
        return pai;
    }

    /**
     * Replaces the owner used for screens opened from this dialog.
     */
    public void setPai( Frame pai ) {
        this.pai = pai;
    }
    /**
     * Widgets created in initComponents; each is null until that method runs.
     */
    private JDateChooser jdcDataFinal;
    private JDateChooser jdcDataInicial;
    private JLabel lblDataPeriodo;
    private JLabel lblNotificacoes;
    private JLabel lblPeriodo;
    private JScrollPane scrTabelaNotificacoes;
    private JTable tabelaNotificacoes;
}
