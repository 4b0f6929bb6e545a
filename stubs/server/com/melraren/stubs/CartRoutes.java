package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Locale;

/**
 * Cart and checkout: the cart, its entries and totals, save for later, checkout, order placement and approval routing.
 * Carts live in data "carts" (one per user and account, SessionRoutes.cartKey → {entries[{code, quantity}], deliveryMode,
 * address, serviceLevel, payment, branch, poNumber}), saved products in "savedForLater"; placed orders go to "orders", those over the user's approval
 * limit to "pendingOrders". Ship-to addresses are the user's saved ones ("userShippingAddresses", which AccountRoutes
 * keeps), so an address added from checkout is one the cart can ship to.
 */
final class CartRoutes implements Routes {
    private static final String SAVED = "/api/v1/saveforlater/";
    private static final String PRICES = "/api/v1/product/priceBySkus";
    private final BackendStandIn backend;

    CartRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        String path = request.path;
        if (!path.startsWith("/api/v1/cart/") && !path.startsWith("/api/v2/cart") && !path.startsWith(SAVED)
                && !path.startsWith("/api/v1/checkout/") && !path.startsWith("/api/v2/checkout/") && !request.is("POST", PRICES)) {
            return null;
        }
        JsonObject user = backend.user(request);
        if (user == null) {
            return message(401, "Sign in to use the cart.");
        }
        String username = user.get("username").getAsString();
        JsonObject cart = cart(username, backend.session.cartKey(user, backend.session.currentAccount(user)));
        JsonArray entries = cart.getAsJsonArray("entries");
        String tail = path.substring(path.lastIndexOf('/') + 1);
        if (request.is("POST", PRICES)) {
            // The user's prices of the SKUs (the cache workers keep them for the offline cart), keyed "_" + SKU.
            JsonObject prices = new JsonObject();
            for (JsonElement sku : request.json().getAsJsonArray()) {
                if (product(sku.getAsString()) != null) {
                    prices.add("_" + sku.getAsString(), priceView(price(sku.getAsString())));
                }
            }
            return Answer.json(prices);
        }
        if (request.is("GET", "/api/v2/cart") || request.is("GET", "/api/v2/cart/lite")) {
            JsonObject answer = new JsonObject();
            answer.add("cart", cartData(username, cart));
            return Answer.json(answer);
        }
        if (request.is("POST", "/api/v1/cart/entry")) {
            String code = request.param("code");
            if (product(code) == null) {
                return message(400, "No product " + code + ".");
            }
            add(entries, code, Integer.parseInt(request.param("qty")));
            JsonObject added = new JsonObject();
            added.addProperty("code", code);
            added.addProperty("cartCode", cartCode(username));
            return Answer.json(added);
        }
        if (request.is("POST", "/api/v1/cart/addMultiItems")) {
            JsonArray invalid = new JsonArray();
            int count = 0;
            for (JsonElement item : request.json().getAsJsonArray()) {
                JsonObject line = item.getAsJsonObject();
                String code = line.get("code").getAsString();
                if (product(code) == null) {
                    JsonObject bad = new JsonObject();
                    bad.addProperty("code", code);
                    invalid.add(bad);
                } else {
                    add(entries, code, line.get("qty").getAsInt());
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("cartWebOrderId", cartCode(username));
            answer.addProperty("count", String.valueOf(count));
            answer.add("invalidItemList", invalid);
            return Answer.json(answer);
        }
        if (path.startsWith("/api/v1/cart/entry/")) {
            JsonObject entry = entry(entries, tail);
            if (entry == null) {
                return message(404, "No cart entry " + tail + ".");
            }
            if (request.method.equals("PUT")) {
                entry.addProperty("quantity", Integer.parseInt(request.param("qty")));
            } else if (request.method.equals("DELETE")) {
                entries.remove(entry);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", tail);
            answer.addProperty("cartCode", cartCode(username));
            answer.addProperty("quantity", request.method.equals("PUT") ? request.param("qty") : "0");
            return Answer.json(answer);
        }
        if (path.startsWith(SAVED)) {
            return saveForLater(request, username, entries, tail);
        }
        if (request.is("POST", "/api/v1/checkout/oms/applyOrderAction")) {
            return applyOrderAction(request.json().getAsJsonObject(), username);
        }
        if (path.startsWith("/api/v1/checkout/") || path.startsWith("/api/v2/checkout/")) {
            return checkout(request, user, cart);
        }
        if (request.is("POST", "/api/v2/cart/submitOrder")) {
            String po = request.form().get("poNumber");
            if (po != null && !po.isBlank()) {
                cart.addProperty("poNumber", po.trim());
            }
            return submit(user, cart);
        }
        return null;
    }

    private Answer saveForLater(Request request, String username, JsonArray entries, String tail) {
        JsonArray saved = saved(username);
        String path = request.path;
        if (request.is("GET", SAVED + "getAllSavedProducts")) {
            JsonArray answer = new JsonArray();
            for (JsonElement s : saved) {
                JsonObject line = s.getAsJsonObject();
                JsonObject item = new JsonObject();
                String code = line.get("code").getAsString();
                item.addProperty("pk", "SFL-" + code);
                item.addProperty("code", code);
                item.add("product", productData(code));
                item.addProperty("quantity", line.get("quantity").getAsInt());
                item.addProperty("formattedTotalPrice", money(price(code) * line.get("quantity").getAsInt()));
                answer.add(item);
            }
            return Answer.json(answer);
        }
        JsonObject answer = new JsonObject();
        if (path.startsWith(SAVED + "modernized/movetocart/") || path.startsWith(SAVED + "movetocart/")) {
            String[] parts = path.split("/");
            boolean modern = path.startsWith(SAVED + "modernized/");
            String code = modern ? parts[parts.length - 2] : tail.replaceFirst("^SFL-", "");
            JsonObject line = entry(saved, code);
            if (line == null) {
                return message(404, "Nothing saved under " + code + ".");
            }
            saved.remove(line);
            add(entries, code, modern ? Integer.parseInt(tail) : line.get("quantity").getAsInt());
            answer.addProperty("cartID", cartCode(username));
            answer.addProperty("message", "Moved to cart");
            return Answer.json(answer);
        }
        if (path.startsWith(SAVED + "modernized/remove/")) {
            JsonObject line = entry(saved, tail);
            if (line == null) {
                return message(404, "Nothing saved under " + tail + ".");
            }
            saved.remove(line);
            answer.addProperty("message", "Removed");
            return Answer.json(answer);
        }
        if (request.method.equals("POST")) {
            JsonObject line = entry(entries, tail.replaceFirst("^E-", ""));
            if (line == null) {
                return message(404, "No cart entry " + tail + ".");
            }
            entries.remove(line);
            JsonObject kept = entry(saved, line.get("code").getAsString());
            if (kept != null) {
                saved.remove(kept);
            }
            saved.add(line);
            answer.addProperty("message", "Saved for later");
            return Answer.json(answer);
        }
        return null;
    }

    private Answer checkout(Request request, JsonObject user, JsonObject cart) {
        String path = request.path;
        String username = user.get("username").getAsString();
        JsonElement body = request.method.equals("PUT") ? request.json() : null;
        String identifier = body != null && body.isJsonObject() && body.getAsJsonObject().has("identifier")
                ? body.getAsJsonObject().get("identifier").getAsString() : null;
        if (request.is("GET", "/api/v2/checkout/shipping/address/options")
                || request.is("GET", "/api/v2/checkout/shipping/address/typeahead")) {
            String typed = request.query.getOrDefault("typeaheadString", "").toLowerCase(Locale.ROOT);
            JsonArray options = new JsonArray();
            for (JsonElement a : addresses(username)) {
                if (a.toString().toLowerCase(Locale.ROOT).contains(typed)) {
                    // The row is drawn as a freight forwarder's or a plain address: a saved address is plain unless it says so.
                    JsonObject data = a.getAsJsonObject().deepCopy();
                    data.addProperty("isFreightForwarder", data.has("isFreightForwarder") && data.get("isFreightForwarder").getAsBoolean());
                    options.add(option(data.get("identifier").getAsString(), data, cart.get("address")));
                }
            }
            JsonObject page = new JsonObject();
            page.add("addresses", options);
            page.addProperty("totalCount", options.size());
            page.addProperty("totalPages", 1);
            page.addProperty("currentPage", Integer.parseInt(request.query.getOrDefault("pageNumber", "1")));
            return Answer.json(page);
        }
        if (request.is("GET", "/api/v1/checkout/paymentMethod/options")) {
            JsonArray options = new JsonArray();
            for (JsonElement p : backend.data.getAsJsonArray("paymentOptions")) {
                options.add(option(p.getAsJsonObject().get("identifier").getAsString(), p, cart.get("payment")));
            }
            return Answer.json(options);
        }
        if (request.is("GET", "/api/v1/checkout/pickup/branch/options")) {
            JsonArray options = new JsonArray();
            for (JsonElement b : backend.array("branches")) {
                String number = b.getAsJsonObject().get("branchNumber").getAsString();
                options.add(option(number, branchData(number), cart.get("branch")));
            }
            return Answer.json(options);
        }
        if (request.is("PUT", "/api/v1/checkout/oms/options")) {
            JsonElement approverId = body == null ? null : body.getAsJsonObject().get("approverId");
            if (body != null && body.getAsJsonObject().has("ccUserIds")) {
                cart.add("ccUsers", body.getAsJsonObject().get("ccUserIds"));
            }
            for (JsonElement a : approvers()) {
                if (approverId != null && a.getAsJsonObject().get("hybrisPkId").getAsString().equals(approverId.getAsString())) {
                    cart.addProperty("approver", a.getAsJsonObject().get("username").getAsString());
                }
            }
            return Answer.json(new JsonObject());
        }
        String field = switch (path) {
            case "/api/v1/checkout/deliveryMode" -> "deliveryMode";
            case "/api/v1/checkout/shipping/address" -> "address";
            case "/api/v1/checkout/shipping/serviceLevel" -> "serviceLevel";
            case "/api/v1/checkout/paymentMethod" -> "payment";
            case "/api/v1/checkout/pickup/branch" -> "branch";
            case "/api/v1/checkout/shipping/label" -> "poNumber";
            default -> null;
        };
        if (field == null || body == null || !request.method.equals("PUT")) {
            return null;
        }
        if (field.equals("poNumber")) {
            // The PO field sends the PO alone; the shipping label screen sends the label fields without it.
            JsonObject labels = body.getAsJsonObject().deepCopy();
            JsonElement po = labels.remove("poNumber");
            if (po != null && !po.isJsonNull()) {
                cart.addProperty("poNumber", po.getAsString().trim());
            }
            if (!labels.isEmpty()) {
                cart.add("labels", labels);
            }
        } else if (identifier == null) {
            return message(400, "Choose an option.");
        } else {
            cart.addProperty(field, field.equals("deliveryMode") ? identifier.toLowerCase(Locale.ROOT) : identifier);
        }
        JsonObject state = new JsonObject();
        state.add("completedActions", new JsonArray());
        state.add("optionalActions", new JsonArray());
        state.add("requiredActions", new JsonArray());
        return Answer.json(state);
    }

    /** The approver's action on a pending order: approving places it in "orders", denying leaves it denied. */
    private Answer applyOrderAction(JsonObject action, String username) {
        String code = action.get("orderCode").getAsString();
        for (JsonElement e : backend.array("pendingOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!order.get("code").getAsString().equals(code)) {
                continue;
            }
            if (!"PENDING".equals(order.get("state").getAsString()) || !username.equals(order.get("approver").getAsString())) {
                return message(409, "Order " + code + " is not waiting for your approval.");
            }
            boolean approve = "APPROVE".equals(action.get("omsUserActionType").getAsString());
            order.addProperty("state", approve ? "APPROVED" : "DENIED");
            if (approve) {
                JsonObject placed = order.deepCopy();
                placed.addProperty("code", String.valueOf(4100000001L + backend.array("orders").size()));
                placed.addProperty("status", "Processing");
                backend.array("orders").add(placed);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderCode", code);
            return Answer.json(answer);
        }
        return message(404, "No pending order " + code + ".");
    }

    /** Places the cart as an order, unless a rule stops it: the answer then lists the violations. */
    private Answer submit(JsonObject user, JsonObject cart) {
        String username = user.get("username").getAsString();
        String account = accountNumber(user);
        JsonObject rules = backend.data.getAsJsonObject("checkoutRules");
        JsonArray errors = new JsonArray();
        if (cart.getAsJsonArray("entries").isEmpty()) {
            errors.add(baseMessage("entries", "Your cart is empty."));
        }
        boolean poRequired = rules.getAsJsonArray("poRequiredAccounts").toString().contains("\"" + account + "\"");
        if (poRequired && cart.get("poNumber").getAsString().isEmpty()) {
            errors.add(baseMessage("poNumber", "Account " + account + " requires a PO number on every order."));
        }
        JsonObject answer = new JsonObject();
        if (!errors.isEmpty()) {
            answer.add("error", errors);
            return Answer.json(answer);
        }
        double subtotal = subtotal(cart);
        double total = subtotal + tax(subtotal) + shipping(cart);
        JsonObject limits = rules.getAsJsonObject("approvalLimits");
        boolean needsApproval = limits.has(username) && total > limits.get(username).getAsDouble();
        JsonArray lines = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("entries")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.addProperty("price", price(line.get("code").getAsString()));
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        JsonArray orders = backend.array(needsApproval ? "pendingOrders" : "orders");
        String code = needsApproval ? String.format("%07d", 501 + orders.size()) : String.valueOf(4100000001L + orders.size());
        order.addProperty("code", code);
        order.addProperty("username", username);
        order.addProperty("orderedByName", user.get("lastName").getAsString() + ", " + user.get("firstName").getAsString());
        order.addProperty("accountNumber", account);
        order.addProperty(needsApproval ? "state" : "status", needsApproval ? "PENDING" : "Processing");
        order.addProperty("placed", Instant.now().toString());
        order.addProperty("poNumber", cart.get("poNumber").getAsString());
        order.addProperty("channel", "Mobile");
        order.add("entries", lines);
        order.addProperty("deliveryMode", cart.get("deliveryMode").getAsString());
        order.addProperty("branch", cart.get("branch").getAsString());
        order.addProperty("payment", cart.get("payment").getAsString());
        order.add("labels", cart.has("labels") ? cart.remove("labels") : new JsonObject());
        order.add("ccUsers", cart.has("ccUsers") ? cart.remove("ccUsers") : new JsonArray());
        if (isShip(cart)) {
            order.add("shipTo", address(username, cart.get("address").getAsString()));
        }
        order.addProperty("tax", round(tax(subtotal)));
        order.addProperty("freight", shipping(cart));
        order.addProperty("total", round(total));
        if (needsApproval) {
            order.addProperty("orderType", "STANDARD");
            String approverName = cart.has("approver") ? cart.get("approver").getAsString() : rules.get("approver").getAsString();
            order.addProperty("approver", approverName);
            JsonObject approver = backend.session.find(approverName);
            order.addProperty("approverName", approver.get("firstName").getAsString() + " " + approver.get("lastName").getAsString());
        }
        orders.add(order);
        cart.add("entries", new JsonArray());
        cart.addProperty("poNumber", "");
        answer.addProperty("orderCode", code);
        JsonArray success = new JsonArray();
        success.add(baseMessage("order", needsApproval ? "Order " + code + " was sent for approval." : "Thank you for your order."));
        answer.add("success", success);
        return Answer.json(answer);
    }

    /** The cart as CheckoutCartData.cart reads it: entries joined to catalogue products, delivery, payment and totals. */
    private JsonObject cartData(String username, JsonObject cart) {
        JsonObject data = new JsonObject();
        String account = accountNumber(backend.session.find(username));
        data.addProperty("code", cartCode(username));
        JsonArray entries = new JsonArray();
        int number = 0;
        for (JsonElement e : cart.getAsJsonArray("entries")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            int quantity = e.getAsJsonObject().get("quantity").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("entryNumber", number++);
            entry.addProperty("pk", "E-" + code);
            entry.addProperty("quantity", quantity);
            entry.add("product", productData(code));
            entry.addProperty("basePrice", price(code));
            entry.addProperty("formattedBasePrice", money(price(code)));
            entry.addProperty("totalPrice", round(price(code) * quantity));
            entry.addProperty("formattedTotalPrice", money(price(code) * quantity));
            entry.addProperty("saveForLaterEligible", true);
            entry.addProperty("taxExemptStatus", "T");
            entries.add(entry);
        }
        data.add("entries", entries);
        boolean ship = isShip(cart);
        data.addProperty("deliveryMethod", ship ? "Ship" : "Pickup");
        JsonObject mode = new JsonObject();
        mode.addProperty("code", ship ? "ship" : "pickup");
        mode.addProperty("ship", ship);
        mode.addProperty("pickup", !ship);
        JsonArray levels = new JsonArray();
        for (JsonElement m : backend.data.getAsJsonArray("shippingMethods")) {
            JsonObject method = m.getAsJsonObject();
            JsonObject level = new JsonObject();
            level.addProperty("identifier", method.get("identifier").getAsString());
            level.addProperty("name", method.get("name").getAsString());
            level.addProperty("formattedDeliveryCost", money(method.get("cost").getAsDouble()));
            level.addProperty("selected", method.get("identifier").equals(cart.get("serviceLevel")));
            levels.add(level);
            if (method.get("identifier").equals(cart.get("serviceLevel"))) {
                mode.add("serviceLevel", level);
            }
        }
        JsonObject levelOptions = new JsonObject();
        levelOptions.add("serviceLevels", levels);
        mode.add("serviceLevelOptions", levelOptions);
        data.add("deliveryMode", mode);
        data.add("deliveryAddress", address(username, cart.get("address").getAsString()));
        data.add("pickupBranch", branchData(cart.get("branch").getAsString()));
        for (JsonElement p : backend.data.getAsJsonArray("paymentOptions")) {
            if (p.getAsJsonObject().get("identifier").equals(cart.get("payment"))) {
                JsonObject payment = new JsonObject();
                payment.addProperty("code", cart.get("payment").getAsString());
                payment.addProperty("name", p.getAsJsonObject().get("paymentName").getAsString());
                payment.addProperty("cash", "CASH".equals(cart.get("payment").getAsString()));
                data.add("paymentMode", payment);
            }
        }
        JsonObject labels = cart.has("labels") ? cart.getAsJsonObject("labels").deepCopy() : new JsonObject();
        labels.addProperty("poNumber", cart.get("poNumber").getAsString());
        data.add("shippingLabelPackingListData", labels);
        JsonObject fields = new JsonObject();
        fields.add("poNumber", field("poNumber", "PO number"));
        fields.add("poLineNumber", field("poLineNumber", "PO line number"));
        fields.add("partNumber", field("partNumber", "Your part number"));
        fields.add("specialNotes", field("specialNotes", "Notes"));
        fields.add("attention", field("attention", "Attention"));
        fields.add("projectJob", field("projectJob", "Project / job number"));
        data.add("orderItemFields", fields);
        data.addProperty("taxClassShowCheckbox", false);
        JsonObject limits = backend.data.getAsJsonObject("checkoutRules").getAsJsonObject("approvalLimits");
        if (limits.has(username)) {
            String chosen = cart.has("approver") ? cart.get("approver").getAsString() : "";
            JsonArray list = new JsonArray();
            for (JsonElement a : approvers()) {
                JsonObject approver = a.getAsJsonObject();
                JsonObject item = new JsonObject();
                String name = approver.get("firstName").getAsString() + " " + approver.get("lastName").getAsString();
                item.addProperty("pk", approver.get("hybrisPkId").getAsString());
                item.addProperty("fullName", name);
                item.addProperty("fullNameAndApprovalLimit", name + " (no limit)");
                item.addProperty("selected", approver.get("username").getAsString().equals(chosen));
                list.add(item);
            }
            JsonObject approvers = new JsonObject();
            approvers.add("dropDownList", list);
            JsonObject oms = new JsonObject();
            oms.add("omsApprovers", approvers);
            JsonArray ccers = new JsonArray();
            for (JsonElement a : backend.array("accounts")) {
                for (JsonElement u : a.getAsJsonObject().getAsJsonArray("users")) {
                    JsonObject other = u.getAsJsonObject();
                    if (account.equals(a.getAsJsonObject().get("accountNumber").getAsString()) && !other.get("username").getAsString().equals(username)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("pk", other.get("hybrisPkId").getAsString());
                        item.addProperty("fullName", other.get("firstName").getAsString() + " " + other.get("lastName").getAsString());
                        item.addProperty("selected", cart.has("ccUsers") && cart.getAsJsonArray("ccUsers").contains(other.get("hybrisPkId")));
                        ccers.add(item);
                    }
                }
            }
            JsonObject ccList = new JsonObject();
            ccList.add("dropDownList", ccers);
            oms.add("omsCcers", ccList);
            oms.addProperty("isOrderSubtotalOverLimit", subtotal(cart) > limits.get(username).getAsDouble());
            data.add("ezOmsOrderInfo", oms);
        }
        double subtotal = subtotal(cart);
        double shipping = shipping(cart);
        data.addProperty("totalTax", round(tax(subtotal)));
        JsonObject summary = new JsonObject();
        summary.add("subTotal", labelValue("Subtotal", money(subtotal)));
        summary.add("tax", labelValue("Estimated tax", money(tax(subtotal))));
        if (ship) {
            summary.add("shipping", labelValue("Estimated shipping", money(shipping)));
        }
        summary.add("total", labelValue("Estimated total", money(subtotal + tax(subtotal) + shipping)));
        data.add("formattedOrderSummary", summary);
        data.addProperty("formattedTotalPrice", money(subtotal + tax(subtotal) + shipping));
        return data;
    }

    /** The user's cart in its current account (its key), made empty on first use. */
    private JsonObject cart(String username, String cartKey) {
        if (!backend.data.has("carts")) {
            backend.data.add("carts", new JsonObject());
        }
        JsonObject carts = backend.data.getAsJsonObject("carts");
        if (!carts.has(cartKey)) {
            JsonObject cart = new JsonObject();
            cart.add("entries", new JsonArray());
            carts.add(cartKey, cart);
        }
        JsonObject cart = carts.getAsJsonObject(cartKey);
        if (cart.has("address") && address(username, cart.get("address").getAsString()) == null) {
            cart.remove("address");
        }
        JsonObject defaults = new JsonObject();
        defaults.addProperty("deliveryMode", "ship");
        defaults.addProperty("address", defaultAddress(username));
        defaults.addProperty("serviceLevel", "GROUND");
        defaults.addProperty("payment", "ACCOUNT");
        defaults.addProperty("branch", backend.array("branches").isEmpty() ? "" : backend.array("branches").get(0).getAsJsonObject().get("branchNumber").getAsString());
        defaults.addProperty("poNumber", "");
        for (String key : defaults.keySet()) {
            if (!cart.has(key)) {
                cart.add(key, defaults.get(key));
            }
        }
        return cart;
    }

    /** The account's order approvers: its users marked omsApprover. */
    private JsonArray approvers() {
        JsonArray out = new JsonArray();
        for (JsonElement account : backend.array("accounts")) {
            for (JsonElement u : account.getAsJsonObject().getAsJsonArray("users")) {
                if (u.getAsJsonObject().has("omsApprover") && u.getAsJsonObject().get("omsApprover").getAsBoolean()) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    private JsonArray saved(String username) {
        if (!backend.data.has("savedForLater")) {
            backend.data.add("savedForLater", new JsonObject());
        }
        JsonObject all = backend.data.getAsJsonObject("savedForLater");
        if (!all.has(username)) {
            all.add(username, new JsonArray());
        }
        return all.getAsJsonArray(username);
    }

    /** The user's current account: the one it switched to, else the account that lists it. */
    private String accountNumber(JsonObject user) {
        if (user.has("accountNumber")) {
            return user.get("accountNumber").getAsString();
        }
        for (JsonElement account : backend.array("accounts")) {
            if (account.getAsJsonObject().getAsJsonArray("users").contains(user)) {
                return account.getAsJsonObject().get("accountNumber").getAsString();
            }
        }
        return "";
    }

    private JsonArray addresses(String username) {
        JsonObject all = backend.data.getAsJsonObject("userShippingAddresses");
        return all != null && all.has(username) ? all.getAsJsonArray(username) : new JsonArray();
    }

    /** The identifier of the user's default ship-to address, else of its first, else empty. */
    private String defaultAddress(String username) {
        String found = "";
        for (JsonElement a : addresses(username)) {
            JsonObject address = a.getAsJsonObject();
            if (found.isEmpty() || address.has("defaultShipAddress") && address.get("defaultShipAddress").getAsBoolean()) {
                found = address.get("identifier").getAsString();
            }
        }
        return found;
    }

    private JsonObject address(String username, String identifier) {
        for (JsonElement a : addresses(username)) {
            if (a.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** The branch as BranchLocationData reads it (the branches' data has its shape). */
    private JsonObject branchData(String number) {
        for (JsonElement b : backend.array("branches")) {
            if (b.getAsJsonObject().get("branchNumber").getAsString().equals(number)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject product(String code) {
        for (JsonElement p : backend.array("products")) {
            if (p.getAsJsonObject().get("code").getAsString().equals(code)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A catalogue product as the app's Product reads it in a cart line. */
    private JsonObject productData(String code) {
        JsonObject p = product(code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("name", p.get("name").getAsString());
        if (p.has("brand")) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", p.get("brand").getAsString());
            data.add("brand", brand);
        }
        if (p.has("pictureUrl")) {
            data.addProperty("pictureUrl", p.get("pictureUrl").getAsString());
        }
        data.add("priceView", priceView(price(code)));
        data.addProperty("sourcedItem", false);
        return data;
    }

    /** The user's price of a product as the app's PriceView reads it (also an order line's, for OrderRoutes). */
    static JsonObject priceView(double price) {
        JsonObject sell = new JsonObject();
        sell.addProperty("price", price);
        sell.addProperty("formattedPrice", money(price));
        sell.addProperty("label", "Your price");
        JsonObject priceView = new JsonObject();
        priceView.add("sell", sell);
        priceView.addProperty("priceCurrencyIso", "USD");
        priceView.addProperty("type", "LIST");
        return priceView;
    }

    private double price(String code) {
        return product(code).get("price").getAsDouble();
    }

    private static JsonObject entry(JsonArray lines, String code) {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void add(JsonArray entries, String code, int quantity) {
        JsonObject entry = entry(entries, code);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("quantity", 0);
            entries.add(entry);
        }
        entry.addProperty("quantity", entry.get("quantity").getAsInt() + quantity);
    }

    private double subtotal(JsonObject cart) {
        double sum = 0;
        for (JsonElement e : cart.getAsJsonArray("entries")) {
            sum += price(e.getAsJsonObject().get("code").getAsString()) * e.getAsJsonObject().get("quantity").getAsInt();
        }
        return round(sum);
    }

    private double tax(double subtotal) {
        return round(subtotal * backend.data.getAsJsonObject("checkoutRules").get("taxRate").getAsDouble());
    }

    private double shipping(JsonObject cart) {
        if (!isShip(cart) || cart.getAsJsonArray("entries").isEmpty()) {
            return 0;
        }
        for (JsonElement m : backend.data.getAsJsonArray("shippingMethods")) {
            if (m.getAsJsonObject().get("identifier").equals(cart.get("serviceLevel"))) {
                return m.getAsJsonObject().get("cost").getAsDouble();
            }
        }
        return 0;
    }

    private static boolean isShip(JsonObject cart) {
        return "ship".equals(cart.get("deliveryMode").getAsString());
    }

    private static String cartCode(String username) {
        return "C-" + username;
    }

    private static JsonObject option(String identifier, JsonElement data, JsonElement current) {
        JsonObject option = new JsonObject();
        option.addProperty("identifier", identifier);
        option.addProperty("available", true);
        option.addProperty("currentOption", current != null && identifier.equals(current.getAsString()));
        option.add("data", data);
        return option;
    }

    private static JsonObject field(String name, String label) {
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        field.addProperty("customizedLabel", label);
        field.addProperty("required", false);
        return field;
    }

    private static JsonObject labelValue(String label, String value) {
        JsonObject bean = new JsonObject();
        bean.addProperty("label", label);
        bean.addProperty("value", value);
        return bean;
    }

    private static JsonObject baseMessage(String id, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("message", message);
        return m;
    }

    private static Answer message(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return Answer.json(status, error);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "$%,.2f", value);
    }
}
