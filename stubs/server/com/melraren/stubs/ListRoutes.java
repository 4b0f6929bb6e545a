package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists and folders: lists, their items, folders. Lists live in data "lists" ({pk, name, owner,
 * accountNumber, shared, modified, folderPk, items[{sku, quantity, comments}]}), folders in
 * "folders" ({folderPk, name, owner, accountNumber}). A user sees the lists they own and the lists
 * shared on their accounts.
 */
final class ListRoutes implements Routes {
    private static final Pattern LIST = Pattern.compile("/api/v[12]/myaccount/list/(?:lite/)?(\\d+)(/entries/?|/entry(?:/([^/]+))?)?");
    private static final Pattern FOLDER = Pattern.compile("/api/v1/myaccount/folder/(\\d+)(?:/list/(\\d+))?");

    private final BackendStandIn backend;
    /** For the accounts and products that orders and lists both read. */
    private final OrderRoutes orders;
    /** For the places the branches stand in, where a list location is placed. */
    private final BranchRoutes branches;
    private long nextPk = 8796093100000L;

    ListRoutes(BackendStandIn backend) {
        this.backend = backend;
        this.orders = new OrderRoutes(backend);
        this.branches = new BranchRoutes(backend);
    }

    @Override
    public Answer route(Request request) {
        String path = request.path;
        if (!path.startsWith("/api/v1/myaccount/list") && !path.startsWith("/api/v2/myaccount/list")
                && !path.startsWith("/api/v2/myaccount/multipleLists") && !path.startsWith("/api/v1/myaccount/folder")
                && !path.equals("/api/v1/myaccount/addresses/shipping/typeahead") && !path.equals("/api/v1/myaccount/addresses/location")) {
            return null;
        }
        JsonObject user = backend.user(request);
        if (user == null) {
            return OrderRoutes.error(401, "Sign in first");
        }
        if (request.is("GET", "/api/v2/myaccount/lists")) {
            return Answer.json(listsPage(user, request));
        }
        if (request.is("GET", "/api/v2/myaccount/lists/typeahead")) {
            return Answer.json(typeahead(user, request));
        }
        if (request.is("GET", "/api/v1/myaccount/addresses/shipping/typeahead")) {
            return Answer.json(locations(user, request));
        }
        if (request.is("POST", "/api/v1/myaccount/addresses/location")) {
            return addLocation(user, request.json().getAsJsonObject());
        }
        if (request.is("POST", "/api/v2/myaccount/multipleLists")) {
            JsonArray out = new JsonArray();
            for (JsonElement pk : request.json().getAsJsonArray()) {
                JsonObject list = list(user, pk.getAsString());
                if (list != null) {
                    out.add(withItems(list));
                }
            }
            return Answer.json(out);
        }
        if (request.is("POST", "/api/v2/myaccount/list")) {
            return create(user, request.json().getAsJsonObject());
        }
        if (request.is("GET", "/api/v1/myaccount/folders")) {
            JsonArray out = new JsonArray();
            for (JsonObject folder : folders(user)) {
                out.add(folder(user, folder));
            }
            return Answer.json(out);
        }
        if (request.is("POST", "/api/v1/myaccount/folder")) {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject folder = new JsonObject();
            folder.addProperty("folderPk", String.valueOf(nextPk++));
            folder.addProperty("name", OrderRoutes.str(body, "name"));
            folder.addProperty("owner", OrderRoutes.str(user, "username"));
            folder.addProperty("accountNumber", OrderRoutes.str(body, "accountNo"));
            backend.array("folders").add(folder);
            JsonObject answer = new JsonObject();
            answer.addProperty("pk", OrderRoutes.str(folder, "folderPk"));
            return Answer.json(answer);
        }
        Matcher m = FOLDER.matcher(path);
        if (m.matches()) {
            return folderRoute(user, request, m.group(1), m.group(2));
        }
        m = LIST.matcher(path);
        if (m.matches()) {
            JsonObject list = list(user, m.group(1));
            if (list == null) {
                return OrderRoutes.error(404, "List not found");
            }
            return listRoute(request, list, m.group(2), m.group(3));
        }
        return null;
    }

    private Answer listRoute(Request request, JsonObject list, String sub, String sku) {
        String method = request.method;
        if (sub == null) {
            switch (method) {
                case "GET":
                    return Answer.json(withItems(list));
                case "DELETE":
                    backend.array("lists").remove(list);
                    return Answer.json(new JsonObject());
                case "PUT":
                    JsonObject data = request.json().getAsJsonObject().getAsJsonObject("myListFullData");
                    String name = OrderRoutes.str(data, "name");
                    if (!name.isEmpty() && !name.equals(OrderRoutes.str(list, "name")) && named(list.get("owner").getAsString(), name) != null) {
                        return taken("List has already been created");
                    }
                    if (!name.isEmpty()) {
                        list.addProperty("name", name);
                    }
                    if (data.has("shared")) {
                        list.add("shared", data.get("shared"));
                    }
                    if (data.has("items") && data.getAsJsonArray("items").size() > 0) {
                        for (JsonElement e : data.getAsJsonArray("items")) {
                            put(list, e.getAsJsonObject(), false);
                        }
                    }
                    touch(list);
                    return Answer.json(withItems(list));
                default:
                    return null;
            }
        }
        if (sub.startsWith("/entries") && method.equals("POST")) {
            for (JsonElement e : request.json().getAsJsonArray()) {
                put(list, e.getAsJsonObject(), true);
            }
            touch(list);
            return Answer.json(new JsonObject());
        }
        if (sku == null && method.equals("POST")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("code", request.query.get("code"));
            entry.addProperty("quantity", OrderRoutes.intParam(request.query.get("quantity"), 1));
            put(list, entry, true);
            touch(list);
            return Answer.json(new JsonObject());
        }
        if (sku != null && method.equals("DELETE")) {
            JsonArray items = list.getAsJsonArray("items");
            for (int i = items.size() - 1; i >= 0; i--) {
                if (OrderRoutes.str(items.get(i).getAsJsonObject(), "sku").equals(sku)) {
                    items.remove(i);
                }
            }
            touch(list);
            return Answer.json(new JsonObject());
        }
        return null;
    }

    /** Adds an entry ({code|sku, quantity|qty, itemComments}) to the list, or sets the quantity of the item it names. */
    private void put(JsonObject list, JsonObject entry, boolean add) {
        String sku = !OrderRoutes.str(entry, "sku").isEmpty() ? OrderRoutes.str(entry, "sku") : OrderRoutes.str(entry, "code");
        int quantity = OrderRoutes.intParam(!OrderRoutes.str(entry, "quantity").isEmpty() ? OrderRoutes.str(entry, "quantity")
                : OrderRoutes.str(entry, "qty"), 1);
        JsonArray items = list.getAsJsonArray("items");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (OrderRoutes.str(item, "sku").equals(sku)) {
                item.addProperty("quantity", add ? item.get("quantity").getAsInt() + quantity : quantity);
                if (entry.has("itemComments")) {
                    item.addProperty("comments", OrderRoutes.str(entry, "itemComments"));
                }
                return;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("sku", sku);
        item.addProperty("quantity", quantity);
        item.addProperty("comments", OrderRoutes.str(entry, "itemComments"));
        items.add(item);
    }

    private Answer create(JsonObject user, JsonObject model) {
        JsonObject data = model.getAsJsonObject("myListFullData");
        String name = OrderRoutes.str(data, "name").trim();
        if (name.isEmpty()) {
            return taken("Enter a list name");
        }
        if (named(OrderRoutes.str(user, "username"), name) != null) {
            return taken("List has already been created");
        }
        JsonObject list = new JsonObject();
        list.addProperty("pk", String.valueOf(nextPk++));
        list.addProperty("name", name);
        list.addProperty("owner", OrderRoutes.str(user, "username"));
        List<String> accounts = orders.accounts(user);
        list.addProperty("accountNumber", accounts.isEmpty() ? "" : accounts.get(0));
        list.addProperty("shared", data.has("shared") && data.get("shared").getAsBoolean());
        list.addProperty("folderPk", "");
        list.add("items", new JsonArray());
        if (model.has("addresses") && model.get("addresses").isJsonArray()) {
            list.add("addresses", model.get("addresses"));
        }
        if (data.has("items") && data.get("items").isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray("items")) {
                put(list, e.getAsJsonObject(), true);
            }
        }
        touch(list);
        backend.array("lists").add(list);
        JsonObject full = new JsonObject();
        full.addProperty("pk", OrderRoutes.str(list, "pk"));
        full.addProperty("name", name);
        full.addProperty("shared", list.get("shared").getAsBoolean());
        JsonObject answer = new JsonObject();
        answer.add("myListFullData", full);
        return Answer.json(answer);
    }

    private Answer folderRoute(JsonObject user, Request request, String folderPk, String listPk) {
        JsonObject folder = null;
        for (JsonObject f : folders(user)) {
            if (OrderRoutes.str(f, "folderPk").equals(folderPk)) {
                folder = f;
            }
        }
        if (folder == null) {
            return OrderRoutes.error(404, "Folder not found");
        }
        if (listPk != null) {
            JsonObject list = list(user, listPk);
            if (list == null) {
                return OrderRoutes.error(404, "List not found");
            }
            list.addProperty("folderPk", request.method.equals("POST") ? folderPk : "");
            return Answer.json(new JsonObject());
        }
        switch (request.method) {
            case "GET":
                return Answer.json(folder(user, folder));
            case "PUT":
                folder.addProperty("name", request.query.get("name"));
                return Answer.json(new JsonObject());
            case "DELETE":
                for (JsonElement l : backend.array("lists")) {
                    if (OrderRoutes.str(l.getAsJsonObject(), "folderPk").equals(folderPk)) {
                        l.getAsJsonObject().addProperty("folderPk", "");
                    }
                }
                backend.array("folders").remove(folder);
                return Answer.json(new JsonObject());
            default:
                return null;
        }
    }

    // ---- answers ----

    private JsonObject listsPage(JsonObject user, Request request) {
        List<JsonObject> lists = visible(user, "true".equals(request.query.get("ownedOnly")));
        if (request.query.containsKey("shared")) {
            lists.removeIf(l -> !request.query.get("shared").equals(OrderRoutes.str(l, "shared")));
        }
        Comparator<JsonObject> sort = "name".equals(request.query.get("sortBy"))
                ? Comparator.comparing(l -> OrderRoutes.str(l, "name").toLowerCase(Locale.US))
                : Comparator.comparing(l -> OrderRoutes.str(l, "modified"));
        // Names read A to Z and dates newest first unless the sort type says otherwise.
        if ("desc".equalsIgnoreCase(request.query.getOrDefault("sortType", "name".equals(request.query.get("sortBy")) ? "asc" : "desc"))) {
            sort = sort.reversed();
        }
        if (request.query.containsKey("latitude") && request.query.containsKey("longitude")) {
            // Near me: the lists with a location within the radius (miles), nearest first.
            double[] from = {Double.parseDouble(request.query.get("latitude")), Double.parseDouble(request.query.get("longitude"))};
            double radius = Double.parseDouble(request.query.getOrDefault("radius", "50"));
            lists.removeIf(l -> !l.has("addresses") || l.getAsJsonArray("addresses").isEmpty()
                    || BranchRoutes.miles(from, l.getAsJsonArray("addresses").get(0).getAsJsonObject()) > radius);
            sort = Comparator.comparingDouble(l -> BranchRoutes.miles(from, l.getAsJsonArray("addresses").get(0).getAsJsonObject()));
        }
        lists.sort(sort);
        int perPage = Math.max(1, OrderRoutes.intParam(request.query.get("perPage"), 16));
        // The home carousel counts pages from 0, the lists screen from 1: both mean the first page.
        int page = Math.max(1, OrderRoutes.intParam(request.query.get("pageNumber"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(lists.size(), page * perPage); i++) {
            rows.add(summary(lists.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentPage", page);
        answer.addProperty("totalCount", lists.size());
        answer.addProperty("totalPages", (lists.size() + perPage - 1) / perPage);
        answer.add("lists", rows);
        return answer;
    }

    private JsonObject typeahead(JsonObject user, Request request) {
        String term = request.query.getOrDefault("typeaheadString", "").replace("*", "").toLowerCase(Locale.US);
        JsonArray items = new JsonArray();
        for (JsonObject list : visible(user, "true".equals(request.query.get("ownedOnly")))) {
            if (OrderRoutes.str(list, "name").toLowerCase(Locale.US).contains(term)) {
                JsonObject owner = backend.session.find(OrderRoutes.str(list, "owner"));
                JsonObject item = new JsonObject();
                item.addProperty("hybrisPk", OrderRoutes.str(list, "pk"));
                item.addProperty("name", OrderRoutes.str(list, "name"));
                item.addProperty("firstName", owner == null ? "" : OrderRoutes.str(owner, "firstName"));
                item.addProperty("lastName", owner == null ? "" : OrderRoutes.str(owner, "lastName"));
                item.addProperty("shared", list.get("shared").getAsBoolean() ? 1 : 0);
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentPage", 1);
        answer.addProperty("totalNumberOfItems", items.size());
        answer.addProperty("pageCount", 1);
        answer.add("items", items);
        return answer;
    }

    /** The places a list can be tied to (AddressesPage of AddressGpl): the user's shipping addresses, then the list locations they added. */
    private JsonObject locations(JsonObject user, Request request) {
        String username = OrderRoutes.str(user, "username");
        String term = request.query.getOrDefault("typeaheadString", "").replace("*", "").toLowerCase(Locale.US);
        JsonObject shipping = backend.data.getAsJsonObject("userShippingAddresses");
        List<JsonObject> places = new ArrayList<>();
        if (shipping != null && shipping.has(username)) {
            shipping.getAsJsonArray(username).forEach(a -> places.add(a.getAsJsonObject()));
        }
        for (JsonElement l : backend.array("listLocations")) {
            if (OrderRoutes.str(l.getAsJsonObject(), "owner").equals(username)) {
                places.add(l.getAsJsonObject());
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject place : places) {
            String text = String.join(" ", OrderRoutes.str(place, "nickName"), OrderRoutes.str(place, "address1"),
                    OrderRoutes.str(place, "city"), OrderRoutes.str(place, "state"), OrderRoutes.str(place, "postalcode")).toLowerCase(Locale.US);
            if (text.contains(term)) {
                JsonObject item = new JsonObject();
                item.addProperty("hybrisPk", OrderRoutes.str(place, "identifier"));
                item.addProperty("nickname", OrderRoutes.str(place, "nickName"));
                item.addProperty("companyName1", OrderRoutes.str(place, "companyName1"));
                item.addProperty("address1", OrderRoutes.str(place, "address1"));
                item.addProperty("town", OrderRoutes.str(place, "city"));
                item.addProperty("state", OrderRoutes.str(place, "state"));
                item.addProperty("postalCode", OrderRoutes.str(place, "postalcode"));
                item.addProperty("country", "US");
                if (place.has("latitude")) {
                    item.addProperty("geoLocation", OrderRoutes.str(place, "latitude") + ", " + OrderRoutes.str(place, "longitude"));
                }
                item.addProperty("isLocation", place.has("latitude"));
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentPage", 1);
        answer.addProperty("pageCount", 1);
        answer.addProperty("totalNumberOfItems", items.size());
        answer.add("items", items);
        return answer;
    }

    /** Saves a named list location (LocationModel); one the app could not place gets the coordinates of its ZIP code or city. */
    private Answer addLocation(JsonObject user, JsonObject model) {
        String username = OrderRoutes.str(user, "username");
        String name = OrderRoutes.str(model, "nickName").trim();
        for (JsonElement l : backend.array("listLocations")) {
            if (OrderRoutes.str(l.getAsJsonObject(), "owner").equals(username) && OrderRoutes.str(l.getAsJsonObject(), "nickName").equalsIgnoreCase(name)) {
                return taken("Location has already been created");
            }
        }
        JsonObject location = new JsonObject();
        location.addProperty("identifier", String.valueOf(nextPk++));
        location.addProperty("owner", username);
        for (String key : new String[] {"nickName", "address1", "city", "state", "postalcode", "country"}) {
            location.addProperty(key, OrderRoutes.str(model, key).trim());
        }
        double latitude = OrderRoutes.str(model, "latitude").isEmpty() ? 0 : model.get("latitude").getAsDouble();
        double longitude = OrderRoutes.str(model, "longitude").isEmpty() ? 0 : model.get("longitude").getAsDouble();
        if (latitude == 0 && longitude == 0) {
            JsonArray found = branches.geocode(OrderRoutes.str(model, "postalcode")).getAsJsonArray("results");
            if (found.isEmpty()) {
                found = branches.geocode(OrderRoutes.str(model, "city") + " " + OrderRoutes.str(model, "state")).getAsJsonArray("results");
            }
            if (!found.isEmpty()) {
                JsonObject point = found.get(0).getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
                latitude = point.get("lat").getAsDouble();
                longitude = point.get("lng").getAsDouble();
            }
        }
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        location.addProperty("isLocation", true);
        backend.array("listLocations").add(location);
        return Answer.json(location);
    }

    /** A list as the lists screens read it (ProductsList), without its items. */
    private JsonObject summary(JsonObject list) {
        JsonObject out = new JsonObject();
        JsonObject owner = backend.session.find(OrderRoutes.str(list, "owner"));
        out.addProperty("pk", OrderRoutes.str(list, "pk"));
        out.addProperty("name", OrderRoutes.str(list, "name"));
        out.addProperty("skuCount", String.valueOf(list.getAsJsonArray("items").size()));
        out.addProperty("modifiedtime", OrderRoutes.str(list, "modified"));
        out.addProperty("formattedModifiedDate", LocalDate.parse(OrderRoutes.str(list, "modified").substring(0, 10)).format(
                DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)));
        out.addProperty("createdBy", orders.fullName(OrderRoutes.str(list, "owner")));
        out.addProperty("uid", OrderRoutes.str(list, "owner"));
        out.addProperty("firstName", owner == null ? "" : OrderRoutes.str(owner, "firstName"));
        out.addProperty("lastName", owner == null ? "" : OrderRoutes.str(owner, "lastName"));
        out.add("shared", list.get("shared"));
        out.addProperty("useincheckout", false);
        out.addProperty("folderPk", OrderRoutes.str(list, "folderPk"));
        out.addProperty("folderName", folderName(list));
        out.add("addresses", list.has("addresses") ? list.get("addresses") : new JsonArray());
        out.add("microLocations", new JsonArray());
        return out;
    }

    /** A list with its items, each with the catalogue's product data. */
    private JsonObject withItems(JsonObject list) {
        JsonObject out = summary(list);
        JsonArray items = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject listItem = new JsonObject();
            listItem.addProperty("sku", OrderRoutes.str(item, "sku"));
            listItem.add("quantity", item.get("quantity"));
            listItem.addProperty("itemComments", OrderRoutes.str(item, "comments"));
            listItem.addProperty("customerItemNote", OrderRoutes.str(item, "comments"));
            JsonObject row = new JsonObject();
            row.addProperty("productListPk", OrderRoutes.str(list, "pk") + "-" + OrderRoutes.str(item, "sku"));
            row.add("listItem", listItem);
            JsonObject product = orders.product(OrderRoutes.str(item, "sku"));
            if (product != null) {
                row.add("productData", ProductRoutes.markDiscontinued(backend, orders.productData(OrderRoutes.str(product, "code"), product.get("price").getAsDouble())));
            }
            items.add(row);
        }
        out.add("items", items);
        return out;
    }

    private JsonObject folder(JsonObject user, JsonObject folder) {
        JsonArray lists = new JsonArray();
        for (JsonObject list : visible(user, false)) {
            if (OrderRoutes.str(list, "folderPk").equals(OrderRoutes.str(folder, "folderPk"))) {
                JsonObject row = summary(list);
                row.addProperty("folderName", OrderRoutes.str(folder, "name"));
                row.addProperty("itemCount", row.get("skuCount").getAsString());
                lists.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("folderPk", OrderRoutes.str(folder, "folderPk"));
        out.addProperty("name", OrderRoutes.str(folder, "name"));
        out.add("lists", lists);
        return out;
    }

    // ---- shared ----

    private List<JsonObject> visible(JsonObject user, boolean ownedOnly) {
        String username = OrderRoutes.str(user, "username");
        List<String> accounts = orders.accounts(user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.array("lists")) {
            JsonObject list = e.getAsJsonObject();
            if (OrderRoutes.str(list, "owner").equals(username)
                    || !ownedOnly && list.get("shared").getAsBoolean() && accounts.contains(OrderRoutes.str(list, "accountNumber"))) {
                out.add(list);
            }
        }
        return out;
    }

    private JsonObject list(JsonObject user, String pk) {
        for (JsonObject list : visible(user, false)) {
            if (OrderRoutes.str(list, "pk").equals(pk)) {
                return list;
            }
        }
        return null;
    }

    private JsonObject named(String owner, String name) {
        for (JsonElement e : backend.array("lists")) {
            JsonObject list = e.getAsJsonObject();
            if (OrderRoutes.str(list, "owner").equals(owner) && OrderRoutes.str(list, "name").equalsIgnoreCase(name.trim())) {
                return list;
            }
        }
        return null;
    }

    private List<JsonObject> folders(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.array("folders")) {
            if (OrderRoutes.str(e.getAsJsonObject(), "owner").equals(OrderRoutes.str(user, "username"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The name of the folder that holds the list, or "" (the edit screen reads it to move the list out). */
    private String folderName(JsonObject list) {
        for (JsonElement e : backend.array("folders")) {
            if (OrderRoutes.str(e.getAsJsonObject(), "folderPk").equals(OrderRoutes.str(list, "folderPk"))) {
                return OrderRoutes.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static void touch(JsonObject list) {
        list.addProperty("modified", Instant.now().toString());
    }

    /** The error the create and edit screens read: the first of "errors", by its value. */
    private static Answer taken(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("resource", "name");
        error.addProperty("value", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.add("errors", errors);
        return Answer.json(400, answer);
    }
}
