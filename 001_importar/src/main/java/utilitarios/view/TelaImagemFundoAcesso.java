/*
 * Lets the user pick the background image of the access screen from the image files in the fundos
 * folder, preview it, add new ones and delete them, and records the choice under the key bg.acesso
 * in a properties file. The combo box is the shared state: its first entry is a blank string
 * meaning no image, the others are absolute paths, and each selection change updates
 * arquivoSelecionado and the preview label. Added images are scaled to the screen size, written as
 * JPEG into fundos and recompressed in place. Applying a newly added image copies it to
 * db/img_emp/bg_acesso.jpg and stores that path instead, while applying with no file selected
 * removes that copy and stores an empty value.
 */
package utilitarios.view;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;

public class TelaImagemFundoAcesso extends javax.swing.JDialog {

    /**
     * These are relative paths, so the properties file, the fundos folder and the company image
     * folder all resolve against the process working directory.
     */
    private final String ARQ_CONFIG_IMGFUNDO = "db/config/fundo_atual.properties";
    private final String PASTA_FUNDOS = "fundos";
    /**
     * This folder only ever receives the applied copy bg_acesso.jpg, and it is never listed in the
     * combo box.
     */
    private final String PASTA_IMG_EMP = "db/img_emp";
    /**
     * Holds the file behind the current combo entry, or null when the blank entry or a missing
     * file is selected; the apply button branches on it.
     */
    private File arquivoSelecionado;
    /**
     * Holds the path last written to the properties file by apply; the branch that stores an empty
     * value leaves it unchanged, so it stays null until an image is applied.
     */
    private String imagemSelecionada;

    /**
     * Both this listing and the filtered list below are rebuilt from scratch by each refill of the
     * combo.
     */
    private File[] arqs_padrao_fundos;
    private List<File> listaImagens;
    private Frame pai;
    private final ArquivoUtils au;
    private final MediaUtils mu;
    /**
     * Set once an image is added and never cleared in this class, so every later apply in the same
     * dialog copies the selected file to bg_acesso.jpg rather than storing its own path.
     */
    private boolean imagem_adicionada;

    public String getImagemSelecionada() {
        return imagemSelecionada;
    }

    public void setImagemSelecionada(String imagemSelecionada) {
        this.imagemSelecionada = imagemSelecionada;
    }

    public Frame getPai() {
        return pai;
    }

    public void setPai(Frame pai) {
        this.pai = pai;
    }

    public TelaImagemFundoAcesso(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The window icon is loaded from the classpath path supplied by MediaUtils.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

        this.pai = parent;
        this.au = new ArquivoUtils();
        this.mu = new MediaUtils();

        // This must run after au and mu are assigned: filling reads the properties file through
        // au, and the selection it makes fires the item handler, which scales the preview with mu.
        preencheComboImagens();
    }

    /**
     * Builds the widgets and layout; the combo, navigation, delete and apply controls start
     * disabled and are enabled only once the image list or an added image gives something to
     * select.
     */
    private void initComponents() {

        lblTela = new javax.swing.JLabel();
        btnImagemAnterior = new javax.swing.JButton();
        comboImagens = new javax.swing.JComboBox<>();
        btnProximaImagem = new javax.swing.JButton();
        painelImagens = new javax.swing.JPanel();
        lblImagem = new javax.swing.JLabel();
        bfOpcoes = new javax.swing.JToolBar();
        btnAddImagem = new javax.swing.JButton();
        btnExcluirImagem = new javax.swing.JButton();
        btnAplicarImagem = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imagem da Tela de Acesso");
        setResizable(false);

        lblTela.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_login_20.png"))); // NOI18N
        lblTela.setText("Imagem da Tela de Acesso");

        btnImagemAnterior.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnImagemAnterior.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/leftarrow.png"))); // NOI18N
        btnImagemAnterior.setText("Anterior");
        btnImagemAnterior.setEnabled(false);
        btnImagemAnterior.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnImagemAnterior.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImagemAnteriorActionPerformed(evt);
            }
        });

        comboImagens.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // These placeholder items are cleared by preencheComboImagens, which the constructor calls
        // before the dialog can be shown.
        comboImagens.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboImagens.setEnabled(false);
        comboImagens.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboImagensItemStateChanged(evt);
            }
        });

        btnProximaImagem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnProximaImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/rightarrow.png"))); // NOI18N
        btnProximaImagem.setText("Próxima");
        btnProximaImagem.setEnabled(false);
        btnProximaImagem.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnProximaImagem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProximaImagemActionPerformed(evt);
            }
        });

        painelImagens.setBackground(new java.awt.Color(153, 153, 153));
        painelImagens.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        javax.swing.GroupLayout painelImagensLayout = new javax.swing.GroupLayout(painelImagens);
        painelImagens.setLayout(painelImagensLayout);
        painelImagensLayout.setHorizontalGroup(painelImagensLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblImagem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The preview label fills the panel, which starts 388 pixels tall; the label's size after
        // layout is what every preview is scaled to.
        painelImagensLayout.setVerticalGroup(painelImagensLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblImagem, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE));

        bfOpcoes.setFloatable(false);
        bfOpcoes.setRollover(true);

        btnAddImagem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAddImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img13_add_16.png"))); // NOI18N
        btnAddImagem.setText("Adicionar imagem...");
        btnAddImagem.setFocusable(false);
        btnAddImagem.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAddImagem.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAddImagem.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAddImagem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddImagemActionPerformed(evt);
            }
        });
        bfOpcoes.add(btnAddImagem);

        btnExcluirImagem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnExcluirImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_lixeira_16.png"))); // NOI18N
        btnExcluirImagem.setText("Excluir imagem");
        btnExcluirImagem.setEnabled(false);
        btnExcluirImagem.setFocusable(false);
        btnExcluirImagem.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnExcluirImagem.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnExcluirImagem.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExcluirImagem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirImagemActionPerformed(evt);
            }
        });
        bfOpcoes.add(btnExcluirImagem);

        btnAplicarImagem.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnAplicarImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_baixa_16.png"))); // NOI18N
        btnAplicarImagem.setText("Aplicar imagem");
        btnAplicarImagem.setEnabled(false);
        btnAplicarImagem.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnAplicarImagem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAplicarImagemActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(painelImagens, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(btnImagemAnterior)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboImagens, 0, 446, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnProximaImagem))
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblTela)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(bfOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnAplicarImagem)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(lblTela)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(bfOpcoes, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnAplicarImagem))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(painelImagens, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(btnImagemAnterior, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(comboImagens, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnProximaImagem, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack lays out the components and gives the label its size, which the constructor's first
        // selection relies on when it scales the preview.
        pack();
    }

    /**
     * Moves to the next entry, wrapping from the last index back to index 0, the blank entry; with
     * a blank plus three images, index 3 goes to 0. Each change fires the item listener, which
     * loads the preview.
     */
    private void btnProximaImagemActionPerformed(ActionEvent evt) {
        int index_selecionado = this.comboImagens.getSelectedIndex();
        int ultimo_index = this.comboImagens.getItemCount() - 1;
        if (index_selecionado == ultimo_index) {
            this.comboImagens.setSelectedIndex(0);
        } else {
            this.comboImagens.setSelectedIndex(index_selecionado + 1);
        }
    }

    /**
     * Mirrors the next button: index 0 wraps to the last index, so with four entries 0 goes to 3.
     */
    private void btnImagemAnteriorActionPerformed(ActionEvent evt) {
        int index_selecionado = this.comboImagens.getSelectedIndex();
        int ultimo_index = this.comboImagens.getItemCount() - 1;
        if (index_selecionado == 0) {
            this.comboImagens.setSelectedIndex(ultimo_index);
        } else {
            this.comboImagens.setSelectedIndex(index_selecionado - 1);
        }
    }

    private void btnExcluirImagemActionPerformed(ActionEvent evt) {
        String selec = this.comboImagens.getSelectedItem().toString();
        // os itens do combo já são caminhos absolutos
        File f = new File(selec);
        // The blank entry becomes File(""), which does not exist, so with it selected nothing is
        // prompted or deleted.
        if (f.exists()) {
            excluirImagem(f);
            // The list is rebuilt from disk after the prompt whether or not the user confirmed, so
            // a deleted file drops out of the combo.
            preencheComboImagens();
        }
    }

    private void btnAplicarImagemActionPerformed(ActionEvent evt) {
        // A real file is selected here, so either the company copy is replaced or the property is
        // pointed at the fundos file.
        if (this.getArquivoSelecionado() != null) {
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            //------------------------------
            //excluindo a imagem atual caso exista
            File f = new File(this.PASTA_IMG_EMP + "/" + "bg_acesso.jpg");
            if (f.exists()) {
                // The old copy is removed in both sub-branches, so when a fundos file is stored by
                // its own path no old company copy remains.
                f.delete();
            }
            //---------------------------------------

            try {
                //salvando no propertie o caminho --------------------------------------
                if (imagem_adicionada) {
                    File arq_emp = new File(this.PASTA_IMG_EMP + "/" + "bg_acesso.jpg");
                    FileUtils.copyFile(this.getArquivoSelecionado(), arq_emp);
                    this.setImagemSelecionada(arq_emp.getAbsolutePath());
                } else {
                    this.setImagemSelecionada(this.getArquivoSelecionado().getAbsolutePath());
                }

                // The properties value is whichever absolute path was chosen just above.
                this.au.salvarArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso", this.getImagemSelecionada());

                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // The dialog is hidden, not disposed, so a modal caller returns from
                // setVisible(true) and can still read getImagemSelecionada.
                this.setVisible(false);

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the dialog stays open with the normal cursor so the user can try
                // again.
                ErroUtils.processaErro(e);
                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            //-------------------------------

        } else {
            // No file is selected, meaning the blank entry or a path that no longer exists on
            // disk.
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

            //excluindo a imagem atual caso exista
            String caminho = this.au.lerArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso");
            if (caminho != null) {
                File f = new File(this.PASTA_IMG_EMP + "/" + "bg_acesso.jpg"); // só a cópia da empresa, nunca um dos fundos
                if (f.exists()) {
                    f.delete();
                }
            }
            // An empty value, not a removed key, is what preencheComboImagens treats as no saved
            // image.
            this.au.salvarArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso", "");
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            this.setVisible(false);
        }

    }

    private void btnAddImagemActionPerformed(ActionEvent evt) {
        this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Asks ArquivoUtils for an image file; a null result only restores the cursor.
        File arq = this.au.abrirArquivoImagem(this.getPai());
        if (arq != null) {
            try {
                BufferedImage img = ImageIO.read(arq);

                // The target size is the full screen resolution, for example 1920 by 1080, so the
                // stored image is scaled to the screen before saving.
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                int width = (int) screenSize.getWidth();
                int height = (int) screenSize.getHeight();

                //Redimensiona a imagem
                img = this.mu.redimensionarJPG(img, width, height);

                String nome_arq = arq.getName();
                // The copy keeps the original file name, extension included, even though the
                // content is written as JPEG; a file of the same name already in fundos is
                // overwritten.
                File arq_cop = new File(this.PASTA_FUNDOS + "/" + nome_arq);
                ImageIO.write(img, "jpg", arq_cop);

                //Comprime a imagem
                comprimirImagemJpg(arq_cop);

                // The new path is appended and the controls are enabled here, because an empty
                // fundos folder leaves them disabled after the refill.
                comboImagens.addItem(arq_cop.getAbsolutePath());
                comboImagens.setEnabled(true);
                btnProximaImagem.setEnabled(true);
                btnImagemAnterior.setEnabled(true);
                btnExcluirImagem.setEnabled(true);
                btnAplicarImagem.setEnabled(true);
                // Selecting the entry fires the item listener, which already sets
                // arquivoSelecionado and the preview; the lines after it set them again from the
                // compressed file.
                comboImagens.setSelectedItem(arq_cop.getAbsolutePath());
                this.setArquivoSelecionado(arq_cop);

                img = ImageIO.read(arq_cop);
                img = this.mu.redimensionarJPG(img, lblImagem.getWidth(), lblImagem.getHeight());
                ImageIcon icon = new ImageIcon(img);
                lblImagem.setIcon(icon);

                // Marks that apply must copy the selected file to bg_acesso.jpg.
                imagem_adicionada = true;

                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception e) {
                e.printStackTrace();
                ErroUtils.processaErro(e);
            }
        } else {
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private void comboImagensItemStateChanged(ItemEvent evt) {
        // Acts only on SELECTED events, ignoring the DESELECTED event that a change also fires for
        // the previous item.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            String selec = this.comboImagens.getSelectedItem().toString();
            File f = new File(selec);
            // A blank entry or a deleted file clears the preview and the selection, which sends
            // apply down its no-image branch.
            if (f.exists()) {
                this.setArquivoSelecionado(f);
                setaImagemTela(f);
            } else {
                lblImagem.setIcon(null);
                this.setArquivoSelecionado(null);
            }
        }
    }

    /**
     * Re-encodes a JPEG file over itself at quality 0.5; the image is fully read into memory
     * before the FileOutputStream truncates the same path, so the order of those two steps must
     * stay.
     */
    public void comprimirImagemJpg(File input) {
        try {
            //Image
            BufferedImage image = ImageIO.read(input);

            //Define o arquivo de saida
            File compressedImageFile = new File(input.getAbsolutePath());
            OutputStream os = new FileOutputStream(compressedImageFile);

            //Cria as variáveis responsaveis pela compressão
            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
            // Takes the first JPEG writer the ImageIO registry offers; with none, next() throws
            // and the catch reports it.
            ImageWriter writer = writers.next();
            ImageOutputStream ios = ImageIO.createImageOutputStream(os);
            writer.setOutput(ios);
            
            //Define o grau desejado de compressão
            ImageWriteParam param = writer.getDefaultWriteParam();
            // The quality is only set when the writer supports compression; otherwise its default
            // parameters are used.
            if (param.canWriteCompressed()) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(0.5f);
            }
            
            //Aplica o grau de compressão e cria o arquivo comprimido
            writer.write(null, new IIOImage(image, null, null), param);
            // The image stream is closed before the file stream so its buffered output reaches the
            // file first.
            ios.close();
            os.close();
            writer.dispose();
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    /**
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Opens the dialog under a throwaway frame for standalone use, and closing the
                // window exits the JVM.
                TelaImagemFundoAcesso dialog = new TelaImagemFundoAcesso(new javax.swing.JFrame(), true);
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

// Variables declaration - do not modify                     
    private javax.swing.JToolBar bfOpcoes;
    private javax.swing.JButton btnAddImagem;
    private javax.swing.JButton btnAplicarImagem;
    private javax.swing.JButton btnExcluirImagem;
    private javax.swing.JButton btnImagemAnterior;
    private javax.swing.JButton btnProximaImagem;
    /**
     * Holds Strings: the blank entry followed by absolute paths.
     */
    private javax.swing.JComboBox comboImagens;
    private javax.swing.JLabel lblImagem;
    private javax.swing.JLabel lblTela;
    private javax.swing.JPanel painelImagens;
    // End of variables declaration

    public File getArquivoSelecionado() {
        return arquivoSelecionado;
    }

    public void setArquivoSelecionado(File arquivoSelecionado) {
        this.arquivoSelecionado = arquivoSelecionado;
    }

    /**
     * Rebuilds the combo from the fundos folder, then reselects the saved background if its path
     * is one of the listed entries.
     */
    public final void preencheComboImagens() {
        File folder = new File(this.PASTA_FUNDOS);
        // listFiles returns null if the folder is missing or unreadable, which leaves only the
        // blank entry and skips enabling the controls.
        this.arqs_padrao_fundos = folder.listFiles();
        this.listaImagens = new ArrayList<>();
        this.comboImagens.removeAllItems();
        // The blank entry is added first, and on an empty model it becomes selected, so index 0
        // always means no image.
        this.comboImagens.addItem("");

        if ((this.arqs_padrao_fundos != null) && (this.arqs_padrao_fundos.length > 0)) {
            for (File file : this.arqs_padrao_fundos) {
                if (file.isDirectory() == false) { //ignora pastas
                    //Verifica a extensão
                    String extensao = FilenameUtils.getExtension(file.getName());
                    // The extension match is case-sensitive, so photo.JPG is skipped; a file with
                    // no extension yields an empty string and is skipped as well.
                    if (extensao.equals("jpeg") || extensao.equals("jpg") || extensao.equals("png") || extensao.equals("gif")) {
                        listaImagens.add(file);
                        this.comboImagens.addItem(file.getAbsolutePath());
                    }
                }
            }
            // These are enabled whenever the folder has any entries at all, even if none of them
            // passed the filter.
            this.comboImagens.setEnabled(true);
            this.btnProximaImagem.setEnabled(true);
            this.btnImagemAnterior.setEnabled(true);
            this.btnExcluirImagem.setEnabled(true);
            this.btnAplicarImagem.setEnabled(true);
        }

        String caminho = this.au.lerArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso");
        boolean propertie_preenchido = (caminho != null) && (caminho.equals("") == false);
        // A null path becomes File(""), which does not exist.
        File f = new File(caminho != null ? caminho : "");
        boolean arquivo_existe = f.exists();
        if (propertie_preenchido && arquivo_existe) {
            // A non-editable combo only changes its selection when the value equals an entry, so a
            // saved path outside fundos, such as the company copy, leaves the blank entry
            // selected.
            this.comboImagens.setSelectedItem(caminho);
        }
    }

    /**
     * Scales the file to the label's current size and shows it; the cursor is reset only when this
     * succeeds.
     */
    public void setaImagemTela(File f) {
        try {
            this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

            BufferedImage img = ImageIO.read(f);
            img = mu.redimensionarJPG(img, lblImagem.getWidth(), lblImagem.getHeight());
            ImageIcon icon = new ImageIcon(img);
            lblImagem.setIcon(icon);
            this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    public void excluirImagem(File f) {
        Object[] options = {"Sim", "Não"};
        // The custom options return 0 for Sim and 1 for Não, matching YES_OPTION and NO_OPTION,
        // and Não is the default; closing the prompt returns CLOSED_OPTION, which no case handles,
        // so nothing is deleted.
        int n = JOptionPane.showOptionDialog(this,
                "Deseja excluir esta imagem?",
                "Excluir",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        switch (n) {
            case JOptionPane.YES_OPTION:
                this.getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

                String caminho = this.au.lerArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso");
                boolean propertie_preenchido = (caminho != null) && (caminho.equals("") == false);

                f.delete();
                // Absolute forms are compared so that a relative saved path such as fundos/a.jpg
                // matches the absolute combo entry; the property is emptied only when it named the
                // deleted file.
                if (propertie_preenchido && new File(caminho).getAbsoluteFile().equals(f.getAbsoluteFile())) {
                    this.au.salvarArquivoProperties(this.ARQ_CONFIG_IMGFUNDO, "bg.acesso", "");
                }

                lblImagem.setIcon(null);
                // Selecting the blank entry fires the listener, which clears arquivoSelecionado so
                // a later apply stores no image.
                this.comboImagens.setSelectedItem("");

                this.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                break;

            case JOptionPane.NO_OPTION:
                break;
            case JOptionPane.CANCEL_OPTION:
                break;
        }
    }
}
