/*
 * Reports the process start moment on the System.nanoTime scale, computed lazily once. PUBLICATION
 * mode lets racing threads each compute it but publishes a single result.
 */
package app.clock

import android.os.Process
import android.os.SystemClock
import com.datadog.android.internal.system.BuildSdkVersionProvider
import com.datadog.android.rum.DdRumContentProvider
import java.util.concurrent.TimeUnit

class SystemNanoTimeProvider(
    buildSdkVersionProvider: BuildSdkVersionProvider = BuildSdkVersionProvider.DEFAULT
) : AppStartTimeProvider {
    override fun getNanoTime(): Long {
        return nanoTime
    }

    @get:JvmName("startNanoTime")
    private val nanoTime by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        // Process.getStartElapsedRealtime() is only available from API 24
        if (buildSdkVersionProvider.version >= 24) {
            val elapsedRealTimeUntilBoot = SystemClock.elapsedRealtime()
            // Gives the milliseconds since process start. For example, elapsedRealtime 50,000
            // minus a process start of 48,500 gives 1,500 ms, which is converted to 1,500,000,000
            // ns and subtracted from the current nanoTime.
            val startTimeStamp =
                elapsedRealTimeUntilBoot - Process.getStartElapsedRealtime()
            System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(startTimeStamp)
        } else {
            DdRumContentProvider.createTimeNs
        }
    }
}
