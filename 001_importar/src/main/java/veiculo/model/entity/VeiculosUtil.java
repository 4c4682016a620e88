/*
 * Chooses the vehicle icon from a "tipo.icone" setting in db/config/veiculos.properties.
 * getTipoIcone reads the setting, and pegaIconeModulo and pegaStringIconeModulo map it to the same
 * image file names. The first returns a loaded ImageIcon, the second the resource URL as text.
 * Both switches must list the same types so the two forms stay consistent.
 */
package veiculo.model.entity;

import javax.swing.ImageIcon;

import util.ArquivoUtils;
import util.MediaUtils;

public class VeiculosUtil {

    private static final String ARQ_CONFIG_VEICULOS = "db/config/veiculos.properties";
    /**
     * Shared helper instances used by every static call below.
     */
    private static final ArquivoUtils AU = new ArquivoUtils();
    private static final MediaUtils MU = new MediaUtils();

    /**
     * Builds "img_" + type + "_" + tam + ".png"; for example "Moto 2" with tam 16 loads
     * img_moto2_16.png. Any unlisted type, including the "Carro" fallback, loads the img_carros
     * image just like "Carro 1".
     */
    public static ImageIcon pegaIconeModulo(int tam) {
        String TIPO_ICONE = getTipoIcone();
        switch (TIPO_ICONE) {
            case "Carro 1":
                return MU.pegaImageIcon("img_carros_" + tam + ".png");
            case "Carro 2":
                return MU.pegaImageIcon("img_carro2_" + tam + ".png");
            case "Moto 1":
                return MU.pegaImageIcon("img_moto_" + tam + ".png");
            case "Moto 2":
                return MU.pegaImageIcon("img_moto2_" + tam + ".png");
            case "Caminhão":
                return MU.pegaImageIcon("img_caminhao_" + tam + ".png");
            case "Trator 1":
                return MU.pegaImageIcon("img_trator_" + tam + ".png");
            case "Trator 2":
                return MU.pegaImageIcon("img_trator2_" + tam + ".png");
            case "Barco":
                return MU.pegaImageIcon("img_barco_" + tam + ".png");
            default:
                return MU.pegaImageIcon("img_carros_" + tam + ".png");
        }
    }

    /**
     * Asks ArquivoUtils for the setting on every call without keeping it; a missing or empty value
     * becomes "Carro", which no case matches, so callers fall to their default branch.
     */
    public static String getTipoIcone() {
        String TIPO_ICONE = AU.lerArquivoProperties(ARQ_CONFIG_VEICULOS, "tipo.icone");
        if (TIPO_ICONE == null || TIPO_ICONE.equals("")) {
            TIPO_ICONE = "Carro";
        }
        return TIPO_ICONE;
    }

    /**
     * getResource returns null when the image for that size is not on the classpath, and toString
     * then throws NullPointerException, so each listed type needs a file at every size requested.
     */
    public static String pegaStringIconeModulo(int tam) {
        String TIPO_ICONE = getTipoIcone();
        switch (TIPO_ICONE) {
            case "Carro 1":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_carros_" + tam + ".png").toString();
            case "Carro 2":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_carro2_" + tam + ".png").toString();
            case "Moto 1":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_moto_" + tam + ".png").toString();
            case "Moto 2":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_moto2_" + tam + ".png").toString();
            case "Caminhão":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_caminhao_" + tam + ".png").toString();
            case "Trator 1":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_trator_" + tam + ".png").toString();
            case "Trator 2":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_trator2_" + tam + ".png").toString();
            case "Barco":
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_barco_" + tam + ".png").toString();
            default:
                return VeiculosUtil.class.getResource(MediaUtils.pegaPastaImagens() + "img_carros_" + tam + ".png").toString();
        }
    }

}
