package app.remote

import androidx.lifecycle.LiveData
import app.api.ApiService
import com.melraren.api.data.user.NotificationPreferenceRequest
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

// Forwards each call to the underlying API service and wraps the result in an ApiResponse,
// plus a helper that loads the user info and attaches analytics data to it.
class ApiServiceImpl(private val api: ApiService) : RemoteDataSource {

    /**
     * Requests the config only when the user call returned a body. Both branches return the
     * original user response, so its status and headers always come from the user call. A config
     * response without a body leaves userInfo unchanged.
     */
    private suspend fun fetchUserWithAnalytics(): Response<UserInfo> {
        val response = api.getUserInfo()
        return response.body()?.let { userInfo ->
            api.getConfig().body()
                ?.let { analyticsUserData ->
                    userInfo.updatedWithAnalyticsUserData(analyticsUserData)
                }
            response
        } ?: response
    }

    override suspend fun fetchUrl(url: String?): Flow<ApiResponse<Any?>> {
        // The API request is made inside fetchFromNetwork, not when this object is built. A new
        // NetworkResource is created on every call, so nothing is shared between calls.
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.fetchUrl(url))
            }
        }.asFlow()
    }

    /**
     * zip is passed through as given, including null, and radius is not range-checked here.
     */
    override suspend fun getBranchesWithin(
        zip: String?,
        radius: Int
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.getBranchesWithin(zip, radius))
            }
        }.asFlow()
    }

    override suspend fun fetchAccount(id: String?): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.getAccount(id))
            }
        }.asFlow()
    }

    override suspend fun getLists(
        page: Int,
        size: Int,
        count: Int,
        reverse: Boolean?,
        sort: String?,
        order: String?,
        query: String?,
        account: String?,
        type: String?
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                // Named arguments keep the nine paging and filter values bound to the right
                // parameters even if their order changes.
                return ApiResponse.fromResponse(
                    api.getLists(
                        page = page,
                        size = size,
                        count = count,
                        reverse = reverse,
                        sort = sort,
                        order = order,
                        query = query,
                        account = account,
                        type = type
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun fetchOrderDetails(
        filterQuery: Map<String, String>?,
        loginName: String?
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                // A null filterQuery or loginName is forwarded unchanged. Any null handling is
                // left to the API layer.
                return ApiResponse.fromResponse(
                    api.getOrderByNumber(filterQuery = filterQuery, loginName = loginName)
                )
            }
        }.asFlow()
    }

    /**
     * Unlike the other calls, this one is not suspend because it returns LiveData instead of a
     * Flow.
     */
    override fun getLiveState(): LiveData<ApiResponse<Any?>> =
        object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.getLiveState())
            }
        }.asLiveData()

    override suspend fun getProductsBySkus(
        skus: List<String>?,
        maxCount: String?
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.getProductsBySkus(skus, maxCount))
            }
        }.asFlow()
    }

    override suspend fun reverseGeocode(
        lat: Double,
        lng: Double
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                // lat and lng map to the API's latitude and longitude parameters by name.
                return ApiResponse.fromResponse(api.getStoreByLocation(latitude = lat, longitude = lng))
            }
        }.asFlow()
    }

    override suspend fun updateNotificationPreferences(
        request: NotificationPreferenceRequest?
    ): Flow<ApiResponse<Any?>> {
        return object : NetworkResource<ApiResponse<Any?>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                return ApiResponse.fromResponse(api.updateNotificationPreferences(request))
            }
        }.asFlow()
    }

}
