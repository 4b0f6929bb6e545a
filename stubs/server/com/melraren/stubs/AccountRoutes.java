/*
 * Answers account HTTP requests and keeps every change as JSON inside backend.data, in objects
 * keyed by user name that keyed creates on first use. route tries the open endpoints first:
 * sign-in, password and user-ID recovery, adding a security question, changing the password, and
 * the country lists. Only after that does it look up the session's user. Settings paths need that
 * user and go to settings, which answers JSON. The sign-in and recovery endpoints answer HTML
 * pages, and their results sit in div elements with fixed ids. A null answer means no route here
 * matched.
 */
package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Account settings and recovery: contact info, shipping addresses, payment methods, notification and marketing preferences, password and user-ID recovery, security questions. */
final class AccountRoutes implements Routes {
    /**
     * All state lives in backend.data, so any change made here is still there for later requests.
     */
    private final BackendStandIn backend;

    AccountRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        // The open endpoints come before the user lookup because they must work without a session.
        if (request.is("POST", "/checkLogin")) {
            return checkLogin(request.form());
        }
        if (request.is("POST", "/content/authrecovery")) {
            // A forgotusername query key selects user-ID recovery from the form's e-mail. Without
            // that key, the same path runs password recovery.
            return request.query.containsKey("forgotusername") ? forgotUserId(request.form().get("emailAddress"), request.form().get("useridEmailAttempts"))
                    : passwordRecovery(request.form());
        }
        if (request.is("POST", "/adaptivesignin/checkusername")) {
            JsonObject body = request.json().getAsJsonObject();
            return checkUsername(body.get("emailAddress").getAsString(), body.get("useridEmailAttempts").getAsString());
        }
        if (request.is("POST", "/SecurityQuestionAnswerComponentController")) {
            return addSecurityQuestion(request);
        }
        if (request.is("POST", "/account-settings/updatepw")) {
            return updatePassword(request);
        }
        if (request.is("GET", "/api/v1/countries")) {
            return Answer.json(backend.data.get("countries"));
        }
        // For "/api/v1/countries/US/subdivisions", split gives "", "api", "v1", "countries", "US",
        // "subdivisions", so index 4 is the country code. Only upper-case letters match the
        // pattern.
        if (request.method.equals("GET") && request.path.matches("/api/v1/countries/[A-Z]+/subdivisions")) {
            return subdivisions(request.path.split("/")[4]);
        }
        JsonObject user = backend.user(request);
        // This check comes before the general test below, so marketing paths get a redirect
        // instead of null.
        if (user == null && request.path.startsWith("/v1/marketing-preferences/")) {
            // An expired or unknown session: the backend sends the browser to its sign-in page.
            return Answer.redirect(backend.baseUrl() + "myaccount/signin");
        }
        // The && binds tighter than the ||s, so the pageType=myaccount condition limits only the
        // GET address-options case. Every other listed prefix needs just a signed-in user.
        if (user == null || !(request.path.startsWith("/api/v1/myaccount/") || request.path.startsWith("/api/v2/myaccount/addresses/")
                || request.path.startsWith("/v1/marketing-preferences/") || request.path.equals("/api/v2/checkout/shipping/address/typeahead")
                || request.is("GET", "/api/v2/checkout/shipping/address/options") && "myaccount".equals(request.query.get("pageType")))) {
            return null;
        }
        return settings(request, name(user));
    }

    // ---- account settings of the signed-in user ----

    private Answer settings(Request request, String user) {
        // The last path segment is the identifier for the item routes after the switch.
        String path = request.path;
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        // The switch matches exact "METHOD path" strings. Paths that carry an identifier fall
        // through to the prefix checks after it.
        switch (request.method + " " + path) {
            case "POST /api/v1/myaccount/updateNotificationPreference": {
                JsonObject body = request.json().getAsJsonObject();
                // The posted status is stored under the notification type, replacing any earlier
                // one. The answer is always statusFlag Y.
                userObject("notificationPreferences", user).add(body.get("notificationType").getAsString(), body.get("status"));
                JsonObject status = new JsonObject();
                status.addProperty("statusFlag", "Y");
                JsonObject answer = new JsonObject();
                answer.add("response", status);
                return Answer.json(answer);
            }
            case "POST /v1/marketing-preferences/consent":
                return consents(user);
            case "POST /v1/marketing-preferences/consent-save": {
                JsonObject body = request.json().getAsJsonObject();
                // JsonElement.equals compares by value, so every consent with an equal key is
                // updated. If no key matches, nothing changes and the list is still returned.
                for (JsonElement consent : userArray("consents", user)) {
                    if (consent.getAsJsonObject().get("consentKey").equals(body.get("consentKey"))) {
                        consent.getAsJsonObject().add("consent", body.get("consent"));
                    }
                }
                return consents(user);
            }
            case "GET /api/v1/myaccount/contactinfo":
                return Answer.json(userObject("contactInfo", user));
            case "PUT /api/v1/myaccount/contactinfo":
                // This is a shallow merge: each posted top-level field replaces the stored one,
                // and unposted fields stay.
                for (Map.Entry<String, JsonElement> field : request.json().getAsJsonObject().entrySet()) {
                    userObject("contactInfo", user).add(field.getKey(), field.getValue());
                }
                return Answer.json(userObject("contactInfo", user));
            case "GET /api/v1/myaccount/addresses/contact":
                return Answer.json(userObject("contactAddresses", user));
            case "PUT /api/v1/myaccount/addresses/contact": {
                JsonObject address = request.json().getAsJsonObject();
                // verify returns null when the address is accepted. Otherwise its 300 or 400
                // answer goes back as is, and nothing is stored.
                Answer unverified = verify(address, request.query.get("force"));
                if (unverified != null) {
                    return unverified;
                }
                // The contact address replaces the stored object whole, unlike contact info, which
                // merges field by field.
                keyed("contactAddresses").add(user, address);
                return Answer.json(address);
            }
            case "GET /api/v1/myaccount/addresses/main":
                return Answer.json(userObject("mainAddresses", user));
            case "GET /api/v1/myaccount/addresses/shipping/default":
                // The first address flagged as default is returned. An empty object comes back
                // when none is flagged.
                for (JsonElement address : userArray("userShippingAddresses", user)) {
                    if (address.getAsJsonObject().get("defaultShipAddress").getAsBoolean()) {
                        return Answer.json(address);
                    }
                }
                return Answer.json(new JsonObject());
            case "PUT /api/v1/myaccount/addresses/shipping/default":
                return makeDefault(userArray("userShippingAddresses", user), string(request.json().getAsJsonObject(), "identifier"), "defaultShipAddress");
            case "POST /api/v1/myaccount/addresses/shipping":
                return addShippingAddress(request, user);
            case "GET /api/v2/checkout/shipping/address/options":
                // An empty search term matches every address, because every string contains "".
                return addressPage(user, "", request);
            case "GET /api/v2/checkout/shipping/address/typeahead":
                return addressPage(user, request.query.getOrDefault("typeaheadString", ""), request);
            case "GET /api/v1/myaccount/paymentMethods":
                return Answer.json(userArray("paymentMethods", user));
            case "POST /api/v1/myaccount/paymentMethods":
                return addPaymentMethod(request.json().getAsJsonObject(), userArray("paymentMethods", user));
            case "PUT /api/v1/myaccount/paymentMethods/default":
                return makeDefault(userArray("paymentMethods", user), string(request.json().getAsJsonObject(), "identifier"), "defaultPaymentMethod");
            case "GET /api/v1/myaccount/shipping/serviceLevels":
                return serviceLevels(user);
            case "PUT /api/v1/myaccount/shipping/serviceLevels/default": {
                String chosen = string(request.json().getAsJsonObject(), "identifier");
                // Only an identifier among the backend's shipping methods is stored. Otherwise the
                // earlier default stays and the answer is 404.
                for (JsonElement level : backend.array("shippingMethods")) {
                    if (level.getAsJsonObject().get("identifier").getAsString().equals(chosen)) {
                        keyed("defaultServiceLevels").addProperty(user, chosen);
                        return Answer.json(new JsonObject());
                    }
                }
                return error(404, "No such shipping method: " + chosen);
            }
            case "GET /api/v1/myaccount/admins":
                return Answer.json(userArray("admins", user));
            default:
                break;
        }
        // Whatever identifier the path ends with, only the userEnteredAddressData field of the
        // contact addresses is removed.
        if (path.startsWith("/api/v2/myaccount/addresses/userentered/address/") && request.method.equals("DELETE")) {
            userObject("contactAddresses", user).remove("userEnteredAddressData");
            return Answer.json(new JsonObject());
        }
        // This must come before the generic shipping-item check, which would otherwise take
        // "jurisdiction" as an identifier. For
        // "/api/v1/myaccount/addresses/shipping/ship-1a2b/tax/jurisdiction", parts[6] is
        // "ship-1a2b".
        if (path.startsWith("/api/v1/myaccount/addresses/shipping/") && path.endsWith("/tax/jurisdiction")) {
            return taxJurisdiction(request, userArray("userShippingAddresses", user), parts[6]);
        }
        // POST to the shipping path and the "default" paths were already handled by the switch.
        // Any other segment is treated as an address identifier.
        if (path.startsWith("/api/v1/myaccount/addresses/shipping/") && !last.equals("typeahead")) {
            return item(request, userArray("userShippingAddresses", user), last);
        }
        if (path.startsWith("/api/v1/myaccount/paymentMethods/")) {
            return item(request, userArray("paymentMethods", user), last);
        }
        return null;
    }

    /** The shipping methods the checkout offers (the cart's data), the user's default checked (ground until one is chosen). */
    private Answer serviceLevels(String user) {
        // The chosen default is GROUND until the user picks one. If the chosen identifier is not
        // among the methods, no level is marked as default.
        String chosen = keyed("defaultServiceLevels").has(user) ? string(keyed("defaultServiceLevels"), user) : "GROUND";
        JsonArray levels = new JsonArray();
        for (JsonElement method : backend.array("shippingMethods")) {
            JsonObject level = new JsonObject();
            level.add("identifier", method.getAsJsonObject().get("identifier"));
            level.add("name", method.getAsJsonObject().get("name"));
            // The cost always gets two decimals with a dot, e.g. 5.5 becomes "$5.50", whatever the
            // device locale.
            level.addProperty("formattedDeliveryCost", String.format(Locale.US, "$%.2f", method.getAsJsonObject().get("cost").getAsDouble()));
            level.addProperty("defaultServiceLevel", level.get("identifier").getAsString().equals(chosen));
            level.addProperty("locked", false);
            levels.add(level);
        }
        return Answer.json(levels);
    }

    private Answer consents(String user) {
        JsonObject answer = new JsonObject();
        answer.add("consents", userArray("consents", user));
        return Answer.json(answer);
    }

    /** GET, PUT (fields merged; an address is verified unless forced) or DELETE of one address or payment method by its identifier. */
    private Answer item(Request request, JsonArray items, String identifier) {
        // items is the stored array itself, so the removal and merge below change the user's data
        // directly. The first item with the identifier wins.
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (!identifier.equals(string(item, "identifier"))) {
                continue;
            }
            switch (request.method) {
                case "GET":
                    return Answer.json(item);
                case "DELETE":
                    // Only an explicit deletable=false blocks deletion. An item without the field
                    // can be deleted.
                    if (item.has("deletable") && !item.get("deletable").getAsBoolean()) {
                        return error(409, "This cannot be deleted; ask an account administrator.");
                    }
                    // The index loop exists so the match can be removed by position.
                    items.remove(i);
                    return Answer.json(new JsonObject());
                // Any method other than GET or DELETE is treated as an update.
                default: {
                    JsonObject changes = request.json().getAsJsonObject();
                    // Only changes that include a postal code are verified. A change to city or
                    // state alone is merged unchecked.
                    Answer unverified = changes.has("postalcode") ? verify(changes, request.query.get("force")) : null;
                    if (unverified != null) {
                        return unverified;
                    }
                    merge(item, changes);
                    JsonObject answer = new JsonObject();
                    // The merged item is wrapped under "address" even when it is a payment method.
                    answer.add("address", item);
                    return Answer.json(answer);
                }
            }
        }
        return error(404, "Not found: " + identifier);
    }

    /** The tax jurisdiction the user picked for an address: one of those its postal code offers. */
    private Answer taxJurisdiction(Request request, JsonArray items, String identifier) {
        // The jurisdiction code comes from the body's "identifier" field. The address identifier
        // comes from the path.
        String code = string(request.json().getAsJsonObject(), "identifier");
        for (JsonElement item : items) {
            JsonObject address = item.getAsJsonObject();
            // Only the address with the path's identifier has its postal code looked up. Every
            // other address loops over an empty array.
            JsonObject postal = identifier.equals(string(address, "identifier")) ? postalCode(string(address, "postalcode")) : null;
            for (JsonElement offered : postal != null && postal.has("taxJurisdictions") ? postal.getAsJsonArray("taxJurisdictions") : new JsonArray()) {
                if (offered.getAsJsonObject().get("taxJurisdictionCode").getAsString().equals(code)) {
                    address.addProperty("taxJurisdictionCode", code);
                    return Answer.json(new JsonObject());
                }
            }
        }
        // The answer is the same 404 for an unknown address, an unknown postal code, or a code its
        // postal code does not offer.
        return error(404, "No such tax jurisdiction for " + identifier + ": " + code);
    }

    /** Takes the changed fields into the item, nested objects field by field (a card's type stays); a security code is checked, never kept. */
    private static void merge(JsonObject item, JsonObject changes) {
        for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
            // The identifier can never be changed. A security code is never stored.
            if (field.getKey().equals("identifier") || field.getKey().equals("securityCode")) {
                continue;
            }
            // Recursion happens only when both sides are objects. For example, a stored
            // creditCardInfo {creditCardType: VISA, expiryMonth: "01"} merged with
            // {creditCardInfo: {expiryMonth: "04"}} keeps VISA. Arrays and primitives are replaced
            // whole.
            if (field.getValue().isJsonObject() && item.has(field.getKey()) && item.get(field.getKey()).isJsonObject()) {
                merge(item.getAsJsonObject(field.getKey()), field.getValue().getAsJsonObject());
            } else {
                item.add(field.getKey(), field.getValue());
            }
        }
    }

    /**
     * There are two passes. The first checks that the identifier exists, so an unknown one leaves
     * every flag as it was.
     */
    private Answer makeDefault(JsonArray items, String identifier, String flag) {
        boolean found = false;
        for (JsonElement item : items) {
            // A null identifier never matches, so it ends in the 404 below.
            found |= identifier != null && identifier.equals(string(item.getAsJsonObject(), "identifier"));
        }
        if (!found) {
            return error(404, "Not found: " + identifier);
        }
        for (JsonElement item : items) {
            // The flag becomes true on the match and false on every other item, so at most one
            // default remains.
            item.getAsJsonObject().addProperty(flag, identifier.equals(string(item.getAsJsonObject(), "identifier")));
        }
        return Answer.json(new JsonObject());
    }

    /** A new card: its brand read from the number's leading digits, only the last four digits kept, the security code checked and dropped. */
    private Answer addPaymentMethod(JsonObject card, JsonArray cards) {
        // Non-digits are stripped, so "4111 1111-1111 1111" becomes 16 digits. A missing number
        // becomes "" and fails the length check.
        String number = string(card, "number") == null ? "" : string(card, "number").replaceAll("[^0-9]", "");
        JsonObject info = card.getAsJsonObject("creditCardInfo");
        // The number must have 13 to 19 digits, and a creditCardInfo object with a securityCode is
        // required.
        if (number.length() < 13 || number.length() > 19 || info == null || string(info, "securityCode") == null) {
            return error(400, "Check the card number and security code.");
        }
        // Brand tests run in order on the leading digits: 4 gives VISA, 51–55 or 22–27 MASTER, 34
        // or 37 AMEX, 6011 or 65 DISCOVER, and anything else UNKNOWN. For example, "5500…" is
        // MASTER.
        String brand = number.startsWith("4") ? "VISA" : number.matches("(5[1-5]|2[2-7]).*") ? "MASTER"
                : number.matches("3[47].*") ? "AMEX" : number.matches("6(011|5).*") ? "DISCOVER" : "UNKNOWN";
        String last = number.substring(number.length() - 4);
        info.remove("securityCode");
        info.addProperty("creditCardType", brand);
        // The new identifier is "pm-" followed by the first 8 characters of a random UUID.
        card.addProperty("identifier", "pm-" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("paymentType", "CREDIT_CARD");
        card.addProperty("paymentName", brand + " ending " + last);
        // The stored number is always 12 asterisks plus the last four digits, whatever its real
        // length.
        card.addProperty("number", "************" + last);
        card.addProperty("deletable", true);
        card.addProperty("updatable", true);
        // A requested default is remembered and stored as false first. makeDefault then sets it
        // and clears the flag on the other cards.
        boolean chosen = card.has("defaultPaymentMethod") && card.get("defaultPaymentMethod").getAsBoolean();
        card.addProperty("defaultPaymentMethod", false);
        cards.add(card);
        return chosen ? makeDefault(cards, string(card, "identifier"), "defaultPaymentMethod") : Answer.json(new JsonObject());
    }

    /** A new shipping address, named with its state's name, verified unless forced; with checkTaxJurisdiction, a postal code that several jurisdictions share asks the user to pick one. */
    private Answer addShippingAddress(Request request, String user) {
        JsonObject address = request.json().getAsJsonObject();
        Answer unverified = verify(address, request.query.get("force"));
        if (unverified != null) {
            return unverified;
        }
        JsonObject answer = new JsonObject();
        JsonArray jurisdictions = new JsonArray();
        JsonObject postal = postalCode(string(address, "postalcode"));
        // Jurisdictions are returned only with checkTaxJurisdiction=true and a known postal code
        // that lists some. Otherwise the array is empty.
        if ("true".equals(request.query.get("checkTaxJurisdiction")) && postal != null && postal.has("taxJurisdictions")) {
            jurisdictions = postal.getAsJsonArray("taxJurisdictions");
        }
        // The identifier is "ship-" plus 8 UUID characters. A new address is never the default.
        address.addProperty("identifier", "ship-" + UUID.randomUUID().toString().substring(0, 8));
        address.addProperty("defaultShipAddress", false);
        address.addProperty("deletable", true);
        address.addProperty("updatable", true);
        // stateName is taken from the subdivision whose code matches both the state and the
        // country. With no match, stateName is not set.
        for (JsonElement s : backend.array("subdivisions")) {
            JsonObject subdivision = s.getAsJsonObject();
            if (subdivision.get("isocode").getAsString().equals(string(address, "state"))
                    && subdivision.getAsJsonObject("country").get("isocode").getAsString().equals(string(address, "country"))) {
                address.add("stateName", subdivision.get("name"));
            }
        }
        userArray("userShippingAddresses", user).add(address);
        answer.add("address", address);
        answer.add("taxJurisdictions", jurisdictions);
        return Answer.json(answer);
    }

    /**
     * Address verification: a postal code the stand-in knows whose city or state differ from the
     * address's answers 300 with the corrected address as the suggestion; an unknown one answers 400
     * (address invalid, fields valid). force=true takes the address as entered.
     */
    private Answer verify(JsonObject address, String force) {
        // force=true skips every check, including the unknown postal code case.
        if ("true".equals(force)) {
            return null;
        }
        JsonObject postal = postalCode(string(address, "postalcode"));
        JsonObject answer = new JsonObject();
        if (postal == null) {
            answer.addProperty("addressValid", false);
            answer.addProperty("fieldsValid", true);
            answer.addProperty("message", "We could not verify this address.");
            return Answer.json(400, answer);
        }
        // City is compared ignoring case, but state must match exactly.
        if (postal.get("city").getAsString().equalsIgnoreCase(string(address, "city")) && postal.get("state").getAsString().equals(string(address, "state"))) {
            return null;
        }
        // The suggestion is a deep copy, so the submitted address keeps its own city and state.
        // For example, a code known as Austin, TX with city Dallas answers 300 with a copy whose
        // city is Austin.
        JsonObject suggestion = address.deepCopy();
        suggestion.add("city", postal.get("city"));
        suggestion.add("state", postal.get("state"));
        JsonArray suggestions = new JsonArray();
        suggestions.add(suggestion);
        answer.add("addressSuggestions", suggestions);
        return Answer.json(300, answer);
    }

    private JsonObject postalCode(String code) {
        JsonObject codes = keyed("postalCodes");
        // The code is trimmed before lookup. A missing code gives null, which verify treats as
        // unknown.
        return code != null && codes.has(code.trim()) ? codes.getAsJsonObject(code.trim()) : null;
    }

    /** One page (1-based) of the user's shipping addresses as address options, those whose text holds the search term; the default first. */
    private Answer addressPage(String user, String term, Request request) {
        // A missing or non-numeric perPage or pageNumber counts as 0, and max turns that into 1.
        int perPage = Math.max(1, count(request.query.get("perPage")));
        int pageNumber = Math.max(1, count(request.query.get("pageNumber")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : userArray("userShippingAddresses", user)) {
            JsonObject address = a.getAsJsonObject();
            String text = (string(address, "companyName1") + " " + string(address, "address1") + " " + string(address, "city") + " "
                    + string(address, "state") + " " + string(address, "postalcode")).toLowerCase(Locale.ROOT);
            // The search is case-insensitive and ignores spaces around the term.
            if (text.contains(term.trim().toLowerCase(Locale.ROOT))) {
                found.add(address);
            }
        }
        // List.sort is stable, so defaults come first and the other addresses keep their stored
        // order.
        found.sort((x, y) -> Boolean.compare(y.get("defaultShipAddress").getAsBoolean(), x.get("defaultShipAddress").getAsBoolean()));
        JsonArray options = new JsonArray();
        // The page covers indices (page−1)×perPage up to the found count. With perPage 10 and page
        // 2 of 25 matches, that is indices 10–19. A page past the end is empty.
        for (int i = (pageNumber - 1) * perPage; i < Math.min(found.size(), pageNumber * perPage); i++) {
            JsonObject option = new JsonObject();
            option.add("identifier", found.get(i).get("identifier"));
            option.addProperty("type", "SHIPPING");
            option.addProperty("available", true);
            option.add("defaultOption", found.get(i).get("defaultShipAddress"));
            option.addProperty("myContactAddress", false);
            option.add("data", found.get(i));
            options.add(option);
        }
        JsonObject page = new JsonObject();
        page.add("addresses", options);
        page.addProperty("perPage", perPage);
        page.addProperty("currentPage", pageNumber);
        page.addProperty("totalCount", found.size());
        // This is ceiling division with a minimum of 1: 25 matches at 10 per page give 3 pages,
        // and no matches give 1.
        page.addProperty("totalPages", Math.max(1, (found.size() + perPage - 1) / perPage));
        return Answer.json(page);
    }

    private Answer subdivisions(String country) {
        JsonArray out = new JsonArray();
        for (JsonElement s : backend.array("subdivisions")) {
            if (s.getAsJsonObject().getAsJsonObject("country").get("isocode").getAsString().equals(country)) {
                out.add(s);
            }
        }
        return Answer.json(out);
    }

    /**
     * A missing entry is created empty and stored, so even a first read leaves an empty entry in
     * the data.
     */
    private JsonObject userObject(String key, String user) {
        if (!keyed(key).has(user)) {
            keyed(key).add(user, new JsonObject());
        }
        return keyed(key).getAsJsonObject(user);
    }

    private JsonArray userArray(String key, String user) {
        if (!keyed(key).has(user)) {
            keyed(key).add(user, new JsonArray());
        }
        return keyed(key).getAsJsonArray(user);
    }

    /**
     * Every error here is a JSON object with a single message field.
     */
    private static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return Answer.json(status, error);
    }

    // ---- sign-in form and recovery pages (HTML that LoginPageParser reads by element id) ----

    /** The sign-in form's answer: signed in (with a session cookie), a forced reset for a temporary password, a security question to add, or the error. */
    private Answer checkLogin(Map<String, String> form) {
        // The user name is matched ignoring case and surrounding spaces.
        JsonObject user = user(form.get("username"));
        String password = form.get("password");
        String temporary = user == null ? null : string(keyed("temporaryPasswords"), name(user));
        // Either the real password or an issued temporary password signs in.
        if (user == null || !(password.equals(user.get("password").getAsString()) || password.equals(temporary))) {
            return page(element("native_navid", "mob_signin_form") + element("errorTitle", "Your user ID or password is incorrect.")
                    + element("errorMessage", "Check them and try again."));
        }
        // A session cookie is issued for every correct password, including pending users and users
        // still without a security question.
        String session = backend.session.issue(name(user));
        String body;
        // A pending status is checked first, so such a user never gets the security-question form.
        if ("pending".equals(string(user, "status"))) {
            body = "<div id=\"userStatusPending\" data-value=\"Y\"></div>";
        } else if (!keyed("securityQuestions").has(name(user))) {
            body = element("native_navid", "mob_secQA_form_page_content");
        } else {
            body = element("nativeLoggedIn", "Y") + element("nativeUA", name(user)) + element("nativeSeg", "Business");
            // Signing in with the temporary password stores a fresh reset token. The page shows it
            // as the CSRFToken input, and updatePassword later requires it back.
            if (password.equals(temporary)) {
                keyed("resetTokens").addProperty(name(user), UUID.randomUUID().toString());
                body += "<div id=\"resetPassword\" data-value=\"Y\"></div>" + question(user)
                        + "<input id=\"securitytoken\" name=\"CSRFToken\" value=\"" + string(keyed("resetTokens"), name(user)) + "\">";
            }
        }
        return page(body).header("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
    }

    /** Forgot password: a user ID gets its security question; an answer (or the e-mail on file, for a user without a question) gets a temporary password. */
    private Answer passwordRecovery(Map<String, String> form) {
        JsonObject user = user(form.get("userID"));
        // The presence of an answer or an e-mail marks the second step. Without either, this is
        // the first step, which only looks up the user ID.
        if (form.containsKey("securityAnswer") || form.containsKey("emailAddress")) {
            JsonObject question = user == null ? null : keyed("securityQuestions").getAsJsonObject(name(user));
            // With a stored question and a submitted answer, the answer is compared ignoring case.
            // Otherwise the submitted e-mail is compared with the one on file.
            boolean right = question != null && form.containsKey("securityAnswer")
                    ? question.get("answer").getAsString().equalsIgnoreCase(form.get("securityAnswer").trim())
                    : user != null && user.get("email").getAsString().equalsIgnoreCase(form.get("emailAddress").trim());
            if (!right) {
                // The attempt counter is kept by the client: the submitted count comes back
                // incremented, and a missing count becomes 1.
                return page(element("errorTitle", "That answer does not match our records.")
                        + element("securityAnswerAttempts", String.valueOf(count(form.get("securityAnswerAttempts")) + 1)));
            }
            // A new temporary password replaces any earlier one. It is valid for sign-in and for
            // updatePassword until a password change removes it.
            keyed("temporaryPasswords").addProperty(name(user), "Tmp-" + UUID.randomUUID().toString().substring(0, 8));
            return page(element("sucessfullySent", "A temporary password was sent to " + user.get("email").getAsString()));
        }
        if (user == null) {
            return page(element("errorTitle", "We could not find that user ID.")
                    + element("passwordUseridAttempts", String.valueOf(count(form.get("passwordUseridAttempts")) + 1)));
        }
        // The page shows the user's question, or empty text if there is none, and restarts the
        // answer count at 0.
        return page(question(user) + element("securityAnswerAttempts", "0"));
    }

    /** Forgot user ID (the recovery page): the user ID is sent when exactly one user has that e-mail address. */
    private Answer forgotUserId(String email, String attempts) {
        int found = usersWithEmail(email);
        // Only exactly one matching user counts as success. Two or more get the
        // multipleEmailAddresses element instead of the error.
        if (found == 1) {
            return page(element("sucessfullySent", "Your user ID was sent to " + email));
        }
        return page(found > 1 ? element("multipleEmailAddresses", email)
                : element("errorTitle", "We could not find that e-mail address.") + element("useridEmailAttempts", String.valueOf(count(attempts) + 1)));
    }

    /** Forgot user ID (the JSON check): ForgotUserNameResponse. */
    private Answer checkUsername(String email, String attempts) {
        int found = usersWithEmail(email);
        JsonObject answer = new JsonObject();
        // success is true only for exactly one match. The failure fields are added only when it is
        // false.
        answer.addProperty("success", found == 1);
        if (found != 1) {
            answer.addProperty("header", found > 1 ? "More than one account uses that e-mail address." : "We could not find that e-mail address.");
            answer.addProperty("subheader", "Call customer care for help.");
            answer.addProperty("unauthorizedOrAmbiguousAccount", found > 1);
            answer.addProperty("passwordUseridAttempts", count(attempts) + 1);
        }
        return Answer.json(answer);
    }

    /** A signed-in user without a security question adds one. */
    private Answer addSecurityQuestion(Request request) {
        JsonObject user = backend.user(request);
        Map<String, String> form = request.form();
        // This needs a session user plus a question and an answer that are not blank.
        if (user == null || form.getOrDefault("securityQuestion", "").isBlank() || form.getOrDefault("securityAnswer", "").isBlank()) {
            return new Answer(400, "text/html", "<html><body>" + element("errorTitle", "Enter a question and an answer.") + "</body></html>");
        }
        JsonObject question = new JsonObject();
        question.addProperty("question", form.get("securityQuestion"));
        question.addProperty("answer", form.get("securityAnswer"));
        // A new question replaces any stored one for the user.
        keyed("securityQuestions").add(name(user), question);
        return page("");
    }

    /** Change password: the current (or temporary) password and the reset token of the session's user; the new password must be new and at least 8 characters. */
    private Answer updatePassword(Request request) {
        // The checks run in order: current or temporary password, then the reset token (only if
        // one exists), then confirmation, then length. The first failure is the one shown.
        JsonObject user = backend.user(request);
        Map<String, String> form = request.form();
        String current = form.getOrDefault("currentPassword", "");
        String error = null;
        if (user == null || !(current.equals(user.get("password").getAsString()) || current.equals(string(keyed("temporaryPasswords"), name(user))))) {
            error = "Your current password is incorrect.";
        } else if (keyed("resetTokens").has(name(user)) && !string(keyed("resetTokens"), name(user)).equals(form.get("CSRFToken"))) {
            error = "Your session expired. Sign in again.";
        } else if (!form.getOrDefault("newPassword", "").equals(form.get("confirmPassword"))) {
            error = "The passwords do not match.";
        } else if (form.get("newPassword").length() < 8 || form.get("newPassword").equals(user.get("password").getAsString())) {
            error = "Choose a new password of at least 8 characters.";
        }
        if (error != null) {
            return page(element("newPwdErrorMsgServerSide", error));
        }
        user.addProperty("password", form.get("newPassword"));
        // Removing the temporary password and the reset token makes the temporary password stop
        // working.
        keyed("temporaryPasswords").remove(name(user));
        keyed("resetTokens").remove(name(user));
        return page("<div id=\"resetPasswordSuccess\" data-value=\"Y\"></div>");
    }

    private String question(JsonObject user) {
        JsonObject question = keyed("securityQuestions").getAsJsonObject(name(user));
        // A user without a question gets an empty securityQuestion element.
        return element("securityQuestion", question == null ? "" : question.get("question").getAsString());
    }

    private int usersWithEmail(String email) {
        int found = 0;
        for (JsonElement account : backend.array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                // E-mails are counted ignoring case across the users of every account, so one
                // address shared by two users gives 2.
                found += user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim()) ? 1 : 0;
            }
        }
        return found;
    }

    // ---- shared helpers ----

    /** The user of that name (any case), from the accounts' users. */
    private JsonObject user(String username) {
        for (JsonElement account : backend.array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                // Accounts are searched in order, and the first user whose name matches ignoring
                // case wins. A null name finds nobody.
                if (username != null && name(user.getAsJsonObject()).equalsIgnoreCase(username.trim())) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String name(JsonObject user) {
        return user.get("username").getAsString();
    }

    /** The object under key in data (values keyed by user name), made when it is missing. */
    private JsonObject keyed(String key) {
        // Missing top-level objects are created on demand, so the first write works even when the
        // data lacks the key.
        if (!backend.data.has(key)) {
            backend.data.add(key, new JsonObject());
        }
        return backend.data.getAsJsonObject(key);
    }

    private static String string(JsonObject object, String key) {
        // A missing key and a JSON null both give null.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /**
     * A null or non-numeric count gives 0.
     */
    private static int count(String attempts) {
        try {
            return Integer.parseInt(attempts);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String element(String id, String text) {
        // "&" is escaped before "<" so the "&lt;" produced afterwards is not escaped again. For
        // example, "A & <B" becomes "A &amp; &lt;B". The id is not escaped.
        return "<div id=\"" + id + "\">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</div>";
    }

    private static Answer page(String body) {
        return Answer.html("<html><head><title>Account</title></head><body>" + body + "</body></html>");
    }
}
