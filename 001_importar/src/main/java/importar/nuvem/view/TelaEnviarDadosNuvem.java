/*
 * Runs two long, chained jobs from one dialog: sending local records to the cloud on the first
 * tab, and importing a cloud backup zip on the second. Each job is a fixed sequence of stages. A
 * stage method logs a heading, builds a task from this dialog and the shared DadosAcesso, and
 * starts it. The matching Done method, which is called from outside this class, logs a divider and
 * starts the next stage. Progress goes to one of two read-only text panes through the append
 * helpers, black for messages and red for errors. dadosAcesso must be set through setDadosAcesso
 * before either Iniciar button is used.
 */
package importar.nuvem.view;

import importar.nuvem.tasks.AtualizarImportadoNuvemTask;
import importar.nuvem.tasks.EnviarCategoriasFornecedorTask;
import importar.nuvem.tasks.EnviarCategoriasProdutoTask;
import importar.nuvem.tasks.EnviarChecklistsTask;
import importar.nuvem.tasks.EnviarChequesTask;
import importar.nuvem.tasks.EnviarClientesTask;
import importar.nuvem.tasks.EnviarComprasTask;
import importar.nuvem.tasks.EnviarCompromissosTask;
import importar.nuvem.tasks.EnviarContasPagarTask;
import importar.nuvem.tasks.EnviarContasReceberTask;
import importar.nuvem.tasks.EnviarDadosEmpresaTask;
import importar.nuvem.tasks.EnviarEntradaSaidaTask;
import importar.nuvem.tasks.EnviarFormasPagamentoTask;
import importar.nuvem.tasks.EnviarFornecedoresTask;
import importar.nuvem.tasks.EnviarItemCompra_ProdutoTask;
import importar.nuvem.tasks.EnviarItemOS_ProdutoTask;
import importar.nuvem.tasks.EnviarItemOS_ServicoTask;
import importar.nuvem.tasks.EnviarItemVenda_ProdutoTask;
import importar.nuvem.tasks.EnviarItensChecklistTask;
import importar.nuvem.tasks.EnviarItensModeloChecklistTask;
import importar.nuvem.tasks.EnviarMarcasTask;
import importar.nuvem.tasks.EnviarModeloChecklistTask;
import importar.nuvem.tasks.EnviarModeloContaPagarTask;
import importar.nuvem.tasks.EnviarOrdensServicoTask;
import importar.nuvem.tasks.EnviarPagamentosTask;
import importar.nuvem.tasks.EnviarParcelasTask;
import importar.nuvem.tasks.EnviarPlanejamentosTask;
import importar.nuvem.tasks.EnviarProdutosTask;
import importar.nuvem.tasks.EnviarProfissionaisTask;
import importar.nuvem.tasks.EnviarServicosTask;
import importar.nuvem.tasks.EnviarUnidadesTask;
import importar.nuvem.tasks.EnviarVeiculosTask;
import importar.nuvem.tasks.EnviarVendasTask;
import importar.nuvem.tasks.EnviarVistoriasTask;
import importar.nuvem.tasks.ImportarCategoriasFornecedorTask;
import importar.nuvem.tasks.ImportarCategoriasProdutoTask;
import importar.nuvem.tasks.ImportarCategoriasServicoTask;
import importar.nuvem.tasks.ImportarChecklistsTask;
import importar.nuvem.tasks.ImportarChequesTask;
import importar.nuvem.tasks.ImportarClientesTask;
import importar.nuvem.tasks.ImportarComprasTask;
import importar.nuvem.tasks.ImportarCompromissosTask;
import importar.nuvem.tasks.ImportarDadosEmpresaTask;
import importar.nuvem.tasks.ImportarEntradaSaidaTask;
import importar.nuvem.tasks.ImportarFormasPagamentoTask;
import importar.nuvem.tasks.ImportarFornecedoresTask;
import importar.nuvem.tasks.ImportarItensChecklistTask;
import importar.nuvem.tasks.ImportarItensCompra_ProdutoTask;
import importar.nuvem.tasks.ImportarItensModeloChecklistTask;
import importar.nuvem.tasks.ImportarItensOS_ProdutoTask;
import importar.nuvem.tasks.ImportarItensOS_ServicoTask;
import importar.nuvem.tasks.ImportarItensVenda_ProdutoTask;
import importar.nuvem.tasks.ImportarMarcasTask;
import importar.nuvem.tasks.ImportarModelosChecklistTask;
import importar.nuvem.tasks.ImportarModelosContaPagarTask;
import importar.nuvem.tasks.ImportarOrdensServicoTask;
import importar.nuvem.tasks.ImportarPagamentosTask;
import importar.nuvem.tasks.ImportarParcelasTask;
import importar.nuvem.tasks.ImportarPlanejamentosTask;
import importar.nuvem.tasks.ImportarProdutosTask;
import importar.nuvem.tasks.ImportarProfissionaisTask;
import importar.nuvem.tasks.ImportarUnidadesTask;
import importar.nuvem.tasks.ImportarVeiculosTask;
import importar.nuvem.tasks.ImportarVendasTask;
import importar.nuvem.tasks.ImportarVistoriasTask;
import importar.nuvem.util.HttpClientGate;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ErroUtils;
import util.GuiUtils;
import util.MediaUtils;

/**
 * The data this dialog holds is the session object, the chosen backup file and the busy flag.
 * Everything else is the Swing components and the public stage methods that outside code calls in
 * chain order.
 */
public class TelaEnviarDadosNuvem extends javax.swing.JDialog {

    /**
     * Parent frame taken from the constructor. It is passed to ArquivoUtils.abrirArquivoZip as the
     * owner when the user picks a backup file.
     */
    private Frame pai;
    /**
     * Session and licence data handed to every task in both chains. It is null until
     * setDadosAcesso is called. btnIniciarEnvioActionPerformed reads its licence straight away, so
     * it must be set before the dialog is shown.
     */
    private DadosAcesso dadosAcesso;
    /**
     * True while setarCamposLoadingWait is in effect, and formWindowClosing refuses to dispose
     * while it is set. Only setBusy and the two setarCamposLoading methods change it; the import
     * chain in this class never touches it.
     */
    private boolean busy;
    /**
     * One helper instance, reused for picking the zip, checking it with backupNuvemValido,
     * unpacking it, and deleting the temporary folder at the end of an import.
     */
    private final ArquivoUtils au;

    /**
     * Backup zip that passed backupNuvemValido. It stays null until a valid file is picked. A
     * later pick that fails validation leaves the earlier valid file in place, so Iniciar on the
     * import tab would still use it.
     */
    private File arquivoBackupNuvem;
    
    /**
     * Components are built first because the icon, the key bindings and every handler refer to
     * them. The icon path comes from MediaUtils and is resolved against this class's resources,
     * and ArquivoUtils is created before any button can be clicked.
     */
    public TelaEnviarDadosNuvem(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        this.pai = parent;
        au = new ArquivoUtils();
        // addKeyBindings is final, so a subclass cannot change what this constructor runs before
        // the subclass's own constructor body.
        addKeyBindings();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        tabPaneDados = new javax.swing.JTabbedPane();
        pnlEnviarDados = new javax.swing.JPanel();
        lblEnviarDados = new javax.swing.JLabel();
        lblTokenAcesso = new javax.swing.JLabel();
        txtTokenAcesso = new javax.swing.JTextField();
        lblEnvioDosDados = new javax.swing.JLabel();
        scrPaneEnviarDados = new javax.swing.JScrollPane();
        painelEnvio = new javax.swing.JTextPane();
        btnIniciarEnvio = new javax.swing.JButton();
        pnlImportarDados = new javax.swing.JPanel();
        lblImportarDados = new javax.swing.JLabel();
        lblArquivoImport = new javax.swing.JLabel();
        lblImportDados = new javax.swing.JLabel();
        scrPaneImportarDados = new javax.swing.JScrollPane();
        painelImportDados = new javax.swing.JTextPane();
        btnIniciarImportacao = new javax.swing.JButton();
        btnSelecionarArquivo = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE the title-bar close does nothing on its own. Closing happens
        // only through formWindowClosing, which disposes the dialog when it is not busy.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Enviar Dados para Nuvem");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // In these Font constructors, style 0 is Font.PLAIN and style 1 is Font.BOLD. The last
        // number is the point size.
        tabPaneDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        pnlEnviarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N

        lblEnviarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblEnviarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cloud_20.png"))); // NOI18N
        lblEnviarDados.setText("Enviar Dados para Nuvem");

        lblTokenAcesso.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTokenAcesso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_opcoes_16.png"))); // NOI18N
        lblTokenAcesso.setText("Token de Acesso:");

        txtTokenAcesso.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        txtTokenAcesso.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        lblEnvioDosDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblEnvioDosDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pasta_16.png"))); // NOI18N
        lblEnvioDosDados.setText("Envio dos Dados:");

        // The send log pane cannot be edited by the user. Text reaches it only through
        // appendMsgPainel and appendErroPainel, which insert at the document end.
        painelEnvio.setEditable(false);
        painelEnvio.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        painelEnvio.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        scrPaneEnviarDados.setViewportView(painelEnvio);

        btnIniciarEnvio.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnIniciarEnvio.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_48-Recuperado.png"))); // NOI18N
        btnIniciarEnvio.setText("Iniciar");
        btnIniciarEnvio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIniciarEnvioActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlEnviarDadosLayout = new javax.swing.GroupLayout(pnlEnviarDados);
        pnlEnviarDados.setLayout(pnlEnviarDadosLayout);
        // Horizontally, the button, the token field and the log scroll pane stretch across the
        // panel, while the three labels keep their preferred width.
        pnlEnviarDadosLayout.setHorizontalGroup(
            pnlEnviarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlEnviarDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlEnviarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnIniciarEnvio, javax.swing.GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
                    .addGroup(pnlEnviarDadosLayout.createSequentialGroup()
                        .addGroup(pnlEnviarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTokenAcesso)
                            .addComponent(lblEnviarDados)
                            .addComponent(lblEnvioDosDados))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(txtTokenAcesso)
                    .addComponent(scrPaneEnviarDados))
                .addContainerGap())
        );
        // Vertically, the send log pane is fixed at 312 pixels. The flexible gap above the button
        // absorbs any spare height, so the button stays at the bottom.
        pnlEnviarDadosLayout.setVerticalGroup(
            pnlEnviarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEnviarDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblEnviarDados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTokenAcesso)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtTokenAcesso, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblEnvioDosDados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrPaneEnviarDados, javax.swing.GroupLayout.PREFERRED_SIZE, 312, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(btnIniciarEnvio)
                .addContainerGap())
        );

        tabPaneDados.addTab("Enviar Dados", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cloud_16.png")), pnlEnviarDados); // NOI18N

        lblImportarDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblImportarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/leftarrow.png"))); // NOI18N
        lblImportarDados.setText("Importar Dados da Nuvem");

        lblArquivoImport.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblArquivoImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_opcoes_16.png"))); // NOI18N
        lblArquivoImport.setText("Arquivo Backup");

        lblImportDados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblImportDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pasta_16.png"))); // NOI18N
        lblImportDados.setText("Importação dos Dados:");

        // Import log pane, also read-only. It is written only by appendMsgPainelImport and
        // appendErroPainelImport, so send and import messages never mix.
        painelImportDados.setEditable(false);
        painelImportDados.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        painelImportDados.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        scrPaneImportarDados.setViewportView(painelImportDados);

        btnIniciarImportacao.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnIniciarImportacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_ok_48-Recuperado.png"))); // NOI18N
        btnIniciarImportacao.setText("Iniciar");
        btnIniciarImportacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIniciarImportacaoActionPerformed(evt);
            }
        });

        btnSelecionarArquivo.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        btnSelecionarArquivo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_rar_16.png"))); // NOI18N
        btnSelecionarArquivo.setText("Selecionar Arquivo");
        btnSelecionarArquivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarArquivoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlImportarDadosLayout = new javax.swing.GroupLayout(pnlImportarDados);
        pnlImportarDados.setLayout(pnlImportarDadosLayout);
        // The file-name label takes the spare width, so the Selecionar Arquivo button stays at the
        // right edge even when a long file name is shown.
        pnlImportarDadosLayout.setHorizontalGroup(
            pnlImportarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlImportarDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlImportarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnIniciarImportacao, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlImportarDadosLayout.createSequentialGroup()
                        .addComponent(lblArquivoImport, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSelecionarArquivo))
                    .addComponent(scrPaneImportarDados)
                    .addGroup(pnlImportarDadosLayout.createSequentialGroup()
                        .addGroup(pnlImportarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblImportarDados)
                            .addComponent(lblImportDados))
                        .addGap(0, 502, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Unlike the fixed pane on the send tab, the import log pane prefers 325 pixels but may
        // grow into any extra height.
        pnlImportarDadosLayout.setVerticalGroup(
            pnlImportarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlImportarDadosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblImportarDados)
                .addGap(13, 13, 13)
                .addGroup(pnlImportarDadosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSelecionarArquivo)
                    .addComponent(lblArquivoImport))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblImportDados)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrPaneImportarDados, javax.swing.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnIniciarImportacao)
                .addContainerGap())
        );

        tabPaneDados.addTab("Importar Dados", new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/leftarrow.png")), pnlImportarDados); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPaneDados)
                .addContainerGap())
        );
        // The tab pane is fixed at 522 pixels high. With setResizable(false), the size computed by
        // pack below is the size the user gets.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPaneDados, javax.swing.GroupLayout.PREFERRED_SIZE, 522, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>                        

    /**
     * Checks three things in order: the token field, the member ID on the licence, and the
     * licence's import flag. The first failure shows a warning and returns before the token, the
     * HTTP client or the log pane change.
     */
    private void btnIniciarEnvioActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Only an exactly empty field is rejected. A token made of spaces passes and is stored as
        // typed.
        if (txtTokenAcesso.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Informe o token de acesso.", "Iniciar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // A null member ID and an empty one both stop the send. The null test comes first, so
        // equals is never called on null.
        if (getDadosAcesso().getLicenca().getId_membro() == null || getDadosAcesso().getLicenca().getId_membro().equals("")) {
            JOptionPane.showMessageDialog(this, "ID de Membro não encontrado.", "Iniciar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // A licence already flagged as imported blocks a second send. The warning names the
        // registration email from the same licence object.
        if (getDadosAcesso().getLicenca().isImportou_nuvem()) {
            JOptionPane.showMessageDialog(this, 
                    "Já foi realizada uma importação de dados para: " + getDadosAcesso().getLicenca().getEmail_registro(), 
                    "Iniciar", 
                    JOptionPane.WARNING_MESSAGE
            );
            return;
        }
        
        // The token is written into the shared DadosAcesso before any task exists, so every task
        // built later in the chain receives an object that already holds it.
        getDadosAcesso().setToken(txtTokenAcesso.getText());
        
        // A new HttpClientGate is built from host_valido on every accepted click. It is attached
        // to the same shared object, replacing any client stored by an earlier run.
        HttpClientGate httpClient = new HttpClientGate(getDadosAcesso().getHost_valido());
        getDadosAcesso().setClientGate(httpClient);
        
        // Clearing the pane makes the document length zero, so the first heading line below is
        // inserted without a leading newline.
        painelEnvio.setText("");
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        appendMsgPainel("INICIANDO ENVIO DE DADOS PARA NUVEM");
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        appendMsgPainel("ID Membro: " + getDadosAcesso().getLicenca().getId_membro());
        appendMsgPainel("Email: " + getDadosAcesso().getLicenca().getEmail_registro());
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        
        // Starts the first stage only. This handler then returns, and every later stage runs only
        // as its Done callback arrives.
        clientesIniciarEnvio();
    }                                               

    private void formWindowOpened(java.awt.event.WindowEvent evt) {                                  
        
    }                                 

    /**
     * Close requests are ignored while busy. Because the close operation is DO_NOTHING_ON_CLOSE,
     * the dialog then stays open and shows no message.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        if (!isBusy()) {
            dispose();
        }
    }                                  

    /**
     * The import needs a file already accepted by btnSelecionarArquivoActionPerformed. Without one
     * it warns and returns before anything is unpacked or any button is disabled.
     */
    private void btnIniciarImportacaoActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        if (getArquivoBackupNuvem() == null) {
            JOptionPane.showMessageDialog(this, "Arquivo de Backup Nuvem não Selecionado!", "Arquivo", JOptionPane.WARNING_MESSAGE);
            return;
        }
        descompactarBackupNuvem();
    }                                                    

    /**
     * Shows a wait cursor on the content pane while the zip chooser is open, then puts the default
     * cursor back once a result comes back.
     */
    private void btnSelecionarArquivoActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        try {
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            File arquivo = au.abrirArquivoZip(getPai());
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // A null or nonexistent result is ignored with no message. An existing file must pass
            // backupNuvemValido before its name replaces the label text and it becomes the file to
            // import. A rejected file only triggers the warning.
            if (arquivo != null && arquivo.exists()) {
                if (au.backupNuvemValido(arquivo)) {
                    lblArquivoImport.setText(arquivo.getName());
                    setArquivoBackupNuvem(arquivo);
                } else {
                    JOptionPane.showMessageDialog(this, "Arquivo inválido!", "Arquivo inválido", JOptionPane.WARNING_MESSAGE);
                }
            }
        } catch (Exception e) {
            // Any exception from choosing or validating is printed to the console and also passed
            // to ErroUtils.processaErro.
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }        
    }                                                    

    /**
     * Standalone launcher. It creates the dialog on the event thread, modal over a new JFrame that
     * is never shown. This method never calls setDadosAcesso.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaEnviarDadosNuvem dialog = new TelaEnviarDadosNuvem(new javax.swing.JFrame(), true);
                // This extra listener runs alongside formWindowClosing and exits the JVM on any
                // close request, whether or not the dialog is busy.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Binds Ctrl+B to the action name procurarBackups in the root pane's
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so the key works wherever focus is inside the
     * dialog. It then registers an action under that same name in the action map.
     */
    public final void addKeyBindings() {
        JRootPane jr = getRootPane();
        jr.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "procurarBackups");
        jr.getActionMap().put("procurarBackups", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {}
        });
    }
    
    /**
     * Appends bold black text to the send log and scrolls to it. A newline goes in front only when
     * the pane already has text, so the first line has no blank line above it. Example: if the
     * pane holds "CLIENTES \n" (10 characters), appending "ok" inserts "\nok" at offset 10. That
     * leaves one empty line after the heading, because the heading itself ends in a newline.
     */
    public void appendMsgPainel(String msg) {
        StyledDocument doc = painelEnvio.getStyledDocument();

        SimpleAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setForeground(keyWord, Color.BLACK);
        StyleConstants.setBold(keyWord, true);

        try {
            if (doc.getLength() > 0) {
                msg = "\n" + msg;
            }
            doc.insertString(doc.getLength(), msg, keyWord);
            // Moving the caret to the new end makes the scroll pane follow the latest line.
            painelEnvio.setCaretPosition(doc.getLength());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Same as appendMsgPainel, but bold red for errors. Both write into the same document of
     * painelEnvio, so messages and errors appear in the order the calls arrive.
     */
    public void appendErroPainel(String msg) {
        StyledDocument doc = painelEnvio.getStyledDocument();

        SimpleAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setForeground(keyWord, Color.RED);
        StyleConstants.setBold(keyWord, true);

        try {
            if (doc.getLength() > 0) {
                msg = "\n" + msg;
            }
            doc.insertString(doc.getLength(), msg, keyWord);
            painelEnvio.setCaretPosition(doc.getLength());
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    /**
     * Import-tab version of appendMsgPainel. It writes bold black text into painelImportDados with
     * the same newline and scrolling rules.
     */
    public void appendMsgPainelImport(String msg) {
        StyledDocument doc = painelImportDados.getStyledDocument();

        SimpleAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setForeground(keyWord, Color.BLACK);
        StyleConstants.setBold(keyWord, true);

        try {
            if (doc.getLength() > 0) {
                msg = "\n" + msg;
            }
            doc.insertString(doc.getLength(), msg, keyWord);
            painelImportDados.setCaretPosition(doc.getLength());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Import-tab version of appendErroPainel. It writes bold red text into painelImportDados,
     * interleaved with appendMsgPainelImport lines in call order.
     */
    public void appendErroPainelImport(String msg) {
        StyledDocument doc = painelImportDados.getStyledDocument();

        SimpleAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setForeground(keyWord, Color.RED);
        StyleConstants.setBold(keyWord, true);

        try {
            if (doc.getLength() > 0) {
                msg = "\n" + msg;
            }
            doc.insertString(doc.getLength(), msg, keyWord);
            painelImportDados.setCaretPosition(doc.getLength());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Marks the dialog busy so closing is refused, disables the send button so no second chain can
     * start, and lets GuiUtils.camposLoadingWait apply its waiting state to the whole window.
     */
    public void setarCamposLoadingWait() {
        setBusy(true);
        btnIniciarEnvio.setEnabled(false);
        GuiUtils.camposLoadingWait(getThisTela());
    }
    
    /**
     * Reverses setarCamposLoadingWait: it clears busy, re-enables the send button and calls
     * GuiUtils.camposLoadingDefault. After this the dialog can be closed again.
     */
    public void setarCamposLoadingDefault() {
        setBusy(false);
        btnIniciarEnvio.setEnabled(true);
        GuiUtils.camposLoadingDefault(getThisTela());
    }
    
    /**
     * First send stage. Every send stage follows the same pattern: log a heading that ends in a
     * newline, build the task with this dialog and the shared DadosAcesso, and call iniciar. The
     * method returns once the task is started; it does not wait for the task to finish.
     */
    public void clientesIniciarEnvio() {
        appendMsgPainel("CLIENTES \n");
        
        EnviarClientesTask task = new EnviarClientesTask(this, getDadosAcesso());
        task.iniciar();
    }    
    
    /**
     * Each Done method logs a divider and starts the next stage. Nothing in this class calls any
     * of them, so the chain moves forward only when outside code calls them, for example a task
     * that was handed this dialog. The send order is set entirely by these calls.
     */
    public void clientesDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        compromissosIniciarEnvio();
    }
    
    /**
     * Second send stage, reached only from clientesDone.
     */
    public void compromissosIniciarEnvio() {
        appendMsgPainel("COMPROMISSOS \n");
        
        EnviarCompromissosTask task = new EnviarCompromissosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Hands over from compromissos to the two category stages, supplier first.
     */
    public void compromissosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        categoriasFornecedorIniciarEnvio();
    }
    
    /**
     * Supplier categories are sent here, well ahead of the fornecedores stage that comes after
     * veículos and profissionais.
     */
    public void categoriasFornecedorIniciarEnvio() {
        appendMsgPainel("CATEGORIAS FORNECEDOR \n");
        
        EnviarCategoriasFornecedorTask task = new EnviarCategoriasFornecedorTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Moves from supplier categories to product categories.
     */
    public void categoriasFornecedorDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        categoriasProdutoIniciarEnvio();
    }
    
    /**
     * Product categories, marcas and unidades all run before produtosIniciarEnvio in this chain.
     */
    public void categoriasProdutoIniciarEnvio() {
        appendMsgPainel("CATEGORIAS PRODUTO \n");
        
        EnviarCategoriasProdutoTask task = new EnviarCategoriasProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Product categories are followed by brands.
     */
    public void categoriasProdutoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        marcasIniciarEnvio();
    }
    
    /**
     * Brands stage. Its Done method hands over to unidades.
     */
    public void marcasIniciarEnvio() {
        appendMsgPainel("MARCAS \n");
        
        EnviarMarcasTask task = new EnviarMarcasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Brands are followed by units.
     */
    public void marcasDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        unidadesIniciarEnvio();
    }
    
    /**
     * Units stage, the last of the product-related lookups before payment methods.
     */
    public void unidadesIniciarEnvio() {
        appendMsgPainel("UNIDADES \n");
        
        EnviarUnidadesTask task = new EnviarUnidadesTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Units are followed by payment methods.
     */
    public void unidadesDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        formasPagamentoIniciarEnvio();
    }
    
    /**
     * Payment methods are sent before vendas, compras and every payment-related stage further down
     * the chain.
     */
    public void formasPagamentoIniciarEnvio() {
        appendMsgPainel("FORMAS DE PAGAMENTO \n");
        
        EnviarFormasPagamentoTask task = new EnviarFormasPagamentoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Payment methods are followed by vehicles.
     */
    public void formasPagamentoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        veiculosIniciarEnvio();
    }

    /**
     * Vehicles stage, placed after the lookup stages and before profissionais and fornecedores.
     */
    public void veiculosIniciarEnvio() {
        appendMsgPainel("VEÍCULOS \n");
        
        EnviarVeiculosTask task = new EnviarVeiculosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Vehicles lead into the stage the method names call funcionarios.
     */
    public void veiculosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        funcionariosIniciarEnvio();
    }
    
    /**
     * The heading reads PROFISSIONAIS and the task is EnviarProfissionaisTask, while this method
     * pair is named funcionariosIniciarEnvio and funcionariosDone. Callers must use these exact
     * names.
     */
    public void funcionariosIniciarEnvio() {
        appendMsgPainel("PROFISSIONAIS \n");
        
        EnviarProfissionaisTask task = new EnviarProfissionaisTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Profissionais are followed by suppliers.
     */
    public void funcionariosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        fornecedoresIniciarEnvio();
    }
    
    /**
     * Suppliers stage. Their categories were already sent earlier in the chain.
     */
    public void fornecedoresIniciarEnvio() {
        appendMsgPainel("FORNECEDORES \n");
        
        EnviarFornecedoresTask task = new EnviarFornecedoresTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Suppliers are followed by products.
     */
    public void fornecedoresDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        produtosIniciarEnvio();
    }
    
    /**
     * Products are sent after categorias produto, marcas, unidades and fornecedores have all had
     * their stages.
     */
    public void produtosIniciarEnvio() {
        appendMsgPainel("PRODUTOS \n");
        
        EnviarProdutosTask task = new EnviarProdutosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Products are followed by services.
     */
    public void produtosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        servicosIniciarEnvio();
    }
    
    /**
     * On the send side, services have their own stage right after products. The import chain
     * instead has one combined PRODUTOS/SERVIÇOS stage.
     */
    public void servicosIniciarEnvio() {
        appendMsgPainel("SERVIÇOS \n");
        
        EnviarServicosTask task = new EnviarServicosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Services lead into stock entries and exits.
     */
    public void servicosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        entradaSaidaIniciarEnvio();
    }
    
    /**
     * Stock entries and exits are sent after products and services, and before the order, sale and
     * purchase stages.
     */
    public void entradaSaidaIniciarEnvio() {
        appendMsgPainel("ENTRADAS/SAIDAS \n");
        
        EnviarEntradaSaidaTask task = new EnviarEntradaSaidaTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Entradas e saídas are followed by service orders.
     */
    public void entradaSaidaDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        ordensServicoIniciarEnvio();
    }
    
    /**
     * Service orders stage. It comes after clients, vehicles, profissionais, products and services
     * have each had their stage.
     */
    public void ordensServicoIniciarEnvio() {
        appendMsgPainel("ORDENS DE SERVIÇO\n");
        
        EnviarOrdensServicoTask task = new EnviarOrdensServicoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Service orders are followed by sales.
     */
    public void ordensServicoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        vendasIniciarEnvio();
    }
    
    /**
     * Sales stage, run after ordens de serviço and before compras.
     */
    public void vendasIniciarEnvio() {
        appendMsgPainel("VENDAS \n");
        
        EnviarVendasTask task = new EnviarVendasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Sales are followed by purchases.
     */
    public void vendasDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        comprasIniciarEnvio();
    }
    
    /**
     * Purchases stage. Its Done callback moves on to the item stages.
     */
    public void comprasIniciarEnvio() {
        appendMsgPainel("COMPRAS \n");
        
        EnviarComprasTask task = new EnviarComprasTask(this, getDadosAcesso());
        task.iniciar();
    }

    /**
     * Ends the header stages. From here on, the stages send the items of orders, sales and
     * purchases.
     */
    public void comprasDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensOs_ServicoIniciarEnvio();
    }

    /**
     * First item stage. All four item stages, for order services, order products, sale products
     * and purchase products, run after the ordens de serviço, vendas and compras stages.
     */
    public void itensOs_ServicoIniciarEnvio() {
        appendMsgPainel("ITENS ORDEM (SERVIÇOS) \n");

        EnviarItemOS_ServicoTask task = new EnviarItemOS_ServicoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Order service items are followed by order product items.
     */
    public void itensOs_ServicoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensOs_ProdutoIniciarEnvio();
    }

    /**
     * Product items of service orders, sent after the services of the same orders.
     */
    public void itensOs_ProdutoIniciarEnvio() {
        appendMsgPainel("ITENS ORDEM (PRODUTO) \n");

        EnviarItemOS_ProdutoTask task = new EnviarItemOS_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Order items are followed by sale items.
     */
    public void itensOs_ProdutoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensVenda_ProdutoIniciarEnvio();
    }
    
    /**
     * Product items of sales, sent after the vendas stage.
     */
    public void itensVenda_ProdutoIniciarEnvio() {
        appendMsgPainel("ITENS VENDA (PRODUTO) \n");

        EnviarItemVenda_ProdutoTask task = new EnviarItemVenda_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Sale items are followed by purchase items.
     */
    public void itensVenda_ProdutoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensCompra_ProdutoIniciarEnvio();
    }
    
    /**
     * Product items of purchases, the last item stage before the financial stages.
     */
    public void itensCompra_ProdutoIniciarEnvio() {
        appendMsgPainel("ITENS COMPRA (PRODUTO) \n");

        EnviarItemCompra_ProdutoTask task = new EnviarItemCompra_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Purchase items lead into payments.
     */
    public void itensCompra_ProdutoDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        pagamentosIniciarEnvio();
    }
    
    /**
     * Payments stage, followed in order by parcelas, contas a receber, contas a pagar and modelos
     * conta a pagar.
     */
    public void pagamentosIniciarEnvio() {
        appendMsgPainel("PAGAMENTOS \n");
        
        EnviarPagamentosTask task = new EnviarPagamentosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Payments are followed by installments.
     */
    public void pagamentosDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        parcelasIniciarEnvio();
    }
    
    /**
     * Installments stage, sent after payments.
     */
    public void parcelasIniciarEnvio() {
        appendMsgPainel("PARCELAS \n");
        
        EnviarParcelasTask task = new EnviarParcelasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Installments are followed by receivables.
     */
    public void parcelasDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        contasReceberIniciarEnvio();
    }
    
    /**
     * Receivables stage. The import chain has no matching stage for it.
     */
    public void contasReceberIniciarEnvio() {
        appendMsgPainel("CONTAS A RECEBER \n");
        
        EnviarContasReceberTask task = new EnviarContasReceberTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Receivables are followed by payables.
     */
    public void contasReceberDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        contasPagarIniciarEnvio();
    }
    
    /**
     * Payables stage. The import chain also has no matching stage for this one.
     */
    public void contasPagarIniciarEnvio() {
        appendMsgPainel("CONTAS A PAGAR \n");
        
        EnviarContasPagarTask task = new EnviarContasPagarTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Payables are followed by payable templates.
     */
    public void contasPagarDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        modelosContaPagarIniciarEnvio();
    }
    
    /**
     * Templates for accounts payable, sent after the payables themselves.
     */
    public void modelosContaPagarIniciarEnvio() {
        appendMsgPainel("MODELOS CONTA A PAGAR \n");
        
        EnviarModeloContaPagarTask task = new EnviarModeloContaPagarTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Templates are followed by cheques.
     */
    public void modelosContaPagarDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        chequesIniciarEnvio();
    }
    
    /**
     * Cheques stage, the last of the financial stages.
     */
    public void chequesIniciarEnvio() {
        appendMsgPainel("CHEQUES \n");
        
        EnviarChequesTask task = new EnviarChequesTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Cheques lead into the stage named calvedor.
     */
    public void chequesDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        calvedorIniciarEnvio();
    }
    
    /**
     * The heading and method names say CALVEDOR, while the task run is EnviarPlanejamentosTask.
     */
    public void calvedorIniciarEnvio() {
        appendMsgPainel("CALVEDOR \n");
        
        EnviarPlanejamentosTask task = new EnviarPlanejamentosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Calvedor is followed by the four checklist stages.
     */
    public void calvedorDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        checklistsIniciarEnvio();
    }
    
    /**
     * The checklist stages run parents before items: checklists, then their items, then the
     * templates, then the template items.
     */
    public void checklistsIniciarEnvio() {
        appendMsgPainel("CHECKLISTS \n");
        
        EnviarChecklistsTask task = new EnviarChecklistsTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklists are followed by their items.
     */
    public void checklistsDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensChecklistsIniciarEnvio();
    }   

    /**
     * Checklist items, sent after the checklists stage.
     */
    public void itensChecklistsIniciarEnvio() {
        appendMsgPainel("ITENS CHECKLIST \n");
        
        EnviarItensChecklistTask task = new EnviarItensChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklist items are followed by checklist templates.
     */
    public void itensChecklistsDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        modelosChecklistIniciarEnvio();
    }   

    /**
     * Checklist templates, sent before their own items.
     */
    public void modelosChecklistIniciarEnvio() {
        appendMsgPainel("MODELOS CHECKLIST \n");
        
        EnviarModeloChecklistTask task = new EnviarModeloChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Templates are followed by template items.
     */
    public void modelosChecklistDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensModeloChecklistIniciarEnvio();
    }   

    /**
     * Items of checklist templates, the last checklist stage.
     */
    public void itensModeloChecklistIniciarEnvio() {
        appendMsgPainel("ITENS MODELOS CHECKLIST \n");
        
        EnviarItensModeloChecklistTask task = new EnviarItensModeloChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklist stages are followed by inspections.
     */
    public void itensModeloChecklistDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        vistoriasIniciarEnvio();
    }   

    /**
     * Inspections stage, placed after all checklist stages.
     */
    public void vistoriasIniciarEnvio() {
        appendMsgPainel("VISTORIAS \n");
        
        EnviarVistoriasTask task = new EnviarVistoriasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    
    /**
     * Inspections are followed by company data.
     */
    public void vistoriasDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        dadosEmpresaIniciarEnvio();
    }
    
    /**
     * Company data is the last data stage. Its Done method ends the data part of the chain.
     */
    public void dadosEmpresaIniciarEnvio() {
        appendMsgPainel("DADOS EMPRESA \n");
        
        EnviarDadosEmpresaTask task = new EnviarDadosEmpresaTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Leaves the data stages and runs the closing step.
     */
    public void dadosEmpresaDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
        finalizarEnvio();
    }
    
    /**
     * Closing step. Unlike the stages, it builds AtualizarImportadoNuvemTask and calls
     * atualizarMembroImportadoNuvem instead of iniciar, and its completion callback is
     * finalizarDone.
     */
    public void finalizarEnvio() {
        appendMsgPainel("FINALIZAR ENVIO \n");
        
        AtualizarImportadoNuvemTask task = new AtualizarImportadoNuvemTask(this, getDadosAcesso());
        task.atualizarMembroImportadoNuvem();
    }
    
    /**
     * Last callback of the send chain. It writes only a closing divider and starts nothing
     * further. This class re-enables the send button only through setarCamposLoadingDefault.
     */
    public void finalizarDone() {
        appendMsgPainel("--------------------------------------------------------------------------------------------------------------------------------------------------");
    }

    /**
     * Starts the import. It disables both import buttons so no second run or new file pick can
     * begin, unpacks the chosen zip into backup_nuvem_temp, and then starts the first import
     * stage. This folder name must match the one finalizarImportacao deletes.
     */
    public void descompactarBackupNuvem() {
        try {
            btnIniciarImportacao.setEnabled(false);
            btnSelecionarArquivo.setEnabled(false);
            
            // Unpacking runs on the calling thread before any import task is created. If it
            // throws, the error goes to ErroUtils and the chain never starts. The two buttons are
            // re-enabled only in finalizarImportacao.
            au.descompactarZip(arquivoBackupNuvem.getAbsolutePath(), "backup_nuvem_temp", true);
            
            clientesIniciarImport();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }
    
    /**
     * First import stage. It follows the send pattern, but logs to the import pane and uses the
     * Importar tasks with the same shared DadosAcesso.
     */
    public void clientesIniciarImport() {
        appendMsgPainelImport("CLIENTES \n");
        
        ImportarClientesTask clinte_import_task = new ImportarClientesTask(this, getDadosAcesso());
        clinte_import_task.iniciar();
    }
    
    /**
     * Like the send callbacks, every import Done method is called only from outside this class.
     * Each logs a divider on the import pane and starts the next import stage.
     */
    public void clientesDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        compromissosIniciarImport();
    }
    
    /**
     * Second import stage, reached only from clientesDoneImport.
     */
    public void compromissosIniciarImport() {
        appendMsgPainelImport("COMPROMISSOS \n");
        
        ImportarCompromissosTask task = new ImportarCompromissosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Compromissos lead into supplier categories, as on the send side.
     */
    public void compromissosDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        categoriasFornecedorIniciarImport();
    }
    
    /**
     * Supplier categories are imported well before fornecedores.
     */
    public void categoriasFornecedorIniciarImport() {
        appendMsgPainelImport("CATEGORIAS FORNECEDOR \n");
        
        ImportarCategoriasFornecedorTask task = new ImportarCategoriasFornecedorTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Supplier categories are followed by product categories.
     */
    public void categoriasFornecedorDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        categoriasProdutoIniciarImport();
    }
    
    /**
     * Product categories are imported before brands, units and the combined products stage.
     */
    public void categoriasProdutoIniciarImport() {
        appendMsgPainelImport("CATEGORIAS PRODUTO \n");
        
        ImportarCategoriasProdutoTask task = new ImportarCategoriasProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Product categories are followed by brands.
     */
    public void categoriasProdutoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        marcasIniciarImport();
    }
    
    /**
     * Brands import stage.
     */
    public void marcasIniciarImport() {
        appendMsgPainelImport("MARCAS \n");
        
        ImportarMarcasTask task = new ImportarMarcasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Brands are followed by units.
     */
    public void marcasDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        unidadesIniciarImport();
    }
    
    /**
     * Units import stage.
     */
    public void unidadesIniciarImport() {
        appendMsgPainelImport("UNIDADES \n");
        
        ImportarUnidadesTask task = new ImportarUnidadesTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Units are followed by payment methods.
     */
    public void unidadesDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        formasPagamentoIniciarImport();
    }
    
    /**
     * Payment methods are imported before sales, purchases and payments.
     */
    public void formasPagamentoIniciarImport() {
        appendMsgPainelImport("FORMAS DE PAGAMENTO \n");
        
        ImportarFormasPagamentoTask task = new ImportarFormasPagamentoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Payment methods are followed by vehicles.
     */
    public void formasPagamentoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        veiculosIniciarImport();
    }
    
    /**
     * Vehicles import stage, placed before profissionais.
     */
    public void veiculosIniciarImport() {
        appendMsgPainelImport("VEÍCULOS \n");
        
        ImportarVeiculosTask task = new ImportarVeiculosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Vehicles lead into the stage named funcionarios.
     */
    public void veiculosDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        funcionariosIniciarImport();
    }
    
    /**
     * The heading and task say PROFISSIONAIS, while the method pair is funcionariosIniciarImport
     * and funcionariosDoneImport.
     */
    public void funcionariosIniciarImport() {
        appendMsgPainelImport("PROFISSIONAIS \n");
        
        ImportarProfissionaisTask task = new ImportarProfissionaisTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Profissionais are followed by suppliers.
     */
    public void funcionariosDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        fornecedoresIniciarImport();
    }
    
    /**
     * Suppliers import stage.
     */
    public void fornecedoresIniciarImport() {
        appendMsgPainelImport("FORNECEDORES \n");
        
        ImportarFornecedoresTask task = new ImportarFornecedoresTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Here the import chain differs from the send chain: suppliers lead to service categories, a
     * stage that has no send counterpart.
     */
    public void fornecedoresDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        categoriasServicoIniciarImport();
    }
    
    /**
     * Service categories are imported just before the combined products and services stage.
     */
    public void categoriasServicoIniciarImport() {
        appendMsgPainelImport("CATEGORIAS DE SERVIÇOS \n");
        
        ImportarCategoriasServicoTask task = new ImportarCategoriasServicoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Service categories are followed by products and services.
     */
    public void categoriasServicoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        produtosServicosIniciarImport();
    }
    
    /**
     * One ImportarProdutosTask stage covers what the heading calls products and services. There is
     * no separate services import stage.
     */
    public void produtosServicosIniciarImport() {
        appendMsgPainelImport("PRODUTOS/SERVIÇOS \n");
        
        ImportarProdutosTask task = new ImportarProdutosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Products and services are followed by stock entries and exits.
     */
    public void produtosServicosDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        entradaSaidaIniciarImport();
    }
        
    /**
     * Stock movement import stage, placed before orders, sales and purchases.
     */
    public void entradaSaidaIniciarImport() {
        appendMsgPainelImport("ENTRADAS/SAIDAS \n");
        
        ImportarEntradaSaidaTask task = new ImportarEntradaSaidaTask(this, getDadosAcesso());
        task.iniciar();
    }
        
    /**
     * Entradas e saídas are followed by service orders.
     */
    public void entradaSaidaDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        ordensServicoIniciarImport();
    }
    
    /**
     * Service orders are imported after clients, vehicles, profissionais and products.
     */
    public void ordensServicoIniciarImport() {
        appendMsgPainelImport("ORDENS DE SERVIÇO\n");
        
        ImportarOrdensServicoTask task = new ImportarOrdensServicoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Service orders are followed by sales.
     */
    public void ordensServicoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        vendasIniciarImport();
    }
    
    /**
     * Sales import stage.
     */
    public void vendasIniciarImport() {
        appendMsgPainelImport("VENDAS \n");
        
        ImportarVendasTask task = new ImportarVendasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Sales are followed by purchases.
     */
    public void vendasDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        comprasIniciarImport();
    }
    
    /**
     * Purchases import stage. Its Done callback starts the item stages.
     */
    public void comprasIniciarImport() {
        appendMsgPainelImport("COMPRAS \n");
        
        ImportarComprasTask task = new ImportarComprasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Ends the header stages; the item stages follow.
     */
    public void comprasDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensOs_ServicoIniciarImport();
    }
    
    /**
     * First import item stage. As on the send side, the items come after the orders, sales and
     * purchases they belong to.
     */
    public void itensOs_ServicoIniciarImport() {
        appendMsgPainelImport("ITENS ORDEM (SERVIÇOS) \n");

        ImportarItensOS_ServicoTask task = new ImportarItensOS_ServicoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Order service items are followed by order product items.
     */
    public void itensOs_ServicoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensOs_ProdutoIniciarImport();
    }

    /**
     * Product items of service orders.
     */
    public void itensOs_ProdutoIniciarImport() {
        appendMsgPainelImport("ITENS ORDEM (PRODUTO) \n");

        ImportarItensOS_ProdutoTask task = new ImportarItensOS_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Order items are followed by sale items.
     */
    public void itensOs_ProdutoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensVenda_ProdutoIniciarImport();
    }
    
    /**
     * Product items of sales.
     */
    public void itensVenda_ProdutoIniciarImport() {
        appendMsgPainelImport("ITENS VENDA (PRODUTO) \n");

        ImportarItensVenda_ProdutoTask task = new ImportarItensVenda_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Sale items are followed by purchase items.
     */
    public void itensVenda_ProdutoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensCompra_ProdutoIniciarImport();
    }
    
    /**
     * Product items of purchases, the last import item stage.
     */
    public void itensCompra_ProdutoIniciarImport() {
        appendMsgPainelImport("ITENS COMPRA (PRODUTO) \n");

        ImportarItensCompra_ProdutoTask task = new ImportarItensCompra_ProdutoTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Purchase items lead into payments.
     */
    public void itensCompra_ProdutoDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        pagamentosIniciarImport();
    }
    
    /**
     * Payments import stage, followed by parcelas.
     */
    public void pagamentosIniciarImport() {
        appendMsgPainelImport("PAGAMENTOS \n");
        
        ImportarPagamentosTask task = new ImportarPagamentosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Payments are followed by installments.
     */
    public void pagamentosDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        parcelasIniciarImport();
    }
    
    /**
     * The heading here says PARCELAS MANUAIS. After this stage, the import chain goes straight to
     * payable templates; it has no receivables or payables stages.
     */
    public void parcelasIniciarImport() {
        appendMsgPainelImport("PARCELAS MANUAIS \n");
        
        ImportarParcelasTask task = new ImportarParcelasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Installments are followed by payable templates.
     */
    public void parcelasDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        modelosContaPagarIniciarImport();
    }
    
    /**
     * Import stage for templates of accounts payable.
     */
    public void modelosContaPagarIniciarImport() {
        appendMsgPainelImport("MODELOS CONTA A PAGAR \n");
        
        ImportarModelosContaPagarTask task = new ImportarModelosContaPagarTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Calls the cheques stage by its spelling chequesIniciarImpoort, so a rename must update this
     * call as well.
     */
    public void modelosContaPagarDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        chequesIniciarImpoort();
    }
    
    /**
     * Cheques import stage.
     */
    public void chequesIniciarImpoort() {
        appendMsgPainelImport("CHEQUES \n");
        
        ImportarChequesTask task = new ImportarChequesTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Cheques lead into the stage named calvedor.
     */
    public void chequesDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        calvedorIniciarImport();
    }
    
    /**
     * As on the send side, calvedor runs the planejamentos task, here ImportarPlanejamentosTask.
     */
    public void calvedorIniciarImport() {
        appendMsgPainelImport("CALVEDOR \n");
        
        ImportarPlanejamentosTask task = new ImportarPlanejamentosTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Calvedor is followed by the checklist stages.
     */
    public void calvedorDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        checklistsIniciarImport();
    }
    
    /**
     * Checklist import stages follow the same parent-before-item order as the send side.
     */
    public void checklistsIniciarImport() {
        appendMsgPainelImport("CHECKLISTS \n");
        
        ImportarChecklistsTask task = new ImportarChecklistsTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklists are followed by their items.
     */
    public void checklistsDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensChecklistsIniciarImport();
    }   

    /**
     * Checklist items import stage.
     */
    public void itensChecklistsIniciarImport() {
        appendMsgPainelImport("ITENS CHECKLIST \n");
        
        ImportarItensChecklistTask task = new ImportarItensChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklist items are followed by checklist templates.
     */
    public void itensChecklistsDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        modelosChecklistIniciarImport();
    }   

    /**
     * Checklist templates are imported before their items.
     */
    public void modelosChecklistIniciarImport() {
        appendMsgPainelImport("MODELOS CHECKLIST \n");
        
        ImportarModelosChecklistTask task = new ImportarModelosChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Templates are followed by template items.
     */
    public void modelosChecklistDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        itensModeloChecklistIniciarImport();
    }

    /**
     * Items of checklist templates.
     */
    public void itensModeloChecklistIniciarImport() {
        appendMsgPainelImport("ITENS MODELOS CHECKLIST \n");
        
        ImportarItensModeloChecklistTask task = new ImportarItensModeloChecklistTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Checklist stages are followed by inspections.
     */
    public void itensModeloChecklistDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        vistoriasIniciarImport();
    }   

    /**
     * Inspections import stage.
     */
    public void vistoriasIniciarImport() {
        appendMsgPainelImport("VISTORIAS \n");
        
        ImportarVistoriasTask task = new ImportarVistoriasTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Inspections are followed by company data.
     */
    public void vistoriasDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        dadosEmpresaIniciarImport();
    }
    
    /**
     * Company data is the last import stage before finalizarImportacao.
     */
    public void dadosEmpresaIniciarImport() {
        appendMsgPainelImport("DADOS EMPRESA \n");
        
        ImportarDadosEmpresaTask task = new ImportarDadosEmpresaTask(this, getDadosAcesso());
        task.iniciar();
    }
    
    /**
     * Ends the import stages and runs finalizarImportacao directly, with no extra task.
     */
    public void dadosEmpresaDoneImport() {
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        finalizarImportacao();
    }
    
    /**
     * End of the import chain. It re-enables the two buttons that descompactarBackupNuvem
     * disabled, logs the success banner, and deletes the temporary folder. The success lines are
     * written whenever this method runs.
     */
    public void finalizarImportacao() {
        btnIniciarImportacao.setEnabled(true);
        btnSelecionarArquivo.setEnabled(true);
        
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        appendMsgPainelImport("DADOS DA NUVEM IMPORTADOS COM SUCESSO!");
        appendMsgPainelImport("--------------------------------------------------------------------------------------------------------------------------------------------------");
        // The folder is deleted last, so the unpacked files stay on disk for every stage up to
        // company data.
        au.deletarPasta("backup_nuvem_temp");
    }
    
    public Frame getPai() {
        return pai;
    }

    public void setPai(Frame pai) {
        this.pai = pai;
    }

    /**
     * Must be called before either Iniciar button is used. The same instance goes to every task
     * and carries the token and HTTP client set by the send handler.
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    /**
     * Returns the dialog itself as a Window, which setarCamposLoadingWait and
     * setarCamposLoadingDefault pass to GuiUtils.
     */
    public Window getThisTela() {
        return this;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Setting this directly bypasses the button changes made by the setarCamposLoading methods.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public File getArquivoBackupNuvem() {
        return arquivoBackupNuvem;
    }

    /**
     * Inside this class it is set only after backupNuvemValido accepts the file.
     * descompactarBackupNuvem then reads the field directly.
     */
    public void setArquivoBackupNuvem(File arquivoBackupNuvem) {
        this.arquivoBackupNuvem = arquivoBackupNuvem;
    }
    
    /**
     * Components created in initComponents; the constructor builds them before anything else runs.
     */
    private javax.swing.JButton btnIniciarEnvio;
    private javax.swing.JButton btnIniciarImportacao;
    private javax.swing.JButton btnSelecionarArquivo;
    private javax.swing.JLabel lblArquivoImport;
    private javax.swing.JLabel lblEnviarDados;
    private javax.swing.JLabel lblEnvioDosDados;
    private javax.swing.JLabel lblImportDados;
    private javax.swing.JLabel lblImportarDados;
    private javax.swing.JLabel lblTokenAcesso;
    /**
     * Send log pane, the target of appendMsgPainel and appendErroPainel.
     */
    private javax.swing.JTextPane painelEnvio;
    private javax.swing.JTextPane painelImportDados;
    private javax.swing.JPanel pnlEnviarDados;
    private javax.swing.JPanel pnlImportarDados;
    private javax.swing.JScrollPane scrPaneEnviarDados;
    private javax.swing.JScrollPane scrPaneImportarDados;
    private javax.swing.JTabbedPane tabPaneDados;
    /**
     * Token input. Its text is copied into DadosAcesso only when a send passes all three checks.
     */
    private javax.swing.JTextField txtTokenAcesso;
}
