/*
 * Each public request method starts a coroutine on the IO dispatcher under one shared
 * SupervisorJob. It collects a Flow of resources from LorlaDorApi and posts finished outcomes into
 * a LiveData, wrapped in ConsumableValue so each is handled once. Since postValue is used from a
 * background thread, only the last value posted before the main thread runs may be delivered.
 * Clearing the view model cancels the shared job, which stops every request still in flight.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ConsumableValue
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.remote.LorlaDorApi

/**
 * Runs the screen-location lookup, the update and the order-details check on LorlaDorApi, and
 * exposes each outcome as a one-shot ConsumableValue.
 */
class ScreenLocationViewModel(
    private val bffRepository: LorlaDorApi
) : ViewModel(), LifecycleObserver {

    /**
     * Receives true when the order-details request ends in SUCCESS or EMPTY, and false on ERROR.
     */
    private val _success = MutableLiveData<ConsumableValue<Boolean>>()
    val success: LiveData<ConsumableValue<Boolean>> = _success

    /**
     * Receives resource.data from the cart-summary request whatever its outcome; it is typed Any,
     * so observers must cast.
     */
    private val _lookupResult = MutableLiveData<ConsumableValue<Any>>()
    val lookupResult: LiveData<ConsumableValue<Any>> = _lookupResult

    /**
     * Receives resource.data from the screen-location update whatever its outcome.
     */
    private val _updateResult = MutableLiveData<ConsumableValue<Any>>()
    val updateResult: LiveData<ConsumableValue<Any>> = _updateResult

    /**
     * Passed to every launch so that an exception thrown while collecting is logged by the handler
     * rather than rethrown.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler = ScreenLocationExceptionHandler()

    /**
     * Parent of every request. As a SupervisorJob, one failing request neither cancels the others
     * nor the job itself, so later calls can still launch.
     */
    private val requestJob = SupervisorJob()

    /**
     * Cancelling first stops any collection still running, so nothing posts into a cleared view
     * model.
     */
    override fun onCleared() {
        requestJob.cancel()
        super.onCleared()
    }

    /**
     * Passes the request pair and response code of a failed call to the analytics tracker.
     */
    fun reportSiteError(screenLocationResponse: ApiErrorResponse){
        AdobeAnalyticsTracker.getInstance().trackSiteError(screenLocationResponse.requestPair, screenLocationResponse.responseCode)
    }

    fun fetchScreenLocation(poNumber: String, userName: String) {
        // A new scope is built on each call, but all of them share requestJob, so cancelling it in
        // onCleared reaches every request.
        CoroutineScope(Dispatchers.IO + requestJob).launch(coroutineExceptionHandler) {

            bffRepository.fetchCartSummary(poNumber, userName)
                .collect { resource ->
                    when (resource.status) {
                        // SUCCESS and EMPTY are handled alike.
                        ResourceStatus.SUCCESS,
                        ResourceStatus.EMPTY -> {
                            _lookupResult.postValue(ConsumableValue(resource.data))
                        }

                        // ERROR also posts resource.data; the status itself is not forwarded to
                        // observers.
                        ResourceStatus.ERROR -> {
                            _lookupResult.postValue(ConsumableValue(resource.data))
                        }

                        // LOADING posts nothing, so observers only see finished results.
                        ResourceStatus.LOADING -> {
                        }
                    }
                }
        }
    }

    /**
     * Follows the same pattern as fetchScreenLocation, but the outcome goes to updateResult.
     */
    fun updateScreenLocation(screenLocation: UpdateScreenLocation, poNumber: String, userName: String) {
        CoroutineScope(Dispatchers.IO + requestJob).launch(coroutineExceptionHandler) {

            bffRepository.updateScreenLocation(screenLocation, poNumber, userName)
                .collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS,
                        ResourceStatus.EMPTY -> {
                            _updateResult.postValue(ConsumableValue(resource.data))
                        }

                        ResourceStatus.ERROR -> {
                            _updateResult.postValue(ConsumableValue(resource.data))
                        }

                        ResourceStatus.LOADING -> {
                        }
                    }
                }
        }
    }

    /**
     * Keeps only the outcome: the order details themselves are dropped, and success gets true or
     * false.
     */
    fun validateLocation(poNumber: String, userName: String) {
        CoroutineScope(Dispatchers.IO + requestJob).launch(coroutineExceptionHandler) {

            bffRepository.getOrderDetails(poNumber, userName)
                .collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS,
                        ResourceStatus.EMPTY -> {
                            _success.postValue(ConsumableValue(true))
                        }
                        // A failed lookup maps to false, so observers can branch on the Boolean
                        // alone.
                        ResourceStatus.ERROR -> {
                            _success.postValue(ConsumableValue(false))
                        }
                        ResourceStatus.LOADING -> {
                        }
                    }
                }
        }
    }

    /**
     * Logs under its own tag and prints the stack trace. Nothing is posted for the failed request,
     * so its LiveData receives no value.
     */
    private class ScreenLocationExceptionHandler
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("KSProgramVendScreenLocationViewModel","ERROR: " + exception.message)
            exception.printStackTrace()
        }
    }
}
