package app.remote

import androidx.lifecycle.LiveData
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import kotlinx.coroutines.flow.Flow

// Runs backend calls inside a network resource and hands the results on as observable data or flows.
class ApiServiceImpl(
    private val api: app.api.BackendApi
) : ApiService {

    /**
     * This is the only method that returns through asLiveData rather than asFlow, and it is not
     * suspending either.
     */
    override fun observeCurbsideRequest(requuest: CurbsideRequest): LiveData<ApiResponse<Any>> {
        // Each call builds a new anonymous resource that captures the argument it was given.
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.submitCurbsideRequest(requuest)
                // Every method wraps the raw backend response the same way, through
                // ApiResponse.fromResponse.
                return ApiResponse.fromResponse(response)
            }
        }.asLiveData()
    }

    override suspend fun getOrderHistory(): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getCheckoutSummary()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * A null query is forwarded unchanged; no default is substituted here.
     */
    override suspend fun searchProducts(query: Map<String, Any>?): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.searchOrders(query)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Unlike the other flow getters this is not a suspend function, so it can be called outside a
     * coroutine; the backend call itself still runs inside the suspending fetchFromNetwork.
     */
    override fun streamBranch(branchNumber: String): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getBranch(branchNumber)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun getSupportedTypes(category: String?): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getTypes(category)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Coordinates and radius are forwarded without range checks, so out-of-range or zero values
     * reach the backend as given.
     */
    override suspend fun getBranchesNearLocation(
        latitude: Double,
        longitude: Double,
        radiusMiles: Int
    ): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getBranchesNear(latitude, longitude, radiusMiles)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun getOrderDetails(orderId: String?): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getOrderDetails(orderId)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Paging and filter values pass through unvalidated; zero or negative page sizes are not
     * rejected here.
     */
    override suspend fun getPagedUserItems(
        page: Int,
        pageSize: Int,
        sortBy: String?,
        filterType: String?
    ): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getUserLists(page, pageSize, sortBy, filterType)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun getShippingOptions(): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getCartSummary()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * A null address is sent as is, together with the setDefault flag.
     */
    override suspend fun saveAddress(address: AddressData?, setDefault: Boolean): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.saveAddress(address, setDefault)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun fetchDocument(docId: String?): Flow<ApiResponse<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.downloadFile(docId)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }
}
