/*
 * Adapts an ApiService, whose calls return retrofit2 Response values, to the RemoteDataSource
 * contract. Nearly every override builds a fresh anonymous NetworkResource. Its fetchFromNetwork
 * makes one service call and wraps the Response with ApiResponse.fromResponse, and the resource is
 * exposed as a Flow through asFlow or as LiveData through asLiveData. Three overrides use
 * LoginResource with LoginResponseMapper instead. Nothing is kept between calls except the
 * injected api. A few members skip the wrapper: checkOrderStatus and cancelOrders fold a response
 * into a map, exportHistory and the historyType overload of getShoppingCart return the raw result,
 * and the last four build plain flows that emit once.
 */
package app.remote

import androidx.lifecycle.LiveData
import app.api.ApiService
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.common.SkuItem
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResource
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResponseMapper
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.util.OrderImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import okhttp3.ResponseBody
import retrofit2.Response

// Forwards each call to the underlying API service and wraps the result in an ApiResponse,
// plus a helper that loads the user info and attaches analytics data to it.
class ApiServiceImpl(private val api: ApiService) : RemoteDataSource {

    // Some calls below name the service apiService.
    private val apiService get() = api

    /**
     * Used only by refreshSession. It reads the user info first. Only when that body is non-null
     * does it also read the config and pass the config body to updatedWithAnalyticsUserData. If
     * either body is null, that step is skipped.
     */
    private suspend fun fetchUserWithAnalytics(): Response<UserInfo> {
        // This call must run first, because the config call is only made when this response
        // carries a body to update.
        val response = api.getUserInfo()
        return response.body()?.let { userInfo ->
            api.getConfig().body()
                ?.let { analyticsUserData ->
                    userInfo.updatedWithAnalyticsUserData(analyticsUserData)
                }
            // The same Response from getUserInfo is returned on both paths, so the status and
            // headers the caller sees come from the user-info call, never from getConfig. An
            // exception from either call propagates out of fetchFromNetwork.
            response
        } ?: response
    }

    /**
     * Each call builds a new NetworkResource, so no result is cached here. When the request
     * actually runs is decided by NetworkResource.asFlow, not by this method.
     */
    override suspend fun fetchUrl(url: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.fetchUrl(url))
            }
        }.asFlow()
    }

    /**
     * zip and radius reach getBranchesWithin as given. There is no range check here, so a zero or
     * negative radius goes to the service unchanged.
     */
    override suspend fun getBranchesWithin(
        zip: String,
        radius: Int
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getBranchesWithin(zip, radius))
            }
        }.asFlow()
    }

    /**
     * A one-call wrapper like fetchUrl. The id is not trimmed or checked, so an empty string is
     * sent as is.
     */
    override suspend fun fetchAccount(id: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getAccount(id))
            }
        }.asFlow()
    }

    /**
     * The five nullable parameters stay null all the way into api.getLists. What a null means
     * there is up to that service declaration.
     */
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
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The nine paging and filter values go through in the order the service takes them.
                return ApiResponse.fromResponse(
                    api.getLists(
                        page,
                        size,
                        count,
                        reverse,
                        sort,
                        order,
                        query,
                        account,
                        type
                    )
                )
            }
        }.asFlow()
    }

    override suspend fun fetchOrderDetails(
        filterQuery: Map<String, String?>,
        loginName: String
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // Null values in filterQuery are forwarded unchanged. Any null handling is left to
                // the API layer.
                return ApiResponse.fromResponse(
                    api.getOrderByNumber(filterQuery, loginName)
                )
            }
        }.asFlow()
    }

    /**
     * Not suspend. It exposes the result as LiveData, while getCartItems reads the same
     * api.getSession as a Flow.
     */
    override fun getLiveState(): LiveData<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getSession())
            }
        }.asLiveData()

    /**
     * maxCount is a nullable String passed through without parsing. A non-numeric value is not
     * rejected here.
     */
    override suspend fun getProductsBySkus(
        skus: List<SkuItem>,
        maxCount: String?
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getProductsBySkus(skus, maxCount))
            }
        }.asFlow()
    }

    /**
     * Named arguments bind lat and lng to latitude and longitude, so reordering the parameters of
     * getStoreByLocation would not silently swap the coordinates.
     */
    override suspend fun reverseGeocode(
        lat: Double,
        lng: Double
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getStoreByLocation(latitude = lat, longitude = lng))
            }
        }.asFlow()
    }

    override suspend fun updateNotificationPreferences(
        request: NotificationPreferenceRequest
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.updateNotificationPreferences(request))
            }
        }.asFlow()
    }

    /**
     * Expression body, so the return type is inferred from asFlow rather than declared here.
     */
    override suspend fun approveOmsOrder(body: OmsApproveOrderRequest) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(api.approveOrder(body))
        }
    }.asFlow()

    /**
     * Goes through the list-entry call, with uid as the list and productType as the sku.
     */
    override suspend fun updateListItem(uid: String, productType: String) =
        object : NetworkResource<Any>() {
            // uid goes first and productType second into addSkuToList. Swapping them would send
            // each value in the other slot.
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.addSkuToList(uid, productType)
                )
            }
        }.asFlow()

    override suspend fun removeCartEntry(entryId: String): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.removeCartEntry(entryId))
            }
        }.asFlow()

    /**
     * optionsJson is forwarded as a raw string. This method neither builds nor checks the JSON.
     */
    override suspend fun getProductsWithOptions(skus: List<String>, optionsJson: String) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.getProductsBulk(skus, optionsJson)
                )
            }
        }.asFlow()

    /**
     * The flow carries the result of api.getShippingOptions.
     */
    override suspend fun getAccountDetails(): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getShippingOptions())
            }

        }.asFlow()

    /**
     * LiveData variant. iso reaches api.getCountry untouched, with no case normalisation.
     */
    override fun observeCountry(iso: String): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getCountry(iso))
            }
        }.asLiveData()
    }

    /**
     * The sku is sent as the product.
     */
    override suspend fun getProductBySku(sku: String, optionsJson: String) =
        object : NetworkResource<Any>() {
            // Unlike getProduct further down, this keeps the response wrapped. A failure goes
            // through ApiResponse.fromResponse instead of the HttpException that getProduct
            // throws.
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getProduct(sku, optionsJson))
            }
        }.asFlow()


    /**
     * All seven values go to addScannedItem in declaration order. The date and quantity strings
     * are not parsed, and a null status is passed as null.
     */
    override suspend fun addScannedOrderEntry(
        productId: String,
        date: String,
        code: String,
        type: String,
        orderNumber: String,
        quantity: String,
        status: Boolean?
    ) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.addScannedItem(
                        productId,
                        date,
                        code,
                        type,
                        orderNumber,
                        quantity,
                        status
                    )
                )
            }
        }.asFlow()


    /**
     * The url is handed over unchanged, so any encoding must already be applied.
     */
    override fun observeUrl(url: String): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The url is the sole argument to api.getCategories.
                return ApiResponse.fromResponse(api.getCategories(url))
            }
        }.asLiveData()
    }

    /**
     * Wrapped counterpart of checkOrderStatus. Both send the same map to
     * api.getOrdersBySapNumbers, but this one returns the whole Resource instead of a status map.
     */
    override suspend fun getOrdersBySapNumbers(body: LinkedHashMap<String, List<String>>): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getOrdersBySapNumbers(body))
            }
        }.asFlow()

    /**
     * Reads api.getSession, the same call getLiveState observes, but returns it as a Flow.
     */
    override suspend fun getCartItems(): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getSession())
            }
        }.asFlow()
    }

    override fun observeCurbsideRequest(requuest: CurbsideRequest): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The request object goes straight to submitCurbsideRequest. The response is held
                // in a local only so it can be wrapped.
                val response = api.submitCurbsideRequest(requuest)
                return ApiResponse.fromResponse(response)
            }
        }.asLiveData()
    }

    /**
     * Backed by api.getCheckoutSummary. It takes no parameters, so every call asks for the same
     * data.
     */
    override suspend fun getOrderHistory(): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getCheckoutSummary()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * The query is forwarded unchanged; no default is substituted here.
     */
    override suspend fun searchProducts(query: Map<String, String>): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The query map is the only argument to api.searchOrders.
                val response = api.searchOrders(query)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Not suspend and returns a Flow, while observeBranch reads the same api.getBranch as
     * LiveData.
     */
    override fun streamBranch(branchNumber: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getBranch(branchNumber)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun getSupportedTypes(category: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getTypes(category)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * radiusMiles is an Int, so fractional radii cannot be expressed. The three values keep their
     * order into getBranchesNear.
     */
    override suspend fun getBranchesNearLocation(
        latitude: Double,
        longitude: Double,
        radiusMiles: Int
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getBranchesNear(latitude, longitude, radiusMiles)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Same api.getSapOrder call as observeOrder, returned here as a Flow.
     */
    override suspend fun getItem(orderId: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getSapOrder(orderId)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * page and pageSize go through as given. Whether paging starts at zero or one is set by the
     * service, not here.
     */
    override suspend fun getPagedUserItems(
        page: Int,
        pageSize: Int,
        sortBy: String,
        filterType: String
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getUserLists(page, pageSize, sortBy, filterType)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * The flow carries the result of api.getCartSummary.
     */
    override suspend fun getShippingOptions(): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getCartSummary()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * The address is sent as is, together with the setDefault flag.
     */
    override suspend fun saveAddress(address: AddressData, setDefault: Boolean): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.saveAddress(address, setDefault)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    /**
     * Wraps the downloadFile response like any other call. Nothing here reads or stores the file
     * contents.
     */
    override suspend fun fetchDocument(docId: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.downloadFile(docId)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }

    override suspend fun getListEntries(
        listId: String,
        itemId: String
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getListItems(listId, itemId))
            }
        }.asFlow()
    }

    /**
     * The flow carries the result of api.getDeliveryOptions.
     */
    override suspend fun getPaymentMethods(): Flow<Resource<Any>> {

        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getDeliveryOptions())
            }
        }.asFlow()
    }

    /**
     * The only wrapper here that builds ApiSuccessResponse directly, so its result never passes
     * through ApiResponse.fromResponse.
     */
    override suspend fun getHistoryByType(type: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The filter options come back as a bare body; a failed call throws instead.
                return ApiSuccessResponse(
                    api.getOrderHistory(
                        type
                    )
                )
            }
        }.asFlow()
    }

    /**
     * locationId, latitude and longitude reach setPickupLocation positionally, so their order must
     * match that declaration.
     */
    override suspend fun updateDeliveryLocation(
        locationId: String,
        latitude: Double,
        longitude: Double
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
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

    /**
     * quantity is not checked, so zero or negative values reach updateItemQuantity as given.
     */
    override suspend fun updateCartQuantity(
        entryId: String,
        quantity: Int
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.updateItemQuantity(
                        entryId,
                        quantity
                    )
                )
            }
        }.asFlow()
    }

    /**
     * Sends the list to api.getProductImages. cancelOrders makes the same call but builds the list
     * itself and reduces the result to a map.
     */
    override suspend fun validateSapOrders(orders: List<SetByIdentifierDO>): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.getProductImages(
                        orders
                    )
                )
            }
        }.asFlow()
    }

    /**
     * The only caller of fetchUserWithAnalytics. Its Resource reflects the user-info response, and
     * the status of the config call never appears in it.
     */
    override suspend fun refreshSession(): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    fetchUserWithAnalytics()
                )
            }
        }.asFlow()
    }

    /**
     * Expression body returning the wrapped getOrderTracking result for sapId.
     */
    override suspend fun getOrderBySapId(sapId: String) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> = ApiResponse.fromResponse(api.getOrderTracking(sapId))
    }.asFlow()

    /**
     * The flow carries the result of api.getSettings.
     */
    override suspend fun logout(): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(
                    api.getSettings()
                )
            }
        }.asFlow()
    }

    /**
     * orderId and branchId go to setBranch in this order.
     */
    override suspend fun assignBranchToOrder(
        orderId: String,
        branchId: String
    ): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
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
    override suspend fun checkOrderStatus(hashMap: LinkedHashMap<String, List<String>>): Map<String, String?> {
        // Create an empty LinkedHashMap to store the order statuses
        val orderstatusMap: MutableMap<String, String?> = LinkedHashMap()

        // Fetch the network response for the order statuses
        @Suppress("UNCHECKED_CAST")
        val response = ApiResponse.bodyOrNull(api.getOrdersBySapNumbers(hashMap)) as List<OrderStatusData>?

        // Only process if the response body is not null
        response?.let { orderList ->
            orderList.forEach { orderStatus ->
                val orderNumber = orderStatus.orderNumber.toString()
                // status may be null and is stored as null. A key mapped to null means the order
                // came back without a status, while a missing key means the order was not in the
                // response.
                val status = orderStatus.status
                // A repeated order number overwrites the earlier status but keeps its first
                // position, since LinkedHashMap keeps insertion order on reassignment. For
                // example, (1,A), (2,B), (1,C) gives {1=C, 2=B}.
                orderstatusMap[orderNumber] =
                    status  // Add to map: {orderNumber: status}

            }
        }

        // Copy only entries with a String key and a String or null value
        val typedMap = (orderstatusMap as? LinkedHashMap<*, *>)?.let { source ->
            val filtered = LinkedHashMap<String, String?>()
            // The copy iterates in the same order, so callers get statuses in the order the
            // response listed them.
            for ((key, value) in source) {
                if (key is String && (value == null || value is String)) {
                    filtered[key] = value as String?
                }
            }
            // A null or empty response body yields an empty map here, never null.
            filtered
        }

        // Return the map of order statuses
        return typedMap ?: LinkedHashMap()
    }

    // A guest's saved product, removed by its product code.
    override suspend fun removeGuestSavedProduct(productCode: String) =
        object : NetworkResource<Any>() {
            // The product code is the single argument to api.fetchData.
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.fetchData(productCode))
        }.asFlow()

    //common
    override suspend fun removeSavedProduct(productId: String) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {

                // productId goes to deleteSavedProduct unchanged.
                val response = api.deleteSavedProduct(productId)

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    /**
     * Goes through NetworkResource, not LoginResource. Its result is therefore built by
     * ApiResponse.fromResponse like the data calls, unlike createSession.
     */
    override suspend fun loginWithToken(id: String, token: String) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.loginWithToken(
                    id,
                    token
                )
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    override suspend fun getUserSettings() =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The flow carries the result of api.logout.
                val response = api.logout()

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    /**
     * Sends the whole BranchLocationOptionData to selectBranch. setOrderBranchLocation sends the
     * same type together with a branchId to updateOrderBranch.
     */
    override suspend fun setBranchLocation(branchLocationOptionData: BranchLocationOptionData) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.selectBranch(branchLocationOptionData)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun clearCart() =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The flow carries the result of api.getCheckoutOptions.
                val response = api.getCheckoutOptions()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    /**
     * Passes all three caller values to getProductDetails and keeps the result wrapped. getProduct
     * and getProductExtras instead send a one-item list with an empty pageData and emit an
     * unwrapped product.
     */
    override suspend fun getProductDetails(
        materials: List<String>,
        pageData: String,
        excCh: Boolean
    ) =object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            val response = api.getProductDetails(materials,pageData,excCh)
            return ApiResponse.fromResponse(response)
        }
    }.asFlow()
    /**
     * params is passed through unchanged, so any checking belongs to api.getPendingOrders, not
     * here.
     */
    override suspend fun getPendingOmsOrders(params: OmsPendingOrderParameters): Flow<Resource<Any>> {

        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getPendingOrders(params)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }
    /**
     * resetPayload is forwarded as is, with no check before the request is built.
     */
    override suspend fun resetPassword(resetPayload: CreateNewPasswordRequest): Flow<Resource<Any>> {

        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.resetPassword(resetPayload)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    }

    //delivery
    override suspend fun getPagedDeliveries(
        includeMoreData: Boolean,
        skipResults: Int,
        fetchResults: Int,
        sortBy: String
    ) =
        object : NetworkResource<Any>() {
            // The four values reach getPageTypeResults positionally, in declaration order.
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getPageTypeResults(
                    includeMoreData,
                    skipResults,
                    fetchResults,
                    sortBy
                )
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    //rta
    override suspend fun submitProofOfDelivery(osdrProofOfDeliveryRequest: OsdrProofOfDeliveryRequest) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // The request is forwarded unchanged. This wrapper adds no validation.
                val response =
                    api.submitProofOfDelivery(
                        osdrProofOfDeliveryRequest
                    )

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    /**
     * Sends a caller-built RtaPayload. getAccountRta builds its own payload and emits the raw body
     * instead.
     */
    override suspend fun submitRta(payload: RtaPayload) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // payload reaches api.submitRta unchanged.
                val response =
                    api.submitRta(
                        payload
                    )

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    /**
     * Calls api.searchProducts with one query string. The searchProducts override above takes a
     * map and calls searchOrders instead.
     */
    override suspend fun getSearchSuggestions(query: String): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.searchProducts(query))
        }.asFlow()

    /**
     * Runs through LoginResource, so fetchLogin returns a LoginResponseMapper built from the
     * createSession response rather than an ApiResponse.
     */
    override suspend fun createSession(request: Auth0SessionRequest): Flow<Resource<Any>> = object : LoginResource() {
        override suspend fun fetchLogin(): LoginResponseMapper = LoginResponseMapper.fromResponse(api.createSession(request))
    }.asFlow()

    override suspend fun saveList(list: ListModel): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.saveList(list))
        }.asFlow()

    /**
     * The flow carries the result of api.getListsSummary.
     */
    override suspend fun getFavorites(): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.getListsSummary())
        }.asFlow()

    /**
     * The flow carries the result of api.getSavedCarts.
     */
    override suspend fun getCurrentUser(): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.getSavedCarts())
        }.asFlow()

    /**
     * branchId goes first and the option second into updateOrderBranch.
     */
    override suspend fun setOrderBranchLocation(
        branchId: String,
        option: BranchLocationOptionData
    ): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.updateOrderBranch(branchId, option))
        }.asFlow()

    override suspend fun updateContactInfo(contactInfo: ContactInfoDO): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
               return ApiResponse.fromResponse(api.updateContactInfo(contactInfo))
            }
        }.asFlow()
    }

    /**
     * Reads through api.getAccountSettings, while updateNotificationPreferences writes through
     * api.updateNotificationPreferences.
     */
    override suspend fun getNotificationPreferences(): Flow<Resource<Any>> =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> =
                ApiResponse.fromResponse(api.getAccountSettings())
        }.asFlow()

    override suspend fun getStateDetails(stateCode: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getStateInfo(stateCode))
            }
        }.asFlow()
    }

    /**
     * Same single-url shape as fetchUrl, but sends the url through api.postUrl instead of
     * api.fetchUrl.
     */
    override suspend fun fetchResource(url: String): Flow<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.postUrl(url))
            }
        }.asFlow()
    }

    /**
     * loginId, skuId and branchOrSalesOrg keep their order into getProgramPricing. getRta below
     * calls the same method with code, postalCode and quantity in those positions.
     */
    override suspend fun getProgramPrice(
        loginId: String,
        skuId: String,
        branchOrSalesOrg: Int
    ): Flow<Resource<Any>> {
       return object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(api.getProgramPricing(loginId, skuId, branchOrSalesOrg))
            }
        }.asFlow()
    }

    /**
     * Uses the apiService getter, which returns the same api instance, so it behaves like the
     * calls that use api directly.
     */
    override suspend fun deleteAddress(addressId: String) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.deleteAddress(addressId))
        }
    }.asFlow()

    override suspend fun findBySapIdentifier(data: SetByIdentifierDO) = object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.setOrderByIdentifier(data))
            }

        }.asFlow()

    /**
     * The list and method are sent together to getSkuAvailability. Neither is checked here.
     */
    override suspend fun checkAvailability(
        data: List<String>,
        method: String,
    ) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getSkuAvailability(data, method))
        }
    }.asFlow()

    /**
     * Sends many SkuItems to one list in a single request, whereas updateListItem sends a single
     * value.
     */
    override suspend fun addSkusToList(data: String, payload: List<SkuItem>) =
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.addSkusToList(data, payload))
            }
        }.asFlow()

    /**
     * The flow carries the result of api.getRegions for the region string.
     */
    override suspend fun setCountry(region: String) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getRegions(region))
        }
    }.asFlow()

    /**
     * method goes first and data second into searchUrl.
     */
    override suspend fun fetchUrlWithSearchOption(method: String, data: String) = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.searchUrl(method,data))
        }
    }.asFlow()

    /**
     * This method goes through LoginResource rather than NetworkResource, so its flow carries
     * values built by LoginResponseMapper.fromResponse instead of ApiResponse.
     */
    override suspend fun filterProducts(queryMap: Map<String, String>) =
        object : LoginResource() {
            override suspend fun fetchLogin(): LoginResponseMapper {
                return LoginResponseMapper.fromResponse(apiService.getSearchResults(queryMap))
            }
        }.asFlow()

    /**
     * The flow carries the result of api.getFeatures. The overload taking historyType further down
     * returns a raw result instead of a flow.
     */
    override suspend fun getShoppingCart()=
        object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.getFeatures())
            }

        }.asFlow()

    /**
     * All guids are sent in one deleteItems request.
     */
    override suspend fun deleteItems(guids: List<String>) = object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.deleteItems(guids))
            }
        }.asFlow()

    override suspend fun selectDeliveryMode(data: StandardDeliveryModeOptionData) = object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.setDeliveryMode(data))
            }
        }.asFlow()

    /**
     * The flow carries the result of api.getCartCount.
     */
    override suspend fun getBranches() = object : NetworkResource<Any>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                return ApiResponse.fromResponse(apiService.getCartCount())
            }

        }.asFlow()

    /**
     * Wraps queryInvoices. exportHistory takes the same HistoryQueryData but calls
     * queryOrderHistory and returns its raw result.
     */
    override suspend fun getHistory(query: HistoryQueryData): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.queryInvoices(query))
        }
    }.asFlow()

    override suspend fun getBranchDetails(branchId: String): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getBranchHours(branchId))
        }
    }.asFlow()

    /**
     * No Resource wrapper: the nullable result comes straight back, and any exception from the
     * call reaches the caller.
     */
    override suspend fun exportHistory(data: HistoryQueryData): OrderHistoryQueryResultData? {
        return apiService.queryOrderHistory(data)
    }

    /**
     * The flag goes to acceptTerms as given, so false is sent as well rather than skipped.
     */
    override suspend fun setTermsAccepted(accepted: Boolean): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.acceptTerms(accepted))
        }
    }.asFlow()

    /**
     * Wraps each id in a SetByIdentifierDO, asks getProductImages for them in one request, and
     * keeps one image per returned order number.
     */
    override suspend fun cancelOrders(orderIds: List<String>): Map<String, OrderImage?> {
        val map = mutableMapOf<String, OrderImage?>()
        // When bodyOrNull yields null, forEach is skipped and an empty map is returned.
        ApiResponse.bodyOrNull(apiService.getProductImages(orderIds.map { SetByIdentifierDO(it) }))?.forEach { item ->
            item.orderNumber?.let {
                // Only the first image is kept, so images [u1, u2] give OrderImage(u1, null). An
                // order whose imageData is null or empty still gets an entry, with a null url.
                val url = item.imageData?.firstOrNull()?.imageURL
                // Items without an orderNumber are skipped by the let above. A repeated order
                // number overwrites the earlier image.
                map[it] = OrderImage(url, null)
            }
        }
        // Copy over only the entries with a String key and an OrderImage or null value
        val result = LinkedHashMap<String, OrderImage?>()
        // mutableMapOf keeps insertion order and the copy iterates it in order, so the result
        // lists orders as the response did.
        for ((key, value) in map as Map<*, *>) {
            if (key is String && (value == null || value is OrderImage)) {
                result[key] = value as OrderImage?
            }
        }
        return result
    }

    /**
     * Wraps api.getSkuDetails. getProductExtras makes the same call but discards its result.
     */
    override suspend fun getSkuInfo(skuId: String): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getSkuDetails(skuId))
        }
    }.asFlow()

    /**
     * The flow carries the result of api.getSkusStock for the whole list.
     */
    override suspend fun getSkuPrices(skuList: List<String>): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getSkusStock(skuList))
        }
    }.asFlow()

    /**
     * A LoginResource, so the flow carries a LoginResponseMapper built from getRegionInfo rather
     * than an ApiResponse.
     */
    override suspend fun getProfile(): Flow<Resource<Any>> = object : LoginResource() {
        override suspend fun fetchLogin(): LoginResponseMapper {
            return LoginResponseMapper.fromResponse(apiService.getRegionInfo())
        }
    }.asFlow()

    /**
     * LiveData counterpart of getItem; both read api.getSapOrder.
     */
    override fun observeOrder(sapOrderId: String): LiveData<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getSapOrder(sapOrderId))
        }
    }.asLiveData()

    override suspend fun getFolder(folderId: String): Flow<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getFolder(folderId))
        }
    }.asFlow()

    /**
     * LiveData counterpart of streamBranch; both read api.getBranch.
     */
    override fun observeBranch(branchNumber: String): LiveData<Resource<Any>> = object : NetworkResource<Any>() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            return ApiResponse.fromResponse(apiService.getBranch(branchNumber))
        }
    }.asLiveData()

    /**
     * Returns api.getOrderHistory's result with no wrapper. getHistoryByType makes the same call
     * but wraps it in ApiSuccessResponse.
     */
    override suspend fun getShoppingCart(historyType: String) = api.getOrderHistory(historyType)

    /**
     * A cold flow: nothing is requested until it is collected, and each collection makes a new
     * request and emits one converted product.
     */
    override fun getProduct(code: String?) = flow {
        // A null code becomes an empty string in a one-item list. The false third argument is the
        // only difference from the read in getProductExtras.
        val response = api.getProductDetails(listOf(code ?: ""), "", false)
        // A missing body or an empty list throws HttpException(response) inside the flow, so
        // collectors see an exception rather than a null value.
        emit((response.body()?.firstOrNull() ?: throw HttpException(response)).toProductLite())
    }

    // The product page calls this after an add to cart with the protection plan ticked: the plan
    // joins the product's cart line (getSkuDetails is PUT cart/addWarranty), then the product is read again.
    override fun getProductExtras(code: String?) = flow {
        // The return value is discarded and only the call itself matters. If it throws, the flow
        // ends before the product is read.
        api.getSkuDetails(code.orEmpty())
        // Passes true as the third argument, where getProduct passes false.
        val response = api.getProductDetails(listOf(code ?: ""), "", true)
        emit((response.body()?.firstOrNull() ?: throw HttpException(response)).toProductLite())
    }

    /**
     * Emits the getProgramPricing body once, and it can be null. Unlike getProduct, a missing body
     * raises no exception.
     */
    override fun getRta(code: String, postalCode: String, quantity: Int) = flow {
        emit(api.getProgramPricing(code, postalCode, quantity).body())
    }

    override fun getAccountRta(code: String?, type: String) = flow {
        // The match is exact and case-sensitive. Only Ship picks MODE_SHIP; ship, Pickup or an
        // empty string all pick MODE_PICKUP.
        val mode = if (type == "Ship") RtaPayload.MODE_SHIP else RtaPayload.MODE_PICKUP
        // Builds a payload with one item made from code and the fixed first argument 1, plus
        // exactly one mode. It then emits the raw, possibly null body.
        emit(api.submitRta(RtaPayload().setItem(RtaPayload.Item(1, code)).setModes(arrayListOf(mode))).body())
    }
}
