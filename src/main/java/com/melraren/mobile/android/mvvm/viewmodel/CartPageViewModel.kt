/*
 * Backs the cart page by exposing LiveData for loading state, one-time toast messages, the
 * purchase order number and the status of two unique WorkManager jobs. Each request method
 * launches a coroutine on Dispatchers.IO with a shared LoggingExceptionHandler and collects a
 * repository flow through a nested FlowCollector. Each collector holds a reference back to the
 * view model and writes to its private LiveData with postValue, because it runs off the main
 * thread. The loading flag starts true; it is set true on a LOADING emission and false on every
 * other status. SKU lookups for tapped cart entries are handed to the SkuValidationViewModel
 * superclass.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.order.PurchaseOrderAction
import app.order.PurchaseOrderAction.SetPONumber
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.api.data.checkout.Alerts
import com.melraren.api.data.checkout.SaveLiftGate
import com.melraren.api.data.checkout.SaveLiftGateResponse
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CartPageViewModel(ioDispatcher: CoroutineDispatcher, bffRepository: LorlaDorApi,
                     sessionKey: String, userSingleton: UserSession2,
                     private val restApiRepository: ApiService,
                     private val resources: ResourceProvider,
                     private val analytics: AdobeAnalyticsTracker,
                     private val applicationContext: MelrarenMobileApplication,
                     ) : SkuValidationViewModel(ioDispatcher, bffRepository, sessionKey, resources, userSingleton) {
    /* ViewModel Dependencies */
    private val ioDispatcher: CoroutineDispatcher = ioDispatcher
    /**
     * Also passed to the superclass; this public copy is the one saveLiftGate calls.
     */
    val bffRepository: LorlaDorApi = bffRepository
    /**
     * SaveProductCollector reads this to get the parentTrackCode it sends to analytics.
     */
    val userSession: UserSession2 = userSingleton

    /**
     * One handler is shared by every launch below, so an exception thrown while collecting is
     * logged instead of being left unhandled in the coroutine.
     */
    private val exceptionHandler = LoggingExceptionHandler()
    /**
     * Built from the application context, so the instance does not hold on to any Activity.
     */
    private val workManager: WorkManager = WorkManager.getInstance(applicationContext)

    /* Data values available when data has been loaded */
    val mergeAnonymousCartInfo = workManager.getWorkInfosForUniqueWorkLiveData("mergeAnonymousCart").map(MergeAnonymousCartMapper.Companion::firstWorkInfo)
    /**
     * Both merge LiveData watch unique work by name and are updated whenever WorkManager state
     * changes; the mapper reduces each list to its first WorkInfo, or null when no work is queued
     * under that name.
     */
    val mergeOfflineCartInfo = workManager.getWorkInfosForUniqueWorkLiveData("mergeOfflineCart").map(MergeOfflineCartMapper.Companion::firstWorkInfo)

    /* Loading state, visibility of progress UI - always initialized at true */
    private val mutableLoading = NonNullLiveData(true)
    /**
     * Observers see only changes, so two LOADING emissions in a row (true, true) are delivered
     * once.
     */
    val loadingLive: LiveData<Boolean> = mutableLoading.distinctUntilChanged()

    /**
     * Each event source is private and mutable, with a read-only LiveData view, so only the
     * collectors in this class can post to it.
     */
    private val mutableSaveSuccessToast: SingleLiveEvent<String> = SingleLiveEvent()
    val saveSuccessToastLive: LiveData<String> = mutableSaveSuccessToast

    private val mutableSaveErrorToast: SingleLiveEvent<String> = SingleLiveEvent()
    val saveErrorToastLive: LiveData<String> = mutableSaveErrorToast

    /**
     * Receives the size of the list in a successful response body, for example 3 for a
     * three-product body.
     */
    private val mutableSavedProductsCount: SingleLiveEvent<Int> = SingleLiveEvent()
    val savedProductsCountLive: LiveData<Int> = mutableSavedProductsCount

    /**
     * Receives true on any status other than LOADING or SUCCESS.
     */
    private val mutableSavedProductsError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val savedProductsErrorLive: LiveData<Boolean> = mutableSavedProductsError

    private val mutableCancelErrorToast: SingleLiveEvent<String> = SingleLiveEvent()
    val cancelErrorToastLive: LiveData<String> = mutableCancelErrorToast

    private val mutableCancelSuccessToast: SingleLiveEvent<String> = SingleLiveEvent()
    val cancelSuccessToastLive: LiveData<String> = mutableCancelSuccessToast

    /**
     * Starts as null. As a plain MutableLiveData it keeps the latest PO number, so an observer
     * that subscribes later still receives it.
     */
    private val mutableSetPONumber: MutableLiveData<SetPONumber?> = MutableLiveData(null)
    val setPONumberLive: LiveData<SetPONumber?> = mutableSetPONumber

    /* Save lift gate errors */
    private val mutableLiftGateErrorToast: SingleLiveEvent<String> = SingleLiveEvent()
    val liftGateErrorToastLive: LiveData<String> = mutableLiftGateErrorToast

    private val mutableGenericToast  : SingleLiveEvent<String> = SingleLiveEvent()
    private val genericToastLive: LiveData<String> = mutableGenericToast

    /* A tapped cart entry is looked up first: found SKUs come back on openProductFlow, a not-found message on errorMessageFlow */
    val openProductFlow = nonCustomSkuFlow
    val errorMessageFlow = messageFlow

    fun selectProduct(productCode: String) = testIfSkuValidItem(productCode)

    /**
     * Retrieve the count of saved products
     */
    fun loadSavedProducts() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Runs on Dispatchers.IO, which is why the collector posts values instead of setting them.
        // The returned Job lets the caller cancel the request.
        restApiRepository.logout().collect(SavedProductsCollector(this@CartPageViewModel))
    }

    /**
     * Handles events emitted to the view model
     */
    fun onEvent(event: PurchaseOrderAction) {
        // viewModelScope runs on the main thread, so setPONumberValue can assign the value
        // directly. SetPONumber is the only action handled; other actions do nothing, and
        // exceptions are logged rather than rethrown.
        viewModelScope.launch {
            try {
                when (event) {
                    is SetPONumber -> setPONumberValue(event)
                    else -> {}
                }
            } catch (e: Exception) {
                Log.e(TAG, "ERROR " + e.message + " WITH CAUSE " + e.cause)
            }
        }
    }

    /**
     * Save product for later
     * @param pk key of the cart item
     */
    fun saveProductForLater(pk: String, product: Product, position: Int) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // pk selects the cart entry to send. product and position are only passed on to the
        // collector, which uses them for analytics after a success.
        restApiRepository.removeCartEntry(pk).collect(SaveProductCollector(this@CartPageViewModel, product, position))
    }

    /**
     * Create job to save the lift gate selection
     * @param saveLiftGate SaveLiftGate object
     */
    fun saveLiftGate(saveLiftGate : SaveLiftGate) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Unlike the other requests, this goes through bffRepository instead of restApiRepository.
        bffRepository.saveLiftGate(saveLiftGate).collect(SaveLiftGateCollector(this@CartPageViewModel))
    }

    fun setPONumberValue(setPONumber: SetPONumber)  {
        // Uses value rather than postValue, so callers must be on the main thread, as onEvent is.
        mutableSetPONumber.value = setPONumber
    }

    /*
    * Cancel an OMS order
    * */
    fun cancelOrder(gcomOrderNumber: String) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // The CANCEL action map is sent together with the order number.
        restApiRepository.fetchOrderDetails(mapOf("action" to "CANCEL"), gcomOrderNumber).collect(CancelOrderCollector(this@CartPageViewModel))
    }

    class MergeAnonymousCartMapper private constructor() {
        companion object {
            /**
             * Result from fetching work that merges anonymous cart
             */
            fun firstWorkInfo(input: List<WorkInfo>): WorkInfo? {
                // An empty list, meaning no work has been queued under that name, gives null.
                return input.firstOrNull()
            }
        }
    }

    class MergeOfflineCartMapper private constructor() {
        companion object {
            /* Result from fetching work that merges offline cart */
            fun firstWorkInfo(input: List<WorkInfo>): WorkInfo? {
                // Returns null for an empty list, in the same way as the anonymous-cart mapper.
                return input.firstOrNull()
            }
        }
    }

    /**
     * Turns the cancel request's statuses into loading changes and toasts. On success the toast
     * appears only when the body is non-null, but the loading flag is cleared either way.
     */
    class CancelOrderCollector(private val viewModel: CartPageViewModel): FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                ResourceStatus.LOADING -> viewModel.mutableLoading.postValue(true)
                ResourceStatus.SUCCESS -> {
                    val apiResponse = value.data as? ApiSuccessResponse<*>
                    apiResponse?.body?.let {
                        // The content of Alerts is never read; a non-null body is enough to show
                        // the cancelled message.
                        val response = apiResponse.body as Alerts?
                        if (response != null) {
                            viewModel.mutableCancelSuccessToast.postValue(viewModel.resources.getString(R.string.order_is_cancelled))
                        }
                    }
                    viewModel.mutableLoading.postValue(false)
                }
                else -> {
                    viewModel.mutableLoading.postValue(false)
                    // Any status other than LOADING or SUCCESS hides the progress indicator and
                    // shows the generic failure text.
                    viewModel.mutableCancelErrorToast.postValue(viewModel.resources.getString(R.string.something_went_wrong))
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while canceling oms order: ${value.message}")
                }
            }
        }
    }

    /**
     * Reports only the number of products in the body. A SUCCESS with a null body posts no count
     * but still clears the loading flag.
     */
    class SavedProductsCollector(private val viewModel: CartPageViewModel) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when(value.status) {
                ResourceStatus.LOADING -> viewModel.mutableLoading.postValue(true)
                ResourceStatus.SUCCESS -> {
                    val apiResponse = value.data as? ApiSuccessResponse<*>
                    apiResponse?.body?.let {
                        val response = apiResponse.body as MutableList<Product>?
                        if (response != null) {
                            viewModel.mutableSavedProductsCount.postValue(response.size)
                        }
                    }
                    viewModel.mutableLoading.postValue(false)
                }
                else -> {
                    viewModel.mutableLoading.postValue(false)
                    viewModel.mutableSavedProductsError.postValue(true)
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while getting saved products: ${value.message}")
                }
            }
        }
    }

    /**
     * Collector for save product for later request to the API
     */
    class SaveProductCollector(private val viewModel: CartPageViewModel,
                               private val product: Product,
                               private val position: Int) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when(value?.status) {
                ResourceStatus.LOADING -> viewModel.mutableLoading.postValue(true)
                ResourceStatus.SUCCESS -> {
                    // Success is judged from the status alone; the response body is not checked
                    // before the toast is shown.
                    viewModel.mutableSaveSuccessToast.postValue(viewModel.resources.getString(R.string.save_for_later_toast))
                    viewModel.mutableLoading.postValue(false)
                    // The position is sent as text, for example 4 becomes "4". The track code is
                    // null when getUserInfo returns null.
                    viewModel.analytics.trackSaveForLaterProduct(product,
                        position.toString(),
                        viewModel.userSession.getUserInfo()?.parentTrackCode)
                }
                else -> {
                    viewModel.mutableLoading.postValue(false)
                    viewModel.mutableSaveErrorToast.postValue(viewModel.resources.getString(R.string.save_for_later_error_toast))
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while saving product for later: ${value?.message}")
                }
            }
        }
    }

    /**
     * Collector for save lift gate request to the API
     */
    class SaveLiftGateCollector(private val viewModel: CartPageViewModel) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when(value?.status) {
                ResourceStatus.LOADING -> viewModel.mutableLoading.postValue(true)
                ResourceStatus.SUCCESS -> {
                    val apiResponse = value.data as? ApiSuccessResponse<*>
                    apiResponse?.body?.let {
                        // The body is cast straight to SaveLiftGateResponse; its success field
                        // decides whether anything is shown.
                        val response: SaveLiftGateResponse = apiResponse.body as SaveLiftGateResponse
                        // Only an explicit false shows the error toast; true or null shows nothing
                        // and just clears the loading flag.
                        if (response != null && response.success == false) {
                            viewModel.mutableLiftGateErrorToast.postValue(viewModel.resources.getString(R.string.save_for_later_error_toast))
                        }
                    }
                    viewModel.mutableLoading.postValue(false)
                }
                else -> {
                    viewModel.mutableLoading.postValue(false)
                    // A failed request shows the same toast text as a success response that
                    // reports false.
                    viewModel.mutableLiftGateErrorToast.postValue(viewModel.resources.getString(R.string.save_for_later_error_toast))
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while saving lift gate request: ${value?.message}")
                }
            }
        }
    }

    /**
     * Exception handler for Kotlin coroutines
     */
    class LoggingExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Logs the message and prints the stack trace, and does not rethrow, so the failed
         * coroutine ends quietly.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: " + exception.message)
            exception.printStackTrace()
        }
    }

    companion object {
        /**
         * Gives the simple class name, which the log calls in this class and in its nested
         * collectors and handler share as their tag.
         */
        private val TAG = CartPageViewModel::class.java.simpleName
    }
}
