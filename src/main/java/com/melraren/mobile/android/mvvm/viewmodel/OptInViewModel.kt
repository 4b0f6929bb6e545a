/*
 * Sends the terms opt-in request and turns its stream of Resource states into LiveData for
 * loading, a one-shot success flag and an error message. optIn launches in viewModelScope on the
 * injected dispatcher plus a logging exception handler, records an analytics action, then collects
 * the repository flow through OptInResultCollector. The collector writes into the view model's
 * private LiveData with postValue, so it can run off the main thread.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OptInViewModel(
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: AdobeAnalyticsTracker
) : ViewModel() {

    companion object {
        private val TAG = OptInViewModel::class.java.simpleName
    }

    /**
     * Logs the message and cause and prints the stack trace of any exception that escapes the
     * optIn coroutine.
     */
    private class ErrorLoggingHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message} WITH CAUSE: ${exception.cause}")
            exception.printStackTrace()
        }
    }

    private class OptInResultCollector(
        private val viewModel: OptInViewModel
    ) : FlowCollector<Resource<*>> {
        /**
         * LOADING only raises the spinner; SUCCESS clears it before firing success. Every other
         * status counts as failure: an ApiErrorResponse payload is reported as a site error, then
         * loading is cleared, a generic message is posted and success is posted as false.
         */
        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    viewModel.mutableLoading.postValue(true)
                }
                ResourceStatus.SUCCESS -> {
                    viewModel.mutableLoading.postValue(false)
                    viewModel.mutableSuccess.postValue(true)
                }
                else -> {
                    (value.data as? ApiErrorResponse)?.let {
                        viewModel.analytics.trackSiteError(it.requestPair, it.responseCode)
                    }
                    viewModel.mutableLoading.postValue(false)
                    viewModel.mutableErrorMessage.postValue(viewModel.resourceProvider.getString(
                        R.string.something_went_wrong
                    ))
                    viewModel.mutableSuccess.postValue(false)
                }
            }
        }
    }

    /**
     * Built with the CoroutineExceptionHandler key so the coroutine context finds it as its
     * exception handler.
     */
    private val exceptionHandler = ErrorLoggingHandler(CoroutineExceptionHandler)
    private val mutableErrorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage
    /**
     * Starts at false; distinctUntilChanged below forwards a value only when it differs from the
     * last one forwarded, so repeated LOADING posts notify observers once.
     */
    private val mutableLoading = NonNullLiveData(false)
    val loadingState: LiveData<Boolean> = mutableLoading.distinctUntilChanged()
    private val mutableSuccess = SingleLiveEvent<Boolean>()
    /**
     * Through distinctUntilChanged, a repeat of the previously forwarded value, such as two
     * failures in a row posting false, is not passed on again.
     */
    val successState: LiveData<Boolean> = mutableSuccess.distinctUntilChanged()

    /**
     * Returns the launched Job so callers can cancel or wait for the request.
     */
    fun optIn(): Job = viewModelScope.launch(
        dispatcher + exceptionHandler
    ) {
        analytics.trackSimpleAction("account/opt in")
        repository.setTermsAccepted(true).collect(OptInResultCollector(this@OptInViewModel))
    }
}
