package app.size

/**
 * A two-dimensional size made of a width and a height [Dimension].
 *
 * See: [SizeResolver].
 *
 * @see Dimension
 * @see ORIGINAL
 */
class Size(val width: Dimension, val height: Dimension) {
    /**
     * Compares by width and height, not identity, so a newly built Size(Original, Original) still
     * equals ORIGINAL.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Combines both dimension hashes, so sizes that are equal field by field hash alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        /** A [Size] whose width and height are both [Dimension.Original]. */
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
