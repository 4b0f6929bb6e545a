package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.KsSelectionProgram
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.RtaResponse
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The product page (IdpActivity). Each request is collected by one of the collectors of this
 * package, which writes its result into the fields below; the page observes them.
 */
class ProductViewModel2(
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
        viewModelScope.launch(exceptionHandler) {
            FormattedQueryCollector(format, this@ProductViewModel2, tab).invoke(this)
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
        val code = loaded?.code ?: return
        skuLiveData.value = code
        productCodeFlow.value = code
        handle[KEY_SKU] = code
        viewModelScope.launch(exceptionHandler) {
            apiService.getSkuPrices(listOf(code)).collect(ProductPriceCollector(this@ProductViewModel2, code))
        }
        val searchOption = buildQuery("tab1")
        loaded.alternateSkus?.takeIf { it.isNotEmpty() }?.let { skus ->
            viewModelScope.launch(exceptionHandler) {
                apiService.getProductDetails(skus, searchOption, false)
                    .collect(ProductListCollector(skus.toMutableList(), this@ProductViewModel2))
            }
        }
        loaded.requiredAccessoriesSkus?.takeIf { it.isNotEmpty() }?.let { skus ->
            viewModelScope.launch(exceptionHandler) {
                apiService.getProductDetails(skus, searchOption, false)
                    .collect(ProductCodeCollector(skus.toMutableList(), this@ProductViewModel2))
            }
        }
    }

    /**
     * Refreshes the keep-stock carts; loading clears when the refresh ends.
     */
    fun refreshLorlaDor() {
        viewModelScope.launch(exceptionHandler) {
            lorlaDorCartUseCase.refreshCartState(false).collect(LoadingResetCollector(this@ProductViewModel2))
        }
    }

    fun loadData() = refreshLorlaDor()

    fun isLoggedIn(): Boolean = locationStore.isAuthenticated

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

    companion object {
        private const val KEY_SKU = "sku"
    }
}
