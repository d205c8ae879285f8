// Stand-in for the account's cloud server (a platform that commands devices, not rebuilt here):
// a small HTTPS server on 127.0.0.1 that keeps the account, sessions, devices, cameras, alarms
// and calls in memory, seeded from stubs/cloudstandin/seed-*.json, and answers the endpoints that
// the app calls in the shapes that the app parses. The app is pointed at it through its own
// server-address setting (LocalInfo.setCustomServer); the JVM trusts its certificate through
// javax.net.ssl.trustStore=stubs/cloudstandin/trust.p12 (see pom.xml).
// It answers on plain HTTP too, as a device in AP mode does (ApEndpoints), and runs the push
// server (PushServer).
package cloudstandin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CloudServer {

    /** One call as the handlers see it: method, path, the query and form parameters, headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        public byte[] bytes = new byte[0];

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? headers.get(name.toLowerCase()) : value;
        }
    }

    private static final Gson GSON = new Gson();

    /** The server's state; handlers read and change it under the server's lock. */
    public final JsonObject state;
    /** Every call received, oldest first, so that a run can tell what reached the server. */
    public final List<Call> calls = new ArrayList<>();
    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    private final HttpsServer server;
    /** Plain HTTP, for the devices on the phone's own network (a device's hotspot in AP mode). */
    private final HttpServer plain;
    final PushServer push;

    private CloudServer(File seed) throws Exception {
        // Each family of endpoints seeds its part of the state from its own seed-*.json file.
        state = new JsonObject();
        File[] seeds = seed.getParentFile().listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        for (File file : seeds == null ? new File[0] : seeds) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            part.entrySet().forEach(entry -> state.add(entry.getKey(), entry.getValue()));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(seed.getParentFile(), "server.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.setExecutor(server.getExecutor());
        plain.createContext("/", this::handle);
        push = new PushServer(ssl);
        Endpoints.register(this);
    }

    /** Starts a server seeded from stubs/cloudstandin/seed-*.json below the working directory. */
    public static CloudServer start() {
        try {
            CloudServer cloud = new CloudServer(new File("stubs/cloudstandin/seed.json"));
            cloud.server.start();
            cloud.plain.start();
            // The SADP search stand-in finds the device in AP mode here.
            System.setProperty("standin.ap.device", "127.0.0.1:" + cloud.plain.getAddress().getPort());
            return cloud;
        } catch (Exception ex) {
            throw new IllegalStateException("stand-in server did not start", ex);
        }
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The plain-HTTP address of the same endpoints. */
    public String plainUrl() {
        return "http://127.0.0.1:" + plain.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        plain.stop(0);
        try {
            push.stop();
        } catch (java.io.IOException ignored) {
            // its phones are gone already
        }
    }

    /**
     * The push server sends a push with these fields (id, apiKey, message, ext, t, sound) to the
     * phones whose push token a live session has registered; how many it reached.
     */
    public int xmpp(Map<String, String> fields) {
        List<String> tokens = new ArrayList<>();
        synchronized (this) {
            state.getAsJsonObject("sessions").entrySet().forEach(session -> {
                if (session.getValue().getAsJsonObject().has("pushToken")) {
                    tokens.add(session.getValue().getAsJsonObject().get("pushToken").getAsString());
                }
            });
        }
        return push.push(fields, tokens);
    }

    /** Routes "METHOD /path" (a trailing * matches any rest of the path) to a handler. */
    void route(String key, Function<Call, Object> handler) {
        routes.put(key, handler);
    }

    private Function<Call, Object> find(String method, String path) {
        for (Map.Entry<String, Function<Call, Object>> entry : routes.entrySet()) {
            String key = entry.getKey();
            int space = key.indexOf(' ');
            String routeMethod = key.substring(0, space);
            String routePath = key.substring(space + 1);
            boolean methodMatches = routeMethod.equals("*") || routeMethod.equals(method);
            boolean pathMatches = routePath.endsWith("*")
                    ? path.startsWith(routePath.substring(0, routePath.length() - 1))
                    : path.equals(routePath);
            if (methodMatches && pathMatches) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            // Each API family may sit under its own base path; the handlers see the path from
            // the first known root on.
            Call call = new Call(exchange.getRequestMethod(), URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/"));
            parse(exchange.getRequestURI().getRawQuery(), call.params);
            exchange.getRequestHeaders().forEach((name, values) -> call.headers.put(name.toLowerCase(), values.get(0)));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            call.body = body.toString("UTF-8");
            call.bytes = body.toByteArray();
            String type = call.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(call.body, call.params);
            }
            Object answer;
            int status = 200;
            synchronized (this) {
                calls.add(call);
                Function<Call, Object> handler = find(call.method, call.path);
                if (handler == null) {
                    status = 404;
                    answer = null;
                } else {
                    answer = handler.apply(call);
                }
            }
            byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg"
                    : answer instanceof String && ((String) answer).startsWith("<")
                    ? "application/xml; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
