// Stand-in for the city's services server, which is not available here: login and registration, users kept in memory.
package cityserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CityServicesServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final HttpServer server;

    /** Listens on this machine at port, or at a free port for 0. */
    public CityServicesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> answer(exchange, false));
        server.createContext("/registration", exchange -> answer(exchange, true));
        server.start();
    }

    public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    private void answer(HttpExchange exchange, boolean registration) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part.substring(0, Math.max(split, 0)));
            if (name.find()) parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
        }
        Map<String, String> user = users.get(parts.get("email"));
        int status = 200;
        if (registration && user != null) {
            status = 409;
            body = "Uživatel s tímto e-mailem už je registrován";
        } else if (!registration && (user == null || !user.get("password").equals(parts.get("password")))) {
            status = 401;
            body = "Nesprávný e-mail nebo heslo";
        } else {
            if (registration) users.put(parts.get("email"), user = parts);
            body = new Gson().toJson(Map.of("email", user.get("email"), "firstname", user.get("name"),
                    "surname", user.get("lastName"), "phone", user.get("phone")));
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
