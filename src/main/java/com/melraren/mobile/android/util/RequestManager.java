package com.melraren.mobile.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.akamai.botman.a_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.main.MelrarenMobileApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.s_2;

import org.json.JSONObject;

public abstract class RequestManager {

    /**
     * One lock serializes every request. Each request clears the shared cookie store, reloads it
     * from the session and reads it back, so overlapping requests would mix their cookies.
     */
    private static final Object requestLock = new Object();

    public static Response fetchUrl(Context context, String url) {

        // Make a call to the required URL
        return sendGetRequest(context, url);
    }

    public static Response postForgotPasswordSecurityCheck(Context context, String emailAddress, String attempts, String userID) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("emailAddress", emailAddress)
                .a("securityAnswerAttempts", attempts)
                .a("userID", userID)
                .a("forgotPasswordform-submit", "Submit")
                .a("_spring_security_remember_me", "ON");

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    public static Response postSecurityQuestionAnswer(Context context, String securityQuestion, String securityAnswer, String securityAnswerAttempts, String userID) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("securityQuestion", securityQuestion)
                .a("securityAnswerAttempts", securityAnswerAttempts)
                .a("securityAnswer", securityAnswer)
                .a("userID", userID)
                .a("forgotPasswordform-submit", "Submit");

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    public static Response postPasswordRecoveryUserId(Context context, String userID, String attempts) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("userID", userID)
                .a("passwordUseridAttempts", attempts)
                .a("forgotPasswordform-submit", "Continue");

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    public static Response postAuthRecoveryEmail(Context context, String emailAddress, String attempts) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("emailAddress", emailAddress)
                .a("useridEmailAttempts", attempts)
                .a("authRecoveryform-submit", "Submit");

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getForgotUsernameUrl(), body);
    }

    public static Response postAuthRecoveryEmailJson(Context context, String emailAddress, String attempts) {
        // HashMap fixes no key order, so the JSON field order can vary. This goes to the
        // check-username URL, not the forgot-username one.
        HashMap<Object, Object> map = new HashMap();
        map.put("emailAddress", emailAddress);
        map.put("useridEmailAttempts", attempts);
        map.put("authRecoveryform-submit", "Submit");

        final MediaType json = MediaType.h("application/json");
        final RequestBody body = RequestBody.create(new JSONObject(map).toString(), json);

        return sendPostRequest(context, UrlManager.getCheckUsernameUrl(), body);
    }

    public static Response sendGetRequest(Context context, String url) {

        // Generate the request
        Request request = new Request.Builder()
                .r(url)
                .g()
                .b();

        return executeRequest(context, request);
    }

    public static Response postSignIn(Context context, String userID, String password) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("username", userID)
                .a("password", password)
                .a("AuthenticationFormComponentController", "SignIn")
                .a("from", "/content/homepage")
                .a("_spring_security_remember_me", "ON");

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getCheckLoginUrl(), body);
    }

    public static void logout(Context context) {
        // Closing the response releases its connection; the body is never read.
        Response response = sendGetRequest(context, UrlManager.getLogoutUrl());
        if (response != null) {
            response.close();
        }
    }

    private static Response sendPostRequest(Context context, String url, RequestBody body) {
        Request.Builder request = new Request.Builder().r(url);

        // The sensor and Referer headers go only to token URLs, and only when the flag is on and
        // initialization has finished.
        if (FeatureFlagsManager.FeatureFlag.AKAMAI_BOT_MANAGER_PREMIER.isEnabled() && MelrarenMobileApplication.isAkamaiInitialized() && url.contains("api/oauth/token")) {
            request.a("X-acf-sensor-data", a_2.a());
            request.a("Referer", url);
        }

        // With this flag on, every POST sent from here carries this header, form posts included.
        if (FeatureFlagsManager.FeatureFlag.ANDROID_FORGOT_USERNAME_API_UPDATE.isEnabled()) {
            request.a("Content-Type", "application/json");
        }

        return executeRequest(context, request.m(body).b());
    }

    /**
     * Returns null when the base URL cannot be parsed or the call fails with an IOException.
     * Callers must check for null and close any response they get, as logout() does.
     */
    private static Response executeRequest(Context context, Request request) {
        synchronized (requestLock) {
            Response response = null;
            OkHttpClient httpClient = HttpClientProvider.getClient(context);

            UserSession2 userSession = UserSession2.getInstance();

            Logger2.logError("COOKIES", "===================================================================");
            Logger2.logError("COOKIES", "COOKIES BEFORE REQUEST:");
            CookieDebugger.logCookies(userSession.getCookies());

            try {

                // Configure any cookies that need to be sent as part of the request
                URI uri = new URI(UrlManager.getBaseUrl());
                // The casts require this value to be a CookieHandlerHolder wrapping a
                // java.net.CookieManager. Anything else throws a ClassCastException, which is not
                // caught here.
                CookieHandlerHolder holder = (CookieHandlerHolder) httpClient.n();
                CookieManager cookieManager = (CookieManager) holder.getCookieHandler();
                // The store is emptied first so that the session list is the only cookie source
                // for this request.
                cookieManager.getCookieStore().removeAll();
                // With no session cookies this block is skipped, so no "O" cookie is sent even if
                // extraCookies holds one.
                if (userSession.getCookies().size() > 0) {
                    boolean containsOCookie = false;
                    List<String> mCookieList = new ArrayList<>();
                    for (Object item : userSession.getCookies()) {
                        HttpCookie cookie = (HttpCookie) item;
                        // Only name=value is copied. The session cookie's domain, path and expiry
                        // are dropped, and the manager applies its own defaults for the base URL.
                        mCookieList.add(cookie.getName() + "=" + cookie.getValue());
                        HashMap extraCookies = UrlManager.extraCookies;
                        // The cookie counts as present only when both the session and extraCookies
                        // hold an "O" entry.
                        if (extraCookies != null && extraCookies.containsKey(cookie.getName()) && "O".equals(cookie.getName())) {
                            containsOCookie = true;
                        }
                    }
                    if (!containsOCookie) {
                        HashMap extraCookies = UrlManager.extraCookies;
                        if (extraCookies != null) {
                            String oCookieValue = (String) extraCookies.get("O");
                            if (oCookieValue != null) {
                                // For example, an extraCookies "O" of "ABC" adds "O=abct".
                                // Lowercasing follows the device locale.
                                mCookieList.add("O=" + oCookieValue.toLowerCase(Locale.getDefault()) + "t");
                            }
                        }
                    }

                    Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();
                    // CookieManager.put reads cookies from Set-Cookie headers, which is why the
                    // list goes under that name rather than Cookie.
                    requestHeaders.put("Set-Cookie", mCookieList);

                    cookieManager.put(uri, requestHeaders);
                }

                Logger2.logDebug("COOKIES", "REQUEST: " + request.h() + " " + request.l());
                response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

                // Session cookies are refreshed from the store only after a 2xx response, and
                // never after the app-version request. Failed calls and that request therefore
                // leave the session unchanged.
                if (response.isSuccessful() && !request.l().toString().contains("mobile/content/appversion")) {
                    userSession.setCookies(cookieManager.getCookieStore().getCookies(), "executeRequest");
                }
            } catch (IOException e) {
                Logger2.logError("COOKIES", "ERROR: " + e.getMessage());
                Logger2.logWarningWithThrowable("Request Manager", "Error for URL " + request.l(), e);
            } catch (URISyntaxException e) {
                Logger2.logError("COOKIES", "ERROR: " + e.getMessage());
                Logger2.logWarning("Request Manager", e.getMessage());
            }

            Logger2.logError("COOKIES", "COOKIES AFTER REQUEST:");
            CookieDebugger.logCookies(userSession.getCookies());
            Logger2.logError("COOKIES", "===================================================================");

            return response;
        }
    }

    /**
     * newPassword fills both newPassword and confirmPassword. fieldName and fieldValue add one
     * caller-chosen field.
     */
    public static Response postChangePassword(Context context, String currentPassword, String newPassword, String userResetSecurityQuestion, String userResetSecurityQuestionAnswer, String fieldName, String fieldValue) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("Action", "reset")
                .a("currentPassword", currentPassword)
                .a("newPassword", newPassword)
                .a("confirmPassword", newPassword)
                .a(fieldName, fieldValue)
                .a("submitLoginOptions", "Submit");

        // The answer is sent only alongside a non-empty question.
        if (!TextUtils.isEmpty(userResetSecurityQuestion)) {
            formBuilder.a("securityQuestion", userResetSecurityQuestion)
                    .a("securityQuestionAnswer", userResetSecurityQuestionAnswer);
        }

        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getUpdatePasswordUrl(), body);
    }

    public static Response postRegistrationSecurityAnswer(Context context, String securityQuestion, String securityAnswer) {
        okhttp3.s_2.a_2 formBuilder = new okhttp3.s_2.a_2()
                .a("securityQuestion", securityQuestion)
                .a("securityAnswer", securityAnswer)
                .a("termsOfRegistration", "True");


        final s_2 body = formBuilder.c();

        return sendPostRequest(context, UrlManager.getSecurityQuestionAnswerUrl(), body);
    }
}
