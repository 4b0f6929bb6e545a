/*
 * Builds endpoint URLs as strings from static base URLs that must be assigned before any builder
 * runs; an unset base becomes the text "null" in the result. Most paths go through buildApiUrl,
 * which adds the api/v1 prefix unless the path already names a version. The token, refresh,
 * typeahead and compliance URLs are concatenated directly. Some results are templates whose %s
 * slots still need String.format.
 */
package com.melraren.api.util;

import android.content.Context;

import com.melraren.mobile.android.FeatureFlagsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ApiUrls {
    public static String baseUrl;
    public static String authBaseUrl;
    // The scan service's own host, set at start like the other base URLs.
    public static String scanBaseUrl;

    public static String buildApiUrl(String loc) {
        String url;
        // Matches a loc starting with /api/v followed by a digit. Example: "/api/v2/cart" is
        // appended unchanged, while "/search" loses its first slash and becomes baseUrl +
        // "api/v1/search".
        Pattern p = Pattern.compile("^(/api/v\\d{1}/*)");
        Matcher m = p.matcher(loc);

        if (m.find()) {
            url = baseUrl + loc;

        } else {
            if (loc.startsWith("/")) {
                loc = loc.replaceFirst("/", "");
            }
            url = baseUrl + "api/v1/" + loc;

        }

        return url;
    }

    public static String categoryUrl(Context context) {
        return buildApiUrl("category");
    }

    public static String productTemplateUrl(Context context) {
        return baseUrl + "api/v1/product/%s";
    }

    public static String tokenUrl() {
        return baseUrl + "api/oauth/token";
    }

    public static String searchUrl() {
        return buildApiUrl("search");
    }

    /**
     * URLEncoder does form encoding, so "red shoes & socks" becomes "red+shoes+%26+socks". The
     * flag only switches the path between search/lite and search.
     */
    public static String searchQueryUrl(Context context, String combinedQuery) throws UnsupportedEncodingException {
        if (FeatureFlagsManager.FeatureFlag.ANDROID_SEARCH_LITE.isEnabled()) {
            return buildApiUrl("search/lite") + "?searchQuery=" + URLEncoder.encode(combinedQuery, "UTF-8");
        } else {
            return buildApiUrl("search") + "?searchQuery=" + URLEncoder.encode(combinedQuery, "UTF-8");
        }
    }


    public static String productUrl(String number) {
        return buildApiUrl(String.format("product/%s", number));
    }

    public static String refreshTokenUrl() {
        return authBaseUrl + "auth/refresh";
    }

    public static String oauthTokenUrl() {
        return baseUrl + "ajax/lorlador/auth/getOAuthToken";
    }

    public static String typeaheadUrl(Boolean isFetchAllLists) {
        String url = baseUrl + "/api/v2/myaccount/lists/typeahead?typeaheadString=%s&pageNumber=%s&perPage=%s";
        // true appends ownedOnly=true, and a null Boolean throws NullPointerException on unboxing.
        // The three %s slots take the typeahead text, page number and page size, in that order.
        url += isFetchAllLists ? "&ownedOnly=true" : "";
        return url;
    }

    public static String complianceDocumentUrl(String productNumber) {
        String base = "https://static.shop.example/";
        String template = "compliance/%s_CPSC_COC.pdf";
        return base + String.format(template, productNumber);
    }

}
