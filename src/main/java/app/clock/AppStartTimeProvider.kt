package app.clock

/**
 * When the app process started, on the System.nanoTime() scale.
 */
interface AppStartTimeProvider {
    fun getNanoTime(): Long
}
