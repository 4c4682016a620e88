package util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Essa classe foi criada para ser usada de última instância em caso de ocorrer
 * algum tipo de erro.
 */
public class ErroUtils {
    
    public static void processaErro(Exception e) {
        
        try {
            
            Date hoje = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String nome_arquivo = sdf.format(hoje);
            
            File theDir = new File("log/erros/");
            if (!theDir.exists()) {//Criando pasta de log de erros, se necessário!
                theDir.mkdir();
                theDir.mkdirs();
            }
            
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
