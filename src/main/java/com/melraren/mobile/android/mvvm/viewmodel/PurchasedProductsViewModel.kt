/*
 * Loads one page of the user's purchased items and exposes each result through LiveData wrapped in
 * ConsumableValue. loadPurchasedProducts collects the repository flow on a background thread and
 * posts success, empty and error data alike, so observers must check the payload themselves.
 * Loading emissions are dropped.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.ApiService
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class PurchasedProductsViewModel : ViewModel() {

    /**
     * Created on first use, which is the first call to loadPurchasedProducts.
     */
    private val repository: ApiService by lazy { LorlaDorModule.createSyncRepository() }

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("PurchasedProductsViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()

        }
    }

    private val purchasedProducts = MutableLiveData<ConsumableValue<Any?>>()
    private val purchasedProductsLiveData: LiveData<ConsumableValue<Any?>> = purchasedProducts

    fun loadPurchasedProducts(page: Int, pageSize: Int, sortby: String, userpk: String) {
        // The coroutine runs in its own IO scope instead of viewModelScope, so clearing the
        // ViewModel does not cancel it. Exceptions thrown by the flow go to exceptionHandler, and
        // nothing is posted for them.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            repository.getPagedUserItems(page, pageSize, sortby, userpk).collect(object : FlowCollector<Resource<*>> {
                override suspend fun emit(value: Resource<*>) {
                    when (value.status) {
                        // postValue is needed because emission happens off the main thread; if
                        // several values are posted before the main thread runs, observers see
                        // only the last one.
                        ResourceStatus.SUCCESS ->  purchasedProducts.postValue(ConsumableValue(value.data))
                        ResourceStatus.EMPTY, ResourceStatus.ERROR -> purchasedProducts.postValue(ConsumableValue(value.data))
                        else -> {}
                    }
                }
            })
        }
    }

    fun getPurchasedProducts() : LiveData<ConsumableValue<Any?>> {return purchasedProductsLiveData}

}
