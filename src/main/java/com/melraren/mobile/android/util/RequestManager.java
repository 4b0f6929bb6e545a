/*
 * Sends the app's HTTP requests through the client that HttpClientProvider supplies. The public
 * methods build either a GET or a form or JSON POST for an endpoint taken from UrlManager;
 * sendPostRequest adds optional headers, and executeRequest runs the call. executeRequest holds
 * one lock, so requests from this class run one at a time. Around each call it moves cookies
 * between the user session and the client's CookieManager: it clears the store, refills it from
 * the session, and copies it back into the session after a successful response. The request
 * methods return the raw Response, or null when the call failed, and callers must close it, as
 * logout does.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.akamai.botman.CYFMonitor;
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
import okhttp3.FormBody;

import org.json.JSONObject;

public abstract class RequestManager {

    /**
     * Guards executeRequest so that the clear, refill and copy-back cookie steps of one request
     * cannot interleave with another's; it also means a slow call holds up every other request
     * made through this class.
     */
    private static final Object requestLock = new Object();

    /**
     * Plain GET of any URL; the result may be null, as described at executeRequest.
     */
    public static Response fetchUrl(Context context, String url) {

        // Make a call to the required URL
        return sendGetRequest(context, url);
    }

    /**
     * Posts the forgot-password form, with the remember-me flag, to the auth-recovery endpoint;
     * attempts is sent exactly as given, and nothing here counts or limits attempts.
     */
    public static Response postForgotPasswordSecurityCheck(Context context, String emailAddress, String attempts, String userID) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("emailAddress", emailAddress)
                .add("securityAnswerAttempts", attempts)
                .add("userID", userID)
                .add("forgotPasswordform-submit", "Submit")
                .add("_spring_security_remember_me", "ON");

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    /**
     * Same endpoint and submit field as postForgotPasswordSecurityCheck, but it carries the chosen
     * question and its answer instead of the email address.
     */
    public static Response postSecurityQuestionAnswer(Context context, String securityQuestion, String securityAnswer, String securityAnswerAttempts, String userID) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("securityQuestion", securityQuestion)
                .add("securityAnswerAttempts", securityAnswerAttempts)
                .add("securityAnswer", securityAnswer)
                .add("userID", userID)
                .add("forgotPasswordform-submit", "Submit");

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    /**
     * Sends only the user ID and its attempt count to the auth-recovery endpoint, with Continue
     * rather than Submit as the submit value.
     */
    public static Response postPasswordRecoveryUserId(Context context, String userID, String attempts) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("userID", userID)
                .add("passwordUseridAttempts", attempts)
                .add("forgotPasswordform-submit", "Continue");

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getAuthRecoveryUrl(), body);
    }

    /**
     * Form version of the forgot-username request, posted to the forgot-username URL.
     */
    public static Response postAuthRecoveryEmail(Context context, String emailAddress, String attempts) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("emailAddress", emailAddress)
                .add("useridEmailAttempts", attempts)
                .add("authRecoveryform-submit", "Submit");

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getForgotUsernameUrl(), body);
    }

    /**
     * JSON variant of postAuthRecoveryEmail: the same three fields are serialized with JSONObject
     * and posted to the check-username URL instead, so attempts goes out as a JSON string.
     */
    public static Response postAuthRecoveryEmailJson(Context context, String emailAddress, String attempts) {
        HashMap<Object, Object> map = new HashMap();
        map.put("emailAddress", emailAddress);
        map.put("useridEmailAttempts", attempts);
        map.put("authRecoveryform-submit", "Submit");

        final MediaType json = MediaType.get("application/json");
        final RequestBody body = RequestBody.create(new JSONObject(map).toString(), json);

        return sendPostRequest(context, UrlManager.getCheckUsernameUrl(), body);
    }

    /**
     * Builds a bare GET with no extra headers; cookies are attached later in executeRequest, not
     * here.
     */
    public static Response sendGetRequest(Context context, String url) {

        // Generate the request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        return executeRequest(context, request);
    }

    /**
     * Posts the credentials to the check-login URL; on a successful response executeRequest stores
     * the resulting cookies in the user session for later requests.
     */
    public static Response postSignIn(Context context, String userID, String password) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("username", userID)
                .add("password", password)
                .add("AuthenticationFormComponentController", "SignIn")
                .add("from", "/content/homepage")
                .add("_spring_security_remember_me", "ON");

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getCheckLoginUrl(), body);
    }

    /**
     * Sends the logout GET and closes the response at once to release it; the body is ignored, and
     * a null response from a failed request is skipped.
     */
    public static void logout(Context context) {
        Response response = sendGetRequest(context, UrlManager.getLogoutUrl());
        if (response != null) {
            response.close();
        }
    }

    /**
     * Shared POST path for every form and JSON post in this class.
     */
    private static Response sendPostRequest(Context context, String url, RequestBody body) {
        Request.Builder request = new Request.Builder().url(url);

        // The sensor-data and Referer headers are added only when the feature flag is on,
        // isAkamaiInitialized returns true and the URL contains api/oauth/token.
        if (FeatureFlagsManager.FeatureFlag.AKAMAI_BOT_MANAGER_PREMIER.isEnabled() && MelrarenMobileApplication.isAkamaiInitialized() && url.contains("api/oauth/token")) {
            request.addHeader("X-acf-sensor-data", CYFMonitor.getSensorData());
            request.addHeader("Referer", url);
        }

        if (FeatureFlagsManager.FeatureFlag.ANDROID_FORGOT_USERNAME_API_UPDATE.isEnabled()) {
            // While this flag is on, every POST from this class gets a JSON Content-Type header,
            // whatever kind of body was built.
            request.addHeader("Content-Type", "application/json");
        }

        return executeRequest(context, request.post(body).build());
    }

    /**
     * Runs one request under requestLock and syncs cookies around it. Returns null when the base
     * URL cannot be parsed or the call throws IOException; other exceptions, such as a failed cast
     * of the cookie jar, are not caught and propagate.
     */
    private static Response executeRequest(Context context, Request request) {
        synchronized (requestLock) {
            Response response = null;
            OkHttpClient httpClient = HttpClientProvider.getClient(context);

            UserSingleton userSession = UserSingleton.getInstance();

            AppLogger2.logError("COOKIES", "===================================================================");
            AppLogger2.logError("COOKIES", "COOKIES BEFORE REQUEST:");
            CookieUtils.logCookies(userSession.getCookies());

            try {

                // Configure any cookies that need to be sent as part of the request
                URI uri = new URI(UrlManager.getBaseUrl());
                // Requires the client's cookie jar to be a CookieHandlerHolder wrapping a
                // java.net.CookieManager; any other jar makes these casts throw
                // ClassCastException.
                CookieHandlerHolder holder = (CookieHandlerHolder) httpClient.cookieJar();
                CookieManager cookieManager = (CookieManager) holder.getCookieHandler();
                // Clearing first makes the session cookies the only cookies for this request, so
                // cookies left in the store by an earlier call are sent only if the session kept
                // them.
                cookieManager.getCookieStore().removeAll();
                // With no session cookies this block is skipped, so the store stays empty and no O
                // cookie is added either.
                if (userSession.getCookies().size() > 0) {
                    boolean containsOCookie = false;
                    List<String> mCookieList = new ArrayList<>();
                    // Each session cookie is reduced to name=value, so attributes such as domain
                    // and path are dropped; the put below scopes every entry to the base URL.
                    for (Object item : userSession.getCookies()) {
                        HttpCookie cookie = (HttpCookie) item;
                        mCookieList.add(cookie.getName() + "=" + cookie.getValue());
                        HashMap extraCookies = UrlManager.extraCookies;
                        // containsOCookie becomes true only when a session cookie is named O and
                        // extraCookies also has an O key.
                        if (extraCookies != null && extraCookies.containsKey(cookie.getName()) && "O".equals(cookie.getName())) {
                            containsOCookie = true;
                        }
                    }
                    if (!containsOCookie) {
                        HashMap extraCookies = UrlManager.extraCookies;
                        if (extraCookies != null) {
                            String oCookieValue = (String) extraCookies.get("O");
                            if (oCookieValue != null) {
                                // Adds O from extraCookies, lowercased with the default locale and
                                // followed by t; for example a stored value ABC is sent as O=abct.
                                mCookieList.add("O=" + oCookieValue.toLowerCase(Locale.getDefault()) + "t");
                            }
                        }
                    }

                    Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();
                    // The list is passed as a Set-Cookie header so that CookieManager.put parses
                    // each entry as if the server at the base URL had set it.
                    requestHeaders.put("Set-Cookie", mCookieList);

                    cookieManager.put(uri, requestHeaders);
                }

                AppLogger2.logDebug("COOKIES", "REQUEST: " + request.method() + " " + request.url());
                // Runs the call synchronously through the Firebase Performance wrapper, which also
                // records the request.
                response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

                // Only successful responses, apart from the app-version check, overwrite the
                // session cookies with the store's contents; any other response leaves the session
                // cookies unchanged.
                if (response.isSuccessful() && !request.url().toString().contains("mobile/content/appversion")) {
                    userSession.setCookies(cookieManager.getCookieStore().getCookies(), "executeRequest");
                }
            } catch (IOException e) {
                AppLogger2.logError("COOKIES", "ERROR: " + e.getMessage());
                AppLogger2.logWarningWithThrowable("Request Manager", "Error for URL " + request.url(), e);
            } catch (URISyntaxException e) {
                AppLogger2.logError("COOKIES", "ERROR: " + e.getMessage());
                AppLogger2.logWarning("Request Manager", e.getMessage());
            }

            AppLogger2.logError("COOKIES", "COOKIES AFTER REQUEST:");
            CookieUtils.logCookies(userSession.getCookies());
            AppLogger2.logError("COOKIES", "===================================================================");

            return response;
        }
    }

    /**
     * Posts a password change; confirmPassword is filled from newPassword, so the two always match
     * in the request.
     */
    public static Response postChangePassword(Context context, String currentPassword, String newPassword, String userResetSecurityQuestion, String userResetSecurityQuestionAnswer, String fieldName, String fieldValue) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("Action", "reset")
                .add("currentPassword", currentPassword)
                .add("newPassword", newPassword)
                .add("confirmPassword", newPassword)
                .add("submitLoginOptions", "Submit");
        // The reset page's security token, when the form came from one (a change of password from a link has none).
        if (fieldName != null && fieldValue != null) {
            formBuilder.add(fieldName, fieldValue);
        }

        // The question and its answer are sent together, and only when the question text is
        // non-empty; a null or empty question sends neither.
        if (!TextUtils.isEmpty(userResetSecurityQuestion)) {
            formBuilder.add("securityQuestion", userResetSecurityQuestion)
                    .add("securityQuestionAnswer", userResetSecurityQuestionAnswer);
        }

        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getUpdatePasswordUrl(), body);
    }

    /**
     * Sends the chosen security question and answer, with termsOfRegistration set to True, to the
     * security-answer endpoint.
     */
    public static Response postRegistrationSecurityAnswer(Context context, String securityQuestion, String securityAnswer) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder()
                .add("securityQuestion", securityQuestion)
                .add("securityAnswer", securityAnswer)
                .add("termsOfRegistration", "True");


        final FormBody body = formBuilder.build();

        return sendPostRequest(context, UrlManager.getSecurityQuestionAnswerUrl(), body);
    }
}
