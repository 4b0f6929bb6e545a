/*
 * Contract for location lookups: geocoding, device location, street view points and postal codes.
 * The extra methods are aliases that forward to these four.
 */
package app.bulkadd

import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.mvvm.view.components.common.PostalCodeResult

interface LocationProvider {
    suspend fun geocodeAddress(address: String): LatLng?

    suspend fun getLastLocation(): LatLng?

    suspend fun getStreetViewLocation(address: String, defaultLatLng: LatLng): LatLng?

    fun requestPostalCode(onResultCallback: (PostalCodeResult?) -> Unit)

    /**
     * getCurrentLatLng and getCurrentLocation both give the same answer as a getLastLocation call.
     */
    suspend fun getCurrentLatLng(): LatLng? = getLastLocation()

    suspend fun getCurrentLocation(): LatLng? = getLastLocation()

    // Branch details show the street view point, falling back to the branch's own coordinates.
    suspend fun resolveCoordinates(address: String, defaultLatLng: LatLng): LatLng? =
        getStreetViewLocation(address, defaultLatLng)

    fun requestLocation(onResultCallback: (PostalCodeResult?) -> Unit) = requestPostalCode(onResultCallback)
}
