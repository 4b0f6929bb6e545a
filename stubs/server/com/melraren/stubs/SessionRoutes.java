package com.melraren.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Session and account: the sign-in page, tokens, user info, accounts. Issued tokens and session ids are kept in data "sessions" (token → user name). */
final class SessionRoutes implements Routes {
    private final BackendStandIn backend;

    SessionRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }

    /** A new token or session id for the user. */
    String issue(String username) {
        String token = UUID.randomUUID().toString();
        sessions().addProperty(token, username);
        return token;
    }

    /** The user whom the request's Bearer token, access-token header or session cookie names. */
    JsonObject user(Request request) {
        for (String token : new String[] {request.bearer(), request.header("gcom-access-token"),
                request.cookie("ASESSIONID"), request.cookie("JSESSIONID")}) {
            if (token != null && sessions().has(token)) {
                return find(sessions().get(token).getAsString());
            }
        }
        return null;
    }

    /** The user of that name in the accounts' data, or null. */
    JsonObject find(String username) {
        for (JsonElement account : backend.array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject sessions() {
        if (!backend.data.has("sessions")) {
            backend.data.add("sessions", new JsonObject());
        }
        return backend.data.getAsJsonObject("sessions");
    }
}
