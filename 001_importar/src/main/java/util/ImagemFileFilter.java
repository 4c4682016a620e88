/*
 * File chooser filter that shows directories, so the user can still navigate, and files whose
 * lowercased path ends in jpg, png or gif.
 */
package util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImagemFileFilter extends FileFilter{

    public static boolean acceptFile(File f) {

        // Lowercasing makes "FOTO.JPG" pass.
        String fileName = f.getAbsolutePath().toLowerCase();

        return (f.isDirectory())
                || fileName.endsWith("jpg")
                || fileName.endsWith("png")
                || fileName.endsWith("gif");

    }

    @Override
    public boolean accept(File f) {
        return acceptFile(f);
    }

    @Override
    public String getDescription() {
        return "Arquivos de imagem (.jpg, .png, .gif)";
    }

}
