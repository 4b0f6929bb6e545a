/*
 * Static helpers the screens call for the soft keyboard, vibration, dp sizes, package and emulator
 * checks, app identity, background tasks, and search and text formatting. Methods that take no
 * Context use MelrarenMobileApplication.getInstance(), so the application object must exist first.
 * The search helpers work together: isValidSerialNumber marks a term as a part number,
 * isCustomCatalogSearch sends every other non-blank term to the custom catalog, and
 * getSearchOption puts the catalog's option into the URL.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melraren.mobile.android.main.MelrarenMobileApplication;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppInfoUtils;

/**
 * Device, keyboard, formatting and search-term helpers shared by the screens.
 */
public class AppUtils {

    /**
     * The query parameter that carries a custom catalog's search option.
     */
    private static final String SEARCH_OPTION_PARAM = "searchOption";

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The window token tells the input manager which window's keyboard to close.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because the input manager shows the keyboard only for the view that
        // has focus.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the screen density, and Math.round gives the nearest pixel:
        // 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isLocationEnabled(Context context) {
        // Boolean.TRUE.equals treats every answer but TRUE, including null, as false.
        return Boolean.TRUE.equals(session.SessionUtils.isLocationEnabled(context));
    }

    public static void vibrate2(Context context, long millis, int amplitude) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26 (O). Older devices get the plain duration, and
        // amplitude is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, amplitude));
        } else {
            vibrator.vibrate(millis);
        }
    }

    public static String getUserAgent() {
        return AppInfoUtils.getUserAgent(MelrarenMobileApplication.getInstance());
    }

    public static String getAppId() {
        return AppInfoUtils.getVersionName(MelrarenMobileApplication.getInstance());
    }

    /**
     * Returns Integer so that a package info that cannot be found comes back as null rather than
     * as a number.
     */
    public static Integer getVersionCode() {
        Context context = MelrarenMobileApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The lookup itself is the test, because it throws NameNotFoundException for a package
            // that is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmulator() {
        // One match is enough, for example a FINGERPRINT that starts with "generic" or a PRODUCT
        // that contains "sdk".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    public static long currentTimeSeconds() {
        // Integer division truncates, so 12999 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    @SafeVarargs
    public static <P, R> AsyncTask<P, ?, R> executeParallel(AsyncTask<P, ?, R> task, P... params) {
        // THREAD_POOL_EXECUTOR lets tasks run at the same time. By contrast, execute in
        // executeTask uses AsyncTask's default serial executor, so those tasks run one after
        // another.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P, R> AsyncTask<P, ?, R> executeTask(AsyncTask<P, ?, R> task, P... params) {
        return task.execute(params);
    }

    /**
     * Adds the custom catalog's search option to a search URL, replacing one already there.
     */
    public static String getSearchOption(String url, String searchOption) {
        return AppInfoUtils.appendQueryParam(url, SEARCH_OPTION_PARAM, searchOption);
    }

    public static String addCustomCatalogToURL(String url, String searchOption) {
        return getSearchOption(url, searchOption);
    }

    /**
     * A part or serial number is one word that holds a digit, such as "2X123" or "48021".
     */
    public static boolean isValidSerialNumber(String term) {
        // matches() needs the whole trimmed term to be letters, digits and hyphens with at least
        // one digit. "2X-123" passes, while "drill" has no digit and "2X 123" has a space, so both
        // fail.
        return term != null && term.trim().matches("[A-Za-z0-9\\-]*[0-9][A-Za-z0-9\\-]*");
    }

    /**
     * Words go to the custom category screens; numbers are looked up in the catalogs.
     */
    public static boolean isCustomCatalogSearch(String term) {
        // "drill bit" gives true and "48021" gives false. A blank term gives false here, and the
        // serial check also rejects it.
        return !TextHelper.isBlank(term) && !isValidSerialNumber(term);
    }

    /**
     * Marks every occurrence of term in text in bold HTML, ignoring case.
     */
    public static String highlightMatch(String text, String term) {
        // A blank term would become an empty pattern that matches everywhere, so the text comes
        // back unmarked.
        if (TextHelper.isEmpty(text) || TextHelper.isBlank(term)) {
            return TextHelper.nullToEmpty(text);
        }
        // Pattern.quote makes characters such as '.' or '+' in the term match literally. Only the
        // term is trimmed, not the text.
        Matcher matcher = Pattern.compile(Pattern.quote(term.trim()), Pattern.CASE_INSENSITIVE).matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops a '$' or '\' in the matched text from being read as a group
            // reference. The match keeps its own case, so the term "bolt" in "Bolt" gives
            // "<b>Bolt</b>".
            matcher.appendReplacement(result, Matcher.quoteReplacement("<b>" + matcher.group() + "</b>"));
        }
        // appendTail adds the text after the last match; without it that part would be lost.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Link spans lose their underline but stay clickable.
     */
    public static void stripUnderlines(TextView textView) {
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // The subclass keeps the URL and click handling, and turns the underline off after
            // super has set it.
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(android.text.TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        textView.setText(text);
    }

    /**
     * "2024-03-05T10:00:00" gives "03/05/2024"; text in another form comes back unchanged.
     */
    public static String formatIsoDateToUs(String isoDate) {
        if (TextHelper.isBlank(isoDate)) {
            return "";
        }
        try {
            // parse reads only the leading yyyy-MM-dd part and ignores the rest, so a trailing
            // time part does not make it fail.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate);
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return isoDate;
        }
    }

    public static String formatThousands(int number) {
        // Uses US grouping, so 1234567 gives "1,234,567".
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    /**
     * Counts of ten thousand and more are shortened: 12500 gives "12.5K", 3000000 gives "3M".
     */
    public static String formatLargeNumber(int number) {
        // Millions are checked first. 9999 goes past both checks and becomes "9,999".
        if (number >= 1_000_000) {
            return shorten(number / 1_000_000.0) + "M";
        }
        if (number >= 10_000) {
            return shorten(number / 1_000.0) + "K";
        }
        return formatThousands(number);
    }

    private static String shorten(double value) {
        // %.1f rounds to one decimal, so 12.46 gives "12.5". A trailing ".0" is dropped, so 10000
        // gives "10K".
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
