// Stand-in for the app's server (http://api.example), which can't be had here: the sign-in API on a
// loopback port. Every body, both ways, is JSON AES-encrypted (AES/ECB/PKCS5Padding, the app's key)
// and Base64-encoded. Points are counted per device id, one sign-in a day. JDK only.
// Start: java -cp target/classes server.ApiServer PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    static final String KEY = "YOUR_DECRYPT_KEY";
    static final int SIGN_IN_POINTS = 10;
    private static final Pattern DEVICE_ID = Pattern.compile("\"deviceid\"\\s*:\\s*\"([^\"]*)\"");
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, LocalDate> lastSignIn = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/signin.php", exchange -> api.answer(exchange, api::signIn));
        server.createContext("/api/signlist.php", exchange -> api.answer(exchange, api::signList));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("API server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized String signIn(String device) {
        LocalDate today = LocalDate.now();
        if (today.equals(lastSignIn.get(device))) {
            return "{\"code\":\"201\",\"message\":\"Already signed in today\"}";
        }
        lastSignIn.put(device, today);
        points.merge(device, SIGN_IN_POINTS, Integer::sum);
        return "{\"code\":\"200\",\"message\":\"Signed in: +" + SIGN_IN_POINTS + " points\"}";
    }

    private synchronized String signList(String device) {
        return "{\"code\":\"200\",\"userscore\":\"" + points.getOrDefault(device, 0) + "\",\"rewardlist\":[]}";
    }

    private void answer(HttpExchange exchange, Function<String, String> handler) throws IOException {
        String json;
        try {
            String params = crypt(Cipher.DECRYPT_MODE, exchange.getRequestBody().readAllBytes());
            Matcher device = DEVICE_ID.matcher(params);
            json = device.find() ? handler.apply(device.group(1)) : "{\"code\":\"400\",\"message\":\"No device id\"}";
        } catch (Exception e) {
            json = "{\"code\":\"400\",\"message\":\"Bad parameters\"}";
        }
        byte[] body;
        try {
            body = crypt(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Decrypt: Base64 text in, JSON out; encrypt: JSON in, Base64 text out. */
    private static String crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(data));
    }
}
