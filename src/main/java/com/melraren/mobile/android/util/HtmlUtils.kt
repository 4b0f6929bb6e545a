package com.melraren.mobile.android.util

import androidx.core.text.HtmlCompat

import java.util.regex.Matcher

class HtmlUtils {

    companion object {

        /**
         * Checks whether a string contains HTML without treating random <> tags as HTML
         * @param string the string to check for HTML
         * @return Boolean whether html is present
         */
        fun containsHtml(string: String): Boolean {
            // A lowercase letter must follow "<" or "</", so "<>" and "< 5 >" don't count. [\s\S]*
            // also crosses newlines.
            val htmlPattern = Regex("</?[a-z][\\s\\S]*>", setOf(RegexOption.MULTILINE))
            return htmlPattern.containsMatchIn(string)
        }

        /**
         * URLs from product content come HTML-escaped ("&amp;" for "&"); this gives the plain URL.
         */
        fun unescapeUrl(url: String?): String? =
            url?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }

        fun decode(url: String?) = unescapeUrl(url)

        fun formatUrl(url: String?) = unescapeUrl(url)

        fun maskDollarSegments(pdpDescription: String?): String? {
            // The lazy match pairs each "$" with the next one, so "a $x$ b $y$" becomes "a
            // $lgmain$ b $lgmain$". An unpaired "$" stays.
            val dollarPattern = "\\$.*?\\$".toRegex()
            return if (
                !pdpDescription.isNullOrBlank() &&
                pdpDescription.contains(dollarPattern)
            ) {
                // quoteReplacement stops the "$" in the replacement from being read as a group
                // reference.
                pdpDescription.replace(dollarPattern,
                    Matcher.quoteReplacement("\$lgmain\$"))
            } else {
                pdpDescription
            }
        }
    }
}
