/* Stand-in for the app's backend (not available): answers each command the app sends, POST
 * /s/api as a multipart form with the field cmd, from the files in data/, and serves the
 * templates at /s/svg/<sign>, their preview images at /s/img/<sign> and the pages at /html/<page>.
 * It prints the form of each command it is sent.
 * Run: java stubs/server/Backend.java PORT */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    private final Path data;
    private final String self;
    private final AtomicInteger accounts = new AtomicInteger();
    /** The app sends no session, so the stand-in serves one device: the account of its last login. */
    private volatile String account;

    public Backend(Path data, int port) {
        this.data = data;
        this.self = "http://127.0.0.1:" + port;
    }

    /** Starts the backend on the port; 0 takes a free one. */
    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend backend = new Backend(data, server.getAddress().getPort());
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get("stubs/server/data");
        HttpServer server = start(data, Integer.parseInt(args[0]));
        System.out.println("backend on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/s/svg/")) {
                send(exchange, 200, "image/svg+xml", Files.readAllBytes(data.resolve("svg").resolve(sign(path) + ".svg")));
            } else if (path.startsWith("/s/img/")) {
                if (!templates().stream().anyMatch(t -> t[3].equals(sign(path)))) throw new IOException("no image");
                send(exchange, 200, "image/png", Files.readAllBytes(data.resolve("img/preview.png")));
            } else if (path.startsWith("/html/")) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(data.resolve("html").resolve(sign(path))));
            } else if (path.equals("/s/api")) {
                Map<String, String> form = form(exchange);
                System.out.println("backend: " + form);
                String res = answer(form.getOrDefault("cmd", ""), form);
                String body = res == null
                        ? "{\"err\":\"1\",\"errType\":\"cmd\",\"errMsg\":\"unknown command or parameter\",\"errUserMsg\":\"Something went wrong\"}"
                        : "{\"res\":" + res + "}";
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String answer(String cmd, Map<String, String> p) throws IOException {
        switch (cmd) {
            case "Secret.getServer":
                return "{\"host\":\"" + self + "\",\"cdnHost\":\"" + self + "\"}";
            case "Color.isAppInReview":
                return "{\"androidCensor\":false,\"showAd\":\"0\"}";
            case "ColorFill.getHomePageV2": {
                List<String[]> all = templates();
                return "{\"newest\":" + template(all.get(all.size() - 1)) + ",\"tags\":" + topics() + ",\"category\":" + strings(categories()) + "}";
            }
            case "ColorFill.getCategoryList": {
                List<String> names = categories();
                return page(strings(names), names.size());
            }
            case "ColorFill.getList":
                return templatePage(p, t -> t[2].equals(p.get("category")));
            case "ColorFill.getListByTag":
                return templatePage(p, t -> t[5].equals(p.get("tagName")));
            case "ColorFill.getNext": {
                Set<String> ids = new LinkedHashSet<>(Arrays.asList(p.getOrDefault("ids", "").split(",")));
                ids.add(p.get("id"));
                for (String[] t : templates()) if (!ids.contains(t[0])) return template(t);
                return "null";
            }
            case "ColorFill.getShareData":
                return "{\"shareTitle\":\"Colour with me\",\"shareContent\":\"A picture I coloured\",\"shareImgUrl\":\"" + self + "/s/img/" + templates().get(0)[3] + "\"}";
            case "ColorFill.getPopupConfV3":
                return "{\"key\":\"welcome\",\"imageSign\":\"" + templates().get(0)[3] + "\",\"buttonText\":\"Open\",\"url\":\"" + self + "/html/usage.html\",\"dayCount\":1}";
            case "ColorFill.report":
                return p.containsKey("id") && p.containsKey("type") ? "true" : null;
            case "User.login": {
                String openId = p.get("openId");
                if (openId == null || openId.isEmpty()) return null;
                return account = "{\"id\":\"" + openId + "\",\"userId\":" + accounts.incrementAndGet() + ",\"nickName\":\"" + p.getOrDefault("nickName", "")
                        + "\",\"thirdType\":\"" + p.getOrDefault("thirdType", "") + "\",\"isVip\":false}";
            }
            case "User.getInfo":
                return account;
            case "User.destroy": {
                String destroyed = account;
                account = null;
                return destroyed == null ? null : "true";
            }
            default:
                return null;
        }
    }

    private String templatePage(Map<String, String> p, java.util.function.Predicate<String[]> filter) throws IOException {
        List<String> matching = new ArrayList<>();
        for (String[] t : templates()) if (filter.test(t)) matching.add(template(t));
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
        List<String> slice = matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size()));
        return page(array(slice), matching.size());
    }

    private static String page(String datas, int count) {
        return "{\"count\":" + count + ",\"datas\":" + datas + "}";
    }

    private static String template(String[] t) {
        return "{\"id\":\"" + t[0] + "\",\"name\":\"" + t[1] + "\",\"category\":\"" + t[2] + "\",\"imgSign\":\"" + t[3]
                + "\",\"colorImgSign\":\"" + t[3] + "\",\"priviewImg\":\"" + t[3] + "\",\"unlockType\":\"" + t[4] + "\"}";
    }

    private String topics() throws IOException {
        List<String> out = new ArrayList<>();
        for (String[] t : rows("topics.tsv")) out.add("{\"name\":\"" + t[0] + "\",\"imgSign\":\"" + t[1] + "\",\"banner\":\"" + t[2] + "\"}");
        return array(out);
    }

    private List<String> categories() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String[] t : templates()) names.add(t[2]);
        return new ArrayList<>(names);
    }

    private static String strings(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.add("\"" + v + "\"");
        return array(out);
    }

    private static String array(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    private List<String[]> templates() throws IOException {
        return rows("templates.tsv");
    }

    private List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line.split("\t"));
        }
        return out;
    }

    private static String sign(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The fields of a multipart form: each part's name and its text. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("name=\"([^\"]*)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
        while (m.find()) fields.put(m.group(1), m.group(2));
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body.length > 0) out.write(body);
        }
    }
}
