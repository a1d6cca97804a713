/*
 * Stand-in for the app's web service (the ".php" endpoints under Android_app/...): a small working
 * replacement on 127.0.0.1, built on the JDK's HTTP server. It keeps its data in memory, seeded
 * from stubs/server/seed.json, and answers each endpoint (matched by its file name, whatever the
 * folder) with the JSON that the app's handlers read, from what it holds and what the app posts.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** One endpoint: request parameters in, JSON text out. */
    interface Endpoint {
        String answer(Map<String, String> params) throws Exception;
    }

    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Tables by name, each a list of rows; seeded from seed.json, grown by posts. */
    final Map<String, JSONArray> tables = new HashMap<>();
    /** Every request seen, as "endpoint?params", for tests that check what the app sent. */
    final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public StubServer() throws Exception {
        reset();
        Endpoints.register(this);
    }

    /** Sets every table back to the seed data and forgets the requests seen. */
    public synchronized void reset() throws Exception {
        tables.clear();
        requests.clear();
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String name = it.next();
            tables.put(name, seed.getJSONArray(name));
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL that the app is pointed at. */
    public String start() throws Exception {
        startOn(new InetSocketAddress("127.0.0.1", 0));
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void startOn(InetSocketAddress address) throws Exception {
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A table's rows, for tests (the live table). */
    public synchronized JSONArray rows(String name) {
        return table(name);
    }

    /** The requests seen so far, for tests. */
    public synchronized List<String> requestsSeen() {
        return new ArrayList<>(requests);
    }

    JSONArray table(String name) {
        JSONArray t = tables.get(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Endpoint endpoint = endpoints.get(name);
            String body;
            int status = 200;
            synchronized (this) {
                requests.add(name + "?" + params);
                body = endpoint == null ? null : endpoint.answer(params);
            }
            if (body == null) {
                status = 404;
                body = "{\"success\":0,\"message\":\"unknown endpoint " + name + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static void parse(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
