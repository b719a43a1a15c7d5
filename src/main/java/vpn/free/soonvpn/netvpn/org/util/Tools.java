/*
 * Encrypts request parameters and decrypts server replies with AES in ECB mode and PKCS5 padding,
 * Base64 on the wire, and shows short toasts. Encryption failures are thrown as unchecked
 * exceptions, while decryption failures become an empty string.
 */
package vpn.free.soonvpn.netvpn.org.util;

import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import vpn.free.soonvpn.netvpn.org.AppLoader;

public class Tools {
    private static final String KEY = "YOUR_DECRYPT_KEY";

    /**
     * 请求参数: 设备id和广告id的json, AES加密后Base64
     */
    public static String buildAdParams(String adId) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceid", Settings.Secure.getString(AppLoader.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        json.addProperty("adid", adId);
        try {
            // Worked size: the JSON with a 16-character device id and an empty ad id is 41 bytes,
            // which padding makes 48, and Base64 writes as 64 characters.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(json.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密服务器返回; 解不开时返回空串, 调用方按JSONException处理
     */
    public static String decryptParams(String text, String key) {
        try {
            // The MIME decoder accepts line breaks inside the reply.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // A new Cipher on each call, since a Cipher keeps state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static void showShort(String message) {
        Toast.makeText(AppLoader.applicationContext, message, Toast.LENGTH_SHORT).show();
    }
}
