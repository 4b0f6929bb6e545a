/*
 * Sends three kinds of branch-location requests through a lazily created repository and posts each
 * result to its own LiveData stream. Each public method launches a coroutine on the IO dispatcher,
 * collects the repository's Flow of Resource values and wraps each value's data in a
 * ConsumableValue before posting it. Failures thrown inside those coroutines go to a shared
 * handler that logs them. The three methods share no state except the repository and the handler,
 * so they can be called in any order.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.mobile.android.mvvm.model.network.impl.ConsumableValue
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.remote.ApiService

/**
 * ViewModel for Branch Details Flow
 */
class BranchDetailsViewModel : ViewModel() {

    /**
     * Built on the first request rather than when the ViewModel is constructed.
     */
    private val repository: ApiService by lazy { LorlaDorModule.createSyncRepository() }

    /**
     * Passing the CoroutineExceptionHandler key registers this element as the handler that launch
     * consults for uncaught exceptions.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)

    // Results LiveData
    private val _setByIdentifierResult = MutableLiveData<ConsumableValue<Any?>>()
    private val _branchLocationResult = MutableLiveData<ConsumableValue<Any?>>()
    private val _orderResult = MutableLiveData<ConsumableValue<Any?>>()

    /**
     * Observers get read-only views of the same objects the methods post to.
     */
    val setByIdentifierResult: LiveData<ConsumableValue<Any?>> = _setByIdentifierResult
    val branchLocationResult: LiveData<ConsumableValue<Any?>> = _branchLocationResult
    val orderResult: LiveData<ConsumableValue<Any?>> = _orderResult

    /**
     * Set branch location and post the result to [branchLocationResult].
     */
    fun loadBranchLocation(payload: BranchLocationOptionData) {
        // Each call gets its own scope, and nothing in this class cancels it, so the request runs
        // independently of the ViewModel's lifetime.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch(exceptionHandler) {
            // emit runs on an IO thread, so postValue hands the value to the main thread; if two
            // values are posted before it runs, observers see only the second.
            repository.setBranchLocation(payload).collect(object : FlowCollector<Resource<Any?>> {
                override suspend fun emit(value: Resource<Any?>) {
                    when (value.status) {
                        ResourceStatus.SUCCESS -> {
                            _branchLocationResult.postValue(ConsumableValue(value.data))
                        }
                        // Empty and error results post their data exactly as success does, so
                        // observers cannot tell the outcome from this stream and may receive null.
                        ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                            _branchLocationResult.postValue(ConsumableValue(value.data))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Set branch location by identifier and post the result to [setByIdentifierResult].
     */
    fun setByIdentifier(request: SetByIdentifierDO) {

        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch(exceptionHandler) {
            // Same collect-and-post pattern as loadBranchLocation, writing to
            // setByIdentifierResult.
            repository.findBySapIdentifier(request).collect(object : FlowCollector<Resource<Any?>> {
                override suspend fun emit(value: Resource<Any?>) {
                    when (value.status) {
                        ResourceStatus.SUCCESS -> {
                            _setByIdentifierResult.postValue(ConsumableValue(value.data))
                        }
                        ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                            _setByIdentifierResult.postValue(ConsumableValue(value.data))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Set order branch location and post the result to [orderResult].
     */
    fun submitOrderBranch(orderCode: String, payload: BranchLocationOptionData) {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch(exceptionHandler) {
            // The order code goes to the repository along with the payload, and results go to
            // orderResult.
            repository.setOrderBranchLocation(orderCode, payload).collect(object : FlowCollector<Resource<Any?>> {
                override suspend fun emit(value: Resource<Any?>) {
                    when (value.status) {
                        ResourceStatus.SUCCESS -> {
                            _orderResult.postValue(ConsumableValue(value.data))
                        }
                        ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                            _orderResult.postValue(ConsumableValue(value.data))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Logs uncaught coroutine exceptions
     */
    class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        /**
         * Called for exceptions thrown by the repository calls or by collection inside the
         * launched coroutines.
         */
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // A null exception message appears as the text "null" in the log line.
            AppLogger2.logError(
                "BranchDetailsViewModel",
                "ERROR: ${exception.message}"
            )
            // Also prints the full trace, which the logged message alone does not include.
            exception.printStackTrace()
        }
    }
}
