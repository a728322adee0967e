// Stand-in for the game's servers, which can't be had here: the global config, the SNS oAuth
// link (sns/mobile/oAuth.php) and the two SSV reward addresses, on one HTTPS server at
// 127.0.0.1:443. The app keeps its own addresses; the JVM's hosts file names these hosts
// 127.0.0.1 and its trust store holds this server's certificate (made by the build). The key store
// comes from the system property server.keystore.
package gameserver;

import com.dalvetra.commonlibrary.utils.AESCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServers {
    public static final int PORT = 443;
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    /** What the config address serves. */
    public static volatile String config = "{\"web_version\":1,\"event_popup\":{\"on\":false,\"url\":\"\",\"start\":0,\"end\":0}}";
    /** Game accounts linked to SNS accounts: "provider:uid" to {id, pw}. */
    public static final Map<String, String[]> accounts = new ConcurrentHashMap<>();

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/mobile/config/global_cfg.json", exchange -> answer(exchange, config));
        server.createContext("/sns/mobile/oAuth.php", exchange -> answer(exchange, oAuth(form(exchange))));
        server.createContext("/ssv/", exchange -> answer(exchange, reward(form(exchange))));
        server.start();
    }

    public static void register(int provider, String uid, String id, String pw) {
        accounts.put(provider + ":" + uid, new String[]{id, pw});
    }

    /** errCode 0 with the linked game account, 1 with u and w for an unlinked one, 2 without a uid. */
    static String oAuth(Map<String, String> request) {
        String uid = request.getOrDefault("a", "");
        String provider = request.getOrDefault("w", "");
        try {
            JSONObject answer = new JSONObject();
            String[] account = accounts.get(provider + ":" + uid);
            if (uid.isEmpty()) {
                answer.put("errCode", 2);
            } else if (account != null) {
                answer.put("errCode", 0).put("tygemID", account[0]).put("tygemPW", account[1]);
            } else {
                answer.put("errCode", 1).put("u", uid).put("w", provider);
            }
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reward is good when gCustom decrypts to "adNum^N^gTime" for this request's N and gTime:
     * code 0000; otherwise result false with code 9001.
     */
    static String reward(Map<String, String> request) {
        String[] custom = AESCipher.Decode(request.getOrDefault("gCustom", "")).split("\\^", -1);
        boolean good = custom.length == 3
                && custom[1].equals(request.getOrDefault("N", ""))
                && custom[2].equals(request.getOrDefault("gTime", ""));
        return "{\"result\":" + good + ",\"code\":\"" + (good ? "0000" : "9001") + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
