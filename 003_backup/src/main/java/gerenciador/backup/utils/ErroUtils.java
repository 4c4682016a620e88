/*
 * Writes an exception's stack trace to a text file under log/erros named by the current timestamp,
 * creating the folder first.
 */
package gerenciador.backup.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErroUtils {

    public static void processaErro(Exception e) {
        try {
            Date hoje = new Date();
            // The name has one-second resolution, and the FileWriter opens in append mode, so two
            // errors in the same second add to one file rather than overwrite it.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String nome_arquivo = sdf.format(hoje);
            new java.io.File("log/erros/").mkdirs();
            FileWriter fstream = new FileWriter("log/erros/" + nome_arquivo + ".txt", true);
            BufferedWriter out = new BufferedWriter(fstream);
            PrintWriter pWriter = new PrintWriter(out, true);
            e.printStackTrace(pWriter);

            fstream.close();
            out.close();
            pWriter.close();

        } catch (Exception ie) {
            throw new RuntimeException("Não foi possível gravar o erro no arquivo.", ie);

        }
    }

}
