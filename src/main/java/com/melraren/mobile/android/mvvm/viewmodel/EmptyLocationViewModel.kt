/*
 * Runs add, delete, edit and fetch requests for empty locations through the injected API and turns
 * each result into a one-shot value on a LiveData the UI can observe. Each public request method
 * launches an IO coroutine under one shared SupervisorJob. The coroutine collects the API flow
 * with a private collector that writes into the matching private MutableLiveData. onCleared
 * cancels that job, which stops every request still running. Exceptions thrown inside a request go
 * to EmptyLocationExceptionHandler and are only logged, so no LiveData receives a value for them.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ConsumableValue
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.remote.LorlaDorApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EmptyLocationViewModel(private val bffRepository: LorlaDorApi) : ViewModel(), LifecycleObserver {

    /**
     * Delete results carry only a flag: true for SUCCESS or EMPTY, false for ERROR. The response
     * payload is dropped.
     */
    private val deleteEmptyLocationResult = MutableLiveData<ConsumableValue<Boolean>>()
    val deleteEmptyLocationLiveData: LiveData<ConsumableValue<Boolean>> = deleteEmptyLocationResult

    private val editEmptyLocationResult = MutableLiveData<ConsumableValue<Any?>>()
    val editEmptyLocationLiveData: LiveData<ConsumableValue<Any?>> = editEmptyLocationResult

    private val addEmptyLocationResult = MutableLiveData<ConsumableValue<Any?>>()
    val addEmptyLocationLiveData: LiveData<ConsumableValue<Any?>> = addEmptyLocationResult

    private val fetchEmptyLocationsResult = MutableLiveData<ConsumableValue<Any?>>()
    val fetchEmptyLocationsLiveData: LiveData<ConsumableValue<Any?>> = fetchEmptyLocationsResult

    /**
     * The CoroutineExceptionHandler companion object is the handler key. Passing it to launch
     * makes this handler take uncaught failures in place of the default handling.
     */
    private val exceptionHandler = EmptyLocationExceptionHandler(CoroutineExceptionHandler)

    /**
     * A SupervisorJob lets one failed request finish without cancelling the other requests that
     * share it. Because every scope uses this job, one cancel reaches them all.
     */
    private val requestJob = SupervisorJob()

    override fun onCleared() {
        // Once this job is cancelled, any later request launched with it is cancelled at once and
        // posts nothing.
        requestJob.cancel()
        super.onCleared()
    }

    fun addEmptyLocation(addEmptyLocation: AddEmptyLocation, woToken: String?, type: String?) {
        // Collection runs on an IO thread, so the collectors must use postValue. setValue may only
        // be called from the main thread.
        CoroutineScope(Dispatchers.IO + requestJob).launch(exceptionHandler) {
            bffRepository.addEmptyLocation(addEmptyLocation, woToken, type).collect(AddEmptyLocationCollector(this@EmptyLocationViewModel))
        }
    }

    fun deleteEmptyLocation(deleteEmptyLocation: DeleteEmptyLocation, woToken: String?, type: String?) {
        CoroutineScope(Dispatchers.IO + requestJob).launch(exceptionHandler) {
            bffRepository.deleteEmptyLocation(deleteEmptyLocation, woToken, type).collect(DeleteEmptyLocationCollector(this@EmptyLocationViewModel))
        }
    }

    fun editEmptyLocation(editEmptyLocation: EditEmptyLocation, woToken: String?, type: String?) {
        CoroutineScope(Dispatchers.IO + requestJob).launch(exceptionHandler) {
            bffRepository.editEmptyLocation(editEmptyLocation, woToken, type).collect(EditEmptyLocationCollector(this@EmptyLocationViewModel))
        }
    }

    fun fetchEmptyLocations(woToken: String?, type: String?) {
        CoroutineScope(Dispatchers.IO + requestJob).launch(exceptionHandler) {
            bffRepository.getProductDetails(woToken, type).collect(FetchEmptyLocationsCollector(this@EmptyLocationViewModel))
        }
    }

    /**
     * Sends the request pair and response code of a failed call to the analytics tracker. This
     * method changes no state in the view model.
     */
    fun storeEmptyLocationResponse(emptyLocationResponse: ApiErrorResponse) {
        AdobeAnalyticsTracker.getInstance().trackSiteError(emptyLocationResponse.requestPair, emptyLocationResponse.responseCode)
    }

    private class AddEmptyLocationCollector(private val model: EmptyLocationViewModel) : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            // SUCCESS, EMPTY and ERROR all post value.data unchanged. An observer therefore cannot
            // tell the status from the value alone. Any other status posts nothing.
            when (value.status) {
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> model.addEmptyLocationResult.postValue(ConsumableValue(value.data))
                ResourceStatus.ERROR -> model.addEmptyLocationResult.postValue(ConsumableValue(value.data))
                // do nothing
                else -> {}
            }
        }
    }

    private class DeleteEmptyLocationCollector(private val model: EmptyLocationViewModel) : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                // Each terminal status posts a new ConsumableValue. Two identical results still
                // reach observers as two separate events.
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> model.deleteEmptyLocationResult.postValue(ConsumableValue(true))
                ResourceStatus.ERROR -> model.deleteEmptyLocationResult.postValue(ConsumableValue(false))
                // do nothing
                else -> {}
            }
        }
    }

    private class EditEmptyLocationCollector(private val model: EmptyLocationViewModel) : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                // Edit follows the same mapping as add, with the payload passed through for every
                // terminal status.
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> model.editEmptyLocationResult.postValue(ConsumableValue(value.data))
                ResourceStatus.ERROR -> model.editEmptyLocationResult.postValue(ConsumableValue(value.data))
                // do nothing
                else -> {}
            }
        }
    }

    private class FetchEmptyLocationsCollector(private val model: EmptyLocationViewModel) : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                // Fetch results come from getProductDetails and use the same payload mapping as
                // add and edit.
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> model.fetchEmptyLocationsResult.postValue(ConsumableValue(value.data))
                ResourceStatus.ERROR -> model.fetchEmptyLocationsResult.postValue(ConsumableValue(value.data))
                // do nothing
                else -> {}
            }
        }
    }

    /**
     * Writes the exception message to AppLogger2 and prints the stack trace. The failed request
     * ends without posting, and the other requests under the SupervisorJob keep running.
     */
    class EmptyLocationExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            AppLogger2.logError("KSProgramVendEmptyLocationViewModel", "ERROR: ${e.message}")
            e.printStackTrace()
        }
    }
}
