package app.size

/**
 * Return true if this is equivalent to [Size.ORIGINAL].
 */
internal fun Size.isOriginal() = this == Size.ORIGINAL
