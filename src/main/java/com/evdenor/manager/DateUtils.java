/*
 * Static helpers used across the push SDK. They check a deep link's scheme against the configured
 * app id, read JSON values, convert between maps and URL query strings, format, parse and compare
 * timestamps, compute retry backoff, resolve the messaging service, check permissions and dump
 * objects to the log. Only the scheme check touches shared state: isShowIamUri calls
 * isSchemeAppIdValid, which calls isAppIdMatching, which reads the push token from the
 * EvdeNorManager singleton and may first initialise and configure ConfigManager.INSTANCE. The
 * other helpers depend only on their arguments and the default Locale and TimeZone.
 */
package com.evdenor.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.evdenor.manager.iam.IamStyle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateUtils {

    /**
     * Compares appId with the part of the stored push token before its underscore. If no token is
     * stored yet, it configures ConfigManager from the config file name, prefixed with the account
     * and an underscore when an account is set, and then reads the token again.
     */
    private static boolean isAppIdMatching(Context context, String appId) {
        EvdeNorManager tracker = EvdeNorManager.getInstance(context);
        String apiKey = tracker.getPushToken();
        PushLog.logInfo("CU apiKey: " + apiKey);
        if (TextUtils.isEmpty(apiKey)) {
            ConfigManager con = ConfigManager.INSTANCE;
            String accountStr = con.getAccount();
            String prefix = TextUtils.isEmpty(accountStr) ? EvdeNorConfigKeys.CONFIG_FILE_NAME : accountStr + '_' + EvdeNorConfigKeys.CONFIG_FILE_NAME;
            con.init2(context);
            con.configure(prefix, null);
            // If the token is still empty after configuring, the method falls through and returns
            // false.
            apiKey = tracker.getPushToken();
        }

        if (!TextUtils.isEmpty(apiKey)) {
            // A token without an underscore is compared whole. E.g. "abc_123" compares "abc", and
            // "abc" compares "abc". A token with two or more underscores makes extractPrefix
            // return null, so it never matches.
            if (apiKey.contains("_")) {
                apiKey = extractPrefix(apiKey);
            }
            PushLog.logInfo("CU appId: " + apiKey);

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(apiKey)) {
                return apiKey.equals(appId);
            }
        }

        return false;
    }

    private static boolean isDefaultLocaleRtl() {
        final Locale locale = Locale.getDefault();
        return isRtlLocale(locale);
    }

    /**
     * Judges direction from the first character of the locale's display name, shown in the default
     * locale, and counts both the plain and the Arabic right-to-left classes.
     */
    private static boolean isRtlLocale(final Locale locale) {
        final String displayName = locale.getDisplayName();
        final byte dir = Character.getDirectionality(displayName.charAt(0));

        return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Any exception during extraction or matching is logged and turned into false, so callers only
     * ever see a boolean.
     */
    public static boolean isSchemeAppIdValid(final Context context, String scheme) {
        try {
            String schemeAppId = extractSchemeAppId(scheme);
            return !TextUtils.isEmpty(schemeAppId) && isAppIdMatching(context, schemeAppId);
        } catch (Exception ex) {
            PushLog.logInfo("PIOCU Invalid scheme: " + scheme);
            PushLog.logInfo("PIOCU " + ex.getMessage());
        }

        return false;
    }

    private static boolean isBooleanString(String value) {
        if (!TextUtils.isEmpty(value)) {
            return ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value));
        }
        return false;
    }

    /**
     * Accepts a leading digit or the locale's minus sign, followed by digits and at most one
     * locale decimal separator. E.g. in a locale with "." as separator, "-3.5" passes, while
     * "3.5.1" and "abc" fail. Null or empty input returns false.
     */
    private static boolean isNumericString(String processed) {
        final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        isDefaultLocaleRtl();
        final char minusSign = symbols.getMinusSign();

        if (!TextUtils.isEmpty(processed) && (Character.isDigit(processed.charAt(0)) || processed.charAt(0) == minusSign)) {
            final char decSeparator = symbols.getDecimalSeparator();
            boolean dotSeen = false;
            for (char ch : processed.substring(1).toCharArray()) {
                if (!Character.isDigit(ch)) {
                    if (ch == decSeparator && !dotSeen) {
                        dotSeen = true;
                    } else {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    static boolean isShowIamUri(Context context, Uri iVAu) {
        PushLog.logInfo("CU iVAU: " + iVAu);

        if (iVAu == null)
            return false;

        String uri_scheme = iVAu.getScheme();
        PushLog.logInfo("CU scheme: " + uri_scheme);

        if (isSchemeAppIdValid(context, uri_scheme)) {
            PushLog.logInfo("CU iSV");
            String uri_str = iVAu.toString();
            String uri_auth = iVAu.getAuthority();
            PushLog.logInfo("CU uri_auth: " + uri_auth);

            if (!TextUtils.isEmpty(uri_auth) && uri_auth.equals("show_iam")) {
                return !TextUtils.isEmpty(uri_str);
            }
        }

        return false;
    }

    static HashMap parseJsonMap(String jsonstring) throws JSONException {
        JSONObject jobj = new JSONObject(jsonstring);
        return jsonToMap(jobj);
    }

    /**
     * Every value is stored through getJsonString as a string or null, so numbers and nested
     * objects end up in their string form.
     */
    static HashMap jsonToMap(JSONObject jobj) {
        HashMap hm = new HashMap();

        Iterator<String> keys = jobj.keys();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            hm.put(key, getJsonString(jobj, key));
        }

        return hm;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", URL-encoding both sides as UTF-8.
     * When encode is false, null or empty values are skipped; when true, they are kept as "key=".
     * E.g. {a: "x y", b: null} gives "a=x+y" or "a=x+y&b=". Entries come out in the map's
     * iteration order.
     */
    static String mapToQueryString(Map map, boolean encode) {
        if (map == null) return null;

        StringBuilder extra = new StringBuilder();
        Object val;

        for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
            val = entry.getValue();

            if (!encode && (val == null || TextUtils.isEmpty(val.toString()))) //Skip null or empty values
                continue;

            if (extra.length() > 0)
                extra.append("&");

            try {
                String v = null;

                if (val != null && !TextUtils.isEmpty(val.toString())) {
                    v = URLEncoder.encode(val.toString(), "UTF-8");
                } else { // just put the key
                    v = "";
                }

                extra.append(String.format("%s=%s",
                        URLEncoder.encode(entry.getKey(), "UTF-8"),
                        v));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }

        PushLog.logInfo("PIOCU mTUQS  extra: " + extra.toString());

        return extra.toString();
    }

    public static String getJsonString(final JSONObject o, final String name) {
        return getJsonStringOrDefault(o, name, null);
    }

    static String getJsonStringOrDefault(final JSONObject o, final String name, final String defValue) {
        // An absent key and a JSON null both give defValue. Otherwise optString returns the value
        // as a string, e.g. 5 becomes "5".
        return o == null || o.isNull(name) ? defValue : o.optString(name, null);
    }

    static void logLongString(String text) {
        // Logs the string in chunks of at most 1000 characters
        for (int start = 0; start < text.length(); start += 1000) {
            // Math.min keeps the last chunk inside the string. E.g. 2500 characters are logged as
            // 0–1000, 1000–2000 and 2000–2500.
            PushLog.logVerbose(text.substring(start, Math.min(text.length(), start + 1000)));
        }
    }

    /**
     * Expects a bare query without "?". It splits on "&", decodes each key and value as UTF-8, and
     * gives a null value to a pair ending in "=". Values become a Number when numeric, a Boolean
     * for "true" or "false" in any case, and stay strings otherwise. E.g. "n=42&f=TRUE&s=hi" gives
     * 42, true and "hi". A repeated key keeps its last value.
     */
    static Map parseQueryString(final String url) {
        final String[] urlParts = url.split("&");
        final Map res = new HashMap();

        int p;
        for (String kv : urlParts) {
            p = kv.indexOf("=");
            try {
                final String key = URLDecoder.decode(kv.substring(0, p), "UTF-8");
                String value = null;
                if (!kv.endsWith("=")) {
                    value = URLDecoder.decode(kv.substring(p + 1), "UTF-8");
                }

                if (isNumericString(value)) {
                    Number number = parseNumber(value);
                    if (number != null) {
                        res.put(key, number);
                    } else {
                        res.put(key, value);
                    }
                } else if (isBooleanString(value)) {
                    res.put(key, Boolean.parseBoolean(value));
                } else {
                    res.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Both strings must match the pattern with a numeric zone offset. Returns Date.compareTo's
     * negative, zero or positive result, or null if either string fails to parse.
     */
    static Integer compareDateStrings(String pe, String ed) {
        try {
            Date s = parseDate(pe, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date f = parseDate(ed, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            return s.compareTo(f);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    static Integer compareDates(Date s, Date f) {
        return s.compareTo(f);
    }

    /**
     * Reads line by line and appends "\n" after each line, so non-empty output always ends with a
     * newline and CRLF endings become LF. Text is decoded with the platform default charset, and
     * the stream is closed even if reading fails.
     */
    static String readStream(InputStream inputStream) throws IOException {
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder responseStrBuilder = new StringBuilder();

        String inputStr;
        try {
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr + "\n");
            }
        } finally {
            inputStream.close();
        }
        return responseStrBuilder.toString();
    }

    /**
     * Returns a copy of the intent pinned to the first resolved service from one of two hard-coded
     * messaging packages, or null when none matches. The caller's intent is not modified.
     */
    static Intent resolvePushService(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> results = pm.queryIntentServices(intent, 0);
        if (results == null || results.size() < 1) {
            return null;
        }

        for (ResolveInfo resolved : results) {
            final String packageName = resolved.serviceInfo.packageName;
            if (packageName == null)
                continue;

            if (packageName.equals("com.google.android.gms") || packageName.equals("com.amazon.device.messaging")) {
                ComponentName component = new ComponentName(packageName, resolved.serviceInfo.name);
                Intent newIntent = new Intent(intent);
                newIntent.setComponent(component);
                return newIntent;
            }
        }

        return null;
    }

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. E.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5);
    }

    static void dumpArray(Object[] paramArray) {
        if (paramArray == null)
            return;

        PushLog.logInfo("PIOCU dA dumping array...");
        for (int i = 0; i < paramArray.length; i++) {
            PushLog.logInfo("PIOCU dA " + paramArray[i]);
        }

    }

    static void dumpIntent(Intent intent) {
        if (intent == null)
            return;

        PushLog.logInfo("PIOCU dI dumping intent...");
        PushLog.logInfo("PIOCU dI Action: " + intent.getAction());
        PushLog.logInfo("PIOCU dI Data: " + intent.getDataString());
        PushLog.logInfo("PIOCU dI Type: " + intent.getType());
        PushLog.logInfo("PIOCU dI Package: " + intent.getPackage());
        PushLog.logInfo("PIOCU dI Scheme: " + intent.getScheme());
        PushLog.logInfo("PIOCU dI --- ---");

        Set<String> cats = intent.getCategories();

        if (cats != null) {
            Iterator<String> ic = cats.iterator();
            PushLog.logInfo("PIOCU dI dumping categories...");
            while (ic.hasNext()) {
                PushLog.logInfo("PIOCU dI [ " + ic.next() + " ]");
            }
            PushLog.logInfo("PIOCU dI --- ---");
        }


        BaseBundle b = intent.getExtras();

        if (b != null) {
            Iterator<String> iter = b.keySet().iterator();

            String key;
            PushLog.logInfo("PIOCU dI dumping extras...");
            while (iter.hasNext()) {
                key = iter.next();
                PushLog.logInfo("PIOCU dI [" + key + " = " + b.get(key) + "]");
            }
        }
    }

    static void dumpMap(Map map) {
        if (map == null)
            return;

        PushLog.logInfo("PIOCU dM dumping map...");

        final Set<Map.Entry> entrySet = map.entrySet();

        for (Map.Entry entry : entrySet) {
            PushLog.logInfo("PIOCU dM " + entry.getKey() + " : " + entry.getValue());
        }
    }

    static void dumpMessage(com.google.firebase.messaging.RemoteMessage message) {
        PushLog.logInfo("PIOCU dMsg -- New Message --");
        PushLog.logInfo("PIOCU dMsg ID: " + message.getMessageId());
        PushLog.logInfo("PIOCU dMsg Type: " + message.getMessageType());
        PushLog.logInfo("PIOCU dMsg From: " + message.getFrom());
        PushLog.logInfo("PIOCU dMsg To: " + message.getTo());
        PushLog.logInfo("PIOCU dMsg Collapse Key: " + message.getCollapseKey());
        PushLog.logInfo("PIOCU dMsg Sent time: " + message.getSentTime());
        PushLog.logInfo("PIOCU dMsg Priority: " + message.getPriority());
        dumpMap(message.getData());
        PushLog.logInfo("PIOCU dMsg --- ---");
    }

    static String getUriParam(Uri data, String paramName, Context context) {
        String ret = null;

        // Only show_iam deep links that pass the scheme check are searched. Pairs without "=" are
        // skipped, keys stay encoded and match case-insensitively, and values are decoded. The
        // last matching pair wins, e.g. "id=1&ID=2" asked for "id" gives "2".
        if (data != null && isShowIamUri(context, data) && data.getEncodedQuery() != null) {
            final String[] pairs = data.getEncodedQuery().split("&");
            int idx = 0;

            try {
                for (final String map : pairs) {
                    idx = map.indexOf("=");
                    if (idx < 0) {
                        continue;
                    }
                    final String k = map.substring(0, idx);
                    final String v = Uri.decode(map.substring(idx + 1));

                    if (!TextUtils.isEmpty(k) && paramName.equalsIgnoreCase(k)) {
                        ret = v;
                    }
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Only a key with exactly one underscore is split. E.g. "abc_123" gives "abc", while "a_b_c"
     * or "abc" gives null.
     */
    static String extractPrefix(String apiKey) {
        final String array[] = apiKey.split("_");
        if (array.length == 2) {
            return array[0];
        }
        return null;
    }

    static String getCurrentTimestamp() {
        return getFormattedNow("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    static String getFormattedNow(final String pattern) {
        String dt = formatDate(new Date(), pattern);
        PushLog.logInfo("PIOCU gCDS dt: " + dt);

        return dt;
    }

    static Date parseDate(final String date, final String pattern)
            throws ParseException {
        // Uses the default locale, so any month or day names in the pattern must be in that
        // language. A new formatter is built on each call, so no SimpleDateFormat instance is
        // shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        Date d = formatter.parse(date);
        PushLog.logInfo("PIOCU gD dt: " + d.getTime());

        return d;
    }

    static String formatDate(final Date date, final String pattern) {
        return formatDateInZone(date, pattern, TimeZone.getDefault());
    }

    private static String formatDateInZone(final Date date, final String pattern,
                                           final TimeZone tz) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(tz);
        String dt = formatter.format(date);
        PushLog.logInfo("PIOCU gDAS dt: " + dt);

        return dt;
    }

    static String formatDateUtc(final Date date, final String pattern) {
        return formatDateInZone(date, pattern, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns finish minus start in the given unit, truncated by TimeUnit.convert; e.g. 90,000 ms
     * in MINUTES gives 1. The result is negative when finish is earlier, and -1 when either date
     * is null.
     */
    static long elapsedTime(Date start, Date finish, TimeUnit unit) {
        if (start != null && finish != null) {
            long elapsed_msecs = finish.getTime() - start.getTime();
            return unit.convert(elapsed_msecs, TimeUnit.MILLISECONDS);
        }

        return -1;
    }

    /**
     * Matches the text case-insensitively against each constant's toString for three styles and
     * against literal names for the two banner styles. Returns null when nothing matches; a null
     * styleTxt throws NullPointerException.
     */
    static IamStyle parseIamStyle(String styleTxt) {
        IamStyle style = null;

        if (styleTxt.equalsIgnoreCase(IamStyle.ALERT.toString()))
            style = IamStyle.ALERT;
        else if (styleTxt.equalsIgnoreCase(IamStyle.FULLSCREEN.toString()))
            style = IamStyle.FULLSCREEN;
        else if (styleTxt.equalsIgnoreCase("bannerHeader"))
            style = IamStyle.BANNER_HEADER;
        else if (styleTxt.equalsIgnoreCase("bannerFooter"))
            style = IamStyle.BANNER_FOOTER;
        else if (styleTxt.equalsIgnoreCase(IamStyle.INTERSTITIAL.toString()))
            style = IamStyle.INTERSTITIAL;

        return style;
    }

    /**
     * Parses with the default locale's NumberFormat, e.g. "42" yields a Long. Returns null after
     * printing the stack trace when parsing fails.
     */
    private static Number parseNumber(String val) {
        Number retNumber = null;

        try {
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            retNumber = format.parse(val);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retNumber;
    }

    /**
     * Returns what follows the "pio-" prefix, e.g. "pio-abc" gives "abc". The bare prefix or any
     * other scheme gives null.
     */
    static String extractSchemeAppId(String scheme) {
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("pio-")) {
            if (scheme.length() <= 4)
                return null;

            int idx = scheme.indexOf("pio-");
            String id = scheme.substring(idx + 4);
            PushLog.logInfo("PIOCU schemeAppId: " + id);

            return id;
        }

        return null;
    }

    static long backoffDelay(int attempt) {
        // The delay is calculated based on the formula Math.pow(2.0, attempt) * 100
        long delay = (long) Math.pow(2.0, attempt) * 100;

        // Add a random amount of up to the whole delay, subtracted or added
        double jitterPercent = Math.random();
        // The jitter can be as large as the whole base delay. E.g. attempt 3 gives a base of 800,
        // and jitterPercent 0.37 gives a jitter of 296.
        int jitter = (int) Math.floor(delay * jitterPercent);
        // The sign comes from the parity of the first decimal digit of the same random number. For
        // 0.37 the digit 3 is odd, so the sign is +1 and the delay becomes 1096; an even digit
        // subtracts instead.
        int sign = ((int) Math.floor(jitterPercent * 10) & 1) == 0 ? -1 : 1;
        delay = delay + sign * jitter;

        // Clamp to min and max
        final long maxDelay = Long.MAX_VALUE;
        // The result is never below 100 ms; a negative sum is replaced by Long.MAX_VALUE before
        // the clamp.
        delay = Math.min(Math.max(delay < 0 ? maxDelay : delay, 100), maxDelay);
        return delay;
    }

    static boolean isMessagingEnabled() {
        return true;
    }

    /**
     * Loading the GCM class by name fails when the library is absent, with a
     * ClassNotFoundException or an Error, hence the Throwable catch.
     */
    static boolean isGcmLibraryPresent() {
        try {
            // Fails when the GCM library is not on the classpath
            Class.forName("com.google.android.gms.gcm.GoogleCloudMessaging");
            return true;
        } catch (Throwable t) {
            PushLog.logInfo("PIOCU hG GCM library not found: " + t.getMessage());
        }

        return false;
    }

    /**
     * Maps the location permission type to its Android permission string and checks whether this
     * app holds it.
     */
    static boolean hasPermission(Context ctx, LocationPermissionType type) {
        String permission = type.getPermission();
        return checkPermission(ctx, permission);
    }

    static boolean checkPermission(Context ctx, String permission) {
        // True only when the permission is granted to this app at the time of the call.
        return androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
