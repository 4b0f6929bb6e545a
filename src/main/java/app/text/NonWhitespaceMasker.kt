/*
 * Masks text by turning every code point that is not whitespace into 'x' while keeping whitespace
 * as it is. For example, "ab c" becomes "xx x".
 */
package app.text

class NonWhitespaceMasker : StringSanitizer {
    private fun appendSanitized(stringBuilder: StringBuilder, codePoint: Int) {
        if (Character.isWhitespace(codePoint)) {
            try {
                stringBuilder.appendCodePoint(codePoint)
            } catch (ex: IllegalArgumentException) {
                stringBuilder.append('x')
            }
        } else {
            stringBuilder.append('x')
        }
    }

    override fun sanitize(stringValue: String): String {
        val stringBuilder = StringBuilder(stringValue.length)
        // The loop walks code points rather than chars, so a surrogate pair becomes a single 'x'.
        stringValue.codePoints().forEach { cp ->
            appendSanitized(stringBuilder, cp)
        }
        return stringBuilder.toString()
    }
}
