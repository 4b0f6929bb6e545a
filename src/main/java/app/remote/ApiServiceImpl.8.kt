package app.remote

import androidx.lifecycle.LiveData
import app.api.RemoteApi
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResource
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResponseMapper
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import com.melraren.mobile.android.util.OrderImage
import kotlinx.coroutines.flow.Flow

// Implements ApiService on top of RemoteApi and turns the responses into flows,
// live data and maps.
class ApiServiceImpl(private val apiService: RemoteApi) : ApiService {
    override suspend fun getHistory(query: HistoryQueryData): Flow<ApiPagesResult<OrderHistoryData>> = object : NetworkResource<ApiPagesResult<OrderHistoryData>>() {
        override suspend fun fetchFromNetwork(): ApiResponse<ApiPagesResult<OrderHistoryData>> {
            return ApiResponse.fromResponse(apiService.queryInvoices(query))
        }
    }.asFlow()

    override suspend fun getBranchDetails(branchId: String): Flow<BranchModel?> = object : NetworkResource<BranchModel?>() {
        override suspend fun fetchFromNetwork(): ApiResponse<BranchModel?> {
            return ApiResponse.fromResponse(apiService.getBranchHours(branchId))
        }
    }.asFlow()

    override suspend fun exportHistory(data: HistoryQueryData?): OrderHistoryQueryResultData? {
        // A null query returns null without calling RemoteApi.
        return data?.let { apiService.queryOrderHistory(it) }
    }

    override suspend fun setTermsAccepted(accepted: Boolean): Flow<ConfirmationData> = object : NetworkResource<ConfirmationData>() {
        override suspend fun fetchFromNetwork(): ApiResponse<ConfirmationData> {
            return ApiResponse.fromResponse(apiService.acceptTerms(accepted))
        }
    }.asFlow()

    override suspend fun cancelOrders(orderIds: List<String>): Map<String, OrderImage?> {
        val map = mutableMapOf<String, OrderImage?>()
        // A null body gives an empty map. Items with no order number are skipped, and a repeated
        // order number keeps the image of the last such item.
        ApiResponse.bodyOrNull(apiService.getProductImages(orderIds))?.forEach { item ->
            item.orderNumber?.let {
                // Only the first image's URL is kept. It is null when imageData is null or empty.
                val url = item.imageData?.firstOrNull()?.imageURL
                // The second OrderImage argument is always null here.
                map[it] = OrderImage(url, null)
            }
        }
        // Copy over only the entries with a String key and an OrderImage or null value
        val result = LinkedHashMap<String, OrderImage?>()
        // The result is a LinkedHashMap, so entries come out in the order the response listed
        // them.
        for ((key, value) in map as Map<*, *>) {
            if (key is String && (value == null || value is OrderImage)) {
                result[key] = value as OrderImage?
            }
        }
        return result
    }

    override suspend fun removeItem(skuId: String): Flow<EquivalentItems> = object : NetworkResource<EquivalentItems>() {
        override suspend fun fetchFromNetwork(): ApiResponse<EquivalentItems> {
            return ApiResponse.fromResponse(apiService.getSkuDetails(skuId))
        }
    }.asFlow()

    override suspend fun getSkuPrices(skuList: List<String>): Flow<SkuStock?> = object : NetworkResource<SkuStock?>() {
        override suspend fun fetchFromNetwork(): ApiResponse<SkuStock?> {
            return ApiResponse.fromResponse(apiService.getSkusStock(skuList))
        }
    }.asFlow()

    /**
     * Login data goes through LoginResource and LoginResponseMapper rather than NetworkResource,
     * so its responses are mapped separately from the other calls.
     */
    override suspend fun getProfile(): Flow<LoginData?> = object : LoginResource() {
        override suspend fun fetchLogin(): ApiResponse<LoginData> {
            return LoginResponseMapper.fromResponse(apiService.getRegionInfo())
        }
    }.asFlow()

    /**
     * Unlike the Flow methods, this is not suspend and returns LiveData, so callers can observe it
     * without a coroutine.
     */
    override fun observeOrder(sapOrderId: String): LiveData<OrderStatusResponseData?> = object : NetworkResource<OrderStatusResponseData?>() {
        override suspend fun fetchFromNetwork(): ApiResponse<OrderStatusResponseData?> {
            return ApiResponse.fromResponse(apiService.getSapOrder(sapOrderId))
        }
    }.asLiveData()

    override suspend fun getFolder(folderId: String): Flow<FolderResponse?> = object : NetworkResource<FolderResponse?>() {
        override suspend fun fetchFromNetwork(): ApiResponse<FolderResponse?> {
            return ApiResponse.fromResponse(apiService.getFolder(folderId))
        }
    }.asFlow()

    /**
     * Returns LiveData, like observeOrder, so it can be observed without a coroutine.
     */
    override fun observeBranch(branchNumber: String): LiveData<BranchResponse?> = object : NetworkResource<BranchResponse?>() {
        override suspend fun fetchFromNetwork(): ApiResponse<BranchResponse?> {
            return ApiResponse.fromResponse(apiService.getBranch(branchNumber))
        }
    }.asLiveData()
}
