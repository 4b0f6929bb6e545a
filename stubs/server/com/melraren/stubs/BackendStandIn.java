// Stand-in for the app's commerce backend, which cannot be had here: a small HTTP server on 127.0.0.1
// (a free port) that keeps its data in memory, loaded from stubs/data/*.json, and computes each
// answer from that data and from what earlier requests changed. One route class an area answers the
// requests. Tests and the start command point the app's base URLs at it.
package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BackendStandIn implements AutoCloseable {
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    /** Everything the stand-in holds: the data files' keys, and what requests changed since. */
    public JsonObject data;
    /** Method and path of every request, in order, for tests to check what the app asked. */
    public final List<String> requests = new ArrayList<>();
    final SessionRoutes session = new SessionRoutes(this);
    private final List<Routes> routes = List.of(
            session,
            new AccountRoutes(this),
            new CatalogueRoutes(this),
            new ProductRoutes(this),
            new CartRoutes(this),
            new OrderRoutes(this),
            new ListRoutes(this),
            new BranchRoutes(this),
            new KeepStockRoutes(this),
            new ContentRoutes(this));

    public BackendStandIn() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads the data files again, forgetting what earlier requests changed; the arrays of a key that several files name are joined. */
    public synchronized void reset() throws IOException {
        JsonObject loaded = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA, "*.json")) {
            List<Path> sorted = new ArrayList<>();
            files.forEach(sorted::add);
            sorted.sort(null);
            for (Path file : sorted) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        if (loaded.has(e.getKey()) && e.getValue().isJsonArray()) {
                            loaded.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        } else {
                            loaded.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        data = loaded;
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The base URL the app's settings take: ends with "/", as UrlManager and ApiUrls need. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The user whom the request's token or session cookie identifies, or null. */
    public JsonObject user(Request request) {
        return session.user(request);
    }

    /** The array under key in data, made when it is missing. */
    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        synchronized (requests) {
            requests.add(request.method + " " + request.path);
        }
        Answer answer = null;
        try {
            synchronized (this) {
                for (Routes area : routes) {
                    answer = area.route(request);
                    if (answer != null) {
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("message", "stand-in failed: " + e);
            answer = Answer.json(500, error);
        }
        if (answer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "no such resource: " + request.path);
            answer = Answer.json(404, error);
        }
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, Answer answer) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", answer.contentType);
        answer.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
