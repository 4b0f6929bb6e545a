/*
 * Stores the session and account state in one private preferences file, through static helpers
 * that open it by the application context. Missing strings read as null and missing flags as
 * false, unless a getter supplies its own default. Keys are either literal constants or string
 * resources resolved by key(). Each write is applied asynchronously; flushPrefs commits.
 * isSignedIn combines the stored flag with UserSingleton, and most other checks build on it. Many
 * public methods are plain aliases of one getter or setter. Four clear methods differ in which
 * keys they drop.
 */
package session;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in session as the app keeps it across launches: tokens, stored credentials, the
 * account's modes and the screen choices that outlive one activity. It shares the USER
 * preferences file, and the keys it has in common, with UserPreferences.
 */
public final class SessionUtils extends SharedPrefsStore {
    /**
     * Opened through the application context, so an activity, a service or the application itself
     * all reach the same file.
     */
    private static final String PREFS = "USER";

    /**
     * These are the literal key names; the other keys come from string resources, and the clear
     * methods below have to name both kinds.
     */
    private static final String SESSION_ID = "session_id";
    private static final String SIGNED_IN = "signed_in";
    private static final String USER_ID = "user_id";
    private static final String PASSWORD = "encrypted_password";
    private static final String IV = "password_iv";
    private static final String PRIMARY_TOKEN = "session_primary_token";
    private static final String SECONDARY_TOKEN = "session_secondary_token";
    private static final String MIGRATION_TOKEN = "migration_token";
    private static final String OMS_ENABLED = "oms_enabled";
    private static final String CATALOG_QUOTES_ENABLED = "catalog_quotes_enabled";
    private static final String BIOMETRIC_ENABLED = "biometric_enabled";
    private static final String BIOMETRIC_SUPPORTED = "biometric_supported";
    private static final String BIOMETRIC_VERIFIED = "biometric_verified";
    private static final String UNAUTH_CART_ID = "unauthenticated_cart_id";
    private static final String LAST_PAGE_LOAD = "last_page_load_time";

    /**
     * No instances: every member is static.
     */
    private SessionUtils() {
    }

    /**
     * Turns a string resource id into the key text, so those key names can differ per resource
     * configuration without code changes.
     */
    private static String key(Context context, int keyId) {
        return context.getString(keyId);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's user id.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent; string getters that pass their own default say so.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * False when absent, so a flag that is unset cannot be told apart from one set to false;
     * getDisclosureStatus checks contains for that reason.
     */
    private static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Null and "" both count as no text.
     */
    private static boolean hasText(String value) {
        return value != null && !value.isEmpty();
    }

    /* Session start and state */

    public static void initSession(Context context, String sessionId) {
        // A null sessionId keeps the stored one, and the next line then pushes whatever is stored
        // into UserSingleton. Calling initSession(context, null) therefore re-syncs the singleton
        // from disk.
        if (sessionId != null) {
            putString(context, SESSION_ID, sessionId);
        }
        UserSingleton.getInstance().setSessionId(getString(context, SESSION_ID));
    }

    public static void attach(Context context, String sessionId) {
        initSession(context, sessionId);
    }

    public static void setUserSignedIn(Context context, boolean signedIn) {
        putBoolean(context, SIGNED_IN, signedIn);
    }

    /**
     * The sign-in flow loads the user without writing the flag; a loaded user counts as signed in.
     */
    public static boolean isSignedIn(Context context) {
        // True if either source says so. Clearing the stored flag alone does not make this false
        // while UserSingleton still reports a signed-in user.
        return getBoolean(context, SIGNED_IN) || UserSingleton.getInstance().isSignedIn();
    }

    public static boolean isUserLoggedIn(Context context) {
        return isSignedIn(context);
    }

    public static boolean isLoggedIn(Context context) {
        return isSignedIn(context);
    }

    public static boolean isSessionActive(Context context) {
        // Also needs a non-empty access token. A signed-in user whose token was cleared to "" is
        // not active.
        return isSignedIn(context) && hasText(getAccessToken(context));
    }

    public static boolean isSessionValid(Context context) {
        return isSessionActive(context);
    }

    /**
     * An order session is a signed-in one whose user holds an account to order on.
     */
    public static boolean isOrderSession(Context context) {
        UserSingleton session = UserSingleton.getInstance();
        // A null user info, or an account number that is null or "", makes this false.
        return isSignedIn(context) && session.getUserInfo() != null
                && hasText(session.getUserInfo().getAccountNumber());
    }

    /**
     * Restricted sessions are the ePro requester accounts, which may not select for purchase.
     */
    public static boolean isRestrictedSession(Context context) {
        // The literal comes first, so a null account type gives false; the match is exact and
        // case-sensitive.
        return isSignedIn(context) && "ePro".equals(UserSingleton.getInstance().getAccountType());
    }

    public static boolean isOffline(Context context) {
        // With no connectivity service, or no active network, the device counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    /**
     * The web views get the session's new cookies, then the menu with the cart badge is redrawn.
     */
    public static void refreshSession(Activity activity) {
        UserSingleton.getInstance().refreshCookies(activity::invalidateOptionsMenu).execute();
    }

    public static void flushPrefs(Context context) {
        // Commits an editor with no changes. Unlike apply, commit runs on the calling thread and
        // returns only after its write.
        prefs(context).edit().commit();
    }

    /**
     * Signing out forgets the tokens and the signed-in flag; the stored user name stays for the
     * next sign-in form.
     */
    public static void clearSession(Context context) {
        // Drops the session id, the flag and all seven token keys in one apply. User id, cart,
        // modes and saved branch stay; clearAccountState drops those.
        prefs(context).edit()
                .remove(SESSION_ID)
                .remove(SIGNED_IN)
                .remove(key(context, R.string.shared_prefs_token))
                .remove(key(context, R.string.shared_prefs_refresh_token))
                .remove(key(context, R.string.shared_prefs_id_token))
                .remove(PRIMARY_TOKEN)
                .remove(SECONDARY_TOKEN)
                .remove(key(context, R.string.shared_prefs_ks_token))
                .remove(key(context, R.string.shared_prefs_ks_refresh_token))
                .apply();
    }

    /**
     * Writes value into the three token keys instead of removing them. Passing null removes them,
     * since putString with null acts as remove. Passing "" leaves empty text, which hasText and
     * isSessionActive treat as no token.
     */
    public static void clearLoginState(Context context, String value) {
        putBoolean(context, SIGNED_IN, false);
        putString(context, key(context, R.string.shared_prefs_token), value);
        putString(context, key(context, R.string.shared_prefs_refresh_token), value);
        putString(context, key(context, R.string.shared_prefs_id_token), value);
    }

    /**
     * The cart id is written with value, then user id, the LorlaDor mode, OMS, catalog quotes and
     * the saved branch go in one apply; tokens are untouched.
     */
    public static void clearAccountState(Context context, String value) {
        putString(context, UNAUTH_CART_ID, value);
        prefs(context).edit()
                .remove(USER_ID)
                .remove(key(context, R.string.shared_prefs_lorlador_mode_opt_in))
                .remove(OMS_ENABLED)
                .remove(CATALOG_QUOTES_ENABLED)
                .remove(key(context, R.string.shared_prefs_saved_branch_for_availability))
                .apply();
    }

    public static void clearSessionCookies(Context context) {
        // Acts on the app-wide WebView cookie store, not on the preferences, and context is not
        // used. flush persists the removal.
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Clears what the session file holds for the account. The device's settings stay: the answer
     * to the location disclosure, the notification switches, whether a user ever signed in here,
     * the user name for the next sign-in form and whether the device supports biometrics.
     */
    public static void clearSessionData(Context context) {
        // Builds the list of keys to keep; everything else in the file is removed below.
        List<String> device = new ArrayList<>(List.of(BIOMETRIC_SUPPORTED));
        for (int keyId : new int[] {R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference,
                R.string.shared_prefs_ship_notifications_enabled, R.string.shared_prefs_oms_notifications_enabled,
                R.string.shared_prefs_oms_user_ever_logged_in, R.string.shared_prefs_logged_in_user_name}) {
            device.add(key(context, keyId));
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        // Removals are only collected by the editor, so walking the key set while queuing them is
        // fine. For example, a file holding user_id, biometric_supported and a token keeps only
        // biometric_supported, while biometric_enabled, the password and its IV are removed.
        for (String key : prefs(context).getAll().keySet()) {
            if (!device.contains(key)) {
                editor.remove(key);
            }
        }
        // One apply for all removals.
        editor.apply();
    }

    /* Credentials */

    public static void storeUsername(Context context, String userName) {
        // The same key is read by getUsername and kept by both clearSession and clearSessionData.
        putString(context, key(context, R.string.shared_prefs_logged_in_user_name), userName);
    }

    public static String getUsername(Context context) {
        return getString(context, key(context, R.string.shared_prefs_logged_in_user_name));
    }

    public static String getUserName(Context context) {
        return getUsername(context);
    }

    public static void setUserId(Context context, int userId) {
        // Stored as an int, unlike the string keys; getUserId reads it back with a default.
        prefs(context).edit().putInt(USER_ID, userId).apply();
    }

    /**
     * -1 when no user id is stored.
     */
    public static int getUserId(Context context) {
        return prefs(context).getInt(USER_ID, -1);
    }

    /**
     * Stores the text as given; nothing here encrypts or decrypts it.
     */
    public static void setEncryptedPassword(Context context, String password) {
        putString(context, PASSWORD, password);
    }

    public static String encryptedPassword(Context context) {
        return getString(context, PASSWORD);
    }

    public static String getPassword(Context context) {
        return encryptedPassword(context);
    }

    public static void saveIv(Context context, String ivBase64) {
        putString(context, IV, ivBase64);
    }

    public static String getSavedIv(Context context) {
        return getString(context, IV);
    }

    /**
     * False for both a missing IV and an empty one.
     */
    public static boolean hasSavedIv(Context context) {
        return hasText(getSavedIv(context));
    }

    /* Tokens */

    public static void setAccessToken(Context context, String token) {
        // isSessionActive reads this key back through getAccessToken.
        putString(context, key(context, R.string.shared_prefs_token), token);
    }

    public static String getAccessToken(Context context) {
        return getString(context, key(context, R.string.shared_prefs_token));
    }

    /**
     * The token a stored session is refreshed with.
     */
    public static String getAuthToken(Context context) {
        // Returns the refresh token, not the access token.
        return getRefreshToken(context);
    }

    /**
     * This and getStoredToken and saveUserToken below are aliases for the access token.
     */
    public static String getSessionToken(Context context) {
        return getAccessToken(context);
    }

    public static String getStoredToken(Context context) {
        return getAccessToken(context);
    }

    public static void saveUserToken(Context context, String token) {
        setAccessToken(context, token);
    }

    public static void setRefreshToken(Context context, String token) {
        putString(context, key(context, R.string.shared_prefs_refresh_token), token);
    }

    public static String getRefreshToken(Context context) {
        return getString(context, key(context, R.string.shared_prefs_refresh_token));
    }

    public static void setIdToken(Context context, String token) {
        putString(context, key(context, R.string.shared_prefs_id_token), token);
    }

    /**
     * Read back by getBranchId, while the secondary token is read by getLocationType.
     */
    public static void saveSessionPrimaryToken(Context context, String token) {
        putString(context, PRIMARY_TOKEN, token);
    }

    public static void saveSessionSecondaryToken(Context context, String token) {
        putString(context, SECONDARY_TOKEN, token);
    }

    /**
     * A refresh token kept from the last run means that run ended signed in; the flag follows it
     * until the refresh on start says otherwise.
     */
    public static void prepareTokens(Context context) {
        // Overwrites the flag from the refresh token alone. A refresh token of "" or none sets it
        // to false.
        setUserSignedIn(context, hasText(getRefreshToken(context)));
    }

    /**
     * The branch half of the ASESSIONID cookie, stored as the primary session token.
     */
    public static String getBranchId(Context context) {
        return getString(context, PRIMARY_TOKEN);
    }

    public static String getMigrationToken(Context context) {
        // Defaults to "" rather than null; getMigrationFlag returns the same text.
        return prefs(context).getString(MIGRATION_TOKEN, "");
    }

    public static String getMigrationFlag(Context context) {
        return getMigrationToken(context);
    }

    public static void setLorlaDorAccessToken(Context context, String token) {
        putString(context, key(context, R.string.shared_prefs_ks_token), token);
    }

    /**
     * Empty when none is stored: every request sends it as a header.
     */
    public static String getLorlaDorAccessToken(Context context) {
        return prefs(context).getString(key(context, R.string.shared_prefs_ks_token), "");
    }

    public static void setLorlaDorRefreshToken(Context context, String token) {
        putString(context, key(context, R.string.shared_prefs_ks_refresh_token), token);
    }

    public static String getLorlaDorRefreshToken(Context context) {
        // Like the access token above, defaults to "".
        return prefs(context).getString(key(context, R.string.shared_prefs_ks_refresh_token), "");
    }

    /* Account modes */

    public static void setLorlaDorMode(Context context, boolean enabled) {
        putBoolean(context, key(context, R.string.shared_prefs_lorlador_mode_opt_in), enabled);
    }

    public static boolean isLorlaDorMode(Context context) {
        return getBoolean(context, key(context, R.string.shared_prefs_lorlador_mode_opt_in));
    }

    /**
     * The stock program's screens are on for a signed-in user who switched its mode on.
     */
    public static boolean isLorlaDorEnabled(Context context) {
        return isSignedIn(context) && isLorlaDorMode(context);
    }

    /**
     * This and isSourcingEnabled are aliases, so sourcing follows the same mode and sign-in state.
     */
    public static boolean isLorlaDorUser(Context context) {
        return isLorlaDorEnabled(context);
    }

    public static boolean isSourcingEnabled(Context context) {
        return isLorlaDorEnabled(context);
    }

    /**
     * Cleared by clearAccountState and by clearSessionData, and false when unset.
     */
    public static void enableOms(Context context) {
        putBoolean(context, OMS_ENABLED, true);
    }

    public static void disableOms(Context context) {
        putBoolean(context, OMS_ENABLED, false);
    }

    public static boolean isOmsEnabled(Context context) {
        return getBoolean(context, OMS_ENABLED);
    }

    public static void enableCatalogQuotes(Context context) {
        putBoolean(context, CATALOG_QUOTES_ENABLED, true);
    }

    public static boolean isCatalogQuotesEnabled(Context context) {
        return getBoolean(context, CATALOG_QUOTES_ENABLED);
    }

    /**
     * clearSessionData removes this flag but keeps BIOMETRIC_SUPPORTED.
     */
    public static void setBiometricEnabled(Context context, boolean enabled) {
        putBoolean(context, BIOMETRIC_ENABLED, enabled);
    }

    public static boolean isBiometricEnabled(Context context) {
        return getBoolean(context, BIOMETRIC_ENABLED);
    }

    public static void setBiometricSupported(Context context, boolean supported) {
        putBoolean(context, BIOMETRIC_SUPPORTED, supported);
    }

    public static boolean isBiometricSupported(Context context) {
        return getBoolean(context, BIOMETRIC_SUPPORTED);
    }

    public static void setBiometricVerified(Context context, boolean verified) {
        putBoolean(context, BIOMETRIC_VERIFIED, verified);
    }

    public static void setUnauthCartId(Context context, String cartId) {
        putString(context, UNAUTH_CART_ID, cartId);
    }

    /* Branch, search and screen choices */

    public static void saveSelectedBranch(Context context, BranchLocationData branch) {
        // A null branch stores null, which removes the key; otherwise the branch is kept as Gson
        // JSON.
        putString(context, key(context, R.string.shared_prefs_saved_branch_for_availability), branch == null ? null : new Gson().toJson(branch));
    }

    public static BranchLocationData getSelectedBranch(Context context) {
        String json = getString(context, key(context, R.string.shared_prefs_saved_branch_for_availability));
        // Parses the JSON back with Gson, or gives null when no branch is stored.
        return json == null ? null : new Gson().fromJson(json, BranchLocationData.class);
    }

    public static BranchLocationData getBranchLocation(Context context) {
        return getSelectedBranch(context);
    }

    public static void saveSearchTerm(Context context, String term) {
        putString(context, key(context, R.string.shared_prefs_saved_search_term), term);
    }

    public static void clearPendingSearch(Context context) {
        // Removes the term instead of writing null, with the same effect.
        prefs(context).edit().remove(key(context, R.string.shared_prefs_saved_search_term)).apply();
    }

    /**
     * A null tab removes the key, so getTab then returns its default.
     */
    public static void setTab(Context context, String tab) {
        putString(context, key(context, R.string.shared_prefs_custom_catalog_current_tab), tab);
    }

    /**
     * The custom catalog tab last chosen, or defaultTab when none is stored.
     */
    public static String getTab(Context context, String defaultTab) {
        return prefs(context).getString(key(context, R.string.shared_prefs_custom_catalog_current_tab), defaultTab);
    }

    /**
     * This and every getter below up to getTabRefreshCartHistoryFlag only return getTab's value.
     */
    public static String getCustomCatalogCurrentTab(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getSavedTab(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getSelectedTab(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getSessionValue(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getStoredValue(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getTabValue(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getCurrentTabTag(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static String getTabRefreshCartHistoryFlag(Context context, String defaultTab) {
        return getTab(context, defaultTab);
    }

    public static void setLastPageLoadTime(Context context, long time) {
        // Stored as a long; this class only writes it.
        prefs(context).edit().putLong(LAST_PAGE_LOAD, time).apply();
    }

    /* Device */

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, so large and xlarge screens pass, and a normal phone
        // gives false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is on. With no location service it gives
        // false, never null, despite the boxed return type.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The location-type half of the ASESSIONID cookie, stored as the secondary session token.
     */
    public static String getLocationType(Context context) {
        return getString(context, SECONDARY_TOKEN);
    }

    public static void setLocationPermissionGranted(Context context, boolean granted) {
        // The same key is read by getDisclosureStatus and kept by clearSessionData.
        putBoolean(context, key(context, R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference), granted);
    }

    /**
     * Null until the disclosure screen has recorded an answer.
     */
    public static Boolean getDisclosureStatus(Context context) {
        // Checks contains first, so an unanswered disclosure gives null instead of the false that
        // getBoolean would report.
        return prefs(context).contains(key(context, R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference)) ? getBoolean(context, key(context, R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference)) : null;
    }

    public static boolean shouldShowLocationRationale(Activity activity) {
        // True only when fine location is not yet granted and the system advises showing a
        // rationale.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
