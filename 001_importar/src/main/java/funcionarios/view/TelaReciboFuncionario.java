/*
 * A modal Swing dialog collects a payer, a professional, a description, an amount and a date, then
 * fills a JasperReports receipt and hands it to a print dialog. The constructor builds the widgets
 * and sets the window icon. Callers may prefill the payer and professional through setaEmpresa and
 * setaLabelProfissional before showing the dialog. The Gerar Recibo button validates the fields
 * and calls imprimirRecibo, which turns the fields into report parameters and fills a compiled
 * report. Checking Em Branco skips validation and fills every text parameter with an empty string.
 * Enter keys move focus through value, description and button.
 */
package funcionarios.view;

import com.toedter.calendar.JTextFieldDateEditor;

import funcionarios.model.entity.ComissaoRel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.lang3.text.WordUtils;

import principal.model.entity.DadosAcesso;

import util.DialogImpressaoPadrao;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

import utilitarios.model.entity.DadosEmpresa;

/**
 * Modal dialog whose widgets are built in initComponents. The extra fields valor_conta, descricao
 * and confirmado are exposed only through plain getters and setters.
 */
public class TelaReciboFuncionario extends javax.swing.JDialog {

    private double valor_conta;
    private String descricao;
    /**
     * Set to false by the constructor and changed only through setConfirmado.
     */
    private boolean confirmado;
    /**
     * Helper for parsing and formatting money, spelling amounts out in words and writing dates in
     * words. It is assigned after initComponents, which is fine because the listeners that use it
     * only run on user events after construction.
     */
    private final Funcoes fn;
    private javax.swing.JButton btnGerarRecibo;
    private javax.swing.JCheckBox chkEmBranco;
    private com.toedter.calendar.JDateChooser jdcData;
    private javax.swing.JLabel lblDescricao;
    private javax.swing.JLabel lblEmpresa;
    private javax.swing.JLabel lblImprimirRecibo;
    private javax.swing.JLabel lblProfissional;
    private javax.swing.JLabel lblValor;
    private javax.swing.JLabel lblValor1;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtEmpresa;
    private javax.swing.JTextField txtProfissional;
    private javax.swing.JTextField txtValor;
    
    /**
     * The modal flag goes straight to JDialog. initComponents must run before the icon is set,
     * because it creates and packs the content pane.
     */
    public TelaReciboFuncionario(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        confirmado = false;
        fn = new Funcoes();
        // The icon path comes from MediaUtils and is resolved on the classpath. Toolkit.getImage
        // loads the image lazily, so a bad path shows no icon rather than failing here.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }
    
    /**
     * Builds every widget, wires the key and action listeners and lays them out with GroupLayout.
     * It ends with pack, which sizes the window because the dialog is not resizable.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblImprimirRecibo = new javax.swing.JLabel();
        lblValor = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        btnGerarRecibo = new javax.swing.JButton();
        txtDescricao = new javax.swing.JTextField();
        lblDescricao = new javax.swing.JLabel();
        txtEmpresa = new javax.swing.JTextField();
        lblEmpresa = new javax.swing.JLabel();
        jdcData = new com.toedter.calendar.JDateChooser();
        lblValor1 = new javax.swing.JLabel();
        chkEmBranco = new javax.swing.JCheckBox();
        txtProfissional = new javax.swing.JTextField();
        lblProfissional = new javax.swing.JLabel();
        
        // Closing the window disposes only this dialog. The standalone main adds its own exit
        // handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Imprimir Recibo para Profissional");
        setResizable(false);
        
        // Java falls back to a default font if this font family is not installed, so the layout
        // still works without it.
        lblImprimirRecibo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblImprimirRecibo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        lblImprimirRecibo.setText("Imprimir Recibo para Profissionais");
        
        lblValor.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblValor.setText("Valor:");
        
        txtValor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        // Pressing Enter here reformats the amount in txtValorKeyPressed and moves focus to the
        // description.
        txtValor.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtValor.setBorder(new javax.swing.border.SoftBevelBorder(1));
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        
        btnGerarRecibo.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        btnGerarRecibo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        btnGerarRecibo.setText("Gerar Recibo");
        btnGerarRecibo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGerarReciboActionPerformed(evt);
            }
        });
        
        txtDescricao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtDescricao.setToolTipText("Adicione uma Descrição para Identificar do que se Trata esta Adição de Dinheiro ao CAIXA...");
        txtDescricao.setBorder(new javax.swing.border.SoftBevelBorder(1));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        
        lblDescricao.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblDescricao.setText("Descrição Recibo:");
        
        txtEmpresa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtEmpresa.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtEmpresa.setBorder(new javax.swing.border.SoftBevelBorder(1));
        txtEmpresa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmpresaKeyPressed(evt);
            }
        });
        
        lblEmpresa.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblEmpresa.setText("Empresa (Nome e CNPJ):");
        
        jdcData.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        jdcData.setPreferredSize(new java.awt.Dimension(155, 30));
        // JDateChooser's default editor is a JTextFieldDateEditor, which is what this cast needs.
        // Making it read-only forces the date to be picked from the calendar popup. The white
        // background keeps the read-only field from looking disabled.
        JTextFieldDateEditor editor = (JTextFieldDateEditor) jdcData.getDateEditor();
        editor.setEditable(false);
        editor.setBackground(Color.WHITE);
        jdcData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jdcDataKeyPressed(evt);
            }
        });

        lblValor1.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblValor1.setText("Data:");
        
        // When checked, the button skips all validation and the report gets empty strings,
        // producing a blank receipt.
        chkEmBranco.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        chkEmBranco.setText("Em Branco");
        
        txtProfissional.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        txtProfissional.setToolTipText("Pressione ENTER para Confirmar o Valor");
        txtProfissional.setBorder(new javax.swing.border.SoftBevelBorder(1));
        txtProfissional.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProfissionalKeyPressed(evt);
            }
        });
        
        lblProfissional.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        lblProfissional.setText("Profissional (Nome e CPF):");
        
        // Fields and the button span the full width. Value and date sit side by side in two
        // columns. The fixed 391-pixel gap after the professional label sets a minimum width for
        // the whole dialog.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btnGerarRecibo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtEmpresa, GroupLayout.Alignment.TRAILING)
                        .addComponent(txtDescricao)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lblEmpresa)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(chkEmBranco))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblImprimirRecibo)
                                .addComponent(lblDescricao)
                                .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblValor))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblValor1)
                                        .addComponent(jdcData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(txtProfissional, GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lblProfissional)
                            .addGap(391, 391, 391)))
                    .addContainerGap())
        );
        // Rows run top to bottom: title, payer, professional, description, then value with date,
        // then the button. Value and date are centered against each other.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblImprimirRecibo)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(lblEmpresa)
                        .addComponent(chkEmBranco))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(txtEmpresa, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lblProfissional)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(txtProfissional, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblDescricao)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(lblValor)
                        .addComponent(lblValor1))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdcData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(btnGerarRecibo)
                    .addContainerGap())
        );
        
        // Needed because the dialog is not resizable, so its size comes only from the preferred
        // sizes computed here.
        pack();
    }

    /**
     * Checks run in order and stop at the first failure with a warning. Every check is bypassed
     * when Em Branco is selected. Emptiness is tested with equals(""), so text made only of spaces
     * passes.
     */
    private void btnGerarReciboActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (!chkEmBranco.isSelected() && txtEmpresa.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Preencha o campo Empresa.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!chkEmBranco.isSelected() && txtProfissional.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Preencha o campo Profissional.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!chkEmBranco.isSelected() && txtDescricao.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Preencha o campo Descrição.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only the value check clears its field on failure. imprimirRecibo later parses the same
        // text with precoTextoParaDouble, so any text accepted here must also parse there.
        if (!chkEmBranco.isSelected() && !fn.doubleValido(txtValor.getText())) {
            JOptionPane.showMessageDialog(this, "Valor inválido.", "Gravar", JOptionPane.WARNING_MESSAGE);
            txtValor.setText("");
            return;
        }
        // getDate returns null until a date is picked in the calendar, since the editor itself is
        // read-only.
        if (!chkEmBranco.isSelected() && jdcData.getDate()==null) {
            JOptionPane.showMessageDialog(this, "Informe a Data.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The printing step also runs in blank mode, where the fields are ignored.
        imprimirRecibo();
    }                                              

    /**
     * Key code 10 is KeyEvent.VK_ENTER. The first parse is a trial: if it throws, the field is
     * cleared and nothing else happens. Empty text skips the trial and goes straight to the parse
     * and format step.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {                                    
        if (evt.getKeyCode() == 10) {
            if (!txtValor.getText().equals("")) {
                try {
                    fn.precoTextoParaDouble(txtValor.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtValor.setText("");
                    return;
                }
            }

            // The text is parsed again and written back in the formatting of doubleParaPreco.
            // Because imprimirRecibo passes txtValor's text to the report as is, this step sets
            // how the amount appears on the receipt.
            double valor = fn.precoTextoParaDouble(txtValor.getText());
            txtValor.setText(fn.doubleParaPreco(valor));
            // Continues the Enter chain: value, then description, then button.
            txtDescricao.requestFocus();
        }
    }                                   

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if (evt.getKeyCode() == 10) {
            // Leaves focus on the button so it can be activated from the keyboard.
            btnGerarRecibo.requestFocus();
        }
    }                                       

    private void txtEmpresaKeyPressed(java.awt.event.KeyEvent evt) {                                      

    }                                     

    private void jdcDataKeyPressed(java.awt.event.KeyEvent evt) {                                   
        if (evt.getKeyCode() == 10) {
        }
    }                                  

    private void txtProfissionalKeyPressed(java.awt.event.KeyEvent evt) {                                           

    }                                          

    /**
     * Standalone launcher: the dialog is built on the event dispatch thread with an invisible
     * JFrame as owner. Closing the window ends the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaReciboFuncionario dialog = new TelaReciboFuncionario(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }         
    
    /**
     * For a modal dialog this must be called before setVisible(true), which blocks until the
     * dialog closes.
     */
    public void setaEmpresa(String empresa)
    {
        txtEmpresa.setText(empresa);
    }
    
    /**
     * Despite the name, this fills the professional text field, not a label.
     */
    public void setaLabelProfissional(String profissional) {
        txtProfissional.setText(profissional);
    }
    
    /**
     * Public, so it can be called without the button's validation. In that case it uses whatever
     * is in the fields, and parsing errors end in the catch block. The wait cursor is reset on
     * both the success and the exception paths.
     */
    public void imprimirRecibo(){
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            List<ComissaoRel> lsComissaoRel = new ArrayList<>();
            // One empty bean gives the report exactly one detail row. All visible content comes
            // from the parameter map.
            lsComissaoRel.add(new ComissaoRel());
            
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lsComissaoRel);
            Map<String, Object> parametros = new HashMap<>();
            
            // Company data comes from the session singleton. It is fetched in both modes, but only
            // the city is used, and only when the receipt is not blank.
            DadosAcesso dadosAcesso = DadosAcesso.getInstance();
            DadosEmpresa de = dadosAcesso.getDadosEmpresa();
            
            if (!chkEmBranco.isSelected()) {
                parametros.put("nomePagador", txtEmpresa.getText());
                parametros.put("nomeProfissional", txtProfissional.getText());
                parametros.put("descricaoRecibo", txtDescricao.getText());
                parametros.put("valorRecibo", txtValor.getText());
                
                // The amount text is converted back to a number and then into words.
                // capitalizeFully lowercases each word and then capitalizes its first letter, so
                // "cem REAIS" becomes "Cem Reais".
                String valorExtenso = fn.valorPorExtenso(fn.precoTextoParaDouble(txtValor.getText()));
                valorExtenso = WordUtils.capitalizeFully(valorExtenso);
                
                parametros.put("valorReciboExtenso", valorExtenso);
                parametros.put("dataExtenso", fn.formataDataPorExtenso(jdcData.getDate()));
                parametros.put("cidade", de.getCidade());
            } else {
                // Every text key the report reads is given an empty string, so blank mode passes
                // the same keys as filled mode.
                parametros.put("nomePagador", "");
                parametros.put("nomeProfissional", "");
                parametros.put("valorRecibo", "");
                parametros.put("valorReciboExtenso", "");
                parametros.put("descricaoRecibo", "");
                parametros.put("cidade", "");
                parametros.put("dataExtenso", "");
            }

            // The logo goes into the report in both modes, so even a blank receipt shows the
            // company image.
            parametros.put("imgEmpresa", new MediaUtils().pegaImagemLogo().getImage());

            // The compiled report is looked up on the classpath under the folder given by
            // MediaUtils. A missing file or a failed load ends in the catch block below.
            URL arquivo = this.getClass().getResource(MediaUtils.pegaPastaRelatorios() + "ImpressaoReciboProfissional.jasper");
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(arquivo);
            // Parameters supply the text and the single-bean source drives one pass of the detail
            // band.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, ds);
            
            // This dialog is hidden while the print dialog is up, and shown again after
            // di.setVisible(true) returns.
            setVisible(false);
            
            URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
            String titulo = "Recibo";
            Image icone = Toolkit.getDefaultToolkit().getImage(url);

            DialogImpressaoPadrao di = new DialogImpressaoPadrao(titulo, icone, jasperPrint);
            
            // The cursor is reset before the print dialog appears, so this window does not keep
            // the wait cursor while the user prints.
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            di.setVisible(true);
            setVisible(true);
        } catch (Exception ex) {
            ErroUtils.processaErro(ex);
            ex.printStackTrace();
        }
        
        // Repeats the reset so the cursor is also restored after an exception.
        this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public double getValor_conta() {
        return valor_conta;
    }

    public void setValor_conta(double valor_conta) {
        this.valor_conta = valor_conta;
    }

    public boolean isConfirmado() {
        return confirmado;
    }

    public void setConfirmado(boolean confirmado) {
        this.confirmado = confirmado;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
