/*
 * Wraps a possibly null value; isNull and isEmpty both report that data is null.
 */
package app.bulkadd

data class NullableSafeValue<out T>(val data: T? = null) {
    val hasValue: Boolean
        get() = data != null

    val isNull: Boolean
        get() = data == null

    val isEmpty: Boolean
        get() = isNull

}
