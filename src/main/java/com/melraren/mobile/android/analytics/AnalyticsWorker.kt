/*
 * Drains the shared AnalyticsQueue on a WorkManager background thread and forwards each queued hit
 * to Adobe MobileCore as a state or an action. Before each send, it logs the hit and its context
 * data in key order. It then pushes user identifiers through collectPii. The worker returns
 * success once it finds the queue empty.
 */
package com.melraren.mobile.android.analytics

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import analytics.AnalyticObject
import analytics.AnalyticsQueue
import analytics.HitType
import com.adobe.marketing.mobile.MobileCore
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentLinkedQueue

class AnalyticsWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private fun logTrackEvent(
        pageName: String?,
        contextData: Map<String, Any?>,
        trackAction: Boolean
    ) {
        AppLogger2.logDebug(
            "ADOBE",
            "======= " + (if (trackAction) "Track Action: " else "Track State: ") + pageName + " ======="
        )
        // Copying into a TreeMap sorts the entries by key, so each hit logs its fields in a stable
        // order; for example, {b=1, a=2} logs a before b.
        val sortedContextData = TreeMap(contextData)
        logContextData(sortedContextData)
    }


    private fun logContextData(map: Map<String, Any?>) {
        for ((key, value) in map) {
            AppLogger2.logDebug("ADOBE", "$key : $value")
        }
    }

    /**
     * A new map is built on every call, so identifiers from an earlier user are never reused;
     * without a first name, each key is sent as an empty string.
     */
    private fun collectUserInfo() {
        val contextData: MutableMap<String, String?> = HashMap()
        // every key starts out empty
        contextData["sap_contact_id"] = ""
        contextData["sap_account_id"] = ""
        contextData["sub_track_code"] = ""
        contextData["sub_track_code"] = ""
        contextData["hybris_pkid"] = ""
        contextData["mdm"] = ""
        // The clearspider keys are not filled below, so they stay empty on every call.
        contextData["clearspider_userid"] = ""
        contextData["clearspider_companyid"] = ""

        // collect user info
        val user = UserSingleton.getInstance()
        // Identifiers are copied only when the user has a first name; if userInfo is null, the
        // values become null.
        if (user.hasFirstName()) {
            contextData["sap_contact_id"] = user.userInfo?.sapId
            contextData["sap_account_id"] = user.userInfo?.accountNumber
            contextData["sub_track_code"] = user.userInfo?.subTrackCode
            contextData["sub_track_code"] = user.userInfo?.subTrackCode
            contextData["hybris_pkid"] = user.userInfo?.hybrisPkId
            // The mdm value joins the account number and the SAP id with no separator between
            // them.
            contextData["mdm"] = user.userInfo?.accountNumber + "" + user.userInfo?.sapId
        }
        MobileCore.collectPii(contextData)
    }

    override fun doWork(): Result {
        val queue: ConcurrentLinkedQueue<AnalyticObject> = AnalyticsQueue.queue
        // Another consumer can take the last item between the emptiness check and poll; continue
        // then re-tests the queue instead of handling a null.
        while (!queue.isEmpty()) {
            AppLogger2.logDebug("ADOBE", "ANALYTICS QUEUE: dequeued 1 object")
            val analyticObject = queue.poll() ?: continue
            // The object has already been removed from the queue, so any type other than STATE or
            // ACTION is dropped without being logged or sent.
            when (analyticObject.type) {
                HitType.STATE -> {
                    logTrackEvent(analyticObject.state, analyticObject.contextData, false)
                    // User info is pushed before every track call, once per hit.
                    collectUserInfo()
                    MobileCore.trackState(
                        analyticObject.state, analyticObject.contextData
                    )
                }

                HitType.ACTION -> {
                    logTrackEvent(analyticObject.action, analyticObject.contextData, true)
                    collectUserInfo()
                    MobileCore.trackAction(
                        analyticObject.action, analyticObject.contextData
                    )
                }

                else -> {}
            }
        }
        // No failure or retry result is ever produced; the run ends when the queue is seen empty.
        return Result.success()
    }

    companion object
}
