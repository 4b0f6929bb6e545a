/*
 * Passes each received broadcast intent unchanged to
 * GeofenceTransitionsJobIntentService.enqueueWork, so the handling happens in that service rather
 * than in onReceive.
 */
package com.melraren.mobile.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
    }

    companion object {
    }
}
