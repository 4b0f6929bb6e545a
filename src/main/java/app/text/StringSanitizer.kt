package app.text

/**
 * Turns text into a form that is safe to record.
 */
interface StringSanitizer {
    fun sanitize(stringValue: String): String
}
