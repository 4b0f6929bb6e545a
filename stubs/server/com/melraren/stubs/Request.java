package com.melraren.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request to the backend stand-in: method, path, query and form parameters, headers, cookies and body. */
public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    /** The body's bytes as sent (an upload's picture is not text). */
    public final byte[] bytes;
    private final Map<String, List<String>> headers;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        query = decode(exchange.getRequestURI().getRawQuery());
        bytes = exchange.getRequestBody().readAllBytes();
        body = new String(bytes, StandardCharsets.UTF_8);
        headers = exchange.getRequestHeaders();
    }

    public boolean is(String method, String path) {
        return this.method.equals(method) && this.path.equals(path);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) {
                return h.getValue().get(0);
            }
        }
        return null;
    }

    public String cookie(String name) {
        String cookies = header("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** The token of an "Authorization: Bearer" header, or null. */
    public String bearer() {
        String auth = header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The body as JSON, or null when it is empty. */
    public JsonElement json() {
        return body.isBlank() ? null : JsonParser.parseString(body);
    }

    /** The body's form fields (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
        return decode(body);
    }

    /** A query parameter, else a form field. */
    public String param(String name) {
        String value = query.get(name);
        return value != null ? value : form().get(name);
    }

    static Map<String, String> decode(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }
}
