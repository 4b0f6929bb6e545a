/*
 * Looks up the default pickup branch and exposes the result as LiveData: a loading flag, a
 * one-shot error message, one-shot branch data and a no-results flag. fetchDefaultPickupBranch
 * launches on the injected dispatcher with a logging exception handler. It collects the repository
 * flow through onEachResponse, which maps each Resource status to these values. All updates use
 * .value, which LiveData allows only on the main thread, and the factory passes Dispatchers.Main.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.error.ErrorObject
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PickupLocationViewModel(
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Exceptions thrown inside the launched coroutine reach this handler; it only logs them and
     * updates none of the LiveData.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)

    /**
     * Registering under the CoroutineExceptionHandler key is what lets the coroutine context find
     * this element as its handler.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    private val mutableError = SingleLiveEvent<String>()
    val error: LiveData<String> = mutableError

    /**
     * This starts as true, so observers see loading before any fetch; distinctUntilChanged drops
     * repeated equal values.
     */
    private val mutableLoading = NonNullLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading.distinctUntilChanged()

    private val mutableBranchData = SingleLiveEvent<BranchLocationData>()
    val branchData: SingleLiveEvent<BranchLocationData> = mutableBranchData

    private val mutableNoResults = NonNullLiveData(false)
    val noResults: LiveData<Boolean> = mutableNoResults.distinctUntilChanged()

    fun fetchDefaultPickupBranch(
    ) = viewModelScope.launch(dispatcher + exceptionHandler) {
        // Loading is raised before collecting starts, in case the flow emits no LOADING item
        // first.
        mutableLoading.value = true
        repository.getPaymentMethods().collect(onEachResponse)
    }

    @Suppress("unchecked_cast")
    private val onEachResponse =
        FlowCollector<Resource<*>> { resourceItem ->
            when (resourceItem.status) {
                ResourceStatus.LOADING -> {
                    mutableLoading.value = true
                }

                ResourceStatus.SUCCESS -> {
                    mutableLoading.value = false
                    // If data is not an ApiSuccessResponse or its body is null, only loading
                    // changes and neither branch data nor no-results is posted.
                    val branchLocation =
                        (resourceItem.data as? ApiSuccessResponse<*>)?.body as BranchLocationData?
                    if (branchLocation != null) {
                        // Only a default pickup branch is published; anything else counts as no result
                        if (branchLocation.defaultPickupBranch == true) {
                            mutableBranchData.value = branchLocation
                        } else {
                            mutableNoResults.value = true
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    mutableLoading.value = false
                    // Error data that is not an ErrorObject, or one that is not a no-results
                    // error, falls back to the generic message.
                    val error: ErrorObject? = resourceItem.data as? ErrorObject
                    if (error?.isNoResultsFound() == true) {
                        mutableNoResults.value = true
                    } else {
                        mutableError.value =
                            resourceProvider.getString(R.string.something_went_wrong)
                    }
                }

                else -> {
                    // Any status not handled above ends loading and shows the generic error.
                    mutableLoading.value = false
                    mutableError.value =
                        resourceProvider.getString(R.string.something_went_wrong)
                }
            }
        }

    companion object {
        /**
         * This tag labels the exception handler's log entries.
         */
        private val TAG = PickupLocationViewModel::class.java.simpleName
    }
}
