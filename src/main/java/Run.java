/*
 * Parses a JSON object from the command line and passes one field through RSAUtils. Mode "1"
 * replaces "params" with its encoding under the built-in public key. Mode "2" replaces the "info"
 * string with its decoded text, read back as JSON. Blank or non-JSON input yields null, and an
 * object lacking the field comes back unchanged.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class Run {

    public static void main(String[] args) {
        String remotePrivateKey = "YOUR_PRIVATE_KEY";
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCP1OX1757FBg/DOaRy1MdIUSZLHkjiocvom9aLagpMz7JHKCjf9VdeKWo/zGHKSRE0vrrsV7BylpAHB4CVJ6uYOsh2n8Tfu4c3o/62ByC1Z+GLvccPw9YnbO0KFHz+XURcEFJsto1ePw7+73cwsxAVn3VIijA8ShJ8cLsBScbqbwIDAQAB";
        try {
            // args[0] selects the mode and args[1] carries the JSON text; with fewer than two
            // arguments the index error lands in the catch below, which prints only a generic
            // message.
            System.out.println("加密解密类型为=====>"+args[0]);
            System.out.println("数据为=====>"+args[1]);
            System.out.println("==============================");
            // Any mode other than "1" or "2" prints the headers and nothing more.
            if ("1".equals(args[0])) {
                System.out.println("类型为加密");
                System.out.println("============================");
                System.out.println("加密后数据为======>" +  encode(args[1],publicKey));
            }else if ("2".equals(args[0])) {
                System.out.println("类型为解密");
                System.out.println("=====================");
                System.out.println("解密后数据为======>" + decode(args[1],remotePrivateKey));
            }
        }catch (Exception e) {
            System.out.println("异常!");
        }
    }

    private static JSONObject decode( String params, String privateKey) {
        if (params == null || params.trim().isEmpty()) {
            return null;
        }
        JSONObject o;
        try {
            o = JSONObject.parseObject(params);
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        if (o == null || o.isEmpty() || !o.containsKey("info")) {
            return o;
        }
        String infoStr = o.getString("info");
        if (infoStr == null || infoStr.trim().isEmpty()) {
            return o;
        }
        String decodeStr = RSAUtils.decode(infoStr, privateKey);
        // JSON.parse turns the decoded text back into structured data, so "info" holds an object
        // or value rather than a string.
        o.put("info", JSON.parse(decodeStr));
        return o;
    }

    private static JSONObject encode(String params, String publicKey) {
        if (params == null || params.trim().isEmpty()) {
            return null;
        }
        JSONObject o;
        try {
            o = JSONObject.parseObject(params);
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        if (o == null || o.isEmpty() || !o.containsKey("params")) {
            return o;
        }
        Object paramsJsonO = o.get("params");
        if (paramsJsonO == null) {
            return o;
        }
        // toString serialises a nested object to JSON text first, so {"a":1} is encoded as that
        // string.
        o.put("params", RSAUtils.encode(paramsJsonO.toString(), publicKey));
        return o;
    }
}
