/*
 * Tests Run through its command-line entry point and, by reflection, its private encode and decode
 * methods. The main helper swaps System.out for a buffer around Run.main so assertions can read
 * the text after the printed markers. decrypt round-trips a multi-block params value under a
 * freshly generated 1024-bit key pair.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import org.junit.Test;

public class RunTest {

    private static String main(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Run.main(args);
        System.setOut(stdout);
        return out.toString("UTF-8");
    }

    private static Object call(String name, String json, String key) throws Exception {
        Method method = Run.class.getDeclaredMethod(name, String.class, String.class);
        method.setAccessible(true);
        return method.invoke(null, json, key);
    }

    @Test
    public void encrypt() throws Exception {
        String out = main("1", "{\"params\":{\"id\":1},\"sign\":\"x\"}");
        JSONObject o = JSON.parseObject(out.split("加密后数据为======>")[1].trim());
        // 128 bytes is exactly one block of a 1024-bit key, so this short params object fits in a
        // single 117-byte chunk.
        assertEquals(128, Base64.getDecoder().decode(o.getString("params")).length);
        assertEquals("x", o.getString("sign"));
        assertTrue(main("1", "{\"sign\":\"x\"}").contains("加密后数据为======>{\"sign\":\"x\"}"));
    }

    @Test
    public void decrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Base64.Encoder base64 = Base64.getEncoder();
        // 150 copies of a three-byte UTF-8 character make this JSON text 468 bytes, four 117-byte
        // chunks, so encryption has to span several blocks.
        String params = "{\"name\":\"" + new String(new char[150]).replace('\0', '名') + "\",\"id\":1}";
        JSONObject encoded = (JSONObject) call("encode", "{\"params\":" + params + "}", base64.encodeToString(pair.getPublic().getEncoded()));
        String info = "{\"info\":\"" + encoded.getString("params") + "\",\"sign\":\"x\"}";
        JSONObject decoded = (JSONObject) call("decode", info, base64.encodeToString(pair.getPrivate().getEncoded()));
        assertEquals(JSON.parse(params), decoded.get("info"));
        assertEquals("x", decoded.getString("sign"));
        // This ciphertext was made under a key pair that Run.main is never given, and mode 2 is
        // expected to print the error marker instead of decrypted data.
        assertTrue(main("2", info).contains("异常!"));
    }
}
