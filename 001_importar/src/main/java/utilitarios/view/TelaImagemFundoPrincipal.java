/*
 * Lets the user pick the main window's background image in a modal dialog. It lists the images in
 * the fundos folder in a combo box whose first entry is blank, shows the selected one scaled into
 * a label, and can import, delete or apply an image. The combo's item listener is the hub: the
 * navigation buttons, deletion and import all change the selection, and the listener then updates
 * arquivoSelecionado and the preview. Applying writes a path to key bg.principal of a properties
 * file and hides the dialog. That path is the selected file, or its copy under db/img_emp once an
 * image was imported, or an empty string for the blank entry.
 */
package utilitarios.view;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import util.ArquivoUtils;
import util.ErroUtils;
import util.MediaUtils;

public class TelaImagemFundoPrincipal extends JDialog
{
        
    /**
     * Properties file whose key bg.principal holds the absolute path of the current background, or
     * an empty string meaning the default background.
     */
    private final String ARQ_CONFIG_IMGFUNDO = "db/config/fundo_atual.properties";
    /**
     * Relative folder, resolved against the working directory, that holds the selectable
     * backgrounds; imported images are written here too.
     */
    private final String PASTA_FUNDOS        = "fundos";
    /**
     * Folder holding the fixed copy bg_principal.jpg, which the apply action deletes and rewrites.
     */
    private final String PASTA_IMG_EMP       = "db/img_emp";
    
    /**
     * File behind the current combo selection. The item listener sets it to null for the blank
     * entry or a missing path, and the apply action reads that null as "use the default
     * background".
     */
    private File arquivoSelecionado;
    /**
     * Absolute path last written to the properties file by the apply action, exposed through
     * getImagemSelecionada.
     */
    private String imagemSelecionada;
    
    /**
     * Raw listing of PASTA_FUNDOS, subfolders and non-images included; null when the folder is
     * missing.
     */
    private File[] arqs_padrao_fundos;
    /**
     * Only the entries of arqs_padrao_fundos whose extension passed the image filter, rebuilt on
     * each refill.
     */
    private List<File> listaImagens;
    
    private java.awt.Frame pai;    
    private final ArquivoUtils au;
    private final MediaUtils mu;
    
    /**
     * Set to true by an import and not reset anywhere in this class, so every later apply with a
     * non-blank selection copies the selected file to bg_principal.jpg instead of storing its own
     * path.
     */
    private boolean imagem_adicionada;
    
    /**
     * The order matters: components must exist before anything touches the combo, and au and mu
     * must be assigned before preencheComboImagens runs. Filling the combo fires the item
     * listener, which reads the properties file through au and scales previews through mu.
     */
    public TelaImagemFundoPrincipal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // The icon path comes from MediaUtils and is resolved as a classpath resource of this
        // class.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        
        pai = parent;
        au = new ArquivoUtils();
        mu = new MediaUtils();
        preencheComboImagens();
    }

    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // Disposing on close releases the dialog, while the apply action only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imagem da Tela Principal");
        setResizable(false);

        lblTela.setFont(new java.awt.Font("Microsoft YaHei", 1, 18)); // NOI18N
        lblTela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_mudarback_20.png"))); // NOI18N
        lblTela.setText("Imagem da Tela Principal");

        btnImagemAnterior.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        btnImagemAnterior.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/leftarrow.png"))); // NOI18N
        btnImagemAnterior.setText("Anterior");
        btnImagemAnterior.setEnabled(false);
        btnImagemAnterior.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnImagemAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImagemAnteriorActionPerformed(evt);
            }
        });

        comboImagens.setFont(new java.awt.Font("Microsoft YaHei", 0, 11)); // NOI18N
        // Placeholder items that preencheComboImagens replaces in the constructor.
        comboImagens.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The combo, the arrows and the delete and apply buttons all start disabled;
        // preencheComboImagens or an import turns them on.
        comboImagens.setEnabled(false);
        comboImagens.addItemListener(new java.awt.event.ItemListener() {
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
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProximaImagemActionPerformed(evt);
            }
        });

        painelImagens.setBackground(new java.awt.Color(153, 153, 153));
        painelImagens.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        javax.swing.GroupLayout painelImagensLayout = new javax.swing.GroupLayout(painelImagens);
        painelImagens.setLayout(painelImagensLayout);
        painelImagensLayout.setHorizontalGroup(
            painelImagensLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblImagem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        painelImagensLayout.setVerticalGroup(
            painelImagensLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblImagem, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
        );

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
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAplicarImagemActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(painelImagens, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnImagemAnterior)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboImagens, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnProximaImagem))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTela)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bfOpcoes, javax.swing.GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAplicarImagem)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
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

        // pack lays out the dialog, so lblImagem already has a real width and height when the
        // constructor later scales the first preview to it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnProximaImagemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnProximaImagemActionPerformed
    {//GEN-HEADEREND:event_btnProximaImagemActionPerformed
        // The selection wraps around. With the blank entry plus three images (count 4), index 3
        // goes back to 0. The new index fires the item listener, which updates the preview.
        int index_selecionado = comboImagens.getSelectedIndex();
        int ultimo_index =  comboImagens.getItemCount() - 1;
        
        if(index_selecionado == ultimo_index)
        {
            comboImagens.setSelectedIndex(0);
        }
        else
        {
            comboImagens.setSelectedIndex(index_selecionado + 1);
        }
    }//GEN-LAST:event_btnProximaImagemActionPerformed

    private void btnImagemAnteriorActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnImagemAnteriorActionPerformed
    {//GEN-HEADEREND:event_btnImagemAnteriorActionPerformed
        int index_selecionado = comboImagens.getSelectedIndex();
        int ultimo_index =  comboImagens.getItemCount() - 1;
        
        // Mirror of the next button: from index 0 (the blank entry) it jumps to the last index,
        // e.g. 3 when there are four items.
        if(index_selecionado == 0)
        {
            comboImagens.setSelectedIndex(ultimo_index);
        }
        else
        {
            comboImagens.setSelectedIndex(index_selecionado - 1);
        }
    }//GEN-LAST:event_btnImagemAnteriorActionPerformed

    private void btnExcluirImagemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnExcluirImagemActionPerformed
    {//GEN-HEADEREND:event_btnExcluirImagemActionPerformed
        // The blank entry gives new File(""), which does not exist, so nothing happens when no
        // image is selected.
        String selec = comboImagens.getSelectedItem().toString();
        File f = new File(selec);
        
        if(f.exists())
        {
            excluirImagem(f);
            // Refilling the combo after a deletion drops the removed path and reselects the
            // configured background if it still exists.
            preencheComboImagens();
        }
    }//GEN-LAST:event_btnExcluirImagemActionPerformed

    private void btnAplicarImagemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAplicarImagemActionPerformed
    {//GEN-HEADEREND:event_btnAplicarImagemActionPerformed
        // A non-null file means a real image is selected; null means the blank entry or a path
        // that no longer exists.
        if(getArquivoSelecionado() != null) //SE O COMBODOS FUNDOS NAO ESTIVER EM BLANCO
        {
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            // Any earlier copy is removed first, so after this branch bg_principal.jpg exists only
            // if the copy below succeeds.
            File f = new File(PASTA_IMG_EMP + "/bg_principal.jpg");//A IMAGEM DA EMPRESA CASO TENHA É SEMPRE ESTE
            if(f.exists())
            {
                f.delete();
            }
            
            try
            {
                //SE A IMAGEM DE FUNDO FOI ADICIONADA POR SELEÇÃO DE UM ARQUIVO
                if(imagem_adicionada)
                {
                    //SETANDO O NOME PADRÃO DA IMAGEM PARA bg_principal
                    File arq_emp = new File(PASTA_IMG_EMP + "/bg_principal.jpg");
                    // Example: after importing praia.jpg, applying any selection copies that file
                    // to db/img_emp/bg_principal.jpg, and the property then holds the copy's
                    // absolute path rather than the path in fundos.
                    FileUtils.copyFile(getArquivoSelecionado(), arq_emp);
                    setImagemSelecionada(arq_emp.getAbsolutePath());
                }
                else //SENAO
                {
                    //SETANDO O ARQUIVO SELECIONADO QUE JA ESTOU UTILIZANDO COMO IMAGEM ATUAL DEIXOU COMO PADRAO
                    setImagemSelecionada(getArquivoSelecionado().getAbsolutePath());
                }
                
                //SALVANDO O NOME DO ARQUIVO DA FOTO ATUAL NO ARQUIVO DE PROPERTIES
                au.salvarArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal", getImagemSelecionada());
                    
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                
                // The dialog is hidden, not disposed, so a caller can still read
                // getImagemSelecionada afterwards.
                setVisible(false);
            } 
            catch (Exception e)
            {
                // On failure the dialog stays open with the normal cursor and the property is not
                // updated.
                e.printStackTrace();
                ErroUtils.processaErro(e);
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
        else //SE  O COMBOBOX DE IMAGENS ESTIVER EM BIANCO É PORQUE O USUÁRIO QUER A TELA PRINCIPAL COM FUNDO PADRÃO, ENTÃO
             // A FUNÇÃO É SALVAR '' NO ARQ DE PROPERTIES DE FUNDO_ATUAL.PROPERTIES
        {
            // Blank selection: the copy under db/img_emp is removed whenever the key could be
            // read, and an empty value is stored to restore the default background.
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            //APAGANDO O ARQ DE FOTO ATUAL QUE TEM O MESMO NOME DO ARQ ADICIONADO
            String caminho = au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal");
            
            if(caminho != null)
            {
                // Only the fixed copy is deleted here; images in fundos are left in place even if
                // the property pointed at one of them.
                File f = new File(PASTA_IMG_EMP + "/bg_principal.jpg");//SÓ A CÓPIA DA EMPRESA, NUNCA UM DOS FUNDOS
                if(f.exists())
                {
                    f.delete();
                }
            }
            
             //SALVANDO VALOR EM BRANCO NO ARQ DE PROPERTIES DE FUNDO_ATUAL
            au.salvarArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal", "");
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
            setVisible(false);
        }
    }//GEN-LAST:event_btnAplicarImagemActionPerformed

    private void btnAddImagemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddImagemActionPerformed
    {//GEN-HEADEREND:event_btnAddImagemActionPerformed
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        // Returns null when the user cancels, which only restores the cursor.
        File arq = au.abrirArquivoImagem(getPai());
        if(arq != null)
        {
            try
            {
                BufferedImage img = ImageIO.read(arq);
                // The import is scaled to the screen size, e.g. width 1920 and height 1080 on a
                // 1920x1080 display, before it is stored.
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                int width = (int) screenSize.getWidth();
                int height = (int) screenSize.getHeight();
                                
                img = mu.redimensionarJPG(img, width, height);
                String nome_arq = arq.getName(); //PEGANDO O NOME DO ARQUIVO
                // The file keeps its original name, so a file named logo.png is stored as JPEG
                // data under the name logo.png. A file with the same name as an existing
                // background overwrites it and adds a second combo entry with the same path.
                File arq_cop = new File(PASTA_FUNDOS + "/" + nome_arq); //COPIANDO PARA A PASTA FUNDOS
                // Written with the jpg format first, then recompressed in place by
                // comprimirImagemJpg.
                ImageIO.write(img, "jpg", arq_cop);//SE PRECISAR PODE SER QUALQUER FORMATO PASSAR PRO CONVERTER
                                                    //CONVERTENDO TOD OQUE FOR IMAGEM EM JPG QUE EH MAIS LEVE
                
                comprimirImagemJpg(arq_cop); //COMPRIMINDO ESSA IMAGEM AINDA MAIS
                
                //ADICIONANDO ESTE ARQUIVO DE IMAGEM NA COMBOBOX
                comboImagens.addItem(arq_cop.getAbsolutePath());//PREENCHO O COMBOBOX COM O CAMINHO ABSOLUTO DA IMAGEM
                // Selecting the new path fires the item listener, which already sets
                // arquivoSelecionado and the preview from the stored file.
                comboImagens.setSelectedItem(arq_cop.getAbsolutePath());
                setArquivoSelecionado(arq_cop);
                comboImagens.setEnabled(true);
                btnProximaImagem.setEnabled(true);
                btnImagemAnterior.setEnabled(true);
                btnExcluirImagem.setEnabled(true);
                btnAplicarImagem.setEnabled(true);
                
                // The stored, compressed file is read back and scaled to the preview label's
                // current size.
                img = ImageIO.read(arq_cop);//MANDANDO ELA SER REDIMENSIONADA, DO JEITO QUE MANDASTE ELA É MENOR QUE A LABEL
                
                img = mu.redimensionarJPG(img, lblImagem.getWidth(), lblImagem.getHeight());
                                    
                ImageIcon icon = new ImageIcon(img);
                lblImagem.setIcon(icon);
                                
                //SINALIZANDO QUE FOI ADICIONADA UMA IMAGEM DE FUNDO NOVA QUE NAO ESTAVA NA PASTA FUNDOS - PARA SALVAR SEU PROPRIO BACKGROUND
                imagem_adicionada = true;
                
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErroUtils.processaErro(e);
            }
        }
        else
        {
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        

    }//GEN-LAST:event_btnAddImagemActionPerformed

    private void comboImagensItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_comboImagensItemStateChanged
    {//GEN-HEADEREND:event_comboImagensItemStateChanged
        // A selection change fires one event for the old item and one for the new; only the
        // SELECTED one is handled, so each change is processed once.
        if(evt.getStateChange() == ItemEvent.SELECTED)
        {
            String selec = comboImagens.getSelectedItem().toString();
            File f = new File(selec);
            
            // The blank entry and paths deleted from disk fail this test, which clears the preview
            // and makes the apply action store the default background.
            if(f.exists())
            {
                setArquivoSelecionado(f);
                setaImagemTela(f);
            }
            else
            {
                lblImagem.setIcon(null);
                setArquivoSelecionado(null);
            }
            
        }
    }//GEN-LAST:event_comboImagensItemStateChanged

    /**
     * Recompresses a JPEG in place at quality 0.5 and reports any error through ErroUtils instead
     * of throwing.
     */
    public void comprimirImagemJpg(File input) 
    {
        try 
        {
            // The whole image must be in memory before the stream below opens, because opening a
            // FileOutputStream on the same path truncates the file.
            BufferedImage image = ImageIO.read(input);
            File compressedImageFile = new File(input.getAbsolutePath());
            
            OutputStream os = new FileOutputStream(compressedImageFile);

            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
            // Takes the first writer registered for the jpg format name.
            ImageWriter writer = writers.next();

            ImageOutputStream ios = ImageIO.createImageOutputStream(os);
            writer.setOutput(ios);

            ImageWriteParam param = writer.getDefaultWriteParam();

            // Explicit mode is required before setCompressionQuality may be called; 0.5 sits
            // midway on ImageIO's 0 to 1 quality scale.
            if (param.canWriteCompressed()) 
            {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(0.5f);
            }
            
            //NO 1 PARAMETRO ELE PEDE UMA IIOMETADATA MAS PODE NAO COLOCAR
            writer.write(null, new IIOImage(image, null, null), param);
            
            // The writer is disposed before its image stream and the underlying file stream are
            // closed.
            writer.dispose();
            ios.close();
            os.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }
    
    /**
     * Standalone launcher: builds the dialog on the event thread with a throwaway frame as owner
     * and ends the JVM when the window is closed.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                TelaImagemFundoPrincipal dialog = new TelaImagemFundoPrincipal(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                
                dialog.setVisible(true);
            }
        });
    }
    
    public final void preencheComboImagens()
    {
        File folder = new File(PASTA_FUNDOS);
        // listFiles returns null when the folder does not exist or is not a directory, which
        // leaves only the blank entry.
        arqs_padrao_fundos = folder.listFiles();
        listaImagens = new ArrayList<>();
        
        // Clearing and refilling the combo fires the item listener. The blank entry, added first
        // to an empty list, becomes the selection and sets arquivoSelecionado to null.
        comboImagens.removeAllItems();
        // The blank entry at index 0 represents the default background and is the target of the
        // wrap-around navigation.
        comboImagens.addItem("");
        
        if(arqs_padrao_fundos != null && arqs_padrao_fundos.length > 0)
        {
            for (File file : arqs_padrao_fundos)
            {
               if(!file.isDirectory())
               {
                   String extensao = FilenameUtils.getExtension(file.getName());
                   // The extension check is case-sensitive, so a file named FOTO.JPG is not
                   // listed.
                   if(extensao.equals("jpeg") || extensao.equals("jpg") || extensao.equals("png") || extensao.equals("gif"))
                   {
                       listaImagens.add(file);
                       comboImagens.addItem(file.getAbsolutePath());
                   }
               }
            }
            
            //HAVENDO ARQUIVOS NA PASTA FUNDOS, HABILITA OS BOTÕES PARA
            //PASSAR AS IMAGENS
            comboImagens.setEnabled(true);
            // The controls are enabled whenever the folder has any entry at all, even if, for
            // example, it holds only a subfolder and no image is listed.
            btnProximaImagem.setEnabled(true);
            btnImagemAnterior.setEnabled(true);
            btnExcluirImagem.setEnabled(true);
            btnAplicarImagem.setEnabled(true);
        }
        
        //VERIFICANDO SE O ARQUIVO DE PROPERTIES ATUAL ESTA PREENCHIDO
        String caminho = au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal");
        // A missing key or an empty value both mean no custom background is configured.
        boolean propertie_preenchido = (caminho != null && !caminho.equals(""));
                    
        //VERIFICANDO SE O ARQUIVO EXISTE
        boolean arquivo_existe = false;
        if(propertie_preenchido)
        {
            File f = new File(caminho);
            arquivo_existe = f.exists();
        }
                    
        // When the stored path is one of the listed absolute paths, selecting it previews it
        // through the item listener. A path that is not listed, such as the copy under db/img_emp,
        // leaves the blank entry selected.
        if(propertie_preenchido && arquivo_existe)
        {
            //SETAR O ITEM COMO O ARQUIVO DA FOTO ATUAL
            comboImagens.setSelectedItem(caminho);
        }
    }

    /**
     * Shows f scaled to the label's current width and height; errors are reported through
     * ErroUtils, and a read failure leaves the previous icon in place.
     */
    public void setaImagemTela(File f)
    {
        try
        {
            getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            BufferedImage img = ImageIO.read(f);
            img = mu.redimensionarJPG(img, lblImagem.getWidth(), lblImagem.getHeight());
            ImageIcon icon = new ImageIcon(img);
            lblImagem.setIcon(icon);
            getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    public void excluirImagem(File f)
    {
        // The custom buttons make the returned value the index of the chosen button: 0 for "Sim",
        // which equals YES_OPTION, and 1 for "Não". Closing the window returns CLOSED_OPTION. The
        // default button is "Não".
        Object[] options = {"Sim", "Não"};

        int n = JOptionPane.showOptionDialog(this, "Deseja excluir esta imagem?", "Excluir", 
        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);   

        switch(n) //ESCOLHA DA OPCAO SOBRE EXCLUIR A IMAGEM
        {
            // Only "Sim" acts; any other answer leaves the file and the properties untouched.
            case JOptionPane.YES_OPTION:

                getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                
                //LENDO O FUNDO ATUAL NO ARQ DE PROPERTIES
                String caminho = au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal");
                boolean propertie_preenchido = (caminho != null && !caminho.equals(""));
                
                f.delete();
                
                // The comparison uses absolute paths, not existence, so it still works after the
                // file is gone. The property is cleared only when it pointed at exactly this file.
                if(propertie_preenchido && new File(caminho).getAbsoluteFile().equals(f.getAbsoluteFile())) //VER SE O PROPERTIE APONTA PARA A IMAGEM EXCLUIDA
                {
                    //SE ESTAVA PREENCHIDO, SALVANDO EM BRANCO NO ARQ DE PROPERTIES
                    au.salvarArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal", "");
                }
                
                lblImagem.setIcon(null);
                // Selecting the blank entry fires the item listener, which sets arquivoSelecionado
                // to null before the caller refills the combo.
                comboImagens.setSelectedItem("");
                
                getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
            break;
        }
    }

    /**
     * Null until the apply action stores a path; stays unset when the blank entry is applied.
     */
    public String getImagemSelecionada()
    {
        return imagemSelecionada;
    }

    public void setImagemSelecionada(String imagemSelecionada)
    {
        this.imagemSelecionada = imagemSelecionada;
    }

    /**
     * Owner frame, passed to the file chooser helper when importing an image.
     */
    public java.awt.Frame getPai()
    {
        return pai;
    }

    public void setPai(java.awt.Frame pai)
    {
        this.pai = pai;
    }

    public File getArquivoSelecionado()
    {
        return arquivoSelecionado;
    }

    public void setArquivoSelecionado(File arquivoSelecionado)
    {
        this.arquivoSelecionado = arquivoSelecionado;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar bfOpcoes;
    private javax.swing.JButton btnAddImagem;
    private javax.swing.JButton btnAplicarImagem;
    private javax.swing.JButton btnExcluirImagem;
    private javax.swing.JButton btnImagemAnterior;
    private javax.swing.JButton btnProximaImagem;
    /**
     * Declared without a type argument, so its items are Objects and the handlers read them
     * through toString.
     */
    private javax.swing.JComboBox comboImagens;
    private javax.swing.JLabel lblImagem;
    private javax.swing.JLabel lblTela;
    private javax.swing.JPanel painelImagens;
    // End of variables declaration//GEN-END:variables
}
