package com.melraren.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the backend stand-in answers to one request: status, content type, headers and body. */
public final class Answer {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Answer(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Answer json(JsonElement body) {
        return json(200, body);
    }

    public static Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json", new Gson().toJson(body));
    }

    public static Answer text(String body) {
        return new Answer(200, "text/plain", body);
    }

    public static Answer html(String body) {
        return new Answer(200, "text/html; charset=utf-8", body);
    }

    public static Answer redirect(String location) {
        return new Answer(302, "text/plain", "").header("Location", location);
    }

    public Answer header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
