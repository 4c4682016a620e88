/*
 * Dialog that changes one product's stock count, either directly or through a purchase order. The
 * product and access data must be set before it is shown, and preencheProduto puts the product in
 * the label. When the window opens, controlaTelasAcesso hides the purchase button unless the
 * license plan lists the purchase module. A direct change first records an entry or exit movement
 * through EstoqueController, then saves the product with its new total. The purchase path builds a
 * one-item Compra and hands it to TelaCompras, and both paths set gravouBanco when something is
 * saved.
 */
package estoque.view;

import administrador.model.entity.Tela;

import compras.model.entity.Compra;
import compras.view.TelaCompras;

import estoque.controller.EstoqueController;
import estoque.model.entity.EntradaSaida;
import estoque.model.entity.Produto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import ordemservico.model.entity.Item;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

/**
 * Stock-adjustment dialog whose state is the selected product, the access data and the saved flag,
 * all reached through the accessors at the end.
 */
public class TelaAlterarEstoque extends JDialog {

    /**
     * Product whose stock is changed; the direct-change handler warns and stops on null, while the
     * purchase handler reads its cost, margin and sale values directly, so it must be set before
     * that button is used.
     */
    private Produto produtoSelecionado;
    /**
     * Becomes true after a successful direct change or after TelaCompras reports a save; nothing
     * here resets it, so once set it stays true for the life of the dialog.
     */
    private boolean gravouBanco;
    /**
     * Logged-in user and license: supplies the user name written on each movement, the user's
     * screens and the plan's liberated modules, so it must be set before the window opens.
     */
    private DadosAcesso dadosAcesso;
    //CONTROLE DE ACESSO NA TELA POR PLANO
    private List<Componentes> componentesTela;

    /**
     * Creates new form TelaAlterarEstoque
     */
    public TelaAlterarEstoque(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Components must exist before addKeyBindings registers its actions on pnlCampos.
        initComponents();
        addKeyBindings();
        // Window icon is loaded from the classpath path returned by MediaUtils.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    @SuppressWarnings("unchecked")
    // //GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCampos = new javax.swing.JPanel();
        lblAlterar = new javax.swing.JLabel();
        lblProduto = new javax.swing.JLabel();
        lblQtde = new javax.swing.JLabel();
        jspnQtdeEstoque = new javax.swing.JSpinner();
        btnAlterarEstoque = new javax.swing.JButton();
        btnControleCompras = new javax.swing.JButton();
        rdEntrada = new javax.swing.JRadioButton();
        rdSaida = new javax.swing.JRadioButton();
        lblObs = new javax.swing.JLabel();
        txtObservacoes = new javax.swing.JTextField();

        // Closing through the window frame disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Aterar Estoque");
        setResizable(false);
        // The access check runs on the open event rather than in the constructor, so dadosAcesso
        // can be set after construction.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        lblAlterar.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_produtos_novo _20.png"))); // NOI18N
        lblAlterar.setText("Alterar Estoque");

        lblProduto.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        lblProduto.setText("Produto:");

        lblQtde.setFont(new java.awt.Font("Microsoft YaHei", 1, 11)); // NOI18N
        lblQtde.setText("Quantidade :");

        jspnQtdeEstoque.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        // Minimum 1, step 1 and no maximum, with the text field made read-only below, so the
        // quantity both handlers read is never below 1.
        jspnQtdeEstoque.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        ((javax.swing.JSpinner.DefaultEditor) jspnQtdeEstoque.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) jspnQtdeEstoque.getEditor()).getTextField().setBackground(Color.white);

        btnAlterarEstoque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        btnAlterarEstoque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_20.png"))); // NOI18N
        btnAlterarEstoque.setText("Somente Alterar Estoque");
        btnAlterarEstoque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarEstoqueActionPerformed(evt);
            }
        });

        btnControleCompras.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        btnControleCompras.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_compras_20.png"))); // NOI18N
        btnControleCompras.setText("Gerar Pedido de Compra");
        btnControleCompras.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnControleComprasActionPerformed(evt);
            }
        });

        rdEntrada.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        // Entrada starts selected, and txtObservacoes starts with the same default text that
        // rdEntradaActionPerformed sets.
        rdEntrada.setSelected(true);
        rdEntrada.setText("Entrada");
        // The two radio buttons are not in a ButtonGroup; their handlers clear the other button
        // when one is chosen.
        rdEntrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdEntradaActionPerformed(evt);
            }
        });

        rdSaida.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        rdSaida.setText("Saída");
        rdSaida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdSaidaActionPerformed(evt);
            }
        });

        lblObs.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblObs.setText("Observações :");

        txtObservacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtObservacoes.setText("Entrada Direta no Estoque");
        txtObservacoes.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        // Stacks title, product, radio pair, quantity, observation and the button row vertically,
        // with the two buttons pushed to opposite edges.
        javax.swing.GroupLayout pnlCamposLayout = new javax.swing.GroupLayout(pnlCampos);
        pnlCampos.setLayout(pnlCamposLayout);
        pnlCamposLayout.setHorizontalGroup(
                pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCamposLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(txtObservacoes)
                                .addComponent(lblProduto, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addComponent(btnAlterarEstoque)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnControleCompras))
                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(lblAlterar)
                                                .addGroup(pnlCamposLayout.createSequentialGroup()
                                                        .addComponent(rdEntrada)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(rdSaida))
                                                .addComponent(lblQtde, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jspnQtdeEstoque, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblObs, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        pnlCamposLayout.setVerticalGroup(
                pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCamposLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblAlterar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblProduto)
                        .addGap(8, 8, 8)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(rdEntrada)
                                .addComponent(rdSaida))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblQtde)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jspnQtdeEstoque, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblObs)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtObservacoes, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                        .addGroup(pnlCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(btnAlterarEstoque)
                                .addComponent(btnControleCompras))
                        .addContainerGap())
        );

        // The outer layout keeps pnlCampos at its preferred size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pnlCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog from preferred sizes; formWindowOpened may later replace this with a
        // fixed size.
        pack();
    }// //GEN-END:initComponents

    /**
     * Checks the product and observation, then applies the quantity as an entry or exit. Every
     * failure path shows a dialog, restores the default cursor and returns, so the wait cursor set
     * first does not stay on.
     */
    private void btnAlterarEstoqueActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAlterarEstoqueActionPerformed
    {//GEN-HEADEREND:event_btnAlterarEstoqueActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (getProdutoSelecionado() == null) {
            JOptionPane.showMessageDialog(this, "Produto Selecionado nulo.", "Alterar Estoque", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // The observation becomes the movement's reference, so an empty one is refused; text made
        // only of spaces passes this check.
        if (txtObservacoes.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Informe a Observação.", "Alterar Estoque", JOptionPane.WARNING_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        try {
            // The spinner holds an Integer, so its string form parses back to the same whole
            // number.
            int qtde = Integer.parseInt(jspnQtdeEstoque.getValue().toString());
            if (rdEntrada.isSelected()) {
                // A null stock on the product counts as 0; e.g. null stock and quantity 3 give a
                // new total of 3.
                int estoque = 0;
                if (getProdutoSelecionado().getQuantidade_estoque() != null) {
                    estoque = getProdutoSelecionado().getQuantidade_estoque();
                }
                estoque = estoque + qtde;
                // Since the quantity is at least 1, adding only gives a negative total when the
                // stored stock is already below minus the quantity; e.g. -5 plus 2 is -3 and is
                // refused.
                if (estoque < 0) {
                    JOptionPane.showMessageDialog(this, "<html>Estoque não pode ficar <b>negativo</b>.", "Alterar Estoque", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // The movement keeps the product's current cost and sale values and the user name;
                // type 1 is used here and 2 in the exit branch, which its comment marks as exit.
                EntradaSaida es = new EntradaSaida();
                es.setData_entrada_saida(new Date());
                es.setTipo_entrada_saida(1);
                es.setProduto(getProdutoSelecionado());
                es.setValor_custo(getProdutoSelecionado().getValor_custo());
                es.setValor_venda(getProdutoSelecionado().getValor_venda());
                es.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
                es.setQuantidade(qtde);
                es.setReferencia(txtObservacoes.getText());
                es.setStatus(1);
                // Result code 0 is shown as an error and 2 as a warning; both stop before the
                // product is changed, and any other code continues.
                Mensagem mensagem = new EstoqueController().gravarEntradaSaida(es, true);
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // The new total is set on the in-memory product first so that gravarProduto saves
                // it; the movement is already recorded at this point.
                getProdutoSelecionado().setQuantidade_estoque(estoque);
                mensagem = new EstoqueController().gravarProduto(false, getProdutoSelecionado());
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) {
                    mensagem.setMensagem("Estoque alterado com sucesso.");
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    setGravouBanco(true);
                }
            } else {
                int estoque = 0;
                if (getProdutoSelecionado().getQuantidade_estoque() != null) {
                    estoque = getProdutoSelecionado().getQuantidade_estoque();
                }
                // An exit subtracts instead; e.g. stock 5 with quantity 7 gives -2 and is refused,
                // while quantity 5 leaves 0 and is allowed.
                estoque = estoque - qtde;
                if (estoque < 0) {
                    JOptionPane.showMessageDialog(this, "<html>Estoque não pode ficar <b>negativo</b>.", "Alterar Estoque", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // Same movement record as the entry branch except for type 2.
                EntradaSaida es = new EntradaSaida();
                es.setData_entrada_saida(new Date());
                es.setTipo_entrada_saida(2);//SAIDA
                es.setProduto(getProdutoSelecionado());
                es.setValor_custo(getProdutoSelecionado().getValor_custo());
                es.setValor_venda(getProdutoSelecionado().getValor_venda());
                es.setUsuario(getDadosAcesso().getUsuario().getNome_usuario());
                es.setQuantidade(qtde);
                es.setReferencia(txtObservacoes.getText());
                es.setStatus(1);
                Mensagem mensagem = new EstoqueController().gravarEntradaSaida(es, true);
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // As in the entry branch, the product's total changes only after the movement is
                // recorded without code 0 or 2.
                getProdutoSelecionado().setQuantidade_estoque(estoque);
                mensagem = new EstoqueController().gravarProduto(false, getProdutoSelecionado());
                if (mensagem.getCod_mensagem() == 0) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 2) {
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.WARNING_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else if (mensagem.getCod_mensagem() == 1) {
                    mensagem.setMensagem("Estoque alterado com sucesso.");
                    JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    setGravouBanco(true);
                }
            }
        } catch (Exception e) {
            // Any exception thrown in the try block is printed, passed to ErroUtils and shown with
            // its message, and the cursor is restored.
            e.printStackTrace();
            ErroUtils.processaErro(e);
            JOptionPane.showMessageDialog(this, "Erro ao Gravar Produto:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_btnAlterarEstoqueActionPerformed

    /**
     * Asks for confirmation, builds a one-item purchase from the product and opens TelaCompras;
     * stock itself is not changed here.
     */
    private void btnControleComprasActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnControleComprasActionPerformed
    {//GEN-HEADEREND:event_btnControleComprasActionPerformed
        int quantidade = Integer.parseInt(jspnQtdeEstoque.getValue().toString());
        // Only a positive quantity leads to the confirmation; otherwise a warning is shown and
        // nothing else happens.
        if (quantidade > 0) {
            Object[] options = {"Sim", "Não"};
            // Custom labels replace the standard buttons, with "Não" as default; only YES_OPTION,
            // the first button, proceeds, and "Não" or closing the box falls to default.
            int n = JOptionPane.showOptionDialog(this,
                    "<html><center>O Estoque será alterado somente quando a Compra for Finalizada.<br> Confirma criação do Pedido de Compra?<center>",
                    "Pedido de Compra",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,//do not use a custom Icon
                    options,//the titles of buttons
                    options[1]);//default button title
            switch (n) {
                case JOptionPane.YES_OPTION:
                    getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    Compra compra = new Compra();
                    compra.setData_compra(new Date());

                    // The single item links back to the purchase, copies cost, margin and sale
                    // value from the product and is marked approved.
                    List<Item> items = new ArrayList<Item>();
                    Item item = new Item();
                    item.setCompra_referente(compra);
                    item.setProduto(getProdutoSelecionado());
                    item.setQuantidade_adicionada(quantidade);
                    item.setValor_custo_produto(getProdutoSelecionado().getValor_custo());
                    item.setMargem(getProdutoSelecionado().getPorcentagem_lucro());
                    item.setValor_produto(getProdutoSelecionado().getValor_venda());
                    item.setAprovado(true);
                    items.add(item);

                    compra.setItens_adicionados(items);
                    // Both totals come from cost times quantity; e.g. cost 12.5 and quantity 4
                    // give 50.0 for the product total and the amount to pay.
                    compra.setTotal_produtos(getProdutoSelecionado().getValor_custo() * quantidade);
                    compra.setValor_total_pagar(compra.getTotal_produtos());
                    compra.setStatus_compra(1);

                    // TelaCompras gets no parent; setDadosAcesso and novaCompra run before the
                    // prepared purchase is assigned and filled in.
                    TelaCompras tc = new TelaCompras(null, true);
                    tc.setModal(true);
                    tc.setDadosAcesso(getDadosAcesso());
                    tc.novaCompra();
                    tc.setCompraSelecionada(compra);
                    tc.preencheCompraPedidoEstoque();
                    // The wait cursor is cleared before setVisible because a modal dialog blocks
                    // this call until it closes.
                    tc.setLocationRelativeTo(null);
                    getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    tc.setVisible(true);
                    // Only when TelaCompras reports a save does this dialog mark itself saved and
                    // dispose; otherwise it stays open.
                    if (tc.isGravouBanco()) {
                        setGravouBanco(true);
                        dispose();
                    }
                    break;
                default:
                    //nao faz nada
                    break;
            }
        } else {
            JOptionPane.showMessageDialog(this, "Quantidade deve ser maior que 0 (zero)", "Pedido de Compra", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_btnControleComprasActionPerformed

    /**
     * Runs the access check once the window is shown; when the plan hides the purchase button, the
     * dialog shrinks to 250 by 285 and re-centres on its parent.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowOpened
    {//GEN-HEADEREND:event_formWindowOpened
        controlaTelasAcesso();
        if (!btnControleCompras.isVisible()) {
            setSize(250, 285);
            setLocationRelativeTo(getParent());
        }
    }//GEN-LAST:event_formWindowOpened

    /**
     * Clicking the already selected Entrada deselects it, so the else branch selects it again;
     * choosing it clears Saída and replaces the observation text with its default.
     */
    private void rdEntradaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rdEntradaActionPerformed
    {//GEN-HEADEREND:event_rdEntradaActionPerformed
        if (rdEntrada.isSelected()) {
            rdSaida.setSelected(false);
            txtObservacoes.setText("Entrada Direta no Estoque");
        } else {
            rdEntrada.setSelected(true);
        }
    }//GEN-LAST:event_rdEntradaActionPerformed

    /**
     * Choosing Saída clears Entrada and replaces the observation text, discarding anything typed
     * there.
     */
    private void rdSaidaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rdSaidaActionPerformed
    {//GEN-HEADEREND:event_rdSaidaActionPerformed
        if (rdSaida.isSelected()) {
            rdEntrada.setSelected(false);
            txtObservacoes.setText("Acerto de Estoque");
        }
    }//GEN-LAST:event_rdSaidaActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a new frame as parent; closing the dialog ends the JVM.
                TelaAlterarEstoque dialog = new TelaAlterarEstoque(new javax.swing.JFrame(), true);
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

    public void preencheProduto() {
        // Builds text such as "Produto : 42 - Caneta" from code and description;
        // produtoSelecionado must be set first.
        lblProduto.setText("Produto : " + getProdutoSelecionado().getCod_produto() + " - " + getProdutoSelecionado().getDescricao_produto());
    }

    // CONTROLE DE ACESSO A METODOS E TELAS
    public void controlaTelasAcesso() {
        //PREENCHE TODOS OS COMPONENTES
        preencheComponentesTela();
        //VERIFICA SE TEM PERMISSAO NA TELA
        for (Tela t : dadosAcesso.getUsuario().getTelas()) {
            // For every screen the user may open, each component whose related screen has the same
            // name is marked habilitado; non-matching pairs leave the flag as it was.
            for (Componentes c : componentesTela) {
                if (t.getNm_tela().equals(c.getTela_relacionada())) {
                    c.setHabilitado(true);
                }
            }
        }
        //VERIFICA SE PLANO TEM ACESSO
        for (Componentes c : componentesTela) {
            // Separately, a component is marked planoHabilitado when its related screen name
            // appears among the license plan's liberated modules.
            for (String s : dadosAcesso.getLicenca().getPlano().getModulos_liberados()) {
                if (c.getTela_relacionada().equals(s)) {
                    c.setPlanoHabilitado(true);
                }
            }
        }
        // AGORA QUE TEM TUDO, SE NAO PODE ACESSAR, E NAO DEVE APARECER 
        for (Componentes c : componentesTela) {
            // Visibility follows only the plan flag; the user-screen flag set above does not
            // affect it.
            c.getComponenteTela().setVisible(c.isPlanoHabilitado());
        }
    }

    public void preencheComponentesTela() {
        // Rebuilds the list with new objects on each call, so flags from an earlier check never
        // carry over; the one entry ties btnControleCompras to "ModuloCompras".
        componentesTela = new ArrayList<Componentes>();
        //LISTAR COMPRAS
        componentesTela.add(new Componentes(btnControleCompras, false, "ModuloCompras"));
    }

    // variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterarEstoque;
    private javax.swing.JButton btnControleCompras;
    private javax.swing.JSpinner jspnQtdeEstoque;
    private javax.swing.JLabel lblAlterar;
    private javax.swing.JLabel lblObs;
    private javax.swing.JLabel lblProduto;
    private javax.swing.JLabel lblQtde;
    private javax.swing.JPanel pnlCampos;
    private javax.swing.JRadioButton rdEntrada;
    private javax.swing.JRadioButton rdSaida;
    private javax.swing.JTextField txtObservacoes;
    // End of variables declaration//GEN-END:variables

    public final void addKeyBindings() {
//GRAVAR
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "gravar");
        // Ctrl+S runs the direct-change handler with a null event, which it does not use;
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus.
        pnlCampos.getActionMap().put("gravar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btnAlterarEstoqueActionPerformed(null);
            }
        });
        //FECHAR
        pnlCampos.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "fechar");
        // Ctrl+F only hides the dialog, which lets a modal caller continue; unlike closing through
        // the window frame, it does not dispose.
        pnlCampos.getActionMap().put("fechar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    /**
     * @return the produtoSelecionado
     */
    public Produto getProdutoSelecionado() {
        return produtoSelecionado;
    }

    /**
     * @param produtoSelecionado the produtoSelecionado to set
     */
    public void setProdutoSelecionado(Produto produtoSelecionado) {
        // preencheProduto must run after this for the label to show the product.
        this.produtoSelecionado = produtoSelecionado;
    }

    /**
     * @return the gravouBanco
     */
    public boolean isGravouBanco() {
        return gravouBanco;
    }

    /**
     * @param gravouBanco the gravouBanco to set
     */
    public void setGravouBanco(boolean gravouBanco) {
        this.gravouBanco = gravouBanco;
    }

    /**
     * @return the dadosAcesso
     */
    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * @param dadosAcesso the dadosAcesso to set
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        // Must be set before the window opens, since formWindowOpened reads the user's screens and
        // the license plan through it.
        this.dadosAcesso = dadosAcesso;
    }
}
