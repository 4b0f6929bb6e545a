/*
 * Builds endpoint URLs and classifies URLs for the app. Its state is a set of public static
 * fields, chiefly baseUrl, which most endpoint getters append a fixed path to, so those fields
 * must be set before the getters are used; RequestManager reads extraCookies when it builds
 * request cookies. getPageTypeForUrl maps a URL, optionally with a navigation ID, to a byte
 * page-type code through an ordered chain of substring tests, and isTrackablePageType filters
 * those codes. The remaining helpers resolve policy links and add query parameters to existing
 * URLs.
 */
package com.melraren.mobile.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class UrlManager {

    /**
     * Prefix for most endpoint getters. Paths are appended with no separator, so the value needs
     * its trailing slash; while it is unset, the results begin with the text null.
     */
    public static String baseUrl;
    public static String secureBaseUrl;
    /**
     * Used only by getProductUrl, so product links can use a different base than baseUrl.
     */
    public static String productBaseUrl;
    public static double zoomLevel;

    /**
     * Extra cookie values keyed by name; RequestManager sends the O entry when the session cookies
     * do not already carry one.
     */
    public static HashMap<String, String> extraCookies;

    /**
     * Return the remote URL used for fetching the product reviews disclaimer
     */
    public static String getReviewsDisclaimerUrl() {
        return getBaseUrl() + "content/product-reviews-disclaimer";
    }

    public static String getSearchApiUrl(String searchType) {
        // Returned with a %s placeholder for the caller to fill with String.format; searchType is
        // appended without URL encoding.
        return getBaseUrl() + "api/v1/search/%s?searchSemantic3Result=true&codetype=" + searchType;
    }

    /**
     * Return the remote URL used for submitting the security question answer
     */
    public static String getSecurityQuestionAnswerUrl() {
        return getBaseUrl() + "SecurityQuestionAnswerComponentController?action=submit";
    }

    /**
     * Return the remote URL used for auth recovery
     */
    public static String getAuthRecoveryUrl() {
        return normalizeUrl(getBaseUrl() + "content/authrecovery");
    }

    public static String getLorlaDorUrl() {
        return getBaseUrl() + "apps/lorlador";
    }

    public static String getLorlaDorOrderStatusUrl() {
        return getBaseUrl() + "apps/lorlador/orderstatus";
    }

    public static String getCheckLoginUrl() {
        return getBaseUrl() + "checkLogin";
    }

    public static String getCheckUsernameUrl() {
        return normalizeUrl(getBaseUrl() + "adaptivesignin/checkusername");
    }

    public static String getCheckPasswordUrl() {
        // The %s placeholder takes the user ID and is filled by the caller.
        return getBaseUrl() + "content/checkpassword?userID=%s";
    }

    public static String getForgotUsernameUrl() {
        return normalizeUrl(getBaseUrl() + "content/authrecovery?forgotusername");
    }

    public static String getLogoutUrl() {
        return getBaseUrl() + "logout";
    }

    public static String getUserRegistrationUrl() {
        return getBaseUrl() + "content/user_registration";
    }

    public static String getUpdatePasswordUrl() {
        return getBaseUrl() + "account-settings/updatepw";
    }

    public static String getPaymentUrl() {
        return getBaseUrl() + "myaccount/payment";
    }

    public static String getRedpassUrl() {
        return getBaseUrl() + "myaccount/redpass";
    }

    public static String getRedpassTrialOfferUrl() {
        return getBaseUrl() + "content/redpass-trial-offer?clear=true";
    }

    public static String getCheckoutEntryUrl() {
        // Checkout always starts at the guest checkout URL.
        return getGuestCheckoutUrl();
    }

    public static String getGuestCheckoutUrl() {
        return getBaseUrl() + "checkout/guest?guestcheckout=true";
    }

    /**
     * Classifies by URL alone: the empty navigation ID skips the ID switch, and a checkout URL
     * then goes through getCheckoutPageType to 42; for example base +
     * checkout/guest?guestcheckout=true gives 42.
     */
    public static byte getPageType(String url) {
        return getPageTypeForUrl(url, "");
    }

    /**
     * Returns the code of the first rule that matches, so the order of the tests decides the
     * result, because a broader substring tested earlier would also match more specific URLs. A
     * null URL and any URL that matches nothing both give 127.
     */
    public static byte getPageTypeForUrl(String url, String navigationId) {
        if (url == null) {
            AppLogger2.logDebug("UrlManagerHybris", "Error: Cannot return pageType for null URL");
            return 127;
        }
        // Tested before the navigation ID so a list-add URL wins whatever ID is passed; the OMS
        // form must come first: app/myaccount/lists/add?ref=oms-order-9 gives 109, and without
        // oms-order- the result is 94.
        if (url.contains("app/myaccount/lists/add") && url.contains("oms-order-")) {
            return 109;
        } else if (url.contains("app/myaccount/lists/add")) {
            return 94;
        } else if (url.contains("mobilehbrs/guidelines.htm") && url.contains("reviews")) {
            return 68;
        } else if (!TextUtils.isEmpty(navigationId)) {
            // check for pageType by navigation ID
            switch (navigationId) {
                case "cs_mob_gc_shippick":
                    return 58;
                case "cs_mob_pidpNarrowBy_main":
                    return 70;
                case "mob_oms_orderconfirm_main":
                    return 63;
                case "mob_gc_review_main":
                    return 59;
                case "mob_gc_orderconfirm_main":
                    return 60;
                case "createLocation":
                    return 80;
                case "cs_mob_privacytext":
                    return 73;
                case "cs_mob_mylists_comp":
                    return 5;
                case "cs_mob_searchresults_main":
                    return 51;
                case "cs_mob_pendingordersummary_main":
                    return 4;
                case "mob_shareprod_success_main":
                    return 72;
                case "cs_gc_payment_main":
                    return 57;
                case "cs_mob_pidp_main":
                    return 69;
                case "omsSubmitConfirmation":
                    return 98;
                case "mob_relprod_main":
                    return 71;
                case "mob_productAvailability_main":
                    return 47;
                case "mob_gc_registration_main":
                    return 100;
                case "mob_shareprod_main":
                    return 49;
                case "mob_quote_main":
                    return 65;
                case "mob_signin_form":
                    return 15;
                case "mob_gc_registerconfirm_main":
                    return 61;
                case "cs_mob_soi_quote_list":
                    return 95;
                case "addLocation":
                    return 79;
                case "cs_mob_infoLinks":
                    return 48;
                case "mob_prodwritereview_main":
                    return 93;
                case "mob_gc_payment_main":
                    return 101;
                case "cs_mob_csp_quote_details":
                    return 66;
                case "cs_mob_llc_narrowByAddress":
                    return 74;
                case "cs_mob_mylistdetails_comp":
                    return 56;
                case "cs_mob_pendingorderdetail_main":
                    return 53;
                case "cs_mob_omsfilter_main":
                    return 97;
                case "cs_mob_soi_quote_details":
                    return 96;
                case "mob_idp_main":
                    return 16;
                case "cs_mob_filteraddrs_byloc_main":
                    return 75;
                case "mob_ccoptions_main":
                    return 64;
                default:
                    break;
            }
        }

        // Any URL containing checkout is classified by navigation ID alone, and this test runs
        // ahead of all the URL rules below it.
        if (url.contains("checkout")) {
            return getCheckoutPageType(navigationId);
        } else if (url.contains("app/myaccount/admins")) {
            return 107;
        } else if (url.contains("customCatalogSelectOption")) {
            return 99;
        } else if (url.contains("narrowby")) {
            return 23;
        } else if (url.contains("content/product-reviews-disclaimer")) {
            return 54;
        } else if (url.contains("product/reviews")) {
            return 62;
        } else if (url.contains("category")) {
            return 1;
        } else if (url.contains("user.nativeloginform")) {
            return 21;
        } else if (url.contains("myaccount/orderhistory")) {
            return 6;
        } else if (url.contains("cart") && !url.contains("savePoLine")) {
            return 7;
        } else if (url.contains("app/oms/order/") && url.contains("addCCUser")) {
            return 112;
        } else if (url.contains("app/oms/order/") && url.contains("shippingMethod")) {
            return 90;
        } else if (url.contains("app/oms/order/") && url.contains("actionHistory")) {
            return 108;
        } else if (url.contains("app/oms/order/") && url.contains("payment/add")) {
            return 84;
        } else if (url.contains("app/oms/order/") && url.contains("payment/edit/")) {
            return 85;
        } else if (url.contains("app/oms/order/") && url.contains("payment")) {
            return 110;
        } else if (url.contains("app/oms/order/") && url.contains("shippingAddress/add")) {
            return 89;
        } else if (url.contains("app/oms/order/") && url.contains("shippingAddress/edit")) {
            return 88;
        } else if (url.contains("app/oms/order/") && url.contains("shippingAddress/true/from/shipping")) {
            return 102;
        } else if (url.contains("app/oms/order/") && url.contains("shippingAddress")) {
            return 87;
        } else if (url.contains("app/oms/order/") && url.contains("pickupLocation/branchDetails/")) {
            return 86;
        } else if (url.contains("app/oms/order/") && url.contains("pickupLocation")) {
            return 83;
        } else if (url.contains("app/oms/order/") && url.contains("confirmation/")) {
            return 111;
        } else if (url.contains("app/oms/order/")) {
            return 53;
        } else if (url.contains("app/checkout")) {
            if (url.contains("app/checkout/orderConfirmation")) {
                return 106;
            } else if (url.contains("app/checkout/employeeDeliveryLocation")) {
                return 105;
            } else if (url.contains("app/checkout/removedProductsDetail")) {
                return 91;
            } else if (url.contains("app/checkout/addCCUser")) {
                return 92;
            } else if (url.contains("app/checkout/shippingMethod")) {
                return 90;
            } else if (url.contains("app/checkout/shippingAddress/add")) {
                if (url.contains("app/checkout/shippingAddress/add/true")) {
                    return 104;
                } else {
                    return 89;
                }
            } else if (url.contains("app/checkout/shippingAddress/edit")) {
                if (url.contains("app/checkout/shippingAddress/edit/true")) {
                    return 103;
                } else {
                    return 88;
                }
            } else if (url.contains("app/checkout/shippingAddress")) {
                if (url.contains("app/checkout/shippingAddress/true")) {
                    return 102;
                } else {
                    return 87;
                }
            } else if (url.contains("app/checkout/payment/add")) {
                return 84;
            } else if (url.contains("app/checkout/payment/edit")) {
                return 85;
            } else if (url.contains("app/checkout/payment")) {
                return 82;
            } else if (url.contains("app/checkout/pickupLocation/branchDetails")) {
                return 86;
            } else if (url.contains("app/checkout/pickupLocation")) {
                return 83;
            } else {
                return 81;
            }
        } else if (url.contains("cart/checkout.ship.label")) {
            if (url.contains("cart/checkout.ship.label?submit=1")) {
                return 27;
            } else {
                return 26;
            }
        } else if (url.contains("savePoLine")) {
            return 15;
        } else if (url.contains("myaccount/orderdetail")) {
            return 24;
        } else if (url.contains("rta")) {
            return 17;
        } else if (url.contains("terms?t=privacy")) {
            return 22;
        } else if (url.contains("mailto:")) {
            return 29;
        } else if (url.contains("tel:")) {
            return 30;
        } else if ((url.contains("m.fedex.com")) || (url.contains("www.fedex.com")) || (url.contains("m.ups.com")) || (url.contains("wwwapps.ups.com"))) {
            return 31;
        } else if (url.contains("maps.google.com") || url.contains("geo:")) {
            return 38;
        } else if (url.contains("google.com") || url.contains("facebook.com")) {
            return 32;
        } else if (url.contains("findabranch") || url.contains("findbranch")) {
            return 33;
        } else if (url.contains("www.supplier.example/Supplier/")) {
            return 28;
        } else if (url.contains("find_directions?directions=")) {
            return 36;
        } else if (url.contains("complyplus.supplier.example")) {
            return 37;
        } else if (url.contains(".pdf")) {
            return 50;
        } else if (url.contains("myaccount/mynewlist?action=newList")) {
            return 55;
        } else if (url.contains("content/authrecovery")) {
            if (url.contains("username")) {
                return 114;
            } else {
                return 113;
            }
        } else if (url.contains("content/user_registration")) {
            return 115;
        }

        return 127;
    }

    /**
     * Maps a checkout navigation ID to its code: mob_cart_main and mob_review_cart_main share 46,
     * the empty ID that getPageType passes gives 42, and null or any unlisted ID is logged and
     * gives 8.
     */
    private static byte getCheckoutPageType(String navigationId) {
        if (navigationId == null) {
            AppLogger2.logDebug("UrlManagerHybris", "Checkout URL did not specify navigation ID");
            return 8;
        }
        switch (navigationId) {
            case "mob_shipaddresslist_main":
                return 43;
            case "mob_cart_main": // fallthrough
            case "mob_review_cart_main":
                return 46;
            case "mob_addpayment_main":
                return 52;
            case "mob_refinfo_main":
                return 45;
            case "mob_shippingaddress_main":
                return 41;
            case "mob_orderconfirm_main":
                return 13;
            case "":
                return 42;
            case "mob_paymentlist_main":
                return 40;
            default:
                AppLogger2.logDebug("UrlManagerHybris", "Checkout URL navigation ID '" + navigationId + "' not recognized.");
                return 8;
        }
    }

    /**
     * Returns its argument unchanged, so the getters that wrap their URL in it give the same
     * string as the bare concatenation.
     */
    public static String normalizeUrl(String url) {
        return url;
    }

    /**
     * Only the six listed codes count as untrackable; every other byte, including 127 for
     * unmatched URLs, counts as trackable.
     */
    public static boolean isTrackablePageType(byte pageType) {
        switch (pageType) {
            case 8:
            case 9:
            case 13:
            case 22:
            case 26:
            case 99:
                return false;
            default:
                return true;
        }
    }

    public static boolean isHomeOrCategoryUrl(String url) {
        // Two substring checks plus an exact about:blank match; url must be non-null, or contains
        // throws NullPointerException.
        return url.contains("mobile/home") || url.contains("category") || url
                .equals("about:blank");
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSecureBaseUrl() {
        return secureBaseUrl;
    }

    public static String getProductUrl(String identifier) {
        // identifier is inserted as given, without encoding.
        return productBaseUrl + String.format("product/%s", identifier);
    }

    public static String getCookieDomain() {
        return ".supplier.example";
    }

    public static String getOmsOrderUrl(String orderId) {
        // orderId is concatenated without encoding, and the result falls under the app/oms/order/
        // rules of getPageTypeForUrl.
        return (normalizeUrl(getBaseUrl() + "app/oms/order/" + orderId));
    }

    public static String getPolicyUrl(String url) {
        // Matches the five known policy paths regardless of case and rebuilds them in lowercase on
        // baseUrl: Content/Warranty-Info-Page becomes base + content/warranty-info-page. Any other
        // input returns null, and a null url throws NullPointerException.
        if (url.equalsIgnoreCase("content/mc/policies/terms-of-access")) {
            return getBaseUrl() + "content/mc/policies/terms-of-access";
        } else if (url.equalsIgnoreCase("content/mc/policies/terms-of-sale")) {
            return getBaseUrl() + "content/mc/policies/terms-of-sale";
        } else if (url.equalsIgnoreCase("content/mc/policies/privacy-policy")) {
            return getBaseUrl() + "content/mc/policies/privacy-policy";
        } else if (url.equalsIgnoreCase("content/warranty-info-page")) {
            return getBaseUrl() + "content/warranty-info-page";
        } else if (url.equalsIgnoreCase("content/visual-search-terms-of-access")) {
            return getBaseUrl() + "content/visual-search-terms-of-access";
        }
        return null;
    }

    public static String legalDisclaimers(String url) {
        // Same result as getPolicyUrl for every input.
        return getPolicyUrl(url);
    }

    public static String appendParameter(String url, String param, String value) {
        // Same as appendEncodedParam.
        return appendEncodedParam(url, param, value);
    }

    /**
     * Appends param with no value as the next query item; if param already occurs anywhere in url
     * as a substring, url is returned unchanged.
     */
    public static String appendQueryParam(String url, String param) {
        if (url.contains(param)) {
            return url;
        }

        int startIndex = url.lastIndexOf("/");
        if (startIndex == url.length() -1) {
            // drop the trailing slash
            url = url.substring(0, url.length() - 1);
            startIndex = url.lastIndexOf("/");
        }
        String lastSection = url.substring(startIndex); // isolate the portion of url after the final /
        boolean startsQuery = (!lastSection.contains("?"));
        return url + (startsQuery ? "?" : "&") + param;
    }

    public static String appendEncodedParam(String url, String param, String value) {
        if (url.contains(param)) {
            return url;
        }

        try {
            String urlWithoutParam = appendQueryParam(url, param);
            String encodedParam = URLEncoder.encode(value, "utf-8");
            return urlWithoutParam + "=" + encodedParam;
        } catch (UnsupportedEncodingException e) {
        }

        // Reached only if UTF-8 were unsupported, and every Java platform is required to support
        // UTF-8.
        return null;
    }
}
