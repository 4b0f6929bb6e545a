package app.clock

/**
 * Wall-clock and monotonic time, so callers can be given a fixed clock.
 */
interface TimeSource {
    fun currentTimeMillis(): Long

    fun uptimeMillis(): Long
}
