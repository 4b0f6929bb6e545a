// Stand-in for the app's commerce backend, which cannot be had here: a small HTTP server on 127.0.0.1
// (a free port) that keeps its data in memory, loaded from stubs/data/backend.json, and computes each
// answer from that data. Tests and the start command point the app's base URLs at it.
package com.melraren.stubs;

import com.google.gson.Gson;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class BackendStandIn implements AutoCloseable {
    private static final Path DATA = Paths.get("stubs", "data", "backend.json");

    private final HttpServer server;
    private final JsonObject data;
    /** Method and path of every request, in order, for tests to check what the app asked. */
    public final List<String> requests = new ArrayList<>();

    public BackendStandIn() throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's settings take: ends with "/", as UrlManager and ApiUrls need. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        synchronized (requests) {
            requests.add(method + " " + path);
        }
        JsonElement answer = route(method, path);
        if (answer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "no such resource: " + path);
            send(exchange, 404, error);
        } else {
            send(exchange, 200, answer);
        }
    }

    private JsonElement route(String method, String path) {
        if (method.equals("GET") && path.equals("/api/v1/category")) {
            return categoryPage();
        }
        if (method.equals("GET") && path.equals("/api/v1/category/groups")) {
            return categoryGroups();
        }
        return null;
    }

    private JsonObject categoryPage() {
        JsonObject page = new JsonObject();
        page.addProperty("categoryName", "All Categories");
        page.add("subcategories", categoryGroups());
        return page;
    }

    /** The top-level categories, each with the number of catalogue products filed under it. */
    private JsonArray categoryGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject group = c.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement p : data.getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("categoryId").equals(group.get("categoryId"))) {
                    count++;
                }
            }
            group.addProperty("name", group.get("name").getAsString() + " (" + count + ")");
            groups.add(group);
        }
        return groups;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
