/*
 * Null-tolerant string helpers: emptiness and blankness tests, default values, integer parsing,
 * digit-only quantity cleanup, word capitalization, HTML rendering and case-insensitive
 * highlighting with colour spans. Several public methods only forward to another one, so each
 * behaviour is defined once. Null text is treated as empty: fromHtml renders nothing, and
 * highlightText colours nothing.
 */
package com.melraren.mobile.android.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Null-safe text checks, number parsing and HTML rendering shared by the screens.
 */
public class TextHelper {

    /**
     * Checks length only, so " " is not empty here, while isBlank treats it as blank.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean hasLength(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * trim() strips every character up to U+0020, so tabs and newlines count as blank, but a
     * no-break space does not.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String defaultIfNull(String text, String defaultText) {
        return text == null ? defaultText : text;
    }

    public static String ifBlank(String text, String defaultText) {
        return isBlank(text) ? defaultText : text;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(nullToEmpty(html), Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned toSpanned(String html) {
        return fromHtml(html);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        // Trimming before the parse lets " 42 " give 42. "4.2" and out-of-range input such as
        // "3000000000" throw inside the parse and yield the default.
        if (isBlank(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        return parseIntOrDefault(text, defaultValue);
    }

    /**
     * Keeps only the digits of a typed quantity, so "1,200 " reads as 1200.
     */
    public static String normalizeQuantity(String quantity) {
        // The sign is lost too, so "-5" gives "5", and "abc" gives an empty string.
        return quantity == null ? "" : quantity.replaceAll("[^0-9]", "");
    }

    public static String capitalizeWords(String text) {
        if (isBlank(text)) {
            // Whitespace-only text comes back unchanged, and null becomes "".
            return nullToEmpty(text);
        }
        StringBuilder result = new StringBuilder();
        // Everything is lowercased first and runs of whitespace collapse to one space, so "  hELLO
        // wORLD " gives "Hello World". Because the text is trimmed, no split word is empty, so
        // charAt(0) always has a character.
        for (String word : text.trim().toLowerCase(Locale.getDefault()).split("\\s+")) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    public static String toTitleCase(String text) {
        return capitalizeWords(text);
    }

    /**
     * Colours every occurrence of term in text, ignoring case.
     */
    public static SpannableString highlightText(String text, String term, int color) {
        return highlightText(new SpannableString(nullToEmpty(text)), term, color);
    }

    /**
     * The same colouring over the text the view shows, keeping the spans it already has.
     */
    public static void highlightText(TextView view, String term, int color) {
        // The SpannableString is built from the view's current text, so spans already on it stay
        // under the new colour.
        view.setText(highlightText(new SpannableString(view.getText()), term, color));
    }

    private static SpannableString highlightText(SpannableString result, String term, int color) {
        String text = result.toString();
        // An empty term has to stop here. indexOf finds an empty needle at every position, and the
        // loop, advancing by a length of zero, would never end.
        if (isEmpty(text) || isEmpty(term)) {
            return result;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        String needle = term.toLowerCase(Locale.getDefault());
        // Each search resumes after the end of the previous match, so matches never overlap. "aaa"
        // with term "aa" colours only characters 0 to 2.
        for (int start = lower.indexOf(needle); start >= 0; start = lower.indexOf(needle, start + needle.length())) {
            result.setSpan(new ForegroundColorSpan(color), start, start + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
