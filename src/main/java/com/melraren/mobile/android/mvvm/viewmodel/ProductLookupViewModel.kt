/*
 * Fetches data for one product number and exposes the raw response text, a loading flag and a
 * generic error message as LiveData. loadProduct launches a coroutine on the injected dispatcher
 * that collects the repository's flow. LookupCollector turns each emitted Resource into updates of
 * those three holders. Uncaught exceptions in that coroutine go to LookupErrorHandler, which only
 * logs them.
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
import okhttp3.ResponseBody

class ProductLookupViewModel(
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val exceptionHandler = LookupErrorHandler()
    private val mutableError = SingleLiveEvent<String>()
    val error: LiveData<String> = mutableError
    /**
     * Starts at true, so the view shows loading before loadProduct is called; every branch that
     * ends a request sets it back to false.
     */
    private val loading = NonNullLiveData(true)
    /**
     * distinctUntilChanged drops repeats, so the initial true followed by LOADING, LOADING and
     * SUCCESS reaches observers as true, then false.
     */
    val loadingState: LiveData<Boolean> = loading.distinctUntilChanged()
    private val mutableProduct = SingleLiveEvent<String>()
    val product: LiveData<String> = mutableProduct

    fun loadProduct(productNo: String?) =
        viewModelScope.launch(dispatcher + exceptionHandler) {
            // A null product number skips the request and reports the generic error at once.
            if (productNo == null) {
                loading.value = false
                mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
            } else {
                val response =
                    repository.getSupportedTypes(productNo)
                response.collect(LookupCollector())
            }
        }

    private inner class LookupCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(response: Resource<Any?>) {
            handleResponse(response)
        }

        @Suppress("UNCHECKED_CAST")
        private suspend fun handleResponse(response: Resource<Any?>) = when (response.status) {
            ResourceStatus.SUCCESS -> {
                loading.value = false
                val body =
                    (response.data as? ApiSuccessResponse<ResponseBody>)?.body
                if (body != null) {
                    // string() reads the whole body into memory, and a ResponseBody can be read
                    // only once.
                    mutableProduct.value = body.string()
                } else {
                    mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
                }
            }
            ResourceStatus.LOADING -> {
                loading.value = true
            }
            else -> {
                loading.value = false
                mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
            }
        }
    }

    companion object {
        private val TAG = ProductLookupViewModel::class.java.simpleName
    }

    /**
     * Logs under the companion's TAG, which is the simple class name ProductLookupViewModel.
     */
    private class LookupErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }

    }
}
