/*
 * Declares place lookups by address, autocomplete, place details and street view metadata,
 * returned as a Flow, LiveData or suspend result with untyped payloads.
 */
package app.places

import androidx.lifecycle.LiveData
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import kotlinx.coroutines.flow.Flow

interface PlacesRepository {
    fun getPlaceFlow(address: String, key: String): Flow<Any?>

    fun getAutocompleteLiveData(
        input: String,
        location: String?,
        radius: String?,
        strictBounds: String?,
        clientId: String?,
        key: String,
        sessionToken: Int?
    ): LiveData<Any?>

    fun getPlaceDetailsLiveData(
        placeId: String,
        query: String?,
        location: String?,
        radius: String?,
        key: String
    ): LiveData<Any?>

    suspend fun fetchPlaceDetails(placeId: String?, sessionToken: String?, clientId: String?): Any?

    suspend fun getStreetViewMetadata(location: String, key: String, source: String): GoogleApiResource<Any?>

    /**
     * By default geocode is getPlaceFlow under another name, so an implementation that provides
     * getPlaceFlow covers both.
     */
    fun geocode(address: String, key: String): Flow<Any?> = getPlaceFlow(address, key)
}
