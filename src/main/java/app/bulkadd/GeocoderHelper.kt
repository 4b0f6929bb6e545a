/*
 * Turns a latitude and longitude into at most one Address, which is always delivered through the
 * callback. On API 33 and later, the platform's listener form runs the lookup and reports later,
 * and any error becomes null.
 */
package app.bulkadd

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import java.util.Locale

class GeocoderHelper {
    companion object {
        private fun deliverFirstAddress(callback: (Address?) -> Unit, addresses: MutableList<Address>) {
            // An empty result list gives null.
            callback(addresses.firstOrNull())
        }

        fun reverseGeocode(context: Context, latitude: Double, longitude: Double, callback: (Address?) -> Unit) {
            val geocoder = Geocoder(context, Locale.getDefault())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        deliverFirstAddress(callback, addresses)
                    }

                    override fun onError(errorMessage: String?) {
                        callback(null)
                    }
                })
            } else {
                // Below API 33, the blocking lookup runs on the calling thread and the callback
                // fires before reverseGeocode returns. Exceptions from this call are not caught
                // here, so they reach the caller.
                @Suppress("DEPRECATION")
                val list = geocoder.getFromLocation(latitude, longitude, 1)
                callback(list?.firstOrNull())
            }
        }
    }
}
