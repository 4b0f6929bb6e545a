package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Branches and curbside: branch search by distance, branch details, the default pickup branch, curbside check-in. */
final class BranchRoutes implements Routes {
    private static final String BRANCHES = "/api/v1/branches/";
    private static final String DEFAULT = "/api/v1/myaccount/branches/default";
    private final BackendStandIn backend;

    BranchRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        JsonObject user = backend.user(request);
        if (request.is("GET", BRANCHES + "search")) {
            return Answer.json(search(request, user));
        }
        if (request.is("GET", "/maps/api/geocode/json")) {
            return Answer.json(geocode(request.param("address")));
        }
        if (request.is("GET", "/maps/api/streetview/metadata")) {
            // Street View metadata always comes back here as having no imagery (ZERO_RESULTS). The
            // maps web API instead answers OK, with a pano_id and a location, wherever imagery
            // exists.
            JsonObject none = new JsonObject();
            none.addProperty("status", "ZERO_RESULTS");
            return Answer.json(none);
        }
        if (request.is("GET", BRANCHES + "match")) {
            JsonArray out = new JsonArray();
            for (JsonObject branch : branches()) {
                if (branch.getAsJsonObject("branchAddress").get("state").getAsString().equalsIgnoreCase(request.param("stateCode"))) {
                    out.add(shown(branch, user, null));
                }
            }
            return Answer.json(out);
        }
        if (request.method.equals("GET") && request.path.startsWith(BRANCHES)) {
            JsonObject branch = branch(request.path.substring(BRANCHES.length()));
            return branch == null ? error(404, "Branch not found") : Answer.json(shown(branch, user, null));
        }
        if (request.method.equals("GET") && request.path.matches("/api/v1/countries/[^/]+")) {
            // The country of that ISO code (curbside formats the contact's phone with it).
            String code = request.path.substring("/api/v1/countries/".length());
            for (JsonElement country : backend.array("countries")) {
                JsonObject c = country.getAsJsonObject();
                if (code.equals(text(c, "isocode"))) {
                    return Answer.json(c);
                }
            }
            return error(404, "Country not found");
        }
        if (request.path.matches("/api/v1/oms/orders/[^/]+/checkout/pickup/branch(/options)?") && user != null) {
            return orderPickupBranch(request, user, request.path.split("/")[5]);
        }
        if (request.is("PUT", DEFAULT) || request.is("POST", "/api/v1/curbside/pickup/submit")) {
            if (user == null) {
                return error(401, "Not signed in");
            }
            return request.path.equals(DEFAULT) ? setDefaultBranch(request, user) : curbside(request, user);
        }
        return null;
    }

    /** The pickup branch of an order awaiting approval: its options (the branches near the point or branch asked), or the one set ({identifier}). */
    private Answer orderPickupBranch(Request request, JsonObject user, String code) {
        JsonObject order = null;
        for (JsonElement o : backend.array("pendingOrders")) {
            if (code.equals(text(o.getAsJsonObject(), "code"))) {
                order = o.getAsJsonObject();
            }
        }
        if (order == null) {
            return error(404, "Order not found");
        }
        String current = order.has("branch") ? text(order, "branch") : defaultCode(user);
        if (request.path.endsWith("/options")) {
            JsonArray options = new JsonArray();
            for (JsonElement b : search(request, user)) {
                JsonObject option = new JsonObject();
                option.add("identifier", b.getAsJsonObject().get("branchCode"));
                option.addProperty("available", true);
                option.addProperty("currentOption", current.equals(text(b.getAsJsonObject(), "branchCode")));
                option.add("data", b);
                options.add(option);
            }
            return Answer.json(options);
        }
        JsonElement id = request.json() == null ? null : request.json().getAsJsonObject().get("identifier");
        if (id == null || id.isJsonNull() || branch(id.getAsString()) == null) {
            return error(400, "Branch not found");
        }
        order.addProperty("branch", id.getAsString());
        JsonObject state = new JsonObject();
        state.add("completedActions", new JsonArray());
        state.add("optionalActions", new JsonArray());
        state.add("requiredActions", new JsonArray());
        return Answer.json(state);
    }

    /** Branches within "miles" of the coordinates asked, or of the branch numbered, nearest first. */
    private JsonArray search(Request request, JsonObject user) {
        double[] from;
        String number = request.param("branchNumber");
        if (number != null) {
            JsonObject branch = branch(number);
            if (branch == null) {
                return new JsonArray();
            }
            from = new double[] {branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble()};
        } else {
            from = new double[] {Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
        }
        double miles = request.param("miles") == null ? 50 : Double.parseDouble(request.param("miles"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject branch : branches()) {
            JsonObject shown = shown(branch, user, from);
            if (shown.get("distance").getAsDouble() <= miles) {
                near.add(shown);
            }
        }
        near.sort(Comparator.comparingDouble(b -> b.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return out;
    }

    /** The maps web API's geocoding, for the places the branches stand in: a street address, city or ZIP code of a branch. */
    JsonObject geocode(String address) {
        JsonArray results = new JsonArray();
        // No address gives ZERO_RESULTS here, where the maps geocoding API answers
        // INVALID_REQUEST. The request's key parameter is never read, where the real API denies a
        // request that has no valid key.
        String wanted = address == null ? "" : address.toLowerCase().replace(",", " ").replaceAll("\\s+", " ").trim();
        for (JsonObject branch : branches()) {
            JsonObject a = branch.getAsJsonObject("branchAddress");
            String street = text(a, "address1").toLowerCase();
            String city = text(a, "city").toLowerCase();
            if (!wanted.isEmpty() && (wanted.startsWith(street) || wanted.equals(city) || wanted.equals(city + " " + text(a, "state").toLowerCase())
                    || wanted.equals(text(a, "postalcode")))) {
                JsonObject location = new JsonObject();
                location.add("lat", branch.get("latitude"));
                location.add("lng", branch.get("longitude"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                // Each result carries only geometry.location. The maps geocoding API's results
                // also give formatted_address, address_components, place_id and types.
                JsonObject result = new JsonObject();
                result.add("geometry", geometry);
                results.add(result);
                // The break stops at the first matching branch, so at most one result comes back,
                // while the geocoding API can return several for an ambiguous address.
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        // Only OK or ZERO_RESULTS is ever given. The maps API also has statuses such as
        // REQUEST_DENIED and OVER_QUERY_LIMIT.
        out.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return out;
    }

    /** Sets the user's default pickup branch ({identifier}), or clears it when the identifier is empty; SessionRoutes answers it ("defaultBranch"). */
    private Answer setDefaultBranch(Request request, JsonObject user) {
        JsonElement body = request.json();
        JsonElement id = body == null ? null : body.getAsJsonObject().get("identifier");
        String code = id == null || id.isJsonNull() ? "" : id.getAsString();
        if (!code.isEmpty() && branch(code) == null) {
            return error(400, "Branch not found");
        }
        user.addProperty("defaultBranch", code);
        return Answer.json(new JsonObject());
    }

    /**
     * Checks a pickup in: the order (by number, or the user's order at that branch for the company named) must be
     * the user's, ready for pickup at a curbside branch. Errors come back as header banners and field ("inline")
     * messages; success as a header the confirmation shows.
     */
    private Answer curbside(Request request, JsonObject user) {
        JsonObject form = request.json().getAsJsonObject();
        String number = text(form, "orderNumber");
        JsonObject order = null;
        for (JsonElement each : backend.array("orders")) {
            JsonObject o = each.getAsJsonObject();
            boolean byNumber = !number.isEmpty() && number.equals(text(o, "code"));
            boolean byCompany = number.isEmpty() && text(form, "branchCode").equals(text(o, "branch"))
                    && user.get("username").getAsString().equals(text(o, "username"));
            if ((byNumber || byCompany) && text(o, "status").equals("Ready for Pickup")) {
                order = o;
            }
        }
        JsonObject branch = branch(order == null ? text(form, "branchCode") : text(order, "branch"));
        JsonArray header = new JsonArray();
        JsonObject inline = new JsonObject();
        if (branch == null || !branch.get("curbsideEnabled").getAsBoolean()) {
            inline.addProperty("branchCode", "Curbside pickup currently not available at this branch.");
        } else if (order == null) {
            header.add(line(number.isEmpty() ? "We found no order ready for pickup for " + text(form, "companyName") + "."
                    : "We found no order " + number + " ready for pickup.", false));
        }
        if (text(form, "pickupPersonName").isEmpty()) {
            inline.addProperty("pickupPersonName", "Enter the name of the person picking up.");
        }
        if (text(form, "pickupPersonPhone").isEmpty()) {
            inline.addProperty("pickupPersonPhone", "Enter a phone number.");
        }
        JsonObject messages = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("curbsideMessages", messages);
        if (header.isEmpty() && inline.isEmpty()) {
            form.addProperty("username", user.get("username").getAsString());
            backend.array("curbsideCheckIns").add(form);
            header.add(line("Thank you, " + text(form, "pickupPersonName") + ".", true));
            header.add(line("Branch #" + branch.get("branchCode").getAsString() + " knows you are here; we bring order "
                    + text(order, "code") + " out to you.", false));
            JsonObject success = new JsonObject();
            success.add("header", header);
            messages.add("success", success);
            return Answer.json(answer);
        }
        JsonObject errors = new JsonObject();
        errors.add("header", header);
        errors.add("inline", inline);
        messages.add("errors", errors);
        return Answer.json(400, answer);
    }

    /** One banner line of a curbside header: a single message. */
    private static JsonArray line(String message, boolean important) {
        JsonObject item = new JsonObject();
        item.addProperty("message", message);
        item.addProperty("important", important);
        JsonArray line = new JsonArray();
        line.add(item);
        return line;
    }

    private List<JsonObject> branches() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement b : backend.array("branches")) {
            if (b.getAsJsonObject().has("branchCode")) {
                out.add(b.getAsJsonObject());
            }
        }
        return out;
    }

    /** The branch of that number; numbers are compared without leading zeros ("0101" is 101). */
    JsonObject branch(String number) {
        String wanted = number == null ? "" : number.replaceFirst("^0+", "");
        for (JsonObject branch : branches()) {
            if (branch.get("branchCode").getAsString().replaceFirst("^0+", "").equals(wanted) && !wanted.isEmpty()) {
                return branch;
            }
        }
        return null;
    }

    /** The user's default branch: the one set, else the first branch (as SessionRoutes answers it). */
    private String defaultCode(JsonObject user) {
        return user.has("defaultBranch") ? user.get("defaultBranch").getAsString() : branches().get(0).get("branchCode").getAsString();
    }

    /** The branch as the app reads it: with its distance from the point asked, and whether it is the user's default. */
    private JsonObject shown(JsonObject branch, JsonObject user, double[] from) {
        JsonObject out = branch.deepCopy();
        if (from != null) {
            out.addProperty("distance", Math.round(miles(from, branch) * 10) / 10.0);
        }
        out.addProperty("defaultPickupBranch", user != null && defaultCode(user).equals(branch.get("branchCode").getAsString()));
        return out;
    }

    /** Great-circle distance in miles to a branch or a place (its "latitude" and "longitude"). */
    static double miles(double[] from, JsonObject branch) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(branch.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(branch.get("longitude").getAsDouble() - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", "Error");
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.add("errors", errors);
        return Answer.json(status, out);
    }
}
