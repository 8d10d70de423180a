package standin;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's two servers, which can't be reached from here: the backend's
 * {@code /api/mysql3/api_app.php} answers with the apps that a JSON data file holds, and the
 * registration server's {@code /api/gcm3/registerais.php} records each call's parameters in
 * {@link #registrations} and prints them. It listens on loopback only; the app reaches it when the
 * system property {@code pronetais.server} holds {@link #address()}.
 */
public final class StandInServer {
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public StandInServer(int port, Path appsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/mysql3/api_app.php", exchange -> reply(exchange, Files.readAllBytes(appsFile)));
        server.createContext("/api/gcm3/registerais.php", exchange -> {
            Map<String, String> parameters = query(exchange.getRequestURI().getRawQuery());
            registrations.add(parameters);
            System.out.println("registerais.php " + parameters);
            reply(exchange, "OK".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    /** The base address to put in {@code pronetais.server}. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server by itself: {@code [port] [apps file]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path apps = Paths.get(args.length > 1 ? args[1] : "stubs/standin/apps.json");
        System.out.println("Stand-in server at " + new StandInServer(port, apps).address());
    }
}
