/*
 * ViewModel for a screen that adds typed-in SKUs in bulk to the cart, an order or a list, with
 * `bulkAddType` choosing the button text, title and messages. Each add or load method launches on
 * `ioDispatcher` with `exceptionHandler`, collects a resource flow from `ApiService`, posts `true`
 * to the loading state on LOADING and `false` when a result arrives. Cart and order results both
 * go through `onBulkAddResult`, which builds the count message, fills `invalidSkuMessages` and
 * sends analytics. Products posted by `loadProductsForBulkAdd` and SKUs the caller puts in
 * `selectedSkus` are what that analytics step pairs up.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import common.ListEntry
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.product.Product
import com.melraren.api.data.checkout.CartModifyResponseDO
import com.melraren.api.data.common.SkuItem
import com.melraren.api.data.error.ErrorObject
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.bulkadd.BulkAddedSkus
import com.melraren.mobile.android.data.bulkadd.UnableToBulkAddSku
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.ui.activities.AddSkusActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion

/**
 * `listPk` is read only by `addSkusToList`. The `orderCode` property is what `onBulkAddResult`
 * uses for analytics and message choice, separate from the parameter of `addSkusToOrder`.
 */
class BulkAddViewModel(
        private val analytics: AdobeAnalyticsTracker,
        private val resourceProvider: ResourceProvider,
        private val ioDispatcher: CoroutineDispatcher,
        private val userSingleton: UserSingleton,
        private val melrarenRepository: ApiService,
        private val listPk: String,
        val listName: String,
        val orderCode: String,
        val bulkAddType: AddSkusActivity.BulkAddType
) : ViewModel() {

    companion object {
        private val TAG = BulkAddViewModel::class.java.simpleName
    }

    /**
     * Logs the message and prints the stack trace of any exception thrown inside the four
     * coroutines launched below.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        AppLogger2.logError(TAG, "ERROR: ${e.message}")
        e.printStackTrace()
    }

    private val loadingState = MutableLiveData<Boolean>()
    /**
     * `distinctUntilChanged` only passes a value that differs from the previous one, so repeated
     * LOADING emissions reach observers as a single `true`.
     */
    val isLoading = loadingState.distinctUntilChanged()

    private val productsState = MutableLiveData<ArrayList<Product>?>()
    val products: LiveData<ArrayList<Product>?> = productsState

    private val productsErrorEvent = SingleLiveEvent<Any>()
    val productsErrorEventLive: LiveData<Any> = productsErrorEvent

    private val errorMessageState = MutableLiveData<ErrorObject?>()
    val errorMessage: LiveData<ErrorObject?> = errorMessageState

    private val addedEvent = SingleLiveEvent<Any>()
    val addedEventLive: LiveData<Any> = addedEvent

    private val successMessageEvent = SingleLiveEvent<String>()
    val successMessage: LiveData<String> = successMessageEvent

    private val unableToAddEvent = SingleLiveEvent<String>()
    val unableToAddMessage: LiveData<String> = unableToAddEvent

    /**
     * Computed again on each read; the `when` covers all three bulk-add types.
     */
    val actionButtonText: String
        get() = when (bulkAddType) {
            AddSkusActivity.BulkAddType.BULK_ADD_TO_CART -> resourceProvider.getString(R.string.action_bar_add_to_cart)
            AddSkusActivity.BulkAddType.BULK_ADD_TO_ORDER -> resourceProvider.getString(R.string.add_to_order_button)
            AddSkusActivity.BulkAddType.BULK_ADD_TO_LIST -> resourceProvider.getString(R.string.btn_done)
        }

    val title: String
        get() = when (bulkAddType) {
            AddSkusActivity.BulkAddType.BULK_ADD_TO_CART -> resourceProvider.getString(R.string.bulk_order_pad)
            AddSkusActivity.BulkAddType.BULK_ADD_TO_ORDER -> resourceProvider.getString(R.string.page_title_oms_add_products)
            AddSkusActivity.BulkAddType.BULK_ADD_TO_LIST -> resourceProvider.getString(R.string.page_title_lists_add_product)
        }

    /**
     * The caller fills `selectedSkus`, and `analyticsItems` reads it. Keys in `invalidSkuMessages`
     * are single SKU codes for not-found and discontinued items, or one comma-joined string for
     * every other failure.
     */
    val selectedSkus = mutableMapOf<String, SkuItem>()
    val invalidSkuMessages = mutableMapOf<String, String>()

    init {
        // Runs once per ViewModel instance, so the page view is not tracked again when the
        // ViewModel survives a configuration change.
        analytics.trackPageView("melraren/content/bulk order pad", "content", "bulk order pad")
    }

    /**
     * True only when the user has a first name, is a custom catalog user and the session's
     * `scenarioType` is "SCENARIO_2"; a null `userInfo` or session gives false.
     */
    fun isScenarioTwo(): Boolean {
        val userInfo = userSingleton.userInfo
        if (userSingleton.hasFirstName() && userSingleton.isCustomCatalogUser()) {
            if ("SCENARIO_2" == userInfo?.customCatalogSessionDO?.scenarioType) return true
        }
        return false
    }

    /**
     * Sends all SKUs in one request. If a successful body is not a `BulkAddToCartResponse`, the
     * cast throws and the exception reaches `exceptionHandler`.
     */
    fun addSkusToCart(skus: List<SkuItem>, skuNumbers: String?) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        melrarenRepository.getProductsBySkus(skus, skuNumbers).collect {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val returnObject = it.data as? ApiSuccessResponse<*>
                    val bulkAddToCartResponse = returnObject?.body as BulkAddToCartResponse?

                    bulkAddToCartResponse?.let { response ->
                        val unableToAdds = response.invalidItemList
                                .map { unable -> UnableToBulkAddSku(unable.resource, unable.value) }
                                .toMutableList()

                        // Each invalid item's `resource` and `value` become the code and reason
                        // that `onBulkAddResult` sorts on.
                        onBulkAddResult(BulkAddedSkus(response.count.toInt(), unableToAdds, response.cartWebOrderId))
                        loadingState.postValue(false)
                    }
                }
                ResourceStatus.LOADING -> loadingState.postValue(true)
                else -> {
                    AppLogger2.logWarning(TAG, "Un-expecting error or empty response has occurred while adding products to Cart: ${it.message}")
                    // Any status other than SUCCESS or LOADING is reported as zero added with no
                    // unable list, so the zero-count message goes out through
                    // `successMessageEvent`.
                    onBulkAddResult(BulkAddedSkus(0, null, null))
                    loadingState.postValue(false)
                }
            }
        }
    }

    /**
     * The analytics entries and the message count come from the SKUs sent, not from the response;
     * sending 3 SKUs posts `lists_items_added` with 3.
     */
    fun addSkusToList(skus: List<SkuItem>) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        melrarenRepository.addSkusToList(listPk, skus).collect {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    productsErrorEvent.clearValue()
                    val listEntries = skus
                            .map { sku -> ListEntry(sku.code, sku.qty) }
                            .filterIsInstance<ListEntry<*, *>>()
                    analytics.trackAddToListItems("Added to List", listEntries)
                    loadingState.postValue(false)
                    successMessageEvent.postValue(resourceProvider.getString(R.string.lists_items_added, skus.size))
                }
                ResourceStatus.LOADING -> {
                    loadingState.postValue(true)
                }
                else -> {
                    AppLogger2.logWarning(TAG, "Un-expecting error or empty response has occurred while adding products to List: ${it.message}")
                    (it.data as? ApiErrorResponse)?.let { apiErrorResponse ->
                        analytics.trackSiteError(apiErrorResponse.requestPair, apiErrorResponse.responseCode)
                        errorMessageState.postValue(apiErrorResponse.errorObject)
                    } ?: run {
                        errorMessageState.postValue(null)
                    }
                    loadingState.postValue(false)
                }
            }
        }
    }

    /**
     * Sends one request per SKU; `flatMapMerge` runs them concurrently. The counters change only
     * inside `collect`, which handles one item at a time.
     */
    fun addSkusToOrder(orderCode: String, skus: List<SkuItem>) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        val invalidSkus = mutableListOf<UnableToBulkAddSku>()
        var addedSkuCount = 0

        skus.asFlow()
                .flatMapMerge {
                    // Null optional fields are sent as empty strings.
                    melrarenRepository.addScannedOrderEntry(orderCode, it.code, it.qty, it.configId.orEmpty(),
                            it.ksBinLocation.orEmpty(), it.ksOrderNumber.orEmpty(), it.ksScannedOrderEntry)
                }
                .onCompletion { cause ->
                    if (cause == null) {
                        onBulkAddResult(BulkAddedSkus(addedSkuCount, invalidSkus, null))
                        loadingState.postValue(false)
                    }
                }
                .catch {
                    onBulkAddResult(BulkAddedSkus(addedSkuCount, invalidSkus, null))
                    loadingState.postValue(false)
                }
                .collect {
                    when (it.status) {
                        ResourceStatus.SUCCESS -> {
                            (it.data as? ApiSuccessResponse<*>)?.let { response ->
                                (response.body as CartModifyResponseDO?)?.let { modifyResponse ->
                                    if (modifyResponse.code == "ITEM_ADDED") {
                                        addedSkuCount++
                                    } else {
                                        invalidSkus.add(UnableToBulkAddSku(modifyResponse.resource, modifyResponse.value))
                                    }
                                }
                            }
                        }
                        ResourceStatus.LOADING -> loadingState.postValue(true)
                        else -> {
                            (it.data as? ApiErrorResponse)?.let { apiErrorResponse ->
                                // The failed product code is read from the request URL path.
                                val code = apiErrorResponse.requestPair.first.pathSegments[5]
                                // The reason falls back to the code itself. Unless the first field
                                // error text equals one of the two reasons `onBulkAddResult`
                                // matches, this SKU lands in the could-not-add group.
                                val message = apiErrorResponse.errorObject?.fieldErrors?.firstOrNull()?.message ?: code

                                invalidSkus.add(UnableToBulkAddSku(code, message))
                            }
                            AppLogger2.logWarning(TAG, "Un-expecting error or empty response has occurred while adding product to order: ${it.message}")
                        }
                    }
                }
    }

    /**
     * A null `skuNumbers` is sent as an empty string. The posted list is the one `analyticsItems`
     * searches by product code.
     */
    fun loadProductsForBulkAdd(skus: List<SkuItem>, skuNumbers: String?, isProductActive: Boolean) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        melrarenRepository.getProductDetails(skus.map { it.code }, skuNumbers.orEmpty(), isProductActive).collect {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val returnObject = it.data as? ApiSuccessResponse<*>
                    // This cast is unchecked on the element type, so it only fails if the body is
                    // not an `ArrayList`.
                    val products = returnObject?.body as ArrayList<Product>?

                    products?.let {
                        productsState.postValue(it)
                        loadingState.postValue(false)
                    }
                }
                ResourceStatus.LOADING -> loadingState.postValue(true)
                else -> {
                    AppLogger2.logWarning(TAG, "Un-expecting error or empty response has occurred while getting products for bulk add: ${it.message}")
                    (it.data as? ApiErrorResponse)?.let { errorResponse -> analytics.trackSiteError(errorResponse.requestPair, errorResponse.responseCode) }
                    // Null tells observers the load failed, and it also leaves `analyticsItems`
                    // with no products to pair.
                    productsState.postValue(null)
                    loadingState.postValue(false)
                }
            }
        }
    }

    // The analytics lists pair each selected SKU's loaded product with its quantity text.
    private fun analyticsItems() = ArrayList(selectedSkus.values.mapNotNull { sku ->
        productsState.value?.firstOrNull { it.code == sku.code }?.let { androidx.core.util.Pair<Any?, Any?>(it, sku.qty) }
    })

    /**
     * Counts 0 and above 1 use the plural strings, and exactly 1 uses the single ones. Both the
     * order and list types use the order wording, so a count of 3 in cart mode gives
     * `multiple_added_to_cart` with 3.
     */
    fun onBulkAddResult(bulkAddedSkus: BulkAddedSkus) {
        val successMessage = if (bulkAddedSkus.count == 0 || bulkAddedSkus.count > 1) {
            if (bulkAddType == AddSkusActivity.BulkAddType.BULK_ADD_TO_CART) {
                resourceProvider.getString(R.string.multiple_added_to_cart, bulkAddedSkus.count)
            } else {
                resourceProvider.getString(R.string.multiple_added_to_order, bulkAddedSkus.count)
            }
        } else {
            if (bulkAddType == AddSkusActivity.BulkAddType.BULK_ADD_TO_CART) {
                resourceProvider.getString(R.string.single_added_to_cart, bulkAddedSkus.count)
            } else {
                resourceProvider.getString(R.string.single_added_to_order, bulkAddedSkus.count)
            }
        }

        addedEvent.clearValue()
        // A zero count always tracks the multi-SKU event, whatever the bulk-add type. Non-zero
        // cart results track the bulk add with the cart web order id, and other types track a
        // pending-order add with the `orderCode` property.
        if (bulkAddedSkus.count == 0) {
            analytics.trackAddToCartMultiSku()
        } else if (bulkAddType == AddSkusActivity.BulkAddType.BULK_ADD_TO_CART) {
            // The finding method is written into the context store before the tracking call that
            // follows.
            analytics.addToCartContextVariableStore["app.product.findingMethod"] = "Quick Order Form"
            analytics.trackBulkAddToCart(analyticsItems(), false, bulkAddedSkus.cartWebOrderId)
        } else {
            analytics.trackPendingOrderAdd(analyticsItems(), orderCode)
        }

        val skuList = bulkAddedSkus.unableToBulkAddSkuList
        if (!skuList.isNullOrEmpty()) {
            // Splits unable entries by exact reason text. For example, A "Product code not found",
            // B "Product is discontinued", C and D with other reasons give messages keyed A, B and
            // "C, D", since `joinToString` separates with ", ".
            val invalidSkuCodes = skuList.filter { it.reason == "Product code not found" }.map { it.code }.toMutableList()
            val discontinuedSkus = skuList.filter { it.reason == "Product is discontinued" }.map { it.code }.toMutableList()
            val couldNotAddSkus = skuList.filter { it.reason != "Product code not found" && it.reason != "Product is discontinued" }.map { it.code }.toMutableList()

            // Cleared only when unable entries exist, so a later result with none keeps the
            // earlier messages.
            invalidSkuMessages.clear()

            invalidSkuCodes.forEach {
                // Null codes get no message.
                it?.let {
                    invalidSkuMessages[it] = resourceProvider.getString(R.string.bulk_add_to_cart_invalid_text, it)
                }
            }

            discontinuedSkus.forEach {
                it?.let {
                    invalidSkuMessages[it] = resourceProvider.getString(R.string.bulk_add_to_cart_discontinued_text, it)
                }
            }

            if (couldNotAddSkus.isNotEmpty()) {
                val skusAsString = couldNotAddSkus.joinToString()
                // The wording depends on the `orderCode` property being empty, not on
                // `bulkAddType`.
                invalidSkuMessages[skusAsString] = if (orderCode.isEmpty()) {
                    resourceProvider.getString(R.string.bulk_add_could_not_add_text, skusAsString)
                } else {
                    resourceProvider.getString(R.string.bulk_add_could_not_add_to_order_text, skusAsString)
                }
            }

            // When any SKU failed, the count message goes to `unableToAddEvent` instead of
            // `successMessageEvent`; the per-SKU details are in `invalidSkuMessages`.
            unableToAddEvent.postValue(successMessage)
        } else {
            successMessageEvent.postValue(successMessage)
        }
    }
}
