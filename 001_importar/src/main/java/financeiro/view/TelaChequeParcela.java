/*
 * Swing dialog that captures or edits one cheque and hands it back as a Cheque object. The caller
 * prepares it with novoCheque, which clears and enables the form, or with preencheCamposConsulta,
 * which loads chequeSelecionado into it. preencheCamposIniciais can then prefill names, phone,
 * value and dates from a client or supplier together with the valorCheque and dataVencimento
 * fields. While typing, Enter moves focus from field to field, each text field caps its length,
 * and the value field is checked and reformatted on Enter. Confirmar copies the form into a
 * Cheque, stores it in chequeSelecionado and disposes the dialog, and the caller then reads the
 * result with getChequeSelecionado.
 */
package financeiro.view;

import clientes.model.entity.Cliente;

import estoque.model.entity.Fornecedor;

import financeiro.model.entity.Cheque;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Date;

import javax.swing.border.SoftBevelBorder;

import util.Funcoes;
import util.MediaUtils;

public class TelaChequeParcela extends javax.swing.JDialog {

    /**
     * Helper used to check the value text, parse it to a double and format a double back to text.
     * It is created once in the constructor and shared by the value handler, the confirm button
     * and the fill methods.
     */
    private Funcoes fn;
    /**
     * Read only by the confirm button: true builds a fresh Cheque, false edits the loaded
     * chequeSelecionado in place. It starts false, novoCheque sets it true and
     * preencheCamposConsulta sets it false.
     */
    private boolean novoCheque;
    /**
     * Serves both ways: it is the input of preencheCamposConsulta and the output of the confirm
     * button. After Confirmar it holds the cheque built from the form, which can be the same
     * object that was passed in.
     */
    private Cheque chequeSelecionado;
    /**
     * Amount that preencheCamposIniciais writes into the value field. The caller must set it
     * before that call; nothing else in the dialog reads it.
     */
    private double valorCheque;
    /**
     * When non-null, preencheCamposIniciais takes the names and phone from this client and ignores
     * fornecedorSelecionado.
     */
    private Cliente clienteSelecionado;
    /**
     * Put into the deposit date chooser by preencheCamposIniciais; a null here is passed through
     * to the chooser unchanged.
     */
    private Date dataVencimento;
    /**
     * Fallback source for names and phone in preencheCamposIniciais, consulted only when
     * clienteSelecionado is null.
     */
    private Fornecedor fornecedorSelecionado;

    /**
     * Builds the widgets, creates the helper and sets the window icon. Every input starts
     * disabled, so the caller must call novoCheque or preencheCamposConsulta before the user can
     * type anything.
     */
    public TelaChequeParcela(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        fn = new Funcoes();
        // The icon path comes from MediaUtils and is resolved as a classpath resource relative to
        // this class.
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    /**
     * Creates and styles each widget, wires the key and action listeners to the handlers below,
     * and lays everything out with GroupLayout. Enter moves focus in this order: Banco, Nº Cheque,
     * Titular, Cliente, Valor, Telefone, Data do Cheque, Data para Depósito.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblCodCheque = new javax.swing.JLabel();
        txtCodigoCheque = new javax.swing.JTextField();
        lblBanco = new javax.swing.JLabel();
        txtBanco = new javax.swing.JTextField();
        lblNomeTitular = new javax.swing.JLabel();
        txtNomeTitular = new javax.swing.JTextField();
        lblNumCheque = new javax.swing.JLabel();
        txtNumCheque = new javax.swing.JTextField();
        lblDataCheque = new javax.swing.JLabel();
        lblValorCheque = new javax.swing.JLabel();
        txtValorCheque = new javax.swing.JTextField();
        jdcDataCheque = new com.toedter.calendar.JDateChooser();
        lblTelefoneContato = new javax.swing.JLabel();
        txtTelefoneContato = new javax.swing.JTextField();
        lblNomeCliente = new javax.swing.JLabel();
        txtNomeCliente = new javax.swing.JTextField();
        lblDataDeposito = new javax.swing.JLabel();
        jdcDataDeposito = new com.toedter.calendar.JDateChooser();
        lblObs = new javax.swing.JLabel();
        txtObs = new javax.swing.JTextField();
        btnConfirmar = new javax.swing.JButton();

        // Closing the window disposes it without going through Confirmar, so chequeSelecionado
        // keeps whatever it held before the dialog opened.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cheque");
        setResizable(false);

        lblCodCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblCodCheque.setText("Código :");

        txtCodigoCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtCodigoCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // The code field only displays the cheque code. It is never editable, even after
        // habilitaCampos enables it.
        txtCodigoCheque.setEnabled(false);
        txtCodigoCheque.setEditable(false);

        lblBanco.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblBanco.setText("Banco :");

        txtBanco.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtBanco.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtBanco.setEnabled(false);
        // keyPressed handles Enter navigation and keyTyped enforces the length cap. The same pair
        // of listeners is attached to the holder, number, phone and client fields.
        txtBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBancoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtBancoKeyTyped(evt);
            }
        });

        lblNomeTitular.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblNomeTitular.setText("Nome do Titular :");

        txtNomeTitular.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNomeTitular.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeTitular.setEnabled(false);
        txtNomeTitular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeTitularKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeTitularKeyTyped(evt);
            }
        });

        lblNumCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblNumCheque.setText("Nº Cheque :");

        txtNumCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNumCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNumCheque.setEnabled(false);
        txtNumCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumChequeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumChequeKeyTyped(evt);
            }
        });

        lblDataCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblDataCheque.setText("Data do Cheque :");

        lblValorCheque.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblValorCheque.setText("Valor do Cheque :");

        txtValorCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtValorCheque.setToolTipText("Pressione ENTER para Confirmar o Valor do Cheque");
        txtValorCheque.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtValorCheque.setEnabled(false);
        // Unlike the other text fields, the value field has no typing cap. Its content is checked
        // only when Enter is pressed.
        txtValorCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorChequeKeyPressed(evt);
            }
        });

        jdcDataCheque.setBackground(new java.awt.Color(255, 255, 255));
        jdcDataCheque.setEnabled(false);
        jdcDataCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        jdcDataCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jdcDataChequeKeyPressed(evt);
            }
        });

        lblTelefoneContato.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblTelefoneContato.setText("Telefone para Contato :");

        txtTelefoneContato.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtTelefoneContato.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtTelefoneContato.setEnabled(false);
        txtTelefoneContato.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneContatoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefoneContatoKeyTyped(evt);
            }
        });

        lblNomeCliente.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblNomeCliente.setText("Nome do Cliente :");

        txtNomeCliente.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtNomeCliente.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtNomeCliente.setEnabled(false);
        txtNomeCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNomeClienteKeyTyped(evt);
            }
        });

        lblDataDeposito.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblDataDeposito.setText("Data para Depósito :");

        jdcDataDeposito.setBackground(new java.awt.Color(255, 255, 255));
        jdcDataDeposito.setEnabled(false);
        jdcDataDeposito.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        jdcDataDeposito.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jdcDataDepositoKeyPressed(evt);
            }
        });

        lblObs.setFont(new java.awt.Font("Microsoft YaHei", 1, 11));
        lblObs.setText("Obs :");

        txtObs.setFont(new java.awt.Font("Microsoft YaHei", 0, 14));
        txtObs.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        txtObs.setEnabled(false);
        txtObs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtObsKeyTyped(evt);
            }
        });

        btnConfirmar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        // The button icon is loaded from the classpath at construction time.
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_20.png")));
        btnConfirmar.setText("Confirmar");
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        // Horizontal layout with four rows: code, bank and cheque number; holder and client names;
        // value, phone and the two dates; then the wide observation field and the button. All
        // field widths are fixed preferred sizes.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtNomeTitular, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNomeCliente)
                            .addComponent(txtNomeCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblNomeTitular)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCodCheque)
                            .addComponent(txtCodigoCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtBanco, javax.swing.GroupLayout.PREFERRED_SIZE, 288, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblBanco))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNumCheque)
                            .addComponent(txtNumCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblValorCheque)
                            .addComponent(txtValorCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtTelefoneContato, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblTelefoneContato))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdcDataCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblDataCheque))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblDataDeposito)
                            .addComponent(jdcDataDeposito, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(btnConfirmar)
                    .addComponent(txtObs, javax.swing.GroupLayout.PREFERRED_SIZE, 701, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblObs))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout places each label row above its field row and centres the fields within
        // a row. The date choosers are 26 px tall and the text fields 25 px.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblCodCheque)
                    .addComponent(lblBanco)
                    .addComponent(lblNumCheque))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtCodigoCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBanco, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNumCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblNomeTitular)
                    .addComponent(lblNomeCliente))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(txtNomeTitular, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNomeCliente, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(lblValorCheque)
                        .addComponent(lblTelefoneContato))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(lblDataCheque)
                            .addComponent(lblDataDeposito))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jdcDataCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdcDataDeposito, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtValorCheque, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtTelefoneContato, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblObs)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtObs, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnConfirmar)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the preferred sizes set above.
        pack();
    }

    /**
     * Key code 10 is KeyEvent.VK_ENTER. Enter in the holder field moves focus to the client name.
     */
    private void txtNomeTitularKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtNomeCliente.requestFocus();
        }
    }

    /**
     * Enter in the bank field moves focus to the cheque number.
     */
    private void txtBancoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtNumCheque.requestFocus();
        }
    }

    /**
     * On Enter the text is first checked with doubleValido. If it passes, it is parsed and written
     * back in the helper's price format, then focus moves to the phone field. If it fails, the
     * field is cleared and focus stays here, so the user has to type the value again.
     */
    private void txtValorChequeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            if (fn.doubleValido(txtValorCheque.getText())) {
                double valor = fn.precoTextoParaDouble(txtValorCheque.getText());
                txtValorCheque.setText(fn.doubleParaPreco(valor));
                txtTelefoneContato.requestFocus();
            } else {
                txtValorCheque.setText("");
            }
        }
    }

    /**
     * Enter in the cheque number moves focus to the holder name, following the visual order of the
     * first two rows.
     */
    private void txtNumChequeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtNomeTitular.requestFocus();
        }
    }

    /**
     * Enter on the cheque date chooser moves focus to the deposit date.
     */
    private void jdcDataChequeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            jdcDataDeposito.requestFocus();
        }
    }

    /**
     * Enter in the phone field moves focus to the cheque date.
     */
    private void txtTelefoneContatoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            jdcDataCheque.requestFocus();
        }
    }

    /**
     * Once the text already has 44 characters, the typed character is replaced with a form-feed
     * control character, which the field does not insert, so typing stops at 44. Example: at
     * length 43 a key is accepted and the length becomes 44; at 44 the next key is swallowed. The
     * notice goes only to standard output.
     */
    private void txtTelefoneContatoKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtTelefoneContato.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Telefone atingido..." + txtTelefoneContato.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Same cap scheme as the phone field, stopping at 199 characters.
     */
    private void txtBancoKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtBanco.getText().length() >= 199) {
            System.out.println("Limite de caracteres do Campo Banco atingido..." + txtBanco.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Same cap scheme, stopping at 299 characters.
     */
    private void txtNomeTitularKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNomeTitular.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Nome atingido..." + txtNomeTitular.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Same cap scheme, stopping at 44 characters.
     */
    private void txtNumChequeKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNumCheque.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Numero Cheque atingido..." + txtNumCheque.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Enter in the client name moves focus to the value field, where the amount check runs on the
     * next Enter.
     */
    private void txtNomeClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            txtValorCheque.requestFocus();
        }
    }

    /**
     * Same cap scheme as the holder name, stopping at 299 characters.
     */
    private void txtNomeClienteKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNomeCliente.getText().length() >= 299) {
            System.out.println("Limite de caracteres do Campo Nome Cliente atingido..." + txtNomeCliente.getText().length());
            evt.setKeyChar('\f');
        }
    }

    private void jdcDataDepositoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
        }
    }

    /**
     * The observation field has only this 44-character cap and no Enter handler, so focus does not
     * move from it on Enter.
     */
    private void txtObsKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtObs.getText().length() >= 44) {
            System.out.println("Limite de caracteres do Campo Obs atingido..." + txtObs.getText().length());
            evt.setKeyChar('\f');
        }
    }

    /**
     * Builds the result from the form. When novoCheque is false and a cheque is loaded, that
     * object is changed in place, so any reference the caller still holds sees the new values.
     * Otherwise a new Cheque is created, which replaces chequeSelecionado.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        //cheque já existente (preencheCamposConsulta) é alterado, não substituído por outro
        Cheque c = (!isNovoCheque() && getChequeSelecionado() != null) ? getChequeSelecionado() : new Cheque();
        c.setBanco(txtBanco.getText());
        c.setNum_cheque(txtNumCheque.getText());
        c.setNome_titular(txtNomeTitular.getText());
        c.setNome_cliente(txtNomeCliente.getText());
        // The value text is parsed by precoTextoParaDouble exactly as it appears in the field.
        c.setValor(fn.precoTextoParaDouble(txtValorCheque.getText()));
        c.setTelefone(txtTelefoneContato.getText());
        // Both dates are copied directly from the choosers, so an empty chooser passes null.
        c.setData_cheque(jdcDataCheque.getDate());
        c.setData_deposito(jdcDataDeposito.getDate());
        c.setObservacoes(txtObs.getText());
        // The situation code 1 is written on every confirm, for new and edited cheques alike.
        c.setSituacao(1);
        // The result is stored before dispose. When the dialog is modal, a caller blocked in
        // setVisible can read it with getChequeSelecionado once control returns.
        setChequeSelecionado(c);
        this.dispose();
    }

    /**
     * Standalone launcher that opens an ownerless modal dialog on the event dispatch thread.
     * Because neither novoCheque nor preencheCamposConsulta is called, every input stays disabled.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaChequeParcela cadCli = new TelaChequeParcela(null, true);
                cadCli.setVisible(true);
                cadCli.setLocationRelativeTo(null);
            }
        });
    }

    /**
     * Requires chequeSelecionado to be set; if it is null, the first getter call throws a
     * NullPointerException. Clears the form, copies each stored field in, enables the inputs and
     * sets novoCheque to false, so Confirmar updates this same object instead of creating a new
     * one.
     */
    public void preencheCamposConsulta() {
        limparCampos();
        txtTelefoneContato.setText(getChequeSelecionado().getTelefone());
        txtCodigoCheque.setText("" + getChequeSelecionado().getCod_cheque());
        txtBanco.setText(getChequeSelecionado().getBanco());
        txtNomeTitular.setText(getChequeSelecionado().getNome_titular());
        txtNomeCliente.setText(getChequeSelecionado().getNome_cliente());
        txtNumCheque.setText(getChequeSelecionado().getNum_cheque());
        jdcDataCheque.setDate(getChequeSelecionado().getData_cheque());
        jdcDataDeposito.setDate(getChequeSelecionado().getData_deposito());
        // The stored double is shown through doubleParaPreco, in the same format the Enter handler
        // produces.
        txtValorCheque.setText(fn.doubleParaPreco(getChequeSelecionado().getValor()));
        txtObs.setText(getChequeSelecionado().getObservacoes());
        habilitaCampos();
        // Backgrounds are reset to white on the eight text fields; the two date choosers are left
        // unchanged.
        txtTelefoneContato.setBackground(Color.white);
        txtCodigoCheque.setBackground(Color.white);
        txtBanco.setBackground(Color.white);
        txtNomeTitular.setBackground(Color.white);
        txtNomeCliente.setBackground(Color.white);
        txtNumCheque.setBackground(Color.white);
        txtValorCheque.setBackground(Color.white);
        txtObs.setBackground(Color.white);
        this.setNovoCheque(false);
    }

    /**
     * Only the button is disabled, so the window's close control is the only way out and
     * chequeSelecionado stays unchanged.
     */
    public void desabilitarBtnConfirmar() {
        btnConfirmar.setEnabled(false);
    }

    /**
     * Fills the form from the client when one is set, otherwise from the supplier; with neither
     * set it changes nothing. It neither clears nor enables fields, and novoCheque clears the
     * form, so novoCheque must run first or these values are lost.
     */
    public void preencheCamposIniciais() {
        if (getClienteSelecionado() != null) {
            // The holder and client name fields both get the same name from the client record.
            txtNomeTitular.setText(getClienteSelecionado().getNome_cliente());
            txtNomeCliente.setText(getClienteSelecionado().getNome_cliente());
            txtValorCheque.setText(fn.doubleParaPreco(getValorCheque()));
            txtTelefoneContato.setText(getClienteSelecionado().getTelefone_cliente());
            // The cheque date is set to the current moment and the deposit date to dataVencimento.
            jdcDataCheque.setDate(new Date());
            jdcDataDeposito.setDate(getDataVencimento());
        } else {
            // The supplier branch mirrors the client branch field for field, using the supplier's
            // name and phone.
            if (getFornecedorSelecionado() != null) {
                txtNomeTitular.setText(getFornecedorSelecionado().getNome_fornecedor());
                txtNomeCliente.setText(getFornecedorSelecionado().getNome_fornecedor());
                txtValorCheque.setText(fn.doubleParaPreco(getValorCheque()));
                txtTelefoneContato.setText(getFornecedorSelecionado().getTelefone_fornecedor());
                jdcDataCheque.setDate(new Date());
                jdcDataDeposito.setDate(getDataVencimento());
            }
        }

    }

    /**
     * Prepares a blank form for a cheque that does not exist yet. It clears every field, enables
     * the inputs and sets the flag, so Confirmar creates a new Cheque instead of editing
     * chequeSelecionado.
     */
    public void novoCheque() {
        limparCampos();
        // "---" is shown in place of a code because a new cheque has none yet; confirming does not
        // read this field.
        txtCodigoCheque.setText("---");
        habilitaCampos();
        this.setNovoCheque(true);
    }

    /**
     * Restores the lowered bevel border on the bank, holder, client, value and both date fields.
     * The cheque number, phone and observation fields are left as they are.
     */
    public void normalizarCampos() {
        txtBanco.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtNomeTitular.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtNomeCliente.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        txtValorCheque.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        jdcDataCheque.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        jdcDataDeposito.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
    }

    /**
     * Empties every input, including the read-only code field, and sets both date choosers to
     * null. The novoCheque flag and chequeSelecionado are left unchanged.
     */
    public void limparCampos() {
        txtCodigoCheque.setText("");
        txtBanco.setText("");
        txtNumCheque.setText("");
        txtNomeTitular.setText("");
        txtNomeCliente.setText("");
        txtValorCheque.setText("");
        txtTelefoneContato.setText("");
        jdcDataCheque.setDate(null);
        jdcDataDeposito.setDate(null);
        txtObs.setText("");
    }

    /**
     * Disables all ten inputs. The confirm button is handled separately by
     * desabilitarBtnConfirmar.
     */
    public void desabilitaCampos() {
        txtCodigoCheque.setEnabled(false);
        txtTelefoneContato.setEnabled(false);
        txtBanco.setEnabled(false);
        txtNomeTitular.setEnabled(false);
        txtNomeCliente.setEnabled(false);
        txtNumCheque.setEnabled(false);
        jdcDataCheque.setEnabled(false);
        jdcDataDeposito.setEnabled(false);
        txtValorCheque.setEnabled(false);
        txtObs.setEnabled(false);
    }

    /**
     * Counterpart of desabilitaCampos. The code field becomes enabled but stays non-editable.
     */
    public void habilitaCampos() {
        txtCodigoCheque.setEnabled(true);
        txtTelefoneContato.setEnabled(true);
        txtBanco.setEnabled(true);
        txtNomeTitular.setEnabled(true);
        txtNomeCliente.setEnabled(true);
        txtNumCheque.setEnabled(true);
        jdcDataCheque.setEnabled(true);
        jdcDataDeposito.setEnabled(true);
        txtValorCheque.setEnabled(true);
        txtObs.setEnabled(true);
    }

    public Cheque getChequeSelecionado() {
        return chequeSelecionado;
    }

    /**
     * Setting this before preencheCamposConsulta chooses the cheque that the form loads and that
     * Confirmar edits.
     */
    public void setChequeSelecionado(Cheque chequeSelecionado) {
        this.chequeSelecionado = chequeSelecionado;
    }

    public boolean isNovoCheque() {
        return novoCheque;
    }

    /**
     * Only the confirm button reads this flag, so changing it after novoCheque or
     * preencheCamposConsulta changes whether Confirmar edits or replaces the cheque.
     */
    public void setNovoCheque(boolean novoCheque) {
        this.novoCheque = novoCheque;
    }

    public Cliente getClienteSelecionado() {
        return clienteSelecionado;
    }

    public void setClienteSelecionado(Cliente clienteSelecionado) {
        this.clienteSelecionado = clienteSelecionado;
    }

    public double getValorCheque() {
        return valorCheque;
    }

    public void setValorCheque(double valorCheque) {
        this.valorCheque = valorCheque;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public Fornecedor getFornecedorSelecionado() {
        return fornecedorSelecionado;
    }

    public void setFornecedorSelecionado(Fornecedor fornecedorSelecionado) {
        this.fornecedorSelecionado = fornecedorSelecionado;
    }

    /**
     * Widget fields assigned in initComponents; they are null until the constructor has run it.
     */
    private javax.swing.JButton btnConfirmar;
    private com.toedter.calendar.JDateChooser jdcDataCheque;
    private com.toedter.calendar.JDateChooser jdcDataDeposito;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblCodCheque;
    private javax.swing.JLabel lblDataCheque;
    private javax.swing.JLabel lblDataDeposito;
    private javax.swing.JLabel lblNomeCliente;
    private javax.swing.JLabel lblNomeTitular;
    private javax.swing.JLabel lblNumCheque;
    private javax.swing.JLabel lblObs;
    private javax.swing.JLabel lblTelefoneContato;
    private javax.swing.JLabel lblValorCheque;
    private javax.swing.JTextField txtBanco;
    private javax.swing.JTextField txtCodigoCheque;
    private javax.swing.JTextField txtNomeCliente;
    private javax.swing.JTextField txtNomeTitular;
    private javax.swing.JTextField txtNumCheque;
    private javax.swing.JTextField txtObs;
    private javax.swing.JTextField txtTelefoneContato;
    private javax.swing.JTextField txtValorCheque;
}
