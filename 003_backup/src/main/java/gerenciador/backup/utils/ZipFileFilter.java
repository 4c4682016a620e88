/*
 * Swing file-chooser filter that shows folders and files whose absolute path ends in zip, ignoring
 * case.
 */
package gerenciador.backup.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ZipFileFilter extends FileFilter {

    /**
     * Static, so the rule is callable without creating a filter.
     */
    public static boolean acceptFile(File f) {
        String fileName = f.getAbsolutePath().toLowerCase();
        return f.isDirectory() || fileName.endsWith("zip");
    }

    @Override
    public boolean accept(File f) {
        return acceptFile(f);

    }

    @Override
    public String getDescription() {
        return "Arquivos Zip (.zip)";
    }

}
