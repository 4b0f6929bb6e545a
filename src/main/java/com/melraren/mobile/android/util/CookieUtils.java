/*
 * Builds the app's HttpCookie values and copies the user's stored cookies into the WebView
 * CookieManager. Every named helper goes through buildCookie, which applies the domain from
 * UrlManager. setRegistrationCookie updates the "reg" cookie held in UserSingleton.
 * syncCookiesToManager then clears the WebView store and pushes the user's cookies and the native
 * cookie, and adds the report-suite and visitor-id cookies once a visitor id arrives.
 */
package com.melraren.mobile.android.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.melraren.mobile.android.FeatureFlagsManager;

import java.net.HttpCookie;
import java.util.List;
import java.util.Optional;

import analytics.Config;

abstract public class CookieUtils {
    public static HttpCookie reportSuiteCookie() {
        return buildCookie("appreportsuites", "wwgraingerappprod");
    }

    /**
     * An empty or null visitor id makes buildCookieWithDomain return null.
     */
    public static HttpCookie visitorIdCookie(String visitId) {
        return buildCookie("appvisitorid", visitId);
    }

    public static HttpCookie buildCookie(String name, String value) {
        return buildCookieWithDomain(name, value, UrlManager.getCookieDomain());
    }

    /**
     * Returns null when the value is empty, or when the trimmed name is empty or contains a space,
     * so callers must allow for null. Otherwise the cookie gets path "/", version 0, and the
     * secure and HttpOnly flags; for example, the name " reg " becomes "reg".
     */
    public static HttpCookie buildCookieWithDomain(String name, String value, String domain) {
        String cleanName = name.trim();
        if(!TextHelper.isEmpty(value) && (!TextHelper.isEmpty(cleanName) && !cleanName.contains(" "))) {
            HttpCookie c = new HttpCookie(cleanName, value);
            c.setDomain(domain);
            c.setPath("/");
            c.setVersion(0);
            c.setSecure(true);
            c.setHttpOnly(true);
            return c;
        }
        return null;
    }

    public static HttpCookie betaNativeCookie() {
        return buildCookie("isMelrarenBetaNative", Boolean.TRUE.toString());
    }

    public static HttpCookie nativeCookie() {
        return buildCookie("melrarenNative", "AND");
    }

    /**
     * Returns the text between the first '=' and the first ';', so "a=b; Path=/" gives "b". The
     * string must contain ';' after the '=', or substring throws.
     */
    public static String extractCookieValue(String cookieStr) {
        return cookieStr.substring(cookieStr.indexOf('=') + 1, cookieStr.indexOf(';'));
    }

    private static boolean isRegCookie(HttpCookie cookie) {
        return "reg".equalsIgnoreCase(cookie.getName());
    }

    /**
     * Runs from the visitor-id callback, so these two cookies can reach the manager after the bulk
     * copy has finished.
     */
    private static void pushCookies(UserSingleton us, CookieManager cm, String baseUrl, String visitorId) {
        HttpCookie cookie;
        String cookieStr;
        cookie = reportSuiteCookie();
        cookieStr = us.cookieToString(cookie);
        cm.setCookie(baseUrl, cookieStr);
        AppLogger2.logDebug("COOKIES", "" + cookieStr);
        cookie = visitorIdCookie(visitorId);
        cookieStr = us.cookieToString(cookie);
        cm.setCookie(baseUrl, cookieStr);
        AppLogger2.logDebug("COOKIES", "" + cookieStr);
    }

    public static void logCookies(List<HttpCookie> cookies) {
        for( HttpCookie cookie : cookies ) {
            AppLogger2.logError("COOKIES", "   " + cookie.getDomain() + ":" + cookie.getPath() + ":"  + cookie.getName() + ":" + cookie.getMaxAge());
        }
    }

    /**
     * Null or empty input gives "".
     */
    public static String stripNewlines(String cookie) {
        if (TextUtils.isEmpty(cookie)) return "";
        return cookie.replace("\r", "").replace("\n", "");
    }

    /**
     * Reuses the first stored cookie named "reg" (ignoring case) or builds a new one. It sets the
     * value to "D", then to "A" when the new-registration flag is on, and stores the cookie back
     * on the user.
     */
    public static void setRegistrationCookie() {
        UserSingleton us = UserSingleton.getInstance();
        HttpCookie regCookie = null;

        if(us.hasCookies()) {
            Optional<HttpCookie> cookie = us.getCookies().stream().parallel().filter(CookieUtils::isRegCookie).findFirst();
            if(cookie.isPresent()) {
                regCookie = cookie.get();
            }
        }

        if(regCookie == null) {
            // Both arguments are non-empty and have no spaces, so the factory returns a cookie
            // here, not null.
            regCookie = buildCookie("reg", "D");
        }

        regCookie.setValue("D");

        if(FeatureFlagsManager.FeatureFlag.ANDROID_NEW_REGISTRATION_EXPERIENCE.isEnabled()) {
            regCookie.setValue("A");
        }

        us.addCookie(regCookie);
    }

    public static void syncCookiesToManager() {
        UserSingleton us = UserSingleton.getInstance();

        // Copy all cookies we have into the CookieManager
        AppLogger2.logDebug("COOKIES", "=======  Copy User Singleton cookies to CookieManager  ======");
        // With no stored cookies the WebView store is left untouched.
        if(us.hasCookies()) {
            // injects each cookie into webview
            String baseUrl = UrlManager.getBaseUrl();
            CookieManager cm = CookieManager.getInstance();

            // Clears the WebView store first, so cookies the user no longer holds do not remain.
            cm.removeAllCookies(null);

            Config.requestVisitorId(visitorId -> {pushCookies(us, cm, baseUrl, (String) visitorId);});

            for (HttpCookie cookie : us.getCookies()) {
                String cookieStr = us.cookieToString(cookie);
                cm.setCookie(baseUrl, cookieStr);
                AppLogger2.logDebug("COOKIES", "" + cookie.getName());
            }
            String cookieStr = us.cookieToString(nativeCookie());
            cm.setCookie(baseUrl, cookieStr);
            AppLogger2.logDebug("COOKIES", "" + cookieStr);
        }
        AppLogger2.logDebug("COOKIES", "=======================  done  ==============================");
    }
}
