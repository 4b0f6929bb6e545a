package app.remote

import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkCall
import kotlinx.coroutines.flow.Flow

/**
 * Each Flow method wraps one api call in a NetworkCall; the first type argument is what the flow
 * carries, the second is the body type fetchFromNetwork returns.
 */
class ApiServiceImpl(private val api: app.api.ApiService) : ApiService {
    override suspend fun getListEntries(
        listId: String,
        itemId: String
    ): Flow<CommonResource<List<China>>> {
        // The body type here (List<ListEntry>) differs from the emitted type (List<China>), so the
        // step that turns one into the other lives in NetworkCall, not in this class.
        return object :
            NetworkCall<List<China>, List<ListEntry>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<List<ListEntry>> {
                return ApiResponse.fromResponse(api.getListItems(listId, itemId))
            }
        }.asFlow()
    }

    override suspend fun getPaymentMethods(): Flow<CommonResource<List<Int>>> {

        return object :
            NetworkCall<List<Int>, List<PaymentMethod>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<List<PaymentMethod>> {
                return ApiResponse.fromResponse(api.getDeliveryOptions())
            }
        }.asFlow()
    }

    override suspend fun getHistoryByType(type: String): Flow<CommonResource<OrderHistoryResponse>> {
        return object :
            NetworkCall<OrderHistoryResponse, OrderHistoryResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<OrderHistoryResponse> {
                return ApiResponse.fromResponse(
                    api.getOrderHistory(
                        type
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun updateDeliveryLocation(
        locationId: String,
        latitude: Double,
        longitude: Double
    ): Flow<CommonResource<Delivery>> {
        return object :
            NetworkCall<Delivery, Delivery>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Delivery> {
                return ApiResponse.fromResponse(
                    api.setPickupLocation(
                        locationId,
                        latitude,
                        longitude
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun updateCartQuantity(
        entryId: String,
        quantity: Int
    ): Flow<CommonResource<UpdateCartModel>> {
        return object :
            NetworkCall<UpdateCartModel, UpdateCartModel>() {
            override suspend fun fetchFromNetwork(): ApiResponse<UpdateCartModel> {
                return ApiResponse.fromResponse(
                    api.updateItemQuantity(
                        entryId,
                        quantity
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun validateSapOrders(orders: List<String>): Flow<CommonResource<OrderStatusModel>> {
        return object :
            NetworkCall<OrderStatusModel, Map<String, String>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Map<String, String>> {
                return ApiResponse.fromResponse(
                    api.getProductImages(
                        orders
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun refreshSession(): Flow<CommonResource<UserModel>> {
        return object :
            NetworkCall<UserModel, UserData>() {
            override suspend fun fetchFromNetwork(): ApiResponse<UserData> {
                return ApiResponse.fromResponse(
                    fetchUserWithAnalyticsStep()
                )
            }
        }.asFlow()
    }

    /**
     * Returns the api result as is, without the NetworkCall and Flow wrapping the other methods
     * use.
     */
    override suspend fun getOrderBySapId(sapId: String) = api.getOrderTracking(sapId)

    override suspend fun logout(): Flow<CommonResource<SettingsModel>> {
        return object :
            NetworkCall<SettingsModel, Settings>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Settings> {
                return ApiResponse.fromResponse(
                    api.getSettings()
                )
            }
        }.asFlow()
    }

    override suspend fun assignBranchToOrder(
        orderId: String,
        branchId: String
    ): Flow<CommonResource<BranchResponseModel>> {
        return object :
            NetworkCall<BranchResponseModel, BranchResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<BranchResponse> {
                return ApiResponse.fromResponse(
                    api.setBranch(
                        orderId,
                        branchId
                    )
                )
            }
        }.asFlow()
    }

    //for order status check from order history
    override suspend fun checkOrderStatus(hashMap: LinkedHashMap<String, String>): Map<String, String?> {
        // Create an empty LinkedHashMap to store the order statuses
        val orderstatusMap: MutableMap<String, String?> = LinkedHashMap()

        // Fetch the network response for the order statuses
        @Suppress("UNCHECKED_CAST")
        val response = ApiResponse.bodyOrNull(api.getOrdersBySapNumbers(hashMap)) as List<OrderStatusData>?

        // Only process if the response body is not null
        response?.let { orderList ->
            orderList.forEach { orderStatus ->
                val orderNumber = orderStatus.orderNumber.toString()
                // The status may be null; the order number is still added as a key mapped to null,
                // so callers can tell a returned order without a status from an order missing from
                // the response.
                val status = orderStatus.status
                // A repeated order number overwrites the earlier status but keeps its first
                // position, since LinkedHashMap keeps the original insertion slot when a key is
                // set again.
                orderstatusMap[orderNumber] =
                    status  // Add to map: {orderNumber: status}

            }
        }

        // Copy only entries with a String key and a String or null value
        val typedMap = (orderstatusMap as? LinkedHashMap<*, *>)?.let { source ->
            val filtered = LinkedHashMap<String, String?>()
            // With a null or empty response body nothing was added above, so this loop sees no
            // entries and the caller gets an empty map, never null.
            for ((key, value) in source) {
                // Null values pass this check on purpose, so orders without a status survive the
                // copy.
                if (key is String && (value == null || value is String)) {
                    // The copy keeps the response order because both maps are LinkedHashMaps.
                    filtered[key] = value as String?
                }
            }
            filtered
        }

        // Return the map of order statuses
        return typedMap ?: LinkedHashMap()
    }
}
