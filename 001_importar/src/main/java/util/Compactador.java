package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compacta uma pasta (o banco de dados em db/) em um arquivo zip. As entradas
 * ficam relativas à pasta compactada, pois o gerenciador de backup as
 * descompacta de volta dentro de db/.
 */
public class Compactador {

    public void zip(String pastaOrigem, String arquivoZip) throws IOException {
        File origem = new File(pastaOrigem);
        File destino = new File(arquivoZip);
        if (destino.getAbsoluteFile().getParentFile() != null) {
            destino.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destino))) {
            adicionar(zos, origem, "", destino.getAbsoluteFile());
        }
    }

    private void adicionar(ZipOutputStream zos, File pasta, String prefixo, File destino) throws IOException {
        File[] arquivos = pasta.listFiles();
        if (arquivos == null) {
            throw new IOException("Pasta não encontrada: " + pasta.getAbsolutePath());
        }
        for (File f : arquivos) {
            if (f.getAbsoluteFile().equals(destino)) {
                continue;
            }
            if (f.isDirectory()) {
                zos.putNextEntry(new ZipEntry(prefixo + f.getName() + "/"));
                zos.closeEntry();
                adicionar(zos, f, prefixo + f.getName() + "/", destino);
            } else {
                zos.putNextEntry(new ZipEntry(prefixo + f.getName()));
                Files.copy(f.toPath(), zos);
                zos.closeEntry();
            }
        }
    }
}
