package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import app.remote.LorlaDorApi
import app.bulkadd.ResourceProvider

abstract class SkuValidationViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val customerId: String?,
    private val resourceProvider: ResourceProvider,
    private val userSingleton: UserSingleton
): ViewModel() {


    /**
     * This event is sent when user enters a Non Custom sku and that sku is found in product search
     */
    private val nonCustomSkuEvents = MutableSharedFlow<String>()
    /**
     * These flows have no replay or buffer, so events emitted while nothing collects are dropped.
     */
    val nonCustomSkuFlow = nonCustomSkuEvents.asSharedFlow()

    /**
     * This event is sent when user enters a Custom sku and that sku is found in product search
     */
    private val customSkuEvents = MutableSharedFlow<String>()
    val customSkuFlow = customSkuEvents.asSharedFlow()

    /**
     * This event is sent when user enters a sku that is not found
     */
    private val messageEvents = MutableSharedFlow<String>()
    val messageFlow = messageEvents.asSharedFlow()

    /**
     * Handle all exceptions to prevent crashing and log them
     */
    private class ProductExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("ProductViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    private val exceptionHandler = ProductExceptionHandler(CoroutineExceptionHandler)

    fun testIfSkuValidItem(sku: String, isCustomSku: Boolean? = false) {
        // Failures inside this coroutine are logged by exceptionHandler instead of crashing, so a
        // thrown lookup ends silently without emitting any event.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val product = fetchProductBySku(sku)
            if (product == null) {
                // The message text depends on the user's catalog type, not on isCustomSku.
                val message = if (userSingleton.isCustomCatalogUser()) {
                    String.format(
                        resourceProvider.getString(R.string.custom_catalog_invalid_item),
                        sku
                    )
                } else {
                    String.format(
                        resourceProvider.getString(R.string.non_custom_catalog_invalid_item),
                        sku
                    )
                }
                messageEvents.emit(message)
            } else {
                // A null isCustomSku is treated like false and routed to nonCustomSkuEvents.
                if (isCustomSku == true) {
                    customSkuEvents.emit(sku)
                } else nonCustomSkuEvents.emit(sku)
            }
        }
    }

    private suspend fun fetchProductBySku(sku: String): ProductLite? {
        // single() throws if the flow completes empty or emits more than one value; the exception
        // then reaches exceptionHandler and no event of any kind is emitted.
        val resource = bffRepository.saveLocationBatch(listOf(sku), false, customerId).single()
        val apiResponse = if (resource != null && resource.status == ResourceStatus.SUCCESS) {
            resource.data
        } else {
            null
        }
        return if (apiResponse is ApiSuccessResponse<*>) {
            // Only the first product is used; a null or empty body counts as not found.
            (apiResponse.body as? List<*>)?.firstOrNull() as? ProductLite
        } else {
            null
        }
    }

    companion object


}
