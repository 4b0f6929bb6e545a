/*
 * Implements LocationProvider on Android with four services: geocoding an address through the
 * Google network repository, turning the device's last location into a LatLng, checking Street
 * View metadata for a resolved point, and reverse-geocoding the current position into a postal
 * code. Device location always goes through the LocationHelper singleton bound to the Application.
 * The two device-location paths check permission first and give null instead of asking for it. The
 * suspend methods either wrap a callback with suspendCancellableCoroutine or take the first
 * non-loading flow emission. requestPostalCode stays callback-based.
 */
package app.bulkadd

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.melraren.api.data.google.place.GeocoderAddress
import com.melraren.api.data.google.place.StreetViewMetaData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleNetworkProvider
import com.melraren.mobile.android.mvvm.view.components.common.PostalCodeResult
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LocationProvider as LocationHelper
import com.melraren.mobile.android.util.StringDecryptor
import com.melraren.mobile.android.util.permissions.LocationPermissions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationProviderImpl : LocationProvider {
    companion object {}

    /**
     * The Application is captured once, when the instance is constructed, and is reused by every
     * LocationHelper and resource lookup.
     */
    private val application: Application = MelrarenMobileApplication.getApplicationInstance()
    /**
     * Returns the first geocode result that has a location. The loading emission is skipped; it
     * returns null when no answer arrives, when no result has a location, or when either coordinate
     * is missing.
     */
    override suspend fun geocodeAddress(address: String): LatLng? {
        // The filter skips only LOADING emissions. Any emission that is not a GoogleApiResource
        // passes the filter, but its data then casts to null, so the method returns null.
        return GoogleNetworkProvider.INSTANCE.createRepository().geocode(
            address,
            StringDecryptor.decrypt(
                "kMLLT6KUrmAmgyZX6OHV0AhExZN+e33dnzEy3B1r+VqHihqAoxnB+Y4jyqdHi2ZdDHbmIrl5lA==",
            ),
        ).firstOrNull { (it as? GoogleApiResource<*>)?.status != GoogleApiResource.ResourceStatus.LOADING }
            .let { (it as? GoogleApiResource<*>)?.data as? GeocoderAddress }
            ?.results?.firstOrNull { result -> result.geometry?.location != null }?.geometry?.location?.let { location ->
            if (location.lat != null && location.lng != null) {
                LatLng(
                    location.lat,
                    location.lng,
                )
            } else {
                null
            }
        }
    }

    /**
     * Bridges the LocationHelper callback into a suspend call. Missing permission resumes with
     * null at once. A failure callback or a null location also gives null. A fix gives its
     * latitude and longitude as a LatLng.
     */
    override suspend fun getLastLocation(): LatLng? = suspendCancellableCoroutine { continuation ->
        if (hasLocationPermission()) {
            // An exception thrown while starting the location request is logged, then rethrown to
            // the suspended caller through the continuation, so callers must handle it.
            try {
                LocationHelper.getInstance(application).getLocation(
                    object : LocationHelper.LocationCallback {
                        override fun onFailure() {
                            continuation.resume(null)
                        }

                        override fun onLocationChanged(location: Location?) {
                            if (location != null) {
                                continuation.resume(LatLng(location.latitude, location.longitude))
                            } else {
                                continuation.resume(null)
                            }
                        }
                    },
                )
            } catch (e: Exception) {
                AppLogger2.logWarning("LocationProviderImpl", e.message ?: "exception retrieving location")
                continuation.resumeWithException(e)
            }
        } else {
            continuation.resume(null)
        }
    }

    /**
     * If geocoding fails, defaultLatLng is used instead, and its coordinates are sent as
     * "lat,lng". For example, a default of (40.0, -75.0) is sent as "40.0,-75.0". Only a metadata
     * status of "OK" returns those coordinates. Any other status, or a result that is not
     * StreetViewMetaData, returns null.
     */
    override suspend fun getStreetViewLocation(address: String, defaultLatLng: LatLng): LatLng? {
        val apiKey = StringDecryptor.decrypt("YOUR_GOOGLE_API_KEY")
        val coordinates = geocodeAddress(address) ?: defaultLatLng
        val metaData = GoogleNetworkProvider.INSTANCE.createRepository()
            .getStreetViewMetadata("${coordinates.latitude},${coordinates.longitude}", apiKey, "default").data as? StreetViewMetaData
        return if (metaData?.status == "OK") coordinates else null
    }

    /**
     * The callback receives null when permission is missing or location services are off. It
     * receives Error with location_retrieval_failed_msg when the fix fails, when reverse geocoding
     * gives no address or a missing or empty postal code, or when it throws. It receives Success
     * with the postal code otherwise.
     */
    override fun requestPostalCode(onResultCallback: (PostalCodeResult?) -> Unit) {
        if (hasLocationPermission()) {
            val locationHelper = LocationHelper.getInstance(application)
            if (AppUtils.isLocationEnabled(application)) {
                locationHelper.getLocation(object : LocationHelper.LocationCallback {
                    override fun onFailure() {
                        onResultCallback.invoke(
                            PostalCodeResult.Error(application.resources.getString(R.string.location_retrieval_failed_msg)),
                        )
                    }

                    override fun onLocationChanged(location: Location) {
                        try {
                            // Exceptions that escape reverseGeocode are reported as Error. They
                            // are logged only when they carry a message.
                            GeocoderHelper.reverseGeocode(
                                context = application,
                                latitude = location.latitude,
                                longitude = location.longitude,
                                callback = { address ->
                                    address?.postalCode?.let { postalCode ->
                                        if (postalCode.isEmpty()) {
                                            // An empty postal code is treated the same as a
                                            // missing one.
                                            onResultCallback.invoke(
                                                PostalCodeResult.Error(
                                                    application.resources.getString(R.string.location_retrieval_failed_msg),
                                                ),
                                            )
                                        } else {
                                            onResultCallback.invoke(PostalCodeResult.Success(postalCode))
                                        }
                                    } ?: onResultCallback.invoke(
                                        PostalCodeResult.Error(application.resources.getString(R.string.location_retrieval_failed_msg)),
                                    )
                                },
                            )
                        } catch (e: Exception) {
                            e.message?.let { message ->
                                AppLogger2.logWarning("LocationProviderImpl", message)
                            }
                            onResultCallback.invoke(
                                PostalCodeResult.Error(application.resources.getString(R.string.location_retrieval_failed_msg)),
                            )
                        }
                    }
                })
            } else {
                // Location services being off is reported as null, the same as missing permission,
                // not as an Error.
                onResultCallback.invoke(null)
            }
        } else {
            onResultCallback.invoke(null)
        }
    }

    /**
     * This is the permission gate checked by getLastLocation and requestPostalCode before they
     * touch LocationHelper.
     */
    fun hasLocationPermission(): Boolean {
        return LocationPermissions.hasLocationPermission()
    }
}
