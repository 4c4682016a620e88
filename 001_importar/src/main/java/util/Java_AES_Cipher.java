/*
 * Encrypts and decrypts text with a fixed key. encrypt draws a fresh random IV on every call, so
 * the same text gives different output each time. decrypt splits the input on ':' and takes the
 * second part as the IV. Both methods print the error and return null on any failure, including
 * null input, a missing ':', a wrong key or bad padding.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra dos textos trocados com a API da nuvem: AES-128/CBC/PKCS5, texto no
 * formato base64(cifrado) + ":" + base64(iv). A mesma chave é usada pelo
 * servidor.
 */
public class Java_AES_Cipher {

    private static final byte[] CHAVE = "MinhaOficinaAPI1".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String texto) {
        try {
            // CBC needs an IV the size of the AES block, 16 bytes; it is sent alongside the
            // ciphertext because decrypt needs it.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHAVE, "AES"), new IvParameterSpec(iv));
            byte[] cifrado = c.doFinal(texto.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(cifrado) + ":" + Base64.getEncoder().encodeToString(iv);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String texto) {
        try {
            // trim drops surrounding whitespace, such as a trailing newline in a response; index 0
            // must hold the ciphertext and index 1 the IV.
            String[] partes = texto.trim().split(":");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHAVE, "AES"), new IvParameterSpec(Base64.getDecoder().decode(partes[1])));
            return new String(c.doFinal(Base64.getDecoder().decode(partes[0])), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
