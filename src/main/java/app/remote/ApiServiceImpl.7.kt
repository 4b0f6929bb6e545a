package app.remote

import api.RemoteApi
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResource
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkCall

/**
 * Each method wraps one RemoteApi call in an anonymous NetworkCall and returns its asFlow().
 * Arguments, including nulls, are passed through unchecked, and ApiResponse.fromResponse converts
 * the raw response.
 */
class ApiServiceImpl(private val apiService: RemoteApi) : ApiService {
    override suspend fun deleteAddress(addressId: String?) = object : NetworkCall<ApiResponse>() {
        override suspend fun fetchFromNetwork(): ApiResponse {
            return ApiResponse.fromResponse(apiService.deleteAddress(addressId))
        }
    }.asFlow()

    /**
     * The data is sent through setOrderByIdentifier.
     */
    override suspend fun findBySapIdentifier(data: SetByIdentifierDO?) = object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.setOrderByIdentifier(data))
            }

        }.asFlow()

    override suspend fun checkAvailability(
        data: List<UpdateSkuAvailabilityData?>?,
        method: String?,
    ) = object : NetworkCall<ApiResponse>() {
        override suspend fun fetchFromNetwork(): ApiResponse {
            return ApiResponse.fromResponse(apiService.getSkuAvailability(data, method))
        }
    }.asFlow()

    override suspend fun addSkusToList(data: String?, payload: List<UpdateSkuAvailabilityPayload?>?) =
        object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.addSkusToList(data, payload))
            }
        }.asFlow()

    /**
     * The region value goes to getRegions.
     */
    override suspend fun setCountry(region: String?) = object : NetworkCall<ApiResponse>() {
        override suspend fun fetchFromNetwork(): ApiResponse {
            return ApiResponse.fromResponse(apiService.getRegions(region))
        }
    }.asFlow()

    /**
     * Argument order is method, then data, the same order searchUrl takes here.
     */
    override suspend fun searchUrl(method: String?, data: String?) = object : NetworkCall<ApiResponse>() {
        override suspend fun fetchFromNetwork(): ApiResponse {
            return ApiResponse.fromResponse(apiService.searchUrl(method,data))
        }
    }.asFlow()

    /**
     * This method goes through LoginResource rather than NetworkCall, so its flow carries
     * LoginResponse values built by LoginResponse.fromResponse instead of ApiResponse.
     */
    override suspend fun filterProducts(queryMap: Map<String, String>?) =
        object : LoginResource() {
            override suspend fun fetchLogin(): LoginResponse {
                return LoginResponse.fromResponse(apiService.getSearchResults(queryMap))
            }
        }.asFlow()

    /**
     * The call made here is getFeatures, with no arguments.
     */
    override suspend fun getShoppingCart()=
        object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.getFeatures())
            }

        }.asFlow()

    override suspend fun deleteItems(guids: List<String?>?) = object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.deleteItems(guids))
            }
        }.asFlow()

    override suspend fun selectDeliveryMode(data: StandardDeliveryModeOptionData?) = object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.setDeliveryMode(data))
            }
        }.asFlow()

    /**
     * The call made here is getCartCount, with no arguments.
     */
    override suspend fun getBranches() = object : NetworkCall<ApiResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse {
                return ApiResponse.fromResponse(apiService.getCartCount())
            }

        }.asFlow()
}
