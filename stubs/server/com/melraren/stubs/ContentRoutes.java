package com.melraren.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Content pages: the web pages the app's web screens load, and the e-mail link service that resolves a link to its web address.
 * Also the push server's stand-in (under /push/, where the push_url property points the push SDK): devices register with their
 * token and user (a registration without a user unregisters the user) and unregister (the device is dropped), engagements with a
 * pushed message's id are recorded.
 * And the e-catalogs (clearance, on sale, new products): each code answers, as plain text, the address of the search for the
 * catalogue's products that carry its flag.
 */
final class ContentRoutes implements Routes {
    private final BackendStandIn backend;

    ContentRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (request.path.startsWith("/push/api/v1/")) {
            return push(request);
        }
        if (!request.method.equals("GET")) {
            return null;
        }
        if (request.path.startsWith("/email/")) {
            return emailLink(request);
        }
        java.util.regex.Matcher ecatalog = java.util.regex.Pattern.compile("/api/v2/catalog/[^/]+/ecatalog/(N-[^/]+)").matcher(request.path);
        if (ecatalog.matches()) {
            JsonObject catalog = find("ecatalogs", ecatalog.group(1), null);
            return catalog == null ? null : Answer.text(CatalogueRoutes.url(java.util.Map.of("flag", catalog.get("flag").getAsString())));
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

    /** The push server: POST /push/api/v1/{register|unregister|engagement}/{apiKey}, form-encoded, and GET .../inapp_msg/{apiKey}, for an app the data names. */
    private Answer push(Request request) {
        String[] parts = request.path.split("/");
        JsonObject ok = new JsonObject();
        if (parts.length != 6 || find("pushApps", "/" + parts[5], null) == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "no such push app or service");
            return Answer.json(404, error);
        }
        if (parts[4].equals("inapp_msg") && request.method.equals("GET")) {
            return inAppMessages(parts[5].split("_")[0]);
        }
        java.util.Map<String, String> form = request.form();
        if (parts[4].equals("register") && form.containsKey("dt") && form.containsKey("di")) {
            JsonObject device = null;
            for (JsonElement e : backend.array("pushDevices")) {
                if (e.getAsJsonObject().get("di").getAsString().equals(form.get("di"))) {
                    device = e.getAsJsonObject();
                }
            }
            if (device == null) {
                device = new JsonObject();
                backend.array("pushDevices").add(device);
            }
            device.addProperty("di", form.get("di"));
            device.addProperty("dt", form.get("dt"));
            device.remove("usr");
            if (form.get("usr") != null && !form.get("usr").isEmpty()) {
                device.addProperty("usr", form.get("usr"));
            }
            return Answer.json(ok);
        }
        if (parts[4].equals("unregister") && form.containsKey("di")) {
            backend.array("pushDevices").asList().removeIf(e -> e.getAsJsonObject().get("di").getAsString().equals(form.get("di")));
            return Answer.json(ok);
        }
        if (parts[4].equals("engagement") && form.containsKey("ei")) {
            JsonObject engagement = new JsonObject();
            engagement.addProperty("ei", form.get("ei"));
            engagement.addProperty("di", form.get("di"));
            backend.array("pushEngagements").add(engagement);
            return Answer.json(ok);
        }
        JsonObject error = new JsonObject();
        error.addProperty("message", "missing fields");
        return Answer.json(400, error);
    }

    /** The in-app messages the data holds, each shown on its event with its content page (the url parameter, last, as the SDK reads it). */
    private Answer inAppMessages(String appId) {
        com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
        for (JsonElement e : backend.array("inAppMessages")) {
            JsonObject message = e.getAsJsonObject();
            JsonObject event = new JsonObject();
            for (String field : new String[] {"event_type", "start_ts", "expiry_ts"}) {
                event.add(field, message.get(field));
            }
            event.addProperty("action_uri", "pio-" + appId + "://show_iam?type=" + message.get("type").getAsString()
                    + "&url=" + backend.baseUrl() + message.get("page").getAsString().substring(1));
            JsonObject action = new JsonObject();
            action.add("ei", message.get("ei"));
            action.add("p_event_action", event);
            actions.add(action);
        }
        JsonObject answer = new JsonObject();
        // The app asks again a day later (its app-open events ask only once the time has come).
        answer.addProperty("next_req_time", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusDays(1)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")));
        answer.add("event_actions", actions);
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
