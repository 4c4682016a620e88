package util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filefilter que aceita apenas arquivos no formato PDF.
 *
 *
 */
public class PdfFileFilter extends FileFilter {

    public PdfFileFilter() {
    }

    public static boolean acceptFile(File f) {
        String fileName = f.getAbsolutePath().toLowerCase();
        return f.isDirectory() || fileName.endsWith("pdf");
    }

    @Override
    public boolean accept(File f) {
        return acceptFile(f);
    }

    @Override
    public String getDescription() {
        return "Arquivos PDF (.pdf)";
    }
}
