package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import analytics.ScanType
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bulkadd.KsSelectionProgram
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ListData
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.product.Product
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.RtaResponse
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.data.ProductType
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The product page (IdpActivity). Each request is collected by one of the collectors of this
 * package, which writes its result into the fields below; the page observes them.
 */
class IdpViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    val apiService: ApiService,
    private val cartRepository: LorlaDorApi,
    lorlaDorRepository: PrintQueueApi,
    private val programStore: KsSelectionProgram,
    val errorReporter: AdobeAnalyticsTracker,
    val locationStore: UserSingleton,
    lorlaDorEventProvider: LorlaDorEventProvider,
    val atpResources: ResourceProvider,
    private val signInHandler: (SignInHint) -> Unit,
    private val handle: SavedStateHandle,
) : ViewModel() {

    val lorlaDorCartUseCase = LorlaDorCartUseCase(lorlaDorRepository, locationStore, lorlaDorEventProvider, errorReporter)

    val context: Context get() = MelrarenMobileApplication.getInstance()

    private val exceptionHandler = ErrorFlaggingExceptionHandler(this)

    // Product load
    val productLiveData = MutableLiveData<Product?>()
    val productResultLiveData = MutableLiveData<ApiResponse<*>>()
    val productState = MutableLiveData<Product?>()
    val productDetailLiveData get() = productLiveData
    val skuLiveData = MutableLiveData<String?>(handle.get<String>(KEY_SKU))
    val productCodeFlow = MutableStateFlow<String?>(handle.get<String>(KEY_SKU))
    val quantityLiveData = MutableLiveData("1")
    val loadingLiveData = MutableLiveData(false)
    val resultLiveData = MutableLiveData<ApiResponse<*>>()
    val responseLiveData = MutableLiveData<ApiResponse<*>>()

    // Prices, availability and location
    val priceStatus = MutableLiveData<Any?>()
    val priceViewState = MutableLiveData<PriceView>()
    val atpDetailsLiveData = MutableLiveData<AtpDetails>()
    val rtaResponseLiveData = MutableLiveData<RtaResponse>()
    val addressLiveData = MutableLiveData<ApiResponse<*>>()

    // Product rails
    val productListState = MutableLiveData<Any?>()
    val productCodeState = MutableLiveData<Any?>()
    val primaryState = MutableLiveData<Any?>()
    val secondaryState = MutableLiveData<Any?>()
    val statusState = MutableLiveData<Any?>()
    val statusUpdateState = MutableLiveData<Any?>()
    val payloadState = MutableLiveData<Any?>()

    // Keep-stock add to cart and spot buy
    val loadingState = MutableLiveData(false)
    val errorFlag = MutableLiveData(false)
    val errorDialogMessage = MutableLiveData<String>()
    val addToCartMessage = MutableLiveData<String>()
    val itemAddedMessage = MutableLiveData<String>()
    val addToCartResult = MutableLiveData<KSProgramItemAddedToCart>()
    val spotBuyLiveData = MutableLiveData<ApiResponse<*>>()

    // Rails, events and the replace-in-list flow of the page
    private val relatedProducts = MutableLiveData<ApiResponse<*>?>()
    private val recommendations = MutableLiveData<ApiResponse<*>?>()
    private val customerAlsoViewed = MutableLiveData<ApiResponse<*>?>()
    private val customerAlsoPurchased = MutableLiveData<ApiResponse<*>?>()
    private val replacementParts = MutableLiveData<ApiResponse<*>?>()
    private val trackedRequest = MutableLiveData<ApiResponse<*>?>()
    private val saveForLaterResponse = MutableLiveData<ApiResponse<*>?>()
    private val hiddenProductType = MutableLiveData<ProductType?>()
    private val rtaReset = MutableLiveData<Unit>()
    private val ksProgramVisible = MutableLiveData(false)
    private val addToCartEnabled = MutableLiveData(true)
    private val addToCartEvent = MutableLiveData<Unit>()
    private val closeEvent = MutableLiveData<Unit>()
    private val nonPurchasableItems = MutableLiveData<List<*>?>()
    val replaceInListResult = MutableLiveData<ApiResponse<*>?>()
    val cartItems = MutableLiveData<ApiResponse<*>?>()
    val cartQuantity = MutableLiveData(-1)
    private val replaceListPk = MutableLiveData<String?>(handle.get<String>(KEY_LIST_PK))
    private val availableQuantity = MutableLiveData<Int?>()
    private val ksProgramAllowedState = MutableLiveData<Boolean?>()
    val productFilterData: LiveData<Product?> get() = productLiveData
    private var selectedTab = "tab1"
    private var productUrlFormat: String? = null
    private var analyticsParams: Map<String, String> = emptyMap()
    private var rtaPostalCode = ""
    private val programLabel = MutableLiveData("")

    private val showProgress = MediatorLiveData<Boolean>().apply {
        addSource(loadingLiveData) { value = it == true || loadingState.value == true }
        addSource(loadingState) { value = it == true || loadingLiveData.value == true }
    }

    val product: Product get() = productLiveData.value ?: Product(code = skuLiveData.value)
    val selectedProduct: Product get() = product
    val quantityText: String get() = quantityLiveData.value ?: ""
    val quantity: String? get() = quantityLiveData.value

    /**
     * Loads the product page: [format] is the product URL with one %s for the SKU, [tab] the
     * custom catalog tab whose search option applies.
     */
    fun loadProduct(format: String, tab: String) {
        productUrlFormat = format
        selectedTab = tab
        viewModelScope.launch(exceptionHandler) {
            FormattedQueryCollector(format, this@IdpViewModel, tab).invoke(this)
        }
    }

    /**
     * The search option of the custom catalog tab: "tab2" takes the second label's option, any
     * other tab the first.
     */
    fun buildQuery(tab: String): String =
        (if (tab == "tab2") locationStore.searchOptionLabel2 else locationStore.label1Option) ?: ""

    /**
     * Keeps the loaded product, then fetches its price and its alternate and required-accessory
     * rails in the order of the product's SKU lists.
     */
    fun updateProduct(loaded: Product?) {
        productState.value = loaded
        ksProgramVisible.value = locationStore.isLorlaDorEnabled
        val code = loaded?.code ?: return
        skuLiveData.value = code
        productCodeFlow.value = code
        handle[KEY_SKU] = code
        viewModelScope.launch(exceptionHandler) {
            apiService.getSkuPrices(listOf(code)).collect(ProductPriceCollector(this@IdpViewModel, code))
        }
        loadRails(loaded, buildQuery(selectedTab))
    }

    /** Loads the alternates and required accessories of [loaded] with [searchOption]. */
    private fun loadRails(loaded: Product, searchOption: String) {
        loaded.alternateSkus?.takeIf { it.isNotEmpty() }?.let { skus ->
            viewModelScope.launch(exceptionHandler) {
                apiService.getProductDetails(skus, searchOption, false)
                    .collect(ProductListCollector(skus.toMutableList(), this@IdpViewModel))
            }
        }
        loaded.requiredAccessoriesSkus?.takeIf { it.isNotEmpty() }?.let { skus ->
            viewModelScope.launch(exceptionHandler) {
                apiService.getProductDetails(skus, searchOption, false)
                    .collect(ProductCodeCollector(skus.toMutableList(), this@IdpViewModel))
            }
        }
    }

    /**
     * Refreshes the keep-stock carts; loading clears when the refresh ends.
     */
    fun refreshLorlaDor() {
        viewModelScope.launch(exceptionHandler) {
            lorlaDorCartUseCase.refreshCartState(false).collect(LoadingResetCollector(this@IdpViewModel))
        }
    }

    fun loadData() = refreshLorlaDor()

    fun isLoggedIn(): Boolean = locationStore.isAuthenticated

    /** The price block needs a price the user may see. */
    fun isPricingAvailable(): Boolean = canShowPrice() && productLiveData.value?.priceView != null

    fun canShowPrice(): Boolean = locationStore.isAuthenticated || !locationStore.isCustomCatalogScenario

    fun getProduct(): LiveData<Product?> = productLiveData
    fun getSku(): LiveData<String?> = skuLiveData
    fun getProductResponse(): LiveData<ApiResponse<*>> = productResultLiveData
    fun getPricingResponse(): LiveData<Any?> = priceStatus
    fun getPriceViewState(): LiveData<PriceView> = priceViewState
    fun getAtpDetails(): LiveData<AtpDetails> = atpDetailsLiveData
    fun getShowProgress(): LiveData<Boolean> = showProgress
    fun getAlternateProducts(): LiveData<Any?> = productListState
    fun getRequiredAccessories(): LiveData<Any?> = productCodeState
    fun getAddToCartError(): LiveData<String> = errorDialogMessage
    fun getMessage(): LiveData<String> = addToCartMessage
    fun getKsProgramItemAdded(): LiveData<KSProgramItemAddedToCart> = addToCartResult

    /**
     * Loads the page again after an add to cart; the quantity stays as the page shows it.
     */
    fun loadProduct(quantity: String) {
        quantityLiveData.value = quantity
        productUrlFormat?.let { loadProduct(it, selectedTab) }
    }

    /** Posts each finished answer of [flow] (not its loading state) to [target]. */
    private fun postResponses(flow: suspend () -> Flow<Resource<Any>>, target: MutableLiveData<ApiResponse<*>?>) {
        viewModelScope.launch(exceptionHandler) {
            flow().collect { value ->
                if (value.status != ResourceStatus.LOADING) target.value = value.data as? ApiResponse<*>
            }
        }
    }

    /** A sign-in started from the page reloads its data and product once it succeeds. */
    fun connectResult(activity: Activity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            loadData()
            productUrlFormat?.let { loadProduct(it, selectedTab) }
        }
    }

    /** The disclaimer was accepted: the page adds its pending product. */
    fun onDisclaimerResult() {
        addToCartEvent.value = Unit
    }

    /** A new branch was chosen: availability shown so far no longer applies. */
    fun onBranchResult(activity: Activity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) rtaReset.value = Unit
    }

    fun selectTab(tabId: String) {
        selectedTab = tabId
    }

    /** Clears the rails and availability of the product shown before. */
    fun resetState() {
        listOf(relatedProducts, recommendations, customerAlsoViewed, customerAlsoPurchased, replacementParts).forEach { it.value = null }
        productListState.value = null
        productCodeState.value = null
        rtaReset.value = Unit
    }

    /** Loads the rails of the current product again with the search option of [tabId]. */
    fun refreshTab(tabId: String) {
        selectTab(tabId)
        val loaded = productLiveData.value ?: return
        loadRails(loaded, buildQuery(tabId))
    }

    fun getRelatedProducts(): LiveData<ApiResponse<*>?> = relatedProducts
    fun getRecommendations(): LiveData<ApiResponse<*>?> = recommendations
    fun getCustomerAlsoViewedProducts(): LiveData<ApiResponse<*>?> = customerAlsoViewed
    fun getCustomerAlsoPurchasedProducts(): LiveData<ApiResponse<*>?> = customerAlsoPurchased
    fun getReplacementParts(): LiveData<ApiResponse<*>?> = replacementParts
    fun getTrackedRequest(): LiveData<ApiResponse<*>?> = trackedRequest
    fun getSaveForLaterResponse(): LiveData<ApiResponse<*>?> = saveForLaterResponse
    fun getHiddenProductType(): LiveData<ProductType?> = hiddenProductType
    fun getRtaReset(): LiveData<Unit> = rtaReset
    fun getKsProgramVisible(): LiveData<Boolean> = ksProgramVisible
    fun getAddToCartEnabled(): LiveData<Boolean> = addToCartEnabled
    fun getAddToCartEvent(): LiveData<Unit> = addToCartEvent
    fun getCloseEvent(): LiveData<Unit> = closeEvent
    fun getNonPurchasableItems(): LiveData<List<*>?> = nonPurchasableItems

    /** The products of the customers-also-viewed rail, from the catalog at [endPoint]. */
    fun loadCustomerAlsoViewed(skus: List<String>, endPoint: String) {
        postResponses({ apiService.getProductDetails(skus, endPoint, false) }, customerAlsoViewed)
    }

    fun loadCustomerAlsoPurchased(skus: List<String>, endPoint: String) {
        postResponses({ apiService.getProductDetails(skus, endPoint, false) }, customerAlsoPurchased)
    }

    fun setParams(params: Map<String, String>) {
        analyticsParams = params
    }

    /** Tracks the fulfillment the user picked ("Ship" or "Pickup") with the postal code last asked. */
    fun trackSelection(mode: String, branchCode: String? = null) {
        val lite = productLiveData.value?.toProductLite() ?: return
        errorReporter.trackRtaView(lite, ProductPlacement.NONE, ScanType.NAVIGATION, rtaPostalCode, branchCode ?: "", mode, null)
    }

    /** Replaces the list entry [listId] by the product [code] (the replace-in-list flow). */
    fun replaceInList(listId: String, code: String) {
        postResponses({ apiService.updateListItem(listId, code) }, replaceInListResult)
    }

    /** A signed-in user sees the product in the catalog of [tab]. */
    fun loadCustomCatalog(signedIn: Boolean, tab: String) {
        selectTab(tab)
        if (signedIn) productUrlFormat?.let { loadProduct(it, tab) }
    }

    fun loadCartItems() {
        postResponses({ apiService.getCartItems() }, cartItems)
    }

    fun updateCartQuantity(quantity: Int) {
        cartQuantity.value = quantity
    }

    fun replaceInListId(): LiveData<String?> = replaceListPk
    fun availableQty(): LiveData<Int?> = availableQuantity
    fun currentCode(): LiveData<String?> = skuLiveData
    fun availabilityStatus(): LiveData<String?> = productLiveData.map { it?.onlineAvailabilityStatus }
    fun ksProgramAllowed(): LiveData<Boolean?> = ksProgramAllowedState

    /** After a program add the replace-in-list entry and the program choice are used up. */
    fun clearAppliedContractAndProgram() {
        replaceListPk.value = null
        handle[KEY_LIST_PK] = null
        ksProgramAllowedState.value = null
    }

    /** Shows the products of the replacement part at [position] of the current product. */
    fun selectReplacementPart(position: Int, tab: String) {
        val part = productLiveData.value?.replacementParts?.getOrNull(position) ?: return
        val skus = part.items?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        if (skus.isEmpty()) return
        postResponses({ apiService.getProductDetails(skus, buildQuery(tab), false) }, replacementParts)
    }

    /** A keep-stock program was chosen: its name shows in the program block and the carts are refreshed. */
    fun onKsProgramSelected(programName: String?) {
        ksProgramAllowedState.value = true
        programLabel.value = programName.orEmpty()
        refreshLorlaDor()
    }

    /** A new quantity is checked again against the availability of both locations. */
    fun onQuantityChanged(qty: Int, shippingZip: String, pickupZip: String) {
        quantityLiveData.value = qty.toString()
        val code = skuLiveData.value ?: return
        val postalCode = shippingZip.ifEmpty { pickupZip }
        if (postalCode.isEmpty()) return
        if (shippingZip.isNotEmpty() && pickupZip.isNotEmpty() && shippingZip != pickupZip) {
            fetchRta(RtaPayload().setPostalCode(shippingZip).setItem(RtaPayload.Item(qty, code))
                .setModes(arrayListOf(RtaPayload.MODE_SHIP)), RTA_SHIP)
            fetchRta(RtaPayload().setPostalCode(pickupZip).setItem(RtaPayload.Item(qty, code))
                .setModes(arrayListOf(RtaPayload.MODE_PICKUP)), RTA_PICKUP)
            return
        }
        val payload = RtaPayload().setPostalCode(postalCode).setItem(RtaPayload.Item(qty, code))
            .setModes(arrayListOf(RtaPayload.MODE_SHIP, RtaPayload.MODE_PICKUP))
        fetchRta(payload, RTA_SHIP or RTA_PICKUP)
    }

    /** Asks availability for [payload]; [rtaMask] says which sides (1 ship, 2 pickup) the page shows. */
    fun fetchRta(payload: RtaPayload, rtaMask: Int) {
        rtaPostalCode = payload.postalCode ?: ""
        viewModelScope.launch(exceptionHandler) {
            apiService.submitRta(payload).collect { value ->
                if (value.status == ResourceStatus.LOADING) return@collect
                val response = value.data as? ApiResponse<*>
                if ((rtaMask and RTA_SHIP) != 0) availableQuantity.value = ((response as? ApiSuccessResponse<*>)?.body as? com.melraren.api.data.rta.Rta)
                    ?.ship?.firstOrNull()?.quantityAvailable
                rtaResponseLiveData.value = RtaResponse(rtaMask, response)
            }
        }
    }

    /** Saves the product with [quantity] into a new list named [listName]; the answer goes to getSaveForLaterResponse(). */
    fun saveToList(quantity: Int, listName: String) {
        val code = skuLiveData.value ?: return
        val listData = ListData().apply {
            name = listName
            items = arrayListOf(AddedListItem.createEditModel(code, quantity))
        }
        postResponses({ apiService.saveList(ListModel().apply { myListFullData = listData }) }, saveForLaterResponse)
    }

    // The keep-stock program block of the page: shown for keep-stock users, with the picker row
    // until a program is chosen and its label after.
    fun getRootVisible(): LiveData<Boolean> = ksProgramVisible
    fun getSelectionVisible(): LiveData<Boolean> = programLabel.map { it.isNullOrEmpty() }
    fun getDescriptionVisible(): LiveData<Boolean> = programLabel.map { !it.isNullOrEmpty() }
    fun getLabelText(): LiveData<String> = programLabel

    /** Tapping the block drops the chosen program, so the picker row shows again. */
    fun onProgramSelectionClick() {
        programLabel.value = ""
        programStore.clearSelection()
        ksProgramAllowedState.value = null
    }

    companion object {
        private const val KEY_SKU = "PRODUCT_SKU"
        private const val KEY_LIST_PK = "LIST_PK"
        private const val RTA_SHIP = 1
        private const val RTA_PICKUP = 2
    }
}
