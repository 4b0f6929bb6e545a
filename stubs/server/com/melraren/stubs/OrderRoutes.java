package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders and quotes: order history, order details and tracking, pending and denied orders, quotes.
 * Orders live in data "orders" (the cart's placed orders join them), orders awaiting approval in
 * "pendingOrders" (state PENDING, APPROVED or DENIED), quotes in "specialQuotes" and "catalogQuotes".
 */
final class OrderRoutes implements Routes {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private final BackendStandIn backend;

    OrderRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        String path = request.path;
        if (request.is("GET", "/v1/core/authorize")) {
            JsonObject token = new JsonObject();
            token.addProperty("token", request.bearer());
            return Answer.json(token);
        }
        if (!path.startsWith("/v1/orders") && !path.startsWith("/api/v2/myaccount/order") && !path.startsWith("/api/v2/myaccount/getOrder") && !path.startsWith("/api/v1/oms/pending")
                && !path.startsWith("/api/v2/oms/") && !path.startsWith("/api/v2/myaccount/getDeniedOrders")
                && !path.startsWith("/api/v1/myaccount/getOrderHistoryFilterOptions/")
                && !path.equals("/osdrapi/getOrderDetails") && !path.startsWith("/invoicehistory/")
                && !path.startsWith("/api/v1/special/order/quotes") && !path.startsWith("/api/v1/catalog/item/quotes")) {
            return null;
        }
        JsonObject user = backend.user(request);
        if (user == null) {
            return error(401, "Sign in first");
        }
        if (request.is("GET", "/v1/orders")) {
            return Answer.json(historyPage(user, request));
        }
        if (request.is("GET", "/v1/orders/filter-options")) {
            return Answer.json(filterOptions(user));
        }
        if (request.is("GET", "/v1/orders/sort-options")) {
            return Answer.json(sortOptions());
        }
        if (request.is("GET", "/v1/orders/ordered-by-persons")) {
            return Answer.json(orderedByPersons(user, request));
        }
        if (path.startsWith("/api/v1/special/order/quotes") || path.startsWith("/api/v1/catalog/item/quotes")) {
            return quotes(user, request);
        }
        if (path.startsWith("/api/v1/oms/pending") || path.startsWith("/api/v2/oms/") || path.contains("enied")) {
            return pending(user, request);
        }
        if (request.is("POST", "/osdrapi/getOrderDetails")) {
            return Answer.json(proofOfDelivery(user, request.json().getAsJsonObject()));
        }
        if (request.is("GET", "/invoicehistory/getInvoicePDF") || request.is("GET", "/invoicehistory/getPackingListPDF")) {
            return document(user, request);
        }
        if (request.is("GET", "/api/v2/myaccount/order/getTrackingDetails")) {
            return tracking(user, request.query.get("orderNumber"), request.query.get("trackingNumber"));
        }
        if (request.is("GET", "/api/v1/myaccount/getOrderHistoryFilterOptions/history")) {
            return Answer.json(historyFilterOptions(user));
        }
        if (request.is("POST", "/api/v2/myaccount/getOrdersHistory")) {
            return Answer.json(historyQuery(user, request.json().getAsJsonObject()));
        }
        if (request.is("POST", "/api/v2/myaccount/ordersStatus")) {
            return Answer.json(statuses(user, request.json().getAsJsonObject()));
        }
        if (request.is("POST", "/api/v2/myaccount/getOrderItemImages")) {
            return Answer.json(images(user, request.json().getAsJsonArray()));
        }
        if (request.method.equals("GET") && path.startsWith("/api/v2/myaccount/order/")) {
            JsonObject order = order(user, path.substring("/api/v2/myaccount/order/".length()));
            return order == null ? error(404, "Order not found") : Answer.json(details(order));
        }
        return null;
    }

    // ---- order history (BFF) ----

    private JsonObject historyPage(JsonObject user, Request request) {
        Map<String, String> q = request.query;
        List<JsonObject> found = new ArrayList<>();
        String account = q.getOrDefault("customerAccountNumber", "");
        String search = q.getOrDefault("searchQuery", "").toLowerCase(Locale.US);
        for (JsonObject order : visibleOrders(user)) {
            if (!account.isEmpty() && !account.equals(str(order, "accountNumber"))
                    || !matches(q.get("orderChannel"), channel(order))
                    || !matches(q.get("orderedByPerson"), fullName(str(order, "username")))
                    || !inRange(order, q.get("orderDateAfter"), q.get("orderDateBefore"))
                    || !search.isEmpty() && !(str(order, "code") + " " + str(order, "poNumber")).toLowerCase(Locale.US).contains(search)) {
                continue;
            }
            found.add(order);
        }
        found.sort(historySort(q.get("sortKey"), q.get("sortOrder")));
        int size = intParam(q.get("pageSize"), 20);
        int page = Math.max(1, intParam(q.get("page"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            rows.add(historyRow(found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalItems", found.size());
        answer.addProperty("totalPages", (found.size() + size - 1) / size);
        answer.add("orders", rows);
        return answer;
    }

    /** Newest first unless the sort names the total or ascending order. */
    private static Comparator<JsonObject> historySort(String key, String order) {
        Comparator<JsonObject> sort = "orderTotal".equals(key)
                ? Comparator.comparingDouble(o -> o.get("total").getAsDouble())
                : Comparator.comparing(o -> str(o, "placed"));
        return "asc".equalsIgnoreCase(order) ? sort : sort.reversed();
    }

    // ---- order history (legacy screen and home carousel: query, statuses, first pictures) ----

    /** The account's (else the session's account's, or all with allAccounts) orders of the query's order type (channel) and orderer, sorted, one page of the query's size, as the history query's rows. */
    private JsonObject historyQuery(JsonObject user, JsonObject query) {
        String account = str(query, "accountNumber").isEmpty() ? str(query, "accountSelector") : str(query, "accountNumber");
        if (account.isEmpty() && !"true".equals(str(query, "allAccounts"))) {
            account = backend.session.currentAccount(user); // a query that names no account asks for the session's account
        }
        String search = str(query, "searchText").toLowerCase(Locale.US);
        String type = "ALL".equals(str(query, "orderType")) ? "" : str(query, "orderType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : visibleOrders(user)) {
            if ((account.isEmpty() || account.equals(str(order, "accountNumber"))) && matches(type, channel(order))
                    && (!"MINE".equals(str(query, "orderBy")) || str(user, "username").equals(str(order, "username")))
                    && (str(order, "code") + " " + str(order, "poNumber")).toLowerCase(Locale.US).contains(search)) {
                found.add(order);
            }
        }
        found.sort(historySort(str(query, "sortField"), str(query, "sortOrder")));
        int size = query.has("pageSize") ? query.get("pageSize").getAsInt() : 20;
        int page = Math.max(1, query.has("pageNumber") ? query.get("pageNumber").getAsInt() : 1);
        JsonArray rows = new JsonArray();
        for (JsonObject order : found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("accountNumber", str(order, "accountNumber"));
            row.addProperty("sapOrderNumber", str(order, "code"));
            row.addProperty("formattedOrderDate", shownDate(order));
            row.addProperty("formattedTotalCost", money(order.get("total").getAsDouble()));
            row.addProperty("poNumber", str(order, "poNumber"));
            row.addProperty("orderChannel", channel(order));
            row.addProperty("status", str(order, "status"));
            row.addProperty("groupCount", order.getAsJsonArray("entries").size());
            rows.add(row);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("accountNumber", account);
        payload.addProperty("totalRecordCount", found.size());
        payload.addProperty("totalPages", (found.size() + size - 1) / size);
        payload.add("orderHistoryRowInfo", rows);
        JsonObject answer = new JsonObject();
        answer.add("payload", payload);
        return answer;
    }

    /** The legacy history's choices: the accounts of a central purchaser, date ranges, sorts, channels, ordered by. */
    private JsonObject historyFilterOptions(JsonObject user) {
        JsonArray accounts = new JsonArray();
        if (user.has("isCentralPurchaser") && user.get("isCentralPurchaser").getAsBoolean()) {
            accounts.add(option("ALL_ACCOUNTS", "All accounts"));
            for (String account : accounts(user)) {
                accounts.add(option(account, account));
            }
        }
        JsonArray dates = new JsonArray();
        for (int months : new int[] {6, 12, 24}) {
            dates.add(option("PAST_" + months + "_MO", "Past " + months + " months"));
        }
        JsonArray sorts = new JsonArray();
        for (JsonElement e : sortOptions().getAsJsonArray("sortOptions")) {
            JsonObject sort = new JsonObject();
            sort.addProperty("description", str(e.getAsJsonObject(), "description"));
            sort.addProperty("sortField", str(e.getAsJsonObject(), "sortKey"));
            sort.addProperty("sortOrder", str(e.getAsJsonObject(), "sortOrder"));
            sorts.add(sort);
        }
        JsonArray channels = new JsonArray();
        channels.add(option("ALL", "All orders"));
        for (JsonElement c : filterOptions(user).getAsJsonObject("filterOptions").getAsJsonArray("channelFilterOptions")) {
            channels.add(option(str(c.getAsJsonObject(), "orderChannel"), str(c.getAsJsonObject(), "channelDisplayName")));
        }
        JsonArray orderedBy = new JsonArray();
        orderedBy.add(option("ALL_USERS", "All users"));
        orderedBy.add(option("MINE", "Me"));
        JsonObject byOptions = new JsonObject();
        byOptions.add("orderByList", orderedBy);
        JsonObject answer = new JsonObject();
        answer.add("cpAccountFilterOptions", accounts);
        answer.add("ohOrderDateRangeFilterOptions", dates);
        answer.add("ohOrderSortFilterOptions", sorts);
        answer.add("orderHistoryFilterItemOptions", channels);
        answer.add("orderHistoryOrderByFilterOptions", byOptions);
        return answer;
    }

    private static JsonObject option(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        return o;
    }

    /** The status of each order number the body lists under its account. */
    private JsonArray statuses(JsonObject user, JsonObject byAccount) {
        JsonArray out = new JsonArray();
        for (String account : byAccount.keySet()) {
            for (JsonElement code : byAccount.getAsJsonArray(account)) {
                JsonObject order = order(user, code.getAsString());
                if (order != null) {
                    JsonObject status = new JsonObject();
                    status.addProperty("orderNumber", str(order, "code"));
                    status.addProperty("status", str(order, "status"));
                    out.add(status);
                }
            }
        }
        return out;
    }

    /** Each order's first product picture and how many more products it holds. */
    private JsonArray images(JsonObject user, JsonArray identifiers) {
        JsonArray out = new JsonArray();
        for (JsonElement identifier : identifiers) {
            JsonObject order = order(user, str(identifier.getAsJsonObject(), "identifier"));
            if (order != null) {
                JsonArray entries = order.getAsJsonArray("entries");
                JsonObject product = product(str(entries.get(0).getAsJsonObject(), "code"));
                JsonObject picture = new JsonObject();
                picture.addProperty("imageURL", product == null ? "" : str(product, "pictureUrl"));
                JsonArray pictures = new JsonArray();
                pictures.add(picture);
                JsonObject image = new JsonObject();
                image.addProperty("orderNumber", str(order, "code"));
                image.add("imageData", pictures);
                image.addProperty("remainingProductCount", entries.size() - 1);
                out.add(image);
            }
        }
        return out;
    }

    private JsonObject historyRow(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("sapOrderNumber", str(order, "code"));
        row.addProperty("orderStatus", str(order, "status"));
        row.addProperty("formattedOrderDate", shownDate(order));
        row.addProperty("formattedOrderChannel", channel(order));
        row.addProperty("orderConfirmationNumber", "W" + str(order, "code"));
        row.addProperty("formattedOrderTotal", money(order.get("total").getAsDouble()));
        int count = order.getAsJsonArray("entries").size();
        row.addProperty("formattedProductCount", count + (count == 1 ? " Product" : " Products"));
        row.addProperty("purchaseOrder", str(order, "poNumber"));
        row.addProperty("customerAccountNumber", str(order, "accountNumber"));
        row.addProperty("firstProductSkuCode", order.getAsJsonArray("entries").get(0).getAsJsonObject().get("code").getAsString());
        JsonArray products = new JsonArray();
        for (JsonElement entry : order.getAsJsonArray("entries")) {
            JsonObject product = new JsonObject();
            product.addProperty("melrarenPartNumber", str(entry.getAsJsonObject(), "code"));
            products.add(product);
        }
        row.add("products", products);
        return row;
    }

    private JsonObject filterOptions(JsonObject user) {
        JsonArray channels = new JsonArray();
        List<String> seen = new ArrayList<>();
        Map<String, Integer> perAccount = new LinkedHashMap<>();
        for (String account : accounts(user)) {
            perAccount.put(account, 0);
        }
        for (JsonObject order : visibleOrders(user)) {
            perAccount.merge(str(order, "accountNumber"), 1, Integer::sum);
            if (!seen.contains(channel(order))) {
                seen.add(channel(order));
                JsonObject c = new JsonObject();
                c.addProperty("orderChannel", channel(order));
                c.addProperty("channelDisplayName", channel(order));
                channels.add(c);
            }
        }
        JsonArray dates = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int days : new int[] {30, 90, 365}) {
            JsonObject d = new JsonObject();
            d.addProperty("description", days == 365 ? "Last 12 Months" : "Last " + days + " Days");
            d.addProperty("orderDateAfter", today.minusDays(days).toString());
            d.addProperty("orderDateBefore", today.toString());
            dates.add(d);
        }
        JsonArray accounts = new JsonArray();
        perAccount.forEach((number, count) -> {
            JsonObject a = new JsonObject();
            a.addProperty("name", number);
            a.addProperty("count", count);
            accounts.add(a);
        });
        JsonObject options = new JsonObject();
        options.add("channelFilterOptions", channels);
        options.add("dateRangeFilterOptions", dates);
        options.add("accountFilterOptions", accounts);
        options.addProperty("userOptions", true);
        JsonObject answer = new JsonObject();
        answer.add("filterOptions", options);
        return answer;
    }

    private static JsonObject sortOptions() {
        JsonArray sorts = new JsonArray();
        String[][] all = {{"orderDate", "desc", "Newest First"}, {"orderDate", "asc", "Oldest First"},
                {"orderTotal", "desc", "Total: High to Low"}, {"orderTotal", "asc", "Total: Low to High"}};
        for (String[] s : all) {
            JsonObject o = new JsonObject();
            o.addProperty("sortKey", s[0]);
            o.addProperty("sortOrder", s[1]);
            o.addProperty("description", s[2]);
            sorts.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("sortOptions", sorts);
        return answer;
    }

    private JsonObject orderedByPersons(JsonObject user, Request request) {
        String account = request.query.getOrDefault("customerAccountNumber", "");
        JsonArray persons = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject order : visibleOrders(user)) {
            String name = fullName(str(order, "username"));
            if ((account.isEmpty() || account.equals(str(order, "accountNumber"))) && !seen.contains(name)) {
                seen.add(name);
                JsonObject p = new JsonObject();
                p.addProperty("name", name);
                persons.add(p);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("orderedByPersons", persons);
        return answer;
    }

    // ---- order details and tracking ----

    private JsonObject details(JsonObject order) {
        JsonObject d = new JsonObject();
        d.addProperty("sapOrderNumber", str(order, "code"));
        d.addProperty("gcomOrderNumber", "W" + str(order, "code"));
        d.addProperty("dateOrdered", shownDate(order));
        d.addProperty("poNumber", str(order, "poNumber"));
        d.addProperty("orderedBy", fullName(str(order, "username")));
        boolean pickup = "pickup".equals(str(order, "deliveryMode"));
        d.addProperty("pickup", pickup);
        double subtotal = 0;
        JsonArray items = new JsonArray();
        JsonArray orderedProducts = new JsonArray();
        int line = 10;
        for (JsonElement e : order.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject product = product(str(entry, "code"));
            double amount = entry.get("price").getAsDouble() * entry.get("quantity").getAsInt();
            subtotal += amount;
            JsonObject item = new JsonObject();
            item.addProperty("lineNo", String.valueOf(line));
            item.addProperty("itemNumber", str(entry, "code"));
            item.addProperty("itemOrdered", str(entry, "code"));
            item.addProperty("description", product == null ? str(entry, "code") : str(product, "name"));
            item.addProperty("quantity", String.valueOf(entry.get("quantity").getAsInt()));
            item.addProperty("unitPrice", money(entry.get("price").getAsDouble()));
            item.addProperty("formattedExtendedAmount", money(amount));
            item.addProperty("extendedAmount", String.valueOf(amount));
            item.addProperty("status", str(order, "status"));
            item.addProperty("uom", "EA");
            items.add(item);
            JsonObject ordered = new JsonObject();
            ordered.addProperty("itemNumber", str(entry, "code"));
            ordered.addProperty("quantity", entry.get("quantity").getAsInt());
            ordered.addProperty("formattedUnitPrice", money(entry.get("price").getAsDouble()));
            ordered.addProperty("formattedTotalAmount", money(amount));
            ordered.add("productData", productData(str(entry, "code"), entry.get("price").getAsDouble()));
            orderedProducts.add(ordered);
            line += 10;
        }
        double tax = num(order, "tax");
        double freight = num(order, "freight");
        d.addProperty("subTotal", subtotal);
        d.addProperty("formattedSubtotal", money(subtotal));
        d.addProperty("totalTax", tax);
        d.addProperty("formattedTotalTax", money(tax));
        d.addProperty("totalFreight", freight);
        d.addProperty("formattedTotalFreight", money(freight));
        d.addProperty("totalCost", order.get("total").getAsDouble());
        d.addProperty("formattedTotalCost", money(order.get("total").getAsDouble()));
        JsonObject result = new JsonObject();
        result.addProperty("docTyp", "ZOR");
        result.addProperty("accountNumber", str(order, "accountNumber"));
        result.addProperty("accountName", accountName(str(order, "accountNumber")));
        result.addProperty("formattedOrderDate", shownDate(order));
        result.addProperty("formattedSubtotal", money(subtotal));
        result.addProperty("formattedTax", money(tax));
        result.addProperty("formattedFreight", money(freight));
        result.addProperty("formattedTotalCost", money(order.get("total").getAsDouble()));
        result.addProperty("deliveryMethod", pickup ? "Pickup" : "Ship");
        d.add("detailedResult", result);
        JsonObject branch = branch(str(order, "branch"));
        if (branch != null) {
            d.add("branch", branch);
        }
        if (order.has("shipTo")) {
            d.add("shipToAddress", order.get("shipTo"));
        }
        JsonArray groups = new JsonArray();
        JsonArray deliveries = order.has("deliveries") ? order.getAsJsonArray("deliveries") : new JsonArray();
        for (JsonElement e : deliveries) {
            JsonObject delivery = e.getAsJsonObject();
            JsonObject status = new JsonObject();
            status.addProperty("status", str(delivery, "status"));
            status.addProperty("deliveryNumber", str(delivery, "deliveryNumber"));
            status.addProperty("customerInvoiceNumber", str(delivery, "invoice"));
            status.addProperty("sapInvoiceNumber", str(delivery, "invoice"));
            status.addProperty("deliveryMethod", pickup ? "Pickup" : "Ship");
            status.addProperty("sapOrderNumber", str(order, "code"));
            status.addProperty("deliveryCount", deliveries.size());
            status.addProperty("index", String.valueOf(groups.size() + 1));
            status.addProperty("isShipped", delivery.has("trackingNumber"));
            status.addProperty("hasBeenDelivered", "Delivered".equals(str(delivery, "status")));
            status.addProperty("isReadyForPickedUp", "Ready for Pickup".equals(str(delivery, "status")));
            if (delivery.has("trackingNumber")) {
                status.addProperty("trackingNumber", str(delivery, "trackingNumber"));
                JsonObject activity = new JsonObject();
                activity.addProperty("currentDeliveryStatus", str(delivery, "status"));
                activity.addProperty("trackShipment", str(delivery, "trackingNumber"));
                status.add("deliveryActivity", activity);
            }
            JsonObject group = new JsonObject();
            group.add("orderStatus", status);
            JsonObject detail = new JsonObject();
            detail.add("items", items);
            detail.addProperty("isShipped", delivery.has("trackingNumber"));
            if (delivery.has("carrier")) {
                detail.addProperty("carrier", str(delivery, "carrier"));
            }
            group.add("orderStatusDetails", detail);
            groups.add(group);
        }
        if (groups.isEmpty()) {
            JsonObject status = new JsonObject();
            status.addProperty("status", str(order, "status"));
            status.addProperty("deliveryMethod", pickup ? "Pickup" : "Ship");
            status.addProperty("sapOrderNumber", str(order, "code"));
            status.addProperty("deliveryCount", 0);
            JsonObject detail = new JsonObject();
            detail.add("items", items);
            JsonObject group = new JsonObject();
            group.add("orderStatus", status);
            group.add("orderStatusDetails", detail);
            groups.add(group);
        }
        d.add("osdrDeliveryGroupsList", groups);
        d.add("orderedProductDatas", orderedProducts);
        return d;
    }

    /** The proof-of-delivery page of each delivered shipment of the orders asked for. */
    private JsonObject proofOfDelivery(JsonObject user, JsonObject body) {
        JsonArray orders = new JsonArray();
        for (JsonElement code : body.has("sapOrderNumber") ? body.getAsJsonArray("sapOrderNumber") : new JsonArray()) {
            JsonObject order = order(user, code.getAsString());
            JsonArray shipments = new JsonArray();
            for (JsonElement e : order == null || !order.has("deliveries") ? new JsonArray() : order.getAsJsonArray("deliveries")) {
                JsonObject delivery = e.getAsJsonObject();
                if ("Delivered".equals(str(delivery, "status")) && delivery.has("trackingNumber")) {
                    JsonObject shipment = new JsonObject();
                    JsonArray ids = new JsonArray();
                    ids.add(str(delivery, "trackingNumber"));
                    shipment.add("trackingId", ids);
                    shipment.addProperty("proofOfDeliveryUrl", backend.baseUrl() + "invoicehistory/getPackingListPDF?deliveryNumber="
                            + str(delivery, "deliveryNumber"));
                    shipments.add(shipment);
                }
            }
            JsonObject status = new JsonObject();
            status.add("shipmentStatus", shipments);
            JsonObject row = new JsonObject();
            row.add("shipmentStatusResponse", status);
            orders.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderStatusResponseOrder", orders);
        return answer;
    }

    /** The invoice or packing list of a delivery, as a small PDF naming the order, the delivery and its lines. */
    private Answer document(JsonObject user, Request request) {
        for (JsonObject order : visibleOrders(user)) {
            for (JsonElement e : order.has("deliveries") ? order.getAsJsonArray("deliveries") : new JsonArray()) {
                JsonObject delivery = e.getAsJsonObject();
                if (request.query.containsValue(str(delivery, "invoice")) || request.query.containsValue(str(delivery, "deliveryNumber"))) {
                    StringBuilder text = new StringBuilder((request.path.contains("Invoice") ? "Invoice " + str(delivery, "invoice")
                            : "Packing list " + str(delivery, "deliveryNumber")) + " - order " + str(order, "code"));
                    for (JsonElement l : order.getAsJsonArray("entries")) {
                        text.append(" | ").append(str(l.getAsJsonObject(), "code")).append(" x ").append(l.getAsJsonObject().get("quantity").getAsInt());
                    }
                    return new Answer(200, "application/pdf", pdf(text.toString()));
                }
            }
        }
        return error(404, "No such document");
    }

    /** A one-page PDF showing the line of text. */
    private static String pdf(String line) {
        String content = "BT /F1 10 Tf 40 800 Td (" + line.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        return out.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private Answer tracking(JsonObject user, String orderNumber, String trackingNumber) {
        JsonObject order = order(user, orderNumber);
        if (order != null && order.has("deliveries")) {
            for (JsonElement e : order.getAsJsonArray("deliveries")) {
                JsonObject delivery = e.getAsJsonObject();
                if (str(delivery, "trackingNumber").equals(trackingNumber)) {
                    JsonArray events = new JsonArray();
                    int n = 1;
                    for (JsonElement ev : delivery.getAsJsonArray("events")) {
                        JsonObject event = ev.getAsJsonObject();
                        JsonObject out = new JsonObject();
                        out.addProperty("sequenceNumber", n++);
                        out.addProperty("status", str(event, "status"));
                        out.addProperty("activityDetailMessage", str(event, "status"));
                        out.addProperty("activityDate", str(event, "date"));
                        out.addProperty("activityTime", str(event, "time"));
                        out.addProperty("city", str(event, "city"));
                        out.addProperty("stateProvinceCode", str(event, "state"));
                        events.add(out);
                    }
                    JsonObject answer = new JsonObject();
                    answer.addProperty("carrierName", str(delivery, "carrier"));
                    answer.addProperty("expectedDeliveryDate", str(delivery, "expected"));
                    answer.add("deliveryTrackingStatusDetail", events);
                    return Answer.json(answer);
                }
            }
        }
        return error(404, "No tracking for " + trackingNumber);
    }

    // ---- pending and denied orders ----

    private Answer pending(JsonObject user, Request request) {
        String path = request.path;
        String username = str(user, "username");
        if (request.is("GET", "/api/v1/oms/pending/order/getOmsPendingEligibilityOrderType")) {
            JsonObject types = new JsonObject();
            types.addProperty("showStandardOrderType", true);
            types.addProperty("showRejectedOrderType", !pendingOrders(user, "STANDARD_REJECTED", "MY_ORDERS").isEmpty());
            types.addProperty("showLorladorOrderType", false);
            return Answer.json(types);
        }
        if (request.method.equals("GET") && path.startsWith("/api/v1/oms/pending/getPendingOrderFilterOptions/")) {
            JsonObject options = new JsonObject();
            // An approver's list opens on the orders awaiting their action, anyone else's on their own orders.
            options.add("pendingOrderTypeFilterOptions", user.has("omsApprover") && user.get("omsApprover").getAsBoolean()
                    ? codes("Pending My Action", "ALL_PENDING_MY_ACTION", "My Orders", "MY_ORDERS", "All Pending Orders", "ALL_PENDING_STANDARD")
                    : codes("My Orders", "MY_ORDERS", "All Pending Orders", "ALL_PENDING_STANDARD"));
            options.add("submittedToFilterOptions", codes("Anyone", ""));
            JsonArray sorts = new JsonArray();
            String[][] all = {{"Newest First", "orderDate", "DESC"}, {"Oldest First", "orderDate", "ASC"},
                    {"Subtotal: High to Low", "subtotal", "DESC"}};
            for (String[] s : all) {
                JsonObject o = new JsonObject();
                o.addProperty("description", s[0]);
                o.addProperty("sortField", s[1]);
                o.addProperty("sortOrder", s[2]);
                sorts.add(o);
            }
            options.add("pendingOrderSortFilterOptions", sorts);
            return Answer.json(options);
        }
        if (request.method.equals("GET") && path.startsWith("/api/v1/oms/pending/order/approvers/")) {
            JsonArray approvers = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject order : pendingOrders(user, "STANDARD", "ALL_PENDING_STANDARD")) {
                if (!seen.contains(str(order, "approver"))) {
                    seen.add(str(order, "approver"));
                    approvers.add(codes(str(order, "approverName"), str(order, "approver")).get(0));
                }
            }
            return Answer.json(approvers);
        }
        if (request.is("POST", "/api/v1/oms/pending/orders") || request.is("POST", "/api/v1/oms/pending/orders/lite")) {
            return Answer.json(pendingPage(user, request.json().getAsJsonObject()));
        }
        if (request.is("GET", "/api/v1/oms/pending/order/showDeniedOrders")) {
            return Answer.json(new com.google.gson.JsonPrimitive(!pendingOrders(user, "STANDARD_REJECTED", "MY_ORDERS").isEmpty()));
        }
        if (request.is("GET", "/api/v1/myaccount/getOrderHistoryFilterOptions/denied")) {
            return Answer.json(new JsonObject());
        }
        if (request.is("POST", "/api/v2/myaccount/getDeniedOrders")) {
            JsonArray rows = new JsonArray();
            for (JsonObject order : pendingOrders(user, "STANDARD_REJECTED", "MY_ORDERS")) {
                JsonObject row = omsRow(order);
                row.addProperty("formattedOrderDate", shownDate(order));
                row.addProperty("formattedSubtotal", money(subtotal(order)));
                rows.add(row);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("totalPages", 1);
            payload.addProperty("totalRecordCount", rows.size());
            payload.add("deniedOrders", rows);
            JsonObject answer = new JsonObject();
            answer.add("payload", payload);
            return Answer.json(answer);
        }
        String code = path.substring(path.lastIndexOf('/') + 1);
        JsonObject order = null;
        for (JsonElement e : backend.array("pendingOrders")) {
            if (str(e.getAsJsonObject(), "code").equals(code) && accounts(user).contains(str(e.getAsJsonObject(), "accountNumber"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null) {
            return null;
        }
        if (request.method.equals("POST") && path.startsWith("/api/v2/oms/mobile/orders/orderAction/")) {
            if (!"PENDING".equals(str(order, "state")) || !username.equals(str(order, "approver"))) {
                return error(409, "This order is not waiting for your approval");
            }
            JsonElement body = request.json();
            String action = body == null ? "APPROVE" : body.isJsonPrimitive() ? body.getAsString()
                    : str(body.getAsJsonObject(), "omsUserActionType").isEmpty() ? "APPROVE" : str(body.getAsJsonObject(), "omsUserActionType");
            if (action.toUpperCase(Locale.US).startsWith("APPROVE")) {
                order.addProperty("state", "APPROVED");
                JsonObject placed = order.deepCopy();
                placed.addProperty("code", "41000" + code);
                placed.addProperty("status", "Processing");
                placed.add("deliveries", new JsonArray());
                backend.array("orders").add(placed);
            } else if (action.toUpperCase(Locale.US).startsWith("FORWARD")) {
                JsonObject to = null;
                for (JsonElement u : forwardTargets(order)) {
                    if (str(u.getAsJsonObject(), "hybrisPkId").equals(str(body.getAsJsonObject(), "forwardToId"))) {
                        to = u.getAsJsonObject();
                    }
                }
                if (to == null) {
                    return error(400, "Pick the approver to forward this order to");
                }
                order.addProperty("approver", str(to, "username"));
                order.addProperty("approverName", fullName(str(to, "username")));
            } else {
                order.addProperty("state", "DENIED");
            }
            if (body != null && body.isJsonObject() && !str(body.getAsJsonObject(), "comment").isEmpty()) {
                order.addProperty("comment", str(body.getAsJsonObject(), "comment"));
            }
            return Answer.json(omsCart(order));
        }
        return Answer.json(omsCart(order));
    }

    private JsonObject pendingPage(JsonObject user, JsonObject params) {
        String type = "STANDARD";
        String filter = null;
        if (params.has("orderTypeFilters") && params.get("orderTypeFilters").isJsonArray() && params.getAsJsonArray("orderTypeFilters").size() > 0) {
            JsonObject f = params.getAsJsonArray("orderTypeFilters").get(0).getAsJsonObject();
            type = str(f, "orderType").isEmpty() ? type : str(f, "orderType");
            filter = str(f, "orderFilter");
        }
        List<JsonObject> found = pendingOrders(user, type, filter);
        Comparator<JsonObject> sort = "subtotal".equals(str(params, "sortColumn"))
                ? Comparator.comparingDouble(OrderRoutes::subtotal) : Comparator.comparing(o -> str(o, "placed"));
        found.sort("ASC".equalsIgnoreCase(str(params, "sortOrder")) ? sort : sort.reversed());
        int size = params.has("ordersPerPage") && params.get("ordersPerPage").getAsInt() > 0 ? params.get("ordersPerPage").getAsInt() : 16;
        // Home counts pages from 0, the pending orders screen from 1: both mean the first page.
        int page = Math.max(1, params.has("pageIndex") ? params.get("pageIndex").getAsInt() : 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            rows.add(omsRow(found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("pendingOrders", rows);
        answer.addProperty("totalPages", (found.size() + size - 1) / size);
        answer.addProperty("totalOrders", found.size());
        answer.add("reviewers", new JsonArray());
        return answer;
    }

    /** The pending orders of the user's accounts of that type (STANDARD or STANDARD_REJECTED) that the filter keeps. */
    private List<JsonObject> pendingOrders(JsonObject user, String type, String filter) {
        String username = str(user, "username");
        List<String> accounts = accounts(user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.array("pendingOrders")) {
            JsonObject order = e.getAsJsonObject();
            boolean kept = "STANDARD_REJECTED".equals(type)
                    ? "DENIED".equals(str(order, "state")) && username.equals(str(order, "username"))
                    : "PENDING".equals(str(order, "state")) && ("MY_ORDERS".equals(filter) ? username.equals(str(order, "username"))
                            : "ALL_PENDING_STANDARD".equals(filter) || username.equals(str(order, "approver")));
            if (kept && accounts.contains(str(order, "accountNumber"))) {
                out.add(order);
            }
        }
        return out;
    }

    private JsonObject omsRow(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("orderNumber", str(order, "code"));
        row.addProperty("orderedByName", str(order, "orderedByName"));
        row.addProperty("orderLines", order.getAsJsonArray("entries").size());
        row.addProperty("subtotal", subtotal(order));
        row.addProperty("orderType", str(order, "orderType"));
        row.addProperty("orderDate", String.valueOf(java.time.Instant.parse(str(order, "placed")).toEpochMilli()));
        row.addProperty("formattedOrderDate", shownDate(order));
        row.addProperty("currentApproverName", str(order, "approverName"));
        JsonObject submitter = backend.session.find(str(order, "username"));
        row.addProperty("orderSubmitterPK", submitter == null ? "" : str(submitter, "hybrisPkId"));
        row.addProperty("isReadyForApproval", "PENDING".equals(str(order, "state")));
        JsonArray products = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("entries")) {
            JsonObject product = product(str(e.getAsJsonObject(), "code"));
            if (product != null) {
                JsonObject p = new JsonObject();
                p.add("code", product.get("code"));
                p.add("name", product.get("name"));
                p.add("pictureUrl", product.get("pictureUrl"));
                products.add(p);
            }
        }
        row.add("products", products);
        return row;
    }

    /** An order awaiting approval as the cart screen reads it (CheckoutCartData). */
    private JsonObject omsCart(JsonObject order) {
        JsonArray entries = new JsonArray();
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject product = product(str(entry, "code"));
            double price = entry.get("price").getAsDouble();
            int quantity = entry.get("quantity").getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("code", str(entry, "code"));
            p.addProperty("name", product == null ? str(entry, "code") : str(product, "name"));
            p.add("priceView", CartRoutes.priceView(price));
            JsonObject row = new JsonObject();
            row.addProperty("entryNumber", n++);
            row.add("product", p);
            row.addProperty("quantity", quantity);
            row.addProperty("basePrice", price);
            row.addProperty("formattedBasePrice", money(price));
            row.addProperty("totalPrice", price * quantity);
            row.addProperty("formattedTotalPrice", money(price * quantity));
            entries.add(row);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("code", str(order, "code"));
        cart.addProperty("orderCode", str(order, "code"));
        cart.addProperty("orderStatus", str(order, "state"));
        cart.add("entries", entries);
        boolean ship = "ship".equals(str(order, "deliveryMode"));
        cart.addProperty("deliveryMethod", ship ? "Ship" : "Pickup");
        JsonObject mode = new JsonObject();
        mode.addProperty("code", ship ? "ship" : "pickup");
        mode.addProperty("ship", ship);
        mode.addProperty("pickup", !ship);
        cart.add("deliveryMode", mode);
        if (ship) {
            cart.add("deliveryAddress", order.get("shipTo"));
        } else if (order.has("branch")) {
            // A pickup order: the branch the approver may change (BranchRoutes sets it).
            cart.add("pickupBranch", branch(str(order, "branch")));
        }
        // The per-line order fields each line shows (as the cart's own answer names them).
        JsonObject fields = new JsonObject();
        String[][] named = {{"poLineNumber", "PO line number"}, {"partNumber", "Your part number"}, {"specialNotes", "Notes"}};
        for (String[] f : named) {
            JsonObject field = new JsonObject();
            field.addProperty("name", f[0]);
            field.addProperty("customizedLabel", f[1]);
            field.addProperty("required", false);
            fields.add(f[0], field);
        }
        cart.add("orderItemFields", fields);
        // Whom the approver may forward the order to.
        JsonArray approvers = new JsonArray();
        for (JsonElement u : forwardTargets(order)) {
            JsonObject approver = new JsonObject();
            approver.addProperty("pk", str(u.getAsJsonObject(), "hybrisPkId"));
            approver.addProperty("fullName", fullName(str(u.getAsJsonObject(), "username")));
            approvers.add(approver);
        }
        JsonObject dropDown = new JsonObject();
        dropDown.add("dropDownList", approvers);
        JsonObject oms = new JsonObject();
        oms.add("omsApprovers", dropDown);
        cart.add("ezOmsOrderInfo", oms);
        JsonObject approver = backend.session.find(str(order, "approver"));
        if (approver != null) {
            JsonObject who = new JsonObject();
            for (String field : new String[] {"firstName", "lastName", "email"}) {
                who.add(field, approver.get(field));
            }
            cart.add("approver", who);
            // An approver without a limit in the checkout rules approves any amount.
            JsonElement limit = backend.data.getAsJsonObject("checkoutRules").getAsJsonObject("approvalLimits").get(str(order, "approver"));
            JsonObject approverLimit = new JsonObject();
            approverLimit.addProperty("limit", limit == null ? -1 : limit.getAsDouble());
            approverLimit.addProperty("approvalDescription", limit == null ? "Unlimited" : money(limit.getAsDouble()));
            cart.add("approverLimit", approverLimit);
        }
        // The totals as the cart had them when it was submitted.
        JsonObject summary = new JsonObject();
        summary.add("subTotal", labelValue("Subtotal", money(subtotal(order))));
        summary.add("tax", labelValue("Estimated tax", money(num(order, "tax"))));
        if (ship) {
            summary.add("shipping", labelValue("Estimated shipping", money(num(order, "freight"))));
        }
        summary.add("total", labelValue("Estimated total", money(order.get("total").getAsDouble())));
        summary.addProperty("disclaimerMessage1", "Tax and shipping are estimates.");
        summary.addProperty("disclaimerMessage2", "The final amount is confirmed when the order ships.");
        summary.addProperty("disclaimerMessage", "Tax and shipping are estimated from the order's branch and are confirmed when the order ships.");
        cart.add("formattedOrderSummary", summary);
        cart.addProperty("formattedTotalPrice", money(order.get("total").getAsDouble()));
        JsonObject answer = new JsonObject();
        answer.add("cart", cart);
        return answer;
    }

    /** The order account's users other than its submitter and its approver: those it can be forwarded to. */
    private JsonArray forwardTargets(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement a : backend.array("accounts")) {
            if (str(a.getAsJsonObject(), "accountNumber").equals(str(order, "accountNumber"))) {
                for (JsonElement u : a.getAsJsonObject().getAsJsonArray("users")) {
                    String name = str(u.getAsJsonObject(), "username");
                    if (!name.equals(str(order, "username")) && !name.equals(str(order, "approver"))) {
                        out.add(u);
                    }
                }
            }
        }
        return out;
    }

    private static double subtotal(JsonObject order) {
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("entries")) {
            sum += e.getAsJsonObject().get("price").getAsDouble() * e.getAsJsonObject().get("quantity").getAsInt();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static JsonArray codes(String... descriptionsAndCodes) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < descriptionsAndCodes.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("description", descriptionsAndCodes[i]);
            o.addProperty("code", descriptionsAndCodes[i + 1]);
            out.add(o);
        }
        return out;
    }

    // ---- quotes ----

    private Answer quotes(JsonObject user, Request request) {
        boolean special = request.path.startsWith("/api/v1/special/");
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        List<JsonObject> quotes = new ArrayList<>();
        for (JsonElement e : backend.array(special ? "specialQuotes" : "catalogQuotes")) {
            if (accounts(user).contains(str(e.getAsJsonObject(), "accountNumber"))) {
                quotes.add(e.getAsJsonObject());
            }
        }
        if (name.equals("getQuotesSortOptions") || name.equals("getQuoteItemsSortOptions")) {
            JsonArray sorts = new JsonArray();
            String[][] all = {{"expirationDate", "ASC", "Expiring Soonest"}, {"startDate", "DESC", "Newest First"}};
            for (String[] s : all) {
                JsonObject o = new JsonObject();
                o.addProperty("sortField", s[0]);
                o.addProperty("sortOrder", s[1]);
                o.addProperty("description", s[2]);
                sorts.add(o);
            }
            return Answer.json(sorts);
        }
        // The lists, and the lines of all quotes, in the order of the sort asked for (start or expiration date).
        String field = "startDate".equals(request.query.get("sortField")) ? "start" : "expiration";
        Comparator<JsonObject> sort = Comparator.comparing(q -> LocalDate.parse(str(q, field), SHOWN));
        quotes.sort("DESC".equalsIgnoreCase(request.query.get("sortOrder")) ? sort.reversed() : sort);
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPages", 1);
        answer.addProperty("currentPage", 1);
        answer.addProperty("perPage", 16);
        if (name.equals("quotes") || name.equals("getCspQuotes")) {
            JsonArray rows = new JsonArray();
            for (JsonObject quote : quotes) {
                JsonObject row = new JsonObject();
                row.addProperty("quoteId", str(quote, "quoteId"));
                row.addProperty("accountNumber", str(quote, "accountNumber"));
                row.addProperty(special ? "jobName" : "jobNumber", str(quote, special ? "jobName" : "jobNumber"));
                row.addProperty("requestor", str(quote, "requestor"));
                row.addProperty("numberOfItems", quote.getAsJsonArray("lineItems").size());
                row.addProperty("startDateDisplay", str(quote, "start"));
                row.addProperty("expirationDateDisplay", str(quote, "expiration"));
                row.addProperty("daysToExpire", quote.get("daysToExpire").getAsInt());
                row.addProperty("quoteType", special ? "SOI" : str(quote, "quoteType"));
                rows.add(row);
            }
            answer.addProperty("totalCount", rows.size());
            answer.add("quotes", rows);
            return Answer.json(answer);
        }
        List<JsonObject> shown = new ArrayList<>();
        if (name.equals("getAllQuotesItems") || name.equals("getAllCspQuotesItems")) {
            shown.addAll(quotes);
        } else {
            for (JsonObject quote : quotes) {
                if (str(quote, "quoteId").equals(name)) {
                    shown.add(quote);
                }
            }
            if (shown.isEmpty()) {
                return error(404, "Quote not found");
            }
            JsonObject quote = shown.get(0);
            JsonObject data = new JsonObject();
            data.addProperty("accountNumber", str(quote, "accountNumber"));
            data.addProperty("projectJobNumber", str(quote, special ? "jobName" : "jobNumber"));
            data.addProperty("expirationDateDisplay", str(quote, "expiration"));
            if (special) {
                data.addProperty("sourcingQuoteId", str(quote, "quoteId"));
                data.addProperty("userFirstName", str(quote, "requestor").split(" ")[0]);
                data.addProperty("userLastName", str(quote, "requestor").substring(str(quote, "requestor").indexOf(' ') + 1));
                data.addProperty("requestedDateDisplay", str(quote, "start"));
                data.addProperty("daysToExpire", quote.get("daysToExpire").getAsInt());
                JsonArray comments = new JsonArray();
                comments.add(str(quote, "comments"));
                data.add("comments", comments);
                answer.add("sourcingQuoteData", data);
            } else {
                double total = 0;
                for (JsonElement l : quote.getAsJsonArray("lineItems")) {
                    total += l.getAsJsonObject().get("price").getAsDouble() * l.getAsJsonObject().get("quantity").getAsInt();
                }
                data.addProperty("cspQuoteId", str(quote, "quoteId"));
                data.addProperty("companyName", str(quote, "companyName"));
                data.addProperty("requestor", str(quote, "requestor"));
                data.addProperty("startDateDisplay", str(quote, "start"));
                data.addProperty("quoteTotalPrice", Math.round(total * 100) / 100.0);
                data.addProperty("isNonPriceQuote", false);
                data.addProperty("showOpenMarketWarning", false);
                answer.add("catalogQuoteData", data);
            }
        }
        JsonArray lines = new JsonArray();
        JsonObject dictionary = new JsonObject();
        for (JsonObject quote : shown) {
            for (JsonElement l : quote.getAsJsonArray("lineItems")) {
                JsonObject line = l.getAsJsonObject();
                String code = str(line, special ? "product" : "itemNumber");
                JsonObject p = productData(code, line.get("price").getAsDouble());
                JsonObject row = new JsonObject();
                row.add("quantity", line.get("quantity"));
                row.addProperty("expirationDateDisplay", str(quote, "expiration"));
                row.addProperty("startDateDisplay", str(quote, "start"));
                row.addProperty("daysToExpire", quote.get("daysToExpire").getAsInt());
                if (special) {
                    row.addProperty("quoteId", str(quote, "quoteId"));
                    row.addProperty("quoteItemId", str(line, "quoteItemId"));
                    row.addProperty("description", str(line, "description"));
                    row.addProperty("manufacturerPartNumber", str(line, "manufacturerPartNumber"));
                    row.addProperty("leadTime", str(line, "leadTime"));
                    row.add("sellPrice", line.get("price"));
                    row.addProperty("formattedSellPrice", money(line.get("price").getAsDouble()));
                    row.add("product", p);
                } else {
                    row.addProperty("cspQuoteID", str(quote, "quoteId"));
                    row.addProperty("itemNumber", code);
                    row.addProperty("lineItemNumber", String.valueOf(lines.size() + 1));
                    dictionary.add("_" + code, p); // the app looks products up as "_" + item number
                }
                lines.add(row);
            }
        }
        answer.addProperty("totalCount", lines.size());
        answer.add("lineItems", lines);
        if (!special) {
            answer.add("productsDictionary", dictionary);
        }
        return Answer.json(answer);
    }

    // ---- shared ----

    /** The orders of the accounts the user belongs to, as the data holds them. */
    private List<JsonObject> visibleOrders(JsonObject user) {
        List<String> accounts = accounts(user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.array("orders")) {
            if (accounts.contains(str(e.getAsJsonObject(), "accountNumber"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject order(JsonObject user, String code) {
        for (JsonObject order : visibleOrders(user)) {
            if (str(order, "code").equals(code)) {
                return order;
            }
        }
        return null;
    }

    /** The numbers of the accounts whose users include this one, and those a central purchaser buys for. */
    List<String> accounts(JsonObject user) {
        List<String> out = new ArrayList<>();
        if (user.has("cpAccounts")) {
            user.getAsJsonArray("cpAccounts").forEach(n -> out.add(n.getAsString()));
        }
        for (JsonElement a : backend.array("accounts")) {
            for (JsonElement u : a.getAsJsonObject().getAsJsonArray("users")) {
                if (str(u.getAsJsonObject(), "username").equals(str(user, "username")) && !out.contains(str(a.getAsJsonObject(), "accountNumber"))) {
                    out.add(str(a.getAsJsonObject(), "accountNumber"));
                }
            }
        }
        return out;
    }

    private String accountName(String number) {
        for (JsonElement a : backend.array("accounts")) {
            if (str(a.getAsJsonObject(), "accountNumber").equals(number)) {
                return str(a.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    String fullName(String username) {
        JsonObject user = backend.session.find(username);
        return user == null ? username : str(user, "firstName") + " " + str(user, "lastName");
    }

    JsonObject product(String code) {
        for (JsonElement p : backend.array("products")) {
            if (str(p.getAsJsonObject(), "code").equals(code)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue product as the app's Product reads it, at that price. */
    JsonObject productData(String code, double price) {
        JsonObject product = product(code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("name", product == null ? code : str(product, "name"));
        JsonObject priceData = new JsonObject();
        priceData.addProperty("price", price);
        priceData.addProperty("formattedPrice", money(price));
        data.add("priceData", priceData);
        JsonObject priceView = new JsonObject(); // what a line taken into the offline cart is priced from
        priceView.add("sell", priceData.deepCopy());
        priceView.addProperty("priceCurrencyIso", "USD");
        data.add("priceView", priceView);
        if (product != null && product.has("brand")) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", str(product, "brand"));
            data.add("brand", brand);
        }
        for (JsonElement d : backend.array("productDisclaimers")) {
            if (str(d.getAsJsonObject(), "code").equals(code)) {
                data.addProperty("disclaimerURL", backend.baseUrl() + str(d.getAsJsonObject(), "page").substring(1));
            }
        }
        return data;
    }

    /** The branch as the app's BranchLocationData reads it, its time zone by its short name ("CT"). */
    private JsonObject branch(String id) {
        for (JsonElement b : backend.array("branches")) {
            JsonObject branch = b.getAsJsonObject();
            if (id.equals(str(branch, "branchNumber"))) {
                JsonObject address = new JsonObject();
                address.addProperty("city", str(branch, "city"));
                address.addProperty("state", str(branch, "state"));
                address.addProperty("postalcode", str(branch, "postalCode"));
                JsonObject out = new JsonObject();
                out.addProperty("branchCode", id);
                out.addProperty("displayName", str(branch, "name"));
                out.add("branchAddress", address);
                out.add("latitude", branch.get("latitude"));
                out.add("longitude", branch.get("longitude"));
                for (String field : new String[] {"telephone", "weekdayHours", "saturdayHours", "curbsideEnabled"}) {
                    out.add(field, branch.get(field));
                }
                out.addProperty("timezone", ZoneId.of(str(branch, "timezone")).getDisplayName(TextStyle.SHORT, Locale.US));
                return out;
            }
        }
        return null;
    }

    private static String channel(JsonObject order) {
        return order.has("channel") ? str(order, "channel") : "Mobile";
    }

    private static boolean matches(String wanted, String value) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        for (String w : wanted.split("\\|")) {
            if (w.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inRange(JsonObject order, String after, String before) {
        String day = str(order, "placed").substring(0, 10);
        return (after == null || after.isEmpty() || day.compareTo(after) >= 0)
                && (before == null || before.isEmpty() || day.compareTo(before) <= 0);
    }

    static String shownDate(JsonObject order) {
        return LocalDate.parse(str(order, "placed").substring(0, 10)).format(SHOWN);
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%,.2f", amount);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    static int intParam(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JsonObject labelValue(String label, String value) {
        JsonObject bean = new JsonObject();
        bean.addProperty("label", label);
        bean.addProperty("value", value);
        return bean;
    }

    static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("errorMessage", message);
        return Answer.json(status, error);
    }
}
