/*
 * Backs an order status screen by loading one order's details and posting them, and by building
 * "Returned" copies of orders for a separate list. When online, fetchDetailedOrderStatus runs the
 * order lookup and the proof-of-delivery request concurrently through one merged flow, stores each
 * response by its body type, and joins them in onCompletion. When offline, it reads the order from
 * cacheRepository instead. Both fetch methods share loadingState and post to SingleLiveEvent
 * holders from the IO dispatcher. Uncaught coroutine errors go to exceptionHandler, which only
 * logs them. addToCart suspends while it adds each product, then refreshes the cart.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.UserApi
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OsOrderedItem
import com.melraren.api.data.orderHistory.OsOrderedItemDetail
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryResponse
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.UserSession
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * The first five constructor values go to SkuValidationViewModel, while melrarenRepository and
 * cacheRepository are used only by this class.
 */
class OrderStatusViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val customerId: String?,
    private val resources: ResourceProvider,
    private val userSingleton: UserSession,
    private val melrarenRepository: ApiService,
    private val cacheRepository: UserApi
) : SkuValidationViewModel(ioDispatcher, bffRepository, customerId, resources, userSingleton) {

    /**
     * This starts as true, so observers see loading until a fetch posts false.
     */
    private val loadingState = NonNullLiveData<Boolean>(true)
    /**
     * Both merged requests can emit LOADING, which posts true twice, but distinctUntilChanged
     * passes it to observers only once.
     */
    val loadingLiveData: LiveData<Boolean> = loadingState.distinctUntilChanged()

    private val orderStatusData = SingleLiveEvent<DetailedOrderStatusData?>()
    private val orderStatusLiveData: LiveData<DetailedOrderStatusData?> = orderStatusData.distinctUntilChanged()
    /**
     * Despite its name, this returns the order status result set by fetchDetailedOrderStatus.
     */
    fun getCategoryItemsLiveData(): LiveData<DetailedOrderStatusData?> {
        return orderStatusLiveData
    }

    /**
     * This holds the list built by markReturnedOrders, with one entry per delivery group of each
     * order that was fetched.
     */
    private val returnedOrdersData = SingleLiveEvent<List<OsdrOrderStatusDeliveryGroupsData>>()
    val returnedOrdersLiveData: LiveData<List<OsdrOrderStatusDeliveryGroupsData>> = returnedOrdersData.distinctUntilChanged()

    /**
     * Because it is built with CoroutineExceptionHandler.Key, adding it to the launch context
     * makes it the handler for that coroutine, so an uncaught exception is logged instead of
     * rethrown.
     */
    private val exceptionHandler = ErrorLoggingHandler(CoroutineExceptionHandler.Key)

    /**
     * This returns the launched Job, and the result arrives later through orderStatusLiveData.
     */
    fun fetchDetailedOrderStatus(sapOrderId: String) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        var orderStatusAddrResData: DetailedOrderStatusData? = null
        var proofOfDeliveryResData: OsdrProofOfDeliveryResponse? = null
        // The list mixes types on purpose. flatMapMerge chooses the request by element type: the
        // String becomes the order lookup and the request object becomes the proof-of-delivery
        // call.
        val orderList = mutableListOf<Any>(sapOrderId)

        orderList.add(OsdrProofOfDeliveryRequest(listOf(sapOrderId)))

        // Only the OFFLINE status takes the cache path, and every other status goes to the
        // network.
        if (NetworkMonitor.status != NetworkStatus.OFFLINE) {
            orderList.asFlow()
                .flatMapMerge {
                    if (it is String) {
                        melrarenRepository.getOrderBySapId(it)
                    } else {
                        // Any element that is not a String is cast here, which holds only while
                        // orderList gets nothing else.
                        melrarenRepository.submitProofOfDelivery(it as OsdrProofOfDeliveryRequest)
                    }
                }
                .onCompletion {
                    // Attach the proof-of-delivery URL of the matching shipment, then publish the result
                    orderStatusAddrResData?.osdrDeliveryGroupsList?.forEach { orderData ->
                        val orderStatus = orderData.orderStatus
                        // A null anywhere in the chain gives "", and the blank check then skips
                        // matching for that group.
                        val trackingId = orderStatus?.deliveryActivity?.trackShipment ?: ""
                        if (trackingId.isNotBlank()) {
                            // Only index 0 of each shipment's trackingId is compared. A group with
                            // trackShipment "T1" matches trackingId ["T1","T2"] but not
                            // ["T2","T1"]. If several response orders match, the last one's URL is
                            // kept.
                            proofOfDeliveryResData?.orderStatusResponseOrder?.forEach { orderResponse ->
                                val trackingNum = orderResponse.shipmentStatusResponse?.shipmentStatus?.find { shipmentStatus ->
                                    shipmentStatus.trackingId?.getOrNull(0) == trackingId
                                }
                                trackingNum?.let {
                                    orderStatus?.proofOfDeliveryUrl = it.proofOfDeliveryUrl
                                }
                            }
                        }
                    }
                    // onCompletion runs after both requests end, including when they fail. A
                    // failed order lookup therefore posts null and still clears loading.
                    orderStatusData.postValue(orderStatusAddrResData)
                    loadingState.postValue(false)
                }
                // this terminal operator is needed to make sure ALL flows starts.
                .collect { networkResponse ->
                    when (networkResponse.status) {
                        // LOADING from either request posts true.
                        ResourceStatus.LOADING -> {
                            loadingState.postValue(true)
                        }

                        // Only an ApiSuccessResponse body is kept, and other data types are
                        // ignored. Failed statuses fall to the log-only branch and leave the
                        // matching variable null.
                        ResourceStatus.SUCCESS -> {
                            when (val response = networkResponse.data) {
                                is ApiSuccessResponse<*> -> {
                                    response.body.let { resObj ->
                                        if (resObj is DetailedOrderStatusData) {
                                            orderStatusAddrResData = resObj
                                        } else if (resObj is OsdrProofOfDeliveryResponse) {
                                            proofOfDeliveryResData = resObj
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }

                        else -> AppLogger.logWarning(TAG, "Unexpecting error or empty response has occurred: ${networkResponse.message}")
                    }
                }

        } else {
            // The child launch is joined at once, so the cache read finishes before the matching
            // below. If the read returns a non-null object of another type, the cast throws. The
            // handler then logs it, and nothing is posted.
            launch {
                orderStatusAddrResData = cacheRepository.getProductImage(sapOrderId) as DetailedOrderStatusData?
            }
                .join()
            // Attach the proof-of-delivery URL of the matching shipment, then publish the result
            orderStatusAddrResData?.osdrDeliveryGroupsList?.forEach { orderData ->
                val orderStatus = orderData.orderStatus
                val trackingId = orderStatus?.deliveryActivity?.trackShipment ?: ""
                if (trackingId.isNotBlank()) {
                    proofOfDeliveryResData?.orderStatusResponseOrder?.forEach { orderResponse ->
                        val trackingNum = orderResponse.shipmentStatusResponse?.shipmentStatus?.find { shipmentStatus ->
                            shipmentStatus.trackingId?.getOrNull(0) == trackingId
                        }
                        trackingNum?.let {
                            orderStatus?.proofOfDeliveryUrl = it.proofOfDeliveryUrl
                        }
                    }
                }
            }
            // This posts null when the cache has nothing for this id.
            orderStatusData.postValue(orderStatusAddrResData)
            loadingState.postValue(false)
        }
    }

    /**
     * A null list is treated as empty. The empty flow completes at once and posts an empty list
     * with loading false. Requests run concurrently, so entries are added in the order responses
     * arrive.
     */
    fun markReturnedOrders (returnedSapOrderIds: List<String>?) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        val returnedOrdersList: MutableList<OsdrOrderStatusDeliveryGroupsData> = mutableListOf<OsdrOrderStatusDeliveryGroupsData>()

        returnedSapOrderIds.orEmpty().asFlow()
            .flatMapMerge { melrarenRepository.getOrderBySapId(it) }
            .onCompletion {
                returnedOrdersData.postValue(returnedOrdersList)
                loadingState.postValue(false)
            }
            // this terminal operator is needed to make sure ALL flows starts.
            .collect { networkResponse ->
                when (networkResponse.status) {
                    ResourceStatus.LOADING -> {
                        loadingState.postValue(true)
                    }

                    ResourceStatus.SUCCESS -> {
                        when (val response = networkResponse.data) {
                            is ApiSuccessResponse<*> -> {
                                (response.body as DetailedOrderStatusData?)?.let { resObj ->
                                    resObj.osdrDeliveryGroupsList.forEach { orderData ->
                                        val updatedItems = mutableListOf<OsOrderedItem>()
                                        // Each item is copied with status "Returned". Each of its
                                        // details takes the order-level dateOrdered. An item with
                                        // null details ends up with an empty detail list rather
                                        // than null.
                                        orderData.orderStatusDetails?.items?.forEach { item ->
                                            val updatedDetails = mutableListOf<OsOrderedItemDetail>()
                                            item.details?.forEach { detail ->
                                                updatedDetails.add(
                                                    detail.copy(
                                                        dateOrdered = resObj.dateOrdered
                                                    )
                                                )
                                            }

                                            updatedItems.add(
                                                item.copy(
                                                    status = "Returned",
                                                    details = updatedDetails
                                                )
                                            )
                                        }

                                        // Positional arguments: the second and ninth fields are reset to null, the others keep their values
                                        val returnedOrderStatus = orderData.orderStatus?.let { orderStatus ->
                                            orderStatus.copy(
                                                "Returned",
                                                null,
                                                orderStatus.component3(),
                                                orderStatus.component4(),
                                                orderStatus.component5(),
                                                orderStatus.component6(),
                                                orderStatus.component7(),
                                                orderStatus.component8(),
                                                null,
                                                quantity = 0,
                                                sapOrderNumber = resObj.sapOrderNumber
                                            )
                                        }
                                        // When orderStatusDetails is null, the copy is null and
                                        // updatedItems stays empty.
                                        val returnedOrderStatusDetails = orderData.orderStatusDetails?.copy(
                                            items = updatedItems
                                        )

                                        // An order with three delivery groups adds three entries
                                        // here.
                                        returnedOrdersList.add(
                                            OsdrOrderStatusDeliveryGroupsData(
                                                returnedOrderStatus,
                                                returnedOrderStatusDetails
                                            )
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }

                    else -> AppLogger.logWarning(TAG, "Unexpecting error or empty response has occurred: ${networkResponse.message}")
                }
            }
    }


    /**
     * Adds each product with the quantity to the cart; the data is true only when every add
     * succeeded. The cart badge is refreshed afterwards.
     */
    suspend fun addToCart(context: Context, quantity: Int, products: List<Product>): Resource<Boolean> {
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        val activity = context as BaseActivity
        // The adds run one after another on ioDispatcher. map collects every result before all is
        // checked, so every product is tried even after a failure. An empty product list gives
        // true.
        val added = withContext(ioDispatcher) {
            products.map { product ->
                runCatching {
                    // runCatching turns a thrown network error into false for that product.
                    activity.getApiService().addToCart(product.code, quantity, false, product.cspQuoteNumber)
                        .awaitResponse().isSuccessful
                }.getOrDefault(false)
            }.all { it }
        }
        // The refresh runs after the IO block, whatever the outcome.
        CartActions.refreshCart(activity)
        // For three products where the second add fails, the results are [true,false,true]. That
        // gives an error Resource whose data is false.
        return if (added) Resource.success(true) else Resource.error("Unable to add to cart", false)
    }

    /**
     * This performs the same cart refresh as addToCart, and it needs a BaseActivity context too.
     */
    fun reValidateCart(context: Context) = CartActions.refreshCart(context as BaseActivity)

    /**
     * The caller passes the key. OrderStatusViewModel passes CoroutineExceptionHandler.Key so that
     * the coroutine machinery finds this element.
     */
    class ErrorLoggingHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // The message may be null, which logs as "ERROR: null". The exception is not rethrown.
            AppLogger.logError(TAG, "ERROR: " + exception.message)
            exception.printStackTrace()

        }
    }

    companion object {
        /**
         * This tag is shared by the view model's warnings and by ErrorLoggingHandler.
         */
        private val TAG = OrderStatusViewModel::class.java.simpleName

        /**
         * This is a getter, so each read creates a new OrderStatusViewModelFactory.
         */
        val Factory: ViewModelProvider.Factory get() = OrderStatusViewModelFactory()
    }
}
