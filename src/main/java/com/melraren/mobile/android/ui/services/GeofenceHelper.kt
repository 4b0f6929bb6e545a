/*
 * Builds a single circular geofence around a branch location, then registers it with the Play
 * Services geofencing client or removes it. Transitions arrive as broadcasts to
 * GeofenceBroadcastReceiver, with the branch code and order number as extras. addBranchGeofence
 * must run before registerGeofence, because it creates the lateinit geofence list and sets the
 * branchCode and sapOrderNumber fields that the pending intent reads. Each addBranchGeofence call
 * replaces the list, so a request never holds more than one geofence. removeGeofence can run
 * without a prior add, since it only rebuilds the same pending intent and asks the client to drop
 * whatever was registered with it.
 */
package com.melraren.mobile.android.ui.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.geofence.GeofenceBroadcastReceiver
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.RemoteViewIds

class GeofenceHelper(mContext: Context) : ResultCallback<Result> {

    private val context = mContext
    private var geofencingClient : GeofencingClient = LocationServices.getGeofencingClient(mContext)
    /**
     * Created anew by each addBranchGeofence call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var geofenceList : ArrayList<Geofence>
    private lateinit var mGeofencePendingIntent: PendingIntent
    /**
     * Both values go into the pending intent as extras and stay null until addBranchGeofence runs.
     */
    private var branchCode:String ? = null
    private var sapOrderNumber:String ?= null

    private fun getGeofencePendingIntent(): PendingIntent {
        AppLogger2.logDebug("geofence", "Geofencing: getGeofencingPendingIntent")
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        intent.putExtra("BRANCH_CODE", branchCode )
        intent.putExtra("SAP_ORDER_NUMBER", sapOrderNumber)

        // Request code 0 and the same target give the same PendingIntent each time, since extras
        // do not affect matching. FLAG_UPDATE_CURRENT swaps in the latest branch and order extras,
        // and removeGeofence removes what was registered with this intent. It is mutable so that
        // the location service can fill in the geofencing event.
        mGeofencePendingIntent =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        return mGeofencePendingIntent
    }

    private fun getGeofencingRequest(): GeofencingRequest {
        AppLogger2.logDebug("OrderDetailsV2Activity", "Geofencing: getGeofencingRequest")
        val builder = GeofencingRequest.Builder()
        builder.setInitialTrigger(1)
        builder.addGeofences(geofenceList)
        return builder.build()
    }

    /**
     * Treats every result as a Status and logs its status code string.
     */
    override fun onResult(result: Result) {
        logResult(result as Status)
    }

    fun addBranchGeofence(branchLocationData: BranchLocationData?, mSapOrder:String)
    {
        geofenceList = ArrayList()
        // Falls back to an empty string when no branch data is given, so branchCode is non-null
        // from here on and the !! below cannot throw.
        branchCode = branchLocationData?.branchCode ?: ""
        sapOrderNumber = mSapOrder

        val id = branchLocationData?.branchCode
        val address = branchLocationData?.branchAddress
        val latitude = branchLocationData?.latitude
        val longitude = branchLocationData?.longitude
        // Radius is in meters, as setCircularRegion expects; coordinates that are missing fall
        // back to 0.0 below.
        val radius = 250F
        val sevenDay = RemoteViewIds.instance.getSevenDaysMillis();

        AppLogger2.logDebug("geofence", "Geofencing: add Geofence around branch $id at $address: $latitude|$longitude|$radius")

        geofenceList.add(Geofence.Builder()
            .setRequestId(branchCode!!)
            .setCircularRegion(latitude ?: 0.0, longitude ?: 0.0, radius)
            .setExpirationDuration(sevenDay)
            .setLoiteringDelay(1000)
            .setTransitionTypes(3)
            .build())
    }

    fun logResult(status: Status)
    {
        AppLogger2.logDebug("OrderDetailsV2Activity", "Geofencing: onResult: " + GeofenceStatusCodes.getStatusCodeString(status.statusCode))
    }

    fun registerGeofence() {
        AppLogger2.logDebug("geofence", "Geofencing: registerGeofence")
        geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
    }

    fun removeGeofence()
    {
        AppLogger2.logDebug("geofence", "Geofencing: removeGeofence")
        geofencingClient.removeGeofences(getGeofencePendingIntent())
    }

    companion object
}
