package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the promoted-apps server, on this machine's loopback. GET /apps?app_id=..&category=..
 * (or the same as a POST form) answers a JSON array of {"app_name", "url", "app_img"} built from
 * apps.tsv for that category; GET /icons/NAME serves the icon files that app_img names.
 * Run from the repository root: java stubs/server/appserver/AppListServer.java [port]
 */
public class AppListServer {
    public static final int DEFAULT_PORT = 8765;

    public static HttpServer start(int port, Path dataDir) throws IOException {
        List<String> rows = Files.readAllLines(dataDir.resolve("apps.tsv"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", exchange -> {
            String form = exchange.getRequestURI().getRawQuery();
            if ("POST".equals(exchange.getRequestMethod())) {
                form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> params = parseForm(form);
            if (!params.containsKey("app_id") || !params.containsKey("category")) {
                send(exchange, 400, "text/plain", "app_id and category are required".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
            StringBuilder json = new StringBuilder("[");
            for (String row : rows) {
                String[] cells = row.split("\t");
                if (row.startsWith("#") || cells.length < 4 || !cells[0].equals(params.get("category"))) {
                    continue;
                }
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"app_name\":").append(quote(cells[1]))
                        .append(",\"url\":").append(quote(cells[2]))
                        .append(",\"app_img\":").append(quote(iconBase + cells[3])).append('}');
            }
            send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/icons/".length());
            Path icon = dataDir.resolve("icons").resolve(name).normalize();
            if (name.contains("/") || !Files.isRegularFile(icon)) {
                send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port, Paths.get("stubs", "server", "appserver"));
        System.out.println("App-list server on http://localhost:" + server.getAddress().getPort() + "/apps");
    }
}
