/*
 * Asks the Play review API for an in-app review prompt when enough time has passed since the
 * stored last-request time, or when the app version is newer than the last one recorded.
 * Eligibility is checked first, and then the flow is posted to the main looper after two seconds.
 * The flow requests ReviewInfo, records the request time and version on success, and launches the
 * review dialog on the activity. Failures at any stage are logged, not thrown.
 */
package session

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.monthsBetween
import com.google.android.play.core.review.testing.FakeReviewManager

class AppReviewRequester(
    private val activity: Activity,
    private val fakeReviewEnabled: Boolean = false
) {
    private val context: Context = activity.applicationContext
    /**
     * Captured at construction. It serves as "now" in the eligibility check and as the time saved
     * after a successful request.
     */
    private val startTimeMillis: Long = System.currentTimeMillis()
    private val installTimeMillis: Long
    private val versionCode: Int
    private val reviewManagerLazy: Lazy<ReviewManager> = lazy {
        if (fakeReviewEnabled) {
            // Created once per instance on first use, and the flag picks the fake manager.
            FakeReviewManager(context)
        } else {
            ReviewManagerFactory.create(context)
        }
    }

    init {
        // Holds the stored last review request time, read once when this instance is built, so
        // later saves don't change it.
        installTimeMillis = AppPrefs.getLastReviewRequestTime(context)
        versionCode = 10012000
    }

    private fun scheduleReviewRequest() {
        startReviewFlow()
    }

    fun startReviewFlow() {
        // Zero is the Play services success result; otherwise the call does nothing.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            try {
                val request: com.google.android.gms.tasks.Task<ReviewInfo> = getReviewManager().requestReviewFlow()
                AppLogger2.logError("RequestAppReview::class.java.simpleName", "App rating request manager created ...")
                request.addOnCompleteListener { task -> onReviewFlowComplete(task) }
            } catch (e: RuntimeException) {
                AppLogger2.logWarning(
                    "RequestAppReview::class.java.simpleName",
                    "Exception - > " + e.message + " with cause -> " + e.cause
                )
            }
        }
    }

    private fun getReviewManager(): ReviewManager {
        return reviewManagerLazy.value
    }

    private fun onReviewFlowComplete(task: com.google.android.gms.tasks.Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // Time and version are stored before the dialog launches, so they are recorded even if
            // launching fails.
            AppPrefs.setLastReviewRequestTime(context, startTimeMillis)
            AppPrefs.setLastReviewRequestedVersion(context, versionCode)

            // We got the ReviewInfo object
            val reviewInfo: ReviewInfo? = task.result
            var flow: com.google.android.gms.tasks.Task<Void>? = null
            if (reviewInfo != null) {
                flow = getReviewManager().launchReviewFlow(activity, reviewInfo)
            }
            if (flow != null) {
                flow.addOnCompleteListener { task -> onReviewRequestComplete(task) }
            }
        } else {
            // There was some problem, log or handle the error code.
            val e: Exception? = task.exception
            if (e is ReviewException) {
                AppLogger2.logWarning(
                    "RequestAppReview::class.java.simpleName",
                    "ReviewException - > " + e.errorCode + " with cause -> " + e.cause
                )
            } else {
                AppLogger2.logWarning(
                    "RequestAppReview::class.java.simpleName",
                    "Exception - > " + e?.message + " with cause -> " + e?.cause
                )
            }
        }
    }

    private fun onReviewRequestComplete(task: com.google.android.gms.tasks.Task<Void>) {
        AppLogger2.logError(
            "RequestAppReview::class.java.simpleName",
            "App rating call successful."
        )
    }

    /**
     * Checks if Ratings and Review API can be enabled.
     */
    fun requestReviewIfEligible(): Boolean {
        val timeFrame: Long = monthsBetween(startTimeMillis, installTimeMillis)
        val lastRequestedVersion = AppPrefs.getLastReviewRequestedVersion(context)
        // For example, a stored version of 10011000 is below 10012000, so a review is scheduled
        // even at zero months. Once a successful request stores 10012000, four months must pass
        // before the next one.
        val isNewVersion = versionCode  > lastRequestedVersion
        // Request review if at least 4 months have passed or a newer version is installed.
        if (timeFrame < 4 && !isNewVersion) {
            return false
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ scheduleReviewRequest() }, 2000)
        // True means only that a request was scheduled, not that a dialog appeared.
        return true
    }

    companion object
}
