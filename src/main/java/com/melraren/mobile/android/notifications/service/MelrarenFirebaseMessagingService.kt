/*
 * Filters incoming push messages by their "type" data field, passes accepted ones to the Firebase
 * base class and PushMessageHandler, and for ready-for-pickup OSDR pushes schedules geofence work
 * for the order. onMessageReceived logs each payload before any check, then requires isValidPush
 * to pass and shouldSkipAbandonedCart to be false. Only then does isOsdrReady gate handleGeoFence,
 * which also needs a non-blank "ord" value and background location access. New tokens are stored
 * through PIOGCMRegistrationIntentService.
 */
package com.melraren.mobile.android.notifications.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.notifications.NotificationsUtils
import push.PushMessageHandler
import com.evdenor.manager.PIOGCMRegistrationIntentService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.ui.services.GeoFencingIntentService
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.ForegroundTracker
import session.SessionUtils
import java.util.Locale

class MelrarenFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logPushData(remoteMessage)
        // Accepted types are OMS, OSDR and ABANDONED_CART, and an abandoned-cart push is dropped
        // while the app is resumed or a session is active.
        if (isValidPush(remoteMessage) && !shouldSkipAbandonedCart(remoteMessage)) {
            super.onMessageReceived(remoteMessage)
            PushMessageHandler.handle(this, remoteMessage)

            if (isOsdrReady(remoteMessage)) {
                handleGeoFence(remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        PIOGCMRegistrationIntentService.storeToken(this, token)
    }

    /**
     * Only ABANDONED_CART pushes can be skipped; for example, type ABANDONED_CART with the app
     * resumed gives true, so the message is ignored.
     */
    private fun shouldSkipAbandonedCart(remoteMessage: RemoteMessage): Boolean {
        return remoteMessage.data["type"] == "ABANDONED_CART" &&
            (ForegroundTracker.getInstance(application).isResumed || SessionUtils.isSessionActive(
                MelrarenMobileApplication.instance.applicationContext,
            ))
    }

    /**
     * Geofencing needs both location enabled, as reported by SessionUtils, and the
     * ACCESS_BACKGROUND_LOCATION permission granted.
     */
    private fun canUseBackgroundLocation(): Boolean {
        return SessionUtils.isLocationEnabled(MelrarenMobileApplication.instance.applicationContext)!! && ContextCompat.checkSelfPermission(
            MelrarenMobileApplication.instance.applicationContext,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun handleGeoFence(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.keys.contains("ord") == false) {
            return
        }
        val orderId = remoteMessage.data["ord"]
        // A missing or blank order id skips the geofence; otherwise the id is handed to
        // GeoFencingIntentService under the same "ord" key.
        if (!orderId.isNullOrBlank() && canUseBackgroundLocation()) {
            AppLogger2.logDebug("NotificationsUtils", "erect GeoFence for order $orderId")
            val intent = Intent(MelrarenMobileApplication.instance, GeoFencingIntentService::class.java)
            intent.putExtra("ord", orderId)
            GeoFencingIntentService.enqueueWork(MelrarenMobileApplication.instance, intent)
        }
    }

    private fun isOsdrReady(remoteMessage: RemoteMessage): Boolean {
        if (remoteMessage.data.keys.contains("type") == false) {
            return false
        }
        val type = remoteMessage.data["type"]
        if (type != "OSDR") {
            return false
        }
        if (remoteMessage.data.keys.contains("status") == false) {
            return false
        }
        // Lowercasing with Locale.ROOT makes the match case-insensitive on any device locale, and
        // a missing status becomes empty and fails; for example, "Ready For Pick Up" becomes
        // "ready for pick up" and matches.
        val status = remoteMessage.data["status"]?.lowercase(Locale.ROOT) ?: ""
        return status.equals("ready for pick up") || status.equals("some products ready for pick up")
    }

    private fun isValidPush(remoteMessage: RemoteMessage): Boolean {
        if (remoteMessage.data.keys.contains("type") == false) {
            AppLogger2.logDebug("NotificationsUtils", "Push received is invalid: does not contain notification type")

            return false
        }
        val type = remoteMessage.data["type"]
        if (type == "OMS" || type == "OSDR" || type=="ABANDONED_CART") {
            return true
        }
        AppLogger2.logDebug("NotificationsUtils", "Push received is invalid: type is $type, not OMS or OSDR or OSDR")

        return false
    }

    private fun logPushData(remoteMessage: RemoteMessage) {
        // Each data entry is copied into the Bundle as a string so NotificationsUtils.logBundle
        // can log the whole payload.
        val bundle = Bundle()
        val data = remoteMessage.data
        for (key in data.keys) {
            val value = data[key]
            bundle.putString(key, value)
        }

        NotificationsUtils.logBundle(bundle)
    }
}
