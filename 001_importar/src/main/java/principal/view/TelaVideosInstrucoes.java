/*
 * Builds a fixed-size help window that lists ten topics. Each topic is an icon, a bold title and a
 * plain description, and clicking any of the three opens that topic's video in the system browser.
 * The constructor runs initComponents, which creates every label, gives the clickable ones a hand
 * cursor and a mouse listener, and places them in a GroupLayout of two columns by five rows; the
 * constructor then sets the window icon. Each listener forwards to a private handler that shows a
 * wait cursor, passes a fixed URI to Desktop.browse, sends any exception to ErroUtils.processaErro
 * and restores the default cursor. A last label opens a support chat page the same way.
 */
package principal.view;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import util.ErroUtils;
import util.MediaUtils;

/**
 * Top-level window whose only state is its labels. It is entered through the public no-argument
 * constructor, which never calls setVisible, so the caller decides when to show it.
 */
public class TelaVideosInstrucoes extends javax.swing.JFrame {

    /**
     * Construtor da classe.
     */
    public TelaVideosInstrucoes() {
        // Must run first, because it creates every label field and lays out the content pane. The
        // fields stay null until it returns, so any code that touches them belongs after this
        // call.
        initComponents();

        // Altera o ícone da Tela.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        // The icon path comes from MediaUtils and is resolved with getResource against this class,
        // which returns null when nothing exists at that path. The super prefix binds the call to
        // the JFrame method.
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * The GEN-BEGIN and GEN-END markers delimit the form-builder region. Inside it, each clickable
     * label gets an anonymous MouseAdapter that forwards mouseClicked to a named private handler
     * further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All 34 labels are created before any listener or layout call. GroupLayout needs the
        // actual component instances when the groups are built, so creation has to come before the
        // layout code.
        lblInstrucoesVideos = new JLabel();
        lblImgCadClientes = new JLabel();
        lblTitCadClientes = new JLabel();
        lblDescCadClientes = new JLabel();
        lblDescInstrucoes = new JLabel();
        lblImgCadProd = new JLabel();
        lblTitCadProd = new JLabel();
        lblDescCadProd = new JLabel();
        lblTitCadFunc = new JLabel();
        lblDescCadFunc = new JLabel();
        lblImgCadFuncionarios = new JLabel();
        lblTitBackup = new JLabel();
        lblDescBackup = new JLabel();
        lblImgBackup = new JLabel();
        lblTitOrdem = new JLabel();
        lblImgOrdem = new JLabel();
        lblDescOrdem = new JLabel();
        lblTitCadUsuarios = new JLabel();
        lblImgCadUsuarios = new JLabel();
        lblDescCadUsuarios = new JLabel();
        lblTitContasPagar = new JLabel();
        lblImgContasPagar = new JLabel();
        lblDescContasPagar = new JLabel();
        lblImgContasReceber = new JLabel();
        lblTitContasReceber = new JLabel();
        lblDescContasReceber = new JLabel();
        lblImgCalvedor = new JLabel();
        lblTitCalvedor = new JLabel();
        lblDescCalvedor = new JLabel();
        lblTitCaixa = new JLabel();
        lblDescCaixa = new JLabel();
        lblImgCaixa = new JLabel();
        lblMailCont = new JLabel();
        lblSuporteChat = new JLabel();

        // Closing releases only this window's resources and leaves the rest of the application
        // running, unlike EXIT_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Instruções - Vídeos");
        // Minimum and maximum are both 964 by 546, so with setResizable(false) below the window
        // keeps one size. The stretchable gaps in the layout take up any room left when the
        // content pane is larger than the labels need.
        setMaximumSize(new java.awt.Dimension(964, 546));
        setMinimumSize(new java.awt.Dimension(964, 546));
        setResizable(false);

        // In this Font constructor, style 1 is bold and 0 is plain. The heading uses 24 points,
        // topic titles 14 bold and descriptions 12 plain, and these sizes set the preferred
        // heights that the vertical layout stacks.
        lblInstrucoesVideos.setFont(new java.awt.Font("Microsoft YaHei", 1, 24)); // NOI18N
        // A leading slash makes the class-relative getResource resolve from the classpath root. A
        // missing image returns null, and the ImageIcon(URL) constructor then throws, so building
        // the window depends on every icon file being packaged.
        lblInstrucoesVideos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_instrucoes_32.png"))); // NOI18N
        lblInstrucoesVideos.setText("Instruções - Vídeos");

        // First topic block. The icon, title and description each get their own handler, and all
        // three open the same video, so changing a topic's video means editing its three handlers.
        lblImgCadClientes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_64.png"))); // NOI18N
        // The hand cursor is set per label, so it shows only over clickable labels; the heading,
        // the intro text and the chat prompt keep the default.
        lblImgCadClientes.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Only mouseClicked is overridden, and AWT fires it after a press and release without
        // movement, so pressing and dragging off the label opens nothing.
        lblImgCadClientes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Listener callbacks run on the event dispatch thread, so the handler runs there
                // and the window processes no other events until it returns.
                lblImgCadClientesMouseClicked(evt);
            }
        });

        // Titles sit above descriptions in a parallel group beside each icon, and the bold
        // 14-point font makes them the first line of each two-line text stack.
        lblTitCadClientes.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCadClientes.setText("Como Cadastrar os Clientes");
        lblTitCadClientes.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCadClientes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCadClientesMouseClicked(evt);
            }
        });

        // Descriptions have their own listener instead of sharing the title's, so every visible
        // part of a topic is a click target.
        lblDescCadClientes.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCadClientes.setText("Assista neste vídeo como utilizar a Tela de Cadastro de Clientes.");
        lblDescCadClientes.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCadClientes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCadClientesMouseClicked(evt);
            }
        });

        // No listener or hand cursor here. This long single line is in the same leading parallel
        // group as both topic columns, and a parallel group is as wide as its widest child, so it
        // drives much of the preferred width.
        lblDescInstrucoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescInstrucoes.setText("Vídeos das Telas do MinhaOficina, mostrando suas funcionalidades e como utilizá-las. Clique no título ou na imagem para abrir um Vídeo.");

        // Horizontally the product topic is the last entry of the right column, but vertically it
        // shares the first row with the client topic; GroupLayout positions each axis separately.
        lblImgCadProd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_prodserv_64.png"))); // NOI18N
        lblImgCadProd.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgCadProd.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgCadProdMouseClicked(evt);
            }
        });

        // The title text is longer than most and helps set the width of the right-hand column.
        lblTitCadProd.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCadProd.setText("Como Cadastrar Produtos e Serviços");
        lblTitCadProd.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCadProd.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCadProdMouseClicked(evt);
            }
        });

        // Same plain 12-point style as every other description, so the two-line stacks in a row
        // keep matching heights.
        lblDescCadProd.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCadProd.setText("Assista neste vídeo como utilizar a Tela de Cadastro de Produtos");
        lblDescCadProd.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCadProd.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCadProdMouseClicked(evt);
            }
        });

        // The professionals topic uses the suffix Func for title and description but Funcionarios
        // for the icon field. Each handler name follows its own field name.
        lblTitCadFunc.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCadFunc.setText("Como utilizar a Tela de Cadastro de Profissionais");
        lblTitCadFunc.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCadFunc.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCadFuncMouseClicked(evt);
            }
        });

        lblDescCadFunc.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCadFunc.setText("Veja como funciona a Tela e como cadastrar os Profissionais.");
        lblDescCadFunc.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCadFunc.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCadFuncMouseClicked(evt);
            }
        });

        // Left column, second row, opposite the backup topic.
        lblImgCadFuncionarios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_mecanico_64.png"))); // NOI18N
        lblImgCadFuncionarios.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgCadFuncionarios.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgCadFuncionariosMouseClicked(evt);
            }
        });

        // Backup sits at the right of the second row, paired vertically with the professionals
        // topic.
        lblTitBackup.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitBackup.setText("Como Fazer Backup dos Dados");
        lblTitBackup.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitBackup.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitBackupMouseClicked(evt);
            }
        });

        lblDescBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescBackup.setText("Veja como fazer o Backup dos seus dados cadastrados.");
        lblDescBackup.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescBackup.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescBackupMouseClicked(evt);
            }
        });

        // Its icon comes before the backup text horizontally and sits in the second row
        // vertically.
        lblImgBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_64.png"))); // NOI18N
        lblImgBackup.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgBackup.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgBackupMouseClicked(evt);
            }
        });

        // Service-order topic: left column, third row, opposite the users topic.
        lblTitOrdem.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitOrdem.setText("Como Fazer as Ordens de Serviço");
        lblTitOrdem.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitOrdem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitOrdemMouseClicked(evt);
            }
        });

        // Icon for the service-order row. Its handler opens the same URI as the title and
        // description handlers.
        lblImgOrdem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_64.png"))); // NOI18N
        lblImgOrdem.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgOrdem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgOrdemMouseClicked(evt);
            }
        });

        lblDescOrdem.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescOrdem.setText("Vídeo mostrando como preencher Ordens de Serviço.");
        lblDescOrdem.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescOrdem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescOrdemMouseClicked(evt);
            }
        });

        // Users topic: right column, third row.
        lblTitCadUsuarios.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCadUsuarios.setText("Cadastro de Usuários");
        lblTitCadUsuarios.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCadUsuarios.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCadUsuariosMouseClicked(evt);
            }
        });

        lblImgCadUsuarios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_usuarios_64.png"))); // NOI18N
        lblImgCadUsuarios.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgCadUsuarios.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgCadUsuariosMouseClicked(evt);
            }
        });

        lblDescCadUsuarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCadUsuarios.setText("Vídeo mostrando como cadastrar usuários.");
        lblDescCadUsuarios.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCadUsuarios.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCadUsuariosMouseClicked(evt);
            }
        });

        // Payables topic: left column, fourth row, paired vertically with receivables.
        lblTitContasPagar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitContasPagar.setText("Tela de Contas a Pagar");
        lblTitContasPagar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitContasPagar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitContasPagarMouseClicked(evt);
            }
        });

        lblImgContasPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_pagar_64.png"))); // NOI18N
        lblImgContasPagar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgContasPagar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgContasPagarMouseClicked(evt);
            }
        });

        lblDescContasPagar.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescContasPagar.setText("Veja como fazer para preencher as suas Contas a Pagar.");
        lblDescContasPagar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescContasPagar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescContasPagarMouseClicked(evt);
            }
        });

        // Receivables icon: right column, fourth row. Its handler opens the same URI as the
        // receivables title and description.
        lblImgContasReceber.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_64.png"))); // NOI18N
        lblImgContasReceber.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgContasReceber.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgContasReceberMouseClicked(evt);
            }
        });

        lblTitContasReceber.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitContasReceber.setText("Tela de Contas a Receber");
        lblTitContasReceber.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitContasReceber.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitContasReceberMouseClicked(evt);
            }
        });

        lblDescContasReceber.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescContasReceber.setText("Veja como fazer para visualizar as suas Contas a Receber.");
        lblDescContasReceber.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescContasReceber.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescContasReceberMouseClicked(evt);
            }
        });

        // The fifth row differs from the others. Horizontally the calvedor block and the chat
        // labels share one sequential group, separate from the four-row columns above, so this row
        // does not line up with those columns.
        lblImgCalvedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_calc_64.png"))); // NOI18N
        lblImgCalvedor.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgCalvedor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgCalvedorMouseClicked(evt);
            }
        });

        lblTitCalvedor.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCalvedor.setText("Como utilizar o Calvedor Financeiro");
        lblTitCalvedor.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCalvedor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCalvedorMouseClicked(evt);
            }
        });

        lblDescCalvedor.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCalvedor.setText("Neste vídeo você verá como usar o módulo Calvedor Financeiro.");
        lblDescCalvedor.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCalvedor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCalvedorMouseClicked(evt);
            }
        });

        // The caixa title starts after the caixa icon. That icon sits 34 pixels to the right of
        // whichever is wider, the calvedor block or the chat labels.
        lblTitCaixa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblTitCaixa.setText("Como cancelar contas no Caixa");
        lblTitCaixa.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTitCaixa.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblTitCaixaMouseClicked(evt);
            }
        });

        lblDescCaixa.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblDescCaixa.setText("Vídeo mostrando como cancelar contas no Caixa.");
        lblDescCaixa.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDescCaixa.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDescCaixaMouseClicked(evt);
            }
        });

        lblImgCaixa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controlecaixa_64.png"))); // NOI18N
        lblImgCaixa.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblImgCaixa.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblImgCaixaMouseClicked(evt);
            }
        });

        // Prompt text only, with no listener; the label placed below it is the clickable one.
        lblMailCont.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblMailCont.setText("Para mais dúvidas entre em contato com o suporte (Chat) :");

        // Text starting with <html> is rendered as HTML, so the anchor looks like a link, but a
        // JLabel does not follow an href by itself. Navigation comes only from the listener added
        // next, whose handler holds its own copy of the address, so both must be edited together.
        lblSuporteChat.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        lblSuporteChat.setText("<html><a href=\"https://suporte-chat.example/chat/?id=CHAT_ID&ac=CHAT_ACCESS_CODE\">Clique Aqui</a>");
        lblSuporteChat.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSuporteChat.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSuporteChatMouseClicked(evt);
            }
        });

        // GroupLayout needs each component in both the horizontal and the vertical group. A label
        // missing from either axis makes layout fail with IllegalStateException, so a new topic
        // must be added to both.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The horizontal axis is a leading parallel group. It holds the two topic columns side by
        // side, the heading, the intro text, and the final row with the fifth topic pair and the
        // chat labels. Within a topic, the icon comes first, then a related gap, then title and
        // description stacked on one left edge. The gap between the two columns prefers 47 pixels
        // and may grow without limit, so extra width goes there and not into the labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgCadClientes)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitCadClientes)
                                    .addComponent(lblDescCadClientes)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgCadFuncionarios)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitCadFunc)
                                    .addComponent(lblDescCadFunc)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgOrdem)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitOrdem)
                                    .addComponent(lblDescOrdem)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgContasPagar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitContasPagar)
                                    .addComponent(lblDescContasPagar))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgContasReceber)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitContasReceber)
                                    .addComponent(lblDescContasReceber)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgCadUsuarios)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitCadUsuarios)
                                    .addComponent(lblDescCadUsuarios)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgBackup)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitBackup)
                                    .addComponent(lblDescBackup)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgCadProd)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitCadProd)
                                    .addComponent(lblDescCadProd)))))
                    .addComponent(lblInstrucoesVideos)
                    .addComponent(lblDescInstrucoes)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblImgCalvedor)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblTitCalvedor)
                                    .addComponent(lblDescCalvedor)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblMailCont)
                                    .addComponent(lblSuporteChat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(34, 34, 34)
                        .addComponent(lblImgCaixa)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblTitCaixa)
                            .addComponent(lblDescCaixa))))
                .addContainerGap())
        );
        // The vertical axis runs heading, intro, a 30-pixel gap, then five rows separated by
        // 18-pixel gaps. Each row is a parallel group of two icons and two text stacks, so a row
        // is as tall as its tallest member. An unrelated gap comes before the chat prompt, and the
        // last gap (minimum 0, preferred 16, unbounded maximum) takes any leftover height below
        // the link.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblInstrucoesVideos)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDescInstrucoes)
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblImgCadClientes)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCadClientes)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCadClientes))
                    .addComponent(lblImgCadProd)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCadProd)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCadProd)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblImgCadFuncionarios)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCadFunc)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCadFunc))
                    .addComponent(lblImgBackup)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitBackup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescBackup)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblImgOrdem)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitOrdem)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescOrdem))
                        .addComponent(lblImgCadUsuarios)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCadUsuarios)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCadUsuarios)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblImgContasPagar)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitContasPagar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescContasPagar))
                    .addComponent(lblImgContasReceber)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitContasReceber)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescContasReceber)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblImgCalvedor)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCalvedor)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCalvedor))
                    .addComponent(lblImgCaixa)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitCaixa)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDescCaixa)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblMailCont)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSuporteChat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 16, Short.MAX_VALUE))
        );

        // pack asks the layout for preferred sizes, so it must come after both axis groups are
        // set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc="Tela de Cadastro de Clientes">   
    private void lblTitCadClientesMouseClicked(java.awt.event.MouseEvent evt) {
        // The wait cursor goes on the content pane. Labels with a cursor of their own keep it, so
        // the pointer over the clicked label still shows the hand.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // URI.create wraps a syntax error in IllegalArgumentException, which the catch below
            // also takes. The same literal appears in the other two client handlers.
            URI uri = URI.create("https://www.youtube.com/watch?v=A5IfO0g5yGg");
            // Desktop.getDesktop throws when desktop integration is unavailable, such as in a
            // headless environment, and browse throws IOException when no default browser can be
            // started. Each of these lands in the single catch.
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            // The stack trace goes to standard error before the shared ErroUtils routine receives
            // the same exception object.
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Reached after a successful browse and after the catch alike, so the pointer returns to
        // default in both cases.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCadClientesMouseClicked(java.awt.event.MouseEvent evt) {
        // Same sequence as the title handler; this one serves clicks on the client description
        // text.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Copy of the literal in lblTitCadClientesMouseClicked; the three client handlers must
            // change together.
            URI uri = URI.create("https://www.youtube.com/watch?v=A5IfO0g5yGg");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including one from URI.create, reaches ErroUtils.processaErro
            // after the trace is printed.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgCadClientesMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon click for the client topic. Cursor handling, URI and error path match the other two
        // client handlers.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://www.youtube.com/watch?v=A5IfO0g5yGg");
            // browse hands the URI to the platform's default browser; the video plays outside this
            // application.
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Cadastro de Produtos e Serviços">   
    private void lblTitCadProdMouseClicked(java.awt.event.MouseEvent evt) {
        // Product topic handlers follow the same wait, browse, report and reset order as every
        // topic handler.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Shared by all three product handlers; a different target has to be written into
            // each.
            URI uri = URI.create("https://youtu.be/MaW4pJ7PBOY");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // ErroUtils.processaErro gets the exception after printStackTrace, so the error is
            // both logged to standard error and passed on.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCadProdMouseClicked(java.awt.event.MouseEvent evt) {
        // Runs when the product description is clicked; the content pane, not the label, gets the
        // wait cursor.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/MaW4pJ7PBOY");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Cursor reset runs whether or not browse succeeded, because the catch does not rethrow.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgCadProdMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon handler for products, identical to the product title and description handlers.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/MaW4pJ7PBOY");
            // An IOException from launching the browser is caught below, like any other Exception.
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Cadastro de Profissionais">   
    private void lblTitCadFuncMouseClicked(java.awt.event.MouseEvent evt) {
        // Professionals topic: each of its three labels calls a handler with this same body.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Same URI as lblDescCadFuncMouseClicked and lblImgCadFuncionariosMouseClicked.
            URI uri = URI.create("https://youtu.be/Wu1Fe4-uHM8");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures go to ErroUtils.processaErro; the handler itself only prints the trace and
            // moves on.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCadFuncMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for professionals; it follows the same order as the title handler
        // above.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/Wu1Fe4-uHM8");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Restores the default cursor on the content pane after the try block finishes, whatever
        // its outcome.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgCadFuncionariosMouseClicked(java.awt.event.MouseEvent evt) {
        // Handler for lblImgCadFuncionarios; the name follows the icon field, not the shorter Func
        // suffix.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // The literal must stay equal to the one in the other two professionals handlers.
            URI uri = URI.create("https://youtu.be/Wu1Fe4-uHM8");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Backup dos Dados">   
    private void lblTitBackupMouseClicked(java.awt.event.MouseEvent evt) {
        // Backup topic handlers, one for each of its three labels.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // All three backup handlers open this URI.
            URI uri = URI.create("https://www.youtube.com/watch?v=qiCZNoXEfiE");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Error path is the same in every topic handler: trace first, then the shared error
            // routine.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescBackupMouseClicked(java.awt.event.MouseEvent evt) {
        // Clicking the backup description behaves exactly like clicking its title.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://www.youtube.com/watch?v=qiCZNoXEfiE");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Cursor reset follows the try block, so it also runs after a reported failure.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgBackupMouseClicked(java.awt.event.MouseEvent evt) {
        // Backup icon handler; its URI literal matches the two backup handlers above.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // A malformed literal would make URI.create throw before browse is reached; the catch
            // handles that too.
            URI uri = URI.create("https://www.youtube.com/watch?v=qiCZNoXEfiE");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Ordens de Serviço">   
    private void lblTitOrdemMouseClicked(java.awt.event.MouseEvent evt) {
        // Service-order handlers, wired to the title, icon and description labels in that order.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // The URI carries a query part with an unescaped ampersand; URI.create accepts it
            // because that character is legal in a query.
            URI uri = URI.create("https://www.youtube.com/watch?v=PJGOY4jH3UY&t=22s");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from creating the URI or launching the browser is reported here.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgOrdemMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon handler for service orders, with the same body as the title handler.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Must match the literal in lblTitOrdemMouseClicked and lblDescOrdemMouseClicked,
            // query part included.
            URI uri = URI.create("https://www.youtube.com/watch?v=PJGOY4jH3UY&t=22s");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescOrdemMouseClicked(java.awt.event.MouseEvent evt) {
       // Description handler for service orders; the wait cursor applies to the whole content
       // pane.
       this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://www.youtube.com/watch?v=PJGOY4jH3UY&t=22s");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Returns the content pane to the default cursor once browse has returned or its exception
        // has been handled.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Cadastro de Usuários">   
    private void lblTitCadUsuariosMouseClicked(java.awt.event.MouseEvent evt) {
        // Users topic: title, icon and description handlers share this body.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Same target in all three user handlers.
            URI uri = URI.create("https://youtu.be/m9MFoAMCXgc");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // The error is passed on after the stack trace is written.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgCadUsuariosMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon handler for the users topic.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/m9MFoAMCXgc");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Restores the default cursor whether or not the browser opened.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCadUsuariosMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for users, identical to its two siblings.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // URI.create rejects bad syntax with an unchecked exception, which the Exception catch
            // still covers.
            URI uri = URI.create("https://youtu.be/m9MFoAMCXgc");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Contas A Pagar">   
    private void lblTitContasPagarMouseClicked(java.awt.event.MouseEvent evt) {
        // Payables handlers: one for each of the title, icon and description labels.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Shared target for the three payables handlers.
            URI uri = URI.create("https://www.youtube.com/watch?v=UCamYMyHJk0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // The shared error routine receives the exception after its trace is printed.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgContasPagarMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon handler for payables; same steps as the title handler.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://www.youtube.com/watch?v=UCamYMyHJk0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // The cursor comes back to default after the try block in every handled case.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescContasPagarMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for payables.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Keep this equal to the other two payables literals.
            URI uri = URI.create("https://www.youtube.com/watch?v=UCamYMyHJk0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tela de Contas A Receber">   
    private void lblImgContasReceberMouseClicked(java.awt.event.MouseEvent evt) {
        // Receivables handlers appear here icon first, then title and description; their order in
        // the class does not affect wiring, because each listener names its handler directly.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Target shared by every receivables handler.
            URI uri = URI.create("https://youtu.be/zlMMQE-pWg0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in any of the three receivables handlers are reported the same way.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblTitContasReceberMouseClicked(java.awt.event.MouseEvent evt) {
        // Title handler for receivables; same body as the icon handler above.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/zlMMQE-pWg0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Resets the content-pane cursor after browsing or after the error has been handled.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescContasReceberMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for receivables.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Must match the two receivables literals above.
            URI uri = URI.create("https://youtu.be/zlMMQE-pWg0");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Calvedor Financeiro">   
    private void lblImgCalvedorMouseClicked(java.awt.event.MouseEvent evt) {
        // Calvedor handlers, wired to the icon, title and description of the fifth-row left topic.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Same URI in all three calvedor handlers.
            URI uri = URI.create("https://youtu.be/4EZjkzGzc6g");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Reported like every other handler failure: trace, then ErroUtils.processaErro.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblTitCalvedorMouseClicked(java.awt.event.MouseEvent evt) {
        // Title handler for the calvedor topic.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/4EZjkzGzc6g");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // Restores the default cursor after the try block.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCalvedorMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for calvedor, identical to its siblings.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Change together with the calvedor icon and title handlers.
            URI uri = URI.create("https://youtu.be/4EZjkzGzc6g");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>   

    // <editor-fold defaultstate="collapsed" desc="Tela de Controle de Caixa">     
    private void lblTitCaixaMouseClicked(java.awt.event.MouseEvent evt) {
        // Caixa handlers, wired to the fifth-row right topic.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // All three caixa handlers open this URI.
            URI uri = URI.create("https://youtu.be/l1koieSNS2Y");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from URI creation or browsing are passed to the shared error routine.
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblDescCaixaMouseClicked(java.awt.event.MouseEvent evt) {
        // Description handler for caixa; same order of steps as the title handler.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            URI uri = URI.create("https://youtu.be/l1koieSNS2Y");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        // The cursor returns to default on the content pane once the try block completes.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void lblImgCaixaMouseClicked(java.awt.event.MouseEvent evt) {
        // Icon handler for caixa, the last of the thirty topic handlers.
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Keep equal to the literal in the other two caixa handlers.
            URI uri = URI.create("https://youtu.be/l1koieSNS2Y");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // </editor-fold>   

    private void lblSuporteChatMouseClicked(java.awt.event.MouseEvent evt) {
        // Unlike the topic handlers, this one sets the wait cursor on the chat label itself,
        // replacing its hand cursor while it runs.
        this.lblSuporteChat.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
            // Must stay identical to the href in the label's HTML text, since only this handler
            // navigates.
            URI uri = URI.create("https://suporte-chat.example/chat/?id=CHAT_ID&ac=CHAT_ACCESS_CODE");
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures opening the chat page go through the same reporting path as the video
            // handlers.
            ErroUtils.processaErro(e);
        }

        // After this line the label holds DEFAULT_CURSOR, not the hand cursor given to it in
        // initComponents.
        this.lblSuporteChat.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblDescBackup;
    /**
     * Each topic owns an Img, a Tit and a Desc field, all assigned in initComponents. None of the
     * topic handlers reads these fields; they work on the content pane.
     */
    private JLabel lblDescCadClientes;
    private JLabel lblDescCadFunc;
    private JLabel lblDescCadProd;
    private JLabel lblDescCadUsuarios;
    private JLabel lblDescCaixa;
    private JLabel lblDescContasPagar;
    private JLabel lblDescContasReceber;
    /**
     * Intro line under the heading; its text width helps set the window's preferred width.
     */
    private JLabel lblDescInstrucoes;
    private JLabel lblDescOrdem;
    private JLabel lblDescCalvedor;
    private JLabel lblImgBackup;
    private JLabel lblImgCadClientes;
    private JLabel lblImgCadFuncionarios;
    private JLabel lblImgCadProd;
    private JLabel lblImgCadUsuarios;
    private JLabel lblImgCaixa;
    private JLabel lblImgContasPagar;
    private JLabel lblImgContasReceber;
    private JLabel lblImgOrdem;
    private JLabel lblImgCalvedor;
    /**
     * Heading label with the 24-point font and an icon; no listener.
     */
    private JLabel lblInstrucoesVideos;
    /**
     * Static prompt shown above the chat link.
     */
    private JLabel lblMailCont;
    /**
     * Read outside initComponents, by lblSuporteChatMouseClicked, which changes this label's own
     * cursor.
     */
    private JLabel lblSuporteChat;
    private JLabel lblTitBackup;
    private JLabel lblTitCadClientes;
    private JLabel lblTitCadFunc;
    private JLabel lblTitCadProd;
    private JLabel lblTitCadUsuarios;
    private JLabel lblTitCaixa;
    private JLabel lblTitContasPagar;
    private JLabel lblTitContasReceber;
    private JLabel lblTitOrdem;
    /**
     * Last of the 34 labels; each is created once in initComponents and then placed on both layout
     * axes.
     */
    private JLabel lblTitCalvedor;
    // End of variables declaration//GEN-END:variables
}
