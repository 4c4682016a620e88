/*
 * Shows a dialog whose controls mirror print preferences kept as key/value pairs in one properties
 * file, read and written through an ArquivoUtils instance. The constructor builds the widgets,
 * then preencheCampos reads each key and sets the matching radio buttons and check boxes. After
 * that, each control's action handler writes its own key as soon as it is clicked, so the bottom
 * button only closes the dialog. The radio buttons belong to no ButtonGroup, so each handler
 * clears its siblings itself to keep one choice per setting. When the window first opens, the
 * landscape option is hidden and portrait is ticked on screen, overriding whatever preencheCampos
 * loaded for orientation.
 */
package utilitarios.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.net.URL;

import util.ArquivoUtils;
import util.MediaUtils;

/**
 * Extends JDialog so it can sit over a parent frame. The modal flag passed to the constructor
 * decides whether the dialog blocks input to that frame while it is open.
 */
public class TelaConfiguracoes extends javax.swing.JDialog {

    /**
     * The single helper behind every properties read and write. It is assigned in the constructor
     * after initComponents and before preencheCampos. That method and every handler dereference
     * it, so it must be non-null before any of them runs.
     */
    private final ArquivoUtils au;

    /**
     * The one path given to every read and write. The three radio settings (tamanho.impressao,
     * orientacao.impressao, impressao.recibo) and the seven imprimir.* flags all live in this
     * file, so changing the path moves every setting at once.
     */
    private final String ARQ_CONFIG_USER = "db/config/userconfig.properties";

    public TelaConfiguracoes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first because it creates every widget field that preencheCampos and the
        // handlers touch. Calling either of them before this line would dereference null fields.
        initComponents();

        // The window icon is resolved as a classpath resource relative to this class, from a path
        // that MediaUtils supplies.
        String caminhoIcone = MediaUtils.pegaCaminhoIconeTela();
        URL url = this.getClass().getResource(caminhoIcone);
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Listeners are already attached above, but they only run on user clicks. Those cannot
        // happen before the constructor returns and the caller shows the dialog, so assigning au
        // here is early enough for the handlers and is required before preencheCampos.
        au = new ArquivoUtils();
        // Loads the saved values into the controls. setSelected fires no ActionEvent, so filling
        // the fields here writes nothing back to the file.
        preencheCampos();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Anonymous JPanel subclass that paints a vertical gradient behind its children in place
        // of the default flat background. It is stored in a field declared as plain JPanel.
        pnlPrincipal = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Draws on a copy of the Graphics, so the paint and color set below do not leak
                // into super.paintComponent or the children. The copy is disposed once drawing
                // ends.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);
                // The gradient runs from the top edge down to half the height. This GradientPaint
                // is acyclic, so rows past the midpoint take color2 flat. For a 300 px tall panel,
                // rows 0 to 150 blend from grey 240 to 248, and rows 150 to 300 stay solid 248.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);
                g2d.setPaint(gp);
                // Arc sizes of 0 make this a plain filled rectangle over the whole panel.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                // Outline in the same grey as the top of the gradient, so it blends in with the
                // upper edge.
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Marking the panel non-opaque before calling super stops the default UI delegate
                // from filling its background over the gradient just drawn. The children are then
                // painted on top as usual.
                super.setOpaque(false);
                super.paintComponent(g);
            }
        }
        ;
        chkMostrarClienteVeiculo = new javax.swing.JCheckBox();
        lblElementosImpressao = new javax.swing.JLabel();
        btnOk = new javax.swing.JButton();
        rdTamanhoGrande = new javax.swing.JRadioButton();
        lblRecibos = new javax.swing.JLabel();
        chkMostrarGarantia = new javax.swing.JCheckBox();
        lblTamanhoFonte = new javax.swing.JLabel();
        chkMostrarListaSeparada = new javax.swing.JCheckBox();
        rdPaisagem = new javax.swing.JRadioButton();
        rdRetrato = new javax.swing.JRadioButton();
        chkMostrarObservacoes = new javax.swing.JCheckBox();
        chkMostrarDescricaoProblema = new javax.swing.JCheckBox();
        rdRecibosValores = new javax.swing.JRadioButton();
        chkMostrarListaProdutosServicos = new javax.swing.JCheckBox();
        rdTamanhoPequeno = new javax.swing.JRadioButton();
        lblConfigImpressao = new javax.swing.JLabel();
        chkMostrarFormaPagamento = new javax.swing.JCheckBox();
        lblOrientacaoImpressao = new javax.swing.JLabel();
        rdRecibosBranco = new javax.swing.JRadioButton();
        rdTamanhoMedio = new javax.swing.JRadioButton();

        // Closing from the title bar only disposes the dialog. Every choice was already written by
        // its handler, so closing without the button loses nothing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Configurações");
        setResizable(false);
        // windowOpened fires once, on first display. That is after the constructor's
        // preencheCampos, so whatever formWindowOpened sets replaces the loaded orientation on
        // screen.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Font style 0 is plain and 1 is bold. Each check box and radio button is set non-opaque
        // so the panel's gradient shows through it.
        chkMostrarClienteVeiculo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarClienteVeiculo.setText("Dados Cliente/Veículo");
        chkMostrarClienteVeiculo.setOpaque(false);
        chkMostrarClienteVeiculo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarClienteVeiculoActionPerformed(evt);
            }
        });

        lblElementosImpressao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblElementosImpressao.setText("O que será impresso:");

        btnOk.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        // The icon URL comes from getResource, which yields null for a missing image.
        // ImageIcon(URL) then throws, so this image must stay on the classpath at this path for
        // the dialog to build at all.
        btnOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnOk.setText("Gravar Configurações");
        // The handler only disposes the dialog. Despite the button's label, every setting was
        // stored when its own control was clicked.
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        rdTamanhoGrande.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdTamanhoGrande.setText("Grande");
        rdTamanhoGrande.setOpaque(false);
        rdTamanhoGrande.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdTamanhoGrandeActionPerformed(evt);
            }
        });

        lblRecibos.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblRecibos.setText("Recibos:");

        chkMostrarGarantia.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarGarantia.setText("Garantia");
        chkMostrarGarantia.setOpaque(false);
        chkMostrarGarantia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarGarantiaActionPerformed(evt);
            }
        });

        lblTamanhoFonte.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblTamanhoFonte.setText("Tamanho da Fonte:");

        chkMostrarListaSeparada.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarListaSeparada.setText("Imprimir Lista Separada");
        chkMostrarListaSeparada.setOpaque(false);
        chkMostrarListaSeparada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarListaSeparadaActionPerformed(evt);
            }
        });

        rdPaisagem.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdPaisagem.setText("Paisagem");
        rdPaisagem.setOpaque(false);
        rdPaisagem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdPaisagemActionPerformed(evt);
            }
        });

        rdRetrato.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdRetrato.setText("Retrato");
        rdRetrato.setOpaque(false);
        rdRetrato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdRetratoActionPerformed(evt);
            }
        });

        chkMostrarObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarObservacoes.setText("Observações");
        chkMostrarObservacoes.setOpaque(false);
        chkMostrarObservacoes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarObservacoesActionPerformed(evt);
            }
        });

        chkMostrarDescricaoProblema.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarDescricaoProblema.setText("Descrição do Problema");
        chkMostrarDescricaoProblema.setOpaque(false);
        chkMostrarDescricaoProblema.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarDescricaoProblemaActionPerformed(evt);
            }
        });

        rdRecibosValores.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdRecibosValores.setText("Imprimir com valores");
        rdRecibosValores.setOpaque(false);
        rdRecibosValores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdRecibosValoresActionPerformed(evt);
            }
        });

        chkMostrarListaProdutosServicos.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarListaProdutosServicos.setText("Lista Produtos/Serviços");
        chkMostrarListaProdutosServicos.setOpaque(false);
        chkMostrarListaProdutosServicos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarListaProdutosServicosActionPerformed(evt);
            }
        });

        rdTamanhoPequeno.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdTamanhoPequeno.setText("Pequena");
        rdTamanhoPequeno.setOpaque(false);
        rdTamanhoPequeno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdTamanhoPequenoActionPerformed(evt);
            }
        });

        lblConfigImpressao.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblConfigImpressao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        lblConfigImpressao.setText("Configurações Impressão");

        chkMostrarFormaPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        chkMostrarFormaPagamento.setText("Forma de Pagamento");
        chkMostrarFormaPagamento.setOpaque(false);
        chkMostrarFormaPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMostrarFormaPagamentoActionPerformed(evt);
            }
        });

        lblOrientacaoImpressao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblOrientacaoImpressao.setText("Orientação:");

        rdRecibosBranco.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdRecibosBranco.setText("Imprimir em Branco");
        rdRecibosBranco.setOpaque(false);
        rdRecibosBranco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdRecibosBrancoActionPerformed(evt);
            }
        });

        rdTamanhoMedio.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        rdTamanhoMedio.setText("Média");
        rdTamanhoMedio.setOpaque(false);
        rdTamanhoMedio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdTamanhoMedioActionPerformed(evt);
            }
        });

        // Horizontal layout: one left-aligned column with a flexible left gap of at least 14 px.
        // The orientation, font-size and receipt blocks sit side by side with fixed gaps of 52 and
        // 28 px. The check boxes form three columns, and the button is pushed 125 px in from the
        // column edge.
        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chkMostrarObservacoes)
                    .addComponent(lblConfigImpressao)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(rdPaisagem)
                            .addComponent(rdRetrato)
                            .addComponent(lblOrientacaoImpressao))
                        .addGap(52, 52, 52)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(rdTamanhoPequeno)
                            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(rdTamanhoMedio)
                                    .addComponent(rdTamanhoGrande)
                                    .addComponent(lblTamanhoFonte))
                                .addGap(28, 28, 28)
                                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(rdRecibosValores)
                                    .addComponent(rdRecibosBranco)
                                    .addComponent(lblRecibos)))))
                    .addComponent(lblElementosImpressao)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkMostrarDescricaoProblema)
                            .addComponent(chkMostrarClienteVeiculo))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkMostrarListaSeparada)
                            .addComponent(chkMostrarListaProdutosServicos))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkMostrarGarantia)
                            .addComponent(chkMostrarFormaPagamento)))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGap(125, 125, 125)
                        .addComponent(btnOk)))
                .addContainerGap())
        );
        // Vertical layout: title, caption, then two baseline-aligned rows of three check boxes,
        // then the observations box. Below that sit the three option blocks, aligned on their
        // trailing edge, then the small-size button under them, and the save button last.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .addComponent(lblConfigImpressao)
                .addGap(18, 18, 18)
                .addComponent(lblElementosImpressao)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(chkMostrarClienteVeiculo)
                    .addComponent(chkMostrarListaSeparada)
                    .addComponent(chkMostrarFormaPagamento))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(chkMostrarDescricaoProblema)
                    .addComponent(chkMostrarListaProdutosServicos)
                    .addComponent(chkMostrarGarantia))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkMostrarObservacoes)
                .addGap(18, 18, 18)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblOrientacaoImpressao)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rdRetrato)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rdPaisagem))
                    .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                            .addComponent(lblRecibos)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(rdRecibosBranco)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(rdRecibosValores))
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                            .addComponent(lblTamanhoFonte)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(rdTamanhoGrande)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(rdTamanhoMedio))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdTamanhoPequeno)
                .addGap(18, 18, 18)
                .addComponent(btnOk)
                .addContainerGap())
        );

        // The content pane holds only the panel, fixed at its preferred size in both directions.
        // pack therefore sizes the dialog exactly to the panel, and with resizing off it keeps
        // that size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Must follow both setLayout calls, since pack computes the window size from the preferred
        // sizes the layouts report.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Portrait choice: clears the landscape button by hand, because the two share no ButtonGroup,
     * and stores R under orientacao.impressao at once.
     */
    private void rdRetratoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdRetratoActionPerformed
        rdPaisagem.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao", "R");
    }//GEN-LAST:event_rdRetratoActionPerformed

    /**
     * Landscape counterpart, storing P under orientacao.impressao. The button is hidden in
     * formWindowOpened, so a user can reach this handler only if the button is made visible again.
     */
    private void rdPaisagemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdPaisagemActionPerformed
        rdRetrato.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao", "P");
    }//GEN-LAST:event_rdPaisagemActionPerformed

    /**
     * Each font-size handler clears the other two buttons and writes its own letter under
     * tamanho.impressao: Grande writes G, Médio writes M and Pequeno writes P. preencheCampos maps
     * the same three letters back to the buttons.
     */
    private void rdTamanhoGrandeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdTamanhoGrandeActionPerformed
        rdTamanhoMedio.setSelected(false);
        rdTamanhoPequeno.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao", "G");
    }//GEN-LAST:event_rdTamanhoGrandeActionPerformed

    /**
     * Same pattern as the other two size handlers, storing M.
     */
    private void rdTamanhoMedioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdTamanhoMedioActionPerformed
        rdTamanhoGrande.setSelected(false);
        rdTamanhoPequeno.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao", "M");
    }//GEN-LAST:event_rdTamanhoMedioActionPerformed

    /**
     * Releases the dialog's resources. It writes nothing and does not fire windowClosing, so the
     * exit listener added in main is not triggered by this button.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnOkActionPerformed

    /**
     * Stores P for the small size. The same letter means landscape under orientacao.impressao, so
     * the key, not the letter, tells the two settings apart.
     */
    private void rdTamanhoPequenoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdTamanhoPequenoActionPerformed
        rdTamanhoGrande.setSelected(false);
        rdTamanhoMedio.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao", "P");
    }//GEN-LAST:event_rdTamanhoPequenoActionPerformed

    /**
     * Receipt mode: this handler writes B and its sibling writes V. On load, any non-empty stored
     * value other than V selects this button.
     */
    private void rdRecibosBrancoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdRecibosBrancoActionPerformed
        rdRecibosValores.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "impressao.recibo", "B");
    }//GEN-LAST:event_rdRecibosBrancoActionPerformed

    /**
     * Clears the blank-receipt button and stores V, the only value preencheCampos treats as the
     * values mode.
     */
    private void rdRecibosValoresActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdRecibosValoresActionPerformed
        rdRecibosBranco.setSelected(false);
        au.salvarArquivoProperties(ARQ_CONFIG_USER, "impressao.recibo", "V");
    }//GEN-LAST:event_rdRecibosValoresActionPerformed

    /**
     * Reads the box's state after the click has already toggled it. Ticked stores 1 and unticked
     * stores 0 under imprimir.clientes; the other six check box handlers follow the same pattern
     * with their own keys.
     */
    private void chkMostrarClienteVeiculoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarClienteVeiculoActionPerformed
        if (chkMostrarClienteVeiculo.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes", "0");
        }
    }//GEN-LAST:event_chkMostrarClienteVeiculoActionPerformed

    /**
     * Writes under imprimir.listaseparada; this flag is independent of the product list flag
     * below.
     */
    private void chkMostrarListaSeparadaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarListaSeparadaActionPerformed
        if (chkMostrarListaSeparada.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaseparada", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaseparada", "0");
        }
    }//GEN-LAST:event_chkMostrarListaSeparadaActionPerformed

    /**
     * Key imprimir.formapagamento. On load, anything but exactly 1, including a missing key, shows
     * this box unticked.
     */
    private void chkMostrarFormaPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarFormaPagamentoActionPerformed
        if (chkMostrarFormaPagamento.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.formapagamento", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.formapagamento", "0");
        }
    }//GEN-LAST:event_chkMostrarFormaPagamentoActionPerformed

    /**
     * Key imprimir.descricaoproblema, same 1/0 encoding as the other check boxes.
     */
    private void chkMostrarDescricaoProblemaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarDescricaoProblemaActionPerformed
        if (chkMostrarDescricaoProblema.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.descricaoproblema", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.descricaoproblema", "0");
        }
    }//GEN-LAST:event_chkMostrarDescricaoProblemaActionPerformed

    /**
     * Key imprimir.listaprodutos. The layout places this box in the same column as the
     * separate-list box, but the code does not link their states.
     */
    private void chkMostrarListaProdutosServicosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarListaProdutosServicosActionPerformed
        if (chkMostrarListaProdutosServicos.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos", "0");
        }
    }//GEN-LAST:event_chkMostrarListaProdutosServicosActionPerformed

    /**
     * Key imprimir.garantia, written on every toggle, so the file holds the last clicked state.
     */
    private void chkMostrarGarantiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarGarantiaActionPerformed
        if (chkMostrarGarantia.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia", "0");
        }
    }//GEN-LAST:event_chkMostrarGarantiaActionPerformed

    /**
     * Key imprimir.observacoes. This is the only check box on its own row in the layout, but it is
     * encoded the same way as the others.
     */
    private void chkMostrarObservacoesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkMostrarObservacoesActionPerformed
        if (chkMostrarObservacoes.isSelected()) {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.observacoes", "1");
        } else {
            au.salvarArquivoProperties(ARQ_CONFIG_USER, "imprimir.observacoes", "0");
        }
    }//GEN-LAST:event_chkMostrarObservacoesActionPerformed

    /**
     * Runs on first display, after preencheCampos. It hides the landscape button and ticks
     * portrait on screen whatever was loaded. setSelected fires no ActionEvent, so the stored
     * orientacao.impressao value is left as it was.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        rdPaisagem.setVisible(false);
        rdRetrato.setSelected(true);
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Standalone launch on the event dispatch thread, with a throwaway JFrame as the
            // parent. The listener ends the JVM when the dialog is closed from its title bar. The
            // save button only disposes, which fires no windowClosing, so it does not reach that
            // listener.
            public void run() {
                TelaConfiguracoes dialog = new TelaConfiguracoes(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Final, so no subclass can override a method the constructor calls. It is public, so a caller
     * can invoke it again to reload the file into an open dialog. It reads all ten keys and sets
     * every related control.
     */
    public final void preencheCampos() {
        // The three radio settings are read first. For each one, a missing key (null) or an empty
        // value skips its block entirely and leaves those buttons as initComponents built them,
        // unselected.
        String tamanhoImpressao = au.lerArquivoProperties(ARQ_CONFIG_USER, "tamanho.impressao");
        String orientacaoImpressao = au.lerArquivoProperties(ARQ_CONFIG_USER, "orientacao.impressao");
        String impressaoRecibo = au.lerArquivoProperties(ARQ_CONFIG_USER, "impressao.recibo");

        if ((tamanhoImpressao != null) && (!tamanhoImpressao.equals(""))) {
            // Only P, M and G are matched; any other letter falls through the switch and leaves
            // all three size buttons untouched. For example, a stored M ticks Médio and clears
            // Pequeno and Grande.
            switch (tamanhoImpressao) {
                case "P":
                    rdTamanhoPequeno.setSelected(true);
                    rdTamanhoMedio.setSelected(false);
                    rdTamanhoGrande.setSelected(false);
                    break;
                case "M":
                    rdTamanhoPequeno.setSelected(false);
                    rdTamanhoMedio.setSelected(true);
                    rdTamanhoGrande.setSelected(false);
                    break;
                case "G":
                    rdTamanhoPequeno.setSelected(false);
                    rdTamanhoMedio.setSelected(false);
                    rdTamanhoGrande.setSelected(true);
                    break;
            }
        }

        if ((orientacaoImpressao != null) && (!orientacaoImpressao.equals(""))) {
            // Only exactly P selects landscape; R or any other non-empty text selects portrait. An
            // unrecognised value therefore falls back to portrait instead of leaving both buttons
            // clear.
            if (orientacaoImpressao.equals("P")) {
                rdPaisagem.setSelected(true);
                rdRetrato.setSelected(false);
            } else {
                rdPaisagem.setSelected(false);
                rdRetrato.setSelected(true);
            }
        }

        if ((impressaoRecibo != null) && (!impressaoRecibo.equals(""))) {
            // Only exactly V selects the values mode; B or any other non-empty text selects the
            // blank mode.
            if (impressaoRecibo.equals("V")) {
                rdRecibosValores.setSelected(true);
                rdRecibosBranco.setSelected(false);
            } else {
                rdRecibosValores.setSelected(false);
                rdRecibosBranco.setSelected(true);
            }
        }

        // Each of the seven flags is fetched with its own read call under its imprimir.* key,
        // matching the keys the check box handlers write.
        String imprimirClientes = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.clientes");
        String imprimirListaSeparada = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaseparada");
        String imprimirFormaPagamento = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.formapagamento");
        String imprimirDescricaoProblema = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.descricaoproblema");
        String imprimirListaProdutos = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.listaprodutos");
        String imprimirGarantia = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.garantia");
        String imprimirObservacoes = au.lerArquivoProperties(ARQ_CONFIG_USER, "imprimir.observacoes");

        // A box is ticked only when its value equals 1; null, empty, 0 or any other text leaves it
        // unticked. Unlike the radio settings, every box is therefore set one way or the other on
        // each load.
        if ((imprimirClientes != null) && (!imprimirClientes.equals("")) && (imprimirClientes.equals("1"))) {
            chkMostrarClienteVeiculo.setSelected(true);
        } else {
            chkMostrarClienteVeiculo.setSelected(false);
        }

        // Same rule for imprimir.listaseparada; a file written by the handlers holds only 1 or 0
        // here.
        if ((imprimirListaSeparada != null) && (!imprimirListaSeparada.equals("")) && (imprimirListaSeparada.equals("1"))) {
            chkMostrarListaSeparada.setSelected(true);
        } else {
            chkMostrarListaSeparada.setSelected(false);
        }

        // Same rule for imprimir.descricaoproblema.
        if ((imprimirDescricaoProblema != null) && (!imprimirDescricaoProblema.equals("")) && (imprimirDescricaoProblema.equals("1"))) {
            chkMostrarDescricaoProblema.setSelected(true);
        } else {
            chkMostrarDescricaoProblema.setSelected(false);
        }

        // Same rule for imprimir.formapagamento.
        if ((imprimirFormaPagamento != null) && (!imprimirFormaPagamento.equals("")) && (imprimirFormaPagamento.equals("1"))) {
            chkMostrarFormaPagamento.setSelected(true);
        } else {
            chkMostrarFormaPagamento.setSelected(false);
        }

        // Same rule for imprimir.listaprodutos.
        if ((imprimirListaProdutos != null) && (!imprimirListaProdutos.equals("")) && (imprimirListaProdutos.equals("1"))) {
            chkMostrarListaProdutosServicos.setSelected(true);
        } else {
            chkMostrarListaProdutosServicos.setSelected(false);
        }

        // Same rule for imprimir.garantia.
        if ((imprimirGarantia != null) && (!imprimirGarantia.equals("")) && (imprimirGarantia.equals("1"))) {
            chkMostrarGarantia.setSelected(true);
        } else {
            chkMostrarGarantia.setSelected(false);
        }

        // Same rule for imprimir.observacoes, the last flag loaded.
        if ((imprimirObservacoes != null) && (!imprimirObservacoes.equals("")) && (imprimirObservacoes.equals("1"))) {
            chkMostrarObservacoes.setSelected(true);
        } else {
            chkMostrarObservacoes.setSelected(false);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnOk;
    /**
     * These seven check boxes are created in initComponents, filled by preencheCampos and
     * persisted by their own handlers under distinct imprimir.* keys.
     */
    private javax.swing.JCheckBox chkMostrarClienteVeiculo;
    private javax.swing.JCheckBox chkMostrarDescricaoProblema;
    private javax.swing.JCheckBox chkMostrarFormaPagamento;
    private javax.swing.JCheckBox chkMostrarGarantia;
    private javax.swing.JCheckBox chkMostrarListaProdutosServicos;
    private javax.swing.JCheckBox chkMostrarListaSeparada;
    private javax.swing.JCheckBox chkMostrarObservacoes;
    private javax.swing.JLabel lblConfigImpressao;
    private javax.swing.JLabel lblElementosImpressao;
    private javax.swing.JLabel lblOrientacaoImpressao;
    private javax.swing.JLabel lblRecibos;
    private javax.swing.JLabel lblTamanhoFonte;
    /**
     * Declared as a plain JPanel but assigned the gradient-painting subclass in initComponents.
     * Every control is laid out inside it.
     */
    private javax.swing.JPanel pnlPrincipal;
    /**
     * Hidden when the window opens, yet still filled by preencheCampos and still wired to its
     * handler.
     */
    private javax.swing.JRadioButton rdPaisagem;
    private javax.swing.JRadioButton rdRecibosBranco;
    private javax.swing.JRadioButton rdRecibosValores;
    /**
     * Ticked on screen by formWindowOpened regardless of the stored orientation.
     */
    private javax.swing.JRadioButton rdRetrato;
    private javax.swing.JRadioButton rdTamanhoGrande;
    private javax.swing.JRadioButton rdTamanhoMedio;
    /**
     * The only size button placed on its own row below the option blocks in the vertical layout.
     */
    private javax.swing.JRadioButton rdTamanhoPequeno;
    // End of variables declaration//GEN-END:variables
}
