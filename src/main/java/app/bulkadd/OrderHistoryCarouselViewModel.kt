/*
 * Drives an order-history carousel by chaining flow-based requests and publishing each result to
 * live-data holders. fetchOrderHistory queries history rows, loadOrderDetails then requests
 * statuses for the rows' SAP numbers, and updateOrderStatuses requests a first image URL per
 * order; each stage writes carouselState, falling back to whatever data it already holds.
 * fetchAuthorization runs a separate chain (profile token, then an order-history page) and reports
 * only through errorEvent. loadCarouselData fills carouselCache from locally held favourites,
 * saved carts and totals. loadingEvent goes true on LOADING and false when each flow completes, so
 * a nested flow can clear it before the outer flow ends.
 */
package app.bulkadd

import android.graphics.Bitmap
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.UserApi
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryProductImage
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.OrderHistoryCarouselCachedData
import com.melraren.mobile.android.data.OrderHistoryCarouselData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.onCompletion

/**
 * ViewModel for the order history carousel widget.
 */
class OrderHistoryCarouselViewModel(
  private val repository: ApiService,
  private val cacheRepository: UserApi,
  private val bffRepository: LorlaDorApi,
  val resourceProvider: ResourceProvider,
  val snackbarMessageEvent: SingleLiveEvent<String>,
) {

  var orderNumber: String? = null

  val loadingEvent = SingleLiveEvent<Boolean>()
  /**
   * Carries either an empty value or, from fetchOrderHistoryPage, the fetched order list, so
   * observers tell outcomes apart by whether a value is present.
   */
  val errorEvent = SingleLiveEvent<NullableSafeValue<Any>>()
  /**
   * An empty value is posted whenever the feature is off, no history rows come back, or the
   * history request fails.
   */
  val carouselState = NonNullLiveData(NullableSafeValue<OrderHistoryCarouselData>())
  val carouselCache = NonNullLiveData(NullableSafeValue<OrderHistoryCarouselCachedData>())

  /**
   * Loads the product image of each order.
   */
  private suspend fun updateOrderStatuses(
    setByIdentifiers: List<SetByIdentifierDO>,
    carouselData: OrderHistoryCarouselData,
  ) {
    // Each SetByIdentifierDO wraps one SAP order number; onCompletion clears loading however the
    // flow ends.
    repository.validateSapOrders(setByIdentifiers)
      .onCompletion { loadingEvent.value = false }
      .collect {
        when (it.status) {
          ResourceStatus.LOADING -> loadingEvent.value = true
          ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
            // If the payload is not an ApiSuccessResponse, the body resolves to null and the else
            // branch publishes carouselData unchanged.
            val orderHistoryProductImages = (it.data as? ApiSuccessResponse<*>)?.body
              as List<OrderHistoryProductImage>?
            if (orderHistoryProductImages != null) {
              val newOrderHistoryImageUrls = mutableMapOf<String, String?>()
              for (image in orderHistoryProductImages) {
                // Only the first image of each entry is used, and entries without images or an
                // order number are skipped; a repeated order number keeps the last URL, e.g. "A"
                // with u1 then u2 ends as A→u2.
                image.imageData?.firstOrNull()?.let { picture ->
                  image.orderNumber?.let { imageOrderNumber ->
                    newOrderHistoryImageUrls[imageOrderNumber] = picture.imageURL
                  }
                }
              }
              // The built map replaces orderItemImageMap outright rather than merging into it.
              carouselState.value =
                NullableSafeValue(carouselData.copy(orderItemImageMap = newOrderHistoryImageUrls as Map<String, String>))
            } else {
              carouselState.value = NullableSafeValue(carouselData)
            }
          }
          // The carousel still shows the rows and statuses already gathered, alongside the
          // snackbar.
          ResourceStatus.ERROR -> {
            // Show carousel and show fetch error message.
            carouselState.value = NullableSafeValue(carouselData)
            snackbarMessageEvent.value = resourceProvider.getString(R.string.something_went_wrong)
          }
          else -> {}
        }
      }
  }

  /**
   *  Loads the order statuses, then the order images.
   */
  private suspend fun loadOrderDetails(
    carouselData: OrderHistoryCarouselData,
    orderNumber: String?
  ) {
    loadingEvent.value = true
    val sapOrderIds =
      mutableListOf<String>().apply {
        // Rows without a SAP number are dropped, so three rows with one null give two ids.
        addAll(
          carouselData.orderHistoryRowInfoItems.mapNotNull { it.sapOrderNumber })
      }

    val newSapOrderIdSet = mutableMapOf<String, Collection<String>>()
    // With a null orderNumber the map stays empty, so both the identifier list and the request map
    // are empty, yet the status request below is still made.
    if (orderNumber != null) {
      newSapOrderIdSet[orderNumber] = sapOrderIds
    }

    // flat ids
    val setByIdentifierList = mutableListOf<SetByIdentifierDO>()
    // Flattens every SAP id under every key into one identifier list for the image step.
    newSapOrderIdSet.onEach { order ->
      order.value.forEach {
        setByIdentifierList.add(SetByIdentifierDO(it))
      }
    }

    // LinkedHashMap keeps the keys in insertion order, and each collection is copied into a List
    // for the request.
    val requestSapOrderIdSet = LinkedHashMap<String, List<String>>()
    newSapOrderIdSet.onEach {
      requestSapOrderIdSet[it.key] = it.value.toList()
    }

    repository.getOrdersBySapNumbers(requestSapOrderIdSet)
      .onCompletion { loadingEvent.value = false }
      .collect {
        // Statuses other than LOADING and SUCCESS publish the rows without statuses and show no
        // snackbar.
        when (it.status) {
          ResourceStatus.LOADING -> loadingEvent.value = true
          ResourceStatus.SUCCESS -> {
            val orderInfoList = (it.data as? ApiSuccessResponse<*>)
              ?.body as List<OrderStatusData>?
            if (orderInfoList != null && orderInfoList.isNotEmpty()) {
              val newOrderStatuses = mutableMapOf<String, String?>()
              for (orderInfo in orderInfoList) {
                // Statuses are keyed by order number; for a duplicate number the last one wins.
                orderInfo.orderNumber?.let { infoOrderNumber ->
                  newOrderStatuses[infoOrderNumber] = orderInfo.status
                }
              }
              val newCarouselData = carouselData.copy(orderStatusMap = newOrderStatuses as Map<String, String>)

              // The image step starts only after statuses arrive, and runs inside this collect, so
              // the outer flow waits for it.
              updateOrderStatuses(setByIdentifierList, newCarouselData)
            } else {
              carouselState.value = NullableSafeValue(carouselData)
            }
          }
          else -> carouselState.value = NullableSafeValue(carouselData)
        }
      }
  }

  /**
   * Requests up to 16 orders filtered by a fixed list of product status codes; a missing token is
   * sent as an empty string.
   */
  private suspend fun fetchOrderHistoryPage(authzToken: CoreAuthzToken) {
    bffRepository.getOrderHistory(
      coreAuthToken = authzToken.token ?: "",
      sapCoId = 1,
      numOrders = 16,
      productStatuses = "26,30,32,35,36,37"
    )
      .onCompletion { loadingEvent.value = false }
      .collect {
        when (it.status) {
          ResourceStatus.LOADING -> loadingEvent.value = true
          ResourceStatus.SUCCESS -> {
            val orderHistoryPage = (it.data as? ApiSuccessResponse<*>)?.body as OrderHistoryPage?
            val orders: List<OrderHistory>? = orderHistoryPage?.orders
            // A null order list posts nothing, an empty list posts an empty value, and a non-empty
            // list posts the orders themselves.
            if (orders != null) {
              if (orders.isNotEmpty()) {
                errorEvent.value = NullableSafeValue(orders)
              } else {
                errorEvent.value = NullableSafeValue()
              }
            }
          }
          else -> errorEvent.value = NullableSafeValue()
        }
      }
  }

  suspend fun fetchOrderHistory(
    isFeatureEnabled: Boolean,
    order: String?,
    payload: HistoryQueryData
  ) {

    // With the feature off, the carousel is cleared and no request is made.
    if (!isFeatureEnabled) {
      carouselState.value = NullableSafeValue()
      return
    }

    repository.getHistory(payload)
      .onCompletion { loadingEvent.value = false }
      .collect {
        when (it.status) {
          ResourceStatus.LOADING -> loadingEvent.value = true
          // EMPTY is handled like SUCCESS; whether rows are present in the body decides the
          // outcome.
          ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
            val orderHistoryRowInfos =
              (it.data as? ApiSuccessResponse<*>)?.body as OrderHistoryQueryResultData?
            val orderHistoryRowInfoItems = orderHistoryRowInfos?.payload?.orderHistoryRowInfo

            // Only a non-empty row list starts the detail chain, with order becoming the single
            // key for the SAP lookup.
            if (orderHistoryRowInfoItems != null && orderHistoryRowInfoItems.isNotEmpty()) {
              // load all the orders
              loadOrderDetails(OrderHistoryCarouselData(orderHistoryRowInfoItems), order)
            } else {
              carouselState.value = NullableSafeValue()
            }
          }
          ResourceStatus.ERROR -> {
            carouselState.value = NullableSafeValue()
            snackbarMessageEvent.value =
              resourceProvider.getString(
                R.string.something_went_wrong
              )
          }
          else -> {}
        }
      }
  }

  suspend fun loadCarouselData(
    isFeatureEnabled: Boolean
  ) {
    if (!isFeatureEnabled) {
      carouselState.value = NullableSafeValue()
      return
    }

    (cacheRepository.getFavorites() as? List<OrderHistoryRowInfo>).orEmpty().let { favouritesPrefetched ->
      if (favouritesPrefetched.isEmpty()) {
        // An empty favourites list clears carouselState but leaves any earlier carouselCache value
        // in place.
        carouselState.value = NullableSafeValue()
      } else {
        // The cache bundles favourites with saved cart bitmaps and cart totals, each read from
        // cacheRepository on this call.
        carouselCache.value = NullableSafeValue(
          OrderHistoryCarouselCachedData(
            favouritesPrefetched,
            cacheRepository.getSavedCarts() as Map<String, Bitmap?>,
            cacheRepository.getCartTotal() as Map<String, String?>
          )
        )
      }
    }
  }

  companion object {
    const val MAX_CAROUSEL_ITEMS = 8
  }

  suspend fun fetchAuthorization(isFeatureEnabled: Boolean) {

    if (!isFeatureEnabled) {
      errorEvent.value = NullableSafeValue()
      return
    }
    // Set on any non-LOADING emission so onCompletion does not post a second empty value after one
    // was already sent.
    var hasSuccessResponse = false
    bffRepository.getUserProfile()
      .onCompletion {
        loadingEvent.value = false
        // If the flow ends having emitted only LOADING or nothing, an empty errorEvent is still
        // posted.
        if (hasSuccessResponse.not()) {
          errorEvent.value = NullableSafeValue()
        }
      }
      .collect {
        when (it.status) {
          ResourceStatus.LOADING -> loadingEvent.value = true
          ResourceStatus.SUCCESS -> {
            hasSuccessResponse = true
            val coreAuthzToken = (it.data as? ApiSuccessResponse<*>)?.body as CoreAuthzToken?
            if (coreAuthzToken != null) {
              // A null token posts nothing on errorEvent, since the success flag is already set.
              fetchOrderHistoryPage(coreAuthzToken)
            }
          }
          else -> {
            hasSuccessResponse = true
            errorEvent.value = NullableSafeValue()
          }
        }
      }

  }
}
