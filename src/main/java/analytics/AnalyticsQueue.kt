/*
 * Buffers analytics hits in a process-wide, thread-safe queue and schedules their delivery in the
 * background. Enqueue only adds a hit. Flush queues a one-time AnalyticsWorker job through
 * WorkManager unless the network monitor reports offline, so hits collected offline wait for a
 * later flush.
 */
package analytics

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.melraren.mobile.android.analytics.AnalyticsWorker
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.AppLogger2
import java.util.concurrent.ConcurrentLinkedQueue

object AnalyticsQueue  {

    private val TAG = "ADOBE"

    @Suppress("ObjectPropertyName")
    val queue = ConcurrentLinkedQueue<AnalyticObject>()

    fun enqueue(analyticsObj: AnalyticObject) {
        AppLogger2.logDebug(TAG, "ANALYTICS QUEUE: queued ${1} object")
        queue.add(analyticsObj)
    }

    fun flush() {
        val doWork = NetworkMonitor.status != NetworkStatus.OFFLINE
        if(doWork) {
            // Every flush builds a new request, so repeated flushes schedule separate jobs.
            val syncWorkRequest: WorkRequest = OneTimeWorkRequest.from(AnalyticsWorker::class.java)
            WorkManager.getInstance(MelrarenMobileApplication.getApplicationInstance()).enqueue(syncWorkRequest)
        }
    }
}
