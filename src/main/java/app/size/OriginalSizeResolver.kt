package app.size

/** A [SizeResolver] that always returns the same [Size]. */
internal class OriginalSizeResolver(
    private val size: Size
) : SizeResolver {
    override suspend fun size() = size

    /**
     * Equality and hash depend only on the held size, so resolvers with equal sizes compare as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is OriginalSizeResolver &&
            size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
