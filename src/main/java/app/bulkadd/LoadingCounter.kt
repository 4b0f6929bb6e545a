package app.bulkadd

import androidx.lifecycle.LiveData
import kotlin.math.max

/**
 * Tracks overlapping loads: loading stays true until every start has a matching stop.
 */
class LoadingCounter {

    private val mutableLoading = SingleLiveEvent<Boolean>()
    internal val loading: LiveData<Boolean> = mutableLoading

    private var lastLoading: Boolean? = null

    private var loadingCount = 0

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Sets the loading state. The [loadingCount] counter increments if [isLoading] is true, or decrements if
     * [isLoading] is false. The counter will never go below zero.
     *
     * If the difference between the current [loadingCount] > 0 != [lastLoading],
     * the [loading] `LiveData` will update its value.
     *
     * @param isLoading a flag that indicates if the loading state should increment or decrement.
     */
    fun setLoading(isLoading: Boolean) {
        updateCount(isLoading)
        val currentLoading = loadingCount > 0
        // Posts only when the flag changes. Example: true, true, false, false posts true, then
        // false.
        if (lastLoading != currentLoading) {
            lastLoading = currentLoading
            // LiveData value assignment must happen on the main thread.
            mutableLoading.value = currentLoading
        }
    }

    /**
     * If [isLoading] is true, increments the [loadingCount].
     * Else, decrements the `count` by one. [loadingCount] will never be negative.
     */
    private fun updateCount(isLoading: Boolean) {
        loadingCount = if (isLoading) {
            loadingCount + 1
        } else {
            // Extra stops are clamped at zero, so they cannot cancel out a later start.
            max(loadingCount - 1, 0)
        }
    }
}
