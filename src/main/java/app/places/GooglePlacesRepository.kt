/*
 * Implements PlacesRepository over two data sources: an HTTP API source and an SDK-style places
 * service. The Flow and LiveData methods give GoogleNetworkModule two lambdas, one for SDK access
 * and one for remote access, and leave it to that module to decide which one runs and when. Each
 * lambda only captures the call's arguments, so nothing is requested until the module invokes it.
 * The suspend methods skip the module and call the API source directly.
 */
package app.places

import androidx.lifecycle.LiveData
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleNetworkModule
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GooglePlacesService
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleRepositoryImpl
import kotlinx.coroutines.flow.Flow

class GooglePlacesRepository(
    private val googlePlacesApiDataSource: GoogleRepositoryImpl,
    private val googlePlacesSDKDataSource: GooglePlacesService
) : PlacesRepository {
    override fun getPlaceFlow(address: String, key: String): Flow<Any?> =
        GoogleNetworkModule.googleDataFlow(
            googleSDKDataAccess = {
                googlePlacesApiDataSource.requestGeocode(address, key)
            },
            googleRemoteDataAccess = { googlePlacesApiDataSource.requestGeocode(address, key) }
        )

    /**
     * The SDK path uses only input and sessionToken, while location, radius, strictBounds,
     * clientId and key reach only the remote path. The unchecked cast treats the module's LiveData
     * as LiveData<Any?>.
     */
    override fun getAutocompleteLiveData(
        input: String,
        location: String?,
        radius: String?,
        strictBounds: String?,
        clientId: String?,
        key: String,
        sessionToken: Int?
    ): LiveData<Any?> =
        GoogleNetworkModule.googleDataLiveData(
            googleSDKDataAccess = { googlePlacesSDKDataSource.autocomplete(input, sessionToken) },
            googleRemoteDataAccess = {
                googlePlacesApiDataSource.requestDirections(
                    input,
                    location,
                    radius,
                    strictBounds,
                    clientId,
                    key
                )
            }
        ) as LiveData<Any?>

    /**
     * The SDK lambda gets only placeId, and query, location, radius and key are passed only to the
     * remote lambda.
     */
    override fun getPlaceDetailsLiveData(
        placeId: String,
        query: String?,
        location: String?,
        radius: String?,
        key: String
    ): LiveData<Any?> =
        GoogleNetworkModule.googleDataLiveData(
            googleSDKDataAccess = { googlePlacesSDKDataSource.fetchPlaceDetails(placeId) },
            googleRemoteDataAccess = {
                googlePlacesApiDataSource.requestDistanceMatrix(
                    placeId,
                    query,
                    location,
                    radius,
                    key
                )
            }
        ) as LiveData<Any?>

    /**
     * Suspends until the API source returns, and no exception from requestPlaceDetails is caught
     * here.
     */
    override suspend fun fetchPlaceDetails(
        placeId: String?,
        sessionToken: String?,
        clientId: String?
    ): Any? =
        googlePlacesApiDataSource.requestPlaceDetails(placeId, sessionToken, clientId)

    override suspend fun getStreetViewMetadata(location: String, key: String, source: String): GoogleApiResource<Any?> =
        googlePlacesApiDataSource.requestPlaceDetails(location, key, source)
}
