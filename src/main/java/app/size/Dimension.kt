package app.size

/**
 * One side of a [Size]: a pixel count, or the source's own size.
 */
sealed class Dimension {
    data class Pixels(val px: Int) : Dimension()

    object Original : Dimension() {
        override fun toString() = "Dimension.Original"
    }
}

fun Dimension(px: Int): Dimension = Dimension.Pixels(px)
