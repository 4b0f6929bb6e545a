/*
 * Serves wall-clock time from the device clock, while uptime comes from the Kronos clock's elapsed
 * time.
 */
package app.clock

import com.lyft.kronos.KronosClock

class DeviceTimeSource (
    private val clock: KronosClock,
) : TimeSource {

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return clock.getElapsedTimeMs()
    }
}
