/*
 * Runs two remote calls around on-hand stock adjustment and publishes their outcomes through
 * LiveData. loadLorlaDor collects the PrintQueueApi's getPrintQueueSize flow through
 * SubmitResultCollector into submitResult, and adjustOnHand collects the LorlaDorApi's
 * adjustOnHand flow through AdjustResultCollector into adjustResult. Both run on
 * Dispatchers.Default and share one AdjustErrorHandler that only logs, so a thrown error reaches
 * neither LiveData. The nested collectors write straight into the ViewModel's private mutable
 * fields.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ConsumableValue
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AdjustOnHandViewModel(private val lorlaDorRepository: PrintQueueApi, private val bffRepository: LorlaDorApi): ViewModel(), LifecycleObserver {

    private val mutableAdjustResult = MutableLiveData<ConsumableValue<Any?>>()
    val adjustResult: LiveData<ConsumableValue<Any?>> = mutableAdjustResult
    private val mutableSubmitResult = MutableLiveData<ConsumableValue<Any?>>()
    val submitResult: LiveData<ConsumableValue<Any?>> = mutableSubmitResult

    /**
     * Passing the CoroutineExceptionHandler key means the coroutine context finds this element as
     * the handler for uncaught exceptions.
     */
    private val exceptionHandler = AdjustErrorHandler(CoroutineExceptionHandler)


    /**
     * This is tied to viewModelScope, so clearing the ViewModel cancels the collection, and the
     * returned Job lets callers cancel or join it.
     */
    fun loadLorlaDor(): Job = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        lorlaDorRepository.getPrintQueueSize()
            .collect(SubmitResultCollector(this@AdjustOnHandViewModel))
    }

    fun adjustOnHand(payload: AdjustOnHandRequest, accountId: String?, locationId: String?) {
        // This uses a new standalone scope rather than viewModelScope, so the work outlives the
        // ViewModel being cleared and the caller gets no Job to cancel.
        CoroutineScope(Dispatchers.Default).launch(exceptionHandler) {
            bffRepository.adjustOnHand(payload, accountId, locationId)
                .collect(AdjustResultCollector(this@AdjustOnHandViewModel))
        }
    }

    private class AdjustErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val message = exception.message
            AppLogger2.debug("AdjustOnHandViewModel", "ERROR: $message")
            exception.printStackTrace()
        }
    }

    private class SubmitResultCollector(private val viewModel: AdjustOnHandViewModel) : FlowCollector<Resource<Any>> {

        override suspend fun emit(value: Resource<Any>) {
            handleResponse(value as Resource<Any?>)
        }

        private suspend fun handleResponse(response: Resource<Any?>) {
            when(response.status){
                // SUCCESS, EMPTY and ERROR all post response.data the same way, so observers
                // cannot tell them apart by status, and LOADING posts nothing. postValue is needed
                // because collection runs off the main thread, and values posted before the main
                // thread handles them collapse to the last one.
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    viewModel.mutableSubmitResult.postValue(ConsumableValue(response.data))
                }
                ResourceStatus.ERROR -> {
                    viewModel.mutableSubmitResult.postValue(ConsumableValue(response.data))
                }
                ResourceStatus.LOADING -> {

                }
            }
        }
    }

    private class AdjustResultCollector(private val viewModel: AdjustOnHandViewModel) : FlowCollector<Resource<Any>> {

        override suspend fun emit(value: Resource<Any>) {
            handleResponse(value as Resource<Any?>)
        }

        /**
         * This handles each status the same way as SubmitResultCollector but posts to
         * adjustResult.
         */
        private suspend fun handleResponse(response: Resource<Any?>) {
            when(response.status){
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    viewModel.mutableAdjustResult.postValue(ConsumableValue(response.data))
                }
                ResourceStatus.ERROR -> {
                    viewModel.mutableAdjustResult.postValue(ConsumableValue(response.data))
                }
                ResourceStatus.LOADING -> {

                }
            }
        }
    }
}
