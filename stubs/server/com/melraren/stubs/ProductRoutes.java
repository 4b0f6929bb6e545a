package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;

/**
 * Product pages: details, availability by branch and ZIP, alternates, compare, recommendations,
 * recently viewed and purchased products. The catalogue's products (code, name, brand, price, stock
 * by branch) are joined by code with stubs/data/product.json's "productDetails".
 */
final class ProductRoutes implements Routes {
    private static final String PRODUCT = "/api/v1/product";
    private static final String AVAILABILITY = "/api/v1/availability/products";
    private static final String MEDIA = "/media/";
    private static final String ALTERNATES = "/api/v1/product/compliant/alternates/";
    private static final String WARRANTY = "/api/v1/cart/addWarranty/";
    private static final String COMPLIANCE = "/api/v1/checkout/compliance/issues";
    private static final String PURCHASED = "/api/v2/myaccount/orders/pagination/entries";

    private final BackendStandIn backend;

    ProductRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (request.is("POST", PRODUCT)) {
            return Answer.json(products(request.json().getAsJsonArray()));
        }
        if (request.method.equals("GET") && request.path.startsWith(ALTERNATES)) {
            String[] skuAndType = request.path.substring(ALTERNATES.length()).split("/");
            return Answer.json(alternates(skuAndType[0], skuAndType.length > 1 ? skuAndType[1] : "alternates"));
        }
        if (request.is("GET", "/v1/compliant-alternates")) {
            return Answer.json(alternates(request.query.get("sku"), request.query.get("alternatesType")));
        }
        if (request.method.equals("GET") && request.path.startsWith(PRODUCT + "/")) {
            JsonObject product = product(request.path.substring(PRODUCT.length() + 1));
            return product != null ? Answer.json(product) : Answer.json(404, CatalogueRoutes.error("NOT_FOUND", "This product is no longer available"));
        }
        if (request.method.equals("GET") && request.path.startsWith(AVAILABILITY + "/")) {
            String code = request.path.substring(AVAILABILITY.length() + 1);
            return Answer.json(availability(code, nearestBranch(request.query.get("postalCode")), true, true));
        }
        if (request.is("POST", AVAILABILITY)) {
            return Answer.json(availability(request.json().getAsJsonObject(), backend.user(request)));
        }
        if (request.is("GET", "/v1/recs")) {
            return Answer.json(recommendations(request.query.get("partNumber")));
        }
        if (request.is("GET", "/v1/product/detail")) {
            return Answer.json(products(codes(request.query.get("partNumbers"))));
        }
        if (request.is("GET", "/v1/product/generate-compare-url")) {
            StringBuilder skus = new StringBuilder();
            for (JsonElement p : products(codes(request.query.get("partNumbers")))) {
                skus.append(skus.length() == 0 ? "" : ",").append(p.getAsJsonObject().get("code").getAsString());
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", backend.baseUrl() + "content/compare#compareSkus=" + skus);
            return Answer.json(url);
        }
        if (request.method.equals("PUT") && request.path.startsWith(WARRANTY)) {
            return addWarranty(backend.user(request), request.path.substring(WARRANTY.length()));
        }
        if (request.is("PUT", COMPLIANCE)) {
            return compliance(backend.user(request), request.json().getAsJsonArray());
        }
        if (request.is("GET", PURCHASED)) {
            JsonObject user = backend.user(request);
            return user == null ? Answer.json(401, new JsonObject()) : Answer.json(purchased(user, request.query));
        }
        if (request.method.equals("GET") && request.path.startsWith(MEDIA)) {
            String[] parts = request.path.substring(MEDIA.length()).split("/");
            JsonObject basics = basics(parts[0]);
            if (parts[parts.length - 1].endsWith(".png") && basics != null && basics.has("pictureUrl")) {
                return picture(Paths.get("stubs", "data", basics.get("pictureUrl").getAsString()));
            }
            return Answer.html("<html><body><h1>" + parts[0] + "</h1><p>" + parts[parts.length - 1] + "</p></body></html>");
        }
        return null;
    }

    /** The picture file's bytes as an image/png answer. */
    private static Answer picture(Path file) {
        try {
            return new Answer(200, "image/png", Files.readAllBytes(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** The products of the codes the catalogue holds, in the order asked; unknown codes are left out. */
    private JsonArray products(JsonArray codes) {
        JsonArray out = new JsonArray();
        for (JsonElement code : codes) {
            JsonObject product = product(code.getAsString().trim());
            if (product != null) {
                out.add(product);
            }
        }
        return out;
    }

    private static JsonArray codes(String joined) {
        JsonArray codes = new JsonArray();
        for (String code : joined == null ? new String[0] : joined.split(",")) {
            codes.add(code.trim());
        }
        return codes;
    }

    private JsonObject basics(String code) {
        for (JsonElement p : backend.array("products")) {
            if (p.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject details(String code) {
        JsonObject all = backend.data.getAsJsonObject("productDetails");
        return all != null && all.has(code) ? all.getAsJsonObject(code) : new JsonObject();
    }

    /** A catalogue product with its details, in the shape the product page reads. */
    JsonObject product(String code) {
        JsonObject basics = basics(code);
        if (basics == null) {
            return null;
        }
        code = basics.get("code").getAsString();
        JsonObject details = details(code);
        JsonObject p = new JsonObject();
        p.addProperty("code", code);
        p.addProperty("name", basics.get("name").getAsString());
        if (basics.has("brand")) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", basics.get("brand").getAsString());
            p.add("brand", brand);
        }
        p.addProperty("manufacturerModelNumber", text(details, "model"));
        if (details.has("catalogPage")) {
            p.addProperty("catalogPageNumber", text(details, "catalogPage"));
            p.addProperty("catalogGroupNumber", text(details, "catalogGroup"));
        }
        p.addProperty("description", basics.has("description") ? basics.get("description").getAsString() : text(details, "details"));
        p.addProperty("productDetailsDescription", text(details, "details"));
        double price = basics.get("price").getAsDouble();
        p.add("priceView", priceView(price));
        JsonObject priceData = new JsonObject();
        priceData.addProperty("price", price);
        priceData.addProperty("formattedPrice", money(price));
        priceData.addProperty("priceCurrency", "$");
        priceData.addProperty("csp", false);
        p.add("priceData", priceData);
        JsonObject status = new JsonObject();
        status.addProperty("discontinued", false);
        p.add("salesStatus", status);
        p.addProperty("refrigerant", false);
        p.addProperty("lawMilitary", false);
        p.addProperty("sourcedItem", false);
        if (details.has("lowLead")) {
            JsonObject lowLead = details.getAsJsonObject("lowLead");
            p.addProperty("restrictedSalesCode", lowLead.get("code").getAsString());
            p.addProperty("llcl_message", lowLead.get("message").getAsString());
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("sellPackQuantity", 1);
        p.add("sellPackData", pack);
        JsonArray specs = new JsonArray();
        if (details.has("specifications")) {
            for (Map.Entry<String, JsonElement> s : details.getAsJsonObject("specifications").entrySet()) {
                JsonObject spec = new JsonObject();
                spec.addProperty("name", s.getKey());
                spec.addProperty("value", s.getValue().getAsString());
                specs.add(spec);
            }
        }
        p.add("solrTechnicalSpecifications", specs);
        media(p, code, details);
        for (JsonElement d : backend.array("productDisclaimers")) {
            if (d.getAsJsonObject().get("code").getAsString().equals(code)) {
                p.addProperty("disclaimerURL", backend.baseUrl() + d.getAsJsonObject().get("page").getAsString().substring(1));
            }
        }
        if (details.has("warranty")) {
            JsonObject plan = details.getAsJsonObject("warranty");
            JsonObject warranty = new JsonObject();
            warranty.addProperty("code", plan.get("code").getAsString());
            warranty.addProperty("name", plan.get("name").getAsString());
            JsonObject planPrice = new JsonObject();
            planPrice.addProperty("price", plan.get("price").getAsDouble());
            planPrice.addProperty("formattedPrice", money(plan.get("price").getAsDouble()));
            warranty.add("priceData", planPrice);
            p.add("tripleGuardWarranty", warranty);
        }
        return p;
    }

    /** Pictures, videos, documents, the 360 view and CAD drawing, all as pages of this stand-in. */
    private void media(JsonObject p, String code, JsonObject details) {
        String base = backend.baseUrl() + "media/" + code + "/";
        p.addProperty("pictureUrl", base + "image-1.png");
        p.addProperty("pictureUrl300", base + "image-1.png");
        p.addProperty("pictureUrl600", base + "image-1.png");
        JsonObject images = new JsonObject();
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= (details.has("images") ? details.get("images").getAsInt() : 1); i++) {
            pictures.add(mediaItem("url", base + "image-" + i + ".png", null));
        }
        images.add("EC_IMAGE", pictures);
        if (details.has("video")) {
            JsonArray videos = new JsonArray();
            videos.add(mediaItem("videoUrl", base + "video", "Product Video"));
            images.add("EC_VIDEO", videos);
        }
        if (details.has("documents")) {
            JsonArray documents = new JsonArray();
            for (JsonElement label : details.getAsJsonArray("documents")) {
                String name = label.getAsString();
                documents.add(mediaItem("url", base + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "-") + ".pdf", name));
            }
            images.add("EC_PDF", documents);
        }
        p.add("productImages", images);
        JsonObject enhanced = new JsonObject();
        if (details.has("spin")) {
            JsonArray spin = new JsonArray();
            spin.add(base + "360");
            enhanced.add("spinseItemUrls", spin);
        }
        if (details.has("cad")) {
            JsonObject cad = new JsonObject();
            cad.addProperty("cad2dAvailable", true);
            cad.addProperty("cad2dUrl", base + "cad");
            enhanced.add("cad", cad);
        }
        p.add("enhancedContent", enhanced);
    }

    private static JsonObject mediaItem(String key, String url, String label) {
        JsonObject item = new JsonObject();
        item.addProperty(key, url);
        if (label != null) {
            item.addProperty("label", label);
        }
        return item;
    }

    private static JsonObject priceView(double price) {
        JsonObject sell = new JsonObject();
        sell.addProperty("label", "Each");
        sell.addProperty("price", price);
        sell.addProperty("formattedPrice", money(price));
        JsonObject view = new JsonObject();
        view.addProperty("priceCurrencyIso", "USD");
        view.add("sell", sell);
        return view;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The branch whose ZIP lies nearest the one given (by number), or the first branch without a ZIP. */
    private JsonObject nearestBranch(String postalCode) {
        JsonObject nearest = null;
        long best = Long.MAX_VALUE;
        for (JsonElement b : backend.array("branches")) {
            long distance = postalCode == null || !postalCode.matches("\\d{5}") ? 0
                    : Math.abs(Long.parseLong(postalCode) - Long.parseLong(branchZip(b.getAsJsonObject())));
            if (distance < best) {
                best = distance;
                nearest = b.getAsJsonObject();
            }
        }
        return nearest;
    }

    private static String branchZip(JsonObject branch) {
        JsonObject address = branch.getAsJsonObject("branchAddress");
        String zip = address != null && address.has("postalcode") ? address.get("postalcode").getAsString()
                : branch.has("postalCode") ? branch.get("postalCode").getAsString() : "0";
        return zip.replaceAll("\\D.*", "");
    }

    private JsonObject branch(String number) {
        for (JsonElement b : backend.array("branches")) {
            if (b.getAsJsonObject().get("branchNumber").getAsString().equals(number)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signed-in availability: shipping for each of the payload's items, pickup for its first, at the branch asked or the user's. */
    private JsonObject availability(JsonObject payload, JsonObject user) {
        String code = payload.getAsJsonArray("items").get(0).getAsJsonObject().get("code").getAsString();
        JsonArray asked = payload.has("branchNumbers") ? payload.getAsJsonArray("branchNumbers") : new JsonArray();
        JsonObject branch = !asked.isEmpty() ? branch(asked.get(0).getAsString())
                : user != null && user.has("defaultBranch") ? branch(user.get("defaultBranch").getAsString())
                : nearestBranch(payload.has("postalCode") ? payload.get("postalCode").getAsString() : null);
        String modes = payload.has("modes") ? payload.get("modes").toString() : "[\"Ship\",\"Pickup\"]";
        JsonObject rta = availability(code, branch, modes.contains("Ship"), modes.contains("Pickup"));
        JsonArray items = payload.getAsJsonArray("items");
        for (int i = 1; i < items.size() && rta.has("Ship"); i++) {
            String other = items.get(i).getAsJsonObject().get("code").getAsString();
            rta.getAsJsonArray("Ship").addAll(availability(other, branch, true, false).getAsJsonArray("Ship"));
        }
        return rta;
    }

    /** Ship from the stock of every branch; pickup at the branch given from its own stock. */
    private JsonObject availability(String code, JsonObject branch, boolean ship, boolean pickup) {
        JsonObject basics = basics(code);
        JsonObject stock = basics != null && basics.has("stock") ? basics.getAsJsonObject("stock") : new JsonObject();
        int total = 0;
        for (Map.Entry<String, JsonElement> s : stock.entrySet()) {
            total += s.getValue().getAsInt();
        }
        JsonObject rta = new JsonObject();
        rta.addProperty("availabilityMessage", total > 0 ? "In stock" : "Out of stock");
        if (ship) {
            JsonObject line = new JsonObject();
            line.addProperty("itemId", code);
            line.addProperty("quantityAvailable", total);
            line.addProperty("maxOrdQty", total);
            line.addProperty("atpQtyFlag", total > 0 ? "Y" : "N");
            line.addProperty("rtaMessage", total > 0 ? total + " available to ship" : "Backordered");
            JsonArray lines = new JsonArray();
            lines.add(line);
            rta.add("Ship", lines);
        }
        if (pickup && branch != null) {
            String number = branch.get("branchNumber").getAsString();
            int here = stock.has(number) ? stock.get(number).getAsInt() : 0;
            JsonObject at = branch.deepCopy();
            at.addProperty("branchCode", number);
            JsonObject item = new JsonObject();
            item.addProperty("itemId", code);
            item.addProperty("quantityAvailable", here);
            item.addProperty("rtaMessage", here > 0 ? here + " available for pickup today" : "Not available for pickup");
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject line = new JsonObject();
            line.add("branch", at);
            line.add("items", items);
            JsonArray lines = new JsonArray();
            lines.add(line);
            rta.add("Pickup", lines);
        }
        return rta;
    }

    /** The product's protection plan goes with its line in the user's cart (a 400 when the cart has no such line or the product no plan). */
    private Answer addWarranty(JsonObject user, String code) {
        JsonObject details = details(code);
        JsonObject entry = details.has("warranty") ? cartEntry(user, code) : null;
        if (entry == null) {
            return Answer.json(400, new JsonObject());
        }
        entry.addProperty("warranty", details.getAsJsonObject("warranty").get("code").getAsString());
        return Answer.json(entry);
    }

    /**
     * The answers {sku, type, value} given to an added product's legal prompts and disclaimer (type
     * "georgiaPacific" for an agreed disclaimer), kept on the cart entry of that sku as "compliance"
     * {type: value}.
     */
    private Answer compliance(JsonObject user, JsonArray responses) {
        for (JsonElement r : responses) {
            JsonObject response = r.getAsJsonObject();
            JsonObject entry = cartEntry(user, response.get("sku").getAsString());
            if (entry == null) {
                return Answer.json(400, new JsonObject());
            }
            if (!entry.has("compliance")) {
                entry.add("compliance", new JsonObject());
            }
            entry.getAsJsonObject("compliance").add(response.get("type").getAsString(), response.get("value"));
        }
        return Answer.json(new JsonObject());
    }

    /** The signed-in user's cart entry of the product in the session's account, or null. */
    private JsonObject cartEntry(JsonObject user, String code) {
        JsonObject carts = backend.data.getAsJsonObject("carts");
        JsonObject cart = user == null || carts == null ? null : carts.getAsJsonObject(backend.session.cartKey(user, backend.session.currentAccount(user)));
        for (JsonElement e : cart == null ? new JsonArray() : cart.getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The products the user's orders hold, one row each with its latest order, newest first (or
     * oldest first for sortby=oldest), in pages of perPage from pageNumber 1.
     */
    private JsonObject purchased(JsonObject user, Map<String, String> query) {
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonElement o : backend.array("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!order.get("username").getAsString().equals(user.get("username").getAsString())) {
                continue;
            }
            String date = order.get("placed").getAsString().substring(0, 10);
            for (JsonElement e : order.getAsJsonArray("entries")) {
                String code = e.getAsJsonObject().get("code").getAsString();
                JsonObject row = rows.get(code);
                if (row == null || row.get("lastOrderDate").getAsString().compareTo(date) < 0) {
                    row = new JsonObject();
                    row.addProperty("lastOrderDate", date);
                    row.addProperty("lastOrderedQty", e.getAsJsonObject().get("quantity").getAsInt());
                    row.addProperty("gcomOrderNumber", order.get("code").getAsString());
                    row.addProperty("sapOrderNumber", order.get("code").getAsString());
                    row.add("productData", product(code));
                    rows.put(code, row);
                }
            }
        }
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>(rows.values());
        sorted.removeIf(r -> r.get("productData").isJsonNull());
        java.util.Comparator<JsonObject> byDate = java.util.Comparator.comparing(r -> r.get("lastOrderDate").getAsString());
        sorted.sort("oldest".equals(query.get("sortby")) ? byDate : byDate.reversed());
        int perPage = query.containsKey("perPage") ? Integer.parseInt(query.get("perPage")) : 16;
        int pageNumber = query.containsKey("pageNumber") ? Math.max(1, Integer.parseInt(query.get("pageNumber"))) : 1;
        JsonArray items = new JsonArray();
        for (int i = (pageNumber - 1) * perPage; i < Math.min(sorted.size(), pageNumber * perPage); i++) {
            items.add(sorted.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", pageNumber);
        page.addProperty("totalCount", sorted.size());
        page.addProperty("totalPages", (sorted.size() + perPage - 1) / perPage);
        page.add("items", items);
        return page;
    }

    /** The product's alternates of the type asked (alternates, taa, openMarket, jwod, lowLeadA6, lowLeadA9) from its details. */
    private JsonArray alternates(String code, String type) {
        JsonObject basics = code == null ? null : basics(code);
        JsonObject all = basics == null ? new JsonObject() : details(basics.get("code").getAsString());
        JsonObject byType = all.has("alternates") ? all.getAsJsonObject("alternates") : new JsonObject();
        return products(byType.has(type) ? byType.getAsJsonArray(type) : new JsonArray());
    }

    /** Marks a list line's product discontinued where its details say so, with whether it has alternates. */
    static JsonObject markDiscontinued(BackendStandIn backend, JsonObject product) {
        JsonObject all = backend.data.getAsJsonObject("productDetails");
        String code = product.get("code").getAsString();
        JsonObject details = all != null && all.has(code) ? all.getAsJsonObject(code) : new JsonObject();
        if (details.has("discontinued") && details.get("discontinued").getAsBoolean()) {
            JsonObject status = new JsonObject();
            status.addProperty("discontinued", true);
            product.add("salesStatus", status);
            product.addProperty("hasAlternates", details.has("alternates"));
        }
        return product;
    }

    /** The product's recommendation sections, each listing the catalogue products it names. */
    private JsonArray recommendations(String code) {
        JsonArray sections = new JsonArray();
        JsonObject basics = code == null ? null : basics(code);
        JsonObject details = basics == null ? new JsonObject() : details(basics.get("code").getAsString());
        if (details.has("recommendations")) {
            for (Map.Entry<String, JsonElement> s : details.getAsJsonObject("recommendations").entrySet()) {
                JsonObject section = new JsonObject();
                section.addProperty("name", s.getKey());
                section.add("essentials", new JsonArray());
                section.add("regular", products(s.getValue().getAsJsonArray()));
                sections.add(section);
            }
        }
        return sections;
    }
}
