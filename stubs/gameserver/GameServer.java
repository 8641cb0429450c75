/*
 * Stand-in for the game's backend (a game's server is not rebuilt here): a small HTTP server on
 * 127.0.0.1 that serves the server config, opens sessions, checks logins of a few known managers
 * and Facebook tokens, and serves the icon font, the splash image and the shop's package list and
 * consume endpoint. Start: java -cp target/classes gameserver.GameServer PORT
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves every path through one handler that picks a response by exact path (and, for
 * /shop/packages, by whether a POST body was sent), then always closes the exchange. Sessions live
 * only in memory: "/" and each login attempt issue a new random OFMSESSID cookie, and a login or
 * Facebook check passes only if the request's first Cookie pair is one issued before. The config
 * JSON embeds the base URL, so its port is the one actually bound. Each transactionId is booked at
 * most once, so a repeated consume with the same id reports PAYMENT_ALLOCATION_ALREADY_EXISTS
 * until the server restarts.
 */
public class GameServer {
    /** Managers that may log in: login name (or e-mail) and password. */
    public static final Map<String, String> MANAGERS = new HashMap<>();
    /** Facebook tokens whose account is connected to a manager. */
    public static final Set<String> FACEBOOK_TOKENS = new HashSet<>();

    static {
        MANAGERS.put("manager@example.com", "secret");
        MANAGERS.put("coach", "pitch");
        FACEBOOK_TOKENS.add("fb-connected-token");
    }

    private static final String FONT_FILE = "stubs/gameserver/ofm_custom.ttf";
    private static final String SPLASH_FILE = "stubs/gameserver/splash.png";

    private final HttpServer mServer;
    private final String mBase;
    private final Set<String> mSessions = new HashSet<>();
    private final Set<String> mBookedOrders = new HashSet<>();

    public GameServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        server.start();
        System.out.println("Game server stand-in at " + server.getBaseUrl());
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getBaseUrl() {
        return mBase;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String post = "POST".equals(exchange.getRequestMethod()) ? read(exchange.getRequestBody()) : "";
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(post);
        try {
            if (path.equals("/")) {
                setSessionCookie(exchange);
                send(exchange, 200, "text/html", "<html><body>OFM</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/native_app/config")) {
                send(exchange, 200, "application/json", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/login_check")) {
                String password = MANAGERS.get(form.get("login"));
                boolean valid = hasSession(exchange) && password != null && password.equals(form.get("password"));
                setSessionCookie(exchange);
                redirect(exchange, valid ? "/team/overview" : mBase + "/?performLogin=error");
            } else if (path.equals("/facebook_login_check")) {
                if (FACEBOOK_TOKENS.contains(query.get("token")) && hasSession(exchange)) {
                    setSessionCookie(exchange);
                    redirect(exchange, "/team/overview");
                } else {
                    send(exchange, 403, "application/json", "{\"error\":\"facebook_not_added\"}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/fonts/ofm_custom.ttf")) {
                send(exchange, 200, "font/ttf", Files.readAllBytes(Paths.get(FONT_FILE)));
            } else if (path.startsWith("/splash/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(SPLASH_FILE)));
            } else if (path.equals("/shop/packages") && post.isEmpty()) {
                send(exchange, 200, "application/json", ("[{\"id\":\"ofm.package.small\",\"name\":\"Small package\",\"amount\":100},"
                        + "{\"id\":\"ofm.package.large\",\"name\":\"Large package\",\"amount\":500}]").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/shop/packages")) {
                send(exchange, 200, "application/json", consume(form).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private String config() {
        StringBuilder servers = new StringBuilder();
        String[][] list = {{"DE2", "de_DE"}, {"AT", "de_AT"}, {"UK", "en_EN"}, {"PL", "pl_PL"}};
        for (String[] server : list) {
            servers.append(servers.length() == 0 ? "" : ",").append("{\"id\":\"").append(server[0])
                    .append("\",\"base_url\":\"").append(mBase)
                    .append("\",\"login_check_url\":\"/login_check\",\"facebook_login_check_url\":\"/facebook_login_check\"")
                    .append(",\"locale\":\"").append(server[1]).append("\",\"facebook_app_id\":\"100").append(server[0].length())
                    .append("\",\"hd_package_list_url\":\"/shop/packages\",\"recover_password_url\":\"/recover_password\"}");
        }
        return "{\"servers\":[" + servers + "],"
                + "\"amplitude\":{\"apiKey\":\"stand-in-key\",\"events\":{"
                + "\"REGISTRATION_FORM_VIEWED\":\"Registration form viewed\","
                + "\"REGISTRATION_SERVER_CHOSEN\":\"Registration server chosen\","
                + "\"REGISTRATION_CTA_PLAY_FOR_FREE\":\"Registration play for free\"}},"
                + "\"app\":{\"splash_screen_image_urls\":["
                + "{\"path\":\"" + mBase + "splash/portrait.png\",\"width\":480,\"height\":800,\"landscape\":false},"
                + "{\"path\":\"" + mBase + "splash/portrait_large.png\",\"width\":1080,\"height\":1920,\"landscape\":false},"
                + "{\"path\":\"" + mBase + "splash/landscape.png\",\"width\":800,\"height\":480,\"landscape\":true}]}}";
    }

    /** Books a purchase once: its data must be JSON with an order id and carry a signature. */
    private String consume(Map<String, String> form) {
        String data = form.getOrDefault("purchaseData", "");
        String orderId = form.getOrDefault("transactionId", "");
        String error;
        if (!data.trim().startsWith("{")) {
            error = "PURCHASE_DATA_NO_JSON";
        } else if (form.getOrDefault("dataSignature", "").isEmpty() || orderId.isEmpty()) {
            error = "PAYMENT_FAILED";
        } else if (!mBookedOrders.add(orderId)) {
            error = "PAYMENT_ALLOCATION_ALREADY_EXISTS";
        } else {
            return "{\"high_digit_response\":true,\"high_digit_errors\":{}}";
        }
        return "{\"high_digit_response\":false,\"high_digit_errors\":{\"" + orderId + "\":\"" + error + "\"}}";
    }

    private boolean hasSession(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return cookie != null && mSessions.contains(cookie.split(";")[0].trim());
    }

    private void setSessionCookie(HttpExchange exchange) {
        String session = "OFMSESSID=" + UUID.randomUUID().toString().replace("-", "");
        mSessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", session + "; path=/; HttpOnly");
    }

    private void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
