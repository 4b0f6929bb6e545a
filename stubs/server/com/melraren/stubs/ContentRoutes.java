package com.melraren.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Content pages: the web pages the app's web screens load, and the e-mail link service that resolves a link to its web address. */
final class ContentRoutes implements Routes {
    private final BackendStandIn backend;

    ContentRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (!request.method.equals("GET")) {
            return null;
        }
        if (request.path.startsWith("/email/")) {
            return emailLink(request);
        }
        JsonObject page = find("pages", request.path, null);
        if (page == null) {
            return null;
        }
        String title = page.get("title").getAsString();
        return Answer.html("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>");
    }

    /** An e-mail's link, asked for as JSON, answers the web address it stands for ({webLinkUrl}); an unknown one is a 404. */
    private Answer emailLink(Request request) {
        JsonObject link = find("emailLinks", request.path, request.query.getOrDefault("_ri_", ""));
        if (link == null || !"application/json".equals(request.header("Accept"))) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "no such link");
            return Answer.json(404, error);
        }
        JsonObject answer = new JsonObject();
        answer.add("webLinkUrl", link.get("webLinkUrl"));
        return Answer.json(answer);
    }

    private JsonObject find(String key, String path, String id) {
        for (JsonElement e : backend.array(key)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("path").getAsString().equals(path) && (id == null || id.equals(entry.get("id").getAsString()))) {
                return entry;
            }
        }
        return null;
    }
}
