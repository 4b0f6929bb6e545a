package app.size

import android.content.Context
import kotlin.math.max

/** A [SizeResolver] that uses the larger of the display's width and height for both dimensions. */
internal class DisplaySizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // Taking the larger side makes the result the same in either orientation, e.g. 1080x2400
        // gives 2400 for both width and height.
        val maxDimension = max(metrics.widthPixels, metrics.heightPixels)
        val displaySize = Dimension(maxDimension)
        return Size(displaySize, displaySize)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is DisplaySizeResolver &&
            context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
