/*
 * Encrypts UTF-8 text with a Base64 X.509 RSA public key and decrypts Base64 ciphertext with a
 * Base64 PKCS#8 private key, both through one block-splitting helper. encode reserves 11 bytes of
 * each block for padding, while decode reserves none because each ciphertext block fills the whole
 * modulus. Any failure is rethrown as IllegalStateException.
 */
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

public class RSAUtils {

    public static String encode(String text, String publicKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            // The 11 is the PKCS#1 v1.5 padding overhead, so a 1024-bit key takes at most 117
            // plaintext bytes per block.
            return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8), 11));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
            return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text), 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // RSA takes one block at a time: the key's byte length, less the padding when encrypting.
    private static byte[] doFinal(int mode, Key key, byte[] data, int padding) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(mode, key);
        // For a 1024-bit modulus this gives 128 bytes: encrypting 300 bytes makes chunks of 117,
        // 117 and 66, which come out as 384 bytes, and decoding splits those back into 128-byte
        // blocks.
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - padding;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
