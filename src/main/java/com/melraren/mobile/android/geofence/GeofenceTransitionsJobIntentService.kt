package com.melraren.mobile.android.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.JobIntentService
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CurbsideStartActivity
import com.melraren.mobile.android.util.AppLogger2

class GeofenceTransitionsJobIntentService : JobIntentService() {

    /**
     * Posts a notification welcoming the user to the branch.
     * If the user taps the notification, CurbsideStartActivity is opened.
     */
    private fun sendWelcomeToBranchNotification(branchCode: String, sapOrderNumber: String) {
        AppLogger2.logDebug("geofence", "GeofenceTransitionsJobIntentService: sendWelcomeToBranchNotification")
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The name of the app is used as the name of the notification channel
        val appName = getString(R.string.app_name)

        // Runs on every notification; re-creating an existing channel with the same values
        // performs no operation.
        notificationManager.createNotificationChannel(
                NotificationChannel("pushNotificationId", appName, NotificationManager.IMPORTANCE_HIGH)
        )

        // Creates an Intent for the activity to be started, carrying the branch and order details
        val notifyIntent = Intent(applicationContext, CurbsideStartActivity::class.java)
        notifyIntent.putExtra("BRANCH_CODE", branchCode)
        notifyIntent.putExtra("SAP_ORDER_NUMBBER", sapOrderNumber)
        notifyIntent.putExtra("Notification", "Notification")

        // The stack builder object will contain an artificial back stack for the started Activity.
        // This ensures that navigating backward from the Activity leads out of the app.
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(CurbsideStartActivity::class.java)
        stackBuilder.addNextIntent(notifyIntent)
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the extras
        // of the one pending intent, and FLAG_IMMUTABLE stops other apps from filling it in.
        val notificationPendingIntent = stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.g_android_notification)
                .setLargeIcon(BitmapFactory.decodeResource(resources, 2131231092))
                .setColor(ContextCompat.getColor(application, R.color.red))
                .setContentTitle(getString(R.string.welcome_to_branch, branchCode))
                .setContentText(getString(R.string.click_notification_to_enter_curbside))
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)

        // Must match the channel created above, or the notification is not shown on API 26 and
        // later.
        notificationBuilder.setChannelId("pushNotificationId") // Channel ID

        // Fixed ID 0, so a later welcome notification replaces the earlier one rather than
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Only entering the branch's geofence posts the welcome; leaving it does not. Missing extras
     * become empty strings.
     */
    override fun onHandleWork(intent: Intent) {
        AppLogger2.logDebug("geofence", "GeofenceTransitionsJobIntentService: onHandleWork")
        if (GeofencingEvent.fromIntent(intent)?.geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) return
        val branchCode = intent.getStringExtra("BRANCH_CODE") ?: ""
        AppLogger2.logDebug("geofence", "GeofenceTransitionsJobIntentService: branchCode = $branchCode")
        val sapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
        AppLogger2.logDebug("geofence", "GeofenceTransitionsJobIntentService: sapOrderNumber = $sapOrderNumber")
        sendWelcomeToBranchNotification(branchCode, sapOrderNumber)
    }

    companion object {

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(context: Context, intent: Intent) {
            // Job ID 2 must stay the same for all work enqueued to this service and differ from
            // other JobIntentService IDs in the app.
            enqueueWork(
                context,
                GeofenceTransitionsJobIntentService::class.java,
                2,
                intent
            )
        }
    }
}
