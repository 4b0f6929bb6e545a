package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Session and account: the backend's sign-in page, tokens, user info, accounts. Issued tokens and
 * session ids are kept in data "sessions" (token → user name), sign-in codes in "codes". A user's
 * current account is its "accountNumber" (switchAccount changes it), else the account that lists it.
 */
final class SessionRoutes implements Routes {
    /** Where the sign-in page sends the browser back to the app, with the code it issued. */
    static final String REDIRECT_URI = "wwg://signin";

    private final BackendStandIn backend;

    SessionRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (request.is("GET", "/myaccount/signin")) {
            return signInPage(request.query.get("app"), null);
        }
        if (request.is("POST", "/myaccount/signin")) {
            return signIn(request.form());
        }
        if (request.is("POST", "/auth/token")) {
            JsonElement code = request.json().getAsJsonObject().get("code");
            JsonElement username = code == null || code.isJsonNull() ? null : codes().remove(code.getAsString());
            return username == null ? error(400, "The sign-in code is not valid.") : Answer.json(tokens(username.getAsString()));
        }
        if (request.is("POST", "/auth/refresh")) {
            JsonElement token = request.json().getAsJsonObject().get("refreshToken");
            String username = token == null || token.isJsonNull() ? null : username(token.getAsString());
            return username == null ? error(401, "The session has ended.") : Answer.json(tokens(username));
        }
        if (request.is("POST", "/auth/login")) {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("success", username(body.get("accessToken").getAsString()) != null
                    && username(body.get("idToken").getAsString()) != null);
            answer.addProperty("redirectUrl", "");
            return Answer.json(answer);
        }
        if (request.is("GET", "/logout")) {
            String session = request.cookie("JSESSIONID");
            if (session != null) {
                sessions().remove(session);
            }
            return Answer.text("");
        }
        JsonObject user = user(request);
        if (request.is("GET", "/rest/api/token/validation")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("loggedIn", user != null);
            return Answer.json(answer);
        }
        if (!request.path.startsWith("/api/v1/myaccount/") && !request.path.startsWith("/ajax/lorlador/")
                && !request.path.startsWith("/analytics/") && !request.path.startsWith("/api/v1/cart/entries/count")) {
            return null;
        }
        if (user == null) {
            return error(401, "Sign in first.");
        }
        if (request.is("GET", "/api/v1/myaccount/userinfo")) {
            return Answer.json(userInfo(user));
        }
        if (request.is("GET", "/analytics/userdata")) {
            return Answer.json(userData(user));
        }
        if (request.is("GET", "/api/v1/myaccount/branches/default")) {
            return defaultBranch(user);
        }
        if (request.is("GET", "/api/v1/cart/entries/count")) {
            return Answer.text(String.valueOf(cartCount(user, currentAccount(user))));
        }
        if (request.is("GET", "/ajax/lorlador/capabilities")) {
            JsonObject payload = new JsonObject();
            payload.addProperty("role", has(user, "employee") ? "MELRAREN_GUEST" : "CUSTOMER_GUEST");
            JsonObject answer = new JsonObject();
            answer.add("payload", payload);
            return Answer.json(answer);
        }
        if (request.is("GET", "/ajax/lorlador/auth/getOAuthToken")) {
            String username = user.get("username").getAsString();
            JsonObject payload = new JsonObject();
            payload.addProperty("accessToken", keepStockToken(username, has(user, "employee") ? "MELRAREN_GUEST" : "CUSTOMER_GUEST"));
            payload.addProperty("refreshToken", issue(username));
            payload.addProperty("tokenType", "Bearer");
            payload.addProperty("expiresIn", 3600);
            JsonObject answer = new JsonObject();
            answer.add("payload", payload);
            return Answer.json(answer);
        }
        if (request.is("PUT", "/api/v1/myaccount/multiaccount/switchAccount")) {
            String number = request.body.replace("\"", "").trim();
            if (!accountNumbers(user).contains(number)) {
                return error(400, "No such account: " + number);
            }
            user.addProperty("accountNumber", number);
            return Answer.text("");
        }
        if (request.is("PUT", "/api/v1/myaccount/multiaccount/acceptCP")) {
            user.addProperty("isAcceptedCentralPurchaser", request.json().getAsBoolean());
            return Answer.text("");
        }
        return null;
    }

    /** The backend's own sign-in page: a form for the user name and password, with the error of a failed try. */
    private static Answer signInPage(String app, String error) {
        return Answer.html("<!DOCTYPE html><html><head><title>Sign In</title></head><body><h1>Sign In</h1>"
                + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/myaccount/signin\">"
                + "<input type=\"hidden\" name=\"app\" value=\"" + (app == null ? "" : app.replace("\"", "&quot;")) + "\">"
                + "<label>User ID <input name=\"username\"></label>"
                + "<label>Password <input type=\"password\" name=\"password\"></label>"
                + "<button type=\"submit\">Sign In</button></form></body></html>");
    }

    /** Checks the posted user name and password: a redirect to the app with a new code, else the page again with the error. */
    private Answer signIn(Map<String, String> form) {
        JsonObject user = find(String.valueOf(form.get("username")));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return signInPage(form.get("app"), "The user ID or password you entered is incorrect.");
        }
        String code = UUID.randomUUID().toString();
        codes().addProperty(code, user.get("username").getAsString());
        return Answer.redirect(REDIRECT_URI + "?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8));
    }

    private JsonObject tokens(String username) {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", issue(username));
        tokens.addProperty("refreshToken", issue(username));
        tokens.addProperty("idToken", issue(username));
        tokens.addProperty("jsessionId", issue(username));
        // This stub reports expiresIn as 3600 but never expires anything: every issued token stays
        // in "sessions" and keeps working. Only logout removes an entry, and then only the
        // JSESSIONID session. A backend that enforces the hour it announces would refuse these
        // tokens after that time.
        tokens.addProperty("expiresIn", 3600);
        return tokens;
    }

    /** UserInfo as the app reads it: the user's own fields, its current account, and its central-purchaser accounts. */
    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        JsonObject account = account(currentAccount(user));
        info.addProperty("accountNumber", account.get("accountNumber").getAsString());
        info.addProperty("accountName", account.get("name").getAsString());
        int ownLists = 0;
        for (JsonElement list : backend.array("lists")) {
            ownLists += list.getAsJsonObject().get("owner").getAsString().equals(user.get("username").getAsString()) ? 1 : 0;
        }
        info.addProperty("allListCount", ownLists);
        if (user.has("cpAccounts")) {
            JsonArray accounts = new JsonArray();
            for (String number : accountNumbers(user)) {
                JsonObject a = account(number);
                JsonObject row = new JsonObject();
                row.addProperty("companyName", a.get("name").getAsString());
                row.addProperty("accountNumber", number);
                row.addProperty("street", a.get("street").getAsString());
                row.addProperty("city", a.get("city").getAsString());
                row.addProperty("stateOrProvince", a.get("state").getAsString());
                row.addProperty("country", a.get("country").getAsString());
                row.addProperty("cartItemCount", cartCount(user, number));
                row.addProperty("pendingApprovalCount", 0);
                accounts.add(row);
            }
            info.add("cpAccounts", accounts);
        }
        return info;
    }

    private JsonObject userData(JsonObject user) {
        JsonObject attributes = new JsonObject();
        attributes.add("userRole", user.get("userRole"));
        attributes.addProperty("userType", has(user, "employee") ? "employee" : "customer");
        attributes.addProperty("omsFlag", has(user, "omsAccount") ? "Y" : "N");
        attributes.addProperty("accountNumber", currentAccount(user));
        JsonObject profile = new JsonObject();
        profile.add("attributes", attributes);
        JsonObject userData = new JsonObject();
        userData.add("profile", profile);
        JsonObject answer = new JsonObject();
        answer.add("userData", userData);
        answer.addProperty("multiAcct", accountNumbers(user).size() > 1);
        answer.addProperty("cpUserLoggedIn", has(user, "isCentralPurchaser"));
        answer.addProperty("niteFlag", "N");
        return answer;
    }

    /** The user's default pickup branch ("defaultBranch", else the first branch), as BranchLocationData. */
    private Answer defaultBranch(JsonObject user) {
        for (JsonElement b : backend.array("branches")) {
            JsonObject branch = b.getAsJsonObject();
            if (!user.has("defaultBranch") || branch.get("branchNumber").equals(user.get("defaultBranch"))) {
                JsonObject answer = branch.deepCopy();
                answer.add("displayName", branch.get("name"));
                answer.add("defaultBranch", branch.get("branchNumber"));
                answer.addProperty("defaultPickupBranch", true);
                return Answer.json(answer);
            }
        }
        return error(404, "No default branch.");
    }

    /** The number of entries in the user's cart in the account (data "carts": cart key → {"entries": [...]}), 0 without one. */
    private int cartCount(JsonObject user, String account) {
        JsonObject carts = backend.data.has("carts") ? backend.data.getAsJsonObject("carts") : new JsonObject();
        String key = cartKey(user, account);
        return carts.has(key) ? carts.getAsJsonObject(key).getAsJsonArray("entries").size() : 0;
    }

    /** Each account has the user's own cart: its user name in the account that lists it, "name@account" in another. */
    String cartKey(JsonObject user, String account) {
        String username = user.get("username").getAsString();
        return Objects.equals(account, homeAccount(user)) ? username : username + "@" + account;
    }

    private List<String> accountNumbers(JsonObject user) {
        List<String> numbers = new ArrayList<>();
        if (user.has("cpAccounts")) {
            user.getAsJsonArray("cpAccounts").forEach(n -> numbers.add(n.getAsString()));
        } else {
            numbers.add(currentAccount(user));
        }
        return numbers;
    }

    /** The account the user works in now. */
    String currentAccount(JsonObject user) {
        return user.has("accountNumber") ? user.get("accountNumber").getAsString() : homeAccount(user);
    }

    private String homeAccount(JsonObject user) {
        for (JsonElement account : backend.array("accounts")) {
            if (account.getAsJsonObject().getAsJsonArray("users").contains(user)) {
                return account.getAsJsonObject().get("accountNumber").getAsString();
            }
        }
        return null;
    }

    private JsonObject account(String number) {
        for (JsonElement account : backend.array("accounts")) {
            if (account.getAsJsonObject().get("accountNumber").getAsString().equals(number)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonObject user, String flag) {
        return user.has(flag) && user.get(flag).getAsBoolean();
    }

    private static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return Answer.json(status, error);
    }

    /** A new token or session id for the user. */
    /**
     * An unsigned JWT whose roles claim holds the user's keep-stock roles (keepStock.users in
     * keepstock.json), else the capabilities' role; it identifies the user like issued tokens.
     */
    private String keepStockToken(String username, String role) {
        JsonObject ks = backend.data.getAsJsonObject("keepStock");
        JsonObject users = ks == null ? null : ks.getAsJsonObject("users");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", username);
        claims.addProperty("jti", UUID.randomUUID().toString());
        JsonArray roles = new JsonArray();
        if (users != null && users.has(username) && users.getAsJsonObject(username).has("roles")) {
            roles = users.getAsJsonObject(username).getAsJsonArray("roles");
        } else {
            roles.add(role);
        }
        claims.add("roles", roles);
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        sessions().addProperty(token, username);
        return token;
    }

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

    private String username(String token) {
        return sessions().has(token) ? sessions().get(token).getAsString() : null;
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

    private JsonObject codes() {
        if (!backend.data.has("codes")) {
            backend.data.add("codes", new JsonObject());
        }
        return backend.data.getAsJsonObject("codes");
    }

    private JsonObject sessions() {
        if (!backend.data.has("sessions")) {
            backend.data.add("sessions", new JsonObject());
        }
        return backend.data.getAsJsonObject("sessions");
    }
}
