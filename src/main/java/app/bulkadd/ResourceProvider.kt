/*
 * Contract for resolving string resources and the font scale. formatString, getQuantityString and
 * the vararg getString forward to the formatted-string methods.
 */
package app.bulkadd

interface ResourceProvider {
    fun getString(resId: Int): String

    /**
     * A call with only resId picks the single-argument getString, not this overload.
     */
    fun getString(resId: Int, vararg formatArgs: Any?): String = getFormattedString(resId, *formatArgs)

    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String

    fun getFormattedQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String

    val fontScale: Float

    fun formatString(resId: Int, vararg formatArgs: Any?): String = getFormattedString(resId, *formatArgs)

    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String =
        getFormattedQuantityString(resId, quantity, *formatArgs)
}
