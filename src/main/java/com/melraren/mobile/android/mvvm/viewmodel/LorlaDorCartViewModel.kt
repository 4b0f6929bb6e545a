/*
 * Turns offline-scanned barcodes into cart additions, then reloads the user's carts and publishes
 * them as display rows, a summary list and a checkout header. The usual path is
 * submitScannedItems, then submitScannedBarcodes, then addItemsToCart, then refreshCarts, which
 * calls buildCartSummary. When there is nothing to submit, submitScannedItems goes straight to
 * refreshCarts. Each network step collects a status flow and sets loadingFlag from it, and an
 * unauthorized error hands a retry callback to signInHandler. The steps share state through the
 * session's non-purchasable entries, the persisted scanned items and numItemsAddedToCart, which
 * addItemsToCart sets and loadCartsAndShow reads and resets.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.data.BaseListDataType
import analytics.AdobeAnalyticsTracker
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.NonNullLiveData
import app.bulkadd.PriceFormatter
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.PrintQueueApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.lorlador.cart.KSMobileCartsResponse
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSCartItem
import com.melraren.mobile.android.data.LorlaDorAddedItemsResponse
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartAllSummary
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartCheckOutHeader
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItem
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItemLabel
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItemLabelColor
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.EMPTY
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.ERROR
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.LOADING
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.SUCCESS
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Screen state holder for the cart flow. signInHandler receives a callback that it is expected to
 * call with whether sign-in succeeded, and that callback decides whether to retry.
 */
@Suppress("LongParameterList")
class LorlaDorCartViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val lorlaDorRepository: PrintQueueApi,
    private val userSingleton: UserSession2,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    private val localizationManager: LocalizationStore,
    private val analytics: AdobeAnalyticsTracker,
    private val signInHandler: (callback: (Boolean) -> Unit) -> Unit,
    private val pricerFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    // Number of items added to the cart by the last barcode submission
    private var numItemsAddedToCart = 0

    /**
     * Built on first access, so the use case exists only once a submit or refresh path actually
     * runs, and every path then shares that one instance.
     */
    private val cartRepositoryHolder by lazy {
        LorlaDorCartUseCase(
            lorlaDorRepository,
            userSingleton,
            lorlaDorEventProvider,
            analytics
        )
    }

    /**
     * Used by every coroutine this class launches. A throw inside a collect ends only that
     * coroutine; its message is logged under TAG and the stack trace is printed.
     */
    private class CartExceptionHandler(
            key: CoroutineExceptionHandler.Key
        ) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(
                TAG,
                "ERROR: ${exception.message}"
            )
            exception.printStackTrace()
        }
    }
    /**
     * Passing the CoroutineExceptionHandler key makes the coroutine context treat this element as
     * its exception handler.
     */
    private val exceptionHandler = CartExceptionHandler(CoroutineExceptionHandler)
    // Underlying Fields
    private val loadingFlag: NonNullLiveData<Boolean> = NonNullLiveData(true)

    private val errorEvent = SingleLiveEvent<Any>()
    /**
     * Carries a count: the session's non-purchasable entry count, or the number of persisted
     * scanned items when some entries could not be bought.
     */
    private val carts = SingleLiveEvent<Int>()
    private val addedItemsEvent = SingleLiveEvent<String>()
    private val empty = SingleLiveEvent<Boolean>()
    private val cartItems: NonNullLiveData<List<KSCartItem>> =
        NonNullLiveData(listOf<KSCartItem>())
    private val cartSummaries: NonNullLiveData<List<BaseListDataType>> = NonNullLiveData(listOf())
    private val checkoutHeaderEvent = SingleLiveEvent<Boolean>()

    // Publicly Exposed
    val loadingLive: LiveData<Boolean> = loadingFlag.distinctUntilChanged()
    val errorEventLive: LiveData<Any> = errorEvent

    val cartsEventLive: LiveData<Int> = carts
    val addedItemsLive: LiveData<String> = addedItemsEvent
    val emptyEventLive: LiveData<Boolean> = empty
    private val cartItemsLive: LiveData<List<KSCartItem>> = cartItems.distinctUntilChanged()
    val cartSummariesLive: LiveData<List<BaseListDataType>> = cartSummaries.distinctUntilChanged()
    val checkoutHeaderEventLive: LiveData<Boolean> = checkoutHeaderEvent

    /**
     * Reset to zero selected and disabled on each summary rebuild, then recomputed by
     * onCartItemCheckoutUpdate as carts are toggled.
     */
    private val _cartCheckOutHeaderLive: SingleLiveEvent<LorlaDorCartCheckOutHeader> =
        SingleLiveEvent()

    val cartCheckOutHeaderLive: LiveData<LorlaDorCartCheckOutHeader> = _cartCheckOutHeaderLive

    fun onCartItemClicked(cartItem: LorlaDorCartItem) {
    }

    fun onScreenResumed() {
    }

    /**
     * Flips whether the cart goes to checkout, and recounts the checkout header over the chosen carts.
     */
    fun onCartItemCheckoutUpdate(item: BaseListDataType?) {
        // Any other row type, such as the overall summary, or a null item, leaves everything
        // unchanged.
        val cartItem = item as? LorlaDorCartItem ?: return
        // Matching uses equality, so the tapped row is swapped for a copy with its checkout flag
        // flipped, and the rest of the list keeps its order.
        val updated = cartSummaries.value.map {
            if (it == cartItem) cartItem.copy(isCartAddedForCheckout = !cartItem.isCartAddedForCheckout) else it
        }
        cartSummaries.value = updated
        // For example, with three cart rows of which two are now flagged, selected is 2: the
        // plural text is formatted with 2 and the header is enabled. With 0 flagged, the header is
        // disabled.
        val selected = updated.count { it is LorlaDorCartItem && it.isCartAddedForCheckout }
        _cartCheckOutHeaderLive.value = LorlaDorCartCheckOutHeader(
            resourceProvider.getFormattedQuantityString(R.plurals.proceed_to_checkout, selected, selected), selected > 0
        )
    }

    /**
     * Also rerun after a successful sign-in, so scanned items that are still saved are sent again.
     */
    fun submitScannedItems() {
        with(localizationManager) {
            // Reads the scanned items from persisted localization storage, so items scanned
            // offline survive until one of the clear paths deletes them.
            val scanned = localization.getKsOfflineScannedItems()
            val barcodes: ArrayList<String> = arrayListOf()
            scanned.forEach { item ->
                barcodes.add(item.barcode)
            }

            (when (true) {
                barcodes.isNotEmpty() -> submitScannedBarcodes(barcodes)
                else -> refreshCarts(true)
            })
        }
    }

    private fun submitScannedBarcodes(barcodes: List<String>) =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // The quantity getter is passed as a function reference, so the use case looks up each
            // barcode's scanned quantity itself.
            cartRepositoryHolder.lookupBarcodes(
                barcodes,
                localizationManager.localization::getKSOfflineScannedItemQty
            ).collect {
                when (it.status) {
                    ERROR -> {
                        loadingFlag.value = false
                        // Sign-in is started on the main dispatcher, and its callback reruns the
                        // whole scanned-item submission when sign-in succeeds and the event is
                        // active.
                        if (ApiErrorResponse.isUnauthorized(it.data)) {
                            withContext(Dispatchers.Main) {
                                signInHandler(::signInAttemptAfterBarcodeCheck)
                            }
                        }
                    }
                    SUCCESS -> {
                        loadingFlag.value = false
                        // Any other data type, or a null body, is skipped silently after loading
                        // has been turned off.
                        val suc = it.data as? ApiSuccessResponse<List<KSAddItemsToMobileCartPayload>>
                        suc?.let { apr ->
                            apr.body?.let { orderVals ->
                                addItemsToCart(orderVals)
                            }
                        }
                    }
                    LOADING -> {
                        loadingFlag.value = true
                    }
                    // When the lookup yields nothing, leftover non-purchasable entries in the
                    // session decide the path. With some left, their count is published and the
                    // scanned items are deleted. With none, both caches are cleared and the carts
                    // reloaded.
                    EMPTY -> {
                        loadingFlag.value = false
                        val size = userSingleton.getNonPurchasableEntries().size
                        if (size > 0) {
                            numItemsAddedToCart = 0
                            carts.value = size
                            localizationManager.run {
                                localization.deleteKSOfflineScannedItems()
                                saveLocalization()
                            }
                        } else {
                            clearLocalCache()
                            refreshCarts(true)
                        }
                    }
                }
            }
        }

    /**
     * Runs inside submitScannedBarcodes' collector on the same coroutine, so each status it
     * handles arrives after the barcode lookup has succeeded.
     */
    suspend fun addItemsToCart(orders: List<KSAddItemsToMobileCartPayload>) {
        cartRepositoryHolder.addItemsAndReport(orders, "", false).collect {
            when (it.status) {
                ERROR -> {
                    loadingFlag.value = false
                    if (ApiErrorResponse.isUnauthorized(it.data)) {
                        withContext(Dispatchers.Main) {
                            signInHandler(::signInAttemptAfterBarcodeCheck)
                        }
                    } else {
                        // On any non-auth failure, the scanned items and non-purchasable entries
                        // are dropped so they are not resent, and the carts are reloaded from the
                        // server.
                        clearLocalCache()
                        refreshCarts(true)
                    }
                }
                SUCCESS -> {
                    loadingFlag.value = false
                    val success = it.data as? ApiSuccessResponse<*>
                    success?.run {
                        // With no non-purchasable entries left, this waits for the event refresh
                        // to finish, announces the addition, clears both caches and reloads the
                        // carts.
                        if (userSingleton.getNonPurchasableEntries().isEmpty()) {
                            loadCartsForScannedItems()
                            addedItemsEvent.value = resourceProvider.getString(R.string.item_added_to_cart)
                            clearLocalCache()
                            refreshCarts(true)
                        } else {
                            // Kept for loadCartsAndShow to decide whether to show the added-items
                            // message. The body has to be a LorlaDorAddedItemsResponse; any other
                            // type throws, and the exception handler logs it.
                            numItemsAddedToCart =
                                (body as LorlaDorAddedItemsResponse).numItemsAddedToCart
                            carts.value = localizationManager.localization
                                .getKsOfflineScannedItems().size
                        }
                    }
                }
                LOADING -> {
                    loadingFlag.value = true
                }
                EMPTY -> {
                    loadingFlag.value = false
                }
            }
        }
    }

    /**
     * Emissions are discarded; collecting only suspends the caller until the refresh finishes. A
     * null flow returns at once.
     */
    private suspend fun loadCartsForScannedItems() {
        cartRepositoryHolder.refreshLorlaDor()?.collect {
        }
    }

    /**
     * Empties the session's non-purchasable list in place and deletes the saved scanned items,
     * saving localization so a later submitScannedItems finds nothing.
     */
    private fun clearLocalCache() {
        with(userSingleton) {
            getNonPurchasableEntries().clear()
            with(localizationManager) {
                localization.deleteKSOfflineScannedItems()
                saveLocalization()
            }
        }
    }

    /**
     * On a failed sign-in nothing happens. On success the carts reload only while the event is
     * active; otherwise the error event is cleared.
     */
    private fun signInAttemptAfterFetchingCarts(success: Boolean) {
        if (success) {
            when {
                lorlaDorEventProvider.isEventActive() -> refreshCarts(true)
                else -> errorEvent.clearValue()
            }
        }
    }

    /**
     * Same decision as above, but the retry resubmits the scanned items instead of only reloading
     * the carts.
     */
    private fun signInAttemptAfterBarcodeCheck(success: Boolean) {
        if (success) {
            when {
                lorlaDorEventProvider.isEventActive() -> submitScannedItems()
                else -> errorEvent.clearValue()
            }
        }
    }

    /**
     * Shows the added-items message at most once per addition. For example, if numItemsAddedToCart
     * is 3, the first successful refresh shows the message and sets it to 0, so the next refresh
     * shows nothing.
     */
    fun loadCartsAndShow() = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        cartRepositoryHolder.refreshLorlaDor()?.collect {
            if (it.status == SUCCESS) {
                if (numItemsAddedToCart > 0) {
                    addedItemsEvent.value = resourceProvider.getString(R.string.item_added_to_cart)
                }
                numItemsAddedToCart = 0
            }
        }
    }

    private fun refreshCarts(
        isFromScan: Boolean
    ) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // isFromScan is passed through unchanged to the use case.
        cartRepositoryHolder.refreshCartState(isFromScan).run {
            collect {
                when (it.status) {
                    ERROR -> {
                        loadingFlag.value = false
                        if (ApiErrorResponse.isUnauthorized(it.data)) {
                            withContext(Dispatchers.Main) {
                                signInHandler(::signInAttemptAfterFetchingCarts)
                            }
                        } else {
                            // Only non-auth failures clear the empty event; unauthorized ones go
                            // to sign-in instead.
                            empty.clearValue()
                        }
                    }
                    SUCCESS -> {
                        loadingFlag.value = false
                        // Flattens the carts into rows: a header row with the program name, then
                        // one row per entry carrying the cart's delivery method. For example,
                        // carts with 2 and 1 entries give 5 rows.
                        val cartList: ArrayList<KSCartItem> = arrayListOf()
                        val summaryList: ArrayList<BaseListDataType> = arrayListOf()
                        val suc = it.data as? ApiSuccessResponse<KSMobileCartsResponse?>
                        suc?.body?.let { response ->
                            if (response.responseHasCarts()) {
                                response.payload?.carts?.forEach { cart ->
                                    cartList.add(
                                        KSCartItem(
                                            null,
                                            cart.cartData?.ksProgramName,
                                            0,
                                            ""
                                        )
                                    )
                                    cart.cartData?.entries?.forEach {
                                        cartList.add(
                                            KSCartItem(
                                                it,
                                                null,
                                                1,
                                                cart.cartData?.deliveryMethod ?: ""
                                            )
                                        )
                                    }
                                }

                                // Runs only when the response has carts. Otherwise both lists are
                                // published empty and checkoutHeaderEvent becomes true.
                                buildCartSummary(summaryList, response)
                            }
                        }

                        cartItems.value = cartList
                        cartSummaries.value = summaryList
                        // True when there are no cart rows, the same value the EMPTY status
                        // publishes.
                        checkoutHeaderEvent.value = cartList.isEmpty()
                    }
                    LOADING -> {
                        loadingFlag.value = true
                    }
                    EMPTY -> {
                        loadingFlag.value = false
                        checkoutHeaderEvent.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Appends the overall summary first, then one row per cart. It also resets the checkout header
     * to zero selected, because these rebuilt rows replace any selections made before.
     */
    private fun buildCartSummary(
        summaryList: ArrayList<BaseListDataType>,
        response: KSMobileCartsResponse
    ) {
        var itemCount = 0
        // For example, two carts holding 3 and 1 entries give cartTotal 2 and itemCount 4. A
        // missing payload gives 0 for both.
        val cartTotal = response.payload?.carts?.size ?: 0
        response.payload?.carts?.forEach {
            itemCount += it.cartData?.entries?.size ?: 0
        }

        val proceedToCheckoutText =
            resourceProvider
                .getFormattedQuantityString(R.plurals.proceed_to_checkout, 0, 0)
            _cartCheckOutHeaderLive.value = LorlaDorCartCheckOutHeader(proceedToCheckoutText, false)

        val orderSummaryText =
            resourceProvider.getString(R.string.order_summary)
        // The summary list always starts with this overall summary, followed by one
        // LorlaDorCartItem per cart in response order.
        summaryList.add(
            LorlaDorCartAllSummary(
                orderSummaryText,
                cartTotal,
                itemCount,
                response.payload?.formattedPurchaseSubtotalForCarts ?: ""
            )
        )

        response.payload?.carts?.forEach { cart ->
            var cartSum = 0.0
            var currency = ""
            cart.cartData?.entries?.forEach { cartItem ->
                val qty = cartItem.quantity ?: 0
                val priceData = cartItem.product?.priceData
                val priceView = cartItem.product?.priceView
                // Overwritten by each entry, so the subtotal uses the currency of the cart's last
                // entry, or an empty string if that entry has no price view.
                currency = priceView?.priceCurrencyIso ?: ""
                // An entry adds to cartSum only when it has both price data and a price view. A
                // missing quantity counts as 0.
                priceData?.let {
                    if (priceView != null) {
                        cartSum +=
                            pricerFormatter
                                .formatPrice(priceView, qty, !userSingleton.hasFirstName())
                    }
                }
            }
            val entriesSize = cart.cartData?.entries?.size ?: 0
            val subtotal = pricerFormatter.formatSubtotal(cartSum, currency)
            // Only carts flagged as the default address get the blue label.
            val itemLabel = if (cart.cartData?.isDefaultAddress == true) {
                LorlaDorCartItemLabel(
                    resourceProvider.getString(R.string.default_word),
                    LorlaDorCartItemLabelColor.BLUE
                )
            } else {
                null
            }
            // Numbers and text are formatted here for display; entriesSize counts entries, not
            // their quantities.
            val cartItem = LorlaDorCartItem(
                cart.cartData?.code ?: "",
                cart.cartData?.ksProgramName ?: "",
                resourceProvider.formatString(R.string.total_products_with_value_bold, entriesSize),
                resourceProvider.formatString(R.string.subtotal_with_value_bold, subtotal),
                false,
                itemLabel
            )
            summaryList.add(cartItem)
        }
    }

    companion object {
        private const val TAG = "LorlaDorCartViewModel"
    }
}
