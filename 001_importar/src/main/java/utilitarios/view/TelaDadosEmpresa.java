/*
 * Dialog that edits the company record. The constructor builds the form, binds Ctrl+S to saving
 * and loads the stored record through UtilitariosController. When there is no record, the fields
 * stay empty and dadosEmpresa stays null. Gravar requires a name and a city, then fills either a
 * new entity or the loaded one. It copies a newly chosen logo into the company image folder,
 * resets enviado_nuvem to 0 and passes the new-record flag and the entity to the controller. On
 * code 1 it keeps the entity, publishes it to the DadosAcesso singleton and closes. Picking a logo
 * only sets caminhoLogo and shows a preview; nothing touches the disk or database until Gravar.
 */
package utilitarios.view;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;

import principal.model.entity.DadosAcesso;

import util.ArquivoUtils;
import util.ConfiguracoesProperties;
import util.ErroUtils;
import util.MediaUtils;
import util.Mensagem;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;

/**
 * Dados da empresa (nome, endereço, contatos, logo) usados nos relatórios e impressões.
 * Já carrega a empresa gravada ao ser criada; getDadosEmpresa() fica null enquanto nada foi gravado.
 */
public class TelaDadosEmpresa extends javax.swing.JDialog {

    /**
     * Null means no record was loaded or saved yet, which makes the next Gravar create a new
     * entity instead of editing this one.
     */
    private DadosEmpresa dadosEmpresa;
    /**
     * True once a record has been loaded or successfully saved; exposed through
     * isTabelaPreenchida.
     */
    private boolean tabelaPreenchida;
    /**
     * Holds either the stored path from the loaded record or the absolute path of a newly picked
     * file; null means no logo.
     */
    private String caminhoLogo;
    private final UtilitariosController uc;
    private final ArquivoUtils au;

    /**
     * Order matters: initComponents creates pnlPrincipal and the text fields, which addKeyBindings
     * and carregarDadosEmpresa use, and uc must exist before carregarDadosEmpresa queries through
     * it. The database read therefore runs on the thread that creates the dialog.
     */
    public TelaDadosEmpresa(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        uc = new UtilitariosController();
        au = new ArquivoUtils();
        addKeyBindings();
        carregarDadosEmpresa();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrincipal = new javax.swing.JPanel();
        lblDadosEmpresa = new javax.swing.JLabel();
        lblNome = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        lblEndereco = new javax.swing.JLabel();
        txtEndereco = new javax.swing.JTextField();
        lblBairro = new javax.swing.JLabel();
        txtBairro = new javax.swing.JTextField();
        lblCidade = new javax.swing.JLabel();
        txtCidade = new javax.swing.JTextField();
        lblEstado = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        lblTelefone1 = new javax.swing.JLabel();
        txtTelefone1 = new javax.swing.JTextField();
        lblTelefone2 = new javax.swing.JLabel();
        txtTelefone2 = new javax.swing.JTextField();
        lblEmail = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        lblInfos = new javax.swing.JLabel();
        scrollInfos = new javax.swing.JScrollPane();
        txtInfos = new javax.swing.JTextArea();
        lblLogo = new javax.swing.JLabel();
        btnLogo = new javax.swing.JButton();
        btnGravar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dados da Empresa");
        setResizable(false);

        lblDadosEmpresa.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblDadosEmpresa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png"))); // NOI18N
        lblDadosEmpresa.setText("Dados da Empresa");

        // Shared settings: labels use bold 12 and fields plain 14, and a single lowered bevel
        // border instance is reused by every field and by the logo label.
        java.awt.Font fonteRotulo = new java.awt.Font("Microsoft YaHei", 1, 12);
        java.awt.Font fonteCampo = new java.awt.Font("Microsoft YaHei", 0, 14);
        javax.swing.border.Border borda = new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED);

        lblNome.setFont(fonteRotulo);
        lblNome.setText("Nome da Empresa *");
        lblEndereco.setFont(fonteRotulo);
        lblEndereco.setText("Endereço Completo");
        lblBairro.setFont(fonteRotulo);
        lblBairro.setText("Bairro");
        lblCidade.setFont(fonteRotulo);
        lblCidade.setText("Cidade *");
        lblEstado.setFont(fonteRotulo);
        lblEstado.setText("Estado");
        lblTelefone1.setFont(fonteRotulo);
        lblTelefone1.setText("Telefone 1");
        lblTelefone2.setFont(fonteRotulo);
        lblTelefone2.setText("Telefone 2");
        lblEmail.setFont(fonteRotulo);
        lblEmail.setText("Email");
        lblInfos.setFont(fonteRotulo);
        lblInfos.setText("Informações Adicionais");

        // Applies the field font and border to the eight single-line inputs in one pass.
        for (javax.swing.JTextField t : new javax.swing.JTextField[]{txtNome, txtEndereco, txtBairro, txtCidade, txtEstado, txtTelefone1, txtTelefone2, txtEmail}) {
            t.setFont(fonteCampo);
            t.setBorder(borda);
        }

        // Three wrapped rows inside a scroll pane; the layout fixes the pane at 460 by 70.
        txtInfos.setColumns(20);
        txtInfos.setFont(fonteCampo);
        txtInfos.setLineWrap(true);
        txtInfos.setRows(3);
        txtInfos.setWrapStyleWord(true);
        scrollInfos.setViewportView(txtInfos);

        lblLogo.setBorder(borda);
        lblLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The placeholder text stays until mostraLogo manages to load an image.
        lblLogo.setText("Sem logo");

        btnLogo.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        btnLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pasta_20.png"))); // NOI18N
        btnLogo.setText("Logo...");
        btnLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLogoActionPerformed(evt);
            }
        });

        btnGravar.setFont(new java.awt.Font("Microsoft YaHei", 1, 14)); // NOI18N
        btnGravar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img4_salvar_20.png"))); // NOI18N
        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrincipalLayout = new javax.swing.GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // The rows of three fields add up to 170 + 200 + 78 = 448 and 150 + 150 + 148 = 448, plus
        // two related gaps, lining up roughly with the 460-wide single fields above them.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDadosEmpresa)
                    .addComponent(lblNome)
                    .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 460, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblEndereco)
                    .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 460, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblBairro)
                            .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblCidade)
                            .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblEstado)
                            .addComponent(txtEstado, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTelefone1)
                            .addComponent(txtTelefone1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTelefone2)
                            .addComponent(txtTelefone2, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblEmail)
                            .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblInfos)
                    .addComponent(scrollInfos, javax.swing.GroupLayout.PREFERRED_SIZE, 460, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrincipalLayout.createSequentialGroup()
                        .addComponent(lblLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLogo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnGravar)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Every text field is fixed at 27 pixels high, and each label sits directly above its
        // field with no gap.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDadosEmpresa)
                .addGap(18, 18, 18)
                .addComponent(lblNome)
                .addComponent(txtNome, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblEndereco)
                .addComponent(txtEndereco, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBairro)
                    .addComponent(lblCidade)
                    .addComponent(lblEstado))
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtBairro, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCidade, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtEstado, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTelefone1)
                    .addComponent(lblTelefone2)
                    .addComponent(lblEmail))
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtTelefone1, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTelefone2, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblInfos)
                .addComponent(scrollInfos, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrincipalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lblLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLogo)
                    .addComponent(btnGravar))
                .addContainerGap())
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The parent is cast to Frame for ArquivoUtils' chooser; a null result, meaning cancelled,
     * leaves the previous logo and path in place.
     */
    private void btnLogoActionPerformed(java.awt.event.ActionEvent evt) {
        File f = au.abrirArquivoImagem((Frame) getParent());
        if (f != null) {
            caminhoLogo = f.getAbsolutePath();
            mostraLogo(caminhoLogo);
        }
    }

    private void btnGravarActionPerformed(java.awt.event.ActionEvent evt) {
        // These are the two fields marked with an asterisk; text made only of spaces counts as
        // empty. This check returns before the wait cursor is set.
        if (txtNome.getText().trim().isEmpty() || txtCidade.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Informe o Nome da Empresa e a Cidade.", "Gravar", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The wait cursor is reset on each later exit: after the controller returns and in the
        // catch.
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // The flag is passed to the controller together with the entity.
            boolean novoRegistro = (dadosEmpresa == null);
            // Reusing the loaded instance keeps its cod_empresa for an update. Because its fields
            // are overwritten before the result is known, after a failed save dadosEmpresa already
            // holds the typed values, while a new entity is kept only on success.
            DadosEmpresa d = novoRegistro ? new DadosEmpresa() : dadosEmpresa;
            d.setNome_empresa(txtNome.getText().trim());
            d.setEndereco_completo(txtEndereco.getText().trim());
            d.setBairro(txtBairro.getText().trim());
            d.setCidade(txtCidade.getText().trim());
            d.setEstado(txtEstado.getText().trim());
            d.setTelefone_1(txtTelefone1.getText().trim());
            d.setTelefone_2(txtTelefone2.getText().trim());
            d.setEmail(txtEmail.getText().trim());
            d.setInfos_adicionais(txtInfos.getText().trim());
            // The logo is copied before the database call, so the file copy and the properties
            // write happen even if the save fails afterwards. An I/O exception here jumps to the
            // catch, and nothing is saved.
            d.setCaminho_imagem(copiaLogo());
            // Zero puts the record back in the DAO's list of records not yet sent to the cloud.
            d.setEnviado_nuvem(0);
            Mensagem mensagem = uc.gravarDadosEmpresa(novoRegistro, d);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Any code other than 1 is shown as an error and keeps the dialog open for another
            // try.
            if (mensagem.getCod_mensagem() != 1) {
                JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // On success the entity becomes the loaded record, so getDadosEmpresa and
            // isTabelaPreenchida report it to the caller once the dialog closes.
            dadosEmpresa = d;
            tabelaPreenchida = true;
            // Publishing to the session singleton lets other screens use the new data without
            // reading the database again.
            DadosAcesso.getInstance().setDadosEmpresa(d);
            JOptionPane.showMessageDialog(this, mensagem.getMensagem(), "Gravar", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Erro ao gravar Dados da Empresa:\n" + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
        }
    }

    /* Copia o logo escolhido para db/img_emp e o marca como logo atual; devolve o caminho gravado. */
    private String copiaLogo() throws Exception {
        // No logo chosen or stored gives a null caminho_imagem.
        if (caminhoLogo == null) {
            return null;
        }
        File origem = new File(caminhoLogo);
        File pasta = new File(ConfiguracoesProperties.EMP_IMG_PASTA);
        // Comparing canonical files treats relative, absolute and dotted forms of the same folder
        // as equal. A file already in the folder, such as the stored path of a loaded record, is
        // neither copied nor written to the properties file. getCanonicalFile can throw an
        // IOException, which reaches Gravar's catch.
        if (origem.getParentFile() != null && origem.getParentFile().getCanonicalFile().equals(pasta.getCanonicalFile())) {
            return ConfiguracoesProperties.EMP_IMG_PASTA + "/" + origem.getName();
        }
        // The copy keeps the source file name, so choosing another file with the same name
        // replaces the earlier copy.
        File destino = new File(pasta, origem.getName());
        FileUtils.copyFile(origem, destino);
        // The file name is recorded under the key nome.logo only on this copy path, not when the
        // file was already in the folder.
        au.salvarArquivoProperties(ConfiguracoesProperties.IMGFUNDO_CONFIG_ARQ, "nome.logo", origem.getName());
        // The stored value is the folder constant plus the file name, not the absolute source
        // path, so a logo picked from anywhere ends up referenced inside the folder.
        return ConfiguracoesProperties.EMP_IMG_PASTA + "/" + origem.getName();
    }

    private void mostraLogo(String caminho) {
        // The image loads synchronously from the path, and the width is -1 when the file is
        // missing or unreadable, in which case the label keeps what it showed before.
        ImageIcon icon = new ImageIcon(caminho);
        if (icon.getIconWidth() > 0) {
            lblLogo.setText("");
            // A width of -1 keeps the aspect ratio; for example, a 200 by 100 image becomes 112 by
            // 56.
            lblLogo.setIcon(new ImageIcon(icon.getImage().getScaledInstance(-1, 56, Image.SCALE_SMOOTH)));
        }
    }

    /**
     * A failed query is logged and swallowed, so the dialog opens empty with dadosEmpresa null,
     * and the next Gravar inserts a new record.
     */
    private void carregarDadosEmpresa() {
        try {
            dadosEmpresa = uc.pesquisarDadosEmpresa();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        tabelaPreenchida = (dadosEmpresa != null);
        if (dadosEmpresa == null) {
            return;
        }
        txtNome.setText(dadosEmpresa.getNome_empresa());
        txtEndereco.setText(dadosEmpresa.getEndereco_completo());
        txtBairro.setText(dadosEmpresa.getBairro());
        txtCidade.setText(dadosEmpresa.getCidade());
        txtEstado.setText(dadosEmpresa.getEstado());
        txtTelefone1.setText(dadosEmpresa.getTelefone_1());
        txtTelefone2.setText(dadosEmpresa.getTelefone_2());
        txtEmail.setText(dadosEmpresa.getEmail());
        txtInfos.setText(dadosEmpresa.getInfos_adicionais());
        // The stored path is kept, so saving without picking a new logo goes through copiaLogo
        // with that same path.
        caminhoLogo = dadosEmpresa.getCaminho_imagem();
        if (caminhoLogo != null) {
            mostraLogo(caminhoLogo);
        }
    }

    /**
     * final so a subclass can't override a method the constructor calls. WHEN_IN_FOCUSED_WINDOW
     * makes Ctrl+S work while any component in the dialog has focus, and it runs the same handler
     * as the button with a null event, which the handler never reads.
     */
    public final void addKeyBindings() {
        pnlPrincipal.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK), "gravar");
        pnlPrincipal.getActionMap().put("gravar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnGravarActionPerformed(null);
            }
        });
    }

    /**
     * Null until a record has been loaded or saved.
     */
    public DadosEmpresa getDadosEmpresa() {
        return dadosEmpresa;
    }

    public boolean isTabelaPreenchida() {
        return tabelaPreenchida;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGravar;
    private javax.swing.JButton btnLogo;
    private javax.swing.JLabel lblBairro;
    private javax.swing.JLabel lblCidade;
    private javax.swing.JLabel lblDadosEmpresa;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblEndereco;
    private javax.swing.JLabel lblEstado;
    private javax.swing.JLabel lblInfos;
    private javax.swing.JLabel lblLogo;
    private javax.swing.JLabel lblNome;
    private javax.swing.JLabel lblTelefone1;
    private javax.swing.JLabel lblTelefone2;
    private javax.swing.JPanel pnlPrincipal;
    private javax.swing.JScrollPane scrollInfos;
    private javax.swing.JTextArea txtInfos;
    private javax.swing.JTextField txtBairro;
    private javax.swing.JTextField txtCidade;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtEndereco;
    private javax.swing.JTextField txtEstado;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtTelefone1;
    private javax.swing.JTextField txtTelefone2;
    // End of variables declaration//GEN-END:variables
}
