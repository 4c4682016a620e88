package gerenciador.backup.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Lê valores protegidos dos arquivos de configuração: texto em Base64 cifrado
 * com AES, com a chave derivada da senha interna do programa.
 */
public class ProtectedConfigFile {

    private static final String SENHA = "MinhaOficina-configuracao";

    public static String decrypt(String valor) throws Exception {
        byte[] chave = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(SENHA.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(chave, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(valor)), StandardCharsets.UTF_8);
    }
}
