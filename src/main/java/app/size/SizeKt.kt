package app.size

/**
 * Return true if this is equivalent to [Size2.ORIGINAL].
 */
internal fun Size2.isOriginal() = this == Size2.ORIGINAL
