/*
 * Drives a saved-for-later product screen: it loads the saved products, removes one, or moves one
 * to the cart, and publishes results through LiveData that the UI observes. Each action launches a
 * coroutine in viewModelScope on the injected dispatcher and collects a repository flow of
 * status-tagged resources. Each status (LOADING, SUCCESS, anything else) is mapped onto the shared
 * loading flag, a message or error source, and analytics calls. Guest and signed-in users take
 * separate request paths, chosen by the isGuest constructor flag. As a lifecycle observer it sends
 * page analytics when its owner reaches ON_CREATE, so it must be added to a lifecycle for that to
 * happen.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.api.data.checkout.MoveToCartResponse
import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Most constructor arguments are also handed to SkuValidationViewModel, so this class and its
 * parent share the same dispatcher, API and user state.
 */
class SaveForLaterViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val region: String?,
    private val userSingleton: UserSingleton,
    private val restApiRepository: ApiService,
    private val resources: ResourceProvider,
    private val analytics: AdobeAnalyticsTracker,
    private val isGuest: Boolean
) : SkuValidationViewModel(ioDispatcher, bffRepository, region, resources, userSingleton),
    LifecycleEventObserver {

    companion object {
        /**
         * Log tag used by every warning and error this class writes; it resolves to
         * "SaveForLaterViewModel".
         */
        private val TAG = SaveForLaterViewModel::class.java.simpleName
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, so a coroutine context that contains it uses
     * it as the handler for uncaught failures in launched coroutines.
     */
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Only logs the message and prints the stack trace. The coroutine is still cancelled, and
         * no LiveData is updated, so the loading flag can stay true after such a failure.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    /**
     * Added to every launch in this class, so an exception thrown inside a collect block ends up
     * here.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * Starts as true, so observers see a loading state before the first request reports any
     * status.
     */
    private val loadingFlag = NonNullLiveData<Boolean>(true)
    /**
     * Repeated equal values are filtered out. For example, posting true, true, false gives
     * observers only true, then false.
     */
    val loadingState: LiveData<Boolean> = loadingFlag.distinctUntilChanged()

    /**
     * The private sources are written only by this class, and each is exposed below as a read-only
     * LiveData.
     */
    private val movedToCartMessageSource = SingleLiveEvent<String>()
    val movedToCartMessage: LiveData<String> = movedToCartMessageSource
    private val moveToCartErrorSource = SingleLiveEvent<String>()
    val moveToCartError: LiveData<String> = moveToCartErrorSource
    private val removedMessageSource = SingleLiveEvent<String>()
    val removedMessage: LiveData<String> = removedMessageSource
    private val deleteErrorMessageSource = SingleLiveEvent<String>()
    val deleteErrorMessage: LiveData<String> = deleteErrorMessageSource
    private val savedProductsSource = SingleLiveEvent<List<SaveForLaterProduct>>()
    val savedProducts: LiveData<List<SaveForLaterProduct>> = savedProductsSource
    private val savedProductsErrorSource = SingleLiveEvent<String>()
    val savedProductsErrorMessage: LiveData<String> = savedProductsErrorSource

    /**
     * The guest path returns early, so exactly one of the two delete requests runs for each call.
     */
    fun deleteSavedProduct(saveForLaterProduct: SaveForLaterProduct) = viewModelScope.launch(ioDispatcher + this@SaveForLaterViewModel.exceptionHandler) {
        if (isGuest) {
            // Guest saved products are identified by product code
            val productCode = saveForLaterProduct.code ?: return@launch
            restApiRepository.removeGuestSavedProduct(productCode).collect { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> loadingFlag.value = true
                    ResourceStatus.SUCCESS -> {
                        removedMessageSource.value =
                            resources.getString(R.string.removed_from_saved_products)
                        // The product code tracked here is the same one used to remove the item.
                        analytics.trackSavedProductRemove(productCode)
                        loadingFlag.value = false
                    }
                    else -> {
                        loadingFlag.value = false
                        deleteErrorMessageSource.value =
                            resources.getString(R.string.save_for_later_error_toast)
                        AppLogger2.logWarning(
                            TAG,
                            "Unexpected error or empty response has occurred while deleting saved product: ${response.message}"
                        )
                    }
                }
            }
            // Stops the signed-in delete below from also running for a guest.
            return@launch
        }

        // Signed-in items are deleted by pk. For example, pk 42 gives the path
        // "saveforlater/delete/42", which is then turned into a full URL.
        val url = "saveforlater/delete/" + saveForLaterProduct.pk
        // If buildApiUrl returns null, the non-null assertion throws inside the coroutine, and the
        // exception handler above only logs it.
        restApiRepository.fetchResource(ApiUrls.buildApiUrl(url)!!)
            .collect {
                when (it.status) {
                    ResourceStatus.LOADING -> loadingFlag.value = true
                    ResourceStatus.SUCCESS -> {
                        removedMessageSource.value =
                            resources.getString(R.string.removed_from_saved_products)
                        // Unlike the guest path, this tracks the code of the nested product, which
                        // may be null.
                        analytics.trackSavedProductRemove(saveForLaterProduct.product?.code)
                        loadingFlag.value = false
                    }
                    else -> {
                        loadingFlag.value = false
                        deleteErrorMessageSource.value =
                            resources.getString(R.string.save_for_later_error_toast)
                        AppLogger2.logWarning(
                            TAG,
                            "Unexpected error or empty response has occurred while deleting saved product: ${it.message}"
                        )
                    }
                }
            }
    }

    fun loadSavedProducts() = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // A SUCCESS whose data is not an ApiSuccessResponse, or whose body is null, clears loading
        // but leaves savedProducts unchanged, so no list and no error are posted.
        restApiRepository.logout().collect { response ->
            when (response.status) {
                ResourceStatus.LOADING -> {
                    loadingFlag.value = true
                }
                ResourceStatus.SUCCESS -> {
                    // The cast is checked only against ApiSuccessResponse; the element type of the
                    // list is not checked at runtime.
                    val currentData = response.data as? ApiSuccessResponse<List<SaveForLaterProduct>>
                    val result = currentData?.body
                    if (result != null) {
                        savedProductsSource.value = result
                    }
                    loadingFlag.value = false
                }
                else -> {
                    loadingFlag.value = false
                    savedProductsErrorSource.value =
                        resources.getString(R.string.cannot_getting_saved_products_warning_message)
                    AppLogger2.logWarning(
                        TAG,
                        "Unexpected error or empty response has occurred while getting all saved products: ${response.message}"
                    )
                }
            }
        }
    }

    /**
     * cartID and cartPk are used only for analytics. cartID is a fallback when the response does
     * not carry its own cart id.
     */
    fun moveToCart(
        saveForLaterProduct: SaveForLaterProduct,
        cartID: String,
        cartPk: String
    ) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        if (isGuest) {
            val productCode = saveForLaterProduct.code ?: return@launch
            // A missing quantity is sent as 0.
            val quantity = saveForLaterProduct.quantity ?: 0
            restApiRepository.updateCartQuantity(productCode, quantity).collect { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> loadingFlag.value = true
                    ResourceStatus.SUCCESS -> {
                        // A body of another type, or no body at all, gives null here. The success
                        // message and tracking still run.
                        val responseData =
                                (response.data as? ApiSuccessResponse<MoveToCartResponse>)?.body

                        movedToCartMessageSource.value =
                                resources.getString(R.string.moved_to_cart)
                        // The stored add-to-cart method is cleared before the finding method is
                        // set, so this event is attributed to "Save for Later".
                        analytics.clearAddToCartMethod()

                        analytics.addToCartContextVariableStore["app.product.findingMethod"] =
                                "Save for Later"

                        // Uses the cart id from the response when there is one. For example, a
                        // body with cartID "abc" wins over the argument; with a null body, the
                        // cartID argument is used.
                        analytics.trackAddToCart(
                                saveForLaterProduct.product,
                                saveForLaterProduct.quantity.toString(),
                                responseData?.cartID ?: cartID,
                            cartPk,
                                ProductPlacement.SAVE_FOR_LATER
                        )
                        loadingFlag.value = false
                    }
                    else -> {
                        loadingFlag.value = false
                        moveToCartErrorSource.value =
                            resources.getString(R.string.save_for_later_error_toast)
                        AppLogger2.logWarning(
                            TAG,
                            "Unexpected error or empty response has occurred while moving saved product to cart: ${response.message}"
                        )
                    }
                }
            }
            // Keeps a guest move from also running the signed-in request below.
            return@launch
        }

        // A signed-in item without a pk ends the coroutine before any request, with no state
        // posted.
        val pk = saveForLaterProduct.pk ?: return@launch
        restApiRepository.removeSavedProduct(pk).collect { response ->
            when (response.status) {
                ResourceStatus.LOADING -> loadingFlag.value = true
                // This success branch mirrors the guest one: message, analytics attribution,
                // tracking, then loading cleared.
                ResourceStatus.SUCCESS -> {
                    val responseData =
                        (response.data as? ApiSuccessResponse<MoveToCartResponse>)?.body

                    movedToCartMessageSource.value =
                        resources.getString(R.string.moved_to_cart)
                    analytics.clearAddToCartMethod()

                    analytics.addToCartContextVariableStore["app.product.findingMethod"] =
                        "Save for Later"
                    analytics.trackAddToCart(
                        saveForLaterProduct.product,
                        saveForLaterProduct.quantity.toString(),
                        responseData?.cartID ?: cartID,
                        cartPk,
                        ProductPlacement.SAVE_FOR_LATER
                    )
                    loadingFlag.value = false
                }
                else -> {
                    loadingFlag.value = false
                    moveToCartErrorSource.value =
                        resources.getString(R.string.save_for_later_error_toast)
                    AppLogger2.logWarning(
                        TAG,
                        "Unexpected error or empty response has occurred while moving saved product to cart: ${response.message}"
                    )
                }
            }
        }
    }

    /**
     * Only ON_CREATE is handled. Any other lifecycle event does nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // The user profile is initialized from userSingleton before the page-view event is
            // tracked with the same singleton.
            analytics.initUserProfile(userSingleton)
            analytics.trackSaveForLaterPage(userSingleton)
        }
    }
}
