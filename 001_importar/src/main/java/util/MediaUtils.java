/*
 * Gives the classpath folders for images and reports, loads icons and the company logo, resizes
 * images and plays short sounds. Classpath lookups return an empty icon or stay silent when a
 * resource is missing. The logo comes from a file named in a properties file, with the program's
 * bundled logo as the fallback. Sound playback starts and returns at once, closing the clip when
 * it stops.
 */
package util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.ImageIcon;

/**
 * Caminhos de imagens/relatórios do programa, ícones, redimensionamento de imagens e sons.
 */
public class MediaUtils {

    /**
     * Paths start with a slash so getResource looks from the classpath root rather than from this
     * class's package.
     */
    private static final String PASTA_IMAGENS = "/recursos/imagens/";
    private static final String PASTA_RELATORIOS = "/recursos/relatorios/";
    private static final String PASTA_SONS = "/recursos/sons/";

    public static String pegaCaminhoIconeTela() {
        return PASTA_IMAGENS + "icone_minhaoficina.png";
    }

    public static String pegaPastaImagens() {
        return PASTA_IMAGENS;
    }

    public static String pegaPastaRelatorios() {
        return PASTA_RELATORIOS;
    }

    public ImageIcon pegaImageIcon(String nome) {
        URL url = getClass().getResource(PASTA_IMAGENS + nome);
        // A missing resource gives an empty ImageIcon instead of null, so callers need no null
        // check.
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }

    public ImageIcon pegaImagemGif(String nome) {
        return pegaImageIcon(nome);
    }

    /** Logo da empresa (db/img_emp, chave nome.logo); sem logo, o logo do programa. Lido pelo ImageIO, para o relatório manter a transparência. */
    public ImageIcon pegaImagemLogo() throws IOException {
        String nome = ArquivoUtils.lerArquivoProperties(ConfiguracoesProperties.IMGFUNDO_CONFIG_ARQ, "nome.logo");
        if (nome != null && !nome.trim().isEmpty()) {
            File logo = new File(ConfiguracoesProperties.EMP_IMG_PASTA, nome);
            if (logo.isFile()) {
                return new ImageIcon(ImageIO.read(logo));
            }
        }
        return new ImageIcon(ImageIO.read(getClass().getResource(PASTA_IMAGENS + "logo_minhaoficina_transparente.png")));
    }

    public BufferedImage redimensionarJPG(BufferedImage img, int largura, int altura) {
        // Math.max keeps each size at least 1, since BufferedImage rejects zero or negative sizes;
        // TYPE_INT_RGB has no alpha, so transparent areas do not survive.
        BufferedImage nova = new BufferedImage(Math.max(1, largura), Math.max(1, altura), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = nova.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Stretches the image to exactly the given size without keeping its aspect ratio.
        g.drawImage(img, 0, 0, nova.getWidth(), nova.getHeight(), null);
        g.dispose();
        return nova;
    }

    /** Preferência do usuário (userconfig tocar.som = 1). */
    public boolean userTocaSom() {
        // Comparing from the literal side gives false when the key or file is missing and the read
        // returns null.
        return "1".equals(ArquivoUtils.lerArquivoProperties(ConfiguracoesProperties.USER_CONFIG_ARQ, "tocar.som"));
    }

    public void playNotificationSound2() {
        tocarSom("notificacao2.wav");
    }

    public void playCashSound() {
        tocarSom("caixa.wav");
    }

    /**
     * The userTocaSom preference is not checked here.
     */
    private void tocarSom(String nome) {
        try {
            InputStream in = getClass().getResourceAsStream(PASTA_SONS + nome);
            if (in == null) {
                return;
            }
            AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            Clip clip = AudioSystem.getClip();
            // Closing the clip on STOP frees the audio line once playback ends, because this
            // method does not wait for it.
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.open(ais);
            clip.start();
        } catch (Exception e) {
            //sem saída de áudio: segue sem som
        }
    }
}
