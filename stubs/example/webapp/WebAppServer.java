/*
 * Stand-in for the app's own server, https://www.webapp.example, which can't be had here: a JDK
 * HTTPS server on 127.0.0.1:443 that answers the app's three /api routes: the update check from
 * the release file, the WeChat routes from the code it is sent and the nicknames it holds.
 * The hosts file stubs/hosts and the trust store the build makes point the app at it.
 */
package example.webapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class WebAppServer {
    /** The newest release that getNew answers with; a run may point it at another file. */
    public static Path release = Paths.get("stubs", "release.json");
    /** The openid bound to each Authorization token by the cash-out binding. */
    public static final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** The WeChat nickname of each openid that has one. */
    public static final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private static HttpsServer server;

    interface Answer {
        String of(HttpExchange exchange) throws IOException;
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        route("/api/app/user/sys/getNew", "POST", exchange -> new String(Files.readAllBytes(release), StandardCharsets.UTF_8));
        route("/api/wechat/autho/appOpenid", "GET", exchange -> {
            String openid = openid(code(exchange));
            String nickname = nicknames.get(openid);
            return "{\"openid\":\"" + openid + "\"" + (nickname == null ? "" : ",\"nickname\":\"" + nickname + "\"") + "}";
        });
        route("/api/wechat/autho/user/appOpenid", "POST", exchange -> {
            String openid = openid(code(exchange));
            bindings.put(exchange.getRequestHeaders().getFirst("Authorization"), openid);
            return "{\"bound\":true,\"openid\":\"" + openid + "\"}";
        });
        server.start();
    }

    /** The openid that WeChat sign-in gives for an authorization code. */
    public static String openid(String code) {
        return "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String code(HttpExchange exchange) {
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith("code=")) {
                return pair.substring(5);
            }
        }
        return "";
    }

    private static void route(String path, String method, Answer answer) {
        server.createContext(path, exchange -> {
            boolean allowed = method.equals(exchange.getRequestMethod());
            byte[] body = allowed ? answer.of(exchange).getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(allowed ? 200 : 405, allowed ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
