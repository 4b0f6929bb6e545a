/*
 * Recovers the device position for a general branch lookup and then sends the request, whether or
 * not a position was found. The shared coordinate refs keep the caller's values unless a location
 * arrives. Both paths turn sorting off and then enqueue the branch request with the current
 * coordinates.
 */
package com.melraren.mobile.android.ui.activities

import android.location.Location
import com.melraren.mobile.android.util.LocationProvider
import kotlin.jvm.internal.Ref
import retrofit2.Call

class LocationUpdateListener(
        private val latitude: Ref.DoubleRef, private val longitude: Ref.DoubleRef,
        private val call: Call<*>, private val activity: SelectABranchActivity) : LocationProvider.LocationCallback {
    override fun onLocationChanged(location: Location?) {
        // A null location keeps the coordinates already in the refs.
        if (null != location) {
            latitude.element = location.latitude
            longitude.element = location.longitude
        }
        SelectABranchActivity.setSkipSort(activity, true)
        SelectABranchActivity.enqueueBranchesRequestFor(activity, call, latitude.element, longitude.element)
    }

    override fun onFailure() {
        SelectABranchActivity.setSkipSort(activity, true)
        SelectABranchActivity.enqueueBranchesRequestFor(activity, call, latitude.element, longitude.element)
    }
}
