package app.clock

import ntp.NtpClock

class DeviceTimeSource (
    private val clock: NtpClock,
) : TimeSource {

    /**
     * Uses the device wall clock, not the NTP clock.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return clock.elapsedTimeMillis()
    }
}
