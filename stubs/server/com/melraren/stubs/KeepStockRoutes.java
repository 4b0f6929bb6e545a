/*
 * Answers keep-stock requests by matching the path against fixed prefixes and regular expressions
 * in route, then reading or changing the JSON tree that backend.data holds under keepStock,
 * together with the backend's products and accounts arrays. Programs are found by walking
 * companies, then accounts, then programs, and a program id also matches by its digits alone,
 * which is how carts name their program. SKUs, bins, empty vending locations, custom fields,
 * on-hand quantities, carts and orders are changed in place in that tree, so later requests see
 * the changes, and new bin ids and cart entry keys come from counters kept there. Replies are
 * built with Gson and wrapped in Answer, errors as an error object with a status, and route gives
 * null for a path its branches don't handle.
 */
package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keep-stock (LorlaDor): companies, accounts, programs, bins, vending machines, mobile carts and their orders.
 * Data "keepStock": companies → accounts → programs (each with its SKUs and their bins, custom fields, vending
 * machines with empty locations and a screen position), carts, a barcode → SKU map, the print queue.
 */
final class KeepStockRoutes implements Routes {
    private static final String P = "/v1/lorlador/programs/";
    private static final Pattern PROGRAM = Pattern.compile(P + "program/([^/]+)/([^/]+)(/.*)?");
    private static final Pattern PROGRAM_EDIT = Pattern.compile(P + "([^/]+)/([^/]+)/(.+)");
    private static final Pattern CUSTOM_FIELDS = Pattern.compile(P + "program/([^/]+)/custom-fields");

    private final BackendStandIn backend;

    KeepStockRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        String path = request.path;
        if (path.startsWith("/ajax/lorlador/")) {
            return ajax(request, path.substring("/ajax/lorlador/".length()));
        }
        Matcher m = CUSTOM_FIELDS.matcher(path);
        if (m.matches()) {
            return customFields(request, program(m.group(1)));
        }
        m = PROGRAM.matcher(path);
        if (m.matches()) {
            JsonObject program = program(m.group(2));
            String rest = m.group(3) == null ? "" : m.group(3);
            if (program == null) {
                return error(404, "NOT_FOUND", "No program " + m.group(2));
            }
            if (rest.isEmpty() && request.method.equals("GET")) {
                return Answer.json(programPage(request, program));
            }
            if (rest.equals("/products-filter")) {
                return Answer.json(searchPage(request, program));
            }
            if (rest.startsWith("/product/") || rest.startsWith("/skus/")) {
                JsonObject entry = sku(program, rest.substring(rest.lastIndexOf('/') + 1));
                if (entry == null) {
                    return error(404, "NOT_FOUND", "The product is not in this program");
                }
                return Answer.json(rest.startsWith("/product/") ? existingProduct(entry) : itemDetail(entry));
            }
        }
        m = Pattern.compile("/v1/lorlador/products/([^/]+)").matcher(path);
        if (m.matches() && request.method.equals("GET")) {
            return lookup(m.group(1));
        }
        m = Pattern.compile("/v1/lorlador/inventory/([^/]+)/([^/]+)/manage-inventory").matcher(path);
        if (m.matches()) {
            return adjustOnHand(request, program(m.group(2)));
        }
        m = PROGRAM_EDIT.matcher(path);
        if (m.matches() && program(m.group(2)) != null) {
            return edit(request, program(m.group(2)), m.group(3));
        }
        if (path.equals("/api/v1/countries/US/subdivisions/leadFree")) {
            JsonArray states = new JsonArray();
            keepStock().getAsJsonArray("leadFreeStates").forEach(states::add);
            return Answer.json(states);
        }
        if (path.equals("/api/v1/countries/US/subdivisions")) {
            return Answer.json(subdivisions());
        }
        return null;
    }

    // ---- programs ----

    private JsonObject keepStock() {
        return backend.data.getAsJsonObject("keepStock");
    }

    private List<JsonObject[]> programs() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement c : keepStock().getAsJsonArray("companies")) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("accounts")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("programs")) {
                    out.add(new JsonObject[] {c.getAsJsonObject(), a.getAsJsonObject(), p.getAsJsonObject()});
                }
            }
        }
        return out;
    }

    private JsonObject program(String programId) {
        for (JsonObject[] row : programs()) {
            // A cart names its program by the digits of the program's id.
            if (row[2].get("programId").getAsString().equals(programId) || row[2].get("programId").getAsString().replaceAll("\\D", "").equals(programId)) {
                return row[2];
            }
        }
        return null;
    }

    private JsonObject[] owners(JsonObject program) {
        for (JsonObject[] row : programs()) {
            if (row[2] == program) {
                return row;
            }
        }
        throw new IllegalStateException("program without company");
    }

    /** The account numbers of the accounts that list the user. */
    private List<String> accountsOf(JsonObject user) {
        List<String> out = new ArrayList<>();
        for (JsonElement account : backend.array("accounts")) {
            for (JsonElement u : account.getAsJsonObject().getAsJsonArray("users")) {
                if (u == user || u.equals(user)) {
                    out.add(account.getAsJsonObject().get("accountNumber").getAsString());
                }
            }
        }
        return out;
    }

    /** The user's companies with the accounts the user belongs to and their programs. */
    private JsonObject companySummary(JsonObject user) {
        List<String> mine = accountsOf(user);
        JsonArray companies = new JsonArray();
        for (JsonElement c : keepStock().getAsJsonArray("companies")) {
            JsonObject company = c.getAsJsonObject();
            JsonArray accounts = new JsonArray();
            for (JsonElement a : company.getAsJsonArray("accounts")) {
                String number = a.getAsJsonObject().get("accountNumber").getAsString();
                if (!mine.contains(number)) {
                    continue;
                }
                JsonArray programs = new JsonArray();
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("programs")) {
                    programs.add(programSummary(company, number, p.getAsJsonObject()));
                }
                JsonObject account = new JsonObject();
                account.addProperty("companyName", company.get("companyName").getAsString());
                account.addProperty("accountNumber", number);
                account.add("programs", programs);
                accounts.add(account);
            }
            if (accounts.size() > 0) {
                JsonObject out = new JsonObject();
                out.add("companyId", company.get("companyId"));
                out.add("companyName", company.get("companyName"));
                out.add("accounts", accounts);
                companies.add(out);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("companies", companies);
        payload.addProperty("companyCount", companies.size());
        return wrap("payload", payload);
    }

    private static JsonObject programSummary(JsonObject company, String accountNumber, JsonObject program) {
        JsonObject out = new JsonObject();
        out.add("programId", program.get("programId"));
        out.add("programName", program.get("programName"));
        out.add("companyId", company.get("companyId"));
        out.addProperty("accountNumber", accountNumber);
        for (String key : new String[] {"vend", "spotBuyToken", "isSelectionDisabled", "locationData"}) {
            if (program.has(key)) {
                out.add(key, program.get(key));
            }
        }
        out.add("ksProgramTypeInfo", program.get("programType"));
        return out;
    }

    /** One page of the program's SKUs (sorted as asked), with the program's own data. */
    private JsonObject programPage(Request request, JsonObject program) {
        List<JsonObject> skus = filtered(request, program, null);
        JsonObject[] owners = owners(program);
        JsonObject data = new JsonObject();
        data.add("accountNumber", owners[1].get("accountNumber"));
        data.add("companyId", owners[0].get("companyId"));
        data.add("companyName", owners[0].get("companyName"));
        for (String key : new String[] {"programId", "programName", "programNickName", "serviceType", "vend", "consignment",
                "vendConsignment", "replan", "sourcing", "shippingDetails", "programType"}) {
            if (program.has(key)) {
                data.add(key, program.get(key));
            }
        }
        data.add("customFields", customFieldValues(program));
        if (program.has("machines") && program.getAsJsonArray("machines").size() > 0) {
            JsonObject vending = new JsonObject();
            vending.add("screenPosition", program.get("screenPosition"));
            vending.add("machines", program.get("machines"));
            data.add("vendingDetails", vending);
        }
        data.add("skus", page(request, skus));
        JsonObject out = new JsonObject();
        out.add("paging", paging(request, program, skus, null));
        out.add("programData", data);
        return out;
    }

    private JsonObject searchPage(Request request, JsonObject program) {
        String query = request.query.getOrDefault("searchString", "");
        List<JsonObject> skus = filtered(request, program, query);
        JsonObject out = new JsonObject();
        out.add("paging", paging(request, program, skus, query));
        out.add("programProducts", page(request, skus));
        return out;
    }

    /** The program's SKUs that hold the query (any case) and pass the clearance/discontinued filters, sorted. */
    private List<JsonObject> filtered(Request request, JsonObject program, String query) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : program.getAsJsonArray("skus")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject product = product(entry.get("sku").getAsString());
            String text = String.join(" ", entry.get("sku").getAsString(), string(product, "name"),
                    string(entry, "customerPartNumber"), string(entry, "customerDescription")).toLowerCase(Locale.ROOT);
            if ((query == null || text.contains(query.toLowerCase(Locale.ROOT)))
                    && (!"true".equals(request.query.get("clearance")) || flag(product, "isClearance"))
                    && (!"true".equals(request.query.get("discontinued")) || flag(product, "isDiscontinued"))) {
                out.add(entry);
            }
        }
        String sortBy = request.query.getOrDefault("sortBy", "createdDate");
        String key = sortBy.equals("sku") ? "sku" : sortBy.equals("updatedDate") ? "updated" : "created";
        Comparator<JsonObject> order = Comparator.comparing(s -> string(s, key));
        out.sort("desc".equals(request.query.get("sortOrder")) ? order.reversed() : order);
        return out;
    }

    private JsonArray page(Request request, List<JsonObject> skus) {
        int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(request.query.getOrDefault("pageSize", "20"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(skus.size(), page * size); i++) {
            out.add(productInfo(skus.get(i)));
        }
        return out;
    }

    private JsonObject paging(Request request, JsonObject program, List<JsonObject> skus, String query) {
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", Integer.parseInt(request.query.getOrDefault("page", "1")));
        paging.addProperty("pageSize", Integer.parseInt(request.query.getOrDefault("pageSize", "20")));
        paging.addProperty("searchString", query);
        paging.addProperty("totalResults", skus.size());
        int clearance = 0;
        int discontinued = 0;
        for (JsonElement e : program.getAsJsonArray("skus")) {
            JsonObject product = product(e.getAsJsonObject().get("sku").getAsString());
            clearance += flag(product, "isClearance") ? 1 : 0;
            discontinued += flag(product, "isDiscontinued") ? 1 : 0;
        }
        paging.addProperty("totalClearance", clearance);
        paging.addProperty("totalDiscontinued", discontinued);
        return paging;
    }

    /** A catalogue product, or null. */
    private JsonObject product(String sku) {
        for (JsonElement p : backend.array("products")) {
            if (p.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(sku)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject sku(JsonObject program, String sku) {
        for (JsonElement e : program.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("sku").getAsString().equalsIgnoreCase(sku)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject productDetails(String sku) {
        JsonObject product = product(sku);
        JsonObject out = new JsonObject();
        out.addProperty("sku", sku);
        out.addProperty("partNumber", sku);
        out.addProperty("brandName", product.has("brand") ? product.get("brand").getAsString() : "Melraren");
        out.addProperty("description", string(product, "name"));
        out.addProperty("pictureUrl", "");
        out.addProperty("isClearance", flag(product, "isClearance"));
        out.addProperty("isDiscontinued", flag(product, "isDiscontinued"));
        out.addProperty("pricingUnit", "EA");
        out.addProperty("unitCode", "EA");
        out.addProperty("unitDescription", "Each");
        out.addProperty("packageQuantity", 1);
        out.addProperty("minimumSellPackQuantity", 1);
        out.addProperty("productVendor", "1967");
        JsonObject pricing = new JsonObject();
        double price = product.get("price").getAsDouble();
        pricing.addProperty("price", price);
        pricing.addProperty("formattedPrice", money(price));
        pricing.addProperty("uomLabel", "EA");
        pricing.addProperty("currencyIso", "USD");
        pricing.addProperty("priceCurrency", "USD");
        out.add("pricingData", pricing);
        return out;
    }

    private JsonObject skuDetails(JsonObject entry) {
        JsonObject out = new JsonObject();
        out.add("sku", entry.get("sku"));
        out.add("customerPartNumber", entry.get("customerPartNumber"));
        out.add("customerDescription", entry.get("customerDescription"));
        out.add("isDurable", entry.get("isDurable"));
        out.add("taxStatusOverride", entry.get("taxStatusOverride"));
        out.add("hasConfirmedNonPotableUse", entry.get("hasConfirmedNonPotableUse"));
        int onHand = 0;
        for (JsonElement b : entry.getAsJsonArray("bins")) {
            onHand += b.getAsJsonObject().get("onHandQuantity").getAsInt();
        }
        out.addProperty("binCount", entry.getAsJsonArray("bins").size());
        out.addProperty("totalOnHandQuantityFormatted", String.valueOf(onHand));
        out.addProperty("price", product(entry.get("sku").getAsString()).get("price").getAsDouble());
        return out;
    }

    private JsonObject productInfo(JsonObject entry) {
        JsonObject out = new JsonObject();
        out.add("productDetails", productDetails(entry.get("sku").getAsString()));
        out.add("skuDetails", skuDetails(entry));
        return out;
    }

    /** The product as a program holds it: productDetails{product}, skuDetails. */
    private JsonObject existingProduct(JsonObject entry) {
        JsonObject out = new JsonObject();
        out.add("productDetails", wrap("product", productDetails(entry.get("sku").getAsString())));
        out.add("skuDetails", skuDetails(entry));
        return out;
    }

    /** Product details with the SKU's bins. */
    private JsonObject itemDetail(JsonObject entry) {
        JsonArray bins = new JsonArray();
        for (JsonElement e : entry.getAsJsonArray("bins")) {
            JsonObject bin = e.getAsJsonObject().deepCopy();
            for (String q : new String[] {"onHandQuantity", "minimumQuantity", "maximumQuantity", "dispenseQuantity"}) {
                if (bin.has(q)) {
                    bin.addProperty(q + "Formatted", String.valueOf(bin.get(q).getAsInt()));
                }
            }
            bin.add("skuNumber", entry.get("sku"));
            bins.add(bin);
        }
        JsonObject out = new JsonObject();
        out.add("productInfo", productInfo(entry));
        out.add("binInfo", wrap("bins", bins));
        return out;
    }

    /** A catalogue product as the add-SKU screens look it up: data.product with its compliance attributes. */
    private Answer lookup(String sku) {
        JsonObject product = product(sku);
        if (product == null) {
            return error(404, "NOT_FOUND", "No product " + sku);
        }
        JsonObject out = productDetails(product.get("code").getAsString());
        JsonObject compliance = new JsonObject();
        compliance.addProperty("californiaProp65", false);
        compliance.add("restrictedStates", new JsonArray());
        out.add("complianceAttributes", compliance);
        // The catalogue's low-lead code (A6, A9) is the sales restriction that asks for compliance.
        JsonObject details = backend.data.getAsJsonObject("productDetails").getAsJsonObject(out.get("sku").getAsString());
        if (details != null && details.has("lowLead")) {
            out.add("restrictedSalesCode", details.getAsJsonObject("lowLead").get("code"));
        }
        out.add("programPrice", out.getAsJsonObject("pricingData").get("price"));
        out.add("programFormattedPrice", out.getAsJsonObject("pricingData").get("formattedPrice"));
        return Answer.json(wrap("data", wrap("product", out)));
    }

    // ---- changes to a program: SKUs, bins, empty and screen locations ----

    private Answer edit(Request request, JsonObject program, String rest) {
        JsonObject body = request.json() != null && request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonArray skus = program.getAsJsonArray("skus");
        if (rest.equals("sku") && request.method.equals("POST")) {
            String sku = body.get("sku").getAsString();
            if (product(sku) == null) {
                return error(404, "NOT_FOUND", "No product " + sku);
            }
            if (sku(program, sku) != null) {
                return error(409, "CONFLICT", sku + " is already in this program");
            }
            JsonObject entry = body.deepCopy();
            entry.addProperty("sku", product(sku).get("code").getAsString());
            entry.addProperty("created", stamp());
            entry.addProperty("updated", stamp());
            entry.add("bins", new JsonArray());
            skus.add(entry);
            return Answer.json(201, existingProduct(entry));
        }
        if (rest.startsWith("skus/")) {
            JsonObject entry = sku(program, rest.substring(5));
            if (entry == null) {
                return error(404, "NOT_FOUND", "The product is not in this program");
            }
            if (request.method.equals("DELETE")) {
                skus.remove(entry);
                return Answer.json(new JsonObject());
            }
            body.entrySet().forEach(e -> entry.add(e.getKey(), e.getValue()));
            entry.addProperty("updated", stamp());
            return Answer.json(existingProduct(entry));
        }
        if (rest.equals("bin") && request.method.equals("POST")) {
            JsonObject entry = sku(program, body.get("sku").getAsString());
            if (entry == null) {
                return error(404, "NOT_FOUND", "The product is not in this program");
            }
            int binId = keepStock().get("nextBinId").getAsInt();
            keepStock().addProperty("nextBinId", binId + 1);
            JsonObject bin = new JsonObject();
            bin.addProperty("binId", binId);
            bin.addProperty("onHandQuantity", 0);
            bin.addProperty("warehouseId", 7);
            copyBin(body, bin);
            entry.getAsJsonArray("bins").add(bin);
            removeEmpty(program, string(body, "locationDescription"));
            return Answer.json(wrap("binId", new JsonPrimitive(binId)));
        }
        Matcher bin = Pattern.compile("bins/(\\d+)(/replace)?").matcher(rest);
        if (bin.matches()) {
            return editBin(request, program, body, Integer.parseInt(bin.group(1)), bin.group(2) != null);
        }
        if (rest.equals("empty-locations")) {
            return Answer.json(wrap("emptyLocations", emptyLocations(program)));
        }
        if (rest.equals("empty-location")) {
            return editEmpty(request, program, body);
        }
        if (rest.equals("screen-location")) {
            if (request.method.equals("PUT")) {
                program.add("screenPosition", body.get("locationDescription"));
            } else if (request.method.equals("DELETE")) {
                program.add("screenPosition", JsonNull.INSTANCE);
            }
            return Answer.json(wrap("screenPosition", program.get("screenPosition")));
        }
        return null;
    }

    private static void copyBin(JsonObject from, JsonObject bin) {
        for (String key : new String[] {"locationDescription", "minimumQuantity", "maximumQuantity", "dispenseQuantity",
                "defaultOrderPackQuantity"}) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                bin.add(key, from.get(key));
            }
        }
    }

    private Answer editBin(Request request, JsonObject program, JsonObject body, int binId, boolean replace) {
        for (JsonElement e : program.getAsJsonArray("skus")) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement b : entry.getAsJsonArray("bins")) {
                JsonObject bin = b.getAsJsonObject();
                if (bin.get("binId").getAsInt() != binId) {
                    continue;
                }
                if (replace) {
                    JsonObject target = sku(program, body.get("replacementSku").getAsString());
                    if (target == null) {
                        return error(404, "NOT_FOUND", "The replacement is not in this program");
                    }
                    entry.getAsJsonArray("bins").remove(bin);
                    target.getAsJsonArray("bins").add(bin);
                    return Answer.json(new JsonObject());
                }
                if (request.method.equals("DELETE")) {
                    entry.getAsJsonArray("bins").remove(bin);
                    return Answer.json(new JsonObject());
                }
                copyBin(body, bin);
                JsonObject out = new JsonObject();
                out.add("binUpdateResponse", bin.deepCopy());
                out.add("productDetails", productDetails(entry.get("sku").getAsString()));
                return Answer.json(out);
            }
        }
        return error(404, "NOT_FOUND", "No bin " + binId);
    }

    private JsonArray emptyLocations(JsonObject program) {
        JsonArray out = new JsonArray();
        for (JsonElement machine : program.getAsJsonArray("machines")) {
            out.addAll(machine.getAsJsonObject().getAsJsonArray("emptyLocations"));
        }
        return out;
    }

    private static void removeEmpty(JsonObject program, String location) {
        for (JsonElement machine : program.getAsJsonArray("machines")) {
            machine.getAsJsonObject().getAsJsonArray("emptyLocations").remove(new JsonPrimitive(location));
        }
    }

    /** POST adds an empty location to the first machine, PUT renames one, DELETE removes one. */
    private Answer editEmpty(Request request, JsonObject program, JsonObject body) {
        JsonArray machines = program.getAsJsonArray("machines");
        if (machines.size() == 0) {
            return error(400, "BAD_REQUEST", "The program has no vending machine");
        }
        if (request.method.equals("POST")) {
            String location = string(body, "locationDescription");
            if (emptyLocations(program).contains(new JsonPrimitive(location))) {
                return error(409, "CONFLICT", location + " is already an empty location");
            }
            machines.get(0).getAsJsonObject().getAsJsonArray("emptyLocations").add(location);
            return Answer.json(new JsonObject());
        }
        String original = string(body, request.method.equals("PUT") ? "originalLocationDescription" : "locationDescription");
        for (JsonElement machine : machines) {
            JsonArray locations = machine.getAsJsonObject().getAsJsonArray("emptyLocations");
            for (int i = 0; i < locations.size(); i++) {
                if (locations.get(i).getAsString().equals(original)) {
                    if (request.method.equals("PUT")) {
                        locations.set(i, body.get("updatedLocationDescription"));
                    } else {
                        locations.remove(i);
                    }
                    return Answer.json(new JsonObject());
                }
            }
        }
        return error(404, "NOT_FOUND", "No empty location " + original);
    }

    /**
     * Changes the bin's on-hand by the quantity, which the app sends unsigned: a product received or an increase adds,
     * the other reasons take away. Records the adjustment with its reason; an unknown reason is refused.
     */
    private Answer adjustOnHand(Request request, JsonObject program) {
        JsonObject body = request.json().getAsJsonObject();
        JsonObject entry = program == null ? null : sku(program, body.get("sku").getAsString());
        if (entry != null) {
            for (JsonElement b : entry.getAsJsonArray("bins")) {
                JsonObject bin = b.getAsJsonObject();
                if (bin.get("binId").getAsInt() == body.get("binId").getAsInt()) {
                    String reason = string(body, "reasonCode");
                    if (!List.of("RP", "II", "PM", "DF", "DI", "RB", "RC").contains(reason)) {
                        return error(400, "BAD_REQUEST", "An adjustment needs a reason");
                    }
                    int sign = reason.equals("RP") || reason.equals("II") ? 1 : -1;
                    bin.addProperty("onHandQuantity", bin.get("onHandQuantity").getAsInt() + sign * body.get("quantity").getAsInt());
                    keepStock().getAsJsonArray("inventoryAdjustments").add(body);
                    return Answer.json(new JsonObject());
                }
            }
        }
        return error(404, "NOT_FOUND", "No such bin");
    }

    // ---- custom (fulfilment) fields ----

    private Answer customFields(Request request, JsonObject program) {
        if (program == null) {
            return error(404, "NOT_FOUND", "No such program");
        }
        JsonArray fields = program.getAsJsonArray("customFields");
        if (request.method.equals("PUT")) {
            JsonObject values = request.json().getAsJsonObject().getAsJsonObject("customFields");
            boolean failed = false;
            for (JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                String value = values.has(field.get("fieldName").getAsString()) && !values.get(field.get("fieldName").getAsString()).isJsonNull()
                        ? values.get(field.get("fieldName").getAsString()).getAsString() : "";
                boolean missing = field.get("isRequired").getAsBoolean() && value.isBlank();
                failed |= missing || value.length() > field.get("characterLimit").getAsInt();
            }
            if (!failed) {
                for (JsonElement f : fields) {
                    JsonElement value = values.get(f.getAsJsonObject().get("fieldName").getAsString());
                    f.getAsJsonObject().addProperty("fieldValue", value == null || value.isJsonNull() ? "" : value.getAsString());
                }
            } else {
                return error(400, "VALIDATION", "A required field is missing or too long");
            }
        }
        JsonObject out = new JsonObject();
        out.add("customFields", fields);
        out.add("programId", program.get("programId"));
        return Answer.json(out);
    }

    private static JsonObject customFieldValues(JsonObject program) {
        JsonObject out = new JsonObject();
        for (JsonElement f : program.getAsJsonArray("customFields")) {
            out.add(f.getAsJsonObject().get("fieldName").getAsString(), f.getAsJsonObject().get("fieldValue"));
        }
        return out;
    }

    // ---- ajax/lorlador: the program list, account information, tax status, print queue, carts ----

    private Answer ajax(Request request, String path) {
        JsonObject user = backend.user(request);
        if (path.equals("list/companySummary")) {
            return user == null ? error(401, "UNAUTHORIZED", "Sign in") : Answer.json(companySummary(user));
        }
        if (path.equals("get/myAccountInformation")) {
            if (user == null) {
                return error(401, "UNAUTHORIZED", "Sign in");
            }
            JsonObject info = new JsonObject();
            JsonObject known = keepStock().getAsJsonObject("users").getAsJsonObject(user.get("username").getAsString());
            info.add("userId", known == null ? JsonNull.INSTANCE : known.get("userId"));
            info.add("username", user.get("username"));
            info.add("firstName", user.get("firstName"));
            info.add("email", user.get("email"));
            return Answer.json(wrap("payload", info));
        }
        Matcher m = Pattern.compile("accounts/([^/]+)/taxStatus").matcher(path);
        if (m.matches()) {
            JsonObject payload = new JsonObject();
            payload.addProperty("showTaxCheckbox", false);
            payload.addProperty("taxExempt", "N");
            return Answer.json(wrap("payload", payload));
        }
        if (path.equals("lists/add/items")) {
            keepStock().getAsJsonArray("printQueue").add(request.json());
            JsonArray queued = new JsonArray();
            for (JsonElement e : keepStock().getAsJsonArray("printQueue")) {
                queued.add(string(e.getAsJsonObject(), "binId"));
            }
            return Answer.json(wrap("payload", queued));
        }
        if (path.startsWith("cart/")) {
            return user == null ? error(401, "UNAUTHORIZED", "Sign in") : cart(request, user.get("username").getAsString(), path.substring(5));
        }
        return null;
    }

    // ---- mobile carts: one a program for each user, their entries, and the orders they become ----

    private Answer cart(Request request, String me, String path) {
        JsonArray carts = keepStock().getAsJsonArray("carts");
        if (path.equals("getMobileCarts")) {
            return Answer.json(wrap("payload", mobileCarts(me)));
        }
        if (path.equals("get/quantityOfAllCartEntries")) {
            int count = 0;
            for (JsonObject cart : carts(me)) {
                count += cart.getAsJsonArray("entries").size();
            }
            return Answer.json(new JsonPrimitive(count));
        }
        if (path.equals("addItemsToMobileCarts")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : request.json().getAsJsonArray()) {
                JsonObject add = e.getAsJsonObject();
                JsonObject program = program(string(add, "programId"));
                if (program == null) {
                    return error(404, "NOT_FOUND", "No program " + string(add, "programId"));
                }
                JsonObject cart = cartOf(me, program);
                for (JsonElement i : add.getAsJsonArray("items")) {
                    addEntry(cart, i.getAsJsonObject());
                }
                JsonObject payload = new JsonObject();
                payload.add("cartCode", cart.get("code"));
                payload.add("programId", program.get("programId"));
                payload.add("programName", program.get("programName"));
                payload.add("orderScanFoundAndPurchasable", new JsonArray());
                payload.add("nonPurchasableItems", new JsonArray());
                out.add(payload);
            }
            return Answer.json(wrap("payload", out));
        }
        if (path.equals("updateItemQuantity") || path.equals("deleteCartEntry")) {
            String pk = request.query.getOrDefault("pk", "");
            for (JsonObject cart : carts(me)) {
                for (JsonElement e : cart.getAsJsonArray("entries")) {
                    if (string(e.getAsJsonObject(), "pk").equals(pk)) {
                        if (path.equals("deleteCartEntry")) {
                            cart.getAsJsonArray("entries").remove(e);
                            return Answer.json(wrap("payload", new JsonPrimitive(true)));
                        }
                        e.getAsJsonObject().addProperty("quantity", Integer.parseInt(request.query.get("quantity")));
                        return Answer.json(wrap("payload", wrap("success", new JsonPrimitive(true))));
                    }
                }
            }
            return error(404, "NOT_FOUND", "No cart entry " + pk);
        }
        if (path.equals("get/programItemsAssociatedWithCustomerPartNumber")) {
            return Answer.json(wrap("payload", programItems(backend.user(request), request.query.getOrDefault("customerPartNumber", ""))));
        }
        if (path.equals("scan/barcodes")) {
            return Answer.json(wrap("payload", scanned(backend.user(request), request.json().getAsJsonArray())));
        }
        Matcher m = Pattern.compile("(update/default|save/label)/([^/]+)|address/update").matcher(path);
        if (m.matches()) {
            JsonObject cart = null;
            String code = m.group(2) != null ? m.group(2) : request.query.getOrDefault("cartCode", "");
            for (JsonObject c : carts(me)) {
                cart = string(c, "code").equals(code) ? c : cart;
            }
            if (cart == null) {
                return error(404, "NOT_FOUND", "No cart " + code);
            }
            if ("save/label".equals(m.group(1))) {
                cart.add("labels", request.json());
                return Answer.json(wrap("payload", new JsonPrimitive(true)));
            }
            if (m.group(1) == null) {
                JsonObject a = request.json().getAsJsonObject();
                if (string(a, "address1").isBlank() || string(a, "city").isBlank() || string(a, "zipCode").isBlank()) {
                    return addressFieldsRequired(a);
                }
                JsonObject address = new JsonObject();
                address.addProperty("line1", string(a, "address1"));
                address.addProperty("city", string(a, "city"));
                address.addProperty("state", string(a, "state"));
                address.addProperty("postalCode", string(a, "zipCode"));
                address.addProperty("countryCode", string(a, "country").isEmpty() ? "US" : string(a, "country"));
                cart.add("address", address);
                cart.addProperty("isDefaultAddress", false);
            } else {
                for (JsonObject c : carts(me)) {
                    c.addProperty("isDefaultAddress", c == cart);
                }
            }
            JsonObject result = new JsonObject();
            result.add("id", cart.get("code"));
            result.addProperty("message", "success");
            return Answer.json(wrap("payload", result));
        }
        if (path.equals("submitAllMobileCarts")) {
            JsonArray failed = new JsonArray();
            for (JsonObject cart : carts(me)) {
                if (cart.getAsJsonArray("entries").size() == 0) {
                    continue;
                }
                if (cart.get("address").isJsonNull()) {
                    failed.add(wrap("programName", program(cart.get("programId").getAsString()).get("programName")));
                    continue;
                }
                JsonObject order = cart.deepCopy();
                order.addProperty("orderNumber", "KS" + (9000 + keepStock().getAsJsonArray("orders").size()));
                keepStock().getAsJsonArray("orders").add(order);
                cart.add("entries", new JsonArray());
            }
            return Answer.json(wrap("payload", wrap("failed", failed)));
        }
        return null;
    }

    /**
     * The scanned barcodes looked up in the user's programs: a code whose SKU a program stocks in a bin is found there
     * (in the first such program, at its first bin); any other code is not purchasable.
     */
    private JsonObject scanned(JsonObject user, JsonArray barcodes) {
        JsonObject byProgram = new JsonObject();
        JsonArray missing = new JsonArray();
        for (JsonElement b : barcodes) {
            JsonElement sku = keepStock().getAsJsonObject("barcodes").get(b.getAsString());
            JsonArray stocked = sku == null ? new JsonArray() : programItems(user, sku.getAsString());
            if (stocked.isEmpty()) {
                JsonObject item = wrap("barcode", b);
                item.addProperty("message", "Barcode " + b.getAsString() + " is not in any of your programs");
                missing.add(item);
                continue;
            }
            JsonObject program = stocked.get(0).getAsJsonObject().getAsJsonObject("program");
            JsonObject bin = stocked.get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
            String id = program.get("programId").getAsString();
            if (!byProgram.has(id)) {
                JsonObject datum = new JsonObject();
                datum.add("accountNumber", program.get("accountNumber"));
                datum.add("programId", program.get("programId"));
                datum.add("programName", program.get("programName"));
                datum.add("orderScanFoundAndPurchasable", new JsonArray());
                byProgram.add(id, datum);
            }
            JsonObject data = new JsonObject();
            data.add("code", bin.get("itemId"));
            data.add("description", bin.get("description"));
            JsonObject found = wrap("barcode", b);
            found.add("itemId", bin.get("itemId"));
            found.add("fixedLocation", bin.get("fixedLocation"));
            found.add("product", data);
            byProgram.getAsJsonObject(id).getAsJsonArray("orderScanFoundAndPurchasable").add(found);
        }
        JsonArray data = new JsonArray();
        byProgram.entrySet().forEach(e -> data.add(e.getValue()));
        JsonObject out = new JsonObject();
        out.add("lorlaDorProgramOrderScanData", data);
        out.add("nonPurchasableItems", missing);
        return out;
    }

    /** The user's programs that stock the part (by SKU or customer part number) in a bin, each with its first bin. */
    private JsonArray programItems(JsonObject user, String part) {
        List<String> mine = accountsOf(user);
        JsonArray out = new JsonArray();
        for (JsonObject[] row : programs()) {
            for (JsonElement e : row[2].getAsJsonArray("skus")) {
                JsonObject entry = e.getAsJsonObject();
                if ((string(entry, "sku").equalsIgnoreCase(part) || string(entry, "customerPartNumber").equalsIgnoreCase(part))
                        && entry.getAsJsonArray("bins").size() > 0 && mine.contains(row[1].get("accountNumber").getAsString())) {
                    JsonObject program = programSummary(row[0], row[1].get("accountNumber").getAsString(), row[2]);
                    JsonObject item = new JsonObject();
                    item.add("itemId", entry.get("sku"));
                    item.add("description", product(string(entry, "sku")).get("name"));
                    item.add("fixedLocation", entry.getAsJsonArray("bins").get(0).getAsJsonObject().get("locationDescription"));
                    JsonArray items = new JsonArray();
                    items.add(item);
                    JsonObject payload = wrap("program", program);
                    payload.add("items", items);
                    out.add(payload);
                }
            }
        }
        return out;
    }

    /** The address checker's answer for missing fields: one error a field, by the field's name. */
    private static Answer addressFieldsRequired(JsonObject address) {
        JsonArray errors = new JsonArray();
        for (String field : new String[] {"address1", "city", "zipCode"}) {
            if (string(address, field).isBlank()) {
                JsonObject error = new JsonObject();
                error.addProperty("id", field);
                error.addProperty("message", "This field is required");
                errors.add(error);
            }
        }
        return Answer.json(400, wrap("error", errors));
    }

    private List<JsonObject> carts(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : keepStock().getAsJsonArray("carts")) {
            if (string(e.getAsJsonObject(), "username").equals(me)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The user's cart of the program, made on the first add with the program's shipping address. */
    private JsonObject cartOf(String me, JsonObject program) {
        for (JsonObject cart : carts(me)) {
            if (cart.get("programId").getAsString().equals(program.get("programId").getAsString())) {
                return cart;
            }
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("code", "KC" + (1000 + keepStock().getAsJsonArray("carts").size()));
        cart.addProperty("username", me);
        cart.add("programId", program.get("programId"));
        JsonObject shipping = program.has("shippingDetails") ? program.getAsJsonObject("shippingDetails") : new JsonObject();
        cart.addProperty("deliveryMethod", "Ship");
        JsonObject address = shipping.getAsJsonObject("address");
        cart.add("address", address == null ? JsonNull.INSTANCE : address.deepCopy());
        cart.addProperty("isDefaultAddress", address != null);
        JsonObject labels = new JsonObject();
        for (JsonElement f : program.getAsJsonArray("customFields")) {
            labels.add(f.getAsJsonObject().get("fieldName").getAsString(), f.getAsJsonObject().get("fieldValue"));
        }
        cart.add("labels", labels);
        cart.add("entries", new JsonArray());
        keepStock().getAsJsonArray("carts").add(cart);
        return cart;
    }

    /** Adds the item to the cart's entry of the same SKU and bin, or as a new entry. */
    private void addEntry(JsonObject cart, JsonObject item) {
        String sku = product(string(item, "itemNumber")).get("code").getAsString();
        int quantity = Math.max(1, item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsInt() : 1);
        for (JsonElement e : cart.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("sku").getAsString().equals(sku) && string(entry, "binLocation").equals(string(item, "fixedLocation"))) {
                entry.addProperty("quantity", entry.get("quantity").getAsInt() + quantity);
                return;
            }
        }
        int pk = keepStock().get("nextEntryPk").getAsInt();
        keepStock().addProperty("nextEntryPk", pk + 1);
        JsonObject entry = new JsonObject();
        entry.addProperty("pk", String.valueOf(pk));
        entry.addProperty("sku", sku);
        entry.addProperty("quantity", quantity);
        entry.addProperty("binLocation", string(item, "fixedLocation"));
        cart.getAsJsonArray("entries").add(entry);
    }

    /** The user's carts as the cart screen reads them: per program its entries and address, and the subtotal of all. */
    private JsonObject mobileCarts(String me) {
        double subtotal = 0;
        JsonArray out = new JsonArray();
        for (JsonObject cart : carts(me)) {
            JsonObject program = program(cart.get("programId").getAsString());
            JsonArray entries = new JsonArray();
            for (JsonElement e : cart.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject product = product(entry.get("sku").getAsString());
                double price = product.get("price").getAsDouble();
                subtotal += price * entry.get("quantity").getAsInt();
                JsonObject priceData = new JsonObject();
                priceData.addProperty("price", price);
                priceData.addProperty("listPrice", price);
                priceData.addProperty("formattedPrice", money(price));
                priceData.addProperty("priceCurrency", "USD");
                JsonObject item = new JsonObject();
                item.add("code", product.get("code"));
                item.add("name", product.get("name"));
                item.add("priceData", priceData);
                JsonObject row = new JsonObject();
                row.add("pk", entry.get("pk"));
                row.add("quantity", entry.get("quantity"));
                row.add("product", item);
                row.add("ksBinLocation", entry.get("binLocation"));
                entries.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("code", cart.get("code"));
            data.add("ksProgramName", program.get("programName"));
            // The cart names its program by number: the digits of the program's id.
            data.addProperty("ksProgramId", Integer.parseInt(program.get("programId").getAsString().replaceAll("\\D", "")));
            data.add("melrarenAcctNo", owners(program)[1].get("accountNumber"));
            data.add("deliveryMethod", cart.get("deliveryMethod"));
            data.add("ksdefaultAddress", cart.get("isDefaultAddress"));
            if (!cart.get("address").isJsonNull()) {
                JsonObject a = cart.getAsJsonObject("address");
                JsonObject address = new JsonObject();
                address.addProperty("address1", string(a, "line1"));
                address.addProperty("city", string(a, "city"));
                address.addProperty("state", string(a, "state"));
                address.addProperty("postalcode", string(a, "postalCode"));
                address.addProperty("country", string(a, "countryCode"));
                data.add("deliveryAddress", address);
            }
            data.add("shippingLabelPackingListData", cart.get("labels"));
            data.add("entries", entries);
            out.add(wrap("cartData", data));
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("formattedPurchaseSubtotalForCarts", money(subtotal));
        payload.add("carts", out);
        return payload;
    }

    // ---- helpers ----

    private static JsonArray subdivisions() {
        JsonArray out = new JsonArray();
        String[][] states = {{"US-IL", "Illinois"}, {"US-WI", "Wisconsin"}, {"US-CA", "California"}, {"US-VT", "Vermont"}};
        for (String[] s : states) {
            JsonObject state = new JsonObject();
            state.addProperty("isocode", s[0]);
            state.addProperty("name", s[1]);
            JsonObject country = new JsonObject();
            country.addProperty("isocode", "US");
            country.addProperty("name", "United States");
            state.add("country", country);
            out.add(state);
        }
        return out;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static Answer error(int status, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorType", type);
        error.addProperty("message", message);
        error.addProperty("reason", message);
        return Answer.json(status, wrap("error", error));
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%,.2f", amount);
    }

    private static String stamp() {
        return java.time.LocalDateTime.now().toString();
    }
}
