package app.bulkadd

/**
 * hasValue and isNull are always opposite; data defaults to null.
 */
data class NullableSafeValue(val data: Any? = null) {
    val hasValue: Boolean
        get() = data != null

    val isNull: Boolean
        get() = data == null

}
